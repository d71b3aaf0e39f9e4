/*
 * Serves as the single entry point for goods network calls. Each public operation creates a fresh
 * result object and builds a request with a method code, a URL and a success/error listener pair.
 * The pair shares that result and the caller's callback. Caching is turned off and the request
 * goes to the application's request queue; the method returns at once and the outcome arrives
 * later through the callback. Picture upload instead starts ImageUploadTask on a new thread. The
 * instance also keeps a goods type list in memory, read and replaced through getGoodsTypes and
 * setGoodsTypes.
 */
package com.evlezo.yhj.goods.api;

import com.evlezo.yhj.activity.base.ApplicationController;
import com.evlezo.yhj.api.ApiUrls;
import com.evlezo.yhj.goods.api.model.CategoryItem;
import com.evlezo.yhj.goods.api.model.CategoryListResult;
import com.evlezo.yhj.goods.api.model.GoodsDetailResult;
import com.evlezo.yhj.goods.api.model.GoodsInfo;
import com.evlezo.yhj.goods.api.model.GoodsQuery;
import com.evlezo.yhj.goods.api.model.ImageItem;
import com.evlezo.yhj.goods.api.model.PagedGoodsResult;
import com.evlezo.yhj.goods.api.model.SingleValueResult;
import com.evlezo.yhj.callback.ApiResponse;
import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.volley.toolbox.BaseRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * GoodsRepository: 商品功能数据仓库类。负责商品相关数据的获取
 */
public class GoodsRepository {

	/**
	 * Created lazily by getInstance; because the constructor is private, that method is the only
	 * way to get an instance.
	 */
	private static GoodsRepository instance = null;

    /**
     * The goods types that fetchGoodsTypes last received (CategoryListSuccessListener fills it), or
     * null until then and after setGoodsTypes(null).
     */
    ArrayList<CategoryItem> goodsTypes;

    /**
	 * 构造函数
	 */
	private GoodsRepository() {

	}

	/**
	 * 获得唯一实例
	 */
	public static GoodsRepository getInstance() {
		// The outer null check skips locking once the instance exists. The inner check stops two
		// threads that both saw null from each creating one.
		if (instance == null) {
			synchronized ("lock") {
				if (instance == null) {
					instance = new GoodsRepository();
				}
			}
		}

		return instance;
	}

    /**
     * Returns the stored list itself, not a copy, so a caller that changes it changes what later
     * callers see.
     */
    public ArrayList<CategoryItem> getGoodsTypes() {
        return goodsTypes;
    }

    public void setGoodsTypes(ArrayList<CategoryItem> goodsTypes) {
        this.goodsTypes = goodsTypes;
    }

	/**
	 * 更新商品
	 *
	 * @param goodsInfo
	 * @param callback
	 */
	public void updateGoods(GoodsInfo goodsInfo, ResponseCallback callback) {
		// A new result per call keeps overlapping requests from overwriting each other. Both
		// listeners write into this one object, so the callback gets it whichever path runs.
		final SingleValueResult result = new SingleValueResult();

		// The update is sent with PUT to the URL from getMallGoodsCreateUrl, and the whole
		// goodsInfo is handed to GoodsSaveRequest.
		String apiUrl = ApiUrls.getMallGoodsCreateUrl();
		BaseRequest request = new GoodsSaveRequest(this, 2 /* PUT */, apiUrl,
				new SaveGoodsSuccessListener(this, result, callback),
				new SaveGoodsErrorListener(this, result, callback),
				goodsInfo);
		// Volley caching is turned off, so every call reaches the server instead of being answered
		// from a stored response; the other operations do the same.
		request.setShouldCache(false);

		ApplicationController.getInstance().addToRequestQueue(request);
	}

	/**
	 * 上传图片
	 *
	 * @param goodsId
	 * @param images
	 * @param callback
	 */
	public void uploadPictures(String goodsId, ArrayList<ImageItem> images,
							   ResponseCallback callback, int screenWidth, int screenHeight) {
		// The thread is started and not kept, so this call returns before any picture is sent, and
		// the result can be reported only through the callback. The screen size is passed through
		// unchanged.
		new Thread(new ImageUploadTask(this, goodsId, images,
				screenWidth, screenHeight, callback)).start();
	}

	/**
	 * 设置商品库存
	 *
	 * @param goodsId
	 * @param inventoryCount
	 * @param callback
	 */
	public void updateInventoryCount(String goodsId, String inventoryCount,
									 ResponseCallback callback) {
		final ApiResponse result = new ApiResponse();

		// The goods id is placed into the URL template with String.format; a null id becomes the
		// text "null". The count is sent as a request parameter by InventoryUpdateRequest, not in
		// the URL.
		String apiUrl = String.format(ApiUrls.getMallGoodsInventoryUrl(), goodsId);
		BaseRequest request = new InventoryUpdateRequest(this, 1 /* POST */, apiUrl,
				new SimpleSuccessListener(this, result, callback),
				new SimpleErrorListener(this, result, callback),
				inventoryCount);
		request.setShouldCache(false);

		ApplicationController.getInstance().addToRequestQueue(request);
	}

	/**
	 * 商品上架接口（POST）
	 *
	 * @param goodsId
	 * @param callback
	 */
	public void shelveGoods(String goodsId, ResponseCallback callback) {
		final ApiResponse result = new ApiResponse();

		// Shelving and unshelving are both POST with only a goods id in the URL; they differ just
		// in URL template and listener classes.
		String apiUrl = String.format(ApiUrls.getMallGoodsUpUrl(), goodsId);
		BaseRequest request = new ShelveGoodsRequest(this, 1 /* POST */, apiUrl,
				new ShelveGoodsSuccessListener(this, result, callback),
				new ShelveGoodsErrorListener(this, result, callback));
		request.setShouldCache(false);

		ApplicationController.getInstance().addToRequestQueue(request);
	}

