/*
 * Raises a goods item's purchase count by one when its increase button is tapped and shows the new
 * count. It then re-applies to both buttons the same enable rules QuickPaymentAdapter uses when
 * binding. Last, it tells the activity callback through onShopSelected, passing the adapter's
 * source.
 */
package com.evlezo.yhj.activity.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlezo.yhj.R;
import com.evlezo.yhj.goods.api.model.GoodsInfo;

/**
 * 增加购买数量
 * 
 */
class CountChangeClickListener implements android.view.View.OnClickListener {
	public CountChangeClickListener(QuickPaymentAdapter parent,GoodsInfo item,TextView count,ImageView increase,ImageView reduce) {
		this.parent = parent;
		this.item = item;
		this.count = count;
		this.increase = increase;
		this.reduce = reduce;
	}

	final GoodsInfo item;
	final TextView count;
	final ImageView increase;
	final ImageView reduce;
	final QuickPaymentAdapter parent;
	public void onClick(View v) {
		item.count = item.count+1;
		count.setText(item.count + "");
		int stockNum = Integer.parseInt(item.stock);// 库存量
		// Increase stays enabled only while count is below stock; with stock "5" and count 4, a
		// tap gives 5 and disables it. Reduce stays enabled only above 1.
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
		parent.listener.onShopSelected( parent.source);
	}
}
