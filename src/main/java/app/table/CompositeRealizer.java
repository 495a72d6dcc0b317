package app.table;

import app.io.ClassNameMapper;
import app.io.UnsupportedVersionException;
import app.lookup.AnchorHit;
import app.lookup.GraphNode;
import java.awt.Color;
import app.model.LineType;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Realizer类的扩展类，支持对其它Realizer的包含关系。
 */
public class CompositeRealizer extends BaseNode {
    /**
     * Children are kept in insertion order, and writeData persists the delegate as an index into
     * this list. The delegate is normally one of these children: the copy constructor and readData
     * only ever pick it from here.
     */
    private List children = new ArrayList();
    /**
     * This is the delegate that every property accessor forwards to. While it is null, accessors
     * use the BaseNode state this object inherits. setRealizer normally stores null in place of a
     * self reference, which keeps delegation from looping back into this object.
     */
    private Realizer realizer;

    private static final long seedKey = ConstantFactory.combine(8462767633498483376L, 6377457263301684406L, null).advance(100561854342794L);

    /**
     * Instantiates a new CompositeRealizer.
     */
    public CompositeRealizer() {
        super();
        this.children = new ArrayList();
        // No delegate yet, so every property comes from the inherited BaseNode state until
        // setRealizer is called.
        this.realizer = null;
    }

    /**
     * Instantiates a new CompositeRealizer as a copy of another <code>Realizer</code>. If it is a
     * <code>CompositeRealizer</code>, its children are copied as well.
     *
     * @param r the <code>Realizer</code> to copy
     */
    public CompositeRealizer(Realizer r) {
        super(r);

        // A fresh list, so the copy never shares its children list with r.
        children = new ArrayList();

        if (r instanceof CompositeRealizer) {
            CompositeRealizer composite = (CompositeRealizer) r;

            // When r is not a CompositeRealizer, the copy starts with no children and no delegate.
            for (int i = 0; i < composite.childCount(); i++) {
                Realizer child = composite.childAt(i);
                // Each child is copied through createCopy and appended in the same order, so
                // indexes match the source.
                Realizer copy = child.createCopy();

                children.add(copy);

                // The match is by identity: the new composite delegates to its own copy, not to a
                // child owned by r. If r's delegate is not one of its children, no delegate is set
                // here.
                if (child == composite.getRealizer()) {
                    setRealizer(copy);
                }

                if (Realizer.flowFlag) {
                    break;
                }
            }
        }
    }

    /**
     * Adds to this <code>CompositeRealizer</code> copies of all of the children from a given
     * <code>CompositeRealizer</code>.
     *
     * @param cr the tree to add to this one
     */
    private void addSubtree(CompositeRealizer cr) {
        // Copies are appended after any existing children. If cr's delegate is among them, the
        // delegate is switched to that copy, replacing the current one.
        for (int i = 0; i < cr.childCount(); i++) {
            Realizer child = cr.childAt(i);
            Realizer copy = child.createCopy();

            children.add(copy);

            if (child == cr.getRealizer()) {
                setRealizer(copy);
            }

            if (Realizer.flowFlag) {
                break;
            }
        }
    }

    /**
     * Creates a new <code>CompositeRealizer</code> copying the given Realizer.
     *
     * @param r the Realizer to wrap
     * @return the resulting <code>CompositeRealizer</code>
     */
    public Realizer wrap(Realizer r) {
        // r itself does not become a child. Only when r is a CompositeRealizer does the result get
        // copies of its children.
        return new CompositeRealizer(r);
    }

    /**
     * Adds a child <code>Realizer</code>.
     *
     * @param child the child to add
     */
    public void addChild(Realizer child) {
        // addChild does not change the delegate, and it allows duplicates. The child must be
        // non-null for writeData, which calls getClass on each child.
        children.add(child);
    }

    /**
     * Removes a child <code>Realizer</code>.
     *
     * @param child the child to remove
     */
    public void removeChild(Realizer child) {
        // Only the first equal entry is removed. The delegate is left as is even if it was the
        // removed child, and writeData then records index -1 for it.
        children.remove(child);
    }

    /**
     * Returns the number of children.
     *
     * @return the number of children
     */
    public int childCount() {
        return children.size();
    }

    /**
     * Returns the <code>Realizer</code> childen at a given index.
     *
     * @param index the desired child index
     * @return the child <code>Realizer</code> at the given index
     */
    public Realizer childAt(int index) {
        // Throws IndexOutOfBoundsException outside 0 to childCount() - 1.
        return (Realizer) children.get(index);
    }

    /**
     * Sets the <code>Realizer</code> childen at a given index.
     *
     * @param index the desired child index
     * @param child the child <code>Realizer</code> to replace the old <code>Realizer</code> at the given index
     */
    public void setChildAt(int index, Realizer child) {
        // Replacing the delegate's slot does not change the delegate.
        children.set(index, child);
    }

