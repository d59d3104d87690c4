/*
 * Binds the report row holder's date, status, avatar and divider views by id from its item view,
 * and nulls all four in unbind. Each lookup is required, so the row layout must contain every one
 * of these ids.
 */
package com.renritix.study.controllers.home.classs;

import butterknife.ButterKnife;

import com.renritix.study.R;

public class CourseWeeklyFragment$UUAdapter$ItemViewHolder$$ViewBinder<T extends CourseWeeklyFragment.UUAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.tvWeeklyTime = finder.castView(finder.findRequiredView(source, R.id.tvWeeklyTime, "field 'tvWeeklyTime'"), R.id.tvWeeklyTime, "field 'tvWeeklyTime'");
    target.tvStatus = finder.castView(finder.findRequiredView(source, R.id.tvStatus, "field 'tvStatus'"), R.id.tvStatus, "field 'tvStatus'");
    target.ivUserHead = finder.castView(finder.findRequiredView(source, R.id.ivUserHead, "field 'ivUserHead'"), R.id.ivUserHead, "field 'ivUserHead'");
    // divider is a plain View and is used only for visibility, so it needs no cast.
    target.divider = finder.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override public void unbind(T target) {
    target.tvWeeklyTime = null;
    target.tvStatus = null;
    target.ivUserHead = null;
    target.divider = null;
  }
}
