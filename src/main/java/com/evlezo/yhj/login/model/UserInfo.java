/*
 * Six public text fields and no logic; all start null.
 */
package com.evlezo.yhj.login.model;

import java.io.Serializable;

/**
 * The member profile of GET member.
 */
public class UserInfo implements Serializable {
    public String name, birthday, phoneNumber, idCard, email, token;
}
