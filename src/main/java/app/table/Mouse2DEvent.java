package app.table;

import java.awt.event.MouseEvent;
import java.util.EventObject;

/**
 * Encapsulates mouse events in world coordinates.
 */
public class Mouse2DEvent extends EventObject {
    /**
     * An optional target object.
     */
    private final Object target;
    /**
     * The x-coordinate of this 2D <code>MouseEvent</code>.
     */
    private final double x;
    /**
     * The y-coordinate of this 2D <code>MouseEvent</code>.
     */
    private final double y;
    /**
     * Indicates what kind of mouse event occurred.
     */
    private final int id;
    /**
     * The timestamp fot this 2D <code>MouseEvent</code>.
     */
    private final long when;
    /**
     * Bitwise mask of the modifier keys in combination with the mouse event.
     */
    private final int modifiers;
    /**
     * The mouse button of this event.
     */
    private final int button;
    /**
     * The number of clicks associated with the mouse event.
     */
    private final int clickCount;
    /**
     * True if the 2D mouse event is platform-dependent popup trigger.
     */
    private final boolean popupTrigger;

    /**
     * These values equal the java.awt.event.MouseEvent ids (MOUSE_CLICKED is 500 through
     * MOUSE_DRAGGED at 506), so ids copied from an AWT event compare directly against them.
     */
    public static final int MOUSE_PRESSED = 501;
    public static final int MOUSE_DRAGGED = 506;
    public static final int MOUSE_RELEASED = 502;
    public static final int MOUSE_CLICKED = 500;
    public static final int MOUSE_ENTERED = 504;
    public static final int MOUSE_EXITED = 505;
    public static final int MOUSE_MOVED = 503;
    private static final long seedKey = ConstantFactory.combine(4832100314200254729L, -7582910381729498050L, null).advance(158132475446459L);

    /**
     * Returns the world x-coordinate of this event.
     *
     * @return the event position in 2D.
     */
    public double getX() {
        return x;
    }

    /**
     * Returns the world y-coordinate of this event.
     *
     * @return the event position in 2D.
     */
    public double getY() {
        return y;
    }

    /**
     * Returns the id of this event.
     *
     * @return the id of this event
     * @see #MOUSE_CLICKED
     * @see #MOUSE_PRESSED
     * @see #MOUSE_RELEASED
     * @see #MOUSE_MOVED
     * @see #MOUSE_ENTERED
     * @see #MOUSE_EXITED
     */
    public int getId() {
        return id;
    }

    /**
     * Returns the timestamp of when this event occurred.
     *
     * @return this event's timestamp
     */
    public long getWhen() {
        return when;
    }

    /**
     * Returns the modifier keys down during event.
     *
     * @return the modifier keys down during event
     */
    public int getModifiers() {
        // The value holds InputEvent extended mask bits when the event was built from a
        // MouseEvent.
        return this.modifiers;
    }

    /**
     * Returns which, if any, of the mouse buttons has changed state.
     *
     * @return one of the values from {@code MouseEvent}, i.e. {@code MouseEvent.BUTTON1}, {@code MouseEvent.BUTTON2},
     *         {@code MouseEvent.BUTTON3}, or {@code NOBUTTON}
     */
    public int getButton() {
        // This is copied unchanged from the source, so it uses the MouseEvent button constants.
        return button;
    }

    /**
     * Returns the number of mouse clicks associated with this event.
     *
     * @return the number of mouse clicks for this event
     */
    public int getClickCount() {
        return clickCount;
    }

    /**
     * Determines whether this 2D mouse event is the platform-dependent pop-up trigger.
     *
     * @return <code>true</code> if the trigger occurred, <code>false</code>otherwise.
     */
    public boolean isPopupTrigger() {
        return popupTrigger;
    }

    /**
     * Returns an optional target object.
     *
     * @return an Object
     */
    public Object getTarget() {
        return target;
    }

    /**
     * Instantiates a new Mouse2DEvent with the given parameters.
     *
     * @param source       the object that originated the event
     * @param id           the integer that identifies the type of event. For example, it can be a click, a press, a release, etc.
     * @param when         a long specifying the timestamp at which the event occurred
     * @param modifiers    an int specifying which, if any modifier keys were pressed in conjuction with the event, i.e. shift,
     *                     alt, ctrl, or meta
     * @param x            the world x-coordinate of the event's position
     * @param y            the world y-coordinate of the event's position
     * @param button       the actual mouse button associated with this 2D <code>MouseEvent</code>
     * @param popupTrigger a boolean specifying whether this is a popup trigger
     * @param clickCount   an integer specifying the number of mouse clicks for this event
     */
    public Mouse2DEvent(Object source, int id, long when, int modifiers, double x, double y, int button, int clickCount, boolean popupTrigger) {
        // Events built through this constructor have a null target.
        this(source, null, id, when, modifiers, x, y, button, clickCount, popupTrigger);
    }

