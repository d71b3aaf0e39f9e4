/*
 * Runs on the UI thread with the OCR text. It shows the processed photo, cleans the text, and
 * fills the name and ID fields when the last line looks like an ID number. The captured image file
 * is then deleted.
 */
package com.evlezo.yhj.activity;

import android.widget.ImageView;

import com.evlezo.yhj.R;
import com.evlezo.yhj.activity.dialog.MessageUtil;
import com.evlezo.yhj.image.LogUtil;

import java.io.File;
import java.util.regex.Pattern;

class CertificateOcrResultTask implements Runnable {
	final CertificateOcrTask task;
	final String text;

	CertificateOcrResultTask(CertificateOcrTask task, String text) {
		this.task = task;
		this.text = text;
	}

	@Override
	public void run() {
		MessageUtil.dismissDialog();
		ImageView imageView = (ImageView) task.activity.findViewById(R.id.certificate_information_image);
		imageView.setImageBitmap(task.activity.photo);

		// 非汉字、0-9的数字和xX替换为空串
		String result = text.replaceAll("[^\u4e00-\u9fa50-9xX\n]+", "").trim();
		LogUtil.log(result);
		// Matches a whole line of 15 to 18 digits or x/X. For example 12345678901234567X (18
		// characters) matches and 1234 does not. Newlines survive the cleaning above, so the text
		// can be split into lines.
		Pattern pattern = Pattern.compile("^([0-9xX]{15,18})$");

		if (result.length() != 0) {
			String[] idResult = result.split("\n");

			if (idResult != null && idResult.length > 0) {
				String firstLine = idResult[0];
				String lastLine = idResult[idResult.length - 1];

				// The first line is used as the name only when the last line matches; otherwise
				// both fields keep their old text.
				if (pattern.matcher(lastLine).matches()) {
					task.activity.nameEdit.setText(firstLine);
					task.activity.idCardEdit.setText(lastLine);
				}
			}
		}

		// The image is also deleted by CertificateOcrCleanupTask, so each capture file is removed
		// on both the success and the failure path.
		File caturePicture = new File(task.activity.imagePath);

		if (caturePicture.exists()) {
			caturePicture.delete();
		}
	}
}
