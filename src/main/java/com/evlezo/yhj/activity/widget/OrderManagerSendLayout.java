/*
 * List page for orders queried with value "send". It inflates its own list, its empty and failure
 * views and a pull-to-refresh scroll view, and pages results through TradeApi.queryOrderList using
 * one shared ProductSpec query. refresh, search and loadNextPage each rewrite that query before
 * sending it, and every reply goes to SendOrderListResponseListener. Several package-private
 * fields are left open to the helper listener classes: pageIndex, items, totalLimit and the result
 * views. The ListView height is set by hand to fit every row, so the whole list shows inside the
 * scroll view.
 */
package com.evlezo.yhj.activity.widget;

import android.app.Activity;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.evlezo.yhj.R;
import com.evlezo.yhj.activity.adapter.OrderAdapter;
import com.evlezo.yhj.activity.dialog.MessageUtil;
import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.order.api.TradeApi;
import com.evlezo.yhj.api.order.model.CartResult;
import com.evlezo.yhj.api.order.model.OrderItem2;
import com.evlezo.yhj.api.order.model.OrderItemResult;
import com.evlezo.yhj.api.order.model.PaymentResult;
import com.evlezo.yhj.api.order.model.ProductSpec;
import com.evlezo.yhj.image.AppUtils;
import com.evlezo.yhj.widget.PullToRefreshScrollView;

import java.util.ArrayList;

public class OrderManagerSendLayout extends BaseLayout {

	/** 空结果view */
	View emptyResultLayout;

	/** 错误结果view */
	View failResultLayout;

	/** 重试按钮 */
	private TextView retryButton;

	// 下拉刷新列表
	PullToRefreshScrollView scrollView;

	private ListView listView;

	/** 订单适配器 */
	private OrderAdapter adapter;

	/** 每页数量 */
	int pageSize = 20;

	/**
	 * Caps paging: with pageSize 20 and a limit of 100, loadNextPage stops once pageIndex reaches
	 * 5.
	 */
	int totalLimit = 100;
	/**
	 * Counts the pages loaded, with 0 meaning none. This class only ever resets it to 0;
	 * loadNextPage reads it to ask for page pageIndex + 1.
	 */
	int pageIndex = 0;

	/** 选择项 */
	OrderItem2 selectedItem;

	/** 关键字 */
	private String keyword = "";

	/** 数据列表 */
	ArrayList<OrderItem2> items = new ArrayList<OrderItem2>();

	/** 可用的Activity */
	Activity activity;

	/** 资源提供器 */
	Resources resources;

	/** 展开行高度 */
	private int expandedItemHeight = 0;

	/** 订单行高度 */
	private int itemHeight = 0;

	/** 查询对象 */
	private ProductSpec query = new ProductSpec();

	public OrderManagerSendLayout(PullToRefreshScrollView scrollView, Activity activity) {
		super(activity);

		this.activity = activity;
		this.resources = activity.getResources();

		// initViews ends by calling refreshList, so the adapter exists once construction finishes.
		this.initViews();
	}

	private void initViews() {

		// 展开
		expandedItemHeight = AppUtils.dipToPx(this.activity, 215.0F) + 4;
		// Pixel heights for collapsed and expanded rows, used by refreshList to size the ListView.
		// Each is a dipToPx result plus the small fixed pixel count shown.
		itemHeight = AppUtils.dipToPx(this.activity, 175.0F) + 3;

		// 加载布局
		LayoutInflater inflater = LayoutInflater.from(this.activity);
		// attachToRoot is true, which places the layout inside this view, so this.findViewById
		// below can find the scroll view.
		View root = inflater.inflate(R.layout.order_manager_viewpager_item_layout, this, true);

		// 空结果布局
		emptyResultLayout = root.findViewById(R.id.order_manager_frame_result_null_layout);

		// 错误结果布局
		failResultLayout = root.findViewById(R.id.order_manager_frame_result_fail_layout);

		// 重试按钮
		retryButton = (TextView) root.findViewById(R.id.result_fail_refresh_btn);
		// Field initializers, although written further down, run before the constructor body, so
		// retryClickListener and itemClickListener are already set here.
		retryButton.setOnClickListener(retryClickListener);

		// 下拉列表
		scrollView = (PullToRefreshScrollView) this.findViewById(R.id.order_manager_frame_scrollview);
		// Only a pull at the bottom of the scroll view is reported, and it goes to
		// SendLayoutRefreshListener.
		scrollView.setMode(com.evlezo.yhj.widget.PullToRefreshBase.Mode.PULL_FROM_END);
		scrollView.setOnRefreshListener(new SendLayoutRefreshListener(this));

		listView = (ListView) root.findViewById(R.id.order_manager_frame_list);
		listView.setOnItemClickListener(itemClickListener);
		listView.setOnTouchListener(new SendLayoutTouchListener(this));
		listView.setFocusable(false);
		refreshList();
	}

