/*
 * Connects a certificate list fragment to its inflated layout. bind finds the recycler view,
 * swipe-refresh layout and empty-state text by resource id in source, casts each one and stores it
 * on the target. unbind sets the same three fields back to null.
 */
package com.renritix.study.controllers.certificate;

import android.view.View;

import butterknife.ButterKnife;

import com.renritix.study.R;

public class CertificateListFragment$$ViewBinder<T extends CertificateListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is used in the error raised when this id cannot be found in source.
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.empty_view, "field 'emptyView'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.emptyView = null;
  }
}
