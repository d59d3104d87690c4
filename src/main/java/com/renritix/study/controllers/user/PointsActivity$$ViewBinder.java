package com.renritix.study.controllers.user;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.renritix.study.R;
import com.renritix.study.controllers.base.view.loadmore.ICRecyclerView;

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

        // Each view is required, so binding fails when the id is missing from the layout. The text
        // names the field in that error.
        target.toolbar = (Toolbar) finder
                .castView((View) finder
                        .findRequiredView(source, R.id.tool_bar, "field 'toolbar'"), R.id.tool_bar, "field 'toolbar'");

        target.recyclerView = (ICRecyclerView) finder
                .castView((View) finder
                        .findRequiredView(source, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'");

        // emptyView is used as a plain View, so it needs no cast.
        target.emptyView = (View) finder
                .findRequiredView(source, R.id.empty_view, "field 'emptyView'");

        target.tvName = (TextView) finder
                .castView((View) finder
                        .findRequiredView(source, R.id.tvName, "field 'tvName'"), R.id.tvName, "field 'tvName'");
        target.tvPoints = (TextView) finder
                .castView((View) finder
                        .findRequiredView(source, R.id.tvPoints, "field 'tvPoints'"), R.id.tvPoints, "field 'tvPoints'");

        // The field ivHead is bound to R.id.ivUserHead; the names differ.
        target.ivHead = (SimpleDraweeView) finder
                .castView((View) finder
                        .findRequiredView(source, R.id.ivUserHead, "field 'ivHead'"), R.id.ivUserHead, "field 'ivHead'");
    }


    /**
     * 解绑资源
     *
     * @param target 变量实例
     */
    @Override
    public void unbind(T target) {
        // Clears every field set in bind so the views are not held after unbinding. This list must
        // match the bind list.
        target.toolbar = null;
        target.recyclerView = null;
        target.emptyView = null;
        target.tvName = null;
        target.tvPoints = null;
        target.ivHead = null;
    }
}
