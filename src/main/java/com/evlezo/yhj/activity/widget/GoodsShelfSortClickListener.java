/*
 * Click listener for the three sort headers of GoodsShelfFragment. It edits the fragment's shared
 * query object and then reloads from the first page. The query's categoryId carries the sort field
 * and statusFilter carries the direction. selectedSortId records the active header so that a
 * repeat tap only flips the direction.
 */
package com.evlezo.yhj.activity.widget;

import android.view.View;

import com.evlezo.yhj.R;
import com.evlezo.yhj.activity.dialog.MessageUtil;

class GoodsShelfSortClickListener implements View.OnClickListener{

	final GoodsShelfFragment fragment;
	GoodsShelfSortClickListener(GoodsShelfFragment fragment){this.fragment = fragment;}
	
	@Override
	public void onClick(View v) {
		
		try {
			// Old rows are cleared and redrawn empty before the new order loads.
			fragment.goodsList.clear();
			if(fragment.adapter!=null)
				fragment.adapter.notifyDataSetChanged();
			// Tapping the same header again flips only the direction. Another header switches the
			// field, descending from page 1.
			if (fragment.selectedSortId == v.getId()) { // 交换asc,desc排序状态
				// statusFilter must be non-null on a repeat tap. desc becomes asc, and asc or any
				// other value becomes desc. On a repeat tap pageNumber and pageSize are not reset
				// here; the page is passed to loadPage instead.
				if (fragment.query.statusFilter.equals("desc"))
					fragment.query.statusFilter = "asc";
				else
					fragment.query.statusFilter = "desc";
			} else {
				switch (v.getId()) {
				case R.id.goods_shelf_fragment_add_time_layout: // 加入时间
					fragment.query.pageNumber = 1;
					fragment.query.pageSize = fragment.pageSize;
					fragment.query.categoryId = "time";
					fragment.query.statusFilter = "desc";
					break;
				case R.id.goods_shelf_fragment_sales_volume_layout: // 销量
					fragment.query.pageNumber = 1;
					fragment.query.pageSize = fragment.pageSize;
					fragment.query.categoryId = "sell";
					fragment.query.statusFilter = "desc";
					break;
				case R.id.goods_shelf_fragment_stock_layout: // 库存
					fragment.query.pageNumber = 1;
					fragment.query.pageSize = fragment.pageSize;
					fragment.query.categoryId = "store";
					fragment.query.statusFilter = "desc";
					break;
				}

				// Set even for an id the switch does not list.
				fragment.selectedSortId = v.getId();
			}
			
			// Shown before the reload. This listener never dismisses it.
			MessageUtil.showDialog(fragment.getActivity(), false,false,null);
			// loadPage then requests page 1 with the normal page size.
			fragment.pageIndex = 0;
			fragment.loadPage(fragment.pageIndex+1, fragment.keyword);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
