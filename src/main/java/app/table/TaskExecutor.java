package app.table;

import app.anim.Animation;
import app.anim.AnimationPlayer;
import app.model.TaskData;

/**
 * Applies task data to graphs, animated where it can make an animation for the data.
 */
public abstract class TaskExecutor {
  private final Options options = new Options();

  /**
   * Whether animations are eased in and out.
   */
  public static class Options {
    private boolean enabled = true;

    public boolean isEnabled() {
      return enabled;
    }

    public void setEnabled(final boolean enabled) {
      this.enabled = enabled;
    }
  }

  public Options getOptions() {
    return options;
  }

  AnimationPlayer createPlayer() {
    return new AnimationPlayer();
  }

  /**
   * The animation that takes the graph to the data, or null to apply it at once.
   */
  protected abstract Animation createAnimation(ActionContext context, Document graph, TaskData data);

  protected abstract void apply(Document graph, TaskData data);

  /**
   * Applies the data to the graph now and tells the listener the result.
   */
  public void execute(final ActionContext context, final Document graph, final TaskData data, final ResultListener listener) {
    new ListeningTask(this, context, graph, data, true, listener, null).execute();
  }
}
