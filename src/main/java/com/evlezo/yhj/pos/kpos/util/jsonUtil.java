/*
 * Turns a JSON response string into a RequestBack, copying eight string fields; an absent or
 * JSON-null key becomes an empty string.
 */
package com.evlezo.yhj.pos.kpos.util;

import org.json.JSONObject;

public class jsonUtil {
    public static RequestBack parseJson(String json_str) {
        RequestBack requestBack = new RequestBack();
        try {
            JSONObject json = new JSONObject(json_str);
            requestBack.setHasError(json.isNull("hasError") ? "" : json.getString("hasError"));
            requestBack.setError(json.isNull("error") ? "" : json.getString("error"));
            requestBack.setTdk(json.isNull("tdk") ? "" : json.getString("tdk"));
            requestBack.setTdkCheckValue(json.isNull("tdkCheckValue") ? "" : json.getString("tdkCheckValue"));
            requestBack.setZak(json.isNull("zak") ? "" : json.getString("zak"));
            requestBack.setZakCheckValue(json.isNull("zakCheckValue") ? "" : json.getString("zakCheckValue"));
            requestBack.setZpk(json.isNull("zpk") ? "" : json.getString("zpk"));
            requestBack.setZpkCheckValue(json.isNull("zpkCheckValue") ? "" : json.getString("zpkCheckValue"));
        } catch (Exception e) {
            // On any failure nothing further is read, fields already set stay as they are, and the
            // exception flag becomes "true"; a RequestBack is still returned.
            e.printStackTrace();
            requestBack.setException("true");
        }
        return requestBack;
    }
}
