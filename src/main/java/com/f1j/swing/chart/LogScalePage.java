package com.f1j.swing.chart;

/**
 * Scale page of a logarithmic axis: its minimum and maximum.
 */
class LogScalePage extends ValueScalePage {
  LogScalePage(ChartDialog dialog) {
    super(dialog, 113);
  }
}
