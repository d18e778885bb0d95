package com.f1j.swing.chart;

import com.f1j.swing.JChart;
import com.f1j.util.F1Exception;

import java.awt.event.ActionEvent;

/**
 * Dialog for a trend line (type 19): its line, then its type with the polynomial's order or the
 * moving average's period.
 */
public class TrendLineDialog extends ChartDialog {
  /*
   * last selected page, shared by all instances
   */
  private static int lastPage;

  public TrendLineDialog(JChart chart) throws F1Exception {
    super(chart, true, 89);
    this.initFromSelection();
    this.addLinePage();
    this.addPage(new TypePage(this));
  }

  boolean isChoiceValid(short type) {
    return type == 19;
  }

  protected int getLastPage() {
    return lastPage;
  }

  protected void setLastPage(int page) {
    lastPage = page;
  }

  /**
   * The order or period applies to the polynomial (2) and the moving average (5) only.
   */
  static class TypePage extends BaseDialog {
    TypePage(ChartDialog dialog) {
      super(dialog, 109);
    }

    public void actionPerformed(ActionEvent event) {
      this.updateEnabledState();
      super.actionPerformed(event);
    }

    protected void updateEnabledState() {
      int type = this.controls.getValue(28);
      this.getTextField(29).setEnabled(type == 2 || type == 5);
    }

    protected void loadFromModel() throws Throwable {
      this.controls.setValue(28, this.model.getTrendLineType());
      this.getTextField(29).setText(Integer.toString(this.model.getTrendLinePeriod()));
    }

    protected void saveToModel() throws Throwable {
      this.model.setTrendLineType((short)this.controls.getValue(28));
      this.model.setTrendLinePeriod(this.getIntValue(this.getTextField(29)));
    }
  }
}
