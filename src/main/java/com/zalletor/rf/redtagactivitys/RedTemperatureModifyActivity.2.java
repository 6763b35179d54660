package com.zalletor.rf.redtagactivitys;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.zalletor.rf.bo.Crontab;
import com.zalletor.rf.bo.CustomDefineButton;
import com.zalletor.rf.bo.DeviceInfo;
import com.zalletor.rf.bo.Safeguard;
import com.zalletor.rf.bo.Scene;
import com.zalletor.rf.constat.Constat;
import com.zalletor.rf.constat.ScreenPixel;
import com.zalletor.rf.dao.CrontabDao;
import com.zalletor.rf.dao.CustomDefineButtonDao;
import com.zalletor.rf.dao.DeviceInfoDao;
import com.zalletor.rf.dao.SafeguardDao;
import com.zalletor.rf.utils.DeviceUtil;
import com.zalletor.rf.utils.SceneUtil;
import com.zalletor.rf.utils.StringUtil;
import com.zalletor.rf.utils.WeekUtil;
import com.zalletor.rf.wheel.timing.NumericWheelAdapter;
import com.zalletor.rf.wheel.timing.WheelView;
import com.zalletor.rf.wifigsmctlactivitys.R;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Edits an existing temperature-triggered crontab. It unpacks the stored fields into the
 * temperature condition, the target, the channel commands and the time window.
 */
public class RedTemperatureModifyActivity extends Activity {

	private Context context;
	private Button banner_back_bt;
	private Button banner_add_ib;
	
	private boolean pushmsgopensettingBit=false;
	
	private ImageButton pushmsg_btn;
	
	private TextView banner_title_tv;
	
	private Button tempHigherSetBtn;
	private Button tempLowerSetBtn;
	private ImageButton tempPositiveNegSetBtn;
	private EditText tempvalue_setting_et;

	private TextView crontab_device_select_btn;
	
	private WheelView yearWheelView;
	private WheelView monthWheelView;
	private WheelView dayWheelView;
	private WheelView yearWheelView2;
	private WheelView monthWheelView2;
	private WheelView dayWheelView2;
	private WheelView hourWheel;
	private WheelView miniuteWheel;
	private WheelView hourWheel2;
	private WheelView miniuteWheel2;
	
	private int year;
	private int year2;
	private TextView yearTextView;
	private View yearView;
	private View yearView2;
	private View yearView3;
	private View yearView32;
	private TextView yearTextView2;
	private int month;
	private int month2;
	private TextView monthTextView;
	private View monthView;
	private View monthView2;
	private View monthView3;
	private View monthView32;
	private TextView monthTextView2;
	private int day;
	private int day2;
	private TextView dayTextView;
	private View dayView;
	private View dayView2;
	private View dayView3;
	private View dayView32;
	private TextView dayTextView2;
	
	private TextView troggle_circletime_tv;
	private TextView troggle_starttime_tv;
	private TextView troggle_stoptime_tv;
	private ImageView openorclosestate_Img;
	
	private Dialog timePopupDialog;
	private View timeView;
	
	private CheckBox singleOnceCB;
	private CheckBox everydayTimmingCB;
	private CheckBox sundayCB;
	private CheckBox mondayCB;
	private CheckBox tuesdayCB;
	private CheckBox wednesdayCB;
	private CheckBox thursdayCB;
	private CheckBox fridayCB;
	private CheckBox saturdayCB;
	
	private PopupWindow devicePopup;

	private View deviceView;
	private Map<Integer,Integer> Circle_map;
	/**
	 * While this keeps its initial 66, none of the type lists below match.
	 */
	private int gsmDeviceType=66;
	
	private TemperatureModifyReceiver temperatureModifyReceiver;
	
	private Crontab crontab;
	private CrontabDao crontabDao;
	
	private List<DeviceInfo> deviceInfos_list;
	private CustomDefineButtonDao customDefineButtonDao;
	private List<CustomDefineButton> customDefineButtonList;
	private SafeguardDao safeguardDao;
	
	private List<Safeguard> safeguard_list;
	
	private DeviceInfoDao deviceInfoDao;
	private List<Scene> scene_list;
	private SelectCrontabDeviceEventAdapter crontabDeviceSelectAdapter;
	
    private ListView cront_device_selcet_lv;

    private DeviceInfo currentDeviceInfo;//当前设备对象
    
    private Scene currentScene;//当前要添加的灯光场景对象
	
	private BannerOnClick bannerOnClick;
	
	private String deviceName=null;//当前所操作的设备名称
	
	private int cloudSceneNo = 0;
	private boolean cloudsceneBit = false;
	
	private boolean tempLowerSetBit=false;//高于还是低于设置
	private boolean tempBelowZeroBit=false;//负温度设置
	
	/**
	 * 0xff sets all four two-bit channel fields to 3.
	 */
	private int controlCmd=0xff;//控制指令
	private int controlCmd2=0xff;
	
	private int customDefineButtonIndex=0;//自定义灯光控制索引
	
	private boolean customDefineButtonBit=false;//是否灯光控制标志
	
	private int relaySensorIndex = 0;//中继设备或者传感器索引
	
	private int relaySensorType=0x02;
	
	private boolean relaySensorBit=false;//是否中继设备或者传感器索引标志
	
	private int infraredDefineButtonIndex=0;//红外灯光控制索引
	
	private boolean infraredDefineButtonBit=false;//是否红外灯光控制标志
	
	private boolean openLimitTimeBit=false;
	
	private int hour=0;
	private int hour2=0;
	private int miniute=0;
	private int miniute2=0;
	
	private EditText tempvalue_setting_et2;
	private Button tempCompareGreaterSetBtn;//高于比较设置按钮
	private Button tempCompareEqualSetBtn;//等于比较设置按钮
	private Button tempCompareLowerSetBtn;//低于比较确定按钮
	private ImageButton tempdiffer_btn;//差温设置按钮
	private LinearLayout tempdiffersettingPage;//差温控制页
	private LinearLayout commonsettingPage;//通用按钮控制页

	private boolean tempdiffersettingBit=false;//差温设置按钮标志
	private boolean tempdifferDeviceTypeBit=false;//差温设备标志
	
	private int tempdifferCtlMode=0;//差温控制模式
	
	
	LinearLayout settingItem_LinearLayout3;
	LinearLayout settingItem_LinearLayout4;
	LinearLayout settingItem_LinearLayout5;
	LinearLayout settingItem_LinearLayout6;
	LinearLayout settingItem_LinearLayout7;
	LinearLayout settingItem_LinearLayout8;
	LinearLayout eightChannelLayout;
	
