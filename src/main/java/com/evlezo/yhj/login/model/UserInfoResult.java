/*
 * Response type carrying a UserInfo, which stays null until a lookup fills it.
 */
package com.evlezo.yhj.login.model;

import com.evlezo.yhj.callback.ApiResponse;

public class UserInfoResult extends ApiResponse {

    public UserInfo userInfo;
}
