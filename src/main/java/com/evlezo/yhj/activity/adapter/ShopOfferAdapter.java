/*
 * Shows a shop's offered goods in shop_offer_fragment_item rows. Each row has a thumbnail
 * requested through the application's shared Volley queue and cache, a badge for status "1", and
 * the name, price, total sales, stock and creation time. Every view is written in getView, so
 * recycled rows are fully rebound on each call.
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

public class ShopOfferAdapter extends BaseAdapter {
	private ArrayList<GoodsInfo> goods = new ArrayList<GoodsInfo>();
	private Context context;

	public ShopOfferAdapter(Context context) {
		this.context = context;
	}

	public void setGoods(ArrayList<GoodsInfo> goods) {
		// Replaces the list by reference without notifying; call notifyDataSetChanged to redraw.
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
	public View getView(final int position, View convertView, ViewGroup parent) {

		GoodsInfo entry = goods.get(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.shop_offer_fragment_item, null);
		}

		ImageView image = (ImageView) convertView.findViewById(R.id.shop_offer_item_image);
		ImageLoader imageLoader = new ImageLoader(ApplicationController.getInstance().getBitmapRequestQueue(), ApplicationController.getInstance().getImageCache());
		// Resource 0 leaves no placeholder while loading; code_load_error shows if the load fails.
		ImageLoader.ImageListener listener = ImageLoader.getImageListener(image, 0, R.drawable.code_load_error);
		imageLoader.get(entry.imageUrl + "?w=200&h=200", listener, 10);
		ImageView image2 = (ImageView) convertView.findViewById(R.id.shop_offer_item_image_);

		// A null or other status hides the badge; setting GONE explicitly clears it from a
		// recycled row.
		if (entry.status != null && entry.status.equals("1")) {
			image2.setVisibility(View.VISIBLE);
		} else {
			image2.setVisibility(View.GONE);
		}

		TextView name = (TextView) convertView.findViewById(R.id.shop_offer_item_name);
		name.setText(entry.name);

		TextView money = (TextView) convertView.findViewById(R.id.shop_offer_item_price);
		money.setText("\uffe5" + AppUtils.formatMoney(entry.price));

		TextView shop_offer_item_all_sales_volume = (TextView) convertView.findViewById(R.id.shop_offer_item_all_sales_volume);
		// String.format fills sellCount into the my_shop_all_sales_volume pattern, and stock is
		// filled the same way below.
		shop_offer_item_all_sales_volume.setText(String.format(context.getString(R.string.my_shop_all_sales_volume), entry.sellCount));

		TextView shop_offer_item_stock = (TextView) convertView.findViewById(R.id.shop_offer_item_stock);
		shop_offer_item_stock.setText(String.format(context.getString(R.string.my_shop_stock_s), entry.stock));

		TextView shop_offer_item_time = (TextView) convertView.findViewById(R.id.select_goods_item_time);
		shop_offer_item_time.setText(entry.createTime);

		return convertView;
	}
}
