/*
 * Version-check result: success flags plus optional update details.
 */
package com.evlezo.yhj.appinfo.model;

import com.evlezo.yhj.callback.ApiResponse;

public class MerchantInfoResponse extends ApiResponse {
    public MerchantInfo merchantInfo;
}
