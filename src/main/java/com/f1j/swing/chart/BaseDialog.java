package com.f1j.swing.chart;

import com.f1j.chart.ChartModel;
import com.f1j.chart.Format;
import com.f1j.swing.tools.DialogHolder;
import com.f1j.swing.tools.FormatWidget;
import com.f1j.util.F1Exception;

import javax.swing.JOptionPane;
import javax.swing.JTextField;

/**
 * One page of a ChartDialog, built from the layout of its id. The dialog loads it from the model
 * and the edited format when it opens, and has it save to them on OK.
 */
abstract class BaseDialog extends DialogHolder {

  ChartModel model;

  Format format;

  FormatWidget widget;

  BaseDialog(ChartDialog owner, int pageId) {
    super(owner, pageId);
    this.model = owner.model;
  }

  protected void initComponents() {
    this.initControls();
  }

  protected void loadFromModel() throws Throwable {
  }

  protected void updateEnabledState() {
  }

  protected void saveToModel() throws Throwable {
  }

  FormatWidget createFormatWidget(int layoutId, int automaticId, int noneId) {
    return this.widget = new FormatWidget(this.dialog, layoutId, this.getMessage(automaticId), this.getMessage(noneId), ((ChartDialog)this.dialog).group);
  }

  String getMessage(int id) {
    return this.dialog.resources.getString(id);
  }

  int getIntValue(JTextField field) throws F1Exception {
    try {
      return Integer.parseInt(field.getText().trim());
    } catch(NumberFormatException e) {
      throw new F1Exception((short)2);
    }
  }

  void showFieldError(JTextField field, int messageId) {
    JOptionPane.showMessageDialog(this, this.getMessage(messageId), this.dialog.getTitle(), JOptionPane.ERROR_MESSAGE);
    field.requestFocusInWindow();
  }

  /**
   * @return 0 when the user answers yes
   */
  int confirm(String question) {
    return JOptionPane.showConfirmDialog(this, question, this.dialog.getTitle(), JOptionPane.YES_NO_OPTION);
  }

  /**
   * Loads every page of the dialog again, from a fresh format.
   */
  void reload() throws Throwable {
    ((ChartDialog)this.dialog).load();
  }
}
