/*
 * Lets the user build one temperature-triggered plan for the selected device and sensor, send it
 * to the device, and save it locally only after the device accepts it. The screen picks a layout
 * from the device type and collects several inputs: a threshold value with one decimal digit, a
 * higher/lower choice, a sign toggle, an optional push-message toggle, and a target. The target is
 * either per-channel states packed two bits per channel into controlCmd and controlCmd2, or a
 * cloud scene number. addCrontab checks these inputs, packs them into the shared crontab object,
 * and sends a request through MinaService while posting a 7-second timeout on handler.
 * TemperatureAddReceiver waits for the reply broadcast and cancels the timeout; on a zero result
 * it stores the plan through CrontabDao and closes the screen.
 */
package com.zalletor.rf.wifigsmctlactivitys;

import android.app.Activity;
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
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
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
import com.zalletor.rf.bo.DeviceInfo;
import com.zalletor.rf.bo.Scene;
import com.zalletor.rf.constat.Constat;
import com.zalletor.rf.constat.ScreenPixel;
import com.zalletor.rf.core.TableManage;
import com.zalletor.rf.dao.CrontabDao;
import com.zalletor.rf.mina.MinaService;
import com.zalletor.rf.utils.BroadcastUtil;
import com.zalletor.rf.utils.DeviceUtil;
import com.zalletor.rf.utils.PopupWindowUtil;
import com.zalletor.rf.utils.SceneUtil;
import com.zalletor.rf.utils.ToastUtil;
import com.zalletor.rf.utils.Tools;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * 添加温度控制计划界面
 */
public class TemperatureAddActivity extends Activity {
	private String TAG = "TemperatureAddActivity";

	/**
	 * Set to this activity in initObject and null until then, so nothing that uses it may run
	 * before initObject.
	 */
	private Context context;

	private BannerOnClick bannerOnClick;
	private Button banner_back_bt;
	private Button banner_add_ib;
	private TextView banner_title_tv;
	private ImageButton pushmsg_btn;
	/**
	 * Flipped by the push-message button; addCrontab turns it into bit 0x10 of the plan's minute
	 * byte.
	 */
	private boolean pushmsgopensettingBit = false;// 推送信息开启设置

	/**
	 * Holds the threshold text. addCrontab reads its integer part as the hour byte and its first
	 * decimal digit as the low bits of the minute byte.
	 */
	private EditText tempvalue_setting_et;

	private Button tempHigherSetBtn;// 温度高于设置
	private Button tempLowerSetBtn;// 温度低于设置
	private ImageButton tempPositiveNegSetBtn;// 温度正/负设置

	/**
	 * Progress popup shown while a request is in flight. addCrontab refuses to send again while it
	 * is showing, and both the timeout and the reply dismiss it.
	 */
	private PopupWindow popupWindow;// 弹框

	private TextView crontab_device_select_btn;// 选择设备

	private ListView cront_device_selcet_lv;// 定时设备选择列表
	/**
	 * Scene chosen in the target list: either the built-in timing entry or one of the cloud
	 * scenes.
	 */
	private Scene currentScene;
	private DeviceInfo currentDeviceInfo;
	private SelectCrontabDeviceEventAdapter crontabDeviceSelectAdapter;
	private View deviceView;
	private String deviceName = null;
	/**
	 * Number of the chosen cloud scene, reset to 0 whenever a non-cloud row is picked.
	 */
	private int cloudSceneNo = 0;
	/**
	 * Fixed first part of the target list, holding the one timing entry built in initObject; its
	 * size sets where the cloud scene rows begin.
	 */
	private List<Scene> scene_list;
	/**
	 * Last part of the target list; it is created empty in initObject and handed to the adapter.
	 */
	private List<DeviceInfo> deviceInfos_list;

	/**
	 * Popup listing the targets. It is separate from popupWindow, so picking a target never
	 * touches the progress popup.
	 */
	private PopupWindow devicePopup;

	/**
	 * Single plan object reused across attempts. The mac is set once in initObject and addCrontab
	 * overwrites the other fields on each try; the receiver stores this same object on success.
	 */
	private Crontab crontab;
	private CrontabDao crontabDao;

	/**
	 * Replaced in onCreate by the selected device's type before any layout choice or type check
	 * reads it, so 0x42 is only a starting value.
	 */
	private int gsmDeviceType = 0x42;

	/**
	 * True while a cloud scene is the target. addCrontab then sends cloudSceneNo as the command
	 * and device type 131 instead of 3.
	 */
	private boolean cloudsceneBit = false;// 是否是云控
	/**
	 * False means the higher-than choice, which is also the starting state; addCrontab maps it to
	 * bit 0x80 of the minute byte.
	 */
	private boolean tempLowerSetBit = false;// 温度低于设定比特位
	/**
	 * Set by the sign toggle; it adds bit 0x40 to the minute byte.
	 */
	private boolean tempBelowZeroBit = false;// 温度零上负下比特位
	/**
	 * Four 2-bit channel states, channel n at bits 2(n-1). The handlers store 0 for Close, 1 for
	 * Open, 2 for Dotmove and 3 for Ignore, so 0xff starts every channel at 3.
	 */
	private int controlCmd = 0xff;
	/**
	 * Same packing for the second group of four channels, which is shown only on types 76, 137 and
	 * 156. It is always sent as the plan's data field.
	 */
	private int controlCmd2 = 0xff;
	/**
	 * Created in initObject and registered right after it in onCreate; it stays null on the
	 * early-exit path.
	 */
	private TemperatureAddReceiver temperatureAddReceiver;

	/**
	 * Request bytes built by addCrontab and passed to MinaService.send; they are sent a second
	 * time if the first send returns nonzero.
	 */
	private byte[] cmd;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// When Constat.startApplicationServiceBit is false, the screen opens login and finishes
		// without reading Constat.curUserDevicesSum or building any views. super.onCreate must
		// still run before the return, because Android throws if an activity's onCreate skips it.
		if (!Constat.startApplicationServiceBit) {
			startActivity(new Intent(getApplication(), LoginActivity.class));
			finish();
			super.onCreate(savedInstanceState);
			return;
		}
		super.onCreate(savedInstanceState);

		// This type drives the layout below and every type check in initObject, BannerOnClick and
		// the icon lookups. Constat.currentSelWifiDeviceIndex must be a valid index into
		// Constat.curUserDevicesSum.
		gsmDeviceType = Constat.curUserDevicesSum.get(
				Constat.currentSelWifiDeviceIndex).getDeviceType();

