/*
 * Registers SPRSafeAreaProvider as a native view and wires each instance's change callback to
 * handleOnInsetsChange. That function wraps the view's surface, tag, insets and frame in an
 * SPRInsetsChangeEvent and dispatches it to the view's event dispatcher.
 */
package com.brarerix.messenger.react.module.SPRSafeArea

import com.facebook.react.bridge.ReactContext
import com.facebook.react.common.MapBuilder
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.UIManagerHelper
import com.facebook.react.uimanager.ViewGroupManager
import com.facebook.react.uimanager.events.EventDispatcher
import com.brarerix.messenger.react.module.SPRSafeArea.beans.SPREdgeInsets
import com.brarerix.messenger.react.module.SPRSafeArea.beans.SPRRect

/** Exposes SPRSafeAreaProvider to JS, which receives its insets and frame through onInsetsChange. */
internal class SPRSafeAreaProviderManager : ViewGroupManager<SPRSafeAreaProvider>() {
    override fun getName(): String = "SPRSafeAreaProvider"

    override fun createViewInstance(context: ThemedReactContext): SPRSafeAreaProvider =
        SPRSafeAreaProvider(context).apply { onInsetsChange = ::handleOnInsetsChange }

    /**
     * Maps the native event name to the JS prop onInsetsChange as a direct event, delivered only
     * to this view's handler.
     */
    override fun getExportedCustomDirectEventTypeConstants(): Map<String, Any> =
        MapBuilder.of(SPRInsetsChangeEvent.EVENT_NAME, MapBuilder.of("registrationName", "onInsetsChange"))
}

internal fun handleOnInsetsChange(view: SPRSafeAreaProvider, insets: SPREdgeInsets, frame: SPRRect) {
    // Views from createViewInstance get a ThemedReactContext, which is a ReactContext, so the cast
    // holds for them.
    val reactContext = view.context as ReactContext
    // When no dispatcher is found for the view's tag, the event is dropped silently.
    val dispatcher: EventDispatcher? =
        UIManagerHelper.getEventDispatcherForReactTag(reactContext, view.id)

    dispatcher?.dispatchEvent(
        SPRInsetsChangeEvent(UIManagerHelper.getSurfaceId(view), view.id, insets, frame)
    )
}
