/*
 * Click handler that opens the goods shelf's search fragment by calling showSearch(true).
 */
package com.evlezo.yhj.activity.widget;

import android.view.View;

class SearchClickListener implements View.OnClickListener{
			final GoodsShelfFragment fragment;
			SearchClickListener(GoodsShelfFragment fragment){
				this.fragment = fragment;
				}
			@Override
			public void onClick(View arg0) {
				fragment.showSearch(true);				
			}
		}
