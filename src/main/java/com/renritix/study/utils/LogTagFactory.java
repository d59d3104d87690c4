/*
 * Gives a class's simple name for use as a log tag.
 */
package com.renritix.study.utils;

public class LogTagFactory {

    public static String tagName(Class<?> cls) {
        return cls.getSimpleName();
    }
}
