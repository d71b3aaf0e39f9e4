/*
 * Shows a card sale slip built from the serialized ReceiverInfo and PacketInfo extras, collects a
 * signature from SiginBilActivity and submits it through TradeApi. onCreate fills the rows, sums
 * each shown row's dp height to size the slip and paints a generated background for it. It then
 * starts a 70-second timer that closes the card device and leaves the screen unless a successful
 * upload cancels it first. For one pay type the confirm button first captures the scroll view as a
 * PNG and sends it over FTP on a worker thread before the signature upload. The shared isUpload
 * flag lets a retry skip that FTP step once it has succeeded.
 */
package com.evlezo.yhj.pos.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evlezo.yhj.R;
import com.evlezo.yhj.activity.PayGatheringActivity;
import com.evlezo.yhj.activity.base.BaseActivity;
import com.evlezo.yhj.activity.dialog.MessageUtil;
import com.evlezo.yhj.callback.ApiResponse;
import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.config.ServerConfig;
import com.evlezo.yhj.order.api.TradeApi;
import com.evlezo.yhj.api.order.model.PacketInfo;
import com.evlezo.yhj.api.order.model.ReceiverInfo;
import com.evlezo.yhj.image.AppUtils;
import com.evlezo.yhj.pos.tspos.sdk.MiniPosSDKAdapter;
import com.evlezo.yhj.pos.tspos.util.FTPTool;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("NewApi")
public class SalesSlipActivity extends PosBaseActivity {

    /**
     * 刷卡信息
     */
    private LinearLayout dataLayout;
    private LinearLayout merchantNameLayout; // 商户名称
    private LinearLayout merchantNoLayout; // 商户编号
    private TextView merchantNoText;
    private TextView termainalNoText; // 终端号
    private TextView cardNoText; // 卡号
    private TextView transTypeText; // 交易类型
    private LinearLayout batchNoLayout; // 批次号
    private TextView batchNoText;
    private LinearLayout voucherNoLayout; // 凭证号
    private TextView voucherNoText;
    private LinearLayout refNoLayout; // 请求参考号
    private LinearLayout authCodeLayout; // 授权码
    private TextView authCodeText;
    private TextView dateText; // 日期/时间
    private LinearLayout statusLayout; // 交易状态
    private TextView amountText; // 金额
    private ImageView signatureImage; // 签名图片
    private ImageView signatureVerifyImage;
    private Button signatureBtn; // 签名按钮
    private LinearLayout buttonLayout; // 按钮布局
    private Button resetBtn; // 重签名按钮
    private Button confirmBtn; // 提交按钮
    ScrollView scrollView;

    /**
     * Slip height in dp, summed in initData from topHeight, one itemHeight per row that adds
     * height, and signHeight; it is converted to pixels only when the layout params and background
     * are built.
     */
    private int height;
    /**
     * Margin in dp on all four sides of the slip; the slip width is the screen width minus two of
     * these. drawBitmap declares a local of the same name that holds its bitmap height.
     */
    private int border = 20; // 外边框距离
    /**
     * Horizontal inset in pixels, used without dp conversion, before the first triangle on the
     * bottom edge; drawBitmap subtracts it twice from the width.
     */
    private int tanWidth = 25; // 三角形起始距离
    /**
     * Width in pixels of the left and right end pieces of the top border image, which drawBitmap
     * copies unscaled; only the part between them is stretched.
     */
    private final int topCut = 150;
    /**
     * Row heights in dp added into height: 135 for the top area, 70 per data row, and 160 for the
     * signature area.
     */
    private int topHeight = 135;
    private int itemHeight = 70;
    private int signHeight = 160;

    /**
     * Filled in onCreate before initData runs, so widthPixels is known when the slip width is
     * computed.
     */
    private DisplayMetrics displayMetrics = new DisplayMetrics();

    /**
     * Decoded signature returned by the signing screen; shown in signatureImage and recycled in
     * onDestroy.
     */
    private Bitmap signBitmap;
    /**
     * Single timeout run; stopTimer nulls both fields because a cancelled Timer cannot schedule
     * again.
     */
    private Timer mTimer;
    private TimerTask mTimerTask;
    /**
     * Set by the upload thread after the FTP transfer succeeds; later confirm presses then skip
     * the screenshot and FTP step and send only the signature.
     */
    boolean isUpload = false;

