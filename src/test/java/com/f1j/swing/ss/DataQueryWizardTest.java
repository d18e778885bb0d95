/*
 * Drives a DataQueryWizard end to end against a throwaway H2 table. Each wizard is built on the
 * Swing event thread and shown, then its controls are filled by id and its buttons pressed, with
 * checks on which page is current. The JBook field is the state the tests share: each Finish
 * writes sources, queries and data ranges into it, and a second wizard opened on one of those
 * ranges reads them back. Every UI call goes through SheetDialogTest.run, so it has completed on
 * the event thread before the next lookup, and await polls for the dialog to appear or close.
 */
package com.f1j.swing.ss;

import static com.f1j.swing.ss.SheetDialogTest.await;
import static com.f1j.swing.ss.SheetDialogTest.run;
import static org.junit.jupiter.api.Assertions.*;

import com.f1j.data.DataRange;
import com.f1j.data.source.Source;
import com.f1j.ss.Sheet;
import com.f1j.swing.JBook;
import com.f1j.swing.tools.WizardPage;

import java.awt.Component;
import java.awt.Container;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Drives the data query wizard over a JBook as the Designer opens it: for a new query (step 6)
 * and for a range on the sheet (step 1), against an H2 database in memory.
 */
class DataQueryWizardTest {

   /**
    * DB_CLOSE_DELAY=-1 keeps the named in-memory database alive after each connection closes, so
    * the short connections of sql() and the wizard's own connections all see the same PEOPLE
    * table.
    */
   private static final String URL = "jdbc:h2:mem:wizard;DB_CLOSE_DELAY=-1";
   private final JBook book = new JBook();
   private DataQueryWizard wizard;

   /**
    * The database lives for the whole JVM, so the table is dropped and rebuilt before each test.
    * Every test then starts from exactly two rows: Ann aged 30 and Bob aged 40.
    */
   @BeforeEach
   void createTable() throws Exception {
      sql("DROP TABLE IF EXISTS PEOPLE");
      sql("CREATE TABLE PEOPLE (NAME VARCHAR(20), AGE INT)");
      sql("INSERT INTO PEOPLE VALUES (?, ?)", "Ann", 30);
      sql("INSERT INTO PEOPLE VALUES (?, ?)", "Bob", 40);
   }

   /**
    * Opens a fresh connection for each statement and binds the values to the ? markers in order;
    * JDBC positions are 1-based, so values[0] fills marker 1.
    */
   private static void sql(String text, Object... values) throws Exception {
      try (Connection c = DriverManager.getConnection(URL, "sa", ""); PreparedStatement s = c.prepareStatement(text)) {
         for (int i = 0; i < values.length; i++) {
            s.setObject(i + 1, values[i]);
         }
         s.execute();
      }
   }

   /**
    * Builds the wizard at the given step on the event thread and attaches the range only when one
    * is given. setVisible is queued with invokeLater rather than waited on, because a modal
    * dialog's setVisible does not return until it closes; await then polls until the wizard is on
    * screen.
    */
   private void open(int step, DataRange range) throws Exception {
      run(() -> {
         wizard = new DataQueryWizard(book, step);
         if (range != null) {
            wizard.setDataRange(range);
         }
      });
      SwingUtilities.invokeLater(() -> wizard.setVisible(true));
      await(wizard::isShowing);
   }

   /**
    * Depth-first search for the first showing component of the given type. A null label matches
    * any component; otherwise the component must be a button whose text equals the label. The
    * isShowing check limits matches to the page on screen, so controls and buttons of other pages
    * are never picked.
    */
   private static <T extends Component> T find(Container container, Class<T> type, String label) {
      for (Component c : container.getComponents()) {
         if (type.isInstance(c) && c.isShowing() && (label == null || label.equals(((AbstractButton)c).getText()))) {
            return type.cast(c);
         }
         T found = c instanceof Container ? find((Container)c, type, label) : null;
         if (found != null) {
            return found;
         }
      }
      return null;
   }

