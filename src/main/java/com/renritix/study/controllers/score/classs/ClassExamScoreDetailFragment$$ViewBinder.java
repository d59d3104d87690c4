/*
 * Looks up the six views of the exam detail layout by id, casts them and stores them in the
 * fragment's annotated fields. findRequiredView fails at bind time if the layout lacks one of
 * them, so the fragment can use these fields from onCreateView on without null checks. unbind
 * clears all six fields once the view is released.
 */
package com.renritix.study.controllers.score.classs;

import android.view.View;

import butterknife.ButterKnife;

import com.renritix.study.R;

public class ClassExamScoreDetailFragment$$ViewBinder<T extends ClassExamScoreDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tool_bar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.tool_bar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tvExamStatus, "field 'tvExamStatus'");
    target.tvExamStatus = finder.castView(view, R.id.tvExamStatus, "field 'tvExamStatus'");
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvTotalScore, "field 'tvTotalScore'");
    target.tvTotalScore = finder.castView(view, R.id.tvTotalScore, "field 'tvTotalScore'");
    view = finder.findRequiredView(source, R.id.tvExamFinishScore, "field 'tvExamFinishScore'");
    target.tvExamFinishScore = finder.castView(view, R.id.tvExamFinishScore, "field 'tvExamFinishScore'");
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
  }

  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.tvExamStatus = null;
    target.tvTitle = null;
    target.tvTotalScore = null;
    target.tvExamFinishScore = null;
    target.webView = null;
  }
}
