// A small working stand-in for MPAndroidChart 3.0.x (package com.github.mikephil.charting), called members only.
package com.github.mikephil.charting.formatter;

public interface IValueFormatter {
    /**
     * Takes only the value; MPAndroidChart's method also receives the entry, the data-set index
     * and the view-port handler.
     */
    String getFormattedValue(float value);
}
