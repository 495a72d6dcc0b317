/*
 * Boolean filter that passes an item when the NodeDescriptor stored for it in descriptorMap has an
 * ID contained in selectedIDs.
 */
package app.graph.ui;

import app.layout.model.NodeDescriptor;
import app.lookup.EdgeMap;
import app.util.DataProviderAdapter;

import java.util.Set;

class SelectedDescriptorFilter extends DataProviderAdapter {
  private final FilterOwner owner;
  private final Set selectedIDs;
  private final EdgeMap descriptorMap;

  SelectedDescriptorFilter(FilterOwner owner, Set selectedIDs, EdgeMap descriptorMap) {
    this.owner = owner;
    this.selectedIDs = selectedIDs;
    this.descriptorMap = descriptorMap;
  }

  public boolean getBool(Object item) {
    // Every item queried must have a NodeDescriptor in the map.
    return this.selectedIDs.contains(((NodeDescriptor) this.descriptorMap.get(item)).getId());
  }
}
