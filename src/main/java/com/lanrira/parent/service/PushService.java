package com.lanrira.parent.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.lanrira.parent.util.AppValue;

import org.json.JSONObject;

import java.net.URLEncoder;

public class PushService extends Service {

    public static String reqUrl;
    public static String pid;
    private volatile boolean mRunning;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            reqUrl = intent.getStringExtra("reqUrl");
            pid = intent.getStringExtra("pid");
        }
        if (!mRunning) {
            mRunning = true;
            new Thread(this::poll).start();
        }
        return START_STICKY;
    }

    // 不断向服务器请求推送消息，每条消息都广播出去
    private void poll() {
        while (mRunning) {
            try {
                String json = AppValue.request(reqUrl + "?pid=" + URLEncoder.encode(pid, "UTF-8"), null, null);
                if (!json.trim().isEmpty()) {
                    JSONObject message = new JSONObject(json);
                    Intent intent = new Intent("com.lanrira.parent.PushReceiver");
                    intent.putExtra("type", message.optInt("type"));
                    intent.putExtra("count", message.optInt("count"));
                    intent.putExtra("json", json);
                    sendBroadcast(intent);
                }
            } catch (Exception e) {
                Log.w("PushService", e);
            }
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    @Override
    public void onDestroy() {
        mRunning = false;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static boolean isMIUI() {
        try {
            Object version = Class.forName("android.os.SystemProperties")
                    .getMethod("get", String.class).invoke(null, "ro.miui.ui.version.name");
            return !TextUtils.isEmpty((String) version);
        } catch (Exception e) {
            return false;
        }
    }
}
