package app.scale;

/**
 * Something that scales along x and y.
 */
public interface ScaleSource {

    double getScaleX();

    double getScaleY();
}
