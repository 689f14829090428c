package com.brarerix.messenger.react.module.SPRSafeArea.beans

/** A frame in pixels; each value defaults to 0. */
data class SPRRect(
    val x: Float = 0f,
    val y: Float = 0f,
    val width: Float = 0f,
    val height: Float = 0f,
)
