/*
 * Inherits SPREmptyPackage unchanged; it registers no modules or views.
 */
package com.brarerix.messenger.SPRRestartApp;

public class SPRRestartAppPackage extends com.brarenor.nativekit.SPREmptyPackage {
}
