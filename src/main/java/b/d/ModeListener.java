package b.d;

/**
 * Receives the events of an edit mode.
 */
public interface ModeListener {
  void onEvent(ModeEvent event);
}
