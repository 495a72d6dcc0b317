/*
 * Toggle action that writes a fixed boolean into the anchor realizer's state: applyOn writes
 * onValue and applyOff writes offValue.
 */
package app.table;

final class BooleanToggle implements ToggleAction {
    private final Realizer anchor;
    private final boolean onValue;
    private final boolean offValue;

    /**
     * Here onValue is fixed at false.
     */
    BooleanToggle(Realizer anchor, boolean offValue) {
        this(anchor, false, offValue);
    }

    BooleanToggle(Realizer anchor, boolean onValue, boolean offValue) {
        this.anchor = anchor;
        this.onValue = onValue;
        this.offValue = offValue;
    }

    public void applyOn() {
        anchor.setState(onValue);
    }

    public void applyOff() {
        anchor.setState(offValue);
    }
}
