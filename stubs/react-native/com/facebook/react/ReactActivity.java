// React Native stand-in.
package com.facebook.react;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.bridge.ReactContext;

/**
 * Unlike React Native's ReactActivity, this one shows no React view and loads no JavaScript.
 */
public abstract class ReactActivity extends Activity {

    protected abstract String getMainComponentName();

    private ReactContext context() {
        return ((ReactApplication) getApplication()).getReactNativeHost().getReactApplicationContext();
    }

    @Override
    protected void onResume() {
        super.onResume();
        context().onHostResume(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        context().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        context().onHostDestroy();
        super.onDestroy();
    }
}
