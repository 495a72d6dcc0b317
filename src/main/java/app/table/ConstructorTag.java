package app.table;

/**
 * Marks the package constructors that stand for private ones.
 */
final class ConstructorTag {

    private ConstructorTag() {
    }
}
