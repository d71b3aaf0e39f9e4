package com.evlezo.yhj.pos;

/**
 * Callbacks from a PosProvider. Each reports the device type, a success flag and a message for one
 * stage: connect, pay, signature upload or card swipe.
 */
public interface PosListener {

	/**
	 * 初始化和连接pos状态返回
	 * 
	 * @param devicetype
	 * @param bconnect
	 * @param connectmessage
	 */
	public void connectStatus(int devicetype, boolean bconnect,
			String connectmessage);

	/**
	 * 支付状态回调
	 * 
	 * @param devicetype
	 * @param bconnect
	 * @param connectmessage
	 */
	public void payStatus(int devicetype, boolean bconnect,
			String connectmessage);

	/**
	 * 签名信息上传状态
	 * 
	 * @param devicetype
	 * @param bconnect
	 * @param connectmessage
	 */
	public void uploadStatus(int devicetype, boolean bconnect,
			String connectmessage);

	/**
	 * 刷卡信息返回
	 * @param devicetype
	 * @param bconnect
	 * @param connectmessage
	 */
	public void swipingCardtStatus(int devicetype, boolean bconnect,
			String connectmessage);

}
