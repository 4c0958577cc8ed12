/*
 * Base fragment that keeps view lookups in a map, sets up the host activity's toolbar, and shows
 * titles in a custom view. Lookups go through findCachedViewById, which searches the fragment's
 * own view hierarchy from getView(). onActivityCreated gives a toolbar found in that hierarchy to
 * the host activity as its support action bar. onDestroyView empties the map so that views from
 * the destroyed hierarchy are not returned after the view is created again.
 */
package me.velraren.base;

import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public class BaseFragment extends Fragment {
    /**
     * Map from view id to the View found in this fragment's view hierarchy; it is emptied in
     * onDestroyView.
     */
    private HashMap viewCache;

    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }

        View view = (View) viewCache.get(id);
        if (view == null) {
            View root = getView();
            // Before the view exists, or after it is destroyed, getView() is null; the lookup
            // returns null and nothing is stored.
            if (root == null) {
                return (View) null;
            }

            view = root.findViewById(id);
            viewCache.put(id, view);
        }

        View cachedView = view;
        return cachedView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // At this point the fragment's view has been created, so the toolbar lookup can succeed.
        if (((Toolbar) findCachedViewById(ResourceIds.Id.toolbar)) != null) {
            FragmentActivity activity = getActivity();
            // The toolbar is given to the host only when it is an AppCompatActivity; for any other
            // host, this step and hiding the title are both skipped.
            if (!(activity instanceof AppCompatActivity)) {
                activity = null;
            }

            AppCompatActivity compatActivity = (AppCompatActivity) activity;
            if (compatActivity != null) {
                compatActivity.setSupportActionBar(((Toolbar) findCachedViewById(ResourceIds.Id.toolbar)));
            }

            // The activity is fetched and type-checked again so that the action bar just installed
            // by setSupportActionBar is the one read.
            activity = getActivity();
            if (!(activity instanceof AppCompatActivity)) {
                activity = null;
            }

            compatActivity = (AppCompatActivity) activity;
            if (compatActivity != null) {
                ActionBar actionBar = compatActivity.getSupportActionBar();
                if (actionBar != null) {
                    actionBar.setDisplayShowTitleEnabled(false);
                }
            }
        }

    }

    public final void setTitle(@StringRes int titleResId) {
        String title = getString(titleResId);
        // Throws if getString returned null; the string is only the label used in that error.
        Intrinsics.checkExpressionValueIsNotNull(title, "title");
        setTitle(title);
    }

    public final void setTitle(String title) {
        Intrinsics.checkParameterIsNotNull(title, "title");
        TextView titleView = (TextView) findCachedViewById(ResourceIds.Id.titleTv);
        // Unlike BaseActivity, there is no fallback: if the layout has no titleTv view, the title
        // is dropped.
        if (titleView != null) {
            ((TextView) titleView).setText((CharSequence) title);
        }
    }

    public void clearFindViewByIdCache() {
        if (viewCache != null) {
            viewCache.clear();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptying the map here is needed because views from the old hierarchy would otherwise be
        // returned after onCreateView builds a new one.
        clearFindViewByIdCache();
    }
}
