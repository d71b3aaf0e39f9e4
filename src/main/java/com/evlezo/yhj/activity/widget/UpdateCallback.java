/*
 * Handles the reply to a goods update by closing the loading dialog, then reloading the shelf list
 * on success or showing the server message as a toast on failure.
 */
package com.evlezo.yhj.activity.widget;

import com.evlezo.yhj.activity.dialog.MessageUtil;
import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.callback.ApiResponse;

class UpdateCallback implements ResponseCallback<ApiResponse>{
	final GoodsShelfFragment fragment;
	UpdateCallback(GoodsShelfFragment fragment){this.fragment = fragment;}
	@Override
		public void onResponse(ApiResponse response) {
			// Runs before the check, so the dialog closes on either outcome.
			MessageUtil.dismissDialog();
			try {
				if (response.success) {
					fragment.reload();
				} else {
					MessageUtil.showToast(fragment.getActivity(), response.message);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	};
