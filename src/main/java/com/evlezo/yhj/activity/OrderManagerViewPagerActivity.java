/*
 * Shows four order lists as pages of a ViewPager under four tabs and a search box, with indexes 0
 * to 3 mapping to the not-paid, not-sent, sent and all pages. loadOrders is the common load step:
 * it recolors the tabs, resets all four pages and runs the trimmed search text on the chosen page
 * only, then records that index in lastIndex and selectedIndex. Tab clicks and incoming intents
 * only move the pager, which leaves the reaction to the page change listener registered in
 * initPages. When the user comes back to the screen, three flags set by onActivityResult,
 * onNewIntent and onRestart decide in onResume whether the current page is refreshed.
 */
package com.evlezo.yhj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlezo.yhj.R;
import com.evlezo.yhj.activity.base.BaseActivity;
import com.evlezo.yhj.activity.dialog.MessageUtil;
import com.evlezo.yhj.activity.widget.BaseLayout;
import com.evlezo.yhj.activity.widget.OrderManagerAllLayout;
import com.evlezo.yhj.activity.widget.OrderManagerNotPayLayout;
import com.evlezo.yhj.activity.widget.OrderManagerNotSendLayout;
import com.evlezo.yhj.activity.widget.OrderManagerSendLayout;

import java.util.ArrayList;

public class OrderManagerViewPagerActivity extends BaseActivity implements View.OnClickListener {
	
