/*
 * Lets the user pick pictures for the publish screen, within a quota read from the launching
 * intent: the number still allowed is "total" minus "count". onCreate sizes the grid cells, builds
 * the title bar, then shows a progress dialog and runs a loader on a new thread. The handler and
 * item click listener fields are built with this activity so those helper classes can reach its
 * grid, adapter, counters and selection list. The title shows picked over remaining.
 */
package com.evlezo.yhj.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlezo.yhj.R;
import com.evlezo.yhj.activity.adapter.PictureSelectAdapter;
import com.evlezo.yhj.activity.base.BaseActivity;
import com.evlezo.yhj.activity.bean.SelectionBean;
import com.evlezo.yhj.activity.dialog.ItemHolder;
import com.evlezo.yhj.image.AppUtils;

import java.util.ArrayList;

/**
 * 加载所有图片并选择
 */
public class PictureSelectActivity extends BaseActivity {
	GridView gridView;
	ProgressDialog progressDialog;
	PictureSelectAdapter adapter;
	int total;// 一共能选择多少张
	int picked;// 已选择数量
	int remaining;// 还能选择多少张
	private TextView titleText;
	ArrayList<SelectionBean> selectedList = new ArrayList<SelectionBean>();// 已经选中的
	int itemSize;
	private DisplayMetrics metrics = new DisplayMetrics();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Three cells per row after a 20dp margin, e.g. a 1080px wide screen where 20dp is 60px
		// gives (1080 - 60) / 3 = 340px per cell.
		itemSize = (metrics.widthPixels - AppUtils.dipToPx(PictureSelectActivity.this, 20)) / 3;
		int count = getIntent().getIntExtra("count", 0);
		total = getIntent().getIntExtra("total", 0);
		// Both extras default to 0, so a launch without them leaves no slots; with total 12 and
		// count 3 already chosen, 9 more may be picked.
		remaining = total - count;
		
		setContentView(R.layout.picture_select_layout);
		initViews();
		loadPictures();
		// Resets the shared holder that PublishGoodsActivity reads when this screen returns, so it
		// holds null until a new selection is stored.
		ItemHolder.setItems(null);
	}

	private void initViews() {
		initTitleBar();
		gridView = (GridView) findViewById(R.id.picture_select_gridview);
		
	}

	private void initTitleBar() {
		titleText = (TextView) findViewById(R.id.title_text);
		updateTitle();
		LinearLayout leftButton = (LinearLayout) findViewById(R.id.title_left_btn);
		leftButton.setOnClickListener(new PictureSelectBackClickListener(PictureSelectActivity.this));
		LinearLayout rightTextLayout = (LinearLayout) findViewById(R.id.title_right_text_layout);
		rightTextLayout.setVisibility(View.VISIBLE);
		View rightImage = findViewById(R.id.title_right_text_layout_image);
		rightImage.setVisibility(View.GONE);
		TextView button = (TextView) findViewById(R.id.title_right_text_layout_text);
		button.setText(R.string.finish);
		rightTextLayout.setOnClickListener(titleRightClickListener);
	}
	
	private View.OnClickListener titleRightClickListener = new PictureSelectDoneListener(PictureSelectActivity.this);
	
	//更新标题
	final void updateTitle() {
		// Fills the format string with, for example, "2/9" when 2 of the 9 remaining slots are
		// taken; picked starts at 0.
		String title = String.format(getString(R.string.select_picture), picked + "/" + remaining);
		titleText.setText(title);
	}
	
	private void loadPictures() {
		// The dialog is shown before the thread starts so the user sees loading while the work
		// runs off the UI thread.
		progressDialog = ProgressDialog.show(PictureSelectActivity.this, null, "正在加载...");
		Runnable r = new PictureLoadRunnable(this);
		new Thread(r).start();
	}

	Handler handler = new PictureSelectHandler(PictureSelectActivity.this);

	View.OnClickListener itemClickListener = new PictureItemClickListener(PictureSelectActivity.this);
	
}
