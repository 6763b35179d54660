/*
 * Plays a remote device's live stream and keeps a second connection to the same device, over which
 * video from the phone's own camera is sent. Both GlnkPlayer instances use the device row loaded
 * from the database. `player` renders into mVideoView and serves snapshot, recording, listen,
 * talk, PTZ and stream-mode controls. `player2` keeps its connection alive, rebuilds it after a
 * disconnect, and exchanges JSON requests that start or stop the local camera encoder. Callbacks
 * from both data sources become Messages on `handler` and `mHandler2`, and the play methods do
 * nothing until onCreate has loaded `dev`.
 */
package com.zalnovik.test.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenratro.db.DBService;
import com.langtao.ltcodec.CameraEncoderH264Callback;
import com.langtao.ltcodec.LTCameraCodec;
import com.zalletor.rf.wifigsmctlactivitys.R;
import com.utils.Encrypt;
import com.utils._TLV_V_VideoModeRequest;

import glnk.client.GlnkChannel;
import glnk.client.GlnkClient;
import glnk.media.AView;
import glnk.media.AViewRenderer;
import glnk.media.GlnkDataSource;
import glnk.media.GlnkDataSourceListener;
import glnk.media.GlnkPlayer;
import glnk.media.VideoRenderer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class GlnkPlayActivity2 extends Activity implements View.OnTouchListener, View.OnLongClickListener, View.OnClickListener {
	/**
	 * Row of tb_device for the _id passed in the intent; the keys read are _gid, _username and
	 * _passwd. It stays null when no usable _id was given, and then neither player is started.
	 */
	private HashMap<String, Object> dev = null;
	
	/**
	 * First player, created by play() and released by stop1(). Null means nothing is playing, and
	 * most controls check for null before using it.
	 */
	private GlnkPlayer player = null;
	private VideoRenderer renderer;
	private int screenWidth;
	private int screenHeight;
	/**
	 * Video window bounds in pixels. Left and top are always 0, so right and bottom act as width
	 * and height; initMatrix reads them to fit each frame.
	 */
	private Rect rect = new Rect();
	private RelativeLayout videowindow = null;
	private AView mVideoView = null;
	/**
	 * Render target for player2; it is never added to the layout.
	 */
	private AView mVideoView2 = null;
	
	private GlnkPlayer player2 = null;
	private VideoRenderer renderer2;

	/**
	 * Holds every status line shown in infoView. Each event appends a line and sets the whole
	 * buffer on the view again, so the view shows the full log.
	 */
	private StringBuffer infoBuffer = new StringBuffer();
	private TextView infoView = null;
	private TextView rateView = null;
	private TextView timeTv = null;
	private CheckBox checkBox30;
	private CheckBox checkBox31;
	private CheckBox recordCb;
	private RelativeLayout relativelayout3;
	private Button button000;
	private Button button34;
	/**
	 * Zero-length array used only as a monitor for the blocks that use or stop `player` from
	 * click, check and timeout handlers.
	 */
	private byte[] lock = new byte[0];
	private CheckBox org_video_cb;
	private CheckBox hd_video_cb;

	/**
	 * Values sent as the mode field of the stream-mode request; nCurVideoMode toggles between
	 * these two.
	 */
	public static int OWSP_VIEWMODE_SD = 6;//标清
	public static int OWSP_VIEWMODE_HD = 7; //高清

	private final String TAG = "GlnkPlayActivity2";
	/**
	 * Mode the device is taken to be in. onCreate sets it from the configured stream type, and
	 * each change of hd_video_cb flips it before the request is sent.
	 */
	private int nCurVideoMode = OWSP_VIEWMODE_SD;

	private Button appVideoBtn = null;
	private SurfaceView mSurfaceView = null;

	/**
	 * request id
	 */
	public static final int TLV_T_VIDEOMODE_REQ = 431;

	/**
	 * Set in onDestroy so that a reconnect still queued on mHandler2 does not build player2 again
	 * after the activity is gone.
	 */
	private boolean bIsExist = false;

	/**
	 * Timestamp format for log lines, for example 13:05:07.250.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss.SSS", Locale.CHINESE);
	private static final int VIDEO_PLAY = 2;
	private static final int VIDEO_GETCUR_TIME = 3;
	private static final int TALK_OPEN_TIMEOUT = 14;
	private static final int LAYOUT_INIT = 1;
	/**
	 * Divisor for the video window height: 1 in landscape and 2 in portrait, set by changeLayout.
	 */
	int h = 1;
	/**
	 * Bound to the thread that builds the activity, and handles the first player's events. The
	 * listener posts here so that views are touched only from that thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Posted rather than called directly, so the window is sized only after onCreate has
			// found videowindow.
			case LAYOUT_INIT:
				initVideoWindowLayout();
				break;
			// Both connections start together; each play method returns at once if its player
			// already exists or no device was loaded.
			case VIDEO_PLAY:
				play();
				play2();
				break;
			// Repeats every 500 ms after a successful authorization. It ends when stop1 removes
			// the message or when the player is null.
			case VIDEO_GETCUR_TIME:
				if (player == null) { return; }
				player.getCurrentPosition();
				sendEmptyMessageDelayed(VIDEO_GETCUR_TIME, 500);
				break;
			// Posted 8 s after startTalking returned 0. Reaching this case means no talk response
			// arrived, so the talk box is unchecked and made clickable again, and talking is
			// stopped.
			case TALK_OPEN_TIMEOUT:
				checkBox31.setChecked(false);
				checkBox31.setClickable(true);
				button34.setEnabled(false);
				synchronized (lock) {
					if (player != null)
						((GlnkDataSource) player.getDataSource()).stopTalking();
				}
				Toast.makeText(getBaseContext(), "开启对讲超时", Toast.LENGTH_SHORT).show();
				break;
			// Result of a talk request. 1 means success, which enables the push-to-talk button and
			// unmutes the microphone. Either way the pending timeout is cancelled.
			case TALK_OPENED:
				int talkResult = msg.arg1;
				if (talkResult == 1) {
					Toast.makeText(GlnkPlayActivity2.this, "对讲打开成功  " + talkResult, Toast.LENGTH_LONG).show();
					checkBox31.setClickable(true);
					button34.setEnabled(true);
					player.setMicrophoneMute(false);//设置麦克风快速打开
				} else {
					checkBox31.setChecked(false);
					checkBox31.setClickable(true);
					Toast.makeText(GlnkPlayActivity2.this, "对讲失败,错误码:  " + talkResult, Toast.LENGTH_LONG).show();
				}
				removeMessages(TALK_OPEN_TIMEOUT);
				break;
			// The new frame size refits the renderer's matrix to the current window through
			// initMatrix.
			case 15: { // video size changed
				int width = msg.arg1;
				int height = msg.arg2;
				initMatrix(((AViewRenderer) renderer).getMatrix(), width, height);
				infoBuffer.append(String.format("\n[%s]onDisplay: %dx%d", dateFormat.format(new Date()), width, height));
				infoView.setText(infoBuffer.toString());
				break;
			}
			case 16: { // connecting
				infoBuffer.append(String.format("\n[%s]onConnecting", dateFormat.format(new Date())));
				infoView.setText(infoBuffer.toString());
				break;
			}
			case 17: { // connected
				int mode = msg.getData().getInt("mode");
				String ip = msg.getData().getString("ip");
				int port = msg.getData().getInt("port");
				// A port of 0 is shown as a plain state string carried in ip, not as a connection
				// address.
				if (port==0) {
					infoBuffer.append(String.format("\nonState: %s", ip));
					infoView.setText(infoBuffer.toString());
				} else{
					infoBuffer.append(String.format("\n[%s]onConnected\nmode: %d, ip: %s, port: %d", dateFormat.format(new Date()),mode, ip, port));
					infoView.setText(infoBuffer.toString());
				}
				break;
			}
			case 18: { // authorized
				int result = msg.arg1;
				// Known codes are logged with their text and number. Unknown ones, where the
				// lookup returns null, are logged with the number alone.
				String err = ErrorCodeToStr.getAuthErrStrByErrcode(result);
				if (err != null) {
					infoBuffer.append(String.format("\n[%s]onAuthorized\nresult: %s [%d]", dateFormat.format(new Date()),err, result));
				} else {
					infoBuffer.append(String.format("\n[%s]onAuthorized\nresult: %d", dateFormat.format(new Date()),result));
				}
				infoView.setText(infoBuffer.toString());
				// Only a result of 1 starts the 500 ms position polling.
				if (result == 1)
					sendEmptyMessageDelayed(VIDEO_GETCUR_TIME, 500);
				break;
			}
			case 20: { // disconnected
				int result = msg.arg1;
				// Same text-or-number choice as for authorization, using the connection error
				// table.
				String err = ErrorCodeToStr.getConnErrStrByErrcode(result);
				if (err != null) {
					infoBuffer.append(String.format("\n[%s]onDisconnected\nresult:%s [%d]", dateFormat.format(new Date()), err, result));
				} else {
					infoBuffer.append(String.format("\n[%s]onDisconnected\nresult: %d", dateFormat.format(new Date()), result));
				}
				infoView.setText(infoBuffer.toString());
				break;
			}
			case 19: { // data rate
				int rate = msg.arg1;
				// Rates above 1024 are shown in whole KB/s by integer division. For example, 5000
				// gives 4KB/s, while exactly 1024 gives 1024B/s.
				if (rate > 1024) {
					rateView.setText(rate / 1024 + "KB/s");
				} else {
					rateView.setText(rate + "B/s");
				}
				break;
			}
			case 21: { // mode changed
				int mode = msg.getData().getInt("mode");
				String ip = msg.getData().getString("ip");
				int port = msg.getData().getInt("port");
				infoBuffer.append(String.format("\n[%s]onModeChanged\nmode: %d, ip: %s, port: %d", dateFormat.format(new Date()), mode, ip, port));
				infoView.setText(infoBuffer.toString());
				break;
			}
			case 22: { // reconnecting
				infoBuffer.append(String.format("\n[%s]onReConnecting", dateFormat.format(new Date())));
				infoView.setText(infoBuffer.toString());
				break;
			}
			case 23: { // io control
				int type = msg.getData().getInt("type");
				byte[] data = msg.getData().getByteArray("data");
				break;
			}
			case 24: { // io control by manufacturer
				byte[] data = msg.getData().getByteArray("data");
				break;
			}
			}
		}
	};

	/**
	 * Forwards size changes of the first renderer as message 15, with the width in arg1 and the
	 * height in arg2.
	 */
	VideoRenderer.OnVideoSizeChangedListener mOnVideoSizeChangedListener1 = new VideoRenderer.OnVideoSizeChangedListener() {
		@Override
		public void onVideoSizeChanged(VideoRenderer renderer, int width, int height) {
			Message msg = new Message();
			msg.what = 15;
			msg.arg1 = width;
			msg.arg2 = height;
			handler.sendMessage(msg);
		}
	};

	/**
	 * Callbacks of the first data source. Each relayed callback packs its values into a Message
	 * for `handler` instead of touching views itself.
	 */
	GlnkDataSourceListener mGlnkDataSourceListener1 = new GlnkDataSourceListener() {

		@Override
		public void onConnecting() {
			handler.sendEmptyMessage(16);
		}

		@Override
		public void onConnected(int mode, String ip, int port) {
			Message msg = new Message();
			Bundle bundle = new Bundle();
			bundle.putInt("mode", mode);
			bundle.putString("ip", ip);
			bundle.putInt("port", port);
			msg.setData(bundle);
			msg.what = 17;
			handler.sendMessage(msg);
		}

		@Override
		public void onAuthorized(int result) {
			Message msg = new Message();
			msg.arg1 = result;
			msg.what = 18;
			handler.sendMessage(msg);
			Log.e(TAG, "onAuthorized = " + result);
		}

		@Override
		public void onDataRate(int rate) {
			Message msg = new Message();
			msg.arg1 = rate;
			msg.what = 19;
			handler.sendMessage(msg);
		}

		@Override
		public void onDisconnected(int errcode) {
			Message msg = new Message();
			msg.arg1 = errcode;
			msg.what = 20;
			handler.sendMessage(msg);
		}

		@Override
		public void onModeChanged(int mode, String ip, int port) {
			Message msg = new Message();
			Bundle bundle = new Bundle();
			bundle.putInt("mode", mode);
			bundle.putString("ip", ip);
			bundle.putInt("port", port);
			msg.setData(bundle);
			msg.what = 21;
			handler.sendMessage(msg);
		}

		@Override
		public void onReConnecting() {
			handler.sendEmptyMessage(22);
		}

		@Override
		public void onIOCtrl(int type, byte[] data) {
			Message msg = new Message();
			Bundle bundle = new Bundle();
			bundle.putInt("type", type);
			bundle.putByteArray("data", data);
			msg.setData(bundle);
			msg.what = 23;
			handler.sendMessage(msg);
		}

		@Override
		public void onIOCtrlByManu(byte[] msgBuffer) {
			Message msg = new Message();
			Bundle bundle = new Bundle();
			bundle.putByteArray("data", msgBuffer);
			msg.setData(bundle);
			msg.what = 24;
			handler.sendMessage(msg);
		}

		@Override
		public void onLocalFileEOF() {
		}

		// The talk result is relayed as TALK_OPENED, which also cancels the 8 s timeout.
		@Override
		public void onTalkingResp(int arg0) {
			Message msg = new Message();
			msg.arg1 = arg0;
			msg.what = TALK_OPENED;
			handler.sendMessage(msg);
		}

		@Override
		public void onRemoteFileResp(int iFileId, int errcode, int type) {
		}

		@Override
		public void onRemoteFileEOF() {
		}

		@Override
		public void onRemoteFileCtrlResp2(int cmd, int rslt) {
		}

		@Override
		public void onPermision(int arg0) {
			Log.e(TAG, "onPermision arg0 = " + arg0);
		}

		// Maps connection progress steps to text. A step with no text here, such as 12, leaves sz
		// empty and adds nothing to the log.
		@Override
		public void onOpenVideoProcess(int step) {

			String sz = "";
			switch (step) {
			case 1:
				sz = "启动 p2p udp";
				break;
			case 2:
				sz = "启动 p2p tcp";
				break;
			case 3:
				sz = "启动conn fwdsvr流程";
				break;
			case 4:
				sz = "开始连接goosvr获取fwdsvr地址";
				break;
			case 5:
				sz = "开始连接fwdsvr";
				break;
			case 6:
				sz = "未从lbs获取到 goosvr addr";
				break;
			case 7:
				sz = "已连接到goosvr,开始请求fwd地址";
				break;
			case 8:
				sz = "连接goosvr 失败";
				break;
			case 9:
				sz = "已连接到goosvr,等待数据返回失败，重新连接goosvr";
				break;
			case 10:
				sz = "断开fwd连接";
				break;
			case 11:
				sz = "fwd已连接，开始发送登录设备请求";
				break;
			case 13:
				sz = "请求fwd连接失败";
				break;

			default:
				break;
			}
			
			// sz still refers to the same empty literal exactly when no case matched, so this
			// reference check tells the two cases apart.
			if(sz != "") {
				infoBuffer.append(String.format("\n[%s]ProState: %s ", dateFormat.format(new Date()), sz));
				infoView.setText(infoBuffer.toString());
			}
				
		}

		@Override
		public void onGetFwdAddr(int iKeepAliveIntSec, String ipStr, int port) {
		}

		@Override
		public void onLocalFileOpenResp(int result, int fileId) {
		}

		@Override
		public void onLocalFilePlayingStamp(int stamp) {
		}

		@Override
		public void onEndOfFileCtrl(int result) {
		}

		@Override
		public void onVideoFrameRate(int framRate) {
		}

		@Override
		public void onAppVideoFrameRate(int appFramRate) {
		}

		@Override
		public void onJsonDataRsp(byte[] data) {
			Message msg = new Message();
			Bundle bundle = new Bundle();
			bundle.putByteArray("data", data);
			msg.setData(bundle);
			msg.what = 30;
			handler.sendMessage(msg);
		}

	};

	/**
	 * Handles the second connection's events and the camera encoder's frames. It drives
	 * keep-alive, reconnection and the open and close requests for the local video.
	 */
	public Handler mHandler2 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case TALK_OPENED:
				int talkResult = msg.arg1;
				if (talkResult == 1) {
					Toast.makeText(GlnkPlayActivity2.this, "对讲打开成功  " + talkResult, Toast.LENGTH_LONG).show();
					player2.setMicrophoneMute(false);//设置麦克风快速打开
				} else {
					Toast.makeText(GlnkPlayActivity2.this, "对讲失败,错误码:  " + talkResult, Toast.LENGTH_LONG).show();
				}
				removeMessages(TALK_OPEN_TIMEOUT);
				break;
			case 16: { // connecting
				Log.e(TAG, "00onconnecting .................");
				break;
			}
			case 17: { // connected
				Log.e(TAG, "0onconnected .................");
				break;
			}
			// An authorization of 1 starts the keep-alive loop. If the user had asked for local
			// video, it also sends the open request again on this new connection.
			case 18: { // authorized
				int result = msg.arg1;
				if (result == 1) {
					mHandler2.sendEmptyMessage(25);
					if (bIsStartVideo) {
						if (sendOpenVideoReq(player2) < 0)
							break;
						appVideoBtn.setText("stopVideo");
					}
				} else {
					Toast.makeText(GlnkPlayActivity2.this, "登录验证失败(请检查密码或者账号是否有错) " + result, Toast.LENGTH_SHORT).show();
				}
				break;
			}
			// Codes other than -2 and -20 tear player2 down and schedule a rebuild 1 s later.
			// Reconnection is done here because play2 turns off the channel's own reconnect.
			case 20: { // disconnected
				int errCode = msg.arg1;
				Log.e(TAG, "ondisconnected errcode = " + errCode);
				String err = ErrorCodeToStr.getConnErrStrByErrcode(errCode);
				if (err != null) {
					infoBuffer.append(String.format("\n[%s] 2 onDisconnected\nresult:%s [%d]",dateFormat.format(new Date()), err, errCode));
				} else {
					infoBuffer.append(String.format("\n[%s] 2 onDisconnected\nresult: %d",dateFormat.format(new Date()), errCode));
				}
				infoView.setText(infoBuffer.toString());
				
				if(errCode != -2 && errCode != -20)
				{
					stop2();
					mHandler2.sendEmptyMessageDelayed(RECONNECT_LONGCONN, 1000);
					Log.e(TAG, "VIDEO_ONDISCONN errcode = " + errCode);
				}
				break;
			}
			case 19: { // data rate
				int rate = msg.arg1;
				String rateStr = null;
				if (rate > 1024) {
					rateStr = rate / 1024 + "KB/s";
				} else {
					rateStr = rate + "B/s";
				}
				Log.e(TAG, "onDataRate = " + rateStr);
				break;
			}
			case 21: { // mode changed
				Bundle extras = msg.getData();
				int mode = extras.getInt("mode");
				String ip = extras.getString("ip");
				int port = extras.getInt("port");
				infoBuffer.append(String.format("\n[%s]onModeChanged\nmode: %d, ip: %s, port: %d", dateFormat.format(new Date()), mode, ip, port));
				infoView.setText(infoBuffer.toString());
				break;
			}
			case 22: { // reconnecting
				Log.e(TAG, "onReConnecting .................");
				infoBuffer.append(String.format("\n[%s] 2 onReConnecting",dateFormat.format(new Date())));
				infoView.setText(infoBuffer.toString());
				break;
			}
			case 24: { // io control by manufacturer
				Bundle extras = msg.getData();
				byte[] data = extras.getByteArray("data");
				break;
			}
			// Sends a keep-alive and posts itself again every 5 s. stop2 removes the pending
			// message, which ends the loop.
			case 25: // keep alive
				sendKeepAlive(player2);
				sendEmptyMessageDelayed(25, 5000);
				Log.e(TAG, "sendKeepAlive  .................");
				break;

			// Skipped once onDestroy has set bIsExist. Otherwise it stops any local video and
			// builds player2 again; this works because stop2 left player2 null.
			case RECONNECT_LONGCONN:
				if (!bIsExist) {
					stopAppVideo();
					play2();
				}
				break;
			// Encoded frames posted by the encoder callback arrive here and go out on player2's
			// channel, together with the I-frame flag.
			case 31: { // encoded camera frame
				byte lpDataFrame[] = null;
				Bundle extras = msg.getData();
				int nIsIframe = extras.getInt("iframe");
				int nCurrMs = extras.getInt("currms");
				lpDataFrame = extras.getByteArray("data");
				
				sendVideoData(nIsIframe, nCurrMs, lpDataFrame, lpDataFrame.length);
				break;
			}
			// Replies to the open and close requests arrive as JSON bytes; parseVideoReqJson
			// starts or stops the local video from them.
			case 30: { // json response
				Bundle extras = msg.getData();
				byte[] data = extras.getByteArray("data");
				
				String jsonStr = new String(data);
				parseVideoReqJson(jsonStr);
				break;
			}
			}
		}
	};

	 /**
	  * Posts to `handler`, whose case 15 refits the matrix of `renderer`, the first player's
	  * renderer.
	  */
	 VideoRenderer.OnVideoSizeChangedListener mOnVideoSizeChangedListener2 = new VideoRenderer.OnVideoSizeChangedListener() {
			@Override
			public void onVideoSizeChanged(VideoRenderer renderer, int width, int height) {
				Message msg = new Message();
				msg.what = 15;
				msg.arg1 = width;
				msg.arg2 = height;
				handler.sendMessage(msg);
			}
		};
		
	 /**
	  * Callbacks of player2's data source, relayed to mHandler2 with the same message numbers the
	  * first listener uses.
	  */
	 GlnkDataSourceListener mGlnkDataSourceListener2 = new GlnkDataSourceListener() {

			 @Override
			 public void onConnecting() {
				 mHandler2.sendEmptyMessage(16);
			 }

			 @Override
			 public void onConnected(int mode, String ip, int port) {
				 Message msg = new Message();
				 Bundle bundle = new Bundle();
				 bundle.putInt("mode", mode);
				 bundle.putString("ip", ip);
				 bundle.putInt("port", port);
				 msg.setData(bundle);
				 msg.what = 17;
				 mHandler2.sendMessage(msg);
			 }

			 @Override
			 public void onAuthorized(int result) {
				 Message msg = new Message();
				 msg.arg1 = result;
				 msg.what = 18;
				 mHandler2.sendMessage(msg);
				 Log.e(TAG, "onAuthorized = " + result);
			 }

			 @Override
			 public void onDataRate(int rate) {
				 Message msg = new Message();
				 msg.arg1 = rate;
				 msg.what = 19;
				 mHandler2.sendMessage(msg);
			 }

			 @Override
			 public void onDisconnected(int errcode) {
				 Message msg = new Message();
				 msg.arg1 = errcode;
				 msg.what = 20;
				 mHandler2.sendMessage(msg);
			 }

			 @Override
			 public void onModeChanged(int mode, String ip, int port) {
				 Message msg = new Message();
				 Bundle bundle = new Bundle();
				 bundle.putInt("mode", mode);
				 bundle.putString("ip", ip);
				 bundle.putInt("port", port);
				 msg.setData(bundle);
				 msg.what = 21;
				 mHandler2.sendMessage(msg);
			 }

			 @Override
			 public void onReConnecting() {
				 mHandler2.sendEmptyMessage(22);
			 }

			 @Override
			 public void onIOCtrl(int type, byte[] data) {
				 Message msg = new Message();
				 Bundle bundle = new Bundle();
				 bundle.putInt("type", type);
				 bundle.putByteArray("data", data);
				 msg.setData(bundle);
				 msg.what = 23;
				 mHandler2.sendMessage(msg);
			 }

			 @Override
			 public void onIOCtrlByManu(byte[] msgBuffer) {
				 Message msg = new Message();
				 Bundle bundle = new Bundle();
				 bundle.putByteArray("data", msgBuffer);
				 msg.setData(bundle);
				 msg.what = 24;
				 mHandler2.sendMessage(msg);
			 }

			 @Override
			 public void onLocalFileEOF() {
			 }

			 @Override
			 public void onTalkingResp(int arg0) {
				 Message msg = new Message();
				 msg.arg1 = arg0;
				 msg.what = TALK_OPENED;
				 mHandler2.sendMessage(msg);
			 }

			 @Override
			 public void onRemoteFileResp(int iFileId, int errcode, int type) {
			 }

			 @Override
			 public void onRemoteFileEOF() {
			 }

			 @Override
			 public void onRemoteFileCtrlResp2(int cmd, int rslt) {
			 }

			 @Override
			 public void onPermision(int arg0) {
				 Log.e(TAG, "onPermision arg0 = " + arg0);
			 }

			 @Override
			 public void onOpenVideoProcess(int step) {

			 }

			 @Override
			 public void onGetFwdAddr(int iKeepAliveIntSec, String ipStr, int port) {
			 }

			 @Override
			 public void onLocalFileOpenResp(int result, int fileId) {
			 }

			 @Override
			 public void onLocalFilePlayingStamp(int stamp) {

			 }

			 @Override
			 public void onEndOfFileCtrl(int result) {

			 }

			 @Override
			 public void onVideoFrameRate(int framRate) {
			 }

			 @Override
			 public void onAppVideoFrameRate(int appFramRate) {
			 }

			 @Override
			 public void onJsonDataRsp(byte[] data) {
				 Message msg = new Message();
				 Bundle bundle = new Bundle();
				 bundle.putByteArray("data", data);
				 msg.setData(bundle);
				 msg.what = 30;
				 mHandler2.sendMessage(msg);
			 }

		};
	 
	/**
	 * Capture and encoding settings. The camera previews at 320x240 and 15 fps, and startCamera
	 * sets the encoder to 204800 bit/s, 8 fps and IFRAME_COUNT before each preview.
	 */
	private static final int DESIRED_PREVIEW_FPS = 15;
	private static final int BIT_RATE = 204800;
	private static final int VIDEO_FRAMERATE = 8;
	private static final int IFRAME_COUNT = 2;
	private static final int VIDEO_WIDTH = 320;
	private static final int VIDEO_HEIGHT = 240;

	/**
	 * Message number that tells mHandler2 to rebuild player2.
	 */
	private static final int RECONNECT_LONGCONN = 1000;
	private static final int TALK_OPENED = 10;
	/**
	 * Records that the user asked for local video, so a new authorization on player2 sends the
	 * open request again.
	 */
	private boolean bIsStartVideo = false;
	/**
	 * Toggles by the button text. "startVideo" sends the open request and sets the flag only if
	 * the request went out; "stopVideo" clears the flag and sends the close request. The camera
	 * itself starts only when the device replies.
	 */
	View.OnClickListener startVideoClicker = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (appVideoBtn.getText().equals("startVideo")) {
				if (sendOpenVideoReq(player2) < 0)
					return;
				bIsStartVideo = true;
				appVideoBtn.setText("stopVideo");
			} else {
				bIsStartVideo = false;
				sendCloseVideoReq(player2);
				appVideoBtn.setText("startVideo");
			}
		}
	};


	/**
	 * Turns listening on player2's data source on or off; does nothing when the player or its
	 * source is missing.
	 */
	private void setTrackFlag(boolean flag)
	{
		if (player2 != null) {
			GlnkDataSource ds = (GlnkDataSource) player2.getDataSource();
			if (ds != null) {
				if(flag)
					ds.startTracking();
				else
					ds.stopTracking();
				Toast.makeText(GlnkPlayActivity2.this, "stop tracking", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/**
	 * Enables or disables sending audio on player2's channel, stopping quietly at the first
	 * missing player, source or channel.
	 */
	private void setRecordFlag(boolean flag)
	{
		if (player2 != null) {
			GlnkDataSource ds = (GlnkDataSource) player2.getDataSource();
			if (ds != null) {
				GlnkChannel ch = ds.getGlnkChannel();
				if (ch != null)
					ch.setSendAudioEnable(flag);
			}
		}
	}
	
	/**
	 * Encoder settings are applied before the preview starts. When the codec is gone, as after
	 * releaseCamera, it only logs.
	 */
	private void startCamera() {
		if(ltCameraCodecer != null) {
			Log.e(TAG, "startCamera isPreview = " + ltCameraCodecer.isPreviewing());
			ltCameraCodecer.setEncodeMetaData(BIT_RATE, VIDEO_FRAMERATE, IFRAME_COUNT);
			ltCameraCodecer.startPerview();
			
			Toast.makeText(GlnkPlayActivity2.this, "start_Camera", Toast.LENGTH_SHORT).show();
			Log.e(TAG, "start_Camera now");
		} else {
			Log.e(TAG, "startCamera fail 2222");
		}
	}

	/**
	 * Stops the preview, then stops talking on the first player's data source.
	 */
	private void stopCamera() {
		Log.e(TAG, "stop_Camera ttttttttt");
		if(ltCameraCodecer != null) {
			ltCameraCodecer.stopPerview();
			Toast.makeText(GlnkPlayActivity2.this, "stop_Camera", Toast.LENGTH_SHORT).show();
			Log.e(TAG, "stop_Camera ooooooooo " + ltCameraCodecer.isPreviewing());
		}
		if (player != null) {
			GlnkDataSource ds = (GlnkDataSource) player.getDataSource();
			if (ds != null) {
				ds.stopTalking();
			}
		}

		Log.e(TAG, "stopCamera rrrrrrrrr");
	}

	/**
	 * Stops any local video first, then releases the codec. The null field makes later camera
	 * calls skip.
	 */
	private void releaseCamera() {
		stopAppVideo();
		if (ltCameraCodecer != null) {
			ltCameraCodecer.releaseCamera();			
			ltCameraCodecer = null;
			Log.e(TAG, "releaseCamera pppppppppppppp");
		}
	}

	/**
	 * Returns quietly when the player, frame, data source or channel is missing, so frames that
	 * arrive after stop2 are dropped.
	 */
	private void sendVideoData(int nIsIframe, int nCurMs, byte[] lpDataFrame, int nByteSize) {
		if (player2 == null || lpDataFrame == null)
			return;

		GlnkDataSource ds = (GlnkDataSource) player2.getDataSource();
		if (ds == null)
			return;

		GlnkChannel ch = ds.getGlnkChannel();
		if (ch == null)
			return;

		ch.sendTalkOfVideoData(nIsIframe, lpDataFrame, nByteSize);
	}

	/**
	 * Builds the views and the encoder, loads the device, then posts layout and play messages, so
	 * both connections start after onCreate returns.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_glnk_play);
		// This only posts LAYOUT_INIT; the handler runs after videowindow is assigned below.
		changeLayout(getResources().getConfiguration());

		videowindow = (RelativeLayout) findViewById(R.id.video_window0);
		mVideoView = new AView(this);
		mVideoView.setBackgroundColor(Color.BLACK);
		
		// Not added to videowindow, so player2 renders into a view that is not on screen.
		mVideoView2 = new AView(this);
		
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		layoutParams.leftMargin = 0;
		layoutParams.topMargin = 0;
		videowindow.addView(mVideoView, layoutParams);

		rateView = (TextView) findViewById(R.id.textview0);
		infoView = (TextView) findViewById(R.id.textview1);
		infoView.setMovementMethod(new ScrollingMovementMethod());
		timeTv = (TextView) findViewById(ezviz.ezopensdkcommon.R.id.time_tv);
		timeTv.setVisibility(View.GONE);

		appVideoBtn = (Button) findViewById(R.id.playback_seekto_btn);
		appVideoBtn.setVisibility(View.VISIBLE);
		appVideoBtn.setText("startVideo");
		appVideoBtn.setOnClickListener(startVideoClicker);
		mSurfaceView = (SurfaceView) findViewById(R.id.real_play_mView);
		mSurfaceView.setVisibility(View.VISIBLE);
		// The codec comes from getInstance and is set up only when the field is null, at 320x240
		// and 15 fps on mSurfaceView.
		if (ltCameraCodecer == null) {
			ltCameraCodecer = LTCameraCodec.getInstance();
			ltCameraCodecer.setCamera(VIDEO_WIDTH, VIDEO_HEIGHT, DESIRED_PREVIEW_FPS, 1);
			ltCameraCodecer.install(mSurfaceView);
			// encoded frames are handed to mHandler2 and sent over player2's channel
			ltCameraCodecer.setCameraEncoderH264Callback(new CameraEncoderH264Callback() {
				@Override
				public void onEncodeH264Callback(byte[] data, boolean isIFrame) {
					if(isIFrame)
						Log.e(TAG, "----onEncodeH264Callback ... isIFrame : " + isIFrame);
					if(data != null)
					{
							// Each frame is posted to mHandler2 as message 31 with its I-frame
							// flag and milliseconds since midnight, and is sent from there.
							int currMs = getCurrMs();
							Message msg = new Message();
							Bundle bundle = new Bundle();
							bundle.putInt("iframe", isIFrame ? 1 : 0);
							bundle.putInt("currms", currMs);
							bundle.putByteArray("data", data);
							msg.setData(bundle);
							msg.what = 31;
							mHandler2.sendMessage(msg);
					}
					else
					{
						Log.e(TAG, "onEncodeH264Callback data is null");
					}
				}
			});
				
			Log.e(TAG, "onEncodeH264Callback ... init success");
		}
		
		infoView.setOnLongClickListener(this);
		relativelayout3 = (RelativeLayout) findViewById(R.id.relativelayout3);
		findViewById(R.id.buttonup).setOnTouchListener(this);
		findViewById(R.id.buttonleft).setOnTouchListener(this);
		findViewById(R.id.buttonright).setOnTouchListener(this);
		findViewById(R.id.buttondown).setOnTouchListener(this);

		// Push-to-talk button, disabled and hidden until a talk request succeeds.
		button34 = (Button) findViewById(R.id.button34);
		button34.setEnabled(false);
		button34.setVisibility(View.GONE);
		
		// Holding the button unmutes the first player's microphone and releasing it mutes it
		// again. Returning true on down keeps the up event coming.
		button34.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent me) {
				switch (me.getActionMasked()) {
				case MotionEvent.ACTION_DOWN:
					if (player != null)
					{
						player.setMicrophoneMute(false);
						Log.e(TAG, "ACTION_DOWN .............");
					}
					break;
				case MotionEvent.ACTION_UP:
					if (player != null)
					{
						Log.e(TAG, "ACTION_UP .............");
						player.setMicrophoneMute(true);
					}
					break;
				default:
					return false;
				}
				return true;
			}
		});
		checkBox30 = (CheckBox) findViewById(R.id.checkBox30);
		checkBox31 = (CheckBox) findViewById(R.id.checkBox31);
		checkBox30.setOnClickListener(this);
		checkBox31.setOnClickListener(this);
		findViewById(R.id.button50).setOnClickListener(this);

		recordCb = (CheckBox) findViewById(R.id.checkBox51);
		// Checking records the first player's stream to an mp4 under /mnt/sdcard/Download named by
		// the current time, passing 2 to startRecordVideo. Unchecking stops recording.
		recordCb.setOnCheckedChangeListener( new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				synchronized (lock) {
					GlnkDataSource ds = player == null ? null : (GlnkDataSource) player.getDataSource();
					if (ds == null)
						return;
					
					if(isChecked) {
						int ret;
						ret = ds.startRecordVideo(2, "/mnt/sdcard/Download/test_" + System.currentTimeMillis() + ".mp4");
						System.out.println("startRecordVideo: " + ret);
						Toast.makeText(GlnkPlayActivity2.this, "begin to record", Toast.LENGTH_SHORT).show();
					}
					else {
						ds.stopRecordVideo();
						Toast.makeText(GlnkPlayActivity2.this, "stop record", Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		
		hd_video_cb = (CheckBox) findViewById(R.id.hd_video_cb);
		// Stream type 0 sets the HD label and makes HD the toggle's starting mode.
		if (VersionManager.getInstance().getStreamType() == 0) {
			nCurVideoMode = OWSP_VIEWMODE_HD;
			hd_video_cb.setText("高清");
		} else {
			nCurVideoMode = OWSP_VIEWMODE_SD;
			hd_video_cb.setText("标清");
		}
	
		// Each change flips nCurVideoMode and sends the other mode with the configured channel;
		// the checked state itself is not read.
		hd_video_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
					
					if (player == null) {
						Toast.makeText(GlnkPlayActivity2.this, "no play", Toast.LENGTH_SHORT).show();
						return;
					}
					
					GlnkDataSource ds = (GlnkDataSource) player.getDataSource();
					_TLV_V_VideoModeRequest tvvmr = new _TLV_V_VideoModeRequest();
					
					tvvmr.channel = (short)VersionManager.getInstance().getChannelNo();
					
					if (nCurVideoMode == OWSP_VIEWMODE_HD) {
						tvvmr.mode = (int)OWSP_VIEWMODE_SD;
						nCurVideoMode = OWSP_VIEWMODE_SD;
                        hd_video_cb.setText("标清");
					} else {
						tvvmr.mode = (int)OWSP_VIEWMODE_HD;
						nCurVideoMode = OWSP_VIEWMODE_HD;
                        hd_video_cb.setText("高清");
					}
					// The request goes on the first player's channel as data type
					// TLV_T_VIDEOMODE_REQ.
					ds.getGlnkChannel().sendData(TLV_T_VIDEOMODE_REQ, tvvmr.serialize());
				}
		});
		org_video_cb = (CheckBox) findViewById(R.id.org_video_cb);
		org_video_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				synchronized (lock) {
					GlnkDataSource ds = player == null ? null : (GlnkDataSource) player.getDataSource();
					if (ds == null)
						return;
					
					// Checking deletes the previous capture at this name under external storage,
					// then records again passing 3. Unchecking stops recording.
					String fileName = GlnkLocalOrgVideoPlayActivity.filePath + "/test.BareStream";
					if(isChecked) {
						new File(Environment.getExternalStorageDirectory(), fileName).delete();
						int ret;
						ret = ds.startRecordVideo(3, fileName);
						System.out.println("startRecordVideo: " + ret);
						Toast.makeText(GlnkPlayActivity2.this, "begin to record org video", Toast.LENGTH_SHORT).show();
					}
					else {
						ds.stopRecordVideo();
						Toast.makeText(GlnkPlayActivity2.this, "stop record org video", Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		button000 = (Button) findViewById(R.id.button000);
		button000.setOnClickListener(this);
		
		// Loads the device only when a non-blank _id is given; the queried row replaces the null
		// dev.
		String _id = getIntent().getStringExtra("_id");
		if (_id != null && !"".equals(_id.trim())) {
			// 數據訪問
			DBService service = new DBService(this);
			String sql = "select * from tb_device where _id=?";
			dev = service.queryDevice(sql, new String[] { _id });
			service.close();
			infoView.setText("" + dev.get("_gid"));
		}
		// Appends the server address looked up for the device id to the log.
		if (dev != null) {
			String addr = GlnkClient.getInstance().getGoosvrIp("" + dev.get("_gid"));
			infoBuffer.append(String.format("\ngoosvr[%s]", addr));
		}
		// LAYOUT_INIT and VIDEO_PLAY are queued in this order, so the window is sized before
		// playback starts.
		handler.sendEmptyMessage(LAYOUT_INIT);
		handler.sendEmptyMessageDelayed(VIDEO_PLAY, 0);
	}
	
	/**
	 * Returns milliseconds since local midnight. For example, 13:05:07.250 gives (13*3600 + 5*60 +
	 * 7) * 1000 + 250 = 47107250.
	 */
	public int getCurrMs() {
		long Now = System.currentTimeMillis(); 
		Date dt2 = new Date(); 
		dt2.setTime(Now); 
		return (dt2.getHours() * 3600 + dt2.getMinutes() * 60 + dt2.getSeconds()) * 1000 + (int)(Now % 1000);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		// Shows or hides the control panel and swaps the button label to match.
		case R.id.button000:
			if (relativelayout3.getVisibility() == View.VISIBLE) {
				relativelayout3.setVisibility(View.GONE);
				button000.setText("Ctrl");
			} else {
				relativelayout3.setVisibility(View.VISIBLE);
				button000.setText("Hide");
			}
			break;
		// Saves the current frame as a PNG under /mnt/sdcard/Download, named by device id and
		// time. The stream is closed in finally even when compress throws, and the toast reports
		// the outcome.
		case R.id.button50: // Snapshot
			synchronized (lock) {
				if (player != null) {
					boolean bSaved = false;
					Bitmap d = player.getFrame();
					if (d != null) {
						File file = new File("/mnt/sdcard/Download/" + dev.get("_gid") + System.currentTimeMillis() + ".png");
						FileOutputStream out = null;
						try {
							out = new FileOutputStream(file);
							d.compress(Bitmap.CompressFormat.PNG, 100, out);
							bSaved = true;
						} catch (Exception e) {
							e.printStackTrace();
						} finally {
							if (out != null) {
								try {
									out.close();
								} catch (IOException e) {
								}
							}
						}
					}
					if (bSaved) {
						Toast.makeText(this, "截图成功", Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(this, "截图失败", Toast.LENGTH_SHORT).show();
					}
				}
			}
			break;
		// -20 from startTracking means listening and talking cannot run at once, so the box is
		// reset and the method returns.
		case R.id.checkBox30: // 監聽
			synchronized (lock) {
				boolean open = ((CheckBox) v).isChecked();
				if (player != null) {
					GlnkDataSource ds = (GlnkDataSource) player.getDataSource();
					if (open){
						int res = ds.startTracking();
						if (res == -20) {
							checkBox30.setChecked(false);
							Toast.makeText(this, "不支持全双工,请关闭对讲", Toast.LENGTH_SHORT).show();
							return;
						}
					} else
						ds.stopTracking();
				}
			}
			break;
		// After a start of 0 the box stays unclickable until TALK_OPENED or TALK_OPEN_TIMEOUT
		// arrives. Turning talk off also mutes the speaker and disables push-to-talk.
		case R.id.checkBox31: // 對講
			synchronized (lock) {
				boolean open = ((CheckBox) v).isChecked();
				if (player != null) {
					GlnkDataSource ds = (GlnkDataSource) player.getDataSource();
					if (open) {
						int res = ds.startTalking();
						
						if (res == -20) {
							checkBox31.setClickable(true);
							checkBox31.setChecked(false);
							Toast.makeText(this, "不支持全双工,请关闭监听", Toast.LENGTH_SHORT).show();
							return;
						}
						System.out.println("startTalking: " + res);
						if(res == 0) {
							checkBox31.setClickable(false);
							handler.sendEmptyMessageDelayed(TALK_OPEN_TIMEOUT, 8000);
						}
					} else {
						ds.stopTalking();
						button34.setEnabled(false);
						player.setSpeakerMute(true);
					}
				}
			}

			break;
		}
	}

	/**
	 * Copies the whole log to the clipboard; returning false leaves the long click unconsumed.
	 */
	@Override
	public boolean onLongClick(View view) {
		Toast.makeText(getApplicationContext(), "已经复制内容到剪贴板", Toast.LENGTH_LONG).show();
		ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setText(infoView.getText());
		return false;
	}

	/**
	 * Builds the first player once: a renderer on mVideoView, a data source from the device row
	 * and VersionManager settings, then prepare, source, display and start, in that order. Returns
	 * false when no device was loaded or a player already exists.
	 */
	private boolean play() {
		if (dev != null && (player == null)) {
			renderer = new AViewRenderer(this, mVideoView);
			renderer.setOnVideoSizeChangedListener(mOnVideoSizeChangedListener1);

			{
				boolean ifEnc = VersionManager.getInstance().getIfEnc();
				int channelNo = VersionManager.getInstance().getChannelNo();
				int streamType = VersionManager.getInstance().getStreamType();
				String dataType = "视频流";

				Toast.makeText(this, "dataType = " + dataType + ",通道号 = " + channelNo + "," + (VersionManager
                        .getInstance().getStreamType() == 0 ? "主码流" : "次码流"), Toast.LENGTH_SHORT).show();

				GlnkDataSource ds = new GlnkDataSource(GlnkClient.getInstance());

				// With encryption on, the password is passed as the bytes from Encrypt instead of
				// as text.
				if (!ifEnc)
					ds.setMetaData("" + dev.get("_gid"), "" + dev.get("_username"), "" + dev.get("_passwd"), channelNo, streamType, 0);
				else {
					byte[] passwd = Encrypt.getEncryPwdByte(dev.get("_passwd").toString());
					ds.setMetaData(dev.get("_gid").toString(), dev.get("_username").toString(), passwd, channelNo, streamType, 0);
				}
				Log.e(TAG, "passwd = ******");

				ds.setGlnkDataSourceListener(mGlnkDataSourceListener1);
				ds.setTalkVolue(1.0);
				player = new GlnkPlayer();
				player.prepare();
				player.setDataSource(ds);
				player.setDisplay(renderer);
				player.start();
				
			}
			return true;
		} else
			return false;
	}

	/**
	 * Stops position polling first, so no queued message runs against a released player.
	 */
	private void stop1() {
		handler.removeMessages(VIDEO_GETCUR_TIME);
		if (player != null) {
			player.stop();
			player.release();
			player = null;
		}
	}

	/**
	 * bIsExist is set before the release so that a queued reconnect does nothing.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		bIsExist = true;
		releaseCamera();
		stop1();
		stop2();
	}

	@Override
	public boolean onTouch(View v, MotionEvent me) {
		// PTZ commands: 9 up, 10 down, 11 left, 12 right, 0 stop
		switch (me.getActionMasked()) {
		// Each direction button sends its move with second value 4 while pressed; lifting any of
		// them sends 0, 0. Both paths need a non-null player.
		case MotionEvent.ACTION_DOWN:
			if (player != null) {
				GlnkDataSource ds = (GlnkDataSource) player.getDataSource();
				if (v.getId() == R.id.buttonup) {
					ds.getGlnkChannel().sendPTZCmd(9, 4);
					System.out.println("PTZ_MV_UP");
				} else if (v.getId() == R.id.buttonleft) {
					ds.getGlnkChannel().sendPTZCmd(11, 4);
					System.out.println("PTZ_MV_LEFT");
				} else if (v.getId() == R.id.buttonright) {
					ds.getGlnkChannel().sendPTZCmd(12, 4);
					System.out.println("PTZ_MV_RIGHT");
				} else if (v.getId() == R.id.buttondown) {
					ds.getGlnkChannel().sendPTZCmd(10, 4);
					System.out.println("PTZ_MV_DOWN");
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			if (player != null) {
				GlnkDataSource ds = (GlnkDataSource) player.getDataSource();
				ds.getGlnkChannel().sendPTZCmd(0, 0);
			}
			break;
		default:
			return false;
		}
		return true;
	}

	/**
	 * Takes the full width and 1/h of the height. For example, a 1080x1920 portrait screen gives a
	 * 1080x960 window.
	 */
	private void initVideoWindowLayout() {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		rect.left = 0;
		rect.top = 0;
		rect.right = screenWidth;
		rect.bottom = screenHeight / h;
		setVideowindowLayoutParams(rect);
	}

	/**
	 * rect.right and rect.bottom are used as width and height, which holds because left and top
	 * are 0; the video view is then sized to match.
	 */
	private void setVideowindowLayoutParams(Rect rect) {
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) videowindow.getLayoutParams();
		layoutParams.leftMargin = rect.left;
		layoutParams.topMargin = rect.top;
		layoutParams.width = rect.right;
		layoutParams.height = rect.bottom;
		videowindow.setLayoutParams(layoutParams);
		videoviewLocateTo(rect.right, rect.bottom);
	}

	private void videoviewLocateTo(int width, int height) {
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mVideoView.getLayoutParams();
		layoutParams.leftMargin = 0;
		layoutParams.topMargin = 0;
		layoutParams.width = width;
		layoutParams.height = height;
		mVideoView.setLayoutParams(layoutParams);
	}

	private void initMatrix(Matrix matrix, int videoWidth, int videoHeight) {
		matrix.reset();
		Log.e(TAG, "videoWidth = " + videoWidth + ",videoHeight = " + videoHeight);
		int winWidth = rect.right;
		int winHeight = rect.bottom;
		Log.e(TAG, "winWidth = " + winWidth + ",winHeight = " + winHeight);
		// A video that fits the window is only centred, never scaled up. Otherwise the side with
		// the larger video-to-window ratio is fitted and the other side is centred. With a 1080x960
		// window and 1920x1080 video, the ratios are 1.78 against 1.125, so scale is 1080 / 1920 =
		// 0.5625, the scaled height is 607.5 and dy = (960 - 607.5) / 2 = 176.25.
		if (videoWidth <= winWidth && videoHeight <= winHeight) {
			float dx = (winWidth - videoWidth) / 2.0f;
			float dy = (winHeight - videoHeight) / 2.0f;
			matrix.postTranslate(dx, dy);
		} else if ((long) videoWidth * winHeight > (long) videoHeight * winWidth) {
			float scale = (float) winWidth / (videoWidth * 1.0f);
			matrix.postScale(scale, scale);
			float dy = (winHeight - (videoHeight * scale)) / 2.0f;
			matrix.postTranslate(0, dy);
		} else {
			float scale = (float) winHeight / (videoHeight * 1.0f);
			matrix.postScale(scale, scale);
			float dx = (winWidth - (videoWidth * scale)) / 2.0f;
			matrix.postTranslate(dx, 0);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		changeLayout(newConfig);
	}

	/**
	 * Only landscape and portrait change h; any other orientation keeps the previous value but
	 * still lays the window out again.
	 */
	private void changeLayout(Configuration newConfig) {
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			Log.e(TAG, "横屏");
			h = 1;
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			h = 2;
			Log.e(TAG, "竖屏");
		}
		handler.sendEmptyMessage(LAYOUT_INIT);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity, and the default key handling still runs afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Like play(), but for the second connection on mVideoView2, with the plain password and 1 as
	 * the last metadata argument. The channel's own reconnect is turned off before start, so
	 * mHandler2 handles disconnects.
	 */
	private boolean play2() {
		if (dev != null && (player2 == null)) {
			renderer2 = new AViewRenderer(this, mVideoView2);
			renderer2.setOnVideoSizeChangedListener(mOnVideoSizeChangedListener2);

			{
				int channelNo = VersionManager.getInstance().getChannelNo();
				int streamType = VersionManager.getInstance().getStreamType();
				String dataType = "音频流";

				Toast.makeText(this, "dataType = " + dataType + ",通道号 = " + channelNo + "," + (VersionManager
                        .getInstance().getStreamType() == 0 ? "主码流" : "次码流"), Toast.LENGTH_SHORT).show();

				GlnkDataSource ds = new GlnkDataSource(GlnkClient.getInstance());

				ds.setMetaData("" + dev.get("_gid"), "" + dev.get("_username"), "" + dev.get("_passwd"), channelNo, streamType, 1);
					
				Log.e(TAG, "passwd = ******");

				ds.setGlnkDataSourceListener(mGlnkDataSourceListener2);
				ds.setTalkVolue(1.0);
				player2 = new GlnkPlayer();
				player2.prepare();
				player2.setDataSource(ds);
				player2.setDisplay(renderer2);
				
				GlnkChannel ch = ds.getGlnkChannel();
				if(ch != null)
	        		ch.setReconnectable(false);
				
				player2.start();
			}
			return true;
		} else
			return false;
	}

	/**
	 * Removing message 25 ends the keep-alive loop. Setting player2 to null lets play2 build it
	 * again.
	 */
	private void stop2() {
		if (player2 != null) {
			player2.stop();
			player2.release();
			player2 = null;
			Log.e(TAG, "stop2 ..........");
		}
		mHandler2.removeMessages(25);
	}

	/**
	 * While local video runs, encoding and preview stop along with the activity; onResume restarts
	 * them.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		if(bStartAppVideo && ltCameraCodecer != null) {
			ltCameraCodecer.stop();
			ltCameraCodecer.stopPerview();
			Log.e(TAG, "onPause ..... isPreviewing = " + ltCameraCodecer.isPreviewing());
			Log.e(TAG, "onPause  isPreviewing = " + ltCameraCodecer.isPreviewing());
			Log.e(TAG, "onPause  isEncoding = " + ltCameraCodecer.isEncoding());
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.e(TAG, "---- onResume isPreviewing = " + ltCameraCodecer.isPreviewing());
		if(bStartAppVideo && ltCameraCodecer != null) {
			// Restarts only when the preview is not running, so a resume after a pause that
			// stopped nothing does not start the preview twice.
			if (!ltCameraCodecer.isPreviewing()) {
				ltCameraCodecer.startPerview();
				ltCameraCodecer.start(null);
				Log.e(TAG, "onResume isPreviewing = " + ltCameraCodecer.isPreviewing());
				Log.e(TAG, "onResume isEncoding = " + ltCameraCodecer.isEncoding());
			}
		}
	}

	/**
	 * Reads replies to sendOpenVideoReq and sendCloseVideoReq: type 5 answers the open request,
	 * type 6 the close request, and result 1 means success. Malformed text or a missing key raises
	 * JSONException, which is only printed.
	 */
	public void parseVideoReqJson(String jsonStr) {
		try {
			JSONObject json = new JSONObject(jsonStr);
			
			int type = json.getInt("type");
			if (type == 5) {
				int nResult = json.getInt("result");
				Log.e(TAG, "open result = " + jsonStr);
				Log.e(TAG, "open nResult = " + nResult);

				if (nResult == 1) {
					Toast.makeText(GlnkPlayActivity2.this, "开启成功 " + nResult, Toast.LENGTH_SHORT).show();
					Log.e(TAG, "开启成功 " + nResult);
					startAppVideo();
				} else {
					Toast.makeText(GlnkPlayActivity2.this, "开启失败 result = " + nResult, Toast.LENGTH_SHORT).show();
				}
			} else if (type == 6) {
				int nResult = json.getInt("result");
				Log.e(TAG, "close result = " + jsonStr);
				if (nResult == 1) {
					Toast.makeText(GlnkPlayActivity2.this, "停止成功 " + nResult, Toast.LENGTH_SHORT).show();
					stopAppVideo();
				} else {
					Toast.makeText(GlnkPlayActivity2.this, "停止失败 result = " + nResult, Toast.LENGTH_SHORT).show();
				}
			} else {
				Log.e(TAG, "unknow type = " + type);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * True from the start of startAppVideo until stopAppVideo ends. It blocks a second start,
	 * makes stop return early when nothing runs, and gates the pause and resume handling.
	 */
	private boolean bStartAppVideo = false;
	private LTCameraCodec ltCameraCodecer = null;

	/**
	 * Sets the flag, starts preview and encoding, then starts listening on player2. If
	 * startTracking returns -20, it returns before the control panel is shown and the camera keeps
	 * running.
	 */
	private void startAppVideo() {
		Log.e(TAG,"startAppVideo begin");
		if (bStartAppVideo) {
			Toast.makeText(GlnkPlayActivity2.this, "已经打开,不能打开第二次", Toast.LENGTH_SHORT).show();
			Log.e(TAG,"已经打开,不能打开第二次");
			return;
		}
		bStartAppVideo = true;
		startCamera();
		if (ltCameraCodecer != null) {
			ltCameraCodecer.start(null);
			Log.e(TAG,"ltCameraCodecer.start isEncoding = " + ltCameraCodecer.isEncoding());
		}

		if (player2 != null) {
			GlnkDataSource ds = (GlnkDataSource) player2.getDataSource();
			int res = ds.startTracking();
			if (res == -20) {
				Toast.makeText(this, "不支持全双工,请关闭对讲", Toast.LENGTH_SHORT).show();
				return;
			} else {
				Toast.makeText(this, "开启监听成功", Toast.LENGTH_SHORT).show();
			}
		}
		
		relativelayout3.setVisibility(View.VISIBLE);
		button000.setText("Hide");
		
		Log.e(TAG,"startAppVideo end");
	}

	/**
	 * Stops encoding before stopCamera stops the preview, then stops talking and listening on
	 * player2, and finally clears the flag.
	 */
	private void stopAppVideo() {
		if (!bStartAppVideo) {
			Toast.makeText(GlnkPlayActivity2.this, "没有打开，不需要 stop", Toast.LENGTH_SHORT).show();
			Log.e(TAG,"没有打开，不需要 stop");
			return;
		}
		if (ltCameraCodecer != null) {
			Log.e(TAG,"ltCameraCodecer.stop ..................");
			ltCameraCodecer.stop();
			Log.e(TAG,"ltCameraCodecer.stop .................. isEncoding = " + ltCameraCodecer.isEncoding());
		}
		stopCamera();
		if (player2 != null) {
			GlnkDataSource ds = (GlnkDataSource) player2.getDataSource();
			if (ds != null) {
				ds.stopTalking();
				Toast.makeText(GlnkPlayActivity2.this, "stop talk", Toast.LENGTH_SHORT).show();
			}
		}
		if (player2 != null) {
			GlnkDataSource ds = (GlnkDataSource) player2.getDataSource();
			if (ds != null) {
				ds.stopTracking();
				Toast.makeText(GlnkPlayActivity2.this, "stop tracking", Toast.LENGTH_SHORT).show();
			}
		}
		bStartAppVideo = false;
	}

	/**
	 * Sends one keep-alive on the given player's channel, showing a toast and stopping at the
	 * first missing piece; after sending, it only logs the encoder state.
	 */
	private void sendKeepAlive(GlnkPlayer p) {
		if (p == null) {
			Toast.makeText(GlnkPlayActivity2.this, "no play now", Toast.LENGTH_SHORT).show();
			return;
		}

		GlnkDataSource ds = (GlnkDataSource) p.getDataSource();
		if (ds == null) {
			Toast.makeText(GlnkPlayActivity2.this, "internal error1", Toast.LENGTH_SHORT).show();
			return;
		}
		GlnkChannel ch = ds.getGlnkChannel();
		if (ch == null) {
			Toast.makeText(GlnkPlayActivity2.this, "internal error2", Toast.LENGTH_SHORT).show();
			return;
		}
		ch.keepliveReq();
		if (ltCameraCodecer.isEncoding() == true) {
			Log.e(TAG, "is ecodeing ");
		} else {
			Log.e(TAG, "is is not ecodeing ");
		}
		if (ltCameraCodecer.isPreviewing() == true) {
			Log.e(TAG, "is isPreviewing ");
		} else {
			Log.e(TAG, "is is not isPreviewing ");
		}
	}

	/**
	 * Sends the start request on the player's channel as a 4-byte little-endian length, the JSON
	 * text and one zero byte. Returns -1 without sending if the player, data source or channel is
	 * missing, and 0 otherwise.
	 */
	public int sendOpenVideoReq(GlnkPlayer p) {
		if (p == null) {
			Toast.makeText(GlnkPlayActivity2.this, "no play now", Toast.LENGTH_SHORT).show();
			return -1;
		}

		GlnkDataSource ds = (GlnkDataSource) p.getDataSource();
		if (ds == null) {
			Toast.makeText(GlnkPlayActivity2.this, "internal error1", Toast.LENGTH_SHORT).show();
			return -1;
		}
		GlnkChannel ch = ds.getGlnkChannel();
		if (ch == null) {
			Toast.makeText(GlnkPlayActivity2.this, "internal error2", Toast.LENGTH_SHORT).show();
			return -1;
		}

		int DataLen = 0;
		String sendBuffer = String.format("{\"id\":6,\"name\":\"Talk\",\"mode\":\"get\",\"param\":{\"action\":1,\"aac\":\"YES\",\"G711A\":\"YES\",\"G711U\":\"YES\",\"h264\":\"YES\",\"v_bitrate\":%d,\"v_width\":%d,\"v_height\":%d,\"v_framerate\":%d}}", 0, VIDEO_HEIGHT, VIDEO_WIDTH, VIDEO_FRAMERATE);
		// The JSON is plain ASCII, so its char count equals the byte count that getBytes writes.
		DataLen = sendBuffer.length();
		// The extra byte is a trailing zero: allocate fills with zeros, and only DataLen bytes are
		// written after the prefix.
		int nlen = DataLen + 1;
		// little-endian length prefix followed by the JSON request
		ByteBuffer inBuf = ByteBuffer.allocate(nlen + 4);
		inBuf.order(ByteOrder.LITTLE_ENDIAN);
		inBuf.putInt(nlen);
		inBuf.put(sendBuffer.getBytes());
		
		Log.e(TAG,"sendOpenVideoReq nlen = "+nlen);
	
		ch.sendData(14855, inBuf.array());	
		handler.sendEmptyMessageDelayed(RECONNECT_LONGCONN, 2000);
		Toast.makeText(GlnkPlayActivity2.this, "send to req talk now", Toast.LENGTH_SHORT).show();
		
		return 0;
	}
	
	/**
	 * Same framing as the open request, with action 2. The 56-character text gives nlen 57 and a
	 * 61-byte packet.
	 */
	public int sendCloseVideoReq(GlnkPlayer p) {
		if (p == null) {
			Toast.makeText(GlnkPlayActivity2.this, "no play now", Toast.LENGTH_SHORT).show();
			return -1;
		}

		GlnkDataSource ds = (GlnkDataSource) p.getDataSource();
		if (ds == null) {
			Toast.makeText(GlnkPlayActivity2.this, "internal error1", Toast.LENGTH_SHORT).show();
			return -1;
		}
		GlnkChannel ch = ds.getGlnkChannel();
		if (ch == null) {
			Toast.makeText(GlnkPlayActivity2.this, "internal error2", Toast.LENGTH_SHORT).show();
			return -1;
		}

		String sendBuffer = "{\"id\":6,\"name\":\"Talk\",\"mode\":\"get\",\"param\":{\"action\":2}}";
		
		int ret = sendBuffer.length();
		int nlen = ret + 1;
		ByteBuffer inBuf = ByteBuffer.allocate(nlen + 4);
		inBuf.order(ByteOrder.LITTLE_ENDIAN);
		inBuf.putInt(nlen);
		inBuf.put(sendBuffer.getBytes());

		ch.sendData(14855, inBuf.array());	
		Toast.makeText(GlnkPlayActivity2.this, "send to stop talking now", Toast.LENGTH_SHORT).show();
	
		return 0;
	}
}
