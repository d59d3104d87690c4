/*
 * Puts the activity's four layout views into its fields by id when bind runs. The pager and tab
 * strip are cast to their field types, and the two containers stay plain View. unbind clears all
 * four fields so the activity no longer holds the views.
 */
package com.renritix.study.controllers.user;

import android.view.View;

import butterknife.ButterKnife;

import com.renritix.study.R;

public class MineQuestActivity$$ViewBinder<T extends MineQuestActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing, so all four ids must exist in the inflated
    // layout.
    view = finder.findRequiredView(source, R.id.lyTab, "field 'lyTab'");
    target.lyTab = view;
    view = finder.findRequiredView(source, R.id.lyFgm, "field 'lyFgm'");
    target.lyFgm = view;
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = finder.castView(view, R.id.pager, "field 'pager'");
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'tabs'");
    target.tabs = finder.castView(view, R.id.tab_layout, "field 'tabs'");
  }

  @Override
  public void unbind(T target) {
    target.lyTab = null;
    target.lyFgm = null;
    target.pager = null;
    target.tabs = null;
  }
}
