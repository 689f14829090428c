/*
 * Inherits SPREmptyPackage's empty lists, so it registers nothing.
 */
package com.brarerix.messenger.react.module.VideoThumbnailGenerator;

public class SPRVideoThumbnailGeneratorPackage extends com.brarenor.nativekit.SPREmptyPackage {
}
