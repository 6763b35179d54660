/*
 * Plays back a device's recorded video for a chosen time period. It also lets the user drag a
 * timeline to seek, change speed, pause, grab frames and record the stream. onCreate loads the
 * device row named by the "_id" extra, turns the Playback2TimePeriod list into timeline entries,
 * and queues LAYOUT_INIT and VIDEO_PLAY; play() then builds the renderer, data source and player.
 * Connection, authorization, rate, size and control callbacks are turned into Messages for the
 * single handler, which updates the UI; the period request is sent only after authorization result
 * 1, and from then FLASH_TIME and VIDEO_TIME reschedule themselves each second. The player field
 * is shared by the buttons, the handler ticks and stop(), which nulls it to end playback.
 */
package com.zalnovik.test.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenratro.db.DBService;
import com.lancens.wxdoorbell.widget.PbTool;
import com.lancens.wxdoorbell.widget.PlaybackView;
import com.zalletor.rf.wifigsmctlactivitys.R;
import com.utils.Encrypt;
import com.utils.Playback2TimePeriod;
import com.utils.VideoPeriodTimeItem;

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
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 录像时间段回放
 */
public class GlnkPlayBackActivity2 extends Activity implements
		VideoRenderer.OnVideoSizeChangedListener, GlnkDataSourceListener, View.OnClickListener {

	/**
	 * Row from tb_device loaded in onCreate; play() reads its _gid, _username and _passwd entries
	 * and refuses to start while this is null.
	 */
	private HashMap<String, Object> dev = null;//设备参数
	/**
	 * Non-null only between play() and stop(); play() returns false if it is already set, so a
	 * second VIDEO_PLAY cannot create a second player.
	 */
	private GlnkPlayer player = null;//播放控制
	/**
	 * Video window rectangle in pixels with left and top kept at 0, so right and bottom act as
	 * width and height; initMatrix reads them to fit the picture.
	 */
	private Rect rect = new Rect();//播放窗口大小
	private RelativeLayout videowindow = null;//播放窗口的父布局，RelativeLayout布局
	private AView mVideoView = null;//播放窗口
	private VideoRenderer renderer;//渲染
	private TextView infoView = null;// 当前程序信息显示
	private TextView rateView = null;// 流量
	/**
	 * Colon-separated string whose first six fields are read as year, month, day, hour, minute and
	 * second once authorization succeeds.
	 */
	private String vodTime = null;//传入点播时间段
	/**
	 * Codes from here to REMOVE_TIME go to the handler's first switch, the GLNK codes below to its
	 * second; both switches see every message, so all values must stay distinct.
	 */
	private static final int LAYOUT_INIT = 1;// 初始化布局
	private static final int VIDEO_PLAY = 2;// 连接播放
	private static final int VIDEO_TIME = 3;// 视频时间
	private static final int FLASH_TIME = 4;// 刷新播放位置
	private static final int SEEKTO2 = 5;// 拖动到指定时间
	private static final int REMOVE_TIME = 6;// 时间轴数值变化
	// 回调转发给handler的消息
	private static final int GLNK_VIDEO_DISPLAY = 15;
	private static final int GLNK_VIDEO_CONNECTING = 16;
	private static final int GLNK_VIDEO_CONNECTED = 17;
	private static final int GLNK_VIDEO_AUTHORIZED = 18;
	private static final int GLNK_VIDEO_DATERATE = 19;
	private static final int GLNK_VIDEO_DISCONNECT = 20;
	private static final int GLNK_VIDEO_MODECHANGED = 21;
	private static final int GLNK_VIDEO_RECONNECTING = 22;
	private static final int GLNK_VIDEO_FILERESP = 47;
	private static final int GLNK_VIDEO_EOF_FILECTRL = 48;
	private static final int GLNK_VIDEO_TALK = 49;
	/**
	 * Zero-length array used only as a monitor for the synchronized blocks around listen, snapshot
	 * and record actions.
	 */
	private byte lock[] = new byte[0];//同步锁
	private int screenWidth; //屏幕宽度
	private int screenHeight;//屏幕高度
	private RelativeLayout relativelayout3; //命令布局,可隐藏
	private Button button34;

	private Button seektoBtn = null;//跳转
	private EditText seektoEd = null;//跳转时间点显示
	/**
	 * Cleared by play() and set true when the authorization callback reports result 1.
	 */
	private boolean bIsAuth = false;//是否授权成功
	private GlnkDataSource source = null;//输入流
	private TextView timeTv = null; //视频轴上的时间
	private CheckBox checkBox30=null;
	private	CheckBox checkBox31=null;
	/**
	 * Version type 0 steps this by one with limits at 4 and -4; other versions move it along the
	 * ladder -4, -2, 1, 2, 4 through newPlayBackSpeed.
	 */
	private int speed_play = 1;//当前播放倍数，负数表示慢放
	private Button button40=null;
	private Button button41=null;
	private Button button42=null;
	private Button button000=null;
	private final String TAG = "GlnkPlayBackActivity2";

	private LinearLayout cloud_scoll_layout = null;
	private PlaybackView new_cloud_scoll_view = null;
	/**
	 * Set by the timeline listener; while true the FLASH_TIME tick leaves the timeline alone, so
	 * the periodic sync does not move it under the user's finger.
	 */
	private Boolean bIsTouching = false;//手指是否触摸到滚动条
	private TimePlaybackViewListener mTimePlaybackViewListener = new TimePlaybackViewListener();

	// for int
	private int nStartYear = 0; //开始年
	private int nStartMonth = 0; //开始月
	private int nStartDay = 0; //开始日
	/**
	 * Last seek target parsed from the timeline string in the SEEKTO2 case.
	 */
	private int nSeekHour = 0;//拖动到的时间 小时
	private int nSeekMin = 0;//拖动到的时间 分钟
	private int nSeekSec = 0;//拖动到的时间 秒
	
	/**
	 * Divisor for the window height: changeLayout sets 1 in landscape and 2 in portrait.
	 */
	int h = 1;//视频窗口按屏幕高度的 1/h 显示
	/**
	 * Playback position split into hours, minutes and seconds by the VIDEO_TIME tick.
	 */
	long nCurHour = 0;//当前视频轴上的时间 小时
	long nCurMinth = 0;//当前视频轴上的时间 分钟
	long nCurSec = 0;//当前视频轴上的时间 秒

	/**
	 * Seconds since midnight of the last seek, e.g. 01:02:03 gives 3600 + 120 + 3 = 3723.
	 */
	private int nLastSeekToTimestamp = -1;//最后一次拖动播放的时间戳
	/**
	 * Player position in milliseconds at the last FLASH_TIME tick, narrowed to int.
	 */
	private int nLastVideoTimeStamp = -1;//最后一次视频更新的时间戳

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, which is why the window is configured first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_glnk_play);
		
		cloud_scoll_layout = (LinearLayout) findViewById(R.id.cloud_scoll_layout_pb2);
		// The timeline view is built in code at 100 pixels high and placed in the layout
		// container; its listener feeds seek and touch events back through the handler.
		new_cloud_scoll_view = new PlaybackView(GlnkPlayBackActivity2.this);
		new_cloud_scoll_view
		.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, 100));
		new_cloud_scoll_view.setOnPlaybackViewListener(mTimePlaybackViewListener);
		cloud_scoll_layout.addView(new_cloud_scoll_view);
		
		// Only queues LAYOUT_INIT; the message runs after onCreate returns, by which time
		// videowindow below has been looked up.
		changeLayout(getResources().getConfiguration());
		
		videowindow = (RelativeLayout) findViewById(R.id.video_window0);
		// The AView fills videowindow; initVideoWindowLayout later gives both the same computed
		// size.
		mVideoView = new AView(this);
		mVideoView.setBackgroundColor(Color.BLACK);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		params.leftMargin = 0;
		params.topMargin = 0;
		videowindow.addView(mVideoView,params);
		rateView = (TextView) findViewById(R.id.textview0);
		infoView = (TextView) findViewById(R.id.textview1);
		infoView.setMovementMethod(new ScrollingMovementMethod());
		timeTv = (TextView) findViewById(ezviz.ezopensdkcommon.R.id.time_tv);
		// A long press copies the whole connection log to the clipboard; returning false leaves
		// the event unconsumed.
		infoView.setOnLongClickListener(new View.OnLongClickListener(){
			@Override
			public boolean onLongClick(View v) {
				Toast.makeText(getApplicationContext(), "已经复制内容到剪贴板", Toast.LENGTH_LONG).show();
				ClipboardManager clipboard = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
				clipboard.setText(infoView.getText());
				return false;
			}
		});
		
		relativelayout3 = (RelativeLayout) findViewById(R.id.relativelayout3);
		// 8 is View.GONE, so the direction buttons and button34 are hidden on this screen.
		findViewById(R.id.buttonup).setVisibility(8);
		findViewById(R.id.buttonleft).setVisibility(8);
		findViewById(R.id.buttonright).setVisibility(8);
		findViewById(R.id.buttondown).setVisibility(8);
		button34 = (Button) findViewById(R.id.button34);
		button34.setVisibility(8);
		
		seektoBtn = (Button) findViewById(R.id.playback_seekto_btn);
		seektoEd = (EditText) findViewById(R.id.playback_time_ed);
		// Only shows the last seek time written by seekto(); disabled so it cannot be typed into.
		seektoEd.setEnabled(false);
		seektoEd.setVisibility(View.VISIBLE);
		seektoBtn.setOnClickListener(this);
		checkBox30 = (CheckBox) findViewById(R.id.checkBox30);
		checkBox30.setOnClickListener(this);
		checkBox31 = (CheckBox) findViewById(R.id.checkBox31);
		checkBox31.setVisibility(View.GONE);
		button40 = (Button) findViewById(R.id.button40);
		button40.setOnClickListener(this);
		button41 = (Button) findViewById(R.id.button41);
		button41.setOnClickListener(this);
		
		button42 = (Button) findViewById(R.id.button42);
		button42.setOnClickListener(this);
		//截屏
		findViewById(R.id.button50).setOnClickListener(this);
		findViewById(R.id.checkBox51).setOnClickListener(this);
		CheckBox org_video_cb = (CheckBox) findViewById(R.id.org_video_cb);
		// Toggles raw stream recording on the current data source; it does nothing while no player
		// or data source exists.
		org_video_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				synchronized (lock) {
					if (player == null)
						return;
					GlnkDataSource ds = (GlnkDataSource) player.getDataSource();
					if(ds == null)
						return;
					// The recording path is relative to external storage and ends in .BareStream.
					// Any old file at that path is deleted before recording starts.
					final String testFile = GlnkLocalOrgVideoPlayActivity.filePath + "/" + "test";
					File fl = new File(Environment.getExternalStorageDirectory(), testFile  + ".BareStream");
					if (isChecked) {
						fl.delete();//删除旧的录制文件
						// The return code is only printed; the toast appears whatever it is.
						int ret = ds.startRecordVideo(3, testFile  + ".BareStream");
						System.out.println("startRecordVideo: " + ret);
						Toast.makeText(GlnkPlayBackActivity2.this, "begin to record org video",
								Toast.LENGTH_SHORT).show();
					} else {
						ds.stopRecordVideo();
						Toast.makeText(GlnkPlayBackActivity2.this, "stop record org video",
								Toast.LENGTH_SHORT).show();
					}
				}
			}
			
		});
		button000 = (Button) findViewById(R.id.button000);
		button000.setOnClickListener(this);
		// Flips the command panel once at start, so it opens in the opposite state from the
		// layout; same toggle as button000.
		if (relativelayout3.getVisibility() == View.VISIBLE) {
			relativelayout3.setVisibility(View.GONE);
			button000.setText("Ctrl");
		} else {
			relativelayout3.setVisibility(View.VISIBLE);
			button000.setText("Hide");
		}
		
		// Without a non-blank "_id" extra onCreate stops after the toast and no playback is
		// queued.
		Intent intent = getIntent();
		String _id = intent.getStringExtra("_id");
		if(_id == null || "".equals(_id.trim())){// 合法性检测
			Toast.makeText(getApplicationContext(), "gid is null", Toast.LENGTH_SHORT).show();
			return;
		}
		
		DBService service = new DBService(this);
		String sql = "select * from tb_device where _id=?";
		// The row found here supplies the _gid shown in the log and, later, the login fields used
		// by play().
		dev = service.queryDevice(sql, new String[] {_id});
		service.close();
		
		infoView.setText(dev.get("_gid") + "");
		
		// Without "_vodTime" no playback is queued, although the layout message from changeLayout
		// still runs.
		vodTime = intent.getStringExtra("_vodTime");
		if(vodTime == null || vodTime.equals("")){
			Toast.makeText(getApplicationContext(), "no file to player", Toast.LENGTH_SHORT).show();
			return;
		}else{
			// Each period is placed on today's date by getTimeOfMillis and multiplied by 1000, so
			// timeline values are microseconds; 08:30:00 becomes today's 08:30 in ms times 1000.
			ArrayList<VideoPeriodTimeItem>bList = 	Playback2TimePeriod.getInstance().getVideoTimePeriod();
			if(bList.size() > 0){
				List<PbTool.PlaybackVo> videos = new ArrayList<PbTool.PlaybackVo>();
				for(int i = 0;i < bList.size();i++){
					VideoPeriodTimeItem  item = bList.get(i);
					long startTime = getTimeOfMillis(item.getBegHour(), item.getBegMin(), item.getBegSec());
					long endTime = getTimeOfMillis(item.getEndHour(), item.getEndMin(), item.getEndSec());
					Log.e(TAG, "startTime = " + startTime);
					Log.e(TAG, "endTime = " + endTime);
					videos.add(new PbTool.PlaybackVo(startTime * 1000, endTime * 1000, 0L, (byte) 0));
				}
				new_cloud_scoll_view.setVideos(videos);
			}
			// Both messages go in for the current time in this order, so the window is sized
			// before play() runs.
			handler.sendEmptyMessage(LAYOUT_INIT);
			handler.sendEmptyMessageDelayed(VIDEO_PLAY, 0);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button000:
			if (relativelayout3.getVisibility() == View.VISIBLE) {
				relativelayout3.setVisibility(View.GONE);
				button000.setText("Ctrl");
			} else {
				relativelayout3.setVisibility(View.VISIBLE);
				button000.setText("Hide");
			}
			break;
		case R.id.checkBox30:
			synchronized (lock) {
				boolean isChecked = ((CheckBox) v).isChecked();
				if(player != null) {
					GlnkDataSource ds = (GlnkDataSource) player.getDataSource();
					if (isChecked) {
						// A return of -20 unchecks the box and shows a toast instead of the
						// "listening" message.
						int ret = ds.startTracking();
						if(ret==-20){
							checkBox30.setChecked(false);
							Toast.makeText(GlnkPlayBackActivity2.this, "不支持全双工,请关闭对讲",
									Toast.LENGTH_SHORT).show();
							return;
						}else{
							Toast.makeText(GlnkPlayBackActivity2.this, "开启监听",
									Toast.LENGTH_SHORT).show();
						}
					} else {
						ds.stopTracking();
					}
				}
			}
			break;
		// Faster. Version type 0 steps speed_play up by one through speed(); others move up the
		// ladder and send a remote control request with Plus, or with Minus and the absolute value
		// when the speed is still negative, e.g. -4 becomes -2 and sends Minus 2.
		case R.id.button41:	
			if(speed_play>=4){
				Toast.makeText(GlnkPlayBackActivity2.this, "已经快放到最大倍数",Toast.LENGTH_SHORT).show();	
				return;
			}
			
			if (VersionManager.getInstance().getVersionType() == 0) {
				if(player!=null){
					int ret = ((GlnkDataSource)player.getDataSource()).speed(2, ++speed_play);
					System.out.println("++++++++++:"+ret);
					Toast.makeText(GlnkPlayBackActivity2.this, "快放 "+speed_play+"倍",Toast.LENGTH_SHORT).show();
				}
			}else{
				if (player == null) {
					break;
				}
				newPlayBackSpeed(true);
				GlnkDataSource ds = (GlnkDataSource) player.getDataSource();
				if(speed_play<0){
					 ds.getGlnkChannel().remoteFileCtrlRequest2(RecPlayCtrl.Play_Ctrl_Minus,speed_play*-1, 0, 0);
					 Toast.makeText(GlnkPlayBackActivity2.this, "快放 "+speed_play+"倍",Toast.LENGTH_SHORT).show();
				}else{
					 ds.getGlnkChannel().remoteFileCtrlRequest2(RecPlayCtrl.Play_Ctrl_Plus,speed_play, 0, 0);
				}
			  
				 showSpeedToase(speed_play);
			}
			 
			break;
		// Slower; mirrors the faster branch, stepping down by one or down the ladder, e.g. 1
		// becomes -2 and sends Minus 2.
		case R.id.button40:

			if(speed_play<=-4){
				Toast.makeText(GlnkPlayBackActivity2.this, "已经慢放到最低倍数",Toast.LENGTH_SHORT).show();
				return;
			}
			if (VersionManager.getInstance().getVersionType() == 0) {
				if(player!=null){
					int ret = ((GlnkDataSource)player.getDataSource()).speed(2, --speed_play);
					System.out.println("-----------:"+ret);
				}
			}else{
				if (player == null) {
					break;
				}
				newPlayBackSpeed(false);
				GlnkDataSource ds = (GlnkDataSource) player.getDataSource();
				if(speed_play<0){
					ds.getGlnkChannel().remoteFileCtrlRequest2(RecPlayCtrl.Play_Ctrl_Minus,speed_play*-1, 0, 0);
				}else{
					ds.getGlnkChannel().remoteFileCtrlRequest2(RecPlayCtrl.Play_Ctrl_Plus,speed_play, 0, 0);
				}
				 showSpeedToase(speed_play);
			 }
			break;
		case R.id.button42:
			// 播放/暂停切换
			if (player != null) {
				if (player.isPlaying()) {
					player.pause();
				} else {
					player.resume();
				}
			}
			break;
		case R.id.button50:
			//截屏
			synchronized (lock) {
				if (player != null) {
					Bitmap bitMap=player.getFrame();
					boolean bIsSucceed=false;
					if (null != bitMap ) {
						final String tmpFile = "/mnt/sdcard/Download/test_" + System.currentTimeMillis() + ".png";
						File file = new File(tmpFile);
		                FileOutputStream fOut = null;
		                try {
		                    fOut = new FileOutputStream(file);
		                    bitMap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
		                    bIsSucceed=true;
		                } catch (Exception e) {
		                    e.printStackTrace();
		                } finally {
		                    try {
		                        if (fOut != null) {
		                            fOut.close();
		                        }
		                    } catch (IOException e) {
		                    }
		               }
					}
					if(bIsSucceed){
						Toast.makeText(this, "截图成功", Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(this, "截图失败", Toast.LENGTH_SHORT).show();
					}
				}
			}
			break;
		case R.id.checkBox51:
			//录屏，文件保存在 /mnt/sdcard/Download 下
			synchronized (lock) {
				boolean isChecked = ((CheckBox) v).isChecked();
				if (player == null) {
					break;
				}
				GlnkDataSource ds = (GlnkDataSource) player.getDataSource();
				if (isChecked) {
					int ret = ds.startRecordVideo(2, "/mnt/sdcard/Download/test_" + System.currentTimeMillis() + ".mp4");
					System.out.println("startRecordVideo: " + ret);
				} else {
					ds.stopRecordVideo();
				}
			}
			break;
		default:
			break;
		}
	}
	/**
	 * Turns a speed value into its label for the toast: -3 gives "1/3", both -1 and 1 give "1",
	 * and a value outside the cases, such as 0, gives an empty label.
	 */
	public void showSpeedToase(int speed){
		String a ="1";
		switch (speed) {
		case -1:
			a = "1";
			break;
		case -2:
			a = "1/2";
			break;
		case -3:
			a = "1/3";
			break;
		case -4:
			a = "1/4";
			break;
		case 1:
			a = "1";
			break;
		case 2:
			a = "2";
			break;
		case 3:
			a = "3";
			break;
		case 4:
			a = "4";
			break;
		case 8:
			a = "8";
			break;
		default:
			a = "";
			break;
		}
		Toast.makeText(GlnkPlayBackActivity2.this, "当前播放倍数为"+a+"倍",Toast.LENGTH_SHORT).show();
		}
	/**
	 * 根据之前的speed_play设置新的倍数
	 */
	public void newPlayBackSpeed(boolean isPlus){
		   if(isPlus){
			  
			   switch (speed_play) {
					case -4:
						speed_play=-2;
						break;
					case -2:
						speed_play=1;
						break;
					case 1:
						speed_play=2;
						break;
					case 2:
						speed_play=4;
						break;
					case 4:
						speed_play=4;
						break;
					default:
						 
						break;
					}
		   }else{
			   
			   switch (speed_play) {
				case -4:
					speed_play=-4;
					break;
				case -2:
					speed_play=-4;
					break;
				case 1:
					speed_play=-2;
					break;
				case 2:
					speed_play=1;
					break;
				case 4:
					speed_play=2;
					break;
				default:
					 
					break;
				}
		   }
		}
	/**
	 * Needs a loaded device and no running player and returns true once playback starts. The
	 * password is sent as plain text or as bytes from Encrypt depending on VersionManager, and the
	 * listener is attached before start() so connection callbacks reach this activity.
	 */
	private boolean play() {
		if (dev == null || player != null) {
			return false;
		}
		bIsAuth = false;
		renderer = new AViewRenderer(this, mVideoView);// 实例化渲染
		renderer.setOnVideoSizeChangedListener(this);
		boolean bIsEnc = VersionManager.getInstance().getIfEnc();
		int channelNo = VersionManager.getInstance().getChannelNo();
		int stramType = VersionManager.getInstance().getDataType();
		Toast.makeText(this, "通道号 = " + channelNo, Toast.LENGTH_SHORT).show();
		source = new GlnkDataSource(GlnkClient.getInstance());// 实例化输入流
		if (bIsEnc == false) {
			source.setMetaData(dev.get("_gid") + "", dev.get("_username") + "",
					dev.get("_passwd") + "", channelNo, 2,stramType);
		} else {
			byte[] enc_pwd = Encrypt.getEncryPwdByte(dev.get("_passwd").toString());
			source.setMetaData(dev.get("_gid").toString(), dev.get("_username").toString(), enc_pwd, channelNo,2,stramType);
		}
		Toast.makeText(this, "通道号 = " + channelNo, Toast.LENGTH_SHORT).show();
		source.setGlnkDataSourceListener(this);
		player = new GlnkPlayer();
		player.prepare();
		player.setDataSource(source);
		player.setDisplay(renderer);
		player.start();
		return true;
	}

	/**
	 * 关闭播放，停止流媒体服务
	 */
	private void stop() {
		// Stops and releases the player, then nulls it so play() may run again and the handler
		// cases that check player skip their work.
		if (player != null) {
			player.stop();
			player.release();
			player = null;
		}
	}
	
	@Override
	protected void onDestroy() {
		// FLASH_TIME reschedules even without a player, so it is removed here; VIDEO_TIME stops on
		// its own because it reschedules only while player is non-null.
		super.onDestroy();
		stop();
		handler.removeMessages(FLASH_TIME);
	}

	// 初始化界面
	private void initVideoWindowLayout() {
		// 计算显示窗口的大小width和height
		DisplayMetrics d = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(d);

		this.screenWidth = d.widthPixels;// 屏幕的宽
		this.screenHeight = d.heightPixels;// 屏幕的高
		rect.left = 0;
		rect.top = 0;
		rect.right = screenWidth;
		rect.bottom = screenHeight/h; // h 视屏窗口比例
		setVideowindowLayoutParams(rect);
	}

	/**
	 * Copies rect into the window's layout params, using right and bottom as width and height,
	 * then resizes the inner view to match.
	 */
	private void setVideowindowLayoutParams(Rect rect) {
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) videowindow
				.getLayoutParams();
		lp.leftMargin = rect.left;
		lp.topMargin = rect.top;
		lp.width = rect.right;
		lp.height = rect.bottom;
		videowindow.setLayoutParams(lp);
		videoviewLocateTo(rect.right, rect.bottom);
	}

	private void videoviewLocateTo(int right, int bottom) {
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mVideoView
				.getLayoutParams();
		lp.leftMargin = 0;
		lp.topMargin = 0;
		lp.width = right;
		lp.height = bottom;
		mVideoView.setLayoutParams(lp);
	}

	/**
	 * Resets the renderer matrix and fits the video into rect: smaller video is centred unscaled,
	 * e.g. 640x360 in 1080x960 is shifted by 220 and 300; larger video is scaled to fit.
	 */
	private void initMatrix(Matrix matrix, int width, int height) {
		matrix.reset();// 重置
		Log.e(TAG, "videoWidth = " + width + ",videoHeight = " + height);
		int winWidth = rect.right;
		int winHeight = rect.bottom;
		Log.e(TAG, "winWidth = " + winWidth + ",winHeight = " + winHeight);
		// 如果视频分辨率宽和高都比窗口宽和高小，
		// 则不缩放，居中显示
		if (width <= winWidth && height <= winHeight) {
			float offsetX = (winWidth - width) / 2.0f;
			float offsetY = (winHeight - height) / 2.0f;
			matrix.postTranslate(offsetX, offsetY);
		} else {
			// Compares the aspect ratios of video and window to pick the fitting side. For
			// example, a 1920x1080 video in a 1080x800 window overflows by 840 against 280. It
			// scales by 1080/1920 = 0.5625 to a height of 607.5, then shifts down by (800 -
			// 607.5)/2 = 96.25.
			if ((long) width * winHeight > (long) height * winWidth) {
				float scale = winWidth / (width * 1.0f);
				matrix.postScale(scale, scale);
				matrix.postTranslate(0,
						(winHeight - height * scale) / 2.0f);
			} else {
				// For video that is relatively taller, the height sets the scale, e.g. 1080x1920
				// in 1080x960 scales by 0.5 to 540 wide and shifts right by 270.
				float scale = winHeight / (height * 1.0f);
				matrix.postScale(scale, scale);
				matrix.postTranslate(
						(winWidth - width * scale) / 2.0f, 0);
			}
		}
	}

	/**
	 * 横竖屏切换时调用
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		changeLayout(newConfig);
	}

	/**
	 * Landscape sets h to 1 and portrait to 2, while any other orientation keeps the old h; the
	 * window is resized through a LAYOUT_INIT message.
	 */
	private void changeLayout(Configuration newConfig) {
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {// 横屏
			h = 1;
			Log.e(TAG, "横屏");
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {// 竖屏
			h = 2;
			Log.e(TAG, "竖屏");
		}
		
		handler.sendEmptyMessage(LAYOUT_INIT);
	}
	/**
	 * Sends a seek for the stored date at h:m:s. Year goes in the high 16 bits of the first word,
	 * month and day in the next two bytes; the second word packs hour, minute and second the same
	 * way, e.g. 01:02:03 gives 0x00010203 = 66051. A zero return counts as sent; without a source
	 * nothing happens.
	 */
	void seekto(int h,int m,int s){
		if (source == null) {
			return;
		}
		int year=this.nStartYear;
		int month = this.nStartMonth;
		int day = this.nStartDay;
		this.nLastSeekToTimestamp = h * 60 * 60 + (m * 60) + s;
		String strFmt = "%02d:%02d:%02d ";
		String tmpStr = String.format(strFmt, h, m, s);
		seektoEd.setText(tmpStr);
		final int high = year;
		final int rest = month;
		int small = day;
		final int leftDword = (int)((high & 0x0000FFFF) << 16 | (rest & 0x000000FF) << 8 | small & 0x000000FF);
		final int hour = h;
		final int min = m;
		short sec = (short)s;
		final int rightDword = (int)(hour & 0x0000FFFF) << 16 | (min & 0x000000FF) << 8 | sec & 0x000000FF;
		int ret = source.getGlnkChannel().remoteFileCtrlRequest2(RecPlayCtrl.Play_Ctrl_SeekTo, 0, leftDword, rightDword);
		if (ret != 0) {
			Toast.makeText(this, "发送拖动命令失败 ", Toast.LENGTH_SHORT).show();
		}else{
			Toast.makeText(this, "发送拖动命令成功 ", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Returns epoch milliseconds for today at the given clock time in the default time zone; the
	 * lenient Calendar rolls over, so hour 25 lands on the next day.
	 */
	public long getTimeOfMillis(final int h, final int m, final int s) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, h);
        calendar.set(Calendar.MINUTE, m);
        calendar.set(Calendar.SECOND, s);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {// 更新UI控件
		
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			final int what = msg.what;
			switch (what) {
			case LAYOUT_INIT:
				initVideoWindowLayout();// 初始化界面
				break;

			case VIDEO_PLAY:// 播放
				play();
				break;
			// msg.obj holds "HH:MM:SS" from the timeline. After seeking, the timeline is moved to
			// that time, and the next FLASH_TIME waits 30 s so the periodic sync leaves it there
			// meanwhile.
			case SEEKTO2: {
				String str22222 = msg.obj.toString();
				if (str22222==null || str22222=="") {
					return;
				}
				String[] secs22222 = str22222.split(":");
				if (secs22222.length != 3) {
					Log.e(TAG, "seekto2 err,len = " + secs22222.length);
					return;
				}
				nSeekHour = Integer.parseInt(secs22222[0]);
				nSeekMin = Integer.parseInt(secs22222[1]);
				nSeekSec = Integer.parseInt(secs22222[2]);
				seekto(nSeekHour, nSeekMin, nSeekSec);
				long nTime = getTimeOfMillis(nSeekHour, nSeekMin, nSeekSec);
				long nNewtimerPosition = nTime * 1000;
				new_cloud_scoll_view.moveToValue(nNewtimerPosition);
				removeMessages(FLASH_TIME);
				sendEmptyMessageDelayed(FLASH_TIME, 30*1000);
			}
				break;
			// Shows the player position as hh:mm:ss, e.g. 3723500 ms gives 01:02:03; a position of
			// zero or less shows 00:00:00. It repeats every second while a player exists.
			case VIDEO_TIME:
				if (player != null) {
					long playTime = 0;
					if (player.getCurrentPosition() > 0) {
						playTime = player.getCurrentPosition();
					}
					nCurHour = playTime/ 1000 /60 / 60;
					nCurMinth = playTime / 1000 / 60 % 60;
					nCurSec = playTime / 1000 % 60;
					String strFmt = "%02d:%02d:%02d ";
					String tmpStr = String.format(strFmt, nCurHour, nCurMinth, nCurSec);
					timeTv.setText(tmpStr);
					Log.e(TAG, "time string = " + tmpStr);
					sendEmptyMessageDelayed(VIDEO_TIME, 1000L);
				}
				break;
			// Every second it reads the player position; on each fifth non-zero second, unless the
			// user is touching, it moves the timeline to today at that clock time, e.g. 125000 ms
			// moves it to 00:02:05.
			case FLASH_TIME: {
				if (player != null) {
					// 处理进度条的滚动
					nLastVideoTimeStamp = (int) player.getCurrentPosition();
					int hour = nLastVideoTimeStamp / 1000/ 60 / 60;
					int min = nLastVideoTimeStamp / 1000 / 60 % 60;
					int sec = nLastVideoTimeStamp / 1000 % 60;
					String nTime = "";		
					if (nLastVideoTimeStamp / 1000 != 0) {
						nTime = String.format("%02d:%02d:%02d ", hour, min,
								sec);
					}
					// 每5秒同步一次时间轴位置
					if (nLastVideoTimeStamp / 1000 % 5 == 0) {
						if (!bIsTouching && nLastVideoTimeStamp / 1000 != 0) {
							long nCurTime = getTimeOfMillis(hour, min, sec);
							long nNewtimerPosition = nCurTime * 1000;
							new_cloud_scoll_view.moveToValue(nNewtimerPosition);
						}
					}
				}

				// Rescheduled whether or not a player exists, so the tick continues until
				// onDestroy removes it.
				sendEmptyMessageDelayed(FLASH_TIME, 1000L);
			}
				break;
			case REMOVE_TIME: {
				String str333 = msg.obj.toString();
				if (str333==null || str333=="") {
					return;
				}
				String[] secs333 = str333.split(":");
				if (secs333.length != 3) {
					Log.e(TAG, "seekto2 err,len = " + secs333.length);
					return;
				}
				int hour = Integer.parseInt(secs333[0]);
				int minth = Integer.parseInt(secs333[1]);  
				int sec = Integer.parseInt(secs333[2]);
			}
				break;
			default:
				break;
			}

			switch (msg.what) {
			// The cast holds because play() always builds an AViewRenderer; the reported video
			// size drives the fit in initMatrix.
			case GLNK_VIDEO_DISPLAY:
				final int nWidth = msg.arg1;
				final int nHeight = msg.arg2;
				initMatrix(((AViewRenderer) renderer).getMatrix(), nWidth,
						nHeight);
				infoBuffer.append(String.format("\n[%s]onDisplay: %dx%d",
						dateFormat.format(new Date()), msg.arg1, msg.arg2));
				infoView.setText(infoBuffer.toString());
				break;
			case GLNK_VIDEO_CONNECTING:
				infoBuffer.append(String.format("\n[%s]onConnecting",
						dateFormat.format(new Date())));
				infoView.setText(infoBuffer.toString());
				break;
			case GLNK_VIDEO_CONNECTED:
				Bundle bundle = msg.getData();
				final int port = bundle.getInt("port");
				String ip = bundle.getString("ip");
				int mode = bundle.getInt("mode");
				// A port of 0 logs only the ip string as a state text; otherwise mode, ip and port
				// are logged.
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
			case GLNK_VIDEO_AUTHORIZED:
				final int result = msg.arg1;
				// A null from ErrorCodeToStr falls back to logging the bare number.
				String str = ErrorCodeToStr.getAuthErrStrByErrcode(result);
				if(str!=null) {
					infoBuffer.append(String.format("\n[%s]onAuthorized\nresult: %s [%d]", dateFormat.format(new Date()), str, result));
				} else {
					infoBuffer.append(String.format("\n[%s]onAuthorized\nresult: %d", dateFormat.format(new Date()), result));
				}
				infoView.setText(infoBuffer.toString());
				// Result 1 starts the position tick, then parses vodTime and requests that period;
				// the date fields are kept for later seeks, and VIDEO_TIME starts only if the
				// request returns 0.
				if (vodTime != null && result == 1) {// 授权成功后自行发送点播指令
					sendEmptyMessageDelayed(FLASH_TIME, 1000L);// 开启定时器，不断更新播放状态
					bIsAuth = true;
					if (vodTime != null) {
						String[] secs = vodTime.split(":");
						// Fewer than six fields only shows a toast, so no period is requested.
						if (secs.length >= 6) {
							nStartYear = Integer.valueOf(secs[0]);
							nStartMonth = Integer.valueOf(secs[1]);
							nStartDay = Integer.valueOf(secs[2]);
							int start_hour = Integer.valueOf(secs[3]);// 小时
							int start_min = Integer.valueOf(secs[4]);// 分

							int start_sec = Integer.valueOf(secs[5]);// 秒
							Log.e(TAG, "" + nStartYear
									+ ":" + nStartMonth + ":" + nStartDay
									+ "-" + start_hour + ":" + start_min + ":"
									+ start_sec);
							
							if (player != null) {
								GlnkDataSource ds = (GlnkDataSource) player
										.getDataSource();
								int ret222 = ds.remoteFileRequest2(
										nStartYear,
										nStartMonth,
										nStartDay,
										start_hour, start_min, start_sec);

								if (ret222 != 0) {
									Toast.makeText(GlnkPlayBackActivity2.this,
											"时间段回放,发送失败  " + vodTime,
											Toast.LENGTH_SHORT).show();
								}else{
									handler.sendEmptyMessageDelayed(VIDEO_TIME,1000);
								}
							}
						} else {
							Toast.makeText(getApplicationContext(),
									"vod time is error", Toast.LENGTH_SHORT)
									.show();
						}
					}
				}
				break;
			case GLNK_VIDEO_DATERATE:
				final int rate = msg.arg1;
				// Rate is in bytes per second; above 1024 it shows whole KB, e.g. 5000 shows
				// "4KB/s", while 1024 itself shows "1024B/s".
				if (rate > 1024) {
					rateView.setText((rate / 1024) + "KB/s");
				} else {
					rateView.setText(rate + "B/s");
				}

				break;
			case GLNK_VIDEO_DISCONNECT:
				final int result2 = msg.arg1;
				String str2 = ErrorCodeToStr.getConnErrStrByErrcode(result2);
				if(str2!=null){
					infoBuffer.append(String.format("\n[%s]onDisconnected\nresult:%s [%d]", dateFormat.format(new Date()), str2, result2));
				}else{
					infoBuffer.append(String.format("\n[%s]onDisconnected\nresult: %d", dateFormat.format(new Date()), result2));
				}
				infoView.setText(infoBuffer.toString());
				break;
			case GLNK_VIDEO_MODECHANGED:
				Bundle bundle2 = msg.getData();
				final int port2 = bundle2.getInt("port");
				String ip2 = bundle2.getString("ip");
				int mode2 = bundle2.getInt("mode");
				infoBuffer.append(String.format(
						"\n[%s]onModeChanged\nmode: %d, ip: %s, port: %d",
						dateFormat.format(new Date()), mode2, ip2, port2));
				infoView.setText(infoBuffer.toString());
				break;
			case GLNK_VIDEO_RECONNECTING:
				infoBuffer.append(String.format("\n[%s]onReConnecting",
						dateFormat.format(new Date())));
				infoView.setText(infoBuffer.toString());
				break;
			// arg1 carries nErrcode from onRemoteFileResp, and 1 is reported as success.
			case GLNK_VIDEO_FILERESP: {
				int result3 = msg.arg1;
				Log.e(TAG, "onRemoteFileResp: " + result3);
				if (result3 == 1) {
					Toast.makeText(getApplicationContext(), "播放时间点录像成功",
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(getApplicationContext(),
							"播放时间点录像失败,result = " + result3,
							Toast.LENGTH_SHORT).show();
				}
			}
				break;
			case GLNK_VIDEO_EOF_FILECTRL:
				infoBuffer.append(String.format("\n[%s]onRemoteFile interrupt",
						dateFormat.format(new Date())));
				infoView.setText(infoBuffer.toString());
				// After stop() the player is null, so VIDEO_TIME ends and FLASH_TIME keeps ticking
				// without work.
				stop();// 播放被中断，停止播放
				break;
			case GLNK_VIDEO_TALK: {
				int result4 = msg.arg1;
				int cmd = msg.arg2;
				if(cmd == 7) {// 拖动命令的回应
					if(result4 == 1) {
						// A successful seek response restarts the position tick after 10 s.
						handler.sendEmptyMessageDelayed(FLASH_TIME, 1000*10);// 开启定时器，不断更新播放状态
						Toast.makeText(getApplicationContext(),
								"收到设备返回,拖动成功,result = " + result4,
								Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(getApplicationContext(),
								"收到设备返回,拖动失败,result = " + result4,
								Toast.LENGTH_SHORT).show();
					}
				}
				break;
			}
			default:
				break;
			}
		}
	};

	// for glnk client callback
	@Override
	public void onConnecting() {// 连接中
		// Posting to the handler moves the work onto the handler's thread, where the UI may be
		// changed.
		handler.sendEmptyMessage(GLNK_VIDEO_CONNECTING);
	}

	// for glnk client callback 当流媒体服务连接成功时回调
	@Override
	public void onConnected(int mode, String ip, int port) {
		// The "mode", "ip" and "port" keys must match those read in the GLNK_VIDEO_CONNECTED case.
		Message msg = new Message();
		Bundle bundle = new Bundle();
		bundle.putInt("mode", mode);
		bundle.putString("ip", ip);
		bundle.putInt("port", port);
		msg.setData(bundle);
		msg.what = GLNK_VIDEO_CONNECTED;
		handler.sendMessage(msg);
	}

	// for glnk client callback 当流媒体服务授权时回调
	@Override
	public void onAuthorized(int result) {
		// The raw result goes in arg1; the handler treats 1 as success and starts the period
		// request.
		Message msg = new Message();
		msg.arg1 = result;
		msg.what = GLNK_VIDEO_AUTHORIZED;
		handler.sendMessage(msg);
	}

	@Override
	public void onDataRate(int bitrate) {
		// arg1 carries the rate that the handler formats as B/s or KB/s.
		Message msg = new Message();
		msg.arg1 = bitrate;
		msg.what = GLNK_VIDEO_DATERATE;
		handler.sendMessage(msg);
	}

	@Override
	public void onVideoSizeChanged(VideoRenderer renderer, int videoWidth,
			int videoHeight) {
		// The size reaches initMatrix through arg1 and arg2.
		Message msg = new Message();
		msg.arg1 = videoWidth;
		msg.arg2 = videoHeight;
		msg.what = GLNK_VIDEO_DISPLAY;
		handler.sendMessage(msg);
	}

	/**
	 * Timestamps each log line to the millisecond; infoBuffer gathers all lines for the activity's
	 * life and is written whole into infoView each time.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss.SSS",
			Locale.CHINESE);
	private StringBuffer infoBuffer = new StringBuffer();

	@Override
	public void onDisconnected(int result) {// 当流媒体断开连接时回调
		// arg1 carries the disconnect code for ErrorCodeToStr.
		Message msg = new Message();
		msg.arg1 = result;
		msg.what = GLNK_VIDEO_DISCONNECT;
		handler.sendMessage(msg);
	}

	@Override
	public void onModeChanged(int mode, String ip, int port) {
		// Same bundle keys as onConnected, read by the GLNK_VIDEO_MODECHANGED case.
		Message msg = new Message();
		Bundle bundle = new Bundle();
		bundle.putInt("mode", mode);
		bundle.putString("ip", ip);
		bundle.putInt("port", port);
		msg.setData(bundle);
		msg.what = GLNK_VIDEO_MODECHANGED;
		handler.sendMessage(msg);
	}

	@Override
	public void onReConnecting() {
		handler.sendEmptyMessage(GLNK_VIDEO_RECONNECTING);
	}

	@Override
	public void onPermision(int permision) {
	}

	@Override
	public void onRemoteFileResp(int handle, int nErrcode, int seektoOk) {
		// Only nErrcode is forwarded; handle and seektoOk are not passed on.
		Message msg = new Message();
		msg.arg1 = nErrcode;
		msg.what = GLNK_VIDEO_FILERESP;
		handler.sendMessage(msg);
	}

	@Override
	public void onLocalFileOpenResp(int handle, int nErrcode) {
	}

	@Override
	public void onRemoteFileEOF() {// 当远程文件结束时回调
		infoBuffer.append(String.format("\n[%s]onRemoteFileEOF",
				dateFormat.format(new Date())));
		infoView.setText(infoBuffer.toString());
	}
	
	@Override
	public void onOpenVideoProcess(int pro) {// 视频连接过程状态
		String str = "";
		switch (pro) {
		case 1:
			str = "启动 p2p udp";
			break;
		case 2:
			str = "启动 p2p tcp";
			break;
		case 3:
			str = "启动conn fwdsvr流程";
			break;
		case 4:
			str = "开始连接goosvr获取fwdsvr地址";
			break;
		case 5:
			str = "开始连接fwdsvr";
			break;
		case 6:
			str = "未从lbs获取到 goosvr addr";
			break;
		case 7:
			str = "已连接到goosvr,开始请求fwd地址";
			break;
		case 8:
			str = "连接goosvr 失败";
			break;
		case 9:
			str = "已连接到goosvr,等待数据返回失败，重新连接goosvr";
			break;
		case 10:
			str = "断开fwd连接";
			break;
		case 11:
			str = "fwd已连接，开始发送登录设备请求";
			break;
		case 13:
			str = "请求fwd连接失败";
			break;
		default:
			str = "";
			break;
		}
		if (!"".equals(str)) {
			infoBuffer.append(String.format("\n[%s]ProState: %s ",
					dateFormat.format(new Date()), str));
			infoView.setText(infoBuffer.toString());
		}
	}
	
	@Override
	public void onLocalFileEOF() {
	}

	@Override
	public void onLocalFilePlayingStamp(int timestamp) {
	}

	// for glnk client callback
	@Override
	public void onEndOfFileCtrl(int nIoType) {
		// nIoType is not forwarded; the handler stops playback for any value.
		handler.sendEmptyMessage(GLNK_VIDEO_EOF_FILECTRL);
	}

	@Override
	public void onTalkingResp(int result) {
	}

	@Override
	public void onAppVideoFrameRate(int framerate) {// app 播放帧率
	}

	@Override
	public void onVideoFrameRate(int framerate) {// 服务端实际帧率
	}

	@Override
	public void onGetFwdAddr(int code, String ip, int port) {
	}

	@Override
	public void onRemoteFileCtrlResp2(int result, int cmd) {
		// The result goes in arg1 and the command in arg2; the handler acts only on command 7.
		Log.e(TAG, "result = " + result + ",cmd = " + cmd);
		Message m = new Message();
		m.arg1 = result;
		m.arg2 = cmd;
		m.what = GLNK_VIDEO_TALK;
		handler.sendMessage(m);
		
	}
	
	/**
	 * Forwards timeline events to the handler and keeps bIsTouching current.
	 */
	class TimePlaybackViewListener implements PbTool.PlaybackViewListener {

		@Override
		public void onValueChanged(String sValue, long stamp) {
			// Posts the timeline's text value as a REMOVE_TIME message.
			Message msg = new Message();
			msg.obj = sValue;
			msg.what = REMOVE_TIME;
			handler.sendMessage(msg);
		}

		@Override
		public void onVideoStart(String sValue, long stamp) {
			Log.e(TAG,"onVideoStart timeInMillis = " + sValue);
			Log.e(TAG,"onVideoStart timeInMicros = " + stamp);
		}

		@Override
		public void onNoneVideo(String sValue, long stamp) {
			Log.e(TAG,"onNoneVideo timeInMillis = " + sValue);
			Log.e(TAG,"onNoneVideo timeInMicros = " + stamp);
		}

		@Override
		public void onTouchState(boolean bIsTouch) {
			// Read by the FLASH_TIME tick to decide whether to move the timeline.
			bIsTouching = bIsTouch;
		}

		@Override
		public void onSeekTo(String strSekTo, long stamp) {
			Log.e(TAG,"onSeekTo timeInMillis = " + strSekTo);
			Log.e(TAG,"onSeekTo timeInMicros = " + stamp);
			// Removing the pending SEEKTO2 before posting a new one a second later means a quick
			// series of drags sends one seek, for the last position.
			handler.removeMessages(SEEKTO2);
			Message msg = new Message();
			msg.obj = strSekTo;
			msg.what = SEEKTO2;
			handler.sendMessageDelayed(msg, 1000L);
		}
		
	}

	@Override
	public void onIOCtrl(int iotype, byte[] data) {
		
	}

	@Override
	public void onJsonDataRsp(byte[] jsonDataRsp) {
		
	}

	@Override
	public void onIOCtrlByManu(byte[] video_head) {
		
	}

}
