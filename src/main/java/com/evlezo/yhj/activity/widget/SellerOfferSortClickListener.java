/*
 * Sort header listener for SellerOfferFragment. It empties the list, updates the fragment's shared
 * request with the chosen field and direction, and reloads page 1. The request's categoryId holds
 * the sort field ("time", "sell" or "store"), statusFilter holds the direction, and sortFieldId is
 * the header compared against to detect a repeat tap.
 */
package com.evlezo.yhj.activity.widget;

import android.view.View;

import com.evlezo.yhj.R;
import com.evlezo.yhj.activity.dialog.MessageUtil;

class SellerOfferSortClickListener implements View.OnClickListener {
	final SellerOfferFragment owner;

	SellerOfferSortClickListener(SellerOfferFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// Closed by OfferListResponse, or below if building the request throws.
		MessageUtil.showDialog(owner.getActivity(), false, false, null);
		try {
			owner.items.clear();
			if (owner.adapter != null) {
				owner.adapter.notifyDataSetChanged();
			}

			// Clicking the current header toggles desc and asc; another header starts a new sort,
			// descending.
			if (owner.sortFieldId == v.getId()) {
				// statusFilter must not be null on a repeat tap, or equals throws and the catch
				// below dismisses the dialog.
				if (owner.request.statusFilter.equals("desc")) {
					owner.request.statusFilter = "asc";
				} else {
					owner.request.statusFilter = "desc";
				}
			} else {
				// An id outside these three cases leaves the request as it was, but the list is
				// still cleared and page 1 reloaded.
				switch (v.getId()) {
				case R.id.shop_offer_add_time_layout:
					owner.request.pageNumber = 1;
					owner.request.pageSize = owner.pageSize;
					owner.request.categoryId = "time";
					owner.request.statusFilter = "desc";
					break;
				case R.id.shop_offer_sales_volume_layout:
					owner.request.pageNumber = 1;
					owner.request.pageSize = owner.pageSize;
					owner.request.categoryId = "sell";
					owner.request.statusFilter = "desc";
					break;
				case R.id.shop_offer_stock_layout:
					owner.request.pageNumber = 1;
					owner.request.pageSize = owner.pageSize;
					owner.request.categoryId = "store";
					owner.request.statusFilter = "desc";
					break;
				}
			}
			// Any sort change reloads from page 1 into the cleared list.
			owner.pageIndex = 0;
			owner.loadPage(owner.pageIndex + 1, owner.keyword);
		} catch (Exception e) {
			e.printStackTrace();
			MessageUtil.dismissDialog();
		}
	}
}
