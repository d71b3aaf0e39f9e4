/*
 * Response holder wrapping one goods record from the goods model package.
 */
package com.evlezo.yhj.api.order.model;

import com.evlezo.yhj.callback.ApiResponse;

public class GoodsDetailResult extends ApiResponse {
    public com.evlezo.yhj.goods.api.model.GoodsInfo goodsDetail;
}
