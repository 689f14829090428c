/*
 * Inherits SPREmptyPackage unchanged; it registers no modules or views.
 */
package com.brarenor.nativekit.reactmodules.devicesettings;

public class SPRDeviceSettingsPackage extends com.brarenor.nativekit.SPREmptyPackage {
}
