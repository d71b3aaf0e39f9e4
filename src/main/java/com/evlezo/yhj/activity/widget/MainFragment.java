/*
 * Home screen fragment that shows the merchant's account name, shop name, avatar and balance.
 * Tapping its areas opens the user-info screen or one of six feature screens. On each resume it
 * asks ShopManager for shop info and uses whatever value comes back at once; it also passes
 * UserInfoCallback, which stores a later successful reply into userInfo and redraws.
 * refreshUserInfo reads only that shared userInfo field, so both paths set the field before
 * calling it, and both call it only while the fragment is added and visible.
 */
package com.evlezo.yhj.activity.widget;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlezo.yhj.R;
import com.evlezo.yhj.activity.MyEarningsActivity;
import com.evlezo.yhj.activity.MyShopActivity;
import com.evlezo.yhj.activity.OrderManagerViewPagerActivity;
import com.evlezo.yhj.activity.PublishGoodsActivity;
import com.evlezo.yhj.activity.QuickPaymentActivity;
import com.evlezo.yhj.activity.SaleManagerActivity;
import com.evlezo.yhj.activity.base.ApplicationController;
import com.evlezo.yhj.activity.user.UserInfoActivity;
import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.shop.ShopManager;
import com.evlezo.yhj.order.model.MemberResponse;
import com.evlezo.yhj.order.model.ShopInfo;
import com.evlezo.yhj.image.AppUtils;
import com.evlezo.yhj.volley.toolbox.ImageLoader;

@SuppressLint("NewApi")
public class MainFragment extends BaseFragment implements View.OnClickListener {

    /** 用户名布局 */
    private RelativeLayout userLayout;

    /** 用户头像 */
    private ImageView userPhoto;

    /** 用户名 */
    private TextView accountText;

    /** 店铺名 */
    private TextView shopText;

    /** 余额 */
    private TextView moneyText;

    /** 入口1 */
    private LinearLayout item1Layout;

    /** 入口2 */
    private LinearLayout item2Layout;

    /** 入口3 */
    private LinearLayout item3Layout;

    /** 入口4 */
    private LinearLayout item4Layout;

    /** 入口5 */
    private LinearLayout item5Layout;

    /** 入口6 */
    private LinearLayout item6Layout;

    /** 用户信息 */
    ShopInfo userInfo;

    /** 用户信息回调 */
    private ResponseCallback<MemberResponse> userInfoCallback = new UserInfoCallback(
            this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager itself adds the returned view to
        // container.
        View v = inflater.inflate(R.layout.main_fragment_layout, container,
                false);
        // Views are bound before the view is returned, so onResume and UserInfoCallback find the
        // fields set when they redraw.
        this.bindViews(v);

        return v;
    }

    @SuppressLint("NewApi")
    @Override
    public void onResume() {
        super.onResume();

        // The value returned now is shown at once. UserInfoCallback replaces it only if a
        // successful reply arrives later.
        this.userInfo = ShopManager.getInstance().fetchShopInfo(
                this.userInfoCallback);

        // A hidden or detached fragment skips the redraw. The next resume or callback that finds
        // the fragment visible draws again.
        if (this.isAdded() && this.isVisible()) {
            refreshUserInfo();
        }
    }

    /**
     * 绑定视图
     */
    private void bindViews(View view) {
        // 用户信息布局
        this.userLayout = (RelativeLayout) view
                .findViewById(R.id.main_user_layout);
        // The fragment handles all seven clickable areas itself and dispatches on the view id in
        // onClick.
        userLayout.setOnClickListener(this);

        // 用户头像
        this.userPhoto = (ImageView) view.findViewById(R.id.main_user_photo);

        // 账号
        this.accountText = (TextView) view.findViewById(R.id.main_user_account);

        // 店铺名
        this.shopText = (TextView) view.findViewById(R.id.main_user_shop);

        // 余额
        this.moneyText = (TextView) view.findViewById(R.id.main_money_text);

        // 第一个入口
        this.item1Layout = (LinearLayout) view
                .findViewById(R.id.main_center_item1_layout);
        item1Layout.setOnClickListener(this);

        // 第二个入口
        this.item2Layout = (LinearLayout) view
                .findViewById(R.id.main_center_item2_layout);
        item2Layout.setOnClickListener(this);

        // 第三个入口
        this.item3Layout = (LinearLayout) view
                .findViewById(R.id.main_center_item3_layout);
        item3Layout.setOnClickListener(this);

        // 第四个入口
        this.item4Layout = (LinearLayout) view
                .findViewById(R.id.main_center_item4_layout);
        item4Layout.setOnClickListener(this);

        // 第五个入口
        this.item5Layout = (LinearLayout) view
                .findViewById(R.id.main_center_item5_layout);
        item5Layout.setOnClickListener(this);

        // 第六个入口
        this.item6Layout = (LinearLayout) view
                .findViewById(R.id.main_center_item6_layout);
        item6Layout.setOnClickListener(this);
    }

