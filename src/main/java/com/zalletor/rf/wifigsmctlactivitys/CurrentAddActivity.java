/*
 * Builds one "current control" rule for the GSM device selected in Constat.curUserDevicesSum: a
 * threshold typed with at most one decimal place, a higher-than or lower-than choice, an optional
 * push-message flag (device type 103 only), and either per-channel switch actions or a cloud scene
 * taken from a popup list. The channel actions are kept as 2-bit fields, channels 1 to 4 in
 * controlCmd and 5 to 8 in controlCmd2, and the click handlers and the popup redraw them.
 * addCrontab checks the input, packs everything into the shared Crontab, sends it through
 * MinaService and starts a 7-second timeout on handler. HumidityAddReceiver parses the device's
 * reply and either saves the crontab through CrontabDao and closes the screen, or reports failure;
 * the timeout reports failure if no reply comes.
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

public class CurrentAddActivity extends Activity {
	/**
	 * Tag passed to every Log call in this activity, including those in the receiver and the
	 * timeout handler.
	 */
	private String TAG = "CurrentAddActivity";
	private Context context;
	private List<Scene> scene_list;
	private Scene currentScene;
	/**
	 * Toggled only by the push-message button, which exists only for device type 103. addCrontab
	 * turns it into bit 4 of the crontab minute field.
	 */
	private boolean pushmsgopensettingBit = false;
	/**
	 * Display name of the last row picked in the popup list. The same text is written to
	 * crontab_device_select_btn.
	 */
	private String deviceName = null;
	private EditText tempvalue_setting_et;
	private Button tempHigherSetBtn;
	private Button tempLowerSetBtn;
	/**
	 * Holds the picked cloud scene's number while cloudsceneBit is true. Picking a mode or device
	 * row sets it back to 0.
	 */
	private int cloudSceneNo = 0; // 默认为0，即不是场景，没有云场景
	/**
	 * The 75 is only an initial value. onCreate replaces it with the selected device's type before
	 * initObject runs. 76 shows and encodes channels 5 to 8 and resizes the scroll layout. 103
	 * enables the push-message button.
	 */
	private int gsmDeviceType = 75;
	// 云场景界面
	private int controlCmd = 0xff;
	/**
	 * Same 2-bit layout as controlCmd, for channels 5 to 8 (the Iv21 to Iv24 views). addCrontab
	 * always sends it as the crontab data field, whether or not a cloud scene is picked.
	 */
	private int controlCmd2 = 0xff;
	/**
	 * True only after a cloud-scene row is picked. addCrontab then sends cloudSceneNo as the
	 * command, names the crontab after the scene and uses device type 154 instead of 8.
	 */
	private boolean cloudsceneBit = false;
	/**
	 * false means "higher than" and true means "lower than". Set by tempHigherSettingFun and
	 * tempLowerSettingFun; addCrontab maps it to bit 7 of the minute field.
	 */
	private boolean tempLowerSetBit = false;
	private ImageButton pushmsg_btn;
	private Button banner_back_bt;
	private Button banner_add_ib;
	private TextView banner_title_tv;
	private BannerOnClick bannerOnClick;
	private TextView crontab_device_select_btn;
	/**
	 * Created in initObject and registered in onCreate. It stays null when onCreate redirects to
	 * login, which is why onDestroy checks it.
	 */
	private HumidityAddReceiver humidityAddReceiver; // 广播接收器
	/**
	 * One Crontab object is reused for every attempt on this screen. It is written to the database
	 * only when the device replies with status 0.
	 */
	private Crontab crontab;
	private CrontabDao crontabDao;
	/**
	 * Request bytes from the last addCrontab call. It is sent, and re-sent once if the first send
	 * returns non-zero.
	 */
	private byte[] cmd;// 命令码
	private View deviceView;
	private ListView cront_device_selcet_lv;
	/**
	 * List popup for choosing mode, cloud scene or device. It is created at the end of initObject
	 * and opened by crontabOnClick.
	 */
	private PopupWindow devicePopup;
	// 设备信息
	private DeviceInfo currentDeviceInfo;
	// 适配器
	private SelectCrontabDeviceEventAdapter crontabDeviceSelectAdapter;
	// popup
	private PopupWindow popupWindow;
	// 设备列表
	private List<DeviceInfo> deviceInfos_list;

	/**
	 * Android requires super.onCreate on every path, so the redirect branch calls it before
	 * returning even though the activity is already finishing. On the normal path the device type
	 * is read first because initObject branches on it. The receiver is registered last because
	 * both humidityAddReceiver and context are assigned inside initObject.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState2) {
		// The application service is not running, so control goes to LoginActivity and this screen
		// closes without building any views.
		if (!Constat.startApplicationServiceBit) {
			Intent intentCurrentAdd = new Intent(this.getApplication(),
					LoginActivity.class);
			startActivity(intentCurrentAdd);
			this.finish();
			super.onCreate(savedInstanceState2);
			return;
		}
		super.onCreate(savedInstanceState2);
		// Uses the shared selection index. Every later lookup of channel names and MAC address in
		// this activity reads the same list entry.
		gsmDeviceType=Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType();
		setContentView(R.layout.currentctlsetting103);
		initObject();
		// From here on, broadcasts with Constat.CURRENTADD_ACTION reach HumidityAddReceiver. This
		// is how the device's reply to addCrontab arrives.
		BroadcastUtil.recBroadcast(humidityAddReceiver, context,
				Constat.CURRENTADD_ACTION);
	}

	/**
	 * Each time the screen comes forward it records flag 69 on the application object, then
	 * requests a garbage collection.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		ZalletorApplication.getInstance()
				.setActivityFlag(69);
		System.gc();
	}

	/**
	 * Unregisters the receiver only if initObject created it. On the login-redirect path it is
	 * still null.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (humidityAddReceiver != null) {
			BroadcastUtil.unregisterBroadcast(humidityAddReceiver, context);
		}
	}

	/**
	 * Wires all views and listeners and draws the starting state of every channel. It builds the
	 * Crontab with the device's MAC, a scene list holding one manual-mode entry, a placeholder
	 * DeviceInfo and the selection popup. It needs gsmDeviceType to be set already.
	 */
	private void initObject() {
		context = CurrentAddActivity.this;
		banner_back_bt = (Button) findViewById(R.id.banner_back_bt);
		banner_add_ib = (Button) findViewById(R.id.banner_add_ib);
		// The push-message button is looked up only for type 103. For other types pushmsg_btn
		// stays null, and each later use of it sits behind the same type check.
		if(gsmDeviceType==103){
			pushmsg_btn = (ImageButton) findViewById(R.id.pushmsgsetting_btn);
		}
		banner_title_tv = (TextView) findViewById(R.id.tempctlset_title_tv);
		String title = context.getResources().getString(
				R.string.gsmDeviveAddCurrentControl);
		banner_title_tv.setText(title);
		tempHigherSetBtn = (Button) findViewById(R.id.temp_sethigher_btn);
		tempLowerSetBtn = (Button) findViewById(R.id.temp_setlower_btn);
		tempvalue_setting_et = (EditText) findViewById(R.id.tempctl_setvalue_et);
		// 监听
		tempvalue_setting_et.addTextChangedListener(new TextWatcher() {
			// 内容变化
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Limits the field to one decimal place. Example: "12.34" has its dot at index 2;
				// 2+2=4 is less than 5, so the text becomes "12.3". The setText call fires this
				// watcher again, but "12.3" matches neither branch, so the recursion stops there.
				String str = s.toString();
				if (str.contains(".")) {
					int index = str.indexOf(".");
					// A dot at index 4 means four digits came before it. The dot and everything
					// after it are removed, so "1234.5" becomes "1234".
					if (index + 1 == 5) {
						// 去掉小数点及其后的内容
						String newStr = str.substring(0, index);
						tempvalue_setting_et.setText(newStr);
						tempvalue_setting_et.setSelection(newStr.length());
					} else if (index + 2 < str.length()) {
						// 只保留一位小数
						String newStr = str.substring(0, index + 2);
						// After replacing the text, the cursor is put at the end. Without this,
						// setText would leave the cursor at the start of the field.
						tempvalue_setting_et.setText(newStr);
						tempvalue_setting_et.setSelection(newStr.length());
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

		// The keyboard shows a Done action instead of moving to the next field.
		tempvalue_setting_et.setImeOptions(EditorInfo.IME_ACTION_DONE);
		crontab_device_select_btn = (TextView) findViewById(R.id.crontab_device_select_btn);
		// Only the eight-channel type 76 resizes this container. It takes the full screen width
		// and 1080/1088 of the screen height without the status bar; for example, a height of 1088
		// px gives 1080 px.
		if (gsmDeviceType == 76) { // 八路开关执行步骤
			LinearLayout.LayoutParams scrollInnerLinLayoutparams = new LinearLayout.LayoutParams(
					ScreenPixel.SCREEN_WIDTH, Constat.NoStatusScreenHeight
							* 1080 / 1088);
			LinearLayout scrollViewEightChannelLinearLayout = (LinearLayout) findViewById(R.id.scrollViewEightChannelLinearLayout);
			// 屏幕适配
			scrollViewEightChannelLinearLayout
					.setLayoutParams(scrollInnerLinLayoutparams);
		}
		
		// 第一路开关的当前控制状态
		int indexControlState = controlCmd & 0x3;
		((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1))
				.setImageDrawable(context.getResources().getDrawable(
						SceneUtil.getCloudSceneGsmControlStatePicId(
								indexControlState, gsmDeviceType)));
		((TextView) findViewById(R.id.gsmcloudscene_set_Tv1))
				.setText(Constat.curUserDevicesSum.get(
						Constat.currentSelWifiDeviceIndex).getChannel1Name()
						+ ":"
						+ DeviceUtil.getGsmControlStateName(context,
								indexControlState, gsmDeviceType));
		// 第二路开关的当前控制状态
		indexControlState = (controlCmd >> 2) & 0x3;
		((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2))
				.setImageDrawable(context.getResources().getDrawable(
						SceneUtil.getCloudSceneGsmControlStatePicId(
								indexControlState, gsmDeviceType)));
		((TextView) findViewById(R.id.gsmcloudscene_set_Tv2))
				.setText(Constat.curUserDevicesSum.get(
						Constat.currentSelWifiDeviceIndex).getChannel2Name()
						+ ":"
						+ DeviceUtil.getGsmControlStateName(context,
								indexControlState, gsmDeviceType));
		// 第三路开关的当前控制状态
		indexControlState = (controlCmd >> 4) & 0x3;
		((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3))
				.setImageDrawable(context.getResources().getDrawable(
						SceneUtil.getCloudSceneGsmControlStatePicId(
								indexControlState, gsmDeviceType)));
		((TextView) findViewById(R.id.gsmcloudscene_set_Tv3))
				.setText(Constat.curUserDevicesSum.get(
						Constat.currentSelWifiDeviceIndex).getChannel3Name()
						+ ":"
						+ DeviceUtil.getGsmControlStateName(context,
								indexControlState, gsmDeviceType));
		// 第四路开关的当前控制状态
		indexControlState = (controlCmd >> 6) & 0x3;
		((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4))
				.setImageDrawable(context.getResources().getDrawable(
						SceneUtil.getCloudSceneGsmControlStatePicId(
								indexControlState, gsmDeviceType)));
		((TextView) findViewById(R.id.gsmcloudscene_set_Tv4))
				.setText(Constat.curUserDevicesSum.get(
						Constat.currentSelWifiDeviceIndex).getChannel4Name()
						+ ":"
						+ DeviceUtil.getGsmControlStateName(context,
								indexControlState, gsmDeviceType));
		// Channels 1 to 4 above are drawn from controlCmd. At this point it is 0xff, so each field
		// (controlCmd >> 2k) & 3 is 3, the ignore state. Channels 5 to 8 are drawn only for type
		// 76, from controlCmd2 in the same way.
		if (gsmDeviceType == 76) {
			// 第五路开关的当前控制状态
			indexControlState = controlCmd2 & 0x3;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(
									indexControlState, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv21))
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex).getChannel21Name()
							+ ":"
							+ DeviceUtil.getGsmControlStateName(context,
									indexControlState, gsmDeviceType));
			// 第六路开关的当前控制状态
			indexControlState = (controlCmd2 >> 2) & 0x3;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(
									indexControlState, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv22))
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex).getChannel22Name()
							+ ":"
							+ DeviceUtil.getGsmControlStateName(context,
									indexControlState, gsmDeviceType));
			// 第七路开关的当前控制状态
			indexControlState = (controlCmd2 >> 4) & 0x3;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(
									indexControlState, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv23))
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex).getChannel23Name()
							+ ":"
							+ DeviceUtil.getGsmControlStateName(context,
									indexControlState, gsmDeviceType));
			// 第八路开关的当前控制状态
			indexControlState = (controlCmd2 >> 6) & 0x3;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(
									indexControlState, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv24))
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex).getChannel24Name()
							+ ":"
							+ DeviceUtil.getGsmControlStateName(context,
									indexControlState, gsmDeviceType));
		}
		// One listener object handles back, add and, for type 103, the push button. BannerOnClick
		// tells them apart by view id.
		bannerOnClick = new BannerOnClick();
		banner_back_bt.setOnClickListener(bannerOnClick);
		banner_add_ib.setOnClickListener(bannerOnClick);
		if(gsmDeviceType==103){
			pushmsg_btn.setOnClickListener(bannerOnClick);
		}
		// broadcast
		humidityAddReceiver = new HumidityAddReceiver();
		// DAO used for two things: finding a free rule index in addCrontab, and saving the crontab
		// after a successful reply.
		crontabDao = new CrontabDao(CurrentAddActivity.this);
		// The MAC is fixed here once. addCrontab fills in every other field on each attempt.
		crontab = new Crontab();
		crontab.setMacAddr(Constat.curUserDevicesSum.get(
				Constat.currentSelWifiDeviceIndex).getDeviceMac());
		// The adapter receives this list as its device rows. Device rows come after the scene and
		// cloud-scene rows in the popup.
		deviceInfos_list = new ArrayList<DeviceInfo>();
		scene_list = new ArrayList<Scene>();
		// 手动模式
		Scene scene = new Scene();
		// The single built-in "manual mode" entry, number 1, with the device type as its picture
		// id. It is always at position 0 of the popup list.
		scene.setSceneNo(1);
		scene.setSceneName(context.getResources().getString(
				R.string.gsmTimmingDeviceTypeMode));
		scene.setPicId(Constat.curUserDevicesSum.get(
				Constat.currentSelWifiDeviceIndex).getDeviceType());
		scene.setBak(0);
		scene.setMacAddr(Constat.curUserDevicesSum.get(
				Constat.currentSelWifiDeviceIndex).getDeviceMac());
		scene_list.add(scene);
		// Placeholder device description with fixed values and the selected MAC. The device-row
		// branch of the popup replaces it with the chosen entry.
		currentDeviceInfo = new DeviceInfo();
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

		// The selector label starts on manual mode, which matches cloudsceneBit starting as false.
		crontab_device_select_btn.setText(context.getResources().getString(
				R.string.gsmTimmingDeviceTypeMode));
		LayoutInflater devicelayoutInflater = LayoutInflater.from(context);
		// The popup content is inflated once and reused. showPopup anchors the popup to this same
		// view when it opens it.
		deviceView = devicelayoutInflater.inflate(
				R.layout.crontab_device_select, null);
		cront_device_selcet_lv = (ListView) deviceView
				.findViewById(R.id.timing_device_select);
		// The adapter shows scene_list, then Constat.curUserCloudScenesSum, then deviceInfos_list,
		// in that order. onItemClick depends on this order to turn a position into a list index.
		crontabDeviceSelectAdapter = new SelectCrontabDeviceEventAdapter(
				CurrentAddActivity.this, scene_list,
				Constat.curUserCloudScenesSum, deviceInfos_list);
		cront_device_selcet_lv.setAdapter(crontabDeviceSelectAdapter);
		// Maps a flat row position to one of the three lists. Example with one mode entry and
		// three cloud scenes: position 0 is the mode, positions 1 to 3 are cloud scenes 0 to 2,
		// and position 4 is device 0.
		cront_device_selcet_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Mode row. Choosing it turns off cloud-scene encoding but leaves the channel bits
				// as they are.
				if (position < scene_list.size()) { // 模式
					cloudSceneNo = 0;
					cloudsceneBit = false;
					currentScene = scene_list.get(position);
					deviceName = currentScene.getSceneName();
					crontab_device_select_btn.setText(deviceName);
				} else if (position - scene_list.size() < Constat.curUserCloudScenesSum
						.size()) {
					// Picking a cloud scene resets both control words to 0xff. Every channel below
					// is redrawn in the ignore state before the scene's number is stored.
					controlCmd = 0xff;
					controlCmd2 = 0xff;
					cloudsceneBit = true;
					// 云场景
					// 第一路开关的当前控制状态
					int indexControlState = controlCmd & 0x3;
					((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1))
							.setImageDrawable(context
									.getResources()
									.getDrawable(
											SceneUtil
													.getCloudSceneGsmControlStatePicId(
															indexControlState,
															gsmDeviceType)));
					((TextView) findViewById(R.id.gsmcloudscene_set_Tv1))
							.setText(Constat.curUserDevicesSum.get(
									Constat.currentSelWifiDeviceIndex)
									.getChannel1Name()
									+ ":"
									+ DeviceUtil.getGsmControlStateName(
											context, indexControlState,
											gsmDeviceType));
					// 第二路开关的当前控制状态
					indexControlState = (controlCmd >> 2) & 0x3;
					((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2))
							.setImageDrawable(context
									.getResources()
									.getDrawable(
											SceneUtil
													.getCloudSceneGsmControlStatePicId(
															indexControlState,
															gsmDeviceType)));
					((TextView) findViewById(R.id.gsmcloudscene_set_Tv2))
							.setText(Constat.curUserDevicesSum.get(
									Constat.currentSelWifiDeviceIndex)
									.getChannel2Name()
									+ ":"
									+ DeviceUtil.getGsmControlStateName(
											context, indexControlState,
											gsmDeviceType));
					// 第三路开关的当前控制状态
					indexControlState = (controlCmd >> 4) & 0x3;
					((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3))
							.setImageDrawable(context
									.getResources()
									.getDrawable(
											SceneUtil
													.getCloudSceneGsmControlStatePicId(
															indexControlState,
															gsmDeviceType)));
					((TextView) findViewById(R.id.gsmcloudscene_set_Tv3))
							.setText(Constat.curUserDevicesSum.get(
									Constat.currentSelWifiDeviceIndex)
									.getChannel3Name()
									+ ":"
									+ DeviceUtil.getGsmControlStateName(
											context, indexControlState,
											gsmDeviceType));
					// 第四路开关的当前控制状态
					indexControlState = (controlCmd >> 6) & 0x3;
					((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4))
							.setImageDrawable(context
									.getResources()
									.getDrawable(
											SceneUtil
													.getCloudSceneGsmControlStatePicId(
															indexControlState,
															gsmDeviceType)));
					((TextView) findViewById(R.id.gsmcloudscene_set_Tv4))
							.setText(Constat.curUserDevicesSum.get(
									Constat.currentSelWifiDeviceIndex)
									.getChannel4Name()
									+ ":"
									+ DeviceUtil.getGsmControlStateName(
											context, indexControlState,
											gsmDeviceType));
					// Only type 76 has views for channels 5 to 8, so only then are they redrawn
					// with controlCmd2.
					if (gsmDeviceType == 76) {
						// 第五路开关的当前控制状态
						indexControlState = controlCmd2 & 0x3;
						((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
								.setImageDrawable(context
										.getResources()
										.getDrawable(
												SceneUtil
														.getCloudSceneGsmControlStatePicId(
																indexControlState,
																gsmDeviceType)));
						((TextView) findViewById(R.id.gsmcloudscene_set_Tv21))
								.setText(Constat.curUserDevicesSum.get(
										Constat.currentSelWifiDeviceIndex)
										.getChannel21Name()
										+ ":"
										+ DeviceUtil.getGsmControlStateName(
												context, indexControlState,
												gsmDeviceType));
						// 第六路开关的当前控制状态
						indexControlState = (controlCmd2 >> 2) & 0x3;
						((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
								.setImageDrawable(context
										.getResources()
										.getDrawable(
												SceneUtil
														.getCloudSceneGsmControlStatePicId(
																indexControlState,
																gsmDeviceType)));
						((TextView) findViewById(R.id.gsmcloudscene_set_Tv22))
								.setText(Constat.curUserDevicesSum.get(
										Constat.currentSelWifiDeviceIndex)
										.getChannel22Name()
										+ ":"
										+ DeviceUtil.getGsmControlStateName(
												context, indexControlState,
												gsmDeviceType));
						// 第七路开关的当前控制状态
						indexControlState = (controlCmd2 >> 4) & 0x3;
						((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
								.setImageDrawable(context
										.getResources()
										.getDrawable(
												SceneUtil
														.getCloudSceneGsmControlStatePicId(
																indexControlState,
																gsmDeviceType)));
						((TextView) findViewById(R.id.gsmcloudscene_set_Tv23))
								.setText(Constat.curUserDevicesSum.get(
										Constat.currentSelWifiDeviceIndex)
										.getChannel23Name()
										+ ":"
										+ DeviceUtil.getGsmControlStateName(
												context, indexControlState,
												gsmDeviceType));
						// 第八路开关的当前控制状态
						indexControlState = (controlCmd2 >> 6) & 0x3;
						((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
								.setImageDrawable(context
										.getResources()
										.getDrawable(
												SceneUtil
														.getCloudSceneGsmControlStatePicId(
																indexControlState,
																gsmDeviceType)));
						((TextView) findViewById(R.id.gsmcloudscene_set_Tv24))
								.setText(Constat.curUserDevicesSum.get(
										Constat.currentSelWifiDeviceIndex)
										.getChannel24Name()
										+ ":"
										+ DeviceUtil.getGsmControlStateName(
												context, indexControlState,
												gsmDeviceType));
					}
					// Subtracting the mode rows gives the cloud-scene index. With one mode row,
					// position 2 gives index 1.
					int index = position - scene_list.size();
					currentScene = Constat.curUserCloudScenesSum.get(index);
					deviceName = currentScene.getSceneName();
					// This number, not controlCmd, becomes the crontab command while cloudsceneBit
					// is true.
					cloudSceneNo = currentScene.getSceneNo();
					crontab_device_select_btn.setText(deviceName);
				} else {
					// Device row. The index skips both the mode rows and the cloud-scene rows;
					// with 1 and 3 of them, position 5 gives device index 1.
					cloudSceneNo = 0;
					cloudsceneBit = false;
					currentDeviceInfo = deviceInfos_list.get(position
							- scene_list.size()
							- Constat.curUserCloudScenesSum.size());
					deviceName = currentDeviceInfo.getDeviceName();
					crontab_device_select_btn.setText(deviceName);
				}
				// devicePopup is assigned only after this listener is attached. A row click can
				// only happen while the popup is showing, so the field is already set by then.
				disPopup(devicePopup);
			}

		});
		// Popup Window
		devicePopup = new PopupWindow(deviceView, ScreenPixel.SCREEN_WIDTH * 350
				/ 640, Constat.NoStatusScreenHeight * 476 / 1088);
		// Runs after the selection popup is sized to 350/640 of the screen width and 476/1088 of
		// the status-free height. It requests a collection once setup is done.
		System.gc();
	}

	/**
	 * Handles the three banner buttons. The push-message case rechecks type 103, because
	 * pushmsg_btn is null for every other type.
	 */
	private class BannerOnClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.banner_back_bt: // 返回按钮
				CurrentAddActivity.this.finish();
				break;
			case R.id.pushmsgsetting_btn: // 推送消息设置
				// Each press flips pushmsgopensettingBit and swaps the icon to match. The new
				// state is used only when addCrontab builds the minute field.
				if(gsmDeviceType==103){
					// 判断当初推送消息的状态
					if(pushmsgopensettingBit){
						// 修改背景图片
						pushmsg_btn.setImageDrawable(context.getResources().getDrawable(R.drawable.pushmsgclosestate));
						// Switching from open to closed. Bit 4 of the next crontab minute field
						// will be left clear.
						pushmsgopensettingBit=false;
					}else{
						// 修改背景图片
						pushmsg_btn.setImageDrawable(context.getResources().getDrawable(R.drawable.pushmsgopenstate));
						// Switching from closed to open. Bit 4 of the next crontab minute field
						// will be set.
						pushmsgopensettingBit=true;
					}
				}
				break;
			case R.id.banner_add_ib: // 增加按钮
				// The add button is the only path that sends a request to the device.
				addCrontab();
				break;
			default:
				break;
			}
		}

	}

	/**
	 * 增加当前控制
	 */
	private void addCrontab() {
		// The test-mode flag blocks the request with a toast before any input is read.
		if (Constat.nowIsStepIntoTestModeBit) { // 当前是进入测试模式时，不能操作
			ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
			return;
		}
		// Login mode 1 has no permission to add rules, so nothing is built or sent.
		if (MinaService.CURRENTLOGINMODE == 1) { // 登录模式
			// 当前用户没有权限
			ToastUtil.showToast(context, R.string.youhasnopermission);
			return;
		}

		// A showing progress popup means an earlier request is still waiting for its reply or
		// timeout. A second press is ignored so two requests do not overlap.
		if (popupWindow != null && popupWindow.isShowing()) {
			Log.d(TAG,
					"\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u65a4\u62f7\u951f\u82a5\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u5a23\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u5a34\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u5a34\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u59d0\ufffd\ufffd\ufffd\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\ufffd");
			return;
		}
		// 获得设定的数值
		String temperaturevalue_str = tempvalue_setting_et.getText()
				.toString();
		// Splits the text into whole part and one decimal digit. Examples: "25.7" gives 25 and 7;
		// ".5" gives 0 and 5 because the dot is at index 0; "25." gives 25 and 0 because nothing
		// follows the dot. Only the first digit after the dot is read.
		if (temperaturevalue_str != null && !temperaturevalue_str.equals("")) { // 判断不为空
			int temp;
			int flaotvalue;
			if (temperaturevalue_str.contains(".")) {
				int dotindex = temperaturevalue_str.indexOf(".");
				temp = dotindex == 0 ? 0 : Integer.valueOf(temperaturevalue_str
						.substring(0, dotindex));
				flaotvalue = dotindex + 1 < temperaturevalue_str.length() ? Integer.valueOf(temperaturevalue_str.substring(
						dotindex + 1, dotindex + 2)) : 0;
			} else {
				// No dot, so the whole string is the integer part and the decimal part is 0.
				temp = Integer.valueOf(temperaturevalue_str);
				flaotvalue = 0;
			}
			// Values above 100 are rejected with a toast and nothing is sent. 100.9 passes,
			// because only the integer part is compared with 100.
			if (temp > 100 || flaotvalue > 9) {
				Log.d(TAG,
						"\u5a75\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u572d\ufffd\u89c4\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u754c\u300b\ufffd\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\ufffd");

				ToastUtil.showToast(context, R.string.gsmDeviveCurrentCtlValueError);
				return;
			}
			// 当前控制的值，放大10倍保留一位小数
			int temprature = temp * 10 + flaotvalue;
			// 获得一个可以使用的雨量防冻索引
			int avaRainfamilyIndex = Tools
					.getAvailableRainfallIndex(crontabDao
							.selAllRainfallCrontabNos(Constat.curUserDevicesSum
									.get(Constat.currentSelWifiDeviceIndex)
									.getDeviceMac()));
			// Tools chooses the index from the rule numbers already stored for this MAC. A result
			// above 120 means there is no usable slot, so the user is told the maximum is reached.
			if (avaRainfamilyIndex > 120) {
				ToastUtil.showToast(context, R.string.gsmDeviveCurrentCtlSetReachMaxValue);
				return;
			}
			// 封转定时
			crontab.setReserved(gsmDeviceType); // 预留为设备类型
			// 云场景
			if (cloudsceneBit) {
				// In cloud-scene mode the command field holds the scene number. Otherwise it holds
				// the 2-bit actions for channels 1 to 4.
				crontab.setCmd(cloudSceneNo); // 命令为云场景号
			} else {
				crontab.setCmd(controlCmd);// 命令，充当低位保留
			}
			// The actions for channels 5 to 8 go in the data field in both modes.
			crontab.setData(controlCmd2); // 操作位
			// The crontab is named after the scene whose number matches cloudSceneNo. If the scene
			// has left the shared list since it was picked, the name becomes "unknown".
			if (cloudsceneBit) {
				boolean foundbit = false;
				for (int i = 0; i < Constat.curUserCloudScenesSum.size(); i++) {
					if (Constat.curUserCloudScenesSum.get(i).getSceneNo() == cloudSceneNo) {
						crontab.setName(Constat.curUserCloudScenesSum.get(i)
								.getSceneName());
						foundbit = true;
						break;
					}
				}
				if(!foundbit){
					crontab.setName("unknown");
				}
				// 154 marks a cloud-scene rule and 8 a channel-action rule in the crontab's device
				// type. The real device type goes separately in the reserved field.
				crontab.setDeviceType(154);
			} else {
				crontab.setName("gsm");
				crontab.setDeviceType(8);
			}
			// The free index from Tools becomes this rule's number. The DAO looks rules up by
			// these numbers next time.
			crontab.setCrontabNo(avaRainfamilyIndex); // 定时索引
			crontab.setYear(0); // 年（不关注的时间设置为0）
			crontab.setMonth(0); // 月（不关注的时间设置为0）
			crontab.setDay(0); // 日
			// The hour field carries the threshold times ten. For example, 25.7 is sent as 25*10+7
			// = 257 and 100.0 as 1000.
			crontab.setHour(temprature); // 小时
			// 消息推送设置
			int minutest=0;
			// Bit 7 records the direction: set for "higher than", left clear for "lower than". Bit
			// 4 is set when push messages are on. Higher with push gives 0x80|0x10 = 144; lower
			// without push gives 0.
			if(tempLowerSetBit){//低于
				minutest|=(0<<7);
			}else{
				minutest|=(1<<7);
			}
			if(pushmsgopensettingBit){
				minutest|=(1<<4);
			}else{
				minutest|=(0<<4);
			}
			crontab.setMinute(minutest); // 分钟
			crontab.setSecond(0); // 秒
			crontab.setWeek(0); // 周
			// This progress popup is the marker the check at the top of this method uses. It is
			// closed by the receiver or by the timeout.
			popupWindow = PopupWindowUtil.showProgressPopup(context, popupWindow);
			Log.d(TAG, "\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u5a75\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u501f\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\u951f\ufffd"
					+ crontab.toString());
			// TableManage builds the request bytes from the MAC, the argument 0, the crontab, the
			// table name "crontab" and the device type. If it throws UnsupportedEncodingException,
			// cmd keeps its earlier value.
			TableManage tableManage = new TableManage();
			try {
				cmd = tableManage
						.getTableManagementReq(
								Constat.curUserDevicesSum
										.get(Constat.currentSelWifiDeviceIndex)
										.getDeviceMac(),
								0, crontab, "crontab",Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			handler.removeMessages(17);
			// Removing any pending message 17 before arming a new one leaves exactly one 7000 ms
			// timeout. If MinaService.send returns non-zero, the same bytes are sent once more,
			// with no further check.
			handler.sendEmptyMessageDelayed(17, 1000 * 7); // 发送超时消息
			// 发送
			if (MinaService.send(cmd) != 0) { // 发送
				// 发送不成功，再次发送
				MinaService.send(cmd);
			}
		} else {
			// Empty field: a toast only. No index is reserved and nothing is sent.
			Log.d(TAG, "\u5a75\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u572d\ufffd\u89c4\ufffd\u70fd\ufffd\ufffd\u6d60\ufffd\u951f\u501f\u63ea\ufffd\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u30ef\u62f7\u951f\u754c\ufffd\ufffd\u951f\u754c\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\u951f\ufffd");
			ToastUtil.showToast(context, R.string.gsmDeviveCurrentControlBeNull);
		}
	}

	// broadcast receiver
	private class HumidityAddReceiver extends BroadcastReceiver {
		// 接收到的数据
		private byte[] receData;

		/**
		 * Accepts only intents whose "flag" extra is 255 and which carry a receData byte array. An
		 * outer frame with bytes 4-5 equal to 'm','h' and a 16-bit length at bytes 20-21 wraps an
		 * inner payload starting at byte 22. The inner payload is copied into an 'h','d' frame
		 * with its own length. Only an inner 'w','t' reply ends the wait, with cont[7] as the
		 * status.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.i(TAG,
					"onReceive()-\u5a75\ufffd\u7eb0\ufffd\ufffd\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\u7ed0\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u690b\ufffd\u951f\u754c\ufffd\u5b58\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\ufffd");
			// If "flag" is missing it defaults to -1, and the intent is dropped like any other
			// non-255 flag.
			int third = intent.getIntExtra("flag", -1);
			receData = intent.getByteArrayExtra("receData"); // 获得接收到的数据
			if (third != 255 || receData == null) {
				return;
			}
			int dataLen = receData.length;
			char us[] = new char[3];
			us[0] = (char) (receData[4] & 0xff);
			us[1] = (char) (receData[5] & 0xff);
			if (us[0] == 'm'
					&& us[1] == 'h' && dataLen >= 24) { // 表明接收到了数据，当前为数据执行回应
				// The inner length is big-endian: bytes 0x00,0x0A give 10. The frame must then be
				// at least 10+22 = 32 bytes long, or it is ignored.
				int realLen = (receData[20] & 0xff) * 256
						+ (receData[21] & 0xff);
				if (dataLen >= realLen + 22) {
					// The copy gets a 4-byte header, so realLen 10 gives cont.length 14, written
					// as cont[2]=0 and cont[3]=14. The realLen payload bytes from receData[22]
					// onward start at cont[4], so cont[7] is receData[25].
					byte[] cont = new byte[realLen + 4];
					// 以h，d开头
					cont[0] = (byte) 'h';
					cont[1] = (byte) 'd';
					cont[2] = (byte) (cont.length / 256);
					cont[3] = (byte) (cont.length % 256);
					System.arraycopy(receData, 22, cont, 4, cont.length - 4);
					// 取出第一个执行
					us[0] = (char) (cont[4] & 0xff);
					// 取出第二个执行
					us[1] = (char) (cont[5] & 0xff);
					// Only 'w','t' cancels the timeout. Other inner frames leave the timeout and
					// the progress popup in place.
					if (us[0] == 'w' && us[1] == 't') { // 表示执行返回
						handler.removeMessages(17);
						int control = (int) cont[7] & 0xff;
						Log.d(TAG, "\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\ufffdtm\u7f02\ufffd\u951f\u4ecb\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u5a34\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\ufffd[" + control
								+ "]");
						// Status 0 saves the crontab, closes the progress popup and ends the
						// activity. Any other status closes the popup with a failure toast. The
						// screen stays open with its current settings, so the user can press add
						// again.
						if (control == 0) { // 执行成功
							// 保存到数据库
							crontabDao.insCrontab(crontab);
							// 关闭popup
							PopupWindowUtil.disPopup(popupWindow);
							// 弹出显示的内容
							ToastUtil.showToast(context,R.string.operation_success);
							CurrentAddActivity.this.finish(); // 关闭当前的activity结束
						} else { // 执行不成功
							//关闭popup
							PopupWindowUtil.disPopup(popupWindow);
							//提示
							ToastUtil.showToast(context, R.string.operation_faild);
						}
					}
				}
			}
		}
	}

	// 超时提示
	private Handler handler = new Handler() {
		// Message 17 fires when no 'w','t' reply came within 7 seconds of the send. Closing the
		// progress popup here also lets addCrontab accept the next press.
		@Override
		public void handleMessage(Message msg) {
			int messageType = msg.what;
			switch (messageType) {
			case 17: // 等待回应超时
				Log.e(TAG, "\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u82a5\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u690b\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\ufffd");
				// 移除消息
				handler.removeMessages(17);
				// The crontab is not saved on timeout. The popup must be closed, or every later
				// add press would be ignored.
				PopupWindowUtil.disPopup(popupWindow);
				ToastUtil.showToast(context, R.string.operation_faild);
				break;
			}
		}
	};

	// Popup Object
	private void disPopup(PopupWindow mPopupWindow) {
		// 关闭popup
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			// Closes the popup only if one exists and is showing, so calling this when nothing is
			// open does nothing.
			mPopupWindow.dismiss();
		}
	}

	/**
	 * Sets touch and focus flags and the background on every call before the isShowing check. The
	 * popup is then centred over contentView only when it is not already showing.
	 */
	private void showPopup(PopupWindow mPopupWindow, View contentView) {
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setFocusable(true);
		// 设置背景
		mPopupWindow.setBackgroundDrawable(context.getResources().getDrawable(
				R.drawable.timing_device_selected_bg));
		// 显示popup
		if (mPopupWindow != null && !mPopupWindow.isShowing()
				&& contentView != null) {
			// Gravity.CENTER with offsets 0,0 places the popup in the middle of the window that
			// contains contentView.
			mPopupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
		}
	}

	/**
	 * 定时响应
	 * 
	 * @param v
	 */
	public void crontabOnClick(View v) {
		// The arrow, the label and the icon all fall through to the same case, so tapping any of
		// them opens the selection popup. Its public View-argument signature is the form an
		// android:onClick handler needs.
		switch (v.getId()) {
		case R.id.arrow_device:

		case R.id.crontab_device_select_btn:

		case R.id.icon_device:
			showPopup(devicePopup, deviceView);
			break;
		default:
			break;
		}
	}
	
	// 温度高于
	public void tempHigherSettingFun(View v){
		// Chooses "higher than": the flag is cleared and the two button backgrounds are swapped so
		// only the higher button looks checked.
		tempLowerSetBit=false;
		// 恢复背景图片
		tempLowerSetBtn.setBackgroundResource(R.drawable.uncheckcurrentlowerthen);
		tempHigherSetBtn.setBackgroundResource(R.drawable.checkcurrenthigherthen);
	}
	// 温度低于
	public void tempLowerSettingFun(View v){
		// Chooses "lower than". The next addCrontab leaves bit 7 of the minute field clear.
		tempLowerSetBit=true;
		tempHigherSetBtn.setBackgroundResource(R.drawable.uncheckcurrenthigherthen);
		tempLowerSetBtn.setBackgroundResource(R.drawable.checkcurrentlowerthen);
	}

	// 各路开关控制状态的响应
	public void gsmCloudSetOnClickDeal(View v) {
		// Each case clears one channel's 2-bit field with a mask, ORs in the new value (close 0,
		// open 1, jog 2, ignore 3), then redraws that channel's icon and label from the stored
		// bits. Example: from 0xff, Open2 gives 0xff & 0xf3 = 0xf3, then 0xf3 | 0x4 = 0xf7, and
		// (0xf7 >> 2) & 3 = 1.
		int id = v.getId();
		switch (id) {
		// 第一路
		case R.id.gsmcloudscene_set_Dotmove1:// 点动
			// Mask 0xfc keeps channels 2 to 4 and clears bits 0-1. Jog then sets them to binary
			// 10, so 0xff becomes 0xfe.
			controlCmd = controlCmd & 0xfc; // 把控制字后两位去掉
			controlCmd = controlCmd | 0x2; // 点动
			// 设置图片状态
			int indexControlState = controlCmd & 0x3;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(
									indexControlState, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv1))
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex).getChannel1Name()
							+ ":"
							+ DeviceUtil.getGsmControlStateName(context,
									indexControlState, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Ignore1:// 不处理
			// Ignore sets channel 1 back to binary 11, the same state the 0xff start value gives.
			controlCmd = controlCmd & 0xfc; // 把控制字后两位去掉
			controlCmd = controlCmd | 0x3; // 不处理
			// 设置图片状态
			indexControlState = controlCmd & 0x3;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(
									indexControlState, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv1))
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex).getChannel1Name()
							+ ":"
							+ DeviceUtil.getGsmControlStateName(context,
									indexControlState, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Open1:// 打开
			// Open puts binary 01 in bits 0-1, so from 0xff the word becomes 0xfd.
			controlCmd = controlCmd & 0xfc; // 把控制字后两位去掉
			controlCmd = controlCmd | 0x1; // 打开
			// 设置图片状态
			indexControlState = controlCmd & 0x3;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(
									indexControlState, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv1))
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex).getChannel1Name()
							+ ":"
							+ DeviceUtil.getGsmControlStateName(context,
									indexControlState, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Close1:// 关闭
			// Close is the cleared field itself, 00, so no OR step follows.
			controlCmd = controlCmd & 0xfc; // 把控制字后两位去掉
			// 设置图片状态
			indexControlState = controlCmd & 0x3;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(
									indexControlState, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv1))
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex).getChannel1Name()
							+ ":"
							+ DeviceUtil.getGsmControlStateName(context,
									indexControlState, gsmDeviceType));
			break;
		// 第二路
		case R.id.gsmcloudscene_set_Dotmove2:// 点动
			// Channel 2 lives in bits 2-3. Mask 0xf3 clears them and 0x8 sets binary 10; the icon
			// is read back with (controlCmd >> 2) & 3.
			controlCmd = controlCmd & 0xf3; // 把控制字3-4位置为00
			controlCmd = controlCmd | 0x8; // 把控制字3-4位置为10，点动
			// 设置图片状态
			indexControlState = (controlCmd >> 2) & 0x3;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(
									indexControlState, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv2))
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex).getChannel2Name()
							+ ":"
							+ DeviceUtil.getGsmControlStateName(context,
									indexControlState, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Ignore2:// 不处理
			// 0xc is binary 1100, putting ignore (3) into channel 2's field.
			controlCmd = controlCmd & 0xf3; // 把控制字3-4位置为00
			controlCmd = controlCmd | 0xc; // 把控制字3-4位置为11，不处理
			// 设置图片状态
			indexControlState = (controlCmd >> 2) & 0x3;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(
									indexControlState, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv2))
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex).getChannel2Name()
							+ ":"
							+ DeviceUtil.getGsmControlStateName(context,
									indexControlState, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Open2:// 打开
			// 0x4 is binary 0100, putting open (1) into channel 2's field.
			controlCmd = controlCmd & 0xf3; // 把控制字3-4位置为00
			controlCmd = controlCmd | 0x4; // 把控制字3-4位置为01，打开
			// 设置图片状态
			indexControlState = (controlCmd >> 2) & 0x3;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(
									indexControlState, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv2))
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex).getChannel2Name()
							+ ":"
							+ DeviceUtil.getGsmControlStateName(context,
									indexControlState, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Close2:// 关闭
			// Clearing with 0xf3 alone leaves channel 2 at close (0). The other three channels
			// keep their bits.
			controlCmd = controlCmd & 0xf3; // 把控制字3-4位置为00
			// 设置图片状态
			indexControlState = (controlCmd >> 2) & 0x3;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(
									indexControlState, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv2))
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex).getChannel2Name()
							+ ":"
							+ DeviceUtil.getGsmControlStateName(context,
									indexControlState, gsmDeviceType));
			break;
		// 第三路
		case R.id.gsmcloudscene_set_Dotmove3:// 点动
			// Channel 3 uses bits 4-5. 0xcf clears them and 0x20 sets jog; read back with
			// (controlCmd >> 4) & 3.
			controlCmd = controlCmd & 0xcf; // 把控制字5-6位置为00
			controlCmd = controlCmd | 0x20; // 把控制字5-6位置为10，点动
			// 设置图片状态
			indexControlState = (controlCmd >> 4) & 0x3;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(
									indexControlState, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv3))
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex).getChannel3Name()
							+ ":"
							+ DeviceUtil.getGsmControlStateName(context,
									indexControlState, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Ignore3:// 不处理
			// 0x30 fills both of channel 3's bits, giving the ignore state 3.
			controlCmd = controlCmd & 0xcf; // 把控制字5-6位置为00
			controlCmd = controlCmd | 0x30; // 把控制字5-6位置为11，不处理
			// 设置图片状态
			indexControlState = (controlCmd >> 4) & 0x3;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(
									indexControlState, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv3))
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex).getChannel3Name()
							+ ":"
							+ DeviceUtil.getGsmControlStateName(context,
									indexControlState, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Open3:// 打开
			// 0x10 sets only the lower of channel 3's bits, giving open (1).
			controlCmd = controlCmd & 0xcf; // 把控制字5-6位置为00
			controlCmd = controlCmd | 0x10; // 把控制字5-6位置为01，打开
			// 设置图片状态
			indexControlState = (controlCmd >> 4) & 0x3;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(
									indexControlState, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv3))
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex).getChannel3Name()
							+ ":"
							+ DeviceUtil.getGsmControlStateName(context,
									indexControlState, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Close3:// 关闭
			// Close for channel 3. From 0xf7, 0xf7 & 0xcf = 0xc7 and (0xc7 >> 4) & 3 = 0.
			controlCmd = controlCmd & 0xcf; // 把控制字5-6位置为00
			// 设置图片状态
			indexControlState = (controlCmd >> 4) & 0x3;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(
									indexControlState, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv3))
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex).getChannel3Name()
							+ ":"
							+ DeviceUtil.getGsmControlStateName(context,
									indexControlState, gsmDeviceType));
			break;
		// 第四路
		case R.id.gsmcloudscene_set_Dotmove4:// 点动
			// Channel 4 uses the top bits 6-7. Jog from 0xff gives 0x3f | 0x80 = 0xbf, and (0xbf
			// >> 6) & 3 = 2.
			controlCmd = controlCmd & 0x3f; // 把控制字7-8位置为00
			controlCmd = controlCmd | 0x80; // 把控制字7-8位置为10，点动
			// 设置图片状态
			indexControlState = (controlCmd >> 6) & 0x3;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(
									indexControlState, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv4))
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex).getChannel4Name()
							+ ":"
							+ DeviceUtil.getGsmControlStateName(context,
									indexControlState, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Ignore4:// 不处理
			// 0xc0 sets both top bits, ignore (3), so the word stays within one byte.
			controlCmd = controlCmd & 0x3f; // 把控制字7-8位置为00
			controlCmd = controlCmd | 0xc0; // 把控制字7-8位置为11，不处理
			// 设置图片状态
			indexControlState = (controlCmd >> 6) & 0x3;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(
									indexControlState, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv4))
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex).getChannel4Name()
							+ ":"
							+ DeviceUtil.getGsmControlStateName(context,
									indexControlState, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Open4:// 打开
			// 0x40 sets bit 6 only, open (1) for channel 4.
			controlCmd = controlCmd & 0x3f; // 把控制字7-8位置为00
			controlCmd = controlCmd | 0x40; // 把控制字7-8位置为01，打开
			// 设置图片状态
			indexControlState = (controlCmd >> 6) & 0x3;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(
									indexControlState, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv4))
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex).getChannel4Name()
							+ ":"
							+ DeviceUtil.getGsmControlStateName(context,
									indexControlState, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Close4:// 关闭
			// Only the mask is applied, so channel 4 reads back as 0, close.
			controlCmd = controlCmd & 0x3f; // 把控制字7-8位置为00
			// 设置图片状态
			indexControlState = (controlCmd >> 6) & 0x3;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(
									indexControlState, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv4))
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex).getChannel4Name()
							+ ":"
							+ DeviceUtil.getGsmControlStateName(context,
									indexControlState, gsmDeviceType));
			break;
		// 第五路
		case R.id.gsmcloudscene_set_Dotmove21:// 点动
			// Channels 5 to 8 use controlCmd2 with the same masks and values as channels 1 to 4.
			// Their views exist only for type 76, which is the only type that draws them in
			// initObject.
			controlCmd2 = controlCmd2 & 0xfc; // 把控制字后两位去掉
			controlCmd2 = controlCmd2 | 0x2; // 点动
			// 设置图片状态
			indexControlState = controlCmd2 & 0x3;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(
									indexControlState, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv21))
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex).getChannel21Name()
							+ ":"
							+ DeviceUtil.getGsmControlStateName(context,
									indexControlState, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Ignore21:// 不处理
			// Ignore for channel 5 puts 3 in bits 0-1 of controlCmd2.
			controlCmd2 = controlCmd2 & 0xfc; // 把控制字后两位去掉
			controlCmd2 = controlCmd2 | 0x3; // 不处理
			// 设置图片状态
			indexControlState = controlCmd2 & 0x3;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(
									indexControlState, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv21))
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex).getChannel21Name()
							+ ":"
							+ DeviceUtil.getGsmControlStateName(context,
									indexControlState, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Open21:// 打开
			// Open for channel 5 puts 01 in bits 0-1 of controlCmd2.
			controlCmd2 = controlCmd2 & 0xfc; // 把控制字后两位去掉
			controlCmd2 = controlCmd2 | 0x1; // 打开
			// 设置图片状态
			indexControlState = controlCmd2 & 0x3;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(
									indexControlState, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv21))
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex).getChannel21Name()
							+ ":"
							+ DeviceUtil.getGsmControlStateName(context,
									indexControlState, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Close21:// 关闭
			// Close for channel 5 leaves bits 0-1 of controlCmd2 at 00.
			controlCmd2 = controlCmd2 & 0xfc; // 把控制字后两位去掉
			// 设置图片状态
			indexControlState = controlCmd2 & 0x3;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(
									indexControlState, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv21))
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex).getChannel21Name()
							+ ":"
							+ DeviceUtil.getGsmControlStateName(context,
									indexControlState, gsmDeviceType));
			break;
		// 第六路
		case R.id.gsmcloudscene_set_Dotmove22:// 点动
			// Channel 6 is bits 2-3 of controlCmd2. Jog stores binary 10 there.
			controlCmd2 = controlCmd2 & 0xf3; // 把控制字3-4位置为00
			controlCmd2 = controlCmd2 | 0x8; // 把控制字3-4位置为10，点动
			// 设置图片状态
			indexControlState = (controlCmd2 >> 2) & 0x3;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(
									indexControlState, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv22))
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex).getChannel22Name()
							+ ":"
							+ DeviceUtil.getGsmControlStateName(context,
									indexControlState, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Ignore22:// 不处理
			// Ignore for channel 6 stores binary 11 in bits 2-3.
			controlCmd2 = controlCmd2 & 0xf3; // 把控制字3-4位置为00
			controlCmd2 = controlCmd2 | 0xc; // 把控制字3-4位置为11，不处理
			// 设置图片状态
			indexControlState = (controlCmd2 >> 2) & 0x3;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(
									indexControlState, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv22))
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex).getChannel22Name()
							+ ":"
							+ DeviceUtil.getGsmControlStateName(context,
									indexControlState, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Open22:// 打开
			// Open for channel 6 stores binary 01 in bits 2-3.
			controlCmd2 = controlCmd2 & 0xf3; // 把控制字3-4位置为00
			controlCmd2 = controlCmd2 | 0x4; // 把控制字3-4位置为01，打开
			// 设置图片状态
			indexControlState = (controlCmd2 >> 2) & 0x3;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(
									indexControlState, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv22))
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex).getChannel22Name()
							+ ":"
							+ DeviceUtil.getGsmControlStateName(context,
									indexControlState, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Close22:// 关闭
			// Close for channel 6 clears bits 2-3 and leaves channels 5, 7 and 8 as they are.
			controlCmd2 = controlCmd2 & 0xf3; // 把控制字3-4位置为00
			// 设置图片状态
			indexControlState = (controlCmd2 >> 2) & 0x3;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(
									indexControlState, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv22))
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex).getChannel22Name()
							+ ":"
							+ DeviceUtil.getGsmControlStateName(context,
									indexControlState, gsmDeviceType));
			break;
		// 第七路
		case R.id.gsmcloudscene_set_Dotmove23:// 点动
			// Channel 7 is bits 4-5 of controlCmd2. Jog stores binary 10 there.
			controlCmd2 = controlCmd2 & 0xcf; // 把控制字5-6位置为00
			controlCmd2 = controlCmd2 | 0x20; // 把控制字5-6位置为10，点动
			// 设置图片状态
			indexControlState = (controlCmd2 >> 4) & 0x3;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(
									indexControlState, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv23))
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex).getChannel23Name()
							+ ":"
							+ DeviceUtil.getGsmControlStateName(context,
									indexControlState, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Ignore23:// 不处理
			// Ignore for channel 7 stores binary 11 in bits 4-5.
			controlCmd2 = controlCmd2 & 0xcf; // 把控制字5-6位置为00
			controlCmd2 = controlCmd2 | 0x30; // 把控制字5-6位置为11，不处理
			// 设置图片状态
			indexControlState = (controlCmd2 >> 4) & 0x3;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(
									indexControlState, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv23))
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex).getChannel23Name()
							+ ":"
							+ DeviceUtil.getGsmControlStateName(context,
									indexControlState, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Open23:// 打开
			// Open for channel 7 stores binary 01 in bits 4-5.
			controlCmd2 = controlCmd2 & 0xcf; // 把控制字5-6位置为00
			controlCmd2 = controlCmd2 | 0x10; // 把控制字5-6位置为01，打开
			// 设置图片状态
			indexControlState = (controlCmd2 >> 4) & 0x3;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(
									indexControlState, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv23))
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex).getChannel23Name()
							+ ":"
							+ DeviceUtil.getGsmControlStateName(context,
									indexControlState, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Close23:// 关闭
			// Close for channel 7 clears bits 4-5 only.
			controlCmd2 = controlCmd2 & 0xcf; // 把控制字5-6位置为00
			// 设置图片状态
			indexControlState = (controlCmd2 >> 4) & 0x3;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(
									indexControlState, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv23))
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex).getChannel23Name()
							+ ":"
							+ DeviceUtil.getGsmControlStateName(context,
									indexControlState, gsmDeviceType));
			break;
		// 第八路
		case R.id.gsmcloudscene_set_Dotmove24:// 点动
			// Channel 8 is bits 6-7 of controlCmd2. From 0xff, jog gives 0xbf, which reads back as
			// 2.
			controlCmd2 = controlCmd2 & 0x3f; // 把控制字7-8位置为00
			controlCmd2 = controlCmd2 | 0x80; // 把控制字7-8位置为10，点动
			// 设置图片状态
			indexControlState = (controlCmd2 >> 6) & 0x3;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(
									indexControlState, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv24))
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex).getChannel24Name()
							+ ":"
							+ DeviceUtil.getGsmControlStateName(context,
									indexControlState, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Ignore24:// 不处理
			// Ignore for channel 8 sets both top bits of controlCmd2.
			controlCmd2 = controlCmd2 & 0x3f; // 把控制字7-8位置为00
			controlCmd2 = controlCmd2 | 0xc0; // 把控制字7-8位置为11，不处理
			// 设置图片状态
			indexControlState = (controlCmd2 >> 6) & 0x3;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(
									indexControlState, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv24))
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex).getChannel24Name()
							+ ":"
							+ DeviceUtil.getGsmControlStateName(context,
									indexControlState, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Open24:// 打开
			// Open for channel 8 sets bit 6 and clears bit 7.
			controlCmd2 = controlCmd2 & 0x3f; // 把控制字7-8位置为00
			controlCmd2 = controlCmd2 | 0x40; // 把控制字7-8位置为01，打开
			// 设置图片状态
			indexControlState = (controlCmd2 >> 6) & 0x3;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(
									indexControlState, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv24))
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex).getChannel24Name()
							+ ":"
							+ DeviceUtil.getGsmControlStateName(context,
									indexControlState, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Close24:// 关闭
			// Close for channel 8 clears both top bits. Like every case here, it changes only the
			// stored word and the display; nothing is sent until the add button is pressed.
			controlCmd2 = controlCmd2 & 0x3f; // 把控制字7-8位置为00
			// 设置图片状态
			indexControlState = (controlCmd2 >> 6) & 0x3;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(
									indexControlState, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv24))
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex).getChannel24Name()
							+ ":"
							+ DeviceUtil.getGsmControlStateName(context,
									indexControlState, gsmDeviceType));
			break;
		default:
			break;
		}
	}

}