	// Sets up the views, the temperature condition, the schedule data and the time dialog
	private void initObject() {
		// This is set first because every lookup below goes through context.
		context=this;
		
		banner_back_bt=(Button)findViewById(R.id.banner_back_bt);
		banner_add_ib=(Button)findViewById(R.id.banner_add_ib);
		
		// pushmsg_btn is looked up only for these types and stays null otherwise, so every later
		// use sits behind the same list.
		if(this.gsmDeviceType==68||this.gsmDeviceType==69||this.gsmDeviceType==84||this.gsmDeviceType==85||
				this.gsmDeviceType==88||this.gsmDeviceType==102||this.gsmDeviceType==104||this.gsmDeviceType==105||
				this.gsmDeviceType==108||this.gsmDeviceType==106||this.gsmDeviceType==107||this.gsmDeviceType==124||
				this.gsmDeviceType==135||this.gsmDeviceType==139||this.gsmDeviceType==141||this.gsmDeviceType==142||
				this.gsmDeviceType==143||this.gsmDeviceType==144||this.gsmDeviceType==147||this.gsmDeviceType==149||
				this.gsmDeviceType==150||this.gsmDeviceType==153||this.gsmDeviceType==154||this.gsmDeviceType==159||
				this.gsmDeviceType==163||this.gsmDeviceType==164||this.gsmDeviceType==166||this.gsmDeviceType==167||
				this.gsmDeviceType==169||this.gsmDeviceType==171||this.gsmDeviceType==172||this.gsmDeviceType==173||
				this.gsmDeviceType==174||this.gsmDeviceType==175||this.gsmDeviceType==176||this.gsmDeviceType==177||
				this.gsmDeviceType==183||this.gsmDeviceType==187||this.gsmDeviceType==193||this.gsmDeviceType==194||
				this.gsmDeviceType==200){
			pushmsg_btn=(ImageButton)findViewById(R.id.pushmsgsetting_btn);
			// Only this subset makes the button visible; for the other listed types it still gets
			// a listener but keeps its layout visibility.
			if (this.gsmDeviceType==88||this.gsmDeviceType==139||this.gsmDeviceType==141||this.gsmDeviceType==142||
					this.gsmDeviceType==143||this.gsmDeviceType==144||this.gsmDeviceType==154||this.gsmDeviceType==164||
					this.gsmDeviceType==167||this.gsmDeviceType==169||this.gsmDeviceType==173||this.gsmDeviceType==193||
					this.gsmDeviceType==194) {
				pushmsg_btn.setVisibility(View.VISIBLE);
			}
		}
		// Type 171 enables temperature-difference control only for a MAC starting with "mcw".
		// tempdiffer_btn, the two pages and tempvalue_setting_et2 are looked up only then, and
		// later uses check tempdifferDeviceTypeBit first.
		if(this.gsmDeviceType==171){
			if(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac().startsWith("mcw")){
				tempdifferDeviceTypeBit=true;
				tempdiffer_btn=(ImageButton)findViewById(R.id.tempdiffersetting_btn);
				tempdiffer_btn.setVisibility(View.VISIBLE);
			}
		}
		
		banner_title_tv=(TextView)findViewById(R.id.tempctlset_title_tv);
		String bannerTile = context.getResources().getString(
				R.string.gsmDeviveModifyTemperatureControl);
		banner_title_tv.setText(bannerTile);
		
		tempHigherSetBtn=(Button)findViewById(R.id.temp_sethigher_btn);
		tempLowerSetBtn=(Button)findViewById(R.id.temp_setlower_btn);
		
		tempPositiveNegSetBtn=(ImageButton)findViewById(R.id.positivenegtemp_btn);
		// The sign flag and the icon are toggled together so they always agree.
		tempPositiveNegSetBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (tempBelowZeroBit) {
					tempBelowZeroBit=false;
					tempPositiveNegSetBtn.setImageDrawable(context
							.getResources().getDrawable(R.drawable.positivetempsetting));
				}else {
					tempBelowZeroBit=true;
					
					tempPositiveNegSetBtn.setImageDrawable(context
							.getResources().getDrawable(R.drawable.negativetempsetting));
				}
			}
		});
		tempvalue_setting_et=(EditText)findViewById(R.id.tempctl_setvalue_et);
		tempvalue_setting_et.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
				String mTxt = s.toString();
				
				if(mTxt.contains(".")){
					// keep at most one digit after the decimal point
					int index = mTxt.indexOf(".");
					// A dot typed after five digits (index 5) is dropped, which caps the integer
					// part. Otherwise the text is cut one digit after the dot, so "23.45" becomes
					// "23.4".
					if (index+1==6) {
						mTxt=mTxt.substring(0, index);
						// setText fires this listener again, but the shortened text already passes
						// both checks, so it stops after one round.
						tempvalue_setting_et.setText(mTxt);
						//将光标移动到最后
						tempvalue_setting_et.setSelection(mTxt.length());
					}else if (index+2<mTxt.length()) {
						mTxt=mTxt.substring(0, index+2);
						tempvalue_setting_et.setText(mTxt);
						//将光标移动到最后
						tempvalue_setting_et.setSelection(mTxt.length());
					}
					
				}
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		tempvalue_setting_et.setImeOptions(EditorInfo.IME_ACTION_DONE);
		if(tempdifferDeviceTypeBit){
			tempdiffersettingPage=(LinearLayout)findViewById(R.id.tempdiffersetting_llt);
			commonsettingPage=(LinearLayout)findViewById(R.id.commonsetting_llt);
			
			tempCompareGreaterSetBtn=(Button)findViewById(R.id.tempdiffer_greater_btn);
			tempCompareEqualSetBtn=(Button)findViewById(R.id.tempdiffer_equal_btn);
			tempCompareLowerSetBtn=(Button)findViewById(R.id.tempdiffer_lower_btn);

			tempvalue_setting_et2=(EditText)findViewById(R.id.tempctl_setvalue_et2);
			tempvalue_setting_et2.addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					
					String mTxt = s.toString();
					
					if(mTxt.contains(".")){
						// keep at most one digit after the decimal point
						int index = mTxt.indexOf(".");
						if (index+1==6) {
							mTxt=mTxt.substring(0, index);
							tempvalue_setting_et2.setText(mTxt);
							//将光标移动到最后
							tempvalue_setting_et2.setSelection(mTxt.length());
						}else if (index+2<mTxt.length()) {
							mTxt=mTxt.substring(0, index+2);
							tempvalue_setting_et2.setText(mTxt);
							//将光标移动到最后
							tempvalue_setting_et2.setSelection(mTxt.length());
						}
						
					}
					
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
						int after) {
					
				}
				
				@Override
				public void afterTextChanged(Editable s) {
					
				}
			});
			tempvalue_setting_et2.setImeOptions(EditorInfo.IME_ACTION_DONE);
		}
		
		crontab_device_select_btn = (TextView)findViewById(R.id.crontab_device_select_btn);
		
		temperatureModifyReceiver = new TemperatureModifyReceiver();
		
		crontabDao = new CrontabDao(context);
		
		deviceInfos_list = new ArrayList<DeviceInfo>();
		
		customDefineButtonDao = new CustomDefineButtonDao(context);
		
		safeguardDao = new SafeguardDao(context);
		
		scene_list = new ArrayList<Scene>();
		
		Scene scene_tem = new Scene();
		
			scene_tem.setSceneNo(1);
			scene_tem.setSceneName(context.getResources().getString(R.string.gsmTimmingDeviceTypeMode));
			scene_tem.setPicId(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
			scene_tem.setBak(0);
			scene_tem.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
			
		// The default-mode entry has to stay at index 0, because the click handler treats position
		// 0 as "no button".
		scene_list.add(scene_tem);
			
		customDefineButtonList = customDefineButtonDao.
				selAllCustomDefineButtonsByMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
		
		for (int i = 0; i < customDefineButtonList.size(); i++) {
			Scene scene = new Scene();
			// Scene number 1 belongs to the default-mode entry, so custom buttons start at 2.
			scene.setSceneNo(i+2);
			scene.setSceneName(customDefineButtonList.get(i).getButtonName());
			scene.setPicId(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
			scene.setBak(customDefineButtonList.get(i).getCustomDefineButtonNo());
			scene.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
			scene_list.add(scene);
		}
		safeguard_list = safeguardDao.selAllLearnedSafeguardsByMacAddr(
				Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac()+":ir");
		
		for (int i = 0; i < safeguard_list.size(); i++) {
			Scene scene = new Scene();
			// Infrared entries start above 32768, so the threshold tests below and in the click
			// handler can separate them from custom buttons.
			scene.setSceneNo(32770+i);
			scene.setSceneName(safeguard_list.get(i).getDeviceSafeguardName());
			scene.setPicId(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
			scene.setBak(safeguard_list.get(i).getDeviceSafeguardNo());
			scene.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
			
			scene_list.add(scene);
		}
		
		// The crontab extra must be present, because the getHour call below dereferences it.
		crontab = (Crontab)getIntent().getSerializableExtra("crontab");
		
		deviceInfoDao = new DeviceInfoDao(context);
		
		// Relay sensors are listed only for type 124. For other types the list stays empty, so the
		// picker has no device entries.
		if(this.gsmDeviceType==124) {
			deviceInfos_list=deviceInfoDao.queryRelaySensorsInfoByRoomNoAndMac(53612, 
					Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
		}
		// The crontab's hour and minute are packed flag and value fields, not a clock time; the
		// start and stop times come from delayParam2 further down.
		int hour=crontab.getHour();
		int minute=crontab.getMinute();
		
		if(this.gsmDeviceType==124) {
			if((minute&0x80)==0x80) {//判断是中继设备或者传感器
				
				this.controlCmd=crontab.getCmd();
				this.controlCmd2=crontab.getData();
				
				this.cloudSceneNo=0;
				this.cloudsceneBit=false;
				this.customDefineButtonIndex=0;
				this.customDefineButtonBit=false;
				this.infraredDefineButtonIndex=0;
				this.infraredDefineButtonBit=false;
				
				this.relaySensorIndex=crontab.getDay();
				// The low nibble of minute gives the relay sensor type. It is recomputed from the
				// matching device further down when one is found.
				this.relaySensorType=minute&0x0F;
				this.relaySensorBit=true;
				
			}else {
				this.relaySensorIndex=0;
				this.relaySensorBit=false;
				// For type 124 without bit 7, the low nibble of minute picks the target: 1 is a
				// cloud scene whose number is in cmd, 2 is a custom or infrared button, and
				// anything else is a plain channel command.
				if ((minute&0x0F)==0x01) {
					
					this.controlCmd=0xff;
					this.controlCmd2=0xff;
					this.cloudSceneNo=crontab.getCmd();
					this.cloudsceneBit=true;
					
					this.customDefineButtonIndex=0;
					this.customDefineButtonBit=false;
					this.infraredDefineButtonIndex=0;
					
					this.infraredDefineButtonBit=false;
					
				}else if ((minute&0x0F)==0x02) {
					this.controlCmd=0xff;
					this.controlCmd2=0xff;
					if((crontab.getCmd()&0x80)==0x80){//判断是定时红外灯光控制
						// The low seven bits of cmd hold the button number, so cmd 0x83 selects
						// infrared button 3.
						this.infraredDefineButtonIndex=crontab.getCmd()&0x7F;
						this.infraredDefineButtonBit=true;
					}else {
						this.customDefineButtonIndex=crontab.getCmd()&0x7F;
						this.customDefineButtonBit=true;
					}
					
					this.cloudSceneNo=0;
					this.cloudsceneBit=false;
				}else {//普通联动
					this.controlCmd=crontab.getCmd();
					this.controlCmd2=crontab.getData();
					
					this.cloudSceneNo=0;
					this.cloudsceneBit=false;
					
					this.customDefineButtonIndex=0;
					this.customDefineButtonBit=false;
					this.infraredDefineButtonIndex=0;
					this.infraredDefineButtonBit=false;
				}
			}
		}else {
			
			this.relaySensorIndex=0;
			this.relaySensorBit=false;
			// Outside type 124, a crontab device type of 131 marks a cloud-scene target whose
			// scene number is in cmd.
			if(crontab.getDeviceType()==131) {
				this.controlCmd=0xff;
				this.controlCmd2=0xff;
				this.cloudSceneNo=crontab.getCmd();
				this.cloudsceneBit=true;
				
				this.customDefineButtonIndex=0;
				this.customDefineButtonBit=false;
				this.infraredDefineButtonIndex=0;
				this.infraredDefineButtonBit=false;
				
				
			}else {
				// Outside type 124, bit 5 of minute marks a button target, decoded from cmd the
				// same way as above.
				if ((minute&0x20)==0x20) {
					this.controlCmd=0xff;
					this.controlCmd2=0xff;
					if((crontab.getCmd()&0x80)==0x80){//判断是定时红外灯光控制
						this.infraredDefineButtonIndex=crontab.getCmd()&0x7F;
						this.infraredDefineButtonBit=true;
					}else {
						this.customDefineButtonIndex=crontab.getCmd()&0x7F;
						this.customDefineButtonBit=true;
					}
					
				}else{//普通联动
					this.controlCmd=crontab.getCmd();
					this.controlCmd2=crontab.getData();
					
					this.customDefineButtonIndex=0;
					this.customDefineButtonBit=false;
					this.infraredDefineButtonIndex=0;
					this.infraredDefineButtonBit=false;
					
				}
				
				this.cloudSceneNo=0;
				this.cloudsceneBit=false;
			}
		}

		// The decoding above sets at most one of these flags. This chain resolves the display name
		// for that target and falls back to a placeholder when the target is no longer found.
		if(this.relaySensorBit){
		
			this.currentDeviceInfo=null;
			
			for(int i = 0;i < deviceInfos_list.size();i++) {
				
				if(deviceInfos_list.get(i).getDeviceInfoNo()==relaySensorIndex) {
					this.currentDeviceInfo = deviceInfos_list.get(i);
					
					break;
				}
			}
			
			if(this.currentDeviceInfo == null) {
				this.deviceName = "unknown";
				crontab_device_select_btn.setText("unknown");
			}else {
				this.deviceName = this.currentDeviceInfo.getDeviceName();
				
				crontab_device_select_btn.setText(this.deviceName);
				
				// The device's own type, ignoring bit 7, overrides the nibble read from minute: 7
				// maps to 1, 8 maps to 2, anything else maps to 0.
				if ((this.currentDeviceInfo.getDeviceType() & 0x7f) == 7) {
					this.relaySensorType=0x01;
				}else if ((this.currentDeviceInfo.getDeviceType() & 0x7f) == 8) {
					this.relaySensorType=0x02;
				}else {
					this.relaySensorType=0x00;
				}
			}
		}else if (this.cloudsceneBit) {
			
			this.currentScene=null;
			for(int i = 0;i < Constat.curUserCloudScenesSum.size();i++) {
				
				if(Constat.curUserCloudScenesSum.get(i).getSceneNo()==cloudSceneNo) {
					this.currentScene = Constat.curUserCloudScenesSum.get(i);
					
					break;
				}
				
			}
			
			if(this.currentScene == null) {
				this.deviceName="unknown";
				crontab_device_select_btn.setText("unknown");
			}else {
				this.deviceName = this.currentScene.getSceneName();								
				crontab_device_select_btn.setText(this.deviceName);
			}
		}else if (customDefineButtonBit) {
			boolean isExist=false;
			// Index 0 is the default-mode entry, so the search starts at 1. Custom buttons are
			// numbered from 2 and infrared ones from 32770, so the 32768 threshold tells them
			// apart even when their stored numbers are equal.
			for (int i = 1; i < scene_list.size(); i++) {
				if ((scene_list.get(i).getSceneNo())<=32768&&
						scene_list.get(i).getBak()==customDefineButtonIndex) {
					this.deviceName = scene_list.get(i).getSceneName();
					crontab_device_select_btn.setText(this.deviceName);
					isExist=true;
					
					break;
				}
			}
			if (!isExist) {
				crontab_device_select_btn.setText("unknownButton");
			}
		}else if (infraredDefineButtonBit) {
			boolean isExist=false;
			for (int i = 1; i < scene_list.size(); i++) {
				if ((scene_list.get(i).getSceneNo())>32768&&
						scene_list.get(i).getBak()==infraredDefineButtonIndex) {
					this.deviceName = scene_list.get(i).getSceneName();
					crontab_device_select_btn.setText(this.deviceName);
					isExist=true;
					
					break;
				}
			}
			if (!isExist) {
				crontab_device_select_btn.setText("unknownInfrared");
			}
		}else {
			this.deviceName=context.getResources().getString(R.string.gsmTimmingDeviceTypeMode);
			crontab_device_select_btn.setText(context.getResources().getString(R.string.gsmTimmingDeviceTypeMode));
		}
		
		if(this.gsmDeviceType==68||this.gsmDeviceType==69||this.gsmDeviceType==84||this.gsmDeviceType==85||
				this.gsmDeviceType==88||this.gsmDeviceType==102||this.gsmDeviceType==104||this.gsmDeviceType==105||
				this.gsmDeviceType==108||this.gsmDeviceType==106||this.gsmDeviceType==107||this.gsmDeviceType==124||
				this.gsmDeviceType==135||this.gsmDeviceType==139||this.gsmDeviceType==141||this.gsmDeviceType==142||
				this.gsmDeviceType==143||this.gsmDeviceType==144||this.gsmDeviceType==147||this.gsmDeviceType==149||
				this.gsmDeviceType==150||this.gsmDeviceType==153||this.gsmDeviceType==154||this.gsmDeviceType==159||
				this.gsmDeviceType==163||this.gsmDeviceType==164||this.gsmDeviceType==166||this.gsmDeviceType==167||
				this.gsmDeviceType==169||this.gsmDeviceType==171||this.gsmDeviceType==172||this.gsmDeviceType==173||
				this.gsmDeviceType==174||this.gsmDeviceType==175||this.gsmDeviceType==176||this.gsmDeviceType==177||
				this.gsmDeviceType==183||this.gsmDeviceType==187||this.gsmDeviceType==193||this.gsmDeviceType==194||
				this.gsmDeviceType==200){
			
			if((hour&0x80)==0x80) {//开启定时推送消息
				pushmsg_btn.setImageDrawable(context.getResources()
						.getDrawable(R.drawable.pushmsgopenstate));
				pushmsgopensettingBit=true;
			}else {
				pushmsg_btn.setImageDrawable(context.getResources()
						.getDrawable(R.drawable.pushmsgclosestate));
				pushmsgopensettingBit=false;
			}
		}
		
		String devicetempvalue_String="";
		
		String devicetempvalue_float_String="";
		
		if (this.gsmDeviceType==124) {
			// Type 124 stores the whole value in tenths in the low 15 bits of hour, with bit 15 as
			// the sign; 0x80FB gives 251, shown as 25.1 and below zero.
			int value = 0x7fff&hour;
			
			devicetempvalue_String=value/10+"";
			
			devicetempvalue_float_String=value%10+"";
			
			// Type 124 keeps the higher-than flag in bit 5 of minute, because bit 7 there marks a
			// relay or sensor target.
			if((minute&0x20)==0x20) {
				tempLowerSetBit=false;//温度高于状态
				
				tempLowerSetBtn.setBackgroundResource(R.drawable.unchecktemplowerthen);
				tempHigherSetBtn.setBackgroundResource(R.drawable.checktemphigherthen);
			}else {//低于状态
				tempLowerSetBit=true;
				tempHigherSetBtn.setBackgroundResource(R.drawable.unchecktemphigherthen);
				tempLowerSetBtn.setBackgroundResource(R.drawable.checktemplowerthen);
			}
			
			if((hour&0x8000)==0x8000) {
				tempBelowZeroBit=true;
				tempPositiveNegSetBtn.setImageDrawable(context
						.getResources().getDrawable(R.drawable.negativetempsetting));
			}else {
				tempBelowZeroBit=false;
				tempPositiveNegSetBtn.setImageDrawable(context
						.getResources().getDrawable(R.drawable.positivetempsetting));
			}
			
		}else {
			// Outside type 124 the tenths digit comes from the low nibble of minute; 0x0C reads as
			// 2 after the modulo.
			devicetempvalue_float_String=(minute & 0x0f) % 10+"";
			
		if (this.gsmDeviceType==169||this.gsmDeviceType==193){
			// For these types the integer part joins the high byte of hour with its low seven
			// bits, skipping bit 7 because that bit holds the push flag; hour 0x0185 gives
			// (0x0100>>1)|0x05 = 0x85 = 133.
			devicetempvalue_String=(((hour&0xff00)>>1)|(hour&0x7f))+"";
		}else if (this.gsmDeviceType==194) {
			// This joins the same bits as above, with the shifted part masked to bits 7-14; hour
			// 0x0185 gives 0x80|0x05 = 133.
			devicetempvalue_String=(((hour>>1)&0x7f80)|(hour&0x7f))+"";
		}else{
			// Other types keep the integer part in the low seven bits only, so it reads 0 to 127.
			devicetempvalue_String=(hour&0x7f)+"";
		}
		
		// Outside type 124, bit 7 of minute marks higher-than and bit 6 marks a value below zero.
		if((minute&0x80)==0x80) {
			tempLowerSetBit=false;//温度高于状态
			
			tempLowerSetBtn.setBackgroundResource(R.drawable.unchecktemplowerthen);
			tempHigherSetBtn.setBackgroundResource(R.drawable.checktemphigherthen);
		}else {//低于状态
			tempLowerSetBit=true;
			tempHigherSetBtn.setBackgroundResource(R.drawable.unchecktemphigherthen);
			tempLowerSetBtn.setBackgroundResource(R.drawable.checktemplowerthen);
		}
		
		if((minute&0x40)==0x40) {
			tempBelowZeroBit=true;
			tempPositiveNegSetBtn.setImageDrawable(context
					.getResources().getDrawable(R.drawable.negativetempsetting));
		}else {
			tempBelowZeroBit=false;
			tempPositiveNegSetBtn.setImageDrawable(context
					.getResources().getDrawable(R.drawable.positivetempsetting));
		}
		
		}
		
		devicetempvalue_String+=".";
		devicetempvalue_String+=devicetempvalue_float_String;
		
		tempvalue_setting_et.setText(devicetempvalue_String);
		//将光标移动到最后
		tempvalue_setting_et.setSelection(devicetempvalue_String.length());
		
		if(tempdifferDeviceTypeBit){
			//初始化比较设置按钮
			tempdifferCtlMode=(crontab.getYear()>>16)&0xff;
			
			String differtempvalue_String=(crontab.getYear()&0xffff)/10+"."+(crontab.getYear()&0xffff)%10;
			
			if(tempdifferCtlMode==1){
				tempCompareGreaterSetBtn.setBackgroundResource(R.color.lightblue_liu);
				tempCompareLowerSetBtn.setBackgroundResource(R.color.gray);
				tempCompareEqualSetBtn.setBackgroundResource(R.color.gray);
				
				tempvalue_setting_et2.setText(differtempvalue_String);
				//将光标移动到最后
				tempvalue_setting_et2.setSelection(differtempvalue_String.length());
				
				tempdifferCtlMode=1;//高于温度
				tempdiffer_btn.setImageDrawable(context.getResources().getDrawable(R.drawable.tempdiffer_p));
				
				tempdiffersettingBit=true;
				if(tempdiffersettingBit){
					commonsettingPage.setVisibility(View.GONE);
					tempdiffersettingPage.setVisibility(View.VISIBLE);
				}
			}else if (tempdifferCtlMode==2) {
				
				tempCompareGreaterSetBtn.setBackgroundResource(R.color.gray);
				tempCompareLowerSetBtn.setBackgroundResource(R.color.lightblue_liu);
				tempCompareEqualSetBtn.setBackgroundResource(R.color.gray);
				
				tempvalue_setting_et2.setText(differtempvalue_String);
				//将光标移动到最后
				tempvalue_setting_et2.setSelection(differtempvalue_String.length());
				
				tempdifferCtlMode=2;//低于温度
				tempdiffer_btn.setImageDrawable(context.getResources().getDrawable(R.drawable.tempdiffer_p));
				
				tempdiffersettingBit=true;
				if(tempdiffersettingBit){
					commonsettingPage.setVisibility(View.GONE);
					tempdiffersettingPage.setVisibility(View.VISIBLE);
				}
			}else if (tempdifferCtlMode==3) {
				tempCompareGreaterSetBtn.setBackgroundResource(R.color.gray);
				tempCompareLowerSetBtn.setBackgroundResource(R.color.gray);
				tempCompareEqualSetBtn.setBackgroundResource(R.color.lightblue_liu);
				
				// Equal mode always shows 0 and ignores the stored difference value.
				tempvalue_setting_et2.setText(0+"");
				
				tempdifferCtlMode=3;//等于温度
				tempdiffer_btn.setImageDrawable(context.getResources().getDrawable(R.drawable.tempdiffer_p));
				
				tempdiffersettingBit=true;
				if(tempdiffersettingBit){
					commonsettingPage.setVisibility(View.GONE);
					tempdiffersettingPage.setVisibility(View.VISIBLE);
				}
			}else {
				// Any mode other than 1, 2 or 3 is reset to 0 and shows the common page.
				tempdifferCtlMode=0;
				
				tempvalue_setting_et.setText(devicetempvalue_String);
				//将光标移动到最后
				tempvalue_setting_et.setSelection(devicetempvalue_String.length());
				
				tempdiffer_btn.setImageDrawable(context.getResources().getDrawable(R.drawable.tempdiffer_n));
				
				tempdiffersettingBit=false;
				if(!tempdiffersettingBit){
					tempdiffersettingPage.setVisibility(View.GONE);
					commonsettingPage.setVisibility(View.VISIBLE);
				}
			}
		}
		
		if (this.gsmDeviceType==124) {

			settingItem_LinearLayout3=(LinearLayout)findViewById(R.id.settingItem_LinearLayout3);
			settingItem_LinearLayout4=(LinearLayout)findViewById(R.id.settingItem_LinearLayout4);
			settingItem_LinearLayout5=(LinearLayout)findViewById(R.id.settingItem_LinearLayout5);
			settingItem_LinearLayout6=(LinearLayout)findViewById(R.id.settingItem_LinearLayout6);
			settingItem_LinearLayout7=(LinearLayout)findViewById(R.id.settingItem_LinearLayout7);
			settingItem_LinearLayout8=(LinearLayout)findViewById(R.id.settingItem_LinearLayout8);

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH,
					Constat.NoStatusScreenHeight*120*9/1088);//父控件

			eightChannelLayout=(LinearLayout) findViewById(R.id.scrollViewEightChannelLinearLayout);
			eightChannelLayout.setLayoutParams(params);

		}else if (this.gsmDeviceType==76||this.gsmDeviceType==88||this.gsmDeviceType==139||this.gsmDeviceType==140||
				this.gsmDeviceType==141||this.gsmDeviceType==142||this.gsmDeviceType==143||this.gsmDeviceType==144||
				this.gsmDeviceType==154||this.gsmDeviceType==164||this.gsmDeviceType==167||this.gsmDeviceType==169||
				this.gsmDeviceType==173||this.gsmDeviceType==193){
			
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH,
					Constat.NoStatusScreenHeight*1080/1088);
			
			eightChannelLayout=(LinearLayout) findViewById(R.id.scrollViewEightChannelLinearLayout);
			eightChannelLayout.setLayoutParams(params);
		}else if (this.gsmDeviceType==177
				|| this.gsmDeviceType==183
				|| this.gsmDeviceType==187){
			// This gives six rows of 120, which is 720 px at a height of 1088.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH,
					Constat.NoStatusScreenHeight*120*6/1088);
			
			((LinearLayout) findViewById(R.id.scrollViewEightChannelLinearLayout)).setLayoutParams(params);
			
			troggle_circletime_tv=(TextView)findViewById(R.id.singleOrWeekCircle_Tv);
			troggle_circletime_tv.setText(context.getResources().getString(R.string.single_once));
			
			troggle_starttime_tv=(TextView)findViewById(R.id.startTroggleTime_Tv);
			troggle_starttime_tv.setText(context.getResources().getString(R.string.sensortroggletimestart)+":");
			
			troggle_stoptime_tv=(TextView)findViewById(R.id.stopTroggleTime_Tv);
			troggle_stoptime_tv.setText(context.getResources().getString(R.string.sensortroggletimestop)+":");
			
			openorclosestate_Img=(ImageView)findViewById(R.id.openorcloselimittime_Iv);
			// Bit 7 of delayParam2 switches the time window on; the low seven bits of the same
			// byte are the start minute.
			if((crontab.getDelayParam2()&0x80)==0x80){//默认打开时间段
				openLimitTimeBit=true;
				openorclosestate_Img.setImageDrawable(context
						.getResources().getDrawable(R.drawable.center_pushon_btn));
			}else{
				openLimitTimeBit=false;
				openorclosestate_Img.setImageDrawable(context
						.getResources().getDrawable(R.drawable.center_pushoff_btn));
			}
		}
		
		Circle_map = new HashMap<Integer, Integer>();
		// bits 0-6 are the week days, bit 7 marks a weekly repeat
		int number = (crontab.getDelayParam0() & 0xFF);
		
		// Circle_map always holds keys 0 to 7, so the get calls below never unbox a missing entry.
		for (int i = 0; i < 8; i++) {
			int hehe=(number>>i)&1;
			Circle_map.put(i, hehe);
		}
			
		timeView=LayoutInflater.from(context).inflate(R.layout.troggle_time_selected, null);
		WheelScrollListner wheelScrollListner=new WheelScrollListner();
		hourWheel=(WheelView)timeView.findViewById(R.id.hour);
		NumericWheelAdapter numericWheelAdapter1=new NumericWheelAdapter(0,23,"%02d");
		hourWheel.setAdapter(numericWheelAdapter1);
		
		
		miniuteWheel=(WheelView)timeView.findViewById(R.id.miniute);
		NumericWheelAdapter numericWheelAdapter2=new NumericWheelAdapter(0,59,"%02d");
		miniuteWheel.setAdapter(numericWheelAdapter2);
		hourWheel.addScrollingListener(wheelScrollListner);
		miniuteWheel.addScrollingListener(wheelScrollListner);
		
		hourWheel2=(WheelView)timeView.findViewById(R.id.hour2);
		NumericWheelAdapter numericWheelAdapter11=new NumericWheelAdapter(0,23,"%02d");
		hourWheel2.setAdapter(numericWheelAdapter11);
		
		miniuteWheel2=(WheelView)timeView.findViewById(R.id.miniute2);
		NumericWheelAdapter numericWheelAdapter22=new NumericWheelAdapter(0,59,"%02d");
		miniuteWheel2.setAdapter(numericWheelAdapter22);
		hourWheel2.addScrollingListener(wheelScrollListner);
		miniuteWheel2.addScrollingListener(wheelScrollListner);
		
		timePopupDialog = new Dialog(context, R.style.Dialog);
		timePopupDialog.setContentView(timeView);
		
		Window dialogWindow = timePopupDialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);
		
		// The dialog takes 600/640 of the width and 760/1088 of the height; a 720 px wide screen
		// gives 675 px.
		lp.width = ScreenPixel.SCREEN_WIDTH*600/640;
		lp.height = Constat.NoStatusScreenHeight*760/1088;
		
		dialogWindow.setAttributes(lp);
		
		sundayCB=(CheckBox)timeView.findViewById(R.id.sunday);
		mondayCB=(CheckBox)timeView.findViewById(R.id.monday);
		tuesdayCB=(CheckBox)timeView.findViewById(R.id.tuesday);
		wednesdayCB=(CheckBox)timeView.findViewById(R.id.wednesday);
		thursdayCB=(CheckBox)timeView.findViewById(R.id.thursday);
		fridayCB=(CheckBox)timeView.findViewById(R.id.friday);
		saturdayCB=(CheckBox)timeView.findViewById(R.id.saturday);
		singleOnceCB=(CheckBox)timeView.findViewById(R.id.singleOnce); 
		everydayTimmingCB=(CheckBox)timeView.findViewById(R.id.everydayTimming); 
		
		// delayParam0 packs the year offset from 2000 in its top byte, then month, then day.
		// Out-of-range values are reset so the wheel indexes below stay inside their adapters; a
		// top byte of 0x19 gives 2025.
		year=2000+((crontab.getDelayParam0()>>24)&0xff);
