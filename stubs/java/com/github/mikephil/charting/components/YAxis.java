// Stand-in for MPAndroidChart's YAxis (not served): keeps the y axis range, label count and switches.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    private boolean enabled = true;
    private boolean drawLabels = true;
    private int labelCount = 6;
    private boolean drawZeroLine;
    private boolean drawLimitLinesBehindData;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setDrawLabels(boolean enabled) {
        drawLabels = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }

    /** force is ignored: labels are always spread evenly over the axis range. */
    public void setLabelCount(int count, boolean force) {
        // Any count is kept, even below 2, unlike MPAndroidChart, which clamps it to between 2 and
        // 25.
        labelCount = count;
    }

    public int getLabelCount() {
        return labelCount;
    }

    public void setDrawZeroLine(boolean enabled) {
        drawZeroLine = enabled;
    }

    public void setDrawLimitLinesBehindData(boolean enabled) {
        drawLimitLinesBehindData = enabled;
    }

    /** No limit lines can be added here, so there is nothing to remove. */
    public void removeAllLimitLines() {
    }
}
