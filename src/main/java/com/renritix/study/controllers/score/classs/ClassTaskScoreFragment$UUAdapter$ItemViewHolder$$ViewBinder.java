/*
 * Binds a task row's title and status/score text views to the holder's fields by id, failing with
 * the field name if either view is missing, and nulls both fields on unbind.
 */
package com.renritix.study.controllers.score.classs;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renritix.study.R;

/**
 * Holder type comes from the inner adapter class.
 */
public class ClassTaskScoreFragment$UUAdapter$ItemViewHolder$$ViewBinder<T extends ClassTaskScoreFragment.UUAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.<TextView>castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvStatusAndScore, "field 'tvStatusAndScore'");
    target.tvStatusAndScore = finder.<TextView>castView(view, R.id.tvStatusAndScore, "field 'tvStatusAndScore'");
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvStatusAndScore = null;
  }
}
