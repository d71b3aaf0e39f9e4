/*
 * Lets the user retake the ID photo on the certificate screen: it clears the shown image, then
 * starts a new capture through takePhoto.
 */
package com.evlezo.yhj.activity;

import android.view.View;
import android.widget.ImageView;

import com.evlezo.yhj.R;

class CertificateClearClickListener implements View.OnClickListener {
    final CertificateInformationActivity activity;

    CertificateClearClickListener(CertificateInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        ((ImageView) this.activity.findViewById(R.id.certificate_information_image)).setImageBitmap(null);
        this.activity.takePhoto();
    }
}
