/*
 * Fills the fragment's recyclerView, swipeRefreshLayout and emptyView fields from a view tree by
 * resource id, and sets them back to null in unbind.
 */
package com.renritix.study.controllers.home.classs;

import butterknife.ButterKnife;

import com.renritix.study.R;

public class CourseWeeklyFragment$$ViewBinder<T extends CourseWeeklyFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails if the id is absent from source, and castView casts the view to the
    // field's type. emptyView is a plain View, so it needs no cast.
    target.recyclerView = finder.castView(finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'");
    target.swipeRefreshLayout = finder.castView(finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'"), R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    target.emptyView = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.emptyView = null;
  }
}
