/*
 * Attaches the list fragment's recycler view, swipe-refresh layout and empty-state text to their
 * views by id, failing with the quoted field name if any is absent. On unbind it nulls all three
 * so the fragment keeps no view references.
 */
package com.renritix.study.controllers.home.test;

import android.view.View;

import butterknife.ButterKnife;

import com.renritix.study.R;

public class TestListFragment$$ViewBinder<T extends TestListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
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
