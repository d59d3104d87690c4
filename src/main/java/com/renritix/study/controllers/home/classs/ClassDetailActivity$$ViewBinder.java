/*
 * Connects ClassDetailActivity's ten view fields to their layout views. For each id,
 * findRequiredView looks the view up in source and fails with a message naming the field if it is
 * absent. castView then converts the view to the field's declared type. bind must run after the
 * activity's content view is set, since the lookups search that hierarchy. unbind sets the same
 * ten fields back to null, dropping the activity's references to the views.
 */
package com.renritix.study.controllers.home.classs;

import android.view.View;

import butterknife.ButterKnife;

import com.renritix.study.R;

public class ClassDetailActivity$$ViewBinder<T extends ClassDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The single view variable is reused for every lookup, and each following pair of lines fills
    // one field.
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
    view = finder.findRequiredView(source, R.id.tvStudent, "field 'tvStudent'");
    target.tvStudent = finder.castView(view, R.id.tvStudent, "field 'tvStudent'");
    view = finder.findRequiredView(source, R.id.toolbar_layout, "field 'toolbarLayout'");
    target.toolbarLayout = finder.castView(view, R.id.toolbar_layout, "field 'toolbarLayout'");
    // The id here is tool_bar while the field is named toolbar; the message string names the
    // field.
    view = finder.findRequiredView(source, R.id.tool_bar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.tool_bar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.app_bar, "field 'app_bar'");
    target.app_bar = finder.castView(view, R.id.app_bar, "field 'app_bar'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields bind assigned, in the same order.
    target.imageView = null;
    target.tvTitle = null;
    target.tvTeacher = null;
    target.tvStatus = null;
    target.tvTotalTime = null;
    target.tvScore = null;
    target.tvStudent = null;
    target.toolbarLayout = null;
    target.toolbar = null;
    target.app_bar = null;
  }
}
