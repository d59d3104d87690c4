/*
 * One point of a chart, keyed by year and month, with a score and separate course, average and
 * project detail objects. It is read-only. Java serialization of a point succeeds only if each of
 * the three detail types is Serializable or its field is null.
 */
package com.renritix.study.models;

import java.io.Serializable;

public class ChartDataBean implements Serializable {

    private int year;
    private int month;
    private float score;
    private CourseDetailBean course_detail;
    private AverageDetailBean average_detail;
    private ProjectDetailBean project_detail;

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public float getScore() {
        return score;
    }

    public CourseDetailBean getCourse_detail() {
        return course_detail;
    }

    public AverageDetailBean getAverage_detail() {
        return average_detail;
    }

    public ProjectDetailBean getProject_detail() {
        return project_detail;
    }
}
