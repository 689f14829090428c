/*
 * Inherits SPREmptyPackage's empty lists, so it registers nothing.
 */
package com.brarenor.nativekit.reactmodules.documentpicker;

public class SPRDocumentPickerPackage extends com.brarenor.nativekit.SPREmptyPackage {
}
