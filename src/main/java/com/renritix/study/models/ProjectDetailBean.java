/*
 * Holds a single float task score, 0.0f until set, which HistoryDataBean keeps as its project
 * detail.
 */
package com.renritix.study.models;

import java.io.Serializable;

public class ProjectDetailBean implements Serializable {
    private float task_score;

    public float getTask_score() {
        return task_score;
    }

    public void setTask_score(float task_score) {
        this.task_score = task_score;
    }
}
