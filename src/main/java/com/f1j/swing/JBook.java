/*
 * Keeps a BookImpl with one View per sheet, matched by index in views, and paints the active sheet
 * from fixed pixel sizes: tabs along the bottom, then, on a worksheet, a shaded grid of cell
 * values, the active-cell box and headings. Mouse and key listeners turn pixels or keys into row
 * and column moves on the active view's SelectionModel, then repaint. Each paint first brings the
 * JChart children in line with the active sheet's chart objects, and paintChildren draws selection
 * outlines over them. The print accessors forward to the active sheet's PrintSettings, and book
 * commands and chart edits are kept in two separate lists.
 */
package com.f1j.swing;

import com.f1j.mvc.ViewCommand;
import com.f1j.data.source.SourceCollection;
import com.f1j.mvc.Adapter;
import com.f1j.ss.Book;
import com.f1j.ss.BookImpl;
import com.f1j.paint.Outline;
import com.f1j.paint.PaintView;
import com.f1j.ss.CellEntry;
import com.f1j.ss.CellRegion;
import com.f1j.ss.Controller;
import com.f1j.ss.GRChart;
import com.f1j.ss.GRObject;
import com.f1j.ss.GRObjectPos;
import com.f1j.ss.PrintSettings;
import com.f1j.ss.SelectionModel;
import com.f1j.ss.SheetImpl;
import com.f1j.ss.View;
import com.f1j.util.F1Exception;
import com.f1j.util.Group;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.undo.UndoManager;

/**
 * The workbook component: the numbers and texts of the active sheet's cells in a grid with headings, the sheet tabs
 * below, and the sheet's selection. A click sets the cell, Shift extends the range, Ctrl adds a
 * region; Tab and Enter move the active cell, backwards with Shift.
 */
public class JBook extends Panel implements UndoableEditListener {

   /**
    * Every hit test and paint uses these pixel sizes: the grid starts HEADING_WIDTH from the left
    * and one ROW_HEIGHT down, and the tab strip takes the bottom ROW_HEIGHT.
    */
   private static final int HEADING_WIDTH = 40;
   private static final int COLUMN_WIDTH = 72;
   private static final int ROW_HEIGHT = 20;
   private static final int TAB_WIDTH = 80;
   /**
    * Up to ten decimals with trailing zeros dropped, so 2.5 shows as 2.5 and 3.0 as 3.
    */
   private static final DecimalFormat NUMBER = new DecimalFormat("0.##########");

   private BookImpl book = new BookImpl(new Group());
   /**
    * One view per sheet in sheet order; insertSheets and deleteSheets change it in step with the
    * book, since getSSView picks the view by the active index.
    */
   private ArrayList<View> views = new ArrayList<>();
   /**
    * Index of the active sheet, used for both book and views.
    */
   private int sheet;
   private ArrayList<ViewCommand> undoList = new ArrayList<>();
   /**
    * Chart edits go here, apart from the book commands in undoList.
    */
   private UndoManager chartEdits = new UndoManager();
   /**
    * Holds only the charts of the sheet last painted: showCharts drops every entry whose object is
    * not on the active sheet.
    */
   private HashMap<GRObject, JChart> charts = new HashMap<>();
   private Adapter adapter = new Adapter(book.getGroup());
   /**
    * Heading text by column index, shown in place of the letter.
    */
   private HashMap<Integer, String> colText = new HashMap<>();
   /**
    * Caps on the rows and columns painted; by default the component's size alone sets the count.
    */
   private int maxRow = Integer.MAX_VALUE, maxCol = Integer.MAX_VALUE;
   private boolean showRowHeading = true;
   /**
    * Any nonzero value shows the tabs.
    */
   private short showTabs = 1;