    /**
     * Gets the wrapped <code>Realizer</code>.
     *
     * @return the wrapped <code>Realizer</code>
     */
    public Realizer getRealizer() {
        return realizer;
    }

    /**
     * Sets the wrapped <code>Realizer</code>.
     *
     * @param r the new wrapped <code>Realizer</code>
     */
    public void setRealizer(Realizer r) {
        // The previous delegate is kept so a change notice is sent only when the identity actually
        // changes.
        Realizer old = realizer;

        if ((r == this) || (r == null)) {
            realizer = null;

            if (Realizer.flowFlag) {
                realizer = r;
            }
        } else {
            realizer = r;
        }

        GraphNode g = getGraph();

        // Reapplying the current graph runs the setGraph override, which attaches the new delegate
        // to the same graph as this composite.
        setGraph(g);

        // Nothing is sent while detached from a graph, or when the same delegate is set again.
        if ((g != null) && (realizer != old)) {
            Document graph = getGraph2D();

            if (graph != null) {
                graph.fireGraphEvent(g, "realizer", this, this);
            }
        }
    }

    /**
     * Sets the graph.  Overridden to effect graph setting on the realizer.
     *
     * @param graph the new graph
     */
    void setGraph(GraphNode graph) {
        // The delegate follows this composite's graph. Realizers that are children but not the
        // delegate are not updated here.
        super.setGraph(graph);

        if (realizer != null) {
            realizer.setGraph(graph);
        }
    }

    /**
     * Sets the fill <code>Color</code>.
     *
     * @param newColor the new fill <code>Color</code>
     */
    public void setFillColor(Color newColor) {
        // This is the pattern for every forwarding setter. With no delegate the inherited state is
        // written; otherwise only the delegate is written, so a value set before setRealizer stays
        // hidden while a delegate exists.
        if (realizer == null) {
            super.setFillColor(newColor);

            if (!Realizer.flowFlag) {
                return;
            }
        }

        realizer.setFillColor(newColor);
    }

    /**
     * Gets the fill <code>Color</code>.
     *
     * @return the fill <code>Color</code>
     * @see Realizer#getFillColor()
     */
    public Color getFillColor() {
        // This is the pattern for every forwarding getter. The delegate's value wins whenever a
        // delegate is present.
        return (realizer == null) ? super.getFillColor() : realizer.getFillColor();
    }

    /**
     * Sets the line <code>Color</code>.
     *
     * @param newColor the new line <code>Color</code>
     */
    public void setLineColor(Color newColor) {
        if (realizer == null) {
            super.setLineColor(newColor);

            if (!Realizer.flowFlag) {
                return;
            }
        }

        realizer.setLineColor(newColor);
    }

    /**
     * Gets the line <code>Color</code>.
     *
     * @return the line <code>Color</code>
     * @see Realizer#getLineColor()
     */
    public Color getLineColor() {
        return (realizer == null) ? super.getLineColor() : realizer.getLineColor();
    }

    /**
     * Sets the text <code>Color</code>.
     *
     * @param newColor the new text <code>Color</code>
     */
    public void setTextColor(Color newColor) {
        if (realizer == null) {
            super.setTextColor(newColor);

            if (!Realizer.flowFlag) {
                return;
            }
        }

        realizer.setTextColor(newColor);
    }

    /**
     * Gets the text <code>Color</code>.
     *
     * @return the text <code>Color</code>
     * @see Realizer#getTextColor()
     */
    public Color getTextColor() {
        return (realizer == null) ? super.getTextColor() : realizer.getTextColor();
    }

    /**
     * Sets the font.
     *
     * @param font the new font
     */
    public void setFont(LineType font) {
        if (realizer == null) {
            super.setFont(font);

            if (!Realizer.flowFlag) {
                return;
            }
        }

        realizer.setFont(font);
    }

    /**
     * Gets the font.
     *
     * @return the font
     */
    public LineType getFont() {
        return (realizer == null) ? super.getFont() : realizer.getFont();
    }

    /**
     * Sets the visibility.
     *
     * @param visible <code>true</code> to show the node, <code>false</code> to hide
     */
    public void setVisible(boolean visible) {
        if (realizer == null) {
            super.setVisible(visible);

            if (!Realizer.flowFlag) {
                return;
            }
        }

        realizer.setVisible(visible);
    }

    /**
     * Gets the visibility.
     *
     * @return <code>true</code> if visible, <code>false</code> otherwise
     */
    public boolean isVisible() {
        return (realizer == null) ? super.isVisible() : realizer.isVisible();
    }

