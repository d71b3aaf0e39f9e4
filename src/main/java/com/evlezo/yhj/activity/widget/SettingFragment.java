/*
 * Settings screen fragment. It links to the user and shop info screens, shows the app version and
 * the combined size of two cache subfolders, and starts cache clearing, a version check and
 * logout. Cache clearing goes through a DoubleButtonDialog whose confirm and cancel listeners are
 * separate classes; they reach back into clearCacheDialog and refreshCacheSize. The version check
 * and logout each show a progress dialog and hand their replies to callback objects built with
 * this fragment. cacheDir and externalCacheDir are set in onCreate, before onCreateView first
 * measures them.
 */
package com.evlezo.yhj.activity.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlezo.yhj.R;
import com.evlezo.yhj.activity.ShopInfoActivity;
import com.evlezo.yhj.activity.base.ApplicationController;
import com.evlezo.yhj.activity.dialog.MessageUtil;
import com.evlezo.yhj.activity.dialog2.DoubleButtonDialog;
import com.evlezo.yhj.appinfo.AppInfoHelper;
import com.evlezo.yhj.appinfo.model.MerchantInfoResponse;
import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.image.AppUtils;
import com.evlezo.yhj.login.AccountManager;
import com.evlezo.yhj.login.model.LoginResult;
import com.evlezo.yhj.activity.user.UserInfoActivity;
import com.evlezo.yhj.volley.toolbox.Volley;

import java.io.File;

public class SettingFragment extends BaseFragment implements View.OnClickListener {

	/** 用户信息 */
	private RelativeLayout userInfoLayout;

	/** 店铺信息 */
	private RelativeLayout shopInfoLayout;

	/** 清除缓存 */
	private RelativeLayout clearCacheLayout;

	/** 关于 */
	private RelativeLayout aboutLayout;

	/** 缓存大小 */
	private TextView cacheSizeText;

	/** 版本文本 */
	private TextView aboutText;

	/** 退出按钮 */
	private Button exitButton;

	/** 缓存目录 */
	private File cacheDir;
	/**
	 * Holds the bitmapTag subfolder under the same base path as cacheDir.
	 */
	private File externalCacheDir;

	/** 清除缓存对话框 */
	Dialog clearCacheDialog;

	/** 询问确认对话框 */
	Dialog confirmDialog;

	String pendingPath;

	/** 清除缓存确认监听 */
	private View.OnClickListener clearConfirmListener = new ClearCacheConfirmListener(this);

	/** 清除缓存取消监听 */
	private View.OnClickListener dismissListener = new DialogDismissListener(this);

	/** 应用信息回调 */
	private ResponseCallback<MerchantInfoResponse> clearCallback = new VersionCheckCallback(
			this);


	/** 更新确认监听 */
	View.OnClickListener cancelListener = new UpdateConfirmListener(
			this);

	/** 更新取消监听 */
	View.OnClickListener exitListener = new UpdateDismissListener(this);

