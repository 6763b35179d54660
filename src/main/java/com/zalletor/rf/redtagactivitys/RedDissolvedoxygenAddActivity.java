/*
 * Builds one threshold rule for the currently selected GSM device, sends it to the device through
 * MinaService, and saves it to the local CrontabDao only after the device accepts it. The user
 * picks a target (the default timing mode, a custom button or a cloud scene) and sets per-channel
 * actions, which are packed two bits per channel into controlCmd and controlCmd2. The user also
 * enters a value with one decimal and picks higher-than or lower-than; device types 190 and 200
 * add a time window and a push flag. addCrontab checks this state, packs it into the shared
 * crontab object and sends it on a worker thread while a progress popup is shown. Either a reply
 * to HumidityAddReceiver or the handler's 7-second timeout message 17 ends the wait.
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
 * Almost every method reads Constat.curUserDevicesSum at Constat.currentSelWifiDeviceIndex, so
 * that list and index must stay valid while this screen is open. The channel names, the MAC
 * address and the device type all come from that entry.
 */
public class RedDissolvedoxygenAddActivity extends Activity {

	/**
	 * Set to this activity as the first step of initObject. It is null before that, so nothing
	 * that uses it, including the receiver registration in onCreate, may run earlier.
	 */
	private Context context;
	private Button tempHigherSetBtn, tempLowerSetBtn;
	private TextView crontab_device_select_btn;
	private Crontab crontab;
	/**
	 * Written by the worker thread in addCrontab and holds the request bytes that were last built.
	 * It stays null until the first build succeeds.
	 */
	private byte[] cmd;
	private List<DeviceInfo> deviceInfos_list;
	private String TAG = "RedDissolvedoxygenAddActivity";
	/**
	 * Stays null when onCreate takes the login redirect, because initObject never runs then.
	 * onDestroy relies on that null to skip unregistering.
	 */
	private HumidityAddReceiver humidityAddReceiver;
	private CrontabDao crontabDao;
	private CustomDefineButtonDao customDefineButtonDao;

	private PopupWindow devicePopup;
	private Button banner_back_bt, banner_add_ib;
	private ImageButton pushmsg_btn;
	private BannerOnClick bannerOnClick;
	private PopupWindow popupWindow;
	/**
	 * Toggled by the push button (types 190 and 200 only) and packed as bit 0x10 of the crontab
	 * minute byte.
	 */
	private boolean pushmsgopensettingBit = false;

	private List<Scene> scene_list;
	private View deviceView;
	private ListView cront_device_selcet_lv;
	private DeviceInfo currentDeviceInfo;
	private Scene currentScene;
	private String deviceName = null;
	private SelectCrontabDeviceEventAdapter crontabDeviceSelectAdapter;

	/**
	 * Scene number of the chosen cloud scene. addCrontab sends it as the command while
	 * cloudsceneBit is true and also uses it to look up the rule name.
	 */
	private int cloudSceneNo = 0;// 模式编号
	/**
	 * Placeholder only: onCreate overwrites it from the selected device before any view is built.
	 * The values 76, 190 and 200 change the layout, the visible channel banks and the optional
	 * time-window controls.
	 */
	private int gsmDeviceType = 75;
	private boolean cloudsceneBit = false;// 模式标志
	private TextView banner_title_tv, stopTroggleTime_Tv;

	private EditText tempvalue_setting_et;

	/**
	 * False means higher-than and sets bit 0x80 of the minute byte; true means lower-than and
	 * leaves that bit clear.
	 */
	private boolean tempLowerSetBit = false;
	private CheckBox mondayCB, tuesdayCB, wednesdayCB, thursdayCB, fridayCB, saturdayCB, sundayCB, singleOnceCB, everydayTimmingCB;
	/**
	 * Each int holds four 2-bit channel fields: bits 0-1, 2-3, 4-5 and 6-7. 0xff sets every field
	 * to 3, the value the Ignore buttons write.
	 */
	private int controlCmd = 0xff, controlCmd2 = 0xff;
	/**
	 * Holds the bak value of the chosen scene, which initObject fills with the custom button
	 * number. It is sent as the command while customDefineButtonBit is true.
	 */
	private int customDefineButtonIndex = 0;
	private boolean customDefineButtonBit = false;

	/**
	 * Keys 0-6 are Monday through Sunday, as set by checkOnClick, with 1 meaning checked. Key 7 is
	 * the mode: 0 for single-once, 1 for repeating.
	 */
	private Map<Integer, Integer> Circle_map;

	private View timeView, yearView, yearView2, yearView3, yearView32, monthView, monthView2, monthView3, monthView32, dayView, dayView2, dayView3,
			dayView32;

	private TextView troggle_circletime_tv, troggle_starttime_tv, yearTextView, monthTextView, dayTextView, yearTextView2, monthTextView2, dayTextView2;

	private List<CustomDefineButton> customDefineButtonList;
	private Dialog timePopupDialog;

	/**
	 * Becomes true only when the time dialog is closed through closeTimingPopup. addCrontab
	 * refuses to send without it while the time window is switched on.
	 */
	private boolean isTimeSelect = false;
	/**
	 * Time-window switch. When on, it sets bit 0x80 of delayparam2 and makes a time selection
	 * required.
	 */
	private boolean openLimitTimeBit = false;
	private WheelView yearWheelView, monthWheelView, dayWheelView, hourWheel, miniuteWheel, yearWheelView2, monthWheelView2, dayWheelView2,
			hourWheel2, miniuteWheel2;
	/**
	 * Start fields (year to miniute) and end fields (year2 to miniute2) hold real calendar values,
	 * not wheel indices. The year wheels are offset by 2013, and the month and day wheels by 1.
	 */
	private int year, month, day, hour, miniute, year2, month2, day2, hour2, miniute2;
	private ImageView openorclosestate_Img;// 定时时段开关
	
	/**
	 * The activity is created on the main thread, so this handler runs its messages there,
	 * including the ones the worker thread schedules. Message 17 is the send timeout.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 17:
				Log.e(TAG, "\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u82a5\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u690b\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\ufffd");
				// Clears any other queued copy of the timeout so that one failure shows only one
				// toast.
				handler.removeMessages(17);
				PopupWindowUtil.disPopup(popupWindow);
				ToastUtil.showToast(context, R.string.operation_faild);
				break;
			default:
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// After the login redirect onCreate returns, so the setup below is skipped.
		if (!Constat.startApplicationServiceBit) {
			startActivity(new Intent(getApplication(), LoginActivity.class));
			finish();
			// Android requires super.onCreate even on this early-exit path, or the framework
			// throws when onCreate returns.
			super.onCreate(savedInstanceState);
			return;
		}
		super.onCreate(savedInstanceState);
		// Read before setContentView and initObject, because both the layout sizing and the choice
		// of which views to bind depend on the device type.
		gsmDeviceType = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType();
		setContentView(R.layout.dissolvedoxygenctlsetting200);
		// Must run before the receiver is registered on the next line, since it creates both
		// context and humidityAddReceiver.
		initObject();// 初始化相关对象
		// 注册广播接收
		BroadcastUtil.recBroadcast(humidityAddReceiver, context, Constat.REDDISSOLVEDOXYGENADD_ACTION);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Records 137 as the current screen flag in the application object each time this screen
		// comes to the front.
		ZalletorApplication.getInstance().setActivityFlag(137);
		System.gc();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null check covers the login-redirect path, where the receiver was never created or
		// registered.
		if (humidityAddReceiver != null) {
			BroadcastUtil.unregisterBroadcast(humidityAddReceiver, context);
		}
	}

	/**
	 * Redraws every channel icon and label from the current controlCmd and controlCmd2. The list
	 * click handler calls it after resetting both to 0xff. For example, controlCmd 0xf7 shows
	 * channel 1 with state 3 and channel 2 with state (0xf7 >> 2) & 3 = 1.
	 */
	private void setAllChannelControlView() {
		int controlState = controlCmd & 0x03;
		((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable((context.getResources().getDrawable(SceneUtil
				.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType))));
		((TextView) findViewById(R.id.gsmcloudscene_set_Tv1)).setText(Constat.curUserDevicesSum
				.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()
				+ ":"
				+ DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));

		controlState = (controlCmd >> 2) & 0x03;
		((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable((context.getResources().getDrawable(SceneUtil
				.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType))));
		((TextView) findViewById(R.id.gsmcloudscene_set_Tv2)).setText(Constat.curUserDevicesSum
				.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()
				+ ":"
				+ DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));

		controlState = (controlCmd >> 4) & 0x03;
		((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable((context.getResources().getDrawable(SceneUtil
				.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType))));
		((TextView) findViewById(R.id.gsmcloudscene_set_Tv3)).setText(Constat.curUserDevicesSum
				.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()
				+ ":"
				+ DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));

		controlState = (controlCmd >> 6) & 0x03;
		((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable((context.getResources().getDrawable(SceneUtil
				.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType))));
		((TextView) findViewById(R.id.gsmcloudscene_set_Tv4)).setText(Constat.curUserDevicesSum
				.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()
				+ ":"
				+ DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
		// The second bank of four channels (21-24), held in controlCmd2, is drawn only for device
		// types 76 and 190.
		if (gsmDeviceType == 76 || gsmDeviceType == 190) {
			controlState = controlCmd2 & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable((context.getResources().getDrawable(SceneUtil
					.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType))));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv21)).setText(Constat.curUserDevicesSum
					.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()
					+ ":"
					+ DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));

