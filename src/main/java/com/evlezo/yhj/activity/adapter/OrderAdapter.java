/*
 * Builds one row per OrderItem2 for an order list, choosing a status label and up to two action
 * buttons from the order's status. Each button gets a small listener class that passes the clicked
 * View to the OrderActionListener, which reads the row's data back from the View's tags. When
 * created as selectable, each row also shows a check box. SelectOrderClickListener and
 * CancelOrderClickListener edit the shared selected map and totalMoney directly, so the selection
 * and its sum live here across rebinds.
 */
package com.evlezo.yhj.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlezo.yhj.R;
import com.evlezo.yhj.activity.base.ApplicationController;
import com.evlezo.yhj.api.order.model.OrderItem2;
import com.evlezo.yhj.image.AppUtils;
import com.evlezo.yhj.volley.toolbox.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 订单列表适配器
 */
public class OrderAdapter extends BaseAdapter {
    /**
     * Used to inflate rows and look up strings and colours, and also read by
     * SelectOrderClickListener for its toast.
     */
    Context context;
    private ArrayList<OrderItem2> orders;
    /**
     * Only the three-argument constructor sets this; otherwise rows never bind the selection check
     * box.
     */
    private boolean selectable;
    /**
     * Package-visible so the click listener classes can reach it; most of them skip the call when
     * it is null.
     */
    OrderActionListener listener;
    /**
     * 是否支付
     */
    private final String statusNotPaid = "NOT_PAID";// 未支付
    /**
     * 是否发货
     */
    private final String statusNotSend = "NOT_SEND";// 未发货
    /**
     * 交易是否成功
     */
    private final String statusSuccess = "SUCCESS";// 交易成功
    /**
     * 是否已发货
     */
    private final String statusSend = "SEND";// 已发货
    /**
     * 是否取消订单
     */
    private final String statusCancel = "CANCEL";// 订单取消
    /**
     * 已选择订单的总金额
     */
    double totalMoney;

    /**
     * Leaves selectable false, so the check box is never bound; orders starts empty until
     * setOrders is called.
     */
    public OrderAdapter(Context context, OrderActionListener listener) {
        orders = new ArrayList<OrderItem2>();
        this.context = context;
        this.listener = listener;
    }

    /**
     * Lets the caller turn on the merge-pay check box on each row.
     */
    public OrderAdapter(Context context, OrderActionListener listener, boolean selectable) {
        orders = new ArrayList<OrderItem2>();
        this.context = context;
        this.listener = listener;
        this.selectable = selectable;
    }

    /**
     * Replaces the list reference without copying and without notifying; call notifyDataSetChanged
     * afterwards so the list redraws.
     */
    public void setOrders(ArrayList<OrderItem2> orders) {
        this.orders = orders;
    }


    /**
     * A running sum that the select and cancel listeners change by adding or subtracting
     * payAmount; it is never recomputed from orders.
     */
    public double getTotalMoney() {
        return totalMoney;
    }

    /**
     * Returns the live map, so any change the caller makes affects which rows show as checked.
     */
    public Map<String, String> getSelected() {
        return selected;
    }

    /**
     * Replacing the map leaves totalMoney unchanged, so set both together to keep them in
     * agreement.
     */
    public void setSelected(Map<String, String> selected) {
        this.selected = selected;
    }

    public void setTotalMoney(double totalMoney) {
        this.totalMoney = totalMoney;
    }

    /**
     * 已选择的订单，键为 cartId，值为 orderId
     */
    Map<String, String> selected = new HashMap<String, String>();

