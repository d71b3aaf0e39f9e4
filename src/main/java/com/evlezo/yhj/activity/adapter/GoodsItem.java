/*
 * Holds one goods entry; selectedIndex starts at -1 and checked starts true.
 */
package com.evlezo.yhj.activity.adapter;

public class GoodsItem
{
    public int quantity;
    public int type;
    public String title;
    public int selectedIndex = -1;
    public boolean checked = true;
}
