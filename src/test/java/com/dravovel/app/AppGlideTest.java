package com.dravovel.app;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.dravovel.app.ui.main.MainActivity;
import com.shechipin.release.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp") // a phone's height, so the home list shows items below the banner and brands
public class AppGlideTest {
    @BeforeClass
    public static void servers() {
        // The server starts once for the class, before the activity makes its first request.
        AppHost.startServers();
    }

    @Test
    public void theHomeListShowsEachCoverFromTheImageHostCenterCropped() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView products = main.findViewById(R.id.contentRv);
        // The first row's cover exists only after the products come back from the server.
        ImageView cover = AppHost.waitFor(() -> products.getChildCount() > 0
                ? (ImageView) products.getChildAt(0).findViewById(R.id.coverIv) : null);

        // the square cover, fitted into the view, would keep its shape; cropped it fills the view
        Drawable shown = AppHost.waitFor(cover::getDrawable);
        // Center-crop scales the drawable to the view's own size, so both dimensions match the
        // view.
        assertEquals(cover.getWidth(), shown.getIntrinsicWidth());
        assertEquals(cover.getHeight(), shown.getIntrinsicHeight());
    }
}