	@Override
	public void loadNextPage() {
		// Example: pageIndex 5 with pageSize 20 gives 100, which meets totalLimit 100, so no
		// request is sent and only the pull animation stops.
		if (pageIndex * pageSize >= totalLimit) {
			this.scrollView.onRefreshComplete();
		} else {
			// minCount holds the next page number and maxCount the page size. After two pages this
			// asks for page 3 with 20 rows. query.value is not set here, so it keeps what refresh
			// or search last stored.
			query.minCount = pageIndex + 1;
			query.label = this.keyword;
			query.maxCount = pageSize;

			TradeApi.getInstance().queryOrderList(query, this.orderCallback);
		}
	}

	/** 重试点击监听 */
	private View.OnClickListener retryClickListener = new SendLayoutClickListener(
			this);

	/** 订单事项回调 */
	private OrderAdapter.OrderActionListener adapterListener = new SendItemCallback(this);

	/** 汇款回调 */
	ResponseCallback<PaymentResult> summaryCallback = new SendReceiptResponseListener(this);

	/** 订单列表回调 */
	private ResponseCallback<CartResult> orderCallback = new SendOrderListResponseListener(this);


	/** 列表点击监听 */
	private AdapterView.OnItemClickListener itemClickListener = new SendItemClickListener(this);

	ResponseCallback<OrderItemResult> countCallback = new SendOrderDetailResponseListener(this);

	@Override
	public void refresh() {
		// Reloads everything already shown in a single request. With pageIndex 3 and pageSize 20,
		// maxCount is 60 starting from page 1; with no pages loaded, it asks for one page of 20.
		int maxCount = pageIndex < 1 ? pageSize : pageIndex * pageSize;

		// The list is cleared and pageIndex is reset before the request, so the reply rebuilds the
		// list from empty.
		items.clear();
		pageIndex = 0;

		query.maxCount = maxCount;
		query.minCount = 1;
		query.label = this.keyword;
		query.value = "send";
		this.scrollView.setMode(com.evlezo.yhj.widget.PullToRefreshBase.Mode.PULL_FROM_END);
		MessageUtil.showDialog(this.activity, false, false, null);
		TradeApi.getInstance().queryOrderList(query, this.orderCallback);
	}

	/**
	 * 关键字搜索
	 */
	@Override
	public void search(String q) {
		// Unlike refresh, search also restores totalLimit to 100 and always asks for only the
		// first page.
		items.clear();
		pageIndex = 0;
		totalLimit = 100;

		// Null is stored as an empty keyword, so query.label is never null.
		this.keyword = (q == null) ? "" : q;
		query.maxCount = pageSize;
		query.minCount = 1;
		query.label = this.keyword;
		query.value = "send";
		// Runs on the already cleared items, so the old rows disappear and the list height drops
		// to 0 before the reply arrives.
		refreshList();
		this.scrollView.setMode(com.evlezo.yhj.widget.PullToRefreshBase.Mode.PULL_FROM_END);
		MessageUtil.showDialog(this.activity, false, false, null);
		TradeApi.getInstance().queryOrderList(query, this.orderCallback);
	}

	final void refreshList() {
		if (this.listView != null) {
			// The adapter is created once, on the first call that finds the ListView bound.
			if (this.adapter == null) {
				this.adapter = new OrderAdapter(activity, adapterListener);
				this.listView.setAdapter(adapter);
			}

			// Example: two collapsed rows and one expanded row give 2 × itemHeight +
			// expandedItemHeight + 3 × the pixel value of 10dp, since each row also gets a 10dp
			// gap.
			int h = 0;

			for (int i = 0; i < items.size(); i++) {
				if (!items.get(i).expanded) {
					h += itemHeight;
				} else {
					h += expandedItemHeight;
				}
			}

			ViewGroup.LayoutParams lp = this.listView.getLayoutParams();
			lp.height = h + items.size() * AppUtils.dipToPx(this.activity, 10.0F);
			this.adapter.setOrders(items);
			this.adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 重置
	 */
	@Override
	public void reset() {
		// Clears the rows, stops any pull animation and hides both result views. pageIndex,
		// totalLimit and the keyword are left unchanged.
		this.items.clear();
		this.refreshList();

		if (scrollView != null) {
			this.scrollView.onRefreshComplete();
		}

		if (emptyResultLayout != null) {
			this.emptyResultLayout.setVisibility(View.GONE);
		}

		if (failResultLayout != null) {
			this.failResultLayout.setVisibility(View.GONE);
		}
	}
}
