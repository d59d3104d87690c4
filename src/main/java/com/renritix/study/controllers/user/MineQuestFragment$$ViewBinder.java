/*
 * Puts the fragment's list, refresh layout, empty-state view and answer button into its fields by
 * id when bind runs, and clears them on unbind. Only the list and the refresh layout are cast to
 * their specific types. The other two are kept as plain View because the fragment uses them only
 * for visibility and clicks.
 */
package com.renritix.study.controllers.user;

import android.view.View;

import butterknife.ButterKnife;

import com.renritix.study.R;

public class MineQuestFragment$$ViewBinder<T extends MineQuestFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    // The empty view is found here, but showing and hiding it is done by the list, which gets it
    // through setEmptyView.
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.emptyView = view;
    view = finder.findRequiredView(source, R.id.tvGoAnswer, "field 'tvGoAnswer'");
    target.tvGoAnswer = view;
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.emptyView = null;
    target.tvGoAnswer = null;
  }
}
