package com.f1j.swing.chart;

import com.f1j.chart.ChartModel;
import com.f1j.chart.Format;
import com.f1j.mvc.ChartEdit;
import com.f1j.stdgui.Resources;
import com.f1j.swing.Dialog;
import com.f1j.swing.JChart;
import com.f1j.swing.tools.DialogHolder;
import com.f1j.util.F1Exception;
import com.f1j.util.Group;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JTabbedPane;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;

/**
 * A dialog of pages over a part of a chart, by default the selected one. It edits a copy of the
 * part's Format with its change flags cleared, so that on OK only what the pages changed is
 * written back; Cancel writes nothing. A dialog on no format gives null. It opens on the page it
 * was last closed on. Size and position decide which layout fields can be edited.
 */
public abstract class ChartDialog extends Dialog implements ActionListener {

  ChartModel model;

  JChart chart;

  Group group;

  private Format format;

  private Vector<BaseDialog> pages = new Vector<>();

  private JTabbedPane tabs = new JTabbedPane();

  private boolean canceled = true;

  private int initialPage = -1;

  private boolean sizeEditable;

  private boolean positionEditable;

  private UndoableEditListener undoListener;

  private ChartEdit edit;

  ChartDialog(JChart chart, boolean modal, int dialogId) {
    super(chart, modal, Resources.getGroupResources(chart.getAdapter().getGroup()), dialogId);
    this.chart = chart;
    this.model = chart.getChartModel();
    this.group = chart.getAdapter().getGroup();
    this.undoListener = chart.findUndoableEditListener();
    addBody(tabs, this);
  }

  /**
   * Refuses a selection of a type the dialog does not edit with F1Exception 35.
   */
  void initFromSelection() throws F1Exception {
    if(!this.isChoiceValid(this.model.getSelection().getType())) {
      throw new F1Exception((short)35);
    }
  }

  boolean isChoiceValid(short type) {
    return true;
  }

  Format getFormat() throws Throwable {
    return this.model.getSelectionFormat();
  }

  void setFormat(Format format) throws Throwable {
    this.model.setSelectionFormat(format);
  }

  protected int getLastPage() {
    return 0;
  }

  protected void setLastPage(int page) {
  }

  void addPage(BaseDialog page) {
    page.initComponents();
    this.pages.add(page);
    this.tabs.addTab(page.getTitle(), page);
  }

  /**
   * A page with a format widget of the layout given; its tab takes the layout's title.
   */
  private void addWidgetPage(int layoutId) {
    this.addPage(new WidgetHolderDialog(this, layoutId));
    this.tabs.setTitleAt(this.tabs.getTabCount() - 1, DialogHolder.getTitle(layoutId));
  }

  /**
   * @param shadow whether the fill may have a shadow
   */
  void addFillPage(boolean shadow) {
    this.addWidgetPage(shadow ? 621 : 620);
  }

  void addLinePage() {
    this.addWidgetPage(622);
  }

  void addFontPage() {
    this.addWidgetPage(623);
  }

  void addNumberPage() {
    this.addWidgetPage(624);
  }

  void addLayoutPage() {
    this.addWidgetPage(625);
  }

  void addResourcePage(int layoutId) {
    this.addWidgetPage(layoutId);
  }

  void setPageEnabled(BaseDialog page, boolean enabled) {
    this.tabs.setEnabledAt(this.tabs.indexOfComponent(page), enabled);
  }

  void setSizeEditable(boolean editable) {
    this.sizeEditable = editable;
  }

  void setPositionEditable(boolean editable) {
    this.positionEditable = editable;
  }

  public void setInitialPage(int page) {
    this.initialPage = page;
  }

  /**
   * On OK the dialog's changes are posted to the listener as one edit; by default it is the one
   * around the chart.
   */
  public void setUndoableEditListener(UndoableEditListener listener) {
    this.undoListener = listener;
  }

  public boolean wasCanceled() {
    return this.canceled;
  }

  /**
   * Takes the format afresh and loads every page from it.
   */
  void load() throws Throwable {
    this.format = this.getFormat();
    if(this.format != null) {
      this.format.setAllChanged(false);
    }
    for(BaseDialog page : this.pages) {
      page.format = this.format;
      if(page.widget != null) {
        page.widget.setEditable(this.sizeEditable, this.positionEditable);
      }
      page.loadFromModel();
      page.updateEnabledState();
    }
  }

  public void setVisible(boolean visible) {
    if(visible && !this.isVisible()) {
      try {
        if(this.undoListener != null) {
          this.edit = this.model.createEdit(this.getTitle());
        }
        this.load();
      } catch(Throwable e) {
        this.showError(e);
      }
      int page = this.initialPage >= 0 ? this.initialPage : this.getLastPage();
      if(page < this.tabs.getTabCount() && this.tabs.isEnabledAt(page)) {
        this.tabs.setSelectedIndex(page);
      }
      this.pack();
      this.setLocationRelativeTo(this.getOwner());
    }
    super.setVisible(visible);
  }

  void showError(Throwable error) {
    this.message.setText(error.getMessage() == null ? error.toString() : error.getMessage());
    this.getToolkit().beep();
  }

  public void actionPerformed(ActionEvent e) {
    if(e.getSource() == this.okButton) {
      BaseDialog current = null;
      try {
        for(BaseDialog page : this.pages) {
          (current = page).saveToModel();
        }
        if(this.format != null) {
          this.setFormat(this.format);
        }
      } catch(Throwable error) {
        this.tabs.setSelectedComponent(current);
        this.showError(error);
        return;
      }
      this.canceled = false;
      if(this.edit != null) {
        this.undoListener.undoableEditHappened(new UndoableEditEvent(this.chart, this.edit));
      }
    }
    this.setLastPage(this.tabs.getSelectedIndex());
    this.chart.repaint();
    this.dispose();
  }
}
