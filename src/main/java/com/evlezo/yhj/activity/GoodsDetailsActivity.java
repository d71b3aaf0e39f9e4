/*
 * Shows one goods item passed in the intent and lets the user manage it. It displays the item's
 * text fields and an image pager with a dot indicator, and offers quick payment, taking the item
 * on or off the shelf, and editing its stock. initData fills every view from goodsInfo and sets
 * which buttons are visible from the "isCanUpdate" extra, lockFlag and goodsStatus. onClick sends
 * each button to its action. Taking the item on or off the shelf goes through a DoubleButtonDialog
 * whose listeners are built with this activity, and a stock change goes to
 * GoodsRepository.updateInventoryCount with stockCallback. The back key closes the stock panel
 * first; otherwise it returns an "isUpdate" result.
 */
package com.evlezo.yhj.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlezo.yhj.R;
import com.evlezo.yhj.activity.base.ApplicationController;
import com.evlezo.yhj.activity.base.BaseActivity;
import com.evlezo.yhj.activity.dialog.MessageUtil;
import com.evlezo.yhj.activity.dialog2.DoubleButtonDialog;
import com.evlezo.yhj.goods.api.GoodsRepository;
import com.evlezo.yhj.goods.api.model.GoodsInfo;
import com.evlezo.yhj.callback.ApiResponse;
import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.image.AppUtils;
import com.evlezo.yhj.volley.toolbox.ImageLoader;

/**
 * Description : 货品详情界面
 */
public class GoodsDetailsActivity extends BaseActivity implements View.OnClickListener {
    private ViewPager viewPager;
    private GoodsPagerAdapter pagerAdapter;
    private TextView nameView;
    private TextView priceView;
    private TextView salesVolumeView;
    /**
     * Package-visible, like editLayout, stockEdit, goodsStatus, goodsInfo and updated, so the
     * listener and handler classes built with this activity can read and change them.
     */
    TextView stockView;
    private TextView timeView;
    private TextView describeNameView;
    private TextView describeNumberView;
    private TextView describeView;
    private Button quickPayButton;
    private Button upDownButton;
    RelativeLayout editLayout;
    EditText stockEdit;
    private Button submitStockButton;

    /**
     * Copied from goodsInfo.status; only the exact string "UP" counts as on the shelf, and any
     * other value, including null, is treated as off.
     */
    String goodsStatus;
    GoodsInfo goodsInfo;

    private LinearLayout dotContainer;
    /**
     * imageSize is 300 dp converted to pixels and is sent as both the width and the height of each
     * image request.
     */
    private int screenWidth, imageSize;

    // 存放选中与未选中两种状态的圆点图片
    public int[] dotDrawables = {R.drawable.green_point,
            R.drawable.white_point};

    private DisplayMetrics metrics = new DisplayMetrics();

    //是否允许操作（编辑、上下架等）
    private boolean canUpdate = true;
    //返回上一界面时告知数据是否有更新
    boolean updated;

