package com.baidu.aip.fl;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.widget.Toast;

import com.lanrira.parent.util.AppValue;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLEncoder;

// 拍照后在人脸库Config.groupID中搜索，返回识别到的用户
public class DetectLoginActivity extends Activity {

    private static final int TAKE_PHOTO_REQUEST = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), TAKE_PHOTO_REQUEST);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        final Bitmap photo = resultCode == RESULT_OK && data != null ? (Bitmap) data.getParcelableExtra("data") : null;
        if (photo == null) {
            fail("没有拍到照片");
            return;
        }
        new Thread(() -> {
            try {
                ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
                photo.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
                JSONObject body = new JSONObject()
                        .put("image", Base64.encodeToString(jpeg.toByteArray(), Base64.NO_WRAP))
                        .put("image_type", "BASE64");
                String token = new JSONObject(AppValue.request(Config.faceUrl
                        + "/oauth/2.0/token?grant_type=client_credentials&client_id=" + URLEncoder.encode(Config.apiKey, "UTF-8")
                        + "&client_secret=" + URLEncoder.encode(Config.secretKey, "UTF-8"), null, null)).getString("access_token");
                ask(token, body);
                runOnUiThread(this::finish);
            } catch (Exception e) {
                runOnUiThread(() -> fail(e.getMessage()));
            }
        }).start();
    }

    // 搜索人脸，设置结果
    protected void ask(String token, JSONObject body) throws Exception {
        JSONObject result = call("search", token, body.put("group_id_list", Config.groupID)).getJSONObject("result");
        JSONArray users = result.optJSONArray("user_list");
        if (users == null || users.length() == 0) {
            throw new IOException("没有找到用户");
        }
        JSONObject user = users.getJSONObject(0);
        double score = user.getDouble("score");
        setResult(12345, new Intent()
                .putExtra("uid", user.getString("user_id"))
                .putExtra("score", score)
                .putExtra("user_info", user.optString("user_info"))
                .putExtra("login_success", score >= 80));
    }

    protected JSONObject call(String method, String token, JSONObject body) throws Exception {
        JSONObject answer = new JSONObject(AppValue.request(Config.faceUrl + "/rest/2.0/face/v3/" + method
                + "?access_token=" + URLEncoder.encode(token, "UTF-8"), "application/json", body.toString().getBytes("UTF-8")));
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
