package app.graph.ui;

/**
 * Owner of HiddenNodeFilter, which keeps it but never reads it. Not app.util.Segment.
 */
class Segment {
}
