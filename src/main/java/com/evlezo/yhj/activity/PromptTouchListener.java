/*
 * Only fixes the owner type to OrderSendGoodsActivity; all behaviour comes from
 * KeyboardHidingTouchListener.
 */
package com.evlezo.yhj.activity;

/**
 * Hides the keyboard when the send screen's prompt is touched.
 */
class PromptTouchListener extends KeyboardHidingTouchListener {
    PromptTouchListener(OrderSendGoodsActivity activity) {
        super(activity);
    }
}
