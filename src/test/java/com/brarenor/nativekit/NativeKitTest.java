/*
 * Robolectric tests for the nativekit classes, run through the bridge rule, which gives native
 * code a React context on a mocked instance along with Java-only maps and arrays. They cover the
 * update alerts and the link the Update button opens, the audio device module reached through its
 * package, and the animated arc checked by reading pixels. They also cover a root view that drops
 * touches from obscured windows. Several helpers idle the main looper before asserting, because
 * dialog dismissal and animation frames arrive as posted main-thread work.
 */
package com.brarenor.nativekit;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.*;
import android.media.*;
import android.net.Uri;
import android.os.Looper;
import android.view.*;

import androidx.appcompat.app.AlertDialog;

import com.brarenor.nativekit.reactmodules.audioDeviceManager.*;
import com.brarenor.nativekit.reactmodules.updateManager.SPRAppUpdateManager;
import com.brarenor.nativekit.reactviews.animatedarc.*;
import com.brarenor.nativekit.views.SPRReactRootView;
import com.brarerix.messenger.BridgeStandIn;
import com.facebook.react.bridge.*;
import com.facebook.react.modules.core.DeviceEventManagerModule.RCTDeviceEventEmitter;
import com.facebook.react.uimanager.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.mockito.ArgumentCaptor;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;

