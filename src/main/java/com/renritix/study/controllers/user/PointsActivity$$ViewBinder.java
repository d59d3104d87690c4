/*
 * Binds PointsActivity's annotated view fields to views in its inflated layout, and releases them
 * again. bind looks up each id through the finder, which fails if the view is absent, and casts it
 * to the field's declared type. unbind clears every field that bind set. bind only works once the
 * layout exists, which PointsActivity ensures by calling ButterKnife.bind right after
 * setContentView.
 */
package com.renritix.study.controllers.user;

import butterknife.ButterKnife;

import com.renritix.study.R;

/**
 * 视图绑定类
 */
public class PointsActivity$$ViewBinder<T extends PointsActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * 绑定视图对象到指定变量
     *
     * @param finder 视图查找器
     * @param target 变量实例
     * @param source 视图基础对象
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        target.toolbar = finder
                .castView(finder
                        .findRequiredView(source, R.id.tool_bar, "field 'toolbar'"), R.id.tool_bar, "field 'toolbar'");

        target.recyclerView = finder
                .castView(finder
                        .findRequiredView(source, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'");

        // emptyView is declared as a plain View, so it is assigned without a cast.
        target.emptyView = finder
                .findRequiredView(source, R.id.empty_view, "field 'emptyView'");

        target.tvName = finder
                .castView(finder
                        .findRequiredView(source, R.id.tvName, "field 'tvName'"), R.id.tvName, "field 'tvName'");
        target.tvPoints = finder
                .castView(finder
                        .findRequiredView(source, R.id.tvPoints, "field 'tvPoints'"), R.id.tvPoints, "field 'tvPoints'");

        // The field ivHead is filled from the id ivUserHead; the message string names the field,
        // not the id.
        target.ivHead = finder
                .castView(finder
                        .findRequiredView(source, R.id.ivUserHead, "field 'ivHead'"), R.id.ivUserHead, "field 'ivHead'");
    }


    /**
     * 解绑资源
     *
     * @param target 变量实例
     */
    @Override
    public void unbind(T target) {
        // Each field set in bind is nulled here, so a field added to bind needs a matching line in
        // this method.
        target.toolbar = null;
        target.recyclerView = null;
        target.emptyView = null;
        target.tvName = null;
        target.tvPoints = null;
        target.ivHead = null;
    }
}
