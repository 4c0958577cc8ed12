package com.dravovel.app;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AppGlideTest {
    @Test
    public void aCoverIsLoadedCenterCroppedIntoItsImageView() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File cover = new File(context.getCacheDir(), "cover.png");
        try (FileOutputStream out = new FileOutputStream(cover)) {
            Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageView coverIv = new ImageView(context);
        coverIv.setLayoutParams(new ViewGroup.LayoutParams(50, 50));

        AppRequestBuilder<Drawable> request = AppGlide.withContext(context).load(cover.getPath()).centerCrop();
        request.into(coverIv);

        // fitted into the view it would be 50x25; cropped it fills the view
        Drawable shown = AppHost.waitFor(coverIv::getDrawable);
        assertEquals(50, shown.getIntrinsicWidth());
        assertEquals(50, shown.getIntrinsicHeight());
    }
}
