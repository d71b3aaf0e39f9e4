/*
 * After OCR fails, closes the progress dialog and deletes the captured image file at the
 * activity's imagePath if it is still there.
 */
package com.evlezo.yhj.activity;

import com.evlezo.yhj.activity.dialog.MessageUtil;

import java.io.File;

class CertificateOcrCleanupTask implements Runnable {
	final CertificateOcrTask task;

	CertificateOcrCleanupTask(CertificateOcrTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		MessageUtil.dismissDialog();
		File caturePicture = new File(task.activity.imagePath);

		if (caturePicture.exists()) {
			caturePicture.delete();
		}
	}
}
