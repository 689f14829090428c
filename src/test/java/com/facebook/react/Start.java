/*
 * Lists the names that an application's React packages register, as a Robolectric test. The test
 * takes Robolectric's application, register reads its packages through packagesOf, and then it
 * builds one context from that same application to collect labelled names, which the test prints.
 */
package com.facebook.react;

import android.content.Context;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.shell.MainReactPackage;
import com.facebook.react.uimanager.ViewManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The README's Start example: React Native's part, for the application in the manifest. */
@RunWith(RobolectricTestRunner.class)
public class Start {

    /** ReactNativeHost.getPackages() is protected: this package can call it. */
    public static List<ReactPackage> packagesOf(ReactApplication application) {
        return application.getReactNativeHost().getPackages();
    }

    public static List<String> register(ReactApplication application) {
        // The application must also be an Android Context, or this cast fails, and every package
        // receives this one context.
        ReactApplicationContext context = new ReactApplicationContext((Context) application);
        List<String> registered = new ArrayList<>();
        for (ReactPackage reactPackage : packagesOf(application)) {
            // React Native's own package refuses createNativeModules, and its views need more.
            if (reactPackage instanceof MainReactPackage) {
                continue;
            }
            for (NativeModule module : reactPackage.createNativeModules(context)) {
                // The prefix keeps modules and managers apart when their names coincide.
                registered.add("native module: " + module.getName());
            }
            for (ViewManager manager : reactPackage.createViewManagers(context)) {
                registered.add("view manager: " + manager.getName());
            }
        }
        // Names follow package order, with modules before view managers within each package, and
        // the list is empty if every package was skipped.
        return registered;
    }

    @Test
    public void start() {
        // The application in the manifest must implement ReactApplication, or this cast throws
        // ClassCastException.
        register((ReactApplication) RuntimeEnvironment.getApplication()).forEach(System.out::println);
    }
}
