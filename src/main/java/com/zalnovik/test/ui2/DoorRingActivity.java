/*
 * Lets the user pick a stored device, open a GlnkChannel to it and send it a fixed series of JSON
 * settings requests. onCreate fills datalist from the tb_device table and shows each row's _gid in
 * the spinner, so spinner positions match datalist indices. The connect button toggles the channel
 * on and off. Channel callbacks are turned into Messages and processed by handler on the
 * activity's thread. Sending goes ahead only after handler records a successful login in bIsLogin,
 * and each request is framed with a little-endian length prefix.
 */
package com.zalnovik.test.ui2;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import com.zenratro.db.DBService;
import com.zalletor.rf.wifigsmctlactivitys.R;

import glnk.client.DataSourceListener2;
import glnk.client.GlnkChannel;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;

public class DoorRingActivity extends Activity implements View.OnClickListener{

    /**
     * Rows from tb_device, one map per device; connnectDev reads the _gid, _username and _passwd
     * keys from them.
     */
    private ArrayList<HashMap<String, Object>> datalist = new ArrayList<HashMap<String,Object>>();
    /**
     * Spinner labels, built in the same order as datalist.
     */
    private ArrayList<String> devlist = new ArrayList<String>();
    
    private Button mConnetBtn,mChkBtn;
    
    private Spinner spinner01 = null;
    /**
     * Index into datalist of the selected device; stays 0 until the spinner reports a selection.
     */
    private int spinnerItem = 0;
    /**
     * Set only when handler gets an authorization result of 1; cleared by the disconnect path and
     * onDestroy; sendApkSeting checks it.
     */
    private boolean bIsLogin = false;
    /**
     * Non-null while a connection is open or being opened; connnectDev uses it as the toggle
     * state.
     */
    private GlnkChannel settingChannel;
    private MySettingDataSource settingSource;
	/* Spinner监听器*/
	AdapterView.OnItemSelectedListener onItemSelectedListener = new AdapterView.OnItemSelectedListener(){
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			// The position indexes datalist directly because devlist was filled in the same order.
			spinnerItem = position;
		}

		public void onNothingSelected(AdapterView<?> arg0) {
        	
        }
    };
    
