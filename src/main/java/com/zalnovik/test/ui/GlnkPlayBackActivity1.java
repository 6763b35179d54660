/*
 * Plays a recorded file from a remote device and gives the user controls over that playback.
 * onCreate looks up the device row named by the "_id" extra, builds the views and posts
 * LAYOUT_INIT and then VIDEO_PLAY to the handler. play() then wires a GlnkDataSource, an
 * AViewRenderer and a GlnkPlayer together. Every data-source and renderer callback becomes a
 * Message with a code from 15 to 39, which the handler turns into view updates and timestamped log
 * lines. The remote file is requested only after authorization reports 1. The buttons act on the
 * shared player, source and speed_play fields, and snapshot, talk and record run while holding the
 * lock monitor.
 */
package com.zalnovik.test.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.zenratro.db.DBService;
import com.zalletor.rf.wifigsmctlactivitys.R;

import glnk.client.GlnkClient;
import glnk.client.RecPlayCtrl;
import glnk.media.AView;
import glnk.media.AViewRenderer;
import glnk.media.GlnkDataSource;
import glnk.media.GlnkDataSourceListener;
import glnk.media.GlnkPlayer;
import glnk.media.VideoRenderer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Timer;

/**
 * The activity is its own renderer and data-source listener, so every callback below arrives here
 * and is forwarded to the handler rather than touching views directly.
 */
public class GlnkPlayBackActivity1 extends Activity implements VideoRenderer.OnVideoSizeChangedListener, GlnkDataSourceListener, View.OnClickListener, View.OnLongClickListener
{
	private final String TAG = "GlnkPlayBackActivity1";
	/**
	 * Column map from queryDevice. It stays null when the intent has no usable "_id", and then
	 * play() never creates a player.
	 */
	private HashMap<String, Object> dev = null;
	private GlnkPlayer player = null;
	private VideoRenderer renderer;
	private Rect rect = new Rect();
	private RelativeLayout videowindow = null;
	private AView mVideoView = null;

	private ArrayList<String> filelist = null;
	
