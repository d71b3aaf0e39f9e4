/*
 * Public fields only, no logic; amounts and times are kept as text, and goodsList stays null until
 * assigned.
 */
package com.evlezo.yhj.api.order.model;

import com.evlezo.yhj.goods.api.model.GoodsInfo;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * An order's payment part.
 */
public class MallOrder implements Serializable {
    public String id, requestId, status, agency, createDateTime, orderAmount, privilegeAmount, totalPrice;
    public ArrayList<GoodsInfo> goodsList;
}
