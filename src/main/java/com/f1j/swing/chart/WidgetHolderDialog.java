/*
 * Page that wraps one format widget for the given page index and hands load and save to it with
 * the shared format.
 */
package com.f1j.swing.chart;

import com.f1j.swing.tools.FormatWidget;
import com.f1j.util.ComponentSpec;

import javax.swing.JComponent;

class WidgetHolderDialog extends BaseDialog {
  private FormatWidget widget;

  private int pageIndex;

  WidgetHolderDialog(ChartDialog dialog, int pageIndex) {
    super(dialog, 100);
    this.pageIndex = pageIndex;
  }

  public JComponent createComponent(ComponentSpec spec) {
    // A spec of type 9 creates the widget and keeps it in the field. Load and save rely on such a
    // spec having been built; otherwise widget is still null.
    return spec.type == 9 ? (this.widget = this.createFormatWidget(this.pageIndex, 613, 614)) : super.createComponent(spec);
  }

  protected void loadFromModel() throws Throwable {
    this.widget.readFormat(super.format);
  }

  protected void saveToModel() throws Throwable {
    this.widget.writeFormat(super.format);
  }
}
