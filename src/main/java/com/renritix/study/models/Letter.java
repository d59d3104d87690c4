/*
 * One letter in a mailbox list: sender avatar and nickname, title, creation time and read flag. It
 * is Serializable and read-only except for the flag.
 */
package com.renritix.study.models;

import java.io.Serializable;

public class Letter implements Serializable {

    private int letter_id;
    private String avatar;
    private String nickname;
    private String title;
    private int created_time;
    private boolean is_read;

    public int getLetter_id() {
        return letter_id;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getTitle() {
        return title;
    }

    public int getCreated_time() {
        return created_time;
    }

    public boolean isIs_read() {
        return is_read;
    }

    /**
     * Lets a letter be marked read locally without fetching the list again.
     */
    public void setIs_read(boolean is_read) {
        this.is_read = is_read;
    }
}
