/*
 * Writes and reads the table structure of a table node realizer in GraphML: default column and row
 * sizes, insets, and nested columns and rows. On write, writeGraph puts an IdAssigner into a
 * wrapped context, and writeColumn and writeRow use it to give each column and row element an id.
 * writeTableAttributes then emits one Table element with Columns and Rows nested recursively. On
 * read, readGraph installs a NodeRegistry in a wrapped context and reads the Table child before
 * the base class reads the other children, with auto-resize switched off meanwhile. Child elements
 * are visited through forEachGraphmlChild, which passes only elements in the GraphML namespace to
 * a handler.
 */
package app.graphml.tablefmt;

import app.geom.Insets2;
import app.graphml.xml.input.ReadContextWrapper;
import app.graphml.xml.input.ReadException;
import app.graphml.xml.input.XmlReadContext;
import app.graphml.xml.input.XmlReader;
import app.io.graphml.write.WriteContext;
import app.graphml.xml.output.WriteContextWrapper;
import app.io.graphml.write.WriteException;
import app.io.graphml.write.XmlWriter;
import app.lookup.Counter;
import app.layout.GraphData;
import app.table.GraphElement;
import app.table.Realizer;
import app.model.graph.Block;
import app.model.graph.GraphStore;
import app.model.graph.Group;
import app.model.graph.Group2;
import app.model.graph.NodeList2;
import app.model.graph.NodeState;
import app.model.graph.Root;
import app.model.graph.Subgraph;

import java.util.Iterator;
import java.util.List;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Provides support for writing and parsing the table structure of table nodes in GraphML.
 */
public class TableSerializer extends BaseRealizerSerializer {

  /**
   * Whether to ignore parsing errors.
   */
  private final boolean lenient;

  /**
   * Creates a strict serializer, so failures while reading a child element reach the caller.
   */
  public TableSerializer() {
    this(false);
  }

  /**
   * With lenient set to true, readElement swallows a ReadException or RuntimeException from a
   * child element instead of rethrowing it.
   */
  public TableSerializer(boolean lenient) {
    this.lenient = lenient;
  }

  /**
   * Gets whether errors while parsing child elements are getting ignored.
   */
  public boolean isLenient() {
    return lenient;
  }

  public String getElementName() {
    return "TableNode";
  }

  public Class getTableClass() {
    return Root.class;
  }

  /**
   * The IdAssigner lives only on the wrapper, so ids are assigned per write call; the base class
   * writes first, and the cast requires g2 to be a Root.
   */
  public void writeGraph(Realizer g2, XmlWriter writer, WriteContext context) throws WriteException {
    WriteContextWrapper context2 = new WriteContextWrapper(context);

    context2.setLookup(IdAssigner.class, new IdAssigner());

    super.writeGraph(g2, writer, context2);

    Root root = (Root) g2;
    writeTableAttributes(root, writer, context2);
  }

  /**
   * Attribute values come first, then the DefaultColumnInsets, DefaultRowInsets and Insets
   * children, then Columns and Rows, all in the GraphML namespace; the final writeEndElement
   * closes Table.
   */
  protected void writeTableAttributes(Root root, XmlWriter writer, WriteContext context) {
    writer.writeStartElement("Table", "http://www.yworks.com/xml/graphml").
            writeAttribute("defaultMinimumColumnWidth", root.getDefaultMinimumColumnWidth()).
            writeAttribute("defaultColumnWidth", root.getDefaultColumnWidth()).
            writeAttribute("defaultMinimumRowHeight", root.getDefaultMinimumRowHeight()).
            writeAttribute("defaultRowHeight", root.getDefaultRowHeight()).
            writeAttribute("autoResizeTable", root.isAutoResizeTable());

    this.writeInsets(root.getDefaultColumnInsets(), "DefaultColumnInsets", writer);
    this.writeInsets(root.getDefaultRowInsets(), "DefaultRowInsets", writer);

    GraphStore g = root.getTable();
    this.writeInsets(g.getDefaultInsets(), "Insets", writer);

    this.writeColumns(g.getColumns(), writer, context);
    this.writeRows(g.getRows(), writer, context);

    writer.writeEndElement();
  }

  /**
   * An empty list produces no Columns element at all, so leaf columns carry no empty wrapper.
   */
  private void writeColumns(List cols, XmlWriter writer, WriteContext context) {
    int variant = Flags.variant;
    if (!cols.isEmpty()) {
      writer.writeStartElement("Columns", "http://www.yworks.com/xml/graphml");

      for (Iterator it = cols.iterator(); it.hasNext(); ) {
        this.writeColumn((Block) it.next(), writer, context);

        if (variant != 0) {
          return;
        }
      }

      writer.writeEndElement();
    }
  }

