/*
 * Backs a grid of selectable pictures, one square cell per SelectionBean, with a border that shows
 * whether the picture is checked. Each cell is sized when created, and its layout is tagged with
 * the bean's label. Images come from ImageLoader, either directly from the load call or through
 * PictureLoadCallback, which finds the cell again by that label. Clicks on any cell go to the one
 * listener passed in.
 */
package com.evlezo.yhj.activity.adapter;

import android.annotation.SuppressLint;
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
import android.widget.LinearLayout;

import com.evlezo.yhj.R;
import com.evlezo.yhj.activity.bean.SelectionBean;
import com.evlezo.yhj.image.ImageLoader;

import java.util.ArrayList;

/**
 * 图片选择适配器
 * 
 */
@SuppressLint("UseSparseArrays")
public class PictureSelectAdapter extends BaseAdapter {
	private ArrayList<SelectionBean> pictures = new ArrayList<SelectionBean>();
	/**
	 * Package-visible so PictureLoadCallback can search it for a cell by tag.
	 */
	GridView gridView;
	protected LayoutInflater inflater;
	private android.view.View.OnClickListener itemClickListener;
	/**
	 * 单个宽高
	 */
	private Point size = new Point(0, 0);

	/**
	 * Both cell sides are set from width, so cells are square.
	 */
	public PictureSelectAdapter(Context context, ArrayList<SelectionBean> pictures, GridView grid, int width, int height, android.view.View.OnClickListener itemClickListener) {
		this.pictures = pictures;
		gridView = grid;
		inflater = LayoutInflater.from(context);
		size.set(width, width);
		this.itemClickListener = itemClickListener;
	}

	@Override
	public int getCount() {
		return pictures.size();
	}

	@Override
	public Object getItem(int position) {
		return pictures.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SelectionBean item = pictures.get(position);
		PictureHolder holder ;
		
		// New cells get their fixed size and a holder once. On reuse the image is reset to white
		// so the old picture does not show while the new one loads.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.picture_select_grid_item, null);
			convertView.setLayoutParams(new AbsListView.LayoutParams(size.x, size.y));
			holder = new PictureHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.picture_select_grid_item_image);
			holder.layout = (LinearLayout) convertView.findViewById(R.id.picture_select_grid_item_layout);
			convertView.setTag(holder);
		} else {
			holder = (PictureHolder) convertView.getTag();
			holder.image.setBackgroundResource(R.color.white);
		}
		holder.image.setTag(position);
		// PictureLoadCallback looks up this label tag, so it is set before the load to let the
		// callback find this cell.
		holder.layout.setTag(item.getLabel());
		if (item.isChecked()) {
			holder.layout.setBackgroundResource(R.drawable.red_black_border_bg);
		} else {
			holder.layout.setBackgroundResource(R.drawable.white_border_gray_bg);
		}
		Bitmap bitmap = ImageLoader.getInstance().loadRoundedBitmap(item.getLabel(), size, 15, new PictureLoadCallback(this));
		if (bitmap != null) {
			holder.image.setBackgroundDrawable(new BitmapDrawable(bitmap));
		} else {
			holder.image.setBackgroundResource(R.color.white);
		}
		
		convertView.setOnClickListener(itemClickListener);
		return convertView;
	}

	public static class PictureHolder {
		public ImageView image;
		public LinearLayout layout;
	}

}
