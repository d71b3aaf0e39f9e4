/*
 * Carries one ticket's values, all as strings. They are filled either at once through the
 * eleven-argument constructor or one at a time through the setters. Nothing here checks, formats
 * or converts them, so the amount and time stay exactly as given.
 */
package com.evlezo.yhj.pos.tspos.bean;

public class Ticket {

    /**
     * Unlike the other fields, this one is public, so callers can set it directly as well as
     * through setName_txt.
     */
    public String name_txt; //店名
    private String num_tv; //编号
    private String device_tv; //设备号
    private String op_tv; //操作员
    private String car_tv; //车牌
    private String type_tv; //泊车路段
    private String pi_tv; //PI
    private String piao_tv; //流水
    private String time_tv; //时间
    private String can_tv; //收费标准
    private String price_tv; //金额

    /**
     * Arguments are assigned in the order the fields are declared. Since all eleven are strings,
     * passing two in the wrong order still compiles and silently fills the wrong fields.
     */
    public Ticket(String name_txt, String num_tv, String device_tv, String op_tv, String car_tv, String type_tv, String pi_tv, String piao_tv, String time_tv, String can_tv, String price_tv) {
        this.name_txt = name_txt;
        this.num_tv = num_tv;
        this.device_tv = device_tv;
        this.op_tv = op_tv;
        this.car_tv = car_tv;
        this.type_tv = type_tv;
        this.pi_tv = pi_tv;
        this.piao_tv = piao_tv;
        this.time_tv = time_tv;
        this.can_tv = can_tv;
        this.price_tv = price_tv;
    }

    /**
     * Leaves every field null until its setter runs.
     */
    public Ticket() {
    }

    public String getName_txt() {
        return name_txt;
    }

    public void setName_txt(String name_txt) {
        this.name_txt = name_txt;
    }

    public String getNum_tv() {
        return num_tv;
    }

    public void setNum_tv(String num_tv) {
        this.num_tv = num_tv;
    }

    public String getDevice_tv() {
        return device_tv;
    }

    public void setDevice_tv(String device_tv) {
        this.device_tv = device_tv;
    }

    public String getOp_tv() {
        return op_tv;
    }

    public void setOp_tv(String op_tv) {
        this.op_tv = op_tv;
    }

    public String getCar_tv() {
        return car_tv;
    }

    public void setCar_tv(String car_tv) {
        this.car_tv = car_tv;
    }

    public String getType_tv() {
        return type_tv;
    }

    public void setType_tv(String type_tv) {
        this.type_tv = type_tv;
    }

    public String getPi_tv() {
        return pi_tv;
    }

    public void setPi_tv(String pi_tv) {
        this.pi_tv = pi_tv;
    }

    public String getPiao_tv() {
        return piao_tv;
    }

    public void setPiao_tv(String piao_tv) {
        this.piao_tv = piao_tv;
    }

    public String getTime_tv() {
        return time_tv;
    }

    public void setTime_tv(String time_tv) {
        this.time_tv = time_tv;
    }

    public String getCan_tv() {
        return can_tv;
    }

    public void setCan_tv(String can_tv) {
        this.can_tv = can_tv;
    }

    public String getPrice_tv() {
        return price_tv;
    }

    public void setPrice_tv(String price_tv) {
        this.price_tv = price_tv;
    }
}
