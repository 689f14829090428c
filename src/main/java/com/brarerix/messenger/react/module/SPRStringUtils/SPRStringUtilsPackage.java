/*
 * Inherits SPREmptyPackage unchanged; it registers no modules or views.
 */
package com.brarerix.messenger.react.module.SPRStringUtils;

public class SPRStringUtilsPackage extends com.brarenor.nativekit.SPREmptyPackage {
}
