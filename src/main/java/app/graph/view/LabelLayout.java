/*
 * Label placement contract: visibility, a validity flag, bounds and adjustable insets, as used in
 * node sizing.
 */
package app.graph.view;

import app.geom.Insets2;

import java.awt.geom.Rectangle2D;

public interface LabelLayout
{
  void setLayoutValid(boolean valid);
    
  boolean isLabelVisible();

  Rectangle2D getBounds();

  void setInsets(Insets2 insets);

  Insets2 getInsets();
}
