/*
 * Registers two native modules, MyIntentModule and OpenSettingModule, with React Native, each
 * bound to the given application context. It supplies no custom view managers.
 */
package com.lanrira.parent;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class MyReactPackage implements ReactPackage {

    // 添加启动Activity的模块和打开设置的模块
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Each call creates fresh module instances.
        return Arrays.<NativeModule>asList(new MyIntentModule(reactContext), new OpenSettingModule(reactContext));
    }

    // 没有自定义View，返回空的集合
    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

}
