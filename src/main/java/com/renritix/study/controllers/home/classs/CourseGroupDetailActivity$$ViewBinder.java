/*
 * Binds the group detail screen's views into the activity's fields and releases them again: bind
 * fills seven fields from the layout the activity has just set, and unbind clears those same
 * fields, so unbind is meant to follow bind.
 */
package com.renritix.study.controllers.home.classs;

import com.renritix.study.R;

public class CourseGroupDetailActivity$$ViewBinder<T extends CourseGroupDetailActivity>
        implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target,
            Object source) {
        // findRequiredView fails with an error naming the field when the id is missing from the
        // layout, and castView then converts the found view to the field's declared type;
        // emptyView skips the cast because its field is a plain View.
        target.toolbar = finder.castView(finder.findRequiredView(source, R.id.tool_bar,
                "field 'toolbar'"), R.id.tool_bar, "field 'toolbar'");
        target.recyclerView = finder.castView(finder.findRequiredView(source,
                R.id.recycler_view, "field 'recyclerView'"),
                R.id.recycler_view, "field 'recyclerView'");
        target.emptyView = finder.findRequiredView(source, R.id.empty_view,
                "field 'emptyView'");
        target.tvGroupTitle = finder.castView(finder.findRequiredView(source,
                R.id.tvGroupTitle, "field 'tvGroupTitle'"),
                R.id.tvGroupTitle, "field 'tvGroupTitle'");
        target.tvGroupName = finder.castView(finder.findRequiredView(source,
                R.id.tvGroupName, "field 'tvGroupName'"),
                R.id.tvGroupName, "field 'tvGroupName'");
        target.tvDetailAnswerCount = finder.castView(finder.findRequiredView(source,
                R.id.tvDetailAnswerCount, "field 'tvDetailAnswerCount'"),
                R.id.tvDetailAnswerCount, "field 'tvDetailAnswerCount'");
        target.tvGoAnswer = finder.castView(finder.findRequiredView(source,
                R.id.tvGoAnswer, "field 'tvGoAnswer'"),
                R.id.tvGoAnswer, "field 'tvGoAnswer'");
    }

    @Override
    public void unbind(final T target) {
        // Nulling every bound field drops the activity's references to the inflated views.
        target.toolbar = null;
        target.recyclerView = null;
        target.emptyView = null;
        target.tvGroupTitle = null;
        target.tvGroupName = null;
        target.tvDetailAnswerCount = null;
        target.tvGoAnswer = null;
    }
}
