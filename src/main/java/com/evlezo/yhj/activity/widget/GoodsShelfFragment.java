/*
 * Shows a paged, sortable list of shelf goods fetched through GoodsRepository, using one shared
 * GoodsQuery that every load rewrites before sending. onCreateView wires the views and the helper
 * listener classes, sets the default sort of add time, descending, and requests page 1, with every
 * list reply going to goodsCallback. Pulling up runs loadNextPage through RefreshListener. reload
 * refetches all loaded rows in one request and is used after an update reply or an edit result.
 * The search button and the scanner result both open a child search fragment, and a scan also
 * fills in its keyword.
 */
package com.evlezo.yhj.activity.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Intent;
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
import com.evlezo.yhj.goods.api.GoodsRepository;
import com.evlezo.yhj.activity.base.BaseActivity;
import com.evlezo.yhj.activity.adapter.ShopOfferAdapter;
import com.evlezo.yhj.activity.dialog.MessageUtil;
import com.evlezo.yhj.activity.dialog2.DoubleButtonDialog;
import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.callback.ApiResponse;
import com.evlezo.yhj.goods.api.model.GoodsDetailResult;
import com.evlezo.yhj.goods.api.model.GoodsInfo;
import com.evlezo.yhj.goods.api.model.GoodsQuery;
import com.evlezo.yhj.goods.api.model.PagedGoodsResult;
import com.evlezo.yhj.image.AppUtils;
import com.evlezo.yhj.widget.PullToRefreshBase;
import com.evlezo.yhj.widget.PullToRefreshScrollView;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class GoodsShelfFragment extends BaseFragment {

	private TextView editButton;
	private ImageView scanButton;
	private TextView retryButton;
	private RelativeLayout addTimeLayout;
	private TextView addTimeText;
	private ImageView addTimeImage;
	private RelativeLayout salesLayout;
	private TextView salesText;
	private ImageView salesImage;
	private RelativeLayout stockLayout;
	private TextView stockText;
	private ImageView stockImage;
	
	BaseActivity activity;
	ShopOfferAdapter adapter;
	private MyShopSearchFragment searchFragment;
	
	View nullView;	//此列表为空界面
	View failView;
	PullToRefreshScrollView refreshLayout;
	private ListView listView;
	/**
	 * Read by DismissClickListener, which closes it.
	 */
	DoubleButtonDialog popup;
	String extraParam;
	GoodsInfo selectedGoods;
	/**
	 * Holds the view id of the chosen sort header, not a server value, and is set to the add-time
	 * layout in onCreateView.
	 */
	int selectedSortId;
	
	/**
	 * The normal page length. reload writes a larger size into query but never changes this field.
	 */
	int pageSize = 20; 
	/**
	 * With the default of 100 and a pageSize of 20, loadNextPage stops requesting once pageIndex
	 * reaches 5.
	 */
	int totalCount = 100;
	/**
	 * Counts the pages loaded so far, with 0 meaning none, so the next request is always for page
	 * pageIndex + 1.
	 */
	int pageIndex = 0;
	String keyword = "";
	ArrayList<GoodsInfo> goodsList = new ArrayList<GoodsInfo>();
	/**
	 * Row height in pixels, converted from 110dp in onCreateView and used by refreshAdapter to
	 * size the list.
	 */
	private int itemHeight = 0; 
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = (BaseActivity)activity;
	}
	
	/**
	 * Single query object shared by loadPage and reload, and its page fields hold whatever the
	 * latest call wrote.
	 */
	GoodsQuery query = new GoodsQuery();
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		//如果搜索主界面开着，先把它关了
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		// Hides a search fragment still held from an earlier view and drops the reference, so
		// showSearch builds a new one.
		if(searchFragment!=null&&searchFragment.isAdded()){
			transaction.hide(searchFragment).commit();
			searchFragment = null;
		}
		itemHeight = AppUtils.dipToPx(getActivity(), 110.0F);
		View view = inflater.inflate(R.layout.goods_shelf_fragment,container, false);
		((TextView)view.findViewById(R.id.title_text)).setText(R.string.goods_shelf);
		view.findViewById(R.id.title_left_btn).setVisibility(View.GONE);
		editButton = (TextView)view.findViewById(R.id.goods_shelf_fragment_edit);
		editButton.setOnClickListener(new SearchClickListener(this));
		
		scanButton = (ImageView)view.findViewById(R.id.goods_shelf_fragment_scan);
		scanButton.setOnClickListener(new ScanClickListener(this));
		
		addTimeLayout = (RelativeLayout)view.findViewById(R.id.goods_shelf_fragment_add_time_layout);
		addTimeLayout.setOnClickListener(sortClickListener);
		addTimeText = (TextView)view.findViewById(R.id.goods_shelf_fragment_add_time_text);
		addTimeImage = (ImageView)view.findViewById(R.id.goods_shelf_fragment_add_time_image);
		
		salesLayout = (RelativeLayout)view.findViewById(R.id.goods_shelf_fragment_sales_volume_layout);
		salesLayout.setOnClickListener(sortClickListener);
		salesText = (TextView)view.findViewById(R.id.goods_shelf_fragment_sales_volume_text);
		salesImage = (ImageView)view.findViewById(R.id.goods_shelf_fragment_sales_volume_image);
		
		stockLayout = (RelativeLayout)view.findViewById(R.id.goods_shelf_fragment_stock_layout);
		stockLayout.setOnClickListener(sortClickListener);
		stockText = (TextView)view.findViewById(R.id.goods_shelf_fragment_stock_text);
		stockImage = (ImageView)view.findViewById(R.id.goods_shelf_fragment_stock_image);
		
		// Default sort is the add-time header, and the query fields below match that choice.
		selectedSortId = R.id.goods_shelf_fragment_add_time_layout;
		query.pageNumber = 1;
		query.pageSize = pageSize;
		query.sortDirection = "UP";  	//上下架状态
		query.categoryId = "time";   	//排序字段类型：time,sell,store
		query.statusFilter = "desc";    //排序：desc,asc		
		
		nullView = view.findViewById(R.id.goods_shelf_fragment_null);
		failView = view.findViewById(R.id.goods_shelf_fragment_fail);
		retryButton = (TextView)view.findViewById(R.id.result_fail_refresh_btn);
		retryButton.setOnClickListener(retryClickListener);
		
		refreshLayout = (PullToRefreshScrollView)view.findViewById(R.id.goods_shelf_fragment_scrollview);
		// RefreshListener ignores pull-down and calls loadNextPage on pull-up.
		refreshLayout.setOnRefreshListener(new RefreshListener(this));
		
		listView = (ListView)view.findViewById(R.id.goods_shelf_fragment_listview);
		listView.setOnItemClickListener(itemClickListener);
		listView.setOnItemLongClickListener(itemLongClickListener);
		listView.setOnTouchListener(new GoodsShelfHideKeyboardTouchListener(this));
		listView.setFocusable(false);
		
		MessageUtil.showDialog(activity, false,false,null);
		// Paging resets each time the view is created, so the list starts again at page 1 instead
		// of appending to old rows.
		goodsList.clear();
		pageIndex = 0;
		loadPage(pageIndex+1,keyword);
		return view;
	}

	/**
	 * Receives every list reply, from both loadPage and reload.
	 */
	private ResponseCallback<PagedGoodsResult> goodsCallback = new ListResponseListener(this);
	
	private View.OnClickListener retryClickListener = new RetryClickListener(this);
	
	/**
	 * Creates the search child fragment lazily with search type 1. On show it adds the fragment
	 * the first time, and on later opens it shows and resets it. Hiding happens only if the
	 * fragment was ever added.
	 */
	public void showSearch(boolean show){
		if(searchFragment==null){
			searchFragment = new MyShopSearchFragment();
			searchFragment.setSearchType(1);
		}
		
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		if(show){
			if(!searchFragment.isAdded()){
				transaction.add(R.id.goods_shelf_search_fragment,searchFragment).commit();
			}else{
				transaction.show(searchFragment).commit();
				searchFragment.reset();
			}
		}else{
			if(searchFragment.isAdded()){
				transaction.hide(searchFragment).commit();
			}
		}
	}
	
	/**
	 * Ends the pull animation without a request once the loaded count covers totalCount, for
	 * example 5 × 20 = 100 ≥ 100. Otherwise it asks for the following page with the current
	 * keyword.
	 */
	public void loadNextPage(){
		if(pageIndex*pageSize>=totalCount){
			refreshLayout.onRefreshComplete();
			return;
		}
		loadPage(pageIndex+1,keyword);
	}
	
   /**
    * Refetches everything loaded so far as one large first page, so the list keeps its length.
    * With pageIndex 3 and pageSize 20 it requests page 1 of size 60. A pageIndex below 1 is
    * treated as 1, so at least one page is fetched.
    */
   public void reload(){
		int bSize = pageSize;
		if (pageIndex < 1)
			pageIndex = 1;
		bSize = pageIndex * pageSize;
		
		goodsList.clear();
		pageIndex = 0;
		// The widened size stays in query until the next loadPage writes pageSize back.
		query.pageSize = bSize;
		query.pageNumber = 1;
		// Sets pull-from-end mode so that pull-up paging is available after the reload.
		refreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		MessageUtil.showDialog(activity, false, false, null);
		GoodsRepository.getInstance().queryGoodsBySource(query, 1, goodsCallback);
	}
	
	/**
	 * Writes the page number, keyword and normal page size into the shared query before sending,
	 * which also replaces any widened size left by reload.
	 */
	void loadPage(int pageNumber,String keyword){
		query.pageNumber = pageNumber;
		query.keyword = keyword;
		query.pageSize = pageSize;
		GoodsRepository.getInstance().queryGoodsBySource(query, 1, goodsCallback);
	}
	
	private View.OnClickListener filterClickListener = new CancelOrderClickListener(this);

	private AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(this);

	private AdapterView.OnItemLongClickListener itemLongClickListener = new ItemLongClickListener(this);

	private View.OnClickListener dismissClickListener = new DismissClickListener(this);
	
	/**
	 * Builds a new adapter each time and fixes the list height to rows × (itemHeight + 1). For
	 * example, 20 rows at 330px give 6620px.
	 */
	public void refreshAdapter(){
		adapter = new ShopOfferAdapter(activity);
		listView.setAdapter(adapter);
		listView.getLayoutParams().height = goodsList.size() * (itemHeight+1);
		this.adapter.setGoods(goodsList);
		adapter.notifyDataSetChanged();
	}

	/**
	 * On a successful update reply this callback runs reload.
	 */
	ResponseCallback<ApiResponse> updateCallback = new UpdateCallback(this);
	
	ResponseCallback<GoodsDetailResult> detailCallback = new GoodsShelfDetailCallback(this);
	
	private View.OnClickListener sortClickListener = new GoodsShelfSortClickListener(this);
	
	/**
	 * 刷新排序状态
	 */
	void updateSortIndicator(String categoryId,String sortType){
		// Resets all three headers to the default colour with no arrow, then highlights one of
		// them. A categoryId of "time" selects add time, "sell" selects sales, and anything else
		// selects stock. "asc" shows the up arrow, and any other order shows the down arrow.
		addTimeText.setTextColor(getResources().getColor(R.color.default_text));
		salesText.setTextColor(getResources().getColor(R.color.default_text));
		stockText.setTextColor(getResources().getColor(R.color.default_text));
		addTimeImage.setImageBitmap(null);
		salesImage.setImageBitmap(null);
		stockImage.setImageBitmap(null);
		
		// A null categoryId throws NullPointerException here, because equals is called on it.
		if(categoryId.equals("time")){
			addTimeText.setTextColor(getResources().getColor(R.color.red));
			if("asc".equals(sortType))
				addTimeImage.setImageResource(R.drawable.shop_sorting_on);
			else
				addTimeImage.setImageResource(R.drawable.shop_sorting_down);
				
		}else if(categoryId.equals("sell")){
			salesText.setTextColor(getResources().getColor(R.color.red));
			if("asc".equals(sortType))
				salesImage.setImageResource(R.drawable.shop_sorting_on);
			else
				salesImage.setImageResource(R.drawable.shop_sorting_down);
		}
		else{
			stockText.setTextColor(getResources().getColor(R.color.red));
			if("asc".equals(sortType))
				stockImage.setImageResource(R.drawable.shop_sorting_on);
			else
				stockImage.setImageResource(R.drawable.shop_sorting_down);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			// Only RESULT_OK results that carry data are acted on.
			if (resultCode == Activity.RESULT_OK) {
				
				// Code 1 is started by GoodsShelfDetailCallback; reload refetches all loaded pages.
				if (requestCode == 1 && data != null) {// 编辑商品结果返回
					boolean isUpdate = data.getBooleanExtra("isUpdate", false);
					if(isUpdate){
						reload();
					}
				}
				else if(requestCode == 2 && data != null){ //跳转到搜索框
					this.showSearch(true);
					String result = data.getStringExtra("result"); 
					if(result!=null)
						searchFragment.setKeyword(result);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Returns true only when it hides a visible search fragment, and the superclass result is
	 * ignored.
	 */
	@Override
	public boolean closeSearchIfVisible() {
		boolean handled = false;
		super.closeSearchIfVisible();
		if (searchFragment != null && searchFragment.isVisible()) {
			this.showSearch(false);
			handled = true;
		}
		return handled;
	}
}
