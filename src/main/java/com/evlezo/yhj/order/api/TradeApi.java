/*
 * Turns each order, address, region and payment call into one asynchronous HTTP request on the
 * application's shared request queue, through a lazily created single instance. Each request
 * method follows the same path: it creates an empty result object, builds a request whose success
 * listener and error listener both receive that object and the caller's callback, turns off
 * caching, and enqueues the request. The methods return at once, and the result reaches the caller
 * only through the callback, after one of the listeners has filled it. The integer given to each
 * request is the HTTP method code; in Volley's numbering 0 is GET, 1 POST, 2 PUT and 3 DELETE.
 */
package com.evlezo.yhj.order.api;

import com.evlezo.yhj.activity.base.ApplicationController;
import com.evlezo.yhj.api.ApiUrls;
import com.evlezo.yhj.api.order.model.AddressInfo;
import com.evlezo.yhj.api.order.model.AddressResult;
import com.evlezo.yhj.api.order.model.CartResult;
import com.evlezo.yhj.api.order.model.DeliveryResult;
import com.evlezo.yhj.api.order.model.ExpressBean;
import com.evlezo.yhj.api.order.model.GoodsDetailResult;
import com.evlezo.yhj.api.order.model.OrderBaseResult;
import com.evlezo.yhj.api.order.model.OrderItem;
import com.evlezo.yhj.api.order.model.OrderItemResult;
import com.evlezo.yhj.api.order.model.OrderPayload;
import com.evlezo.yhj.api.order.model.OrderSummary;
import com.evlezo.yhj.api.order.model.PacketInfo;
import com.evlezo.yhj.api.order.model.PaymentResult;
import com.evlezo.yhj.api.order.model.ProductSpec;
import com.evlezo.yhj.api.order.model.ReceiverInfo;
import com.evlezo.yhj.api.order.model.RefundResult;
import com.evlezo.yhj.api.order.model.RegionListResult;
import com.evlezo.yhj.api.order.model.RegionTreeResult;
import com.evlezo.yhj.callback.ApiResponse;
import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.volley.toolbox.BaseRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Map;

public class TradeApi {

    /**
     * The constructor is private, so getInstance is the only way to obtain a TradeApi.
     */
    private TradeApi() {
    }


    /**
     * Stays null until the first getInstance call and is never reset afterwards.
     */
    private static TradeApi instance;

    /**
     * 单例获取TradeApi
     */
    public static TradeApi getInstance() {
        // The outer check avoids taking the lock once the instance exists. The inner check, made
        // while holding the lock on the string literal, stops two threads that both saw null from
        // each creating an instance.
        if (instance == null) {
            synchronized ("lock") {
                if (instance == null) {
                    instance = new TradeApi();
                }
            }
        }
        return instance;
    }


    /**
     * 获取订单详情
     *
     * @param input
     * @param callback 返回结果{@link GoodsDetailResult}
     */
    public void queryOrderDetail(OrderPayload input, ResponseCallback callback) {
        // The whole payload becomes the body of a method-2 request. The result type handed to the
        // callback is GoodsDetailResult.
        GoodsDetailResult output = new GoodsDetailResult();
        BaseRequest request = new OrderSubmitRequest(this,
                2, ApiUrls.getMallOrderUrl(), new PayOrderListener(this, output, callback),
                new OrderErrorListener(output, callback), input);
        // setShouldCache(false) keeps the response out of the request cache, so a repeated call is
        // not answered from a stored copy; every method below does the same.
        request.setShouldCache(false);
        // Enqueuing only schedules the request, so this method returns before any listener runs.
        ApplicationController.getInstance().addToRequestQueue(request);
    }

