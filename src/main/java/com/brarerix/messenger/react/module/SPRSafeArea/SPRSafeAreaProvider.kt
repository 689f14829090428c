package com.brarerix.messenger.react.module.SPRSafeArea

import android.content.Context
import android.widget.FrameLayout
import com.brarerix.messenger.react.module.SPRSafeArea.beans.SPREdgeInsets
import com.brarerix.messenger.react.module.SPRSafeArea.beans.SPRRect

internal class SPRSafeAreaProvider(context: Context?) :
    FrameLayout(
        context
    ) {
    /**
     * Both start as default beans, so the getters never return null despite their nullable types.
     */
    private var insets = SPREdgeInsets()
    private var frame = SPRRect()

    fun getInsets(): SPREdgeInsets? {
        return insets
    }

    fun getFrame(): SPRRect? {
        return frame
    }
}
