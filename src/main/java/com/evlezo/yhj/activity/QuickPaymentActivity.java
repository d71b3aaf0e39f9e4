/*
 * Runs a quick-checkout screen that groups the selected goods into parcels, one per shop, and
 * takes an amount to pay before it submits an order. Goods enter selectedGoods in three ways: from
 * the launching intent, from the search fragment through hiddenFragment, and from the publish
 * screen through onActivityResult. Each of these later reaches refreshParcels, which rebuilds
 * goodsByShop, the parcel views, the running sums and the default amount. The account's own shop,
 * when it has goods, becomes parcel 1, and other shops follow in the order they first appear. On
 * submit, the amount must be positive and at least the sum for other shops before TradeApi is
 * called with orderCallback.
 */
package com.evlezo.yhj.activity;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evlezo.yhj.R;
import com.evlezo.yhj.activity.base.BaseActivity;
import com.evlezo.yhj.activity.dialog.MessageUtil;
import com.evlezo.yhj.activity.dialog2.DoubleButtonDialog;
import com.evlezo.yhj.activity.adapter.QuickPaymentAdapter;
import com.evlezo.yhj.activity.widget.GoodsSearchFragment;
import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.goods.api.model.GoodsInfo;
import com.evlezo.yhj.order.api.TradeApi;
import com.evlezo.yhj.api.order.model.GoodsDetailResult;
import com.evlezo.yhj.api.order.model.OrderPayload;
import com.evlezo.yhj.shop.ShopManager;
import com.evlezo.yhj.image.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 
 * @类描述：快速收银设置
 */
public class QuickPaymentActivity extends BaseActivity implements View.OnClickListener {

	/** 支付金额输入框 */
	EditText moneyInput;
	/** 选择商品框体 */
	private RelativeLayout selectLayout;
	/** 发布商品框体 */
	private LinearLayout titleRightLayout;
	private Button submitButton;

	/**
	 * Container that refreshParcels empties and refills; each parcel view added to it is followed
	 * by a 15dp spacer view.
	 */
	private LinearLayout parcelsLayout;

	/** 商品搜索视图 */
	private GoodsSearchFragment searchFragment;

	/** 当前用户ID */
	String accountId;

	/**
	 * Holds the selection itself; goodsByShop, parcelIndexes, parcelMoneyViews and the parcel
	 * views are all derived from it on every refresh.
	 */
	ArrayList<GoodsInfo> selectedGoods = new ArrayList<GoodsInfo>();

	/** 以商铺id为KEY,商品对象为值的集合 */
	Map<String, ArrayList<GoodsInfo>> goodsByShop = new HashMap<String, ArrayList<GoodsInfo>>();

	/**
	 * Replaced with a new OrderPayload on every submit tap, so goods from an earlier attempt are
	 * not carried over.
	 */
	private OrderPayload order;

	/** 商品金额合计 */
	private double totalMoney;

	/**
	 * Keys are shop IDs and values are the parcel numbers shown in the headers; hiddenFragment
	 * uses them in the per-shop limit message.
	 */
	private Map<String, Integer> parcelIndexes = new HashMap<String, Integer>();// 包裹ID和index之间的关联

	/** 所有不是自己商铺的商品的金额合计 */
	double otherShopsMoney;

	/** 交易金额最大值 */
	double maxMoney = 20000000;
	/** 一个商铺中商品的数量的最大值 */
	private int maxItemsPerShop = 20;
	/** 商铺数量最大值 */
	private int maxShops = 5;

	/** 滚动面板 */
	private ScrollView scrollView;

	/** 包裹ID为KEY, 金额视图为值的Map */
	Map<String, TextView> parcelMoneyViews = new HashMap<String, TextView>();

	ResponseCallback<com.evlezo.yhj.goods.api.model.GoodsDetailResult> goodsCallback = new GoodsDetailsResponseHandler(
			this);

	DoubleButtonDialog confirmDialog;

	View.OnClickListener confirmOkListener = new QuickPaymentConfirmOkListener(
			this);

	View.OnClickListener confirmCancelListener = new QuickPaymentConfirmCancelListener(
			this);

	/** 当前操作的对象 */
	GoodsInfo currentGoods;

	/**
	 * Passed with a shop ID to each QuickPaymentAdapter created in addParcel; PaymentAmountUpdater
	 * is the instance used here.
	 */
	public interface ItemCallback {
		void onShopSelected(String shopID);
	}

