/*
 * Connects the five view fields of CertificateStatusActivity to the views in its inflated layout.
 * bind looks up each id as a required view and casts it to the field's declared type, so a missing
 * id or a wrong view type fails at bind time. unbind sets the same five fields back to null.
 */
package com.renritix.study.controllers.certificate;

import android.view.View;

import butterknife.ButterKnife;

import com.renritix.study.R;

public class CertificateStatusActivity$$ViewBinder<T extends CertificateStatusActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tool_bar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.tool_bar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.ivCertificate, "field 'ivCertificate'");
    target.ivCertificate = finder.castView(view, R.id.ivCertificate, "field 'ivCertificate'");
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvOrganizationName, "field 'tvOrganizationName'");
    target.tvOrganizationName = finder.castView(view, R.id.tvOrganizationName, "field 'tvOrganizationName'");
    view = finder.findRequiredView(source, R.id.lyList, "field 'lyList'");
    target.lyList = finder.castView(view, R.id.lyList, "field 'lyList'");
  }

  /**
   * Clears exactly the fields that bind filled, so the target stops holding references to those
   * views.
   */
  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.ivCertificate = null;
    target.tvTitle = null;
    target.tvOrganizationName = null;
    target.lyList = null;
  }
}
