package com.zalletor.rf.redtagactivitys;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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
import com.zalletor.rf.utils.ToastUtil;
import com.zalletor.rf.utils.WeekUtil;
import com.zalletor.rf.wheel.timing.NumericWheelAdapter;
import com.zalletor.rf.wheel.timing.WheelView;
import com.zalletor.rf.wifigsmctlactivitys.R;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Edits an existing timer passed in the intent. It unpacks the timer's bit fields into selection
 * flags, channel states, delays and the week pattern, and builds the pickers that change them.
 */
public class RedCrontabModifyActivity extends Activity {

	/**
	 * 0x0A0A decodes to 10 minutes open and 10 closed. initObject replaces every one of these with
	 * the timer's own values.
	 */
	private int delayParam0 = 0x0a0a;
	private int delayParam1 = 0x0a0a;
	private int delayParam2 = 0x0a0a;
	private int delayParam3 = 0x0a0a;
	private int delayParam4 = 0x0a0a;
	private int delayParam5 = 0x0a0a;
	private int delayParam6 = 0x0a0a;
	private int delayParam7 = 0x0a0a;
	private int delayParam8 = 0x0a0a;
	private int delayParam9 = 0x0a0a;
	private int delayParam10 = 0x0a0a;
	private int delayParam11 = 0x0a0a;
	private int delayParam12 = 0x0a0a;
	private int delayParam13 = 0x0a0a;
	private int delayParam14 = 0x0a0a;
	private int delayParam15 = 0;
	private int controlCmd = 0xff;

	private PopupWindow devicePopup;
	private PopupWindow devicePopup2;
	private Button banner_back_bt, banner_add_ib,circletime_onoff_ib ;
	private TextView banner_title_tv;
	private Context context;
	private LinearLayout timmingselectdevices_ly, timmingselectdevices_ly2,putongtimming_ly1,putongtimming_ly2,putongtimming_ly3,putongtimming_ly4,circle_timming_page,
	putongtimming_ly5,putongtimming_ly6,putongtimming_ly7,putongtimming_ly8;
	private LinearLayout circletimming_ly1,circletimming_ly2,circletimming_ly3,circletimming_ly4,circletimming_ly5,circletimming_ly6,circletimming_ly7,circletimming_ly8;
	RelativeLayout settingItem_LinearLayout3, settingItem_LinearLayout4, settingItem_LinearLayout5,
	settingItem_LinearLayout6 , settingItem_LinearLayout7,	settingItem_LinearLayout8;
	LinearLayout eightChannelLayout;
	private ScrollView putongPageScrollView;

	/**
	 * Keys 0–7 are the bit positions of the timer's week byte. Each value is 0 or 1.
	 */
	private Map<Integer, Integer> Circle_map;// 保存重复时间几天选择
	private ListView cront_device_selcet_lv,cront_device_selcet_lv2;
	private TextView crontab_device_select_btn,crontab_device_select_btn2,crontab_time_select_bt,
	crontab_time_select_bt1, crontab_time_select_bt2, workWeek_tv;
	private Crontab crontab;
	private CrontabDao crontabDao;

	private LinearLayout no_endtime_lt, have_endtime_lt;

	private SelectCrontabDeviceEventAdapter crontabDeviceSelectAdapter,crontabDeviceSelectAdapter2;
	private View deviceView,deviceView2,timeView,modifyDeviceItemDialogShow_View;

	private WheelView hourWheel;
	private WheelView miniuteWheel;
	private WheelView secondWheel;
	private WheelView monthWheelView;
	private WheelView dayWheelView;
	private TextView monthTextView;
	private TextView dayTextView;

	private CheckBox sundayCB;
	private CheckBox mondayCB;
	private CheckBox tuesdayCB;
	private CheckBox wednesdayCB;
	private CheckBox thursdayCB;
	private CheckBox fridayCB;
	private CheckBox saturdayCB;
	private CheckBox singleOnceCB;
	private CheckBox everydayTimmingCB;
	private WheelView yearWheelView;
	private TextView yearTextView;
	private View yearView;
	private View monthView;
	private View dayView;

	private Button rememberStateBtn;

	private View yearView3, monthView3, dayView3;
	private Dialog timePopupDialog, modifyDeviceItem_Dialog;

	private int year, month, day, hour = 0, miniute = 0, second = 0;

	private List<DeviceInfo> deviceInfos_list;
	private DeviceInfo currentDeviceInfo;
	private DeviceInfoDao deviceInfoDao;


	private List<Safeguard> safeguard_list;
	private List<CustomDefineButton> customDefineButtonList;
	private SafeguardDao safeguardDao;
	private CustomDefineButtonDao customDefineButtonDao;
	private int customDefineButtonIndex = 0;
	private boolean customDefineButtonBit = false;
	private BannerOnClick bannerOnClick;
	private Scene currentScene;
	private int cloudSceneNo = 0;
	private boolean cloudsceneBit = false;
	private int gsmDeviceType = 67;

	private CrontabModifyReceiver crontabModifyReceiver;

	private EditText circleOpenTimeEdt, circleCloseTimeEdt;
	/**
	 * Selects which delayParam, 0 to 7, the delay dialog writes.
	 */
	private int currentSettingChannel = 0;

	/**
	 * Unit suffix for delays: seconds in end-time mode, minutes otherwise. It matches the ranges
	 * checked in the dialog.
	 */
	private String minOrSecStr;


	private List<Scene> scene_list;


	private String deviceName = null;




