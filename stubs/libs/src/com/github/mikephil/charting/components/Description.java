// A small working stand-in for MPAndroidChart 3.0.x (package com.github.mikephil.charting), called members only.
package com.github.mikephil.charting.components;

/**
 * Keeps only the enabled flag, and no description text is ever drawn, unlike MPAndroidChart.
 */
public class Description {

    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
