/*
 * Exposes native screens and push handling to React Native JavaScript under the module name
 * returned by getName. Face detection and face registration are both launched for a result with
 * one shared request code. Their Promise is kept in a field, and onActivityResult resolves it
 * later by result code. The doodle, video, web view and URL openers only start activities.
 * startPushService registers a broadcast receiver and starts or updates PushService. Broadcasts
 * are forwarded to JS as PushMsgParent events, and onHostDestroy unregisters the receiver.
 */
package com.lanrira.parent;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.widget.Toast;

import cn.hzw.doodle.DoodleParams;

import com.baidu.aip.fl.DetectLoginActivity;
import com.baidu.aip.fl.RegActivity;
import com.baidu.cloud.videoplayer.demo.AdvancedPlayActivity;
import com.baidu.cloud.videoplayer.demo.info.VideoInfo;
import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.JSApplicationIllegalArgumentException;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.lanrira.parent.activity.DoodleActivity;
import com.lanrira.parent.service.PushService;
import com.lanrira.parent.util.AppValue;

import javax.annotation.Nonnull;

import me.leolin.shortcutbadger.ShortcutBadger;

public class MyIntentModule extends ReactContextBaseJavaModule implements ActivityEventListener,LifecycleEventListener {

    /**
     * Detection and registration share this request code, so onActivityResult tells their outcomes
     * apart only by result code and extras.
     */
    private static final int FACE_DETECT_REQUEST = 4321;

    //构造函数
    public MyIntentModule(ReactApplicationContext reactContext) {
        super(reactContext);
        // Registering as both activity and lifecycle listener is what routes onActivityResult and
        // onHostDestroy to this module; without it the face promises would never settle.
        reactContext.addActivityEventListener(this);
        reactContext.addLifecycleEventListener(this);
    }
    // 启动涂鸦页面，JS可以通过NativeModules来访问到这个方法（因为我们添加了@ReactMethod注解）；
    @ReactMethod
    public void startGraffitiActivityFromJS2(String mImagePath, String mImageName, int mImageMainId, String mMainUri) {

        try {
            Activity currentActivity = getCurrentActivity();
            // With no foreground activity the call returns quietly and starts nothing.
            if (null != currentActivity) {
                Log.v("GGGG","111111111111"+mImagePath);
                DoodleParams params = new DoodleParams();
                params.mIsFullScreen = true;
                params.mImagePath = mImagePath;
                params.mPaintUnitSize = 4f;
                // ARGB 0xFFFF0000 is opaque red.
                params.mPaintColor = 0xFFFF0000;
                params.mSupportScaleItem = true;
                params.mImageName = mImageName;
                params.mImageMainId = mImageMainId;
                params.mMainUri = mMainUri;
                // The result comes back with request code 10086, but onActivityResult acts only on
                // FACE_DETECT_REQUEST, so JS gets no reply from the doodle screen through this
                // module.
                DoodleActivity.startActivityForResult(currentActivity, params, 10086);
            }
        } catch (Exception e) {
            Log.v("GGGG","222222222222");
            // Any failure while building or launching reaches JS as a
            // JSApplicationIllegalArgumentException carrying the original message.
            throw new JSApplicationIllegalArgumentException(
                    "不能打开Activity : " + e.getMessage());
        }
    }

