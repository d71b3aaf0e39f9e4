/*
 * Runs the account flows: most public methods build one request, attach a success and an error
 * listener, turn caching off and queue it on ApplicationController, so outcomes reach the caller's
 * ResponseCallback later rather than as return values. The session field is the shared state:
 * LoginParseListener fills it, completeLogin saves it through AccountStore, getSession loads it
 * when empty, and logout, LogoutListener and forceLogout use or blank its token. A login is
 * finished by calling completeLogin after the callback reports success.
 */
package com.evlezo.yhj.login;

import android.content.Context;

import com.evlezo.yhj.R;
import com.evlezo.yhj.activity.base.ApplicationController;
import com.evlezo.yhj.activity.base.PushNotifier;
import com.evlezo.yhj.api.ApiUrls;
import com.evlezo.yhj.login.model.AccountCredentials;
import com.evlezo.yhj.login.model.CompanyInfo;
import com.evlezo.yhj.login.model.LoginResult;
import com.evlezo.yhj.shop.ShopManager;
import com.evlezo.yhj.push.PushManager;
import com.evlezo.yhj.callback.ApiResponse;
import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.volley.toolbox.BaseRequest;


public class AccountManager {

	/**
	 * Set true only by forceLogout; completeLogin sets it back to false.
	 */
	public static boolean loggedOut = false;

	private static AccountManager instance;
	/**
	 * Package-private so the listeners in this package can replace it or blank its token; null
	 * until a login response or getSession fills it.
	 */
	AccountCredentials session;

	private AccountManager() {

	}

	/**
	 * Locks on the interned literal "lock", which is the same monitor getSession uses.
	 */
	public static AccountManager getInstance() {
		if (instance == null) {
			synchronized ("lock") {
				if (instance == null) {
					instance = new AccountManager();
				}
			}
		}

		return instance;
	}

	/**
	 * Both listeners write into the same LoginResult; the outcome reaches the caller only through
	 * callback.
	 */
	public void login(String userName, String password, final ResponseCallback callback) {
		final LoginResult result = new LoginResult();

		try {
			String base = ApiUrls.getAuthUrl();
			// clientId=member is sent here in the query string and again in the body that
			// LoginRequest builds.
			String url = base + "clientId=member";
			
			BaseRequest request = new LoginRequest(this, 1, url, 
					new LoginParseListener(this, result, userName, callback),				
					new LoginErrorListener(this, result, callback), userName, password);
			request.setShouldCache(false);
			ApplicationController.getInstance().addToRequestQueue(request);

		} catch (Exception e) {
			e.printStackTrace();

			result.success = false;
			result.message = ApplicationController.getInstance().getResources().getString(R.string.generic_error);
		}
	}

	/**
	 * Stores whatever session currently holds, so it belongs after a login callback has reported
	 * success.
	 */
	public void completeLogin(Context context) {
		loggedOut = false;

		AccountStore.saveAccount(context, session);

		// completeLogin passes 0 here and forceLogout passes 1.
		PushManager.getInstance().setServiceEnabled(0);
	}

	/**
	 * Clears local state and sends no logout request of its own; it expects session to be
	 * non-null. The blanked token makes later logout calls take their early-return path.
	 */
	public void forceLogout(Context context) {
		loggedOut = true;

		PushNotifier.getInstance().cancelNotifications();
		// Profile & Shop Info
		LoginManager.getInstance().setUserInfo(null);
		ShopManager.getInstance().setShopInfo(null);

		ApplicationController.getInstance().cancelPendingRequests("VolleyPatterns");

		// Clear Session
		session.token = "";
		AccountStore.saveAccount(context, session);

		PushManager.getInstance().setServiceEnabled(1);
	}
	
