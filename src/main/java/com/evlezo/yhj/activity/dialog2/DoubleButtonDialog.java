/*
 * Shows a modal dialog with one message line and two buttons. The caller's text and listeners wait
 * in fields until onCreate inflates the layout and hands the listeners straight to the submit and
 * cancel views. The constructor turns off back-key and outside-touch cancelling, so the dialog
 * stays up until a listener or other code dismisses it.
 */
package com.evlezo.yhj.activity.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evlezo.yhj.R;

/** 按钮对话框(一个描述行和两个按钮) */
public class DoubleButtonDialog extends Dialog {
	
	private Context context;
	private String content;
	private View.OnClickListener submitListener;
	private View.OnClickListener cancelListener;

	public DoubleButtonDialog(Context context, String content,
			View.OnClickListener submitListener, View.OnClickListener cancelListener) {
		super(context, R.style.Dialog);
		this.context = context;
		this.content = content;
		this.submitListener = submitListener;
		this.cancelListener = cancelListener;
		this.setCanceledOnTouchOutside(false);
		this.setCancelable(false);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(View.inflate(context, R.layout.double_btn_text_dialog, null));
		TextView contentText = (TextView)findViewById(R.id.double_btn_text_dialog_content);
		contentText.setText(content);
		
		TextView submitButton = (TextView)findViewById(R.id.double_btn_text_dialog_submit);
		// A null listener leaves its button with no action, and since the dialog cannot be
		// cancelled it would then stay open.
		submitButton.setOnClickListener(submitListener);
		
		TextView cancelButton = (TextView)findViewById(R.id.double_btn_text_dialog_cancel);
		cancelButton.setOnClickListener(cancelListener);
	}

}
