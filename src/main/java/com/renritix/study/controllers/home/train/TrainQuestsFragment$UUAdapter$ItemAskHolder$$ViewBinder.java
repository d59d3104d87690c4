/*
 * Looks up the user avatar image in an ask-prompt row by id and stores it on the holder; unbind
 * nulls it so the holder stops referencing the view.
 */
package com.renritix.study.controllers.home.train;

import android.view.View;

import butterknife.ButterKnife;

import com.renritix.study.R;

public class TrainQuestsFragment$UUAdapter$ItemAskHolder$$ViewBinder<T extends TrainQuestsFragment.UUAdapter.ItemAskHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivUserHead, "field 'ivUserHead'");
    target.ivUserHead = finder.castView(view, R.id.ivUserHead, "field 'ivUserHead'");
  }

  @Override public void unbind(T target) {
    target.ivUserHead = null;
  }
}
