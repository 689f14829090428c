/*
 * A React root view that turns on obscured-touch filtering and hands every touch security check to
 * its own FilterTouchHandler. The handler decides whether a touch passes and can change the
 * filtering flag through the callback.
 */
package com.brarenor.nativekit.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.facebook.react.ReactRootView;
import com.brarenor.nativekit.views.utils.FilterTouchHandler;

public class SPRReactRootView extends ReactRootView {
    /**
     * There is one handler per root view, so the alert dialog and the user's ignore choice belong
     * to this view only.
     */
    private FilterTouchHandler mFilterTouchHandler = new FilterTouchHandler();

    public SPRReactRootView(Context context) {
        this(context, null);
    }

    public SPRReactRootView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SPRReactRootView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFilterTouchesWhenObscured(true);
    }

    @Override
    public boolean onFilterTouchEventForSecurity(MotionEvent event) {
        // Returning false drops the touch. The callback lets the handler switch filtering off
        // after the user picks ignore in its dialog.
        return mFilterTouchHandler.filterTouchEventForSecurity(getContext(), event, (obscured) -> {
            setFilterTouchesWhenObscured(obscured);
        });
    }
}
