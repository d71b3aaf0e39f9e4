/*
 * Shows the seller's listed goods as a paged list with three sort headers. The shared request
 * object holds page, size, keyword and sort fields; loadPage, reload and refresh change it and
 * send it to the goods repository, and OfferListResponse adds each reply to items and calls back
 * into updateList and updateSortUi. The activity and pullToRefresh fields are set from outside
 * through their setters and are used when loading starts, so they need to be set before the view
 * is created or a reload runs.
 */
package com.evlezo.yhj.activity.widget;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlezo.yhj.R;
import com.evlezo.yhj.activity.adapter.ShopOfferAdapter;
import com.evlezo.yhj.activity.dialog.MessageUtil;
import com.evlezo.yhj.activity.dialog2.DoubleButtonDialog;
import com.evlezo.yhj.image.AppUtils;
import com.evlezo.yhj.goods.api.GoodsRepository;
import com.evlezo.yhj.goods.api.model.GoodsDetailResult;
import com.evlezo.yhj.goods.api.model.GoodsInfo;
import com.evlezo.yhj.goods.api.model.GoodsQuery;
import com.evlezo.yhj.goods.api.model.PagedGoodsResult;
import com.evlezo.yhj.callback.ApiResponse;
import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.widget.PullToRefreshBase;
import com.evlezo.yhj.widget.PullToRefreshScrollView;

import java.util.ArrayList;

/**
 * 上架
 * 
 * @ClassName: SellerOfferFragment
 */
public class SellerOfferFragment extends Fragment {
	private View rootView;
	PullToRefreshScrollView pullToRefresh;

	Activity activity;

