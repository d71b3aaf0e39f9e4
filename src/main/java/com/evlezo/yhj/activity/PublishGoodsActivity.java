/*
 * Builds the goods publishing form: a draggable picture grid plus fields for code, name, price,
 * quantity, type and description. The grid adapter's list holds picture items, whose name is a
 * file path, and one add-button item marked selected. Results from the album (request 0), the code
 * scanner (1) and the camera (3) are merged into that list, with the add item put back last only
 * while fewer than maxPictures entries exist. Clicks, text changes and network responses are
 * handled by separate listener and callback classes built with this activity, which is why most
 * fields are package-visible. Back is checked against hasContent so a filled form asks before
 * leaving.
 */
package com.evlezo.yhj.activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlezo.yhj.R;
import com.evlezo.yhj.activity.adapter.PublishGoodsGridAdapter;
import com.evlezo.yhj.activity.base.BaseActivity;
import com.evlezo.yhj.activity.bean.CityBean;
import com.evlezo.yhj.activity.bean.SelectionBean;
import com.evlezo.yhj.activity.dialog.ItemHolder;
import com.evlezo.yhj.activity.dialog.MessageUtil;
import com.evlezo.yhj.activity.dialog2.DoubleButtonDialog;
import com.evlezo.yhj.activity.dialog2.ListDialog;
import com.evlezo.yhj.activity.widget.DragGridView;
import com.evlezo.yhj.goods.api.model.CategoryItem;
import com.evlezo.yhj.goods.api.model.CategoryListResult;
import com.evlezo.yhj.goods.api.model.GoodsInfo;
import com.evlezo.yhj.goods.api.model.ImageItem;
import com.evlezo.yhj.goods.api.model.ImageUploadResult;
import com.evlezo.yhj.goods.api.model.SingleValueResult;
import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.storage.StorageHelper;
import com.evlezo.yhj.image.AppUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * 发布页面
 */
public class PublishGoodsActivity extends BaseActivity {
	private DisplayMetrics metrics = new DisplayMetrics();
	DragGridView dragGridView;
	ListDialog baseDialog;
	CategoryItem selectedType;
	EditText codeEdit, nameEdit, priceEdit, numEdit, describeEdit;
	TextView typeView;
	private ImageView scanCodeButton;
	private int gridItemWidth;
	int gridItemHeight;
	int maxPictures = 12;
	PublishGoodsGridAdapter imageAdapter;
	private String photoPath;
	PhotoChoiceDialog photoChoiceDialog;
	int maxPrice = 1000000;
	CityBean addButtonItem;
	boolean fromActivityResult = false;// 是否以startActivityForResult方式启动
	DoubleButtonDialog exitDialog;
	ArrayList<CategoryItem> goodsTypes;
	GoodsInfo goodsBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		setContentView(R.layout.publish_goods_layout);
		// Read from the "isStartActivityResult" extra; false when the launcher did not set it.
		fromActivityResult = getIntent().getBooleanExtra("isStartActivityResult", false);
		initViews();
		initGridView();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void initViews() {
		initTitleBar();
		dragGridView = (DragGridView) findViewById(R.id.publish_goods_draggridview);
		codeEdit = (EditText) findViewById(R.id.publish_goods_code);
		scanCodeButton = (ImageView) findViewById(R.id.publish_goods_scan_code);
		scanCodeButton.setOnClickListener(scanClickListener);
		nameEdit = (EditText) findViewById(R.id.publish_goods_name);
		priceEdit = (EditText) findViewById(R.id.publish_goods_price);
		priceEdit.addTextChangedListener(priceWatcher);
		numEdit = (EditText) findViewById(R.id.publish_goods_num);
		typeView = (TextView) findViewById(R.id.publish_goods_type);
		typeView.setOnClickListener(typeClickListener);
		describeEdit = (EditText) findViewById(R.id.publish_goods_describe);
	}
	
	private View.OnClickListener scanClickListener = new PublishGoodsScanListener(PublishGoodsActivity.this);

	private void initTitleBar() {
		TextView titleText = (TextView) findViewById(R.id.title_text);
		titleText.setText(R.string.publish_goods);
		LinearLayout leftButton = (LinearLayout) findViewById(R.id.title_left_btn);
		leftButton.setOnClickListener(new PublishGoodsBackListener(PublishGoodsActivity.this));
		LinearLayout rightTextLayout = (LinearLayout) findViewById(R.id.title_right_text_layout);
		rightTextLayout.setVisibility(View.VISIBLE);
		rightTextLayout.setOnClickListener(rightClickListener);
		TextView textView = (TextView) findViewById(R.id.title_right_text_layout_text);
		textView.setText(getString(R.string.finish));
	}

