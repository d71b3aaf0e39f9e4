/*
 * Shows the seller's own shop: a header with shop name and photo, two tabs (on sale and taken
 * down), and a search overlay. Each tab is backed by a fragment that is created on first use and
 * shares the activity's pull-to-refresh scroll view. A tab click or a returned result sets
 * tabIndex and calls showTabFragment, which creates or reuses the fragment, swaps it in through
 * showFragment2 and restyles the tabs. Resuming re-reads shop info from ShopManager, and
 * restarting reloads the visible tab; both are skipped while the search overlay is showing. The
 * back key closes the search overlay before leaving the screen.
 */
package com.evlezo.yhj.activity;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlezo.yhj.R;
import com.evlezo.yhj.activity.base.ApplicationController;
import com.evlezo.yhj.activity.base.BaseActivity;
import com.evlezo.yhj.activity.widget.MyShopSearchFragment;
import com.evlezo.yhj.activity.widget.SellerOfferFragment;
import com.evlezo.yhj.activity.widget.ShopOfferFragment;
import com.evlezo.yhj.shop.ShopManager;
import com.evlezo.yhj.order.model.ShopInfo;
import com.evlezo.yhj.volley.toolbox.ImageLoader;
import com.evlezo.yhj.widget.PullToRefreshScrollView;

