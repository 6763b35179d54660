/*
 * Lists devices stored in the local database, connects a GlnkChannel to the one picked in the
 * spinner, logs its connection events to a text view, and sends a JSON command once the device
 * reports authorization. Channel callbacks arrive in MySettingDataSource, which wraps each one in
 * a Message to handler, so text-view updates and state changes happen on the handler's thread.
 * After an authorization reply the handler schedules VIDEO_KEEP_LIVE every 3000 ms, and
 * sendKeepLive continues that chain only while a channel exists and authorized is 1. stop() tears
 * the channel down and resets authorized, which ends the chain.
 */
package com.zalnovik.test.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

import glnk.client.DataSourceListener2;
import glnk.client.GlnkChannel;

import java.util.ArrayList;
import java.util.HashMap;

public class ChangeDevPasswdActivity extends Activity implements View.OnClickListener
{
	private final String TAG = "GlnkSettingChannelActivity";
	private Spinner spinner01;
	private Button button01;
	/**
	 * Rows from tb_device; devlist holds their _gid values in the same order, so a spinner index
	 * also indexes this list.
	 */
	private ArrayList<HashMap<String, Object>> datalist = new ArrayList<HashMap<String, Object>>();
	private ArrayList<String> devlist = new ArrayList<String>();
	private GlnkChannel settingChannel = null;
	private MySettingDataSource settingSource = null;