    /*****************启动Activity****************/
    private Promise promise;
    //启动FaceActivity
    @ReactMethod
    public void startFaceActivityFromJS(ReadableMap readableMap, final Promise promise) {
        // The field holds a single promise, so each face call overwrites the one stored by the
        // previous call.
        this.promise = promise;
        try {
            Activity currentActivity = getCurrentActivity();
            if (null != currentActivity) {
                //通过Intent 也可以启动其他的Activity
                if (ActivityCompat.checkSelfPermission(currentActivity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    // Without camera permission it asks for it (request code 100) and rejects at
                    // once with code "0". The detection screen is not opened on this call, so JS
                    // must call again after access is granted.
                    ActivityCompat.requestPermissions(currentActivity, new String[]{Manifest.permission.CAMERA},100);
                    promise.reject("0", "没有相机权限");
                }else{
                    // Launched for a result so that the outcome reaches onActivityResult, which
                    // resolves the stored promise.
                    currentActivity.startActivityForResult(new Intent(currentActivity, DetectLoginActivity.class),FACE_DETECT_REQUEST);
                }
            }
        } catch (Exception e) {
            // The promise is rejected and the error is also rethrown, so JS sees both the
            // rejection and a thrown error.
            promise.reject("0", "不能打开Activity" + e.getMessage());
            throw new JSApplicationIllegalArgumentException(
                    "不能打开Activity : " + e.getMessage());
        }
    }
    //播放视频
    @ReactMethod
    public void statePlayVideoFromJS(String mediaurl) {
        try {
            Activity currentActivity = getCurrentActivity();
            // The media URL is wrapped in a VideoInfo marked not deletable with input type 0, and
            // the player receives it as the videoInfo extra.
            VideoInfo videoInfo = new VideoInfo("", mediaurl);
            videoInfo.setCanDelete(false);
            videoInfo.setInputType(0);
            if (null != currentActivity) {
                //通过Intent 也可以启动其他的Activity
                Intent intent=new Intent(currentActivity, AdvancedPlayActivity.class);
                intent.putExtra("videoInfo", videoInfo);
                // Started without a result or a promise, so JS is not told when playback ends.
                currentActivity.startActivity(intent);
            }
        } catch (Exception e) {
            promise.reject("0", "不能打开Activity" + e.getMessage());
            throw new JSApplicationIllegalArgumentException(
                    "不能打开Activity : " + e.getMessage());
        }
    }
    //启动FaceRegisterActivity
    @ReactMethod
    public void startFaceRegisterActivityFromJS(ReadableMap readableMap, final Promise promise) {
        this.promise = promise;

        try {
            Activity currentActivity = getCurrentActivity();
            // The name falls back to "any" when the map has no name key, and RegActivity receives
            // it as the name extra.
            String name = "any";
            if (readableMap.hasKey("name")) {
                name = readableMap.getString("name");
            }
            if (null != currentActivity) {
                //通过Intent 也可以启动其他的Activity
                if (ActivityCompat.checkSelfPermission(currentActivity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(currentActivity, new String[]{Manifest.permission.CAMERA},100);
                    promise.reject("0", "没有相机权限");
                }else{
                    Intent intent=new Intent(currentActivity, RegActivity.class);
                    intent.putExtra("name", name);
                    // This uses the same request code as detection, so the registration outcome
                    // goes through the same result-code branches in onActivityResult.
                    currentActivity.startActivityForResult(intent,FACE_DETECT_REQUEST);
                }
            }
        } catch (Exception e) {
            promise.reject("0", "不能打开Activity" + e.getMessage());
            throw new JSApplicationIllegalArgumentException(
                    "不能打开Activity : " + e.getMessage());
        }
    }
    /**
     * Sets up push delivery. It first replaces any receiver registered earlier. If PushService is
     * not running, it starts it with the URL and pid as extras; otherwise it writes them into the
     * static reqUrl and pid fields instead of starting the service again.
     */
    @ReactMethod
    public void startPushService(String url,String pid) {
        Activity currentActivity = getCurrentActivity();
        if (null != currentActivity) {
            IntentFilter intentFilter = new IntentFilter("com.lanrira.parent.PushReceiver");
            // Unregistering the previous receiver first keeps at most one receiver registered from
            // here, so each broadcast is forwarded to JS once.
            if (null != pushReceiver) {
                currentActivity.unregisterReceiver(pushReceiver);
            }
            pushReceiver = new PushReceiver();
            currentActivity.registerReceiver(pushReceiver, intentFilter);
            // Whether the service is running is checked by its fully qualified class name.
            boolean loadPush = AppValue.isServiceRunning(currentActivity,"com.lanrira.parent.service.PushService");
            if (!loadPush) {
                Log.v("TAG","loadPush1");
                Intent it = new Intent(currentActivity, PushService.class);
                it.putExtra("reqUrl",url);
                it.putExtra("pid",pid);
                currentActivity.startService(it);
            }else {
                PushService.reqUrl = url;
                PushService.pid = pid;
            }
        }
    }

    /**
     * An inner class, so each receiver calls onPushResult on the module instance that created it.
     */
    public class PushReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("ssss", "onReceive");
            // Missing int extras default to -1, and a missing json extra yields null.
            int type = intent.getIntExtra("type",-1);
            int count = intent.getIntExtra("count",-1);
            String pushContent = intent.getStringExtra("json");
            // Only broadcasts carrying the push action are forwarded, which is the one action the
            // filter in startPushService registers.
            if ("com.lanrira.parent.PushReceiver".equals(intent.getAction())) {
                onPushResult(type,count,pushContent);
            }
        }
    }

