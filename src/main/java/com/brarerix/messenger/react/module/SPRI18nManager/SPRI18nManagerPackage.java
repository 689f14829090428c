/*
 * Adds one native module, SPRI18nManagerModule, built with the application context each time React
 * asks, and no view managers.
 */
package com.brarerix.messenger.react.module.SPRI18nManager;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class SPRI18nManagerPackage implements ReactPackage {

  @Override
  public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
    return Arrays.<NativeModule>asList(new SPRI18nManagerModule(reactContext));
  }

  @Override
  public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
    // An empty list means the package contributes no native UI components.
    return Collections.emptyList();
  }
}