    /**
     * A new dialog is built only while this is null, so further taps on the up/down button do
     * nothing until the field is cleared again.
     */
    DoubleButtonDialog confirmDialog;
    private View.OnClickListener confirmListener = new GoodsDetailsUpDownClickListener(this);;
    private View.OnClickListener cancelListener = new GoodsDetailsDialogDismissListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.goods_details_layout);

        // Fills metrics with the default display's size before the views are built.
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        imageSize = AppUtils.dipToPx(GoodsDetailsActivity.this, 300.0F);
        initViews();
        // initData needs the views that initViews looks up, so the order cannot be swapped.
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        initTitleBar();
        viewPager = (ViewPager) findViewById(R.id.goods_details_viewpager);
        dotContainer = (LinearLayout) findViewById(R.id.goods_details_dot_group);
        nameView = (TextView) findViewById(R.id.goods_details_name);
        priceView = (TextView) findViewById(R.id.goods_details_price);
        salesVolumeView = (TextView) findViewById(R.id.goods_details_all_sales_volume);
        stockView = (TextView) findViewById(R.id.goods_details_stock);
        timeView = (TextView) findViewById(R.id.goods_details_time);
        describeNameView = (TextView) findViewById(R.id.goods_details_describe_name);
        describeNumberView = (TextView) findViewById(R.id.goods_details_describe_number);
        describeView = (TextView) findViewById(R.id.goods_details_describe);
        quickPayButton = (Button) findViewById(R.id.goods_details_quick_pay);
        quickPayButton.setOnClickListener(this);
        upDownButton = (Button) findViewById(R.id.goods_details_up_down);
        upDownButton.setOnClickListener(this);
        editLayout = (RelativeLayout) findViewById(R.id.goods_details_edit_layout);
        stockEdit = (EditText) findViewById(R.id.goods_details_edit_stock);
        submitStockButton = (Button) findViewById(R.id.goods_details_edit_submit);
        submitStockButton.setOnClickListener(this);
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        TextView titleTextView = (TextView) findViewById(R.id.title_text);
        titleTextView.setText(R.string.goods_details);

        //返回按钮
        LinearLayout leftButton = (LinearLayout) findViewById(R.id.title_left_btn);
        leftButton.setOnClickListener(new GoodsDetailsBackClickListener(this));

        //编辑按钮
        LinearLayout rightButton = (LinearLayout) findViewById(R.id.title_right_text_layout);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(new GoodsDetailsStockClickListener(this));

        ((TextView) findViewById(R.id.title_right_text_layout_text)).setText(getString(R.string.edit));
    }

    /**
     * 初始化数据
     */
    private void initData() {

        // The item comes as a Serializable under the key "goodsInfobean"; if it is missing, the
        // text views keep their layout text.
        goodsInfo = (GoodsInfo) getIntent().getSerializableExtra("goodsInfobean");
        if (goodsInfo != null) {
            goodsStatus = goodsInfo.status;
            nameView.setText(goodsInfo.name);
            // The formatted price gets a "￥" prefix.
            priceView.setText("￥" + AppUtils.formatPrice(goodsInfo.price));
            salesVolumeView.setText(String.format(getString(R.string.my_shop_all_sales_volume), goodsInfo.sellCount));
            stockView.setText(String.format(getString(R.string.my_shop_stock_s), goodsInfo.stock));
            timeView.setText(goodsInfo.createTime);
            if (goodsInfo.description != null && !("").equals(goodsInfo.description)) {
                // An empty or null description leaves the description line blank instead of
                // showing the format text.
                describeView.setText(getString(R.string.goods_details_describe, goodsInfo.description));
            } else {
                describeView.setText("");
            }
            describeNameView.setText(getString(R.string.goods_details_name, goodsInfo.name));
            describeNumberView.setText(getString(R.string.goods_details_number, goodsInfo.goodsCode));
        }
        // Management is allowed by default when the extra is absent.
        canUpdate = getIntent().getBooleanExtra("isCanUpdate", true);
        if (canUpdate) {
            //可以操作，显示按钮区域
            findViewById(R.id.goods_details_button_layout).setVisibility(View.VISIBLE);
            // A lockFlag of exactly "1" hides the edit action and the up/down button, but leaves
            // the button area and quick pay as the status decides.
            if (goodsInfo.lockFlag != null && goodsInfo.lockFlag.equals("1")) {
                findViewById(R.id.title_right_text_layout).setVisibility(View.GONE);
                findViewById(R.id.goods_details_up_down).setVisibility(View.GONE);
            } else {
                findViewById(R.id.title_right_text_layout).setVisibility(View.VISIBLE);
            }
        } else {
            findViewById(R.id.title_right_text_layout).setVisibility(View.GONE);
            findViewById(R.id.goods_details_button_layout).setVisibility(View.GONE);
        }
        // When the item is on the shelf, the button offers to take it down and quick pay is shown;
        // for any other status it offers to put it up and quick pay is hidden.
        if ("UP".equals(goodsStatus)) {
            upDownButton.setText(getString(R.string.goods_details_down));
            findViewById(R.id.goods_details_quick_pay).setVisibility(View.VISIBLE);
        } else {
            upDownButton.setText(getString(R.string.goods_details_up));
            findViewById(R.id.goods_details_quick_pay).setVisibility(View.GONE);
        }

        pagerAdapter = new GoodsPagerAdapter();
        viewPager.setOnPageChangeListener(new PageChangeListener());
        viewPager.setAdapter(pagerAdapter);
        // Builds the dots for the first time and marks page 0 as current before the user swipes.
        updateDots(0);
    }

    /**
     * One page per entry in goodsInfo.images; pages are inflated on demand and removed again in
     * destroyItem.
     */
    class GoodsPagerAdapter extends PagerAdapter {
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return createPage(container, position);
        }

        @Override
        public int getCount() {
            return goodsInfo.images.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // The key returned by instantiateItem is the page view itself, so identity is the
            // match.
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup arg0, int arg1, Object arg2) {
            arg0.removeView((View) arg2);
        }

        public View createPage(ViewGroup container, int position) {
            // With imageSize 600, each request becomes imagePath + "?w=600&h=600".
            String url = goodsInfo.images.get(position).imagePath
                    + "?w=" + imageSize + "&h=" + imageSize;
            View view = LayoutInflater.from(GoodsDetailsActivity.this).inflate(R.layout.goods_details_viewpage_item, null);
            ImageView iv = (ImageView) view.findViewById(R.id.goods_details_item_img);
            // A new ImageLoader is made for each page, but all of them share the application's
            // request queue and image cache; 0 shows no placeholder while loading, and
            // code_load_error is shown if the load fails.
            new ImageLoader(ApplicationController.getInstance().getBitmapRequestQueue(), ApplicationController.getInstance()
                    .getImageCache()).get(url, ImageLoader.getImageListener(iv, 0, R.drawable.code_load_error), 0);
            // The page fills the pager and is returned as its own key.
            container.addView(view, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
            return view;
        }
    }

    class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int position) {
            updateDots(position);
        }
    }

    /**
     * 更新点状态
     */
    public void updateDots(int activeDotIdx) {
        // Dots are rebuilt only when their count differs from the image count; with 3 images, the
        // first call adds 3 views and later calls only change the images.
        if (dotContainer.getChildCount() != goodsInfo.images.size()) {
            dotContainer.removeAllViews();

            // 宽度为图标的宽度，高度和图标一样
            for (int i = 0; i < goodsInfo.images.size(); i++) {
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Margins are in pixels, 6 on the left and 6 on the right.
                param.setMargins(6, 0, 6, 0);

                ImageView imageView = new ImageView(GoodsDetailsActivity.this);
                dotContainer.addView(imageView, param);
            }
        }
        // Only the dot at activeDotIdx gets the current-page image; an index outside the range
        // leaves every dot with the other image.
        for (int i = 0; i < dotContainer.getChildCount(); i++) {
            if (activeDotIdx == i) {
                ((ImageView) dotContainer.getChildAt(i))
                        .setImageResource(dotDrawables[0]);
            } else {
                ((ImageView) dotContainer.getChildAt(i))
                        .setImageResource(dotDrawables[1]);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Any exception thrown in a branch is only logged, and the screen stays as it was.
        try {
            switch (view.getId()) {
                case R.id.goods_details_quick_pay: //快捷收款
                {
                    int num = 0;
                    try {
                        // A null or non-numeric stock leaves num at 0, so the branch below shows
                        // the prompt toast.
                        num = Integer.parseInt(goodsInfo.stock);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (num > 0) {
                        Intent intent = new Intent();
                        intent.setClass(GoodsDetailsActivity.this, QuickPaymentActivity.class);
                        intent.putExtra("goodsInfoBean", goodsInfo);
                        startActivity(intent);
                        // Closes this screen without setting a result, so the previous screen does
                        // not get the "isUpdate" extra this way.
                        finish();
                    } else {
                        MessageUtil.showToast(GoodsDetailsActivity.this, getString(R.string.goods_details_quick_prompt));
                    }
                    break;
                }
                case R.id.goods_details_up_down: //上架,下架
                    if (confirmDialog == null) {
                        if ("UP".equals(goodsStatus)) {
                            confirmDialog = new DoubleButtonDialog(GoodsDetailsActivity.this,
                                    getString(R.string.goods_details_update_down), confirmListener, cancelListener);
                            confirmDialog.show();
                        } else {
                            // Putting the item on the shelf needs a stock that is not null and not
                            // exactly "0"; a stock of "" passes this check.
                            if (goodsInfo.stock == null || ("0").equals(goodsInfo.stock)) {
                                MessageUtil.showToast(GoodsDetailsActivity.this, getString(R.string.goods_details_stock_input_prompt2));
                            } else {
                                confirmDialog = new DoubleButtonDialog(GoodsDetailsActivity.this,
                                        getString(R.string.goods_details_update_up), confirmListener, cancelListener);
                                confirmDialog.show();
                            }
                        }
                    }
                    break;
                case R.id.goods_details_edit_submit:
                    // getText().toString() never gives null here, so only the empty check matters.
                    String stock = stockEdit.getText().toString().trim();
                    if (stock != null && !("").equals(stock)) {
                        // A stock of "0" is refused only while the item is on the shelf; off the
                        // shelf it is sent.
                        if (("0").equals(stock) && "UP".equals(goodsStatus)) {
                            MessageUtil.showToast(GoodsDetailsActivity.this, getString(R.string.goods_details_stock_input_prompt2));
                            break;
                        }
                        //隐藏输入法
                        try {
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(stockEdit.getWindowToken(), 0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The dialog is shown before the request, and stockCallback receives the
                        // reply.
                        MessageUtil.showDialog(GoodsDetailsActivity.this, false, false, null);
                        GoodsRepository.getInstance().updateInventoryCount(goodsInfo.goodsId, stock, stockCallback);
                    } else {
                        MessageUtil.showToast(GoodsDetailsActivity.this, getString(R.string.goods_details_stock_input_prompt1));
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新库存
     **/
    private ResponseCallback<ApiResponse> stockCallback = new GoodsDetailsStockUpdateHandler(this);

    ResponseCallback<ApiResponse> loadGoodsCallback = new GoodsDetailsDownHandler(this);

    ResponseCallback<ApiResponse> refreshCallback = new GoodsDetailsUpHandler(this);

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press closes the open stock panel and the keyboard; the next one ends the
        // screen. Returning true stops the default back handling from also finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (editLayout.getVisibility() == View.VISIBLE) {
                editLayout.setVisibility(View.GONE);
                try {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(stockEdit.getWindowToken(), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Intent intent = new Intent();
                // Reports false unless something has set updated.
                intent.putExtra("isUpdate", updated);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
