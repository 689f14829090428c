/*
 * Robolectric tests for the messenger app's own native parts: how it starts React Native, the
 * accessibility focus view, the RTL module and the SPRSafeArea provider's events. Each test works
 * on the bridge rule's context. Mocks are returned for JS and UIManager lookups through that
 * context, so the native side can be watched without a JS engine.
 */
package com.brarerix.messenger;

import static org.junit.Assert.*;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.accessibility.*;
import android.widget.FrameLayout;

import com.brarenor.nativekit.views.SPRReactRootView;
import com.brarerix.messenger.react.module.SPRA11yFocusView.*;
import com.brarerix.messenger.react.module.SPRI18nManager.*;
import com.brarerix.messenger.react.module.SPRSafeArea.*;
import com.facebook.react.*;
import com.facebook.react.bridge.*;
import com.facebook.react.shell.MainReactPackage;
import com.facebook.react.uimanager.*;
import com.facebook.react.uimanager.events.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.mockito.ArgumentCaptor;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Method;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class MessengerTest {
    @Rule
    public final BridgeStandIn bridge = new BridgeStandIn();

    @Test
    public void startHandsReactNativeEveryPackageAndTheGuardedRootView() throws Exception {
        MainApplication application = (MainApplication) bridge.context.getApplicationContext();
        List<Class<?>> handed = new ArrayList<>();
        Start.packagesOf(application).forEach(reactPackage -> handed.add(reactPackage.getClass()));
        List<Class<?>> expected = new ArrayList<>(List.of(MainReactPackage.class));
        SPRMessengerPackagesProvider.getPackages().forEach(reactPackage -> expected.add(reactPackage.getClass()));
        // Classes are compared in order: MainReactPackage first, then the provider's packages as
        // it lists them.
        assertEquals(expected, handed);
        // The result of Start.register must include the entry naming the SPRAppUpdateManager
        // native module.
        assertTrue(Start.register(application).contains("native module: SPRAppUpdateManager"));

        ReactActivityDelegate delegate = Robolectric.buildActivity(MainActivity.class).get().createReactActivityDelegate();
        // createRootView is protected, so reflection with setAccessible is used to call it from
        // here.
        Method createRootView = ReactActivityDelegate.class.getDeclaredMethod("createRootView");
        createRootView.setAccessible(true);
        assertTrue(createRootView.invoke(delegate) instanceof SPRReactRootView);
    }

    @Test
    public void a11yFocusViewSendsFocusGainedAndClearedToItsTag() {
        RCTEventEmitter js = bridge.js(RCTEventEmitter.class);
        Activity activity = BridgeStandIn.activity();
        SPRA11yFocusView view = new SPRA11yFocusViewManager()
                .createView(7, new ThemedReactContext(bridge.context, activity), null, null, null);
        activity.setContentView(view);
        AccessibilityManager a11y = activity.getSystemService(AccessibilityManager.class);
        // Accessibility focus is only granted while accessibility is enabled with touch
        // exploration, so both are switched on.
        shadowOf(a11y).setEnabled(true);
        shadowOf(a11y).setTouchExplorationEnabled(true);

        view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_CLICKED);
        // A click event is not a focus change, so nothing reaches JS.
        verifyNoInteractions(js);
        view.performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null);
        // The event goes to the view's tag, 7, with hasA11yFocus true, and then false once focus
        // is cleared.
        verify(js).receiveEvent(7, "onAccessibilityFocusChange", JavaOnlyMap.of("hasA11yFocus", true));
        view.performAccessibilityAction(AccessibilityNodeInfo.ACTION_CLEAR_ACCESSIBILITY_FOCUS, null);
        verify(js).receiveEvent(7, "onAccessibilityFocusChange", JavaOnlyMap.of("hasA11yFocus", false));
    }

    @Test
    @Config(qualifiers = "ar")
    public void i18nIsRtlFollowsTheStoredChoices() {
        // The ar qualifier gives the device an Arabic, right-to-left locale.
        SPRI18nManagerModule module = (SPRI18nManagerModule) new SPRI18nManagerPackage().createNativeModules(bridge.context).get(0);
        module.forceRTL(true);
        // Forced RTL reads true whatever the locale.
        assertEquals(true, module.getConstants().get("isRTL"));
        // An Arabic device is still right-to-left until RTL is disallowed.
        module.forceRTL(false);
        assertEquals(true, module.getConstants().get("isRTL"));
        module.allowRTL(false);
        assertEquals(false, module.getConstants().get("isRTL"));
    }

    /** After drawing, the frame in the last event JS got. */
    private static ReadableMap lastFrame(EventDispatcher dispatcher, int dispatched) {
        // Idling lets pending layout and drawing run before events are counted.
        shadowOf(Looper.getMainLooper()).idle();
        ArgumentCaptor<Event> events = ArgumentCaptor.forClass(Event.class);
        // times(dispatched) counts every dispatch so far, so a count that did not grow means no
        // new event was sent.
        verify(dispatcher, times(dispatched)).dispatchEvent(events.capture());
        RCTEventEmitter js = mock(RCTEventEmitter.class);
        // The captured event is replayed into a fresh mock emitter to read the data JS would get.
        events.getValue().dispatch(js);
        ArgumentCaptor<WritableMap> data = ArgumentCaptor.forClass(WritableMap.class);
        verify(js).receiveEvent(eq(3), eq("topInsetsChange"), data.capture());
        // Robolectric's window has no system bars, so nothing overlaps the provider.
        assertEquals(JavaOnlyMap.of("top", 0.0, "right", 0.0, "bottom", 0.0, "left", 0.0), data.getValue().getMap("insets"));
        return data.getValue().getMap("frame");
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void safeAreaProviderDispatchesInsetsAndFrameInDpWhenTheyChange() {
        DisplayMetricsHolder.initDisplayMetrics(bridge.context);
        EventDispatcher dispatcher = mock(EventDispatcher.class);
        UIManagerModule uiManager = mock(UIManagerModule.class);
        doReturn(dispatcher).when(uiManager).getEventDispatcher();
        // The provider's dispatcher is expected to be found through UIManagerModule on the
        // context's instance, so the mock is wired there.
        doReturn(uiManager).when(bridge.context.getCatalystInstance()).getNativeModule(UIManagerModule.class);
        Activity activity = BridgeStandIn.activity();
        ViewManager<?, ?> manager = new SPRSafeAreaPackage().createViewManagers(bridge.context).get(0);
        FrameLayout provider = (FrameLayout) manager.createView(3, new ThemedReactContext(bridge.context, activity), null, null, null);
        FrameLayout.LayoutParams place = new FrameLayout.LayoutParams(300, 600);
        place.setMargins(30, 60, 0, 0);
        FrameLayout root = new FrameLayout(activity);
        root.addView(provider, place);
        activity.setContentView(root);

        // xxhdpi has density 3: the 30 and 60 px margins become 10 and 20 dp, and 300 by 600 px
        // becomes 100 by 200 dp.
        assertEquals(JavaOnlyMap.of("x", 10.0, "y", 20.0, "width", 100.0, "height", 200.0), lastFrame(dispatcher, 1));
        provider.invalidate();
        // Redrawing with nothing changed must not dispatch again, so the count stays at 1.
        lastFrame(dispatcher, 1);
        place.width = 450;
        provider.setLayoutParams(place);
        // Widening to 450 px gives a second event with a width of 150 dp.
        assertEquals(JavaOnlyMap.of("x", 10.0, "y", 20.0, "width", 150.0, "height", 200.0), lastFrame(dispatcher, 2));
    }
}
