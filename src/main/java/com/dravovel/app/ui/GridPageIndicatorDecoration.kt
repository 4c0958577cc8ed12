/*
 * Draws a horizontal scroll indicator under a RecyclerView laid out by a GridLayoutManager. It
 * reserves bottom padding only while some items are off screen. A grey track fills the middle
 * third of the width. A coloured segment slides across it according to how far the grid has
 * scrolled, eased by an accelerate-decelerate curve.
 */
package com.dravovel.app.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.animation.AccelerateDecelerateInterpolator
import com.shechipin.release.R
import org.jetbrains.anko.dip

class GridPageIndicatorDecoration : RecyclerView.ItemDecoration() {
    /**
     * Assigned at the start of every onDrawOver, before any of the lazy values that read it are
     * first used.
     */
    private lateinit var context: Context

    private val colorActive by lazy { context.resources.getColor(R.color.colorPrimary) }

    private val colorInactive by lazy { context.resources.getColor(R.color.divider) }

    /**
     * Height of the space the indicator takes up at the bottom of the view.
     */
    private val indicatorHeight by lazy { context.dip(6).toFloat() + paint.strokeWidth }

    private val interpolator = AccelerateDecelerateInterpolator()
    private val paint by lazy {
        Paint().apply {
            strokeCap = Paint.Cap.ROUND
            style = Paint.Style.STROKE
            strokeWidth = context.dip(3).toFloat()
            isAntiAlias = true
        }
    }
    /**
     * Tracks whether the extra bottom padding is currently added, so it is added and removed
     * exactly once per change.
     */
    private var paddingApplied = false

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)

        context = parent.context

        val layoutManager = parent.layoutManager as GridLayoutManager

        // When every item is already laid out there is nothing to scroll, so any added padding is
        // removed.
        val needToDrawIndicator = layoutManager.childCount < layoutManager.itemCount
        if (!needToDrawIndicator) {
            if (paddingApplied) {
                paddingApplied = false
                parent.setPadding(parent.paddingLeft, parent.paddingTop, parent.paddingRight, parent.paddingBottom - indicatorHeight.toInt())
            }
            return
        }

        if (paddingApplied.not()) {
            paddingApplied = true
            parent.setPadding(parent.paddingLeft, parent.paddingTop, parent.paddingRight, parent.paddingBottom + indicatorHeight.toInt())
        }

        val indicatorWidth = (parent.width / 3)

        val indicatorStartX = ((parent.width / 3).toFloat())

        // Baseline y of both lines, inside the reserved bottom padding.
        val itemHeight = parent.height - indicatorHeight

        paint.color = colorInactive

        c.drawLine(indicatorStartX, itemHeight, indicatorStartX + indicatorWidth,
                itemHeight, paint)

        // Number of columns in the horizontal grid, rounded up: 10 items with 4 spans give 3
        // columns.
        val columnCount: Int = if (layoutManager.itemCount % layoutManager.spanCount == 0) {
            layoutManager.itemCount / layoutManager.spanCount
        } else (layoutManager.itemCount / layoutManager.spanCount) + 1

        //find active page
        val firstVisibleItem: Int = layoutManager.findFirstVisibleItemPosition()

        if (firstVisibleItem == RecyclerView.NO_POSITION) {
            return
        }

        val view = layoutManager.findViewByPosition(firstVisibleItem)

        val left = view.left
        val itemWidth = view.width


        // Total scroll range: column count times item width, minus the visible width. For example,
        // 3 columns of 200 px in a 400 px view give 200.
        val viewLefts = columnCount * itemWidth - (parent.width - parent.paddingLeft - parent.paddingRight)

        val space = (firstVisibleItem / layoutManager.spanCount) * itemWidth

        // Scrolled distance divided by the range, from 0 to 1. With the first visible item at
        // position 0 and its left edge at -100, this gives 100/200 = 0.5.
        val scrollPercentPerSpan = (space - left).toFloat() / viewLefts
        val interpolation = interpolator.getInterpolation(scrollPercentPerSpan)

        val activeLineWidth = ((parent.width / 3) / 3)
        // The active segment is two ninths of the width long and can move one ninth. On a 900 px
        // view it spans 300 to 500 at the start and 400 to 600 at the end.
        val activeAreaWidth = ((parent.width / 3) - activeLineWidth).toFloat()

        paint.color = colorActive

        val activeStartX = ((indicatorStartX + (activeLineWidth * interpolation)))

        c.drawLine(
                activeStartX, itemHeight, indicatorStartX + activeAreaWidth + activeLineWidth * interpolation, itemHeight, paint)

    }
}
