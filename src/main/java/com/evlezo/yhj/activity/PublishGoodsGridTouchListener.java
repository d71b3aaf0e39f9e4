/*
 * Only fixes the owner type to PublishGoodsActivity; all behaviour comes from
 * KeyboardHidingTouchListener.
 */
package com.evlezo.yhj.activity;

/**
 * Hides the keyboard when the picture grid is touched.
 */
class PublishGoodsGridTouchListener extends KeyboardHidingTouchListener {
    PublishGoodsGridTouchListener(PublishGoodsActivity activity) {
        super(activity);
    }
}