   public JBook() {
      // One view for each sheet the new book starts with.
      for (int i = 0; i < book.getSheetCount(); i++) {
         views.add(newView(i));
      }
      // No layout manager, because showCharts places the chart children with setBounds.
      setLayout(null);
      setBackground(Color.white);
      setFocusable(true);
      // Without this the focus system would take Tab, and the key listener below would never see
      // it.
      setFocusTraversalKeysEnabled(false);
      setPreferredSize(new Dimension(640, 400));
      addMouseListener(new MouseAdapter() {
         public void mousePressed(MouseEvent e) {
            requestFocusInWindow();
            // For example, a press at (150, 65) gives row (65 - 20) / 20 = 2 and column (150 - 40)
            // / 72 = 1.
            int row = (e.getY() - ROW_HEIGHT) / ROW_HEIGHT, col = (e.getX() - HEADING_WIDTH) / COLUMN_WIDTH;
            // The bottom band is the tab strip; tabs are TAB_WIDTH wide from the left, so x = 170
            // is tab 2, and a press past the last tab does nothing.
            if (e.getY() >= getHeight() - ROW_HEIGHT) {
               if (e.getX() / TAB_WIDTH < getNumSheets()) {
                  setSheet(e.getX() / TAB_WIDTH);
               }
            } else if (row >= 0 && col >= 0) {
               // Shift is tested before Ctrl, so Shift+Ctrl extends the range rather than adding a
               // region.
               if (e.isShiftDown()) {
                  getSelection().setExtent(row, col);
               } else if (e.isControlDown()) {
                  getSelection().setCell(row, col);
               } else {
                  getSelection().setRangeSimple(row, col);
               }
               repaint();
            }
         }
      });
      addKeyListener(new KeyAdapter() {
         public void keyPressed(KeyEvent e) {
            if (e.getKeyCode() == KeyEvent.VK_TAB || e.getKeyCode() == KeyEvent.VK_ENTER) {
               // The first argument tells Tab from Enter and the second reverses the direction;
               // consuming the key keeps later listeners from acting on it.
               getSelection().moveSelection(e.getKeyCode() == KeyEvent.VK_TAB, e.isShiftDown());
               repaint();
               e.consume();
            }
         }
      });
   }

   public Book getBook() {
      return book;
   }

   public View getSSView() {
      return views.get(sheet);
   }

   /**
    * The selection of the active sheet's view, which the mouse and key handlers change.
    */
   SelectionModel getSelection() {
      return getSSView().getSelection();
   }

   public int getNumSheets() {
      return book.getSheetCount();
   }

   public String getSheetName(int index) {
      return book.getSheet(index).getName();
   }

   public int getSheet() {
      return sheet;
   }

   /**
    * The index must lie within 0 to getNumSheets() - 1, since getSSView and paint index both views
    * and the book with it.
    */
   public void setSheet(int index) {
      sheet = index;
      repaint();
   }

   /**
    * Inserts empty sheets at the index; the first of them becomes the active sheet.
    */
   public void insertSheets(int index, int count) {
      // The book inserts first, so newView can fetch each new sheet by its index; with index 1 and
      // count 2 on three sheets, views go in at 1 and 2, and the old second and third move to 3
      // and 4.
      book.insertSheets(index, count);
      for (int i = index; i < index + count; i++) {
         views.add(i, newView(i));
      }
      setSheet(index);
   }

   /**
    * Deletes count sheets from index on; the active sheet stays active, or the one at index
    * becomes active when it was deleted.
    */
   public void deleteSheets(int index, int count) {
      // Book and views lose the same range, which keeps their indexes matched.
      book.deleteSheets(index, count);
      views.subList(index, index + count).clear();
      // With six sheets and index 1, count 2: an active 4 becomes 2, an active 2 becomes 1, and an
      // active 0 stays.
      if (sheet >= index + count) {
         sheet -= count;
      } else if (sheet >= index) {
         // Math.min keeps the index valid when the deleted range ran to the end: deleting 3 sheets
         // from index 3 of six leaves three, so an active 4 becomes 2.
         sheet = Math.min(index, getNumSheets() - 1);
      }
      repaint();
   }

   /**
    * A view of the sheet at index that takes the user's input.
    */
   private View newView(int index) {
      View view = new View(book.getSheet(index));
      // Each view gets its own Controller, through which it takes input.
      view.setController(new Controller());
      return view;
   }

