/*
 * Plays the VideoInfo passed under the "videoInfo" extra in the layout's VideoView, starting at
 * once.
 */
package com.baidu.cloud.videoplayer.demo;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.VideoView;

import com.baidu.cloud.videoplayer.demo.info.VideoInfo;

public class AdvancedPlayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advanced_video_playing);
        // The caller must supply this extra. Without it, info is null and getUrl throws.
        VideoInfo info = (VideoInfo) getIntent().getSerializableExtra("videoInfo");
        VideoView videoView = findViewById(R.id.render_view);
        videoView.setVideoURI(Uri.parse(info.getUrl()));
        videoView.start();
    }
}
