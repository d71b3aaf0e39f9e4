/*
 * Static slot for one SelectionBean list: setItems stores the reference as given, and getItems
 * returns it, or null before any set.
 */
package com.evlezo.yhj.activity.dialog;

import com.evlezo.yhj.activity.bean.SelectionBean;

import java.util.ArrayList;

public class ItemHolder
{
    private static ArrayList<SelectionBean> items;

    public static ArrayList<SelectionBean> getItems()
    {
        return items;
    }

    public static void setItems(ArrayList<SelectionBean> items1)
    {
        items = items1;
    }
}