	/**
	 * Loads from AccountStore only while the field is null, so a null load is retried on the next
	 * call. Exceptions are printed and swallowed, so null can be returned.
	 */
	public AccountCredentials getSession() {
		try {
			if (session == null) { // Double-checked locking
				synchronized ("lock") {

					if (session == null)
						session = AccountStore.loadAccount(ApplicationController.getInstance());
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return session;
	}

	public void logout(final ResponseCallback callback) {
		// Called for its side effect of loading session from the store when it is still null.
		getSession();
		
		final LoginResult result = new LoginResult();	

		// No request is queued in this case; the callback gets the generic error message, and
		// success is not set here.
		if(session == null || session.token == null || "".equals(session.token)) {
			result.message = ApplicationController.getInstance().getResources().getString(R.string.generic_error);
			if(callback != null) {
				callback.onResponse(result);
			}

			return;
		}

		String base = ApiUrls.getExitUrl();
		// The token travels in the query string, not in a header.
		String url = base + "clientId=member" + "&tokenId=" + session.token;

		BaseRequest request = new BaseRequest(1, url, new LogoutListener(this, result, callback),
				new AccountInfoListener(this, result, callback));
		request.setShouldCache(false);
		ApplicationController.getInstance().addToRequestQueue(request);
	}

	public void resetPassword(String smsKaptcha, String phoneNumber, String smsKaptchaId, final ResponseCallback cb) {
		final ApiResponse response = new ApiResponse();

		BaseRequest request = new ResetPasswordRequest(this, 
				1,
				ApiUrls.getVerifyMessageUrl(),
				new LoginSuccessListener(this, cb, response),
				new VerifyErrorListener(this, cb, response),
				smsKaptcha, phoneNumber, smsKaptchaId);
		
		request.setShouldCache(false);
		ApplicationController.getInstance().addToRequestQueue(request);
	}

	public void verifySmsCode(String smsKaptcha, String smsKaptchaId, String phoneNumber, final ResponseCallback cb) {
		final ApiResponse response = new ApiResponse();

		String base = ApiUrls.getVerifyMsgUrl();
		
		BaseRequest request = new SmsVerifyRequest(this,
				1, 
				base,
				new VerifySuccessListener(this, cb, response),
				new ErrorCallback(this, cb, response), smsKaptcha, phoneNumber, smsKaptchaId);
		
		request.setShouldCache(false);
		ApplicationController.getInstance().addToRequestQueue(request);
	}


	public void changePassword(String oldPwd, String newPwd, String confirmPwd, final ResponseCallback cb) {
		final ApiResponse response = new ApiResponse();

		BaseRequest request = new ChangePasswordRequest(this,
				1,
				ApiUrls.getUpdatePassUrl(),
				new PasswordSuccessListener(this, cb, response),
				new PasswordErrorListener(this, cb, response), oldPwd, newPwd, confirmPwd);
		
		request.setShouldCache(false);
		ApplicationController.getInstance().addToRequestQueue(request);
	}	
	
	public void setNewPassword(String smsKaptcha, String phoneNumber, String smsKaptchaId, String pwd, final ResponseCallback cb) {
		final ApiResponse response = new ApiResponse();

		BaseRequest request = new RegisterRequest(this,
				1,
				ApiUrls.getPasswordUrl(),
				new SubmitSuccessListener(this, cb, response),
				new SubmitErrorListener(this, cb, response), smsKaptcha, phoneNumber, smsKaptchaId, pwd);
		
		request.setShouldCache(false);
		ApplicationController.getInstance().addToRequestQueue(request);
	}

	public void submitCompanyInfo(String smsKaptcha, String phoneNumber, String smsKaptchaId, CompanyInfo companyInfo, final ResponseCallback cb) {
		final ApiResponse response = new ApiResponse();

		BaseRequest request = new SubmitCompanyRequest(this,
				1,
				ApiUrls.getRegisterCreateUrl(),
				new SuccessListener(this, cb, response),
				new ErrorListener(this, cb, response), smsKaptcha, phoneNumber, smsKaptchaId, companyInfo);
		
		request.setShouldCache(false);
		ApplicationController.getInstance().addToRequestQueue(request);
	}

	public void checkStatus(String smsKaptcha,	final ResponseCallback cb) {
		final ApiResponse response = new ApiResponse();

		// smsKaptcha is formatted into the URL template, and that URL is the request's only input
		// because StatusRequest sends no body.
		String url = String.format(ApiUrls.getRegisterValidatePhoneUrl(), smsKaptcha);
		
		BaseRequest request = new StatusRequest(this,
				0,
				url,
				new StatusParseListener(this, response, cb),
				new StatusErrorListener(this, cb, response));
		
		request.setShouldCache(false);
		ApplicationController.getInstance().addToRequestQueue(request);
	}

}
