/*
 * Fills one evaluation row holder with its ten child views, looked up by id in the row layout, and
 * clears them all in unbind. Each lookup is required, so a row layout lacking any of these ids
 * fails at bind time rather than on first use. The holder runs bind from its constructor, so these
 * fields are set before the adapter writes any rating or text into them.
 */
package com.renritix.study.controllers.home.train;

import android.view.View;

import butterknife.ButterKnife;

import com.renritix.study.R;

public class TrainEvaluateFragment$UUAdapter$ItemViewHolder$$ViewBinder<T extends TrainEvaluateFragment.UUAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvTeacherStar, "field 'tvTeacherStar'");
    target.tvTeacherStar = finder.castView(view, R.id.tvTeacherStar, "field 'tvTeacherStar'");
    view = finder.findRequiredView(source, R.id.tvCoursesStar, "field 'tvCoursesStar'");
    target.tvCoursesStar = finder.castView(view, R.id.tvCoursesStar, "field 'tvCoursesStar'");
    view = finder.findRequiredView(source, R.id.tvPartStar, "field 'tvPartStar'");
    target.tvPartStar = finder.castView(view, R.id.tvPartStar, "field 'tvPartStar'");
    view = finder.findRequiredView(source, R.id.tvUseStar, "field 'tvUseStar'");
    target.tvUseStar = finder.castView(view, R.id.tvUseStar, "field 'tvUseStar'");
    view = finder.findRequiredView(source, R.id.tvCompleteStar, "field 'tvCompleteStar'");
    target.tvCompleteStar = finder.castView(view, R.id.tvCompleteStar, "field 'tvCompleteStar'");
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.ratingBar, "field 'ratingBar'");
    target.ratingBar = finder.castView(view, R.id.ratingBar, "field 'ratingBar'");
    view = finder.findRequiredView(source, R.id.tvTime, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tvTime, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tvContent, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tvContent, "field 'tvContent'");
    // The layout id ivUserHead feeds the field ivHead; the id and the field name differ, so
    // renaming either one must keep this pairing.
    view = finder.findRequiredView(source, R.id.ivUserHead, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.ivUserHead, "field 'ivHead'");
  }

  /**
   * Nulls the same ten fields that bind set.
   */
  @Override
  public void unbind(T target) {
    target.tvTeacherStar = null;
    target.tvCoursesStar = null;
    target.tvPartStar = null;
    target.tvUseStar = null;
    target.tvCompleteStar = null;
    target.tvName = null;
    target.ratingBar = null;
    target.tvTime = null;
    target.tvContent = null;
    target.ivHead = null;
  }
}
