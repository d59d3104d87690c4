/*
 * Summarises one course for lists: id, name, picture, status, teacher, total time and score,
 * student count, and whether it contains video. All values are read-only and set when the object
 * is deserialized. Serializable lets a course be handed to another screen in an Intent.
 */
package com.renritix.study.models;

import java.io.Serializable;

public class CoursesBean implements Serializable {

    private boolean is_contain_video;
    private int course_id;
    private String course_name;
    private String pic;
    private int status;
    private String teacher_name;
    private int total_time;
    private int total_score;
    private int student_count;

    public int getCourse_id() {
        return course_id;
    }

    public String getCourse_name() {
        return course_name;
    }

    public String getPic() {
        return pic;
    }

    public int getStatus() {
        return status;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public int getTotal_time() {
        return total_time;
    }

    public int getTotal_score() {
        return total_score;
    }

    public int getStudent_count() {
        return student_count;
    }

    public boolean is_contain_video() {
        return is_contain_video;
    }
}