    /**
     * Delay in milliseconds given to Timer.schedule, so the task runs once, 70 000 ms after
     * onCreate.
     */
    private int time = 70000; // 70秒倒计时

    public static Bitmap returnBitmap;

    /**
     * PNG bytes of the slip screenshot that are fed to the FTP upload.
     */
    byte[] buff;
    /**
     * Raw signature bytes from the signing screen's "buff" extra; this is the payload of both
     * kinds of signature upload.
     */
    byte[] signBitmapBuff;
    /**
     * Result of the latest FTP transfer, written on the upload worker thread.
     */
    Boolean uploadFtpFlag = false;

    PacketInfo tsPacketBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sales_slip_layout);
        // Metrics must be read before initData, which computes the slip width from widthPixels.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        initComponent();
        initData();

        startTimer();
    }

    @Override
    protected void onDestroy() {
        // Frees the signature bitmap and cancels the timeout, so its task cannot fire after the
        // screen is destroyed.
        super.onDestroy();
        try {
            if (signBitmap != null && !signBitmap.isRecycled()) {
                signBitmap.recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        stopTimer();
    }

    private void initComponent() {
        initTitle();

        scrollView = (ScrollView) findViewById(R.id.sales_slip_scrollview);
        dataLayout = (LinearLayout) findViewById(R.id.sales_slip_data_layout);
        merchantNameLayout = (LinearLayout) findViewById(R.id.sales_slip_data_merchant_name_layout);
        merchantNoLayout = (LinearLayout) findViewById(R.id.sales_slip_data_merchant_no_layout);
        merchantNoText = (TextView) findViewById(R.id.sales_slip_data_merchant_no);
        termainalNoText = (TextView) findViewById(R.id.sales_slip_data_termainal_no);
        cardNoText = (TextView) findViewById(R.id.sales_slip_data_card_no);
        transTypeText = (TextView) findViewById(R.id.sales_slip_data_trans_type);
        batchNoLayout = (LinearLayout) findViewById(R.id.sales_slip_data_batch_no_layout);
        batchNoText = (TextView) findViewById(R.id.sales_slip_data_batch_no);
        voucherNoLayout = (LinearLayout) findViewById(R.id.sales_slip_data_voucher_no_layout);
        voucherNoText = (TextView) findViewById(R.id.sales_slip_data_voucher_no);
        refNoLayout = (LinearLayout) findViewById(R.id.sales_slip_data_ref_no_layout);
        authCodeLayout = (LinearLayout) findViewById(R.id.sales_slip_data_auth_code_layout);
        authCodeText = (TextView) findViewById(R.id.sales_slip_data_auth_code);
        dateText = (TextView) findViewById(R.id.sales_slip_data_date);
        statusLayout = (LinearLayout) findViewById(R.id.sales_slip_data_status_layout);
        amountText = (TextView) findViewById(R.id.sales_slip_data_amount);
        signatureImage = (ImageView) findViewById(R.id.sales_slip_data_signature_image);
        signatureVerifyImage = (ImageView) findViewById(R.id.sales_slip_data_signature_verify_image);
        signatureBtn = (Button) findViewById(R.id.sales_slip_data_signture_btn);
        buttonLayout = (LinearLayout) findViewById(R.id.sales_slip_button_layout);
        resetBtn = (Button) findViewById(R.id.sales_slip_button1);
        confirmBtn = (Button) findViewById(R.id.sales_slip_button2);
    }

    private void initTitle() {
        // The title's left button is hidden, leaving no on-screen way back; the back key is also
        // blocked in onKeyDown.
        TextView textView = (TextView) findViewById(R.id.title_text);
        textView.setText(R.string.sales_slip);

        LinearLayout leftBtn = (LinearLayout) findViewById(R.id.title_left_btn);
        leftBtn.setVisibility(View.GONE);
    }

    private void initData() {
        // Finishes at once if either serialized extra is missing, because every row below reads
        // from them. Otherwise each optional row is shown and adds itemHeight, or is hidden and
        // adds nothing. The terminal, card, type, date and amount rows always add height, even
        // when their value is null. Example: all optional fields present gives 135 + 9 × 70 + 160
        // = 925 dp; none present gives 135 + 5 × 70 + 160 = 645 dp.
        tsCardPayInfoBean = (ReceiverInfo) getIntent().getSerializableExtra("tsCardPayInfoBean");
        if (tsCardPayInfoBean == null) {
            finish();
            return;
        }

        tsPacketBean = (PacketInfo) getIntent().getSerializableExtra("tsPacketBean");
        if (tsPacketBean == null) {
            finish();
            return;
        }

        // payType selects the submission branch in confirmListener.
        payType = getIntent().getStringExtra("payType");

        height += topHeight;

        tsPacketBean = (PacketInfo) getIntent().getSerializableExtra("tsPacketBean");

        merchantNameLayout.setVisibility(View.GONE);

        // district is shown in the merchant number row, and the merchant name row is never shown.
        if (tsCardPayInfoBean.district != null) {
            height += itemHeight;
            merchantNoText.setText(tsCardPayInfoBean.district);
            merchantNoLayout.setVisibility(View.VISIBLE);
        } else {
            merchantNoLayout.setVisibility(View.GONE);
        }

        height += itemHeight;
        if (tsPacketBean.terminalNo != null) {
            termainalNoText.setText(tsPacketBean.terminalNo);
        }

        height += itemHeight;
        if (tsPacketBean.cardNo != null) {
            // Keeps the first six and last four characters with six stars between them, so
            // 1234567890123456 becomes 123456******3456.
            String cardNo = tsPacketBean.cardNo.substring(0, 6)
                    + "******"
                    + tsPacketBean.cardNo.substring(tsPacketBean.cardNo.length() - 4);
            cardNoText.setText(cardNo);
        }

        height += itemHeight;
        transTypeText.setText(R.string.sales_slip_trans_type_);

        if (tsPacketBean.batchNo != null) {
            batchNoLayout.setVisibility(View.VISIBLE);
            batchNoText.setText(tsPacketBean.batchNo);
            height += itemHeight;
        } else {
            batchNoLayout.setVisibility(View.GONE);
        }

        if (tsPacketBean.voucherNo != null) {
            voucherNoLayout.setVisibility(View.VISIBLE);
            voucherNoText.setText(tsPacketBean.voucherNo);
            height += itemHeight;
        } else {
            voucherNoLayout.setVisibility(View.GONE);
        }

        // The reference number row and the status row are always hidden and add no height.
        refNoLayout.setVisibility(View.GONE);

        if (tsPacketBean.authCode != null) {
            authCodeLayout.setVisibility(View.VISIBLE);
            authCodeText.setText(tsPacketBean.authCode);
            height += itemHeight;
        } else {
            authCodeLayout.setVisibility(View.GONE);
        }

        height += itemHeight;
        if (tsPacketBean.date != null) {
            dateText.setText(tsPacketBean.date);
        }

        statusLayout.setVisibility(View.GONE);

        height += itemHeight;
        if (tsPacketBean.amount != null) {
            // The displayed figure comes from tsCardPayInfoBean.amount, passed as a Double to the
            // sales_slip_amount_text format string.
            amountText.setText(getString(R.string.sales_slip_amount_text, Double.valueOf(tsCardPayInfoBean.amount)));
        }

        // Before signing, only the sign button shows; the signature image and the reset and
        // confirm buttons stay hidden until onActivityResult receives a signature. The sign and
        // reset buttons share one listener that opens the signing screen.
        height += signHeight;
        signatureBtn.setVisibility(View.VISIBLE);
        signatureBtn.setOnClickListener(signatureListener);
        signatureImage.setVisibility(View.GONE);
        signatureVerifyImage.setVisibility(View.GONE);
        buttonLayout.setVisibility(View.GONE);
        resetBtn.setOnClickListener(signatureListener);
        confirmBtn.setOnClickListener(confirmListener);

        // The same pixel width and height go to the layout params and to drawBitmap, so the
        // painted background is made for the view's own size.
        int width = displayMetrics.widthPixels - AppUtils.dipToPx(this, border) * 2;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                width, AppUtils.dipToPx(this, height));
        layoutParams.topMargin = AppUtils.dipToPx(this, border);
        layoutParams.leftMargin = AppUtils.dipToPx(this, border);
        layoutParams.rightMargin = AppUtils.dipToPx(this, border);
        layoutParams.bottomMargin = AppUtils.dipToPx(this, border);
        dataLayout.setLayoutParams(layoutParams);
        // setBackground needs API 16, which the class-level NewApi suppression covers. drawBitmap
        // may return a slightly larger bitmap, rounded up to whole border tiles, which the
        // BitmapDrawable then scales to the view bounds.
        dataLayout.setBackground(new BitmapDrawable(drawBitmap(width, AppUtils.dipToPx(this, height))));
    }

    /**
     * 签名图片监听
     */
    private View.OnClickListener signatureListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Request code 1 is the value onActivityResult checks; both beans go to the signing
            // screen along with the request.
            Intent intent = new Intent();
            intent.setClass(SalesSlipActivity.this, SiginBilActivity.class);
            intent.putExtra("tsPacketBean", tsPacketBean);
            intent.putExtra("tsCardPayInfoBean", tsCardPayInfoBean);
            startActivityForResult(intent, 1);
        }
    };

    /**
     * 按钮监听
     */
    private View.OnClickListener confirmListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // A blocking progress dialog is shown first; it is dismissed here on a local
                // failure, or when responseListener handles the upload result.
                MessageUtil.showDialog(SalesSlipActivity.this, false, false, null);

                // A null payType throws here and ends in the Throwable catch below, which reports
                // an upload failure.
                if (payType.equals("TSPOS")) {
                    // TSPos小票的提交
                    if (!isUpload) {
                        //1.小票截图
                        final Bitmap bitmap11 = FTPTool.getBitmapByView(scrollView);
                        // A null capture ends the attempt with a toast and leaves isUpload false,
                        // so the next press tries the whole path again.
                        if (bitmap11 == null) {
                            MessageUtil.showToast(SalesSlipActivity.this,getString(R.string.sales_slip_piao_fail));
                            MessageUtil.dismissDialog();
                        } else {
                            //2.小票编成二进制
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            // PNG is lossless, so the quality argument of 100 does not change the
                            // output.
                            bitmap11.compress(Bitmap.CompressFormat.PNG, 100, baos);
                            buff = baos.toByteArray();
                            final ByteArrayInputStream inputStream = new ByteArrayInputStream(buff);
                            // The remote directory is mpos/<district>/<terminalNo>/<date>/<refNo>,
                            // and the file name is a US-locale timestamp ending in .png.
                            final String path = "mpos/" + tsCardPayInfoBean.district + "/" + tsPacketBean.terminalNo + "/" + tsPacketBean.date + "/" + tsPacketBean.refNo;
                            //3.图片名称
                            final String fileName = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss", Locale.US).format(new Date()) + ".png";
                            //4.文件上传到Ftp服务器
                            new Thread() {
                                // Runs on a worker thread because Android forbids network I/O on
                                // the main thread. Host, port, user and password come from
                                // ServerConfig, and the port string is parsed to int.
                                public void run() {
                                    uploadFtpFlag = FTPTool.uploadFile(ServerConfig.getInstance().getTsPosFtpIp(), Integer.parseInt(ServerConfig.getInstance().getTsPosFtpPort()), ServerConfig.getInstance().getTsPosFtpName(), ServerConfig.getInstance().getTsPosFtpPassword(), path, fileName, inputStream);
                                    // isUpload is set before uploadSignature, so if the signature
                                    // upload then fails, the next press sends only the signature.
                                    // The failure UI goes through runOnUiThread because this is
                                    // not the main thread.
                                    if (uploadFtpFlag) {
                                        isUpload = true;
                                        TradeApi.getInstance().uploadSignature(tsCardPayInfoBean, tsPacketBean, signBitmapBuff, responseListener);
                                    } else {
                                        runOnUiThread(new Runnable() {
                                            public void run() {
                                                MessageUtil.dismissDialog();
                                                MessageUtil.showToast(SalesSlipActivity.this,getString(R.string.sales_slip_upload_fail));
                                            }
                                        });
                                    }

                                    // The screenshot can be recycled now, since its PNG bytes were
                                    // already copied into buff before the transfer.
                                    if (bitmap11 != null && !bitmap11.isRecycled()) {
                                        bitmap11.recycle();
                                    }
                                }
                            }.start();
                        }
                    } else {
                        // 小票已上传，只提交签名
                        TradeApi.getInstance().uploadSignature(tsCardPayInfoBean, tsPacketBean, signBitmapBuff, responseListener);
                    }
                } else if (payType.equals("XGDPOS")) {
                    // XGDPOS小票的提交
                    TradeApi.getInstance().uploadSign(tsCardPayInfoBean, signBitmapBuff, responseListener);
                }

            } catch (Throwable e) {
                // Catches failures raised on the main thread, such as the payType comparison or
                // the capture and compress steps.
                MessageUtil.dismissDialog();
                MessageUtil.showToast(SalesSlipActivity.this, getString(R.string.sales_slip_upload_fail));
            }
        }
    };

    ResponseCallback<ApiResponse> responseListener = new ResponseCallback<ApiResponse>() {
        @Override
        public void onResponse(ApiResponse response) {
            // On success, stops the timeout before finishing, so it cannot fire after the result
            // is set, and returns tsPacketBean to the caller with RESULT_OK. On failure, only a
            // toast is shown and the screen stays open for another try. The finally block
            // dismisses the dialog after both outcomes and after an exception.
            try {
                if (response.success) {
                    stopTimer();
                    MessageUtil.showToast(SalesSlipActivity.this, getString(R.string.sales_slip_upload_success));
                    Intent intent = new Intent();
                    intent.putExtra("tsPacketBean", tsPacketBean);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    MessageUtil.showToast(SalesSlipActivity.this, getString(R.string.sales_slip_upload_fail));
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                MessageUtil.dismissDialog();
            }
        }
    };

    /**
     * 画电子签名刷卡单
     *
     * @return bitmap
     */
    private Bitmap drawBitmap(int w, int h) {
        // Builds the slip background: dot columns down both sides, a row of triangles along the
        // bottom, a top strip stretched across, and a white panel for the content. The height is
        // rounded up to a whole number of dot tiles plus one triangle row. The width is rounded up
        // to whole triangles plus tanWidth on each side.
        Bitmap border_top_bitmap = ((BitmapDrawable) getResources()
                .getDrawable(R.drawable.ds_xiaopiao_top_01)).getBitmap();
        int border_top_h = border_top_bitmap.getHeight();
        int border_top_w = border_top_bitmap.getWidth();

        Bitmap border_left_bitmap = ((BitmapDrawable) getResources()
                .getDrawable(R.drawable.ds_xiaopiao_yuandian_left))
                .getBitmap();
        int border_left_h = border_left_bitmap.getHeight();
        int border_left_w = border_left_bitmap.getWidth();

        Bitmap border_right_bitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.ds_xiaopiao_yuandian_right)).getBitmap();
        int border_right_w = border_right_bitmap.getWidth();

        Bitmap tan_bitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.ds_xiaopiao_sanjiao_end)).getBitmap();
        int tan_w = tan_bitmap.getWidth();
        int tan_h = tan_bitmap.getHeight();

        // 高度正好是圆点图高度的整数倍时，不需要补齐
        int border = h + tan_h;

        // Example: h = 925 with a 20 px dot image gives hCount 46 and remainder 5, so the height
        // becomes 20 × 47 + tan_h; with h = 920 it stays 920 + tan_h.
        int hCount = h / border_left_h;
        int wCount = (w - tanWidth * 2) / tan_w;
        if (h % border_left_h > 0) {
            border = border_left_h * (hCount + 1) + tan_h;
        }

        // The remainder test uses w itself, not w − 2 × tanWidth. Example: w = 1000 and tan_w = 30
        // give wCount = 950 / 30 = 31, and 1000 % 30 = 10, so w becomes 30 × 32 + 50 = 1010.
        if (w % tan_w > 0) {
            w = tan_w * (wCount + 1) + tanWidth * 2;
        }
        Bitmap bit = Bitmap.createBitmap(w, border, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas();
        canvas.setBitmap(bit);
        Paint paint = new Paint();
        canvas.drawRGB(0xdd, 0xff, 0xf8);

        // Draws hCount + 1 dot tiles on each side, enough to reach the rounded-up height; the
        // right column is placed against the possibly widened w.
        for (int row = 0; row <= hCount; row++) {
            canvas.drawBitmap(border_left_bitmap, 0, row * border_left_h, paint);
            canvas.drawBitmap(border_right_bitmap, w - border_right_w, row * border_left_h, paint);
        }

        for (int col = 0; col <= wCount; col++) {
            // wCount + 1 triangles fill the last tan_h pixels, starting tanWidth in from the left.
            canvas.drawBitmap(tan_bitmap, tanWidth + col * tan_w, border - tan_h, paint);
        }

        // The top strip is drawn in three parts. The left and right topCut-wide ends are copied at
        // their own size to the corners, and only the middle of the source is stretched across w −
        // 2 × topCut, so the corners keep their shape when w differs from the image width.
        canvas.drawBitmap(border_top_bitmap, new Rect(0, 0, topCut, border_top_h),
                new Rect(0, 0, topCut, border_top_h), paint);

        canvas.drawBitmap(border_top_bitmap, new Rect(topCut, 0, border_top_w - topCut, border_top_h),
                new Rect(topCut, 0, w - topCut, border_top_h), paint);
        canvas.drawBitmap(border_top_bitmap, new Rect(border_top_w - topCut, 0, border_top_w, border_top_h),
                new Rect(w - topCut, 0, w, border_top_h), paint);

        // The white paint affects only the following rect; the bitmaps drawn above ignore the
        // paint colour.
        paint.setColor(Color.WHITE);
        // The white panel spans from the left column to the right column, and from 100 dp down to
        // the top of the triangle row.
        canvas.drawRect(new Rect(border_left_w, AppUtils.dipToPx(this, 100), w - border_right_w, border - tan_h), paint);
        return bit;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 comes from signatureListener. The new bytes replace signBitmapBuff, which
        // confirmListener later uploads.
        if (requestCode == 1 && data != null) {
            signBitmapBuff = data.getByteArrayExtra("buff");
            if (signBitmapBuff != null) {
                signBitmap = BitmapFactory.decodeByteArray(signBitmapBuff, 0, signBitmapBuff.length);
            }

            if (signBitmap != null) {
                // The bitmap currently shown is detached and recycled before the new one is set,
                // so re-signing does not keep the old bitmap's memory.
                if (signatureImage != null && signatureImage.getDrawable() != null) {
                    Bitmap bitmap1 = ((BitmapDrawable) signatureImage.getDrawable()).getBitmap();
                    signatureImage.setImageBitmap(null);
                    if (bitmap1 != null && !bitmap1.isRecycled()) {
                        bitmap1.recycle();
                    }
                }

                // Switches to the signed state: the image is shown, the sign button is hidden, and
                // the reset and confirm buttons appear.
                signatureImage.setImageBitmap(signBitmap);
                signatureImage.setVisibility(View.VISIBLE);
                signatureBtn.setVisibility(View.GONE);
                buttonLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    private void startTimer() {
        // Creates the timer and task only if they are absent, then schedules one run after time
        // milliseconds. Timer runs its task on its own thread, so the UI work is posted with
        // runOnUiThread. On expiry, it reports a payment failure, closes the card device through
        // MiniPosSDKAdapter, calls BaseActivity.ExitToActivityBefore with PayGatheringActivity and
        // finishes.
        if (mTimer == null) {
            mTimer = new Timer();
        }

        if (mTimerTask == null) {
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MessageUtil.dismissDialog();
                            MessageUtil.showToast(SalesSlipActivity.this, getString(R.string.pos_pay_fail));
                            try {
                                MiniPosSDKAdapter.getInstance().DeviceClose();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            BaseActivity.ExitToActivityBefore(PayGatheringActivity.class); // 倒计时时间已到，跳转到收款操作界面
                            finish();
                        }
                    });
                }
            };
        }

        if (mTimer != null && mTimerTask != null) {
            mTimer.schedule(mTimerTask, time);
        }
    }

    final void stopTimer() {
        // Called after a successful upload and from onDestroy. A repeat call does nothing because
        // both fields are already null.
        try {
            if (mTimer != null) {
                mTimer.cancel();
                mTimer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (mTimerTask != null) {
                mTimerTask.cancel();
                mTimerTask = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For the back key, it returns false without calling super.onKeyDown, whose default
        // handling is what starts back navigation, so the back key cannot leave this screen.
        return keyCode == KeyEvent.KEYCODE_BACK ? false : super.onKeyDown(keyCode, event);
    }
}