  /**
   * Recurses through writeColumns on the column's own sub-columns, so the XML nesting mirrors the
   * column tree; it needs the IdAssigner that writeGraph registers in the context.
   */
  protected void writeColumn(Block column, XmlWriter writer, WriteContext context) {
    XmlWriter xmlWriter = writer.writeStartElement("Column", "http://www.yworks.com/xml/graphml");

    IdAssigner assigner = (IdAssigner) context.lookup(IdAssigner.class);

    xmlWriter.writeStringAttribute("id", assigner.getId(column)).
            writeAttribute("minimumWidth", column.getMinimumWidth()).writeAttribute("width", column.getWidth());

    writeInsets(column.getInsets(), "Insets", writer);

    writeColumns(column.getColumns(), writer, context);

    writer.writeEndElement();
  }

  /**
   * Same shape as writeColumns: an empty list writes nothing, otherwise one Rows element wraps
   * every row.
   */
  private void writeRows(List rows, XmlWriter writer, WriteContext context) {
    int variant = Flags.variant;
    if (!rows.isEmpty()) {
      writer.writeStartElement("Rows", "http://www.yworks.com/xml/graphml");

      for (Iterator it = rows.iterator(); it.hasNext(); ) {
        this.writeRow((NodeState) it.next(), writer, context);

        if (variant != 0) {
          return;
        }
      }

      writer.writeEndElement();
    }
  }

  /**
   * Recurses through writeRows on the row's sub-rows and, like writeColumn, needs the IdAssigner
   * from the context for its id attribute.
   */
  protected void writeRow(NodeState row, XmlWriter writer, WriteContext context) {
    XmlWriter xmlWriter = writer.writeStartElement("Row", "http://www.yworks.com/xml/graphml");

    IdAssigner assigner = (IdAssigner) context.lookup(IdAssigner.class);

    xmlWriter.writeStringAttribute("id", assigner.getId(row)).
            writeAttribute("minimumHeight", row.getMinimumHeight()).writeAttribute("height", row.getHeight());

    writeInsets(row.getInsets(), "Insets", writer);

    writeRows(row.getRows(), writer, context);

    writer.writeEndElement();
  }

  /**
   * Writes a self-closing element with four numeric attributes; parseInsets reads them back and
   * treats any missing attribute as 0.
   */
  private void writeInsets(Insets2 insets, String tag, XmlWriter writer) {
    writer.writeStartElement(tag, "http://www.yworks.com/xml/graphml").
            writeAttribute("top", insets.top).writeAttribute("left", insets.left).
            writeAttribute("bottom", insets.bottom).writeAttribute("right", insets.right).
            writeEndElement();
  }

  /**
   * A child whose model is a Subgraph goes to GroupSerializer(true), a Group2 to
   * GroupSerializer(false), and any other child goes to the base class.
   */
  protected void writeChild(GraphElement label, XmlWriter xmlWriter, WriteContext context) throws WriteException {
    int variant = Flags.variant;
    GraphData g = label.getModel();

    if (g instanceof Subgraph) {
      new GroupSerializer(true).serialize(label, xmlWriter, context);
      if (variant == 0) {
        return;
      }
    }

    if (g instanceof Group2) {
      new GroupSerializer(false).serialize(label, xmlWriter, context);
      if (variant == 0) {
        return;
      }
    }

    super.writeChild(label, xmlWriter, context);
  }

  public void readGraph(Realizer g, Node node, XmlReadContext context) throws ReadException {
    ReadContextWrapper wr = new ReadContextWrapper(context);

    // Column and row readers register their id attributes here; the registry exists only for this
    // read.
    wr.setLookup(NodeRegistry.class, new NodeRegistry());

    Root root = (Root) g;
    Node tableNode = XmlReader.getChildElement(node, "Table", "http://www.yworks.com/xml/graphml");

    if (null != tableNode) {
      readTableAttributes(root, tableNode, wr);
    }

    // The flag may just have been set from the Table element. It stays off while the base class
    // reads the child elements, and it is turned back on only if it was on before.
    boolean autoResize = root.isAutoResizeTable();

    if (autoResize) {
      root.setAutoResizeTable(false);
    }

    super.readGraph(g, node, wr);

    if (autoResize) {
      root.setAutoResizeTable(true);
    }
  }

