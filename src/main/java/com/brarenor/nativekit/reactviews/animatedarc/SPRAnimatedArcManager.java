/*
 * Exposes a native animated arc view to React Native. React creates one SPRAnimatedArc per JS
 * element through createViewInstance and forwards each JS prop to the matching setter on that
 * view. Imperative calls from JS are looked up by name in the command map and delivered as integer
 * ids to receiveCommand, which starts, stops or restarts the view's animation. The manager keeps
 * no per-view state, so all arc and animation settings live in the view itself.
 */
package com.brarenor.nativekit.reactviews.animatedarc;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class SPRAnimatedArcManager extends SimpleViewManager<SPRAnimatedArc> {
    /**
     * These ids are what receiveCommand receives. Each must be distinct and must match the value
     * published for its name in getCommandsMap.
     */
    private static final int COMMAND_START_ANIMATION = 1;
    private static final int COMMAND_STOP_ANIMATION = 2;
    private static final int COMMAND_RESTART_ANIMATION = 3;

    @Nonnull
    @Override
    public String getName() {
        // JS looks up the native component by this exact name, so renaming it breaks the JS
        // binding.
        return "SPRAnimatedArc";
    }

    @Override
    @Nonnull
    protected SPRAnimatedArc createViewInstance(@Nonnull ThemedReactContext reactContext) {
        return new SPRAnimatedArc(reactContext);
    }

    /**
     * None of these props declares its own default. When JS removes a prop, React calls the setter
     * with the annotation default, which is 0 for the int props and 0.0f for the float ones.
     */
    @ReactProp(name = "radius")
    public void setRadius(SPRAnimatedArc view, int radius) {
        view.setRadius(radius);
    }

    @ReactProp(name = "strokeColor")
    public void setStrokeColor(SPRAnimatedArc view, int color) {
        view.setStrokeColor(color);
    }

    @ReactProp(name = "strokeWidth")
    public void setStrokeWidth(SPRAnimatedArc view, int width) {
        view.setStrokeWidth(width);
    }

    @ReactProp(name = "strokeEndAngle")
    public void setStrokeEndAngle(SPRAnimatedArc view, float angle) {
        view.setStrokeEndAngle(angle);
    }

    @ReactProp(name = "strokeStartAngle")
    public void setStrokeStartAngle(SPRAnimatedArc view, float angle) {
        view.setStrokeStartAngle(angle);
    }

    @ReactProp(name = "animationDelay")
    public void setAnimationDelay(SPRAnimatedArc view, float time) {
        view.setAnimationDelay(time);
    }

    @ReactProp(name = "animationDuration")
    public void setAnimationDuration(SPRAnimatedArc view, float duration) {
        view.setAnimationDuration(duration);
    }

    @ReactProp(name = "animationEndAngle")
    public void setAnimationEndAngle(SPRAnimatedArc view, float angle) {
        view.setAnimationEndAngle(angle);
    }

    @ReactProp(name = "animationStartAngle")
    public void setAnimationStartAngle(SPRAnimatedArc view, float angle) {
        view.setAnimationStartAngle(angle);
    }

    @ReactProp(name = "animationRepeatCount")
    public void setAnimationRepeatCount(SPRAnimatedArc view, int count) {
        view.setAnimationRepeatCount(count);
    }

    @Nullable
    @Override
    public Map<String, Integer> getCommandsMap() {
        // JS refers to commands by these names and sends the mapped ids back. The ids, not the
        // order of entries, decide which branch of receiveCommand runs.
        return MapBuilder.of(
                "stopAnimation", COMMAND_STOP_ANIMATION,
                "startAnimation", COMMAND_START_ANIMATION,
                "restartAnimation", COMMAND_RESTART_ANIMATION
        );
    }

    @Override
    public void receiveCommand(@Nonnull SPRAnimatedArc view, int commandType, @Nullable ReadableArray args) {
        // The args array is never read, so any arguments JS passes are dropped. An unknown id
        // falls to the default branch and does nothing.
        switch (commandType) {
            case COMMAND_STOP_ANIMATION:
                view.stopAnimation();
                break;

            case COMMAND_START_ANIMATION:
                view.startAnimation();
                break;

            case COMMAND_RESTART_ANIMATION:
                view.restartAnimation();
                break;

            default:
                break;
        }
    }
}
