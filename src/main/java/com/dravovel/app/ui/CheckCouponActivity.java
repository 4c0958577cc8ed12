/*
 * Activity whose only job is to show a coupon dialog for the item and short URL taken from its
 * intent extras. It finishes as soon as that dialog is dismissed, so its lifetime matches the
 * dialog's.
 */
package com.dravovel.app.ui;

import android.content.DialogInterface;
import android.os.Bundle;

import me.velraren.support.FragmentUtilsKt;

public final class CheckCouponActivity extends BaseActivity implements DialogInterface.OnDismissListener {

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // If either extra is absent, null is passed on to the dialog factory.
        String itemId = this.getIntent().getStringExtra("extra.itemId");
        String shortUrl = this.getIntent().getStringExtra("extra.shortUrl");
        CouponDialogFragment couponDialogFragment = CouponDialogFragment.Factory.newInstance(itemId, shortUrl);
        // Registered before show so that closing the dialog finishes this activity; without it the
        // activity would stay open with nothing of its own shown.
        couponDialogFragment.setOnDismissListener2(this);
        couponDialogFragment.show(this.getSupportFragmentManager(), FragmentUtilsKt.defaultTag(this, CouponDialogFragment.class));
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        this.finish();
    }

    /**
     * Has no members here.
     */
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }
    }
}
