/*
 * One chapter of a course: id, name, number, status, a fractional score, start, end and total
 * times, and whether it contains video. It is read-only and Serializable. The video flag's getter
 * keeps the field's name rather than the isXxx form, so bean-style property lookup does not find
 * it as a property.
 */
package com.renritix.study.models;

import java.io.Serializable;

public class ChapterBean implements Serializable {

    private boolean is_contain_video;
    private int chapter_id;
    private String chapter_name;
    private int chapter_num;
    private int status;
    private float score;
    private int start_time;
    private int end_time;
    private int total_time;

    public int getChapter_id() {
        return chapter_id;
    }

    public String getChapter_name() {
        return chapter_name;
    }

    public int getChapter_num() {
        return chapter_num;
    }

    public int getStatus() {
        return status;
    }

    public float getScore() {
        return score;
    }

    public int getStart_time() {
        return start_time;
    }

    public int getEnd_time() {
        return end_time;
    }

    public int getTotal_time() {
        return total_time;
    }

    public boolean is_contain_video() {
        return is_contain_video;
    }
}
