/*
 * Groups three score breakdowns under one object, an AverageDetailBean, a ProjectDetailBean and a
 * CourseDetailBean, each null until its setter runs; ComprehensiveData and CourseDataAnalyzeBean
 * each hold one of these.
 */
package com.renritix.study.models;

import java.io.Serializable;

public class HistoryDataBean implements Serializable {
    private AverageDetailBean average_detail;
    private ProjectDetailBean project_detail;

    public AverageDetailBean getAverage_detail() {
        return average_detail;
    }

    public void setAverage_detail(AverageDetailBean average_detail) {
        this.average_detail = average_detail;
    }

    public ProjectDetailBean getProject_detail() {
        return project_detail;
    }

    public void setProject_detail(ProjectDetailBean project_detail) {
        this.project_detail = project_detail;
    }

    public CourseDetailBean getCourse_detail() {
        return course_detail;
    }

    public void setCourse_detail(CourseDetailBean course_detail) {
        this.course_detail = course_detail;
    }

    /**
     * Declared below its accessors; the order has no effect on behaviour.
     */
    private CourseDetailBean course_detail;
}