	private TextView infoView = null;
	private TextView rateView = null;
	private static final int LAYOUT_INIT = 1;
	private static final int VIDEO_PLAY = 2;
	/**
	 * Name of the remote file to play. It is sent to the device only from handler case 18, after
	 * authorization returns 1.
	 */
	private String vodfile = null;
	/**
	 * The zero-length array serves only as the monitor for the snapshot, talk and record blocks in
	 * onClick.
	 */
	private byte[] lock = new byte[0];
	/**
	 * Starts at 1. In the stepped mode it moves along -4, -2, 1, 2, 4; a negative value -n means
	 * slow playback, sent as a minus control with magnitude n.
	 */
	private int speed_play = 1;//快放用
	/**
	 * Reset to false by play() and set to true by a successful authorization. The seek button
	 * refuses to act while it is false.
	 */
	private boolean bIsLoginDev = false;
	private Button button34,button40,button41,button42,button000;
	private CheckBox checkBox30,checkBox31;
	private Button seektoBtn = null;
	private EditText seektoEd = null;
	private RelativeLayout relativelayout3;
	/**
	 * This is the same object handed to the player. Seek uses it directly, while the other
	 * controls reach it through player.getDataSource().
	 */
	private  GlnkDataSource source = null;
	Timer trackTimer = new Timer();
	@Override
	protected void onCreate(Bundle paramBundle)
	{
		super.onCreate(paramBundle);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_glnk_play);
		// Only sets screenDivisor and queues LAYOUT_INIT. The message runs after onCreate returns,
		// so videowindow is assigned by then.
		changeLayout(getResources().getConfiguration());
		videowindow = (RelativeLayout) findViewById(R.id.video_window0);
		mVideoView = new AView(this);
		mVideoView.setBackgroundColor(0xFF000000);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		params.leftMargin = 0;
		params.topMargin = 0;
		// The view gets RelativeLayout params here because videoviewLocateTo later casts
		// getLayoutParams() to that type.
		videowindow.addView(mVideoView, params);
		rateView = (TextView) findViewById(R.id.textview0);
		infoView = (TextView) findViewById(R.id.textview1);
		//滚动显示信息内容
		infoView.setMovementMethod(new ScrollingMovementMethod());
		//对info栏做一个复制功能
		infoView.setOnLongClickListener(this);
		relativelayout3 = (RelativeLayout) findViewById(R.id.relativelayout3);
		//找到现有控件 //默认使用手机屏幕显示，不需要方向键
		findViewById(R.id.buttonup).setVisibility(View.GONE);
		findViewById(R.id.buttonleft).setVisibility(View.GONE);
		findViewById(R.id.buttonright).setVisibility(View.GONE);
		findViewById(R.id.buttondown).setVisibility(View.GONE);
		button34 = (Button)findViewById(R.id.button34);
		//此功能无效
		button34.setVisibility(View.GONE);
		seektoBtn = (Button)findViewById(R.id.playback_seekto_btn);
		seektoEd  = (EditText)findViewById(R.id.playback_time_ed);
		seektoBtn.setVisibility(View.VISIBLE);
		seektoEd.setVisibility(View.VISIBLE);
		//添加拖动事件，按照百分比来处理
		seektoBtn.setOnClickListener(this);
		// 全双工对讲
		checkBox30 = (CheckBox)findViewById(R.id.checkBox30);
		checkBox30.setOnClickListener(this);
		// 语音对讲
		checkBox31 = (CheckBox)findViewById(R.id.checkBox31);
		checkBox31.setVisibility(View.GONE);
		//慢放
		button40 =(Button)findViewById(R.id.button40);
		button40.setOnClickListener(this);
		//快放
		button41 = (Button)findViewById(R.id.button41);
		button41.setOnClickListener(this);
		//暂停
		button42 =(Button)findViewById(R.id.button42);
		button42.setOnClickListener(this);
		// 截图
		findViewById(R.id.button50).setOnClickListener(this);
		// 录像
		findViewById(R.id.checkBox51).setOnClickListener(this);
		button000 = (Button)findViewById(R.id.button000);
		button000.setOnClickListener(this);
		