    /**
     * 获得已选择的订单 Id
     */
    public ArrayList<String> getSelectedValues() {
        // Collects the orderId values in HashMap iteration order, which is not fixed. Each cartId
        // holds one orderId, so {c1:A, c2:B} gives A and B.
        ArrayList<String> list = new ArrayList<String>();
        for (String key : selected.keySet()) {
            list.add(selected.get(key));
        }
        return list;
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * One shared listener serves every row's check box and tells rows apart by the tags set in
     * getView.
     */
    View.OnClickListener selectListener = new SelectOrderClickListener(this);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderItem2 item = orders.get(position);

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.order_manager_item, null);
        }
        LinearLayout select_layout = (LinearLayout) convertView.findViewById(R.id.order_manager_item_select_layout);
        ImageView select_image = (ImageView) convertView.findViewById(R.id.order_manager_item_select_image);
        // tag1 to tag3 carry orderId, cartId and payAmount for SelectOrderClickListener, and tag4
        // carries a SelectHolder so the listener can flip the check image without a lookup. When
        // selectable is false none of this is touched, and the layout keeps its own check box
        // visibility.
        if (selectable) {
            select_layout.setTag(R.string.tag1, item.orderId);
            select_layout.setTag(R.string.tag2, item.cartId);
            select_layout.setTag(R.string.tag3, item.payAmount);
            SelectHolder holder = new SelectHolder();
            holder.image = select_image;
            select_layout.setTag(R.string.tag4, holder);
            select_image.setVisibility(View.VISIBLE);
            // A row shows as checked only if its cartId maps to this same orderId; a different
            // order under the same cart stays unchecked.
            if (selected.containsKey(item.cartId) && selected.get(item.cartId).equals(item.orderId)) {
                select_image.setBackgroundResource(R.drawable.check_select);
            } else {
                select_image.setBackgroundResource(R.drawable.check);
            }
            select_layout.setOnClickListener(selectListener);
        }
        TextView orderId = (TextView) convertView.findViewById(R.id.order_manager_item_id);
        orderId.setText(item.requestId);

        TextView type = (TextView) convertView.findViewById(R.id.order_manager_item_type);

        ImageView image = (ImageView) convertView.findViewById(R.id.order_manager_item_image);
        // A new loader is built on every bind over the app-wide request queue and cache, and
        // code_load_error is shown if loading fails.
        ImageLoader mImageLoader = new ImageLoader(ApplicationController.getInstance().getBitmapRequestQueue(),
                ApplicationController.getInstance().getImageCache());
        ImageLoader.ImageListener listener = ImageLoader.getImageListener(image, 0, R.drawable.code_load_error);
        mImageLoader.get(item.imageUrl + "?w=200&h=200", listener, 10);

        ImageView image_ = (ImageView) convertView.findViewById(R.id.order_manager_item_image_);
        // The marker image shows only when parcelType is exactly "1"; null or any other value
        // hides it.
        if (item.parcelType != null && item.parcelType.equals("1")) {
            image_.setVisibility(View.VISIBLE);
        } else {
            image_.setVisibility(View.GONE);
        }

        TextView consignee = (TextView) convertView.findViewById(R.id.order_manager_item_consignee);
        String consig = item.receiverName;
        // A null or empty receiver name clears the text, so a recycled row does not keep an old
        // name.
        if (consig != null && !"".equals(consig)) {
            consignee.setText(consig);
        } else {
            consignee.setText("");
        }

        TextView time = (TextView) convertView.findViewById(R.id.order_manager_item_time);
        time.setText(item.createDateTime);

        TextView num = (TextView) convertView.findViewById(R.id.order_manager_item_num);
        num.setText(context.getResources().getString(R.string.order_manager_num, item.goodsCount));

        TextView all_money = (TextView) convertView.findViewById(R.id.order_manager_item_all_money);
        all_money.setText("￥" + AppUtils.formatMoney(item.payAmount));

        LinearLayout btn_layout = (LinearLayout) convertView.findViewById(R.id.order_manager_item_btn_layout);
        TextView btn1 = (TextView) convertView.findViewById(R.id.order_manager_item_btn1);
        TextView btn2 = (TextView) convertView.findViewById(R.id.order_manager_item_btn2);
        // status must be non-null. Each of the five known statuses sets the label, bottom line and
        // buttons; an unknown status sets none of them, so a recycled view keeps the previous
        // row's buttons and label.
        if (item.status.equals(statusNotSend)) {// 未发货
            convertView.findViewById(R.id.order_manager_item_bottom_line).setVisibility(View.VISIBLE);
            type.setText(context.getResources().getString(R.string.order_manager_not_send));

            btn_layout.setVisibility(View.VISIBLE);
            // btn1 shows confirm-receipt only when the order allows it; otherwise only the send
            // button shows.
            if (item.canConfirmReceipt) {
                btn1.setVisibility(View.VISIBLE);
                btn1.setText(context.getResources().getString(R.string.order_manager_confirm_receipt));// 确认收货
                btn1.setTag(position);
                btn1.setOnClickListener(new ConfirmReceiptClickListener(this));
            } else {
                btn1.setVisibility(View.GONE);
            }

            btn2.setVisibility(View.VISIBLE);
            btn2.setText(context.getResources().getString(R.string.order_manager_confirm_send_goods));// 确认发货
            btn2.setBackgroundResource(R.drawable.red_border_btn_bg);
            btn2.setTextColor(context.getResources().getColor(R.color.red));
            btn2.setTag(position);
            btn2.setOnClickListener(new SendGoodsClickListener(this));
        } else if (item.status.equals(statusNotPaid)) {// 未付款
            convertView.findViewById(R.id.order_manager_item_bottom_line).setVisibility(View.VISIBLE);
            type.setText(context.getResources().getString(R.string.order_manager_not_payment));

            btn_layout.setVisibility(View.VISIBLE);
            btn1.setVisibility(View.VISIBLE);
            btn1.setText(context.getResources().getString(R.string.order_manager_cancel_order));// 取消订单
            // Unlike the other buttons, which carry only the position as a plain tag, this one
            // uses keyed tags. CancelOrderClickListener reads tag3 (cartId) and tag4 (payAmount)
            // from them to drop the order from the selection.
            btn1.setTag(R.string.tag1, position);
            btn1.setTag(R.string.tag2, item.orderId);
            btn1.setTag(R.string.tag3, item.cartId);
            btn1.setTag(R.string.tag4, item.payAmount);
            btn1.setOnClickListener(new CancelOrderClickListener(this));

            btn2.setVisibility(View.VISIBLE);
            btn2.setText(context.getResources().getString(R.string.order_manager_pay));// 去支付
            btn2.setBackgroundResource(R.drawable.red_border_btn_bg);
            btn2.setTextColor(context.getResources().getColor(R.color.red));
            btn2.setTag(position);
            btn2.setOnClickListener(new PayClickListener(this));
        } else if (item.status.equals(statusSuccess)) {// 交易成功
            type.setText(context.getResources().getString(R.string.order_manager_completed));
            convertView.findViewById(R.id.order_manager_item_bottom_line).setVisibility(View.VISIBLE);

            btn_layout.setVisibility(View.VISIBLE);
            // btn2's background and colour are set again here because a recycled row may still
            // carry the red style set for other statuses.
            btn2.setVisibility(View.VISIBLE);
            btn2.setText(context.getResources().getString(R.string.order_manager_confirm_delete));// 确认删除
            btn2.setBackgroundResource(R.drawable.white_btn_border_gray_angle_bg);
            btn2.setTextColor(context.getResources().getColor(R.color.default_text));
            btn2.setTag(position);
            btn2.setOnClickListener(new DeleteOrderClickListener(this));

            if (item.canConfirmReceipt) {
                btn1.setVisibility(View.VISIBLE);
                btn1.setText(context.getResources().getString(R.string.order_manager_confirm_receipt));// 确认收货
                btn1.setTag(position);
                btn1.setOnClickListener(new SuccessReceiptClickListener(this));
            } else {
                btn1.setVisibility(View.GONE);
            }
        } else if (item.status.equals(statusCancel)) {// 已取消
            type.setText(context.getResources().getString(R.string.order_manager_cancel));
            convertView.findViewById(R.id.order_manager_item_bottom_line).setVisibility(View.VISIBLE);

            btn_layout.setVisibility(View.VISIBLE);
            btn2.setVisibility(View.GONE);
            btn1.setVisibility(View.VISIBLE);
            btn1.setText(context.getResources().getString(R.string.order_manager_confirm_delete));// 确认删除
            btn1.setTag(position);
            btn1.setOnClickListener(new CancelledDeleteClickListener(this));
        } else if (item.status.equals(statusSend)) {// 已发货
            type.setText(context.getResources().getString(R.string.order_manager_send));

            // A sent order shows buttons only when receipt can be confirmed, and unlike the other
            // statuses it hides the bottom line.
            if (item.canConfirmReceipt) {
                btn_layout.setVisibility(View.VISIBLE);
                btn2.setVisibility(View.GONE);
                btn1.setVisibility(View.VISIBLE);
                btn1.setText(context.getResources().getString(R.string.order_manager_confirm_receipt));// 确认收货
                btn1.setTag(position);
                btn1.setOnClickListener(new ReceiveGoodsClickListener(this));
            } else {
                btn_layout.setVisibility(View.GONE);
            }
            convertView.findViewById(R.id.order_manager_item_bottom_line).setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Holds the row's check image so SelectOrderClickListener can restyle it from the tag4 value.
     */
    public static class SelectHolder {
        public ImageView image;
    }

    /**
     * Callbacks for each row action. Each receives the clicked View, and implementers read the
     * position or keyed tags set in getView to find the order.
     */
    public interface OrderActionListener {
        /**
         * 取消订单
         */
        void onCancelOrder(View v);

        /**
         * 确认发货
         */
        void onSendGoods(View v);

        /**
         * 立即支付
         */
        void onPay(View v);

        /**
         * 确认删除订单
         */
        void onDeleteOrder(View v);

        /**
         * 确认收货
         */
        void onConfirmReceipt(View v);

        /**
         * 选择框被选中
         */
        void onSelectChanged(View v);
    }
}
