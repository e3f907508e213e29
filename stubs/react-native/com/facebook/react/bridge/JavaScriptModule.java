// Stand-in for React Native (no JS engine on the JVM): only what this app calls.
package com.facebook.react.bridge;

public interface JavaScriptModule {
}
