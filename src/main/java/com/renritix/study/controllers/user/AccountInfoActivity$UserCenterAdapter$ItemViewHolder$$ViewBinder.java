/*
 * Fills an item view holder's title and subtitle TextView fields from the row view passed as
 * source, and unbind nulls them again. Each lookup goes through findRequiredView, so a row layout
 * without either id fails at bind time instead of leaving a null field.
 */
package com.renritix.study.controllers.user;

import android.view.View;

import butterknife.ButterKnife;

import com.renritix.study.R;

public class AccountInfoActivity$UserCenterAdapter$ItemViewHolder$$ViewBinder<T extends AccountInfoActivity.UserCenterAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view1 = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view1, R.id.tvTitle, "field 'tvTitle'");
    View view2 = finder.findRequiredView(source, R.id.tvSubtitle, "field 'tvSubtitle'");
    target.tvSubtitle = finder.castView(view2, R.id.tvSubtitle, "field 'tvSubtitle'");
  }

  /**
   * Only the two fields set in bind are reset here.
   */
  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.tvSubtitle = null;
  }
}