	private void initGridView() {
		// The add button is a CityBean flagged selected, which is how hasContent and the result
		// handling tell it apart from real pictures; its position field carries the icon resource
		// rather than an index.
		addButtonItem = new CityBean();
		addButtonItem.setSelected(true);// 添加按钮
		addButtonItem.setPosition(R.drawable.add_photo);// 对应的图标
		gridItemHeight = metrics.heightPixels;
		// Four cells per row after 70dp of spacing, e.g. 1080px wide with 70dp at 210px gives
		// (1080 - 210) / 4 = 217 after integer division.
		gridItemWidth = (metrics.widthPixels - AppUtils.dipToPx(PublishGoodsActivity.this, 70)) / 4;
		imageAdapter = new PublishGoodsGridAdapter(PublishGoodsActivity.this, gridItemWidth, addClickListener,
				dragGridView);
		// Added first so an empty form shows only the add button, and the grid's add-button flag
		// is set to match.
		imageAdapter.addItem(addButtonItem);
		dragGridView.setContainAddBtn(true);
		dragGridView.setAdapter(imageAdapter);
		dragGridView.setOnItemClickListener(new PublishGoodsPictureItemClickListener(this));

		dragGridView.setOnTouchListener(new PublishGoodsGridTouchListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Cancelled or failed results change nothing.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 0:// 打开相册
				// Filled by PictureSelectActivity, which resets the holder to null when it starts,
				// so a null or empty list leaves the grid unchanged.
				ArrayList<SelectionBean> selectedImages = ItemHolder.getItems();
				// 更新适配器中的图片
				if (selectedImages != null && selectedImages.size() > 0) {
					ArrayList<CityBean> imageItems = imageAdapter.getItems();
					for (SelectionBean selectionBean : selectedImages) {
						CityBean cityBean = new CityBean();
						cityBean.setCityName(selectionBean.getLabel());
						cityBean.setSelected(false);
						// Only the first pass finds the add item; later passes remove nothing
						// because it is already gone.
						imageItems.remove(addButtonItem);// 去掉之前的添加按钮
						imageItems.add(cityBean);
					}
					// With maxPictures at 12: 9 pictures plus 2 picked makes 11, so the add item
					// returns as the 12th entry; 12 pictures leave it off and tell the grid it has
					// no add button.
					if (imageItems.size() < maxPictures) {
						imageItems.add(addButtonItem);
						dragGridView.setContainAddBtn(true);
					} else {
						dragGridView.setContainAddBtn(false);
					}
					imageAdapter.notifyDataSetChanged();
				}
				break;

			case 1:// 扫码
				// The scanner returns its text in the "result" extra; null leaves the code field
				// as it was.
				String code = data.getStringExtra("result");
				if (code != null) {
					codeEdit.setText(code);
				}
				break;

			case 3:// 拍照
				// photoPath was set by takePhoto just before the camera launched; the extension
				// test accepts .jpg or .png in lower or upper case, which the .png names built
				// there pass.
				if (photoPath != null && !"".equals(photoPath)) {
					if (!photoPath.contains(".jpg") && !photoPath.contains(".png") && !photoPath.contains(".PNG")
							&& !photoPath.contains(".JPG")) {// 如果不是图片格式
						MessageUtil.showToast(PublishGoodsActivity.this,
								getString(R.string.picture_select_prompt));
					} else {
						ArrayList<CityBean> imageItems = imageAdapter.getItems();
						CityBean cityBean = new CityBean();
						cityBean.setCityName(photoPath);
						cityBean.setSelected(false);
						imageItems.remove(addButtonItem);// 去掉之前的添加按钮
						imageItems.add(cityBean);
						// Same add-button rule as the album case: put back last only while under
						// maxPictures entries.
						if (imageItems.size() < maxPictures) {
							imageItems.add(addButtonItem);
							dragGridView.setContainAddBtn(true);
						} else {
							dragGridView.setContainAddBtn(false);
						}
						imageAdapter.notifyDataSetChanged();
					}
				}
				break;
			}
		}
	}

	private View.OnClickListener addClickListener = new PublishGoodsPictureRemoveListener(
			PublishGoodsActivity.this);

	private View.OnClickListener typeClickListener = new PublishGoodsTypeClickListener(PublishGoodsActivity.this);

	private TextWatcher priceWatcher = new PriceInputWatcher(PublishGoodsActivity.this);

	/**
	 * Returns true at the first non-empty input, checked in this order: any grid entry that is not
	 * the add button, then trimmed code, name, price and quantity text, a chosen type, and trimmed
	 * description; false only when all are empty. The ImageItem list serves only to count
	 * pictures.
	 */
	final boolean hasContent() {
		ArrayList<ImageItem> imageItems = new ArrayList<ImageItem>();
		ArrayList<CityBean> items = imageAdapter.getItems();
		if (items != null && items.size() > 0) {
			for (CityBean imageItem : items) {
				if (!imageItem.isSelected()) {// 不是添加按钮
					imageItems.add(new ImageItem());
				}
			}
		}
		if (imageItems.size() > 0) {
			return true;
		} else {
			String code = codeEdit.getText().toString().trim();
			if (code != null && !"".equals(code)) {
				return true;
			} else {
				String name = nameEdit.getText().toString().trim();
				if (name != null && !"".equals(name)) {
					return true;
				} else {
					String price = priceEdit.getText().toString().trim();
					if (price != null && !"".equals(price)) {
						return true;
					} else {
						String num = numEdit.getText().toString().trim();
						if (num != null && !"".equals(num)) {
							return true;
						} else {
							if (selectedType != null) {
								return true;
							} else {
								String describe = describeEdit.getText().toString().trim();
								if (describe != null && !"".equals(describe)) {
									return true;
								} else {
									return false;
								}
							}
						}
					}
				}
			}
		}
	}

	private View.OnClickListener rightClickListener = new PublishGoodsSubmitListener(PublishGoodsActivity.this);

	ResponseCallback<CategoryListResult> goodsCallback = new PublishGoodsTypeCallback(PublishGoodsActivity.this);
	ResponseCallback<ImageUploadResult> uploadCallback = new PublishGoodsResultCallback(PublishGoodsActivity.this);
	ResponseCallback<SingleValueResult> submitCallback = new PublishGoodsSubmitCallback(PublishGoodsActivity.this);
	AdapterView.OnItemClickListener itemClickListener = new PublishGoodsTypeItemClickListener(
			PublishGoodsActivity.this);

	/**
	 * 拍照选择dialog
	 */
	class PhotoChoiceDialog extends AlertDialog {
		final PublishGoodsActivity activity = PublishGoodsActivity.this;
		int selected = 0;

		public void setSelected(int selected) {
			this.selected = selected;
		}

		public PhotoChoiceDialog(Context context) {
			super(context, R.style.Dialog);
			this.setCanceledOnTouchOutside(true);
			// Touches above this line count as outside the sheet, e.g. 1920px tall with 170dp at
			// 510px puts it at 1410. The value survives because the field initializer below runs
			// before the constructor body.
			topBoundary = metrics.heightPixels - AppUtils.dipToPx(context, 170);
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.choose_picture_layout);
			TextView graph = (TextView) findViewById(R.id.choose_picture_photo_graph);
			graph.setOnClickListener(new PublishGoodsDialogCancelListener(PhotoChoiceDialog.this));
			TextView album = (TextView) findViewById(R.id.choose_picture_photo_album);
			album.setOnClickListener(new PublishGoodsDialogCameraListener(PhotoChoiceDialog.this));
			TextView cancel = (TextView) findViewById(R.id.choose_picture_photo_cancel);
			cancel.setOnClickListener(new PublishGoodsDialogDismissListener(PhotoChoiceDialog.this));
		}

		private int topBoundary = 0;

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			// Raw screen Y is compared, so the test does not depend on where the dialog window
			// sits.
			if (event.getRawY() < topBoundary) {
				dismiss();
			}
			return super.onTouchEvent(event);
		}
	}

	/**
	 * Names the output file in the camera directory from the current time with a .png suffix,
	 * remembers it in photoPath for request 3, deletes any existing file of that name, and asks a
	 * camera app to write there with a size limit of 1024 * 1024 = 1,048,576 bytes.
	 */
	final void takePhoto() {
		try {
			File file = new File(StorageHelper.getCameraDir(PublishGoodsActivity.this));
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddhhmmssms", Locale.SIMPLIFIED_CHINESE);
			String fileName = file.getAbsolutePath() + "/" + dateFormat.format(new Date()) + ".png";
			photoPath = fileName;
			File file2 = new File(fileName);
			if (file2.isFile()) {
				file2.delete();
			}
			Uri photoUri = Uri.fromFile(file2);

			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
			intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 1024 * 1024);
			startActivityForResult(intent, 3);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}

	private View.OnClickListener confirmClickListener = new PublishGoodsExitConfirmListener(
			PublishGoodsActivity.this);
	private View.OnClickListener cancelClickListener = new PublishGoodsDismissListener(PublishGoodsActivity.this);

	final void showExitDialog() {
		// Built once and reused; the isShowing check prevents a second show while it is already
		// up.
		if (exitDialog == null) {
			exitDialog = new DoubleButtonDialog(PublishGoodsActivity.this,
					getString(R.string.publish_goods_back_prompt), confirmClickListener, cancelClickListener);
		}
		if (!exitDialog.isShowing()) {
			exitDialog.show();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back on an empty form falls through to the default handling; with content it is
		// consumed, first closing an open photo choice dialog, otherwise asking to confirm exit.
		if (keyCode == KeyEvent.KEYCODE_BACK && hasContent()) {
			if (photoChoiceDialog != null && photoChoiceDialog.isShowing()) {
				photoChoiceDialog.dismiss();
			} else {
				showExitDialog();
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	int pictureCount = 0;
	int emptyCount = 0;
	int count = 0;
	int limit = 0;
	private String tempText = "";
	boolean isBusy = false;

}
