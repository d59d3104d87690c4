/*
 * Holds one question or reply entry as plain Serializable state with getters and setters and no
 * logic, so instances can be passed wherever Java serialization is used; AskDetailBean nests two
 * of these.
 */
package com.renritix.study.models;

import java.io.Serializable;

public class AskBean implements Serializable {
    private int quest_id;
    private String nickname;
    private int reply_count;
    private String source_str;

    private String time_str;
    private String content;
    /**
     * Starts as an empty string rather than null, so getAvatar returns a non-null value until
     * setAvatar is called with null.
     */
    private String avatar = "";

    public String getSource_str() {
        return source_str;
    }

    public void setSource_str(String source_str) {
        this.source_str = source_str;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getTime_str() {
        return time_str;
    }

    public void setTime_str(String time_str) {
        this.time_str = time_str;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    /**
     * Declared after its accessors; placement has no effect, as Java fields are in scope across
     * the whole class.
     */
    private String author;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getReply_count() {
        return reply_count;
    }

    public void setReply_count(int reply_count) {
        this.reply_count = reply_count;
    }

    public int getQuest_id() {
        return quest_id;
    }

    public void setQuest_id(int quest_id) {
        this.quest_id = quest_id;
    }
}
