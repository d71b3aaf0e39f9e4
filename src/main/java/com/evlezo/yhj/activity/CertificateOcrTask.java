/*
 * Builds a bitmap from the captured image, reads its text with Tesseract and hands the text to
 * CertificateOcrResultTask on the UI thread. The image is decoded downsampled, rotated by its EXIF
 * orientation and brightness-adjusted. If a face crop is found, the crop replaces it. The result
 * is kept in activity.photo for display. Any Throwable, including out-of-memory errors while
 * decoding, posts CertificateOcrCleanupTask instead.
 */
package com.evlezo.yhj.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.googlecode.tesseract.android.TessBaseAPI;
import com.evlezo.yhj.storage.StorageHelper;
import com.evlezo.yhj.image.BitmapUtil;

class CertificateOcrTask implements Runnable {
	final CertificateInformationActivity activity;

	CertificateOcrTask(CertificateInformationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			String identification = null;

			// 图像缩放，处理旋转
			if (activity.photo != null && !activity.photo.isRecycled()) {
				// Frees the previous photo's pixels before a new one is decoded.
				activity.photo.recycle();
				activity.photo = null;
			}

			int degree = BitmapUtil.readExifOrientation(activity.imagePath);
			BitmapFactory.Options ops = new BitmapFactory.Options();
			ops.inJustDecodeBounds = false;
			// Decodes at a quarter of each side, one sixteenth of the pixels: a 4000x3000 image
			// becomes 1000x750.
			ops.inSampleSize = 4;

			Bitmap rotatePhoto = BitmapFactory.decodeFile(activity.imagePath, ops);

			if (degree > 0) {
				Log.i("wiki", "degree:" + degree);
				rotatePhoto = BitmapUtil.rotateBitmap(degree, rotatePhoto);
			}

			activity.photo = BitmapUtil.adjustBrightness(rotatePhoto, 86);
			// Receives both the adjusted bitmap and the rotated original; a null return keeps the
			// adjusted bitmap as the photo.
			Bitmap face = BitmapUtil.cropToFace(activity.photo, rotatePhoto);

			if (face != null) {
				activity.photo.recycle();
				activity.photo = null;
				activity.photo = face;
			}

			// rotatePhoto is no longer needed after adjustment and cropping, so its memory is
			// released here.
			if (rotatePhoto != null && !rotatePhoto.isRecycled()) {
				rotatePhoto.recycle();
			}

			TessBaseAPI tess = new TessBaseAPI();
			tess.setDebug(true);
			// Loads the chi_sim language data from the directory given by StorageHelper.getOcrDir.
			tess.init(StorageHelper.getOcrDir(activity), "chi_sim");
			tess.setImage(activity.photo);
			identification = tess.getUTF8Text();
			// end releases the engine's native resources, so it must come after the text has been
			// read.
			tess.end();

			activity.runOnUiThread(new CertificateOcrResultTask(this, identification));
		} catch (Throwable e) {
			e.printStackTrace();
			activity.runOnUiThread(new CertificateOcrCleanupTask(this));
		}
	}
}
