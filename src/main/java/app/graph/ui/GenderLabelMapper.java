/*
 * Maps a node to the label MALE, FEMALE or FAMILY by comparing its realizer colour with the
 * colours stored in the option set under MALE_COLOR, FEMALE_COLOR and FAMILY_COLOR.
 */
package app.graph.ui;

import app.lookup.GraphNode;
import app.options.OptionSet;
import app.table.ConstantFactory;
import app.table.Document;
import app.util.DataProviderAdapter;

import java.awt.Color;

class GenderLabelMapper extends DataProviderAdapter {
  private final LabelOwner owner;
  private final Document graph;
  private final OptionSet options;
  private static final long keySeed = ConstantFactory.combine(1179710897594116981L, -6813302075821910886L, null).advance(64989018314864L);

  GenderLabelMapper(LabelOwner owner, Document graph, OptionSet options) {
    this.owner = owner;
    this.graph = graph;
    this.options = options;
  }

  public Object get(Object item) {
    long key = keySeed ^ 0x431a63686dbdL;
    Color color = this.graph.getRealizer((GraphNode) item).getColor();
    // The options are checked in that order, so if two of them share a colour the first one wins
    // (MALE over FEMALE); a null colour or no match gives null.
    return color != null && color.equals(this.options.getValue("MALE_COLOR")) ? "MALE" : (color != null && color.equals(this.options.getValue("FEMALE_COLOR"))
        ? "FEMALE"
        : (color != null && color.equals(this.options.getValue("FAMILY_COLOR")) ? "FAMILY" : null));
  }
}
