/*
 * Long-press handler for the goods shelf list that does nothing else.
 */
package com.evlezo.yhj.activity.widget;

import android.view.View;
import android.widget.AdapterView;

class ItemLongClickListener implements android.widget.AdapterView.OnItemLongClickListener {

    final GoodsShelfFragment owner;

    ItemLongClickListener(GoodsShelfFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   int position, long id) {
        // Returning true marks the long press as consumed, so the list does not also deliver a
        // normal item click when the finger lifts.
        return true;
    }
}
