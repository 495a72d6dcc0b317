package app.table;

/**
 * Takes the events an EventDispatcher makes.
 */
public interface EventSink {
    void accept( Object event );
}
