/*
 * Binds the training score screen's cover image, four text views and back button to the activity's
 * fields, and nulls all seven on unbind. Each view is found by id as required; the typed ones are
 * cast to their field type, so a missing id or a view of the wrong type fails with the quoted
 * field name.
 */
package com.renritix.study.controllers.score.train;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.renritix.study.R;

public class TrainScoreDetailActivity$$ViewBinder<T extends TrainScoreDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imageView, "field 'imageView'");
    target.imageView = finder.<SimpleDraweeView>castView(view, R.id.imageView, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.<TextView>castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvTeacher, "field 'tvTeacher'");
    target.tvTeacher = finder.<TextView>castView(view, R.id.tvTeacher, "field 'tvTeacher'");
    view = finder.findRequiredView(source, R.id.tvScore, "field 'tvScore'");
    target.tvScore = finder.<TextView>castView(view, R.id.tvScore, "field 'tvScore'");
    view = finder.findRequiredView(source, R.id.tvFinishNum, "field 'tvFinishNum'");
    target.tvFinishNum = finder.<TextView>castView(view, R.id.tvFinishNum, "field 'tvFinishNum'");
    view = finder.findRequiredView(source, R.id.tvTask, "field 'tvTask'");
    target.tvTask = finder.<TextView>castView(view, R.id.tvTask, "field 'tvTask'");
    view = finder.findRequiredView(source, R.id.ivBack, "field 'ivBack'");
    // The back button field is a plain View, so it is stored without a cast.
    target.ivBack = view;
  }

  /**
   * Clears every field that bind set, so the activity stops holding its views.
   */
  @Override public void unbind(T target) {
    target.imageView = null;
    target.tvTitle = null;
    target.tvTeacher = null;
    target.tvScore = null;
    target.tvFinishNum = null;
    target.tvTask = null;
    target.ivBack = null;
  }
}
