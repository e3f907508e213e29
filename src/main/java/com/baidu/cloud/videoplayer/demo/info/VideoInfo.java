/*
 * Serializable video description carried in an intent extra. The title and URL are fixed at
 * construction, while the delete flag and input type can be set later.
 */
package com.baidu.cloud.videoplayer.demo.info;

import java.io.Serializable;

public class VideoInfo implements Serializable {
    private final String title;
    private final String url;
    private boolean canDelete;
    private int inputType;

    public VideoInfo(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setCanDelete(boolean canDelete) {
        this.canDelete = canDelete;
    }

    public void setInputType(int inputType) {
        this.inputType = inputType;
    }
}
