/*
 * Holds one award record: its goods, type, status, creation time, store and attached cards. It has
 * getters only, so its fields are filled reflectively, as a JSON deserializer does, and stay fixed
 * afterwards. It is Serializable so it can go into an Intent or Bundle, which also needs every
 * CardBean in cards to be Serializable, and it is.
 */
package com.renritix.study.models;

import java.io.Serializable;
import java.util.List;

public class AwardBean implements Serializable {

    private int award_id;
    private int status;
    private String pic;
    private String goods_name;
    private String desc;
    private String award_type_name;
    private int created_time;
    private int goods_id;
    private String store;
    private List<CardBean> cards;

    public int getAward_id() {
        return award_id;
    }

    public int getStatus() {
        return status;
    }

    public String getPic() {
        return pic;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getDesc() {
        return desc;
    }

    public String getAward_type_name() {
        return award_type_name;
    }

    public int getCreated_time() {
        return created_time;
    }

    public int getGoods_id() {
        return goods_id;
    }

    public String getStore() {
        return store;
    }

    public List<CardBean> getCards() {
        return cards;
    }
}
