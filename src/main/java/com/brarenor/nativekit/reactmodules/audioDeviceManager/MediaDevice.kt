package com.brarenor.nativekit.reactmodules.audioDeviceManager

/** One audio output a call can use: the label JavaScript shows, and its AudioDeviceInfo type. */
data class MediaDevice(val label: String, val type: Int)
