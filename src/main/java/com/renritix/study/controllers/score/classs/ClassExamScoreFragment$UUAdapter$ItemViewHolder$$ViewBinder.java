/*
 * Binds the title and score text views of one exam score row to their ids inside the row view, and
 * nulls both fields on unbind so the holder no longer references the row's views.
 */
package com.renritix.study.controllers.score.classs;

import butterknife.ButterKnife;

import com.renritix.study.R;

public class ClassExamScoreFragment$UUAdapter$ItemViewHolder$$ViewBinder<T extends ClassExamScoreFragment.UUAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'"),
        R.id.tvTitle, "field 'tvTitle'");
    target.tvScore = finder.castView(finder.findRequiredView(source, R.id.tvScore, "field 'tvScore'"),
        R.id.tvScore, "field 'tvScore'");
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvScore = null;
  }
}
