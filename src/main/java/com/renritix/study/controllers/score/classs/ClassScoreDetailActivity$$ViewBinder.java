package com.renritix.study.controllers.score.classs;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.renritix.study.R;

/**
 * Binds the nine header views of the activity. Every id is required, so a layout missing one fails
 * during ButterKnife.bind in onCreate.
 */
public class ClassScoreDetailActivity$$ViewBinder<T extends ClassScoreDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.imageView = (SimpleDraweeView) finder.castView((View) finder.findRequiredView(source, R.id.imageView,
        "field 'imageView'"), R.id.imageView, "field 'imageView'");
    target.tvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'"),
        R.id.tvTitle, "field 'tvTitle'");
    target.tvTeacher = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvTeacher,
        "field 'tvTeacher'"), R.id.tvTeacher, "field 'tvTeacher'");
    target.tvTheoryScore = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvTheoryScore,
        "field 'tvTheoryScore'"), R.id.tvTheoryScore, "field 'tvTheoryScore'");
    target.tvTotalTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvTotalTime,
        "field 'tvTotalTime'"), R.id.tvTotalTime, "field 'tvTotalTime'");
    target.tvTestScore = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvTestScore,
        "field 'tvTestScore'"), R.id.tvTestScore, "field 'tvTestScore'");
    target.tvTotalScore = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvTotalScore,
        "field 'tvTotalScore'"), R.id.tvTotalScore, "field 'tvTotalScore'");
    target.tvTaskScore = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvTaskScore,
        "field 'tvTaskScore'"), R.id.tvTaskScore, "field 'tvTaskScore'");
    // ivBack is kept as a plain View, so no cast is applied; only its click listener is used.
    target.ivBack = (View) finder.findRequiredView(source, R.id.ivBack, "field 'ivBack'");
  }

  /**
   * Sets every bound field back to null, so the views are no longer referenced after unbinding.
   */
  @Override public void unbind(T target) {
    target.imageView = null;
    target.tvTitle = null;
    target.tvTeacher = null;
    target.tvTheoryScore = null;
    target.tvTotalTime = null;
    target.tvTestScore = null;
    target.tvTotalScore = null;
    target.tvTaskScore = null;
    target.ivBack = null;
  }
}
