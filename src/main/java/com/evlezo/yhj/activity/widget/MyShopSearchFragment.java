/*
 * Searches goods by keyword and shows the matches as a paged list that loads more on pull-up. The
 * keyword comes from typed text, a scan result or setKeyword. Both search and loadMore go through
 * requestPage, which fills the shared GoodsQuery and sends it to GoodsRepository with
 * searchResponseListener as the callback. The results list is shared state: callbacks built with
 * this fragment can read and change it, and refreshAdapter rebuilds the adapter over it and
 * resizes the list. The listener objects are created as field initializers, so they already exist
 * when onCreateView wires them to views.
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
import com.evlezo.yhj.activity.adapter.ShopOfferAdapter;
import com.evlezo.yhj.activity.dialog.MessageUtil;
import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.goods.api.GoodsRepository;
import com.evlezo.yhj.goods.api.model.GoodsDetailResult;
import com.evlezo.yhj.goods.api.model.GoodsInfo;
import com.evlezo.yhj.goods.api.model.GoodsQuery;
import com.evlezo.yhj.goods.api.model.PagedGoodsResult;
import com.evlezo.yhj.image.AppUtils;
import com.evlezo.yhj.widget.PullToRefreshBase;
import com.evlezo.yhj.widget.PullToRefreshScrollView;

import java.util.ArrayList;

public class MyShopSearchFragment extends Fragment {


	private View rootView;
	EditText searchEdit;
	ImageView deleteButton;
	private TextView searchButton;
	private TextView refreshButton;
	private ImageView scanButton;
	private LinearLayout backLayout;
	View emptyView;
	View failView;
	PullToRefreshScrollView scrollView;
	private ListView listView;
	private ShopOfferAdapter adapter;
	
	/**
	 * Page size sent with every query. In loadMore it is combined with total to decide whether
	 * another page may exist.
	 */
	private int pageSize = 20;
	/**
	 * Assumed upper bound on results until a response sets it. reset restores it to 100, but
	 * setKeyword leaves it unchanged.
	 */
	int total = 100;
	/**
	 * Number of the last page loaded. At 0 nothing is loaded yet, so loadMore asks for page 1.
	 */
	int pageIndex = 0;
	private String keyword = "";
	// passed to the goods query to select which goods are searched
	private int searchType = 0;
	/**
	 * Backing list handed to each new adapter. Clearing it and then calling refreshAdapter empties
	 * the list on screen.
	 */
	ArrayList<GoodsInfo> results = new ArrayList<GoodsInfo>();

	/**
	 * Pixel height of one row. It is recomputed in onCreateView and used by refreshAdapter to size
	 * the list.
	 */
	private int itemHeight = 0;
	/**
	 * A single query object is reused for every request, and requestPage overwrites its paging,
	 * keyword and sort fields each time.
	 */
	private GoodsQuery request = new GoodsQuery();

	GoodsInfo currentItem;

	public void setSearchType(int type) {
		this.searchType = type;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		itemHeight = AppUtils.dipToPx(getActivity(), 110.0F);
		// The view tree is inflated and wired only on the first call and reused when the fragment
		// view is recreated. refreshAdapter still runs every time so the list matches results.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.my_shop_search_fragment, null);
			initViews(rootView);
		}
		refreshAdapter();
		return rootView;
	}

	private void initViews(View v) {
		emptyView = v.findViewById(R.id.my_shop_search_fragment_null);
		failView = v.findViewById(R.id.my_shop_search_fragment_fail);
		refreshButton = (TextView)v.findViewById(R.id.result_fail_refresh_btn);
		refreshButton.setOnClickListener(clickListener);
		
		searchEdit = (EditText) v.findViewById(R.id.my_shop_search_fragment_edit);
		deleteButton = (ImageView) v.findViewById(R.id.my_shop_search_fragment_delete);

		searchEdit.addTextChangedListener(textWatcher);
		searchEdit.setOnKeyListener(keyListener);
		// Restores a keyword that setKeyword stored before the views existed.
		searchEdit.setText(keyword);

		try {
			// Places the cursor after the restored text.
			searchEdit.setSelection(keyword.length());
		} catch (Exception e) {
			e.printStackTrace();
		}
		searchEdit.setFocusable(true);
		searchEdit.requestFocus();

		deleteButton.setOnClickListener(new ClearInputClickListener(this));

		scanButton = (ImageView) v.findViewById(R.id.my_shop_search_fragment_scan);
		scanButton.setOnClickListener(new ScanButtonClickListener(this));

		searchButton = (TextView) v.findViewById(R.id.my_shop_search_fragment_search);
		searchButton.requestFocus();
		searchButton.setOnClickListener(new SearchButtonClickListener(this));

		backLayout = (LinearLayout) v.findViewById(R.id.my_shop_search_fragment_back);
		backLayout.setOnClickListener(new HideFragmentClickListener(this));

		scrollView = (PullToRefreshScrollView) v.findViewById(R.id.my_shop_search_fragment_scrollview);
		scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		scrollView.setOnRefreshListener(new MyShopSearchRefreshListener(this));

		listView = (ListView) v.findViewById(R.id.my_shop_search_fragment_listview);
		listView.setOnItemClickListener(itemClickListener);
		listView.setFocusable(false);
	}

	/**
	 * These initializers run when the fragment is constructed, so initViews never attaches a null
	 * listener.
	 */
	private TextWatcher textWatcher = new ClearVisibilityTextWatcher(this);
	private View.OnClickListener clickListener = new SearchIconClickListener(this);
	private ResponseCallback<PagedGoodsResult> searchResponseListener = new ListResultCallback(this);
	private AdapterView.OnItemClickListener itemClickListener = new ListItemClickListener(this);
	ResponseCallback<GoodsDetailResult> listResponseListener = new DetailsResultCallback(this);
	private View.OnKeyListener keyListener = new SearchEnterKeyListener(this);

	public void reset() {
		keyword = "";
		searchEdit.setText(keyword);
		pageIndex = 0;
		total = 100;
		results.clear();
		// Pull-up loading stays off until the next search turns it back on.
		scrollView.setMode(PullToRefreshBase.Mode.DISABLED);
		refreshAdapter();
	}

	/**
	 * Can run before onCreateView, in which case only the keyword is stored and initViews later
	 * copies it into the box. It clears results and pageIndex but sends no query.
	 */
	public void setKeyword(String search) {
		keyword = search;
		if (searchEdit != null) {
			searchEdit.setText(keyword);
			searchEdit.setSelection(keyword.length());
		}
		pageIndex = 0;
		results.clear();
		refreshAdapter();
	}

	final void search(String input) {
		// Old rows are cleared from the screen before the new request, so stale results are not
		// shown while it runs.
		results.clear();
		refreshAdapter();
		keyword = input.toString().trim();
		if (keyword == null) {
			keyword = "";
		}
		scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		// A new search always starts from page 1; later pages are loadMore's job.
		requestPage(1, keyword);
	}

	public void loadMore() {
		// Stops once the loaded pages cover total. With pageSize 20 and total 100, pageIndex 5
		// gives 100 >= 100, so only the pull indicator is closed. pageIndex 3 gives 60, so page 4
		// is requested.
		if (pageIndex * pageSize >= total) {
			scrollView.onRefreshComplete();
		} else {
			requestPage(pageIndex + 1, keyword);
		}
	}

	private void requestPage(int pageNo, String sid) {
		// The progress dialog doubles as a busy flag: while it is showing, the call is dropped, so
		// overlapping searches or page loads are not sent.
		if (!MessageUtil.isDialogShowing()) {
			MessageUtil.showDialog(getActivity(), false, false, null);
			request.pageNumber = pageNo;
			request.pageSize = pageSize;
			request.keyword = sid;
			request.sortDirection = "UP";
			GoodsRepository.getInstance().queryGoodsBySource(request, searchType, searchResponseListener);
		}
	}

	public void refreshAdapter() {
		try {
			if (listView != null) {
				// A new adapter is built on every call rather than updating the old one.
				adapter = new ShopOfferAdapter(getActivity());
				adapter.setGoods(results);
				listView.setAdapter(adapter);
				ViewGroup.LayoutParams params = listView.getLayoutParams();
				// The list height is set from the row count so the list can sit at full length
				// inside the scroll view. For example, with itemHeight 220, three results give 3 *
				// 221 = 663 pixels.
				params.height = results.size() * (itemHeight + 1);
				adapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	@Override
	public void onHiddenChanged(boolean hidden) {
		try {
			// Hiding the fragment closes the soft keyboard for the search box, and showing it
			// again gives the box focus.
			if (hidden) {
				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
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
		if (resultCode == Activity.RESULT_OK) {
			if (data != null) {
				// Only request code 1 is handled. Its "result" string becomes the keyword via
				// setKeyword, which clears the list but does not start a search.
				if (requestCode == 1) {
					try {
						String result = data.getStringExtra("result");
						if (result != null) {
							setKeyword(result);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

}
