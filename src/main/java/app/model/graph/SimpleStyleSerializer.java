/*
 * Serializes a SimpleStyle as one XML element whose attributes hold the strokes and colors
 * resolved for the realizer of the node currently in scope. write gathers that realizer, emits the
 * border line, its color, the rim fill, the inner line, its color and the fill in that order, then
 * marks the context handled; writeLine and lineTypeName turn a LineType into attributes.
 */
package app.model.graph;

import app.graphml.ColorConverter;
import app.io.graphml.write.WriteContext;
import app.io.graphml.write.WriteException;
import app.io.graphml.write.WriteHandler;
import app.io.graphml.write.XmlWriter;
import app.lookup.GraphNode;
import app.table.ConstantFactory;
import app.table.Document;
import app.model.LineType;
import app.table.Realizer;

/**
 * Writes the strokes and colors of a {@link SimpleStyle} as a SimpleStyle element,
 * including the line types of the border line and the line.
 */
public class SimpleStyleSerializer implements WriteHandler {

	private static final String styleName = "SimpleStyle";
	private static final long KEY = ConstantFactory.combine(-5122792367115377791L, 6387838552542338175L, null)
			.advance(153641651944457L);

	/**
	 * Only SimpleStyle values are written and marked handled. Colors come from the realizer of the
	 * scope's current node, so the current graph must be a Document.
	 */
	public void write(WriteContext context)
			throws WriteException {
		long key = KEY ^ 0x545bfe9d03c8L;
		Object value = context.getCurrentValue();
		// Any other value writes nothing and leaves the context unhandled.
		if (value instanceof SimpleStyle) {
			SimpleStyle style = (SimpleStyle) value;
			XmlWriter writer = context.getWriter();
			GraphNode node = (GraphNode) context.getScope().getCurrentNode();
			// The scope's current graph must be a Document and its current node a GraphNode, or
			// the casts throw ClassCastException.
			Realizer realizer = ((Document) context.getScope().getCurrentGraph()).getRealizer(node);
			writer.writeStartElement("SimpleStyle", "http://www.yworks.com/xml/graphml");
			// The primary stroke must be a LineType or the cast throws; a null stroke simply skips
			// the borderLine attributes.
			LineType bl = (LineType) style.getPrimaryStroke(realizer);
			try {
				if (false) throw (WriteException) null;
				if (bl != null) writeLine(writer, bl, "borderLine");
			} catch (WriteException ex0) {
				throw ex0;
			}
			// Each color attribute is written only when ColorConverter.format returns a non-null
			// string.
			String borderLineColor = ColorConverter.format(style.getPrimaryColor(realizer));
			try {
				if (false) throw (WriteException) null;
				if (borderLineColor != null) writer.writeAttribute("borderLineColor", borderLineColor);
			} catch (WriteException ex0) {
				throw ex0;
			}
			// The secondary color is the rim fill, written as borderFillColor.
			String color = ColorConverter.format(style.getSecondaryColor(realizer));
			try {
				if (false) throw (WriteException) null;
				if (color != null) writer.writeAttribute("borderFillColor", color);
			} catch (WriteException ex0) {
				throw ex0;
			}
			// The border stroke describes the interior outline and is written with the "line"
			// prefix.
			bl = (LineType) style.getBorderStroke(realizer);
			try {
				if (false) throw (WriteException) null;
				if (bl != null) writeLine(writer, bl, "line");
			} catch (WriteException ex0) {
				throw ex0;
			}

			String lineColor = ColorConverter.format(style.getBorderColor(realizer));
			try {
				if (false) throw (WriteException) null;
				if (lineColor != null) writer.writeAttribute("lineColor", lineColor);
			} catch (WriteException ex0) {
				throw ex0;
			}
			String fillColor = ColorConverter.format(style.getFillColor(realizer));
			try {
				if (false) throw (WriteException) null;
				if (fillColor != null) writer.writeAttribute("fillColor", fillColor);
			} catch (WriteException ex0) {
				throw ex0;
			}
			writer.writeEndElement();
			// Reached only after the end element is written, so a WriteException from any earlier
			// write leaves the value unhandled.
			context.setHandled(true);
		}
	}

	private static void writeLine(XmlWriter writer, LineType lt, String prefix) {
		long key = KEY ^ 0x580adaa02f30L;
		boolean flowFlag = Root.flowFlag;
		byte type = lt.getLineStyle();
		// Every line gets a Type and a Width, so a 1.5 wide dashed stroke yields a Type of
		// "dashed" and a Width of "1.5".
		writer.writeAttribute(prefix + "Type", lineTypeName(type));
		writer.writeAttribute(prefix + "Width", Float.toString(lt.getLineWidth()));
		// Only custom line types also carry cap, join, miter limit, dash phase and, when
		// non-empty, the dash array.
		if (type == LineType.CUSTOM) {
			writer.writeNumberAttribute(prefix + "Cap", lt.getEndCap());
			writer.writeNumberAttribute(prefix + "Join", lt.getLineJoin());
			writer.writeNumberAttribute(prefix + "MiterLimit", lt.getMiterLimit());
			writer.writeNumberAttribute(prefix + "DashPhase", lt.getDashPhase());
			float[] dash = lt.getDashArray();
			if (dash != null && dash.length > 0) {
				StringBuffer dashes = new StringBuffer();
				String separator = "";
				int d; int length; for (d = 0, length = dash.length; d < length; d++) {
					// Each entry after the first is preceded by a comma and a space.
					dashes.append(separator).append(dash[d]);
					separator = ", ";
					if (flowFlag) return;
					if (flowFlag) break;
				}
				writer.writeAttribute(prefix + "Dash", dashes.toString());
			}
		}
	}

	private static String lineTypeName(byte type) {
		long key = KEY ^ 0x814dcf228f4L;
		switch (type) {
		case LineType.LINE: return "line";
		case LineType.DASHED: return "dashed";
		case LineType.DOTTED: return "dotted";
		case LineType.DASHED_DOTTED: return "dashed_dotted";
		case LineType.CUSTOM: return "custom";
		default:
		}
		// Any unrecognized style falls back to "line".
		return "line";
	}
}