    /**
     * Sets the type.
     *
     * @param type the new type
     * @see BaseNode
     */
    public void setType(byte type) {
        // check if the realizer is a base node
        if (realizer instanceof BaseNode) {
            ((BaseNode) realizer).setType(type);

            if (!Realizer.flowFlag) {
                return;
            }
        }

        // Reached when the delegate is null or is not a BaseNode, so the type is kept in this
        // object's own state.
        super.setType(type);
    }

    /**
     * Gets the type.
     *
     * @return the type
     * @see BaseNode
     */
    public byte getType() {
        // check if the realizer is a base node
        if (realizer instanceof BaseNode) {
            // Only a BaseNode delegate supplies the type. Any other delegate falls back to the
            // inherited type, unlike the other getters.
            return ((BaseNode) realizer).getType();
        }

        return super.getType();
    }

    /**
     * Sets the label.
     *
     * @param label the new label
     */
    public void setLabel(String label) {
        if (realizer == null) {
            super.setLabel(label);

            if (!Realizer.flowFlag) {
                return;
            }
        }

        realizer.setLabel(label);
    }

    /**
     * Gets the label.
     *
     * @return the label
     */
    public String getLabel() {
        return (realizer == null) ? super.getLabel() : realizer.getLabel();
    }

    /**
     * Makes a new label for this <code>Realizer</code>.
     *
     * @return a new label, not yet added
     * @see Realizer#createLabel()
     */
    public GraphElement createLabel() {
        return (realizer == null) ? super.createLabel() : realizer.createLabel();
    }

    /**
     * Sets the first label.
     *
     * @param style the new first label
     * @see Realizer#setStyle(GraphElement)
     */
    public void setStyle(GraphElement style) {
        if (realizer == null) {
            super.setStyle(style);

            if (!Realizer.flowFlag) {
                return;
            }
        }

        realizer.setStyle(style);
    }

    /**
     * Adds a label.
     *
     * @param style the label to add
     * @see Realizer#addLabel(GraphElement)
     */
    public void addLabel(GraphElement style) {
        if (realizer == null) {
            super.addLabel(style);

            if (!Realizer.flowFlag) {
                return;
            }
        }

        realizer.addLabel(style);
    }

    /**
     * Removes a label.
     *
     * @param style the label to remove
     * @see Realizer#removeLabel(GraphElement)
     */
    public void removeLabel(GraphElement style) {
        if (realizer == null) {
            super.removeLabel(style);

            if (!Realizer.flowFlag) {
                return;
            }
        }

        realizer.removeLabel(style);
    }

    /**
     * Removes the label at an index.
     *
     * @param index the index of the label to remove
     * @see Realizer#removeLabel(int)
     */
    public void removeLabel(int index) {
        if (realizer == null) {
            super.removeLabel(index);

            if (!Realizer.flowFlag) {
                return;
            }
        }

        realizer.removeLabel(index);
    }

    /**
     * Gets the label at a given index.
     *
     * @param index the position of the desired label
     * @return the label at <code>index</code>
     * @see Realizer#labelAt(int)
     */
    public GraphElement labelAt(int index) {
        return (realizer == null) ? super.labelAt(index) : realizer.labelAt(index);
    }

    /**
     * Gets the first label.
     *
     * @return the first label of this <code>Realizer</code>
     * @see Realizer#getFirstLabel()
     */
    public GraphElement getFirstLabel() {
        return (realizer == null) ? super.getFirstLabel() : realizer.getFirstLabel();
    }

    /**
     * Gets the number of labels of a <code>Realizer</code>.
     *
     * @return the number of labels of this <code>Realizer</code>
     * @see Realizer#labelCount()
     */
    public int labelCount() {
        return (realizer == null) ? super.labelCount() : realizer.labelCount();
    }

    /**
     * Adds a <code>AnimationKey</code> to this <code>Realizer</code>.
     *
     * @param listener the new listener
     * @see Realizer#addListener(AnimationKey)
     */
    public void addListener(AnimationKey listener) {
        if (realizer == null) {
            super.addListener(listener);

            if (!Realizer.flowFlag) {
                return;
            }
        }

        realizer.addListener(listener);
    }

    /**
     * Sets the layer of this <code>Realizer</code>.
     *
     * @param layer the layer this <code>Realizer</code> should be in
     */
    public void setLayer(int layer) {
        if (realizer == null) {
            super.setLayer(layer);

            if (!Realizer.flowFlag) {
                return;
            }
        }

        realizer.setLayer(layer);
    }

    /**
     * Removes a listener.
     *
     * @param listener the listener to remove
     * @see Realizer#removeListener(AnimationKey)
     */
    public void removeListener(AnimationKey listener) {
        if (realizer == null) {
            super.removeListener(listener);

            if (!Realizer.flowFlag) {
                return;
            }
        }

        realizer.removeListener(listener);
    }

