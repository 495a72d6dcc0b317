package app.table;

import app.anim.Animation;
import app.anim.AnimationPlayer;

/**
 * Lets a listening task drop its player once the animation has played.
 */
final class PlaybackListener implements AnimationPlayer.Listener {
  private final ListeningTask task;

  PlaybackListener(final ListeningTask task) {
    this.task = task;
  }

  public void frameDone(final double progress) {
  }

  public void playbackDone(final Animation animation) {
    ListeningTask.getSink(task).setActive(false);
    ListeningTask.setSink(task, null);
  }
}