	/**
	 * 商品下架接口（POST）
	 *
	 * @param goodsId
	 * @param callback
	 */
	public void unshelveGoods(String goodsId, ResponseCallback callback) {
		final ApiResponse result = new ApiResponse();

		String apiUrl = String.format(ApiUrls.getMallGoodsDownUrl(), goodsId);
		BaseRequest request = new UnshelveGoodsRequest(this, 1 /* POST */, apiUrl,
				new UnshelveGoodsSuccessListener(this, result, callback),
				new UnshelveGoodsErrorListener(this, result, callback));
		request.setShouldCache(false);

		ApplicationController.getInstance().addToRequestQueue(request);
	}

	/**
	 * 以 DELETE 方式请求商品编辑地址
	 *
	 * @param goodsId
	 * @param callback
	 */
	public void deleteGoods(String goodsId, ResponseCallback callback) {
		final ApiResponse result = new ApiResponse();

		// Deletion sends DELETE to the edit URL of the goods; its listeners report success or
		// failure without reading the reply body.
		String apiUrl = String.format(ApiUrls.getMallGoodsEditUrl(), goodsId);
		BaseRequest request = new DeleteGoodsRequest(this, 3 /* DELETE */, apiUrl,
				new DeleteGoodsSuccessListener(this, result, callback),
				new DeleteGoodsErrorListener(this, result, callback));
		request.setShouldCache(false);

		ApplicationController.getInstance().addToRequestQueue(request);
	}

	/**
	 * 获取商品详情
	 *
	 * @param goodsId
	 * @param callback
	 */
	public void getGoodsDetail(String goodsId, ResponseCallback callback) {
		final GoodsDetailResult result = new GoodsDetailResult();

		// A plain GET; GoodsDetailSuccessListener parses the reply into result.detail.
		String apiUrl = String.format(ApiUrls.getMallGoodsByIdUrl(), goodsId);
		BaseRequest request = new GoodsDetailRequest(this, 0 /* GET */, apiUrl,
				new GoodsDetailSuccessListener(this, result, callback),
				new GoodsDetailErrorListener(this, result, callback));
		request.setShouldCache(false);

		ApplicationController.getInstance().addToRequestQueue(request);
	}

	/**
	 * 商品查询 指定店铺的商品
	 *
	 * @param queryParam
	 * @param callback
	 */
	public void queryGoods(GoodsQuery queryParam, ResponseCallback callback) {
		// Passes source 0, so this method always asks for source=self.
		queryGoodsBySource(queryParam, 0, callback);
	}

	/**
	 * 商品查询
	 * 默认自己的店铺的商品
	 * @param queryParam
	 * @param callback
	 */
	public void queryGoodsBySource(GoodsQuery queryParam, int source, ResponseCallback callback) {
		final PagedGoodsResult result = new PagedGoodsResult();

		// The parameters are appended straight after the base from getMallGoodsQueryUrl, with no
		// separator before page. For example, page 2, size 20, keyword "red tea" and source 0 give
		// page=2&size=20&goodsname=red+tea&source=self.
		StringBuffer queryBuffer = new StringBuffer();
		queryBuffer.append(ApiUrls.getMallGoodsQueryUrl());
		queryBuffer.append("page=" + queryParam.pageNumber);
		queryBuffer.append("&size=" + queryParam.pageSize);

		// 关键字
		if (queryParam.keyword != null && !"".equals(queryParam.keyword)) {
			try {
				queryBuffer.append("&goodsname="
						+ URLEncoder.encode(queryParam.keyword, "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}

		// 状态
		if (queryParam.sortDirection != null
				&& !"".equals(queryParam.sortDirection)) {
			queryBuffer.append("&status=" + queryParam.sortDirection);
		}

		// 排序列
		if (queryParam.categoryId != null
				&& !"".equals(queryParam.categoryId)) {
			// sortcol takes queryParam.categoryId.
			queryBuffer.append("&sortcol=" + queryParam.categoryId);
		}

		// 排序方向
		if (queryParam.statusFilter != null
				&& !"".equals(queryParam.statusFilter)) {
			// sortdir takes queryParam.statusFilter.
			queryBuffer.append("&sortdir=" + queryParam.statusFilter);
		}

        // Only 0 selects self; any other value, negative ones included, selects all.
        if(source == 0) {
            queryBuffer.append("&source=self");
        } else {
            queryBuffer.append("&source=all");
        }

		BaseRequest request = new QueryGoodsRequest(this, 0 /* GET */,
				queryBuffer.toString(),
				new QueryGoodsSuccessListener(this, result, callback),
				new QueryGoodsErrorListener(this, result, callback));
		request.setShouldCache(false);

		ApplicationController.getInstance().addToRequestQueue(request);
	}

	/**
	 * 获取商品类型列表
	 *
	 * @param callback
	 */
	public void fetchGoodsTypes(ResponseCallback callback) {
		final CategoryListResult result = new CategoryListResult();

		// The types are fetched from the goods type URL and parsed into a CategoryListResult.
		BaseRequest request = new CategoryListRequest(this, 0 /* GET */,
				ApiUrls.getMallGoodsTypeUrl(),
				new CategoryListSuccessListener(this, result, callback),
				new CategoryListErrorListener(this, result, callback));
		request.setShouldCache(false);

		ApplicationController.getInstance().addToRequestQueue(request);
	}
}