	private EditText text = null;
	private TextView textview = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_channel);

		DBService dbService = new DBService(this);
		dbService.queryDevice(datalist, "select * from tb_device", null);
		dbService.close();

		devlist.clear();
		if (datalist.size() > 0)
		{
			for (int i = 0; i < datalist.size(); i++)
			{
				HashMap<String, Object> item = datalist.get(i);
				devlist.add((String) item.get("_gid"));
			}
		}

		spinner01 = (Spinner) findViewById(R.id.spinner01);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, devlist);
		spinner01.setAdapter(adapter);
		spinner01.setOnItemSelectedListener(onItemSelectedListener);

		button01 = (Button) findViewById(R.id.button01);
		button01.setOnClickListener(this);

		text = (EditText) findViewById(R.id.editText1);
		findViewById(R.id.button10).setOnClickListener(this);
		
		textview = (TextView) findViewById(R.id.textview01);
	}

	/**
	 * Index of the chosen spinner row, 0 until a selection arrives, used to pick the device row on
	 * connect.
	 */
	private int spinnerItem = 0;

	AdapterView.OnItemSelectedListener onItemSelectedListener = new AdapterView.OnItemSelectedListener()
	{

		@Override
		public void onItemSelected(AdapterView<?> parent, View arg1, int index, long arg3)
		{
			spinnerItem = index;
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent)
		{

		}

	};

	@Override
	public void onClick(View v)
	{
		switch(v.getId()){
		case R.id.button01 :
		{
			// The same button both connects and disconnects, chosen by whether a channel exists.
			if (settingChannel == null)
			{
				if(datalist.size() == 0)return;
				// The log buffer is created before connectTo so it exists when the first callback
				// message reaches the handler; each connect starts an empty log.
				sb = new StringBuffer();
				HashMap<String, Object> item = datalist.get(spinnerItem);
				// Concatenating with "" turns each column value into a String; a missing column
				// becomes "null".
				connectTo(item.get("_gid") + "", item.get("_username") + "", item.get("_passwd") + "");
				button01.setText("断开");
			}
			else
			{
				stop();
				button01.setText("连接");
			}
			break;
		}
		
		case R.id.button10 :
		{
			// authorized holds the last onAuthorized errcode and only 1 counts as authorized; it
			// is -1 before any reply and after stop.
			if(authorized != 1){
				Toast.makeText(this,  "no authorized, waiting..", Toast.LENGTH_SHORT).show();
				return;
			}
			String str = text.getText().toString() ;
			String jsonStr = "{\"CMD\":\"format_sd_card\",\"PAR\":\"\"}";
			byte[] byteData = jsonStr.getBytes();
			
			if(settingChannel != null){
				// Sends the JSON bytes in the platform default charset; the result code is only
				// printed.
				int rs = settingChannel.sendManuData(byteData);
				System.out.println("send rs: " + rs);
			}
			break;
		}
}
	}

	private final static int SHOW_TEXT = 1;
	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			switch (msg.what)
			{
			case SHOW_TEXT:
			{
				textview.setText(sb.toString());
				break;
			}

			case CommonCode.VIDEO_ONCONNECTING:
				sb.append("onConnecting");
				textview.setText(sb.toString());
				break;

			case CommonCode.VIDEO_ONCONNECTED:
			{
				Bundle bundle = msg.getData();
				int _port = bundle.getInt("port");
				String _ip = bundle.getString("ip");
				int mode = bundle.getInt("mode");
				String tip = "\nonConnected:\n mode: " + mode + ", ip: " + _ip + ", port: " + _port;
				sb.append(tip);
				textview.setText(sb.toString());
			}
				break;

			case CommonCode.VIDEO_ONAUTH:
			{
				int errcode = msg.arg1;
				String err = ErrorCodeToStr.getAuthErrStrByErrcode(errcode);
				// Stored raw so button10 and sendKeepLive can test it for 1.
				authorized = errcode;
				String tip = "\nonAuthorized: " + err +" ("+ errcode + ")";
				sb.append(tip);
				textview.setText(sb.toString());
				/* 收到认证回复后，启动心跳 */
				handler.removeMessages(CommonCode.VIDEO_KEEP_LIVE);
				// Removing first keeps a single pending keep-alive even if several authorization
				// replies arrive.
				handler.sendEmptyMessageDelayed(CommonCode.VIDEO_KEEP_LIVE, 3000);
			}
				break;

			case CommonCode.VIDEO_ONDISCONN:
			{
				int errcode = msg.arg1;
				String err = ErrorCodeToStr.getConnErrStrByErrcode(errcode);
				String tip = "\nonDisconnected : " + err +" ("+ errcode + ")";
				sb.append(tip);
				textview.setText(sb.toString());
				break;
			}

			case CommonCode.VIDEO_MODE_CHG:
			{
				Bundle bundle = msg.getData();
				int _port = bundle.getInt("port");
				String _ip = bundle.getString("ip");
				int mode = bundle.getInt("mode");
				String tip = "\nonModeChanged:\n mode: " + mode + ", ip: " + _ip + ", port: " + _port;
				sb.append(tip);
				textview.setText(sb.toString());
				break;
			}

			case CommonCode.VIDEO_RECONNING:
			{
				sb.append("\nonReConnecting");
				textview.setText(sb.toString());
				break;
			}
			
			case CommonCode.VIDEO_IOCTRL_MANU :
			{
				Bundle bundle = msg.getData();
				byte[] data = bundle.getByteArray("data");
				// Payload bytes are decoded with the default charset for display.
				String errInfo = "\nonIOCtrlByManu: " + new String(data);
				sb.append(errInfo);
				textview.setText(sb.toString());
				break;
			}
			
			// 25 equals CommonCode.VIDEO_KEEP_LIVE (VIDEO_IOCTRL 0x17 + 2), the delayed heartbeat
			// message.
			case 25:
				sendKeepLive();
				break;

			}

		}
	};

	@Override
	protected void onDestroy()
	{
		// Releases any open channel; stop does nothing if none was connected.
		stop();
		super.onDestroy();
	}

	/**
	 * Null until the first connect, so the handler cases that append to it rely on a connect
	 * having happened.
	 */
	private StringBuffer sb = null;
	private int authorized = -1;
	
	/**
	 * Each override only posts a Message, with values in arg1 or in a Bundle under the keys the
	 * handler reads back (mode, ip, port, data).
	 */
	class MySettingDataSource extends DataSourceListener2
	{
		@Override
		public void onConnecting()
		{
			handler.sendEmptyMessage(CommonCode.VIDEO_ONCONNECTING);
		}

		@Override
		public void onConnected(int mode, String ip, int port)
		{
			Message msg = new Message();
			Bundle bundle = new Bundle();
			bundle.putInt("mode", mode);
			bundle.putString("ip", ip);
			bundle.putInt("port", port);
			msg.setData(bundle);
			msg.what = CommonCode.VIDEO_ONCONNECTED;
			handler.sendMessage(msg);
		}

		@Override
		public void onModeChanged(int mode, String ip, int port)
		{
			Message msg = new Message();
			Bundle bundle = new Bundle();
			bundle.putInt("mode", mode);
			bundle.putString("ip", ip);
			bundle.putInt("port", port);
			msg.setData(bundle);
			msg.what = CommonCode.VIDEO_MODE_CHG;
			handler.sendMessage(msg);
		};

		@Override
		public void onDisconnected(int errcode)
		{
			Message msg = new Message();
			msg.arg1 = errcode;
			msg.what = CommonCode.VIDEO_ONDISCONN;
			handler.sendMessage(msg);
		}

		@Override
		public void onDataRate(int rate)
		{

		}

		@Override
		public void onPermision(int permission)
		{

		}

		@Override
		public void onAVStreamFormat(byte[] format)
		{
			super.onAVStreamFormat(format);
		}

		@Override
		public void onReConnecting()
		{
			handler.sendEmptyMessage(CommonCode.VIDEO_RECONNING);
		}
		
		@Override
		public void onAuthorized(int errcode)
		{
			Message msg = new Message();
			msg.arg1 = errcode;
			msg.what = CommonCode.VIDEO_ONAUTH;
			handler.sendMessage(msg);
		}
		
		
		@Override
		public void onIOCtrlByManu(byte[] data){
			Bundle bundle = new Bundle();
			bundle.putByteArray("data", data);
			Message msg = new Message();
			msg.setData(bundle);
			msg.what = CommonCode.VIDEO_IOCTRL_MANU;
			handler.sendMessage(msg);
		}
	}
	
	public void sendKeepLive(){
		 // Checked each time the message fires, so after stop clears the channel or resets
		 // authorized, the pending heartbeat sends nothing and schedules no next one.
		 if (settingChannel != null
					&& authorized == 1)
			{
				Log.e("sendKeepLive", "sendKeepLive()");
				settingChannel.keepliveReq();
				//发出下一个心跳
				handler.sendEmptyMessageDelayed(CommonCode.VIDEO_KEEP_LIVE, 3000);
			}
	}
	

	private void connectTo(String gid, String usr, String pwd)
	{
		System.out.println("connect: " + gid);
		settingSource = new MySettingDataSource();
		// A new listener and channel are made per connection; stop nulls the channel reference.
		settingChannel = new GlnkChannel(settingSource);

		int channelNo = VersionManager.getInstance().getChannelNo();
		int dataType = VersionManager.getInstance().getDataType();

		String _str = "";
		// Only 0, 1 and 2 get a label for the toast; any other dataType shows an empty label but
		// is still passed to setMetaData.
		switch (dataType)
		{
		case 0:
			_str = "视频流";
			break;
		case 1:
			_str = "音频流";
			break;
		case 2:
			_str = "音视频流";
			break;
		}
		Toast.makeText(this, "dataType = " + _str + ",通道号 = " + channelNo, Toast.LENGTH_SHORT).show();
		settingChannel.setMetaData(gid, usr, pwd, channelNo, 3, dataType);
		settingChannel.start();
	}

	private void stop()
	{
		// The null check makes a second call, e.g. from onDestroy after the disconnect button, do
		// nothing.
		if (settingChannel != null)
		{
			settingChannel.stop();
			settingChannel.release();
			settingChannel = null;
			// Reset so button10 and sendKeepLive stop acting until a new authorization reply
			// arrives.
			authorized = -1;
		}
	}
}
