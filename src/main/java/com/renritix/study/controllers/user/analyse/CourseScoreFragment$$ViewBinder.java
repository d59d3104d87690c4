/*
 * Connects the eight view fields of CourseScoreFragment to views in its inflated layout and later
 * releases them. bind runs once the layout exists: for each field it looks up a required view by
 * its id and casts it to the field's chart or text type. unbind sets every field back to null, so
 * the fragment holds no views after they go away.
 */
package com.renritix.study.controllers.user.analyse;

import android.view.View;

import butterknife.ButterKnife;

import com.renritix.study.R;

public class CourseScoreFragment$$ViewBinder<T extends CourseScoreFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.chart1, "field 'mLineChart'");
    target.mLineChart = finder.castView(view, R.id.chart1, "field 'mLineChart'");
    view = finder.findRequiredView(source, R.id.radarChart, "field 'radarChart'");
    target.radarChart = finder.castView(view, R.id.radarChart, "field 'radarChart'");
    view = finder.findRequiredView(source, R.id.tvClassScore, "field 'tvClassScore'");
    target.tvClassScore = finder.castView(view, R.id.tvClassScore, "field 'tvClassScore'");
    view = finder.findRequiredView(source, R.id.tvClassTaskScore, "field 'tvClassTaskScore'");
    target.tvClassTaskScore = finder.castView(view, R.id.tvClassTaskScore, "field 'tvClassTaskScore'");
    view = finder.findRequiredView(source, R.id.tvClassExamScore, "field 'tvClassExamScore'");
    target.tvClassExamScore = finder.castView(view, R.id.tvClassExamScore, "field 'tvClassExamScore'");
    view = finder.findRequiredView(source, R.id.tvClassWorkScore, "field 'tvClassWorkScore'");
    target.tvClassWorkScore = finder.castView(view, R.id.tvClassWorkScore, "field 'tvClassWorkScore'");
    view = finder.findRequiredView(source, R.id.tvCourseName, "field 'tvCourseName'");
    target.tvCourseName = finder.castView(view, R.id.tvCourseName, "field 'tvCourseName'");
    view = finder.findRequiredView(source, R.id.tvOtherCourse, "field 'tvOtherCourse'");
    target.tvOtherCourse = finder.castView(view, R.id.tvOtherCourse, "field 'tvOtherCourse'");
  }

  @Override
  public void unbind(T target) {
    target.mLineChart = null;
    target.radarChart = null;
    target.tvClassScore = null;
    target.tvClassTaskScore = null;
    target.tvClassExamScore = null;
    target.tvClassWorkScore = null;
    target.tvCourseName = null;
    target.tvOtherCourse = null;
  }
}
