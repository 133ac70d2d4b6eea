/*
 * Connects to a fixed host and port with AndroidAsync, sends a stored request once connected, and
 * passes every incoming chunk to FBClientListener. setup must run first: it creates the
 * AsyncServer, and its connect callback stores asyncSocket, which setup2 and isConnect rely on.
 * Every connect, write, end or close failure is reported as onFailResponse(-1). The end and closed
 * callbacks share isPrompt, so a report from the end callback suppresses a later close report.
 */
package com.pellerex.sulian.net;

import com.koushikdutta.async.AsyncServer;
import com.koushikdutta.async.AsyncSocket;
import com.koushikdutta.async.ByteBufferList;
import com.koushikdutta.async.DataEmitter;
import com.koushikdutta.async.Util;
import com.koushikdutta.async.callback.CompletedCallback;
import com.koushikdutta.async.callback.ConnectCallback;
import com.koushikdutta.async.callback.DataCallback;

import java.net.InetSocketAddress;

public class FBSocketClient {
	private FBClientListener listener;
	private String host;
	private int port;
	private AsyncServer mSocket;
	private byte[] alByteBuffer;
	private AsyncSocket asyncSocket;
	
	private boolean isPrompt = false;//在提醒用户状态

	public FBSocketClient(String host, int port) {
		this.host = host;
		this.port = port;
	}

	public FBClientListener getListener() {
		return listener;
	}

	public void setListener(FBClientListener listener) {
		this.listener = listener;
	}

	public void setup(byte[] byteBuffer) {
		alByteBuffer = byteBuffer;
		// Cleared for each new connection so that its close can be reported again.
		isPrompt = false;
		mSocket = new AsyncServer();
		mSocket.connectSocket(new InetSocketAddress(host, port),
				new ConnectCallback() {

					@Override
					public void onConnectCompleted(Exception ex,
							AsyncSocket s) {
						// Stored before the error check, so the field holds whatever s the connect
						// returned, even on failure.
						asyncSocket = s;
						handleConnectCompleted(ex, s);
					}
				});
	}
	public void setup2(byte[] byteBuffer) {
		alByteBuffer = byteBuffer;
		writeData(asyncSocket, byteBuffer);
	}

	public boolean isConnect(){
		try {
			// Before any connect asyncSocket is null; the resulting exception is caught and
			// reported as false.
			return asyncSocket.isOpen();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	public void unSetup() {
		if (mSocket != null) {
			mSocket.stop();
			mSocket = null;
		}
	}

	private void handleConnectCompleted(Exception ex, final AsyncSocket socket) {
		if (ex != null) {
			if (listener != null)
				listener.onFailResponse(-1);
			return;
		}
		// note that this data has been read
		socket.setDataCallback(new DataCallback() {
			public void onDataAvailable(DataEmitter emitter, ByteBufferList list) {
				// Bytes go to the listener as received, with no splitting or joining by frame.
				byte[] allByteArray = list.getAllByteArray();
				if (listener != null) {
					listener.onSuccessedResponse(allByteArray);
				}
			}
		});
		socket.setEndCallback(new CompletedCallback() {
			
			@Override
			public void onCompleted(Exception ex) {
				try {
					if (listener != null) {
						// Set before notifying, so the closed callback does not send a second -1.
						isPrompt = true;
						listener.onFailResponse(-1);
					}
				} catch (Exception e) {
				}
			}
		});
		socket.setClosedCallback(new CompletedCallback() {
			
			@Override
			public void onCompleted(Exception ex) {
				if (listener != null && !isPrompt) {
					listener.onFailResponse(-1);
				}
			}
		});
		// The request is written only after all three callbacks are in place.
		writeData(socket, alByteBuffer);
	}

	public void writeData(AsyncSocket socket, byte[] byteBuffer) {
		Util.writeAll(socket, byteBuffer, new CompletedCallback() {
			@Override
			public void onCompleted(Exception ex) {
				// True only for a non-null ex, so a successful write reports nothing.
				if (ex instanceof Exception) {
					if (listener != null)
						listener.onFailResponse(-1);
				}
			}
		});
	}

	public interface FBClientListener {

		/**
		 * 成功返回的数据，对于byte[]
		 * 
		 * @param data
		 */
		void onSuccessedResponse(byte[] data);

		/**
		 * -1 连接或通信失败
		 * 
		 * @param errorCode
		 */
		void onFailResponse(int errorCode);

	}

}
