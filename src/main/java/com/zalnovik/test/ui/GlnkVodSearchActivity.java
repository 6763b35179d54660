/*
 * Lets the user pick a stored device, a record type and a date range, then connects to that device
 * over a GlnkChannel and lists the recordings it reports. Device rows are read once from the local
 * database in onCreate. The search button only posts a CONNECT message, and all later work runs in
 * the handler. MyGlnkVodSearchDataSource turns each library event into a handler message, so
 * connection, authorization, search replies and result items are processed in order on the
 * handler's thread. A successful authorization schedules SEARCH, whose results fill list0 for
 * ListViewAdapter0, and tapping a row starts a playback activity chosen by the playback version.
 */
package com.zalnovik.test.ui;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.zenratro.db.DBService;
import com.zalletor.rf.wifigsmctlactivitys.R;
import com.utils.Playback2TimePeriod;
import com.utils.VideoPeriodTimeItem;

import glnk.client.DataSourceListener2;
import glnk.client.GlnkChannel;
import glnk.utils.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class GlnkVodSearchActivity extends Activity {
	private Button begDateBtn = null;
	private Button endDateBtn = null;
	private EditText text1 = null;
	private EditText text2 = null;
	private TextView textview = null;
	private TextView textviewCount = null;
	private final String TAG = GlnkVodSearchActivity.class.getSimpleName();
	/**
	 * CONNECT and SEARCH are handler message codes; the event codes 0x10 to 0x2e used below share
	 * the same what space, so a new code must not collide with any of them.
	 */
	private final static int CONNECT = 1;
	private final static int SEARCH = 2;
	
	/**
	 * spinnerItem is the device spinner's current position, an index into both devlist and
	 * datalist because devlist is built from datalist in the same order; searchedItem keeps the
	 * index actually connected, so list clicks read that device's row even if the spinner changes
	 * afterwards.
	 */
	private int spinnerItem = 0;
	private int searchedItem = 0;
	
	/** 全部录像 */
	public static final int RECORD_TYPE_5 = 0xFF;
	/** 开关量告警录像 */
	public static final int RECORD_TYPE_1 = 1;
	/** 移动侦测录像 */
	public static final int RECORD_TYPE_2 = 2;
	/** 常规录像 */
	public static final int RECORD_TYPE_3 = 4;
	/** 手动录像 */
	public static final int RECORD_TYPE_4 = 8;
	
	private Spinner spinner01;
	private CheckBox checkBox7 = null;
	private GlnkChannel vodChannel;
	/**
	 * datalist holds one map per row of tb_device, with keys such as _gid, _username, _passwd and
	 * _id read later; devlist holds just the _gid strings shown in the device spinner.
	 */
	private ArrayList<HashMap<String, Object>> datalist = new ArrayList<HashMap<String,Object>>(); 
	private ArrayList<String> devlist = new ArrayList<String>(); 
	private Spinner spinner = null;
	private ArrayAdapter<SpinnerItem<Integer>> adapter0 = null;
	private ListView listview = null;
	private ListViewAdapter0 adapter = null;
	/**
	 * Holds the item count reported by the device's search response; it is reset to 0 on
	 * authorization and copied into each result message, so the count label can show reported
	 * versus received items.
	 */
	public int fileCount;
	/**
	 * Backing list of ListViewAdapter0; each map stores the result under the key fileName, a
	 * String for version 0 and a PlayBackTime for version 1, plus its recordtype.
	 */
	private ArrayList<HashMap<String, Object>> list0 = new ArrayList<HashMap<String, Object>>();
	/**
	 * Set by the date pickers; the search itself reads the EditText text, not these fields.
	 */
	private int nSearchBegYear = 0;
	private int nSearchBegMonth = 0;
	private int nSearchBegDay = 0;
	private int nSearchEndYear = 0;
	private int nSearchEndMon = 0;
	private int nSearchEndDay = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vod_search);
		// Loads every device row into datalist and closes the database right away; an empty table
		// leaves both lists empty, and the search button then returns early.
		DBService db = new DBService(this);
		db.queryDevice(datalist, "select * from tb_device", null);
		db.close();
		devlist.clear();
		if (datalist.size() > 0) {
			for(int i=0;i<datalist.size();i++){
				HashMap<String, Object> hashMap = datalist.get(i);
				// The cast requires _gid to be stored as a String.
				devlist.add((String) hashMap.get("_gid"));
			}
		}
		
		//设置回放版本
		VersionManager.getInstance().setVersionType(1);
		
		spinner01 = (Spinner)findViewById(R.id.spinner01);
		ArrayAdapter<String> spadapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, devlist);
		spinner01.setAdapter(spadapter);
		spinner01.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Only records the index; no connection is made until the search button is
				// pressed.
				spinnerItem = position;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		
		textview = (TextView)findViewById(R.id.textview01);
		textviewCount = (TextView)findViewById(R.id.textview02);
		begDateBtn = (Button)findViewById(R.id.begin_date_btn);
		endDateBtn = (Button)findViewById(R.id.end_date_btn);
		begDateBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getBegDate();
				
			}
		});
		endDateBtn.setEnabled(false);	//不可用，不可点击
		endDateBtn.setClickable(false);
		endDateBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getEndDate();
				
			}
		});
		text1 = (EditText) findViewById(R.id.text5);
		text2 = (EditText) findViewById(R.id.text6);
		// Both fields start at today's date in yyyy-MM-dd form, the same pattern SEARCH parses
		// them with.
		String date = DateUtil.getDateOfString("yyyy-MM-dd");
		text1.setText(date);
		text2.setText(date);
		
		// Each entry pairs a label with the record-type value sent as the search filter;
		// SpinnerItem.toString supplies the label the ArrayAdapter draws.
		ArrayList<SpinnerItem<Integer>> spinnerItems = new ArrayList<SpinnerItem<Integer>>();
		spinnerItems.add(new SpinnerItem<Integer>("全部录像",RECORD_TYPE_5));
		spinnerItems.add(new SpinnerItem<Integer>("开关量告警录像",RECORD_TYPE_1));
		spinnerItems.add(new SpinnerItem<Integer>("移动侦测录像",RECORD_TYPE_2));
		spinnerItems.add(new SpinnerItem<Integer>("常规录像",RECORD_TYPE_3));
		spinnerItems.add(new SpinnerItem<Integer>("手动录像",RECORD_TYPE_4));
		
		spinner = (Spinner)findViewById(R.id.spinner1);
	    adapter0 = new ArrayAdapter<SpinnerItem<Integer>>(this,
	    		android.R.layout.simple_spinner_item, spinnerItems);
	    adapter0.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		  
	    spinner.setAdapter(adapter0);
	    
		findViewById(R.id.button01).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				String begintime = text1.getText().toString();
				String endtime = text2.getText().toString();
				//判断时间是否为空
				if(begintime == null || "".equals(begintime.trim())){
					Toast.makeText(GlnkVodSearchActivity.this,
							"时间不能为空", Toast.LENGTH_SHORT).show();
					return;
				}
				if(endtime == null || "".equals(endtime.trim())){
					Toast.makeText(GlnkVodSearchActivity.this,
							"时间不能为空", Toast.LENGTH_SHORT).show();
					return;
				}
				
				// With no stored devices there is no row for connectTo to read, so the click does
				// nothing.
				if (datalist.isEmpty()) {
					return;
				}
				//清空listview
				list0.clear();
				// Clearing list0 and notifying the adapter removes old results before a new
				// connection adds items.
				adapter.notifyDataSetChanged();
				
				// The selected device index travels in arg1; the handler then calls connectTo on
				// its own thread.
				Message msg = handler.obtainMessage(CONNECT);
				msg.arg1 = spinnerItem;
				handler.sendMessage(msg);
			}
		});
		checkBox7= (CheckBox)findViewById(R.id.checkBox7);
		listview = (ListView)findViewById(R.id.listview0);
		// adapter is assigned after the search button's listener is set, but still inside
		// onCreate, before any click can run, so the listener's notifyDataSetChanged call finds it
		// set.
		adapter = new ListViewAdapter0(this, list0);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(list0ClickListener);
	}
	
	/**
	 * Opens a date picker preset to today; the chosen date is written to both text fields, so
	 * picking a begin date also resets the end date to the same day.
	 */
	public void getBegDate(){	
		Calendar ca = Calendar.getInstance();	
		int year = ca.get(Calendar.YEAR);			//获取年
		int month = ca.get(Calendar.MONTH);			//获取月份，0表示1月份
		int day = ca.get(Calendar.DAY_OF_MONTH);
	
		new DatePickerDialog(GlnkVodSearchActivity.this,	
			new DatePickerDialog.OnDateSetListener(){			
				@Override		
				public void onDateSet(DatePicker arg0, int arg1, int arg2,	
						int arg3) {						
					//记录选择的年，月，日			
					nSearchBegYear = arg1;			
					// DatePicker months are zero-based, so index 2 is stored as 3; fields are not
					// zero-padded, giving text such as year-3-5.
					nSearchBegMonth = arg2 + 1;			
					nSearchBegDay = arg3;			
					//更新EditText控件日期 			
					text1.setText(nSearchBegYear + "-" + nSearchBegMonth + "-"
							+ nSearchBegDay);
					nSearchEndYear = nSearchBegYear;
					nSearchEndMon = nSearchBegMonth;
					nSearchEndDay = nSearchBegDay;
					text2.setText(nSearchEndYear + "-" + nSearchEndMon + "-"
							+ nSearchEndDay);
				}}
		,year,month,day	
		).show();
		}		

		/**
		 * Sets only the end date field, with the same zero-based month conversion as getBegDate.
		 */
		public void getEndDate(){	
			Calendar ca = Calendar.getInstance();	
			int year = ca.get(Calendar.YEAR);			//获取年
			int month = ca.get(Calendar.MONTH);			//获取月份，0表示1月份
			int day = ca.get(Calendar.DAY_OF_MONTH);
			new DatePickerDialog(GlnkVodSearchActivity.this,	
				new DatePickerDialog.OnDateSetListener(){			
					@Override		
					public void onDateSet(DatePicker arg0, int arg1, int arg2,	
							int arg3) {						
						//记录选择的年，月，日			
						nSearchEndYear = arg1;			
						nSearchEndMon = arg2 + 1;			
						nSearchEndDay = arg3;			
						//更新EditText控件日期 			
						text2.setText(nSearchEndYear + "-" + nSearchEndMon + "-"
								+ nSearchEndDay);
							}}
			,year,month,day	).show();
		}
	
	/**
	 * Pairs a display label with a value; SEARCH reads the value back through getSelectedItem and
	 * casts it to Integer.
	 */
	class SpinnerItem<T> {
		private String name;
		private T value;
		public SpinnerItem(String name,T value) {
			this.name = name;
			this.value = value;
		}
		@Override
		public String toString() {
			return name;
		}
		public String getName() {
			return name;
		}
		public T getValue() {
			return value;
		}
	}
	
	/**
	 * Receives GlnkChannel events and forwards each one as a handler message instead of touching
	 * views, so UI work happens on the handler's thread; callbacks that only call super or log
	 * send nothing.
	 */
	class MyGlnkVodSearchDataSource extends DataSourceListener2 {

		@Override
		public void onConnecting() {
			super.onConnecting();
			handler.sendEmptyMessage(0x10);
		}

		@Override
		public void onConnected(int mode, String host, int port) {
			// Connection details travel in a Bundle because a Message has only two int arguments.
			Message message = new Message();
			Bundle data = new Bundle();
			data.putInt("mode", mode);
			data.putString("ip", host);
			data.putInt("port", port);
			
			message.setData(data);
			message.what = 0x11;
			handler.sendMessage(message);
		}
		
		@Override
		public void onAuthorized(int arg0) {
			Message message = new Message();
			// The authorization result rides in arg1; case 0x12 treats 1 as permitted.
			message.arg1 = arg0;
			message.what = 0x12;
			handler.sendMessage(message);
		}
		
		@Override
		protected void onDevRecVersion(int arg0, int arg1) {
			super.onDevRecVersion(arg0, arg1);
		}
		
		@Override
		public void onDisconnected(int arg0) {
			Message message = new Message();
			message.arg1 = arg0;
			message.what = 0x14;
			handler.sendMessage(message);
		}

		@Override
		public void onRemoteFileSearchItem(String filename,
				int recordtype, 
				int startyear, int startmon, int startday, 
				int starthour, int startminu, int startsec, int startmillis, 
				int endyear, int endmon, int endday, 
				int endhour, int endminu, int endsec, int endmillis) {
			Log.e(TAG, String.format("onRemoteFileSearchItem, fileName: %s, recordType:%x, startTime:%d-%d-%d %d:%d:%d.%d, endTime:%d-%d-%d %d:%d:%d.%d", 
					filename, recordtype, startyear, startmon, startday, starthour, startminu, startsec, startmillis, 
					endyear, endmon, endday, endhour, endminu, endsec, endmillis) );
		
			//fileName:文件名地址。
			Message message = handler.obtainMessage(0x23, fileCount, recordtype,filename);
			// arg1 carries the current fileCount, arg2 the record type and obj the file name, as
			// read by case 0x23.
			handler.sendMessage(message);
		}
		
		@Override
		protected void onRemoteFileSearchItem2(int arg0, int arg1, int arg2,
				int arg3, int arg4, int arg5, int arg6, int arg7, int arg8,
				int arg9, int arg10, int arg11, int arg12, int arg13, int arg14) {
			Log.e(TAG, String.format("onRemoteFileSearchItem2, recordType:%d, startTime:%d-%d-%d %d:%d:%d.%d, endTime:%d-%d-%d %d:%d:%d.%d", 
					arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7, 
					arg8, arg9, arg10, arg11, arg12, arg13, arg14) );
			//播放版本1
			final int recordType = arg0;
			final int startYear = arg1;
			final int startMonth = arg2;
			final int startDay = arg3;
			final int startHour = arg4;
			final int startMin = arg5;
			final int startSecond = arg6;
			
			final int endYear = arg8;
			final int endMonth = arg9;
			final int endDay = arg10;
			final int endHour = arg11;
			final int endMin = arg12;
			final int endSecond = arg13;
			
			// Only year through second are copied into PlayBackTime; arg7 and arg14, logged in the
			// millisecond positions, are dropped.
			PlayBackTime pbt = new PlayBackTime(startYear, startMonth, startDay, startHour, startMin, startSecond,
					endYear, endMonth, endDay, endHour, endMin, endSecond);
			
			// The PlayBackTime object becomes msg.obj and is later stored under fileName for
			// version 1 rows.
			Message message = handler.obtainMessage(0x2d, fileCount, recordType,pbt);
			handler.sendMessage(message);
		}

		@Override
		public void onRemoteFileSearchResp(int arg0, int arg1) {
			
			// arg0 and arg1 become the result code and reported count read by case 0x24.
			Message message = new Message();
			message.arg1 = arg0;
			message.arg2 = arg1;
			message.what = 0x24;
			handler.sendMessage(message);
		}
		
		@Override
		protected void onRemoteFileSearchResp2(int arg0, int arg1) {
			super.onRemoteFileSearchResp2(arg0, arg1);
			// Same layout as the version 0 response, sent under code 0x2e.
			Message message = new Message();
			message.arg1 = arg0;
			message.arg2 = arg1;
			message.what = 0x2e;
			handler.sendMessage(message);
		}
		
		@Override
		public void onIOCtrl(int arg0, byte[] arg1) {
			super.onIOCtrl(arg0, arg1);
		}
		
		@Override
		public void onIOCtrlByManu(byte[] stToServer) {}
		
		@Override
		public void onRemoteFileResp(int arg0, int arg1, int arg2) {
			super.onRemoteFileResp(arg0, arg1, arg2);
		}
		
		@Override
		public void onRemoteFileResp2(int arg0, int arg1, int arg2) {
			super.onRemoteFileResp2(arg0, arg1, arg2);
		}
		
		@Override
		public void onEndOfFileCtrl(int arg0) {
			super.onEndOfFileCtrl(arg0);
		}
		
		@Override
		public void onRemoteFileCtrlResp(int arg0, int arg1) {
			super.onRemoteFileCtrlResp(arg0, arg1);
		}
		
		@Override
		protected void onRemoteFileCtrlResp2(int arg0, int arg1) {
			super.onRemoteFileCtrlResp2(arg0, arg1);
		}
		
		@Override
		public void onPermision(int arg0) {
			// Permission events are only logged.
			Log.e(TAG, "onPermision arg0 = "+arg0);
		}
	}
		
	@Override
	protected void onPause() {
		super.onPause();
		// Leaving the foreground stops and releases the channel and clears the reference; a SEARCH
		// still queued then finds null and does nothing, while results already listed remain.
		if(vodChannel != null){
			vodChannel.stop();
			vodChannel.release();
			vodChannel = null;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Same teardown as onPause; the null check makes it a no-op when onPause has already
		// released the channel.
		if(vodChannel != null){
			vodChannel.stop();
			vodChannel.release();
			vodChannel = null;
		}
	}
	
	/**
	 * Opens a new channel to the device at index arg1 of datalist; an existing channel is stopped
	 * and released first, so only the new connection stays open.
	 */
	private void connectTo(int arg1) {
		if(vodChannel != null){
			vodChannel.stop();
			vodChannel.release();
		}
		
		HashMap<String, Object> hashMap = datalist.get(arg1);
		searchedItem = arg1;
		// A fresh listener for each connection; vodSource is the field declared at the end of the
		// class.
		vodSource = new MyGlnkVodSearchDataSource();
		vodChannel = new GlnkChannel(vodSource);
		
		//判断是否加密
		boolean ifEnc = VersionManager.getInstance().getIfEnc();
		// Channel number and data type are read from the VersionManager singleton.
		int channelNo = VersionManager.getInstance().getChannelNo();
		int dataType = VersionManager.getInstance().getDataType();
		// Plain mode passes the stored values as strings built by concatenation, so a missing key
		// becomes the text null; encrypted mode passes bytes, with the password converted by
		// Encrypt.getEncryPwdByte, and calls toString, so every key must be present.
		if (!ifEnc) {
			vodChannel.setMetaData("" + hashMap.get("_gid"), "" + hashMap.get("_username"),
					"" + hashMap.get("_passwd"), channelNo, 2,
					dataType);
		} else {
			String passWord = hashMap.get("_passwd").toString();
			byte[] pwd = com.utils.Encrypt.getEncryPwdByte(passWord);
			vodChannel.setMetaData(hashMap.get("_gid").toString().getBytes(),
					hashMap.get("_username").toString().getBytes(), pwd, channelNo,
					2, dataType);
		}
		
		// Progress after start arrives through vodSource callbacks as messages 0x10, 0x11, 0x12
		// and 0x14.
		vodChannel.start();
	}
	
	/**
	 * Created without an explicit Looper in a field initializer, so it binds to the thread
	 * constructing the activity, normally the main thread, and every case can touch views
	 * directly.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case CONNECT:
				//启动连接
				connectTo(msg.arg1);
				break;
			case SEARCH:
			{
				// The channel may have been released by onPause or a refused authorization during
				// the 500 ms delay.
				if (vodChannel == null) {
					break;
				}
				// The record-type spinner's value becomes the search filter, for example 0xFF for
				// all types or 2 for motion detection.
				SpinnerItem<?> selectedItem = (SpinnerItem<?>)spinner.getSelectedItem();
				int value = (Integer)selectedItem.getValue();
				
				String beginTime = text1.getText().toString();
				String endTime = text2.getText().toString();
				
				// Both text fields are parsed as yyyy-MM-dd and turned into Calendars so year,
				// month and day can be read separately.
				Date begin = DateUtil.getDateFromString(beginTime, "yyyy-MM-dd");
				Date end = DateUtil.getDateFromString(endTime, "yyyy-MM-dd");
				Calendar beginCa = Calendar.getInstance();
				beginCa.setTime(begin);
				Calendar endCa = Calendar.getInstance();
				endCa.setTime(end);
				
				int nChannelNo = VersionManager.getInstance().getChannelNo();
				// Version 0 sends the channel number shifted left by one, so channel 1 is sent as
				// 2.
				nChannelNo <<= 1;
				//版本0
				if (VersionManager.getInstance().getVersionType() == 0) {
					//查询开始时间
					int nBegYear = beginCa.get(Calendar.YEAR);//获取年
					int nBegMon = beginCa.get(Calendar.MONTH) + 1;//获取月
					int nBegDay = beginCa.get(Calendar.DAY_OF_MONTH);//获取日
					int nBegHour = 0;//时 查询整天，起始时间0点
					int nBegMin = 0;//分
					int nBegSec = 0;//秒
							
					//查询结束时间
					int nEndYear = endCa.get(Calendar.YEAR);//获取年
					int nEndMon = endCa.get(Calendar.MONTH) +1;//获取月
					int nEndDay = endCa.get(Calendar.DAY_OF_MONTH);//获取日
					int nEndHour = 23;//时
					int nEndMin = 59;//分
					int nEndSec = 59;//秒
					
					// Searches whole days, from 00:00:00 of the first date to 23:59:59 of the
					// last; items arrive later through onRemoteFileSearchItem as 0x23 messages.
					int nRet = vodChannel.searchRemoteFile(nChannelNo, value, 
							nBegYear, nBegMon, nBegDay, nBegHour, nBegMin, nBegSec,
							nEndYear, nEndMon, nEndDay, nEndHour, nEndMin, nEndSec);
					Log.e(TAG, "nChannelNo = "+nChannelNo);
					Log.e(TAG, "nValue = "+value);
					if (nRet < 0) {
						Toast.makeText(GlnkVodSearchActivity.this, "搜索失败", Toast.LENGTH_SHORT).show();
					}
					Toast.makeText(GlnkVodSearchActivity.this, "搜索 旧回放", Toast.LENGTH_SHORT).show();
				}
				//版本1
				else if (VersionManager.getInstance().getVersionType() == 1) {
					// Version 1 clears both the list and the shared Playback2TimePeriod store
					// before searching, so periods from an earlier search do not mix with the new
					// ones.
					list0.clear();
					adapter.notifyDataSetChanged();
					Playback2TimePeriod.getInstance().clear();
					// Sends channel 1 and the same whole-day range; results come back as 0x2d
					// items and a 0x2e response.
					int nRet = vodChannel.searchRemoteFile2(1, value, 
							beginCa.get(Calendar.YEAR), beginCa.get(Calendar.MONTH) + 1,
							beginCa.get(Calendar.DAY_OF_MONTH), 0, 0, 0,
							endCa.get(Calendar.YEAR), endCa.get(Calendar.MONTH) + 1,
							endCa.get(Calendar.DAY_OF_MONTH), 23, 59, 59);
					if (nRet < 0) {
						Toast.makeText(GlnkVodSearchActivity.this, "搜索失败", Toast.LENGTH_SHORT).show();
					}
					Toast.makeText(GlnkVodSearchActivity.this, "搜索 新回放", Toast.LENGTH_SHORT).show();
					Log.e(TAG, "nChannelNo = "+1);
					Log.e(TAG, "nValue = "+value);
				}
				
			}	break;
			case 0x10:
				// Each connection event is appended as a new line to textview, building a running
				// log.
				String str = textview.getText().toString();
				str += "\nonConnecting";
				textview.setText(str);
				break;
			case 0x11: {
				Bundle data = msg.getData();
				int port = data.getInt("port");
				String ip = data.getString("ip");
				int mode = data.getInt("mode");
				String str2 = textview.getText().toString();
				str2 += "\nonConnected:  mode: " + mode + ", ip: " + ip + ", port: " + port;
				textview.setText(str2);
			}
				break;
			case 0x12: {
				//判断有无权限：1有权限
				int nAuthority = msg.arg1;
				String str3 = textview.getText().toString();
				str3 += "\nonAuthorized: " + nAuthority;
				textview.setText(str3);
				// Resetting fileCount here means items that arrive before a search response carry
				// 0.
				fileCount = 0;
				//可用
				if (nAuthority == 1) {
					//获取版本
					vodChannel.getPlayBackVersion();
					// The search is posted 500 ms after the version request instead of being sent
					// at once.
					int dely = 500;
					handler.sendEmptyMessageDelayed(SEARCH, dely);					
				} else {
					// Any result other than 1 tears the channel down, so a queued SEARCH finds
					// null.
					if(vodChannel != null){
						vodChannel.stop();
						vodChannel.release();
						vodChannel = null;
					}
				}
				break;
			}
			case 0x14: {
				int nErrorCode = msg.arg1;
				String str4 = textview.getText().toString();
				str4 += "\nonDisconnected: " + nErrorCode;
				textview.setText(str4);
			}
				break;
			case 0x23:
				//版本0的时候使用
				HashMap<String, Object> map0 = new HashMap<String, Object>();
				// Version 0 items store the file name string under fileName, which getView and the
				// click listener read back as text.
				map0.put("fileName", msg.obj);
				map0.put("recordtype", msg.arg2);
				list0.add(map0);
				adapter.notifyDataSetChanged();
				// Shows the device-reported count from arg1 next to the number of items received
				// so far, for example reported 5 with 3 received after the third item.
				textviewCount.setText("count,设备返回: "+msg.arg1+",真实: "+list0.size());
				break;
			
			// 版本1搜索回调
				case 0x2d:
				// 播放版本1
					// onRemoteFileSearchItem2(int, int, int, int, int, int, int, int,
					// int, int, int, int, int, int, int)
					HashMap<String, Object> map = new HashMap<String, Object>();
					PlayBackTime pbTime = (PlayBackTime)msg.obj;
					VideoPeriodTimeItem item = new VideoPeriodTimeItem(pbTime.getStartHour(),
							pbTime.getStartMin(), pbTime.getStartSecond(), pbTime.getEndHour(),
							pbTime.getEndMin(), pbTime.getEndSecond());
					// Only hour, minute and second go into the VideoPeriodTimeItem added to
					// Playback2TimePeriod, while the full PlayBackTime is kept in the list row.
					Playback2TimePeriod.getInstance().addVidePeriod(item);
					map.put("fileName", msg.obj);
					map.put("recordtype", msg.arg2);
					list0.add(map);
					adapter.notifyDataSetChanged();
					textviewCount.setText("count,设备返回: " + msg.arg1 + ",真实: " + list0.size());
					break;
				case 0x24: {
					// onRemoteFileSearchResp(int, int)
					int result = msg.arg1;
					int count = msg.arg2;
					Log.e(TAG, "" + String.format("onRemoteFileSearchResp: %d, count: %d", result, count));
					// Result 1 means the search command succeeded; its count is stored in
					// fileCount and shown with later items.
					if (result == 1) {
						Toast.makeText(getApplicationContext(), "已发送搜索文件列表指令成功", Toast.LENGTH_SHORT).show();
						fileCount = count;
					} else {
						Toast.makeText(getApplicationContext(), "发送搜索文件列表失败,result = " + result, Toast.LENGTH_SHORT).show();
					}
				}
					break;
				case 0x2e: {
					// 播放版本1
					// onRemoteFileSearchResp2(int, int)
					int result = msg.arg1;
					int count = msg.arg2;
					Log.e(TAG, "" + String.format("onRemoteFileSearchResp2: %d, count: %d", result, count));
					// As in 0x24, only result 1 updates fileCount.
					if (result == 1) {
						Toast.makeText(getApplicationContext(), "搜索时间段列表成功", Toast.LENGTH_SHORT).show();
						fileCount = count;
					} else {
						Toast.makeText(getApplicationContext(), "搜索时间段列表失败,result = " + result, Toast.LENGTH_SHORT).show();
					}
					break;
				}
				default:
					break;
			}
		}
	};

	class ListViewItem {
		TextView textView;
	}

	/**
	 * Draws list0 rows; it keeps the same list object the activity mutates, so each change shows
	 * only after notifyDataSetChanged.
	 */
	class ListViewAdapter0 extends BaseAdapter {

		private Context mContext = null;
		private LayoutInflater mInflater;
		private ArrayList<HashMap<String, Object>> items = null;

		public ListViewAdapter0(Context context,
				ArrayList<HashMap<String, Object>> items) {
			this.mContext = context;
			this.items = items;
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return ((items == null) ? 0 : items.size());
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ListViewItem item = null;
			// Inflates a row only when no recycled view is given, and caches its TextView in the
			// tag so recycled rows skip findViewById.
			if (convertView == null) {
				convertView = mInflater.inflate(
						R.layout.device_list_item, null);
				
				item = new ListViewItem();
				item.textView = (TextView) convertView
						.findViewById(android.R.id.text1);
				convertView.setTag(item);
			} else {
				item = (ListViewItem) convertView.getTag();
			}
				
			HashMap<String, Object> hashMap = items
					.get(position);
			
			// recordtype is stored as an Integer from msg.arg2, so the unboxing cast holds; values
			// outside the five constants show as unknown with the number, e.g. 16 gives the
			// unknown label followed by (16).
			int recordType = (Integer) hashMap.get("recordtype");
			String string = "未知告警类型("+recordType+")";
			if(recordType == RECORD_TYPE_1){
				string = "开关量告警录像";
			}else if(recordType == RECORD_TYPE_2){
				string = "移动侦测录像";
			}else if(recordType == RECORD_TYPE_3){
				string = "常规录像";
			}else if(recordType == RECORD_TYPE_4){
				string = "手动录像";
			}else if(recordType == RECORD_TYPE_5){
				string = "全部录像";
			}
			
			//判断是版本0 还是版本1
			//版本0
			if(VersionManager.getInstance().getVersionType() == 0){
				// Version 0 rows show the file name, a slash and the type label.
				item.textView.setText((String) hashMap.get("fileName")+"/"+string);
			}else if(VersionManager.getInstance().getVersionType() == 1){
				//版本1
				PlayBackTime pbt = (PlayBackTime) hashMap.get("fileName");
				// Version 1 rows join the start fields with colons, then a dash, the end fields, a
				// slash and the label, e.g. Y:M:D:9:0:0-Y:M:D:9:30:0/label; the row's fileName
				// must hold a PlayBackTime, so the version must not change between search and
				// display.
				StringBuilder sb = new StringBuilder();
				sb.append(pbt.getStartYear()).append(":").append(pbt.getStartMonth())
				.append(":").append(pbt.getStartDay()).append(":").append(pbt.getStartHour()).append(":")
				.append(pbt.getStartMin()).append(":").append(pbt.getStartSecond());
				sb.append("-");
				sb.append(pbt.getEndYear()).append(":").append(pbt.getEndMonth()).append(":")
				.append(pbt.getEndDay()).append(":").append(pbt.getEndHour()).append(":")
				.append(pbt.getEndMin()).append(":").append(pbt.getEndSecond());
				
				sb.append("/");
				sb.append(string);
				item.textView.setText(sb.toString());
			}
			return convertView;
		}
	}
	/**
	 * Opens GlnkPlayBackActivity1 for version 0 and GlnkPlayBackActivity2 otherwise, passing the
	 * _id of the device that was searched.
	 */
	private AdapterView.OnItemClickListener list0ClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = null;
			//判断是版本0还是版本1
			if(VersionManager.getInstance().getVersionType() == 0){
				intent = new Intent(GlnkVodSearchActivity.this, GlnkPlayBackActivity1.class);
			}else{
				intent = new Intent(GlnkVodSearchActivity.this, GlnkPlayBackActivity2.class);
			}
			// Uses searchedItem, not spinnerItem, so the searched device is used even if the
			// spinner moved since.
			intent.putExtra("_id", ""+datalist.get(searchedItem).get("_id"));
			
			//如果是版本0.
			if(VersionManager.getInstance().getVersionType() == 0){
				HashMap<String, Object> hashMap = list0.get(position);
				// Version 0 also passes every listed file name in order, along with the tapped
				// one.
				ArrayList<String> list = new ArrayList<String>();
				for (int i = 0; i < list0.size(); i++) {
					HashMap<String, Object> map = list0.get(i);
					list.add(""+map.get("fileName"));
				}
				String fileName = "" + hashMap.get("fileName");
				
				intent.putExtra("_vodfile", fileName);
				intent.putExtra("list", list);
				
			}else if(VersionManager.getInstance().getVersionType() == 1){
				HashMap<String, Object> hashMap = list0.get(position);
				PlayBackTime pbt = (PlayBackTime)hashMap.get("fileName");
				// Version 1 passes only the tapped period's start time, joined with colons like
				// the row text.
				StringBuilder sb = new StringBuilder();
				sb.append(pbt.getStartYear()).append(":").append(pbt.getStartMonth())
				.append(":").append(pbt.getStartDay()).append(":").append(pbt.getStartHour()).append(":")
				.append(pbt.getStartMin()).append(":").append(pbt.getStartSecond());
				intent.putExtra("_vodTime", sb.toString());
			}
			startActivity(intent);
		}
	};
	/**
	 * Replaced in connectTo together with each new channel.
	 */
	private MyGlnkVodSearchDataSource vodSource;
}
