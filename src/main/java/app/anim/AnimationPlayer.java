package app.anim;

import app.table.ActionContext;
import app.table.GraphView;
import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays animations in the calling thread, frame by frame with the progress from 0 to 1: reset,
 * one setProgress per frame (the last with 1), then dispose. Listeners hear of every frame and of
 * the end. An inactive player jumps straight to the last frame.
 */
public class AnimationPlayer {

    /**
     * Milliseconds per frame.
     */
    static final long FRAME = 25;

    private final List listeners = new ArrayList();
    private boolean active = true;
    private ActionContext context;

    /**
     * Told of the frames a player shows.
     */
    public interface Listener {
      void frameDone( double progress );

      default void playbackDone( final Animation animation ) {
      }
    }

    public void setActive( final boolean active ) {
      this.active = active;
    }

    public boolean isActive() {
      return active;
    }

    /**
     * A context that is a component is repainted after every frame.
     */
    public void setContext( final ActionContext context ) {
      this.context = context;
    }

    public void addListener( final Listener listener ) {
      listeners.add(listener);
    }

    public void add( final Listener listener ) {
      addListener(listener);
    }

    /**
     * The view is repainted after every frame.
     */
    public void add( final GraphView view ) {
      addListener(progress -> view.updateView());
    }

    public void add( final Animation animation ) {
      play(animation);
    }

    public void play( final Animation animation ) {
      final long frames = active ? Math.max(1, animation.getDuration() / FRAME) : 1;
      animation.reset();
      for ( long i = 1; i <= frames; i++ ) {
        if ( i > 1 ) {
          try {
            Thread.sleep(FRAME);
          } catch ( InterruptedException e ) {
            Thread.currentThread().interrupt();
            i = frames;
          }
        }
        final double progress = i == frames ? 1.0 : (double) i / frames;
        animation.setProgress(progress);
        for ( int j = 0; j < listeners.size(); j++ ) {
          ( (Listener) listeners.get(j) ).frameDone(progress);
        }
        if ( context instanceof Component ) {
          ( (Component) context ).repaint();
        }
      }
      animation.dispose();
      for ( int j = 0; j < listeners.size(); j++ ) {
        ( (Listener) listeners.get(j) ).playbackDone(animation);
      }
    }
}
