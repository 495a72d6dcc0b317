/*
 * Supplies a layout descriptor for each edge. An entry found in the optional descriptor map takes
 * precedence; otherwise self-loops get one shared static descriptor and all other edges get the
 * default passed to the constructor.
 */
package app.graph.ui;

import app.layout.EdgeLayoutDescriptor;
import app.lookup.DataProvider;
import app.lookup.Edge;
import app.util.DataProviderAdapter;

final class DescriptorProvider extends DataProviderAdapter {
  private final EdgeLayoutDescriptor defaultValue;
  private final DataProvider descriptorMap;
  private static final EdgeLayoutDescriptor defaultDescriptor = EdgeLayoutDescriptor.create((byte) 0);

  DescriptorProvider(EdgeLayoutDescriptor defaultValue, DataProvider descriptorMap) {
    this.defaultValue = defaultValue;
    this.descriptorMap = descriptorMap;
  }

  public Object get(Object item) {
    // A null map is allowed; the lookup then goes straight to the default choice.
    if (this.descriptorMap != null) {
      Object descriptor;
      if ((descriptor = this.descriptorMap.get(item)) != null) {
        return descriptor;
      }
    }
    // Example: with no map entry, edge a->a yields defaultDescriptor and edge a->b yields
    // defaultValue; the item must be an Edge here.
    return !((Edge) item).isSelfLoop() ? this.defaultValue : defaultDescriptor;
  }

  static DataProvider getDescriptorMap(DescriptorProvider provider) {
    return provider.descriptorMap;
  }
}
