/*
 * Connects DataAnalysisActivity's pager and toolbar fields to views found by id in its layout, and
 * nulls both again in unbind. The toolbar field is looked up under the tool_bar id.
 */
package com.renritix.study.controllers.user.analyse;

import android.view.View;

import butterknife.ButterKnife;

import com.renritix.study.R;

public class DataAnalysisActivity$$ViewBinder<T extends DataAnalysisActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = finder.castView(view, R.id.pager, "field 'pager'");
    view = finder.findRequiredView(source, R.id.tool_bar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.tool_bar, "field 'toolbar'");
  }

  @Override
  public void unbind(T target) {
    target.pager = null;
    target.toolbar = null;
  }
}
