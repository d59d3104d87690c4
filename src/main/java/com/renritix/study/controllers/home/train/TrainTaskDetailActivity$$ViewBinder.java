/*
 * Looks up each view that TrainTaskDetailActivity uses by resource id and stores it in the
 * matching field, and clears those same fields again on unbind. Each lookup is required: a missing
 * id fails with an error that quotes the field description, so the activity's layout must contain
 * all ten ids.
 */
package com.renritix.study.controllers.home.train;

import android.view.View;

import butterknife.ButterKnife;

import com.renritix.study.R;

public class TrainTaskDetailActivity$$ViewBinder<T extends TrainTaskDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView converts the found view to the declared type of the target field, such as Toolbar,
    // SimpleDraweeView, TextView or WebView, before it is assigned.
    view = finder.findRequiredView(source, R.id.tool_bar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.tool_bar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.ivUserHead, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.ivUserHead, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.tvTeacher, "field 'tvTeacher'");
    target.tvTeacher = finder.castView(view, R.id.tvTeacher, "field 'tvTeacher'");
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvAuthor, "field 'tvAuthor'");
    target.tvAuthor = finder.castView(view, R.id.tvAuthor, "field 'tvAuthor'");
    view = finder.findRequiredView(source, R.id.tvCreateTime, "field 'tvCreateTime'");
    target.tvCreateTime = finder.castView(view, R.id.tvCreateTime, "field 'tvCreateTime'");
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
    view = finder.findRequiredView(source, R.id.lyNote, "field 'lyNote'");
    // The three ly fields are declared as plain View, so the found view is assigned without a
    // cast.
    target.lyNote = view;
    view = finder.findRequiredView(source, R.id.lyQuest, "field 'lyQuest'");
    target.lyQuest = view;
    view = finder.findRequiredView(source, R.id.lyPlay, "field 'lyPlay'");
    target.lyPlay = view;
  }

  /**
   * Nulls exactly the ten fields that bind sets, so the target no longer holds references to the
   * views.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.ivHead = null;
    target.tvTeacher = null;
    target.tvTitle = null;
    target.tvAuthor = null;
    target.tvCreateTime = null;
    target.webView = null;
    target.lyNote = null;
    target.lyQuest = null;
    target.lyPlay = null;
  }
}
