/*
 * Builds a threshold rule for the device picked in Constat.curUserDevicesSum, sends it to that
 * device, and stores it locally only after the device confirms it. onCreate picks a layout by
 * device type, and initObject wires the views, the target-selection popup and the reply receiver.
 * The channel buttons edit two packed bytes, controlCmd and controlCmd2, with two bits per
 * channel. The banner add button runs addCrontab, which checks the entered value, fills the shared
 * crontab field, shows a progress popup, arms a 7-second timeout as handler message 17 and sends
 * the request through MinaService. HumidityAddReceiver parses the reply broadcast, cancels that
 * timeout, and either saves the crontab and finishes or reports failure; the handler reports
 * failure if no reply arrives in time.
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
 * All state lives in fields that the click handlers, the popup list, the receiver and the timeout
 * handler read and write, so each of them sees the selections the others left behind.
 */
public class SunshineAddActivity extends Activity {

	private Button banner_back_bt;
	private Button banner_add_ib;
	/**
	 * Looked up only for types 98, 99, 100, 101, 110, 115 and 133 and left null for all others, so
	 * every use must sit behind the same type check.
	 */
	private ImageButton pushmsg_btn;
	private TextView banner_title_tv;
	private Button tempHigherSetBtn;
	private Button tempLowerSetBtn;
	/**
	 * Holds the threshold as text; it is read and parsed only when the add button is pressed.
	 */
	private EditText tempvalue_setting_et;
	// 定时器listview
	private ListView cront_device_selcet_lv;
	/**
	 * Holds exactly one entry, built in initObject, which describes the panel itself; its rows
	 * come first in the selection popup.
	 */
	private List<Scene> scene_list;
	/**
	 * Created empty in initObject and handed to the adapter; its rows follow the cloud scenes in
	 * the popup, so its indexes are offset by both earlier lists.
	 */
	private List<DeviceInfo> deviceInfos_list;
	/**
	 * Set by the popup when the panel row or a cloud-scene row is chosen.
	 */
	private Scene currentScene;
	/**
	 * Starts as a default panel record built in initObject and is replaced only when a row from
	 * deviceInfos_list is chosen.
	 */
	private DeviceInfo currentDeviceInfo;
	private Context context;
	private BannerOnClick bannerOnClick;
	private HumidityAddReceiver humidityAddReceiver;
	/**
	 * One instance per activity: addCrontab overwrites its fields on every attempt, and the
	 * receiver inserts whatever it last holds, so a confirmed reply saves the most recent attempt.
	 */
	private Crontab crontab;
	private TextView crontab_device_select_btn;
	private SelectCrontabDeviceEventAdapter crontabDeviceSelectAdapter;
	private View deviceView;
	private PopupWindow devicePopup;// 选择电器
	private String TAG = "SunshineAddActivity";
	/**
	 * The last request bytes built by addCrontab; it stays as it was if building the request
	 * throws.
	 */
	private byte[] cmd;
	/**
	 * The progress popup; while it is showing, addCrontab treats a request as pending and refuses
	 * to start another.
	 */
	private PopupWindow popupWindow;
	private CrontabDao crontabDao;// 定时器dao
	/**
	 * Toggled by the push button; addCrontab turns it into bit 0x10 of the minute field.
	 */
	private boolean pushmsgopensettingBit = false;// 推送消息开关
	private String deviceName = null;// 设备名称
	/**
	 * Set to a cloud scene's number when such a row is chosen; addCrontab copies it into the cmd
	 * field only while cloudsceneBit is true.
	 */
	private int cloudSceneNo = 0;// 如果此值等于0则普通定时器
	/**
	 * The 75 is only an initial value: onCreate overwrites it with the selected device's type
	 * before any layout or view work.
	 */
	private int gsmDeviceType = 75;// 智能面板类型。
	/**
	 * True only after a cloud-scene row is chosen; it decides the cmd source, the stored name, and
	 * whether the device type field is 153 or 7.
	 */
	private boolean cloudsceneBit = false;// false,为非情景
	private boolean tempLowerSetBit = false; //false,为高于设定值。true,为低于设定值

