/*
 * Plain holder for saved account fields, each defaulting to "" rather than null.
 */
package com.evlezo.yhj.login.model;

public class AccountCredentials {

    public String userName = "";

    public String token = "";

    public String pushId = "";
}
