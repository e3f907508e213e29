/*
 * Holds the web page address and two static helpers. One asks ActivityManager whether a service
 * class is running. The other makes a blocking HTTP request and returns the whole response body as
 * text.
 */
package com.lanrira.parent.util;

import android.app.ActivityManager;
import android.content.Context;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

public class AppValue {

    public static String webUrl = "YOUR_WEB_URL";

    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (info.service.getClassName().equals(className)) {
                return true;
            }
        }
        return false;
    }

    // body为null时GET，否则POST
    public static String request(String url, String contentType, byte[] body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (body != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", contentType);
            connection.getOutputStream().write(body);
        }
        // The \A delimiter matches only at the start of input, so next returns the whole stream.
        // An empty body has no token and gives "". An error status makes getInputStream throw an
        // IOException.
        Scanner scanner = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A");
        return scanner.hasNext() ? scanner.next() : "";
    }
}