    /**
     * Gets the listener at a given index.
     *
     * @param index the index of the desired <code>AnimationKey</code>
     * @return the <code>AnimationKey</code> at <code>index</code>
     * @see Realizer#listenerAt(int)
     */
    public AnimationKey listenerAt(int index) {
        return (realizer == null) ? super.listenerAt(index) : realizer.listenerAt(index);
    }

    /**
     * Gets the number of listeners.
     *
     * @return the number of listeners
     * @see AnimationKey
     */
    public int listenerCount() {
        return (realizer == null) ? super.listenerCount() : realizer.listenerCount();
    }

    /**
     * Gets an iterator over the <code>AnimationKey</code>s added to this <code>Realizer</code>.
     *
     * @return an iterator over the <code>AnimationKey</code>s listening to this <code>Realizer</code>
     * @see Realizer#listeners()
     */
    public Iterator listeners() {
        return (realizer == null) ? super.listeners() : realizer.listeners();
    }

    /**
     * Signals a change to the listeners.
     *
     * @see Realizer#fireChanged()
     */
    protected void fireChanged() {
        if (realizer == null) {
            super.fireChanged();

            if (!Realizer.flowFlag) {
                return;
            }
        }

        realizer.fireChanged();
    }

    /**
     * Finds a <code>AnimationKey</code>.
     *
     * @param listener the <code>AnimationKey</code> to find
     * @return the <code>AnimationKey</code> if found, <code>null</code> otherwise
     * @see Realizer#findListener(Object)
     */
    AnimationKey findListener(Object listener) {
        return (realizer == null) ? super.findListener(listener) : realizer.findListener(listener);
    }

    /**
     * Gets the key to look up the <code>AnimationKey</code>.
     *
     * @param listener the <code>AnimationKey</code> for which to the find the key
     * @return the key
     * @see Realizer#keyOf(AnimationKey)
     */
    Object keyOf(AnimationKey listener) {
        return (realizer == null) ? super.keyOf(listener) : realizer.keyOf(listener);
    }

    /**
     * Gets the x-coordinate of the <code>Realizer</code>'s center.
     *
     * @return the x-coordinate for the center of this <code>Realizer</code>
     * @see Realizer#getCenterX()
     */
    public double getCenterX() {
        return (realizer == null) ? super.getCenterX() : realizer.getCenterX();
    }

    /**
     * Gets the y-coordinate of the <code>Realizer</code>'s center.
     *
     * @return the y-coordinate for the center of this <code>Realizer</code>
     * @see Realizer#getCenterY()
     */
    public double getCenterY() {
        return (realizer == null) ? super.getCenterY() : realizer.getCenterY();
    }

    /**
     * Sets the <code>Realizer</code>'s center coordinate.
     *
     * @param x the new x value
     * @param y the new y value
     * @see Realizer#setCenter(double, double)
     */
    public void setCenter(double x, double y) {
        if (realizer == null) {
            super.setCenter(x, y);

            if (!Realizer.flowFlag) {
                return;
            }
        }

        realizer.setCenter(x, y);
    }

    /**
     * Sets the <code>Realizer</code>'s x-coordinate.
     *
     * @param x the new x value
     * @see Realizer#setX(double)
     */
    public void setX(double x) {
        if (realizer == null) {
            super.setX(x);

            if (!Realizer.flowFlag) {
                return;
            }
        }

        realizer.setX(x);
    }

    /**
     * Sets the <code>Realizer</code>'s y-coordinate.
     *
     * @param y the new y value
     * @see Realizer#setY(double)
     */
    public void setY(double y) {
        if (realizer == null) {
            super.setY(y);

            if (!Realizer.flowFlag) {
                return;
            }
        }

        realizer.setY(y);
    }

    /**
     * Gets the <code>Realizer's</code> with.
     *
     * @return the <code>Realizer's</code> width
     * @see Realizer#getWidth()
     */
    public double getWidth() {
        return (realizer == null) ? super.getWidth() : realizer.getWidth();
    }

    /**
     * Gets the <code>Realizer's</code> height.
     *
     * @return the <code>Realizer's</code> height
     * @see Realizer#getHeight()
     */
    public double getHeight() {
        return (realizer == null) ? super.getHeight() : realizer.getHeight();
    }

    /**
     * Sets the <code>Realizer</code>'s size.
     *
     * @param width  the desired width
     * @param height the desired height
     * @see Realizer#setSize(double, double)
     */
    public void setSize(double width, double height) {
        if (realizer == null) {
            super.setSize(width, height);

            if (!Realizer.flowFlag) {
                return;
            }
        }

        realizer.setSize(width, height);
    }

