/*
 * Keeps the quick payment amount field a valid money value while the user types: it applies the
 * same decimal and leading-zero rewrites as the goods price field and also caps the amount at
 * activity.maxMoney.
 */
package com.evlezo.yhj.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.evlezo.yhj.image.AppUtils;

class QuickPaymentPriceWatcher implements TextWatcher {
    final QuickPaymentActivity activity;

    QuickPaymentPriceWatcher(QuickPaymentActivity quickPaymentActivity) {
        activity = quickPaymentActivity;
    }

    @Override // android.text.TextWatcher
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Each setText call below re-enters this watcher with the rewritten text.
     */
    @Override // android.text.TextWatcher
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        //如果输入框有一个小数点
        if (s.toString().contains(".") && (s.length() - 1) - s.toString().indexOf(".") > 2) {
            //截取小数点后两位
            s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
            //更新输入框内容
            activity.moneyInput.setText(s);
            //输入框光标移动到最后
            activity.moneyInput.setSelection(s.length());
        }
        //除去开头输入的点
        if (s.toString().trim().substring(0).equals(".")) {
            // Example: typing "." first gives "0." with the cursor at index 2.
            s = "0" + s;
            //更新输入框内容
            activity.moneyInput.setText(s);
            //输入框光标向后移动一位
            activity.moneyInput.setSelection(2);
        }
        //除去开头多余的'0',第一位为'0'时第二位小数点处理
        if (s.toString().startsWith("0") && s.toString().trim().length() > 1 && !s.toString().substring(1, 2).equals(".")) {
            //更新输入框内容
            activity.moneyInput.setText(s.subSequence(0, 1));
            //输入框光标向后移动一位
            activity.moneyInput.setSelection(1);
        } else if (!s.toString().trim().equals("") && Double.parseDouble(s.toString()) > activity.maxMoney) {
            // This check runs only when the leading-zero rule did not fire; an amount that parses
            // above maxMoney is replaced by maxMoney formatted with AppUtils.formatMoney, with the
            // cursor placed at its end.
            String stransMoney = AppUtils.formatMoney(activity.maxMoney);
            //更新输入框内容
            activity.moneyInput.setText(stransMoney);
            //输入框光标移动到最后
            activity.moneyInput.setSelection(stransMoney.length());
        }
    }

    @Override // android.text.TextWatcher
    public void afterTextChanged(Editable s) {
    }
}
