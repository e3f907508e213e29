/*
 * Lets the user draw finger lines on a copy of an image file, then saves and uploads the result.
 * The caller passes DoodleParams through startActivityForResult. onCreate decodes the file into a
 * mutable bitmap shown in an ImageView, and the touch listener draws on that bitmap in image
 * coordinates. The save button writes a PNG to app storage and posts it to mMainUri on a worker
 * thread. On success it returns the file path as the result.
 */
package com.lanrira.parent.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import cn.hzw.doodle.DoodleParams;

import com.lanrira.parent.util.AppValue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class DoodleActivity extends Activity {

    private DoodleParams mParams;
    private Bitmap mBitmap;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The last touch point in bitmap pixels, so that each move draws a segment starting at the
     * previous point.
     */
    private float mLastX, mLastY;

    public static void startActivityForResult(Activity activity, DoodleParams params, int requestCode) {
        activity.startActivityForResult(new Intent(activity, DoodleActivity.class).putExtra("params", params), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mParams = (DoodleParams) getIntent().getSerializableExtra("params");
        // decodeFile gives null for a missing or unreadable file. The activity then toasts and
        // finishes without setting a result, so the caller sees a cancel.
        Bitmap image = BitmapFactory.decodeFile(mParams.mImagePath);
        if (image == null) {
            Toast.makeText(this, "图片读取失败", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        if (mParams.mIsFullScreen) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // Decoded bitmaps are immutable by default, but Canvas needs a mutable one. Both drawing
        // and saving use this copy.
        mBitmap = image.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(mBitmap);
        mPaint.setColor(mParams.mPaintColor);
        ImageView imageView = new ImageView(this);
        imageView.setImageBitmap(mBitmap);
        imageView.setOnTouchListener((view, event) -> {
            // Inverting the image matrix maps view touch coordinates to bitmap pixels under
            // whatever scaling the ImageView applied. For example, with the image drawn at twice
            // its size and no offset, a touch at (100, 60) maps to pixel (50, 30).
            Matrix toImage = new Matrix();
            imageView.getImageMatrix().invert(toImage);
            float[] point = {event.getX(), event.getY()};
            toImage.mapPoints(point);
            // ACTION_DOWN only records the start point. Every later event, ACTION_UP included,
            // draws a segment from the last point.
            if (event.getAction() != MotionEvent.ACTION_DOWN) {
                // mPaintUnitSize is in view pixels, and mapRadius converts it to bitmap pixels so
                // strokes look the same width on screen. For example, 10 at a 2x display becomes
                // 5.
                mPaint.setStrokeWidth(toImage.mapRadius(mParams.mPaintUnitSize));
                canvas.drawLine(mLastX, mLastY, point[0], point[1], mPaint);
                imageView.invalidate();
            }
            mLastX = point[0];
            mLastY = point[1];
            return true;
        });
        Button save = new Button(this);
        save.setText("保存");
        save.setOnClickListener(view -> save());
        setContentView(imageView);
        // The button is added over the image in the window's content frame, not inside the
        // ImageView.
        addContentView(save, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void save() {
        // The name comes from mImageName, so saving again with the same name overwrites the
        // earlier file.
        File file = new File(getFilesDir(), mParams.mImageName);
        // Keeps mMainUri and appends mainId and name as query parameters, for example
        // /upload?mainId=7&name=d.png.
        String url = Uri.parse(mParams.mMainUri).buildUpon().appendQueryParameter("mainId", "" + mParams.mImageMainId)
                .appendQueryParameter("name", mParams.mImageName).toString();
        new Thread(() -> {
            try (FileOutputStream out = new FileOutputStream(file)) {
                // The PNG is encoded once in memory, so the same bytes go to the file and to the
                // upload body.
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                mBitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
                png.writeTo(out);
                // If the upload throws, setResult and finish are skipped and only a toast appears,
                // even though the file is already written.
                AppValue.request(url, "image/png", png.toByteArray());
                // The result is set on the worker thread before finish is posted, so the caller
                // gets RESULT_OK with the saved path.
                setResult(RESULT_OK, new Intent().putExtra("path", file.getPath()));
                runOnUiThread(this::finish);
            } catch (Exception e) {
                runOnUiThread(() -> Toast.makeText(this, "保存失败：" + e.getMessage(), Toast.LENGTH_SHORT).show());
            }
        }).start();
    }
}
