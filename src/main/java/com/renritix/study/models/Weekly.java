package com.renritix.study.models;

import java.io.Serializable;

public class Weekly implements Serializable {

    private int weekly_id;
    private int status;
    private int start_time;
    private int end_time;
    private String content;

    public int getWeekly_id() {
        return weekly_id;
    }

    public int getStatus() {
        return status;
    }

    public int getStart_time() {
        return start_time;
    }

    public int getEnd_time() {
        return end_time;
    }

    public String getContent() {
        return content;
    }
}
