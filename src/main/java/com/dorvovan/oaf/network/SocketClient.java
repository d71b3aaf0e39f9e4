/*
 * Keeps one TCP connection to a configured host and port, sends raw byte requests and reads
 * replies that start with a two-byte length. connect() sets state to 1 and starts a ConnectTask
 * thread that opens the socket and sets state to 2, or to 3 after repeated failures. sendRequest
 * and receiveResponse run on the caller's thread and share the socket, the stream fields and the
 * retry counters with it. A failed send goes through retryRequest, which reconnects, waits on
 * state and resends the saved requestData.
 */
package com.dorvovan.oaf.network;

import android.util.Log;

import com.dorvovan.oaf.network.NetworkResult.ResultCode;
import com.dorvovan.oaf.network.utils.NetLog;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;

@SuppressWarnings("all")
public class SocketClient {
	private static final String LOG_TAG = SocketClient.class.getSimpleName();
	private String serverHost ="172.23.1.69";
	private int serverPort = 8000;

	/**
	 * Milliseconds, passed to Socket.connect; a setter change applies only to sockets opened
	 * later.
	 */
	private int connectTimeout = 10 * 1000;
	/**
	 * Milliseconds, set as SO_TIMEOUT on each new socket, so it bounds every blocking read in
	 * receiveResponse.
	 */
	private int readTimeout = 60 * 1000;
	private NetworkResult lastResult;
	private byte[] requestData;

	private final Object lock = new Object();

	Socket socket = null;
	private DataOutputStream outputStream = null;
	private InputStream inputStream = null;

	/**
	 * Volatile so the busy-wait in retryRequest sees values written by the ConnectTask thread.
	 */
	public volatile int state = 0;// 状态，0-idle 1 -connecting 2 -ok, 3 -failed

	private int connectAttempts;//已经尝试连接服务器的次数
	/**
	 * Counts reconnects for the current request; retryRequest stops at 3.
	 */
	private int retryCount = 0;
	/**
	 * True while retryRequest resends, so the nested sendRequest keeps retryCount instead of
	 * zeroing it.
	 */
	private boolean inRetry = false;

	// 初始化配置服务器地址
	public void setServer(String host , int port) {
		this.serverHost = host;
		this.serverPort =port;
	}
	// 初始化连接超时时间
	public void setConnectTimeout(int connectTimeout) {
		this.connectTimeout = connectTimeout;
	}
	// 初始化读取超时时间
	public void setReadTimeout(int readTimeout) {
		this.readTimeout = readTimeout;
	}
	// socket是否连接处于关闭状态
	public boolean isConnectionClosed() {
		// The null check comes first so the later calls never touch a missing socket; the peer
		// probe runs last because it writes to the socket.
		return socket == null || !socket.isConnected() || socket.isClosed() || isPeerClosed();
	}
	// 服务器是否断开连接
	private boolean isPeerClosed() {
		try {
			// Sends one byte of TCP urgent data as a probe; any exception is read as the peer
			// having closed.
			this.socket.sendUrgentData(0);
		} catch (Exception e) {
			NetLog.log(LOG_TAG, "服务器已断开");
			return true;
		}
		return false;
	}

	// 开启连接任务
	public void connect() {
		// State is set before the thread starts so a caller polling state never sees a stale 2 or
		// 3.
		this.setState(1);
		new Thread (new ConnectTask()).start();
	}
	// 设置状态
	synchronized final void setState(int newState) {
		this.state = newState;
	}

	/**
	 * 发送数据
	 * @param data 要传输的数据
	 */
	// 发送请求
	public NetworkResult sendRequest(byte[] data) {
		// Kept so retryRequest can resend the same bytes after reconnecting.
		requestData = data;
		if (!inRetry) retryCount = 0;
		NetworkResult result;
		if (!isConnectionClosed()) {
			try {
				// Writes are serialized on lock so two callers' requests don't interleave on the
				// stream.
				synchronized (lock) {
					outputStream = new DataOutputStream(socket.getOutputStream());
					outputStream.write(data);
					outputStream.flush();
					result  = new NetworkResult(ResultCode.SUCCESS_SEND);
				}
			} catch (SocketTimeoutException e) {
				e.printStackTrace();
				NetLog.log(LOG_TAG, "socket recv error :" + e);
				closeSocket();
				setState(3);
				result = new NetworkResult(ResultCode.ERROR_NETWORK_SEND_TIMEOUT);
				// The caller gets the retry's outcome, not the timeout code.
				result = retryRequest();
			} catch (IOException e) {
				e.printStackTrace();
				NetLog.log(LOG_TAG, "socket write error :" + e);
				closeSocket();
				result = new NetworkResult(ResultCode.ERROR_NETWORK_UNKNOW);
				setState(3);
				result = retryRequest();
			}
		}else{
			result = retryRequest();
		}
		return result;
	}
	// 发送数据失败后，自动重新连接发送数据
	private NetworkResult retryRequest() {
		NetworkResult result = new NetworkResult( ResultCode.ERROR_NETWORK_UNKNOW);

		// After three reconnects for this request, returns ERROR_NETWORK_UNKNOW without trying
		// again.
		if (retryCount >= 3) {
			return result;
		}
		retryCount += 1;
		connect();// 重连
		// Spins without sleeping while the ConnectTask is still at 1; 2 resends, 3 gives up.
		while (state != 0) {
			switch (state) {
				case 2:
					inRetry = true;
					result = sendRequest(requestData);
					inRetry = false;
					// 发送失败时重试，超过3次不继续传了
					do {
						if (ResultCode.SUCCESS_SEND == result.getResultCode()) {
							break;
						}
						closeSocket();
						result = retryRequest();
					} while (retryCount < 3);
					break;
				case 3:
					result = new NetworkResult( ResultCode.ERROR_NETWORK_UNKNOW);
					break;
				default:
					continue;
			}
			break;
		}
		return result;
	}

