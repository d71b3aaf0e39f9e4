/*
 * Collects the payer's name and ID card number for an order and starts recognition of a photo
 * taken with the camera app. onCreate builds the views first and then pre-fills the two fields
 * from intent extras. takePhoto picks a file path, stores it in imagePath and launches the camera
 * with request code 3. onActivityResult reads that same imagePath back, so a capture only leads to
 * uploadCertificate if takePhoto ran first in this instance. uploadCertificate shows a loading
 * dialog and hands the work to CertificateOcrTask on a new thread.
 */
package com.evlezo.yhj.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlezo.yhj.R;
import com.evlezo.yhj.activity.base.BaseActivity;
import com.evlezo.yhj.activity.dialog.MessageUtil;
import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.storage.StorageHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Description : 证件信息界面
 */
public class CertificateInformationActivity extends BaseActivity {

    EditText nameEdit;
    EditText idCardEdit;
    private Button submitButton;
    String paymentType, orderId;
    private String payerName;//上一个界面传过来的付款人姓名
    private String idNum;//上一个界面传过来的付款人身份证号

    /*拍照相关变量*/
    String imagePath;
    Bitmap photo;

    /**
     * Built once, when the activity is constructed; initViews attaches it to the submit button.
     */
    private View.OnClickListener submitClickListener = new CertificateSubmitClickListener(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.certificate_information);
        initViews();
        // Must run after initViews, because it writes into nameEdit and idCardEdit, which stay
        // null until findViewById fills them.
        initData();
    }

    private void initViews() {
        initTitleBar();
        nameEdit = (EditText) findViewById(R.id.certificate_information_name);
        idCardEdit = (EditText) findViewById(R.id.certificate_information_id_card);
        submitButton = (Button) findViewById(R.id.certificate_information_submit);
        submitButton.setOnClickListener(submitClickListener);
    }

    private void initData() {
        // Each extra is null when the caller did not put it, and all four are kept as plain
        // strings.
        paymentType = getIntent().getStringExtra("paymentType");
        orderId = getIntent().getStringExtra("orderId");
        payerName = getIntent().getStringExtra("payerName");
        idNum = getIntent().getStringExtra("idNum");
        // Only non-empty values are pre-filled, so an empty field keeps whatever text the layout
        // gives it.
        if (payerName != null && !("").equals(payerName)) {
            nameEdit.setText(payerName);
            try {
                // Moves the cursor to the end of the text; a 2-character name puts it at index 2.
                nameEdit.setSelection(payerName.length());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (idNum != null && !("").equals(idNum)) {
            idCardEdit.setText(idNum);
            try {
                // For an 18-digit ID number the cursor ends at index 18; any failure is only
                // logged and the text stays.
                idCardEdit.setSelection(idNum.length());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    private void initTitleBar() {
        TextView titleTextView = (TextView) findViewById(R.id.title_text);
        titleTextView.setText(R.string.certificate_information);

        //返回按钮
        LinearLayout leftLayout = (LinearLayout) findViewById(R.id.title_left_btn);
        leftLayout.setOnClickListener(new CertificateBackClickListener(this));

        //扫描按钮
        LinearLayout clearButton = (LinearLayout) findViewById(R.id.title_right_text_layout);
        // The right-hand action is hidden here, so its click listener and the "扫描" label set below
        // only matter if something later makes it visible.
        clearButton.setVisibility(View.GONE);
        clearButton.setOnClickListener(new CertificateClearClickListener(this));
        ((TextView) findViewById(R.id.title_right_text_layout_text)).setText("扫描");
    }

    // 显示加载框并在子线程中处理拍摄的照片
    private void uploadCertificate() {
        // The dialog goes up on the main thread before the worker starts, so it is already showing
        // while recognition runs.
        MessageUtil.showDialog(CertificateInformationActivity.this, false, false, null);
        // The view lets go of the shown photo first, as the task recycles it off the main thread.
        ((ImageView) findViewById(R.id.certificate_information_image)).setImageBitmap(null);
        // The task gets this activity; this method returns at once and does not wait for the
        // thread.
        Thread thread = new Thread(new CertificateOcrTask(this));
        thread.start();
    }

    /**
     * Response handler built with this activity and kept package-visible, so code outside this
     * class that holds the activity can reach it.
     */
    ResponseCallback uploadCallback = new CertificateResponseCallback(this);


    /**
     * 拍照
     */
    final void takePhoto() {
        try {
            // Photos go into the app's camera directory, which StorageHelper resolves for this
            // context.
            File file = new File(StorageHelper.getCameraDir(CertificateInformationActivity.this));
            SimpleDateFormat df = new SimpleDateFormat("yyyyMMddhhmmssms", Locale.SIMPLIFIED_CHINESE);
            // The file name comes from the current time plus ".png", so each capture normally gets
            // a new name.
            imagePath = file.getAbsolutePath() + "/" + df.format(new Date()) + ".png";
            File imageFile = new File(imagePath);
            // Any leftover file with the same name is removed, so an old image cannot stand in for
            // a capture that failed.
            if (imageFile.isFile()) imageFile.delete();
            // Passing a file URI as EXTRA_OUTPUT tells the camera to write the full image to
            // imagePath; onActivityResult therefore never reads the returned intent.
            Uri imageUri = Uri.fromFile(imageFile);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            // Size limit of 1 × 1024 × 1024 = 1,048,576 bytes.
            intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 1 * 1024 * 1024);
            // 3 为拍照请求码
            startActivityForResult(intent, 3);
        } catch (ActivityNotFoundException ex) {
            // When no camera app is installed, the only effect is a logged stack trace, and
            // imagePath is left holding the new path.
            ex.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A cancelled capture gives a result other than RESULT_OK and is ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 3:
                    if (imagePath != null && !("").equals(imagePath)) {
                        // The check uses contains, not endsWith; paths built by takePhoto always
                        // hold ".png" and pass.
                        if (imagePath.contains(".jpg") || imagePath.contains(".png") || imagePath.contains(".PNG") || imagePath.contains(".JPG")) {
                            uploadCertificate();
                        }
                    }
                    break;
            }
        }
    }


}
