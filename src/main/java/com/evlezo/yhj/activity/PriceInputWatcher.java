/*
 * Keeps the goods price field in a two-decimal form while the user types, rewriting priceEdit for
 * extra decimals, a lone dot, or a leading zero.
 */
package com.evlezo.yhj.activity;

import android.text.Editable;
import android.text.TextWatcher;

class PriceInputWatcher implements TextWatcher {
    final PublishGoodsActivity activity;

    PriceInputWatcher(PublishGoodsActivity publishGoodsActivity) {
        activity = publishGoodsActivity;
    }

    @Override // android.text.TextWatcher
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Example: in "12.345" the dot is at index 2 with 3 digits after it, so the text is cut to
        // "12.34"; setText re-enters this watcher with the shorter text.
        if (s.toString().contains(".") && (s.length() - 1) - s.toString().indexOf(".") > 2) {
            //截取小数点后两位
            s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
            activity.priceEdit.setText(s);
            activity.priceEdit.setSelection(s.length());
        }
        // A text that is only "." becomes "0." with the cursor after the dot.
        if (s.toString().trim().substring(0).equals(".")) {
            s = "0" + s;
            activity.priceEdit.setText(s);
            activity.priceEdit.setSelection(2);
        }
        // Example: "05" is cut to "0", while "0.5" is kept because its second character is the
        // dot.
        if (s.toString().startsWith("0") && s.toString().trim().length() > 1 && !s.toString().substring(1, 2).equals(".")) {
            activity.priceEdit.setText(s.subSequence(0, 1));
            activity.priceEdit.setSelection(1);
        }
    }

    @Override // android.text.TextWatcher
    public void afterTextChanged(Editable s) {
    }
}
