/*
 * Fills the six view fields of one training row's holder, the cover image and five text views,
 * from the row view passed as source. It is used once for each holder created. Unbind sets the
 * same six fields back to null. Every id must exist in the row layout, or binding fails.
 */
package com.renritix.study.controllers.home.train;

import android.view.View;

import butterknife.ButterKnife;

import com.renritix.study.R;

public class TrainCenterFragment$UUAdapter$ItemViewHolder$$ViewBinder<T extends TrainCenterFragment.UUAdapter.ItemViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description strings name the target field, so a failed lookup or cast reports which
    // holder field could not be filled.
    view = finder.findRequiredView(source, R.id.imageView, "field 'imageView'");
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

  /**
   * After unbind, any later use of a holder field would be a null access until the holder is bound
   * again.
   */
  @Override public void unbind(T target) {
    target.imageView = null;
    target.tvTitle = null;
    target.tvTeacher = null;
    target.tvStatus = null;
    target.tvTask = null;
    target.tvFinishNum = null;
  }
}
