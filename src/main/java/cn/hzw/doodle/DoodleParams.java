/*
 * Serializable doodle settings that DoodleActivity reads from its intent: the source image, the
 * paint, a fullscreen flag and where to upload the result.
 */
package cn.hzw.doodle;

import java.io.Serializable;

public class DoodleParams implements Serializable {
    public boolean mIsFullScreen;
    public String mImagePath;
    public float mPaintUnitSize;
    public int mPaintColor;
    public boolean mSupportScaleItem;
    public String mImageName;
    public int mImageMainId;
    public String mMainUri;
}