    /**
     * Instantiates a new Mouse2DEvent with the given parameters.
     *
     * @param source       the object that originated the event
     * @param target       an optional target object
     * @param id           the integer that identifies the type of event. For example, it can be a click, a press, a release, etc.
     * @param when         a long specifying the timestamp at which the event occurred
     * @param modifiers    an int specifying which, if any modifier keys were pressed in conjuction with the event, i.e. shift,
     *                     alt, ctrl, or meta
     * @param x            the world x-coordinate of the event's position
     * @param y            the world y-coordinate of the event's position
     * @param button       the actual mouse button associated with this 2D <code>MouseEvent</code>
     * @param popupTrigger a boolean specifying whether this is a popup trigger
     * @param clickCount   an integer specifying the number of mouse clicks for this event
     */
    public Mouse2DEvent(Object source, Object target, int id, long when, int modifiers, double x, double y, int button, int clickCount, boolean popupTrigger) {
        super(source);

        // All fields are final, so an event cannot change after it is built.
        this.target = target;
        this.y = y;
        this.x = x;
        this.id = id;
        this.when = when;
        this.modifiers = modifiers;
        this.button = button;
        this.clickCount = clickCount;
        this.popupTrigger = popupTrigger;
    }

    /**
     * Creates a 2D <code>MouseEvent</code> from a <code>MouseEvent</code>.
     *
     * @param view the object that originated the event
     * @param x    the 2D x-coordinate of the event
     * @param y    the 2D y-coordinate of the event
     * @param e    the <code>MouseEvent</code> that originated the event
     */
    public Mouse2DEvent(Object view, double x, double y, MouseEvent e) {
        this(view, null, x, y, e);
    }

    /**
     * Creates a 2D <code>MouseEvent</code> from a <code>MouseEvent</code>.
     *
     * @param view   the object that originated the event
     * @param target an optional target object
     * @param x      the 2D x-coordinate of the event
     * @param y      the 2D y-coordinate of the event
     * @param e      the <code>MouseEvent</code> that originated the event
     */
    public Mouse2DEvent(Object view, Object target, double x, double y, MouseEvent e) {
        // The modifiers come from getModifiersEx, so they hold the extended *_DOWN_MASK bits
        // rather than the older modifier masks. The position is the world x and y passed in; e's
        // own pixel coordinates are not stored.
        this(view, target,
                e.getID(), e.getWhen(), e.getModifiersEx(),
                x, y,
                e.getButton(), e.getClickCount(), e.isPopupTrigger());
    }

    /**
     * Returns a parameter string identifying this event. This method is useful for event-logging and for debugging.
     *
     * @return a string identifying the event and its attributes
     */
    public String toString() {
        long mask = seedKey ^ 0x32060854ae56L;
        boolean flowFlag = Realizer.flowFlag;

        String idString;

        // With Realizer.flowFlag clear, each known id gets its own name and leaves the switch.
        switch (id) {
            case MOUSE_PRESSED:
                idString = "MOUSE_PRESSED";
                if (!flowFlag) {
                    break;
                }
            case MOUSE_DRAGGED:
                idString = "MOUSE_DRAGGED";
                if (!flowFlag) {
                    break;
                }
            case MOUSE_RELEASED:
                idString = "MOUSE_RELEASED";
                if (!flowFlag) {
                    break;
                }
            case MOUSE_MOVED:
                idString = "MOUSE_MOVED";
                if (!flowFlag) {
                    break;
                }
            case MOUSE_CLICKED:
                idString = "MOUSE_CLICKED";
                if (!flowFlag) {
                    break;
                }
            case MOUSE_ENTERED:
                idString = "MOUSE_ENTERED";
                if (!flowFlag) {
                    break;
                }
            case MOUSE_EXITED:
                idString = "MOUSE_EXITED";
                if (!flowFlag) {
                    break;
                }
            // Any other id prints as unknown, for example 507, which AWT uses for wheel events.
            default:
                idString = "unknown";
        }

        // Neither the source nor the target appears in the string.
        return "Mouse2DEvent[x=" + x
                + ", y=" + y
                + ", id=" + idString
                + ", when=" + when
                + ", modifiers=" + modifiers
                + ", button=" + button
                + ", clickCount=" + clickCount
                + ", popupTrigger=" + this.popupTrigger
                + "]";
    }
}
