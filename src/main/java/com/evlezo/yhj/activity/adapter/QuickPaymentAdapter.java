/*
 * Lists the goods of an immediate purchase with picture, name, price and an editable quantity.
 * Each bind attaches fresh increase and reduce listeners for that item. It sets the buttons'
 * enabled state by the same stock rule that CountChangeClickListener applies after a tap, and that
 * listener reaches the activity callback and source through this adapter's package fields. Rows
 * are tagged with source and position so the activity can identify them.
 */
package com.evlezo.yhj.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlezo.yhj.R;
import com.evlezo.yhj.activity.QuickPaymentActivity;
import com.evlezo.yhj.activity.base.ApplicationController;
import com.evlezo.yhj.goods.api.model.GoodsInfo;
import com.evlezo.yhj.image.AppUtils;
import com.evlezo.yhj.volley.toolbox.ImageLoader;

import java.util.ArrayList;

/**
 * 立即购买 商品适配器
 */
public class QuickPaymentAdapter extends BaseAdapter {
    private ArrayList<GoodsInfo> goods;
    private LayoutInflater inflater;
    /**
     * Package-visible because CountChangeClickListener calls its onShopSelected with source.
     */
    QuickPaymentActivity.ItemCallback listener;
    String source;

    public QuickPaymentAdapter(Context context, QuickPaymentActivity.ItemCallback listener, String source) {
        goods = new ArrayList<GoodsInfo>();
        inflater = LayoutInflater.from(context);
        this.listener = listener;
        this.source = source;
    }

    /**
     * Replaces the list reference without copying; count changes made by the listeners are written
     * into these same GoodsInfo objects.
     */
    public void setGoods(ArrayList<GoodsInfo> goods) {
        this.goods = goods;
    }

    @Override
    public int getCount() {
        return goods.size();
    }

    @Override
    public Object getItem(int position) {
        return goods.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GoodsInfo item = goods.get(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.quick_payment_item, null);
        }
        ImageView image = (ImageView) convertView.findViewById(R.id.quick_payment_item_image);
        ImageLoader mImageLoader = new ImageLoader(ApplicationController.getInstance().getBitmapRequestQueue(),
                ApplicationController.getInstance().getImageCache());
        ImageLoader.ImageListener listener = ImageLoader.getImageListener(image, 0, R.drawable.code_load_error);
        // A loader is built on every bind over the shared queue and cache, and failures show
        // code_load_error.
        mImageLoader.get(item.imageUrl+"?w=200&h=200", listener, 10);

        ImageView image_ = (ImageView) convertView.findViewById(R.id.quick_payment_item_image_);
        if (item.markFlag != null && item.markFlag.equals("1")) {
            image_.setVisibility(View.VISIBLE);
        } else {
            image_.setVisibility(View.GONE);
        }

        TextView name = (TextView) convertView.findViewById(R.id.quick_payment_item_name);
        name.setText(item.name);
        // tag1 holds source and tag2 the position, for whatever handles clicks on the row.
        convertView.setTag(R.string.tag1, source);
        convertView.setTag(R.string.tag2, position);

        TextView money = (TextView) convertView.findViewById(R.id.quick_payment_item_money);
        money.setText("￥" + AppUtils.formatMoney(item.price));

        final TextView count = (TextView) convertView.findViewById(R.id.quick_payment_item_count);
        count.setText(item.count + "");

        ImageView increase = (ImageView) convertView.findViewById(R.id.quick_payment_item_count_increase);
        ImageView reduce = (ImageView) convertView.findViewById(R.id.quick_payment_item_count_reduce);
        // New listeners are created on every bind, holding this item and this row's views, so a
        // recycled row never changes a previous item.
        increase.setOnClickListener(new CountChangeClickListener(this,item, count, increase, reduce));
        reduce.setOnClickListener(new QuantityClickListener(this,item, count, increase, reduce));

        // stock must be a numeric string or parseInt throws. With stock "3" and count 1, increase
        // is enabled and reduce disabled; at count 3, increase is disabled too.
        int stockNum = Integer.parseInt(item.stock);
        if (item.count < stockNum) {
            increase.setImageResource(R.drawable.increase_normal_icon_);
            increase.setEnabled(true);
        } else {
            increase.setImageResource(R.drawable.increase_icon_);
            increase.setEnabled(false);
        }

        if (item.count > 1) {
            reduce.setImageResource(R.drawable.reduce_normal_icon);
            reduce.setEnabled(true);
        } else {
            reduce.setImageResource(R.drawable.reduce_icon);
            reduce.setEnabled(false);
        }
        return convertView;
    }
}