	/**
	 * Attached to moneyInput in initViews, so it also sees text set by refreshParcels and
	 * onRestart.
	 */
	private TextWatcher moneyWatcher = new QuickPaymentPriceWatcher(this);

	/**
	 * Parcels are not built here; onResume, which follows onCreate, runs refreshParcels.
	 * showSearchFragment(false) only creates the fragment, because it is not yet added and nothing
	 * is committed.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quick_payment_layout);
		initViews();
		initData();
		showSearchFragment(false);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Clears the amount; the onResume that follows refills it from the totals when any goods
		// are selected.
		moneyInput.setText("");
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshParcels();
	}

	/**
	 * 
	 * @功能描述: 初始化界面
	 */
	private void initViews() {
		initTitle();
		moneyInput = (EditText) findViewById(R.id.quick_payment_money);
		moneyInput.addTextChangedListener(moneyWatcher);
		selectLayout = (RelativeLayout) findViewById(R.id.quick_payment_select_layout);
		selectLayout.setOnClickListener(this);
		submitButton = (Button) findViewById(R.id.quick_payment_submit);
		submitButton.setOnClickListener(this);
		scrollView = (ScrollView) findViewById(R.id.quick_payment_scroll);
		parcelsLayout = (LinearLayout) findViewById(R.id.quick_payment_parcels_layout);
	}

	/**
	 * The left title button gets QuickPaymentSubmitListener, while the right publish button is
	 * handled by onClick.
	 */
	private void initTitle() {
		((TextView) findViewById(R.id.title_text))
				.setText(R.string.quick_payment);
		((LinearLayout) findViewById(R.id.title_left_btn)).setOnClickListener(
				new QuickPaymentSubmitListener(this));
		titleRightLayout = (LinearLayout) findViewById(R.id.title_right_text_layout);
		titleRightLayout.setVisibility(View.VISIBLE);
		titleRightLayout.setOnClickListener(this);
		((TextView) findViewById(R.id.title_right_text_layout_text))
				.setText(getString(R.string.publish));
	}

	/**
	 * 
	 * @功能描述: 初始化对象数据
	 */
	private void initData() {
		// 获取用户信息
		accountId = ShopManager.getInstance().getShopInfo().id;
		// accountId, taken from ShopManager, decides which parcel counts as the user's own and so
		// whether the amount is editable.
		GoodsInfo goodsInfoBean = (GoodsInfo) getIntent().getSerializableExtra(
				"goodsInfoBean");
		// Goods passed in the intent start the selection with a count of 1.
		if (goodsInfoBean != null) {
			goodsInfoBean.count = 1;
			selectedGoods.add(goodsInfoBean);
		}
	}

