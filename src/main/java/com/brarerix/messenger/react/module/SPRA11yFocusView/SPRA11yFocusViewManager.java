/*
 * Registers SPRA11yFocusView with React and declares its focus change event as a bubbling event.
 * JS components can then listen for it with an onAccessibilityFocusChange prop.
 */
package com.brarerix.messenger.react.module.SPRA11yFocusView;

import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;

import java.util.Map;

public class SPRA11yFocusViewManager extends ViewGroupManager<SPRA11yFocusView> {
    public static final String REACT_CLASS = "SPRA11yFocusView";

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    protected SPRA11yFocusView createViewInstance(ThemedReactContext context) {
        return new SPRA11yFocusView(context);
    }

    @Override
    public Map<String, Object> getExportedCustomBubblingEventTypeConstants() {
        // The bubbled registration name is the prop name JS uses. Because the same constant is
        // both the event key and the prop name, renaming it changes the JS prop as well.
        return MapBuilder.<String, Object>builder()
                .put(SPRA11yFocusView.A11Y_FOCUS_CHANGE_EVENT,
                        MapBuilder.of(
                                "phasedRegistrationNames",
                                MapBuilder.of("bubbled", SPRA11yFocusView.A11Y_FOCUS_CHANGE_EVENT)))
                .build();
    }
}
