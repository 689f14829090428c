/*
 * A React view group that tells JS when accessibility focus moves onto or off it. It emits an
 * onAccessibilityFocusChange event carrying a hasA11yFocus flag, addressed to the view's React
 * tag.
 */
package com.brarerix.messenger.react.module.SPRA11yFocusView;

import android.content.Context;
import android.view.accessibility.AccessibilityEvent;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.facebook.react.views.view.ReactViewGroup;

public class SPRA11yFocusView extends ReactViewGroup {
    public static final String A11Y_FOCUS_CHANGE_EVENT = "onAccessibilityFocusChange";

    public SPRA11yFocusView(Context context) {
        super(context);
    }

    @Override
    public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        // The super call runs first so the event is filled in as usual. Event types other than the
        // two focus ones pass through without any JS event.
        super.onInitializeAccessibilityEvent(event);
        if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED) {
            sendFocusEvent(true);
        } else if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUS_CLEARED) {
           sendFocusEvent(false);
        }
    }

    private void sendFocusEvent(Boolean hasFocus) {
        // The cast needs a view built with a React context. The manager builds it with a
        // ThemedReactContext, which is one.
        ReactContext reactContext = (ReactContext) getContext();
        WritableMap event = Arguments.createMap();

        event.putBoolean("hasA11yFocus", hasFocus);

        // getId() is the React tag, so JS delivers the event to the element that rendered this
        // view. The event name must match the one the manager registers.
        reactContext.getJSModule(RCTEventEmitter.class).receiveEvent(this.getId(), A11Y_FOCUS_CHANGE_EVENT, event);
    }
}
