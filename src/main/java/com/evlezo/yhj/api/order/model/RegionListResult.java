/*
 * Response holder whose region list starts empty and is appended to by RegionListSuccessListener.
 */
package com.evlezo.yhj.api.order.model;

import com.evlezo.yhj.callback.ApiResponse;

import java.util.ArrayList;

public class RegionListResult extends ApiResponse {
    public ArrayList<ExpressBean> regions = new ArrayList();
}