	// 控制状态和情景设置值
	private int controlCmd = 0XFF;// 控制状态 初始状态为0XFF。
	/**
	 * Both bytes pack four channels at two bits each (bits 0-1 first channel up to bits 6-7
	 * fourth); 0xFF starts every channel at 3, the value the Ignore buttons write.
	 */
	private int controlCmd2 = 0XFF;// 控制状态 初始状态为0XFF。

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// onCreate returns after finish(), so the code below does not run.
		if (!Constat.startApplicationServiceBit) {
			// super.onCreate is still called on this early path before returning, as Android
			// requires of every onCreate. Because initObject never runs here, context and
			// humidityAddReceiver stay null.
			Intent intent = new Intent(getApplication(), LoginActivity.class);
			startActivity(intent);
			finish();
			super.onCreate(savedInstanceState);
			return;
		}
		super.onCreate(savedInstanceState);
		// Read before setContentView because the layout choice and every later type check depend
		// on it; for example type 99 selects sunshinectlsetting98, and type 76 falls through to
		// sunshinectlsetting92.
		gsmDeviceType = Constat.curUserDevicesSum.get(
				Constat.currentSelWifiDeviceIndex).getDeviceType();
		if(gsmDeviceType == 93){
			setContentView(R.layout.sunshinectlsetting93);
		}else if (gsmDeviceType == 96){
			setContentView(R.layout.sunshinectlsetting96);
		}else if (gsmDeviceType == 98||gsmDeviceType == 99||gsmDeviceType == 100||gsmDeviceType == 101
				||gsmDeviceType == 110||gsmDeviceType == 115) {
			setContentView(R.layout.sunshinectlsetting98);
		}else if (gsmDeviceType == 133) {
			setContentView(R.layout.sunshinectlsetting133);
		}else{
			setContentView(R.layout.sunshinectlsetting92);
		}
		// Has to follow setContentView, because initObject resolves every view with findViewById.
		initObject();
		// Registered after initObject because that method creates the receiver and sets context;
		// doing this earlier would pass two nulls.
		BroadcastUtil.recBroadcast(humidityAddReceiver, context,
				Constat.SUNSHINEADD_ACTION);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Records this activity's number, 54, in the application object each time it comes back to
		// the foreground.
		ZalletorApplication.getInstance().setActivityFlag(54);
		System.gc();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null check covers the early return in onCreate, where the receiver was never created
		// or registered.
		if (humidityAddReceiver != null)
			BroadcastUtil.unregisterBroadcast(humidityAddReceiver, context);
	}

	// 初始化对象数据
	private void initObject() {
		// Set first because the rest of initObject, and the receiver registration after it, pass
		// this context along.
		context = this;
		banner_back_bt = (Button) findViewById(R.id.banner_back_bt);
		banner_add_ib = (Button) findViewById(R.id.banner_add_ib);
		// The same type list is repeated when the listener is bound and in BannerOnClick; all
		// three must change together or the push button is used while null.
		if (gsmDeviceType == 98||gsmDeviceType == 99||gsmDeviceType == 100||gsmDeviceType == 101
				||gsmDeviceType == 110||gsmDeviceType == 115||gsmDeviceType == 133) {
			pushmsg_btn = (ImageButton) findViewById(R.id.pushmsgsetting_btn);
		}
		banner_title_tv = (TextView) findViewById(R.id.tempctlset_title_tv);
		String string = context.getResources().getString(
				R.string.gsmDeviveAddSunshineControl);
		banner_title_tv.setText(string);
		tempHigherSetBtn=(Button) findViewById(R.id.temp_sethigher_btn);
		tempLowerSetBtn=(Button) findViewById(R.id.temp_setlower_btn);
		tempvalue_setting_et = (EditText) findViewById(R.id.tempctl_setvalue_et);
		tempvalue_setting_et.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String number = s.toString();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {// 就是要替换的字符长度
			}

			@Override
			public void afterTextChanged(Editable s) {// 替换之后的情况
			}
		});
		// The keyboard shows a Done key; nothing reacts to it, and the value is still read only on
		// the add button.
		tempvalue_setting_et.setImeOptions(EditorInfo.IME_ACTION_DONE);
		crontab_device_select_btn = (TextView) findViewById(R.id.crontab_device_select_btn);

		// For type 76 the channel container is resized to the full width and
		// NoStatusScreenHeight*1080/1088 high; for example 1920 gives 2073600/1088 = 1905 pixels.
		if (gsmDeviceType == 76) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					ScreenPixel.SCREEN_WIDTH,
					(Constat.NoStatusScreenHeight * 1080) / 1088);
			((LinearLayout) SunshineAddActivity.this
					.findViewById(R.id.scrollViewEightChannelLinearLayout))
					.setLayoutParams(params);
		}
				
		// 各按钮控制状态
		((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1))
				.setImageDrawable(context.getResources().getDrawable(
						SceneUtil.getCloudSceneGsmControlStatePicId(
								(controlCmd & 0x03), gsmDeviceType)));
		((TextView) findViewById(R.id.gsmcloudscene_set_Tv1)).setText(
				Constat.curUserDevicesSum.get(
						Constat.currentSelWifiDeviceIndex).getChannel1Name()
						+ ":"
						+ DeviceUtil.getGsmControlStateName(
								SunshineAddActivity.this, (controlCmd & 0x03),
								gsmDeviceType));
		((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2))
				.setImageDrawable(context.getResources().getDrawable(
						SceneUtil
								.getCloudSceneGsmControlStatePicId(
										((controlCmd >> 2) & 0x03),
										gsmDeviceType)));
		((TextView) findViewById(R.id.gsmcloudscene_set_Tv2)).setText(Constat.curUserDevicesSum
				.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()
				+ ":"
				+ DeviceUtil.getGsmControlStateName(SunshineAddActivity.this,
						((controlCmd >> 2) & 0x03), gsmDeviceType));
		((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3))
				.setImageDrawable(context.getResources().getDrawable(
						SceneUtil
								.getCloudSceneGsmControlStatePicId(
										((controlCmd >> 4) & 0x03),
										gsmDeviceType)));
		((TextView) findViewById(R.id.gsmcloudscene_set_Tv3)).setText(Constat.curUserDevicesSum
				.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()
				+ ":"
				+ DeviceUtil.getGsmControlStateName(SunshineAddActivity.this,
						((controlCmd >> 4) & 0x03), gsmDeviceType));
		((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4))
				.setImageDrawable(context.getResources().getDrawable(
						SceneUtil
								.getCloudSceneGsmControlStatePicId(
										((controlCmd >> 6) & 0x03),
										gsmDeviceType)));
		((TextView) findViewById(R.id.gsmcloudscene_set_Tv4)).setText(Constat.curUserDevicesSum
				.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()
				+ ":"
				+ DeviceUtil.getGsmControlStateName(SunshineAddActivity.this,
						((controlCmd >> 6) & 0x03), gsmDeviceType));
		
		// The four channels above draw the two-bit fields of controlCmd; for example, at start
		// (0xFF >> 4) & 0x03 = 3 for the third channel. Channels 21 to 24 read controlCmd2 and
		// exist only for type 76.
		if (gsmDeviceType == 76) {
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil
									.getCloudSceneGsmControlStatePicId((controlCmd2 & 0x03), gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv21))
					.setText(Constat.curUserDevicesSum
							.get(Constat.currentSelWifiDeviceIndex)
							.getChannel21Name()
							+ ":"
							+ DeviceUtil.getGsmControlStateName(
									SunshineAddActivity.this,
									(controlCmd2 & 0x03), gsmDeviceType));
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(((controlCmd2 >> 2) & 0x03), gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv22))
					.setText(Constat.curUserDevicesSum
							.get(Constat.currentSelWifiDeviceIndex)
							.getChannel22Name()
							+ ":"
							+ DeviceUtil.getGsmControlStateName(
									SunshineAddActivity.this,
									((controlCmd2 >> 2) & 0x03), gsmDeviceType));
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil
									.getCloudSceneGsmControlStatePicId(
											((controlCmd2 >> 4) & 0x03),
											gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv23))
					.setText(Constat.curUserDevicesSum
							.get(Constat.currentSelWifiDeviceIndex)
							.getChannel23Name()
							+ ":"
							+ DeviceUtil.getGsmControlStateName(
									SunshineAddActivity.this,
									((controlCmd2 >> 4) & 0x03), gsmDeviceType));
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil
									.getCloudSceneGsmControlStatePicId(
											((controlCmd2 >> 6) & 0x03),
											gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv24))
					.setText(Constat.curUserDevicesSum
							.get(Constat.currentSelWifiDeviceIndex)
							.getChannel24Name()
							+ ":"
							+ DeviceUtil.getGsmControlStateName(
									SunshineAddActivity.this,
									((controlCmd2 >> 6) & 0x03), gsmDeviceType));
		}
		
		// One listener serves the back, add and push buttons and switches on the view id.
		bannerOnClick = new BannerOnClick();
		banner_back_bt.setOnClickListener(bannerOnClick);
		banner_add_ib.setOnClickListener(bannerOnClick);
		if (gsmDeviceType == 98||gsmDeviceType == 99||gsmDeviceType == 100||gsmDeviceType == 101
				||gsmDeviceType == 110||gsmDeviceType == 115||gsmDeviceType == 133) {
			pushmsg_btn.setOnClickListener(bannerOnClick);
		}
		// Created here but registered in onCreate once this method returns.
		humidityAddReceiver = new HumidityAddReceiver();
		crontabDao = new CrontabDao(context);
		// Only the MAC is set at this point; addCrontab fills every other field on each attempt.
		crontab = new Crontab();
		crontab.setMacAddr(Constat.curUserDevicesSum.get(
				Constat.currentSelWifiDeviceIndex).getDeviceMac());
		// listview中数据源
		deviceInfos_list = new ArrayList<DeviceInfo>();
		scene_list = new ArrayList<Scene>();// 1.设备 2.情景
		// 添加智能面板
		Scene scene_gsm = new Scene();
		// The panel entry gets scene number 1, uses the device type as its picture id, and shows
		// the panel's display name.
		scene_gsm.setSceneNo(1);
		scene_gsm.setSceneName(context.getResources().getString(
				R.string.gsmTimmingDeviceTypeMode));
		scene_gsm.setPicId(
				Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
		scene_gsm.setBak(0);
		scene_gsm.setMacAddr(Constat.curUserDevicesSum.get(
				Constat.currentSelWifiDeviceIndex).getDeviceMac());
		scene_list.add(scene_gsm);
		// 默认为gsm定时器
		currentDeviceInfo = new DeviceInfo();
		// Default target record for the panel; the number 38, type 4 and room 2 stand as given.
		currentDeviceInfo.setDeviceInfoNo(38);
		currentDeviceInfo.setDeviceName("gsm");
		currentDeviceInfo.setDeviceType(4);
		currentDeviceInfo.setRoomNo(2);
		currentDeviceInfo.setDeviceRegister(0);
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
		// The button starts on the panel's name, which matches the starting state of cloudsceneBit
		// (false) and cloudSceneNo (0).
		crontab_device_select_btn.setText(context.getResources().getString(
				R.string.gsmTimmingDeviceTypeMode));
		deviceView = LayoutInflater.from(context).inflate(
				R.layout.crontab_device_select, null);
		cront_device_selcet_lv = (ListView) deviceView
				.findViewById(R.id.timing_device_select);
		// The adapter gets three lists, and row positions run through them in order: scene_list,
		// then Constat.curUserCloudScenesSum, then deviceInfos_list. onItemClick undoes that same
		// order.
		crontabDeviceSelectAdapter = new SelectCrontabDeviceEventAdapter(
				context, scene_list, Constat.curUserCloudScenesSum,
				deviceInfos_list);
		cront_device_selcet_lv.setAdapter(crontabDeviceSelectAdapter);
		cront_device_selcet_lv
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// With one panel entry and three cloud scenes: position 0 is the panel,
						// positions 1 to 3 are cloud scenes 0 to 2, and position 4 and beyond
						// index deviceInfos_list from 0.
						if (position < scene_list.size()) {
							// Choosing the panel clears cloud-scene mode but keeps whatever
							// channel states the user already set in controlCmd and controlCmd2.
							cloudSceneNo = 0;
							cloudsceneBit=false;
							currentScene = scene_list.get(position);
							deviceName = currentScene.getSceneName();
							crontab_device_select_btn.setText(deviceName);
						} else if (position - scene_list.size() < Constat.curUserCloudScenesSum
								.size()) {
							// Choosing a cloud scene resets both packed bytes to 0xFF and redraws
							// every channel, so earlier per-channel choices are discarded.
							controlCmd = 0XFF;//状态初始化
							controlCmd2 = 0XFF;//状态初始化
							cloudsceneBit=true;
							// 显示各按钮控制状态
							((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1))
									.setImageDrawable(context.getResources().getDrawable(
													SceneUtil.getCloudSceneGsmControlStatePicId((controlCmd & 0x03),gsmDeviceType)));
							((TextView) findViewById(R.id.gsmcloudscene_set_Tv1)).setText(Constat.curUserDevicesSum
									.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()
									+ ":"+ DeviceUtil.getGsmControlStateName(context, (controlCmd & 0x03),gsmDeviceType));
							((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources().getDrawable(
									SceneUtil.getCloudSceneGsmControlStatePicId(((controlCmd >> 2) & 0x03),gsmDeviceType)));
							((TextView) findViewById(R.id.gsmcloudscene_set_Tv2)).setText(Constat.curUserDevicesSum
									.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()
									+ ":"+ DeviceUtil.getGsmControlStateName(context, ((controlCmd >> 2) & 0x03),gsmDeviceType));
							((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3))
									.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(((controlCmd >> 4) & 0x03),gsmDeviceType)));
							((TextView) findViewById(R.id.gsmcloudscene_set_Tv3)).setText(Constat.curUserDevicesSum
									.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()
									+ ":"+ DeviceUtil.getGsmControlStateName(context, ((controlCmd >> 4) & 0x03),gsmDeviceType));
							((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources().getDrawable(
									SceneUtil.getCloudSceneGsmControlStatePicId(((controlCmd >> 6) & 0x03),gsmDeviceType)));
							((TextView) findViewById(R.id.gsmcloudscene_set_Tv4)).setText(Constat.curUserDevicesSum
									.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()
									+ ":"+ DeviceUtil.getGsmControlStateName(context, ((controlCmd >> 6) & 0x03),gsmDeviceType));
							
							// The extra four channels are redrawn only for type 76, the same
							// condition used when they were first drawn.
							if (gsmDeviceType == 76) {
								((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
										.setImageDrawable(context.getResources().getDrawable(
														SceneUtil.getCloudSceneGsmControlStatePicId((controlCmd2 & 0x03), gsmDeviceType)));
								((TextView) findViewById(R.id.gsmcloudscene_set_Tv21))
										.setText(Constat.curUserDevicesSum
												.get(Constat.currentSelWifiDeviceIndex)
												.getChannel21Name()
												+ ":"
												+ DeviceUtil.getGsmControlStateName(
														SunshineAddActivity.this,
														(controlCmd2 & 0x03),
														gsmDeviceType));
								((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
										.setImageDrawable(context
												.getResources()
												.getDrawable(
														SceneUtil.getCloudSceneGsmControlStatePicId(
																((controlCmd2 >> 2) & 0x03),
																gsmDeviceType)));
								((TextView) findViewById(R.id.gsmcloudscene_set_Tv22))
										.setText(Constat.curUserDevicesSum
												.get(Constat.currentSelWifiDeviceIndex)
												.getChannel22Name()
												+ ":"
												+ DeviceUtil.getGsmControlStateName(
														SunshineAddActivity.this,
														((controlCmd2 >> 2) & 0x03),
														gsmDeviceType));
								((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
										.setImageDrawable(context
												.getResources()
												.getDrawable(
														SceneUtil.getCloudSceneGsmControlStatePicId(
																((controlCmd2 >> 4) & 0x03),
																gsmDeviceType)));
								((TextView) findViewById(R.id.gsmcloudscene_set_Tv23))
										.setText(Constat.curUserDevicesSum
												.get(Constat.currentSelWifiDeviceIndex)
												.getChannel23Name()
												+ ":"
												+ DeviceUtil.getGsmControlStateName(
														SunshineAddActivity.this,
														((controlCmd2 >> 4) & 0x03),
														gsmDeviceType));
								((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
										.setImageDrawable(context
												.getResources()
												.getDrawable(
														SceneUtil.getCloudSceneGsmControlStatePicId(
																((controlCmd2 >> 6) & 0x03),
																gsmDeviceType)));
								((TextView) findViewById(R.id.gsmcloudscene_set_Tv24))
										.setText(Constat.curUserDevicesSum
												.get(Constat.currentSelWifiDeviceIndex)
												.getChannel24Name()
												+ ":"
												+ DeviceUtil.getGsmControlStateName(
														SunshineAddActivity.this,
														((controlCmd2 >> 6) & 0x03),
														gsmDeviceType));
							}
							// The scene index is the position minus the panel rows; its scene
							// number becomes cloudSceneNo, which addCrontab later sends as the
							// command.
							currentScene = Constat.curUserCloudScenesSum
									.get(position- scene_list.size());
							deviceName = currentScene.getSceneName();
							cloudSceneNo=currentScene.getSceneNo();
							crontab_device_select_btn.setText(deviceName);
						} else {
							// Rows past both earlier lists index deviceInfos_list after
							// subtracting both list sizes; cloud-scene mode is cleared as for the
							// panel row.
							cloudSceneNo = 0;
							cloudsceneBit=false;
							currentDeviceInfo = deviceInfos_list
									.get(position - scene_list.size()
											- Constat.curUserCloudScenesSum
													.size());// 2 云定时器单品数据
							deviceName = currentDeviceInfo.getDeviceName();
							crontab_device_select_btn.setText(deviceName);
						}
						// The selection popup closes after any choice, whichever branch ran.
						disPopup(devicePopup);

					}
				});
		// Sized in proportion to the screen; for example a width of 1080 gives 1080*350/640 = 590
		// pixels, and a height of 1920 gives 1920*476/1088 = 840 pixels.
		devicePopup = new PopupWindow(deviceView,
				(ScreenPixel.SCREEN_WIDTH * 350) / 640,
				(Constat.NoStatusScreenHeight * 476) / 1088);
		System.gc();
	}

	// 添加当前定时器
	private void addCrontab() {
		// The checks run in a fixed order: test mode, login mode 1, then a pending request. Each
		// shows a toast or logs and then returns before any field of crontab is touched.
		if (Constat.nowIsStepIntoTestModeBit) {
			ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
			return;
		}
		if (MinaService.CURRENTLOGINMODE == 1) {
			ToastUtil.showToast(context, R.string.youhasnopermission);
			return;
		}
		// A visible progress popup means an earlier request is still waiting for its reply or its
		// timeout.
		if (popupWindow != null && popupWindow.isShowing()) {
			Log.d(TAG, "\ufffd\ufffd\u254b\u62f7\ufffd\ufffd\u8fbe\u62f7\ufffd\ufffd\u7535\ufffd\ufffd\u951f\u65a4\u62f7\u6fe1\ufffd\u951f\u82a5\ufffd\u254b\u62f7\u6fde\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\u6fde\ufffd\u951f\u82a5\u5f84\u951f\ufffd");
			return;
		}
		String temp= tempvalue_setting_et.getText().toString();
		// An empty field is reported with its own message, separate from the message for an
		// invalid number.
		if(temp==null||temp.equals("")){
			Log.d(TAG, "湿度值不能为空");
			ToastUtil.showToast(context, R.string.gsmDeviveSunshineControlBeNull);
			return;
		}
		int tempvalue;
		try {
			// Integer.valueOf throws NumberFormatException for non-digit text and for values
			// outside the int range, and both cases show the same error toast.
			tempvalue=Integer.valueOf(temp);
		} catch (NumberFormatException e) {
			Log.d(TAG, "湿度值无效");
			ToastUtil.showToast(context, R.string.gsmDeviveSunshineCtlValueError);
			return;
		}
		// Values above 65535, the largest unsigned 16-bit number, are rejected here.
		if(tempvalue>65535){
			Log.d(TAG, "湿度值无效");
			ToastUtil.showToast(context, R.string.gsmDeviveSunshineCtlValueError);
			return;
		}
		// The number is chosen by Tools from the sunshine crontab numbers already stored for this
		// device's MAC; any result above 116 is reported as the limit being reached.
		int crontabNo = Tools.getAvailableSunshineIndex(crontabDao.selAllSunshineCrontabNos(Constat.curUserDevicesSum.get(
				Constat.currentSelWifiDeviceIndex).getDeviceMac()));
		if(crontabNo>116){
			ToastUtil.showToast(context,R.string.gsmDeviveSunshineCtlSetReachMaxValue);
			return ;
		}
		// The reserved field carries the panel's device type.
		crontab.setReserved(gsmDeviceType);//设备类型
		// In cloud-scene mode the command is the scene number; otherwise it is the packed channel
		// byte controlCmd.
		if (cloudsceneBit) {
			crontab.setCmd(cloudSceneNo);// 云情景编号
		}else{
			crontab.setCmd(controlCmd);// 控制指令。
		}
		// The data field always carries controlCmd2, even in cloud-scene mode, where it is 0xFF
		// after the reset unless the user changed it since.
		crontab.setData(controlCmd2);// 指令参数
		if (cloudsceneBit) {
			// The stored name comes from the first cloud scene whose number matches cloudSceneNo;
			// if that scene is no longer in the list, the name "unknown" is stored.
			boolean findName=false;
			for (int i = 0; i < Constat.curUserCloudScenesSum.size(); i++) {
				if (Constat.curUserCloudScenesSum.get(i).getSceneNo()==cloudSceneNo) {
					findName=true;
					crontab.setName(Constat.curUserCloudScenesSum.get(i).getSceneName());
					break;
				}
			}
			if(!findName){
				crontab.setName("unknown");
			}
			crontab.setDeviceType(153);// 设备类型
		}else{
			crontab.setName("gsm");// 情景名称
			crontab.setDeviceType(7);// 设备类型
		}
		// All date fields are zero, and the hour field holds the entered threshold instead of a
		// time.
		crontab.setCrontabNo(crontabNo);// 定时器编号
		crontab.setYear(0);// 定时器年
		crontab.setMonth(0);// 定时器月
		crontab.setDay(0);// 定时器日
		crontab.setHour(tempvalue);// 光照设定值
		int temp_minute;
		// The direction goes in bit 0x80 and the push setting in bit 0x10. For example, "higher"
		// with push on gives 0x80|0x10 = 0x90, and "lower" with push off gives 0x00&0xEF = 0x00.
		if(tempLowerSetBit){
			temp_minute = 0x00;
		}else{
			temp_minute = 0x80;
		}
		if(pushmsgopensettingBit){
			temp_minute = temp_minute|0x10;
		}else{
			temp_minute = temp_minute&0xEF;
		}
		
		crontab.setMinute(temp_minute);// 定时器分  0x10是,1,0x00否  0x80高于,0x00低于
		crontab.setSecond(0);// 定时器秒
		crontab.setWeek(0);// 定时器星期
		// This popup also serves as the in-flight marker checked at the top of this method; the
		// reply or the timeout dismisses it.
		popupWindow =PopupWindowUtil.showProgressPopup(context,popupWindow);
		Log.d(TAG, "\u951f\u65a4\u62f7\u951f\u85c9\ufffd\u3088\ufffd\u7678\u62f7\u951f\u754c\ufffd\u7678\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u57ab\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\u8336\ufffd\ufffd" + crontab.toString());
		TableManage tableManage = new TableManage();
		try {
			// Builds the table-management request from the device MAC, 0, the crontab and the
			// "crontab" table name; an encoding failure is only printed, and sending continues.
			cmd = tableManage.getTableManagementReq(Constat.curUserDevicesSum
					.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(), 0,
					crontab, "crontab",
					Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex).getDeviceType());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Any earlier timeout is cleared first so that only one is pending; message 17 fires after
		// 7000 ms unless the receiver removes it.
		handler.removeMessages(17);
		handler.sendEmptyMessageDelayed(17, 7000);
		// A non-zero result from the first send triggers exactly one more send of the same bytes,
		// whose result is not checked.
		if (MinaService.send(cmd) != 0) {
			MinaService.send(cmd);
		}
	}

	// 广播接收器(添加光照定时器返回)
	private class HumidityAddReceiver extends BroadcastReceiver {
		/**
		 * Holds the frame taken from the latest broadcast.
		 */
		private byte[] receivedData;

		@Override
		public void onReceive(Context context, Intent intent) {
			Log.i(TAG, "onReceive()-\u6fde\uff48\ufffd\u8be7\u62f7\u951f\u754c\ufffd\u7678\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u7889\u62f7\ufffd\ufffd\ufffd\u951f\u501f\u6cdb\u951f\u82a5\ufffd\u8de8\ufffd\ufffd\u951f\u65a4\u62f7\u951f\ufffd");
			// A missing flag reads as -1, and only flag 255 frames are processed; everything else
			// is ignored without feedback, which leaves the timeout to report failure.
			int flag = intent.getIntExtra("flag", -1);
			receivedData = intent.getByteArrayExtra("receData");
			if (flag == 255) {// 表示返回成功
				if (receivedData != null) {
					int length = receivedData.length;
					// Bytes 4 and 5 of the outer frame must be 'm' and 'h' before the payload is
					// examined.
					char frameTypeOne = (char) (receivedData[4] & 0xFF);
					char frameTypeTwo = (char) (receivedData[5] & 0xFF);
					if (frameTypeOne == 'm' && frameTypeTwo == 'h') { // 服务器传过来的命令
						// At least 24 bytes are needed: 22 header bytes, then the two inner type
						// bytes.
						if (length >= 24) {
							// The payload length is big-endian in bytes 20 and 21; for example
							// 0x00, 0x06 gives 6, so the frame must then be at least 28 bytes
							// long.
							int paramlength = (receivedData[20] & 0XFF) * 256
									+ (receivedData[21] & 0XFF);
							if (length >= paramlength + 22) {// 数据包正确
								// The inner frame is rebuilt as "hd", a two-byte big-endian total
								// length (6 + 4 = 10 gives 0x00, 0x0A), then the payload copied
								// from offset 22.
								byte[] remindData = new byte[paramlength + 4];
								char[] commond = "hd".toCharArray();
								remindData[0] = (byte) commond[0];
								remindData[1] = (byte) commond[1];
								remindData[2] = (byte) ((paramlength + 4) / 256);
								remindData[3] = (byte) ((paramlength + 4) % 256);
								System.arraycopy(receivedData, 22, remindData,
										4, remindData.length - 4);// 拷贝数据
								// These are bytes 22 and 23 of the outer frame; only a "wt" reply
								// is treated as the answer to this add request.
								char threeCmd = (char) (remindData[4] & 0xFF);
								char fourCmd = (char) (remindData[5] & 0xFF);
								if (threeCmd == 'w' && fourCmd == 't') {
									// The timeout is cancelled as soon as a matching reply
									// arrives, whatever its result.
									handler.removeMessages(17);
									// The result byte is inner byte 7, which is byte 25 of the
									// outer frame.
									int isresult = remindData[7] & 0xFF;// 添加定时器结果
									Log.d(TAG, "\ufffd\ufffd\u254b\u62f7\u951f\u65a4\u62f7\u951f\ufffdtm\u7f02\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7[" + isresult
											+ "]");
									// The crontab is written to the local database only when the
									// device reports 0. Any other code leaves the activity open so
									// the user can try again.
									if (isresult == 0x00) {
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
			}
		}
	}

	// 取消popupwindow
	private void disPopup(PopupWindow p) {
		// Dismisses only a popup that exists and is showing, so it can be called at any time.
		if (p != null && p.isShowing()) {
			p.dismiss();
		}
	}

	/**
	 * Created along with the activity object, so it is bound to that thread's looper; its only job
	 * is the add timeout.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 17:// 添加定时器超时
				Log.e(TAG, "\u951f\u65a4\u62f7\ufffd\ufffd\u951f\u82a5\ufffd\u5e2e\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
				// After removing any other queued copy, the progress popup is closed and failure
				// is reported; a reply that arrives later can still save the crontab.
				handler.removeMessages(17);
				PopupWindowUtil.disPopup(popupWindow);// 后台处理，弹出错误提示
				ToastUtil.showToast(context, R.string.operation_faild);
				break;
			default:
				break;
			}
		}
	};

	@SuppressWarnings("deprecation")
	private void showPopup(PopupWindow popupWindow, View view) {
		// Touch, focus and background are set before showing, so they apply to every display of
		// the popup.
		popupWindow.setOutsideTouchable(true);
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(context.getResources().getDrawable(
				R.drawable.timing_device_selected_bg));
		// The show call is skipped if the popup is already visible or no view was given.
		if (popupWindow != null && !popupWindow.isShowing() && view != null) {
			popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
		}

	}

	/**
	 * onClick 事件处理
	 * */
	public void crontabOnClick(View view) {
		// The first two cases are empty and fall through, so the arrow, the selection text and the
		// icon all open the same target popup.
		switch (view.getId()) {
		case R.id.arrow_device: {
		}
		case R.id.crontab_device_select_btn: {
		}
		case R.id.icon_device: {
			showPopup(devicePopup, deviceView);
			break;
		}
		}

	}

	// 设置高于设定值时提醒按钮动作
	public void tempHigherSettingFun(View view) {
		// Not registered in code; its single View parameter matches the form a layout onClick
		// handler must take. It only sets the direction flag and swaps the two button backgrounds.
		tempLowerSetBit=false;
		tempLowerSetBtn.setBackgroundResource(R.drawable.unchecksunshinelowerthen);
		tempHigherSetBtn.setBackgroundResource(R.drawable.checksunshinehigherthen);
	}
	
	// 设置低于设定值时提醒按钮动作
	public void tempLowerSettingFun(View view) {
		// The counterpart of tempHigherSettingFun: it sets the "lower" direction, which addCrontab
		// writes as 0x00 in bit 0x80 of the minute field.
		tempLowerSetBit=true;
		tempHigherSetBtn.setBackgroundResource(R.drawable.unchecksunshinehigherthen);
		tempLowerSetBtn.setBackgroundResource(R.drawable.checksunshinelowerthen);
	}
	
	// 各通道控制状态设置
	public 	void 	gsmCloudSetOnClickDeal(View view) {
		// Each button clears its channel's two bits with a mask (0xFC, 0xF3, 0xCF or 0x3F) and ORs
		// in the new state (Close 0, Open 1, Dotmove 2, Ignore 3, shifted to the field), then
		// redraws that channel's icon and label.
		switch (view.getId()) {
		case R.id.gsmcloudscene_set_Open1: {
			// For example, Open on the first channel turns 0xFF into (0xFF & 0xFC) | 0x01 = 0xFD,
			// and 0xFD & 0x03 reads back as 1.
			controlCmd = (controlCmd & 0XFC) | 0X01;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId((controlCmd & 0x03), gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv1)).setText(Constat.curUserDevicesSum
					.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()
					+ ":"
					+ DeviceUtil.getGsmControlStateName(SunshineAddActivity.this,
							(controlCmd & 0x03), gsmDeviceType));
			break;
		}
		case R.id.gsmcloudscene_set_Close1: {
			controlCmd = (controlCmd & 0XFC) | 0X00;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil
									.getCloudSceneGsmControlStatePicId(
											(controlCmd & 0x03),
											gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv1)).setText(Constat.curUserDevicesSum
					.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()
					+ ":"
					+ DeviceUtil.getGsmControlStateName(SunshineAddActivity.this,
							(controlCmd & 0x03), gsmDeviceType));
			break;
		}
		case R.id.gsmcloudscene_set_Dotmove1: {
			controlCmd = (controlCmd & 0XFC) | 0X02;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil
									.getCloudSceneGsmControlStatePicId(
											(controlCmd & 0x03),
											gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv1)).setText(Constat.curUserDevicesSum
					.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()
					+ ":"
					+ DeviceUtil.getGsmControlStateName(SunshineAddActivity.this,
							(controlCmd & 0x03), gsmDeviceType));
			break;
		}
		case R.id.gsmcloudscene_set_Ignore1: {
			controlCmd = (controlCmd & 0XFC) | 0X03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil
									.getCloudSceneGsmControlStatePicId(
											(controlCmd & 0x03),
											gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv1)).setText(Constat.curUserDevicesSum
					.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()
					+ ":"
					+ DeviceUtil.getGsmControlStateName(SunshineAddActivity.this,
							(controlCmd & 0x03), gsmDeviceType));
			break;
		}
		case R.id.gsmcloudscene_set_Open2: {
			// For example, Open on the second channel from 0xFF gives (0xFF & 0xF3) | 0x04 = 0xF7,
			// and (0xF7 >> 2) & 0x03 = 1.
			controlCmd = (controlCmd & 0XF3) | 0X04;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil
									.getCloudSceneGsmControlStatePicId(
											((controlCmd >> 2) & 0x03),
											gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv2)).setText(Constat.curUserDevicesSum
					.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()
					+ ":"
					+ DeviceUtil.getGsmControlStateName(SunshineAddActivity.this,
							((controlCmd >> 2) & 0x03), gsmDeviceType));
			break;
		}
		case R.id.gsmcloudscene_set_Close2: {
			controlCmd = (controlCmd & 0XF3) | 0X00;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil
									.getCloudSceneGsmControlStatePicId(
											((controlCmd >> 2) & 0x03),
											gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv2)).setText(Constat.curUserDevicesSum
					.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()
					+ ":"
					+ DeviceUtil.getGsmControlStateName(SunshineAddActivity.this,
							((controlCmd >> 2) & 0x03), gsmDeviceType));
			break;
		}
		case R.id.gsmcloudscene_set_Dotmove2: {
			controlCmd = (controlCmd & 0XF3) | 0X08;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil
									.getCloudSceneGsmControlStatePicId(
											((controlCmd >> 2) & 0x03),
											gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv2)).setText(Constat.curUserDevicesSum
					.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()
					+ ":"
					+ DeviceUtil.getGsmControlStateName(SunshineAddActivity.this,
							((controlCmd >> 2) & 0x03), gsmDeviceType));
			break;
		}
		case R.id.gsmcloudscene_set_Ignore2: {
			controlCmd = (controlCmd & 0XF3) | 0X0C;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil
									.getCloudSceneGsmControlStatePicId(
											((controlCmd >> 2) & 0x03),
											gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv2)).setText(Constat.curUserDevicesSum
					.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()
					+ ":"
					+ DeviceUtil.getGsmControlStateName(SunshineAddActivity.this,
							((controlCmd >> 2) & 0x03), gsmDeviceType));

			break;
		}
		case R.id.gsmcloudscene_set_Open3: {
			// The third channel uses bits 4-5: Open writes 0x10, Dotmove 0x20 and Ignore 0x30, and
			// the label reads them back with >> 4.
			controlCmd = (controlCmd & 0XCF) | 0X10;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil
									.getCloudSceneGsmControlStatePicId(
											((controlCmd >> 4) & 0x03),
											gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv3)).setText(Constat.curUserDevicesSum
					.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()
					+ ":"
					+ DeviceUtil.getGsmControlStateName(SunshineAddActivity.this,
							((controlCmd >> 4) & 0x03), gsmDeviceType));
			break;
		}
		case R.id.gsmcloudscene_set_Close3: {
			controlCmd = (controlCmd & 0XCF) | 0X00;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil
									.getCloudSceneGsmControlStatePicId(
											((controlCmd >> 4) & 0x03),
											gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv3)).setText(Constat.curUserDevicesSum
					.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()
					+ ":"
					+ DeviceUtil.getGsmControlStateName(SunshineAddActivity.this,
							((controlCmd >> 4) & 0x03), gsmDeviceType));
			break;
		}
		case R.id.gsmcloudscene_set_Dotmove3: {
			controlCmd = (controlCmd & 0XCF) | 0X20;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil
									.getCloudSceneGsmControlStatePicId(
											((controlCmd >> 4) & 0x03),
											gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv3)).setText(Constat.curUserDevicesSum
					.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()
					+ ":"
					+ DeviceUtil.getGsmControlStateName(SunshineAddActivity.this,
							((controlCmd >> 4) & 0x03), gsmDeviceType));
			break;
		}
		case R.id.gsmcloudscene_set_Ignore3: {
			controlCmd = (controlCmd & 0XCF) | 0X30;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil
									.getCloudSceneGsmControlStatePicId(
											((controlCmd >> 4) & 0x03),
											gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv3)).setText(Constat.curUserDevicesSum
					.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()
					+ ":"
					+ DeviceUtil.getGsmControlStateName(SunshineAddActivity.this,
							((controlCmd >> 4) & 0x03), gsmDeviceType));
			break;
		}
		case R.id.gsmcloudscene_set_Open4: {
			// The fourth channel uses bits 6-7 with mask 0x3F, so Open writes 0x40 and reads back
			// as (value >> 6) & 0x03 = 1.
			controlCmd = (controlCmd & 0X3F) | 0X40;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil
									.getCloudSceneGsmControlStatePicId(
											((controlCmd >> 6) & 0x03),
											gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv4)).setText(Constat.curUserDevicesSum
					.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()
					+ ":"
					+ DeviceUtil.getGsmControlStateName(SunshineAddActivity.this,
							((controlCmd >> 6) & 0x03), gsmDeviceType));
			break;
		}
		case R.id.gsmcloudscene_set_Close4: {
			controlCmd = (controlCmd & 0X3F) | 0X00;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil
									.getCloudSceneGsmControlStatePicId(
											((controlCmd >> 6) & 0x03),
											gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv4)).setText(Constat.curUserDevicesSum
					.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()
					+ ":"
					+ DeviceUtil.getGsmControlStateName(SunshineAddActivity.this,
							((controlCmd >> 6) & 0x03), gsmDeviceType));
			break;
		}
		case R.id.gsmcloudscene_set_Dotmove4: {
			controlCmd = (controlCmd & 0X3F) | 0X80;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil
									.getCloudSceneGsmControlStatePicId(
											((controlCmd >> 6) & 0x03),
											gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv4)).setText(Constat.curUserDevicesSum
					.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()
					+ ":"
					+ DeviceUtil.getGsmControlStateName(SunshineAddActivity.this,
							((controlCmd >> 6) & 0x03), gsmDeviceType));
			break;
		}
		case R.id.gsmcloudscene_set_Ignore4: {
			controlCmd = (controlCmd & 0X3F) | 0XC0;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil
									.getCloudSceneGsmControlStatePicId(
											((controlCmd >> 6) & 0x03),
											gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv4)).setText(Constat.curUserDevicesSum
					.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()
					+ ":"
					+ DeviceUtil.getGsmControlStateName(SunshineAddActivity.this,
							((controlCmd >> 6) & 0x03), gsmDeviceType));
			break;
		}
		case R.id.gsmcloudscene_set_Open21: {
			// Channels 21 to 24 repeat the same four masks on controlCmd2, which addCrontab always
			// sends as the data field.
			controlCmd2 = (controlCmd2 & 0XFC) | 0X01;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId((controlCmd2 & 0x03), gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv21)).setText(Constat.curUserDevicesSum
					.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()
					+ ":"
					+ DeviceUtil.getGsmControlStateName(SunshineAddActivity.this,
							(controlCmd2 & 0x03), gsmDeviceType));
			break;
		}
		case R.id.gsmcloudscene_set_Close21: {
			controlCmd2 = (controlCmd2 & 0XFC) | 0X00;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil
									.getCloudSceneGsmControlStatePicId(
											(controlCmd2 & 0x03), gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv21)).setText(Constat.curUserDevicesSum
					.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()
					+ ":"
					+ DeviceUtil.getGsmControlStateName(SunshineAddActivity.this,
							(controlCmd2 & 0x03), gsmDeviceType));
			break;
		}
		case R.id.gsmcloudscene_set_Dotmove21: {
			controlCmd2 = (controlCmd2 & 0XFC) | 0X02;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil
									.getCloudSceneGsmControlStatePicId(
											(controlCmd2 & 0x03), gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv21)).setText(Constat.curUserDevicesSum
					.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()
					+ ":"
					+ DeviceUtil.getGsmControlStateName(SunshineAddActivity.this,
							(controlCmd2 & 0x03), gsmDeviceType));
			break;
		}
		case R.id.gsmcloudscene_set_Ignore21: {
			controlCmd2 = (controlCmd2 & 0XFC) | 0X03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil
									.getCloudSceneGsmControlStatePicId(
											(controlCmd2 & 0x03), gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv21)).setText(Constat.curUserDevicesSum
					.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()
					+ ":"
					+ DeviceUtil.getGsmControlStateName(SunshineAddActivity.this,
							(controlCmd2 & 0x03), gsmDeviceType));
			break;
		}
		case R.id.gsmcloudscene_set_Open22: {
			controlCmd2 = (controlCmd2 & 0XF3) | 0X04;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
					.setImageDrawable(context
							.getResources()
							.getDrawable(
									SceneUtil
											.getCloudSceneGsmControlStatePicId(
													((controlCmd2 >> 2) & 0x03),
													gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv22)).setText(Constat.curUserDevicesSum
					.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()
					+ ":"
					+ DeviceUtil.getGsmControlStateName(SunshineAddActivity.this,
							((controlCmd2 >> 2) & 0x03), gsmDeviceType));
			break;
		}
		case R.id.gsmcloudscene_set_Close22: {
			controlCmd2 = (controlCmd2 & 0XF3) | 0X00;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
					.setImageDrawable(context
							.getResources()
							.getDrawable(
									SceneUtil
											.getCloudSceneGsmControlStatePicId(
													((controlCmd2 >> 2) & 0x03),
													gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv22)).setText(Constat.curUserDevicesSum
					.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()
					+ ":"
					+ DeviceUtil.getGsmControlStateName(SunshineAddActivity.this,
							((controlCmd2 >> 2) & 0x03), gsmDeviceType));

			break;
		}
		case R.id.gsmcloudscene_set_Dotmove22: {
			controlCmd2 = (controlCmd2 & 0XF3) | 0X08;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
					.setImageDrawable(context
							.getResources()
							.getDrawable(
									SceneUtil
											.getCloudSceneGsmControlStatePicId(
													((controlCmd2 >> 2) & 0x03),
													gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv22)).setText(Constat.curUserDevicesSum
					.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()
					+ ":"
					+ DeviceUtil.getGsmControlStateName(SunshineAddActivity.this,
							((controlCmd2 >> 2) & 0x03), gsmDeviceType));
			break;
		}
		case R.id.gsmcloudscene_set_Ignore22: {
			controlCmd2 = (controlCmd2 & 0XF3) | 0X0C;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
					.setImageDrawable(context
							.getResources()
							.getDrawable(
									SceneUtil
											.getCloudSceneGsmControlStatePicId(
													((controlCmd2 >> 2) & 0x03),
													gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv22)).setText(Constat.curUserDevicesSum
					.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()
					+ ":"
					+ DeviceUtil.getGsmControlStateName(SunshineAddActivity.this,
							((controlCmd2 >> 2) & 0x03), gsmDeviceType));

			break;
		}
		case R.id.gsmcloudscene_set_Open23: {
			controlCmd2 = (controlCmd2 & 0XCF) | 0X10;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
					.setImageDrawable(context
							.getResources()
							.getDrawable(
									SceneUtil
											.getCloudSceneGsmControlStatePicId(
													((controlCmd2 >> 4) & 0x03),
													gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv23)).setText(Constat.curUserDevicesSum
					.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()
					+ ":"
					+ DeviceUtil.getGsmControlStateName(SunshineAddActivity.this,
							((controlCmd2 >> 4) & 0x03), gsmDeviceType));
			break;
		}
		case R.id.gsmcloudscene_set_Close23: {
			controlCmd2 = (controlCmd2 & 0XCF) | 0X00;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
					.setImageDrawable(context
							.getResources()
							.getDrawable(
									SceneUtil
											.getCloudSceneGsmControlStatePicId(
													((controlCmd2 >> 4) & 0x03),
													gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv23)).setText(Constat.curUserDevicesSum
					.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()
					+ ":"
					+ DeviceUtil.getGsmControlStateName(SunshineAddActivity.this,
							((controlCmd2 >> 4) & 0x03), gsmDeviceType));
			break;
		}
		case R.id.gsmcloudscene_set_Dotmove23: {
			controlCmd2 = (controlCmd2 & 0XCF) | 0X20;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
					.setImageDrawable(context
							.getResources()
							.getDrawable(
									SceneUtil
											.getCloudSceneGsmControlStatePicId(
													((controlCmd2 >> 4) & 0x03),
													gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv23)).setText(Constat.curUserDevicesSum
					.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()
					+ ":"
					+ DeviceUtil.getGsmControlStateName(SunshineAddActivity.this,
							((controlCmd2 >> 4) & 0x03), gsmDeviceType));
			break;
		}
		case R.id.gsmcloudscene_set_Ignore23: {
			controlCmd2 = (controlCmd2 & 0XCF) | 0X30;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
					.setImageDrawable(context
							.getResources()
							.getDrawable(
									SceneUtil
											.getCloudSceneGsmControlStatePicId(
													((controlCmd2 >> 4) & 0x03),
													gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv23)).setText(Constat.curUserDevicesSum
					.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()
					+ ":"
					+ DeviceUtil.getGsmControlStateName(SunshineAddActivity.this,
							((controlCmd2 >> 4) & 0x03), gsmDeviceType));
			break;
		}
		case R.id.gsmcloudscene_set_Open24: {
			controlCmd2 = (controlCmd2 & 0X3F) | 0X40;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
					.setImageDrawable(context
							.getResources()
							.getDrawable(
									SceneUtil
											.getCloudSceneGsmControlStatePicId(
													((controlCmd2 >> 6) & 0x03),
													gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv24)).setText(Constat.curUserDevicesSum
					.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()
					+ ":"
					+ DeviceUtil.getGsmControlStateName(SunshineAddActivity.this,
							((controlCmd2 >> 6) & 0x03), gsmDeviceType));
			break;
		}
		case R.id.gsmcloudscene_set_Close24: {
			controlCmd2 = (controlCmd2 & 0X3F) | 0X00;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
					.setImageDrawable(context
							.getResources()
							.getDrawable(
									SceneUtil
											.getCloudSceneGsmControlStatePicId(
													((controlCmd2 >> 6) & 0x03),
													gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv24)).setText(Constat.curUserDevicesSum
					.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()
					+ ":"
					+ DeviceUtil.getGsmControlStateName(SunshineAddActivity.this,
							((controlCmd2 >> 6) & 0x03), gsmDeviceType));
			break;
		}
		case R.id.gsmcloudscene_set_Dotmove24: {
			controlCmd2 = (controlCmd2 & 0X3F) | 0X80;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
					.setImageDrawable(context
							.getResources()
							.getDrawable(
									SceneUtil
											.getCloudSceneGsmControlStatePicId(
													((controlCmd2 >> 6) & 0x03),
													gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv24)).setText(Constat.curUserDevicesSum
					.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()
					+ ":"
					+ DeviceUtil.getGsmControlStateName(SunshineAddActivity.this,
							((controlCmd2 >> 6) & 0x03), gsmDeviceType));
			break;
		}
		case R.id.gsmcloudscene_set_Ignore24: {
			controlCmd2 = (controlCmd2 & 0X3F) | 0XC0;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
					.setImageDrawable(context
							.getResources()
							.getDrawable(
									SceneUtil
											.getCloudSceneGsmControlStatePicId(
													((controlCmd2 >> 6) & 0x03),
													gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv24)).setText(Constat.curUserDevicesSum
					.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()
					+ ":"
					+ DeviceUtil.getGsmControlStateName(SunshineAddActivity.this,
							((controlCmd2 >> 6) & 0x03), gsmDeviceType));
			break;
		}
		default:
			break;
		}
	}

	// 按钮事件
	private class BannerOnClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Back simply finishes without sending anything, and add starts addCrontab.
			switch (v.getId()) {
			case R.id.banner_back_bt:
				finish();
				break;
			case R.id.banner_add_ib:// 添加定时器
				addCrontab();
				break;
			case R.id.pushmsgsetting_btn:
				// Repeats the type list used when the button was looked up, so pushmsg_btn is
				// never touched while it is null.
				if (gsmDeviceType == 98||gsmDeviceType == 99||gsmDeviceType == 100||gsmDeviceType == 101
						||gsmDeviceType == 110||gsmDeviceType == 115||gsmDeviceType == 133) {
					// Each press flips the flag and its icon; the flag takes effect only at the
					// next addCrontab, through bit 0x10 of the minute field.
					if (pushmsgopensettingBit) {//关闭推送消息
						pushmsg_btn.setImageDrawable(context.getResources().getDrawable(R.drawable.pushmsgclosestate));
						pushmsgopensettingBit=false;
					}else{
						pushmsg_btn.setImageDrawable(context.getResources().getDrawable(R.drawable.pushmsgopenstate));
						pushmsgopensettingBit=true;
					}
				}
				break;

			}
		}

	}
}
