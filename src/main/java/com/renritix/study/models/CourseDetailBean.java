/*
 * Holds the same four float scores as AverageDetailBean, task, homework, test and chapter, as a
 * separate type that HistoryDataBean stores as its course detail; plain accessors with no checks.
 */
package com.renritix.study.models;

import java.io.Serializable;

public class CourseDetailBean implements Serializable {
    /**
     * Unset scores stay at 0.0f, which cannot be told apart from a real score of zero.
     */
    private float task_score;
    private float homework_score;
    private float test_score;
    private float chapter_score;

    public float getChapter_score() {
        return chapter_score;
    }

    public void setChapter_score(float chapter_score) {
        this.chapter_score = chapter_score;
    }

    public float getTest_score() {
        return test_score;
    }

    public void setTest_score(float test_score) {
        this.test_score = test_score;
    }

    public float getTask_score() {
        return task_score;
    }

    public void setTask_score(float task_score) {
        this.task_score = task_score;
    }

    public float getHomework_score() {
        return homework_score;
    }

    public void setHomework_score(float homework_score) {
        this.homework_score = homework_score;
    }
}