    /**
     * Package-private so UserInfoCallback can call it. Each label is written only when its source
     * field is non-null, so a missing name leaves the previous text in place.
     */
    final void refreshUserInfo() {
        try {
            // A null userInfo leaves every view unchanged, including the balance.
            if (userInfo != null) {
                if (userInfo.accountName != null) {
                    accountText.setText(this.getString(R.string.main_user_manage)
                            + userInfo.accountName);
                }

                if (userInfo.name != null) {
                    shopText.setText(this.getString(R.string.main_user_shop)
                            + userInfo.name);
                }

                // Avatar loading is skipped for a null or empty URL.
                if (userInfo.photoUrl != null
                        && !"".equals(userInfo.photoUrl)) {
                    // A new ImageLoader is built on every call, but it uses the application's
                    // shared bitmap request queue and image cache.
                    ImageLoader loader = new ImageLoader(
                            ApplicationController.getInstance()
                                    .getBitmapRequestQueue(),
                            ApplicationController.getInstance().getImageCache());
                    // A placeholder of 0 sets no image while loading; code_load_error is shown if
                    // the request fails.
                    ImageLoader.ImageListener listener = ImageLoader.getImageListener(
                            this.userPhoto, 0, R.drawable.code_load_error);
                    // Appending "?w=200&h=200" requires photoUrl to have no query string of its
                    // own, since a URL that has one would get a second '?'.
                    loader.get(userInfo.photoUrl
                            + "?w=200&h=200", listener, 10);

                }

                // The balance arrives as a string: for example, "1234.5" is parsed to 1234.5 and
                // passed to formatThousands. A non-numeric string throws NumberFormatException,
                // which is caught below and leaves the old balance text.
                if (userInfo.balance != null && !"".equals(userInfo.balance)) {
                    moneyText.setText(AppUtils.formatThousands(Double
                            .parseDouble(userInfo.balance)));
                } else {
                    // An absent or empty balance shows 0.00 rather than keeping the old text.
                    moneyText.setText("0.00");
                }
            }
        } catch (Exception e) {
            // Any exception ends the remaining updates, leaving those views as they were, and is
            // only logged.
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // One blank Intent is filled per case. Ids other than the seven listed do nothing.
        Intent intent = new Intent();
        // A new entry needs both a listener set in bindViews and a case here.
        switch (v.getId()) {
            // 进入用户信息页面
            case R.id.main_user_layout:
                intent.setClass(this.getActivity(), UserInfoActivity.class);
                this.startActivity(intent);
                break;

            // 第一个入口，快速汇款
            case R.id.main_center_item1_layout:
                intent.setClass(this.getActivity(),
                		QuickPaymentActivity.class);
                this.startActivity(intent);
                break;

            // 第二个入口，发布商品
            case R.id.main_center_item2_layout:
                intent.setClass(this.getActivity(), PublishGoodsActivity.class);
                this.startActivity(intent);
                break;

            // 第三个入口，我的店铺
            case R.id.main_center_item3_layout:
                intent.setClass(this.getActivity(), MyShopActivity.class);
                this.startActivity(intent);
                break;

            // 第四个入口，订单管理
            case R.id.main_center_item4_layout:
                intent.setClass(this.getActivity(),
                        OrderManagerViewPagerActivity.class);
                this.startActivity(intent);
                break;

            // 第五个入口，我的收益
            case R.id.main_center_item5_layout:
                intent.setClass(this.getActivity(), MyEarningsActivity.class);
                this.startActivity(intent);
                break;

            // 第六个入口，商品销量查询
            case R.id.main_center_item6_layout:
                intent.setClass(this.getActivity(), SaleManagerActivity.class);
                this.startActivity(intent);
                break;

            default:
                break;
        }
    }
}
