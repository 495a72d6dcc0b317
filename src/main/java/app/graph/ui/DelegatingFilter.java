/*
 * Data provider that stores a DelegateHost and overrides no method, so every lookup falls through
 * to the inherited DataProviderAdapter behaviour.
 */
package app.graph.ui;

import app.util.DataProviderAdapter;

class DelegatingFilter extends DataProviderAdapter {
  private final DelegateHost owner;

  private DelegatingFilter(DelegateHost owner) {
    this.owner = owner;
  }

  DelegatingFilter(DelegateHost owner, AccessTag tag) {
    this(owner);
  }
}
