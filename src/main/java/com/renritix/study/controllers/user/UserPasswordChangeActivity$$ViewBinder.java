/*
 * Binds the password screen's toolbar, its three password inputs and its confirm button to their
 * fields on a UserPasswordChangeActivity. Each view is looked up as required and cast, so a
 * missing id or a view of another type fails at bind time. unbind sets the same five fields back
 * to null.
 */
package com.renritix.study.controllers.user;

import android.view.View;

import butterknife.ButterKnife;

import com.renritix.study.R;

public class UserPasswordChangeActivity$$ViewBinder<T extends UserPasswordChangeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The toolbar field binds to the tool_bar id, so the field name and the id differ only here.
    view = finder.findRequiredView(source, R.id.tool_bar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.tool_bar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.edtOldPsw, "field 'edtOldPsw'");
    target.edtOldPsw = finder.castView(view, R.id.edtOldPsw, "field 'edtOldPsw'");
    view = finder.findRequiredView(source, R.id.edtNewPsw, "field 'edtNewPsw'");
    target.edtNewPsw = finder.castView(view, R.id.edtNewPsw, "field 'edtNewPsw'");
    view = finder.findRequiredView(source, R.id.edtNewPswConfirm, "field 'edtNewPswConfirm'");
    target.edtNewPswConfirm = finder.castView(view, R.id.edtNewPswConfirm, "field 'edtNewPswConfirm'");
    view = finder.findRequiredView(source, R.id.btnConfirm, "field 'btnConfirm'");
    target.btnConfirm = finder.castView(view, R.id.btnConfirm, "field 'btnConfirm'");
  }

  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.edtOldPsw = null;
    target.edtNewPsw = null;
    target.edtNewPswConfirm = null;
    target.btnConfirm = null;
  }
}
