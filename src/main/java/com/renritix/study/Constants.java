/*
 * Holds shared constants; PageSize is the item count of one list page.
 */
package com.renritix.study;

public class Constants {
    /**
     * 列表每页条数
     */
    public static final int PageSize = 20;
}
