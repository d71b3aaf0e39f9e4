/*
 * Shows a QR code for the "tdcode" string from the launch intent, encoded by QrCodeEncoder at size
 * 600. The bitmap is kept in qrBitmap and recycled in onDestroy. A null or empty code leaves the
 * image empty.
 */
package com.evlezo.yhj.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlezo.yhj.R;
import com.evlezo.yhj.activity.base.BaseActivity;
import com.evlezo.yhj.zxing.encoding.QrCodeEncoder;

public class MallAddressScanCodeActivity extends BaseActivity {

	private ImageView qrImageView;

	private Bitmap qrBitmap;
	
	private String tdCode = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mall_address_scan_code_layout);
		
		tdCode = getIntent().getStringExtra("tdcode");
		
		initViews();
		loadQrCode();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			if (qrBitmap != null) {
				qrBitmap.recycle();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initViews() {
		initTitleBar();
		qrImageView = (ImageView)findViewById(R.id.mall_address_scan_code_image);
	}
	
	private void initTitleBar(){
		TextView textView = (TextView) findViewById(R.id.title_text);
		textView.setText(R.string.mall_address_scan_code);
		
		LinearLayout leftButton = (LinearLayout)findViewById(R.id.title_left_btn);
		leftButton.setOnClickListener(new MallAddressScanCodeFinishListener(this));
	}

	/**
	 * 生成二维码
	 */
	private void loadQrCode() {
		createQrCode(tdCode);
	}
	
	/**
	 * The view is cleared before the old bitmap is recycled, so it never draws a recycled bitmap.
	 * Catching Throwable also covers errors while encoding, such as running out of memory, which
	 * leaves the image empty instead of closing the screen.
	 */
	private void createQrCode(String code) {
		try{
			if(code == null || "".equals(code)){
				return;
			}
			
			Bitmap tempBitmap = QrCodeEncoder.encode(code, 600);
			// A null or already recycled result keeps whatever image was shown before.
			if(tempBitmap == null || tempBitmap.isRecycled()){
				return ;
			}

			qrImageView.setImageBitmap(null);
			if (qrBitmap != null && !qrBitmap.isRecycled()) {
				qrBitmap.recycle();
			}
			qrBitmap = null;
			qrBitmap = tempBitmap;
			qrImageView.setImageBitmap(qrBitmap);
		}catch (Throwable e) {
			e.printStackTrace();
		}
	}
}
