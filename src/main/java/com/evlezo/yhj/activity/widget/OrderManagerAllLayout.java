/*
 * A page that lists orders from TradeApi in a ListView inside a pull-to-refresh scroll view.
 * Paging state (pageIndex, pageSize, totalCount, keyword) lives in fields and is copied into one
 * reused ProductSpec before each queryOrderList call. The reply goes to an
 * OrderListResponseHandler. The click, touch and response handlers are separate classes, each
 * built with this layout, so they can reach its package-visible fields such as orders,
 * selectedOrder and the dialogs. updateList sizes the list to hold every loaded row and passes the
 * orders to the adapter.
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
import com.evlezo.yhj.activity.dialog2.DoubleButtonDialog;
import com.evlezo.yhj.callback.ApiResponse;
import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.order.api.TradeApi;
import com.evlezo.yhj.api.order.model.CartResult;
import com.evlezo.yhj.api.order.model.GoodsDetailResult;
import com.evlezo.yhj.api.order.model.OrderItem2;
import com.evlezo.yhj.api.order.model.OrderItemResult;
import com.evlezo.yhj.api.order.model.PaymentResult;
import com.evlezo.yhj.api.order.model.ProductSpec;
import com.evlezo.yhj.image.AppUtils;
import com.evlezo.yhj.widget.PullToRefreshBase;
import com.evlezo.yhj.widget.PullToRefreshScrollView;

import java.util.ArrayList;

public class OrderManagerAllLayout extends BaseLayout {
    /**
     * 获取订单列表请求参数
     */
    int pageSize = 20;
    /**
     * Upper limit for paging: loadNextPage stops sending requests once pageIndex * pageSize
     * reaches it. search sets it back to 100.
     */
    int totalCount = 100;
    /**
     * refresh reads this to size its reload and then sets it to 0. search also sets it to 0.
     */
    int pageIndex = 0;
    private String keyword = "";
    
    /* 已获取到的所有的订单对象列表 */
    ArrayList<OrderItem2> orders = new ArrayList<OrderItem2>();
    
    /**
     * Row heights in pixels, set in initViews. sendItemHeight applies to rows whose status is SEND
     * and that are not expanded.
     */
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
     * One request object serves every query. Each method overwrites the fields it needs before
     * sending, and the other fields keep their last values.
     */
    private ProductSpec requestParams = new ProductSpec();

    PullToRefreshScrollView scrollView;
    
    Activity activity;

    OrderItem2 selectedOrder;
    
    Resources resources;

    /**
     * 请求失败界面中刷新按钮的点击监听
     */
    private OnClickListener retryClickListener = new OrderReloadClickListener(this);

    DoubleButtonDialog orderUtil;
    
    DoubleButtonDialog orderHelper;

    ResponseCallback<PaymentResult> listCallback = new ReceiptResponseHandler(this);
    
    /**
     * 订单列表适配器中按钮的点击响应
     */
    private OrderAdapter.OrderActionListener adapterListener = new OrderAllItemListener(this);

    View.OnClickListener emptyClickListener = new CancelOrderConfirmListener(this);

    View.OnClickListener failClickListener = new DismissDialogListener(this);

    /**
     * 获取订单列表
     * 
     */
    private ResponseCallback<CartResult> orderCallback = new OrderListResponseHandler(this);

    private AdapterView.OnItemClickListener itemClickListener = new OrderItemClickListener(this);

    View.OnClickListener actionClickListener = new OrderDeleteConfirmListener(this);

    View.OnClickListener secondClickListener = new OrderDeleteCancelListener(this);

    ResponseCallback<ApiResponse> cancelCallback = new OrderRemoveResponse(this);
    
    ResponseCallback<ApiResponse> payCallback = new OrderRemoveDismissResponse(this);
    
    ResponseCallback<GoodsDetailResult> statusCallback = new PayGatheringResponse(this);
    
    ResponseCallback<OrderItemResult> detailCallback = new OrderDetailsResponse(this);

    /**
     * The views are built at once, so updateList already runs during construction, with an empty
     * order list.
     */
    public OrderManagerAllLayout(PullToRefreshScrollView scrollView, Activity activity) {
        super(activity);
        this.activity = activity;
        resources  = this.getResources();
        this.initViews();
    }

    private void initViews() {
    			
    	itemHeight = AppUtils.dipToPx(activity, 215.0F)+4;
        sendItemHeight = AppUtils.dipToPx(activity, 175.0F)+3;
        
        // attachToRoot is true, so the layout is added to this view and the returned view is this
        // layout itself. Lookups through view and through this find the same children.
        View view = LayoutInflater.from(activity).inflate(
                R.layout.order_manager_viewpager_item_layout, this, true);
        
        emptyLayout = view.findViewById(R.id.order_manager_frame_result_null_layout);
        failLayout = view.findViewById(R.id.order_manager_frame_result_fail_layout);
        refreshButton = (TextView) view.findViewById(R.id.result_fail_refresh_btn);
        refreshButton.setOnClickListener(retryClickListener);
        
        scrollView = (PullToRefreshScrollView) findViewById(R.id.order_manager_frame_scrollview);
        // Only the pull at the end of the scroll view is enabled, and its refresh goes to the
        // OrderRefreshListener set next.
        scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END );
        scrollView.setOnRefreshListener(new OrderRefreshListener(this));
        
        orderList = (ListView) view.findViewById(R.id.order_manager_frame_list);
        orderList.setOnItemClickListener(itemClickListener);
        orderList.setOnTouchListener(new HideKeyboardTouchListener(this));
        
        orderList.setFocusable(false);
        
        // The first call creates and attaches the adapter, and every later call reuses it.
        updateList();
        
    }

    @Override
    public void loadNextPage() {
        // With pageSize 20 and totalCount 100, pages are requested while pageIndex is 0 to 4. At 5
        // no request is sent and scrollView.onRefreshComplete() is called instead.
        if ((pageIndex) * pageSize < totalCount) {
            /*
             * 获取请求的参数，之后发送API请求获取订单列表数据
             */
            requestParams.minCount = pageIndex + 1;
            // minCount, set just above, holds pageIndex + 1 as a 1-based page number, and maxCount
            // holds the page size. This method does not change pageIndex.
            requestParams.label = keyword;
            requestParams.maxCount = pageSize;
            // This layout never sets requestParams.value, so the shared object sends whatever
            // value it holds.
            TradeApi.getInstance().queryOrderList(requestParams,orderCallback);
        } else {
            // When no page is left, only the pull indicator is finished.
            scrollView.onRefreshComplete();
        }
    }

    @Override
    public void refresh() {
    	// Reloads every page loaded so far in one request starting at page 1. Example: pageIndex 3
    	// gives maxCount 60, and pageIndex 0 counts as 1 and gives 20. The local copy has to be
    	// taken before the field is reset below.
    	int pageIndex = this.pageIndex < 1 ? 1 : this.pageIndex;
        int maxCount = pageIndex * pageSize;

        // The list is emptied before any reply arrives.
        orders.clear();
        
        this.pageIndex = 0;
        requestParams.maxCount = maxCount;
        requestParams.minCount = 1;
        requestParams.label = keyword;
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
        // Redraws at once with the emptied list, before the query is sent.
        updateList();
        scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        MessageUtil.showDialog(activity, false,false, null);
        TradeApi.getInstance().queryOrderList(requestParams, orderCallback);
    }

    /**
     * 根据订单状态及订单项个数设置订单列表视图高度并刷新列表
     */
    final void updateList() {
        if (orderList != null) {
            if (orderAdapter == null) {
                orderAdapter = new OrderAdapter(activity, adapterListener);
                orderList.setAdapter(orderAdapter);
            }
            int heightSet = 0;
            for (int i = 0; i < orders.size(); i++) {
                // status must not be null, or equals throws. Example: one collapsed SEND row and
                // one other row, with sendItemHeight 353, itemHeight 434 and a 20 px gap per row,
                // give 353 + 434 + 2 * 20 = 827 px.
                if (orders.get(i).status.equals("SEND") && !orders.get(i).expanded) {
                    heightSet = heightSet + sendItemHeight;
                } else {
                    heightSet = heightSet + itemHeight;
                }
            }
            ViewGroup.LayoutParams p = orderList.getLayoutParams();
            // One dipToPx(10) gap is added for each row.
            p.height = heightSet + orders.size()
                    * AppUtils.dipToPx(activity, 10.0F);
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
