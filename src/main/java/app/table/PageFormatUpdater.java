/*
 * Runnable that, when run, applies the page format captured at construction to the view of the
 * given page setup action.
 */
package app.table;

import java.awt.print.PageFormat;

class PageFormatUpdater implements Runnable {
   private final PageFormat newPageFormat;
   private final PageSetupAction owner;

   PageFormatUpdater(PageSetupAction owner, PageFormat newPageFormat) {
      this.owner = owner;
      this.newPageFormat = newPageFormat;
   }

   public void run() {
      PageSetupAction.accessView(this.owner).setPageFormat(this.newPageFormat);
   }
}
