/*
 * Lets the user edit one stored input-check rule, a Crontab record passed in the launching intent,
 * for the currently selected device, and sends the edit to that device. initObject unpacks the
 * record: the rule's 2-bit check state comes from its hour field, flags come from its minute
 * field, and the action is either per-channel control bytes, a cloud scene, or a custom or 485
 * button. It then fills the views and builds the popup list used to pick an action. Click handlers
 * change those fields, and modifyCrontab packs them into a new Crontab. Only when something
 * differs from the loaded values does it build a table request, send it through MinaService and
 * arm a 7-second timeout. TemperatureModifyReceiver waits for the reply and, on status 0, writes
 * the new record to the local database and closes the screen.
 */
package com.zalletor.rf.wifigsmctlactivitys;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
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
import com.zalletor.rf.utils.DeviceUtil;
import com.zalletor.rf.utils.PopupWindowUtil;
import com.zalletor.rf.utils.SceneUtil;
import com.zalletor.rf.utils.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class CheckInputStateModifyActivity extends Activity {

	private String TAG = "CheckInputStateModifyActivity";

	private Context context;
	
	/**
	 * Entries for the popup list, built in initObject. Index 0 is direct channel control with bak
	 * 0. Custom buttons follow, each with bak set to its button number. Then come 485 entries,
	 * each with bak set to its crontab number plus 65536.
	 */
	private List<Scene> scene_list;
	/**
	 * Created empty and handed to the popup adapter. The third branch of the popup click handler
	 * indexes into it after the scene and cloud-scene ranges.
	 */
	private List<DeviceInfo> deviceInfos_list;
	private CrontabDao crontabDao;
	private CustomDefineButtonDao customDefineButtonDao;
	private List<CustomDefineButton> customDefineButtonList;
	private SelectCrontabDeviceEventAdapter crontabDeviceSelectAdapter;

	private TextView crontab_device_select_btn;
	private ListView cront_device_selcet_lv;

	private PopupWindow devicePopup;
	private View deviceView;

	private PopupWindow popupWindow;

	/**
	 * Request bytes built by modifyCrontab from tmpCrontab and passed to MinaService.send.
	 */
	private byte[] cmd;
	/**
	 * Record being edited, read from the intent extra "crontab". Its cmd, deviceType, hour and
	 * minute are the baseline that modifyCrontab compares against to decide whether anything
	 * changed.
	 */
	private Crontab crontab;
	private TemperatureModifyReceiver temperatureModifyReceiver;

	private Button banner_back_bt, banner_add_ib;
	private TextView banner_title_tv;
	private BannerOnClick bannerOnClick;
	private Button channel1ConnectSetBtn, channel1IgnoreSetBtn, channel1DisconnectSetBtn;
	private Button channel2ConnectSetBtn, channel2IgnoreSetBtn, channel2DisconnectSetBtn;
	private Button channel3ConnectSetBtn, channel3IgnoreSetBtn, channel3DisconnectSetBtn;
	private Button channel4ConnectSetBtn, channel4IgnoreSetBtn, channel4DisconnectSetBtn;

	private ImageButton pushmsg_btn;

	/**
	 * Record built on each save attempt. The receiver writes exactly this object to the database
	 * on a successful reply, so it must be set before a reply can arrive.
	 */
	private Crontab tmpCrontab;
	/**
	 * Text shown on the selection view. It is only set when a matching entry is found.
	 */
	private String deviceName = null;

	/**
	 * Overwritten in onCreate with the selected device's type. It then picks the layout, the bit
	 * layout of the hour field, whether the push toggle shows, and whether the second control bank
	 * is used.
	 */
	private int gsmDeviceType = 0x42;

	private Scene currentScene;
	/**
	 * Cloud scene number stored as cmd when cloudsceneBit is set. A saved rule of this kind gets
	 * deviceType 151.
	 */
	private int cloudSceneNo = 0;

	private boolean cloudsceneBit = false;

	/**
	 * Four 2-bit fields: bits 0-1 for channel 1, 2-3 for channel 2, 4-5 for channel 3 and 6-7 for
	 * channel 4. The buttons write 0 for close, 1 for open, 2 for dotmove and 3 for ignore, so
	 * 0xFF leaves every channel at the ignore value.
	 */
	private int controlCmd = 0xFF;// 控制命令，每通道占2位
	
	/**
	 * Same 2-bit layout for channels 21 to 24. These are shown and edited only on the type 156
	 * layout, but the value is always saved into the record's data field.
	 */
	private int controlCmd2 = 0xFF;

	/**
	 * Only bits 0-1 ever change: 0 means disconnected, 1 connected and 3 ignore. Bits 2-15 stay
	 * set because every write masks with 0xfffc before ORing in the new value.
	 */
	private int checkInputState = 0xffff;// 查询输入状态，低二位为当前选择输入的检查状态
	
	/**
	 * Check state loaded from the record, kept as the baseline for change detection.
	 */
	private int checkInputInitState = 3;
	
	/**
	 * Holds bits 6-7 of the loaded minute field, so modifyCrontab compares it with the new minute
	 * masked by 0xc0.
	 */
	private int checkInputEnableInitState = 0;// 输入类别使能状态，0x40位置1代表选择了发送推送消息，否则不发送推送
	
	/**
	 * Set from the record's crontab number. It decides which 2-bit field of the hour value belongs
	 * to this input, both when loading and when saving.
	 */
	private int curSelInputChannel = 0x5b;// 当前选择的输入通道
	
	/**
	 * Copy of controlCmd2 taken right after loading. Type 156 uses it to detect edits to the
	 * second bank.
	 */
	private int controlCmd2cK = 0xff;
	
	/**
	 * Push-message choice. It becomes bit 0x40 of the saved minute field.
	 */
	private boolean pushmsgopensettingBit = false;
	
	/**
	 * Set when the action is a custom button or a 485 entry, told apart by
	 * customDefineButtonIndex.
	 */
	private boolean customDefineButtonBit = false;
	
	/**
	 * For example, 485 entry number 5 is held as 0x10005, while custom button 5 is held as 5.
	 */
	private int customDefineButtonIndex = 0;// 自定义按钮编号，>=0x10000 表示485指令

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (!Constat.startApplicationServiceBit) {// 程序不是运行状态
			startActivity(new Intent(getApplication(), LoginActivity.class));
			finish();
			super.onCreate(savedInstanceState);
			return;
		}
		super.onCreate(savedInstanceState);
		// The device type must be known before setContentView, because it chooses the layout.
		gsmDeviceType = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType();//设置当前设备类型

		// Type codes that share a layout are grouped. Any type not listed uses the default layout.
		switch (gsmDeviceType) {
		case 74:
		case 109:
		case 117:
		case 120:
		case 122:
		case 131:
			setContentView(R.layout.checkinputstatesetting74);
			break;
		case 121:
		case 123:
			setContentView(R.layout.checkinputstatesetting121);
			break;
		case 156:
			setContentView(R.layout.checkinputstatesetting156);
			break;
		default:
			setContentView(R.layout.checkinputstatesetting);
			break;
		}
		
		Log.i("leo", "gsmDeviceType===" + gsmDeviceType);

		// initObject creates the receiver, so registration must come after it. Registering earlier
		// would pass a null receiver.
		initObject();

		// Listens for reply broadcasts on CHECKINPUTSTATEMODIFY_ACTION. The matching unregister
		// happens in onDestroy.
		BroadcastUtil.recBroadcast(temperatureModifyReceiver, context,
				Constat.CHECKINPUTSTATEMODIFY_ACTION);
	}

	@Override
	protected void onResume() {
		super.onResume();
		System.gc();
		ZalletorApplication.getInstance().setActivityFlag(50);
		System.gc();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate, so replies stop reaching a destroyed screen.
		if (temperatureModifyReceiver != null) {
			BroadcastUtil.unregisterBroadcast(temperatureModifyReceiver, context);
		}
	}
	
	/**
	 * Redraws the icon and label of every channel from controlCmd, plus controlCmd2 on type 156.
	 * The popup click handler calls it after it may have reset both bytes to 0xFF. The label is
	 * the channel name, a colon, and the state name. For example, controlCmd 0xF7 gives state 3
	 * for channel 1 and state 1 for channel 2.
	 */
	private void setAllChannelControlView(){
		int controlState = controlCmd & 0x03;
		((ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources()
				.getDrawable(
						SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
		((TextView) this.findViewById(R.id.gsmcloudscene_set_Tv1)).setText(
				Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()
						+ ":" + DeviceUtil.getGsmControlStateName(context,
						controlState, gsmDeviceType));

		// Channel 2 reads bits 2-3, so controlCmd 0x04 gives state 1.
		controlState = (controlCmd >> 2) & 0x03;
		((ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources()
				.getDrawable(
						SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
		((TextView) this.findViewById(R.id.gsmcloudscene_set_Tv2)).setText(
				Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()
						+ ":" + DeviceUtil.getGsmControlStateName(context,
						controlState, gsmDeviceType));

		controlState = (controlCmd >> 4) & 0x03;
		((ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources()
				.getDrawable(
						SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
		((TextView) this.findViewById(R.id.gsmcloudscene_set_Tv3)).setText(
				Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()
						+ ":" + DeviceUtil.getGsmControlStateName(context,
						controlState, gsmDeviceType));

		controlState = (controlCmd >> 6) & 0x03;
		((ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources()
				.getDrawable(
						SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
		((TextView) this.findViewById(R.id.gsmcloudscene_set_Tv4)).setText(
				Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()
						+ ":" + DeviceUtil.getGsmControlStateName(context,
						controlState, gsmDeviceType));
		// Only the type 156 layout has the views for channels 21 to 24.
		if(gsmDeviceType == 156){
			controlState = controlCmd2 & 0x03;
			((ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources()
					.getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
			((TextView) this.findViewById(R.id.gsmcloudscene_set_Tv21)).setText(
					Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()
							+ ":" + DeviceUtil.getGsmControlStateName(context,
							controlState, gsmDeviceType));

			controlState = (controlCmd2 >> 2) & 0x03;
			((ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources()
					.getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
			((TextView) this.findViewById(R.id.gsmcloudscene_set_Tv22)).setText(
					Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()
							+ ":" + DeviceUtil.getGsmControlStateName(context,
							controlState, gsmDeviceType));

			controlState = (controlCmd2 >> 4) & 0x03;
			((ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources()
					.getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
			((TextView) this.findViewById(R.id.gsmcloudscene_set_Tv23)).setText(
					Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()
							+ ":" + DeviceUtil.getGsmControlStateName(context,
							controlState, gsmDeviceType));

			controlState = (controlCmd2 >> 6) & 0x03;
			((ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources()
					.getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
			((TextView) this.findViewById(R.id.gsmcloudscene_set_Tv24)).setText(
					Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()
							+ ":" + DeviceUtil.getGsmControlStateName(context,
							controlState, gsmDeviceType));
		}
	}

	/**
	 * 初始化
	 */
	private void initObject() {
		// Must be set first, because the DAOs and every resource lookup below use it.
		context = this;
		// The intent must carry this extra. The title is read from it a few lines below, and the
		// decoding that follows depends on it.
		crontab = (Crontab) getIntent().getSerializableExtra("crontab");
		banner_back_bt = (Button) findViewById(R.id.banner_back_bt);
		banner_add_ib = (Button) findViewById(R.id.banner_add_ib);
		pushmsg_btn = (ImageButton) findViewById(R.id.pushmsgsetting_btn);
		banner_title_tv = (TextView) findViewById(R.id.tempctlset_title_tv);
		banner_title_tv.setText(crontab.getName());
		
		channel1ConnectSetBtn = (Button) findViewById(R.id.channel1connected_btn);
		channel1IgnoreSetBtn = (Button) findViewById(R.id.channel1ignore_btn);
		channel1DisconnectSetBtn = (Button) findViewById(R.id.channel1disconnected_btn);
		channel2ConnectSetBtn = (Button) findViewById(R.id.channel2connected_btn);
		channel2IgnoreSetBtn = (Button) findViewById(R.id.channel2ignore_btn);
		channel2DisconnectSetBtn = (Button) findViewById(R.id.channel2disconnected_btn);
		channel3ConnectSetBtn = (Button) findViewById(R.id.channel3connected_btn);
		channel3IgnoreSetBtn = (Button) findViewById(R.id.channel3ignore_btn);
		channel3DisconnectSetBtn = (Button) findViewById(R.id.channel3disconnected_btn);
		channel4ConnectSetBtn = (Button) findViewById(R.id.channel4connected_btn);
		channel4IgnoreSetBtn = (Button) findViewById(R.id.channel4ignore_btn);
		channel4DisconnectSetBtn = (Button) findViewById(R.id.channel4disconnected_btn);

		crontab_device_select_btn = (TextView) findViewById(R.id.crontab_device_select_btn);

		// Created here and registered by onCreate once this method returns.
		temperatureModifyReceiver = new TemperatureModifyReceiver();

		crontabDao = new CrontabDao(context);

		deviceInfos_list = new ArrayList<DeviceInfo>();

		customDefineButtonDao = new CustomDefineButtonDao(context);

		scene_list = new ArrayList<Scene>();

		// The first list entry means "control the device's channels directly". Bak 0 marks that no
		// button is involved, and the click handler treats position 0 the same way.
		Scene scene = new Scene();
		scene.setSceneNo(1);
		scene.setSceneName(context.getResources().getString(
				R.string.gsmTimmingDeviceTypeMode));// 选择当前连接的设备实际功能
		scene.setPicId(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
		scene.setBak(0);// 表示无自定义按钮
		scene.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
		scene_list.add(scene);
		
		// Custom buttons stored for this device's MAC address.
		customDefineButtonList = customDefineButtonDao
				.selAllCustomDefineButtonsByMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)// 添加到设备列表
						.getDeviceMac());
		// Scene numbers start at 2, after the direct-control entry. For example, three buttons get
		// scene numbers 2, 3 and 4, and each keeps its real button number in bak.
		for (int i = 0; i < customDefineButtonList.size(); i++) {
			Scene scene2 = new Scene();
			scene2.setSceneNo(i + 2);
			scene2.setSceneName(customDefineButtonList.get(i).getButtonName());
			scene2.setPicId(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
			scene2.setBak(customDefineButtonList.get(i).getCustomDefineButtonNo());// 自定义按钮实际编号
			scene2.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
			scene_list.add(scene2);
		}
		
		// 485 entries are looked up by the key "ctl485:" followed by the device MAC.
		List<Crontab> crontabList = crontabDao.selAllControl485Crontab("ctl485:"
				+ Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());// 添加到设备列表
		for (int i = 0; i < crontabList.size(); i++) {
			Scene scene2 = new Scene();
			// 65536 is 0x10000, the offset that keeps 485 numbers apart from custom button numbers
			// in bak and in customDefineButtonIndex. For example, crontab number 5 becomes bak
			// 65541.
			scene2.setSceneNo(i + 65536);
			scene2.setSceneName(crontabList.get(i).getName());
			scene2.setPicId(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
			scene2.setBak(crontabList.get(i).getCrontabNo() + 65536);// 表示该485指令序号
			scene2.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
			scene_list.add(scene2);
		}
		
		// The record's crontab number also identifies the input channel being edited.
		curSelInputChannel = crontab.getCrontabNo();
		
		// The hour field packs 2-bit check states for several inputs, and the minute field packs
		// flags. Both are decoded below.
		int checkinputstate = crontab.getHour();// 获得输入检查状态
		int deviceinfo = crontab.getMinute();// 获得设备信息，包括推送设置
		// Keeps bits 6-7 of the minute field, including push bit 0x40, as the baseline.
		checkInputEnableInitState = (deviceinfo & 0xc0);// 推送使能状态，用于修改前后进行比较
		
		// For these types, inputs come in pairs that share one field: 0x5d/0x5e use bits 2-3,
		// 0x5f/0x60 use bits 4-5, 0x61/0x62 use bits 6-7, and any other channel uses bits 0-1. For
		// example, hour 0xFFF7 on channel 0x5d shifts to 0x3FFD, then masks to 1.
		if ((gsmDeviceType == 115)
				|| (gsmDeviceType == 117)
				|| (gsmDeviceType == 118)
				|| (gsmDeviceType == 119)
				|| (gsmDeviceType == 122)
				|| (gsmDeviceType == 123)
				|| (gsmDeviceType == 131)
				|| (gsmDeviceType == 132)) {
			if ((curSelInputChannel == 0x5d) || (curSelInputChannel == 0x5e)) {// 当前选择的输入通道
				checkinputstate = checkinputstate >> 2;
			} else if ((curSelInputChannel == 0x5f)
					|| (curSelInputChannel == 0x60)) {
				checkinputstate = checkinputstate >> 4;
			} else if ((curSelInputChannel == 0x61)
					|| (curSelInputChannel == 0x62)) {
				checkinputstate = checkinputstate >> 6;
			} else if ((curSelInputChannel == 0x61)
					|| (curSelInputChannel == 0x62)
					|| (curSelInputChannel == 0x61)
					|| (curSelInputChannel == 0x62)) {
				checkinputstate = checkinputstate >> 6;
			}
		} else if (gsmDeviceType == 156) {
			if ((curSelInputChannel == 0x57) || (curSelInputChannel == 0x58)) {// 当前选择的输入通道
				checkinputstate = checkinputstate >> 2;
			} else if ((curSelInputChannel == 0x59)
					|| (curSelInputChannel == 0x5a)) {
				checkinputstate = checkinputstate >> 4;
			} else if ((curSelInputChannel == 0x5b)
					|| (curSelInputChannel == 0x5c)) {
				checkinputstate = checkinputstate >> 6;
			} else if ((curSelInputChannel == 0x5d)
					|| (curSelInputChannel == 0x5e)) {
				checkinputstate = checkinputstate >> 8;
			} else if ((curSelInputChannel == 0x5f)
					|| (curSelInputChannel == 0x60)) {
				checkinputstate = checkinputstate >> 10;
			} else if ((curSelInputChannel == 0x61)
					|| (curSelInputChannel == 0x62)) {
				checkinputstate = checkinputstate >> 12;
			} else if ((curSelInputChannel == 0x63)
					|| (curSelInputChannel == 0x64)) {
				checkinputstate = checkinputstate >> 14;
			}
		} else {
			if (curSelInputChannel == 0x5c) {
				checkinputstate = checkinputstate >> 2;
			} else if (curSelInputChannel == 0x5d) {
				checkinputstate = checkinputstate >> 4;
			} else if (curSelInputChannel == 0x5e) {
				checkinputstate = checkinputstate >> 6;
			} else if (curSelInputChannel == 0x5f) {
				checkinputstate = checkinputstate >> 8;
			} else if (curSelInputChannel == 0x60) {
				checkinputstate = checkinputstate >> 10;
			} else if (curSelInputChannel == 0x61) {
				checkinputstate = checkinputstate >> 12;
			} else if (curSelInputChannel == 0x62) {
				checkinputstate = checkinputstate >> 14;
			}
		}
		
		// Isolates the selected input's 2-bit check state after the shift.
		checkinputstate = checkinputstate & 0x03;
		
		// Puts the value into bits 0-1 of the working state and leaves the set upper bits alone.
		checkInputState = (checkInputState & 0xfffc) | checkinputstate;

		checkInputInitState = checkinputstate;
		
		// Reads checkInputState, so it must run after the value is stored.
		initCheckInputState();

		// Device type 151 marks a cloud-scene rule, with the scene number in cmd. Both control
		// bytes become 0xFF, so the channel views show every channel at the ignore value.
		if (crontab.getDeviceType() == 151) {
			controlCmd = 0xff;
			controlCmd2 = 0xff;
			cloudSceneNo = crontab.getCmd();
			cloudsceneBit = true;
			
			customDefineButtonIndex = 0;
			customDefineButtonBit = false;
		} else {
			// Minute bit 0x20 means cmd is a custom button number. Bit 0x08 means cmd is a 485
			// entry number, which gets 0x10000 added to match its bak value in scene_list. For
			// example, cmd 5 with bit 0x08 becomes 0x10005.
			if (((deviceinfo & 0x20) == 0x20) || ((deviceinfo & 0x08) == 0x08)) {
				controlCmd = 0xff;
				controlCmd2 = 0xff;
				if ((deviceinfo & 0x20) == 0x20) {
					customDefineButtonIndex = crontab.getCmd();
				} else {
					customDefineButtonIndex = crontab.getCmd() + 0x10000;
				}
				customDefineButtonBit = true;
			} else {
				// A plain control rule carries channels 1-4 in cmd and channels 21-24 in data.
				controlCmd = crontab.getCmd();
				controlCmd2 = crontab.getData();
				customDefineButtonIndex = 0;
				customDefineButtonBit = false;
			}
			cloudSceneNo = 0;
			cloudsceneBit = false;
		}
		// Taken after the branches above, so for cloud-scene and button rules the baseline is
		// 0xFF.
		controlCmd2cK = controlCmd2;
		// Looks up the cloud scene by number in the user's cloud scene list and shows its name, or
		// "unknown" if no scene has that number.
		if (cloudsceneBit) {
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
		} else if(customDefineButtonBit){
			boolean hasFind = false;
			// Starts at 1 to skip the direct-control entry. Its bak 0 would otherwise match a
			// button index of 0.
			for (int i = 1; i < scene_list.size(); i++) {
				if(scene_list.get(i).getBak() == customDefineButtonIndex){
					deviceName = scene_list.get(i).getSceneName();
					crontab_device_select_btn.setText(deviceName);
					hasFind = true;
					break;
				}
			}
			// deviceName stays unchanged when no entry matches. Only the visible text says the
			// button is unknown.
			if(!hasFind){
				crontab_device_select_btn.setText("unknownButton");
			}
		} else {
			deviceName = context.getResources().getString(
					R.string.gsmTimmingDeviceTypeMode);
			crontab_device_select_btn.setText(context.getResources().getString(
					R.string.gsmTimmingDeviceTypeMode));
		}
		// The push toggle is shown only for these device types, with its starting state taken from
		// bit 0x40. On other types the flag is forced off, so a save never sets 0x40.
		if ((gsmDeviceType == 89)
				|| (gsmDeviceType == 98)
				|| (gsmDeviceType == 99)
				|| (gsmDeviceType == 100)
				|| (gsmDeviceType == 101)
				|| (gsmDeviceType == 106)
				|| (gsmDeviceType == 107)
				|| (gsmDeviceType == 109)
				|| (gsmDeviceType == 110)
				|| (gsmDeviceType == 111)
				|| (gsmDeviceType == 112)
				|| (gsmDeviceType == 115)
				|| (gsmDeviceType == 117)
				|| (gsmDeviceType == 118)
				|| (gsmDeviceType == 119)
				|| (gsmDeviceType == 120)
				|| (gsmDeviceType == 121)
				|| (gsmDeviceType == 122)
				|| (gsmDeviceType == 123)
				|| (gsmDeviceType == 131)
				|| (gsmDeviceType == 132)
				|| (gsmDeviceType == 134)
				|| (gsmDeviceType == 156)) {
			if((checkInputEnableInitState&0x40) == 0x40){
				pushmsg_btn.setImageDrawable(context.getResources()
						.getDrawable(R.drawable.pushmsgopenstate));
				pushmsgopensettingBit = true;
			} else {
				pushmsg_btn.setImageDrawable(context.getResources()
						.getDrawable(R.drawable.pushmsgclosestate));
				pushmsgopensettingBit = false;
			}
			pushmsg_btn.setVisibility(View.VISIBLE);
		} else {
			pushmsgopensettingBit = false;
			pushmsg_btn.setVisibility(View.INVISIBLE);
		}
		// The type 156 layout sets its channel area to full screen width and 1080/1088 of
		// NoStatusScreenHeight. For example, a height of 1088 gives 1080.
		if(gsmDeviceType == 156){
			LinearLayout.LayoutParams landscapeLinearLayoutParams = new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH, 1080*Constat.NoStatusScreenHeight/1088);
			((LinearLayout) this.findViewById(R.id.scrollViewEightChannelLinearLayout)).setLayoutParams(landscapeLinearLayoutParams);
		}
		
		// Default device record filled with fixed values and the current device MAC. The popup's
		// third range replaces it when a device entry is picked.
		currentDeviceInfo = new DeviceInfo();
		currentDeviceInfo.setDeviceInfoNo(38);
		currentDeviceInfo.setDeviceName("wififourinput");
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
		
		// Draws the loaded control state for each channel, using the same steps as
		// setAllChannelControlView.
		int controlState = controlCmd & 0x03;
		((ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources()
				.getDrawable(
						SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
		((TextView) this.findViewById(R.id.gsmcloudscene_set_Tv1)).setText(
				Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()
						+ ":" + DeviceUtil.getGsmControlStateName(context,
						controlState, gsmDeviceType));

		controlState = (controlCmd >> 2) & 0x03;
		((ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources()
				.getDrawable(
						SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
		((TextView) this.findViewById(R.id.gsmcloudscene_set_Tv2)).setText(
				Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()
						+ ":" + DeviceUtil.getGsmControlStateName(context,
						controlState, gsmDeviceType));

		controlState = (controlCmd >> 4) & 0x03;
		((ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources()
				.getDrawable(
						SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
		((TextView) this.findViewById(R.id.gsmcloudscene_set_Tv3)).setText(
				Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()
						+ ":" + DeviceUtil.getGsmControlStateName(context,
						controlState, gsmDeviceType));

		controlState = (controlCmd >> 6) & 0x03;
		((ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources()
				.getDrawable(
						SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
		((TextView) this.findViewById(R.id.gsmcloudscene_set_Tv4)).setText(
				Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()
						+ ":" + DeviceUtil.getGsmControlStateName(context,
						controlState, gsmDeviceType));
		if(gsmDeviceType == 156){
			controlState = controlCmd2 & 0x03;
			((ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources()
					.getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
			((TextView) this.findViewById(R.id.gsmcloudscene_set_Tv21)).setText(
					Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()
							+ ":" + DeviceUtil.getGsmControlStateName(context,
							controlState, gsmDeviceType));

			controlState = (controlCmd2 >> 2) & 0x03;
			((ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources()
					.getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
			((TextView) this.findViewById(R.id.gsmcloudscene_set_Tv22)).setText(
					Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()
							+ ":" + DeviceUtil.getGsmControlStateName(context,
							controlState, gsmDeviceType));

			controlState = (controlCmd2 >> 4) & 0x03;
			((ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources()
					.getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
			((TextView) this.findViewById(R.id.gsmcloudscene_set_Tv23)).setText(
					Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()
							+ ":" + DeviceUtil.getGsmControlStateName(context,
							controlState, gsmDeviceType));

			controlState = (controlCmd2 >> 6) & 0x03;
			((ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources()
					.getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
			((TextView) this.findViewById(R.id.gsmcloudscene_set_Tv24)).setText(
					Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()
							+ ":" + DeviceUtil.getGsmControlStateName(context,
							controlState, gsmDeviceType));
		}

		// One listener serves the back button, the save button and the push toggle.
		bannerOnClick = new BannerOnClick();

		banner_back_bt.setOnClickListener(bannerOnClick);
		banner_add_ib.setOnClickListener(bannerOnClick);
		pushmsg_btn.setOnClickListener(bannerOnClick);
		// ---------------------------//
		LayoutInflater inflater = LayoutInflater.from(context);
		// Popup content is inflated without a parent, then placed in devicePopup below.
		deviceView = (View) inflater.inflate(R.layout.crontab_device_select,
				null);

		cront_device_selcet_lv = (ListView) deviceView
				.findViewById(R.id.timing_device_select);
		// The adapter shows three lists in sequence. The click handler below maps each position
		// back to scene_list, then to the cloud scenes, then to deviceInfos_list.
		crontabDeviceSelectAdapter = new SelectCrontabDeviceEventAdapter(
				context, scene_list, Constat.curUserCloudScenesSum,
				deviceInfos_list);

		cront_device_selcet_lv.setAdapter(crontabDeviceSelectAdapter);

		cront_device_selcet_lv
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Position 0 keeps the current control bytes so the channels can be edited
						// directly. Higher positions pick a button or 485 entry by its bak value
						// and reset both control bytes to 0xFF.
						if (position < scene_list.size()) {
							cloudSceneNo = 0;
							cloudsceneBit = false;
							if (position > 0) {
								customDefineButtonIndex = scene_list
										.get(position).getBak();
								customDefineButtonBit = true;
								controlCmd = 0xff;
								controlCmd2 = 0xff;
							} else {
								customDefineButtonIndex = 0;
								customDefineButtonBit = false;
							}

							// The control bytes may have just changed, so every channel view is
							// redrawn.
							setAllChannelControlView();
							
							currentScene = scene_list.get(position);
							deviceName = currentScene.getSceneName();
							crontab_device_select_btn.setText(deviceName);
						} else if (position - scene_list.size() < Constat.curUserCloudScenesSum
								.size()) {
							controlCmd = 0xff;
							controlCmd2 = 0xff;
							
							cloudsceneBit = true;
							
							// Redraws the check buttons from checkInputState. The stored value is
							// not changed.
							resetCheckInputState();
							
							customDefineButtonIndex = 0;
							customDefineButtonBit = false;

							setAllChannelControlView();
							
							currentScene = Constat.curUserCloudScenesSum
									.get(position - scene_list.size());
							deviceName = currentScene.getSceneName();
							cloudSceneNo = currentScene.getSceneNo();

							crontab_device_select_btn.setText(deviceName);
						} else {
							cloudSceneNo = 0;
							cloudsceneBit = false;
							
							customDefineButtonIndex = 0;
							customDefineButtonBit = false;

							currentDeviceInfo = deviceInfos_list.get(position
									- scene_list.size()
									- Constat.curUserCloudScenesSum.size());
							deviceName = currentDeviceInfo.getDeviceName();

							crontab_device_select_btn.setText(deviceName);
						}
						// The popup closes after any choice.
						disPopup(devicePopup);
					}
				});

		// Sized from the screen: 350/640 of the width and 476/1088 of NoStatusScreenHeight. For
		// example, a width of 1080 gives 590 pixels after integer division.
		devicePopup = new PopupWindow(deviceView, ScreenPixel.SCREEN_WIDTH*350/640,
				Constat.NoStatusScreenHeight * 476/1088);
		System.gc();
	}

	/**
	 * 作用描述：修改定时功能
	 */
	private void modifyCrontab() {
		// Saving is refused in test mode and in login mode 1, with a toast in each case.
		if (Constat.nowIsStepIntoTestModeBit) {
			ToastUtil.showToast(context,
					R.string.stepIntoTestMode_hasnopermission);
			return;
		}
		if ((MinaService.CURRENTLOGINMODE == 1)) {// 当前登录模式无操作权限
			ToastUtil.showToast(context, R.string.youhasnopermission);
			return;
		}
		// A visible progress popup means a request is already waiting for a reply, so a repeat tap
		// is ignored.
		if ((popupWindow != null) && popupWindow.isShowing()) {
			Log.d(TAG,
					"\ufffd\ufffd\u254b\u62f7\ufffd\ufffd\u8fbe\u62f7\ufffd\ufffd\u7535\ufffd\ufffd\u951f\u65a4\u62f7\u6fe1\ufffd\u951f\u82a5\ufffd\u254b\u62f7\u6fde\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\u6fde\ufffd\u951f\u82a5\u5f84\u951f\ufffd");
			return;
		}
		// A new record is built on every attempt, so the receiver stores exactly what was last
		// sent.
		tmpCrontab = null;

		tmpCrontab = new Crontab();
		// The device type travels in the reserved field.
		tmpCrontab.setReserved(gsmDeviceType);
		// cmd is the cloud scene number, or the custom button number, or the 485 entry number with
		// 0x10000 removed, or otherwise controlCmd. For example, index 0x10005 becomes cmd 5.
		if (cloudsceneBit) {
			tmpCrontab.setCmd(cloudSceneNo);

			// Clearing the button choice here means the minute flags below take the plain branch
			// for a cloud scene.
			customDefineButtonIndex = 0;
			customDefineButtonBit = false;
		} else if(customDefineButtonBit){
			if(customDefineButtonIndex >= 0x10000){
				tmpCrontab.setCmd(customDefineButtonIndex - 0x10000);
			} else {
				tmpCrontab.setCmd(customDefineButtonIndex);
			}
		} else {
			tmpCrontab.setCmd(controlCmd);
		}
		
		// data is always controlCmd2. It is 0xFF whenever a scene or button was chosen, because
		// those paths reset it.
		tmpCrontab.setData(controlCmd2);
		// A cloud scene saves its name and device type 151. Every other action saves the fixed
		// name "wififourinput" and device type 5.
		if (cloudsceneBit) {
			boolean hasfind = false;
			for (int j = 0; j < Constat.curUserCloudScenesSum.size(); j++) {
				if (Constat.curUserCloudScenesSum.get(j).getSceneNo() == cloudSceneNo) {
					tmpCrontab.setName(Constat.curUserCloudScenesSum.get(j)
							.getSceneName());
					hasfind = true;
					break;
				}
			}
			if (!hasfind) {
				tmpCrontab.setName("unknown");
			}
			tmpCrontab.setDeviceType(151);
		} else {
			tmpCrontab.setName("wififourinput");
			tmpCrontab.setDeviceType(5);
		}
		// Keeps the original crontab number so the device and database update the same entry.
		tmpCrontab.setCrontabNo(crontab.getCrontabNo());
		tmpCrontab.setYear(0);
		tmpCrontab.setMonth(0);
		tmpCrontab.setDay(0);
		// Rebuilds the hour field from the check state. The 2-bit value is shifted into the
		// selected input's field, using the same channel mapping as in initObject, and the OR mask
		// sets every other bit of the low 16 to 1.
		int hour = 0;
		
		if ((gsmDeviceType == 115)
				|| (gsmDeviceType == 117)
				|| (gsmDeviceType == 118)
				|| (gsmDeviceType == 119)
				|| (gsmDeviceType == 122)
				|| (gsmDeviceType == 123)
				|| (gsmDeviceType == 131)
				|| (gsmDeviceType == 132)) {
			if ((curSelInputChannel == 0x5d)
					|| (curSelInputChannel == 0x5e)) {// 当前选择的输入通道
				// Example: with check state 0xFFFD on channel 0x5d, shifting left by 2 and ORing
				// 0xFFF3 gives low 16 bits of 0xFFF7. Decoding that again yields 1.
				hour = (checkInputState << 2) | 0xfff3;
			} else if ((curSelInputChannel == 0x5f)
					|| (curSelInputChannel == 0x60)) {
				hour = (checkInputState << 4) | 0xffcf;
			} else if ((curSelInputChannel == 0x61)
					|| (curSelInputChannel == 0x62)) {
				hour = (checkInputState << 6) | 0xff3f;
			} else {
				hour = checkInputState | 0xfffc;
			}
		} else if (gsmDeviceType == 156) {
			if ((curSelInputChannel == 0x57)
					|| (curSelInputChannel == 0x58)) {// 当前选择的输入通道
				hour = (checkInputState << 2) | 0xfff3;
			} else if ((curSelInputChannel == 0x59)
					|| (curSelInputChannel == 0x5a)) {
				hour = (checkInputState << 4) | 0xffcf;
			} else if ((curSelInputChannel == 0x5b)
					|| (curSelInputChannel == 0x5c)) {
				hour = (checkInputState << 6) | 0xff3f;
			} else if ((curSelInputChannel == 0x5d)
					|| (curSelInputChannel == 0x5e)) {
				hour = (checkInputState << 8) | 0xfcff;
			} else if ((curSelInputChannel == 0x5f)
					|| (curSelInputChannel == 0x60)) {
				hour = (checkInputState << 10) | 0xf3ff;
			} else if ((curSelInputChannel == 0x61)
					|| (curSelInputChannel == 0x62)) {
				hour = (checkInputState << 12) | 0xcfff;
			} else if ((curSelInputChannel == 0x63)
					|| (curSelInputChannel == 0x64)) {
				// Uses the top field, bits 14-15. The mask 0x3fff sets the 14 bits below it.
				hour = (checkInputState << 14) | 0x3fff;
			} else {
				hour = checkInputState | 0xfffc;
			}
		} else {
			if (curSelInputChannel == 0x5c) {
				hour = (checkInputState << 2) | 0xfff3;
			} else if (curSelInputChannel == 0x5d) {
				hour = (checkInputState << 4) | 0xffcf;
			} else if (curSelInputChannel == 0x5e) {
				hour = (checkInputState << 6) | 0xff3f;
			} else if (curSelInputChannel == 0x5f) {
				hour = (checkInputState << 8) | 0xfcff;
			} else if (curSelInputChannel == 0x60) {
				hour = (checkInputState << 10) | 0xf3ff;
			} else if (curSelInputChannel == 0x61) {
				hour = (checkInputState << 12) | 0xcfff;
			} else if (curSelInputChannel == 0x62) {
				hour = (checkInputState << 14) | 0x3fff;
			} else {
				hour = checkInputState | 0xfffc;
			}
		}
		
		tmpCrontab.setHour(hour);

		// The minute flags mirror the decoding in initObject. A 485 entry sets 0x08 and a custom
		// button sets 0x20, and either becomes 0x48 or 0x60 when push is on. A plain or
		// cloud-scene rule saves 0 or 0x40.
		if(customDefineButtonBit){
			if(customDefineButtonIndex >= 0x10000){
				if(pushmsgopensettingBit){
					tmpCrontab.setMinute(0x48);
				} else {
					tmpCrontab.setMinute(0x08);
				}
			} else {
				if(pushmsgopensettingBit){
					tmpCrontab.setMinute(0x60);
				} else {
					tmpCrontab.setMinute(0x20);
				}
			}
		} else {
			if (!pushmsgopensettingBit) {
				tmpCrontab.setMinute(0);
			} else {
				tmpCrontab.setMinute(0x40);
			}
		}
		
		tmpCrontab.setSecond(0);
		tmpCrontab.setWeek(0);
		// True unless the device is type 156 and the second control bank was edited.
		boolean modeStateBit = false;// 用于标识第二组控制命令是否未变化
		if(gsmDeviceType == 156){
			if(controlCmd2cK == controlCmd2){// controlCmd2 未修改
				modeStateBit = true;
			}
		} else {
			modeStateBit = true;
		}
		// A request is sent only if at least one of these differs from the loaded record: cmd,
		// device type, check state, minute bits 6-7, minute type bits 0x20/0x08, or the second
		// bank. Otherwise a "not modified" toast is shown.
		if ((crontab.getCmd() != tmpCrontab.getCmd())
				|| ((crontab.getMinute() & 0x28) != (tmpCrontab.getMinute() & 0x28))
				|| (crontab.getDeviceType() != tmpCrontab.getDeviceType())
				|| (checkInputInitState != (checkInputState & 0x03))
				|| (checkInputEnableInitState != (tmpCrontab.getMinute() & 0xc0))
				|| (!modeStateBit)) {
			// A progress popup is shown while waiting. Either the reply receiver or the timeout
			// dismisses it.
			popupWindow = PopupWindowUtil.showProgressPopup(context,
					popupWindow);
			TableManage tableManage = new TableManage();
			try {
				// Builds an operation-1 table request for the "crontab" table, addressed by device
				// MAC and type. If the encoding fails, the trace is printed and cmd keeps its
				// previous value.
				cmd = tableManage
						.getTableManagementReq(
								Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
										.getDeviceMac(),
								1,
								tmpCrontab,
								"crontab",
								Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
										.getDeviceType());
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// Message 17 equals 0x11, the timeout case in the handler. Removing it first leaves
			// only one timeout pending.
			handler.removeMessages(17);
			// Posts the 7-second timeout, then sends the request. The send is repeated once if the
			// first call returns nonzero.
			handler.sendEmptyMessageDelayed(17, 7 * 1000);
			// 发送操作
			if (MinaService.send(cmd) != 0)
				MinaService.send(cmd);
		} else {
			Log.d(TAG,
					"\ufffd\ufffd\u7678\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u57ab\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u82a5\ufffd\ufffd\u7481\u7b79\u62f7\u951f\u82a5\ufffd\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
			ToastUtil.showToast(context, R.string.inputsetting_didnot_modify);
		}
	}

	/**
	 * 作用描述：按钮统一监听事件处理类
	 * 
	 */
	private class BannerOnClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Back closes the screen without saving. Save calls modifyCrontab. The push button
			// only toggles the flag and its icon, and the flag takes effect at the next save.
			switch (v.getId()) {
			case R.id.banner_back_bt:
				finish();
				break;
			case R.id.banner_add_ib:
				modifyCrontab();
				break;
			case R.id.pushmsgsetting_btn:
				if(pushmsgopensettingBit){
					pushmsg_btn.setImageDrawable(context.getResources()
							.getDrawable(R.drawable.pushmsgclosestate));
					pushmsgopensettingBit = false;
				} else {
					pushmsg_btn.setImageDrawable(context.getResources()
							.getDrawable(R.drawable.pushmsgopenstate));
					pushmsgopensettingBit = true;
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Any of the three device-selection views opens the action popup.
	 */
	public void crontabOnClick(View view) {
		switch (view.getId()) {
		case R.id.arrow_device:
		case R.id.crontab_device_select_btn:
		case R.id.icon_device:
			showPopup(devicePopup, deviceView);
			break;
		}
	}

	/**
	 * Sets the touch and focus flags and a background before showing the popup. The popup is
	 * centered relative to deviceView and is not shown again while already visible.
	 */
	private void showPopup(PopupWindow popupWindow, View parentView) {
		popupWindow.setOutsideTouchable(true);
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(context.getResources().getDrawable(
				R.drawable.timing_device_selected_bg));
		if (popupWindow != null && !popupWindow.isShowing()) {
			if (parentView != null) {
				popupWindow
						.showAtLocation(parentView, Gravity.CENTER, 0, 0);
			}
		}
	}

	/**
	 * Dismisses the popup only if it is currently showing.
	 */
	private void disPopup(PopupWindow popupWindow) {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}
	
	private DeviceInfo currentDeviceInfo;
	
	/**
	 * Highlights the button that matches bits 0-1 of checkInputState. 0 highlights disconnected, 1
	 * highlights connected, and any other value highlights ignore.
	 */
	private void initCheckInputState() {
		int state = 0;
		state = checkInputState & 0x03;
		if (state == 0) {
			channel1ConnectSetBtn.setBackgroundResource(R.drawable.uncheckinputconnectedsetbtn);
			channel1IgnoreSetBtn.setBackgroundResource(R.drawable.uncheckinputignoresetbtn);
			channel1DisconnectSetBtn.setBackgroundResource(R.drawable.checkinputdisconnectedsetbtn);
		} else if (state == 1) {
			channel1ConnectSetBtn.setBackgroundResource(R.drawable.checkinputconnectedsetbtn);
			channel1IgnoreSetBtn.setBackgroundResource(R.drawable.uncheckinputignoresetbtn);
			channel1DisconnectSetBtn.setBackgroundResource(R.drawable.uncheckinputdisconnectedsetbtn);
		} else {
			channel1ConnectSetBtn.setBackgroundResource(R.drawable.uncheckinputconnectedsetbtn);
			channel1IgnoreSetBtn.setBackgroundResource(R.drawable.checkinputignoresetbtn);
			channel1DisconnectSetBtn.setBackgroundResource(R.drawable.uncheckinputdisconnectedsetbtn);
		}
	}
	
	private void resetCheckInputState() {
		initCheckInputState();
	}

	/**
	 * Each button rewrites only bits 0-1: connected writes 1, disconnected writes 0, ignore writes
	 * 3. The upper bits stay set, and the button highlights are updated directly.
	 */
	public void checkInputStateSetOnClickDeal(View v) {
		switch (v.getId()) {
		case R.id.channel1connected_btn:
			checkInputState &= 0xfffc;
			checkInputState |= 0x01;
			channel1ConnectSetBtn.setBackgroundResource(R.drawable.checkinputconnectedsetbtn);
			channel1IgnoreSetBtn.setBackgroundResource(R.drawable.uncheckinputignoresetbtn);
			channel1DisconnectSetBtn.setBackgroundResource(R.drawable.uncheckinputdisconnectedsetbtn);
			break;
		case R.id.channel1disconnected_btn:
			checkInputState &= 0xfffc;
			channel1ConnectSetBtn.setBackgroundResource(R.drawable.uncheckinputconnectedsetbtn);
			channel1IgnoreSetBtn.setBackgroundResource(R.drawable.uncheckinputignoresetbtn);
			channel1DisconnectSetBtn.setBackgroundResource(R.drawable.checkinputdisconnectedsetbtn);
			break;
		case R.id.channel1ignore_btn:
			checkInputState &= 0xfffc;
			checkInputState |= 0x03;
			channel1ConnectSetBtn.setBackgroundResource(R.drawable.uncheckinputconnectedsetbtn);
			channel1IgnoreSetBtn.setBackgroundResource(R.drawable.checkinputignoresetbtn);
			channel1DisconnectSetBtn.setBackgroundResource(R.drawable.uncheckinputdisconnectedsetbtn);
			break;
		}
	}
	
	/**
	 * Each button first clears one 2-bit field with a mask, then ORs in a value: open writes 1,
	 * dotmove 2, close 0, ignore 3. Only that channel's view is redrawn. For example, Open2 on
	 * 0xFF gives 0xFF & 0xF3 = 0xF3, then | 0x04 = 0xF7, so channel 2 reads 1.
	 */
	public void gsmCloudSetOnClickDeal(View v) {
		int controlState = 0;
		switch (v.getId()) {
		// If a cloud scene or button is selected, edits still change controlCmd, but modifyCrontab
		// saves the scene or button number as cmd instead.
		case R.id.gsmcloudscene_set_Open1:
			controlCmd &= 0xfc;
			controlCmd |= 0x01;
			controlState = controlCmd & 0x03;
			((ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources()
					.getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
			((TextView) this.findViewById(R.id.gsmcloudscene_set_Tv1)).setText(
					Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()
							+ ":" + DeviceUtil.getGsmControlStateName(context,
							controlState, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Open2:
			controlCmd &= 0xf3;
			controlCmd |= (0x01 << 2);
			controlState = (controlCmd >> 2) & 0x03;
			((ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources()
					.getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
			((TextView) this.findViewById(R.id.gsmcloudscene_set_Tv2)).setText(
					Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()
							+ ":" + DeviceUtil.getGsmControlStateName(context,
							controlState, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Open3:
			controlCmd &= 0xcf;
			controlCmd |= (0x01 << 4);
			controlState = (controlCmd >> 4) & 0x03;
			((ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources()
					.getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
			((TextView) this.findViewById(R.id.gsmcloudscene_set_Tv3)).setText(
					Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()
							+ ":" + DeviceUtil.getGsmControlStateName(context,
							controlState, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Open4:
			controlCmd &= 0x3f;
			controlCmd |= (0x01 << 6);
			controlState = (controlCmd >> 6) & 0x03;
			((ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources()
					.getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
			((TextView) this.findViewById(R.id.gsmcloudscene_set_Tv4)).setText(
					Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()
							+ ":" + DeviceUtil.getGsmControlStateName(context,
							controlState, gsmDeviceType));
			break;
		// Dotmove writes 2 into the field. For example, Dotmove3 on 0xFF gives 0xCF | 0x20 = 0xEF.
		case R.id.gsmcloudscene_set_Dotmove1:
			controlCmd &= 0xfc;
			controlCmd |= 0x02;
			controlState = controlCmd & 0x03;
			((ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources()
					.getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
			((TextView) this.findViewById(R.id.gsmcloudscene_set_Tv1)).setText(
					Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()
							+ ":" + DeviceUtil.getGsmControlStateName(context,
							controlState, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Dotmove2:
			controlCmd &= 0xf3;
			controlCmd |= 0x02 << 2;
			controlState = (controlCmd >> 2) & 0x03;
			((ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources()
					.getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
			((TextView) this.findViewById(R.id.gsmcloudscene_set_Tv2)).setText(
					Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()
							+ ":" + DeviceUtil.getGsmControlStateName(context,
							controlState, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Dotmove3:
			controlCmd &= 0xcf;
			controlCmd |= 0x02 << 4;
			controlState = (controlCmd >> 4) & 0x03;
			((ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources()
					.getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
			((TextView) this.findViewById(R.id.gsmcloudscene_set_Tv3)).setText(
					Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()
							+ ":" + DeviceUtil.getGsmControlStateName(context,
							controlState, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Dotmove4:
			controlCmd &= 0x3f;
			controlCmd |= 0x02 << 6;
			controlState = (controlCmd >> 6) & 0x03;
			((ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources()
					.getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
			((TextView) this.findViewById(R.id.gsmcloudscene_set_Tv4)).setText(
					Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()
							+ ":" + DeviceUtil.getGsmControlStateName(context,
							controlState, gsmDeviceType));
			break;
		// Close only clears the field, leaving 0. For example, Close4 on 0xFF gives 0x3F.
		case R.id.gsmcloudscene_set_Close1:
			controlCmd &= 0xfc;
			controlState = controlCmd & 0x03;
			((ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources()
					.getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
			((TextView) this.findViewById(R.id.gsmcloudscene_set_Tv1)).setText(
					Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()
							+ ":" + DeviceUtil.getGsmControlStateName(context,
							controlState, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Close2:
			controlCmd &= 0xf3;
			controlState = (controlCmd >> 2) & 0x03;
			((ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources()
					.getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
			((TextView) this.findViewById(R.id.gsmcloudscene_set_Tv2)).setText(
					Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()
							+ ":" + DeviceUtil.getGsmControlStateName(context,
							controlState, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Close3:
			controlCmd &= 0xcf;
			controlState = (controlCmd >> 4) & 0x03;
			((ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources()
					.getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
			((TextView) this.findViewById(R.id.gsmcloudscene_set_Tv3)).setText(
					Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()
							+ ":" + DeviceUtil.getGsmControlStateName(context,
							controlState, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Close4:
			controlCmd &= 0x3f;
			controlState = (controlCmd >> 6) & 0x03;
			((ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources()
					.getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
			((TextView) this.findViewById(R.id.gsmcloudscene_set_Tv4)).setText(
					Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()
							+ ":" + DeviceUtil.getGsmControlStateName(context,
							controlState, gsmDeviceType));
			break;
		// Ignore writes 3, the same value the fields hold after a reset to 0xFF.
		case R.id.gsmcloudscene_set_Ignore1:
			controlCmd &= 0xfc;
			controlCmd |= 0x03;
			controlState = controlCmd & 0x03;
			((ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources()
					.getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
			((TextView) this.findViewById(R.id.gsmcloudscene_set_Tv1)).setText(
					Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()
							+ ":" + DeviceUtil.getGsmControlStateName(context,
							controlState, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Ignore2:
			controlCmd &= 0xf3;
			controlCmd |= 0x03 << 2;
			controlState = (controlCmd >> 2) & 0x03;
			((ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources()
					.getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
			((TextView) this.findViewById(R.id.gsmcloudscene_set_Tv2)).setText(
					Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()
							+ ":" + DeviceUtil.getGsmControlStateName(context,
							controlState, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Ignore3:
			controlCmd &= 0xcf;
			controlCmd |= 0x03 << 4;
			controlState = (controlCmd >> 4) & 0x03;
			((ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources()
					.getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
			((TextView) this.findViewById(R.id.gsmcloudscene_set_Tv3)).setText(
					Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()
							+ ":" + DeviceUtil.getGsmControlStateName(context,
							controlState, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Ignore4:
			controlCmd &= 0x3f;
			controlCmd |= 0x03 << 6;
			controlState = (controlCmd >> 6) & 0x03;
			((ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources()
					.getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
			((TextView) this.findViewById(R.id.gsmcloudscene_set_Tv4)).setText(
					Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()
							+ ":" + DeviceUtil.getGsmControlStateName(context,
							controlState, gsmDeviceType));
			break;
			
		// Same field layout applied to controlCmd2 for channels 21 to 24. modifyCrontab saves it
		// into data and uses it for type 156 change detection.
		case R.id.gsmcloudscene_set_Open21:
			controlCmd2 &= 0xfc;
			controlCmd2 |= 0x01;
			controlState = controlCmd2 & 0x03;
			((ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources()
					.getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
			((TextView) this.findViewById(R.id.gsmcloudscene_set_Tv21)).setText(
					Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()
							+ ":" + DeviceUtil.getGsmControlStateName(context,
							controlState, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Open22:
			controlCmd2 &= 0xf3;
			controlCmd2 |= (0x01 << 2);
			controlState = (controlCmd2 >> 2) & 0x03;
			((ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources()
					.getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
			((TextView) this.findViewById(R.id.gsmcloudscene_set_Tv22)).setText(
					Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()
							+ ":" + DeviceUtil.getGsmControlStateName(context,
							controlState, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Open23:
			controlCmd2 &= 0xcf;
			controlCmd2 |= (0x01 << 4);
			controlState = (controlCmd2 >> 4) & 0x03;
			((ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources()
					.getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
			((TextView) this.findViewById(R.id.gsmcloudscene_set_Tv23)).setText(
					Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()
							+ ":" + DeviceUtil.getGsmControlStateName(context,
							controlState, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Open24:
			controlCmd2 &= 0x3f;
			controlCmd2 |= (0x01 << 6);
			controlState = (controlCmd2 >> 6) & 0x03;
			((ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources()
					.getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
			((TextView) this.findViewById(R.id.gsmcloudscene_set_Tv24)).setText(
					Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()
							+ ":" + DeviceUtil.getGsmControlStateName(context,
							controlState, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Dotmove21:
			controlCmd2 &= 0xfc;
			controlCmd2 |= 0x02;
			controlState = controlCmd2 & 0x03;
			((ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources()
					.getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
			((TextView) this.findViewById(R.id.gsmcloudscene_set_Tv21)).setText(
					Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()
							+ ":" + DeviceUtil.getGsmControlStateName(context,
							controlState, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Dotmove22:
			controlCmd2 &= 0xf3;
			controlCmd2 |= 0x02 << 2;
			controlState = (controlCmd2 >> 2) & 0x03;
			((ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources()
					.getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
			((TextView) this.findViewById(R.id.gsmcloudscene_set_Tv22)).setText(
					Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()
							+ ":" + DeviceUtil.getGsmControlStateName(context,
							controlState, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Dotmove23:
			controlCmd2 &= 0xcf;
			controlCmd2 |= 0x02 << 4;
			controlState = (controlCmd2 >> 4) & 0x03;
			((ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources()
					.getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
			((TextView) this.findViewById(R.id.gsmcloudscene_set_Tv23)).setText(
					Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()
							+ ":" + DeviceUtil.getGsmControlStateName(context,
							controlState, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Dotmove24:
			controlCmd2 &= 0x3f;
			controlCmd2 |= 0x02 << 6;
			controlState = (controlCmd2 >> 6) & 0x03;
			((ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources()
					.getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
			((TextView) this.findViewById(R.id.gsmcloudscene_set_Tv24)).setText(
					Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()
							+ ":" + DeviceUtil.getGsmControlStateName(context,
							controlState, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Close21:
			controlCmd2 &= 0xfc;
			controlState = controlCmd2 & 0x03;
			((ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources()
					.getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
			((TextView) this.findViewById(R.id.gsmcloudscene_set_Tv21)).setText(
					Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()
							+ ":" + DeviceUtil.getGsmControlStateName(context,
							controlState, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Close22:
			controlCmd2 &= 0xf3;
			controlState = (controlCmd2 >> 2) & 0x03;
			((ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources()
					.getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
			((TextView) this.findViewById(R.id.gsmcloudscene_set_Tv22)).setText(
					Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()
							+ ":" + DeviceUtil.getGsmControlStateName(context,
							controlState, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Close23:
			controlCmd2 &= 0xcf;
			controlState = (controlCmd2 >> 4) & 0x03;
			((ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources()
					.getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
			((TextView) this.findViewById(R.id.gsmcloudscene_set_Tv23)).setText(
					Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()
							+ ":" + DeviceUtil.getGsmControlStateName(context,
							controlState, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Close24:
			controlCmd2 &= 0x3f;
			controlState = (controlCmd2 >> 6) & 0x03;
			((ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources()
					.getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
			((TextView) this.findViewById(R.id.gsmcloudscene_set_Tv24)).setText(
					Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()
							+ ":" + DeviceUtil.getGsmControlStateName(context,
							controlState, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Ignore21:
			controlCmd2 &= 0xfc;
			controlCmd2 |= 0x03;
			controlState = controlCmd2 & 0x03;
			((ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources()
					.getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
			((TextView) this.findViewById(R.id.gsmcloudscene_set_Tv21)).setText(
					Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()
							+ ":" + DeviceUtil.getGsmControlStateName(context,
							controlState, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Ignore22:
			controlCmd2 &= 0xf3;
			controlCmd2 |= 0x03 << 2;
			controlState = (controlCmd2 >> 2) & 0x03;
			((ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources()
					.getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
			((TextView) this.findViewById(R.id.gsmcloudscene_set_Tv22)).setText(
					Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()
							+ ":" + DeviceUtil.getGsmControlStateName(context,
							controlState, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Ignore23:
			controlCmd2 &= 0xcf;
			controlCmd2 |= 0x03 << 4;
			controlState = (controlCmd2 >> 4) & 0x03;
			((ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources()
					.getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
			((TextView) this.findViewById(R.id.gsmcloudscene_set_Tv23)).setText(
					Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()
							+ ":" + DeviceUtil.getGsmControlStateName(context,
							controlState, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Ignore24:
			controlCmd2 &= 0x3f;
			controlCmd2 |= 0x03 << 6;
			controlState = (controlCmd2 >> 6) & 0x03;
			((ImageView) this.findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources()
					.getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
			((TextView) this.findViewById(R.id.gsmcloudscene_set_Tv24)).setText(
					Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()
							+ ":" + DeviceUtil.getGsmControlStateName(context,
							controlState, gsmDeviceType));
			break;
		}
	}

	private class TemperatureModifyReceiver extends BroadcastReceiver {
		private byte buf2[];

		@Override
		public void onReceive(Context context, Intent intent) {
			Log.i(TAG, "onReceive()-\u6fde\uff48\ufffd\u8be7\u62f7\u951f\u754c\ufffd\u7678\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u7889\u62f7\ufffd\ufffd\ufffd\u951f\u501f\u6cdb\u951f\u82a5\ufffd\u8de8\ufffd\ufffd\u951f\u65a4\u62f7\u951f\ufffd");
			// Only broadcasts with flag 0xff and a data array are handled.
			int flag = intent.getIntExtra("flag", -1);
			buf2 = intent.getByteArrayExtra("receData");
			
			if ((flag == 0xff) && (buf2 != null)) {
				int receivelen = buf2.length;
				// The outer packet must have type bytes 'm','h' at offsets 4-5 and at least 24
				// bytes. Offsets 20-21 then give the payload length, high byte first. For example,
				// 0x00, 0x10 gives 16.
				char dataType1 = (char) (buf2[4] & 0xff);
				char dataType2 = (char) (buf2[5] & 0xff);
				if ((dataType1 == 'm') && (dataType2 == 'h')
						&& (receivelen >= 24)) {
					int len = (buf2[20] & 0xff) * 256
							+ (buf2[21] & 0xff);
					// The packet must hold the whole payload, which starts at offset 22.
					if (receivelen >= (22 + len)) {
						// Rebuilds a standalone packet: "hd", a 2-byte total length of len + 4,
						// then the payload. For example, len 16 gives length bytes 0x00, 0x14.
						byte[] tempbuff = new byte[len + 4];
						char[] m = "hd".toCharArray();
						tempbuff[0] = (byte) m[0];
						tempbuff[1] = (byte) m[1];
						tempbuff[2] = (byte) ((len + 4) / 256);
						tempbuff[3] = (byte) ((len + 4) % 256);
						System.arraycopy(buf2, 22, tempbuff, 4, tempbuff.length - 4);
						
						dataType1 = (char) (tempbuff[4] & 0xff);
						dataType2 = (char) (tempbuff[5] & 0xff);
						if ((dataType1 == 'w') && (dataType2 == 't')) {// 表格发送应答包
							// A reply cancels the pending timeout. Byte 7 of the rebuilt packet
							// holds the result status.
							handler.removeMessages(17);
							int resultStatus = tempbuff[7] & 0xff;
							Log.d(TAG, "\ufffd\ufffd\u254b\u62f7\u951f\u65a4\u62f7\u951f\ufffdtm\u7f02\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7[" + resultStatus
									+ "]");

							// Status 0 writes every field of tmpCrontab to the local database
							// under this device's MAC, closes the progress popup, shows success
							// and closes the screen. Any other status closes the popup and shows
							// failure, and the screen stays open so the user can try again.
							if (resultStatus == 0) {
								crontabDao.updCrontab(tmpCrontab.getCrontabNo(),
										tmpCrontab.getName(), tmpCrontab
												.getDeviceType(), tmpCrontab
												.getCmd(), tmpCrontab.getData(),
										tmpCrontab.getReserved(), tmpCrontab
												.getYear(), tmpCrontab
												.getMonth(), tmpCrontab.getDay(),
										tmpCrontab.getHour(), tmpCrontab
												.getMinute(), tmpCrontab
												.getSecond(), tmpCrontab.getWeek(),
										Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
												.getDeviceMac(), tmpCrontab
												.getDelayParam0(), tmpCrontab
												.getDelayParam1(), tmpCrontab
												.getDelayParam2(), tmpCrontab
												.getDelayParam3(), tmpCrontab
												.getDelayParam4(), tmpCrontab
												.getDelayParam5(), tmpCrontab
												.getDelayParam6(), tmpCrontab
												.getDelayParam7(), tmpCrontab
												.getDelayParam8(), tmpCrontab
												.getDelayParam9(), tmpCrontab
												.getDelayParam10(), tmpCrontab
												.getDelayParam11(), tmpCrontab
												.getDelayParam12(), tmpCrontab
												.getDelayParam13(), tmpCrontab
												.getDelayParam14(), tmpCrontab
												.getDelayParam15());
								PopupWindowUtil.disPopup(popupWindow);
								ToastUtil.showToast(context,
										R.string.operation_success);
								
								finish();
							} else {
								PopupWindowUtil.disPopup(popupWindow);
								ToastUtil
										.showToast(context, R.string.operation_faild);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Handles the timeout posted by modifyCrontab. If no reply cancels it within 7 seconds, the
	 * progress popup is dismissed and a failure toast is shown, leaving the screen open.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0x11:
				Log.e(TAG, "\u951f\u65a4\u62f7\ufffd\ufffd\u951f\u82a5\ufffd\u5e2e\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
				handler.removeMessages(0x11);
				PopupWindowUtil.disPopup(popupWindow);
				ToastUtil.showToast(context, R.string.operation_faild);
				break;
			default:
				break;
			}
		}
	};
}
