/*
 * A FrameLayout that, before each draw, measures how far the window's system bars and display
 * cutout overlap it, along with its position in the window. Both results are reported through
 * onInsetsChange, but only when they differ from the last values. The pre-draw listener is active
 * only while the view is attached.
 */
package com.brarerix.messenger.react.module.SPRSafeArea

import android.content.Context
import android.graphics.Insets
import android.view.ViewTreeObserver
import android.view.WindowInsets
import android.widget.FrameLayout
import com.brarerix.messenger.react.module.SPRSafeArea.beans.SPREdgeInsets
import com.brarerix.messenger.react.module.SPRSafeArea.beans.SPRRect

internal class SPRSafeAreaProvider(context: Context?) :
    FrameLayout(
        context
    ) {
    private var insets = SPREdgeInsets()
    private var frame = SPRRect()

    fun getInsets(): SPREdgeInsets? {
        return insets
    }

    fun getFrame(): SPRRect? {
        return frame
    }

    /** Called with the new insets and frame each time either changes. */
    var onInsetsChange: ((SPRSafeAreaProvider, SPREdgeInsets, SPRRect) -> Unit)? = null

    private val preDrawListener = ViewTreeObserver.OnPreDrawListener {
        updateInsetsAndFrame()
        // Returning true lets the current draw pass proceed.
        true
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewTreeObserver.addOnPreDrawListener(preDrawListener)
    }

    override fun onDetachedFromWindow() {
        viewTreeObserver.removeOnPreDrawListener(preDrawListener)
        super.onDetachedFromWindow()
    }

    /**
     * Reused on every pre-draw pass so that measuring allocates no array.
     */
    private val location = IntArray(2)

    private fun updateInsetsAndFrame() {
        getLocationInWindow(location)
        val x = location[0].toFloat()
        val y = location[1].toFloat()
        val w = width.toFloat()
        val h = height.toFloat()
        val newFrame = SPRRect(x, y, w, h)
        // The window's system bars and cutout, reduced to the part that overlaps this view.
        val window = rootWindowInsets
            ?.getInsets(WindowInsets.Type.systemBars() or WindowInsets.Type.displayCutout())
            ?: Insets.NONE
        // Each side is the bar's reach minus the view's offset, clamped to the view's size. For
        // example, with a top bar of 80 and a view at y=50, top is 30, and the same view at y=100
        // gives -20, clamped to 0.
        val newInsets = SPREdgeInsets(
            top = (window.top - y).coerceIn(0f, h),
            right = (x + w - (rootView.width - window.right)).coerceIn(0f, w),
            bottom = (y + h - (rootView.height - window.bottom)).coerceIn(0f, h),
            left = (window.left - x).coerceIn(0f, w),
        )
        // Most pre-draw passes change nothing, so this check keeps those passes from emitting
        // events.
        if (newInsets != insets || newFrame != frame) {
            insets = newInsets
            frame = newFrame
            onInsetsChange?.invoke(this, newInsets, newFrame)
        }
    }
}
