// React Native stand-in.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

// jsCalls keeps each call that JS would get
public class ReactContext extends ContextWrapper {
    public final List<String> jsCalls = new ArrayList<>();
    /**
     * Plain lists, so a listener added twice gets called twice, unlike React Native, which keeps
     * listeners in sets.
     */
    private final List<ActivityEventListener> mActivityEventListeners = new ArrayList<>();
    private final List<LifecycleEventListener> mLifecycleEventListeners = new ArrayList<>();
    private Activity mCurrentActivity;

    public ReactContext(Context base) {
        super(base);
    }

    public void addActivityEventListener(ActivityEventListener listener) {
        mActivityEventListeners.add(listener);
    }

    public void addLifecycleEventListener(LifecycleEventListener listener) {
        mLifecycleEventListeners.add(listener);
    }

    public Activity getCurrentActivity() {
        return mCurrentActivity;
    }

    public void onHostResume(Activity activity) {
        mCurrentActivity = activity;
        mLifecycleEventListeners.forEach(LifecycleEventListener::onHostResume);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        mActivityEventListeners.forEach(listener -> listener.onActivityResult(activity, requestCode, resultCode, data));
    }

    public void onHostDestroy() {
        mLifecycleEventListeners.forEach(LifecycleEventListener::onHostDestroy);
        mCurrentActivity = null;
    }

    public <T extends JavaScriptModule> T getJSModule(Class<T> moduleInterface) {
        return moduleInterface.cast(Proxy.newProxyInstance(moduleInterface.getClassLoader(), new Class[]{moduleInterface},
                (proxy, method, args) -> {
            // Each call only logs name plus arguments and returns null; nothing reaches JS, unlike
            // React Native.
            jsCalls.add(method.getName() + Arrays.toString(args));
            return null;
        }));
    }
}
