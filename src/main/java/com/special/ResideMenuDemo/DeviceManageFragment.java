/*
 * The home page (page 0 of MenuActivity): the account's devices (Constat.curUserDevicesSum) through
 * WifiDeviceListAdapter, filtered by the group chosen with SelectDeviceGroupedAdapter. A tap on a
 * channel icon of a row switches that channel; a tap on the row chooses the device
 * (Constat.currentSelWifiDeviceIndex, the name in the side menu) and offers its screens; the remove
 * button ticks devices and removes them. Above the list, the selected device's camera plays (DeviceCameraShow.homeShow)
 * with a CameraImageView over it for turning and zooming; the full view takes it and gives it back (FLAGFEEDBACK 201).
 *
 * Channel switching and state: 'zm' DataCmd 0x54, Param1 0x0C, Param2/Param3 = control code, two bits
 * per channel from channel 1 up (0 close, 1 open, 2 jog, 3 leave as is); 0xFFFF changes nothing and
 * only asks for the state. Reply [15] 0x54, [19] channels 1-8 on (bit 0 = channel 1); a reply of 32 bytes
 * (DataLen 24) goes on with the inputs and readings, into the fields WifiDeviceListAdapter reads per type:
 * [20] inputs 1-8 closed (bit 0 = input 1; deviceRegister bits 0-3 and 16-19), [21] humidity % (deviceParam0),
 * [22..23] deviceParam1 (the temperature's whole degrees, or the type's first reading), [24..26] deviceParam2
 * (low byte: 0x40 below zero, 0x80 no reading, low nibble the tenths; the byte above a mode on type 194),
 * [27..29] device2Param1 (the second sensor, its flags in the high byte), [30..31] device2Param2 (rainfall,
 * current), each high byte first. Type 66 (three channels) has the temperature in deviceParam6 and
 * deviceParam10 as well, where the adapter reads it. A device that does not answer a switch (CHANNEL_CTRL_TIMEOUT) is shown offline.
 *
 * Joining a device screen (one line in deviceScreen, in the change that brings the screen in):
 *   case CHOICE_X: if (<the types the screen serves>) intent = new Intent(context, XActivity.class); break;
 * A case may give the sensor it opens as the Intent's "sensorIndex" (Constat.currentSelSensorDeviceIndex
 * when chosen; 0 the device's own). A choice shows for a
 * device only when deviceScreen gives an Intent for it. Custom buttons and 485 codes the device has saved are
 * listed by name first (startDeviceScreen): a pick opens its modify screen, the last entry the add screen.
 */
package com.special.ResideMenuDemo;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.special.ResideMenu.ResideMenu;
import com.zalletor.rf.adapter.SelectDeviceGroupedAdapter;
import com.zalletor.rf.adapter.WifiDeviceListAdapter;
import com.zalletor.rf.bo.Crontab;
import com.zalletor.rf.bo.CustomDefineButton;
import com.zalletor.rf.bo.DeviceInfo;
import com.zalletor.rf.bo.OperationRecord;
import com.zalletor.rf.constat.Constat;
import com.zalletor.rf.core.CmdManage;
import com.zalletor.rf.dao.CrontabDao;
import com.zalletor.rf.dao.CustomDefineButtonDao;
import com.zalletor.rf.dao.DeviceInfoDao;
import com.zalletor.rf.dao.OperationRecordDao;
import com.zalletor.rf.mina.MinaService;
import com.zalletor.rf.utils.ToastUtil;
import com.zalletor.rf.utils.Tools;
import com.zalletor.rf.wifigsmctlactivitys.AnalogQuantitySettingActivity;
import com.zalletor.rf.wifigsmctlactivitys.DissolvedoxygenSettingActivity;
import com.zalletor.rf.wifigsmctlactivitys.CameraModifyActivity;
import com.zalletor.rf.wifigsmctlactivitys.LanSearchActivity;
import com.zalletor.rf.wifigsmctlactivitys.LockActivity;
import com.zalletor.rf.wifigsmctlactivitys.MenuActivity;
import com.zalletor.rf.wifigsmctlactivitys.MeterSettingActivity;
import com.zalletor.rf.wifigsmctlactivitys.PowerSettingActivity;
import com.zalletor.rf.wifigsmctlactivitys.Co2SettingActivity;
import com.zalletor.rf.wifigsmctlactivitys.CurrentSettingActivity;
import com.zalletor.rf.wifigsmctlactivitys.HumiditySettingActivity;
import com.zalletor.rf.wifigsmctlactivitys.NH3SettingActivity;
import com.zalletor.rf.wifigsmctlactivitys.PMxSettingActivity;
import com.zalletor.rf.wifigsmctlactivitys.R;
import com.zalletor.rf.wifigsmctlactivitys.WaterSettingActivity;
import com.zalletor.rf.redtagactivitys.Control485AddActivity;
import com.zalletor.rf.redtagactivitys.Control485ModifyActivity;
import com.zalletor.rf.redtagactivitys.Control485sAddActivity;
import com.zalletor.rf.redtagactivitys.Control485sModifyActivity;
import com.zalletor.rf.wifigsmctlactivitys.AddSensorDeviceActivity;
import com.zalletor.rf.wifigsmctlactivitys.CustomDefineButtonAddActivity;
import com.zalletor.rf.wifigsmctlactivitys.CustomDefineButtonModifyActivity;
import com.zalletor.rf.wifigsmctlactivitys.InfraredControlActivity;
import com.zalletor.rf.wifigsmctlactivitys.TimmingSettingActivity;
import com.zalletor.rf.wifigsmctlactivitys.ShowDeviceLocationActivity;
import com.zalletor.rf.wifigsmctlactivitys.RainfallSettingActivity;
import com.zalletor.rf.wifigsmctlactivitys.SmokeSettingActivity;
import com.zalletor.rf.wifigsmctlactivitys.SunshineSettingActivity;
import com.zalletor.rf.wifigsmctlactivitys.TemperatureSettingActivity;
import com.zalletor.rf.wifigsmctlactivitys.VoltageSettingActivity;
import com.zalletor.rf.wifigsmctlactivitys.WindspeedSettingActivity;

