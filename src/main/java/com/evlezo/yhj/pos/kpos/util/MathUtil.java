/*
 * Does decimal arithmetic on doubles or numeric strings by converting them to BigDecimal and
 * returning the result as a string, or as an int for mul2. Double inputs go through
 * Double.toString first, so 0.1 counts as exactly 0.1 rather than its binary approximation.
 * Division and rounding round half-up to a chosen number of places.
 */
package com.evlezo.yhj.pos.kpos.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class MathUtil {

    /**
     * Places used by the two-argument div overloads; for example, 1/3 gives 0.3333333333.
     */
    private static final int DEF_DIV_SCALE = 10;

    /**
     * 提供精确的加法运算。
     *
     * @param v1 被加数
     * @param v2 加数
     * @return 两个参数的和
     */
    public static String add(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return String.valueOf(b1.add(b2));
    }

    /**
     * Keeps the inputs' scale, so "1.50" plus "2" gives "3.50"; a null or non-numeric string
     * throws.
     */
    public static String add(String s1, String s2) {
        BigDecimal b1 = new BigDecimal(s1);
        BigDecimal b2 = new BigDecimal(s2);
        return String.valueOf(b1.add(b2));
    }

    /**
     * 提供精确的减法运算。
     *
     * @param v1 被减数
     * @param v2 减数
     * @return 两个参数的差
     */
    public static String sub(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return String.valueOf(b1.subtract(b2));
    }

    public static String sub(String s1, String s2) {
        BigDecimal b1 = new BigDecimal(s1);
        BigDecimal b2 = new BigDecimal(s2);
        return String.valueOf(b1.subtract(b2));
    }

    /**
     * 提供精确的乘法运算。
     *
     * @param v1 被乘数
     * @param v2 乘数
     * @return 两个参数的积
     */
    public static String mul(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return String.valueOf(b1.multiply(b2));
    }

    /**
     * intValue drops the fraction and wraps on overflow: "2.5" times "3" is 7.5 and returns 7.
     */
    public static int mul2(String v1, String v2) {
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        return b1.multiply(b2).intValue();
    }

    /**
     * The product's scale is the sum of the inputs' scales, so "1.5" times "2.0" gives "3.00".
     */
    public static String mul(String v1, String v2) {
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        return String.valueOf(b1.multiply(b2));
    }


    /**
     * 提供（相对）精确的除法运算，当发生除不尽的情况时，精确到小数点以后10位，以后的数字四舍五入。
     *
     * @param v1 被除数
     * @param v2 除数
     * @return 两个参数的商
     */

    public static String div(double v1, double v2) {
        return div(v1, v2, DEF_DIV_SCALE);
    }

    public static String div(String s1, String s2) {
        return div(s1, s2, DEF_DIV_SCALE);
    }


    /**
     * 提供（相对）精确的除法运算。当发生除不尽的情况时，由scale参数指 定精度，以后的数字四舍五入。
     *
     * @param v1    被除数
     * @param v2    除数
     * @param scale 表示表示需要精确到小数点以后几位。
     * @return 两个参数的商
     */
    public static String div(double v1, double v2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        // The double overload always rounds to scale places, so 1.0 divided by 4.0 gives
        // "0.2500000000" at the default scale.
        return String.valueOf(b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP));
    }

    public static String div(String s1, String s2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        BigDecimal b1 = new BigDecimal(s1);
        BigDecimal b2 = new BigDecimal(s2);

        // An exact quotient is tried first and kept unpadded, so "1"/"4" gives "0.25". A
        // non-terminating one such as "1"/"3" throws ArithmeticException and falls to the rounded
        // "0.3333333333". A zero divisor throws again in the fallback and leaves the method.
        try {
            BigDecimal bigDecimal = b1.divide(b2);
            return String.valueOf(bigDecimal);
        } catch (Exception e) {
            return String.valueOf(b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP));
        }


    }


    /**
     * 提供精确的小数位四舍五入处理。
     *
     * @param v     需要四舍五入的数字
     * @param scale 小数点后保留几位
     */
    public static String round(double v, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        // Going through Double.toString makes 2.345 round to "2.35" at two places; dividing by one
        // with a scale is what applies the rounding.
        BigDecimal b = new BigDecimal(Double.toString(v));
        BigDecimal one = new BigDecimal("1");
        return String.valueOf(b.divide(one, scale, BigDecimal.ROUND_HALF_UP));
    }

    public static String round(String s, int scale, int index) {
        if (index < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        // The number of places comes from index, so with index 2, "1.005" becomes "1.01".
        BigDecimal b = new BigDecimal(s);
        BigDecimal one = new BigDecimal("1");
        return String.valueOf(b.divide(one, index, BigDecimal.ROUND_HALF_UP));
    }

    // 保留两位小数
    public static String m2(double value) {
        // DecimalFormat rounds half-even by default and uses the default locale's separator, so
        // 0.125 gives "0.12" and 2.5 gives "2.50".
        DecimalFormat df = new DecimalFormat( "0.00" );
        return df.format( value );
    }

}
