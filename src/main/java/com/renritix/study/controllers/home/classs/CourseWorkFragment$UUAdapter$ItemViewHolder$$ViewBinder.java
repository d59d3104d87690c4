/*
 * Fills the three text fields of one homework row from its item view, and clears them on unbind.
 * Each id is looked up as a required view and cast to the holder's field type, so the row layout
 * must contain all three ids.
 */
package com.renritix.study.controllers.home.classs;

import butterknife.ButterKnife;

import com.renritix.study.R;

public class CourseWorkFragment$UUAdapter$ItemViewHolder$$ViewBinder<T extends CourseWorkFragment.UUAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.tvWorkName = finder.castView(finder.findRequiredView(source, R.id.tvWorkName, "field 'tvWorkName'"), R.id.tvWorkName, "field 'tvWorkName'");
        target.tvType = finder.castView(finder.findRequiredView(source, R.id.tvType, "field 'tvType'"), R.id.tvType, "field 'tvType'");
        target.tvStatus = finder.castView(finder.findRequiredView(source, R.id.tvStatus, "field 'tvStatus'"), R.id.tvStatus, "field 'tvStatus'");
    }

    @Override
    public void unbind(T target) {
        target.tvWorkName = null;
        target.tvType = null;
        target.tvStatus = null;
    }
}
