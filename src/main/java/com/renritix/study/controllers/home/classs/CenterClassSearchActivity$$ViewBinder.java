/*
 * Connects CenterClassSearchActivity's annotated fields to the views in its inflated layout and
 * releases them again. bind looks up each id through the ButterKnife finder, which fails when a
 * required view is missing. unbind nulls the same seven fields so the views are not held after
 * teardown.
 */
package com.renritix.study.controllers.home.classs;

import android.view.View;

import butterknife.ButterKnife;

import com.renritix.study.R;

public class CenterClassSearchActivity$$ViewBinder<T extends CenterClassSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tool_bar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.tool_bar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.edtSearch, "field 'edtSearch'");
    target.edtSearch = finder.castView(view, R.id.edtSearch, "field 'edtSearch'");
    view = finder.findRequiredView(source, R.id.tvHistory, "field 'tvHistory'");
    // This field and the two after it are declared as plain View, so the found view is assigned
    // without a cast.
    target.tvHistory = view;
    view = finder.findRequiredView(source, R.id.tvClearHistory, "field 'tvClearHistory'");
    target.tvClearHistory = view;
    view = finder.findRequiredView(source, R.id.empty_view_search, "field 'emptyView'");
    target.emptyView = view;
    view = finder.findRequiredView(source, R.id.lyFgm, "field 'lyFgm'");
    target.lyFgm = view;
  }

  /**
   * This must clear every field that bind sets, so a field added to bind needs a matching line
   * here.
   */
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
