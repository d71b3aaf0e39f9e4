/*
 * Binds ordered goods to order_details_item rows. Each row gets a thumbnail fetched through the
 * application's shared Volley request queue and image cache, an agency badge, the name, a price
 * behind a fullwidth currency sign, and a count filled into the order_details_num string. Rows are
 * recycled, so every view is set again on each bind.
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
import com.evlezo.yhj.activity.base.ApplicationController;
import com.evlezo.yhj.goods.api.model.GoodsInfo;
import com.evlezo.yhj.image.AppUtils;
import com.evlezo.yhj.volley.toolbox.ImageLoader;

import java.util.ArrayList;

public class OrderDetailsAdapter extends BaseAdapter {

	private ArrayList<GoodsInfo> orders = new ArrayList<GoodsInfo>();
	private Context context;

	public OrderDetailsAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Swaps the list by reference without notifying; the caller must call notifyDataSetChanged for
	 * the list to redraw.
	 */
	public void setOrders(ArrayList<GoodsInfo> orders) {
		this.orders = orders;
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

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		GoodsInfo entry = orders.get(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.order_details_item, null);
		}

		ImageView image = (ImageView) convertView.findViewById(R.id.order_details_item_image);
		// A loader object is built on every bind, but the queue and cache come from the
		// application singleton, so all rows share one cache.
		ImageLoader imageLoader  = new ImageLoader(ApplicationController.getInstance().getBitmapRequestQueue(), ApplicationController.getInstance().getImageCache());
		// Default resource 0 means no placeholder while loading; code_load_error is shown if the
		// request fails.
		ImageLoader.ImageListener listener = ImageLoader.getImageListener(image, 0, R.drawable.code_load_error);
		imageLoader.get(entry.imageUrl + "?w=200&h=200", listener, 10);
		ImageView image2 = (ImageView) convertView.findViewById(R.id.order_details_item_image_);
		
		// Here agency "0" shows the badge, while the goods adapters use "1". Null hides it.
		if(entry.agency!=null && entry.agency.equals("0")){
			image2.setVisibility(View.VISIBLE);
		}else{
			image2.setVisibility(View.GONE);
		}

		TextView name = (TextView) convertView.findViewById(R.id.order_details_item_name);
		name.setText(entry.name);

		TextView money = (TextView) convertView.findViewById(R.id.order_details_item_money);
		money.setText("\uffe5" + AppUtils.formatMoney(entry.price));

		TextView num = (TextView) convertView.findViewById(R.id.order_details_item_num);
		num.setText(String.format(context.getResources().getString(R.string.order_details_num), entry.count));
		

		return convertView;
	}
}
