package app.anim;

/**
 * Animation helpers.
 */
public final class Animations {

    private Animations() {
    }

    /**
     * Eases the animation in and out: its progress starts and ends slowly. The halfway point
     * stays at 0.5, and 0 and 1 are kept.
     */
    public static Animation wrap( final Animation animation ) {
      return new Animation() {
        public void reset() {
          animation.reset();
        }

        public void setProgress( final double t ) {
          animation.setProgress(t * t * ( 3 - 2 * t ));
        }

        public void dispose() {
          animation.dispose();
        }

        public long getDuration() {
          return animation.getDuration();
        }
      };
    }
}
