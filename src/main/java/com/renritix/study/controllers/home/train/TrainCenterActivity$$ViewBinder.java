/*
 * Attaches TrainCenterActivity's toolbar and search-area fields to views looked up by id in the
 * given source, and sets both back to null in unbind.
 */
package com.renritix.study.controllers.home.train;

import android.view.View;

import butterknife.ButterKnife;

import com.renritix.study.R;

public class TrainCenterActivity$$ViewBinder<T extends TrainCenterActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required and carries a description naming the field, so a layout without this
    // id fails at bind time and the message names the field.
    view = finder.findRequiredView(source, R.id.tool_bar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.tool_bar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.lySearchView, "field 'lySearchView'");
    // No cast is needed here because the lySearchView field is declared as a plain View.
    target.lySearchView = view;
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.lySearchView = null;
  }
}
