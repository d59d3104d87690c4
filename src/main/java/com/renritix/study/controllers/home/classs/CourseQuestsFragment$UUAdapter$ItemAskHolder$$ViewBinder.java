/*
 * Attaches the current user's avatar image in the ask row to its holder field on bind, and clears
 * it on unbind. The id must be present in the row's view.
 */
package com.renritix.study.controllers.home.classs;

import android.view.View;

import butterknife.ButterKnife;

import com.renritix.study.R;

public class CourseQuestsFragment$UUAdapter$ItemAskHolder$$ViewBinder<T extends CourseQuestsFragment.UUAdapter.ItemAskHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivUserHead, "field 'ivUserHead'");
    target.ivUserHead = finder.castView(view, R.id.ivUserHead, "field 'ivUserHead'");
  }

  @Override
  public void unbind(T target) {
    target.ivUserHead = null;
  }
}
