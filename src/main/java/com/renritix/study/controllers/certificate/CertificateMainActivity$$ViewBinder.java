/*
 * Connects the certificate main screen to its layout. bind finds the view pager and the toolbar by
 * resource id and assigns them to the activity's fields. unbind resets both fields to null.
 */
package com.renritix.study.controllers.certificate;

import android.view.View;

import butterknife.ButterKnife;

import com.renritix.study.R;

public class CertificateMainActivity$$ViewBinder<T extends CertificateMainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = finder.castView(view, R.id.pager, "field 'pager'");
    view = finder.findRequiredView(source, R.id.tool_bar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.tool_bar, "field 'toolbar'");
  }

  @Override
  public void unbind(T target) {
    target.pager = null;
    target.toolbar = null;
  }
}
