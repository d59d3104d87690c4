/*
 * Wires the search screen's views into a TrainCenterSearchActivity instance: bind looks up each of
 * seven view ids in the given source and stores the result in the matching field, and unbind
 * clears those same fields. The toolbar, recycler view and search box are cast to their field
 * types, while the other four are stored as plain View.
 */
package com.renritix.study.controllers.home.train;

import android.view.View;

import butterknife.ButterKnife;

import com.renritix.study.R;

public class TrainCenterSearchActivity$$ViewBinder<T extends TrainCenterSearchActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails on a missing id and uses the quoted field description in its message,
   * so every id here must exist in the inflated layout.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tool_bar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.tool_bar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.edtSearch, "field 'edtSearch'");
    target.edtSearch = finder.castView(view, R.id.edtSearch, "field 'edtSearch'");
    view = finder.findRequiredView(source, R.id.tvHistory, "field 'tvHistory'");
    target.tvHistory = view;
    view = finder.findRequiredView(source, R.id.tvClearHistory, "field 'tvClearHistory'");
    target.tvClearHistory = view;
    view = finder.findRequiredView(source, R.id.empty_view_search, "field 'emptyView'");
    target.emptyView = view;
    view = finder.findRequiredView(source, R.id.lyFgm, "field 'lyFgm'");
    target.lyFgm = view;
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.recyclerView = null;
    target.edtSearch = null;
    target.tvHistory = null;
    target.tvClearHistory = null;
    target.emptyView = null;
    target.lyFgm = null;
  }
}
