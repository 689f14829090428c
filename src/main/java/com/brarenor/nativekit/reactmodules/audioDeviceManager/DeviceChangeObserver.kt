package com.brarenor.nativekit.reactmodules.audioDeviceManager

/** Told the fresh list of outputs each time an output is connected or removed. */
abstract class DeviceChangeObserver {
    abstract fun onAudioDeviceChanged(freshAudioDeviceList: List<MediaDevice>)
}
