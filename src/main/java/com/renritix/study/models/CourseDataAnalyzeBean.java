/*
 * Same shape as ComprehensiveData: a HistoryDataBean plus a list of ChartDataBean, both held by
 * reference and null until their setters run, with no logic beyond accessors.
 */
package com.renritix.study.models;

import java.io.Serializable;
import java.util.List;

public class CourseDataAnalyzeBean implements Serializable {
    private HistoryDataBean history_average;
    private List<ChartDataBean> courses;

    public HistoryDataBean getHistory_average() {
        return history_average;
    }

    public void setHistory_average(HistoryDataBean history_average) {
        this.history_average = history_average;
    }

    public List<ChartDataBean> getCourses() {
        return courses;
    }

    public void setCourses(List<ChartDataBean> courses) {
        this.courses = courses;
    }
}
