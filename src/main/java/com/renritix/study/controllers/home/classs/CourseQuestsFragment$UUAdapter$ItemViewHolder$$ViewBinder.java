/*
 * Finds the asker name, answer count, ask time, content and author avatar views in an inflated
 * question row and assigns them to the holder's fields. Each id is required, so a row layout
 * missing any of them fails at bind time, and each view is cast to the field's declared type.
 */
package com.renritix.study.controllers.home.classs;

import android.view.View;

import butterknife.ButterKnife;

import com.renritix.study.R;

public class CourseQuestsFragment$UUAdapter$ItemViewHolder$$ViewBinder<T extends CourseQuestsFragment.UUAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvAskerName, "field 'tvAskerName'");
    target.tvAskerName = finder.castView(view, R.id.tvAskerName, "field 'tvAskerName'");
    view = finder.findRequiredView(source, R.id.tvAnswerCount, "field 'tvAnswerCount'");
    target.tvAnswerCount = finder.castView(view, R.id.tvAnswerCount, "field 'tvAnswerCount'");
    view = finder.findRequiredView(source, R.id.tvAskTime, "field 'tvAskTime'");
    target.tvAskTime = finder.castView(view, R.id.tvAskTime, "field 'tvAskTime'");
    view = finder.findRequiredView(source, R.id.tvContent, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tvContent, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.ivAuthorHead, "field 'ivAuthorHead'");
    target.ivAuthorHead = finder.castView(view, R.id.ivAuthorHead, "field 'ivAuthorHead'");
  }

  @Override
  public void unbind(T target) {
    target.tvAskerName = null;
    target.tvAnswerCount = null;
    target.tvAskTime = null;
    target.tvContent = null;
    target.ivAuthorHead = null;
  }
}
