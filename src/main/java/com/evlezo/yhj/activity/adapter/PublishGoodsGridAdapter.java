/*
 * Backs a GridView of square cells built from CityBean entries. Each cell's image comes either
 * from the bean's city name, used as a key for a rounded bitmap load, or from its position value,
 * used as a drawable resource. Each cell also has a delete icon wired to a shared click listener,
 * and moveItem reorders the list. The flags hideMovedItem with dropPosition, dragEnabled,
 * showLastItem and selectedIndex decide which cells getView hides on the next render.
 */
package com.evlezo.yhj.activity.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlezo.yhj.R;
import com.evlezo.yhj.activity.bean.CityBean;
import com.evlezo.yhj.image.ImageLoader;

import java.util.ArrayList;

public class PublishGoodsGridAdapter extends BaseAdapter {

	private int itemSize;
	private Context context;
	private View.OnClickListener clickListener;
	private boolean dragEnabled;
	private boolean hideMovedItem;
	private int dropPosition;
	boolean showLastItem;
	GridView gridView;

	@Override
	public Object getItem(int position) {
		return getEntry(position);
	}

	/**
	 * This is the live list, also returned by getItems; callers that change it directly must call
	 * notifyDataSetChanged.
	 */
	public ArrayList<CityBean> items;

	public PublishGoodsGridAdapter(Context context, int itemSize, View.OnClickListener clickListener, GridView gridView) {
		this.dragEnabled = false;
		this.hideMovedItem = false;

		this.showLastItem = true;
		items = new ArrayList<CityBean>();
		selectedIndex = -1;

		this.context = context;
		this.itemSize = itemSize;
		this.clickListener = clickListener;
		this.gridView = gridView;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	/**
	 * Returns null for a null or empty list; otherwise an out-of-range position throws from
	 * ArrayList.get.
	 */
	public CityBean getEntry(int position) {
		if (items == null) {
			return null;
		}
		if (items.size() == 0) {
			return null;
		}
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		CityBean entry = getEntry(position);
		entry.setPage(position);

		// A fresh view is inflated on every call, ignoring convertView, so the visibility changes
		// below never carry over from a recycled cell.
		convertView = LayoutInflater.from(context).inflate(R.layout.publish_goods_grid_item, null);
		convertView.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));
		RelativeLayout layout = (RelativeLayout) convertView.findViewById(R.id.publish_goods_grid_item_layout);
		ImageView image = (ImageView) convertView.findViewById(R.id.publish_goods_grid_item_image);

		if (entry.getCityName() != null && !"".equals(entry.getCityName())) {
			Bitmap bitmap = ImageLoader.getInstance().loadRoundedBitmap(entry.getCityName(), new Point(itemSize, itemSize), 10, new GridImageCallback(this));
			if (bitmap != null) {
				image.setBackgroundDrawable(new BitmapDrawable(bitmap));
			}
			// The tag lets GridImageCallback find this ImageView with findViewWithTag once the
			// bitmap loads; a non-null immediate return is used at once.
			image.setTag(entry.getCityName());
		} else if (entry.getPosition() != 0) {
			image.setImageResource(entry.getPosition());
		} else {
			image.setImageBitmap(null);
		}

		ImageView image2 = (ImageView) convertView.findViewById(R.id.publish_goods_grid_item_delete_image);
		// Tagging the icon with its entry tells the shared click listener which item was tapped.
		image2.setTag(entry);
		image2.setOnClickListener(clickListener);
		if (entry.isSelected()) {
			image2.setVisibility(View.GONE);
		} else {
			image2.setVisibility(View.VISIBLE);
		}

		if (position == 0 && !entry.isSelected()) {
			TextView textView = (TextView) convertView.findViewById(R.id.publish_goods_grid_item_first);
			textView.setVisibility(View.VISIBLE);
		}

		// After moveItem, the cell at the drop position is hidden for one render while dragging is
		// off; clearing the flag lets later renders show it.
		if ((hideMovedItem && position == dropPosition) && (!dragEnabled)) {
			layout.setVisibility(View.GONE);
			hideMovedItem = false;
		}

		if ((!showLastItem) && position == items.size() - 1) {
			layout.setVisibility(View.GONE);
		}

		if (selectedIndex == position) {
			layout.setVisibility(View.GONE);
		}
		convertView.setTag(entry);
		return convertView;
	}

	public void addItem(CityBean item) {
		items.add(item);
		notifyDataSetChanged();
	}

	/**
	 * Inserting before removing keeps the indices valid. For [A,B,C,D,E], moving 1 to 3 adds B at
	 * 4 and removing index 1 gives [A,C,D,B,E]. Moving 3 to 1 adds D at 1 and removes the old
	 * copy, now at 4, giving [A,D,B,C,E].
	 */
	public void moveItem(int fromPosition, int toPosition) {
		dropPosition = toPosition;
		CityBean entry = getEntry(fromPosition);
		if (fromPosition < toPosition) {
			items.add(toPosition + 1, entry);
			items.remove(fromPosition);
		} else {
			items.add(toPosition, entry);
			items.remove(fromPosition + 1);
		}

		hideMovedItem = true;

		notifyDataSetChanged();
	}

	public ArrayList<CityBean> getItems() {
		return items;
	}

	public int selectedIndex;

	public void setDragEnabled(boolean dragEnabled) {
		this.dragEnabled = dragEnabled;
	}
}
