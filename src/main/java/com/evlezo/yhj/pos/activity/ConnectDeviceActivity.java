/*
 * Lists the current, paired and nearby Bluetooth card readers, connects the one the user taps, and
 * then runs reader-specific setup before opening SwipingCardActivity. onCreate reads the payment
 * data and payType, registers one receiver for discovery, bonding and reader-link broadcasts, and
 * starts a search that re-runs discovery once a second for about fifteen ticks. A bonded device is
 * connected on tap; an unbonded one is bonded first, and the bond broadcast then connects it. For
 * "XGDPOS" the KposOpen callbacks chain device info, phone check, signing and the swipe screen.
 * The lock object, isStop and isOnClick are shared by the UI thread, the receiver and the timer.
 */
package com.evlezo.yhj.pos.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorvovan.oaf.datahub.device.mpos.DeviceInfo;
import com.evlezo.yhj.R;
import com.evlezo.yhj.login.AccountManager;
import com.evlezo.yhj.activity.dialog.MessageUtil;
import com.evlezo.yhj.api.order.model.ReceiverInfo;
import com.evlezo.yhj.image.AppUtils;
import com.evlezo.yhj.image.LogUtil;
import com.evlezo.yhj.pos.adapter.BlueToothDeviceAdapter;
import com.evlezo.yhj.pos.kpos.KposOpen;
import com.evlezo.yhj.pos.kpos.network.Constant;
import com.evlezo.yhj.pos.tspos.bean.BlueToothDeviceBean;
import com.evlezo.yhj.pos.tspos.bluetooth.BluetoothService;
import com.evlezo.yhj.pos.tspos.sdk.MiniPosDriverInterface;
import com.evlezo.yhj.pos.tspos.sdk.MiniPosSDKAdapter;
import com.evlezo.yhj.pos.tspos.sdk.Packet8583;
import com.evlezo.yhj.pos.tspos.sdk.SuccessCallBack;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class ConnectDeviceActivity extends PosBaseActivity {

	/**
	 * The same list object is handed to the adapter once, so it is only cleared and refilled,
	 * never replaced.
	 */
	ArrayList<BlueToothDeviceBean> mBluetoothDeviceBeans = new ArrayList<BlueToothDeviceBean>();
	BluetoothAdapter mBluetoothAdapter;
	private BlueToothDeviceAdapter blueToothDeviceAdapter;

	ProgressBar progressBar;
	private ListView deviceList;
	private BluetoothService bluetoothService;
	private MyBroadcastReceiver mReceiver;
	/**
	 * Tick counter for the search timer. It is reset to 0 when a timer starts and set to 15 to
	 * mark the search as over; the search stops once it passes 15.
	 */
	int newbtdevice = 0;
	/**
	 * Monitor guarding the device list and isStop across the tap handler, the receiver and
	 * SearchDevice.
	 */
	private static final String lock = "lock";
	Timer timer;

	// 停止搜索
	boolean isStop = true;

	/**
	 * Set on a tap so that repeated taps are ignored. It is cleared on failures, in connectDevice,
	 * in the link and state callbacks, and in onStartSwipCard.
	 */
	boolean isOnClick = false;

	/**
	 * Stores the reader's serial number in tsCardPayInfoBean.city and sends it with the mobile
	 * number as JSON to verifyPhone. stateCallBack case -2 later reuses that stored serial for
	 * signing. A JSON error closes the dialog, and the chain stops.
	 */
	@Override
	public void deviceInfoCallBack(DeviceInfo deviceInfo) {
		super.deviceInfoCallBack(deviceInfo);
		LogUtil.log("设备信息");
		tsCardPayInfoBean.city = deviceInfo.getSn();
		try {
			JSONObject json = new JSONObject();
			json.put("implementSerialNumber", tsCardPayInfoBean.city);
			json.put("mobile", tsCardPayInfoBean.mobile);
			kposOpen.verifyPhone(json.toString());
		} catch (Exception e) {
			e.printStackTrace();
			MessageUtil.dismissDialog();
		}
	}

	/**
	 * Advances the XGDPOS chain. -1 with 10000 asks for device info, which arrives in
	 * deviceInfoCallBack. -2 with 0 signs with the stored serial. 1 with 0 opens the swipe screen;
	 * other results of 1 are only logged after the dialog closes. Any unlisted statecode just
	 * closes the dialog.
	 */
	@Override
	public void stateCallBack(int statecode, int failf) {
		super.stateCallBack(statecode, failf);
		switch (statecode) {
		case -1:
			isOnClick = false;
			if (failf == 10000) {
				kposOpen.requestDeviceInfo();
				LogUtil.log("设备已连接");
			} else if (failf == 10003) {
				MessageUtil.showToast(this, "设备连接失败");
				MessageUtil.dismissDialog();
			}
			break;
		case 1:
			MessageUtil.dismissDialog();
			if (failf == 0) {
				onStartSwipCard();
			} else if (1 == failf) {
				LogUtil.log("签到失败，算法不支持");
			} else if (2 == failf) {
				LogUtil.log("签到失败，密钥不存在");
			} else if (-1 == failf) {
				LogUtil.log("数据异常");
			} else if (-2 == failf) {
				LogUtil.log("系统错误");
			} else {
				LogUtil.log("签到失败，其它错误");
			}
			break;
		case -2:
			if (failf == 0) {
				try {
					JSONObject json = new JSONObject();
					json.put("implementSerialNumber", tsCardPayInfoBean.city);
					kposOpen.sign(json.toString());
				} catch (Exception e) {
					e.printStackTrace();
					MessageUtil.dismissDialog();
				}
			} else {
				MessageUtil.dismissDialog();
				MessageUtil.showToast(this, "账户验证失败");
			}
			break;
		default:
			MessageUtil.dismissDialog();
			break;
		}
	}

	/**
	 * initData must run before SearchDevice, because the search uses the adapter, service and
	 * receiver that initData sets up.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bluetooth_link_layout);
		initComponent();
		initData();
		SearchDevice();
	}

	/**
	 * 初始化控件
	 */
	private void initComponent() {
		initTitle();
		progressBar = (ProgressBar) findViewById(R.id.bluetooth_link_refresh_progress);
		deviceList = (ListView) findViewById(R.id.bluetooth_link_device_list);
		deviceList.setOnItemClickListener(onItemClickListener);

	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		// Only "TSPOS" and "XGDPOS" are acted on in this class.
		payType = getIntent().getStringExtra("payType");
		// 获取pos信息接口
		tsCardPayInfoBean = (ReceiverInfo) getIntent().getSerializableExtra(
				"soleCardPayInfoBean");
		// Without payment data there is nothing to charge, so the screen closes before the
		// receiver is registered.
		if (tsCardPayInfoBean == null) {
			finish();
			return;
		}
		// The merchant's phone (the login account) goes to the key service and the phone check.
		tsCardPayInfoBean.mobile = AccountManager.getInstance().getSession().userName;
		// KposOpen is set up only once per activity instance, when kposOpen is still null.
		if (payType.equals("XGDPOS")) {
			if (kposOpen == null) {
				kposOpen = KposOpen.getInstance();
				kposOpen.setHandler(kposListener);
				Constant.setSDKEnv(1);
			}
		}

		mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		bluetoothService = BluetoothService.getInstance(getApplicationContext());
		// Registered statically, so the driver sends its data through this activity's callback.
		MiniPosDriverInterface.setSuccessCallBack(successCallBack);
		mReceiver = new MyBroadcastReceiver();
		// The custom link and connect-lost actions share one receiver with discovery and bonding;
		// it is unregistered in onDestroy.
		IntentFilter filter = new IntentFilter("com.yogia.aplpay.link");
		filter.addAction("com.yogia.aplpay.connectlost");
		filter.addAction(BluetoothDevice.ACTION_FOUND);
		filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
		registerReceiver(mReceiver, filter);
	}

	/**
	 * 初始化标题栏
	 */
	private void initTitle() {
		TextView title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText(R.string.pos_link_device);
		// 返回按钮
		LinearLayout left_btn = (LinearLayout) findViewById(R.id.title_left_btn);
		left_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		// 刷新按钮
		LinearLayout rightLayout = (LinearLayout) findViewById(R.id.title_right_image_layout);
		rightLayout.setVisibility(View.VISIBLE);
		rightLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SearchDevice();
			}
		});
		ImageView right_btn = (ImageView) findViewById(R.id.title_right_image);
		right_btn.setBackgroundResource(R.drawable.pos_load_icon);

	}

	/**
	 * Coming back to this screen, for example from the swipe screen, starts a fresh search so the
	 * list matches the current connection.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		SearchDevice();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mBluetoothDeviceBeans != null)
			mBluetoothDeviceBeans.clear();
		unregisterReceiver(mReceiver);
		try {
			// Closes the mini POS driver on exit; any exception from it is only printed.
			MiniPosSDKAdapter.getInstance().DeviceClose();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onShowErrorMessage(String errorMessage) {
		MessageUtil.dismissDialog();
		MessageUtil.showToast(this, errorMessage);
		isOnClick = false;
	}

	/**
	 * Checks the link for the current payType: the Bluetooth service for TSPOS and KposOpen state
	 * 10000 for XGDPOS. Any other type counts as not connected. On false it closes the dialog and
	 * restarts the search.
	 */
	@Override
	public boolean verifyBuletoothService() {
		boolean flag = true;
		if (payType.equals("TSPOS")) {
			if (!BluetoothService.getInstance(ConnectDeviceActivity.this)
					.isConnected()) {
				flag = false;
			}
		} else if (payType.equals("XGDPOS")) {
			if (KposOpen.getState() != 10000) {
				flag = false;
			}
		} else {
			flag = false;
		}
		if (!flag) {
			MessageUtil.dismissDialog();
			SearchDevice();
		}
		return flag;
	}

	/**
	 * Passes the payment data and payType on to SwipingCardActivity. This activity stays
	 * underneath and searches again in onRestart.
	 */
	@Override
	public void onStartSwipCard() {
		isOnClick = false;
		MessageUtil.dismissDialog();
		Intent intent = new Intent();
		intent.setClass(ConnectDeviceActivity.this, SwipingCardActivity.class);
		intent.putExtra("tsCardPayInfoBean", tsCardPayInfoBean);
		intent.putExtra("payType", payType);
		startActivity(intent);
	}

	private SuccessCallBack successCallBack = new SuccessCallBack() {

		@Override
		public void startSuccessActivity(Context context, Packet8583 packet8583) {

		}

		// Queues the bytes on a new Asyt task and returns len at once, so the count does not tell
		// whether the send succeeded.
		@Override
		public int sendData(byte[] send, int len) {
			MiniPosDriverInterface.Asyt mAsy = new MiniPosDriverInterface.Asyt();
			mAsy.execute(new byte[][] { send });
			return len;
		}

	};

	/**
	 * Builds the key request for "/MposApp/keyIssued.action" from a flag chosen by mposCMDType,
	 * plus the user's phone, mid, tid and sn. It also keeps the serial number and merchant id in
	 * tsCardPayInfoBean.city and district. For example, type 3 sends "020023", types 1 and 2 share
	 * "020022", and 5, 6 or any other unlisted type falls to the default.
	 */
	@Override
	public void verifyMposMerchant(String serialNumber, String merchantId,
			String terminalId) {
		Map<String, Object> jsonMap = new HashMap<String, Object>();
		String flag = "";
		switch (mposCMDType) {
		case 1:
			flag = "020022";
			break;
		case 2:
			flag = "020022";
			break;
		case 3:
			flag = "020023";
			break;
		case 4:
			flag = "020001";
			break;
		case 7:
			flag = "0800364";
			break;
		default:
			flag = "0800003";
			break;
		}
		LogUtil.log("phone:" + tsCardPayInfoBean.mobile);
		jsonMap.put("flag", flag);
		jsonMap.put("user", tsCardPayInfoBean.mobile);
		jsonMap.put("mid", merchantId);
		jsonMap.put("tid", terminalId);
		jsonMap.put("sn", serialNumber);

		tsCardPayInfoBean.city = serialNumber;
		tsCardPayInfoBean.district = merchantId;
		callNetSendMessage("/MposApp/keyIssued.action", jsonMap, -99);
	}

	/**
	 * Rebuilds the list under the lock: the connected reader first (marked selected), then the
	 * named bonded devices. isStop stays true during the rebuild, so ACTION_FOUND results are
	 * dropped until the new timer starts. With Bluetooth off only a toast is shown, and any
	 * exception is printed and ignored.
	 */
	final void SearchDevice() {
		try {
			synchronized (lock) {
				isStop = true;
				if (mBluetoothAdapter.isEnabled()) {
					mBluetoothAdapter.cancelDiscovery();
					newbtdevice = 15;
					mBluetoothDeviceBeans.clear();
					// Redraws the emptied list at once (when an adapter exists), so stale rows
					// disappear even if nothing is added.
					fullListView();
					if (bluetoothService.isConnected()
							&& bluetoothService.device != null) {
						BlueToothDeviceBean b1 = new BlueToothDeviceBean();
						b1.device = bluetoothService.device;
						b1.isBonded = true;
						b1.isSelect = true;
						mBluetoothDeviceBeans.add(b1);
					}

					// 获取配对列表
					Set<BluetoothDevice> pairedDevices = mBluetoothAdapter
							.getBondedDevices();
					// Devices are matched by name, so a bonded device with the same name as the
					// connected one is skipped and not listed twice.
					for (BluetoothDevice bluetoothDevice : pairedDevices) {
						if (bluetoothDevice != null
								&& bluetoothDevice.getName() != null) {
							// 已连接的设备已在列表首位，跳过
							if (bluetoothService.isConnected()
									&& bluetoothService.device != null
									&& bluetoothDevice
											.getName()
											.equals(bluetoothService.device
													.getName())) {
								continue;
							}
							BlueToothDeviceBean b1 = new BlueToothDeviceBean();
							b1.device = bluetoothDevice;
							b1.isBonded = true;
							mBluetoothDeviceBeans.add(b1);
						}
					}
					// 添加已配对设备
					fullListView();
					isStop = false;
					if (timer != null) {
						timer.cancel();
					}
					// A cancelled Timer cannot take new tasks, so each search gets a fresh one.
					// The count is reset to 0 so the new search gets its full 15 ticks.
					timer = new Timer();
					newbtdevice = 0;
					timer.schedule(new OneTask(), 1000, 1000);
					progressBar.setVisibility(View.VISIBLE);

				} else {
					MessageUtil.showToast(this,
							getString(R.string.pos_bluetooth_open));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 蓝牙搜索、配对及刷卡器连接的广播接收器
	 */
	public class MyBroadcastReceiver extends BroadcastReceiver {
		/**
		 * Each registered action is handled in its own if-block; the device extra is read up front
		 * and is only used for ACTION_FOUND.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			BluetoothDevice device = intent
					.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
			if (BluetoothDevice.ACTION_FOUND.equals(action)) {
				synchronized (lock) {
					// Found devices are added only while a search runs, only if they have a name,
					// and only if no listed device has the same name.
					if (isStop) {
						return;
					}
					if (device == null || device.getName() == null) {
						return;
					}
					for (BlueToothDeviceBean blueToothDeviceBean : mBluetoothDeviceBeans) {
						if (blueToothDeviceBean.device.getName().equals(
								device.getName())) {
							return;
						}
					}
					// 将搜到的蓝牙设备添加到列表中
					BlueToothDeviceBean b1 = new BlueToothDeviceBean();
					b1.device = device;
					mBluetoothDeviceBeans.add(b1);
					fullListView();
				}
			}
			// 消息：当特定蓝牙设备的发现过程完结
			if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
				setProgressBarIndeterminateVisibility(false);
				newbtdevice = 15;
				progressBar.setVisibility(View.GONE);
				isStop = true;
			}

			if (action.equals("com.yogia.aplpay.link")) {
				// A link value of 0 sends the amount command; any other number is reported as a
				// connection failure.
				if (Integer.parseInt(intent.getStringExtra("link")) == 0) {
					callMiniPosCMD();
					isOnClick = false;
				} else {
					isOnClick = false;
					MessageUtil.dismissDialog();
					MessageUtil.showToast(ConnectDeviceActivity.this,
							getString(R.string.pos_bluetooth_connect_fail));
				}
			}
			if (action.equals("com.yogia.aplpay.connectlost")) {
				isOnClick = false;
				MessageUtil.dismissDialog();
				MessageUtil.showToast(ConnectDeviceActivity.this,
						getString(R.string.pos_bluetooth_connect_fail));
			}

			if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
				BluetoothDevice device1 = intent
						.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				// Bonding started by a tap ends here. BOND_BONDED connects the new device, and
				// BOND_NONE closes the dialog and allows taps again.
				switch (device1.getBondState()) {
				case BluetoothDevice.BOND_NONE:
					isOnClick = false;
					MessageUtil.dismissDialog();
					break;
				case BluetoothDevice.BOND_BONDING:
					break;
				case BluetoothDevice.BOND_BONDED:
					connectDevice(device1);
					MessageUtil.dismissDialog();
					break;
				}
			}
		}
	}

	/**
	 * Sends command 1 with the int from AppUtils.multiplyToInt(amount, 100.0), zero-padded to 12
	 * digits by %012d. For example, 1250 becomes "000000001250".
	 */
	private void callMiniPosCMD() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("AMOUNT", String.format("%012d", AppUtils.multiplyToInt(tsCardPayInfoBean.amount, 100.0)));
		callMiniPosCMD(1, map);
	}

	/**
	 * Shows the dialog only if none is up, then opens the device with the driver for payType.
	 * Results come back later through broadcasts or KposOpen callbacks.
	 */
	final void connectDevice(BluetoothDevice btdev) {
		if (!MessageUtil.isDialogShowing()) {
			MessageUtil.showDialog(this, false, false, null);
		}
		isOnClick = false;
		if (payType.equals("TSPOS")) {
			MiniPosDriverInterface.dopen(btdev, getApplicationContext());
		} else if (payType.equals("XGDPOS")) {
			kposOpen.initDevice(btdev);
		}
	}

	/**
	 * Creates the adapter on the first non-empty fill and afterwards only notifies it. It then
	 * sizes the ListView to one 50dp row plus 1px per device: if 50dp is 150px, three devices give
	 * 3 × 151 = 453px.
	 */
	private void fullListView() {
		synchronized (lock) {
			if (deviceList != null && (mBluetoothDeviceBeans.size() > 0 || blueToothDeviceAdapter != null)) {
				if (blueToothDeviceAdapter == null) {
					blueToothDeviceAdapter = new BlueToothDeviceAdapter(
							ConnectDeviceActivity.this);
					blueToothDeviceAdapter.setData(mBluetoothDeviceBeans);
					deviceList.setAdapter(blueToothDeviceAdapter);
				} else {
					blueToothDeviceAdapter.notifyDataSetChanged();
				}

				int deviceListHeight = mBluetoothDeviceBeans.size()
						* (AppUtils.dipToPx(this, 50.0F) + 1);
				LayoutParams params = deviceList.getLayoutParams();
				params.height = deviceListHeight;
			}
		}
	}

	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			try {
				// Ignores taps while an earlier tap is still being handled.
				if(isOnClick){
					return;
				}
				isOnClick = true;

					synchronized (lock) {
						// A search can clear the list between the tap and this check, so a
						// position outside the list only resets the tap state.
						if (position >= mBluetoothDeviceBeans.size()) {
							isOnClick = false;
							MessageUtil.dismissDialog();
							return;
						}
						// 取消搜索和停止搜索
						mBluetoothAdapter.cancelDiscovery();
						newbtdevice = 15;
						progressBar.setVisibility(View.GONE);
						isStop = true;
						BlueToothDeviceBean b1 = mBluetoothDeviceBeans
								.get(position);
						if (b1.isBonded) {
							connectDevice(mBluetoothDeviceBeans.get(position).device);
						} else {
							try {
								// createBond is called through reflection. Its outcome arrives as
								// ACTION_BOND_STATE_CHANGED in the receiver.
								Method createBondMethod = BluetoothDevice.class
										.getMethod("createBond");
								createBondMethod.invoke(b1.device);
							} catch (Exception e) {
								e.printStackTrace();
								MessageUtil.dismissDialog();
								isOnClick = false;
							}
						}
					}


			} catch (Exception e) {
				e.printStackTrace();
				isOnClick = false;
				MessageUtil.dismissDialog();
			}
		}
	};

	/**
	 * Runs on the Timer thread each second. It starts discovery when none is running and counts
	 * the tick. Once the count passes 15, it stops discovery, cancels itself and the timer, and
	 * hides the progress bar. Setting newbtdevice to 15 elsewhere makes the next tick end the
	 * search.
	 */
	public class OneTask extends TimerTask {

		@Override
		public void run() {
			try {
				if (mBluetoothAdapter.isDiscovering()) {
					Log.i("1234", "正在搜索");
				} else {
					Log.i("1234", "开始搜索");
					mBluetoothAdapter.startDiscovery();
				}
				// 超过15次（约15秒）则停止搜索
				newbtdevice++;
				if (newbtdevice > 15) {
					mBluetoothAdapter.cancelDiscovery();
					// 停止timer的发消息
					cancel();
					// 清除已取消的任务并停止timer
					timer.purge();
					timer.cancel();
					Log.i("1234", "搜索完毕");
					// The progress bar must be changed on the UI thread, not on the timer thread.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							progressBar.setVisibility(View.GONE);
						}
					});
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
