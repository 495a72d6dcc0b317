package diagram.model;

/**
 * A place that can be read and moved.
 */
public interface Location {

    double getX();

    double getY();

    void setLocation( double x, double y );
}
