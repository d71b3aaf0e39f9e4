/*
 * Response type carrying a login's account fields, all starting as "".
 */
package com.evlezo.yhj.login.model;

import com.evlezo.yhj.callback.ApiResponse;

public class LoginResult extends ApiResponse {

    public String userName = "";

    public String token = "";

    public String pushId = "";
}
