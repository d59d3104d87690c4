// Stand-in for MPAndroidChart's Chart (not served): base of LineChart and RadarChart; keeps data, x axis,
// legend and description, and draws the no-data text and the legend plainly.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public abstract class Chart<T extends ChartData<?>> extends View {

    protected T data;
    protected final XAxis xAxis = new XAxis();
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private String noDataText = "";

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public Description getDescription() {
        return description;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public Legend getLegend() {
        return legend;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null) {
            text(Color.GRAY, 12f, Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        RectF area = new RectF(getPaddingLeft(), getPaddingTop(),
                getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        drawLegend(canvas, area);
        drawChart(canvas, area);
    }

    /** Draws axes and data inside area, which no longer holds the legend. */
    protected abstract void drawChart(Canvas canvas, RectF area);

    /** One item per labelled data set, in a row or a column; area loses the legend's height. */
    private void drawLegend(Canvas canvas, RectF area) {
        List<IDataSet<?>> sets = new ArrayList<>();
        for (int i = 0; i < data.getDataSetCount(); i++) {
            IDataSet<?> set = data.getDataSetByIndex(i);
            if (set.getLabel() != null && set.getLabel().length() > 0) {
                sets.add(set);
            }
        }
        if (sets.isEmpty()) {
            return;
        }
        text(Color.BLACK, 11f, Paint.Align.LEFT);
        boolean vertical = legend.getOrientation() == Legend.LegendOrientation.VERTICAL;
        float row = dp(16);
        float gap = dp(6);
        float box = legend.getForm() == Legend.LegendForm.NONE ? 0 : dp(8);
        float formWidth = box > 0 ? box + gap : 0;
        float width = 0;
        for (IDataSet<?> set : sets) {
            float itemWidth = formWidth + paint.measureText(set.getLabel()) + gap;
            width = vertical ? Math.max(width, itemWidth) : width + itemWidth;
        }
        float height = vertical ? row * sets.size() : row;
        float x = legend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.LEFT ? area.left + gap
                : legend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.CENTER ? area.centerX() - width / 2
                : area.right - width;
        boolean top = legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP;
        float y = top ? area.top : area.bottom - height;
        for (IDataSet<?> set : sets) {
            if (box > 0) {
                canvas.drawRect(x, y + (row - box) / 2, x + box, y + (row + box) / 2, fill(set.getColor()));
            }
            text(Color.BLACK, 11f, Paint.Align.LEFT);
            canvas.drawText(set.getLabel(), x + formWidth, y + row / 2 + paint.getTextSize() / 3, paint);
            if (vertical) {
                y += row;
            } else {
                x += formWidth + paint.measureText(set.getLabel()) + gap;
            }
        }
        if (top) {
            area.top += height;
        } else {
            area.bottom -= height;
        }
    }

    /** The x axis label at value: the given formatter's text, or the number. */
    protected String xLabel(float value) {
        IAxisValueFormatter formatter = xAxis.getValueFormatter();
        return formatter != null ? formatter.getFormattedValue(value, xAxis) : format(value);
    }

    protected static String format(float value) {
        return new DecimalFormat("0.#").format(value);
    }

    /** The axis value when one was set (not NaN), else the one taken from the data. */
    protected static float orData(float axisValue, float dataValue) {
        return Float.isNaN(axisValue) ? dataValue : axisValue;
    }

    protected static float span(float min, float max) {
        return max > min ? max - min : 1f;
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    protected Paint stroke(int color, float widthDp) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        paint.setStrokeWidth(dp(widthDp));
        return paint;
    }

    protected Paint fill(int color) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        return paint;
    }

    protected Paint text(int color, float sizeDp, Paint.Align align) {
        fill(color);
        paint.setTextSize(dp(sizeDp));
        paint.setTextAlign(align);
        return paint;
    }
}
