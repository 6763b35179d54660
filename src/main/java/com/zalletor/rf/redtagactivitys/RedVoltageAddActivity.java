/*
 * Builds a voltage threshold rule for the device selected in Constat, sends it to that device and
 * stores it locally only after the device confirms. onCreate picks a layout by device type and
 * initObject wires the views, the target list and a date/time dialog. The user's clicks then set
 * the threshold direction, per-channel 2-bit states in controlCmd and controlCmd2, push and
 * time-limit flags and the weekday map. addCrontab checks these, packs them into the shared
 * Crontab and sends it from a worker thread after arming a 7-second timeout. HumidityAddReceiver
 * parses the reply, cancels the timeout and, on status 0, inserts the Crontab and finishes.
 */
package com.zalletor.rf.redtagactivitys;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalletor.rf.adapter.SelectCrontabDeviceEventAdapter;
import com.zalletor.rf.application.ZalletorApplication;
import com.zalletor.rf.bo.Crontab;
import com.zalletor.rf.bo.CustomDefineButton;
import com.zalletor.rf.bo.DeviceInfo;
import com.zalletor.rf.bo.Scene;
import com.zalletor.rf.constat.Constat;
import com.zalletor.rf.constat.ScreenPixel;
import com.zalletor.rf.core.TableManage;
import com.zalletor.rf.dao.CrontabDao;
import com.zalletor.rf.dao.CustomDefineButtonDao;
import com.zalletor.rf.mina.MinaService;
import com.zalletor.rf.utils.BroadcastUtil;
import com.zalletor.rf.utils.DateUtil;
import com.zalletor.rf.utils.DeviceUtil;
import com.zalletor.rf.utils.PopupWindowUtil;
import com.zalletor.rf.utils.SceneUtil;
import com.zalletor.rf.utils.StringUtil;
import com.zalletor.rf.utils.ToastUtil;
import com.zalletor.rf.utils.Tools;
import com.zalletor.rf.utils.WeekUtil;
import com.zalletor.rf.wheel.timing.NumericWheelAdapter;
import com.zalletor.rf.wheel.timing.OnWheelScrollListener;
import com.zalletor.rf.wheel.timing.WheelView;
import com.zalletor.rf.wifigsmctlactivitys.LoginActivity;
import com.zalletor.rf.wifigsmctlactivitys.R;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The public methods taking a single View are never called from inside this class; they have the
 * signature Android uses for click handlers declared in a layout, so their names must match the
 * layout attributes.
 */
