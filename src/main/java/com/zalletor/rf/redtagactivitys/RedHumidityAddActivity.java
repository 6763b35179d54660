/*
 * Builds one humidity-triggered control task for the currently selected device, sends it to the
 * device, and saves it locally once the device accepts it. onCreate picks a layout from the device
 * type. initObject then wires the views, the time-window dialog and the list of possible targets:
 * the device's own channels, custom buttons, infrared buttons, cloud scenes or, for type 124,
 * relay sensors. Clicks fill shared fields: the target flags, of which the list handler leaves at
 * most one set, the channel bit fields controlCmd and controlCmd2, the threshold direction, the
 * push flag and the time fields. addCrontab packs these into a Crontab and sends it on a worker
 * thread, starting a 7-second timeout in handler. HumidityAddReceiver matches the reply, cancels
 * the timeout, and saves the task and closes the screen, or reports failure.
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
import com.zalletor.rf.bo.Safeguard;
import com.zalletor.rf.bo.Scene;
import com.zalletor.rf.constat.Constat;
import com.zalletor.rf.constat.ScreenPixel;
import com.zalletor.rf.core.TableManage;
import com.zalletor.rf.dao.CrontabDao;
import com.zalletor.rf.dao.CustomDefineButtonDao;
import com.zalletor.rf.dao.DeviceInfoDao;
import com.zalletor.rf.dao.SafeguardDao;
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
 * 添加湿度控制任务
 */
public class RedHumidityAddActivity extends Activity{
	private String TAG = "RedHumidityAddActivity";
	private Button banner_back_bt;
	private Button banner_add_ib;
	private BannerOnClick bannerOnClick;
	private TextView banner_title_tv;
	private Context context;
	private HumidityAddReceiver humidityAddReceiver;
	private PopupWindow popupWindow;

	private ImageButton pushmsg_btn;
	private Button tempHigherSetBtn;
	private Button tempLowerSetBtn;
	private EditText tempvalue_setting_et;
	/**
	 * Toggled by the push-message button in BannerOnClick; addCrontab turns it into bit 0x40 of
	 * the minute byte for type 124, or bit 0x10 for all other types.
	 */
	private boolean pushmsgopensettingBit = false;

	private CrontabDao crontabDao;
	private Crontab crontab;
	private List<DeviceInfo> deviceInfos_list;
	private DeviceInfoDao deviceInfoDao;
	private DeviceInfo currentDeviceInfo;
	private CustomDefineButtonDao customDefineButtonDao;
	private List<CustomDefineButton> customDefineButtonList;
	private SafeguardDao safeguardDao;
	private List<Safeguard> safeguard_list;
	private SelectCrontabDeviceEventAdapter crontabDeviceSelectAdapter;
	private ListView cront_device_selcet_lv;
	private List<Scene> scene_list;
	private View deviceView;
	private PopupWindow devicePopup;
	private String deviceName = null;
	/**
	 * Number of the chosen cloud scene, set only when a cloud-scene row is picked; addCrontab
	 * sends it as the command byte and looks it up again to name the task.
	 */
	private int cloudSceneNo = 0;
	/**
	 * Replaced in onCreate by the selected device's type; every layout, visibility and encoding
	 * branch in this class tests this value.
	 */
	private int gsmDeviceType = 75;

	private Scene currentScene;
	/**
	 * Request bytes built on the worker thread in addCrontab and passed to MinaService.send; held
	 * as a field so the anonymous Thread can assign it.
	 */
	private byte[] cmd;
	private TextView crontab_device_select_btn;
	/**
	 * True only after a cloud-scene row is picked; every other list branch clears it, so it
	 * excludes the custom, infrared and relay flags.
	 */
	private boolean cloudsceneBit = false;

	private boolean tempLowerSetBit = false;// false:湿度高于设定值 true:湿度低于设定值
	/**
	 * Packs four 2-bit channel states for channels 1 to 4, channel 1 in bits 0-1 up to channel 4
	 * in bits 6-7; the click handler uses 0 close, 1 open, 2 the "Dotmove" state and 3 ignore, so
	 * the start value 0xff means every channel is 3.
	 */
	private int controlCmd = 0xff;
	/**
	 * Same 2-bit layout as controlCmd for the second group of four channels (views 21 to 24);
	 * addCrontab always stores it in the Crontab data field.
	 */
	private int controlCmd2 = 0xff;
	/**
	 * Number of the chosen custom button, taken from the Scene bak field; addCrontab masks it with
	 * 0x7f so its top bit stays clear, unlike infrared buttons.
	 */
	private int customDefineButtonIndex = 0;
	private boolean customDefineButtonBit = false;

	/**
	 * Number of the chosen relay sensor; addCrontab stores it in the Crontab day field, but only
	 * when the device is type 124 and relaySensorBit is set.
	 */
	private int relaySensorIndex = 0x00;
	/**
	 * Channel count class of the chosen relay sensor: the list handler sets 1 for sensor type 7, 2
	 * for type 8 and 0 otherwise, and the view code shows 2, 4 or 8 channels for 0, 1 or 2.
	 */
	private int relaySensorType = 0x02;
	private boolean relaySensorBit = false;

	/**
	 * Number of the chosen infrared button, taken from Scene bak; addCrontab sets bit 0x80 on it
	 * so the device can tell it from a custom button.
	 */
	private int infraredDefineButtonIndex = 0;
	private boolean infraredDefineButtonBit = false;

	/** 时——时间选择控件 */
	private WheelView hourWheel;
	/** 时 —— 按分钟上下限制时间 时间选择控件 */
	private WheelView hourWheel2;
	/** 年 */
	private int year;
	/** 月 */
	private int month;
	/** 日 */
	private int day;
	/** 时 */
	private int hour = 0;
	/** 分 */
	private int miniute = 0;
	/** 年 —— 按分钟上下限制时间 */
	private int year2;
	/** 月 —— 按分钟上下限制时间 */
	private int month2;
	/** 日 —— 按分钟上下限制时间 */
	private int day2;
	/** 时 —— 按分钟上下限制时间 */
	private int hour2 = 0;
	/** 分 —— 按分钟上下限制时间 */
	private int miniute2 = 0;
	/** 分——时间选择控件 */
	private WheelView miniuteWheel;
	/** 分 —— 按分钟上下限制时间 时间选择控件 */
	private WheelView miniuteWheel2;
	/** 年 */
	private WheelView yearWheelView;
	/** 年 —— 按分钟上下限制时间 */
	private WheelView yearWheelView2;
	/** 日 —— 按分钟上下限制时间 */
	private WheelView dayWheelView2;
	/** 月 */
	private WheelView monthWheelView;
	/** 月 —— 按分钟上下限制时间 */
	private WheelView monthWheelView2;
	/** 日 */
	private WheelView dayWheelView;
	/** 年 */
	private View yearView;
	/** 月 */
	private View monthView;
	/** 日 */
	private View dayView;
	/** 年 —— 按分钟上下限制时间 */
	private View yearView2;
	/** 年1 */
	private View yearView3;
	/** 日1 */
	private View dayView3;
	/** 月 —— 按分钟上下限制时间 */
	private View monthView2;
	/** 月1 */
	private View monthView3;
	/** 日 —— 按分钟上下限制时间 */
	private View dayView2;
	/** 日1 —— 按分钟上下限制时间 */
	private View dayView32;
	/** 年 */
	private TextView yearTextView;
	/** 月 */
	private TextView monthTextView;
	/** 日 */
	private TextView dayTextView;
	/** 年 —— 按分钟上下限制时间 */
	private TextView yearTextView2;
	/** 月 —— 按分钟上下限制时间 */
	private TextView monthTextView2;
	/** 日 —— 按分钟上下限制时间 */
	private TextView dayTextView2;
	/** 年1 —— 按分钟上下限制时间 */
	private View yearView32;
	/** 月1 —— 按分钟上下限制时间 */
	private View monthView32;

	/** 时间选择对话框控件 */
	private Dialog timePopupDialog;
	/**
	 * Root of the time-window dialog; every wheel and weekday checkbox in it is found through this
	 * view, not through the activity layout.
	 */
	private View timeView;
	/** 时间选择控件 —— 单次还是多次（周循环） */
	private CheckBox sundayCB, mondayCB, tuesdayCB, wednesdayCB, thursdayCB,
			fridayCB,
			// 周六 、单次、每天
			saturdayCB, singleOnceCB, everydayTimmingCB;
	// 时间控件显示 相关控件(周循环)
	private Map<Integer, Integer> Circle_map;
	// 循环时间 显示
	private TextView troggle_circletime_tv;
	// 时间段 按分钟 上下限制时间 循环开始时间
	private TextView troggle_starttime_tv;
	// 时间段 按分钟 上下限制时间 循环结束时间
	private TextView troggle_stoptime_tv;
	/** 是否经过时间选择 */
	private boolean isTimeSelect = false;
	/**
	 * These rows exist only in the type 124 layout and are assigned only in that branch of
	 * initObject, so setRelayChannelItemControlView touches them only when the device type is 124.
	 */
	LinearLayout settingItem_LinearLayout3;
	LinearLayout settingItem_LinearLayout4;
	LinearLayout settingItem_LinearLayout5;
	LinearLayout settingItem_LinearLayout6;
	LinearLayout settingItem_LinearLayout7;
	LinearLayout settingItem_LinearLayout8;
	/**
	 * Container for the channel rows; its height is set from the row count, one 120-unit row per
	 * 1088 units of usable screen height.
	 */
	LinearLayout eightChannelLayout;
	private ImageView openorclosestate_Img;// 打开或者关闭限制时间
	/** 是否打开按分钟上下限制时间 */
	private boolean openLimitTimeBit = false;// 默认为关闭

