/*
 * Fills the fragment's chart and two text views by finding each required view by id in the source
 * and casting it to the field's type; unbind clears the same three fields.
 */
package com.renritix.study.controllers.user.analyse;

import android.view.View;

import butterknife.ButterKnife;

import com.renritix.study.R;

public class ProjectsScoreFragment$$ViewBinder<T extends ProjectsScoreFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.chart1, "field 'mLineChart'");
    target.mLineChart = finder.castView(view, R.id.chart1, "field 'mLineChart'");
    view = finder.findRequiredView(source, R.id.tvCourseName, "field 'tvCourseName'");
    target.tvCourseName = finder.castView(view, R.id.tvCourseName, "field 'tvCourseName'");
    view = finder.findRequiredView(source, R.id.tvOtherCourse, "field 'tvOtherCourse'");
    target.tvOtherCourse = finder.castView(view, R.id.tvOtherCourse, "field 'tvOtherCourse'");
  }

  /**
   * Nulls every field set in bind, so the fragment no longer holds those views once they are
   * released.
   */
  @Override
  public void unbind(T target) {
    target.mLineChart = null;
    target.tvCourseName = null;
    target.tvOtherCourse = null;
  }
}