    /**
     * Sets the <code>Realizer</code>'s width.
     *
     * @param width the desired width
     * @see Realizer#setWidth(double)
     */
    public void setWidth(double width) {
        if (realizer == null) {
            super.setWidth(width);

            if (!Realizer.flowFlag) {
                return;
            }
        }

        realizer.setWidth(width);
    }

    /**
     * Sets the <code>Realizer</code>'s height.
     *
     * @param height the desired height
     * @see Realizer#setHeight(double)
     */
    public void setHeight(double height) {
        if (realizer == null) {
            super.setHeight(height);

            if (!Realizer.flowFlag) {
                return;
            }
        }

        realizer.setHeight(height);
    }

    /**
     * Sets the <code>Realizer</code>'s location.
     *
     * @param x the desired top-left corner x-coordinate
     * @param y the desired top-left corner x-coordinate
     * @see Realizer#setLocation(double, double)
     */
    public void setLocation(double x, double y) {
        if (realizer == null) {
            super.setLocation(x, y);

            if (!Realizer.flowFlag) {
                return;
            }
        }

        realizer.setLocation(x, y);
    }

    /**
     * Gets the <code>Realizer</code>'s x-coordinate.
     *
     * @return the x-coordinate
     */
    public double getX() {
        return (realizer == null) ? super.getX() : realizer.getX();
    }

    /**
     * Gets the <code>Realizer</code>'s y-coordinate.
     *
     * @return the y-coordinate
     */
    public double getY() {
        return (realizer == null) ? super.getY() : realizer.getY();
    }

    /**
     * Sets the <code>Realizer's</code> bounds.
     *
     * @param x      the desired top-left corner x-coordinate
     * @param y      the desired top-left corner x-coordinate
     * @param width  the desired width
     * @param height the desired height
     * @see Realizer#setBounds(double, double, double, double)
     */
    public void setBounds(double x, double y, double width, double height) {
        if (realizer == null) {
            super.setBounds(x, y, width, height);

            if (!Realizer.flowFlag) {
                return;
            }
        }

        realizer.setBounds(x, y, width, height);
    }

    /**
     * Sets the <code>Realizer's</code> frame.
     *
     * @param r a <code>Rectangle2D</code> specifying the frame
     * @see Realizer#setFrame(Rectangle2D)
     */
    public void setFrame(Rectangle2D r) {
        if (realizer == null) {
            super.setFrame(r);

            if (!Realizer.flowFlag) {
                return;
            }
        }

        realizer.setFrame(r);
    }

    /**
     * Sets the <code>Realizer</code>'s position.
     *
     * @param x the desired center x-coordinate
     * @param y the desired center x-coordinate
     * @see Realizer#setPosition(double, double)
     */
    public void setPosition(double x, double y) {
        if (realizer == null) {
            super.setPosition(x, y);

            if (!Realizer.flowFlag) {
                return;
            }
        }

        realizer.setPosition(x, y);
    }

    /**
     * Sets the depth (z-coordinate) of the <code>Realizer</code>.
     *
     * @param z the new z-coordinate
     */
    public void setDepth(double z) {
        if (realizer == null) {
            super.setDepth(z);

            if (!Realizer.flowFlag) {
                return;
            }
        }

        realizer.setDepth(z);
    }

    /**
     * Sets the opacity of the <code>Realizer</code>.
     *
     * @param p the percentage opacity
     * @see Realizer#setOpacity(double)
     */
    public void setOpacity(double p) {
        if (realizer == null) {
            super.setOpacity(p);

            if (!Realizer.flowFlag) {
                return;
            }
        }

        realizer.setOpacity(p);
    }

    /**
     * Sets the selection for a <code>Realizer</code>.
     *
     * @param selected <code>true</code> if the node should be selected, <code>false</code> if it should be unselected
     * @see Realizer#setSelected(boolean)
     */
    public void setSelected(boolean selected) {
        if (realizer == null) {
            super.setSelected(selected);

            if (!Realizer.flowFlag) {
                return;
            }
        }

        realizer.setSelected(selected);
    }

    /**
     * Status the selection for a <code>Realizer</code>.
     *
     * @return <code>true</code> if selected, <code>false</code> otherwise
     * @see Realizer#isSelected()
     */
    public boolean isSelected() {
        return (realizer == null) ? super.isSelected() : realizer.isSelected();
    }

    /**
     * Sets the state of the <code>Realizer</code>.
     *
     * @param state the new state
     */
    public void setState(byte state) {
        if (realizer == null) {
            super.setState(state);

            if (!Realizer.flowFlag) {
                return;
            }
        }

        realizer.setState(state);
    }

