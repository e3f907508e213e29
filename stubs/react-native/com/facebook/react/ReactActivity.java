// Stand-in for React Native (no JS engine on the JVM): only what this app calls.
package com.facebook.react;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.bridge.ReactContext;

/** Hands the host's calls to the React context of the app's ReactNativeHost. */
public abstract class ReactActivity extends Activity {

    protected abstract String getMainComponentName();

    private ReactContext getReactContext() {
        return ((ReactApplication) getApplication()).getReactNativeHost().getReactApplicationContext();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getReactContext().onHostResume(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getReactContext().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        getReactContext().onHostDestroy();
        super.onDestroy();
    }
}
