/*
 * Runs a device stream viewer that opens a GlnkChannel either for live video or for playback of a
 * recorded file, chosen from intent extras. onCreate loads device gids from the local database
 * into a spinner and reads the extras: "_vodfile" selects file playback and "_vodTime" selects
 * time-based playback. MyLiveDataSource callbacks append timestamped status lines to the shared
 * StringBuffer sb and post messages to the handler, which updates the TextViews. After
 * authorization, the callbacks request the recording. A successful file response posts PLAY_CTRL,
 * and the handler then sends the start-playback control.
 */
package com.zalnovik.test.ui2;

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
import android.widget.Toast;

import com.zenratro.db.DBService;
import com.zalletor.rf.wifigsmctlactivitys.R;

import glnk.client.DataSourceListener2;
import glnk.client.GlnkChannel;
import glnk.client.GlnkClient;
import glnk.client.GlnkStreamFormat;
import glnk.client.RecPlayCtrl;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class GlnkLivePBActivity1 extends Activity {

	public static final String TAG = "GlnkLiveActivity";
	/**
	 * Message codes the handler switches on; the data-source callbacks send them through
	 * obtainMessage.
	 */
	private static final int SHOW_TEXT = 5;
	private static final int SHOW_RATE = 6;
	private static final int PLAY_CTRL = 50;

	/**
	 * Created in play() and released and cleared in stop(); the buttons and the handler use it
	 * afterwards.
	 */
	private GlnkChannel liveChannel = null;
	private MyLiveDataSource liveSource = null;
	private Button button01;
	/**
	 * Rows read from tb_device by DBService; each map's "_gid" entry supplies a spinner entry in
	 * live mode.
	 */
	private ArrayList<HashMap<String, Object>> datalist = new ArrayList<HashMap<String, Object>>();
	private Spinner spinner01;
	private ArrayList<String> devlist = new ArrayList<String>();
	private TextView textview = null;
	private TextView rateview = null;
	private TextView titleTv = null;
	/**
	 * Position last chosen in the spinner; button01 uses it as an index into devlist.
	 */
	private int spinnerItem = 0;
	/**
	 * vod and vodTime stay null unless the "_id" extra is non-blank, and two nulls mean live mode.
	 */
	private String vod = null;
	private String vodTime = null;
	private String recordGid= null;
	private Button startBtn = null;
	private Button stopBtn = null;
	/**
	 * Set to true only in onAuthorized; the start and stop buttons refuse to act while it is
	 * false.
	 */
	private boolean bIsAuth = false;
	
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case PLAY_CTRL:
				// File-based playback uses remoteFileCtrlRequest; otherwise the time-based
				// remoteFileCtrlRequest2 is used, matching the request sent in onAuthorized.
				if (vod != null){ 
					liveChannel.remoteFileCtrlRequest(RecPlayCtrl.Play_Ctrl_Start, 0, 0, 0);	
				}
				else
				{
					liveChannel.remoteFileCtrlRequest2(RecPlayCtrl.Play_Ctrl_Start, 0, 0, 0);
				}
				
				break;
			case SHOW_TEXT:
				// Shows the whole accumulated log each time, not just the newest entry.
				textview.setText(sb.toString());
				break;
			case SHOW_RATE:
				// arg1 carries the rate passed by onDataRate.
				rateview.setText("Rate:\t" + msg.arg1 +" byte");
				break;
			}
		}
	};

	// 显示信息
	private StringBuffer sb = new StringBuffer();
	/**
	 * Timestamps each log entry with time of day to milliseconds, e.g. "14:05:09.123".
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss.SSS", Locale.CHINESE);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_live);

		DBService dbService = new DBService(this);
		dbService.queryDevice(datalist, "select * from tb_device", null);
		dbService.close();

		Intent intent = getIntent();
		recordGid = intent.getStringExtra("_id");
		// Without a non-blank "_id", both playback extras are ignored, so the screen runs in live
		// mode.
		if (null != recordGid && !"".equals(recordGid.trim()))
		{
			vod = intent.getStringExtra("_vodfile");
			vodTime = intent.getStringExtra("_vodTime");
		}
		titleTv = (TextView)findViewById(R.id.play_title_tv);
		int titleVal = 0;
		// vod is checked first, so when both extras are present titleVal becomes 1 (file mode) and
		// vodTime only affects the stream type.
		if (null != vod) {
			titleVal = 1;
			titleTv.setText("录像回放: 录像文件方式");
		} else if (null != vodTime) {
			titleVal = 2;
			titleTv.setText("录像回放: 时间段方式");
		} else {
			titleVal = 0;
		}


		devlist.clear();
		if(datalist.size() >0){
			// Live mode offers every stored gid; playback offers only the recorded gid. An empty
			// device table leaves the spinner empty in both modes.
			if(titleVal == 0 ){
				for (int i = 0; i < datalist.size(); i++) {
				HashMap<String, Object> hm = datalist.get(i);
				devlist.add((String) hm.get("_gid"));
			}
			}else{
				devlist.add(recordGid);
			}
		}
		spinner01 = (Spinner) findViewById(R.id.spinner01);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(
				this, android.R.layout.simple_spinner_dropdown_item, devlist);
		spinner01.setAdapter(adapter);
		// In playback the single entry is fixed, so the spinner is made non-clickable.
		if (titleVal != 0)
		{
			spinner01.setClickable(false);
		}
		spinner01.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				spinnerItem = position;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		button01 = (Button) findViewById(R.id.button01);
		button01.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// spinnerItem indexes devlist, which holds the gids shown in the spinner.
				if (spinnerItem >= devlist.size()) {
					return;
				}
				String gid = devlist.get(spinnerItem);
				// Looks up the goosvr address for the selected gid and shows it in rateview, where
				// the next SHOW_RATE message overwrites it.
				String strGooIp = GlnkClient.getInstance().getGoosvrIp("" + gid);
				rateview.setText(strGooIp + "");
			}
		});

		startBtn = (Button)findViewById(R.id.live_start_btn);
		startBtn.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				// Refuses with a toast until onAuthorized has run.
				if (false == bIsAuth)
				{
					Toast.makeText(GlnkLivePBActivity1.this, "没有登录,不能发送", 0).show();
					return;
				}
				if (null != liveChannel)
				{
				}			
			}
		});

		stopBtn = (Button)findViewById(R.id.live_stop_btn);
		stopBtn.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				if (false == bIsAuth)
				{
					Toast.makeText(GlnkLivePBActivity1.this, "没有登录,不能发送", 0).show();
					return;
				}
				if (null != liveChannel)
				{
					// Stops only the stream; the channel itself is released later by stop() in
					// onDestroy.
					liveChannel.stopStream();
				}			
			}
		});
		
		
		textview = (TextView) findViewById(R.id.textview01);
		rateview = (TextView) findViewById(R.id.textview10);
	}

	@Override
	protected void onDestroy() {
		// Releases the channel before the activity is torn down.
		stop();
		super.onDestroy();
	}

	private void play(String id, String user, String psw) {
		System.out.println("connect: "+id);
		liveSource = new MyLiveDataSource();
		liveChannel = new GlnkChannel(liveSource);
		
		// Both playback modes use stream type 2 and live view uses 0; setMetaData receives it as
		// its fifth argument.
		int streamType = 0;
		if( vod != null ||  vodTime != null){
			streamType = 2;
		}else{
			streamType = 0;
		}
		liveChannel.setMetaData(id, user, psw, 0, streamType, 2);
		// Connection progress and results arrive afterwards through the MyLiveDataSource
		// callbacks.
		liveChannel.start();	
	}

	private void stop() {
		// Clearing the field after release turns a second call into a no-op.
		if (null != liveChannel) {
			liveChannel.stop();
			liveChannel.release();			
			liveChannel = null;
		}
	}

	/**
	 * Receives channel events. Most handlers append text to sb and post SHOW_TEXT rather than
	 * touching views directly.
	 */
	class MyLiveDataSource extends DataSourceListener2 {

		@Override
		public void onConnecting() {
			// Unlike the other entries, this one has no newline or timestamp.
			sb.append("onConnecting");
			Message msg = handler.obtainMessage(SHOW_TEXT, 0, 0, null);
			handler.sendMessage(msg);
		}

		@Override
		public void onConnected(int mode, String ip, int port) {
			String strInfo = "\n["+dateFormat.format(new Date()) + "]onConnected:\n mode: " + mode +", ip: "+ ip + ", port: "+ port;
			sb.append(strInfo);
			Message msg = handler.obtainMessage(SHOW_TEXT, 0, 0, null);
			handler.sendMessage(msg);
		}

		@Override
		public void onModeChanged(int mode, String ip, int port) {
			String strInfo = "\n["+dateFormat.format(new Date()) + "]onModeChanged:\n mode: " + mode +", ip: "+ ip + ", port: "+ port;
			sb.append(strInfo);
			Message msg = handler.obtainMessage(SHOW_TEXT, 0, 0, null);
			handler.sendMessage(msg);
		}

		@Override
		public void onDisconnected(int errorCode) {
			String strInfo = "\n["+dateFormat.format(new Date()) + "]onDisconnected ("+errorCode+")";
			sb.append(strInfo);
			Message msg = handler.obtainMessage(SHOW_TEXT, 0, 0, null);
			handler.sendMessage(msg);
		}

		@Override
		protected void onOpenVideoProcess(int process) {
			super.onOpenVideoProcess(process);
			String strState = "";
			// Maps progress codes to status text. Codes with no branch, such as 12, leave strState
			// empty, and nothing is logged for them.
			if( process == 1 ){
				strState = "启动 p2p udp";
			}else if( process == 2 ){
				strState = "启动 p2p tcp";
			}else if( process == 3 ){
				strState = "启动conn fwdsvr流程";
			}else if( process == 4 ){
				strState = "开始连接goosvr获取fwdsvr地址";
			}else if( process == 5 ){
				strState = "开始连接fwdsvr";
			}else if( process == 6 ){
				strState = "未从lbs获取到 goosvr addr";
			}else if( process == 7 ){
				strState = "已连接到goosvr,开始请求fwd地址";
			}else if( process == 8 ){
				strState = "连接goosvr 失败";
			}else if( process == 9 ){
				strState = "已连接到goosvr,等待数据返回失败，重新连接goosvr";
			}else if( process == 10 ){
				strState = "断开fwd连接";
			}else if( process == 11 ){
				strState = "fwd已连接，开始发送登录设备请求";
			}else if( process == 13 ){
				strState = "请求fwd连接失败";
			}
			
			if( strState != "" ){
				String strInfo = "\n["+dateFormat.format(new Date()) + "]ProState: " + strState;
				sb.append(strInfo);
				Message msg = handler.obtainMessage(SHOW_TEXT, 0, 0, null);
				handler.sendMessage(msg);
			}
		}
		
		
		@Override
		public void onReConnecting() {
			String strInfo = "\n["+dateFormat.format(new Date()) + "]onReConnecting";
			sb.append(strInfo);
			Message msg = handler.obtainMessage(SHOW_TEXT, 0, 0, null);
			handler.sendMessage(msg);
		}

		@Override
		public void onAuthorized(int result) {
			// Marks the session authorized before any request is sent, which unlocks the start and
			// stop buttons.
			bIsAuth = true;
			String strInfo = "\n["+dateFormat.format(new Date()) + "]onAuthorized: " + result;
			sb.append(strInfo);
			Message msg = handler.obtainMessage(SHOW_TEXT, 0, 0, null);
			handler.sendMessage(msg);

			if(vod != null ){
				liveChannel.remoteFileRequest(vod);
			}else if(vodTime != null){
                // Expects at least six colon-separated numeric fields: year, month, day, hour,
                // minute, second. With fewer fields no request is sent, and a non-numeric field
                // makes Integer.valueOf throw NumberFormatException.
                String[] datetime = vodTime.split(":");
                if( datetime.length >= 6 ){
                    int strYear=Integer.valueOf(datetime[0]);
                    int strMonth=Integer.valueOf(datetime[1]);
                    int strDay=Integer.valueOf(datetime[2]);

                    int strHour=Integer.valueOf(datetime[3]);
                    int strMin=Integer.valueOf(datetime[4]);
                    int strSec=Integer.valueOf(datetime[5]);
                    liveChannel.remoteFileRequest2(strYear, strMonth, strDay, strHour, strMin, strSec);
                }
			}
			
			// Logs device details. Each listed key must be present, and channelNum, reserve1 and
			// reserve2 must parse as integers, or this line throws.
			HashMap<String, Object> result2 = liveChannel.getDeviceInfo();
			if (null != result2)
			{      
				Log.e(TAG, "channelnum = "+ Integer.parseInt(result2.get("channelNum").toString()) +
													",comId = " + result2.get("comid").toString() + 
													",productId = " + result2.get("productId").toString() +
													",name = " + result2.get("name").toString() +
													",reserve1 = " + Integer.parseInt(result2.get("reserve1").toString()) +
													",reserve2 = " + Integer.parseInt(result2.get("reserve2").toString()) );
			}
			
		}

		@Override
		public void onIOCtrlByManu(byte[] data) {

		}

		@Override
		protected void onRemoteFileCtrlResp2(int gooRs, int result) {
			super.onRemoteFileCtrlResp2(gooRs, result);
			Log.e(TAG, "onRemoteFileCtrlResp2 result = "+ gooRs +" ctrlCmd = " + result );
		}
		
		@Override
		public void onDataRate(int rate) {

			// Passes the rate in arg1 so the handler can show it without allocating an object.
			Message msg = handler.obtainMessage(SHOW_RATE, rate, 0, null);
			handler.sendMessage(msg);
		}

		@Override
		public void onAVStreamFormat(byte[] data) {
			// Decodes the raw format block and appends the video and audio parameters to the log.
			GlnkStreamFormat format = GlnkStreamFormat.getGlnkStreamFormat(data);
			String strInfo = String.format("\nonAVStreamFormat\n"
					+ "framerate:%d, width:%d, height:%d, frameInterval:%d, "
					+ "autioFmt:%d, channels:%d, samplerate:%d",
					format.getVideoFramerate(), format.getVideoWidth(), format.getVideoHeight(),
					format.getVideoIFrameInterval(), 
					format.getAudiofmt(), format.getAudioChannels(), format.getAudioSampleRate());
			sb.append(strInfo);
			Message msg = handler.obtainMessage(SHOW_TEXT, 0, 0, null);
			handler.sendMessage(msg);
		}

		@Override
		public void onVideoData(byte[] data, int timestamp,  int tick, boolean key) {
			
				// Frames are only logged by length and key-frame flag; no decoding or rendering
				// happens here.
				System.out.println("onVideoData:  " + data.length);
				Log.e("++++++++++","onVideoData:  " + data.length + ",isIFrame = " + key );
	
		}

		@Override
		protected void onVideoDataByManu(byte[] data,byte[] headerdata, int timestamp, int tick, int type) {
			super.onVideoDataByManu(data,headerdata, timestamp, tick, type);
		}

		@Override
		public void onAudioData(byte[] data,  int timestamp) {
			System.out.println("onAudioData:  " + data.length);
		}

		
		@Override
		public void onRemoteFileCtrlResp(int resultCode, int playCtrl) {
			System.out.println("onRemoteFileCtrlResp, rs: "+ resultCode +", ctrlcmd: "+ playCtrl);
			Log.e(TAG, "onRemoteFileCtrlResp result = "+ resultCode +" ctrlCmd" + playCtrl);
		}

		@Override
		protected void onRemoteFileResp2(int version, int resultCode, int playableDuration) {
			super.onRemoteFileResp2(version, resultCode, playableDuration);
			// Only result code 1 goes on to the start-playback control.
			if( resultCode != 1 )
				return;
			
			// PLAY_CTRL is sent through the handler rather than calling the channel from inside
			// this callback.
			Message msg = handler.obtainMessage(PLAY_CTRL, 0, 0, null);
			handler.sendMessage(msg);
		}

		@Override
		public void onRemoteFileResp(int version, int resultCode, int playableDuration) {
			System.out.println("onRemoteFileResp, rs: "+ resultCode +", version: "+ version);
			if( resultCode != 1 )
				return;

			// Only version 2 responses trigger the start control; other versions are logged and
			// then ignored.
			if (version == 2){
				Message msg = handler.obtainMessage(PLAY_CTRL, 0, 0, null);
				handler.sendMessage(msg);
			}
		}

		@Override
		public void onPermision(int audio) {
			
		}
	}

}
