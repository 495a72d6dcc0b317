/*
 * Callback that is passed the Counter graph that changed.
 */
package app.graph.view;

import app.lookup.Counter;

interface GraphListener
{
  void onGraphChanged(Counter graph);
}
