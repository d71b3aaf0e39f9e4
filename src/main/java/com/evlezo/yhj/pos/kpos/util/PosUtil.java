/*
 * Independent static helpers that shape strings and display data for the POS exchange. None of
 * them keeps state, so they can be called in any order.
 */
package com.evlezo.yhj.pos.kpos.util;

import android.text.TextUtils;

import com.dorvovan.oaf.datahub.device.display.MultiLineAttributes;
import com.dorvovan.oaf.datahub.util.ByteUtils;

public class PosUtil {

    /**
     * 构建多行显示属性
     */
    public static MultiLineAttributes posShow(int mode, String[] content, int[] highLightFrom, int[] alignList) {
        // highLightFrom and alignList are read at the same index as content, so each must be at
        // least as long as content.
        MultiLineAttributes.MultiLineAttribute[] multiLineAttributes = new MultiLineAttributes.MultiLineAttribute[content.length];
        for (int i = 0; i < content.length; i++) {
            MultiLineAttributes.MultiLineAttribute Attribute = new MultiLineAttributes.MultiLineAttribute(highLightFrom[i], 1, alignList[i], content[i]);
            multiLineAttributes[i] = Attribute;
        }
        MultiLineAttributes multiLineAttribute = new MultiLineAttributes(mode, multiLineAttributes);
        return multiLineAttribute;
    }

    /**
     * 转换分，不足12位前面补0
     */
    public static String getAmountFen(String op_txt) {
        // Pads with zeros on the left to twelve characters: "1234" becomes "000000001234", null or
        // empty gives twelve zeros, and longer input comes back unchanged.
        String zero = "000000000000";
        try {
            String amt = "";
            if (TextUtils.isEmpty(op_txt)) {
                op_txt = "";
            }
            int length = op_txt.length();
            for (int i = 0; i < 12 - length; i++) {
                amt += "0";
            }
            amt += op_txt;
            zero = amt;
        } catch (Exception e) {

        }
        return zero;
    }

    /**
     * 延时操作
     */
    public static void sleep(long timer) {
        try {
            // On interruption the stack trace is printed and the method returns early, with the
            // thread's interrupt status cleared.
            Thread.sleep(timer);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * 拼接筛选的信息
     */
    public static String spellData(String resultData, String tag, String tagData) {
        StringBuffer sb = new StringBuffer();
        String temp = ByteUtils.decodingTLV(resultData, tag);
        // The result is tag, then tagData, then the value ByteUtils.decodingTLV gives for tag in
        // resultData.
        sb.append(tag).append(tagData).append(temp);
        return sb.toString();
    }

    /**
     * 字节长度补位：转大写后补'A'至8的倍数
     */
    public static String dowithRequestStr(String... obj) {
        StringBuffer bl = new StringBuffer();
        for (int i = 0; i < obj.length; i++) {
            bl.append(obj[i]);
        }
        // A null part is appended as "null" and so becomes "NULL" here.
        String str = bl.toString().toUpperCase();

        int length = str.length();
        int powerNum = 8;
        // For example, "abc12" has 5 characters, so the remainder is 5 and three 'A's give
        // "ABC12AAA"; empty input stays empty.
        int rayon = length % powerNum;
        if (rayon == 0) {
            return str;
        } else {
            for (int i = 0; i < powerNum - rayon; i++) {
                str = str + 'A';
            }

        }
        return str;
    }
}
