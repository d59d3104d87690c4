// Stand-in for MPAndroidChart's RadarData (not served): the radar data sets; value settings apply to every set.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;

import java.util.List;

public class RadarData extends ChartData<IRadarDataSet> {

    public RadarData(List<IRadarDataSet> dataSets) {
        super(dataSets);
    }

    public void setValueTextSize(float size) {
        for (IRadarDataSet set : dataSets) {
            set.setValueTextSize(size);
        }
    }

    public void setDrawValues(boolean enabled) {
        for (IRadarDataSet set : dataSets) {
            set.setDrawValues(enabled);
        }
    }

    public void setValueTextColor(int color) {
        for (IRadarDataSet set : dataSets) {
            set.setValueTextColor(color);
        }
    }
}
