/*
 * Gives React Native one SPRAppUpdateManager module tied to the passed context, and an empty list
 * of view managers.
 */
package com.brarenor.nativekit.reactmodules.updateManager;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Registers the SPRAppUpdateManager native module. It provides no view managers. */
public class SPRAppUpdateManagerPackage implements ReactPackage {

  @Override
  public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
    // The explicit type argument makes Arrays.asList return a List<NativeModule> rather than a
    // list of the module's own class; the list is fixed-size.
    return Arrays.<NativeModule>asList(new SPRAppUpdateManager(reactContext));
  }

  @Override
  public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
    return Collections.emptyList();
  }
}