	/**
	 * Builds the list of selectable targets, decodes the timer, and sets up every view and dialog.
	 * Order matters: scene_list and deviceInfos_list must be filled before the labels are resolved
	 * and the adapters are created.
	 */
	private void initObject() {
		context = this;

		crontabModifyReceiver = new CrontabModifyReceiver();
		crontabDao = new CrontabDao(context);
		Circle_map = new HashMap<Integer, Integer>();
		deviceInfos_list = new ArrayList<DeviceInfo>();

		// 查询联动按键
		customDefineButtonDao = new CustomDefineButtonDao(context);
		safeguardDao = new SafeguardDao(context);

		// Entry 0 is always the device itself (sceneNo 1, bak 0). Custom buttons follow from
		// sceneNo 2, then infrared buttons from 32770. Each bak holds the button number stored in
		// the timer. Lookups start at index 1 to skip entry 0.
		scene_list = new ArrayList<Scene>();
		Scene deviceScene = new Scene();
		deviceScene.setSceneNo(1);
		deviceScene.setSceneName(context.getResources().getString(R.string.gsmTimmingDeviceTypeMode));// 第一项具体设备
		// Requires Constat.currentSelWifiDeviceIndex to be a valid index into
		// Constat.curUserDevicesSum. Every device field in this method is read through it.
		deviceScene.setPicId(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
		deviceScene.setBak(0);
		deviceScene.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
		scene_list.add(deviceScene);

		customDefineButtonList = customDefineButtonDao.selAllCustomDefineButtonsByMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
		for (int i = 0; i < customDefineButtonList.size(); i++) {
			Scene buttonScene = new Scene();
			buttonScene.setSceneNo(i + 2);
			buttonScene.setSceneName(customDefineButtonList.get(i).getButtonName());
			buttonScene.setPicId(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
			buttonScene.setBak(customDefineButtonList.get(i).getCustomDefineButtonNo());
			buttonScene.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
			scene_list.add(buttonScene);
		}
		safeguard_list =safeguardDao.selAllLearnedSafeguardsByMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
				.getDeviceMac() + ":ir");
		for (int i = 0; i <  safeguard_list.size(); i++) {
			Scene infraredScene = new Scene();
			// 32770 is 32768 + 2, matching the i + 2 numbering of custom buttons while keeping
			// every infrared entry above 32768. The lookups and click handlers use sceneNo > 32768
			// to tell infrared entries from custom buttons.
			infraredScene.setSceneNo(i + 32770);
			infraredScene.setSceneName(safeguard_list.get(i).getDeviceSafeguardName());
			infraredScene.setPicId(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
			infraredScene.setBak(safeguard_list.get(i).getDeviceSafeguardNo());
			infraredScene.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
			scene_list.add(infraredScene);
		}

		// 取出定时命令内容
		crontab = (Crontab) getIntent().getSerializableExtra("crontab");

		deviceInfoDao = new DeviceInfoDao(context);
		// Relay sensors are loaded only for type 124. Otherwise deviceInfos_list stays the empty
		// list created above, and the pickers show no sensor rows.
		if (gsmDeviceType == 124) {
			deviceInfos_list = deviceInfoDao.queryRelaySensorsInfoByRoomNoAndMac(53612,
					Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
		}

		delayParam0 =crontab.getDelayParam0();
		delayParam1 =crontab.getDelayParam1();
		delayParam2 = crontab.getDelayParam2();
		delayParam3 = crontab.getDelayParam3();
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
		delayParam15 = crontab.getDelayParam15();
		// End-time mode uses a separate set of end-action fields (endTimeSceneType/Value,
		// controlCmdb, controlCmd2b), shown through the second device picker.
		if (startWithEndTimeBit) {

			// In end-time mode the low nibble of day gives the end action's kind: 1 custom button,
			// 2 infrared button, 4 cloud scene, 0 direct channel control. For a button or scene,
			// second holds its number. For direct control, second and the high byte of data hold
			// the two channel-state bytes instead.
			int endTimeSceneTypeT = crontab.getDay() & 0x0f;
			if (endTimeSceneTypeT > 0) {
				endTimeSceneType = endTimeSceneTypeT;
				endTimeSceneValue = crontab.getSecond();
			} else {
				controlCmdb = crontab.getSecond();
				controlCmd2b =  (crontab.getData() >> 8) & 0xff;
			}
		}
		relaySensorIndex = 0;
		relaySensorBit = false;
		// Picks which kind of action the timer holds; each branch clears the flags of the other
		// kinds. Bit 15 of delayParam0 means direct channel control: cmd holds channels 1–4 and
		// the low byte of data holds channels 21–24. Otherwise the timer holds a relay sensor
		// (type 124 only), a cloud scene (deviceType 0x8D), or a linked button (bit 15 of
		// delayParam1).
		if ((delayParam0 & 0x8000) == 0x8000) {
			controlCmd = crontab.getCmd();
			controlCmd2 =  crontab.getData() & 0xff;
			customDefineButtonIndex = 0;
			customDefineButtonBit = false;
			infraredDefineButtonIndex = 0;
			infraredDefineButtonBit = false;
			cloudSceneNo = 0;
			cloudsceneBit = false;
		} else {
			if (gsmDeviceType == 124) {
				// High byte of delayParam15: bit 7 marks a relay sensor and the low nibble is its
				// type. The low byte is the sensor's DeviceInfo number, which is matched against
				// getDeviceInfoNo() below.
				int tmp = (delayParam15 >> 8) & 0xff;
				if ((tmp & 0x80) == 0x80) {
					relaySensorIndex = delayParam15 & 0xff;
					relaySensorType = tmp & 0x0f;
					relaySensorBit = true;
				}
			}
			if (relaySensorBit) {
				customDefineButtonIndex = 0;
				customDefineButtonBit = false;
				infraredDefineButtonIndex = 0;
				infraredDefineButtonBit = false;
				cloudSceneNo = 0;
				cloudsceneBit = false;
				controlCmd = crontab.getCmd();
				controlCmd2 =  crontab.getData() & 0xff;
			} else {
				if (crontab.getDeviceType() == 0x8d) {// 云景
					controlCmd = 0xff;
					controlCmd2 = 0xff;
					cloudSceneNo = crontab.getCmd();
					cloudsceneBit = true;
					customDefineButtonIndex = 0;
					customDefineButtonBit = false;
					infraredDefineButtonIndex = 0;
					infraredDefineButtonBit = false;
				} else {// 无按键(具体设备控制)或联动按键
					if ((delayParam1 & 0x8000) == 0x8000) {// 联动按键
						controlCmd = 0xff;
						controlCmd2 = 0xff;
						// Bit 7 of cmd separates an infrared button from a custom button. The low
						// 7 bits give the button number, which is matched against Scene.getBak(),
						// so only 0 to 127 can be stored.
						if ((crontab.getCmd() & 0x80) == 0x80) {
							infraredDefineButtonIndex = crontab.getCmd() & 0x7f;
							infraredDefineButtonBit = true;
						} else {
							customDefineButtonIndex = crontab.getCmd() & 0x7f;
							customDefineButtonBit = true;
						}
					} else {// 无按键(具体设备控制)
						controlCmd = crontab.getCmd();
						controlCmd2 =  crontab.getData() & 0xff;
						customDefineButtonIndex = 0;
						customDefineButtonBit = false;
						infraredDefineButtonIndex = 0;
						infraredDefineButtonBit = false;
					}
					cloudSceneNo = 0;
					cloudsceneBit = false;
				}
			}
		}

		banner_back_bt = (Button) findViewById(R.id.banner_back_bt);
		banner_add_ib = (Button) findViewById(R.id.banner_add_ib);
		circletime_onoff_ib = (Button) findViewById(R.id.timmingcirclestate_btn);

		banner_title_tv = (TextView) findViewById(R.id.banner_title_tv);
		String banner_title_str = context.getResources().getString(R.string.timing_modify);
		banner_title_tv.setText(banner_title_str);

		crontab_device_select_btn = (TextView) findViewById(R.id.crontab_device_select_btn);
		crontab_time_select_bt = (TextView) findViewById(R.id.crontab_time_select_bt);

		if (startWithEndTimeBit) {
			minOrSecStr = context.getResources().getString(R.string.secondshort);
			crontab_time_select_bt1 = (TextView) findViewById(R.id.crontab_time_select_bt1);
			crontab_time_select_bt2 = (TextView) findViewById(R.id.crontab_time_select_bt2);
			workWeek_tv = (TextView) findViewById(R.id.workWeek_tv);

			no_endtime_lt = (LinearLayout) findViewById(R.id.no_endtime_lt);
			no_endtime_lt.setVisibility(View.GONE);
			have_endtime_lt = (LinearLayout) findViewById(R.id.have_endtime_lt);
			have_endtime_lt.setVisibility(View.VISIBLE);

			crontab_device_select_btn2 = (TextView) findViewById(R.id.crontab_device_select_btn2);
			// Type 4 is looked up among cloud scenes by sceneNo. Types 1 and 2 are looked up in
			// scene_list by bak, with entries at or below 32768 for custom buttons and above 32768
			// for infrared.
			if (endTimeSceneType == 4) {
				boolean isFound = false;
				int i = 0;
				for (i = 0; i < Constat.curUserCloudScenesSum.size(); i++) {
					if (Constat.curUserCloudScenesSum.get(i).getSceneNo() == endTimeSceneValue ) {
						crontab_device_select_btn2.setText(Constat.curUserCloudScenesSum.get(i).getSceneName());
						isFound = true;
						break;
					}
				}
				if (!isFound) {
					crontab_device_select_btn2.setText("unknowncloudscene");
				}
			} else if (endTimeSceneType == 1) {
				boolean isFound = false;
				int i = 1;
				for (i = 1; i < scene_list.size(); i++) {
					if (scene_list.get(i).getSceneNo() <= 32768) {
						if (scene_list.get(i).getBak() == endTimeSceneValue) {
							crontab_device_select_btn2.setText(scene_list.get(i).getSceneName());
							isFound = true;
							break;
						}
					}
				}
				if (!isFound) {
					crontab_device_select_btn2.setText("unknownButton");
				}
			} else if (endTimeSceneType == 2) {
				boolean isFound = false;
				int i = 1;
				for (i = 1; i < scene_list.size(); i++) {
					if (scene_list.get(i).getSceneNo() > 32768) {
						if (scene_list.get(i).getBak() == endTimeSceneValue) {
							crontab_device_select_btn2.setText(scene_list.get(i).getSceneName());
							isFound = true;
							break;
						}
					}
				}
				if (!isFound) {
					crontab_device_select_btn2.setText("unknownInfrared");
				}
			} else {
				crontab_device_select_btn2.setText(context.getResources().getString(R.string.gsmTimmingDeviceTypeMode));
			}

		} else {
			minOrSecStr = context.getResources().getString(R.string.channelDelayTimeControlEditMin);
		}


			if (relaySensorBit) {
				currentDeviceInfo = null;
				// The stored sensor number is matched by DeviceInfo number. If none matches, the
				// label reads "unknown". When a match is found, its device type overrides the type
				// taken from delayParam15: low 7 bits 0x07 gives 1, 0x08 gives 2, anything else 0.
				for (int i = 0; i < deviceInfos_list.size(); i++) {
					if (deviceInfos_list.get(i).getDeviceInfoNo() == relaySensorIndex) {
						currentDeviceInfo = deviceInfos_list.get(i);
						break;
					}
				}
				if (currentDeviceInfo == null) {
					deviceName = "unknown";
					crontab_device_select_btn.setText("unknown");
				} else {
					deviceName = currentDeviceInfo.getDeviceName();
					crontab_device_select_btn.setText(deviceName);
					int relaySensorTypeTmp = currentDeviceInfo.getDeviceType() & 0x7f;
					if (relaySensorTypeTmp == 0x07) {
						relaySensorType = 1;
					} else if (relaySensorTypeTmp == 0x08) {
						relaySensorType = 2;
					} else {
						relaySensorType = 0;
					}
				}
			} else if (cloudsceneBit) {
				currentScene = null;
				for (int i = 0; i < Constat.curUserCloudScenesSum.size(); i++) {
					if (Constat.curUserCloudScenesSum.get(i).getSceneNo() == cloudSceneNo) {
						currentScene = Constat.curUserCloudScenesSum.get(i);
						break;
					}
				}
				if (currentScene == null) {
					crontab_device_select_btn.setText("unknowncloudscene");
				} else {
					deviceName = currentScene.getSceneName();
					crontab_device_select_btn.setText(deviceName);
				}
			} else if (customDefineButtonBit) {
				boolean isFound = false;
				int i = 1;
				for (i = 1; i < scene_list.size(); i++) {
					if (scene_list.get(i).getSceneNo() <= 32768) {
						if (scene_list.get(i).getBak() == customDefineButtonIndex) {
							deviceName = scene_list.get(i).getSceneName();
							crontab_device_select_btn.setText(deviceName);
							isFound = true;
							break;
						}
					}
				}
				if (!isFound) {
					crontab_device_select_btn.setText("unknownButton");
				}
			} else if (infraredDefineButtonBit) {
				boolean isFound = false;
				int i = 1;
				for (i = 1; i < scene_list.size(); i++) {
					if (scene_list.get(i).getSceneNo() > 32768) {
						if (scene_list.get(i).getBak() == infraredDefineButtonIndex) {
							deviceName = scene_list.get(i).getSceneName();
							crontab_device_select_btn.setText(deviceName);
							isFound = true;
							break;
						}
					}
				}
				if (!isFound) {
					crontab_device_select_btn.setText("unknownInfrared");
				}
			} else {
				deviceName = context.getResources().getString(R.string.gsmTimmingDeviceTypeMode);
				crontab_device_select_btn.setText(context.getResources().getString(R.string.gsmTimmingDeviceTypeMode));
			}

		if (startWithEndTimeBit) {
			// Heights are given against a 1088-unit reference height and scaled to
			// Constat.NoStatusScreenHeight. With a height of 544, 1320 units become 660 pixels.
			int timmingCircleledHeight = 1320;
			if (gsmDeviceType == 174) {
				timmingCircleledHeight = 600;

			} else if (gsmDeviceType == 175) {
				timmingCircleledHeight = 840;
			} else if (gsmDeviceType == 193) {
				timmingCircleledHeight = 2280;
				LinearLayout.LayoutParams layoutParamsT = new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH,
						Constat.NoStatusScreenHeight * 960 / 1088);
				LinearLayout temp = (LinearLayout) findViewById(R.id.scrollViewEightChannelLinearLayout2);
				temp.setLayoutParams(layoutParamsT);
			}
			putongPageScrollView = (ScrollView) findViewById(R.id.putongPageScrollView);
			circle_timming_page = (LinearLayout) findViewById(R.id.circle_timming_page);

			LinearLayout.LayoutParams layoutParamsT = new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH,
					Constat.NoStatusScreenHeight * timmingCircleledHeight / 1088);
			LinearLayout temp = (LinearLayout) findViewById(R.id.scrollViewEightChannelLinearLayout);
			temp.setLayoutParams(layoutParamsT);
		} else {
		if (gsmDeviceType == 76
				|| gsmDeviceType == 88
				|| gsmDeviceType == 139
				|| gsmDeviceType == 140
				|| gsmDeviceType == 141
				|| gsmDeviceType == 142
				|| gsmDeviceType == 143
				|| gsmDeviceType == 144
				|| gsmDeviceType == 154
				|| gsmDeviceType == 164
				|| gsmDeviceType == 167
				|| gsmDeviceType == 169
				|| gsmDeviceType == 173
				|| gsmDeviceType == 193){
			LinearLayout.LayoutParams layoutParamsT = new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH,
					Constat.NoStatusScreenHeight * 1200 / 1088);
			LinearLayout temp = (LinearLayout) findViewById(R.id.scrollViewEightChannelLinearLayout);
			temp.setLayoutParams(layoutParamsT);
		} else if (gsmDeviceType == 124) {
			settingItem_LinearLayout3 = (RelativeLayout) findViewById(R.id.settingItem_LinearLayout3);
			settingItem_LinearLayout4 = (RelativeLayout) findViewById(R.id.settingItem_LinearLayout4);
			settingItem_LinearLayout5 = (RelativeLayout) findViewById(R.id.settingItem_LinearLayout5);
			settingItem_LinearLayout6 = (RelativeLayout) findViewById(R.id.settingItem_LinearLayout6);
			settingItem_LinearLayout7 = (RelativeLayout) findViewById(R.id.settingItem_LinearLayout7);
			settingItem_LinearLayout8 = (RelativeLayout) findViewById(R.id.settingItem_LinearLayout8);
			LinearLayout.LayoutParams layoutParamsT = new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH,
					Constat.NoStatusScreenHeight * 120 * 10/ 1088);
			eightChannelLayout = (LinearLayout) findViewById(R.id.scrollViewEightChannelLinearLayout);
			eightChannelLayout.setLayoutParams(layoutParamsT);
		} else if (gsmDeviceType == 190
				|| gsmDeviceType == 197) {
			LinearLayout.LayoutParams layoutParamsT = new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH,
					Constat.NoStatusScreenHeight * 960 / 1088);
			LinearLayout temp = (LinearLayout) findViewById(R.id.scrollViewEightChannelLinearLayout);
			temp.setLayoutParams(layoutParamsT);
		}
	}

		// controlCmd holds four channels in 2-bit fields: bits 0–1 for channel 1, 2–3 for channel
		// 2, 4–5 for channel 3, 6–7 for channel 4. For example 0xFF reads as 3 on every channel,
		// and 0x1B reads as 3, 2, 1, 0.
		int result = controlCmd & 3;
		ImageView iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv1);
		iv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(result,gsmDeviceType)));
		TextView tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv1);
		tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name() + ":"
				+ DeviceUtil.getGsmControlStateName(context, result,gsmDeviceType));

		result = (controlCmd >> 2) & 3;

		iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv2);
		iv.setImageDrawable(context.getResources().getDrawable(
				SceneUtil.getCloudSceneGsmControlStatePicId(result,gsmDeviceType)));
		tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv2);
		tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name() + ":"
				+ DeviceUtil.getGsmControlStateName(context, result,gsmDeviceType));

		result = (controlCmd >> 4) & 3;
		iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv3);
		iv.setImageDrawable(context.getResources().getDrawable(
				SceneUtil.getCloudSceneGsmControlStatePicId(result, gsmDeviceType)));
		tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv3);
		tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name() + ":"
				+ DeviceUtil.getGsmControlStateName(context, result, gsmDeviceType));

		result = (controlCmd >> 6) & 3;
		iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv4);
		iv.setImageDrawable(context.getResources().getDrawable(
				SceneUtil.getCloudSceneGsmControlStatePicId(result, gsmDeviceType)));
		tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv4);
		tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name() + ":"
				+ DeviceUtil.getGsmControlStateName(context, result, gsmDeviceType));


		setAllChannelControlViewb();



		putongtimming_ly1 = (LinearLayout) findViewById(R.id.putongtimming_ly1);
		putongtimming_ly2 = (LinearLayout) findViewById(R.id.putongtimming_ly2);
		putongtimming_ly3 = (LinearLayout) findViewById(R.id.putongtimming_ly3);
		putongtimming_ly4 = (LinearLayout) findViewById(R.id.putongtimming_ly4);

		circletimming_ly1 = (LinearLayout) findViewById(R.id.circletimming_ly1);
		circletimming_ly2 = (LinearLayout) findViewById(R.id.circletimming_ly2);
		circletimming_ly3 = (LinearLayout) findViewById(R.id.circletimming_ly3);
		circletimming_ly4 = (LinearLayout) findViewById(R.id.circletimming_ly4);

		timmingselectdevices_ly = (LinearLayout) findViewById(R.id.timmingselectdevices_ly);
		timmingselectdevices_ly.setVisibility(View.VISIBLE);

		if (startWithEndTimeBit) {
			timmingselectdevices_ly2 = (LinearLayout) findViewById(R.id.timmingselectdevices_ly2);
			timmingselectdevices_ly2.setVisibility(View.VISIBLE);
		} else {
			putongtimming_ly1.setVisibility(View.VISIBLE);
			putongtimming_ly2.setVisibility(View.VISIBLE);
			putongtimming_ly3.setVisibility(View.VISIBLE);
			putongtimming_ly4.setVisibility(View.VISIBLE);

			circletimming_ly1.setVisibility(View.GONE);
			circletimming_ly2.setVisibility(View.GONE);
			circletimming_ly3.setVisibility(View.GONE);
			circletimming_ly4.setVisibility(View.GONE);
		}


		// For type 124 with direct channel control, the device picker row is hidden.
		if (((delayParam0 & 0x8000) == 0x8000) && (gsmDeviceType == 124)) {
			timmingselectdevices_ly.setVisibility(View.GONE);
		}

		ImageView iv2 = (ImageView) findViewById(R.id.gsmcloudscene_setc_Iv1);
		// Bit 7 of each delayParam picks the repeat-open or repeat-ignore icon. It is the same bit
		// the delay dialog sets from rememberPowerOffBit.
		if ((delayParam0 & 0x80) == 0x80) {
			iv2.setImageDrawable(context.getResources().getDrawable(R.drawable.circletimming_repeatopen));
		} else {
			iv2.setImageDrawable(context.getResources().getDrawable(R.drawable.circletimming_repeatignore));
		}
		TextView tv2 = (TextView) findViewById(R.id.gsmcloudscene_setc_Tv1);
		tv2.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name() + ":"
				+ DeviceUtil.getGsmControlStateCircleName(context, delayParam0,gsmDeviceType));

		iv2 = (ImageView) findViewById(R.id.gsmcloudscene_setc_Iv2);
		if ((delayParam1 & 0x80) == 0x80) {
			iv2.setImageDrawable(context.getResources().getDrawable(R.drawable.circletimming_repeatopen));
		} else {
			iv2.setImageDrawable(context.getResources().getDrawable(R.drawable.circletimming_repeatignore));
		}
		tv2 = (TextView) findViewById(R.id.gsmcloudscene_setc_Tv2);
		tv2.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name() + ":"
				+ DeviceUtil.getGsmControlStateCircleName(context, delayParam1,gsmDeviceType));

		iv2 = (ImageView) findViewById(R.id.gsmcloudscene_setc_Iv3);
		if ((delayParam2 & 0x80) == 0x80) {
			iv2.setImageDrawable(context.getResources().getDrawable(R.drawable.circletimming_repeatopen));
		} else {
			iv2.setImageDrawable(context.getResources().getDrawable(R.drawable.circletimming_repeatignore));
		}
		tv2 = (TextView) findViewById(R.id.gsmcloudscene_setc_Tv3);
		tv2.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name() + ":"
				+ DeviceUtil.getGsmControlStateCircleName(context, delayParam2,gsmDeviceType));

		iv2 = (ImageView) findViewById(R.id.gsmcloudscene_setc_Iv4);
		if ((delayParam3 & 0x80) == 0x80) {
			iv2.setImageDrawable(context.getResources().getDrawable(R.drawable.circletimming_repeatopen));
		} else {
			iv2.setImageDrawable(context.getResources().getDrawable(R.drawable.circletimming_repeatignore));
		}
		tv2 = (TextView) findViewById(R.id.gsmcloudscene_setc_Tv4);
		tv2.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name() + ":"
				+ DeviceUtil.getGsmControlStateCircleName(context, delayParam3,gsmDeviceType));

		// With an end time the open/close delays are 15 bits each: the low 7 bits sit in
		// bytes 0 and 1, the high 8 bits in bytes 2 and 3.
		int openSecond = (delayParam0 & 0x7f);
		// Without an end time the open delay is bits 0–6 and the close delay bits 8–14, in
		// minutes. The default 0x0A0A reads as 10 and 10.
		int closeSecond = ((delayParam0 >> 8) & 0x7f);
		if (startWithEndTimeBit) {
			// Shifting right by 9 moves byte 2 (bits 16–23) to bits 7–14, where it joins the 7 low
			// bits. For 0x20000 | 0x2C that is 256 | 44 = 300.
			openSecond = ((delayParam0 & 0x7f) | ((delayParam0 & 0xFF0000) >> 9)) & 0x7FFF;
			// Shifting right by 17 moves byte 3 to bits 7–14. Bit 31 makes the shift fill with
			// ones above that, and the final & 0x7FFF removes them.
			closeSecond = (((delayParam0 & 0xFF000000) >> 17) | ((delayParam0 >> 8) & 0x7f)) & 0x7FFF;
		}
		tv2 = (TextView) findViewById(R.id.circleTimeOpen_Tv1);
		tv2.setText(context.getResources().getString(R.string.channelDelayTimeControlShowOpenTip) + openSecond + minOrSecStr);
		tv2 = (TextView) findViewById(R.id.circleTimeClose_Tv1);
		tv2.setText(context.getResources().getString(R.string.channelDelayTimeControlShowCloseTip) + closeSecond + minOrSecStr);


		openSecond = (delayParam1 & 0x7f);
		closeSecond = ((delayParam1 >> 8) & 0x7f);
		if (startWithEndTimeBit) {
			openSecond = ((delayParam1 & 0x7f) | ((delayParam1 & 0xFF0000) >> 9)) & 0x7FFF;
			closeSecond = (((delayParam1 & 0xFF000000) >> 17) | ((delayParam1 >> 8) & 0x7f)) & 0x7FFF;
		}
		tv2 = (TextView) findViewById(R.id.circleTimeOpen_Tv2);
		tv2.setText(context.getResources().getString(R.string.channelDelayTimeControlShowOpenTip) + openSecond + minOrSecStr);
		tv2 = (TextView) findViewById(R.id.circleTimeClose_Tv2);
		tv2.setText(context.getResources().getString(R.string.channelDelayTimeControlShowCloseTip) + closeSecond + minOrSecStr);


		openSecond = (delayParam2 & 0x7f);
		closeSecond = ((delayParam2 >> 8) & 0x7f);
		if (startWithEndTimeBit) {
			openSecond = ((delayParam2 & 0x7f) | ((delayParam2 & 0xFF0000) >> 9)) & 0x7FFF;
			closeSecond = (((delayParam2 & 0xFF000000) >> 17) | ((delayParam2 >> 8) & 0x7f)) & 0x7FFF;
		}
		tv2 = (TextView) findViewById(R.id.circleTimeOpen_Tv3);
		tv2.setText(context.getResources().getString(R.string.channelDelayTimeControlShowOpenTip) + openSecond + minOrSecStr);
		tv2 = (TextView) findViewById(R.id.circleTimeClose_Tv3);
		tv2.setText(context.getResources().getString(R.string.channelDelayTimeControlShowCloseTip) + closeSecond + minOrSecStr);


		openSecond = (delayParam3 & 0x7f);
		closeSecond = ((delayParam3 >> 8) & 0x7f);
		if (startWithEndTimeBit) {
			openSecond = ((delayParam3 & 0x7f) | ((delayParam3 & 0xFF0000) >> 9)) & 0x7FFF;
			closeSecond = (((delayParam3 & 0xFF000000) >> 17) | ((delayParam3 >> 8) & 0x7f)) & 0x7FFF;
		}
		tv2 = (TextView) findViewById(R.id.circleTimeOpen_Tv4);
		tv2.setText(context.getResources().getString(R.string.channelDelayTimeControlShowOpenTip) + openSecond + minOrSecStr);
		tv2 = (TextView) findViewById(R.id.circleTimeClose_Tv4);
		tv2.setText(context.getResources().getString(R.string.channelDelayTimeControlShowCloseTip) + closeSecond + minOrSecStr);

		if (gsmDeviceType == 76
				|| gsmDeviceType == 88
				|| gsmDeviceType == 124
				|| gsmDeviceType == 139
				|| gsmDeviceType == 140
				|| gsmDeviceType == 141
				|| gsmDeviceType == 142
				|| gsmDeviceType == 143
				|| gsmDeviceType == 144
				|| gsmDeviceType == 154
				|| gsmDeviceType == 164
				|| gsmDeviceType == 167
				|| gsmDeviceType == 169
				|| gsmDeviceType == 173
				|| gsmDeviceType == 190
				|| gsmDeviceType == 193
				|| gsmDeviceType == 197) {
			// controlCmd2 uses the same 2-bit layout for channels 21–24. It is shown only for the
			// device types listed above.
			result = controlCmd2 & 3;
			iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv21);
			iv.setImageDrawable(context.getResources().getDrawable(
					SceneUtil.getCloudSceneGsmControlStatePicId(result,gsmDeviceType)));
			tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv21);
			tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name() + ":"
					+ DeviceUtil.getGsmControlStateName(context, result,gsmDeviceType));

			result = (controlCmd2 >> 2) & 3;

			iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv22);
			iv.setImageDrawable(context.getResources().getDrawable(
					SceneUtil.getCloudSceneGsmControlStatePicId(result,gsmDeviceType)));
			tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv22);
			tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name() + ":"
					+ DeviceUtil.getGsmControlStateName(context, result,gsmDeviceType));

			result = (controlCmd2 >> 4) & 3;
			iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv23);
			iv.setImageDrawable(context.getResources().getDrawable(
					SceneUtil.getCloudSceneGsmControlStatePicId(result, gsmDeviceType)));
			tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv23);
			tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name() + ":"
					+ DeviceUtil.getGsmControlStateName(context, result, gsmDeviceType));

			result = (controlCmd2 >> 6) & 3;
			iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv24);
			iv.setImageDrawable(context.getResources().getDrawable(
					SceneUtil.getCloudSceneGsmControlStatePicId(result, gsmDeviceType)));
			tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv24);
			tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name() + ":"
					+ DeviceUtil.getGsmControlStateName(context, result, gsmDeviceType));





			putongtimming_ly5 = (LinearLayout) findViewById(R.id.putongtimming_ly5);
			putongtimming_ly5.setVisibility(View.VISIBLE);
			putongtimming_ly6 = (LinearLayout) findViewById(R.id.putongtimming_ly6);
			putongtimming_ly6.setVisibility(View.VISIBLE);

			putongtimming_ly7 = (LinearLayout) findViewById(R.id.putongtimming_ly7);
			// Types 190 and 197 show only two channels of the second bank.
			if (gsmDeviceType == 190
					|| gsmDeviceType == 197) {
				putongtimming_ly7.setVisibility(View.GONE);
			} else {
				putongtimming_ly7.setVisibility(View.VISIBLE);
			}
			putongtimming_ly8 = (LinearLayout) findViewById(R.id.putongtimming_ly8);
			if (gsmDeviceType == 190
					|| gsmDeviceType == 197) {
				putongtimming_ly8.setVisibility(View.GONE);
			} else {
				putongtimming_ly8.setVisibility(View.VISIBLE);
			}

			circletimming_ly5 = (LinearLayout) findViewById(R.id.circletimming_ly5);
			circletimming_ly6 = (LinearLayout) findViewById(R.id.circletimming_ly6);
			circletimming_ly7 = (LinearLayout) findViewById(R.id.circletimming_ly7);
			circletimming_ly8 = (LinearLayout) findViewById(R.id.circletimming_ly8);

			// Channels 5–8 of the repeating view appear only in end-time mode on type 193.
			if (startWithEndTimeBit && (gsmDeviceType == 193)) {
				circletimming_ly5.setVisibility(View.VISIBLE);
				circletimming_ly6.setVisibility(View.VISIBLE);
				circletimming_ly7.setVisibility(View.VISIBLE);
				circletimming_ly8.setVisibility(View.VISIBLE);
			} else {
				circletimming_ly5.setVisibility(View.GONE);
				circletimming_ly6.setVisibility(View.GONE);
				circletimming_ly7.setVisibility(View.GONE);
				circletimming_ly8.setVisibility(View.GONE);
			}


			iv2 = (ImageView) findViewById(R.id.gsmcloudscene_setc_Iv5);
			if ((delayParam4 & 0x80) == 0x80) {
				iv2.setImageDrawable(context.getResources().getDrawable(R.drawable.circletimming_repeatopen));
			} else {
				iv2.setImageDrawable(context.getResources().getDrawable(R.drawable.circletimming_repeatignore));
			}
			tv2 = (TextView) findViewById(R.id.gsmcloudscene_setc_Tv5);
			tv2.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name() + ":" + DeviceUtil.getGsmControlStateCircleName(context, delayParam4,gsmDeviceType));

			iv2 = (ImageView) findViewById(R.id.gsmcloudscene_setc_Iv6);
			if ((delayParam5 & 0x80) == 0x80) {
				iv2.setImageDrawable(context.getResources().getDrawable(R.drawable.circletimming_repeatopen));
			} else {
				iv2.setImageDrawable(context.getResources().getDrawable(R.drawable.circletimming_repeatignore));
			}
			tv2 = (TextView) findViewById(R.id.gsmcloudscene_setc_Tv6);
			tv2.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name() + ":" + DeviceUtil.getGsmControlStateCircleName(context, delayParam5,gsmDeviceType));

			iv2 = (ImageView) findViewById(R.id.gsmcloudscene_setc_Iv7);
			if ((delayParam6 & 0x80) == 0x80) {
				iv2.setImageDrawable(context.getResources().getDrawable(R.drawable.circletimming_repeatopen));
			} else {
				iv2.setImageDrawable(context.getResources().getDrawable(R.drawable.circletimming_repeatignore));
			}
			tv2 = (TextView) findViewById(R.id.gsmcloudscene_setc_Tv7);
			tv2.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name() + ":" + DeviceUtil.getGsmControlStateCircleName(context, delayParam6,gsmDeviceType));

			iv2 = (ImageView) findViewById(R.id.gsmcloudscene_setc_Iv8);
			if ((delayParam7 & 0x80) == 0x80) {
				iv2.setImageDrawable(context.getResources().getDrawable(R.drawable.circletimming_repeatopen));
			} else {
				iv2.setImageDrawable(context.getResources().getDrawable(R.drawable.circletimming_repeatignore));
			}
			tv2 = (TextView) findViewById(R.id.gsmcloudscene_setc_Tv8);
			tv2.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name() + ":" + DeviceUtil.getGsmControlStateCircleName(context, delayParam7,gsmDeviceType));


			openSecond = (delayParam4 & 0x7f);
			closeSecond = ((delayParam4 >> 8) & 0x7f);
			if (startWithEndTimeBit) {
				openSecond = ((delayParam4 & 0x7f) | ((delayParam4 & 0xFF0000) >> 9)) & 0x7FFF;
				closeSecond = (((delayParam4 & 0xFF000000) >> 17) | ((delayParam4 >> 8) & 0x7f)) & 0x7FFF;
			}
			tv2 = (TextView) findViewById(R.id.circleTimeOpen_Tv5);
			tv2.setText(context.getResources().getString(R.string.channelDelayTimeControlShowOpenTip) + openSecond + minOrSecStr);
			tv2 = (TextView) findViewById(R.id.circleTimeClose_Tv5);
			tv2.setText(context.getResources().getString(R.string.channelDelayTimeControlShowCloseTip) + closeSecond + minOrSecStr);

			openSecond = (delayParam5 & 0x7f);
			closeSecond = ((delayParam5 >> 8) & 0x7f);
			if (startWithEndTimeBit) {
				openSecond = ((delayParam5 & 0x7f) | ((delayParam5 & 0xFF0000) >> 9)) & 0x7FFF;
				closeSecond = (((delayParam5 & 0xFF000000) >> 17) | ((delayParam5 >> 8) & 0x7f)) & 0x7FFF;
			}
			tv2 = (TextView) findViewById(R.id.circleTimeOpen_Tv6);
			tv2.setText(context.getResources().getString(R.string.channelDelayTimeControlShowOpenTip) + openSecond + minOrSecStr);
			tv2 = (TextView) findViewById(R.id.circleTimeClose_Tv6);
			tv2.setText(context.getResources().getString(R.string.channelDelayTimeControlShowCloseTip) + closeSecond + minOrSecStr);


			openSecond = (delayParam6 & 0x7f);
			closeSecond = ((delayParam6 >> 8) & 0x7f);
			if (startWithEndTimeBit) {
				openSecond = ((delayParam6 & 0x7f) | ((delayParam6 & 0xFF0000) >> 9)) & 0x7FFF;
				closeSecond = (((delayParam6 & 0xFF000000) >> 17) | ((delayParam6 >> 8) & 0x7f)) & 0x7FFF;
			}
			tv2 = (TextView) findViewById(R.id.circleTimeOpen_Tv7);
			tv2.setText(context.getResources().getString(R.string.channelDelayTimeControlShowOpenTip) + openSecond + minOrSecStr);
			tv2 = (TextView) findViewById(R.id.circleTimeClose_Tv7);
			tv2.setText(context.getResources().getString(R.string.channelDelayTimeControlShowCloseTip) + closeSecond + minOrSecStr);


			openSecond = (delayParam7 & 0x7f);
			closeSecond = ((delayParam7 >> 8) & 0x7f);
			if (startWithEndTimeBit) {
				openSecond = ((delayParam7 & 0x7f) | ((delayParam7 & 0xFF0000) >> 9)) & 0x7FFF;
				closeSecond = (((delayParam7 & 0xFF000000) >> 17) | ((delayParam7 >> 8) & 0x7f)) & 0x7FFF;
			}
			tv2 = (TextView) findViewById(R.id.circleTimeOpen_Tv8);
			tv2.setText(context.getResources().getString(R.string.channelDelayTimeControlShowOpenTip) + openSecond + minOrSecStr);
			tv2 = (TextView) findViewById(R.id.circleTimeClose_Tv8);
			tv2.setText(context.getResources().getString(R.string.channelDelayTimeControlShowCloseTip) + closeSecond + minOrSecStr);



		}

		bannerOnClick = new BannerOnClick();
		banner_back_bt.setOnClickListener(bannerOnClick);
		banner_add_ib.setOnClickListener(bannerOnClick);
		circletime_onoff_ib.setOnClickListener(bannerOnClick);

		// The stored year is an offset from 2000, so 24 means 2024.
		year = crontab.getYear() + 2000;
		month = crontab.getMonth();
		day = crontab.getDay();
		hour = crontab.getHour();
		miniute = crontab.getMinute();
		second = crontab.getSecond();

		// These clamps match the wheel ranges (2013–2049, 1–12, 1–31, 0–23, 0–59). They keep the
		// setCurrentItem indices below in range. A stored year of 5 (2005) becomes 2013.
		if (year > 2049 || year < 2013) {
			year = 2013;
		}
		if (month > 12 || month < 1) {
			month = 1;
		}
		if (day > 31 || day < 1) {
			day = 1;
		}
		if (hour > 23 || hour < 0) {
			hour = 0;
		}
		if (miniute > 59 || miniute < 0) {
			miniute = 0;
		}
		if (second > 59 || second < 0) {
			second = 0;
		}


		deviceView = LayoutInflater.from(context).inflate(R.layout.crontab_device_select, null);
		cront_device_selcet_lv = (ListView) deviceView.findViewById(R.id.timing_device_select);
		crontabDeviceSelectAdapter = new SelectCrontabDeviceEventAdapter(context, scene_list, Constat.curUserCloudScenesSum, deviceInfos_list);
		cront_device_selcet_lv.setAdapter(crontabDeviceSelectAdapter);

		cront_device_selcet_lv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				// Positions follow the order the lists are passed to the adapter: scene_list, then
				// cloud scenes, then relay sensors. With 3 scenes and 2 cloud scenes, position 4
				// is cloud scene 1 and position 5 is sensor 0.
				if (position < scene_list.size()) {
					relaySensorIndex = 0;
					relaySensorBit = false;
					cloudSceneNo = 0;
					cloudsceneBit = false;
					// Position 0 is the device itself, which means direct channel control, so
					// controlCmd keeps its current states. Any button entry sets all channels to
					// 255, which is 3 in every 2-bit field.
					if (position > 0) {

						if (scene_list.get(position).getSceneNo() > 32768) {
							customDefineButtonIndex = 0;
							customDefineButtonBit = false;
							infraredDefineButtonIndex = scene_list.get(position).getBak();
							infraredDefineButtonBit = true;
						} else {
							infraredDefineButtonIndex = 0;
							infraredDefineButtonBit = false;
							customDefineButtonIndex = scene_list.get(position).getBak();
							customDefineButtonBit = true;
						}

						controlCmd = 255;
						controlCmd2 = 255;
					} else {
						customDefineButtonIndex = 0;
						customDefineButtonBit = false;
						infraredDefineButtonIndex = 0;
						infraredDefineButtonBit = false;
					}
					setAllChannelControlView();

					currentScene = scene_list.get(position);
					deviceName = currentScene.getSceneName();
					crontab_device_select_btn.setText(deviceName);
				} else if (position - scene_list.size() < Constat.curUserCloudScenesSum.size()) {
					relaySensorIndex = 0;
					relaySensorBit = false;
					controlCmd = 255;
					controlCmd2 = 255;
					cloudsceneBit = true;


					customDefineButtonIndex = 0;
					customDefineButtonBit = false;
					infraredDefineButtonIndex = 0;
					infraredDefineButtonBit = false;

					setAllChannelControlView();

					currentScene = Constat.curUserCloudScenesSum.get(position - scene_list.size());
					deviceName = currentScene.getSceneName();
					cloudSceneNo = currentScene.getSceneNo();
					crontab_device_select_btn.setText(deviceName);
				} else {
					cloudSceneNo = 0;
					cloudsceneBit = false;
					customDefineButtonIndex = 0;
					customDefineButtonBit = false;
					infraredDefineButtonIndex = 0;
					infraredDefineButtonBit = false;

					// 联动控制选择
					currentDeviceInfo = deviceInfos_list.get(position - scene_list.size() - Constat.curUserCloudScenesSum.size());
					deviceName = currentDeviceInfo.getDeviceName();
					crontab_device_select_btn.setText(deviceName);
					relaySensorIndex = currentDeviceInfo.getDeviceInfoNo();
					int relaySensorTypeTmp = currentDeviceInfo.getDeviceType() & 0x7f;
					if (relaySensorTypeTmp == 0x07) {
						relaySensorType = 1;
					} else if (relaySensorTypeTmp == 0x08) {
						relaySensorType = 2;
					} else {
						relaySensorType = 0;
					}
					// A sensor row arms relaySensorBit only for type 124. For other types the name
					// is shown but the timer keeps no sensor.
					if (gsmDeviceType == 124) {
						relaySensorBit = true;
						setAllRelayChannelControlView();
					} else {
						relaySensorBit = false;
					}
				}


				disPopup(devicePopup);
			}

		});
		// Popup size is 350/640 of the screen width and 476/1088 of the usable height.
		devicePopup = new PopupWindow(deviceView, ScreenPixel.SCREEN_WIDTH * 350 / 640, Constat.NoStatusScreenHeight * 476 / 1088);



		deviceView2 = LayoutInflater.from(context).inflate(R.layout.crontab_device_select, null);
		cront_device_selcet_lv2 = (ListView) deviceView2.findViewById(R.id.timing_device_select);
		crontabDeviceSelectAdapter2 = new SelectCrontabDeviceEventAdapter(context, scene_list, Constat.curUserCloudScenesSum, deviceInfos_list);
		cront_device_selcet_lv2.setAdapter(crontabDeviceSelectAdapter2);

		cront_device_selcet_lv2.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, final int position, long id) {
				// This picker sets the end-time action. A tap past the cloud scenes changes
				// nothing and only closes the popup. Position 0 sets type 0 and leaves
				// endTimeSceneValue as it was.
				if (position < scene_list.size()) {
					if (position > 0) {
						if (scene_list.get(position).getSceneNo() > 32768) {
							endTimeSceneType = 2;
							endTimeSceneValue = scene_list.get(position).getBak();
						} else {
							endTimeSceneType = 1;
							endTimeSceneValue = scene_list.get(position).getBak();
						}
						controlCmdb = 255;
						controlCmd2b = 255;
					} else {
						endTimeSceneType = 0;
					}
					crontab_device_select_btn2.setText(scene_list.get(position).getSceneName());
					setAllChannelControlViewb();
				} else if (position - scene_list.size() < Constat.curUserCloudScenesSum.size()) {
					endTimeSceneType = 4;
					endTimeSceneValue = Constat.curUserCloudScenesSum.get(position - scene_list.size()).getSceneNo();
					crontab_device_select_btn2.setText(Constat.curUserCloudScenesSum.get(position - scene_list.size()).getSceneName());
					controlCmdb = 255;
					controlCmd2b = 255;
					setAllChannelControlViewb();
				}


				disPopup(devicePopup2);
			}

		});
		devicePopup2 = new PopupWindow(deviceView2, ScreenPixel.SCREEN_WIDTH * 350 / 640, Constat.NoStatusScreenHeight * 476 / 1088);

		// In end-time mode the year and month wheels are reused as the end hour (0–23) and end
		// minute (0–59). This is why the end-time label prints year and month as "%02d:%02d".
		if (startWithEndTimeBit) {
			timeView = LayoutInflater.from(context).inflate(R.layout.crontab_time_selected2, null);
		} else {
			timeView = LayoutInflater.from(context).inflate(R.layout.crontab_time_selected, null);
		}



		WheelScrollListner wscl = new WheelScrollListner();
		hourWheel = (WheelView) timeView.findViewById(R.id.hour);
		NumericWheelAdapter numericWheelAdapterHour = new NumericWheelAdapter(0, 23, "%02d");
		hourWheel.setAdapter(numericWheelAdapterHour);

		miniuteWheel = (WheelView) timeView.findViewById(R.id.miniute);
		NumericWheelAdapter numericWheelAdapterMiniute = new NumericWheelAdapter(0, 59, "%02d");
		miniuteWheel.setAdapter(numericWheelAdapterMiniute);

		secondWheel = (WheelView) timeView.findViewById(R.id.second);
		NumericWheelAdapter numericWheelAdapterSecond = new NumericWheelAdapter(0, 59, "%02d");
		secondWheel.setAdapter(numericWheelAdapterSecond);

		hourWheel.addScrollingListener(wscl);
		miniuteWheel.addScrollingListener(wscl);
		secondWheel.addScrollingListener(wscl);

		// 新建Dialog并设置它的样式
		timePopupDialog = new Dialog(context, R.style.Dialog);
		timePopupDialog.setContentView(timeView);
		Window window = timePopupDialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		window.setGravity(Gravity.CENTER);
		// Dialog size is 600/640 of the screen width and 506/1088 of the usable height.
		lp.width = 600 * ScreenPixel.SCREEN_WIDTH / 640;
		lp.height = 506 * Constat.NoStatusScreenHeight / 1088;
		window.setAttributes(lp);

		sundayCB = (CheckBox) timeView.findViewById(R.id.sunday);
		mondayCB = (CheckBox) timeView.findViewById(R.id.monday);
		tuesdayCB = (CheckBox) timeView.findViewById(R.id.tuesday);
		wednesdayCB = (CheckBox) timeView.findViewById(R.id.wednesday);
		thursdayCB = (CheckBox) timeView.findViewById(R.id.thursday);
		fridayCB = (CheckBox) timeView.findViewById(R.id.friday);
		saturdayCB = (CheckBox) timeView.findViewById(R.id.saturday);
		singleOnceCB = (CheckBox) timeView.findViewById(R.id.singleOnce);
		everydayTimmingCB = (CheckBox) timeView.findViewById(R.id.everydayTimming);
		yearWheelView = (WheelView) timeView.findViewById(R.id.year);
		if (startWithEndTimeBit) {
			NumericWheelAdapter numericWheelAdapterYear = new NumericWheelAdapter(0, 23, "%02d");
			yearWheelView.setAdapter(numericWheelAdapterYear);
		} else {
			NumericWheelAdapter numericWheelAdapterYear = new NumericWheelAdapter(2013, 2049);
			yearWheelView.setAdapter(numericWheelAdapterYear);
		}

		yearWheelView.addScrollingListener(wscl);

		monthWheelView = (WheelView) timeView.findViewById(R.id.month);
		if (startWithEndTimeBit) {
			NumericWheelAdapter numericWheelAdapterMonth = new NumericWheelAdapter(0, 59, "%02d");
			monthWheelView.setAdapter(numericWheelAdapterMonth);
		} else {
			NumericWheelAdapter numericWheelAdapterMonth = new NumericWheelAdapter(1, 12, "%02d");
			monthWheelView.setAdapter(numericWheelAdapterMonth);
		}

		monthWheelView.addScrollingListener(wscl);
		dayWheelView = (WheelView) timeView.findViewById(R.id.day);
		NumericWheelAdapter numericWheelAdapterDay = new NumericWheelAdapter(1, 31, "%02d");
		dayWheelView.setAdapter(numericWheelAdapterDay);
		dayWheelView.addScrollingListener(wscl);

		yearView = timeView.findViewById(R.id.year_view2);
		monthView = timeView.findViewById(R.id.month_view2);
		dayView = timeView.findViewById(R.id.day_view2);

		// In end-time mode year and month are read raw as end hour and minute, with no 2000
		// offset. Out-of-range values fall back to 12:00. The start hour falls back to 8. day and
		// second keep the values clamped earlier.
		if (startWithEndTimeBit) {
			year = crontab.getYear();
			month = crontab.getMonth();
			hour = crontab.getHour();
			miniute = crontab.getMinute();

			if (year > 23 || year < 0) {
				year = 12;
			}
			if (month > 59 || month < 0) {
				month = 0;
			}
			if (hour > 23 || hour < 0) {
				hour = 8;
			}
			if (miniute > 59 || miniute< 0) {
				miniute = 0;
			}
			yearWheelView.setCurrentItem(year);
			monthWheelView.setCurrentItem(month);
			dayWheelView.setCurrentItem(day - 1);
			hourWheel.setCurrentItem(hour);
			miniuteWheel.setCurrentItem(miniute);
			secondWheel.setCurrentItem(second);
		} else {
			// Wheel index is the value minus the adapter's minimum: year − 2013, month − 1, day −
			// 1.
			yearWheelView.setCurrentItem(year - 2013);
			monthWheelView.setCurrentItem(month - 1);
			dayWheelView.setCurrentItem(day - 1);
			hourWheel.setCurrentItem(hour);
			miniuteWheel.setCurrentItem(miniute);
			secondWheel.setCurrentItem(second);
		}


		yearView3 = timeView.findViewById(R.id.year_view3);
		monthView3 = timeView.findViewById(R.id.month_view3);
		dayView3 = timeView.findViewById(R.id.day_view3);
		yearTextView = (TextView) timeView.findViewById(R.id.yearT);
		monthTextView = (TextView) timeView.findViewById(R.id.monthT);
		dayTextView = (TextView) timeView.findViewById(R.id.dayT);
		int timmingCircle = crontab.getWeek();

		// Week byte: bits 0–6 are Monday to Sunday and bit 7 marks a repeating timer. For example
		// 0x9F is Monday to Friday, repeating. End-time mode forces bit 7 on, so those timers
		// always take the repeating branch below.
		for (int i = 0; i < 8; i++) {
			int t = (timmingCircle >> i) & 0x01;
			if (startWithEndTimeBit) {
				if (i == 7) {
					t = 1;
				}
			}
			Circle_map.put(i, t);
		}
		// With bit 7 clear the timer runs once, at the full stored date and time, so only "single
		// once" is ticked.
		if (Circle_map.get(7) == 0) {
			crontab_time_select_bt.setText(String.format("%4d-%02d-%02d %02d:%02d:%02d", year, month, day, hour, miniute, second));

			sundayCB.setChecked(false);
			mondayCB.setChecked(false);
			tuesdayCB.setChecked(false);
			wednesdayCB.setChecked(false);
			thursdayCB.setChecked(false);
			fridayCB.setChecked(false);
			saturdayCB.setChecked(false);
			everydayTimmingCB.setChecked(false);
			if (startWithEndTimeBit ) {
				singleOnceCB.setChecked(false);
			} else {
				singleOnceCB.setChecked(true);
			}
		} else {
			if (startWithEndTimeBit) {
				crontab_time_select_bt1.setText(context.getResources().getString(R.string.deviceTimmingStartTime) + " " + String.format("%02d:%02d", hour, miniute));
				crontab_time_select_bt2.setText(context.getResources().getString(R.string.deviceTimmingEndTime) + " " + String.format("%02d:%02d", year, month));
				// The digits are joined from bit 6 (Sunday) down to bit 0 (Monday), so the result
				// equals the low 7 bits of the week byte. Monday to Friday gives "0011111", which
				// is 31.
				String workweek = WeekUtil.getWeek((byte) StringUtil.binaryToDecimal(String.valueOf(Circle_map.get(6)) + String.valueOf(Circle_map.get(5))
						+ String.valueOf(Circle_map.get(4)) + String.valueOf(Circle_map.get(3)) + String.valueOf(Circle_map.get(2))
						+ String.valueOf(Circle_map.get(1)) + String.valueOf(Circle_map.get(0))), context);
				workWeek_tv.setText(workweek);
			} else {
				crontab_time_select_bt.setText(String.format("%02d:%02d:%02d", hour, miniute, second));
			}

			if (Circle_map.get(0) == 0) {
				mondayCB.setChecked(false);
			} else {
				mondayCB.setChecked(true);
			}
			if (Circle_map.get(1) == 0) {
				tuesdayCB.setChecked(false);
			} else {
				tuesdayCB.setChecked(true);
			}
			if (Circle_map.get(2) == 0) {
				wednesdayCB.setChecked(false);
			} else {
				wednesdayCB.setChecked(true);
			}
			if (Circle_map.get(3) == 0) {
				thursdayCB.setChecked(false);
			} else {
				thursdayCB.setChecked(true);
			}
			if (Circle_map.get(4) == 0) {
				fridayCB.setChecked(false);
			} else {
				fridayCB.setChecked(true);
			}
			if (Circle_map.get(5) == 0) {
				saturdayCB.setChecked(false);
			} else {
				saturdayCB.setChecked(true);
			}
			if (Circle_map.get(6) == 0) {
				sundayCB.setChecked(false);
			} else {
				sundayCB.setChecked(true);
			}
			singleOnceCB.setChecked(false);
			if (checkIfIsEveryday()) {
				everydayTimmingCB.setChecked(true);
			} else {
				everydayTimmingCB.setChecked(false);
			}

			// A repeating timer without an end time runs at a time of day only, so the date wheels
			// and their labels are hidden.
			if (!startWithEndTimeBit) {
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
			}
		}

		modifyDeviceItemDialogShow_View = LayoutInflater.from(context).inflate(R.layout.setcircledelaytime_dialog, null);
		// 新建Dialog并设置它的样式
		modifyDeviceItem_Dialog = new Dialog(context, R.style.Dialog);
		modifyDeviceItem_Dialog.setContentView(modifyDeviceItemDialogShow_View);

		Window adddWindow = modifyDeviceItem_Dialog.getWindow();
		WindowManager.LayoutParams adddLp = adddWindow.getAttributes();
		adddWindow.setGravity(Gravity.CENTER);
		// Dialog size is 468/640 of the screen width and 360/1088 of the usable height.
		adddLp.width = 468 * ScreenPixel.SCREEN_WIDTH / 640;
		adddLp.height = 360 * Constat.NoStatusScreenHeight / 1088;
		adddWindow.setAttributes(adddLp);

		TextView tvv1 = (TextView) modifyDeviceItemDialogShow_View.findViewById(R.id.delayTimeMinTip1_tv);
		TextView tvv2 = (TextView) modifyDeviceItemDialogShow_View.findViewById(R.id.delayTimeMinTip2_tv);
		if (startWithEndTimeBit) {
			tvv1.setText(context.getResources().getString(R.string.secondshort));
			tvv2.setText(context.getResources().getString(R.string.secondshort));
		} else {
			tvv1.setText(context.getResources().getString(R.string.channelDelayTimeControlEditMin));
			tvv2.setText(context.getResources().getString(R.string.channelDelayTimeControlEditMin));
		}
		circleOpenTimeEdt = (EditText) modifyDeviceItemDialogShow_View.findViewById(R.id.circleOpenDelay_et);
		circleOpenTimeEdt.setHint(context.getResources().getString(R.string.channelDelayTimeControlEditOpenTip2));
		// The number input type picks the keyboard, and the key listener limits the text to the
		// ten digits.
		circleOpenTimeEdt.setRawInputType(InputType.TYPE_CLASS_NUMBER);
		circleOpenTimeEdt.setKeyListener(DigitsKeyListener.getInstance("0123456789"));

		circleCloseTimeEdt = (EditText) modifyDeviceItemDialogShow_View.findViewById(R.id.circleCloseDelay_et);
		circleCloseTimeEdt.setHint(context.getResources().getString(R.string.channelDelayTimeControlEditCloseTip2));
		circleCloseTimeEdt.setRawInputType(InputType.TYPE_CLASS_NUMBER);
		circleCloseTimeEdt.setKeyListener(DigitsKeyListener.getInstance("0123456789"));

		modifyDeviceItemDialogShow_View.findViewById(R.id.modifyNameOk_ib).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String circleOpenTime = circleOpenTimeEdt.getText().toString().trim();
				String circleCloseTime = circleCloseTimeEdt.getText().toString().trim();
				// Both fields must be non-empty after trimming. The key listener admits only
				// digits, so only a digit string reaches the parse.
				if (!(circleOpenTime == null || circleOpenTime.length() <= 0)) {
					if (!(circleCloseTime == null || circleCloseTime.length() <= 0)) {
						int circleOpenTimeInt = Integer.valueOf(circleOpenTime);
						int circleCloseTimeInt = Integer.valueOf(circleCloseTime);

						// In end-time mode each delay must be 1 to 14400. That fits in the 15 bits
						// the packing provides (at most 32767).
						if (startWithEndTimeBit && (circleOpenTimeInt > 14400 || circleCloseTimeInt > 14400 || circleOpenTimeInt < 1 || circleCloseTimeInt < 1)) {
							ToastUtil.showToast(context, R.string.circleDelayTimeOutOfRangeTip);
							return;
						}

						// Without an end time the limit is 60 and there is no lower bound.
						// Anything from 0 to 60 fits in the 7-bit fields, so bits 7 and 15 stay
						// clear.
						if (!startWithEndTimeBit && (circleOpenTimeInt > 60 || circleCloseTimeInt > 60)) {
							ToastUtil.showToast(context, R.string.circleDelayTimeSettingReachMaxTip);
							return;
						}
						// Packs both delays into one int. Without an end time it is open + (close
						// << 8), so the default 10/10 gives 0x0A0A. With an end time, each 15-bit
						// value is split: bits 0–6 go to byte 0 (open) or byte 1 (close), and bits
						// 7–14 go to byte 2 (open) or byte 3 (close). Bits 7 and 15 stay free for
						// the flags set below.
						int circleOpenBak = circleOpenTimeInt + (circleCloseTimeInt << 8);
						if (startWithEndTimeBit) {
							// Worked example: open 300 and close 90 pack to 0x2C | 0x5A00 |
							// 0x20000 | 0, which is 0x25A2C. Decoding at 628/629 gives 300 and 90
							// back.
							circleOpenBak = circleOpenTimeInt & 0x007f;
							circleOpenBak = (((circleCloseTimeInt & 0x007f) << 8) & 0x7f00) | circleOpenBak;
							circleOpenBak = (((circleOpenTimeInt & 0x7f80) << 9 ) & 0x00ff0000) | circleOpenBak;
							// At the 14400 maximum: 0x3840 & 0x7F80 = 0x3800, and shifting by 17
							// gives 0x70000000. Bit 31 is never reached, because 14400 is below
							// 0x4000.
							circleOpenBak = (((circleCloseTimeInt & 0x7f80) << 17) & 0xff000000) | circleOpenBak;
						}
						// currentSettingChannel 0 to 7 selects delayParam0 to delayParam7 and the
						// views numbered one higher. Any other value falls through to channel 0.
						if (currentSettingChannel == 1) {
							// Only channels 0 and 1 carry their old bit 15 into the new value.
							// initObject reads bit 15 of delayParam0 as "direct channel control"
							// and bit 15 of delayParam1 as "linked button". Channels 2 to 7 take
							// the packed value as it is, so their bit 15 ends up cleared.
							if (((delayParam1 & 0x8000) == 0x8000)) {
								delayParam1 = circleOpenBak;
								delayParam1 = delayParam1 | 0x8000;
							} else {
								delayParam1 = circleOpenBak;
								delayParam1 = delayParam1 & ~0x8000;
							}
							TextView tv21 = (TextView) findViewById(R.id.circleTimeOpen_Tv2);
							tv21.setText(context.getResources().getString(R.string.channelDelayTimeControlShowOpenTip) + circleOpenTimeInt + minOrSecStr);
							tv21 = (TextView) findViewById(R.id.circleTimeClose_Tv2);
							tv21.setText(context.getResources().getString(R.string.channelDelayTimeControlShowCloseTip) + circleCloseTimeInt + minOrSecStr);
							// Bit 7 of each delayParam holds the toggle from rememberStateBtn. The
							// same bit picks the repeat icon, both here and when the screen is
							// first drawn.
							if (rememberPowerOffBit) {
								delayParam1 = delayParam1 | 0x80;
							} else {
								delayParam1 = delayParam1 & ~0x80;
							}
							ImageView iv21 = (ImageView) findViewById(R.id.gsmcloudscene_setc_Iv2);
							TextView tv22 = (TextView) findViewById(R.id.gsmcloudscene_setc_Tv2);
							if (rememberPowerOffBit) {
								iv21.setImageDrawable(context.getResources().getDrawable(R.drawable.circletimming_repeatopen));
							} else {
								iv21.setImageDrawable(context.getResources().getDrawable(R.drawable.circletimming_repeatignore));
							}
							tv22.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name() + ":" + DeviceUtil.getGsmControlStateCircleName(context, delayParam1,gsmDeviceType));
						} else if (currentSettingChannel == 2) {
							delayParam2 = circleOpenBak;
							TextView tv21 = (TextView) findViewById(R.id.circleTimeOpen_Tv3);
							tv21.setText(context.getResources().getString(R.string.channelDelayTimeControlShowOpenTip) + circleOpenTimeInt + minOrSecStr);
							tv21 = (TextView) findViewById(R.id.circleTimeClose_Tv3);
							tv21.setText(context.getResources().getString(R.string.channelDelayTimeControlShowCloseTip) + circleCloseTimeInt + minOrSecStr);
							if (rememberPowerOffBit) {
								delayParam2 = delayParam2 | 0x80;
							} else {
								delayParam2 = delayParam2 & ~0x80;
							}
							ImageView iv21 = (ImageView) findViewById(R.id.gsmcloudscene_setc_Iv3);
							TextView tv22 = (TextView) findViewById(R.id.gsmcloudscene_setc_Tv3);
							if (rememberPowerOffBit) {
								iv21.setImageDrawable(context.getResources().getDrawable(R.drawable.circletimming_repeatopen));
							} else {
								iv21.setImageDrawable(context.getResources().getDrawable(R.drawable.circletimming_repeatignore));
							}
							tv22.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name() + ":" + DeviceUtil.getGsmControlStateCircleName(context, delayParam2,gsmDeviceType));
						} else if (currentSettingChannel == 3) {
							delayParam3 = circleOpenBak;
							TextView tv21 = (TextView) findViewById(R.id.circleTimeOpen_Tv4);
							tv21.setText(context.getResources().getString(R.string.channelDelayTimeControlShowOpenTip) + circleOpenTimeInt + minOrSecStr);
							tv21 = (TextView) findViewById(R.id.circleTimeClose_Tv4);
							tv21.setText(context.getResources().getString(R.string.channelDelayTimeControlShowCloseTip) + circleCloseTimeInt + minOrSecStr);
							if (rememberPowerOffBit) {
								delayParam3 = delayParam3 | 0x80;
							} else {
								delayParam3 = delayParam3 & ~0x80;
							}
							ImageView iv21 = (ImageView) findViewById(R.id.gsmcloudscene_setc_Iv4);
							TextView tv22 = (TextView) findViewById(R.id.gsmcloudscene_setc_Tv4);

							if (rememberPowerOffBit) {
								iv21.setImageDrawable(context.getResources().getDrawable(R.drawable.circletimming_repeatopen));
							} else {
								iv21.setImageDrawable(context.getResources().getDrawable(R.drawable.circletimming_repeatignore));
							}
							tv22.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name() + ":" + DeviceUtil.getGsmControlStateCircleName(context, delayParam3,gsmDeviceType));
						} else if (currentSettingChannel == 4) {
							delayParam4 = circleOpenBak;
							TextView tv21 = (TextView) findViewById(R.id.circleTimeOpen_Tv5);
							tv21.setText(context.getResources().getString(R.string.channelDelayTimeControlShowOpenTip) + circleOpenTimeInt + minOrSecStr);
							tv21 = (TextView) findViewById(R.id.circleTimeClose_Tv5);
							tv21.setText(context.getResources().getString(R.string.channelDelayTimeControlShowCloseTip) + circleCloseTimeInt + minOrSecStr);
							if (rememberPowerOffBit) {
								delayParam4 = delayParam4 | 0x80;
							} else {
								delayParam4 = delayParam4 & ~0x80;
							}
							ImageView iv21 = (ImageView) findViewById(R.id.gsmcloudscene_setc_Iv5);
							TextView tv22 = (TextView) findViewById(R.id.gsmcloudscene_setc_Tv5);
							if (rememberPowerOffBit) {
								iv21.setImageDrawable(context.getResources().getDrawable(R.drawable.circletimming_repeatopen));
							} else {
								iv21.setImageDrawable(context.getResources().getDrawable(R.drawable.circletimming_repeatignore));
							}
							tv22.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name() + ":" + DeviceUtil.getGsmControlStateCircleName(context, delayParam4,gsmDeviceType));
						} else if (currentSettingChannel == 5) {
							delayParam5 = circleOpenBak;
							TextView tv21 = (TextView) findViewById(R.id.circleTimeOpen_Tv6);
							tv21.setText(context.getResources().getString(R.string.channelDelayTimeControlShowOpenTip) + circleOpenTimeInt + minOrSecStr);
							tv21 = (TextView) findViewById(R.id.circleTimeClose_Tv6);
							tv21.setText(context.getResources().getString(R.string.channelDelayTimeControlShowCloseTip) + circleCloseTimeInt + minOrSecStr);
							if (rememberPowerOffBit) {
								delayParam5 = delayParam5 | 0x80;
							} else {
								delayParam5 = delayParam5 & ~0x80;
							}
							ImageView iv21 = (ImageView) findViewById(R.id.gsmcloudscene_setc_Iv6);
							TextView tv22 = (TextView) findViewById(R.id.gsmcloudscene_setc_Tv6);
							if (rememberPowerOffBit) {
								iv21.setImageDrawable(context.getResources().getDrawable(R.drawable.circletimming_repeatopen));
							} else {
								iv21.setImageDrawable(context.getResources().getDrawable(R.drawable.circletimming_repeatignore));
							}
							tv22.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name() + ":" + DeviceUtil.getGsmControlStateCircleName(context, delayParam5,gsmDeviceType));
						} else if (currentSettingChannel == 6) {
							delayParam6 = circleOpenBak;
							TextView tv21 = (TextView) findViewById(R.id.circleTimeOpen_Tv7);
							tv21.setText(context.getResources().getString(R.string.channelDelayTimeControlShowOpenTip) + circleOpenTimeInt + minOrSecStr);
							tv21 = (TextView) findViewById(R.id.circleTimeClose_Tv7);
							tv21.setText(context.getResources().getString(R.string.channelDelayTimeControlShowCloseTip) + circleCloseTimeInt + minOrSecStr);
							if (rememberPowerOffBit) {
								delayParam6 = delayParam6 | 0x80;
							} else {
								delayParam6 = delayParam6 & ~0x80;
							}
							ImageView iv21 = (ImageView) findViewById(R.id.gsmcloudscene_setc_Iv7);
							TextView tv22 = (TextView) findViewById(R.id.gsmcloudscene_setc_Tv7);
							if (rememberPowerOffBit) {
								iv21.setImageDrawable(context.getResources().getDrawable(R.drawable.circletimming_repeatopen));
							} else {
								iv21.setImageDrawable(context.getResources().getDrawable(R.drawable.circletimming_repeatignore));
							}
							tv22.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name() + ":" + DeviceUtil.getGsmControlStateCircleName(context, delayParam6,gsmDeviceType));
						} else if (currentSettingChannel == 7) {
							delayParam7 = circleOpenBak;
							TextView tv21 = (TextView) findViewById(R.id.circleTimeOpen_Tv8);
							tv21.setText(context.getResources().getString(R.string.channelDelayTimeControlShowOpenTip) + circleOpenTimeInt + minOrSecStr);
							tv21 = (TextView) findViewById(R.id.circleTimeClose_Tv8);
							tv21.setText(context.getResources().getString(R.string.channelDelayTimeControlShowCloseTip) + circleCloseTimeInt + minOrSecStr);
							if (rememberPowerOffBit) {
								delayParam7 = delayParam7 | 0x80;
							} else {
								delayParam7 = delayParam7 & ~0x80;
							}
							ImageView iv21 = (ImageView) findViewById(R.id.gsmcloudscene_setc_Iv8);
							TextView tv22 = (TextView) findViewById(R.id.gsmcloudscene_setc_Tv8);
							if (rememberPowerOffBit) {
								iv21.setImageDrawable(context.getResources().getDrawable(R.drawable.circletimming_repeatopen));
							} else {
								iv21.setImageDrawable(context.getResources().getDrawable(R.drawable.circletimming_repeatignore));
							}
							tv22.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name() + ":" + DeviceUtil.getGsmControlStateCircleName(context, delayParam7,gsmDeviceType));
						} else {
							if (((delayParam0 & 0x8000) == 0x8000)) {
								delayParam0 = circleOpenBak;
								delayParam0 = delayParam0 | 0x8000;
							} else {
								delayParam0 = circleOpenBak;
								delayParam0 = delayParam0 & ~0x8000;
							}
							TextView tv21 = (TextView) findViewById(R.id.circleTimeOpen_Tv1);
							tv21.setText(context.getResources().getString(R.string.channelDelayTimeControlShowOpenTip) + circleOpenTimeInt + minOrSecStr);
							tv21 = (TextView) findViewById(R.id.circleTimeClose_Tv1);
							tv21.setText(context.getResources().getString(R.string.channelDelayTimeControlShowCloseTip) + circleCloseTimeInt + minOrSecStr);
							if (rememberPowerOffBit) {
								delayParam0 = delayParam0 | 0x80;
							} else {
								delayParam0 = delayParam0 & ~0x80;
							}
							ImageView iv21 = (ImageView) findViewById(R.id.gsmcloudscene_setc_Iv1);
							TextView tv22 = (TextView) findViewById(R.id.gsmcloudscene_setc_Tv1);
							if (rememberPowerOffBit) {
								iv21.setImageDrawable(context.getResources().getDrawable(R.drawable.circletimming_repeatopen));
							} else {
								iv21.setImageDrawable(context.getResources().getDrawable(R.drawable.circletimming_repeatignore));
							}
							tv22.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name() + ":" + DeviceUtil.getGsmControlStateCircleName(context, delayParam0,gsmDeviceType));
						}
						// The dialog closes only after a valid save. On a range error or an empty
						// field it stays open and shows a toast.
						if ((modifyDeviceItem_Dialog != null) && (modifyDeviceItem_Dialog.isShowing())) {
							modifyDeviceItem_Dialog.dismiss();
						}
					} else {
						ToastUtil.showToast(context, R.string.delaytimecannotbenull);
					}
				} else {
					ToastUtil.showToast(context, R.string.delaytimecannotbenull);
				}
			}
		});

		modifyDeviceItemDialogShow_View.findViewById(R.id.modifyNameCancel_ib).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if ((modifyDeviceItem_Dialog != null) && (modifyDeviceItem_Dialog.isShowing())) {
					modifyDeviceItem_Dialog.dismiss();
				}
			}

		});

		rememberStateBtn = (Button) modifyDeviceItemDialogShow_View.findViewById(R.id.repeattimmingstate_btn);
		rememberStateBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (rememberPowerOffBit) {
					rememberPowerOffBit = false;
					rememberStateBtn.setBackgroundResource(R.drawable.norememberpoweroffstate);
				} else {
					rememberPowerOffBit = true;
					rememberStateBtn.setBackgroundResource(R.drawable.rememberpoweroffstate);
				}
			}

		});

		setCircleTimeStateButton();
		System.gc();
	}

}
