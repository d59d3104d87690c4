/*
 * One points record with a picture, title, time and the points earned. It is read-only and
 * Serializable, so it can be passed between screens.
 */
package com.renritix.study.models;

import java.io.Serializable;

public class PointsBean implements Serializable {

    private String pic;
    private String title;
    private int time;
    private int point;

    public String getPic() {
        return pic;
    }

    public String getTitle() {
        return title;
    }

    public int getTime() {
        return time;
    }

    public int getPoint() {
        return point;
    }
}
