/*
 * Response holder for a list of region tree roots, starting with an empty list.
 */
package com.evlezo.yhj.api.order.model;

import com.evlezo.yhj.callback.ApiResponse;

import java.util.ArrayList;

public class RegionTreeResult extends ApiResponse {
    public ArrayList<RegionTreeNode> regions = new ArrayList();
}
