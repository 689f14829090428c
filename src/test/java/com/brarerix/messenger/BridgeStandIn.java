package com.brarerix.messenger;

import static org.mockito.Mockito.*;

import android.app.Activity;

import com.facebook.react.bridge.*;

import org.junit.rules.ExternalResource;
import org.mockito.MockedStatic;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Stands in for React Native's native bridge, which can't run on the JVM: a context on a mocked
 * CatalystInstance, and Arguments answering with Java-only maps and arrays.
 */
public class BridgeStandIn extends ExternalResource {
    public ReactApplicationContext context;
    private MockedStatic<Arguments> arguments;

    @Override
    protected void before() {
        arguments = mockStatic(Arguments.class);
        arguments.when(Arguments::createMap).thenAnswer(invocation -> new JavaOnlyMap());
        arguments.when(Arguments::createArray).thenAnswer(invocation -> new JavaOnlyArray());
        context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        context.initializeWithInstance(mock(CatalystInstance.class, RETURNS_DEEP_STUBS));
    }

    @Override
    protected void after() {
        arguments.close();
    }

    /** A mock of a JS module, handed to the native code that asks the context for it. */
    public <T extends JavaScriptModule> T js(Class<T> module) {
        T mock = mock(module);
        doReturn(mock).when(context.getCatalystInstance()).getJSModule(module);
        return mock;
    }

    public static Activity activity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }
}
