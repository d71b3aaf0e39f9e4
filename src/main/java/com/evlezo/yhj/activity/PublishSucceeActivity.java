/*
 * Shows the just-published goods passed in the "goodsInfoBean" extra: the first image loaded
 * through ImageLoader at 100 by 100, the name, and the price with a yuan sign. The activity is its
 * own click listener for three targets, each of which starts the next screen with
 * FLAG_ACTIVITY_CLEAR_TOP and then finishes this one: the user's shop, quick payment for these
 * goods, or a fresh publish form.
 */
package com.evlezo.yhj.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlezo.yhj.R;
import com.evlezo.yhj.activity.base.BaseActivity;
import com.evlezo.yhj.goods.api.model.GoodsInfo;
import com.evlezo.yhj.shop.ShopManager;
import com.evlezo.yhj.image.AppUtils;
import com.evlezo.yhj.image.ImageLoader;

/**
 * 发布成功页面
 */
public class PublishSucceeActivity extends BaseActivity implements View.OnClickListener {
	private TextView shopText, nameText, priceText;
	ImageView productImage;
	private Button quickPayButton;
	private Button continueButton;
	private GoodsInfo goodsInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.publish_succee_layout);
		initViews();
		showGoodsInfo();
	}

	private void initViews() {
		initTitleBar();
		shopText = (TextView) findViewById(R.id.publish_succee_shop);
		shopText.setOnClickListener(PublishSucceeActivity.this);
		productImage = (ImageView) findViewById(R.id.publish_succee_image);
		nameText = (TextView) findViewById(R.id.publish_succee_name);
		priceText = (TextView) findViewById(R.id.publish_succee_price);
		quickPayButton = (Button) findViewById(R.id.publish_succee_quick_pay);
		quickPayButton.setOnClickListener(PublishSucceeActivity.this);
		continueButton = (Button) findViewById(R.id.publish_succee_continue);
		continueButton.setOnClickListener(PublishSucceeActivity.this);
	}

	private void initTitleBar() {
		TextView titleText = (TextView) findViewById(R.id.title_text);
		titleText.setText(R.string.publish_succee);
		LinearLayout leftButton = (LinearLayout) findViewById(R.id.title_left_btn);
		leftButton.setOnClickListener(new PublishSucceedBackListener(PublishSucceeActivity.this));
	}

	private void showGoodsInfo() {
		try {
			// Any exception here, such as an empty image list failing on get(0), is printed and
			// leaves the remaining views unfilled; a missing extra gives null and nothing is
			// shown.
			goodsInfo = (GoodsInfo) getIntent().getSerializableExtra("goodsInfoBean");
			if (goodsInfo != null) {
				// 展示商品信息
				String path = goodsInfo.images.get(0).imagePath;// 获取商品的图片地址
				String priceStr = goodsInfo.price;
				String name = goodsInfo.name;
				if (path != null && !"".equals(path)) {
					// A non-null return is shown at once; the callback object built with this
					// activity is handed to the loader along with the request.
					Bitmap bitmap = ImageLoader.getInstance().loadBitmap(path, new Point(100, 100),
							new PublishSucceedImageCallback(PublishSucceeActivity.this));
					if (bitmap != null) {
						productImage.setBackgroundDrawable(new BitmapDrawable(bitmap));
					}
				}

				nameText.setText(name);
				// The raw price string is passed through AppUtils.formatMoneyString before the
				// yuan sign is prefixed.
				priceText.setText("￥" + AppUtils.formatMoneyString(priceStr));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.publish_succee_shop: // 我的店铺
			intent.setClass(PublishSucceeActivity.this, MyShopActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			break;

		case R.id.publish_succee_quick_pay: // 快捷支付
			intent.setClass(PublishSucceeActivity.this, QuickPaymentActivity.class);
			// Stamps the current shop's id onto the goods before passing them on, so the payment
			// screen receives both under the same "goodsInfoBean" key.
			goodsInfo.shopId = ShopManager.getInstance().getShopInfo().id;
			intent.putExtra("goodsInfoBean", goodsInfo);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			break;

		case R.id.publish_succee_continue: // 继续发布
			// No extras are sent, so the publish form opens empty.
			intent.setClass(PublishSucceeActivity.this, PublishGoodsActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			break;

		}
	}

}
