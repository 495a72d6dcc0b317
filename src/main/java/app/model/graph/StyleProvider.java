package app.model.graph;

import app.table.Realizer;

import java.awt.Color;
import java.awt.Stroke;

/**
 * Provides the strokes and colors used to paint a node's border, rim and interior.
 */
public interface StyleProvider {

	/**
	 * Primary stroke and color outline the outer bounds. Border stroke and color outline the
	 * interior, which the fill color fills. A null value skips that part.
	 */
	public Stroke getPrimaryStroke(Realizer nr);
	public Color getPrimaryColor(Realizer nr);

	/** The color that fills the rim between the bounds and the interior. */
	public Color getSecondaryColor(Realizer nr);

	public Stroke getBorderStroke(Realizer nr);
	public Color getBorderColor(Realizer nr);
	public Color getFillColor(Realizer nr);

}
