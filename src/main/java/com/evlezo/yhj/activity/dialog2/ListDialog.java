/*
 * Shows a cancellable, titled list of category names whose height grows with the item count up to
 * a cap. onCreate copies each CategoryItem's categoryName, in order, into a string list for an
 * ArrayAdapter, then sizes the ListView from the row count and half of maxHeight. The caller's
 * item click listener is passed through unchanged, so click positions index the original items
 * list, which must not be null.
 */
package com.evlezo.yhj.activity.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evlezo.yhj.R;
import com.evlezo.yhj.image.AppUtils;
import com.evlezo.yhj.goods.api.model.CategoryItem;

import java.util.ArrayList;

public class ListDialog extends Dialog {
	
	private Context context;
	private String title;
	private int maxHeight;
	private ArrayList<CategoryItem> items;
	private AdapterView.OnItemClickListener itemClickListener;

	public ListDialog(Context context, String title, int maxHeight,
			ArrayList<CategoryItem> items, AdapterView.OnItemClickListener itemClickListener) {
		super(context, R.style.Dialog);
		this.context = context;
		this.title = title;
		this.maxHeight = maxHeight;
		this.items = items;
		this.itemClickListener = itemClickListener;
		this.setCanceledOnTouchOutside(true);
		this.setCancelable(true);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(View.inflate(context, R.layout.list_dialog, null));
		TextView titleText = (TextView)findViewById(R.id.list_dialog_title);
		titleText.setText(title);
		
		ArrayList<String> items2 = new ArrayList<String>();
		for (CategoryItem item : items) {
			items2.add(item.categoryName);
		}
		ListView list = (ListView)findViewById(R.id.list_dialog_list);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
				R.layout.city_select_item, R.id.city_select_item_name, items2);
		list.setAdapter(adapter);
		
		// Each row counts as 45dp plus one pixel. Where 45dp is 90px, 5 items give 91*5 = 455px,
		// and an empty list gives 0.
		int height = (AppUtils.dipToPx(context, 45)+1)*items.size();
		// 50dp is held back from half of maxHeight. With maxHeight 1000 and 50dp = 100px, 455+100
		// exceeds 500, so the list is clamped to 400px.
		if (height + AppUtils.dipToPx(context, 50) > maxHeight/2) {
			list.getLayoutParams().height = maxHeight/2 - AppUtils.dipToPx(context, 50);
		} else {
			list.getLayoutParams().height = height;
		}
		
		list.setOnItemClickListener(itemClickListener);
	}

}
