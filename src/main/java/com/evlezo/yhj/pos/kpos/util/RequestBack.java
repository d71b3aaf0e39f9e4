/*
 * A plain bean of nine String properties, each with a getter and setter that only read or assign
 * the field. Nothing is checked or converted, every property starts null, and hasError is text
 * rather than a boolean, so callers compare its value.
 */
package com.evlezo.yhj.pos.kpos.util;

/**
 * 签到及手机号检查的返回信息，由jsonUtil解析
 */
public class RequestBack {
    private String hasError;
    private String error;
    /**
     * tdk, zak and zpk each sit beside a matching check-value field, and the class never compares
     * the two.
     */
    private String tdk;
    private String tdkCheckValue;
    private String zak;
    private String zakCheckValue;
    private String zpk;
    private String zpkCheckValue;
    private String exception;

    public String getHasError() {
        return hasError;
    }

    public void setHasError(String hasError) {
        this.hasError = hasError;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getTdk() {
        return tdk;
    }

    public void setTdk(String tdk) {
        this.tdk = tdk;
    }

    public String getTdkCheckValue() {
        return tdkCheckValue;
    }

    public void setTdkCheckValue(String tdkCheckValue) {
        this.tdkCheckValue = tdkCheckValue;
    }

    public String getZak() {
        return zak;
    }

    public void setZak(String zak) {
        this.zak = zak;
    }

    public String getZakCheckValue() {
        return zakCheckValue;
    }

    public void setZakCheckValue(String zakCheckValue) {
        this.zakCheckValue = zakCheckValue;
    }

    public String getZpk() {
        return zpk;
    }

    public void setZpk(String zpk) {
        this.zpk = zpk;
    }

    public String getZpkCheckValue() {
        return zpkCheckValue;
    }

    public void setZpkCheckValue(String zpkCheckValue) {
        this.zpkCheckValue = zpkCheckValue;
    }

    public String getException() {
        return exception;
    }

    public void setException(String exception) {
        this.exception = exception;
    }
}
