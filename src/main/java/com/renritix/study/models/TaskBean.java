/*
 * One task with its id, name, number, status, score and end time, read-only once deserialized.
 */
package com.renritix.study.models;

import java.io.Serializable;

public class TaskBean implements Serializable {

    private int task_id;
    private String task_name;
    private int task_num;
    private int status;
    /**
     * Held as a String, unlike the numeric scores in ChapterBean and CoursesBean, so it must be
     * parsed before any arithmetic.
     */
    private String score;
    private int end_time;

    public int getTask_id() {
        return task_id;
    }

    public String getTask_name() {
        return task_name;
    }

    public int getTask_num() {
        return task_num;
    }

    public int getStatus() {
        return status;
    }

    public String getScore() {
        return score;
    }

    public int getEnd_time() {
        return end_time;
    }
}
