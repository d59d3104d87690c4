// Stand-in for MPAndroidChart's Description (not served): keeps whether the chart description is on; no text is ever set.
package com.github.mikephil.charting.components;

public class Description {

    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        // Nothing reads this flag here, unlike MPAndroidChart, where turning it off hides the
        // description.
        this.enabled = enabled;
    }
}