	public void setPullToRefresh(PullToRefreshScrollView pullToRefresh) {
		this.pullToRefresh = pullToRefresh;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	private RelativeLayout addTimeLayout;
	private TextView addTimeText;
	private ImageView addTimeImage;
	/**
	 * Id of the sort header layout that is currently highlighted; updateSortUi keeps it in step
	 * with the request.
	 */
	int sortFieldId;
	private RelativeLayout salesVolumeLayout;
	private TextView salesVolumeText;
	private ImageView salesVolumeImage;
	private RelativeLayout stockLayout;
	private TextView stockText;
	private ImageView stockImage;
	View emptyLayout;
	View failLayout;
	private TextView refreshButton;
	private ListView listView;
	int pageSize = 20;
	/**
	 * Stays at its initial value until the first successful reply overwrites it with the server's
	 * total.
	 */
	int totalCount = 100;
	/**
	 * Count of pages already loaded; 0 means none, and the next page to ask for is pageIndex + 1.
	 */
	int pageIndex = 0;
	String keyword = "";
	/**
	 * Holds every loaded offer across pages; reload and refresh clear it before querying again.
	 */
	ArrayList<GoodsInfo> items = new ArrayList<GoodsInfo>();
	ShopOfferAdapter adapter;
	private int itemHeight = 0;
	/**
	 * The offer the user picked; OfferDetailsResponse copies its source into the returned detail.
	 */
	GoodsInfo selectedItem;
	GoodsQuery request = new GoodsQuery();
	DoubleButtonDialog loadingDialog;
	String selectedId;

	private ResponseCallback<PagedGoodsResult> loadCallback = new OfferListResponse(
			this);
	private View.OnClickListener refreshClick = new ReloadClickListener(this);
	private AdapterView.OnItemClickListener itemClick = new SellerOfferItemClickListener(this);
	private AdapterView.OnItemLongClickListener itemLongClick = new SellerOfferItemLongClickListener(this);
	View.OnClickListener deleteConfirm = new SellerOfferDeleteConfirmListener(this);
	View.OnClickListener deleteCancel = new SellerOfferDeleteCancelListener(this);
	ResponseCallback<ApiResponse> deleteCallback = new DeleteOfferResponse(
			this);
	ResponseCallback<GoodsDetailResult> detailsCallback = new OfferDetailsResponse(
			this);
	private View.OnClickListener sortClick = new SellerOfferSortClickListener(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Each row is taken to be 110 dp tall, and updateList uses this height to size the list.
		itemHeight = AppUtils.dipToPx(getActivity(), 110.0F);
		// The root view is inflated only once and reused if the view is created again, but the
		// request is reset and page pageIndex + 1 is loaded every time.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.shop_offer_fragment_layout,
					null);
			initViews(rootView);
		}
		sortFieldId = R.id.shop_offer_add_time_layout;
		request.pageNumber = 1;
		request.pageSize = pageSize;
		request.sortDirection = "UP";
		request.categoryId = "time";
		request.statusFilter = "desc";
		MessageUtil.showDialog(activity, false, false, null);
		loadPage(pageIndex + 1, keyword);
		return rootView;
	}

	private void initViews(View rootView) {
		addTimeLayout = (RelativeLayout) rootView
				.findViewById(R.id.shop_offer_add_time_layout);
		addTimeLayout.setOnClickListener(sortClick);

		addTimeText = (TextView) rootView
				.findViewById(R.id.shop_offer_add_time_text);
		addTimeImage = (ImageView) rootView
				.findViewById(R.id.shop_offer_add_time_image);

		salesVolumeLayout = (RelativeLayout) rootView
				.findViewById(R.id.shop_offer_sales_volume_layout);
		salesVolumeLayout.setOnClickListener(sortClick);

		salesVolumeText = (TextView) rootView
				.findViewById(R.id.shop_offer_sales_volume_text);
		salesVolumeImage = (ImageView) rootView
				.findViewById(R.id.shop_offer_sales_volume_image);

		stockLayout = (RelativeLayout) rootView
				.findViewById(R.id.shop_offer_stock_layout);
		stockLayout.setOnClickListener(sortClick);
		stockText = (TextView) rootView.findViewById(R.id.shop_offer_stock_text);
		stockImage = (ImageView) rootView
				.findViewById(R.id.shop_offer_stock_image);
		emptyLayout = rootView
				.findViewById(R.id.shop_offer_fragment_result_null_layout);
		failLayout = rootView
				.findViewById(R.id.shop_offer_fragment_result_fail_layout);
		refreshButton = (TextView) rootView
				.findViewById(R.id.result_fail_refresh_btn);
		refreshButton.setOnClickListener(refreshClick);
		listView = (ListView) rootView
				.findViewById(R.id.shop_offer_fragment_listview);
		listView.setOnItemClickListener(itemClick);
		listView.setOnItemLongClickListener(itemLongClick);
		listView.setFocusable(false);
	}

	public void loadMore() {
		// All items are loaded once pageIndex * pageSize reaches totalCount; with pageIndex 3,
		// pageSize 20 and totalCount 55, 60 >= 55, so only the spinner is stopped.
		if (pageIndex * pageSize >= totalCount) {
			pullToRefresh.onRefreshComplete();
		} else {
			loadPage(pageIndex + 1, keyword);
		}
	}

	/**
	 * Restores the same sort defaults that onCreateView sets; it does not send a query.
	 */
	public void resetSort() {
		request.sortDirection = "UP";
		request.categoryId = "time";
		request.statusFilter = "desc";
	}

	/**
	 * Requests all loaded pages again in one query so the list comes back at the same depth: with
	 * pageIndex 3 and pageSize 20 it asks for page 1 with size 60, and OfferListResponse turns
	 * that back into pageIndex 3.
	 */
	public void reload() {
		int pagesize;
		if (pageIndex > 1) {
			pagesize = pageSize * pageIndex;
		} else {
			pagesize = pageSize * 1;
		}
		items.clear();
		pageIndex = 0;
		request.pageSize = pagesize;
		request.pageNumber = 1;

		pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		MessageUtil.showDialog(activity, false, false, null);
		GoodsRepository.getInstance().queryGoods(request, loadCallback);
	}

	/**
	 * Unlike reload, this always goes back to a single first page and clears the visible list at
	 * once through updateList.
	 */
	public void refresh() {
		items.clear();
		pageIndex = 0;
		request.pageSize = pageSize;
		request.pageNumber = 1;
		updateList();
		pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		MessageUtil.showDialog(activity, false, false, null);
		GoodsRepository.getInstance().queryGoods(request, loadCallback);
	}

	/**
	 * Resets the request's page size to pageSize, undoing the larger size that reload may have
	 * set; no progress dialog is shown here.
	 */
	void loadPage(int page, String keyword) {
		request.pageNumber = page;
		request.keyword = keyword;
		request.pageSize = pageSize;
		GoodsRepository.getInstance().queryGoods(request, loadCallback);
	}

	public void updateList() {
		if (adapter == null) {
			adapter = new ShopOfferAdapter(activity);
			listView.setAdapter(adapter);
		}
		// The list view is given a fixed height covering every row, rowHeight + 1 pixels each; for
		// example, 3 items at 330 px give 993 px.
		int height = items.size() * (itemHeight + 1);
		listView.getLayoutParams().height = height;

		adapter.setGoods(items);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Clears the color and icon of all three headers, then highlights one: "time" selects add
	 * time, "sell" selects sales volume and any other value selects stock; "asc" shows the up
	 * icon, and anything else shows the down icon.
	 */
	void updateSortUi(String sortMethod, String sortOrder) {
		addTimeText.setTextColor(getResources().getColor(R.color.default_text));
		salesVolumeText.setTextColor(getResources().getColor(
				R.color.default_text));
		stockText.setTextColor(getResources().getColor(R.color.default_text));

		addTimeImage.setImageBitmap(null);
		salesVolumeImage.setImageBitmap(null);
		stockImage.setImageBitmap(null);
		if (sortMethod.equals("time")) {
			addTimeText.setTextColor(getResources().getColor(R.color.red));
			if ("asc".equals(sortOrder)) {
				addTimeImage.setImageResource(R.drawable.shop_sorting_on);
			} else {
				addTimeImage.setImageResource(R.drawable.shop_sorting_down);
			}
			sortFieldId = R.id.shop_offer_add_time_layout;
		} else if (sortMethod.equals("sell")) {
			salesVolumeText
					.setTextColor(getResources().getColor(R.color.red));
			if ("asc".equals(sortOrder)) {
				salesVolumeImage.setImageResource(R.drawable.shop_sorting_on);
			} else {
				salesVolumeImage.setImageResource(R.drawable.shop_sorting_down);
			}
			sortFieldId = R.id.shop_offer_sales_volume_layout;
		} else {
			stockText.setTextColor(getResources().getColor(R.color.red));
			if ("asc".equals(sortOrder)) {
				stockImage.setImageResource(R.drawable.shop_sorting_on);
			} else {
				stockImage.setImageResource(R.drawable.shop_sorting_down);
			}
			sortFieldId = R.id.shop_offer_stock_layout;
		}
	}
}
