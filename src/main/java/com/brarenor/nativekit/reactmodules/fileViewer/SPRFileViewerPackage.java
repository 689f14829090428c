/*
 * Inherits SPREmptyPackage unchanged; it registers no modules or views.
 */
package com.brarenor.nativekit.reactmodules.fileViewer;

public class SPRFileViewerPackage extends com.brarenor.nativekit.SPREmptyPackage {
}
