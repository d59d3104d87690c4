/*
 * Fills the homework detail screen's web view, score, status, name, hint and toolbar fields by
 * resource id, and nulls all six in unbind. Every lookup is required, so the layout must contain
 * each id.
 */
package com.renritix.study.controllers.home.classs;

import butterknife.ButterKnife;

import com.renritix.study.R;

public class CourseWorkDetailActivity$$ViewBinder<T extends CourseWorkDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.webView = finder.castView(finder.findRequiredView(source, R.id.webView, "field 'webView'"), R.id.webView, "field 'webView'");
    target.tvScore = finder.castView(finder.findRequiredView(source, R.id.tvScore, "field 'tvScore'"), R.id.tvScore, "field 'tvScore'");
    target.tvStatus = finder.castView(finder.findRequiredView(source, R.id.tvStatus, "field 'tvStatus'"), R.id.tvStatus, "field 'tvStatus'");
    target.tvWorkName = finder.castView(finder.findRequiredView(source, R.id.tvWorkName, "field 'tvWorkName'"), R.id.tvWorkName, "field 'tvWorkName'");
    target.tvHint = finder.castView(finder.findRequiredView(source, R.id.tvHint, "field 'tvHint'"), R.id.tvHint, "field 'tvHint'");
    // The toolbar field is bound from the tool_bar id, and castView casts it to the field's
    // Toolbar type.
    target.toolbar = finder.castView(finder.findRequiredView(source, R.id.tool_bar, "field 'toolbar'"), R.id.tool_bar, "field 'toolbar'");
  }

  /**
   * Clearing the fields drops the activity's references to its views.
   */
  @Override public void unbind(T target) {
    target.webView = null;
    target.tvScore = null;
    target.tvStatus = null;
    target.tvWorkName = null;
    target.tvHint = null;
    target.toolbar = null;
  }
}
