/*
 * Fills WebViewActivity's toolbar, webView and progressBar fields with the views that carry the
 * matching ids in the source, cast to each field's type. unbind sets those same three fields back
 * to null.
 */
package com.renritix.study.controllers;

import butterknife.ButterKnife;

import com.renritix.study.R;

/**
 * ButterKnife 自动生成绑定类
 */
public class WebViewActivity$$ViewBinder<T extends WebViewActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.toolbar = finder.castView(finder.findRequiredView(source, R.id.tool_bar, "field 'toolbar'"), R.id.tool_bar, "field 'toolbar'");
        target.webView = finder.castView(finder.findRequiredView(source, R.id.webView, "field 'webView'"), R.id.webView, "field 'webView'");
        target.progressBar = finder.castView(finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'"), R.id.progress_bar, "field 'progressBar'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields drops the activity's references to the views, and they stay null
        // until bind runs again.
        target.toolbar = null;
        target.webView = null;
        target.progressBar = null;
    }
}
