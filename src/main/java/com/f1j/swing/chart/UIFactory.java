/*
 * Builds the chart's right-click menu and carries out its commands. showPopupMenu maps the current
 * selection type to a menu command kept in menuCommand and creates the menu on first use. The menu
 * then asks updateCommandState which items to show and enable, and runCommand opens the matching
 * dialog or performs the action while the chart lock is held. createPopupMenu registers the
 * chart's undo listener so edits posted by runCommand reach it. clear removes that listener and
 * drops the chart, after which the factory cannot be used.
 */
package com.f1j.swing.chart;

import com.f1j.chart.ChartModel;
import com.f1j.chart.Constants;
import com.f1j.chart.Selection;
import com.f1j.mvc.ChartEdit;
import com.f1j.mvc.ChartEditSupport;
import com.f1j.stdgui.Resources;
import com.f1j.swing.JChart;
import com.f1j.swing.Panel;
import com.f1j.swing.tools.CommandHandler;
import com.f1j.swing.tools.CommandPopupMenu;
import com.f1j.swing.tools.CommandState;
import com.f1j.swing.tools.DataSourceDialog;
import com.f1j.swing.tools.HelpTopic;
import com.f1j.swing.tools.MenuBuilder;
import com.f1j.util.F1Exception;
import com.f1j.util.Group;
import com.f1j.util.Mapper;
import com.f1j.util.Obj;
import com.f1j.util.RscBase;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.lang.reflect.Constructor;

