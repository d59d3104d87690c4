/*
 * Binds the activity's toolbar field to the tool_bar view and clears it on unbind; onCreate binds
 * before passing the toolbar to setSupportActionBar.
 */
package com.renritix.study.controllers.home.test;

import android.view.View;

import butterknife.ButterKnife;

import com.renritix.study.R;

public class TestMainActivity$$ViewBinder<T extends TestMainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tool_bar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.tool_bar, "field 'toolbar'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
  }
}