			controlState = (controlCmd2 >> 2) & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable((context.getResources().getDrawable(SceneUtil
					.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType))));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv22)).setText(Constat.curUserDevicesSum
					.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()
					+ ":"
					+ DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));

			controlState = (controlCmd2 >> 4) & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable((context.getResources().getDrawable(SceneUtil
					.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType))));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv23)).setText(Constat.curUserDevicesSum
					.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()
					+ ":"
					+ DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));

			controlState = (controlCmd2 >> 6) & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable((context.getResources().getDrawable(SceneUtil
					.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType))));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv24)).setText(Constat.curUserDevicesSum
					.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()
					+ ":"
					+ DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
		}
	}

	// 初始化相关对象
	private void initObject() {
		// Assigned first because nearly every later line in this method resolves resources or
		// inflates views through it.
		context = this;
		banner_back_bt = (Button) findViewById(R.id.banner_back_bt);
		banner_add_ib = (Button) findViewById(R.id.banner_add_ib);
		// pushmsg_btn is bound only for types 190 and 200 and stays null otherwise. That is why
		// every later use of it repeats the same type check.
		if (gsmDeviceType == 190 || gsmDeviceType == 200)
			pushmsg_btn = (ImageButton) findViewById(R.id.pushmsgsetting_btn);

		banner_title_tv = (TextView) findViewById(R.id.tempctlset_title_tv);
		String bannertitlecontentStr = context.getResources().getString(R.string.gsmDeviveAddDissolvedoxygenControl);
		banner_title_tv.setText(bannertitlecontentStr);

		tempHigherSetBtn = (Button) findViewById(R.id.temp_sethigher_btn);
		tempLowerSetBtn = (Button) findViewById(R.id.temp_setlower_btn);

		tempvalue_setting_et = (EditText) findViewById(R.id.tempctl_setvalue_et);
		// Limits the entry to one decimal digit as the user types. For example, "12.34" has its
		// dot at index 2 and is cut to "12.3", and "1234." has its dot at index 4 and is cut to
		// "1234".
		tempvalue_setting_et.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String tmp = s.toString();
				if (tmp.contains(".")) {
					int position = tmp.indexOf(".");
					// A dot at index 4 means four digits were typed before it, so the dot is
					// removed and only the integer part is kept.
					if ((position + 1) == 5) {
						tmp = tmp.substring(0, position);
						// setText calls this watcher again, but the shortened text meets neither
						// condition, so the recursion stops after one extra pass. setSelection
						// moves the cursor to the end of the new text.
						tempvalue_setting_et.setText(tmp);
						tempvalue_setting_et.setSelection(tmp.length());
					} else if ((position + 2) < tmp.length()) {
						tmp = tmp.substring(0, position + 2);
						tempvalue_setting_et.setText(tmp);
						tempvalue_setting_et.setSelection(tmp.length());
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		// The keyboard shows a Done action for this field.
		tempvalue_setting_et.setImeOptions(EditorInfo.IME_ACTION_DONE);

		crontab_device_select_btn = (TextView) findViewById(R.id.crontab_device_select_btn);

		// Clamped to 2013-2049 because the year wheels cover only that range and are positioned at
		// year - 2013, so a year outside it would give a bad wheel index.
		year = DateUtil.getYear();
		if (year > 2049 || year < 2013)
			year = 2013;
		// The end date and time start as copies of the start values. Both are formatted into the
		// summary labels below.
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
		LinearLayout.LayoutParams layoutParams = null;
		// Heights are scaled against a 1088-pixel reference height. The eight-channel layout for
		// type 76 gets 1200/1088 of the usable screen height.
		if (gsmDeviceType == 76) {
			layoutParams = new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH, Constat.NoStatusScreenHeight * 1200 / 1088);
			((LinearLayout) findViewById(R.id.scrollViewEightChannelLinearLayout)).setLayoutParams(layoutParams);
		} else if (gsmDeviceType == 190 || gsmDeviceType == 200) {
			int channelnum = 6;
			if (gsmDeviceType == 190) {
				channelnum = 8;
			}

			// Height is 120 reference pixels per channel row. For example, with
			// NoStatusScreenHeight 1088, type 190 (8 channels) gets 960 pixels and type 200 (6
			// channels) gets 720.
			layoutParams = new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH, channelnum * (Constat.NoStatusScreenHeight * 120)
					/ 1088);
			((LinearLayout) findViewById(R.id.scrollViewEightChannelLinearLayout)).setLayoutParams(layoutParams);
			troggle_circletime_tv = (TextView) findViewById(R.id.singleOrWeekCircle_Tv);
			String timingModeStr = context.getResources().getString(R.string.single_once);
			troggle_circletime_tv.setText(timingModeStr);
			troggle_starttime_tv = (TextView) findViewById(R.id.startTroggleTime_Tv);
			String starttimeStr = context.getResources().getString(R.string.sensortroggletimestart) + ":";

			// With the clamped defaults this shows "2013-01-01 00:00". closeTimingPopup rewrites
			// the same labels later.
			starttimeStr += String.format("%4d-%02d-%02d %02d:%02d", year, month, day, hour, miniute);
			troggle_starttime_tv.setText(starttimeStr);
			stopTroggleTime_Tv = (TextView) findViewById(R.id.stopTroggleTime_Tv);
			String stoptimeStr = context.getResources().getString(R.string.sensortroggletimestop) + ":";
			stoptimeStr += String.format("%4d-%02d-%02d %02d:%02d", year2, month2, day2, hour2, miniute2);
			stopTroggleTime_Tv.setText(stoptimeStr);
			openorclosestate_Img = (ImageView) findViewById(R.id.openorcloselimittime_Iv);
			// The switch starts with the off image, matching openLimitTimeBit's initial false.
			openorclosestate_Img.setImageDrawable(context.getResources().getDrawable(R.drawable.center_pushoff_btn));
		}
		// 初始化变量
		Circle_map = new HashMap<Integer, Integer>();
		// All eight keys are filled with 0 because later code unboxes Circle_map.get(i) straight
		// into int comparisons, and a missing key would return null and throw.
		for (int i = 0; i < 8; i++) {
			Circle_map.put(i, 0);
		}

		// Inflated once and reused as the dialog content. The day checkboxes and all wheels are
		// looked up inside it rather than in the activity layout.
		timeView = LayoutInflater.from(context).inflate(R.layout.troggle_time_selected, null);
		WheelScrollListner wheelScrollListner = new WheelScrollListner();

		hourWheel = (WheelView) timeView.findViewById(R.id.hour);
		// The hour and minute wheels start at 0, so their item index equals the value without any
		// offset.
		NumericWheelAdapter hourad = new NumericWheelAdapter(0, 23, "%02d");
		hourWheel.setAdapter(hourad);
		miniuteWheel = (WheelView) timeView.findViewById(R.id.miniute);
		NumericWheelAdapter miniutead = new NumericWheelAdapter(0, 59, "%02d");
		miniuteWheel.setAdapter(miniutead);
		hourWheel.addScrollingListener(wheelScrollListner);
		miniuteWheel.addScrollingListener(wheelScrollListner);

		hourWheel2 = (WheelView) timeView.findViewById(R.id.hour2);
		NumericWheelAdapter hourad2 = new NumericWheelAdapter(0, 23, "%02d");
		hourWheel2.setAdapter(hourad2);
		miniuteWheel2 = (WheelView) timeView.findViewById(R.id.miniute2);
		NumericWheelAdapter miniutead2 = new NumericWheelAdapter(0, 59, "%02d");
		miniuteWheel2.setAdapter(miniutead2);
		hourWheel2.addScrollingListener(wheelScrollListner);
		miniuteWheel2.addScrollingListener(wheelScrollListner);

		// The dialog is centered and sized to 600/640 of the screen width and 760/1088 of the
		// usable height.
		timePopupDialog = new Dialog(context, R.style.Dialog);
		timePopupDialog.setContentView(timeView);
		Window dialogWindow = timePopupDialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);
		lp.width = ScreenPixel.SCREEN_WIDTH * 600 / 640;
		lp.height = Constat.NoStatusScreenHeight * 760 / 1088;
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
		sundayCB.setChecked(false);
		mondayCB.setChecked(false);
		tuesdayCB.setChecked(false);
		wednesdayCB.setChecked(false);
		thursdayCB.setChecked(false);
		fridayCB.setChecked(false);
		saturdayCB.setChecked(false);
		// Single-once starts checked, matching key 7 = 0 in Circle_map.
		singleOnceCB.setChecked(true);
		everydayTimmingCB.setChecked(false);

		yearWheelView = (WheelView) timeView.findViewById(R.id.year);
		// Year wheel items 2013..2049. getCurrentItem() + 2013 converts an index back to a year.
		NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(2013, 2049);
		yearWheelView.setAdapter(numericWheelAdapter1);
		yearWheelView.addScrollingListener(wheelScrollListner);

		monthWheelView = (WheelView) timeView.findViewById(R.id.month);
		NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(1, 12, "%02d");
		monthWheelView.setAdapter(numericWheelAdapter2);
		monthWheelView.addScrollingListener(wheelScrollListner);

		dayWheelView = (WheelView) timeView.findViewById(R.id.day);
		NumericWheelAdapter numericWheelAdapter3 = new NumericWheelAdapter(1, 31, "%02d");
		dayWheelView.setAdapter(numericWheelAdapter3);
		dayWheelView.addScrollingListener(wheelScrollListner);

		yearView = timeView.findViewById(R.id.year_view2);
		monthView = timeView.findViewById(R.id.month_view2);
		dayView = timeView.findViewById(R.id.day_view2);
		yearView3 = timeView.findViewById(R.id.year_view3);
		monthView3 = timeView.findViewById(R.id.month_view3);
		dayView3 = timeView.findViewById(R.id.day_view3);

		yearTextView = (TextView) timeView.findViewById(R.id.yearT);
		monthTextView = (TextView) timeView.findViewById(R.id.monthT);
		dayTextView = (TextView) timeView.findViewById(R.id.dayT);

		// Moves the wheels to the clamped start values; for example, month 1 becomes index 0 and
		// day 15 becomes index 14.
		yearWheelView.setCurrentItem(year - 2013);
		monthWheelView.setCurrentItem(month - 1);
		dayWheelView.setCurrentItem(day - 1);
		hourWheel.setCurrentItem(hour);
		miniuteWheel.setCurrentItem(miniute);

		yearWheelView2 = (WheelView) timeView.findViewById(R.id.year2);
		NumericWheelAdapter numericWheelAdapter21 = new NumericWheelAdapter(2013, 2049);
		yearWheelView2.setAdapter(numericWheelAdapter21);
		yearWheelView2.addScrollingListener(wheelScrollListner);

		monthWheelView2 = (WheelView) timeView.findViewById(R.id.month2);
		NumericWheelAdapter numericWheelAdapter22 = new NumericWheelAdapter(1, 12, "%02d");
		monthWheelView2.setAdapter(numericWheelAdapter22);
		monthWheelView2.addScrollingListener(wheelScrollListner);

		dayWheelView2 = (WheelView) timeView.findViewById(R.id.day2);
		NumericWheelAdapter numericWheelAdapter23 = new NumericWheelAdapter(1, 31, "%02d");
		dayWheelView2.setAdapter(numericWheelAdapter23);
		dayWheelView2.addScrollingListener(wheelScrollListner);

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

		// The end-date rows are hidden here, and nothing in this class makes them visible again.
		// Only the end hour and minute wheels stay visible, and closeTimingPopup copies the start
		// date into the end date.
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

		// Draws the initial channel states from controlCmd and controlCmd2, both 0xff here, so
		// every channel shows state 3. The same drawing is repeated in setAllChannelControlView.
		int controlState = controlCmd & 0x03;
		((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable((context.getResources().getDrawable(SceneUtil
				.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType))));
		((TextView) findViewById(R.id.gsmcloudscene_set_Tv1)).setText(Constat.curUserDevicesSum
				.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()
				+ ":"
				+ DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));

		controlState = (controlCmd >> 2) & 0x03;
		((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable((context.getResources().getDrawable(SceneUtil
				.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType))));
		((TextView) findViewById(R.id.gsmcloudscene_set_Tv2)).setText(Constat.curUserDevicesSum
				.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()
				+ ":"
				+ DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));

		controlState = (controlCmd >> 4) & 0x03;
		((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable((context.getResources().getDrawable(SceneUtil
				.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType))));
		((TextView) findViewById(R.id.gsmcloudscene_set_Tv3)).setText(Constat.curUserDevicesSum
				.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()
				+ ":"
				+ DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));

		controlState = (controlCmd >> 6) & 0x03;
		((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable((context.getResources().getDrawable(SceneUtil
				.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType))));
		((TextView) findViewById(R.id.gsmcloudscene_set_Tv4)).setText(Constat.curUserDevicesSum
				.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()
				+ ":"
				+ DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
		if (gsmDeviceType == 76 || gsmDeviceType == 190) {
			controlState = controlCmd2 & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable((context.getResources().getDrawable(SceneUtil
					.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType))));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv21)).setText(Constat.curUserDevicesSum
					.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()
					+ ":"
					+ DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));

			controlState = (controlCmd2 >> 2) & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable((context.getResources().getDrawable(SceneUtil
					.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType))));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv22)).setText(Constat.curUserDevicesSum
					.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()
					+ ":"
					+ DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));

			controlState = (controlCmd2 >> 4) & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable((context.getResources().getDrawable(SceneUtil
					.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType))));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv23)).setText(Constat.curUserDevicesSum
					.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()
					+ ":"
					+ DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));

			controlState = (controlCmd2 >> 6) & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable((context.getResources().getDrawable(SceneUtil
					.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType))));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv24)).setText(Constat.curUserDevicesSum
					.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()
					+ ":"
					+ DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
		}
		bannerOnClick = new BannerOnClick();
		banner_back_bt.setOnClickListener(bannerOnClick);
		banner_add_ib.setOnClickListener(bannerOnClick);
		// Same type guard as the binding above, since pushmsg_btn is null for other device types.
		if (gsmDeviceType == 190 || gsmDeviceType == 200)
			pushmsg_btn.setOnClickListener(bannerOnClick);

		humidityAddReceiver = new HumidityAddReceiver();

		crontabDao = new CrontabDao(context);
		// One Crontab object is reused by every send attempt. The reply handler inserts this same
		// object, so it must not be changed between a send and its reply.
		crontab = new Crontab();
		crontab.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());

		deviceInfos_list = new ArrayList<DeviceInfo>();

		customDefineButtonDao = new CustomDefineButtonDao(context);

		scene_list = new ArrayList<Scene>();

		// Entry 1 in the selection list is the default timing mode. Its bak is 0, so selecting it
		// leaves the command to the channel bits in controlCmd.
		Scene scene = new Scene();
		scene.setSceneNo(1);
		scene.setSceneName(context.getResources().getString(R.string.gsmTimmingDeviceTypeMode));
		scene.setPicId(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
		scene.setBak(0);
		scene.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
		scene_list.add(scene);

		customDefineButtonList = customDefineButtonDao.selAllCustomDefineButtonsByMacAddr(Constat.curUserDevicesSum
				.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());

		// Each stored custom button becomes scene number i + 2 after the default entry, and its
		// button number is kept in bak. For example, two buttons produce scene numbers 2 and 3.
		for (int i = 0; i < customDefineButtonList.size(); i++) {
			scene = new Scene();
			scene.setSceneNo(i + 2);
			scene.setSceneName(customDefineButtonList.get(i).getButtonName());
			scene.setPicId(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
			scene.setBak(customDefineButtonList.get(i).getCustomDefineButtonNo());
			scene.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
			scene_list.add(scene);
		}

		crontab_device_select_btn.setText(context.getResources().getString(R.string.gsmTimmingDeviceTypeMode));
		LayoutInflater mLayoutInflater = LayoutInflater.from(context);
		deviceView = mLayoutInflater.inflate(R.layout.crontab_device_select, null);
		cront_device_selcet_lv = (ListView) deviceView.findViewById(R.id.timing_device_select);
		// The adapter shows three lists joined in order: scene_list, then the cloud scenes, then
		// deviceInfos_list. The click handler below splits positions by the same order.
		crontabDeviceSelectAdapter = new SelectCrontabDeviceEventAdapter(context, scene_list, Constat.curUserCloudScenesSum, deviceInfos_list);
		cront_device_selcet_lv.setAdapter(crontabDeviceSelectAdapter);
		cront_device_selcet_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Example with 3 local scenes and 2 cloud scenes: positions 0-2 are local, 3-4 map
				// to cloud index position - 3, and anything later indexes deviceInfos_list at
				// position - 5.
				if (position < scene_list.size()) {
					cloudSceneNo = 0;
					cloudsceneBit = false;
					if (position > 0) {
						customDefineButtonIndex = scene_list.get(position).getBak();
						customDefineButtonBit = true;
						// A custom button replaces the channel commands, so both channel fields
						// are reset to 0xff (all Ignore) and redrawn.
						controlCmd = 0xff;
						controlCmd2 = 0xff;
					} else {
						// Position 0, the default mode, keeps whatever channel states the user
						// already set.
						customDefineButtonIndex = 0;
						customDefineButtonBit = false;
					}
					setAllChannelControlView();
					currentScene = scene_list.get(position);
					deviceName = currentScene.getSceneName();
					crontab_device_select_btn.setText(deviceName);
				} else if ((position - scene_list.size()) < Constat.curUserCloudScenesSum.size()) {
					// A cloud scene also resets both channel fields to 0xff. Its scene number
					// becomes the command in addCrontab.
					controlCmd = 0xff;
					controlCmd2 = 0xff;
					cloudsceneBit = true;
					customDefineButtonIndex = 0;
					customDefineButtonBit = false;
					setAllChannelControlView();
					currentScene = Constat.curUserCloudScenesSum.get(position - scene_list.size());
					deviceName = currentScene.getSceneName();
					cloudSceneNo = currentScene.getSceneNo();
					crontab_device_select_btn.setText(deviceName);
				} else {
					// This branch clears the scene and custom-button flags, so addCrontab falls
					// back to sending controlCmd.
					cloudSceneNo = 0;
					cloudsceneBit = false;
					customDefineButtonIndex = 0;
					customDefineButtonBit = false;
					currentDeviceInfo = deviceInfos_list.get(position - scene_list.size() - Constat.curUserCloudScenesSum.size());
					deviceName = currentDeviceInfo.getDeviceName();
					crontab_device_select_btn.setText(deviceName);
				}
				// The popup closes after any choice so the new name shows in the select button.
				disPopup(devicePopup);
			}
		});
		// 创建一个PopuWidow对象
		devicePopup = new PopupWindow(deviceView, ScreenPixel.SCREEN_WIDTH * 350 / 640, Constat.NoStatusScreenHeight
				* 476 / 1088);
		System.gc();
	}

	/**
	 * Checks the form, packs it into crontab (threshold in hour, flag bits in minute, dates and
	 * window in the delay params) and sends it in the background. Success or failure arrives later
	 * through HumidityAddReceiver or timeout message 17.
	 */
	private void addCrontab() {
		// Refused while the app is in test mode.
		if (Constat.nowIsStepIntoTestModeBit) {
			ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
			return;
		}
		// Login mode 1 has no permission to add rules.
		if (MinaService.CURRENTLOGINMODE == 1) {
			ToastUtil.showToast(context, R.string.youhasnopermission);
			return;
		}
		// A visible progress popup means an earlier request is still waiting for a reply or
		// timeout, so a second tap cannot send twice.
		if (popupWindow != null && popupWindow.isShowing()) {
			Log.d(TAG, "\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u65a4\u62f7\u951f\u82a5\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u5a23\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u5a34\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u5a34\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u59d0\ufffd\ufffd\ufffd\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\ufffd");
			return;
		}
		// Becomes 1 if any of the seven day keys is checked; key 7, the mode flag, is not part of
		// the scan.
		int exitsitTroggle = 0;
		for (int i = 0; i < 7; i++) {
			if (Circle_map.get(i) == 1) {
				exitsitTroggle = 1;
				break;

			}
		}
		// Only applies with the time window on. It rejects the rule if no time was picked in the
		// dialog, or if repeating mode is chosen with no day checked (for example, after
		// single-once was unchecked by itself).
		if (((exitsitTroggle == 0 && !singleOnceCB.isChecked()) || isTimeSelect == false) && openLimitTimeBit) {
			ToastUtil.showToast(context, R.string.single_week_none);
			return;
		}
		int week = 0;
		// Days are packed only in repeating mode. The string lists Sunday first and Monday last
		// before StringUtil.binaryToDecimal converts it; for example, Monday and Wednesday give
		// "0000101".
		if (!singleOnceCB.isChecked()) {
			String circle_String = String.valueOf(Circle_map.get(6)) + String.valueOf(Circle_map.get(5)) + String.valueOf(Circle_map.get(4))
					+ String.valueOf(Circle_map.get(3)) + String.valueOf(Circle_map.get(2)) + String.valueOf(Circle_map.get(1))
					+ String.valueOf(Circle_map.get(0));
			week = StringUtil.binaryToDecimal(circle_String);
		}
		if (week != 0) {
			// A nonzero day mask is tagged with 0x80, so a mask that converts to 5 becomes 0x85.
			// Single-once keeps week at 0.
			week += 0x80;
		}

		int tempvalue = 0;
		int temphigh_value = 0, templow_value = 0;

		// The value comes from the text field after the watcher has limited it to one decimal
		// digit.
		String editTempValue = tempvalue_setting_et.getText().toString();
		if (editTempValue == null || editTempValue.equals("")) {
			Log.d(TAG, "\u5a75\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u572d\ufffd\u89c4\ufffd\u70fd\ufffd\ufffd\u6d60\ufffd\u951f\u501f\u63ea\ufffd\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u30ef\u62f7\u951f\u754c\ufffd\ufffd\u951f\u754c\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\u951f\ufffd");
			ToastUtil.showToast(context, R.string.gsmDeviveDissolvedoxygenControlBeNull);
			return;
		}

		// Splits the text at the dot. For example, "7.5" gives 7 and 5, ".5" gives 0 and 5, and
		// "7." gives 7 and 0 because nothing follows the dot.
		try {
		if (editTempValue.contains(".")) {
			int position = editTempValue.indexOf(".");
			temphigh_value = position == 0 ? 0 : Integer.valueOf(editTempValue.substring(0, position));
			// Only the single digit right after the dot is read, even if the field holds more.
			templow_value = position + 1 < editTempValue.length() ? Integer.valueOf(editTempValue.substring(position + 1, position + 2)) : 0;
		} else {
			temphigh_value = Integer.valueOf(editTempValue);
			templow_value = 0;
		}
		} catch (NumberFormatException e) {
			ToastUtil.showToast(context, R.string.gsmDeviveDissolvedoxygenCtlValueError);
			return;
		}

		// The integer part may be at most 100 and the decimal digit at most 9, so 100.9 (1009
		// after scaling) is the largest accepted value.
		if (temphigh_value > 100 || templow_value > 9) {
			Log.d(TAG, "\u5a75\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u572d\ufffd\u89c4\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u754c\u300b\ufffd\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\ufffd");
			ToastUtil.showToast(context, R.string.gsmDeviveDissolvedoxygenCtlValueError);
			return;
		}

		// Stored in tenths: 7.5 becomes 75, and 100.9 becomes 1009.
		tempvalue = temphigh_value * 10 + templow_value;

		// Fetches the rule numbers already used for this device, filtered by the sensor index
		// placed in the high byte. This is the same high byte that the new crontabno gets.
		List<Integer> tempcrontabnoList = crontabDao.selAllDissolvedoxygenCrontabNos(Constat.curUserDevicesSum
				.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(), (((Constat.currentSelSensorDeviceIndex << 8) & 0xff00)));
		int tempIndex = Tools.getAvailableDissolvedoxygenIndex_Red(tempcrontabnoList);
		// A free index above 84 means this sensor's slots are used up, so nothing is sent.
		if (tempIndex > 84) {
			ToastUtil.showToast(context, R.string.gsmDeviveDissolvedoxygenCtlSetReachMaxValue);
			return;
		}
		int crontabno = tempIndex;
		// The sensor index goes in the high byte and the slot in the low byte. For example, sensor
		// 2 with slot 5 gives 0x0205 = 517.
		crontabno |= (Constat.currentSelSensorDeviceIndex << 8) & 0xff00;
		// The device type travels in the reserved field.
		crontab.setReserved(gsmDeviceType);
		// Only one command source applies: a cloud scene number first, then a custom button
		// number, and otherwise the packed channel states of controlCmd.
		if (cloudsceneBit) {
			crontab.setCmd(cloudSceneNo);
			// Clears the custom-button state so a cloud-scene rule never sets the 0x20 flag in the
			// minute byte below.
			customDefineButtonIndex = 0;
			customDefineButtonBit = false;
		} else if (customDefineButtonBit) {
			crontab.setCmd(customDefineButtonIndex);
		} else {
			crontab.setCmd(controlCmd);
		}
		// controlCmd2 is sent as data in every case, even when a scene or button supplies the
		// command.
		crontab.setData(controlCmd2);

		// Copies the chosen cloud scene's name into the rule. If its number is no longer among the
		// current cloud scenes, the rule is named "unknown".
		if (cloudsceneBit) {
			int i = 0;
			int okbit = 0;
			for (i = 0; i < Constat.curUserCloudScenesSum.size(); i++) {
				if (Constat.curUserCloudScenesSum.get(i).getSceneNo() == cloudSceneNo) {
					crontab.setName(Constat.curUserCloudScenesSum.get(i).getSceneName());
					okbit = 1;
					break;
				}
			}
			if (okbit == 0) {
				crontab.setName("unknown");// 未知模式
			}
			// Device type 163 marks a cloud-scene rule and 17 marks every other rule.
			crontab.setDeviceType(163);
		} else {
			crontab.setName("gsm");
			crontab.setDeviceType(17);
		}
		crontab.setCrontabNo(crontabno);

		// The date fields are zero; the hour field carries the threshold in tenths, for example 75
		// for 7.5.
		crontab.setYear(0);
		crontab.setMonth(0);
		crontab.setDay(0);
		crontab.setHour(tempvalue);

		// Builds the minute byte as flags: 0x80 for higher-than, 0x20 for a custom button, 0x10
		// for push. Higher-than with push and no custom button gives 0x90 = 144.
		if (tempLowerSetBit) {
			tempvalue = 0;
		} else {
			tempvalue = 0x80;
		}
		if (customDefineButtonBit) {
			tempvalue |= 0x20;
		} else {
			tempvalue &= 0xdF;
		}
		if (pushmsgopensettingBit) {
			tempvalue |= 0x10;
		} else {
			tempvalue &= 0xEF;
		}
		// The minute field carries only the flag byte built above, not a clock minute.
		crontab.setMinute(tempvalue);
		crontab.setSecond(0);
		crontab.setWeek(0);
		// 起始日期(年、月、日)与星期
		int delayparam0, delayparam1, delayparam2;
		// Subtraction binds tighter than &, so this is (year - 2000) & 0xff. With the default
		// start 2013-01-01 and no repeat, delayparam0 is 0x0D010100.
		delayparam0 = (year - 2000 & 0xff) << 24;
		delayparam0 |= (month & 0xff) << 16;
		delayparam0 |= (day & 0xff) << 8;
		// The low byte holds the week mask with its 0x80 repeat tag, or 0 for single-once.
		delayparam0 |= (week & 0xff);

		// 结束日期(年、月、日)
		delayparam1 = (year2 - 2000 & 0xff) << 24;
		// The end date uses the same year, month and day bytes as delayparam0 above a zero low
		// byte. It always matches the start date, because closeTimingPopup copies the start date
		// into it.
		delayparam1 |= (month2 & 0xff) << 16;
		delayparam1 |= (day2 & 0xff) << 8;
		delayparam1 |= (0x00 & 0xff);

		// 结束时分、开始时分，最低字节的最高位为时段开关
		delayparam2 = (hour2 & 0xff) << 24;
		// Packs end hour, end minute, start hour and start minute from the high byte down. For
		// example, 18:30 end, 08:00 start and the window on give 0x121E0880.
		delayparam2 |= (miniute2 & 0xff) << 16;
		delayparam2 |= (hour & 0xff) << 8;
		// Masking with 0x7f keeps bit 7 of the low byte free for the window switch; minutes up to
		// 59 fit in six bits.
		delayparam2 |= (miniute & 0x7f);
		if (openLimitTimeBit) {
			delayparam2 |= 0x00000080;
		}
		crontab.setDelayParam0(delayparam0);
		crontab.setDelayParam1(delayparam1);
		crontab.setDelayParam2(delayparam2);
		// The remaining delay parameters are always zero for this rule type.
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
		// Shown before the thread starts. Its visible state is what blocks repeat sends in
		// addCrontab, and only the timeout or a reply dismisses it.
		popupWindow = PopupWindowUtil.showProgressPopup(context, popupWindow);
		Log.d(TAG, "\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u5a75\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u501f\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\u951f\ufffd" + crontab.toString());

		// Building and sending the request run off the main thread. Results come back only through
		// the handler and the receiver.
		new Thread() {
			@Override
			public void run() {
				try {
					TableManage tableManage = new TableManage();
					try {
						// Builds a table-management request for the "crontab" table with operation
						// 0, keyed by the device MAC and type, and leaves it in the shared cmd
						// field.
						cmd = tableManage.getTableManagementReq(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
								.getDeviceMac(), 0, crontab,
								"crontab", Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
										.getDeviceType());
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					// The 7-second timeout is armed before sending, so a send that blocks or
					// throws still ends in the failure toast.
					handler.removeMessages(17);
					handler.sendEmptyMessageDelayed(17, 7000);
					// 发送失败时重发一次
					if (0 != MinaService.send(cmd)) {
						// Runs only when the first send returned nonzero. The second result is not
						// checked, so any further failure is left to the timeout.
						MinaService.send(cmd);
					}
				} catch (Exception e) {
					// Exceptions are only printed. The timeout message already queued still
					// reports the failure to the user.
					e.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * Ignores a null popup or one that is not showing, so it can be called after the popup has
	 * already closed.
	 */
	private void disPopup(PopupWindow popupWindow) {
		if (null != popupWindow && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	/**
	 * Sets a background and makes the popup touchable, focusable and closable by an outside touch.
	 * It then shows the popup centered over theView's window, but only if it is not already
	 * showing.
	 */
	private void showPopup(PopupWindow popupWindow, View theView) {
		popupWindow.setOutsideTouchable(true);
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.timing_device_selected_bg));
		if (null != popupWindow && !popupWindow.isShowing() && null != theView) {
			popupWindow.showAtLocation(theView, Gravity.CENTER, 0, 0);
		}
	}

	/**
	 * Handles taps on the target-selection, time-period and window-switch views. The time controls
	 * respond only on device types 190 and 200.
	 */
	public void crontabOnClick(View v) {
		switch (v.getId()) {
		case R.id.crontab_device_select_btn:
		case R.id.arrow_device:
		case R.id.icon_device:
			showPopup(devicePopup, deviceView);
			break;
		case R.id.troggleperiod_llt:
		case R.id.troggletime_icon:
			// Opens the time dialog only for the two types that show the window controls, and not
			// again while it is already up.
			if (gsmDeviceType == 190 || gsmDeviceType == 200) {
				if (timePopupDialog != null && !timePopupDialog.isShowing()) {
					timePopupDialog.show();
				}
			}
			break;
		case R.id.openorcloselimittime_Iv:// 开关定时时间段
			if (gsmDeviceType == 190 || gsmDeviceType == 200) {
				// Flips the window switch and its image. addCrontab reads the flag for both the
				// 0x80 bit of delayparam2 and its stricter checks.
				if (openLimitTimeBit) {
					openLimitTimeBit = false;
					openorclosestate_Img.setImageDrawable(context.getResources().getDrawable(R.drawable.center_pushoff_btn));// 显示开关关闭状态
				} else {
					openLimitTimeBit = true;
					openorclosestate_Img.setImageDrawable(context.getResources().getDrawable(R.drawable.center_pushon_btn));// 显示开关开启状态
				}
			}
			break;
		default:
			break;
		}
	}


	/**
	 * Both the close and save views commit the wheel positions, so dismissing the dialog either
	 * way counts as a time selection.
	 */
	public void closeTimingPopup(View view) {
		switch (view.getId()) {
		case R.id.close:
		case R.id.saveTextView:
			year = yearWheelView.getCurrentItem() + 2013;

			month = monthWheelView.getCurrentItem() + 1;

			// Caps the day at the value DateUtil.getDay(year, month) returns. For example, a day
			// wheel left at index 30 (day 31) becomes 30 when that value is 30.
			day = Math.min(dayWheelView.getCurrentItem() + 1, DateUtil.getDay(year, month));

			hour = hourWheel.getCurrentItem();

			miniute = miniuteWheel.getCurrentItem();

			// The end date is always set to the start date, so only the end hour and minute differ
			// from the start.
			year2 = year;

			month2 = month;

			day2 = day;

			hour2 = hourWheel2.getCurrentItem();

			miniute2 = miniuteWheel2.getCurrentItem();

			if (timePopupDialog != null && timePopupDialog.isShowing()) {
				timePopupDialog.dismiss();
			}

			// Key 7 decides the summary format: single-once shows full start and end timestamps,
			// and repeating shows the day list with times only.
			if (Circle_map.get(7) == 0) {
				String timingModeStr = context.getResources().getString(R.string.single_once);
				troggle_circletime_tv.setText(timingModeStr);
				String starttimeStr = context.getResources().getString(R.string.sensortroggletimestart) + ":";
				starttimeStr += String.format("%4d-%02d-%02d %02d:%02d", year, month, day, hour, miniute);
				troggle_starttime_tv.setText(starttimeStr);
				String stoptimeStr = context.getResources().getString(R.string.sensortroggletimestop) + ":";
				stoptimeStr += String.format("%4d-%02d-%02d %02d:%02d", year2, month2, day2, hour2, miniute2);
				stopTroggleTime_Tv.setText(stoptimeStr);
			} else {
				String circle_String = String.valueOf(Circle_map.get(6)) + String.valueOf(Circle_map.get(5)) + String.valueOf(Circle_map.get(4))
						+ String.valueOf(Circle_map.get(3)) + String.valueOf(Circle_map.get(2)) + String.valueOf(Circle_map.get(1))
						+ String.valueOf(Circle_map.get(0));

				// The same Sunday-first string as in addCrontab, converted and passed to WeekUtil
				// without the 0x80 tag.
				int week = StringUtil.binaryToDecimal(circle_String);
				String circleTimeStr = WeekUtil.getWeek((byte) week, context);
				troggle_circletime_tv.setText(circleTimeStr);
				String starttimeStr = context.getResources().getString(R.string.sensortroggletimestart) + ":";
				starttimeStr += String.format("%02d:%02d", hour, miniute);
				troggle_starttime_tv.setText(starttimeStr);

				String stoptimeStr = context.getResources().getString(R.string.sensortroggletimestop) + ":";
				stoptimeStr += String.format("%02d:%02d", hour2, miniute2);
				stopTroggleTime_Tv.setText(stoptimeStr);
			}
			// Lets addCrontab accept a rule with the time window on.
			isTimeSelect = true;
			break;

		default:
			break;
		}
	}

	/**
	 * Each weekday box writes its checked state into its Circle_map key (Monday 0 to Sunday 6).
	 * Every box, including single-once and everyday, then passes through resetView to keep the
	 * boxes and date rows consistent.
	 */
	public void checkOnClick(View v) {
		switch (v.getId()) {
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
		case R.id.sunday:
			if (sundayCB.isChecked()) {
				Circle_map.put(6, 1);
			} else {
				Circle_map.put(6, 0);
			}
			resetView(v.getId());
			break;
		case R.id.everydayTimming:
			resetView(v.getId());
			break;
		case R.id.singleOnce:
			resetView(v.getId());
			break;

		default:
			break;
		}
	}

	/**
	 * True only when all seven day keys are 1. Key 7 is not checked.
	 */
	private boolean checkIfIsEveryday() {
		for (int i = 0; i < 7; i++) {
			if (Circle_map.get(i) == 0) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Keeps the mode boxes, Circle_map and visible date rows in step with the box just tapped.
	 * There are three cases: the single-once box, the everyday box, and any weekday box.
	 */
	private void resetView(int viewId) {
		if (viewId == R.id.singleOnce) {
			{
				// A single-once tap always clears every day box and day key, whether the box
				// became checked or unchecked.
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
			}
			// Unchecking single-once sets repeating mode with no day chosen. addCrontab rejects
			// that only when the time window is on.
			if (singleOnceCB.isChecked()) {
				Circle_map.put(7, 0);
			} else {
				Circle_map.put(7, 1);
			}
			// The start-date rows are shown whenever single-once is tapped, since a one-time rule
			// needs a date.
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
		} else if (viewId == R.id.everydayTimming) {
			// Checking everyday checks all seven days, switches to repeating mode and hides every
			// date row, because a weekly repeat needs only times.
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
				// Unchecking everyday clears all days and falls back to single-once with the start
				// date visible again.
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
				{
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
			}
		} else {
			// Any weekday tap switches to repeating mode. The everyday box is checked only when
			// all seven days are now set.
			singleOnceCB.setChecked(false);
			Circle_map.put(7, 1);
			if (checkIfIsEveryday()) {
				everydayTimmingCB.setChecked(true);
			} else {
				everydayTimmingCB.setChecked(false);
			}
			// Date rows are hidden in repeating mode, even when the last day was just unchecked.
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

	/**
	 * Selects higher-than: the flag that sets 0x80 in the minute byte, plus the paired button
	 * backgrounds.
	 */
	public void tempHigherSettingFun(View view) {
		tempLowerSetBit = false;
		tempLowerSetBtn.setBackgroundResource(R.drawable.uncheckoxygenlowerthen);
		tempHigherSetBtn.setBackgroundResource(R.drawable.checkoxygenhigherthen);
	}

	/**
	 * Selects lower-than, which leaves bit 0x80 of the minute byte clear.
	 */
	public void tempLowerSettingFun(View view) {
		tempLowerSetBit = true;
		tempHigherSetBtn.setBackgroundResource(R.drawable.uncheckoxygenhigherthen);
		tempLowerSetBtn.setBackgroundResource(R.drawable.checkoxygenlowerthen);
	}

	/**
	 * Each button rewrites one 2-bit field and redraws that channel. The mask clears the field and
	 * the OR writes Close 0, Open 1, Dotmove 2 or Ignore 3; for example, Open2 on 0xff gives (0xff
	 * & 0xf3) | 0x04 = 0xf7.
	 */
	public void gsmCloudSetOnClickDeal(View view) {
		switch (view.getId()) {
		case R.id.gsmcloudscene_set_Open1:
			// Channel 1 uses bits 0-1, so 0xfc keeps every other field unchanged.
			controlCmd = (controlCmd & 0xfc) | 1;
			int controlState = controlCmd & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable((context.getResources().getDrawable(SceneUtil
					.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType))));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv1)).setText(Constat.curUserDevicesSum
					.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()
					+ ":"
					+ DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Close1:
			controlCmd = (controlCmd & 0xfc) | 0;
			controlState = controlCmd & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable((context.getResources().getDrawable(SceneUtil
					.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType))));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv1)).setText(Constat.curUserDevicesSum
					.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()
					+ ":"
					+ DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Dotmove1:
			controlCmd = (controlCmd & 0xfc) | 2;
			controlState = controlCmd & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable((context.getResources().getDrawable(SceneUtil
					.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType))));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv1)).setText(Constat.curUserDevicesSum
					.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()
					+ ":"
					+ DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Ignore1:
			controlCmd = (controlCmd & 0xfc) | 3;
			controlState = controlCmd & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable((context.getResources().getDrawable(SceneUtil
					.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType))));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv1)).setText(Constat.curUserDevicesSum
					.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()
					+ ":"
					+ DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Open2:
			// Channel 2 uses bits 2-3; 0xf3 clears them before the new value, shifted left by 2,
			// is added.
			controlCmd = (controlCmd & 0xf3) | 0x04;
			controlState = (controlCmd >> 2) & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable((context.getResources().getDrawable(SceneUtil
					.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType))));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv2)).setText(Constat.curUserDevicesSum
					.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()
					+ ":"
					+ DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Close2:
			controlCmd = (controlCmd & 0xf3) | 0x00;
			controlState = (controlCmd >> 2) & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable((context.getResources().getDrawable(SceneUtil
					.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType))));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv2)).setText(Constat.curUserDevicesSum
					.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()
					+ ":"
					+ DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Dotmove2:
			controlCmd = (controlCmd & 0xf3) | 0x08;
			controlState = (controlCmd >> 2) & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable((context.getResources().getDrawable(SceneUtil
					.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType))));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv2)).setText(Constat.curUserDevicesSum
					.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()
					+ ":"
					+ DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Ignore2:
			controlCmd = (controlCmd & 0xf3) | 0x0c;
			controlState = (controlCmd >> 2) & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable((context.getResources().getDrawable(SceneUtil
					.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType))));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv2)).setText(Constat.curUserDevicesSum
					.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()
					+ ":"
					+ DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Open3:
			// Channel 3 uses bits 4-5, cleared by 0xcf. Open writes 0x10, which reads back as (x
			// >> 4) & 3 = 1.
			controlCmd = (controlCmd & 0xcf) | 0x10;
			controlState = (controlCmd >> 4) & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable((context.getResources().getDrawable(SceneUtil
					.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType))));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv3)).setText(Constat.curUserDevicesSum
					.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()
					+ ":"
					+ DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Close3:
			controlCmd = (controlCmd & 0xcf) | 0x00;
			controlState = (controlCmd >> 4) & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable((context.getResources().getDrawable(SceneUtil
					.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType))));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv3)).setText(Constat.curUserDevicesSum
					.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()
					+ ":"
					+ DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Dotmove3:
			controlCmd = (controlCmd & 0xcf) | 0x20;
			controlState = (controlCmd >> 4) & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable((context.getResources().getDrawable(SceneUtil
					.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType))));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv3)).setText(Constat.curUserDevicesSum
					.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()
					+ ":"
					+ DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Ignore3:
			controlCmd = (controlCmd & 0xcf) | 0x30;
			controlState = (controlCmd >> 4) & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable((context.getResources().getDrawable(SceneUtil
					.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType))));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv3)).setText(Constat.curUserDevicesSum
					.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()
					+ ":"
					+ DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Open4:
			// Channel 4 uses bits 6-7, cleared by 0x3f. For example, Dotmove4 on 0xff gives 0xbf,
			// which reads back as field value 2.
			controlCmd = (controlCmd & 0x3f) | 0x40;
			controlState = (controlCmd >> 6) & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable((context.getResources().getDrawable(SceneUtil
					.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType))));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv4)).setText(Constat.curUserDevicesSum
					.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()
					+ ":"
					+ DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Close4:
			controlCmd = (controlCmd & 0x3f) | 0x00;
			controlState = (controlCmd >> 6) & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable((context.getResources().getDrawable(SceneUtil
					.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType))));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv4)).setText(Constat.curUserDevicesSum
					.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()
					+ ":"
					+ DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Dotmove4:
			controlCmd = (controlCmd & 0x3f) | 0x80;
			controlState = (controlCmd >> 6) & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable((context.getResources().getDrawable(SceneUtil
					.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType))));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv4)).setText(Constat.curUserDevicesSum
					.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()
					+ ":"
					+ DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Ignore4:
			controlCmd = (controlCmd & 0x3f) | 0xc0;
			controlState = (controlCmd >> 6) & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable((context.getResources().getDrawable(SceneUtil
					.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType))));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv4)).setText(Constat.curUserDevicesSum
					.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()
					+ ":"
					+ DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Open21:
			// Channels 21-24 use the same layout in controlCmd2, which addCrontab sends as the
			// crontab data field.
			controlCmd2 = (controlCmd2 & 0xfc) | 0x01;
			controlState = controlCmd2 & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable((context.getResources().getDrawable(SceneUtil
					.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType))));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv21)).setText(Constat.curUserDevicesSum
					.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()
					+ ":"
					+ DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Close21:
			controlCmd2 = (controlCmd2 & 0xfc) | 0;
			controlState = controlCmd2 & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable((context.getResources().getDrawable(SceneUtil
					.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType))));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv21)).setText(Constat.curUserDevicesSum
					.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()
					+ ":"
					+ DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Dotmove21:
			controlCmd2 = (controlCmd2 & 0xfc) | 0x02;
			controlState = controlCmd2 & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable((context.getResources().getDrawable(SceneUtil
					.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType))));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv21)).setText(Constat.curUserDevicesSum
					.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()
					+ ":"
					+ DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Ignore21:
			controlCmd2 = (controlCmd2 & 0xfc) | 0x03;
			controlState = controlCmd2 & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable((context.getResources().getDrawable(SceneUtil
					.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType))));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv21)).setText(Constat.curUserDevicesSum
					.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()
					+ ":"
					+ DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Open22:
			controlCmd2 = (controlCmd2 & 0xf3) | 0x04;
			controlState = (controlCmd2 >> 2) & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable((context.getResources().getDrawable(SceneUtil
					.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType))));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv22)).setText(Constat.curUserDevicesSum
					.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()
					+ ":"
					+ DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Close22:
			controlCmd2 = (controlCmd2 & 0xf3) | 0x00;
			controlState = (controlCmd2 >> 2) & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable((context.getResources().getDrawable(SceneUtil
					.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType))));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv22)).setText(Constat.curUserDevicesSum
					.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()
					+ ":"
					+ DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Dotmove22:
			controlCmd2 = (controlCmd2 & 0xf3) | 0x08;
			controlState = (controlCmd2 >> 2) & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable((context.getResources().getDrawable(SceneUtil
					.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType))));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv22)).setText(Constat.curUserDevicesSum
					.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()
					+ ":"
					+ DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Ignore22:
			controlCmd2 = (controlCmd2 & 0xf3) | 0x0c;
			controlState = (controlCmd2 >> 2) & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable((context.getResources().getDrawable(SceneUtil
					.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType))));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv22)).setText(Constat.curUserDevicesSum
					.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()
					+ ":"
					+ DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Open23:
			controlCmd2 = (controlCmd2 & 0xcf) | 0x10;
			controlState = (controlCmd2 >> 4) & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable((context.getResources().getDrawable(SceneUtil
					.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType))));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv23)).setText(Constat.curUserDevicesSum
					.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()
					+ ":"
					+ DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Close23:
			controlCmd2 = (controlCmd2 & 0xcf) | 0x00;
			controlState = (controlCmd2 >> 4) & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable((context.getResources().getDrawable(SceneUtil
					.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType))));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv23)).setText(Constat.curUserDevicesSum
					.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()
					+ ":"
					+ DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Dotmove23:
			controlCmd2 = (controlCmd2 & 0xcf) | 0x20;
			controlState = (controlCmd2 >> 4) & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable((context.getResources().getDrawable(SceneUtil
					.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType))));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv23)).setText(Constat.curUserDevicesSum
					.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()
					+ ":"
					+ DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Ignore23:
			controlCmd2 = (controlCmd2 & 0xcf) | 0x30;
			controlState = (controlCmd2 >> 4) & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable((context.getResources().getDrawable(SceneUtil
					.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType))));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv23)).setText(Constat.curUserDevicesSum
					.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()
					+ ":"
					+ DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Open24:
			controlCmd2 = (controlCmd2 & 0x3f) | 0x40;
			controlState = (controlCmd2 >> 6) & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable((context.getResources().getDrawable(SceneUtil
					.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType))));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv24)).setText(Constat.curUserDevicesSum
					.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()
					+ ":"
					+ DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Close24:
			controlCmd2 = (controlCmd2 & 0x3f) | 0x00;
			controlState = (controlCmd2 >> 6) & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable((context.getResources().getDrawable(SceneUtil
					.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType))));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv24)).setText(Constat.curUserDevicesSum
					.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()
					+ ":"
					+ DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Dotmove24:
			controlCmd2 = (controlCmd2 & 0x3f) | 0x80;
			controlState = (controlCmd2 >> 6) & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable((context.getResources().getDrawable(SceneUtil
					.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType))));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv24)).setText(Constat.curUserDevicesSum
					.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()
					+ ":"
					+ DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Ignore24:
			controlCmd2 = (controlCmd2 & 0x3f) | 0xc0;
			controlState = (controlCmd2 >> 6) & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable((context.getResources().getDrawable(SceneUtil
					.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType))));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv24)).setText(Constat.curUserDevicesSum
					.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()
					+ ":"
					+ DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
			break;
		default:
			break;
		}
	}


	// 标题栏按钮监听类
	private class BannerOnClick implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			// Add runs the full check-and-send path, back closes the screen without saving, and
			// the push button flips the push flag and its image.
			switch (view.getId()) {
			case R.id.banner_add_ib:
				addCrontab();
				break;
			case R.id.banner_back_bt:
				finish();
				break;
			case R.id.pushmsgsetting_btn:
				// The push button is bound only for these two types, so this repeated check
				// matches the binding in initObject.
				if (gsmDeviceType == 190 || gsmDeviceType == 200) {
					if (pushmsgopensettingBit) {
						pushmsg_btn.setImageDrawable(context.getResources().getDrawable(R.drawable.pushmsgclosestate));
						pushmsgopensettingBit = false;
					} else {
						pushmsg_btn.setImageDrawable(context.getResources().getDrawable(R.drawable.pushmsgopenstate));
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
	 * Parses the device's reply to an add request and ends the wait. A zero result saves the rule
	 * and closes the screen; anything else reports failure.
	 */
	private class HumidityAddReceiver extends BroadcastReceiver {
		private byte[] buf2;

		@Override
		public void onReceive(Context context, Intent intent) {
			Log.i(TAG, "onReceive()-\u5a75\ufffd\u7eb0\ufffd\ufffd\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\u7ed0\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u690b\ufffd\u951f\u754c\ufffd\u5b58\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\ufffd");
			// Only broadcasts with flag 255 are parsed; all others are ignored.
			int UserEventAgreementtype = intent.getIntExtra("flag", -1);
			buf2 = intent.getByteArrayExtra("receData");
			if (UserEventAgreementtype == 255) {
				if (null != buf2) {
					int length = buf2.length;
					// Bytes 4 and 5 of the outer frame must read 'm' and 'h' before the inner
					// payload is unpacked.
					char headc = (char) (buf2[4] & 0xFF);
					char headc2 = (char) (buf2[5] & 0xFF);
					if ((headc == 'm') && (headc2 == 'h')) {
						int srclen = 0;
						byte[] src = null;
						char[] dst = null;
						// At least 24 bytes are required before the payload length at bytes 20-21
						// is read.
						if (length >= 24) {
							// A two-byte big-endian length. For example, bytes 0x00 and 0x0A give
							// 10.
							srclen = buf2[20] & 0XFF;
							srclen *= 256;
							srclen += buf2[21] & 0XFF;
						} else {
							return;
						}

						// The frame must contain the whole payload starting at offset 22, or the
						// reply is dropped without cancelling the timeout.
						if (length >= (srclen + 22)) {
							int j = 0;
							// Rebuilds the payload as an "hd" frame: two letters, a two-byte total
							// length, then the payload. A 10-byte payload gives 14 bytes with
							// src[2] = 0 and src[3] = 14.
							src = new byte[srclen + 4];
							dst = ("hd").toCharArray();
							src[0] = (byte) dst[j++];
							src[1] = (byte) dst[j++];
							src[2] = (byte) ((src.length) / 256);
							src[3] = (byte) ((src.length) % 256);

							// Copies exactly srclen payload bytes, starting at outer offset 22,
							// into the frame after its 4-byte header.
							System.arraycopy(buf2, 22, src, 4, src.length - 4);
						} else {
							return;
						}

						// The payload's own first two bytes must be 'w' and 't' for this to count
						// as the add reply.
						headc = (char) (src[4] & 0xFF);
						headc2 = (char) (src[5] & 0xFF);
						if ((headc == 'w') && (headc2 == 't')) {
							int rcode;
							// A matching reply cancels the pending timeout so it cannot also show
							// a failure toast.
							handler.removeMessages(17);
							// The result code is the fourth payload byte (outer offset 25); 0
							// means the device accepted the rule.
							rcode = src[7] & 0XFF;
							Log.d(TAG, "\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\ufffdtm\u7f02\ufffd\u951f\u4ecb\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u5a34\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\ufffd[" + rcode + "]");
							 if (rcode == 0) {
								 // The rule is stored locally only after the device accepts it,
								 // using the same crontab object that was sent.
								 crontabDao.insCrontab(crontab);
								PopupWindowUtil.disPopup(popupWindow);
								ToastUtil.showToast(context, R.string.operation_success);
								finish();
							} else {
								// On rejection the screen stays open. Dismissing the popup lets
								// addCrontab send again.
								PopupWindowUtil.disPopup(popupWindow);
								ToastUtil.showToast(context, R.string.operation_faild);
							}
						}
					}
				}
			}

		}
	}

	/**
	 * Copies each wheel's position into the matching start or end field once scrolling stops. A
	 * change of month also rebuilds that date's day wheel.
	 */
	private class WheelScrollListner implements OnWheelScrollListener {

		@Override
		public void onScrollingFinished(WheelView whv) {
			switch (whv.getId()) {
			case R.id.year:
				// A year change does not rebuild the day wheel; closeTimingPopup caps the day when
				// the dialog is closed.
				year = whv.getCurrentItem() + 2013;
				break;
			case R.id.month:
				year = yearWheelView.getCurrentItem() + 2013;
				month = whv.getCurrentItem() + 1;
				// The day wheel's upper limit becomes the value DateUtil.getDay(year, month)
				// returns. The year is re-read from its wheel so the limit uses the year currently
				// shown.
				NumericWheelAdapter numericWheelAdapter31 = new NumericWheelAdapter(1, DateUtil.getDay(year, month));
				dayWheelView.setAdapter(numericWheelAdapter31);
				break;
			case R.id.day:
				day = whv.getCurrentItem() + 1;
				break;
			case R.id.hour:
				hour = whv.getCurrentItem();
				break;
			case R.id.miniute:
				miniute = whv.getCurrentItem();
				break;
			case R.id.year2:
				year2 = whv.getCurrentItem() + 2013;
				break;
			case R.id.month2:
				year2 = yearWheelView2.getCurrentItem() + 2013;
				month2 = whv.getCurrentItem() + 1;
				// Same rebuild for the end-date wheels, which stay hidden on this screen.
				NumericWheelAdapter numericWheelAdapter32 = new NumericWheelAdapter(1, DateUtil.getDay(year2, month2));
				dayWheelView2.setAdapter(numericWheelAdapter32);
				break;
			case R.id.day2:
				day2 = whv.getCurrentItem() + 1;
				break;
			case R.id.hour2:
				hour2 = whv.getCurrentItem();
				break;
			case R.id.miniute2:
				miniute2 = whv.getCurrentItem();
				break;
			default:
				break;
			}
		}

		@Override
		public void onScrollingStarted(WheelView whv) {
		}
	}
}
