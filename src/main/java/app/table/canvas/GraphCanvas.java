package app.table.canvas;

import app.table.Document;

/**
 * Something that shows a graph; a task hands it the graph it works on.
 */
public interface GraphCanvas {

    void setGraph( Document graph );
}
