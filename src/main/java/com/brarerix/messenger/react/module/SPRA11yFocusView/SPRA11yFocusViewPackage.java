/*
 * Makes the focus view available to React. The package adds no native modules and exactly one view
 * manager.
 */
package com.brarerix.messenger.react.module.SPRA11yFocusView;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.List;

public class SPRA11yFocusViewPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // The list is empty, so this package adds nothing on the native module side.
        return Arrays.<NativeModule>asList();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Arrays.<ViewManager>asList(
                new SPRA11yFocusViewManager()
        );
    }
}
