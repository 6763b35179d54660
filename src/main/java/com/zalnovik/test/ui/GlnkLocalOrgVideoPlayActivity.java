/*
 * Plays a local bare-stream video file full screen through the Glnk player and logs player and
 * connection events in a scrolling text view. onCreate adds an AView to the video window and
 * queues two handler messages: the window is sized to the display first, then playback starts on
 * the main thread. play builds the renderer, data source and player. onVideoSizeChanged later fits
 * each frame into the window rect through the renderer's matrix, and onDestroy releases the player
 * through stop. The callbacks append timestamped lines to one shared buffer and replace the info
 * view's whole text each time.
 */
package com.zalnovik.test.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnLongClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.zalletor.rf.wifigsmctlactivitys.R;

import glnk.client.GlnkClient;
import glnk.media.AView;
import glnk.media.AViewRenderer;
import glnk.media.GlnkDataSource;
import glnk.media.GlnkDataSourceListener;
import glnk.media.GlnkPlayer;
import glnk.media.VideoRenderer;
import glnk.media.VideoRenderer.OnVideoSizeChangedListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class GlnkLocalOrgVideoPlayActivity extends Activity implements
		OnVideoSizeChangedListener, GlnkDataSourceListener {
	/**
	 * Message codes passed through handler. handleMessage acts on LAYOUT_INIT and VIDEO_PLAY.
	 */
	private static final int LAYOUT_INIT = 1;
	private static final int VIDEO_PLAY = 2;

	private static final int VOD_PLAY = 3;
	private static final int VOD_GETPOSITIONG = 4;


	private static final int TALK_OPENED = 10;

	private static final int TALK_OPEN_TIMEOUT = 14;
	
	//地址设置
	public static String filePath = "/sdcard/";// 设置录像文件路径 sd卡路径
	

	// 播放
	private GlnkPlayer player = null;
	/**
	 * Created anew by each successful play call; it reports video sizes back to this activity.
	 */
	private VideoRenderer renderer;
	/**
	 * Window bounds set by initVideoWindowLayout with left and top at 0, so initMatrix and the
	 * layout code read right and bottom as width and height.
	 */
	private Rect rect = new Rect();
	private int screenWidth;
	private int screenHeight;
	private RelativeLayout videowindow = null;
	private AView mVideoView = null;
	private TextView infoView = null;
	private TextView rateView = null;

	private final String TAG = "GlnkPlayActivity";
	private SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss.SSS",
			Locale.CHINESE);
	/**
	 * Running event log shared by all callbacks; nothing in the class clears it, so each update
	 * redisplays every earlier line.
	 */
	private StringBuffer infoBuffer = new StringBuffer();



	private CheckBox checkBox31;


	/**
	 * Created while the activity is constructed, so its messages run on the main thread and layout
	 * and player setup happen there.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 123:
				System.out.println("11111111111111111111");
				break;
			case LAYOUT_INIT:
				initVideoWindowLayout();
				break;
			case VIDEO_PLAY:
				play();
				break;
			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView or the window feature can no
		// longer be changed.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_glnk_play);
		videowindow = (RelativeLayout) findViewById(R.id.video_window0);
		// The video surface is built in code and fills video_window0; its final size is set later
		// by videoviewLocateTo.
		mVideoView = new AView(this);
		mVideoView.setBackgroundColor(0xff000000);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params.leftMargin = 0;
		params.topMargin = 0;
		videowindow.addView(mVideoView, params);
		rateView = (TextView) findViewById(R.id.textview0);
		infoView = (TextView) findViewById(R.id.textview1);
		infoView.setMovementMethod(new ScrollingMovementMethod());
		// A long press copies the whole log to the clipboard; returning false leaves the long
		// click unconsumed.
		infoView.setOnLongClickListener(new OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				Toast.makeText(getApplicationContext(), "已经复制内容到剪贴板", Toast.LENGTH_LONG).show();
				ClipboardManager myClipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				myClipboard.setText(infoView.getText());
				return false;
			}
		});
		// Both messages are queued with no delay, so they run in FIFO order: the window gets its
		// size before play creates the renderer.
		handler.sendEmptyMessage(LAYOUT_INIT);
		handler.sendEmptyMessageDelayed(VIDEO_PLAY, 0);
	}

	
	/**
	 * 开始播放
	 *
	 * */
	private boolean play() {
		// Guard against a second player; returns false while one exists, and stop nulls the field
		// so play can run again.
		if (player != null)
			return false;
		renderer = new AViewRenderer(this, mVideoView);
		renderer.setOnVideoSizeChangedListener(this);
		GlnkDataSource gs =new GlnkDataSource(GlnkClient.getInstance());
		gs.setMetaData("123", "123", "123", 0, 2, 2);
		gs.setGlnkDataSourceListener(this);
		player = new GlnkPlayer();
		// The player is prepared, set to local playback, given its source and display, and only
		// then opens the file and starts.
		player.prepare();
		player.setPlayerType(1); //设置播放类型为本地播放
		player.setDataSource(gs);
		player.setDisplay(renderer);
		// With the default filePath this is "/sdcard/test.BareStream"; filePath needs its trailing
		// slash.
		String   path = filePath + "test.BareStream";
		player.LocalFilePlay(path);
		player.start();
		return true;
	}

	 
	
	/**
	 * 停止播放
	 * 
	 * */
	private void stop() {
		if (player != null) {
			// Stops local playback before release; clearing the field makes a repeated stop call
			// do nothing.
			player.LocalFileStop();
			player.release();
			player = null;
		}
	}
	@Override
	protected void onDestroy() {
		// Releases the player before the activity finishes tearing down.
		stop();
		super.onDestroy();
	}
	/**
	 * 初始化播放窗口 参数
	 * */
	private void initVideoWindowLayout() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// On a 1080x1920 display the rect becomes (0, 0, 1080, 1920), the whole screen.
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		rect.left = 0;
		rect.top = 0;
		rect.right = screenWidth;
		rect.bottom = screenHeight;
		setVideowindowLayoutParams(rect);
	}
	
	/**
	 * 播放窗口设置 参数
	 * 
	 * */
	private void setVideowindowLayoutParams(Rect rect) {
		RelativeLayout.LayoutParams mLayoutParams = (RelativeLayout.LayoutParams) videowindow
				.getLayoutParams();
		mLayoutParams.leftMargin = rect.left;
		mLayoutParams.topMargin = rect.top;
		// Width and height come from right and bottom, which equal the size only because left and
		// top are 0.
		mLayoutParams.width = rect.right;
		mLayoutParams.height = rect.bottom;
		videowindow.setLayoutParams(mLayoutParams);
		// The inner video view gets the same size at offset 0, so it exactly covers the window.
		videoviewLocateTo(rect.right, rect.bottom);
	}
	
	/**
	 * 播放窗口定位
	 * 
	 * */
	private void videoviewLocateTo(int width, int height) {
		LayoutParams mLayoutParams = (LayoutParams) mVideoView
				.getLayoutParams();
		mLayoutParams.leftMargin = 0;
		mLayoutParams.topMargin = 0;
		mLayoutParams.width = width;
		mLayoutParams.height = height;
		mVideoView.setLayoutParams(mLayoutParams);
	}
	
	
	/**
	 * 设置矩阵参数
	 * */
	private void initMatrix(Matrix matrix, int videoWidth, int videoHeight) {
		// Reset first so a new video size replaces the previous transform instead of adding to it.
		matrix.reset();
		Log.e(TAG, "videoWidth = " + videoWidth + ",videoHeight = "
				+ videoHeight);
		int winWidth = rect.right;
		int winHeight = rect.bottom;
		Log.e(TAG, "winWidth = " + winWidth + ",winHeight = " + winHeight);
		// A video that fits is centred without scaling: 640x480 in 1080x1920 is moved by 220 and
		// 720.
		if (videoWidth <= winWidth && videoHeight <= winHeight) {
			float x = (winWidth - videoWidth) / 2.0f;
			float y = (winHeight - videoHeight) / 2.0f;
			matrix.postTranslate(x, y);
		} else {
			float sx = 0.0f;
			float sy = 0.0f;
			// The side with the larger video-to-window ratio picks the uniform scale. Example: 1920x1080
			// in 1080x1920 overflows width by 840, so the scale is 0.5625 and the 607.5-pixel-high
			// image is moved down by 656.25.
			if (videoWidth / (winWidth * 1.0f) > videoHeight / (winHeight * 1.0f)) {
				sx = winWidth / (videoWidth * 1.0f);
				matrix.postScale(sx, sx);
				sy = (winHeight - videoHeight * sx) / 2.0f;
				matrix.postTranslate(0.0f, sy);
			} else {
				sy = winHeight / (videoHeight * 1.0f);
				matrix.postScale(sy, sy);
				sx = (winWidth - videoWidth * sy) / 2.0f;
				matrix.postTranslate(sx, 0.0f);
			}
		}
	}





	@Override
	public void onVideoSizeChanged(VideoRenderer arg0, int width, int height) {
		// The cast holds because play always creates an AViewRenderer; initMatrix writes into the
		// matrix this returns.
		Matrix matrix = ((AViewRenderer) arg0).getMatrix();
		initMatrix(matrix, width, height);
		infoBuffer.append(String.format("\n[%s]onDisplay: %dx%d",
				dateFormat.format(new Date()), width, height));
		infoView.setText(infoBuffer.toString());
	}

	@Override
	public void onAppVideoFrameRate(int arg0) {

	}

	@Override
	public void onConnected(int arg0, String arg1, int arg2) {
		// A zero third value means arg1 is logged as a state text; otherwise the values are logged
		// as mode, ip and port.
		if (arg2 == 0) {
			infoBuffer.append(String.format("\nonState: %s", arg1));
			infoView.setText(infoBuffer.toString());
		} else {
			infoBuffer.append(String.format(
					"\n[%s]onConnected\nmode: %d, ip: %s, port: %d",
					dateFormat.format(new Date()), arg0, arg1, arg2));
			infoView.setText(infoBuffer.toString());
		}
	}

	@Override
	public void onConnecting() {
		infoBuffer.append(String.format("\n[%s]onConnecting",
				dateFormat.format(new Date())));
		infoView.setText(infoBuffer.toString());
	}

	@Override
	public void onDataRate(int arg0) {
		// Integer division: 2048 shows "2KB/s", 3000 shows "2KB/s", and exactly 1024 still shows
		// "1024B/s".
		if (arg0 > 1024) 
		  rateView.setText(arg0/1024 + "KB/s");
		else
		  rateView.setText(arg0+ "B/s");
		
	}

	@Override
	public void onDisconnected(int arg0) {
		// When the lookup returns null, only the raw code is logged.
		String error = ErrorCodeToStr.getConnErrStrByErrcode(arg0);
		if (error != null) {
			infoBuffer.append(String.format("\n[%s]onDisconnected\nresult:%s [%d]",
					dateFormat.format(new Date()), error, arg0));
		} else {
			infoBuffer.append(String.format("\n[%s]onDisconnected\nresult: %d",
					dateFormat.format(new Date()), arg0));
		}
		infoView.setText(infoBuffer.toString());
		
	}

	@Override
	public void onGetFwdAddr(int arg0, String arg1, int arg2) {
		
	}

	@Override
	public void onIOCtrl(int arg0, byte[] arg1) {
		
	}

	@Override
	public void onIOCtrlByManu(byte[] arg0) {
		
	}

	@Override
	public void onJsonDataRsp(byte[] arg0) {
		
	}

	@Override
	public void onAuthorized(int arg0) {
		// Same pattern as onDisconnected, using the authorization error lookup.
		String error = ErrorCodeToStr.getAuthErrStrByErrcode(arg0);
		if (error != null) {
			infoBuffer.append(String.format("\n[%s]onAuthorized\nresult: %s [%d]",
					dateFormat.format(new Date()), error, arg0));
		} else {
			infoBuffer.append(String.format("\n[%s]onAuthorized\nresult: %d",
					dateFormat.format(new Date()), arg0));
		}
		infoView.setText(infoBuffer.toString());
		
	}

	@Override
	public void onModeChanged(int arg0, String arg1, int arg2) {
		infoBuffer.append(String.format(
				"\n[%s]onModeChanged\nmode: %d, ip: %s, port: %d",
				dateFormat.format(new Date()), arg0, arg1, arg2));
		infoView.setText(infoBuffer.toString());
	}

	@Override
	public void onPermision(int arg0) {
		
	}

	@Override
	public void onReConnecting() {
		infoBuffer.append(String.format("\n[%s]onReConnecting",
				dateFormat.format(new Date())));
		infoView.setText(infoBuffer.toString());
	}

	@Override
	public void onVideoFrameRate(int arg0) {
		
	}

	@Override
	public void onRemoteFileResp(int arg0, int arg1, int arg2) {
		// Prints the reported duration, then posts VOD_GETPOSITIONG to the handler one second
		// later.
		System.out.println("fileDuration: " + arg2);
		handler.sendEmptyMessageDelayed(VOD_GETPOSITIONG, 1000);
	}
	
	
	@Override
	public void onRemoteFileCtrlResp2(int ctrl, int result) {
		
	}


	@Override
	public void onEndOfFileCtrl(int arg0) {
		
	}

	@Override
	public void onRemoteFileEOF() {
		infoBuffer.append(String.format("\n[%s]onRemoteFileEOF",
				dateFormat.format(new Date())));
		infoView.setText(infoBuffer.toString());		
	}

	@Override
	public void onLocalFileEOF() {

	}

	@Override
	public void onLocalFileOpenResp(int arg0, int arg1) {

	}

	@Override
	public void onLocalFilePlayingStamp(int arg0) {

	}

	@Override
	public void onTalkingResp(int arg0) {
		System.out.println("onTalkingResp: " + arg0);
		// 1 means talk opened. Any other value cancels a pending TALK_OPEN_TIMEOUT and resets the
		// checkbox so the user can try again.
		if(arg0 == 1 ){
			handler.sendEmptyMessage(TALK_OPENED);
			Toast.makeText(this, "对讲打开成功 "+arg0, Toast.LENGTH_LONG).show();
		}
		else{
			handler.removeMessages(TALK_OPEN_TIMEOUT);
			// checkBox31 is only touched when it is not null.
			if (checkBox31 != null) {
				checkBox31.setChecked(false);
				checkBox31.setClickable(true);
			}
			Toast.makeText(this, "对讲失败,错误码:  "+arg0, Toast.LENGTH_LONG).show();
		}
		
	
	}
	


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity, and the key is still passed to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	

	
	

	@Override
	public void onOpenVideoProcess(int state) {
		String msg = "";  
		// States 1 to 11 and 13 map to texts; any other value, 12 included, leaves msg empty and
		// nothing is logged.
		if(state == 1){
			msg = "启动 p2p udp";		
		}else if(state == 2){
			msg = "启动 p2p tcp";
		}else if(state == 3){
			msg = "启动conn fwdsvr流程";
		}else if(state == 4){
			msg = "开始连接goosvr获取fwdsvr地址";
		}else if(state == 5){
			msg = "开始连接fwdsvr";
		}else if(state == 6){
			msg = "未从lbs获取到 goosvr addr";
		}else if(state == 7){
			msg = "已连接到goosvr,开始请求fwd地址";
		}else if(state == 8){
			msg = "连接goosvr 失败";
		}else if(state == 9){
			msg = "已连接到goosvr,等待数据返回失败，重新连接goosvr";
		}else if(state == 10){
			msg = "断开fwd连接";
		}else if(state == 11){
			msg = "fwd已连接，开始发送登录设备请求";
		}else if(state == 13){
			msg = "请求fwd连接失败";
		}

        // Reference comparison: msg is still the same "" literal unless a branch assigned a text,
        // so only matched states reach the log.
        if(msg !=""){
        	infoBuffer.append(String.format("\n[%s]ProState: %s ",
  					dateFormat.format(new Date()),
  					msg));
  			infoView.setText(infoBuffer.toString());
        }		
		
	}	
	
}
