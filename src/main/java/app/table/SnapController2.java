package app.table;

import app.geom.Coordinate;

/**
 * Gives the point a snapping drag started from.
 */
interface SnapController2 {

    Coordinate getOrigin();
}
