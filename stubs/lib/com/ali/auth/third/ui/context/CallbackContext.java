// Stand-in for the Alibaba login kernel (com.ali.auth.third), a sign-in service not rebuilt here: takes activity
// results meant for sign-in flows. The stand-in starts no such flow, so none is ever pending.
package com.ali.auth.third.ui.context;

import android.content.Intent;

public class CallbackContext {
    /** Returns whether a pending sign-in flow took the result: never, here. */
    public static boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
