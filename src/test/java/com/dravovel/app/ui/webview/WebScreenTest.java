/*
 * Checks WebViewActivity opened with a url extra. The screen loads that url with mixed content
 * never allowed, routes links through its client, and cancels SSL errors. Back goes through the
 * history before the screen closes, up closes it, and it closes itself when no url is given. A
 * result coming back without data leaves it open.
 */
package com.dravovel.app.ui.webview;

import android.app.Activity;
import android.content.Intent;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dravovel.app.AppHost;
import com.shechipin.release.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadow.api.Shadow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebScreenTest {
    private static final String PAGE = "https://m.tb.cn/h.Ab12";

    private static WebViewActivity open() {
        AppHost.startServers();
        // Every test opens the screen on the same url; the servers are started first.
        return Robolectric.buildActivity(WebViewActivity.class, new Intent().putExtra("extra.url", PAGE)).setup().get();
    }

    @Test
    public void loadsUrlRoutesLinksAndCancelsSslErrors() {
        WebViewActivity activity = open();
        WebView web = activity.findViewById(R.id.webView);
        assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
        WebViewClient client = shadowOf(web).getWebViewClient();

        // A true return means the client handled the link itself, here by starting an activity
        // whose data is the same url. A link on the page's own host returns false and loads in
        // place.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://item.taobao.com/item.htm?id=6012345678"));
        assertEquals("https://item.taobao.com/item.htm?id=6012345678", shadowOf(activity).getNextStartedActivity().getDataString());
        assertFalse(client.shouldOverrideUrlLoading(web, "https://m.tb.cn/shop"));

        // A handler created through its shadow records cancel calls, so the test can check that
        // the error was cancelled.
        SslErrorHandler handler = Shadow.newInstanceOf(SslErrorHandler.class);
        client.onReceivedSslError(web, handler, null);
        assertTrue(shadowOf(handler).wasCancelCalled());
    }

    @Test
    public void backGoesThroughHistoryThenCloses() {
        WebViewActivity activity = open();
        WebView web = activity.findViewById(R.id.webView);
        // With two history entries one back press calls goBack; the second press has nothing left
        // to go back to and finishes the screen.
        shadowOf(web).pushEntryToHistory(PAGE);
        shadowOf(web).pushEntryToHistory("https://m.tb.cn/next");
        activity.onBackPressed();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void upClosesScreen() {
        WebViewActivity activity = open();
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void resultWithoutDataIsForwarded() {
        WebViewActivity activity = open();
        activity.onActivityResult(1, Activity.RESULT_CANCELED, null);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void noUrlClosesScreen() {
        // With no url extra the screen finishes during setup; destroy then runs the rest of its
        // lifecycle.
        ActivityController<WebViewActivity> screen = Robolectric.buildActivity(WebViewActivity.class).setup();
        assertTrue(screen.get().isFinishing());
        screen.destroy();
    }
}
