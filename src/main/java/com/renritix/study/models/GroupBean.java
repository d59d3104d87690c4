/*
 * One discussion group with its id, title, class and group names, reply count and student count.
 * It is read-only once deserialized and Serializable for passing in an Intent.
 */
package com.renritix.study.models;

import java.io.Serializable;

public class GroupBean implements Serializable {

    private int group_id;
    private String title;
    private String class_name;
    private String group_name;
    private int reply_count;
    private int student_count;

    public int getGroup_id() {
        return group_id;
    }

    public String getTitle() {
        return title;
    }

    public String getClass_name() {
        return class_name;
    }

    public String getGroup_name() {
        return group_name;
    }

    public int getReply_count() {
        return reply_count;
    }

    public int getStudent_count() {
        return student_count;
    }
}