//设置通道数据源******************************************************************************
	class MySettingDataSource extends DataSourceListener2 {
		@Override
		public void onDataRate(int rxRate) {
		}

		@Override
		public void onPermision(int permision) {
		}

		@Override
		public void onConnected(int channelIndex, String userDataBuf,
				int userDataLen) {
			// Channel index, user data and its length are packed under the keys mode, ip and port.
			Message msg = new Message();
			Bundle bd = new Bundle();
			bd.putInt("mode", channelIndex);
			bd.putString("ip", userDataBuf);
			bd.putInt("port", userDataLen);
			msg.setData(bd);
			
            msg.what = 17;    //已连接
			handler.sendMessage(msg);
		}

		@Override
		public void onAuthorized(int errorCode) {
			Message msg = new Message();
			msg.arg1 = errorCode;
            msg.what = 18;   //登陸  
			handler.sendMessage(msg);
		};

		@Override
		public void onConnecting() {
			handler.sendEmptyMessage(16);//正在连接 
		}
		@Override
		public void onReConnecting() {
			handler.sendEmptyMessage(22);//重新连接 
		}

		@Override
		public void onDisconnected(int errorCode) {
			Message msg = new Message();
			msg.arg1 = errorCode;
            msg.what = 20;  // 已断开 
			handler.sendMessage(msg);
		}

		@Override
		public void onIOCtrlByManu(byte[] data) {
			
			Bundle bd = new Bundle();
			bd.putByteArray("data", data);
			Message msg = new Message();
			msg.setData(bd);
            msg.what = 24; //厂商自定义IO控制数据
			handler.sendMessage(msg);
		}
		
		@Override
		public void onModeChanged(int channelIndex, String userDataBuf,
				int userDataLen) {
			Message msg = new Message();
			Bundle bd = new Bundle();
			bd.putInt("mode", channelIndex);
			bd.putString("ip", userDataBuf);
			bd.putInt("port", userDataLen);
			msg.setData(bd);
            msg.what = 21;    //连接模式改变
			handler.sendMessage(msg);
		}

		@Override
		public void onAVStreamFormat(byte[] buf) {
			super.onAVStreamFormat(buf);
		}

		@Override
		public void onIOCtrl(int type, byte[] buf) {
			super.onIOCtrl(type, buf);
			Bundle bd = new Bundle();
			bd.putByteArray("data", buf);
			bd.putInt("type", type);
			Message msg = new Message();
			msg.setData(bd);
            msg.what = 23; //IO控制数据
			handler.sendMessage(msg);
		}
	}
	
	/**
	 * Runs on the thread that created the activity, so the Toasts are shown from there. Only code
	 * 18 is acted on; any other code goes to the base class and nothing more happens.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {

			super.handleMessage(msg);
			if (msg.what == 18) {
				int ret = msg.arg1;
				// An authorization code of 1 means success; any other value is shown as a failure
				// together with its code.
				if (ret == 1) {
					bIsLogin = true;
					Toast.makeText(DoorRingActivity.this,
							"login success", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(DoorRingActivity.this,
							"login fail ret = " + ret, Toast.LENGTH_SHORT).show();
				}
			}
		}
	};
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_doorring);
		
		mConnetBtn = (Button)findViewById(R.id.doorring_conn_btn);
		mConnetBtn.setOnClickListener(this);
		mChkBtn = (Button)findViewById(R.id.doorring_send_btn);
		mChkBtn.setOnClickListener(this);
	
		DBService dbs = new DBService(this);
        dbs.queryDevice(datalist, "select * from tb_device", null);
        dbs.close();
        
        // Clearing before refilling keeps devlist aligned one-to-one with datalist.
        devlist.clear();
        if (datalist.size() > 0) {
            for (int i = 0; i < datalist.size(); i++) {
                HashMap<String, Object> map = datalist.get(i);
                devlist.add((String) map.get("_gid"));
            }
        }
        spinner01 = (Spinner)this.findViewById(R.id.spinner01);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
        android.R.layout.simple_spinner_dropdown_item, devlist);
        spinner01.setAdapter(adapter);
		spinner01.setOnItemSelectedListener(onItemSelectedListener);
		
    }   
    
	/**
	 * Toggles the connection: with no channel it opens one to the selected device; otherwise it
	 * tears the channel down and resets the login flag.
	 */
	private void connnectDev(){
	    if (settingChannel == null) {
	        // 没有可选设备
	        if (spinnerItem >= datalist.size()) {
	            return;
	        }
	        HashMap<String, Object> map = datalist.get(spinnerItem);
	         
	         settingSource = new MySettingDataSource();
	         settingChannel = new GlnkChannel(settingSource);
	         // Concatenating with an empty string turns a missing field into the text null rather
	         // than a null reference.
	         settingChannel.setMetaData((String)(map.get("_gid")+""),
	                 (String)(map.get("_username")+ ""),
	                 (String)(map.get("_passwd")+""), 0, 0, 2);
	         settingChannel.start();
	         mConnetBtn.setText("断开");
	     } else {
	            // 登出
	         stop();
	         bIsLogin = false;
	         mConnetBtn.setText("连接");
	     }
	}
	
	/**
	 * Stops and releases the channel, then clears the reference so the next connect builds a new
	 * one; with no channel it does nothing.
	 */
	private void stop() {
        if (settingChannel != null) {
            settingChannel.stop();
            settingChannel.release();
            settingChannel = null;
        }
    }

	@Override
	protected void onDestroy() {
		// Releasing here keeps an open channel from outliving the activity.
		stop();
		bIsLogin = false;
		super.onDestroy();
	}
	

    /**
     * Sends five requests in this order; each one is skipped when not logged in, and nothing is
     * queued for later.
     */
    private void sendDataToDev(){
    	String buff;
 		
    	//APP端获取子设备信息
		buff = "{\"id\":6,\"name\":\"subDevice1\",\"mode\":\"set\"}";
 		sendApkSeting(buff);

    	//APP端设置IO输入输出
		buff = "{\"id\":6,\"name\":\"IO_config\",\"mode\":\"set\",\"param\":{\"A00\":\"YES\",\"B01\":\"YES\"}}";
 		sendApkSeting(buff);
    		
    	//APP端获取IO输入输出配置
		buff = "{\"id\":6,\"name\":\"IO_config\",\"mode\":\"get\"}"; 
 		sendApkSeting(buff);

 		//APP端设置IO输入输出IO电平
		buff = "{\"id\":6,\"name\":\"IO_status\",\"mode\":\"set\",\"param\":[{\"A00\":\"HIGH\"}]}"; 
 		sendApkSeting(buff);
 		
	    //APP端获取IO输入输出IO电平
		buff = "{\"id\":6,\"name\":\"IO_status\",\"mode\":\"get\",\"param\":\"all\"}"; 
 		sendApkSeting(buff);
 		
    }
    
	private void sendApkSeting(String buff){
		// 未连接时不发送
		if (settingChannel == null || !bIsLogin) {
			return;
		}
		int buffLen = buff.length();
		// 4字节小端长度 + 数据
		ByteBuffer buf = ByteBuffer.allocate(buff.length()+4);
		buf.order(ByteOrder.LITTLE_ENDIAN);  
		buf.putInt(buffLen);
		buf.put(buff.getBytes());
		// The whole backing array is sent, length prefix included.
		settingChannel.sendData(14855,buf.array());  
     	Toast.makeText(this, "sendo get device version", 0).show();
	}
    
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.doorring_conn_btn:
			connnectDev();
			break;
		case R.id.doorring_send_btn:
			sendDataToDev();
			break;
 		default:
			break;
		}
		
	}

}
