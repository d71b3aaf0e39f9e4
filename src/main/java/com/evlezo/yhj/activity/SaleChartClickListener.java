/*
 * Logs the index and the x and y values of the order chart point under the last click; nothing
 * else is done with the selection.
 */
package com.evlezo.yhj.activity;

import android.view.View;

import com.evlezo.yhj.image.LogUtil;

import org.achartengine.model.SeriesSelection;

class SaleChartClickListener implements View.OnClickListener {
	final SaleManagerActivity activity;

	SaleChartClickListener(SaleManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		SeriesSelection seriesSelection = activity.orderChartView.getCurrentSeriesAndPoint();

		// The selection is null when the click was not on a data point.
		if (seriesSelection != null) {
			LogUtil.log(" data point index " + seriesSelection.getPointIndex() + " was clickedX=" + seriesSelection.getXValue() + ", Y=" + seriesSelection.getValue());
		}
	}
}
