/*
 * Shows the goods of a paid order as list rows, each with a remote picture, name, price and
 * quantity. The caller supplies the goods through setGoods. One flag given at construction
 * decides, for every row alike, whether the marker image shows.
 */
package com.evlezo.yhj.activity.adapter;

import android.content.Context;
import android.content.res.Resources;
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

/**
 * 支付成功商品列表适配器
 * 
 */
public class PaySuccessGoodsAdapter extends BaseAdapter {
	/**
	 * Starts empty, so getCount returns 0 before setGoods is called.
	 */
	private ArrayList<GoodsInfo> goods = new ArrayList<GoodsInfo>();

	private Resources resources;
	private LayoutInflater inflater;
	private String flag;

	public PaySuccessGoodsAdapter(Context context, String flag) {
		inflater = LayoutInflater.from(context);
		resources = context.getResources();
		this.flag = flag;
	}

	/**
	 * Replaces the list reference; call notifyDataSetChanged afterwards so the list redraws.
	 */
	public void setGoods(ArrayList<GoodsInfo> goods) {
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
	public View getView(int position, View convertView, ViewGroup parent) {
		GoodsInfo item = goods.get(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.pay_succee_goods_item, null);
		}
		ImageView image = (ImageView) convertView.findViewById(R.id.pay_succee_goods_item_image);
		// A loader is built on every bind over the shared request queue and cache, and a fixed
		// w=200&h=200 query is appended to the URL.
		ImageLoader mImageLoader = new ImageLoader(ApplicationController.getInstance().getBitmapRequestQueue(),
				ApplicationController.getInstance().getImageCache());
		ImageLoader.ImageListener listener = ImageLoader.getImageListener(image, 0, R.drawable.code_load_error);
		mImageLoader.get(item.imageUrl+"?w=200&h=200", listener, 10);

		ImageView image_ = (ImageView) convertView.findViewById(R.id.pay_succee_goods_item_image_);
		// This flag is the same for all rows: "1" shows the marker, and null or any other value
		// hides it.
		if (flag != null && flag.equals("1")) {
			image_.setVisibility(View.VISIBLE);
		} else {
			image_.setVisibility(View.GONE);
		}

		TextView name = (TextView) convertView.findViewById(R.id.pay_succee_goods_item_name);
		name.setText(item.name);

		TextView money = (TextView) convertView.findViewById(R.id.pay_succee_goods_item_money);
		money.setText("￥" + AppUtils.formatMoney(item.price));

		TextView num = (TextView) convertView.findViewById(R.id.pay_succee_goods_item_num);
		// The quantity is set as a hint, which TextView shows only while its text is empty.
		num.setHint(String.format(resources.getString(R.string.pay_succee_num), item.count));

		return convertView;
	}
}
