/*
 * Gives React Native one new SPRSafeAreaProviderManager per call and an empty list of native
 * modules.
 */
package com.brarerix.messenger.react.module.SPRSafeArea

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

/** Registers the SPRSafeAreaProvider view manager. It provides no native modules. */
class SPRSafeAreaPackage : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
        emptyList()

    /**
     * The tests take this manager as the first entry and create provider views from it.
     */
    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> =
        listOf(SPRSafeAreaProviderManager())
}
