/*
 * Polls a message URL for one pid every two seconds in the background and rebroadcasts each
 * non-empty JSON reply. onStartCommand stores the URL and pid in static fields, so a later start
 * changes what the running poller asks for. It creates the single scheduled executor only once,
 * and onDestroy stops it. isMIUI separately checks whether the ro.miui.ui.version.name system
 * property is set.
 */
package com.lanrira.parent.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.lanrira.parent.util.AppValue;

import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

// 轮询pid的推送消息并广播
public class PushService extends Service {

    /**
     * These are static, so a new start command or other code can change the target read by the
     * next poll.
     */
    public static String reqUrl;
    public static String pid;
    private ScheduledExecutorService mPoller;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            reqUrl = intent.getStringExtra("reqUrl");
            pid = intent.getStringExtra("pid");
        }
        if (mPoller == null) {
            mPoller = Executors.newSingleThreadScheduledExecutor();
            // Fixed delay means each poll starts two seconds after the previous request ends, so
            // slow replies never overlap. The first poll runs at once.
            mPoller.scheduleWithFixedDelay(this::poll, 0, 2, TimeUnit.SECONDS);
        }
        // START_STICKY lets the system recreate the service with a null intent, which is why that
        // case keeps the stored URL and pid.
        return START_STICKY;
    }

    private void poll() {
        try {
            String json = AppValue.request(reqUrl + "?pid=" + URLEncoder.encode(pid, "UTF-8"), null, null);
            // An empty or blank body means there is no message. Anything else must parse as a JSON
            // object, or the poll is logged and skipped.
            if (!json.trim().isEmpty()) {
                JSONObject message = new JSONObject(json);
                sendBroadcast(new Intent("com.lanrira.parent.PushReceiver").putExtra("json", json)
                        .putExtra("type", message.optInt("type")).putExtra("count", message.optInt("count")));
            }
        } catch (Exception e) {
            // Catching every exception keeps the task scheduled, because an exception escaping a
            // scheduled task cancels all of its later runs.
            Log.w("PushService", e);
        }
    }

    @Override
    public void onDestroy() {
        if (mPoller != null) {
            mPoller.shutdownNow();
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Reads the hidden SystemProperties class by reflection. A reflection failure or an empty
     * value both count as false.
     */
    public static boolean isMIUI() {
        try {
            return !TextUtils.isEmpty((String) Class.forName("android.os.SystemProperties")
                    .getMethod("get", String.class).invoke(null, "ro.miui.ui.version.name"));
        } catch (Exception e) {
            return false;
        }
    }
}
