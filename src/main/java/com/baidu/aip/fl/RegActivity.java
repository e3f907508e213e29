/*
 * Reuses the parent's camera and thread flow but registers the photo as a new face user instead of
 * searching. The user id is "u" plus the current millisecond time, and the raw answer is returned
 * under result code 12347.
 */
package com.baidu.aip.fl;

import android.content.Intent;

import org.json.JSONObject;

// 拍照，以name注册到人脸库
public class RegActivity extends DetectLoginActivity {

    @Override
    protected void ask(JSONObject body) throws Exception {
        body.put("group_id", Config.groupID)
                .put("user_id", "u" + System.currentTimeMillis())
                .put("user_info", getIntent().getStringExtra("name"));
        setResult(12347, new Intent().putExtra("json", call("faceset/user/add", body).toString()));
    }
}
