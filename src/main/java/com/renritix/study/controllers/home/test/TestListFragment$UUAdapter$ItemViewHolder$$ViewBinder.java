/*
 * Fills each test row holder's picture view, title, duration text and exam-time text from the row
 * layout by id, then clears all four on unbind.
 */
package com.renritix.study.controllers.home.test;

import android.view.View;

import butterknife.ButterKnife;

import com.renritix.study.R;

public class TestListFragment$UUAdapter$ItemViewHolder$$ViewBinder<T extends TestListFragment.UUAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * castView converts each found view to the field's declared type; the quoted field name appears
   * in the error if a view is missing or has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imageView, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.imageView, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvTotalTime, "field 'tvTotalTime'");
    target.tvTotalTime = finder.castView(view, R.id.tvTotalTime, "field 'tvTotalTime'");
    view = finder.findRequiredView(source, R.id.tvTestTime, "field 'tvTestTime'");
    target.tvTestTime = finder.castView(view, R.id.tvTestTime, "field 'tvTestTime'");
  }

  @Override public void unbind(T target) {
    target.imageView = null;
    target.tvTitle = null;
    target.tvTotalTime = null;
    target.tvTestTime = null;
  }
}
