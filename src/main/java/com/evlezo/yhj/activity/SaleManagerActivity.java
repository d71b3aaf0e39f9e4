/*
 * Requests seven days of statistics from ShopManager and draws them as two line charts with
 * AChartEngine. onCreate wires the title bar and looks up the four today and yesterday text views,
 * then starts the fetch, handing SaleInfoResponseHandler a reference to this activity.
 * showOrderChart and showMoneyChart are the drawing entry points. Each builds a two-series
 * dataset, pairs it with a fresh red-and-grey renderer and places the chart in its own
 * LinearLayout container, replacing any chart shown there before.
 */
package com.evlezo.yhj.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlezo.yhj.R;
import com.evlezo.yhj.activity.base.BaseActivity;
import com.evlezo.yhj.order.model.Coupon;
import com.evlezo.yhj.order.model.Payment;
import com.evlezo.yhj.shop.ShopManager;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

import java.util.ArrayList;

/**
 * 商品销量：最近7天的订单数与金额曲线，今日与昨日的数字
 */
public class SaleManagerActivity extends BaseActivity {

	/**
	 * Only the order chart is kept in a field, and SaleChartClickListener is attached to it. The
	 * money chart is not stored.
	 */
	GraphicalView orderChartView;
	/**
	 * Looked up in onCreate. This class never writes to these four views itself.
	 */
	TextView orderTodayText;
	TextView orderYesterdayText;
	TextView moneyTodayText;
	TextView moneyYesterdayText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sale_manager_layout);
		((TextView) findViewById(R.id.title_text)).setText(R.string.sale_manager);
		findViewById(R.id.title_left_btn).setOnClickListener(new SaleManagerCloseListener(this));
		orderTodayText = (TextView) findViewById(R.id.sale_manager_order_today);
		orderYesterdayText = (TextView) findViewById(R.id.sale_manager_order_yesterday);
		moneyTodayText = (TextView) findViewById(R.id.sale_manager_money_today);
		moneyYesterdayText = (TextView) findViewById(R.id.sale_manager_money_yesterday);
		// 7 is the number of days requested. The handler receives this activity so it can call
		// back into it when the response arrives.
		ShopManager.getInstance().fetchStatistics(7, new SaleInfoResponseHandler(this));
	}

	/** 订单数：两条曲线（count 与 disCount） */
	final void showOrderChart(ArrayList<Coupon> counts, ArrayList<Coupon> otherCounts) {
		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
		// Renderers are paired with series by index, so counts is drawn red and otherCounts grey.
		dataset.addSeries(countSeries(counts));
		dataset.addSeries(countSeries(otherCounts));
		orderChartView = ChartFactory.getLineChartView(this, dataset, renderer());
		orderChartView.setOnClickListener(new SaleChartClickListener(this));
		showChart(R.id.sale_manager_order_chart, orderChartView);
	}

	/** 金额：两条曲线（amount 与 disAmount） */
	final void showMoneyChart(ArrayList<Payment> amounts, ArrayList<Payment> otherAmounts) {
		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
		dataset.addSeries(moneySeries(amounts));
		dataset.addSeries(moneySeries(otherAmounts));
		showChart(R.id.sale_manager_money_chart, ChartFactory.getLineChartView(this, dataset, renderer()));
	}

	private XYSeries countSeries(ArrayList<Coupon> list) {
		XYSeries series = new XYSeries("");
		for (int i = 0; list != null && i < list.size(); i++) {
			// x is the list index, so points are evenly spaced whatever dates they stand for:
			// seven entries give x = 0 to 6. A null list gives an empty series instead of an
			// exception.
			series.add(i, list.get(i).value);
		}
		return series;
	}

	private XYSeries moneySeries(ArrayList<Payment> list) {
		XYSeries series = new XYSeries("");
		for (int i = 0; list != null && i < list.size(); i++) {
			series.add(i, list.get(i).amount);
		}
		return series;
	}

	/**
	 * Always holds exactly two series renderers, one per series that each show method adds. A new
	 * one is built for every chart.
	 */
	private XYMultipleSeriesRenderer renderer() {
		XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
		int[] colors = {Color.RED, Color.GRAY};
		for (int color : colors) {
			XYSeriesRenderer line = new XYSeriesRenderer();
			line.setColor(color);
			renderer.addSeriesRenderer(line);
		}
		return renderer;
	}

	private void showChart(int containerId, GraphicalView chart) {
		LinearLayout container = (LinearLayout) findViewById(containerId);
		// Clearing first means a second call to a show method replaces the old chart instead of
		// adding another beside it.
		container.removeAllViews();
		container.addView(chart, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
	}
}
