/*
 * Assigns CenterClassFragment's list, swipe-refresh container and empty-state text view from the
 * inflated layout by id. Unbind sets all three back to null, so the fragment keeps no views after
 * its layout is gone.
 */
package com.renritix.study.controllers.home.classs;

import android.view.View;

import butterknife.ButterKnife;

import com.renritix.study.R;

public class CenterClassFragment$$ViewBinder<T extends CenterClassFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    // castView converts the found view to the field's declared type, so a layout element of
    // another type makes binding fail here.
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.empty_view, "field 'emptyView'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.emptyView = null;
  }
}
