/*
 * OrderBase extended with receiver name, mobile, serial number and province, city and district
 * fields.
 */
package com.evlezo.yhj.api.order.model;

public class ReceiverInfo extends OrderBase {
    public String city;
    public String district;
    public String province;
    public String username;
    public String mobile;
    public String serialNumber;
}
