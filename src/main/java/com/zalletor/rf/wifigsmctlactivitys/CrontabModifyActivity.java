/*
 * Lets the user edit one existing scheduled task for the selected device and send the change to
 * that device. onCreate picks a layout by device type. initObject reads the Crontab passed in the
 * intent and seeds the shared state: the target (local scene or cloud scene), the channel-state
 * bytes controlCmd and controlCmd2, the date and time, and the weekday bits held in Circle_map.
 * The click handlers and wheel listener change that state in place. modifyCrontab packs it into
 * tmpCrontab, skips the send when nothing differs from the original, sends the request through
 * MinaService and arms a 7-second timeout. CrontabModifyReceiver cancels the timeout on a reply;
 * on result 0 it writes tmpCrontab to the local database and closes the screen.
 */
package com.zalletor.rf.wifigsmctlactivitys;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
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
import com.zalletor.rf.utils.DateUtil;
import com.zalletor.rf.utils.DeviceUtil;
import com.zalletor.rf.utils.PopupWindowUtil;
import com.zalletor.rf.utils.SceneUtil;
import com.zalletor.rf.utils.StringUtil;
import com.zalletor.rf.utils.ToastUtil;
import com.zalletor.rf.wheel.timing.NumericWheelAdapter;
import com.zalletor.rf.wheel.timing.OnWheelScrollListener;
import com.zalletor.rf.wheel.timing.WheelView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CrontabModifyActivity extends Activity {
	/**
	 * Used only as the tag for log output.
	 */
	private String TAG = "CrontabAddActivity";
	private TextView banner_title_tv, crontab_device_select_btn,
			crontab_time_select_bt;
	private Button banner_back_bt, banner_add_ib;
	/**
	 * A single listener instance serves both banner buttons; it branches on the view id.
	 */
	private BannerOnClick bannerOnClick;
	private ListView cront_device_selcet_lv;
	private Context context;
	/**
	 * Lists scene_list rows first, then the cloud scenes, then deviceInfos_list; the item-click
	 * handler in initObject decodes positions in that order.
	 */
	private SelectCrontabDeviceEventAdapter crontabDeviceSelectAdapter;
	/**
	 * Set to a fixed placeholder in initObject and replaced only when a row past the scenes and
	 * cloud scenes is picked in the selection popup.
	 */
	private DeviceInfo currentDeviceInfo;
	private Scene currentScene;
	private PopupWindow devicePopup, popupWindow;
	private CrontabDao crontabDao;

	/**
	 * The chosen time of day. initObject sets these from the Crontab, the wheel listener updates
	 * them when a scroll ends, closeTimingPopup reads them back from the wheels, and modifyCrontab
	 * copies them into tmpCrontab.
	 */
	private int hour = 0, miniute = 0, second = 0;
	/**
	 * The target's display name, shown on crontab_device_select_btn; it is reset whenever a row in
	 * the selection popup is picked.
	 */
	private String deviceName = null;
	/**
	 * Starts empty and nothing in this class adds to it, so the device rows of the selection popup
	 * come only from what the adapter is given here.
	 */
	private List<DeviceInfo> deviceInfos_list;
	/**
	 * Holds exactly one entry, built in initObject, which takes the first row of the selection
	 * popup.
	 */
	private List<Scene> scene_list;//模式
	private WheelView hourWheel, miniuteWheel, secondWheel;
	/**
	 * Dialog wrapping timeView; it holds the date and time wheels and the repeat checkboxes, and
	 * closeTimingPopup reads the wheels when it is closed.
	 */
	private Dialog timePopupDialog;
	private CheckBox sundayCB, mondayCB, tuesdayCB, wednesdayCB, thursdayCB,
			fridayCB, saturdayCB, singleOnceCB, everydayTimmingCB;
	private View deviceView, timeView;
	private WheelView yearWheelView, monthWheelView, dayWheelView;
	private View yearView, monthView, dayView;
	/**
	 * The year is kept as a full year (for example 2015), while Crontab stores it as an offset
	 * from 2000 (15); initObject adds 2000 and modifyCrontab subtracts it.
	 */
	private int month, day, year;
	private TextView monthTextView, dayTextView, yearTextView;
	private View yearView3, monthView3, dayView3;
	/**
	 * The task being edited, taken from the intent extra "crontab". It is left unchanged: it
	 * supplies the crontab number and is the baseline for the no-change check in modifyCrontab.
	 */
	private Crontab crontab;
	/**
	 * Request bytes built by modifyCrontab and passed to MinaService.send; if building fails, the
	 * value from an earlier call stays.
	 */
	private byte[] cmd;
	private CrontabModifyReceiver crontabModifyReceiver;
	/**
	 * The edited copy built by each modifyCrontab call. The receiver writes it to the database
	 * when a success reply arrives, so it must be set before any reply is handled.
	 */
	private Crontab tmpCrontab;
	/**
	 * Stored in the Crontab cmd field when the target is a cloud scene; 0 otherwise.
	 */
	private int cloudSceneNo=0;//没有相应云模式，就按0来处理

	/**
	 * Overwritten in onCreate with the selected device's type. It chooses the layout, decides
	 * whether channels 21-24 are shown, and is passed to the icon and name lookups for each
	 * channel state.
	 */
	private int gsmDeviceType = 67;
	private boolean cloudsceneBit = false;// 标识是否选用了云场景
	/**
	 * Packs four 2-bit channel states: channel 1 in bits 0-1, channel 2 in bits 2-3, channel 3 in
	 * bits 4-5, channel 4 in bits 6-7. 0xff sets every field to 3.
	 */
	private int controlCmd = 0xff;
	/**
	 * Same packing for channels 21-24, which are shown only for device types 76, 137 and 156;
	 * modifyCrontab stores it as the task's data byte.
	 */
	private int controlCmd2 = 0xff;

	/**
	 * Keys 0-6 hold 0 or 1 for Monday through Sunday (key 0 is Monday, key 6 is Sunday); key 7 is
	 * 0 for a one-time task with a full date and 1 for a weekly repeating task. initObject fills
	 * all eight keys, so the unboxing reads elsewhere are valid.
	 */
	private Map<Integer, Integer> Circle_map;

	/**
	 * Message 17 is the request timeout that modifyCrontab posts 7000 ms after sending; the
	 * receiver removes it when a reply arrives, so this branch runs only when no reply came in
	 * time.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 17:
				Log.e(TAG, "控制超时");
				// Drops any further copies of message 17 still queued, so one timeout produces one
				// toast.
				handler.removeMessages(17);
				PopupWindowUtil.disPopup(popupWindow);
				ToastUtil.showToast(context, R.string.modifytimingitemtimeout);
				break;
			default:
				break;
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Without the application service the session state in Constat cannot be used, so the
		// screen sends the user to login and closes; super.onCreate is still called because
		// Android requires it from every onCreate.
		if (!Constat.startApplicationServiceBit) {
			startActivity(new Intent(getApplication(), LoginActivity.class));
			CrontabModifyActivity.this.finish();
			super.onCreate(savedInstanceState);
			return;
		}
		super.onCreate(savedInstanceState);
		// Reads the selected device from Constat.curUserDevicesSum, so currentSelWifiDeviceIndex
		// must be a valid index here and in every later lookup of the same entry.
		gsmDeviceType = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType();
		// Each layout must contain the views initObject looks up, such as the banner buttons and
		// the gsmcloudscene_set rows for channels 1-4. Types not listed fall back to crontab_add.
		switch (gsmDeviceType) {
		case 67:
		case 68:
		case 80:
		case 91:
		case 121:
		case 123:
		case 126:
		case 128:
		case 158:
			setContentView(R.layout.crontab_add67);
			break;

		case 69:
		case 74:
		case 83:
		case 90:
		case 92:
		case 109:
		case 117:
		case 120:
		case 122:
		case 125:
		case 127:
		case 131:
			setContentView(R.layout.crontab_add69);
			break;
		case 71:
		case 93:
			setContentView(R.layout.crontab_add71);
			break;
			
		case 73:
			setContentView(R.layout.crontab_add73);
			break;

		case 76:
		case 137:
		case 156:
			setContentView(R.layout.crontab_add76);
			break;

		case 79:
			setContentView(R.layout.crontab_add79);
			break;
		case 66:
			setContentView(R.layout.crontab_add66);
			break;
		default:
			setContentView(R.layout.crontab_add);
			break;
		}
		// initObject must run before registration because it creates crontabModifyReceiver and
		// sets context, both passed on the next line.
		initObject();
		// Replies to the modify request arrive as broadcasts with this action and are handled by
		// CrontabModifyReceiver.onReceive.
		BroadcastUtil.recBroadcast(crontabModifyReceiver, context, Constat.CRONTABMODIFY_ACTION);
	}

	@Override
	protected void onResume() {
		super.onResume();
		System.gc();
		// Records 25 as this screen's activity flag in the application singleton each time the
		// screen returns to the foreground.
		ZalletorApplication.getInstance().setActivityFlag(25);
		System.gc();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// On the login redirect path initObject never ran, so the receiver is null and was never
		// registered; this check skips unregistering it.
		if (crontabModifyReceiver != null) {
			BroadcastUtil.unregisterBroadcast(crontabModifyReceiver, context);
		}
	}

	// 七天是否全部选中
	private boolean checkIfIsEveryday() {
		// Checks keys 0-6 only and ignores the repeat flag at key 7; for example, if only Sunday
		// (key 6) is 0, the result is false.
		boolean everydayBit = true;
		for (int i = 0; i < 7; i++) {
			if (Circle_map.get(i) == 0) {
				everydayBit = false;
				break;
			}
		}
		return everydayBit;
	}

	/**
	 * Builds every view and the state the handlers share. The steps run in a fixed order: decode
	 * the Crontab, label the target, draw the channel rows, clamp the date and time, build the
	 * selection popup and the time dialog, then set the wheels and checkboxes from the decoded
	 * values.
	 */
	private void initObject() {
		context = this;
		crontabModifyReceiver = new CrontabModifyReceiver();
		crontabDao = new CrontabDao(context);
		Circle_map = new HashMap<Integer, Integer>();
		deviceInfos_list = new ArrayList<DeviceInfo>();
		scene_list = new ArrayList<Scene>();
		// The single local scene entry: scene number 1, picture id set to the device type, and the
		// selected device's MAC address.
		Scene scene = new Scene();
		scene.setSceneNo(1);
		scene.setSceneName(context.getResources().getString(R.string.gsmTimmingDeviceTypeMode));
		scene.setPicId(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
		scene.setBak(0);
		scene.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
		scene_list.add(scene);
		// The caller must supply this extra; if it is missing, getSerializableExtra returns null
		// and the next line throws.
		crontab = (Crontab) getIntent().getSerializableExtra("crontab");
		// Device type 141 marks a cloud-scene task whose cmd field holds the scene number, so both
		// channel bytes are reset to 0xff. For any other type, cmd and data are the two channel
		// bytes. modifyCrontab writes the same codes back (141 for a cloud scene, 4 otherwise).
		if(crontab.getDeviceType() == 141) {
			cloudsceneBit = true;
			cloudSceneNo = crontab.getCmd();
			controlCmd = 0xff;
			controlCmd2 = 0xff;
		} else {
			controlCmd = crontab.getCmd();
			controlCmd2 = crontab.getData();
			cloudSceneNo = 0;
			cloudsceneBit = false;
		}
		banner_back_bt = (Button) findViewById(R.id.banner_back_bt);
		banner_add_ib = (Button) findViewById(R.id.banner_add_ib);
		banner_title_tv = (TextView) findViewById(R.id.banner_title_tv);
		String bannerTitleStr = context.getResources().getString(
				R.string.timing_modify);
		banner_title_tv.setText(bannerTitleStr);
		crontab_device_select_btn = (TextView) findViewById(R.id.crontab_device_select_btn);
		crontab_time_select_bt=(TextView) findViewById(R.id.crontab_time_select_bt);
		// Finds the cloud scene by number in the user's scene list to label the target; "unknown"
		// is shown if that number is no longer in the list.
		if (cloudsceneBit) {
			currentScene = null;
			for(int j=0; j<Constat.curUserCloudScenesSum.size(); j++) {
				if(Constat.curUserCloudScenesSum.get(j).getSceneNo() == cloudSceneNo) {
					currentScene = Constat.curUserCloudScenesSum.get(j);
					break;
				}
			}
			if(currentScene == null) {
				crontab_device_select_btn.setText("unknown");
			} else {
				deviceName = currentScene.getSceneName();
				crontab_device_select_btn.setText(deviceName);
			}
		} else {
			deviceName = context.getResources().getString(
					R.string.gsmTimmingDeviceTypeMode);
			crontab_device_select_btn.setText(context.getResources().getString(
					R.string.gsmTimmingDeviceTypeMode));
		}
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
		currentDeviceInfo.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());

		// 8路GSM要将scrollview设置大一点
		if (gsmDeviceType == 76
				|| gsmDeviceType == 137
				|| gsmDeviceType == 156) {
			// The eight-channel layouts need more room, so the inner layout is made taller than
			// the usable screen by 1200/1088; for example, a usable height of 1088 px gives 1200
			// px.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					ScreenPixel.SCREEN_WIDTH, Constat.NoStatusScreenHeight*1200/1088);
			((LinearLayout) findViewById(R.id.scrollViewEightChannelLinearLayout)).setLayoutParams(layoutParams);
		}

		// Decodes each 2-bit field for its icon and label; for example, controlCmd 0x1B (0001
		// 1011) gives channel 1 = 3, channel 2 = 2, channel 3 = 1 and channel 4 = 0.
		int currentGSMState = controlCmd & 0x03;
		((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable
				(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(currentGSMState, gsmDeviceType)));
		((TextView) findViewById(R.id.gsmcloudscene_set_Tv1)).setText
				(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name() + ":" +
						DeviceUtil.getGsmControlStateName(context, currentGSMState, gsmDeviceType));
		currentGSMState = (controlCmd >> 2) & 0x03;
		((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable
				(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(currentGSMState, gsmDeviceType)));
		((TextView) findViewById(R.id.gsmcloudscene_set_Tv2)).setText
				(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name() + ":" +
						DeviceUtil.getGsmControlStateName(context, currentGSMState, gsmDeviceType));
		currentGSMState = (controlCmd >> 4) & 0x03;
		((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable
				(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(currentGSMState, gsmDeviceType)));
		((TextView) findViewById(R.id.gsmcloudscene_set_Tv3)).setText
				(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name() + ":" +
						DeviceUtil.getGsmControlStateName(context, currentGSMState, gsmDeviceType));
		currentGSMState = (controlCmd >> 6) & 0x03;
		((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable
				(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(currentGSMState, gsmDeviceType)));
		((TextView) findViewById(R.id.gsmcloudscene_set_Tv4)).setText
				(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name() + ":" +
						DeviceUtil.getGsmControlStateName(context, currentGSMState, gsmDeviceType));
		if (gsmDeviceType == 76
				|| gsmDeviceType == 137
				|| gsmDeviceType == 156) {
			// Channels 21-24 come from controlCmd2 in the same bit positions and are drawn only
			// for the three eight-channel types.
			currentGSMState = controlCmd2 & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable
					(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(currentGSMState, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv21)).setText
					(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name() + ":" +
							DeviceUtil.getGsmControlStateName(context, currentGSMState, gsmDeviceType));
			currentGSMState = (controlCmd2 >> 2) & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable
					(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(currentGSMState, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv22)).setText
					(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name() + ":" +
							DeviceUtil.getGsmControlStateName(context, currentGSMState, gsmDeviceType));
			currentGSMState = (controlCmd2 >> 4) & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable
					(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(currentGSMState, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv23)).setText
					(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name() + ":" +
							DeviceUtil.getGsmControlStateName(context, currentGSMState, gsmDeviceType));
			currentGSMState = (controlCmd2 >> 6) & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable
					(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(currentGSMState, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv24)).setText
					(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name() + ":" +
							DeviceUtil.getGsmControlStateName(context, currentGSMState, gsmDeviceType));
		}

		bannerOnClick = new BannerOnClick();
		banner_back_bt.setOnClickListener(bannerOnClick);
		banner_add_ib.setOnClickListener(bannerOnClick);

		// Clamps each value to its wheel's range so the setCurrentItem calls below get a valid
		// index; for example, a stored year of 0 (2000) becomes 2013, and a month of 13 becomes 1.
		this.year = crontab.getYear() + 2000;
		this.month = crontab.getMonth();
		this.day = crontab.getDay();
		this.hour = crontab.getHour();
		this.miniute = crontab.getMinute();
		this.second = crontab.getSecond();
		if (this.year > 2049 || this.year < 2013) {
			this.year = 2013;
		}
		if (this.month > 12 || this.month < 1) {
			this.month = 1;
		}
		if (this.day > 31 || this.day < 1) {
			this.day = 1;
		}
		if (this.hour > 23 || this.hour < 0) {
			this.hour = 0;
		}
		if (this.miniute > 59 || this.miniute < 0) {
			this.miniute = 0;
		}
		if (this.second > 59 || this.second < 0) {
			this.second = 0;
		}
		// The selection popup lists the local scene, the user's cloud scenes and the devices in
		// one list.
		deviceView = LayoutInflater.from(context).inflate(
				R.layout.crontab_device_select, null);
		cront_device_selcet_lv = (ListView) deviceView
				.findViewById(R.id.timing_device_select);
		crontabDeviceSelectAdapter = new SelectCrontabDeviceEventAdapter(
				context, scene_list,Constat.curUserCloudScenesSum,deviceInfos_list);
		cront_device_selcet_lv.setAdapter(crontabDeviceSelectAdapter);
		cront_device_selcet_lv
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Rows are decoded by position: the first scene_list.size() rows are local
						// scenes, the next curUserCloudScenesSum.size() rows are cloud scenes, and
						// the rest are devices. With one local scene and three cloud scenes,
						// position 0 is the local scene, positions 1-3 are cloud scenes 0-2, and
						// position 4 is device 0.
						if(position < scene_list.size()){
							// Picking the local scene keeps controlCmd and controlCmd2 as they
							// were, so earlier channel choices carry over.
							cloudsceneBit = false;
							cloudSceneNo = 0;
							currentScene = scene_list.get(position);
							deviceName = currentScene.getSceneName();
							crontab_device_select_btn.setText(deviceName);
						}else if((position - scene_list.size())<Constat.curUserCloudScenesSum.size()){
							// Picking a cloud scene resets both channel bytes to 0xff and redraws
							// every channel row, so each field shows state 3 until changed.
							controlCmd = 0xff;
							controlCmd2 = 0xff;
							cloudsceneBit = true;
							int currentGSMState = controlCmd & 0x03;
							((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable
									(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(currentGSMState,gsmDeviceType)));
							((TextView) findViewById(R.id.gsmcloudscene_set_Tv1)).setText
									(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name() + ":" +
											DeviceUtil.getGsmControlStateName(context, currentGSMState, gsmDeviceType));
							currentGSMState = (controlCmd >> 2) & 0x03;
							((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable
									(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(currentGSMState, gsmDeviceType)));
							((TextView) findViewById(R.id.gsmcloudscene_set_Tv2)).setText
									(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name() + ":" +
											DeviceUtil.getGsmControlStateName(context, currentGSMState, gsmDeviceType));
							currentGSMState = (controlCmd >> 4) & 0x03;
							((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable
									(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(currentGSMState, gsmDeviceType)));
							((TextView) findViewById(R.id.gsmcloudscene_set_Tv3)).setText
									(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name() + ":" +
											DeviceUtil.getGsmControlStateName(context, currentGSMState, gsmDeviceType));
							currentGSMState = (controlCmd >> 6) & 0x03;
							((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable
									(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(currentGSMState, gsmDeviceType)));
							((TextView) findViewById(R.id.gsmcloudscene_set_Tv4)).setText
									(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name() + ":" +
											DeviceUtil.getGsmControlStateName(context, currentGSMState, gsmDeviceType));
							if (gsmDeviceType == 76
									|| gsmDeviceType == 137
									|| gsmDeviceType == 156) {
								currentGSMState = controlCmd2 & 0x03;
								((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable
										(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(currentGSMState, gsmDeviceType)));
								((TextView) findViewById(R.id.gsmcloudscene_set_Tv21)).setText
										(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name() + ":" +
												DeviceUtil.getGsmControlStateName(context, currentGSMState, gsmDeviceType));
								currentGSMState = (controlCmd2 >> 2) & 0x03;
								((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable
										(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(currentGSMState, gsmDeviceType)));
								((TextView) findViewById(R.id.gsmcloudscene_set_Tv22)).setText
										(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name() + ":" +
												DeviceUtil.getGsmControlStateName(context, currentGSMState, gsmDeviceType));
								currentGSMState = (controlCmd2 >> 4) & 0x03;
								((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable
										(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(currentGSMState, gsmDeviceType)));
								((TextView) findViewById(R.id.gsmcloudscene_set_Tv23)).setText
										(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name() + ":" +
												DeviceUtil.getGsmControlStateName(context, currentGSMState, gsmDeviceType));
								currentGSMState = (controlCmd2 >> 6) & 0x03;
								((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable
										(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(currentGSMState, gsmDeviceType)));
								((TextView) findViewById(R.id.gsmcloudscene_set_Tv24)).setText
										(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name() + ":" +
												DeviceUtil.getGsmControlStateName(context, currentGSMState, gsmDeviceType));
							}
							// Position 2 with one local scene maps to cloud scene index 1; its
							// number becomes cloudSceneNo, which modifyCrontab sends in the cmd
							// field.
							currentScene = Constat.curUserCloudScenesSum.get(position
									- scene_list.size());
							deviceName = currentScene.getSceneName();
							cloudSceneNo = currentScene.getSceneNo();
							crontab_device_select_btn.setText(deviceName);
						}else {
							// A device row clears the cloud-scene selection; the index subtracts
							// both earlier groups, so with one local scene and three cloud scenes,
							// position 4 maps to device 0.
							cloudSceneNo = 0;
							cloudsceneBit = false;
							currentDeviceInfo = deviceInfos_list.get(position
								- scene_list.size()
								- Constat.curUserCloudScenesSum.size());
							deviceName = currentDeviceInfo.getDeviceName();
							crontab_device_select_btn.setText(deviceName);
						}
						
						// The popup closes after any pick, whichever group the row belongs to.
						disPopup(devicePopup);
					}
				});
		// Sized in proportion to a 640 x 1088 reference screen; on a screen of exactly that size
		// the popup is 350 x 476 px.
		devicePopup = new PopupWindow(deviceView,
				ScreenPixel.SCREEN_WIDTH * 350 / 640, Constat.NoStatusScreenHeight
						* 476 / 1088);

		timeView = LayoutInflater.from(context).inflate(
				R.layout.crontab_time_selected, null);
		// One listener serves all six wheels and stores the value for the wheel whose id it
		// receives.
		WheelScrollListner wheelScrollListner = new WheelScrollListner();
		hourWheel = (WheelView) timeView.findViewById(R.id.hour);
		// The hour, minute and second wheels start at 0, so a wheel index equals its value; the
		// year, month and day wheels start at 2013, 1 and 1, so their indices are offset by those
		// amounts.
		NumericWheelAdapter hourWheelAdpapter = new NumericWheelAdapter(0, 23,
				"%02d");
		hourWheel.setAdapter(hourWheelAdpapter);
		miniuteWheel = (WheelView) timeView.findViewById(R.id.miniute);
		NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(0,
				59, "%02d");
		miniuteWheel.setAdapter(numericWheelAdapter);
		secondWheel = (WheelView) timeView.findViewById(R.id.second);
		NumericWheelAdapter secondwheelAdapter = new NumericWheelAdapter(0, 59,
				"%02d");
		secondWheel.setAdapter(secondwheelAdapter);
		hourWheel.addScrollingListener(wheelScrollListner);
		miniuteWheel.addScrollingListener(wheelScrollListner);
		secondWheel.addScrollingListener(wheelScrollListner);

		// The time dialog is centred and scaled from the same reference screen: 600/640 of the
		// width and 500/1088 of the usable height.
		timePopupDialog = new Dialog(context, R.style.Dialog);
		timePopupDialog.setContentView(timeView);
		Window dialogWindow = timePopupDialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);
		lp.width = ScreenPixel.SCREEN_WIDTH * 600 / 640;
		lp.height = Constat.NoStatusScreenHeight * 500 / 1088;
		dialogWindow.setAttributes(lp);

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

		// Spans 2013 to 2049, the same range initObject clamps the year to, so index = year -
		// 2013.
		yearWheelView = (WheelView) timeView.findViewById(R.id.year);
		NumericWheelAdapter yearWheelAdapter = new NumericWheelAdapter(2013,
				2049);
		yearWheelView.setAdapter(yearWheelAdapter);
		yearWheelView.addScrollingListener(wheelScrollListner);

		monthWheelView = (WheelView) timeView.findViewById(R.id.month);
		NumericWheelAdapter monthWheelAdapter = new NumericWheelAdapter(1, 12,
				"%02d");
		monthWheelView.setAdapter(monthWheelAdapter);
		monthWheelView.addScrollingListener(wheelScrollListner);

		dayWheelView = (WheelView) timeView.findViewById(R.id.day);
		// Starts with 31 days; the listener swaps in a shorter adapter whenever the month wheel
		// stops.
		NumericWheelAdapter dayWheelAdapter = new NumericWheelAdapter(1, 31,
				"%02d");
		dayWheelView.setAdapter(dayWheelAdapter);
		dayWheelView.addScrollingListener(wheelScrollListner);

		yearView = timeView.findViewById(R.id.year_view2);
		monthView = timeView.findViewById(R.id.month_view2);
		dayView = timeView.findViewById(R.id.day_view2);

		// Positions use the clamped values; for example, 2015-03-07 gives indices 2, 2 and 6 for
		// year, month and day.
		yearWheelView.setCurrentItem(this.year - 2013);
		monthWheelView.setCurrentItem(this.month - 1);
		dayWheelView.setCurrentItem(this.day - 1);
		hourWheel.setCurrentItem(this.hour);
		miniuteWheel.setCurrentItem(this.miniute);
		secondWheel.setCurrentItem(this.second);

		yearView3 = timeView.findViewById(R.id.year_view3);
		monthView3 = timeView.findViewById(R.id.month_view3);
		dayView3 = timeView.findViewById(R.id.day_view3);
		yearTextView = (TextView) timeView.findViewById(R.id.yearT);
		monthTextView = (TextView) timeView.findViewById(R.id.monthT);
		dayTextView = (TextView) timeView.findViewById(R.id.dayT);

		// Unpacks the week byte one bit per key for bits 0-7; for example, 0x85 (1000 0101) sets
		// key 0 (Monday), key 2 (Wednesday) and key 7 (repeat).
		int week = crontab.getWeek();
		for (int i = 0; i < 8; i++) {
			Circle_map.put(i, (week >> i & 0x01));
		}
		// One-time task: the label shows the full date and only the single-shot box is ticked.
		// Keys 0-6 keep their decoded bits, but modifyCrontab sends week 0 whenever single-shot is
		// ticked.
		if (Circle_map.get(7) == 0) {
			crontab_time_select_bt.setText(String.format("%4d-%02d-%02d %02d:%02d:%02d", 
					this.year,this.month,this.day,this.hour,this.miniute,this.second));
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
			// Repeating task: the label shows only the time, the weekday boxes follow keys 0-6,
			// and the date wheels and their labels are hidden because the date is not used.
			crontab_time_select_bt.setText(String.format("%02d:%02d:%02d", this.hour,this.miniute,this.second));
			mondayCB.setChecked(Circle_map.get(0) != 0);
			tuesdayCB.setChecked(Circle_map.get(1) != 0);
			wednesdayCB.setChecked(Circle_map.get(2) != 0);
			thursdayCB.setChecked(Circle_map.get(3) != 0);
			fridayCB.setChecked(Circle_map.get(4) != 0);
			saturdayCB.setChecked(Circle_map.get(5) != 0);
			sundayCB.setChecked(Circle_map.get(6) != 0);
			singleOnceCB.setChecked(false);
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

			yearView3.setVisibility(View.GONE);
			yearTextView.setVisibility(View.GONE);
			monthView3.setVisibility(View.GONE);
			monthTextView.setVisibility(View.GONE);
			dayView3.setVisibility(View.GONE);
			dayTextView.setVisibility(View.GONE);
		}
		System.gc();
	}

	/**
	 * Checks run in order: test mode, login mode 1, a pending request, then at least one of repeat
	 * days or single-shot chosen. Only then is tmpCrontab built and the request sent.
	 */
	private void modifyCrontab() {
		if(Constat.nowIsStepIntoTestModeBit ) {
			ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
			return;
		} else {
			// Submission is refused when MinaService reports login mode 1.
			if(MinaService.CURRENTLOGINMODE == 1) {
				ToastUtil.showToast(context, R.string.youhasnopermission);
				return;
			}
			// The progress popup stays up from the send until a reply or the timeout, so this
			// blocks a second submission while a request is pending.
			if (popupWindow != null && popupWindow.isShowing()) {
				Log.d(TAG, "进度对话框还没有消失");
				return;
			}

			// circleFlag becomes 1 as soon as any weekday key 0-6 holds 1.
			int circleFlag = 0;
			for (int i = 0; i < 7; i++) {
				if (Circle_map.get(i) == 1) {
					circleFlag = 1;
					break;
				}
			}
			if (circleFlag == 0 && !singleOnceCB.isChecked()) {
				// 单次和周期均未被选中
				Log.d(TAG, "单次和周期均未被选中");
				ToastUtil.showToast(context, R.string.single_week_none);
				return;
			} else {
				StringBuilder weekBinarBuilder = new StringBuilder();
				int week = 0;
				if (singleOnceCB.isChecked()) {
					// 周期为0，即0x00
					week = 0;
				} else {
					// Writes the weekday keys from Sunday down to Monday, so Monday becomes the
					// lowest bit, matching the unpacking in initObject. For example, Monday,
					// Wednesday and Sunday give "1000101" = 69 (0x45), and the step below makes it
					// 0xC5.
					weekBinarBuilder.append(Circle_map.get(6));
					weekBinarBuilder.append(Circle_map.get(5));
					weekBinarBuilder.append(Circle_map.get(4));
					weekBinarBuilder.append(Circle_map.get(3));
					weekBinarBuilder.append(Circle_map.get(2));
					weekBinarBuilder.append(Circle_map.get(1));
					weekBinarBuilder.append(Circle_map.get(0));
					week = StringUtil.binaryToDecimal(weekBinarBuilder
							.toString());
					System.out.println("打印周期定时周期时间连接字符串:" + weekBinarBuilder + "***");
				}

				System.out.println("打印week:" + week + "***");
				// 周期不为0，最高位置1
				if (week != 0) {
					week |= 0x80;
				}

				// 检测并过滤重复的定时任务
				if (tmpCrontab != null) {
					tmpCrontab = null;
				}
				// A new object on each call. reserved holds the device type, cmd holds either the
				// cloud scene number or controlCmd, and data holds controlCmd2 in both cases.
				tmpCrontab = new Crontab();
				tmpCrontab.setReserved(gsmDeviceType);
				if(cloudsceneBit) {
					tmpCrontab.setCmd(cloudSceneNo);
				} else {
					tmpCrontab.setCmd(controlCmd);
				}
				tmpCrontab.setData(controlCmd2);
				// The cloud-scene name is looked up by number, with "unknown" as the fallback;
				// device type 141 and 4 are the codes initObject uses to tell a cloud scene from a
				// channel task.
				if(cloudsceneBit) {
					boolean nameBit = false;
					for(int i=0; i<Constat.curUserCloudScenesSum.size(); i++) {
						if(Constat.curUserCloudScenesSum.get(i).getSceneNo() == cloudSceneNo) {
							tmpCrontab.setName(Constat.curUserCloudScenesSum.get(i).getSceneName());
							nameBit = true;
							break;
						}
					}
					if(!nameBit) {
						tmpCrontab.setName("unknown");
					}
					tmpCrontab.setDeviceType(141);
				} else {
					tmpCrontab.setName("gsm");
					tmpCrontab.setDeviceType(4);
				}
				// Reuses the original crontab number so the device and the database overwrite the
				// existing entry instead of adding one. The year goes back to its offset form, for
				// example 2015 becomes 15.
				tmpCrontab.setCrontabNo(crontab.getCrontabNo());
				tmpCrontab.setYear(this.year-2000);
				tmpCrontab.setMonth(this.month);
				tmpCrontab.setDay(this.day);
				tmpCrontab.setHour(this.hour);
				tmpCrontab.setMinute(this.miniute);
				tmpCrontab.setSecond(this.second);
				tmpCrontab.setWeek(week);

				// Compares every field that was just set except reserved and crontabNo;
				// crontab.getName() must not be null for equals to run.
				boolean repeated = false;
				if (crontab.getCmd() == tmpCrontab.getCmd()
						&& crontab.getData() == tmpCrontab.getData()
						&& crontab.getDeviceType() == tmpCrontab.getDeviceType()
						&& crontab.getName().equals(tmpCrontab.getName())
						&& crontab.getYear() == tmpCrontab.getYear()
						&& crontab.getMonth() == tmpCrontab.getMonth()
						&& crontab.getDay() == tmpCrontab.getDay()
						&& crontab.getHour() == tmpCrontab.getHour()
						&& crontab.getMinute() == tmpCrontab.getMinute()
						&& crontab.getSecond() == tmpCrontab.getSecond()
						&& crontab.getWeek() == tmpCrontab.getWeek()) {
					repeated = true;
				}

				if (repeated) {
					Log.d(TAG, "定时任务未做任何修改");
					ToastUtil.showToast(context,R.string.crontab_didnot_modify);
				} else {
					Log.d(TAG, "创建的定时任务为" + this.crontab.toString());
					// The popup shown here is the one the pending-request check tests; it is
					// dismissed by the timeout or by the receiver.
					popupWindow = PopupWindowUtil.showProgressPopup(context,
							popupWindow);
					// 发送编程信息
					TableManage manage = new TableManage();
					try {
						// Builds the request from the selected device's MAC address and type, the
						// argument 1, tmpCrontab and the table name "crontab". On an encoding
						// failure only the stack trace is printed and cmd keeps its earlier value.
						cmd = manage.getTableManagementReq(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(),
								1, tmpCrontab,"crontab",Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					// Removing any earlier message 17 first leaves a single 7-second timeout
					// pending for this request.
					handler.removeMessages(17);
					handler.sendEmptyMessageDelayed(17,7000L);
					// A nonzero result from the first send triggers one more attempt; the second
					// result is not checked.
					if (MinaService.send(cmd) != 0) {
						MinaService.send(cmd);
					}
				}
			}
		}
	}
	/**
	 * Public with a single View parameter, the form Android uses for handlers named in a layout's
	 * onClick attribute. The device icon, arrow and label open the selection popup; the time icon,
	 * arrow and label open the time dialog.
	 */
	public void crontabOnClick(View v) {
		switch (v.getId()) {
		case R.id.arrow_device:
		case R.id.icon_device:
		case R.id.crontab_device_select_btn:

			showPopup(devicePopup, deviceView);
			break;
		case R.id.arrow_time:
		case R.id.icon_time:
		case R.id.crontab_time_select_bt:
			Log.d(TAG, "打印一下单击事件");
			// The dialog is shown only if it is not already showing, so repeated taps do not stack
			// it.
			if (timePopupDialog != null && !timePopupDialog.isShowing()) {

				timePopupDialog.show();

			}
			break;

		default:
			break;
		}
	}
	/**
	 * Close and save both keep the wheel positions, so dismissing the dialog through close still
	 * changes the chosen date and time.
	 */
	public void closeTimingPopup(View v) {
		switch (v.getId()) {
		case R.id.close:
		case R.id.saveTextView:

			// Reads the wheels directly instead of relying on the scroll listener, which updates
			// the fields only when a scroll ends.
			this.year = yearWheelView.getCurrentItem() + 2013;
			this.month = monthWheelView.getCurrentItem() + 1;
			this.day = dayWheelView.getCurrentItem() + 1;
			this.hour = hourWheel.getCurrentItem();
			this.miniute = miniuteWheel.getCurrentItem();
			this.second = secondWheel.getCurrentItem();
			if (timePopupDialog != null && timePopupDialog.isShowing()) {

				timePopupDialog.dismiss();

			}
			// Key 7 picks the label format: a full date for a one-time task, time only for a
			// repeating one.
			if(Circle_map.get(7) == 0) {
				crontab_time_select_bt.setText(String.format("%4d-%02d-%02d %02d:%02d:%02d", this.year,this.month,this.day,this.hour,this.miniute,this.second));
			} else {
				crontab_time_select_bt.setText(String.format("%02d:%02d:%02d", this.hour,this.miniute,this.second));
			}
			break;

		default:
			break;
		}
	}
	/**
	 * A CheckBox has already toggled its state when its click handler runs, so isChecked gives the
	 * new value; each weekday box writes its key in Circle_map and then resetView updates the
	 * other boxes.
	 */
	public void checkOnClick(View v) {
		switch (v.getId()) {
		case R.id.sunday:
			if(sundayCB.isChecked()) {
				Circle_map.put(6, 1);
			} else {
				Circle_map.put(6, 0);
			}
			
			resetView(v.getId());
			break;
		case R.id.monday:
			if(mondayCB.isChecked()) {
				Circle_map.put(0, 1);
			} else {
				Circle_map.put(0, 0);
			}
			
			resetView(v.getId());
			break;
		case R.id.tuesday:
			if(tuesdayCB.isChecked()) {
				Circle_map.put(1, 1);
			} else {
				Circle_map.put(1, 0);
			}
			
			resetView(v.getId());
			break;
		case R.id.wednesday:
			if(wednesdayCB.isChecked()) {
				Circle_map.put(2, 1);
			} else {
				Circle_map.put(2, 0);
			}
			
			resetView(v.getId());
			break;
		case R.id.thursday:
			if(thursdayCB.isChecked()) {
				Circle_map.put(3, 1);
			} else {
				Circle_map.put(3, 0);
			}
			
			resetView(v.getId());
			break;
		case R.id.friday:
			if(fridayCB.isChecked()) {
				Circle_map.put(4, 1);
			} else {
				Circle_map.put(4, 0);
			}
			
			resetView(v.getId());
			break;
		case R.id.saturday:
			if(saturdayCB.isChecked()) {
				Circle_map.put(5, 1);
			} else {
				Circle_map.put(5, 0);
			}
			
			resetView(v.getId());
			break;
		// Single-shot and every-day do not change Circle_map here; resetView sets all the keys for
		// them.
		case R.id.singleOnce:
			resetView(v.getId());
			break;
		case R.id.everydayTimming:
			resetView(v.getId());
			break;
		default:
			break;
		}
	}
	
	/**
	 * Keeps the checkboxes, Circle_map and the visibility of the date wheels consistent after a
	 * tap on the box whose id is passed in.
	 */
	private void resetView(int type) {
		// Single-shot clears every weekday and the every-day box, sets key 7 to 0 when ticked and
		// to 1 when unticked, and shows the date wheels in both cases.
		if(type == R.id.singleOnce) {
			mondayCB.setChecked(false);
			tuesdayCB.setChecked(false);
			wednesdayCB.setChecked(false);
			thursdayCB.setChecked(false);
			fridayCB.setChecked(false);
			saturdayCB.setChecked(false);
			sundayCB.setChecked(false);
			everydayTimmingCB.setChecked(false);
			
			Circle_map.put(6, 0);
			Circle_map.put(0, 0);
			Circle_map.put(1, 0);
			Circle_map.put(2, 0);
			Circle_map.put(3, 0);
			Circle_map.put(4, 0);
			Circle_map.put(5, 0);
			if(singleOnceCB.isChecked()) {
				Circle_map.put(7, 0);
			} else {
				Circle_map.put(7, 1);
			}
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
		} else if(type == R.id.everydayTimming) {
			// Ticking every-day sets all seven days, switches to repeat mode (key 7 = 1), unticks
			// single-shot and hides the date wheels.
			if(everydayTimmingCB.isChecked()) {
				mondayCB.setChecked(true);
				tuesdayCB.setChecked(true);
				wednesdayCB.setChecked(true);
				thursdayCB.setChecked(true);
				fridayCB.setChecked(true);
				saturdayCB.setChecked(true);
				sundayCB.setChecked(true);
				
				Circle_map.put(6, 1);
				Circle_map.put(0, 1);
				Circle_map.put(1, 1);
				Circle_map.put(2, 1);
				Circle_map.put(3, 1);
				Circle_map.put(4, 1);
				Circle_map.put(5, 1);
				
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
			} else {
				// Unticking every-day clears all days and falls back to a one-time task:
				// single-shot is ticked, key 7 becomes 0 and the date wheels are shown again.
				mondayCB.setChecked(false);
				tuesdayCB.setChecked(false);
				wednesdayCB.setChecked(false);
				thursdayCB.setChecked(false);
				fridayCB.setChecked(false);
				saturdayCB.setChecked(false);
				sundayCB.setChecked(false);
				
				Circle_map.put(6, 0);
				Circle_map.put(0, 0);
				Circle_map.put(1, 0);
				Circle_map.put(2, 0);
				Circle_map.put(3, 0);
				Circle_map.put(4, 0);
				Circle_map.put(5, 0);
				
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
		} else {
			// A weekday tap switches to repeat mode and syncs the every-day box with keys 0-6; for
			// example, if Monday through Saturday are set and Sunday is then ticked, every-day
			// becomes ticked. If every day ends up unticked, modifyCrontab refuses to send because
			// neither mode is chosen.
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

			yearView3.setVisibility(View.GONE);
			yearTextView.setVisibility(View.GONE);
			monthView3.setVisibility(View.GONE);
			monthTextView.setVisibility(View.GONE);
			dayView3.setVisibility(View.GONE);
			dayTextView.setVisibility(View.GONE);
		}
	}

	private void showPopup(PopupWindow popupWindow, View parentView) {
		// Touch, focus and a background drawable are all set before showing; PopupWindow needs the
		// background for a touch outside the popup to dismiss it.
		popupWindow.setOutsideTouchable(true);
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
		Drawable background = context.getResources().getDrawable(
				R.drawable.timing_device_selected_bg);
		popupWindow.setBackgroundDrawable(background);

		// Shows the popup centred in the window that holds parentView, and only when it is not
		// already showing.
		if (popupWindow != null && !popupWindow.isShowing()
				&& parentView != null) {
			popupWindow.showAtLocation(parentView, Gravity.CENTER, 0, 0);
		}

	}

	private void disPopup(PopupWindow popupWindow) {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	/**
	 * Each button rewrites one 2-bit field: the mask clears it, then the code is ORed in (Close 0,
	 * Open 1, Dotmove 2, Ignore 3). The icon and label for that channel are then redrawn. When the
	 * target is a cloud scene, controlCmd is not sent, but controlCmd2 is still stored as the
	 * task's data.
	 */
	public void gsmCloudSetOnClickDeal(View v) {
		int currentGSMState = 0;
		switch(v.getId()) {
		case R.id.gsmcloudscene_set_Dotmove1:
			// Mask 0xfc clears bits 0-1 before the code goes in; for example, 0xff becomes 0xfe,
			// and the field reads 2.
			controlCmd = (controlCmd & 0xfc) | 0x02;
			currentGSMState = controlCmd & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable
					(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(currentGSMState, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv1)).setText
					(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name() + ":" +
							DeviceUtil.getGsmControlStateName(context, currentGSMState, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Ignore1:
			controlCmd = (controlCmd & 0xfc) | 0x03;
			currentGSMState = controlCmd & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable
					(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(currentGSMState, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv1)).setText
					(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name() + ":" +
							DeviceUtil.getGsmControlStateName(context, currentGSMState, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Open1:
			controlCmd = (controlCmd & 0xfc) | 0x01;
			currentGSMState = controlCmd & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable
					(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(currentGSMState, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv1)).setText
					(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name() + ":" +
							DeviceUtil.getGsmControlStateName(context, currentGSMState, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Close1:
			controlCmd = (controlCmd & 0xfc);
			currentGSMState = controlCmd & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable
					(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(currentGSMState, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv1)).setText
					(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name() + ":" +
							DeviceUtil.getGsmControlStateName(context, currentGSMState, gsmDeviceType));
			break;
			
		case R.id.gsmcloudscene_set_Dotmove2:
			// Channel 2 uses mask 0xf3 and codes shifted left by 2; for example, Open2 on 0xff
			// gives (0xf3 | 0x04) = 0xf7, and (0xf7 >> 2) & 3 = 1.
			controlCmd = (controlCmd & 0xf3) | 0x08;
			currentGSMState = (controlCmd >> 2) & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable
					(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(currentGSMState, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv2)).setText
					(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name() + ":" +
							DeviceUtil.getGsmControlStateName(context, currentGSMState, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Ignore2:
			controlCmd = (controlCmd & 0xf3) | 0x0c;
			currentGSMState = (controlCmd >> 2) & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable
					(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(currentGSMState, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv2)).setText
					(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name() + ":" +
							DeviceUtil.getGsmControlStateName(context, currentGSMState, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Open2:
			controlCmd = (controlCmd & 0xf3) | 0x04;
			currentGSMState = (controlCmd >> 2) & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable
					(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(currentGSMState, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv2)).setText
					(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name() + ":" +
							DeviceUtil.getGsmControlStateName(context, currentGSMState, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Close2:
			controlCmd = (controlCmd & 0xf3);
			currentGSMState = (controlCmd >> 2) & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable
					(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(currentGSMState, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv2)).setText
					(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name() + ":" +
							DeviceUtil.getGsmControlStateName(context, currentGSMState, gsmDeviceType));
			break;
			
		case R.id.gsmcloudscene_set_Dotmove3:
			// Channel 3 uses mask 0xcf and codes shifted left by 4: 0x10 for Open, 0x20 for
			// Dotmove, 0x30 for Ignore.
			controlCmd = (controlCmd & 0xcf) | 0x20;
			currentGSMState = (controlCmd >> 4) & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable
					(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(currentGSMState, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv3)).setText
					(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name() + ":" +
							DeviceUtil.getGsmControlStateName(context, currentGSMState, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Ignore3:
			controlCmd = (controlCmd & 0xcf) | 0x30;
			currentGSMState = (controlCmd >> 4) & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable
					(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(currentGSMState, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv3)).setText
					(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name() + ":" +
							DeviceUtil.getGsmControlStateName(context, currentGSMState, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Open3:
			controlCmd = (controlCmd & 0xcf) | 0x10;
			currentGSMState = (controlCmd >> 4) & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable
					(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(currentGSMState, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv3)).setText
					(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name() + ":" +
							DeviceUtil.getGsmControlStateName(context, currentGSMState, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Close3:
			controlCmd = (controlCmd & 0xcf);
			currentGSMState = (controlCmd >> 4) & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable
					(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(currentGSMState, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv3)).setText
					(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name() + ":" +
							DeviceUtil.getGsmControlStateName(context, currentGSMState, gsmDeviceType));
			break;
			
		case R.id.gsmcloudscene_set_Dotmove4:
			// Channel 4 uses mask 0x3f and codes shifted left by 6: 0x40 for Open, 0x80 for
			// Dotmove, 0xc0 for Ignore.
			controlCmd = (controlCmd & 0x3f) | 0x80;
			currentGSMState = (controlCmd >> 6) & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable
					(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(currentGSMState, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv4)).setText
					(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name() + ":" +
							DeviceUtil.getGsmControlStateName(context, currentGSMState, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Ignore4:
			controlCmd = (controlCmd & 0x3f) | 0xc0;
			currentGSMState = (controlCmd >> 6) & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable
					(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(currentGSMState, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv4)).setText
					(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name() + ":" +
							DeviceUtil.getGsmControlStateName(context, currentGSMState, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Open4:
			controlCmd = (controlCmd & 0x3f) | 0x40;
			currentGSMState = (controlCmd >> 6) & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable
					(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(currentGSMState, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv4)).setText
					(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name() + ":" +
							DeviceUtil.getGsmControlStateName(context, currentGSMState, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Close4:
			controlCmd = (controlCmd & 0x3f);
			currentGSMState = (controlCmd >> 6) & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable
					(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(currentGSMState, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv4)).setText
					(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name() + ":" +
							DeviceUtil.getGsmControlStateName(context, currentGSMState, gsmDeviceType));			
			break;
			
		case R.id.gsmcloudscene_set_Dotmove21:
			// Channels 21-24 apply the same masks and shifts to controlCmd2 in the same order as
			// channels 1-4 in controlCmd.
			controlCmd2 = (controlCmd2 & 0xfc) | 0x02;
			currentGSMState = controlCmd2 & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable
					(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(currentGSMState, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv21)).setText
					(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name() + ":" +
							DeviceUtil.getGsmControlStateName(context, currentGSMState, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Ignore21:
			controlCmd2 = (controlCmd2 & 0xfc) | 0x03;
			currentGSMState = controlCmd2 & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable
					(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(currentGSMState, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv21)).setText
					(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name() + ":" +
							DeviceUtil.getGsmControlStateName(context, currentGSMState, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Open21:
			controlCmd2 = (controlCmd2 & 0xfc) | 0x01;
			currentGSMState = controlCmd2 & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable
					(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(currentGSMState, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv21)).setText
					(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name() + ":" +
							DeviceUtil.getGsmControlStateName(context, currentGSMState, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Close21:
			controlCmd2 = (controlCmd2 & 0xfc);
			currentGSMState = controlCmd2 & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable
					(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(currentGSMState, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv21)).setText
					(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name() + ":" +
							DeviceUtil.getGsmControlStateName(context, currentGSMState, gsmDeviceType));
			break;
			
		case R.id.gsmcloudscene_set_Dotmove22:
			controlCmd2 = (controlCmd2 & 0xf3) | 0x08;
			currentGSMState = (controlCmd2 >> 2) & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable
					(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(currentGSMState, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv22)).setText
					(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name() + ":" +
							DeviceUtil.getGsmControlStateName(context, currentGSMState, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Ignore22:
			controlCmd2 = (controlCmd2 & 0xf3) | 0x0c;
			currentGSMState = (controlCmd2 >> 2) & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable
					(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(currentGSMState, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv22)).setText
					(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name() + ":" +
							DeviceUtil.getGsmControlStateName(context, currentGSMState, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Open22:
			controlCmd2 = (controlCmd2 & 0xf3) | 0x04;
			currentGSMState = (controlCmd2 >> 2) & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable
					(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(currentGSMState, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv22)).setText
					(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name() + ":" +
							DeviceUtil.getGsmControlStateName(context, currentGSMState, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Close22:
			controlCmd2 = (controlCmd2 & 0xf3);
			currentGSMState = (controlCmd2 >> 2) & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable
					(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(currentGSMState, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv22)).setText
					(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name() + ":" +
							DeviceUtil.getGsmControlStateName(context, currentGSMState, gsmDeviceType));
			break;
			
		case R.id.gsmcloudscene_set_Dotmove23:
			controlCmd2 = (controlCmd2 & 0xcf) | 0x20;
			currentGSMState = (controlCmd2 >> 4) & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable
					(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(currentGSMState, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv23)).setText
					(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name() + ":" +
							DeviceUtil.getGsmControlStateName(context, currentGSMState, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Ignore23:
			controlCmd2 = (controlCmd2 & 0xcf) | 0x30;
			currentGSMState = (controlCmd2 >> 4) & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable
					(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(currentGSMState, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv23)).setText
					(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name() + ":" +
							DeviceUtil.getGsmControlStateName(context, currentGSMState, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Open23:
			controlCmd2 = (controlCmd2 & 0xcf) | 0x10;
			currentGSMState = (controlCmd2 >> 4) & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable
					(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(currentGSMState, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv23)).setText
					(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name() + ":" +
							DeviceUtil.getGsmControlStateName(context, currentGSMState, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Close23:
			controlCmd2 = (controlCmd2 & 0xcf);
			currentGSMState = (controlCmd2 >> 4) & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable
					(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(currentGSMState, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv23)).setText
					(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name() + ":" +
							DeviceUtil.getGsmControlStateName(context, currentGSMState, gsmDeviceType));
			break;
			
		case R.id.gsmcloudscene_set_Dotmove24:
			controlCmd2 = (controlCmd2 & 0x3f) | 0x80;
			currentGSMState = (controlCmd2 >> 6) & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable
					(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(currentGSMState, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv24)).setText
					(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name() + ":" +
							DeviceUtil.getGsmControlStateName(context, currentGSMState, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Ignore24:
			controlCmd2 = (controlCmd2 & 0x3f) | 0xc0;
			currentGSMState = (controlCmd2 >> 6) & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable
					(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(currentGSMState, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv24)).setText
					(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name() + ":" +
							DeviceUtil.getGsmControlStateName(context, currentGSMState, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Open24:
			controlCmd2 = (controlCmd2 & 0x3f) | 0x40;
			currentGSMState = (controlCmd2 >> 6) & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable
					(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(currentGSMState, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv24)).setText
					(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name() + ":" +
							DeviceUtil.getGsmControlStateName(context, currentGSMState, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Close24:
			controlCmd2 = (controlCmd2 & 0x3f);
			currentGSMState = (controlCmd2 >> 6) & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable
					(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(currentGSMState, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv24)).setText
					(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name() + ":" +
							DeviceUtil.getGsmControlStateName(context, currentGSMState, gsmDeviceType));			
			break;
		}
	}

	/**
	 * Back closes the screen without sending anything; the add button submits the edit through
	 * modifyCrontab.
	 */
	private class BannerOnClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.banner_back_bt:
				finish();
				break;
			case R.id.banner_add_ib:
				modifyCrontab();
				break;
			default:
				break;

			}

		}

	}

	/**
	 * Validates a reply frame, extracts its content into a "hd"-prefixed buffer and acts only on a
	 * "wt" reply; any other reply leaves the timeout running.
	 */
	private class CrontabModifyReceiver extends BroadcastReceiver {
		private byte receData[] = null;

		@Override
		public void onReceive(Context context, Intent intent) {
			Log.i(TAG, "onReceive()-添加定时接收到广播");
			// Only broadcasts with flag 255 and a byte payload are examined.
			int flag = intent.getIntExtra("flag", -1);
			receData = intent.getByteArrayExtra("receData");
			if (flag == 255 && receData != null) {
				int receLength = receData.length;
				// Needs 'm','h' at bytes 4-5 and at least 24 bytes. Bytes 20-21 give the content
				// length in big-endian order; for example, 0x00 0x0A means 10, so the frame needs
				// at least 32 bytes.
				int firstByte = (char) (receData[4] & 0xFF);
				int secondByte = (char) (receData[5] & 0xFF);
				if (firstByte == 'm' && secondByte == 'h'
						&& receLength >= 24) {
					int contentLength = ((receData[20] & 0xFF) * 256 + (receData[21] & 0xFF));
					if (receLength >= 22 + contentLength) {
						// 取出指示项和结果
						int numBuffer = contentLength + 4;
						byte temp[] = new byte[numBuffer];
						char[] hd = "hd".toCharArray();
						temp[0] = (byte) hd[0];
						temp[1] = (byte) hd[1];
						temp[2] = (byte) (numBuffer / 256);
						temp[3] = (byte) (numBuffer % 256);
						System.arraycopy(receData, 22,
								temp, 4, numBuffer - 4);

						firstByte = (char) (temp[4] & 0xFF);
						secondByte = (char) (temp[5] & 0xFF);
						// A "wt" reply answers the modify request, so the pending timeout is
						// removed before the result byte is read.
						if (firstByte == 'w' && secondByte == 't') {
							// 接收到wt
							handler.removeMessages(17);
							int result = temp[7] & 0xFF;
							Log.d(TAG, "返回tm结果[" + result + "]");
							// Result 0 writes tmpCrontab to the database under the selected
							// device's MAC address, dismisses the progress popup, shows success
							// and closes the screen.
							if (result == 0) {
								// 成功
								// 更新本地数据库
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
										Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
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
												tmpCrontab.getDelayParam15());
								PopupWindowUtil.disPopup(popupWindow);
								ToastUtil.showToast(context,
										R.string.modify_crontab_success);
								CrontabModifyActivity.this.finish();
							} else if (result == 251) {
								PopupWindowUtil.disPopup(popupWindow);
								ToastUtil.showToast(context,
										R.string.modify_crontab_fail);
							} else {
								PopupWindowUtil.disPopup(popupWindow);
								ToastUtil.showToast(context,
										R.string.modify_crontab_fail);
							}
						}
					}
				}
			}

		}

	}

	/**
	 * Stores a wheel's value only when its scroll finishes; the start callback does nothing.
	 */
	private class WheelScrollListner implements OnWheelScrollListener {

		@Override
		public void onScrollingStarted(WheelView wheel) {

		}

		@Override
		public void onScrollingFinished(WheelView wheel) {
			switch (wheel.getId()) {
			case R.id.hour:
				hour = wheel.getCurrentItem();
				break;

			case R.id.miniute:
				miniute = wheel.getCurrentItem();
				break;

			case R.id.second:
				second = wheel.getCurrentItem();
				break;

			case R.id.year:
				year = wheel.getCurrentItem() + 2013;
				Log.d(TAG, "year=" + year);
				break;
			case R.id.month:
				// Re-reads the year wheel so the day count uses the current year, then replaces
				// the day wheel's adapter with 1..DateUtil.getDay(year, month).
				year = yearWheelView.getCurrentItem() + 2013;
				month = wheel.getCurrentItem() + 1;
				Log.d(TAG, "year=" + year + " month=" + month);
				NumericWheelAdapter dayWheelAdapter = new NumericWheelAdapter(
						1, DateUtil.getDay(year, month));
				dayWheelView.setAdapter(dayWheelAdapter);
				break;
			case R.id.day:
				// The day wheel starts at 1, so index 0 is day 1.
				day = wheel.getCurrentItem() + 1;
				break;
			default:
				break;
			}
		}

	}

}
