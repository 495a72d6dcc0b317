/*
 * Writes a node realizer's geometry, fill, outline and type-specific settings as attributes of the
 * element the caller has opened, adding nested styleproperties elements for generic realizers. A
 * single write call first emits center and size, then one branch for basic, image or generic
 * realizers, then the colors and line style shared by all, and finally group and icon settings
 * read from the inner realizer of a composite. Shape codes become names through shapeName, and
 * class names pass through escape.
 */
package app.graphml.writer;

import app.graph.view.GroupNodeRealizer;
import app.graph.view.IconLibrary;
import app.graph.view.StyledNodeRealizer;
import app.graphml.ColorConverter;
import app.table.BaseNode;
import app.table.CompositeRealizer;
import app.model.LineType;
import app.table.ImageNodeRealizer;
import app.table.GenericNodeRealizer;
import app.table.Realizer;
import app.util.Log;
import app.util.Segment;
import app.util.ValueConverter;
import app.geom.Insets2;

import java.io.Externalizable;
import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * The ShapeNodeWriter is used to write the geometry, shape
 * and style attributes of a node realizer.
 */
public class ShapeNodeWriter implements Serializer {

  /**
   * Writes the node's geometry and style as attributes and child elements of the current element.
   * The type checks run in order (BaseNode but not GenericNodeRealizer, then ImageNodeRealizer,
   * then GenericNodeRealizer), so only the first matching branch adds its attributes. The item
   * must be a Realizer, or the cast throws ClassCastException.
   */
  public void write(Object item, Writer writer) throws IOException {
    Realizer r = (Realizer) item;

    // Position is the center, not the top-left corner, paired with the full width and height.
    writer.attribute("x", r.getCenterX());
    writer.attribute("y", r.getCenterY());
    writer.attribute("w", r.getWidth());
    writer.attribute("h", r.getHeight());

    // A realizer that is both a BaseNode and a GenericNodeRealizer skips this branch and is
    // handled by the generic branch below.
    if (r instanceof BaseNode && !(r instanceof GenericNodeRealizer)) {
      BaseNode sn = (BaseNode) r;
      writer.attribute("type", shapeName(sn.getType()));
      if (sn.getDropShadowColor() != null) {
        // A shadow is written only when a color is set and at least one offset is nonzero; a color
        // with offsets 0,0 writes nothing.
        if (sn.getDropShadowOffsetX() != 0 || sn.getDropShadowOffsetY() != 0) {
          writer.attribute("dropShadowColor", ColorConverter.format(sn.getDropShadowColor()));
          writer.attribute("dropShadowOffsetX", sn.getDropShadowOffsetX());
          writer.attribute("dropShadowOffsetY", sn.getDropShadowOffsetY());
        }
      }
    } else if (r instanceof ImageNodeRealizer) {
      ImageNodeRealizer ir = (ImageNodeRealizer) r;
      if (ir.getImage() != null) {
        writer.attribute("image", ir.getImage().toString());
        if (ir.isAlphaImage()) {
          writer.attribute("alphaImage", true);
        }
      }
    } else if (r instanceof GenericNodeRealizer) {
      GenericNodeRealizer generic = (GenericNodeRealizer) r;
      writer.attribute("customconfiguration", generic.getCustomConfiguration());

      if (r instanceof StyledNodeRealizer) {
        StyledNodeRealizer snr = (StyledNodeRealizer) r;

        writer.attribute("group", true);
        writer.attribute("autoResize", snr.isAutoResize());
        // When closed, the current size is written; when open, the stored open size is written
        // instead, under the same closed attribute names.
        if (snr.isClosed()) {
          writer.attribute("closedHeight", snr.getHeight());
          writer.attribute("closedWidth", snr.getWidth());
        } else {
          writer.attribute("closedHeight", snr.getOpenHeight());
          writer.attribute("closedWidth", snr.getOpenWidth());
        }
        Insets2 insets = snr.getBorderInsets();
        if (insets != null) {
          writer.attribute("borderInsetBottom", insets.bottom);
          writer.attribute("borderInsetLeft", insets.left);
          writer.attribute("borderInsetTop", insets.top);
          writer.attribute("borderInsetRight", insets.right);
        }
        insets = snr.getMinimalInsets();
        if (insets != null) {
          writer.attribute("minimalInsetBottom", insets.bottom);
          writer.attribute("minimalInsetLeft", insets.left);
          writer.attribute("minimalInsetTop", insets.top);
          writer.attribute("minimalInsetRight", insets.right);
        }
        writer.attribute("closed", snr.isClosed());
      }

      Object o = generic.getUserData();
      if (o != null) {
        try {
          // Serializing before writing either attribute means a failing converter emits neither;
          // the exception is logged and the rest of the node is still written.
          String val = Segment.getRegistry().serialize(o, o.getClass());

          writer.attribute("userdataclass", escape(o.getClass().getName()));
          writer.attribute("userdata", val);
        } catch (Exception ex) {
          Log.warn("Could not write userdata " + o + " " + ex);
        }
      }
      Set set = generic.getStyleProperties();
      if (set.size() > 0) {
        writer.startElement("styleproperties");
        for (Iterator i = set.iterator(); i.hasNext();) {
          writer.startElement("property");
          // Entries must be Map.Entry with String keys, otherwise the casts throw
          // ClassCastException.
          Map.Entry entry = (Map.Entry) i.next();
          writer.attribute("name", (String) entry.getKey());
          o = entry.getValue();
          if (o != null) {
            // Values are tried in order: a registered converter gives valueClass and value, an
            // Externalizable gives binaryValue, and anything else is logged, leaving the property
            // with only its name.
            ValueConverter vc = Segment.getRegistry().getConverter(o.getClass());

            if (vc != null) {
              writer.attribute("valueClass", escape(o.getClass().getName()));
              writer.attribute("value", vc.serialize(o, o.getClass()));
            } else if (o instanceof Externalizable) {
              writer.attribute("binaryValue", Utils.getExternalSerializer().serialize(o, o.getClass()));
            } else {
              Log.warn("Could not write style properties " + o);
            }
          }
          // Closed for every entry, including null or unwritable values, so the element nesting
          // stays balanced.
          writer.endElement();
        }
        writer.endElement();
      }
    }

    // A missing color is written as hasFill false rather than omitted; the outline follows the
    // same rule.
    if (r.getFillColor() != null) {
      writer.attribute("fill", ColorConverter.format(r.getFillColor()));
    } else {
      writer.attribute("hasFill", false);
    }
    if (r.getLineColor() != null) {
      writer.attribute("outline", ColorConverter.format(r.getLineColor()));
    } else {
      writer.attribute("hasOutline", false);
    }

    LineType font = r.getFont();

    // Width is written only when it differs from 1.0, and it is truncated to int, so 2.7 becomes
    // 2.
    if (font.getLineWidth() != 1.0f) {
      writer.attribute("outlineWidth", (int) font.getLineWidth());
    }

    if (font.getLineStyle() != LineType.LINE) {
      writer.attribute("outlineStyle", LineStyleSerializer.styleName(font.getLineStyle()));
    }
    // Unwrapping happens after the colors and line style, so those come from the composite while
    // group and icon settings come from the wrapped realizer.
    if (r instanceof CompositeRealizer) {
      r = ((CompositeRealizer) r).getRealizer();
    }
    if (r instanceof GroupNodeRealizer) {
      GroupNodeRealizer gnr = (GroupNodeRealizer) r;
      Insets2 insets = gnr.getBorderInsets();
      writer.attribute("topBorderInset", insets.top);
      writer.attribute("bottomBorderInset", insets.bottom);
      writer.attribute("leftBorderInset", insets.left);
      writer.attribute("rightBorderInset", insets.right);
    }
    if (r instanceof IconLibrary) {
      IconLibrary iconLibrary = (IconLibrary) r;
      // considerLabels is written only when true.
      if (iconLibrary.isConsiderLabels()) {
        writer.attribute("considerLabels", iconLibrary.isConsiderLabels());  
      }
      
    }
  }

  protected String escape(String s) {
    return Utils.encode(s);
  }

  /**
   * Change the shape number to a string
   */
  public static String shapeName(byte s) {
    // Codes 0 to 10 map to names; any other code falls back to rectangle, the same as 0.
    switch (s) {
    case 0:
      return "rectangle";
    case 1:
      return "roundrectangle";
    case 2:
      return "ellipse";
    case 3:
      return "parallelogram";
    case 4:
      return "hexagon";
    case 5:
      return "triangle";
    case 6:
      return "rectangle3d";
    case 7:
      return "octagon";
    case 8:
      return "diamond";
    case 9:
      return "trapezoid";
    case 10:
      return "trapezoid2";
    default:
      return "rectangle";
    }
  }
}
