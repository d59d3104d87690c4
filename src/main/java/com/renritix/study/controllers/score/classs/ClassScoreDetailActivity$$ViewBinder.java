/*
 * Binds the class score detail screen's cover image, title, teacher, study time, the four score
 * texts and the back button to their ids, and nulls all nine fields on unbind. Every view except
 * the back button goes through castView so its type is checked against the field; the back button
 * is kept as a plain View. Each lookup uses findRequiredView, so a missing id fails at bind time
 * rather than leaving a field null.
 */
package com.renritix.study.controllers.score.classs;

import butterknife.ButterKnife;

import com.renritix.study.R;

public class ClassScoreDetailActivity$$ViewBinder<T extends ClassScoreDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.imageView = finder.castView(finder.findRequiredView(source, R.id.imageView,
        "field 'imageView'"), R.id.imageView, "field 'imageView'");
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'"),
        R.id.tvTitle, "field 'tvTitle'");
    target.tvTeacher = finder.castView(finder.findRequiredView(source, R.id.tvTeacher,
        "field 'tvTeacher'"), R.id.tvTeacher, "field 'tvTeacher'");
    target.tvTheoryScore = finder.castView(finder.findRequiredView(source, R.id.tvTheoryScore,
        "field 'tvTheoryScore'"), R.id.tvTheoryScore, "field 'tvTheoryScore'");
    target.tvTotalTime = finder.castView(finder.findRequiredView(source, R.id.tvTotalTime,
        "field 'tvTotalTime'"), R.id.tvTotalTime, "field 'tvTotalTime'");
    target.tvTestScore = finder.castView(finder.findRequiredView(source, R.id.tvTestScore,
        "field 'tvTestScore'"), R.id.tvTestScore, "field 'tvTestScore'");
    target.tvTotalScore = finder.castView(finder.findRequiredView(source, R.id.tvTotalScore,
        "field 'tvTotalScore'"), R.id.tvTotalScore, "field 'tvTotalScore'");
    target.tvTaskScore = finder.castView(finder.findRequiredView(source, R.id.tvTaskScore,
        "field 'tvTaskScore'"), R.id.tvTaskScore, "field 'tvTaskScore'");
    target.ivBack = finder.findRequiredView(source, R.id.ivBack, "field 'ivBack'");
  }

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
