/*
 * Connects one certificate list row to its item layout. bind looks up the image, title,
 * organization name and status views by resource id in source, casts each one and assigns it to
 * the row holder's field. unbind clears all four fields to null, so the holder keeps no references
 * to the old row views.
 */
package com.renritix.study.controllers.certificate;

import android.view.View;

import butterknife.ButterKnife;

import com.renritix.study.R;

public class CertificateListFragment$UUAdapter$ItemViewHolder$$ViewBinder<T extends CertificateListFragment.UUAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imageView, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.imageView, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvOrganizationName, "field 'tvOrganizationName'");
    target.tvOrganizationName = finder.castView(view, R.id.tvOrganizationName, "field 'tvOrganizationName'");
    view = finder.findRequiredView(source, R.id.tvStatus, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tvStatus, "field 'tvStatus'");
  }

  @Override
  public void unbind(T target) {
    target.imageView = null;
    target.tvTitle = null;
    target.tvOrganizationName = null;
    target.tvStatus = null;
  }
}
