/*
 * Binds the fragment's list, swipe layout and empty-state text to its fields, and clears them on
 * unbind. Each view is looked up by id as required and then cast to its field's type, so a missing
 * id or a view of the wrong type stops binding with the quoted field name in the message.
 */
package com.renritix.study.controllers.score.classs;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renritix.study.R;
import com.renritix.study.controllers.base.view.loadmore.ICRecyclerView;

public class ClassTaskScoreFragment$$ViewBinder<T extends ClassTaskScoreFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.<ICRecyclerView>castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.<SwipeRefreshLayout>castView(view, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.emptyView = finder.<TextView>castView(view, R.id.empty_view, "field 'emptyView'");
  }

  /**
   * Nulls the same three fields that bind sets, so the fragment no longer holds these views.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.emptyView = null;
  }
}
