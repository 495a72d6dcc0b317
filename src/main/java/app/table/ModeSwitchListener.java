package app.table;

import b.d.ModeEvent;
import b.d.ModeListener;

/**
 * Activates the controller on events of type 3 and deactivates it on events
 * of type 4.
 */
class ModeSwitchListener implements ModeListener {

  private final SnapController controller;

  /**
   * Creates a new instance.
   */
  ModeSwitchListener( SnapController controller ) {
    this.controller = controller;
  }

  public void onEvent( ModeEvent event ) {
    // Types other than 3 and 4 leave the controller unchanged; type 3 returns before the type 4
    // test.
    if(event.getType() == 3) {
    SnapController.setActive( controller, true );
      if(!Realizer.flag) {
        return;
      }
    }
    if(event.getType() == 4){
    SnapController.setActive( controller, false );
    }
  }
}
