/*
 * Serializable input read by OrderSubmitRequest: pay amount, timestamp and goods list, each
 * initialised to an empty value.
 */
package com.evlezo.yhj.api.order.model;

import com.evlezo.yhj.goods.api.model.GoodsInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderPayload implements Serializable {
    public String payAmount = "";
    public ArrayList<GoodsInfo> goods = new ArrayList();
    public String requestTimestamp = "";
}