import glnk.media.AView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DeviceManageFragment extends Fragment {

	/**
	 * Log tag for the channel state replies.
	 */
	private final static String TAG = "DeviceManageFragment";

	//显示中的摄像机GID(截图文件名前缀)
	public static String STR_DID_V = "";
	//全屏摄像机返回后重新显示画面
	public static boolean restartShowViewSetBit = false;

	//设备的功能界面
	public static final int CHOICE_TEMPERATURE = 0;
	public static final int CHOICE_HUMIDITY = 1;
	public static final int CHOICE_CO2 = 2;
	public static final int CHOICE_NH3 = 3;
	public static final int CHOICE_PMX = 4;
	public static final int CHOICE_SUNSHINE = 5;
	public static final int CHOICE_RAINFALL = 6;
	public static final int CHOICE_WINDSPEED = 7;
	public static final int CHOICE_VOLTAGE = 8;
	public static final int CHOICE_CURRENT = 9;
	public static final int CHOICE_POWER = 10;
	public static final int CHOICE_METER = 11;
	public static final int CHOICE_WATER = 12;
	public static final int CHOICE_SMOKE = 13;
	public static final int CHOICE_ANALOGQUANTITY = 14;
	public static final int CHOICE_DISSOLVEDOXYGEN = 15;
	public static final int CHOICE_TIMMING = 16;
	public static final int CHOICE_INFRARED = 17;
	public static final int CHOICE_CUSTOMBUTTON = 18;
	public static final int CHOICE_CONTROL485 = 19;
	public static final int CHOICE_CONTROL485S = 20;
	public static final int CHOICE_ADDSENSOR = 21;
	public static final int CHOICE_LOCATION = 22;
	public static final int CHOICE_CAMERA = 23;
	public static final int CHOICE_CAMERAMODIFY = 24;
	public static final int CHOICE_LANSEARCH = 25;
	public static final int CHOICE_TEMPERATURE2 = 26;
	public static final int CHOICE_CURRENT1 = 27;
	public static final int CHOICE_CURRENT2 = 28;
	public static final int CHOICE_CURRENT3 = 29;
	public static final int CHOICE_CURRENT4 = 30;
	public static final int CHOICE_CURRENT5 = 31;
	public static final int CHOICE_CURRENT6 = 32;
	/**
	 * Indexed by the CHOICE_ constants, so the order must match them: selectDevice loops over this
	 * array's length and passes the index to deviceScreen.
	 */
	private static final int[] CHOICE_TITLES = { R.string.choice_temperature, R.string.choice_humidity,
			R.string.choice_co2, R.string.choice_nh3, R.string.choice_pmx, R.string.choice_sunshine,
			R.string.choice_rainfall, R.string.choice_windspeed, R.string.choice_voltage, R.string.choice_current,
			R.string.choice_power, R.string.choice_meter, R.string.choice_water, R.string.choice_smoke,
			R.string.choice_analogquantity, R.string.choice_dissolvedoxygen, R.string.choice_timming,
			R.string.choice_infrared, R.string.choice_custombutton, R.string.choice_control485,
			R.string.choice_control485s, R.string.choice_addsensor, R.string.choice_location,
			R.string.choice_camera, R.string.choice_cameramodify, R.string.choice_lansearch, R.string.choice_temperature2,
			R.string.choice_current1, R.string.choice_current2, R.string.choice_current3, R.string.choice_current4,
			R.string.choice_current5, R.string.choice_current6 };

	/**
	 * DataCmd used both to switch channels and to ask for channel state; replies are accepted only
	 * when datas[15] equals it.
	 */
	private static final int CHANNEL_CTRL_CMD = 0x54;
	/**
	 * Handler message that marks a device offline when its switch reply does not arrive within
	 * 5000 ms.
	 */
	private static final int CHANNEL_CTRL_TIMEOUT = 351;

	private View parentView;
	private Context context;
	private ResideMenu resideMenu;
	private ListView wifidevice_lv;
	private TextView title_tv, empty_tv;
	//首页的摄像机画面
	private RelativeLayout camera_rl;
	/**
	 * Created in code and added under the touch overlay in camera_rl; homeShow and homeStop
	 * compare against this exact instance.
	 */
	private AView cameraVideoView;
	private WifiDeviceListAdapter wifiDeviceListAdapter;
	//当前分组显示的设备
	private List<DeviceInfo> showDevicesList = new ArrayList<DeviceInfo>();
	/**
	 * Positions in showDevicesList, delivered by the adapter's remove callback.
	 */
	private List<Integer> removeDevIndex = new ArrayList<Integer>();
	/**
	 * While set, row taps and channel taps are ignored so that a tick does not also switch or open
	 * a device.
	 */
	private boolean removeModeBit = false;
	private DeviceInfoDao deviceInfoDao;
	private OperationRecordDao operationRecordDao;
	private Dialog grouped_Dialog;
	//等待通道控制返回的设备
	private String waitCtrlDeviceMac = null;

	/**
	 * Runs on the creating thread. Only the timeout message is handled, and only while a switch is
	 * still awaited.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == CHANNEL_CTRL_TIMEOUT && waitCtrlDeviceMac != null) {
				for (DeviceInfo device : Constat.curUserDevicesSum) {
					if (device.getDeviceMac().equals(waitCtrlDeviceMac)) {
						// Clearing bit 0x80, which setChannelsState sets on each reply, is what
						// makes the row show the device as offline.
						device.setDevice2Param0(device.getDevice2Param0() & ~0x80);
					}
				}
				// Only one device can be awaited at a time; a newer switch replaces the older one.
				waitCtrlDeviceMac = null;
				wifiDeviceListAdapter.notifyDataSetChanged();
				ToastUtil.showToast(context, R.string.devicemanage_ctrltimeout);
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		parentView = inflater.inflate(R.layout.device_manage, container, false);
		context = inflater.getContext();
		resideMenu = ((MenuActivity) getActivity()).getResideMenu();
		deviceInfoDao = new DeviceInfoDao(context);
		operationRecordDao = new OperationRecordDao(context);

		title_tv = (TextView) parentView.findViewById(R.id.devicemanage_title_tv);
		empty_tv = (TextView) parentView.findViewById(R.id.devicemanage_empty_tv);
		wifidevice_lv = (ListView) parentView.findViewById(R.id.wifidevice_lv);
		// CameraImageView的轻点区域按640x1088屏幕的上部352高排布
		camera_rl = (RelativeLayout) parentView.findViewById(R.id.devicemanage_camera_rl);
		// The multiplication comes before the division so no precision is lost. For example, 1920
		// * 352 / 1088 gives 621 pixels.
		camera_rl.getLayoutParams().height = Constat.NoStatusScreenHeight * 352 / 1088;
		cameraVideoView = new AView(context);
		// Index 0 puts the video beneath the other children of camera_rl, so the touch overlay
		// stays on top.
		camera_rl.addView(cameraVideoView, 0, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));

		wifiDeviceListAdapter = newDeviceListAdapter();
		wifidevice_lv.setAdapter(wifiDeviceListAdapter);
		wifidevice_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selectDevice(position);
			}
		});

		parentView.findViewById(R.id.devicemanage_menu_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				resideMenu.openMenu(ResideMenu.DIRECTION_LEFT);
			}
		});
		parentView.findViewById(R.id.devicemanage_grouped_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showGroupedDialog();
			}
		});
		parentView.findViewById(R.id.devicemanage_remove_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				removeDevicesClick();
			}
		});
		resideMenu.clearIgnoredViewList();

		// The order matters. readDevicesGrouped sets the group index that reflashDevicesList
		// filters by, and readDevicesState asks only the devices that list now shows.
		readDevicesGrouped();
		reflashDevicesList();
		readDevicesState();
		// The saved index may be past the end of the list, for example after devices were removed,
		// so it is checked before use.
		if (Constat.currentSelWifiDeviceIndex < Constat.curUserDevicesSum.size()) {
			ResideMenu.currentWifiDeviceNameTv.setText(
					Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceName());
		}
		showSelDeviceCamera();

		// Records that the home page is the current page.
		Constat.CurrentActivityPage = MenuActivity.HOME_PAGE;
		return parentView;
	}

	// 设备列表适配器: 行内的通道图标开关通道, 勾选结果留作删除
	private WifiDeviceListAdapter newDeviceListAdapter() {
		WifiDeviceListAdapter adapter = new WifiDeviceListAdapter(context, showDevicesList) {
			@Override
			public View getView(final int position, View view, ViewGroup viewGroup) {
				// Rows are recycled, so the channel listeners are set again on every call.
				// position is captured per call.
				View row = super.getView(position, view, viewGroup);
				int[] chanIvIds = { R.id.deviceStateChan1_iv, R.id.deviceStateChan2_iv, R.id.deviceStateChan3_iv,
						R.id.deviceStateChan4_iv, R.id.deviceStateChan5_iv, R.id.deviceStateChan6_iv,
						R.id.deviceStateChan7_iv, R.id.deviceStateChan8_iv };
				for (int i = 0; i < chanIvIds.length; i++) {
					final int channel = i;
					row.findViewById(chanIvIds[i]).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Channel indexes 0..7 here correspond to channels 1..8.
							switchChannel(showDevicesList.get(position), channel);
						}
					});
				}
				return row;
			}
		};
		adapter.setRemoveListener(new WifiDeviceListAdapter.IRemoveDevices() {
			@Override
			public void forResult(List<Integer> removeIndex) {
				// Holds the latest ticked positions, which removeDevicesClick and
				// removeTickedDevices use later.
				removeDevIndex = removeIndex;
			}
		});
		return adapter;
	}

	/** Back on the page from another screen: the list may have changed there. */
	public void viewWillShowPreInit() {
		readDevicesGrouped();
		// A device group or device may have been added or removed on the other screen.
		reflashDevicesList();
		if (Constat.FLAGFEEDBACK == 201) {
			// Cleared at once so the camera is taken back only once per return from the full view.
			Constat.FLAGFEEDBACK = 0;
			showSelDeviceCamera();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Stops playback only if this fragment's view is the live one.
		DeviceCameraShow.homeStop(cameraVideoView);
	}

	// 选中设备的摄像机画面, 没有摄像机时不显示
	private void showSelDeviceCamera() {
		// A null device makes homeShow stop the home picture and return false.
		DeviceInfo device = Constat.currentSelWifiDeviceIndex < Constat.curUserDevicesSum.size()
				? Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex) : null;
		camera_rl.setVisibility(DeviceCameraShow.homeShow(getActivity(), device, cameraVideoView) ? View.VISIBLE : View.GONE);
	}

	// 分组名: "全部设备" 加账号的分组, 恢复上次的分组
	private void readDevicesGrouped() {
		// The current group name is kept so the selection can be restored after the list is
		// rebuilt. If there is none, the stored lastgroup record that selectGrouped writes is
		// used.
		String lastGroupedStr = Constat.curDevicesGroupedSum.size() > Constat.currentSelDevicesGroupedIndex
				? Constat.curDevicesGroupedSum.get(Constat.currentSelDevicesGroupedIndex) : null;
		if (lastGroupedStr == null) {
			List<OperationRecord> lastGrouped = operationRecordDao
					.selAllGroupedNamesByMacAddr("lastgroup:" + Constat.accountGroupedRealStr, 6);
			if (lastGrouped.size() > 0) {
				lastGroupedStr = lastGrouped.get(0).getOperationRecordContent();
			}
		}
		List<OperationRecord> groupedNames = operationRecordDao
				.selAllGroupedNamesByMacAddr("grouped:" + Constat.accountGroupedRealStr, 4);
		Constat.curDevicesGroupedSum.clear();
		Constat.curDevicesGroupedSum.add("全部设备");
		// The index falls back to 0 (all devices) unless a stored group name matches. i + 1 skips
		// that first entry, and if names repeat, the last match wins.
		Constat.currentSelDevicesGroupedIndex = 0;
		for (int i = 0; i < groupedNames.size(); i++) {
			Constat.curDevicesGroupedSum.add(groupedNames.get(i).getOperationRecordContent());
			if (groupedNames.get(i).getOperationRecordContent().equals(lastGroupedStr)) {
				Constat.currentSelDevicesGroupedIndex = i + 1;
			}
		}
	}

	// 按分组刷新设备列表
	private void reflashDevicesList() {
		showDevicesList.clear();
		// Index 0 shows every device. Any other index keeps only devices whose MAC is recorded for
		// that group, in the order of curUserDevicesSum.
		if (Constat.currentSelDevicesGroupedIndex == 0) {
			showDevicesList.addAll(Constat.curUserDevicesSum);
		} else {
			List<OperationRecord> groupedDevices = operationRecordDao.selAllGroupedNamesByMacAddr("devgroup:"
					+ Constat.accountGroupedRealStr
					+ Constat.curDevicesGroupedSum.get(Constat.currentSelDevicesGroupedIndex), 5);
			for (DeviceInfo device : Constat.curUserDevicesSum) {
				for (OperationRecord record : groupedDevices) {
					if (device.getDeviceMac().equals(record.getOperationRecordContent())) {
						showDevicesList.add(device);
						break;
					}
				}
			}
		}
		title_tv.setText(Constat.curDevicesGroupedSum.get(Constat.currentSelDevicesGroupedIndex));
		// 10000 matches no row. indexOf gives -1 when the selected device is not in this group, so
		// no row is marked in either case.
		int selCol = 10000;
		if (Constat.currentSelWifiDeviceIndex < Constat.curUserDevicesSum.size()) {
			selCol = showDevicesList.indexOf(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex));
		}
		wifiDeviceListAdapter.setSelCol(selCol);
		wifiDeviceListAdapter.setData(showDevicesList);
		wifiDeviceListAdapter.notifyDataSetChanged();
		// The empty text shows for an empty group as well as for an account with no devices.
		empty_tv.setVisibility(showDevicesList.size() == 0 ? View.VISIBLE : View.GONE);
	}

	private void showGroupedDialog() {
		ListView grouped_lv = new ListView(context);
		grouped_lv.setAdapter(new SelectDeviceGroupedAdapter(context, Constat.curDevicesGroupedSum,
				Constat.currentSelDevicesGroupedIndex));
		grouped_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selectGrouped(position);
			}
		});
		grouped_Dialog = new Dialog(context, R.style.Dialog);
		grouped_Dialog.setContentView(grouped_lv);
		grouped_Dialog.show();
	}

	private void selectGrouped(int position) {
		Constat.currentSelDevicesGroupedIndex = position;
		// The old record is deleted before the new one is inserted, so one last group record stays
		// per account.
		operationRecordDao.delLastGroupedByGroupedMacAddr("lastgroup:" + Constat.accountGroupedRealStr, 6);
		OperationRecord gro = new OperationRecord();
		gro.setDeviceSafeguardParam5(6);
		gro.setOperationRecordContent(Constat.curDevicesGroupedSum.get(position));
		gro.setMacAddr("lastgroup:" + Constat.accountGroupedRealStr);
		operationRecordDao.insOperationRecord(gro);
		if (grouped_Dialog != null && grouped_Dialog.isShowing()) {
			grouped_Dialog.dismiss();
		}
		reflashDevicesList();
	}

	// 选中设备, 再选设备的功能界面
	private void selectDevice(int position) {
		if (removeModeBit) {
			return;
		}
		final DeviceInfo device = showDevicesList.get(position);
		// The index is kept into the full device list, not the filtered one, so it stays valid
		// across group changes.
		Constat.currentSelWifiDeviceIndex = Constat.curUserDevicesSum.indexOf(device);
		// Each new selection starts at the device's own sensor; the chosen screen's sensorIndex
		// replaces this later.
		Constat.currentSelSensorDeviceIndex = 0;
		ResideMenu.currentWifiDeviceNameTv.setText(device.getDeviceName());
		wifiDeviceListAdapter.setSelCol(position);
		wifiDeviceListAdapter.notifyDataSetChanged();
		showSelDeviceCamera();

		final List<Intent> intents = new ArrayList<Intent>();
		List<String> titles = new ArrayList<String>();
		// Intents and titles are filled in step, so the dialog's which indexes both. Choices for
		// which deviceScreen returns null are left out.
		for (int choice = 0; choice < CHOICE_TITLES.length; choice++) {
			Intent intent = deviceScreen(device, choice);
			if (intent != null) {
				intents.add(intent);
				titles.add(context.getResources().getString(CHOICE_TITLES[choice]));
			}
		}
		// With no choices the device is still selected, but no dialog opens.
		if (intents.size() == 0) {
			return;
		}
		new AlertDialog.Builder(context).setTitle(device.getDeviceName())
				.setItems(titles.toArray(new String[0]), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Set before the screen starts; an intent without the extra gives 0.
						Constat.currentSelSensorDeviceIndex = intents.get(which).getIntExtra("sensorIndex", 0);
						startDeviceScreen(device, intents.get(which));
					}
				}).show();
	}

	// 自定义按钮/485指令: 设备已存的按名列出, 选中的进修改界面, 末项进添加界面; 未存过的直接添加
	private void startDeviceScreen(DeviceInfo device, final Intent add) {
		// Screens other than custom buttons and 485 codes fall into the else branch with nothing
		// saved, so they start directly.
		String screen = add.getComponent().getClassName();
		boolean analog = screen.equals(Control485sAddActivity.class.getName());
		final List<Serializable> saved = new ArrayList<Serializable>();
		List<String> names = new ArrayList<String>();
		final Intent modify;
		if (screen.equals(CustomDefineButtonAddActivity.class.getName())) {
			for (CustomDefineButton button : new CustomDefineButtonDao(context).selAllCustomDefineButtonsByMacAddr(device.getDeviceMac())) {
				saved.add(button);
				names.add(button.getButtonName());
			}
			modify = new Intent(context, CustomDefineButtonModifyActivity.class);
			names.add(getString(R.string.customDefineButtonAddTitle));
		} else {
			// 485 codes are looked up under a prefixed MAC key: ctl485s for the analog kind,
			// ctl485 otherwise.
			if (analog || screen.equals(Control485AddActivity.class.getName())) {
				for (Crontab crontab : new CrontabDao(context).selAllControl485Crontab((analog ? "ctl485s:" : "ctl485:") + device.getDeviceMac())) {
					saved.add(crontab);
					names.add(crontab.getName());
				}
			}
			modify = new Intent(context, analog ? Control485sModifyActivity.class : Control485ModifyActivity.class);
			names.add(getString(analog ? R.string.control485sAddTitle : R.string.control485AddTitle));
		}
		// With nothing saved there is no list, and the add screen opens at once.
		if (saved.isEmpty()) {
			startActivity(add);
			return;
		}
		new AlertDialog.Builder(context).setTitle(device.getDeviceName())
				.setItems(names.toArray(new String[0]), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// All saved items in one call are the same kind, so the first item decides
						// the extra's name.
						String extra = saved.get(0) instanceof Crontab ? "crontab" : "customdefinebutton";
						// The name list has one more entry than saved. For example, with two saved
						// buttons, which 0 or 1 opens modify and which 2 opens add.
						startActivity(which < saved.size() ? modify.putExtra(extra, saved.get(which)) : add);
					}
				}).show();
	}

	// 设备与所选功能 -> 设备界面
	private Intent deviceScreen(DeviceInfo device, int choice) {
		// Returns null when the device's type does not serve the choice; a null keeps the choice
		// out of the dialog.
		int deviceType = device.getDeviceType();
		// Used to gate the 485 screens, the per-channel current screens and the sensor index given
		// to type 124.
		boolean redtagBit = Constat.checkWifiTypeRedtag(deviceType, device.getDeviceMac());
		Intent intent = null;
		switch (choice) {
		case CHOICE_INFRARED: intent = new Intent(context, InfraredControlActivity.class); break;
		case CHOICE_CUSTOMBUTTON: intent = new Intent(context, CustomDefineButtonAddActivity.class); break;
		case CHOICE_CONTROL485: if (redtagBit) intent = new Intent(context, Control485AddActivity.class); break;
		case CHOICE_CONTROL485S: if (redtagBit) intent = new Intent(context, Control485sAddActivity.class); break;
		case CHOICE_ADDSENSOR: intent = new Intent(context, AddSensorDeviceActivity.class); break;
		case CHOICE_TIMMING: if (deviceType == 200) intent = new Intent(context, TimmingSettingActivity.class).putExtra("sensorIndex", 0x0101); break;
		case CHOICE_POWER: if (isType(deviceType, 76, 177, 187)) intent = new Intent(context, PowerSettingActivity.class).putExtra("sensorIndex", 0x21); break;
		case CHOICE_METER: if (isType(deviceType, 76, 177, 187)) intent = new Intent(context, MeterSettingActivity.class).putExtra("sensorIndex", 0x22); break;
		case CHOICE_WATER: if (isType(deviceType, 76, 179)) intent = new Intent(context, WaterSettingActivity.class).putExtra("sensorIndex", 0x25); break;
		case CHOICE_DISSOLVEDOXYGEN: if (isType(deviceType, 76, 190, 200)) intent = new Intent(context, DissolvedoxygenSettingActivity.class).putExtra("sensorIndex", 0x26); break;
		case CHOICE_ANALOGQUANTITY: if (isType(deviceType, 196)) intent = new Intent(context, AnalogQuantitySettingActivity.class).putExtra("sensorIndex", 0x11); break;
		case CHOICE_LOCATION: if (deviceType == 125 || deviceType == 126 || deviceType == 129 || deviceType == 137) intent = new Intent(context, ShowDeviceLocationActivity.class); break;
		// Returns null when no camera is saved. For a LockActivity request it also creates and
		// registers DeviceCameraShow when that has not happened yet.
		case CHOICE_CAMERA: intent = DeviceCameraShow.cameraIntent(context, device, LockActivity.class); break;
		case CHOICE_CAMERAMODIFY: intent = DeviceCameraShow.cameraIntent(context, device, CameraModifyActivity.class); break;
		case CHOICE_LANSEARCH: intent = new Intent(context, LanSearchActivity.class); break;
		case CHOICE_TEMPERATURE: if (isType(deviceType, 76, 88, 124, 137, 139, 140, 141, 142, 143, 144, 154, 156, 164, 167, 169, 171, 173, 177, 183, 187, 194)) intent = new Intent(context, TemperatureSettingActivity.class).putExtra("sensorIndex", 0x0101); break;
		case CHOICE_HUMIDITY: if (isType(deviceType, 76, 88, 124, 137, 139, 142, 143, 144, 154, 156, 164, 167, 177, 183, 187)) intent = new Intent(context, HumiditySettingActivity.class).putExtra("sensorIndex", 0x0201); break;
		// type 124 numbers its rules per sensor kind (CrontabDao.selSensorTypeRecordCrontabNos), the first sensor of each:
		// CO2 kind 6; a red-tag one's sunshine 3, windspeed 4 and rainfall 5 (a GSM one reads these in its plain tables).
		// NH3, PMx, voltage and current have no 124 kind, so a 124 is not offered them
		case CHOICE_CO2: if (isType(deviceType, 76, 94, 124)) intent = new Intent(context, Co2SettingActivity.class).putExtra("sensorIndex", deviceType == 124 ? 0x0601 : 0); break;
		case CHOICE_NH3: if (isType(deviceType, 76, 102, 108, 153, 168)) intent = new Intent(context, NH3SettingActivity.class); break;
		case CHOICE_PMX: if (isType(deviceType, 76, 157)) intent = new Intent(context, PMxSettingActivity.class); break;
		case CHOICE_SUNSHINE: if (isType(deviceType, 76, 92, 93, 96, 98, 99, 100, 101, 110, 115, 124, 133)) intent = new Intent(context, SunshineSettingActivity.class).putExtra("sensorIndex", redtagBit && deviceType == 124 ? 0x0301 : 0); break;
		case CHOICE_RAINFALL: if (isType(deviceType, 76, 100, 101, 110, 115, 124, 133, 154)) intent = new Intent(context, RainfallSettingActivity.class).putExtra("sensorIndex", redtagBit && deviceType == 124 ? 0x0501 : 0); break;
		case CHOICE_WINDSPEED: if (isType(deviceType, 76, 97, 124, 133)) intent = new Intent(context, WindspeedSettingActivity.class).putExtra("sensorIndex", redtagBit && deviceType == 124 ? 0x0401 : 0); break;
		case CHOICE_VOLTAGE: if (isType(deviceType, 76, 103, 177, 183, 187, 190, 197, 200)) intent = new Intent(context, VoltageSettingActivity.class); break;
		case CHOICE_CURRENT: if (isType(deviceType, 76, 103, 177, 183, 187, 190, 197, 200)) intent = new Intent(context, CurrentSettingActivity.class); break;
		case CHOICE_SMOKE: if (isType(deviceType, 103)) intent = new Intent(context, SmokeSettingActivity.class); break;
		// the second probe of type 194 in the modes its row shows a second temperature (WifiDeviceListAdapter)
		case CHOICE_TEMPERATURE2: if (deviceType == 194 && isType((device.getDeviceParam2() >> 8) & 0xff, 4, 5, 7, 8, 10, 11, 13, 14)) intent = new Intent(context, TemperatureSettingActivity.class).putExtra("sensorIndex", 0x0102); break;
		// the current channels of the phase-failure device and the meters, as many as their records chart; red-tag
		// only: a GSM one's current screens keep its rules in one table (25) without a channel, read as CHOICE_CURRENT
		case CHOICE_CURRENT1: if (redtagBit && isType(deviceType, 183, 190, 197, 200)) intent = new Intent(context, CurrentSettingActivity.class).putExtra("sensorIndex", 0x0801); break;
		case CHOICE_CURRENT2: if (redtagBit && isType(deviceType, 183, 190, 197, 200)) intent = new Intent(context, CurrentSettingActivity.class).putExtra("sensorIndex", 0x0802); break;
		case CHOICE_CURRENT3: if (redtagBit && isType(deviceType, 183, 190, 197, 200)) intent = new Intent(context, CurrentSettingActivity.class).putExtra("sensorIndex", 0x0803); break;
		case CHOICE_CURRENT4: if (redtagBit && isType(deviceType, 190, 200)) intent = new Intent(context, CurrentSettingActivity.class).putExtra("sensorIndex", 0x0804); break;
		case CHOICE_CURRENT5: if (redtagBit && isType(deviceType, 190)) intent = new Intent(context, CurrentSettingActivity.class).putExtra("sensorIndex", 0x0805); break;
		case CHOICE_CURRENT6: if (redtagBit && isType(deviceType, 190)) intent = new Intent(context, CurrentSettingActivity.class).putExtra("sensorIndex", 0x0806); break;
		}
		return intent;
	}

	/**
	 * Linear match of deviceType against the listed types.
	 */
	private static boolean isType(int deviceType, int... types) {
		for (int t : types) {
			if (t == deviceType) {
				return true;
			}
		}
		return false;
	}

	// 通道开关: 开着的关, 关着的开
	private void switchChannel(DeviceInfo device, int channel) {
		if (removeModeBit) {
			return;
		}
		// In test mode no switch is sent and no timeout is armed.
		if (Constat.nowIsStepIntoTestModeBit) {
			ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
			return;
		}
		// Any state other than 1 counts as off, so the tap sends open.
		int state = channelState(device, channel) == 1 ? 0 : 1;
		// Every channel's two bits are set to 3 (leave as is) except the tapped one. For example,
		// opening channel index 2 gives 0xFFCF | 0x10 = 0xFFDF.
		int controlCode = 0xffff & ~(0x03 << (channel * 2)) | (state << (channel * 2));
		waitCtrlDeviceMac = device.getDeviceMac();
		// The timeout is rearmed so that only the latest switch is timed.
		handler.removeMessages(CHANNEL_CTRL_TIMEOUT);
		handler.sendEmptyMessageDelayed(CHANNEL_CTRL_TIMEOUT, 5000);
		sendChannelCtrlCmd(device.getDeviceMac(), controlCode);
	}

	// 读各设备的通道状态
	private void readDevicesState() {
		// MACs are copied on this thread first so that the worker does not read a list the UI may
		// change.
		final List<String> macs = new ArrayList<String>();
		for (DeviceInfo device : showDevicesList) {
			macs.add(device.getDeviceMac());
		}
		new Thread() {
			public void run() {
				for (String mac : macs) {
					// 0xFFFF changes nothing and only asks for state. The 50 ms gap spaces out the
					// requests.
					sendChannelCtrlCmdNow(mac, 0xffff);
					try {
						sleep(50);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}.start();
	}

	private void sendChannelCtrlCmd(final String mac, final int controlCode) {
		// Sent off the UI thread; the reply comes back through deviceManagePageReceiver.
		new Thread() {
			public void run() {
				sendChannelCtrlCmdNow(mac, controlCode);
			}
		}.start();
	}

	// the reading thread and a switch share Constat's Bidirection fields: one frame at a time
	private static synchronized void sendChannelCtrlCmdNow(String mac, int controlCode) {
		Constat.BidirectionDataLen = 15;
		Constat.BidirectionMode = 0;
		Constat.BidirectionDataCmd = CHANNEL_CTRL_CMD;
		Constat.BidirectionDeviceIDH = 0;
		Constat.BidirectionDeviceIDL = 0;
		Constat.BidirectionParam1 = 0x0c;
		// The low byte goes to Param2 and the high byte to Param3. For example, 0xFFDF gives 0xDF
		// and 0xFF.
		Constat.BidirectionParam2 = controlCode % 256;
		Constat.BidirectionParam3 = (controlCode >> 8) % 256;
		Constat.BidirectionParam4 = 0xff;
		Constat.BidirectionParam5 = 0xff;
		byte[] cmd = CmdManage.getGsmCtrlCmdReq(mac);
		// A nonzero result from send causes the same frame to be sent once more.
		if (MinaService.send(cmd) != 0) {
			MinaService.send(cmd);
		}
	}

	// 通道1~4在deviceParam3~6, 5~8在device2Param3~6
	private static int channelState(DeviceInfo device, int channel) {
		// Any index above 6 reads channel 8.
		switch (channel) {
		case 0: return device.getDeviceParam3();
		case 1: return device.getDeviceParam4();
		case 2: return device.getDeviceParam5();
		case 3: return device.getDeviceParam6();
		case 4: return device.getDevice2Param3();
		case 5: return device.getDevice2Param4();
		case 6: return device.getDevice2Param5();
		default: return device.getDevice2Param6();
		}
	}

	private static void setChannelsState(DeviceInfo device, int states) {
		// Bit n of states is channel n + 1. For example, 0x05 turns channels 1 and 3 on and the
		// rest off.
		device.setDeviceParam3(states & 0x01);
		device.setDeviceParam4((states >> 1) & 0x01);
		device.setDeviceParam5((states >> 2) & 0x01);
		// Type 66 keeps its temperature in deviceParam6, which setInputsAndReadings fills, so the
		// channel bit must not overwrite it.
		if (device.getDeviceType() != 66) {
			device.setDeviceParam6((states >> 3) & 0x01);
		}
		device.setDevice2Param3((states >> 4) & 0x01);
		device.setDevice2Param4((states >> 5) & 0x01);
		device.setDevice2Param5((states >> 6) & 0x01);
		device.setDevice2Param6((states >> 7) & 0x01);
		// Any reply marks the device online; the handler's timeout clears this bit.
		device.setDevice2Param0(device.getDevice2Param0() | 0x80);
	}

	// 输入状态与传感器读数(布局见文件头)
	private static void setInputsAndReadings(DeviceInfo device, byte[] datas) {
		int inputs = datas[20] & 0xFF;
		// Bits 0-3 and 16-19 are cleared, then the low nibble of inputs goes to bits 0-3 and the
		// high nibble is shifted up 12 bits to 16-19. For example, 0x21 sets bits 0 and 17.
		device.setDeviceRegister(device.getDeviceRegister() & ~0xF000F | (inputs & 0x0F) | (inputs & 0xF0) << 12);
		device.setDeviceParam0(datas[21] & 0xFF);
		device.setDeviceParam1((datas[22] & 0xFF) << 8 | (datas[23] & 0xFF));
		device.setDeviceParam2((datas[24] & 0xFF) << 16 | (datas[25] & 0xFF) << 8 | (datas[26] & 0xFF));
		if (device.getDeviceType() == 66) {
			// Copied after deviceParam1 and deviceParam2 are set, so type 66 gets this reply's
			// values.
			device.setDeviceParam6(device.getDeviceParam1());
			device.setDeviceParam10(device.getDeviceParam2());
		}
		device.setDevice2Param1((datas[27] & 0xFF) << 16 | (datas[28] & 0xFF) << 8 | (datas[29] & 0xFF));
		device.setDevice2Param2((datas[30] & 0xFF) << 8 | (datas[31] & 0xFF));
	}

	// 删除: 第一次按显示勾选框, 勾选后再按确认删除
	private void removeDevicesClick() {
		if (!removeModeBit) {
			removeModeBit = true;
			// Earlier ticks are dropped when the mode starts.
			removeDevIndex = new ArrayList<Integer>();
			for (DeviceInfo device : showDevicesList) {
				device.setChecked(true);
			}
			wifiDeviceListAdapter.notifyDataSetChanged();
			ToastUtil.showToast(context, R.string.devicemanage_tickremove);
			return;
		}
		// A second press with nothing ticked just leaves the mode.
		if (removeDevIndex.size() == 0) {
			endRemoveMode();
			return;
		}
		new AlertDialog.Builder(context).setMessage(R.string.devicemanage_removeconfirm)
				.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						removeTickedDevices();
					}
				}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						endRemoveMode();
					}
				}).show();
	}

	private void removeTickedDevices() {
		List<DeviceInfo> removeDevices = new ArrayList<DeviceInfo>();
		// Devices are resolved from positions before anything is removed, because removing them
		// would shift the positions.
		for (int index : removeDevIndex) {
			removeDevices.add(showDevicesList.get(index));
		}
		for (DeviceInfo device : removeDevices) {
			String mac = device.getDeviceMac();
			// The same MAC is deleted under each of these room numbers.
			deviceInfoDao.delDevicesByRoomNoAndMac(52918, mac);
			deviceInfoDao.delDevicesByRoomNoAndMac(56721, mac);
			deviceInfoDao.delDevicesByRoomNoAndMac(56722, mac);
			deviceInfoDao.delDevicesByRoomNoAndMac(56723, mac);
			Constat.curUserDevicesSum.remove(device);
		}
		// The old index may point past the shorter list, so the selection falls back to the first
		// device and the camera follows it.
		Constat.currentSelWifiDeviceIndex = 0;
		showSelDeviceCamera();
		ResideMenu.currentWifiDeviceNameTv.setText(Constat.curUserDevicesSum.size() > 0
				? Constat.curUserDevicesSum.get(0).getDeviceName() : "");
		ToastUtil.showToast(context, R.string.operation_success);
		endRemoveMode();
	}

	private void endRemoveMode() {
		removeModeBit = false;
		// Covers devices in every group, not only the shown ones, so no checked flag is left
		// behind.
		for (DeviceInfo device : Constat.curUserDevicesSum) {
			device.setChecked(false);
		}
		removeDevIndex = new ArrayList<Integer>();
		// 勾选的位置记在适配器里, 换新的适配器
		wifiDeviceListAdapter = newDeviceListAdapter();
		wifidevice_lv.setAdapter(wifiDeviceListAdapter);
		// Rebuilds the rows into the new adapter; the group filter and selected row are kept.
		reflashDevicesList();
	}

	// 报文接收处理: 通道状态, 输入与读数
	public void deviceManagePageReceiver(byte[] buf, int flag) {
		// Only flag 0xFF and frames of at least 24 bytes are handled: the header plus a length.
		if (flag != 0xff || buf == null || buf.length < 24) {
			return;
		}
		// Bytes 4 and 5 must be 'm' and 'h'. The MAC is the 12 bytes from offset 8, and the
		// payload length is big-endian at 20..21.
		if ((char) (buf[4] & 0xFF) != 'm' || (char) (buf[5] & 0xFF) != 'h') {
			return;
		}
		byte[] macArray = new byte[12];
		System.arraycopy(buf, 8, macArray, 0, 12);
		String mac = Tools.bytesToString(macArray);
		int dataLen = 256 * (buf[20] & 0xFF) + (buf[21] & 0xFF);
		// Guards against a payload that is cut short, and ensures datas[19] (the channel byte)
		// exists.
		if (buf.length < 22 + dataLen || dataLen < 19) {
			return;
		}
		// Four spare leading bytes make datas indexes match the layout offsets: 'z','m' at [4..5]
		// and the command at [15].
		byte[] datas = new byte[dataLen + 4];
		System.arraycopy(buf, 22, datas, 4, dataLen);
		if ((char) (datas[4] & 0xFF) != 'z' || (char) (datas[5] & 0xFF) != 'm' || (datas[7] & 0xFF) != 0xAA
				|| (datas[8] & 0xFF) < 15 || (datas[14] & 0xFF) != 0x01
				|| (datas[15] & 0xFF) != CHANNEL_CTRL_CMD || datas.length < 20) {
			return;
		}
		Log.d(TAG, "通道状态[" + mac + "]" + (datas[19] & 0xFF));
		// Every device with this MAC is updated. setInputsAndReadings reads up to datas[31], so it
		// runs only when the payload reaches that index.
		for (DeviceInfo device : Constat.curUserDevicesSum) {
			if (device.getDeviceMac().equals(mac)) {
				setChannelsState(device, datas[19] & 0xFF);
				if (datas.length >= 32) {
					setInputsAndReadings(device, datas);
				}
			}
		}
		// A reply from the awaited device cancels the offline timeout.
		if (mac.equals(waitCtrlDeviceMac)) {
			waitCtrlDeviceMac = null;
			handler.removeMessages(CHANNEL_CTRL_TIMEOUT);
		}
		wifiDeviceListAdapter.notifyDataSetChanged();
	}
}
