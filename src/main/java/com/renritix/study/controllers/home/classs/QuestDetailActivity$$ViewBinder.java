/*
 * Connects the question detail screen's views to a QuestDetailActivity and later releases them.
 * bind finds each required view in source by its resource id through the Finder, casts it to the
 * field's type and stores it on the target. unbind sets the same nine fields back to null. The
 * activity's bound fields can only be used after bind, and they are null again after unbind.
 */
package com.renritix.study.controllers.home.classs;

import android.view.View;

import butterknife.ButterKnife;

import com.renritix.study.R;

public class QuestDetailActivity$$ViewBinder<T extends QuestDetailActivity>
  implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tool_bar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.tool_bar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    // emptyView is declared as a plain View, so the found view is stored without castView.
    target.emptyView = view;
    view = finder.findRequiredView(source, R.id.tvAskerName, "field 'tvAskerName'");
    target.tvAskerName = finder.castView(view, R.id.tvAskerName, "field 'tvAskerName'");
    view = finder.findRequiredView(source, R.id.tvDetailAnswerCount, "field 'tvDetailAnswerCount'");
    target.tvDetailAnswerCount = finder.castView(view, R.id.tvDetailAnswerCount, "field 'tvDetailAnswerCount'");
    view = finder.findRequiredView(source, R.id.tvAskTime, "field 'tvAskTime'");
    target.tvAskTime = finder.castView(view, R.id.tvAskTime, "field 'tvAskTime'");
    view = finder.findRequiredView(source, R.id.tvContent, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tvContent, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.tvGoAnswer, "field 'tvGoAnswer'");
    target.tvGoAnswer = finder.castView(view, R.id.tvGoAnswer, "field 'tvGoAnswer'");
    view = finder.findRequiredView(source, R.id.ivUserHead, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.ivUserHead, "field 'ivHead'");
  }

  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.recyclerView = null;
    target.emptyView = null;
    target.tvAskerName = null;
    target.tvDetailAnswerCount = null;
    target.tvAskTime = null;
    target.tvContent = null;
    target.tvGoAnswer = null;
    target.ivHead = null;
  }
}
