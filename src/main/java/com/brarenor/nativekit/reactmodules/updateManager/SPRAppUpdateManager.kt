/*
 * Shows update prompts on request from JS and sends the user to an app store listing. Either
 * alert's Update button calls updateApp, which opens the given URL with an ACTION_VIEW intent. If
 * that fails, it tries a market: URI and then a web store page built from this app's package name.
 * The forced variant cannot be dismissed with back or an outside tap, while the plain variant also
 * offers a no-op skip button.
 */
package com.brarenor.nativekit.reactmodules.updateManager

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import androidx.core.content.ContextCompat
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.brarenor.nativekit.R

class SPRAppUpdateManager(context: ReactApplicationContext) :
    ReactContextBaseJavaModule(context) {
    override fun getName(): String {
        return NATIVE_MODULE_NAME
    }

    @ReactMethod
    fun showForceUpdateAlert(
        title: String,
        description: String,
        marketPlaceURL: String,
    ) {
        val activity = currentActivity
        // Without a live activity there is no window to attach a dialog to, so the call returns
        // without showing anything or telling JS.
        if (activity == null || activity.isFinishing) {
            return
        }
        val builder: AlertDialog.Builder = AlertDialog.Builder(activity)
        // Being non-cancelable leaves the Update button as the only way to close this dialog.
        builder.setTitle(title)
            .setMessage(description)
            .setCancelable(false)
            .setPositiveButton(
                R.string.update_action
            ) { dialog: DialogInterface?, which: Int ->
                updateApp(
                    marketPlaceURL
                )
            }
        builder.show()
    }

    @ReactMethod
    fun showUpdateAlert(
        title: String,
        description: String,
        marketPlaceURL: String,
    ) {
        val activity = currentActivity
        if (activity == null || activity.isFinishing) {
            return
        }
        val builder: AlertDialog.Builder = AlertDialog.Builder(activity)
        // This dialog can be cancelled, and the skip button has an empty handler, so it only
        // dismisses the dialog.
        builder.setTitle(title)
            .setMessage(description)
            .setCancelable(true)
            .setPositiveButton(
                R.string.update_action,
                DialogInterface.OnClickListener { dialog: DialogInterface?, which: Int -> updateApp(marketPlaceURL) })
            .setNegativeButton(R.string.skip_action, { dialog: DialogInterface?, which: Int -> })
        builder.show()
    }

    private fun updateApp(marketPlaceURL: String) {
        // The fallback runs both when the URL fails this check and when no installed app can
        // handle the intent.
        if (util.isValidURI(marketPlaceURL)) {
            try {
                ContextCompat.startActivity(
                    reactApplicationContext,
                    getIntent(marketPlaceURL),
                    null
                )
            } catch (exception: ActivityNotFoundException) {
                updateAppFallback()
            }
        } else {
            updateAppFallback()
        }
    }

    private fun updateAppFallback() {
        val packageName = reactApplicationContext.packageName
        try {
            ContextCompat.startActivity(
                reactApplicationContext,
                getIntent("market://details?id=$packageName"),
                null
            )
        } catch (exception: ActivityNotFoundException) {
            // This last attempt is not guarded, so if nothing can open a web URL,
            // ActivityNotFoundException propagates to the click handler.
            ContextCompat.startActivity(
                reactApplicationContext,
                getIntent("https://play.google.com/store/apps/details?id=$packageName"),
                null
            )
        }
    }

    private fun getIntent(uri: String): Intent {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
        // The start goes through the application context rather than an Activity, and Android
        // requires NEW_TASK for that.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        return intent
    }

    companion object {
        private const val NATIVE_MODULE_NAME: String = "SPRAppUpdateManager"
    }
}
