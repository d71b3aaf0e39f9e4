/*
 * Response holder pairing the inherited success flag and message with one parsed address.
 */
package com.evlezo.yhj.api.order.model;

import com.evlezo.yhj.callback.ApiResponse;

public class AddressResult extends ApiResponse {
    public AddressInfo address;
}
