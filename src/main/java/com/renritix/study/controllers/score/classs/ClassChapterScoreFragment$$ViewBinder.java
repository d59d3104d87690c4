/*
 * Looks up the three views that the chapter score fragment needs by resource id and casts them
 * into its annotated fields. findRequiredView fails at bind time if the layout lacks any of them,
 * so a missing id shows up as soon as the view is created.
 */
package com.renritix.study.controllers.score.classs;

import android.view.View;

import butterknife.ButterKnife;

import com.renritix.study.R;

public class ClassChapterScoreFragment$$ViewBinder<T extends ClassChapterScoreFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.empty_view, "field 'emptyView'");
  }

  /**
   * Clears every bound field, so the fragment holds no views after its view is torn down.
   */
  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.emptyView = null;
  }
}
