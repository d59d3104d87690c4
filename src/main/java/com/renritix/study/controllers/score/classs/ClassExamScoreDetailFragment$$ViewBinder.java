package com.renritix.study.controllers.score.classs;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renritix.study.R;

public class ClassExamScoreDetailFragment$$ViewBinder<T extends ClassExamScoreDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The toolbar is required here even though onCreateView hides it right away.
    view = finder.findRequiredView(source, R.id.tool_bar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.tool_bar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tvExamStatus, "field 'tvExamStatus'");
    target.tvExamStatus = (TextView) finder.castView(view, R.id.tvExamStatus, "field 'tvExamStatus'");
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvTotalScore, "field 'tvTotalScore'");
    target.tvTotalScore = (TextView) finder.castView(view, R.id.tvTotalScore, "field 'tvTotalScore'");
    view = finder.findRequiredView(source, R.id.tvExamFinishScore, "field 'tvExamFinishScore'");
    target.tvExamFinishScore = (TextView) finder.castView(view, R.id.tvExamFinishScore, "field 'tvExamFinishScore'");
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = (WebView) finder.castView(view, R.id.webView, "field 'webView'");
  }

  @Override
  public void unbind(T target) {
    // Clears all six references after unbind.
    target.toolbar = null;
    target.tvExamStatus = null;
    target.tvTitle = null;
    target.tvTotalScore = null;
    target.tvExamFinishScore = null;
    target.webView = null;
  }
}
