// Stand-in for MPAndroidChart's LineDataSet (not served): entries of one line plus its line and circle style.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet extends DataSet<Entry> implements ILineDataSet {

    private boolean drawIcons = true;
    private int highLightColor = Color.GRAY;
    private int circleColor = Color.DKGRAY;
    private int circleColorHole = Color.WHITE;
    private float circleRadius = 4f;
    private boolean drawCircleHole = true;

    public LineDataSet(List<Entry> values, String label) {
        super(values, label);
    }

    public void setDrawIcons(boolean enabled) {
        // Stored but never read, as entries carry no icons here; MPAndroidChart draws entry icons
        // when this is on.
        drawIcons = enabled;
    }

    /** The highlight line is always drawn solid here, so there is nothing to turn off. */
    public void disableDashedHighlightLine() {
    }

    public void setHighLightColor(int color) {
        highLightColor = color;
    }

    @Override
    public int getHighLightColor() {
        return highLightColor;
    }

    public void setCircleColor(int color) {
        circleColor = color;
    }

    @Override
    public int getCircleColor() {
        return circleColor;
    }

    public void setCircleColorHole(int color) {
        circleColorHole = color;
    }

    @Override
    public int getCircleColorHole() {
        return circleColorHole;
    }

    public void setCircleRadius(float radius) {
        circleRadius = radius;
    }

    @Override
    public float getCircleRadius() {
        return circleRadius;
    }

    public void setDrawCircleHole(boolean enabled) {
        drawCircleHole = enabled;
    }

    @Override
    public boolean isDrawCircleHoleEnabled() {
        return drawCircleHole;
    }
}