  /**
   * Each default is taken from its attribute, or kept from the root when the attribute is absent,
   * and the root value is set to 0 while the children are read. The kept values are applied at the
   * end. For example, defaultColumnWidth="80" gives 80 locally, 0 on the root during reading, then
   * 80. A non-numeric value makes Double.parseDouble throw NumberFormatException, which is not
   * caught here.
   */
  public void readTableAttributes(Root root, Node node, XmlReadContext context) {
    int variant = Flags.variant;

    NamedNodeMap atts = node.getAttributes();

    double width;

    Node att = atts.getNamedItem("defaultColumnWidth");

    if (null != att) {
      width = Double.parseDouble(att.getNodeValue());
    } else {
      width = root.getDefaultColumnWidth();
    }

    root.setDefaultColumnWidth(0.0D);

    double minWidth;

    att = atts.getNamedItem("defaultMinimumColumnWidth");

    if (null != att) {
      minWidth = Double.parseDouble(att.getNodeValue());
    } else {
      minWidth = root.getDefaultMinimumColumnWidth();
    }

    root.setDefaultMinimumColumnWidth(0.0D);

    double height;

    att = atts.getNamedItem("defaultRowHeight");

    if (null != att) {
      height = Double.parseDouble(att.getNodeValue());
    } else {
      height = root.getDefaultRowHeight();
    }

    root.setDefaultRowHeight(0.0D);

    double minHeight;

    att = atts.getNamedItem("defaultMinimumRowHeight");

    if (null != att) {
      minHeight = Double.parseDouble(att.getNodeValue());
    } else {
      minHeight = root.getDefaultMinimumRowHeight();
    }

    root.setDefaultMinimumRowHeight(0.0D);

    boolean autoResize;

    att = atts.getNamedItem("autoResizeTable");

    if (null != att) {
      // Boolean.valueOf gives true only for "true" in any letter case; any other text gives false.
      autoResize = Boolean.valueOf(att.getNodeValue());
    } else {
      autoResize = root.isAutoResizeTable();
    }

    // The default insets are cleared on the root and kept locally, so the child handlers see null
    // until the values are put back below.
    Insets2 colInsets = root.getDefaultColumnInsets();
    root.setDefaultColumnInsets(null);

    Insets2 rowInsets = root.getDefaultRowInsets();
    root.setDefaultRowInsets(null);

    // Auto-resize is also off while the handlers read columns and rows; the parsed or previous
    // value is applied at the end.
    root.setAutoResizeTable(false);

    // the handler may replace the default insets while reading the child elements
    Insets2[] insetsArray = new Insets2[]{colInsets, rowInsets};

    // Slot 0 holds the column insets and slot 1 the row insets; the handler may overwrite either
    // slot, and the results are read back from the array afterwards.
    forEachGraphmlChild(node, new TableChildHandler(this, insetsArray, root, context));

    colInsets = insetsArray[0];
    rowInsets = insetsArray[1];

    // When the file holds no replacement insets, the insets the root had before reading are
    // restored unchanged.
    root.setDefaultColumnInsets(colInsets);
    root.setDefaultRowInsets(rowInsets);

    root.setDefaultColumnWidth(width);
    root.setDefaultMinimumColumnWidth(minWidth);
    root.setDefaultRowHeight(height);
    root.setDefaultMinimumRowHeight(minHeight);
    root.setAutoResizeTable(autoResize);

    if (variant != 0) {
      Counter.count++;
    }
  }

  private void readColumns(Group parent, Node parentNode, XmlReadContext context) {
    forEachGraphmlChild(parentNode, new ColumnListHandler(this, parent, context));
  }

  /**
   * The id is registered before the nested elements are read, so the registry maps it to this
   * column. An absent minimumWidth or width leaves the column's current value as it is.
   */
  protected void readColumn(Block column, Node node, XmlReadContext context) {
    NamedNodeMap atts = node.getAttributes();

    Node att = atts.getNamedItem("id");

    if (null != att) {
      NodeRegistry registry = (NodeRegistry) context.lookup(NodeRegistry.class);
      registry.register(att.getNodeValue(), column);
    }

    att = atts.getNamedItem("minimumWidth");

    if (null != att) {
      column.setMinimumWidth(Double.parseDouble(att.getNodeValue()));
    }

    att = atts.getNamedItem("width");

    if (null != att) {
      column.setWidth(Double.parseDouble(att.getNodeValue()));
    }

    forEachGraphmlChild(node, new ColumnChildHandler(this, column, context));
  }

  private void readRows(NodeList2 nodeList, Node parentNode, XmlReadContext context) {
    forEachGraphmlChild(parentNode, new RowListHandler(this, nodeList, context));
  }

