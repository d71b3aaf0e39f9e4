/*
 * Lets the user search goods by keyword or scanned code and pick one from a paged list. Search
 * taps, Enter, the retry button and pull-up paging all reach requestGoods, which fills the shared
 * requestParams and queries GoodsRepository. SearchResultCallback then appends each page to
 * goodsList, stores pageIndex and total, and calls refreshList. A modal dialog marks a request in
 * flight: requestGoods sends nothing while one shows, and the callback dismisses it.
 */
package com.evlezo.yhj.activity.widget;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evlezo.yhj.R;
import com.evlezo.yhj.activity.adapter.SelectGoodsAdapter;
import com.evlezo.yhj.activity.base.BaseActivity;
import com.evlezo.yhj.activity.dialog.MessageUtil;
import com.evlezo.yhj.image.AppUtils;
import com.evlezo.yhj.goods.api.GoodsRepository;
import com.evlezo.yhj.goods.api.model.GoodsInfo;
import com.evlezo.yhj.goods.api.model.GoodsQuery;
import com.evlezo.yhj.goods.api.model.PagedGoodsResult;
import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.widget.PullToRefreshBase;
import com.evlezo.yhj.widget.PullToRefreshScrollView;

import java.util.ArrayList;

public class GoodsSearchFragment extends Fragment {
	private View contentView;
	EditText searchEdit;
	ImageView clearButton;
	private ImageView scanButton;
	private TextView searchButton;
	PullToRefreshScrollView refreshScrollView;
	private int pageSize = 20;
	/**
	 * Replaced by totalCount on each successful response. Starting at 100 lets the first loadMore
	 * pass its check (0 * 20 < 100) and request page 1.
	 */
	int total = 100;
	int pageIndex = 0;
	String keyword = "";
	private ListView listView;
	private SelectGoodsAdapter adapter;
	ArrayList<GoodsInfo> goodsList = new ArrayList<GoodsInfo>();
	View nullView, failView;
	private TextView refreshButton;
	private int itemHeight = 0;
	BaseActivity activity;
	/**
	 * One query object reused by every request; each call overwrites its page number, page size
	 * and keyword.
	 */
	private GoodsQuery requestParams = new GoodsQuery();
	private TextWatcher textWatcher = new SearchTextWatcher(this);
	private View.OnClickListener searchClickListener = new SearchTriggerClickListener(this);
	private View.OnKeyListener keyListener = new SearchKeyListener(this);;
	private ResponseCallback<PagedGoodsResult> responseListener = new SearchResultCallback(this);;
	private AdapterView.OnItemClickListener itemClickListener = new GoodsItemClickListener(this);;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = ((BaseActivity) activity);
	}

	/**
	 * The inflated view is kept across calls, so views are built once. loadMore still runs each
	 * time, fetching the next page if any remain.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		itemHeight = AppUtils.dipToPx(getActivity(), 70.0F);
		if (contentView == null) {
			contentView = inflater.inflate(R.layout.select_goods_fragment_layout, null);
			initViews(contentView);
		}
		loadMore();
		return contentView;
	}

	private void initViews(View view) {
		initTitleBar(view);
		nullView = view.findViewById(R.id.select_goods_fragment_null);
		failView = view.findViewById(R.id.select_goods_fragment_fail);
		refreshButton = (TextView) view.findViewById(R.id.result_fail_refresh_btn);
		refreshButton.setOnClickListener(searchClickListener);
		searchEdit = (EditText) view.findViewById(R.id.select_goods_fragment_edit);
		clearButton = (ImageView) view.findViewById(R.id.select_goods_fragment_delete);
		// The watcher is added before the setText below, so restoring keyword also sets the clear
		// button's visibility.
		searchEdit.addTextChangedListener(textWatcher);
		searchEdit.setOnKeyListener(keyListener);
		searchEdit.setText(keyword);
		searchEdit.setSelection(keyword.length());
		searchEdit.setFocusable(true);
		searchEdit.requestFocus();
		clearButton.setOnClickListener(new ClearSearchClickListener(this));
		scanButton = (ImageView) view.findViewById(R.id.select_goods_fragment_scan);
		scanButton.setOnClickListener(new ScanCodeClickListener(this));
		searchButton = (TextView) view.findViewById(R.id.select_goods_fragment_search);
		searchButton.requestFocus();
		searchButton.setOnClickListener(new SearchTextClickListener(this));
		refreshScrollView = (PullToRefreshScrollView) view.findViewById(R.id.select_goods_fragment_scrollview);
		refreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		refreshScrollView.setOnRefreshListener(new ScrollRefreshListener(this));
		listView = (ListView) view.findViewById(R.id.select_goods_fragment_listview);
		listView.setOnItemClickListener(itemClickListener);
		listView.setFocusable(false);
	}

	private void initTitleBar(View view) {
		((TextView) view.findViewById(R.id.title_text)).setText(R.string.select_goods);
		((LinearLayout) view.findViewById(R.id.title_left_btn)).setOnClickListener(new TitleBackClickListener(this));
		LinearLayout mPdBtn = (LinearLayout) view.findViewById(R.id.title_right_image_layout);
		mPdBtn.setVisibility(View.VISIBLE);
		mPdBtn.setOnClickListener(new TitleRightClickListener(this));
	}

	/**
	 * The old rows are cleared from the screen, then page 1 is requested. pageIndex is left to the
	 * response, which sets it from pageNumber. If a dialog is already showing, no request goes out
	 * and the list stays empty.
	 */
	void search(String text) {
		goodsList.clear();
		refreshList();
		keyword = text.toString().trim();
		if (keyword == null)
			keyword = "";
		requestGoods(1, keyword);
	}

	/**
	 * Compares the rows covered so far with total. With total 45, pageIndex 2 gives 40 < 45, so
	 * page 3 is fetched; pageIndex 3 gives 60, so only the pull spinner is stopped.
	 */
	public void loadMore() {
		if (pageIndex * pageSize >= total) {
			refreshScrollView.onRefreshComplete();
		} else {
			requestGoods(pageIndex + 1, keyword);
		}
	}

	/**
	 * Returns without sending while the loading dialog is up, so repeated taps or pulls cannot
	 * overlap requests.
	 */
	private void requestGoods(int pageIndex, String search) {
		if (!MessageUtil.isDialogShowing()) {
			MessageUtil.showDialog(getActivity(), false, false, null);
			requestParams.pageNumber = pageIndex;
			requestParams.pageSize = pageSize;
			requestParams.keyword = search;
			GoodsRepository.getInstance().queryGoodsBySource(requestParams, 1, responseListener);
		}
	}

	public void refreshList() {
		if (adapter == null) {
			adapter = new SelectGoodsAdapter(getActivity());
			listView.setAdapter(adapter);
		}
		// the list sits inside a scroll view, so it is sized to show every row
		int count = goodsList.size();
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Each row counts as itemHeight plus one pixel. For example, 3 rows at 140px give 423px.
		params.height = count * (itemHeight + 1);
		adapter.setGoods(goodsList);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Resets keyword, the edit text, goodsList and pageIndex, then requests page 1. Unlike
	 * requestGoods, it shows the dialog and queries even if a dialog is already up.
	 */
	public void resetSearch() {
		keyword = "";
		searchEdit.setText(keyword);
		goodsList.clear();
		pageIndex = 0;
		requestParams.pageSize = pageSize;
		requestParams.pageNumber = 1;
		requestParams.keyword = keyword;
		refreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		refreshList();
		MessageUtil.showDialog(getActivity(), false, false, null);
		GoodsRepository.getInstance().queryGoodsBySource(requestParams, 1, responseListener);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		try {
			if (hidden) {// 不在最前端界面显示
				((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
			} else {
				searchEdit.requestFocus();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onHiddenChanged(hidden);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK && data != null) {
			if (requestCode == 1) {
				try {
					String result = data.getStringExtra("result");
					if (result != null) {
						searchEdit.setText(result);
						searchEdit.setSelection(result.length());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

}
