/*
 * Backs a list widget with BlueToothDeviceBean items; each row is a plain TextView built in code
 * and reused through convertView.
 */
package com.evlezo.yhj.pos.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evlezo.yhj.pos.tspos.bean.BlueToothDeviceBean;

import java.util.ArrayList;

/**
 * 蓝牙设备列表：每行显示设备名称，选中的设备标红
 */
public class BlueToothDeviceAdapter extends BaseAdapter {
    private final Context context;
    private ArrayList<BlueToothDeviceBean> data = new ArrayList<BlueToothDeviceBean>();

    public BlueToothDeviceAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list itself and starts no refresh, so call notifyDataSetChanged
     * afterwards; the list must be non-null because getCount reads its size.
     */
    public void setData(ArrayList<BlueToothDeviceBean> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView text = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        BlueToothDeviceBean bean = data.get(position);
        // 50 dp converted by the screen density: at density 3.0 each row is at least 150 px high.
        text.setMinHeight((int) (50 * context.getResources().getDisplayMetrics().density));
        text.setText(bean.device.getName());
        text.setTextColor(bean.isSelect ? Color.RED : Color.BLACK);
        return text;
    }
}
