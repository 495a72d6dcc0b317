package app.router.polyline;

/**
 * Identifies the obstacle segments of one label, so a crossing of that label counts once.
 */
final class LabelKey {
}
