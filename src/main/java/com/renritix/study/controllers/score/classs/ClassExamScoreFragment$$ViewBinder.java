package com.renritix.study.controllers.score.classs;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renritix.study.R;
import com.renritix.study.controllers.base.view.loadmore.ICRecyclerView;

public class ClassExamScoreFragment$$ViewBinder<T extends ClassExamScoreFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.recyclerView = (ICRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recycler_view,
        "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'");
    target.swipeRefreshLayout = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source,
        R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'"), R.id.swipe_refresh_layout,
        "field 'swipeRefreshLayout'");
    target.emptyView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.empty_view,
        "field 'emptyView'"), R.id.empty_view, "field 'emptyView'");
  }

  /**
   * Sets all three view fields back to null after the views are released.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.emptyView = null;
  }
}
