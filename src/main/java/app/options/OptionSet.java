package app.options;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Named option values of a module, in the order they were set, with a dialog to edit them.
 */
public class OptionSet {
  private final String title;
  private final Map values = new LinkedHashMap();

  public OptionSet(String title) {
    this.title = title;
  }

  public void setValue(String name, Object value) {
    this.values.put(name, value);
  }

  /**
   * The value set under name, or null.
   */
  public Object getValue(String name) {
    return this.values.get(name);
  }

  /**
   * Shows a modal dialog with one editor per option: a check box for a Boolean, a colour button
   * for a Color and a text field for anything else. Returns true when it is confirmed with OK; only
   * then are the edited values taken. owner may be null.
   */
  public boolean showDialog(JFrame owner) {
    JPanel panel = new JPanel(new GridLayout(0, 2, 6, 4));
    Map editors = new LinkedHashMap();
    for (Iterator it = this.values.entrySet().iterator(); it.hasNext();) {
      Map.Entry entry = (Map.Entry) it.next();
      JComponent editor = createEditor(entry.getValue());
      editors.put(entry.getKey(), editor);
      panel.add(new JLabel((String) entry.getKey()));
      panel.add(editor);
    }
    if (JOptionPane.showConfirmDialog(owner, panel, this.title, JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) != JOptionPane.OK_OPTION) {
      return false;
    }
    for (Iterator it = editors.entrySet().iterator(); it.hasNext();) {
      Map.Entry entry = (Map.Entry) it.next();
      this.values.put(entry.getKey(), readEditor((JComponent) entry.getValue(), this.values.get(entry.getKey())));
    }
    return true;
  }

  private static JComponent createEditor(Object value) {
    if (value instanceof Boolean) {
      return new JCheckBox("", ((Boolean) value).booleanValue());
    }
    if (value instanceof Color) {
      final JButton button = new JButton(" ");
      button.setBackground((Color) value);
      button.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent event) {
          Color color = JColorChooser.showDialog(button, "", button.getBackground());
          if (color != null) {
            button.setBackground(color);
          }
        }
      });
      return button;
    }
    return new JTextField(value == null ? "" : value.toString(), 12);
  }

  /**
   * Reads an editor back into the type of the old value; text that does not parse keeps it.
   */
  private static Object readEditor(JComponent editor, Object old) {
    if (editor instanceof JCheckBox) {
      return Boolean.valueOf(((JCheckBox) editor).isSelected());
    }
    if (editor instanceof JButton) {
      return editor.getBackground();
    }
    String text = ((JTextField) editor).getText().trim();
    try {
      if (old instanceof Integer) {
        return Integer.valueOf(text);
      }
      if (old instanceof Double) {
        return Double.valueOf(text);
      }
    } catch (NumberFormatException e) {
      return old;
    }
    return text;
  }
}
