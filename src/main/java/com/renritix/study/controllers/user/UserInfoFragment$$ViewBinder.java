/*
 * Connects each view field of a UserInfoFragment to its view in an inflated layout, and clears
 * those fields again. bind looks up every id through the finder as a required view, then casts it
 * to the field's type. A missing id or a view of another type therefore fails at bind time, rather
 * than later when the fragment touches the field. unbind sets the same fifteen fields back to
 * null, so the fragment keeps no views once its layout is gone. Both methods must cover the same
 * set of fields.
 */
package com.renritix.study.controllers.user;

import android.view.View;

import butterknife.ButterKnife;

import com.renritix.study.R;

public class UserInfoFragment$$ViewBinder<T extends UserInfoFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. For each field the view is found first, then cast and
    // stored, and the pair repeats.
    View view;
    // The text passed with each lookup names the field in the error raised when the view is
    // missing or has the wrong type.
    view = finder.findRequiredView(source, R.id.ivUserHead, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.ivUserHead, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.tvSign, "field 'tvSign'");
    target.tvSign = finder.castView(view, R.id.tvSign, "field 'tvSign'");
    view = finder.findRequiredView(source, R.id.tvId, "field 'tvId'");
    target.tvId = finder.castView(view, R.id.tvId, "field 'tvId'");
    view = finder.findRequiredView(source, R.id.tvSex, "field 'tvSex'");
    target.tvSex = finder.castView(view, R.id.tvSex, "field 'tvSex'");
    view = finder.findRequiredView(source, R.id.tvBirthday, "field 'tvBirthday'");
    target.tvBirthday = finder.castView(view, R.id.tvBirthday, "field 'tvBirthday'");
    view = finder.findRequiredView(source, R.id.tvAddress, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tvAddress, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.tvMobile, "field 'tvMobile'");
    target.tvMobile = finder.castView(view, R.id.tvMobile, "field 'tvMobile'");
    view = finder.findRequiredView(source, R.id.tvQQ, "field 'tvQQ'");
    target.tvQQ = finder.castView(view, R.id.tvQQ, "field 'tvQQ'");
    view = finder.findRequiredView(source, R.id.tvEmail, "field 'tvEmail'");
    target.tvEmail = finder.castView(view, R.id.tvEmail, "field 'tvEmail'");
    view = finder.findRequiredView(source, R.id.tvAccountName, "field 'tvAccountName'");
    target.tvAccountName = finder.castView(view, R.id.tvAccountName, "field 'tvAccountName'");
    view = finder.findRequiredView(source, R.id.tvBankAccount, "field 'tvBankAccount'");
    target.tvBankAccount = finder.castView(view, R.id.tvBankAccount, "field 'tvBankAccount'");
    view = finder.findRequiredView(source, R.id.tvCreateBank, "field 'tvCreateBank'");
    target.tvCreateBank = finder.castView(view, R.id.tvCreateBank, "field 'tvCreateBank'");
    view = finder.findRequiredView(source, R.id.tvRemark, "field 'tvRemark'");
    target.tvRemark = finder.castView(view, R.id.tvRemark, "field 'tvRemark'");
    view = finder.findRequiredView(source, R.id.tvMineAssess, "field 'tvMineAssess'");
    target.tvMineAssess = finder.castView(view, R.id.tvMineAssess, "field 'tvMineAssess'");
    view = finder.findRequiredView(source, R.id.tvLogout, "field 'tvLogout'");
    target.tvLogout = finder.castView(view, R.id.tvLogout, "field 'tvLogout'");
  }

  @Override
  public void unbind(T target) {
    // Order does not matter here; each field simply drops its view reference, and the fragment
    // must not read these fields after this runs.
    target.ivHead = null;
    target.tvSign = null;
    target.tvId = null;
    target.tvSex = null;
    target.tvBirthday = null;
    target.tvAddress = null;
    target.tvMobile = null;
    target.tvQQ = null;
    target.tvEmail = null;
    target.tvAccountName = null;
    target.tvBankAccount = null;
    target.tvCreateBank = null;
    target.tvRemark = null;
    target.tvMineAssess = null;
    target.tvLogout = null;
  }
}
