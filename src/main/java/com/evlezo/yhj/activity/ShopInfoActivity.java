/*
 * Shop profile editor that loads the shop's info through ShopManager and fills the photo, name,
 * address and description views. The user can pick a new photo, which goes through a 1:1 crop, and
 * can pick an address on a map screen. Results return through onActivityResult by request code: 0
 * reads an ItemHolder selection, 3 is the camera capture, 2 is the map, and 200 is the crop. The
 * title bar's finish button validates the name and address and copies the form into updateInfo. It
 * then either uploads the cropped photo via photoUploadListener or submits updateInfo directly via
 * submitListener.
 */
package com.evlezo.yhj.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlezo.yhj.R;
import com.evlezo.yhj.activity.bean.SelectionBean;
import com.evlezo.yhj.activity.base.ApplicationController;
import com.evlezo.yhj.activity.base.BaseActivity;
import com.evlezo.yhj.activity.dialog.ItemHolder;
import com.evlezo.yhj.activity.dialog.MessageUtil;
import com.evlezo.yhj.goods.api.model.ImageUploadResult;
import com.evlezo.yhj.shop.ShopManager;
import com.evlezo.yhj.order.model.MemberResponse;
import com.evlezo.yhj.order.model.ShopInfo;
import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.storage.StorageHelper;
import com.evlezo.yhj.image.AppUtils;
import com.evlezo.yhj.image.BitmapUtil;
import com.evlezo.yhj.volley.toolbox.ImageLoader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

@SuppressLint("CommitPrefEdits")
public class ShopInfoActivity extends BaseActivity implements View.OnClickListener{
	
	/**
	 * Value returned by fetchShopInfo in onCreate. Every use in this class checks it for null
	 * first.
	 */
	ShopInfo shopInfo;
	
	private ImageView photoView;
	private EditText nameEdit;
	private TextView addressView;
	private EditText describeEdit;
	
	/**
	 * Image path sent to the crop step, taken from the ItemHolder selection or the camera output
	 * file.
	 */
	private String photoPath;
	/**
	 * Target file for the camera capture. takePhoto sets it, and request code 3 reads it.
	 */
	private String photoFilePath;
	private PhotoPickerDialog photoDialog;
	
	/**
	 * Coordinates stay 0 until filled from shopInfo or the map result. A 0 in either one blocks
	 * saving.
	 */
	private double latitude;
	private double longitude;
	private String address;
	
	/**
	 * Rounded bitmap currently set as the photo view's background. This activity recycles it when
	 * it is replaced and on destroy.
	 */
	private Bitmap photoBitmap;
	/**
	 * PNG bytes of the latest successful crop. They are uploaded on save only if hasNewPhoto is
	 * also set.
	 */
	private byte[] photoBytes;
	
	/**
	 * Filled from the form on each save. It is passed straight to updateShop when no photo upload
	 * is needed.
	 */
	ShopInfo updateInfo = new ShopInfo();
	
	/**
	 * Screen metrics read in onCreate. PhotoPickerDialog uses them to place its tap-to-dismiss
	 * boundary.
	 */
	private DisplayMetrics displayMetrics = new DisplayMetrics();

	/**
	 * Set as soon as a path is chosen, before the crop result arrives, so it can be true while
	 * photoBytes is still null.
	 */
	private boolean hasNewPhoto = false;//是否上传了新照片
	
	private ResponseCallback<MemberResponse> shopInfoListener = new ShopInfoResponseHandler(this);
	
	ResponseCallback<ImageUploadResult> photoUploadListener = new ShopInfoUpdateHandler(this);
	
