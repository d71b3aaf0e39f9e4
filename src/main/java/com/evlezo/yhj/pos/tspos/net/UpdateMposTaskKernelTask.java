/*
 * Downloads one file in the background from serverIp joined with the service path. The file is
 * stored under the name passed to sendMessage in the "test/" directory given to HttpDownloader.
 * The integer result returned by HttpDownloader is put under _SUCCESS_ and reported with request
 * code 0. The constructor sets the server part, and sendMessage sets the context, callback and
 * path before it starts the task once.
 */
package com.evlezo.yhj.pos.tspos.net;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.evlezo.yhj.pos.tspos.util.HttpDownloader;

import java.util.HashMap;
import java.util.Map;

public class UpdateMposTaskKernelTask extends
		AsyncTask<String, Void, Integer> {
	private Context mContext;
	private WSCallBack wsCallBack;
	private String[] params;
	private ProgressDialog dialog;
	private String ws_service_url;
	private String serverIp;
	public UpdateMposTaskKernelTask(String serverIpPort)
	{
	  serverIp=serverIpPort;	
	}
	public void sendMessage(Context c, String wsName,
			String upateFileName, boolean waiting,
			WSCallBack wscb) {
		mContext=c;
		this.wsCallBack = wscb;
		ws_service_url=wsName;
		this.execute(upateFileName);
	}
	@Override
	protected Integer doInBackground(String... param)
	{
		HttpDownloader httpDown=new HttpDownloader();
	    // serverIp and ws_service_url are joined with no separator, so one of them must supply the
	    // slash.
	    return	httpDown.downfile(serverIp+ws_service_url, "test/", param[0]);
	}
	
	@Override
	protected void onPostExecute( Integer result)
	{
		super.onPostExecute(result);
		Map<String,Object> map=new HashMap<String,Object>();
		map.put("_SUCCESS_", result);
		// The request code is always 0, whatever the caller uses elsewhere.
		wsCallBack.callback(map,0);	
	}
	
	private void startdialog(String str) 
	{
		// The dialog is reused across calls and built with mContext, which sendMessage sets.
		if (this.dialog == null) {
			this.dialog = new ProgressDialog(this.mContext);
		}
		this.dialog.setMessage("正在升级" + str + ",请勿退出程序");
		this.dialog.setCancelable(false);
	    this.dialog.show();
	}
	
	/**
	 * Needs sendMessage to have run first, because the alert is built with mContext; the progress
	 * dialog is dismissed only if it was shown.
	 */
	public void finishDialog( )
	{
		if (this.dialog != null) {
			this.dialog.dismiss();
		}	
		AlertDialog.Builder localBuilder = new AlertDialog.Builder(this.mContext);
		localBuilder.setMessage("程序升级完成,请退出程序重新连接蓝牙");
		localBuilder.setCancelable(false);
		localBuilder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which){
				dialog.dismiss();
			}
		});

		AlertDialog localAlertDialog = localBuilder.create();
		localAlertDialog.show();	
	}
}
