/*
 * Describes one project: name, description, picture, teacher, status, a month and year, counts of
 * students and of done and total tasks, the student's score, an average score, a total score and a
 * count of valid scores. It has accessors only; no derived value such as progress is computed
 * here.
 */
package com.renritix.study.models;

import java.io.Serializable;

public class ProjectBean implements Serializable {

    /***
     * 课程是否配有视频
     */
    private boolean is_contain_video;

    private String desc;
    private String project_name;
    private String pic;
    /**
     * No status values are defined in this class; it reads as 0 when unset.
     */
    private int status;
    private int student_count;
    /**
     * Nothing ties done_task_count to total_task_count, so a caller computing progress must guard
     * against a total of 0 before dividing, for example 3 done of 0 total.
     */
    private int done_task_count;
    private int total_task_count;
    private String teacher_name;
    /**
     * Month and year are separate ints, so any date must be assembled by the caller.
     */
    private int month;
    private int year;
    /***
     * 成绩
     */
    private float score;
    /**
     * A float while total_score is an int, so arithmetic mixing the two promotes to float.
     */
    private float average_score;
    private int total_score;

    public int getValid_score_count() {
        return valid_score_count;
    }

    public void setValid_score_count(int valid_score_count) {
        this.valid_score_count = valid_score_count;
    }

    /**
     * Stays 0 when unset; this class does not derive it from the score fields.
     */
    private int valid_score_count;

    public int getTotal_score() {
        return total_score;
    }

    public void setTotal_score(int total_score) {
        this.total_score = total_score;
    }

    public float getAverage_score() {
        return average_score;
    }

    public void setAverage_score(float average_score) {
        this.average_score = average_score;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public boolean isIs_contain_video() {
        return is_contain_video;
    }

    private int project_id;

    public int getProject_id() {
        return project_id;
    }

    public void setProject_id(int project_id) {
        this.project_id = project_id;
    }

    /**
     * Returns the same field as isIs_contain_video, so the two getters always agree.
     */
    public boolean is_contain_video() {
        return is_contain_video;
    }

    public void setIs_contain_video(boolean is_contain_video) {
        this.is_contain_video = is_contain_video;
    }

    public int getTotal_task_count() {
        return total_task_count;
    }

    public void setTotal_task_count(int total_task_count) {
        this.total_task_count = total_task_count;
    }

    public int getDone_task_count() {
        return done_task_count;
    }

    public void setDone_task_count(int done_task_count) {
        this.done_task_count = done_task_count;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getProject_name() {
        return project_name;
    }

    public void setProject_name(String project_name) {
        this.project_name = project_name;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStudent_count() {
        return student_count;
    }

    public void setStudent_count(int student_count) {
        this.student_count = student_count;
    }
}