    /**
     * Gets the state of this <code>Realizer</code>.
     *
     * @return the state of this <code>Realizer</code>
     * @see Realizer#getState()
     * @see Realizer#setState(byte)
     */
    public byte getState() {
        return (realizer == null) ? super.getState() : realizer.getState();
    }

    /**
     * Sets a specific part of the state of the <code>Realizer</code>.
     *
     * @param flags the new flag
     * @param value the new state
     * @see Realizer#setStateFlagged(byte, boolean)
     */
    public void setStateFlagged(byte flags, boolean value) {
        if (realizer == null) {
            super.setStateFlagged(flags, value);

            if (!Realizer.flowFlag) {
                return;
            }
        }

        realizer.setStateFlagged(flags, value);
    }

    /**
     * Sets a specific part of the state of the <code>Realizer</code>.
     *
     * @param hovered the new state
     * @see Realizer#setHovered(boolean)
     */
    public void setHovered(boolean hovered) {
        if (realizer == null) {
            super.setHovered(hovered);

            if (!Realizer.flowFlag) {
                return;
            }
        }

        realizer.setHovered(hovered);
    }

    /**
     * Status the hover for a <code>Realizer</code>.
     *
     * @return <code>true</code> if hovered, <code>false</code> otherwise
     * @see Realizer#isHovered()
     */
    public boolean isHovered() {
        return (realizer == null) ? super.isHovered() : realizer.isHovered();
    }

    /**
     * Gets a <code>Rectangle</code> framing the <code>Realizer</code>.
     *
     * @return the <code>Realizer</code>'s bounds
     * @see Realizer#getBounds()
     */
    public Rectangle2D.Double getBounds() {
        return (realizer == null) ? super.getBounds() : realizer.getBounds();
    }

    /**
     * Returns the relevant part of the hit.
     *
     * @param x the x coord of the point to hit test
     * @param y the y coord of the point to hit test
     * @return the part (an enumerated byte constant) hit by the point
     * @see Realizer#hitPart(double, double)
     */
    public byte hitPart(double x, double y) {
        return (realizer == null) ? super.hitPart(x, y) : realizer.hitPart(x, y);
    }

    /**
     * Determines if a given <code>Realizer</code>'s <code>Shape</code>  intertsects a rectangular area.
     *
     * @param xa the x coordinate of the area
     * @param ya the y coordinate of the area
     * @param wa the width of the area
     * @param ha the height of the area
     * @return <code>true</code> if the <code>Realizer's</code> <code>Shape</code> intersects this area, <code>false
     *         </code>otherwise
     * @see Realizer#intersectsPoint(double, double, double, double, java.awt.geom.Point2D)
     */
    public boolean intersectsPoint(double xa, double ya, double wa, double ha, Point2D p) {
        return (realizer == null) ? super.intersectsPoint(xa, ya, wa, ha, p) : realizer.intersectsPoint(xa, ya, wa, ha, p);
    }

    /**
     * Determines if a given <code>Realizer</code>'s <code>Shape</code>  lies complete within a rectangular area.
     *
     * @param x the x coordinate of the area
     * @param y the y coordinate of the area
     * @param w the width of the area
     * @param h the height of the area
     * @return <code>true</code> if the <code>Realizer's</code> <code>Shape</code> lies wholly within this area, <code>
     *         false</code>otherwise
     * @see Realizer#containsPoint(double, double, double, double, java.awt.geom.Point2D)
     */
    public boolean containsPoint(double x, double y, double w, double h, Point2D p) {
        return (realizer == null) ? super.containsPoint(x, y, w, h, p) : realizer.containsPoint(x, y, w, h, p);
    }

    /**
     * Sizes the <code>Realizer</code> to bounds and sets a <code>Realizer</code> state.
     *
     * @param r     a <code>Rectangle2D</code> specifying the frame
     * @param state an enumerated <code>byte</code> constant of the state to be applied
     * @see Realizer#setFrameState(Rectangle2D, byte)
     */
    public void setFrameState(Rectangle2D r, byte state) {
        if (realizer == null) {
            super.setFrameState(r, state);

            if (!Realizer.flowFlag) {
                return;
            }
        }

        realizer.setFrameState(r, state);
    }

    /**
     * Makes a copy of the frame being passed and sets it.
     *
     * @param r a <code>Rectangle2D</code> specifying the frame
     * @see Realizer#setFrameCopy(Rectangle2D)
     */
    public void setFrameCopy(Rectangle2D r) {
        if (realizer == null) {
            super.setFrameCopy(r);

            if (!Realizer.flowFlag) {
                return;
            }
        }

        realizer.setFrameCopy(r);
    }