public class RedVoltageAddActivity extends Activity{
	private String TAG = "RedVoltageAddActivity";
	private String deviceName = null;
	/**
	 * Scene number of the chosen cloud scene; addCrontab writes it as the rule command only while
	 * cloudsceneBit is true, and every other pick in the target list resets it to 0.
	 */
	private int cloudSceneNo = 0;
	/**
	 * Four 2-bit channel states packed low to high: channel 1 in bits 0-1 up to channel 4 in bits
	 * 6-7. Per gsmCloudSetOnClickDeal, Close is 0, Open 1, Dotmove 2 and Ignore 3, so 0xFF starts
	 * every channel at 3.
	 */
	private int controlCmd = 0XFF;
	/**
	 * Same 2-bit layout for channels 21 to 24; drawn only for types 76, 190 and 197, but
	 * addCrontab writes it into the Crontab data field for every type.
	 */
	private int controlCmd2 = 0XFF;
	/**
	 * True only after a cloud scene row is picked in the target list; it makes addCrontab use
	 * cloudSceneNo as the command, the cloud scene name and device type 160.
	 */
	private boolean  cloudsceneBit = false;
	/**
	 * Flipped by the push button; addCrontab turns it into bit 0x10 of the minute field.
	 */
	private boolean  pushmsgopensettingBit = false;
	/**
	 * False (the default) means the higher-than direction, which sets bit 0x80 of the minute
	 * field; true means lower-than, which leaves that bit clear.
	 */
	private boolean  tempLowerSetBit = false;
	/**
	 * True after a custom button row is picked; addCrontab then sends customDefineButtonIndex as
	 * the command and sets bit 0x20 of the minute field.
	 */
	private boolean  customDefineButtonBit = false;
	/**
	 * Replaced in onCreate by the selected device's type before any view is built; most layout and
	 * feature checks below branch on this value.
	 */
	private int gsmDeviceType = 75; 
	private Context context;
	private PopupWindow popupWindow;
	private Dialog timePopupDialog;
	private BannerOnClick  bannerOnClick;
	private CrontabDao crontabDao;
	private List<DeviceInfo>  deviceInfos_list;
	private List<CustomDefineButton>  customDefineButtonList;
	private List<Scene> scene_list ;
	private CustomDefineButtonDao customDefineButtonDao;
	private HumidityAddReceiver  humidityAddReceiver;
	// Reports a failure when no answer arrives in time
	private Handler handler = new Handler() {
		// Runs on the main thread because the Handler is created with the default constructor
		// while the activity is constructed, so it may touch the popup and show a toast.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Message 17 is posted with a 7000 ms delay by the sender thread in addCrontab and
			// removed by HumidityAddReceiver when a matching reply arrives, so it only runs when
			// no reply came in time.
			case 17:
				Log.e(TAG,"\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u30ef\u62f7\u752f\ufffd\ufffd\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\ufffd");
				// Clears any other pending 17 so one failed send produces one failure toast.
				handler.removeMessages(17);
				// Dismissing the progress popup also reopens addCrontab, which refuses to send
				// while that popup is showing.
				PopupWindowUtil.disPopup(popupWindow);
				ToastUtil.showToast(context, R.string.operation_faild);
				break;
			default:
				break;
			}
		};
	};
	private TextView banner_title_tv,crontab_device_select_btn;
	private EditText tempvalue_setting_et;
	private Button    tempHigherSetBtn,tempLowerSetBtn;;
	private Button   banner_back_bt,banner_add_ib;
	private ImageButton  pushmsg_btn;
	private Crontab crontab;
	private DeviceInfo currentDeviceInfo;
	private Scene currentScene;
	/**
	 * Keys 0-6 hold weekday flags (0 = Monday through 5 = Saturday, 6 = Sunday, per checkOnClick)
	 * as 0 or 1; key 7 is 0 for a single run and 1 for a weekly repeat.
	 */
	private Map<Integer, Integer> Circle_map;
	private SelectCrontabDeviceEventAdapter crontabDeviceSelectAdapter;
	/**
	 * Holds the bak value of the picked Scene, which initObject fills with the custom button's
	 * number; 0 when no custom button is chosen.
	 */
	private int customDefineButtonIndex = 0;
	private PopupWindow devicePopup;
	private ListView cront_device_selcet_lv;
	private View deviceView;
	private View timeView;
	private TextView troggle_circletime_tv;
	private TextView troggle_starttime_tv;
	private TextView troggle_stoptime_tv;
	private ImageView   openorclosestate_Img;
	private TextView dayTextView;
	private TextView monthTextView;
	private TextView yearTextView;
	private View dayView;
	private View monthView;
	private View yearView;
	private View dayView2;
	private View monthView2;
	private View yearView2;
	private View dayView3;
	private View monthView3;
	private View yearView3;
	private TextView dayTextView2;
	private TextView monthTextView2;
	private TextView yearTextView2;
	private View dayView32;
	private View monthView32;
	private View yearView32;
	private WheelView dayWheelView;
	private WheelView monthWheelView;
	private WheelView yearWheelView;
	private WheelView dayWheelView2;
	private WheelView monthWheelView2;
	private WheelView yearWheelView2;
	private WheelView hourWheel;
	private WheelView miniuteWheel;
	private WheelView hourWheel2;
	private WheelView miniuteWheel2;
	private CheckBox sundayCB;
	private CheckBox mondayCB;
	private CheckBox tuesdayCB;
	private CheckBox wednesdayCB;
	private CheckBox thursdayCB;
	private CheckBox fridayCB;
	private CheckBox saturdayCB;
	private CheckBox singleOnceCB;
	private CheckBox everydayTimmingCB;
	/**
	 * Start date and time of the time limit; the *2 fields below hold the stop values, but
	 * closeTimingPopup copies the start date into year2, month2 and day2, so only the stop hour
	 * and minute differ.
	 */
	private int year;
	private int month;
	private int day;
	private int hour = 0;
	private int miniute = 0;
	private int year2;
	private int month2;
	private int day2;
	private int hour2 = 0;
	private int miniute2 = 0;
	/**
	 * Set once the time dialog is closed through its close or save view; addCrontab refuses a
	 * time-limited rule until then.
	 */
	private boolean isTimeSelect = false;
	/**
	 * Toggled by the limit image; addCrontab sets bit 0x80 of delay parameter 2 when it is true
	 * and only then enforces the weekday and time checks.
	 */
	private boolean openLimitTimeBit = false;
	
	/**
	 * Written by the sender thread in addCrontab with the encoded request and passed to
	 * MinaService.send.
	 */
	private byte cmd[];
	/**
	 * When the application service flag is off the screen forwards to LoginActivity and finishes;
	 * super.onCreate is still called on that path because Android requires it from every onCreate.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if(false==Constat.startApplicationServiceBit){
			Intent intent = new Intent(this.getApplication(), LoginActivity.class);
			startActivity(intent);
			finish();
			super.onCreate(savedInstanceState);
			return;
		}
		super.onCreate(savedInstanceState);
		// The type must be read before setContentView and initObject, because the layout, the
		// channel rows and the push and time-limit controls all depend on it.
		this.gsmDeviceType = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType();
		// Types 177, 183, 187 and 200 share one layout, 190 and 197 have their own, and every
		// other type, including 76 and 103, uses the 103 layout.
		if(gsmDeviceType==177||gsmDeviceType==183
			||gsmDeviceType==187||gsmDeviceType == 200){
			setContentView(R.layout.voltagectlsetting177);
		}else if(gsmDeviceType==190){
			setContentView(R.layout.voltagectlsetting190);
		}else if(gsmDeviceType==197){
			setContentView(R.layout.voltagectlsetting197);
		}else{
			setContentView(R.layout.voltagectlsetting103);
		}
		// initObject must run before registration because it sets context and creates
		// humidityAddReceiver, both passed to BroadcastUtil here.
		initObject();
	    BroadcastUtil.recBroadcast(humidityAddReceiver,context,Constat.REDVOLTAGEADD_ACTION);
	}

	/**
	 * Stores 122 in the application object each time this screen returns to the foreground.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		ZalletorApplication.getInstance().setActivityFlag(122);
		System.gc();
	}

	/**
	 * On the login-redirect path initObject never ran, so humidityAddReceiver is still null and
	 * nothing is unregistered.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (humidityAddReceiver != null) {
			BroadcastUtil.unregisterBroadcast(humidityAddReceiver, context);
		}
	}

	
	/**
	 * Redraws each channel's icon and label from its 2-bit field. For example controlCmd 0x1B
	 * (binary 00011011) gives channel 1 = 3, channel 2 = 2, channel 3 = 1 and channel 4 = 0. The
	 * second group is read from controlCmd2 and drawn only for types 76, 190 and 197.
	 */
	private void setAllChannelControlView(){
		int gsmControlState = controlCmd&0X03;
		((ImageView)this.findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState, gsmDeviceType)));
	    ((TextView)this.findViewById(R.id.gsmcloudscene_set_Tv1)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()+":"+DeviceUtil.getGsmControlStateName(context, gsmControlState, gsmDeviceType));
    	// Shifting by 2, 4 and 6 moves each channel's field into the low two bits before masking
    	// with 0x03.
    	gsmControlState = (controlCmd>>2)&0x03;
		((ImageView)this.findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState, gsmDeviceType)));
	    ((TextView)this.findViewById(R.id.gsmcloudscene_set_Tv2)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()+":"+DeviceUtil.getGsmControlStateName(context, gsmControlState, gsmDeviceType));
	    gsmControlState = (controlCmd>>4)&0x03;
		((ImageView)this.findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState, gsmDeviceType)));
	    ((TextView)this.findViewById(R.id.gsmcloudscene_set_Tv3)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()+":"+DeviceUtil.getGsmControlStateName(context, gsmControlState, gsmDeviceType));
	    gsmControlState = (controlCmd>>6)&0x03;
		((ImageView)this.findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState, gsmDeviceType)));
	    ((TextView)this.findViewById(R.id.gsmcloudscene_set_Tv4)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()+":"+DeviceUtil.getGsmControlStateName(context, gsmControlState, gsmDeviceType));
		if(gsmDeviceType==76||gsmDeviceType==190||gsmDeviceType==197){
		    gsmControlState = controlCmd2&0X03;
			((ImageView)this.findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState, gsmDeviceType)));
		    ((TextView)this.findViewById(R.id.gsmcloudscene_set_Tv21)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()+":"+DeviceUtil.getGsmControlStateName(context, gsmControlState, gsmDeviceType));
		    gsmControlState = (controlCmd2>>2)&0x03;
			((ImageView)this.findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState, gsmDeviceType)));
		    ((TextView)this.findViewById(R.id.gsmcloudscene_set_Tv22)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()+":"+DeviceUtil.getGsmControlStateName(context, gsmControlState, gsmDeviceType));
		    gsmControlState = (controlCmd2>>4)&0x03;
			((ImageView)this.findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState, gsmDeviceType)));
		    ((TextView)this.findViewById(R.id.gsmcloudscene_set_Tv23)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()+":"+DeviceUtil.getGsmControlStateName(context, gsmControlState, gsmDeviceType));
		    gsmControlState = (controlCmd2>>6)&0x03;
			((ImageView)this.findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState, gsmDeviceType)));
		    ((TextView)this.findViewById(R.id.gsmcloudscene_set_Tv24)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()+":"+DeviceUtil.getGsmControlStateName(context, gsmControlState, gsmDeviceType));
		}
	}
	
	/**
	 * context must be assigned first because nearly every later call reads resources through it.
	 */
	private void initObject() {
		context = this;
		banner_back_bt  = (Button) findViewById(R.id.banner_back_bt);
		banner_add_ib  = (Button) findViewById(R.id.banner_add_ib);
		// The same type list guards the listener at the end of this method and the toggle in
		// BannerOnClick; pushmsg_btn stays null for other types, so all three lists must stay in
		// step.
		if(gsmDeviceType==103||gsmDeviceType==177||gsmDeviceType==183||gsmDeviceType==187
		    ||gsmDeviceType==190||gsmDeviceType==197||gsmDeviceType==200){
		    pushmsg_btn = (ImageButton) findViewById(R.id.pushmsgsetting_btn);
		}
		
		this.banner_title_tv = (TextView)this.findViewById(R.id.tempctlset_title_tv);
		String itemNameStr = context.getResources().getString(R.string.gsmDeviveAddVoltageControl);
		this.banner_title_tv.setText(itemNameStr);
		
		tempHigherSetBtn = (Button)this.findViewById(R.id.temp_sethigher_btn);
		tempLowerSetBtn = (Button)this.findViewById(R.id.temp_setlower_btn);
		tempvalue_setting_et = (EditText)this.findViewById(R.id.tempctl_setvalue_et);
		tempvalue_setting_et.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				s.toString();
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {

			}
			
			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		// The threshold text is read only when the add button is pressed, not while it is typed.
		tempvalue_setting_et.setImeOptions(EditorInfo.IME_ACTION_DONE);
		crontab_device_select_btn = (TextView)this.findViewById(R.id.crontab_device_select_btn);
		
		// Each date part is clamped to the range its wheel covers, so the setCurrentItem calls
		// below always get a valid index; a year of 2050 becomes 2013, index 0. The stop values
		// start equal to the start values.
		year = DateUtil.getYear();
		if(year>2049||year<2013){
			year = 2013;
		}
		this.year2 = year;
		month = DateUtil.getMonth();
		if(month>12||month<1){
			month = 1;
		}
		this.month2 = this.month;
		day = DateUtil.getDay();
		if(day>31||day<1){
			day = 1;
		}
		this.day2 = this.day;
		hour = DateUtil.getHour();
		if(hour>23||hour<0){
			hour = 0;
		}
		this.hour2 = this.hour;
		miniute = DateUtil.getMin();
		if(miniute>59||miniute<0){
			miniute = 0;
		}
		this.miniute2 = this.miniute;
		// Type 76 gets a fixed scroll area height of 1200/1088 of the usable screen height.
		if(gsmDeviceType == 76){
			LinearLayout.LayoutParams scrollViewEightChannelLayout_IVP = new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH,
					Constat.NoStatusScreenHeight*1200/1088);
			LinearLayout  scrollViewEightChannelLinearLayout = (LinearLayout)this.findViewById(R.id.scrollViewEightChannelLinearLayout);
			scrollViewEightChannelLinearLayout.setLayoutParams(scrollViewEightChannelLayout_IVP);
		}else if((gsmDeviceType==177||gsmDeviceType==183||gsmDeviceType==187||
				  gsmDeviceType==190||gsmDeviceType==197||gsmDeviceType==200)){
			// Height is rowNum rows of 120/1088 of the usable height, multiplied before dividing
			// to keep precision; with a usable height of 1088 and 8 rows it is 8*130560/1088 = 960
			// px.
			int rowNum = 6;
			if(gsmDeviceType==190||gsmDeviceType==197){
				rowNum = 8;
			}
			LinearLayout.LayoutParams scrollViewEightChannelLayout_IVP = new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH,
					rowNum*(Constat.NoStatusScreenHeight*120)/1088);
			LinearLayout  scrollViewEightChannelLinearLayout = (LinearLayout)this.findViewById(R.id.scrollViewEightChannelLinearLayout);
			scrollViewEightChannelLinearLayout.setLayoutParams(scrollViewEightChannelLayout_IVP);
			// The time-limit labels and image are looked up only for these types, so for others
			// they stay null; crontabOnClick opens the time dialog only for the same types, which
			// keeps closeTimingPopup from touching these null fields.
			troggle_circletime_tv = (TextView)this.findViewById(R.id.singleOrWeekCircle_Tv);
		    troggle_circletime_tv.setText(context.getResources().getString(R.string.single_once));
			troggle_starttime_tv = (TextView)this.findViewById(R.id.startTroggleTime_Tv);
			troggle_starttime_tv.setText(context.getResources().getString(R.string.sensortroggletimestart)+":"+String.format("%4d-%02d-%02d %02d:%02d",year,month,day,hour,miniute));
			troggle_stoptime_tv = (TextView)this.findViewById(R.id.stopTroggleTime_Tv);
			troggle_stoptime_tv.setText(context.getResources().getString(R.string.sensortroggletimestop)+":"+String.format("%4d-%02d-%02d %02d:%02d",year2,month2,day2,hour2,miniute2));
			openorclosestate_Img = (ImageView)this.findViewById(R.id.openorcloselimittime_Iv);
			openorclosestate_Img.setImageDrawable(context.getResources().getDrawable(R.drawable.center_pushoff_btn));
		}
		

        // Starts with every weekday off and key 7 = 0 (single run), matching the single-once box
        // being checked below.
        Circle_map  = new HashMap<Integer,Integer>();
		for(int  i = 0; i<8;i++){
			Circle_map.put(i,Integer.valueOf(0));
		}
		// The time dialog view is inflated once and reused; one listener serves all wheels and
		// tells them apart by view id.
		timeView = LayoutInflater.from(context).inflate(R.layout.troggle_time_selected, null);
        WheelScrollListner listner = new WheelScrollListner();
		hourWheel = (WheelView)timeView.findViewById(R.id.hour);
		NumericWheelAdapter numericWheelAdapter3 = new NumericWheelAdapter(0, 23,"%02d");
		hourWheel.setAdapter(numericWheelAdapter3);
		miniuteWheel = (WheelView)timeView.findViewById(R.id.miniute);
		NumericWheelAdapter numericWheelAdapter4 = new NumericWheelAdapter(0, 59,"%02d");
		miniuteWheel.setAdapter(numericWheelAdapter4);
		hourWheel.addScrollingListener(listner);
		miniuteWheel.addScrollingListener(listner);
		
		hourWheel2 = (WheelView)timeView.findViewById(R.id.hour2);
		NumericWheelAdapter numericWheelAdapter5 = new NumericWheelAdapter(0, 23,"%02d");
		hourWheel2.setAdapter(numericWheelAdapter5);
		miniuteWheel2 = (WheelView)timeView.findViewById(R.id.miniute2);
		NumericWheelAdapter numericWheelAdapter6 = new NumericWheelAdapter(0, 59,"%02d");
		miniuteWheel2.setAdapter(numericWheelAdapter6);
		hourWheel2.addScrollingListener(listner);
		miniuteWheel2.addScrollingListener(listner);
		
		timePopupDialog = new Dialog(context, R.style.Dialog);
		timePopupDialog.setContentView(timeView);
		Window window = timePopupDialog.getWindow();
	    WindowManager.LayoutParams wl = window.getAttributes(); 
		window.setGravity(Gravity.CENTER); 
		// The dialog takes 600/640 of the screen width and 760/1088 of the usable height.
		wl.width = ScreenPixel.SCREEN_WIDTH*600/640;
		wl.height = Constat.NoStatusScreenHeight*760/1088;
		window.setAttributes(wl);
		sundayCB = (CheckBox)timeView.findViewById(R.id.sunday);
		mondayCB = (CheckBox)timeView.findViewById(R.id.monday);
		tuesdayCB = (CheckBox)timeView.findViewById(R.id.tuesday);
		wednesdayCB = (CheckBox)timeView.findViewById(R.id.wednesday);
		thursdayCB = (CheckBox)timeView.findViewById(R.id.thursday);
		fridayCB = (CheckBox)timeView.findViewById(R.id.friday);
		saturdayCB = (CheckBox)timeView.findViewById(R.id.saturday);
		singleOnceCB = (CheckBox)timeView.findViewById(R.id.singleOnce);
		everydayTimmingCB = (CheckBox)timeView.findViewById(R.id.everydayTimming);
		
		sundayCB.setChecked(false);
		mondayCB.setChecked(false);
		tuesdayCB.setChecked(false);
		wednesdayCB.setChecked(false);
		thursdayCB.setChecked(false);
		fridayCB.setChecked(false);
		saturdayCB.setChecked(false);
		singleOnceCB.setChecked(true);
		everydayTimmingCB.setChecked(false);
		
		// The year wheel spans 2013-2049, so index = year - 2013; month and day wheels start at 1,
		// so their indexes are value - 1.
		yearWheelView = (WheelView)timeView.findViewById(R.id.year);
		NumericWheelAdapter numericWheelAdapter8 = new NumericWheelAdapter(2013, 2049);
		yearWheelView.setAdapter(numericWheelAdapter8);
		yearWheelView.addScrollingListener(listner);
		monthWheelView = (WheelView)timeView.findViewById(R.id.month);
		NumericWheelAdapter numericWheelAdapter7 = new NumericWheelAdapter(1, 12,"%02d");
		monthWheelView.setAdapter(numericWheelAdapter7);
		monthWheelView.addScrollingListener(listner);
		dayWheelView = (WheelView)timeView.findViewById(R.id.day);
		NumericWheelAdapter numericWheelAdapter9 = new NumericWheelAdapter(1, 31,"%02d");
		dayWheelView.setAdapter(numericWheelAdapter9);
		dayWheelView.addScrollingListener(listner);
		yearView = (View)timeView.findViewById(R.id.year_view2);
		monthView = (View)timeView.findViewById(R.id.month_view2);
		dayView = (View)timeView.findViewById(R.id.day_view2);
		yearView3 = (View)timeView.findViewById(R.id.year_view3);
		monthView3 = (View)timeView.findViewById(R.id.month_view3);
		dayView3 = (View)timeView.findViewById(R.id.day_view3);
		yearTextView = (TextView)timeView.findViewById(R.id.yearT);
		monthTextView = (TextView)timeView.findViewById(R.id.monthT);
		dayTextView = (TextView)timeView.findViewById(R.id.dayT);
		// Moves the start wheels to the clamped current date and time.
		yearWheelView.setCurrentItem(this.year-2013);
		monthWheelView.setCurrentItem(this.month-1);
		dayWheelView.setCurrentItem(this.day-1);
		hourWheel.setCurrentItem(this.hour);
		miniuteWheel.setCurrentItem(this.miniute);
		yearWheelView2 = (WheelView)timeView.findViewById(R.id.year2);
		NumericWheelAdapter numericWheelAdapter11 = new NumericWheelAdapter(2013, 2049);
		yearWheelView2.setAdapter(numericWheelAdapter11);
		yearWheelView2.addScrollingListener(listner);
		monthWheelView2 = (WheelView)timeView.findViewById(R.id.month2);
		NumericWheelAdapter numericWheelAdapter12 = new NumericWheelAdapter(1, 12,"%02d");
		monthWheelView2.setAdapter(numericWheelAdapter12);
		monthWheelView2.addScrollingListener(listner);
		dayWheelView2 = (WheelView)timeView.findViewById(R.id.day2);
		NumericWheelAdapter numericWheelAdapter13 = new NumericWheelAdapter(1, 31,"%02d");
		dayWheelView2.setAdapter(numericWheelAdapter13);
		dayWheelView2.addScrollingListener(listner);

		yearView2 = (View)timeView.findViewById(R.id.year_view22);
		monthView2 = (View)timeView.findViewById(R.id.month_view22);
		dayView2 = (View)timeView.findViewById(R.id.day_view22);
		yearView32 = (View)timeView.findViewById(R.id.year_view32);
		monthView32 = (View)timeView.findViewById(R.id.month_view32);
		dayView32 = (View)timeView.findViewById(R.id.day_view32);
		yearTextView2 = (TextView)timeView.findViewById(R.id.yearT2);
		monthTextView2 = (TextView)timeView.findViewById(R.id.monthT2);
		dayTextView2 = (TextView)timeView.findViewById(R.id.dayT2);
		yearWheelView2.setCurrentItem(this.year2-2013);
		monthWheelView2.setCurrentItem(this.month2-1);
		dayWheelView2.setCurrentItem(this.day2-1);
		hourWheel2.setCurrentItem(this.hour2);
		miniuteWheel2.setCurrentItem(this.miniute2);
		
		// The stop date wheels and labels are always hidden; only the stop hour and minute can be
		// picked, and closeTimingPopup copies the start date into the stop date.
		yearView2.setVisibility(View.GONE);
		yearWheelView2.setVisibility(View.GONE);
		monthView2.setVisibility(View.GONE);
		monthWheelView2.setVisibility(View.GONE);
		dayView2.setVisibility(View.GONE);
		dayWheelView2.setVisibility(View.GONE);
		
		yearView32.setVisibility(View.GONE);
		yearTextView2.setVisibility(View.GONE);
		monthView32.setVisibility(View.GONE);
		monthTextView2.setVisibility(View.GONE);
		dayView32.setVisibility(View.GONE);
		dayTextView2.setVisibility(View.GONE);
		
		// Draws the initial channel states; with controlCmd and controlCmd2 at 0xFF every channel
		// shows state 3.
		int gsmControlState = controlCmd&0X03;
		((ImageView)this.findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState, gsmDeviceType)));
	    ((TextView)this.findViewById(R.id.gsmcloudscene_set_Tv1)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()+":"+DeviceUtil.getGsmControlStateName(context, gsmControlState, gsmDeviceType));
		gsmControlState = (controlCmd>>2)&0x03;
		((ImageView)this.findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState, gsmDeviceType)));
	    ((TextView)this.findViewById(R.id.gsmcloudscene_set_Tv2)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()+":"+DeviceUtil.getGsmControlStateName(context, gsmControlState, gsmDeviceType));
		gsmControlState = (controlCmd>>4)&0x03;
		((ImageView)this.findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState, gsmDeviceType)));
	    ((TextView)this.findViewById(R.id.gsmcloudscene_set_Tv3)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()+":"+DeviceUtil.getGsmControlStateName(context, gsmControlState, gsmDeviceType));
		gsmControlState = (controlCmd>>6)&0x03;
		((ImageView)this.findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState, gsmDeviceType)));
	    ((TextView)this.findViewById(R.id.gsmcloudscene_set_Tv4)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()+":"+DeviceUtil.getGsmControlStateName(context, gsmControlState, gsmDeviceType));
		if(gsmDeviceType==76||gsmDeviceType==190||gsmDeviceType==197){
		    gsmControlState = controlCmd2&0X03;
			((ImageView)this.findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState, gsmDeviceType)));
		    ((TextView)this.findViewById(R.id.gsmcloudscene_set_Tv21)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()+":"+DeviceUtil.getGsmControlStateName(context, gsmControlState, gsmDeviceType));
		    gsmControlState = (controlCmd2>>2)&0x03;
			((ImageView)this.findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState, gsmDeviceType)));
		    ((TextView)this.findViewById(R.id.gsmcloudscene_set_Tv22)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()+":"+DeviceUtil.getGsmControlStateName(context, gsmControlState, gsmDeviceType));
		    gsmControlState = (controlCmd2>>4)&0x03;
			((ImageView)this.findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState, gsmDeviceType)));
		    ((TextView)this.findViewById(R.id.gsmcloudscene_set_Tv23)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()+":"+DeviceUtil.getGsmControlStateName(context, gsmControlState, gsmDeviceType));
		    gsmControlState = (controlCmd2>>6)&0x03;
			((ImageView)this.findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState, gsmDeviceType)));
		    ((TextView)this.findViewById(R.id.gsmcloudscene_set_Tv24)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()+":"+DeviceUtil.getGsmControlStateName(context, gsmControlState, gsmDeviceType));
		}
		
		bannerOnClick = new BannerOnClick();
		banner_back_bt.setOnClickListener(bannerOnClick);
		banner_add_ib.setOnClickListener(bannerOnClick);
	    // Uses the same type list as the lookup of pushmsg_btn above; widening one list without
	    // the other would call a method on a null button.
	    if(gsmDeviceType==103||gsmDeviceType==177||gsmDeviceType==183||gsmDeviceType==187
	    	||gsmDeviceType==190||gsmDeviceType==197||gsmDeviceType==200){
		     pushmsg_btn.setOnClickListener(bannerOnClick);
		}
		// Created here but registered by onCreate after this method returns.
		humidityAddReceiver = new HumidityAddReceiver();
		crontabDao = new CrontabDao(context);
		// One Crontab instance is filled on each add attempt; its MAC address is set once here for
		// the selected device.
		crontab = new Crontab();
		crontab.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
		deviceInfos_list = new ArrayList<DeviceInfo>();
		customDefineButtonDao = new CustomDefineButtonDao(context);
		scene_list = new ArrayList<Scene>();
		// Row 0 of the target list is the device's own mode, with scene number 1 and bak 0; each
		// custom button of this MAC follows as scene number 2+i with bak set to the button's
		// number.
		Scene  scene = new Scene();
		scene.setSceneNo(1);
		scene.setSceneName(context.getResources().getString(R.string.gsmTimmingDeviceTypeMode));
		scene.setPicId(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
		scene.setBak(0);
		scene.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
		scene_list.add(scene);
		customDefineButtonList = customDefineButtonDao.selAllCustomDefineButtonsByMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
		for(int i = 0;i<customDefineButtonList.size();i++){
			Scene  scene1 = new Scene();
			scene1.setSceneNo(2+i);
			scene1.setSceneName(customDefineButtonList.get(i).getButtonName());
			scene1.setPicId(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
			scene1.setBak(customDefineButtonList.get(i).getCustomDefineButtonNo());
			scene1.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
			scene_list.add(scene1);
		}
		crontab_device_select_btn.setText(context.getResources().getString(R.string.gsmTimmingDeviceTypeMode));
		//设备选择弹出窗口
		deviceView = LayoutInflater.from(context).inflate(R.layout.crontab_device_select, null);
		cront_device_selcet_lv =  (ListView)deviceView.findViewById(R.id.timing_device_select);
		// The adapter gets the local scenes, the global cloud scenes and deviceInfos_list, and the
		// click handler below maps positions in that order.
		crontabDeviceSelectAdapter = new SelectCrontabDeviceEventAdapter(context, scene_list, Constat.curUserCloudScenesSum, deviceInfos_list);
		cront_device_selcet_lv.setAdapter(crontabDeviceSelectAdapter);
		cront_device_selcet_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			// Positions below scene_list.size() are local rows, the next
			// curUserCloudScenesSum.size() positions are cloud scenes, and the rest index
			// deviceInfos_list. With 3 custom buttons, scene_list has 4 rows, so position 5 picks
			// cloud scene 1.
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if(position<scene_list.size()){
					cloudSceneNo = 0;
					cloudsceneBit = false;
			        // A custom button row resets both control bytes to 0xFF, so all channels
			        // redraw as state 3; row 0 keeps whatever channel states were set.
			        if(position > 0){
			        	customDefineButtonIndex = scene_list.get(position).getBak();
			        	customDefineButtonBit = true;
			        	controlCmd = 0XFF;
			            controlCmd2 = 0XFF;
			        }else{
			        	customDefineButtonIndex = 0;
			        	customDefineButtonBit = false;
			        }
				    setAllChannelControlView();
					currentScene = scene_list.get(position);
					deviceName = currentScene.getSceneName();
					crontab_device_select_btn.setText(deviceName);
				}else if((position - scene_list.size())<Constat.curUserCloudScenesSum.size()){
					controlCmd = 0XFF;
				    controlCmd2 = 0XFF;
					cloudsceneBit = true;
					customDefineButtonIndex = 0;
					customDefineButtonBit = false;
				    setAllChannelControlView();
					currentScene = Constat.curUserCloudScenesSum.get((position - scene_list.size()));
					deviceName = currentScene.getSceneName();
					cloudSceneNo = currentScene.getSceneNo();
					crontab_device_select_btn.setText(deviceName);
				}else{
					cloudSceneNo = 0;
					cloudsceneBit = false;
					customDefineButtonIndex = 0;
		        	customDefineButtonBit = false;
			        currentDeviceInfo = deviceInfos_list.get((position - scene_list.size()-Constat.curUserCloudScenesSum.size()));
					deviceName = currentDeviceInfo.getDeviceName();
					crontab_device_select_btn.setText(deviceName);
				}
				// The list popup closes after any pick, including one that matches no branch
				// above.
				disPopup(devicePopup);
			}
		});
		// The list popup takes 350/640 of the screen width and 476/1088 of the usable height.
		devicePopup = new PopupWindow(deviceView, ScreenPixel.SCREEN_WIDTH*350/640, Constat.NoStatusScreenHeight*476/1088);
		System.gc();
	}

	/**
	 * Checks run in order: test mode refused, login mode 1 refused, and a showing progress popup,
	 * meaning a send is still waiting, makes a repeated tap do nothing.
	 */
	private void addCrontab() {
		if(Constat.nowIsStepIntoTestModeBit){
	 		ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
	 		return;
	 	}
		if(MinaService.CURRENTLOGINMODE==1){
            ToastUtil.showToast(context, R.string.youhasnopermission);
			return;
		}
		if (popupWindow != null && popupWindow.isShowing()) {
			Log.d(TAG, "\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u51e4\u62f7\u951f\u501f\u63ea\ufffd\ufffd\u51e4\u62f7\u951f\u754c\ufffd\u7889\u62f7\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u950b\u4fca\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u30ef\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u950b\ufffd\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u950b\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u30e5\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\ufffd");
			return;
		}
		boolean  hasReaptBit = false;
		// Only keys 0-6 are checked; key 7 records the mode, not a day.
		for(int i = 0;i<7;i++){
			if(Circle_map.get(i)==1){
				hasReaptBit = true;
				break;
			}
		}
		// Applies only when the time limit is on: it needs the single-once box or at least one
		// weekday, and the time dialog confirmed at least once.
		if(((hasReaptBit==false&&!singleOnceCB.isChecked())||!isTimeSelect)&&openLimitTimeBit){
			ToastUtil.showToast(context, R.string.single_week_none);
			return;
		}
		// For a weekly rule the flags are joined as a digit string from key 6 (Sunday) down to key
		// 0 (Monday) and passed to StringUtil.binaryToDecimal; a single run gives 0.
		int weekCircleByteDat = 0;
		if(singleOnceCB.isChecked()){
			weekCircleByteDat = 0;
		}else{
			weekCircleByteDat = StringUtil.binaryToDecimal(String.valueOf(Circle_map.get(6))
					                                      +String.valueOf(Circle_map.get(5))
					                                      +String.valueOf(Circle_map.get(4))
					                                      +String.valueOf(Circle_map.get(3))
					                                      +String.valueOf(Circle_map.get(2))
					                                      +String.valueOf(Circle_map.get(1))
					                                      +String.valueOf(Circle_map.get(0)));
		}
		// A nonzero week byte gets bit 0x80 as well, so a weekly value can never be 0 and a single
		// run stays 0.
		if(weekCircleByteDat!=0){
			weekCircleByteDat = weekCircleByteDat|(0X80);
		}
		// An empty field goes to the else branch at the end of this method; text that is not an
		// integer and values above 500 are refused with the same message. Only the upper bound is
		// checked.
		String tempData = tempvalue_setting_et.getText().toString();
		int  tempO = 0;
		if(tempData!=null&&!tempData.equals("")){
			int temperO;
			try {
				temperO = Integer.valueOf(tempData);
			} catch (NumberFormatException e) {
				ToastUtil.showToast(context, R.string.gsmDeviveVoltageCtlValueError);
				return;
			}
			
			if(temperO>500){
				Log.d(TAG, "\u5a40\u57ae\u5bb3\ufffd\ufffd\u517c\ufffd\ufffd\ufffd\ufffd\ufffd");
				ToastUtil.showToast(context, R.string.gsmDeviveVoltageCtlValueError);
				return;
			}
			// Fetches the voltage rule numbers already used for this MAC under the key
			// (currentSelSensorDeviceIndex << 8) & 0xFF00 and lets Tools pick a free one; any
			// result above 36 means the limit is reached.
			int crontabNo = Tools.getAvailableVoltageIndex_Red(crontabDao.selAllVoltageCrontabNos(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(),((Constat.currentSelSensorDeviceIndex<<8)&0XFF00)));
			if(crontabNo>36){
				ToastUtil.showToast(context, R.string.gsmDeviveVoltageCtlSetReachMaxValue);
				return;
			}
			// The sensor index goes into the high byte and the free number into the low byte;
			// sensor index 2 with free number 5 gives (2 << 8) | 5 = 0x0205 = 517.
			crontabNo = (((Constat.currentSelSensorDeviceIndex<<8)&0XFF00))|crontabNo;
			tempO = temperO;
		crontab.setReserved(gsmDeviceType);
		// Command precedence: the cloud scene number, else the custom button number, else the
		// packed channel states in controlCmd. controlCmd2 is always sent as data.
		if(cloudsceneBit){
			crontab.setCmd(cloudSceneNo);
			customDefineButtonIndex = 0;
			customDefineButtonBit = false;
		}else{
			if(customDefineButtonBit == true){
				crontab.setCmd(customDefineButtonIndex);
			}else{
				crontab.setCmd(controlCmd);
			}
		}
		crontab.setData(controlCmd2);
			boolean  addSceneNameBit = false;
			// The cloud scene name is looked up by number in the global list; if none matches,
			// "unknown" is used. Cloud scene rules use device type 160 and all others 14.
			if(cloudsceneBit){
				for(int m=0;m<Constat.curUserCloudScenesSum.size();m++){
					if(Constat.curUserCloudScenesSum.get(m).getSceneNo()==cloudSceneNo){
						addSceneNameBit = true;
						crontab.setName(Constat.curUserCloudScenesSum.get(m).getSceneName());
						break;
					}
				}
				if(addSceneNameBit == false){
					crontab.setName("unknown");
				}
				crontab.setDeviceType(160);
			}else{
				crontab.setName("gsm");
				crontab.setDeviceType(14);
			}
			crontab.setCrontabNo(crontabNo);
			// The date fields are unused and zeroed; the hour field carries the threshold, 0 to
			// 500, and the minute field carries the flag bits built below.
			crontab.setYear(0);
			crontab.setMonth(0);
			crontab.setDay(0);
			crontab.setHour(tempO);
			int temperT;
			// Flags: 0x80 means higher-than, 0x20 custom button, 0x10 push. Higher-than with a
			// custom button and push on gives 0x80|0x20|0x10 = 0xB0; lower-than with neither gives
			// 0.
			if(tempLowerSetBit==true){ //votage lower then
				temperT = 0;
			}else{
				temperT = 0X80;
			}
			// The 0xDF and 0xEF masks clear the custom-button and push bits when those options are
			// off.
			if(customDefineButtonBit==true){
				temperT = temperT|(0X20);
			}else{
				temperT = temperT&(0XDF);
			}
			if(pushmsgopensettingBit==true){
				temperT = temperT|0X10;  //推送
			}else{
				temperT = temperT&(0XEF);
			}
			crontab.setMinute(temperT);
			crontab.setSecond(0);
			crontab.setWeek(0);
			// Delay parameter 0 packs start year minus 2000, month, day and the week byte, one
			// byte each from high to low; month 3, day 15 and a single run give low bytes 0x03,
			// 0x0F, 0x00.
			int param0 = ((year-2000)&0XFF)<<24|((month)&0XFF)<<16|((day)&0XFF)<<8|(weekCircleByteDat&0XFF);
			// Delay parameter 1 packs the stop date the same way with a zero low byte; since the
			// stop date is copied from the start, its upper three bytes equal parameter 0's.
			int param1 = ((this.year2-2000)&0XFF)<<24|((this.month2)&0XFF)<<16|((this.day2)&0XFF)<<8|(0&0XFF);
			// Delay parameter 2 packs stop hour, stop minute, start hour and start minute. A
			// minute is at most 59, so masking it to 7 bits keeps it whole and leaves bit 0x80 for
			// the limit flag. Stop 18:30 and start 08:05 give 0x121E0805, or 0x121E0885 with the
			// limit on.
			int param2 = (((hour2)&0XFF)<<24)|(((miniute2)&0XFF)<<16)|(((hour)&0XFF)<<8)|(miniute&0X7F);
			if(openLimitTimeBit){
				param2 = param2 | 0X80;
			}
			crontab.setDelayParam0(param0);
			crontab.setDelayParam1(param1);
			crontab.setDelayParam2(param2);
			crontab.setDelayParam3(0);
			crontab.setDelayParam4(0);
			crontab.setDelayParam5(0);
			crontab.setDelayParam6(0);
			crontab.setDelayParam7(0);
			crontab.setDelayParam8(0);
			crontab.setDelayParam9(0);
			crontab.setDelayParam10(0);
			crontab.setDelayParam11(0);
			crontab.setDelayParam12(0);
			crontab.setDelayParam13(0);
			crontab.setDelayParam14(0);
			crontab.setDelayParam15(0);
			// The progress popup must be showing before sending; addCrontab checks it to block
			// repeat taps until the receiver or the timeout dismisses it.
			this.popupWindow = PopupWindowUtil.showProgressPopup(context, popupWindow);
			Log.d(TAG, "\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u544a\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u544a\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u85c9\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u501f\ufffd\u8bb9\u62f7\u951f\ufffd"+crontab.toString());
			// Encoding and sending run on a worker thread; the handler delivers the timeout back
			// on the main thread.
			new Thread() {
				@Override
				public void run() {
					try {
						TableManage tableManager = new TableManage();	
						try {
							// The request is built from the device MAC, 0, the filled Crontab, the
							// table name "crontab" and the device type.
							cmd = tableManager.getTableManagementReq(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(), 0, crontab, "crontab",Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						// The timeout is armed before sending, so a reply that arrives quickly
						// always finds message 17 queued and can cancel it.
						handler.removeMessages(17);
				        handler.sendEmptyMessageDelayed(17, 7000L);
						// A nonzero return from MinaService.send triggers one resend; the second
						// result is not checked.
						if(MinaService.send(cmd)!=0){
							MinaService.send(cmd);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}.start();
		}else{
			// Reached only when the threshold field is empty.
			Log.d(TAG, "\u5a40\u57ae\u5bb3\ufffd\ufffd\u95f4\ufffd\ufffd\ufffd\ufffd\u6212\u8d1f\u7ecc\ufffd");
			ToastUtil.showToast(context, R.string.gsmDeviveVoltageControlBeNull);
		}
	}
	
	/**
	 * Does nothing for a null or hidden popup, so it can be called whatever state the popup is in.
	 */
	private void disPopup(PopupWindow popupWindow){
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}		
	}
	
	/**
	 * Touch, focus and a background drawable are set on each call; a background is what lets an
	 * Android PopupWindow close on an outside touch. The popup is shown centered in the window
	 * that holds popEntry.
	 */
	private void showPopup(PopupWindow popupWindow,View popEntry) {
		popupWindow.setOutsideTouchable(true);
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.timing_device_selected_bg));
		if (popupWindow != null && !popupWindow.isShowing()) {
			if(popEntry!=null){
				popupWindow.showAtLocation(popEntry, Gravity.CENTER, 0, 0);
			}
		}
	}
	
	/**
	 * The icon, arrow and label all open the target list; the time dialog and the limit toggle
	 * react only for types 177, 183, 187, 190, 197 and 200, whose views onCreate and initObject
	 * set up.
	 */
	public void crontabOnClick(View V){
		switch (V.getId()) {
		case R.id.icon_device:
		case R.id.arrow_device:
		case R.id.crontab_device_select_btn:
			showPopup(devicePopup, deviceView);
			break;
		case R.id.troggletime_icon:
		case R.id.troggleperiod_llt:
			if((gsmDeviceType==177||gsmDeviceType==183||gsmDeviceType==187||gsmDeviceType==190||gsmDeviceType==197||gsmDeviceType==200)&&(this.timePopupDialog != null && !this.timePopupDialog.isShowing())){
				this.timePopupDialog.show();
			}
			break;
		case R.id.openorcloselimittime_Iv:
			if((gsmDeviceType==177||gsmDeviceType==183||gsmDeviceType==187||gsmDeviceType==190||gsmDeviceType==197||gsmDeviceType==200)){
				// The flag and its image change together, so the picture always shows whether
				// addCrontab will set the 0x80 limit bit.
				if(openLimitTimeBit == true){
					openLimitTimeBit = false;
					openorclosestate_Img.setImageDrawable(context.getResources().getDrawable(R.drawable.center_pushoff_btn));
				}else{
					openLimitTimeBit = true;
					openorclosestate_Img.setImageDrawable(context.getResources().getDrawable(R.drawable.center_pushon_btn));
				}
			}
			break;
		}
	}
	/**
	 * Both close and save commit the wheel values; there is no way to leave the dialog here while
	 * discarding changes.
	 */
	public void closeTimingPopup(View V){
		switch (V.getId()) {
		case R.id.close:
		case R.id.saveTextView:
			year = yearWheelView.getCurrentItem()+2013;
			month = monthWheelView.getCurrentItem()+1;
			// The day is clamped to the day count DateUtil.getDay returns for the chosen month,
			// the same count the month listener uses to rebuild the day wheel, so a day 31 left on
			// the wheel after switching to a 30-day month becomes 30.
			day = Math.min(dayWheelView.getCurrentItem()+1, DateUtil.getDay(year, month));
			hour = hourWheel.getCurrentItem();
			miniute = miniuteWheel.getCurrentItem();
			// The stop date is always the start date; only the stop hour and minute come from
			// their own wheels.
			year2 = year;
			month2 = month;
			day2 = day;
			hour2 = hourWheel2.getCurrentItem();
			miniute2 = miniuteWheel2.getCurrentItem();
			if(timePopupDialog!=null&&timePopupDialog.isShowing()){
				timePopupDialog.dismiss();
			}
			// Key 7 = 0 shows the single run with full dates; otherwise the labels show the
			// weekday text and only the times.
			if(Circle_map.get(7)==0){
				troggle_circletime_tv.setText(context.getResources().getString(R.string.single_once));
				troggle_starttime_tv.setText(context.getResources().getString(R.string.sensortroggletimestart)+":"+String.format("%4d-%02d-%02d %02d:%02d",year,month,day,hour,miniute));
				troggle_stoptime_tv.setText(context.getResources().getString(R.string.sensortroggletimestop)+":"+String.format("%4d-%02d-%02d %02d:%02d",year2,month2,day2,hour2,miniute2));
			}else{
				int weekByteDat = StringUtil.binaryToDecimal(String.valueOf(Circle_map.get(6))
                        +String.valueOf(Circle_map.get(5))
                        +String.valueOf(Circle_map.get(4))
                        +String.valueOf(Circle_map.get(3))
                        +String.valueOf(Circle_map.get(2))
                        +String.valueOf(Circle_map.get(1))
                        +String.valueOf(Circle_map.get(0)));
				troggle_circletime_tv.setText(WeekUtil.getWeek((byte)weekByteDat, context));
				troggle_starttime_tv.setText(context.getResources().getString(R.string.sensortroggletimestart)+":"+String.format("%02d:%02d",hour,miniute));
				troggle_stoptime_tv.setText(context.getResources().getString(R.string.sensortroggletimestop)+":"+String.format("%02d:%02d",hour2,miniute2));
			}
			// Set even if nothing changed on the wheels, which satisfies the time check in
			// addCrontab.
			isTimeSelect = true;
			break;
		default:
			break;
		}
		
	}
	/**
	 * Each weekday box writes its own key (Monday 0 through Saturday 5, Sunday 6) to match its
	 * checked state before resetView updates the mode boxes and visibility.
	 */
	public void checkOnClick(View V){
		switch (V.getId()) {
		case R.id.sunday:
			if(sundayCB.isChecked()){
				Circle_map.put(6, Integer.valueOf(1));
			}
			else{
				Circle_map.put(6, Integer.valueOf(0));
			}
			resetView(V.getId());
			break;
		case R.id.monday:
			if(mondayCB.isChecked()){
				Circle_map.put(0, Integer.valueOf(1));
			}else{
				Circle_map.put(0, Integer.valueOf(0));
			}
			resetView(V.getId());
			break;
		case R.id.tuesday:
			if(tuesdayCB.isChecked()){
				Circle_map.put(1, Integer.valueOf(1));
			}else{
				Circle_map.put(1, Integer.valueOf(0));
			}
			resetView(V.getId());
			break;
		case R.id.wednesday:
			if(wednesdayCB.isChecked()){
				Circle_map.put(2, Integer.valueOf(1));
			}else{
				Circle_map.put(2, Integer.valueOf(0));
			}
			resetView(V.getId());
			break;
		case R.id.thursday:
			if(thursdayCB.isChecked()){
				Circle_map.put(3, Integer.valueOf(1));
			}else{
				Circle_map.put(3, Integer.valueOf(0));
			}
			resetView(V.getId());
			break;
		case R.id.friday:
			if(fridayCB.isChecked()){
				Circle_map.put(4, Integer.valueOf(1));
			}else{
				Circle_map.put(4, Integer.valueOf(0));
			}
			resetView(V.getId());
			break;
		case R.id.saturday:
			if(saturdayCB.isChecked()){
				Circle_map.put(5, Integer.valueOf(1));
			}else{
				Circle_map.put(5, Integer.valueOf(0));
			}
			resetView(V.getId());
			break;
		case R.id.singleOnce:
			resetView(V.getId());
			break;
		case R.id.everydayTimming:
			resetView(V.getId());
			break;
		default:
			break;
		}
	}
	
	/**
	 * Returns true only when all seven weekday keys are 1; key 7 is not considered.
	 */
	private boolean checkIfIsEveryday(){
		boolean  isEveryday = true;
		for(int i=0; i<7; i++){
			if(Circle_map.get(i)==0){
				isEveryday = false;
				break;
			}
		}
		return isEveryday;
	}
	
	/**
	 * singleOnce clears every weekday and shows the start date rows; everyday either sets all
	 * seven days and hides the dates or clears them and returns to a single run; any weekday box
	 * switches to weekly mode, hides the dates and syncs the everyday box.
	 */
	private void resetView(int  cbSignifier){
			if(cbSignifier==R.id.singleOnce){
				this.mondayCB.setChecked(false);
				this.tuesdayCB.setChecked(false);
				this.wednesdayCB.setChecked(false);
				this.thursdayCB.setChecked(false);
				this.fridayCB.setChecked(false);
				this.saturdayCB.setChecked(false);
				this.sundayCB.setChecked(false);
				this.everydayTimmingCB.setChecked(false);
				for(int i=0;i<7;i++){
					Circle_map.put(i, Integer.valueOf(0));
				}
				// Unchecking the single-once box leaves key 7 = 1 with no weekday set; addCrontab
				// then refuses a time-limited rule until a day is picked.
				if(singleOnceCB.isChecked()){
					Circle_map.put(7, Integer.valueOf(0));
				}else{
					Circle_map.put(7, Integer.valueOf(1));
				}
				this.yearView.setVisibility(View.VISIBLE);
				this.yearWheelView.setVisibility(View.VISIBLE);
				this.monthView.setVisibility(View.VISIBLE);
				this.monthWheelView.setVisibility(View.VISIBLE);
				this.dayView.setVisibility(View.VISIBLE);
				this.dayWheelView.setVisibility(View.VISIBLE);
				
				this.yearView3.setVisibility(View.VISIBLE);
				this.yearTextView.setVisibility(View.VISIBLE);
				this.monthView3.setVisibility(View.VISIBLE);
				this.monthTextView.setVisibility(View.VISIBLE);
				this.dayView3.setVisibility(View.VISIBLE);
				this.dayTextView.setVisibility(View.VISIBLE);
				
			}else if(cbSignifier==R.id.everydayTimming){
				if(everydayTimmingCB.isChecked()){
					this.mondayCB.setChecked(true);
					this.tuesdayCB.setChecked(true);
					this.wednesdayCB.setChecked(true);
					this.thursdayCB.setChecked(true);
					this.fridayCB.setChecked(true);
					this.saturdayCB.setChecked(true);
					this.sundayCB.setChecked(true);
					// Writes all seven keys directly, since setChecked on the boxes does not go
					// through checkOnClick.
					for(int i=0;i<7;i++){
						Circle_map.put(i, 1);
					}
					this.singleOnceCB.setChecked(false);
					Circle_map.put(7, Integer.valueOf(1));
					
					this.yearView.setVisibility(View.GONE);
					this.yearWheelView.setVisibility(View.GONE);
					this.monthView.setVisibility(View.GONE);
					this.monthWheelView.setVisibility(View.GONE);
					this.dayView.setVisibility(View.GONE);
					this.dayWheelView.setVisibility(View.GONE);
					
					this.yearView3.setVisibility(View.GONE);
					this.yearTextView.setVisibility(View.GONE);
					this.monthView3.setVisibility(View.GONE);
					this.monthTextView.setVisibility(View.GONE);
					this.dayView3.setVisibility(View.GONE);
					this.dayTextView.setVisibility(View.GONE);
					
					this.yearView2.setVisibility(View.GONE);
					this.yearWheelView2.setVisibility(View.GONE);
					this.monthView2.setVisibility(View.GONE);
					this.monthWheelView2.setVisibility(View.GONE);
					this.dayView2.setVisibility(View.GONE);
					this.dayWheelView2.setVisibility(View.GONE);
					
					this.yearView32.setVisibility(View.GONE);
					this.yearTextView2.setVisibility(View.GONE);
					this.monthView32.setVisibility(View.GONE);
					this.monthTextView2.setVisibility(View.GONE);
					this.dayView32.setVisibility(View.GONE);
					this.dayTextView2.setVisibility(View.GONE);
					
				}else{
					this.mondayCB.setChecked(false);
					this.tuesdayCB.setChecked(false);
					this.wednesdayCB.setChecked(false);
					this.thursdayCB.setChecked(false);
					this.fridayCB.setChecked(false);
					this.saturdayCB.setChecked(false);
					this.sundayCB.setChecked(false);
					for(int i=0;i<7;i++){
						Circle_map.put(i, 0);
					}
					this.singleOnceCB.setChecked(true);
					Circle_map.put(7, Integer.valueOf(0));
					
					this.yearView.setVisibility(View.VISIBLE);
					this.yearWheelView.setVisibility(View.VISIBLE);
					this.monthView.setVisibility(View.VISIBLE);
					this.monthWheelView.setVisibility(View.VISIBLE);
					this.dayView.setVisibility(View.VISIBLE);
					this.dayWheelView.setVisibility(View.VISIBLE);
					
					this.yearView3.setVisibility(View.VISIBLE);
					this.yearTextView.setVisibility(View.VISIBLE);
					this.monthView3.setVisibility(View.VISIBLE);
					this.monthTextView.setVisibility(View.VISIBLE);
					this.dayView3.setVisibility(View.VISIBLE);
					this.dayTextView.setVisibility(View.VISIBLE);
				}
				
			}else{
				// Any weekday click sets key 7 = 1 even when it unchecks the last day, so the mode
				// stays weekly with an empty day set.
				this.singleOnceCB.setChecked(false);
				Circle_map.put(7, Integer.valueOf(1));
				// Checks the everyday box only when all seven days are set; unchecking one day
				// clears it.
				if(checkIfIsEveryday()){
					this.everydayTimmingCB.setChecked(true);
				}else{
					this.everydayTimmingCB.setChecked(false);
				}
				this.yearView.setVisibility(View.GONE);
				this.yearWheelView.setVisibility(View.GONE);
				this.monthView.setVisibility(View.GONE);
				this.monthWheelView.setVisibility(View.GONE);
				this.dayView.setVisibility(View.GONE);
				this.dayWheelView.setVisibility(View.GONE);
				
				this.yearView3.setVisibility(View.GONE);
				this.yearTextView.setVisibility(View.GONE);
				this.monthView3.setVisibility(View.GONE);
				this.monthTextView.setVisibility(View.GONE);
				this.dayView3.setVisibility(View.GONE);
				this.dayTextView.setVisibility(View.GONE);
				
				this.yearView2.setVisibility(View.GONE);
				this.yearWheelView2.setVisibility(View.GONE);
				this.monthView2.setVisibility(View.GONE);
				this.monthWheelView2.setVisibility(View.GONE);
				this.dayView2.setVisibility(View.GONE);
				this.dayWheelView2.setVisibility(View.GONE);
				
				this.yearView32.setVisibility(View.GONE);
				this.yearTextView2.setVisibility(View.GONE);
				this.monthView32.setVisibility(View.GONE);
				this.monthTextView2.setVisibility(View.GONE);
				this.dayView32.setVisibility(View.GONE);
				this.dayTextView2.setVisibility(View.GONE);
			}
	}
	

	
    /**
     * These two buttons act as a pair: each sets tempLowerSetBit and swaps both backgrounds so
     * only the chosen direction appears checked.
     */
    public void tempHigherSettingFun(View v){
    	tempLowerSetBit = false;
    	tempLowerSetBtn.setBackgroundResource(R.drawable.uncheckvoltagelowerthen);
    	tempHigherSetBtn.setBackgroundResource(R.drawable.checkvoltagehigherthen);
    }
    
    public void tempLowerSettingFun(View v){
    	tempLowerSetBit = true;
    	tempHigherSetBtn.setBackgroundResource(R.drawable.uncheckvoltagehigherthen);
    	tempLowerSetBtn.setBackgroundResource(R.drawable.checkvoltagelowerthen);
    }

    /**
     * Each button writes one 2-bit field and redraws that channel: Close writes 0, Open 1, Dotmove
     * 2 and Ignore 3. Masks 0xFC, 0xF3, 0xCF and 0x3F clear bits 0-1, 2-3, 4-5 and 6-7, keeping
     * the value within 8 bits.
     */
    public void gsmCloudSetOnClickDeal(View V){
	    int gsmControlState = 0;
		switch (V.getId()) {
		// Dotmove stores 2. For channel 2 below, 0xFF becomes (0xFF & 0xF3) | 0x08 = 0xFB.
		case R.id.gsmcloudscene_set_Dotmove1:
			controlCmd = (controlCmd&(0XFC))|0X02;
			gsmControlState = controlCmd&0X03;
			((ImageView)this.findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState, gsmDeviceType)));
		    ((TextView)this.findViewById(R.id.gsmcloudscene_set_Tv1)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()+":"+DeviceUtil.getGsmControlStateName(context, gsmControlState, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Dotmove2:
			controlCmd = (controlCmd&(0XF3))|(0X02<<2);
		    gsmControlState =  (controlCmd>>2)&0X03;
			((ImageView)this.findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState, gsmDeviceType)));
		    ((TextView)this.findViewById(R.id.gsmcloudscene_set_Tv2)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()+":"+DeviceUtil.getGsmControlStateName(context, gsmControlState, gsmDeviceType));
		    break;
		case R.id.gsmcloudscene_set_Dotmove3:
			controlCmd = (controlCmd&0xCF)|(0X02<<4);
		    gsmControlState =  (controlCmd>>4)&0X03;
			((ImageView)this.findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState, gsmDeviceType)));
		    ((TextView)this.findViewById(R.id.gsmcloudscene_set_Tv3)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()+":"+DeviceUtil.getGsmControlStateName(context, gsmControlState, gsmDeviceType));
		    break;
		case R.id.gsmcloudscene_set_Dotmove4:
			controlCmd = (controlCmd&0x3F)|(0X02<<6);
		    gsmControlState =  (controlCmd>>6)&0X03;
			((ImageView)this.findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState, gsmDeviceType)));
		    ((TextView)this.findViewById(R.id.gsmcloudscene_set_Tv4)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()+":"+DeviceUtil.getGsmControlStateName(context, gsmControlState, gsmDeviceType));
		    break;
			
		// The 21-24 cases edit controlCmd2 with the same masks and shifts as channels 1-4.
		case R.id.gsmcloudscene_set_Dotmove21:
			controlCmd2 = (controlCmd2&(0XFC))|0X02;
			gsmControlState = controlCmd2&0X03;
			((ImageView)this.findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState, gsmDeviceType)));
		    ((TextView)this.findViewById(R.id.gsmcloudscene_set_Tv21)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()+":"+DeviceUtil.getGsmControlStateName(context, gsmControlState, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Dotmove22:
			controlCmd2 = (controlCmd2&(0XF3))|(0X02<<2);
		    gsmControlState =  (controlCmd2>>2)&0X03;
			((ImageView)this.findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState, gsmDeviceType)));
		    ((TextView)this.findViewById(R.id.gsmcloudscene_set_Tv22)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()+":"+DeviceUtil.getGsmControlStateName(context, gsmControlState, gsmDeviceType));
		    break;
		case R.id.gsmcloudscene_set_Dotmove23:
			controlCmd2 = (controlCmd2&0xCF)|(0X02<<4);
		    gsmControlState =  (controlCmd2>>4)&0X03;
			((ImageView)this.findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState, gsmDeviceType)));
		    ((TextView)this.findViewById(R.id.gsmcloudscene_set_Tv23)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()+":"+DeviceUtil.getGsmControlStateName(context, gsmControlState, gsmDeviceType));
		    break;
		case R.id.gsmcloudscene_set_Dotmove24:
			controlCmd2 = (controlCmd2&0x3F)|(0X02<<6);
		    gsmControlState =  (controlCmd2>>6)&0X03;
			((ImageView)this.findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState, gsmDeviceType)));
		    ((TextView)this.findViewById(R.id.gsmcloudscene_set_Tv24)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()+":"+DeviceUtil.getGsmControlStateName(context, gsmControlState, gsmDeviceType));
		    break;	
			
			
		// Open stores 1; for channel 2 below, 0xFF becomes (0xFF & 0xF3) | 0x04 = 0xF7.
		case R.id.gsmcloudscene_set_Open1:
			controlCmd = (controlCmd&(0XFC))|0X01;
			gsmControlState = controlCmd&0X03;
			((ImageView)this.findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState, gsmDeviceType)));
		    ((TextView)this.findViewById(R.id.gsmcloudscene_set_Tv1)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()+":"+DeviceUtil.getGsmControlStateName(context, gsmControlState, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Open2:
			controlCmd = (controlCmd&(0XF3))|(0X01<<2);
		    gsmControlState =  (controlCmd>>2)&0X03;
			((ImageView)this.findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState, gsmDeviceType)));
		    ((TextView)this.findViewById(R.id.gsmcloudscene_set_Tv2)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()+":"+DeviceUtil.getGsmControlStateName(context, gsmControlState, gsmDeviceType));
		    break;
		case R.id.gsmcloudscene_set_Open3:
			controlCmd = (controlCmd&0XCF )|(0X01<<4);
		    gsmControlState =  (controlCmd>>4)&0X03;
			((ImageView)this.findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState, gsmDeviceType)));
		    ((TextView)this.findViewById(R.id.gsmcloudscene_set_Tv3)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()+":"+DeviceUtil.getGsmControlStateName(context, gsmControlState, gsmDeviceType));
		    break;
		case R.id.gsmcloudscene_set_Open4:
			controlCmd = (controlCmd&0X3F)|(0X01<<6);
		    gsmControlState =  (controlCmd>>6)&0X03;
			((ImageView)this.findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState, gsmDeviceType)));
		    ((TextView)this.findViewById(R.id.gsmcloudscene_set_Tv4)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()+":"+DeviceUtil.getGsmControlStateName(context, gsmControlState, gsmDeviceType));
		    break;
		    
		    
		case R.id.gsmcloudscene_set_Open21:
			controlCmd2 = (controlCmd2&(0XFC))|0X01;
			gsmControlState = controlCmd2&0X03;
			((ImageView)this.findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState, gsmDeviceType)));
		    ((TextView)this.findViewById(R.id.gsmcloudscene_set_Tv21)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()+":"+DeviceUtil.getGsmControlStateName(context, gsmControlState, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Open22:
			controlCmd2 = (controlCmd2&(0XF3))|(0X01<<2);
		    gsmControlState =  (controlCmd2>>2)&0X03;
			((ImageView)this.findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState, gsmDeviceType)));
		    ((TextView)this.findViewById(R.id.gsmcloudscene_set_Tv22)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()+":"+DeviceUtil.getGsmControlStateName(context, gsmControlState, gsmDeviceType));
		    break;
		case R.id.gsmcloudscene_set_Open23:
			controlCmd2 = (controlCmd2&0XCF )|(0X01<<4);
		    gsmControlState =  (controlCmd2>>4)&0X03;
			((ImageView)this.findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState, gsmDeviceType)));
		    ((TextView)this.findViewById(R.id.gsmcloudscene_set_Tv23)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()+":"+DeviceUtil.getGsmControlStateName(context, gsmControlState, gsmDeviceType));
		    break;
		case R.id.gsmcloudscene_set_Open24:
			controlCmd2 = (controlCmd2&0X3F)|(0X01<<6);
		    gsmControlState =  (controlCmd2>>6)&0X03;
			((ImageView)this.findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState, gsmDeviceType)));
		    ((TextView)this.findViewById(R.id.gsmcloudscene_set_Tv24)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()+":"+DeviceUtil.getGsmControlStateName(context, gsmControlState, gsmDeviceType));
		    break;	
			
			
		// Ignore stores 3, the same value every field has after a reset to 0xFF.
		case R.id.gsmcloudscene_set_Ignore1:
			controlCmd = (controlCmd&(0XFC))|0X03;
			gsmControlState = controlCmd&0X03;
			((ImageView)this.findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState, gsmDeviceType)));
		    ((TextView)this.findViewById(R.id.gsmcloudscene_set_Tv1)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()+":"+DeviceUtil.getGsmControlStateName(context, gsmControlState, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Ignore2:
			controlCmd = (controlCmd&(0XF3))|(0X03<<2);
		    gsmControlState =  (controlCmd>>2)&0X03;
			((ImageView)this.findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState, gsmDeviceType)));
		    ((TextView)this.findViewById(R.id.gsmcloudscene_set_Tv2)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()+":"+DeviceUtil.getGsmControlStateName(context, gsmControlState, gsmDeviceType));
	        break;
		case R.id.gsmcloudscene_set_Ignore3:
			controlCmd = (controlCmd&0XCF )|(0X03<<4);
		    gsmControlState =  (controlCmd>>4)&0X03;
			((ImageView)this.findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState, gsmDeviceType)));
		    ((TextView)this.findViewById(R.id.gsmcloudscene_set_Tv3)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()+":"+DeviceUtil.getGsmControlStateName(context, gsmControlState, gsmDeviceType));
		    break;
		case R.id.gsmcloudscene_set_Ignore4:
			controlCmd = (controlCmd&0X3F)|(0X03<<6);
		    gsmControlState =  (controlCmd>>6)&0X03;
			((ImageView)this.findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState, gsmDeviceType)));
		    ((TextView)this.findViewById(R.id.gsmcloudscene_set_Tv4)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()+":"+DeviceUtil.getGsmControlStateName(context, gsmControlState, gsmDeviceType));
		    break;
		    
		    
		case R.id.gsmcloudscene_set_Ignore21:
			controlCmd2 = (controlCmd2&(0XFC))|0X03;
			gsmControlState = controlCmd2&0X03;
			((ImageView)this.findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState, gsmDeviceType)));
		    ((TextView)this.findViewById(R.id.gsmcloudscene_set_Tv21)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()+":"+DeviceUtil.getGsmControlStateName(context, gsmControlState, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Ignore22:
			controlCmd2 = (controlCmd2&(0XF3))|(0X03<<2);
		    gsmControlState =  (controlCmd2>>2)&0X03;
			((ImageView)this.findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState, gsmDeviceType)));
		    ((TextView)this.findViewById(R.id.gsmcloudscene_set_Tv22)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()+":"+DeviceUtil.getGsmControlStateName(context, gsmControlState, gsmDeviceType));
	        break;
		case R.id.gsmcloudscene_set_Ignore23:
			controlCmd2 = (controlCmd2&0XCF )|(0X03<<4);
		    gsmControlState =  (controlCmd2>>4)&0X03;
			((ImageView)this.findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState, gsmDeviceType)));
		    ((TextView)this.findViewById(R.id.gsmcloudscene_set_Tv23)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()+":"+DeviceUtil.getGsmControlStateName(context, gsmControlState, gsmDeviceType));
		    break;
		case R.id.gsmcloudscene_set_Ignore24:
			controlCmd2 = (controlCmd2&0X3F)|(0X03<<6);
		    gsmControlState =  (controlCmd2>>6)&0X03;
			((ImageView)this.findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState, gsmDeviceType)));
		    ((TextView)this.findViewById(R.id.gsmcloudscene_set_Tv24)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()+":"+DeviceUtil.getGsmControlStateName(context, gsmControlState, gsmDeviceType));
		    break;	
		    
		// Close stores 0; ORing 0x00 after the mask just clears the field, so 0xFF becomes 0xFC
		// here.
		case R.id.gsmcloudscene_set_Close1:
			controlCmd = (controlCmd&(0XFC))|0X00;
			gsmControlState = controlCmd&0X03;
			((ImageView)this.findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState, gsmDeviceType)));
		    ((TextView)this.findViewById(R.id.gsmcloudscene_set_Tv1)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()+":"+DeviceUtil.getGsmControlStateName(context, gsmControlState, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Close2:
			controlCmd = (controlCmd&(0XF3))|(0X00<<2);
		    gsmControlState =  (controlCmd>>2)&0X03;
			((ImageView)this.findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState, gsmDeviceType)));
		    ((TextView)this.findViewById(R.id.gsmcloudscene_set_Tv2)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()+":"+DeviceUtil.getGsmControlStateName(context, gsmControlState, gsmDeviceType));
	        break;
		case R.id.gsmcloudscene_set_Close3:
			controlCmd = (controlCmd&0XCF )|(0X00<<4);
		    gsmControlState =  (controlCmd>>4)&0X03;
			((ImageView)this.findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState, gsmDeviceType)));
		    ((TextView)this.findViewById(R.id.gsmcloudscene_set_Tv3)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()+":"+DeviceUtil.getGsmControlStateName(context, gsmControlState, gsmDeviceType));
		    break;
		case R.id.gsmcloudscene_set_Close4:
			controlCmd = (controlCmd&0X3F)|(0X00<<6);
		    gsmControlState =  (controlCmd>>6)&0X03;
			((ImageView)this.findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState, gsmDeviceType)));
		    ((TextView)this.findViewById(R.id.gsmcloudscene_set_Tv4)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()+":"+DeviceUtil.getGsmControlStateName(context, gsmControlState, gsmDeviceType));
		    
		    break;
		    
		    
		case R.id.gsmcloudscene_set_Close21:
			controlCmd2 = (controlCmd2&(0XFC))|0X00;
			gsmControlState = controlCmd2&0X03;
			((ImageView)this.findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState, gsmDeviceType)));
		    ((TextView)this.findViewById(R.id.gsmcloudscene_set_Tv21)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()+":"+DeviceUtil.getGsmControlStateName(context, gsmControlState, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Close22:
			controlCmd2 = (controlCmd2&(0XF3))|(0X00<<2);
		    gsmControlState =  (controlCmd2>>2)&0X03;
			((ImageView)this.findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState, gsmDeviceType)));
		    ((TextView)this.findViewById(R.id.gsmcloudscene_set_Tv22)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()+":"+DeviceUtil.getGsmControlStateName(context, gsmControlState, gsmDeviceType));
	        break;
		case R.id.gsmcloudscene_set_Close23:
			controlCmd2 = (controlCmd2&0XCF )|(0X00<<4);
		    gsmControlState =  (controlCmd2>>4)&0X03;
			((ImageView)this.findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState, gsmDeviceType)));
		    ((TextView)this.findViewById(R.id.gsmcloudscene_set_Tv23)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()+":"+DeviceUtil.getGsmControlStateName(context, gsmControlState, gsmDeviceType));
		    break;
		case R.id.gsmcloudscene_set_Close24:
			controlCmd2 = (controlCmd2&0X3F)|(0X00<<6);
		    gsmControlState =  (controlCmd2>>6)&0X03;
			((ImageView)this.findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmControlState, gsmDeviceType)));
		    ((TextView)this.findViewById(R.id.gsmcloudscene_set_Tv24)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()+":"+DeviceUtil.getGsmControlStateName(context, gsmControlState, gsmDeviceType));
		    
		    break;
		default:
			break;
		}
	}
		
	
	
	/**
	 * 按钮点击监听
	 */
	private class BannerOnClick implements View.OnClickListener {

		/**
		 * Back leaves without saving, add runs addCrontab, and the push button flips
		 * pushmsgopensettingBit together with its image only for the types whose layout lookup set
		 * pushmsg_btn.
		 */
		@Override
		public void onClick(View v) {   
			switch (v.getId()) {
			case R.id.banner_back_bt:
				finish();
				break;
			case R.id.banner_add_ib:
				addCrontab();
				break;
			case R.id.pushmsgsetting_btn:
			    if(gsmDeviceType==103||gsmDeviceType==177||gsmDeviceType==183||gsmDeviceType==187
			    	||gsmDeviceType==190||gsmDeviceType==197||gsmDeviceType==200){
				    if(pushmsgopensettingBit==true){
				    	pushmsg_btn.setImageDrawable(context.getResources().getDrawable(R.drawable.pushmsgclosestate));
				    	pushmsgopensettingBit = false;
				    }else{
				    	pushmsg_btn.setImageDrawable(context.getResources().getDrawable(R.drawable.pushmsgopenstate));
				    	pushmsgopensettingBit = true;
				    }
			    }
			    break;
			default:
				break;
			}
		}
	}	
	/**
	 * Keeps the date and time fields current while the wheels move; closeTimingPopup reads the
	 * wheels again, so the values committed on close come from there.
	 */
	private  class WheelScrollListner implements OnWheelScrollListener  {

		@Override
		public void onScrollingStarted(WheelView wheel) {
		}
		
		@Override
		public void onScrollingFinished(WheelView wheel) {
			int n_day;
			switch (wheel.getId()) {
			case R.id.miniute:
				miniute = wheel.getCurrentItem();
				break;
			case R.id.miniute2:
				miniute2 = wheel.getCurrentItem();
				break;
			case R.id.hour:
				hour = wheel.getCurrentItem();
				break;
			case R.id.hour2:
				hour2 = wheel.getCurrentItem();
				break;
			case R.id.day:
				day = wheel.getCurrentItem()+1;
				break;
			case R.id.day2:
				day2 = wheel.getCurrentItem()+1;
				break;
			// A month change reads the current year wheel and rebuilds the day wheel with 1 to the
			// number of days DateUtil.getDay gives, for example 1-28 for a 28-day month. Changing
			// only the year does not rebuild it; the clamp in closeTimingPopup covers that case.
			case R.id.month:
				year = yearWheelView.getCurrentItem()+2013;
				month = wheel.getCurrentItem()+1;
				n_day = DateUtil.getDay(year, month);
				NumericWheelAdapter numericWheelAdapter6 = new NumericWheelAdapter(1, n_day);
				dayWheelView.setAdapter(numericWheelAdapter6);
				break;
			// Same rebuild for the hidden stop date wheels.
			case R.id.month2:
				year2 = yearWheelView2.getCurrentItem()+2013;
				month2 = wheel.getCurrentItem()+1;
				n_day = DateUtil.getDay(year2, month2);
				NumericWheelAdapter numericWheelAdapter7 = new NumericWheelAdapter(1, n_day);
				dayWheelView2.setAdapter(numericWheelAdapter7);
				break;
			case R.id.year:
				year = wheel.getCurrentItem()+2013;
				break;
			case R.id.year2:
				year2 = wheel.getCurrentItem()+2013;
				break;
			default:
				break;
			}
		}
	}
	
	
	// 接收服务器端应答
	private class HumidityAddReceiver extends BroadcastReceiver{
	     /**
	      * Refers to the same array as buf; the payload copy below reads from it.
	      */
	     private  byte[] buf2;
			/**
			 * Only broadcasts with flag 255 and a data array are handled; anything else is ignored
			 * and leaves the timeout running.
			 */
			@Override
		public void onReceive(Context context, Intent intent) {
				Log.i(TAG, "onReceive()-\u5a75\ufffd\u951d\ufffd\u951f\u501f\ufffd\u0444\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u544a\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u754c\ufffd\ufffd\ufffd\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u5a09\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u30ef\u62f7\u74ba\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u951f\ufffd");
				int flag = intent.getIntExtra("flag", -1);
				byte[] buf = intent.getByteArrayExtra("receData");
				buf2 = buf;
				
				if(255 == flag && buf!=null){
					int	buflen = buf.length;
					// The frame must carry 'm' and 'h' at bytes 4 and 5 and be at least 24 bytes
					// long.
					if (
							((buf[4] & 0X000000FF) == 'm')
							&& ((buf[5] & 0X000000FF) == 'h')
							&& (buflen >= 24)
						){
					}else{
						return;
					}
					// Bytes 20 and 21 give the payload length big-endian; 0x00 0x0A means 10,
					// which needs at least 32 bytes in the frame because the payload starts at
					// byte 22.
					int length = buf[20] & 0X00FF;
					length = length * 256 + (buf[21] & 0X00FF);
					if (buflen < (length + 22)) {
						return;
					}
					// Repack the payload behind an "hd" header with its total length
					byte[] packet = new byte[length + 4];
					packet[0] = (byte) 'h';
					packet[1] = (byte) 'd';
					// The 'hd' length counts the 4 header bytes, split into high and low bytes; a
					// payload of 300 gives 304, stored as 1 and 48.
					packet[2] = (byte) ((length+4) / 256);
					packet[3] = (byte) ((length+4) % 256);
					// Copies exactly length payload bytes, which the length check above keeps
					// within the frame.
					System.arraycopy(buf2, 22, packet, 4, packet.length - 4);

					
					// Only a payload starting with 'w' and 't' counts as the answer to this
					// request; other replies leave the timeout armed.
					if (packet.length >= 8 && ((packet[4]&0XFF)=='w')&&((packet[5]&0XFF)=='t')){
						(RedVoltageAddActivity.this).handler.removeMessages(17);
						// The status is payload byte 3, packet byte 7; 0 means the device accepted
						// the rule.
						int controlStatus = (int) (packet[7] & 0X000000FF);
						Log.d(TAG, "\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u951f\ufffdtm\u7f02\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\ufffd["+controlStatus+"]");
						// The rule is saved locally only after acceptance, using the same Crontab
						// instance that was sent, and the screen then closes; a nonzero status
						// only reports failure, so the user can retry.
						if ((controlStatus&0X000000FF) == 0x00) {// 接收成功
							crontabDao.insCrontab(crontab);
							PopupWindowUtil.disPopup(popupWindow);
							ToastUtil.showToast(context, R.string.operation_success);
							finish();
						} else {
							PopupWindowUtil.disPopup(popupWindow);
							ToastUtil.showToast(context,R.string.operation_faild);
						}
					}
				}
		  }
	}

}
