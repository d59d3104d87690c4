/*
 * Copies the seven views of the fragment's layout into the fragment's fields by resource id, so
 * the fragment can use them after bind; unbind clears the same seven fields. Each lookup goes
 * through findRequiredView, which throws when the id is absent from source, and the quoted field
 * name is put into that error message.
 */
package com.renritix.study.controllers.user.analyse;

import android.view.View;

import butterknife.ButterKnife;

import com.renritix.study.R;

public class ColligateScoreFragment$$ViewBinder<T extends ColligateScoreFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Each field takes the same find-then-cast pair, where castView converts the found View to the
     * field's declared chart or TextView type.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.chart1, "field 'mLineChart'");
        target.mLineChart = finder.castView(view, R.id.chart1, "field 'mLineChart'");
        view = finder.findRequiredView(source, R.id.radarChart, "field 'radarChart'");
        target.radarChart = finder.castView(view, R.id.radarChart, "field 'radarChart'");
        view = finder.findRequiredView(source, R.id.tvClassScore, "field 'tvClassScore'");
        target.tvClassScore = finder.castView(view, R.id.tvClassScore, "field 'tvClassScore'");
        view = finder.findRequiredView(source, R.id.tvClassTaskScore, "field 'tvClassTaskScore'");
        target.tvClassTaskScore = finder.castView(view, R.id.tvClassTaskScore, "field 'tvClassTaskScore'");
        view = finder.findRequiredView(source, R.id.tvTrainTaskScore, "field 'tvTrainTaskScore'");
        target.tvTrainTaskScore = finder.castView(view, R.id.tvTrainTaskScore, "field 'tvTrainTaskScore'");
        view = finder.findRequiredView(source, R.id.tvClassExamScore, "field 'tvClassExamScore'");
        target.tvClassExamScore = finder.castView(view, R.id.tvClassExamScore, "field 'tvClassExamScore'");
        view = finder.findRequiredView(source, R.id.tvClassWorkScore, "field 'tvClassWorkScore'");
        target.tvClassWorkScore = finder.castView(view, R.id.tvClassWorkScore, "field 'tvClassWorkScore'");
    }

    /**
     * Drops the view references so the fragment holds no views once its view is gone.
     */
    @Override public void unbind(T target) {
        target.mLineChart = null;
        target.radarChart = null;
        target.tvClassScore = null;
        target.tvClassTaskScore = null;
        target.tvTrainTaskScore = null;
        target.tvClassExamScore = null;
        target.tvClassWorkScore = null;
    }
}
