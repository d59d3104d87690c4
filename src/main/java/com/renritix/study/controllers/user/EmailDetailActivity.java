/*
 * Shows one letter: its sender name, send time and HTML body, fetched by letter id. bindParam
 * settles letterId from the bundle or from a link's query. onCreate then sets up the web view, and
 * loadLetterDetail fills the views from the response. The web view client keeps ordinary links
 * inside the web view and passes links in the app's own scheme to SystemUtil.openUrl before
 * closing. It also shrinks images to fit after each page loads.
 */
package com.renritix.study.controllers.user;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.renritix.study.R;
import com.renritix.study.controllers.base.YCBaseFragmentActivity;
import com.renritix.study.service.APIUserRequest;
import com.renritix.study.service.ICHttpManager;
import com.renritix.study.utils.DateUtil;
import com.renritix.study.utils.SystemUtil;

import org.json.JSONObject;

public class EmailDetailActivity extends YCBaseFragmentActivity {
    @Bind(R.id.tool_bar)
    Toolbar toolbar;
    @Bind(R.id.tvName)
    TextView tvName;
    @Bind(R.id.tvTime)
    TextView tvTime;
    @Bind(R.id.webView)
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email_detail);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        initWebView();
        loadLetterDetail();
    }

    /**
     * Stays 0 when neither the bundle nor a link supplies an id.
     */
    private int letterId;

    private void loadLetterDetail() {
        final MaterialDialog progressDialog = SystemUtil.showMtrlProgress(mContext);
        APIUserRequest.fetchLettersDetail(mContext, letterId, new ICHttpManager.HttpServiceRequestCallBack() {
            @Override
            public void onSuccess(Object tag, Object resultData) {
                SystemUtil.closeDialog(mContext, progressDialog);
                // A null result leaves the views empty. The progress dialog is closed in either
                // case.
                if (resultData != null) {
                    JSONObject json = (JSONObject) resultData;
                    JSONObject letterJson = json.optJSONObject("letter");

                    tvName.setText(letterJson.optString("nickname"));
                    tvTime.setText(DateUtil.getTimeString(letterJson.optLong("created_time"),
                            "yyyy-MM-dd HH:mm:ss"));

                    // The body is rendered from the string with about:blank as its base URL, so
                    // relative paths in the HTML are not resolved against any site.
                    webView.loadDataWithBaseURL("about:blank", letterJson.optString("content_html"), "text/html", "utf-8", null);
                }
            }

            @Override
            public void onFailure(Object tag, Object errData) {
                SystemUtil.closeDialog(mContext, progressDialog);
                SystemUtil.showFailureDialog(mContext, errData);
            }
        });
    }

    @Override
    protected void bindParam(Bundle param) {
        if (param != null) {
            letterId = param.getInt("letter_id");
        }
        // A launch by link takes priority, and its letter_id query value replaces the bundle
        // value. That value must be a decimal integer, since Integer.parseInt throws otherwise.
        if (getIntent().getData() != null) {
            letterId = Integer.parseInt(getIntent().getData().getQueryParameter("letter_id"));
        }
    }

    private void initWebView() {
        WebSettings settings = webView.getSettings();
        // JavaScript must be enabled for the javascript: snippet injected in onPageFinished to
        // run.
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        WebViewClient webViewclient = new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A URL containing the app's scheme followed by "://" is handed to openUrl, and
                // this screen finishes. Any other URL replaces the page in the same web view.
                // Returning true in both cases tells the web view the load was handled here.
                if (url.contains(getResources().getString(R.string.scheme) + "://")) {
                    SystemUtil.openUrl(mContext, url);
                    finish();
                } else {
                    webView.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs after each load: every img gets max-width 100% and height auto, so wide
                // images shrink to the view width and keep their aspect ratio.
                webView.loadUrl("javascript:(function(){" +
                        "var objs = document.getElementsByTagName('img'); " +
                        "for(var i=0;i<objs.length;i++)  " +
                        "{" +
                        "var img = objs[i];       " +
                        "img.style.maxWidth = '100%'; img.style.height = 'auto';  " +
                        "}" +
                        "})()");
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url
                    , Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        };
        webView.setWebViewClient(webViewclient);
    }

}
