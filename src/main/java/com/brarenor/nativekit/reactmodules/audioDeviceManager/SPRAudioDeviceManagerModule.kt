/*
 * Bridges an AudioDeviceManager to JS. setup creates the manager and an observer that emits
 * "onAudioDeviceChanged" events carrying the device labels and the active label. The query methods
 * read from that manager, and chooseAudioDevice maps a label back to a device type. Devices cross
 * the bridge only as labels, so labels are the only key JS can use.
 */
package com.brarenor.nativekit.reactmodules.audioDeviceManager

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.WritableArray
import com.facebook.react.modules.core.DeviceEventManagerModule

class SPRAudioDeviceManagerModule(context: ReactApplicationContext) :
  ReactContextBaseJavaModule(context) {
    private val reactContext: ReactContext = context
    private var audioDeviceManager: AudioDeviceManager? = null
    private var deviceChangeObserver: DeviceChangeObserver? = null

  override fun getName(): String {
    return NAME
  }

  @ReactMethod
  fun setup(promise: Promise) {
    // Each call builds a fresh manager and observer. The other calls reject until this has run, and
    // again after cleanup.
    audioDeviceManager = AudioDeviceManager(reactApplicationContext)

    deviceChangeObserver = object : DeviceChangeObserver() {
      override fun onAudioDeviceChanged(freshAudioDeviceList: List<MediaDevice>) {
        val params = Arguments.createMap().apply {
          putArray("availableAudioDevices",
            getAudioDevicesArray(freshAudioDeviceList))
          putString("selectedAudioDevice", audioDeviceManager!!.activeAudioDevice?.label)
        }
        reactContext
          .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
          .emit("onAudioDeviceChanged",params)
      }
    }
    registerAudioDeviceListener()
    promise.resolve("Success")
  }

  /**
   * This is only called from setup, right after the observer is assigned, so the non-null
   * assertion holds there.
   */
  private fun registerAudioDeviceListener(){
    audioDeviceManager?.addDeviceChangeObserver(deviceChangeObserver!!)
  }

  @ReactMethod
  fun getAvailableAudioDevices(promise: Promise) {
    if(audioDeviceManager == null) {
      promise.reject("audio device manager not available")
      return
    }

    promise.resolve(audioDeviceManager?.listAudioDevices()?.let {
      getAudioDevicesArray(
        it)
    })
  }

  @ReactMethod
  fun getSelectedAudioDevice(promise: Promise) {
    if(audioDeviceManager == null) {
      promise.reject("audio device manager not available")
      return
    }

    promise.resolve(audioDeviceManager!!.activeAudioDevice?.label)
  }

  @ReactMethod
  fun chooseAudioDevice(device: String, promise: Promise) {
    if(audioDeviceManager == null) {
      promise.reject("audio device manager not available")
      return
    }
    val audioDevices = audioDeviceManager?.listAudioDevices()
    // The first device whose label equals the argument wins, so with duplicate labels the later
    // devices can never be chosen. The return inside this inline forEach exits chooseAudioDevice
    // itself, so the reject below runs only when no label matched.
    audioDevices!!.forEach {
      if (it.label == device) {
        audioDeviceManager!!.setupAudioDevice(it.type)
        promise.resolve("Success")
        return
      }
    }
    promise.reject(Throwable("No device found"))
  }

    @ReactMethod
    fun cleanup() {
        // When setup never ran, the safe call short-circuits before its argument is evaluated, so
        // the observer's non-null assertion is not reached. The observer field is left set, and
        // the next setup replaces it.
        audioDeviceManager?.removeDeviceChangeObserver(deviceChangeObserver!!)
        audioDeviceManager = null
    }

    companion object {
        const val NAME = "SPRAudioDeviceManager"
    }

    private fun getAudioDevicesArray(audioDevicesList: List<MediaDevice>): WritableArray {
        val audioDevicesArray = Arguments.createArray()

        // distinct() relies on MediaDevice equality, so two unequal devices that share a label
        // still push the same string twice. Labels keep the manager's list order.
        audioDevicesList.distinct().forEach { audioDevicesArray.pushString(it.label) }
        return audioDevicesArray
    }
}
