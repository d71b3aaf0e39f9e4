/*
 * Only fixes the owner type to OrderSendGoodsActivity; all behaviour comes from
 * KeyboardHidingTouchListener.
 */
package com.evlezo.yhj.activity;

/**
 * Hides the keyboard when the express company list is touched.
 */
class ExpressListTouchListener extends KeyboardHidingTouchListener {
    ExpressListTouchListener(OrderSendGoodsActivity activity) {
        super(activity);
    }
}
