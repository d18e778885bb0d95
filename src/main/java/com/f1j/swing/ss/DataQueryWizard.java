/*
 * Runs a multi-page wizard that edits a data source, a query on it and a data range on a sheet of
 * the given JBook. createWizardPanel builds a DataWizardPanel with 17 pages, and the constructor
 * picks the start page from the step argument. setDataRange, setQuery and setDataSource pass
 * objects down to the panel, each filling in what the next one depends on. applyQueryRanges and
 * applySourceRanges move ranges whose placement is 2 to the current sheet after inserting a sheet,
 * reset each placement to 0, and then refresh. configureBook sets up the small preview books that
 * createPreviewBook returns.
 */
package com.f1j.swing.ss;

import com.f1j.data.DataRange;
import com.f1j.data.DataRangeImpl;
import com.f1j.data.query.DataQuery;
import com.f1j.data.source.Source;
import com.f1j.ss.Sheet;
import com.f1j.stdgui.Resources;
import com.f1j.swing.JBook;
import com.f1j.swing.tools.WizardBase;
import com.f1j.swing.tools.WizardPanel;
import com.f1j.util.F1Exception;

import java.awt.Dimension;

public class DataQueryWizard extends WizardBase {
   private JBook book;
   private boolean rangesEnabled = true;
   /**
    * The requested step is kept so getStep can report it later.
    */
   private int step;

   public DataQueryWizard(JBook book, int step) {
      super(book, book.getAdapter(), Resources.getResources(book.getBook().getGroup()), 643);
      this.book = book;
      this.setTitle(this.resources.getString(498));
      this.step = step;
      ((DataWizardPanel)this.wizardPanel).setBook(book);
      // Finish is turned on here even though createWizardPanel starts with it off.
      this.wizardPanel.setFinishEnabled(true);
      // pick the page the wizard starts on for the requested step
      switch(step) {
      case 1:
         this.startPage = 8;
         return;
      case 2:
         this.startPage = 8;
         return;
      case 3:
         this.wizardPanel.setNextEnabled(false);
         this.startPage = 6;
         return;
      case 4:
         this.startPage = 6;
         return;
      case 5:
         this.wizardPanel.setNextEnabled(false);
         this.startPage = 5;
         return;
      case 6:
         this.startPage = 0;
         return;
      case 7:
         this.startPage = 0;
         return;
      case 8:
         this.startPage = 5;
         return;
      case 9:
         this.startPage = 8;
         return;
      case 10:
         this.startPage = 8;
      // Step 10 falls into the empty default, which has the same effect as returning.
      default:
      }
   }

   protected void applyQueryRanges() throws Throwable {
      // After setRangesEnabled(false) this method does nothing.
      if (this.rangesEnabled) {
         // The sheet is read before any sheet is inserted, because the range being moved belongs
         // to this sheet's range collection.
         Sheet sheet = this.getJBook().getBook().getSheet(this.getJBook().getSheet());
         DataWizardPanel panel = (DataWizardPanel)this.wizardPanel;
         DataQuery[] queries = panel.getQueryCollection().get();
         // A null query collection ends the method; a query whose range array is null is skipped
         // and gets no refresh.
         if (queries == null) {
            return;
         }

         for(int i = 0; i < queries.length; ++i) {
            DataRange[] ranges = queries[i].getDataRanges();
            if (ranges != null) {
               for(int j = 0; j < ranges.length; ++j) {
                  // Each range with placement 2 gets its own inserted sheet, so two such ranges
                  // insert two sheets.
                  if (((DataRangeImpl)ranges[j]).getPlacement() == 2) {
                     this.book.insertSheets(0, 1);
                     this.copyRangeToSheet(sheet, ranges[j].getRowNumber(), ranges[j].getColumnNumber(), ranges[j]);
                  }

                  ((DataRangeImpl)ranges[j]).setPlacement((short)0);
               }

               // The collection is refreshed once for each query that has a non-null range array.
               panel.getQueryCollection().refresh();
            }
         }
      }

   }

   /**
    * Works like applyQueryRanges, but on the data source's own ranges, and refreshes the book's
    * data source collection once at the end.
    */
   protected void applySourceRanges() throws Throwable {
      if (this.rangesEnabled) {
         Sheet sheet = this.getJBook().getBook().getSheet(this.getJBook().getSheet());
         DataRange[] ranges = ((DataWizardPanel)this.wizardPanel).getDataSource().getDataRanges();
         if (ranges != null) {
            for(int i = 0; i < ranges.length; ++i) {
               if (((DataRangeImpl)ranges[i]).getPlacement() == 2) {
                  this.book.insertSheets(0, 1);
                  this.copyRangeToSheet(sheet, ranges[i].getRowNumber(), ranges[i].getColumnNumber(), ranges[i]);
               }

               ((DataRangeImpl)ranges[i]).setPlacement((short)0);
            }

            this.book.getDataSourceCollection().refresh();
         }
      }

   }

   public JBook createPreviewBook() {
      // Each call builds a separate book, so previews do not share state.
      JBook wizardBook = new JBook();
      this.configureBook(wizardBook);
      return wizardBook;
   }

