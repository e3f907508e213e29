/*
 * Takes one photo with the system camera and sends it as a Base64 JPEG to a face web service.
 * onCreate launches the camera. onActivityResult passes the returned bitmap to a worker thread,
 * which calls ask; ask makes its request through call and sets the result, and the activity then
 * finishes on the UI thread. Any failure goes through fail, which shows a toast, cancels and
 * finishes. Subclasses override ask to send the same photo in a different request.
 */
package com.baidu.aip.fl;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.widget.Toast;

import com.lanrira.parent.util.AppValue;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

// 拍照，在人脸库中搜索用户
public class DetectLoginActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Neither requestCode nor resultCode is checked. A missing intent or a missing "data"
        // bitmap is the only case that fails here.
        final Bitmap photo = data == null ? null : data.getParcelableExtra("data");
        if (photo == null) {
            fail("没有照片");
            return;
        }
        // The compression and both HTTP calls block, so they run off the main thread. Toasts and
        // finish are posted back with runOnUiThread.
        new Thread(() -> {
            try {
                ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
                photo.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
                ask(new JSONObject().put("image", Base64.encodeToString(jpeg.toByteArray(), Base64.NO_WRAP)).put("image_type", "BASE64"));
                runOnUiThread(this::finish);
            } catch (Exception e) {
                runOnUiThread(() -> fail(e.getMessage()));
            }
        }).start();
    }

    protected void ask(JSONObject body) throws Exception {
        // Only the first entry of user_list is used. A missing result or an empty list throws a
        // JSONException, which reaches fail through the catch in onActivityResult.
        JSONObject user = call("search", body.put("group_id_list", Config.groupID))
                .getJSONObject("result").getJSONArray("user_list").getJSONObject(0);
        double score = user.getDouble("score");
        // Result code 12345 carries uid, score and user_info, plus login_success, which is true at
        // a score of 80 or more. For example, 93 gives true and 79.5 gives false.
        setResult(12345, new Intent().putExtra("uid", user.getString("user_id")).putExtra("score", score)
                .putExtra("user_info", user.optString("user_info")).putExtra("login_success", score >= 80));
    }

    protected JSONObject call(String method, JSONObject body) throws Exception {
        // Each call first fetches a new access token with the client-credentials grant, as a GET
        // because the body is null. It then POSTs body as UTF-8 JSON to face/v3/ plus method.
        String token = new JSONObject(AppValue.request(Config.faceUrl + "/oauth/2.0/token?grant_type=client_credentials&client_id="
                + Config.apiKey + "&client_secret=" + Config.secretKey, null, null)).getString("access_token");
        JSONObject answer = new JSONObject(AppValue.request(Config.faceUrl + "/rest/2.0/face/v3/" + method
                + "?access_token=" + token, "application/json", body.toString().getBytes("UTF-8")));
        // optInt gives 0 when error_code is absent, so only a non-zero code throws, with error_msg
        // as the message.
        if (answer.optInt("error_code") != 0) {
            throw new IOException(answer.optString("error_msg"));
        }
        return answer;
    }

    private void fail(String message) {
        Toast.makeText(this, "人脸服务失败：" + message, Toast.LENGTH_SHORT).show();
        setResult(RESULT_CANCELED);
        finish();
    }
}
