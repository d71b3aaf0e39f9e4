/*
 * Holds the CertificateInformationActivity it was built with and, on any click of the view it is
 * attached to, calls finish on that activity.
 */
package com.evlezo.yhj.activity;

import android.view.View;

/**
 * Closes the certificate screen without a result.
 */
class CertificateBackClickListener implements View.OnClickListener {
    final CertificateInformationActivity activity;

    CertificateBackClickListener(CertificateInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
