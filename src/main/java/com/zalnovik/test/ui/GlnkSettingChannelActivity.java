/*
 * Lists devices stored in the local database in a spinner, opens a GlnkChannel to the chosen one,
 * and shows connection events and device replies in a scrolling text view. onCreate loads the
 * devices, and button01 toggles between connectTo and stop. MySettingDataSource turns each channel
 * callback into a numbered Message for handler, which appends text to the shared StringBuffer sb
 * and decodes typed replies. The authorization message stores the result in authorized and
 * schedules message 25, which starts a keepalive loop in sendKeepLive. Every send method needs a
 * live settingChannel, and stop clears authorized and the pending keepalive before releasing the
 * channel.
 */
package com.zalnovik.test.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateFormat;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.zenratro.db.DBService;
import com.zalletor.rf.wifigsmctlactivitys.R;
import com.utils.GLNK_DeviceStorageResponset;
import com.utils.RC4_Base64_encode_decode;
import com.utils.TLV_T_TIMESYNRSP;
import com.utils.TLV_V_FormatStorage_Rsp;
import com.utils.VideoInfo;
import com.utils._TLV_V_TIMESYNREQ;

import glnk.client.DataSourceListener2;
import glnk.client.GlnkChannel;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GlnkSettingChannelActivity extends Activity implements View.OnClickListener {

	/**
	 * Null while disconnected; button01 uses this to decide between connecting and disconnecting,
	 * and stop() sets it back to null.
	 */
	private GlnkChannel settingChannel = null;
	private MySettingDataSource settingSource = null;
	
	private final String TAG = GlnkSettingChannelActivity.class.getSimpleName();
	
	/**
	 * Rows from tb_device, in the same order as devlist, so a spinner position indexes this list
	 * directly.
	 */
	private ArrayList<HashMap<String, Object>> datalist = new ArrayList<HashMap<String, Object>>();
	private ArrayList<String> devlist = new ArrayList<String>();
	private EditText text = null;
	private Button button01, getdev_version_btn;
	private TextView textview = null;
	private Spinner spinner01;
	/**
	 * Last spinner position selected; it stays 0 until the user picks another row.
	 */
	private int spinnerItem = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_channel);

		DBService dbService = new DBService(this);
		dbService.queryDevice(datalist, "select * from tb_device", null);
		// The database is closed before the adapter is built, because datalist already holds every
		// row the view needs.
		dbService.close();
		
		devlist.clear();
		if (datalist.size() > 0) {
			for (int i = 0; i < datalist.size(); i++) {
				HashMap<String, Object> map = datalist.get(i);
				devlist.add((String) map.get("_gid"));
			}
		}
		spinner01 = (Spinner) findViewById(R.id.spinner01);
		ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(
				GlnkSettingChannelActivity.this,
				android.R.layout.simple_spinner_dropdown_item, devlist);

		spinner01.setAdapter(arrayAdapter);
		spinner01.setOnItemSelectedListener(onItemSelectedListener);
		button01 = (Button) findViewById(R.id.button01);
		button01.setOnClickListener(this);
		
		text = (EditText) findViewById(R.id.editText1);
		findViewById(R.id.button10).setOnClickListener(this);
		
		getdev_version_btn = (Button)findViewById(R.id.getdev_version_btn);
		getdev_version_btn.setOnClickListener(this);
		
		textview = (TextView) findViewById(R.id.textview01);
		textview.setMovementMethod(new ScrollingMovementMethod()); // 滚动条
	}
	
	/**
	 * Builds the time-sync request. istwelve is 0 for 24-hour format and 1 for 12-hour. zone and
	 * dst are in seconds, for example UTC+8 gives a ZONE_OFFSET of 28800000 ms, so zone is 28800.
	 * dst is set only while daylight time is in effect. The reply arrives as type 1008 in handler.
	 */
	public void sendToSysTime(){
		_TLV_V_TIMESYNREQ timesynreq = new _TLV_V_TIMESYNREQ();
		getContentResolver();
		
		if(DateFormat.is24HourFormat(this.getApplicationContext())){
			timesynreq.istwelve = 0;
		}else{
			timesynreq.istwelve = 1;
		}

	    Calendar calendar = Calendar.getInstance(Locale.getDefault());
	    timesynreq.zone = calendar.get(Calendar.ZONE_OFFSET) / 1000;
	    
		TimeZone tz = TimeZone.getDefault();
	    if(tz.inDaylightTime(new Date(System.currentTimeMillis()))){  
	    	timesynreq.dst = tz.getDSTSavings()/1000;			
	    }
	    
		// sec is epoch seconds; usec takes the millisecond remainder, so it is in the range
		// 0..999.
		timesynreq.sec = Integer.parseInt("" + System.currentTimeMillis()/1000);
		timesynreq.usec = Integer.parseInt("" + System.currentTimeMillis()%1000);
		
		byte[] data = null;
		try {
			data = timesynreq.serialize();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// data is null only when serialize threw; in that case a failure toast is shown instead of
		// sending.
		if(data != null)
			settingChannel.sendData(1007, data);
		else
			Toast.makeText(this, "同步失败", Toast.LENGTH_SHORT).show();
	}
	
	private void sendDataToDev(){
		// This is 38 ASCII characters, so sendApkSeting frames it as 4 + 38 + 1 = 43 bytes with a
		// length field of 39.
		String send = "{\"id\":6,\"name\":\"Version\",\"mode\":\"get\"}";
		sendApkSeting(send);
	}
	
	/**
	 * Each log type goes out as its own 0xff00 packet; replies of type 0xff01 are shown by handler
	 * with their first 4 bytes dropped.
	 */
	private void sendToDevLog(){
		sendApkSetingLog(4);
		sendApkSetingLog(6);
		sendApkSetingLog(7);
		sendApkSetingLog(12);
	}
	
	/**
	 * The payload is one little-endian int, so logType 4 becomes bytes 04 00 00 00. When not
	 * connected, nothing is sent and no toast appears.
	 */
	private void sendApkSetingLog(int logType){
		ByteBuffer buffer = ByteBuffer.allocate(4);
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		buffer.putInt(logType);
		if (settingChannel != null) {
			settingChannel.sendData(0xff00, buffer.array());
			Toast.makeText(this, "sendo get dev log ", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Frame layout: a little-endian length of (string length + 1), then the string bytes. The last
	 * byte stays 0 because allocate zero-fills, giving a terminator that the length counts. The
	 * sizing assumes one byte per character.
	 */
	private void sendApkSeting(String jsonString){		
		ByteBuffer buffer = ByteBuffer.allocate(4+ jsonString.length() + 1);
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		
		buffer .putInt(jsonString.length() + 1);		
		buffer.put(jsonString.getBytes());
		if (settingChannel != null) {
			settingChannel.sendData(0x3a07, buffer.array());
			Toast.makeText(this, "sendo get json ", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Only records the position; onClick reads it when connecting.
	 */
	private AdapterView.OnItemSelectedListener onItemSelectedListener = new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			spinnerItem = position;
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	};

	private final static int SHOW_TEXT = 0x1;

	/**
	 * Created on the activity's thread, so every view update runs there. Codes posted by
	 * MySettingDataSource: 16 connecting, 17 connected, 18 authorized, 20 disconnected, 21 mode
	 * change, 22 reconnecting, 23 typed reply, 24 manual IO, 25 keepalive tick. SHOW_TEXT only
	 * repaints sb.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case SHOW_TEXT:
				textview.setText(sb.toString());
				break;

			case 18: {
				int errcode = msg.arg1;
				String errStr = ErrorCodeToStr.getAuthErrStrByErrcode(errcode);
				// The raw code is stored, and the rest of the activity treats only 1 as
				// authorized.
				authorized = errcode;
				
				String str = "\nonAuthorized: " + errStr + " (" + errcode + ")";
				sb.append(str);
				textview.setText(sb.toString());
				// Removing first keeps a repeated authorization from starting a second keepalive
				// chain. The first keepalive fires 3 s after authorization, and sendKeepLive then
				// repeats every 10 s.
				handler.removeMessages(25);
				handler.sendEmptyMessageDelayed(25, 3000);
			}
				break;

			case 16:
				sb.append("onConnecting");
				textview.setText(sb.toString());
				break;
				
			case 22:
				sb.append("\nonReConnecting");
				textview.setText(sb.toString());
				break;
			
			case 17: {
				Bundle bundle = msg.getData();
				int port = bundle.getInt("port");
				String ip = bundle.getString("ip");
				String host = "\nonConnected:\n" + " mode: "
						+ bundle.getInt("mode") + ", ip: " + ip + ", port: "
						+ port;				
				sb.append(host);
				textview.setText(sb.toString());
			}
				break;

			case 21: {

				Bundle bundle = msg.getData();
				int port = bundle.getInt("port");
				String ip = bundle.getString("ip");
				String host = "\nonModeChanged:\n" + " mode: "
						+ bundle.getInt("mode") + ", ip: " + ip + ", port: "
						+ port;
				sb.append(host);
				textview.setText(sb.toString());
			}
				break;

			case 20: {
				int errorCode = msg.arg1;
				String err = ErrorCodeToStr.getConnErrStrByErrcode(errorCode);
				String str = "\nonDisconnected : " + err + " (" + errorCode + ")";			
				sb.append(str);
				textview.setText(sb.toString());
			}
				break;
				
			case 24: {
				byte[] byData = msg.getData().getByteArray("data");
				// The bytes are decoded with the platform default charset.
				String str = "\nonIOCtrlByManu: " + new String(byData);
				sb.append(str);
				textview.setText(sb.toString());
			}
				break;

			case 25: {
				sendKeepLive();
			}
				break;
			case 23:
			{
				Bundle bud = msg.getData();
				byte[] buf = bud.getByteArray("data");
				Integer type = bud.getInt("type");
				// Reply 450 starts with a little-endian short; 1 gives the success toast, and any
				// other value is shown after the failure text.
				if(type == 450)
				{
					ByteBuffer bb = ByteBuffer.wrap(buf);
				    bb.order(ByteOrder.LITTLE_ENDIAN);
				    short flag = bb.getShort();
				    if(flag == 1)
				    {
				    	Toast.makeText(GlnkSettingChannelActivity.this, "修改密码成功", Toast.LENGTH_SHORT).show();
				    }
				    else
				    {
				    	Toast.makeText(GlnkSettingChannelActivity.this, "修改密码失败-"+flag, Toast.LENGTH_SHORT).show();
				    }
				    // A break inside these branches leaves the whole switch; branches without one
				    // fall to the break after the if-chain.
				    break;
				}
				else if(type == 1223)
				{
					GLNK_DeviceStorageResponset response = new GLNK_DeviceStorageResponset();
					response.deserilize(buf);
					
					List<GLNK_DeviceStorageResponset.GLNK_DeviceStorageList> storageList = response.DeviceStorageList;
					if(storageList != null && storageList.size() > 0)
					{
						// Only the first storage entry is checked; if both its remaining and total
						// capacity are 0, the device is treated as having no card, the same as a
						// null or empty list.
						if(storageList.get(0).StorageCapRemain == 0 && storageList.get(0).StorageCap == 0)
						{
							Toast.makeText(GlnkSettingChannelActivity.this, "设备没有sd卡", Toast.LENGTH_SHORT).show();
						}
						else
						{
							Toast.makeText(GlnkSettingChannelActivity.this, "设备有sd卡", Toast.LENGTH_SHORT).show();
						}
					}
					else
					{
						Toast.makeText(GlnkSettingChannelActivity.this, "设备没有sd卡", Toast.LENGTH_SHORT).show();
					}
					break;
				}
				else if(type == 1225)
				{
					TLV_V_FormatStorage_Rsp frp = new TLV_V_FormatStorage_Rsp();
					frp.deserialize(buf);
					
					// A result of 1 means the format succeeded; any other value is appended to the
					// failure toast.
					if(frp.resuslt == 1)
					{
						Toast.makeText(GlnkSettingChannelActivity.this, "sd卡格式化成功", Toast.LENGTH_SHORT).show();
					}
					else
					{
						Toast.makeText(GlnkSettingChannelActivity.this, "sd卡格式化失败-"+frp.resuslt, Toast.LENGTH_SHORT).show();
					}
					break;
				}
				else if(type == 1008)
				{
					TLV_T_TIMESYNRSP timerp = null;
					try {
						timerp = TLV_T_TIMESYNRSP.deserialize(buf,0);
					} catch (IOException e) {
						e.printStackTrace();
					}
					
					// timerp is null when deserialize threw, which is reported as a failed sync.
					if(timerp == null)
					{
						Toast.makeText(GlnkSettingChannelActivity.this, "同步时间失败", Toast.LENGTH_SHORT).show();
						break;
					}
					if(timerp.result == 1)
					{
						Toast.makeText(GlnkSettingChannelActivity.this, "同步时间成功", Toast.LENGTH_SHORT).show();
					}
					else
					{	
						Toast.makeText(GlnkSettingChannelActivity.this, "同步时间失败-"+timerp.result, Toast.LENGTH_SHORT).show();
					}
					break;
				}
				else if (type == 1039){//图像参数获取
					
					// The RC4/Base64 key is "GLOPT" followed by the gid saved in connectTo. With
					// connectedGid null, the concatenation yields the text "null".
					String dev_gid = "" + connectedGid;
					String json = null;
					json = new RC4_Base64_encode_decode().decode3(new String(buf), "GLOPT" + dev_gid);
					if (json != null) {
						JSONObject jsonObject = null;
						try {
							jsonObject = new JSONObject(json);
							boolean result = jsonObject.getBoolean("ReSuc");
							// Only a reply with ReSuc true is mapped through anaJson and handed to
							// openButton. A missing key or bad JSON ends in the catch.
							if (true == result) {
								jsonObject = jsonObject.getJSONObject("ImageGetOpt");
								final VideoInfo vInfo = anaJson(jsonObject);
								GlnkSettingChannelActivity.this.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										openButton(vInfo);
									}
								});
							}
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
					}	
				}
				else if(type == 1037){
					Toast.makeText(GlnkSettingChannelActivity.this, "画面反转,反转设置成功", Toast.LENGTH_SHORT).show();
				}
				
				else if(type == 0x3a08){
					// 0x3a08 replies are both shown and parsed by parseJson, while 0x3a06 replies
					// are only shown.
					String json_str = new String(buf);
					sb.append("\n" + json_str);
					textview.setText(sb.toString());
					parseJson(json_str);
				}
				else if(type == 0x3a06){
					String json_str = new String(buf); 
					sb.append("\n" + json_str);
					textview.setText(sb.toString());
					
				}else if(type == 0xff01){// 跳过前4字节
					String json_str = null;
					// For example, a 10-byte buffer shows 6 bytes starting at offset 4. Buffers of
					// 4 bytes or fewer are shown whole.
					if(buf.length > 4)
					{
						json_str = new String(buf, 4, (buf.length -4 ));
					}else{
						json_str = new String(buf);
					}									
					 Log.e(TAG, "json data data = " + json_str);
					 sb.append("\n" + json_str);
					 textview.setText(sb.toString());
				}
				else if(type == 1238)
				{
					Log.e(TAG, "get funlist,sss = " + new String(buf));
					Toast.makeText(GlnkSettingChannelActivity.this, "能力集返回", Toast.LENGTH_SHORT).show();
				}
				else{
					// Types not matched above are logged and shown as raw text.
					Log.e(TAG, "unknow type = " + type);
					String json_str = new String(buf);
					Log.e(TAG, "json data data = " + json_str);
					sb.append("\n" + json_str);
					textview.setText(sb.toString());
				}
			}
				break;
				
			default:
				break;
			}
		}
	};

	/**
	 * The opt getters return 0, false or "" for missing keys, so a partial ImageGetOpt object
	 * still yields a VideoInfo.
	 */
	public VideoInfo anaJson(JSONObject json) {
		VideoInfo vInfo = new VideoInfo();
		vInfo.setColor(json.optInt("Color"));
		vInfo.setContrast(json.optInt("Contrast"));
		Log.v("boshu", json.optBoolean("HorizontalRotation") + "?boolean");
		vInfo.setHorizontalRotation(json.optBoolean("HorizontalRotation"));
		vInfo.setInfrared(json.optString("Infrared"));
		vInfo.setLightness(json.optInt("Lightness"));
		vInfo.setSaturation(json.optInt("Saturation"));
		vInfo.setSceneMode(json.optString("SceneMode"));
		vInfo.setVerticalRotation(json.optBoolean("VerticalRotation"));
		return vInfo;
	}
    /**
     * Does nothing in this class; it is the hook that receives decoded image settings.
     */
    public void openButton( VideoInfo vInfo){};
	VideoInfo vInfo = null;
	private int authorized = -1;
	private String connectedGid = null;
	/**
	 * Replaced by a new buffer on each connect, so the log starts over. It is null until the first
	 * connect.
	 */
	private StringBuffer sb = null;
	List<GLNK_DeviceStorageResponset.GLNK_DeviceStorageList> DeviceStorageList = null;
	@Override
	public void onClick(View v) {
		String data = "";
		switch (v.getId()) {
		case R.id.button01:

			// When datalist is empty, the click returns without connecting or relabelling the
			// button.
			if (settingChannel == null) {
				if (datalist.size() == 0) {
					return;
				}
				sb = new StringBuffer();
				HashMap<String, Object> map = datalist.get(spinnerItem);
				// The values are built by string concatenation, so a missing column becomes the
				// text "null" instead of failing.
				connectTo("" + map.get("_gid"), "" + map.get("_username"),
						"" + map.get("_passwd"));
				button01.setText("断开");
			} else {
				stop();
				button01.setText("连接");
			}
			
			break;
			
		case R.id.button10: // 发送手动IO测试
			
			
			// Authorization is checked before the channel, so a channel that is still connecting
			// reports that it is waiting.
			if(this.authorized != 1)
			{
				Toast.makeText(this, "no authorized, waiting..", Toast.LENGTH_SHORT).show();
				break;
			}
			
			if(this.settingChannel == null)
			{
				Toast.makeText(this, "settingChannel is null", Toast.LENGTH_SHORT).show();
				break;
			}
			data = text.getText().toString();//手动IO测试
			
			data =   "123456";
			
			if (settingChannel != null) {
				// Sends the bytes of data as last assigned above, through the manual IO path
				// rather than a typed command.
				settingChannel.sendManuData(data.getBytes());
				Toast.makeText(this, "send data success", Toast.LENGTH_SHORT)
						.show();
			}
			
			break;	
			
		case R.id.getdev_version_btn:
			if(this.authorized != 1)
			{
				Toast.makeText(this, "no authorized, waiting..", Toast.LENGTH_SHORT).show();
				break;
			}
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		// Stopping before super releases the channel and cancels pending keepalives while the
		// activity is still valid.
		stop();
		super.onDestroy();
	}

	/**
	 * Reschedules itself through message 25, so the loop runs only while connected and authorized.
	 * Once stop() clears authorized, or the channel is gone, the chain ends.
	 */
	public void sendKeepLive()
	{
		// 已连接并授权时才发心跳请求
		if(this.settingChannel != null && this.authorized == 1)
		{
			Log.e("sendKeepLive", "sendKeepLive()");
			this.settingChannel.keepliveReq();
			this.handler.sendEmptyMessageDelayed(25, 10 * 1000);
		}		
	}
	
	private void connectTo(String gid, String username, String passwd) {
		System.out.println("connect: " + gid);
		// Saved for the decode key used on 1039 replies.
		connectedGid = gid;
		// Each connect creates a new listener and channel; stop() releases the previous channel.
		settingSource = new MySettingDataSource();
		settingChannel = new GlnkChannel(settingSource);
		int chanNo = 0;
		chanNo = VersionManager.getInstance().getChannelNo();
		int dataType = VersionManager.getInstance().getDataType();
		// In the toast, dataType 0 is labelled as video, 1 as audio and 2 as audio plus video; any
		// other value gets an empty label.
		Toast.makeText(this, "dataType = " + (dataType == 1? "音频流":(dataType == 0?"视频流":(dataType==2?"音视频流":""))) + ",通道号 = " + chanNo, Toast.LENGTH_SHORT).show();
		settingChannel.setMetaData(gid, username, passwd, chanNo,
				3, dataType);
		settingChannel.start();
	}

	private void stop() {
		// Clearing authorized first stops sendKeepLive from rescheduling even if a tick is already
		// running. The channel is stopped before it is released.
		authorized = -1;
		handler.removeMessages(25);
		if (settingChannel != null) {
			settingChannel.stop();
			settingChannel.release();
			settingChannel = null;
		}
	}

	/**
	 * Forwards each callback to handler as a Message, with values packed into a Bundle. onDataRate
	 * and onPermision do nothing, and keepalive replies are only logged.
	 */
	class MySettingDataSource extends DataSourceListener2 {

		@Override
		public void onAVStreamFormat(byte[] avinfo) {
			super.onAVStreamFormat(avinfo);
		}

		@Override
		public void onConnecting() {
			handler.sendEmptyMessage(16);
		}

		@Override
		public void onConnected(int mode, final String ip, final int port) {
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
		public void onDisconnected(int errCode) {
			Message msg = new Message();
			msg.arg1 = errCode;
			msg.what = 20;
			handler.sendMessage(msg);
		}

		@Override
		public void onReConnecting() {
			handler.sendEmptyMessage(22);
		}

		@Override
		public void onDataRate(int data) {
		}

		@Override
		public void onAuthorized(int errcode) {
			Message msg = new Message();
			msg.arg1 = errcode;
			msg.what = 18;
			handler.sendMessage(msg);
		}

		@Override
		public void onKeepliveResp(int resp) {
			super.onKeepliveResp(resp);
			Log.e(TAG, "onKeepliveResp .......... result = " + resp);
		}

		@Override
		public void onIOCtrlByManu(byte[] buf) {
			Bundle bundle = new Bundle();
			bundle.putByteArray("data", buf);
			Message msg = new Message();
			msg.setData(bundle);
			msg.what = 24;
			handler.sendMessage(msg);
		}
		

		@Override
		public void onIOCtrl(int type, byte[] buf) {
			super.onIOCtrl(type, buf);
			Bundle bundle = new Bundle();
			bundle.putByteArray("data", buf);
			bundle.putInt("type", type);
			Message msg = new Message();
			msg.setData(bundle);
			msg.what = 23;
			handler.sendMessage(msg);
		}

		@Override
		public void onPermision(int value) {
		}
	}
	
	/**
	 * JSONObject.get throws JSONException for a missing key, so a missing name or mode ends in the
	 * catch, which logs the input.
	 */
	private void parseJson(String str){
		try {
			JSONObject json_obj = new JSONObject(str);
			String name = (String) json_obj.get("name");
			if(name == null)
			{
				Log.e(TAG, "err ,no name json = " + str);
				return ;
			}
			
			String sMode = (String) json_obj.get("mode");
			if(sMode == null)
			{
				Log.e(TAG, "err ,no sMode json = " + str);
				return ;
			}
			
			// Only IO_status with mode "set" acts: each key/value pair in every param entry is
			// logged and toasted. The values are cast to String.
			if(name.equals("IO_config") && sMode.equals("set")){

			}else if(name.equals("IO_status") && sMode.equals("set")){
				JSONArray ary = json_obj.getJSONArray("param");
				for(int i = 0; i < ary.length(); i++){
					JSONObject tmp_obj = ary.getJSONObject(i);
					
					Iterator<String> it = tmp_obj.keys();
					while(it.hasNext()){
						String key = String.valueOf(it.next());
						String value = (String) tmp_obj.get(key);
						
						Log.e(TAG, "key = " + key);
						Log.e(TAG, "value = " + value);
						if(key.equals("B00")){
							
						} else if(key.equals("B01")){
							
						} else if(key.equals("B02")){
							
						} else if(key.equals("B03")){
							
						}
						
						if(value.equals("HIGH")){
							
						} else if(value.equals("LOW")){
							
						}
						
						Toast.makeText(this, "set key = " + key + " to = " + value, Toast.LENGTH_SHORT).show();
					}			
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Log.e(TAG, "err json = " + str);
		}
	}
}
