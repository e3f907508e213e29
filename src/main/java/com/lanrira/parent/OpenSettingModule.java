/*
 * Lets JavaScript open two system settings screens: this app's details page and Wi-Fi settings.
 * Each method builds a settings intent and starts it from the stored React context, not from an
 * activity.
 */
package com.lanrira.parent;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class OpenSettingModule extends ReactContextBaseJavaModule {
    private ReactContext mReactContext;

    // 用@ReactMethod标记，以便让RN感知
    @ReactMethod
    public void openAppSetting() {
        // The package: URI tells the details screen which app to show, here this app's own
        // package.
        Uri packageURI = Uri.parse("package:" + mReactContext.getPackageName());
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,packageURI);
        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a non-activity
        // context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        mReactContext.startActivity(intent);
    }

    @ReactMethod
    public void openWifiSetting() {
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        mReactContext.startActivity(intent);
    }

    public OpenSettingModule(ReactApplicationContext reactContext) {
        super(reactContext);
        // Kept so that the ReactMethods can read the package name and start activities.
        mReactContext = reactContext;
    }

    @Override
    public String getName() {
        return "OpenSettingModule";
    }
}
