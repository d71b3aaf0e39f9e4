/*
 * Shows a modal dialog with one message line and a single button, whose label and click listener
 * come from the caller and are applied in onCreate. Back-key and outside-touch cancelling are both
 * off, so the button's listener is the only path shown here for closing it.
 */
package com.evlezo.yhj.activity.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evlezo.yhj.R;

/** 按钮对话框(一个描述行和一个按钮) */
public class SingleButtonDialog extends Dialog {
	
	private Context context;
	private String content;
	private String submitText;
	private View.OnClickListener clickListener;

	public SingleButtonDialog(Context context, String content, String submitText,
			View.OnClickListener clickListener) {
		super(context, R.style.Dialog);
		this.context = context;
		this.content = content;
		this.submitText = submitText;
		this.clickListener = clickListener;
		this.setCanceledOnTouchOutside(false);
		this.setCancelable(false);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(View.inflate(context, R.layout.single_btn_text_dialog, null));
		TextView contentText = (TextView)findViewById(R.id.single_btn_text_dialog_content);
		contentText.setText(content);
		
		TextView submitButton = (TextView)findViewById(R.id.single_btn_text_dialog_submit);
		// Unlike DoubleButtonDialog, the button text here is supplied by the caller.
		submitButton.setText(submitText);
		submitButton.setOnClickListener(clickListener);
	}

}
