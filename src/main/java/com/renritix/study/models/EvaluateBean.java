/*
 * Stores one course evaluation: free text, an anonymity flag, the reviewer's nickname and avatar,
 * a creation time and several ratings. Only accessors are defined, with no range checks on any
 * rating, so callers must enforce whatever scale the ratings use.
 */
package com.renritix.study.models;

import java.io.Serializable;

/***
 * 课程评价
 */
public class EvaluateBean implements Serializable {

    /**
     * Defaults to false, so an evaluation counts as named unless setIs_anonymous(true) is called;
     * the getter is named isIs_anonymous because of the field's prefix.
     */
    private boolean is_anonymous = false;
    /**
     * Null until set; no length limit or trimming is applied here.
     */
    private String evaluate_content;
    /***
     * 综合评分
     */
    private float comprehensive;
    /***
     * 课程实用度
     */
    private int practicability;
    /**
     * Kept as an int like the other per-aspect ratings; only the overall comprehensive score is a
     * float.
     */
    private int teache_evaluate;
    /***
     * 课程完整度
     */
    private int integrality;
    /***
     * 课程参与度
     */
    private int sense_participation;
    /***
     * 课程评价
     */
    private int course_evaluate;
    private String nickname;
    /**
     * Held as a plain int; this class does not convert or format it.
     */
    private int created_time;
    /**
     * Starts as an empty string, not null, so getAvatar stays non-null until it is explicitly set
     * to null.
     */
    private String avatar = "";

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getEvaluate_content() {
        return evaluate_content;
    }

    public void setEvaluate_content(String evaluate_content) {
        this.evaluate_content = evaluate_content;
    }

    public int getIntegrality() {
        return integrality;
    }

    public void setIntegrality(int integrality) {
        this.integrality = integrality;
    }

    public boolean isIs_anonymous() {
        return is_anonymous;
    }

    public void setIs_anonymous(boolean is_anonymous) {
        this.is_anonymous = is_anonymous;
    }

    public int getTeache_evaluate() {
        return teache_evaluate;
    }

    public void setTeache_evaluate(int teache_evaluate) {
        this.teache_evaluate = teache_evaluate;
    }

    public int getCreated_time() {
        return created_time;
    }

    public void setCreated_time(int created_time) {
        this.created_time = created_time;
    }

    public float getComprehensive() {
        return comprehensive;
    }

    public void setComprehensive(float comprehensive) {
        this.comprehensive = comprehensive;
    }

    public int getPracticability() {
        return practicability;
    }

    public void setPracticability(int practicability) {
        this.practicability = practicability;
    }

    public int getSense_participation() {
        return sense_participation;
    }

    public void setSense_participation(int sense_participation) {
        this.sense_participation = sense_participation;
    }

    public int getCourse_evaluate() {
        return course_evaluate;
    }

    public void setCourse_evaluate(int course_evaluate) {
        this.course_evaluate = course_evaluate;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
