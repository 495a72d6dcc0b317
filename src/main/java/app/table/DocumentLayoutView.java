package app.table;

import app.layout.LayoutView;

/**
 * The layout view of a Document. The hints it is made with are read by nothing, and not kept.
 */
class DocumentLayoutView extends LayoutView {

    DocumentLayoutView( final Document document, final Object hints ) {
      super(document);
    }
}
