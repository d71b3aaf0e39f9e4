/*
 * Receives an async task's result map together with its request code.
 */
package com.evlezo.yhj.pos.tspos.net;

import java.util.Map;

public interface WSCallBack {
	public void callback(Map<String,Object> retMap,int requestCode);
}
