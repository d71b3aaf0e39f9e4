/*
 * Callbacks through which MiniPosG1 reports login, card swipe, device-info and parameter progress,
 * plus each command's final result, to the caller.
 */
package com.evlezo.yhj.pos.tspos.device;

import java.util.Map;

public interface DeviceCallBack {
	//******************************
	//************G1**************
	//******************************	
	
	public void onTradeCallBack(boolean isSucc,Map<String,Object> map, int posCMDT,int cmdType);//DataType:0:刷卡类数据，1：firmware数据，2：设备数据
	public void onStartLogin();
	public void onCompleteLogin();
	public void onShowErrorMessage(String Msg);
	public void onStartSwipCard(Map<String,Object> paramMap,int posCMDType);
	public void onCompleteSwipCard();
	public void onStartGetDeviceInfo();
	public void onStartGetMTSNoInfo();
}
