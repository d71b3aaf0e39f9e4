/*
 * Base for card-reader drivers. A caller stores a PosListener with initListener, then uses init
 * with the payment data, connectDevice with a Bluetooth device, and then swipingCard or postPay,
 * all supplied by subclasses. Both uploadSignInfo overloads do nothing here unless a subclass
 * overrides them.
 */
package com.evlezo.yhj.pos;

import android.bluetooth.BluetoothDevice;
import android.graphics.Bitmap;

import com.evlezo.yhj.api.order.model.PacketInfo;
import com.evlezo.yhj.api.order.model.ReceiverInfo;

public abstract class PosProvider {
	public ReceiverInfo cardPayInfoBean;
	public PacketInfo packetBean;
	/**
	 * Public and set only through initListener, so subclasses read it directly to report back.
	 */
	public PosListener listener;
	/**
	 * These codes are static and not final, so every provider shares one copy and any of them can
	 * change it.
	 */
	public static int CONNECT_STATUS_CODE = 1;
	public static int PAY_STATUS_CODE = 1;
	public static int UPLOAD_STATUS_CODE = 1;

	public void initListener(PosListener listener) {
		this.listener = listener;
	}

	public abstract void init(ReceiverInfo cardPayInfoBean);

	public abstract void connectDevice(BluetoothDevice mBluetoothDevice);

	public abstract void postPay();

	public void uploadSignInfo(PacketInfo packetInfo, byte[] signInfo) {

	}

	public void uploadSignInfo(PacketInfo packetInfo, byte[] signInfo,
			Bitmap bitmap) {

	}

	public abstract boolean verifyBuletoothConnectStatus();

	public abstract void close();

	public abstract void swipingCard();

	public ReceiverInfo getCardPayInfoBean() {
		return cardPayInfoBean;
	}

	public PacketInfo getPacketBean() {
		return packetBean;
	}

}
