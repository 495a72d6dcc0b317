package app.table;

import java.awt.Graphics2D;

/**
 * A part of a view that paints a document and its selection.
 */
public interface ViewComponent {

    void paint( Graphics2D g, Document document );

    void paintSelection( Graphics2D g, Document document );

    /**
     * Switches the parts of the component on or off for interaction.
     */
    void setLayersActive( boolean active );
}
