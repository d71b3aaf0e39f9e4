/*
 * Only fixes the owner type to OrderSendGoodsActivity; all behaviour comes from
 * KeyboardHidingTouchListener.
 */
package com.evlezo.yhj.activity;

/**
 * Hides the keyboard when the express row is touched.
 */
class ExpressLayoutTouchListener extends KeyboardHidingTouchListener {
    ExpressLayoutTouchListener(OrderSendGoodsActivity activity) {
        super(activity);
    }
}