	/** 退出回调 */
	private ResponseCallback<LoginResult> exitCallback = new LogoutCallback(
			this);


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Both File objects are built once from getCacheDirPath. The folders need not exist,
		// because refreshCacheSize checks exists before measuring.
		cacheDir = new File(
				this.getCacheDirPath(ApplicationController.getInstance()),
				ApplicationController.volleyTag);
		externalCacheDir = new File(
				this.getCacheDirPath(ApplicationController.getInstance()),
				ApplicationController.bitmapTag);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.setting_fragment_layout, container,
				false);

		this.bindViews(v);
		// showVersion writes cacheSizeText and aboutText, so the views must be bound first.
		this.showVersion();

		return v;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * 绑定视图
	 */
	private void bindViews(View view) {
		this.initTitleBar(view);

		// 用户信息Layout
		this.userInfoLayout = (RelativeLayout) view
				.findViewById(R.id.setting_user_info_layout);
		userInfoLayout.setOnClickListener(this);

		// 店铺信息Layout
		this.shopInfoLayout = (RelativeLayout) view
				.findViewById(R.id.setting_shop_info_layout);
		shopInfoLayout.setOnClickListener(this);

		// 清除缓存Layout
		this.clearCacheLayout = (RelativeLayout) view
				.findViewById(R.id.setting_clear_cache_layout);
		clearCacheLayout.setOnClickListener(this);

		// 缓存大小
		this.cacheSizeText = (TextView) view
				.findViewById(R.id.setting_cache_size);

		// 关于Layout
		this.aboutLayout = (RelativeLayout) view
				.findViewById(R.id.setting_about_layout);
		aboutLayout.setOnClickListener(this);

		// 版本text
		this.aboutText = (TextView) view.findViewById(R.id.setting_about_text);

		// 退出按钮
		this.exitButton = (Button) view.findViewById(R.id.setting_exit_btn);
		exitButton.setOnClickListener(this);

	}

	/**
	 * 初始化标题行
	 */
	private void initTitleBar(View view) {
		TextView titleText = (TextView) view.findViewById(R.id.title_text);
		titleText.setText(R.string.setting);

		// 标题左按钮
		LinearLayout titleLeftBtn = (LinearLayout) view
				.findViewById(R.id.title_left_btn);
		titleLeftBtn.setVisibility(View.GONE);
	}

	/**
	 * 显示版本
	 */
	private void showVersion() {
		// 缓存大小
		refreshCacheSize();

		// 版本aboutText
		String ver = AppInfoHelper.getInstance().getVersionName(
				this.getActivity());
		// A null or empty version leaves aboutText at its layout default; otherwise, for example,
		// "2.1" shows as "v2.1".
		if (ver != null && !"".equals(ver)) {
			aboutText.setText("v" + ver);
		}
	}

	@Override
	public void onClick(View v) {
		try {
			Intent intent = new Intent();
			switch (v.getId()) {
			// 进入用户信息页面
			case R.id.setting_user_info_layout:
				intent.setClass(this.getActivity(), UserInfoActivity.class);
				this.startActivity(intent);
				break;

			// 进入店铺信息页面
			case R.id.setting_shop_info_layout:
				intent.setClass(this.getActivity(), ShopInfoActivity.class);
				this.startActivity(intent);
				break;

			// 清除缓存
			case R.id.setting_clear_cache_layout:
				// The dialog is built once and reused, wired to the confirm and dismiss listeners
				// created with this fragment.
				if (clearCacheDialog == null) {
					clearCacheDialog = new DoubleButtonDialog(getActivity(), this
							.getString(R.string.setting_clear_cache_promot),
							clearConfirmListener, dismissListener);
				}

				// Skipped while the dialog is already showing, so a second tap does not reopen it.
				if (!clearCacheDialog.isShowing()) {
					clearCacheDialog.show();
				}
				break;

			// 检查新版本
			case R.id.setting_about_layout:
				// The progress dialog shows before the check starts, and clearCallback receives
				// the reply.
				MessageUtil.showDialog(getActivity(), false, false, null);
				AppInfoHelper.getInstance().checkVersion(getActivity(), clearCallback);
				break;

			// 退出
			case R.id.setting_exit_btn:
				// While any progress dialog is showing, further taps send no logout request.
				if (!MessageUtil.isDialogShowing()) {
					MessageUtil.showDialog(getActivity(), false, false, null);
					AccountManager.getInstance().logout(exitCallback);
				}
				break;

			default:
				break;
			}
		} catch (Exception e) {
			// Any exception, for example one thrown while building a dialog, is only logged and
			// the screen stays as it was.
			e.printStackTrace();
		}
	}

	/**
	 * The cache dir the request queues use: the external cache when storage is mounted or not
	 * removable, otherwise the internal cache.
	 */
	String getCacheDirPath(Context context) {
		return Volley.getCacheDir(context).getPath();
	}

	/**
	 * Deletes dir and everything below it depth first, returning false as soon as one child cannot
	 * be removed and leaving the rest in place. A plain file skips the loop and is deleted
	 * directly, and a missing path returns false. Callers must pass a non-null File, because
	 * delete() runs after the guard either way.
	 */
	static boolean deleteRecursive(File dir) {

		if (dir != null && dir.exists() && dir.isDirectory()) {
			String[] children = dir.list();
			for (int i = 0; i < children.length; i++) {
				boolean success = deleteRecursive(new File(dir, children[i]));
				if (!success) {
					return false;
				}
			}
		}
		// 目录此时为空，可以删除
		return dir.delete();
	}

	/**
	 * 刷新缓存大小
	 */
	final void refreshCacheSize() {
		try {
			long size = 0;
			// A missing folder adds 0, so after clearing, the readout can fall to the formatted
			// size of 0.
			if (cacheDir.exists()) {
				size += computeSize(cacheDir);
			}

			if (externalCacheDir.exists()) {
				size += computeSize(externalCacheDir);
			}

			// cacheSizeText must already be bound. The method runs from showVersion and again from
			// ClearCacheConfirmListener after the deletes.
			this.cacheSizeText.setText(AppUtils.formatFileSize(size));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 递归计算
	 */
	private long computeSize(File rootDir) {
		// A file gives its length and a folder gives the sum over its children, recursively.
		// listFiles returns null for an unreadable folder, which then counts as 0.
		if (rootDir.isFile()) {
			return rootDir.length();
		} else {
			long size = 0;
			File[] files = rootDir.listFiles();
			if (files != null) {
				for (File f : files) {
					size += computeSize(f);
				}
			}

			return size;
		}
	}
}
