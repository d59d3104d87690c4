/*
 * Opens a page for video playback inside the app. bindParam reads the URL and title from the
 * extras, and onCreate shows the title in the toolbar. It then loads the URL in a WebView with
 * scripts on and playback allowed without a tap.
 */
package com.renritix.study.controllers;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renritix.study.R;
import com.renritix.study.controllers.base.YCBaseFragmentActivity;

/**
 * Plays a chapter's or task's video: the "videoUrl" extra in a WebView, titled by "title".
 */
public class WebPlayActivity extends YCBaseFragmentActivity {
    private String videoUrl;
    private String title;

    @Override
    protected void bindParam(Bundle extras) {
        if (extras != null) {
            videoUrl = extras.getString("videoUrl");
            title = extras.getString("title");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_play);
        setSupportActionBar((Toolbar) findViewById(R.id.tool_bar));
        getSupportActionBar().setTitle(title);
        WebView webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // Lets the video start without the user first tapping the page.
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        webView.loadUrl(videoUrl);
    }
}
