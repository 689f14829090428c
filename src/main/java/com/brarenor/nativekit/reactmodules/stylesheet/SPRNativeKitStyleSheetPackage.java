/*
 * Inherits SPREmptyPackage's empty lists, so it registers nothing.
 */
package com.brarenor.nativekit.reactmodules.stylesheet;

public class SPRNativeKitStyleSheetPackage extends com.brarenor.nativekit.SPREmptyPackage {
}