  /**
   * Mirrors readColumn for rows: it registers the id, applies minimumHeight and height only when
   * present, then hands the nested elements to RowChildHandler.
   */
  protected void readRow(NodeState row, Node node, XmlReadContext context) {
    NamedNodeMap atts = node.getAttributes();

    Node att = atts.getNamedItem("id");

    if (null != att) {
      NodeRegistry registry = (NodeRegistry) context.lookup(NodeRegistry.class);
      registry.register(att.getNodeValue(), row);
    }

    att = atts.getNamedItem("minimumHeight");

    if (null != att) {
      row.setMinimumHeight(Double.parseDouble(att.getNodeValue()));
    }

    att = atts.getNamedItem("height");

    if (null != att) {
      row.setHeight(Double.parseDouble(att.getNodeValue()));
    }

    forEachGraphmlChild(node, new RowChildHandler(this, row, context));
  }

  /**
   * Each side defaults to 0 when its attribute is missing; for example, top="2" left="3" yields
   * insets (2, 3, 0, 0).
   */
  private static Insets2 parseInsets(Node node) {
    NamedNodeMap atts = node.getAttributes();

    Node att = atts.getNamedItem("top");
    double top = 0D;

    if (null != att) {
      top = Double.parseDouble(att.getNodeValue());
    }

    att = atts.getNamedItem("left");
    double left = 0D;

    if (null != att) {
      left = Double.parseDouble(att.getNodeValue());
    }

    att = atts.getNamedItem("bottom");
    double bottom = 0D;

    if (null != att) {
      bottom = Double.parseDouble(att.getNodeValue());
    }

    att = atts.getNamedItem("right");
    double right = 0D;

    if (null != att) {
      right = Double.parseDouble(att.getNodeValue());
    }

    return new Insets2(top, left, bottom, right);
  }

  /**
   * When GroupNodeReader accepts the node, it creates the element, reads its content and adds it
   * to the realizer before returning. Other nodes go to the base class.
   */
  protected void readElement(Realizer g2, Node node, XmlReadContext context) throws ReadException {
    boolean lenient = isLenient();

    try {
      if (GroupNodeReader.accepts(node)) {
        GroupNodeReader r = new GroupNodeReader((Root) g2);
        GraphElement label = r.createElement(context, node);
        r.readContent(context, node, label);
        g2.addElement(label);

        if (Flags.variant == 0) {
          return;
        }
      }

      super.readElement(g2, node, context);
    } catch (ReadException readException) {
      // In lenient mode a failing child element is dropped without a trace, and the exception does
      // not reach the caller.
      if (!lenient) {
        throw readException;
      }
    } catch (RuntimeException ignoreEx) {
      if (!lenient) {
        throw ignoreEx;
      }
    }
  }

  /**
   * Passes every element child in the GraphML namespace to the handler until it returns false.
   */
  private static void forEachGraphmlChild(Node parentNode, NodeFilter nf) {
    // Text, comments and elements in other namespaces are skipped without calling the handler. The
    // child count is read once, before the loop.
    int variant = Flags.variant;
    NodeList nl = parentNode.getChildNodes();

    if (nl != null) {
      int i = 0;
      for (int l = nl.getLength(); i < l; i++) {
        Node node = nl.item(i);

        if (Node.ELEMENT_NODE == node.getNodeType()
                && "http://www.yworks.com/xml/graphml".equals(node.getNamespaceURI())
                && !nf.accept(node)) {
          return;
        }

        if (variant != 0) {
          break;
        }
      }
    }
  }

  /**
   * Package-level entry point to parseInsets for the handler classes.
   */
  static Insets2 readInsets(Node node) {
    return parseInsets(node);
  }

  /**
   * Package-level entry point that lets the handler classes reach the private readColumns of a
   * given serializer.
   */
  static void readColumnsOf(TableSerializer serializer, Group parent, Node parentNode, XmlReadContext context) {
    serializer.readColumns(parent, parentNode, context);
  }

  /**
   * Package-level entry point to the private readRows, with the serializer passed in explicitly.
   */
  static void readRowsOf(TableSerializer serializer, NodeList2 nodeList, Node parentNode, XmlReadContext context) {
    serializer.readRows(nodeList, parentNode, context);
  }

  /**
   * Package-level entry point to forEachGraphmlChild, so the handlers use the same namespace
   * filtering.
   */
  static void forEachChild(Node parentNode, NodeFilter nf) {
    forEachGraphmlChild(parentNode, nf);
  }
}
