/*
 * Checks the graph UI's filter and mapper providers against a small document that is built fresh
 * before each test. Each test builds providers over the document or over a FlagMap, then asserts
 * what getBool or get returns for chosen nodes, edges and labels. Where a test loops over an array
 * of providers, every provider in it must give the same answers.
 */
package app.graph.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.layout.EdgeLayoutDescriptor;
import app.layout.model.NodeDescriptor;
import app.layout.style.NodeStyle;
import app.lookup.DataProvider;
import app.lookup.Edge;
import app.lookup.FlagMap;
import app.lookup.GraphNode;
import app.options.OptionSet;
import app.table.Annotation;
import app.table.Document;

import java.awt.Color;
import java.util.Collections;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** A document a-b-c with a self-loop at c; node a and edge b-c are selected. */
class FilterTest {
  Document doc;
  GraphNode a, b, c;
  Edge ab, bc, loop;

  /**
   * JUnit runs this before each test, so a new document keeps selections and labels made in one
   * test out of the others.
   */
  @BeforeEach
  void setUp() {
    doc = new Document();
    a = doc.createNode();
    b = doc.createNode();
    c = doc.createNode();
    ab = doc.createEdge(a, b);
    bc = doc.createEdge(b, c);
    loop = doc.createEdge(c, c);
    doc.setNodeSelected(a, true);
    doc.setEdgeSelected(bc, true);
  }

  @Test
  void selectedEdgeEnds() {
    DataProvider[] filters = {new EdgeEndpointFilter(new FilterOwner(), doc), new EdgeEndpointGraphFilter(new FilterFactory(), doc)};
    for (DataProvider filter : filters) {
      // Expected true for ab, whose end a is the selected node, and false for bc and the loop,
      // neither of which has a selected end, even though bc is itself selected.
      assertTrue(filter.getBool(ab));
      assertFalse(filter.getBool(bc));
      assertFalse(filter.getBool(loop));
    }
    assertFalse(filters[0].getBool(a));
    FlagMap flags = new FlagMap();
    flags.setBool(c, true);
    // With a FlagMap that marks only c, the results reverse: bc and the loop end at c and read
    // true, while ab reads false.
    DataProvider byMap = new SelectedEndpointFilter(new EndpointFilterOwner(), flags);
    assertFalse(byMap.getBool(ab));
    assertTrue(byMap.getBool(bc));
    assertTrue(byMap.getBool(loop));
  }

  @Test
  void selectedEdges() {
    DataProvider[] filters = {new EdgeInGraphFilter(new EdgeFilterOwner(), doc), new GraphContainsEdgeFilter(new FilterFactory(), doc), new HiddenEdgeFilter(new FilterOwner(), doc)};
    for (DataProvider filter : filters) {
      // Each of the three filters must accept the selected edge bc and reject ab; the loop is not
      // checked here.
      assertTrue(filter.getBool(bc));
      assertFalse(filter.getBool(ab));
    }
    assertFalse(filters[2].getBool(a));
  }

  @Test
  void hiddenEdgeLabels() {
    // Labels are made on ab and bc, and only ab is flagged hidden, so the filter must be true for
    // ab's label, false for bc's label and false for the edge ab itself.
    Annotation onAb = doc.getEdgeRealizer(ab).newLabel();
    Annotation onBc = doc.getEdgeRealizer(bc).newLabel();
    FlagMap hidden = new FlagMap();
    hidden.setBool(ab, true);
    DataProvider filter = new HiddenNodeFilter(new Segment(), doc, hidden);
    assertTrue(filter.getBool(onAb));
    assertFalse(filter.getBool(onBc));
    assertFalse(filter.getBool(ab));
  }

  @Test
  void selectedNodesByDescriptorAndAcceptAll() {
    FlagMap descriptors = new FlagMap();
    descriptors.set(ab, new NodeDescriptor("x"));
    descriptors.set(bc, new NodeDescriptor("y"));
    // Both filters get the set {x} and the descriptor map, so ab, with descriptor x, must read
    // true and bc, with descriptor y, false.
    DataProvider[] filters = {new SelectedNodeFilter(new FilterOwner(), Collections.singleton("x"), descriptors), new SelectedDescriptorFilter(new FilterOwner(), Collections.singleton("x"), descriptors)};
    for (DataProvider filter : filters) {
      assertTrue(filter.getBool(ab));
      assertFalse(filter.getBool(bc));
    }
    DataProvider all = new AcceptAllFilter(new FilterFactory());
    // Even null is expected to be accepted.
    assertTrue(all.getBool(null));
    assertTrue(all.getBool(bc));
  }

  @Test
  void descriptorOfEachEdge() {
    EdgeLayoutDescriptor standard = EdgeLayoutDescriptor.create((byte) 1);
    EdgeLayoutDescriptor custom = EdgeLayoutDescriptor.create((byte) 2);
    FlagMap map = new FlagMap();
    map.set(bc, custom);
    DataProvider provider = new DescriptorProvider(standard, map);
    assertSame(standard, provider.get(ab));
    assertSame(custom, provider.get(bc));
    // ab has no map entry and gets the standard descriptor, but the self-loop must get a different
    // descriptor with routing style 0.
    EdgeLayoutDescriptor forLoop = (EdgeLayoutDescriptor) provider.get(loop);
    assertNotSame(standard, forLoop);
    assertEquals(0, forLoop.getRoutingStyle());
    // With a null map, bc falls back to the standard descriptor, and the loop gets the very
    // instance the first provider returned.
    DataProvider withoutMap = new DescriptorProvider(standard, null);
    assertSame(standard, withoutMap.get(bc));
    assertSame(forLoop, withoutMap.get(loop));
  }

  @Test
  void genderByNodeColour() {
    OptionSet options = new OptionSet("Family");
    options.setValue("MALE_COLOR", Color.BLUE);
    options.setValue("FEMALE_COLOR", Color.RED);
    options.setValue("FAMILY_COLOR", Color.GREEN);
    // These fills match the option colours for MALE, FEMALE and FAMILY in that order.
    doc.getRealizer(a).setFillColor(Color.BLUE);
    doc.getRealizer(b).setFillColor(Color.RED);
    doc.getRealizer(c).setFillColor(Color.GREEN);
    // Yellow matches none of the three option colours, so d must map to null.
    GraphNode d = doc.createNode();
    doc.getRealizer(d).setFillColor(Color.YELLOW);
    DataProvider mapper = new GenderLabelMapper(new LabelOwner(), doc, options);
    assertEquals("MALE", mapper.get(a));
    assertEquals("FEMALE", mapper.get(b));
    assertEquals("FAMILY", mapper.get(c));
    assertNull(mapper.get(d));
  }

  @Test
  void selectedAndDefaultNodeStyle() {
    // Both mappers must give the SELECTED style for the selected node a and DEFAULT for the
    // unselected node b.
    DataProvider[] mappers = {new NodeAttributeMapper(new NodeOwner(), doc), new NodeStyleMapper(new NodeOwner(), doc)};
    for (DataProvider mapper : mappers) {
      assertSame(NodeStyle.SELECTED, mapper.get(a));
      assertSame(NodeStyle.DEFAULT, mapper.get(b));
    }
  }
}