    /**
     * Opens WebViewActivity with no extras and no result.
     */
    @ReactMethod
    public void startWebview(){
        Activity currentActivity = getCurrentActivity();
        if (null != currentActivity){
            Intent it = new Intent(currentActivity,WebViewActivity.class);
            currentActivity.startActivity(it);
        }
    }

    @ReactMethod
    public void openUrl(String url){
        Activity currentActivity = getCurrentActivity();
        if (null != currentActivity){
            // A malformed URL, or one that no installed app can view (startActivity throws
            // ActivityNotFoundException when nothing handles ACTION_VIEW), ends in a short toast
            // instead of a crash.
            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                currentActivity.startActivity(intent);
            } catch (Exception e) {
                Toast.makeText(currentActivity, "不能打开链接，请确认链接是否正确或完整", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @ReactMethod
    public void showShortcutBadgerNumber(int number){
        // MIUI上不设置角标
        if (!PushService.isMIUI()) {
            // The log line includes the boolean returned by applyCount, showing whether the
            // launcher accepted the badge.
            Log.e("ssss", "设置徽征数" + number + ShortcutBadger.applyCount(getCurrentActivity(), number));
        }
    }

    /**
     * 推送结果给RN
     * @param type 推送内容类型
     * @param count 数目
     * @param msg 推送结果消息
     */
    public void onPushResult(int type,int count, String msg){
        // type and count are received, but only msg is emitted, under the fixed event name
        // PushMsgParent.
        sendEventToJs("PushMsgParent", msg);
    }

    // 提供给本地类的公共调用
    public void sendEventToJs(String eventName, String params) {
        // Emits through RCTDeviceEventEmitter, so JS listeners subscribe by eventName and receive
        // params as a string payload.
        getReactApplicationContext()
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(eventName, params);
    }

    /**
     * Set by startPushService and cleared by onHostDestroy; null means this module has no receiver
     * registered.
     */
    private PushReceiver pushReceiver;

    // 告诉rn模块名字
    @Nonnull
    @Override
    public String getName() {
        // JS reaches this module through NativeModules by exactly this string, spelling included.
        return "IntentMoudle";
    }
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Result code 12345 resolves with the uid extra and 12347 with the json extra. Any other
        // code, such as a cancelled screen's 0, resolves with null. The other extras read in the
        // first branch are not used.
        if (requestCode == FACE_DETECT_REQUEST) {
            if (resultCode == 12345) {
                String userInfo = data.getStringExtra("user_info");
                boolean loginSuccess = data.getBooleanExtra("login_success",false);
                String uid = data.getStringExtra("uid");
                double score = data.getDoubleExtra("score",0);
                promise.resolve(uid);
            }else if (resultCode == 12347) {
                String json = data.getStringExtra("json");
                promise.resolve(json);
            }else {
                promise.resolve(null);
            }
        }
    }
    /**
     * Required by ActivityEventListener; new intents are not handled.
     */
    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onHostResume() {
    }

    @Override
    public void onHostPause() {
    }

    @Override
    public void onHostDestroy() {
        // The receiver is unregistered and the field nulled, so a later startPushService does not
        // try to unregister it a second time.
        Activity currentActivity = getCurrentActivity();
        if (null != currentActivity && null != pushReceiver) {
            currentActivity.unregisterReceiver(pushReceiver);
            pushReceiver = null;
        }
    }
}
