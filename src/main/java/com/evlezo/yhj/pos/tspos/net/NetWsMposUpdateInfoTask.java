/*
 * Fetches two update descriptors in the background, one after the other: the G1 task/kernel
 * versions and the Android app update info. The map passed to the callback holds them under TASK
 * and APP. Either entry is null when its download or parsing fails.
 */
package com.evlezo.yhj.pos.tspos.net;

import android.os.AsyncTask;

import com.evlezo.yhj.config.ServerConfig;
import com.evlezo.yhj.pos.tspos.bean.DownJsonApp;
import com.evlezo.yhj.pos.tspos.bean.DownJsonTaskKernel;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public class NetWsMposUpdateInfoTask extends AsyncTask<String, String, Map<String,Object>> {

	private WSCallBack wsCallBack;
	private int mRequestCode;

	public void sendMessage(int mRequestCode, WSCallBack wscb) {

		this.wsCallBack = wscb;
		this.mRequestCode = mRequestCode;
		this.execute();
	}

	@Override
	protected Map<String, Object> doInBackground(String... params) {
		DownJsonTaskKernel mposTaskUpdateInfo = getMposTaskUpdateInfo();
		DownJsonApp mposAppUpdateInfo = getMposAppUpdateInfo();
		Map<String, Object> map = new HashMap<>();
		map.put("TASK", mposTaskUpdateInfo);
		map.put("APP", mposAppUpdateInfo);

		return map;
	}

	@Override
	protected void onPostExecute(Map<String, Object> result) {
		wsCallBack.callback(result, mRequestCode);
	}


	public DownJsonTaskKernel getMposTaskUpdateInfo() {
		DownJsonTaskKernel taskKernel = new DownJsonTaskKernel();
		try {
			// When the download fails, sendMessage returns null and toString throws. The catch
			// below then turns that into a null result.
			StringBuilder builder = sendMessage(ServerConfig.getInstance().getTsPosWebServerUpdate()+ "/app/version.json");
			JSONObject objAll = new JSONObject(builder.toString());
			// G1 is read as text and parsed again as its own object.
			String G1 = objAll.getString("G1");
			JSONObject obj = new JSONObject(G1);
			// Despite the local names, the kernel entry ends in setKernel and the task entry ends
			// in setTask.
			String taskxml = obj.getString("kernel");
			String kernelxml = obj.getString("task");
			taskKernel.setTask(kernelxml);
			taskKernel.setKernel(taskxml);

		} catch (Exception e) {
			taskKernel = null;
		}
		return taskKernel;
	}

	public DownJsonApp getMposAppUpdateInfo() {
		DownJsonApp app = new DownJsonApp();
		try {
			// Every one of verCode, downloadUrl and forceUpdate is required, because getString
			// throws on a missing key and the whole result becomes null.
			StringBuilder builder = sendMessage(ServerConfig.getInstance().getTsPosWebServerUpdate() + "/app/json/ts_Android_update.json");

			JSONObject obj = new JSONObject(builder.toString());
			String   taskxml=obj.getString("verCode");
			String   url=obj.getString("downloadUrl");
			String   flag=obj.getString("forceUpdate");
			app.setDownloadurl(url);
			app.setFocreupdate(flag);
			app.setVerCode(taskxml);
		} catch (Exception e) {
			app = null;
		}
		return app;
	}

	private  StringBuilder
	sendMessage(String urlPath){
		StringBuilder strBuilder = new StringBuilder();
		try {
			// 1.新建一个HttpClient
			HttpClient client = new DefaultHttpClient();

			// 2.通过get方式发送http请求,并返回HttpResponse
			HttpGet httpGet = new HttpGet(urlPath);
			HttpResponse httpResponse = client.execute(httpGet);

			// 3.从HttpResponse中获取返回内容,将返回内容转为string
			InputStream instream = httpResponse.getEntity().getContent();//获取message body
			int len = 0;
			// Each byte becomes one char, so multi-byte UTF-8 text arrives as separate chars
			// instead of decoded characters.
			while ((len = instream.read()) != -1) {
				strBuilder.append((char) len);
			}
		} catch (Exception exp) {
			strBuilder = null;
		}
		return strBuilder;
	}


}
