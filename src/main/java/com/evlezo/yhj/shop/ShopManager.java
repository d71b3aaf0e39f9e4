/*
 * Singleton front end for the shop endpoints. Each public call builds a fresh result object,
 * shares it between a listener and an error listener, and queues an uncached request through
 * ApplicationController. The listeners fill the result and hand it to the caller's callback, so
 * answers arrive later and not as return values. The cached ShopInfo is shared: the info listener
 * sets it, the info error listener falls back on it, and a successful update clears it.
 */
package com.evlezo.yhj.shop;

import com.evlezo.yhj.R;
import com.evlezo.yhj.activity.base.ApplicationController;
import com.evlezo.yhj.api.ApiUrls;
import com.evlezo.yhj.goods.api.model.ImageUploadResult;
import com.evlezo.yhj.order.model.MemberResponse;
import com.evlezo.yhj.order.model.OrderResponse;
import com.evlezo.yhj.order.model.ShopInfo;
import com.evlezo.yhj.callback.ApiResponse;
import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.volley.toolbox.BaseRequest;

import java.util.ArrayList;

public class ShopManager {

    private static ShopManager instance = null;

    private ShopManager() {

    }

    public static ShopManager getInstance() {
        if (instance == null) {
            synchronized ("lock") {
                if (instance == null) {
                    instance = new ShopManager();
                }
            }
        }
        return instance;
    }

    /**
     * Package-private so ShopUpdateListener can clear it directly; null until a successful fetch
     * or setShopInfo stores a value.
     */
    ShopInfo shopInfo;

    /**
     * 获取商家信息
     */
    public ShopInfo fetchShopInfo(final ResponseCallback callback) {

        final MemberResponse result = new MemberResponse();

        BaseRequest request =
                new ShopInfoRequest(this, 0, ApiUrls.getMallShopIndexUrl(),
                        new ShopInfoListener(this, result, callback),
                        new ShopInfoErrorListener(this, result, callback));

        request.setShouldCache(false);
        ApplicationController.getInstance().addToRequestQueue(request);
        // Returns the value cached by an earlier response, not this request's answer, which
        // arrives through the callback; null on the very first call.
        return shopInfo;
    }

    /**
     * 获取商家信息
     */
    public ShopInfo getShopInfo() {
        return shopInfo;
    }

    /**
     * 保存商家信息
     */
    public void setShopInfo(ShopInfo shopInfo) {
        this.shopInfo = shopInfo;
    }

    /**
     * 上传图片
     */
    public void uploadImage(byte[] files, final ResponseCallback callback) {
        final ImageUploadResult result = new ImageUploadResult();

        // The single array is wrapped in a list because ImageUploadRequest sends a list of parts.
        ArrayList<byte[]> fileList = new ArrayList<byte[]>();
        fileList.add(files);

        if (fileList.size() == 0) {
            result.success = false;
            result.message =
                    ApplicationController.getInstance().getResources()
                            .getString(R.string.generic_error);
            callback.onResponse(result);
            return;
        }

        BaseRequest imageuploadrequest =
                new ImageUploadRequest(this, 8, ApiUrls.getMallShopUploadUrl(),
                        new UploadPathListener(this, result, callback),
                        new UploadErrorListener(this, result, callback), fileList);

        imageuploadrequest.setShouldCache(false);
        ApplicationController.getInstance().addToRequestQueue(imageuploadrequest);

    }

    /**
     * 修改商家信息
     */
    public void updateShop(final ShopInfo shop, final ResponseCallback callback) {
        // ShopUpdateListener sets only success on this result; no fields from the reply are
        // copied.
        final ApiResponse result = new ApiResponse();

        BaseRequest request =
                new ShopUpdateRequest(this, 1, ApiUrls.getMallShopUpdateUrl(),
                        new ShopUpdateListener(this, result, callback),
                        new UpdateErrorListener(this, result, callback), shop);

        request.setShouldCache(false);

        ApplicationController.getInstance().addToRequestQueue(request);
    }

    /**
     * 获取店铺数据信息
     */
    public void fetchStatistics(int type, final ResponseCallback callback) {
        // Joined with no separator, so type 7 yields the sales URL followed directly by number=7.
        String statisticsurl = ApiUrls.getMallShopSalesUrl() + "number=" + type;
        final OrderResponse result = new OrderResponse();

        BaseRequest request =
                new ShopCountRequest(this, 0, statisticsurl,
                        new StatisticsListener(this, result, callback),
                        new StatisticsErrorListener(this, result, callback));

        request.setShouldCache(false);
        ApplicationController.getInstance().addToRequestQueue(request);
    }
}
