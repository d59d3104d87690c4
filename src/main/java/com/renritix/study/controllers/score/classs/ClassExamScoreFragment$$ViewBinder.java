/*
 * Binds the exam score fragment's recycler list, swipe-refresh layout and empty-state text to
 * their views by id, and clears all three references again on unbind. findRequiredView fails when
 * an id is absent from the source, and castView checks that each view matches its field's type.
 */
package com.renritix.study.controllers.score.classs;

import butterknife.ButterKnife;

import com.renritix.study.R;

public class ClassExamScoreFragment$$ViewBinder<T extends ClassExamScoreFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.recyclerView = finder.castView(finder.findRequiredView(source, R.id.recycler_view,
        "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'");
    target.swipeRefreshLayout = finder.castView(finder.findRequiredView(source,
        R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'"), R.id.swipe_refresh_layout,
        "field 'swipeRefreshLayout'");
    target.emptyView = finder.castView(finder.findRequiredView(source, R.id.empty_view,
        "field 'emptyView'"), R.id.empty_view, "field 'emptyView'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.emptyView = null;
  }
}