   /**
    * Inserts a chart of the selected range to the right of it, with a series for each row when
    * the range is wider than tall, else for each column.
    */
   public void insertChart() throws F1Exception {
      // Nothing happens when the selection holds no region.
      if (getSelection().getCount() > 0) {
         CellRegion range = getSelection().currentRegion();
         // Position in grid space, 8 pixels past the range's last column and level with its first
         // row: for B2:C4 (rows 1 to 3, columns 1 to 2) x = 3 * 72 + 8 = 224 and y = 20; the chart
         // is then 360 by 240.
         int x = (range.getCol2() + 1) * COLUMN_WIDTH + 8, y = range.getRow1() * ROW_HEIGHT;
         GRChart chart = (GRChart)((SheetImpl)book.getSheet(sheet)).addGRObject((short)5, x, y, x + 360, y + 240);
         // A square range has equal width and height, so it gets a series for each column.
         chart.setDataRange(GRChart.cellText(range.getRow1(), range.getCol1()) + ":" + GRChart.cellText(range.getRow2(), range.getCol2()),
               range.getWidth() > range.getHeight(), false);
         repaint();
      }
   }

   /**
    * Shows each chart of the active sheet as a JChart at its position, below the column headings
    * and right of the row headings, or filling the view above the tabs on a chart sheet; a click
    * on one selects it in the sheet's selection.
    */
   private void showCharts() {
      List<GRObject> objects = ((SheetImpl)book.getSheet(sheet)).getObjects();
      // The loop runs over a copy of the keys so the map can shrink inside it; each dropped chart
      // leaves the component and has its host released by destroy.
      for (GRObject object : new ArrayList<>(charts.keySet())) {
         if (!objects.contains(object)) {
            remove(charts.get(object));
            charts.remove(object).destroy();
         }
      }
      for (GRObject object : objects) {
         JChart chart = charts.get(object);
         // A chart seen for the first time gets a JChart on its document, added as a child once;
         // later paints only move it.
         if (chart == null) {
            charts.put(object, chart = new JChart(((GRChart)object).getDocument()));
            chart.addMouseListener(new MouseAdapter() {
               public void mousePressed(MouseEvent e) {
                  // Resetting the sheet's selection to this object, then repainting, lets
                  // paintChildren outline it.
                  getSelection().resetTo(object);
                  repaint();
               }
            });
            add(chart);
         }
         GRObjectPos pos = ((GRChart)object).getPos();
         // Worksheet positions are in grid space, so the heading sizes are added: the chart from
         // insertChart at x = 224 is placed at 264.
         if (book.getSheet(sheet).isChartSheet()) {
            chart.setBounds(0, 0, getWidth(), getHeight() - ROW_HEIGHT);
         } else {
            chart.setBounds(HEADING_WIDTH + pos.getX1(), ROW_HEIGHT + pos.getY1(), pos.getX2() - pos.getX1(), pos.getY2() - pos.getY1());
         }
      }
   }

   /**
    * Draws the outline and handles of each selected object over the charts; a chart sheet's
    * chart fills the view, and so does its outline.
    */
   protected void paintChildren(Graphics g) {
      // Children paint first, so the outlines land on top of the charts.
      super.paintChildren(g);
      for (Outline outline : getSSView().getSelectedOutlines()) {
         if (!outline.isEmpty()) {
            // A fresh Graphics for each outline keeps one outline's translate and transform from
            // carrying over to the next.
            Graphics2D g2 = (Graphics2D)g.create();
            if (book.getSheet(sheet).isChartSheet()) {
               // The outline is resized to the chart's area above the tabs, one pixel short on the
               // right and bottom.
               outline.setBounds(0, 0, getWidth() - 1, getHeight() - ROW_HEIGHT - 1);
            } else {
               // Worksheet outlines are in grid space, so the heading offset comes first, then the
               // outline's own transform.
               g2.translate(HEADING_WIDTH, ROW_HEIGHT);
               g2.transform(outline.transform);
            }
            PaintView view = new PaintView(g2);
            view.drawOutline(outline);
            // Handle spots on a 3-by-3 grid over the box: i % 3 picks left, middle or right and i
            // / 3 picks top, middle or bottom; the centre, i = 4, is skipped, leaving eight. For a
            // box at x = 10 and width 100, i = 5 gives x = 10 + 100 * 2 / 2 = 110, at mid-height.
            for (int i = 0; i < 9; i++) {
               if (i != 4) {
                  view.drawHandle(outline.x + outline.width * (i % 3) / 2, outline.y + outline.height * (i / 3) / 2);
               }
            }
         }
      }
   }

