/*
 * A page that lists orders from TradeApi in a ListView inside a pull-to-refresh scroll view, with
 * refresh and search setting requestParams.value to "notSend". Paging state (pageIndex, pageSize,
 * totalCount, keyword) is copied into one reused ProductSpec before each queryOrderList call, and
 * the reply goes to a NotSendOrderListResponseListener. The click, touch and response handlers are
 * separate classes built with this layout, so they can reach its package-visible fields.
 * updateList gives the list a height for every loaded row and passes the orders to the adapter.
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
import com.evlezo.yhj.widget.PullToRefreshBase;
import com.evlezo.yhj.widget.PullToRefreshScrollView;

import java.util.ArrayList;

public class OrderManagerNotSendLayout extends BaseLayout {
    // 待发货
    /**
     * 获取订单列表请求参数
     */
    int pageSize = 20;
    /**
     * Upper limit for paging, checked against pageIndex * pageSize. search sets it back to 100.
     */
    int totalCount = 100;
    /**
     * refresh reads this to size its reload and then sets it to 0. search also sets it to 0.
     */
    int pageIndex = 0;
    private String keyword = "";
    
    /**
     * 已获取到的所有的订单对象列表
     */
    ArrayList<OrderItem2> orders = new ArrayList<OrderItem2>();
    
    private int itemHeight = 0;
    private int sendItemHeight = 0;
    
    private ListView orderList;
    private OrderAdapter orderAdapter;
    
    /** 无结果显示视图 */
    View emptyLayout;

    /** 请求失败显示视图 */
    View failLayout;

    /** 刷新按钮 */
    private TextView refreshButton;

    /**
     * One request object serves every query. value is written only by refresh and search, and it
     * stays set for loadNextPage.
     */
    private ProductSpec requestParams = new ProductSpec();
    PullToRefreshScrollView scrollView;

    Activity activity;

    OrderItem2 selectedOrder;
    
    Resources resources;

    /**
     * 请求失败界面中刷新按钮的点击监听
     */
    private OnClickListener retryClickListener = new NotSendRetryClickListener(this);

    ResponseCallback<PaymentResult> listCallback = new NotSendReceiptResponseListener(this);

    /**
     * 订单列表适配器中按钮的点击响应
     */
    private OrderAdapter.OrderActionListener adapterListener = new NotSendItemCallback(this);


    /**
     * 获取订单列表
     * 
     */
    private ResponseCallback<CartResult> orderCallback = new NotSendOrderListResponseListener(this);

    private AdapterView.OnItemClickListener itemClickListener = new NotSendItemClickListener(this);
    
    ResponseCallback<OrderItemResult>detailCallback = new NotSendOrderDetailResponseListener(this);


    public OrderManagerNotSendLayout(PullToRefreshScrollView scrollView, Activity activity) {
        super(activity);
        this.activity = activity;
        // Resources come from the activity here, while the other two order layouts take them from
        // this view.
        resources  = this.activity.getResources();
        this.initViews();
    }

    private void initViews() {
    	// Every row's height is dipToPx(215) plus 4. updateList uses only this value.
    	itemHeight = AppUtils.dipToPx(activity, 215.0F) + 4;
        sendItemHeight = AppUtils.dipToPx(activity, 175.0F) + 3;
        
    	LayoutInflater inflater = LayoutInflater.from(activity);
    	// attachToRoot is true, so view is this layout itself and the children can be found
    	// through either one.
    	View view = inflater.inflate(R.layout.order_manager_viewpager_item_layout, this, true);
    	
    	emptyLayout = view.findViewById(R.id.order_manager_frame_result_null_layout);
        failLayout = view.findViewById(R.id.order_manager_frame_result_fail_layout);
        refreshButton = (TextView) view.findViewById(R.id.result_fail_refresh_btn);
        refreshButton.setOnClickListener(retryClickListener);
        
        scrollView = (PullToRefreshScrollView) findViewById(R.id.order_manager_frame_scrollview);
        // Only the pull at the end of the scroll view is enabled, and its refresh goes to the
        // NotSendPullListener set next.
        scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END );
        scrollView.setOnRefreshListener(new NotSendPullListener(this));
        orderList = (ListView) view.findViewById(R.id.order_manager_frame_list);
        orderList.setOnItemClickListener(itemClickListener);
        orderList.setOnTouchListener(new NotSendTouchListener(this));
        orderList.setFocusable(false);
        
        // The first call creates and attaches the adapter, and every later call reuses it.
        updateList();
    }

    @Override
    public void loadNextPage() {
        // Example: pageSize 20 with the 100 cap allows five requests. After that scrollView.onRefreshComplete() is
        // called and no request is sent.
        if ((pageIndex) * pageSize < totalCount) {
            /**
             * 获取请求的参数， 之后发送API请求
             */
            requestParams.minCount = pageIndex + 1;
            // minCount, set just above, holds the 1-based page number pageIndex + 1. This method
            // does not change pageIndex.
            requestParams.label = keyword;
            requestParams.maxCount = pageSize;
            // value is not set here, so the "notSend" written by an earlier refresh or search is
            // sent again.
            TradeApi.getInstance().queryOrderList(requestParams,orderCallback);
        } else {
            scrollView.onRefreshComplete();
        }
    }

    @Override
    public void refresh() {
    	// Reloads every page loaded so far in one request starting at page 1. Example: pageIndex 2
    	// gives maxCount 40, and 0 counts as 1 and gives 20. The local copy is read before the
    	// field is reset.
    	int pageIndex = this.pageIndex < 1 ? 1 : this.pageIndex;
        int maxCount = pageIndex * pageSize;

        orders.clear();
        
        this.pageIndex = 0;
        requestParams.maxCount = maxCount;
        requestParams.minCount = 1;
        requestParams.label = keyword;
        requestParams.value = "notSend";
        scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

        MessageUtil.showDialog(activity, false,false, null);
        TradeApi.getInstance().queryOrderList(requestParams, orderCallback);
    }

    @Override
    public void search(String keyword) {
        orders.clear();
        pageIndex = 0;
        totalCount = 100;
        // A null keyword is stored as an empty string, and that is sent as the label.
        this.keyword = keyword == null ? "" : keyword;
        requestParams.maxCount = pageSize;
        requestParams.minCount = 1;
        requestParams.label = this.keyword;
        requestParams.value = "notSend";
        // Redraws with the emptied list before the query is sent.
        updateList();
        scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

        MessageUtil.showDialog(activity, false,false, null);
        TradeApi.getInstance().queryOrderList(requestParams, orderCallback);
    }

    /**
     * 根据订单项个数设置订单列表视图高度并刷新列表
     */
    final void updateList() {
        if (orderList != null) {
            if (orderAdapter == null) {
                orderAdapter = new OrderAdapter(activity, adapterListener);
                orderList.setAdapter(orderAdapter);
            }
            int heightSet = 0;
            // Example: two orders with itemHeight 434 and a 20 px gap give 2 * 434 + 2 * 20 = 908
            // px.
            for (int i = 0; i < orders.size(); i++) {
                heightSet = heightSet + itemHeight;
            }
            ViewGroup.LayoutParams p = orderList.getLayoutParams();
            p.height = heightSet + orders.size() * AppUtils.dipToPx(activity, 10.0F);
            orderAdapter.setOrders(orders);
            orderAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void reset() {
    	// pageIndex, totalCount and keyword stay as they are. Only the list and the status views
    	// are cleared.
    	orders.clear();
        updateList();
        if(scrollView != null){
        	scrollView.onRefreshComplete();
        }
        if(emptyLayout != null){
        	emptyLayout.setVisibility(View.GONE);
        }
        if(failLayout != null){
        	failLayout.setVisibility(View.GONE);
        }
    }
}
