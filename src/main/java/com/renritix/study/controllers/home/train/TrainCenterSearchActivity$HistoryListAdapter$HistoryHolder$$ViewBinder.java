/*
 * Binds the single title text view of a search-history row holder from the row's item view, and
 * clears it again on unbind.
 */
package com.renritix.study.controllers.home.train;

import android.view.View;

import butterknife.ButterKnife;

import com.renritix.study.R;

public class TrainCenterSearchActivity$HistoryListAdapter$HistoryHolder$$ViewBinder<T extends TrainCenterSearchActivity.HistoryListAdapter.HistoryHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The holder constructor's ButterKnife.bind call passes the row view as source.
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
  }
}
