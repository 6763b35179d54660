/*
 * Builds the settings screen for a sunrise/sunset timing task on the device picked by
 * Constat.currentSelWifiDeviceIndex. initObject first gathers every action the user can choose
 * into scene_list: a default entry, the device's custom buttons, its control485 crontabs and its
 * learned infrared safeguards. It then loads crontab 20 and the first sunriseset operation record
 * and unpacks their bit fields into the activity's fields. Those fields drive the channel icons,
 * cycle-period texts, week checkboxes and time labels. Last it creates the two pick popups and the
 * time, wheel and delay dialogs, whose listeners rewrite the same fields, so every findViewById
 * here needs a content view that already holds these ids.
 */
package com.zalletor.rf.wifigsmctlactivitys;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalletor.rf.adapter.SelectCrontabDeviceEventAdapter;
import com.zalletor.rf.bo.Crontab;
import com.zalletor.rf.bo.CustomDefineButton;
import com.zalletor.rf.bo.DeviceInfo;
import com.zalletor.rf.bo.OperationRecord;
import com.zalletor.rf.bo.Safeguard;
import com.zalletor.rf.bo.Scene;
import com.zalletor.rf.constat.Constat;
import com.zalletor.rf.constat.ScreenPixel;
import com.zalletor.rf.dao.CrontabDao;
import com.zalletor.rf.dao.CustomDefineButtonDao;
import com.zalletor.rf.dao.DeviceInfoDao;
import com.zalletor.rf.dao.OperationRecordDao;
import com.zalletor.rf.dao.SafeguardDao;
import com.zalletor.rf.utils.DeviceUtil;
import com.zalletor.rf.utils.SceneUtil;
import com.zalletor.rf.utils.StringUtil;
import com.zalletor.rf.utils.ToastUtil;
import com.zalletor.rf.utils.WeekUtil;
import com.zalletor.rf.wheel.timing.NumericWheelAdapter;
import com.zalletor.rf.wheel.timing.WheelView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the whole edit state in fields rather than in one record object. The list listeners,
 * dialogs and the setAllChannelControlView helpers read and write the same fields, so a value
 * changed in one place is seen by all of them. A new setting added to the screen must go into both
 * the unpacking in initObject and every listener that can reset it.
 */
public class SunriseSunsetActivity extends Activity {
	
	/**
	 * Maps week bit position 0 to 7 to 0 or 1. Keys 0 to 6 back the Monday to Sunday checkboxes.
	 * Key 7 decides whether the task repeats by week or shows as single-shot.
	 */
	private Map<Integer, Integer> Circle_map;
	private BannerOnClick bannerOnClick;
	private Button banner_add_ib;
	private Button banner_back_bt;
	private TextView banner_title_tv;
	private EditText circleCloseTimeEdt;
	private EditText circleOpenTimeEdt;
	private Button circletime_onoff_ib;
	private LinearLayout circletimming_ly1;
	private LinearLayout circletimming_ly2;
	private LinearLayout circletimming_ly3;
	private LinearLayout circletimming_ly4;
	private LinearLayout circletimming_ly5;
	private LinearLayout circletimming_ly6;
	private LinearLayout circletimming_ly7;
	private LinearLayout circletimming_ly8;
	private Context context;
	private ListView cront_device_selcet_lv;
	private ListView cront_device_selcet_lv2;
	private Crontab crontab;
	private CrontabDao crontabDao;
	private SelectCrontabDeviceEventAdapter crontabDeviceSelectAdapter;
	private SelectCrontabDeviceEventAdapter crontabDeviceSelectAdapter2;
	private TextView crontab_device_select_btn;
	private TextView crontab_device_select_btn2;
	private TextView crontab_time_select_bt;
	private TextView crontab_time_select_bt1;
	private TextView crontab_time_select_bt2;
	private DeviceInfo currentDeviceInfo;
	private Scene currentScene;
	private CustomDefineButtonDao customDefineButtonDao;
	private List<CustomDefineButton> customDefineButtonList;
	private DeviceInfoDao deviceInfoDao;
	private List<DeviceInfo> deviceInfos_list;
	private PopupWindow devicePopup;
	private PopupWindow devicePopup2;
	private View deviceView;
	private View deviceView2;
	LinearLayout eightChannelLayout;
	private LinearLayout endtime_llt;
	private CheckBox everydayTimmingCB;
	private CheckBox fridayCB;
	private LinearLayout have_endtime_lt;
	private WheelView hourWheel1;
	private WheelView hourWheel2;
	private EditText latitude_et;
	private CheckBox lock_endtime_cb;
	private TextView lock_endtime_tv;
	private CheckBox lock_starttime_cb;
	private TextView lock_starttime_tv;
	private EditText longitude_et;
	/**
	 * Unit suffix appended to every open and close period text. It holds the short seconds string
	 * in start/end-time mode and the minutes string otherwise, so it must be set before any period
	 * label is written.
	 */
	private String minOrSecStr;
	private WheelView miniuteWheel1;
	private WheelView miniuteWheel2;
	private View modifyDeviceItemDialogShow_View;
	private Dialog modifyDeviceItem_Dialog;
	private CheckBox mondayCB;
	private LinearLayout no_endtime_lt;
	private OperationRecordDao operationRecordDao;
	private LinearLayout putongtimming_ly1;
	private LinearLayout putongtimming_ly2;
	private LinearLayout putongtimming_ly3;
	private LinearLayout putongtimming_ly4;
	private LinearLayout putongtimming_ly5;
	private LinearLayout putongtimming_ly6;
	private LinearLayout putongtimming_ly7;
	private LinearLayout putongtimming_ly8;
	private Button rememberStateBtn;
	private SafeguardDao safeguardDao;
	private List<Safeguard> safeguard_list;
	private CheckBox saturdayCB;
	private List<Scene> scene_list;
	RelativeLayout settingItem_LinearLayout3;
	RelativeLayout settingItem_LinearLayout4;
	RelativeLayout settingItem_LinearLayout5;
	RelativeLayout settingItem_LinearLayout6;
	RelativeLayout settingItem_LinearLayout7;
	RelativeLayout settingItem_LinearLayout8;
	private CheckBox singleOnceCB;
	private LinearLayout starttime_llt;
	private CheckBox sundayCB;
	private SunriseSunsetReceiver sunriseSunsetReceiver;
	private EditText sunrisecorrection_et;
	/**
	 * Only element 0 is read. An empty result leaves the start/end flags, wheel times, adjustments
	 * and coordinates at whatever values they already held.
	 */
	private List<OperationRecord> sunrisesunsetList;
	private EditText sunsetcorrection_et;
	private CheckBox thursdayCB;
	private Dialog timePopupDialog;
	private Dialog timePopupDialog2;
	private View timeView;
	private View timeView2;
	private LinearLayout timmingselectdevices_ly;
	private LinearLayout timmingselectdevices_ly2;
	private CheckBox tuesdayCB;
	private CheckBox wednesdayCB;
	private TextView workWeek_tv;
	private String deviceName = null;
	/**
	 * Set only when a custom or control485 entry is the chosen action. It is always cleared
	 * together with its bit flag, so a zero index with a false flag means no button is chosen.
	 */
	private int customDefineButtonIndex = 0;
	private boolean customDefineButtonBit = false;
	private int cloudSceneNo = 0;
	private int gsmDeviceType = 67;
	/**
	 * Mutually exclusive in practice with customDefineButtonBit, infraredDefineButtonBit and
	 * relaySensorBit: every branch that sets one of them clears the others.
	 */
	private boolean cloudsceneBit = false;
	/**
	 * Selects which delayParam the delay dialog's OK button writes. 1 to 7 map to delayParam1 to
	 * delayParam7, and any other value, including the default 0, writes delayParam0.
	 */
	private int currentSettingChannel = 0;
	/**
	 * Default used when no stored crontab is found. 2570 is 0x0A0A, which the minute-mode decode
	 * below splits into an open period of 0x0A & 0x7f = 10 and a close period of (0x0A0A >> 8) &
	 * 0x7f = 10.
	 */
	private int delayParam0 = 2570;
	private int delayParam1 = 2570;
	private int delayParam2 = 2570;
	private int delayParam3 = 2570;
	private int delayParam4 = 2570;
	private int delayParam5 = 2570;
	private int delayParam6 = 2570;
	private int delayParam7 = 2570;
	private int delayParam8 = 2570;
	private int delayParam9 = 2570;
	private int delayParam10 = 2570;
	private int delayParam11 = 2570;
	private int delayParam12 = 2570;
	private int delayParam13 = 2570;
	
