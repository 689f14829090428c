/*
 * Tells React Native to mount the JS component registered as "messenger", and swaps the delegate's
 * root view for SPRReactRootView.
 */
package com.brarerix.messenger;

import com.brarenor.nativekit.views.SPRReactRootView;
import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.ReactRootView;

/** The launcher activity. Its root view, SPRReactRootView, guards against overlays. */
public class MainActivity extends ReactActivity {
    @Override
    protected String getMainComponentName() {
        return "messenger";
    }

    @Override
    protected ReactActivityDelegate createReactActivityDelegate() {
        // An anonymous delegate is used because createRootView is a protected method of
        // ReactActivityDelegate.
        return new ReactActivityDelegate(this, getMainComponentName()) {
            @Override
            protected ReactRootView createRootView() {
                return new SPRReactRootView(getContext());
            }
        };
    }
}
