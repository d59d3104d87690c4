/*
 * Connects the six widgets of one company row (a logo image and five text views) to the fields of
 * its ItemViewHolder, and nulls them on unbind. The holder's constructor calls ButterKnife.bind on
 * the row view, so these fields are filled before the adapter writes company data into them.
 */
package com.renritix.study.controllers.company;

import android.view.View;

import butterknife.ButterKnife;

import com.renritix.study.R;

public class CompanyFragment$UUAdapter$ItemViewHolder$$ViewBinder<T extends CompanyFragment.UUAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id must exist in the row layout, otherwise binding stops with an error that names the
   * field. The layout and this list of ids therefore have to change together.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imageView, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.imageView, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvCooperateType, "field 'tvCooperateType'");
    target.tvCooperateType = finder.castView(view, R.id.tvCooperateType, "field 'tvCooperateType'");
    view = finder.findRequiredView(source, R.id.tvLinkman, "field 'tvLinkman'");
    target.tvLinkman = finder.castView(view, R.id.tvLinkman, "field 'tvLinkman'");
    view = finder.findRequiredView(source, R.id.tvCooperateTime, "field 'tvCooperateTime'");
    target.tvCooperateTime = finder.castView(view, R.id.tvCooperateTime, "field 'tvCooperateTime'");
    view = finder.findRequiredView(source, R.id.tvMobile, "field 'tvMobile'");
    target.tvMobile = finder.castView(view, R.id.tvMobile, "field 'tvMobile'");
  }

  @Override public void unbind(T target) {
    target.imageView = null;
    target.tvTitle = null;
    target.tvCooperateType = null;
    target.tvLinkman = null;
    target.tvCooperateTime = null;
    target.tvMobile = null;
  }
}
