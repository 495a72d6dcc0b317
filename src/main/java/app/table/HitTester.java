/*
 * Declares hit checks of a curve and node handle against a host path at a given scale and angle.
 */
package app.table;

import java.awt.geom.GeneralPath;

public interface HitTester {
    public boolean hitTest(Curve path, NodeHandle grabber, GeneralPath hostPath, double hostScale, double hostAngle);

    public int findHit(Curve path, NodeHandle grabber, GeneralPath hostPath, double hostScale, double hostAngle);

}
