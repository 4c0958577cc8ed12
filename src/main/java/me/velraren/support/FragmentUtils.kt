/*
 * Switches which fragment is visible in one container of an activity. A fragment is found by a tag
 * built from the activity and fragment class names, or created by reflection if none exists. It is
 * then shown, and the other fragments in the caller's set are hidden.
 */
package me.velraren.support

import android.support.annotation.IdRes
import android.support.v4.app.Fragment
import android.support.v7.app.AppCompatActivity

fun AppCompatActivity.defaultTag(clazz: Class<*>): String {
    return javaClass.canonicalName + "." + clazz.canonicalName
}

fun AppCompatActivity.findOrCreateFragment(
    clazz: Class<*>,
    tag: String = ""
): Fragment {
    val rTag = if (tag.isEmpty()) defaultTag(clazz) else tag
    // newInstance needs a no-argument constructor, and the cast fails for a class that is not a
    // Fragment.
    return supportFragmentManager.findFragmentByTag(rTag)
        ?: (clazz.newInstance() as Fragment)
}

fun AppCompatActivity.showFragment(
    @IdRes id: Int,
    clazz: Class<*>,
    fragments: MutableSet<Fragment>
) {
    if (isFinishing) {
        return
    }

    supportFragmentManager.beginTransaction().run {
        val addFragment = findOrCreateFragment(clazz)
        fragments.forEach {
            if (it != addFragment) {
                hide(it)
            }
        }

        if (addFragment.isAdded) {
            show(addFragment)
        } else {
            // Adding with defaultTag lets later findOrCreateFragment calls find this same
            // instance.
            add(id, addFragment, defaultTag(clazz))
        }
        commit()
        // The set keeps every fragment shown so far, so later calls hide them all.
        fragments.add(addFragment)
    }
}
