/*
 * One energy or points record: the user's avatar and nickname, a picture, a title, an energy
 * value, points and a time.
 */
package com.renritix.study.models;

import java.io.Serializable;

public class EnergyBean implements Serializable {

    private String avatar;
    private String nickname;
    private String pic;
    private String title;
    private int energy_value;
    private int point;
    private int time;

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPic() {
        return pic;
    }

    public String getTitle() {
        return title;
    }

    public int getEnergy_value() {
        return energy_value;
    }

    public int getPoint() {
        return point;
    }

    public int getTime() {
        return time;
    }

    /**
     * Only avatar, energy value, point and nickname have setters, so these four are all that app
     * code can change after parsing. pic, title and time keep the values received.
     */
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setEnergy_value(int energy_value) {
        this.energy_value = energy_value;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
