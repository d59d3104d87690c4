/*
 * Fills and clears the nine view fields of one award row holder. bind resolves each id against the
 * row view passed as source and casts it to the field's type; unbind sets the same fields back to
 * null. The holder's constructor triggers this binding through ButterKnife.bind, so the fields are
 * set before the adapter writes any row.
 */
package com.renritix.study.controllers.user;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.renritix.study.R;

public class AwardListActivity$UUAdapter$ItemViewHolder$$ViewBinder<T extends AwardListActivity.UUAdapter.ItemViewHolder> implements ViewBinder<T> {
    @Override
    public void bind(final Finder finder, final T target, Object source) {
        // Each required lookup fails with the quoted field name if the row layout lacks that id.
        View view;
        view = finder.findRequiredView(source, R.id.tvAwardId, "field 'tvAwardId'");
        target.tvAwardId = finder.castView(view, R.id.tvAwardId, "field 'tvAwardId'");
        view = finder.findRequiredView(source, R.id.tvStatus, "field 'tvStatus'");
        target.tvStatus = finder.castView(view, R.id.tvStatus, "field 'tvStatus'");
        view = finder.findRequiredView(source, R.id.ivPic, "field 'ivPic'");
        target.ivPic = finder.castView(view, R.id.ivPic, "field 'ivPic'");
        view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.tvAwardDes, "field 'tvAwardDes'");
        target.tvAwardDes = finder.castView(view, R.id.tvAwardDes, "field 'tvAwardDes'");
        view = finder.findRequiredView(source, R.id.tvAwardTypeDes, "field 'tvAwardTypeDes'");
        target.tvAwardTypeDes = finder.castView(view, R.id.tvAwardTypeDes, "field 'tvAwardTypeDes'");
        view = finder.findRequiredView(source, R.id.tvTime, "field 'tvTime'");
        target.tvTime = finder.castView(view, R.id.tvTime, "field 'tvTime'");
        // line is declared as a plain View, so the found view is stored directly without the cast
        // step used for the other fields.
        view = finder.findRequiredView(source, R.id.line, "field 'line'");
        target.line = view;
        view = finder.findRequiredView(source, R.id.tvTakeGoods, "field 'tvTakeGoods'");
        target.tvTakeGoods = finder.castView(view, R.id.tvTakeGoods, "field 'tvTakeGoods'");
    }

    @Override
    public void unbind(T target) {
        // Nulls the same nine fields that bind set, in the same order.
        target.tvAwardId = null;
        target.tvStatus = null;
        target.ivPic = null;
        target.tvTitle = null;
        target.tvAwardDes = null;
        target.tvAwardTypeDes = null;
        target.tvTime = null;
        target.line = null;
        target.tvTakeGoods = null;
    }
}
