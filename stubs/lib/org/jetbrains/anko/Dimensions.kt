// Stand-in for Anko Commons (org.jetbrains.anko) dimension helpers: dp and sp to pixels from the context's display metrics.
package org.jetbrains.anko

import android.content.Context

fun Context.dip(value: Int): Int = (value * resources.displayMetrics.density).toInt()

fun Context.dip(value: Float): Int = (value * resources.displayMetrics.density).toInt()

@Suppress("DEPRECATION")
fun Context.sp(value: Int): Int = (value * resources.displayMetrics.scaledDensity).toInt()

@Suppress("DEPRECATION")
fun Context.sp(value: Float): Int = (value * resources.displayMetrics.scaledDensity).toInt()
