/*
 * ButterKnife binder for ScoreFragment. bind finds the required R.id.pager and R.id.tab_layout
 * views in the source and casts them into the pager and tabs fields, and unbind sets both fields
 * back to null.
 */
package com.renritix.study.controllers.score;

import android.view.View;

import butterknife.ButterKnife;

import com.renritix.study.R;

public class ScoreFragment$$ViewBinder<T extends ScoreFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = finder.castView(view, R.id.pager, "field 'pager'");
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'tabs'");
    target.tabs = finder.castView(view, R.id.tab_layout, "field 'tabs'");
  }

  @Override public void unbind(T target) {
    target.pager = null;
    target.tabs = null;
  }
}
