/*
 * Receives the product picture loaded for the publish success screen and sets it as the background
 * of the product image view.
 */
package com.evlezo.yhj.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.evlezo.yhj.R;
import com.evlezo.yhj.image.ImageLoader;

class PublishSucceedImageCallback implements ImageLoader.Callback {
    final PublishSucceeActivity activity;

    PublishSucceedImageCallback(PublishSucceeActivity publishSucceeActivity) {
        activity = publishSucceeActivity;
    }

    @Override // com.evlezo.yhj.image.ImageLoader.Callback
    public void onBitmapLoaded(Bitmap bitmap, String filePath) {
        if (bitmap != null) {
            BitmapDrawable background = new BitmapDrawable(bitmap);
            activity.productImage.setBackgroundDrawable(background);
        } else {
            activity.productImage.setBackgroundResource(R.drawable.photo_bg);
        }
    }
}
