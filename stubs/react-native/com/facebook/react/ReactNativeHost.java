// React Native stand-in.
package com.facebook.react;

import android.app.Application;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.ArrayList;
import java.util.List;

public abstract class ReactNativeHost {
    private final Application mApplication;
    private ReactApplicationContext mReactContext;
    private final List<NativeModule> mModules = new ArrayList<>();

    protected ReactNativeHost(Application application) {
        mApplication = application;
    }

    protected abstract List<ReactPackage> getPackages();

    /**
     * Unlike React Native, which builds the context asynchronously through ReactInstanceManager,
     * this builds it synchronously on the first call.
     */
    public ReactApplicationContext getReactApplicationContext() {
        if (mReactContext == null) {
            mReactContext = new ReactApplicationContext(mApplication);
            getPackages().forEach(reactPackage -> mModules.addAll(reactPackage.createNativeModules(mReactContext)));
        }
        return mReactContext;
    }

    public NativeModule getNativeModule(String name) {
        getReactApplicationContext();
        return mModules.stream().filter(module -> module.getName().equals(name)).findFirst().orElse(null);
    }
}
