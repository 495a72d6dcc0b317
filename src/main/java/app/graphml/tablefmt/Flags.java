package app.graphml.tablefmt;

/**
 * Flow flag of the table serializer; never set, so it stays 0.
 */
final class Flags {
  static int variant;

  private Flags() {
  }
}
