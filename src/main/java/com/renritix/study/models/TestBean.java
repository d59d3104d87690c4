/*
 * One test with its id, name, picture, start and end times, status and score. It is read-only once
 * deserialized and Serializable.
 */
package com.renritix.study.models;

import java.io.Serializable;

public class TestBean implements Serializable {

    private int test_id;
    private String test_name;
    private String pic;
    private int start_time;
    private int end_time;
    private int status;
    /**
     * A String like TaskBean's score, so parse it before comparing or adding.
     */
    private String test_score;

    public int getTest_id() {
        return test_id;
    }

    public String getTest_name() {
        return test_name;
    }

    public String getPic() {
        return pic;
    }

    public int getStart_time() {
        return start_time;
    }

    public int getEnd_time() {
        return end_time;
    }

    public int getStatus() {
        return status;
    }

    public String getTest_score() {
        return test_score;
    }
}
