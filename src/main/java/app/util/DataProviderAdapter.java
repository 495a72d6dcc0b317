package app.util;

import app.lookup.DataProvider;

/**
 * A data provider whose accessors all throw UnsupportedOperationException: subclasses override
 * the ones they answer.
 */
public abstract class DataProviderAdapter implements DataProvider {

  public Object get(Object key) {
    throw new UnsupportedOperationException("get");
  }

  public int getInt(Object key) {
    throw new UnsupportedOperationException("getInt");
  }

  public double getDouble(Object key) {
    throw new UnsupportedOperationException("getDouble");
  }

  public boolean getBool(Object key) {
    throw new UnsupportedOperationException("getBool");
  }
}
