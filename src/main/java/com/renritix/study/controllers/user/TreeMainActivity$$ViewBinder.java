/*
 * Attaches the activity's views to its fields and detaches them again. bind looks up each required
 * view by its resource id in the source, casts it to the field's type and stores it on the target.
 * unbind clears the same nine fields.
 */
package com.renritix.study.controllers.user;

import android.view.View;

import butterknife.ButterKnife;

import com.renritix.study.R;

public class TreeMainActivity$$ViewBinder<T extends TreeMainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * If the source has no view with one of these ids, findRequiredView fails, and the quoted field
   * description names the missing field in its error, so the layout must contain all nine ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tool_bar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.tool_bar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    // emptyView is a plain View field, so it is stored without a cast.
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.emptyView = view;
    view = finder.findRequiredView(source, R.id.tvEnergy, "field 'tvEnergy'");
    target.tvEnergy = finder.castView(view, R.id.tvEnergy, "field 'tvEnergy'");
    view = finder.findRequiredView(source, R.id.ivTreeBg, "field 'ivTreeBg'");
    target.ivTreeBg = finder.castView(view, R.id.ivTreeBg, "field 'ivTreeBg'");
    view = finder.findRequiredView(source, R.id.ivAllTree, "field 'ivAllTree'");
    target.ivAllTree = finder.castView(view, R.id.ivAllTree, "field 'ivAllTree'");
    view = finder.findRequiredView(source, R.id.ivTree, "field 'ivTree'");
    target.ivTree = finder.castView(view, R.id.ivTree, "field 'ivTree'");
    view = finder.findRequiredView(source, R.id.ivStar, "field 'ivStar'");
    target.ivStar = finder.castView(view, R.id.ivStar, "field 'ivStar'");
    view = finder.findRequiredView(source, R.id.ivCloud, "field 'ivCloud'");
    target.ivCloud = finder.castView(view, R.id.ivCloud, "field 'ivCloud'");
  }

  /**
   * Must clear exactly the fields bind set, so the target keeps no references to the released
   * views.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.recyclerView = null;
    target.emptyView = null;
    target.tvEnergy = null;
    target.ivTreeBg = null;
    target.ivAllTree = null;
    target.ivTree = null;
    target.ivStar = null;
    target.ivCloud = null;
  }
}
