/*
 * Connects ClassChapterScoreDetailFragment to its layout for ButterKnife. bind finds six required
 * views by id in the source, namely status, title, study time, score, start time and finish time,
 * and casts each into the field of the same name. If an id is missing, findRequiredView fails and
 * reports the field description passed with it. unbind sets the same six fields back to null.
 */
package com.renritix.study.controllers.score.classs;

import android.view.View;

import butterknife.ButterKnife;

import com.renritix.study.R;

public class ClassChapterScoreDetailFragment$$ViewBinder<T extends ClassChapterScoreDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvStatus, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tvStatus, "field 'tvStatus'");
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvStudyTime, "field 'tvStudyTime'");
    target.tvStudyTime = finder.castView(view, R.id.tvStudyTime, "field 'tvStudyTime'");
    view = finder.findRequiredView(source, R.id.tvScore, "field 'tvScore'");
    target.tvScore = finder.castView(view, R.id.tvScore, "field 'tvScore'");
    view = finder.findRequiredView(source, R.id.tvStartTime, "field 'tvStartTime'");
    target.tvStartTime = finder.castView(view, R.id.tvStartTime, "field 'tvStartTime'");
    view = finder.findRequiredView(source, R.id.tvFinishTime, "field 'tvFinishTime'");
    target.tvFinishTime = finder.castView(view, R.id.tvFinishTime, "field 'tvFinishTime'");
  }

  @Override public void unbind(T target) {
    target.tvStatus = null;
    target.tvTitle = null;
    target.tvStudyTime = null;
    target.tvScore = null;
    target.tvStartTime = null;
    target.tvFinishTime = null;
  }
}
