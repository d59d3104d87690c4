/*
 * Declares one no-argument callback for reacting to a drawable click.
 */
package com.renritix.study.controllers.base;

/**
 * 图标点击事件
 */
public interface DrawableClickListener {
    void onDrawableClick();
}
