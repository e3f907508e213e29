// React Native stand-in.
package com.facebook.react.uimanager;

public abstract class ViewManager {
}
