/*
 * Robolectric tests that call the app's React Native modules the way JavaScript would, then check
 * the activities, service, broadcasts and toasts that result. setUp starts a local HTTP server,
 * points the face service at it and builds MainActivity. The server records the last request's
 * path and body and replies with the answer field. Each test calls a module method, then uses
 * Start's helpers to launch the started activity, feed it a photo or touches, and pass its result
 * back.
 */
package com.lanrira.parent;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.baidu.aip.fl.Config;
import com.lanrira.parent.service.PushService;
import com.lanrira.parent.util.AppValue;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JobsTest {
    /**
     * answer is what the server sends back. uri and body hold the last request it received and are
     * written on the server's thread.
     */
    private String answer = "", uri, body;
    private Activity main;
    private ShadowApplication app;
    private MyIntentModule module;

    @Before
    public void setUp() throws Exception {
        // Port 0 picks a free port, which is read back below to build Config.faceUrl.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            // ISO-8859-1 maps each byte to one char, so a binary PNG body turns back into the same
            // bytes in the doodle test.
            body = new String(exchange.getRequestBody().readAllBytes(), "ISO-8859-1");
            uri = exchange.getRequestURI().toString();
            // The char count is sent as the byte length, so answer must stay ASCII.
            exchange.sendResponseHeaders(200, answer.length());
            exchange.getResponseBody().write(answer.getBytes());
            exchange.close();
        });
        server.start();
        Config.faceUrl = "http://localhost:" + server.getAddress().getPort();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        app = shadowOf(main.getApplication());
        module = (MyIntentModule) Start.module(main, "IntentMoudle");
    }

    @Test
    public void systemPagesOpen() {
        module.openUrl("https://example.com/a");
        // getNextStartedActivity removes and returns the most recently started intent.
        assertEquals("https://example.com/a", app.getNextStartedActivity().toUri(0));
        OpenSettingModule settings = (OpenSettingModule) Start.module(main, "OpenSettingModule");
        settings.openAppSetting();
        assertEquals("package:com.lanrira.parent#Intent;action=android.settings.APPLICATION_DETAILS_SETTINGS;launchFlags=0x10000000;end", app.getNextStartedActivity().toUri(0));
        settings.openWifiSetting();
        assertEquals("#Intent;action=android.settings.WIFI_SETTINGS;launchFlags=0x10000000;end", app.getNextStartedActivity().toUri(0));
        // From here on, starting an intent that no activity resolves throws. The toast shows
        // openUrl handles that for the unknown scheme.
        app.checkActivities(true);
        module.openUrl("nothing:here");
        assertEquals("不能打开链接，请确认链接是否正确或完整", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void videoAndWebPageShowTheirUrls() throws Exception {
        module.statePlayVideoFromJS("http://localhost/v.mp4");
        AppValue.webUrl = "http://localhost/page";
        module.startWebview();
        // The most recent intent comes out first, so the web page is checked before the video that
        // was started earlier.
        assertEquals("page http://localhost/page", Start.shown(Start.launch(shadowOf(main).getNextStartedActivity(), null).getWindow().getDecorView()));
        assertEquals("video http://localhost/v.mp4", Start.shown(Start.launch(shadowOf(main).getNextStartedActivity(), null).getWindow().getDecorView()));
    }

    /**
     * Grants the camera and starts login or registration. It then answers the camera with an 8x8
     * bitmap, waits for the face activity to finish, passes its result to main, and returns what
     * the promise received.
     */
    private Object face(boolean register, String answer) throws Exception {
        app.grantPermissions(Manifest.permission.CAMERA);
        // The token request and the face request both get this same reply, so it must hold
        // access_token for the first and the face fields for the second.
        this.answer = "{\"access_token\":\"t\"," + answer;
        Start.Result promise = new Start.Result();
        if (register) {
            module.startFaceRegisterActivityFromJS(Start.map("name=Tom"), promise);
        } else {
            module.startFaceActivityFromJS(Start.map(""), promise);
        }
        Intent started = shadowOf(main).getNextStartedActivity();
        Start.handBack(main, started, Start.launch(started, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        return promise.value;
    }

    @Test
    public void faceLoginResolvesTheMatchedUidOrNullAndRegistrationTheAnswer() throws Exception {
        // A score of 93 clears the 80 threshold, so the uid resolves. A non-zero error_code makes
        // call throw, so the activity cancels and the promise gets null.
        assertEquals("u7", face(false, "\"result\":{\"user_list\":[{\"user_id\":\"u7\",\"score\":93}]}}"));
        assertNull(face(false, "\"error_code\":222207}"));
        // Registration hands back the whole server reply, token included. The posted body must
        // carry the group, a "u" plus digits id, and the name from the map.
        assertEquals("{\"access_token\":\"t\",\"error_code\":0}", face(true, "\"error_code\":0}"));
        assertTrue(body.matches(".*\"group_id\":\"shengli_group\",\"user_id\":\"u\\d+\",\"user_info\":\"Tom\".*"));
    }

    @Test
    public void faceWithoutCameraPermissionAsksForItAndRejects() {
        Start.Result login = new Start.Result(), register = new Start.Result();
        module.startFaceActivityFromJS(Start.map(""), login);
        assertEquals(Manifest.permission.CAMERA, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        assertNull(shadowOf(main).getNextStartedActivity().getComponent()); // the request, not DetectLoginActivity
        module.startFaceRegisterActivityFromJS(Start.map(""), register);
        // Each call rejects its promise with code 0 and the no-camera-permission message.
        assertEquals("0 没有相机权限 0 没有相机权限", login.value + " " + register.value);
    }

    @Test
    public void doodleSendsTheDrawnPictureOrToastsWithoutOne() throws Exception {
        // A blank 40x30 image. After the swipe, the uploaded PNG must decode to something
        // different, which shows the stroke was drawn.
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        File file = new File(main.getCacheDir(), "p.png");
        picture.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(file));
        // 7 becomes mainId and d.png the name, and the /upload path lets the server record the
        // query.
        module.startGraffitiActivityFromJS2(file.getPath(), "d.png", 7, Config.faceUrl + "/upload");
        Start.swipeAndClick(Start.launch(shadowOf(main).getNextStartedActivity(), null), "保存");
        // Saving runs on a worker thread, so the test polls for up to nine seconds until the
        // server has seen the request.
        Start.waitMain(9000, () -> uri != null);
        assertEquals("/upload?mainId=7&name=d.png", uri);
        assertFalse(BitmapFactory.decodeByteArray(body.getBytes("ISO-8859-1"), 0, body.length()).sameAs(picture));

        // A file that does not exist makes the activity toast and finish inside onCreate.
        module.startGraffitiActivityFromJS2("/none.png", "d.png", 7, "");
        assertTrue(Start.launch(shadowOf(main).getNextStartedActivity(), null).isFinishing());
        assertEquals("图片读取失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pushMessagesReachJsAndARunningServiceTakesTheNewUrl() throws Exception {
        // Every poll gets this reply, so broadcasts keep coming while the test waits.
        answer = "{\"type\":2}";
        module.startPushService(Config.faceUrl + "/push", "p1");
        // Robolectric only records startService, so the queued intent is replayed into a real
        // service instance here.
        PushService service = Robolectric.buildService(PushService.class, app.getNextStartedService()).create().startCommand(0, 1).get();
        List<String> js = ((MainApplication) main.getApplication()).getReactNativeHost().getReactApplicationContext().jsCalls;
        // Waits for the first JS emit. The service is then destroyed so polling stops before the
        // counts below.
        Start.waitMain(9000, () -> !js.isEmpty());
        service.onDestroy();
        assertEquals("[emit[PushMsgParent, {\"type\":2}]] /push?pid=p1", js + " " + uri);

        // Reporting PushService as already running makes the module skip startService and only
        // replace the static URL and pid.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(main, PushService.class);
        shadowOf((ActivityManager) main.getSystemService(Activity.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        module.startPushService("http://localhost/2", "p2");
        assertNull(app.getNextStartedService());
        assertEquals("http://localhost/2 p2", PushService.reqUrl + " " + PushService.pid);
        // A broadcast sent by hand must add exactly one JS call, so the second start did not
        // register a second receiver.
        main.sendBroadcast(new Intent("com.lanrira.parent.PushReceiver"));
        // A short wait gives any extra receiver a chance to add its call before counting.
        Start.waitMain(99, () -> js.size() > 1);
        assertEquals(2, js.size()); // one receiver
    }

    @Test
    public void badgeIsSetExceptOnMiui() {
        // A home launcher and a receiver for the badge action are registered, so the badge
        // broadcast has a target that resolves.
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = launcher.activityInfo.name = "launcher";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), launcher);
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent("android.intent.action.BADGE_COUNT_UPDATE"), launcher);
        module.showShortcutBadgerNumber(3);
        assertEquals(3, app.getBroadcastIntents().get(0).getIntExtra("badge_count", 0));
        app.clearBroadcastIntents();
        // With this property set, the module sends no badge broadcast.
        ShadowSystemProperties.override("ro.miui.ui.version.name", "V12");
        module.showShortcutBadgerNumber(4);
        assertTrue(app.getBroadcastIntents().isEmpty());
    }
}
