/*
 * Resolves five style values and a name from two maps keyed by Class objects, where entries in the
 * given styles override the defaults.
 */
package app.table;

import java.util.HashMap;
import java.util.Map;

final class StyleBundle {
  final ge nodeStyle;
  final String name;
  final g edgeStyle;
  final hA labelStyle;
  final ec portStyle;
  final L layoutStyle;
  private static final long KEY = ConstantFactory.combine(5701860835198153955L, -1044778166181837464L, null).advance(225768404300135L);

  public StyleBundle(final Map styles, final Map defaultStyles, final String name) {
    long key = KEY ^ 0x65dfe1844f13L;
    // Defaults are copied first, so a key present in both maps takes its value from styles;
    // neither input map is changed.
    final Map allStyles = new HashMap();
    allStyles.putAll(defaultStyles);
    allStyles.putAll(styles);

    // Each Class key is loaded once through ViewItem.classFor and cached in a static ViewItem
    // field; a key absent from both maps leaves the field null.
    nodeStyle = (ge) allStyles.get(ViewItem.geClass == null ? (ViewItem.geClass = ViewItem.classFor(
        "b.h.ge")) : ViewItem.geClass);
    edgeStyle = (g) allStyles.get(ViewItem.gClass == null ? (ViewItem.gClass = ViewItem
        .classFor("b.h.g")) : ViewItem.gClass);
    labelStyle = (hA) allStyles.get(ViewItem.hAClass == null ? (ViewItem.hAClass = ViewItem
        .classFor("b.h.hA")) : ViewItem.hAClass);
    portStyle = (ec) allStyles.get(ViewItem.ecClass == null ? (ViewItem.ecClass = ViewItem
        .classFor("b.h.ec")) : ViewItem.ecClass);
    layoutStyle = (L) allStyles.get(ViewItem.lClass == null ? (ViewItem.lClass = ViewItem.classFor(
        "b.h.L")) : ViewItem.lClass);
    this.name = name;
  }
}
