package app.router.polyline;

/**
 * Parameter type of the package constructors that stand for private ones.
 */
final class Marker {
    private Marker() {
    }
}
