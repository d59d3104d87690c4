/*
 * Binds InteractionActivity's toolbar, empty view and two entry labels by id, casting each to its
 * field type and naming the field in the lookup failure message; unbind clears all four.
 */
package com.renritix.study.controllers.user;

import android.view.View;

import butterknife.ButterKnife;

import com.renritix.study.R;

public class InteractionActivity$$ViewBinder<T extends InteractionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tool_bar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.tool_bar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    // No cast here because emptyView is declared as a plain View.
    target.emptyView = view;
    view = finder.findRequiredView(source, R.id.tvLottery, "field 'tvLottery'");
    target.tvLottery = finder.castView(view, R.id.tvLottery, "field 'tvLottery'");
    view = finder.findRequiredView(source, R.id.tvCard, "field 'tvCard'");
    target.tvCard = finder.castView(view, R.id.tvCard, "field 'tvCard'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.emptyView = null;
    target.tvLottery = null;
    target.tvCard = null;
  }
}
