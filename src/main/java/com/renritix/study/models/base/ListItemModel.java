/*
 * Pairs a view-type code with an arbitrary data object, so one list can mix row layouts. Consumers
 * cast data according to viewType, and both values are fixed at construction.
 */
package com.renritix.study.models.base;

public class ListItemModel {
    private int viewType;
    private Object data;

    public ListItemModel(int viewType, Object data) {
        this.viewType = viewType;
        this.data = data;
    }

    public int getViewType() {
        return viewType;
    }

    public Object getData() {
        return data;
    }
}
