/*
 * Base activity that puts a layout's toolbar and custom title view to use and remembers view
 * lookups. When setContentView inflates a layout that has a view with the toolbar id, that view
 * becomes the support action bar and its built-in title is hidden. setTitle then sends titles to
 * the titleTv view if there is one. Both go through findCachedViewById, which keeps found views in
 * a map keyed by id.
 */
package me.velraren.base;

import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public class BaseActivity extends AppCompatActivity {
    /**
     * Map from view id to the View found for it; it is created on first lookup and is emptied only
     * by clearFindViewByIdCache.
     */
    private HashMap viewCache;

    @Override
    public void setContentView(int layoutResID) {
        // The layout must be inflated before the lookup below, or the toolbar cannot be found.
        super.setContentView(layoutResID);
        if (((Toolbar) findCachedViewById(ResourceIds.Id.toolbar)) != null) {
            setSupportActionBar(((Toolbar) findCachedViewById(ResourceIds.Id.toolbar)));

            ActionBar actionBar = getSupportActionBar();

            if (actionBar != null) {
                // Hides the action bar's own title so that only the titleTv view shows the title.
                actionBar.setDisplayShowTitleEnabled(false);
            }
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        if (((TextView) findCachedViewById(ResourceIds.Id.titleTv)) == null) {
            super.setTitle(title);
        } else {
            // Clearing the framework title keeps it from appearing next to the text placed in
            // titleTv.
            super.setTitle("");

            TextView titleTv = ((TextView) findCachedViewById(ResourceIds.Id.titleTv));
            Intrinsics.checkExpressionValueIsNotNull(titleTv, "titleTv");

            titleTv.setText(title);
        }
    }

    @Override
    public void setTitle(int titleId) {
        // Resolves the string and goes through the CharSequence override, so resource titles also
        // reach titleTv.
        setTitle(getString(titleId));
    }

    /**
     * Entries from an earlier layout stay in the map until this runs, even after a new
     * setContentView.
     */
    public void clearFindViewByIdCache() {
        HashMap cache = viewCache;
        if (viewCache != null) {
            cache.clear();
        }

    }

    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }

        // A null result is stored too, but get returns null for it, so a missing id calls
        // findViewById again on every lookup.
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }

        View cachedView = view;
        return cachedView;
    }
}
