// Stand-in for MPAndroidChart's LineData (not served): the line data sets of a LineChart and their value formatter.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineData extends ChartData<ILineDataSet> {

    private IValueFormatter valueFormatter;

    public LineData(List<ILineDataSet> dataSets) {
        super(dataSets);
    }

    public void setValueFormatter(IValueFormatter formatter) {
        // Only stored here; MPAndroidChart passes the formatter on to every data set.
        valueFormatter = formatter;
    }

    public IValueFormatter getValueFormatter() {
        return valueFormatter;
    }
}
