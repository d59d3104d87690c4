// Stand-in for MPAndroidChart's RadarChart (not served): keeps data, axes and formatters and draws them plainly
// as a web with one spoke per entry, a filled polygon per data set and the x labels around it.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;

import java.util.Arrays;

public class RadarChart extends Chart<RadarData> {

    private final YAxis yAxis = new YAxis();
    private float webLineWidth = 1.5f;
    private float webLineWidthInner = 0.75f;
    private int webColor = Color.GRAY;
    private int webColorInner = Color.GRAY;
    private int webAlpha = 150;
    private final float[] extraOffsets = new float[4];

    public RadarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YAxis getYAxis() {
        return yAxis;
    }

    public void setWebLineWidth(float width) {
        webLineWidth = width;
    }

    public void setWebLineWidthInner(float width) {
        webLineWidthInner = width;
    }

    public void setWebColor(int color) {
        webColor = color;
    }

    public void setWebColorInner(int color) {
        webColorInner = color;
    }

    public void setWebAlpha(int alpha) {
        webAlpha = alpha;
    }

    /** Kept only: the web is always fitted to the view with room left for the labels. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraOffsets[0] = left;
        extraOffsets[1] = top;
        extraOffsets[2] = right;
        extraOffsets[3] = bottom;
    }

    @Override
    protected void drawChart(Canvas canvas, RectF area) {
        int count = 0;
        for (int i = 0; i < data.getDataSetCount(); i++) {
            count = Math.max(count, data.getDataSetByIndex(i).getEntryCount());
        }
        if (count == 0) {
            return;
        }
        text(xAxis.getTextColor(), xAxis.getTextSize(), Paint.Align.CENTER);
        float labelWidth = 0;
        for (int i = 0; i < count; i++) {
            labelWidth = Math.max(labelWidth, paint.measureText(xLabel(i)));
        }
        float pad = dp(4);
        float radius = Math.min(area.width() / 2 - labelWidth - pad, area.height() / 2 - paint.getTextSize() - pad);
        if (radius <= 0) {
            return;
        }
        float cx = area.centerX();
        float cy = area.centerY();
        float min = orData(yAxis.getAxisMinimum(), 0f);
        float max = orData(yAxis.getAxisMaximum(), data.getYMax());

        stroke(webColor, webLineWidth).setAlpha(webAlpha);
        for (int i = 0; i < count; i++) {
            canvas.drawLine(cx, cy, cx + radius * cos(i, count), cy + radius * sin(i, count), paint);
        }
        int rings = yAxis.getLabelCount() - 1;
        for (int r = 1; r <= rings; r++) {
            float[] radii = new float[count];
            Arrays.fill(radii, radius * r / rings);
            stroke(webColorInner, webLineWidthInner).setAlpha(webAlpha);
            canvas.drawPath(polygon(cx, cy, radii), paint);
        }

        for (int s = 0; s < data.getDataSetCount(); s++) {
            IRadarDataSet set = data.getDataSetByIndex(s);
            float[] radii = new float[count];
            for (int i = 0; i < set.getEntryCount(); i++) {
                // A value below the minimum is clamped to the centre here, whereas MPAndroidChart
                // scales every value from the chart minimum without clamping.
                radii[i] = radius * Math.max(0f, set.getEntryForIndex(i).getY() - min) / span(min, max);
            }
            Path path = polygon(cx, cy, radii);
            if (set.isDrawFilledEnabled()) {
                fill(set.getFillColor()).setAlpha(set.getFillAlpha());
                canvas.drawPath(path, paint);
            }
            canvas.drawPath(path, stroke(set.getColor(), set.getLineWidth()));
            if (set.isDrawValuesEnabled()) {
                text(set.getValueTextColor(), set.getValueTextSize(), Paint.Align.CENTER);
                for (int i = 0; i < set.getEntryCount(); i++) {
                    canvas.drawText(format(set.getEntryForIndex(i).getY()),
                            cx + radii[i] * cos(i, count), cy + radii[i] * sin(i, count), paint);
                }
            }
        }

        if (yAxis.isEnabled() && yAxis.isDrawLabelsEnabled()) {
            text(Color.GRAY, yAxis.getTextSize(), Paint.Align.LEFT);
            for (int r = 0; r <= rings; r++) {
                canvas.drawText(format(min + span(min, max) * r / Math.max(1, rings)),
                        cx + pad, cy - radius * r / Math.max(1, rings), paint);
            }
        }

        // Each label sits just outside its spoke's end, pushed out by half its own size.
        text(xAxis.getTextColor(), xAxis.getTextSize(), Paint.Align.CENTER);
        for (int i = 0; i < count; i++) {
            String label = xLabel(i);
            float x = cx + (radius + pad + dp(xAxis.getXOffset())) * cos(i, count) + cos(i, count) * paint.measureText(label) / 2;
            float y = cy + (radius + pad + dp(xAxis.getYOffset())) * sin(i, count) + sin(i, count) * paint.getTextSize() / 2;
            canvas.drawText(label, x, y + paint.getTextSize() / 3, paint);
        }
    }

    /** Spoke i of count starts at the top and goes clockwise. */
    private static float cos(int i, int count) {
        return (float) Math.cos(Math.toRadians(-90 + 360.0 * i / count));
    }

    private static float sin(int i, int count) {
        return (float) Math.sin(Math.toRadians(-90 + 360.0 * i / count));
    }

    /** A closed path through radii[i] along spoke i. */
    private static Path polygon(float cx, float cy, float[] radii) {
        Path path = new Path();
        for (int i = 0; i < radii.length; i++) {
            float x = cx + radii[i] * cos(i, radii.length);
            float y = cy + radii[i] * sin(i, radii.length);
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        path.close();
        return path;
    }
}
