/*
 * Gives React Native one new SPRAnimatedArcManager per call and no native modules.
 */
package com.brarenor.nativekit.reactviews.animatedarc;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Registers the SPRAnimatedArc view manager. It provides no native modules. */
public class SPRAnimatedArcPackage implements ReactPackage {

  @Override
  public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
    return Collections.emptyList();
  }

  @Override
  public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
    // The explicit type argument makes the fixed-size list a List<ViewManager> rather than a list
    // of the manager's own class.
    return Arrays.<ViewManager>asList(new SPRAnimatedArcManager());
  }
}
