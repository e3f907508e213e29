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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.hzw.doodle.DoodleParams;

import com.lanrira.parent.util.AppValue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

// 涂鸦页面：在图片上画线，保存为PNG并上传
public class DoodleActivity extends Activity {

    public static final String KEY_PARAMS = "key_doodle_params";
    public static final String KEY_IMAGE_PATH = "key_image_path";

    private DoodleParams mParams;
    private Bitmap mBitmap;
    private Canvas mCanvas;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ImageView mImageView;
    private float mLastX, mLastY;

    public static void startActivityForResult(Activity activity, DoodleParams params, int requestCode) {
        Intent intent = new Intent(activity, DoodleActivity.class);
        intent.putExtra(KEY_PARAMS, params);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mParams = (DoodleParams) getIntent().getSerializableExtra(KEY_PARAMS);
        Bitmap image = BitmapFactory.decodeFile(mParams.mImagePath);
        if (image == null) {
            Toast.makeText(this, "图片读取失败", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        if (mParams.mIsFullScreen) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        mBitmap = image.copy(Bitmap.Config.ARGB_8888, true);
        mCanvas = new Canvas(mBitmap);
        mPaint.setColor(mParams.mPaintColor);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);

        mImageView = new ImageView(this);
        mImageView.setImageBitmap(mBitmap);
        mImageView.setOnTouchListener((view, event) -> {
            // 触摸点换算到图片上的坐标
            Matrix matrix = new Matrix();
            mImageView.getImageMatrix().invert(matrix);
            float[] point = {event.getX(), event.getY()};
            matrix.mapPoints(point);
            if (event.getAction() != MotionEvent.ACTION_DOWN) {
                mPaint.setStrokeWidth(matrix.mapRadius(mParams.mPaintUnitSize));
                mCanvas.drawLine(mLastX, mLastY, point[0], point[1], mPaint);
                mImageView.invalidate();
            }
            mLastX = point[0];
            mLastY = point[1];
            return true;
        });
        Button save = new Button(this);
        save.setText("保存");
        save.setOnClickListener(view -> save());

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(mImageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        layout.addView(save);
        setContentView(layout);
    }

    private void save() {
        final File file = new File(getFilesDir(), mParams.mImageName);
        final String url = Uri.parse(mParams.mMainUri).buildUpon()
                .appendQueryParameter("mainId", String.valueOf(mParams.mImageMainId))
                .appendQueryParameter("name", mParams.mImageName).build().toString();
        new Thread(() -> {
            try {
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                mBitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
                try (FileOutputStream out = new FileOutputStream(file)) {
                    png.writeTo(out);
                }
                AppValue.request(url, "image/png", png.toByteArray());
                setResult(RESULT_OK, new Intent().putExtra(KEY_IMAGE_PATH, file.getAbsolutePath()));
                runOnUiThread(this::finish);
            } catch (Exception e) {
                runOnUiThread(() -> Toast.makeText(this, "保存失败：" + e.getMessage(), Toast.LENGTH_SHORT).show());
            }
        }).start();
    }
}
