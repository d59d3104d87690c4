/*
 * Connects one reply row's views to an ItemViewHolder and later releases them. bind looks up seven
 * required views in the row by id, casts them and stores them on the holder. unbind sets those
 * seven fields to null.
 */
package com.renritix.study.controllers.home.classs;

import android.view.View;

import butterknife.ButterKnife;

import com.renritix.study.R;

public class QuestDetailActivity$UUAdapter$ItemViewHolder$$ViewBinder<T extends QuestDetailActivity.UUAdapter.ItemViewHolder>
  implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvAskerName, "field 'tvAskerName'");
    target.tvAskerName = finder.castView(view, R.id.tvAskerName, "field 'tvAskerName'");
    view = finder.findRequiredView(source, R.id.tvAskTime, "field 'tvAskTime'");
    target.tvAskTime = finder.castView(view, R.id.tvAskTime, "field 'tvAskTime'");
    view = finder.findRequiredView(source, R.id.tvContent, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tvContent, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.ivUserHead, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.ivUserHead, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.lyReplyer, "field 'lyReplyer'");
    // lyReplyer is a plain View, so it is stored uncast. The adapter only toggles its visibility.
    target.lyReplyer = view;
    view = finder.findRequiredView(source, R.id.tvReplyerName, "field 'tvReplyerName'");
    target.tvReplyerName = finder.castView(view, R.id.tvReplyerName, "field 'tvReplyerName'");
    view = finder.findRequiredView(source, R.id.tvReplyerContent, "field 'tvReplyerContent'");
    target.tvReplyerContent = finder.castView(view, R.id.tvReplyerContent, "field 'tvReplyerContent'");
  }

  @Override
  public void unbind(T target) {
    target.tvAskerName = null;
    target.tvAskTime = null;
    target.tvContent = null;
    target.ivHead = null;
    target.lyReplyer = null;
    target.tvReplyerName = null;
    target.tvReplyerContent = null;
  }
}
