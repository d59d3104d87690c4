/*
 * Describes a cooperating company: logo, name, cooperation time and type, and a contact's real
 * name and telephone. It is read-only after deserialization and Serializable, so it can be passed
 * between screens.
 */
package com.renritix.study.models;

import java.io.Serializable;

public class CompanyBean implements Serializable {

    private String logo;
    private String name;
    private int cooperate_time;
    private String cooperate_type;
    private String realname;
    private String tel;

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public int getCooperate_time() {
        return cooperate_time;
    }

    public String getCooperate_type() {
        return cooperate_type;
    }

    public String getRealname() {
        return realname;
    }

    public String getTel() {
        return tel;
    }
}
