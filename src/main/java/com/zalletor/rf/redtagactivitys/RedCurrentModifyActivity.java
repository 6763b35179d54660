/*
 * Edits one stored timed rule for the selected device. A rule holds a threshold entered with one
 * decimal place, a higher/lower choice, a single-shot or weekly time window, and an action. The
 * action is per-channel control codes, a custom button or a cloud scene. initObject unpacks the
 * Crontab passed in the intent into fields and widgets, the click handlers and wheel listener
 * change those fields, and modifyCrontab packs them into a new Crontab and sends it from a worker
 * thread. HumidityModifyReceiver handles the reply and saves the record through CrontabDao on
 * success, while the handler's seven-second message reports a timeout. Device data and scene lists
 * come from static fields of Constat.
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

/**
 * Keeps all editing state in instance fields: the original record, the pending record built for
 * sending, the selection mode flags and the decoded date, time and weekday values. Widgets are
 * bound once in initObject and every later handler reads and writes the same fields, so all
 * handlers assume initObject has run. Several widgets are looked up only for certain device types
 * and stay null otherwise, which is why many branches repeat the gsmDeviceType checks.
 */
public class RedCurrentModifyActivity extends Activity {
	
	private BannerOnClick bannerOnClick;
	private Button banner_back_bt;
	private Button banner_add_ib;
	private ImageButton pushmsg_btn;
	private TextView banner_title_tv;
	private View deviceView;
	private Button tempHigherSetBtn;
	private Button tempLowerSetBtn;
	private ImageView openorclosestate_Img;
	/**
	 * Record received through the intent extra "crontab". It is only read: to seed the widgets, to
	 * detect an unchanged edit in modifyCrontab, and to supply the crontab number the new record
	 * keeps.
	 */
	private Crontab crontab;
	/**
	 * Record built by modifyCrontab for the pending request. The worker thread serialises it, and
	 * the receiver writes it to the database when the device answers with result code zero. A
	 * second modifyCrontab call is refused while the progress popup is showing, which keeps this
	 * from being replaced before the reply.
	 */
	private Crontab tmpCrontab;
	/**
	 * Selection mode. cloudsceneBit with cloudSceneNo means the rule runs that cloud scene, and
	 * customDefineButtonBit with customDefineButtonIndex means it presses that custom button. With
	 * both flags false, the channel codes in controlCmd and controlCmd2 are used. initObject and
	 * the picker's click handler set these fields together.
	 */
	private int cloudSceneNo = 0;
	private boolean cloudsceneBit = false;
	private boolean customDefineButtonBit = false;
	private String deviceName = null;
	private final String TAG = "RedCurrentModifyActivity";
	private DeviceInfo currentDeviceInfo;
	private SelectCrontabDeviceEventAdapter crontabDeviceSelectAdapter;
	private Scene currentScene;
	private List<Scene> scene_list;
	private List<DeviceInfo> deviceInfos_list;
	private CrontabDao crontabDao;
	private ListView cront_device_selcet_lv;
	private TextView crontab_device_select_btn;
	private PopupWindow popupWindow, devicePopup;
	private HumidityModifyReceiver humidityModifyReceiver;
	private CustomDefineButtonDao customDefineButtonDao;
	private CheckBox sundayCB; // 周日
	private CheckBox mondayCB; // 周一
	private CheckBox tuesdayCB; // 周二
	private CheckBox wednesdayCB; // 周三
	private CheckBox thursdayCB; // 周四
	private CheckBox fridayCB; // 周五
	private CheckBox saturdayCB; // 周六
	private CheckBox singleOnceCB; // 单次
	private CheckBox everydayTimmingCB; // 每天
	private Context context;
	/**
	 * Request bytes written by the worker thread in modifyCrontab and read right after by
	 * MinaService.send on that same thread.
	 */
	private byte[] cmd;
	private List<CustomDefineButton> customDefineButtonList;
	
	/**
	 * Written to bit 4 (0x10) of the rule's minute byte. It is toggled by the push button, which
	 * exists only for the device types listed in initObject.
	 */
	private boolean pushmsgopensettingBit = false;
	/**
	 * Overwritten in onCreate with the type of the selected entry of Constat.curUserDevicesSum. It
	 * picks the layout and decides which optional widgets are looked up.
	 */
	private int gsmDeviceType = 75;
	/**
	 * Weekday selection as 0/1 values. Keys 0 to 6 follow bits 0 to 6 of the low byte of
	 * delayParam0 and are bound to the Monday through Sunday check boxes in that order. Key 7
	 * follows bit 7, which is 0 for a single-shot rule and 1 for a weekly one. initObject fills
	 * all eight keys, so get returns a value for each of them afterwards.
	 */
	private Map<Integer, Integer> Circle_map;
	
	private View timeView;
	private Dialog timePopupDialog;
	/**
	 * Start date and time (year to miniute) and stop date and time (year2 to miniute2) of the
	 * active window. Years are full values such as 2024, and months and days are 1-based.
	 * WheelScrollListner and closeTimingPopup keep them in step with the wheels.
	 */
	private int year, month, day, hour, miniute, year2, month2, day2, hour2, miniute2;
	private WheelView yearWheelView, yearWheelView2;
	private WheelView monthWheelView, monthWheelView2;
	private WheelView dayWheelView, dayWheelView2;
	private TextView yearTextView, yearTextView2;
	private TextView monthTextView, monthTextView2;
	private TextView dayTextView, dayTextView2;
	private View yearView, yearView2;
	private View yearView3, yearView32;
	private View monthView, monthView2;
	private View monthView3, monthView32;
	private View dayView, dayView2;
	private View dayView3, dayView32;
	private WheelView hourWheel;
	private WheelView miniuteWheel;
	private WheelView hourWheel2;
	private WheelView miniuteWheel2;
	private TextView troggle_circletime_tv; // 单次/周循环
	private TextView troggle_starttime_tv; // 启动时间
	private TextView troggle_stoptime_tv; // 停止时间
	
	/**
	 * False means the higher-than button is selected and bit 7 (0x80) of the minute byte is set on
	 * save; true leaves that bit clear.
	 */
	private boolean tempLowerSetBit = false; // 低于设置bit，默认是高于
	/**
	 * controlCmd packs four channels as 2-bit fields, channel 1 in bits 0-1 up to channel 4 in
	 * bits 6-7. controlCmd2 does the same for the second bank (channels 21 to 24). The handlers
	 * use 00 for close, 01 for open, 10 for jog and 11 for ignore, so 0xFF marks every channel as
	 * ignored.
	 */
	private int controlCmd = 0xFF;
	private int controlCmd2 = 0xFF;
	
	/**
	 * Holds the custom button's bak value, not its list position. It goes into the record's cmd
	 * when customDefineButtonBit is set.
	 */
	private int customDefineButtonIndex = 0;
	/**
	 * Written to bit 7 (0x80) of delayParam2. When it is true, modifyCrontab requires either
	 * single-shot or at least one chosen weekday.
	 */
	private boolean openLimitTimeBit = false;
	private EditText tempvalue_setting_et;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// When Constat.startApplicationServiceBit is false, the screen sends the user to
		// LoginActivity and finishes at once. super.onCreate is still called on that path because
		// Android throws if an Activity returns from onCreate without calling it.
		if (!Constat.startApplicationServiceBit) {
			startActivity(new Intent(getApplication(), LoginActivity.class));
			finish();
			super.onCreate(savedInstanceState);
			return;
		}
		super.onCreate(savedInstanceState);
		// The device type of the selected entry chooses the layout. Types 177, 183, 187 and 200
		// share one layout, 190 and 197 each have their own, and every other type, including 103
		// and 76, uses the 103 layout.
		gsmDeviceType = Constat.curUserDevicesSum.get(
				Constat.currentSelWifiDeviceIndex).getDeviceType();
		if (gsmDeviceType == 177
				|| gsmDeviceType == 183
				|| gsmDeviceType == 187
				|| gsmDeviceType == 200) {
			setContentView(R.layout.currentctlsetting177);
		} else if(gsmDeviceType == 190){
			setContentView(R.layout.currentctlsetting190);
		}else if(gsmDeviceType == 197){
			setContentView(R.layout.currentctlsetting197);
		}else {
			setContentView(R.layout.currentctlsetting103);
		}
		
