/*
 * Binds the views of one award page in CardActivity's pager to the fields of its ViewHolder and
 * clears them again. bind finds the main image and the four card overlays, casts each one to its
 * field type, and stops with an error at the first id missing from the page layout. unbind nulls
 * the same five fields.
 */
package com.renritix.study.controllers.user;

import android.view.View;

import butterknife.ButterKnife;

import com.renritix.study.R;

public class CardActivity$ViewPagerAdapter$ViewHolder$$ViewBinder<T extends CardActivity.ViewPagerAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Here source is the page view passed to the ViewHolder constructor, so ids are looked up inside
   * that page only.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivCardMainImg, "field 'ivCardMainImg'");
    target.ivCardMainImg = finder.castView(view, R.id.ivCardMainImg, "field 'ivCardMainImg'");
    view = finder.findRequiredView(source, R.id.cardOverlay1, "field 'cardOverlay1'");
    target.cardOverlay1 = finder.castView(view, R.id.cardOverlay1, "field 'cardOverlay1'");
    view = finder.findRequiredView(source, R.id.cardOverlay2, "field 'cardOverlay2'");
    target.cardOverlay2 = finder.castView(view, R.id.cardOverlay2, "field 'cardOverlay2'");
    view = finder.findRequiredView(source, R.id.cardOverlay3, "field 'cardOverlay3'");
    target.cardOverlay3 = finder.castView(view, R.id.cardOverlay3, "field 'cardOverlay3'");
    view = finder.findRequiredView(source, R.id.cardOverlay4, "field 'cardOverlay4'");
    target.cardOverlay4 = finder.castView(view, R.id.cardOverlay4, "field 'cardOverlay4'");
  }

  @Override public void unbind(T target) {
    target.ivCardMainImg = null;
    target.cardOverlay1 = null;
    target.cardOverlay2 = null;
    target.cardOverlay3 = null;
    target.cardOverlay4 = null;
  }
}