    /**
     * 获取支付订单
     *
     * @param IdList
     * @param callback 返回结果{@link GoodsDetailResult}
     */
    public void queryOrdersByIds(ArrayList<String> IdList, ResponseCallback callback) {
        GoodsDetailResult output = new GoodsDetailResult();
        // The template is formatted with no arguments, so the URL equals the template apart from
        // any %% escapes it contains.
        String url = String.format(ApiUrls.getMallOrderPayUrl());
        // The id list goes to the request as its body data, sent with method 1.
        BaseRequest request = new OrderListRequest(this, 1, url, new OrderCreateListener(this, output, callback),
                new PayOrderErrorListener(this, output, callback), IdList);
        request.setShouldCache(false);
        ApplicationController.getInstance().addToRequestQueue(request);
    }

    /**
     * 获取订单列表
     *
     * @param input    minCount = page
     *                 maxCount = size
     *                 label = orderName
     *                 value = status
     * @param callback 返回结果{@link CartResult}
     */
    public void queryOrderList(final ProductSpec input, ResponseCallback callback) {
        CartResult output = new CartResult();
        // The query string is appended straight after the base URL with no separator added here,
        // so page always comes first. Example: minCount 1, maxCount 20, label "a b" and value "2"
        // append page=1&size=20&orderName=a+b&status=2.
        StringBuffer buffer = new StringBuffer();
        buffer.append(ApiUrls.getMallOrderQueryUrl());
        buffer.append("page=" + input.minCount);
        buffer.append("&size=" + input.maxCount);
        // An empty or null label leaves out orderName. Only the label is URL-encoded; status is
        // appended exactly as given.
        if (null != input.label && !"".equals(input.label)) {
            try {
                buffer.append("&orderName=" + URLEncoder.encode(input.label, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                // Java guarantees UTF-8 support, so this branch is not expected to run; if it did,
                // orderName would simply be missing.
                e.printStackTrace();
            }
        }
        if (null != input.value && !"".equals(input.value)) {
            buffer.append("&status=" + input.value);
        }
        // A GET with every filter in the URL; the request receives no body data.
        BaseRequest request = new ApiV1DetailRequest(0,
                buffer.toString(), new OrderListListener(output, callback), new OrderListErrorListener(output, callback));
        request.setShouldCache(false);
        ApplicationController.getInstance().addToRequestQueue(request);
    }

    /**
     * 获取订单详情
     *
     * @param orderNo  订单编号
     * @param callback 返回结果{@link OrderItemResult}
     */
    public void queryOrderItems(final String orderNo, ResponseCallback callback) {
        OrderItemResult output = new OrderItemResult();
        // An empty OrderItem and the order number are handed to the success listener together with
        // the result object.
        OrderItem input = new OrderItem();
        // orderNo fills the template's placeholder without any URL encoding, so it must already be
        // URL-safe.
        String url = String.format(ApiUrls.getMallOrderDetailUrl(), orderNo);

        BaseRequest request = new ApiV1OrderRequest(0, url, new OrderDetailListener(output, input,orderNo,
                callback), new OrderDetailErrorListener(output, callback));
        request.setShouldCache(false);
        ApplicationController.getInstance().addToRequestQueue(request);
    }

    /**
     * 根据id获取订单详情
     *
     * @param orderId  订单id
     * @param callback 返回结果{@link OrderSummary}
     */
    public void queryOrderById(final String orderId, ResponseCallback callback) {
        OrderSummary output = new OrderSummary();
        // orderId is substituted into the template; the result type delivered is OrderSummary.
        String url = String.format(ApiUrls.getMallOrderDetailByIdUrl(), orderId);

        BaseRequest request = new ApiV2OrderRequest(0, url, new PayInfoListener(output, callback), new PayInfoErrorListener(output, callback));
        request.setShouldCache(false);
        ApplicationController.getInstance().addToRequestQueue(request);
    }

    /**
     * 删除订单
     *
     * @param orderId
     * @param callback 返回结果{@link ApiResponse}
     */
    public void deleteOrder(final String orderId, ResponseCallback callback) {
        ApiResponse output = new ApiResponse();
        String url = String.format(ApiUrls.getMallOrderByIdUrl(), orderId);

        // Method 3 with the id only in the URL. The success listener is a generic one, while the
        // error listener belongs to deletion.
        BaseRequest request = new CartApiRequest(this,
                3, url, new SuccessResultListener(output, callback), new OrderDeleteErrorListener(this, output, callback));
        request.setShouldCache(false);
        ApplicationController.getInstance().addToRequestQueue(request);
    }

    /**
     * 取消订单
     *
     * @param orderId
     * @param callback 返回结果{@link ApiResponse}
     */
    public void cancelOrder(final String orderId, ResponseCallback callback) {
        ApiResponse output = new ApiResponse();
        String url = String.format(ApiUrls.getMallOrderCancelUrl(), orderId);

        // Cancelling is a method-1 call with the order id in the path and no body data passed
        // here.
        BaseRequest request = new OrderApiRequest(this,
                1, url, new OrderSuccessListener(this, output, callback), new OrderCancelErrorListener(this, output, callback));
        request.setShouldCache(false);
        ApplicationController.getInstance().addToRequestQueue(request);
    }

    /**
     * 获取物流公司列表
     *
     * @param callback 返回结果{@link RegionListResult}
     */
    public void queryExpressList(ResponseCallback callback) {
        RegionListResult output = new RegionListResult();
        // A fixed URL with no parameters; it returns the carrier list as a RegionListResult.
        BaseRequest request = new AddressApiRequest(this,
                0, ApiUrls.getMallExpressUrl(), new RegionListSuccessListener(this, output, callback), new RegionErrorListener(this, output, callback));
        request.setShouldCache(false);
        ApplicationController.getInstance().addToRequestQueue(request);
    }

    /**
     * 获取订单收货地址
     *
     * @param orderId
     * @param callback 返回结果{@link AddressResult}
     */
    public void queryOrderAddress(final String orderId, ResponseCallback callback) {
        AddressResult output = new AddressResult();
        // orderId goes into the URL and is also handed to the success listener.
        String url = String.format(ApiUrls.getMallOrderAddressUrl(), orderId);
        BaseRequest request = new ShopApiRequest(this, 0, url,
                new AddressSuccessListener(this, output, orderId, callback), new AddressErrorListener(this, output, callback));
        request.setShouldCache(false);
        ApplicationController.getInstance().addToRequestQueue(request);
    }

    /**
     * 更新收获地址
     *
     * @param packet   请求参数
     * @param callback 返回结果{@link ApiResponse}
     */
    public void updateAddress(AddressInfo packet, ResponseCallback callback) {
        ApiResponse output = new ApiResponse();
        // packet.addressId is read before anything is queued, so a null packet throws here and no
        // request is sent. The same packet also supplies the body fields.
        String url = String.format(ApiUrls.getMallOrderUpdateAddressUrl(), packet.addressId);
        BaseRequest request = new AddressUpdateRequest(this,
                1, url, new AddressUpdateSuccessListener(this, output, callback),
                new AddressUpdateErrorListener(this, output, callback), packet);
        request.setShouldCache(false);
        ApplicationController.getInstance().addToRequestQueue(request);
    }

    /**
     * 修改物流
     *
     * @param packet   请求参数
     * @param callback 返回结果{@link ApiResponse}
     */
    public void updateExpress(ExpressBean packet, ResponseCallback callback) {
        ApiResponse output = new ApiResponse();
        // The order id goes into the URL, while the tracking code and carrier travel in the body
        // built by LogisticsUpdateRequest.
        String url = String.format(ApiUrls.getMallOrderSendUrl(), packet.orderId);
        BaseRequest request = new LogisticsUpdateRequest(this,
                1, url, new LogisticsUpdateListener(this, output, callback),
                new LogisticsUpdateErrorListener(this, output, callback), packet);
        request.setShouldCache(false);
        ApplicationController.getInstance().addToRequestQueue(request);
    }

    /**
     * 绑定物流
     *
     * @param orderId
     * @param callback 返回结果{@link ApiResponse}
     */
    public void bindExpress(final String orderId, ResponseCallback callback) {
        ApiResponse output = new ApiResponse();
        // The order id is the only input. The request sends no fields of its own, and success is
        // reported purely through ExpressBindListener.
        String url = String.format(ApiUrls.getMallOrderNoSendUrl(), orderId);

        BaseRequest request = new ExpressBindRequest(this,
                1, url, new ExpressBindListener(this, output, callback), new ExpressBindErrorListener(this, output, callback));
        request.setShouldCache(false);
        ApplicationController.getInstance().addToRequestQueue(request);
    }

    /**
     * 获取全国行政区域列表
     *
     * @param callback 返回结果{@link RegionTreeResult}
     */
    public void queryProvinces(ResponseCallback callback) {
        RegionTreeResult output = new RegionTreeResult();

        // A fixed URL for the top-level regions, with no arguments.
        BaseRequest request = new VersionedRequest(this,
                0, ApiUrls.getMallProvinceUrl(), new CodeItemListListener(this, output, callback), new ListErrorListener(this, output, callback));
        request.setShouldCache(false);
        ApplicationController.getInstance().addToRequestQueue(request);
    }

    /**
     * 获取区域下的下级
     *
     * @param provinceId
     * @param callback   返回结果{@link RegionTreeResult}
     */
    public void queryCities(final String provinceId, ResponseCallback callback) {
        RegionTreeResult output = new RegionTreeResult();
        // provinceId fills the template, so the same call serves any parent region id.
        String url = String.format(ApiUrls.getMallCityUrl(), provinceId);

        BaseRequest request = new VersionedListRequest(this,
                0, url, new CodeItemListParser(this, output, callback), new CodeItemErrorListener(this, output, callback));
        request.setShouldCache(false);
        ApplicationController.getInstance().addToRequestQueue(request);
    }

    /**
     * 检查用户信息
     *
     * @param userCode     用户编号
     * @param userName     用户姓名
     * @param userCardCode 证件号码
     * @param cardType     证件类型
     * @param phoneNum     手机号码
     * @param callback     返回结果{@link RegionTreeResult}
     */
    public void queryPaymentUser(String userCode, String userName, String userCardCode,
                               String cardType, String phoneNum, ResponseCallback callback) {
        RegionTreeResult output = new RegionTreeResult();

        // The five user fields are passed positionally in the same order as this method's
        // parameters, with method 2. The callback receives a RegionTreeResult.
        BaseRequest request = new PaymentRequest(this,
                2, ApiUrls.getPosPaymentUserUrl(),
                new AckResponseListener(this, output, callback), new AckErrorListener(this, output, callback), userCode,userName,userCardCode,cardType,phoneNum);
        request.setShouldCache(false);
        ApplicationController.getInstance().addToRequestQueue(request);
    }

    /**
     * 同步结果
     *
     * @param number
     * @param orderNo
     * @param status
     * @param signFiled
     * @param shopCode
     * @param callback  返回结果{@link RegionTreeResult}
     */
    public void queryPaymentResult(String number, String orderNo, String status, String signFiled, String shopCode, ResponseCallback callback) {
        RegionTreeResult output = new RegionTreeResult();

        // The constructor receives number, shopCode, status, signFiled and orderNo in that order,
        // which differs from this method's parameter order, so any reordering must keep the two
        // lists matched.
        BaseRequest request = new OrderStatusRequest(this,
                1, ApiUrls.getPosPaymentResultUrl(), new StatusSuccessListener(this, output, callback), new PaymentErrorListener(this, output, callback), number,shopCode,status,signFiled,orderNo);
        request.setShouldCache(false);
        ApplicationController.getInstance().addToRequestQueue(request);
    }

    /**
     * 提交参数
     * @param input
     * @param callback 返回结果{@link ApiResponse}
     */
    public void submitForm(Map<String, Object> input, ResponseCallback callback) {
        ApiResponse output = new ApiResponse();

        // The caller's map is handed over as the request data with nothing added. The success
        // listener type is the same one used by queryPaymentResult.
        BaseRequest request = new MapRequest(this,
                1, ApiUrls.getPosUploadParamUrl(), new StatusSuccessListener(this, output, callback), new StatusErrorListener(this, output, callback), input);
        request.setShouldCache(false);
        ApplicationController.getInstance().addToRequestQueue(request);
    }

    /**
     * 获取支付详情
     * @param no
     * @param callback 返回结果{@link OrderBaseResult}
     */
    public void queryDetail(String no, ResponseCallback<OrderBaseResult> callback) {
        OrderBaseResult output = new OrderBaseResult();
        // no is concatenated onto the URL without encoding or a separator, so it must already be
        // URL-safe. The typed callback receives an OrderBaseResult.
        BaseRequest request = new TdCodeRequest(this, 0, ApiUrls.getPosPaymentInfoUrl() + no
                , new PaymentOrderListener(this, output, callback), new PaymentOrderErrorListener(this, output, callback));
        request.setShouldCache(false);
        ApplicationController.getInstance().addToRequestQueue(request);
    }

    /**
     * 其他支付
     *
     * @param no
     * @param mode
     * @param callback 返回结果{@link RegionTreeResult}
     */
    public void queryOtherPay(String no, String mode, ResponseCallback callback) {
        RegionTreeResult output = new RegionTreeResult();

        // no and mode are given to the request in that order and sent with method 1.
        BaseRequest request = new PaymentTypeRequest(this,
                1, ApiUrls.getPosOtherPayUrl(), new TdCodeSuccessListener(this, output, callback), new TdCodeErrorListener(this, output, callback), no,mode);
        request.setShouldCache(false);
        ApplicationController.getInstance().addToRequestQueue(request);
    }

    /**
     * 获取详情
     *
     * @param no
     * @param callback 返回结果{@link OrderBaseResult}
     */
    public void queryDetailById(String no, ResponseCallback callback) {
        OrderBaseResult output = new OrderBaseResult();
        // As in queryDetail, no is appended to the base URL without encoding.
        BaseRequest request = new SettleRequest(this, 0, ApiUrls.getPosTsPaymentInfoUrl() + no
                , new ExpenseSuccessListener(this, output, callback), new ExpenseErrorListener(this, output, callback));
        request.setShouldCache(false);
        ApplicationController.getInstance().addToRequestQueue(request);
    }

    /**
     * 同步结果
     *
     * @param number
     * @param orderNo
     * @param status
     * @param signedField
     * @param callback     返回结果{@link ApiResponse}
     */
    public void queryTsPaymentResult(String number, String orderNo, String status, String signedField, ResponseCallback callback) {
        ApiResponse output = new ApiResponse();

        // The constructor order is number, status, signedField, orderNo, which differs from this
        // method's parameter order.
        BaseRequest request = new StatusUpdateRequest(this,
                1, ApiUrls.getPosTsPaymentResultUrl(), new ConfirmSuccessListener(this, output, callback), new ConfirmErrorListener(this, output, callback), number,status,signedField,orderNo);
        request.setShouldCache(false);
        ApplicationController.getInstance().addToRequestQueue(request);
    }

    /**
     * 上传签名
     *
     * @param header   签收人信息
     * @param chain    签章
     * @param fileData
     * @param callback 返回结果{@link ApiResponse}
     */
    public void uploadSignature(ReceiverInfo header, PacketInfo chain, byte[] fileData, ResponseCallback callback) {
        ApiResponse output = new ApiResponse();
        // The receiver header, the signature packet and the raw file bytes are passed together in
        // one method-1 request.
        BaseRequest request = new SignatureUploadRequest(this,
                1, ApiUrls.getPosTsUploadParamUrl(), new StatusUpdateSuccessListener(this, output, callback),
                new StatusUpdateErrorListener(this, output, callback), header, chain, fileData);
        request.setShouldCache(false);
        ApplicationController.getInstance().addToRequestQueue(request);
    }

    /**
     * 获取重发授权的回话
     *
     * @param number
     * @param callback 返回结果{@link PaymentResult}
     */
    public void queryTsPaymentDetail(final String number, ResponseCallback callback) {
        PaymentResult output = new PaymentResult();
        // number is appended unencoded to the detail URL; the callback gets a PaymentResult.
        BaseRequest request = new QueryRequest(this,
                0, ApiUrls.getPosTsPaymentDetailUrl() + number, new ReceiptSuccessListener(this, output, callback), new ReceiptErrorListener(this, output, callback));
        request.setShouldCache(false);
        ApplicationController.getInstance().addToRequestQueue(request);
    }

    /**
     * 获取交易结果
     *
     * @param orderNo
     * @param number
     * @param callback 返回结果{@link DeliveryResult}
     */
    public void queryTsTradeResult(final String orderNo, final String number, ResponseCallback callback) {
        DeliveryResult output = new DeliveryResult();
        // The template takes two placeholders, filled first with orderNo and then with number.
        String url = String.format(ApiUrls.getPosTsCallbackUrl(), orderNo, number);
        BaseRequest request = new RefundRequest(this,
                0, url, new TranStatusSuccessListener(this, output, callback), new TranStatusErrorListener(this, output, callback));
        request.setShouldCache(false);
        ApplicationController.getInstance().addToRequestQueue(request);
    }

    /**
     * 根据编号获取信息
     *
     * @param no
     * @param callback 返回结果{@link OrderBaseResult}
     */
    public void queryDetailByNo(String no, ResponseCallback callback) {
        OrderBaseResult output = new OrderBaseResult();
        // no is appended without encoding; the result type is OrderBaseResult.
        BaseRequest request = new ReverseRequest(this, 0, ApiUrls.getPosTradePaymentInfoUrl() + no
                , new ExpenseInfoSuccessListener(this, output, callback), new ExpenseInfoErrorListener(this, output, callback));
        request.setShouldCache(false);
        ApplicationController.getInstance().addToRequestQueue(request);
    }

    /**
     * 上传签名
     *
     * @param header
     * @param fileData
     * @param callback 返回结果{@link ApiResponse}
     */
    public void uploadSign(ReceiverInfo header, byte[] fileData, ResponseCallback callback) {
        ApiResponse output = new ApiResponse();
        // Unlike most requests here, this one is built without the TradeApi reference; it gets the
        // header and the file bytes.
        BaseRequest request = new SignUploadRequest(1, ApiUrls.getPosTradeUploadSignUrl(), new ResultSuccessListener(this, output, callback),
                new ResultErrorListener(this, output, callback), header, fileData);
        request.setShouldCache(false);
        ApplicationController.getInstance().addToRequestQueue(request);
    }

    /**
     * 提交交易
     *
     * @param orderId
     * @param implementSerialNumber
     * @param data
     * @param amount
     * @param mac
     * @param callback    返回结果{@link ApiResponse}
     */
    public void submitTrade(String orderId, String implementSerialNumber, String data, double amount, String mac, ResponseCallback callback) {
        ApiResponse output = new ApiResponse();

        // The amount is passed on as a double together with the order id, the serial number, the
        // data and the mac string.
        BaseRequest request = new TradeSubmitRequest(1, ApiUrls.getPosTradeSubmitUrl(), new SignSuccessListener(output, callback), new SignErrorListener(output, callback), orderId,implementSerialNumber,data,amount,mac);
        request.setShouldCache(false);
        ApplicationController.getInstance().addToRequestQueue(request);
    }

    /**
     * 获取交易状态
     *
     * @param orderNo
     * @param callback 返回结果{@link RefundResult}
     */
    public void queryTrade(final String orderNo, ResponseCallback callback) {
        RefundResult output = new RefundResult();

        // orderNo is appended unencoded to the query URL of a GET; the result arrives as a
        // RefundResult.
        BaseRequest request = new ApiV1ListRequest(0, ApiUrls.getPosTradeQueryUrl() + orderNo, new OrderStatusListener(output, callback), new OrderStatusErrorListener(output, callback));
        request.setShouldCache(false);
        ApplicationController.getInstance().addToRequestQueue(request);
    }
}
