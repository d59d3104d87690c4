/*
 * Fills CenterClassActivity's toolbar and lySearchView fields from the views with matching ids,
 * and sets both back to null on unbind.
 */
package com.renritix.study.controllers.home.classs;

import android.view.View;

import butterknife.ButterKnife;

import com.renritix.study.R;

public class CenterClassActivity$$ViewBinder<T extends CenterClassActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent, so both views must
    // exist in the layout.
    view = finder.findRequiredView(source, R.id.tool_bar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.tool_bar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.lySearchView, "field 'lySearchView'");
    target.lySearchView = view;
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.lySearchView = null;
  }
}
