/*
 * Handles the server reply for the payer name and ID card form: on success it hides the keyboard
 * and returns the trimmed name and ID number to the caller as RESULT_OK extras, and otherwise it
 * shows the server message.
 */
package com.evlezo.yhj.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.inputmethod.InputMethodManager;

import com.evlezo.yhj.callback.ApiResponse;
import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.activity.dialog.MessageUtil;

class CertificateResponseCallback implements ResponseCallback {
    final CertificateInformationActivity activity;

    CertificateResponseCallback(CertificateInformationActivity certificateInformationActivity) {
        activity = certificateInformationActivity;
    }

    @Override // com.evlezo.yhj.callback.ResponseCallback
    public void onResponse(ApiResponse response) {
        // The finally block closes the progress dialog on every path, including the early return
        // after finish() and any exception.
        try {
            if (response.success) {
                try {
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    // getCurrentFocus() can be null when no view has focus; the catch stops that
                    // from blocking the result from being sent.
                    imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent();
                intent.putExtra("payerName", activity.nameEdit.getText().toString().trim());
                intent.putExtra("idNum", activity.idCardEdit.getText().toString().trim());
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
                return;
            }
            MessageUtil.showToast(activity, response.message);
        } catch (Exception e2) {
            e2.printStackTrace();
        } finally {
            MessageUtil.dismissDialog();
        }
    }
}
