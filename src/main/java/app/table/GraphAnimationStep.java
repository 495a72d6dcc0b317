package app.table;

import app.anim.Animation;
import app.anim.AnimationPlayer;

/**
 * Closes the playback of a layout animator: once it has played, the graph tells its listeners that
 * its nodes and edges changed.
 */
final class GraphAnimationStep implements AnimationPlayer.Listener {
  private final Document graph;

  GraphAnimationStep(final LayoutAnimator animator, final Document graph) {
    this.graph = graph;
  }

  public void frameDone(final double progress) {
  }

  public void playbackDone(final Animation animation) {
    graph.refresh();
  }
}
