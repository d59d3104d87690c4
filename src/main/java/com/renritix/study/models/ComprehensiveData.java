/*
 * Pairs one HistoryDataBean with a list of ChartDataBean entries; the setters store the given
 * references directly, so the list handed in is the same object later returned, not a copy.
 */
package com.renritix.study.models;

import java.io.Serializable;
import java.util.List;

public class ComprehensiveData implements Serializable {
    private HistoryDataBean history_average_comprehensive;
    /**
     * Stays null until setComprehensives is called.
     */
    private List<ChartDataBean> comprehensives;

    public HistoryDataBean getHistory_average_comprehensive() {
        return history_average_comprehensive;
    }

    public void setHistory_average_comprehensive(HistoryDataBean history_average_comprehensive) {
        this.history_average_comprehensive = history_average_comprehensive;
    }

    public List<ChartDataBean> getComprehensives() {
        return comprehensives;
    }

    public void setComprehensives(List<ChartDataBean> comprehensives) {
        this.comprehensives = comprehensives;
    }
}
