package app.lookup;

/**
 * Gives a value for each key (node, edge or any item).
 */
public interface DataProvider {

    Object get( Object key );

    int getInt( Object key );

    double getDouble( Object key );

    boolean getBool( Object key );
}
