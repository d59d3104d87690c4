/*
 * Wires the three views a course-work fragment needs from its inflated layout, then releases them
 * again. bind looks up each id as a required view and casts it to the field type, except the plain
 * empty view. unbind clears all three references.
 */
package com.renritix.study.controllers.home.classs;

import butterknife.ButterKnife;

import com.renritix.study.R;

public class CourseWorkFragment$$ViewBinder<T extends CourseWorkFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.recyclerView = finder.castView(finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'");
        target.swipeRefreshLayout = finder.castView(finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'"), R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
        target.emptyView = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    }

    @Override
    public void unbind(T target) {
        target.recyclerView = null;
        target.swipeRefreshLayout = null;
        target.emptyView = null;
    }
}
