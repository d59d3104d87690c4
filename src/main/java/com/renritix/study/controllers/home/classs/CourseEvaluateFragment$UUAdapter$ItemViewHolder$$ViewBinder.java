/*
 * Looks up ten views in one evaluation row by id and stores each in the row holder's field of the
 * same role, casting it to that field's type; unbind nulls the same ten fields. The holder's
 * constructor calls ButterKnife.bind, so every field is set before the adapter fills a row.
 */
package com.renritix.study.controllers.home.classs;

import android.view.View;

import com.renritix.study.R;

public class CourseEvaluateFragment$UUAdapter$ItemViewHolder$$ViewBinder<T extends CourseEvaluateFragment.UUAdapter.ItemViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required: a missing id or a view of the wrong type stops binding with an
    // error that names the field.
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
    // tvName through ivHead hold the author, rating, date, text and avatar that the adapter sets
    // for each row.
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.ratingBar, "field 'ratingBar'");
    target.ratingBar = finder.castView(view, R.id.ratingBar, "field 'ratingBar'");
    view = finder.findRequiredView(source, R.id.tvTime, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tvTime, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tvContent, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tvContent, "field 'tvContent'");
    // The layout id ivUserHead feeds the field ivHead; the description names the field, not the
    // id.
    view = finder.findRequiredView(source, R.id.ivUserHead, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.ivUserHead, "field 'ivHead'");
  }

  @Override public void unbind(T target) {
    // Nulling releases the row's views so the holder no longer references them.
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
