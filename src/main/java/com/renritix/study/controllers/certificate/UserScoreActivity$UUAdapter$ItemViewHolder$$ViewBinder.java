/*
 * Fills a score row holder's eight view fields from its inflated row view. Seven are found by id
 * and cast to their TextView fields, while the bottom divider is stored as a plain View without a
 * cast. unbind clears all eight. The holder's constructor starts this through
 * ButterKnife.bind(this, itemView), so list_item_user_score must contain every id before the click
 * listeners are attached.
 */
package com.renritix.study.controllers.certificate;

import android.view.View;

import butterknife.ButterKnife;

import com.renritix.study.R;

public class UserScoreActivity$UUAdapter$ItemViewHolder$$ViewBinder<T extends UserScoreActivity.UUAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvYear, "field 'tvYear'");
    target.tvYear = finder.castView(view, R.id.tvYear, "field 'tvYear'");
    view = finder.findRequiredView(source, R.id.tvCourseValidScore, "field 'tvCourseValidScore'");
    target.tvCourseValidScore = finder.castView(view, R.id.tvCourseValidScore, "field 'tvCourseValidScore'");
    view = finder.findRequiredView(source, R.id.tvCourseTotalScore, "field 'tvCourseTotalScore'");
    target.tvCourseTotalScore = finder.castView(view, R.id.tvCourseTotalScore, "field 'tvCourseTotalScore'");
    view = finder.findRequiredView(source, R.id.tvProjectValidScore, "field 'tvProjectValidScore'");
    target.tvProjectValidScore = finder.castView(view, R.id.tvProjectValidScore, "field 'tvProjectValidScore'");
    view = finder.findRequiredView(source, R.id.tvProjectTotalScore, "field 'tvProjectTotalScore'");
    target.tvProjectTotalScore = finder.castView(view, R.id.tvProjectTotalScore, "field 'tvProjectTotalScore'");
    view = finder.findRequiredView(source, R.id.tvCourseDetail, "field 'tvCourseDetail'");
    target.tvCourseDetail = finder.castView(view, R.id.tvCourseDetail, "field 'tvCourseDetail'");
    view = finder.findRequiredView(source, R.id.tvProjectDetail, "field 'tvProjectDetail'");
    target.tvProjectDetail = finder.castView(view, R.id.tvProjectDetail, "field 'tvProjectDetail'");
    // dvBottom is declared as View, so any view with this id fits and no cast is needed.
    view = finder.findRequiredView(source, R.id.dvBottom, "field 'dvBottom'");
    target.dvBottom = view;
  }

  /**
   * Resets every field that bind assigned, so any later use of them through the holder would find
   * null.
   */
  @Override public void unbind(T target) {
    target.tvYear = null;
    target.tvCourseValidScore = null;
    target.tvCourseTotalScore = null;
    target.tvProjectValidScore = null;
    target.tvProjectTotalScore = null;
    target.tvCourseDetail = null;
    target.tvProjectDetail = null;
    target.dvBottom = null;
  }
}
