/*
 * Shows the shop's goods as a paged, sortable list inside a pull-to-refresh scroll view. The
 * fragment holds the shared state: the loaded items, the page counters, the GoodsQuery request and
 * the delete selection. The package's listener and callback classes read and change that state
 * directly. Every load goes through GoodsRepository.queryGoods with requestParams and ends in
 * OfferListCallback. The host supplies the activity and the refresh view through the setters,
 * because loading and the callbacks use both.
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
import com.evlezo.yhj.activity.dialog2.DoubleButtonDialog;
import com.evlezo.yhj.activity.dialog.MessageUtil;
import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.goods.api.GoodsRepository;
import com.evlezo.yhj.goods.api.model.GoodsDetailResult;
import com.evlezo.yhj.goods.api.model.GoodsInfo;
import com.evlezo.yhj.goods.api.model.GoodsQuery;
import com.evlezo.yhj.image.AppUtils;
import com.evlezo.yhj.widget.PullToRefreshBase;
import com.evlezo.yhj.widget.PullToRefreshScrollView;

import java.util.ArrayList;

public class ShopOfferFragment extends Fragment {
    private View rootView;
    View nullResultLayout;
    View failLayout;
    private TextView refreshButton;
    private ListView listView;
    Activity activity;
    ShopOfferAdapter adapter;
    PullToRefreshScrollView refreshView;
    private RelativeLayout addTimeLayout;
    private TextView addTimeText;
    private ImageView addTimeImage;
    private RelativeLayout salesVolumeLayout;
    private TextView salesVolumeText;
    private ImageView salesVolumeImage;
    private RelativeLayout stockLayout;
    private TextView stockText;
    private ImageView stockImage;
    /**
     * Resource id of the active sort header. SortClickListener compares tapped views with it, and
     * updateSortUI sets it from the reply's sort category.
     */
    int sortLayoutId;
    int pageSize = 20;
    /**
     * The server's total goods count, replaced by each successful reply. loadMore stops once
     * pageIndex * pageSize reaches it.
     */
    int totalCount = 100;
    /**
     * Number of pages counted as appended to items. At 0 nothing is loaded, so the next page
     * requested is pageIndex + 1.
     */
    int pageIndex = 0;
    String keyword = "";
    /**
     * Goods loaded so far, in display order. The list callback appends to it, and refresh, reload
     * and sort changes clear it.
     */
    ArrayList<GoodsInfo> items = new ArrayList<>();
    /**
     * Pixel height of one row, converted from 110dp in onCreateView and used to size the list
     * view.
     */
    private int itemHeight = 0;
    DoubleButtonDialog deleteDialog;
    /**
     * Id of the goods chosen by the last long press; it is deleted when the prompt is confirmed.
     */
    String selectedId;
    /**
     * A single query object shared by every load. Its page number, page size, keyword and sort
     * fields are changed in place before each request.
     */
    GoodsQuery requestParams = new GoodsQuery();
    private ResponseCallback productListListener = new OfferListCallback(this);
    private View.OnClickListener retryClickListener = new ShopOfferRetryClickListener(this);
    private AdapterView.OnItemClickListener itemClickListener = new OfferItemClickListener(this);
    private AdapterView.OnItemLongClickListener itemLongClickListener = new OfferItemLongClickListener(this);
    View.OnClickListener deleteConfirmListener = new DeleteConfirmListener(this);
    View.OnClickListener deleteCancelListener = new DeleteCancelListener(this);
    ResponseCallback deleteCallback = new DeleteCallback(this);
    ResponseCallback<GoodsDetailResult> goodsDetailListener = new GoodsDetailCallback(this);
    private View.OnClickListener sortClickListener = new SortClickListener(this);

    public ShopOfferFragment() {
    }

    public void setRefreshView(PullToRefreshScrollView refreshView) {
        this.refreshView = refreshView;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.itemHeight = AppUtils.dipToPx(this.getActivity(), 110.0F);
        // The inflated root is kept across view recreations, so views are looked up and listeners
        // bound only once.
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.shop_offer_fragment_layout, (ViewGroup) null);
            this.bindViews(this.rootView);
        }

        // Each view creation resets the sort to the time header in descending order, the same
        // values resetSort sets.
        this.sortLayoutId = R.id.shop_offer_add_time_layout;
        this.requestParams.pageNumber = 1;
        this.requestParams.pageSize = this.pageSize;
        this.requestParams.sortDirection = "DOWN";
        this.requestParams.categoryId = "time";
        this.requestParams.statusFilter = "desc";
        MessageUtil.showDialog(this.activity, false, false, null);
        // With pageIndex 0 this asks for page 1. OfferListCallback closes the wait dialog opened
        // just above.
        this.loadPage(this.pageIndex + 1, this.keyword);
        return this.rootView;
    }

    private void bindViews(View view) {
        this.addTimeLayout = (RelativeLayout) view.findViewById(R.id.shop_offer_add_time_layout);
        this.addTimeLayout.setOnClickListener(this.sortClickListener);
        this.addTimeText = (TextView) view.findViewById(R.id.shop_offer_add_time_text);
        this.addTimeImage = (ImageView) view.findViewById(R.id.shop_offer_add_time_image);
        this.salesVolumeLayout = (RelativeLayout) view.findViewById(R.id.shop_offer_sales_volume_layout);
        this.salesVolumeLayout.setOnClickListener(this.sortClickListener);
        this.salesVolumeText = (TextView) view.findViewById(R.id.shop_offer_sales_volume_text);
        this.salesVolumeImage = (ImageView) view.findViewById(R.id.shop_offer_sales_volume_image);
        this.stockLayout = (RelativeLayout) view.findViewById(R.id.shop_offer_stock_layout);
        this.stockLayout.setOnClickListener(this.sortClickListener);
        this.stockText = (TextView) view.findViewById(R.id.shop_offer_stock_text);
        this.stockImage = (ImageView) view.findViewById(R.id.shop_offer_stock_image);
        this.nullResultLayout = view.findViewById(R.id.shop_offer_fragment_result_null_layout);
        this.failLayout = view.findViewById(R.id.shop_offer_fragment_result_fail_layout);
        this.refreshButton = (TextView) view.findViewById(R.id.result_fail_refresh_btn);
        this.refreshButton.setOnClickListener(this.retryClickListener);
        this.listView = (ListView) view.findViewById(R.id.shop_offer_fragment_listview);
        this.listView.setOnItemClickListener(this.itemClickListener);
        this.listView.setOnItemLongClickListener(this.itemLongClickListener);
        this.listView.setFocusable(false);
    }

    /**
     * Restores the default time/descending sort in requestParams only. Nothing is loaded here, and
     * the headers are repainted when the next reply arrives.
     */
    public void resetSort() {
        this.requestParams.sortDirection = "DOWN";
        this.requestParams.categoryId = "time";
        this.requestParams.statusFilter = "desc";
    }

    // Reloads every page loaded so far in a single request
    public void reload() {
        // Example: with pageIndex 3 and pageSize 20, the single request asks for page 1 with size
        // 60, so the list keeps its length after a deletion. With pageIndex 0 it still requests
        // one full page.
        if (this.pageIndex < 1) {
            this.pageIndex = 1;
        }

        int loadCount = this.pageSize * this.pageIndex;
        this.items.clear();
        this.pageIndex = 0;
        // The enlarged size stays in requestParams until loadPage restores pageSize for the next
        // page.
        this.requestParams.pageSize = loadCount;
        this.requestParams.pageNumber = 1;
        this.refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        MessageUtil.showDialog(this.activity, false, false, null);
        GoodsRepository.getInstance().queryGoods(this.requestParams, this.productListListener);
    }

    /**
     * Starts over from page 1 with the normal page size and empties the list on screen at once,
     * before the reply arrives.
     */
    public void refresh() {
        this.items.clear();
        this.pageIndex = 0;
        this.requestParams.pageSize = this.pageSize;
        this.requestParams.pageNumber = 1;
        this.updateAdapter();
        this.refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        MessageUtil.showDialog(this.activity, false, false, null);
        GoodsRepository.getInstance().queryGoods(this.requestParams, this.productListListener);
    }

    /**
     * Example: pageIndex 5 with pageSize 20 covers 100 goods, so when totalCount is 100 nothing is
     * requested and the pull indicator is simply closed.
     */
    public void loadMore() {
        if (this.pageIndex * this.pageSize >= this.totalCount) {
            this.refreshView.onRefreshComplete();
        } else {
            this.loadPage(this.pageIndex + 1, this.keyword);
        }

    }

    /**
     * Also resets pageSize, which undoes a reload's enlarged size: after a 60-item reload, the
     * next loadMore asks for page 4 of 20. pageIndex itself advances only when the reply arrives.
     */
    void loadPage(int index, String keyword) {
        this.requestParams.pageNumber = index;
        this.requestParams.keyword = keyword;
        this.requestParams.pageSize = this.pageSize;
        GoodsRepository.getInstance().queryGoods(this.requestParams, this.productListListener);
    }

    /**
     * Creates the adapter the first time it is needed, then resizes the list and hands it the
     * current items. Example: 3 rows with itemHeight 330 px give a height of 3 * 331 = 993 px.
     */
    public void updateAdapter() {
        if (this.adapter == null) {
            this.adapter = new ShopOfferAdapter(this.activity);
            this.listView.setAdapter(this.adapter);
        }

        // The list sits inside a scroll view, so its height is set to fit all items
        this.listView.getLayoutParams().height = this.items.size() * (this.itemHeight + 1);
        this.adapter.setGoods(this.items);
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Repaints the three sort headers from the request's category and order. All three are reset
     * to the default colour with no arrow, then the matching one turns red, gets an arrow and
     * supplies sortLayoutId. Categories time and sell select their own headers, and any other
     * value, such as store, selects the stock header. Only asc shows the shop_sorting_on arrow;
     * any other order shows the down arrow.
     */
    void updateSortUI(String sortLayoutId, String sortOrder) {
        this.addTimeText.setTextColor(this.getResources().getColor(R.color.default_text));
        this.salesVolumeText.setTextColor(this.getResources().getColor(R.color.default_text));
        this.stockText.setTextColor(this.getResources().getColor(R.color.default_text));
        this.addTimeImage.setImageBitmap(null);
        this.salesVolumeImage.setImageBitmap(null);
        this.stockImage.setImageBitmap(null);
        // The parameter sortLayoutId holds the category string, not the field of the same name. A
        // null category makes equals throw.
        if (sortLayoutId.equals("time")) {
            this.addTimeText.setTextColor(this.getResources().getColor(R.color.red));
            if ("asc".equals(sortOrder)) {
                this.addTimeImage.setImageResource(R.drawable.shop_sorting_on);
            } else {
                this.addTimeImage.setImageResource(R.drawable.shop_sorting_down);
            }

            this.sortLayoutId = R.id.shop_offer_add_time_layout;
        } else if (sortLayoutId.equals("sell")) {
            this.salesVolumeText.setTextColor(this.getResources().getColor(R.color.red));
            if ("asc".equals(sortOrder)) {
                this.salesVolumeImage.setImageResource(R.drawable.shop_sorting_on);
            } else {
                this.salesVolumeImage.setImageResource(R.drawable.shop_sorting_down);
            }

            this.sortLayoutId = R.id.shop_offer_sales_volume_layout;
        } else {
            this.stockText.setTextColor(this.getResources().getColor(R.color.red));
            if ("asc".equals(sortOrder)) {
                this.stockImage.setImageResource(R.drawable.shop_sorting_on);
            } else {
                this.stockImage.setImageResource(R.drawable.shop_sorting_down);
            }

            this.sortLayoutId = R.id.shop_offer_stock_layout;
        }

    }
}
