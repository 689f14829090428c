package com.brarerix.messenger.react.module.SPRSafeArea.beans

/** Insets in pixels; each defaults to 0. */
data class SPREdgeInsets(
    val top: Float = 0f,
    val right: Float = 0f,
    val bottom: Float = 0f,
    val left: Float = 0f,
)