	/**
	 * Lifecycle order matters: the layout must be set before initObject looks up views, and the
	 * receiver must be registered after initObject creates it and sets context.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 判断应用因为内存不足是否被系统回收过，如果被回收跳转到登陆界面
		if (!Constat.startApplicationServiceBit) {
			startActivity(new Intent(getApplication(), LoginActivity.class));
			finish();
			// The redirect path still calls super.onCreate, because Android requires every
			// Activity to call it before onCreate returns; initObject never runs on this path, so
			// the receiver stays null.
			super.onCreate(savedInstanceState);
			return;
		}

		super.onCreate(savedInstanceState);
		
		// Reads the type of the device at the global selected index; all later branches and most
		// layouts depend on this one read.
		gsmDeviceType=Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType();
		// Each device type group has its own layout file; any type not listed in these branches
		// falls back to the type 75 layout.
		if((gsmDeviceType==76)||(gsmDeviceType==88)||(gsmDeviceType==139)
				||(gsmDeviceType==142)||(gsmDeviceType==143)||(gsmDeviceType==144)
				||(gsmDeviceType==154)||(gsmDeviceType==164)||(gsmDeviceType==167)
				||(gsmDeviceType==193)) {
			setContentView(R.layout.redhumidityctlsetting76);
		} else if (gsmDeviceType==79) {
			setContentView(R.layout.redhumidityctlsetting79);
		} else if (gsmDeviceType==68) {
			setContentView(R.layout.redhumidityctlsetting68);
		} else if ((gsmDeviceType==69)||(gsmDeviceType==83)||(gsmDeviceType==92)) {
			setContentView(R.layout.redhumidityctlsetting83);
		} else if ((gsmDeviceType==86)||(gsmDeviceType==95)||(gsmDeviceType==96)) {
			setContentView(R.layout.redhumidityctlsetting86);
		} else if((gsmDeviceType==89)||(gsmDeviceType==99)||(gsmDeviceType==100)
				||(gsmDeviceType==102)||(gsmDeviceType==104)||(gsmDeviceType==105)
				||(gsmDeviceType==108)||(gsmDeviceType==106)||(gsmDeviceType==107)
				||(gsmDeviceType==135)||(gsmDeviceType==147)||(gsmDeviceType==149)
				||(gsmDeviceType==150)||(gsmDeviceType==153)||(gsmDeviceType==159)
				||(gsmDeviceType==163)||(gsmDeviceType==166)||(gsmDeviceType==171)
				||(gsmDeviceType==172)||(gsmDeviceType==194)) {
			setContentView(R.layout.redhumidityctlsetting89);
		} else if (gsmDeviceType==93) {
			setContentView(R.layout.redhumidityctlsetting93);
		} else if (gsmDeviceType==124) {
			setContentView(R.layout.redhumidityctlsetting124);
		} else if ((gsmDeviceType==177)||(gsmDeviceType==183)||(gsmDeviceType==187)) {
			setContentView(R.layout.redhumidityctlsetting177);
		} else{
			setContentView(R.layout.redhumidityctlsetting75);
		}
		// Views must exist before initObject runs, which is why it follows setContentView.
		initObject();
		// The receiver listens for the device reply that completes addCrontab; it must be
		// registered here because humidityAddReceiver and context are both assigned inside
		// initObject.
		BroadcastUtil.recBroadcast(humidityAddReceiver, context,Constat.REDHUMIDITYADD_ACTION);
	}

	@Override
	protected void onResume() {
		// Each time the screen returns to the foreground it records 95 as the current activity
		// flag in the application object, with garbage collection requested around the call.
		super.onResume();
		System.gc();
		ZalletorApplication.getInstance().setActivityFlag(95);
		System.gc();
	}

	@Override
	protected void onDestroy() {
		// The receiver is null when onCreate took the login-redirect path, so unregistering is
		// skipped in that case.
		super.onDestroy();
		if (humidityAddReceiver != null) {
			BroadcastUtil.unregisterBroadcast(humidityAddReceiver, context);
		}
	}
	
	// 根据继电器类型来设置状态按钮是否显示
	private void setRelayChannelItemControlView(int relaySensorType){
		// Acts only for type 124, the only type whose rows 3 to 8 and eightChannelLayout are
		// looked up in initObject; other types return untouched.
		if (gsmDeviceType == 124) {
			LinearLayout.LayoutParams CloudSettingParams;
			if (relaySensorType==0x01) {
				settingItem_LinearLayout3.setVisibility(View.VISIBLE);
				settingItem_LinearLayout4.setVisibility(View.VISIBLE);
				settingItem_LinearLayout5.setVisibility(View.GONE);
				settingItem_LinearLayout6.setVisibility(View.GONE);
				settingItem_LinearLayout7.setVisibility(View.GONE);
				settingItem_LinearLayout8.setVisibility(View.GONE);
				// Type 1 shows rows 3 and 4 and sizes the list for 5 units, type 2 shows all rows
				// for 9 units, anything else hides them for 3 units; with a usable height of 1088,
				// 5 units come to 600 pixels.
				CloudSettingParams = new LinearLayout.LayoutParams(
						ScreenPixel.SCREEN_WIDTH, Constat.NoStatusScreenHeight*120*5/1088);
			}else if (relaySensorType==0x02) {
				settingItem_LinearLayout3.setVisibility(View.VISIBLE);
				settingItem_LinearLayout4.setVisibility(View.VISIBLE);
				settingItem_LinearLayout5.setVisibility(View.VISIBLE);
				settingItem_LinearLayout6.setVisibility(View.VISIBLE);
				settingItem_LinearLayout7.setVisibility(View.VISIBLE);
				settingItem_LinearLayout8.setVisibility(View.VISIBLE);
				CloudSettingParams = new LinearLayout.LayoutParams(
						ScreenPixel.SCREEN_WIDTH, Constat.NoStatusScreenHeight*120*9/1088);
			}else{
				settingItem_LinearLayout3.setVisibility(View.GONE);
				settingItem_LinearLayout4.setVisibility(View.GONE);
				settingItem_LinearLayout5.setVisibility(View.GONE);
				settingItem_LinearLayout6.setVisibility(View.GONE);
				settingItem_LinearLayout7.setVisibility(View.GONE);
				settingItem_LinearLayout8.setVisibility(View.GONE);
				CloudSettingParams = new LinearLayout.LayoutParams(
						ScreenPixel.SCREEN_WIDTH, Constat.NoStatusScreenHeight*120*3/1088);
			}
			eightChannelLayout.setLayoutParams(CloudSettingParams);
		}
	}
	
	/**
	 * 设置所有通道控制状态
	 */
	private void setAllChannelControlView() {
		// Each channel shows the 2-bit field shifted down from controlCmd, e.g. 0xf7 gives channel
		// 1 state 3 (0xf7 & 3) and channel 2 state 1 ((0xf7 >> 2) & 3).
		int curstate1 = controlCmd & 0x03;
		((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1))
				.setImageDrawable(context.getResources()
						.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(curstate1, gsmDeviceType)));
		((TextView) findViewById(R.id.gsmcloudscene_set_Tv1))
				.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()
						+ ":"
						+ DeviceUtil.getGsmControlStateName(context,
								curstate1, gsmDeviceType));

		int curstate2 = controlCmd >> 2 & 0x03;
		((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2))
				.setImageDrawable(context.getResources()
						.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(curstate2, gsmDeviceType)));
		((TextView) findViewById(R.id.gsmcloudscene_set_Tv2))
				.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()
						+ ":"
						+DeviceUtil.getGsmControlStateName(context,
								curstate2, gsmDeviceType));

		int curstate3 = controlCmd >> 4 & 0x03;
		((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3))
				.setImageDrawable(context.getResources()
						.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(curstate3, gsmDeviceType)));
		((TextView) findViewById(R.id.gsmcloudscene_set_Tv3))
				.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()
						+ ":"
						+ DeviceUtil.getGsmControlStateName(context,
								curstate3, gsmDeviceType));

		int curstate4 = controlCmd >> 6 & 0x03;
		((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4))
				.setImageDrawable(context.getResources()
						.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(curstate4, gsmDeviceType)));
		((TextView) findViewById(R.id.gsmcloudscene_set_Tv4))
				.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()
						+ ":"
						+ DeviceUtil.getGsmControlStateName(context,
								curstate4, gsmDeviceType));
		
		// Only the eight-channel device types, type 124 included, have views 21 to 24, so the
		// second bit group is drawn only for them.
		if((gsmDeviceType==76)||(gsmDeviceType==88)||(gsmDeviceType==124)
				||(gsmDeviceType==139)||(gsmDeviceType==142)||(gsmDeviceType==143)
				||(gsmDeviceType==144)||(gsmDeviceType==154)||(gsmDeviceType==164)
				||(gsmDeviceType==167)||(gsmDeviceType==193)) {
			int curstate21 = controlCmd2 & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
					.setImageDrawable(context.getResources()
							.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(curstate21, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv21))
					.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()
							+ ":"
							+ DeviceUtil.getGsmControlStateName(context,
									curstate21, gsmDeviceType));

			int curstate22 = controlCmd2 >> 2 & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
					.setImageDrawable(context.getResources()
							.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(curstate22, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv22))
					.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()
							+ ":"
							+ DeviceUtil.getGsmControlStateName(context,
									curstate22, gsmDeviceType));

			int curstate23 = controlCmd2 >> 4 & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
					.setImageDrawable(context.getResources()
							.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(curstate23, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv23))
					.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()
							+ ":"
							+ DeviceUtil.getGsmControlStateName(context,
									curstate23, gsmDeviceType));

			int curstate24 = controlCmd2 >> 6 & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
					.setImageDrawable(context.getResources()
							.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(curstate24, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv24))
					.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()
							+ ":"
							+DeviceUtil.getGsmControlStateName(context,
									curstate24, gsmDeviceType));
		}
		// Passing 2 restores all rows for type 124 when a non-relay target is chosen; for other
		// types the call has no effect.
		setRelayChannelItemControlView(2);
	}

	/**
	 * 设置继电器所有通道控制状态
	 */
	private void setAllRelayChannelControlView() {
		// Same decoding as setAllChannelControlView but labels channels with generic numbered
		// strings, because a relay sensor's channels have no stored names on the host device.
		int curstate1 = controlCmd & 0x03;
		((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1))
				.setImageDrawable(context.getResources()
						.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(curstate1, gsmDeviceType)));
		((TextView) findViewById(R.id.gsmcloudscene_set_Tv1)).setText(context
				.getResources().getString(R.string.gsmDeviceChannelOne)
				+ ":"
				+ DeviceUtil
						.getGsmControlStateName(context, curstate1, gsmDeviceType));

		int curstate2 = controlCmd >> 2 & 0x03;
		((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2))
				.setImageDrawable(context.getResources()
						.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(curstate2, gsmDeviceType)));
		((TextView) findViewById(R.id.gsmcloudscene_set_Tv2)).setText(context
				.getResources().getString(R.string.gsmDeviceChannelTwo)
				+ ":"
				+ DeviceUtil
						.getGsmControlStateName(context, curstate2, gsmDeviceType));

		// Channels 3 and 4 are redrawn only for sensor types 1 and 2; type 0 leaves them as they
		// were, and setRelayChannelItemControlView then hides their rows.
		if (relaySensorType == 1 || relaySensorType == 2) {
			int curstate3 = controlCmd >> 4 & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3))
					.setImageDrawable(context.getResources()
							.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(curstate3, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv3))
					.setText(context.getResources().getString(
							R.string.gsmDeviceChannelThree)
							+ ":"
							+ DeviceUtil.getGsmControlStateName(context,
									curstate3, gsmDeviceType));

			int curstate4 = controlCmd >> 6 & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4))
					.setImageDrawable(context.getResources()
							.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(curstate4, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv4))
					.setText(context.getResources().getString(
							R.string.gsmDeviceChannelFour)
							+ ":"
							+ DeviceUtil.getGsmControlStateName(context,
									curstate4, gsmDeviceType));
		}

		// Channels 5 to 8 are redrawn only for the eight-channel sensor type.
		if (relaySensorType == 2) {
			int curstate21 = controlCmd2 & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
					.setImageDrawable(context.getResources()
							.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(curstate21, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv21))
					.setText(context.getResources().getString(
							R.string.gsmDeviceChannelFive)
							+ ":"
							+ DeviceUtil.getGsmControlStateName(context,
									curstate21, gsmDeviceType));

			int curstate22 = controlCmd2 >> 2 & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
					.setImageDrawable(context.getResources()
							.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(curstate22, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv22))
					.setText(context.getResources().getString(
							R.string.gsmDeviceChannelSix)
							+ ":"
							+ DeviceUtil.getGsmControlStateName(context,
									curstate22, gsmDeviceType));

			int curstate23 = controlCmd2 >> 4 & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
					.setImageDrawable(context.getResources()
							.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(curstate23, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv23))
					.setText(context.getResources().getString(
							R.string.gsmDeviceChannelSeven)
							+ ":"
							+ DeviceUtil.getGsmControlStateName(context,
									curstate23, gsmDeviceType));

			int curstate24 = controlCmd2 >> 6 & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
					.setImageDrawable(context.getResources()
							.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(curstate24, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv24))
					.setText(context.getResources().getString(
							R.string.gsmDeviceChannelEight)
							+ ":"
							+ DeviceUtil.getGsmControlStateName(context,
									curstate24, gsmDeviceType));
		}
		// Row visibility and list height follow the sensor type rather than the fixed value 2 used
		// for the host device.
		setRelayChannelItemControlView(relaySensorType);
	}

	/**
	 * 实例化对象
	 */
	private void initObject() {
		// context must be set first: almost every later line reads resources or builds objects
		// through it.
		context = this;
		banner_back_bt = (Button) findViewById(R.id.banner_back_bt);
		banner_add_ib = (Button) findViewById(R.id.banner_add_ib);
		// Only these types have a push-message button in their layouts; the same list guards the
		// listener below and the toggle in BannerOnClick, so pushmsg_btn is never used while null.
		if((gsmDeviceType==68)||(gsmDeviceType==69)||(gsmDeviceType==88)||(gsmDeviceType==89)
				||(gsmDeviceType==99)||(gsmDeviceType==100)||(gsmDeviceType==102)||(gsmDeviceType==104)
				||(gsmDeviceType==105)||(gsmDeviceType==108)||(gsmDeviceType==106)||(gsmDeviceType==107)
				||(gsmDeviceType==124)||(gsmDeviceType==135)||(gsmDeviceType==139)||(gsmDeviceType==142)
				||(gsmDeviceType==143)||(gsmDeviceType==144)||(gsmDeviceType==147)||(gsmDeviceType==149)
				||(gsmDeviceType==150)||(gsmDeviceType==153)||(gsmDeviceType==154)||(gsmDeviceType==159)
				||(gsmDeviceType==163)||(gsmDeviceType==164)||(gsmDeviceType==166)||(gsmDeviceType==167)
				||(gsmDeviceType==171)||(gsmDeviceType==172)||(gsmDeviceType==177)||(gsmDeviceType==183)
				||(gsmDeviceType==187)||(gsmDeviceType==193)||(gsmDeviceType==194)) {
			pushmsg_btn = (ImageButton) findViewById(R.id.pushmsgsetting_btn);
			// Of the types that have the button, only this subset makes it visible; for the rest
			// it stays as the layout defines it.
			if ((gsmDeviceType==69)||(gsmDeviceType==88)||(gsmDeviceType==139)
					||(gsmDeviceType==142)||(gsmDeviceType==143)||(gsmDeviceType==144)
					||(gsmDeviceType==154)||(gsmDeviceType==164)||(gsmDeviceType==167)
					||(gsmDeviceType==193)) {
				pushmsg_btn.setVisibility(View.VISIBLE);
			}
		}
		banner_title_tv = (TextView) findViewById(R.id.tempctlset_title_tv);
		banner_title_tv.setText(context.getResources().getString(
				R.string.gsmDeviveAddHumidityControl));
		tempHigherSetBtn = (Button) findViewById(R.id.temp_sethigher_btn);
		tempLowerSetBtn = (Button) findViewById(R.id.temp_setlower_btn);
		tempvalue_setting_et = (EditText) findViewById(R.id.tempctl_setvalue_et);
		tempvalue_setting_et.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				s.toString();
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
		crontab_device_select_btn = (TextView) findViewById(R.id.crontab_device_select_btn);
		// 获取当前系统时间
		year = DateUtil.getYear();
		// Clamping keeps each value inside its wheel's range, so setCurrentItem(year - 2013) and
		// the other index calls below stay in bounds; a year outside 2013 to 2049 starts at 2013.
		if (year > 2049 || year < 2013)
			year = 2013;
		// The second set of date fields starts equal to the first; closeTimingPopup copies them
		// again on save, so the end date always matches the start date.
		year2 = year;
		month = DateUtil.getMonth();
		if (month > 12 || month < 1)
			month = 1;
		month2 = month;
		day = DateUtil.getDay();
		if (day > 31 || day < 1)
			day = 1;
		day2 = day;
		hour = DateUtil.getHour();
		if (hour > 23 || hour < 0)
			hour = 0;
		hour2 = hour;
		miniute = DateUtil.getMin();
		if (miniute > 59 || miniute < 0)
			miniute = 0;
		miniute2 = miniute;
		if((gsmDeviceType==76)||(gsmDeviceType==88)||(gsmDeviceType==139)
				||(gsmDeviceType==142)||(gsmDeviceType==143)||(gsmDeviceType==144)
				||(gsmDeviceType==154)||(gsmDeviceType==164)||(gsmDeviceType==167)
				||(gsmDeviceType==193)) {
			// These eight-channel layouts get a fixed list height of 1080/1088 of the usable
			// screen height.
			LinearLayout.LayoutParams CloudSettingParams = new LinearLayout.LayoutParams(
					ScreenPixel.SCREEN_WIDTH, Constat.NoStatusScreenHeight*1080/1088);
			((LinearLayout) findViewById(R.id.scrollViewEightChannelLinearLayout)).setLayoutParams(CloudSettingParams);
		} else if (gsmDeviceType == 124) {
			// Rows 3 to 8 are looked up only here, so only type 124 can use
			// setRelayChannelItemControlView; the list starts at 9 row units, showing all
			// channels.
			settingItem_LinearLayout3 = (LinearLayout) findViewById(R.id.settingItem_LinearLayout3);
			settingItem_LinearLayout4 = (LinearLayout) findViewById(R.id.settingItem_LinearLayout4);
			settingItem_LinearLayout5 = (LinearLayout) findViewById(R.id.settingItem_LinearLayout5);
			settingItem_LinearLayout6 = (LinearLayout) findViewById(R.id.settingItem_LinearLayout6);
			settingItem_LinearLayout7 = (LinearLayout) findViewById(R.id.settingItem_LinearLayout7);
			settingItem_LinearLayout8 = (LinearLayout) findViewById(R.id.settingItem_LinearLayout8);
			LinearLayout.LayoutParams CloudSettingParams = new LinearLayout.LayoutParams(
					ScreenPixel.SCREEN_WIDTH, Constat.NoStatusScreenHeight*120*9/1088);
			eightChannelLayout = (LinearLayout) findViewById(R.id.scrollViewEightChannelLinearLayout);
			eightChannelLayout.setLayoutParams(CloudSettingParams);
		}else if((gsmDeviceType==177)||(gsmDeviceType==183)||(gsmDeviceType==187)) {
			// Only these types show the time-window rows, and their text views and toggle image
			// are assigned only here, which is why crontabOnClick checks the same three types.
			LinearLayout.LayoutParams CloudSettingParams = new LinearLayout.LayoutParams(
					ScreenPixel.SCREEN_WIDTH, Constat.NoStatusScreenHeight*120*6/1088);
			((LinearLayout) findViewById(R.id.scrollViewEightChannelLinearLayout)).setLayoutParams(CloudSettingParams);
			(troggle_circletime_tv = (TextView) findViewById(R.id.singleOrWeekCircle_Tv))
					.setText(context.getResources().getString(
							R.string.single_once));// 初始时 默认是单次
			(troggle_starttime_tv = (TextView) findViewById(R.id.startTroggleTime_Tv))
					.setText(context.getResources().getString(
							R.string.sensortroggletimestart)
							+ ":"
							+ String.format("%4d-%02d-%02d %02d:%02d",
									year, month,
									day, hour, miniute));
			(troggle_stoptime_tv = (TextView) findViewById(R.id.stopTroggleTime_Tv))
					.setText(context.getResources().getString(
							R.string.sensortroggletimestop)
							+ ":"
							+ String.format("%4d-%02d-%02d %02d:%02d",
									year2, month2,
									day2, hour2, miniute2));
			(openorclosestate_Img = (ImageView) findViewById(R.id.openorcloselimittime_Iv))
					.setImageDrawable(context.getResources().getDrawable(
							R.drawable.center_pushoff_btn));
		}
		// Keys 0 to 6 hold weekday flags, Monday at 0 through Sunday at 6, and key 7 holds the
		// mode, 0 single and 1 weekly; all start at 0.
		Circle_map = new HashMap<Integer, Integer>();
		for (int i = 0; i < 8; i++)
			Circle_map.put(i, 0);
		// 时间选择对话框控件 （时间选择控件 —— 单次还是多次（周循环））
		timeView = LayoutInflater.from(context).inflate(
				R.layout.troggle_time_selected, null);
		/** 按分钟上下限制时间 滚轮监听 */
		WheelScrollListner scrollListner = new WheelScrollListner();
		// 上下限制，时间滚轮
		hourWheel = (WheelView) timeView.findViewById(R.id.hour);
		// Hour wheels run 0 to 23 and minute wheels 0 to 59, so the wheel index equals the value;
		// all share one listener that writes the time fields.
		NumericWheelAdapter hourAdapter = new NumericWheelAdapter(0, 23, "%02d");
		hourWheel.setAdapter(hourAdapter);
		miniuteWheel = (WheelView) timeView.findViewById(R.id.miniute);
		NumericWheelAdapter miniuteAdapter = new NumericWheelAdapter(0, 59,
				"%02d");
		miniuteWheel.setAdapter(miniuteAdapter);
		hourWheel.addScrollingListener(scrollListner);
		miniuteWheel.addScrollingListener(scrollListner);

		// hourWheel2 miniuteWheel2
		hourWheel2 = (WheelView) timeView.findViewById(R.id.hour2);
		NumericWheelAdapter hourAdapter2 = new NumericWheelAdapter(0, 23, "%02d");
		hourWheel2.setAdapter(hourAdapter2);
		miniuteWheel2 = (WheelView) timeView.findViewById(R.id.miniute2);
		NumericWheelAdapter miniuteAdapter2 = new NumericWheelAdapter(0, 59,
				"%02d");
		miniuteWheel2.setAdapter(miniuteAdapter2);
		hourWheel2.addScrollingListener(scrollListner);
		miniuteWheel2.addScrollingListener(scrollListner);

		// 设置对话框
		timePopupDialog = new Dialog(context, R.style.Dialog);
		// 设置布局
		timePopupDialog.setContentView(timeView);
		/**
		 * 上下限制时间弹框
		 */
		Window window = timePopupDialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		window.setGravity(Gravity.CENTER);
		// The dialog is sized to 600/640 of screen width and 760/1088 of usable height, e.g. a
		// 640-pixel-wide screen gives 600 pixels.
		lp.width = ScreenPixel.SCREEN_WIDTH*600/640;
		lp.height = Constat.NoStatusScreenHeight*760/1088;
		window.setAttributes(lp);
		// 时间 设置 单次还是多次 控件对象
		sundayCB = (CheckBox) timeView.findViewById(R.id.sunday);
		mondayCB = (CheckBox) timeView.findViewById(R.id.monday);
		tuesdayCB = (CheckBox) timeView.findViewById(R.id.tuesday);
		wednesdayCB = (CheckBox) timeView.findViewById(R.id.wednesday);
		thursdayCB = (CheckBox) timeView.findViewById(R.id.thursday);
		fridayCB = (CheckBox) timeView.findViewById(R.id.friday);
		saturdayCB = (CheckBox) timeView.findViewById(R.id.saturday);
		singleOnceCB = (CheckBox) timeView.findViewById(R.id.singleOnce);
		everydayTimmingCB = (CheckBox) timeView
				.findViewById(R.id.everydayTimming);
		sundayCB.setChecked(false);
		mondayCB.setChecked(false);
		tuesdayCB.setChecked(false);
		wednesdayCB.setChecked(false);
		thursdayCB.setChecked(false);
		fridayCB.setChecked(false);
		saturdayCB.setChecked(false);
		// Single-run is the default mode, matching Circle_map key 7 at 0.
		singleOnceCB.setChecked(true);
		everydayTimmingCB.setChecked(false);
		// 上下限制，年月日滚轮
		yearWheelView = (WheelView) timeView.findViewById(R.id.year);
		// The year wheel spans 2013 to 2049, so its index is year - 2013; the month and day wheels
		// are 1-based, so their indexes are value - 1.
		NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(
				2013, 2049);
		yearWheelView.setAdapter(numericWheelAdapter);
		yearWheelView.addScrollingListener(scrollListner);
		monthWheelView = (WheelView) timeView.findViewById(R.id.month);
		NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(1,
				12, "%02d");
		monthWheelView.setAdapter(numericWheelAdapter2);
		monthWheelView.addScrollingListener(scrollListner);
		dayWheelView = (WheelView) timeView.findViewById(R.id.day);
		NumericWheelAdapter numericWheelAdapter3 = new NumericWheelAdapter(1,
				31, "%02d");
		dayWheelView.setAdapter(numericWheelAdapter3);
		dayWheelView.addScrollingListener(scrollListner);
		yearView = timeView.findViewById(R.id.year_view2);
		monthView = timeView.findViewById(R.id.month_view2);
		dayView = timeView.findViewById(R.id.day_view2);
		// TextView
		yearView3 = timeView.findViewById(R.id.year_view3);
		monthView3 = timeView.findViewById(R.id.month_view3);
		dayView3 = timeView.findViewById(R.id.day_view3);
		yearTextView = (TextView) timeView.findViewById(R.id.yearT);
		monthTextView = (TextView) timeView.findViewById(R.id.monthT);
		dayTextView = (TextView) timeView.findViewById(R.id.dayT);
		yearWheelView.setCurrentItem(year - 2013);
		monthWheelView.setCurrentItem(month - 1);
		dayWheelView.setCurrentItem(day - 1);
		hourWheel.setCurrentItem(hour);
		miniuteWheel.setCurrentItem(miniute);
		// 上下限制，年月日滚轮
		yearWheelView2 = (WheelView) timeView.findViewById(R.id.year2);
		NumericWheelAdapter numericWheelAdapter4 = new NumericWheelAdapter(
				2013, 2049);
		yearWheelView2.setAdapter(numericWheelAdapter4);
		yearWheelView2.addScrollingListener(scrollListner);
		monthWheelView2 = (WheelView) timeView.findViewById(R.id.month2);
		NumericWheelAdapter numericWheelAdapter5 = new NumericWheelAdapter(1,
				12, "%02d");
		monthWheelView2.setAdapter(numericWheelAdapter5);
		monthWheelView2.addScrollingListener(scrollListner);
		dayWheelView2 = (WheelView) timeView.findViewById(R.id.day2);
		NumericWheelAdapter numericWheelAdapter6 = new NumericWheelAdapter(1,
				31, "%02d");
		dayWheelView2.setAdapter(numericWheelAdapter6);
		dayWheelView2.addScrollingListener(scrollListner);
		yearView2 = timeView.findViewById(R.id.year_view22);
		monthView2 = timeView.findViewById(R.id.month_view22);
		dayView2 = timeView.findViewById(R.id.day_view22);
		// TextView
		yearView32 = timeView.findViewById(R.id.year_view32);
		monthView32 = timeView.findViewById(R.id.month_view32);
		dayView32 = timeView.findViewById(R.id.day_view32);
		yearTextView2 = (TextView) timeView.findViewById(R.id.yearT2);
		monthTextView2 = (TextView) timeView.findViewById(R.id.monthT2);
		dayTextView2 = (TextView) timeView.findViewById(R.id.dayT2);
		yearWheelView2.setCurrentItem(year2 - 2013);
		monthWheelView2.setCurrentItem(month2 - 1);
		dayWheelView2.setCurrentItem(day2 - 1);
		hourWheel2.setCurrentItem(hour2);
		miniuteWheel2.setCurrentItem(miniute2);
		// The second date wheels and their labels start hidden; the time window uses only the
		// second hour and minute, and its date is copied from the first on save.
		yearView2.setVisibility(View.GONE);
		yearWheelView2.setVisibility(View.GONE);
		monthView2.setVisibility(View.GONE);
		monthWheelView2.setVisibility(View.GONE);
		dayView2.setVisibility(View.GONE);
		dayWheelView2.setVisibility(View.GONE);
		// TextView
		yearView32.setVisibility(View.GONE);
		yearTextView2.setVisibility(View.GONE);
		monthView32.setVisibility(View.GONE);
		monthTextView2.setVisibility(View.GONE);
		dayView32.setVisibility(View.GONE);
		dayTextView2.setVisibility(View.GONE);
		// Draws the starting state of every channel; with controlCmd at 0xff each channel shows
		// state 3.
		int curstate1 = controlCmd & 0x03;
		((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1))
				.setImageDrawable(context.getResources()
						.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(curstate1, gsmDeviceType)));
		((TextView) findViewById(R.id.gsmcloudscene_set_Tv1))
				.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()
						+ ":"
						+ DeviceUtil.getGsmControlStateName(context,
								curstate1, gsmDeviceType));

		int curstate2 = controlCmd >> 2 & 0x03;
		((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2))
				.setImageDrawable(context.getResources()
						.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(curstate2, gsmDeviceType)));
		((TextView) findViewById(R.id.gsmcloudscene_set_Tv2))
				.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()
						+ ":"
						+ DeviceUtil.getGsmControlStateName(context,
								curstate2, gsmDeviceType));

		int curstate3 = controlCmd >> 4 & 0x03;
		((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3))
				.setImageDrawable(context.getResources()
						.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(curstate3, gsmDeviceType)));
		((TextView) findViewById(R.id.gsmcloudscene_set_Tv3))
				.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()
						+ ":"
						+ DeviceUtil.getGsmControlStateName(context,
								curstate3, gsmDeviceType));

		int curstate4 = controlCmd >> 6 & 0x03;
		((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4))
				.setImageDrawable(context.getResources()
						.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(curstate4, gsmDeviceType)));
		((TextView) findViewById(R.id.gsmcloudscene_set_Tv4))
				.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()
						+ ":"
						+DeviceUtil.getGsmControlStateName(context,
								curstate4, gsmDeviceType));
		
		// As in setAllChannelControlView, only eight-channel types draw the second group.
		if((gsmDeviceType==76)||(gsmDeviceType==88)||(gsmDeviceType==124)
				||(gsmDeviceType==139)||(gsmDeviceType==142)||(gsmDeviceType==143)
				||(gsmDeviceType==144)||(gsmDeviceType==154)||(gsmDeviceType==164)
				||(gsmDeviceType==167)||(gsmDeviceType==193)) {
			int curstate21 = controlCmd2 & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
					.setImageDrawable(context.getResources()
							.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(curstate21, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv21))
					.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()
							+ ":"
							+ DeviceUtil.getGsmControlStateName(context,
									curstate21, gsmDeviceType));

			int curstate22 = controlCmd2 >> 2 & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
					.setImageDrawable(context.getResources()
							.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(curstate22, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv22))
					.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()
							+ ":"
							+ DeviceUtil.getGsmControlStateName(context,
									curstate22, gsmDeviceType));

			int curstate23 = controlCmd2 >> 4 & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
					.setImageDrawable(context.getResources()
							.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(curstate23, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv23))
					.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()
							+ ":"
							+ DeviceUtil.getGsmControlStateName(context,
									curstate23, gsmDeviceType));

			int curstate24 = controlCmd2 >> 6 & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
					.setImageDrawable(context.getResources()
							.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(curstate24, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv24))
					.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()
							+ ":" 
							+ DeviceUtil.getGsmControlStateName(context,
								curstate24, gsmDeviceType));
		}
		// One listener object serves the back, add and push-message buttons and dispatches on view
		// id.
		bannerOnClick = new BannerOnClick();
		banner_back_bt.setOnClickListener(bannerOnClick);
		banner_add_ib.setOnClickListener(bannerOnClick);
		if((gsmDeviceType==68)||(gsmDeviceType==69)||(gsmDeviceType==88)||(gsmDeviceType==89)
				||(gsmDeviceType==99)||(gsmDeviceType==100)||(gsmDeviceType==102)||(gsmDeviceType==104)
				||(gsmDeviceType==105)||(gsmDeviceType==108)||(gsmDeviceType==106)||(gsmDeviceType==107)
				||(gsmDeviceType==124)||(gsmDeviceType==135)||(gsmDeviceType==139)||(gsmDeviceType==142)
				||(gsmDeviceType==143)||(gsmDeviceType==144)||(gsmDeviceType==147)||(gsmDeviceType==149)
				||(gsmDeviceType==150)||(gsmDeviceType==153)||(gsmDeviceType==154)||(gsmDeviceType==159)
				||(gsmDeviceType==163)||(gsmDeviceType==164)||(gsmDeviceType==166)||(gsmDeviceType==167)
				||(gsmDeviceType==171)||(gsmDeviceType==172)||(gsmDeviceType==177)||(gsmDeviceType==183)
				||(gsmDeviceType==187)||(gsmDeviceType==193)||(gsmDeviceType==194)) {
			pushmsg_btn.setOnClickListener(bannerOnClick);
		}
		// Created here and registered by onCreate right after this method returns.
		humidityAddReceiver = new HumidityAddReceiver();
		crontabDao = new CrontabDao(context);
		crontab = new Crontab();
		// The task is tied to the selected device's MAC; the other Crontab fields are filled in
		// addCrontab.
		crontab.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());

		deviceInfos_list = new ArrayList<DeviceInfo>();
		customDefineButtonDao = new CustomDefineButtonDao(context);
		safeguardDao = new SafeguardDao(context);
		scene_list = new ArrayList<Scene>();
		// 任务下拉列表初始化
		Scene scene = new Scene();
		// 场景编号
		scene.setSceneNo(1);
		// 场景名字
		scene.setSceneName(context.getResources().getString(
				R.string.gsmTimmingDeviceTypeMode));
		// 图标图片
		scene.setPicId(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
		// 备用
		scene.setBak(0);
		// Mac地址 
		scene.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
		// Row 0 stands for the device's own channels, scene number 1; picking it clears the custom
		// and infrared flags.
		scene_list.add(scene);

		// Custom buttons become rows numbered from 2, with the button number kept in bak, so the
		// first button is scene 2.
		customDefineButtonList = customDefineButtonDao
				.selAllCustomDefineButtonsByMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
		for (int i = 0; i < customDefineButtonList.size(); i++) {
			Scene scene2 = new Scene();
			// 场景编号
			scene2.setSceneNo(i + 2);
			// 场景名字
			scene2.setSceneName(customDefineButtonList.get(i).getButtonName());
			// 图标图片
			scene2.setPicId(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
			// 备用
			scene2.setBak(customDefineButtonList.get(i)
					.getCustomDefineButtonNo());
			// Mac地址
			scene2.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
			scene_list.add(scene2);
		}
		// Learned infrared entries are read with ":ir" appended to the MAC and numbered from
		// 32770; the click handler relies on numbers above 32768 to tell them from custom buttons.
		safeguard_list = safeguardDao
				.selAllLearnedSafeguardsByMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac()+":ir");
		for (int i = 0; i < safeguard_list.size(); i++) {
			Scene scene3 = new Scene();
			// 场景编号
			scene3.setSceneNo(32770 + i);
			// 场景名字
			scene3.setSceneName(safeguard_list.get(i).getDeviceSafeguardName());
			// 图标图片
			scene3.setPicId(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
			// 备用
			scene3.setBak(safeguard_list.get(i).getDeviceSafeguardNo());
			// Mac地址
			scene3.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());

			scene_list.add(scene3);
		}

		// 传感器设备
		deviceInfoDao = new DeviceInfoDao(context);
		// Relay sensors are loaded only for type 124; for other types deviceInfos_list stays
		// empty, so the list has no sensor rows.
		if (gsmDeviceType == 124) {
			deviceInfos_list = deviceInfoDao
					.queryRelaySensorsInfoByRoomNoAndMac(
							53612,
							Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
		}
		
		crontab_device_select_btn.setText(context.getResources().getString(
				R.string.gsmTimmingDeviceTypeMode));
		
		deviceView = LayoutInflater.from(context).inflate(
				R.layout.crontab_device_select, null);
		cront_device_selcet_lv = (ListView) deviceView
				.findViewById(R.id.timing_device_select);
		// The click handler below assumes the list positions run through scene_list, then the
		// global cloud scenes, then deviceInfos_list, in that order.
		crontabDeviceSelectAdapter = new SelectCrontabDeviceEventAdapter(
				context, scene_list, Constat.curUserCloudScenesSum, deviceInfos_list);
		cront_device_selcet_lv.setAdapter(crontabDeviceSelectAdapter);

		cront_device_selcet_lv
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> adapterView,
							View view, int position, long l) {
						// Position is mapped back to its source list, e.g. with 3 scene rows and 2
						// cloud scenes, position 4 is cloud scene 1 and position 5 is sensor 0.
						if (position < scene_list.size()) {
							relaySensorIndex = 0x00;
							relaySensorBit = false;
							cloudSceneNo = 0;
							cloudsceneBit = false;
							if (position > 0) {
								// Infrared rows carry numbers from 32770, custom buttons from 2,
								// so this test picks the right flag; each branch clears the other
								// kind.
								if (scene_list.get(position).getSceneNo() > 32768) {// 编号大于32768的是红外按键
									infraredDefineButtonIndex = scene_list
											.get(position).getBak();
									infraredDefineButtonBit = true;
									customDefineButtonIndex = 0;
									customDefineButtonBit = false;
								} else {
									customDefineButtonIndex = scene_list.get(
											position).getBak();
									customDefineButtonBit = true;
									infraredDefineButtonIndex = 0;
									infraredDefineButtonBit = false;
								}
								// A button target reuses no channel states, so both bit groups
								// reset to 0xff (every channel 3) before redrawing.
								controlCmd = 0xff;
								controlCmd2 = 0xff;
							} else {
								customDefineButtonIndex = 0;
								customDefineButtonBit = false;
								infraredDefineButtonIndex = 0;
								infraredDefineButtonBit = false;
							}
							// Redraws with the host device's channel names and, for type 124,
							// restores all eight rows.
							setAllChannelControlView();
							currentScene = scene_list.get(position);
							deviceName = currentScene.getSceneName();
							crontab_device_select_btn.setText(deviceName);
						} else {
							// Cloud scenes follow the local rows; a cloud pick resets channel
							// states and every other target flag.
							if (position - scene_list.size() < Constat.curUserCloudScenesSum
									.size()) {
								relaySensorIndex = 0x00;
								relaySensorBit = false;
								controlCmd = 0xff;
								controlCmd2 = 0xff;
								cloudsceneBit = true;
								customDefineButtonIndex = 0;
								customDefineButtonBit = false;
								infraredDefineButtonIndex = 0;
								infraredDefineButtonBit = false;
								setAllChannelControlView();
								currentScene = Constat.curUserCloudScenesSum
										.get(position - scene_list.size());
								deviceName = currentScene.getSceneName();// 当前组景的名字
								cloudSceneNo = currentScene.getSceneNo();// 当前组景的编号
								crontab_device_select_btn.setText(deviceName);
							} else {
								cloudSceneNo = 0;
								cloudsceneBit = false;
								customDefineButtonIndex = 0;
								customDefineButtonBit = false;
								infraredDefineButtonIndex = 0;
								infraredDefineButtonBit = false;
								// Remaining positions are relay sensors; the other target flags
								// are cleared and the name and sensor number come from the
								// DeviceInfo.
								currentDeviceInfo = deviceInfos_list
										.get(position - scene_list.size()
												- Constat.curUserCloudScenesSum
														.size());
								deviceName = currentDeviceInfo.getDeviceName();
								crontab_device_select_btn.setText(deviceName);
								relaySensorIndex = currentDeviceInfo
										.getDeviceInfoNo();
								// Masking with 0x7f drops the top bit, so e.g. a stored type of
								// 0x88 reads as 8, giving relaySensorType 2 (eight channels).
								int relaySensorDeviceType = currentDeviceInfo
										.getDeviceType() & 0x7f;			//去除该字节的最高位
								switch (relaySensorDeviceType) {
								case 7:
									relaySensorType = 1;
									break;
								case 8:
									relaySensorType = 2;
									break;
								default:
									relaySensorType = 0;
									break;
								}
								// Only type 124 treats a sensor pick as a relay target and redraws
								// its channels; for other types relaySensorBit stays false.
								if (gsmDeviceType == 124) {
									relaySensorBit = true;
									setAllRelayChannelControlView();
								} else {
									relaySensorBit = false;
								}
							}
						}
						// Every pick closes the selection popup.
						disPopup(devicePopup);

					}
				});

		// The popup is 350/640 of screen width and 476/1088 of usable height, e.g. 350 pixels wide
		// on a 640-pixel screen.
		devicePopup = new PopupWindow(deviceView,
				ScreenPixel.SCREEN_WIDTH * 350/640, Constat.NoStatusScreenHeight*476/1088);
		System.gc();
	}

	/**
	 *计划任务中的启用处理方法
	 */
	private void addCrontab() {
		// Test mode and login mode 1 both block saving with a toast.
		if (Constat.nowIsStepIntoTestModeBit) {
			ToastUtil.showToast(context,
					R.string.stepIntoTestMode_hasnopermission);
			return;
		}
		if (MinaService.CURRENTLOGINMODE == 1) {
			ToastUtil.showToast(context, R.string.youhasnopermission);
			return;
		}
		// A visible progress popup means a request is still waiting for its reply or timeout, so a
		// second tap is ignored.
		if (popupWindow != null && popupWindow.isShowing()) {
			Log.d(TAG, "\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u51e4\u62f7\u951f\u501f\u63ea\ufffd\ufffd\u51e4\u62f7\u951f\u754c\ufffd\u7889\u62f7\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u950b\u4fca\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u30ef\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u950b\ufffd\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u950b\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u30e5\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\ufffd");
			return;
		}
		// week becomes true when any weekday flag (keys 0 to 6) is 1.
		boolean week = false;
		for (int i = 0; i < 7; i++) {
			if (Circle_map.get(i) == 1) {
				week = true;
				break;
			} else {
				week = false;
			}
		}
		// Java reads this as (no weekday and single-run unchecked) or (dialog never saved); either
		// case blocks saving only while the time window is switched on.
		if (!week && !singleOnceCB.isChecked() || !isTimeSelect) {
			if (openLimitTimeBit) {//当按分钟限制时间打开时，必须要有时间
				ToastUtil.showToast(context, R.string.single_week_none);
				return;
			} 
		}
		// Single-run encodes as 0; otherwise the weekday flags are joined Sunday first, Monday
		// last, which as binary puts Monday in bit 0, so Monday to Friday gives 0011111 = 31.
		int circle = 0x00;
		if (singleOnceCB.isChecked()) {
			circle = 0x00;
		} else {
			circle = StringUtil.binaryToDecimal(Circle_map.get(6) + ""
					+ Circle_map.get(5) + "" + Circle_map.get(4) + ""
					+ Circle_map.get(3) + "" + Circle_map.get(2) + ""
					+ Circle_map.get(1) + "" + Circle_map.get(0));
		}
		// Any weekly mask gets bit 0x80, so 31 becomes 0x9F and a weekly value never equals the
		// single-run 0.
		if (circle != 0x00) {
			circle = circle | 0x80;
		}
		// The threshold is the typed text; empty text gets the "be null" toast at the end of this
		// method.
		String strtemp = tempvalue_setting_et.getText().toString();
		if (strtemp != null && !(strtemp.equals(""))) {
			int humidityHighLowValue;
			try {
				// Non-numeric text ends the method here with the value-error toast.
				humidityHighLowValue = Integer.valueOf(strtemp);
			} catch (NumberFormatException e) {
				ToastUtil.showToast(context, R.string.gsmDeviveHumidityCtlValueError);
				return;
			}
			// Values above 100 are rejected with the same value-error toast.
			if (humidityHighLowValue <= 100) {
				int index;
				// Type 124 looks up used numbers with the sensor index shifted down and allows
				// index values up to 48; other types shift it up and allow up to 104.
				if (gsmDeviceType == 124) {
					int fromIndex = Constat.currentSelSensorDeviceIndex >> 8 & 0xff;
					index = Tools.getAvailableSensorTypeIndex(crontabDao
							.selSensorTypeRecordCrontabNos(
									Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(),
									fromIndex));// 获取合适的索引值
					if (index > 48) {// 超过限制
						ToastUtil
								.showToast(context,
										R.string.gsmDeviveHumidityCtlSetReachMaxValue);
						return;
					}
				} else {
					int fromIndex = Constat.currentSelSensorDeviceIndex << 8 & 0xff00;
					index = Tools.getAvailableHumidityIndex(crontabDao
							.selAllHumidityCrontabNos(
									Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
											.getDeviceMac(), fromIndex));// 获取合适的索引值
					if (index > 104) {// 超过限制
						ToastUtil
								.showToast(context,
										R.string.gsmDeviveHumidityCtlSetReachMaxValue);
						return;
					}
				}
				// The task number combines the sensor index in the high byte with the free index
				// in the low byte, e.g. sensor 3 and index 5 give 0x0305 (773).
				int fromIndex = Constat.currentSelSensorDeviceIndex << 8 & 0xff00;//获取该传感器设备索引
				int crontabNo = index | fromIndex;
				// The reserved field records the device type the task was built for.
				crontab.setReserved(gsmDeviceType);//保存定时器设备类型
				// A relay target clears every other target flag, sends the channel bits as the
				// command and stores the sensor number in the day field.
				if ((gsmDeviceType == 124) && relaySensorBit) {
					cloudSceneNo = 0;
					cloudsceneBit = false;
					customDefineButtonIndex = 0;
					customDefineButtonBit = false;
					infraredDefineButtonIndex = 0;
					infraredDefineButtonBit = false;
					crontab.setCmd(controlCmd);
					crontab.setDay(relaySensorIndex);
				} else {
					// Without a relay target the day field is 0; the command byte is the cloud
					// scene number, the custom button number with its top bit cleared, the
					// infrared number with 0x80 set, or the channel bits, in that priority.
					relaySensorIndex = 0x00;
					relaySensorBit = false;
					if (cloudsceneBit) {
						crontab.setCmd(cloudSceneNo);
						customDefineButtonIndex = 0;
						customDefineButtonBit = false;
						infraredDefineButtonIndex = 0;
						infraredDefineButtonBit = false;
					} else {
						if (customDefineButtonBit) {
							crontab.setCmd(customDefineButtonIndex & 0x7f);			//外部红外与内部红外区分 
						} else if (infraredDefineButtonBit) {
							crontab.setCmd(infraredDefineButtonIndex | 0x80);		//外部红外与内部红外区分
						} else {
							crontab.setCmd(controlCmd);
						}
					}
					crontab.setDay(0);
				}
				// The second channel group always goes in data, whichever target was chosen.
				crontab.setData(controlCmd2);
				// A cloud-scene task takes the scene's name and device type 152, or "unknown" when
				// the number is no longer in the cloud list; all other tasks are named "gsm" with
				// type 6.
				if (cloudsceneBit) {
					boolean operateLegalityBit = false;
					for (int i = 0; i < Constat.curUserCloudScenesSum.size(); i++) {
						if (Constat.curUserCloudScenesSum.get(i).getSceneNo() == cloudSceneNo) {
							operateLegalityBit = true;
							crontab.setName(Constat.curUserCloudScenesSum
									.get(i).getSceneName());
							break;
						}
					}
					if (!operateLegalityBit) {
						crontab.setName("unknown");
					}
					crontab.setDeviceType(152);
				} else {
					crontab.setName("gsm");
					crontab.setDeviceType(6);
				}
				crontab.setCrontabNo(crontabNo);
				// Year and month are unused and set to 0; the hour field carries the humidity
				// threshold and the minute field carries flag bits.
				crontab.setYear(0);
				crontab.setMonth(0);
				int minute;
				// For type 124, 0x40 is push, 0x20 means "above threshold", and the top nibble is
				// kept; a relay target then sets 0x80 plus its sensor type, e.g. push on, above,
				// type 2 gives 0x40|0x20|0x80|2 = 0xE2.
				if (gsmDeviceType == 124) {
					crontab.setHour(humidityHighLowValue);
					if (pushmsgopensettingBit) {
						minute = 0x40;
					} else {
						minute = 0x00;
					}
					if (tempLowerSetBit) {
						minute &= 0xdf;
					} else {
						minute |= 0x20;
					}
					minute = minute & 0xf0;
					if (relaySensorBit) {
						minute = minute | 0x80 | relaySensorType;
					} else {
						// Without a relay target bit 0x80 is cleared and the low bits name the
						// target: 1 cloud scene, 2 custom button, 3 infrared, 0 own channels.
						minute = minute & 0x7f;
						if (cloudsceneBit) {
							minute = minute | 0x01;
						} else if (customDefineButtonBit) {
							minute = minute | 0x02;
						} else if (infraredDefineButtonBit) {
							minute = minute | 0x03;
						}
					}
				}else{
					// Other types use a different layout: 0x80 means "above threshold", 0x20 a
					// custom or infrared button, 0x10 push; e.g. above, custom button, push off
					// gives 0xA0.
					crontab.setHour(humidityHighLowValue);
					if (tempLowerSetBit) {
						minute = 0x00;
					} else {
						minute = 0x80;
					}
					if (customDefineButtonBit || infraredDefineButtonBit) {
						minute |= 0x20;
					} else {
						minute &= 0xdf;
					} 
					if (pushmsgopensettingBit) {//推送消息设置
						minute |= 0x10;
					} else {
						minute &= 0xef;
					}
				}
				crontab.setMinute(minute);
				crontab.setSecond(0);
				crontab.setWeek(0);
				// Start date and repeat mask in one int: year - 2000, month, day and circle, one
				// byte each from the top, so the earliest wheel year 2013 stores 13 in the top
				// byte.
				int value = (((year - 2000) & 0xff) << 24)
						| ((month & 0xff) << 16) | ((day & 0xff) << 8)
						| (circle & 0xff);
				// The end date uses the same layout with a zero low byte.
				int value2 = (((year2 - 2000) & 0xff) << 24)
						| ((month2 & 0xff) << 16) | ((day2 & 0xff) << 8) | 0x00;
				// Times packed high to low as end hour, end minute, start hour, start minute; e.g.
				// 18:00 to 08:30 gives 0x1200081E, and minutes never exceed 59, so the 0x7f mask
				// loses nothing.
				int value3 = ((hour2 & 0xff) << 24)
						| ((miniute2 & 0xff) << 16) | ((hour & 0xff) << 8)
						| (miniute & 0x7f);
				// The free top bit of the start-minute byte records whether the time window is on,
				// turning 0x1E into 0x9E in the example above.
				if (openLimitTimeBit) {
					value3 = value3 | 0x80;// 是否打开按分钟上下限制时间
				}
				crontab.setDelayParam0(value);
				crontab.setDelayParam1(value2);
				crontab.setDelayParam2(value3);
				// The remaining delay parameters are unused by this task and zeroed.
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
				// The progress popup stays up until the reply or timeout dismisses it; while it
				// shows, addCrontab refuses new requests.
				popupWindow = PopupWindowUtil.showProgressPopup(context,
						popupWindow);
				Log.d(TAG, "\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u544a\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u544a\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u85c9\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u501f\ufffd\u8bb9\u62f7\u951f\ufffd" + crontab.toString());
				// Building and sending run off the main thread; the result comes back through
				// HumidityAddReceiver or the handler timeout.
				new Thread() {
					public void run() {
						try {
							TableManage tableManage = new TableManage();
							try {
								cmd = tableManage.getTableManagementReq(Constat.curUserDevicesSum
										.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(),
										0, crontab,
										"crontab", Constat.curUserDevicesSum
										.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
							} catch (UnsupportedEncodingException e1) {
								e1.printStackTrace();
							}
							// Any earlier timeout is removed before a new one is queued, so only
							// one 7-second failure message is pending at a time.
							handler.removeMessages(17);
							handler.sendEmptyMessageDelayed(17, 7000L);
							// If the first send returns non-zero, the same bytes are sent once
							// more; the return value of the second send is not checked.
							if (MinaService.send(cmd) != 0) {
								MinaService.send(cmd);
							}

						} catch (Exception e) {
							e.printStackTrace();
						}
					};
				}.start();
			} else {
				Log.d(TAG, "\u5a40\u57ae\u5bb3\ufffd\ufffd\u517c\ufffd\ufffd\ufffd\ufffd\ufffd");
				ToastUtil.showToast(context,
						R.string.gsmDeviveHumidityCtlValueError);
			}
		} else {
			Log.d(TAG, "\u5a40\u57ae\u5bb3\ufffd\ufffd\u95f4\ufffd\ufffd\ufffd\ufffd\u6212\u8d1f\u7ecc\ufffd");
			ToastUtil.showToast(context,
					R.string.gsmDeviveHumidityControlBeNull);
		}
	}
	
	private void showPopup(PopupWindow popupWindow, View mapview) {
		// Outside touch and focus must be set before showing; the background drawable lets the
		// popup close on outside touches.
		popupWindow.setOutsideTouchable(true);// 设置触摸外面时消失
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(context.getResources().getDrawable(
				R.drawable.timing_device_selected_bg));
		// Showing twice is avoided, and a null anchor view skips the call.
		if (popupWindow != null && !popupWindow.isShowing()) {
			if (mapview != null) {
				popupWindow.showAtLocation(mapview, Gravity.CENTER, 0, 0);
			}
		}
	}
	
	private void disPopup(PopupWindow popupWindow) {
		// Safe to call on any popup state: null or already hidden popups are skipped.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}
	
	public void crontabOnClick(View view) {
		// Layout click handler: device-selection controls open the target list, and the time
		// controls act only for types 177, 183 and 187, the only ones whose time views were looked
		// up.
		switch (view.getId()) {
		case R.id.crontab_device_select_btn:
		case R.id.icon_device:
		case R.id.arrow_device:
			showPopup(devicePopup, deviceView);
			break;
		case R.id.troggleperiod_llt:
		case R.id.troggletime_icon:
			if (gsmDeviceType == 177 || gsmDeviceType == 183 || gsmDeviceType == 187) {
				if (timePopupDialog != null && !timePopupDialog.isShowing()) {
					timePopupDialog.show();
				}
			}
			break;
		case R.id.openorcloselimittime_Iv:
			if (gsmDeviceType == 177 || gsmDeviceType == 183 || gsmDeviceType == 187) {
				// Toggles the time-window switch and its image; addCrontab reads openLimitTimeBit
				// to set bit 0x80 of the time word and to require a saved time selection.
				if (openLimitTimeBit) {
					openLimitTimeBit = false;
					openorclosestate_Img.setImageDrawable(context.getResources().getDrawable(
							R.drawable.center_pushoff_btn));
				} else {
					openLimitTimeBit = true;
					openorclosestate_Img.setImageDrawable(context.getResources().getDrawable(
							R.drawable.center_pushon_btn));
				}
			}
			break;
		default:
			break;
		}

	}
	
	/**
	 * 上下限制时间 选择弹框 事件处理方法
	 * 
	 * @param view
	 *            视图对象
	 */
	public void closeTimingPopup(View view) {
		// Close and save behave alike: both read the wheels into the time fields, dismiss the
		// dialog, refresh the summary rows and mark the time as selected.
		switch (view.getId()) {
		case R.id.close:
		case R.id.saveTextView:
			// Wheel indexes are turned back into values, the inverse of the setCurrentItem calls
			// in initObject.
			year = 2013 + yearWheelView.getCurrentItem();
			month = monthWheelView.getCurrentItem() + 1;
			// The day is clamped to DateUtil.getDay(year, month), the same bound the month
			// listener uses to size the day wheel; if that bound is 30 and the wheel shows 31, day
			// becomes 30.
			day = Math.min(dayWheelView.getCurrentItem() + 1, DateUtil.getDay(year, month));
			hour = hourWheel.getCurrentItem();
			miniute = miniuteWheel.getCurrentItem();
			// The end date is forced equal to the start date; only the end hour and minute come
			// from the second wheels.
			year2 = year;
			month2 = month;
			day2 = day;
			hour2 = hourWheel2.getCurrentItem();
			miniute2 = miniuteWheel2.getCurrentItem();
			if (timePopupDialog != null && timePopupDialog.isShowing()) {
				timePopupDialog.dismiss();
			}
			// Single-run mode shows full start and stop dates with times; weekly mode shows the
			// day list and times only.
			if (Circle_map.get(7) == 0) {
				troggle_circletime_tv.setText(context.getResources().getString(
						R.string.single_once));// 初始时 默认是单次
				troggle_starttime_tv.setText(context.getResources().getString(
						R.string.sensortroggletimestart)
						+ ":"
						+ String.format("%4d-%02d-%02d %02d:%02d", year,
								month, day, hour, miniute));
				troggle_stoptime_tv.setText(context.getResources().getString(
						R.string.sensortroggletimestop)
						+ ":"
						+ String.format("%4d-%02d-%02d %02d:%02d", year2,
								month2, day2, hour2, miniute2));
			} else {
				// The weekday mask is built the same way as in addCrontab, without the 0x80 bit,
				// and WeekUtil turns it into the text shown.
				int circle = StringUtil.binaryToDecimal(Circle_map.get(6) + ""
						+ Circle_map.get(5) + "" + Circle_map.get(4) + ""
						+ Circle_map.get(3) + "" + Circle_map.get(2) + ""
						+ Circle_map.get(1) + "" + Circle_map.get(0));
				troggle_circletime_tv.setText(WeekUtil.getWeek((byte) circle,
						context));
				troggle_starttime_tv.setText(context.getResources().getString(
						R.string.sensortroggletimestart)
						+ ":"
						+ String.format("%02d:%02d", hour, miniute));
				troggle_stoptime_tv.setText(context.getResources().getString(
						R.string.sensortroggletimestop)
						+ ":" + String.format("%02d:%02d", hour2, miniute2));
			}
			// Set even on close, so addCrontab accepts the time selection once the dialog has been
			// closed by either button.
			isTimeSelect = true;
			break;
		default:
			break;
		}
	}

	/**
	 * checkbox点击事件 上下限制时间选择对话框
	 * 
	 * @param view
	 */
	public void checkOnClick(View view) {
		// Each weekday checkbox writes its own Circle_map key, Monday 0 through Sunday 6, before
		// resetView updates the mode and the wheels shown.
		switch (view.getId()) {
		case R.id.singleOnce:
			resetView(view.getId());
			break;
		case R.id.everydayTimming:
			resetView(view.getId());
			break;
		case R.id.sunday:
			if (sundayCB.isChecked()) {
				Circle_map.put(6, 1);
			} else {
				Circle_map.put(6, 0);
			}
			resetView(view.getId());
			break;
		case R.id.monday:
			if (mondayCB.isChecked()) {
				Circle_map.put(0, 1);
			} else {
				Circle_map.put(0, 0);
			}
			resetView(view.getId());
			break;
		case R.id.tuesday:
			if (tuesdayCB.isChecked()) {
				Circle_map.put(1, 1);
			} else {
				Circle_map.put(1, 0);
			}
			resetView(view.getId());
			break;
		case R.id.wednesday:
			if (wednesdayCB.isChecked()) {
				Circle_map.put(2, 1);
			} else {
				Circle_map.put(2, 0);
			}
			resetView(view.getId());
			break;
		case R.id.thursday:
			if (thursdayCB.isChecked()) {
				Circle_map.put(3, 1);
			} else {
				Circle_map.put(3, 0);
			}
			resetView(view.getId());
			break;
		case R.id.friday:
			if (fridayCB.isChecked()) {
				Circle_map.put(4, 1);
			} else {
				Circle_map.put(4, 0);
			}
			resetView(view.getId());
			break;
		case R.id.saturday:
			if (saturdayCB.isChecked()) {
				Circle_map.put(5, 1);
			} else {
				Circle_map.put(5, 0);
			}
			resetView(view.getId());
			break;
		default:
			break;
		}
	}

	/**
	 * 检查是否是每天 上下限制时间选择对话框
	 * 
	 * @return
	 */
	private boolean checkIfIsEveryday() {
		// True only when all seven weekday keys are 1; key 7 is not checked.
		for (int i = 0; i < 7; i++) {
			if (Circle_map.get(i) == 0) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 重置View 上下限制时间选择对话框
	 * 
	 * @param id
	 *            的点击对象
	 */
	private void resetView(int id) {
		// Keeps the checkboxes, Circle_map and visible wheels consistent after a click: single-run
		// clears all days, "every day" sets or clears all, and a single weekday switches to weekly
		// mode.
		switch (id) {
		case R.id.singleOnce:
			mondayCB.setChecked(false);
			tuesdayCB.setChecked(false);
			wednesdayCB.setChecked(false);
			thursdayCB.setChecked(false);
			fridayCB.setChecked(false);
			saturdayCB.setChecked(false);
			sundayCB.setChecked(false);
			everydayTimmingCB.setChecked(false);
			for (int i = 0; i < 7; i++) {
				Circle_map.put(i, 0);
			}
			// Key 7 follows the single-run box; unchecking it leaves key 7 at 1 with no weekday
			// set, which addCrontab treats as no schedule.
			if (singleOnceCB.isChecked()) {
				Circle_map.put(7, 0);
			} else {
				Circle_map.put(7, 1);
			}
			// Single-run needs a date, so the first date wheels and labels are shown again.
			yearView.setVisibility(View.VISIBLE);
			yearWheelView.setVisibility(View.VISIBLE);
			monthView.setVisibility(View.VISIBLE);
			monthWheelView.setVisibility(View.VISIBLE);
			dayView.setVisibility(View.VISIBLE);
			dayWheelView.setVisibility(View.VISIBLE);
			// TextView
			yearView3.setVisibility(View.VISIBLE);
			yearTextView.setVisibility(View.VISIBLE);
			monthView3.setVisibility(View.VISIBLE);
			monthTextView.setVisibility(View.VISIBLE);
			dayView3.setVisibility(View.VISIBLE);
			dayTextView.setVisibility(View.VISIBLE);

			break;
		case R.id.everydayTimming:
			// Checking sets all seven days and weekly mode and hides the date wheels; unchecking
			// clears every day and returns to single-run with the date wheels shown.
			if (everydayTimmingCB.isChecked()) {
				mondayCB.setChecked(true);
				tuesdayCB.setChecked(true);
				wednesdayCB.setChecked(true);
				thursdayCB.setChecked(true);
				fridayCB.setChecked(true);
				saturdayCB.setChecked(true);
				sundayCB.setChecked(true);
				for (int i = 0; i < 7; i++) {
					Circle_map.put(i, 1);
				}
				singleOnceCB.setChecked(false);
				Circle_map.put(7, 1);
				yearView.setVisibility(View.GONE);
				yearWheelView.setVisibility(View.GONE);
				monthView.setVisibility(View.GONE);
				monthWheelView.setVisibility(View.GONE);
				dayView.setVisibility(View.GONE);
				dayWheelView.setVisibility(View.GONE);
				// TextView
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
				// TextView
				yearView32.setVisibility(View.GONE);
				yearTextView2.setVisibility(View.GONE);
				monthView32.setVisibility(View.GONE);
				monthTextView2.setVisibility(View.GONE);
				dayView32.setVisibility(View.GONE);
				dayTextView2.setVisibility(View.GONE);

			} else {
				mondayCB.setChecked(false);
				tuesdayCB.setChecked(false);
				wednesdayCB.setChecked(false);
				thursdayCB.setChecked(false);
				fridayCB.setChecked(false);
				saturdayCB.setChecked(false);
				sundayCB.setChecked(false);
				for (int i = 0; i < 7; i++) {
					Circle_map.put(i, 0);
				}
				singleOnceCB.setChecked(true);
				Circle_map.put(7, 0);
				yearView.setVisibility(View.VISIBLE);
				yearWheelView.setVisibility(View.VISIBLE);
				monthView.setVisibility(View.VISIBLE);
				monthWheelView.setVisibility(View.VISIBLE);
				dayView.setVisibility(View.VISIBLE);
				dayWheelView.setVisibility(View.VISIBLE);
				// TextView
				yearView3.setVisibility(View.VISIBLE);
				yearTextView.setVisibility(View.VISIBLE);
				monthView3.setVisibility(View.VISIBLE);
				monthTextView.setVisibility(View.VISIBLE);
				dayView3.setVisibility(View.VISIBLE);
				dayTextView.setVisibility(View.VISIBLE);
			}
			break;
		default:
			// A weekday click always means weekly mode; "every day" is ticked only when all seven
			// days are now set, and date wheels are hidden because weekly tasks use times only.
			singleOnceCB.setChecked(false);
			Circle_map.put(7, 1);
			if (checkIfIsEveryday()) {
				everydayTimmingCB.setChecked(true);
			} else {
				everydayTimmingCB.setChecked(false);
			}
			yearView.setVisibility(View.GONE);
			yearWheelView.setVisibility(View.GONE);
			monthView.setVisibility(View.GONE);
			monthWheelView.setVisibility(View.GONE);
			dayView.setVisibility(View.GONE);
			dayWheelView.setVisibility(View.GONE);
			// TextView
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
			// TextView
			yearView32.setVisibility(View.GONE);
			yearTextView2.setVisibility(View.GONE);
			monthView32.setVisibility(View.GONE);
			monthTextView2.setVisibility(View.GONE);
			dayView32.setVisibility(View.GONE);
			dayTextView2.setVisibility(View.GONE);
			break;
		}
	}
	
	public void tempHigherSettingFun(View view){//湿度大于设定值
		// Marks "above threshold" and swaps the two button images; addCrontab encodes it as bit
		// 0x20 for type 124 or 0x80 for other types.
		tempLowerSetBit = false;
		tempLowerSetBtn.setBackgroundResource(R.drawable.uncheckhumiditylowerthen);
		tempHigherSetBtn.setBackgroundResource(R.drawable.checkhumidityhigherthen);
	}
	
	public void tempLowerSettingFun(View view){//湿度小于设定值
		// Marks "below threshold"; addCrontab then leaves the direction bit clear.
		tempLowerSetBit = true;
		tempHigherSetBtn.setBackgroundResource(R.drawable.uncheckhumidityhigherthen);
		tempLowerSetBtn.setBackgroundResource(R.drawable.checkhumiditylowerthen);
	}

	public void gsmCloudSetOnClickDeal(View view) {
		// Both branches rewrite the same bits; the relay branch labels channels with generic
		// numbered names, the other with the host device's stored channel names.
		if (gsmDeviceType == 124 && relaySensorBit) {
			switch (view.getId()) {
			case R.id.gsmcloudscene_set_Open1: {
				// Each button clears its channel's two bits with a mask and ORs in the new state,
				// e.g. Open1 on 0xff gives 0xfc | 0x01 = 0xfd.
				controlCmd = controlCmd & 0xfc;
				controlCmd = controlCmd | 0x01;
				int curstate1 = controlCmd & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1))
						.setImageDrawable(context.getResources()
								.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(curstate1, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv1))
						.setText(context.getResources().getString(
								R.string.gsmDeviceChannelOne)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										curstate1, gsmDeviceType));
				break;
			}
			case R.id.gsmcloudscene_set_Dotmove1: {
				controlCmd = controlCmd & 0xfc;
				controlCmd = controlCmd | 0x02;
				int curstate1 = controlCmd & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1))
						.setImageDrawable(context.getResources()
								.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(curstate1, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv1))
						.setText(context.getResources().getString(
								R.string.gsmDeviceChannelOne)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										curstate1, gsmDeviceType));
				break;
			}
			case R.id.gsmcloudscene_set_Ignore1: {
				controlCmd = controlCmd & 0xfc;
				controlCmd = controlCmd | 0x03;
				int curstate1 = controlCmd & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1))
						.setImageDrawable(context.getResources()
								.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(curstate1, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv1))
						.setText(context.getResources().getString(
								R.string.gsmDeviceChannelOne)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										curstate1, gsmDeviceType));
				break;
			}
			// Close only clears the two bits, leaving state 0.
			case R.id.gsmcloudscene_set_Close1: {
				controlCmd = controlCmd & 0xfc;
				int curstate1 = controlCmd & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1))
						.setImageDrawable(context.getResources()
								.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(curstate1, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv1))
						.setText(context.getResources().getString(
								R.string.gsmDeviceChannelOne)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										curstate1, gsmDeviceType));
				break;
			}
			case R.id.gsmcloudscene_set_Open2: {
				// Channel 2 uses bits 2-3: mask 0xf3, then 0x04 for open, so 0xff becomes 0xf7.
				controlCmd = controlCmd & 0xf3;
				controlCmd = controlCmd | 0x04;
				int curstate2 = controlCmd >> 2 & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2))
						.setImageDrawable(context.getResources()
								.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(curstate2, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv2))
						.setText(context.getResources().getString(
								R.string.gsmDeviceChannelTwo)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										curstate2, gsmDeviceType));
				break;
			}
			case R.id.gsmcloudscene_set_Dotmove2: {
				controlCmd = controlCmd & 0xf3;
				controlCmd = controlCmd | 0x08;
				int curstate2 = controlCmd >> 2 & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2))
						.setImageDrawable(context.getResources()
								.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(curstate2, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv2))
						.setText(context.getResources().getString(
								R.string.gsmDeviceChannelTwo)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										curstate2, gsmDeviceType));
				break;
			}
			case R.id.gsmcloudscene_set_Ignore2: {
				controlCmd = controlCmd & 0xf3;
				controlCmd = controlCmd | 0x0c;
				int curstate2 = controlCmd >> 2 & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2))
						.setImageDrawable(context.getResources()
								.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(curstate2, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv2))
						.setText(context.getResources().getString(
								R.string.gsmDeviceChannelTwo)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										curstate2, gsmDeviceType));
				break;
			}
			case R.id.gsmcloudscene_set_Close2: {
				controlCmd = controlCmd & 0xf3;
				int curstate2 = controlCmd >> 2 & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2))
						.setImageDrawable(context.getResources()
								.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(curstate2, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv2))
						.setText(context.getResources().getString(
								R.string.gsmDeviceChannelTwo)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										curstate2, gsmDeviceType));
				break;
			}
			case R.id.gsmcloudscene_set_Open3: {
				// Channel 3 uses bits 4-5 (mask 0xcf) and channel 4 bits 6-7 (mask 0x3f), with the
				// state value shifted to match.
				controlCmd = controlCmd & 0xcf;
				controlCmd = controlCmd | 0x10;
				int curstate3 = controlCmd >> 4 & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3))
						.setImageDrawable(context.getResources()
								.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(curstate3, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv3))
						.setText(context.getResources().getString(
								R.string.gsmDeviceChannelThree)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										curstate3, gsmDeviceType));
				break;
			}
			case R.id.gsmcloudscene_set_Dotmove3: {
				controlCmd = controlCmd & 0xcf;
				controlCmd = controlCmd | 0x20;
				int curstate3 = controlCmd >> 4 & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3))
						.setImageDrawable(context.getResources()
								.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(curstate3, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv3))
						.setText(context.getResources().getString(
								R.string.gsmDeviceChannelThree)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										curstate3, gsmDeviceType));
				break;
			}
			case R.id.gsmcloudscene_set_Ignore3: {
				controlCmd = controlCmd & 0xcf;
				controlCmd = controlCmd | 0x30;
				int curstate3 = controlCmd >> 4 & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3))
						.setImageDrawable(context.getResources()
								.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(curstate3, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv3))
						.setText(context.getResources().getString(
								R.string.gsmDeviceChannelThree)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										curstate3, gsmDeviceType));
				break;
			}
			case R.id.gsmcloudscene_set_Close3: {
				controlCmd = controlCmd & 0xcf;
				int curstate3 = controlCmd >> 4 & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3))
						.setImageDrawable(context.getResources()
								.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(curstate3, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv3))
						.setText(context.getResources().getString(
								R.string.gsmDeviceChannelThree)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										curstate3, gsmDeviceType));
				break;
			}
			case R.id.gsmcloudscene_set_Open4: {
				controlCmd = controlCmd & 0x3f;
				controlCmd = controlCmd | 0x40;
				int curstate4 = controlCmd >> 6 & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4))
						.setImageDrawable(context.getResources()
								.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(curstate4, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv4))
						.setText(context.getResources().getString(
								R.string.gsmDeviceChannelFour)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										curstate4, gsmDeviceType));
				break;
			}
			case R.id.gsmcloudscene_set_Dotmove4: {
				controlCmd = controlCmd & 0x3f;
				controlCmd = controlCmd | 0x80;
				int curstate4 = controlCmd >> 6 & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4))
						.setImageDrawable(context.getResources()
								.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(curstate4, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv4))
						.setText(context.getResources().getString(
								R.string.gsmDeviceChannelFour)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										curstate4, gsmDeviceType));
				break;
			}
			case R.id.gsmcloudscene_set_Ignore4: {
				controlCmd = controlCmd & 0x3f;
				controlCmd = controlCmd | 0xc0;
				int curstate4 = controlCmd >> 6 & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4))
						.setImageDrawable(context.getResources()
								.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(curstate4, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv4))
						.setText(context.getResources().getString(
								R.string.gsmDeviceChannelFour)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										curstate4, gsmDeviceType));
				break;
			}
			case R.id.gsmcloudscene_set_Close4: {
				controlCmd = controlCmd & 0x3f;
				int curstate4 = controlCmd >> 6 & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4))
						.setImageDrawable(context.getResources()
								.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(curstate4, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv4))
						.setText(context.getResources().getString(
								R.string.gsmDeviceChannelFour)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										curstate4, gsmDeviceType));
				break;
			}
			case R.id.gsmcloudscene_set_Open21: {
				// Channels 5 to 8 live in controlCmd2 with the same masks and shifts as channels 1
				// to 4.
				controlCmd2 = controlCmd2 & 0xfc;
				controlCmd2 = controlCmd2 | 0x01;
				int curstate21 = controlCmd2 & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
						.setImageDrawable(context.getResources()
								.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(curstate21, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv21))
						.setText(context.getResources().getString(
								R.string.gsmDeviceChannelFive)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										curstate21, gsmDeviceType));
				break;
			}
			case R.id.gsmcloudscene_set_Dotmove21: {
				controlCmd2 = controlCmd2 & 0xfc;
				controlCmd2 = controlCmd2 | 0x02;
				int curstate2 = controlCmd2 & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
						.setImageDrawable(context.getResources()
								.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(curstate2, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv21))
						.setText(context.getResources().getString(
								R.string.gsmDeviceChannelFive)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										curstate2, gsmDeviceType));
				break;
			}
			case R.id.gsmcloudscene_set_Ignore21: {
				controlCmd2 = controlCmd2 & 0xfc;
				controlCmd2 = controlCmd2 | 0x03;
				int curstate21 = controlCmd2 & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
						.setImageDrawable(context.getResources()
								.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(curstate21, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv21))
						.setText(context.getResources().getString(
								R.string.gsmDeviceChannelFive)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										curstate21, gsmDeviceType));
				break;
			}
			case R.id.gsmcloudscene_set_Close21: {
				controlCmd2 = controlCmd2 & 0xfc;
				int curstate21 = controlCmd2 & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
						.setImageDrawable(context.getResources()
								.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(curstate21, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv21))
						.setText(context.getResources().getString(
								R.string.gsmDeviceChannelFive)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										curstate21, gsmDeviceType));
				break;
			}
			case R.id.gsmcloudscene_set_Open22: {
				controlCmd2 = controlCmd2 & 0xf3;
				controlCmd2 = controlCmd2 | 0x04;
				int curstate22 = controlCmd2 >> 2 & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
						.setImageDrawable(context.getResources()
								.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(curstate22, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv22))
						.setText(context.getResources().getString(
								R.string.gsmDeviceChannelSix)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										curstate22, gsmDeviceType));
				break;
			}
			case R.id.gsmcloudscene_set_Dotmove22: {
				controlCmd2 = controlCmd2 & 0xf3;
				controlCmd2 = controlCmd2 | 0x08;
				int curstate2 = controlCmd2 >> 2 & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
						.setImageDrawable(context.getResources()
								.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(curstate2, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv22))
						.setText(context.getResources().getString(
								R.string.gsmDeviceChannelSix)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										curstate2, gsmDeviceType));
				break;
			}
			case R.id.gsmcloudscene_set_Ignore22: {
				controlCmd2 = controlCmd2 & 0xf3;
				controlCmd2 = controlCmd2 | 0x0c;
				int curstate22 = controlCmd2 >> 2 & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
						.setImageDrawable(context.getResources()
								.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(curstate22, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv22))
						.setText(context.getResources().getString(
								R.string.gsmDeviceChannelSix)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										curstate22, gsmDeviceType));
				break;
			}
			case R.id.gsmcloudscene_set_Close22: {
				controlCmd2 = controlCmd2 & 0xf3;
				int curstate22 = controlCmd2 >> 2 & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
						.setImageDrawable(context.getResources()
								.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(curstate22, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv22))
						.setText(context.getResources().getString(
								R.string.gsmDeviceChannelSix)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										curstate22, gsmDeviceType));
				break;
			}
			case R.id.gsmcloudscene_set_Open23: {
				controlCmd2 = controlCmd2 & 0xcf;
				controlCmd2 = controlCmd2 | 0x10;
				int curstate23 = controlCmd2 >> 4 & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
						.setImageDrawable(context.getResources()
								.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(curstate23, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv23))
						.setText(context.getResources().getString(
								R.string.gsmDeviceChannelSeven)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										curstate23, gsmDeviceType));
				break;
			}
			case R.id.gsmcloudscene_set_Dotmove23: {
				controlCmd2 = controlCmd2 & 0xcf;
				controlCmd2 = controlCmd2 | 0x20;
				int curstate23 = controlCmd2 >> 4 & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
						.setImageDrawable(context.getResources()
								.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(curstate23, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv23))
						.setText(context.getResources().getString(
								R.string.gsmDeviceChannelSeven)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										curstate23, gsmDeviceType));
				break;
			}
			case R.id.gsmcloudscene_set_Ignore23: {
				controlCmd2 = controlCmd2 & 0xcf;
				controlCmd2 = controlCmd2 | 0x30;
				int curstate23 = controlCmd2 >> 4 & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
						.setImageDrawable(context.getResources()
								.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(curstate23, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv23))
						.setText(context.getResources().getString(
								R.string.gsmDeviceChannelSeven)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										curstate23, gsmDeviceType));
				break;
			}
			case R.id.gsmcloudscene_set_Close23: {
				controlCmd2 = controlCmd2 & 0xcf;
				int curstate23 = controlCmd2 >> 4 & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
						.setImageDrawable(context.getResources()
								.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(curstate23, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv23))
						.setText(context.getResources().getString(
								R.string.gsmDeviceChannelSeven)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										curstate23, gsmDeviceType));
				break;
			}
			case R.id.gsmcloudscene_set_Open24: {
				controlCmd2 = controlCmd2 & 0x3f;
				controlCmd2 = controlCmd2 | 0x40;
				int curstate24 = controlCmd2 >> 6 & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
						.setImageDrawable(context.getResources()
								.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(curstate24, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv24))
						.setText(context.getResources().getString(
								R.string.gsmDeviceChannelEight)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										curstate24, gsmDeviceType));
				break;
			}
			case R.id.gsmcloudscene_set_Dotmove24: {
				controlCmd2 = controlCmd2 & 0x3f;
				controlCmd2 = controlCmd2 | 0x80;
				int curstate24 = controlCmd2 >> 6 & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
						.setImageDrawable(context.getResources()
								.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(curstate24, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv24))
						.setText(context.getResources().getString(
								R.string.gsmDeviceChannelEight)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										curstate24, gsmDeviceType));
				break;
			}
			case R.id.gsmcloudscene_set_Ignore24: {
				controlCmd2 = controlCmd2 & 0x3f;
				controlCmd2 = controlCmd2 | 0xc0;
				int curstate24 = controlCmd2 >> 6 & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
						.setImageDrawable(context.getResources()
								.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(curstate24, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv24))
						.setText(context.getResources().getString(
								R.string.gsmDeviceChannelEight)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										curstate24, gsmDeviceType));
				break;
			}
			case R.id.gsmcloudscene_set_Close24: {
				controlCmd2 = controlCmd2 & 0x3f;
				int curstate24 = controlCmd2 >> 6 & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
						.setImageDrawable(context.getResources()
								.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(curstate24, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv24))
						.setText(context.getResources().getString(
								R.string.gsmDeviceChannelEight)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										curstate24, gsmDeviceType));
				break;
			}
			default:
				break;
			}
		} else {
			// Non-relay targets and non-124 devices take this branch, which labels each channel
			// with the device's stored channel name.
			switch (view.getId()) {
			case R.id.gsmcloudscene_set_Open1: {
				controlCmd = controlCmd & 0xfc;
				controlCmd = controlCmd | 0x01;
				int curstate1 = controlCmd & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1))
						.setImageDrawable(context.getResources()
								.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(curstate1, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv1))
						.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
								.getChannel1Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										curstate1, gsmDeviceType));
				break;
			}
			case R.id.gsmcloudscene_set_Dotmove1: {
				controlCmd = controlCmd & 0xfc;
				controlCmd = controlCmd | 0x02;
				int curstate1 = controlCmd & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1))
						.setImageDrawable(context.getResources()
								.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(curstate1, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv1))
						.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
								.getChannel1Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										curstate1, gsmDeviceType));
				break;
			}
			case R.id.gsmcloudscene_set_Ignore1: {
				controlCmd = controlCmd & 0xfc;
				controlCmd = controlCmd | 0x03;
				int curstate1 = controlCmd & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1))
						.setImageDrawable(context.getResources()
								.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(curstate1, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv1))
						.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
								.getChannel1Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										curstate1, gsmDeviceType));
				break;
			}
			case R.id.gsmcloudscene_set_Close1: {
				controlCmd = controlCmd & 0xfc;
				int curstate1 = controlCmd & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1))
						.setImageDrawable(context.getResources()
								.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(curstate1, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv1))
						.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
								.getChannel1Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										curstate1, gsmDeviceType));
				break;
			}
			case R.id.gsmcloudscene_set_Open2: {
				controlCmd = controlCmd & 0xf3;
				controlCmd = controlCmd | 0x04;
				int curstate2 = controlCmd >> 2 & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2))
						.setImageDrawable(context.getResources()
								.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(curstate2, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv2))
						.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
								.getChannel2Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										curstate2, gsmDeviceType));
				break;
			}
			case R.id.gsmcloudscene_set_Dotmove2: {
				controlCmd = controlCmd & 0xf3;
				controlCmd = controlCmd | 0x08;
				int curstate2 = controlCmd >> 2 & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2))
						.setImageDrawable(context.getResources()
								.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(curstate2, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv2))
						.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
								.getChannel2Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										curstate2, gsmDeviceType));
				break;
			}
			case R.id.gsmcloudscene_set_Ignore2: {
				controlCmd = controlCmd & 0xf3;
				controlCmd = controlCmd | 0x0c;
				int curstate2 = controlCmd >> 2 & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2))
						.setImageDrawable(context.getResources()
								.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(curstate2, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv2))
						.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
								.getChannel2Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										curstate2, gsmDeviceType));
				break;
			}
			case R.id.gsmcloudscene_set_Close2: {
				controlCmd = controlCmd & 0xf3;
				int curstate2 = controlCmd >> 2 & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2))
						.setImageDrawable(context.getResources()
								.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(curstate2, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv2))
						.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
								.getChannel2Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										curstate2, gsmDeviceType));
				break;
			}
			case R.id.gsmcloudscene_set_Open3: {
				controlCmd = controlCmd & 0xcf;
				controlCmd = controlCmd | 0x10;
				int curstate3 = controlCmd >> 4 & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3))
						.setImageDrawable(context.getResources()
								.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(curstate3, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv3))
						.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
								.getChannel3Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										curstate3, gsmDeviceType));
				break;
			}
			case R.id.gsmcloudscene_set_Dotmove3: {
				controlCmd = controlCmd & 0xcf;
				controlCmd = controlCmd | 0x20;
				int curstate3 = controlCmd >> 4 & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3))
						.setImageDrawable(context.getResources()
								.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(curstate3, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv3))
						.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
								.getChannel3Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										curstate3, gsmDeviceType));
				break;
			}
			case R.id.gsmcloudscene_set_Ignore3: {
				controlCmd = controlCmd & 0xcf;
				controlCmd = controlCmd | 0x30;
				int curstate3 = controlCmd >> 4 & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3))
						.setImageDrawable(context.getResources()
								.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(curstate3, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv3))
						.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
								.getChannel3Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										curstate3, gsmDeviceType));
				break;
			}
			case R.id.gsmcloudscene_set_Close3: {
				controlCmd = controlCmd & 0xcf;
				int curstate3 = controlCmd >> 4 & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3))
						.setImageDrawable(context.getResources()
								.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(curstate3, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv3))
						.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
								.getChannel3Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										curstate3, gsmDeviceType));
				break;
			}
			case R.id.gsmcloudscene_set_Open4: {
				controlCmd = controlCmd & 0x3f;
				controlCmd = controlCmd | 0x40;
				int curstate4 = controlCmd >> 6 & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4))
						.setImageDrawable(context.getResources()
								.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(curstate4, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv4))
						.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
								.getChannel4Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										curstate4,gsmDeviceType));
				break;
			}
			case R.id.gsmcloudscene_set_Dotmove4: {
				controlCmd = controlCmd & 0x3f;
				controlCmd = controlCmd | 0x80;
				int curstate4 = controlCmd >> 6 & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4))
						.setImageDrawable(context.getResources()
								.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(curstate4, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv4))
						.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
								.getChannel4Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										curstate4, gsmDeviceType));
				break;
			}
			case R.id.gsmcloudscene_set_Ignore4: {
				controlCmd = controlCmd & 0x3f;
				controlCmd = controlCmd | 0xc0;
				int curstate4 = controlCmd >> 6 & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4))
						.setImageDrawable(context.getResources()
								.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(curstate4, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv4))
						.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
								.getChannel4Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										curstate4, gsmDeviceType));
				break;
			}
			case R.id.gsmcloudscene_set_Close4: {
				controlCmd = controlCmd & 0x3f;
				int curstate4 = controlCmd >> 6 & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4))
						.setImageDrawable(context.getResources()
								.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(curstate4, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv4))
						.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
								.getChannel4Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										curstate4, gsmDeviceType));
				break;
			}
			case R.id.gsmcloudscene_set_Open21: {
				controlCmd2 = controlCmd2 & 0xfc;
				controlCmd2 = controlCmd2 | 0x01;
				int curstate21 = controlCmd2 & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
						.setImageDrawable(context.getResources()
								.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(curstate21, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv21))
						.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
								.getChannel21Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										curstate21, gsmDeviceType));
				break;
			}
			case R.id.gsmcloudscene_set_Dotmove21: {
				controlCmd2 = controlCmd2 & 0xfc;
				controlCmd2 = controlCmd2 | 0x02;
				int curstate2 = controlCmd2 & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
						.setImageDrawable(context.getResources()
								.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(curstate2, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv21))
						.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
								.getChannel21Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										curstate2, gsmDeviceType));
				break;
			}
			case R.id.gsmcloudscene_set_Ignore21: {
				controlCmd2 = controlCmd2 & 0xfc;
				controlCmd2 = controlCmd2 | 0x03;
				int curstate21 = controlCmd2 & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
						.setImageDrawable(context.getResources()
								.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(curstate21, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv21))
						.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
								.getChannel21Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										curstate21, gsmDeviceType));
				break;
			}
			case R.id.gsmcloudscene_set_Close21: {
				controlCmd2 = controlCmd2 & 0xfc;
				int curstate21 = controlCmd2 & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
						.setImageDrawable(context.getResources()
								.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(curstate21, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv21))
						.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
								.getChannel21Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										curstate21, gsmDeviceType));
				break;
			}
			case R.id.gsmcloudscene_set_Open22: {
				controlCmd2 = controlCmd2 & 0xf3;
				controlCmd2 = controlCmd2 | 0x04;
				int curstate22 = controlCmd2 >> 2 & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
						.setImageDrawable(context.getResources()
								.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(curstate22, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv22))
						.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
								.getChannel22Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										curstate22, gsmDeviceType));
				break;
			}
			case R.id.gsmcloudscene_set_Dotmove22: {
				controlCmd2 = controlCmd2 & 0xf3;
				controlCmd2 = controlCmd2 | 0x08;
				int curstate2 = controlCmd2 >> 2 & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
						.setImageDrawable(context.getResources()
								.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(curstate2, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv22))
						.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
								.getChannel22Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										curstate2, gsmDeviceType));
				break;
			}
			case R.id.gsmcloudscene_set_Ignore22: {
				controlCmd2 = controlCmd2 & 0xf3;
				controlCmd2 = controlCmd2 | 0x0c;
				int curstate22 = controlCmd2 >> 2 & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
						.setImageDrawable(context.getResources()
								.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(curstate22, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv22))
						.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
								.getChannel22Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										curstate22, gsmDeviceType));
				break;
			}
			case R.id.gsmcloudscene_set_Close22: {
				controlCmd2 = controlCmd2 & 0xf3;
				int curstate22 = controlCmd2 >> 2 & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
						.setImageDrawable(context.getResources()
								.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(curstate22, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv22))
						.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
								.getChannel22Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										curstate22, gsmDeviceType));
				break;
			}
			case R.id.gsmcloudscene_set_Open23: {
				controlCmd2 = controlCmd2 & 0xcf;
				controlCmd2 = controlCmd2 | 0x10;
				int curstate23 = controlCmd2 >> 4 & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
						.setImageDrawable(context.getResources()
								.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(curstate23, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv23))
						.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
								.getChannel23Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										curstate23, gsmDeviceType));
				break;
			}
			case R.id.gsmcloudscene_set_Dotmove23: {
				controlCmd2 = controlCmd2 & 0xcf;
				controlCmd2 = controlCmd2 | 0x20;
				int curstate23 = controlCmd2 >> 4 & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
						.setImageDrawable(context.getResources()
								.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(curstate23, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv23))
						.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
								.getChannel23Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										curstate23, gsmDeviceType));
				break;
			}
			case R.id.gsmcloudscene_set_Ignore23: {
				controlCmd2 = controlCmd2 & 0xcf;
				controlCmd2 = controlCmd2 | 0x30;
				int curstate23 = controlCmd2 >> 4 & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
						.setImageDrawable(context.getResources()
								.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(curstate23, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv23))
						.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
								.getChannel23Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										curstate23, gsmDeviceType));
				break;
			}
			case R.id.gsmcloudscene_set_Close23: {
				controlCmd2 = controlCmd2 & 0xcf;
				int curstate23 = controlCmd2 >> 4 & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
						.setImageDrawable(context.getResources()
								.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(curstate23, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv23))
						.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
								.getChannel23Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										curstate23, gsmDeviceType));
				break;
			}
			case R.id.gsmcloudscene_set_Open24: {
				controlCmd2 = controlCmd2 & 0x3f;
				controlCmd2 = controlCmd2 | 0x40;
				int curstate24 = controlCmd2 >> 6 & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
						.setImageDrawable(context.getResources()
								.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(curstate24, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv24))
						.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
								.getChannel24Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										curstate24, gsmDeviceType));
				break;
			}
			case R.id.gsmcloudscene_set_Dotmove24: {
				controlCmd2 = controlCmd2 & 0x3f;
				controlCmd2 = controlCmd2 | 0x80;
				int curstate24 = controlCmd2 >> 6 & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
						.setImageDrawable(context.getResources()
								.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(curstate24, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv24))
						.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
								.getChannel24Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										curstate24, gsmDeviceType));
				break;
			}
			case R.id.gsmcloudscene_set_Ignore24: {
				controlCmd2 = controlCmd2 & 0x3f;
				controlCmd2 = controlCmd2 | 0xc0;
				int curstate24 = controlCmd2 >> 6 & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
						.setImageDrawable(context.getResources()
								.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(curstate24, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv24))
						.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
								.getChannel24Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										curstate24, gsmDeviceType));
				break;
			}
			case R.id.gsmcloudscene_set_Close24: {
				controlCmd2 = controlCmd2 & 0x3f;
				int curstate24 = controlCmd2 >> 6 & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
						.setImageDrawable(context.getResources()
								.getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(curstate24, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv24))
						.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
								.getChannel24Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										curstate24, gsmDeviceType));
				break;
			}
			default:
				break;
			}

		}
	}

	private class BannerOnClick implements View.OnClickListener {
		/**
		 * Back closes without saving; add runs addCrontab, which may refuse before sending
		 * anything.
		 */
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.banner_back_bt:
				finish();
				break;
			case R.id.banner_add_ib:
				addCrontab();
				break;
			case R.id.pushmsgsetting_btn:
				// pushmsg_btn exists only for these types, so this list must match the one in
				// initObject or the toggle would use a null view.
				if((gsmDeviceType==68)||(gsmDeviceType==69)||(gsmDeviceType==88)||(gsmDeviceType==89)
						||(gsmDeviceType==99)||(gsmDeviceType==100)||(gsmDeviceType==102)||(gsmDeviceType==104)
						||(gsmDeviceType==105)||(gsmDeviceType==108)||(gsmDeviceType==106)||(gsmDeviceType==107)
						||(gsmDeviceType==124)||(gsmDeviceType==135)||(gsmDeviceType==139)||(gsmDeviceType==142)
						||(gsmDeviceType==143)||(gsmDeviceType==144)||(gsmDeviceType==147)||(gsmDeviceType==149)
						||(gsmDeviceType==150)||(gsmDeviceType==153)||(gsmDeviceType==154)||(gsmDeviceType==159)
						||(gsmDeviceType==163)||(gsmDeviceType==164)||(gsmDeviceType==166)||(gsmDeviceType==167)
						||(gsmDeviceType==171)||(gsmDeviceType==172)||(gsmDeviceType==177)||(gsmDeviceType==183)
						||(gsmDeviceType==187)||(gsmDeviceType==193)||(gsmDeviceType==194)) {
					if (pushmsgopensettingBit) {
						pushmsg_btn.setImageDrawable(context.getResources()
								.getDrawable(R.drawable.pushmsgclosestate));
						pushmsgopensettingBit = false;
					} else {
						pushmsg_btn.setImageDrawable(context.getResources()
								.getDrawable(R.drawable.pushmsgopenstate));
						pushmsgopensettingBit = true;
					}
				}
				break;
			default:
				break;
			}
		}
	}

	/** 按分钟上下限制时间 滚轮监听 */
	private class WheelScrollListner implements OnWheelScrollListener {
		/**
		 * Writes each wheel's value into its time field when scrolling stops, so the fields follow
		 * the wheels even before the dialog is saved.
		 */
		@Override
		public void onScrollingStarted(WheelView wheel) {
		}

		@Override
		public void onScrollingFinished(WheelView wheel) {
			switch (wheel.getId()) {
			case R.id.year:
				year = wheel.getCurrentItem() + 2013;
				break;
			case R.id.month:
				// The year is read from the year wheel again because the day count depends on both
				// year and month.
				year = yearWheelView.getCurrentItem() + 2013;
				month = wheel.getCurrentItem() + 1;
				// The day wheel is rebuilt to run from 1 to DateUtil.getDay(year, month), so it
				// offers only that many days; the second month wheel does the same for the second
				// day wheel.
				NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(
						1, DateUtil.getDay(year, month));
				dayWheelView.setAdapter(numericWheelAdapter);
				break;
			case R.id.day:
				day = wheel.getCurrentItem() + 1;
				break;
			case R.id.hour:
				hour = wheel.getCurrentItem();
				break;
			case R.id.miniute:
				miniute = wheel.getCurrentItem();
				break;
			case R.id.year2:
				year2 = wheel.getCurrentItem() + 2013;
				break;
			case R.id.month2:
				year2 = yearWheelView2.getCurrentItem() + 2013;
				month2 = wheel.getCurrentItem() + 1;
				NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(
						1, DateUtil.getDay(year2, month2));
				dayWheelView2.setAdapter(numericWheelAdapter2);
				break;
			case R.id.day2:
				day2 = wheel.getCurrentItem() + 1;
				break;
			case R.id.hour2:
				hour2 = wheel.getCurrentItem();
				break;
			case R.id.miniute2:
				miniute2 = wheel.getCurrentItem();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Handles the device's reply to the request sent by addCrontab; only a matching reply cancels
	 * the timeout and ends the progress popup.
	 */
	private class HumidityAddReceiver extends BroadcastReceiver {
		private byte[] buf2;

		@Override
		public void onReceive(Context context, Intent intent) {
			Log.i(TAG, "onReceive()-\u5a75\ufffd\u951d\ufffd\u951f\u501f\ufffd\u0444\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u544a\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u754c\ufffd\ufffd\ufffd\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u5a09\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u30ef\u62f7\u74ba\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u951f\ufffd");
			// Only flag 255 with a non-null data array is examined; other broadcasts are ignored.
			int flag = intent.getIntExtra("flag", -1);
			buf2 = intent.getByteArrayExtra("receData");
			if ((flag == 255) && (buf2 != null)) {
				int length = buf2.length;
				// Bytes 4 and 5 of the outer frame must read 'm' and 'h', with at least 24 bytes
				// in total.
				char commandType1 = (char) (buf2[4] & 0xFF);
				char commandType2 = (char) (buf2[5] & 0xFF);
				if ((commandType1 == 'm') && (commandType2 == 'h')
						&& (length >= 24)) {
					// Payload length is big-endian in bytes 20 and 21, e.g. 0x00 then 0x0A gives
					// 10, which then needs at least 32 bytes in the frame.
					int dataLength = (buf2[20] & 0xFF) * 256
							+ (buf2[21] & 0xFF);
					if (length >= 22 + dataLength) {
						// Rebuilds the inner message as "hd", a 2-byte length counting these 4
						// header bytes, then the payload; for 10 payload bytes buf is 14 bytes
						// long with bytes 2 and 3 holding 0 and 14.
						byte[] buf = new byte[dataLength + 4];
						char[] head = "hd".toCharArray();
						buf[0] = (byte) head[0];
						buf[1] = (byte) head[1];
						buf[2] = (byte) ((dataLength + 4) / 256);
						buf[3] = (byte) ((dataLength + 4) % 256);
						// Copies the payload from offset 22 of the frame to offset 4 of buf.
						System.arraycopy(buf2, 22, buf, 4, dataLength + 4 - 4);
						char commandType3 = (char) (buf[4] & 0xFF);
						char commandType4 = (char) (buf[5] & 0xFF);
						// Only a 'w','t' reply counts; it cancels the pending timeout so the
						// failure toast cannot follow.
						if ((commandType3 == 'w' && commandType4 == 't')) {
							handler.removeMessages(17);
							// Result code is byte 7 of the rebuilt message, i.e. byte 25 of the
							// frame.
							int code = buf[7] & 0xFF;
							Log.d(TAG, "\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u951f\ufffdtm\u7f02\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\ufffd[" + code + "]");
							// Code 0 saves the task to the local table and closes the screen; any
							// other code keeps the screen open so the user can retry.
							if (code == 0x00) {
								crontabDao.insCrontab(crontab);
								PopupWindowUtil.disPopup(popupWindow);
								ToastUtil.showToast(context,
										R.string.operation_success);
								finish();
							} else {
								PopupWindowUtil.disPopup(popupWindow);
								ToastUtil.showToast(context,
										R.string.operation_faild);
							}
						}
					}
				}
			}

		}
	}

	// 发送超时处理
	private Handler handler = new Handler() {
		// Message 17 is the 7-second reply timeout queued in addCrontab; it fires only if no 'wt'
		// reply removed it first.
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 17:
				Log.e(TAG, "\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u30ef\u62f7\u752f\ufffd\ufffd\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\ufffd");
				// On timeout the progress popup closes, which also lets addCrontab accept a new
				// attempt.
				handler.removeMessages(17);
				PopupWindowUtil.disPopup(popupWindow);
				ToastUtil.showToast(context, R.string.operation_faild);
				break;
			default:
				break;
			}
		}
	};
}
