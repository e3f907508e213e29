// React Native stand-in.
package com.facebook.react.bridge;

import android.content.Context;

public class ReactApplicationContext extends ReactContext {
    public ReactApplicationContext(Context context) {
        // Passes the context through unchanged, whereas React Native wraps its application
        // context.
        super(context);
    }
}
