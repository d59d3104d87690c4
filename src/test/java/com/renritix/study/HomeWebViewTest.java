/*
 * Tests the web page screen: how startInstance and scheme links supply its address and title, and
 * how its web clients handle title changes and link taps. The signed-in student's id is always
 * appended as a user_id query parameter. Links to another site, or an intent with no address at
 * all, load nothing.
 */
package com.renritix.study;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.renritix.study.controllers.WebViewActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class HomeWebViewTest extends AppTestCase {

    @Test
    public void startInstanceOpensThePageForTheStudentAndTakesItsTitle() throws Exception {
        signIn("alice", "alice123");
        // A plain activity serves as the caller, so the intent built by startInstance can be read
        // back and started.
        Activity caller = start(Activity.class, null);
        WebViewActivity.startInstance(caller, "抽奖", "http://127.0.0.1/roll");
        Intent intent = shadowOf(caller).getNextStartedActivity();
        WebViewActivity activity = start(WebViewActivity.class, intent);
        assertEquals("抽奖", activity.getSupportActionBar().getTitle());
        WebView webView = (WebView) activity.findViewById(R.id.webView);
        ShadowWebView web = shadowOf(webView);
        // The first fixture student has id 1. Because the address has no query yet, user_id=1 is
        // joined with '?'.
        assertEquals("http://127.0.0.1/roll?user_id=1", web.getLastLoadedUrl());
        web.getWebChromeClient().onReceivedTitle(webView, "幸运转盘");
        assertEquals("幸运转盘", activity.getSupportActionBar().getTitle());

        // links in the app's scheme go to the app; others load in place
        web.getWebViewClient().shouldOverrideUrlLoading(webView, "study://wap?http://127.0.0.1/a");
        // A link in the app's own scheme goes out as a new view intent rather than loading in the
        // web view.
        assertEquals("study://wap?http://127.0.0.1/a", shadowOf(activity).getNextStartedActivity().getDataString());
        web.getWebViewClient().shouldOverrideUrlLoading(webView, "http://127.0.0.1/b");
        assertEquals("http://127.0.0.1/b", web.getLastLoadedUrl());
    }

    @Test
    public void schemeLinkOpensItsPageWithTheUserId() throws Exception {
        signIn("bob", "bob123");
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("study://wap?http://127.0.0.1/card?level=2"));
        WebViewActivity activity = start(WebViewActivity.class, intent);
        // This address already has a query, so the id is joined with '&' instead of '?'. The
        // second fixture student has id 2.
        assertEquals("http://127.0.0.1/card?level=2&user_id=2", shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void aLinkToAnotherSiteOrNoAddressOpensNoPage() throws Exception {
        signIn("bob", "bob123");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("study://wap?http://www.example.com/news"));
        Intent none = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        // Both the other-site link and the intent with no data leave the web view with no loaded
        // address.
        for (Intent intent : new Intent[]{link, none}) {
            WebViewActivity activity = start(WebViewActivity.class, intent);
            assertNull(shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl());
        }
    }
}