	/**
	 * The order of steps matters. The data must be loaded and unpacked before the views are
	 * filled, and scene_list must be complete before the adapters are built, because both adapters
	 * and all name lookups index into it by position.
	 */
	private void initObject() {
		
		context =this; 				
		sunriseSunsetReceiver =new SunriseSunsetReceiver();
		crontabDao =new CrontabDao(context);
		Circle_map =new HashMap<Integer,Integer>();
		deviceInfos_list =new ArrayList<DeviceInfo>();
		customDefineButtonDao =new CustomDefineButtonDao(context);
		safeguardDao =new SafeguardDao(context);
		
		// Entries are appended in a fixed order with number ranges that later code tests. Index 0
		// is the default entry, numbered 1. Custom buttons are numbered 2+i, control485 crontabs
		// 65536+i (bit 0x10000 set), and learned safeguards 32770+i, which sit above 0x8000 and
		// below 0x10000.
		scene_list =new ArrayList<Scene>();
		
		// Always position 0 of the list. Picking it clears any button selection, and the name
		// lookup loops start at index 1 so they never match it.
		Scene cs =new Scene();
		
		cs.setSceneNo(1);
		cs.setSceneName(context.getResources().getString(R.string.gsmTimmingDeviceTypeMode));
		cs.setPicId(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
		cs.setBak(0);
		cs.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
		
		scene_list.add(cs);
		
		// Bak carries the stored button number. It becomes customDefineButtonIndex when the entry
		// is picked from the list.
		customDefineButtonList =customDefineButtonDao.selAllCustomDefineButtonsByMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
		
		for(int i =0; i < customDefineButtonList.size(); i ++){
			
			Scene csb =new Scene();
			
			csb.setSceneNo(2 + i);
			csb.setSceneName(customDefineButtonList.get(i).getButtonName());
			csb.setPicId(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
			csb.setBak(customDefineButtonList.get(i).getCustomDefineButtonNo());
			csb.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
			
			scene_list.add(csb);			
		}
		
		// Bak is 65536 plus the crontab number. The name lookup at 656 subtracts 0x10000 again
		// before it compares the result.
		List<Crontab> control485CrontabList =crontabDao.selAllControl485Crontab("ctl485:" + Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
		
		for(int i =0; i < control485CrontabList.size(); i ++){
			
			Scene csb =new Scene();
			
			csb.setSceneNo(65536 + i);
			csb.setSceneName(control485CrontabList.get(i).getName());
			csb.setPicId(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
			csb.setBak(65536 + control485CrontabList.get(i).getCrontabNo());
			csb.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
			
			scene_list.add(csb);			
		}
		
		// Bak is the safeguard number, which the list click stores directly as
		// infraredDefineButtonIndex.
		safeguard_list =safeguardDao.selAllLearnedSafeguardsByMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac() + ":ir");
		
		for(int i =0; i < safeguard_list.size(); i ++){
			
			Scene sgb =new Scene();
			
			sgb.setSceneNo(32770 + i);
			sgb.setSceneName(safeguard_list.get(i).getDeviceSafeguardName());
			sgb.setPicId(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
			sgb.setBak(safeguard_list.get(i).getDeviceSafeguardNo());
			sgb.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
			
			scene_list.add(sgb);
		}
		
		// A null result means no record has been saved yet. The branch at 329 then builds a
		// default crontab so the rest of the method can read it without null checks.
		crontab =crontabDao.selTimeCrontabByCrontabNo(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(), 20);		
		
		operationRecordDao =new OperationRecordDao(context);
		
		// The key is the MAC prefixed with "sunriseset:", and the second argument is passed as 9.
		sunrisesunsetList =operationRecordDao.selAllYsLiveCamerasByMacAddr("sunriseset:" + Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(), 9);
		
		if(sunrisesunsetList.size() > 0){
			
			// Beyond being kept, crontabFlag only lends its bits 0x0400 and 0x0800 to the hour
			// decode below.
			crontabFlag =sunrisesunsetList.get(0).getDeviceSafeguardParam0();
			
			int sunriseOrsunsetParam =sunrisesunsetList.get(0).getDeviceSafeguardParam1();
			
			// Bit 22 of param1 is the start-time on flag. It sits just above the 6-bit
			// first-minute field at bits 16 to 21, so the two never overlap.
			if((sunriseOrsunsetParam & 0x00400000) == 0x00400000){
				
				starttimeOnBit =true;
			}else{
				
				starttimeOnBit =false;
			}
			
			// Bit 30 is the end-time on flag, just above the second-minute field at bits 24 to 29.
			if((sunriseOrsunsetParam & 0x40000000) == 0x40000000){
				
				endtimeOnBit =true;
			}else{
				
				endtimeOnBit =false;
			}
			
			// Hours and minutes are packed into the record; flag bits 0x0400/0x0800 carry the fifth hour bit
			int hourW1s =(sunriseOrsunsetParam >> 8) & 0xf;
			
			if((crontabFlag & 0x0400) == 0x0400){
				
				hourW1s += 16;
			}
			
			int hourW2s =(sunriseOrsunsetParam >> 12) & 0xf;
			
			if((crontabFlag & 0x0800) == 0x0800){
				
				hourW2s += 16;
			}
			
			// Worked example: param1 0x2D1E7300 with crontabFlag 0x0400 gives hour1 nibble 3 plus
			// 16 = 19, hour2 nibble 7, minute1 0x1E = 30 and minute2 0x2D = 45. That is a start of
			// 19:30 and an end of 07:45.
			int miniuteW1s =(sunriseOrsunsetParam >> 16) & 0x3f;
			int miniuteW2s =(sunriseOrsunsetParam >> 24) & 0x3f;
			
			// Decoded values out of range are dropped rather than clamped, so the wheel fields
			// keep their earlier values. A 5-bit hour can reach 31 and a 6-bit minute can reach
			// 63.
			if(hourW1s < 24){
				
				hourW1 =hourW1s;
			}
			
			if(hourW2s < 24){
				
				hourW2 =hourW2s;
			}
			
			if(miniuteW1s < 60){
				
				miniuteW1 =miniuteW1s;
			}
			
			if(miniuteW2s < 60){
				
				miniuteW2 =miniuteW2s;
			}
			
			// The two correction values are copied as stored, with no range check.
			// showSunriseSunsetParam later puts them into the edit fields.
			sunriseadjust =sunrisesunsetList.get(0).getDeviceSafeguardParam2();
			sunsetadjust =sunrisesunsetList.get(0).getDeviceSafeguardParam3();
			
			// Longitude and latitude are stored as one string joined by a fixed delimiter. Fewer
			// than two parts, for example an empty content string, sets both to empty strings
			// instead of keeping stale values.
			String[] lngAndLatitude =sunrisesunsetList.get(0).getOperationRecordContent().split("k2t5j73s");
			
			if(lngAndLatitude.length >= 2){
				
				longitudeSaveStr =lngAndLatitude[0];
				latitudeSaveStr =lngAndLatitude[1];
			}else{
				
				longitudeSaveStr ="";
				latitudeSaveStr ="";
			}
			
			// The start action comes from param4 and the end action from the record's control
			// code. Neither is decoded here.
			startTimeActionVal =sunrisesunsetList.get(0).getDeviceSafeguardParam4();
			endTimeActionVal =sunrisesunsetList.get(0).getOperationRecordControlCode();
		}	
		
		deviceInfoDao =new DeviceInfoDao(context);

		// Relay sensors are loaded only when gsmDeviceType is 0x7c. For any other type
		// deviceInfos_list stays empty, so the relay lookup at 592 finds nothing and the pick list
		// shows no device rows.
		if(gsmDeviceType == 0x7c){
			
			deviceInfos_list =deviceInfoDao.queryRelaySensorsInfoByRoomNoAndMac(0xd16c, Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
		}
		
		// The default record's year 12 and month 0 double as a 12:00 end time in start/end mode,
		// and hour 8 with minute 0 gives an 08:00 start. The 0x80 week bit is clear, which leaves
		// the week checkboxes unset unless start/end mode forces bit 7.
		if(crontab == null){
			
			crontab =new Crontab();
			
			crontab.setYear(12);
			crontab.setMonth(0);
			crontab.setDay(0);
			crontab.setHour(8);
			crontab.setMinute(0);
			crontab.setSecond(0);
			crontab.setWeek(0);
			crontab.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
		}else{
			
			// All sixteen delay words are copied into fields because the period texts, repeat
			// icons and the delay dialog all work on the fields, not on the crontab object.
			hasFindRecordBit =true;
			
			delayParam0 =crontab.getDelayParam0();
			delayParam1 =crontab.getDelayParam1();
			delayParam2 =crontab.getDelayParam2();
			delayParam3 =crontab.getDelayParam3();
			delayParam4 =crontab.getDelayParam4();
			delayParam5 =crontab.getDelayParam5();
			delayParam6 =crontab.getDelayParam6();
			delayParam7 =crontab.getDelayParam7();
			delayParam8 =crontab.getDelayParam8();
			delayParam9 =crontab.getDelayParam9();
			delayParam10 =crontab.getDelayParam10();
			delayParam11 =crontab.getDelayParam11();
			delayParam12 =crontab.getDelayParam12();
			delayParam13 =crontab.getDelayParam13();
			delayParam14 =crontab.getDelayParam14();
			delayParam15 =crontab.getDelayParam15();
			
			// In start/end mode the day's low nibble names the end action's kind: 1 custom button,
			// 2 infrared, 4 cloud scene, 5 control485. second then holds the chosen number. A zero
			// nibble means the end action is channel states instead: controlCmdb from second, and
			// controlCmd2b from bits 8 to 15 of data.
			if(startWithEndTimeBit){
				
				if((crontab.getDay() & 0x0f) > 0x00){
					
					endTimeSceneType =(crontab.getDay() & 0x0f);
					
					endTimeSceneValue =crontab.getSecond();
				}else{
					
					controlCmdb =crontab.getSecond();
					controlCmd2b =(crontab.getData() & 0xffff) >> 8;
				}
			}
			
			// Cleared before the branches so that only the 0x7c relay path can turn it back on.
			relaySensorIndex =0;
			relaySensorBit =false;
			
			// Bit 15 of delayParam0 marks a plain channel-state action. The command byte gives
			// channels 1 to 4 and the low byte of data gives channels 21 to 24, and every scene or
			// button selection is cleared.
			if((delayParam0 & 0x8000) == 0x8000){
				
				controlCmd =crontab.getCmd();
				controlCmd2 =crontab.getData() & 0xff;
				
				customDefineButtonIndex =0;
				customDefineButtonBit =false;
				
				infraredDefineButtonIndex =0;
				infraredDefineButtonBit =false;
				
				cloudSceneNo =0;
				cloudsceneBit =false;
			}else{
				
				if(gsmDeviceType == 0x7c){
					
					// delayParam15 packs the relay choice. The high byte's 0x80 bit enables it,
					// its low nibble is the sensor type, and the low byte is the sensor number.
					// For example 0x8203 gives index 3 and type 2.
					int relayAndMode =delayParam15;
					
					if((((relayAndMode & 0xff00) >> 8) & 0x80) == 0x80){
						
						relaySensorIndex =(relayAndMode & 0xff);
						relaySensorType =(((relayAndMode & 0xff00) >> 8) & 0x0f);
						
						relaySensorBit =true;
					}
				}
				
				if(relaySensorBit){
					
					customDefineButtonIndex =0;
					customDefineButtonBit =false;
					
					infraredDefineButtonIndex =0;
					infraredDefineButtonBit =false;
					
					cloudSceneNo =0;
					cloudsceneBit =false;
					
					controlCmd =crontab.getCmd();
					controlCmd2 =crontab.getData() & 0xff;
				}else if(crontab.getDeviceType() == 0x8d){
					
					// For device type 0x8d the command byte is a cloud scene number, and both
					// channel command bytes are forced to 0xff.
					controlCmd =0xff;
					controlCmd2 =0xff;
					
					cloudSceneNo =crontab.getCmd();
					cloudsceneBit =true;
					
					customDefineButtonIndex =0;
					customDefineButtonBit =false;
					
					infraredDefineButtonIndex =0;
					infraredDefineButtonBit =false;
				}else{
					
					// Bit 15 of delayParam1 marks a button action. Both channel bytes become 0xff,
					// and the command byte's top bit chooses the button kind.
					if((delayParam1 & 0x8000) == 0x8000){
						
						controlCmd =0xff;
						controlCmd2 =0xff;
						
						// The low seven bits are the button number. For example command 0x85 gives
						// infrared index 5, while 0x45 gives custom index 0x45.
						if((crontab.getCmd() & 0x80) == 0x80){
							
							infraredDefineButtonIndex =crontab.getCmd() & 0x7f;
							infraredDefineButtonBit =true;
						}else{
							
							customDefineButtonIndex =crontab.getCmd() & 0x7f;
							customDefineButtonBit =true;
						}
					}else{
						
						controlCmd =crontab.getCmd();
						controlCmd2 =crontab.getData() & 0xff;
						
						customDefineButtonIndex =0;
						customDefineButtonBit =false;
						
						infraredDefineButtonIndex =0;
						infraredDefineButtonBit =false;
					}
					
					cloudSceneNo =0;
					cloudsceneBit =false;
				}
			}
			
		}
		
		// Only views in the activity layout are looked up here. The popup and dialog views are
		// inflated separately further down.
		banner_back_bt =(Button) findViewById(R.id.banner_back_bt);
		
		banner_add_ib =(Button) findViewById(R.id.banner_add_ib);
		
		circletime_onoff_ib =(Button) findViewById(R.id.timmingcirclestate_btn);
		
		// Kept invisible but still gets the shared click listener at 1136.
		circletime_onoff_ib.setVisibility(View.INVISIBLE);
		
		banner_title_tv =(TextView) findViewById(R.id.banner_title_tv);
		banner_title_tv.setText(R.string.sunrisesunset_setting);
				
		crontab_device_select_btn =(TextView) findViewById(R.id.crontab_device_select_btn);
		crontab_time_select_bt =(TextView) findViewById(R.id.crontab_time_select_bt);
		// Start/end mode swaps the single time label for separate start, end and week labels, and
		// adds a second action selector for the end action.
		if(startWithEndTimeBit){
			
			minOrSecStr =context.getResources().getString(R.string.secondshort);
			crontab_time_select_bt1 =(TextView) findViewById(R.id.crontab_time_select_bt1);
			crontab_time_select_bt2 =(TextView) findViewById(R.id.crontab_time_select_bt2);
			workWeek_tv =(TextView) findViewById(R.id.workWeek_tv);
			no_endtime_lt =(LinearLayout) findViewById(R.id.no_endtime_lt);
			no_endtime_lt.setVisibility(View.GONE);
			have_endtime_lt =(LinearLayout) findViewById(R.id.have_endtime_lt);
			have_endtime_lt.setVisibility(View.VISIBLE);
			
			crontab_device_select_btn2 =(TextView) findViewById(R.id.crontab_device_select_btn2);
			
			// The end action's label is found by searching the list that matches its kind. When no
			// entry matches, a fixed placeholder text is shown instead of leaving the label blank.
			if(endTimeSceneType == 0x04){
				
				boolean hasFindE =false;
				
				for(int i = 0; i < Constat.curUserCloudScenesSum.size(); i ++){
					
					if(Constat.curUserCloudScenesSum.get(i).getSceneNo() == endTimeSceneValue){
						
						hasFindE =true;
						
						crontab_device_select_btn2.setText(Constat.curUserCloudScenesSum.get(i).getSceneName());
						
						break;
					}
				}
				
				if(!hasFindE){
					
					crontab_device_select_btn2.setText("unknowncloudscene");
				}
			}else if(endTimeSceneType == 0x01){
				
				// Custom buttons are the entries numbered up to 0x8000. Starting at 1 skips the
				// default entry, and the first entry whose bak equals the stored value wins.
				boolean hasFindE =false;
				
				for(int i = 1; i < scene_list.size(); i ++){
					
					if(scene_list.get(i).getSceneNo() <= 0x8000){
						
						if(scene_list.get(i).getBak() == endTimeSceneValue){
							
							hasFindE =true;
							
							crontab_device_select_btn2.setText(scene_list.get(i).getSceneName());
							
							break;
						}
					}
				}
				
				if(!hasFindE){
					
					crontab_device_select_btn2.setText("unknownButton");
				}
			}else if(endTimeSceneType == 0x02){
				
				boolean hasFindE =false;
				
				// Every entry numbered above 0x8000 is tested here, which covers both the
				// safeguard range and the control485 range.
				for(int i = 1; i < scene_list.size(); i ++){
					
					if(scene_list.get(i).getSceneNo() > 0x8000){
						
						if(scene_list.get(i).getBak() == endTimeSceneValue){
							
							hasFindE =true;
							
							crontab_device_select_btn2.setText(scene_list.get(i).getSceneName());
							
							break;
						}
					}
				}
				
				if(!hasFindE){
					
					crontab_device_select_btn2.setText("unknownInfrared");
				}
			}else if(endTimeSceneType == 0x05){
				
				boolean hasFindE =false;
				
				for(int i = 1; i < scene_list.size(); i ++){
					
					// Control485 entries are picked by the 0x10000 bit, and only bak's low byte is
					// compared. Bak 0x10003 therefore matches a stored value of 3.
					if((scene_list.get(i).getSceneNo() & 0x10000) == 0x10000){
						
						if((scene_list.get(i).getBak() & 0xff) == endTimeSceneValue){
							
							hasFindE =true;
							
							crontab_device_select_btn2.setText(scene_list.get(i).getSceneName());
							
							break;
						}
					}
				}
				
				if(!hasFindE){
					
					crontab_device_select_btn2.setText("unknownButton");
				}
			}else{
				
				// Kind 0, and any kind not listed above, shows the default entry's name.
				crontab_device_select_btn2.setText(context.getResources().getString(R.string.gsmTimmingDeviceTypeMode));
			}
		}else{
			
			minOrSecStr =context.getResources().getString(R.string.channelDelayTimeControlEditMin);
		}
		
		// The first branch whose flag is set names the start action. Relay first, then cloud
		// scene, custom button and infrared. The flags were set mutually exclusive above, so the
		// order matters only if a later change breaks that.
		if(relaySensorBit){
			
			currentDeviceInfo =null;
			
			for(int i = 0; i < deviceInfos_list.size(); i ++){
				
				if(deviceInfos_list.get(i).getDeviceInfoNo() == relaySensorIndex){
					
					currentDeviceInfo =deviceInfos_list.get(i);
					
					break;
				}
			}
			
			if(currentDeviceInfo == null){
				
				deviceName ="unknown";
				crontab_device_select_btn.setText(deviceName);
			}else{
				
				deviceName =currentDeviceInfo.getDeviceName();
				crontab_device_select_btn.setText(deviceName);
				
				// The sensor type is taken again from the found device, overriding the nibble read
				// from delayParam15. Type 0x07 in the low seven bits maps to 1, 0x08 maps to 2,
				// anything else to 0.
				if((currentDeviceInfo.getDeviceType() & 0x7f) == 0x07){
					
					relaySensorType =0x01;
				}else if((currentDeviceInfo.getDeviceType() & 0x7f) == 0x08){
					
					relaySensorType =0x02;
				}else{
					
					relaySensorType =0x00;
				}
			}
		}else if(cloudsceneBit){
			
			// Cloud scenes come from the global Constat.curUserCloudScenesSum, not from
			// scene_list, so a scene removed there shows as "unknown".
			currentScene =null;
			
			for(int i = 0; i < Constat.curUserCloudScenesSum.size(); i ++){
				
				if(Constat.curUserCloudScenesSum.get(i).getSceneNo() == cloudSceneNo){
					
					currentScene =Constat.curUserCloudScenesSum.get(i);
					
					break;
				}
			}
			
			if(currentScene == null){
				
				crontab_device_select_btn.setText("unknown");
			}else{
				deviceName =currentScene.getSceneName();
				
				crontab_device_select_btn.setText(deviceName);
			}
		}else if(customDefineButtonBit){
			
			boolean hasFindB =false;
			
			for(int i = 1; i < scene_list.size(); i ++){
				
				if((scene_list.get(i).getSceneNo() <= 0x8000) || (scene_list.get(i).getSceneNo() >= 0x10000)){
					
					// Since 0x10000 is a multiple of 128, subtracting it leaves bak's low seven
					// bits unchanged. Custom bak 3 and control485 bak 0x10003 both become 0x40 | 3
					// = 0x43, so the stored index must carry the 0x40 bit to match either kind.
					if((0x40 | ((scene_list.get(i).getBak() - 0x10000) & 0x7f)) == customDefineButtonIndex){
						
						hasFindB =true;
						
						deviceName =scene_list.get(i).getSceneName();
						
						crontab_device_select_btn.setText(deviceName);
						
						break;
					}
				}
			}
			
			if(!hasFindB){
				
				crontab_device_select_btn.setText("unknownButton");
			}
		}else if(infraredDefineButtonBit){
			
			boolean hasFindB =false;
			
			for(int i = 1; i < scene_list.size(); i ++){
				
				// Matches bak directly against the stored index, because the list click stores bak
				// unchanged for infrared entries.
				if(scene_list.get(i).getSceneNo() > 0x8000){
					
					if(scene_list.get(i).getBak() == infraredDefineButtonIndex){
						
						hasFindB =true;
						
						deviceName =scene_list.get(i).getSceneName();
						
						crontab_device_select_btn.setText(deviceName);
						
						break;
					}
				}
			}
			
			if(!hasFindB){
				
				crontab_device_select_btn.setText("unknownInfrared");
			}
		}else{
			
			// No flag is set, so the action is channel states, shown under the default entry's
			// name.
			deviceName =context.getResources().getString(R.string.gsmTimmingDeviceTypeMode);
			crontab_device_select_btn.setText(context.getResources().getString(R.string.gsmTimmingDeviceTypeMode));
		}
				
		if(startWithEndTimeBit){
			
			// The scroll area's height is scaled from a 1088-pixel reference. The default 22*60 =
			// 1320 on a 1088-high screen gives exactly 1320 pixels, and on a 544-high screen gives
			// 660.
			int heightPart =22 * 60;

			if(gsmDeviceType == 174){
				
				heightPart =10 * 60;
			}else if(gsmDeviceType == 175){
				
				heightPart =14 * 60;
			}else if(gsmDeviceType == 193){
				
				heightPart =38 * 60;
				
				// Type 193 also sizes a second scroll layout, to 960/1088 of the screen, in
				// addition to the main one sized below.
				LinearLayout.LayoutParams lp =new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH, Constat.NoStatusScreenHeight * 960 / 1088);
				
				LinearLayout scrollViewSuperChannelLinearLayout =(LinearLayout) this.findViewById(R.id.scrollViewEightChannelLinearLayout2);
				scrollViewSuperChannelLinearLayout.setLayoutParams(lp);
			}
			
			LinearLayout.LayoutParams lp =new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH, Constat.NoStatusScreenHeight * heightPart / 1088);
			
			LinearLayout scrollViewEightChannelLinearLayout =(LinearLayout) this.findViewById(R.id.scrollViewEightChannelLinearLayout);
			scrollViewEightChannelLinearLayout.setLayoutParams(lp);
		}else{
			
			// Only the listed types get the taller 1200/1088 area. Types not listed keep the
			// layout's own height.
			if((gsmDeviceType == 76)
					|| (gsmDeviceType == 88) || (gsmDeviceType == 139) || (gsmDeviceType == 140) || (gsmDeviceType == 141) 
					|| (gsmDeviceType == 142) || (gsmDeviceType == 143) || (gsmDeviceType == 144) || (gsmDeviceType == 154) 
					|| (gsmDeviceType == 164) || (gsmDeviceType == 167) || (gsmDeviceType == 169) || (gsmDeviceType == 173) 
					|| (gsmDeviceType == 193)){
				
				LinearLayout.LayoutParams lp =new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH, Constat.NoStatusScreenHeight * 1200 / 1088);
				
				LinearLayout scrollViewEightChannelLinearLayout =(LinearLayout) this.findViewById(R.id.scrollViewEightChannelLinearLayout);
				scrollViewEightChannelLinearLayout.setLayoutParams(lp);
			}else if(gsmDeviceType == 124){
				
				settingItem_LinearLayout3 =(RelativeLayout) this.findViewById(R.id.settingItem_LinearLayout3);
				
				settingItem_LinearLayout4 =(RelativeLayout) this.findViewById(R.id.settingItem_LinearLayout4);
				
				settingItem_LinearLayout5 =(RelativeLayout) this.findViewById(R.id.settingItem_LinearLayout5);
				
				settingItem_LinearLayout6 =(RelativeLayout) this.findViewById(R.id.settingItem_LinearLayout6);
				
				settingItem_LinearLayout7 =(RelativeLayout) this.findViewById(R.id.settingItem_LinearLayout7);
				
				settingItem_LinearLayout8 =(RelativeLayout) this.findViewById(R.id.settingItem_LinearLayout8);
				
				// Type 124 also keeps references to the extra setting rows. 120 * 10 makes the
				// same 1200/1088 ratio as the branch above.
				LinearLayout.LayoutParams lp =new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH, Constat.NoStatusScreenHeight * 120 * 10 / 1088);
				
				eightChannelLayout =(LinearLayout) this.findViewById(R.id.scrollViewEightChannelLinearLayout);
				eightChannelLayout.setLayoutParams(lp);
			}else if((gsmDeviceType == 190) || (gsmDeviceType == 197)){
				
				LinearLayout.LayoutParams lp =new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH, Constat.NoStatusScreenHeight * 960 / 1088);
				
				LinearLayout scrollViewEightChannelLinearLayout =(LinearLayout) this.findViewById(R.id.scrollViewEightChannelLinearLayout);
				scrollViewEightChannelLinearLayout.setLayoutParams(lp);
			}
		}		
		
		// controlCmd packs four 2-bit channel states, lowest bits first. For example 0x1B (00 01
		// 10 11) gives channel 1 = 3, channel 2 = 2, channel 3 = 1 and channel 4 = 0.
		int channel1State = (controlCmd & 0x03);
		
		ImageView channel1Iv = ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1));
		channel1Iv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(channel1State, gsmDeviceType)));
				
		TextView channel1Tv = ((TextView) findViewById(R.id.gsmcloudscene_set_Tv1));
		channel1Tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name() + ":" + DeviceUtil.getGsmControlStateName(context, channel1State, gsmDeviceType));
		
		int channel2State = ((controlCmd & 0x0c) >> 2);
		
		ImageView channel2Iv = ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2));
		channel2Iv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(channel2State, gsmDeviceType)));
				
		TextView channel2Tv = ((TextView) findViewById(R.id.gsmcloudscene_set_Tv2));
		channel2Tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name() + ":" + DeviceUtil.getGsmControlStateName(context, channel2State, gsmDeviceType));
		
		int channel3State = ((controlCmd & 0x30) >> 4);
		
		ImageView channel3Iv = ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3));
		channel3Iv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(channel3State, gsmDeviceType)));
				
		TextView channel3Tv = ((TextView) findViewById(R.id.gsmcloudscene_set_Tv3));
		channel3Tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name() + ":" + DeviceUtil.getGsmControlStateName(context, channel3State, gsmDeviceType));
		
		int channel4State = ((controlCmd & 0xc0) >> 6);
		
		ImageView channel4Iv = ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4));
		channel4Iv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(channel4State, gsmDeviceType)));
				
		TextView channel4Tv = ((TextView) findViewById(R.id.gsmcloudscene_set_Tv4));
		channel4Tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name() + ":" + DeviceUtil.getGsmControlStateName(context, channel4State, gsmDeviceType));
				
		// Draws the end-action channel states from controlCmdb and controlCmd2b. Those are set
		// only in start/end mode, so outside it this shows whatever values they already hold.
		setAllChannelControlViewb();
		
		putongtimming_ly1 =(LinearLayout) findViewById(R.id.putongtimming_ly1);
		putongtimming_ly2 =(LinearLayout) findViewById(R.id.putongtimming_ly2);
		putongtimming_ly3 =(LinearLayout) findViewById(R.id.putongtimming_ly3);
		putongtimming_ly4 =(LinearLayout) findViewById(R.id.putongtimming_ly4);
		
		circletimming_ly1 =(LinearLayout) findViewById(R.id.circletimming_ly1);
		circletimming_ly2 =(LinearLayout) findViewById(R.id.circletimming_ly2);
		circletimming_ly3 =(LinearLayout) findViewById(R.id.circletimming_ly3);
		circletimming_ly4 =(LinearLayout) findViewById(R.id.circletimming_ly4);
		
		timmingselectdevices_ly =(LinearLayout) findViewById(R.id.timmingselectdevices_ly);
		timmingselectdevices_ly.setVisibility(View.VISIBLE);
		
		// Start/end mode shows the second selector. Otherwise the plain-timing rows are shown and
		// the cycle rows hidden, so only one of the two row sets is visible.
		if(startWithEndTimeBit){
			
			timmingselectdevices_ly2 =(LinearLayout) findViewById(R.id.timmingselectdevices_ly2);
			timmingselectdevices_ly2.setVisibility(View.VISIBLE);
		}else{
			
			putongtimming_ly1.setVisibility(View.VISIBLE);
			putongtimming_ly2.setVisibility(View.VISIBLE);
			putongtimming_ly3.setVisibility(View.VISIBLE);
			putongtimming_ly4.setVisibility(View.VISIBLE);
			
			circletimming_ly1.setVisibility(View.GONE);
			circletimming_ly2.setVisibility(View.GONE);
			circletimming_ly3.setVisibility(View.GONE);
			circletimming_ly4.setVisibility(View.GONE);
		}
		
		// With a plain channel-state action on type 0x7c the action selector is hidden, leaving
		// only the channel rows.
		if(((delayParam0 & 0x8000) == 0x8000) && (gsmDeviceType == 0x7c)){
			
			timmingselectdevices_ly.setVisibility(View.GONE);
		}
		
		ImageView channel1IvC = ((ImageView) findViewById(R.id.gsmcloudscene_setc_Iv1));
		
		// Bit 7 of each delay word picks the repeat icon. The same bit is what the delay dialog
		// sets from rememberPowerOffBit.
		if(((delayParam0 & 0x80) == 0x80)){
			
			channel1IvC.setImageDrawable(context.getResources().getDrawable(R.drawable.circletimming_repeatopen));
		}else{
			
			channel1IvC.setImageDrawable(context.getResources().getDrawable(R.drawable.circletimming_repeatignore));
		}
				
		TextView channel1TvC = ((TextView) findViewById(R.id.gsmcloudscene_setc_Tv1));
		channel1TvC.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name() + ":" + DeviceUtil.getGsmControlStateCircleName(context, delayParam0, gsmDeviceType));
		
		ImageView channel2IvC = ((ImageView) findViewById(R.id.gsmcloudscene_setc_Iv2));
		
		if(((delayParam1 & 0x80) == 0x80)){
			
			channel2IvC.setImageDrawable(context.getResources().getDrawable(R.drawable.circletimming_repeatopen));
		}else{
			
			channel2IvC.setImageDrawable(context.getResources().getDrawable(R.drawable.circletimming_repeatignore));
		}
				
		TextView channel2TvC = ((TextView) findViewById(R.id.gsmcloudscene_setc_Tv2));
		channel2TvC.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name() + ":" + DeviceUtil.getGsmControlStateCircleName(context, delayParam1, gsmDeviceType));
		
		ImageView channel3IvC = ((ImageView) findViewById(R.id.gsmcloudscene_setc_Iv3));
		
		if(((delayParam2 & 0x80) == 0x80)){
			
			channel3IvC.setImageDrawable(context.getResources().getDrawable(R.drawable.circletimming_repeatopen));
		}else{
			
			channel3IvC.setImageDrawable(context.getResources().getDrawable(R.drawable.circletimming_repeatignore));
		}
				
		TextView channel3TvC = ((TextView) findViewById(R.id.gsmcloudscene_setc_Tv3));
		channel3TvC.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name() + ":" + DeviceUtil.getGsmControlStateCircleName(context, delayParam2, gsmDeviceType));
		
		ImageView channel4IvC = ((ImageView) findViewById(R.id.gsmcloudscene_setc_Iv4));
		
		if(((delayParam3 & 0x80) == 0x80)){
			
			channel4IvC.setImageDrawable(context.getResources().getDrawable(R.drawable.circletimming_repeatopen));
		}else{
			
			channel4IvC.setImageDrawable(context.getResources().getDrawable(R.drawable.circletimming_repeatignore));
		}
				
		TextView channel4TvC = ((TextView) findViewById(R.id.gsmcloudscene_setc_Tv4));
		channel4TvC.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name() + ":" + DeviceUtil.getGsmControlStateCircleName(context, delayParam3, gsmDeviceType));				
		
		// In second mode the open/close periods carry extra high bits in the upper two bytes
		int openDelayTimePeriond0 = (delayParam0 & 0x7f);
		// Minute mode keeps each period in 7 bits: open in bits 0 to 6 and close in bits 8 to 14.
		// Bits 7 and 15 stay free for the flags.
		int closeDelayTimePeriond0 = ((delayParam0 >> 8) & 0x7f);
		
		if(startWithEndTimeBit){
			
			// Second mode widens each period to 15 bits. For open 300 (0x12C) the stored word
			// holds 0x2C in bits 0 to 6 and 0x20000, and 0x20000 >> 9 = 0x100 restores 0x12C. The
			// close part's >> 17 sign-extends when bit 31 is set, which the 0x7fff mask removes.
			openDelayTimePeriond0 =((delayParam0 & 0x007f) | ((delayParam0 & 0x00ff0000) >> 9)) & 0x7fff;
			closeDelayTimePeriond0 =((delayParam0 >> 8) & 0x007f) | ((delayParam0 & 0xff000000) >> 17);
			closeDelayTimePeriond0 &= 0x7fff;
		}
		
		// The label shows the decoded number plus minOrSecStr. For the default 2570 in minute mode
		// that is the open tip, then 10, then the minute suffix.
		TextView openTimeTv1 =(TextView) findViewById(R.id.circleTimeOpen_Tv1);
		openTimeTv1.setText(context.getResources().getString(R.string.channelDelayTimeControlShowOpenTip) + openDelayTimePeriond0 + minOrSecStr);
		TextView closeTimeTv1 =(TextView) findViewById(R.id.circleTimeClose_Tv1);
		closeTimeTv1.setText(context.getResources().getString(R.string.channelDelayTimeControlShowCloseTip) + closeDelayTimePeriond0 + minOrSecStr);
		int openDelayTimePeriond1 = (delayParam1 & 0x7f);
		int closeDelayTimePeriond1 = ((delayParam1 >> 8) & 0x7f);
		
		if(startWithEndTimeBit){
			
			openDelayTimePeriond1 =((delayParam1 & 0x007f) | ((delayParam1 & 0x00ff0000) >> 9)) & 0x7fff;
			closeDelayTimePeriond1 =((delayParam1 >> 8) & 0x007f) | ((delayParam1 & 0xff000000) >> 17);
			closeDelayTimePeriond1 &= 0x7fff;
		}
		
		TextView openTimeTv2 =(TextView) findViewById(R.id.circleTimeOpen_Tv2);
		openTimeTv2.setText(context.getResources().getString(R.string.channelDelayTimeControlShowOpenTip) + openDelayTimePeriond1 + minOrSecStr);
		TextView closeTimeTv2 =(TextView) findViewById(R.id.circleTimeClose_Tv2);
		closeTimeTv2.setText(context.getResources().getString(R.string.channelDelayTimeControlShowCloseTip) + closeDelayTimePeriond1 + minOrSecStr);
		int openDelayTimePeriond2 = (delayParam2 & 0x7f);
		int closeDelayTimePeriond2 = ((delayParam2 >> 8) & 0x7f);
		
		if(startWithEndTimeBit){
			
			openDelayTimePeriond2 =((delayParam2 & 0x007f) | ((delayParam2 & 0x00ff0000) >> 9)) & 0x7fff;
			closeDelayTimePeriond2 =((delayParam2 >> 8) & 0x007f) | ((delayParam2 & 0xff000000) >> 17);
			closeDelayTimePeriond2 &= 0x7fff;
		}
		
		TextView openTimeTv3 =(TextView) findViewById(R.id.circleTimeOpen_Tv3);
		openTimeTv3.setText(context.getResources().getString(R.string.channelDelayTimeControlShowOpenTip) + openDelayTimePeriond2 + minOrSecStr);
		TextView closeTimeTv3 =(TextView) findViewById(R.id.circleTimeClose_Tv3);
		closeTimeTv3.setText(context.getResources().getString(R.string.channelDelayTimeControlShowCloseTip) + closeDelayTimePeriond2 + minOrSecStr);
		int openDelayTimePeriond3 = (delayParam3 & 0x7f);
		int closeDelayTimePeriond3 = ((delayParam3 >> 8) & 0x7f);
		
		if(startWithEndTimeBit){
			
			openDelayTimePeriond3 =((delayParam3 & 0x007f) | ((delayParam3 & 0x00ff0000) >> 9)) & 0x7fff;
			closeDelayTimePeriond3 =((delayParam3 >> 8) & 0x007f) | ((delayParam3 & 0xff000000) >> 17);
			closeDelayTimePeriond3 &= 0x7fff;
		}
		
		TextView openTimeTv4 =(TextView) findViewById(R.id.circleTimeOpen_Tv4);
		openTimeTv4.setText(context.getResources().getString(R.string.channelDelayTimeControlShowOpenTip) + openDelayTimePeriond3 + minOrSecStr);
		TextView closeTimeTv4 =(TextView) findViewById(R.id.circleTimeClose_Tv4);
		closeTimeTv4.setText(context.getResources().getString(R.string.channelDelayTimeControlShowCloseTip) + closeDelayTimePeriond3 + minOrSecStr);
		
		// Only these types have a second bank of four channels. It is drawn from controlCmd2 with
		// the same 2-bit layout and delayParam4 to delayParam7 for its cycle rows.
		if((gsmDeviceType == 76)
				|| (gsmDeviceType == 88) || (gsmDeviceType == 124) || (gsmDeviceType == 139) || (gsmDeviceType == 140) || (gsmDeviceType == 141) 
				|| (gsmDeviceType == 142) || (gsmDeviceType == 143) || (gsmDeviceType == 144) || (gsmDeviceType == 154) || (gsmDeviceType == 164) || (gsmDeviceType == 167) 
				|| (gsmDeviceType == 169) || (gsmDeviceType == 173) || (gsmDeviceType == 190) || (gsmDeviceType == 193) || (gsmDeviceType == 197)){
			
			int channel21State = (controlCmd2 & 0x03);
			
			ImageView channel21Iv = ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21));
			channel21Iv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(channel21State, gsmDeviceType)));
					
			TextView channel21Tv = ((TextView) findViewById(R.id.gsmcloudscene_set_Tv21));
			channel21Tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name() + ":" + DeviceUtil.getGsmControlStateName(context, channel21State, gsmDeviceType));
			
			int channel22State = ((controlCmd2 & 0x0c) >> 2);
			
			ImageView channel22Iv = ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22));
			channel22Iv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(channel22State, gsmDeviceType)));
					
			TextView channel22Tv = ((TextView) findViewById(R.id.gsmcloudscene_set_Tv22));
			channel22Tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name() + ":" + DeviceUtil.getGsmControlStateName(context, channel22State, gsmDeviceType));
			
			int channel23State = ((controlCmd2 & 0x30) >> 4);
			
			ImageView channel23Iv = ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23));
			channel23Iv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(channel23State, gsmDeviceType)));
					
			TextView channel23Tv = ((TextView) findViewById(R.id.gsmcloudscene_set_Tv23));
			channel23Tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name() + ":" + DeviceUtil.getGsmControlStateName(context, channel23State, gsmDeviceType));
			
			int channel24State = ((controlCmd2 & 0xc0) >> 6);
			
			ImageView channel24Iv = ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24));
			channel24Iv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(channel24State, gsmDeviceType)));
					
			TextView channel24Tv = ((TextView) findViewById(R.id.gsmcloudscene_set_Tv24));
			channel24Tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name() + ":" + DeviceUtil.getGsmControlStateName(context, channel24State, gsmDeviceType));
			
			putongtimming_ly5 =(LinearLayout) findViewById(R.id.putongtimming_ly5);
			putongtimming_ly5.setVisibility(View.VISIBLE);
			putongtimming_ly6 =(LinearLayout) findViewById(R.id.putongtimming_ly6);
			putongtimming_ly6.setVisibility(View.VISIBLE);
			putongtimming_ly7 =(LinearLayout) findViewById(R.id.putongtimming_ly7);
			// Types 190 and 197 show just two extra plain rows, so rows 7 and 8 are hidden for
			// them.
			if((gsmDeviceType == 190) || (gsmDeviceType == 197)){
				
				putongtimming_ly7.setVisibility(View.GONE);
			}else{
				
				putongtimming_ly7.setVisibility(View.VISIBLE);
			}
			
			putongtimming_ly8 =(LinearLayout) findViewById(R.id.putongtimming_ly8);
			if((gsmDeviceType == 190) || (gsmDeviceType == 197)){
				
				putongtimming_ly8.setVisibility(View.GONE);
			}else{
				
				putongtimming_ly8.setVisibility(View.VISIBLE);
			}
			
			circletimming_ly5 =(LinearLayout) findViewById(R.id.circletimming_ly5);
			circletimming_ly6 =(LinearLayout) findViewById(R.id.circletimming_ly6);
			circletimming_ly7 =(LinearLayout) findViewById(R.id.circletimming_ly7);
			circletimming_ly8 =(LinearLayout) findViewById(R.id.circletimming_ly8);			
			
			// Extra cycle rows are shown only for type 193 in start/end mode. Every other type
			// keeps them hidden even when the bank is present.
			if(startWithEndTimeBit && (gsmDeviceType == 193)){
				
				circletimming_ly5.setVisibility(View.VISIBLE);
				circletimming_ly6.setVisibility(View.VISIBLE);
				circletimming_ly7.setVisibility(View.VISIBLE);
				circletimming_ly8.setVisibility(View.VISIBLE);
			}else{
				
				circletimming_ly5.setVisibility(View.GONE);
				circletimming_ly6.setVisibility(View.GONE);
				circletimming_ly7.setVisibility(View.GONE);
				circletimming_ly8.setVisibility(View.GONE);
			}
			
			ImageView channel21IvC = ((ImageView) findViewById(R.id.gsmcloudscene_setc_Iv5));			
			if(((delayParam4 & 0x80) == 0x80)){
				
				channel21IvC.setImageDrawable(context.getResources().getDrawable(R.drawable.circletimming_repeatopen));
			}else{
				
				channel21IvC.setImageDrawable(context.getResources().getDrawable(R.drawable.circletimming_repeatignore));
			}
			
			TextView channel21TvC = ((TextView) findViewById(R.id.gsmcloudscene_setc_Tv5));
			channel21TvC.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name() + ":" + DeviceUtil.getGsmControlStateCircleName(context, delayParam4, gsmDeviceType));
			
			ImageView channel22IvC = ((ImageView) findViewById(R.id.gsmcloudscene_setc_Iv6));
			
			if(((delayParam5 & 0x80) == 0x80)){
				
				channel22IvC.setImageDrawable(context.getResources().getDrawable(R.drawable.circletimming_repeatopen));
			}else{
				
				channel22IvC.setImageDrawable(context.getResources().getDrawable(R.drawable.circletimming_repeatignore));
			}
					
			TextView channel22TvC = ((TextView) findViewById(R.id.gsmcloudscene_setc_Tv6));
			channel22TvC.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name() + ":" + DeviceUtil.getGsmControlStateCircleName(context, delayParam5, gsmDeviceType));
			
			ImageView channel23IvC = ((ImageView) findViewById(R.id.gsmcloudscene_setc_Iv7));
			
			if(((delayParam6 & 0x80) == 0x80)){
				
				channel23IvC.setImageDrawable(context.getResources().getDrawable(R.drawable.circletimming_repeatopen));
			}else{
				
				channel23IvC.setImageDrawable(context.getResources().getDrawable(R.drawable.circletimming_repeatignore));
			}
					
			TextView channel23TvC = ((TextView) findViewById(R.id.gsmcloudscene_setc_Tv7));
			channel23TvC.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name() + ":" + DeviceUtil.getGsmControlStateCircleName(context, delayParam6, gsmDeviceType));
			
			ImageView channel24IvC = ((ImageView) findViewById(R.id.gsmcloudscene_setc_Iv8));
			
			if(((delayParam7 & 0x80) == 0x80)){
				
				channel24IvC.setImageDrawable(context.getResources().getDrawable(R.drawable.circletimming_repeatopen));
			}else{
				
				channel24IvC.setImageDrawable(context.getResources().getDrawable(R.drawable.circletimming_repeatignore));
			}
					
			TextView channel24TvC = ((TextView) findViewById(R.id.gsmcloudscene_setc_Tv8));
			channel24TvC.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name() + ":" + DeviceUtil.getGsmControlStateCircleName(context, delayParam7, gsmDeviceType));
			
			int openDelayTimePeriond4 = (delayParam4 & 0x7f);
			int closeDelayTimePeriond4 = ((delayParam4 >> 8) & 0x7f);
			
			if(startWithEndTimeBit){
				
				openDelayTimePeriond4 =((delayParam4 & 0x007f) | ((delayParam4 & 0x00ff0000) >> 9)) & 0x7fff;
				closeDelayTimePeriond4 =((delayParam4 >> 8) & 0x007f) | ((delayParam4 & 0xff000000) >> 17);
				closeDelayTimePeriond4 &= 0x7fff;
			}
			
			TextView openTimeTv5 =(TextView) findViewById(R.id.circleTimeOpen_Tv5);
			openTimeTv5.setText(context.getResources().getString(R.string.channelDelayTimeControlShowOpenTip) + openDelayTimePeriond4 + minOrSecStr);
			TextView closeTimeTv5 =(TextView) findViewById(R.id.circleTimeClose_Tv5);
			closeTimeTv5.setText(context.getResources().getString(R.string.channelDelayTimeControlShowCloseTip) + closeDelayTimePeriond4 + minOrSecStr);
			int openDelayTimePeriond5 = (delayParam5 & 0x7f);
			int closeDelayTimePeriond5 = ((delayParam5 >> 8) & 0x7f);
			
			if(startWithEndTimeBit){
				
				openDelayTimePeriond5 =((delayParam5 & 0x007f) | ((delayParam5 & 0x00ff0000) >> 9)) & 0x7fff;
				closeDelayTimePeriond5 =((delayParam5 >> 8) & 0x007f) | ((delayParam5 & 0xff000000) >> 17);
				closeDelayTimePeriond5 &= 0x7fff;
			}
			
			TextView openTimeTv6 =(TextView) findViewById(R.id.circleTimeOpen_Tv6);
			openTimeTv6.setText(context.getResources().getString(R.string.channelDelayTimeControlShowOpenTip) + openDelayTimePeriond5 + minOrSecStr);
			TextView closeTimeTv6 =(TextView) findViewById(R.id.circleTimeClose_Tv6);
			closeTimeTv6.setText(context.getResources().getString(R.string.channelDelayTimeControlShowCloseTip) + closeDelayTimePeriond5 + minOrSecStr);
			int openDelayTimePeriond6 = (delayParam6 & 0x7f);
			int closeDelayTimePeriond6 = ((delayParam6 >> 8) & 0x7f);
			
			if(startWithEndTimeBit){
				
				openDelayTimePeriond6 =((delayParam6 & 0x007f) | ((delayParam6 & 0x00ff0000) >> 9)) & 0x7fff;
				closeDelayTimePeriond6 =((delayParam6 >> 8) & 0x007f) | ((delayParam6 & 0xff000000) >> 17);
				closeDelayTimePeriond6 &= 0x7fff;
			}
			
			TextView openTimeTv7 =(TextView) findViewById(R.id.circleTimeOpen_Tv7);
			openTimeTv7.setText(context.getResources().getString(R.string.channelDelayTimeControlShowOpenTip) + openDelayTimePeriond6 + minOrSecStr);
			TextView closeTimeTv7 =(TextView) findViewById(R.id.circleTimeClose_Tv7);
			closeTimeTv7.setText(context.getResources().getString(R.string.channelDelayTimeControlShowCloseTip) + closeDelayTimePeriond6 + minOrSecStr);
			int openDelayTimePeriond7 = (delayParam7 & 0x7f);
			int closeDelayTimePeriond7 = ((delayParam7 >> 8) & 0x7f);
			
			if(startWithEndTimeBit){
				
				openDelayTimePeriond7 =((delayParam7 & 0x007f) | ((delayParam7 & 0x00ff0000) >> 9)) & 0x7fff;
				closeDelayTimePeriond7 =((delayParam7 >> 8) & 0x007f) | ((delayParam7 & 0xff000000) >> 17);
				closeDelayTimePeriond7 &= 0x7fff;
			}
			
			TextView openTimeTv8 =(TextView) findViewById(R.id.circleTimeOpen_Tv8);
			openTimeTv8.setText(context.getResources().getString(R.string.channelDelayTimeControlShowOpenTip) + openDelayTimePeriond7 + minOrSecStr);
			TextView closeTimeTv8 =(TextView) findViewById(R.id.circleTimeClose_Tv8);
			closeTimeTv8.setText(context.getResources().getString(R.string.channelDelayTimeControlShowCloseTip) + closeDelayTimePeriond7 + minOrSecStr);
		}
		
		// One listener object serves the back, add and hidden cycle buttons.
		bannerOnClick = new BannerOnClick();
		banner_back_bt.setOnClickListener(bannerOnClick);		
		banner_add_ib.setOnClickListener(bannerOnClick);	
		circletime_onoff_ib.setOnClickListener(bannerOnClick);
				
		// Inflated without a parent because it becomes the content of the popup created at 1265.
		deviceView =LayoutInflater.from(context).inflate(R.layout.crontab_device_select, null);
		
		cront_device_selcet_lv = (ListView) deviceView.findViewById(R.id.timing_device_select);
		
		// Both adapters receive the same three lists in the order scenes, cloud scenes, devices.
		// The click handlers below rely on that order to turn a position into an item.
		crontabDeviceSelectAdapter = new SelectCrontabDeviceEventAdapter(context, scene_list, Constat.curUserCloudScenesSum, deviceInfos_list);
		cront_device_selcet_lv.setAdapter(crontabDeviceSelectAdapter);
		
		cront_device_selcet_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				// Positions map onto the three lists in turn. With 3 scenes and 2 cloud scenes,
				// position 4 is cloud scene 1 and position 6 is device 1.
				if (position < scene_list.size()){
					
					relaySensorIndex =0;
					relaySensorBit =false;
						
					cloudSceneNo =0;
					cloudsceneBit =false;
					
					if (position > 0) {
						
						// Entries numbered in 0x8001 to 0xFFFF are safeguards and become the
						// infrared choice. Custom buttons and control485 entries both land in the
						// custom branch with bak as the index.
						if((scene_list.get(position).getSceneNo() > 0x8000) && (scene_list.get(position).getSceneNo() < 0x10000)){
					
							customDefineButtonIndex =0;
							customDefineButtonBit =false;
							
							infraredDefineButtonIndex =scene_list.get(position).getBak();
							infraredDefineButtonBit =true;
						}else{
							
							infraredDefineButtonIndex =0;
							infraredDefineButtonBit =false;
							
							customDefineButtonIndex =scene_list.get(position).getBak();
							customDefineButtonBit =true;
						}
						
						// Any button choice replaces the channel states, so both command bytes are
						// set to 0xff.
						controlCmd =0xff;	
						controlCmd2 =0xff;
					}else{
						
						// Position 0, the default entry, clears both button choices and keeps the
						// current channel commands.
						customDefineButtonIndex =0;
						customDefineButtonBit =false;
						
						infraredDefineButtonIndex =0;
						infraredDefineButtonBit =false;
					}
						
					// Refreshes the channel rows after the flags and commands change, and before
					// the chosen name is shown.
					setAllChannelControlView();
					
					currentScene =scene_list.get(position);
					
					deviceName = currentScene.getSceneName();
					
					crontab_device_select_btn.setText(deviceName);
				}else if (position - scene_list.size() < Constat.curUserCloudScenesSum.size()) {
					
					// A cloud scene clears the relay and button choices and fills both command
					// bytes with 0xff, the same as a button choice.
					relaySensorIndex =0;
					relaySensorBit =false;
					
					controlCmd =0xff;
					controlCmd2 =0xff;
					
					cloudsceneBit =true;
					
					customDefineButtonIndex =0;
					customDefineButtonBit =false;
					
					infraredDefineButtonIndex =0;
					infraredDefineButtonBit =false;
					
					setAllChannelControlView();
					
					currentScene =Constat.curUserCloudScenesSum.get(position - scene_list.size());
					
					deviceName = currentScene.getSceneName();
					
					cloudSceneNo =currentScene.getSceneNo();
					
					crontab_device_select_btn.setText(deviceName);
					
				} else {
					
					// The rest of the positions are relay devices. relaySensorBit is set only for
					// type 0x7c, so other types record the device name and index but keep the
					// relay flag off.
					cloudSceneNo =0;
					cloudsceneBit =false;
					
					customDefineButtonIndex =0;
					customDefineButtonBit =false;
					
					infraredDefineButtonIndex =0;
					infraredDefineButtonBit =false;
					
					currentDeviceInfo =deviceInfos_list.get(position - scene_list.size() - Constat.curUserCloudScenesSum.size());
					
					deviceName = currentDeviceInfo.getDeviceName();
					
					crontab_device_select_btn.setText(deviceName);
					
					relaySensorIndex =currentDeviceInfo.getDeviceInfoNo();
					
					if((currentDeviceInfo.getDeviceType() & 0x7f) == 0x07){
						
						relaySensorType =0x01;
					}else if((currentDeviceInfo.getDeviceType() & 0x7f) == 0x08){
						
						relaySensorType =0x02;
					}else{
						
						relaySensorType =0x00;
					}
					
					// Only the relay path redraws with setAllRelayChannelControlView. On other
					// types the rows keep their earlier drawing.
					if(gsmDeviceType == 0x7c){
						
						relaySensorBit =true;
						
						setAllRelayChannelControlView();
					}else{
						
						relaySensorBit =false;
					}
				}
				
				// Every branch ends by closing the popup, so one tap always both picks the item
				// and dismisses the list.
				disPopup(devicePopup);
			}
		});
		
		// Popup size is 350/640 of the screen width by 476/1088 of the usable height.
		devicePopup = new PopupWindow(deviceView, ScreenPixel.SCREEN_WIDTH * 350 / 640, Constat.NoStatusScreenHeight * 476 / 1088);
		
		// A second, independent list over the same data, used for the end action in start/end
		// mode.
		deviceView2 =LayoutInflater.from(context).inflate(R.layout.crontab_device_select, null);
		
		cront_device_selcet_lv2 = (ListView) deviceView2.findViewById(R.id.timing_device_select);
		
		crontabDeviceSelectAdapter2 = new SelectCrontabDeviceEventAdapter(context, scene_list, Constat.curUserCloudScenesSum, deviceInfos_list);
		cront_device_selcet_lv2.setAdapter(crontabDeviceSelectAdapter2);
		
		cront_device_selcet_lv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				// This handler sets only endTimeSceneType and endTimeSceneValue, never the
				// start-action flags. Positions past the cloud scenes, the relay devices, are
				// ignored apart from closing the popup.
				if (position < scene_list.size()){
					
					if (position > 0) {
						
						// The 0x10000 bit is tested before the 0x8000 range, so control485 entries
						// get kind 5 with bak's low byte. Safeguards get kind 2, and custom
						// buttons kind 1.
						if((scene_list.get(position).getSceneNo() & 0x10000) == 0x10000){
							
							endTimeSceneType =5;
							endTimeSceneValue =scene_list.get(position).getBak() & 0xff;
						}else if(scene_list.get(position).getSceneNo() > 0x8000){
							
							endTimeSceneType =2;
							endTimeSceneValue =scene_list.get(position).getBak();
						}else{
						
							endTimeSceneType =1;
							endTimeSceneValue =scene_list.get(position).getBak();
						}
						
						// A scene choice for the end action replaces the end channel states, so
						// both end command bytes become 0xff.
						controlCmdb	=0xff;
						controlCmd2b =0xff;
					}else{
						
						// Kind 0 means the end action is channel states. The end command bytes are
						// left as they are.
						endTimeSceneType =0;
					}
					
					crontab_device_select_btn2.setText(scene_list.get(position).getSceneName());
					
					setAllChannelControlViewb();
					
				}else if (position - scene_list.size() < Constat.curUserCloudScenesSum.size()) {
					
					// Kind 4 stores the cloud scene number itself, which the label lookup at 494
					// compares against.
					endTimeSceneType =4;
					endTimeSceneValue =Constat.curUserCloudScenesSum.get(position - scene_list.size()).getSceneNo();
					
					crontab_device_select_btn2.setText(Constat.curUserCloudScenesSum.get(position - scene_list.size()).getSceneName());
					
					controlCmdb	=0xff;
					controlCmd2b =0xff;
					
					setAllChannelControlViewb();
				}
				
				disPopup(devicePopup2);
			}
		});
		
		devicePopup2 = new PopupWindow(deviceView2, ScreenPixel.SCREEN_WIDTH * 350 / 640, Constat.NoStatusScreenHeight * 476 / 1088);

		// The sunrise parameter dialog. showSunriseSunsetParam needs its four edit fields looked
		// up first, which is why it runs right after them.
		timeView =LayoutInflater.from(context).inflate(R.layout.crontab_time_selected3, null);
		
		longitude_et =(EditText) timeView.findViewById(R.id.longitude_et);
		latitude_et =(EditText) timeView.findViewById(R.id.latitude_et);
		sunrisecorrection_et =(EditText) timeView.findViewById(R.id.sunrisecorrection_et);
		sunsetcorrection_et =(EditText) timeView.findViewById(R.id.sunsetcorrection_et);
		
		showSunriseSunsetParam();
		
		timePopupDialog = new Dialog(context, R.style.Dialog);
		timePopupDialog.setContentView(timeView);
		
		Window alarmDialogWin =timePopupDialog.getWindow();
		WindowManager.LayoutParams winLp =alarmDialogWin.getAttributes();
		
		alarmDialogWin.setGravity(Gravity.CENTER);
		// The dialog is 600/640 of the screen width and 650/1088 of the usable height, centred.
		winLp.width = ScreenPixel.SCREEN_WIDTH * 600 / 640;
		winLp.height = Constat.NoStatusScreenHeight * 650 / 1088;
		alarmDialogWin.setAttributes(winLp);
		
		sundayCB = (CheckBox) timeView.findViewById(R.id.sunday);
		mondayCB = (CheckBox) timeView.findViewById(R.id.monday);
		tuesdayCB = (CheckBox) timeView.findViewById(R.id.tuesday);
		wednesdayCB = (CheckBox) timeView.findViewById(R.id.wednesday);
		thursdayCB = (CheckBox) timeView.findViewById(R.id.thursday);
		fridayCB = (CheckBox) timeView.findViewById(R.id.friday);
		saturdayCB = (CheckBox) timeView.findViewById(R.id.saturday);
		
		singleOnceCB = (CheckBox) timeView.findViewById(R.id.singleOnce);
		everydayTimmingCB = (CheckBox) timeView.findViewById(R.id.everydayTimming);
		
		lock_starttime_cb =(CheckBox) timeView.findViewById(R.id.lock_starttime_cb);
		
		lock_endtime_cb =(CheckBox) timeView.findViewById(R.id.lock_endtime_cb);
		
		lock_starttime_tv =(TextView) timeView.findViewById(R.id.lock_starttime_tv);
		lock_endtime_tv =(TextView) timeView.findViewById(R.id.lock_endtime_tv);
		
		// In start/end mode the end time is kept in the crontab's year and month fields as hour
		// and minute. That is why month is clamped to 0 to 59 below.
		int year =crontab.getYear();
		int month =crontab.getMonth();
		
		int hour =crontab.getHour();
		int minute =crontab.getMinute();
		
		// Out-of-range fields fall back to the same values as the default record: year 12, month
		// 0, hour 8, minute 0.
		if ((year > 23) || (year < 0)) {
			year =12;
		}
		if ((month > 59) || (month < 0)) {
			month =0;
		}
		if ((hour > 23) || (hour < 0)) {
			hour =8;
		}
		if ((minute > 59) || (minute < 0)) {
			minute =0;
		}
		
		final int week =crontab.getWeek();
		
		// Splits the week byte into Circle_map one bit per key, with key 0 holding bit 0.
		for(int h =0; h < 8; h ++){
			
			int wBit =(week >> h) & 0x01;
			
			// Start/end mode always forces the week-mode bit, so that path never shows the
			// single-shot view.
			if(startWithEndTimeBit && (h == 7)){
				
				wBit =1;
			}
			
			Circle_map.put(h, wBit);
		}
		
		// With bit 7 clear the task counts as single-shot. All day boxes are cleared, and
		// single-once is checked except in start/end mode.
		if(Circle_map.get(7) == 0){
			
			crontab_time_select_bt.setText(String.format("%4d-%02d-%02d %02d:%02d:%02d", 0, 0, 0, 0, 0, 0));
			
			sundayCB.setChecked(false);
			mondayCB.setChecked(false);
			tuesdayCB.setChecked(false);
			wednesdayCB.setChecked(false);
			thursdayCB.setChecked(false);
			fridayCB.setChecked(false);
			saturdayCB.setChecked(false);
			
			everydayTimmingCB.setChecked(false);
			if(startWithEndTimeBit){
				
				singleOnceCB.setChecked(false);
			}else{
				
				singleOnceCB.setChecked(true);
			}			
		}else{
			
			if(startWithEndTimeBit){
				
				crontab_time_select_bt1.setText(context.getResources().getString(R.string.deviceTimmingStartTime) + " " + String.format("%02d:%02d", hour, minute));
				// Year and month are printed as the end time's hour and minute. For the default
				// record this reads 12:00.
				crontab_time_select_bt2.setText(context.getResources().getString(R.string.deviceTimmingEndTime) + " " + String.format("%02d:%02d", year, month));
			}else{
				
				crontab_time_select_bt.setText(String.format("%02d:%02d:%02d", 0, 0, 0));
			}
			
			// Key 0 drives Monday and key 6 drives Sunday. A week byte of 0x9F therefore checks
			// Monday to Friday.
			if(Circle_map.get(0) == 0){
				
				mondayCB.setChecked(false);
			}else{
				
				mondayCB.setChecked(true);
			}
			
			if(Circle_map.get(1) == 0){
				
				tuesdayCB.setChecked(false);
			}else{
				
				tuesdayCB.setChecked(true);
			}
			
			if(Circle_map.get(2) == 0){
				
				wednesdayCB.setChecked(false);
			}else{
				
				wednesdayCB.setChecked(true);
			}
			
			if(Circle_map.get(3) == 0){
				
				thursdayCB.setChecked(false);
			}else{
				
				thursdayCB.setChecked(true);
			}
			
			if(Circle_map.get(4) == 0){
				
				fridayCB.setChecked(false);
			}else{
				
				fridayCB.setChecked(true);
			}
			
			if(Circle_map.get(5) == 0){
				
				saturdayCB.setChecked(false);
			}else{
				
				saturdayCB.setChecked(true);
			}
			
			if(Circle_map.get(6) == 0){
				
				sundayCB.setChecked(false);
			}else{
				
				sundayCB.setChecked(true);
			}
			
			if(startWithEndTimeBit){
				
				// The string is built Sunday first, key 6 down to key 0, so the most significant
				// binary digit is Sunday. For week 0x9F it is "0011111".
				String dhw =String.valueOf(Circle_map.get(6)) + String.valueOf(Circle_map.get(5))  
						+ String.valueOf(Circle_map.get(4))  + String.valueOf(Circle_map.get(3)) 
						+ String.valueOf(Circle_map.get(2))  + String.valueOf(Circle_map.get(1)) 
						+ String.valueOf(Circle_map.get(0));

				String days = WeekUtil.getWeek((byte)StringUtil.binaryToDecimal(dhw),context);
				
				workWeek_tv.setText(days);
			}			
			
			singleOnceCB.setChecked(false);
			
			// Every-day is checked only when checkIfIsEveryday reports true for the current state.
			// Single-once is always cleared in this branch.
			if(checkIfIsEveryday()){
				
				everydayTimmingCB.setChecked(true);
			}else{
				
				everydayTimmingCB.setChecked(false);
			}
		}
		
		// The time-wheel dialog starts with the end-time row hidden and the start row shown.
		timeView2 =LayoutInflater.from(context).inflate(R.layout.crontab_time_selected4, null);
		
		WheelScrollListner wheelScrollListner =new WheelScrollListner();
		
		endtime_llt =(LinearLayout) timeView2.findViewById(R.id.endtime_llt);
		endtime_llt.setVisibility(View.GONE);
		
		starttime_llt =(LinearLayout) timeView2.findViewById(R.id.starttime_llt);
		starttime_llt.setVisibility(View.VISIBLE);
		
		hourWheel1 = (WheelView) timeView2.findViewById(R.id.hour1);
			
		// Each wheel gets its own adapter: hours 0 to 23 and minutes 0 to 59, printed with two
		// digits.
		NumericWheelAdapter adapter = new NumericWheelAdapter(0, 23, "%02d");
		
		hourWheel1.setAdapter(adapter);
		
		miniuteWheel1 = (WheelView) timeView2.findViewById(R.id.miniute1);
			
		NumericWheelAdapter adapter2 = new NumericWheelAdapter(0, 59, "%02d");
		
		miniuteWheel1.setAdapter(adapter2);
		
		hourWheel2 = (WheelView) timeView2.findViewById(R.id.hour2);
			
		NumericWheelAdapter adapter3 = new NumericWheelAdapter(0, 23, "%02d");
		
		hourWheel2.setAdapter(adapter3);
		
		miniuteWheel2 = (WheelView) timeView2.findViewById(R.id.miniute2);
			
		NumericWheelAdapter adapter4 = new NumericWheelAdapter(0, 59, "%02d");
		
		miniuteWheel2.setAdapter(adapter4);
        
        // One scroll listener serves all four wheels.
        hourWheel1.addScrollingListener(wheelScrollListner);
        miniuteWheel1.addScrollingListener(wheelScrollListner);
        
        hourWheel2.addScrollingListener(wheelScrollListner);
        miniuteWheel2.addScrollingListener(wheelScrollListner);
        
		// The wheel dialog is 460/640 of the width and 394/1088 of the usable height, centred.
		timePopupDialog2 =new Dialog(context, R.style.Dialog);
		timePopupDialog2.setContentView(timeView2);
		
		Window alarmDialogWin2 =timePopupDialog2.getWindow();
		WindowManager.LayoutParams winLp2 =alarmDialogWin2.getAttributes();
		
		alarmDialogWin2.setGravity(Gravity.CENTER);
		winLp2.width = ScreenPixel.SCREEN_WIDTH * 460 / 640;
		winLp2.height = Constat.NoStatusScreenHeight * 394 / 1088;
		alarmDialogWin2.setAttributes(winLp2);
        
        // The cycle-delay dialog. Its OK button writes the delay word chosen by
        // currentSettingChannel.
        modifyDeviceItemDialogShow_View =LayoutInflater.from(context).inflate(R.layout.setcircledelaytime_dialog, null);	
		
		modifyDeviceItem_Dialog = new Dialog(context, R.style.Dialog);
		modifyDeviceItem_Dialog.setContentView(modifyDeviceItemDialogShow_View);
		
		Window itemDialogWin =modifyDeviceItem_Dialog.getWindow();
		WindowManager.LayoutParams itemWinLp =itemDialogWin.getAttributes();
		
		itemDialogWin.setGravity(Gravity.CENTER);
		itemWinLp.width = ScreenPixel.SCREEN_WIDTH * 468 / 640;
		itemWinLp.height = Constat.NoStatusScreenHeight * 360 / 1088;
		itemDialogWin.setAttributes(itemWinLp);
		
		TextView delayTimeMinTip1_tv =(TextView) modifyDeviceItemDialogShow_View.findViewById(R.id.delayTimeMinTip1_tv);
		TextView delayTimeMinTip2_tv =(TextView) modifyDeviceItemDialogShow_View.findViewById(R.id.delayTimeMinTip2_tv);
		
		// The unit labels in the dialog follow the same mode switch as minOrSecStr, so entered
		// numbers and shown periods use one unit.
		if(startWithEndTimeBit){
			
			delayTimeMinTip1_tv.setText(context.getResources().getString(R.string.secondshort));
			delayTimeMinTip2_tv.setText(context.getResources().getString(R.string.secondshort));
		}else{
			
			delayTimeMinTip1_tv.setText(context.getResources().getString(R.string.channelDelayTimeControlEditMin));
			delayTimeMinTip2_tv.setText(context.getResources().getString(R.string.channelDelayTimeControlEditMin));
		}
				
		circleOpenTimeEdt =(EditText) modifyDeviceItemDialogShow_View.findViewById(R.id.circleOpenDelay_et);
		circleOpenTimeEdt.setHint(context.getResources().getString(R.string.channelDelayTimeControlEditOpenTip2));
		circleOpenTimeEdt.setRawInputType(InputType.TYPE_CLASS_NUMBER);
		// The digits-only key listener stops signs and other characters from reaching
		// Integer.valueOf in the OK handler.
		circleOpenTimeEdt.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
		
		circleCloseTimeEdt =(EditText) modifyDeviceItemDialogShow_View.findViewById(R.id.circleCloseDelay_et);
		circleCloseTimeEdt.setHint(context.getResources().getString(R.string.channelDelayTimeControlEditCloseTip2));
		circleCloseTimeEdt.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        circleCloseTimeEdt.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
		
		modifyDeviceItemDialogShow_View.findViewById(R.id.modifyNameOk_ib)
		.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {	

				String openTime =circleOpenTimeEdt.getText().toString().trim();
				String closeTime =circleCloseTimeEdt.getText().toString().trim();
				
				// An empty open or close field shows a toast and leaves the dialog open.
				if((openTime == null) || (openTime.length() <= 0) || (closeTime == null) || (closeTime.length() <= 0) ){
								
					ToastUtil.showToast(context, R.string.delaytimecannotbenull);
				}else{
										
					int openTimePeriod =Integer.valueOf(openTime);
					int closeTimePeriod =Integer.valueOf(closeTime);
					
					// Second mode accepts 1 to 14400 for each period, which fits the 15 bits the
					// packing below keeps.
					if(startWithEndTimeBit && ((openTimePeriod > 14400) || (closeTimePeriod > 14400) || (openTimePeriod < 1) || (closeTimePeriod < 1))){
						
						ToastUtil.showToast(context, R.string.circleDelayTimeOutOfRangeTip);
					}else if(!startWithEndTimeBit && ((openTimePeriod > 60) || (closeTimePeriod > 60))){
						
						// Minute mode only checks the 60 upper limit. Each period then fits the
						// 7-bit field, leaving bits 7 and 15 free.
						ToastUtil.showToast(context, R.string.circleDelayTimeSettingReachMaxTip);
					}else{
						
						// Minute packing puts close in the high byte. Open 5 and close 10 give 10
						// * 256 + 5 = 2565.
						int delayValue =(closeTimePeriod * 256) + openTimePeriod;
						
						if(startWithEndTimeBit){
							
							// Second packing is the reverse of the decode at 894. Open 300 and
							// close 14400 give 0x2C | 0x4000 | 0x20000 | 0x70000000.
							delayValue =(openTimePeriod & 0x007f) | ((closeTimePeriod & 0x007f) << 8 & 0xff00) | ((openTimePeriod & 0x7f80) << 9 & 0x00ff0000) | ((closeTimePeriod & 0x7f80) << 17 & 0xff000000);
						}
												
						// Every branch follows the same steps: write the word, show the entered
						// numbers, set bit 7 from rememberPowerOffBit, then redraw that row's
						// repeat icon and name.
						if(currentSettingChannel == 1){
							
							// Channels 0 and 1 keep their earlier 0x8000 bit because it marks the
							// action type at 379 and 435. The packed value itself never sets bit
							// 15.
							if((delayParam1 & 0x8000) == 0x8000){
								
								delayParam1 =delayValue;
								delayParam1 |= 0x8000;
							}else{
								
								delayParam1 =delayValue;
								delayParam1 &= ~0x8000;
							}
														
							TextView openTimeTv2 =(TextView) findViewById(R.id.circleTimeOpen_Tv2);
							openTimeTv2.setText(context.getResources().getString(R.string.channelDelayTimeControlShowOpenTip) + openTimePeriod + minOrSecStr);
							TextView closeTimeTv2 =(TextView) findViewById(R.id.circleTimeClose_Tv2);
							closeTimeTv2.setText(context.getResources().getString(R.string.channelDelayTimeControlShowCloseTip) + closeTimePeriod + minOrSecStr);
							
							// Bit 7 is applied after the new value is written, so the remember
							// choice is never lost to the overwrite.
							if(rememberPowerOffBit){
								
								delayParam1 |= 0x80;
							}else{
								
								delayParam1 &= ~0x80;
							}
							
							ImageView channel2IvC = ((ImageView) findViewById(R.id.gsmcloudscene_setc_Iv2));
							
							TextView channel2TvC = ((TextView) findViewById(R.id.gsmcloudscene_setc_Tv2));
							
							if(rememberPowerOffBit){
							
								channel2IvC.setImageDrawable(context.getResources().getDrawable(R.drawable.circletimming_repeatopen));								
							}else{
								
								channel2IvC.setImageDrawable(context.getResources().getDrawable(R.drawable.circletimming_repeatignore));
							}
							
							channel2TvC.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name() + ":" + DeviceUtil.getGsmControlStateCircleName(context, delayParam1, gsmDeviceType));
						}else if(currentSettingChannel == 2){
							
							// Channels 2 to 7 take the new value whole. Their 0x8000 bit ends up
							// clear because neither packing sets bit 15.
							delayParam2 =delayValue;
														
							TextView openTimeTv3 =(TextView) findViewById(R.id.circleTimeOpen_Tv3);
							openTimeTv3.setText(context.getResources().getString(R.string.channelDelayTimeControlShowOpenTip) + openTimePeriod + minOrSecStr);
							TextView closeTimeTv3 =(TextView) findViewById(R.id.circleTimeClose_Tv3);
							closeTimeTv3.setText(context.getResources().getString(R.string.channelDelayTimeControlShowCloseTip) + closeTimePeriod + minOrSecStr);
							
							if(rememberPowerOffBit){
								
								delayParam2 |= 0x80;
							}else{
								
								delayParam2 &= ~0x80;
							}
							
							ImageView channel3IvC = ((ImageView) findViewById(R.id.gsmcloudscene_setc_Iv3));						
							
							TextView channel3TvC = ((TextView) findViewById(R.id.gsmcloudscene_setc_Tv3));
							
							if(rememberPowerOffBit){
							
								channel3IvC.setImageDrawable(context.getResources().getDrawable(R.drawable.circletimming_repeatopen));								
							}else{
								
								channel3IvC.setImageDrawable(context.getResources().getDrawable(R.drawable.circletimming_repeatignore));
							}
							
							channel3TvC.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name() + ":" + DeviceUtil.getGsmControlStateCircleName(context, delayParam2, gsmDeviceType));
						}else if(currentSettingChannel == 3){

							delayParam3 =delayValue;							
							
							TextView openTimeTv4 =(TextView) findViewById(R.id.circleTimeOpen_Tv4);
							openTimeTv4.setText(context.getResources().getString(R.string.channelDelayTimeControlShowOpenTip) + openTimePeriod + minOrSecStr);
							TextView closeTimeTv4 =(TextView) findViewById(R.id.circleTimeClose_Tv4);
							closeTimeTv4.setText(context.getResources().getString(R.string.channelDelayTimeControlShowCloseTip) + closeTimePeriod + minOrSecStr);
							
							if(rememberPowerOffBit){
								
								delayParam3 |= 0x80;
							}else{
								
								delayParam3 &= ~0x80;
							}
							
							ImageView channel4IvC = ((ImageView) findViewById(R.id.gsmcloudscene_setc_Iv4));							
							
							TextView channel4TvC = ((TextView) findViewById(R.id.gsmcloudscene_setc_Tv4));
							
							if(rememberPowerOffBit){
							
								channel4IvC.setImageDrawable(context.getResources().getDrawable(R.drawable.circletimming_repeatopen));								
							}else{
								
								channel4IvC.setImageDrawable(context.getResources().getDrawable(R.drawable.circletimming_repeatignore));
							}
							
							channel4TvC.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name() + ":" + DeviceUtil.getGsmControlStateCircleName(context, delayParam3, gsmDeviceType));
						}else if(currentSettingChannel == 4){
							
							delayParam4 =delayValue;								
													
							TextView openTimeTv5 =(TextView) findViewById(R.id.circleTimeOpen_Tv5);
							openTimeTv5.setText(context.getResources().getString(R.string.channelDelayTimeControlShowOpenTip) + openTimePeriod + minOrSecStr);
							TextView closeTimeTv5 =(TextView) findViewById(R.id.circleTimeClose_Tv5);
							closeTimeTv5.setText(context.getResources().getString(R.string.channelDelayTimeControlShowCloseTip) + closeTimePeriod + minOrSecStr);
							
							if(rememberPowerOffBit){
								
								delayParam4 |= 0x80;
							}else{
								
								delayParam4 &= ~0x80;
							}
							
							ImageView channel5IvC = ((ImageView) findViewById(R.id.gsmcloudscene_setc_Iv5));							
							
							TextView channel5TvC = ((TextView) findViewById(R.id.gsmcloudscene_setc_Tv5));
							
							if(rememberPowerOffBit){
							
								channel5IvC.setImageDrawable(context.getResources().getDrawable(R.drawable.circletimming_repeatopen));								
							}else{
								
								channel5IvC.setImageDrawable(context.getResources().getDrawable(R.drawable.circletimming_repeatignore));
							}
							
							// Channels 4 to 7 belong to the second bank, so their names come from
							// getChannel21Name to getChannel24Name.
							channel5TvC.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name() + ":" + DeviceUtil.getGsmControlStateCircleName(context, delayParam4, gsmDeviceType));
						}else if(currentSettingChannel == 5){
							
							delayParam5 =delayValue;								
						
							TextView openTimeTv6 =(TextView) findViewById(R.id.circleTimeOpen_Tv6);
							openTimeTv6.setText(context.getResources().getString(R.string.channelDelayTimeControlShowOpenTip) + openTimePeriod + minOrSecStr);
							TextView closeTimeTv6 =(TextView) findViewById(R.id.circleTimeClose_Tv6);
							closeTimeTv6.setText(context.getResources().getString(R.string.channelDelayTimeControlShowCloseTip) + closeTimePeriod + minOrSecStr);
							
							if(rememberPowerOffBit){
								
								delayParam5 |= 0x80;
							}else{
								
								delayParam5 &= ~0x80;
							}
							
							ImageView channel6IvC = ((ImageView) findViewById(R.id.gsmcloudscene_setc_Iv6));							
							
							TextView channel6TvC = ((TextView) findViewById(R.id.gsmcloudscene_setc_Tv6));
							
							if(rememberPowerOffBit){
							
								channel6IvC.setImageDrawable(context.getResources().getDrawable(R.drawable.circletimming_repeatopen));								
							}else{
								
								channel6IvC.setImageDrawable(context.getResources().getDrawable(R.drawable.circletimming_repeatignore));
							}
							
							channel6TvC.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name() + ":" + DeviceUtil.getGsmControlStateCircleName(context, delayParam5, gsmDeviceType));
						}else if(currentSettingChannel == 6){
							
							delayParam6 =delayValue;										
							
							TextView openTimeTv7 =(TextView) findViewById(R.id.circleTimeOpen_Tv7);
							openTimeTv7.setText(context.getResources().getString(R.string.channelDelayTimeControlShowOpenTip) + openTimePeriod + minOrSecStr);
							TextView closeTimeTv7 =(TextView) findViewById(R.id.circleTimeClose_Tv7);
							closeTimeTv7.setText(context.getResources().getString(R.string.channelDelayTimeControlShowCloseTip) + closeTimePeriod + minOrSecStr);
							
							if(rememberPowerOffBit){
								
								delayParam6 |= 0x80;
							}else{
								
								delayParam6 &= ~0x80;
							}
							
							ImageView channel7IvC = ((ImageView) findViewById(R.id.gsmcloudscene_setc_Iv7));							
							
							TextView channel7TvC = ((TextView) findViewById(R.id.gsmcloudscene_setc_Tv7));
							
							if(rememberPowerOffBit){
							
								channel7IvC.setImageDrawable(context.getResources().getDrawable(R.drawable.circletimming_repeatopen));								
							}else{
								
								channel7IvC.setImageDrawable(context.getResources().getDrawable(R.drawable.circletimming_repeatignore));
							}
							
							channel7TvC.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name() + ":" + DeviceUtil.getGsmControlStateCircleName(context, delayParam6, gsmDeviceType));
						}else if(currentSettingChannel == 7){
							
							delayParam7 =delayValue;								
							
							TextView openTimeTv8 =(TextView) findViewById(R.id.circleTimeOpen_Tv8);
							openTimeTv8.setText(context.getResources().getString(R.string.channelDelayTimeControlShowOpenTip) + openTimePeriod + minOrSecStr);
							TextView closeTimeTv8 =(TextView) findViewById(R.id.circleTimeClose_Tv8);
							closeTimeTv8.setText(context.getResources().getString(R.string.channelDelayTimeControlShowCloseTip) + closeTimePeriod + minOrSecStr);
							
							if(rememberPowerOffBit){
								
								delayParam7 |= 0x80;
							}else{
								
								delayParam7 &= ~0x80;
							}
							
							ImageView channel8IvC = ((ImageView) findViewById(R.id.gsmcloudscene_setc_Iv8));							
							
							TextView channel8TvC = ((TextView) findViewById(R.id.gsmcloudscene_setc_Tv8));
							
							if(rememberPowerOffBit){
							
								channel8IvC.setImageDrawable(context.getResources().getDrawable(R.drawable.circletimming_repeatopen));								
							}else{
								
								channel8IvC.setImageDrawable(context.getResources().getDrawable(R.drawable.circletimming_repeatignore));
							}
							
							channel8TvC.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name() + ":" + DeviceUtil.getGsmControlStateCircleName(context, delayParam7, gsmDeviceType));
						}else{
							
							// Any other currentSettingChannel value, including 0, writes
							// delayParam0 and keeps its 0x8000 action bit in the same way as
							// channel 1.
							if((delayParam0 & 0x8000) == 0x8000){
								
								delayParam0 =delayValue;
								delayParam0 |= 0x8000;
							}else{
								
								delayParam0 =delayValue;
								delayParam0 &= ~0x8000;
							}
														
							TextView openTimeTv1 =(TextView) findViewById(R.id.circleTimeOpen_Tv1);
							openTimeTv1.setText(context.getResources().getString(R.string.channelDelayTimeControlShowOpenTip) + openTimePeriod + minOrSecStr);
							TextView closeTimeTv1 =(TextView) findViewById(R.id.circleTimeClose_Tv1);
							closeTimeTv1.setText(context.getResources().getString(R.string.channelDelayTimeControlShowCloseTip) + closeTimePeriod + minOrSecStr);
							
							if(rememberPowerOffBit){
								
								delayParam0 |= 0x80;
							}else{
								
								delayParam0 &= ~0x80;
							}
							
							ImageView channel1IvC = ((ImageView) findViewById(R.id.gsmcloudscene_setc_Iv1));
							
							TextView channel1TvC = ((TextView) findViewById(R.id.gsmcloudscene_setc_Tv1));
							
							if(rememberPowerOffBit){
							
								channel1IvC.setImageDrawable(context.getResources().getDrawable(R.drawable.circletimming_repeatopen));								
							}else{
								
								channel1IvC.setImageDrawable(context.getResources().getDrawable(R.drawable.circletimming_repeatignore));
							}
							
							channel1TvC.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name() + ":" + DeviceUtil.getGsmControlStateCircleName(context, delayParam0, gsmDeviceType));
						}
						
						// The dialog closes only after a valid save. Every rejected input returns
						// with the dialog still open.
						if((modifyDeviceItem_Dialog != null) && modifyDeviceItem_Dialog.isShowing()){
							
							modifyDeviceItem_Dialog.dismiss();
						}
					}					
				}				
			}			
		});
		
		// Cancel closes the dialog without touching any delay word.
		modifyDeviceItemDialogShow_View.findViewById(R.id.modifyNameCancel_ib)
		.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {	
				
				if((modifyDeviceItem_Dialog != null) && modifyDeviceItem_Dialog.isShowing()){
						
					modifyDeviceItem_Dialog.dismiss();
				}	
			}
		});
		
		// The toggle only flips rememberPowerOffBit and the button image. The delay words change
		// only when OK is pressed afterwards.
		rememberStateBtn =(Button) modifyDeviceItemDialogShow_View.findViewById(R.id.repeattimmingstate_btn);
		
		rememberStateBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				if(rememberPowerOffBit){
					
					rememberPowerOffBit =false;
					
					rememberStateBtn.setBackgroundResource(R.drawable.norememberpoweroffstate);					
				}else{
					
					rememberPowerOffBit =true;
					
					rememberStateBtn.setBackgroundResource(R.drawable.rememberpoweroffstate);					
				}
			}
		});
		
		// Removing first keeps at most one message 358 pending, even when initObject runs more
		// than once.
		handler.removeMessages(358);
		handler.sendEmptyMessageDelayed(358, 129L);
		
		// Asks the runtime to collect garbage after all the view and dialog inflation. Collection
		// is only requested, not guaranteed.
		System.gc();
	}
}
