package app.table;

import java.awt.geom.Line2D;

/**
 * Takes lines one by one, for instance to draw them.
 */
interface LineSink {

    void accept( Line2D line );
}
