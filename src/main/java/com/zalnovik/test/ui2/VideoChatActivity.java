/*
 * Shows a local camera preview and streams its encoded frames to a remote device over a
 * GlnkChannel. The record button starts or stops the camera through LtCameraOpt. Channel callbacks
 * run in MySettingDataSource and hand events to the main-thread handler as Message codes. Once
 * authorization succeeds, the handler sends an open-talk JSON request and starts two
 * self-repeating loops: code 1001 sends keepalives and code 1000 sends camera data. stop()
 * releases the channel and cancels both loops. UdpSendTask is a separate queue-and-send thread for
 * UDP datagrams.
 */
package com.zalnovik.test.ui2;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.zalletor.rf.wifigsmctlactivitys.R;
import com.utils.LtCameraOpt;
import com.utils.LtCameraOptCallBack;

import glnk.client.DataSourceListener2;
import glnk.client.GlnkChannel;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

public class VideoChatActivity extends Activity implements View.OnClickListener{

	private static final String TAG = "VideoChatActivity";
	private InetAddress address;
	ImageButton record;
	ImageView change;
	SurfaceView sView;
	SurfaceView mView;
	private LtCameraOpt mLtCameraOpt;
	private DatagramSocket socket;

	/**
	 * The same size is used for both surfaces' fixed size and for camera initialisation, so the
	 * preview surface matches the capture size.
	 */
	int width = 1280;
	int height = 720;

	/**
	 * These callbacks only log lengths. The data sent to the device is polled with getdata() in
	 * handler case 1000, not taken from here.
	 */
	LtCameraOptCallBack mLtCameraOptCallBack = new LtCameraOptCallBack() {
		
		@Override
		public void onCameraYuvNv21CallBack(byte[] data) {
			Log.e(TAG, "yuv_nv21 len = " + data.length);
		}
		
		@Override
		public void onCameraH264CallBack(byte[] data, int frameType) {
			Log.e(TAG, "h264 len = " + data.length);
		}
	};
	
	
	private UdpSendTask netSendTask;
	int iii = 0;
	
	/**
	 * This flag makes the open request and the loops start only on the first successful
	 * authorization; later auth callbacks with arg1 == 1 do nothing.
	 */
	private boolean bIsAuth = false;
	
	/**
	 * The no-argument Handler binds to the looper of the thread that builds it, which is the main
	 * thread for activity fields, so channel callbacks reach the UI through it.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			switch (msg.what) {
			
			// json response
			case 30: {
				byte[] d = msg.getData().getByteArray("data");
				Log.e(TAG, "jsong = " + new String(d));
				break;
			}
			
			// authorized
			case 18:
				Toast.makeText(VideoChatActivity.this, "onauth = " + msg.arg1, 0).show();
				Log.e(TAG, "onauth = " + msg.arg1);
				// Only a result of 1 with a live channel counts as authorized; any other arg1 is
				// just shown and logged.
				if (msg.arg1 == 1 && settingChannel != null) {
					if (!bIsAuth) {
						bIsAuth = true;
						sendOpenVideoReq();
						handler.removeMessages(1000);
						// Keepalives start after 1 s and streaming after 2 s, so the open request
						// sent just above has time to take effect first.
						handler.sendEmptyMessageDelayed(1000, 2000);
						handler.sendEmptyMessageDelayed(1001, 1000);
					}
				}
				break;
			
			// disconnected
			case 20:
				Toast.makeText(VideoChatActivity.this, "ondisconnected = " + msg.arg1, 0).show();
				Log.e(TAG, "ondisconnected = " + msg.arg1);
				break;
				
			case 1001:
				if (settingChannel != null) {
					settingChannel.keepliveReq();
					Log.e(TAG, "keepliveReq ");
				}
				// Each 1001 message posts the next one 100 ms later, giving about ten keepalives a
				// second until stop() removes the pending message.
				sendEmptyMessageDelayed(1001, 100);
				break;
				
			case 1000:
				/*启动推流*/
				ByteBuffer bb = mLtCameraOpt.getdata();
				if (settingChannel != null && bb != null) {
					// The whole backing array is sent with capacity as its length, so the buffer's
					// content is expected to fill it.
					int ret = settingChannel.sendTalkOfVideoData(0, bb.array(), bb.capacity());
					Log.e(TAG, "sendTalkOfVideoData ret = " + ret);
				}
				Log.e(TAG, "sendTalkOfVideoData........... ");
				
				sendEmptyMessageDelayed(1000, 100);
				break;

