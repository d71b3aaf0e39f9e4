/*
 * Shows a progress image animated from a resource in a dialog whose cancel behaviour the caller
 * chooses, and reports visibility changes to an optional LoadingCallback. show and dismiss call
 * the framework first and the callback second, so onShow runs once the dialog is displayed and
 * onDismiss after it is gone. A null callback is skipped.
 */
package com.evlezo.yhj.activity.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.evlezo.yhj.R;

public class LoadingDialog extends Dialog {
	
	private Context context;
	private LoadingCallback callback;

	public LoadingDialog(Context context, boolean cancelable,
			boolean canceledOnTouchOutside, LoadingCallback callback) {
		super(context, R.style.Dialog);
		this.context = context;
		this.callback = callback;
		this.setCanceledOnTouchOutside(canceledOnTouchOutside);
		this.setCancelable(cancelable);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(View.inflate(context, R.layout.loading_dialog, null));
		
		ImageView progress = (ImageView)findViewById(R.id.loading_dialog_progress);
		Animation anim = AnimationUtils.loadAnimation(context,
				R.anim.loading_dialog_progress);
		// A linear interpolator keeps the animation's rate constant, replacing any easing from the
		// loaded resource.
		anim.setInterpolator(new LinearInterpolator());
		progress.startAnimation(anim);
	}

	@Override
	public void show() {
		super.show();
		if (callback != null)
			callback.onShow();
	}

	@Override
	public void dismiss() {
		super.dismiss();
		if (callback != null)
			callback.onDismiss();
	}

	public interface LoadingCallback {
		void onShow();
		void onDismiss();
	}
	
}