   /**
    * Only stored in the active sheet's view info; the grid painting here starts at row and column
    * 0 regardless.
    */
   public void setLeftCol(int col) {
      ((SheetImpl)book.getSheet(sheet)).getViewInfo().leftCol = col;
   }

   public void setTopRow(int row) {
      ((SheetImpl)book.getSheet(sheet)).getViewInfo().topRow = row;
   }

   /**
    * Keeps a command that was done on the book for undo.
    */
   public void addUndo(ViewCommand command) {
      undoList.add(command);
   }

   /**
    * Keeps an edit of one of the book's charts in the undo list of chart edits.
    */
   public void undoableEditHappened(UndoableEditEvent e) {
      // JChart.findUndoableEditListener finds this component when it is the chart's parent, so the
      // edits it hands on land in chartEdits, apart from undoList.
      chartEdits.addEdit(e.getEdit());
   }

   public UndoManager getChartEdits() {
      return chartEdits;
   }

   protected void paintComponent(Graphics g) {
      super.paintComponent(g);
      // Runs inside paint, so chart children are added, removed and moved on every repaint, before
      // anything is drawn.
      showCharts();
      // showTabs is tested on each pass, so 0 skips every tab; the active tab is white and the
      // others light gray.
      for (int i = 0; showTabs != 0 && i < getNumSheets(); i++) {
         g.setColor(i == sheet ? Color.white : Color.lightGray);
         g.fillRect(i * TAB_WIDTH, getHeight() - ROW_HEIGHT, TAB_WIDTH, ROW_HEIGHT);
         g.setColor(Color.black);
         g.drawRect(i * TAB_WIDTH, getHeight() - ROW_HEIGHT, TAB_WIDTH, ROW_HEIGHT - 1);
         g.drawString(getSheetName(i), i * TAB_WIDTH + 8, getHeight() - 5);
      }
      // A chart sheet has no cells, headings or grid.
      if (book.getSheet(sheet).isChartSheet()) {
         // The charts were already placed by showCharts above, so the chart sheet's chart still
         // shows after this return.
         return;
      }
      SelectionModel selection = getSelection();
      // Rows fit between the heading row and the tab strip; columns fit right of the row headings,
      // plus one partly shown. For 640 by 400: rows = 400 / 20 - 2 = 18 and cols = 600 / 72 + 1 =
      // 9, each then capped by maxRow and maxCol.
      int rows = Math.min(getHeight() / ROW_HEIGHT - 2, maxRow), cols = Math.min((getWidth() - HEADING_WIDTH) / COLUMN_WIDTH + 1, maxCol);
      for (int row = 0; row < rows; row++) {
         for (int col = 0; col < cols; col++) {
            int x = HEADING_WIDTH + col * COLUMN_WIDTH, y = ROW_HEIGHT + row * ROW_HEIGHT;
            // A cell inside several regions is filled once for each, in the same colour.
            for (int i = 0; i < selection.getCount(); i++) {
               if (selection.getRegion(i).containsCell(row, col)) {
                  g.setColor(new Color(0xCCDDFF));
                  g.fillRect(x, y, COLUMN_WIDTH, ROW_HEIGHT);
               }
            }
            // A null entry leaves the cell with only its border.
            CellEntry cell = book.getSheet(sheet).getCell(row, col);
            if (cell != null) {
               // Cell text takes the palette's editable black, so a palette edit shows in the cells.
               g.setColor(getSSView().getPalette().getColor(8));
               // Kind 2 draws the entry's text; any other kind draws its value through NUMBER.
               g.drawString(cell.kind == 2 ? cell.text : NUMBER.format(cell.value), x + 3, y + ROW_HEIGHT - 5);
            }
            g.setColor(Color.lightGray);
            // The border is drawn after the shading and text, so it stays on top.
            g.drawRect(x, y, COLUMN_WIDTH, ROW_HEIGHT);
         }
      }
      g.setColor(Color.black);
      // The active cell.
      g.drawRect(HEADING_WIDTH + selection.getActiveCol() * COLUMN_WIDTH - 1, ROW_HEIGHT + selection.getActiveRow() * ROW_HEIGHT - 1, COLUMN_WIDTH + 2, ROW_HEIGHT + 2);
      for (int col = 0; col < cols; col++) {
         // Letters repeat every 26 columns unless colText has an entry, so index 26 shows A again;
         // the label sits near the column's centre.
         g.drawString(colText.getOrDefault(col, String.valueOf((char)('A' + col % 26))), HEADING_WIDTH + col * COLUMN_WIDTH + COLUMN_WIDTH / 2 - 4, ROW_HEIGHT - 5);
      }
      for (int row = 0; showRowHeading && row < rows; row++) {
         // Rows are labelled from 1; row 0 gets the baseline 20 * 2 - 5 = 35, inside the first
         // grid row.
         g.drawString(String.valueOf(row + 1), 6, ROW_HEIGHT * (row + 2) - 5);
      }
   }

