/*
 * A page that lists orders from TradeApi in a ListView inside a pull-to-refresh scroll view, with
 * refresh and search setting requestParams.value to "notPaid". Paging state is kept in fields and
 * copied into one reused ProductSpec before each queryOrderList call. The adapter also holds a
 * selection, a map from cart id to order id, and its total money. updateList prunes that selection
 * to orders still listed, resizes the list, and then refreshes or hides the merge-payment bar
 * (mergeLayout, mergeText, mergeMoney). Click, touch and response handlers are separate classes
 * built with this layout, which share its package-visible fields.
 */
package com.evlezo.yhj.activity.widget;

import android.app.Activity;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evlezo.yhj.R;
import com.evlezo.yhj.activity.adapter.OrderAdapter;
import com.evlezo.yhj.activity.dialog.MessageUtil;
import com.evlezo.yhj.activity.dialog2.DoubleButtonDialog;
import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.order.api.TradeApi;
import com.evlezo.yhj.api.order.model.CartResult;
import com.evlezo.yhj.api.order.model.GoodsDetailResult;
import com.evlezo.yhj.api.order.model.OrderItem2;
import com.evlezo.yhj.api.order.model.OrderItemResult;
import com.evlezo.yhj.api.order.model.ProductSpec;
import com.evlezo.yhj.image.AppUtils;
import com.evlezo.yhj.widget.PullToRefreshBase;
import com.evlezo.yhj.widget.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class OrderManagerNotPayLayout extends BaseLayout {
    /**
     * 获取订单列表请求参数
     */
    int pageSize = 20;
    /**
     * Upper limit for paging, checked against pageIndex * pageSize. search sets it back to 100.
     */
    int totalCount = 100;
    int pageIndex = 0;
    private String keyword = "";
    /**
     * 已获取到的所有的订单对象
     */
    ArrayList<OrderItem2> orders = new ArrayList<OrderItem2>();
    ListView orderList;
    OrderAdapter orderAdapter;
    
    /** 无结果显示视图 */
    View emptyLayout;
    /**
     * 请求失败显示视图
     */
    View failLayout;

    /** 刷新按钮 */
    private TextView refreshButton;

    /**
     * One request object serves every query. value is written only by refresh and search, and it
     * stays set for later loadNextPage calls.
     */
    private ProductSpec requestParams = new ProductSpec();

    PullToRefreshScrollView scrollView;

    Activity activity;

    private Button mergeSubmit;
    /**
     * Views of the merge-payment bar, found in initViews.
     */
    LinearLayout mergeLayout;
    TextView mergeText;
    TextView mergeMoney;
    OrderItem2 selectedOrder;
    
    /**
     * 合并付款动作标识，false表示普通状态，true表示合并付款状态
     */
    boolean merging = false;
    
    Resources resources;
    
    int mergeHeight;
    
    /**
     * 合并付款选中项布局的弹出、隐藏动画
     */
    private TranslateAnimation showAnimation;
    private TranslateAnimation hideAnimation;
    
    private int itemHeight = 0;

    DoubleButtonDialog orderHelper;

    private OnClickListener retryClickListener = new NotPayRetryClickListener(this);

    private View.OnClickListener submitClickListener = new MergePayClickListener(this);
    
    private OrderAdapter.OrderActionListener adapterListener = new OrderItemButtonListener(this);

    View.OnClickListener emptyClickListener = new ConfirmPayClickListener(this);

    View.OnClickListener failClickListener = new DismissConfirmListener(this);


    private ResponseCallback<CartResult> orderCallback = new NotSendResponseHandler(this);


    private AdapterView.OnItemClickListener itemClickListener = new NotPayItemClickListener(this);


    ResponseCallback payCallback = new CancelOrderResponseHandler(this);

    ResponseCallback<GoodsDetailResult> statusCallback = new PayOrderResponseHandler(this);
    
    ResponseCallback<OrderItemResult>detailCallback = new OrderDetailResponseHandler(this);



    /**
     * The views are built at once, so updateList already runs during construction, with an empty
     * order list.
     */
    public OrderManagerNotPayLayout(PullToRefreshScrollView scrollView, Activity activity) {
        super(activity);
        this.activity = activity;
        resources  = this.getResources();
        this.initViews();
    }

    private void initViews() {
    	
    	// Every row in this layout uses this one height; there is no collapsed-row height here.
    	itemHeight = AppUtils.dipToPx(activity, 215.0F)+4;
    	mergeHeight = AppUtils.dipToPx(activity, 50.0F);
    	
    	View view = LayoutInflater.from(activity).inflate(R.layout.order_manager_viewpager_item_layout, this, true);
    	
    	// The merge bar is looked up through this layout, which works because the inflate call
    	// attached the layout to it.
    	mergeLayout = (LinearLayout)findViewById(R.id.order_manager_item_merge_layout);
        mergeText = (TextView)findViewById(R.id.order_manager_item_merge_text);
        mergeMoney = (TextView)findViewById(R.id.order_manager_item_merge_money);
        mergeSubmit = (Button) findViewById(R.id.order_manager_item_merge_submit);
        mergeSubmit.setOnClickListener(submitClickListener);
        
        emptyLayout = view.findViewById(R.id.order_manager_frame_result_null_layout);
        failLayout = view.findViewById(R.id.order_manager_frame_result_fail_layout);
        refreshButton = (TextView) view.findViewById(R.id.result_fail_refresh_btn);
        refreshButton.setOnClickListener(retryClickListener);
        
        scrollView = (PullToRefreshScrollView) findViewById(R.id.order_manager_frame_scrollview);
        scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        scrollView.setOnRefreshListener(new PullRefreshListener(this));
        // Of the three order layouts, only this one also registers an over-scroll listener on the
        // scroll view.
        scrollView.setOnOverScroll(new ScrollChangeListener(this));
        orderList = (ListView) this.findViewById(R.id.order_manager_frame_list);
        orderList.setOnItemClickListener(itemClickListener);
        orderList.setOnTouchListener(new NotPayHideKeyboardTouchListener(this));
        
        orderList.setFocusable(false);
        
        // Slides from one own height above into place over 1000 ms. hideAnimation does the reverse
        // and ends one height above.
        showAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        showAnimation.setDuration(1000);
        hideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
        hideAnimation.setDuration(1000);

        
        // Runs with orders empty: the first block is skipped, the adapter is created, and the bar
        // is hidden with its selection cleared.
        updateList();
    }
    
    
    @Override
    public void loadNextPage() {
        // Requests are sent while pageIndex * pageSize < totalCount. With the defaults, pageIndex
        // 4 sends a request and pageIndex 5 does not.
        if ((pageIndex) * pageSize < totalCount) {
            /**
             * 获取请求的参数， 之后发送API到服务器获取数据
             */
            requestParams.minCount = pageIndex + 1;
            requestParams.label = keyword;
            requestParams.maxCount = pageSize;
            // value is not set here, so the "notPaid" written by an earlier refresh or search
            // stays on the shared requestParams.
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
        requestParams.value = "notPaid";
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
        requestParams.value = "notPaid";
        // Redraws with the emptied list before the query goes out, and this also hides the merge
        // bar.
        updateList();
        scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

        MessageUtil.showDialog(activity, false,false, null);
        TradeApi.getInstance().queryOrderList(requestParams, orderCallback);
    }


    /**
     * 保留仍在列表中的选中订单，设置订单列表视图高度并刷新列表，
     * 同时更新合并付款栏的显示
     */
    final void updateList() {
    	// This block calls orderAdapter before the null check below, so it relies on the adapter
    	// made by the first updateList call from initViews, when orders was still empty.
    	if(orders != null && orders.size() > 0){
			// A new map replaces the adapter's selection instead of editing it in place.
			Map<String,String> selectedMap = new HashMap<String,String>();
			double totalMoney = 0;
			for(OrderItem2 order : orders){
				// Keeps only selections (cart to order, as the adapter keeps them) whose order is
				// still listed. For example, if A (12.50) and B (7.50) are selected and B has left
				// the list, the selection becomes A and the total 12.50.
				if(orderAdapter.getSelected().containsKey(order.cartId) && orderAdapter.getSelected().get(order.cartId).equals(order.orderId)){
					selectedMap.put(order.cartId, order.orderId);
					
					// The amount must parse as a double, or NumberFormatException is thrown.
					totalMoney = totalMoney + Double.parseDouble(order.payAmount);
				}
			}
			
			orderAdapter.setSelected(selectedMap);
			// The total is rebuilt from the selections that were kept.
			orderAdapter.setTotalMoney(totalMoney);
		}
    	
        if (orderList != null) {
            if (orderAdapter == null) {
                orderAdapter = new OrderAdapter(activity, adapterListener, true);
                orderList.setAdapter(orderAdapter);
            }
            // Example: three orders with itemHeight 434 and a 20 px gap give 3 * 434 + 3 * 20 =
            // 1362 px.
            int heightSet = 0;
            for (int i = 0; i < orders.size(); i++) {
                heightSet = heightSet + itemHeight;
            }
            ViewGroup.LayoutParams p = orderList.getLayoutParams();
            p.height = heightSet + orders.size() * AppUtils.dipToPx(activity, 10.0F);
            orderAdapter.setOrders(orders);
            orderAdapter.notifyDataSetChanged();
        }
        
        if(orders != null && orders.size() > 0){
        	// The bar text is refreshed only while the bar is already showing; this method never
        	// makes the bar visible.
        	if(mergeLayout.getVisibility() == View.VISIBLE){
        		ArrayList<String> codeList = orderAdapter.getSelectedValues();
        		// Example: two selected orders put the prompt formatted with 2 into mergeText, and
        		// mergeMoney shows ￥ followed by formatMoney of the total.
        		if(codeList.size() > 0){
        			mergeText.setText(resources.getString(R.string.order_manager_merge_pay_prompt, codeList.size()));
    				
    				double totalMoney = orderAdapter.getTotalMoney();
    				mergeMoney.setText("￥"+AppUtils.formatMoney(totalMoney));
        		}else{
        			// With nothing selected, the bar is hidden and the selection map is cleared.
        			if(mergeLayout.getVisibility() == View.VISIBLE){
                		mergeLayout.setVisibility(View.GONE);
                		orderAdapter.getSelected().clear();
                	}
        		}
        	}
        }else{
    		// With no orders, the bar is hidden and the selection is cleared whatever state the
    		// bar was in.
    		mergeLayout.setVisibility(View.GONE);
    		orderAdapter.getSelected().clear();
    	}
    }
    
    @Override
    public void reset() {
    	 // pageIndex, totalCount and keyword stay as they are. The list, the merge bar and the
    	 // status views are cleared.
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
