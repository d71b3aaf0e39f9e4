/*
 * Sends one request on a background thread to the configured web-server base followed by wsName,
 * and hands the outcome to the WSCallBack on the UI thread. sendMessage selects a multipart POST,
 * and sendMessageForHttpGet selects a GET with a query string. Both store the callback and request
 * code in fields before execute, and doInBackground and onPostExecute later read them. An
 * AsyncTask runs once, so every request needs a new instance. The callback always gets a map with
 * _SUCCESS_, _ERROR_MESSAGE_ and _RESULT_.
 */
package com.evlezo.yhj.pos.tspos.net;

import android.content.Context;
import android.os.AsyncTask;

import com.evlezo.yhj.config.ServerConfig;
import com.evlezo.yhj.image.LogUtil;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class NetWsAsynTask extends
		AsyncTask<Map<String, Object>, Integer, Map<String, Object>> {
	private WSCallBack wsCallBack;
	private boolean isHttpPost=true;
	private int resultCode;

	public void sendMessage(Context c, String wsName,
			Map<String, Object> params, boolean waiting, int resultCode,
			WSCallBack wscb) {
		isHttpPost=true;
		this.wsCallBack = wscb;
		this.resultCode = resultCode;
		// The URL travels inside the params map to doInBackground, and because every entry is
		// sent, it also goes out as a form field or query pair.
		params.put("_ws_service_url", wsName);
		this.execute(params);
	}
	public void sendMessageForHttpGet(Context c, String wsName,
			Map<String, Object> params, boolean waiting, int resultCode,
			WSCallBack wscb) {
		isHttpPost=false;
		this.wsCallBack = wscb;
		this.resultCode = resultCode;
		params.put("_ws_service_url", wsName);
		this.execute(params);
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

	@Override
	protected void onCancelled(Map<String, Object> result) {
		super.onCancelled(result);
	}

	@Override
	protected void onPostExecute(Map<String, Object> result) {
		// resultCode lets one WSCallBack tell apart several requests.
		wsCallBack.callback(result, resultCode);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
	}

	@Override
	protected Map<String, Object> doInBackground(
			Map<String, Object>... maps) {
		Map<String, Object> httpParams=maps[0];
		String wsName = (String) httpParams.get("_ws_service_url");
		Map<String, Object> resultXML = new HashMap<String, Object>();
		boolean success=true;
		String errorMessage="";
		String strResult="";
		try {
			DefaultHttpClient httpClient = new DefaultHttpClient();			
			if(isHttpPost)
			{
				HttpPost httpPost = new HttpPost(ServerConfig.getInstance().getTsPosWebServer()+ wsName);
				LogUtil.log("url:"+ServerConfig.getInstance().getTsPosWebServer()+ wsName);
				MultipartEntity entity = new MultipartEntity(
						HttpMultipartMode.BROWSER_COMPATIBLE, null,
						Charset.forName("UTF-8"));	
				Set<String> keys=httpParams.keySet();
				// File values become file parts and every other value is sent as its toString
				// text, so a null value throws NullPointerException, which is not caught.
				for(String key:keys){
					if(httpParams.get(key) instanceof File){       		    			
		    			entity.addPart(key, new FileBody((File)httpParams.get(key)));
		    		}else{       		    			
		    			entity.addPart(key, new StringBody(httpParams.get(key).toString(),Charset.forName("UTF-8")));
		    		}				
				}
				httpPost.setEntity(entity);
				HttpResponse httpResponse = httpClient.execute(httpPost);
				int code=httpResponse.getStatusLine().getStatusCode();
				// Any status but 200 empties the result, and errorMessage still holds the status
				// line, for example "HTTP/1.1 500 Internal Server Error".
				if (code == 200) {
					strResult = EntityUtils.toString(httpResponse.getEntity());
					success=true;
				}else
				{
					strResult="";
					success=false;
				}
				errorMessage = httpResponse.getStatusLine().toString();
			}
			else
			{
				Object key;
				String param="";
				// Only String values are included and others are skipped. Values are URL-encoded
				// and keys are not, so {a:"x y", n:5} gives "a=x+y".
				for (Iterator<String> localIterator = httpParams.keySet().iterator(); localIterator.hasNext();){
					key = localIterator.next();
					Object v=httpParams.get(key);
					if(v instanceof String)
					{
						if(param.length()==0)
						{
							param=key+"="+URLEncoder.encode(v.toString(),"UTF-8");
						}
						else
						{
							param+="&"+key+"="+URLEncoder.encode(v.toString(),"UTF-8");
						}
					}				
				}				
				HttpGet httpGet = new HttpGet(ServerConfig.getInstance().getTsPosWebServer()+ wsName+"?"+param);
				HttpResponse httpResponse = httpClient.execute(httpGet);
				int code=httpResponse.getStatusLine().getStatusCode();
				if (code == 200) {
					strResult = EntityUtils.toString(httpResponse.getEntity());
					success=true;
				}else
				{
					strResult="";
					success=false;
				}
				errorMessage = httpResponse.getStatusLine().toString();
			}
			
			
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			success=false;
			errorMessage = "";
		} catch (ParseException e) {
			e.printStackTrace();
			success=false;
			errorMessage = "";
		} catch (IOException e) {
			e.printStackTrace();
			success=false;
			errorMessage = "";
		}
		resultXML.put("_SUCCESS_", success);
		resultXML.put("_ERROR_MESSAGE_", errorMessage);
		resultXML.put("_RESULT_", strResult);
		return resultXML;
	}
}
