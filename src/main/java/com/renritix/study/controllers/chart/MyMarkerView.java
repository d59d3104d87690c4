/*
 * A chart marker for the highlighted point. The chart calls refreshContent with the entry before
 * drawing the marker, and getOffset places the marker relative to the point.
 */
package com.renritix.study.controllers.chart;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.renritix.study.R;

import java.text.DecimalFormat;

/**
 * Shows the tapped point's score above it.
 */
public class MyMarkerView extends MarkerView {

    private TextView tvContent;

    public MyMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        tvContent = (TextView) findViewById(R.id.tvContent);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // Pattern 0.# keeps at most one decimal and drops a trailing zero: 85.0 shows 85分, and
        // 85.26 shows 85.3分.
        tvContent.setText(new DecimalFormat("0.#").format(e.getY()) + "分");
        // super runs after the text is set, so the marker is measured and laid out with the new
        // text.
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Shifts the marker left by half its width and up by its full height, so it sits centred
        // directly above the point.
        return new MPPointF(-(getWidth() / 2f), -getHeight());
    }
}
