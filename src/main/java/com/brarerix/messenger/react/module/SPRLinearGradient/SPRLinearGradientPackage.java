/*
 * Inherits SPREmptyPackage's empty lists, so it registers nothing.
 */
package com.brarerix.messenger.react.module.SPRLinearGradient;

public class SPRLinearGradientPackage extends com.brarenor.nativekit.SPREmptyPackage {
}
