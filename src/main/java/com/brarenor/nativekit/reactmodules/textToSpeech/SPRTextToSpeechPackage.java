/*
 * Inherits SPREmptyPackage unchanged; it registers no modules or views.
 */
package com.brarenor.nativekit.reactmodules.textToSpeech;

public class SPRTextToSpeechPackage extends com.brarenor.nativekit.SPREmptyPackage {
}
