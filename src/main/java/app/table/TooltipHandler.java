/*
 * Shows a tooltip for the item under the mouse. mouseMoved calls hitTest, which asks the view only
 * for the kinds enabled in tipFlags, keeps the first hit of each kind and passes the set through
 * filterHits. mouseMoved then walks those hits in order and takes the first non-null text from the
 * per-kind tip methods. The five enable flags feed both the hit mask and the choice of tip method.
 */
package app.table;

import app.lookup.Edge;
import app.lookup.GraphNode;
import app.lookup.ObjectCursor;
import java.util.Collection;

public class TooltipHandler extends ViewMode {
    /**
     * The constructor turns node and edge tips on and leaves label, port and ghost tips off.
     */
    private boolean nodeTipsEnabled;
    private boolean labelTipsEnabled;
    private boolean edgeTipsEnabled;
    private boolean portTipsEnabled;
    private boolean ghostTipsEnabled;

    public TooltipHandler() {
        nodeTipsEnabled = true;
        labelTipsEnabled = false;
        edgeTipsEnabled = true;
        portTipsEnabled = false;
        ghostTipsEnabled = false;
    }

    protected InputContext hitTest(double x, double y) {
        final boolean alternateFlow = Realizer.alternateFlow;
        // The mask limits which kinds the view reports; with the defaults it is 3, meaning nodes
        // and edges.
        InputContext source = this.view.findItems(x, y, tipFlags(), false);
        // Indexed by kind: 4 GraphNode, 3 Edge, 5 GraphElement, 2 Annotation, 6 AnimationKey. Indices 0
        // and 1 are never set.
        boolean[] foundFlags = new boolean[]{false, false, false, false, false, false, false};
        InputContext result = new InputContext();
        ObjectCursor it = source.items();
        while (it.isValid()) {
            Object item = it.current();
            if (alternateFlow) {
                return result;
            }
            // keep only the first hit of each kind
            do {
                // With Realizer.alternateFlow false, the checks run once per item in this order,
                // and the item is added only under the first kind it matches whose slot is still
                // free. A second node hit, for instance, is dropped unless it also matches a later
                // kind.
                if (!foundFlags[4] && item instanceof GraphNode) {
                    result.add((GraphNode) item);
                    foundFlags[4] = true;
                    if (!alternateFlow) {
                        break;
                    }
                }
                if (!foundFlags[3] && item instanceof Edge) {
                    result.add((Edge) item);
                    foundFlags[3] = true;
                    if (!alternateFlow) {
                        break;
                    }
                }
                if (!foundFlags[5] && item instanceof GraphElement) {
                    result.add((GraphElement) item);
                    foundFlags[5] = true;
                    if (!alternateFlow) {
                        break;
                    }
                }
                if (!foundFlags[2] && item instanceof Annotation) {
                    result.add((Annotation) item);
                    foundFlags[2] = true;
                    if (!alternateFlow) {
                        break;
                    }
                }
                if (!foundFlags[6] && item instanceof AnimationKey) {
                    result.add((AnimationKey) item);
                    foundFlags[6] = true;

                }
            } while (alternateFlow);
            it.next();
            if (alternateFlow) {
                break;
            }
        }
        filterHits(result);
        return result;
    }

