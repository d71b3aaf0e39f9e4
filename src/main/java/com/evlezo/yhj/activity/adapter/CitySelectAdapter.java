/*
 * Lists region tree nodes in a recycled city_select_item row, showing each node's code field as
 * the row text. setCities swaps the backing list by reference.
 */
package com.evlezo.yhj.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evlezo.yhj.R;
import com.evlezo.yhj.api.order.model.RegionTreeNode;

import java.util.ArrayList;

public class CitySelectAdapter extends BaseAdapter {
	private ArrayList<RegionTreeNode> cities = new ArrayList<RegionTreeNode>();
	private Context context;

	public CitySelectAdapter(Context context) {
		this.context = context;
	}

	/**
	 * The adapter is not notified here, so call notifyDataSetChanged afterwards for the list to
	 * re-read getCount.
	 */
	public void setCities(ArrayList<RegionTreeNode> cities) {
		this.cities = cities;
	}

	@Override
	public int getCount() {
		return cities.size();
	}

	@Override
	public Object getItem(int position) {
		return cities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		RegionTreeNode entry = cities.get(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.city_select_item, null);
		}

		TextView name = (TextView) convertView.findViewById(R.id.city_select_item_name);
		if (entry != null) {
			// A null node leaves whatever text the recycled row showed before.
			name.setText(entry.code);
		}
		return convertView;
	}
}
