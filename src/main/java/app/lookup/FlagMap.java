/*
 * Keeps any value per key in one HashMap. The typed setters box their values and the typed getters
 * convert what is stored, so all the implemented interfaces read and write one shared store.
 */
package app.lookup;

import java.util.HashMap;

/**
 * Hash based map of values per item, usable as any of the node and edge maps. Missing values
 * read as null, 0, 0.0 and false.
 */
public class FlagMap implements NodeMap, EdgeMap, NodeIntMap, NodeFlags, BoundsMap, EdgeLookup {
    private final HashMap map = new HashMap();

    public Object get( final Object key ) {
      return map.get(key);
    }

    public int getInt( final Object key ) {
      final Object v = map.get(key);
      // Any Number converts, so a value set with setDouble(2.7) reads back as int 2; any other
      // value, or a missing key, gives 0.
      return v instanceof Number ? ( (Number) v ).intValue() : 0;
    }

    public double getDouble( final Object key ) {
      final Object v = map.get(key);
      return v instanceof Number ? ( (Number) v ).doubleValue() : 0;
    }

    public boolean getBool( final Object key ) {
      // Only a stored Boolean.TRUE counts, so a missing key or a non-Boolean value reads false.
      return Boolean.TRUE.equals(map.get(key));
    }

    public void set( final Object key, final Object value ) {
      map.put(key, value);
    }

    public void setInt( final Object key, final int value ) {
      set(key, Integer.valueOf(value));
    }

    public void setDouble( final Object key, final double value ) {
      set(key, Double.valueOf(value));
    }

    public void setBool( final Object key, final boolean value ) {
      set(key, Boolean.valueOf(value));
    }

    public void put( final Object key, final boolean value ) {
      setBool(key, value);
    }
}