		filelist = new ArrayList<String>();
		String devuid = null;
		Intent intent = getIntent();
		// 从根据id来查询设备
		if ((devuid = intent.getStringExtra("_id")) != null
				&& !"".equals(devuid.trim())) {
			DBService db = new DBService(this);
			dev = db.queryDevice(
					"select * from tb_device where _id=?",
					new String[] { devuid });
			db.close();
			infoView.setText(dev.get("_gid")+"");
			vodfile = intent.getStringExtra("_vodfile");
			// Replaces the empty list created above with the list passed in the intent.
			filelist = intent.getStringArrayListExtra("list");
		}
		ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, filelist);
		// LAYOUT_INIT is queued ahead of VIDEO_PLAY, so rect already holds the window size when
		// the renderer first reports a frame size and initMatrix reads it.
		handler.sendEmptyMessage(LAYOUT_INIT);
		handler.sendEmptyMessageDelayed(VIDEO_PLAY, 0);
	}
	@Override
	public boolean onLongClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.textview1:
			Toast.makeText(getApplicationContext(), "已经复制内容到剪贴板", Toast.LENGTH_LONG).show();
			ClipboardManager copy = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			copy.setText(infoView.getText());
			break;
		default:
			break;
		}
		// Returning false marks the long click as not consumed.
		return false;
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.button000:
			// Toggles the control panel and relabels the button to match the action it will now
			// perform.
			if(relativelayout3.getVisibility() == View.VISIBLE){
				
				relativelayout3.setVisibility(View.GONE);
				button000.setText("Ctrl");
			}else{
				relativelayout3.setVisibility(View.VISIBLE);
				button000.setText("Hide");
			}
			break;
		//慢放
		case R.id.button40:
			// The -4 floor applies in both speed modes.
			if(speed_play <= -4){
				Toast.makeText(this, "已经慢放到最低倍数", Toast.LENGTH_SHORT).show();
				return;
			}
			// Mode 0 steps speed_play by exactly one and passes it to speed(). Other modes use the
			// ladder in newPlayBackSpeed. For example, from 1 that gives -2, which sends
			// Play_Ctrl_Minus with 2 and shows "1/2".
			int versionType=VersionManager.getInstance().getVersionType();
			if(versionType==0){
				if(player!=null){
					speed_play--;
					int ret = ((GlnkDataSource) player.getDataSource()).speed(2, speed_play);
					System.out.println("-----------:" + ret);
				}	
			}else if(player!=null){
				// 按 -4,-2,1,2,4 的档位降低播放速度
				this.newPlayBackSpeed(false);
				GlnkDataSource glnkDataSource = (GlnkDataSource) player
						.getDataSource();
				if(speed_play < 0)
				glnkDataSource.getGlnkChannel().remoteFileCtrlRequest2(RecPlayCtrl.Play_Ctrl_Minus, speed_play * -1, 0, 0);
				else
					glnkDataSource.getGlnkChannel().remoteFileCtrlRequest2(RecPlayCtrl.Play_Ctrl_Plus, speed_play, 0, 0);
				this.showSpeedToase(speed_play);
			}
			break;
		//快放
		case R.id.button41:
			// The upper limit of 4 applies in both modes.
			if(speed_play >= 4){
				Toast.makeText(this, "已经快放到最大倍数", Toast.LENGTH_SHORT).show();
				return;
			}
			// Mode 0 adds one per press. In the ladder mode, -4 becomes -2 and is still sent as
			// Play_Ctrl_Minus with 2, while 2 becomes 4 and is sent as Play_Ctrl_Plus with 4.
			int vType=VersionManager.getInstance().getVersionType();
			if(vType==0){
				
				if(player!=null){
					speed_play++;
					int ret = ((GlnkDataSource) player.getDataSource()).speed(2, speed_play);
					System.out.println("++++++++++:" + ret);
					Toast.makeText(this, "快放 "+speed_play+"倍", Toast.LENGTH_SHORT).show();
				}
			
			}else if(player!=null){
				
				this.newPlayBackSpeed(true);
				
				GlnkDataSource glnkDataSource = (GlnkDataSource) player
						.getDataSource();
				if(speed_play < 0)
				{
					glnkDataSource.getGlnkChannel().remoteFileCtrlRequest2(RecPlayCtrl.Play_Ctrl_Minus, speed_play * -1, 0, 0);
					Toast.makeText(this, "快放 "+speed_play+"倍", Toast.LENGTH_SHORT).show();
				}
				else
					glnkDataSource.getGlnkChannel().remoteFileCtrlRequest2(RecPlayCtrl.Play_Ctrl_Plus, speed_play, 0, 0);
				this.showSpeedToase(speed_play);
			}
			break;
		//暂停
		case R.id.button42:
			if(player != null)
			{
				// The one button toggles between pause and resume, depending on the player's
				// current state.
				if(player.isPlaying())
				{
					player.pause();
				}
				else
				{
					player.resume();
				}
			}
			break;
		// 截图
		case R.id.button50:
			// A null frame leaves flag false, so the failure toast shows. The file name carries
			// the current time in milliseconds, so repeated snapshots do not overwrite each other.
			synchronized (lock) {
				if (player != null) {
					Bitmap bit = player.getFrame();
				
						boolean flag = false;
						if(bit!=null){
						String path = "/mnt/sdcard/Download/test_" + System.currentTimeMillis() + ".png";
						File file = new File(path);
								FileOutputStream fOut = null;
							try {
								fOut = new FileOutputStream(file);
								bit.compress(Bitmap.CompressFormat.PNG, 100, fOut);
								flag = true;
						
							} catch (Exception e) {
							flag = false;
								e.printStackTrace();
							} finally {
								// The stream is closed whether or not compress threw. An error on
								// close is ignored and does not change flag.
								if (fOut != null) {
									try {
										fOut.close();
									} catch (IOException e) {
									}
								}
					}
					}
					if(flag){
						Toast.makeText(this, "截图成功", Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(this, "截图失败", Toast.LENGTH_SHORT).show();
					}
				}
			}
			break;
		case R.id.checkBox30:
			/**
			 * 全双工测试
			 */
			synchronized (lock) {
				// The checkbox has already toggled when onClick runs, so checked is the new state.
				// Only -20 from startTracking unchecks it again; any other return value leaves it
				// checked.
				boolean checked = ((CheckBox) arg0).isChecked();
				if (player != null) {
					GlnkDataSource ds = (GlnkDataSource) player
							.getDataSource();
					if (checked) {
						int ret = ds.startTracking();
						if(ret == -20)//不支持全双工
						{
							checkBox30.setChecked(false);
							Toast.makeText(this, "不支持全双工,请关闭对讲", Toast.LENGTH_SHORT).show();
							return;
						}
					} else {
						ds.stopTracking();
					}
				}
			}
			break;
		case R.id.checkBox51:
			synchronized ( lock ) {
				boolean checked = ((CheckBox) arg0).isChecked();
				// This break leaves the switch and releases the monitor at the same time.
				if (player == null) break;
				GlnkDataSource ds = (GlnkDataSource) player
						.getDataSource();
				if (checked) {
					// 存放路径位置需要修改
					int ret = ds.startRecordVideo(2, "/mnt/sdcard/Download/test_"
							+ System.currentTimeMillis() + ".mp4");
					System.out.println("startRecordVideo: " + ret);
				} else {
					ds.stopRecordVideo();
				}
			}
			break;
			case R.id.playback_seekto_btn:
			{
				// The checks run in order: empty text, then the 0–100 range, then player present,
				// then logged in. For example, "50" sends Play_Ctrl_SeekTo with 50, "abc" fails
				// parsing and hits the range toast, and "" gets the empty toast.
				String ctrlStr = seektoEd.getText().toString();
				if(ctrlStr != null && !ctrlStr.equals(""))
				{
					int ctrl = -1;
					try
					{
						ctrl = Integer.parseInt(ctrlStr);
					}
					catch (NumberFormatException e)
					{
						// No number, or too large for an int: -1, which the range check below rejects.
					}
					if(ctrl > 100 || ctrl < 0)
					{
						Toast.makeText(this, "百分比应为0-100区间", Toast.LENGTH_SHORT).show();
						return;
					}
					if(player == null)
					{
						Toast.makeText(this, "尚未 连接设备，不能拖动", Toast.LENGTH_SHORT).show();
						return;
					}
					if(!bIsLoginDev)
					{
						Toast.makeText(this, "尚未登录设备，不能拖动", Toast.LENGTH_SHORT).show();
						return;
					}
					// The seek is sent through remoteFileCtrlRequest, unlike the ladder speed
					// controls, which use remoteFileCtrlRequest2. A non-zero return is shown to
					// the user.
					int ret = source.getGlnkChannel().remoteFileCtrlRequest(RecPlayCtrl.Play_Ctrl_SeekTo, ctrl, 0,  0);
					if(ret != 0)
					{
						Toast.makeText(this, "发送拖动命令失败ret = " + ret, Toast.LENGTH_SHORT).show();
					}
					else
					{
						Toast.makeText(this, "发送拖动命令成功", Toast.LENGTH_SHORT).show();
					}
				}
				else
				{
					Toast.makeText(this, "百分比不能为空", Toast.LENGTH_SHORT).show();
				}
			}
				break;
		default:
			break;
		}
	
	}

	/**
	 * A value -n is labelled "1/n", except -1, which is labelled "1". Values with no case, such as
	 * 0 or 5, leave str empty, so the toast shows no number.
	 */
	public void showSpeedToase(int speed){
		String str = "";
		switch(speed){
		case -1:
			str = "1";
			break;
		case -2:
			str = "1/2";	
			break;
		case -3:
			str = "1/3";	
			break;
		case -4:
			str = "1/4";	
			break;
		case 1:
			str = "1";
			break;
		case 2:
			str = "2";
			break;
		case 3:
			str = "3";
			break;	
		case 4:
			str = "4";
			break;	
		case 8:
			str = "8";
			break;	
		}
		str = "当前播放倍数为" +str+"倍";
		Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * 新的播放倍数方式
	 */
	public void newPlayBackSpeed(boolean isPlus){
		if(isPlus){
			switch(speed_play){
				case -4:
					this.speed_play = -2;
					break;
				case -2:
					this.speed_play = 1;//正常速度
					break;
				case 1:
					this.speed_play = 2;
					break;
				case 2:
					this.speed_play = 4;
					break;
				case 4:
					this.speed_play = 4;
					break;
				}
		}else{
			switch(speed_play){
			case -4:
				this.speed_play = -4;
				break;
			case -2:
				this.speed_play = -4;
				break;
			case 1:
				this.speed_play = -2;
				break;
			case 2:
				this.speed_play = 1;
				break;
			case 4:
				this.speed_play = 2;
				break;
			}
		}
	}
	
	/**
	 * Every callback from the data source comes through here, so views are touched on the thread
	 * that owns this handler. Codes 15 to 39 must stay distinct from LAYOUT_INIT and VIDEO_PLAY.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 15: // 视频尺寸变化
				int w = msg.arg1;
				int h = msg.arg2;
				// Sizes and centres the frame against rect, so it depends on the last
				// initVideoWindowLayout.
				initMatrix(((AViewRenderer) renderer).getMatrix(), w, h);
				infoBuffer.append(String.format(
						"\n[%s]onDisplay: %dx%d", dateFormat
								.format(new Date()), w, h));
				infoView.setText(infoBuffer.toString());
				break;
			case 16: // 正在连接
				infoBuffer.append(String.format("\n[%s]onConnecting",
						dateFormat.format(new Date())));
				infoView.setText(infoBuffer.toString());
				break;
			case 17: { // 已连接
				Bundle bundle = msg.getData();
				int port = bundle.getInt("port");
				String ip = bundle.getString("ip");
				int mode = bundle.getInt("mode");
				// A zero port marks a state report, in which ip carries text rather than an
				// address.
				if (port == 0) {
					infoBuffer.append(String.format("\nonState: %s", ip));
					infoView.setText(infoBuffer.toString());
				} else {
					infoBuffer.append(String.format(
							"\n[%s]onConnected\nmode: %d, ip: %s, port: %d",
							dateFormat.format(new Date()), mode, ip, port));
					infoView.setText(infoBuffer.toString());
				}
				break;
			}
			case 18: // 登录结果
				int authorized = msg.arg1;
				// When the lookup has no text for a code, only the number is logged.
				String err = ErrorCodeToStr.getAuthErrStrByErrcode(authorized);
				if(err != null)
				{
					infoBuffer.append(String.format(
							"\n[%s]onAuthorized\nresult: %s [%d]", dateFormat
									.format(new Date()), err, authorized));
					
				}
				else
				{
					infoBuffer.append(String.format(
							"\n[%s]onAuthorized\nresult: %d", dateFormat
									.format(new Date()), authorized));
				}
				infoView.setText(infoBuffer.toString());
				// Only result 1 with a file name set logs in and requests the file. Any other
				// result leaves bIsLoginDev as it was, so seeking stays refused after a fresh
				// play().
				if(vodfile != null)
				{
					if(authorized == 1)
					{
						bIsLoginDev = true;
						if(vodfile != null)
						{
							((GlnkDataSource) player.getDataSource()).remoteFileRequest(vodfile);
						}
					}
					
				}
				break;
			case 19: // 数据速率
				int rate = msg.arg1;
				// Integer division is used, so 2560 shows as "2KB/s", while exactly 1024 stays
				// "1024B/s".
				if (rate > 1024)
					rateView.setText(rate / 1024 + "KB/s");
				else
					rateView.setText(rate + "B/s");

				break;
			case 20: // 断开连接
				int result = msg.arg1;
				String connErrStrByErrcode = ErrorCodeToStr.getConnErrStrByErrcode(result);
				if(connErrStrByErrcode != null)
				{
					infoBuffer.append(String.format(
							"\n[%s]onDisconnected\nresult:%s [%d]", dateFormat
									.format(new Date()), connErrStrByErrcode, result));
				}
				else
				{
					infoBuffer.append(String.format(
							"\n[%s]onDisconnected\nresult: %d", dateFormat
									.format(new Date()), result));
				}
				infoView.setText(infoBuffer.toString());
				break;
			case 21: { // 连接模式变化
				Bundle mBundle = msg.getData();
				int mPort = mBundle.getInt("port");
				String mIp = mBundle.getString("ip");
				int mMode = mBundle.getInt("mode");
				infoBuffer.append(String.format(
						"\n[%s]onModeChanged\nmode: %d, ip: %s, port: %d", dateFormat
								.format(new Date()), mMode, mIp, mPort));
				infoView.setText(infoBuffer.toString());
				break;
			}
			case 22: // 正在重连
				infoBuffer.append(String.format("\n[%s]onReConnecting",
						dateFormat.format(new Date())));
				infoView.setText(infoBuffer.toString());
				break;
			case 37: // 远程文件请求结果
				int result2 = msg.arg1;	
				Log.e(TAG, "onRemoteFileResp: " + result2 + ", fileDuration : " + msg.arg2);
				// 1 means the file is playing and 5 means the device has too many users; every
				// other code is shown as a failure with its number.
				if(result2 == 1)
				{
					Toast.makeText(getApplicationContext(), "播放文件成功", Toast.LENGTH_SHORT).show();
				}
				else if (result2 == 5) {
					Toast.makeText(getApplicationContext(), "超过最大用户数", Toast.LENGTH_SHORT).show();
				}
				else
				{
					Toast.makeText(getApplicationContext(), "播放文件失败,result = " + result2, Toast.LENGTH_SHORT).show();
				}
				break;
			case 38: // 远程文件播放结束
				infoBuffer.append(String.format("\n[%s]onRemoteFileEOF",
						dateFormat.format(new Date())));
				infoView.setText(infoBuffer.toString());
				break;
			case 39: // 连接过程
				infoBuffer.append(String.format(
						"\n[%s]ProState: %s ", dateFormat
								.format(new Date()), msg.obj));
				infoView.setText(infoBuffer.toString());
				break;
			// Codes 1 and 2 are posted by this activity itself, not by the data source.
			case LAYOUT_INIT:
				initVideoWindowLayout();
				break;
			case VIDEO_PLAY:

				play();
				break;

			}
		}
	};

	/**
	 * Runs only with a device row and no existing player, and returns true only when it starts
	 * one. The source gets its metadata and listener before the player is prepared, attached to it
	 * and started.
	 */
	private boolean play() {
		if (dev != null) {
			if (player == null) {
				bIsLoginDev = false;
				renderer = new AViewRenderer(this, mVideoView);
				renderer.setOnVideoSizeChangedListener(this);
				boolean ifEnc = VersionManager.getInstance().getIfEnc();
				int m_channelNo = VersionManager.getInstance().getChannelNo();
				int datatype = VersionManager.getInstance().getDataType();
				Toast.makeText(this, "通道号 = "+m_channelNo, 0).show();
				source = new GlnkDataSource(
						GlnkClient.getInstance());
				// The flag chooses between passing the stored password as a string or as the byte
				// array built by Encrypt. Channel and data type come from VersionManager.
				if(!ifEnc){
					source.setMetaData("" + dev.get("_gid"),
							"" + dev.get("_username"), "" + dev.get("_passwd"), m_channelNo, 2, datatype);

				}else{
					byte[] pBy=com.utils.Encrypt.getEncryPwdByte(dev.get("_passwd").toString());
					source.setMetaData(dev.get("_gid").toString(),
							dev.get("_username").toString(), pBy, m_channelNo, 2, datatype);
				}
				source.setGlnkDataSourceListener(this);
				player = new GlnkPlayer();
				player.prepare();
				player.setDataSource(source);
				player.setDisplay(renderer);
				player.start();
				return true;
			}
		}
		return false;
	}

	/**
	 * After this, player is null, so the button handlers skip their work. The source field is left
	 * set.
	 */
	private void stop() {
		if (player != null) {
			player.stop();
			player.release();
			player = null;
		}
	}

	@Override
	protected void onDestroy() {
		stop();
		super.onDestroy();
	}

	private int screenWidth = 0;
	private int screenHeight = 0;
	int screenDivisor = 1;

	/**
	 * Full screen width, with the height divided by screenDivisor. A 1080x1920 portrait screen
	 * gives 1080x960 and leaves the lower half for the controls.
	 */
	private void initVideoWindowLayout() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		rect.left = 0;
		rect.top = 0;
		rect.right = screenWidth;
		rect.bottom = screenHeight / screenDivisor;
		setVideowindowLayoutParams(rect);
	}

	/**
	 * right and bottom are used as width and height, which holds because left and top are always 0
	 * here.
	 */
	private void setVideowindowLayoutParams(Rect rect) {
		LayoutParams layoutParams = (LayoutParams) videowindow
				.getLayoutParams();
		layoutParams.leftMargin = rect.left;
		layoutParams.topMargin = rect.top;
		layoutParams.width = rect.right;
		layoutParams.height = rect.bottom;
		videowindow.setLayoutParams(layoutParams);
		videoviewLocateTo(rect.right, rect.bottom);
	}

	private void videoviewLocateTo(int w, int h) {
		LayoutParams params = (LayoutParams) mVideoView.getLayoutParams();
		params.leftMargin = 0;
		params.topMargin = 0;
		params.width = w;
		params.height = h;
		mVideoView.setLayoutParams(params);
	}

	/**
	 * Picks a fit for the frame. A frame that fits in both directions is only centred: a 640x360
	 * frame in a 1080x960 window moves by (220, 300). Otherwise it scales by the side with the
	 * larger video-to-window ratio and centres the other side. For 1920x1080 into 1080x960, the
	 * ratios are 1.78 and 1.125, the scale is 0.5625, the height becomes 607.5, and the y offset
	 * is 176.25.
	 */
	private void initMatrix(Matrix matrix, int videoWidth, int videoHeight) {
		matrix.reset();
		Log.e(TAG, "videoWidth = " + videoWidth + ",videoHeight = "
				+ videoHeight);
		int winWidth, winHeight;
		winWidth = rect.right;
		winHeight = rect.bottom;
		Log.e(TAG, "winWidth = " + winWidth + ",winHeight = " + winHeight);
		if (videoWidth <= winWidth && videoHeight <= winHeight) {
			matrix.postTranslate((winWidth - videoWidth) / 2.0f,
					(winHeight - videoHeight) / 2.0f);
		} else if ((long) videoWidth * winHeight > (long) videoHeight * winWidth) {
			float ratio = ((float) winWidth / (float) videoWidth);

			matrix.postScale(ratio, ratio);
			matrix.postTranslate(0, (winHeight - videoHeight * ratio) / 2);
		} else {
			float ratio = ((float) winHeight / (float) videoHeight);
			matrix.postScale(ratio, ratio);
			matrix.postTranslate((winWidth - videoWidth * ratio) / 2, 0);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		changeLayout(newConfig);
	}

	/**
	 * Landscape uses the whole height and portrait uses half. Any other orientation keeps the
	 * previous divisor. The layout is always re-queued.
	 */
	private void changeLayout(Configuration newConfig) {
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			Log.e(TAG, "横屏");
			screenDivisor = 1;
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			screenDivisor = 2;
			Log.e(TAG, "竖屏");
		}
		handler.sendEmptyMessage(LAYOUT_INIT);
	}

	/**
	 * Used only inside handler cases, giving each log entry a time to the millisecond.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat(
			"HH:mm:ss.SSS", Locale.CHINESE);
	/**
	 * Every logging case appends to this buffer and then puts its whole contents back into
	 * infoView, which is also the text copied by a long press.
	 */
	private StringBuffer infoBuffer = new StringBuffer();

	@Override
	public void onVideoFrameRate(int rate) {

	}

	@Override
	public void onAppVideoFrameRate(int rate) {

	}

	@Override
	public void onConnecting() {
		// Each listener callback below only packs its arguments into a Message whose code matches
		// a handler case.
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
	}

	@Override
	public void onDataRate(int rate) {
		Message msg = new Message();
		msg.arg1 = rate;
		msg.what = 19;
		handler.sendMessage(msg);
	}

	@Override
	public void onVideoSizeChanged(VideoRenderer renderer, int width, int height) {
		Message msg = new Message();
		msg.arg1 = width;
		msg.arg2 = height;
		msg.what = 15;
		handler.sendMessage(msg);
	}

	@Override
	public void onDisconnected(int result) {
		Message msg = new Message();
		msg.arg1 = result;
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
	public void onRemoteFileResp(int type, int result, int fileDuration) {
		System.out.println("fileDuration: " + fileDuration);
		Message msg = new Message();
		msg.arg1 = result;
		msg.arg2 = fileDuration;// 文件总时长
		msg.what = 37;
		handler.sendMessage(msg);

	}

	@Override
	public void onGetFwdAddr(int type, String addr, int port) {

	}

	@Override
	public void onIOCtrl(int type, byte[] data) {

	}

	@Override
	public void onLocalFileOpenResp(int result, int param) {

	}

	@Override
	public void onLocalFileEOF() {

	}

	@Override
	public void onIOCtrlByManu(byte[] data) {

	}

	@Override
	public void onEndOfFileCtrl(int param) {

	}

	@Override
	public void onTalkingResp(int authos) {

	}

	@Override
	public void onJsonDataRsp(byte[] buf) {

	}

	@Override
	public void onPermision(int permission) {

	}

	@Override
	public void onRemoteFileEOF() {
		Message msg = new Message();
		msg.what = 38;
		handler.sendMessage(msg);
	}

	@Override
	public void onRemoteFileCtrlResp2(int type, int resunt) {
		
		
	}
	@Override
	public void onLocalFilePlayingStamp(int arg0) {
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Finishes the activity, then still passes the key to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();

		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Only stages 1 to 11 and 13 have text. For any other stage, stageStr still refers to the
	 * initial "" literal, so the reference comparison below skips posting.
	 */
	@Override
	public void onOpenVideoProcess(int stage) {
			String stageStr = "";
			if(stage == 1){
				stageStr = "启动 p2p udp";
			}else if (stage == 2){
				stageStr = "启动 p2p tcp";
			}else if(stage == 3){
				stageStr = "启动conn fwdsvr流程";
			}else if (stage == 4){
				stageStr = "开始连接goosvr获取fwdsvr地址";
			}else if(stage == 5){
				stageStr = "开始连接fwdsvr";
			}else if (stage == 6){
				stageStr = "未从lbs获取到 goosvr addr";
			}else if(stage == 7){
				stageStr = "已连接到goosvr,开始请求fwd地址";
			}else if (stage == 8){
				stageStr = "连接goosvr 失败";
			}else if(stage == 9){
				stageStr = "已连接到goosvr,等待数据返回失败，重新连接goosvr";
			}else if (stage == 10){
				stageStr = "断开fwd连接";
			}else if(stage == 11){
				stageStr = "fwd已连接，开始发送登录设备请求";
			}else if (stage == 13){
				stageStr = "请求fwd连接失败";
			}
			if(stageStr != ""){
				Message msg = new Message();
				msg.obj = stageStr;
				msg.what = 39;
				handler.sendMessage(msg);
			}
	}

}
