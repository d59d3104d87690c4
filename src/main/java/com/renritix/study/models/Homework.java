/*
 * Describes one homework item: its chapter name and number, a display name, a content URL, a
 * score, an id and integer type and status codes. Accessors only, with no parsing or checks.
 */
package com.renritix.study.models;

import java.io.Serializable;

public class Homework implements Serializable {
    private String chapter_name;
    /**
     * Kept as a String, not a number, so callers must parse it before any arithmetic and handle a
     * null or non-numeric value.
     */
    private String score;
    private String content_url;
    /**
     * The meaning of type and status values is not defined in this class; both read as 0 when
     * unset.
     */
    private int type;
    private int homework_id;
    private int status;

    private int chapter_num;
    private String name;

    public String getChapter_name() {
        return chapter_name;
    }

    public void setChapter_name(String chapter_name) {
        this.chapter_name = chapter_name;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getContent_url() {
        return content_url;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getHomework_id() {
        return homework_id;
    }

    public void setHomework_id(int homework_id) {
        this.homework_id = homework_id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getChapter_num() {
        return chapter_num;
    }

    public void setChapter_num(int chapter_num) {
        this.chapter_num = chapter_num;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
