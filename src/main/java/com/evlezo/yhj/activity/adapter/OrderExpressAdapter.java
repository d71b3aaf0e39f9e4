/*
 * Lists express carriers by company name in order_express_item rows and marks the selected entry
 * with the select drawable. Selection is read from each ExpressBean's selected flag, so a change
 * to it only shows after notifyDataSetChanged.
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
import com.evlezo.yhj.api.order.model.ExpressBean;

import java.util.ArrayList;

public class OrderExpressAdapter extends BaseAdapter {

	private ArrayList<ExpressBean> items = new ArrayList<ExpressBean>();
	private Context context;

	public OrderExpressAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Replaces the list by reference; nothing redraws until notifyDataSetChanged is called.
	 */
	public void setItems(ArrayList<ExpressBean> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ExpressBean entry = items.get(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.order_express_item, null);
		}

		TextView name = (TextView) convertView.findViewById(R.id.order_express_item_name);
		name.setText(entry.expressCompany);

		ImageView image = (ImageView) convertView.findViewById(R.id.order_express_item_image);
		if (entry.selected) {
			image.setImageResource(R.drawable.select);
		} else {
			// The image must be cleared because a recycled row may still show the previous
			// carrier's check mark.
			image.setImageBitmap(null);
		}

		return convertView;
	}
}
