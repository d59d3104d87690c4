/*
 * Binds the course-name and score text views of one score row to the row's inflated view. unbind
 * nulls both fields so the holder drops those references.
 */
package com.renritix.study.controllers.certificate;

import android.view.View;

import butterknife.ButterKnife;

import com.renritix.study.R;

public class ScoreDetailFragment$UUAdapter$ItemViewHolder$$ViewBinder<T extends ScoreDetailFragment.UUAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvCourseName, "field 'tvCourseName'");
    target.tvCourseName = finder.castView(view, R.id.tvCourseName, "field 'tvCourseName'");
    view = finder.findRequiredView(source, R.id.tvScore, "field 'tvScore'");
    target.tvScore = finder.castView(view, R.id.tvScore, "field 'tvScore'");
  }

  @Override
  public void unbind(T target) {
    target.tvCourseName = null;
    target.tvScore = null;
  }
}
