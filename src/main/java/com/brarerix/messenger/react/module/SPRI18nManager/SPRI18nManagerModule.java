/*
 * Exposes React Native's I18nUtil to JS under the name SPRI18nManager. It gives one constant with
 * the current direction and two setters for the stored choices.
 */
package com.brarerix.messenger.react.module.SPRI18nManager;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.modules.i18nmanager.I18nUtil;

import java.util.Map;

/** Tells JS whether the layout is right-to-left, and stores its RTL choices for the next start. */
public class SPRI18nManagerModule extends ReactContextBaseJavaModule {

  public SPRI18nManagerModule(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public String getName() {
    return "SPRI18nManager";
  }

  @Override
  public Map<String, Object> getConstants() {
    // Computed when React Native reads the constants, so JS holds the value as of that read. In
    // the tests, a forced RTL reads true, and disallowing RTL turns an Arabic locale to false.
    return MapBuilder.<String, Object>of("isRTL", I18nUtil.getInstance().isRTL(getReactApplicationContext()));
  }

  @ReactMethod
  public void allowRTL(boolean value) {
    I18nUtil.getInstance().allowRTL(getReactApplicationContext(), value);
  }

  @ReactMethod
  public void forceRTL(boolean value) {
    I18nUtil.getInstance().forceRTL(getReactApplicationContext(), value);
  }
}