			default:
				break;
			}
		};
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_video_chat);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	
		
		record = (ImageButton) this.findViewById(R.id.record);
		change = (ImageView) this.findViewById(R.id.change);
		
		change.setEnabled(false);
		change.setBackground(getResources().getDrawable(
				R.drawable.ic_launcher));
		
		record.setOnClickListener(this);
		change.setOnClickListener(this);

		sView = (SurfaceView) this.findViewById(R.id.sView);
		sView.getHolder().setFixedSize(width, height);
		sView.getHolder().setKeepScreenOn(true);
		
		mView = (SurfaceView) this.findViewById(R.id.mView);
		mView.getHolder().setFixedSize(width, height);
		
		mLtCameraOpt = new LtCameraOpt();
		mLtCameraOpt.setLtCameraOptCallBack(mLtCameraOptCallBack);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.record:
			// The button toggles on the camera's running state rather than keeping a flag of its
			// own.
			if (!mLtCameraOpt.getIsRunning()) {
				initCameara1(mView.getHolder(), width, height);
				Toast.makeText(VideoChatActivity.this, "开始录制", 0).show();
			} else {
				mLtCameraOpt.destroyCamera();
				Toast.makeText(VideoChatActivity.this, "停止录制", 0).show();
			}
				
			break;
		}

	}

	/**
	 * Return codes: negative means no camera, zero means initialisation failed (for example, no
	 * permission), and positive means success, which enables the change view and swaps its image.
	 */
	private void initCameara1(SurfaceHolder holder, int width, int height) {
		int r = mLtCameraOpt.initCameara(holder, width, height);
		if (r < 0)
			Toast.makeText(VideoChatActivity.this, "找不到摄像头", 0).show();
		else if (r == 0) {
			Toast.makeText(VideoChatActivity.this, "摄像头初始化异常,请检查是否给予权限", 0)
					.show();
		} else {
			change.setEnabled(true);
			change.setBackground(getResources().getDrawable(
					R.drawable.av_test_logo));
			Toast.makeText(VideoChatActivity.this, "摄像头打开成功", 0).show();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The camera is released before the channel, so no further frames are fetched for sending.
		mLtCameraOpt.destroyCamera();
		stop();
	}

	// Request is a little-endian length prefix followed by the JSON body
	public void sendOpenVideoReq() {
		String json = "{\"id\":6,\"name\":\"Talk\",\"mode\":\"get\",\"param\":{\"action\":1,\"aac\":\"YES\",\"G711A\":\"YES\",\"G711U\":\"YES\",\"h264\":\"YES\",\"h265\":\"YES\"}}";
		// The buffer is 127 bytes: a 4-byte length prefix plus 123 body bytes. getBytes() uses the
		// platform default charset, and put() throws BufferOverflowException if the encoded body
		// exceeds the 123 bytes left.
		int nlen = 123;
		ByteBuffer bb = ByteBuffer.allocate(127);
		bb.order(ByteOrder.LITTLE_ENDIAN);
		bb.putInt(nlen);
		bb.put(json.getBytes());
		Log.e(TAG, "sendOpenVideoReq nlen = " + nlen);
		// The full array is sent, so any unused tail stays as zero bytes.
		settingChannel.sendData(14855, bb.array());
		handler.sendEmptyMessageDelayed(1000, 2000);
	}

	public void sendCloseVideoReq() {
		String json = "{\"id\":6,\"name\":\"Talk\",\"mode\":\"get\",\"param\":{\"action\":2}}";
		// Same layout as the open request: 61 bytes = 4-byte prefix + 57 body bytes.
		ByteBuffer bb = ByteBuffer.allocate(61);
		bb.order(ByteOrder.LITTLE_ENDIAN);
		bb.putInt(57);
		bb.put(json.getBytes());
		settingChannel.sendData(14855, bb.array());
	}

	/**
	 * 与设备建立通讯，进而发起观看 处理设备通讯的json
	 */
	private GlnkChannel settingChannel = null;
	private MySettingDataSource settingSource = null;

	private void connectTo(String did, String user, String pwd) {
		// Releasing any previous channel first keeps at most one channel and one set of loops
		// alive.
		this.stop();
		Log.e(TAG, "connect: " + did);
		settingSource = new MySettingDataSource();
		settingChannel = new GlnkChannel(settingSource);
		settingChannel.setMetaData(did, user, pwd, 0, 0, 2);
		settingChannel.start();
	}

	/**
	 * This does nothing to the channel when none exists, but it always cancels pending stream
	 * (1000) and keepalive (1001) messages.
	 */
	private void stop() {
		if (settingChannel != null) {
			settingChannel.stop();
			settingChannel.release();
			settingChannel = null;
		}
		handler.removeMessages(1000);
		handler.removeMessages(1001);
	}

	/**
	 * Callbacks arrive on the channel's thread. Only onDisconnected (20), onAuthorized (18) and
	 * onJsonDataRsp (30) post their message to the handler.
	 */
	class MySettingDataSource extends DataSourceListener2 {

		@Override
		public void onConnected(int arg0, String arg1, int arg2) {
			Message msg = new Message();
			Bundle b = new Bundle();
			b.putInt("mode", arg0);
			b.putString("ip", arg1);
			b.putInt("port", arg2);
			msg.setData(b);
			msg.what = 17;
		}

		@Override
		public void onConnecting() {

		}

		@Override
		public void onReConnecting() {

		}

		@Override
		public void onDataRate(int arg0) {

		}

		@Override
		public void onModeChanged(int arg0, String arg1, int arg2) {
			Message msg = new Message();
			Bundle b = new Bundle();
			b.putInt("mode", arg0);
			b.putString("ip", arg1);
			b.putInt("port", arg2);
			msg.setData(b);
			msg.what = 21;
		}

		@Override
		public void onPermision(int arg0) {

		}

		@Override
		public void onDisconnected(int arg0) {
			Message msg = new Message();
			msg.arg1 = arg0;
			msg.what = 20;
			handler.sendMessage(msg);
		}

		@Override
		public void onAVStreamFormat(byte[] arg0) {
			super.onAVStreamFormat(arg0);
		}

		@Override
		public void onAuthorized(int arg0) {
			Message msg = new Message();
			msg.arg1 = arg0;
			msg.what = 18;
			handler.sendMessage(msg);
		}

		@Override
		public void onIOCtrlByManu(byte[] arg0) {
			Bundle b = new Bundle();
			b.putByteArray("data", arg0);

			Message msg = new Message();
			msg.setData(b);
			msg.what = 24;
		}

		@Override
		public void onIOCtrl(int arg0, byte[] arg1) {
			super.onIOCtrl(arg0, arg1);
			Bundle b = new Bundle();
			b.putByteArray("data", arg1);
			b.putInt("type", arg0);
			Message msg = new Message();
			msg.setData(b);
			msg.what = 23;
		}

		@Override
		public void onJsonDataRsp(byte[] arg0) {
			super.onJsonDataRsp(arg0);
			Bundle b = new Bundle();
			b.putByteArray("data", arg0);
			Message msg = new Message();
			msg.setData(b);
			msg.what = 30;
			handler.sendMessage(msg);
		}
		
		@Override
		public void onTalkingResp(int arg0, int arg1, int arg2, int arg3,
				int arg4) {
			super.onTalkingResp(arg0, arg1, arg2, arg3, arg4);
		}
	}

	/**
	 * init() must run before pushBuf() or run(), because it creates the socket, resolves the
	 * target host and allocates the queue. Packets go to port 5000.
	 */
	class UdpSendTask extends Thread {

		private ArrayList<ByteBuffer> mList;

		public void init() {
			try {
				socket = new DatagramSocket();
				address = InetAddress.getByName("192.168.10.84");
			} catch (SocketException e) {
				e.printStackTrace();
			} catch (UnknownHostException e) {
				e.printStackTrace();
			}

			mList = new ArrayList<ByteBuffer>();
		}

		public void pushBuf(byte[] buf, int len) {

			// The first len bytes are copied into a buffer of exactly len bytes, so later reuse of
			// the caller's array does not change queued data; a len larger than buf.length throws.
			final ByteBuffer bb = ByteBuffer.allocate(len);
			bb.put(buf, 0, len);
			mList.add(bb);
		}

		@Override
		public void run() {
			Log.d(TAG, "fall in udp send thread");
			while (true) {
				// When the queue is empty, the thread sleeps 100 ms per pass instead of spinning.
				if (mList.size() <= 0) {
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				while (mList.size() > 0) {
					ByteBuffer bb = mList.get(0);
					try {
						Log.d(TAG, "send udp packet len:" + bb.capacity());
						// Capacity equals the byte count copied in pushBuf, so each datagram
						// carries exactly the pushed bytes.
						DatagramPacket packet = new DatagramPacket(bb.array(),
								bb.capacity(), address, 5000);
						socket.send(packet);

					} catch (Throwable e) {
						e.printStackTrace();
					}
					// The head is removed even when send throws, so a failing packet is dropped
					// instead of being retried forever.
					mList.remove(0);
				}

			}

		}
	}
}
