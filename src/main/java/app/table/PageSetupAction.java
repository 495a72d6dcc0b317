/*
 * Shows the printer job's page dialog starting from the view's format and hands a different result
 * to a PageFormatUpdater run later on the event thread, which reaches the view through accessView.
 */
package app.table;

import java.awt.event.ActionEvent;
import java.awt.print.PageFormat;
import java.awt.print.PrinterJob;
import javax.swing.AbstractAction;
import javax.swing.SwingUtilities;

/**
 * Shows the page dialog and gives the view the page format chosen.
 */
public class PageSetupAction extends AbstractAction {

    private final GraphView view;

    public PageSetupAction( final GraphView view ) {
      super("Page Setup");
      this.view = view;
    }

    public void actionPerformed( final ActionEvent e ) {
      final PageFormat chosen = PrinterJob.getPrinterJob().pageDialog(view.getPageFormat());
      // A reference test: pageDialog hands back the very object it was given when the dialog is
      // cancelled.
      if ( chosen != view.getPageFormat() ) {
        SwingUtilities.invokeLater(new PageFormatUpdater(this, chosen));
      }
    }

    static GraphView accessView( final PageSetupAction action ) {
      return action.view;
    }
}
