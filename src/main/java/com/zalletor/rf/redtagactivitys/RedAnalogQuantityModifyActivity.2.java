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
import com.zalletor.rf.bo.Scene;
import com.zalletor.rf.constat.Constat;
import com.zalletor.rf.constat.ScreenPixel;
import com.zalletor.rf.dao.CrontabDao;
import com.zalletor.rf.dao.CustomDefineButtonDao;
import com.zalletor.rf.dao.DeviceInfoDao;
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
 * Screen for editing one existing analog-quantity crontab. Its fields show the target, the
 * threshold value and sign, the higher/lower direction, the push flag and the trigger time window.
 * Every field is unpacked from the Crontab passed in the intent.
 */
public class RedAnalogQuantityModifyActivity extends Activity {

	private Button banner_back_bt, banner_add_ib;
	private TextView banner_title_tv, crontab_device_select_btn;
	private ListView cront_device_selcet_lv;
	private Button tempHigherSetBtn, tempLowerSetBtn; // 高于还是低于报警按钮
	private boolean tempLowerSetBit = false;
	private ImageButton tempPositiveNegSetBtn; // 正温度负温度设置按钮
	private boolean tempBelowZeroBit = false;
	private EditText tempvalue_setting_et;

	private CheckBox sundayCB, mondayCB, tuesdayCB, wednesdayCB, thursdayCB,
			fridayCB, saturdayCB, singleOnceCB, everydayTimmingCB;

	private View timeView;
	private Dialog timePopupDialog;
	private WheelView yearWheelView, monthWheelView, dayWheelView, hourWheel,
			miniuteWheel, yearWheelView2, monthWheelView2, dayWheelView2,
			hourWheel2, miniuteWheel2;

	/**
	 * Every layout and decoding branch below keys on this value. Only 76, 124, 177 and 187 get
	 * their own branches; any other value takes the default paths.
	 */
	private int gsmDeviceType = 75;
	private Crontab crontab;
	private List<DeviceInfo> deviceInfos_list;
	private DeviceInfoDao deviceInfoDao;

	private HumidityModifyReceiver humidityModifyReceiver;
	private BannerOnClick bannerOnClick;

	/**
	 * Maps bit index 0..7 of the low byte of delayParam0 to 0 or 1. Bits 0..6 are Monday..Sunday,
	 * and bit 7 set means a weekly repeat rather than a single run.
	 */
	private Map<Integer, Integer> Circle_map;
	private CrontabDao crontabDao;
	/**
	 * 0xff is stored here whenever a custom button or cloud scene is the target, so the channel
	 * bytes carry no command then.
	 */
	private int controlCmd = 0xff;
	private int controlCmd2 = 0xff;
	private boolean customDefineButtonBit = false;
	private android.content.Context context;

	private CustomDefineButtonDao customDefineButtonDao;
	private List<CustomDefineButton> customDefineButtonList;
	/**
	 * Holds the button number taken from Scene.getBak(), not a position in scene_list.
	 */
	private int customDefineButtonIndex = 0;
	private int relaySensorIndex = 0; // 开关量传感器索引
	private int relaySensorType = 2; // 开关量传感器型号
	private boolean relaySensorBit = false; // 开关量传感器标示位
	private SelectCrontabDeviceEventAdapter crontabDeviceSelectAdapter;
	private String deviceName = null;
	private List<Scene> scene_list;
	private TextView yearTextView, monthTextView, dayTextView;
	private TextView yearTextView2, monthTextView2, dayTextView2;
	private View yearView, monthView, dayView, yearView2, monthView2, dayView2;
	private View yearView3, monthView3, dayView3, yearView32, monthView32,
			dayView32;
	private static final int YEAR_MIN = 2013;
	/**
	 * 2049, the same upper bound the year clamp in initObject uses, so a clamped year always maps
	 * to a wheel index from 0 to 36.
	 */
	private static final int YEAR_MAX = YEAR_MIN + 36;
	private int year; // 年份
	private int year2; // 年份
	private int month;
	private int month2;
	private int day;
	private int day2;
	private int hour = 0;
	private int hour2 = 0;
	private int miniute = 0;
	private int miniute2 = 0;
	private TextView troggle_circletime_tv, troggle_starttime_tv,
			troggle_stoptime_tv;

	private DeviceInfo currentDeviceInfo;
	private Scene currentScene;
	private int cloudSceneNo = 0;
	private boolean cloudsceneBit = false;

	// 推送设置
	private ImageButton pushmsg_btn;
	private boolean pushmsgopensettingBit = false;

	private ImageView openorclosestate_Img;
	private boolean openLimitTimeBit = false;

	private View deviceView;
	private PopupWindow devicePopup;

	// 八通道的ALL设置
	LinearLayout eightChannelLayout;
	LinearLayout settingItem_LinearLayout3, settingItem_LinearLayout4,
			settingItem_LinearLayout5, settingItem_LinearLayout6,
			settingItem_LinearLayout7, settingItem_LinearLayout8;

