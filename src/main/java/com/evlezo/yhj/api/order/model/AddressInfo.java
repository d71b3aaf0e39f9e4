/*
 * Serializable address value with nine public string fields, all initialised so none is null at
 * construction, plus a reflective copy.
 */
package com.evlezo.yhj.api.order.model;

import java.io.Serializable;

/**
 * A delivery address.
 */
public class AddressInfo implements Serializable {
    public String addressId = "", province = "", city = "", region = "", detail = "", postcode = "",
            createDateTime = "", name = "", phone = "";

    public AddressInfo copy() {
        AddressInfo copy = new AddressInfo();
        // getFields returns only public fields, inherited ones included, so a new public field is
        // copied without changes here. The copy is shallow and shares the same String references.
        for (java.lang.reflect.Field field : AddressInfo.class.getFields()) {
            try {
                field.set(copy, field.get(this));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return copy;
    }
}
