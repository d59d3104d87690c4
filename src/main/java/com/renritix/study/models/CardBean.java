/*
 * One card attached to an award, as listed by AwardBean.getCards, with its id, count, name and
 * picture. It is read-only and Serializable, so it travels inside a serialized AwardBean.
 */
package com.renritix.study.models;

import java.io.Serializable;

public class CardBean implements Serializable {

    private int card_id;
    private int count;
    private String name;
    private String pic;

    public int getCard_id() {
        return card_id;
    }

    public int getCount() {
        return count;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }
}
