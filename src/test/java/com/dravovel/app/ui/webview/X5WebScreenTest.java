/*
 * Checks X5WebViewActivity through the platform WebView it holds as the first child of its webView
 * container. The tests cover a loading overlay that follows page start and finish, back through
 * the history, routing of links by scheme and host, and closing when no url is given. setUp starts
 * the servers and builds a fresh screen before each test, so every test gets its own activity and
 * web view.
 */
package com.dravovel.app.ui.webview;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dravovel.app.AppHost;
import com.shechipin.release.R;
import com.wang.avi.AVLoadingIndicatorView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class X5WebScreenTest {
    private static final String PAGE = "https://m.tb.cn/h.Ab12";
    private Activity activity;
    private WebView web; // the android.webkit.WebView inside the X5 stand-in

    @Before
    public void setUp() {
        AppHost.startServers();
        activity = Robolectric.buildActivity(X5WebViewActivity.class, new Intent().putExtra("extra.url", PAGE)).setup().get();
        // The container's first child is the WebView whose shadow records the loaded url, the
        // client and the history.
        web = (WebView) ((ViewGroup) activity.findViewById(R.id.webView)).getChildAt(0);
    }

    /**
     * Returns the first loading indicator directly under the content frame, or null when there is
     * none.
     */
    private View overlay() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof AVLoadingIndicatorView) return content.getChildAt(i);
        }
        return null;
    }

    @Test
    public void loadsUrlWithLoadingOverlayAndBackGoesThroughHistory() {
        assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
        WebViewClient client = shadowOf(web).getWebViewClient();
        // No page really loads, so the client's callbacks are called by hand; the overlay must
        // show on start and hide on finish.
        client.onPageStarted(web, PAGE, null);
        assertTrue(overlay().isShown());
        client.onPageFinished(web, PAGE);
        assertFalse(overlay().isShown());

        shadowOf(web).pushEntryToHistory(PAGE);
        shadowOf(web).pushEntryToHistory("https://m.tb.cn/next");
        activity.onBackPressed();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void linksAreRoutedByScheme() {
        WebViewClient client = shadowOf(web).getWebViewClient();
        ShadowActivity screen = shadowOf(activity);

        // A link with this app-open scheme is consumed, yet nothing is started.
        assertTrue(client.shouldOverrideUrlLoading(web, "tbopen://m.taobao.com/tbopen/index.html?action=ali.open.nav"));
        assertNull(screen.getNextStartedActivity());

        // A search page is not an item page, so it loads inside the web view.
        assertFalse(client.shouldOverrideUrlLoading(web, "https://s.taobao.com/search?q=%E6%89%8B%E6%9C%BA%E5%A3%B3&itemid=5"));
        assertNull(screen.getNextStartedActivity());

        // An item link is rewritten to an item page that keeps only the id: id=6012345678 stays,
        // while spm and skuId are dropped.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://detail.tmall.com/item.htm?spm=a1&id=6012345678&skuId=2"));
        Intent detail = screen.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, detail.getAction());
        assertEquals("https://item.taobao.com/item.htm?id=6012345678", detail.getDataString());

        // A link with any other non-web scheme goes to the system as a view intent with the url
        // unchanged.
        assertTrue(client.shouldOverrideUrlLoading(web, "weixin://dl/business/?t=abc"));
        Intent other = screen.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, other.getAction());
        assertEquals("weixin://dl/business/?t=abc", other.getDataString());
    }

    @Test
    public void noUrlClosesScreen() {
        ActivityController<X5WebViewActivity> screen = Robolectric.buildActivity(X5WebViewActivity.class).setup();
        assertTrue(screen.get().isFinishing());
        screen.destroy(); // the system destroys a finished activity: must not crash without a web view
    }
}
