/*
 * Binds the title TextView of a search-history row holder when the holder is created, and clears
 * that reference on unbind; a row layout without the title id makes binding fail.
 */
package com.renritix.study.controllers.home.classs;

import android.view.View;

import butterknife.ButterKnife;

import com.renritix.study.R;

public class CenterClassSearchActivity$HistoryListAdapter$HistoryHolder$$ViewBinder<T extends CenterClassSearchActivity.HistoryListAdapter.HistoryHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
  }
}
