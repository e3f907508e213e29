package com.lanrira.parent;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.VideoView;

import com.baidu.aip.fl.Config;
import com.facebook.react.ReactApplication;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReadableMap;
import com.lanrira.parent.service.PushService;
import com.lanrira.parent.util.AppValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The start: does React Native's part for a run by hand. It starts MainActivity, calls -Dmethod of -Dmodule with
 * -Dargs (split at spaces; a ReadableMap takes "key=value,key=value"), starts what the app started, answers the
 * camera with the picture -Dphoto, swipes (-Dswipe=true) and clicks the button named -Dclick as a user would,
 * then prints what the app shows and what the promise and JS got.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    static class Result implements Promise {
        Object value = "(not resolved)";

        @Override
        public void resolve(Object value) {
            this.value = value;
        }

        @Override
        public void reject(String code, String message) {
            value = "rejected " + code + ": " + message;
        }
    }

    static NativeModule module(Activity activity, String name) {
        return ((ReactApplication) activity.getApplication()).getReactNativeHost().getNativeModule(name);
    }

    static ReadableMap map(String pairs) {
        final Map<String, String> map = new HashMap<>();
        for (String pair : pairs.split(",")) {
            if (pair.contains("=")) {
                map.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
            }
        }
        return new ReadableMap() {
            public boolean hasKey(String name) {
                return map.containsKey(name);
            }

            public String getString(String name) {
                return map.get(name);
            }
        };
    }

    static void waitMain(long millis, BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; !done.getAsBoolean() && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    // starts the activity as Android would, and answers its camera request with photo
    static Activity launch(Intent started, Bitmap photo) throws ClassNotFoundException {
        Class<?> type = Class.forName(started.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type.asSubclass(Activity.class), started).setup().get();
        Intent camera = shadowOf(activity).getNextStartedActivity();
        if (camera != null && photo != null) {
            shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        }
        return activity;
    }

    // waits for the activity to finish, and hands its result to main as React Native does
    static void handBack(Activity main, Intent started, Activity activity, long millis) throws InterruptedException {
        waitMain(millis, activity::isFinishing);
        if (activity.isFinishing()) {
            shadowOf(main).receiveResult(started, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        }
    }

    static void swipe(View window) {
        int[] xy = {window.getWidth() / 4, window.getHeight() / 4, window.getWidth() * 3 / 4, window.getHeight() / 2};
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            int i = action == MotionEvent.ACTION_DOWN ? 0 : 2;
            window.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, xy[i], xy[i + 1], 0));
        }
    }

    static String shown(View view) {
        if (view instanceof VideoView) {
            return "video " + shadowOf((VideoView) view).getVideoURIString() + " ";
        }
        if (view instanceof WebView) {
            return "page " + shadowOf((WebView) view).getLastLoadedUrl() + " ";
        }
        String shown = "";
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            shown += shown(((ViewGroup) view).getChildAt(i));
        }
        return shown;
    }

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        Config.faceUrl = System.getProperty("faceUrl", Config.faceUrl);
        AppValue.webUrl = System.getProperty("webUrl", AppValue.webUrl);
        String photo = System.getProperty("photo");
        long wait = Long.getLong("wait", 5000);
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        if (photo != null) {
            shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        }
        NativeModule module = module(main, System.getProperty("module", "IntentMoudle"));
        Deque<String> args = new ArrayDeque<>();
        for (String arg : System.getProperty("args", "").trim().split(" +")) {
            args.add(arg);
        }
        Result promise = new Result();
        for (Method method : module.getClass().getMethods()) {
            if (method.getName().equals(System.getProperty("method"))) {
                Object[] values = new Object[method.getParameterCount()];
                for (int i = 0; i < values.length; i++) {
                    Class<?> type = method.getParameterTypes()[i];
                    String arg = type == Promise.class || args.isEmpty() ? "" : args.poll();
                    values[i] = type == Promise.class ? promise : type == ReadableMap.class ? map(arg)
                            : type == int.class ? Integer.parseInt(arg) : arg;
                }
                method.invoke(module, values);
            }
        }
        Intent started = shadowOf(main).getNextStartedActivity();
        started = started != null ? started : shadowOf(main.getApplication()).getNextStartedActivity();
        started = started != null ? started : shadowOf(main.getApplication()).getNextStartedService();
        System.out.println("started: " + (started == null ? "nothing" : started.toUri(Intent.URI_INTENT_SCHEME)));
        if (started != null && started.getComponent() != null) {
            if (started.getComponent().getClassName().equals(PushService.class.getName())) {
                Robolectric.buildService(PushService.class, started).create().startCommand(0, 1);
                waitMain(wait, () -> false);
            } else {
                Activity activity = launch(started, photo == null ? null : BitmapFactory.decodeFile(photo));
                View window = activity.getWindow().getDecorView();
                if (Boolean.getBoolean("swipe")) {
                    swipe(window);
                }
                ArrayList<View> buttons = new ArrayList<>();
                window.findViewsWithText(buttons, System.getProperty("click", "-"), View.FIND_VIEWS_WITH_TEXT);
                for (View button : buttons) {
                    button.performClick();
                }
                handBack(main, started, activity, wait);
                System.out.println("shows: " + shown(window));
                System.out.println("activity " + (activity.isFinishing() ? "finished with result " + shadowOf(activity).getResultCode() : "open"));
            }
        }
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        System.out.println("promise: " + promise.value);
        System.out.println("sent to JS: " + ((ReactApplication) main.getApplication()).getReactNativeHost().getReactApplicationContext().jsCalls);
    }
}
