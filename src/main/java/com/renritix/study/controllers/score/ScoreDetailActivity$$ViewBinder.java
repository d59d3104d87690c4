/*
 * ButterKnife binder for ScoreDetailActivity. bind finds the required R.id.tool_bar view in the
 * source and casts it into the toolbar field, and unbind clears that field again.
 */
package com.renritix.study.controllers.score;

import android.view.View;

import butterknife.ButterKnife;

import com.renritix.study.R;

public class ScoreDetailActivity$$ViewBinder<T extends ScoreDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tool_bar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.tool_bar, "field 'toolbar'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
  }
}
