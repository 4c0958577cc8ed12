/*
 * Each step waits on the main looper for the previous step's result: first the intent the splash
 * screen starts, then the first product row. The printed text comes from a depth-first walk of the
 * decor view. If drawing the window succeeds, the picture is written to target/main-screen.png.
 */
package com.dravovel.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravovel.app.ui.SplashActivity;
import com.dravovel.app.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: the host's part only. Starts the server stand-in, runs the launcher
 * (MqtApplication, SplashActivity) in Robolectric, follows it to MainActivity and prints what the main
 * screen shows. Not part of the test run (its name matches no test pattern).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class AppStart {

    @Test
    public void start() throws Exception {
        StandInServer.startForThisJvm();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = AppHost.waitFor(() -> shadowOf(splash).getNextStartedActivity());
        // The intent the splash screen started is used, so MainActivity gets whatever extras the
        // splash set.
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        RecyclerView products = main.findViewById(com.shechipin.release.R.id.contentRv);
        // The list fills in the background from the server, so printing before the first row
        // exists would show an empty list.
        AppHost.waitFor(() -> products != null && products.getChildCount() > 0 ? products : null);
        View root = main.getWindow().getDecorView();
        System.out.println("== main screen");
        print(root);
        // Any failure while drawing or writing is caught and printed, for example a missing target
        // directory, so the text output above still stands.
        try {
            // The bitmap takes the decor view's laid-out size; a width or height of zero makes
            // createBitmap throw, and that lands in the catch.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/main-screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== picture: " + png);
        } catch (Throwable e) {
            System.out.println("== no picture: " + e);
        }
    }

    private static void print(View view) {
        // A view that is not shown is skipped with its whole subtree, because isShown is false
        // under any hidden parent.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            // Children are visited in index order, so text prints in the order the layout holds
            // it.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