	ResponseCallback submitListener = new ShopSaveResponseHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_info_layout);
		
		// Metrics must be filled before any PhotoPickerDialog is built, because its constructor
		// derives bottomLimit from heightPixels.
		this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		
		initViews();
		
		// fillShopInfo immediately displays the value returned here. shopInfoListener is handed to
		// the same request for its response.
		shopInfo = ShopManager.getInstance().fetchShopInfo(shopInfoListener);
		
		fillShopInfo();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		try {
			// The background is cleared first so the view no longer draws the bitmap that is about
			// to be recycled.
			photoView.setBackgroundDrawable(null);
			if(photoBitmap != null && !photoBitmap.isRecycled()) {
				photoBitmap.recycle();
				photoBitmap = null;
			}
		}catch(Exception e) {
			e.printStackTrace();
		}
	}

	private void initViews() {
		initTitleBar();
		
		photoView = (ImageView)findViewById(R.id.shop_info_photo);
		photoView.setOnClickListener(this);
		
		nameEdit = (EditText)findViewById(R.id.shop_info_name);
		addressView = (TextView)findViewById(R.id.shop_info_address);
		addressView.setOnClickListener(this);
		describeEdit = (EditText)findViewById(R.id.shop_info_describe);
	}
	
	private void initTitleBar(){
		TextView titleTextView = (TextView) findViewById(R.id.title_text);
		titleTextView.setText(R.string.shop_info);
		
		LinearLayout leftButton = (LinearLayout)findViewById(R.id.title_left_btn);
		leftButton.setOnClickListener(new ShopInfoBackListener(this));
		
		LinearLayout rightButton = (LinearLayout)findViewById(R.id.title_right_text_layout);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setOnClickListener(this);
		TextView rightText = (TextView)findViewById(R.id.title_right_text_layout_text);
		rightText.setText(getString(R.string.finish));
	}
	
	/**
	 * Copies each non-empty field of shopInfo into its view and leaves the rest untouched. The
	 * address also seeds latitude, longitude and address, so an unchanged address passes the save
	 * check. Any exception is printed and ignored.
	 */
	final void fillShopInfo() {
		try {
			if(shopInfo != null) {
				if(shopInfo.name != null && !"".equals(shopInfo.name)) {
					nameEdit.setText(shopInfo.name);
					try {
						// Puts the cursor after the restored name.
						nameEdit.setSelection(shopInfo.name.length());
					}catch(Exception e) {
						e.printStackTrace();
					}
				}
				if(shopInfo.photoUrl != null && !"".equals(shopInfo.photoUrl)) {
					ImageLoader imageLoader = new ImageLoader(ApplicationController.getInstance().getBitmapRequestQueue(), ApplicationController.getInstance().getImageCache());
					ImageLoader.ImageListener listener = ImageLoader.getImageListener(photoView, 0, R.drawable.code_load_error);
					// Requests a 200x200 variant through query parameters. The listener shows no
					// placeholder (0) while loading and shows code_load_error on failure.
					imageLoader.get(shopInfo.photoUrl+"?w=200&h=200", listener, 10);
				}
				if(shopInfo.address != null && !"".equals(shopInfo.address)) {
					addressView.setText(shopInfo.address);
					latitude = shopInfo.latitude;
					longitude = shopInfo.longitude;
					address = shopInfo.address;
				}
				if(shopInfo.describe != null && !"".equals(shopInfo.describe)) {
					describeEdit.setText(shopInfo.describe);
				}
			}
		}catch(Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.shop_info_photo:
			try {
				// getCurrentFocus can return null. The resulting exception is caught, so only the
				// keyboard hide is skipped.
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);    
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
			}catch(Exception e) {
				e.printStackTrace();
			}
			// The dialog is created once and reused, and isShowing prevents a second show.
			if(photoDialog == null) {
				photoDialog = new PhotoPickerDialog(ShopInfoActivity.this);
			}
			if(!photoDialog.isShowing()) photoDialog.show();
			break;
		case R.id.shop_info_address:
			// The map opens only when a network is available; otherwise a toast explains why.
			if(AppUtils.isNetworkAvailable(this)){
				Intent intent = new Intent();
				intent.setClass(this, ShopAddressMapActivity.class);
				// Prefill uses shopInfo, not an address picked earlier in this session. It is
				// passed only when shopInfo has an address and both coordinates are positive;
				// otherwise the map opens with no extras.
				if(shopInfo != null && shopInfo.address != null && !"".equals(shopInfo.address) && shopInfo.longitude > 0.0 && shopInfo.latitude > 0.0) {
					intent.putExtra("lon", shopInfo.longitude);
					intent.putExtra("lat", shopInfo.latitude);
					intent.putExtra("name", shopInfo.name);
					intent.putExtra("address", shopInfo.address);
				}
				startActivityForResult(intent, 2);
			}else{
				MessageUtil.showToast(this,getString(R.string.shop_info_not_net_prompt));
			}
			break;
		case R.id.title_right_text_layout:
			// Taps are ignored while MessageUtil's dialog is up. The save below shows that dialog,
			// so a repeated tap during a save does nothing.
			if(!MessageUtil.isDialogShowing()) {
				String name = nameEdit.getText().toString().trim();
				if(name == null || "".equals(name)) {
					MessageUtil.showToast(this,	getString(R.string.shop_info_name_null_prompt));
					return;
				}
				// An address counts only with non-empty text and non-zero coordinates. For
				// example, a map result without lat yields 0 and is rejected here.
				if(address == null || "".equals(address) || latitude == 0 || longitude == 0) {
					MessageUtil.showToast(this,	getString(R.string.shop_info_address_hint));
					return;
				}
				String describe = describeEdit.getText().toString().trim();
				
				updateInfo.name = name;
				updateInfo.latitude = latitude;
				updateInfo.longitude = longitude;
				updateInfo.address = address;
				updateInfo.describe = describe == null ? "" : describe;
				
				try {
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);    
					imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
				}catch(Exception e) {
					e.printStackTrace();
				}
				MessageUtil.showDialog(this, false, false, null);
				
				// With cropped bytes, the photo is uploaded first via photoUploadListener.
				// Otherwise the existing photoUrl (null if shopInfo is null) is kept and
				// updateShop runs immediately. A picked photo whose crop failed leaves photoBytes
				// empty, so the old URL is reused.
				if(hasNewPhoto && photoBytes != null && photoBytes.length > 0) {
					ShopManager.getInstance().uploadImage(photoBytes, photoUploadListener);
				}else {
					updateInfo.photoUrl = shopInfo != null ? shopInfo.photoUrl : null;
					ShopManager.getInstance().updateShop(updateInfo, submitListener);
				}
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Chooser built from choose_picture_layout. Its three rows get listeners that receive this
	 * dialog, and a touch above bottomLimit closes it.
	 */
	class PhotoPickerDialog extends AlertDialog{
		
		final ShopInfoActivity shopInfoActivity = ShopInfoActivity.this;
		private int bottomLimit = 0;

		public PhotoPickerDialog(Context context) {
			super(context, R.style.Dialog);
			setCanceledOnTouchOutside(true);
			// The limit is the screen height minus 170dp. For example, if dipToPx returns 510 on a
			// 1920px screen, the limit is 1410.
			bottomLimit = displayMetrics.heightPixels - AppUtils.dipToPx(context, 170.0F);
		}

		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			this.setContentView(R.layout.choose_picture_layout);
			
			TextView photoGraphView = (TextView)findViewById(R.id.choose_picture_photo_graph);
			photoGraphView.setOnClickListener(new ShopPopupClearListener(this));
			TextView photoAlbumView = (TextView)findViewById(R.id.choose_picture_photo_album);
			photoAlbumView.setOnClickListener(new ShopPhotoClickListener(this));
			TextView cancelView = (TextView)findViewById(R.id.choose_picture_photo_cancel);
			cancelView.setOnClickListener(new ShopPopupDismissListener(this));
		}

		public boolean onTouchEvent(MotionEvent event) {
			// getRawY is screen-relative like heightPixels, so any touch above the bottom 170dp
			// band dismisses the dialog.
			if(event.getRawY() < bottomLimit) {
				this.dismiss();
			}
	        return super.onTouchEvent(event);
	    }
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK are ignored for every request code.
		if (resultCode == RESULT_OK) {
			ArrayList<SelectionBean> items = null;
			Intent intent = null;
			ByteArrayOutputStream baos = null;
			Uri uri = null;
			switch (requestCode) {
			// Takes the first selected item's label as a file path and sends it to the system crop
			// action. An empty or null list does nothing.
			case 0:
				try {
					items = ItemHolder.getItems();
					if (items != null && items.size() > 0) {
						hasNewPhoto = true;
						photoPath = items.get(0).getLabel();
						intent = new Intent();
						uri = Uri.fromFile(new File(photoPath));
						// The crop asks for a 1:1 square of 100x100 returned inline under data,
						// which case 200 reads.
						intent.setAction("com.android.camera.action.CROP");
						intent.setDataAndType(uri, "image/*");
						intent.putExtra("crop", "true");
						intent.putExtra("aspectX", 1);
						intent.putExtra("aspectY", 1);
						intent.putExtra("outputX", 100);
						intent.putExtra("outputY", 100);
						intent.putExtra("return-data", true);
						startActivityForResult(intent, 200);
					}
				} catch (Exception e) {
					e.printStackTrace();
					MessageUtil.showToast(this, getString(R.string.picture_select_prompt));
				}
				break;
			// Map result. A missing lat or lon defaults to 0, which the save check then rejects.
			case 2:
				if (data != null) {
					address = data.getStringExtra("address");
					latitude = data.getDoubleExtra("lat",0);
					longitude = data.getDoubleExtra("lon",0);
					addressView.setText(address);
				}
				break;
			case 3:	
				try {
					if(photoFilePath != null && !"".equals(photoFilePath)) {		
						// Accepts paths containing .jpg or .png in all-lower or all-upper case.
						// For example, .Jpg or .jpeg is refused with a toast.
						if(!photoFilePath.contains(".jpg") && !photoFilePath.contains(".png") && !photoFilePath.contains(".PNG") && !photoFilePath.contains(".JPG")) {
							MessageUtil.showToast(this, getString(R.string.picture_select_prompt));
							return;
						}
						hasNewPhoto = true;
						photoPath = photoFilePath;
						
						intent = new Intent();
						uri = Uri.fromFile(new File(photoPath));
						intent.setAction("com.android.camera.action.CROP");
						intent.setDataAndType(uri, "image/*");
						intent.putExtra("crop", "true");
						intent.putExtra("aspectX", 1);
						intent.putExtra("aspectY", 1);
						intent.putExtra("outputX", 100);
						intent.putExtra("outputY", 100);
						intent.putExtra("return-data", true);
						startActivityForResult(intent, 200);
					}
				}catch (Exception e) {
					e.printStackTrace();
					MessageUtil.showToast(this, getString(R.string.picture_select_prompt));
				}
				break;
			// Receives the cropped bitmap inline. A missing or recycled bitmap shows the error
			// toast and changes nothing.
			case 200:
				baos = new ByteArrayOutputStream();
				try {
					Bitmap bitmap = (Bitmap) data.getParcelableExtra("data");
					if (bitmap == null || bitmap.isRecycled()) {
						MessageUtil.showToast(this,
								getString(R.string.picture_select_prompt));
						return;
					}
					// The rounded copy is for display only. The uploaded bytes come from the
					// square crop itself.
					Bitmap newBitmap = BitmapUtil.roundCorners(bitmap, 10);
					if (newBitmap == null || newBitmap.isRecycled()) {
						MessageUtil.showToast(this,
								getString(R.string.picture_select_prompt));
					} else {
						// A null drawable or a non-BitmapDrawable throws here, and the catch shows
						// the error toast without updating the photo.
						BitmapDrawable bitmapDrawable = (BitmapDrawable) photoView
								.getDrawable();
						Bitmap currentBitmap = bitmapDrawable.getBitmap();
						photoView.setImageBitmap(null);
						// The shown bitmap is recycled only if it is the one this activity owns,
						// so a bitmap supplied by the image loader is left alone.
						if (currentBitmap != null && currentBitmap == photoBitmap && !currentBitmap.isRecycled()) {
							currentBitmap.recycle();
						}
						photoView.setBackgroundDrawable(null);
						
						if(photoBitmap != null && !photoBitmap.isRecycled()) {
							photoBitmap.recycle();
							photoBitmap = null;
						}
						photoBitmap = newBitmap;
						photoView.setBackgroundDrawable(new BitmapDrawable(newBitmap));
						photoView.setImageBitmap(null);
						
						// PNG is lossless, so the quality value 100 has no effect.
						bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
						photoBytes = baos.toByteArray();
					}
					// The original crop is recycled after compressing, even when rounding failed.
					bitmap.recycle();
				} catch (Exception e) {
					e.printStackTrace();
					MessageUtil.showToast(this,
							getString(R.string.picture_select_prompt));
				} finally {
					if (baos != null) {
						try {
							baos.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Starts the camera with request code 3, writing to a new timestamped .jpg in the camera
	 * directory. The path is kept in photoFilePath for the result. A missing camera app is caught
	 * and only printed.
	 */
	final void takePhoto() {
		Uri uri;
		try {
			File file = new File(StorageHelper.getCameraDir(this));
			SimpleDateFormat formatter = new SimpleDateFormat(
					"yyyyMMddhhmmssms", Locale.SIMPLIFIED_CHINESE);
			photoFilePath = file.getAbsolutePath() + "/"
					+ formatter.format(new Date()) + ".jpg";
			File fc = new File(photoFilePath);
			// Any existing file at the same path is removed before the capture.
			if(fc.isFile()) fc.delete();
			uri = Uri.fromFile(fc);
			Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
			intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			startActivityForResult(intent, 3);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Touches the activity receives hide the soft keyboard. A null focus is caught, and the event
	 * still goes to the default handling.
	 */
	public boolean onTouchEvent(MotionEvent event) 
    { 
        try {
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);    
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		}catch(Exception e) {
			e.printStackTrace();
		}
        return super.onTouchEvent(event); 
    } 
}
