/*
 * Binds the prompt row holder's avatar and text views by id from its item view, and nulls both
 * fields in unbind.
 */
package com.renritix.study.controllers.home.classs;

import butterknife.ButterKnife;

import com.renritix.study.R;

public class CourseWeeklyFragment$UUAdapter$ItemAskHolder$$ViewBinder<T extends CourseWeeklyFragment.UUAdapter.ItemAskHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.ivUserHead = finder.castView(finder.findRequiredView(source, R.id.ivUserHead, "field 'ivUserHead'"), R.id.ivUserHead, "field 'ivUserHead'");
    target.textView = finder.castView(finder.findRequiredView(source, R.id.textView, "field 'textView'"), R.id.textView, "field 'textView'");
  }

  /**
   * Clearing the fields drops the holder's references to the row's views.
   */
  @Override public void unbind(T target) {
    target.ivUserHead = null;
    target.textView = null;
  }
}
