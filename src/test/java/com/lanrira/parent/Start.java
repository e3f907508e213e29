/*
 * Shared Robolectric helpers for JobsTest, plus a start test that runs one native module method
 * chosen by system properties and prints the outcome. The helpers fake a React promise and a
 * one-pair map, and pump the main looper until a condition holds. They also launch a started
 * activity and answer its camera request, and pass a finished activity's result back to
 * MainActivity. Others swipe and click on screen and list which video or page a view tree shows.
 * start prints the started intent, what the screen shows, the promise value and the JS calls.
 */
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
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReadableMap;
import com.lanrira.parent.service.PushService;
import com.lanrira.parent.util.AppValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.function.BooleanSupplier;

// The start (README)
@RunWith(RobolectricTestRunner.class)
public class Start {

    /**
     * Keeps only the last outcome. The initial text marks a promise that was never settled, and a
     * rejection is stored as "code message".
     */
    static class Result implements Promise {
        Object value = "(not resolved)";

        public void resolve(Object value) {
            this.value = value;
        }

        public void reject(String code, String message) {
            value = code + " " + message;
        }
    }

    static NativeModule module(Activity main, String name) {
        return ((MainApplication) main.getApplication()).getReactNativeHost().getNativeModule(name);
    }

    /**
     * Holds one pair. hasKey is true only for its own key, and getString returns the text after
     * the key and "=" without checking the name. For example, map("name=Tom").getString("name")
     * gives "Tom", while map("") reports no keys.
     */
    static ReadableMap map(String pair) { // "key=value"
        return new ReadableMap() {
            public boolean hasKey(String name) {
                return pair.startsWith(name + "=");
            }

            public String getString(String name) {
                return pair.substring(name.length() + 1);
            }
        };
    }

    static void waitMain(long millis, BooleanSupplier done) throws InterruptedException {
        // Runs pending main-looper tasks, including those posted by worker threads, every 20 ms
        // until done is true or millis pass. It never fails on timeout, so callers assert
        // afterwards.
        for (long end = System.currentTimeMillis() + millis; !done.getAsBoolean() && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    // photo answers the camera
    static Activity launch(Intent started, Bitmap photo) throws ClassNotFoundException {
        // The activity is built with the started intent, so getIntent sees its extras.
        Class<?> type = Class.forName(started.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type.asSubclass(Activity.class), started).setup().get();
        if (photo != null) {
            // Answers the activity's most recent request, the camera, with RESULT_OK and the
            // bitmap under "data", which is where onActivityResult looks.
            shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("data", photo));
        }
        return activity;
    }

    static void handBack(Activity main, Intent started, Activity activity) throws InterruptedException {
        // Gives the activity up to nine seconds to finish, for example after its worker's network
        // calls. Only a finished activity has its result code and intent delivered to main as the
        // answer to started.
        waitMain(9000, activity::isFinishing);
        if (activity.isFinishing()) {
            shadowOf(main).receiveResult(started, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        }
    }

    static void swipeAndClick(Activity activity, String click) {
        View window = activity.getWindow().getDecorView();
        // Down goes at (w/2, h/4), then move and up at (3w/4, h/2). For example, a 400x300 window
        // gives x=100 and y=75, so down is at (200, 75) and move and up are at (300, 150).
        int x = window.getWidth() / 4, y = window.getHeight() / 4;
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            window.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x * (action == 0 ? 2 : 3), y * (action == 0 ? 1 : 2), 0));
        }
        ArrayList<View> buttons = new ArrayList<>();
        window.findViewsWithText(buttons, click, View.FIND_VIEWS_WITH_TEXT);
        // Clicks the first view whose text matches. If none matches, get(0) throws
        // IndexOutOfBoundsException.
        buttons.get(0).performClick();
    }

    /**
     * Walks the tree depth first, adding "video <uri>" for each VideoView and "page <url>" for
     * each WebView. Other views add nothing.
     */
    static String shown(View view) {
        String shown = view instanceof VideoView ? "video " + shadowOf((VideoView) view).getVideoURIString()
                : view instanceof WebView ? "page " + shadowOf((WebView) view).getLastLoadedUrl() : "";
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            shown += shown(((ViewGroup) view).getChildAt(i));
        }
        return shown;
    }

    @Test
    public void start() throws Exception {
        // Properties can point a run at other servers and pages; without them the current values
        // stay.
        Config.faceUrl = System.getProperty("faceUrl", Config.faceUrl);
        AppValue.webUrl = System.getProperty("webUrl", AppValue.webUrl);
        String photo = System.getProperty("photo");
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The camera is granted only when a photo is given, so without one the face methods take
        // the no-permission path.
        if (photo != null) {
            shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        }
        NativeModule module = module(main, System.getProperty("module", "IntentMoudle"));
        // Words are split on spaces and used in parameter order. Promise gets the shared Result,
        // ReadableMap gets map of the next word, int gets the next word parsed, and any other type
        // gets the word itself. An empty args property yields one empty word.
        Iterator<String> args = Arrays.asList(System.getProperty("args", "").split(" +")).iterator();
        Result promise = new Result();
        // The first public method with that name is used, so overloads are not told apart. An
        // unknown name makes get throw NoSuchElementException.
        Method method = Arrays.stream(module.getClass().getMethods()).filter(m -> m.getName().equals(System.getProperty("method"))).findFirst().get();
        method.invoke(module, Arrays.stream(method.getParameterTypes()).map(type -> type == Promise.class ? promise
                : type == ReadableMap.class ? map(args.next()) : type == int.class ? (Object) Integer.valueOf(args.next()) : args.next()).toArray());
        Intent started = shadowOf(main).getNextStartedActivity();
        // Falls back to a started service when no activity was started.
        started = started != null ? started : shadowOf(main.getApplication()).getNextStartedService();
        System.out.println("started: " + (started == null ? "nothing" : started.toUri(Intent.URI_INTENT_SCHEME)));
        String component = started == null || started.getComponent() == null ? "" : started.getComponent().getClassName();
        // The push service polls for the full nine seconds, because the wait condition never
        // becomes true.
        if (component.equals(PushService.class.getName())) {
            Robolectric.buildService(PushService.class, started).create().startCommand(0, 1);
            waitMain(9000, () -> false);
        } else if (!component.isEmpty()) {
            Activity activity = launch(started, photo == null ? null : BitmapFactory.decodeFile(photo));
            if (System.getProperty("click") != null) {
                swipeAndClick(activity, System.getProperty("click"));
            }
            handBack(main, started, activity);
            // The result code is printed only for an activity that finished.
            System.out.println("shows: " + shown(activity.getWindow().getDecorView()) + (activity.isFinishing() ? ", finished: " + shadowOf(activity).getResultCode() : ""));
        }
        System.out.println("promise: " + promise.value);
        System.out.println("sent to JS: " + ((MainApplication) main.getApplication()).getReactNativeHost().getReactApplicationContext().jsCalls);
    }
}
