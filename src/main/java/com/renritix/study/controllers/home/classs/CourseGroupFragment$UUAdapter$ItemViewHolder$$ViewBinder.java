/*
 * Fills the three text fields of a group row holder from its item view, and clears them on unbind.
 * Each id must exist in the row layout; castView converts the found view to the field's TextView
 * type. ItemViewHolder's constructor runs bind once per inflated row.
 */
package com.renritix.study.controllers.home.classs;

import android.view.View;

import butterknife.ButterKnife;

import com.renritix.study.R;

public class CourseGroupFragment$UUAdapter$ItemViewHolder$$ViewBinder<T extends CourseGroupFragment.UUAdapter.ItemViewHolder>
        implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvGroupName, "field 'tvGroupName'");
    target.tvGroupName = finder.castView(view, R.id.tvGroupName, "field 'tvGroupName'");
    view = finder.findRequiredView(source, R.id.tvGroupTitle, "field 'tvGroupTitle'");
    target.tvGroupTitle = finder.castView(view, R.id.tvGroupTitle, "field 'tvGroupTitle'");
    view = finder.findRequiredView(source, R.id.tvReplyCount, "field 'tvReplyCount'");
    target.tvReplyCount = finder.castView(view, R.id.tvReplyCount, "field 'tvReplyCount'");
  }

  /**
   * Unbinding drops only these references; the holder itself and its item view stay as they are.
   */
  @Override public void unbind(T target) {
    target.tvGroupName = null;
    target.tvGroupTitle = null;
    target.tvReplyCount = null;
  }
}
