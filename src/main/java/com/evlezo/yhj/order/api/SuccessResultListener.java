/*
 * Marks an ApiResponse as successful on any success response, without reading the body, and
 * forwards it to the callback when one was given.
 */
package com.evlezo.yhj.order.api;

import com.evlezo.yhj.callback.ApiResponse;
import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.volley.Response;

	class SuccessResultListener implements Response.Listener<String> {
		private final ApiResponse result;
		private final ResponseCallback listener;

		SuccessResultListener(ApiResponse result,
				ResponseCallback listener) {
			this.result = result;
			this.listener = listener;
		}

		@Override
		public void onResponse(String response) {
			result.success = true;
			if (listener != null) {
				listener.onResponse(result);
			}
		}

	}
