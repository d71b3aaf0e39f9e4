/*
 * Starts the delete flow on a long press. It shows a two-button prompt bound to
 * DeleteConfirmListener and DeleteCancelListener, and it records the pressed goods id in
 * selectedId so the confirm handler knows which goods to delete.
 */
package com.evlezo.yhj.activity.widget;

import android.view.View;
import android.widget.AdapterView;

import com.evlezo.yhj.R;
import com.evlezo.yhj.activity.dialog2.DoubleButtonDialog;
import com.evlezo.yhj.goods.api.model.GoodsInfo;

class OfferItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final ShopOfferFragment fragment;

    OfferItemLongClickListener(ShopOfferFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long row) {
        GoodsInfo info;
        if (this.fragment.items.size() > position) {
            info = this.fragment.items
                    .get(position);
            if (info != null && info.goodsId != null) {
                // The prompt is built on the first long press and reused afterwards. A later press
                // overwrites selectedId, so confirming deletes the goods of the most recent press.
                if (this.fragment.deleteDialog == null) {
                    this.fragment.deleteDialog = new DoubleButtonDialog(this.fragment.activity, this.fragment.getString(R.string.my_shop_delete_prompt), this.fragment.deleteConfirmListener, this.fragment.deleteCancelListener);
                }

                if (!this.fragment.deleteDialog.isShowing()) {
                    this.fragment.deleteDialog.show();
                }

                this.fragment.selectedId = info.goodsId;
            }
        }

        // Returning true consumes the long press, so the item's ordinary click handler does not
        // also fire.
        return true;
    }
}
