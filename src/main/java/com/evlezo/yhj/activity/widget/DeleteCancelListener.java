/*
 * Closes the delete prompt without deleting anything. selectedId keeps the last long-pressed goods
 * id until the next long press replaces it.
 */
package com.evlezo.yhj.activity.widget;

import android.view.View;

class DeleteCancelListener implements View.OnClickListener {
    final ShopOfferFragment fragment;

    DeleteCancelListener(ShopOfferFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.deleteDialog.dismiss();
    }
}
