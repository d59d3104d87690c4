/*
 * Fills a question row holder with its asker name, answer count, time, content and author avatar
 * views, each found by id and cast to its field type; unbind drops all five references.
 */
package com.renritix.study.controllers.home.train;

import android.view.View;

import butterknife.ButterKnife;

import com.renritix.study.R;

public class TrainQuestsFragment$UUAdapter$ItemViewHolder$$ViewBinder<T extends TrainQuestsFragment.UUAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when an id is absent from the row layout and puts the quoted field
    // name in that failure message, so every one of these ids must exist in the inflated row.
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

  @Override public void unbind(T target) {
    target.tvAskerName = null;
    target.tvAnswerCount = null;
    target.tvAskTime = null;
    target.tvContent = null;
    target.ivAuthorHead = null;
  }
}
