package app.model.graph;

import app.model.LineType;
import app.table.Realizer;

import java.awt.Color;
import java.awt.Stroke;

/**
 * A StyleProvider with fixed strokes and colors, the same for every node.
 */
public class SimpleStyle implements StyleProvider {
	private final LineType primaryStroke;
	private final Color primaryColor;
	private final Color secondaryColor;
	private final LineType borderStroke;
	private final Color borderColor;
	private final Color fillColor;

	/** Any value may be null, which skips that part when painting and writing. */
	public SimpleStyle(LineType primaryStroke, Color primaryColor, Color secondaryColor,
			LineType borderStroke, Color borderColor, Color fillColor) {
		this.primaryStroke = primaryStroke;
		this.primaryColor = primaryColor;
		this.secondaryColor = secondaryColor;
		this.borderStroke = borderStroke;
		this.borderColor = borderColor;
		this.fillColor = fillColor;
	}

	public Stroke getPrimaryStroke(Realizer nr) {
		return primaryStroke;
	}

	public Color getPrimaryColor(Realizer nr) {
		return primaryColor;
	}

	public Color getSecondaryColor(Realizer nr) {
		return secondaryColor;
	}

	public Stroke getBorderStroke(Realizer nr) {
		return borderStroke;
	}

	public Color getBorderColor(Realizer nr) {
		return borderColor;
	}

	public Color getFillColor(Realizer nr) {
		return fillColor;
	}
}