if (year>2049||year<2013) {
		
		year=2013;
		
	}
		
		month=(crontab.getDelayParam0()>>16)&0xff;
if (month>12||month<1) {
			
	month=1;
			
		}
		
		day=(crontab.getDelayParam0()>>8)&0xff;
if (day>31||day<1) {
			
	day=1;
			
		}
		
		// delayParam2 packs the start hour in bits 8-15 and the start minute in the low seven
		// bits, the stop minute in bits 16-23 and the stop hour in bits 24-31. Bit 7 is the
		// limit-time flag.
		this.hour = (crontab.getDelayParam2() >> 8 & 0xFF);
if (this.hour>23||this.hour<0) {
			
	this.hour=0;
			
		}
		
		miniute=crontab.getDelayParam2() & 0x7f;
if (miniute>59||miniute<0) {
			
	miniute=0;
			
		}
		// Only one date is stored, so the stop date always mirrors the start date.
		year2 = year;
		
		month2=month;
		
		day2=day;
		
		hour2 = (crontab.getDelayParam2() >> 24 & 0xFF);
if (hour2>23||hour2<0) {
			
	hour2=0;
			
		}
		
		miniute2 = (crontab.getDelayParam2() >> 16 & 0xFF);
if (miniute2>59||miniute2<0) {
			
	miniute2=0;
			
		}
		yearWheelView=(WheelView)timeView.findViewById(R.id.year);
		NumericWheelAdapter numericWheelAdapter3=new NumericWheelAdapter(2013,2049);
		yearWheelView.setAdapter(numericWheelAdapter3);
		
		yearWheelView.addScrollingListener(wheelScrollListner);
		
		monthWheelView=(WheelView)timeView.findViewById(R.id.month);
		NumericWheelAdapter numericWheelAdapter4=new NumericWheelAdapter(1,12,"%02d");
		monthWheelView.setAdapter(numericWheelAdapter4);
		
		monthWheelView.addScrollingListener(wheelScrollListner);
		
		dayWheelView=(WheelView)timeView.findViewById(R.id.day);
		NumericWheelAdapter numericWheelAdapter5=new NumericWheelAdapter(1,31,"%02d");
		dayWheelView.setAdapter(numericWheelAdapter5);
		
		dayWheelView.addScrollingListener(wheelScrollListner);
		
		yearView=timeView.findViewById(R.id.year_view2);
		monthView=timeView.findViewById(R.id.month_view2);
		dayView=timeView.findViewById(R.id.day_view2);
		
		yearView3=timeView.findViewById(R.id.year_view3);
		monthView3=timeView.findViewById(R.id.month_view3);
		dayView3=timeView.findViewById(R.id.day_view3);
		
		yearTextView=(TextView)timeView.findViewById(R.id.yearT);
		monthTextView=(TextView)timeView.findViewById(R.id.monthT);
		dayTextView=(TextView)timeView.findViewById(R.id.dayT);
		
		// Each wheel index is the value minus the adapter's lower bound, so year 2013 is index 0
		// and month 1 is index 0.
		yearWheelView.setCurrentItem(year-2013);
		monthWheelView.setCurrentItem(month-1);
		dayWheelView.setCurrentItem(day-1);
		
		// The hour and minute adapters start at 0, so their index equals the value.
		hourWheel.setCurrentItem(this.hour);
		miniuteWheel.setCurrentItem(miniute);
		
		yearWheelView2=(WheelView)timeView.findViewById(R.id.year2);
		NumericWheelAdapter numericWheelAdapter33=new NumericWheelAdapter(2013,2049);
		yearWheelView2.setAdapter(numericWheelAdapter33);
		
		yearWheelView2.addScrollingListener(wheelScrollListner);
		
		monthWheelView2=(WheelView)timeView.findViewById(R.id.month2);
		NumericWheelAdapter numericWheelAdapter44=new NumericWheelAdapter(1,12,"%02d");
		monthWheelView2.setAdapter(numericWheelAdapter44);
		
		monthWheelView2.addScrollingListener(wheelScrollListner);
		
		dayWheelView2=(WheelView)timeView.findViewById(R.id.day2);
		NumericWheelAdapter numericWheelAdapter55=new NumericWheelAdapter(1,31,"%02d");
		dayWheelView2.setAdapter(numericWheelAdapter55);
		
		dayWheelView2.addScrollingListener(wheelScrollListner);
		
		yearView2=timeView.findViewById(R.id.year_view22);
		monthView2=timeView.findViewById(R.id.month_view22);
		dayView2=timeView.findViewById(R.id.day_view22);
		yearView32=timeView.findViewById(R.id.year_view32);
		monthView32=timeView.findViewById(R.id.month_view32);
		dayView32=timeView.findViewById(R.id.day_view32);
		
		yearTextView2=(TextView)timeView.findViewById(R.id.yearT2);
		monthTextView2=(TextView)timeView.findViewById(R.id.monthT2);
		dayTextView2=(TextView)timeView.findViewById(R.id.dayT2);
		
		yearWheelView2.setCurrentItem(year2-2013);
		monthWheelView2.setCurrentItem(month2-1);
		dayWheelView2.setCurrentItem(day2-1);
		
		hourWheel2.setCurrentItem(hour2);
		miniuteWheel2.setCurrentItem(miniute2);
		
		// When bit 7 is clear the crontab runs once: all week boxes are cleared and the full date
		// and time are shown.
		if (Circle_map.get(7)==0) {
			if(gsmDeviceType==177 ||
				gsmDeviceType==183||
				gsmDeviceType==187){
				troggle_circletime_tv.setText(context.getResources().getString(R.string.single_once));
				troggle_starttime_tv.setText(context.getResources().getString(R.string.sensortroggletimestart)+":"+
						String.format("%4d-%02d-%02d %02d:%02d", year, month, day, this.hour, miniute));
				troggle_stoptime_tv.setText(context.getResources().getString(R.string.sensortroggletimestop)+":"+
						String.format("%4d-%02d-%02d %02d:%02d", year2, month2, day2, hour2, miniute2));
			}
			sundayCB.setChecked(false);
			mondayCB.setChecked(false);
			tuesdayCB.setChecked(false);
			wednesdayCB.setChecked(false);
			thursdayCB.setChecked(false);
			fridayCB.setChecked(false);
			saturdayCB.setChecked(false);
			everydayTimmingCB.setChecked(false);
			singleOnceCB.setChecked(true);
			
		}else{
			if(gsmDeviceType==177 ||
					gsmDeviceType==183||
					gsmDeviceType==187){
				// The string runs from bit 6 down to bit 0, so numberst equals the low seven bits
				// of delayParam0. Monday and Wednesday (bits 0 and 2) give "0000101", which is 5.
				int numberst = StringUtil.binaryToDecimal(Circle_map.get(6) + ""
						+ Circle_map.get(5) + "" + Circle_map.get(4)
						+ "" + Circle_map.get(3) + "" + Circle_map.get(2)
						+ "" + Circle_map.get(1)
						+ "" + Circle_map.get(0));
				troggle_circletime_tv.setText(WeekUtil.getWeek((byte) numberst, context));
				troggle_starttime_tv.setText(context.getResources().getString(R.string.sensortroggletimestart)+":"+String.format("%02d:%02d", this.hour, miniute));
				troggle_stoptime_tv.setText(context.getResources().getString(R.string.sensortroggletimestop)+":"+String.format("%02d:%02d", hour2, miniute2));
			}
			
			// Bit 0 is Monday, and so on up to bit 6 for Sunday.
			mondayCB.setChecked( !(Circle_map.get(0) == 0) ? true : false);
			tuesdayCB.setChecked( !(Circle_map.get(1) == 0) ? true : false);
			wednesdayCB.setChecked( !(Circle_map.get(2) == 0) ? true : false);
			thursdayCB.setChecked( !(Circle_map.get(3) == 0) ? true : false);
			fridayCB.setChecked( !(Circle_map.get(4) == 0) ? true : false);
			saturdayCB.setChecked( !(Circle_map.get(5) == 0) ? true : false);
			sundayCB.setChecked( !(Circle_map.get(6) == 0) ? true : false);
			singleOnceCB.setChecked(false);	
			
			if (checkIfIsEveryday()) {
				everydayTimmingCB.setChecked(true);
			}else {
				everydayTimmingCB.setChecked(false);
			}
			// A weekly repeat has no date, so every date wheel and label is hidden.
			yearView.setVisibility(View.GONE);
			
			yearWheelView.setVisibility(View.GONE);
			monthView.setVisibility(View.GONE);
			
			monthWheelView.setVisibility(View.GONE);
			dayView.setVisibility(View.GONE);
			
			dayWheelView.setVisibility(View.GONE);
			yearView3.setVisibility(View.GONE);
			
			yearTextView.setVisibility(View.GONE);
			monthView3.setVisibility(View.GONE);
			
			monthTextView.setVisibility(View.GONE);
			dayView3.setVisibility(View.GONE);
			
			dayTextView.setVisibility(View.GONE);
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
		}
		
		// The second date wheels are hidden in both branches, because the stop date is never
		// edited on its own.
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
		
		if(this.relaySensorBit){//继电器设备或者传感器
			
			setAllRelayChannelControlView();
		}else{
			// controlCmd holds two bits per channel, channel 1 in bits 0-1 up to channel 4 in bits
			// 6-7; the default 0xff gives 3 for every channel.
			int ctl_var=controlCmd&0x03;
			
			((ImageView)findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources().getDrawable(
					SceneUtil.getCloudSceneGsmControlStatePicId(ctl_var, this.gsmDeviceType)));
			((TextView)findViewById(R.id.gsmcloudscene_set_Tv1)).setText(
					Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()+":"+
							DeviceUtil.getGsmControlStateName(context, ctl_var, this.gsmDeviceType));
			
			
			ctl_var=(controlCmd>>2)&0x03;
			
			((ImageView)findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources().getDrawable(
					SceneUtil.getCloudSceneGsmControlStatePicId(ctl_var,this.gsmDeviceType)));
			((TextView)findViewById(R.id.gsmcloudscene_set_Tv2)).setText(
					Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()+":"+
							DeviceUtil.getGsmControlStateName(context, ctl_var, this.gsmDeviceType));
			
			ctl_var=(controlCmd>>4)&0x03;

			((ImageView)findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources().getDrawable(
					SceneUtil.getCloudSceneGsmControlStatePicId(ctl_var,this.gsmDeviceType)));
			((TextView)findViewById(R.id.gsmcloudscene_set_Tv3)).setText(
					Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()+":"+
							DeviceUtil.getGsmControlStateName(context, ctl_var, this.gsmDeviceType));
			
			ctl_var=(controlCmd>>6)&0x03;

			((ImageView)findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources().getDrawable(
					SceneUtil.getCloudSceneGsmControlStatePicId(ctl_var,this.gsmDeviceType)));
			((TextView)findViewById(R.id.gsmcloudscene_set_Tv4)).setText(
					Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()+":"+
							DeviceUtil.getGsmControlStateName(context, ctl_var, this.gsmDeviceType));
			
			if(this.gsmDeviceType==76||this.gsmDeviceType==88||this.gsmDeviceType==124||this.gsmDeviceType==139||
					this.gsmDeviceType==140||this.gsmDeviceType==141||this.gsmDeviceType==142||this.gsmDeviceType==143||
					this.gsmDeviceType==144||this.gsmDeviceType==154||this.gsmDeviceType==164||this.gsmDeviceType==167||
					this.gsmDeviceType==169||this.gsmDeviceType==173||this.gsmDeviceType==193){
				// controlCmd2 carries channels 21 to 24 the same way, and these are shown only for
				// the types listed.
				ctl_var=controlCmd2&0x03;
				
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources().getDrawable(
						SceneUtil.getCloudSceneGsmControlStatePicId(ctl_var,this.gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv21)).setText(
						Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()+":"+
								DeviceUtil.getGsmControlStateName(context, ctl_var, this.gsmDeviceType));
				
				
				ctl_var=(controlCmd2>>2)&0x03;
				
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources().getDrawable(
						SceneUtil.getCloudSceneGsmControlStatePicId(ctl_var,this.gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv22)).setText(
						Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()+":"+
								DeviceUtil.getGsmControlStateName(context, ctl_var, this.gsmDeviceType));
				
				ctl_var=(controlCmd2>>4)&0x03;
				
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources().getDrawable(
						SceneUtil.getCloudSceneGsmControlStatePicId(ctl_var,this.gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv23)).setText(
						Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()+":"+
								DeviceUtil.getGsmControlStateName(context, ctl_var, this.gsmDeviceType));
				
				ctl_var=(controlCmd2>>6)&0x03;
				
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources().getDrawable(
						SceneUtil.getCloudSceneGsmControlStatePicId(ctl_var,this.gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv24)).setText(
						Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()+":"+
								DeviceUtil.getGsmControlStateName(context, ctl_var, this.gsmDeviceType));
			}
		}
		
		
		
		bannerOnClick=new BannerOnClick();
		banner_back_bt.setOnClickListener(bannerOnClick);
		banner_add_ib.setOnClickListener(bannerOnClick);
		if(this.gsmDeviceType==68||this.gsmDeviceType==69||this.gsmDeviceType==84||this.gsmDeviceType==85||
				this.gsmDeviceType==88||this.gsmDeviceType==102||this.gsmDeviceType==104||this.gsmDeviceType==105||
				this.gsmDeviceType==108||this.gsmDeviceType==106||this.gsmDeviceType==107||this.gsmDeviceType==124||
				this.gsmDeviceType==135||this.gsmDeviceType==139||this.gsmDeviceType==141||this.gsmDeviceType==142||
				this.gsmDeviceType==143||this.gsmDeviceType==144||this.gsmDeviceType==147||this.gsmDeviceType==149||
				this.gsmDeviceType==150||this.gsmDeviceType==153||this.gsmDeviceType==154||this.gsmDeviceType==159||
				this.gsmDeviceType==163||this.gsmDeviceType==164||this.gsmDeviceType==166||this.gsmDeviceType==167||
				this.gsmDeviceType==169||this.gsmDeviceType==171||this.gsmDeviceType==172||this.gsmDeviceType==173||
				this.gsmDeviceType==174||this.gsmDeviceType==175||this.gsmDeviceType==176||this.gsmDeviceType==177||
				this.gsmDeviceType==183||this.gsmDeviceType==187||this.gsmDeviceType==193||this.gsmDeviceType==194||
				this.gsmDeviceType==200){
			pushmsg_btn.setOnClickListener(bannerOnClick);
		}
		
		if(tempdifferDeviceTypeBit){
			tempdiffer_btn.setOnClickListener(bannerOnClick);
		}
		deviceView=LayoutInflater.from(context).inflate(R.layout.crontab_device_select, null);
		cront_device_selcet_lv=(ListView)deviceView.findViewById(R.id.timing_device_select);
		
		crontabDeviceSelectAdapter = new SelectCrontabDeviceEventAdapter(context,scene_list, Constat.curUserCloudScenesSum, deviceInfos_list);
		
		cront_device_selcet_lv.setAdapter(crontabDeviceSelectAdapter);
		cront_device_selcet_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				// Positions follow the order handed to the adapter: scene_list first, then the
				// cloud scenes, then deviceInfos_list. Each range is found by subtracting the
				// sizes of the ranges before it.
				if (position < scene_list.size()) {
					
					relaySensorIndex = 0;
					
					relaySensorBit=false;
					
					cloudSceneNo = 0;
					
					cloudsceneBit=false;
					
					// Position 0 is the default-mode entry. It clears the button targets and
					// leaves controlCmd as it is.
					if(position>0){//自定义按钮
						if ((scene_list.get(position)).getSceneNo()>32768) {
							infraredDefineButtonIndex = (scene_list.get(position)).getBak();
							
							infraredDefineButtonBit=true;
						}else {
							customDefineButtonIndex = (scene_list.get(position)).getBak();
							
							customDefineButtonBit=true;
						}
						
						
						controlCmd=0xff;
						controlCmd2=0xff;
					}else {
						customDefineButtonIndex=0;
						
						customDefineButtonBit=false;
						
						infraredDefineButtonIndex=0;
						
						infraredDefineButtonBit=false;
					}
					
					setAllChannelControlView();
					
					currentScene = scene_list.get(position);
					
					deviceName=currentScene.getSceneName();
					
					crontab_device_select_btn.setText(deviceName);
				}else if (position-scene_list.size() < Constat.curUserCloudScenesSum.size()) {//云情景
					
					relaySensorIndex = 0;
					
					relaySensorBit=false;
					
					controlCmd=0xff;
					controlCmd2=0xff;
					
					cloudsceneBit=true;
					
					customDefineButtonIndex=0;
					
					customDefineButtonBit=false;
					
					infraredDefineButtonIndex=0;
					
					infraredDefineButtonBit=false;
					
					setAllChannelControlView();
					
					currentScene = Constat.curUserCloudScenesSum.get(position-scene_list.size());
					
					deviceName=currentScene.getSceneName();
					
					cloudSceneNo = currentScene.getSceneNo();
					
					crontab_device_select_btn.setText(deviceName);
				}else{
					cloudSceneNo = 0;
					
					cloudsceneBit=false;
					
					customDefineButtonIndex=0;
					
					customDefineButtonBit=false;
					
					infraredDefineButtonIndex=0;
					
					infraredDefineButtonBit=false;
					
					currentDeviceInfo = deviceInfos_list.get(position - scene_list.size() -
							Constat.curUserCloudScenesSum.size());
					
					deviceName=currentDeviceInfo.getDeviceName();
					
					crontab_device_select_btn.setText(deviceName);
					
					relaySensorIndex = currentDeviceInfo.getDeviceInfoNo();
					
					if((currentDeviceInfo.getDeviceType() & 0x7F) == 7){
						relaySensorType=0x01;
					}else if((currentDeviceInfo.getDeviceType() & 0x7F) == 8){
						relaySensorType=0x02;
					}else{
						relaySensorType=0x00;
					}
					
					// Only type 124 keeps a relay or sensor target; for other types the index and
					// type are recorded but the flag stays off.
					if(gsmDeviceType==124){
						relaySensorBit=true;
						setAllRelayChannelControlView();
					}else{
						relaySensorBit=false;
					}
					
				}
				
				disPopup(devicePopup);
			}
		});
		
		// The popup is 350/640 of the width; a 640 px wide screen gives 350 px.
		devicePopup = new PopupWindow(deviceView,
				ScreenPixel.SCREEN_WIDTH*350/640, Constat.NoStatusScreenHeight*476/1088);
		
		System.gc();
	}

}