		// initObject creates humidityModifyReceiver, so it must run before the registration below;
		// otherwise null would be passed.
		initObject();
		// 注册相应地广播
		BroadcastUtil.recBroadcast(humidityModifyReceiver, context,
				Constat.REDCURRENTMODIFY_ACTION);
	}

	@Override
	protected void onResume() {
		super.onResume();
		System.gc();
		// Passes 125 to the application singleton's setActivityFlag each time the screen comes
		// back to the front. The System.gc calls around it only request a collection.
		ZalletorApplication.getInstance().setActivityFlag(125);
		System.gc();
	}

	/**
	 * 设置通道控制情况
	 */
	private void setAllChannelControlView(){
		// 第一通道
		int tmp = controlCmd & 0x03;
		// Redraws the icon and "name:state" label of every channel from controlCmd and
		// controlCmd2, one 2-bit field per channel. The picker calls it after a selection change.
		// In expressions like controlCmd >> 2 & 0x03, the shift binds tighter than &, so with
		// controlCmd 0xF7 channel 2 reads (0xF7 >> 2) & 0x03 = 1.
		ImageView iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv1);
		iv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmp, gsmDeviceType)));
		TextView tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv1);
		tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name() + ":"
				+ DeviceUtil.getGsmControlStateName(context, tmp, gsmDeviceType));
		
		// 第二通道
		tmp = controlCmd >> 2 & 0x03;
		iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv2);
		iv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmp, gsmDeviceType)));
		tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv2);
		tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name() + ":"
				+ DeviceUtil.getGsmControlStateName(context, tmp, gsmDeviceType));
		
		// 第三通道
		tmp = controlCmd >> 4 & 0x03;
		iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv3);
		iv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmp, gsmDeviceType)));
		tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv3);
		tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name() + ":"
				+ DeviceUtil.getGsmControlStateName(context, tmp, gsmDeviceType));

		// 第四通道
		tmp = controlCmd >> 6 & 0x03;
		iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv4);
		iv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmp, gsmDeviceType)));
		tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv4);
		tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()
				+":" + DeviceUtil.getGsmControlStateName(context, tmp, gsmDeviceType));
		
		// Only types 76, 190 and 197 get the second bank of four channels from controlCmd2, and
		// the lookups of those views are made only for these types.
		if(gsmDeviceType == 76 || gsmDeviceType == 190 || gsmDeviceType == 197){
			// 第二主路第一通道
			tmp = controlCmd2 & 0x03;
			iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv21);
			iv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmp, gsmDeviceType)));
			tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv21);
			tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name() + ":"
				+ DeviceUtil.getGsmControlStateName(context, tmp, gsmDeviceType));
			
			// 第二主路第二通道
			tmp = controlCmd2 >> 2 & 0x03;
			iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv22);
			iv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmp, gsmDeviceType)));
			tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv22);
			tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name() + ":"
				+ DeviceUtil.getGsmControlStateName(context, tmp, gsmDeviceType));
			
			// 第二主路第三通道
			tmp = controlCmd2 >> 4 & 0x03;
			iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv23);
			iv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmp, gsmDeviceType)));
			tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv23);
			tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name() + ":"
					+ DeviceUtil.getGsmControlStateName(context, tmp, gsmDeviceType));

			//第二主路第四通道
			tmp = controlCmd2 >> 6 & 0x03;
			iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv24);
			iv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmp, gsmDeviceType)));
			tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv24);
			tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()
				+":" + DeviceUtil.getGsmControlStateName(context, tmp, gsmDeviceType));
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 取消广播注册
		if (humidityModifyReceiver != null) {
			// The receiver is created in initObject, which the login redirect in onCreate skips,
			// so it can be null here.
			BroadcastUtil.unregisterBroadcast(humidityModifyReceiver, context);
		}
	}

	private void initObject() {
		// context is the Activity itself and is used by every later handler. It is set first
		// because the DAO constructors and resource lookups below need it.
		context = this;
		banner_back_bt = (Button) findViewById(R.id.banner_back_bt);
		banner_add_ib = (Button) findViewById(R.id.banner_add_ib);
		
		// pushmsg_btn is looked up only for these seven types and stays null for the rest, so each
		// later use repeats this same check.
		if (gsmDeviceType == 103
				|| gsmDeviceType == 177
				|| gsmDeviceType == 183
				|| gsmDeviceType == 187
				|| gsmDeviceType == 190
				|| gsmDeviceType == 197
				|| gsmDeviceType == 200) {
			pushmsg_btn = (ImageButton) findViewById(R.id.pushmsgsetting_btn);
		}
		banner_title_tv = (TextView) findViewById(R.id.tempctlset_title_tv);
		String title = context.getResources().getString(
				R.string.gsmDeviveModifyCurrentControl);
		banner_title_tv.setText(title);

		tempHigherSetBtn = (Button) findViewById(R.id.temp_sethigher_btn);
		tempLowerSetBtn = (Button) findViewById(R.id.temp_setlower_btn);
		tempvalue_setting_et = (EditText) findViewById(R.id.tempctl_setvalue_et);
		// Trims the threshold text while typing. If the dot is the fifth character, as in "1234.",
		// the dot is removed to give "1234". Otherwise anything past one decimal digit is cut, so
		// "12.34" becomes "12.3". The setText call fires the watcher again, but the trimmed text
		// matches neither branch, so the loop stops after one round.
		tempvalue_setting_et.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String msgText = s.toString();
				if (msgText.contains(".")) {
					int mIndex = msgText.indexOf(".");
					if (mIndex + 1 == 5) {
						msgText = msgText.substring(0, mIndex);
						tempvalue_setting_et.setText(msgText);
						tempvalue_setting_et.setSelection(msgText.length());
					} else if (mIndex + 2 < msgText.length()) {
						msgText = msgText.substring(0, mIndex + 2);
						tempvalue_setting_et.setText(msgText);
						tempvalue_setting_et.setSelection(msgText.length());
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
		tempvalue_setting_et.setImeOptions(EditorInfo.IME_ACTION_DONE);
		crontab_device_select_btn = (TextView) findViewById(R.id.crontab_device_select_btn);
		humidityModifyReceiver = new HumidityModifyReceiver();
		crontabDao = new CrontabDao(context);
		// Starts empty. The picker maps any position past the base entry, the custom buttons and
		// the cloud scenes onto this list.
		deviceInfos_list = new ArrayList<DeviceInfo>();
		customDefineButtonDao = new CustomDefineButtonDao(context);
		scene_list = new ArrayList<Scene>();
		// Entry 0 of scene_list is the plain channel-control mode. Its bak of 0 never takes part
		// in the custom button lookup, because that search starts at index 1.
		Scene tmpScene = new Scene();
		tmpScene.setSceneNo(1);
		tmpScene.setSceneName(context.getResources().getString(R.string.gsmTimmingDeviceTypeMode));
		tmpScene.setPicId(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
		tmpScene.setBak(0); // 没有条件自定义button的序号
		tmpScene.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
		scene_list.add(tmpScene);
		// Each custom button saved for this device's MAC becomes an entry with scene number i + 2
		// and its button number in bak. List position and bak therefore differ, and both the
		// picker and the lookup below go through bak.
		customDefineButtonList = customDefineButtonDao
				.selAllCustomDefineButtonsByMacAddr(Constat.curUserDevicesSum
						.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
		for (int i = 0; i < customDefineButtonList.size(); i++) {
			tmpScene = new Scene();
			tmpScene.setSceneNo(i + 2);
			tmpScene.setSceneName(customDefineButtonList.get(i).getButtonName());
			tmpScene.setPicId(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
			tmpScene.setBak(customDefineButtonList.get(i).getCustomDefineButtonNo());
			tmpScene.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
			scene_list.add(tmpScene);
		}
		// The rule to edit arrives as a Serializable extra named "crontab", and every field below
		// is decoded from it.
		crontab = (Crontab) getIntent().getSerializableExtra("crontab");
		int hourvalue = crontab.getHour();
		int minuteTmp = crontab.getMinute();
		// Device type 161 marks a rule that runs a cloud scene whose number is stored in cmd.
		// modifyCrontab writes 161 back for cloud scenes and 15 otherwise, so this branch and that
		// one must agree.
		if (crontab.getDeviceType() == 161) {
			controlCmd = 0xFF;
			controlCmd2 = 0xFF;
			cloudSceneNo = crontab.getCmd();
			cloudsceneBit = true;
			customDefineButtonIndex = 0;
			customDefineButtonBit = false;
		} else {
			// For other rules, bit 5 (0x20) of the minute byte separates a custom button, numbered
			// by cmd, from raw channel codes, where cmd and data hold controlCmd and controlCmd2.
			// For example, minute 0xB0 has bit 5 set, so cmd is read as a button number and both
			// channel bytes become 0xFF.
			if ((crontab.getMinute() & 0x20) == 0x20) {
				controlCmd = 0xFF;
				controlCmd2 = 0xFF;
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
		// Resolves the label shown on the picker button. It is the cloud scene with the matching
		// number, the custom button whose bak equals the stored index, or the base mode name. A
		// scene or button that is no longer in the lists shows a fixed unknown text instead.
		if (cloudsceneBit) {
			currentScene = null;
			for (int i = 0; i < Constat.curUserCloudScenesSum.size(); i++) {
				if (cloudSceneNo == Constat.curUserCloudScenesSum.get(i)
						.getSceneNo()) {
					currentScene = Constat.curUserCloudScenesSum.get(i);
					break;
				}
			}
			if (currentScene == null) {
				deviceName = "unknown";
				crontab_device_select_btn.setText("unknown");
			} else {
				deviceName = currentScene.getSceneName();
				crontab_device_select_btn.setText(deviceName);
			}
		} else {
			if (customDefineButtonBit) {
				boolean btnExistBit = false;
				// Index 0 is skipped because the base entry's bak of 0 would otherwise match a
				// stored button number of 0.
				for (int i = 1; i < scene_list.size(); i++) {
					if (scene_list.get(i).getBak() == customDefineButtonIndex) {
						btnExistBit = true;
						deviceName = scene_list.get(i).getSceneName();
						crontab_device_select_btn.setText(deviceName);
						break;
					}
				}
				if (!btnExistBit) {
					crontab_device_select_btn.setText("unknownButton");
				}
			} else {
				deviceName = context.getResources().getString(R.string.gsmTimmingDeviceTypeMode);
				crontab_device_select_btn.setText(context.getResources().getString(R.string.gsmTimmingDeviceTypeMode));
			}
		}
		
		// 是否收取推送
		if (gsmDeviceType == 103
				|| gsmDeviceType == 177
				|| gsmDeviceType == 183
				|| gsmDeviceType == 187
				|| gsmDeviceType == 190
				|| gsmDeviceType == 197
				|| gsmDeviceType == 200) {
			// Bit 4 (0x10) of the minute byte holds the push flag. Only the listed types have the
			// button, so other types never read the flag here.
			if ((crontab.getMinute() & 0x10) == 0x10) {
				pushmsg_btn.setImageDrawable(context.getResources().getDrawable(R.drawable.pushmsgopenstate));
				pushmsgopensettingBit = true;
			} else {
				pushmsg_btn.setImageDrawable(context.getResources().getDrawable(R.drawable.pushmsgclosestate));
				pushmsgopensettingBit = false;
			}
		}
		// hour stores the threshold times ten: 125 gives "12.5" and 7 gives "0.7". modifyCrontab
		// reverses this scaling on save.
		String c = "" + hourvalue / 10 + "." + hourvalue % 10;
		// Bit 7 (0x80) of the minute byte selects the higher-than button when set and lower-than
		// when clear. modifyCrontab writes the same bit back from tempLowerSetBit.
		if ((minuteTmp & 0x80) == 0x80) {
			tempLowerSetBit = false;
			tempLowerSetBtn
					.setBackgroundResource(R.drawable.uncheckcurrentlowerthen);
			tempHigherSetBtn
					.setBackgroundResource(R.drawable.checkcurrenthigherthen);
		} else {
			tempLowerSetBit = true;
			tempHigherSetBtn
					.setBackgroundResource(R.drawable.uncheckcurrenthigherthen);
			tempLowerSetBtn
					.setBackgroundResource(R.drawable.checkcurrentlowerthen);
		}
		tempvalue_setting_et.setText(c);
		tempvalue_setting_et.setSelection(c.length());
		
		// Sizes the channel list from the usable screen height measured against 1088. Type 76 gets
		// 1200/1088 of the height, and the other types get 120/1088 per channel. With a height of
		// 1088, six channels give 720 pixels and eight give 960.
		if(gsmDeviceType == 76){
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH, 
					Constat.NoStatusScreenHeight * 1200 / 1088);
			LinearLayout ll1 = (LinearLayout)findViewById(R.id.scrollViewEightChannelLinearLayout);		
			ll1.setLayoutParams(layoutParams);
		}else if (gsmDeviceType == 177
				|| gsmDeviceType == 183
				|| gsmDeviceType == 187
				|| gsmDeviceType == 190
				|| gsmDeviceType == 197
				|| gsmDeviceType == 200) {
			int channelNums = 6;
			if(gsmDeviceType == 190
					|| gsmDeviceType == 197){
				channelNums = 8;
			}
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH, 
					channelNums * 
					(Constat.NoStatusScreenHeight * 120) / 1088);
			LinearLayout ll1 = (LinearLayout)findViewById(R.id.scrollViewEightChannelLinearLayout);		
			ll1.setLayoutParams(layoutParams);
			
			// The trigger-window labels and the limit-time switch are looked up only for these six
			// types. The texts set here are replaced once the stored window is decoded further
			// down.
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
			// Bit 7 (0x80) of delayParam2 is the limit-time switch. The low seven bits of the same
			// byte carry the start minute, which is decoded below.
			if ((crontab.getDelayParam2() & 0x80) == 0x80) {
				openLimitTimeBit = true;
				openorclosestate_Img.setImageDrawable(context
						.getResources()
						.getDrawable(R.drawable.center_pushon_btn));
			} else {
				openLimitTimeBit = false;
				openorclosestate_Img.setImageDrawable(context
						.getResources()
						.getDrawable(R.drawable.center_pushoff_btn));
			}
		}
		// Splits the low byte of delayParam0 into eight 0/1 entries, with key i holding bit i. For
		// example, 0x85 sets keys 0, 2 and 7: a weekly rule on the days bound to keys 0 and 2.
		Circle_map = new HashMap<Integer, Integer>();
		int tmp = crontab.getDelayParam0() & 0xFF;
		for (int i = 0; i < 8; i++) {
			Circle_map.put(i, (tmp >> i) & 0x01);
		}
		
		// The time dialog view is inflated once and reused. All start and stop wheels live in it
		// and share one WheelScrollListner, which dispatches on the wheel id.
		timeView = LayoutInflater.from(context).inflate(R.layout.troggle_time_selected, null);
		WheelScrollListner listner = new WheelScrollListner();
		// hour
		hourWheel = (WheelView) timeView.findViewById(R.id.hour);
		// Hour wheels cover 0 to 23 and minute wheels 0 to 59, so the item index equals the value
		// and setCurrentItem can take the decoded hour and minute directly.
		NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(0, 23, "%02d");
		hourWheel.setAdapter(numericWheelAdapter);
		// miniute
		miniuteWheel = (WheelView) timeView.findViewById(R.id.miniute);
		NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(0,59, "%02d");
		miniuteWheel.setAdapter(numericWheelAdapter2);
		hourWheel.addScrollingListener(listner);
		miniuteWheel.addScrollingListener(listner);
		
		// hour2
		hourWheel2 = (WheelView) timeView.findViewById(R.id.hour2);
		NumericWheelAdapter numericWheelAdapter3 = new NumericWheelAdapter(0, 23, "%02d");
		hourWheel2.setAdapter(numericWheelAdapter3);
		// miniute2
		miniuteWheel2 = (WheelView) timeView.findViewById(R.id.miniute2);
		NumericWheelAdapter numericWheelAdapter4 = new NumericWheelAdapter(0,59, "%02d");
		miniuteWheel2.setAdapter(numericWheelAdapter4);
		hourWheel2.addScrollingListener(listner);
		miniuteWheel2.addScrollingListener(listner);
		
		// Dialog size follows the same ratio scaling: 600/640 of the screen width and 760/1088 of
		// the usable height. A 720-pixel-wide screen gives a 675-pixel-wide dialog.
		timePopupDialog = new Dialog(context, R.style.Dialog);
		timePopupDialog.setContentView(timeView);
		Window window = timePopupDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity( Gravity.CENTER );
        lp.width = ScreenPixel.SCREEN_WIDTH * 600 / 640;
        lp.height = Constat.NoStatusScreenHeight * 760 / 1088;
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
		
		// delayParam0 layout: bits 24-31 hold the year minus 2000, bits 16-23 the month, bits 8-15
		// the day, and bits 0-7 the weekday mask. A year outside the wheel range 2013-2049 falls
		// back to 2013, and month and day fall back to 1, so setCurrentItem never gets an index
		// outside its wheel. For example, 0x18030F85 decodes to 2024-03-15.
		year = ((crontab.getDelayParam0() >> 24) & 0xFF) + 2000;
		if (year > 2049 || year < 2013) {
			year = 2013; // 默认值
		}
		
		month = (crontab.getDelayParam0() >> 16) & 0xFF;
		if (month > 12 || month < 1) {
			month = 1; // 默认值
		}
		
		day = (crontab.getDelayParam0() >> 8) & 0xFF;
		if (day > 31 || day < 1) {
			day = 1; // 默认值
		}
		
		// delayParam2 layout: bits 24-31 hold the stop hour, bits 16-23 the stop minute, bits 8-15
		// the start hour, bits 0-6 the start minute and bit 7 the limit-time flag. Out-of-range
		// hours and minutes fall back to 0.
		hour = (crontab.getDelayParam2() >> 8) & 0xFF;
		if (hour > 23 || hour < 0) {
			hour = 0;
		}
		miniute = crontab.getDelayParam2() & 0x7F;
		if (miniute > 59 || miniute < 0) {
			miniute = 0;
		}
		
		// The stop date is copied from the start date rather than read from the record. The stop
		// date wheels are hidden below, so only the stop time is chosen separately.
		year2 = year;
		month2 = month;
		day2 = day;
		hour2 = (crontab.getDelayParam2() >> 24) & 0xFF;
		if (hour2 > 23 || hour2 < 0) {
			hour2 = 0;
		}
		miniute2 = (crontab.getDelayParam2() >> 16) & 0xFF;
		if (miniute2 > 59 || miniute2 < 0) {
			miniute2 = 0;
		}
		
		// Year
		yearWheelView = (WheelView) timeView.findViewById(R.id.year);
		NumericWheelAdapter numericWheelAdapter5 = new NumericWheelAdapter(2013, 2049);
		yearWheelView.setAdapter(numericWheelAdapter5);
		yearWheelView.addScrollingListener(listner);
		// Month
		monthWheelView = (WheelView) timeView.findViewById(R.id.month);
		NumericWheelAdapter numericWheelAdapter7 = new NumericWheelAdapter(1,12, "%02d");
		monthWheelView.setAdapter(numericWheelAdapter7);
		monthWheelView.addScrollingListener(listner);
		// Day
		dayWheelView = (WheelView) timeView.findViewById(R.id.day);
		NumericWheelAdapter numericWheelAdapter8 = new NumericWheelAdapter(1,31, "%02d");
		dayWheelView.setAdapter(numericWheelAdapter8);
		dayWheelView.addScrollingListener(listner);
		yearView = timeView.findViewById(R.id.year_view2);
		monthView = timeView.findViewById(R.id.month_view2);
		dayView = timeView.findViewById(R.id.day_view2);
		yearView3 = timeView.findViewById(R.id.year_view3);
		monthView3 = timeView.findViewById(R.id.month_view3);
		dayView3 = timeView.findViewById(R.id.day_view3);
		
		yearTextView = (TextView) timeView.findViewById(R.id.yearT);
		monthTextView = (TextView) timeView.findViewById(R.id.monthT);
		dayTextView = (TextView) timeView.findViewById(R.id.dayT);
		
		// Wheel indexes are offsets from each wheel's first value: 2013 for years and 1 for months
		// and days.
		yearWheelView.setCurrentItem(year - 2013);
		monthWheelView.setCurrentItem(month - 1);
		dayWheelView.setCurrentItem(day - 1);
		hourWheel.setCurrentItem(hour);
		miniuteWheel.setCurrentItem(miniute);
		
		// Year2
		yearWheelView2 = (WheelView) timeView.findViewById(R.id.year2);
		NumericWheelAdapter numericWheelAdapter9 = new NumericWheelAdapter(2013, 2049);
		yearWheelView2.setAdapter(numericWheelAdapter9);
		yearWheelView2.addScrollingListener(listner);
		// Month2
		monthWheelView2 = (WheelView) timeView.findViewById(R.id.month2);
		NumericWheelAdapter numericWheelAdapter10 = new NumericWheelAdapter(1,12, "%02d");
		monthWheelView2.setAdapter(numericWheelAdapter10);
		monthWheelView2.addScrollingListener(listner);
		// Day2
		dayWheelView2 = (WheelView) timeView.findViewById(R.id.day2);
		NumericWheelAdapter numericWheelAdapter11 = new NumericWheelAdapter(1,31, "%02d");
		dayWheelView2.setAdapter(numericWheelAdapter11);
		dayWheelView2.addScrollingListener(listner);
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
		
		// Key 7 at 0 means single-shot: the labels show full start and stop date-times, only the
		// single-shot box is checked, and the start date wheels stay visible. Otherwise the labels
		// show the weekday summary with times only, and all date wheels are hidden.
		if (Circle_map.get(7) == 0) {
			if (gsmDeviceType == 177
					|| gsmDeviceType == 183
					|| gsmDeviceType == 187
					|| gsmDeviceType == 190
					|| gsmDeviceType == 197
					|| gsmDeviceType == 200) {
				troggle_circletime_tv.setText(context.getResources().getString(
						R.string.single_once));
				troggle_starttime_tv.setText(context.getResources().getString(
						R.string.sensortroggletimestart)
						+ ":"
						+ String.format("%4d-%02d-%02d %02d:%02d", year, month, day,
								hour, miniute));
				troggle_stoptime_tv.setText(context.getResources().getString(
						R.string.sensortroggletimestop)
						+ ":"
						+ String.format("%4d-%02d-%02d %02d:%02d", year2, month2, day2,
								hour2, miniute2));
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
				// Builds a seven-character 0/1 string from key 6 down to key 0, so key 0 is the
				// rightmost digit. This matches the (tmp >> i) decode above and the same string
				// built in modifyCrontab. For example, only keys 0 and 2 set gives "0000101",
				// which is 5.
				String week = "" + Circle_map.get(6) + Circle_map.get(5) + Circle_map.get(4) + Circle_map.get(3)
						+ Circle_map.get(2) + Circle_map.get(1) + Circle_map.get(0);
				troggle_circletime_tv.setText(WeekUtil.getWeek(
						(byte) StringUtil.binaryToDecimal(week), context));
				troggle_starttime_tv.setText(context.getResources().getString(
						R.string.sensortroggletimestart)
						+ ":"
						+ String.format("%02d:%02d", hour, miniute));
				troggle_stoptime_tv.setText(context.getResources().getString(
						R.string.sensortroggletimestop)
						+ ":"
						+ String.format("%02d:%02d", hour2, miniute2));
			}
			// The check boxes bind key 0 to Monday through key 6 to Sunday, and checkOnClick
			// writes back with the same mapping.
			mondayCB.setChecked(Circle_map.get(0) == 0 ? false : true);
			tuesdayCB.setChecked(Circle_map.get(1) == 0 ? false : true);
			wednesdayCB.setChecked(Circle_map.get(2) == 0 ? false : true);
			thursdayCB.setChecked(Circle_map.get(3) == 0 ? false : true);
			fridayCB.setChecked(Circle_map.get(4) == 0 ? false : true);
			saturdayCB.setChecked(Circle_map.get(5) == 0 ? false : true);
			sundayCB.setChecked(Circle_map.get(6) == 0 ? false : true);
			singleOnceCB.setChecked(false);
			// The everyday box reflects whether all seven keys are 1, as reported by
			// checkIfIsEveryday.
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
		// The stop date wheels and labels are hidden in every mode, including after the
		// single-shot branch above, because the stop date always equals the start date.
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
		
		// 第一通道
		tmp = controlCmd & 0x03;
		// Same per-channel drawing as setAllChannelControlView, done inline for the values decoded
		// from the record. When a custom button or cloud scene was decoded, both bytes are 0xFF,
		// so all rows show the ignore state.
		ImageView iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv1);
		iv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmp, gsmDeviceType)));
		TextView tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv1);
		tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name() + ":"
				+ DeviceUtil.getGsmControlStateName(context, tmp, gsmDeviceType));
		
		// 第二通道
		tmp = controlCmd >> 2 & 0x03;
		iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv2);
		iv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmp, gsmDeviceType)));
		tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv2);
		tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name() + ":"
				+ DeviceUtil.getGsmControlStateName(context, tmp, gsmDeviceType));

		// 第三通道
		tmp = controlCmd >> 4 & 0x03;
		iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv3);
		iv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmp, gsmDeviceType)));
		tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv3);
		tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name() + ":"
				+ DeviceUtil.getGsmControlStateName(context, tmp, gsmDeviceType));

		// 第四通道
		tmp = controlCmd >> 6 & 0x03;
		iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv4);
		iv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmp, gsmDeviceType)));
		tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv4);
		tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()
				+":" + DeviceUtil.getGsmControlStateName(context, tmp, gsmDeviceType));
		
		if(gsmDeviceType == 76 || gsmDeviceType == 190 || gsmDeviceType == 197){
			// 第二主路第一通道
			tmp = controlCmd2 & 0x03;
			iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv21);
			iv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmp, gsmDeviceType)));
			tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv21);
			tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name() + ":"
				+ DeviceUtil.getGsmControlStateName(context, tmp, gsmDeviceType));
			
			// 第二主路第二通道
			tmp = controlCmd2 >> 2 & 0x03;
			iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv22);
			iv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmp, gsmDeviceType)));
			tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv22);
			tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name() + ":"
				+ DeviceUtil.getGsmControlStateName(context, tmp, gsmDeviceType));
			
			// 第二主路第三通道
			tmp = controlCmd2 >> 4 & 0x03;
			iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv23);
			iv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmp, gsmDeviceType)));
			tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv23);
			tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name() + ":"
					+ DeviceUtil.getGsmControlStateName(context, tmp, gsmDeviceType));
	
			//第二主路第四通道
			tmp = controlCmd2 >> 6 & 0x03;
			iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv24);
			iv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(tmp, gsmDeviceType)));
			tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv24);
			tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()
				+":" + DeviceUtil.getGsmControlStateName(context, tmp, gsmDeviceType));
		}
		// 注册监听器
		bannerOnClick = new BannerOnClick();
		// One BannerOnClick serves the back, save and push buttons and dispatches on the view id.
		banner_back_bt.setOnClickListener(bannerOnClick);
		banner_add_ib.setOnClickListener(bannerOnClick);
		if (gsmDeviceType == 103
				|| gsmDeviceType == 177
				|| gsmDeviceType == 183
				|| gsmDeviceType == 187
				|| gsmDeviceType == 190
				|| gsmDeviceType == 197
				|| gsmDeviceType == 200) {
			pushmsg_btn.setOnClickListener(bannerOnClick);
		}
		// The adapter receives scene_list, the cloud scenes and deviceInfos_list. The click
		// handler below treats a position as an index into these lists in that order.
		deviceView = LayoutInflater.from(context).inflate(R.layout.crontab_device_select, null);
		cront_device_selcet_lv = (ListView) deviceView.findViewById(R.id.timing_device_select);
		crontabDeviceSelectAdapter = new SelectCrontabDeviceEventAdapter(context, scene_list,
				Constat.curUserCloudScenesSum, deviceInfos_list);
		cront_device_selcet_lv.setAdapter(crontabDeviceSelectAdapter);
		cront_device_selcet_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions below scene_list.size() are the base entry (0) or a custom button. A
				// custom button stores its bak number and resets both channel bytes to 0xFF, while
				// the base entry leaves the channel bytes as they are.
				if (position < scene_list.size()) {
					cloudSceneNo = 0;
					cloudsceneBit = false;
					if (position > 0) {
						customDefineButtonIndex = scene_list.get(position).getBak();
						customDefineButtonBit = true;
						controlCmd = 0xFF;
						controlCmd2 = 0xFF;
					}else{
						customDefineButtonIndex = 0;
						customDefineButtonBit = false;
					}
					setAllChannelControlView();
					currentScene = scene_list.get(position);
					deviceName = currentScene.getSceneName();
					crontab_device_select_btn.setText(deviceName);
				} else if (position - scene_list.size() < Constat.curUserCloudScenesSum.size()) {
					controlCmd = 0xFF;
					controlCmd2 = 0xFF;
					cloudsceneBit = true;
					customDefineButtonIndex = 0;
					customDefineButtonBit = false;
					setAllChannelControlView();
					currentScene = Constat.curUserCloudScenesSum.get(position - scene_list.size());
					deviceName = currentScene.getSceneName();
					cloudSceneNo = currentScene.getSceneNo();
					crontab_device_select_btn.setText(deviceName);
				} else {
					// Remaining positions index deviceInfos_list after both earlier lists. This
					// branch changes only the label, deviceName and currentDeviceInfo, not the
					// channel bytes.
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
				disPopup(devicePopup);
			}
		});

		// The picker popup is 350/640 of the screen width by 476/1088 of the usable height.
		devicePopup = new PopupWindow(deviceView, 
				ScreenPixel.SCREEN_WIDTH *  350 / 640, Constat.NoStatusScreenHeight * 476 / 1088);

		
		System.gc();
	}

	/**
	 * Validates the form, packs it into tmpCrontab and sends it. Each failed check shows a toast
	 * and returns before anything is sent. The database is written only in HumidityModifyReceiver,
	 * once the device replies.
	 */
	private void modifyCrontab() {
		// Test mode and login mode 1 are refused before any field is read.
		if (Constat.nowIsStepIntoTestModeBit) {
			ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
			return;
		}
		if(MinaService.CURRENTLOGINMODE == 1){
			ToastUtil.showToast(context, R.string.youhasnopermission);
			return;
		}
		// A visible progress popup means a request is still waiting for its reply or its timeout.
		// A second tap is ignored, so tmpCrontab stays the record that was sent.
		if (popupWindow != null && popupWindow.isShowing()) {
			Log.d(TAG, "\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u65a4\u62f7\u951f\u82a5\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u5a23\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u5a34\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u5a34\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u59d0\ufffd\ufffd\ufffd\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\ufffd");
			return;
		}
		
		boolean customDefineButtonBtCkecked = false;
		
		// True when at least one weekday key (0-6) is set; key 7 is not looked at here.
		for(int i = 0; i < 7; i++){
			if(Circle_map.get(i) == 1){
				customDefineButtonBtCkecked = true;
				break;
			}
		}
		// With the limit-time switch on, the rule needs single-shot or at least one weekday. With
		// the switch off, an empty selection is allowed through.
		if (customDefineButtonBtCkecked == false && singleOnceCB.isChecked() == false && openLimitTimeBit) {
			ToastUtil.showToast(context, R.string.single_week_none);
			return;
		}
		
		// 周循环
		int tmp = 0;
		// Weekday byte: 0 for single-shot, otherwise the seven day bits with bit 7 (0x80) added.
		// Monday and Wednesday give 5, stored as 0x85. A weekly mode with no day checked stays 0
		// and is packed the same as single-shot.
		if (singleOnceCB.isChecked()) {
			tmp = 0;
		} else {
			String week = "" + Circle_map.get(6) + Circle_map.get(5)
					+ Circle_map.get(4) + Circle_map.get(3) + Circle_map.get(2)
					+ Circle_map.get(1) + Circle_map.get(0);
			tmp = StringUtil.binaryToDecimal(week);
		}
		if (tmp != 0) {
			tmp = tmp | 0x80;
		}
		String c = tempvalue_setting_et.getText().toString();
		if (c == null || c.equals("")) {
			Log.d(TAG, "\u5a75\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u572d\ufffd\u89c4\ufffd\u70fd\ufffd\ufffd\u6d60\ufffd\u951f\u501f\u63ea\ufffd\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u30ef\u62f7\u951f\u754c\ufffd\ufffd\u951f\u754c\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\u951f\ufffd");
			ToastUtil.showToast(context, R.string.gsmDeviveCurrentControlBeNull);
			return;
		}

		int subInt;
		int decimalInt;
		// Splits at the dot into an integer part and one decimal digit. ".5" gives 0 and 5, "12."
		// gives 12 and 0, and "12.34" gives 12 and 3. Text such as "1.x" raises
		// NumberFormatException and ends with the value-error toast.
		try {
		if (c.contains(".")) {
			int mIndex1 = c.indexOf(".");
			// 小数点前的整数值
			subInt = mIndex1 == 0 ? 0 : Integer.valueOf(c.substring(0, mIndex1));
			// 小数点后一位
			decimalInt = mIndex1 + 1 < c.length() ? Integer.valueOf(c.substring(mIndex1 + 1, mIndex1 + 2)) : 0;
		} else {
			subInt = Integer.valueOf(c);
			decimalInt = 0;
		}
		} catch (NumberFormatException e) {
			ToastUtil.showToast(context, R.string.gsmDeviveCurrentCtlValueError);
			return;
		}
		// The integer part is limited to 100, so the highest accepted entry is 100.9.
		if (subInt > 100 || decimalInt > 9) {
			Log.d(TAG, "\u5a75\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u572d\ufffd\u89c4\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u754c\u300b\ufffd\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\ufffd");
			ToastUtil.showToast(context, R.string.gsmDeviveCurrentCtlValueError);
			return;
		}
		// Scales to tenths for the hour field: "12.5" becomes 125 and "100.9" becomes 1009, the
		// reverse of the decode in initObject.
		subInt = subInt * 10 + decimalInt;
		tmpCrontab = null;
		tmpCrontab = new Crontab();
		// reserved carries the selected device's type. cmd carries the cloud scene number, the
		// custom button number or controlCmd, depending on the mode, and data always gets
		// controlCmd2. For a cloud scene the custom button flags are cleared so bit 5 of the
		// minute byte stays off below.
		tmpCrontab.setReserved(gsmDeviceType);
		// controlParam数据填充
		if (cloudsceneBit) {
			tmpCrontab.setCmd(cloudSceneNo);
			customDefineButtonIndex = 0;
			customDefineButtonBit = false;
		} else {
			if (customDefineButtonBit) {
				tmpCrontab.setCmd(customDefineButtonIndex);
			} else {
				tmpCrontab.setCmd(controlCmd);
			}
		}
		tmpCrontab.setData(controlCmd2);
		
		// nameId数据填充
		if (cloudsceneBit) {
			boolean nameIdGetBit = false;
			for (int i = 0; i < Constat.curUserCloudScenesSum.size(); i++) {
				if (cloudSceneNo == Constat.curUserCloudScenesSum.get(i)
						.getSceneNo()) {
					nameIdGetBit = true;
					tmpCrontab.setName(Constat.curUserCloudScenesSum.get(i)
							.getSceneName());
					break;
				}
			}
			if (nameIdGetBit == false) {
				tmpCrontab.setName("unknown");
			}
			tmpCrontab.setDeviceType(161);
		} else {
			tmpCrontab.setName("gsm");
			tmpCrontab.setDeviceType(15);
		}
		// The crontab number is kept from the original, and updCrontab later uses it to pick the
		// row. Year, month and day are zeroed because the dates travel in the delay parameters
		// instead.
		tmpCrontab.setCrontabNo(crontab.getCrontabNo()); // 定时信息序号
		tmpCrontab.setYear(0x0);
		tmpCrontab.setMonth(0x0);
		tmpCrontab.setDay(0x0);
		
		// The threshold goes into hour, and subInt is then reused to build the minute flag byte.
		tmpCrontab.setHour(subInt);
		// Minute byte flags: bit 7 is higher-than, bit 5 is custom button and bit 4 is push
		// message. For example, higher-than with a custom button and push on gives 0x80 | 0x20 |
		// 0x10 = 0xB0.
		if(tempLowerSetBit){
			subInt = 0;
		}else{
			subInt = 1 << 0x07;
		}
		
		if(customDefineButtonBit){
			subInt |= 1 << 0x05;
		}else{
			subInt &= ~(1 << 0x05);
		}
		
		if(pushmsgopensettingBit){
			subInt |= 1 << 0x04;
		}else{
			subInt &= ~(1 << 0x04);
		}
		tmpCrontab.setMinute(subInt); 
		
		tmpCrontab.setSecond(0x0);
		tmpCrontab.setWeek(0x0);

		// delayParam0 uses the layout decoded in initObject. For example, 2024-03-15, weekly on
		// Monday and Wednesday, packs to 0x18030F85.
		subInt = 0;
		subInt |= (((year - 2000) & 0xFF) << 24);
		subInt |= ((month & 0xFF) << 16);
		subInt |= ((day & 0xFF) << 8);
		subInt |= (tmp & 0xFF);
		
		// delayParam1 holds the stop date in the same top three bytes with a zero low byte. Its
		// values equal the start date, because closeTimingPopup and initObject copy them.
		int year2Tmp = year2 - 2000;
		int month2Tmp = month2;
		int day2Tmp = day2;
		
		int subInt1 = 0;
		subInt1 |= ((year2Tmp & 0xFF) << 24);
		subInt1 |= ((month2Tmp & 0xFF) << 16);
		subInt1 |= ((day2Tmp & 0xFF) << 8);
		
		// delayParam2 puts the stop hour and minute in the top two bytes and the start hour in
		// bits 8-15. The start minute is masked to 7 bits so bit 7 is free for the limit-time
		// flag. For example, 08:30 to 18:00 with the flag on gives 0x12000800 | 0x1E | 0x80 =
		// 0x1200089E.
		int subInt2=0;
		subInt2 |= ((hour2 & 0xFF) << 24);
		subInt2 |= ((miniute2 & 0xFF) << 16);
		subInt2 |= ((hour & 0xFF) << 8);
		subInt2 |= (miniute & 0x7F);
		
		if(openLimitTimeBit){
			subInt2 |= 0x80;
		}
		
		tmpCrontab.setDelayParam0(subInt);
		tmpCrontab.setDelayParam1(subInt1);
		tmpCrontab.setDelayParam2(subInt2);
		tmpCrontab.setDelayParam3(0x0);
		tmpCrontab.setDelayParam4(0x0);
		tmpCrontab.setDelayParam5(0x0);
		tmpCrontab.setDelayParam6(0x0);
		tmpCrontab.setDelayParam7(0x0);
		tmpCrontab.setDelayParam8(0x0);
		tmpCrontab.setDelayParam9(0x0);
		tmpCrontab.setDelayParam10(0x0);
		tmpCrontab.setDelayParam11(0x0);
		tmpCrontab.setDelayParam12(0x0);
		tmpCrontab.setDelayParam13(0x0);
		tmpCrontab.setDelayParam14(0x0);
		tmpCrontab.setDelayParam15(0x0);

		// Unchanged-edit check. The original minute byte is masked to 0xB0, the three flag bits
		// written above, before it is compared with the new one. If every compared field matches,
		// nothing is sent and a not-modified toast appears. Name, reserved and delay parameters
		// 3-15 are not compared.
		int subIntMnt = crontab.getMinute() & 0xB0;
		
		if (crontab.getCmd() == tmpCrontab.getCmd()
				&& crontab.getData() == tmpCrontab.getData()				
				&& crontab.getDeviceType() == tmpCrontab.getDeviceType()
				&& crontab.getHour() == tmpCrontab.getHour()
				&& crontab.getDelayParam0() == tmpCrontab.getDelayParam0()
				&& crontab.getDelayParam1() == tmpCrontab.getDelayParam1()
				&& crontab.getDelayParam2() == tmpCrontab.getDelayParam2()
				&& subIntMnt == tmpCrontab.getMinute()){
			Log.d(TAG, "\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u98ce\ufffd\ufffd\u951f\u754c\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u65a4\u62f7\u951f\u82a5\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\ufffd");
			ToastUtil.showToast(context, R.string.Currentcontrol_didnot_modify);
			return;
		}
		Log.d(TAG,
				"\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u5a75\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u501f\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\u951f\ufffd" + crontab.toString());
		// The progress popup is shown before the thread starts. Its visibility is what blocks a
		// second send, and both the receiver and the timeout close it.
		popupWindow = PopupWindowUtil.showProgressPopup(context, popupWindow);
		// A new thread is started for each request. It can post to handler because Handler message
		// sending works across threads, and the timeout still runs on the main thread where the
		// handler was created.
		new Thread() {
			public void run() {
				try {
					TableManage tableManage = new TableManage();
					try {
						// Asks TableManage for a request with operation code 1 on the "crontab"
						// table, using the selected device's MAC and type.
						cmd = tableManage.getTableManagementReq(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(),
								1, tmpCrontab,
								"crontab",
								Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					// 设置超时复位
					handler.removeMessages(0x11);
					// Any earlier timeout is removed and a fresh one is set for 7 s. The receiver
					// removes it when a matching reply arrives; otherwise the handler reports
					// failure.
					handler.sendEmptyMessageDelayed(0x11, 1000 * 7); // 7s没有恢复，取消掉等待框等。
					
					// 发送失败时再发送一次
					if (MinaService.send(cmd) != 0) {
						// A non-zero return from MinaService.send is taken as failure, and the
						// same bytes are sent one more time only.
						MinaService.send(cmd);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * Created along with the Activity, so its messages run on the main thread and may touch views.
	 * Message 0x11 is the reply timeout: it closes the progress popup and reports failure, which
	 * also lets modifyCrontab run again.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0x11) {
				Log.e(TAG, "\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u82a5\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u690b\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\ufffd");
				handler.removeMessages(0x11);
				PopupWindowUtil.disPopup(popupWindow); // 关闭弹出框
				ToastUtil.showToast(context, R.string.operation_faild);
			}
		}
	};

	/**
	 * 定时模式信息修改广播接收器
	 * 
	 */
	private class HumidityModifyReceiver extends BroadcastReceiver {
		/**
		 * Passed to BroadcastUtil.recBroadcast with REDCURRENTMODIFY_ACTION in onCreate and to
		 * unregisterBroadcast in onDestroy. buf2 holds the last received frame and is used only
		 * inside onReceive.
		 */
		private byte[] buf2;

		@Override
		public void onReceive(Context context, Intent intent) {
			Log.i(TAG, "onReceive()-\u5a75\ufffd\u7eb0\ufffd\ufffd\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\u7ed0\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u690b\ufffd\u951f\u754c\ufffd\u5b58\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\ufffd");
			// Only broadcasts with flag 255 and a receData array are parsed. Others are ignored,
			// and the timeout stays in place.
			int flag = intent.getIntExtra("flag", -1);
			buf2 = intent.getByteArrayExtra("receData");
			if (flag == 255 && buf2 != null) {
				int dataTotalBytes = buf2.length;
				// Outer frame: bytes 4 and 5 must be 'm' and 'h', and the frame must be at least
				// 24 bytes. Bytes 20-21 give the payload length big-endian, and the payload starts
				// at byte 22. For example, bytes 0x00 0x10 mean 16 payload bytes, so the frame
				// must be at least 38 bytes.
				int bit0 = buf2[0x04] & 0xFF;
				int bit1 = buf2[0x05] & 0xFF;
				if (bit0 == 'm' && bit1 == 'h' // 命令
						&& dataTotalBytes >= 24) { // 数据回复
					int dataLength = (buf2[20] & 0xFF) * 256
							+ (buf2[21] & 0xFF);
					if (dataTotalBytes >= dataLength + 22) {
						int resultCode;
						// Rebuilds the payload behind a four-byte header: the letters "hd" and the
						// total length big-endian. With 16 payload bytes, buf is 20 long and its
						// bytes 2-3 are 0x00 0x14.
						byte[] buf = new byte[dataLength + 4];
						char[] cmdFlags = "hd".toCharArray();
						buf[0] = (byte) cmdFlags[0];
						buf[1] = (byte) cmdFlags[1];
						buf[2] = (byte) ((dataLength + 4) / 256);
						buf[3] = (byte) ((dataLength + 4) % 256);
						// The copy takes exactly dataLength bytes from byte 22, and the length
						// check above keeps that range inside buf2.
						System.arraycopy(buf2, 22, buf, 4, buf.length - 4);
						bit0 = buf[0x04 + 0x00] & 0xFF;
						bit1 = buf[0x04 + 0x01] & 0xFF;
						// Payload bytes 0-1 (buf 4-5) must be 'w' and 't' for this reply. Replies
						// with other tags leave the timeout running. Payload byte 3 (buf 7) is the
						// result code.
						if (bit0 == 'w' && bit1 == 't') { // wt:回复命令
							// 取消超时
							handler.removeMessages(0x11);
							resultCode = buf[0x04 + 0x0003] & 0xFF;
							Log.d(TAG, "\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\ufffdtm\u7f02\ufffd\u951f\u4ecb\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u5a34\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\ufffd[" + resultCode + "]");
							if (resultCode == 0x00) {
								// On result 0, the pending tmpCrontab is written to the database
								// under its crontab number together with the selected device's
								// MAC. The popup then closes and the screen finishes.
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
										Constat.curUserDevicesSum
												.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(),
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
								PopupWindowUtil.disPopup(popupWindow); // 关闭弹出框
								// 显示修改结果
								ToastUtil.showToast(context, R.string.operation_success);
								finish();
							} else {
								// Any non-zero code closes the popup and reports failure.
								// tmpCrontab is not saved and the form stays open for another try.
								PopupWindowUtil.disPopup(popupWindow);
								// 显示修改结果
								ToastUtil.showToast(context, R.string.operation_faild);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Has the public single-View signature Android needs for handlers named in layout XML. The
	 * picker opens from the label, icon or arrow. The time dialog and the limit-time switch react
	 * only for the six types whose widgets were looked up.
	 */
	public void crontabOnClick(View v) {
		switch (v.getId()) {
		case R.id.crontab_device_select_btn:
		case R.id.icon_device:
		case R.id.arrow_device:
			showPopup(devicePopup, deviceView);
			break;
		case R.id.troggleperiod_llt:
		case R.id.troggletime_icon:
			if (gsmDeviceType != 177 && gsmDeviceType != 183 && gsmDeviceType != 187
					&& gsmDeviceType != 190 && gsmDeviceType != 197 && gsmDeviceType != 200) {
				break;
			}
			// The dialog is shown only when it is not already showing, so repeated taps do not
			// stack it.
			if (timePopupDialog != null && !timePopupDialog.isShowing()) {
				timePopupDialog.show();
			}
			break;
		case R.id.openorcloselimittime_Iv:
			if (gsmDeviceType != 177 && gsmDeviceType != 183 && gsmDeviceType != 187
					&& gsmDeviceType != 190 && gsmDeviceType != 197 && gsmDeviceType != 200) {
				break;
			}
			// Toggling changes only the field and the icon. The flag reaches the device as bit 7
			// of delayParam2 on the next save.
			if(openLimitTimeBit){
				openLimitTimeBit = false;
				openorclosestate_Img.setImageDrawable(context
					.getResources().getDrawable(R.drawable.center_pushoff_btn));
			}else{
				openLimitTimeBit = true;
				openorclosestate_Img.setImageDrawable(context
					.getResources().getDrawable(R.drawable.center_pushon_btn));
			}
			break;
		}
	}
	
	/**
	 * Reads all wheels back into the fields, closes the dialog and refreshes the three labels.
	 * Both ids do the same, so closing the dialog keeps the wheel positions too.
	 */
	public void closeTimingPopup(View v){
		switch(v.getId()){
		case R.id.saveTextView:
		case R.id.close:
			year = (yearWheelView.getCurrentItem() + 2013);
			month = (monthWheelView.getCurrentItem() + 1);
			// The day is capped by DateUtil.getDay, the same call that sizes the day wheel after a
			// month change. A day picked before switching away from a longer month is pulled down
			// to the new month's limit.
			day = Math.min(dayWheelView.getCurrentItem() + 1, DateUtil.getDay(year, month));
			hour = hourWheel.getCurrentItem();
			miniute = miniuteWheel.getCurrentItem();
			// The stop date always takes the start date; only the stop hour and minute come from
			// their own wheels.
			year2 = year;
			month2 = month;
			day2 =day;
			hour2 = hourWheel2.getCurrentItem();
			miniute2 = miniuteWheel2.getCurrentItem();
			if(timePopupDialog != null && timePopupDialog.isShowing()){
				timePopupDialog.dismiss();
			}
			// Same label logic as the end of initObject: full date-times for single-shot (key 7 =
			// 0), and the weekday summary with times for weekly. troggle_circletime_tv is looked
			// up only for the six types, and crontabOnClick opens this dialog only for them.
			if (Circle_map.get(7) == 0) {
				troggle_circletime_tv.setText(context.getResources().getString(
						R.string.single_once));
				troggle_starttime_tv.setText(context.getResources().getString(
						R.string.sensortroggletimestart)
						+ ":"
						+ String.format("%4d-%02d-%02d %02d:%02d", year, month, day,
								hour, miniute));
				troggle_stoptime_tv.setText(context.getResources().getString(
						R.string.sensortroggletimestop)
						+ ":"
						+ String.format("%4d-%02d-%02d %02d:%02d", year2, month2, day2,
								hour2, miniute2));
			}else{
				String week = "" + Circle_map.get(6) + Circle_map.get(5) + Circle_map.get(4) + Circle_map.get(3)
						+ Circle_map.get(2) + Circle_map.get(1) + Circle_map.get(0);
				troggle_circletime_tv.setText(WeekUtil.getWeek(
						(byte) StringUtil.binaryToDecimal(week), context));
				troggle_starttime_tv.setText(context.getResources().getString(
						R.string.sensortroggletimestart)
						+ ":"
						+ String.format("%02d:%02d", hour, miniute));
				troggle_stoptime_tv.setText(context.getResources().getString(
						R.string.sensortroggletimestop)
						+ ":"
						+ String.format("%02d:%02d", hour2, miniute2));
			}
			break;
		}
	}

	/**
	 * Copies each weekday box into its Circle_map key (Monday 0 through Sunday 6), then lets
	 * resetView update the mode boxes and wheel visibility. The single-shot and everyday boxes go
	 * straight to resetView.
	 */
	public void checkOnClick(View v) {
		switch (v.getId()) {
		case R.id.sunday:
			if (sundayCB.isChecked()) {
				Circle_map.put(6, 1);
			} else {
				Circle_map.put(6, 0);
			}
			resetView(v.getId());
			break;
		case R.id.monday:
			if (mondayCB.isChecked()) {
				Circle_map.put(0, 1);
			} else {
				Circle_map.put(0, 0);
			}
			resetView(v.getId());
			break;
		case R.id.tuesday:
			if (tuesdayCB.isChecked()) {
				Circle_map.put(1, 1);
			} else {
				Circle_map.put(1, 0);
			}
			resetView(v.getId());
			break;
		case R.id.wednesday:
			if (wednesdayCB.isChecked()) {
				Circle_map.put(2, 1);
			} else {
				Circle_map.put(2, 0);
			}
			resetView(v.getId());
			break;
		case R.id.thursday:
			if (thursdayCB.isChecked()) {
				Circle_map.put(3, 1);
			} else {
				Circle_map.put(3, 0);
			}
			resetView(v.getId());
			break;
		case R.id.friday:
			if (fridayCB.isChecked()) {
				Circle_map.put(4, 1);
			} else {
				Circle_map.put(4, 0);
			}
			resetView(v.getId());
			break;
		case R.id.saturday:
			if (saturdayCB.isChecked()) {
				Circle_map.put(5, 1);
			} else {
				Circle_map.put(5, 0);
			}
			resetView(v.getId());
			break;
		case R.id.singleOnce:
			resetView(v.getId());
			break;
		case R.id.everydayTimming:
			resetView(v.getId());
			break;
		}
	}
	
	/**
	 * True only when keys 0 to 6 are all 1; key 7 is not consulted.
	 */
	private boolean checkIfIsEveryday(){
		boolean isEveryDay = true;
		for(int i = 0; i < 7; i++){
			if(Circle_map.get(i) == 0){
				isEveryDay = false;
				break;
			}
		}
		return isEveryDay;
	}
	
	//参数设置重置
	private void resetView(int checkedId){
		// When single-shot is tapped, every weekday is cleared in both the boxes and the map. Key
		// 7 follows the box, so unchecking single-shot marks the rule weekly with no day chosen,
		// which modifyCrontab refuses when the limit-time switch is on. The start date wheels are
		// shown again, and the stop date wheels stay hidden.
		if (checkedId == R.id.singleOnce) {
			mondayCB.setChecked(false);
			tuesdayCB.setChecked(false);
			wednesdayCB.setChecked(false);
			thursdayCB.setChecked(false);
			fridayCB.setChecked(false);
			saturdayCB.setChecked(false);
			sundayCB.setChecked(false);
			everydayTimmingCB.setChecked(false);
			for(int i = 0; i < 7; i++){
				Circle_map.put(i, 0);
			}
			
			if(singleOnceCB.isChecked()){
				Circle_map.put(7, 0);	
			}else{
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
		} else {
			if (checkedId == R.id.everydayTimming) {
				// Checking everyday sets all seven keys and key 7 to 1 and hides every date wheel.
				// Unchecking it returns to single-shot with all days cleared and the start date
				// wheels shown.
				if (everydayTimmingCB.isChecked()) {
					mondayCB.setChecked(true);
					tuesdayCB.setChecked(true);
					wednesdayCB.setChecked(true);
					thursdayCB.setChecked(true);
					fridayCB.setChecked(true);
					saturdayCB.setChecked(true);
					sundayCB.setChecked(true);
					for(int i = 0; i < 7; i++){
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
				} else {
					mondayCB.setChecked(false);
					tuesdayCB.setChecked(false);
					wednesdayCB.setChecked(false);
					thursdayCB.setChecked(false);
					fridayCB.setChecked(false);
					saturdayCB.setChecked(false);
					sundayCB.setChecked(false);
					for(int i = 0; i < 7; i++){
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
			} else {
				// A single weekday tap always leaves single-shot mode and sets key 7, even when
				// the last day was just unchecked. The everyday box is recomputed from the seven
				// keys.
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
		}
	}

	/**
	 * Applies the popup's touch, focus and background settings on every call. It then shows the
	 * popup centred over the given view unless it is already showing.
	 */
	private void showPopup(PopupWindow popup, View popupView) {
		popup.setOutsideTouchable(true);
		popup.setTouchable(true);
		popup.setFocusable(true);
		popup.setBackgroundDrawable(context.getResources().getDrawable(
				R.drawable.timing_device_selected_bg));
		if (popup != null && !popup.isShowing() && popupView != null) {
			popup.showAtLocation(popupView, Gravity.CENTER_HORIZONTAL
					| Gravity.CENTER_VERTICAL, 0, 0);
		}
	}

	/**
	 * Dismisses only a showing popup, so repeated calls do nothing.
	 */
	private void disPopup(PopupWindow popup) {
		if (popup != null && popup.isShowing()) { // 隐藏
			popup.dismiss();
		}
	}

	/**
	 * Changes only the field and the button backgrounds. The choice reaches the record as bit 7 of
	 * the minute byte on save.
	 */
	public void tempHigherSettingFun(View v) {
		tempLowerSetBit = false;
		tempLowerSetBtn.setBackgroundResource(R.drawable.uncheckcurrentlowerthen);
		tempHigherSetBtn.setBackgroundResource(R.drawable.checkcurrenthigherthen);
	}
	
	/**
	 * Selecting lower-than leaves bit 7 of the minute byte clear on save.
	 */
	public void tempLowerSettingFun(View v) {
		tempLowerSetBit = true;
		tempHigherSetBtn.setBackgroundResource(R.drawable.uncheckcurrenthigherthen);
		tempLowerSetBtn.setBackgroundResource(R.drawable.checkcurrentlowerthen);
	}
	
	/**
	 * Each control button rewrites one 2-bit channel field: a mask clears the field, the new code
	 * is or-ed in, and that channel's icon and label are redrawn. For example, controlCmd 0xFF
	 * with Open on channel 2 gives 0xFF & 0xF3 = 0xF3, then 0xF3 | 0x04 = 0xF7, which reads back
	 * as (0xF7 >> 2) & 0x03 = 1. controlCmd reaches the record's cmd only when neither a custom
	 * button nor a cloud scene is selected.
	 */
	public void gsmCloudSetOnClickDeal(View view) {
		int tmp = 0;
		ImageView iv;
		TextView tv;
		switch (view.getId()) {
		case R.id.gsmcloudscene_set_Close1:
			// Close writes 00 into the field: the masks 0xFC, 0xF3, 0xCF and 0x3F clear bits 0-1,
			// 2-3, 4-5 and 6-7.
			controlCmd = controlCmd & 0xFC; // 该通道关闭
			tmp = controlCmd & 0x03;
			iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv1);
			iv.setImageDrawable(context.getResources().getDrawable(
					SceneUtil.getCloudSceneGsmControlStatePicId(tmp, gsmDeviceType)));
			tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv1);
			tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()
					+":"
					+ DeviceUtil.getGsmControlStateName(context, tmp, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Close2:
			controlCmd = controlCmd & 0xF3; // 该通道关闭
			tmp = controlCmd >> 2 & 0x03;
			iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv2);
			iv.setImageDrawable(context.getResources().getDrawable(
					SceneUtil.getCloudSceneGsmControlStatePicId(tmp, gsmDeviceType)));
			tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv2);
			tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()
					+ ":"
					+ DeviceUtil.getGsmControlStateName(context, tmp, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Close3:
			controlCmd = controlCmd & 0xCF; // 该通道关闭
			tmp = controlCmd >> 4 & 0x03;
			iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv3);
			iv.setImageDrawable(context.getResources().getDrawable(
					SceneUtil.getCloudSceneGsmControlStatePicId(tmp, gsmDeviceType)));
			tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv3);
			tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name() + ":"
					+ DeviceUtil.getGsmControlStateName(context, tmp, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Close4:
			controlCmd = controlCmd & 0x3F; // 该通道关闭
			tmp = controlCmd >> 6 & 0x03;
			iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv4);
			iv.setImageDrawable(context.getResources().getDrawable(
					SceneUtil.getCloudSceneGsmControlStatePicId(tmp, gsmDeviceType)));
			tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv4);
			tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name() + ":"
					+ DeviceUtil.getGsmControlStateName(context, tmp, gsmDeviceType));
			break;
		// Open writes 01: the codes 0x01, 0x04, 0x10 and 0x40 are 1 shifted into each field.
		case R.id.gsmcloudscene_set_Open1:
			controlCmd = controlCmd & 0xFC; // 该通道打开
			controlCmd |= 0x01;
			tmp = controlCmd & 0x03;
			iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv1);
			iv.setImageDrawable(context.getResources().getDrawable(
					SceneUtil.getCloudSceneGsmControlStatePicId(tmp, gsmDeviceType)));
			tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv1);
			tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name() + ":"
					+ DeviceUtil.getGsmControlStateName(context, tmp, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Open2:
			controlCmd = controlCmd & 0xF3; // 该通道打开
			controlCmd = controlCmd | 0x04;
			tmp = controlCmd >> 2 & 0x03;
			iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv2);
			iv.setImageDrawable(context.getResources().getDrawable(
					SceneUtil.getCloudSceneGsmControlStatePicId(tmp, gsmDeviceType)));
			tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv2);
			tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name() + ":"
					+ DeviceUtil.getGsmControlStateName(context, tmp, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Open3:
			controlCmd = controlCmd & 0xCF; // 该通道打开
			controlCmd |= 0x10;
			tmp = controlCmd >> 4 & 0x03;
			iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv3);
			iv.setImageDrawable(context.getResources().getDrawable(
					SceneUtil.getCloudSceneGsmControlStatePicId(tmp, gsmDeviceType)));
			tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv3);
			tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name() + ":"
					+ DeviceUtil.getGsmControlStateName(context, tmp, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Open4:
			controlCmd = controlCmd & 0x3F; // 该通道打开
			controlCmd |= 0x40;
			tmp = controlCmd >> 6 & 0x03;
			iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv4);
			iv.setImageDrawable(context.getResources().getDrawable(
					SceneUtil.getCloudSceneGsmControlStatePicId(tmp, gsmDeviceType)));
			tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv4);
			tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name() + ":"
					+ DeviceUtil.getGsmControlStateName(context, tmp, gsmDeviceType));
			break;
		// Jog writes 10: the codes 0x02, 0x08, 0x20 and 0x80 are 2 shifted into each field.
		case R.id.gsmcloudscene_set_Dotmove1:
			controlCmd = controlCmd & 0xFC; // 该通道点动
			controlCmd |= 0x02;
			tmp = controlCmd & 0x03;
			iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv1);
			iv.setImageDrawable(context.getResources().getDrawable(
					SceneUtil.getCloudSceneGsmControlStatePicId(tmp, gsmDeviceType)));
			tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv1);
			tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name() + ":"
					+ DeviceUtil.getGsmControlStateName(context, tmp, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Dotmove2:
			controlCmd = controlCmd & 0xF3; // 该通道点动
			controlCmd |= 0x08;
			tmp = controlCmd >> 2 & 0x03;
			iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv2);
			iv.setImageDrawable(context.getResources().getDrawable(
					SceneUtil.getCloudSceneGsmControlStatePicId(tmp, gsmDeviceType)));
			tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv2);
			tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name() + ":"
					+ DeviceUtil.getGsmControlStateName(context, tmp, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Dotmove3:
			controlCmd = controlCmd & 0xCF; // 该通道点动
			controlCmd |= 0x20;
			tmp = controlCmd >> 4 & 0x03;
			iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv3);
			iv.setImageDrawable(context.getResources().getDrawable(
					SceneUtil.getCloudSceneGsmControlStatePicId(tmp, gsmDeviceType)));
			tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv3);
			tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name() + ":"
					+ DeviceUtil.getGsmControlStateName(context, tmp, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Dotmove4:
			controlCmd = controlCmd & 0x3F; // 该通道点动
			controlCmd |= 0x80;
			tmp = controlCmd >> 6 & 0x03;
			iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv4);
			iv.setImageDrawable(context.getResources().getDrawable(
					SceneUtil.getCloudSceneGsmControlStatePicId(tmp, gsmDeviceType)));
			tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv4);
			tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name() + ":"
					+ DeviceUtil.getGsmControlStateName(context, tmp, gsmDeviceType));
			break;
		// Ignore sets both bits (11) with 0x03, 0x0C, 0x30 or 0xC0, so no clearing mask is needed
		// first.
		case R.id.gsmcloudscene_set_Ignore1:
			controlCmd = controlCmd | 0x03; // 该通道忽略
			tmp = controlCmd & 0x03;
			iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv1);
			iv.setImageDrawable(context.getResources().getDrawable(
					SceneUtil.getCloudSceneGsmControlStatePicId(tmp, gsmDeviceType)));
			tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv1);
			tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name() + ":"
					+ DeviceUtil.getGsmControlStateName(context, tmp, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Ignore2:
			controlCmd = controlCmd | 0x0C; // 该通道忽略
			tmp = controlCmd >> 2 & 0x03;
			iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv2);
			iv.setImageDrawable(context.getResources().getDrawable(
					SceneUtil.getCloudSceneGsmControlStatePicId(tmp, gsmDeviceType)));
			tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv2);
			tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name() + ":"
					+ DeviceUtil.getGsmControlStateName(context, tmp, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Ignore3:
			controlCmd = controlCmd | 0x30; // 该通道忽略
			tmp = controlCmd >> 4 & 0x03;
			iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv3);
			iv.setImageDrawable(context.getResources().getDrawable(
					SceneUtil.getCloudSceneGsmControlStatePicId(tmp, gsmDeviceType)));
			tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv3);
			tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name() + ":"
					+ DeviceUtil.getGsmControlStateName(context, tmp, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Ignore4:
			controlCmd = controlCmd | 0xC0; // 该通道忽略
			tmp = controlCmd >> 6 & 0x03;
			iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv4);
			iv.setImageDrawable(context.getResources().getDrawable(
					SceneUtil.getCloudSceneGsmControlStatePicId(tmp, gsmDeviceType)));
			tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv4);
			tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name() + ":"
					+ DeviceUtil.getGsmControlStateName(context, tmp, gsmDeviceType));
			break;
		// The second bank repeats the same masks and codes on controlCmd2 for channels 21 to 24.
		// modifyCrontab stores that byte in the record's data field.
		case R.id.gsmcloudscene_set_Close21:
			controlCmd2 = controlCmd2 & 0xFC; // 该通道关闭
			tmp = controlCmd2 & 0x03;
			iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv21);
			iv.setImageDrawable(context.getResources().getDrawable(
					SceneUtil.getCloudSceneGsmControlStatePicId(tmp, gsmDeviceType)));
			tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv21);
			tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()+":"
					+ DeviceUtil.getGsmControlStateName(context, tmp, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Close22:
			controlCmd2 = controlCmd2 & 0xF3; // 该通道关闭
			tmp = controlCmd2 >> 2 & 0x03;
			iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv22);
			iv.setImageDrawable(context.getResources().getDrawable(
					SceneUtil.getCloudSceneGsmControlStatePicId(tmp, gsmDeviceType)));
			tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv22);
			tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name() + ":"
					+ DeviceUtil.getGsmControlStateName(context, tmp, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Close23:
			controlCmd2 = controlCmd2 & 0xCF; // 该通道关闭
			tmp = controlCmd2 >> 4 & 0x03;
			iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv23);
			iv.setImageDrawable(context.getResources().getDrawable(
					SceneUtil.getCloudSceneGsmControlStatePicId(tmp, gsmDeviceType)));
			tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv23);
			tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name() + ":"
					+ DeviceUtil.getGsmControlStateName(context, tmp, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Close24:
			controlCmd2 = controlCmd2 & 0x3F; // 该通道关闭
			tmp = controlCmd2 >> 6 & 0x03;
			iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv24);
			iv.setImageDrawable(context.getResources().getDrawable(
					SceneUtil.getCloudSceneGsmControlStatePicId(tmp, gsmDeviceType)));
			tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv24);
			tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name() + ":"
					+ DeviceUtil.getGsmControlStateName(context, tmp, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Open21:
			controlCmd2 = controlCmd2 & 0xFC; // 该通道打开
			controlCmd2 |= 0x01;
			tmp = controlCmd2 & 0x03;
			iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv21);
			iv.setImageDrawable(context.getResources().getDrawable(
					SceneUtil.getCloudSceneGsmControlStatePicId(tmp, gsmDeviceType)));
			tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv21);
			tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name() + ":"
					+ DeviceUtil.getGsmControlStateName(context, tmp, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Open22:
			controlCmd2 = controlCmd2 & 0xF3; // 该通道打开
			controlCmd2 = controlCmd2 | 0x04;
			tmp = controlCmd2 >> 2 & 0x03;
			iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv22);
			iv.setImageDrawable(context.getResources().getDrawable(
					SceneUtil.getCloudSceneGsmControlStatePicId(tmp, gsmDeviceType)));
			tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv22);
			tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name() + ":"
					+ DeviceUtil.getGsmControlStateName(context, tmp, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Open23:
			controlCmd2 = controlCmd2 & 0xCF; // 该通道打开
			controlCmd2 |= 0x10;
			tmp = controlCmd2 >> 4 & 0x03;
			iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv23);
			iv.setImageDrawable(context.getResources().getDrawable(
					SceneUtil.getCloudSceneGsmControlStatePicId(tmp, gsmDeviceType)));
			tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv23);
			tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name() + ":"
					+ DeviceUtil.getGsmControlStateName(context, tmp, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Open24:
			controlCmd2 = controlCmd2 & 0x3F; // 该通道打开
			controlCmd2 |= 0x40;
			tmp = controlCmd2 >> 6 & 0x03;
			iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv24);
			iv.setImageDrawable(context.getResources().getDrawable(
					SceneUtil.getCloudSceneGsmControlStatePicId(tmp, gsmDeviceType)));
			tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv24);
			tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name() + ":"
					+ DeviceUtil.getGsmControlStateName(context, tmp, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Dotmove21:
			controlCmd2 = controlCmd2 & 0xFC; // 该通道点动
			controlCmd2 |= 0x02;
			tmp = controlCmd2 & 0x03;
			iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv21);
			iv.setImageDrawable(context.getResources().getDrawable(
					SceneUtil.getCloudSceneGsmControlStatePicId(tmp, gsmDeviceType)));
			tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv21);
			tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name() + ":"
					+ DeviceUtil.getGsmControlStateName(context, tmp, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Dotmove22:
			controlCmd2 = controlCmd2 & 0xF3; // 该通道点动
			controlCmd2 |= 0x08;
			tmp = controlCmd2 >> 2 & 0x03;
			iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv22);
			iv.setImageDrawable(context.getResources().getDrawable(
					SceneUtil.getCloudSceneGsmControlStatePicId(tmp, gsmDeviceType)));
			tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv22);
			tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name() + ":"
					+ DeviceUtil.getGsmControlStateName(context, tmp, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Dotmove23:
			controlCmd2 = controlCmd2 & 0xCF; // 该通道点动
			controlCmd2 |= 0x20;
			tmp = controlCmd2 >> 4 & 0x03;
			iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv23);
			iv.setImageDrawable(context.getResources().getDrawable(
					SceneUtil.getCloudSceneGsmControlStatePicId(tmp, gsmDeviceType)));
			tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv23);
			tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name() + ":"
					+ DeviceUtil.getGsmControlStateName(context, tmp, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Dotmove24:
			controlCmd2 = controlCmd2 & 0x3F; // 该通道点动
			controlCmd2 |= 0x80;
			tmp = controlCmd2 >> 6 & 0x03;
			iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv24);
			iv.setImageDrawable(context.getResources().getDrawable(
					SceneUtil.getCloudSceneGsmControlStatePicId(tmp, gsmDeviceType)));
			tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv24);
			tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name() + ":"
					+ DeviceUtil.getGsmControlStateName(context, tmp, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Ignore21:
			controlCmd2 = controlCmd2 | 0x03; // 该通道忽略
			tmp = controlCmd2 & 0x03;
			iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv21);
			iv.setImageDrawable(context.getResources().getDrawable(
					SceneUtil.getCloudSceneGsmControlStatePicId(tmp, gsmDeviceType)));
			tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv21);
			tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name() + ":"
					+ DeviceUtil.getGsmControlStateName(context, tmp, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Ignore22:
			controlCmd2 = controlCmd2 | 0x0C; // 该通道忽略
			tmp = controlCmd2 >> 2 & 0x03;
			iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv22);
			iv.setImageDrawable(context.getResources().getDrawable(
					SceneUtil.getCloudSceneGsmControlStatePicId(tmp, gsmDeviceType)));
			tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv22);
			tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name() + ":"
					+ DeviceUtil.getGsmControlStateName(context, tmp, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Ignore23:
			controlCmd2 = controlCmd2 | 0x30; // 该通道忽略
			tmp = controlCmd2 >> 4 & 0x03;
			iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv23);
			iv.setImageDrawable(context.getResources().getDrawable(
					SceneUtil.getCloudSceneGsmControlStatePicId(tmp, gsmDeviceType)));
			tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv23);
			tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name() + ":"
					+ DeviceUtil.getGsmControlStateName(context, tmp, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Ignore24:
			controlCmd2 = controlCmd2 | 0xC0; // 该通道忽略
			tmp = controlCmd2 >> 6 & 0x03;
			iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv24);
			iv.setImageDrawable(context.getResources().getDrawable(
					SceneUtil.getCloudSceneGsmControlStatePicId(tmp, gsmDeviceType)));
			tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv24);
			tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name() + ":"
					+ DeviceUtil.getGsmControlStateName(context, tmp, gsmDeviceType));
			break;
		}
	}
	
	/**
	 * 监听器 all onclick
	 * 
	 */
	private class BannerOnClick implements View.OnClickListener {
		/**
		 * Back closes without saving. Save runs modifyCrontab, which the progress popup keeps from
		 * running twice at once. The push button only flips the flag and its icon; the flag is
		 * stored as bit 4 of the minute byte on save.
		 */
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.banner_back_bt:
				finish();
				break;
			case R.id.pushmsgsetting_btn:
				if (gsmDeviceType == 103
						|| gsmDeviceType == 177
						|| gsmDeviceType == 183
						|| gsmDeviceType == 187
						|| gsmDeviceType == 190
						|| gsmDeviceType == 197
						|| gsmDeviceType == 200) {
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
			case R.id.banner_add_ib:
				modifyCrontab();
			}
		}
	}

	/**
	 * 定时器滚动监听器
	 * 
	 */
	private class WheelScrollListner implements OnWheelScrollListener {

		/**
		 * Copies a wheel's value into its field as soon as scrolling stops, so the fields follow
		 * the wheels even before closeTimingPopup reads them all again.
		 */
		@Override
		public void onScrollingFinished(WheelView wheel) {
			switch (wheel.getId()) {
			case R.id.year:
				year = (wheel.getCurrentItem() + 2013);
				break;
			case R.id.month:
				// A month change re-reads the year wheel and rebuilds the day wheel with entries 1
				// to DateUtil.getDay(year, month). The day field itself is not changed here;
				// closeTimingPopup caps it later.
				year = (yearWheelView.getCurrentItem() + 2013);
				month = (wheel.getCurrentItem() + 1);
				// 更新该月的天数
				NumericWheelAdapter wheelAdpater = new NumericWheelAdapter(1, DateUtil.getDay(year, month));
				dayWheelView.setAdapter(wheelAdpater);
				break;
			case R.id.day:
				day = (wheel.getCurrentItem() + 1);
				break;
			case R.id.hour:
				hour = wheel.getCurrentItem();
				break;
			case R.id.miniute:
				miniute = wheel.getCurrentItem();
				break;
			case R.id.year2:
				year2 = (wheel.getCurrentItem() + 2013);
				break;
			case R.id.month2:
				// The second set of cases updates year2 to miniute2 the same way. closeTimingPopup
				// later overwrites the stop date with the start date.
				year2 = (yearWheelView2.getCurrentItem() + 2013);
				month2 = (wheel.getCurrentItem() + 1);
				// 更新该月的天数
				NumericWheelAdapter wheelAdpater2 = new NumericWheelAdapter(1, DateUtil.getDay(year2, month2));
				dayWheelView2.setAdapter(wheelAdpater2);
				break;
			case R.id.day2:
				day2 = (wheel.getCurrentItem() + 1);
				break;
			case R.id.hour2:
				hour2 = wheel.getCurrentItem();
				break;
			case R.id.miniute2:
				miniute2 = wheel.getCurrentItem();
				break;
			}

		}

		/**
		 * Nothing is needed when scrolling starts; values are taken only when it finishes.
		 */
		@Override
		public void onScrollingStarted(WheelView wheel) {

		}

	}
	
}
