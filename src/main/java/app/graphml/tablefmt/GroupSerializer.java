package app.graphml.tablefmt;

import app.io.graphml.write.WriteContext;
import app.io.graphml.write.WriteException;
import app.io.graphml.write.XmlWriter;
import app.table.GraphElement;

/**
 * Writes a label bound to a column or a row as a GroupLabel element that names the column or
 * row by the id the IdAssigner of the context gives it.
 */
class GroupSerializer {
  private final boolean column;

  GroupSerializer(boolean column) {
    this.column = column;
  }

  void serialize(GraphElement label, XmlWriter writer, WriteContext context) throws WriteException {
    IdAssigner ids = (IdAssigner) context.lookup(IdAssigner.class);
    if (ids == null || label.getOffset() == null) {
      throw new WriteException("label without " + (column ? "column" : "row"));
    }
    writer.writeStartElement("GroupLabel", null)
        .writeStringAttribute(column ? "column" : "row", ids.getId(label.getOffset()))
        .writeStringAttribute("text", label.getText()).writeEndElement();
  }
}
