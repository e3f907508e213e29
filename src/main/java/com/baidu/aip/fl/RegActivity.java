package com.baidu.aip.fl;

import android.content.Intent;

import org.json.JSONObject;

// 拍照后把人脸以name为用户信息加入人脸库Config.groupID
public class RegActivity extends DetectLoginActivity {

    @Override
    protected void ask(String token, JSONObject body) throws Exception {
        body.put("group_id", Config.groupID)
                .put("user_id", "u" + System.currentTimeMillis())
                .put("user_info", getIntent().getStringExtra("name"));
        setResult(12347, new Intent().putExtra("json", call("faceset/user/add", token, body).toString()));
    }
}
