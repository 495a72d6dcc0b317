package b.d;

/**
 * An event of an edit mode; its type tells what happened (3 activated, 4 deactivated).
 */
public class ModeEvent {
  private final int type;

  public ModeEvent(int type) {
    this.type = type;
  }

  public int getType() {
    return type;
  }
}
