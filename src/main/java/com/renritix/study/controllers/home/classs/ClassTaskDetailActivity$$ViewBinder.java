/*
 * Binds eleven required views of the task detail screen into the activity's fields by ID, and sets
 * all eleven back to null on unbind. Eight of them are passed through castView so each one gets
 * its field's declared type, such as the toolbar, the avatar image, the five text views and the
 * web view. The note, question and play rows are assigned as plain View objects, because those
 * three fields are declared as View. Any ID that is missing from the layout fails with the quoted
 * field description.
 */
package com.renritix.study.controllers.home.classs;

import android.view.View;

import butterknife.ButterKnife;

import com.renritix.study.R;

public class ClassTaskDetailActivity$$ViewBinder<T extends ClassTaskDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tool_bar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.tool_bar, "field 'toolbar'");
        // The ivUserHead ID in the layout fills the field named ivHead, and the description text
        // uses the field's name.
        view = finder.findRequiredView(source, R.id.ivUserHead, "field 'ivHead'");
        target.ivHead = finder.castView(view, R.id.ivUserHead, "field 'ivHead'");
        view = finder.findRequiredView(source, R.id.tvTeacher, "field 'tvTeacher'");
        target.tvTeacher = finder.castView(view, R.id.tvTeacher, "field 'tvTeacher'");
        view = finder.findRequiredView(source, R.id.tvTotalScore, "field 'tvTotalScore'");
        target.tvTotalScore = finder.castView(view, R.id.tvTotalScore, "field 'tvTotalScore'");
        view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.tvAuthor, "field 'tvAuthor'");
        target.tvAuthor = finder.castView(view, R.id.tvAuthor, "field 'tvAuthor'");
        view = finder.findRequiredView(source, R.id.tvCreateTime, "field 'tvCreateTime'");
        target.tvCreateTime = finder.castView(view, R.id.tvCreateTime, "field 'tvCreateTime'");
        view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
        target.webView = finder.castView(view, R.id.webView, "field 'webView'");
        view = finder.findRequiredView(source, R.id.lyNote, "field 'lyNote'");
        // No cast is needed here, because lyNote, lyQuest and lyPlay are declared as View.
        target.lyNote = view;
        view = finder.findRequiredView(source, R.id.lyQuest, "field 'lyQuest'");
        target.lyQuest = view;
        view = finder.findRequiredView(source, R.id.lyPlay, "field 'lyPlay'");
        target.lyPlay = view;
    }

    @Override
    public void unbind(T target) {
        // Once unbound, every field listed here is null, so the callbacks in the activity must not
        // run after this point.
        target.toolbar = null;
        target.ivHead = null;
        target.tvTeacher = null;
        target.tvTotalScore = null;
        target.tvTitle = null;
        target.tvAuthor = null;
        target.tvCreateTime = null;
        target.webView = null;
        target.lyNote = null;
        target.lyQuest = null;
        target.lyPlay = null;
    }
}
