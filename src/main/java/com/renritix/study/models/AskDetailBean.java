/*
 * Links one reply to the entry it answers by holding two AskBean objects, the one replying and the
 * one replied to, plus the reply's integer id; nothing here checks that either side is set, so
 * both may be null.
 */
package com.renritix.study.models;

import java.io.Serializable;

public class AskDetailBean implements Serializable {
    /***
     * 问题的回应者
     */
    private AskBean replyer;
    /***
     * 问题的回应对象
     */
    private AskBean reply_to;
    private int reply_id;

    public int getReply_id() {
        return reply_id;
    }

    public void setReply_id(int reply_id) {
        this.reply_id = reply_id;
    }

    public AskBean getReplyer() {
        return replyer;
    }

    public void setReplyer(AskBean replyer) {
        this.replyer = replyer;
    }

    public AskBean getReply_to() {
        return reply_to;
    }

    public void setReply_to(AskBean reply_to) {
        this.reply_to = reply_to;
    }
}
