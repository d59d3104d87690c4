/*
 * Binds the task score detail fragment's status, title, score and finish-time text views to its
 * fields by resource id, and clears them on unbind.
 */
package com.renritix.study.controllers.score.classs;

import android.view.View;

import butterknife.ButterKnife;

import com.renritix.study.R;

public class ClassTaskScoreDetailFragment$$ViewBinder<T extends ClassTaskScoreDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup throws when its id is missing from the source view, naming the field in quotes;
    // castView casts to the field's declared type.
    view = finder.findRequiredView(source, R.id.tvStatus, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tvStatus, "field 'tvStatus'");
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvScore, "field 'tvScore'");
    target.tvScore = finder.castView(view, R.id.tvScore, "field 'tvScore'");
    view = finder.findRequiredView(source, R.id.tvFinishTime, "field 'tvFinishTime'");
    target.tvFinishTime = finder.castView(view, R.id.tvFinishTime, "field 'tvFinishTime'");
  }

  /**
   * Unbind nulls the same four fields.
   */
  @Override public void unbind(T target) {
    target.tvStatus = null;
    target.tvTitle = null;
    target.tvScore = null;
    target.tvFinishTime = null;
  }
}
