/*
 * Drives a card reader through the shared MiniPosSDKAdapter, which reports every outcome as a
 * Message to miniPosInitHandler. MiniPosG1Init must run first, so that the adapter exists and
 * knows the handler. MiniPosG1Trade must then run before any device message arrives, because the
 * handler calls g1CallBackhandler and reads paramMap. A trade stores its command, parameters and
 * callback in fields, then either starts verification or goes straight to login. A finished login
 * sets isPOSLogin and issues the stored command, and the handler turns the device's reply into an
 * onTradeCallBack map.
 */
package com.evlezo.yhj.pos.tspos.device;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.evlezo.yhj.pos.tspos.sdk.MiniPosSDKAdapter;

import java.util.HashMap;
import java.util.Map;

public class MiniPosG1 {
	MiniPosSDKAdapter miniPosSdkAdapter;
	/**
	 * Created lazily on the first getInstance, and then shared by every caller.
	 */
	private static MiniPosG1 miniPosG1;
	private boolean isMustVerify;
	DeviceCallBack g1CallBackhandler;
	Map<String,Object> paramMap;
	/**
	 * Command number from the last MiniPosG1Trade: 1 and 2 are sales, 3 takes money and liu, 4 is
	 * a query, and 5 only triggers a parameter upload during verification.
	 */
	int posCMDType;	
	public static MiniPosG1 getInstance() {		
		if (miniPosG1 == null) {
			miniPosG1=new MiniPosG1();			
		}
		return miniPosG1;
	}	
	public int MiniPosG1Init(final Context c,boolean isMustVerify)
	{
		this.isMustVerify=isMustVerify;
		miniPosSdkAdapter=MiniPosSDKAdapter.getInstance();
		miniPosSdkAdapter.MiniPosSDKAdapterInit(c, miniPosInitHandler);	
		return 0;
	}
	/**
	 * Any listed arg1 code is handled before msg.what, so such a code turns every reply into an
	 * error message, and for most codes it also ends the swipe.
	 */
	private Handler miniPosInitHandler=new Handler(){
    	@Override
    	public void handleMessage(Message msg)
    	{   		
    		if (msg.arg1 == 2) {
    			g1CallBackhandler.onShowErrorMessage("没有注册驱动");
    		}
    		else if (msg.arg1 == 10) {
    			g1CallBackhandler.onShowErrorMessage("没有设置参数");
    		}
    		else if (msg.arg1 == 6) {
    			g1CallBackhandler.onShowErrorMessage("设备没有响应");
    			g1CallBackhandler.onCompleteSwipCard();
    		}
    		else if (msg.arg1 == 8) {
    			g1CallBackhandler.onShowErrorMessage("发送8583包失败");
    			g1CallBackhandler.onCompleteSwipCard();
    		}
    		else if (msg.arg1 == 9) {
    			g1CallBackhandler.onShowErrorMessage("接收8583包失败");
    			g1CallBackhandler.onCompleteSwipCard();
    		}
    		else if (msg.arg1 == 7) {
    			g1CallBackhandler.onShowErrorMessage("设备响应超时");
    			g1CallBackhandler.onCompleteSwipCard();
    		}
    		else if (msg.arg1 == 11) {
    			g1CallBackhandler.onShowErrorMessage("设备繁忙，稍后再试");
    			g1CallBackhandler.onCompleteSwipCard();
    		}
    		else {
    			Map<String,Object> subMap=new HashMap<String,Object>();
    			boolean isSucc=false;
    			// From here on arg1 is a code not listed above, and the value 0 marks success for
    			// what 2 to 5.
    			switch(msg.what)
    			{    			
    				case 1://签到完成
    					try
    					{
    						// This 200 ms pause blocks the thread of this handler's looper before
    						// the trade starts.
    						Thread.sleep(200);
    					}
    					catch (Exception localException){
    						localException.printStackTrace();
    					}
    					isPOSLogin = true;
    					g1CallBackhandler.onCompleteLogin();
    					// Runs the command stored by MiniPosG1Trade, so login finishes into the
    					// pending trade without another call.
    					MiniPosG1TradeAfterLogin();
    					break;		
    				case 2://获取固件信息
    					isSucc=false;
    					if (msg.arg1 == 0){
    						subMap.put("TaskVersion", miniPosSdkAdapter.MiniPosSDKGetDeviceInfo(msg.obj, "TaskVersion"));
    						subMap.put("CoreVersion",miniPosSdkAdapter.MiniPosSDKGetDeviceInfo(msg.obj, "CoreVersion"));
    						subMap.put("SnNo",miniPosSdkAdapter.MiniPosSDKGetDeviceInfo(msg.obj, "SnNo"));
    						isSucc=true;
    					}
    					g1CallBackhandler.onTradeCallBack(isSucc,subMap,posCMDType,1);
    					break;
    				case 3:
    					g1CallBackhandler.onCompleteSwipCard();
    					isSucc=false;
    					if (msg.arg1 == 0){
    						isSucc=true;						
    					}
    					// Requires AMOUNT in the paramMap of the pending trade; a missing key
    					// throws NullPointerException here.
    					subMap.put("AMOUNT", paramMap.get("AMOUNT").toString());
    					g1CallBackhandler.onTradeCallBack(isSucc, subMap,posCMDType,0);
    					break;
    				case 4:
    					g1CallBackhandler.onCompleteSwipCard();
    					isSucc=false;
    					if (msg.arg1 == 0){
    						isSucc=true;						
    					}
    					// Requires liu and money in paramMap, which is what
    					// MiniPosG1TradeAfterLogin used for command 3.
    					subMap.put("liu", paramMap.get("liu").toString());
    					subMap.put("money", paramMap.get("money").toString());
    					g1CallBackhandler.onTradeCallBack(isSucc,subMap,posCMDType,0);
    					break;
    				case 5:
    					g1CallBackhandler.onCompleteSwipCard();
    					isSucc=false;
    					if (msg.arg1 == 0){
    						isSucc=true;						
    					}
    					g1CallBackhandler.onTradeCallBack(isSucc, subMap, posCMDType,0);
    					break;				
    				case 20://上传参数
    					String MerchantNo=miniPosSdkAdapter.MiniPosSDKGetParam(msg.obj,"MerchantNo");
    					String TerminalNo=miniPosSdkAdapter.MiniPosSDKGetParam(msg.obj,"TerminalNo");
    					String sn_mts=miniPosSdkAdapter.MiniPosSDKGetParam(msg.obj,"SnNo");
    					isSucc=true;
    					// With isSucc false, the caller still gets the returned strings in the
    					// map.
    					if(MerchantNo.contains("MerchantNo"))//字符串中包含有MerchantNo,设备没有参数
    					{
    						isSucc=false;
    					}
    					subMap.put("MerchantNo", MerchantNo);
    					subMap.put("TerminalNo", TerminalNo);
    					subMap.put("SnNo", sn_mts);
    					g1CallBackhandler.onTradeCallBack(isSucc,subMap,posCMDType,2);
    					break;
    			}
    		}    		
    	}
    	};  
	/**
	 * Decides in MiniPosG1TradeAfterVerify whether a login is sent first; set only after a
	 * successful login reply, and cleared by setPOSLogout.
	 */
	private boolean isPOSLogin=false;
	public void setPOSLogout()
	{		
		isPOSLogin=false;
	}
	public int MiniPosG1DestroyCMD()
	{			
		miniPosSdkAdapter.DeviceClose();
		return 0;
	}	
	
