/*
 * One list row: a layout resource and the items bound into it.
 */
package com.evlezo.yhj.activity.adapter;

import java.util.ArrayList;
import java.util.List;

public class RowData {
	public int position = -1; 
	public int layoutRes;
	public List<GoodsItem> items = new ArrayList<GoodsItem>();
}
