/*
 * Shows a device's live video or a recorded clip and logs the connection as it goes. onCreate
 * reads the device rows from the local database and the intent extras. The extras choose live
 * mode, file playback or time playback, and set which gids the spinner offers. MyLiveDataSource
 * gets the GlnkChannel callbacks, adds timestamped text to the shared buffer sb and posts messages
 * to handler, which is the only place that writes to the text views. After login, onAuthorized
 * asks for the recording by file name or by time. When the device accepts the request, handler
 * sends the start command. onDestroy calls stop to release the channel.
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

public class GlnkLivePBActivity2 extends Activity{
    public static final String TAG = "GlnkLiveActivity";

    private GlnkChannel liveChannel = null;
    private MyLiveDataSource liveSource = null;

	
	/**
	 * Filled by DBService.queryDevice with one map per row; the only key read here is "_gid".
	 */
	private ArrayList<HashMap<String, Object>> datalist = new ArrayList<HashMap<String, Object>>();
	/**
	 * Backs the spinner adapter, so spinnerItem indexes straight into it.
	 */
	private ArrayList<String> devlist = new ArrayList<String>();
	


	
	private TextView textview = null;
	private TextView rateview = null;
	private TextView titleTv = null;
	
	private Spinner spinner01;
    private int spinnerItem = 0;
	private Button button01;

    /**
     * vod and vodTime pick the mode: file playback if vod is set, time playback if only vodTime is
     * set, live if both are null; vod is checked first everywhere.
     */
    private String vod       = null;    //录像文件
    private String vodTime   = null;//录像时间
    private String recordGid = null;//回放设备gid
    private String usename   = null;
    private String passwd    = null;
    
    private Button startBtn = null;
    private Button stopBtn = null;
    
    
	/**
	 * Set only in onAuthorized and never cleared here; the start and stop buttons do nothing until
	 * it is true.
	 */
	private boolean bIsAuth = false;

    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live);
        
              
        DBService dbs = new DBService(GlnkLivePBActivity2.this);
        // Loads every row of tb_device into datalist; the service is closed at once because only
        // this one snapshot is used.
        dbs.queryDevice(datalist, "select * from tb_device", null);
        dbs.close();
        
        
        //接收intent中的数据
        Intent intent = getIntent();
        recordGid = intent.getStringExtra("_id");
        // The playback extras are read only for a non-blank gid; otherwise vod and vodTime stay
        // null and the screen runs in live mode.
        if (recordGid != null && !"".equals(recordGid.trim())) {
            vod = intent.getStringExtra("_vodfile");
            vodTime = intent.getStringExtra("_vodTime");
            usename = intent.getStringExtra("username");
            passwd = intent.getStringExtra("passwd");
        }
        
        boolean bIsPlaybackVideo = false;
        titleTv = (TextView)findViewById(R.id.play_title_tv);
        if (vod != null) {
            bIsPlaybackVideo = true;
            titleTv.setText("录像回放: 录像文件方式");
        } else if (vodTime != null){
            bIsPlaybackVideo = true;
            titleTv.setText("录像回放: 时间段方式");
        }
        
        //初始化控件
        devlist.clear();
        // With no device rows devlist stays empty, even in playback mode, so the spinner is empty
        // and button01 returns early.
        if(datalist.size() > 0){
        	if (bIsPlaybackVideo == false) {
                for(int i = 0; i < datalist.size(); i++){
                    HashMap<String, Object> item = datalist.get(i);
                    String gid = (String)item.get("_gid");
                    devlist.add(gid);
                }
            } else {
                // Playback offers only the recorded device's gid, so index 0 always refers to it.
                devlist.add(recordGid);
            }
        }
        
        spinner01 = (Spinner) this.findViewById(R.id.spinner01);
		ArrayAdapter<String> aa = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, devlist);
		spinner01.setAdapter(aa);
		
		// Keeps the single playback gid selected.
		if (bIsPlaybackVideo == true)
			spinner01.setClickable(false);
		
		/* 添加Spinner事件监听 */  
		spinner01.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {  
		     public void onItemSelected(AdapterView<?> arg0, View arg1, int index, long arg3) {  
		      spinnerItem = index;
		     } 
		     public void onNothingSelected(AdapterView<?> arg0) {  
		     }  
		});  
		 
		button01 = (Button) findViewById(R.id.button01);
		button01.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String retStr = null;
				// spinnerItem indexes devlist, which backs the spinner in both modes. An empty
				// devlist does nothing, and a null gid becomes the text "null".
				if (spinnerItem >= devlist.size()) return;
    	    	String gid = devlist.get(spinnerItem) + "";
    	    	
    	    	// The result is written as text, so a null return shows "null"; rateview is
    	    	// assigned later in onCreate, but before any click can arrive.
    	    	retStr = GlnkClient.getInstance().getGoosvrIp(gid);
    	    	rateview.setText(""+retStr);
			}
		});

        startBtn = (Button) findViewById(R.id.live_start_btn);
        startBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!bIsAuth) {
                    // 0 is the value of Toast.LENGTH_SHORT.
                    Toast.makeText(GlnkLivePBActivity2.this, "没有登录,不能发送", 0).show();
                    return;
                }
               
            }
        });
        stopBtn = (Button)findViewById(R.id.live_stop_btn);
        stopBtn.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                if (!bIsAuth) {
                    Toast.makeText(GlnkLivePBActivity2.this, "没有登录,不能发送", 0).show();
                    return;
                }
                // stopStream keeps the channel object; closing and releasing it happens only in
                // stop().
                if (liveChannel != null) {
                    liveChannel.stopStream();
                }
                
            }
        });
        
        textview = (TextView)findViewById(R.id.textview01);
        rateview = (TextView) findViewById(R.id.textview10);
    }
    

    @Override
    protected void onDestroy() {
        // The channel is released before the activity's own teardown.
        stop();
    	super.onDestroy();
    }

   

    /**
     * Builds a fresh source and channel on each call, so all later callbacks reach this
     * liveSource; metadata type is 0 for live and 2 when either playback extra is set.
     */
    private void play(String id, String admcode, String unitcode) {
    
    	System.out.println("connect: "+ id);

        //实例化DataSource
        liveSource = new MyLiveDataSource();
        liveChannel = new GlnkChannel(liveSource);
        
        int type = 0;
        // 设置媒体信息
        if (vod == null && vodTime == null) {
            type = 0;
        } else {
            type = 2;
        }
        
        liveChannel.setMetaData(id, admcode, unitcode, 0, type, 2);
        
        //开始播放
        liveChannel.start();
    }

    /**
     * Nulls the field after release, so a second call does nothing.
     */
    private void stop() {
        if (liveChannel != null) {
            liveChannel.stop();
            liveChannel.release();
            liveChannel = null;
        }
    }


    

    
    //自定义MyLiveDataSource继承自DataSourceListener2
    class MyLiveDataSource extends DataSourceListener2{
        @Override
        public void onVideoData(byte[] data,int ts,int seq,boolean keyFrame) {
            // Only the frame sizes are logged; the payload is not decoded or shown.
            System.out.println("onVideoData:  " + data.length );
            Log.e("++++++++++", "onVideoData:  " + data.length + ",isIFrame = "+keyFrame);
        }
    

        @Override
        public void onAudioData(byte[] data,int ts) {
            System.out.println("onAudioData:  " + data.length);
        }

    
        @Override
        public void onConnecting() {
            // Unlike the other callbacks, this adds no timestamp or newline.
            sb.append("onConnecting");

            
            // Views are changed only in handleMessage, so each callback just asks the handler to
            // redraw the whole of sb.
            Message msg = handler.obtainMessage(SHOW_TEXT, 0, 0, null);
            handler.sendMessage(msg);
        }

        @Override
        public void onConnected(int mode, String ip, int port) {
        	final StringBuilder tmp = new StringBuilder("\n[");
            tmp.append(dateFormat.format(new Date())).append("]");
            tmp.append("onConnected:\n");
            tmp.append(" mode: ").append(mode);
            tmp.append(", ip: ").append(ip);
            tmp.append(", port: ").append(port);
            // sb is a StringBuffer shared with the handler and only ever appended to, so the text
            // view shows the full history.
            sb.append(tmp.toString());
            
            Message msg = handler.obtainMessage(SHOW_TEXT, 0, 0, null);
            handler.sendMessage(msg);
        }

        @Override
        public void onModeChanged(int mode, String ip, int port) {
        	final StringBuilder tmp = new StringBuilder("\n[");
            tmp.append(dateFormat.format(new Date())).append("]");
            tmp.append("onModeChanged:\n");
            tmp.append(" mode: ").append(mode);
            tmp.append(", ip: ").append(ip);
            tmp.append(", port: ").append(port);
            sb.append(tmp.toString());
            
            Message msg = handler.obtainMessage(SHOW_TEXT, 0, 0, null);
            handler.sendMessage(msg);
        }

        /*
         * 连接中断
         */
        @Override
        public void onDisconnected(int reason) {
        	final StringBuilder tmp = new StringBuilder("\n[");
            tmp.append(dateFormat.format(new Date())).append("]");
            tmp.append("onDisconnected (").append(reason).append(")");
            sb.append(tmp.toString());
            
            Message msg = handler.obtainMessage(SHOW_TEXT, 0, 0, null);
            handler.sendMessage(msg);
        }

        
        /*
         * 重连的时候
         */
        @Override
        public void onReConnecting() {
        	final StringBuilder tmp = new StringBuilder("\n[");
            tmp.append(dateFormat.format(new Date())).append("]");
            tmp.append("onReConnecting");
            sb.append(tmp.toString());
            
            Message msg = handler.obtainMessage(SHOW_TEXT, 0, 0, null);
            handler.sendMessage(msg);
        }
        
        @Override
        protected void onOpenVideoProcess(int process) {
            super.onOpenVideoProcess(process);
            String strInfo = "";
            // Known step codes map to fixed labels; code 12 and any other value leave strInfo
            // empty, and nothing is logged. For example, process 5 appends "[time]ProState:
            // 开始连接fwdsvr".
            switch (process) {
                case 1:
                    strInfo = "启动 p2p udp";
                    break;
                case 2:
                    strInfo = "启动 p2p tcp";
                    break;
                case 3:
                    strInfo = "启动conn fwdsvr流程";
                    break;
                case 4:
                    strInfo = "开始连接goosvr获取fwdsvr地址";
                    break;
                case 5:
                    strInfo = "开始连接fwdsvr";
                    break;
                case 6:
                    strInfo = "未从lbs获取到 goosvr addr";
                    break;
                case 7:
                    strInfo = "已连接到goosvr,开始请求fwd地址";
                    break;
                case 8:
                    strInfo = "连接goosvr 失败";
                    break;
                case 9:
                    strInfo = "已连接到goosvr,等待数据返回失败，重新连接goosvr";
                    break;
                case 10:
                    strInfo = "断开fwd连接";
                    break;
                case 11:
                    strInfo = "fwd已连接，开始发送登录设备请求";
                    break;
                case 13:
                    strInfo = "请求fwd连接失败";
                    break;
            }
            
            if (strInfo != "") {
                final StringBuilder tmp = new StringBuilder("\n[");
                tmp.append(dateFormat.format(new Date())).append("]");
                tmp.append("ProState: ").append(strInfo);
                sb.append(tmp.toString());
                
                Message msg = handler.obtainMessage(SHOW_TEXT, 0, 0, null);
                handler.sendMessage(msg);
            }
        }
        
       
       

        @Override
        public void onPermision(int permision) {
        }

        //用户登陆成功
        @Override
        public void onAuthorized(int sessionId) {
            // Set before the playback request so the buttons work from this point on.
            bIsAuth = true;
        	final StringBuilder tmp = new StringBuilder("\n[");
            tmp.append(dateFormat.format(new Date())).append("]");
            tmp.append("onAuthorized: ").append(sessionId);
            sb.append(tmp.toString());
            
            Message msg = handler.obtainMessage(SHOW_TEXT, 0, 0, null);
            handler.sendMessage(msg);

            
            // File mode sends the file name, and time mode sends the parsed date fields; live mode
            // sends neither request.
            if (vod != null) {
                liveChannel.remoteFileRequest(vod);
            } else if (vodTime != null)  {
                // vodTime must hold year, month, day, hour, minute and second separated by colons.
                // With fewer than six fields no request is sent, extra fields are ignored, and a
                // non-numeric field makes Integer.valueOf throw NumberFormatException.
                String[] timeStr = vodTime.split(":");
                if (timeStr.length >= 6) {
                    int year = Integer.valueOf(timeStr[0]);
                    int month = Integer.valueOf(timeStr[1]);
                    int day = Integer.valueOf(timeStr[2]);
                    int hour = Integer.valueOf(timeStr[3]);
                    int minute = Integer.valueOf(timeStr[4]);
                    int second = Integer.valueOf(timeStr[5]);
                    liveChannel.remoteFileRequest2(year, month, day, hour, minute, second);
                }
            }
            
            //每次登录成功后获取设备信息
            HashMap value = liveChannel.getDeviceInfo();
            if (value != null) {
            	  Log.e(TAG, "channelnum = "+Integer.parseInt(value.get("channelNum").toString())+",comId = "+value.get("comid").toString()+",productId = "+value.get("productId").toString()+",name = "+value.get("name").toString()+",reserve1 = "+Integer.parseInt(value.get("reserve1").toString())+",reserve2 = "+Integer.parseInt(value.get("reserve2").toString()));
            }
           
          
        }

        @Override
        public void onAVStreamFormat(byte[] data) {
            // Decodes the format block and appends its video and audio fields without a timestamp.
            GlnkStreamFormat avb = GlnkStreamFormat.getGlnkStreamFormat(data);
            String tmpStr = String.format("\n%s\nframerate:%d, width:%d, height:%d, frameInterval:%d, " +
                            "autioFmt:%d, channels:%d, samplerate:%d",
                    "onAVStreamFormat",avb.getVideoFramerate(),
                    avb.getVideoWidth(),avb.getVideoHeight(),avb.getVideoIFrameInterval()
                    ,avb.getAudiofmt(),avb.getAudioChannels(),avb.getAudioSampleRate());
            sb.append(tmpStr);
            Message msg = handler.obtainMessage(SHOW_TEXT, 0, 0, null);
            handler.sendMessage(msg);
        }

        @Override
        protected void onVideoDataByManu(byte[] arg0, byte[] arg1, int arg2,
                int arg3, int arg4) {
            super.onVideoDataByManu(arg0, arg1, arg2, arg3, arg4);
        }
    

        @Override
        public void onIOCtrlByManu(byte[] data) {

        }

        //用于测速
        @Override
        public void onDataRate(int rate) {
            // The rate goes in arg1, which the handler shows as "Rate: n byte".
            Message msg = handler.obtainMessage(SHOW_RATE, rate, 0, null);
            handler.sendMessage(msg);
        }

    
        //回放文件请求的应答,成功且版本为2时开始播放
        @Override
        public void onRemoteFileResp(int channelId, int rs, int fileSize) {
            System.out.println("onRemoteFileResp, rs: " + rs +", version: " + channelId);
            // Only rs 1 counts as success; playback is then started only when the first argument,
            // printed as "version", is 2.
            if (rs != 1)return;
           
            
            if (channelId == 2) {
                Message msg = handler.obtainMessage(PLAY_CTRL, 0, 0, null);
                handler.sendMessage(msg);
            } 
        }

  		@Override
		public void onRemoteFileCtrlResp(int rs, int ctrlcmd) {
            System.out.println("onRemoteFileCtrlResp, rs: " + rs +", ctrlcmd: " + ctrlcmd);
            Log.e(TAG, "onRemoteFileCtrlResp result = " + rs + " ctrlCmd" + ctrlcmd);
		}

        @Override
        protected void onRemoteFileCtrlResp2(int cmdRet, int ctrlCmd) {
            super.onRemoteFileCtrlResp2(cmdRet, ctrlCmd);
            Log.e(TAG, "onRemoteFileCtrlResp2 result = " + cmdRet +" ctrlCmd = " + ctrlCmd);
        }


        @Override
        protected void onRemoteFileResp2(int version, int rs, int fileSize) {
            super.onRemoteFileResp2(version, rs, fileSize);
            // Unlike onRemoteFileResp, a successful result here starts playback whatever version
            // is reported.
            if (rs != 1)return;
            
            Message msg = handler.obtainMessage(PLAY_CTRL, 0, 0, null);
            handler.sendMessage(msg);
        }
    }

    /**
     * Shared by all callbacks and read in full by handleMessage on each SHOW_TEXT.
     */
    private StringBuffer sb = new StringBuffer();
    private static final int SHOW_TEXT = 5;//显示连接的一些错误信息等
    private static final int SHOW_RATE = 6;//显示码率
    /**
     * PLAY_CTRL is sent by both remote-file response callbacks on success.
     */
    private static final int PLAY_CTRL= 50;//开始播放视频和音频等（接口onRemoteFileResp回调会发送该消息）
    
    /**
     * Created with the activity, so handleMessage runs on the thread that created the activity and
     * is the only code that touches the views.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch(msg.what){
                case SHOW_TEXT:
                    textview.setText(sb.toString());
                    break;
                case SHOW_RATE:
                    rateview.setText("Rate:\t"+msg.arg1 +" byte");
                    break;
                case PLAY_CTRL:
                    // The channel may already be released by stop() when the message arrives.
                    if (liveChannel == null) break;
                    // File mode uses the first control call; otherwise the second, time-based call
                    // is used.
                    if (vod != null) {
                        liveChannel.remoteFileCtrlRequest(RecPlayCtrl.Play_Ctrl_Start, 0, 0, 0);
                    } else {
                        liveChannel.remoteFileCtrlRequest2(RecPlayCtrl.Play_Ctrl_Start, 0, 0, 0);
                    }
                    break;
            }
        }
    };

    /**
     * Timestamps look like 14:03:07.250: hours, minutes, seconds and milliseconds.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss.SSS", Locale.CHINESE);
}