		// Each group of device types gets its own layout, and any type not listed falls back to
		// temperaturectlsetting. The chosen layout must contain every view id initObject looks up
		// for that type, such as the four channel rows, or findViewById returns null.
		if (gsmDeviceType == 70 || gsmDeviceType == 72
				|| gsmDeviceType == 75 || gsmDeviceType == 78
				|| gsmDeviceType == 89) {
			setContentView(R.layout.temperaturectlsetting70);
		} else if (gsmDeviceType == 71 || gsmDeviceType == 93) {
			setContentView(R.layout.temperaturectlsetting71);
		} else if (gsmDeviceType == 76 || gsmDeviceType == 137
				|| gsmDeviceType == 156) {
			setContentView(R.layout.temperaturectlsetting76);
		} else if (gsmDeviceType == 79) {
			setContentView(R.layout.temperaturectlsetting79);
		} else if (gsmDeviceType == 80 || gsmDeviceType == 158) {
			setContentView(R.layout.temperaturectlsetting80);
		} else if (gsmDeviceType == 83 || gsmDeviceType == 92) {
			setContentView(R.layout.temperaturectlsetting83);
		} else if (gsmDeviceType == 86 || gsmDeviceType == 95
				|| gsmDeviceType == 96 || gsmDeviceType == 146) {
			setContentView(R.layout.temperaturectlsetting86);
		} else if (gsmDeviceType == 99 || gsmDeviceType == 100
				|| gsmDeviceType == 101 || gsmDeviceType == 103
				|| gsmDeviceType == 106 || gsmDeviceType == 107
				|| gsmDeviceType == 110 || gsmDeviceType == 111
				|| gsmDeviceType == 112 || gsmDeviceType == 115
				|| gsmDeviceType == 118 || gsmDeviceType == 119
				|| gsmDeviceType == 132 || gsmDeviceType == 134) {
			setContentView(R.layout.temperaturectlsetting89);
		} else {
			setContentView(R.layout.temperaturectlsetting);
		}
		// initObject must run before registration: it assigns context and creates
		// temperatureAddReceiver, and both are null before it runs.
		initObject();
		// 注册温度计划的广播接收者
		BroadcastUtil.recBroadcast(temperatureAddReceiver, context,
				Constat.TEMPERATUREADD_ACTION);

	}

	@Override
	protected void onResume() {
		super.onResume();
		System.gc();
		// Runs on every return to the foreground, not only after creation, so the application's
		// activity flag is set to 45 each time this screen is shown again.
		ZalletorApplication.getInstance().setActivityFlag(45);
		System.gc();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null check covers the early-exit path in onCreate, where initObject never ran and no
		// receiver was registered.
		if (temperatureAddReceiver != null)
			BroadcastUtil.unregisterBroadcast(temperatureAddReceiver, context);
	}

	private void initObject() {
		// context must be set first, because every resource lookup below reads it.
		context = this;
		banner_back_bt = (Button) findViewById(R.id.banner_back_bt);
		banner_add_ib = (Button) findViewById(R.id.banner_add_ib);
		// pushmsg_btn is looked up only for these types. The same list guards its listener and its
		// click case, so it stays null for every other type.
		if (gsmDeviceType == 99 || gsmDeviceType == 100
				|| gsmDeviceType == 101 || gsmDeviceType == 103
				|| gsmDeviceType == 106 || gsmDeviceType == 107
				|| gsmDeviceType == 110 || gsmDeviceType == 111
				|| gsmDeviceType == 112 || gsmDeviceType == 115
				|| gsmDeviceType == 118 || gsmDeviceType == 119
				|| gsmDeviceType == 132 || gsmDeviceType == 134
				|| gsmDeviceType == 137 || gsmDeviceType == 146
				|| gsmDeviceType == 156 || gsmDeviceType == 158) {

			pushmsg_btn = (ImageButton) findViewById(R.id.pushmsgsetting_btn);// 推送信息
			// Of the types above, only these four make the button visible here; the others keep
			// whatever visibility their layout gives it.
			if (gsmDeviceType == 137 || gsmDeviceType == 146
					|| gsmDeviceType == 156 || gsmDeviceType == 158)
				pushmsg_btn.setVisibility(View.VISIBLE);

		}

		// The title is the fixed add-temperature string, whatever the device type.
		banner_title_tv = (TextView) findViewById(R.id.tempctlset_title_tv);

		String tempname = context.getResources().getString(
				R.string.gsmDeviveAddTemperatureControl);

		banner_title_tv.setText(tempname);

		tempHigherSetBtn = (Button) findViewById(R.id.temp_sethigher_btn);// 温度高于设置
		tempLowerSetBtn = (Button) findViewById(R.id.temp_setlower_btn);// 温度低于设置
		tempPositiveNegSetBtn = (ImageButton) findViewById(R.id.positivenegtemp_btn);// 温度正/负设置
		// Each tap flips tempBelowZeroBit and swaps the icon to match. The flag starts false, so
		// the first tap selects the negative sign.
		tempPositiveNegSetBtn
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (tempBelowZeroBit) {
							tempBelowZeroBit = false;
							tempPositiveNegSetBtn
									.setImageDrawable(context
											.getResources()
											.getDrawable(
													R.drawable.positivetempsetting));
						} else {
							tempBelowZeroBit = true;
							tempPositiveNegSetBtn
									.setImageDrawable(context
											.getResources()
											.getDrawable(
													R.drawable.negativetempsetting));
						}
					}
				});

		tempvalue_setting_et = (EditText) findViewById(R.id.tempctl_setvalue_et);// 温度值设置
		// Trims the text as it changes, so at most one digit follows a point, and drops a point
		// typed right after four leading characters.
		tempvalue_setting_et.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String str = s.toString();
				if (str.contains(".")) {
					int index = str.indexOf(".");
					// A point at index 4 drops the point and everything after it: "1234." becomes
					// "1234".
					if (index + 1 == 5) {// 根据“.”号的位置控制EditText中的数据
						String substring = str.substring(0, index);
						tempvalue_setting_et.setText(substring);
						tempvalue_setting_et
								.setSelection(substring.length());
					} else if (index + 2 < str.length()) {
						// If more than one digit follows the point, only the first is kept. For
						// "23.45" the point is at index 2 and 2 + 2 = 4 < 5, so the text becomes
						// "23.4". setText re-enters this watcher, but the shortened text meets
						// neither condition, so the rewriting stops there.
						String substring = str.substring(0, index + 2);
						tempvalue_setting_et.setText(substring);
						tempvalue_setting_et
								.setSelection(substring.length());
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
		// 回车响应
		tempvalue_setting_et.setImeOptions(EditorInfo.IME_ACTION_DONE);

		crontab_device_select_btn = (TextView) findViewById(R.id.crontab_device_select_btn);

		// For these types the scrolling container gets the full screen width and the
		// status-bar-free height scaled by 1080/1088. For example, a height of 1632 gives 1632 *
		// 1080 / 1088 = 1620.
		if (gsmDeviceType == 76 || gsmDeviceType == 137
				|| gsmDeviceType == 156) {
			LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
					ScreenPixel.SCREEN_WIDTH, Constat.NoStatusScreenHeight
							* 1080 / 1088);
			LinearLayout layout = (LinearLayout) findViewById(R.id.scrollViewEightChannelLinearLayout);
			layout.setLayoutParams(linearParams); // 应用布局参数
		}

		// Each channel row shows its own 2-bit field of controlCmd. Since controlCmd is still 0xff
		// here, all four rows start at state 3, the value the Ignore buttons set.
		int controlstate1 = (controlCmd) & 0x3;
		ImageView stateImage = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv1);
		stateImage.setImageDrawable(context.getResources().getDrawable(
				SceneUtil.getCloudSceneGsmControlStatePicId(controlstate1,
						gsmDeviceType)));

		TextView nameText = (TextView) findViewById(R.id.gsmcloudscene_set_Tv1);
		nameText.setText(Constat.curUserDevicesSum.get(
				Constat.currentSelWifiDeviceIndex).getChannel1Name()
				+ ":"
				+ DeviceUtil.getGsmControlStateName(context, controlstate1,
						gsmDeviceType));

		int controlstate2 = (controlCmd >> 2) & 0x3;
		stateImage = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv2);
		stateImage.setImageDrawable(context.getResources().getDrawable(
				SceneUtil.getCloudSceneGsmControlStatePicId(controlstate2,
						gsmDeviceType)));

		nameText = (TextView) findViewById(R.id.gsmcloudscene_set_Tv2);
		nameText.setText(Constat.curUserDevicesSum.get(
				Constat.currentSelWifiDeviceIndex).getChannel2Name()
				+ ":"
				+ DeviceUtil.getGsmControlStateName(context, controlstate2,
						gsmDeviceType));

		int controlstate3 = (controlCmd >> 4) & 0x3;
		stateImage = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv3);
		stateImage.setImageDrawable(context.getResources().getDrawable(
				SceneUtil.getCloudSceneGsmControlStatePicId(controlstate3,
						gsmDeviceType)));

		nameText = (TextView) findViewById(R.id.gsmcloudscene_set_Tv3);
		nameText.setText(Constat.curUserDevicesSum.get(
				Constat.currentSelWifiDeviceIndex).getChannel3Name()
				+ ":"
				+ DeviceUtil.getGsmControlStateName(context, controlstate3,
						gsmDeviceType));

		int controlstate4 = (controlCmd >> 6) & 0x3;
		stateImage = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv4);
		stateImage.setImageDrawable(context.getResources().getDrawable(
				SceneUtil.getCloudSceneGsmControlStatePicId(controlstate4,
						gsmDeviceType)));

		nameText = (TextView) findViewById(R.id.gsmcloudscene_set_Tv4);
		nameText.setText(Constat.curUserDevicesSum.get(
				Constat.currentSelWifiDeviceIndex).getChannel4Name()
				+ ":"
				+ DeviceUtil.getGsmControlStateName(context, controlstate4,
						gsmDeviceType));

		// The second group of channel rows exists only on these types; their fields come from
		// controlCmd2 in the same 2-bit layout.
		if (gsmDeviceType == 76 || gsmDeviceType == 137
				|| gsmDeviceType == 156) {
			int controlstate21 = (controlCmd2) & 0x3;
			stateImage = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv21);
			stateImage.setImageDrawable(context.getResources().getDrawable(
					SceneUtil.getCloudSceneGsmControlStatePicId(controlstate21,
							gsmDeviceType)));

			nameText = (TextView) findViewById(R.id.gsmcloudscene_set_Tv21);
			nameText.setText(Constat.curUserDevicesSum.get(
					Constat.currentSelWifiDeviceIndex).getChannel21Name()
					+ ":"
					+ DeviceUtil.getGsmControlStateName(context,
							controlstate21, gsmDeviceType));

			int controlstate22 = (controlCmd2 >> 2) & 0x3;
			stateImage = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv22);
			stateImage.setImageDrawable(context.getResources().getDrawable(
					SceneUtil.getCloudSceneGsmControlStatePicId(controlstate22,
							gsmDeviceType)));

			nameText = (TextView) findViewById(R.id.gsmcloudscene_set_Tv22);
			nameText.setText(Constat.curUserDevicesSum.get(
					Constat.currentSelWifiDeviceIndex).getChannel22Name()
					+ ":"
					+ DeviceUtil.getGsmControlStateName(context,
							controlstate22, gsmDeviceType));

			int controlstate23 = (controlCmd2 >> 4) & 0x3;
			stateImage = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv23);
			stateImage.setImageDrawable(context.getResources().getDrawable(
					SceneUtil.getCloudSceneGsmControlStatePicId(controlstate23,
							gsmDeviceType)));

			nameText = (TextView) findViewById(R.id.gsmcloudscene_set_Tv23);
			nameText.setText(Constat.curUserDevicesSum.get(
					Constat.currentSelWifiDeviceIndex).getChannel23Name()
					+ ":"
					+ DeviceUtil.getGsmControlStateName(context,
							controlstate23, gsmDeviceType));

			int controlstate24 = (controlCmd2 >> 6) & 0x3;
			stateImage = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv24);
			stateImage.setImageDrawable(context.getResources().getDrawable(
					SceneUtil.getCloudSceneGsmControlStatePicId(controlstate24,
							gsmDeviceType)));

			nameText = (TextView) findViewById(R.id.gsmcloudscene_set_Tv24);
			nameText.setText(Constat.curUserDevicesSum.get(
					Constat.currentSelWifiDeviceIndex).getChannel24Name()
					+ ":"
					+ DeviceUtil.getGsmControlStateName(context,
							controlstate24, gsmDeviceType));
		}

		// One listener instance serves back, add and, where present, the push-message button;
		// BannerOnClick tells them apart by view id.
		bannerOnClick = new BannerOnClick();
		banner_back_bt.setOnClickListener(bannerOnClick);
		banner_add_ib.setOnClickListener(bannerOnClick);
		// This must match the type list used when pushmsg_btn was looked up, since calling
		// setOnClickListener on a null button would throw.
		if (gsmDeviceType == 99 || gsmDeviceType == 100
				|| gsmDeviceType == 101 || gsmDeviceType == 103
				|| gsmDeviceType == 106 || gsmDeviceType == 107
				|| gsmDeviceType == 110 || gsmDeviceType == 111
				|| gsmDeviceType == 112 || gsmDeviceType == 115
				|| gsmDeviceType == 118 || gsmDeviceType == 119
				|| gsmDeviceType == 132 || gsmDeviceType == 134
				|| gsmDeviceType == 137 || gsmDeviceType == 146
				|| gsmDeviceType == 156 || gsmDeviceType == 158)
			pushmsg_btn.setOnClickListener(bannerOnClick);
		// 广播接收者
		temperatureAddReceiver = new TemperatureAddReceiver();
		// addCrontab reads existing plan numbers through this DAO, and the receiver inserts the
		// accepted plan through it.
		crontabDao = new CrontabDao(context);
		crontab = new Crontab();
		crontab.setMacAddr(Constat.curUserDevicesSum.get(
				Constat.currentSelWifiDeviceIndex).getDeviceMac());
		deviceInfos_list = new ArrayList<DeviceInfo>();
		scene_list = new ArrayList<Scene>();
		// The only fixed target is a timing entry numbered 1, named from resources and carrying
		// the device type as its picture id, so the target list always starts with one row.
		Scene timingScene = new Scene();
		timingScene.setSceneNo(1);
		String timing_name = context.getResources().getString(
				R.string.gsmTimmingDeviceTypeMode);
		timingScene.setSceneName(timing_name);
		timingScene.setPicId(Constat.curUserDevicesSum.get(
				Constat.currentSelWifiDeviceIndex).getDeviceType());
		timingScene.setBak(0);
		timingScene.setMacAddr(Constat.curUserDevicesSum.get(
				Constat.currentSelWifiDeviceIndex).getDeviceMac());
		scene_list.add(timingScene);
		// Default device target with fixed register values; it is replaced only when a row past
		// the cloud scenes is picked.
		currentDeviceInfo = new DeviceInfo();
		currentDeviceInfo.setDeviceInfoNo(0x26);
		currentDeviceInfo.setDeviceName("gsm");
		currentDeviceInfo.setDeviceType(0x04);
		currentDeviceInfo.setRoomNo(0x02);
		currentDeviceInfo.setDeviceRegister(0x00);
		currentDeviceInfo.setDeviceParam0(0);
		currentDeviceInfo.setDeviceParam1(0);
		currentDeviceInfo.setDeviceParam2(0);
		currentDeviceInfo.setDeviceParam3(0);
		currentDeviceInfo.setDeviceParam4(0);
		currentDeviceInfo.setDeviceParam5(0);
		currentDeviceInfo.setDeviceParam6(0);
		currentDeviceInfo.setDeviceParam7(0);
		currentDeviceInfo.setDeviceParam8(0);
		currentDeviceInfo.setDeviceParam9(0);
		currentDeviceInfo.setDeviceParam10(0);
		currentDeviceInfo.setMacAddr(Constat.curUserDevicesSum.get(
				Constat.currentSelWifiDeviceIndex).getDeviceMac());
		// The label starts on the timing entry, matching the starting values cloudsceneBit false
		// and cloudSceneNo 0.
		crontab_device_select_btn.setText(context.getResources().getString(
				R.string.gsmTimmingDeviceTypeMode));// 设置启始文字
		// 计划设备选择位置控件
		deviceView = LayoutInflater.from(context).inflate(
				R.layout.crontab_device_select, null);
		// 计划界面定时listview
		cront_device_selcet_lv = (ListView) deviceView
				.findViewById(R.id.timing_device_select);
		// The adapter is given three lists in order: scene_list, Constat.curUserCloudScenesSum,
		// then deviceInfos_list. The click handler below depends on that order to map a position
		// back to its list.
		crontabDeviceSelectAdapter = new SelectCrontabDeviceEventAdapter(
				context, scene_list, Constat.curUserCloudScenesSum,
				deviceInfos_list);
		cront_device_selcet_lv.setAdapter(crontabDeviceSelectAdapter);
		cront_device_selcet_lv
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Position ranges follow the adapter's order. With one timing entry and
						// three cloud scenes, position 0 is the timing entry, positions 1 to 3 map
						// to cloud scene index position - 1, and positions 4 onward map to device
						// index position - 4.
						if (position < scene_list.size()) {
							// 定时器
							cloudSceneNo = 0;
							cloudsceneBit = false;
							currentScene = scene_list.get(position);
							deviceName = currentScene.getSceneName();
							crontab_device_select_btn.setText(deviceName);
						} else if ((position - scene_list.size()) < Constat.curUserCloudScenesSum
								.size()) {
							// 云控
							controlCmd = 0xff;
							// Picking a cloud scene resets both command bytes to 0xff and redraws
							// every row, so per-channel choices made earlier do not carry over and
							// all rows show state 3 again.
							controlCmd2 = 0xff;
							cloudsceneBit = true;
							int controlstate1 = (controlCmd) & 0x3;
							ImageView stateImage = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv1);
							stateImage
									.setImageDrawable(context
											.getResources()
											.getDrawable(
													SceneUtil.getCloudSceneGsmControlStatePicId(
															controlstate1,
															gsmDeviceType)));
							TextView nameText = (TextView) findViewById(R.id.gsmcloudscene_set_Tv1);
							nameText.setText(Constat.curUserDevicesSum
									.get(Constat.currentSelWifiDeviceIndex)
									.getChannel1Name()
									+ ":"
									+ DeviceUtil.getGsmControlStateName(
											context, controlstate1,
											gsmDeviceType));

							int controlstate2 = (controlCmd >> 2) & 0x3;
							stateImage = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv2);
							stateImage
									.setImageDrawable(context
											.getResources()
											.getDrawable(
													SceneUtil.getCloudSceneGsmControlStatePicId(
															controlstate2,
															gsmDeviceType)));

							nameText = (TextView) findViewById(R.id.gsmcloudscene_set_Tv2);
							nameText.setText(Constat.curUserDevicesSum
									.get(Constat.currentSelWifiDeviceIndex)
									.getChannel2Name()
									+ ":"
									+ DeviceUtil.getGsmControlStateName(
											context, controlstate2,
											gsmDeviceType));

							int controlstate3 = (controlCmd >> 4) & 0x3;
							stateImage = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv3);
							stateImage
									.setImageDrawable(context
											.getResources()
											.getDrawable(
													SceneUtil.getCloudSceneGsmControlStatePicId(
															controlstate3,
															gsmDeviceType)));

							nameText = (TextView) findViewById(R.id.gsmcloudscene_set_Tv3);
							nameText.setText(Constat.curUserDevicesSum
									.get(Constat.currentSelWifiDeviceIndex)
									.getChannel3Name()
									+ ":"
									+ DeviceUtil.getGsmControlStateName(
											context, controlstate3,
											gsmDeviceType));

							int controlstate4 = (controlCmd >> 6) & 0x3;
							stateImage = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv4);
							stateImage
									.setImageDrawable(context
											.getResources()
											.getDrawable(
													SceneUtil.getCloudSceneGsmControlStatePicId(
															controlstate4,
															gsmDeviceType)));

							nameText = (TextView) findViewById(R.id.gsmcloudscene_set_Tv4);
							nameText.setText(Constat.curUserDevicesSum
									.get(Constat.currentSelWifiDeviceIndex)
									.getChannel4Name()
									+ ":"
									+ DeviceUtil.getGsmControlStateName(
											context, controlstate4,
											gsmDeviceType));

							// The second group is redrawn only on the types whose layout contains
							// it.
							if (gsmDeviceType == 76 || gsmDeviceType == 137
									|| gsmDeviceType == 156) {

								int controlstate21 = (controlCmd2) & 0x3;
								stateImage = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv21);
								stateImage
										.setImageDrawable(context
												.getResources()
												.getDrawable(
														SceneUtil
																.getCloudSceneGsmControlStatePicId(
																		controlstate21,
																		gsmDeviceType)));

								nameText = (TextView) findViewById(R.id.gsmcloudscene_set_Tv21);
								nameText.setText(Constat.curUserDevicesSum
										.get(Constat.currentSelWifiDeviceIndex)
										.getChannel21Name()
										+ ":"
										+ DeviceUtil.getGsmControlStateName(
												context, controlstate21,
												gsmDeviceType));

								int controlstate22 = (controlCmd2 >> 2) & 0x3;
								stateImage = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv22);
								stateImage
										.setImageDrawable(context
												.getResources()
												.getDrawable(
														SceneUtil
																.getCloudSceneGsmControlStatePicId(
																		controlstate22,
																		gsmDeviceType)));

								nameText = (TextView) findViewById(R.id.gsmcloudscene_set_Tv22);
								nameText.setText(Constat.curUserDevicesSum
										.get(Constat.currentSelWifiDeviceIndex)
										.getChannel22Name()
										+ ":"
										+ DeviceUtil.getGsmControlStateName(
												context, controlstate22,
												gsmDeviceType));

								int controlstate23 = (controlCmd2 >> 4) & 0x3;
								stateImage = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv23);
								stateImage
										.setImageDrawable(context
												.getResources()
												.getDrawable(
														SceneUtil
																.getCloudSceneGsmControlStatePicId(
																		controlstate23,
																		gsmDeviceType)));

								nameText = (TextView) findViewById(R.id.gsmcloudscene_set_Tv23);
								nameText.setText(Constat.curUserDevicesSum
										.get(Constat.currentSelWifiDeviceIndex)
										.getChannel23Name()
										+ ":"
										+ DeviceUtil.getGsmControlStateName(
												context, controlstate23,
												gsmDeviceType));

								int controlstate24 = (controlCmd2 >> 6) & 0x3;
								stateImage = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv24);
								stateImage
										.setImageDrawable(context
												.getResources()
												.getDrawable(
														SceneUtil
																.getCloudSceneGsmControlStatePicId(
																		controlstate24,
																		gsmDeviceType)));

								nameText = (TextView) findViewById(R.id.gsmcloudscene_set_Tv24);
								nameText.setText(Constat.curUserDevicesSum
										.get(Constat.currentSelWifiDeviceIndex)
										.getChannel24Name()
										+ ":"
										+ DeviceUtil.getGsmControlStateName(
												context, controlstate24,
												gsmDeviceType));

							}

							// The scene's own number, not its list position, goes into
							// cloudSceneNo, and addCrontab later sends it as the plan's command.
							currentScene = Constat.curUserCloudScenesSum
									.get((position - scene_list.size()));
							deviceName = currentScene.getSceneName();
							cloudSceneNo = currentScene.getSceneNo();
							crontab_device_select_btn.setText(deviceName);
						} else {
							// 设备
							cloudSceneNo = 0;
							cloudsceneBit = false;
							// Device rows come after both scene lists, so both list sizes are
							// subtracted to get the device index.
							currentDeviceInfo = deviceInfos_list.get(position
									- scene_list.size()
									- Constat.curUserCloudScenesSum.size());
							deviceName = currentDeviceInfo.getDeviceName();
							crontab_device_select_btn.setText(deviceName);

						}
						// The list popup closes after any pick; disPopup does nothing if it is not
						// showing.
						disPopup(devicePopup);
					}
				});

		// The popup size scales from reference dimensions: width is 350/640 of the screen and
		// height is 476/1088 of the usable height. For example, a 1080-pixel-wide screen gives
		// 1080 * 350 / 640 = 590 pixels.
		devicePopup = new PopupWindow(deviceView, ScreenPixel.SCREEN_WIDTH
				* 350 / 640,
				Constat.NoStatusScreenHeight * 476 / 1088);
		System.gc();
	}

	/**
	 * @Description 添加温度计划
	 */
	private void addCrontab() {
		// These guards run before any input is read. Test mode, login mode 1, or a progress popup
		// already showing each stop the request without sending.
		if (Constat.nowIsStepIntoTestModeBit) {
			ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
			return;
		}
		int loginMode = MinaService.CURRENTLOGINMODE;
		if (loginMode == 1) {
			ToastUtil.showToast(context, R.string.youhasnopermission);
			return;
		}

		// A showing progress popup means an earlier request is still waiting for its reply or
		// timeout, so a second tap on add is ignored.
		if ((popupWindow != null) && (popupWindow.isShowing())) {
			Log.d(TAG, "\u6769\ufffd\u6434\ufffd\u7035\u7845\ufffd\ufffd\u5997\ufffd\u6769\ufffd\u5a0c\u2103\ufffd\ufffd\u5a11\ufffd\u6fb6\ufffd");
			return;
		}
		String tempValueString = tempvalue_setting_et.getText().toString();
		if (tempValueString == null || tempValueString.equals("")) {
			Log.d(TAG, "温控值不能为空");
			ToastUtil
					.showToast(
							context,
							R.string.gsmDeviveTemperatureControlBeNull);
			return;
		}
		// The value is split at the point: hour takes the integer part and minute takes the first
		// decimal digit. "25.5" gives hour 25 and minute 5, ".5" gives hour 0 and minute 5, and
		// "30" gives hour 30 and minute 0.
		int hour = 0;
		int minute = 0;
		if (tempValueString.contains(".")) {
			int index = tempValueString.indexOf(".");
			// A leading point leaves hour at 0 instead of parsing an empty string.
			if (index > 0)
				hour = Integer.valueOf(tempValueString.substring(0, index));
			// 小数点后无数字时按0处理
			if (index + 1 < tempValueString.length())
				minute = Integer.valueOf(tempValueString.substring(index + 1,
						index + 2));
		} else
			hour = Integer.valueOf(tempValueString);
		// hour must fit in one byte. minute must stay a single digit, because the upper bits of
		// the minute byte carry flags added later. An hour of 256 or more is rejected with a
		// toast.
		if (hour > 0xff || minute > 0x9) {
			Log.d(TAG, "温控值输入有误");
			ToastUtil.showToast(context,
					R.string.gsmDeviveTemperatureCtlValueError);
			return;
		}
		int crontabNo = 0;
		// Used plan numbers are fetched per device mac and per sensor, with the sensor index
		// shifted into the high byte; index 2 gives 0x0200.
		int psNo = Tools.getAvailableTempIndex(crontabDao.selAllTempCrontabNos(
				Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
						.getDeviceMac(), ((Constat.currentSelSensorDeviceIndex << 8) & 0xff00)));
		// Indexes above 76 are treated as the sensor's plans being full. Otherwise the plan number
		// puts the sensor in the high byte and the free index in the low byte: sensor 2 with index
		// 5 gives 0x0205, which is 517.
		if (psNo > 76) {
			ToastUtil.showToast(context,
					R.string.gsmDeviveTempCtlSetReachMaxValue);
			return;
		} else
			crontabNo = psNo |  ((Constat.currentSelSensorDeviceIndex <<8)&0Xff00);
		crontab.setReserved(gsmDeviceType);// 上传保留字
		// The command field carries either the cloud scene number or the packed channel states,
		// never both. data always carries controlCmd2, which is 0xff unless a second-group button
		// changed it after the last cloud scene pick.
		if (cloudsceneBit)
			crontab.setCmd(cloudSceneNo);// 控制指令或云控场景索引号
		else
			crontab.setCmd(controlCmd);// 控制指令
		crontab.setData(controlCmd2);// 控制指令扩充
		// The name comes from the cloud scene whose number matches cloudSceneNo in the current
		// list; if that scene is no longer there, the name becomes "unknown".
		if (cloudsceneBit) {
			boolean isSceneName = false;
			for (int n = 0; n < Constat.curUserCloudScenesSum.size(); n++) {
				if (Constat.curUserCloudScenesSum.get(n).getSceneNo() == cloudSceneNo) {
					crontab.setName(Constat.curUserCloudScenesSum.get(n)
							.getSceneName());
					isSceneName = true;
					break;
				}
			}
			if (!isSceneName)
				crontab.setName("unknown");
			crontab.setDeviceType(131);
		} else {
			crontab.setName("gsm");
			crontab.setDeviceType(3);
		}
		crontab.setCrontabNo(crontabNo);// 计划索引号1byte
		crontab.setYear(0);// 年 1byte
		crontab.setMonth(0);// 月 1byte
		crontab.setDay(0);// 日 1byte
		// hour holds the whole-degree part of the threshold, not a time of day.
		crontab.setHour(hour);// 时 1byte
		// The minute byte packs the decimal digit in its low bits plus three flags: 0x80 for
		// higher-than, 0x40 for below zero and 0x10 for push messages. The digit is at most 9, so
		// it never reaches a flag bit. For 25.5, higher, positive, push on: 5 | 0x80 = 0x85, then
		// 0x85 & 0xbf = 0x85, then 0x85 | 0x10 = 0x95, which is 149.
		if (tempLowerSetBit)
			minute = minute & 0x7f;
		else
			minute = minute | 0x80;
		if (tempBelowZeroBit)
			minute = minute | 0x40;
		else
			minute = minute & 0xbf;
		if (pushmsgopensettingBit)
			minute = minute | 0x10;
		else
			minute = minute &0xef;
		crontab.setMinute(minute);// 分 1byte
		crontab.setSecond(0);// 秒 1byte
		crontab.setWeek(0);// 星期 1byte
		// The progress popup is shown before sending; while it is up, the popup check at the top
		// of this method blocks repeated taps.
		popupWindow = PopupWindowUtil.showProgressPopup(context, popupWindow);
		Log.d(TAG, "\ufffd\ufffd\ufffd\u5be4\u8679\ufffd\ufffd\u7039\ufffd\ufffd\ufffd\u6735\u6362\ufffd\ufffd\u2032\u8d1f" + crontab.toString());
		// 构建数据
		TableManage tableManage = new TableManage();
		// The request is built for the current device's mac and type, with the table name
		// "crontab".
		try {
			cmd = tableManage.getTableManagementReq(Constat.curUserDevicesSum
					.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(),
					0, crontab,
					"crontab",Constat.curUserDevicesSum
					.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Removing any pending timeout before posting a new one leaves exactly one 7-second timer
		// per request; the receiver removes it when a reply arrives.
		handler.removeMessages(17);
		handler.sendEmptyMessageDelayed(17, 7000L);
		// A nonzero result from the first send triggers one more attempt with the same bytes; the
		// result of that second send is not checked.
		int result = MinaService.send(cmd);
		if (result != 0)
			MinaService.send(cmd);
	}

	/**
	 * Bound to the looper of the thread that constructs the activity, so the timeout branch can
	 * update the popup and show toasts directly.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Message 17 is the reply timeout posted by addCrontab. It closes the progress popup
			// and reports failure, which also lets addCrontab send again.
			case 17:
				// 超时
				Log.e(TAG, "\ufffd\ufffd\u0443\ufffd\u60f0\ufffd\ufffd\ufffd\ufffd\ufffd");
				handler.removeMessages(17);
				PopupWindowUtil.disPopup(popupWindow);
				ToastUtil.showToast(context,
						R.string.operation_faild);
				break;
			}
		}
	};

	/**
	 * Dismisses the popup only if it exists and is showing, so calling it with null or a hidden
	 * popup does nothing.
	 */
	private void disPopup(PopupWindow popupWindow) {
		if ((popupWindow != null) && (popupWindow.isShowing())) {
			popupWindow.dismiss();
		}
	}

	/**
	 * Touch, focus and background are set on every call before showing. On Android, a focusable,
	 * outside-touchable popup with a background closes when the user taps outside it.
	 */
	private void showPopup(PopupWindow popup, View v) {
		popup.setOutsideTouchable(true);
		popup.setTouchable(true);
		popup.setFocusable(true);
		popup.setBackgroundDrawable(context.getResources().getDrawable(
				R.drawable.timing_device_selected_bg));
		// The popup is shown centred only if it is not already showing and an anchor view is
		// given.
		if ((popup != null) && (!popup.isShowing()) && (v != null)) {
			popup.showAtLocation(v, Gravity.CENTER, 0, 0);
		}
	}

	/**
	 * @Description 定时对话框控件监听
	 * @param v
	 */
	public void crontabOnClick(View v) {
		// The public (View) signature is the one a layout's android:onClick attribute needs. The
		// arrow, the label and the icon all open the same target list.
		switch (v.getId()) {
		case R.id.arrow_device:// 定时设备箭头
		case R.id.crontab_device_select_btn:// 定时设备文字
		case R.id.icon_device:// 定时设备图片
			// 展示定时设备
			showPopup(devicePopup, deviceView);
			break;
		}
	}

	/**
	 * Handles the back, add and push-message buttons, which all share the one instance created in
	 * initObject.
	 */
	private class BannerOnClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.banner_back_bt:
				// 退出
				finish();
				break;
			case R.id.banner_add_ib:
				// 添加
				addCrontab();
				break;
			// The type check repeats the one used when pushmsg_btn was looked up, so the button is
			// never touched when it is null. Each tap flips pushmsgopensettingBit and shows the
			// matching icon.
			case R.id.pushmsgsetting_btn:
				// 推送信息开启设置
				if (gsmDeviceType == 99 || gsmDeviceType == 100
						|| gsmDeviceType == 101 || gsmDeviceType == 103
						|| gsmDeviceType == 106 || gsmDeviceType == 107
						|| gsmDeviceType == 110 || gsmDeviceType == 111
						|| gsmDeviceType == 112 || gsmDeviceType == 115
						|| gsmDeviceType == 118 || gsmDeviceType == 119
						|| gsmDeviceType == 132 || gsmDeviceType == 134
						|| gsmDeviceType == 137 || gsmDeviceType == 146
						|| gsmDeviceType == 156 || gsmDeviceType == 158) {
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

	/**
	 * Choosing higher-than clears tempLowerSetBit and swaps the two backgrounds so only one button
	 * looks checked; addCrontab then sets bit 0x80 of the minute byte.
	 */
	public void tempHigherSettingFun(View v) {
		tempLowerSetBit = false;// 温度低于设定比特清零
		// 温度高于温度低于背景状态设置
		tempLowerSetBtn
				.setBackgroundResource(R.drawable.unchecktemplowerthen);
		tempHigherSetBtn
				.setBackgroundResource(R.drawable.checktemphigherthen);
	}

	/**
	 * Choosing lower-than sets tempLowerSetBit, which makes addCrontab clear bit 0x80 of the
	 * minute byte.
	 */
	public void tempLowerSettingFun(View v) {
		tempLowerSetBit = true;// 温度低于设定比特置位
		// 温度高于温度低于背景状态设置
		tempHigherSetBtn
				.setBackgroundResource(R.drawable.unchecktemphigherthen);
		tempLowerSetBtn.setBackgroundResource(R.drawable.checktemplowerthen);
	}

	/**
	 * @Description 控制设置选择点击
	 * @param v
	 */
	public void gsmCloudSetOnClickDeal(View v) {
		// Each case clears one channel's 2-bit field with its mask, sets the new state, and
		// redraws that row's icon and label from the stored value. The masks are 0x3, 0xc, 0x30
		// and 0xc0 for channels 1 to 4 in controlCmd, and the same for channels 21 to 24 in
		// controlCmd2. Since the fields do not overlap, a tap changes only its own channel.
		switch (v.getId()) {
		// Dotmove stores state 2.
		case R.id.gsmcloudscene_set_Dotmove1:
			controlCmd = (controlCmd & (~0x3));
			controlCmd = controlCmd | 0x2;
			int controlstate1 = (controlCmd) & 0x3;
			ImageView stateImage = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv1);
			stateImage.setImageDrawable(context.getResources().getDrawable(
					SceneUtil.getCloudSceneGsmControlStatePicId(controlstate1,
							gsmDeviceType)));
			TextView nameText = (TextView) findViewById(R.id.gsmcloudscene_set_Tv1);
			nameText.setText(Constat.curUserDevicesSum.get(
					Constat.currentSelWifiDeviceIndex).getChannel1Name()
					+ ":"
					+ DeviceUtil.getGsmControlStateName(context, controlstate1,
							gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Dotmove2:
			controlCmd = (controlCmd & (~0xc));
			controlCmd = controlCmd | (0x2 << 2);
			int controlstate2 = (controlCmd >> 2) & 0x3;
			stateImage = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv2);
			stateImage.setImageDrawable(context.getResources().getDrawable(
					SceneUtil.getCloudSceneGsmControlStatePicId(controlstate2,
							gsmDeviceType)));
			nameText = (TextView) findViewById(R.id.gsmcloudscene_set_Tv2);
			nameText.setText(Constat.curUserDevicesSum.get(
					Constat.currentSelWifiDeviceIndex).getChannel2Name()
					+ ":"
					+ DeviceUtil.getGsmControlStateName(context, controlstate2,
							gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Dotmove3:
			controlCmd = (controlCmd & (~0x30));
			controlCmd = controlCmd | (0x2 << 4);
			int controlstate3 = (controlCmd >> 4) & 0x3;
			stateImage = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv3);
			stateImage.setImageDrawable(context.getResources().getDrawable(
					SceneUtil.getCloudSceneGsmControlStatePicId(controlstate3,
							gsmDeviceType)));
			nameText = (TextView) findViewById(R.id.gsmcloudscene_set_Tv3);
			nameText.setText(Constat.curUserDevicesSum.get(
					Constat.currentSelWifiDeviceIndex).getChannel3Name()
					+ ":"
					+ DeviceUtil.getGsmControlStateName(context, controlstate3,
							gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Dotmove4:
			controlCmd = (controlCmd & (~0xc0));
			controlCmd = controlCmd | (0x2 << 6);
			int controlstate4 = (controlCmd >> 6) & 0x3;
			stateImage = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv4);
			stateImage.setImageDrawable(context.getResources().getDrawable(
					SceneUtil.getCloudSceneGsmControlStatePicId(controlstate4,
							gsmDeviceType)));
			nameText = (TextView) findViewById(R.id.gsmcloudscene_set_Tv4);
			nameText.setText(Constat.curUserDevicesSum.get(
					Constat.currentSelWifiDeviceIndex).getChannel4Name()
					+ ":"
					+ DeviceUtil.getGsmControlStateName(context, controlstate4,
							gsmDeviceType));
			break;
		// Close only clears the field, leaving state 0.
		case R.id.gsmcloudscene_set_Close1:
			controlCmd = (controlCmd & (~0x3));
			controlstate1 = (controlCmd) & 0x3;
			stateImage = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv1);
			stateImage.setImageDrawable(context.getResources().getDrawable(
					SceneUtil.getCloudSceneGsmControlStatePicId(controlstate1,
							gsmDeviceType)));
			nameText = (TextView) findViewById(R.id.gsmcloudscene_set_Tv1);
			nameText.setText(Constat.curUserDevicesSum.get(
					Constat.currentSelWifiDeviceIndex).getChannel1Name()
					+ ":"
					+ DeviceUtil.getGsmControlStateName(context, controlstate1,
							gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Close2:
			controlCmd = (controlCmd & (~0xc));
			controlstate2 = (controlCmd >> 2) & 0x3;
			stateImage = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv2);
			stateImage.setImageDrawable(context.getResources().getDrawable(
					SceneUtil.getCloudSceneGsmControlStatePicId(controlstate2,
							gsmDeviceType)));
			nameText = (TextView) findViewById(R.id.gsmcloudscene_set_Tv2);
			nameText.setText(Constat.curUserDevicesSum.get(
					Constat.currentSelWifiDeviceIndex).getChannel2Name()
					+ ":"
					+ DeviceUtil.getGsmControlStateName(context, controlstate2,
							gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Close3:
			controlCmd = (controlCmd & (~0x30));
			controlstate3 = (controlCmd >> 4) & 0x3;
			stateImage = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv3);
			stateImage.setImageDrawable(context.getResources().getDrawable(
					SceneUtil.getCloudSceneGsmControlStatePicId(controlstate3,
							gsmDeviceType)));
			nameText = (TextView) findViewById(R.id.gsmcloudscene_set_Tv3);
			nameText.setText(Constat.curUserDevicesSum.get(
					Constat.currentSelWifiDeviceIndex).getChannel3Name()
					+ ":"
					+ DeviceUtil.getGsmControlStateName(context, controlstate3,
							gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Close4:
			controlCmd = (controlCmd & (~0xc0));
			controlstate4 = (controlCmd >> 6) & 0x3;
			stateImage = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv4);
			stateImage.setImageDrawable(context.getResources().getDrawable(
					SceneUtil.getCloudSceneGsmControlStatePicId(controlstate4,
							gsmDeviceType)));
			nameText = (TextView) findViewById(R.id.gsmcloudscene_set_Tv4);
			nameText.setText(Constat.curUserDevicesSum.get(
					Constat.currentSelWifiDeviceIndex).getChannel4Name()
					+ ":"
					+ DeviceUtil.getGsmControlStateName(context, controlstate4,
							gsmDeviceType));
			break;
		// Ignore stores state 3, the same value every channel starts with.
		case R.id.gsmcloudscene_set_Ignore1:
			controlCmd = (controlCmd & (~0x3));
			controlCmd = controlCmd | 0x3;
			controlstate1 = (controlCmd) & 0x3;
			stateImage = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv1);
			stateImage.setImageDrawable(context.getResources().getDrawable(
					SceneUtil.getCloudSceneGsmControlStatePicId(controlstate1,
							gsmDeviceType)));
			nameText = (TextView) findViewById(R.id.gsmcloudscene_set_Tv1);
			nameText.setText(Constat.curUserDevicesSum.get(
					Constat.currentSelWifiDeviceIndex).getChannel1Name()
					+ ":"
					+ DeviceUtil.getGsmControlStateName(context, controlstate1,
							gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Ignore2:
			controlCmd = (controlCmd & (~0xc));
			controlCmd = controlCmd | (0x3 << 2);
			controlstate2 = (controlCmd >> 2) & 0x3;
			stateImage = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv2);
			stateImage.setImageDrawable(context.getResources().getDrawable(
					SceneUtil.getCloudSceneGsmControlStatePicId(controlstate2,
							gsmDeviceType)));
			nameText = (TextView) findViewById(R.id.gsmcloudscene_set_Tv2);
			nameText.setText(Constat.curUserDevicesSum.get(
					Constat.currentSelWifiDeviceIndex).getChannel2Name()
					+ ":"
					+ DeviceUtil.getGsmControlStateName(context, controlstate2,
							gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Ignore3:
			controlCmd = (controlCmd & (~0x30));
			controlCmd = controlCmd | (0x3 << 4);
			controlstate3 = (controlCmd >> 4) & 0x3;
			stateImage = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv3);
			stateImage.setImageDrawable(context.getResources().getDrawable(
					SceneUtil.getCloudSceneGsmControlStatePicId(controlstate3,
							gsmDeviceType)));
			nameText = (TextView) findViewById(R.id.gsmcloudscene_set_Tv3);
			nameText.setText(Constat.curUserDevicesSum.get(
					Constat.currentSelWifiDeviceIndex).getChannel3Name()
					+ ":"
					+ DeviceUtil.getGsmControlStateName(context, controlstate3,
							gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Ignore4:
			controlCmd = (controlCmd & (~0xc0));
			controlCmd = controlCmd | (0x3 << 6);
			controlstate4 = (controlCmd >> 6) & 0x3;
			stateImage = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv4);
			stateImage.setImageDrawable(context.getResources().getDrawable(
					SceneUtil.getCloudSceneGsmControlStatePicId(controlstate4,
							gsmDeviceType)));
			nameText = (TextView) findViewById(R.id.gsmcloudscene_set_Tv4);
			nameText.setText(Constat.curUserDevicesSum.get(
					Constat.currentSelWifiDeviceIndex).getChannel4Name()
					+ ":"
					+ DeviceUtil.getGsmControlStateName(context, controlstate4,
							gsmDeviceType));
			break;
		// From here, the Dotmove, Close, Ignore and Open21–24 cases write controlCmd2, the second
		// channel group shown only on types 76, 137 and 156; the Open1–4 cases below still write
		// controlCmd.
		case R.id.gsmcloudscene_set_Dotmove21:
			controlCmd2 = (controlCmd2 & (~0x3));
			controlCmd2 = controlCmd2 | 0x2;
			int controlstate21 = (controlCmd2) & 0x3;
			stateImage = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv21);
			stateImage.setImageDrawable(context.getResources().getDrawable(
					SceneUtil.getCloudSceneGsmControlStatePicId(controlstate21,
							gsmDeviceType)));
			nameText = (TextView) findViewById(R.id.gsmcloudscene_set_Tv21);
			nameText.setText(Constat.curUserDevicesSum.get(
					Constat.currentSelWifiDeviceIndex).getChannel21Name()
					+ ":"
					+ DeviceUtil.getGsmControlStateName(context,
							controlstate21, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Dotmove22:
			controlCmd2 = (controlCmd2 & (~0xc));
			controlCmd2 = controlCmd2 | (0x2 << 2);
			int controlstate22 = (controlCmd2 >> 2) & 0x3;
			stateImage = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv22);
			stateImage.setImageDrawable(context.getResources().getDrawable(
					SceneUtil.getCloudSceneGsmControlStatePicId(controlstate22,
							gsmDeviceType)));
			nameText = (TextView) findViewById(R.id.gsmcloudscene_set_Tv22);
			nameText.setText(Constat.curUserDevicesSum.get(
					Constat.currentSelWifiDeviceIndex).getChannel22Name()
					+ ":"
					+ DeviceUtil.getGsmControlStateName(context,
							controlstate22, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Dotmove23:
			controlCmd2 = (controlCmd2 & (~0x30));
			controlCmd2 = controlCmd2 | (0x2 << 4);
			int controlstate23 = (controlCmd2 >> 4) & 0x3;
			stateImage = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv23);
			stateImage.setImageDrawable(context.getResources().getDrawable(
					SceneUtil.getCloudSceneGsmControlStatePicId(controlstate23,
							gsmDeviceType)));
			nameText = (TextView) findViewById(R.id.gsmcloudscene_set_Tv23);
			nameText.setText(Constat.curUserDevicesSum.get(
					Constat.currentSelWifiDeviceIndex).getChannel23Name()
					+ ":"
					+ DeviceUtil.getGsmControlStateName(context,
							controlstate23, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Dotmove24:
			controlCmd2 = (controlCmd2 & (~0xc0));
			controlCmd2 = controlCmd2 | (0x2 << 6);
			int controlstate24 = (controlCmd2 >> 6) & 0x3;
			stateImage = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv24);
			stateImage.setImageDrawable(context.getResources().getDrawable(
					SceneUtil.getCloudSceneGsmControlStatePicId(controlstate24,
							gsmDeviceType)));
			nameText = (TextView) findViewById(R.id.gsmcloudscene_set_Tv24);
			nameText.setText(Constat.curUserDevicesSum.get(
					Constat.currentSelWifiDeviceIndex).getChannel24Name()
					+ ":"
					+ DeviceUtil.getGsmControlStateName(context,
							controlstate24, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Close21:
			controlCmd2 = (controlCmd2 & (~0x3));
			controlstate21 = (controlCmd2) & 0x3;
			stateImage = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv21);
			stateImage.setImageDrawable(context.getResources().getDrawable(
					SceneUtil.getCloudSceneGsmControlStatePicId(controlstate21,
							gsmDeviceType)));
			nameText = (TextView) findViewById(R.id.gsmcloudscene_set_Tv21);
			nameText.setText(Constat.curUserDevicesSum.get(
					Constat.currentSelWifiDeviceIndex).getChannel21Name()
					+ ":"
					+ DeviceUtil.getGsmControlStateName(context,
							controlstate21, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Close22:
			controlCmd2 = (controlCmd2 & (~0xc));
			controlstate22 = (controlCmd2 >> 2) & 0x3;
			stateImage = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv22);
			stateImage.setImageDrawable(context.getResources().getDrawable(
					SceneUtil.getCloudSceneGsmControlStatePicId(controlstate22,
							gsmDeviceType)));
			nameText = (TextView) findViewById(R.id.gsmcloudscene_set_Tv22);
			nameText.setText(Constat.curUserDevicesSum.get(
					Constat.currentSelWifiDeviceIndex).getChannel22Name()
					+ ":"
					+ DeviceUtil.getGsmControlStateName(context,
							controlstate22, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Close23:
			controlCmd2 = (controlCmd2 & (~0x30));
			controlstate23 = (controlCmd2 >> 4) & 0x3;
			stateImage = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv23);
			stateImage.setImageDrawable(context.getResources().getDrawable(
					SceneUtil.getCloudSceneGsmControlStatePicId(controlstate23,
							gsmDeviceType)));
			nameText = (TextView) findViewById(R.id.gsmcloudscene_set_Tv23);
			nameText.setText(Constat.curUserDevicesSum.get(
					Constat.currentSelWifiDeviceIndex).getChannel23Name()
					+ ":"
					+ DeviceUtil.getGsmControlStateName(context,
							controlstate23, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Close24:
			controlCmd2 = (controlCmd2 & (~0xc0));
			controlstate24 = (controlCmd2 >> 6) & 0x3;
			stateImage = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv24);
			stateImage.setImageDrawable(context.getResources().getDrawable(
					SceneUtil.getCloudSceneGsmControlStatePicId(controlstate24,
							gsmDeviceType)));
			nameText = (TextView) findViewById(R.id.gsmcloudscene_set_Tv24);
			nameText.setText(Constat.curUserDevicesSum.get(
					Constat.currentSelWifiDeviceIndex).getChannel24Name()
					+ ":"
					+ DeviceUtil.getGsmControlStateName(context,
							controlstate24, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Ignore21:
			controlCmd2 = (controlCmd2 & (~0x3));
			controlCmd2 = controlCmd2 | 0x3;
			controlstate21 = (controlCmd2) & 0x3;
			stateImage = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv21);
			stateImage.setImageDrawable(context.getResources().getDrawable(
					SceneUtil.getCloudSceneGsmControlStatePicId(controlstate21,
							gsmDeviceType)));
			nameText = (TextView) findViewById(R.id.gsmcloudscene_set_Tv21);
			nameText.setText(Constat.curUserDevicesSum.get(
					Constat.currentSelWifiDeviceIndex).getChannel21Name()
					+ ":"
					+ DeviceUtil.getGsmControlStateName(context,
							controlstate21, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Ignore22:
			controlCmd2 = (controlCmd2 & (~0xc));
			controlCmd2 = controlCmd2 | (0x3 << 2);
			controlstate22 = (controlCmd2 >> 2) & 0x3;
			stateImage = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv22);
			stateImage.setImageDrawable(context.getResources().getDrawable(
					SceneUtil.getCloudSceneGsmControlStatePicId(controlstate22,
							gsmDeviceType)));
			nameText = (TextView) findViewById(R.id.gsmcloudscene_set_Tv22);
			nameText.setText(Constat.curUserDevicesSum.get(
					Constat.currentSelWifiDeviceIndex).getChannel22Name()
					+ ":"
					+ DeviceUtil.getGsmControlStateName(context,
							controlstate22, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Ignore23:
			controlCmd2 = (controlCmd2 & (~0x30));
			controlCmd2 = controlCmd2 | (0x3 << 4);
			controlstate23 = (controlCmd2 >> 4) & 0x3;
			stateImage = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv23);
			stateImage.setImageDrawable(context.getResources().getDrawable(
					SceneUtil.getCloudSceneGsmControlStatePicId(controlstate23,
							gsmDeviceType)));
			nameText = (TextView) findViewById(R.id.gsmcloudscene_set_Tv23);
			nameText.setText(Constat.curUserDevicesSum.get(
					Constat.currentSelWifiDeviceIndex).getChannel23Name()
					+ ":"
					+ DeviceUtil.getGsmControlStateName(context,
							controlstate23, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Ignore24:
			controlCmd2 = (controlCmd2 & (~0xc0));
			controlCmd2 = controlCmd2 | (0x3 << 6);
			controlstate24 = (controlCmd2 >> 6) & 0x3;
			stateImage = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv24);
			stateImage.setImageDrawable(context.getResources().getDrawable(
					SceneUtil.getCloudSceneGsmControlStatePicId(controlstate24,
							gsmDeviceType)));
			nameText = (TextView) findViewById(R.id.gsmcloudscene_set_Tv24);
			nameText.setText(Constat.curUserDevicesSum.get(
					Constat.currentSelWifiDeviceIndex).getChannel24Name()
					+ ":"
					+ DeviceUtil.getGsmControlStateName(context,
							controlstate24, gsmDeviceType));
			break;

		// Open stores state 1.
		case R.id.gsmcloudscene_set_Open1:
			controlCmd = (controlCmd & (~0x3));
			controlCmd = controlCmd | 0x1;
			controlstate1 = (controlCmd) & 0x3;
			stateImage = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv1);
			stateImage.setImageDrawable(context.getResources().getDrawable(
					SceneUtil.getCloudSceneGsmControlStatePicId(controlstate1,
							gsmDeviceType)));
			nameText = (TextView) findViewById(R.id.gsmcloudscene_set_Tv1);
			nameText.setText(Constat.curUserDevicesSum.get(
					Constat.currentSelWifiDeviceIndex).getChannel1Name()
					+ ":"
					+ DeviceUtil.getGsmControlStateName(context, controlstate1,
							gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Open2:
			// Example: with controlCmd at 0xff, 0xff & ~0xc = 0xf3 and 0xf3 | 0x4 = 0xf7, so the
			// row reads (0xf7 >> 2) & 3 = 1.
			controlCmd = (controlCmd & (~0xc));
			controlCmd = controlCmd | (0x1 << 2);
			controlstate2 = (controlCmd >> 2) & 0x3;
			stateImage = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv2);
			stateImage.setImageDrawable(context.getResources().getDrawable(
					SceneUtil.getCloudSceneGsmControlStatePicId(controlstate2,
							gsmDeviceType)));
			nameText = (TextView) findViewById(R.id.gsmcloudscene_set_Tv2);
			nameText.setText(Constat.curUserDevicesSum.get(
					Constat.currentSelWifiDeviceIndex).getChannel2Name()
					+ ":"
					+ DeviceUtil.getGsmControlStateName(context, controlstate2,
							gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Open3:
			controlCmd = (controlCmd & (~0x30));
			controlCmd = controlCmd | (0x1 << 4);
			controlstate3 = (controlCmd >> 4) & 0x3;
			stateImage = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv3);
			stateImage.setImageDrawable(context.getResources().getDrawable(
					SceneUtil.getCloudSceneGsmControlStatePicId(controlstate3,
							gsmDeviceType)));
			nameText = (TextView) findViewById(R.id.gsmcloudscene_set_Tv3);
			nameText.setText(Constat.curUserDevicesSum.get(
					Constat.currentSelWifiDeviceIndex).getChannel3Name()
					+ ":"
					+ DeviceUtil.getGsmControlStateName(context, controlstate3,
							gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Open4:
			controlCmd = (controlCmd & (~0xc0));
			controlCmd = controlCmd | (0x1 << 6);
			controlstate4 = (controlCmd >> 6) & 0x3;
			stateImage = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv4);
			stateImage.setImageDrawable(context.getResources().getDrawable(
					SceneUtil.getCloudSceneGsmControlStatePicId(controlstate4,
							gsmDeviceType)));
			nameText = (TextView) findViewById(R.id.gsmcloudscene_set_Tv4);
			nameText.setText(Constat.curUserDevicesSum.get(
					Constat.currentSelWifiDeviceIndex).getChannel4Name()
					+ ":"
					+ DeviceUtil.getGsmControlStateName(context, controlstate4,
							gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Open21:
			controlCmd2 = (controlCmd2 & (~0x3));
			controlCmd2 = controlCmd2 | 0x1;
			controlstate21 = (controlCmd2) & 0x3;
			stateImage = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv21);
			stateImage.setImageDrawable(context.getResources().getDrawable(
					SceneUtil.getCloudSceneGsmControlStatePicId(controlstate21,
							gsmDeviceType)));
			nameText = (TextView) findViewById(R.id.gsmcloudscene_set_Tv21);
			nameText.setText(Constat.curUserDevicesSum.get(
					Constat.currentSelWifiDeviceIndex).getChannel21Name()
					+ ":"
					+ DeviceUtil.getGsmControlStateName(context,
							controlstate21, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Open22:
			controlCmd2 = (controlCmd2 & (~0xc));
			controlCmd2 = controlCmd2 | (0x1 << 2);
			controlstate22 = (controlCmd2 >> 2) & 0x3;
			stateImage = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv22);
			stateImage.setImageDrawable(context.getResources().getDrawable(
					SceneUtil.getCloudSceneGsmControlStatePicId(controlstate22,
							gsmDeviceType)));
			nameText = (TextView) findViewById(R.id.gsmcloudscene_set_Tv22);
			nameText.setText(Constat.curUserDevicesSum.get(
					Constat.currentSelWifiDeviceIndex).getChannel22Name()
					+ ":"
					+ DeviceUtil.getGsmControlStateName(context,
							controlstate22, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Open23:
			controlCmd2 = (controlCmd2 & (~0x30));
			controlCmd2 = controlCmd2 | (0x1 << 4);
			controlstate23 = (controlCmd2 >> 4) & 0x3;
			stateImage = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv23);
			stateImage.setImageDrawable(context.getResources().getDrawable(
					SceneUtil.getCloudSceneGsmControlStatePicId(controlstate23,
							gsmDeviceType)));
			nameText = (TextView) findViewById(R.id.gsmcloudscene_set_Tv23);
			nameText.setText(Constat.curUserDevicesSum.get(
					Constat.currentSelWifiDeviceIndex).getChannel23Name()
					+ ":"
					+ DeviceUtil.getGsmControlStateName(context,
							controlstate23, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Open24:
			controlCmd2 = (controlCmd2 & (~0xc0));
			controlCmd2 = controlCmd2 | (0x1 << 6);
			controlstate24 = (controlCmd2 >> 6) & 0x3;
			stateImage = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv24);
			stateImage.setImageDrawable(context.getResources().getDrawable(
					SceneUtil.getCloudSceneGsmControlStatePicId(controlstate24,
							gsmDeviceType)));
			nameText = (TextView) findViewById(R.id.gsmcloudscene_set_Tv24);
			nameText.setText(Constat.curUserDevicesSum.get(
					Constat.currentSelWifiDeviceIndex).getChannel24Name()
					+ ":"
					+ DeviceUtil.getGsmControlStateName(context,
							controlstate24, gsmDeviceType));
			break;
		}
	}

	/**
	 * @Description 温度设定接收报文处理广播接收者
	 */
	private class TemperatureAddReceiver extends BroadcastReceiver {
		/**
		 * Holds the latest raw payload from the broadcast; only onReceive reads it.
		 */
		private byte[] buf2;

		@Override
		public void onReceive(Context context, Intent intent) {
			// 根据flag区分广播种多种数据类型
			Log.i(TAG, "onReceive()-\u5a23\u8bf2\ufffd\ufffd\u7039\ufffd\ufffd\ufffd\u8235\ufffd\u30e6\ufffd\u8dfa\ufffd\u677f\u7b8d\ufffd\ufffd\ufffd");
			// Only broadcasts with flag 255 are parsed, and the payload comes as the receData byte
			// array.
			int flag = intent.getIntExtra("flag", -1);
			buf2 = intent.getByteArrayExtra("receData");
			if (flag == 255) {
				if (buf2 != null) {
					int receDataLen = buf2.length;
					// The outer frame must have 'm','h' at bytes 4 and 5 and be at least 24 bytes
					// long.
					char userSign1 = (char) (buf2[4] & 0xFF);
					char userSign2 = (char) (buf2[5] & 0xFF);
					if ((userSign1 == 'm') && (userSign2 == 'h')) {
						if (receDataLen >= 24) {
							// Bytes 20 and 21 give the inner length big-endian; for example, 0x00
							// and 0x0A give 10.
							int sendDataLen = (buf2[20] & 0xFF) * 256
									+ (buf2[21] & 0xFF);
							// The frame must hold the 22-byte outer header plus the inner data;
							// shorter frames are ignored.
							if (receDataLen >= sendDataLen + 22) {
								// 数据长度加4字节报文头
								int dataLen = sendDataLen + 4;
								// The inner data is rebuilt behind a 4-byte header: 'h','d' and a
								// big-endian total length. With an inner length of 10, realData is
								// 14 bytes, bytes 2 and 3 are 0 and 14, and buf2[22..31] lands in
								// realData[4..13].
								byte[] realData = new byte[dataLen];
								char[] temp = "hd".toCharArray();
								realData[0] = (byte) temp[0];
								realData[1] = (byte) temp[1];
								realData[2] = (byte) (dataLen / 256);
								realData[3] = (byte) (dataLen % 256);
								System.arraycopy(buf2, 22, realData, 4,
										dataLen - 4);
								userSign1 = (char) (realData[4] & 0xFF);
								userSign2 = (char) (realData[5] & 0xFF);
								// 'w','t' at realData[4] and [5] mark the reply this screen waits
								// for; any other reply passes through with no effect.
								if ((userSign1 == 'w') && (userSign2 == 't')) {
									// Any such reply cancels the pending timeout, success or not,
									// so handler does not report a failure afterwards.
									handler.removeMessages(17);
									// realData[7], which is buf2[25], holds the result; 0 means
									// the device accepted the plan.
									int result = realData[7] & 0xff;
									Log.d(TAG, "\u6769\ufffd\ufffd\ufffd\ufffdtm\u7f01\ufffd\ufffd\ufffd\ufffd["+result+"]");
									if (result == 0) {
										// The plan is saved locally only after the device accepts
										// it, and the saved object is the same crontab that was
										// sent.
										crontabDao.insCrontab(crontab);
										PopupWindowUtil
												.disPopup(TemperatureAddActivity.this.popupWindow);
										// This toast uses the receiver's context parameter, which
										// shadows the activity's context field.
										ToastUtil
												.showToast(
														context,
														R.string.operation_success);
										// Closing the screen ends this plan; a later add starts a
										// new activity with a fresh crontab.
										finish();
									} else {
										// On failure the screen stays open with its inputs.
										// Because the progress popup is closed, addCrontab can be
										// tried again.
										PopupWindowUtil
												.disPopup(TemperatureAddActivity.this.popupWindow);
										ToastUtil.showToast(
												context,
												R.string.operation_faild);
									}
								}
							}
						}
					}
				}
			}
		}
	}
}