public class UIFactory
    extends Obj
    implements CommandHandler, Constants {

  /**
   * Edits are posted here. findEditForCommand creates one only when a listener is registered,
   * which first happens when the popup menu is built.
   */
  private ChartEditSupport undoState;

  private JChart chart;

  private CommandPopupMenu popupMenu;

  /**
   * Command chosen by showPopupMenu for the current selection. updateCommandState uses it for the
   * label of item 371 and shows item 381 only when it is 400.
   */
  private int menuCommand;

  /**
   * These three flags are computed once, when the popup menu is built, and are not refreshed while
   * that menu exists.
   */
  private boolean wizardAvailable;

  private boolean editorDialogAvailable;

  private boolean locationDialogAvailable;

  /**
   * Screen limits for popup placement, already reduced by 10%.
   */
  private int maxWidth;

  private int maxHeight;
  
  /**
   * Click point passed to showPopupMenu, in chart coordinates until positionPopup turns it into
   * screen coordinates in place.
   */
  private Point popupLocation;

  public UIFactory(JChart chart) {
    this.chart = chart;
    this.undoState = new ChartEditSupport();
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    this.maxWidth = screenSize.width;
    this.maxHeight = screenSize.height;
    // popups are kept within 90% of the screen size
    this.maxWidth = (int)(this.maxWidth - Math.floor(this.maxWidth * 0.1));
    this.maxHeight = (int)(this.maxHeight - Math.floor(this.maxHeight * 0.1));
  }

  /**
   * Needs showPopupMenu first, which sets popupLocation and the menu. The point is changed in
   * place, so each showPopupMenu should be followed by at most one call.
   */
  public void positionPopup(int command) {
    Point chartLocation = this.chart.getLocationOnScreen();
    Dimension menuSize = this.popupMenu.getPreferredSize();
    // A menu that would pass a limit opens to the left of, or above, the click instead. Example:
    // chart at x = 1500, click at x = 200, menu 150 wide gives 1850 > 1728, so x becomes 50 and
    // the screen x is 1550.
    if(chartLocation.x + popupLocation.x + menuSize.width > this.maxWidth) {
      popupLocation.x -= menuSize.width;
    }

    if(chartLocation.y + popupLocation.y + menuSize.height > this.maxHeight) {
      popupLocation.y -= menuSize.height;
    }

    popupLocation.x += chartLocation.x;
    popupLocation.y += chartLocation.y;
    this.popupMenu.setLocation(this.popupLocation);
  }

  public void clear() {
    // The menu is hidden, emptied and detached from its invoker before the reference is dropped.
    if(this.popupMenu != null) {
      this.popupMenu.setVisible(false);
      this.popupMenu.removeAll();
      this.popupMenu.setInvoker(null);
      this.popupMenu = null;
    }

    // Removes the listener added in createPopupMenu. chart and undoState are null afterwards, so
    // every other method would fail.
    this.undoState.removeUndoableEditListener(this.chart.findUndoableEditListener());
    this.undoState = null;
    this.chart = null;
  }

  private void createPopupMenu() {
    this.popupMenu = (new MenuBuilder(this.chart.getAdapter().getGroup())).createPopupMenu(this, 384, 384);
    this.wizardAvailable = this.chart.isWizardAvailable();
    // Commands 378 and 379 open their dialogs from the same map entries, so these flags offer them
    // only when those classes load.
    this.editorDialogAvailable = this.hasDataSourceClass((short)39);
    this.locationDialogAvailable = this.hasDataSourceClass((short)42);
    this.undoState.addUndoableEditListener(this.chart.findUndoableEditListener());
  }

  private ChartEdit findEditForCommand(int command) throws F1Exception {
    // Without listeners, no edit is made and null is returned. Callers ask for the edit before
    // changing the model, and its name comes from the group's resources for the command.
    if(this.undoState.hasListeners()) {
      RscBase resources = Resources.getGroupResources(this.chart.getAdapter().getGroup());
      return this.chart.getChartModel().createEdit(resources.getEditName(command));
    } else {
      return null;
    }
  }

  public int getCommandFlags(int command) {
    return 0;
  }

  public HelpTopic getHelpTopic() {
    return null;
  }

  private boolean hasDataSourceClass(short mapIndex) {
    try {
      // True only when the data source's class name equals map entry 21 and the class at mapIndex
      // can be loaded. Any Throwable, such as one from a null data source, yields false.
      String dataSourceClass = this.chart.getChartModel().getDataSource().getClass().getName();
      if(!dataSourceClass.equals(Mapper.m_strMap[21])) {
        return false;
      } else {
        Class.forName(Mapper.m_strMap[mapIndex]);
        return true;
      }
    } catch(Throwable e) {
      return false;
    }
  }

  private void showDialogByName(short mapIndex) {
    try {
      Container parent = this.chart.getParent();
      Class parentClass = parent.getClass();
      // The dialog class needs a public constructor taking the parent's class, or one of its
      // superclasses, and the type at map entry 40. It is called with the parent and the chart's
      // data source.
      Class[] parameterTypes = new Class[]{parentClass, Class.forName(Mapper.m_strMap[40])};
      Object[] arguments = new Object[]{parent, this.chart.getChartModel().getDataSource()};
      Object dialog = null;

      Constructor constructor;
      try {
        constructor = Class.forName(Mapper.m_strMap[mapIndex]).getConstructor(parameterTypes);
      } catch(NoSuchMethodException e) {
        constructor = null;
      }

      // walk up the parent's class hierarchy until a matching constructor is found
      while(constructor == null) {
        // Example: for a JPanel parent and a constructor declared with Container, the lookup tries
        // JPanel, then JComponent, then Container. Passing Object ends the search with
        // NoSuchMethodException.
        parentClass = parentClass.getSuperclass();
        if(parentClass == null) {
          throw new NoSuchMethodException();
        }

        try {
          parameterTypes[0] = parentClass;
          constructor = Class.forName(Mapper.m_strMap[mapIndex]).getConstructor(parameterTypes);
        } catch(NoSuchMethodException e) {
          constructor = null;
        }
      }

      DataSourceDialog instance = (DataSourceDialog)constructor.newInstance(arguments);
      instance.setVisible(true);
    } catch(Throwable e) {
      // Any failure, including a missing class or constructor, is printed to standard output and
      // otherwise ignored.
      System.out.println(e);
    }

  }

  /**
   * The lock is held for the whole command, including modal dialogs. The chart is kept in a local
   * so the same object is released even if clear() nulls the field meanwhile. Any Throwable is
   * discarded, and the method always returns true. The chart is drawn again afterwards.
   */
  public boolean runCommand(int command, int flags, Component source) {
    JChart lockedChart = this.chart;
    lockedChart.getLock();

    try {
      try {
        switch(command) {
          case 372:
            (new ChartFormatDialog(this.chart)).setVisible(true);
            break;
          case 373:
            (new PlotFormatDialog(this.chart)).setVisible(true);
            break;
          case 374:
            (new LegendFormatDialog(this.chart)).setVisible(true);
            break;
          case 375:
            (new ChartTypeDialog(this.chart)).setVisible(true);
            break;
          case 376:
            this.chart.launchWizard(null);
            break;
          case 377:
            (new ChartViewDialog(this.chart)).setVisible(true);
            break;
          case 378:
            this.showDialogByName((short)39);
            break;
          case 379:
            this.showDialogByName((short)42);
            break;
          case 380: {
            // The edit is created before the trend line is added. The new line is then selected as
            // type 19 so the dialog opens on it, at page 1.
            ChartEdit edit = this.findEditForCommand(command);
            ChartModel chartModel = this.chart.getChartModel();
            int seriesIndex = chartModel.getSelectedSeries();
            int trendLineIndex = chartModel.addTrendLine(seriesIndex);
            Selection selection = new Selection((short)19, trendLineIndex);
            selection.setTrendLineSeriesIndex(seriesIndex);
            chartModel.setSelection(selection);
            TrendLineDialog trendLineDialog = new TrendLineDialog(this.chart);
            trendLineDialog.setInitialPage(1);
            trendLineDialog.setUndoableEditListener(this.chart.findUndoableEditListener());
            trendLineDialog.setVisible(true);
            if(trendLineDialog.wasCanceled()) {
              // restore the series selection and drop the new trend line
              selection.setType((short)9);
              selection.setIndex(seriesIndex);
              chartModel.setSelection(selection);
              chartModel.removeTrendLine(trendLineIndex);
            } else {
              // Only a dialog that was not canceled posts the edit.
              this.undoState.postEdit(edit);
            }
            break;
          }
          case 382:
            (new PrintSetupDialog(this.chart)).setVisible(true);
            break;
          case 383:
            this.chart.print(false, null);
            break;
          case 727:
            this.chart.getChartModel().unexplode();
            break;
          case 800: {
            // The edit is posted before the selection is deleted, and the selection then falls
            // back to type 1.
            this.undoState.postEdit(this.findEditForCommand(command));
            ChartModel chartModel = this.chart.getChartModel();
            chartModel.deleteSelection();
            chartModel.setSelection(new Selection((short)1));
            break;
          }
          default:
            // Any other command opens the dialog for the current selection. An unknown selection
            // type throws there, and the exception is discarded below.
            this.showSelectionDialog();
        }
      } catch(Throwable e) {
      }
    } finally {
      lockedChart.releaseLock();
      lockedChart.repaint();
    }

    return true;
  }

  public void setCommandTarget(int command) {
  }

  public void showPopupMenu(Point location) {
    Selection selection = this.chart.getChartModel().getSelection();
    int command;
    // Types 7/8, 10/12 and 17/18 each share a command; 20, 21 and unknown types give -1000.
    switch(selection.getType()) {
      case 1:
        command = 385;
        break;
      case 2:
        command = 393;
        break;
      case 3:
        command = 386;
        break;
      case 4:
        command = 392;
        break;
      case 5:
        command = 388;
        break;
      case 6:
        command = 389;
        break;
      case 7:
      case 8:
        command = 387;
        break;
      case 9:
        command = 390;
        break;
      case 10:
      case 12:
        command = 395;
        break;
      case 11:
        command = 394;
        break;
      case 13:
        command = 396;
        break;
      case 14:
        command = 398;
        break;
      case 15:
        command = 391;
        break;
      case 16:
        command = 397;
        break;
      case 17:
      case 18:
        command = 399;
        break;
      case 19:
        command = 400;
        break;
      case 20:
        command = -1000;
        break;
      case 21:
        command = -1000;
        break;
      case 22:
        command = 801;
        break;
      default:
        command = -1000;
    }

    // Both values are kept for updateCommandState and positionPopup, and the menu is built only on
    // the first popup.
    this.menuCommand = command;
    this.popupLocation = location;
    if(this.popupMenu == null) {
      this.createPopupMenu();
    }

    this.popupMenu.show(this.chart, location.x, location.y);
  }

  /**
   * Opens the format dialog matching the selection type; a type with no dialog throws F1Exception
   * 35.
   */
  public void showSelectionDialog() throws F1Exception {
    Selection selection = this.chart.getChartModel().getSelection();
    switch(selection.getType()) {
      case 1:
        new ChartFormatDialog(this.chart).setVisible(true);
        return;
      case 2:
      case 6:
        new TitleFormatDialog(this.chart).setVisible(true);
        return;
      case 3:
        new PlotFormatDialog(this.chart).setVisible(true);
        return;
      case 4:
        new LegendFormatDialog(this.chart).setVisible(true);
        return;
      case 5:
        new AxisScaleDialog(this.chart).setVisible(true);
        return;
      case 7:
      case 8:
      case 13:
      case 14:
      case 15:
      case 16:
        new TextFormatDialog(this.chart).setVisible(true);
        return;
      case 9:
        new SeriesFormatDialog(this.chart).setVisible(true);
        return;
      case 10:
      case 12:
        new LabelFormatDialog(this.chart).setVisible(true);
        return;
      case 11:
        new PointFormatDialog(this.chart).setVisible(true);
        return;
      case 17:
      case 18:
      case 20:
      case 21:
        new LineFormatDialog(this.chart).setVisible(true);
        return;
      case 19:
        new TrendLineDialog(this.chart).setVisible(true);
        return;
      case 22:
        new LegendEntryDialog(this.chart).setVisible(true);
        return;
      default:
        throw new F1Exception((short)35);
    }
  }

  public boolean updateCommandState(CommandState state, Component source) {
    Panel lockedPanel = this.chart;
    // Holds the chart lock while reading the selection. Any Throwable is discarded and true is
    // always returned. Ids not listed leave the state unchanged.
    lockedPanel.getLock();

    try {
      try {
        ChartModel chartModel = this.chart.getChartModel();
        Selection selection = chartModel.getSelection();
        short type = selection.getType();
        // Each flag is 1 or 0 for one selection type; noSelection is 1 when the type is 0 or
        // below.
        int noSelection = type > 0?0:1;
        int plotSelected = type == 3?1:0;
        int chartSelected = type == 1?1:0;
        int legendSelected = type == 4?1:0;
        int legendEntrySelected = type == 22?1:0;
        boolean seriesSelected = type == 9;
        int pointSelected = type == 11?1:0;
        int type6Selected = type == 6?1:0;
        int titleSelected = type == 2?1:0;
        int trendLineSelected = type == 19?1:0;
        boolean shown;
        switch(state.id) {
          case 371:
            if(noSelection != 0) {
              state.visible = false;
            } else {
              state.enabled = true;
              state.visible = true;
              Group group = this.chart.getAdapter().getGroup();
              RscBase resources = Resources.getResources(group, group == null?0:group.getUILocale());
              // The label gets the command name of menuCommand substituted in, so it follows the
              // selection that last opened the popup.
              state.label = RscBase.substitute(state.label, resources.getCommandName(this.menuCommand), null, null);
            }
            break;
          case 372:
            // Items 372, 373 and 374 are hidden when their own target is already selected; 374 is
            // also hidden for a legend entry.
            shown = chartSelected == 0;
            state.visible = shown;
            state.enabled = shown;
            break;
          case 373:
            shown = plotSelected == 0;
            state.visible = shown;
            state.enabled = shown;
            break;
          case 374:
            shown = legendSelected == 0 && legendEntrySelected == 0;
            state.visible = shown;
            state.enabled = shown;
            break;
          case 375:
            shown = chartSelected != 0 || noSelection != 0 || plotSelected != 0 || legendSelected != 0 || legendEntrySelected != 0;
            state.visible = shown;
            // enabled is set only while the item is visible, and here it needs at least one
            // series. A hidden item keeps its previous enabled value.
            if(state.visible) {
              shown = this.chart.getChartModel().getSeriesCount() > 0;
              state.enabled = shown;
            }
            break;
          case 376:
            shown = this.wizardAvailable && (chartSelected != 0 || noSelection != 0 || plotSelected != 0);
            state.visible = shown;
            state.enabled = shown;
            break;
          case 377:
            shown = chartSelected != 0 || noSelection != 0 || plotSelected != 0;
            state.visible = shown;
            state.enabled = shown;
            break;
          case 378:
            shown = this.editorDialogAvailable && (chartSelected != 0 || noSelection != 0 || plotSelected != 0 || legendSelected != 0 || seriesSelected || pointSelected != 0 || titleSelected != 0 || type6Selected != 0);
            state.visible = shown;
            state.enabled = shown;
            break;
          case 379:
            shown = this.locationDialogAvailable && (chartSelected != 0 || noSelection != 0);
            state.visible = shown;
            state.enabled = shown;
            break;
          case 380:
            state.visible = seriesSelected;
            if(seriesSelected) {
              // Trend lines need model support and more than one data point.
              shown = chartModel.supportsTrendLines() && chartModel.getDataPointCount() > 1;
              state.enabled = shown;
            }
            break;
          case 381:
            state.visible = this.menuCommand == 400;
            state.enabled = this.menuCommand == 400;
            break;
          case 382:
          case 383:
            shown = chartSelected != 0 || noSelection != 0;
            state.visible = shown;
            state.enabled = shown;
            break;
          case 727:
            // Shown for a selected plot of a non-axis chart. It is enabled only when some slice is
            // exploded, which command 727 undoes.
            shown = plotSelected != 0 && !chartModel.isAxisChart();
            state.visible = shown;
            if(state.visible) {
              shown = chartModel.hasExplodedSlices();
              state.enabled = shown;
            }
            break;
          case 800:
            // Delete applies to a trend line or a legend entry, matching command 800 in
            // runCommand.
            shown = trendLineSelected != 0 || legendEntrySelected != 0;
            state.visible = shown;
            state.enabled = shown;
        }
      } catch(Throwable e) {
      }
    } finally {
      lockedPanel.releaseLock();
    }

    return true;
  }
}