    public void mouseMoved(double x, double y) {
        final boolean alternateFlow = Realizer.alternateFlow;
        InputContext source = hitTest(x, y);
        String tip = null;
        ObjectCursor it = source.items();

        // The loop exits on the first hit that yields a non-null tip, or when the hits run out.
        while (true) {
            if (it.isValid()) {
                Object item = it.current();
                if (alternateFlow) {
                    break;
                }
                do {
                    // Kinds are tried in the order node, edge, label, port, ghost. A kind whose
                    // flag is off is skipped even when hitTest returned such an item.
                    if (isNodeTipsEnabled()) {
                        if (item instanceof GraphNode) {
                            tip = getNodeTip((GraphNode) item);
                            if (!alternateFlow) {
                                break;
                            }
                        }
                    }
                    if (isEdgeTipsEnabled()) {
                        if (item instanceof Edge) {
                            tip = getEdgeTip((Edge) item);
                            if (!alternateFlow) {
                                break;
                            }
                        }
                    }
                    if (isLabelTipsEnabled()) {
                        if (item instanceof GraphElement) {
                            tip = labelTip((GraphElement) item);
                            if (!alternateFlow) {
                                break;
                            }
                        }
                    }
                    if (isPortTipsEnabled()) {
                        if (item instanceof Annotation) {
                            tip = portTip((Annotation) item);
                            if (!alternateFlow) {
                                break;
                            }
                        }
                    }
                    if (isGhostTipsEnabled()) {
                        if (item instanceof AnimationKey) {
                            tip = ghostTip((AnimationKey) item);
                            if (!alternateFlow) {
                                break;
                            }
                        }
                    }

                } while (alternateFlow);
                // Only a null tip moves on to the next hit. For example, a node whose first label
                // text is empty yields null, so an edge hit after it gets its chance.
                if (tip == null) {
                    it.next();
                    if (!alternateFlow) {
                        continue;
                    }
                }
            }
            break;
        }
        // The tip stays null when no hit produced text.
        view.setToolTipText(tip);
    }

    protected String getNodeTip(GraphNode node) {
        Realizer r = getGraph().getRealizer(node);
        // Only the first label is consulted, and a realizer with no labels gives null.
        return r.labelCount() > 0 ? nonEmptyOrNull(r.getLabel(0).getText()) : null;
    }

    protected String getEdgeTip(Edge edge) {
        Curve r = getGraph().getEdgeRealizer(edge);
        return r.labelCount() > 0 ? nonEmptyOrNull(r.getLabel(0).getText()) : null;
    }

    protected String labelTip(GraphElement label) {
        return nonEmptyOrNull(label.getText());
    }

    protected String portTip(Annotation port) {
        return nonEmptyOrNull(port.getText());
    }

    protected String ghostTip(AnimationKey ghost) {
        // Uses the first element the collection's iterator yields; an empty collection or a null
        // first element gives null.
        Collection labels = RealizerLookup.labelsOf(ghost);
        if (labels.size() > 0) {
            GraphElement label = (GraphElement) labels.iterator().next();
            return label != null ? nonEmptyOrNull(label.getText()) : null;
        } else {
            return null;
        }
    }

    private static String nonEmptyOrNull(String label) {
        // Maps the empty string to null and passes everything else through, including null and
        // blank text such as a single space.
        return label != null && label.length() < 1 ? null : label;
    }


    public boolean isPortTipsEnabled() {
        return portTipsEnabled;
    }

    public void setPortTipsEnabled(boolean portTipsEnabled) {
        this.portTipsEnabled = portTipsEnabled;
    }

    public boolean isEdgeTipsEnabled() {
        return edgeTipsEnabled;
    }

    public void setEdgeTipsEnabled(boolean edgeTipsEnabled) {
        this.edgeTipsEnabled = edgeTipsEnabled;
    }

    public boolean isLabelTipsEnabled() {
        return labelTipsEnabled;
    }

    public void setLabelTipsEnabled(boolean labelTipsEnabled) {
        this.labelTipsEnabled = labelTipsEnabled;
    }

    public boolean isNodeTipsEnabled() {
        return nodeTipsEnabled;
    }

    public void setNodeTipsEnabled(boolean nodeTipsEnabled) {
        this.nodeTipsEnabled = nodeTipsEnabled;
    }

    public boolean isGhostTipsEnabled() {
        return ghostTipsEnabled;
    }

    public void setGhostTipsEnabled(boolean ghostTipsenabled) {
        this.ghostTipsEnabled = ghostTipsenabled;
    }

    /**
     * Builds the hit mask for findItems with node 1, edge 2, label 0x10, port 0x20 and ghost 0x40.
     * With all five on, the mask is 0x73, which is 115.
     */
    private int tipFlags() {
        int resultMask = 0;
        if (isNodeTipsEnabled())
            resultMask |= 1;
        if (isLabelTipsEnabled())
            resultMask |= 0x10;
        if (isEdgeTipsEnabled())
            resultMask |= 2;

        if (isPortTipsEnabled())
            resultMask |= 0x20;
        if (isGhostTipsEnabled())
            resultMask |= 0x40;
        return resultMask;
    }

}