   /**
    * Every print accessor below goes to the active sheet's settings, so changing the active sheet
    * changes which settings they touch.
    */
   private PrintSettings print() {
      return ((SheetImpl)book.getSheet(sheet)).getPrintSettings();
   }

   public String getPrintHeader() {
      return print().getHeader();
   }

   public void setPrintHeader(String header) {
      print().setHeader(header);
   }

   public String getPrintFooter() {
      return print().getFooter();
   }

   public void setPrintFooter(String footer) {
      print().setFooter(footer);
   }

   public double getPrintTopMargin() {
      return print().topMargin;
   }

   public void setPrintTopMargin(double margin) {
      print().topMargin = margin;
   }

   public double getPrintBottomMargin() {
      return print().bottomMargin;
   }

   public void setPrintBottomMargin(double margin) {
      print().bottomMargin = margin;
   }

   public double getPrintLeftMargin() {
      return print().leftMargin;
   }

   public void setPrintLeftMargin(double margin) {
      print().leftMargin = margin;
   }

   public double getPrintRightMargin() {
      return print().rightMargin;
   }

   public void setPrintRightMargin(double margin) {
      print().rightMargin = margin;
   }

   public double getPrintHeaderMargin() {
      return print().headerMargin;
   }

   public void setPrintHeaderMargin(double margin) {
      print().headerMargin = margin;
   }

   public double getPrintFooterMargin() {
      return print().footerMargin;
   }

   public void setPrintFooterMargin(double margin) {
      print().footerMargin = margin;
   }

   public boolean isPrintHCenter() {
      return print().hCenter;
   }

   public void setPrintHCenter(boolean center) {
      print().hCenter = center;
   }

   public boolean isPrintVCenter() {
      return print().vCenter;
   }

   public void setPrintVCenter(boolean center) {
      print().vCenter = center;
   }

   public boolean isPrintGridLines() {
      return print().isPrintGridlines();
   }

   public void setPrintGridLines(boolean gridLines) {
      print().setPrintGridlines(gridLines);
   }

   public boolean isPrintNoColor() {
      return print().noColor;
   }

   public void setPrintNoColor(boolean noColor) {
      print().noColor = noColor;
   }

   /**
    * Row and column headings are one setting of the sheet.
    */
   public boolean isPrintRowHeading() {
      return print().isPrintHeadings();
   }

   public void setPrintRowHeading(boolean headings) {
      print().setPrintHeadings(headings);
   }

