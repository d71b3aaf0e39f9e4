/*
 * Handles a tap on the reduce control of one goods row. It lowers the item's count by one and
 * shows the new count. It then sets the image and enabled state of both buttons from the new
 * count, and finally reports the adapter's source to the adapter's listener.
 */
package com.evlezo.yhj.activity.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlezo.yhj.R;
import com.evlezo.yhj.goods.api.model.GoodsInfo;

class QuantityClickListener implements View.OnClickListener
{
    final QuickPaymentAdapter adapter;
    final GoodsInfo item;
    final TextView countView;
    final ImageView increaseButton;
    final ImageView reduceButton;

    QuantityClickListener(QuickPaymentAdapter adapter, GoodsInfo item, TextView countView, ImageView increaseButton, ImageView reduceButton)
    {
        this.adapter = adapter;
        this.item = item;
        this.countView = countView;
        this.increaseButton = increaseButton;
        this.reduceButton = reduceButton;
    }

    @Override
    public void onClick(View v)
    {
        item.count--;

        countView.setText("" + item.count);

        // stock is held as text and parsed on every tap. For example, stock "5" with count now 4
        // gives 4 < 5, so the increase button is re-enabled.
        int tmp = Integer.parseInt(item.stock);

        if (item.count < tmp)
        {
            increaseButton.setImageResource(R.drawable.increase_normal_icon_);
            increaseButton.setEnabled(true);
        }
        else
        {
            increaseButton.setImageResource(R.drawable.increase_icon_);
            increaseButton.setEnabled(false);
        }

        // Reduce stays enabled only above 1. For example, a count of 2 tapped down to 1 shows the
        // reduce_icon image and disables the button.
        if (item.count > 1)
        {
            reduceButton.setImageResource(R.drawable.reduce_normal_icon);
            reduceButton.setEnabled(true);
        }
        else
        {
            reduceButton.setImageResource(R.drawable.reduce_icon);
            reduceButton.setEnabled(false);
        }

        // Runs after the views are updated, and passes the adapter's source rather than this
        // single item.
        adapter.listener.onShopSelected(adapter.source);
    }
}
