// Stand-in for MPAndroidChart's ILineDataSet (not served): what LineChart reads from a line data set.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface ILineDataSet extends IDataSet<Entry> {

    int getHighLightColor();

    int getCircleColor();

    int getCircleColorHole();

    float getCircleRadius();

    boolean isDrawCircleHoleEnabled();
}
