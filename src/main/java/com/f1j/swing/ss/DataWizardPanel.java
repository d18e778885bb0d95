package com.f1j.swing.ss;

import com.f1j.data.DataRange;
import com.f1j.data.DataRangeCollection;
import com.f1j.data.DataRangeImpl;
import com.f1j.data.query.DataQuery;
import com.f1j.data.query.QueryCollection;
import com.f1j.data.source.Source;
import com.f1j.ss.SelectionModel;
import com.f1j.ss.Sheet;
import com.f1j.swing.JBook;
import com.f1j.swing.tools.WizardPanel;
import com.f1j.util.RscBase;

/**
 * The pages of the data query wizard and what they choose: the source, the query's SQL and the
 * range that shows its result. Nothing joins the book before Finish. The pages are: 0 a new or an
 * existing source; 1 to 4 the driver, URL, user and password of a new source, which is tried on
 * leaving page 4; 5 a new or an existing query; 6 its SQL, run on leaving; 7 the result; 8 the
 * range; 9 this sheet or a new one; 10 the row; 11 the column; 12 placing now or at a later
 * refresh; 13 what to refresh; 14 a summary; 15 the connection's error; 16 the query's error.
 */
public class DataWizardPanel extends WizardPanel {

   static final int CONNECTION_ERROR = 15;
   static final int QUERY_ERROR = 16;

   JBook book;
   Source source;
   DataQuery query;
   String sql = "";
   DataRange range;
   boolean newRange;
   String driver = "", url = "", user = "";
   int row, col;
   short placement;
   boolean allSources;
   Object[][] result;
   String error;

   public DataWizardPanel(RscBase resources) {
      super(resources);
   }

   /**
    * A new range starts at the book's active cell.
    */
   public void setBook(JBook book) {
      this.book = book;
      SelectionModel selection = book.getSSView().getSelection();
      row = selection.getActiveRow();
      col = selection.getActiveCol();
   }

   public Source getDataSource() {
      return source;
   }

   public void setDataSource(Source source) {
      this.source = source;
   }

   public DataQuery getQuery() {
      return query;
   }

   public void setQuery(DataQuery query) {
      this.query = query;
      sql = query.getSql();
   }

   public DataRange getDataRange() {
      return range;
   }

   public void setDataRange(DataRange range) {
      this.range = range;
      row = range.getRowNumber();
      col = range.getColumnNumber();
   }

   public boolean isNewRange() {
      return newRange;
   }

   public QueryCollection getQueryCollection() {
      return source.getQueryCollection();
   }

   public DataRangeCollection getRangeCollection() {
      return getSheet().getDataRangeCollection();
   }

   Sheet getSheet() {
      return book.getBook().getSheet(book.getSheet());
   }

   /**
    * The sheet's name, or a new sheet, with the row and column counted from 1.
    */
   String getPlace(String sheetName, int row, int col) {
      return RscBase.substitute(wizard.resources.getString(868), sheetName, Integer.toString(row + 1), Integer.toString(col + 1));
   }

   /**
    * The text as a label that breaks its lines.
    */
   static String wrap(String text) {
      return "<html><p style='width:320px'>" + text.replace("&", "&amp;").replace("<", "&lt;");
   }

   /**
    * Takes the values of the page shown and runs the query, then puts the source, the query and
    * the range in the book, and places and refreshes through the wizard. A page that ends in an
    * error is shown instead; a query that fails puts nothing in the book.
    */
   protected boolean apply() throws Throwable {
      int page = takeValues();
      if (page >= CONNECTION_ERROR) {
         goTo(page);
         return false;
      }
      if (source == null) {
         return true;
      }
      try {
         if (sql.length() > 0) {
            source.execute(sql);
            if (query == null) {
               query = new DataQuery(source, sql);
            } else {
               query.setSql(sql);
            }
            source.getQueryCollection().add(query);
            if (range == null) {
               range = new DataRangeImpl(query, getSheet(), row, col);
               newRange = true;
            } else if (range.getRowNumber() != row || range.getColumnNumber() != col) {
               getRangeCollection().move(source, range, getSheet(), row, col);
            }
            ((DataRangeImpl)range).setPlacement(placement);
         }
         book.getDataSourceCollection().add(source);
         if (allSources) {
            ((DataQueryWizard)wizard).applySourceRanges();
         } else {
            ((DataQueryWizard)wizard).applyQueryRanges();
         }
      } catch (Exception e) {
         error = e.getMessage();
         goTo(QUERY_ERROR);
         return false;
      }
      book.repaint();
      return true;
   }
}
