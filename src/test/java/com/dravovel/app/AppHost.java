package com.dravovel.app;

import android.os.Looper;

import java.time.Duration;
import java.util.concurrent.Callable;

import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/** Test helper: starts the server stand-in and waits for the app's background work on the main looper. */
public final class AppHost {
    private AppHost() {
    }

    public static void startServers() {
        StandInServer.startForThisJvm();
    }

    /** Runs the main looper (its clock included) until the value is there, for at most 20 s of real time. */
    public static <T> T waitFor(Callable<T> value) throws Exception {
        long end = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < end) {
            // idleFor also moves the looper's clock, so delayed posts come due; the sleep gives
            // other threads real time to deliver.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            T result = value.call();
            // A null or Boolean.FALSE means not ready yet, so a boolean condition can be waited on
            // too.
            if (result != null && !Boolean.FALSE.equals(result)) return result;
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting");
    }
}