@SuppressLint("NewApi")
public class MyShopActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout infoLayout;
	private LinearLayout offerLayout;
	private LinearLayout downLayout;

	private MyShopSearchFragment searchFragment;

	SellerOfferFragment offerFragment;// 在售
	ShopOfferFragment downFragment;// 下架

	private PullToRefreshScrollView refreshScrollView;

	private ImageView shopPhoto;
	private TextView shopName;

	private TextView offerText;
	private TextView downText;
	private ImageView offerImage;
	private ImageView downImage;
	private ImageView offerLine;
	private ImageView downLine;
	
	private ShopInfo shopInfo;

	/**
	 * 0 selects the on-sale tab and 1 the taken-down tab; showTabFragment treats any non-zero
	 * value as 1, while updateTabStyle changes nothing for values other than 0 and 1.
	 */
	int tabIndex = 0;
	/**
	 * Starts at -1 so it matches no tab until showTabFragment records the first one.
	 */
	private int lastTabIndex = -1;
	/**
	 * Set by onActivityResult; onRestart skips its reload while this is true and then always
	 * clears it.
	 */
	private boolean resultReturned = false;
	/**
	 * Starts as a fresh Fragment that is neither tab, so the first showFragment2 call never takes
	 * its early return.
	 */
	private Fragment currentFragment = new Fragment();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_layout);

		initViews();
		showTabFragment();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Only the tab that is currently selected is reloaded; the null checks cover a tab whose
		// fragment has not been created yet.
		if (!resultReturned && (searchFragment == null || searchFragment.isHidden())) {
			if (tabIndex == 0) {
				if (offerFragment != null)
					offerFragment.reload();
			} else {
				if (downFragment != null)
					downFragment.reload();
			}
		}
		resultReturned = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The header is refreshed from ShopManager only while the search overlay is hidden or was
		// never created.
		if (searchFragment == null || searchFragment.isHidden()) {
			shopInfo = ShopManager.getInstance().getShopInfo();
			refreshShopInfo();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	private void initViews() {
		initTitleBar();

		shopPhoto = (ImageView) findViewById(R.id.my_shop_photo);
		shopName = (TextView) findViewById(R.id.my_shop_name);
		refreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
		refreshScrollView.setOnRefreshListener(new MyShopRefreshListener(this));
		TextView cancelButton = (TextView) findViewById(R.id.my_shop_search_btn);
		cancelButton.setOnClickListener(new MyShopReloadClickListener(this));
		ImageView clearButton = (ImageView) findViewById(R.id.my_shop_search_img);
		clearButton.setOnClickListener(new MyShopRetryClickListener(this));
		ImageView scanButton = (ImageView) findViewById(R.id.my_shop_search_scan);
		scanButton.setOnClickListener(new MyShopScanCodeClickListener(this));

		infoLayout = (RelativeLayout) findViewById(R.id.my_shop_info);
		infoLayout.setOnClickListener(this);
		offerLayout = (LinearLayout) findViewById(R.id.my_shop_offer);
		downLayout = (LinearLayout) findViewById(R.id.my_shop_down);
		offerText = (TextView) findViewById(R.id.my_shop_offer_text);
		downText = (TextView) findViewById(R.id.my_shop_down_text);
		offerImage = (ImageView) findViewById(R.id.my_shop_offer_image);
		downImage = (ImageView) findViewById(R.id.my_shop_down_image);
		offerLine = (ImageView) findViewById(R.id.my_shop_offer_line);
		downLine = (ImageView) findViewById(R.id.my_shop_down_line);

		offerLayout.setOnClickListener(this);
		downLayout.setOnClickListener(this);
		// Styles tab 0 before onCreate shows its fragment, so the header and the content agree
		// from the start.
		updateTabStyle(tabIndex);
	}

	private void initTitleBar() {
		TextView textView = (TextView) findViewById(R.id.title_text);
		textView.setText(R.string.my_shop);
		LinearLayout backLayout = (LinearLayout) findViewById(R.id.title_left_btn);
		backLayout.setOnClickListener(new MyShopFinishListener(this));
		LinearLayout rightLayout = (LinearLayout) findViewById(R.id.title_right_text_layout);
		rightLayout.setVisibility(View.VISIBLE);
		rightLayout.setOnClickListener(new MyShopPublishClickListener(this));
		TextView rightText = (TextView) findViewById(R.id.title_right_text_layout_text);
		rightText.setText(getString(R.string.publish));
	}

	private void refreshShopInfo() {
		try {
			// A null shopInfo or name leaves the header as it is, and a null or empty photo URL
			// skips the image request.
			if (shopInfo != null) {
				if (shopInfo.name != null) {
					shopName.setText(shopInfo.name);
				}
				if (shopInfo.photoUrl != null && !"".equals(shopInfo.photoUrl)) {
					ImageLoader imageLoader = new ImageLoader(ApplicationController.getInstance().getBitmapRequestQueue(),
							ApplicationController.getInstance().getImageCache());
					// A default-image id of 0 leaves the view unchanged while the image loads; a
					// failed load shows the code_load_error drawable.
					ImageLoader.ImageListener listener = ImageLoader.getImageListener(shopPhoto, 0, R.drawable.code_load_error);
					// Asks for the photo at 200 by 200 by appending width and height query
					// parameters to the stored URL.
					imageLoader.get(shopInfo.photoUrl + "?w=200&h=200", listener, 10);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		try {
			switch (v.getId()) {
			case R.id.my_shop_info: {
				final Intent intent = new Intent();
				intent.setClass(this, ShopInfoActivity.class);
				startActivity(intent);
				break;
			}
			case R.id.my_shop_offer: {
				tabIndex = 0;
				// Clicking the tab that is already selected does nothing, because lastTabIndex
				// still equals tabIndex.
				if (lastTabIndex != tabIndex) {
					showTabFragment();
				}
				break;
			}
			case R.id.my_shop_down: {
				tabIndex = 1;
				if (lastTabIndex != tabIndex) {
					showTabFragment();
				}
				break;
			}
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * On the first visit to a tab this creates its fragment and gives it the shared scroll view
	 * and this activity. On later visits it reuses the fragment, then resets its sort and
	 * refreshes it after the fragment is shown and the tabs are restyled.
	 */
	private void showTabFragment() {
		try {
			boolean isRefresh = false;
			if (tabIndex == 0) // 在售
			{
				if (offerFragment == null) {
					offerFragment = new SellerOfferFragment();
					offerFragment.setPullToRefresh(refreshScrollView);
					offerFragment.setActivity(this);
				} else {
					isRefresh = true;
				}
				showFragment2(offerFragment);
				updateTabStyle(tabIndex);
				if (isRefresh) {
					offerFragment.resetSort();
					offerFragment.refresh();
				}
			} else // 下架
			{
				if (downFragment == null) {
					downFragment = new ShopOfferFragment();
					downFragment.setRefreshView(refreshScrollView);
					downFragment.setActivity(this);
				} else {
					isRefresh = true;
				}
				showFragment2(downFragment);
				updateTabStyle(tabIndex);
				if (isRefresh) {
					downFragment.resetSort();
					downFragment.refresh();
				}
			}
			// Recorded only after the switch succeeds; if an exception is caught, lastTabIndex
			// keeps its old value, so the same tab can be tried again.
			lastTabIndex = tabIndex;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void showFragment2(Fragment fragment) {
		// Re-selecting the fragment already shown starts no transaction; showTabFragment still
		// refreshes it.
		if (currentFragment == fragment) {
			return;
		}
		FragmentManager manager = this.getFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		// A fragment is added to the container the first time and only shown after that; the
		// previous fragment is hidden, not removed, so each tab keeps its state.
		if (!fragment.isAdded()) {
			transaction.hide(currentFragment).add(R.id.my_shop_fragment, fragment).commit();
		} else {
			transaction.hide(currentFragment).show(fragment).commit();
		}
		currentFragment = fragment;
	}

	public void toggleSearch(boolean isSearch) {
		// The search fragment is created once on first use and reused after that.
		if (searchFragment == null) {
			searchFragment = new MyShopSearchFragment();
		}
		FragmentManager manager = this.getFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		if (isSearch) // 搜索
		{
			// The first open adds the fragment; a later open shows it again and calls reset so the
			// previous search is cleared.
			if (!searchFragment.isAdded()) {
				transaction.add(R.id.my_shop_search_fragment, searchFragment).commit();
			} else {
				transaction.show(searchFragment).commit();
				searchFragment.reset();
			}
		} else if (searchFragment.isAdded()) {
			transaction.hide(searchFragment).commit();
		}
	}

	private void updateTabStyle(int index) {
		switch (index) {
		case 0: {
			offerText.setTextColor(getResources().getColor(R.color.red));
			downText.setTextColor(getResources().getColor(R.color.default_text));
			offerImage.setBackgroundResource(R.drawable.ds_shop_iocn_on_select);
			downImage.setBackgroundResource(R.drawable.ds_shop_iocn_down);
			offerLine.setBackgroundColor(getResources().getColor(R.color.red));
			downLine.setBackgroundColor(getResources().getColor(R.color.white));
			break;
		}
		case 1: {
			offerText.setTextColor(getResources().getColor(R.color.default_text));
			downText.setTextColor(getResources().getColor(R.color.red));
			offerImage.setBackgroundResource(R.drawable.ds_shop_iocn_on);
			downImage.setBackgroundResource(R.drawable.ds_shop_iocn_down_select);
			offerLine.setBackgroundColor(getResources().getColor(R.color.white));
			downLine.setBackgroundColor(getResources().getColor(R.color.red));
			break;
		}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent result) {
		// Set even for cancelled or empty results, so any return from a started activity
		// suppresses the next restart reload.
		resultReturned = true;
		if (resultCode == RESULT_OK && result != null) {
			switch (requestCode) {
			case 1:// 上下架
			{
				// For request 1, a "status" of "UP" switches to the on-sale tab and any other
				// non-empty status switches to the taken-down tab, closing the search overlay
				// first. A missing or empty status refreshes the current tab instead. Nothing
				// happens unless "isUpdate" is true.
				boolean update = result.getBooleanExtra("isUpdate", false);
				if (update) {
					String status = result.getStringExtra("status");
					if (status != null && !"".equals(status)) {
						if (searchFragment != null && searchFragment.isVisible())
							toggleSearch(false);
						if ("UP".equals(status)) {
							tabIndex = 0;
							showTabFragment();
						} else {
							tabIndex = 1;
							showTabFragment();
						}
					} else {
						if (tabIndex == 0) {
							offerFragment.refresh();
						} else {
							downFragment.refresh();
						}
					}
				}
				break;
			}
			case 2:// 查找
			{
				// For request 2, the search overlay is opened and given the returned "result"
				// string as its keyword when one is present.
				toggleSearch(true);
				String key = result.getStringExtra("result");
				if (key != null)
					searchFragment.setKeyword(key);
				break;
			}
			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, result);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes a visible search overlay and consumes the key; otherwise the default
		// handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK && searchFragment != null && searchFragment.isVisible()) {
			toggleSearch(false);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
