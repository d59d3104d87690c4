/*
 * Binds the four views of one points-list row to the fields of an ItemViewHolder. The holder's
 * constructor calls ButterKnife.bind(this, itemView), so source is the inflated row and every
 * lookup searches only that row. unbind nulls the same four fields.
 */
package com.renritix.study.controllers.user;

import butterknife.ButterKnife;

import com.renritix.study.R;

/**
 * 视图绑定类
 */
public class PointsActivity$UUAdapter$ItemViewHolder$$ViewBinder<T extends PointsActivity.UUAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {

    /**
     * 绑定视图对象到指定变量
     *
     * @param finder 视图查找器
     * @param target 变量实例
     * @param source 视图基础对象
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        target.tvTitle = finder
                .castView(finder
                        .findRequiredView(source, R.id.tvTitle, "field 'tvTitle'"), R.id.tvTitle, "field 'tvTitle'");

        target.tvTime = finder
                .castView(finder
                        .findRequiredView(source, R.id.tvTime, "field 'tvTime'"), R.id.tvTime, "field 'tvTime'");

        target.tvPoints = finder
                .castView(finder
                        .findRequiredView(source, R.id.tvPoints, "field 'tvPoints'"), R.id.tvPoints, "field 'tvPoints'");

        // ivUserHead is also an id in the activity header, but this lookup is confined to the row
        // view, so it finds the row's own image.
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
        // These lines mirror the assignments in bind one for one; keep the two lists in step.
        target.tvTitle = null;
        target.tvTime = null;
        target.tvPoints = null;
        target.ivHead = null;
    }
}
