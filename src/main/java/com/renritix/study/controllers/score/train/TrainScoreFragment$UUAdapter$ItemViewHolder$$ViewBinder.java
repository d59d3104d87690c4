/*
 * Fills the six view fields of each list-row holder in TrainScoreFragment's adapter from the row's
 * inflated view, looked up by id, and nulls them in unbind. The holder's constructor calls bind
 * once per row, so every field is set before onBindItemViewHolder writes to it.
 */
package com.renritix.study.controllers.score.train;

import android.view.View;

import butterknife.ButterKnife;

import com.renritix.study.R;

public class TrainScoreFragment$UUAdapter$ItemViewHolder$$ViewBinder<T extends TrainScoreFragment.UUAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imageView, "field 'imageView'");
    // castView turns each found view into the field's declared type, so a layout view of another
    // class fails here rather than at its later use.
    target.imageView = finder.castView(view, R.id.imageView, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvTeacher, "field 'tvTeacher'");
    target.tvTeacher = finder.castView(view, R.id.tvTeacher, "field 'tvTeacher'");
    view = finder.findRequiredView(source, R.id.tvStatus, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tvStatus, "field 'tvStatus'");
    view = finder.findRequiredView(source, R.id.tvTask, "field 'tvTask'");
    target.tvTask = finder.castView(view, R.id.tvTask, "field 'tvTask'");
    view = finder.findRequiredView(source, R.id.tvFinishNum, "field 'tvFinishNum'");
    target.tvFinishNum = finder.castView(view, R.id.tvFinishNum, "field 'tvFinishNum'");
  }

  @Override
  public void unbind(T target) {
    target.imageView = null;
    target.tvTitle = null;
    target.tvTeacher = null;
    target.tvStatus = null;
    target.tvTask = null;
    target.tvFinishNum = null;
  }
}