    /**
     * Determines whether the <code>Realizer's</code> bounding box intersects a rectangular area in 2D.
     *
     * @param xa the area's x position
     * @param ya the area's y position
     * @param wa the area's width
     * @param ha the area's height
     * @return <code>true</code> if the rectangular areas intersect, <code>false</code> otherwise
     * @see Realizer#intersects(double, double, double, double)
     */
    public boolean intersects(double xa, double ya, double wa, double ha) {
        return (realizer == null) ? super.intersects(xa, ya, wa, ha) : realizer.intersects(xa, ya, wa, ha);
    }

    /**
     * Determines whether the <code>Realizer's</code> bounding box contains a specified point.
     *
     * @param x the point's x position
     * @param y the point's y position
     * @return <code>true</code> if inside the bounding box, <code>false</code>otherwise
     * @see Realizer#contains(double, double)
     */
    public boolean contains(double x, double y) {
        return (realizer == null) ? super.contains(x, y) : realizer.contains(x, y);
    }

    /**
     * Determines whether the <code>Realizer's</code> bounding box contains a specified rectangle.
     *
     * @param x the rectangle's x position
     * @param y the rectangle's y position
     * @param w the rectangle's width
     * @param h the rectangle's height
     * @return <code>true</code> if bounding box is inside rectangle, <code>false</code> otherwise
     * @see Realizer#containsRect(double, double, double, double)
     */
    public boolean containsRect(double x, double y, double w, double h) {
        return (realizer == null) ? super.containsRect(x, y, w, h) : realizer.containsRect(x, y, w, h);
    }

    /**
     * Returns the point where the edge passes through this <code>Realizer</code>.
     *
     * @param fromAngle the angle from which the edge approaches
     * @return the intersection point on the edge.
     * @see Realizer#anchorAt(double)
     */
    public AnchorHit anchorAt(double fromAngle) {
        return (realizer == null) ? super.anchorAt(fromAngle) : realizer.anchorAt(fromAngle);
    }

    /**
     * Returns the owner of the wrapped <code>Realizer</code>.
     *
     * @return the owner of the wrapped <code>Realizer</code>, or <code>null</code> if there is no wrapped realizer
     */
    public RealizerConfig getOwner() {
        // Unlike the other getters, there is no fallback to inherited state: without a delegate
        // the owner is null.
        Realizer realizer = getRealizer();
        return (realizer != null) ? realizer.getOwner() : null;
    }

    /**
     * Paints the <code>Realizer</code> itself, delegating to the wrapped object if there is one.
     *
     * @param gc the graphics for the on-screen display
     * @see Realizer#paintSelf(java.awt.Graphics2D)
     */
    protected void paintSelf(Graphics2D gc) {
        if (realizer == null) {
            // With a delegate, painting goes to the delegate only. Children that are not the
            // delegate are not painted by this method.
            super.paintSelf(gc);

            if (!Realizer.flowFlag) {
                return;
            }
        }

        realizer.paintSelf(gc);
    }

    /**
     * Renders the current state of the <code>Realizer's</code> presentation.
     *
     * @param gc the graphics for the on-screen display
     * @see Realizer#paint(java.awt.Graphics2D)
     */
    public void paint(Graphics2D gc) {
        if (realizer == null) {
            // Same rule as paintSelf: the other children are not drawn here.
            super.paint(gc);

            if (!Realizer.flowFlag) {
                return;
            }
        }

        realizer.paint(gc);
    }

    /**
     * Renders the graphical state represented by the argument.
     *
     * @param gc    the graphics for the on-screen display
     * @param state the state to paint
     * @see Realizer#paintState(java.awt.Graphics2D, byte)
     */
    public void paintState(Graphics2D gc, byte state) {
        if (realizer == null) {
            super.paintState(gc, state);

            if (!Realizer.flowFlag) {
                return;
            }
        }

        realizer.paintState(gc, state);
    }

    /**
     * Renders a given state layer represented by the argument.
     *
     * @param gc    the graphics for the on-screen display
     * @param state the state to paint
     * @see Realizer#paintStateLayer(java.awt.Graphics2D, byte)
     */
    public void paintStateLayer(Graphics2D gc, byte state) {
        if (realizer == null) {
            super.paintStateLayer(gc, state);

            if (!Realizer.flowFlag) {
                return;
            }
        }

        realizer.paintStateLayer(gc, state);
    }

    /**
     * Renders all the labels of this <code>Realizer</code>.
     *
     * @param gc the graphics for the on-screen display
     * @see Realizer#paintLabels(java.awt.Graphics2D)
     */
    public void paintLabels(Graphics2D gc) {
        if (realizer == null) {
            super.paintLabels(gc);

            if (!Realizer.flowFlag) {
                return;
            }
        }

        realizer.paintLabels(gc);
    }

