package app.anim;

/**
 * An animation a player runs frame by frame: it is reset once, gets its progress from 0 to 1,
 * then is disposed. Callers spell the three steps two ways (reset/setProgress/dispose and
 * initialize/interpolate/restore); an implementation writes one spelling of each step.
 */
public interface Animation {

    default void reset() {
      initialize();
    }

    default void initialize() {
      reset();
    }

    default void setProgress( final double progress ) {
      interpolate(progress);
    }

    default void interpolate( final double progress ) {
      setProgress(progress);
    }

    default void dispose() {
      restore();
    }

    default void restore() {
      dispose();
    }

    /**
     * The length in milliseconds.
     */
    long getDuration();
}
