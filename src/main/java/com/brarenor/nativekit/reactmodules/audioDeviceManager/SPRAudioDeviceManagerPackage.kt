/*
 * Gives React Native one SPRAudioDeviceManagerModule, built on the context it passes in, and no
 * view managers.
 */
package com.brarenor.nativekit.reactmodules.audioDeviceManager

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

/** Registers the SPRAudioDeviceManager native module. It provides no view managers. */
class SPRAudioDeviceManagerPackage : ReactPackage {
    /**
     * A new module is built on each call, in a read-only list.
     */
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
        listOf(SPRAudioDeviceManagerModule(reactContext))

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> =
        emptyList()
}
