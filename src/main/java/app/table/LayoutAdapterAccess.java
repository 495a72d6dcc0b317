package app.table;

/**
 * Marks the constructor of LayoutAdapter that its stage calls; no instance is made.
 */
final class LayoutAdapterAccess {
  private LayoutAdapterAccess() {
  }
}