	/**
	 * 接收数据
	 */
	public NetworkResult receiveResponse(){

		retryCount = 0;
		lastResult = new NetworkResult( ResultCode.ERROR_NETWORK_UNKNOW);

		if (!isConnectionClosed()) {
			// 长度(收到的字节数)
			int totalSize = 0;

			// 字节输出流
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			// 数据缓冲空间
			byte[] buffer = new byte[2048];
			// 实际受到的数据长度
			int len;
			boolean flag = true;

			int dataLength = 0;

			try {
				while (true) {
					//接受数据
					inputStream = socket.getInputStream();
					len = inputStream.read(buffer);
					// 如果len小于0说明读完了数据
					if (len < 0) {
						NetLog.log(LOG_TAG, "read 1");
						break;
					}
					NetLog.log(LOG_TAG, "read 11");
					// 如果第一次读，获取需要读取的数据总数
					if (flag && len > 0) {
						// Big-endian length from the first two bytes, e.g. 0x01 and 0x2C give
						// 1*256+44 = 300.
						dataLength = (buffer[0] & 0xFF) * 256 + (buffer[1] & 0xFF);
						NetLog.log(LOG_TAG, "  read 2= " + buffer[0] + "  read 2= " + buffer[1] + "  read 3= " + dataLength);
						flag = false;
					}

					//读取到数据
					if (len > 0) {
						NetLog.log(LOG_TAG, "  len =  " + len);
						// 向输出流中写入数据
						bos.write(buffer, 0, len);
						// 增加已读数量
						totalSize += len;

						//如果读取完所有数据
						if (totalSize >= dataLength) {
							byte[] readHeader = bos.toByteArray();
							lastResult = new NetworkResult( ResultCode.SUCCESS_READ, readHeader);
							NetLog.log(LOG_TAG, "recv succ");
							break;
						}
					}
				}
			} catch (SocketTimeoutException e) {
				e.printStackTrace();
				NetLog.log(LOG_TAG, "socket recv error :" + e);
				closeSocket();
				lastResult = new NetworkResult( ResultCode.ERROR_NETWORK_RECV_TIMEOUT);
				setState(3);
			} catch (IOException e) {
				NetLog.log(LOG_TAG, "socket recv error :" + e);
				e.printStackTrace();
				closeSocket();
				lastResult = new NetworkResult( ResultCode.ERROR_NETWORK_UNKNOW);
				setState(3);
			}

		}
		return lastResult;
	}
	// 关闭连接
	public void closeSocket() {
		// Closing runs on its own thread, so the socket may still be open when this returns.
		new Thread(new SocketCloseTask(this)).start();
	}
	// 连接内部封装类
	class ConnectTask implements Runnable {

		private ConnectTask() {
		}

		@Override
		public void run() {
			connectAttempts = 0;

			// With no network reported, the old socket is dropped so a fresh one is made below.
			if(!ConnectionHelper.isConnected()) socket = null;
			if (socket != null && socket.isConnected() && !socket.isClosed() && !isPeerClosed()) {
				setState(2);
				return;
			}

			InetSocketAddress sockAddr = new InetSocketAddress(serverHost,serverPort);

			// Up to four tries: after the fourth failure connectAttempts is 4, which exceeds 3, so
			// state becomes 3.
			while (2 != state) {
				try {
					connectAttempts++;
					socket = new Socket();
					socket.setSoTimeout(readTimeout);
					socket.setTcpNoDelay(true);
					// TCP_NODELAY sends small requests at once; linger makes close wait up to 60
					// seconds for unsent data.
					socket.setSoLinger(true,60);
					socket.connect(sockAddr, connectTimeout);
					setState(2);
				} catch (IOException e) {
					Log.d("error","socket connect error :" + e);
					closeSocket();

					if (connectAttempts > 3) {
						setState(3);
						return;
					}
			    }
			}

		}
	}
}
