/*
 * Shows a payment receipt built from a PaymentDetail passed in the launching intent, hiding the
 * rows whose values are absent, and lets the user save the whole scrollable receipt as an image.
 * onCreate binds the views and then setData fills them, adding up a height estimate from fixed
 * per-row amounts. That height sizes the data panel, and drawBitmap paints a background of
 * matching size with tiled edge decorations. The title's right-hand action captures the scroll
 * view on a worker thread, writes it under the camera directory and reports the result with a
 * toast on the UI thread.
 */
package com.evlezo.yhj.pos.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evlezo.yhj.R;
import com.evlezo.yhj.api.order.model.PaymentDetail;
import com.evlezo.yhj.activity.base.ApplicationController;
import com.evlezo.yhj.activity.base.BaseActivity;
import com.evlezo.yhj.activity.dialog.MessageUtil;
import com.evlezo.yhj.image.AppUtils;
import com.evlezo.yhj.image.LogUtil;
import com.evlezo.yhj.pos.tspos.util.FTPTool;
import com.evlezo.yhj.storage.StorageHelper;
import com.evlezo.yhj.volley.toolbox.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@SuppressLint("NewApi")
public class ReceiptActivity extends BaseActivity {
	ScrollView scrollView;
	/**
	 * Capture of the scroll view, filled lazily by the save worker and reused on later saves while
	 * it is not recycled.
	 */
	Bitmap bitmap;
	private TextView termainalNoText;
	private TextView cardNoText;
	private TextView transTypeText;
	private TextView amountText;
	private LinearLayout refNoLayout;
	private TextView dateText;

	private TextView statusText;
	private LinearLayout batchNoLayout;
	private TextView batchNoText;
	private TextView voucherNoText;
	private LinearLayout voucherNoLayout;
	private TextView authCodeText;
	private LinearLayout authCodeLayout;
	private LinearLayout signatureLayout;
	private ImageView signatureImage;
	private ImageView signatureVerifyImage;
	private Button signatureBtn;

