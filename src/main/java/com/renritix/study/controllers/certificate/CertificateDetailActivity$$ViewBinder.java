/*
 * ButterKnife binder for CertificateDetailActivity. bind looks up each of the eight required views
 * by id in the source and assigns each one, cast, to the matching activity field. unbind sets the
 * same eight fields back to null.
 */
package com.renritix.study.controllers.certificate;

import android.view.View;

import butterknife.ButterKnife;

import com.renritix.study.R;

public class CertificateDetailActivity$$ViewBinder<T extends CertificateDetailActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails with the given field description when an id is missing from the
     * layout, and castView casts the view to the field's declared type.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tool_bar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.tool_bar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.ivCertificate, "field 'ivCertificate'");
        target.ivCertificate = finder.castView(view, R.id.ivCertificate, "field 'ivCertificate'");
        view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.tvOrganizationName, "field 'tvOrganizationName'");
        target.tvOrganizationName = finder.castView(view, R.id.tvOrganizationName, "field 'tvOrganizationName'");
        view = finder.findRequiredView(source, R.id.tvApply, "field 'tvApply'");
        target.tvApply = finder.castView(view, R.id.tvApply, "field 'tvApply'");
        view = finder.findRequiredView(source, R.id.tvUserInfo, "field 'tvUserInfo'");
        target.tvUserInfo = finder.castView(view, R.id.tvUserInfo, "field 'tvUserInfo'");
        view = finder.findRequiredView(source, R.id.tvHint, "field 'tvHint'");
        target.tvHint = finder.castView(view, R.id.tvHint, "field 'tvHint'");
        // The layout id wbInfo fills the field named webView, which is why the description names
        // webView.
        view = finder.findRequiredView(source, R.id.wbInfo, "field 'webView'");
        target.webView = finder.castView(view, R.id.wbInfo, "field 'webView'");
    }

    /**
     * Clearing the fields drops the activity's references to the views after unbinding.
     */
    @Override public void unbind(T target) {
        target.toolbar = null;
        target.ivCertificate = null;
        target.tvTitle = null;
        target.tvOrganizationName = null;
        target.tvApply = null;
        target.tvUserInfo = null;
        target.tvHint = null;
        target.webView = null;
    }
}
