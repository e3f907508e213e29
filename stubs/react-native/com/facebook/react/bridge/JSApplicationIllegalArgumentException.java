// React Native stand-in.
package com.facebook.react.bridge;

/**
 * It extends RuntimeException directly, unlike React Native's, which extends
 * JSApplicationCausedNativeException.
 */
public class JSApplicationIllegalArgumentException extends RuntimeException {
    public JSApplicationIllegalArgumentException(String message) {
        super(message);
    }
}