   private void assertPage(Class<? extends WizardPage> page) {
      // The current page is the first showing WizardPage in the content pane.
      assertEquals(page, find(wizard.getContentPane(), WizardPage.class, null).getClass());
   }

   private Component control(int id) {
      // Ids are looked up in the current page's own registry, so the same id names a different
      // control on each page.
      return find(wizard.getContentPane(), WizardPage.class, null).controls.find(id);
   }

   private void type(int id, String text) throws Exception {
      run(() -> ((JTextComponent)control(id)).setText(text));
   }

   private void click(int id) throws Exception {
      run(() -> ((AbstractButton)control(id)).doClick());
   }

   /**
    * Each label is pressed in its own event-thread task, so the page change a press causes has
    * happened before the next label is looked up. Passing "Next >", "Next >" therefore advances
    * two pages.
    */
   private void press(String... labels) throws Exception {
      for (String label : labels) {
         run(() -> find(wizard.getContentPane(), AbstractButton.class, label).doClick());
      }
   }

   /**
    * Fills the pages of a new source from its driver on.
    */
   private void newSource(String driver) throws Exception {
      // Each page takes its value in control 1. The passing tests use an empty driver, while an
      // unknown class name leads to the source error page. The last two presses go past the
      // remaining pages without filling them.
      type(1, driver);
      press("Next >");
      type(1, URL);
      press("Next >");
      type(1, "sa");
      press("Next >", "Next >");
   }

   /**
    * Opens the wizard on a new query of the book's first source and writes its SQL.
    */
   private void newQueryOfFirstSource(String sql) throws Exception {
      open(6, null);
      click(2);
      run(() -> ((JList<?>)control(3)).setSelectedIndex(0));
      press("Next >", "Next >");
      type(1, sql);
   }

   private String text(Sheet sheet, int row, int col) {
      // Returns null for a cell that was never written, so an empty cell can be checked without a
      // null dereference.
      return sheet.getCell(row, col) == null ? null : sheet.getCell(row, col).text;
   }

   @Test
   void newQueryIsPlacedAtTheChosenCellAndEditingItsRangeRefreshesIt() throws Exception {
      open(6, null);
      // A wizard opened at step 6 starts on the source choice page.
      assertPage(SourceChoicePage.class);
      press("Next >");
      newSource("");
      assertPage(QueryChoicePage.class);
      press("Next >");
      type(1, "SELECT NAME, AGE FROM PEOPLE ORDER BY AGE");
      press("Next >");
      assertPage(ResultPage.class);
      // The preview has a header in row 0, so with ORDER BY AGE, row 1 is Ann and row 2 is Bob,
      // both in column 0.
      assertEquals("Bob", text(((JBook)control(1)).getBook().getSheet(0), 2, 0));
      press("Next >", "Next >", "Next >");
      // The row 2 and column 3 typed here are one-based. The header therefore lands in zero-based
      // cell (1, 2), Bob two rows below at (3, 2), and his age 40 in the next column.
      type(1, "2");
      press("Next >");
      type(1, "3");
      press("Finish");
      await(() -> !wizard.isShowing());
      Sheet sheet = book.getBook().getSheet(0);
      assertEquals("NAME", text(sheet, 1, 2));
      assertEquals("Bob", text(sheet, 3, 2));
      assertEquals(40, sheet.getCell(3, 3).value);

      // A third row is added after placement. Reopening at step 1 on the range found at cell (3,
      // 3) and finishing must requery, and ORDER BY AGE then puts Cy at row 4.
      sql("INSERT INTO PEOPLE VALUES (?, ?)", "Cy", 50);
      open(1, sheet.getDataRangeCollection().find(3, 3));
      assertPage(RangeChoicePage.class);
      // The label gives the range's one-based position, the same row and column typed earlier.
      assertEquals("Sheet1, row 2, column 3", ((JLabel)control(2)).getText());
      press("Next >", "Next >", "Next >", "Next >", "Next >");
      click(2);
      press("Next >");
      assertPage(SummaryPage.class);
      press("Finish");
      await(() -> !wizard.isShowing());
      assertEquals("Cy", text(sheet, 4, 2));
      // Editing the range keeps one source with one query rather than adding another.
      assertEquals(1, book.getDataSourceCollection().get().length);
      assertEquals(1, book.getDataSourceCollection().get()[0].getQueryCollection().get().length);
   }

