package app.util;

/**
 * The painter a document creates for itself (see Document.instantiatePainter).
 */
public interface Priority {
}
