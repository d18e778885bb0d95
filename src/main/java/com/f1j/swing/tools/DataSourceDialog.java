package com.f1j.swing.tools;

/**
 * A dialog on where a chart's data comes from. A chart's popup menu makes it by the class name that
 * Mapper gives, from the chart's parent and the chart's data source, and shows it.
 */
public interface DataSourceDialog {

   void setVisible(boolean visible);
}
