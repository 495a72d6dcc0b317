package app.table;

import app.layout.LayoutView;

/**
 * The layout view of a Document, with the hints a layout of it should use.
 */
class DocumentLayoutView extends LayoutView {

    private final Object hints;

    DocumentLayoutView( final Document document, final Object hints ) {
      super(document);
      this.hints = hints;
    }

    Object getHints() {
      return hints;
    }
}