	/**
	 * 
	 * @Title: initObject
	 * @Description: 初始化
	 */
	private void initObject() {
		// Fills every control from the crontab in a fixed order. scene_list and the relay sensor
		// list must exist before the target is resolved, and Circle_map must be filled before the
		// week boxes and time labels are set.
		context = this;
		banner_back_bt = (Button) findViewById(R.id.banner_back_bt);
		banner_add_ib = (Button) findViewById(R.id.banner_add_ib);
		pushmsg_btn = (ImageButton) findViewById(R.id.pushmsgsetting_btn);
		banner_title_tv = (TextView) findViewById(R.id.tempctlset_title_tv);
		String titleNameString = context.getResources().getString(
				R.string.gsmDeviveModifyAnalogQuantityControl);
		banner_title_tv.setText(titleNameString);
		tempHigherSetBtn = (Button) findViewById(R.id.temp_sethigher_btn);
		tempLowerSetBtn = (Button) findViewById(R.id.temp_setlower_btn);
		tempPositiveNegSetBtn = (ImageButton) findViewById(R.id.positivenegtemp_btn);
		tempPositiveNegSetBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the flag and the icon change. The text field always holds the unsigned
				// magnitude.
				if (tempBelowZeroBit) {
					tempBelowZeroBit = false;
					tempPositiveNegSetBtn.setImageDrawable(context
							.getResources().getDrawable(
									R.drawable.positivetempsetting));
				} else {
					tempBelowZeroBit = true;
					tempPositiveNegSetBtn.setImageDrawable(context
							.getResources().getDrawable(
									R.drawable.negativetempsetting));
				}
			}
		});
		tempvalue_setting_et = (EditText) findViewById(R.id.tempctl_setvalue_et);
		// Limits input to one decimal point and at most two digits after it, then keeps the cursor
		// at the end.
		tempvalue_setting_et.addTextChangedListener(new TextWatcher() {

			private int selection_start_;
			private StringBuffer str_buf_;
			private int count_decimal_points_ = 0;

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				str_buf_ = new StringBuffer(s.toString().trim());

				// A single "." typed into an empty field is cleared. The two checks below only
				// apply to pure insertions (before == 0) into text that already had a point. A
				// second point, or a digit more than two places after the point, is deleted. For
				// example, typing "5" after "12.34" gives start 5 and indexOf(".") 2, so 5 - 2 = 3
				// > 2 and the digit is removed.
				if (0 == before && 1 == s.length() && s.charAt(start) == '.') {
					tempvalue_setting_et.setText("");
				} else if (0 == before && 1 == count_decimal_points_) {

					if (s.charAt(start) == '.'
							|| start - str_buf_.indexOf(".") > 2) {
						// setText re-enters this watcher with before > 0, and the final else
						// branch there sets selection_start_ to the shortened length before the
						// outer afterTextChanged runs.
						str_buf_.deleteCharAt(start);
						tempvalue_setting_et.setText(str_buf_);
					} else {
						selection_start_ = str_buf_.length();
					}

				} else {
					selection_start_ = str_buf_.length();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				// Runs before onTextChanged, so count_decimal_points_ always describes the text as
				// it was before the edit.
				if (s.toString().contains(".")) {
					count_decimal_points_ = 1;
				} else {
					count_decimal_points_ = 0;
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
				tempvalue_setting_et.setSelection(selection_start_);
			}
		});
		tempvalue_setting_et.setImeOptions(EditorInfo.IME_ACTION_DONE);
		crontab_device_select_btn = (TextView) findViewById(R.id.crontab_device_select_btn);

		humidityModifyReceiver = new HumidityModifyReceiver();

		crontabDao = new CrontabDao(context);
		deviceInfos_list = new ArrayList<DeviceInfo>();
		customDefineButtonDao = new CustomDefineButtonDao(context);

		scene_list = new ArrayList<Scene>();
		// Entry 0 of scene_list is the plain channel-control target with bak 0. Custom buttons
		// follow with sceneNo i + 2 and bak set to their button number. The popup list shows
		// scene_list first, then cloud scenes, then relay sensors.
		Scene scene = new Scene();
		scene.setSceneNo(1);
		scene.setSceneName(context.getResources().getString(
				R.string.gsmTimmingDeviceTypeMode));
		scene.setPicId(Constat.curUserDevicesSum.get(
				Constat.currentSelWifiDeviceIndex).getDeviceType());
		scene.setBak(0);
		scene.setMacAddr(Constat.curUserDevicesSum.get(
				Constat.currentSelWifiDeviceIndex).getDeviceMac());
		scene_list.add(scene);

		customDefineButtonList = customDefineButtonDao
				.selAllCustomDefineButtonsByMacAddr(Constat.curUserDevicesSum
						.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());

		for (int i = 0; i < customDefineButtonList.size(); i++) {
			scene = new Scene();
			scene.setSceneNo(i + 2);
			scene.setSceneName(customDefineButtonList.get(i).getButtonName());
			scene.setPicId(Constat.curUserDevicesSum.get(
					Constat.currentSelWifiDeviceIndex).getDeviceType());
			scene.setBak(customDefineButtonList.get(i)
					.getCustomDefineButtonNo());
			scene.setMacAddr(Constat.curUserDevicesSum.get(
					Constat.currentSelWifiDeviceIndex).getDeviceMac());
			scene_list.add(scene);
		}

		crontab = (Crontab) getIntent().getSerializableExtra("crontab"); // 获取开关属性信息
		deviceInfoDao = new DeviceInfoDao(context);
		if (gsmDeviceType == 124) {
			// Relay sensors are loaded only for type 124. Otherwise the list stays empty, so the
			// popup shows no sensors and the lookup below finds none.
			deviceInfos_list = deviceInfoDao
					.queryRelaySensorsInfoByRoomNoAndMac(
							53612,
							Constat.curUserDevicesSum.get(
									Constat.currentSelWifiDeviceIndex)
									.getDeviceMac());
		}

		int delayParam3Data = crontab.getDelayParam3();
		int minuteData = crontab.getMinute();
		if (gsmDeviceType == 124) {
			// For type 124, bit 0x80 of minute marks a relay sensor target. The sensor number is
			// then in day and the sensor type in the low nibble. Without that bit, low nibble 1
			// means a cloud scene and 2 means a custom button, with the scene or button number in
			// cmd. Any other value means cmd and data are the channel command bytes.
			if ((minuteData & 0x80) == 0x80) {
				controlCmd = crontab.getCmd();
				controlCmd2 = crontab.getData();
				customDefineButtonIndex = 0;
				customDefineButtonBit = false;
				cloudSceneNo = 0;
				cloudsceneBit = false;
				relaySensorIndex = crontab.getDay();
				relaySensorType = (minuteData & 0x0f);
				relaySensorBit = true;
			} else {
				relaySensorIndex = 0;
				relaySensorBit = false;
				if ((minuteData & 0x0f) == 0x01) {
					controlCmd = 0xff;
					controlCmd2 = 0xff;
					cloudSceneNo = crontab.getCmd();
					cloudsceneBit = true;
					customDefineButtonIndex = 0;
					customDefineButtonBit = false;
				} else {
					if ((minuteData & 0x0f) == 0x02) {
						controlCmd = 0xff;
						controlCmd2 = 0xff;
						customDefineButtonIndex = crontab.getCmd();
						customDefineButtonBit = true;
					} else {
						controlCmd = crontab.getCmd();
						controlCmd2 = crontab.getData();
						customDefineButtonIndex = 0;
						customDefineButtonBit = false;
					}
					cloudSceneNo = 0;
					cloudsceneBit = false;
				}
			}
		} else {
			relaySensorIndex = 0;
			relaySensorBit = false;
			// Other types mark a cloud scene by crontab device type 158 and a custom button by bit
			// 0x20 of minute.
			if (crontab.getDeviceType() == 158) {
				controlCmd = 0xff;
				controlCmd2 = 0xff;
				cloudSceneNo = crontab.getCmd();
				cloudsceneBit = true;
				customDefineButtonIndex = 0;
				customDefineButtonBit = false;
			} else {
				if ((minuteData & 0x20) == 0x20) {
					controlCmd = 0xff;
					controlCmd2 = 0xff;
					customDefineButtonIndex = crontab.getCmd();
					customDefineButtonBit = true;
				} else {
					controlCmd = crontab.getCmd();
					controlCmd2 = crontab.getData();
					customDefineButtonIndex = 0;
					customDefineButtonBit = false;
				}
				cloudSceneNo = 0;
				cloudsceneBit = false;
			}
		}

		if (relaySensorBit) {
			currentDeviceInfo = null;
			for (int i = 0; i < deviceInfos_list.size(); i++) {
				if (deviceInfos_list.get(i).getDeviceInfoNo() == relaySensorIndex) {
					currentDeviceInfo = deviceInfos_list.get(i);
					break;
				}
			}
			if (currentDeviceInfo == null) {
				// The stored sensor number may no longer match any loaded sensor, so a placeholder
				// name is shown instead.
				deviceName = "unknown";
				crontab_device_select_btn.setText(deviceName);
			} else {
				deviceName = currentDeviceInfo.getDeviceName();
				crontab_device_select_btn.setText(deviceName);
				// The low 7 bits of the device type pick the sensor type: 7 gives 1, 8 gives 2,
				// anything else gives 0.
				if ((currentDeviceInfo.getDeviceType() & 0x7f) == 7) {
					relaySensorType = 1;
				} else if ((currentDeviceInfo.getDeviceType() & 0x7f) == 8) {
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
				deviceName = "unknown";
				crontab_device_select_btn.setText(deviceName);
			} else {
				deviceName = currentScene.getSceneName();
				crontab_device_select_btn.setText(deviceName);
			}
		} else if (customDefineButtonBit) {
			boolean find = false;
			// Starts at 1 because entry 0 is the channel-control item, whose bak of 0 is not a
			// button number.
			for (int i = 1; i < scene_list.size(); i++) {
				if (scene_list.get(i).getBak() == customDefineButtonIndex) {
					deviceName = scene_list.get(i).getSceneName();
					crontab_device_select_btn.setText(deviceName);
					find = true;
					break;
				}
			}
			if (!find) {
				crontab_device_select_btn.setText("unknownButton");
			}
		} else {
			deviceName = context.getResources().getString(
					R.string.gsmTimmingDeviceTypeMode);
			crontab_device_select_btn.setText(context.getResources().getString(
					R.string.gsmTimmingDeviceTypeMode));
		}

		// Bit 0x10 of minute is the push-message flag for every device type.
		if ((minuteData & 0x10) == 0x10) {
			pushmsg_btn.setImageDrawable(context.getResources().getDrawable(
					R.drawable.pushmsgopenstate));
			pushmsgopensettingBit = true;
		} else {
			pushmsg_btn.setImageDrawable(context.getResources().getDrawable(
					R.drawable.pushmsgclosestate));
			pushmsgopensettingBit = false;
		}

		// The sign bit of delayParam3 marks a negative threshold. The lower 31 bits hold the
		// magnitude in hundredths.
		if ((delayParam3Data & 0x80000000) == 0x80000000) {
			tempBelowZeroBit = true;
			tempPositiveNegSetBtn.setImageDrawable(context.getResources()
					.getDrawable(R.drawable.negativetempsetting));
		} else {
			tempBelowZeroBit = false;
			tempPositiveNegSetBtn.setImageDrawable(context.getResources()
					.getDrawable(R.drawable.positivetempsetting));
		}
		delayParam3Data = delayParam3Data & 0x7fffffff;
		// The result always has two decimal digits. For example, 1234 gives "12.34" and 5 gives
		// "0.05".
		String tempvalueString = (delayParam3Data / 100) + "."
				+ (delayParam3Data % 100 / 10) + (delayParam3Data % 10);

		if (gsmDeviceType == 124) {
			// For type 124, bit 0x20 set means "higher than". Bit 0x80 is already taken by the
			// relay flag there. Other types use bit 0x80 for "higher than" because 0x20 marks a
			// custom button.
			if ((minuteData & 0x20) == 0x20) {
				tempLowerSetBit = false;
				tempLowerSetBtn
						.setBackgroundResource(R.drawable.uncheckanalogquantitylowerthen);
				tempHigherSetBtn
						.setBackgroundResource(R.drawable.checkanalogquantityhigherthen);
			} else {
				tempLowerSetBit = true;
				tempHigherSetBtn
						.setBackgroundResource(R.drawable.uncheckanalogquantityhigherthen);
				tempLowerSetBtn
						.setBackgroundResource(R.drawable.checkanalogquantitylowerthen);
			}
		} else {
			if ((minuteData & 0x80) != 0x80) {
				tempLowerSetBit = true;
				tempHigherSetBtn
						.setBackgroundResource(R.drawable.uncheckanalogquantityhigherthen);
				tempLowerSetBtn
						.setBackgroundResource(R.drawable.checkanalogquantitylowerthen);
			} else {
				tempLowerSetBit = false;
				tempLowerSetBtn
						.setBackgroundResource(R.drawable.uncheckanalogquantitylowerthen);
				tempHigherSetBtn
						.setBackgroundResource(R.drawable.checkanalogquantityhigherthen);
			}
		}

		tempvalue_setting_et.setText(tempvalueString);
		tempvalue_setting_et.setSelection(tempvalueString.length());

		// 单个生成，部分隐藏控制
		if (gsmDeviceType == 76) {
			// Heights are scaled from a 1088-pixel reference screen. For example, 120 * 9 = 1080
			// fits nine rows of 120 and 120 * 6 fits six.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					ScreenPixel.SCREEN_WIDTH, (Constat.NoStatusScreenHeight
							* 1080) / 1088);
			((LinearLayout) findViewById(R.id.scrollViewEightChannelLinearLayout))
					.setLayoutParams(params);
		} else if (gsmDeviceType == 124) {
			settingItem_LinearLayout3 = (LinearLayout) findViewById(R.id.settingItem_LinearLayout3);
			settingItem_LinearLayout4 = (LinearLayout) findViewById(R.id.settingItem_LinearLayout4);
			settingItem_LinearLayout5 = (LinearLayout) findViewById(R.id.settingItem_LinearLayout5);
			settingItem_LinearLayout6 = (LinearLayout) findViewById(R.id.settingItem_LinearLayout6);
			settingItem_LinearLayout7 = (LinearLayout) findViewById(R.id.settingItem_LinearLayout7);
			settingItem_LinearLayout8 = (LinearLayout) findViewById(R.id.settingItem_LinearLayout8);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					ScreenPixel.SCREEN_WIDTH, (Constat.NoStatusScreenHeight
							* 120 * 9) / 1088);
			eightChannelLayout = (LinearLayout) findViewById(R.id.scrollViewEightChannelLinearLayout);
			eightChannelLayout.setLayoutParams(params);

		} else if (gsmDeviceType == 177 || gsmDeviceType == 187) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					ScreenPixel.SCREEN_WIDTH, (Constat.NoStatusScreenHeight
							* 120 * 6) / 1088);
			((LinearLayout) findViewById(R.id.scrollViewEightChannelLinearLayout))
					.setLayoutParams(params);

			troggle_circletime_tv = (TextView) findViewById(R.id.singleOrWeekCircle_Tv);
			troggle_circletime_tv.setText(context.getResources().getString(
					R.string.single_once));
			troggle_starttime_tv = (TextView) findViewById(R.id.startTroggleTime_Tv);
			troggle_starttime_tv.setText(context.getResources().getString(
					R.string.sensortroggletimestart)
					+ ":");
			troggle_stoptime_tv = (TextView) findViewById(R.id.stopTroggleTime_Tv);
			troggle_stoptime_tv.setText(context.getResources().getString(
					R.string.sensortroggletimestop)
					+ ":");
			openorclosestate_Img = (ImageView) findViewById(R.id.openorcloselimittime_Iv);
			// Bit 0x80 of delayParam2 enables the time limit. The start minute below masks it off
			// with 0x7f.
			if ((crontab.getDelayParam2() & 0x80) == 0x80) {
				openLimitTimeBit = true;
				openorclosestate_Img.setImageDrawable(context.getResources()
						.getDrawable(R.drawable.center_pushon_btn));
			} else {
				openLimitTimeBit = false;
				openorclosestate_Img.setImageDrawable(context.getResources()
						.getDrawable(R.drawable.center_pushoff_btn));
			}
		}

		Circle_map = new HashMap<Integer, Integer>();
		// Only the low byte of delayParam0 holds the cycle. The date sits in the upper three
		// bytes.
		int circleInt = crontab.getDelayParam0() & 0xff;
		for (int i = 0; i < 8; i++) {
			Circle_map.put(i, (circleInt >> i) & 0x01);
		}

		timeView = LayoutInflater.from(context).inflate(
				R.layout.troggle_time_selected, null);
		WheelScrollListner wheelListener = new WheelScrollListner();

		hourWheel = (WheelView) timeView.findViewById(R.id.hour);
		NumericWheelAdapter hourWheelAdapter = new NumericWheelAdapter(0, 23,
				"%02d");
		hourWheel.setAdapter(hourWheelAdapter);
		miniuteWheel = (WheelView) timeView.findViewById(R.id.miniute);
		NumericWheelAdapter miniuteWheelAdapter = new NumericWheelAdapter(0,
				59, "%02d");
		miniuteWheel.setAdapter(miniuteWheelAdapter);
		hourWheel.addScrollingListener(wheelListener);
		miniuteWheel.addScrollingListener(wheelListener);

		hourWheel2 = (WheelView) timeView.findViewById(R.id.hour2);
		NumericWheelAdapter hourWheelAdapter2 = new NumericWheelAdapter(0, 23,
				"%02d");
		hourWheel2.setAdapter(hourWheelAdapter2);
		miniuteWheel2 = (WheelView) timeView.findViewById(R.id.miniute2);
		NumericWheelAdapter miniuteWheelAdapter2 = new NumericWheelAdapter(0,
				59, "%02d");
		miniuteWheel2.setAdapter(miniuteWheelAdapter2);
		hourWheel2.addScrollingListener(wheelListener);
		miniuteWheel2.addScrollingListener(wheelListener);

		timePopupDialog = new Dialog(context, R.style.Dialog);
		timePopupDialog.setContentView(timeView);

		Window window = timePopupDialog.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		window.setGravity(Gravity.CENTER);
		// Sized against a 640 x 1088 reference. For example, a width of 1080 gives 1080 * 600 /
		// 640 = 1012.
		params.width = ((ScreenPixel.SCREEN_WIDTH * 600) / 640);
		params.height = ((Constat.NoStatusScreenHeight * 760) / 1088);
		window.setAttributes(params);

		sundayCB = (CheckBox) timeView.findViewById(R.id.sunday);
		mondayCB = (CheckBox) timeView.findViewById(R.id.monday);
		tuesdayCB = (CheckBox) timeView.findViewById(R.id.tuesday);
		wednesdayCB = (CheckBox) timeView.findViewById(R.id.wednesday);
		thursdayCB = (CheckBox) timeView.findViewById(R.id.thursday);
		fridayCB = (CheckBox) timeView.findViewById(R.id.friday);
		saturdayCB = (CheckBox) timeView.findViewById(R.id.saturday);
		singleOnceCB = (CheckBox) timeView.findViewById(R.id.singleOnce);
		everydayTimmingCB = (CheckBox) timeView.findViewById(R.id.everydayTimming);

		// Year is stored as an offset from 2000 in the top byte, month in bits 16..23 and day in
		// bits 8..15. For example, bytes 0x0D, 0x0C, 0x1F give 2013-12-31. Out-of-range values
		// fall back to 2013-01-01 so the wheel indices stay valid.
		year = (crontab.getDelayParam0() >> 24 & 0xFF) + 2000;
		if (year > 2049 || year < 2013) {
			year = 2013;
		}
		month = crontab.getDelayParam0() >> 16 & 0xFF;
		if (month > 12 || month < 1) {
			month = 1;
		}
		day = crontab.getDelayParam0() >> 8 & 0xff;
		if (day > 31 || day < 1) {
			day = 1;
		}
		// delayParam2 holds the stop hour in bits 24..31, the stop minute in bits 16..23, the
		// start hour in bits 8..15 and the start minute in bits 0..6.
		hour = crontab.getDelayParam2() >> 8 & 0xff;
		if (hour > 23 || hour < 0) {
			hour = 0;
		}
		miniute = crontab.getDelayParam2() & 0x7f;
		if (miniute > 59 || miniute < 0) {
			miniute = 0;
		}
		// Only a stop time is stored, so the stop date always equals the start date.
		year2 = year;
		month2 = month;
		day2 = day;
		hour2 = crontab.getDelayParam2() >> 24 & 0xff;
		if (hour2 > 23 || hour2 < 0) {
			hour2 = 0;
		}
		miniute2 = crontab.getDelayParam2() >> 16 & 0xff;
		if (miniute2 > 59 || miniute2 < 0) {
			miniute2 = 0;
		}

		yearWheelView = (WheelView) timeView.findViewById(R.id.year);
		NumericWheelAdapter yearAdapter = new NumericWheelAdapter(YEAR_MIN,
				YEAR_MAX);
		yearWheelView.setAdapter(yearAdapter);// 设置"年"的显示数据
		yearWheelView.addScrollingListener(wheelListener);
		monthWheelView = (WheelView) timeView.findViewById(R.id.month);
		NumericWheelAdapter monthAdapter = new NumericWheelAdapter(1, 12,
				"%02d");
		monthWheelView.setAdapter(monthAdapter);
		monthWheelView.addScrollingListener(wheelListener);
		dayWheelView = (WheelView) timeView.findViewById(R.id.day);
		NumericWheelAdapter dayAdapter = new NumericWheelAdapter(1, 31, "%02d");
		dayWheelView.setAdapter(dayAdapter);
		dayWheelView.addScrollingListener(wheelListener);

		yearView = timeView.findViewById(R.id.year_view2);
		monthView = timeView.findViewById(R.id.month_view2);
		dayView = timeView.findViewById(R.id.day_view2);
		yearView3 = timeView.findViewById(R.id.year_view3);
		monthView3 = timeView.findViewById(R.id.month_view3);
		dayView3 = timeView.findViewById(R.id.day_view3);
		yearTextView = (TextView) timeView.findViewById(R.id.yearT);
		monthTextView = (TextView) timeView.findViewById(R.id.monthT);
		dayTextView = (TextView) timeView.findViewById(R.id.dayT);

		// Wheel items are zero-based offsets from each adapter's minimum: year - 2013, month - 1
		// and day - 1.
		yearWheelView.setCurrentItem(year - YEAR_MIN);
		monthWheelView.setCurrentItem(month - 1);
		dayWheelView.setCurrentItem(day - 1);
		hourWheel.setCurrentItem(hour);
		miniuteWheel.setCurrentItem(miniute);

		yearWheelView2 = (WheelView) timeView.findViewById(R.id.year2);
		NumericWheelAdapter yearAdapter2 = new NumericWheelAdapter(YEAR_MIN,
				YEAR_MAX);
		yearWheelView2.setAdapter(yearAdapter2);// 设置"年"的显示数据
		yearWheelView2.addScrollingListener(wheelListener);
		monthWheelView2 = (WheelView) timeView.findViewById(R.id.month2);
		NumericWheelAdapter monthAdapter2 = new NumericWheelAdapter(1, 12,
				"%02d");
		monthWheelView2.setAdapter(monthAdapter2);
		monthWheelView2.addScrollingListener(wheelListener);
		dayWheelView2 = (WheelView) timeView.findViewById(R.id.day2);
		NumericWheelAdapter dayAdapter2 = new NumericWheelAdapter(1, 31, "%02d");
		dayWheelView2.setAdapter(dayAdapter2);
		dayWheelView2.addScrollingListener(wheelListener);

		yearView2 = timeView.findViewById(R.id.year_view22);
		monthView2 = timeView.findViewById(R.id.month_view22);
		dayView2 = timeView.findViewById(R.id.day_view22);
		yearView32 = timeView.findViewById(R.id.year_view32);
		monthView32 = timeView.findViewById(R.id.month_view32);
		dayView32 = timeView.findViewById(R.id.day_view32);
		yearTextView2 = (TextView) timeView.findViewById(R.id.yearT2);
		monthTextView2 = (TextView) timeView.findViewById(R.id.monthT2);
		dayTextView2 = (TextView) timeView.findViewById(R.id.dayT2);

		yearWheelView2.setCurrentItem(year2 - YEAR_MIN);
		monthWheelView2.setCurrentItem(month2 - 1);
		dayWheelView2.setCurrentItem(day2 - 1);
		hourWheel2.setCurrentItem(hour2);
		miniuteWheel2.setCurrentItem(miniute2);

		// Bit 7 clear means a single run on a specific date, so every weekday box is cleared.
		if (Circle_map.get(7) == 0) {
			if (gsmDeviceType == 177 || gsmDeviceType == 187) {
				troggle_circletime_tv.setText(context.getResources().getString(
						R.string.single_once));
				troggle_starttime_tv
						.setText(context.getResources().getString(
								R.string.sensortroggletimestart)
								+ ":"
								+ String.format("%4d-%02d-%02d %02d:%02d",
										year, month, day, hour, miniute));
				troggle_stoptime_tv.setText(context.getResources().getString(
						R.string.sensortroggletimestop)
						+ ":"
						+ String.format("%4d-%02d-%02d %02d:%02d", year2,
								month2, day2, hour2, miniute2));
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
		} else {
			if (gsmDeviceType == 177 || gsmDeviceType == 187) {
				// The string runs from bit 6 down to bit 0, most significant first. For example,
				// Monday and Sunday give "1000001".
				int week = StringUtil.binaryToDecimal(Circle_map.get(6) + ""
						+ Circle_map.get(5) + ""
						+ Circle_map.get(4) + "" + Circle_map.get(3) + ""
						+ Circle_map.get(2) + "" + Circle_map.get(1) + ""
						+ Circle_map.get(0));
				troggle_circletime_tv
						.setText(WeekUtil.getWeek((byte) week, context));
				troggle_starttime_tv
						.setText(context.getResources().getString(
								R.string.sensortroggletimestart)
								+ ":"
								+ String.format("%02d:%02d", hour, miniute));
				troggle_stoptime_tv.setText(context.getResources().getString(
						R.string.sensortroggletimestop)
						+ ":"
						+ String.format("%02d:%02d", hour2, miniute2));
			}
			// Bit 0 is Monday and bit 6 is Sunday, which differs from the Sunday-first order of
			// the fields.
			mondayCB.setChecked(Circle_map.get(0) == 0 ? false : true);
			tuesdayCB.setChecked(Circle_map.get(1) == 0 ? false : true);
			wednesdayCB.setChecked(Circle_map.get(2) == 0 ? false : true);
			thursdayCB.setChecked(Circle_map.get(3) == 0 ? false : true);
			fridayCB.setChecked(Circle_map.get(4) == 0 ? false : true);
			saturdayCB.setChecked(Circle_map.get(5) == 0 ? false : true);
			sundayCB.setChecked(Circle_map.get(6) == 0 ? false : true);
			singleOnceCB.setChecked(false);

			if(checkIfIsEveryday()){
				everydayTimmingCB.setChecked(true);
			}else{
				everydayTimmingCB.setChecked(false);
			}
			// A weekly repeat uses only hour and minute, so all date columns are hidden.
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

		// The stop date columns are hidden in both modes because the stop date is copied from the
		// start date.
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

		if (relaySensorBit) {
			setAllRelayChannelControlView();
		} else {
			// controlCmd packs four 2-bit channel states, with channel 1 in bits 0..1 up to
			// channel 4 in bits 6..7. For example, 0xff gives state 3 on every channel.
			int channelData = controlCmd & 0x03;
			ImageView channelImg = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv1);
			channelImg.setImageDrawable(context
					.getResources()
					.getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(
									channelData, gsmDeviceType)));
			TextView channelTv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv1);
			channelTv
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex)
							.getChannel1Name()
							+ ":"
							+ DeviceUtil.getGsmControlStateName(context,
									channelData, gsmDeviceType));

			channelData = (controlCmd >> 2) & 0x03;
			channelImg = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv2);
			channelImg.setImageDrawable(context
					.getResources()
					.getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(
									channelData, gsmDeviceType)));
			channelTv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv2);
			channelTv
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex)
							.getChannel2Name()
							+ ":"
							+ DeviceUtil.getGsmControlStateName(context,
									channelData, gsmDeviceType));

			channelData = (controlCmd >> 4) & 0x03;
			channelImg = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv3);
			channelImg.setImageDrawable(context
					.getResources()
					.getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(
									channelData, gsmDeviceType)));
			channelTv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv3);
			channelTv
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex)
							.getChannel3Name()
							+ ":"
							+ DeviceUtil.getGsmControlStateName(context,
									channelData, gsmDeviceType));

			channelData = (controlCmd >> 6) & 0x03;
			channelImg = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv4);
			channelImg.setImageDrawable(context
					.getResources()
					.getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(
									channelData, gsmDeviceType)));
			channelTv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv4);
			channelTv
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex)
							.getChannel4Name()
							+ ":"
							+ DeviceUtil.getGsmControlStateName(context,
									channelData, gsmDeviceType));

			// controlCmd2 packs channels 21..24 the same way, but only types 76 and 124 show them.
			if (gsmDeviceType == 76 || gsmDeviceType == 124) {
				channelData = controlCmd2 & 0x03;
				channelImg = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv21);
				channelImg.setImageDrawable(context
						.getResources()
						.getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										channelData, gsmDeviceType)));
				channelTv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv21);
				channelTv.setText(Constat.curUserDevicesSum.get(
						Constat.currentSelWifiDeviceIndex).getChannel21Name()
						+ ":"
						+ DeviceUtil.getGsmControlStateName(context,
								channelData, gsmDeviceType));

				channelData = (controlCmd2 >> 2) & 0x03;
				channelImg = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv22);
				channelImg.setImageDrawable(context
						.getResources()
						.getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										channelData, gsmDeviceType)));
				channelTv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv22);
				channelTv.setText(Constat.curUserDevicesSum.get(
						Constat.currentSelWifiDeviceIndex).getChannel22Name()
						+ ":"
						+ DeviceUtil.getGsmControlStateName(context,
								channelData, gsmDeviceType));

				channelData = (controlCmd2 >> 4) & 0x03;
				channelImg = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv23);
				channelImg.setImageDrawable(context
						.getResources()
						.getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										channelData, gsmDeviceType)));
				channelTv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv23);
				channelTv.setText(Constat.curUserDevicesSum.get(
						Constat.currentSelWifiDeviceIndex).getChannel23Name()
						+ ":"
						+ DeviceUtil.getGsmControlStateName(context,
								channelData, gsmDeviceType));

				channelData = (controlCmd2 >> 6) & 0x03;
				channelImg = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv24);
				channelImg.setImageDrawable(context
						.getResources()
						.getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										channelData, gsmDeviceType)));
				channelTv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv24);
				channelTv.setText(Constat.curUserDevicesSum.get(
						Constat.currentSelWifiDeviceIndex).getChannel24Name()
						+ ":"
						+ DeviceUtil.getGsmControlStateName(context,
								channelData, gsmDeviceType));
			}
		}

		bannerOnClick = new BannerOnClick();
		banner_back_bt.setOnClickListener(bannerOnClick);
		banner_add_ib.setOnClickListener(bannerOnClick);
		pushmsg_btn.setOnClickListener(bannerOnClick);

		deviceView = LayoutInflater.from(context).inflate(
				R.layout.crontab_device_select, null);
		cront_device_selcet_lv = (ListView) deviceView
				.findViewById(R.id.timing_device_select);
		crontabDeviceSelectAdapter = new SelectCrontabDeviceEventAdapter(context,
				scene_list, Constat.curUserCloudScenesSum, deviceInfos_list);
		cront_device_selcet_lv.setAdapter(crontabDeviceSelectAdapter);
		cront_device_selcet_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions below scene_list.size() are the channel-control item and the custom
				// buttons. Cloud scenes come next and relay sensors last.
				if (position < scene_list.size()) {
					relaySensorIndex = 0;
					relaySensorBit = false;
					cloudSceneNo = 0;
					cloudsceneBit = false;
					// Choosing a custom button discards the channel bytes. Position 0 keeps the
					// current controlCmd values so the channel editor still shows them.
					if (position > 0) {
						customDefineButtonIndex = scene_list.get(position)
								.getBak();
						customDefineButtonBit = true;
						controlCmd = 0xff;
						controlCmd2 = 0xff;
					} else {
						customDefineButtonIndex = 0;
						customDefineButtonBit = false;
					}
					setAllChannelControlView();
					currentScene = scene_list.get(position);
					deviceName = currentScene.getSceneName();
					crontab_device_select_btn.setText(deviceName);
				} else if (position - (scene_list.size()) < Constat.curUserCloudScenesSum
						.size()) {
					relaySensorIndex = 0;
					relaySensorBit = false;
					controlCmd = 0xff;
					controlCmd2 = 0xff;
					cloudsceneBit = true;
					customDefineButtonIndex = 0;
					customDefineButtonBit = false;
					setAllChannelControlView();
					currentScene = Constat.curUserCloudScenesSum
							.get(position - (scene_list.size()));
					deviceName = currentScene.getSceneName();
					cloudSceneNo = currentScene.getSceneNo();
					crontab_device_select_btn.setText(deviceName);
				} else {
					cloudSceneNo = 0;
					cloudsceneBit = false;
					customDefineButtonIndex = 0;
					customDefineButtonBit = false;
					// The offset subtracts both earlier groups. For example, with 3 scene_list
					// entries and 2 cloud scenes, position 5 is sensor 0.
					currentDeviceInfo = deviceInfos_list.get(position
							- (scene_list.size())
							- (Constat.curUserCloudScenesSum.size()));
					deviceName = currentDeviceInfo.getDeviceName();
					crontab_device_select_btn.setText(deviceName);
					relaySensorIndex = currentDeviceInfo.getDeviceInfoNo();
					if ((currentDeviceInfo.getDeviceType() & 0x7f) == 7) {
						relaySensorType = 1;
					} else if ((currentDeviceInfo.getDeviceType() & 0x7f) == 8) {
						relaySensorType = 2;
					} else {
						relaySensorType = 0;
					}
					// A relay sensor only becomes the target for type 124. Other types keep the
					// name and number but leave relaySensorBit false.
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

		// Sized against the same 640 x 1088 reference as the time dialog.
		devicePopup = new PopupWindow(deviceView,
				(ScreenPixel.SCREEN_WIDTH * 350) / 640,
				(Constat.NoStatusScreenHeight * 476) / 1088);

		System.gc();
	}
}
