package com.f1j.swing.chart;

/**
 * Scale page of a category axis: the categories between its labels.
 */
class CategoryScalePage extends ValueScalePage {
  CategoryScalePage(ChartDialog dialog) {
    super(dialog, 112);
  }
}
