/*
 * Renders a list of RowData rows, each a layout resource plus typed items that push text, images,
 * backgrounds, check states, listeners and visibility onto views found by id. getView builds a
 * ListRowView on first use and otherwise rebinds the recycled one. bindRow walks the row's items
 * and picks the view kind from each item's quantity.
 */
package com.evlezo.yhj.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class SimpleModeAdapter extends BaseAdapter {

	private List<RowData> rows;
	private Context context;

	public SimpleModeAdapter(Context context, List<RowData> rows) {
		this.context = context;
		this.rows = rows;
	}

	@Override
	public int getCount() {
		return rows.size();
	}

	@Override
	public Object getItem(int position) {
		return rows.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RowData rd = rows.get(position);
		if (convertView == null) {
			// A recycled ListRowView keeps the layout inflated for its first row, since only one
			// view type is reported, so the rows in one adapter need layouts that hold the ids
			// their items name.
			convertView = new ListRowView(context, rd, position);
		} else {
			ListRowView listView = (ListRowView) convertView;
			listView.bindRow(rd, position);
		}
		return convertView;
	}

	public class ListRowView extends LinearLayout  {
		private RowData row;

		public ListRowView(Context context, RowData rd, int position) {
			super(context);
			row = rd;
			View view = View.inflate(context, rd.layoutRes, null);
			LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			addView(view, params);
			bindRow(rd, position);
		} 

		public RowData getRow() {
			return row;
		}

		public void bindRow(RowData rd, int position) {
			// 首先获取到所有组件

			List<GoodsItem> items = rd.items;
			// A row with no items leaves the view exactly as its last binding set it.
			if (items == null || items.size() <= 0) {
				return;
			}
			int size = items.size();

			GoodsItem newItem = new GoodsItem();
			GoodsItem viewItem = newItem;
			for (int i = 0; i < size; i++) {
				viewItem = items.get(i);
				// quantity picks the cast: 0 TextItem, 1 ViewItem, 2 ImageItem, 4 CheckBoxItem.
				// Any other value is skipped, and an item whose class does not match its quantity
				// throws ClassCastException.
				switch (viewItem.quantity) {
				case 0:
					TextItem textItem = (TextItem) viewItem;
					// type is a view id looked up inside this row; when that view is missing, the
					// item is skipped.
					TextView text = (TextView) findViewById(textItem.type);
					if (text == null) {
						break;
					}
					if (textItem.text != null) {
						text.setText(textItem.text);
					}

					// selectedIndex of -1 keeps the current background; any other value is used as
					// a background resource.
					if (textItem.selectedIndex != -1) {
						text.setBackgroundResource(textItem.selectedIndex);
					}

					// As a color int, -1 is opaque white (0xFFFFFFFF), so white cannot be applied
					// through this field; likewise a textSize of 0 keeps the current size.
					if (textItem.textColor != -1) {
						text.setTextColor(textItem.textColor);
					}

					if (textItem.textSize != 0) {
						text.setTextSize(textItem.textSize);
					}

					// Listeners are set only when present, so a recycled view keeps the previous
					// row's listener when this item has none.
					if (textItem.clickListener != null) {
						text.setOnClickListener(textItem.clickListener);
					}
					if (textItem.title != null) {
						text.setTag(textItem.title);
					}

					if (!textItem.checked) {
						text.setVisibility(View.GONE);
					} else {
						text.setVisibility(View.VISIBLE);
					}
					break;
				case 1:
					ViewItem viewItem2 = (ViewItem) viewItem;
					// This case uses the found view directly, so its id must exist in the row
					// layout.
					View view = findViewById(viewItem2.type);
					if (!viewItem2.checked) {
						view.setVisibility(View.GONE);
					} else {
						view.setVisibility(View.VISIBLE);
					}

					if (viewItem2.selectedIndex != -1) {
						view.setBackgroundResource(viewItem2.selectedIndex);
					}

					if (viewItem2.title != null) {
						view.setTag(viewItem2.title);
					}
					break;
				case 2:
					ImageItem imageItem = (ImageItem) viewItem;
					ImageView im = (ImageView) findViewById(imageItem.type);
					if (im == null) {
						break;
					}
					if (!imageItem.checked) {
						im.setVisibility(View.GONE);
					} else {
						im.setVisibility(View.VISIBLE);
					}

					if (imageItem.selectedIndex != -1) {
						im.setBackgroundResource(imageItem.selectedIndex);
					}

					if (imageItem.imageRes != -1) {
						im.setImageResource(imageItem.imageRes);
					}

					// The bitmap is applied after imageRes, so it wins when both are set; a
					// recycled bitmap is skipped.
					if (imageItem.bitmap != null && (!imageItem.bitmap.isRecycled())) {
						im.setImageBitmap(imageItem.bitmap);
					}

					if (imageItem.clickListener != null) {
						im.setOnClickListener(imageItem.clickListener);
					}
					if (imageItem.title != null) {
						im.setTag(imageItem.title);
					}
					break;
				case 4:
					CheckBoxItem checkBoxItem = (CheckBoxItem) viewItem;
					CheckBox checkBox = (CheckBox) findViewById(checkBoxItem.type);
					if (checkBox == null) {
						break;
					}
					// setChecked runs before the listener is replaced, so a state change here
					// reaches the listener left from the view's previous binding.
					checkBox.setChecked(checkBoxItem.checked2);
					if (checkBoxItem.checkedListener != null) {
						checkBox.setOnCheckedChangeListener(checkBoxItem.checkedListener);
					}
					if (checkBoxItem.title != null) {
						checkBox.setTag(checkBoxItem.title);
					}

					if (!checkBoxItem.checked) {
						checkBox.setVisibility(View.GONE);
					} else {
						checkBox.setVisibility(View.VISIBLE);
					}
					break;
				}
			}
		}
	}
}
