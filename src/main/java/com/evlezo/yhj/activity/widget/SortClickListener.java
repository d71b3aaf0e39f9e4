/*
 * Handles taps on the three sort headers. It empties the loaded list, then either flips the order
 * of the active header or switches to the tapped header's category in descending order. It then
 * requests page 1 through loadPage, and OfferListCallback later repaints the headers and closes
 * the wait dialog opened here.
 */
package com.evlezo.yhj.activity.widget;

import android.view.View;

import com.evlezo.yhj.R;
import com.evlezo.yhj.activity.dialog.MessageUtil;

class SortClickListener implements View.OnClickListener {
    final ShopOfferFragment fragment;

    SortClickListener(ShopOfferFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        MessageUtil.showDialog(this.fragment.getActivity(), false, false, null);

        try {
            this.fragment.items.clear();
            if (this.fragment.adapter != null) {
                this.fragment.adapter.notifyDataSetChanged();
            }

            // Clicking the active sort column flips the order
            if (this.fragment.sortLayoutId == view.getId()) {
                if (this.fragment.requestParams.statusFilter.equals("desc")) {
                    this.fragment.requestParams.statusFilter = "asc";
                } else {
                    this.fragment.requestParams.statusFilter = "desc";
                }
            } else {
                // An id that matches none of the three headers leaves the sort unchanged and only
                // reloads page 1.
                switch (view.getId()) {
                    case R.id.shop_offer_add_time_layout:
                        this.fragment.requestParams.pageNumber = 1;
                        this.fragment.requestParams.pageSize = this.fragment.pageSize;
                        this.fragment.requestParams.categoryId = "time";
                        this.fragment.requestParams.statusFilter = "desc";
                        break;
                    case R.id.shop_offer_sales_volume_layout:
                        this.fragment.requestParams.pageNumber = 1;
                        this.fragment.requestParams.pageSize = this.fragment.pageSize;
                        this.fragment.requestParams.categoryId = "sell";
                        this.fragment.requestParams.statusFilter = "desc";
                        break;
                    case R.id.shop_offer_stock_layout:
                        this.fragment.requestParams.pageNumber = 1;
                        this.fragment.requestParams.pageSize = this.fragment.pageSize;
                        this.fragment.requestParams.categoryId = "store";
                        this.fragment.requestParams.statusFilter = "desc";
                }
            }

            // pageIndex goes back to 0 because the list was emptied above. loadPage then sets the
            // page number and page size again.
            this.fragment.pageIndex = 0;
            this.fragment.loadPage(this.fragment.pageIndex + 1, this.fragment.keyword);
        } catch (Exception e) {
            e.printStackTrace();
            // The dialog is closed here only when something fails; otherwise OfferListCallback
            // closes it.
            MessageUtil.dismissDialog();
        }

    }
}
