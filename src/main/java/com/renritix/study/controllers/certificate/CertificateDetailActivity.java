/*
 * Shows one certificate's detail, fetched by the id from the launch bundle, and lets the user
 * apply or check the application status. onCreate binds views, configures the WebView, starts the
 * fetch and wires click listeners. The "certificate" object in the response fills the title,
 * organization, image, hint and an HTML body shown in the WebView. When an apply status exists, it
 * is stored as tvApply's tag. The tag decides whether a click opens the status screen or sends an
 * apply request; a successful apply reloads the detail so the tag gets set.
 */
package com.renritix.study.controllers.certificate;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.renritix.study.R;
import com.renritix.study.controllers.base.YCBaseFragmentActivity;
import com.renritix.study.models.CertificatesBean;
import com.renritix.study.models.base.ICGson;
import com.renritix.study.service.APICertificatesRequest;
import com.renritix.study.service.ICHttpManager;
import com.renritix.study.utils.SystemUtil;

import org.json.JSONObject;

public class CertificateDetailActivity extends YCBaseFragmentActivity {
    @Bind(R.id.tool_bar)
    Toolbar toolbar;
    @Bind(R.id.ivCertificate)
    SimpleDraweeView ivCertificate;
    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.tvOrganizationName)
    TextView tvOrganizationName;
    @Bind(R.id.tvApply)
    TextView tvApply;
    @Bind(R.id.wbInfo)
    WebView webView;
    @Bind(R.id.tvUserInfo)
    TextView tvUserInfo;
    @Bind(R.id.tvHint)
    TextView tvHint;

    /**
     * Set by bindParam from the "certificate_id" extra; it stays 0 when the bundle is null or
     * lacks the key.
     */
    int certificateId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certificate_detail);
        // Must run before setSupportActionBar and setupWebView, which use the bound fields.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        setupWebView();
        loadDetail();
        bindListeners();
    }

    private void loadDetail() {
        // The progress dialog is closed in both the success and failure callbacks.
        final MaterialDialog progressDialog = SystemUtil.showMtrlProgress(mContext);
        APICertificatesRequest.fetchCertificateDetail(mContext, certificateId, new ICHttpManager.HttpServiceRequestCallBack() {
            @Override
            public void onSuccess(Object tag, Object response) {
                SystemUtil.closeDialog(mContext, progressDialog);
                // A null response leaves every view unchanged.
                if (response != null) {
                    JSONObject jsonObject = (JSONObject) response;
                    CertificatesBean bean = ICGson.getInstance().fromJson(jsonObject.optJSONObject("certificate").toString(), CertificatesBean.class);
                    // A present apply status changes the button label and stores the first entry's
                    // status as the tag, which bindListeners reads to route clicks.
                    if (bean.getApply_status() != null) {
                        tvApply.setText("查看认证状态");
                        tvApply.setTag(bean.getApply_status().get(0).getStatus());
                    }
                    tvTitle.setText(bean.getCertificate_name());
                    tvOrganizationName.setText(String.format("认证机构：%s", bean.getOrganization_name()));
                    ivCertificate.setImageURI(Uri.parse(bean.getPic()));
                    tvHint.setText(bean.getHint());
                    // The content is wrapped in a zero-margin body and loaded with an about:blank
                    // base URL, so relative links in it have no real base.
                    String data = "<html><body style='margin:0;padding:0'>"
                            + bean.getContent() + "</body></html>";
                    webView.loadDataWithBaseURL("about:blank", data, "text/html", "utf-8", null);
                }
            }

            @Override
            public void onFailure(Object tag, Object prompt) {
                SystemUtil.closeDialog(mContext, progressDialog);
                SystemUtil.showFailureDialog(mContext, prompt);
            }
        });
    }

    private void bindListeners() {
        tvApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag serves as the flag "an application exists"; with no tag, a click sends a
                // new application.
                if (tvApply.getTag() != null) {
                    Intent intent = new Intent(mContext, CertificateStatusActivity.class);
                    intent.putExtra("certificate_id", certificateId);
                    startActivity(intent);
                } else {
                    applyCertificate();
                }
            }
        });
        tvUserInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, UserScoreActivity.class);
                startActivity(intent);
            }
        });
    }

    private void applyCertificate() {
        final MaterialDialog progressDialog = SystemUtil.showMtrlProgress(mContext);
        APICertificatesRequest.applyCertificate(mContext, certificateId, new ICHttpManager.HttpServiceRequestCallBack() {
            @Override
            public void onSuccess(Object tag, Object response) {
                SystemUtil.closeDialog(mContext, progressDialog);
                SystemUtil.showToast(mContext, "申请成功");
                // Reloading the detail sets the tag from the new apply status, so the next click
                // opens the status screen.
                loadDetail();
            }

            @Override
            public void onFailure(Object tag, Object prompt) {
                SystemUtil.closeDialog(mContext, progressDialog);
                SystemUtil.showFailureDialog(mContext, prompt);
            }
        });
    }

    @Override
    public void onDestroy() {
        // The WebView is destroyed before the activity's own teardown.
        webView.destroy();
        super.onDestroy();
    }

    @Override
    protected void bindParam(Bundle bundle) {
        if (bundle != null) {
            certificateId = bundle.getInt("certificate_id", 0);
        }
    }

    private void setupWebView() {
        WebSettings settings = webView.getSettings();
        // JavaScript must be on for the javascript: URL run in onPageFinished.
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");

        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links load inside this same WebView; returning true tells the WebView that the
                // navigation was handled here.
                webView.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Once a page finishes, a script caps every image at full width with automatic
                // height, so wide images fit the view.
                webView.loadUrl("javascript:(function(){" +
                        "var objs = document.getElementsByTagName('img'); " +
                        "for(var i=0;i<objs.length;i++) " +
                        " {" +
                        "var img = objs[i]; " +
                        "      img.style.maxWidth = '100%'; img.style.height = 'auto'; " +
                        " }" +
                        "})()");
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        };
        webView.setWebViewClient(webViewClient);

    }
}
