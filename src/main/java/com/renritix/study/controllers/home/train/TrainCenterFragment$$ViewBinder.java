/*
 * Attaches TrainCenterFragment's list, its swipe-refresh container and its empty-state text to
 * views found by id in the given source. Every lookup is required, and unbind clears all three
 * fields.
 */
package com.renritix.study.controllers.home.train;

import android.view.View;

import butterknife.ButterKnife;

import com.renritix.study.R;

public class TrainCenterFragment$$ViewBinder<T extends TrainCenterFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is found and then cast to the field's declared type, so an id bound to a view of
    // the wrong kind also fails during bind.
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.empty_view, "field 'emptyView'");
  }

  /**
   * Dropping these references stops the fragment from holding the old view tree once it is
   * unbound.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.emptyView = null;
  }
}
