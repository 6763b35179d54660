/*
 * Edits one existing voltage-threshold timed plan (a Crontab passed in the launching intent) for
 * the GSM device currently selected in Constat. initObject unpacks the plan's packed fields into
 * shared fields: the threshold from hour, the higher/lower, custom-button and push flags from
 * minute, and a weekday mask plus start and stop times from delayParam0 and delayParam2.
 * Per-channel commands go into controlCmd and controlCmd2, and the target comes from cmd. Click
 * handlers and wheel listeners change those fields. modifyCrontab packs them into a fresh
 * tmpCrontab and, if it differs from the original, sends it through MinaService on a worker
 * thread. Either handler message 17, fired 7 s after the send, or HumidityModifyReceiver closes
 * the progress popup, and the receiver alone saves tmpCrontab to the database and finishes when
 * the server reports status 0.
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

//电压控制界面
public class RedVoltageModifyActivity extends Activity {

	/**
	 * Log tag shared by every Log call in the activity and its inner classes.
	 */
	private String TAG = "RedVoltageModifyActivity";

	/**
	 * Both buttons share one BannerOnClick: back finishes the screen, add runs modifyCrontab.
	 */
	private Button banner_back_bt, banner_add_ib;
	/**
	 * Looked up only for device types 103, 177, 183, 187, 190, 197 and 200; for other types it
	 * stays null, so every later use is wrapped in the same type check.
	 */
	private ImageButton pushmsg_btn;
	/**
	 * Mirrors bit 0x10 of the plan's minute field; modifyCrontab writes it back as that same bit.
	 */
	private boolean pushmsgopensettingBit = false;
	/**
	 * crontab_device_select_btn shows the chosen target's name and, through crontabOnClick, opens
	 * the target list popup.
	 */
	private TextView banner_title_tv, crontab_device_select_btn;
	/**
	 * Only the button backgrounds show which of the two comparison modes is chosen; the mode
	 * itself lives in tempLowerSetBit.
	 */
	private Button tempHigherSetBtn, tempLowerSetBtn;
	/**
	 * Used only by the receiver, to persist tmpCrontab after the server reports success.
	 */
	private CrontabDao crontabDao;
	/**
	 * Entry 0 is the regular channel-control target (sceneNo 1, bak 0); entries 1 onward are this
	 * device's custom buttons, each with its button number stored in bak.
	 */
	private List<Scene> scene_list;
	private EditText tempvalue_setting_et;

	private Context context;
	private Crontab crontab;// 传递过来的定时计划对象
	/**
	 * Rebuilt on every submit and read later by HumidityModifyReceiver, so the database always
	 * receives the most recently submitted version.
	 */
	private Crontab tmpCrontab;// 对传递过来的定时计划对象进行修改提交给服务器，然后保存数据库
	/**
	 * Inflated once in initObject and reused for every showing of devicePopup.
	 */
	private View deviceView;
	private PopupWindow devicePopup;
	/**
	 * Set from the list popup; for a cloud scene its sceneNo becomes cloudSceneNo.
	 */
	private Scene currentScene;
	private DeviceInfo currentDeviceInfo;
	private BannerOnClick bannerOnClick;
	/**
	 * Created in initObject and registered right after in onCreate; onDestroy unregisters it.
	 */
	private HumidityModifyReceiver humidityModifyReceiver;
	/**
	 * Third section of the target list, after scene_list and the user's cloud scenes; item
	 * positions past those two sections index into it.
	 */
	private List<DeviceInfo> deviceInfos_list;
	private CustomDefineButtonDao customDefineButtonDao;
	private List<CustomDefineButton> customDefineButtonList;
	/**
	 * Request bytes built on the worker thread in modifyCrontab and handed to MinaService.send.
	 */
	private byte[] cmd;
	/**
	 * Progress popup; while it is showing, modifyCrontab treats a request as pending and ignores
	 * new submits.
	 */
	private PopupWindow popupWindow;

	/**
	 * Display name of the current target, written whenever a target is picked or resolved.
	 */
	private String deviceName = null;
	/**
	 * Scene number sent as cmd when cloudsceneBit is set; 0 otherwise.
	 */
	private int cloudSceneNo = 0;
	/**
	 * The 0x4b default is replaced in onCreate by the selected device's type, which then picks the
	 * layout and which optional controls exist.
	 */
	private int gsmDeviceType = 0x4b;// gsm设备类型
	private boolean cloudsceneBit = false;
	/**
	 * Handles only message 17, the send timeout armed by modifyCrontab's worker thread.
	 */
	private Handler handler;
	/**
	 * true means lower-than; stored inverted, since bit 0x80 of minute is set only for
	 * higher-than.
	 */
	private boolean tempLowerSetBit = false;
	/**
	 * Four 2-bit channel fields, channel n in bits 2(n-1) and 2(n-1)+1, values 0 close, 1 open, 2
	 * jog, 3 ignore; 0xff therefore sets all four channels to 3.
	 */
	private int controlCmd = 0xff;// 控制命令
	/**
	 * Same 2-bit layout for the second channel group shown on types 76, 190 and 197; always saved
	 * into the plan's data field.
	 */
	private int controlCmd2 = 0xff;
	private SelectCrontabDeviceEventAdapter crontabDeviceSelectAdapter;
	private ListView cront_device_selcet_lv;
	/**
	 * Button number (a scene_list entry's bak) sent as cmd when customDefineButtonBit is set.
	 */
	private int customDefineButtonIndex = 0;
	/**
	 * When true, bit 0x20 of the saved minute field is set and cmd carries customDefineButtonIndex
	 * instead of controlCmd.
	 */
	private boolean customDefineButtonBit = false;

	/****************** 时间选择弹窗 ***************/
	private WheelView hourWheel, miniuteWheel, yearWheelView, monthWheelView,
			dayWheelView, hourWheel2, miniuteWheel2, yearWheelView2,
			monthWheelView2, dayWheelView2;
	/**
	 * troggle_* labels exist only on layouts for types 177, 183, 187, 190, 197 and 200; they show
	 * the weekday summary and the start and stop times.
	 */
	private TextView yearTextView, monthTextView, dayTextView, troggle_circletime_tv,
			troggle_starttime_tv, troggle_stoptime_tv, yearTextView2, monthTextView2,
			dayTextView2;
	/**
	 * Label and wheel containers in the time dialog; the *2 and *32 sets belong to the stop-date
	 * row, which is always hidden.
	 */
	private View yearView, monthView, dayView, yearView2, monthView2, dayView2, yearView3,
			monthView3, dayView3, timeView, yearView32, monthView32, dayView32;
	private CheckBox sundayCB, mondayCB, tuesdayCB, wednesdayCB, thursdayCB,
			fridayCB, saturdayCB, singleOnceCB, everydayTimmingCB;
	/**
	 * Keys 0–6 hold 0/1 for Monday through Sunday (checkOnClick maps Monday to 0 and Sunday to 6);
	 * key 7 is 1 for weekly repeat and 0 for a single run.
	 */
	private Map<Integer, Integer> Circle_map;
	/**
	 * Built once in initObject; crontabOnClick shows it and closeTimingPopup dismisses it.
	 */
	private Dialog timePopupDialog;
	/**
	 * Start and stop date and time chosen in the dialog; year2, month2 and day2 are always copied
	 * from the start date rather than chosen separately.
	 */
	private int year, month, day, hour, miniute, year2, month2, day2, hour2, 
			miniute2;
	/**
	 * Shows whether the trigger-time limit (openLimitTimeBit) is on.
	 */
	private ImageView openorclosestate_Img;
	/**
	 * Bit 0x80 of delayParam2; when true, modifyCrontab also requires a weekday or the single-run
	 * option to be chosen.
	 */
	private boolean openLimitTimeBit = false;
	/****************** 时间选择弹窗 ***************/

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// 判断服务是否已开启,如果未开启，则跳转到登录界面
		if (!Constat.startApplicationServiceBit) {
			// The service flag is off, so the user is sent to login and this screen closes before
			// any layout or state is built.
			RedVoltageModifyActivity.this.startActivity(new Intent(getApplication(), LoginActivity.class));// 去登录界面
			RedVoltageModifyActivity.this.finish();
			// Activity requires super.onCreate before returning even on this early exit, or the
			// framework throws SuperNotCalledException.
			super.onCreate(savedInstanceState);
			return;
		}

		super.onCreate(savedInstanceState);

		// Reads the globally selected device, so Constat.currentSelWifiDeviceIndex must be a valid
		// index into curUserDevicesSum here and in every later lookup.
		gsmDeviceType = Constat.curUserDevicesSum.get(
				Constat.currentSelWifiDeviceIndex).getDeviceType();// 获取到当前gsm设备类型
		// Four layouts: types 177/183/187/200 share one, 190 and 197 each have their own, and
		// every other type uses the 103 layout; each must contain all view ids that initObject
		// looks up.
		if (gsmDeviceType == 177
				|| gsmDeviceType == 183
				|| gsmDeviceType == 187
				|| gsmDeviceType == 200) {
			setContentView(R.layout.voltagectlsetting177);
		} else if (gsmDeviceType == 190) {
			setContentView(R.layout.voltagectlsetting190);
		} else if (gsmDeviceType == 197) {
			setContentView(R.layout.voltagectlsetting197);
		} else {// 就支持4通道
			setContentView(R.layout.voltagectlsetting103);
		}

		// Must run before the registration below, because it creates both the receiver and
		// context.
		initObject();

		// Replies for this screen arrive under Constat.REDVOLTAGEMODIFY_ACTION and are handled by
		// HumidityModifyReceiver.
		BroadcastUtil.recBroadcast(humidityModifyReceiver, context,
				Constat.REDVOLTAGEMODIFY_ACTION);// 注册广播
	}

	@Override
	protected void onResume() {
		super.onResume();

		System.gc();
		// Records 123 as the current-screen marker in the application object.
		ZalletorApplication.getInstance().setActivityFlag(123);// 标记当前所处的Activity
		System.gc();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// The null check covers the early exit in onCreate, where initObject never ran and no
		// receiver was registered.
		if (humidityModifyReceiver != null) {
			BroadcastUtil.unregisterBroadcast(humidityModifyReceiver, context);// 注销广播
		}
	}

	// 更新显示所有通道控制状态
	private void setAllChannelControlView() {
		// Redraws every channel icon and label from the current command bytes. Example: controlCmd
		// 0x1B (00 01 10 11) gives channel 1 = 3, channel 2 = 2, channel 3 = 1, channel 4 = 0.
		int gsmChannelControlState1 = controlCmd & 0x03;// 获取通道1控制状态
		((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1))
				.setImageDrawable(context.getResources().getDrawable(
						SceneUtil.getCloudSceneGsmControlStatePicId(
								gsmChannelControlState1, gsmDeviceType)));
		((TextView) findViewById(R.id.gsmcloudscene_set_Tv1))
				.setText(Constat.curUserDevicesSum.get(
						Constat.currentSelWifiDeviceIndex)
						.getChannel1Name()
						+ ":"
						+ DeviceUtil.getGsmControlStateName(context,
								gsmChannelControlState1, gsmDeviceType));// 通道1控制状态文字显示

		// Shift by 2 per channel, then mask 0x03 to isolate that channel's field.
		int gsmChannelControlState2 = (controlCmd >> 2) & 0x03;// 获取通道2控制状态
		((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2))
				.setImageDrawable(context.getResources().getDrawable(
						SceneUtil.getCloudSceneGsmControlStatePicId(
								gsmChannelControlState2, gsmDeviceType)));
		((TextView) findViewById(R.id.gsmcloudscene_set_Tv2))
				.setText(Constat.curUserDevicesSum.get(
						Constat.currentSelWifiDeviceIndex)
						.getChannel2Name()
						+ ":"
						+ DeviceUtil.getGsmControlStateName(context,
								gsmChannelControlState2, gsmDeviceType));// 通道2控制状态文字显示

		int gsmChannelControlState3 = (controlCmd >> 4) & 0x03;// 获取通道3控制状态
		((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3))
				.setImageDrawable(context.getResources().getDrawable(
						SceneUtil.getCloudSceneGsmControlStatePicId(
								gsmChannelControlState3, gsmDeviceType)));
		((TextView) findViewById(R.id.gsmcloudscene_set_Tv3))
				.setText(Constat.curUserDevicesSum.get(
						Constat.currentSelWifiDeviceIndex)
						.getChannel3Name()
						+ ":"
						+ DeviceUtil.getGsmControlStateName(context,
								gsmChannelControlState3, gsmDeviceType));// 通道3控制状态文字显示

		int gsmChannelControlState4 = (controlCmd >> 6) & 0x03;// 获取通道4控制状态
		((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4))
				.setImageDrawable(context.getResources().getDrawable(
						SceneUtil.getCloudSceneGsmControlStatePicId(
								gsmChannelControlState4, gsmDeviceType)));
		((TextView) findViewById(R.id.gsmcloudscene_set_Tv4))
				.setText(Constat.curUserDevicesSum.get(
						Constat.currentSelWifiDeviceIndex)
						.getChannel4Name()
						+ ":"
						+ DeviceUtil.getGsmControlStateName(context,
								gsmChannelControlState4, gsmDeviceType));// 通道4控制状态文字显示

		// 判断是否是8通道
		if (gsmDeviceType == 76
				|| gsmDeviceType == 190
				|| gsmDeviceType == 197) {// 是8通道
			// The second group is drawn only for types 76, 190 and 197, whose layouts contain the
			// *21 to *24 views; other layouts would return null here.
			int gsmChannelControlState21 = controlCmd2 & 0x03;// 获取第二组通道1控制状态
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(
									gsmChannelControlState21, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv21))
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex)
							.getChannel21Name()
							+ ":"
							+ DeviceUtil.getGsmControlStateName(context,
									gsmChannelControlState21, gsmDeviceType));// 第二组通道1控制状态文字显示

			int gsmChannelControlState22 = (controlCmd2 >> 2) & 0x03;// 获取第二组通道2控制状态
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(
									gsmChannelControlState22, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv22))
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex)
							.getChannel22Name()
							+ ":"
							+ DeviceUtil.getGsmControlStateName(context,
									gsmChannelControlState22, gsmDeviceType));// 第二组通道2控制状态文字显示

			int gsmChannelControlState23 = (controlCmd2 >> 4) & 0x03;// 获取第二组通道3控制状态
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(
									gsmChannelControlState23, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv23))
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex)
							.getChannel23Name()
							+ ":"
							+ DeviceUtil.getGsmControlStateName(context,
									gsmChannelControlState23, gsmDeviceType));// 第二组通道3控制状态文字显示

			int gsmChannelControlState24 = (controlCmd2 >> 6) & 0x03;// 获取第二组通道4控制状态
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(
									gsmChannelControlState24, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv24))
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex)
							.getChannel24Name()
							+ ":"
							+ DeviceUtil.getGsmControlStateName(context,
									gsmChannelControlState24, gsmDeviceType));// 第二组通道4控制状态文字显示
		}
	}

	// 初始化对象
	private void initObject() {

		// Assigned first because every resource lookup and DAO below uses it.
		context = RedVoltageModifyActivity.this;

		banner_back_bt = (Button) findViewById(R.id.banner_back_bt);
		banner_add_ib = (Button) findViewById(R.id.banner_add_ib);
		// Same type list that later guards the push button's image and click listener.
		if (gsmDeviceType == 103
				|| gsmDeviceType == 177
				|| gsmDeviceType == 183
				|| gsmDeviceType == 187
				|| gsmDeviceType == 190
				|| gsmDeviceType == 197
				|| gsmDeviceType == 200) {
			pushmsg_btn = (ImageButton) findViewById(R.id.pushmsgsetting_btn);// 推送消息设置按键
		}
		banner_title_tv = (TextView) findViewById(R.id.tempctlset_title_tv);
		String titleStirng = context.getResources().getString(
				R.string.gsmDeviveModifyVoltageControl);
		banner_title_tv.setText(titleStirng);

		tempHigherSetBtn = (Button) findViewById(R.id.temp_sethigher_btn);// 高于设置按键
		tempLowerSetBtn = (Button) findViewById(R.id.temp_setlower_btn);// 低于设置按键
		// Holds the threshold as text; modifyCrontab parses it on submit.
		tempvalue_setting_et = (EditText) findViewById(R.id.tempctl_setvalue_et);// 电压设置值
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
		// Shows a Done key on the soft keyboard instead of Enter.
		tempvalue_setting_et.setImeOptions(EditorInfo.IME_ACTION_DONE);// 显示完成键
		crontab_device_select_btn = (TextView) findViewById(R.id.crontab_device_select_btn);// 定时器定时对象选择按键

		humidityModifyReceiver = new HumidityModifyReceiver();// 定时计划修改广播接收
		crontabDao = new CrontabDao(context);
		deviceInfos_list = new ArrayList<DeviceInfo>();// 设备列表

		customDefineButtonDao = new CustomDefineButtonDao(context);
		scene_list = new ArrayList<Scene>();
		// Builds the fixed first list entry, regular channel control, with bak 0, so it never
		// matches a custom button number.
		Scene scene = new Scene();
		scene.setSceneNo(1);
		scene.setSceneName(context.getResources().getString(
				R.string.gsmTimmingDeviceTypeMode));
		scene.setPicId(Constat.curUserDevicesSum.get(
				Constat.currentSelWifiDeviceIndex).getDeviceType());
		scene.setBak(0);
		scene.setMacAddr(Constat.curUserDevicesSum.get(
				Constat.currentSelWifiDeviceIndex).getDeviceMac());// 云场景mac地址就是当前wifi设备的mac
		scene_list.add(scene);

		// Each stored custom button of the current device becomes a list entry with sceneNo i+2
		// and bak holding its button number. Example: buttons numbered 5 and 9 give scene_list =
		// [regular(1, bak 0), (2, bak 5), (3, bak 9)].
		customDefineButtonList = customDefineButtonDao
				.selAllCustomDefineButtonsByMacAddr(Constat.curUserDevicesSum
						.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
		for (int i = 0; i < customDefineButtonList.size(); i++) {
			scene = new Scene();
			scene.setSceneNo(i + 2);
			scene.setSceneName(customDefineButtonList.get(i)
					.getButtonName());
			scene.setPicId(Constat.curUserDevicesSum.get(
					Constat.currentSelWifiDeviceIndex).getDeviceType());
			scene.setBak(customDefineButtonList.get(i)
					.getCustomDefineButtonNo());// bak存放自定义按键编号
			scene.setMacAddr(Constat.curUserDevicesSum.get(
					Constat.currentSelWifiDeviceIndex).getDeviceMac());// 云场景mac地址就是当前wifi设备的mac
			scene_list.add(scene);
		}

		// The caller must put the plan under the "crontab" extra; without it getSerializableExtra
		// returns null and the next line throws.
		crontab = (Crontab) this.getIntent().getSerializableExtra("crontab");// 获取传递过来的定时计划对象
		// In this plan the hour field stores the voltage threshold, and minute stores flag bits:
		// 0x80 higher-than, 0x20 custom button, 0x10 push message.
		int tempVoltagePresetSetting = crontab.getHour();// 获取电压预设值
		int minuteStatus = crontab.getMinute();// 获取电压高于低于状态
		// Device type 160 marks a cloud-scene target, with cmd holding the scene number and no
		// channel commands.
		if (crontab.getDeviceType() == 160) {// 如果是云场景
			controlCmd = 0xff;
			controlCmd2 = 0xff;
			cloudSceneNo = crontab.getCmd();
			cloudsceneBit = true;
			customDefineButtonIndex = 0;
			customDefineButtonBit = false;
		} else {
			// 判断通道控制是自定义按键控制还是常规通道控制
			if ((minuteStatus & 0x20) == 0x20) {// 自定义按键控制
				// Custom-button plan: cmd holds the button number, so both channel bytes are reset
				// to all-ignore 0xff for display.
				controlCmd = 0xff;
				controlCmd2 = 0xff;
				customDefineButtonIndex = crontab.getCmd();
				customDefineButtonBit = true;
			} else {// 普通通道控制
				// Regular plan: cmd and data are the two packed channel bytes.
				controlCmd = crontab.getCmd();
				controlCmd2 = crontab.getData();
				customDefineButtonIndex = 0;
				customDefineButtonBit = false;
			}
			cloudSceneNo = 0;
			cloudsceneBit = false;
		}

		// Resolves the label from the current cloud-scene list; a scene number that is no longer
		// present shows "unknown".
		if (cloudsceneBit) {

			currentScene = null;
			for (int index = 0; index < Constat.curUserCloudScenesSum.size(); index++) {
				if (Constat.curUserCloudScenesSum.get(index).getSceneNo() == cloudSceneNo) {
					currentScene = Constat.curUserCloudScenesSum.get(index);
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
			boolean flag = false;
			// Starts at 1 to skip the regular entry and finds the custom button whose bak equals
			// the saved button number.
			for (int index = 1; index < scene_list.size(); index++) {
				if (scene_list.get(index).getBak() == customDefineButtonIndex) {
					deviceName = scene_list.get(index).getSceneName();
					crontab_device_select_btn.setText(deviceName);
					flag = true;
					break;
				}
			}
			// If no button matches, only the label changes and deviceName keeps its previous
			// value.
			if (flag == false) {
				crontab_device_select_btn.setText("unknownButton");
			}
		} else {// 如果此通道是常规控制
			deviceName = context.getResources().getString(
					R.string.gsmTimmingDeviceTypeMode);
			crontab_device_select_btn.setText(context.getResources().getString(
					R.string.gsmTimmingDeviceTypeMode));
		}
		
		// Push state is restored only for the types that have the push button.
		if(gsmDeviceType == 103
				|| gsmDeviceType == 177
				|| gsmDeviceType == 183
				|| gsmDeviceType == 187
				|| gsmDeviceType == 190
				|| gsmDeviceType == 197
				|| gsmDeviceType == 200){// 是否开启推送消息
			if ((minuteStatus & 0x10) == 0x10) {// 如果推送消息开启
				pushmsg_btn.setImageDrawable(context.getResources().getDrawable(
						R.drawable.pushmsgopenstate));// 推送消息显示状态
				pushmsgopensettingBit = true;// 开启推送消息提醒状态
			} else {// 如果推送消息关闭提醒
				pushmsg_btn.setImageDrawable(context.getResources().getDrawable(
						R.drawable.pushmsgclosestate));// 推送消息显示状态
				pushmsgopensettingBit = false;// 关闭推送消息提醒状态
			}
		}

		// Example: minute 0x90 has 0x80 set, so higher-than is chosen; 0x10 is also set, so push
		// was turned on above.
		String tempValueString = tempVoltagePresetSetting + "";
		if ((minuteStatus & 0x80) == 0x80) {// 高于状态
			tempLowerSetBit = false;
			tempLowerSetBtn
					.setBackgroundResource(R.drawable.uncheckvoltagelowerthen);// 未选择状态
			tempHigherSetBtn
					.setBackgroundResource(R.drawable.checkvoltagehigherthen);// 选择状态

		} else {// 低于状态
			tempLowerSetBit = true;
			tempHigherSetBtn
					.setBackgroundResource(R.drawable.uncheckvoltagehigherthen);// 未选择状态
			tempLowerSetBtn
					.setBackgroundResource(R.drawable.checkvoltagelowerthen);// 选择状态
		}
		tempvalue_setting_et.setText(tempValueString);
		// Puts the cursor after the last digit so typing appends.
		tempvalue_setting_et.setSelection(tempValueString.length());// 设置光标在最后

		// Type 76 gets a scroll area of 1200/1088 of the usable screen height.
		if (gsmDeviceType == 76) {// 如果是8通道gsm设备

			LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(
					ScreenPixel.SCREEN_WIDTH,
					(Constat.NoStatusScreenHeight * 1200) / 1088);
			((LinearLayout) findViewById(R.id.scrollViewEightChannelLinearLayout))
					.setLayoutParams(layout);
		} else if (gsmDeviceType == 177
				|| gsmDeviceType == 183
				|| gsmDeviceType == 187
				|| gsmDeviceType == 190
				|| gsmDeviceType == 197
				|| gsmDeviceType == 200) {

			// Area height is rows × 120/1088 of the usable height. Example: NoStatusScreenHeight
			// 1088 with 6 rows gives 1088×120 = 130560, then 6×130560/1088 = 720 px. Multiplying
			// before dividing keeps integer precision.
			int rowN = 6;
			if (gsmDeviceType == 190 || gsmDeviceType == 197) {
				rowN = 8;
			}
			int height = Constat.NoStatusScreenHeight * 120;
			int height_layout = rowN * height / 1088;

			LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH, height_layout);
			((LinearLayout) findViewById(R.id.scrollViewEightChannelLinearLayout)).setLayoutParams(layout);

			// The trigger-time controls are looked up only for these types, so later writes to
			// them are guarded by the same list or reached only through the dialog that opens for
			// these types.
			troggle_circletime_tv = (TextView) findViewById(R.id.singleOrWeekCircle_Tv);
			troggle_circletime_tv.setText(context.getResources().getString(R.string.single_once));
			troggle_starttime_tv = (TextView) findViewById(R.id.startTroggleTime_Tv);
			troggle_starttime_tv.setText(context.getResources().getString(R.string.sensortroggletimestart) + ":");
			troggle_stoptime_tv = (TextView) findViewById(R.id.stopTroggleTime_Tv);
			troggle_stoptime_tv.setText(context.getResources().getString(R.string.sensortroggletimestop) + ":");
			openorclosestate_Img = (ImageView) findViewById(R.id.openorcloselimittime_Iv);

			// Bit 0x80 of delayParam2 is the time-limit switch; the start minute uses only the low
			// 7 bits, so the two do not overlap.
			if ((crontab.getDelayParam2() & 0x80) == 0x80) {
				openLimitTimeBit = true;
				openorclosestate_Img.setImageDrawable(context.getResources().getDrawable(R.drawable.center_pushon_btn));// 打开触发时间显示框
			} else {
				openLimitTimeBit = false;
				openorclosestate_Img.setImageDrawable(context.getResources().getDrawable(R.drawable.center_pushoff_btn));// 关闭触发时间显示框
			}
		}

		// Rebuilt from the saved plan; checkOnClick and resetView edit it afterwards, and
		// modifyCrontab reads it to pack the weekday mask.
		Circle_map = new HashMap<Integer, Integer>();

		// 低8位: 0-6位为星期循环, 第7位为周循环标志
		int circle = (crontab.getDelayParam0() & 0x000000ff);
		// Splits the low byte of delayParam0 into eight 0/1 entries. Example: 0x83 gives Monday =
		// 1, Tuesday = 1, Wednesday to Sunday = 0 and key 7 = 1, which means weekly on Monday and
		// Tuesday.
		for (int i = 0; i < 8; i++) {
			int mask = 0x00000001 << i;
			Circle_map.put(i, (circle & mask) >> i);
		}

		// The dialog view is inflated once; its wheels and checkboxes keep state between openings.
		timeView = LayoutInflater.from(context).inflate(
				R.layout.troggle_time_selected, null);
		WheelScrollListner scrollListner = new WheelScrollListner();
		hourWheel = (WheelView) timeView.findViewById(R.id.hour);
		// Hour wheels span 0–23 and minute wheels 0–59, so a wheel index equals the value.
		NumericWheelAdapter hourAdapter = new NumericWheelAdapter(0, 23, "%02d");
		hourWheel.setAdapter(hourAdapter);
		miniuteWheel = (WheelView) timeView.findViewById(R.id.miniute);
		NumericWheelAdapter miniuteAdapter = new NumericWheelAdapter(0, 59, "%02d");
		miniuteWheel.setAdapter(miniuteAdapter);
		// 设置监听事件
		hourWheel.addScrollingListener(scrollListner);
		miniuteWheel.addScrollingListener(scrollListner);

		hourWheel2 = (WheelView) timeView.findViewById(R.id.hour2);
		NumericWheelAdapter hourAdapter2 = new NumericWheelAdapter(0, 23, "%02d");
		hourWheel2.setAdapter(hourAdapter2);
		miniuteWheel2 = (WheelView) timeView.findViewById(R.id.miniute2);
		NumericWheelAdapter miniuteAdapter2 = new NumericWheelAdapter(0, 59, "%02d");
		miniuteWheel2.setAdapter(miniuteAdapter2);
		// 设置监听事件
		hourWheel2.addScrollingListener(scrollListner);
		miniuteWheel2.addScrollingListener(scrollListner);

		// The dialog is centered and sized to 600/640 of the screen width and 760/1088 of the
		// usable height.
		timePopupDialog = new Dialog(context, R.style.Dialog);
		timePopupDialog.setContentView(timeView);
		Window dialogWindow = timePopupDialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);
		lp.width = (ScreenPixel.SCREEN_WIDTH * 600) / 640;
		lp.height = (Constat.NoStatusScreenHeight * 760) / 1088;
		dialogWindow.setAttributes(lp);

		sundayCB = (CheckBox) timeView.findViewById(R.id.sunday);
		mondayCB = (CheckBox) timeView.findViewById(R.id.monday);
		tuesdayCB = (CheckBox) timeView.findViewById(R.id.tuesday);
		wednesdayCB = (CheckBox) timeView.findViewById(R.id.wednesday);
		thursdayCB = (CheckBox) timeView.findViewById(R.id.thursday);
		fridayCB = (CheckBox) timeView.findViewById(R.id.friday);
		saturdayCB = (CheckBox) timeView.findViewById(R.id.saturday);
		singleOnceCB = (CheckBox) timeView.findViewById(R.id.singleOnce);
		everydayTimmingCB = (CheckBox) timeView.findViewById(R.id.everydayTimming);

		// delayParam0 packs year−2000, month and day in its top three bytes. Out-of-range values
		// fall back to defaults. Example: a zero field gives year 2000, clamped to 2013, and month
		// 0 and day 0, each set to 1.
		year = (crontab.getDelayParam0() >> 24 & 0x000000ff) + 2000;
		if (year > 2049 || year < 2013) {
			year = 2013;
		}
		month = (crontab.getDelayParam0() >> 16 & 0x000000ff);
		if (month > 12 || month < 1) {
			month = 1;
		}
		day = (crontab.getDelayParam0() >> 8 & 0x000000ff);
		if (day > 31 || day < 1) {
			day = 1;
		}
		// delayParam2 packs stop hour (byte 3), stop minute (byte 2), start hour (byte 1) and
		// start minute (bits 0–6).
		hour = (crontab.getDelayParam2() >> 8 & 0x000000ff);
		if (hour > 23 || hour < 0) {
			hour = 0;
		}
		// The 0x7f mask drops the time-limit flag in bit 7 before range-checking the minute.
		miniute = (crontab.getDelayParam2() & 0x0000007f);
		if (miniute > 59 || miniute < 0) {
			miniute = 0;
		}

		// The stop date always mirrors the start date; delayParam1 is not read back here.
		year2 = year;
		month2 = month;
		day2 = day;
		hour2 = (crontab.getDelayParam2() >> 24 & 0x000000ff);
		if (hour2 > 23 || hour2 < 0) {
			hour2 = 0;
		}
		miniute2 = (crontab.getDelayParam2() >> 16 & 0x000000ff);
		if (miniute2 > 59 || miniute2 < 0) {
			miniute2 = 0;
		}

		yearWheelView = (WheelView) timeView.findViewById(R.id.year);
		// Year wheels span 2013–2049, the same range as the clamp above, so year−2013 is always a
		// valid index.
		NumericWheelAdapter wheelAdapter = new NumericWheelAdapter(2013, 2049);
		yearWheelView.setAdapter(wheelAdapter);
		yearWheelView.addScrollingListener(scrollListner);
		monthWheelView = (WheelView) timeView.findViewById(R.id.month);
		NumericWheelAdapter wheelAdapter1 = new NumericWheelAdapter(1, 12, "%02d");
		monthWheelView.setAdapter(wheelAdapter1);
		monthWheelView.addScrollingListener(scrollListner);
		dayWheelView = (WheelView) timeView.findViewById(R.id.day);
		NumericWheelAdapter wheelAdapter2 = new NumericWheelAdapter(1, 31, "%02d");
		dayWheelView.setAdapter(wheelAdapter2);
		dayWheelView.addScrollingListener(scrollListner);

		yearView = timeView.findViewById(R.id.year_view2);
		monthView = timeView.findViewById(R.id.month_view2);
		dayView = timeView.findViewById(R.id.day_view2);
		yearView3 = timeView.findViewById(R.id.year_view3);
		monthView3 = timeView.findViewById(R.id.month_view3);
		dayView3 = timeView.findViewById(R.id.day_view3);
		yearTextView = (TextView) timeView.findViewById(R.id.yearT);
		monthTextView = (TextView) timeView.findViewById(R.id.monthT);
		dayTextView = (TextView) timeView.findViewById(R.id.dayT);

		// Wheel positions are offsets from each adapter's first value: year−2013, month−1, day−1.
		yearWheelView.setCurrentItem(year - 2013);
		monthWheelView.setCurrentItem(month - 1);
		dayWheelView.setCurrentItem(day - 1);
		hourWheel.setCurrentItem(hour);
		miniuteWheel.setCurrentItem(miniute);

		yearWheelView2 = (WheelView) timeView.findViewById(R.id.year2);
		NumericWheelAdapter wheelAdapter3 = new NumericWheelAdapter(2013, 2049);
		yearWheelView2.setAdapter(wheelAdapter3);
		yearWheelView2.addScrollingListener(scrollListner);
		monthWheelView2 = (WheelView) timeView.findViewById(R.id.month2);
		NumericWheelAdapter wheelAdapter4 = new NumericWheelAdapter(1, 12, "%02d");
		monthWheelView2.setAdapter(wheelAdapter4);
		monthWheelView2.addScrollingListener(scrollListner);
		dayWheelView2 = (WheelView) timeView.findViewById(R.id.day2);
		NumericWheelAdapter wheelAdapter5 = new NumericWheelAdapter(1, 31, "%02d");
		dayWheelView2.setAdapter(wheelAdapter5);
		dayWheelView2.addScrollingListener(scrollListner);

		yearView2 = timeView.findViewById(R.id.year_view22);
		monthView2 = timeView.findViewById(R.id.month_view22);
		dayView2 = timeView.findViewById(R.id.day_view22);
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

		// Key 7 = 0 means single run: the full start and stop timestamps are shown, every weekday
		// box is cleared and the single-run box is checked.
		if (Circle_map.get(7) == 0) {
			if (gsmDeviceType == 177
					|| gsmDeviceType == 183
					|| gsmDeviceType == 187
					|| gsmDeviceType == 190
					|| gsmDeviceType == 197
					|| gsmDeviceType == 200) {
				troggle_circletime_tv.setText(context.getResources().getString(R.string.single_once));
				troggle_starttime_tv.setText(context.getResources().getString(R.string.sensortroggletimestart) + ":"
						+ String.format("%4d-%02d-%02d %02d:%02d", year, month, day, hour, miniute));
				troggle_stoptime_tv.setText(context.getResources().getString(R.string.sensortroggletimestop) + ":"
						+ String.format("%4d-%02d-%02d %02d:%02d", year2, month2, day2, hour2, miniute2));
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
			if (gsmDeviceType == 177
					|| gsmDeviceType == 183
					|| gsmDeviceType == 187
					|| gsmDeviceType == 190
					|| gsmDeviceType == 197
					|| gsmDeviceType == 200) {
				// The string lists Sunday down to Monday, so after binaryToDecimal bit 0 is
				// Monday. Example: Monday and Sunday set gives "1000001", which is 65.
				String timeDayBinary = Circle_map.get(6)
						+ String.valueOf(Circle_map.get(5))
						+ String.valueOf(Circle_map.get(4))
						+ String.valueOf(Circle_map.get(3))
						+ String.valueOf(Circle_map.get(2))
						+ String.valueOf(Circle_map.get(1))
						+ String.valueOf(Circle_map.get(0));
				int timeDay = StringUtil.binaryToDecimal(timeDayBinary);
				troggle_circletime_tv.setText(WeekUtil.getWeek((byte) timeDay, context));
				troggle_starttime_tv.setText(context.getResources().getString(R.string.sensortroggletimestart) + ":"
						+ String.format("%02d:%02d", hour, miniute));
				troggle_stoptime_tv.setText(context.getResources().getString(R.string.sensortroggletimestop) + ":"
						+ String.format("%02d:%02d", hour2, miniute2));
			}

			// Each weekday checkbox follows its map entry.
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

			// Weekly mode excludes the single-run option.
			singleOnceCB.setChecked(false);

			// 检查是否是每天
			if (checkIfIsEveryday()) {
				// The everyday box is checked only when all seven weekday entries are 1.
				everydayTimmingCB.setChecked(true);
			} else {
				everydayTimmingCB.setChecked(false);
			}

			// In weekly mode only the time of day matters, so both date rows are hidden.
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
		
		// The stop-date row is hidden in every mode, because the stop date always copies the start
		// date.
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

		// 更新显示所有通道控制状态
		int gsmChannelControlState1 = controlCmd & 0x03;// 获取通道1控制状态
		((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1))
				.setImageDrawable(context.getResources().getDrawable(
						SceneUtil.getCloudSceneGsmControlStatePicId(
								gsmChannelControlState1, gsmDeviceType)));
		((TextView) findViewById(R.id.gsmcloudscene_set_Tv1))
				.setText(Constat.curUserDevicesSum.get(
						Constat.currentSelWifiDeviceIndex)
						.getChannel1Name()
						+ ":"
						+ DeviceUtil.getGsmControlStateName(context,
								gsmChannelControlState1, gsmDeviceType));// 通道1控制状态文字显示

		// Draws the decoded channel states with the same bit layout as setAllChannelControlView.
		int gsmChannelControlState2 = (controlCmd >> 2) & 0x03;// 获取通道2控制状态
		((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2))
				.setImageDrawable(context.getResources().getDrawable(
						SceneUtil.getCloudSceneGsmControlStatePicId(
								gsmChannelControlState2, gsmDeviceType)));
		((TextView) findViewById(R.id.gsmcloudscene_set_Tv2))
				.setText(Constat.curUserDevicesSum.get(
						Constat.currentSelWifiDeviceIndex)
						.getChannel2Name()
						+ ":"
						+ DeviceUtil.getGsmControlStateName(context,
								gsmChannelControlState2, gsmDeviceType));// 通道2控制状态文字显示

		int gsmChannelControlState3 = (controlCmd >> 4) & 0x03;// 获取通道3控制状态
		((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3))
				.setImageDrawable(context.getResources().getDrawable(
						SceneUtil.getCloudSceneGsmControlStatePicId(
								gsmChannelControlState3, gsmDeviceType)));
		((TextView) findViewById(R.id.gsmcloudscene_set_Tv3))
				.setText(Constat.curUserDevicesSum.get(
						Constat.currentSelWifiDeviceIndex)
						.getChannel3Name()
						+ ":"
						+ DeviceUtil.getGsmControlStateName(context,
								gsmChannelControlState3, gsmDeviceType));// 通道3控制状态文字显示

		int gsmChannelControlState4 = (controlCmd >> 6) & 0x03;// 获取通道4控制状态
		((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4))
				.setImageDrawable(context.getResources().getDrawable(
						SceneUtil.getCloudSceneGsmControlStatePicId(
								gsmChannelControlState4, gsmDeviceType)));
		((TextView) findViewById(R.id.gsmcloudscene_set_Tv4))
				.setText(Constat.curUserDevicesSum.get(
						Constat.currentSelWifiDeviceIndex)
						.getChannel4Name()
						+ ":"
						+ DeviceUtil.getGsmControlStateName(context,
								gsmChannelControlState4, gsmDeviceType));// 通道4控制状态文字显示

		// 判断是否是8通道
		if (gsmDeviceType == 76
				|| gsmDeviceType == 190
				|| gsmDeviceType == 197) {// 是8通道
			// Second-group rendering, again limited to the 8-channel types 76, 190 and 197.
			int gsmChannelControlState21 = controlCmd2 & 0x03;// 获取第二组通道1控制状态
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(
									gsmChannelControlState21, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv21))
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex)
							.getChannel21Name()
							+ ":"
							+ DeviceUtil.getGsmControlStateName(context,
									gsmChannelControlState21, gsmDeviceType));// 第二组通道1控制状态文字显示

			int gsmChannelControlState22 = (controlCmd2 >> 2) & 0x03;// 获取第二组通道2控制状态
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(
									gsmChannelControlState22, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv22))
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex)
							.getChannel22Name()
							+ ":"
							+ DeviceUtil.getGsmControlStateName(context,
									gsmChannelControlState22, gsmDeviceType));// 第二组通道2控制状态文字显示

			int gsmChannelControlState23 = (controlCmd2 >> 4) & 0x03;// 获取第二组通道3控制状态
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(
									gsmChannelControlState23, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv23))
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex)
							.getChannel23Name()
							+ ":"
							+ DeviceUtil.getGsmControlStateName(context,
									gsmChannelControlState23, gsmDeviceType));// 第二组通道3控制状态文字显示

			int gsmChannelControlState24 = (controlCmd2 >> 6) & 0x03;// 获取第二组通道4控制状态
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(
									gsmChannelControlState24, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv24))
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex)
							.getChannel24Name()
							+ ":"
							+ DeviceUtil.getGsmControlStateName(context,
									gsmChannelControlState24, gsmDeviceType));// 第二组通道4控制状态文字显示
		}

		// One listener instance serves the back, submit and push buttons.
		bannerOnClick = new BannerOnClick();
		banner_back_bt.setOnClickListener(bannerOnClick);
		banner_add_ib.setOnClickListener(bannerOnClick);
		if (gsmDeviceType == 103
				|| gsmDeviceType == 177
				|| gsmDeviceType == 183
				|| gsmDeviceType == 187
				|| gsmDeviceType == 190
				|| gsmDeviceType == 197
				|| gsmDeviceType == 200) {
			// Attached only where pushmsg_btn was found, which avoids a null button on other
			// layouts.
			pushmsg_btn.setOnClickListener(bannerOnClick);// 推送消息设置按键
		}

		// 设备列表Popup的布局的初始化
		deviceView = LayoutInflater.from(context).inflate(
				R.layout.crontab_device_select, null);
		// The list shows three sections in order: scene_list, Constat.curUserCloudScenesSum, then
		// deviceInfos_list.
		cront_device_selcet_lv = (ListView) deviceView
				.findViewById(R.id.timing_device_select);
		crontabDeviceSelectAdapter = new SelectCrontabDeviceEventAdapter(
				context, scene_list, Constat.curUserCloudScenesSum,
				deviceInfos_list);
		cront_device_selcet_lv.setAdapter(crontabDeviceSelectAdapter);
		// Maps a flat list position onto the three sections. Example: with 3 local entries and 2
		// cloud scenes, positions 0–2 are local, 3–4 are cloud scenes (index position−3) and 5
		// onward are devices.
		cront_device_selcet_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Position 0 keeps the current channel bytes for regular control; a custom button
				// resets both bytes to all-ignore.
				if (position < scene_list.size()) {// 如果是普通通道控制或自定义按键
					cloudSceneNo = 0;
					cloudsceneBit = false;
					if (position > 0) {
						customDefineButtonIndex = scene_list.get(position)
								.getBak();
						customDefineButtonBit = true;
						controlCmd = 0xff;// 初始化
						controlCmd2 = 0xff;
					} else {
						customDefineButtonIndex = 0;
						customDefineButtonBit = false;
					}

					// Redraws the channel rows, because the branch above may have reset the bytes
					// to 0xff.
					setAllChannelControlView();
					currentScene = scene_list.get(position);
					deviceName = currentScene.getSceneName();
					crontab_device_select_btn.setText(deviceName);
				} else if ((position - scene_list.size()) < Constat.curUserCloudScenesSum
						.size()) {// 如果是云场景控制
					// A cloud scene clears channel commands and button mode; its scene number
					// becomes cmd on submit.
					controlCmd = 0xff;// 初始化
					controlCmd2 = 0xff;
					cloudsceneBit = true;
					customDefineButtonIndex = 0;
					customDefineButtonBit = false;
					setAllChannelControlView();
					currentScene = Constat.curUserCloudScenesSum
							.get(position - scene_list.size());
					deviceName = currentScene.getSceneName();
					cloudSceneNo = currentScene.getSceneNo();
					crontab_device_select_btn.setText(deviceName);
				} else {// 如果是设备控制
					// A device entry clears all three mode flags, so a submit in this state packs
					// controlCmd as regular channel control.
					cloudSceneNo = 0;
					cloudsceneBit = false;
					customDefineButtonIndex = 0;
					customDefineButtonBit = false;
					currentDeviceInfo = deviceInfos_list.get(position
							- scene_list.size() - Constat.curUserCloudScenesSum.size());
					deviceName = currentDeviceInfo.getDeviceName();
					crontab_device_select_btn.setText(deviceName);
				}

				// The popup closes after any selection.
				disPopup(devicePopup);
			}
		});
		// The target list popup is 350/640 of the screen width and 476/1088 of the usable height.
		devicePopup = new PopupWindow(deviceView, (ScreenPixel.SCREEN_WIDTH * 350) / 640,
				(Constat.NoStatusScreenHeight * 476) / 1088);

		// Created on the UI thread, so the timeout message from the worker thread is handled here,
		// where the popup and toast can be touched.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {

				// Message 17 arrives 7 s after a send unless the receiver removed it on a
				// recognised reply.
				if (msg.what == 17) {// 定时超时

					Log.e(TAG, "\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u30ef\u62f7\u752f\ufffd\ufffd\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\ufffd");
					handler.removeMessages(17);// 取消超时消息

					// Closing the progress popup also reopens modifyCrontab's pending-request
					// guard.
					PopupWindowUtil.disPopup(popupWindow);// 停止等待
					ToastUtil.showToast(context, R.string.operation_faild);// 操作失败
				}
			}
		};

		System.gc();
	}

	/**
	 * 定时计划modification
	 */
	private void modifyCrontab() {

		// 判断当前是否进入了测试模式
		if (Constat.nowIsStepIntoTestModeBit) {
			// Submits are refused in test mode before any validation.
			ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
			return;
		}

		// 判断当前登录模式是否有权限
		if (MinaService.CURRENTLOGINMODE == 1) {
			// Login mode 1 may view but not change plans.
			ToastUtil.showToast(context, R.string.youhasnopermission);
			return;
		}

		// 判断等待提示是不是已经显示
		if (popupWindow != null && popupWindow.isShowing()) {
			// A visible progress popup means an earlier request has not finished, so this tap is
			// ignored.
			Log.d(TAG, "\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u51e4\u62f7\u951f\u501f\u63ea\ufffd\ufffd\u51e4\u62f7\u951f\u754c\ufffd\u7889\u62f7\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u950b\u4fca\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u30ef\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u950b\ufffd\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u950b\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u30e5\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\ufffd");
			return;
		}

		// 判断用户是否选择了星期
		boolean weekBit = false;
		// Only keys 0–6 count here; key 7, the repeat flag, is ignored.
		for (int index = 0; index < 7; index++) {
			if (Circle_map.get(index) == 1) {
				weekBit = true;
				break;
			}
		}

		if (!weekBit && !singleOnceCB.isChecked()) {
			// An empty schedule is rejected only when the time limit is on; with the limit off the
			// plan is sent with a zero weekday byte.
			if (openLimitTimeBit) {// 如果打开了触发时间限制
				ToastUtil.showToast(context, R.string.single_week_none);
				return;
			}
		}
		
		// 获取到当前星期循环状态
		int circleDay = 0;
		// Single run leaves circleDay at 0; otherwise the seven flags become a mask with Monday in
		// bit 0.
		if (!singleOnceCB.isChecked()) {
			String timeDayBinary = Circle_map.get(6)
					+ String.valueOf(Circle_map.get(5))
					+ String.valueOf(Circle_map.get(4))
					+ String.valueOf(Circle_map.get(3))
					+ String.valueOf(Circle_map.get(2))
					+ String.valueOf(Circle_map.get(1))
					+ String.valueOf(Circle_map.get(0));
			circleDay = StringUtil.binaryToDecimal(timeDayBinary);
		}
		
		// Bit 7 marks weekly repeat and is set only for a non-empty mask. Example: Monday and
		// Wednesday give "0000101", which is 5, then 5 | 0x80 = 0x85. A zero mask stays 0, which
		// initObject reads back as single run.
		if(circleDay!=0){
			circleDay |= 0x80;
		}
		

		// 检查电压控制值是否为空，电压控制值不要超过500
		int value = 0;
		int tempOrHumidityParamValue = 0;
		// An empty field and a non-integer each show their own toast and stop the submit.
		String temp = tempvalue_setting_et.getText().toString();
		if (temp == null || temp.equals("")) {
			Log.d(TAG, "\u5a40\u57ae\u5bb3\ufffd\ufffd\u95f4\ufffd\ufffd\ufffd\ufffd\u6212\u8d1f\u7ecc\ufffd");
			ToastUtil.showToast(context, R.string.gsmDeviveVoltageControlBeNull);
			return;
		} else {
			try {
				tempOrHumidityParamValue = Integer.valueOf(temp);
			} catch (NumberFormatException e) {
				ToastUtil.showToast(context, R.string.gsmDeviveVoltageCtlValueError);
				return;
			}
		}
		// Values above 500 are rejected; an accepted value is stored as the plan's hour field.
		if (tempOrHumidityParamValue > 500) {
			Log.d(TAG, "\u5a40\u57ae\u5bb3\ufffd\ufffd\u517c\ufffd\ufffd\ufffd\ufffd\ufffd");
			ToastUtil.showToast(context, R.string.gsmDeviveVoltageCtlValueError);
			return;
		} else {
			value = tempOrHumidityParamValue;
		}

		// Each submit builds a fresh plan from scratch, so no stale field from an earlier attempt
		// can survive.
		tmpCrontab = null;
		tmpCrontab = new Crontab();
		// reserved carries the current device type.
		tmpCrontab.setReserved(gsmDeviceType);// 存储设备类型
		// cmd carries the cloud scene number, the custom button number, or the first channel byte,
		// in that order of precedence.
		if (cloudsceneBit) {
			tmpCrontab.setCmd(cloudSceneNo);
			customDefineButtonIndex = 0;
			customDefineButtonBit = false;
		} else {
			if (customDefineButtonBit) {// 如果是自定义按键
				tmpCrontab.setCmd(customDefineButtonIndex);
			} else {
				tmpCrontab.setCmd(controlCmd);
			}
		}
		// data always carries controlCmd2, which is 0xff after a cloud scene or custom button is
		// picked.
		tmpCrontab.setData(controlCmd2);
		// The name comes from the current cloud-scene list, or "unknown" if the number is gone;
		// type 160 marks the cloud-scene target, matching the check in initObject.
		if (cloudsceneBit) {
			boolean isHaveSameSceneNoScene = false;
			for (int index = 0; index < Constat.curUserCloudScenesSum.size(); index++) {
				if (Constat.curUserCloudScenesSum.get(index).getSceneNo() == cloudSceneNo) {
					isHaveSameSceneNoScene = true;
					tmpCrontab.setName(Constat.curUserCloudScenesSum.get(index)
							.getSceneName());
					break;
				}
			}
			if (!isHaveSameSceneNoScene) {
				tmpCrontab.setName("unknown");
			}
			tmpCrontab.setDeviceType(160);
		} else {
			// All non-scene targets use name "gsm" and device type 14.
			tmpCrontab.setName("gsm");// 群控和单控
			tmpCrontab.setDeviceType(14);// 设备类型
		}

		// Keeps the original plan number, which the receiver also uses as the key for the database
		// update.
		tmpCrontab.setCrontabNo(crontab.getCrontabNo());// 定时计划编号
		
		// Date fields are unused here and zeroed; hour holds the threshold, as decoded in
		// initObject.
		tmpCrontab.setYear(0);// 日期年
		tmpCrontab.setMonth(0);
		tmpCrontab.setDay(0);
		tmpCrontab.setHour(value);// 电压预设值
		// Builds the flag byte from scratch. Example: higher-than, custom button and push on gives
		// 0x80 | 0x20 | 0x10 = 0xB0.
		int minuteStatus = 0;
		if (!tempLowerSetBit) {// 高于状态
			minuteStatus |= 0x80;
		}
		if (customDefineButtonBit) {// 如果自定义键
			minuteStatus |= 0x20;
		} else {
			minuteStatus &= (~0x20);
		}
		if (pushmsgopensettingBit) {// 如果推送消息开启提醒
			minuteStatus |= 0x10;
		} else {
			minuteStatus &= (~0x10);
		}
		tmpCrontab.setMinute(minuteStatus);
		tmpCrontab.setSecond(0);
		tmpCrontab.setWeek(0);
		
		// Packs year−2000, month, day and the weekday byte. Example: 2024-03-15 with mask 0x85
		// gives 0x18030F85.
		int tempDelayParam0 = (year - 2000)<<24&0xff000000
				| (month<<16&0x00ff0000) | (day<<8&0x0000ff00)
				| circleDay & 0x000000ff;
		// Same date bytes with a zero low byte; the stop date always equals the start date.
		int tempDelayParam1 = (year2 - 2000)<<24&0xff000000
				| (month2<<16&0x00ff0000) | (day2<<8&0x0000ff00)
				| 0;
		// Example: start 08:30 and stop 18:45 give 0x122D081E; with the time limit on, bit 0x80
		// makes it 0x122D089E.
		int tempDelayParam2 = (hour2<<24&0xff000000) | (miniute2<<16&0x00ff0000) 
				| (hour<<8&0x0000ff00) | miniute&0x0000007f;
		if(openLimitTimeBit){
			tempDelayParam2 |= 0x00000080;
		}
		tmpCrontab.setDelayParam0(tempDelayParam0);
		tmpCrontab.setDelayParam1(tempDelayParam1);
		tmpCrontab.setDelayParam2(tempDelayParam2);
		// delayParam3 to delayParam15 are unused by this plan and sent as 0.
		tmpCrontab.setDelayParam3(0);
		tmpCrontab.setDelayParam4(0);
		tmpCrontab.setDelayParam5(0);
		tmpCrontab.setDelayParam6(0);
		tmpCrontab.setDelayParam7(0);
		tmpCrontab.setDelayParam8(0);
		tmpCrontab.setDelayParam9(0);
		tmpCrontab.setDelayParam10(0);
		tmpCrontab.setDelayParam11(0);
		tmpCrontab.setDelayParam12(0);
		tmpCrontab.setDelayParam13(0);
		tmpCrontab.setDelayParam14(0);
		tmpCrontab.setDelayParam15(0);

		// 检查跟原先定时任务是否有改变
		int tempMinuteVaule = 0;
		// Only bits 0xB0 (higher, custom, push) of the original minute are compared, because the
		// new minute holds only those bits. Name and reserved are not part of the change check.
		tempMinuteVaule = crontab.getMinute() & 0x000000b0;

		// 判断是否跟原始设置值不同,如果不同，那么进行提交到服务器和更新数据库,
		// 相同则不提交到服务器和不更新数据库
		if (crontab.getCmd() != tmpCrontab.getCmd()
				|| crontab.getData() != tmpCrontab.getData()
				|| crontab.getDeviceType() != tmpCrontab.getDeviceType()
				|| crontab.getHour() != tmpCrontab.getHour()
				|| crontab.getDelayParam0() != tmpCrontab.getDelayParam0()
				|| crontab.getDelayParam1() != tmpCrontab.getDelayParam1()
				|| crontab.getDelayParam2() != tmpCrontab.getDelayParam2()
				|| tempMinuteVaule != tmpCrontab.getMinute()

		) {
			Log.d(TAG, "\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u544a\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u544a\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u85c9\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u501f\ufffd\u8bb9\u62f7\u951f\ufffd" + crontab.toString());
			// Shown before the thread starts, so a second tap during the send hits the
			// pending-request guard.
			popupWindow = PopupWindowUtil.showProgressPopup(context,
					popupWindow);// 显示等待提示

			// The network send runs off the UI thread; its outcome comes back only through the
			// timeout message or the broadcast receiver.
			new Thread() {
				@Override
				public void run() {

					int cmdStatus = -1;
					try {
						try {
							// 将定时计划修改值封装成byte数组
							TableManage tableManage = new TableManage();
							// Serialises tmpCrontab into the request for the selected device's MAC
							// and type.
							cmd = tableManage
									.getTableManagementReq(
											Constat.curUserDevicesSum.get(
													Constat.currentSelWifiDeviceIndex)
													.getDeviceMac(),
											1,
											tmpCrontab,
											"crontab",
											Constat.curUserDevicesSum.get(
													Constat.currentSelWifiDeviceIndex)
													.getDeviceType());// 定时计划修改指令封装
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}

						// Removing any old timeout and arming a new one before sending means a
						// fast reply can still cancel it; arming after the send could let a reply
						// arrive first and a stale failure fire later.
						handler.removeMessages(17);
						handler.sendEmptyMessageDelayed(17, 7000L);// 进行超时处理

						// A non-zero status from the first send triggers exactly one retry; the
						// second result is not checked further.
						cmdStatus = MinaService.send(cmd);// 发送数据到服务器
						if (cmdStatus != 0) {// 发送数据异常
							cmdStatus = MinaService.send(cmd);// 发送数据到服务器
						}

					} catch (Exception e) {// 发送数据到服务器异常
						// An exception that is thrown after the timeout was armed still reaches
						// the user as a failure toast through message 17 after 7 s.
						e.printStackTrace();

						return;
					}
				}
			}.start();// 开启线程
		} else {// 如果都没有改变，那就取消修改
			Log.d(TAG, "\u951f\u65a4\u62f7\ufffd\ufffd\u544a\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u85c9\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u30ef\u62f7\u951f\u754c\ufffd\ufffd\u7edb\u89c4\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u30ef\u62f7\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\ufffd");
			
			// Nothing compared differs, so no request is sent and the screen stays open.
			ToastUtil.showToast(
					context,
					R.string.voltagecontrol_didnot_modify);
			return;
		}
	}

	/**
	 * 针对控件的onClick
	 * 
	 * @param view
	 *            操作的控件对象
	 */
	public void crontabOnClick(View view) {
		// Public View handlers with this signature can be bound from layout onClick attributes.
		switch (view.getId()) {

		// 设备列表按键
		case R.id.crontab_device_select_btn:
		case R.id.icon_device:
		case R.id.arrow_device: {
			// The label, icon and arrow all open the same target list.
			showPopup(devicePopup, deviceView);
		}
			break;
		case R.id.openorcloselimittime_Iv: {
			if (gsmDeviceType == 177
					|| gsmDeviceType == 183
					|| gsmDeviceType == 187
					|| gsmDeviceType == 190
					|| gsmDeviceType == 197
					|| gsmDeviceType == 200) {
				// Toggles the time-limit flag and its image; the flag is written into delayParam2
				// bit 0x80 on submit.
				if (openLimitTimeBit) {
					openLimitTimeBit = false;
					openorclosestate_Img.setImageDrawable(context
							.getResources().getDrawable(
									R.drawable.center_pushoff_btn));// 关闭触发时间显示框
				} else {
					openLimitTimeBit = true;
					openorclosestate_Img.setImageDrawable(context
							.getResources().getDrawable(
									R.drawable.center_pushon_btn));// 打开触发时间显示框
				}
			}
		}
			break;
		case R.id.troggletime_icon:
		case R.id.troggleperiod_llt: {
			if (gsmDeviceType == 177
					|| gsmDeviceType == 183
					|| gsmDeviceType == 187
					|| gsmDeviceType == 190
					|| gsmDeviceType == 197
					|| gsmDeviceType == 200) {
				// 触发周期选择弹窗
				if (timePopupDialog != null && !timePopupDialog.isShowing()) {
					// The check avoids showing an already visible dialog again.
					timePopupDialog.show();
				}
			}
		}
			break;
		}
	}

	/**
	 * Runs for both the close and save buttons of the time dialog, so closing also applies the
	 * wheel positions. It then refreshes the summary labels in the same format initObject uses.
	 */
	public void closeTimingPopup(View view) {

		switch (view.getId()) {
		case R.id.close:// 关闭漂浮时间弹窗
		case R.id.saveTextView: {

			year = yearWheelView.getCurrentItem() + 2013;
			month = monthWheelView.getCurrentItem() + 1;
			// The day is capped by DateUtil.getDay(year, month), the same value the month listener
			// uses as the day wheel's upper bound, in case the wheel still points past the new
			// month's end.
			day = Math.min(dayWheelView.getCurrentItem() + 1, DateUtil.getDay(year, month));
			hour = hourWheel.getCurrentItem();
			miniute = miniuteWheel.getCurrentItem();

			// The stop date is forced to the start date, whatever its hidden wheels hold.
			year2 = year;
			month2 = month;
			day2 = day;
			hour2 = hourWheel2.getCurrentItem();
			miniute2 = miniuteWheel2.getCurrentItem();

			if (timePopupDialog != null && timePopupDialog.isShowing()) {
				timePopupDialog.dismiss();// 关闭漂浮时间弹窗
			}

			// Key 7 picks the label format: full timestamps for a single run, weekday summary plus
			// hours and minutes for weekly repeat.
			if (Circle_map.get(7) == 0) {
				troggle_circletime_tv.setText(context.getResources().getString(R.string.single_once));
				troggle_starttime_tv.setText(context.getResources().getString(R.string.sensortroggletimestart) + ":"
						+ String.format("%4d-%02d-%02d %02d:%02d", year, month, day, hour, miniute));
				troggle_stoptime_tv.setText(context.getResources().getString(R.string.sensortroggletimestop) + ":"
						+ String.format("%4d-%02d-%02d %02d:%02d", year2, month2, day2, hour2, miniute2));
			} else {
				String timeDayBinary = Circle_map.get(6)
						+ String.valueOf(Circle_map.get(5))
						+ String.valueOf(Circle_map.get(4))
						+ String.valueOf(Circle_map.get(3))
						+ String.valueOf(Circle_map.get(2))
						+ String.valueOf(Circle_map.get(1))
						+ String.valueOf(Circle_map.get(0));
				int timeDay = StringUtil.binaryToDecimal(timeDayBinary);
				troggle_circletime_tv.setText(WeekUtil.getWeek((byte) timeDay,
						context));
				troggle_starttime_tv.setText(context.getResources().getString(R.string.sensortroggletimestart) + ":"
						+ String.format("%02d:%02d", hour, miniute));
				troggle_stoptime_tv.setText(context.getResources().getString(R.string.sensortroggletimestop) + ":"
						+ String.format("%02d:%02d", hour2, miniute2));
			}
		}
			break;
			
		}
	}
	
	/**
	 * 定时器星期的点击事件
	 */
	public void checkOnClick(View view){
		
		// Each weekday box writes its map entry (Monday 0 to Sunday 6) from its new checked state,
		// then resetView adjusts the dependent controls.
		switch (view.getId()) {
		case R.id.sunday:
			if(sundayCB.isChecked()){
				Circle_map.put(6, 1);
			}else{
				Circle_map.put(6, 0);
			}
			resetView(view.getId());
			break;
		case R.id.monday:
			if(mondayCB.isChecked()){
				Circle_map.put(0, 1);
			}else{
				Circle_map.put(0, 0);
			}
			resetView(view.getId());
			break;
		case R.id.tuesday:
			if(tuesdayCB.isChecked()){
				Circle_map.put(1, 1);
			}else{
				Circle_map.put(1, 0);
			}
			resetView(view.getId());
			break;
		case R.id.wednesday:
			if(wednesdayCB.isChecked()){
				Circle_map.put(2, 1);
			}else{
				Circle_map.put(2, 0);
			}
			resetView(view.getId());
			break;
		case R.id.thursday:
			if(thursdayCB.isChecked()){
				Circle_map.put(3, 1);
			}else{
				Circle_map.put(3, 0);
			}
			resetView(view.getId());
			break;
		case R.id.friday:
			if(fridayCB.isChecked()){
				Circle_map.put(4, 1);
			}else{
				Circle_map.put(4, 0);
			}
			resetView(view.getId());
			break;
		case R.id.saturday:
			if(saturdayCB.isChecked()){
				Circle_map.put(5, 1);
			}else{
				Circle_map.put(5, 0);
			}
			resetView(view.getId());
			break;
		// Single-run and everyday carry no map entry of their own; resetView does all their work.
		case R.id.singleOnce:
			resetView(view.getId());
			break;
		case R.id.everydayTimming:
			resetView(view.getId());
			break;
		}
		
	}
	
	/**
	 * true only when keys 0–6 are all 1; the repeat flag in key 7 is not checked.
	 */
	private boolean checkIfIsEveryday(){
		
		for(int i=0;i<7;i++){
			if(Circle_map.get(i)==0){
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Keeps the checkboxes, Circle_map and the date rows consistent after one box changes.
	 */
	private void resetView(int id){
		
		switch (id) {
		case R.id.sunday:
		case R.id.monday:
		case R.id.tuesday:
		case R.id.wednesday:
		case R.id.thursday:
		case R.id.saturday:
		case R.id.friday:
			// Any weekday click switches to weekly mode, even when it unchecks the last day,
			// leaving key 7 at 1.
			singleOnceCB.setChecked(false);
			Circle_map.put(7, 1);
			
			// Re-derives the everyday box so it follows the seven weekday boxes.
			if(checkIfIsEveryday()){
				everydayTimmingCB.setChecked(true);
			}else{
				everydayTimmingCB.setChecked(false);
			}

			// Weekly mode hides both date rows; only hour and minute wheels remain.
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
			

			break;
		// Choosing single run clears every weekday and the everyday box.
		case R.id.singleOnce:
			mondayCB.setChecked(false);
			tuesdayCB.setChecked(false);
			wednesdayCB.setChecked(false);
			thursdayCB.setChecked(false);
			fridayCB.setChecked(false);
			saturdayCB.setChecked(false);
			sundayCB.setChecked(false);
			everydayTimmingCB.setChecked(false);
			for(int i=0;i<7;i++){
				Circle_map.put(i, 0);
			}
			// Key 7 follows the single-run box, so unchecking it sets weekly mode with no days
			// chosen.
			if(singleOnceCB.isChecked()){
				Circle_map.put(7, 0);
			}else{
				Circle_map.put(7, 1);
			}
			
			// Only the start-date row becomes visible; the stop-date row stays hidden in every
			// mode.
			yearView.setVisibility(View.VISIBLE);
			yearWheelView.setVisibility(View.VISIBLE);
			monthView.setVisibility(View.VISIBLE);
			monthWheelView.setVisibility(View.VISIBLE);
			dayView.setVisibility(View.VISIBLE);
			dayWheelView.setVisibility(View.VISIBLE);
			yearView3.setVisibility(View.VISIBLE);
			yearTextView.setVisibility(View.VISIBLE);
			monthView3.setVisibility(View.VISIBLE);
			monthTextView.setVisibility(View.VISIBLE);
			dayView3.setVisibility(View.VISIBLE);
			dayTextView.setVisibility(View.VISIBLE);
			
			break;
		case R.id.everydayTimming:
			
			// Checking everyday selects all seven days and weekly mode and hides the date rows.
			if(everydayTimmingCB.isChecked()){
				
				mondayCB.setChecked(true);
				tuesdayCB.setChecked(true);
				wednesdayCB.setChecked(true);
				thursdayCB.setChecked(true);
				fridayCB.setChecked(true);
				saturdayCB.setChecked(true);
				sundayCB.setChecked(true);
				for(int i=0;i<7;i++){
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
			}else{
				
				// Unchecking everyday clears every day and falls back to single run, showing the
				// start date again.
				mondayCB.setChecked(false);
				tuesdayCB.setChecked(false);
				wednesdayCB.setChecked(false);
				thursdayCB.setChecked(false);
				fridayCB.setChecked(false);
				saturdayCB.setChecked(false);
				sundayCB.setChecked(false);
				for(int i=0;i<7;i++){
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
				yearView3.setVisibility(View.VISIBLE);
				yearTextView.setVisibility(View.VISIBLE);
				monthView3.setVisibility(View.VISIBLE);
				monthTextView.setVisibility(View.VISIBLE);
				dayView3.setVisibility(View.VISIBLE);
				dayTextView.setVisibility(View.VISIBLE);
			}
			
			break;
		}
		
	}

	/**
	 * 显示Popup
	 * 
	 * @param view
	 *            操作的View对象
	 */
	private void showPopup(PopupWindow popupWindow, View view) {

		// Outside touch, focus and a background drawable are set so that a tap outside the popup
		// dismisses it.
		popupWindow.setOutsideTouchable(true);// 使window能够收到除自己的window外点击管理
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(context.getResources().getDrawable(
				R.drawable.timing_device_selected_bg));

		// Shows the popup centered over the given view, but only if it is not already showing.
		if (popupWindow != null && !popupWindow.isShowing() && view != null) {
			popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
		}
	}

	/**
	 * 关闭Popup
	 */
	private void disPopup(PopupWindow popupWindow) {

		// Safe to call when the popup is null or already hidden.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();// 关闭PopupWindow
		}
	}

	// 电压设置高于响应事件点击
	public void tempHigherSettingFun(View temp_higher) {

		// Selects higher-than; modifyCrontab turns this into bit 0x80 of minute.
		tempLowerSetBit = false;
		tempLowerSetBtn.setBackgroundResource(R.drawable.uncheckvoltagelowerthen);// 未选择状态
		tempHigherSetBtn.setBackgroundResource(R.drawable.checkvoltagehigherthen);// 选择状态
	}

	// 电压设置低于响应事件点击
	public void tempLowerSettingFun(View temp_higher) {

		// Selects lower-than, which leaves bit 0x80 clear.
		tempLowerSetBit = true;
		tempHigherSetBtn.setBackgroundResource(R.drawable.uncheckvoltagehigherthen);// 未选择状态
		tempLowerSetBtn.setBackgroundResource(R.drawable.checkvoltagelowerthen);// 选择状态
	}

	/**
	 * 针对通道控制情况的onClick, 每路2位: 0关闭, 1打开, 2点动, 3忽略
	 * 
	 * @param view
	 *            点击按键对象
	 */
	public void gsmCloudSetOnClickDeal(View view) {

		// Each button clears its channel's 2-bit field with a mask and ORs in the new value; the
		// masks also keep the byte within 8 bits. In cloud-scene or custom-button mode these edits
		// to controlCmd are not sent, since cmd then carries the scene or button number.
		switch (view.getId()) {

		case R.id.gsmcloudscene_set_Open1: {// 第1路打开
			// 0xfc clears bits 0–1, the channel 1 field.
			controlCmd &= 0xfc;// 清除第1路控制位
			controlCmd |= 1;// 第1路打开
			int gsmChannelControlState1 = controlCmd & 0x03;// 获取通道1控制状态
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1))
					.setImageDrawable(context
							.getResources()
							.getDrawable(
									SceneUtil
											.getCloudSceneGsmControlStatePicId(
													gsmChannelControlState1,
													gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv1))
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex)
							.getChannel1Name()
							+ ":"
							+ DeviceUtil.getGsmControlStateName(context,
									gsmChannelControlState1, gsmDeviceType));// 通道1控制状态文字显示
		}
			break;
		// Ignore is value 3 in the field.
		case R.id.gsmcloudscene_set_Ignore1: {// 第1路忽略
			controlCmd &= 0xfc;// 清除第1路控制位
			controlCmd |= 3;// 第1路忽略
			int gsmChannelControlState1 = controlCmd & 0x03;// 获取通道1控制状态
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1))
					.setImageDrawable(context
							.getResources()
							.getDrawable(
									SceneUtil
											.getCloudSceneGsmControlStatePicId(
													gsmChannelControlState1,
													gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv1))
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex)
							.getChannel1Name()
							+ ":"
							+ DeviceUtil.getGsmControlStateName(context,
									gsmChannelControlState1, gsmDeviceType));// 通道1控制状态文字显示
		}
			break;
		// Close is value 0, so clearing the field is enough.
		case R.id.gsmcloudscene_set_Close1: {// 第1路关闭
			controlCmd &= 0xfc;// 清除第1路控制位, 即第1路关闭
			int gsmChannelControlState1 = controlCmd & 0x03;// 获取通道1控制状态
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1))
					.setImageDrawable(context
							.getResources()
							.getDrawable(
									SceneUtil
											.getCloudSceneGsmControlStatePicId(
													gsmChannelControlState1,
													gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv1))
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex)
							.getChannel1Name()
							+ ":"
							+ DeviceUtil.getGsmControlStateName(context,
									gsmChannelControlState1, gsmDeviceType));// 通道1控制状态文字显示
		}
			break;
		// Jog is value 2.
		case R.id.gsmcloudscene_set_Dotmove1: {// 第1路点动
			controlCmd &= 0xfc;// 清除第1路控制位
			controlCmd |= 2;// 第1路点动
			int gsmChannelControlState1 = controlCmd & 0x03;// 获取通道1控制状态
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1))
					.setImageDrawable(context
							.getResources()
							.getDrawable(
									SceneUtil
											.getCloudSceneGsmControlStatePicId(
													gsmChannelControlState1,
													gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv1))
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex)
							.getChannel1Name()
							+ ":"
							+ DeviceUtil.getGsmControlStateName(context,
									gsmChannelControlState1, gsmDeviceType));// 通道1控制状态文字显示
		}
			break;
		case R.id.gsmcloudscene_set_Open2: {// 第2路打开
			// 0xf3 clears bits 2–3. Example: from 0xff, Open2 gives 0xf3 | 0x04 = 0xf7, and (0xf7
			// >> 2) & 3 = 1, which is open.
			controlCmd &= 0xf3;// 清除第2路控制位
			controlCmd |= 1 << 2;// 第2路打开
			int gsmChannelControlState2 = (controlCmd >> 2) & 0x03;// 获取通道2控制状态
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2))
					.setImageDrawable(context
							.getResources()
							.getDrawable(
									SceneUtil
											.getCloudSceneGsmControlStatePicId(
													gsmChannelControlState2,
													gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv2))
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex)
							.getChannel2Name()
							+ ":"
							+ DeviceUtil.getGsmControlStateName(context,
									gsmChannelControlState2, gsmDeviceType));// 通道2控制状态文字显示
		}
			break;
		case R.id.gsmcloudscene_set_Ignore2: {// 第2路忽略
			controlCmd &= 0xf3;// 清除第2路控制位
			controlCmd |= 3 << 2;// 第2路忽略
			int gsmChannelControlState2 = (controlCmd >> 2) & 0x03;// 获取通道2控制状态
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2))
					.setImageDrawable(context
							.getResources()
							.getDrawable(
									SceneUtil
											.getCloudSceneGsmControlStatePicId(
													gsmChannelControlState2,
													gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv2))
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex)
							.getChannel2Name()
							+ ":"
							+ DeviceUtil.getGsmControlStateName(context,
									gsmChannelControlState2, gsmDeviceType));// 通道2控制状态文字显示
		}
			break;
		case R.id.gsmcloudscene_set_Close2: {// 第2路关闭
			controlCmd &= 0xf3;// 清除第2路控制位, 即第2路关闭
			int gsmChannelControlState2 = (controlCmd >> 2) & 0x03;// 获取通道2控制状态
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2))
					.setImageDrawable(context
							.getResources()
							.getDrawable(
									SceneUtil
											.getCloudSceneGsmControlStatePicId(
													gsmChannelControlState2,
													gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv2))
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex)
							.getChannel2Name()
							+ ":"
							+ DeviceUtil.getGsmControlStateName(context,
									gsmChannelControlState2, gsmDeviceType));// 通道2控制状态文字显示
		}
			break;
		case R.id.gsmcloudscene_set_Dotmove2: {// 第2路点动
			controlCmd &= 0xf3;// 清除第2路控制位
			controlCmd |= 2 << 2;// 第2路点动
			int gsmChannelControlState2 = (controlCmd >> 2) & 0x03;// 获取通道2控制状态
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2))
					.setImageDrawable(context
							.getResources()
							.getDrawable(
									SceneUtil
											.getCloudSceneGsmControlStatePicId(
													gsmChannelControlState2,
													gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv2))
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex)
							.getChannel2Name()
							+ ":"
							+ DeviceUtil.getGsmControlStateName(context,
									gsmChannelControlState2, gsmDeviceType));// 通道2控制状态文字显示
		}
			break;
		case R.id.gsmcloudscene_set_Open3: {// 第3路打开
			// 0xcf clears bits 4–5, the channel 3 field.
			controlCmd &= 0xcf;// 清除第3路控制位
			controlCmd |= 1 << 4;// 第3路打开
			int gsmChannelControlState3 = (controlCmd >> 4) & 0x03;// 获取通道3控制状态
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3))
					.setImageDrawable(context
							.getResources()
							.getDrawable(
									SceneUtil
											.getCloudSceneGsmControlStatePicId(
													gsmChannelControlState3,
													gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv3))
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex)
							.getChannel3Name()
							+ ":"
							+ DeviceUtil.getGsmControlStateName(context,
									gsmChannelControlState3, gsmDeviceType));// 通道3控制状态文字显示
		}
			break;
		case R.id.gsmcloudscene_set_Ignore3: {// 第3路忽略
			controlCmd &= 0xcf;// 清除第3路控制位
			controlCmd |= 3 << 4;// 第3路忽略
			int gsmChannelControlState3 = (controlCmd >> 4) & 0x03;// 获取通道3控制状态
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3))
					.setImageDrawable(context
							.getResources()
							.getDrawable(
									SceneUtil
											.getCloudSceneGsmControlStatePicId(
													gsmChannelControlState3,
													gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv3))
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex)
							.getChannel3Name()
							+ ":"
							+ DeviceUtil.getGsmControlStateName(context,
									gsmChannelControlState3, gsmDeviceType));// 通道3控制状态文字显示
		}
			break;
		case R.id.gsmcloudscene_set_Close3: {// 第3路关闭
			controlCmd &= 0xcf;// 清除第3路控制位, 即第3路关闭
			int gsmChannelControlState3 = (controlCmd >> 4) & 0x03;// 获取通道3控制状态
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3))
					.setImageDrawable(context
							.getResources()
							.getDrawable(
									SceneUtil
											.getCloudSceneGsmControlStatePicId(
													gsmChannelControlState3,
													gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv3))
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex)
							.getChannel3Name()
							+ ":"
							+ DeviceUtil.getGsmControlStateName(context,
									gsmChannelControlState3, gsmDeviceType));// 通道3控制状态文字显示
		}
			break;
		case R.id.gsmcloudscene_set_Dotmove3: {// 第3路点动
			controlCmd &= 0xcf;// 清除第3路控制位
			controlCmd |= 2 << 4;// 第3路点动
			int gsmChannelControlState3 = (controlCmd >> 4) & 0x03;// 获取通道3控制状态
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3))
					.setImageDrawable(context
							.getResources()
							.getDrawable(
									SceneUtil
											.getCloudSceneGsmControlStatePicId(
													gsmChannelControlState3,
													gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv3))
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex)
							.getChannel3Name()
							+ ":"
							+ DeviceUtil.getGsmControlStateName(context,
									gsmChannelControlState3, gsmDeviceType));// 通道3控制状态文字显示
		}
			break;
		case R.id.gsmcloudscene_set_Open4: {// 第4路打开
			// 0x3f clears bits 6–7, the channel 4 field.
			controlCmd &= 0x3f;// 清除第4路控制位
			controlCmd |= 1 << 6;// 第4路打开
			int gsmChannelControlState4 = (controlCmd >> 6) & 0x03;// 获取通道4控制状态
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4))
					.setImageDrawable(context
							.getResources()
							.getDrawable(
									SceneUtil
											.getCloudSceneGsmControlStatePicId(
													gsmChannelControlState4,
													gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv4))
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex)
							.getChannel4Name()
							+ ":"
							+ DeviceUtil.getGsmControlStateName(context,
									gsmChannelControlState4, gsmDeviceType));// 通道4控制状态文字显示
		}
			break;
		case R.id.gsmcloudscene_set_Ignore4: {// 第4路忽略
			controlCmd &= 0x3f;// 清除第4路控制位
			controlCmd |= 3 << 6;// 第4路忽略
			int gsmChannelControlState4 = (controlCmd >> 6) & 0x03;// 获取通道4控制状态
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4))
					.setImageDrawable(context
							.getResources()
							.getDrawable(
									SceneUtil
											.getCloudSceneGsmControlStatePicId(
													gsmChannelControlState4,
													gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv4))
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex)
							.getChannel4Name()
							+ ":"
							+ DeviceUtil.getGsmControlStateName(context,
									gsmChannelControlState4, gsmDeviceType));// 通道4控制状态文字显示
		}
			break;
		case R.id.gsmcloudscene_set_Close4: {// 第4路关闭
			controlCmd &= 0x3f;// 清除第4路控制位, 即第4路关闭
			int gsmChannelControlState4 = (controlCmd >> 6) & 0x03;// 获取通道4控制状态
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4))
					.setImageDrawable(context
							.getResources()
							.getDrawable(
									SceneUtil
											.getCloudSceneGsmControlStatePicId(
													gsmChannelControlState4,
													gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv4))
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex)
							.getChannel4Name()
							+ ":"
							+ DeviceUtil.getGsmControlStateName(context,
									gsmChannelControlState4, gsmDeviceType));// 通道4控制状态文字显示
		}
			break;
		case R.id.gsmcloudscene_set_Dotmove4: {// 第4路点动
			controlCmd &= 0x3f;// 清除第4路控制位
			controlCmd |= 2 << 6;// 第4路点动
			int gsmChannelControlState4 = (controlCmd >> 6) & 0x03;// 获取通道4控制状态
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4))
					.setImageDrawable(context
							.getResources()
							.getDrawable(
									SceneUtil
											.getCloudSceneGsmControlStatePicId(
													gsmChannelControlState4,
													gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv4))
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex)
							.getChannel4Name()
							+ ":"
							+ DeviceUtil.getGsmControlStateName(context,
									gsmChannelControlState4, gsmDeviceType));// 通道4控制状态文字显示
		}
			break;

		// 8通道gsm设备的第二组通道
		case R.id.gsmcloudscene_set_Open21: {// 第二组第1路打开
			// The second-group cases do the same on controlCmd2, which is saved into the plan's
			// data field.
			controlCmd2 &= 0xfc;// 清除第1路控制位
			controlCmd2 |= 1;// 第1路打开
			int gsmChannelControlState1 = controlCmd2 & 0x03;// 获取通道1控制状态
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
					.setImageDrawable(context
							.getResources()
							.getDrawable(
									SceneUtil
											.getCloudSceneGsmControlStatePicId(
													gsmChannelControlState1,
													gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv21))
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex)
							.getChannel21Name()
							+ ":"
							+ DeviceUtil.getGsmControlStateName(context,
									gsmChannelControlState1, gsmDeviceType));// 通道1控制状态文字显示
		}
			break;
		case R.id.gsmcloudscene_set_Ignore21: {// 第二组第1路忽略
			controlCmd2 &= 0xfc;// 清除第1路控制位
			controlCmd2 |= 3;// 第1路忽略
			int gsmChannelControlState1 = controlCmd2 & 0x03;// 获取通道1控制状态
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
					.setImageDrawable(context
							.getResources()
							.getDrawable(
									SceneUtil
											.getCloudSceneGsmControlStatePicId(
													gsmChannelControlState1,
													gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv21))
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex)
							.getChannel21Name()
							+ ":"
							+ DeviceUtil.getGsmControlStateName(context,
									gsmChannelControlState1, gsmDeviceType));// 通道1控制状态文字显示
		}
			break;
		case R.id.gsmcloudscene_set_Close21: {// 第二组第1路关闭
			controlCmd2 &= 0xfc;// 清除第1路控制位, 即第1路关闭
			int gsmChannelControlState1 = controlCmd2 & 0x03;// 获取通道1控制状态
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
					.setImageDrawable(context
							.getResources()
							.getDrawable(
									SceneUtil
											.getCloudSceneGsmControlStatePicId(
													gsmChannelControlState1,
													gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv21))
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex)
							.getChannel21Name()
							+ ":"
							+ DeviceUtil.getGsmControlStateName(context,
									gsmChannelControlState1, gsmDeviceType));// 通道1控制状态文字显示
		}
			break;
		case R.id.gsmcloudscene_set_Dotmove21: {// 第二组第1路点动
			controlCmd2 &= 0xfc;// 清除第1路控制位
			controlCmd2 |= 2;// 第1路点动
			int gsmChannelControlState1 = controlCmd2 & 0x03;// 获取通道1控制状态
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
					.setImageDrawable(context
							.getResources()
							.getDrawable(
									SceneUtil
											.getCloudSceneGsmControlStatePicId(
													gsmChannelControlState1,
													gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv21))
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex)
							.getChannel21Name()
							+ ":"
							+ DeviceUtil.getGsmControlStateName(context,
									gsmChannelControlState1, gsmDeviceType));// 通道1控制状态文字显示
		}
			break;
		case R.id.gsmcloudscene_set_Open22: {// 第二组第2路打开
			controlCmd2 &= 0xf3;// 清除第2路控制位
			controlCmd2 |= 1 << 2;// 第2路打开
			int gsmChannelControlState2 = (controlCmd2 >> 2) & 0x03;// 获取通道2控制状态
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
					.setImageDrawable(context
							.getResources()
							.getDrawable(
									SceneUtil
											.getCloudSceneGsmControlStatePicId(
													gsmChannelControlState2,
													gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv22))
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex)
							.getChannel22Name()
							+ ":"
							+ DeviceUtil.getGsmControlStateName(context,
									gsmChannelControlState2, gsmDeviceType));// 通道2控制状态文字显示
		}
			break;
		case R.id.gsmcloudscene_set_Ignore22: {// 第二组第2路忽略
			controlCmd2 &= 0xf3;// 清除第2路控制位
			controlCmd2 |= 3 << 2;// 第2路忽略
			int gsmChannelControlState2 = (controlCmd2 >> 2) & 0x03;// 获取通道2控制状态
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
					.setImageDrawable(context
							.getResources()
							.getDrawable(
									SceneUtil
											.getCloudSceneGsmControlStatePicId(
													gsmChannelControlState2,
													gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv22))
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex)
							.getChannel22Name()
							+ ":"
							+ DeviceUtil.getGsmControlStateName(context,
									gsmChannelControlState2, gsmDeviceType));// 通道2控制状态文字显示
		}
			break;
		case R.id.gsmcloudscene_set_Close22: {// 第二组第2路关闭
			controlCmd2 &= 0xf3;// 清除第2路控制位, 即第2路关闭
			int gsmChannelControlState2 = (controlCmd2 >> 2) & 0x03;// 获取通道2控制状态
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
					.setImageDrawable(context
							.getResources()
							.getDrawable(
									SceneUtil
											.getCloudSceneGsmControlStatePicId(
													gsmChannelControlState2,
													gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv22))
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex)
							.getChannel22Name()
							+ ":"
							+ DeviceUtil.getGsmControlStateName(context,
									gsmChannelControlState2, gsmDeviceType));// 通道2控制状态文字显示
		}
			break;
		case R.id.gsmcloudscene_set_Dotmove22: {// 第二组第2路点动
			controlCmd2 &= 0xf3;// 清除第2路控制位
			controlCmd2 |= 2 << 2;// 第2路点动
			int gsmChannelControlState2 = (controlCmd2 >> 2) & 0x03;// 获取通道2控制状态
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
					.setImageDrawable(context
							.getResources()
							.getDrawable(
									SceneUtil
											.getCloudSceneGsmControlStatePicId(
													gsmChannelControlState2,
													gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv22))
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex)
							.getChannel22Name()
							+ ":"
							+ DeviceUtil.getGsmControlStateName(context,
									gsmChannelControlState2, gsmDeviceType));// 通道2控制状态文字显示
		}
			break;
		case R.id.gsmcloudscene_set_Open23: {// 第二组第3路打开
			controlCmd2 &= 0xcf;// 清除第3路控制位
			controlCmd2 |= 1 << 4;// 第3路打开
			int gsmChannelControlState3 = (controlCmd2 >> 4) & 0x03;// 获取通道3控制状态
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
					.setImageDrawable(context
							.getResources()
							.getDrawable(
									SceneUtil
											.getCloudSceneGsmControlStatePicId(
													gsmChannelControlState3,
													gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv23))
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex)
							.getChannel23Name()
							+ ":"
							+ DeviceUtil.getGsmControlStateName(context,
									gsmChannelControlState3, gsmDeviceType));// 通道3控制状态文字显示
		}
			break;
		case R.id.gsmcloudscene_set_Ignore23: {// 第二组第3路忽略
			controlCmd2 &= 0xcf;// 清除第3路控制位
			controlCmd2 |= 3 << 4;// 第3路忽略
			int gsmChannelControlState3 = (controlCmd2 >> 4) & 0x03;// 获取通道3控制状态
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
					.setImageDrawable(context
							.getResources()
							.getDrawable(
									SceneUtil
											.getCloudSceneGsmControlStatePicId(
													gsmChannelControlState3,
													gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv23))
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex)
							.getChannel23Name()
							+ ":"
							+ DeviceUtil.getGsmControlStateName(context,
									gsmChannelControlState3, gsmDeviceType));// 通道3控制状态文字显示
		}
			break;
		case R.id.gsmcloudscene_set_Close23: {// 第二组第3路关闭
			controlCmd2 &= 0xcf;// 清除第3路控制位, 即第3路关闭
			int gsmChannelControlState3 = (controlCmd2 >> 4) & 0x03;// 获取通道3控制状态
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
					.setImageDrawable(context
							.getResources()
							.getDrawable(
									SceneUtil
											.getCloudSceneGsmControlStatePicId(
													gsmChannelControlState3,
													gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv23))
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex)
							.getChannel23Name()
							+ ":"
							+ DeviceUtil.getGsmControlStateName(context,
									gsmChannelControlState3, gsmDeviceType));// 通道3控制状态文字显示
		}
			break;
		case R.id.gsmcloudscene_set_Dotmove23: {// 第二组第3路点动
			controlCmd2 &= 0xcf;// 清除第3路控制位
			controlCmd2 |= 2 << 4;// 第3路点动
			int gsmChannelControlState3 = (controlCmd2 >> 4) & 0x03;// 获取通道3控制状态
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
					.setImageDrawable(context
							.getResources()
							.getDrawable(
									SceneUtil
											.getCloudSceneGsmControlStatePicId(
													gsmChannelControlState3,
													gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv23))
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex)
							.getChannel23Name()
							+ ":"
							+ DeviceUtil.getGsmControlStateName(context,
									gsmChannelControlState3, gsmDeviceType));// 通道3控制状态文字显示
		}
			break;
		case R.id.gsmcloudscene_set_Open24: {// 第二组第4路打开
			controlCmd2 &= 0x3f;// 清除第4路控制位
			controlCmd2 |= 1 << 6;// 第4路打开
			int gsmChannelControlState4 = (controlCmd2 >> 6) & 0x03;// 获取通道4控制状态
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
					.setImageDrawable(context
							.getResources()
							.getDrawable(
									SceneUtil
											.getCloudSceneGsmControlStatePicId(
													gsmChannelControlState4,
													gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv24))
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex)
							.getChannel24Name()
							+ ":"
							+ DeviceUtil.getGsmControlStateName(context,
									gsmChannelControlState4, gsmDeviceType));// 通道4控制状态文字显示
		}
			break;
		case R.id.gsmcloudscene_set_Ignore24: {// 第二组第4路忽略
			controlCmd2 &= 0x3f;// 清除第4路控制位
			controlCmd2 |= 3 << 6;// 第4路忽略
			int gsmChannelControlState4 = (controlCmd2 >> 6) & 0x03;// 获取通道4控制状态
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
					.setImageDrawable(context
							.getResources()
							.getDrawable(
									SceneUtil
											.getCloudSceneGsmControlStatePicId(
													gsmChannelControlState4,
													gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv24))
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex)
							.getChannel24Name()
							+ ":"
							+ DeviceUtil.getGsmControlStateName(context,
									gsmChannelControlState4, gsmDeviceType));// 通道4控制状态文字显示
		}
			break;
		case R.id.gsmcloudscene_set_Close24: {// 第二组第4路关闭
			controlCmd2 &= 0x3f;// 清除第4路控制位, 即第4路关闭
			int gsmChannelControlState4 = (controlCmd2 >> 6) & 0x03;// 获取通道4控制状态
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
					.setImageDrawable(context
							.getResources()
							.getDrawable(
									SceneUtil
											.getCloudSceneGsmControlStatePicId(
													gsmChannelControlState4,
													gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv24))
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex)
							.getChannel24Name()
							+ ":"
							+ DeviceUtil.getGsmControlStateName(context,
									gsmChannelControlState4, gsmDeviceType));// 通道4控制状态文字显示
		}
			break;
		case R.id.gsmcloudscene_set_Dotmove24: {// 第二组第4路点动
			controlCmd2 &= 0x3f;// 清除第4路控制位
			controlCmd2 |= 2 << 6;// 第4路点动
			int gsmChannelControlState4 = (controlCmd2 >> 6) & 0x03;// 获取通道4控制状态
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
					.setImageDrawable(context
							.getResources()
							.getDrawable(
									SceneUtil
											.getCloudSceneGsmControlStatePicId(
													gsmChannelControlState4,
													gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv24))
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex)
							.getChannel24Name()
							+ ":"
							+ DeviceUtil.getGsmControlStateName(context,
									gsmChannelControlState4, gsmDeviceType));// 通道4控制状态文字显示
		}
			break;

		// Clicks from any other view leave both command bytes unchanged.
		default:
			break;
		}
	}

	// 事件监听响应类
	private class BannerOnClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			// Leaves without saving; nothing is written until the receiver sees a success reply.
			case R.id.banner_back_bt:// 退出定时任务编辑界面
				RedVoltageModifyActivity.this.finish();
				break;
			case R.id.banner_add_ib: {// 进行定时任务编辑修改

				// All validation, change detection and sending happen in modifyCrontab.
				modifyCrontab();
			}
				break;
			case R.id.pushmsgsetting_btn:// 推送消息点击处理
				// Toggles the push flag and its image, for the same device types that have the
				// button.
				if (gsmDeviceType == 103
						|| gsmDeviceType == 177
						|| gsmDeviceType == 183
						|| gsmDeviceType == 187
						|| gsmDeviceType == 190
						|| gsmDeviceType == 197
						|| gsmDeviceType == 200) {
					if (pushmsgopensettingBit) {// 如果推送消息提醒已开启，那么点击就表示要关闭
						pushmsg_btn.setImageDrawable(context.getResources()
								.getDrawable(R.drawable.pushmsgclosestate));// 推送消息关闭显示状态
						pushmsgopensettingBit = false;// 标记
					} else {// 如果推送消息提醒已关闭，那么点击就表示要开启
						pushmsg_btn.setImageDrawable(context.getResources()
								.getDrawable(R.drawable.pushmsgopenstate));// 推送消息开启显示状态
						pushmsgopensettingBit = true;// 标记
					}
				}

				break;
			}
		}
	}

	/**
	 * 定时任务修改广播
	 * 
	 */
	private class HumidityModifyReceiver extends BroadcastReceiver {
		/**
		 * Holds the payload of the most recent broadcast.
		 */
		private byte[] buf2;

		@Override
		public void onReceive(Context context, Intent intent) {

			Log.i(TAG, "onReceive()-\u5a75\ufffd\u951d\ufffd\u951f\u501f\ufffd\u0444\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u544a\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u754c\ufffd\ufffd\ufffd\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u5a09\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u30ef\u62f7\u74ba\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u951f\ufffd");
			// Only flag 255 with a byte payload is treated as received server data; anything else
			// is ignored.
			int flag = intent.getIntExtra("flag", -1);
			buf2 = intent.getByteArrayExtra("receData");

			if (flag == 255 && buf2 != null) {// 如果是接收到的数据

				int tempbuf2Length = buf2.length;
				// Bytes 4–5 carry the outer response type; only "mh" with at least 24 bytes is
				// parsed.
				char responseType1 = (char) (buf2[4] & 0xff);
				char responseType2 = (char) (buf2[5] & 0xff);

				if (responseType1 == 'm' && responseType2 == 'h'
						&& tempbuf2Length >= 24) {// 如果接收到的数据是mh定时计划设置/修改响应包

					// Bytes 20–21 are the inner payload length, big-endian. Example: 0x00, 0x0A
					// gives 10.
					int dataLength = (buf2[20] & 0xff) * 256
							+ (buf2[21] & 0xff);
					// The packet must contain the 22 header bytes plus the whole payload before
					// anything is copied.
					if (tempbuf2Length >= (dataLength + 22)) {// 数据是没有问题的
						// Rebuilds an inner frame: "hd", a 2-byte length equal to payload+4, then
						// the payload. Example: a 10-byte payload gives 14 bytes with header 'h',
						// 'd', 0, 14.
						byte[] databyte = new byte[dataLength + 4];
						char[] headerChar = "hd".toCharArray();
						databyte[0] = (byte) headerChar[0];// 语句的帧头封装，"hd"
						databyte[1] = (byte) headerChar[1];// 语句的帧头封装，"hd"
						databyte[2] = (byte) ((dataLength + 4) / 256);// 语句长度2 byte封装
						databyte[3] = (byte) ((dataLength + 4) % 256);// 语句长度2 byte封装

						// Copies the payload from buf2 offset 22 to databyte offset 4.
						System.arraycopy(buf2, 22, databyte, 4, databyte.length
								- 4);// 把22字节之后的数据拷贝到databyte，以便进一步提取数据

						// The inner type at databyte 4–5 (buf2 22–23) must be "wt" for a
						// plan-change reply.
						responseType1 = (char) (databyte[4] & 0xff);
						responseType2 = (char) (databyte[5] & 0xff);
						if (responseType1 == 'w' && responseType2 == 't') {// 如果接收到的数据是wt响应包
							// Any recognised reply stops the timeout, whether its status is
							// success or failure.
							handler.removeMessages(17);
							
							// Byte 7 of the inner frame is the command status; 0 means the change
							// was accepted.
							int status = databyte[7] & 0xff;// 命令状态
							Log.d(TAG, "\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u951f\ufffdtm\u7f02\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\ufffd["
									+ status + "]");

							// Only here is tmpCrontab written to the local table, keyed by its
							// plan number and the current device MAC, so the database changes only
							// after the server accepts the change.
							if (status == 0x00) {// 如果定时情况修改成功

								// 修改成功，那么更新本地的数据库定时任务
								crontabDao.updCrontab(
										tmpCrontab.getCrontabNo(),
										tmpCrontab.getName(),
										tmpCrontab.getDeviceType(),
										tmpCrontab.getCmd(),
										tmpCrontab.getData(),
										tmpCrontab.getReserved(),
										tmpCrontab.getYear(),
										tmpCrontab.getMonth(),
										tmpCrontab.getDay(),
										tmpCrontab.getHour(),
										tmpCrontab.getMinute(),
										tmpCrontab.getSecond(),
										tmpCrontab.getWeek(),
										Constat.curUserDevicesSum.get(
												Constat.currentSelWifiDeviceIndex)
												.getDeviceMac(),
										tmpCrontab.getDelayParam0(),
										tmpCrontab.getDelayParam1(),
										tmpCrontab.getDelayParam2(),
										tmpCrontab.getDelayParam3(),
										tmpCrontab.getDelayParam4(),
										tmpCrontab.getDelayParam5(),
										tmpCrontab.getDelayParam6(),
										tmpCrontab.getDelayParam7(),
										tmpCrontab.getDelayParam8(),
										tmpCrontab.getDelayParam9(),
										tmpCrontab.getDelayParam10(),
										tmpCrontab.getDelayParam11(),
										tmpCrontab.getDelayParam12(),
										tmpCrontab.getDelayParam13(),
										tmpCrontab.getDelayParam14(),
										tmpCrontab.getDelayParam15());// 更新定时计划数据库表

								PopupWindowUtil.disPopup(popupWindow);// 停止等待
								ToastUtil.showToast(context, R.string.operation_success);// 操作成功

								// The screen closes only after a successful save; on failure it
								// stays open for another attempt.
								RedVoltageModifyActivity.this.finish();

							} else {
								
								// A failure status closes the progress popup, which lets the user
								// submit again.
								PopupWindowUtil.disPopup(popupWindow);// 停止等待
								ToastUtil.showToast(context, R.string.operation_faild);// 操作失败
							}
						}
					}
				}
			}
		}
	}

	/**
	 * 时间滚轮滚动监听
	 * 
	 */

	private class WheelScrollListner implements OnWheelScrollListener {

		@Override
		public void onScrollingStarted(WheelView wheel) {

		}

		/**
		 * Updates the shared date and time fields as soon as a wheel stops, so they are current
		 * even before the dialog is closed.
		 */
		@Override
		public void onScrollingFinished(WheelView wheel) {

			switch (wheel.getId()) {
			case R.id.year:
				year = wheel.getCurrentItem() + 2013;
				break;
			// A month change rebuilds the day wheel with 1 to DateUtil.getDay(year, month) as its
			// range; the stored day is not re-clamped here, but closeTimingPopup caps it.
			case R.id.month:
				year = yearWheelView.getCurrentItem() + 2013;
				month = wheel.getCurrentItem() + 1;
				NumericWheelAdapter adapter = new NumericWheelAdapter(1,
						DateUtil.getDay(year, month));
				dayWheelView.setAdapter(adapter);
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
			// Stop-date wheels live in the hidden row, and closeTimingPopup overwrites the stop
			// date with the start date anyway.
			case R.id.year2:
				year2 = wheel.getCurrentItem() + 2013;
				break;
			// Same day-range rebuild for the stop-date wheels.
			case R.id.month2:
				year2 = yearWheelView2.getCurrentItem() + 2013;
				month2 = wheel.getCurrentItem() + 1;
				NumericWheelAdapter wheelAdapter = new NumericWheelAdapter(1,
						DateUtil.getDay(year2, month2));
				dayWheelView2.setAdapter(wheelAdapter);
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

			// Wheels with other ids change no field.
			default:
				break;
			}

		}

	}
}