   protected WizardPanel createWizardPanel() {
      this.wizardPanel = new DataWizardPanel(this.resources);
      this.wizardPanel.setBackEnabled(false);
      this.wizardPanel.setNextEnabled(true);
      this.wizardPanel.setFinishEnabled(false);
      this.wizardPanel.setCancelEnabled(true);
      // The count must cover indices 0 to 16 set below; the start pages chosen in the constructor
      // refer to these indices.
      this.wizardPanel.setPageCount(17);
      this.wizardPanel.setPage(0, new SourceChoicePage(this));
      this.wizardPanel.setPage(1, new DriverPage(this));
      this.wizardPanel.setPage(2, new UrlPage(this));
      this.wizardPanel.setPage(3, new UserPage(this));
      this.wizardPanel.setPage(4, new PasswordPage(this));
      this.wizardPanel.setPage(5, new QueryChoicePage(this));
      this.wizardPanel.setPage(6, new SqlPage(this));
      this.wizardPanel.setPage(7, new ResultPage(this));
      this.wizardPanel.setPage(8, new RangeChoicePage(this));
      this.wizardPanel.setPage(9, new SheetChoicePage(this));
      this.wizardPanel.setPage(10, new FirstRowPage(this));
      this.wizardPanel.setPage(11, new FirstColumnPage(this));
      this.wizardPanel.setPage(12, new RefreshNowPage(this));
      this.wizardPanel.setPage(13, new RefreshScopePage(this));
      this.wizardPanel.setPage(14, new SummaryPage(this));
      this.wizardPanel.setPage(15, new SourceErrorPage(this));
      this.wizardPanel.setPage(16, new QueryErrorPage(this));
      return this.wizardPanel;
   }

   public void configureBook(JBook wizardBook) {
      // The lock is held for every setting, and finally releases it even when an F1Exception stops
      // the setup partway and the remaining settings are skipped.
      wizardBook.getLock();

      try {
         wizardBook.setGroup("wizard");
         wizardBook.setShowEditBar(false);
         wizardBook.setShowEditBarCellRef(false);
         wizardBook.setShowTabs((short)0);
         wizardBook.setShowTypeMarkers(false);
         wizardBook.setShowRowHeading(false);
         wizardBook.setAllowEditHeaders(false);
         wizardBook.setAllowShortcutMenus(false);
         wizardBook.setAllowLockedCellsErrMsg(false);
         wizardBook.setMaxRow(50);
         wizardBook.setMaxCol(100);

         // The loop bound matches setMaxCol(100), so every column's heading text is set to empty.
         for(int i = 0; i < 100; ++i) {
            wizardBook.setColText(i, "");
         }

         int resolution = this.getToolkit().getScreenResolution();
         // The size is 3 by 1.5 inches at screen resolution; at 96 dpi that is 288 by 144 pixels.
         wizardBook.setPreferredSize(new Dimension(resolution * 300 / 100, resolution * 150 / 100));
         // The returned locale is discarded.
         wizardBook.getBook().getGroup().getUILocale();
         wizardBook.setDefaultFont("Monospaced", 200);
         wizardBook.setColWidthAuto(0, 0, 100, 50, true);
         // Protection is turned on for the first sheet, and the locked-cell error message was
         // turned off above.
         wizardBook.getBook().getSheet(0).setEnableProtection(true);
         wizardBook.setShowHScrollBar((short)0);
         wizardBook.setShowVScrollBar((short)1);
         wizardBook.setVisible(true);
      } catch (F1Exception e) {
      } finally {
         wizardBook.releaseLock();
      }

   }

   public DataQuery getQuery() {
      return ((DataWizardPanel)this.wizardPanel).getQuery();
   }

   public DataRange getDataRange() {
      return ((DataWizardPanel)this.wizardPanel).getDataRange();
   }

   public Source getDataSource() {
      return ((DataWizardPanel)this.wizardPanel).getDataSource();
   }

   public JBook getJBook() {
      return this.book;
   }

   public int getStep() {
      return this.step;
   }

   protected boolean applyAndRefresh() throws Throwable {
      boolean ok = super.applyAndRefresh();
      // The range is added to the collection only after the base apply succeeds, and only when the
      // panel reports it as new.
      if (ok && ((DataWizardPanel)this.wizardPanel).isNewRange()) {
         ((DataWizardPanel)this.wizardPanel).getRangeCollection().add((DataRangeImpl)((DataWizardPanel)this.wizardPanel).getDataRange());
      }

      return ok;
   }

   private void copyRangeToSheet(Sheet oldSheet, int row, int column, DataRange oldRange) throws Throwable {
      DataWizardPanel panel = (DataWizardPanel)this.wizardPanel;
      // The target is whatever sheet is current in the book when this is called, not the sheet
      // passed in.
      Sheet newSheet = this.book.getBook().getSheet(this.book.getSheet());
      // The range keeps the same row and column on the target sheet.
      oldSheet.getDataRangeCollection().move(panel.getDataSource(), oldRange, newSheet, row, column);
   }

   public void setRangesEnabled(boolean value) {
      this.rangesEnabled = value;
   }

   public void setQuery(DataQuery query) {
      ((DataWizardPanel)this.wizardPanel).setQuery(query);
      // The query's own source is also passed on, so the panel's source matches the query.
      this.setDataSource(query.getDataSource());
   }

   public void setDataRange(DataRange range) {
      ((DataWizardPanel)this.wizardPanel).setDataRange(range);
      DataQuery query;
      // A range that has a query sets both query and source through setQuery; otherwise the source
      // holding the range is looked up in the book's collection.
      if ((query = range.getQuery()) != null) {
         this.setQuery(query);
      } else {
         this.setDataSource(this.book.getBook().getDataSourceCollection().find(range));
      }

   }

   public void setDataSource(Source source) {
      DataWizardPanel panel = (DataWizardPanel)this.wizardPanel;
      // A null source, such as a failed lookup, leaves the panel's current source unchanged.
      if (source != null) {
         panel.setDataSource(source);
      }

   }
}
