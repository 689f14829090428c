/*
 * An event for the view with the given tag that carries its insets and frame to JS. Each pixel
 * value is turned into dp as the data is built.
 */
package com.brarerix.messenger.react.module.SPRSafeArea

import com.brarerix.messenger.react.module.SPRSafeArea.beans.SPREdgeInsets
import com.brarerix.messenger.react.module.SPRSafeArea.beans.SPRRect
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.PixelUtil
import com.facebook.react.uimanager.events.Event

/** Tells JS a provider's insets and frame, in dp. */
internal class SPRInsetsChangeEvent(
    surfaceId: Int,
    viewTag: Int,
    private val insets: SPREdgeInsets,
    private val frame: SPRRect,
) : Event<SPRInsetsChangeEvent>(surfaceId, viewTag) {

    override fun getEventName(): String = EVENT_NAME

    /**
     * Builds two nested maps, insets with top, right, bottom and left, and frame with x, y, width
     * and height, anew each time the data is read.
     */
    override fun getEventData(): WritableMap = Arguments.createMap().apply {
        putMap("insets", inDp("top" to insets.top, "right" to insets.right, "bottom" to insets.bottom, "left" to insets.left))
        putMap("frame", inDp("x" to frame.x, "y" to frame.y, "width" to frame.width, "height" to frame.height))
    }

    /**
     * Each pair becomes a double in dp; at density 3, 30 px becomes 10.0.
     */
    private fun inDp(vararg pixels: Pair<String, Float>): WritableMap = Arguments.createMap().apply {
        pixels.forEach { (key, value) -> putDouble(key, PixelUtil.toDIPFromPixel(value).toDouble()) }
    }

    companion object {
        const val EVENT_NAME = "topInsetsChange"
    }
}
