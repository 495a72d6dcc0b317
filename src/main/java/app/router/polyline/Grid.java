package app.router.polyline;

/**
 * The routing grid: lines every spacing units from the origin on both axes.
 */
class Grid {
    private final double originX;
    private final double originY;
    private final double spacing;

    Grid(double originX, double originY, double spacing) {
        this.originX = originX;
        this.originY = originY;
        this.spacing = spacing;
    }

    // True when a grid line crosses the interval's range.
    boolean fitsInterval(OrthogonalInterval interval) {
        return fits(interval.getRange(), !interval.isVertical());
    }

    // alongY tells whether the lane holds y coordinates.
    boolean fits(Lane lane, boolean alongY) {
        return snapRange(lane, alongY).min <= lane.max;
    }

    // The grid coordinate nearest to value within the interval's range.
    double snapTo(double value, OrthogonalInterval interval) {
        Lane lane = snapRange(interval.getRange(), !interval.isVertical());
        return lane.project(nearest(value, !interval.isVertical()));
    }

    // The lane from the first to the last grid line inside it.
    Lane snapRange(Lane lane, boolean alongY) {
        double origin = alongY ? originY : originX;
        return new Lane(origin + Math.ceil((lane.min - origin) / spacing) * spacing, origin + Math.floor((lane.max - origin) / spacing) * spacing);
    }

    // Distance from a location of the interval's kind to the nearest grid line.
    double distanceToGrid(double location, OrthogonalInterval interval) {
        return Math.abs(location - nearest(location, interval.isVertical()));
    }

    private double nearest(double value, boolean alongY) {
        double origin = alongY ? originY : originX;
        return origin + Math.rint((value - origin) / spacing) * spacing;
    }
}
