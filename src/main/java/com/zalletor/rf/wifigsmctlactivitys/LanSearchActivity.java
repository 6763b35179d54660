/*
 * Searches the local network for cameras with LanSearchIndep and lists those not already saved for
 * MinaService.REMOTELOGIN_USER, so the user can open one in CameraAddActivity. Each found id goes
 * through the static STR_DID_VSH into loadDeviceList. That method skips ids already saved or
 * already listed, adds a Camera to the static DeviceList, and posts MSG_RefreshList. A progress
 * dialog stays up until MyTimerTask first fires after six seconds and posts MSG_Succ.
 * Constat.FLAGFEEDBACK carries results between screens: 20 on return from a successful add, and 46
 * set on leave so the caller can reload.
 */
package com.zalletor.rf.wifigsmctlactivitys;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalletor.rf.application.ZalletorApplication;
import com.zalletor.rf.bo.Camera;
import com.zalletor.rf.constat.Constat;
import com.zalletor.rf.dao.CameraDao;
import com.zalletor.rf.mina.MinaService;
import com.zalletor.rf.utils.BroadcastUtil;
import com.zalletor.rf.utils.ToastUtil;

import glnk.client.OnLanSearchListener;
import glnk.client.indep.LanSearchIndep;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class LanSearchActivity extends Activity{
	private static final int MSG_Succ = 1;
	private static final int MSG_RefreshList = 2;
	private String TAG="LanSearchActivity";
	/**
	 * Static, so it outlives this screen and is cleared in onCreate. The synchronized wrapper
	 * guards each single add, get or remove call.
	 */
	public static List<Camera> DeviceList = Collections.synchronizedList(new ArrayList<Camera>());
	/**
	 * Holds the most recently found id and passes it to loadDeviceList in place of a parameter.
	 */
	private static String STR_DID_VSH;
	private Context context;
	private List<Camera> cameras_list;
	private ListView camera_lv;
	private CameraAdapter camerasAdapter;
	private Camera settedCamera=null;
	private LanSearchReceiver lanSearchReceiver;
	private Timer myTimer;
	private ProgressDialog pdDoing;
	private boolean stopSearchBit=false;
	private boolean reflashCameraListBit=false;
	private CameraDao cameraDao;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		if(!Constat.startApplicationServiceBit){
			startActivity(new Intent(getApplication(),LoginActivity.class));
			finish();
		}
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.camera_lansearch);
		DeviceList.clear();
		Constat.FLAGFEEDBACK=0x00;
		reflashCameraListBit=false;
		cameraDao=new CameraDao(this);
		// Saved cameras for the current user; loadDeviceList uses them to hide devices that are
		// already stored.
		cameras_list = cameraDao.selAllCamera(MinaService.REMOTELOGIN_USER);
		pdDoing=new ProgressDialog(this);
		pdDoing.setMessage(getString(R.string.msg_doing));
		camerasAdapter=new CameraAdapter(this, DeviceList);
		camera_lv=(ListView) findViewById(R.id.lancamera_lv);
		camera_lv.setAdapter(camerasAdapter);
		camera_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Constat.setHkorYsCameraModifyBit=false;
				Constat.setHkorYsCameraBit=false;
				Intent intent=new Intent(LanSearchActivity.this,CameraAddActivity.class);
				// Remembered so onResume can remove this camera from the list after
				// CameraAddActivity reports a successful add.
				settedCamera=DeviceList.get(position);
				intent.putExtra("lancamera", settedCamera);
				startActivity(intent);
			}
		});
		camera_lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				Constat.setHkorYsCameraModifyBit=false;
				Constat.setHkorYsCameraBit=false;
				Intent intent=new Intent(LanSearchActivity.this,CameraAddActivity.class);
				settedCamera=DeviceList.get(position);
				intent.putExtra("lancamera", settedCamera);
				startActivity(intent);
				return true;
			}
			
		});
		// Created before cameraInit starts the search, because search results and the timer post
		// to this handler.
		handler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case MSG_Succ:
					camerasAdapter.notifyDataSetChanged();
					pdDoing.dismiss();
					break;
				case MSG_RefreshList:
					camerasAdapter.notifyDataSetChanged();
					break;
				}
			}
		};
		
		cameraInit();		
		lanSearchReceiver=new LanSearchReceiver();
		pdDoing.show();
		stopSearchBit=false;
		myTimer = new Timer();
		// First run comes after 6000 ms and then repeats every 6000 ms, but stopSearchBit lets
		// only the first run act.
		myTimer.schedule(new MyTimerTask(), 6000L, 6000L);
		//注册接收搜索到的设备信息
		BroadcastUtil.recBroadcast(lanSearchReceiver, context, Constat.LANSEARCH_ACTION);
	}
	
	public void quit(){
		// reflashCameraListBit is set only after at least one successful add, so 46 is reported
		// only when saved cameras changed.
		if(reflashCameraListBit){
			Constat.FLAGFEEDBACK=46;
			reflashCameraListBit=false;
		}
		finish();
	}
	
	public void back(View view){
		quit();
	}
	
	protected void onResume() {
		Log.d(TAG,"onResume");
		super.onResume();
		if(Constat.FLAGFEEDBACK==20){//添加成功之后从更新列表中消除
			ToastUtil.showToast(context, R.string.addcameraissucessfull);
			DeviceList.remove(settedCamera);
			// The adapter is rebuilt over the same DeviceList so the list view redraws without the
			// removed camera.
			camerasAdapter=null;
			camerasAdapter=new CameraAdapter(this, DeviceList);
			camera_lv.setAdapter(camerasAdapter);
			reflashCameraListBit=true;
			Constat.FLAGFEEDBACK=0x00;
		}
		ZalletorApplication.getInstance().setActivityFlag(26);
	}
	
	protected void onDestroy() {
		if (myTimer != null) {
			myTimer.cancel();
			myTimer = null;
		}
		// If the timer never fired, the dialog is still showing and is dismissed here instead.
		if(stopSearchBit==false){
			stopSearchBit=true;
			camerasAdapter.notifyDataSetChanged();
			pdDoing.dismiss();
		}
		super.onDestroy();
		BroadcastUtil.unregisterBroadcast(lanSearchReceiver, context);
	}
	
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		switch (keyCode) {
		// quit() finishes the screen, and the key is still passed on to the default handling.
		case KeyEvent.KEYCODE_BACK:
			quit();
			break;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private class LanSearchReceiver extends BroadcastReceiver{
		private byte[] buf2;
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.i(TAG,"onReceive()-\ufffd\ufffd\ufffdcamera\ufffd\ufffd\ufffd\u0575\ufffd\ufffd\ufffd\ufffd\u0639\u3ca5----------------");
			int flag=intent.getIntExtra("flag", -1);
			buf2=intent.getByteArrayExtra("receData");
			// Bytes 4 and 5 must read 'm' and 'h'. Bytes 20 and 21 give a big-endian payload
			// length, and the payload starts at byte 22. For example, 0x00, 0x0A gives 10 and
			// needs at least 32 bytes in the buffer.
			if(flag==0xff&&buf2!=null){
				int bufLength=buf2.length;
				char flag1=(char)(buf2[4]&0xff);
				char flag2=(char)(buf2[5]&0xff);
				if(flag1=='m'&&flag2=='h'){
					if(bufLength>=24){
						int cmdLength=(((buf2[20]&0xff)*256)+(buf2[21]&0xff));
							if(cmdLength>=4&&bufLength>=(22+cmdLength)){
								byte[] buf=new byte[4+cmdLength];
								char[] flagBuf="hd".toCharArray();
								buf[0]=(byte)flagBuf[0];
								buf[1]=(byte)flagBuf[1];
								// The length header counts the 4 header bytes, split high and low;
								// a 10-byte payload gives 14, stored as 0 and 14, with "hd" in
								// front.
								buf[2]=(byte)((cmdLength+4)/256);
								buf[3]=(byte)((cmdLength+4)%256);
								System.arraycopy(buf2, 22,buf, 4,cmdLength);
								char cmdType1=(char)(buf[4]&0xff),cmdType2=(char)(buf[5]&0xff);
							}
					}
				}
			}
		}
	}
	
	private void stopSearchDevice() {
		// Posting MSG_Succ refreshes the list and dismisses the progress dialog on the UI thread.
		handler.sendEmptyMessage(MSG_Succ);
	}
	
	
	private void loadDeviceList() {
		for (int i = 0,j = cameras_list.size(); i < j; i++) {
			// Comparisons ignore case, so an id that differs only in letter case from a saved URL
			// is still skipped.
			if (cameras_list.get(i).getUrl().equalsIgnoreCase(STR_DID_VSH))
				return;
		}
		boolean tag = false;
		for (int i = 0; i < DeviceList.size(); i++) {
			if (DeviceList.get(i).getUrl().equalsIgnoreCase(STR_DID_VSH)) {
				tag = true;
				break;
			}
		}
		if (!tag) {
			Camera device = new Camera();
			// Every fixed field here is the same for each found camera; only the URL and name take
			// the found id, and macAddr takes the current user.
			device.setIndex(10001);
			device.setUrl(STR_DID_VSH);
			device.setIp("192.168.1.104");
			device.setPort(80);
			device.setType(0);
			device.setUid("myuid");
			device.setRoomNo(255);
			device.setName(STR_DID_VSH);
			device.setUser("admin");
			device.setPassword("123456");
			device.setMacAddr(MinaService.REMOTELOGIN_USER);
			DeviceList.add(device);
			handler.sendEmptyMessage(MSG_RefreshList);
			}
	}

	// 局域网搜索摄像机, 每找到一台未保存的就加入列表
	private void cameraInit(){
		new LanSearchIndep(context, new OnLanSearchListener() {
			// Only this callback adds devices; the other two callbacks do nothing.
			public void onSearched(String gid, String ip) {
				STR_DID_VSH = gid;
				loadDeviceList();
			}

			public void onSearched2(String gid, String ip) {
			}

			public void onSearchFinish() {
			}
		}).start();
	}
	
	public class CameraAdapter extends BaseAdapter {
		private List<Camera> cameras_list;
		private LayoutInflater inflater;
		private int itemHeight;

		public CameraAdapter(Context context, List<Camera> cameras_list) {
			this.cameras_list = cameras_list;
			inflater = LayoutInflater.from(context);
			// Row height scales against a 1088-pixel reference; for example, NoStatusScreenHeight
			// 2176 gives 2176 * 120 / 1088 = 240 pixels.
			itemHeight = Constat.NoStatusScreenHeight * 120 / 1088;
		}

		public void setData(List<Camera> cameras_list) {
			this.cameras_list = cameras_list;
		}

		public int getCount() {
			return cameras_list.size();
		}

		public Object getItem(int position) {
			return cameras_list.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			// A new row is inflated only when no recycled view is offered; otherwise the
			// ViewHolder stored in its tag saves the findViewById lookups.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = inflater.inflate(R.layout.camera_item, null);
				convertView.setLayoutParams(new AbsListView.LayoutParams(
						AbsListView.LayoutParams.MATCH_PARENT,itemHeight));
				viewHolder.cameraName_tv = (TextView) convertView
						.findViewById(R.id.cameraName_tv);
				viewHolder.editorPic_iv = (ImageView) convertView
						.findViewById(R.id.edit_icon);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			convertView.setBackgroundResource(R.drawable.camerasearchlist_bg);
			Camera camera = cameras_list.get(position);
			viewHolder.cameraName_tv.setText((camera.getName()).trim());
			viewHolder.editorPic_iv.setImageResource(R.drawable.edit_icon);
			return convertView;
		}
		
		private class ViewHolder {
			private TextView cameraName_tv;
			private ImageView editorPic_iv;
		}
	}
	
    public class MyTimerTask extends TimerTask {
        /**
         * Runs on the Timer's own thread, so it reaches the UI only through the handler.
         */
        public void run() {
        	if(stopSearchBit==false){
        		stopSearchBit=true;
        		stopSearchDevice();
        	}
        }
    }
    
    private Handler handler;
    
}
