/*
 * Shows a web page inside the app with a toolbar, a load progress bar and a JavaScript bridge that
 * collects share details from the page. startInstance passes the title and address as extras. The
 * base class's onCreate calls bindParam before this class's own onCreate body continues, so url,
 * title and the page flags are set before the layout is bound, user_id is appended, the WebView is
 * configured and the first load starts. After each page finishes, injected scripts read three meta
 * tags and hand their contents back through the bridge into the share fields. The hardware back
 * key walks the page history before leaving.
 */
package com.renritix.study.controllers;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renritix.study.R;
import com.renritix.study.controllers.base.YCBaseFragmentActivity;
import com.renritix.study.models.User;
import com.renritix.study.service.ICHttpManager;
import com.renritix.study.utils.SystemUtil;
import com.renritix.study.utils.Utils;

public class WebViewActivity extends YCBaseFragmentActivity {

    @Bind(R.id.tool_bar)
    Toolbar toolbar;

    @Bind(R.id.webView)
    WebView webView;

    @Bind(R.id.progress_bar)
    ProgressBar progressBar;

    /**
     * Stays null when the defaultTitle extra is absent, and the toolbar then keeps its default
     * title until the page reports its own.
     */
    String title;

    private boolean isLotteryPage;

    private boolean isCreditIntroPage;

    /**
     * 用于获取分享信息，注册到WebView的JavaScript接口名称
     */
    private final String jsInterfaceName = "jsInterface";


    /**
     * 自定义接口，用于获取分享信息
     */
    public interface GetShareInfoInterface {

        /**
         * 获取图片地址
         *
         * @param path
         */
        void onGetShareImage(String path);

        /**
         * 获取分享标题
         *
         * @param shareTitle
         */
        void onGetShareTitle(String shareTitle);

        /**
         * 获取分享副标题
         *
         * @param shareSubtitle
         */
        void onGetShareSubtitle(String shareSubtitle);
    }


    /**
     * 分享图片
     */
    private String shareImage = "";

    /**
     * 分享标题
     */
    private String shareTitle;

    /**
     * 分享副标题
     */
    private String shareSubtitle = "";

    private ProgressDialog progressDialog;

    /**
     * The address to load. It comes from the wap extra or from an accepted launch URI, and
     * appendUserId extends it in place. It can stay null when neither source gives one.
     */
    String url;


    /**
     * 启动WebView
     *
     * @param context
     */
    public static void startInstance(Context context, String title, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        // The title extra is put only when non-null, so bindParam's hasExtra check leaves title
        // null instead of storing an explicit null. The address is always put.
        if (null != title) {
            intent.putExtra("defaultTitle", title);
        }
        intent.putExtra("wap", url);
        context.startActivity(intent);
    }


    /**
     * 获取Intent里附带的数据
     * 如果Intent是从一个Url启动的Activity，需要处理intent.getData为data的情况
     *
     * @param savedInstanceState
     */
    @Override
    protected void bindParam(Bundle extras) {

        if (getIntent().hasExtra("wap")) {
            url = getIntent().getStringExtra("wap");
        }

        if (getIntent().hasExtra("defaultTitle")) {
            title = getIntent().getStringExtra("defaultTitle");
        }

        // 处理当前Activity是从一个浏览器的点击启动的：只打开应用自己站点的网页
        Uri data = getIntent().getData();
        // A launch URI is read after the extras, so an accepted URI replaces any wap extra.
        if (null != data) {
            if (data.getHost().equals("wap") && isOwnPage(data.getQuery())) {
                url = data.getQuery();
            }
        }

        // 是否彩票页面
        isLotteryPage = url != null && url.contains("Lottery");
        // 是否积分说明页
        isCreditIntroPage = url != null && url.contains("credit_intro");
    }


    /**
     * 是否应用自己站点的网页：http(s)地址，主机为服务器或应用打开网页的站点
     */
    private boolean isOwnPage(String address) {
        // String.valueOf turns a null query into "null", which parses with no scheme, so a null
        // address gives false.
        Uri page = Uri.parse(String.valueOf(address));
        // Hosts must match exactly. A subdomain such as m.study-app.example is rejected, as is any
        // scheme other than http or https.
        return ("http".equals(page.getScheme()) || "https".equals(page.getScheme())) && page.getHost() != null
                && (page.getHost().equals(Uri.parse(ICHttpManager.baseUrl(this)).getHost())
                || page.getHost().equals("study-portal.example") || page.getHost().equals("study-app.example"));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        // Binding has to follow setContentView, because the views are looked up in the layout that
        // call inflates.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The action bar exists only after setSupportActionBar above, so the title is applied
        // after it.
        if (getSupportActionBar() != null && title != null) {
            getSupportActionBar().setTitle(title);
        }

        // appendUserId reads url without a null check, so it runs only when an address was
        // supplied.
        if (null != url) {
            appendUserId();
        }

        // The WebView is configured before loadUrl, so the user agent, JavaScript and bridge
        // already apply to the first page.
        setupWebView();
        webView.loadUrl(url);
    }


    /**
     * 在URL中追加user_id参数
     */
    private void appendUserId() {

        if (User.getUser().isLogin() && !url.contains("user_id")) {
            if (url.contains("?")) {
                url += "&user_id=" + User.getUser().getAccount().getUser_id();
            } else {
                url += "?user_id=" + User.getUser().getAccount().getUser_id();
            }
        }

    }


