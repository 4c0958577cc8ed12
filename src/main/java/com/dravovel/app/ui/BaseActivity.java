/*
 * App-level activity base that adds nothing to the library BaseActivity it extends.
 */
package com.dravovel.app.ui;

import android.annotation.SuppressLint;

@SuppressLint("Registered")
public class BaseActivity extends me.velraren.base.BaseActivity {
}
