/*
 * Object with no state of its own whose text form reports sloppy rect painting as off.
 */
package app.table;

final class SloppyRectState {
    private static final long keySeed = ConstantFactory.combine(-6066775316175945555L, -8807239378840464665L, null).advance(12566335826343L);

    public String toString() {
        return "sloppy rect painting off";
    }
}
