package app.layout;

/**
 * The path of an edge in a layout: its bends and its end points relative to the centres of its
 * end nodes.
 */
public interface EdgeLayout {

    int bendCount();

    // the names the layout animation calls
    default int a_4() {
      return bendCount();
    }
}