	/**
	 * 
	 * @功能描述: 初始化收银包裹
	 */
	final void refreshParcels() {
		// Rebuilds everything from selectedGoods; any exception is printed and leaves the screen
		// partly built.
		try {
			goodsByShop.clear();
			parcelIndexes.clear();
			parcelMoneyViews.clear();
			parcelsLayout.removeAllViews();
			boolean isExsitMyParcel = false;
			// Both sums are reset because addParcel adds into them with +=.
			totalMoney = 0;
			otherShopsMoney = 0;
			// 初始化包裹，先定位滚动条的位置，在恢复位置
			int positon = scrollView.getTop();
			// 用于存放非自己商铺的包裹ID
			ArrayList<String> parcelOtherShopIds = new ArrayList<String>();
			// With an empty selection the views stay cleared, and the amount text and its enabled
			// state are left as they were.
			if (selectedGoods.size() > 0) {
				// 组合每个商铺的货物
				for (GoodsInfo gg : selectedGoods) {
					if (gg != null) {
						// 如果当前商铺有其他商品，则添加到相同商铺中
						if (goodsByShop.containsKey(gg.shopId)) {
							goodsByShop.get(gg.shopId).add(gg);
						} else {
							// 如果当前商铺没有其他商品，新建商铺集合
							ArrayList<GoodsInfo> shopGoods = new ArrayList<GoodsInfo>();
							shopGoods.add(gg);
							goodsByShop.put(gg.shopId, shopGoods);
							// Other shop IDs are recorded only when the shop is first seen, which
							// keeps the order of selectedGoods; iterating the HashMap would not
							// keep it.
							if (!gg.shopId.equals(accountId)) {
								parcelOtherShopIds.add(gg.shopId);
							}
						}
					}
				}
				// 判断是否需要隐藏包裹头部
				boolean isSingleShop = false;
				// A single parcel hides its header in addParcel.
				if (goodsByShop.size() == 1) {
					isSingleShop = true;
				}
				// 包含
				int otherShopStartIndex = 1;
				// Numbering example: with goods from the own shop A and from shops B and C, A is
				// parcel 1, B is 2 and C is 3; without A, B is 1 and C is 2.
				if (goodsByShop.containsKey(accountId)) {
					ArrayList<GoodsInfo> temp = goodsByShop.get(accountId);
					if (temp != null && temp.size() > 0) {
						isExsitMyParcel = true;
						addParcel(temp, 1, isSingleShop, false);
						otherShopStartIndex = 2;
					}
				}
				if (parcelOtherShopIds.size() > 0) {
					for (int ii = 0; ii < parcelOtherShopIds.size(); ii++) {
						ArrayList<GoodsInfo> tempg1 = goodsByShop
								.get(parcelOtherShopIds.get(ii));
						if (tempg1 != null && tempg1.size() > 0) {
							addParcel(tempg1, otherShopStartIndex,
									isSingleShop, true);
							otherShopStartIndex++;
						}
					}
				}
				// 设置默认价格
				try {
					// The shown default is capped, so a total of 25000000 is displayed as
					// 20000000, and totalMoney itself is overwritten with the cap.
					if (totalMoney > 0) {
						if(totalMoney > maxMoney){
							totalMoney = maxMoney;
						}
						moneyInput.setText(AppUtils.formatMoney(totalMoney));
						// Puts the cursor after the last character of the formatted amount.
						moneyInput.setSelection(moneyInput.getText().length());
					} else {
						moneyInput.setText("");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				// 判断是否含有自己商铺的包裹，如果不含有，不允许修改支付金额
				if (isExsitMyParcel) {
					moneyInput.setEnabled(true);
				} else {
					moneyInput.setEnabled(false);
				}
				scrollView.scrollTo(0, positon);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 
	 * @功能描述: 生成包裹
	 */
	private void addParcel(final ArrayList<GoodsInfo> goods, int index,
			boolean isSingleShop, boolean isOtherShop) {
		// Callers pass only non-empty lists, so the first item is always present and gives the
		// shop ID.
		final String shopId = goods.get(0).shopId;
		LayoutInflater inflater = LayoutInflater.from(this);
		View parcelView = inflater.inflate(R.layout.quick_payment_parcel_layout,
				null);
		RelativeLayout topLayout = (RelativeLayout) parcelView
				.findViewById(R.id.quick_payment_parcel_top_layout);
		// 判断是否只有一个包裹
		if (isSingleShop) {
			topLayout.setVisibility(View.GONE);
		} else {
			topLayout.setVisibility(View.VISIBLE);
		}
		((TextView) parcelView.findViewById(R.id.quick_payment_parcel_name))
				.setText(getString(R.string.pracel) + index);
		TextView parcelMoney = ((TextView) parcelView
				.findViewById(R.id.quick_payment_parcel_money));
		// Each item adds price times count, and an item whose price does not parse is skipped;
		// prices "10.5" with count 2 and "abc" with count 1 give 21.
		double money = 0;
		for (int i = 0; i < goods.size(); i++) {
			try {
				money += (Double.parseDouble(goods.get(i).price) * goods.get(i).count);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		totalMoney += money;
		// 统计除自己商铺之外的商品总价
		if (isOtherShop) {
			otherShopsMoney += money;
		}
		// 设置收银包裹金额
		parcelMoney.setText(getString(R.string.quick_payment_pracel_money,
				AppUtils.formatMoney(money)));
		ListView listView = (ListView) parcelView
				.findViewById(R.id.quick_payment_parcel_listview);
		// The shop ID is stored on the list so it can be read back from the view in item click
		// handling.
		listView.setTag(shopId);
		listView.setOnItemClickListener(itemClickListener);
		listView.setOnItemLongClickListener(itemLongClickListener);
		QuickPaymentAdapter adapter = new QuickPaymentAdapter(this,
				shopCallback, shopId);
		adapter.setGoods(goods);
		listView.setAdapter(adapter);
		// Sets the list height to fit every row, at 90dp plus one divider each; for example, 3
		// items at 270px with a 2px divider give 816px.
		ViewGroup.LayoutParams p1 = listView.getLayoutParams();
		int height = AppUtils.dipToPx(this, 90);
		p1.height = (listView.getDividerHeight() + height) * goods.size();
		parcelsLayout.addView(parcelView);
		// 添加一个View用于分割
		View tagView = new View(this);
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		param.height = AppUtils.dipToPx(this, 15);
		parcelsLayout.addView(tagView, param);
		// 保存商铺和包裹ID之间的关系
		parcelIndexes.put(shopId, index);
		parcelMoneyViews.put(shopId, parcelMoney);
	}

	/**
	 * 
	 * @功能描述: 显示或隐藏搜索视图
	 */
	private void showSearchFragment(boolean isShow) {
		// The fragment is created once and reused; hiding is attempted only after it has been
		// added.
		if (searchFragment == null)
			searchFragment = new GoodsSearchFragment();
		FragmentTransaction transaction = getFragmentManager()
				.beginTransaction();
		if (isShow) {
			if (!searchFragment.isAdded()) {
				transaction.add(R.id.quick_payment_search_fragment,
						searchFragment).commit();
			} else {
				transaction.show(searchFragment).commit();
				// A fragment shown again has its search reset, while a newly added one starts
				// fresh.
				searchFragment.resetSearch();
			}
		} else {
			if (searchFragment.isAdded())
				transaction.hide(searchFragment).commit();
		}
	}

	/**
	 * 
	 * @功能描述: 回调fragment回传内容
	 */
	@Override
	public void hiddenFragment(Intent data) {
		// Shop limit: goods from a new shop are refused once maxShops shops are present, while
		// goods from a shop already present pass this check.
		super.hiddenFragment(data);
		if (data != null) {
			GoodsInfo goods = (GoodsInfo) data
					.getSerializableExtra("goods");
			if (goods != null) {
				// 判断是否超过商铺的最大数量限制
				if (goodsByShop.size() == maxShops
						&& !goodsByShop.containsKey(goods.shopId)) {
					MessageUtil.showToast(
							this,
							getString(
									R.string.quick_payment_select_maxCount_prompt,
									maxShops));
					return;
				}
				// 判断同一个店铺的商品是否超过了该数量
				if (goodsByShop.containsKey(goods.shopId)
						&& goodsByShop.get(goods.shopId).size() >= maxItemsPerShop) {
					MessageUtil.showToast(
							this,
							getString(
									R.string.quick_payment_select_maxsize_prompt,
									parcelIndexes.get(goods.shopId), maxItemsPerShop
											+ ""));
					return;
				}
				// 设置数量
				goods.count = 1;
				// Goods already selected under the same goodsId have their count raised by one,
				// but only while it is below the parsed stock; otherwise nothing is added.
				boolean isExsit = false;
				if (selectedGoods.size() > 0) {
					for (GoodsInfo goodsinfo : selectedGoods) {
						if (goodsinfo.goodsId.equals(goods.goodsId)) {
							if (goodsinfo.count < Integer
									.parseInt(goodsinfo.stock)) {
								goodsinfo.count += 1;
							}
							isExsit = true;
							break;
						}
					}
				}
				if (!isExsit) {
					selectedGoods.add(goods);
				}
				// Hides the search view and redraws the parcels with the new selection.
				getFragmentManager().beginTransaction().hide(searchFragment)
						.commit();
				refreshParcels();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Publishing adds goods to the user's own shop, so both limits are checked for accountId;
		// request code 1 is matched in onActivityResult.
		case R.id.title_right_text_layout:
			// 判断是否超过商铺的最大数量限制
			if (goodsByShop.size() >= maxShops
					&& !goodsByShop.containsKey(accountId)) {
				MessageUtil.showToast(this, getString(
						R.string.quick_payment_publish_maxCount_prompt,
						maxShops));
				return;
			}
			// 判断同一个店铺的商品是否超过了该数量
			if (goodsByShop.containsKey(accountId)
					&& goodsByShop.get(accountId).size() >= maxItemsPerShop) {
				MessageUtil.showToast(
						this,
						getString(
								R.string.quick_payment_publish_maxsize_prompt,
								maxItemsPerShop + ""));
				return;
			}

			Intent intent = new Intent();
			intent.setClass(this, PublishGoodsActivity.class);
			intent.putExtra("isStartActivityResult", true);
			startActivityForResult(intent, 1);
			break;
		case R.id.quick_payment_select_layout:
			showSearchFragment(true);
			break;
		case R.id.quick_payment_submit:// 提交订单
			try {
				// Checks run in this order: no goods, blank amount, amount not above zero, amount
				// below otherShopsMoney. If other shops sum to 30, then 25 is refused and 30 goes
				// through. A parse failure falls to the catch and shows the order-create-fail
				// message.
				order = new OrderPayload();
				if (selectedGoods.size() > 0) {
					for (int i = 0; i < selectedGoods.size(); i++) {
						order.goods.add(selectedGoods.get(i));
					}
					String balance = moneyInput.getText().toString().trim();
					if (balance == null || "".equals(balance)) {
						MessageUtil.showToast(this,
								getString(R.string.pay_gathering_price_null));
						return;
					}
					double b = Double.parseDouble(balance);
					if (b > 0) {
						// 支付金额不能小于其他商铺商品的总额
						if (b < otherShopsMoney) {
							MessageUtil
									.showToast(
											this,
											getString(R.string.pay_gathering_price_min_prompt));
							return;
						}
						// The timestamp is in milliseconds, and the trimmed text, not the parsed
						// double, is sent as the pay amount.
						order.requestTimestamp = System.currentTimeMillis()
								+ "";
						order.payAmount = balance;
						// Shows a dialog before the request; its closing is left to orderCallback.
						MessageUtil.showDialog(this,false,false,  null);
						TradeApi.getInstance().queryOrderDetail(order,
								orderCallback);
					} else {
						MessageUtil
								.showToast(
										this,
										getString(R.string.pay_gathering_price_greater_zero));
						return;
					}
				} else {
					MessageUtil.showToast(this,
							getString(R.string.pay_gathering_goods_null));
					return;
				}
			} catch (Exception e) {
				e.printStackTrace();
				MessageUtil.showToast(this,
						getString(R.string.pay_gathering_order_create_fail));
			}
			break;
		}
	}

	/** 订单创建回调事件 */
	private ResponseCallback<GoodsDetailResult> orderCallback = new QuickPaymentResponseCallback(
			this);

	private ItemCallback shopCallback = new PaymentAmountUpdater(this);

	private AdapterView.OnItemClickListener itemClickListener = new ProductItemClickListener(
			this);

	private AdapterView.OnItemLongClickListener itemLongClickListener = new ProductItemLongClickListener(
			this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Goods returned from publishing are appended without the goodsId merge or the limit
		// checks used in hiddenFragment.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:// 发布返回新建商品
				if (data != null) {
					GoodsInfo goods = (GoodsInfo) data
							.getSerializableExtra("goodsInfoBean");
					if (goods != null) {
						goods.count = 1;
						selectedGoods.add(goods);
						refreshParcels();
					}
				}
				break;
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back handling takes the first case that applies: it closes the search view and hides the
		// keyboard, or it dismisses the back dialog, or it shows the exit prompt. Any of these
		// returns true and consumes the key.
		boolean b = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (searchFragment != null && searchFragment.isVisible()) {
				showSearchFragment(false);
				try {
					((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
							.hideSoftInputFromWindow(getCurrentFocus()
									.getWindowToken(), 0);
				} catch (Exception e) {
					e.printStackTrace();
				}
				b = true;
			} else if (backDialog != null && backDialog.isShowing()) {
				backDialog.dismiss();
				b = true;
			} else {
				showBackPrompt();
				b = true;
			}
		} else {
			b = super.onKeyDown(keyCode, event);
		}
		return b;

	};

	/** 确认返回对话框 */
	DoubleButtonDialog backDialog;

	/**
	 * Asks for confirmation only when goods are selected, reusing one dialog. Otherwise it hides
	 * the keyboard and finishes, and if nothing has focus the resulting exception is printed.
	 */
	final void showBackPrompt() {
		if (selectedGoods.size() > 0) {
			if (backDialog == null) {
				backDialog = new DoubleButtonDialog(this,
						getString(R.string.quick_payment_back_prompt),
						confirmListener, cancelListener);
			}
			if (!backDialog.isShowing()) {
				backDialog.show();
			}
		} else {
			try {
				((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
						.hideSoftInputFromWindow(getCurrentFocus()
								.getWindowToken(), 0);
			} catch (Exception e) {
				e.printStackTrace();
			}
			finish();
		}
	};

	/**
	 * Passed to backDialog in showBackPrompt as its confirm and cancel actions.
	 */
	private View.OnClickListener confirmListener = new QuickPaymentExitListener(
			this);

	private View.OnClickListener cancelListener = new QuickPaymentDismissListener(
			this);

}
