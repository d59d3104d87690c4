/*
 * Fills a home list row holder from its row view: the colored tag strip, the title, the "more"
 * link and the container that receives tiles. ivTag is assigned as a plain View with no cast,
 * since the holder declares it as View; the other three are cast to their field types. unbind
 * clears all four.
 */
package com.renritix.study.controllers.home;

import android.view.View;

import butterknife.ButterKnife;

import com.renritix.study.R;

public class HomeFragment$UUAdapter$ItemViewHolder$$ViewBinder<T extends HomeFragment.UUAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivTag, "field 'ivTag'");
    target.ivTag = view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvMore, "field 'tvMore'");
    target.tvMore = finder.castView(view, R.id.tvMore, "field 'tvMore'");
    view = finder.findRequiredView(source, R.id.lyItem, "field 'lyItem'");
    target.lyItem = finder.castView(view, R.id.lyItem, "field 'lyItem'");
  }

  @Override public void unbind(T target) {
    target.ivTag = null;
    target.tvTitle = null;
    target.tvMore = null;
    target.lyItem = null;
  }
}
