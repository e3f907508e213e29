// Stand-in for React Native (no JS engine on the JVM): only what this app calls.
package com.facebook.react;

import android.app.Application;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.ArrayList;
import java.util.List;

/** Makes the React context and the modules of every package once, as the React instance would. */
public abstract class ReactNativeHost {
    private final Application mApplication;
    private ReactApplicationContext mReactContext;
    private final List<NativeModule> mModules = new ArrayList<>();

    protected ReactNativeHost(Application application) {
        mApplication = application;
    }

    public abstract boolean getUseDeveloperSupport();

    protected abstract List<ReactPackage> getPackages();

    public ReactApplicationContext getReactApplicationContext() {
        if (mReactContext == null) {
            mReactContext = new ReactApplicationContext(mApplication);
            for (ReactPackage reactPackage : getPackages()) {
                mModules.addAll(reactPackage.createNativeModules(mReactContext));
            }
        }
        return mReactContext;
    }

    public NativeModule getNativeModule(String name) {
        getReactApplicationContext();
        for (NativeModule module : mModules) {
            if (module.getName().equals(name)) {
                return module;
            }
        }
        return null;
    }
}