    @Override
    protected void onResume() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onResume();
    }

    /**
     * 监听回退键，回退键绑定WebView的返回功能
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;

        // Back moves through the page history first. Only when there is none does the base class's
        // back handling run.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }

        return handled;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        int id = item.getItemId();

        // Home is sent to onBackPressed and the event is marked handled without calling the base
        // class, whose handler would call finish.
        if (id == android.R.id.home) {
            onBackPressed();
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }


    /**
     * 初始化WebView
     */
    @SuppressLint({"AddJavascriptInterface", "JavascriptInterface", "SetJavaScriptEnabled"})
    private void setupWebView() {

        // 设置UA，在 scheme+"/"+versionName后追加 UserID/id , id为当前登录用户的User id
        String userAgent = TextUtils.join(",", new String[]{
                getResources().getString(R.string.scheme) + "/" + Utils.getVersionName(mContext),
                "UserID/" + User.getUser().getAccount().getUser_id()
        });

        String originUA = webView.getSettings().getUserAgentString();
        webView.getSettings().setUserAgentString(userAgent + "," + originUA);

        // 设置启用JS
        webView.getSettings().setJavaScriptEnabled(true);
        // 支持本地存储
        // WebView本地存储不自动使用浏览器的cookie，属于另外一个存储体系
        webView.getSettings().setDomStorageEnabled(true);
        // 支持在独立的窗口打开链接
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // 设置WebView能否索引到文件系统
        webView.getSettings().setAllowFileAccess(true);
        // 设置默认的编码
        webView.getSettings().setDefaultTextEncodingName("UTF-8");


        // 注册自定义Js接口，获取分享信息
        webView.addJavascriptInterface(new GetShareInfoInterface() {

            @JavascriptInterface
            @Override
            public void onGetShareImage(String path) {
                shareImage = path;
            }

            @JavascriptInterface
            @Override
            public void onGetShareTitle(String shareTitle) {
                // The parameter hides the field, so the field is named through
                // WebViewActivity.this. invalidateOptionsMenu asks for the menu to be rebuilt with
                // the new title.
                WebViewActivity.this.shareTitle = shareTitle;
                invalidateOptionsMenu();
            }

            @JavascriptInterface
            @Override
            public void onGetShareSubtitle(String subtitle) {
                shareSubtitle = subtitle;
            }

        }, jsInterfaceName);

        /**
         * 监听“网页标题”的改动，动态设置到标题栏中
         */
        WebChromeClient client = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The page's own title replaces the defaultTitle from the intent each time a page
                // reports one.
                if (WebViewActivity.this.getSupportActionBar() != null) {
                    WebViewActivity.this.getSupportActionBar().setTitle(title);
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                progressBar.setProgress(newProgress);
                // Progress runs 0–100. The bar shows while loading, and on reaching 100 it stays
                // visible for 300 ms so the full bar is seen before it is hidden.
                if (newProgress != 100) {
                    progressBar.setVisibility(View.VISIBLE);
                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // 延迟300ms隐藏ProgressBar
                            progressBar.setVisibility(View.GONE);
                        }
                    }, 300);
                }
            }
        };
        webView.setWebChromeClient(client);

        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A link containing "<scheme>://" anywhere is handed to SystemUtil.openUrl, and
                // any other link loads in this same WebView. Returning true stops the WebView from
                // loading the link itself. Links followed this way do not get user_id appended.
                if (url.contains(getResources().getString(R.string.scheme) + "://")) {
                    SystemUtil.openUrl(mContext, url);
                } else {
                    webView.loadUrl(url);
                }
                return true;
            }

            /**
             * 注册自定义Js接口，获取分享信息
             *
             * @param view
             * @param url
             */
            @Override
            public void onPageFinished(WebView view, String url) {

                // 在WebView载入完毕之后，设置自定义接口可用性
                // 分享-需要通过<meta name='shareImagePath' content='xxxx'/>
                String[] metaStr = new String[]{"onGetShareImage,shareImagePath", "onGetShareTitle,shareTitle", "onGetShareSubtitle,shareSubtitle"};
                String js;
                // Each entry is "bridgeMethod,metaName". For example, "onGetShareTitle,shareTitle"
                // becomes
                // javascript:window.jsInterface.onGetShareTitle(document.querySelector('meta[name="shareTitle"]').getAttribute('content'));
                // If a page lacks that meta tag, querySelector yields null and only that script
                // fails, so the matching share field keeps its old value.
                for (String invokeMetaStr : metaStr) {
                    js = String.format("javascript:window.%s.%s(document.querySelector('meta[name=\"%s\"]').getAttribute('content'));",
                            jsInterfaceName, invokeMetaStr.split(",")[0], invokeMetaStr.split(",")[1]);
                    view.loadUrl(js);
                }
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        };
        webView.setWebViewClient(webViewClient);
    }


    /**
     * 根据url地址重新载入WebView
     * <p/>
     * 与webView.loadUrl不同的是，这个方法会在之前的url的基础上添加“user_id”参数进行载入
     *
     * @param url
     */
    public void loadUrl(String url) {
        // Replaces the stored address before appending, so user_id is added to the new address
        // rather than the old one.
        this.url = url;
        appendUserId();
        webView.loadUrl(this.url);
    }

}
