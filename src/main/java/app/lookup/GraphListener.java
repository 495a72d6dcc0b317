package app.lookup;

/**
 * Told of each change of a Counter graph it is added to.
 */
public interface GraphListener {

    void onGraphEvent( GraphEvent event );
}
