/*
 * A LinearLayout base whose four hooks, refresh, search, loadNextPage and reset, are empty, so
 * subclasses override only what they support.
 */
package com.evlezo.yhj.activity.widget;

import android.content.Context;
import android.widget.LinearLayout;

public class BaseLayout extends LinearLayout{


    public BaseLayout(Context context) {
        super(context);
    }
    
    public void refresh(){}

    public void search(String keyword){}
    
    public void loadNextPage(){}
    
    public void reset(){}
    
}
