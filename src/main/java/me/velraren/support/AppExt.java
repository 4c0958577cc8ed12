/*
 * Context helpers: checking whether a package is installed, showing a short toast, and writing
 * debug logs. Each one takes the Context it acts on as $receiver and rejects null arguments before
 * doing anything.
 */
package me.velraren.support;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.Toast;

import kotlin.jvm.internal.Intrinsics;

public final class AppExt {
    /**
     * Returns true only when PackageManager finds pkg.
     */
    public static final boolean isPackageInstalled(Context $receiver, String pkg) {
        Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
        Intrinsics.checkParameterIsNotNull(pkg, "pkg");

        // Stays null if the lookup throws, so any failure, not only NameNotFoundException, reads
        // as not installed.
        PackageInfo pi = (PackageInfo) null;
        PackageInfo pi2;
        try {
            pi2 = $receiver.getPackageManager().getPackageInfo(pkg, 0);
            pi = pi2;
        } catch (PackageManager.NameNotFoundException e) {
            // ignore
        } catch (Exception e) {
            // ignore
        }

        return pi != null;
    }

    public static final void showToast(Context $receiver, CharSequence message) {
        Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
        Intrinsics.checkParameterIsNotNull(message, "message");

        // Shows the message as a short toast.
        Toast.makeText($receiver, message, Toast.LENGTH_SHORT).show();
    }

    public static final void logDebug(Context $receiver, String msg) {
        Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
        Intrinsics.checkParameterIsNotNull(msg, "msg");

        // Every message uses the fixed tag "foundation", so the Context does not affect the
        // output.
        Log.d("foundation", msg);
    }
}
