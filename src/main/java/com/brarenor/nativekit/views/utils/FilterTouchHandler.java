/*
 * Decides whether a touch may proceed when the event says another window covers this one. Such a
 * touch is rejected and an alert is shown, unless the user has already chosen ignore, after which
 * every touch passes. The dialog and the ignore flag live in the instance and are never reset.
 */
package com.brarenor.nativekit.views.utils;

import android.content.Context;
import android.view.MotionEvent;

import androidx.appcompat.app.AlertDialog;

import com.brarenor.nativekit.R;

public class FilterTouchHandler {

    private AlertDialog alertDialog;
    private boolean ignoreOverlayEvent;

    public interface FilterCallback {
        void setObscured(boolean obscured);
    }

    public boolean filterTouchEventForSecurity(Context context, MotionEvent event, FilterCallback filterCallback) {
        if (!ignoreOverlayEvent && (event.getFlags() & MotionEvent.FLAG_WINDOW_IS_OBSCURED) != 0) {
            // A new dialog is built only when none exists or the last one is no longer showing.
            // This way repeated obscured touches do not stack dialogs.
            if (alertDialog == null || !alertDialog.isShowing()) {
                alertDialog = new AlertDialog.Builder(context)
                        .setTitle(R.string.alert)
                        .setMessage(R.string.screen_overlay_alert_message)
                        .setNegativeButton(R.string.ignore, (dialog, which) -> {
                            filterCallback.setObscured(false);
                            // Once set, this stays true for the life of the handler. Later
                            // obscured touches then skip the check and the dialog.
                            ignoreOverlayEvent = true;
                            dialog.dismiss();
                        })
                        .setPositiveButton(R.string.ok, null)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .show();
            }
            // Every obscured touch is rejected while the dialog is open, including the touch that
            // opened it.
            return false;
        } else {
            return true;
        }
    }
}