	private ViewPager viewPager;
	private LinearLayout notPaymentLayout;
	private TextView notPaymentText;
	private ImageView notPaymentImage;
	private LinearLayout notSendLayout;
	private TextView notSendText;
	private ImageView notSendImage;
	private LinearLayout sendLayout;
	private TextView sendText;
	private ImageView sendImage;
	private LinearLayout allLayout;
	private TextView allText;
	private ImageView allImage;
	/**四个页卡的内容*/
	private BaseLayout notSendPage, notPayPage, sendPage, allPage;
	private TextView searchSubmitText;
	private ImageView searchScanImage;
	EditText searchEdit;
	ImageView searchDeleteImage;
	/**
	 * Set by onActivityResult on any RESULT_OK. While set, onNewIntent ignores an incoming index
	 * and the refresh after a restart is skipped. onResume clears it.
	 */
	private boolean returningFromResult;
	/** Set by onRestart, so that onResume, which runs after any result, does the refresh. */
	private boolean restarted;
	private DisplayMetrics metrics = new DisplayMetrics();
	/**
	 * Index last passed to loadOrders; onClick compares against it, so tapping the tab already
	 * shown does not move the pager.
	 */
	private int lastIndex;
	/**
	 * Index of the tab asked for, 0 to 3; onClick and onNewIntent set it before the pager moves,
	 * and loadOrders sets it again once the page is loaded.
	 */
	int selectedIndex;
	/**
	 * Set by onNewIntent when it moved the pager to a new index, so that onResume does not run a
	 * refresh on top of that page switch; onResume clears it.
	 */
	private boolean pendingPageSwitch = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_manager_viewpager_layout);
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		Intent infoSource = getIntent();
		if (infoSource != null) {
			// A missing "index" extra opens page 0.
			selectedIndex = infoSource.getIntExtra("index", 0);
		}
		// initViews must run first, because initPages calls loadOrders, which reads searchEdit and
		// the tab views that initViews looks up.
		initViews();
		initPages();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// -1 stands for no index given, since page indexes are 0 to 3.
		int inputIndex = -1;
		if (intent != null) {
			inputIndex = intent.getIntExtra("index", -1);
		}
		try {
			// The index is ignored while coming back from a RESULT_OK result, or when it matches
			// the page already selected. Example: with selectedIndex 0, an intent with index 2
			// sets selectedIndex to 2, moves the pager and sets pendingPageSwitch, so the onResume
			// that follows does not also refresh.
			if (!returningFromResult && inputIndex != -1 && inputIndex != selectedIndex) {
				selectedIndex = inputIndex;
				viewPager.setCurrentItem(selectedIndex);
				pendingPageSwitch = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Overwrites the extra with -1, the same value that means no index above.
		intent.putExtra("index", -1);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Only a restart, not the first start, lets onResume refresh, so the load already done in
		// onCreate is not repeated.
		restarted = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (restarted) {
			// The current page is refreshed in place only when neither a result nor a page switch
			// from onNewIntent is being handled. getPage returns null for an index outside 0 to 3.
			if (!returningFromResult && !pendingPageSwitch) {
				BaseLayout page = getPage(selectedIndex);
				page.refresh();
			}
			pendingPageSwitch = false;
			restarted = false;
		}
		// Cleared on every resume, so a result affects only the resume that directly follows it.
		returningFromResult = false;
	}

	private void initViews() {
		initTitle();
		searchSubmitText = (TextView) findViewById(R.id.order_manager_search_submit);
		searchSubmitText.setOnClickListener(this);
		searchEdit = (EditText) findViewById(R.id.order_manager_search_edit);
		// Key presses and text changes in the search box are handled by separate listener classes
		// that are given this activity.
		searchEdit.setOnKeyListener(searchKeyListener);
		searchDeleteImage = (ImageView) findViewById(R.id.order_manager_search_delete);
		searchEdit.addTextChangedListener(searchTextWatcher);
		searchScanImage = (ImageView) findViewById(R.id.order_manager_search_scan);
		searchScanImage.setOnClickListener(this);
		searchDeleteImage.setOnClickListener(this);
		notPaymentLayout = (LinearLayout) findViewById(R.id.order_manager_not_payment_layout);
		notPaymentLayout.setOnClickListener(this);
		// All four tabs and the pager share the single tabTouchListener instance.
		notPaymentLayout.setOnTouchListener(tabTouchListener);
		notPaymentText = (TextView) findViewById(R.id.order_manager_not_payment_text);
		notPaymentImage = (ImageView) findViewById(R.id.order_manager_not_payment_image);
		notSendLayout = (LinearLayout) findViewById(R.id.order_manager_not_send_orders_layout);
		notSendLayout.setOnClickListener(this);
		notSendLayout.setOnTouchListener(tabTouchListener);
		notSendText = (TextView) findViewById(R.id.order_manager_not_send_orders_text);
		notSendImage = (ImageView) findViewById(R.id.order_manager_not_send_orders_image);
		sendLayout = (LinearLayout) findViewById(R.id.order_manager_send_layout);
		sendLayout.setOnClickListener(this);
		sendLayout.setOnTouchListener(tabTouchListener);
		sendText = (TextView) findViewById(R.id.order_manager_send_text);
		sendImage = (ImageView) findViewById(R.id.order_manager_send_image);
		allLayout = (LinearLayout) findViewById(R.id.order_manager_all_layout);
		allLayout.setOnClickListener(this);
		allLayout.setOnTouchListener(tabTouchListener);
		allText = (TextView) findViewById(R.id.order_manager_all_text);
		allImage = (ImageView) findViewById(R.id.order_manager_all_image);
		viewPager = (ViewPager) findViewById(R.id.order_manager_viewPager);
		viewPager.setOnTouchListener(tabTouchListener);
	}
	
	/**
	 * 初始化导航标题
	 */
	private void initTitle() {
		TextView titleText = (TextView) findViewById(R.id.title_text);
		titleText.setText(R.string.order_manager);
		LinearLayout backLayout = (LinearLayout) findViewById(R.id.title_left_btn);
		backLayout.setOnClickListener(new TitleBackClickListener(this));
	}
	
	/**
	 * 子页面
	 */
	private void initPages() {
		// The order of this list fixes the index mapping used everywhere else: 0 not paid, 1 not
		// sent, 2 sent, 3 all. getPage and the cases in updateTabColors must follow the same
		// order.
		ArrayList<BaseLayout> viewList = new ArrayList<BaseLayout>();
		notSendPage = new OrderManagerNotSendLayout(null, this);
		notPayPage = new OrderManagerNotPayLayout(null, this);
		sendPage = new OrderManagerSendLayout(null, this);
		allPage = new OrderManagerAllLayout(null, this);
		viewList.add(notPayPage);
		viewList.add(notSendPage);
		viewList.add(sendPage);
		viewList.add(allPage);
		LayoutPagerAdapter adapter = new LayoutPagerAdapter(viewList);
		viewPager.setAdapter(adapter);
		// The starting page is loaded directly here, after the adapter is attached. The listener
		// comes after, so that moving to a starting page other than 0 does not load it twice.
		viewPager.setCurrentItem(selectedIndex);
		adapter.notifyDataSetChanged();
		loadOrders(selectedIndex);
		viewPager.setOnPageChangeListener(pageChangeListener);
	}
	
	/**
	 * Maps a pager index to its page in the order used by initPages; any other index returns null.
	 */
	private BaseLayout getPage(int index) {
		BaseLayout target = null;
		switch (index) {
		case 0:
			target = notPayPage;
			break;
		case 1:
			target = notSendPage;
			break;
		case 2:
			target = sendPage;
			break;
		case 3:
			target = allPage;
			break;
		default:
			break;
		}
		return target;
	}
	
	/**
	 * ViewPager适配器
	 */
	public class LayoutPagerAdapter extends PagerAdapter {
		/**
		 * The four prebuilt BaseLayout views are both the page views and their keys, so the same
		 * objects are added and removed as the pager scrolls and are never rebuilt.
		 */
		private ArrayList<BaseLayout> pages;

		public LayoutPagerAdapter(ArrayList<BaseLayout> ps) {
			pages = ps;
		}

		@Override
		public int getCount() {
			return pages.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Identity check, since instantiateItem returns the view itself as the key.
			return arg0 == arg1;
		}

		@Override
		public int getItemPosition(Object object) {
			// PagerAdapter's default reports every page as unchanged, so notifyDataSetChanged does
			// not rebuild pages that already exist.
			return super.getItemPosition(object);
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(pages.get(position), 0);
			// Returns the stored page view as its own key, which isViewFromObject then matches.
			return pages.get(position);
		}
	}

	/**
	 * Loads one tab: the tab colors change first, then all four pages are reset and only page idx
	 * is searched. Example: idx 2 with "abc" in the box resets every page and calls
	 * sendPage.search("abc"). Any exception is printed and swallowed; if it happens before the
	 * last two assignments, lastIndex and selectedIndex keep their old values.
	 */
	final void loadOrders(int idx) {
		try {
			String keyword = searchEdit.getText().toString().trim();
			updateTabColors(idx);
			notPayPage.reset();
			notSendPage.reset();
			sendPage.reset();
			allPage.reset();
			BaseLayout page = getPage(idx);
			page.search(keyword);
			lastIndex = idx;
			selectedIndex = idx;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Highlights the selected tab: its text and indicator turn red, while the other tabs get the
	 * default text color and a white indicator. An index outside 0 to 3 leaves all colors as they
	 * are.
	 */
	private void updateTabColors(int index) {
		switch (index) {
		case 0:
			notPaymentText.setTextColor(getResources().getColor(R.color.red));
			notSendText.setTextColor(getResources().getColor(R.color.default_text));
			sendText.setTextColor(getResources().getColor(R.color.default_text));
			allText.setTextColor(getResources().getColor(R.color.default_text));
			notPaymentImage.setBackgroundColor(getResources().getColor(R.color.red));
			notSendImage.setBackgroundColor(getResources().getColor(R.color.white));
			sendImage.setBackgroundColor(getResources().getColor(R.color.white));
			allImage.setBackgroundColor(getResources().getColor(R.color.white));
			break;
		case 1:
			notPaymentText.setTextColor(getResources().getColor(R.color.default_text));
			notSendText.setTextColor(getResources().getColor(R.color.red));
			sendText.setTextColor(getResources().getColor(R.color.default_text));
			allText.setTextColor(getResources().getColor(R.color.default_text));
			notPaymentImage.setBackgroundColor(getResources().getColor(R.color.white));
			notSendImage.setBackgroundColor(getResources().getColor(R.color.red));
			sendImage.setBackgroundColor(getResources().getColor(R.color.white));
			allImage.setBackgroundColor(getResources().getColor(R.color.white));
			break;
		case 2:
			notPaymentText.setTextColor(getResources().getColor(R.color.default_text));
			notSendText.setTextColor(getResources().getColor(R.color.default_text));
			sendText.setTextColor(getResources().getColor(R.color.red));
			allText.setTextColor(getResources().getColor(R.color.default_text));
			notPaymentImage.setBackgroundColor(getResources().getColor(R.color.white));
			notSendImage.setBackgroundColor(getResources().getColor(R.color.white));
			sendImage.setBackgroundColor(getResources().getColor(R.color.red));
			allImage.setBackgroundColor(getResources().getColor(R.color.white));
			break;
		case 3:
			notPaymentText.setTextColor(getResources().getColor(R.color.default_text));
			notSendText.setTextColor(getResources().getColor(R.color.default_text));
			sendText.setTextColor(getResources().getColor(R.color.default_text));
			allText.setTextColor(getResources().getColor(R.color.red));
			notPaymentImage.setBackgroundColor(getResources().getColor(R.color.white));
			notSendImage.setBackgroundColor(getResources().getColor(R.color.white));
			sendImage.setBackgroundColor(getResources().getColor(R.color.white));
			allImage.setBackgroundColor(getResources().getColor(R.color.red));
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.order_manager_search_submit:
		{
			String keyword = searchEdit.getText().toString().trim();
			// An empty trimmed keyword shows the search hint as a toast instead of searching;
			// otherwise the current tab is reloaded with the keyword.
			if (keyword == null || "".equals(keyword)) {
				MessageUtil.showToast(this, getString(R.string.order_manager_search_hint));
			} else {
				loadOrders(selectedIndex);
			}
		}
			break;
		case R.id.order_manager_search_delete:
			// setText notifies searchTextWatcher like any other text change.
			searchEdit.setText("");
			break;
		case R.id.order_manager_search_scan:
			// Request code 1 is the one onActivityResult reads the scanned text for.
			startActivityForResult(new Intent(this, ScanCodeActivity.class), 1);
			break;
		case R.id.order_manager_not_payment_layout:
			// Each tab click records the new index but moves the pager only when it differs from
			// lastIndex; tapping the tab already loaded does nothing more.
			selectedIndex = 0;
			if (lastIndex != selectedIndex){
				viewPager.setCurrentItem(selectedIndex);
			}
			break;
		case R.id.order_manager_not_send_orders_layout:
			selectedIndex = 1;
			if (lastIndex != selectedIndex) {
				viewPager.setCurrentItem(selectedIndex);
			}
			break;
		case R.id.order_manager_send_layout:
			selectedIndex = 2;
			if (lastIndex != selectedIndex) {
				viewPager.setCurrentItem(selectedIndex);
			}
			break;
		case R.id.order_manager_all_layout:
			selectedIndex = 3;
			if (lastIndex != selectedIndex) {
				viewPager.setCurrentItem(selectedIndex);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Field initializers run when the activity object is constructed, so these listeners exist
	 * before onCreate registers them in initViews and initPages.
	 */
	private View.OnKeyListener searchKeyListener = new OrderManagerSearchKeyListener(this);
	private View.OnTouchListener tabTouchListener = new TabTouchListener(this);
	private TextWatcher searchTextWatcher = new OrderManagerSearchTextWatcher(this);
	
	/**
	 * ViewPager的页面更改监听器
	 */
	private ViewPager.OnPageChangeListener pageChangeListener = new OrderManagerPageChangeListener(this);
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any successful result, whatever its request code, sets returningFromResult. The next
		// onNewIntent then ignores its index, and onResume skips its refresh.
		if (resultCode == RESULT_OK) {
			try {
				returningFromResult = true;
				if (requestCode == 1 && data != null) {
					String text = data.getStringExtra("result");
					if (text != null) {
						// The scanned text only fills the search box, with the cursor placed at
						// the end; no search starts here, though setText does notify
						// searchTextWatcher.
						searchEdit.setText(text);
						searchEdit.setSelection(text.length());
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
}