	private TextView merchantNameText;
	private LinearLayout merchantNoLayout;
	private LinearLayout dataLayout;
	/**
	 * border is the panel margin in dip on every side; topHeight, itemHeight and signHeight are
	 * the dip amounts setData adds for the header, each counted row and the signature block, while
	 * drawBitmap uses tanWidth as raw pixels.
	 */
	private int border=20,tanWidth=25,topCut=150,topHeight=135,itemHeight=70,signHeight=160;//标志每个条目所占像素
	 /**
	  * Running height total in dip that only setData adds to; it starts at 0, so a second setData
	  * call would add onto the first total.
	  */
	 private int height; 
	 private DisplayMetrics displayMetrics = new DisplayMetrics();
	private LinearLayout buttonLayout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sales_slip_layout);
		// Metrics must be read before initData, because setData sizes the panel from widthPixels.
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		initComponent();
		initData();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * The action buttons and the signature button stay hidden, so the only action on this screen
	 * is the save in the title bar.
	 */
	private void initComponent() {
		initTitle();
		scrollView = (ScrollView) findViewById(R.id.sales_slip_scrollview);
		dataLayout = (LinearLayout) findViewById(R.id.sales_slip_data_layout);
		merchantNameText = (TextView) findViewById(R.id.sales_slip_data_merchant_name);
		merchantNoLayout = (LinearLayout) findViewById(R.id.sales_slip_data_merchant_no_layout);
		termainalNoText = (TextView) findViewById(R.id.sales_slip_data_termainal_no);
		cardNoText = (TextView) findViewById(R.id.sales_slip_data_card_no);
		transTypeText = (TextView) findViewById(R.id.sales_slip_data_trans_type);
		batchNoLayout = (LinearLayout) findViewById(R.id.sales_slip_data_batch_no_layout);
		batchNoText = (TextView) findViewById(R.id.sales_slip_data_batch_no);
		voucherNoLayout = (LinearLayout) findViewById(R.id.sales_slip_data_voucher_no_layout);
		voucherNoText = (TextView) findViewById(R.id.sales_slip_data_voucher_no);
		refNoLayout = (LinearLayout) findViewById(R.id.sales_slip_data_ref_no_layout);
		authCodeLayout = (LinearLayout) findViewById(R.id.sales_slip_data_auth_code_layout);
		authCodeText = (TextView) findViewById(R.id.sales_slip_data_auth_code);
		dateText = (TextView) findViewById(R.id.sales_slip_data_date);
		statusText = (TextView) findViewById(R.id.sales_slip_data_status);
		amountText = (TextView) findViewById(R.id.sales_slip_data_amount);
		signatureLayout = (LinearLayout) findViewById(R.id.sales_slip_data_signature_layout);
		signatureImage = (ImageView) findViewById(R.id.sales_slip_data_signature_image);
		signatureVerifyImage = (ImageView) findViewById(R.id.sales_slip_data_signature_verify_image);
		signatureBtn = (Button) findViewById(R.id.sales_slip_data_signture_btn);
		buttonLayout=(LinearLayout) findViewById(R.id.sales_slip_button_layout);
		buttonLayout.setVisibility(View.GONE);
		signatureBtn.setVisibility(View.GONE);
		signatureImage.setVisibility(View.VISIBLE);
		signatureVerifyImage.setVisibility(View.VISIBLE);
	}

	private void initTitle() {
		((TextView) findViewById(R.id.title_text)).setText(R.string.sales_slip);
		((LinearLayout) findViewById(R.id.title_left_btn))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						ReceiptActivity.this.finish();
					}
				});
		// The right title area is the save action; the back button on the left just finishes the
		// activity.
		LinearLayout layout = (LinearLayout) findViewById(R.id.title_right_text_layout);
		layout.setVisibility(View.VISIBLE);
		layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog stays up until the worker posts its result, so this check stops a
				// second save from starting while one is running.
				if(!MessageUtil.isDialogShowing()){
					MessageUtil.showDialog(ReceiptActivity.this,false,false, null);
					new Thread(new Runnable() {
						
						@Override
						public void run() {
							FileOutputStream fos = null;
							try {
								// Capturing the long view is done off the UI thread; a missing or
								// recycled bitmap is regenerated from the current scroll view
								// contents.
								if (bitmap == null||bitmap.isRecycled()) {
									bitmap = FTPTool.getBitmapByView(scrollView);// 长图截屏截取的方法。
								}
								File file = new File(StorageHelper.getCameraDir(ReceiptActivity.this));
								// The file name comes from the current time, so each save normally
								// creates a new file; createNewFile runs only when that name is
								// not already taken.
								SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddhhmmssms",
										Locale.SIMPLIFIED_CHINESE);
								String fileName = file.getAbsolutePath() + "/" + sdf.format(new Date())
										+ ".jpg";
								File saveFile = new File(fileName);
								if(!saveFile.exists()){
									saveFile.createNewFile();
								}
								
								fos = new FileOutputStream(saveFile);
								// For PNG output the quality value 100 has no effect, since PNG is
								// lossless.
								bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
								fos.flush();
								runOnUiThread(new Runnable() {
									
									@Override
									public void run() {
										MessageUtil.dismissDialog();
										MessageUtil.showToast(ReceiptActivity.this, getString(R.string.sales_slip_save_succee));
									}
								});
								 
							} catch (Throwable t) {
								// Catching Throwable also covers out-of-memory errors from the
								// capture; the stream is closed, the dialog is dismissed and a
								// failure toast is shown on the UI thread.
								t.printStackTrace();
								if (fos != null) {
									try {
										fos.close();
									} catch (IOException e) {
										e.printStackTrace();
									}
								}
								runOnUiThread(new Runnable() {
									
									@Override
									public void run() {
										MessageUtil.dismissDialog();
										MessageUtil.showToast(ReceiptActivity.this, getString(R.string.sales_slip_save_fail));
									}
								});
							}
						}
					}).start();
				}
			}
		});
		((TextView) findViewById(R.id.title_right_text_layout_text))
				.setText(R.string.save);
	}

	private void initData() {
		// setData reads fields from this object directly, so a missing "infoBean" extra would
		// throw a NullPointerException there.
		PaymentDetail paymentDetail = (PaymentDetail) getIntent().getSerializableExtra("infoBean");
		setData(paymentDetail);
	}

	private void setData(PaymentDetail paymentDetail) {
		// Seven rows are always counted (merchant name, terminal, card, type, date, status,
		// amount), so the base is 135 + 7×70 = 625 dip; batch, voucher and auth code add 70 each
		// when present, and a signature adds 160, giving up to 995.
		height+=topHeight;
			// The merchant number row is always hidden and is not counted; the merchant name row
			// is counted even when the name is null.
			merchantNoLayout.setVisibility(View.GONE);
			height+=itemHeight;
			if (paymentDetail.merchantName != null) {
				merchantNameText.setText(paymentDetail.merchantName);
			}
		height+=itemHeight;
		if (paymentDetail.terminalNo != null) {
			termainalNoText.setText(paymentDetail.terminalNo);
		}
		height+=itemHeight;
		if (paymentDetail.cardNo != null) {
			cardNoText.setText(paymentDetail.cardNo);
		}
		// The transaction type and status are fixed strings rather than values taken from the
		// detail.
		transTypeText.setText(R.string.sales_slip_trans_type_);
		height+=itemHeight;
		if (paymentDetail.batchNo != null) {
			batchNoText.setText(paymentDetail.batchNo);
			batchNoLayout.setVisibility(View.VISIBLE);
			height+=itemHeight;
		} else {
			batchNoLayout.setVisibility(View.GONE);
		}

		if (paymentDetail.voucherNo != null) {
			voucherNoText.setText(paymentDetail.voucherNo);
			voucherNoLayout.setVisibility(View.VISIBLE);
			height+=itemHeight;
		} else {
			voucherNoLayout.setVisibility(View.GONE);
		}
		// The reference number row is always hidden and adds no height.
		refNoLayout.setVisibility(View.GONE);
		if (paymentDetail.authCode != null) {
			authCodeText.setText(paymentDetail.authCode);
			authCodeLayout.setVisibility(View.VISIBLE);
			height+=itemHeight;
		} else {
			authCodeLayout.setVisibility(View.GONE);
		}
		height+=itemHeight;
		if (paymentDetail.date != null) {
			dateText.setText(paymentDetail.date);
		}
		height+=itemHeight;
		statusText.setText(R.string.sales_slip_status_succee);

		height+=itemHeight;
		if (paymentDetail.amount != null) {
			amountText.setText(getString(R.string.sales_slip_amount_text,
					paymentDetail.amount));
		}

		// The signature block is used only for a non-empty URL; the image loads asynchronously
		// into signatureImage with "?h=200" appended, and 0 is passed for both the placeholder and
		// error images.
		if (paymentDetail.signatureUrl != null && !"".equals(paymentDetail.signatureUrl)) {
			height+=signHeight;
			signatureLayout.setVisibility(View.VISIBLE);
			ImageLoader imageLoader = new ImageLoader(
					ApplicationController.getInstance().getBitmapRequestQueue(),
					ApplicationController.getInstance().getImageCache());
			ImageLoader.ImageListener listener = ImageLoader.getImageListener(
					signatureImage, 0, 0);
			imageLoader.get(paymentDetail.signatureUrl+"?h=200", listener,
					10);
		} else {
			signatureLayout.setVisibility(View.GONE);
		}
		
		// The panel width is the screen width minus the dip border on both sides; for example, if
		// dipToPx(20) gives 60 px on a 1080 px screen, the width is 960 px.
		int width=displayMetrics.widthPixels-AppUtils.dipToPx(this, border)*2;
		LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(width, AppUtils.dipToPx(this, height));
		layoutParams.topMargin=AppUtils.dipToPx(this, border);
		layoutParams.leftMargin=AppUtils.dipToPx(this, border);
		layoutParams.rightMargin=AppUtils.dipToPx(this, border);
		layoutParams.bottomMargin=AppUtils.dipToPx(this, border);
		LogUtil.log("height:"+height);
		dataLayout.setLayoutParams(layoutParams);
		// The background is requested at the panel's size, but drawBitmap may round it up to whole
		// tiles.
		dataLayout.setBackground(new BitmapDrawable(drawBitmap(width,AppUtils.dipToPx(this, height))));
	}
	
	
	/**
	 * Paints the receipt background: a mint fill, the left and right edge images tiled down the
	 * sides, the bottom image tiled along the foot between tanWidth insets, the top image
	 * stretched across the header, and a white content rectangle.
	 */
	private Bitmap drawBitmap(int reqWidth, int reqHeight){
		  // 加载png图片  
        Bitmap topBitmap = ((BitmapDrawable)getResources().getDrawable(R.drawable.ds_xiaopiao_top_01)).getBitmap();  
        int topHeight=topBitmap.getHeight();
        int topWidth=topBitmap.getWidth();
        Bitmap leftBitmap= ((BitmapDrawable)getResources().getDrawable(R.drawable.ds_xiaopiao_yuandian_left)).getBitmap();
        int leftHeight=leftBitmap.getHeight();
        int leftWidth=leftBitmap.getWidth();
        Bitmap rightBitmap= ((BitmapDrawable)getResources().getDrawable(R.drawable.ds_xiaopiao_yuandian_right)).getBitmap();
        int rightWidth=rightBitmap.getWidth();
        Bitmap bottomBitmap= ((BitmapDrawable)getResources().getDrawable(R.drawable.ds_xiaopiao_sanjiao_end)).getBitmap();
        int bottomHeight=bottomBitmap.getHeight();
        int bottomWidth=bottomBitmap.getWidth();
        // A partial tile rounds the height up; for example, reqHeight 1000 with leftHeight 30
        // gives leftCount 33 and remainder 10, so reqHeight becomes 990 + 30 + bottomHeight.
        int leftCount=reqHeight/leftHeight;
        int bottomCount=(reqWidth-2*tanWidth)/bottomWidth;
        if(reqHeight%leftHeight>0){
        	reqHeight=leftCount*leftHeight+bottomHeight+leftHeight;
        }
        // For example, reqWidth 960 with bottomWidth 50 gives bottomCount (960-50)/50 = 18 and
        // 960%50 = 10, so reqWidth becomes 50 + 900 + 50 = 1000.
        if(reqWidth%bottomWidth>0){
        	reqWidth=tanWidth*2+bottomCount*bottomWidth+bottomWidth;
        }
        
        // ARGB_4444 uses half the memory of ARGB_8888 but has lower colour depth.
        Bitmap result = Bitmap.createBitmap(reqWidth, reqHeight,Bitmap.Config.ARGB_4444); 
        Canvas canvas = new Canvas();  
        canvas.setBitmap(result);
        Paint paint = new Paint();  
        canvas.drawRGB(221, 255, 248);
        // The <= bounds draw count+1 tiles, which fills the extra tile added when the size was
        // rounded up.
        for(int i=0;i<=leftCount; i++){
        	 canvas.drawBitmap(leftBitmap, 0, i*leftHeight, paint);
        	 canvas.drawBitmap(rightBitmap, reqWidth-rightWidth, i*leftHeight, paint);
        }
        for(int i=0;i<=bottomCount;i++){
        	 canvas.drawBitmap(bottomBitmap, tanWidth+i*bottomWidth, reqHeight-bottomHeight, paint);
        }
        
        // Three-slice draw: the outer 150 px of the top image on each side are copied unscaled and
        // the middle is stretched to reqWidth-300, so the corners keep their shape; this assumes
        // both widths exceed 300 px.
        canvas.drawBitmap(topBitmap, new Rect(0, 0, 150, topHeight),  
                new Rect(0, 0, 150, topHeight), paint); 
        canvas.drawBitmap(topBitmap, new Rect(150, 0, topWidth-150, topHeight),  
                new Rect(150, 0, reqWidth-150, topHeight), paint);
        canvas.drawBitmap(topBitmap, new Rect(topWidth-150, 0, topWidth, topHeight),  
                new Rect(reqWidth-150, 0, reqWidth, topHeight), paint);  
        
        paint.setColor(Color.WHITE);
        // The white area starts 100 dip down so the header decoration and the mint band stay
        // visible, and it stops inside the side tiles and above the bottom tiles.
        canvas.drawRect(new Rect(leftWidth,AppUtils.dipToPx(this, 100.0F),reqWidth-rightWidth,reqHeight-bottomHeight), paint);
       return result; 
	}
	
}
