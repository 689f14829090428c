/*
 * Inherits SPREmptyPackage's empty lists, so it registers nothing.
 */
package com.brarenor.nativekit.reactmodules.deviceinfo;

public class SPRDeviceInfoPackage extends com.brarenor.nativekit.SPREmptyPackage {
}
