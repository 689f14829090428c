/*
 * Gathers the React Native packages the messenger registers into a single list for the host,
 * mixing library and app packages. Each package adds native modules, view managers or both. For
 * example, SPRA11yFocusViewPackage gives only a view manager and SPRI18nManagerPackage only a
 * native module. Adding or removing a feature on the native side means adding or removing its
 * package here.
 */
package com.brarerix.messenger;

import com.facebook.react.ReactPackage;
import com.brarenor.nativekit.reactmodules.audioDeviceManager.SPRAudioDeviceManagerPackage;
import com.brarenor.nativekit.reactmodules.deviceinfo.SPRDeviceInfoPackage;
import com.brarenor.nativekit.reactmodules.devicesettings.SPRDeviceSettingsPackage;
import com.brarenor.nativekit.reactmodules.documentpicker.SPRDocumentPickerPackage;
import com.brarenor.nativekit.reactmodules.fileViewer.SPRFileViewerPackage;
import com.brarenor.nativekit.reactmodules.stylesheet.SPRNativeKitStyleSheetPackage;
import com.brarenor.nativekit.reactmodules.textToSpeech.SPRTextToSpeechPackage;
import com.brarenor.nativekit.reactmodules.updateManager.SPRAppUpdateManagerPackage;
import com.brarenor.nativekit.reactviews.animatedarc.SPRAnimatedArcPackage;
import com.brarerix.messenger.SPROrientation.SPROrientationPackage;
import com.brarerix.messenger.SPRRestartApp.SPRRestartAppPackage;
import com.brarerix.messenger.react.module.SPRA11yFocusView.SPRA11yFocusViewPackage;
import com.brarerix.messenger.react.module.SPRI18nManager.SPRI18nManagerPackage;
import com.brarerix.messenger.react.module.SPRLinearGradient.SPRLinearGradientPackage;
import com.brarerix.messenger.react.module.SPRSafeArea.SPRSafeAreaPackage;
import com.brarerix.messenger.react.module.SPRStringUtils.SPRStringUtilsPackage;
import com.brarerix.messenger.react.module.VideoThumbnailGenerator.SPRVideoThumbnailGeneratorPackage;

import java.util.Arrays;
import java.util.List;

public class SPRMessengerPackagesProvider {

    /**
     * The method is static and caches nothing. Registering the result of two calls would give
     * React two separate sets of package objects.
     */
    public static List<ReactPackage> getPackages() {
        // Arrays.asList returns a fixed-size list, so callers wanting to add packages must copy it
        // into a new list first. Every call builds new package instances. The com.brarenor
        // packages come from the nativekit library, and the rest are app packages.
        return Arrays.asList(
                new SPRDeviceSettingsPackage(),
                new SPRDeviceInfoPackage(),
                new SPRNativeKitStyleSheetPackage(),
                new SPRAnimatedArcPackage(),
                new SPRLinearGradientPackage(),
                new SPRVideoThumbnailGeneratorPackage(),
                new SPRRestartAppPackage(),
                new SPRDocumentPickerPackage(),
                new SPRFileViewerPackage(),
                new SPRStringUtilsPackage(),
                new SPRAudioDeviceManagerPackage(),
                new SPRAppUpdateManagerPackage(),
                new SPRTextToSpeechPackage(),
                new SPROrientationPackage(),
                new SPRI18nManagerPackage(),
                new SPRA11yFocusViewPackage(),
                new SPRSafeAreaPackage()
        );
    }

}