   public boolean isPrintColHeading() {
      return print().isPrintHeadings();
   }

   public void setPrintColHeading(boolean headings) {
      print().setPrintHeadings(headings);
   }

   public boolean isPrintLeftToRight() {
      return print().leftToRight;
   }

   public void setPrintLeftToRight(boolean leftToRight) {
      print().leftToRight = leftToRight;
   }

   public boolean isPrintLandscape() {
      return print().landscape;
   }

   public void setPrintLandscape(boolean landscape) {
      print().landscape = landscape;
   }

   public boolean isPrintScaleFitToPage() {
      return print().isScaleToFit();
   }

   public void setPrintScaleFitToPage(boolean fit) {
      print().setScaleToFit(fit);
   }

   public int getPrintScaleFitHPages() {
      return print().fitHPages;
   }

   public void setPrintScaleFitHPages(int pages) {
      print().fitHPages = pages;
   }

   public int getPrintScaleFitVPages() {
      return print().fitVPages;
   }

   public void setPrintScaleFitVPages(int pages) {
      print().fitVPages = pages;
   }

   public int getPrintScale() {
      return print().scale;
   }

   public void setPrintScale(int scale) {
      print().scale = scale;
   }

   public boolean isPrintAutoPageNumbering() {
      return print().autoPageNumbering;
   }

   public void setPrintAutoPageNumbering(boolean auto) {
      print().autoPageNumbering = auto;
   }

   public int getPrintStartPageNumber() {
      return print().startPageNumber;
   }

   public void setPrintStartPageNumber(int page) {
      print().startPageNumber = page;
   }

   public int getPrintPaperSize() {
      return print().paperSize;
   }

   public void setPrintPaperSize(short paperSize) {
      print().paperSize = paperSize;
   }

   public Adapter getAdapter() {
      return adapter;
   }

   public SourceCollection getDataSourceCollection() {
      return book.getDataSourceCollection();
   }

   public void setMaxRow(int rows) throws F1Exception {
      // A count below 1 throws F1Exception with code 2 and leaves the cap as it was; a cap above
      // what fits changes nothing on screen, since paint takes the smaller.
      if (rows < 1) {
         throw new F1Exception((short)2);
      }
      maxRow = rows;
   }

   public void setMaxCol(int cols) throws F1Exception {
      // Same rule as setMaxRow.
      if (cols < 1) {
         throw new F1Exception((short)2);
      }
      maxCol = cols;
   }

   /**
    * Replaces the letter in the heading of the column.
    */
   public void setColText(int col, String text) {
      // colText is not kept per sheet, so the text shows in that column on every sheet.
      colText.put(col, text);
   }

   public void setShowRowHeading(boolean show) {
      showRowHeading = show;
   }

   /**
    * 0 hides the sheet tabs.
    */
   public void setShowTabs(short show) {
      showTabs = show;
   }

   /**
    * The size is in twentieths of a point.
    */
   public void setDefaultFont(String name, int size) {
      // For example 200 gives a 10-point font; integer division drops fractions, so 230 gives 11,
      // not 11.5.
      setFont(new Font(name, Font.PLAIN, size / 20));
   }

   /*
    * This component has no edit bar, type markers, scroll bars, header editing, shortcut menus or
    * locked-cell messages, its columns keep one width, and each book has a group of its own, so
    * these settings change nothing.
    */
   public void setGroup(String name) {
   }

   public void setShowEditBar(boolean show) {
   }

   public void setShowEditBarCellRef(boolean show) {
   }

   public void setShowTypeMarkers(boolean show) {
   }

   public void setAllowEditHeaders(boolean allow) {
   }

   public void setAllowShortcutMenus(boolean allow) {
   }

   public void setAllowLockedCellsErrMsg(boolean allow) {
   }

   public void setColWidthAuto(int row1, int col1, int row2, int col2, boolean grow) {
   }

   public void setShowHScrollBar(short show) {
   }

   public void setShowVScrollBar(short show) {
   }
}
