/*
 * Binds each chapter row's title and score text views into its view holder when the holder is
 * built. unbind clears both fields so the holder no longer refers to the row's views.
 */
package com.renritix.study.controllers.score.classs;

import android.view.View;

import butterknife.ButterKnife;

import com.renritix.study.R;

public class ClassChapterScoreFragment$UUAdapter$ItemViewHolder$$ViewBinder<T extends ClassChapterScoreFragment.UUAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvScore, "field 'tvScore'");
    target.tvScore = finder.castView(view, R.id.tvScore, "field 'tvScore'");
  }

  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.tvScore = null;
  }
}
