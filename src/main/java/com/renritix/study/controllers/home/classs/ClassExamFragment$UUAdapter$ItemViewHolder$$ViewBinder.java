/*
 * Binds the tvTitle and tvStatus text views of one exam list row into its holder by ID, and clears
 * both fields on unbind. Each ID is required, so a row layout missing either one fails with the
 * quoted field description.
 */
package com.renritix.study.controllers.home.classs;

import android.view.View;

import butterknife.ButterKnife;

import com.renritix.study.R;

public class ClassExamFragment$UUAdapter$ItemViewHolder$$ViewBinder<T extends ClassExamFragment.UUAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.tvStatus, "field 'tvStatus'");
        target.tvStatus = finder.castView(view, R.id.tvStatus, "field 'tvStatus'");
    }

    @Override
    public void unbind(T target) {
        target.tvTitle = null;
        target.tvStatus = null;
    }
}
