/*
 * Long-press listener that asks before deleting. For a row with a goodsId, it shows the shared
 * delete prompt and records which goods the prompt refers to.
 */
package com.evlezo.yhj.activity.widget;

import android.view.View;
import android.widget.AdapterView;

import com.evlezo.yhj.R;
import com.evlezo.yhj.activity.dialog2.DoubleButtonDialog;
import com.evlezo.yhj.goods.api.model.GoodsInfo;

class SellerOfferItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final SellerOfferFragment owner;
	SellerOfferItemLongClickListener(SellerOfferFragment owner){
		this.owner = owner;
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// items is used without a null check, so it must be set before the list can be
		// long-pressed.
		if (owner.items.size() > position) {
			GoodsInfo goods = owner.items.get(position);
			// Rows that are null or have no goodsId get no prompt, and selectedId keeps its
			// previous value.
			if (goods != null && goods.goodsId != null) {
				// The prompt is built once and reused for every long press.
				if (owner.loadingDialog == null) {
					owner.loadingDialog = new DoubleButtonDialog(owner.activity, owner.getString(R.string.my_shop_delete_prompt),
							owner.deleteConfirm, owner.deleteCancel);
				}
				// Guards against a second show while the prompt is already open, for example after
				// a long press on another row.
				if (!owner.loadingDialog.isShowing()) {
					owner.loadingDialog.show();
				}
				// Updated on each long press, so confirm acts on the goods pressed last.
				owner.selectedId = goods.goodsId;
			}
		}
		// Always consumes the long press, so no item click follows it.
		return true;
	}

}
