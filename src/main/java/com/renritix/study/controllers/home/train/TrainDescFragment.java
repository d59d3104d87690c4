/*
 * Shows a training project's description as HTML in a web view inside a tab. The project arrives
 * through setArguments under the "trainBean" key; onCreateView inflates and configures the web
 * view, and the description request is made at most once, when fetchData runs with a context
 * available. On success the project's desc field is loaded as HTML, and after each page finishes a
 * script resizes images to fit the width.
 */
package com.renritix.study.controllers.home.train;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renritix.study.R;
import com.renritix.study.controllers.base.YCBaseTabFragment;
import com.renritix.study.models.ProjectBean;
import com.renritix.study.service.APITrainRequest;
import com.renritix.study.service.ICHttpManager;

import org.json.JSONObject;

public class TrainDescFragment extends YCBaseTabFragment {

    @Bind(R.id.webView)
    WebView webView;

    private ProjectBean projectBean;

    /**
     * Set before the request is sent and never cleared, so a failed request is not retried by
     * later fetchData calls.
     */
    boolean dataRequested;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_desc, container, false);
        ButterKnife.bind(this, view);
        initWebView();
        return view;
    }

    private void loadDescription() {
        dataRequested = true;
        // projectBean comes from setArguments, and this call needs it set.
        APITrainRequest.fetchTrainDetail(mContext, projectBean.getProject_id(), new ICHttpManager.HttpServiceRequestCallBack() {
            @Override
            public void onSuccess(Object tag, Object returnContent) {
                if (returnContent != null) {
                    JSONObject json = (JSONObject) returnContent;
                    JSONObject data = json.optJSONObject("project");
                    String desc = data.optString("desc");
                    // about:blank serves as the base URL for the HTML string; the failure callback
                    // does nothing, so the view stays blank.
                    webView.loadDataWithBaseURL("about:blank", desc, "text/html",
                            "utf-8", null);
                }
            }

            @Override
            public void onFailure(Object tag, Object returnContent) {

            }
        });
    }

    @Override
    public void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }

    @Override
    public void setArguments(Bundle args) {
        if (args != null) {
            projectBean = (ProjectBean) args.getSerializable("trainBean");
        }
        super.setArguments(args);
    }

    private void initWebView() {
        WebSettings webSettings = webView.getSettings();
        //设置WebView属性，能够执行Javascript脚本
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        WebViewClient webViewClient = new WebViewClient() {
            // Links open inside this same web view rather than an outside browser.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //show网页内容
                webView.loadUrl(url);
                //如果不需要其他对点击链接事件的处理返回true，否则返回false
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs after every page load, capping each img at the view's width with a
                // proportional height.
                webView.loadUrl("javascript:(function(){var objs = document.getElementsByTagName('img'); for(var i=0;i<objs.length;i++)  {var img = objs[i];       img.style.maxWidth = '100%'; img.style.height = 'auto';  }})()");
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        };
        webView.setWebViewClient(webViewClient);
    }

    @Override
    public void fetchData() {
        // The mContext check means the request is only made once the fragment has a context.
        if (!dataRequested && mContext != null) {
            loadDescription();
        }
    }
}
