/*
 * Connects AccountInfoActivity's recycler view and toolbar fields to the views found by id in the
 * source; findRequiredView makes bind fail if either id is absent, and unbind sets both fields
 * back to null.
 */
package com.renritix.study.controllers.user;

import android.view.View;

import butterknife.ButterKnife;

import com.renritix.study.R;

@SuppressWarnings("unchecked")
public class AccountInfoActivity$$ViewBinder<T extends AccountInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.tool_bar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.tool_bar, "field 'toolbar'");
  }

  /**
   * Clears exactly the two fields that bind assigned.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.toolbar = null;
  }
}
