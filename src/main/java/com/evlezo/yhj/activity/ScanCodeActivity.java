/*
 * Barcode screen driven by the camera preview. The camera is opened in onResume and released in
 * onPause, and while it is open every preview frame reaches onPreviewFrame, which tries a zxing
 * decode. The first frame that decodes sets RESULT_OK with the text and finishes the activity.
 * Frames that fail throw and are ignored.
 */
package com.evlezo.yhj.activity;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceView;

import com.evlezo.yhj.R;
import com.evlezo.yhj.activity.base.BaseActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

/**
 * 扫码：相机预览的每一帧交给zxing解码，解出后以"result"返回调用方
 */
public class ScanCodeActivity extends BaseActivity implements Camera.PreviewCallback {

	private Camera camera;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scan_code_layout);
		findViewById(R.id.title_left_btn).setOnClickListener(new ScanCodeCloseListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			// Any failure in this block is only logged, leaving no preview. If open succeeds but a
			// later step throws, camera stays non-null, so onPause still releases it.
			camera = Camera.open();
			camera.setPreviewDisplay(((SurfaceView) findViewById(R.id.scan_code_preview)).getHolder());
			camera.setPreviewCallback(this);
			camera.startPreview();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (camera != null) {
			// The callback is cleared before the preview stops and the camera is released, so no
			// frame is delivered to a released camera.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		try {
			Camera.Size size = camera.getParameters().getPreviewSize();
			// Only the luminance plane at the start of the buffer is read. The crop covers the
			// full preview size, so the whole frame is scanned.
			PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
					0, 0, size.width, size.height, false);
			String text = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
			Intent intent = new Intent();
			intent.putExtra("result", text);
			setResult(RESULT_OK, intent);
			finish();
		} catch (Exception e) {
			// 本帧未识别出条码，等待下一帧
		}
	}
}