	/**
	 * The callback replaces the previous one, and all later handler messages go to the most recent
	 * caller. Under verification the handler only reports the device-info or parameter result, and
	 * the caller must then call MiniPosG1TradeAfterVerify.
	 */
	public void MiniPosG1Trade(int CMD_T,Map<String,Object> paramMap,DeviceCallBack g1CallBackhandler)
	{
		this.g1CallBackhandler=g1CallBackhandler;
		posCMDType=CMD_T;
		this.paramMap=paramMap;
		if(isMustVerify)
		{
			if(CMD_T==5)
			{
				GetMiniPosG1Param();
			}
			else
			{
				GetMiniPosG1DeviceInfo();
			}			
		}
		else
		{
			MiniPosG1TradeAfterVerify(2);
		}						
	}
	//如果需要验签，则设备连接蓝牙成功以后，调用此函数，否则不需要
	public void MiniPosG1TradeAfterVerify(int n)
	{
		// Values other than 1 and 2 do nothing.
		switch(n){
		case 1://验签
			try
			{
				Thread.sleep(200);
			}
			catch (Exception localException){localException.printStackTrace();}		
			GetMiniPosG1Param();
			break;
		case 2://签到
			try
			{
				Thread.sleep(200);
			}
			catch (Exception localException){localException.printStackTrace();}
    		if(!isPOSLogin)//设备没有登录（签到）
    		{
    			g1CallBackhandler.onStartLogin();
    			miniPosSdkAdapter.MiniPosSDKPosLogin();
    		}
    		else
    		{
    			//已经登录(不用签到)，直接执行交易
    			MiniPosG1TradeAfterLogin();
    		}
    		break;
		}
	}
	//向设备写入参数
	public void MiniPosG1SetParam(String MerchantNo,String TerminalNo,String mastKey)
	{
		miniPosSdkAdapter
		.MiniPosSDKDownParam("12345678",
				"TerminalNo" + "\u001c" + "MerchantNo" + "\u001c"
				               +"MastKey" + "1"	,			
				TerminalNo + "\u001c" + MerchantNo+ "\u001c"
									+ mastKey);
	}
	public void MiniPosG1UpdateTaskKernel()
	{
		
	}
	private void GetMiniPosG1DeviceInfo() {
		g1CallBackhandler.onStartGetDeviceInfo();
		miniPosSdkAdapter.MiniPosSDKGetDeviceInfoCMD();
	}
	private void GetMiniPosG1Param() {
		g1CallBackhandler.onStartGetMTSNoInfo();
		String strPassword = "12345678";
		String strTag = "MerchantNo" + "\u001c" + "TerminalNo" + "\u001c"
				+ "SnNo";
		miniPosSdkAdapter.MiniPosSDKUploadParam(strPassword, strTag);		
	}
	public void MiniPosG1TradeAfterLogin()
	{
		// Command 5 and unknown numbers start nothing here, and no onStartSwipCard is sent for
		// them.
		switch(posCMDType)
		{
		case 1:               
			String amount=paramMap.get("AMOUNT").toString();
			// Commands 1 and 2 send the same sale and differ only in the last argument.
			miniPosSdkAdapter.MiniPosSDKSaleTradeCMD(amount, null, "1");
			g1CallBackhandler.onStartSwipCard(paramMap,posCMDType);                            
			break;
		case 2:
			String mAMOUNT=paramMap.get("AMOUNT").toString();
			miniPosSdkAdapter.MiniPosSDKSaleTradeCMD(mAMOUNT, null, "0");
			g1CallBackhandler.onStartSwipCard(paramMap,posCMDType);
			break;
		case 3://撤销
			String money=paramMap.get("money").toString();
			String liu=paramMap.get("liu").toString();					
			miniPosSdkAdapter.MiniPosSDKVoidSaleTradeCMD(money, liu, null);
			g1CallBackhandler.onStartSwipCard(paramMap,posCMDType);
			break;
		case 4:
			//查询余额
			miniPosSdkAdapter.MiniPosSDKQuery();
			g1CallBackhandler.onStartSwipCard(paramMap,posCMDType);
			break;
		}
	}
}
