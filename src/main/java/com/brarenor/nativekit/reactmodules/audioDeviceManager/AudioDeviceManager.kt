/*
 * Wraps the system AudioManager for call routing. Outputs are read fresh on each call, kept only
 * when toMediaDevice knows their type, and shown as MediaDevice labels. setupAudioDevice routes
 * communication audio to the first output of a type. Each observer is wrapped in an
 * AudioDeviceCallback and kept in a map keyed by that observer, which removeDeviceChangeObserver
 * needs to find and unregister the same callback.
 */
package com.brarenor.nativekit.reactmodules.audioDeviceManager

import android.content.Context
import android.media.AudioDeviceCallback
import android.media.AudioDeviceInfo
import android.media.AudioManager

/** Lists the outputs a call can be routed to, and routes call audio to one of them. */
class AudioDeviceManager(context: Context) {
    private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    private val callbacks = HashMap<DeviceChangeObserver, AudioDeviceCallback>()

    /** The device calls are routed to now, or null. */
    val activeAudioDevice: MediaDevice?
        get() = audioManager.communicationDevice?.let { toMediaDevice(it) }

    /**
     * A getter, so every read asks AudioManager again instead of holding a list that goes stale.
     */
    private val outputs get() = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)

    fun listAudioDevices(): List<MediaDevice> = outputs.mapNotNull { toMediaDevice(it) }

    fun setupAudioDevice(type: Int) {
        // If no connected output has this type, nothing changes and the caller is not told.
        outputs.firstOrNull { it.type == type }?.let { audioManager.setCommunicationDevice(it) }
    }

    fun addDeviceChangeObserver(observer: DeviceChangeObserver) {
        val callback = object : AudioDeviceCallback() {
            // Both callbacks ignore the arrays passed in and re-list all outputs, so the observer
            // gets the whole current list.
            override fun onAudioDevicesAdded(addedDevices: Array<out AudioDeviceInfo>?) =
                observer.onAudioDeviceChanged(listAudioDevices())

            override fun onAudioDevicesRemoved(removedDevices: Array<out AudioDeviceInfo>?) =
                observer.onAudioDeviceChanged(listAudioDevices())
        }
        callbacks[observer] = callback
        audioManager.registerAudioDeviceCallback(callback, null)
    }

    fun removeDeviceChangeObserver(observer: DeviceChangeObserver) {
        callbacks.remove(observer)?.let { audioManager.unregisterAudioDeviceCallback(it) }
    }

    private fun toMediaDevice(device: AudioDeviceInfo): MediaDevice? {
        // Any other type maps to null, which mapNotNull drops from lists and activeAudioDevice
        // reports as null.
        val label = when (device.type) {
            AudioDeviceInfo.TYPE_BUILTIN_EARPIECE -> "Earpiece"
            AudioDeviceInfo.TYPE_BUILTIN_SPEAKER -> "Speaker"
            AudioDeviceInfo.TYPE_WIRED_HEADSET -> "Wired headset"
            AudioDeviceInfo.TYPE_WIRED_HEADPHONES -> "Wired headphones"
            AudioDeviceInfo.TYPE_BLUETOOTH_SCO -> "Bluetooth"
            else -> return null
        }
        return MediaDevice(label, device.type)
    }
}
