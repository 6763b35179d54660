/*
 * Loads the stored devices from the local database into a device spinner, lets the user choose a
 * date range and a record type, then connects a GlnkChannel to the chosen device and lists the
 * recordings it reports. All control passes through one Handler: the search button posts CONNECT,
 * connectTo builds a fresh channel whose MyGlnkVodSearchDataSource listener turns each event into
 * a numbered message, and a successful authorization schedules SEARCH 500 ms later. Result items
 * are appended to list0, which ListViewAdapter0 renders by reference. Tapping a row opens a
 * playback activity for the device recorded in searchedItem.
 */
package com.zalnovik.test.ui2;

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
import com.zalnovik.test.ui.PlayBackTime;
import com.zalnovik.test.ui.VersionManager;
import com.zalletor.rf.wifigsmctlactivitys.R;
import com.utils.Encrypt;

import glnk.client.DataSourceListener2;
import glnk.client.GlnkChannel;
import glnk.utils.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class GlnkVodSearchActivity2 extends Activity {
	
	private Button begDateBtn = null;
	private Button endDateBtn = null;
	private EditText text1 = null;
	private EditText text2 = null;
	private TextView textview = null;
	private TextView textviewCount = null;
	
	private final String TAG = "GlnkVodSearchActivity";
	
	/**
	 * Message codes sent from the UI side. The listener posts its own events under the bare codes
	 * 16, 17, 18, 20, 35, 36, 45 and 46, so any new code must stay clear of those.
	 */
	private final static int CONNECT = 1;
	private final static int SEARCH = 2;
	
	/**
	 * Replaced on every connectTo call. It is stopped and released in onDestroy, and also on a
	 * failed authorization, where the channel field is also set to null.
	 */
	private MyGlnkVodSearchDataSource vodSource;
	private GlnkChannel vodChannel;
	private Spinner spinner01 = null;
	/**
	 * Spinner position of the chosen device. devlist is built from datalist in the same order, so
	 * this position is also a valid datalist index.
	 */
	private int spinnerItem = 0;
	/**
	 * Captured when the connection starts, so row clicks use the searched device even if the
	 * spinner has been changed since.
	 */
	private int searchedItem = 0;
	
	private CheckBox checkBox7 = null;
	/**
	 * One map per tb_device row. This class reads the keys "_gid", "_id", "_username" and
	 * "_passwd".
	 */
	private ArrayList<HashMap<String, Object>> datalist = new ArrayList<HashMap<String, Object>>();
	private ArrayList<String> devlist = new ArrayList<String>();
	
	private Spinner spinner = null;
	private ArrayAdapter<SpinnerItem<Integer>> adapter0 = null;
	
	private ListView listview = null;
	private ListViewAdapter0 adapter = null;
	/**
	 * Search results shared by reference with the list adapter. Each map has "fileName" (a String
	 * from onRemoteFileSearchItem, a PlayBackTime from onRemoteFileSearchItem2) and an Integer
	 * "recordtype". Every change must be followed by notifyDataSetChanged.
	 */
	private ArrayList<HashMap<String,Object>> list0= new ArrayList<HashMap<String,Object>>();
	
	//搜索的开始时间与结束时间
	private int nSearchBegYear = 0;
	/**
	 * Filled by the date dialogs with 1-based months. The search itself parses text1 and text2.
	 */
	private int nSearchBegMonth = 0;
	private int nSearchBegDay = 0;
	private int nSearchEndYear = 0;
	private int nSearchEndMon = 0;
	private int nSearchEndDay = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vod_search);
		// The query fills datalist in place, and the service is closed as soon as the rows are
		// read.
		DBService ser = new DBService(this);
		ser.queryDevice(datalist, "select * from tb_device", null);
		ser.close();
		devlist.clear();
		// Collects each row's "_gid" in row order, keeping devlist index-aligned with datalist for
		// spinnerItem.
		if(datalist.size() > 0){
			for(int i = 0 ; i < datalist.size(); i++){
				HashMap<String, Object> hashmap = datalist.get(i);
				String glnkid = (String) hashmap.get("_gid");
				devlist.add(glnkid);
			}
		}
		// Version type 1 selects searchRemoteFile2, PlayBackTime results, the time-range row text
		// and GlnkLivePBActivity2 in the branches below.
		VersionManager.getInstance().setVersionType(1);
		spinner01 = (Spinner)findViewById(R.id.spinner01);
		ArrayAdapter<String> spinneradp = new ArrayAdapter<String>(this, 
				android.R.layout.simple_spinner_dropdown_item, devlist);
		spinner01.setAdapter(spinneradp);
		spinner01.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				spinnerItem = arg2;
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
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
		endDateBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getEndDate();
			}
		});
		
		text1 = (EditText)findViewById(R.id.text5);
		text2 = (EditText)findViewById(R.id.text6);
		
		// Both fields default to today in yyyy-MM-dd, the same pattern SEARCH uses to parse them.
		String now = DateUtil.getDateOfString("yyyy-MM-dd");
		text1.setText(now);
		text2.setText(now);
		
		//搜索录像文件的条件
		ArrayList<SpinnerItem<Integer>> lst2 = new ArrayList<SpinnerItem<Integer>>();
		// Each label is paired with the recordType value passed to the search. The single types
		// use the distinct bits 1, 2, 4 and 8, and the "all recordings" entry uses 255.
		lst2.add(new SpinnerItem<Integer>("全部录像", RECORD_TYPE_5));
		lst2.add(new SpinnerItem<Integer>("开关量告警录像", RECORD_TYPE_1));
		lst2.add(new SpinnerItem<Integer>("移动侦测录像", RECORD_TYPE_2));
		lst2.add(new SpinnerItem<Integer>("常规录像", RECORD_TYPE_3));
		lst2.add(new SpinnerItem<Integer>("手动录像", RECORD_TYPE_4));
		spinner = (Spinner)findViewById(R.id.spinner1);
		// ArrayAdapter shows each entry through toString, which SpinnerItem returns as its name.
		adapter0 = new ArrayAdapter<SpinnerItem<Integer>>(this, android.R.layout.simple_spinner_item, lst2);
		adapter0.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter0);
	
		View btn0 = findViewById(R.id.button01);
		btn0.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String begString = text1.getText().toString();
				String endString = text2.getText().toString();
				// Only blank input is rejected here. The text is parsed as a date later, when
				// SEARCH runs.
				if(begString == null || "".equals(begString.trim())){
					Toast.makeText(GlnkVodSearchActivity2.this, "时间不能为空", Toast.LENGTH_SHORT).show();
					return;
				}
				if(endString == null || "".equals(endString.trim())){
					Toast.makeText(GlnkVodSearchActivity2.this, "时间不能为空", Toast.LENGTH_SHORT).show();
					return;
				}
				// Old results are dropped before connecting. The list view is told at once so
				// it matches the cleared list.
				list0.clear();
				adapter.notifyDataSetChanged();
				// CONNECT carries the device position in arg1, and handleMessage passes it on to
				// connectTo.
				Message msg = handler.obtainMessage(CONNECT);
			    msg.arg1 = spinnerItem;
			    handler.sendMessage(msg);
			}
		});
		checkBox7 = (CheckBox)findViewById(R.id.checkBox7);
		
		listview = (ListView)findViewById(R.id.listview0);
		// The button listener above uses adapter, which is assigned only here. That works because
		// no click can arrive before onCreate returns.
		adapter = new ListViewAdapter0(this, list0);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(list0ClickListener);
	}
	
	public void getBegDate(){
		/** 
	     * @param context 
	     *            上下文 
	     * @param callBack 
	     *            点击确定按钮需要触发的事件 
	     * @param year 
	     *            指定初始显示的年份 
	     * @param monthOfYear 
	     *            指定初始显示的月份（0-11） 
	     * @param dayOfMonth 
	     *            指定初始显示的天数 
	     */  
		Calendar c = Calendar.getInstance();  
        int mYear = c.get(Calendar.YEAR); // 获取当前年份  
        int mMonth = c.get(Calendar.MONTH);// 获取当前月份  
        int mDay = c.get(Calendar.DAY_OF_MONTH);// 获取当前月份的日期号码      
		// The dialog opens on today's date.
		DatePickerDialog mpd = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {  
        	@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {  
        		nSearchBegYear = year;
        		// DatePicker months run 0 to 11, hence the +1. The text is not zero-padded: month
        		// index 2 and day 5 produce a string ending in "-3-5".
        		nSearchBegMonth = monthOfYear + 1;
        		nSearchBegDay = dayOfMonth;  		
        		text1.setText(nSearchBegYear + "-" + nSearchBegMonth + "-" + nSearchBegDay); 
            } 
        }, mYear, mMonth, mDay);  
		mpd.show(); 
	}
	
	public void getEndDate(){
		/** 
	     * @param context 
	     *            上下文 
	     * @param callBack 
	     *            点击确定按钮需要触发的事件 
	     * @param year 
	     *            指定初始显示的年份 
	     * @param monthOfYear 
	     *            指定初始显示的月份（0-11） 
	     * @param dayOfMonth 
	     *            指定初始显示的天数 
	     */  
		Calendar c = Calendar.getInstance();  
        int mYear = c.get(Calendar.YEAR); // 获取当前年份  
        int mMonth = c.get(Calendar.MONTH);// 获取当前月份  
        int mDay = c.get(Calendar.DAY_OF_MONTH);// 获取当前月份的日期号码      
		// Same flow as getBegDate, but it writes the end fields and text2.
		DatePickerDialog mpd = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {  
        	@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {  
        		nSearchEndYear = year;
        		nSearchEndMon = monthOfYear + 1;
        		nSearchEndDay = dayOfMonth;   		
        		text2.setText(nSearchEndYear + "-" + nSearchEndMon + "-" + nSearchEndDay);
            } 
        }, mYear, mMonth, mDay);  
		mpd.show(); 
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(vodChannel != null)
		{
			vodChannel.stop();
			vodChannel.release();
			vodChannel = null;
		}
		// Removes the delayed SEARCH and any queued listener messages, so none of them runs after
		// the activity is gone.
		handler.removeCallbacksAndMessages(null);
	}
	
	//录像类型
	public static final int RECORD_TYPE_1 = 1;
	public static final int RECORD_TYPE_2 = 2;
	public static final int RECORD_TYPE_3 = 4;
	public static final int RECORD_TYPE_4 = 8;
	public static final int RECORD_TYPE_5 = 255;
	
	private AdapterView.OnItemClickListener list0ClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = null;
			// Version 0 opens GlnkLivePBActivity1 and any other version opens GlnkLivePBActivity2.
			// The extras added below also depend on the version.
			if(VersionManager.getInstance().getVersionType() == 0){
				intent = new Intent(GlnkVodSearchActivity2.this, GlnkLivePBActivity1.class);
			}else{
				intent = new Intent(GlnkVodSearchActivity2.this, GlnkLivePBActivity2.class);
			}
			
			// The device is the one the listed rows were searched on, and its "_id" is passed as
			// a string.
			intent.putExtra("_id", "" + datalist.get(searchedItem).get("_id"));
			if(VersionManager.getInstance().getVersionType() == 0){
				// Version 0 sends the tapped file name plus every listed name in display order.
				HashMap<String,Object> temp = list0.get(position);
				ArrayList<String> lst = new ArrayList<String>();
				for(int i = 0; i < list0.size(); i++){
					lst.add("" + list0.get(i).get("fileName"));
				}
				intent.putExtra("_vodfile", "" + temp.get("fileName"));
				intent.putExtra("list", lst);
			}else if(VersionManager.getInstance().getVersionType() == 1){
				HashMap<String, Object> hashmap0 = list0.get(position);
				// In version 1 the "fileName" value holds a PlayBackTime. Only its start time is
				// sent, as unpadded year:month:day:hour:minute:second.
				PlayBackTime pbtt = (PlayBackTime) hashmap0.get("fileName");
				
				StringBuilder sb = new StringBuilder();
				sb.append("" + pbtt.getStartYear()).append(":")
				.append("" + pbtt.getStartMonth()).append(":")
				.append("" + pbtt.getStartDay()).append(":")
				.append("" + pbtt.getStartHour()).append(":")
				.append("" + pbtt.getStartMin()).append(":")
				.append("" + pbtt.getStartSecond());
				intent.putExtra("_vodTime", sb.toString()); 
			}
			
			startActivity(intent);
		}
	};
	
	/**
	 * Renders list0 rows. getItem and getItemId carry no data, so row clicks read list0 directly
	 * by position.
	 */
	class ListViewAdapter0 extends BaseAdapter{
		private Context mContext = null;
		private ArrayList<HashMap<String, Object>> items= null;
		private LayoutInflater mInflater;
		
		public ListViewAdapter0(Context context,
				ArrayList<HashMap<String, Object>> items) {
			mContext = context;
			this.items = items;
			mInflater = LayoutInflater.from(mContext);
		}
		
		@Override
		public int getCount() {
			// A null list is reported as empty, not as an error.
			if(items == null){
				return 0;
			}
			return items.size();
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, final ViewGroup parent) {
			ListViewItem holder = null;
			// A reused row view already carries its holder in its tag, so the inflate and
			// findViewById calls run only for new views.
			if(convertView == null){
				holder = new ListViewItem();
				convertView = mInflater.inflate(R.layout.device_list_item, null);
				holder.tv0 = (TextView)convertView.findViewById(android.R.id.text1);
				convertView.setTag(holder);
			}else{
				holder = (ListViewItem)convertView.getTag();
			}
			
			HashMap<String, Object> hashmap = items.get(position);
			// Unboxes the Integer stored from msg.arg2 in cases 35 and 45.
			int recordType = (Integer) hashmap.get("recordtype");
			
			// Unmatched codes keep their raw number in the label. A code of 4 matches
			// RECORD_TYPE_3 and gets the same label as that spinner entry.
			String recordString = "未知告警类型(" + recordType + ")";
			if(recordType == RECORD_TYPE_1){
				recordString = "开关量告警录像";
			}else if(recordType == RECORD_TYPE_2){
				recordString = "移动侦测录像";
			}else if(recordType == RECORD_TYPE_3){
				recordString = "常规录像";
			}else if(recordType == RECORD_TYPE_4){
				recordString = "手动录像";
			}else if(recordType == RECORD_TYPE_5){
				recordString = "全部录像";
			}
			
			if(VersionManager.getInstance().getVersionType() == 0){
				// Version 0 rows show "fileName/label". Version 1 rows show "start-end/label",
				// with each end written as colon-joined fields.
				holder.tv0.setText((String)hashmap.get("fileName") + "/" + recordString);
			}else if(VersionManager.getInstance().getVersionType() == 1){
				PlayBackTime pbtt = (PlayBackTime) hashmap.get("fileName");
				StringBuilder sb0 = new StringBuilder();
				sb0.append("" + pbtt.getStartYear()).append(":")
				.append("" + pbtt.getStartMonth()).append(":")
				.append("" + pbtt.getStartDay()).append(":")
				.append("" + pbtt.getStartHour()).append(":")
				.append("" + pbtt.getStartMin()).append(":")
				.append("" + pbtt.getStartSecond());
				
				StringBuilder sb = new StringBuilder();
				sb.append("" + pbtt.getEndYear()).append(":")
				.append("" + pbtt.getEndMonth()).append(":")
				.append("" + pbtt.getEndDay()).append(":")
				.append("" + pbtt.getEndHour()).append(":")
				.append("" + pbtt.getEndMin()).append(":")
				.append("" + pbtt.getEndSecond());
				
				holder.tv0.setText(sb0.toString() + "-" + sb.toString() + "/" + recordString);
			}
			
			return convertView;
		}
	}
	
	class ListViewItem{
		TextView tv0;
	}
	
	private Handler handler = new Handler(){
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Runs every UI update, both for codes posted by the UI and for events relayed by the
			// listener.
			switch(msg.what){
				case CONNECT:
					int itemIndex = msg.arg1;
					connectTo(itemIndex);
					break;
				case SEARCH:
					//录像搜索条件
					SpinnerItem<Integer> item = (SpinnerItem<Integer>) spinner.getSelectedItem();
					int recordType = item.getValue().intValue();
					String begString = text1.getText().toString();
					String endString = text2.getText().toString();
					// Calendar months are 0-based, hence the +1 in the calls below. The range
					// covers the start day from 00:00:00 through the end day at 23:59:59.
					Date begDate = DateUtil.getDateFromString(begString, "yyyy-MM-dd");
					Date endDate = DateUtil.getDateFromString(endString, "yyyy-MM-dd");
					Calendar cb = Calendar.getInstance();
					cb.setTime(begDate);
					Calendar ce = Calendar.getInstance();
					ce.setTime(endDate);
					if(VersionManager.getInstance().getVersionType() == 0){
						int ret = vodChannel.searchRemoteFile(0, recordType, cb.get(Calendar.YEAR), 
								cb.get(Calendar.MONTH) + 1, cb.get(Calendar.DAY_OF_MONTH), 0, 0, 0,
								ce.get(Calendar.YEAR), ce.get(Calendar.MONTH) + 1, ce.get(Calendar.DAY_OF_MONTH), 23, 59, 59);
						// A negative return value is treated as failure and shown as a toast.
						// Results otherwise arrive later, through codes 35/36 or 45/46.
						if(ret < 0){
							Toast.makeText(GlnkVodSearchActivity2.this, "搜索失败", 
									Toast.LENGTH_SHORT).show();
						}
					}else if(VersionManager.getInstance().getVersionType() == 1){
						// The list is cleared again here because results from an earlier
						// connection could have arrived after the click.
						list0.clear();
						adapter.notifyDataSetChanged();
						long userId = 1;
						// The record type is the spinner's, as in the version-0 branch; user id 1.
						int ret = vodChannel.searchRemoteFile2(userId, recordType, cb.get(Calendar.YEAR), 
								cb.get(Calendar.MONTH) + 1, cb.get(Calendar.DAY_OF_MONTH), 0, 0, 0,
								ce.get(Calendar.YEAR), ce.get(Calendar.MONTH) + 1, ce.get(Calendar.DAY_OF_MONTH), 23, 59, 59);
						if(ret < 0){
							Toast.makeText(GlnkVodSearchActivity2.this, "搜索失败", 
									Toast.LENGTH_SHORT).show();
						}
					}
					break;
				// Codes 16, 17 and 20 only append connection progress lines to the status text.
				case 16:
					String str0 = textview.getText().toString();
					str0 += "\n" + "onConnecting";
					textview.setText(str0);
					break;
				case 17:
					// The connection details arrive in a Bundle because a Message carries just two
					// int arguments.
					Bundle bd1 = msg.getData();
					int mode1 = bd1.getInt("mode");
					String ip1 = bd1.getString("ip");
					int port1 = bd1.getInt("port");
					String str1 = textview.getText().toString();
					str1 += "\nonConnected:  mode: " + mode1 + ", ip: " + ip1 + ", port: " + port1;
					textview.setText(str1);
					break;
				case 18:
					int result = msg.arg1;
					String str2 = textview.getText().toString();
					str2 += "\nonAuthorized: " + result;
					textview.setText(str2);
					//授权成功,搜索录像文件
					if(result == 1)
					{
						fileCount = 0;
						vodChannel.getPlayBackVersion();
						// The search is posted after a 500 ms delay rather than run at once,
						// following the getPlayBackVersion call.
						handler.sendEmptyMessageDelayed(SEARCH,500);
					}else{
						//授权失败
						fileCount = 0;
						// On any other result the channel is torn down and cleared. A new click
						// reconnects through connectTo.
						if(vodChannel != null)
						{
							vodChannel.stop();
							vodChannel.release();
							vodChannel = null;
						}
					}
					break;
				case 20:
					int reason1 = msg.arg1;
					String str3 = textview.getText().toString();
					str3 += "\nonDisconnected: " + reason1;
					textview.setText(str3);
					break;
				case 36:{
					// result is the variable declared under case 18. A switch shares one scope, so
					// it is assigned here without being declared again.
					result = msg.arg1;		//1成功
					int count = msg.arg2;	//搜索到的录像文件的个数
					Log.e("GlnkVodSearchActivity", "onRemoteFileSearchResp: " + result + ", count: " + count);
					if(result == 1){
						Toast.makeText(getApplicationContext(), "搜索文件列表成功", Toast.LENGTH_SHORT).show();
						// fileCount is set only on success. Item messages posted after this carry
						// it in arg1 as the device-reported total.
						fileCount = count;
					}else{
						Toast.makeText(getApplicationContext(), "搜索文件列表失败,result = " + result, Toast.LENGTH_SHORT).show();
					}
					break;
				}
				case 35:{
					//一个文件搜索到的时候
					Object ob = msg.obj;
					// One row per reported file. The textview compares the device count in arg1
					// with the number of rows actually received.
					HashMap<String,Object> hashmap0 = new HashMap<String, Object>();
					hashmap0.put("fileName", ob);
					hashmap0.put("recordtype", msg.arg2);
					list0.add(hashmap0);
					adapter.notifyDataSetChanged();
					textviewCount.setText("count,设备返回: " + msg.arg1 + ",真实: " + list0.size());
					break;
				}
				case 46:{
					result = msg.arg1;		//1成功
					int count = msg.arg2;	//搜索到的录像文件的个数
					Log.e("GlnkVodSearchActivity", "onRemoteFileSearchResp2: " + result + ", count: " + count);
					if(result == 1){
						Toast.makeText(getApplicationContext(), "搜索时间段列表成功", Toast.LENGTH_SHORT).show();
						// Same handling as case 36, for the time-range search.
						fileCount = count;
					}else{
						Toast.makeText(getApplicationContext(), "搜索时间段列表失败,result = " + result, Toast.LENGTH_SHORT).show();
					}
					break;
				}
				case 45:{
					//一个时间返回
					Object ob = msg.obj;
					HashMap<String,Object> hashmap0 = new HashMap<String, Object>();
					hashmap0.put("fileName", ob);
					hashmap0.put("recordtype", msg.arg2);
					list0.add(hashmap0);
					adapter.notifyDataSetChanged();
					textviewCount.setText("count,设备返回: " + msg.arg1 + ",真实: " + list0.size());
					break;
				}
				default:
					break;
			}
		}
	};
	
	/**
	 * Written by the handler and read by the listener, which copies it into each item message.
	 */
	public int fileCount = 0;
	/**
	 * Forwards channel events to handler as messages. Callbacks that send nothing, or only call
	 * super, are not shown in the UI.
	 */
	class MyGlnkVodSearchDataSource extends DataSourceListener2
	{
		@Override
		public void onConnecting() {
			super.onConnecting();
			handler.sendEmptyMessage(16);
		}
		
		@Override
		public void onConnected(int mode, String ip, int port) {
			// Packs mode, IP and port into a Bundle for case 17.
			Message msg = new Message();
			Bundle bd1 = new Bundle();
			bd1.putInt("mode", mode);
			bd1.putString("ip", ip);
			bd1.putInt("port", port);
			msg.setData(bd1);
			msg.what = 17;
			handler.sendMessage(msg);
		}

		@Override
		public void onIOCtrl(int channel, byte[] data) {
			super.onIOCtrl(channel, data);
		}
		
		@Override
		public void onRemoteFileResp(int handle, int cmd, int nResult) {
			super.onRemoteFileResp(handle, cmd, nResult);
		}
		
		@Override
		public void onRemoteFileResp2(int handle, int cmd, int nResult) {
			super.onRemoteFileResp2(handle, cmd, nResult);
		}

		@Override
		public void onIOCtrlByManu(byte[] data) {
			
		}

		@Override
		public void onEndOfFileCtrl(int nBytesWritten) {
			super.onEndOfFileCtrl(nBytesWritten);
		}

		@Override
		public void onAuthorized(int result) {
			// arg1 holds the authorization result, which case 18 tests against 1.
			Message msg = new Message();
			msg.arg1 = result;
			msg.what = 18;
			handler.sendMessage(msg);
		}

		@Override
		public void onPermision(int premit) {
			
		}
		
		@Override
		protected void onDevRecVersion(int main, int minor) {
			super.onDevRecVersion(main, minor);
		}

		@Override
		public void onDisconnected(int reason) {
			Message msg = new Message();
			msg.arg1 = reason;
			msg.what = 20;
			handler.sendMessage(msg);
		}
		
		@Override
		public void onRemoteFileSearchItem(String fileName, 
				int recordType, int startYear, int startMonth, int startDay, 
				int startHour, int startMin, int startSec, int startMsec, 
				int endYear, int endMonth, int endDay, 
				int endHour, int endMin, int endSec, int endMsec) {
			Log.e(TAG, String.format("onRemoteFileSearchItem, fileName: %s, recordType:%x, startTime:%d-%d-%d %d:%d:%d.%d, endTime:%d-%d-%d %d:%d:%d.%d", 
					fileName, recordType, startYear, startMonth, startDay, startHour, startMin, startSec, startMsec,
							endYear, endMonth, endDay, endHour, endMin, endSec, endMsec));
			
			// obtainMessage sets arg1 to fileCount, arg2 to recordType and obj to the name. The
			// start and end times are only logged.
			Message msg = handler.obtainMessage(35, fileCount, recordType, fileName);
			handler.sendMessage(msg);
		}
		
		@Override
		protected void onRemoteFileSearchItem2(int recordType, int startYear,
				int startMonth, int startDay, int startHour, int startMin,
				int startSec, int startMsec, int endYear, int endMonth,
				int endDay, int endHour, int endMin, int endSec, int endMsec) {
			Log.e(TAG, String.format("onRemoteFileSearchItem2, recordType:%d, startTime:%d-%d-%d %d:%d:%d.%d, endTime:%d-%d-%d %d:%d:%d.%d", 
					recordType, startYear, startMonth, startDay, startHour, startMin, startSec, startMsec,
							endYear, endMonth, endDay, endHour, endMin, endSec, endMsec));
			
			// Keeps the start and end down to the second. The millisecond fields appear only in
			// the log line.
			PlayBackTime pbtt = new PlayBackTime(startYear, startMonth, startDay, startHour, startMin, 
					startSec, endYear, endMonth, endDay, endHour, endMin, endSec);
			Message msg = handler.obtainMessage(45, fileCount, recordType, pbtt);
			handler.sendMessage(msg);
		}

		@Override
		public void onRemoteFileSearchResp(int result, int count) {
			// arg1 is the result code and arg2 the reported count, for case 36.
			Message msg = new Message();
			msg.arg1 = result;
			msg.arg2 = count;
			msg.what = 36;
			handler.sendMessage(msg);
		}
		
		@Override
		protected void onRemoteFileSearchResp2(int result, int count) {
			// Same relay as onRemoteFileSearchResp, under code 46, after calling super.
			super.onRemoteFileSearchResp2(result, count);
			Message msg = new Message();
			msg.arg1 = result;
			msg.arg2 = count;
			msg.what = 46;
			handler.sendMessage(msg);
		}

		@Override
		public void onRemoteFileCtrlResp(int channel, int result) {
			super.onRemoteFileCtrlResp(channel, result);
		}
		
		@Override
		protected void onRemoteFileCtrlResp2(int channel, int result) {
			super.onRemoteFileCtrlResp2(channel, result);
		}
		
	}
	
	private void connectTo(int itemIndex){
		// An index past the end does nothing. For example, with no stored devices datalist.size()
		// is 0 and every click stops here after clearing the list.
		if(itemIndex >= datalist.size()){
			return;
		}
		// The previous channel is stopped and released before it is replaced, so only one
		// connection is active at a time.
		if(vodChannel != null)
		{
			vodChannel.stop();
			vodChannel.release();
		}
		
		HashMap<String, Object> hashmap = datalist.get(itemIndex);
		// Remembered for the row click listener, so playback uses the device that was searched.
		searchedItem = itemIndex;
		vodSource = new MyGlnkVodSearchDataSource();
		vodChannel = new GlnkChannel(vodSource);
		
		boolean isEnc = VersionManager.getInstance().getIfEnc();
		int channelNo = VersionManager.getInstance().getChannelNo();
		int datatype = VersionManager.getInstance().getDataType();
		
		// Plain mode passes strings built with "" + value, which turns a missing key into the text
		// "null". Encrypted mode calls toString on all three values, so all three keys must be
		// present, and it sends the password through Encrypt.getEncryPwdByte as bytes.
		if(!isEnc){
			vodChannel.setMetaData("" + hashmap.get("_gid"), 
					"" + hashmap.get("_username"), "" + hashmap.get("_passwd"), 
					channelNo, 2, datatype);
		}else{
			String pwd = hashmap.get("_passwd").toString();
			byte[] encryPwd = Encrypt.getEncryPwdByte(pwd);
			vodChannel.setMetaData(
					hashmap.get("_gid").toString().getBytes(), 
					hashmap.get("_username").toString().getBytes(), 
					encryPwd, 
					channelNo, 2, datatype);
		}
		// Starting the channel triggers the listener callbacks, beginning the connect, authorize
		// and search sequence.
		vodChannel.start();
	}
	
	/**
	 * Pairs a display name with a value. The spinner shows the name through toString, and SEARCH
	 * reads the value.
	 */
	class SpinnerItem<T> {
		private String name;
		private T value;
		
		@Override
		public String toString() {
			return name;
		}
		
		public SpinnerItem(String name, T value) {
			this.name = name;
			this.value = value;
		}
		
		public String getName() {
			return name;
		}
		
		public T getValue() {
			return value;
		}
	}
}
