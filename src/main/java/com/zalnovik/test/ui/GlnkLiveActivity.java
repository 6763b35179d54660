/*
 * Connects to a device through a GlnkChannel, either live or for recorded playback, and shows a
 * timestamped log of connection events on screen. onCreate loads stored devices from tb_device and
 * reads intent extras that can switch the screen into playback mode, then fills the spinner; the
 * button calls play or stop. play replaces any open channel with a new one, and its
 * MyLiveDataSource callbacks append to sb and post messages to handler, which updates the views
 * and drives playback start and timed reconnects. In playback mode, onAuthorized sends the file or
 * time request, and a success response posts PLAY_CTRL so the handler starts playback.
 */
package com.zalnovik.test.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.zenratro.db.DBService;
import com.zalletor.rf.wifigsmctlactivitys.R;

import glnk.client.DataSourceListener2;
import glnk.client.GlnkChannel;
import glnk.client.GlnkStreamFormat;
import glnk.client.RecPlayCtrl;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class GlnkLiveActivity extends Activity {
	public static final String TAG = "GlnkLiveActivity";
	/**
	 * Message codes for handler: SHOW_TEXT redraws textview from sb, SHOW_RATE shows msg.arg1,
	 * PLAY_CTRL starts remote playback and VEDIO_PLAY reconnects.
	 */
	private static final int SHOW_TEXT = 0x05;
	private static final int SHOW_RATE = 0x06;
	private static final int VEDIO_PLAY = 0x07;
	private static final int VEDIO_STOP = 0x08;
	private static final int PLAY_CTRL = 0x32;
	/**
	 * A non-null liveChannel marks an open session; the button click uses it to choose between
	 * connecting and disconnecting.
	 */
	private GlnkChannel liveChannel = null;
	private MyLiveDataSource liveSource = null;
	private Spinner spinner;
	/**
	 * Each row read from tb_device is read here by the keys "_gid", "_username" and "_passwd";
	 * devlist holds only the labels the spinner shows.
	 */
	private ArrayList<HashMap<String, Object>> datalist = new ArrayList<HashMap<String, Object>>();
	private ArrayList<String> devlist = new ArrayList<String>();
	private Button button;
	private TextView textview=null;
	private TextView rateview=null;
	private TextView titleTv = null;
	private int spinnerItem = 0;
	// 文件回放数据
	private String vod = null;
	// 时间点回放数据
	private String vodTime = null;
	/**
	 * These three are set only when the intent carries a non-blank "_id", and they replace the
	 * spinner's device for playback connections.
	 */
	private String recordGid = null;
	private String usename = null;
	private String passwd = null;
	/**
	 * handleMessage runs on the thread whose Looper the handler took at construction, so the
	 * data-source callbacks touch views only through messages posted here.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case SHOW_TEXT:
				// 显示文本
				textview.setText(sb.toString());
				break;
			case SHOW_RATE:
	            // arg1 carries the rate value that onDataRate packed into the message.
	            rateview.setText("Rate:\t"+msg.arg1+" byte");
	            break;
			case PLAY_CTRL:
				if (liveChannel == null)
					break;
				// File playback was requested with remoteFileRequest, so it is started with
				// remoteFileCtrlRequest; time playback used remoteFileRequest2 and is started with
				// the matching "2" variant.
				if (vod != null) {
	                // 文件回放开始
	                liveChannel.remoteFileCtrlRequest(RecPlayCtrl.Play_Ctrl_Start, 0, 0, 0);
	            } else {
	                liveChannel.remoteFileCtrlRequest2(RecPlayCtrl.Play_Ctrl_Start, 0, 0, 0);
	            }
				break;
			case VEDIO_PLAY:
				// Reconnects to the device picked in the spinner, or to the recorded device in
				// playback mode. play() queues this message
				// again, so while it stays queued the channel is stopped and reopened every 5
				// seconds.
				if (vod == null && vodTime == null) {
					HashMap<String, Object> device = datalist.get(spinnerItem);
					// 连接设备，播放视频
					play(device.get("_gid")+"", device.get("_username")+"", device.get("_passwd")+"");
				} else {
					play(recordGid+"", usename, passwd);
				}
				break;
			}
		};
	};
	/**
	 * Holds the whole log for the current session; the button replaces it before each connect,
	 * while VEDIO_PLAY reconnects keep appending to the same buffer.
	 */
	private StringBuffer sb = null;
	/**
	 * Formats callback timestamps as hours, minutes, seconds and milliseconds, such as
	 * 14:03:07.250.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss.SSS",Locale.CHINESE);

	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_live);
		// DBService fills datalist with the stored device rows and is closed straight after the
		// query.
		DBService dbs = new DBService(this);
		dbs.queryDevice(datalist, "select * from tb_device", null);
		dbs.close();
		
		// 获取录像时传递过来的数据
		Intent intent = getIntent();
		recordGid = intent.getStringExtra("_id");
		// A missing or blank "_id" leaves vod and vodTime null, so the screen runs in live mode.
		if (recordGid != null && !"".equals(recordGid.trim())) {
			vod = intent.getStringExtra("_vodfile");
			vodTime = intent.getStringExtra("_vodTime");
			usename = intent.getStringExtra("username");
			passwd = intent.getStringExtra("passwd");
		}
		
		titleTv = (TextView) findViewById(R.id.play_title_tv);
		boolean isPlayBack = false;
		// If both extras are present, vod wins: the title shows file mode, and play and the
		// handler also test vod first.
		if (null != vod) {
			isPlayBack = true;
			titleTv.setText("录像回放: 录像文件方式");
		} else if (null != vodTime) {
			isPlayBack = true;
			titleTv.setText("录像回放: 时间段方式");
		}
		
		
		devlist.clear();
		// Live mode lists every stored _gid; playback lists only recordGid. An empty datalist
		// leaves the spinner empty, and the click handler then returns early, so playback also
		// needs at least one stored device.
		if (datalist.size() > 0) {
			if (isPlayBack == false) {
				for (int i = 0; i < datalist.size(); i++) {
					HashMap<String, Object> map = datalist.get(i);
					// The cast throws ClassCastException if a stored "_gid" value is not a String.
					devlist.add((String) map.get("_gid"));
				}
			} else {
				devlist.add(recordGid);
			}
		}
		
		spinner = (Spinner) findViewById(R.id.spinner01);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_dropdown_item, devlist);
		spinner.setAdapter(adapter);
		if (isPlayBack == true) {
			// Blocks picking another entry while only the recorded device is listed.
			spinner.setClickable(false);
		}
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes datalist directly, which matches in live mode because devlist
				// was built in datalist order.
				spinnerItem = position;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		button = (Button) findViewById(R.id.button01);
		button.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (liveChannel == null) {
					if (datalist.size() == 0) {
						return;
					}
					// The buffer is created before play so the first callbacks have somewhere to
					// append.
					sb = new StringBuffer();

					if (vod == null && vodTime == null) {
						HashMap<String, Object> accountInfo = datalist
								.get(spinnerItem);
						play(accountInfo.get("_gid")+"", accountInfo.get("_username")+"",
								accountInfo.get("_passwd")+"");
					} else {
						play(recordGid+"", usename, passwd);
					}

					button.setText("断开");
				} else {
					// Removing the queued VEDIO_PLAY before stop keeps a pending reconnect from
					// reopening the channel after disconnect.
					handler.removeMessages(VEDIO_PLAY);
					stop();
					button.setText("连接");
					textview.setText("");
					rateview.setText("");
				}
			}
		});
		// These views are looked up after the listeners are set, but before onCreate returns, so
		// they are ready when the first SHOW_TEXT or SHOW_RATE message is handled.
		textview = (TextView) findViewById(R.id.textview01);
		rateview = (TextView) findViewById(R.id.textview10);
	}

	@Override
	protected void onDestroy() {
		// Cancels the pending reconnect before closing the channel, so no new channel is opened
		// for a destroyed activity.
		handler.removeMessages(VEDIO_PLAY);
		stop();
		super.onDestroy();
	}

	/**
	 * Called by the button and by VEDIO_PLAY; stop runs first so at most one channel is open, and
	 * a new data source is built for every channel.
	 */
	private void play(String gid, String userName, String passWd) {
		stop();
		System.out.println("connect: " + gid);
		liveSource = new MyLiveDataSource();
		liveChannel = new GlnkChannel(liveSource);
		int openFlag = 0;

		// 0 opens a live session and 2 a playback session; the inner test repeats the outer one,
		// so the else branch always yields 2.
		if (vod == null && vodTime == null) {
			openFlag = 0;
		} else {
			if (vod != null || vodTime != null) {
				openFlag = 2;
			}
		}

		liveChannel.setMetaData(gid, userName, passWd, 0,
				openFlag,2);
		liveChannel.start();
		// Because every call queues this again, a reconnect keeps following 5000 ms after each
		// connect until removeMessages clears it.
		handler.sendEmptyMessageDelayed(VEDIO_PLAY, 5000);

	}

	/**
	 * Does nothing when no channel is open; setting the field to null afterwards is what the
	 * button and PLAY_CTRL check.
	 */
	private void stop() {
		if (this.liveChannel != null) {
			this.liveChannel.stop();
			this.liveChannel.release();
			this.liveChannel = null;
		}
	}

	/**
	 * An inner class, so its callbacks share the activity's sb, handler, liveChannel and playback
	 * fields; text events append to sb and post SHOW_TEXT so the handler shows the full buffer.
	 */
	class MyLiveDataSource extends DataSourceListener2 {

		@Override
		public void onConnecting() {
			sb.append("onConnecting");
			Message msg = handler.obtainMessage(SHOW_TEXT, 0, 0, null);
			handler.sendMessage(msg);
		}

		@Override
		public void onConnected(int mode, String ip, int port) {
			// Appends a block such as "\n[14:03:07.250]onConnected:\n mode: 1, ip: …, port: …" to
			// the session log.
			StringBuilder b = new StringBuilder();
			b.append("\n[");
			b.append(dateFormat.format(new Date()));
			b.append("]onConnected:\n mode: ");
			b.append(mode);
			b.append(", ip: ");
			b.append(ip);
			b.append(", port: ");
			b.append(port);
			sb.append(b);

			Message msg = handler.obtainMessage(SHOW_TEXT, 0, 0, null);
			handler.sendMessage(msg);
		}

		@Override
		public void onModeChanged(int mode, String ip, int port) {
			StringBuilder b = new StringBuilder();
			b.append("\n[");
			b.append(dateFormat.format(new Date()));
			b.append("]onModeChanged:\n mode: ");
			b.append(mode);
			b.append(", ip: ");
			b.append(ip);
			b.append(", port: ");
			b.append(port);
			sb.append(b);

			Message msg = handler.obtainMessage(SHOW_TEXT, 0, 0, null);
			handler.sendMessage(msg);
		}

		@Override
		public void onDisconnected(int errorCode) {
			StringBuilder b = new StringBuilder();
			b.append("\n[");
			b.append(dateFormat.format(new Date()));
			b.append("]onDisconnected (");
			b.append(errorCode);
			b.append(")");
			sb.append(b);

			Message msg = handler.obtainMessage(SHOW_TEXT, 0, 0, null);
			handler.sendMessage(msg);
		}

		@Override
		protected void onOpenVideoProcess(int proScess) {
			super.onOpenVideoProcess(proScess);
			// Only the listed codes produce a log line; any other value, such as 12, leaves
			// datalog empty and posts nothing.
			String datalog = "";
			if (proScess == 1)
				datalog = "启动 p2p udp";
			else if (proScess == 2)
				datalog = "启动 p2p tcp";
			else if (proScess == 3)
				datalog = "启动conn fwdsvr流程";
			else if (proScess == 4)
				datalog = "开始连接goosvr获取fwdsvr地址";
			else if (proScess == 5)
				datalog = "开始连接fwdsvr";
			else if (proScess == 6)
				datalog = "未从lbs获取到 goosvr addr";
			else if (proScess == 7)
				datalog = "已连接到goosvr,开始请求fwd地址";
			else if (proScess == 8)
				datalog = "连接goosvr 失败";
			else if (proScess == 9)
				datalog = "已连接到goosvr,等待数据返回失败，重新连接goosvr";
			else if (proScess == 10)
				datalog = "断开fwd连接";
			else if (proScess == 11)
				datalog = "fwd已连接，开始发送登录设备请求";
			else if (proScess == 13)
				datalog = "请求fwd连接失败";
			if (datalog != "") {
				StringBuilder b = new StringBuilder();
				b.append("\n[");
				b.append(dateFormat.format(new Date()));
				b.append("]ProState: ");
				b.append(datalog);
				sb.append(b);
				Message msg = handler.obtainMessage(SHOW_TEXT, 0, 0, null);
				handler.sendMessage(msg);
			}

		}

		@Override
		public void onReConnecting() {
			StringBuilder b = new StringBuilder();
			b.append("\n[");
			b.append(dateFormat.format(new Date()));
			b.append("]onReConnecting");
			sb.append(b);

			Message msg = handler.obtainMessage(SHOW_TEXT, 0, 0, null);
			handler.sendMessage(msg);
		}

		@Override
		public void onAuthorized(int errorCode) {
			StringBuilder b = new StringBuilder();
			b.append("\n[");
			b.append(dateFormat.format(new Date()));
			b.append("]onAuthorized: ");
			b.append(errorCode);
			sb.append(b);

			Message msg = handler.obtainMessage(SHOW_TEXT, 0, 0, null);
			handler.sendMessage(msg);

			// Authorization triggers the playback request: a file name goes to remoteFileRequest,
			// otherwise vodTime is split on ':' into year, month, day, hour, minute and second.
			if (vod != null) {
				liveChannel.remoteFileRequest(vod);
			} else {
				if (vodTime != null) {
					String[] timeStr = vodTime.split(":");
					// Fewer than six fields sends no request; a non-numeric field makes
					// Integer.valueOf throw NumberFormatException.
					if (timeStr.length >= 6) {
						int year = Integer.valueOf(timeStr[0]);
						int month = Integer.valueOf(timeStr[1]);
						int day = Integer.valueOf(timeStr[2]);
						int hour = Integer.valueOf(timeStr[3]);
						int minute = Integer.valueOf(timeStr[4]);
						int second = Integer.valueOf(timeStr[5]);

						liveChannel.remoteFileRequest2(year, month, day, hour,
								minute, second);
					}
				}
			}
			// Reads device details into local values only to write them to the log.
			HashMap map = liveChannel.getDeviceInfo();
			if (map != null) {
				int channelNum = Integer
						.parseInt(map.get("channelNum").toString());
				String comId = map.get("comid").toString();
				String productId = map.get("productId").toString();
				String name = map.get("name").toString();
				int reserve1 = Integer
						.parseInt(map.get("reserve1").toString());
				int reserve2 = Integer
						.parseInt(map.get("reserve2").toString());
				Log.e(TAG, "channelnum = " + channelNum + ",comId = " + comId
						+ ",productId = " + productId + ",name = " + name
						+ ",reserve1 = " + reserve1 + ",reserve2 = " + reserve2);
			}
		}

		@Override
		public void onPermision(int permision) {

		}

		@Override
		public void onVideoData(byte[] buff, int offset, int len, boolean IPic) {

			// Prints the length of the whole buffer, not len.
			System.out.println("onVideoData: " + " " + buff.length);

		}

		@Override
		public void onAudioData(byte[] buff, int len) {

			System.out.println("onAudioData: " + " " + buff.length);

		}

		@Override
		public void onDataRate(int rate) {
			// The rate goes to the handler in arg1, with no object attached.
			Message msg = handler.obtainMessage(SHOW_RATE, rate, 0, null);
			handler.sendMessage(msg);
		}

		@Override
		public void onRemoteFileResp(int version, int rs, int reserved) {
			System.out.println("onRemoteFileResp, rs: " + rs + ", version: "
					+ version);
			// Only a result of 1 with version 2 posts PLAY_CTRL; other combinations are only
			// printed.
			if (rs == 0x01) {
				if (version == 2) {
					Message msg = handler.obtainMessage(PLAY_CTRL, 0, 0, null);
					handler.sendMessage(msg);
				}

			}
		}

		@Override
		public void onRemoteFileCtrlResp(int rs, int ctrlcmd) {
			System.out
					.println("onRemoteFileCtrlResp, rs: " + rs + ", ctrlcmd: "
							+ ctrlcmd);
			Log.e(TAG, "onRemoteFileCtrlResp result = " + rs + " ctrlCmd"
					+ ctrlcmd);
		}

		@Override
		public void onAVStreamFormat(byte[] buff) {
			GlnkStreamFormat sf = GlnkStreamFormat.getGlnkStreamFormat(buff);

			StringBuilder b = new StringBuilder();
			b.append("\nonAVStreamFormat\n");
			b.append("framerate:");
			b.append(sf.getVideoFramerate());
			b.append(", width:");
			b.append(sf.getVideoWidth());
			b.append(", height:");
			b.append(sf.getVideoHeight());
			b.append(", frameInterval:");
			b.append(sf.getVideoIFrameInterval());
			b.append(", autioFmt:");
			b.append(sf.getAudiofmt());
			b.append(", channels:");
			b.append(sf.getAudioChannels());
			b.append(", samplerate:");
			b.append(sf.getAudioSampleRate());

			sb.append(b);

			Message msg = handler.obtainMessage(SHOW_TEXT, 0, 0, null);
			handler.sendMessage(msg);
		}

		@Override
		protected void onVideoDataByManu(byte[] allFrame, byte[] frame, int len,
				int keyFrame, int frameType) {
			super.onVideoDataByManu(allFrame, frame, len, keyFrame, frameType);
		}

		@Override
		public void onIOCtrlByManu(byte[] data) {

		}

		@Override
		protected void onRemoteFileCtrlResp2(int rs, int ctrlcmd) {
			super.onRemoteFileCtrlResp2(rs, ctrlcmd);
			Log.e(TAG,
					"onRemoteFileCtrlResp2 result = " + rs + " ctrlCmd = "
							+ ctrlcmd);
		}

		@Override
		protected void onRemoteFileResp2(int version, int rs, int reserved) {
			super.onRemoteFileResp2(version, rs, reserved);
			// A result of 1 posts PLAY_CTRL, and the handler picks the control call that matches
			// how playback was requested.
			if (rs == 0x01) {
				Message msg = handler.obtainMessage(PLAY_CTRL, 0, 0, null);
				handler.sendMessage(msg);
			}
		}
	}
}
