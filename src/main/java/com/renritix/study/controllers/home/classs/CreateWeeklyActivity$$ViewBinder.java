/*
 * Connects the editable weekly-report form to its layout: the content editor, start and end date
 * labels, toolbar and scroll view. bind requires every id to exist and casts each view to its
 * field type; unbind clears all five fields. CreateWeeklyActivity binds only in its form branch,
 * so its read-only layout never passes through here.
 */
package com.renritix.study.controllers.home.classs;

import butterknife.ButterKnife;

import com.renritix.study.R;

public class CreateWeeklyActivity$$ViewBinder<T extends CreateWeeklyActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.edtContent = finder.castView(finder.findRequiredView(source, R.id.edtContent, "field 'edtContent'"), R.id.edtContent, "field 'edtContent'");
        target.tvStartTime = finder.castView(finder.findRequiredView(source, R.id.tvStartTime, "field 'tvStartTime'"), R.id.tvStartTime, "field 'tvStartTime'");
        target.tvEndTime = finder.castView(finder.findRequiredView(source, R.id.tvEndTime, "field 'tvEndTime'"), R.id.tvEndTime, "field 'tvEndTime'");
        target.toolbar = finder.castView(finder.findRequiredView(source, R.id.tool_bar, "field 'toolbar'"), R.id.tool_bar, "field 'toolbar'");
        target.scrollView = finder.castView(finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'"), R.id.scroll_view, "field 'scrollView'");
    }

    @Override
    public void unbind(T target) {
        target.edtContent = null;
        target.tvStartTime = null;
        target.tvEndTime = null;
        target.toolbar = null;
        target.scrollView = null;
    }
}