   @Test
   void resultForANewSheetGoesOnASheetInsertedFirstAndMadeActive() throws Exception {
      // The source is put into the book directly, before the wizard opens.
      book.getDataSourceCollection().add(new Source("", URL, "sa", ""));
      newQueryOfFirstSource("SELECT NAME FROM PEOPLE");
      press("Next >", "Next >", "Next >");
      click(2);
      press("Finish");
      await(() -> !wizard.isShowing());
      assertEquals(2, book.getNumSheets());
      // The new sheet is inserted at index 0 and made active, which moves the original sheet to
      // index 1; that sheet's A1 stays empty.
      assertEquals(0, book.getSheet());
      Sheet added = book.getBook().getSheet(0);
      // The header sits in row 0, so the first name lands at (1, 0), and the data range is
      // anchored at (0, 0).
      assertEquals("Ann", text(added, 1, 0));
      assertNotNull(added.getDataRangeCollection().find(0, 0));
      assertNull(book.getBook().getSheet(1).getCell(0, 0));
   }

   @Test
   void badSourceAndBadQueryShowTheirErrorAndPlaceNothing() throws Exception {
      open(6, null);
      press("Next >");
      newSource("no.such.Driver");
      assertPage(SourceErrorPage.class);
      // The error page names the driver that was given.
      assertTrue(((JLabel)control(1)).getText().contains("no.such.Driver"));
      // Next from the error page leads back to the source pages, which newSource then fills with
      // the working empty driver.
      press("Next >");
      newSource("");
      press("Next >");
      type(1, "SELECT NOPE FROM PEOPLE");
      // Finish runs the query first. A bad column keeps the wizard open on the query error page,
      // which names the column, and puts neither a source nor a cell into the book.
      press("Finish");
      assertPage(QueryErrorPage.class);
      assertTrue(((JLabel)control(1)).getText().contains("NOPE"));
      assertTrue(wizard.isShowing());
      // An empty source collection returns null from get(), not an empty array.
      assertNull(book.getDataSourceCollection().get());
      assertNull(book.getBook().getSheet(0).getCell(0, 0));

      // Next from the query error page returns to the SQL page, so the query can be corrected and
      // finished.
      press("Next >");
      assertPage(SqlPage.class);
      type(1, "SELECT AGE FROM PEOPLE");
      press("Finish");
      await(() -> !wizard.isShowing());
      // With no position chosen, the result starts at A1, header first.
      assertEquals("AGE", text(book.getBook().getSheet(0), 0, 0));
   }

   @Test
   void finishOnTheQueryErrorPutsNothingInTheBookAndALaterQueryOfTheSourceIsPlaced() throws Exception {
      Source source = new Source("", URL, "sa", "");
      book.getDataSourceCollection().add(source);
      newQueryOfFirstSource("SELECT NAME FROM NO_SUCH_TABLE");
      // A query on a missing table fails the same way: the source added beforehand stays, but no
      // query is attached to it and no range is placed.
      press("Next >", "Finish");
      assertPage(QueryErrorPage.class);
      assertEquals(1, book.getDataSourceCollection().get().length);
      assertNull(source.getQueryCollection().get());
      assertNull(book.getBook().getSheet(0).getDataRangeCollection().find(0, 0));
      // Cancel closes the failed wizard. A second wizard on the same source then places its
      // result, so the failed attempt left nothing that blocks it.
      press("Cancel");

      newQueryOfFirstSource("SELECT AGE FROM PEOPLE");
      press("Finish");
      await(() -> !wizard.isShowing());
      assertEquals("AGE", text(book.getBook().getSheet(0), 0, 0));
   }
}
