/*
 * Inherits SPREmptyPackage's empty lists, so it registers nothing.
 */
package com.brarerix.messenger.SPROrientation;

public class SPROrientationPackage extends com.brarenor.nativekit.SPREmptyPackage {
}
