/*
 * Maps an integer status code from -1 through 2 to a display string, and any other code returns
 * the initial value unchanged.
 */
package com.renritix.study.utils;

public class Status2ZH {

    public static String certificate2CH(int status){
        String certificateStatus = "";
        if (status == -1) {
            certificateStatus = "";
        } else if (status == 0) {
            certificateStatus = "";
        } else if (status == 1) {
            certificateStatus = "";
        } else if (status == 2) {
            certificateStatus = "";
        }
        return certificateStatus;
    }
}