    /**
     * Renders the border of this <code>Realizer</code>.
     *
     * @param gc the graphics for the on-screen display
     * @see Realizer#paintBorder(java.awt.Graphics2D)
     */
    public void paintBorder(Graphics2D gc) {
        if (realizer == null) {
            super.paintBorder(gc);

            if (!Realizer.flowFlag) {
                return;
            }
        }

        realizer.paintBorder(gc);
    }

    /**
     * Renders the hover ring of this <code>Realizer</code>.
     *
     * @param gc the graphics for the on-screen display
     * @see Realizer#paintHover(java.awt.Graphics2D)
     */
    public void paintHover(Graphics2D gc) {
        if (realizer == null) {
            super.paintHover(gc);

            if (!Realizer.flowFlag) {
                return;
            }
        }

        realizer.paintHover(gc);
    }

    /**
     * Update the layout.
     *
     * @see Realizer#updateLayout()
     */
    public void updateLayout() {
        if (realizer == null) {
            super.updateLayout();

            if (!Realizer.flowFlag) {
                return;
            }
        }

        realizer.updateLayout();
    }

    /**
     * Writes the <code>CompositeRealizer</code> to a stream.
     *
     * @param out the output stream
     * @throws java.io.IOException if an I/O error occurs
     */
    public void writeData(ObjectOutputStream out) throws IOException {
        // Stream layout: version byte 0, base data, child count, then for each child its mapped
        // class name followed by its own data, and finally the delegate index. For example, three
        // children with the second as delegate write count 3, three records, then index 1.
        out.writeByte(0); // version

        super.writeData(out);

        // write out the number of children & each child
        out.writeInt(children.size());

        // The index stays -1 when there is no delegate or the delegate is not a child. readData
        // then sets no delegate.
        int realizerIndex = -1;

        for (int i = 0; i < children.size(); i++) {
            Realizer child = (Realizer) children.get(i);

            try {
                // The name is stored in mapped form, and readData must decode it with the same
                // ClassNameMapper before loading the class.
                String name = ClassNameMapper.encode(child.getClass().getName());

                out.writeObject(name);
                child.writeData(out);

                if (Realizer.flowFlag) {
                    return;
                }

                // Matching is by identity. If the delegate appears twice in the list, the later
                // index is written.
                if (child == realizer) {
                    realizerIndex = i;
                }
            } catch (IOException e) {
                throw e;
            }

            if (Realizer.flowFlag) {
                break;
            }
        }

        // write out the index of the realizer
        out.writeInt(realizerIndex);
    }

    /**
     * Restores an <code>CompositeRealizer</code> from a stream.
     *
     * @param in the input stream
     * @throws java.io.IOException            if an I/O error occurs
     * @throws ClassNotFoundException a class can not be found for deserialization
     */
    public void readData(ObjectInputStream in) throws IOException, ClassNotFoundException {
        boolean flag = Realizer.flowFlag;

        byte version = in.readByte();
        // Only version 0 is accepted. Any other byte fails before the base data is read, so the
        // stream is not consumed further.
        if (version != 0) {
            throw new UnsupportedVersionException((byte) 0, version);
        }

        // The read order must mirror writeData exactly, because nothing in the stream marks field
        // boundaries.
        super.readData(in);

        // read all children
        int count = in.readInt();

        for (int i = 0; i < count; i++) {
            try {
                String name = (String) in.readObject();

                name = ClassNameMapper.decode(name);

                // Passing false loads the class without running its static initializers yet.
                // Resolution uses this class's loader, not the thread context loader.
                Class type = Class.forName(name, false, CompositeRealizer.class.getClassLoader());

                // A name that does not denote a Realizer subtype raises IOException before any
                // instance is created.
                if (!Realizer.class.isAssignableFrom(type)) {
                    throw new IOException("Not a realizer class: " + name);
                }

                // This requires an accessible no-argument constructor. Reflection failures become
                // IOException carrying only the message.
                Realizer child = (Realizer) type.newInstance();

                // The child can see this composite's graph while it reads its own data, and is
                // detached afterwards. The delegate is reattached through setRealizer below.
                child.setGraph(getGraph());
                child.readData(in);
                child.setGraph(null);

                // Children are appended after any existing ones, so the stored index only lines up
                // when the list was empty before reading.
                addChild(child);
            } catch (InstantiationException e) {
                throw new IOException(e.getMessage());
            } catch (IllegalAccessException e) {
                throw new IOException(e.getMessage());
            }

            if (flag) {
                return;
            }
        }

        // A negative or too-large index gives no delegate instead of an exception.
        int realizerIndex = in.readInt();

        // a composite without a delegate is written with index -1
        setRealizer((realizerIndex >= 0 && realizerIndex < childCount()) ? childAt(realizerIndex) : null);
    }
}