import java.time.Duration;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class NativeKitTest {
    /**
     * The link the tests expect when the given URL is empty or does not parse.
     */
    private static final String STORE = "market://details?id=com.brarerix.messenger";
    @Rule
    public final BridgeStandIn bridge = new BridgeStandIn();

    /**
     * Resuming the context with an activity gives the manager a current activity; the first test
     * shows no dialog appears without one.
     */
    private SPRAppUpdateManager updateManagerWithActivity() {
        bridge.context.onHostResume(BridgeStandIn.activity());
        return new SPRAppUpdateManager(bridge.context);
    }

    /** Clicks Update on a forced alert, and answers the link that it opened. */
    private String update(String url) {
        updateManagerWithActivity().showForceUpdateAlert("New", "Update now", url);
        // Clicking posts work to the main looper, so the looper is idled before the started intent
        // is read.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes the intent it returns, so each call to update reads only
        // its own intent.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        return started.getDataString();
    }

    @Test
    public void showsAForcedUpdateAlertWithOnlyUpdateAndAnOptionalOneWithSkip() {
        SPRAppUpdateManager manager = new SPRAppUpdateManager(bridge.context);
        manager.showForceUpdateAlert("New", "Update now", STORE);
        manager.showUpdateAlert("New", "Update now", STORE);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        manager = updateManagerWithActivity();
        manager.showForceUpdateAlert("New", "Update now", STORE);
        android.app.AlertDialog forced = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(shadowOf(forced).isCancelable());
        assertEquals("New", shadowOf(forced).getTitle().toString());
        assertEquals("Update now", shadowOf(forced).getMessage().toString());
        assertEquals("Update", forced.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        // AlertDialog hides a button that was given no text, so GONE shows the forced alert offers
        // no choice but Update.
        assertEquals(View.GONE, forced.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());

        manager.showUpdateAlert("New", "Update now", STORE);
        android.app.AlertDialog optional = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(optional).isCancelable());
        assertEquals("Skip", optional.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
    }

    @Test
    public void updateOpensTheGivenLinkOrFallsBackToTheStore() {
        assertEquals("https://example.com/app", update("https://example.com/app"));
        // An empty string has no scheme, and a string with spaces does not parse as a URI, so both
        // expect the store link.
        assertEquals(STORE, update(""));
        assertEquals(STORE, update("not a link"));

        // With no store app, only the web listing can be opened.
        String web = "https://play.google.com/store/apps/details?id=com.brarerix.messenger";
        shadowOf(bridge.context.getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), new ResolveInfo());
        // checkActivities makes startActivity fail for an intent that no activity resolves; only
        // the web intent is made resolvable above.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertEquals(web, update("not a link"));
    }

    private static AudioDeviceInfo output(int type) {
        return AudioDeviceInfoBuilder.newBuilder().setType(type).build();
    }

    /**
     * Hands a fresh mock promise to the method and returns it, so the caller can verify how it was
     * settled.
     */
    private static Promise call(Consumer<Promise> method) {
        Promise promise = mock(Promise.class);
        method.accept(promise);
        return promise;
    }

    private static Object resolved(Consumer<Promise> method) {
        ArgumentCaptor<Object> value = ArgumentCaptor.forClass(Object.class);
        // verify fails unless resolve was called exactly once, so a rejection fails the test here
        // too.
        verify(call(method)).resolve(value.capture());
        return value.getValue();
    }

    /**
     * The same message is expected from all three calls, both before setup and again after
     * cleanup.
     */
    private static void assertCallsReject(SPRAudioDeviceManagerModule module) {
        verify(call(module::getAvailableAudioDevices)).reject("audio device manager not available");
        verify(call(module::getSelectedAudioDevice)).reject("audio device manager not available");
        verify(call(promise -> module.chooseAudioDevice("Speaker", promise))).reject("audio device manager not available");
    }

    /** The module after setup, on a speaker and a wired headset. */
    private SPRAudioDeviceManagerModule audioModule(AudioDeviceInfo headset) {
        // Registered first, so any lookup of the emitter through the context returns this mock.
        bridge.js(RCTDeviceEventEmitter.class);
        ShadowAudioManager audio = shadowOf(bridge.context.getSystemService(AudioManager.class));
        // false keeps these additions from notifying device callbacks, so they count as present
        // from the start.
        audio.addOutputDevice(output(AudioDeviceInfo.TYPE_BUILTIN_SPEAKER), false);
        audio.addOutputDevice(headset, false);
        SPRAudioDeviceManagerModule module = (SPRAudioDeviceManagerModule)
                new SPRAudioDeviceManagerPackage().createNativeModules(bridge.context).get(0);
        assertCallsReject(module);
        module.setup(mock(Promise.class));
        return module;
    }

    @Test
    public void choosesAudioOutputsByLabelBetweenSetupAndCleanup() {
        SPRAudioDeviceManagerModule module = audioModule(output(AudioDeviceInfo.TYPE_WIRED_HEADSET));
        // Labels are expected in the order the outputs were added, speaker first.
        assertEquals(JavaOnlyArray.of("Speaker", "Wired headset"), resolved(module::getAvailableAudioDevices));
        for (String label : new String[] {"Wired headset", "Speaker"}) {
            assertEquals("Success", resolved(promise -> module.chooseAudioDevice(label, promise)));
            assertEquals(label, resolved(module::getSelectedAudioDevice));
        }
        ArgumentCaptor<Throwable> error = ArgumentCaptor.forClass(Throwable.class);
        // No output has this label, so the promise must reject with an error whose message is
        // checked.
        verify(call(promise -> module.chooseAudioDevice("Car stereo", promise))).reject(error.capture());
        assertEquals("No device found", error.getValue().getMessage());
        module.cleanup();
        assertCallsReject(module);
    }

    @Test
    public void emitsTheFreshAudioOutputsWhenTheyChangeUntilCleanup() {
        AudioDeviceInfo headset = output(AudioDeviceInfo.TYPE_WIRED_HEADSET);
        SPRAudioDeviceManagerModule module = audioModule(headset);
        RCTDeviceEventEmitter js = bridge.context.getJSModule(RCTDeviceEventEmitter.class);
        module.chooseAudioDevice("Speaker", mock(Promise.class));
        // Android reports the outputs present when the callback is registered; only changes count here.
        clearInvocations(js);
        ShadowAudioManager audio = shadowOf(bridge.context.getSystemService(AudioManager.class));
        AudioDeviceInfo bluetooth = output(AudioDeviceInfo.TYPE_BLUETOOTH_SCO);
        // true notifies registered callbacks, so the addition and the removal should each emit one
        // event with the whole list.
        audio.addOutputDevice(bluetooth, true);
        audio.removeOutputDevice(headset, true);
        verify(js).emit("onAudioDeviceChanged", JavaOnlyMap.of("selectedAudioDevice", "Speaker",
                "availableAudioDevices", JavaOnlyArray.of("Speaker", "Wired headset", "Bluetooth")));
        verify(js).emit("onAudioDeviceChanged", JavaOnlyMap.of("selectedAudioDevice", "Speaker",
                "availableAudioDevices", JavaOnlyArray.of("Speaker", "Bluetooth")));
        module.cleanup();
        audio.removeOutputDevice(bluetooth, true);
        // Two emits in all: removing Bluetooth after cleanup must emit nothing, which needs
        // cleanup to unregister the callback.
        verify(js, times(2)).emit(anyString(), any());
    }

    /** Whether the arc covers its circle at this angle. */
    private static boolean drawnAt(View arc, double degrees) {
        // A 300 by 300 bitmap puts the centre at 150, 150; sampling 80 px out hits the middle of
        // the stroke band, and at 45 degrees that is pixel 206, 206.
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        arc.draw(new Canvas(bitmap));
        double radians = Math.toRadians(degrees);
        // y grows downward on a bitmap, so angles run clockwise, as they do for Canvas.drawArc.
        return bitmap.getPixel((int) (150 + 80 * Math.cos(radians)), (int) (150 + 80 * Math.sin(radians))) == Color.RED;
    }

    private static void runHalfASecond() {
        // With the choreographer paused, frames follow the looper clock, which the loop moves 16
        // ms at a time: 32 steps, 512 ms in all.
        ShadowChoreographer.setPaused(true);
        for (int elapsed = 0; elapsed < 500; elapsed += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "xhdpi")
    public void drawsTheArcAndItsCommandsTurnIt() {
        // Native graphics mode lets drawing change real pixels, and xhdpi means density 2; this
        // loads that density into PixelUtil before props are converted.
        DisplayMetricsHolder.initDisplayMetrics(bridge.context);
        SPRAnimatedArcManager manager = new SPRAnimatedArcManager();
        SPRAnimatedArc arc = manager.createView(1, new ThemedReactContext(bridge.context, bridge.context), null, null, null);
        // 40 dp and 10 dp are 80 px and 20 px at xhdpi; 0 degrees is 3 o'clock, clockwise.
        manager.updateProperties(arc, new ReactStylesDiffMap(JavaOnlyMap.of("radius", 40, "strokeWidth", 10,
                "strokeColor", Color.RED, "strokeStartAngle", 0, "strokeEndAngle", 90,
                "animationStartAngle", 0, "animationEndAngle", 180, "animationDuration", 1000)));
        arc.layout(0, 0, 300, 300);
        assertTrue(drawnAt(arc, 45));
        // Before starting, the arc spans 0 to 90 degrees, so only the 45 degree sample falls
        // inside it.
        assertFalse(drawnAt(arc, 135) || drawnAt(arc, 225) || drawnAt(arc, 315));

        manager.receiveCommand(arc, manager.getCommandsMap().get("startAnimation"), null);
        // After 512 ms of a 1000 ms linear run from 0 to 180, the rotation is about 92 degrees.
        runHalfASecond();
        // Half way, the arc has turned 90 degrees, to between 90 and 180.
        assertTrue(drawnAt(arc, 135) && !drawnAt(arc, 45));
        manager.receiveCommand(arc, manager.getCommandsMap().get("stopAnimation"), null);
        // An unknown command id is expected to leave the arc unchanged.
        manager.receiveCommand(arc, 99, null);
        assertTrue(drawnAt(arc, 135));
        // Time passing after stopAnimation must not turn the arc any further.
        runHalfASecond();
        assertTrue(drawnAt(arc, 135) && !drawnAt(arc, 225));
        manager.receiveCommand(arc, manager.getCommandsMap().get("restartAnimation"), null);
        // restartAnimation puts the rotation back to the start angle at once, so the arc is back
        // at 0 to 90.
        assertTrue(drawnAt(arc, 45));
    }

    private static MotionEvent touch(int flags) {
        // Builds a single-pointer ACTION_DOWN at 5, 5. The last argument carries flags such as
        // FLAG_WINDOW_IS_OBSCURED, which Android sets when another visible window covers this one.
        MotionEvent.PointerCoords at = new MotionEvent.PointerCoords();
        at.x = 5;
        at.y = 5;
        return MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1,
                new MotionEvent.PointerProperties[] {new MotionEvent.PointerProperties()},
                new MotionEvent.PointerCoords[] {at}, 0, 0, 1, 1, 0, 0, 0, flags);
    }

    private static AlertDialog clickOnWarning(int button) {
        // The warning is the latest dialog shown; its dismissal after the click is posted, so the
        // looper is idled before checking.
        AlertDialog warning = (AlertDialog) ShadowDialog.getLatestDialog();
        warning.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(warning.isShowing());
        return warning;
    }

    @Test
    public void dropsObscuredTouchesWithOneWarningUntilIgnored() {
        Activity activity = BridgeStandIn.activity();
        SPRReactRootView root = new SPRReactRootView(activity);
        activity.setContentView(root);
        MotionEvent obscured = touch(MotionEvent.FLAG_WINDOW_IS_OBSCURED);

        assertTrue(root.dispatchTouchEvent(touch(0)));
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(root.dispatchTouchEvent(obscured));
        assertFalse(root.dispatchTouchEvent(obscured));
        // Both obscured touches are dropped, but only one warning is raised.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        AlertDialog dismissed = clickOnWarning(AlertDialog.BUTTON_POSITIVE);
        // After the positive button, an obscured touch is still dropped and raises a new warning.
        assertFalse(root.dispatchTouchEvent(obscured));
        assertNotSame(dismissed, ShadowDialog.getLatestDialog());
        assertTrue(root.dispatchTouchEvent(touch(0)));

        clickOnWarning(AlertDialog.BUTTON_NEGATIVE);
        // After the negative button, obscured touches pass through and no third warning is shown.
        assertTrue(root.dispatchTouchEvent(obscured));
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }
}
