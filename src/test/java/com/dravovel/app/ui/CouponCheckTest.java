/*
 * Tests CheckCouponActivity, which looks up a product from an item id or a short link in its
 * intent and shows it in a coupon dialog. Buying or cancelling the dialog ends the activity, and
 * so does a lookup that fails or has nothing to look up. Destroying the screen before a lookup
 * returns must not break when the results arrive.
 */
package com.dravovel.app.ui;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.dravovel.app.AppHost;
import com.dravovel.app.MqtApplication;
import com.dravovel.app.webservice.yinian.Config;
import com.shechipin.release.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CouponCheckTest {
    @Before
    public void setUp() {
        AppHost.startServers();
        MqtApplication.Companion.setConfig(new Config()); // no quanVersion: products open in the trade SDK's H5 detail
    }

    /**
     * setup runs create, start and resume, so the dialog fragment exists by the time this returns.
     */
    private static AppCompatActivity check(Intent intent) {
        return Robolectric.buildActivity(CheckCouponActivity.class, intent).setup().get();
    }

    /** The coupon dialog once it shows a product. */
    private static DialogFragment dialogWithProduct(AppCompatActivity activity) throws Exception {
        // The dialog is the first fragment of the activity; its content becomes visible only after
        // the product has loaded.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().getFragments().get(0);
        AppHost.waitFor(() -> dialog.getView().findViewById(R.id.contentLl).getVisibility() == View.VISIBLE);
        return dialog;
    }

    private static String text(DialogFragment dialog, int id) {
        return ((TextView) dialog.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void itemIdShowsCouponAndBuyOpensProduct() throws Exception {
        AppCompatActivity activity = check(new Intent().putExtra("extra.itemId", "6012345678"));
        DialogFragment dialog = dialogWithProduct(activity);
        assertEquals("iPhone 15 磁吸手机壳", text(dialog, R.id.titleTv));
        // The button label carries the coupon amount, 10 here.
        assertEquals("领10元券购买", text(dialog, R.id.buyBtn));
        // The loading indicator is gone once the content shows.
        assertEquals(View.GONE, dialog.getView().findViewById(R.id.loading).getVisibility());
        dialog.getView().findViewById(R.id.buyBtn).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, detail.getAction());
        assertEquals("https://item.taobao.com/item.htm?id=6012345678", detail.getDataString());
        // Buying also ends the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shortLinkIsFollowedToItemAndClosingDialogClosesActivity() throws Exception {
        // an id that is not all digits is not used: the short link is followed instead, through its
        // HTTP redirect to h.Ab12, then that page's script
        AppCompatActivity activity = check(new Intent().putExtra("extra.itemId", "60123x")
                .putExtra("extra.shortUrl", "https://m.tb.cn/h.Gh78"));
        DialogFragment dialog = dialogWithProduct(activity);
        assertEquals("iPhone 15 磁吸手机壳", text(dialog, R.id.titleTv));
        // Cancelling the dialog, as a back press would, closes the activity too.
        dialog.getDialog().cancel();
        // waitFor keeps polling while the Boolean is false.
        AppHost.waitFor(activity::isFinishing);
    }

    @Test
    public void closingWhileTheShortLinkResolvesLeavesItsCallbacksOut() throws Exception {
        // Only create and start run; the screen is then stopped and destroyed while the short link
        // request is still pending.
        ActivityController<CheckCouponActivity> screen = Robolectric.buildActivity(CheckCouponActivity.class,
                new Intent().putExtra("extra.shortUrl", "https://m.tb.cn/h.Ab12")).create().start();
        screen.stop().destroy(); // before the link resolves
        // waitFor returns on the first true value, so this is a plain two-second wait while the
        // looper runs. The test passes if nothing throws when the late callbacks arrive.
        long end = System.currentTimeMillis() + 2000; // the link, then the item, resolved by the stand-in
        AppHost.waitFor(() -> System.currentTimeMillis() > end);
    }

    @Test
    public void failedLookupClosesActivity() throws Exception {
        // no id and no link, unknown item id (null result), unknown short link (404)
        for (Intent intent : new Intent[] {new Intent(), new Intent().putExtra("extra.itemId", "1"),
                new Intent().putExtra("extra.shortUrl", "https://m.tb.cn/h.Zz99")}) {
            // Each activity must reach its finishing state within waitFor's 20-second limit.
            AppHost.waitFor(check(intent)::isFinishing);
        }
    }
}
