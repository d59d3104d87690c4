/*
 * Binds the train detail screen's views into the target activity's fields, then clears them again.
 * bind looks up each view by resource id in the source with findRequiredView, casts it to the type
 * of its field with castView, and assigns it. unbind sets the same eleven fields back to null. The
 * activity calls ButterKnife.bind(this) right after setContentView, so every id must exist in the
 * layout that was just inflated.
 */
package com.renritix.study.controllers.home.train;

import android.view.View;

import butterknife.ButterKnife;

import com.renritix.study.R;

public class TrainDetailActivity$$ViewBinder<T extends TrainDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a missing id stops binding with an error that names the field
   * given in the description string.
   */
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
    view = finder.findRequiredView(source, R.id.tvFinishNum, "field 'tvFinishNum'");
    target.tvFinishNum = finder.castView(view, R.id.tvFinishNum, "field 'tvFinishNum'");
    view = finder.findRequiredView(source, R.id.tvTask, "field 'tvTask'");
    target.tvTask = finder.castView(view, R.id.tvTask, "field 'tvTask'");
    view = finder.findRequiredView(source, R.id.tvStudent, "field 'tvStudent'");
    target.tvStudent = finder.castView(view, R.id.tvStudent, "field 'tvStudent'");
    view = finder.findRequiredView(source, R.id.ivBack, "field 'ivBack'");
    // No cast is needed here because ivBack is declared as a plain View.
    target.ivBack = view;
    view = finder.findRequiredView(source, R.id.toolbar_layout, "field 'toolbarLayout'");
    target.toolbarLayout = finder.castView(view, R.id.toolbar_layout, "field 'toolbarLayout'");
    view = finder.findRequiredView(source, R.id.tool_bar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.tool_bar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.app_bar, "field 'app_bar'");
    target.app_bar = finder.castView(view, R.id.app_bar, "field 'app_bar'");
  }

  /**
   * Nulling the fields drops the activity's references to the views; any later use of them throws
   * NullPointerException until bind runs again.
   */
  @Override public void unbind(T target) {
    target.imageView = null;
    target.tvTitle = null;
    target.tvTeacher = null;
    target.tvStatus = null;
    target.tvFinishNum = null;
    target.tvTask = null;
    target.tvStudent = null;
    target.ivBack = null;
    target.toolbarLayout = null;
    target.toolbar = null;
    target.app_bar = null;
  }
}
