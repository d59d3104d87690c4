/*
 * Connects each annotated view field of CardActivity to the view with the matching id inside the
 * given source, and clears those fields again. bind runs one findRequiredView lookup per field in
 * a fixed order, casting with castView wherever the field has a narrower type. It stops with an
 * error at the first id the layout lacks, so any fields later in the order stay unset. unbind sets
 * every field that bind fills back to null, so the activity no longer holds those views. Each
 * field CardActivity marks with @Bind needs a matching pair of lines here and a line in unbind.
 */
package com.renritix.study.controllers.user;

import android.view.View;

import butterknife.ButterKnife;

import com.renritix.study.R;

public class CardActivity$$ViewBinder<T extends CardActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The one local view is reused for every lookup; castView turns it into the field's declared
   * type, so an id whose view has another class fails at that line, with the field named in the
   * message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivAwardImg, "field 'ivAwardImg'");
    target.ivAwardImg = finder.castView(view, R.id.ivAwardImg, "field 'ivAwardImg'");
    view = finder.findRequiredView(source, R.id.tvAwardName, "field 'tvAwardName'");
    target.tvAwardName = finder.castView(view, R.id.tvAwardName, "field 'tvAwardName'");
    view = finder.findRequiredView(source, R.id.tvStore, "field 'tvStore'");
    target.tvStore = finder.castView(view, R.id.tvStore, "field 'tvStore'");
    view = finder.findRequiredView(source, R.id.tvAwardDes, "field 'tvAwardDes'");
    target.tvAwardDes = finder.castView(view, R.id.tvAwardDes, "field 'tvAwardDes'");
    view = finder.findRequiredView(source, R.id.ivCard1, "field 'ivCard1'");
    target.ivCard1 = finder.castView(view, R.id.ivCard1, "field 'ivCard1'");
    view = finder.findRequiredView(source, R.id.tvCard1, "field 'tvCard1'");
    target.tvCard1 = finder.castView(view, R.id.tvCard1, "field 'tvCard1'");
    view = finder.findRequiredView(source, R.id.tvCard1Num, "field 'tvCard1Num'");
    target.tvCard1Num = finder.castView(view, R.id.tvCard1Num, "field 'tvCard1Num'");
    view = finder.findRequiredView(source, R.id.vOverlay1, "field 'vOverlay1'");
    // The four overlay fields are declared as plain View, so the found view is stored as it is,
    // with no cast.
    target.vOverlay1 = view;
    view = finder.findRequiredView(source, R.id.ivCard2, "field 'ivCard2'");
    target.ivCard2 = finder.castView(view, R.id.ivCard2, "field 'ivCard2'");
    view = finder.findRequiredView(source, R.id.tvCard2, "field 'tvCard2'");
    target.tvCard2 = finder.castView(view, R.id.tvCard2, "field 'tvCard2'");
    view = finder.findRequiredView(source, R.id.tvCard2Num, "field 'tvCard2Num'");
    target.tvCard2Num = finder.castView(view, R.id.tvCard2Num, "field 'tvCard2Num'");
    view = finder.findRequiredView(source, R.id.vOverlay2, "field 'vOverlay2'");
    target.vOverlay2 = view;
    view = finder.findRequiredView(source, R.id.ivCard3, "field 'ivCard3'");
    target.ivCard3 = finder.castView(view, R.id.ivCard3, "field 'ivCard3'");
    view = finder.findRequiredView(source, R.id.tvCard3, "field 'tvCard3'");
    target.tvCard3 = finder.castView(view, R.id.tvCard3, "field 'tvCard3'");
    view = finder.findRequiredView(source, R.id.tvCard3Num, "field 'tvCard3Num'");
    target.tvCard3Num = finder.castView(view, R.id.tvCard3Num, "field 'tvCard3Num'");
    view = finder.findRequiredView(source, R.id.vOverlay3, "field 'vOverlay3'");
    target.vOverlay3 = view;
    view = finder.findRequiredView(source, R.id.ivCard4, "field 'ivCard4'");
    target.ivCard4 = finder.castView(view, R.id.ivCard4, "field 'ivCard4'");
    view = finder.findRequiredView(source, R.id.tvCard4, "field 'tvCard4'");
    target.tvCard4 = finder.castView(view, R.id.tvCard4, "field 'tvCard4'");
    view = finder.findRequiredView(source, R.id.tvCard4Num, "field 'tvCard4Num'");
    target.tvCard4Num = finder.castView(view, R.id.tvCard4Num, "field 'tvCard4Num'");
    view = finder.findRequiredView(source, R.id.vOverlay4, "field 'vOverlay4'");
    target.vOverlay4 = view;
    // The id and the field name differ here (viewpager against viewPager, and tool_bar against
    // toolbar below); the description string follows the Java field name, so an error points to
    // the member rather than the id.
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.tool_bar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.tool_bar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tvChange, "field 'tvChange'");
    target.tvChange = finder.castView(view, R.id.tvChange, "field 'tvChange'");
    view = finder.findRequiredView(source, R.id.tvPointLevel, "field 'tvPointLevel'");
    target.tvPointLevel = finder.castView(view, R.id.tvPointLevel, "field 'tvPointLevel'");
  }

  /**
   * Clears the same fields that bind set, in the same order; after this call any code in
   * CardActivity that touches these views finds null.
   */
  @Override public void unbind(T target) {
    target.ivAwardImg = null;
    target.tvAwardName = null;
    target.tvStore = null;
    target.tvAwardDes = null;
    target.ivCard1 = null;
    target.tvCard1 = null;
    target.tvCard1Num = null;
    target.vOverlay1 = null;
    target.ivCard2 = null;
    target.tvCard2 = null;
    target.tvCard2Num = null;
    target.vOverlay2 = null;
    target.ivCard3 = null;
    target.tvCard3 = null;
    target.tvCard3Num = null;
    target.vOverlay3 = null;
    target.ivCard4 = null;
    target.tvCard4 = null;
    target.tvCard4Num = null;
    target.vOverlay4 = null;
    target.viewPager = null;
    target.toolbar = null;
    target.tvChange = null;
    target.tvPointLevel = null;
  }
}
