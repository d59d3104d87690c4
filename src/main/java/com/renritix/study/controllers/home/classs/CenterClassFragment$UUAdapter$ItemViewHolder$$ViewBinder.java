/*
 * Looks up the six views of one course row by id and stores them in an ItemViewHolder, which the
 * adapter then fills for each position. Unbind sets each field back to null. Every lookup is
 * required, so list_item_class_center must contain all six ids, with view types matching the
 * holder's fields, or binding fails when the holder is built.
 */
package com.renritix.study.controllers.home.classs;

import android.view.View;

import butterknife.ButterKnife;

import com.renritix.study.R;

public class CenterClassFragment$UUAdapter$ItemViewHolder$$ViewBinder<T extends CenterClassFragment.UUAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imageView, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.imageView, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvTeacher, "field 'tvTeacher'");
    target.tvTeacher = finder.castView(view, R.id.tvTeacher, "field 'tvTeacher'");
    view = finder.findRequiredView(source, R.id.tvStatus, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tvStatus, "field 'tvStatus'");
    view = finder.findRequiredView(source, R.id.tvTotalTime, "field 'tvTotalTime'");
    target.tvTotalTime = finder.castView(view, R.id.tvTotalTime, "field 'tvTotalTime'");
    view = finder.findRequiredView(source, R.id.tvScore, "field 'tvScore'");
    target.tvScore = finder.castView(view, R.id.tvScore, "field 'tvScore'");
  }

  /**
   * Clearing the fields drops the holder's references to the row's views.
   */
  @Override public void unbind(T target) {
    target.imageView = null;
    target.tvTitle = null;
    target.tvTeacher = null;
    target.tvStatus = null;
    target.tvTotalTime = null;
    target.tvScore = null;
  }
}
