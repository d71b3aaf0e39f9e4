/*
 * Checks the old, new and confirm password fields in that order, and stops with a toast at the
 * first problem. Only when all checks pass does it show a progress dialog and ask AccountManager
 * to change the password. The reply goes to the activity's submitCallback.
 */
package com.evlezo.yhj.activity.user;

import android.view.View;

import com.evlezo.yhj.R;
import com.evlezo.yhj.activity.dialog.MessageUtil;
import com.evlezo.yhj.login.AccountManager;
import com.evlezo.yhj.image.AppUtils;

/** 密码提交监听 */
class EditPasswordSubmitListener implements View.OnClickListener {

	EditPasswordSubmitListener(UserEditPasswordActivity parent) {
		activity = parent;
	}
	
	@Override
	public void onClick(View v) {
		try {
			// Only the old password is trimmed; the new and confirm values are used exactly as
			// typed, so surrounding spaces count.
			String password = activity.oldPasswordEdit.getText().toString()
					.trim();
			if (password == null || "".equals(password)) {
				MessageUtil.showToast(activity, activity.getResources()
						.getString(R.string.user_info_pwd_prompt1));
				return;
			}
			String newPassword = activity.newPasswordEdit.getText()
					.toString();
			if (newPassword == null || "".equals(newPassword)) {
				MessageUtil.showToast(activity, activity.getResources()
						.getString(R.string.user_info_pwd_prompt2));
				return;
			}
			// The new password must pass AppUtils.isPasswordValid with the bounds 8 and 20 before
			// the confirm field is even looked at.
			boolean valid = AppUtils.isPasswordValid(newPassword, 8, 20);
			if (!valid) {
				MessageUtil.showToast(activity, activity.getResources()
						.getString(R.string.user_info_pwd_prompt3));
				return;
			}
			String confirmPassword = activity.confirmPasswordEdit.getText()
					.toString();
			if (confirmPassword == null || "".equals(confirmPassword)) {
				MessageUtil.showToast(activity, activity.getResources()
						.getString(R.string.user_info_pwd_prompt5));
				return;
			}
			// The comparison is exact, so "abc12345" and "abc12345 " are treated as a mismatch.
			if (!confirmPassword.equals(newPassword)) {
				MessageUtil.showToast(activity, activity.getResources()
						.getString(R.string.user_info_pwd_prompt4));
				return;
			}
			// The progress dialog is shown before the request so it covers the wait; the response
			// handler dismisses it.
			MessageUtil.showDialog(activity, false, false, null);
			AccountManager.getInstance().changePassword(password,
					newPassword, confirmPassword, activity.submitCallback);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private final UserEditPasswordActivity activity;

}
