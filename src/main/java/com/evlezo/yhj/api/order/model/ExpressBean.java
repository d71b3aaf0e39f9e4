/*
 * Plain serializable holder with no logic; every value is public text, and selected starts false.
 */
package com.evlezo.yhj.api.order.model;

import java.io.Serializable;

/**
 * An express company, or an order's shipment with it.
 */
public class ExpressBean implements Serializable {
    public String id, code, orderId, createDateTime, expressCompany, expressCode, freight;
    public boolean selected;
}
