/*
 * Lets a user pick a stored device, open a live stream channel to it, and watch a timestamped log
 * of connection events plus the current data rate. onCreate loads device rows from the local
 * database into datalist and mirrors their _gid values into devlist, which feeds the spinner. The
 * connect button calls play or stop, and play builds a GlnkChannel around a MyLiveDataSource. That
 * listener turns each library callback into a Message for the handler, which appends to the shared
 * StringBuffer sb and updates the text views. A PRESSURE_START message re-runs play2, which
 * reconnects and posts itself again every 15 seconds.
 */
package com.zalnovik.test.ui2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.zenratro.db.DBService;
import com.zalnovik.test.ui.ErrorCodeToStr;
import com.zalletor.rf.wifigsmctlactivitys.R;

import glnk.client.DataSourceListener2;
import glnk.client.GlnkChannel;
import glnk.client.GlnkClient;
import glnk.client.GlnkStreamFormat;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class GlnkLiveActivity extends Activity{
	public static final String TAG="GlnkLiveActivity";
	
	private final static int PRESSURE_START = 1000;
	private final static int PRESSURE_STOP = 1001;
	/**
	 * The leading zero makes this an octal literal, equal to 5, so it stays distinct from the
	 * VISITOR_MSG codes (15 to 29) and from PRESSURE_START.
	 */
	private final static int SHOW_TEXT = 005;
	private Spinner spinner01;
	private Button button01;
	
	/**
	 * Non-null exactly while a channel is open; the connect button reads this to choose between
	 * starting and stopping.
	 */
	private GlnkChannel liveChannel=null;
	private MyLiveDataSource liveSource=null;
	/**
	 * One map per tb_device row, keyed by column name; the code reads _gid, _username and _passwd
	 * from each.
	 */
	private ArrayList<HashMap<String,Object>> datalist=new ArrayList<HashMap<String,Object>>();
	private ArrayList<String> devlist=new ArrayList<String>();
	private TextView textview=null;
	private TextView rateview=null;
	private TextView titleTv = null;
	/**
	 * Spinner position, used directly as an index into datalist because devlist is filled in the
	 * same order.
	 */
	private int spinnerItem=0;
	private Button startBtn = null;
	private Button stopBtn = null;
	/**
	 * Set when an authorization callback arrives, whatever its result code, and cleared when the
	 * user disconnects.
	 */
	private boolean bIsAuth = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_live);
		
		DBService dbs=new DBService(GlnkLiveActivity.this);
		// queryDevice fills datalist in place; the service is closed straight after, since the
		// rows are then held in memory.
		dbs.queryDevice(datalist,"select * from tb_device",null);
		dbs.close();
		
		devlist.clear();
		if(datalist.size()>0){
			for(int i=0;i<datalist.size();i++){
				HashMap<String,Object> item=datalist.get(i);
				// Entry i of devlist belongs to row i of datalist, which keeps spinner positions
				// and data rows aligned.
				devlist.add((String)item.get("_gid"));
			}
		}
		
		spinner01=(Spinner)findViewById(R.id.spinner01);
		ArrayAdapter<String> adapter=new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, devlist);
		spinner01.setAdapter(adapter);
		
		spinner01.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,int position, long arg3) {
				spinnerItem=position;
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		
		button01=(Button)findViewById(R.id.button01);
		button01.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no devices there is no row to index, so the click does nothing rather than
				// calling get(0) on an empty list.
				if(liveChannel==null){
					if(datalist.size()==0){
						return;
					}
					HashMap<String,Object> item=datalist.get(spinnerItem);
					// String concatenation turns each Object column value into text before it is
					// passed to play.
					play(""+item.get("_gid"),""+item.get("_username"),""+item.get("_passwd"));
					button01.setText("断开");
				}else{
					stop();
					button01.setText("连接");
					textview.setText("");
					rateview.setText("");
					// The button label, both log views and the auth flag are reset together so the
					// next connection starts from a clean display.
					bIsAuth = false;

				}				
			}
		});
		startBtn = (Button)findViewById(R.id.live_start_btn);
		startBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if(datalist.size()==0){
					return;
				}
				HashMap<String,Object> item=datalist.get(spinnerItem);

				// Shows the server address the client resolves for the selected gid. Later
				// data-rate messages overwrite this text.
				String addr = GlnkClient.getInstance().getGoosvrIp(""+item.get("_gid"));
				rateview.setText(""+addr);
				rateview.setOnLongClickListener(onLongClickListener);
			}
		});
		stopBtn = (Button)findViewById(R.id.live_stop_btn);
		stopBtn.setVisibility(View.GONE);
		stopBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
			}
		});
		textview=(TextView)findViewById(R.id.textview01);
		rateview=(TextView)findViewById(R.id.textview10);
	}
	View.OnLongClickListener onLongClickListener = new View.OnLongClickListener() {
		
		@Override
		public boolean onLongClick(View arg0) {
			 // The legacy text ClipboardManager copies whatever rateview currently shows.
			 // Returning false leaves the long click unconsumed.
			 Toast.makeText(getApplicationContext(), "已经复制ip到剪贴板", Toast.LENGTH_LONG).show(); //$NON-NLS-1$
	  		   ClipboardManager  cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);  
	  		   cmb.setText(rateview.getText()); 
			return false;
		}
	};		
	@Override
	protected void onDestroy() {
		// Closes and releases any open channel before the activity is torn down.
		stop();
		super.onDestroy();
	}
    /**
     * The handler is created during activity construction, so it runs on the main looper. Every
     * view update from the listener callbacks therefore happens here, on the UI thread.
     */
    private Handler handler=new Handler(){
    	@Override
    	public void handleMessage(Message msg){
    		super.handleMessage(msg);
    		int type=msg.what;	
			Bundle bd=msg.getData();
			
			int w,h;
			switch (type) {
			case VISITOR_MSG_ON_SET_DISPLAY_SIZE:
				w=msg.arg1;
				h=msg.arg2;
				sb.append(String.format("\n[%s]onDisplay: %dx%d",dateFormat.format(new Date()),w,h));
				textview.setText(sb.toString());
				break;
			case VISITOR_MSG_ON_CONNECTED:
				int port=bd.getInt("port");
				String ip=bd.getString("ip");
				int mode=bd.getInt("mode");
				// A port of 0 is shown as a plain state note carrying the ip text, with no
				// timestamp, and the method returns before the normal connected line.
				if(port==0){
					sb.append(String.format("\nonState: %s",ip));
					textview.setText(sb.toString());
					return;
				}
				sb.append(String.format("\n[%s]onConnected\nmode: %d, ip: %s, port: %d",dateFormat.format(new Date()),mode,ip,port));
				textview.setText(sb.toString());
				break;
			case VISITOR_MSG_ON_MODE_CHANGED:
				port=bd.getInt("port");
				ip=bd.getString("ip");
				mode=bd.getInt("mode");
				sb.append(String.format("\n[%s]onModeChanged\nmode: %d, ip: %s, port: %d",dateFormat.format(new Date()),mode,ip,port));
				textview.setText(sb.toString());
				break;
			case VISITOR_MSG_ON_DISCONNECTED:
				int result=msg.arg1;
				String errString = ErrorCodeToStr.getConnErrStrByErrcode(result);
				if(errString != null)
					sb.append(String.format("\n[%s]onDisconnected\nresult:%s [%d]",dateFormat.format(new Date()), errString,result));
				else
					sb.append(String.format("\n[%s]onDisconnected\nresult: %d",dateFormat.format(new Date()),result));
				
				textview.setText(sb.toString());
				break;
			case VISITOR_MSG_ON_CONNECTING:
				sb.append(String.format("\n[%s]onConnecting",dateFormat.format(new Date())));
				textview.setText(sb.toString());
				break;
			case VISITOR_MSG_ON_RECONNECTING:
				sb.append(String.format("\n[%s]onReConnecting",dateFormat.format(new Date())));
				textview.setText(sb.toString());
				break;
			case VISITOR_MSG_ON_AUTHORIZED:
				bIsAuth = true;
				result=msg.arg1;
				String authErrString = ErrorCodeToStr.getAuthErrStrByErrcode(result);
				if(authErrString != null)
					sb.append(String.format("\n[%s]onAuthorized\nresult: %s [%d]",dateFormat.format(new Date()),authErrString,result));
				else
					sb.append(String.format("\n[%s]onAuthorized\nresult: %d",dateFormat.format(new Date()),result));
				textview.setText(sb.toString());
				break;
			case VISITOR_MSG_ON_DATA_RATE:
				result=msg.arg1;
				// Rates above 1024 are shown in whole kilobytes using integer division, so 2560
				// shows "2KB/s". Exactly 1024 stays in bytes as "1024B/s".
				if(result > 1024){
					result = result/1024;
					rateview.setText(result+"KB/s");
				}else
					rateview.setText(result+"B/s");
				break;
			case VISITOR_MSG_ON_AV_STREAM_FORMAT:
				byte[] data=bd.getByteArray("data");
				// Parses the raw format bytes and appends one line with frame rate, size, I-frame
				// interval and audio parameters.
				GlnkStreamFormat asf=GlnkStreamFormat.getGlnkStreamFormat(data);
				String infoStr=String.format("\nonAVStreamFormat\n"
						+ "framerate:%d, width:%d, height:%d, frameInterval:%d, autioFmt:%d, channels:%d, samplerate:%d", 
						asf.getVideoFramerate(),
						asf.getVideoWidth(),
						asf.getVideoHeight(),
						asf.getVideoIFrameInterval(),
						asf.getAudiofmt(),
						asf.getAudioChannels(),
						asf.getAudioSampleRate());
				sb.append(infoStr);
				textview.setText(sb.toString());
				break;
			case VISITOR_MSG_ON_IOEVENT:
				data=bd.getByteArray("data");
				break;	
			case VISITOR_MSG_ON_VIDEO_DATA:
				data=bd.getByteArray("data");
				bd.getInt("frameIndex");
				bd.getInt("timestamp");
				bd.getBoolean("isIFrame");
				break;
			case VISITOR_MSG_ON_AUDIO_DATA:
				data=bd.getByteArray("data");
				bd.getInt("timestamp");
				break;
			// Posted by onOpenVideoProcess after it has already appended to sb, so this case only
			// needs to refresh the view.
			case SHOW_TEXT:
				textview.setText(sb.toString());

				break;
			case PRESSURE_START:
				play2();
				break;
			}
    	}
    };
    /**
     * Counts pressure iterations and is shown at the top of the cleared log on each run.
     */
    int nPlayIndex = 0;
    /**
     * The log is wiped, the count line is written, and the selected device is reconnected; for
     * example, the third run starts with count 3. PRESSURE_START must be posted after play,
     * because play removes pending PRESSURE_START messages.
     */
    public void play2(){
		HashMap<String,Object> item=datalist.get(spinnerItem);
		nPlayIndex++;
		sb.delete(0, sb.length());
		sb.append("当前播放次数"+nPlayIndex+"\n"); //$NON-NLS-1$
		play(""+item.get("_gid"),""+item.get("_username"),""+item.get("_passwd"));
		handler.sendEmptyMessageDelayed(PRESSURE_START, 15000);
    	
    }
    /**
     * Shared log buffer. It is written by the handler and by onOpenVideoProcess, and StringBuffer
     * synchronizes each append.
     */
    private StringBuffer sb = new StringBuffer();
	private SimpleDateFormat dateFormat=new SimpleDateFormat("HH:mm:ss.SSS",Locale.CHINESE);
	private void play(String gid,String usernmae,String passwd){	
		System.out.println("connect: "+gid);
		
		// Closing any existing channel first keeps a single channel open at a time. Removing
		// queued PRESSURE_START messages stops a pending pressure restart from firing on top of
		// this connection.
		stop();
		handler.removeMessages(PRESSURE_START);
		// Each channel gets its own listener instance, and all of its callbacks post to the same
		// handler.
		liveSource=new MyLiveDataSource();
		liveChannel=new GlnkChannel(liveSource);
		liveChannel.setMetaData(gid,usernmae,passwd,0,0,2);
		liveChannel.start();
	}
	
	/**
	 * The channel is stopped before it is released, then the reference is cleared so repeated
	 * calls do nothing.
	 */
	private void stop(){
		if(liveChannel!=null){
			liveChannel.stop();
			liveChannel.release();
			liveChannel=null;
		}
	}
	/**
	 * Message codes shared by MyLiveDataSource, which sends them, and the handler switch, which
	 * dispatches on them.
	 */
	static final int VISITOR_MSG_ON_SET_DISPLAY_SIZE=15;
	static final int VISITOR_MSG_ON_CONNECTING=16;
	static final int VISITOR_MSG_ON_CONNECTED=17;
	static final int VISITOR_MSG_ON_AUTHORIZED=18;
	static final int VISITOR_MSG_ON_DATA_RATE=19;
	static final int VISITOR_MSG_ON_DISCONNECTED=20;
	static final int VISITOR_MSG_ON_MODE_CHANGED=21;
	static final int VISITOR_MSG_ON_RECONNECTING=22;
	static final int VISITOR_MSG_ON_IOEVENT=24;
	static final int VISITOR_MSG_ON_AV_STREAM_FORMAT=26;
	static final int VISITOR_MSG_ON_VIDEO_DATA=27;
	static final int VISITOR_MSG_ON_AUDIO_DATA=29;
	

    /**
     * Simple integer results travel in msg.arg1, while structured values travel in a Bundle whose
     * keys match what the handler reads.
     */
    class MyLiveDataSource extends DataSourceListener2{
		@Override
		public void onConnecting(){
			handler.sendEmptyMessage(VISITOR_MSG_ON_CONNECTING);
		}
		@Override
		public void onModeChanged(int mode, String ip, int port){
			Message msg=new Message();
			Bundle bundle=new Bundle();
			bundle.putInt("mode", mode);
			bundle.putString("ip", ip);
			bundle.putInt("port", port);
			msg.setData(bundle);
			msg.what=VISITOR_MSG_ON_MODE_CHANGED;
			handler.sendMessage(msg);
		}
		@Override
		public void onConnected(int mode, String ip, int port){
			Message msg=new Message();
			Bundle bundle=new Bundle();
			bundle.putInt("mode", mode);
			bundle.putString("ip", ip);
			bundle.putInt("port", port);
			msg.setData(bundle);
			msg.what=VISITOR_MSG_ON_CONNECTED;
			handler.sendMessage(msg);
		}
		@Override
		public void onReConnecting(){
			handler.sendEmptyMessage(VISITOR_MSG_ON_RECONNECTING);
		}
		@Override
		public void onDisconnected(int result){
			Message msg=new Message();
			msg.arg1=result;
			msg.what=VISITOR_MSG_ON_DISCONNECTED;
			handler.sendMessage(msg);
		}
		@Override
		public void onAuthorized(int result){
			Message msg=new Message();
			msg.arg1=result;
			msg.what=VISITOR_MSG_ON_AUTHORIZED;
			handler.sendMessage(msg);
			Log.e("GlnkLiveActivity", "onAuthorized = "+result);
		}
		
		@Override
		public void onDataRate(int rate){
			Message msg=new Message();
			msg.arg1=rate;
			msg.what=VISITOR_MSG_ON_DATA_RATE;
			handler.sendMessage(msg);
		}
		@Override
		public void onAVStreamFormat(byte[] data) {
			Message msg=new Message();
			Bundle bundle=new Bundle();
			bundle.putByteArray("data", data);
			msg.setData(bundle);
			msg.what=VISITOR_MSG_ON_AV_STREAM_FORMAT;
			handler.sendMessage(msg);
		}	
		
		@Override
		public void onIOCtrlByManu(byte[] data) {
			Message msg=new Message();
			Bundle bundle=new Bundle();
			bundle.putByteArray("data", data);
			msg.setData(bundle);
			msg.what=VISITOR_MSG_ON_IOEVENT;
			handler.sendMessage(msg);
		}

		@Override
		protected void onVideoDataByManu(byte[] data, byte[] cameraIdx, int index, int count, int timestamp) {
			super.onVideoDataByManu(data, cameraIdx, index, count, timestamp);
		}
		@Override
		public void onVideoData(byte[] data , int frameIndex, int timestamp, boolean isIFrame) {
			// Logs each frame's byte length and whether it is an I-frame, in addition to
			// forwarding the frame to the handler.
			Log.e(TAG,"datalen = "+data.length+",isIFrame = "+isIFrame);
			Message msg=new Message();
			Bundle bundle=new Bundle();
			bundle.putByteArray("data", data);
			bundle.putInt("frameIndex", frameIndex);
			bundle.putInt("timestamp", timestamp);
			bundle.putBoolean("isIFrame", isIFrame);
			msg.setData(bundle);
			msg.what=VISITOR_MSG_ON_VIDEO_DATA;
			handler.sendMessage(msg);
		}
		@Override
		public void onAudioData(byte[] data, int timestamp) {
	
			Message msg=new Message();
			Bundle bundle=new Bundle();
			bundle.putByteArray("data", data);
			bundle.putInt("timestamp", timestamp);
			msg.setData(bundle);
			msg.what=VISITOR_MSG_ON_AUDIO_DATA;
			handler.sendMessage(msg);
		}
		
		
		@Override
		public void onPermision(int permision) {

		}
		
		@Override
		protected void onOpenVideoProcess(int processNum){
			// Maps the numeric step to a label; any number not listed, such as 12, leaves the
			// label empty and produces no output.
			super.onOpenVideoProcess(processNum);
			String openVideoProcessStr="";
			if (processNum==1) {
				// 启动 p2p udp
				openVideoProcessStr="启动 p2p udp";
			} else if (processNum==2) {
				// 启动 p2p tcp
				openVideoProcessStr="启动 p2p tcp";
			} else if (processNum==3) {
				// 启动conn fwdsvr流程
				openVideoProcessStr="启动conn fwdsvr流程";
			} else if (processNum==4) {
				// 开始连接goosvr 获取fwdsvr地址
				openVideoProcessStr="开始连接goosvr获取fwdsvr地址";
			} else if (processNum==5) {
				// 开始连接fwdsvr
				openVideoProcessStr="开始连接fwdsvr";
			} else if (processNum==6) {
				// 未从lbs获取到 goosvr addr
				openVideoProcessStr="未从lbs获取到 goosvr addr";
			} else if (processNum==7) {
				// 已连接到goosvr,开始请求fwd地址
				openVideoProcessStr="已连接到goosvr,开始请求fwd地址";
			} else if (processNum==8) {
				// 连接goosvr 失败
				openVideoProcessStr="连接goosvr 失败";
			} else if (processNum==9) {
				// 已连接到goosvr,等待数据返回失败，重新连接goosvr
				openVideoProcessStr="已连接到goosvr,等待数据返回失败，重新连接goosvr";
			} else if (processNum==10) {
				// 断开fwd连接
				openVideoProcessStr="断开fwd连接";
			} else if (processNum==11) {
				// fwd已连接，开始发送登录设备请求
				openVideoProcessStr="fwd已连接，开始发送登录设备请求";
			} else if (processNum==13) {
				// 请求fwd连接失败
				openVideoProcessStr="请求fwd连接失败";
			}
			
			if(openVideoProcessStr!=""){
				// Uses a new SimpleDateFormat with the same pattern as dateFormat, so these lines
				// share one timestamp style with the handler's entries.
				openVideoProcessStr="\n["+new SimpleDateFormat("HH:mm:ss.SSS",Locale.CHINESE).format(new Date())+"]ProState: "+openVideoProcessStr;
				sb.append(openVideoProcessStr);
				// Only the handler touches the TextView; this message asks it to redraw from sb.
				Message msg=handler.obtainMessage(SHOW_TEXT, 0,0, null);
				handler.sendMessage(msg);
			}
			
		}
		
	}
}
