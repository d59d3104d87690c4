/*
 * Shows a course's HTML description in a WebView tab and fetches it at most once per fragment
 * instance. setArguments takes the course from the "coursesBean" entry. onCreateView binds and
 * configures the WebView. When the host activity selects this tab it calls fetchData, which starts
 * the request; the success callback then loads the "desc" HTML into the WebView. So setArguments
 * must run before fetchData, and the view must exist before the response arrives.
 */
package com.renritix.study.controllers.home.classs;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renritix.study.R;
import com.renritix.study.controllers.base.YCBaseTabFragment;
import com.renritix.study.models.CoursesBean;
import com.renritix.study.service.APIClassRequest;
import com.renritix.study.service.ICHttpManager;

import org.json.JSONObject;

public class ClassDescFragment extends YCBaseTabFragment {

    @Bind(R.id.webView)
    WebView webView;
    private CoursesBean course;
    /**
     * Set as soon as a request starts, not when it succeeds, so a failed request is not retried by
     * later fetchData calls.
     */
    boolean dataFetched;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_desc, container, false);
        // Binding must come before setupWebView, which dereferences webView.
        ButterKnife.bind(this, view);
        setupWebView();
        return view;
    }

    private void loadClassDetail() {
        dataFetched = true;
        // course must already hold a value from setArguments, because its id selects which course
        // detail is requested.
        APIClassRequest.fetchClassDetail(mContext, course.getCourse_id(), new ICHttpManager.HttpServiceRequestCallBack() {
            @Override
            public void onSuccess(Object tag, Object result) {
                if (null != result) {
                    JSONObject data = (JSONObject) result;
                    JSONObject courseJSON = data.optJSONObject("course");
                    // The description is loaded as UTF-8 HTML text with about:blank as the base
                    // URL rather than a server address.
                    webView.loadDataWithBaseURL("about:blank", courseJSON.optString("desc"), "text/html", "utf-8", null);
                }
            }

            @Override
            public void onFailure(Object tag, Object error) {
            }
        });
    }

    @Override
    public void setArguments(Bundle args) {
        if (null != args) {
            // Only a non-null bundle replaces course, while super.setArguments still stores the
            // bundle either way.
            course = (CoursesBean) args.getSerializable("coursesBean");
        }
        super.setArguments(args);
    }

    private void setupWebView() {
        // 启用JavaScript
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        WebViewClient webViewClient = new WebViewClient() {
            // 设置在webView点击打开的新网页在当前界面显示,而不跳转到新的浏览器中
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link the user follows is loaded into this same WebView, and returning true
                // tells the WebView the navigation was handled here.
                webView.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Scale images down to the page width
                String jsString =   "javascript:(function(){" +
                        "var objs = document.getElementsByTagName('img'); " +
                        "for(var i=0;i<objs.length;i++) " +
                        " {"
                        + "var img = objs[i]; " +
                        "      img.style.maxWidth = '100%'; img.style.height = 'auto';  " +
                        "}" +
                        "})()";
                // Loading a javascript: URL runs the script in the finished page, capping each img
                // at the page width and scaling its height to keep the proportions.
                webView.loadUrl(jsString);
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
        // Requests only once, and only when mContext is available, so later selections of this tab
        // do nothing.
        if (!dataFetched && null != mContext)
            loadClassDetail();
    }
}
