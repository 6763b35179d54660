/*
 * Edits one saved timer entry of the selected device. initObject unpacks the Crontab passed in the
 * intent into editing fields: channel-state bytes, delay words, week flags, date fields and the
 * chosen action target. It then shows those fields in a layout picked by device type. Click
 * handlers, two action popups, the time wheels and the delay dialog change the fields in place.
 * modifyCrontab packs them into tmpCrontab, skips unchanged entries, and sends the request on a
 * worker thread with a 7-second timeout message pending. CrontabModifyReceiver takes the device's
 * reply, writes tmpCrontab through CrontabDao on success and closes the screen.
 */
package com.zalletor.rf.redtagactivitys;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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
import com.zalletor.rf.dao.CrontabDao;
import com.zalletor.rf.dao.CustomDefineButtonDao;
import com.zalletor.rf.dao.DeviceInfoDao;
import com.zalletor.rf.dao.SafeguardDao;
import com.zalletor.rf.utils.BroadcastUtil;
import com.zalletor.rf.utils.PopupWindowUtil;
import com.zalletor.rf.utils.ToastUtil;
import com.zalletor.rf.wheel.timing.WheelView;
import com.zalletor.rf.wifigsmctlactivitys.LoginActivity;
import com.zalletor.rf.wifigsmctlactivitys.R;
import java.util.List;
import java.util.Map;
import android.widget.ImageView;
import com.zalletor.rf.utils.DeviceUtil;
import com.zalletor.rf.utils.SceneUtil;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import com.zalletor.rf.utils.StringUtil;
import com.zalletor.rf.utils.WeekUtil;
import com.zalletor.rf.wheel.timing.NumericWheelAdapter;
import java.util.ArrayList;
import java.util.HashMap;
import com.zalletor.rf.core.TableManage;
import com.zalletor.rf.mina.MinaService;
import java.io.UnsupportedEncodingException;
import android.content.BroadcastReceiver;
import com.zalletor.rf.utils.DateUtil;
import com.zalletor.rf.wheel.timing.OnWheelScrollListener;

public class RedCrontabModifyActivity extends Activity {

	private String TAG = "RedCrontabModifyActivity";

	private TextView banner_title_tv;
	private Button banner_back_bt;
	private Button banner_add_ib;
	private ScrollView putongPageScrollView;
	RelativeLayout settingItem_LinearLayout3;
	RelativeLayout settingItem_LinearLayout4;
	RelativeLayout settingItem_LinearLayout5;
	RelativeLayout settingItem_LinearLayout6;
	RelativeLayout settingItem_LinearLayout7;
	RelativeLayout settingItem_LinearLayout8;
	LinearLayout eightChannelLayout;
	/**
	 * Start time of day, or the single-run time in normal mode. initObject loads these from the
	 * crontab and clamps each one to a valid wheel range before the wheels are positioned. In
	 * start/end mode the second is neither shown nor saved, because the crontab's second slot
	 * carries the end action instead.
	 */
	private int hour = 0;
    private int miniute=0;
    private int second=0;
	private String deviceName = null;
	/**
	 * A timer starts exactly one kind of action: plain channel control, a custom button, a learned
	 * infrared button, a cloud scene or, for type 124, a relay sensor. Each kind has an index or
	 * number field and a Bit flag. Setting one flag in the pickers, in initObject or in
	 * modifyCrontab clears the others. That keeps modifyCrontab's chain of tests unambiguous.
	 */
	private int customDefineButtonIndex = 0;
	private boolean customDefineButtonBit = false;
	private int cloudSceneNo = 0;
	/**
	 * Replaced in onCreate by the selected device's type before any layout or view logic runs.
	 * Almost every branch in this class keys on it, so it has to be set first.
	 */
	private int gsmDeviceType = 67;
	private boolean cloudsceneBit = false;
	/**
	 * Channel 0–7 whose delay word the delay dialog's OK button writes. delayCircleOnClick sets it
	 * just before it shows the dialog, and the dialog is shared by all eight channels.
	 */
	private int currentSettingChannel = 0;
	/**
	 * One delay word per channel: delayParam0–7 serve channels 1–8 and delayParam8–14 are only
	 * carried through. Bit 7 is the remember-power-off flag. Bit 15 of delayParam0 switches circle
	 * timing on, and bit 15 of delayParam1 marks that cmd holds a button number. Under the normal
	 * layout the default 0xa0a decodes as open 10 in the low byte and close 10 in the next byte.
	 * initObject overwrites these defaults from the crontab.
	 */
	private int delayParam0 = 0xa0a;
	private int delayParam1 = 0xa0a;
	private int delayParam2 = 0xa0a;
	private int delayParam3 = 0xa0a;
	private int delayParam4 = 0xa0a;
	private int delayParam5 = 0xa0a;
	private int delayParam6 = 0xa0a;
	private int delayParam7 = 0xa0a;
	private int delayParam8 = 0xa0a;
	private int delayParam9 = 0xa0a;
	private int delayParam10 = 0xa0a;
	private int delayParam11 = 0xa0a;
	private int delayParam12 = 0xa0a;
	private int delayParam13 = 0xa0a;
	private int delayParam14 = 0xa0a;
	/**
	 * Relay-sensor target word. The high byte is 0x80 OR the sensor type, and the low byte is the
	 * sensor's DeviceInfo number. modifyCrontab zeroes it and fills it again only when a sensor
	 * target is chosen on type 124.
	 */
	private int delayParam15 = 0;
	/**
	 * State of the remember toggle in the delay dialog. delayCircleOnClick loads it from bit 7 of
	 * the chosen channel's word, and OK writes it back into that bit.
	 */
	private boolean rememberPowerOffBit = false;
	/**
	 * Two bits per channel: bits 0–1 are channel 1, 2–3 channel 2, 4–5 channel 3 and 6–7 channel
	 * 4. controlCmd2 uses the same layout for channels 5–8. The click handlers treat 0 as close, 1
	 * as open, 2 as dot-move and 3 as ignore, so 0xff puts every channel in state 3.
	 */
	private int controlCmd = 0xff;
	private int controlCmd2 = 0xff;
	/**
	 * Relay sensor picked as the action, honoured only for type 124. The index matches DeviceInfo
	 * numbers. The type (0, 1 or 2) decides how many channel rows are painted: 2, 4 or 8.
	 */
	private int relaySensorIndex = 0;
	private int relaySensorType = 2;
	private boolean relaySensorBit = false;
	private int infraredDefineButtonIndex = 0;
	private boolean infraredDefineButtonBit = false;
	/**
	 * End-time action in start/end mode. 0 means plain channel control through
	 * controlCmdb/controlCmd2b, 1 a custom button, 2 an infrared button and 4 a cloud scene.
	 * endTimeSceneValue holds the button number or the scene number. modifyCrontab stores the type
	 * in the crontab's day field and the value in its second field.
	 */
	private int endTimeSceneType = 0;
	private int endTimeSceneValue = 0;
	/**
	 * End-time channel states, in the same 2-bit layout as controlCmd. controlCmdb goes to the
	 * crontab's second field when no end action is chosen, and controlCmd2b goes to the high byte
	 * of data.
	 */
	private int controlCmdb = 0xff;
	private int controlCmd2b = 0xff;
	private CrontabDao crontabDao;
	/**
	 * Entry as it came in through the intent, kept unchanged so that modifyCrontab can detect that
	 * nothing was edited.
	 */
	private Crontab crontab;
	/**
	 * Entry being sent. modifyCrontab creates it before starting the worker thread, and the
	 * receiver persists it when the device accepts the change.
	 */
	private Crontab tmpCrontab;
	/**
	 * Request bytes built on the worker thread in modifyCrontab and passed to MinaService.send.
	 */
	private byte[] cmd;

	private TextView crontab_time_select_bt;
	private TextView crontab_time_select_bt1;
	private TextView crontab_time_select_bt2;

	private TextView crontab_device_select_btn;
	private TextView crontab_device_select_btn2;

	private CrontabModifyReceiver crontabModifyReceiver;
	private Context	context;
	/**
	 * Set once in onCreate from the device type and MAC prefix. It selects the start/end layouts
	 * and repurposes the year and month wheels as end hour and end minute. It also switches delay
	 * units from minutes to seconds and widens the delay encoding to 15 bits per value.
	 */
	private boolean startWithEndTimeBit = false;

	private SelectCrontabDeviceEventAdapter crontabDeviceSelectAdapter;
	private SelectCrontabDeviceEventAdapter crontabDeviceSelectAdapter2;

	/**
	 * Custom buttons and learned infrared entries for this device, loaded in initObject. Their
	 * contents are copied into scene_list, which is what the pickers and lookups index.
	 */
	private List<CustomDefineButton> customDefineButtonList;
	private List<Scene> scene_list;
	private CustomDefineButtonDao customDefineButtonDao;
	private List<DeviceInfo> deviceInfos_list;
	private DeviceInfoDao deviceInfoDao;
	private SafeguardDao safeguardDao;
	private List<Safeguard> safeguard_list;
	private Scene currentScene = null;
	private DeviceInfo currentDeviceInfo = null;

	/**
	 * Keys 0–6 are Monday to Sunday, with 1 meaning repeat on that day. Key 7 is 1 for a repeating
	 * timer and 0 for a single run. initObject fills all eight keys from the crontab's week byte,
	 * and the checkbox handlers and modifyCrontab read them back.
	 */
	private Map<Integer, Integer> Circle_map;

	/**
	 * Bound to the main thread because the activity is constructed there. modifyCrontab posts
	 * message 17 with a 7000 ms delay just before sending, and the receiver removes it when a
	 * matching reply arrives. The timeout branch therefore only runs when no reply came back in
	 * time.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// 17: the modify request timed out
			if (msg.what == 17) {
				Log.e(TAG, "\ufffd\ufffd\u0443\ufffd\u60f0\ufffd\ufffd\ufffd\ufffd\ufffd");
				// Drops any other pending 17 so that a second timeout cannot show the toast again.
				handler.removeMessages(17);
				PopupWindowUtil.disPopup(popupWindow);
				ToastUtil.showToast(context, R.string.modifytimingitemtimeout);
			}
		}
	};

	/**
	 * Checks that the application service has started, then works out startWithEndTimeBit and
	 * picks the layout from the selected device. It does this before initObject because initObject
	 * looks up views that exist only in some layouts. Example: type 174 with a MAC starting "mds"
	 * takes the first branch and loads redcrontab_add67_2. Type 174 with a MAC starting "meh"
	 * reaches the 174 branch and also turns end-time mode on. Type 174 with any other prefix stays
	 * in normal mode and gets redcrontab_add67.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// After the login screen is launched, onCreate returns and skips the setup below.
		if (!Constat.startApplicationServiceBit) {
			// Without the service the screen hands over to login and returns early. initObject
			// never runs, so crontabModifyReceiver stays null, which onDestroy checks for.
			startActivity(new Intent(RedCrontabModifyActivity.this.getApplication(), LoginActivity.class));
			RedCrontabModifyActivity.this.finish();
			super.onCreate(savedInstanceState);
			return;
		}
		super.onCreate(savedInstanceState);
		
		// Consulted only when type 176 ends up in normal mode, where it selects
		// redcrontab_add176v2. A 176 device whose MAC lacks the "mde" prefix falls through to the
		// default layout.
		boolean greenFlag = false;
		if (Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac().startsWith("mde")) {
			greenFlag = true;
		}
		
		// Every later branch, layout choice and bit list in this class depends on this value.
		gsmDeviceType = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType();

		// Operator precedence groups this test as (type 174 or 175 with an "mds" or "mea" MAC) or
		// (type 176 with an "mdp" or "mdz" MAC). Any of those enables start/end mode.
		if (((gsmDeviceType == 174) || (gsmDeviceType == 175))
				&& ((Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac().startsWith("mds")) || (Constat.curUserDevicesSum
						.get(Constat.currentSelWifiDeviceIndex).getDeviceMac().startsWith("mea"))) || ((gsmDeviceType == 176) && ((Constat.curUserDevicesSum
						.get(Constat.currentSelWifiDeviceIndex).getDeviceMac()).startsWith("mdp") || (Constat.curUserDevicesSum
						.get(Constat.currentSelWifiDeviceIndex).getDeviceMac()).startsWith("mdz")))) {
			startWithEndTimeBit = true;
		} else if (gsmDeviceType == 196) {
			startWithEndTimeBit = true;
		} else if (gsmDeviceType == 174) {
			if (Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac().startsWith("meh")) {
				startWithEndTimeBit = true;
			}
		} else if (gsmDeviceType == 175) {
			if (Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac().startsWith("mek")) {
				startWithEndTimeBit = true;
			}
		} else if (gsmDeviceType == 193) {
			if (Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac().startsWith("meg")) {
				startWithEndTimeBit = true;
			}
		} else if (gsmDeviceType == 194) {
			if (Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac().startsWith("mee")) {
				startWithEndTimeBit = true;
			}
		}

		// Dedicated start/end layouts exist only for 174, 175 and 193. Every other start/end
		// device, including 176, 194 and 196, uses redcrontab_add_2.
		if (startWithEndTimeBit) {
			if (gsmDeviceType == 174) {
				setContentView(R.layout.redcrontab_add67_2);
			} else if(gsmDeviceType == 175){
				setContentView(R.layout.redcrontab_add69_2);
			}else if (gsmDeviceType == 193) {
				setContentView(R.layout.redcrontab_add76_2);
			} else {
				setContentView(R.layout.redcrontab_add_2);
			}
		} else {
			// Only the first matching test applies. In normal mode 174 therefore gets
			// redcrontab_add67, 175 gets redcrontab_add69 and 193 gets redcrontab_add76. Types not
			// listed get redcrontab_add.
			if (gsmDeviceType == 66) {
				setContentView(R.layout.redcrontab_add66);
			} else if ((gsmDeviceType == 67) || (gsmDeviceType == 68) || (gsmDeviceType == 80) || (gsmDeviceType == 84) || (gsmDeviceType == 174)
					|| (gsmDeviceType == 179)) {
				setContentView(R.layout.redcrontab_add67);
			} else if ((gsmDeviceType == 69) || (gsmDeviceType == 74) || (gsmDeviceType == 175)) {
				setContentView(R.layout.redcrontab_add69);
			} else if (gsmDeviceType == 71) {
				setContentView(R.layout.redcrontab_add71);
			} else if (gsmDeviceType == 73) {
				setContentView(R.layout.redcrontab_add73);
			} else if ((gsmDeviceType == 76) || (gsmDeviceType == 88) || (gsmDeviceType == 139) || (gsmDeviceType == 140) || (gsmDeviceType == 141)
					|| (gsmDeviceType == 142) || (gsmDeviceType == 143) || (gsmDeviceType == 144) || (gsmDeviceType == 154) || (gsmDeviceType == 164)
					|| (gsmDeviceType == 167) || (gsmDeviceType == 169) || (gsmDeviceType == 173) || (gsmDeviceType == 193)) {
				setContentView(R.layout.redcrontab_add76);
			} else if (gsmDeviceType == 124) {
				setContentView(R.layout.redcrontab_add124);
			} else if ((gsmDeviceType == 176) && (greenFlag)) {
				setContentView(R.layout.redcrontab_add176v2);
			} else if (gsmDeviceType == 190) {
				setContentView(R.layout.redcrontab_add190);
			} else if (gsmDeviceType == 197) {
				setContentView(R.layout.redcrontab_add197);
			} else {
				setContentView(R.layout.redcrontab_add);
			}
		}

		// Runs after setContentView because it binds views from the chosen layout. It also creates
		// the receiver that the next line registers.
		initObject();
		// Hands the receiver and this activity to BroadcastUtil under REDCRONTABMODIFY_ACTION, the
		// action the device replies arrive on. onDestroy releases it through unregisterBroadcast.
		BroadcastUtil.recBroadcast(crontabModifyReceiver, context, Constat.REDCRONTABMODIFY_ACTION);

	}

	/**
	 * In normal mode these are the single-run date, with the year as a full value such as 2024. In
	 * start/end mode, year and month hold the end hour and end minute taken from the first two
	 * wheels.
	 */
	private int day;
	private int month;
	private int year;
	private TextView dayTextView;
	private TextView monthTextView;
	private TextView yearTextView;
	/**
	 * Separators and labels around the date wheels. They are hidden and shown together with the
	 * wheels: hidden for a repeating timer in normal mode, shown for a single run.
	 */
	private View dayView;
	private View dayView3;
	private View monthView;
	private View monthView3;
	private View yearView;
	private View yearView3;
	private WheelView dayWheelView;
	private WheelView monthWheelView;
	private WheelView yearWheelView;
	private WheelView hourWheel;
	private WheelView miniuteWheel;
	private WheelView secondWheel;
	/**
	 * Unit suffix appended to every delay text: seconds in start/end mode, minutes otherwise.
	 */
	private String minOrSecStr;

	/**
	 * Marks this screen in the application with activity flag 94, with garbage-collection requests
	 * on either side of the call.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		System.gc();
		ZalletorApplication.getInstance().setActivityFlag(94);
		System.gc();
	}

	/**
	 * Releases the receiver registered in onCreate. The null check covers the early return taken
	 * when the login screen was launched instead.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (crontabModifyReceiver != null) {
			BroadcastUtil.unregisterBroadcast(crontabModifyReceiver, context);
		}
	}

	/**
	 * Returns true only when all seven weekday keys hold 1; key 7 is ignored. The unboxing needs
	 * keys 0–6 to be present, and initObject fills them before its own call and before any
	 * checkbox can be clicked.
	 */
	private boolean checkIfIsEveryday() {
		for (int i = 0; i < 7; i++) {
			if (Circle_map.get(i) == 0) {
				return false;
			}
		}
		return true;
	}

	// Shows the setting rows for the chosen relay channel and resizes the layout to fit them
	private void setRelayChannelItemControlView(int channel) {
		// Only type 124 has these resizable relay rows; for every other type the method does
		// nothing. Channel 1 shows rows 3–4, channel 2 shows rows 3–8, and any other value hides
		// all six. Each row takes 120 of the 1088-unit design height, and one row fewer is
		// reserved while circle timing (bit 15 of delayParam0) is on. Example: channel 2 with
		// circle timing off on a 2176 px usable height gives 2176 * 120 * 10 / 1088 = 2400 px.
		if (gsmDeviceType == 124) {
			LinearLayout.LayoutParams params;
			if (channel == 1) {
				settingItem_LinearLayout3.setVisibility(View.VISIBLE);
				settingItem_LinearLayout4.setVisibility(View.VISIBLE);
				settingItem_LinearLayout5.setVisibility(View.GONE);
				settingItem_LinearLayout6.setVisibility(View.GONE);
				settingItem_LinearLayout7.setVisibility(View.GONE);
				settingItem_LinearLayout8.setVisibility(View.GONE);
				int rows = (delayParam0 & 0x8000) == 0x8000 ? 5 : 6;
				params = new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH, Constat.NoStatusScreenHeight * 120 * rows / 1088);
			} else if (channel == 2) {
				settingItem_LinearLayout3.setVisibility(View.VISIBLE);
				settingItem_LinearLayout4.setVisibility(View.VISIBLE);
				settingItem_LinearLayout5.setVisibility(View.VISIBLE);
				settingItem_LinearLayout6.setVisibility(View.VISIBLE);
				settingItem_LinearLayout7.setVisibility(View.VISIBLE);
				settingItem_LinearLayout8.setVisibility(View.VISIBLE);
				int rows = (delayParam0 & 0x8000) == 0x8000 ? 9 : 10;
				params = new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH, Constat.NoStatusScreenHeight * 120 * rows / 1088);
			} else {
				settingItem_LinearLayout3.setVisibility(View.GONE);
				settingItem_LinearLayout4.setVisibility(View.GONE);
				settingItem_LinearLayout5.setVisibility(View.GONE);
				settingItem_LinearLayout6.setVisibility(View.GONE);
				settingItem_LinearLayout7.setVisibility(View.GONE);
				settingItem_LinearLayout8.setVisibility(View.GONE);
				int rows = (delayParam0 & 0x8000) == 0x8000 ? 3 : 4;
				params = new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH, Constat.NoStatusScreenHeight * 120 * rows / 1088);
			}
			eightChannelLayout.setLayoutParams(params);
		}
	}

	/**
	 * One listener for back, save and the circle-timing switch, attached near the end of
	 * initObject once all three buttons have been found.
	 */
	private class BannerOnClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.banner_back_bt:
				RedCrontabModifyActivity.this.finish();
				break;

			case R.id.banner_add_ib:
				modifyCrontab();
				break;
			// The switch flips only the mode flag. The channel states and delay words already
			// entered stay as they are, so switching back and forth loses nothing.
			case R.id.timmingcirclestate_btn: {
				// bit 15 of delayParam0 holds the circle timing state
				if ((delayParam0 & 0x8000) == 0x8000) {
					// Touching only bit 15 keeps channel 1's packed open/close times and its
					// remember bit intact in the same word.
					delayParam0 = delayParam0 & ~0x8000;
				} else {
					delayParam0 = delayParam0 | 0x8000;
				}
				// Swaps the circle and plain rows or pages and repaints the channel rows for the
				// new mode.
				setCircleTimeStateButton();
			}
				break;

			default:
				break;
			}
		}
	}

	private Button circletime_onoff_ib;
	private TextView workWeek_tv;
	/**
	 * Time picker built once in initObject around timeView. crontabOnClick shows it, and
	 * closeTimingPopup writes its wheel values back into the fields.
	 */
	private Dialog timePopupDialog;
	private View timeView;

	private View deviceView;
	/**
	 * Progress popup shown while a modify request is pending. modifyCrontab refuses to start
	 * another request while it is showing. The timeout handler and the receiver both dismiss it.
	 */
	private PopupWindow popupWindow;
	/**
	 * Start-action picker. devicePopup2 and its list are the end-time picker used in start/end
	 * mode. Both lists share scene_list and the cloud-scene and relay-sensor lists.
	 */
	private PopupWindow devicePopup;
	private ListView cront_device_selcet_lv;

	private View deviceView2;
	private PopupWindow devicePopup2;
	private ListView cront_device_selcet_lv2;

	/**
	 * Delay editing dialog shared by every channel. currentSettingChannel tells its OK handler
	 * which delay word and which circle row to update.
	 */
	private View modifyDeviceItemDialogShow_View;
	private Dialog modifyDeviceItem_Dialog;

	private BannerOnClick bannerOnClick;
	/**
	 * Action picker rows for the start time and the end time. In circle mode the start-action row
	 * is hidden or made invisible, depending on device type.
	 */
	private LinearLayout timmingselectdevices_ly;
	private LinearLayout timmingselectdevices_ly2;
	private LinearLayout have_endtime_lt;
	private LinearLayout no_endtime_lt;

	/**
	 * Week selectors inside timeView. checkOnClick and resetView copy their state into Circle_map,
	 * which is what gets saved.
	 */
	private CheckBox everydayTimmingCB;
	private CheckBox singleOnceCB;
	private CheckBox mondayCB;
	private CheckBox tuesdayCB;
	private CheckBox wednesdayCB;
	private CheckBox thursdayCB;
	private CheckBox fridayCB;
	private CheckBox saturdayCB;
	private CheckBox sundayCB;

	/**
	 * Remember-power-off toggle inside the delay dialog. Its background reflects
	 * rememberPowerOffBit.
	 */
	private Button rememberStateBtn;
	private EditText circleOpenTimeEdt;
	private EditText circleCloseTimeEdt;
	/**
	 * circle_timming_page and putongPageScrollView are whole pages swapped in start/end mode. The
	 * numbered circletimming_ly and putongtimming_ly rows are swapped one by one in normal mode.
	 */
	private LinearLayout circle_timming_page;
	private LinearLayout circletimming_ly1;
	private LinearLayout circletimming_ly2;
	private LinearLayout circletimming_ly3;
	private LinearLayout circletimming_ly4;
	private LinearLayout circletimming_ly5;
	private LinearLayout circletimming_ly6;
	private LinearLayout circletimming_ly7;
	private LinearLayout circletimming_ly8;
	private LinearLayout putongtimming_ly1;
	private LinearLayout putongtimming_ly2;
	private LinearLayout putongtimming_ly3;
	private LinearLayout putongtimming_ly4;
	private LinearLayout putongtimming_ly5;
	private LinearLayout putongtimming_ly6;
	private LinearLayout putongtimming_ly7;
	private LinearLayout putongtimming_ly8;


    /**
     * Paints channels 1–4 from controlCmd using the device's own channel names. Types with a
     * second bank also get channels 5–8 from controlCmd2. Example: controlCmd 0xE4 (binary
     * 11100100) yields states 0, 1, 2 and 3 for channels 1 to 4.
     */
    private void setAllChannelControlView() {
            int gsmState1 = (controlCmd & 0x03);
            ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources().
                    getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmState1, gsmDeviceType)));
            ((TextView) findViewById(R.id.gsmcloudscene_set_Tv1)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name() + ":" +
                    DeviceUtil.getGsmControlStateName(context, gsmState1, gsmDeviceType));
            // Shift first, then mask, so each channel's pair of bits ends up as a value from 0 to
            // 3.
            int gsmState2 = (controlCmd >> 2) & 0x03;
            ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources().
                    getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmState2, gsmDeviceType)));
            ((TextView) findViewById(R.id.gsmcloudscene_set_Tv2)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name() + ":" +
                    DeviceUtil.getGsmControlStateName(context, gsmState2, gsmDeviceType));
            int gsmState3 = (controlCmd >> 4) & 0x03;
            ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources().
                    getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmState3, gsmDeviceType)));
            ((TextView) findViewById(R.id.gsmcloudscene_set_Tv3)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name() + ":" +
                    DeviceUtil.getGsmControlStateName(context, gsmState3, gsmDeviceType));
            int gsmState4 = (controlCmd >> 6) & 0x03;
            ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources().
                    getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmState4, gsmDeviceType)));
            ((TextView) findViewById(R.id.gsmcloudscene_set_Tv4)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name() + ":" +
                    DeviceUtil.getGsmControlStateName(context, gsmState4, gsmDeviceType));

        // The same 17 types appear as the second-bank list in initObject and, written in hex, in
        // setCircleTimeStateButton. The three lists must be kept in step.
        if (gsmDeviceType == 76 || gsmDeviceType == 88 || gsmDeviceType == 124 || gsmDeviceType == 139 ||
                gsmDeviceType == 140 || gsmDeviceType == 141 || gsmDeviceType == 142 || gsmDeviceType == 143 ||
                gsmDeviceType == 144 || gsmDeviceType == 154 || gsmDeviceType == 164 || gsmDeviceType == 167 ||
                gsmDeviceType == 169 || gsmDeviceType == 173 || gsmDeviceType == 190 || gsmDeviceType == 193 ||
                gsmDeviceType == 197)  //这些设备类型还有第二组四个通道
        {
                // Channel 5 is bits 0–1 of controlCmd2, labelled with the device's channel-21
                // name. Channels 6–8 follow two bits apart.
                int gsmState21 = controlCmd2 & 0x03;
                ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources().
                        getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmState21, gsmDeviceType)));
                ((TextView) findViewById(R.id.gsmcloudscene_set_Tv21)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name() + ":" +
                        DeviceUtil.getGsmControlStateName(context, gsmState21, gsmDeviceType));
                int gsmState22 = (controlCmd2 >> 2) & 0x03;
                ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources().
                        getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmState22, gsmDeviceType)));
                ((TextView) findViewById(R.id.gsmcloudscene_set_Tv22)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name() + ":" +
                        DeviceUtil.getGsmControlStateName(context, gsmState22, gsmDeviceType));
                int gsmState23 = (controlCmd2 >> 4) & 0x03;
                ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources().
                        getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmState23, gsmDeviceType)));
                ((TextView) findViewById(R.id.gsmcloudscene_set_Tv23)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name() + ":" +
                        DeviceUtil.getGsmControlStateName(context, gsmState23, gsmDeviceType));
                int gsmState24 = (controlCmd2 >> 6) & 0x03;
                ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources().
                        getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmState24, gsmDeviceType)));
                ((TextView) findViewById(R.id.gsmcloudscene_set_Tv24)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name() + ":" +
                        DeviceUtil.getGsmControlStateName(context, gsmState24, gsmDeviceType));
        }

        // Passing 2 shows all six extra rows for type 124 and is ignored by other types.
        // setAllRelayChannelControlView passes the sensor's own type instead.
        setRelayChannelItemControlView(2);
    }


    /**
     * End-time version of setAllChannelControlView, reading controlCmdb and controlCmd2b into the
     * views whose ids end in b. It paints nothing outside start/end mode, and only type 193 gets
     * the second end-time bank.
     */
    private void setAllChannelControlViewb() {

        if(startWithEndTimeBit)
        {
                int gsmState1b = (controlCmdb & 0x03);
                ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1b)).setImageDrawable(context.getResources().
                        getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmState1b, gsmDeviceType)));
                ((TextView) findViewById(R.id.gsmcloudscene_set_Tv1b)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name() + ":" +
                        DeviceUtil.getGsmControlStateName(context, gsmState1b, gsmDeviceType));
                int gsmState2b = (controlCmdb >> 2) & 0x03;
                ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2b)).setImageDrawable(context.getResources().
                        getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmState2b, gsmDeviceType)));
                ((TextView) findViewById(R.id.gsmcloudscene_set_Tv2b)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name() + ":" +
                        DeviceUtil.getGsmControlStateName(context, gsmState2b, gsmDeviceType));
                int gsmState3b = (controlCmdb >> 4) & 0x03;
                ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3b)).setImageDrawable(context.getResources().
                        getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmState3b, gsmDeviceType)));
                ((TextView) findViewById(R.id.gsmcloudscene_set_Tv3b)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name() + ":" +
                        DeviceUtil.getGsmControlStateName(context, gsmState3b, gsmDeviceType));
                int gsmState4b = (controlCmdb >> 6) & 0x03;
                ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4b)).setImageDrawable(context.getResources().
                        getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmState4b, gsmDeviceType)));
                ((TextView) findViewById(R.id.gsmcloudscene_set_Tv4b)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name() + ":" +
                        DeviceUtil.getGsmControlStateName(context, gsmState4b, gsmDeviceType));

            // Of the start/end layouts, only type 193 paints the end-time channels 5–8.
            if (gsmDeviceType == 193)
            {
                    int gsmState21b = controlCmd2b & 0x03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21b)).setImageDrawable(context.getResources().
                            getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmState21b, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv21b)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name() + ":" +
                            DeviceUtil.getGsmControlStateName(context, gsmState21b, gsmDeviceType));
                    int gsmState22b = (controlCmd2b >> 2) & 0x03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22b)).setImageDrawable(context.getResources().
                            getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmState22b, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv22b)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name() + ":" +
                            DeviceUtil.getGsmControlStateName(context, gsmState22b, gsmDeviceType));
                    int gsmState23b = (controlCmd2b >> 4) & 0x03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23b)).setImageDrawable(context.getResources().
                            getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmState23b, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv23b)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name() + ":" +
                            DeviceUtil.getGsmControlStateName(context, gsmState23b, gsmDeviceType));
                    int gsmState24b = (controlCmd2b >> 6) & 0x03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24b)).setImageDrawable(context.getResources().
                            getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmState24b, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv24b)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name() + ":" +
                            DeviceUtil.getGsmControlStateName(context, gsmState24b, gsmDeviceType));
            }

        }
    }


    /**
     * Relay-sensor version used for type 124 when a sensor is the target. Rows carry fixed
     * channel-one to channel-eight strings instead of the device's names. The rows are then
     * resized to the sensor type.
     */
    private void setAllRelayChannelControlView()
//    设置继电器的通道状态
    {
        int gsmState1 = (controlCmd & 0x03);
        ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources().
                getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmState1, gsmDeviceType)));
        ((TextView) findViewById(R.id.gsmcloudscene_set_Tv1)).setText(context.getResources().getString(R.string.gsmDeviceChannelOne) + ":" +
                DeviceUtil.getGsmControlStateName(context, gsmState1, gsmDeviceType));
        int gsmState2 = (controlCmd >> 2) & 0x03;
        ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources().
                getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmState2, gsmDeviceType)));
        ((TextView) findViewById(R.id.gsmcloudscene_set_Tv2)).setText(context.getResources().getString(R.string.gsmDeviceChannelTwo) + ":" +
                DeviceUtil.getGsmControlStateName(context, gsmState2, gsmDeviceType));

        // Sensor type 0 paints channels 1–2 only, type 1 adds 3–4, and type 2 adds 5–8 from
        // controlCmd2.
        if(relaySensorType == 1 || relaySensorType == 2)
        {
            int gsmState3 = (controlCmd >> 4) & 0x03;
            ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources().
                    getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmState3, gsmDeviceType)));
            ((TextView) findViewById(R.id.gsmcloudscene_set_Tv3)).setText(context.getResources().getString(R.string.gsmDeviceChannelThree) + ":" +
                    DeviceUtil.getGsmControlStateName(context, gsmState3, gsmDeviceType));
            int gsmState4 = (controlCmd >> 6) & 0x03;
            ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources().
                    getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmState4, gsmDeviceType)));
            ((TextView) findViewById(R.id.gsmcloudscene_set_Tv4)).setText(context.getResources().getString(R.string.gsmDeviceChannelFour) + ":" +
                    DeviceUtil.getGsmControlStateName(context, gsmState4, gsmDeviceType));
        }

        if(relaySensorType == 2)
        {
            int gsmState21 = controlCmd2 & 0x03;
                ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources().
                        getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmState21, gsmDeviceType)));
                ((TextView) findViewById(R.id.gsmcloudscene_set_Tv21)).setText(context.getResources().getString(R.string.gsmDeviceChannelFive) + ":" +
                        DeviceUtil.getGsmControlStateName(context, gsmState21, gsmDeviceType));
                int gsmState22 = (controlCmd2 >> 2) & 0x03;
                ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources().
                        getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmState22, gsmDeviceType)));
                ((TextView) findViewById(R.id.gsmcloudscene_set_Tv22)).setText(context.getResources().getString(R.string.gsmDeviceChannelSix) + ":" +
                        DeviceUtil.getGsmControlStateName(context, gsmState22, gsmDeviceType));
                int gsmState23 = (controlCmd2 >> 4) & 0x03;
                ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources().
                        getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmState23, gsmDeviceType)));
                ((TextView) findViewById(R.id.gsmcloudscene_set_Tv23)).setText(context.getResources().getString(R.string.gsmDeviceChannelSeven) + ":" +
                        DeviceUtil.getGsmControlStateName(context, gsmState23, gsmDeviceType));
                int gsmState24 = (controlCmd2 >> 6) & 0x03;
                ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources().
                        getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmState24, gsmDeviceType)));
                ((TextView) findViewById(R.id.gsmcloudscene_set_Tv24)).setText(context.getResources().getString(R.string.gsmDeviceChannelEight) + ":" +
                        DeviceUtil.getGsmControlStateName(context, gsmState24, gsmDeviceType));
        }
        // Resizes the relay rows to the sensor type, so a two-channel sensor (type 0) hides rows
        // 3–8.
        setRelayChannelItemControlView(relaySensorType);
    }





	/**
	 * One-time setup called from onCreate. It builds the action list, decodes the intent's crontab
	 * into the editing fields, binds views, dialogs and popups, and ends with
	 * setCircleTimeStateButton. It relies on gsmDeviceType and startWithEndTimeBit being set
	 * already. The delay words and action flags are decoded before any row is painted from them.
	 */
	private void initObject() {
		// Assigned first because the DAOs, resource lookups and adapters below all take it.
		context = this;

		// Created here so that onCreate can register it right after this method returns.
		crontabModifyReceiver = new CrontabModifyReceiver();
		crontabDao = new CrontabDao(context);
		// Starts empty and receives keys 0–7 from the crontab's week further down. The checkbox
		// handlers and modifyCrontab assume all eight keys exist.
		Circle_map = new HashMap<Integer, Integer>();
		deviceInfos_list = new ArrayList<DeviceInfo>();

		// 查询联动按键
		customDefineButtonDao = new CustomDefineButtonDao(context);
		// Reads learned infrared entries, which are kept under the device MAC with ":ir" appended.
		safeguardDao = new SafeguardDao(context);

		// Fixed order shown in both action pickers: entry 0 is the device itself, then the custom
		// buttons, then the infrared buttons. Picker positions below that size index this list
		// directly.
		scene_list = new ArrayList<Scene>();
		Scene deviceScene = new Scene();
		// Scene number 1 with bak 0 marks plain device control. Every button lookup starts at
		// index 1 to skip this entry.
		deviceScene.setSceneNo(1);
		deviceScene.setSceneName(context.getResources().getString(R.string.gsmTimmingDeviceTypeMode));// 第一项具体设备
		deviceScene.setPicId(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
		deviceScene.setBak(0);
		deviceScene.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
		scene_list.add(deviceScene);

		// Custom buttons saved for this device MAC. An empty result just leaves scene_list with
		// the device entry.
		customDefineButtonList = customDefineButtonDao.selAllCustomDefineButtonsByMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
		for (int i = 0; i < customDefineButtonList.size(); i++) {
			Scene buttonScene = new Scene();
			// Custom buttons get scene numbers 2, 3 and so on. bak keeps the button's own number,
			// which is the value stored in the crontab command.
			buttonScene.setSceneNo(i + 2);
			buttonScene.setSceneName(customDefineButtonList.get(i).getButtonName());
			buttonScene.setPicId(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
			buttonScene.setBak(customDefineButtonList.get(i).getCustomDefineButtonNo());
			buttonScene.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
			scene_list.add(buttonScene);
		}
		// The ":ir" suffix on the MAC selects the learned infrared entries, not the device's
		// safeguards.
		safeguard_list =safeguardDao.selAllLearnedSafeguardsByMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
				.getDeviceMac() + ":ir");
		for (int i = 0; i <  safeguard_list.size(); i++) {
			Scene infraredScene = new Scene();
			// Infrared scene numbers start at 32770, so the "> 32768" test used by the pickers and
			// lookups separates them from custom buttons. Custom buttons stay at or below 32768 as
			// long as there are at most 32767 of them.
			infraredScene.setSceneNo(i + 32770);
			infraredScene.setSceneName(safeguard_list.get(i).getDeviceSafeguardName());
			infraredScene.setPicId(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
			infraredScene.setBak(safeguard_list.get(i).getDeviceSafeguardNo());
			infraredScene.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
			scene_list.add(infraredScene);
		}

		// 取出定时命令内容
		crontab = (Crontab) getIntent().getSerializableExtra("crontab");

		// Relay sensors are only loaded for type 124, passing room number 53612 together with the
		// device MAC. For other types deviceInfos_list stays empty.
		deviceInfoDao = new DeviceInfoDao(context);
		if (gsmDeviceType == 124) {
			deviceInfos_list = deviceInfoDao.queryRelaySensorsInfoByRoomNoAndMac(53612,
					Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
		}

		// The intent must carry the entry under "crontab"; from here on it is dereferenced without
		// a check. All sixteen delay words are copied, so the ones this screen never edits (8–14)
		// are sent back as they were.
		delayParam0 =crontab.getDelayParam0();
		delayParam1 =crontab.getDelayParam1();
		delayParam2 = crontab.getDelayParam2();
		delayParam3 = crontab.getDelayParam3();
		delayParam4 =crontab.getDelayParam4();
		delayParam5 =crontab.getDelayParam5();
		delayParam6 =crontab.getDelayParam6();
		delayParam7 =crontab.getDelayParam7();
		delayParam8 =crontab.getDelayParam8();
		delayParam9 =crontab.getDelayParam9();
		delayParam10 =crontab.getDelayParam10();
		delayParam11 =crontab.getDelayParam11();
		delayParam12 =crontab.getDelayParam12();
		delayParam13 =crontab.getDelayParam13();
		delayParam14 =crontab.getDelayParam14();
		delayParam15 = crontab.getDelayParam15();
		// In start/end mode the low nibble of the stored day is the end-action type. A nonzero
		// type means the second field holds that button's or scene's number. Zero means the second
		// field and the high byte of data hold the end-time channel states.
		if (startWithEndTimeBit) {

			int endTimeSceneTypeT = crontab.getDay() & 0x0f;
			if (endTimeSceneTypeT > 0) {
				endTimeSceneType = endTimeSceneTypeT;
				endTimeSceneValue = crontab.getSecond();
			} else {
				controlCmdb = crontab.getSecond();
				controlCmd2b =  (crontab.getData() >> 8) & 0xff;
			}
		}
		// Decoding order: circle timing, then (type 124 only) a sensor flagged in delayParam15,
		// then a cloud scene by device type 0x8d, then a button by bit 15 of delayParam1. Anything
		// else is plain channel control.
		relaySensorIndex = 0;
		relaySensorBit = false;
		// With circle timing on, cmd and the low byte of data are channel states. Every action
		// target is cleared, matching what modifyCrontab stores in this mode.
		if ((delayParam0 & 0x8000) == 0x8000) {
			controlCmd = crontab.getCmd();
			controlCmd2 =  crontab.getData() & 0xff;
			customDefineButtonIndex = 0;
			customDefineButtonBit = false;
			infraredDefineButtonIndex = 0;
			infraredDefineButtonBit = false;
			cloudSceneNo = 0;
			cloudsceneBit = false;
		} else {
			if (gsmDeviceType == 124) {
				// Example: delayParam15 0x8205 gives tmp 0x82. Bit 7 is set, so the sensor index
				// is 0x05 and the type is 0x82 & 0x0f = 2.
				int tmp = (delayParam15 >> 8) & 0xff;
				if ((tmp & 0x80) == 0x80) {
					relaySensorIndex = delayParam15 & 0xff;
					relaySensorType = tmp & 0x0f;
					relaySensorBit = true;
				}
			}
			if (relaySensorBit) {
				customDefineButtonIndex = 0;
				customDefineButtonBit = false;
				infraredDefineButtonIndex = 0;
				infraredDefineButtonBit = false;
				cloudSceneNo = 0;
				cloudsceneBit = false;
				controlCmd = crontab.getCmd();
				controlCmd2 =  crontab.getData() & 0xff;
			} else {
				// 0x8d (141) is the device type modifyCrontab writes for a cloud-scene entry, with
				// the scene number in cmd. The channel states are reset to 0xff because they are
				// not used.
				if (crontab.getDeviceType() == 0x8d) {// 云景
					controlCmd = 0xff;
					controlCmd2 = 0xff;
					cloudSceneNo = crontab.getCmd();
					cloudsceneBit = true;
					customDefineButtonIndex = 0;
					customDefineButtonBit = false;
					infraredDefineButtonIndex = 0;
					infraredDefineButtonBit = false;
				} else {// 无按键(具体设备控制)或联动按键
					// Bit 15 of delayParam1 is set by modifyCrontab whenever a custom or infrared
					// button was saved.
					if ((delayParam1 & 0x8000) == 0x8000) {// 联动按键
						controlCmd = 0xff;
						controlCmd2 = 0xff;
						// Bit 7 of cmd separates infrared buttons from custom buttons and the low
						// 7 bits carry the number, so each kind is limited to 0–127. Example: cmd
						// 0x85 is infrared button 5, and cmd 0x05 is custom button 5.
						if ((crontab.getCmd() & 0x80) == 0x80) {
							infraredDefineButtonIndex = crontab.getCmd() & 0x7f;
							infraredDefineButtonBit = true;
						} else {
							customDefineButtonIndex = crontab.getCmd() & 0x7f;
							customDefineButtonBit = true;
						}
					} else {// 无按键(具体设备控制)
						// Plain control: cmd holds channels 1–4 and the low byte of data holds
						// channels 5–8.
						controlCmd = crontab.getCmd();
						controlCmd2 =  crontab.getData() & 0xff;
						customDefineButtonIndex = 0;
						customDefineButtonBit = false;
						infraredDefineButtonIndex = 0;
						infraredDefineButtonBit = false;
					}
					cloudSceneNo = 0;
					cloudsceneBit = false;
				}
			}
		}

		banner_back_bt = (Button) findViewById(R.id.banner_back_bt);
		banner_add_ib = (Button) findViewById(R.id.banner_add_ib);
		circletime_onoff_ib = (Button) findViewById(R.id.timmingcirclestate_btn);

		banner_title_tv = (TextView) findViewById(R.id.banner_title_tv);
		// The same title is used for every device type and mode.
		String banner_title_str = context.getResources().getString(R.string.timing_modify);
		banner_title_tv.setText(banner_title_str);

		crontab_device_select_btn = (TextView) findViewById(R.id.crontab_device_select_btn);
		crontab_time_select_bt = (TextView) findViewById(R.id.crontab_time_select_bt);

		// Start/end mode: times are in seconds, the end-action row is shown in place of the plain
		// one, and its label is looked up from endTimeSceneType.
		if (startWithEndTimeBit) {
			minOrSecStr = context.getResources().getString(R.string.secondshort);
			crontab_time_select_bt1 = (TextView) findViewById(R.id.crontab_time_select_bt1);
			crontab_time_select_bt2 = (TextView) findViewById(R.id.crontab_time_select_bt2);
			workWeek_tv = (TextView) findViewById(R.id.workWeek_tv);

			no_endtime_lt = (LinearLayout) findViewById(R.id.no_endtime_lt);
			no_endtime_lt.setVisibility(View.GONE);
			have_endtime_lt = (LinearLayout) findViewById(R.id.have_endtime_lt);
			have_endtime_lt.setVisibility(View.VISIBLE);

			crontab_device_select_btn2 = (TextView) findViewById(R.id.crontab_device_select_btn2);
			// A cloud scene is looked up by scene number among the user's cloud scenes. A missing
			// one shows a placeholder text.
			if (endTimeSceneType == 4) {
				boolean isFound = false;
				int i = 0;
				for (i = 0; i < Constat.curUserCloudScenesSum.size(); i++) {
					if (Constat.curUserCloudScenesSum.get(i).getSceneNo() == endTimeSceneValue ) {
						crontab_device_select_btn2.setText(Constat.curUserCloudScenesSum.get(i).getSceneName());
						isFound = true;
						break;
					}
				}
				if (!isFound) {
					crontab_device_select_btn2.setText("unknowncloudscene");
				}
			} else if (endTimeSceneType == 1) {
				boolean isFound = false;
				int i = 1;
				// Index 0 (the device entry) is skipped, and only scene numbers up to 32768
				// qualify. An infrared entry with the same bak is therefore never taken for a
				// custom button.
				for (i = 1; i < scene_list.size(); i++) {
					if (scene_list.get(i).getSceneNo() <= 32768) {
						if (scene_list.get(i).getBak() == endTimeSceneValue) {
							crontab_device_select_btn2.setText(scene_list.get(i).getSceneName());
							isFound = true;
							break;
						}
					}
				}
				if (!isFound) {
					crontab_device_select_btn2.setText("unknownButton");
				}
			} else if (endTimeSceneType == 2) {
				boolean isFound = false;
				int i = 1;
				// The infrared search mirrors the custom one, but only accepts scene numbers above
				// 32768.
				for (i = 1; i < scene_list.size(); i++) {
					if (scene_list.get(i).getSceneNo() > 32768) {
						if (scene_list.get(i).getBak() == endTimeSceneValue) {
							crontab_device_select_btn2.setText(scene_list.get(i).getSceneName());
							isFound = true;
							break;
						}
					}
				}
				if (!isFound) {
					crontab_device_select_btn2.setText("unknownInfrared");
				}
			} else {
				// Type 0 shows the device-control label because the end time then uses controlCmdb
				// and controlCmd2b.
				crontab_device_select_btn2.setText(context.getResources().getString(R.string.gsmTimmingDeviceTypeMode));
			}

		} else {
			minOrSecStr = context.getResources().getString(R.string.channelDelayTimeControlEditMin);
		}


			// Start-action label, searched in the same order used for decoding above. A vanished
			// target shows a placeholder and leaves deviceName as it was.
			if (relaySensorBit) {
				currentDeviceInfo = null;
				for (int i = 0; i < deviceInfos_list.size(); i++) {
					if (deviceInfos_list.get(i).getDeviceInfoNo() == relaySensorIndex) {
						currentDeviceInfo = deviceInfos_list.get(i);
						break;
					}
				}
				if (currentDeviceInfo == null) {
					deviceName = "unknown";
					crontab_device_select_btn.setText("unknown");
				} else {
					deviceName = currentDeviceInfo.getDeviceName();
					crontab_device_select_btn.setText(deviceName);
					// Sensor kind comes from the low 7 bits of its device type: 0x07 becomes type
					// 1 (four rows), 0x08 becomes type 2 (eight rows) and anything else type 0
					// (two rows). This overrides the type decoded from delayParam15.
					int relaySensorTypeTmp = currentDeviceInfo.getDeviceType() & 0x7f;
					if (relaySensorTypeTmp == 0x07) {
						relaySensorType = 1;
					} else if (relaySensorTypeTmp == 0x08) {
						relaySensorType = 2;
					} else {
						relaySensorType = 0;
					}
				}
			} else if (cloudsceneBit) {
				currentScene = null;
				for (int i = 0; i < Constat.curUserCloudScenesSum.size(); i++) {
					if (Constat.curUserCloudScenesSum.get(i).getSceneNo() == cloudSceneNo) {
						currentScene = Constat.curUserCloudScenesSum.get(i);
						break;
					}
				}
				if (currentScene == null) {
					crontab_device_select_btn.setText("unknowncloudscene");
				} else {
					deviceName = currentScene.getSceneName();
					crontab_device_select_btn.setText(deviceName);
				}
			} else if (customDefineButtonBit) {
				// Both button searches below leave deviceName unchanged when no match is found,
				// and only the label shows the placeholder.
				boolean isFound = false;
				int i = 1;
				for (i = 1; i < scene_list.size(); i++) {
					if (scene_list.get(i).getSceneNo() <= 32768) {
						if (scene_list.get(i).getBak() == customDefineButtonIndex) {
							deviceName = scene_list.get(i).getSceneName();
							crontab_device_select_btn.setText(deviceName);
							isFound = true;
							break;
						}
					}
				}
				if (!isFound) {
					crontab_device_select_btn.setText("unknownButton");
				}
			} else if (infraredDefineButtonBit) {
				boolean isFound = false;
				int i = 1;
				for (i = 1; i < scene_list.size(); i++) {
					if (scene_list.get(i).getSceneNo() > 32768) {
						if (scene_list.get(i).getBak() == infraredDefineButtonIndex) {
							deviceName = scene_list.get(i).getSceneName();
							crontab_device_select_btn.setText(deviceName);
							isFound = true;
							break;
						}
					}
				}
				if (!isFound) {
					crontab_device_select_btn.setText("unknownInfrared");
				}
			} else {
				deviceName = context.getResources().getString(R.string.gsmTimmingDeviceTypeMode);
				crontab_device_select_btn.setText(context.getResources().getString(R.string.gsmTimmingDeviceTypeMode));
			}

		// Start/end scroll heights in 1088ths of the usable height: 1320 by default, 600 for 174,
		// 840 for 175 and 2280 for 193. Type 193 also sizes a second block to 960. Example: 2280
		// on a 1088 px usable height gives 2280 px.
		if (startWithEndTimeBit) {
			int timmingCircleledHeight = 1320;
			if (gsmDeviceType == 174) {
				timmingCircleledHeight = 600;

			} else if (gsmDeviceType == 175) {
				timmingCircleledHeight = 840;
			} else if (gsmDeviceType == 193) {
				timmingCircleledHeight = 2280;
				LinearLayout.LayoutParams layoutParamsT = new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH,
						Constat.NoStatusScreenHeight * 960 / 1088);
				LinearLayout temp = (LinearLayout) findViewById(R.id.scrollViewEightChannelLinearLayout2);
				temp.setLayoutParams(layoutParamsT);
			}
			putongPageScrollView = (ScrollView) findViewById(R.id.putongPageScrollView);
			circle_timming_page = (LinearLayout) findViewById(R.id.circle_timming_page);

			LinearLayout.LayoutParams layoutParamsT = new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH,
					Constat.NoStatusScreenHeight * timmingCircleledHeight / 1088);
			LinearLayout temp = (LinearLayout) findViewById(R.id.scrollViewEightChannelLinearLayout);
			temp.setLayoutParams(layoutParamsT);
		} else {
		// Normal mode: the eight-channel types get 1200. Type 124 gets room for ten 120-unit rows
		// and keeps rows 3–8 for setRelayChannelItemControlView. Types 190 and 197 get 960. Every
		// other type keeps its layout height.
		if (gsmDeviceType == 76
				|| gsmDeviceType == 88
				|| gsmDeviceType == 139
				|| gsmDeviceType == 140
				|| gsmDeviceType == 141
				|| gsmDeviceType == 142
				|| gsmDeviceType == 143
				|| gsmDeviceType == 144
				|| gsmDeviceType == 154
				|| gsmDeviceType == 164
				|| gsmDeviceType == 167
				|| gsmDeviceType == 169
				|| gsmDeviceType == 173
				|| gsmDeviceType == 193){
			LinearLayout.LayoutParams layoutParamsT = new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH,
					Constat.NoStatusScreenHeight * 1200 / 1088);
			LinearLayout temp = (LinearLayout) findViewById(R.id.scrollViewEightChannelLinearLayout);
			temp.setLayoutParams(layoutParamsT);
		} else if (gsmDeviceType == 124) {
			// These six rows are only looked up for type 124, which is also the only type for
			// which setRelayChannelItemControlView touches them.
			settingItem_LinearLayout3 = (RelativeLayout) findViewById(R.id.settingItem_LinearLayout3);
			settingItem_LinearLayout4 = (RelativeLayout) findViewById(R.id.settingItem_LinearLayout4);
			settingItem_LinearLayout5 = (RelativeLayout) findViewById(R.id.settingItem_LinearLayout5);
			settingItem_LinearLayout6 = (RelativeLayout) findViewById(R.id.settingItem_LinearLayout6);
			settingItem_LinearLayout7 = (RelativeLayout) findViewById(R.id.settingItem_LinearLayout7);
			settingItem_LinearLayout8 = (RelativeLayout) findViewById(R.id.settingItem_LinearLayout8);
			LinearLayout.LayoutParams layoutParamsT = new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH,
					Constat.NoStatusScreenHeight * 120 * 10/ 1088);
			eightChannelLayout = (LinearLayout) findViewById(R.id.scrollViewEightChannelLinearLayout);
			eightChannelLayout.setLayoutParams(layoutParamsT);
		} else if (gsmDeviceType == 190
				|| gsmDeviceType == 197) {
			LinearLayout.LayoutParams layoutParamsT = new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH,
					Constat.NoStatusScreenHeight * 960 / 1088);
			LinearLayout temp = (LinearLayout) findViewById(R.id.scrollViewEightChannelLinearLayout);
			temp.setLayoutParams(layoutParamsT);
		}
	}

		// Channels 1–4 are painted from controlCmd with the device's channel names. The end-time
		// bank follows through setAllChannelControlViewb.
		int result = controlCmd & 3;
		ImageView iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv1);
		iv.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(result,gsmDeviceType)));
		TextView tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv1);
		tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name() + ":"
				+ DeviceUtil.getGsmControlStateName(context, result,gsmDeviceType));

		result = (controlCmd >> 2) & 3;

		iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv2);
		iv.setImageDrawable(context.getResources().getDrawable(
				SceneUtil.getCloudSceneGsmControlStatePicId(result,gsmDeviceType)));
		tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv2);
		tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name() + ":"
				+ DeviceUtil.getGsmControlStateName(context, result,gsmDeviceType));

		result = (controlCmd >> 4) & 3;
		iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv3);
		iv.setImageDrawable(context.getResources().getDrawable(
				SceneUtil.getCloudSceneGsmControlStatePicId(result, gsmDeviceType)));
		tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv3);
		tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name() + ":"
				+ DeviceUtil.getGsmControlStateName(context, result, gsmDeviceType));

		result = (controlCmd >> 6) & 3;
		iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv4);
		iv.setImageDrawable(context.getResources().getDrawable(
				SceneUtil.getCloudSceneGsmControlStatePicId(result, gsmDeviceType)));
		tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv4);
		tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name() + ":"
				+ DeviceUtil.getGsmControlStateName(context, result, gsmDeviceType));


		setAllChannelControlViewb();



		// Rows 1–4 of both pages are looked up for every type. Rows 5–8 are looked up only for the
		// second-bank types further down.
		putongtimming_ly1 = (LinearLayout) findViewById(R.id.putongtimming_ly1);
		putongtimming_ly2 = (LinearLayout) findViewById(R.id.putongtimming_ly2);
		putongtimming_ly3 = (LinearLayout) findViewById(R.id.putongtimming_ly3);
		putongtimming_ly4 = (LinearLayout) findViewById(R.id.putongtimming_ly4);

		circletimming_ly1 = (LinearLayout) findViewById(R.id.circletimming_ly1);
		circletimming_ly2 = (LinearLayout) findViewById(R.id.circletimming_ly2);
		circletimming_ly3 = (LinearLayout) findViewById(R.id.circletimming_ly3);
		circletimming_ly4 = (LinearLayout) findViewById(R.id.circletimming_ly4);

		timmingselectdevices_ly = (LinearLayout) findViewById(R.id.timmingselectdevices_ly);
		timmingselectdevices_ly.setVisibility(View.VISIBLE);

		// In normal mode the plain rows start visible and the circle rows hidden.
		// setCircleTimeStateButton at the end swaps them when circle timing is on.
		if (startWithEndTimeBit) {
			timmingselectdevices_ly2 = (LinearLayout) findViewById(R.id.timmingselectdevices_ly2);
			timmingselectdevices_ly2.setVisibility(View.VISIBLE);
		} else {
			putongtimming_ly1.setVisibility(View.VISIBLE);
			putongtimming_ly2.setVisibility(View.VISIBLE);
			putongtimming_ly3.setVisibility(View.VISIBLE);
			putongtimming_ly4.setVisibility(View.VISIBLE);

			circletimming_ly1.setVisibility(View.GONE);
			circletimming_ly2.setVisibility(View.GONE);
			circletimming_ly3.setVisibility(View.GONE);
			circletimming_ly4.setVisibility(View.GONE);
		}


		// Type 124 in circle mode has no action picker row at all.
		if (((delayParam0 & 0x8000) == 0x8000) && (gsmDeviceType == 124)) {
			timmingselectdevices_ly.setVisibility(View.GONE);
		}

		// Circle page: bit 7 of each delay word picks the repeat-open or repeat-ignore icon for
		// that channel. The label text comes from the whole delay word.
		ImageView iv2 = (ImageView) findViewById(R.id.gsmcloudscene_setc_Iv1);
		if ((delayParam0 & 0x80) == 0x80) {
			iv2.setImageDrawable(context.getResources().getDrawable(R.drawable.circletimming_repeatopen));
		} else {
			iv2.setImageDrawable(context.getResources().getDrawable(R.drawable.circletimming_repeatignore));
		}
		TextView tv2 = (TextView) findViewById(R.id.gsmcloudscene_setc_Tv1);
		tv2.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name() + ":"
				+ DeviceUtil.getGsmControlStateCircleName(context, delayParam0,gsmDeviceType));

		iv2 = (ImageView) findViewById(R.id.gsmcloudscene_setc_Iv2);
		if ((delayParam1 & 0x80) == 0x80) {
			iv2.setImageDrawable(context.getResources().getDrawable(R.drawable.circletimming_repeatopen));
		} else {
			iv2.setImageDrawable(context.getResources().getDrawable(R.drawable.circletimming_repeatignore));
		}
		tv2 = (TextView) findViewById(R.id.gsmcloudscene_setc_Tv2);
		tv2.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name() + ":"
				+ DeviceUtil.getGsmControlStateCircleName(context, delayParam1,gsmDeviceType));

		iv2 = (ImageView) findViewById(R.id.gsmcloudscene_setc_Iv3);
		if ((delayParam2 & 0x80) == 0x80) {
			iv2.setImageDrawable(context.getResources().getDrawable(R.drawable.circletimming_repeatopen));
		} else {
			iv2.setImageDrawable(context.getResources().getDrawable(R.drawable.circletimming_repeatignore));
		}
		tv2 = (TextView) findViewById(R.id.gsmcloudscene_setc_Tv3);
		tv2.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name() + ":"
				+ DeviceUtil.getGsmControlStateCircleName(context, delayParam2,gsmDeviceType));

		iv2 = (ImageView) findViewById(R.id.gsmcloudscene_setc_Iv4);
		if ((delayParam3 & 0x80) == 0x80) {
			iv2.setImageDrawable(context.getResources().getDrawable(R.drawable.circletimming_repeatopen));
		} else {
			iv2.setImageDrawable(context.getResources().getDrawable(R.drawable.circletimming_repeatignore));
		}
		tv2 = (TextView) findViewById(R.id.gsmcloudscene_setc_Tv4);
		tv2.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name() + ":"
				+ DeviceUtil.getGsmControlStateCircleName(context, delayParam3,gsmDeviceType));

		// With an end time the open/close delays are 15 bits each: the low 7 bits sit in
		// bytes 0 and 1, the high 8 bits in bytes 2 and 3.
		int openSecond = (delayParam0 & 0x7f);
		int closeSecond = ((delayParam0 >> 8) & 0x7f);
		if (startWithEndTimeBit) {
			// Example: delay word 0x2002C decodes as open 0x2C | (0x20000 >> 9) = 44 + 256 = 300
			// seconds.
			openSecond = ((delayParam0 & 0x7f) | ((delayParam0 & 0xFF0000) >> 9)) & 0x7FFF;
			// 0xFF000000 is a negative int, so >> 17 fills the top bits with ones, and the final &
			// 0x7FFF removes them. Example: close 14400 is stored as 0x70000000 | 0x4000, and
			// decodes as (0x70000000 >> 17) | 0x40 = 0x3800 | 0x40 = 14400.
			closeSecond = (((delayParam0 & 0xFF000000) >> 17) | ((delayParam0 >> 8) & 0x7f)) & 0x7FFF;
		}
		tv2 = (TextView) findViewById(R.id.circleTimeOpen_Tv1);
		tv2.setText(context.getResources().getString(R.string.channelDelayTimeControlShowOpenTip) + openSecond + minOrSecStr);
		tv2 = (TextView) findViewById(R.id.circleTimeClose_Tv1);
		tv2.setText(context.getResources().getString(R.string.channelDelayTimeControlShowCloseTip) + closeSecond + minOrSecStr);


		// Channels 2–4 use the same normal and start/end decoding, each from its own delay word.
		openSecond = (delayParam1 & 0x7f);
		closeSecond = ((delayParam1 >> 8) & 0x7f);
		if (startWithEndTimeBit) {
			openSecond = ((delayParam1 & 0x7f) | ((delayParam1 & 0xFF0000) >> 9)) & 0x7FFF;
			closeSecond = (((delayParam1 & 0xFF000000) >> 17) | ((delayParam1 >> 8) & 0x7f)) & 0x7FFF;
		}
		tv2 = (TextView) findViewById(R.id.circleTimeOpen_Tv2);
		tv2.setText(context.getResources().getString(R.string.channelDelayTimeControlShowOpenTip) + openSecond + minOrSecStr);
		tv2 = (TextView) findViewById(R.id.circleTimeClose_Tv2);
		tv2.setText(context.getResources().getString(R.string.channelDelayTimeControlShowCloseTip) + closeSecond + minOrSecStr);


		openSecond = (delayParam2 & 0x7f);
		closeSecond = ((delayParam2 >> 8) & 0x7f);
		if (startWithEndTimeBit) {
			openSecond = ((delayParam2 & 0x7f) | ((delayParam2 & 0xFF0000) >> 9)) & 0x7FFF;
			closeSecond = (((delayParam2 & 0xFF000000) >> 17) | ((delayParam2 >> 8) & 0x7f)) & 0x7FFF;
		}
		tv2 = (TextView) findViewById(R.id.circleTimeOpen_Tv3);
		tv2.setText(context.getResources().getString(R.string.channelDelayTimeControlShowOpenTip) + openSecond + minOrSecStr);
		tv2 = (TextView) findViewById(R.id.circleTimeClose_Tv3);
		tv2.setText(context.getResources().getString(R.string.channelDelayTimeControlShowCloseTip) + closeSecond + minOrSecStr);


		openSecond = (delayParam3 & 0x7f);
		closeSecond = ((delayParam3 >> 8) & 0x7f);
		if (startWithEndTimeBit) {
			openSecond = ((delayParam3 & 0x7f) | ((delayParam3 & 0xFF0000) >> 9)) & 0x7FFF;
			closeSecond = (((delayParam3 & 0xFF000000) >> 17) | ((delayParam3 >> 8) & 0x7f)) & 0x7FFF;
		}
		tv2 = (TextView) findViewById(R.id.circleTimeOpen_Tv4);
		tv2.setText(context.getResources().getString(R.string.channelDelayTimeControlShowOpenTip) + openSecond + minOrSecStr);
		tv2 = (TextView) findViewById(R.id.circleTimeClose_Tv4);
		tv2.setText(context.getResources().getString(R.string.channelDelayTimeControlShowCloseTip) + closeSecond + minOrSecStr);

		// Second-bank types: paint channels 5–8 from controlCmd2, and look up and show rows 5–8 of
		// both pages.
		if (gsmDeviceType == 76
				|| gsmDeviceType == 88
				|| gsmDeviceType == 124
				|| gsmDeviceType == 139
				|| gsmDeviceType == 140
				|| gsmDeviceType == 141
				|| gsmDeviceType == 142
				|| gsmDeviceType == 143
				|| gsmDeviceType == 144
				|| gsmDeviceType == 154
				|| gsmDeviceType == 164
				|| gsmDeviceType == 167
				|| gsmDeviceType == 169
				|| gsmDeviceType == 173
				|| gsmDeviceType == 190
				|| gsmDeviceType == 193
				|| gsmDeviceType == 197) {
			result = controlCmd2 & 3;
			iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv21);
			iv.setImageDrawable(context.getResources().getDrawable(
					SceneUtil.getCloudSceneGsmControlStatePicId(result,gsmDeviceType)));
			tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv21);
			tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name() + ":"
					+ DeviceUtil.getGsmControlStateName(context, result,gsmDeviceType));

			result = (controlCmd2 >> 2) & 3;

			iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv22);
			iv.setImageDrawable(context.getResources().getDrawable(
					SceneUtil.getCloudSceneGsmControlStatePicId(result,gsmDeviceType)));
			tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv22);
			tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name() + ":"
					+ DeviceUtil.getGsmControlStateName(context, result,gsmDeviceType));

			result = (controlCmd2 >> 4) & 3;
			iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv23);
			iv.setImageDrawable(context.getResources().getDrawable(
					SceneUtil.getCloudSceneGsmControlStatePicId(result, gsmDeviceType)));
			tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv23);
			tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name() + ":"
					+ DeviceUtil.getGsmControlStateName(context, result, gsmDeviceType));

			result = (controlCmd2 >> 6) & 3;
			iv = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv24);
			iv.setImageDrawable(context.getResources().getDrawable(
					SceneUtil.getCloudSceneGsmControlStatePicId(result, gsmDeviceType)));
			tv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv24);
			tv.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name() + ":"
					+ DeviceUtil.getGsmControlStateName(context, result, gsmDeviceType));





			putongtimming_ly5 = (LinearLayout) findViewById(R.id.putongtimming_ly5);
			putongtimming_ly5.setVisibility(View.VISIBLE);
			putongtimming_ly6 = (LinearLayout) findViewById(R.id.putongtimming_ly6);
			putongtimming_ly6.setVisibility(View.VISIBLE);

			putongtimming_ly7 = (LinearLayout) findViewById(R.id.putongtimming_ly7);
			// Types 190 and 197 show only rows 5 and 6 of the second bank.
			// setCircleTimeStateButton applies the same rule to 0xbe and 0xc5.
			if (gsmDeviceType == 190
					|| gsmDeviceType == 197) {
				putongtimming_ly7.setVisibility(View.GONE);
			} else {
				putongtimming_ly7.setVisibility(View.VISIBLE);
			}
			putongtimming_ly8 = (LinearLayout) findViewById(R.id.putongtimming_ly8);
			if (gsmDeviceType == 190
					|| gsmDeviceType == 197) {
				putongtimming_ly8.setVisibility(View.GONE);
			} else {
				putongtimming_ly8.setVisibility(View.VISIBLE);
			}

			circletimming_ly5 = (LinearLayout) findViewById(R.id.circletimming_ly5);
			circletimming_ly6 = (LinearLayout) findViewById(R.id.circletimming_ly6);
			circletimming_ly7 = (LinearLayout) findViewById(R.id.circletimming_ly7);
			circletimming_ly8 = (LinearLayout) findViewById(R.id.circletimming_ly8);

			// Circle rows 5–8 are shown here only for 193 in start/end mode. In normal mode
			// setCircleTimeStateButton reveals them when circle timing is on.
			if (startWithEndTimeBit && (gsmDeviceType == 193)) {
				circletimming_ly5.setVisibility(View.VISIBLE);
				circletimming_ly6.setVisibility(View.VISIBLE);
				circletimming_ly7.setVisibility(View.VISIBLE);
				circletimming_ly8.setVisibility(View.VISIBLE);
			} else {
				circletimming_ly5.setVisibility(View.GONE);
				circletimming_ly6.setVisibility(View.GONE);
				circletimming_ly7.setVisibility(View.GONE);
				circletimming_ly8.setVisibility(View.GONE);
			}


			iv2 = (ImageView) findViewById(R.id.gsmcloudscene_setc_Iv5);
			if ((delayParam4 & 0x80) == 0x80) {
				iv2.setImageDrawable(context.getResources().getDrawable(R.drawable.circletimming_repeatopen));
			} else {
				iv2.setImageDrawable(context.getResources().getDrawable(R.drawable.circletimming_repeatignore));
			}
			tv2 = (TextView) findViewById(R.id.gsmcloudscene_setc_Tv5);
			// Circle rows 5–8 read delayParam4–7 and use the second-bank channel names 21–24.
			tv2.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name() + ":" + DeviceUtil.getGsmControlStateCircleName(context, delayParam4,gsmDeviceType));

			iv2 = (ImageView) findViewById(R.id.gsmcloudscene_setc_Iv6);
			if ((delayParam5 & 0x80) == 0x80) {
				iv2.setImageDrawable(context.getResources().getDrawable(R.drawable.circletimming_repeatopen));
			} else {
				iv2.setImageDrawable(context.getResources().getDrawable(R.drawable.circletimming_repeatignore));
			}
			tv2 = (TextView) findViewById(R.id.gsmcloudscene_setc_Tv6);
			tv2.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name() + ":" + DeviceUtil.getGsmControlStateCircleName(context, delayParam5,gsmDeviceType));

			iv2 = (ImageView) findViewById(R.id.gsmcloudscene_setc_Iv7);
			if ((delayParam6 & 0x80) == 0x80) {
				iv2.setImageDrawable(context.getResources().getDrawable(R.drawable.circletimming_repeatopen));
			} else {
				iv2.setImageDrawable(context.getResources().getDrawable(R.drawable.circletimming_repeatignore));
			}
			tv2 = (TextView) findViewById(R.id.gsmcloudscene_setc_Tv7);
			tv2.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name() + ":" + DeviceUtil.getGsmControlStateCircleName(context, delayParam6,gsmDeviceType));

			iv2 = (ImageView) findViewById(R.id.gsmcloudscene_setc_Iv8);
			if ((delayParam7 & 0x80) == 0x80) {
				iv2.setImageDrawable(context.getResources().getDrawable(R.drawable.circletimming_repeatopen));
			} else {
				iv2.setImageDrawable(context.getResources().getDrawable(R.drawable.circletimming_repeatignore));
			}
			tv2 = (TextView) findViewById(R.id.gsmcloudscene_setc_Tv8);
			tv2.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name() + ":" + DeviceUtil.getGsmControlStateCircleName(context, delayParam7,gsmDeviceType));


			// Channels 5–8 use the same open/close decoding as channels 1–4.
			openSecond = (delayParam4 & 0x7f);
			closeSecond = ((delayParam4 >> 8) & 0x7f);
			if (startWithEndTimeBit) {
				openSecond = ((delayParam4 & 0x7f) | ((delayParam4 & 0xFF0000) >> 9)) & 0x7FFF;
				closeSecond = (((delayParam4 & 0xFF000000) >> 17) | ((delayParam4 >> 8) & 0x7f)) & 0x7FFF;
			}
			tv2 = (TextView) findViewById(R.id.circleTimeOpen_Tv5);
			tv2.setText(context.getResources().getString(R.string.channelDelayTimeControlShowOpenTip) + openSecond + minOrSecStr);
			tv2 = (TextView) findViewById(R.id.circleTimeClose_Tv5);
			tv2.setText(context.getResources().getString(R.string.channelDelayTimeControlShowCloseTip) + closeSecond + minOrSecStr);

			openSecond = (delayParam5 & 0x7f);
			closeSecond = ((delayParam5 >> 8) & 0x7f);
			if (startWithEndTimeBit) {
				openSecond = ((delayParam5 & 0x7f) | ((delayParam5 & 0xFF0000) >> 9)) & 0x7FFF;
				closeSecond = (((delayParam5 & 0xFF000000) >> 17) | ((delayParam5 >> 8) & 0x7f)) & 0x7FFF;
			}
			tv2 = (TextView) findViewById(R.id.circleTimeOpen_Tv6);
			tv2.setText(context.getResources().getString(R.string.channelDelayTimeControlShowOpenTip) + openSecond + minOrSecStr);
			tv2 = (TextView) findViewById(R.id.circleTimeClose_Tv6);
			tv2.setText(context.getResources().getString(R.string.channelDelayTimeControlShowCloseTip) + closeSecond + minOrSecStr);


			openSecond = (delayParam6 & 0x7f);
			closeSecond = ((delayParam6 >> 8) & 0x7f);
			if (startWithEndTimeBit) {
				openSecond = ((delayParam6 & 0x7f) | ((delayParam6 & 0xFF0000) >> 9)) & 0x7FFF;
				closeSecond = (((delayParam6 & 0xFF000000) >> 17) | ((delayParam6 >> 8) & 0x7f)) & 0x7FFF;
			}
			tv2 = (TextView) findViewById(R.id.circleTimeOpen_Tv7);
			tv2.setText(context.getResources().getString(R.string.channelDelayTimeControlShowOpenTip) + openSecond + minOrSecStr);
			tv2 = (TextView) findViewById(R.id.circleTimeClose_Tv7);
			tv2.setText(context.getResources().getString(R.string.channelDelayTimeControlShowCloseTip) + closeSecond + minOrSecStr);


			openSecond = (delayParam7 & 0x7f);
			closeSecond = ((delayParam7 >> 8) & 0x7f);
			if (startWithEndTimeBit) {
				openSecond = ((delayParam7 & 0x7f) | ((delayParam7 & 0xFF0000) >> 9)) & 0x7FFF;
				closeSecond = (((delayParam7 & 0xFF000000) >> 17) | ((delayParam7 >> 8) & 0x7f)) & 0x7FFF;
			}
			tv2 = (TextView) findViewById(R.id.circleTimeOpen_Tv8);
			tv2.setText(context.getResources().getString(R.string.channelDelayTimeControlShowOpenTip) + openSecond + minOrSecStr);
			tv2 = (TextView) findViewById(R.id.circleTimeClose_Tv8);
			tv2.setText(context.getResources().getString(R.string.channelDelayTimeControlShowCloseTip) + closeSecond + minOrSecStr);



		}

		// Listeners are attached only after every view they update has been found.
		bannerOnClick = new BannerOnClick();
		banner_back_bt.setOnClickListener(bannerOnClick);
		banner_add_ib.setOnClickListener(bannerOnClick);
		circletime_onoff_ib.setOnClickListener(bannerOnClick);

		// Normal mode stores the year as an offset from 2000. Each out-of-range field falls back
		// on its own (2013, month 1, day 1, 00:00:00), so the wheels always get a valid position.
		// Example: stored year 60 becomes 2060, which is reset to 2013.
		year = crontab.getYear() + 2000;
		month = crontab.getMonth();
		day = crontab.getDay();
		hour = crontab.getHour();
		miniute = crontab.getMinute();
		second = crontab.getSecond();

		if (year > 2049 || year < 2013) {
			year = 2013;
		}
		if (month > 12 || month < 1) {
			month = 1;
		}
		if (day > 31 || day < 1) {
			day = 1;
		}
		if (hour > 23 || hour < 0) {
			hour = 0;
		}
		if (miniute > 59 || miniute < 0) {
			miniute = 0;
		}
		if (second > 59 || second < 0) {
			second = 0;
		}


		// Start-action picker. Its adapter is given scene_list, the user's cloud scenes and the
		// relay sensors, and the click handler decodes positions in that order.
		deviceView = LayoutInflater.from(context).inflate(R.layout.crontab_device_select, null);
		cront_device_selcet_lv = (ListView) deviceView.findViewById(R.id.timing_device_select);
		crontabDeviceSelectAdapter = new SelectCrontabDeviceEventAdapter(context, scene_list, Constat.curUserCloudScenesSum, deviceInfos_list);
		cront_device_selcet_lv.setAdapter(crontabDeviceSelectAdapter);

		// Example with 3 entries in scene_list and 2 cloud scenes: positions 0–2 are the device
		// and its buttons, 3–4 are cloud scenes, and 5 onward are relay sensors at index position
		// - 5.
		cront_device_selcet_lv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				if (position < scene_list.size()) {
					relaySensorIndex = 0;
					relaySensorBit = false;
					cloudSceneNo = 0;
					cloudsceneBit = false;
					// A button pick clears both channel banks to 0xff (state 3 everywhere), since
					// a button entry does not carry channel states. Position 0 keeps the current
					// states.
					if (position > 0) {

						// Scene numbers above 32768 were given to infrared entries when scene_list
						// was built.
						if (scene_list.get(position).getSceneNo() > 32768) {
							customDefineButtonIndex = 0;
							customDefineButtonBit = false;
							infraredDefineButtonIndex = scene_list.get(position).getBak();
							infraredDefineButtonBit = true;
						} else {
							infraredDefineButtonIndex = 0;
							infraredDefineButtonBit = false;
							customDefineButtonIndex = scene_list.get(position).getBak();
							customDefineButtonBit = true;
						}

						controlCmd = 255;
						controlCmd2 = 255;
					} else {
						customDefineButtonIndex = 0;
						customDefineButtonBit = false;
						infraredDefineButtonIndex = 0;
						infraredDefineButtonBit = false;
					}
					// Repaints so the reset states show at once. For type 124 this also resizes to
					// six rows.
					setAllChannelControlView();

					// Position 0 also becomes currentScene, and its name is the device-control
					// label.
					currentScene = scene_list.get(position);
					deviceName = currentScene.getSceneName();
					crontab_device_select_btn.setText(deviceName);
				} else if (position - scene_list.size() < Constat.curUserCloudScenesSum.size()) {
					// Cloud-scene pick: channel states become 0xff, and cloudSceneNo is taken from
					// the chosen scene after the repaint.
					relaySensorIndex = 0;
					relaySensorBit = false;
					controlCmd = 255;
					controlCmd2 = 255;
					cloudsceneBit = true;


					customDefineButtonIndex = 0;
					customDefineButtonBit = false;
					infraredDefineButtonIndex = 0;
					infraredDefineButtonBit = false;

					setAllChannelControlView();

					currentScene = Constat.curUserCloudScenesSum.get(position - scene_list.size());
					deviceName = currentScene.getSceneName();
					cloudSceneNo = currentScene.getSceneNo();
					crontab_device_select_btn.setText(deviceName);
				} else {
					// Relay-sensor pick: every other target is cleared first. The sensor becomes
					// the target only on type 124, where its rows are painted right away.
					cloudSceneNo = 0;
					cloudsceneBit = false;
					customDefineButtonIndex = 0;
					customDefineButtonBit = false;
					infraredDefineButtonIndex = 0;
					infraredDefineButtonBit = false;

					// 联动控制选择
					currentDeviceInfo = deviceInfos_list.get(position - scene_list.size() - Constat.curUserCloudScenesSum.size());
					// The sensor's name is shown even when the type check below does not keep it
					// as the target.
					deviceName = currentDeviceInfo.getDeviceName();
					crontab_device_select_btn.setText(deviceName);
					relaySensorIndex = currentDeviceInfo.getDeviceInfoNo();
					int relaySensorTypeTmp = currentDeviceInfo.getDeviceType() & 0x7f;
					if (relaySensorTypeTmp == 0x07) {
						relaySensorType = 1;
					} else if (relaySensorTypeTmp == 0x08) {
						relaySensorType = 2;
					} else {
						relaySensorType = 0;
					}
					// On other types relaySensorBit stays false, so modifyCrontab falls through to
					// plain channel control.
					if (gsmDeviceType == 124) {
						relaySensorBit = true;
						setAllRelayChannelControlView();
					} else {
						relaySensorBit = false;
					}
				}


				// The popup closes after every pick, including one that only changes the label.
				disPopup(devicePopup);
			}

		});
		// Both pickers are 350/640 of the screen width and 476/1088 of the usable height.
		devicePopup = new PopupWindow(deviceView, ScreenPixel.SCREEN_WIDTH * 350 / 640, Constat.NoStatusScreenHeight * 476 / 1088);



		// End-time picker over the same lists. A relay-sensor position matches neither branch, so
		// the popup just closes.
		deviceView2 = LayoutInflater.from(context).inflate(R.layout.crontab_device_select, null);
		cront_device_selcet_lv2 = (ListView) deviceView2.findViewById(R.id.timing_device_select);
		crontabDeviceSelectAdapter2 = new SelectCrontabDeviceEventAdapter(context, scene_list, Constat.curUserCloudScenesSum, deviceInfos_list);
		cront_device_selcet_lv2.setAdapter(crontabDeviceSelectAdapter2);

		cront_device_selcet_lv2.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, final int position, long id) {
				if (position < scene_list.size()) {
					// A button pick stores type 2 (infrared, scene number above 32768) or type 1
					// (custom) with the button number, and resets the end-time states to 0xff.
					// Position 0 returns to end-time channel control and keeps the current states.
					if (position > 0) {
						if (scene_list.get(position).getSceneNo() > 32768) {
							endTimeSceneType = 2;
							endTimeSceneValue = scene_list.get(position).getBak();
						} else {
							endTimeSceneType = 1;
							endTimeSceneValue = scene_list.get(position).getBak();
						}
						controlCmdb = 255;
						controlCmd2b = 255;
					} else {
						endTimeSceneType = 0;
					}
					crontab_device_select_btn2.setText(scene_list.get(position).getSceneName());
					setAllChannelControlViewb();
				} else if (position - scene_list.size() < Constat.curUserCloudScenesSum.size()) {
					// Type 4 with the scene number as its value marks a cloud scene at the end
					// time.
					endTimeSceneType = 4;
					endTimeSceneValue = Constat.curUserCloudScenesSum.get(position - scene_list.size()).getSceneNo();
					crontab_device_select_btn2.setText(Constat.curUserCloudScenesSum.get(position - scene_list.size()).getSceneName());
					controlCmdb = 255;
					controlCmd2b = 255;
					setAllChannelControlViewb();
				}


				disPopup(devicePopup2);
			}

		});
		devicePopup2 = new PopupWindow(deviceView2, ScreenPixel.SCREEN_WIDTH * 350 / 640, Constat.NoStatusScreenHeight * 476 / 1088);

		// The start/end dialog layout holds the start and end wheels and no date.
		if (startWithEndTimeBit) {
			timeView = LayoutInflater.from(context).inflate(R.layout.crontab_time_selected2, null);
		} else {
			timeView = LayoutInflater.from(context).inflate(R.layout.crontab_time_selected, null);
		}



		// One listener keeps the fields in step with each wheel as it stops. closeTimingPopup
		// reads the wheels again when the dialog is saved.
		WheelScrollListner wscl = new WheelScrollListner();
		hourWheel = (WheelView) timeView.findViewById(R.id.hour);
		NumericWheelAdapter numericWheelAdapterHour = new NumericWheelAdapter(0, 23, "%02d");
		hourWheel.setAdapter(numericWheelAdapterHour);

		miniuteWheel = (WheelView) timeView.findViewById(R.id.miniute);
		NumericWheelAdapter numericWheelAdapterMiniute = new NumericWheelAdapter(0, 59, "%02d");
		miniuteWheel.setAdapter(numericWheelAdapterMiniute);

		secondWheel = (WheelView) timeView.findViewById(R.id.second);
		NumericWheelAdapter numericWheelAdapterSecond = new NumericWheelAdapter(0, 59, "%02d");
		secondWheel.setAdapter(numericWheelAdapterSecond);

		hourWheel.addScrollingListener(wscl);
		miniuteWheel.addScrollingListener(wscl);
		secondWheel.addScrollingListener(wscl);

		// 新建Dialog并设置它的样式
		timePopupDialog = new Dialog(context, R.style.Dialog);
		timePopupDialog.setContentView(timeView);
		Window window = timePopupDialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		window.setGravity(Gravity.CENTER);
		// Dialog sized at 600/640 of the screen width and 506/1088 of the usable height.
		lp.width = 600 * ScreenPixel.SCREEN_WIDTH / 640;
		lp.height = 506 * Constat.NoStatusScreenHeight / 1088;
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
		yearWheelView = (WheelView) timeView.findViewById(R.id.year);
		// In start/end mode the year wheel is the end hour (0–23) and the month wheel the end
		// minute (0–59). Normal mode covers the years 2013–2049.
		if (startWithEndTimeBit) {
			NumericWheelAdapter numericWheelAdapterYear = new NumericWheelAdapter(0, 23, "%02d");
			yearWheelView.setAdapter(numericWheelAdapterYear);
		} else {
			NumericWheelAdapter numericWheelAdapterYear = new NumericWheelAdapter(2013, 2049);
			yearWheelView.setAdapter(numericWheelAdapterYear);
		}

		yearWheelView.addScrollingListener(wscl);

		monthWheelView = (WheelView) timeView.findViewById(R.id.month);
		if (startWithEndTimeBit) {
			NumericWheelAdapter numericWheelAdapterMonth = new NumericWheelAdapter(0, 59, "%02d");
			monthWheelView.setAdapter(numericWheelAdapterMonth);
		} else {
			NumericWheelAdapter numericWheelAdapterMonth = new NumericWheelAdapter(1, 12, "%02d");
			monthWheelView.setAdapter(numericWheelAdapterMonth);
		}

		monthWheelView.addScrollingListener(wscl);
		dayWheelView = (WheelView) timeView.findViewById(R.id.day);
		// Starts with 31 days. In normal mode the month listener rebuilds it for the selected
		// month's length.
		NumericWheelAdapter numericWheelAdapterDay = new NumericWheelAdapter(1, 31, "%02d");
		dayWheelView.setAdapter(numericWheelAdapterDay);
		dayWheelView.addScrollingListener(wscl);

		yearView = timeView.findViewById(R.id.year_view2);
		monthView = timeView.findViewById(R.id.month_view2);
		dayView = timeView.findViewById(R.id.day_view2);

		// Start/end values map one to one onto wheel items. An end hour out of range falls back to
		// 12 and a start hour to 8. The day wheel still gets the day clamped earlier.
		if (startWithEndTimeBit) {
			year = crontab.getYear();
			month = crontab.getMonth();
			hour = crontab.getHour();
			miniute = crontab.getMinute();

			if (year > 23 || year < 0) {
				year = 12;
			}
			if (month > 59 || month < 0) {
				month = 0;
			}
			if (hour > 23 || hour < 0) {
				hour = 8;
			}
			if (miniute > 59 || miniute< 0) {
				miniute = 0;
			}
			yearWheelView.setCurrentItem(year);
			monthWheelView.setCurrentItem(month);
			dayWheelView.setCurrentItem(day - 1);
			hourWheel.setCurrentItem(hour);
			miniuteWheel.setCurrentItem(miniute);
			secondWheel.setCurrentItem(second);
		} else {
			// Normal mode subtracts each wheel's first value. Example: 2024-03-07 sets items 11, 2
			// and 6.
			yearWheelView.setCurrentItem(year - 2013);
			monthWheelView.setCurrentItem(month - 1);
			dayWheelView.setCurrentItem(day - 1);
			hourWheel.setCurrentItem(hour);
			miniuteWheel.setCurrentItem(miniute);
			secondWheel.setCurrentItem(second);
		}


		yearView3 = timeView.findViewById(R.id.year_view3);
		monthView3 = timeView.findViewById(R.id.month_view3);
		dayView3 = timeView.findViewById(R.id.day_view3);
		yearTextView = (TextView) timeView.findViewById(R.id.yearT);
		monthTextView = (TextView) timeView.findViewById(R.id.monthT);
		dayTextView = (TextView) timeView.findViewById(R.id.dayT);
		// Week byte: bits 0–6 are Monday to Sunday and bit 7 is repeat. In start/end mode key 7 is
		// forced to 1, so the entry always opens as repeating. Example: 0x85 gives Monday and
		// Wednesday with repeat.
		int timmingCircle = crontab.getWeek();

		for (int i = 0; i < 8; i++) {
			int t = (timmingCircle >> i) & 0x01;
			if (startWithEndTimeBit) {
				if (i == 7) {
					t = 1;
				}
			}
			Circle_map.put(i, t);
		}
		// Single-run entry: show the full date and time and clear every day box. Single-once is
		// ticked only in normal mode.
		if (Circle_map.get(7) == 0) {
			crontab_time_select_bt.setText(String.format("%4d-%02d-%02d %02d:%02d:%02d", year, month, day, hour, miniute, second));

			sundayCB.setChecked(false);
			mondayCB.setChecked(false);
			tuesdayCB.setChecked(false);
			wednesdayCB.setChecked(false);
			thursdayCB.setChecked(false);
			fridayCB.setChecked(false);
			saturdayCB.setChecked(false);
			everydayTimmingCB.setChecked(false);
			if (startWithEndTimeBit ) {
				singleOnceCB.setChecked(false);
			} else {
				singleOnceCB.setChecked(true);
			}
		} else {
			// Repeating entry: start/end mode shows start, end and the weekday summary, while
			// normal mode shows only the time of day.
			if (startWithEndTimeBit) {
				crontab_time_select_bt1.setText(context.getResources().getString(R.string.deviceTimmingStartTime) + " " + String.format("%02d:%02d", hour, miniute));
				crontab_time_select_bt2.setText(context.getResources().getString(R.string.deviceTimmingEndTime) + " " + String.format("%02d:%02d", year, month));
				// The string is built from key 6 down to key 0. Read as binary digits, key i lands
				// on bit i, the same layout as the stored week.
				String workweek = WeekUtil.getWeek((byte) StringUtil.binaryToDecimal(String.valueOf(Circle_map.get(6)) + String.valueOf(Circle_map.get(5))
						+ String.valueOf(Circle_map.get(4)) + String.valueOf(Circle_map.get(3)) + String.valueOf(Circle_map.get(2))
						+ String.valueOf(Circle_map.get(1)) + String.valueOf(Circle_map.get(0))), context);
				workWeek_tv.setText(workweek);
			} else {
				crontab_time_select_bt.setText(String.format("%02d:%02d:%02d", hour, miniute, second));
			}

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
			singleOnceCB.setChecked(false);
			// Every-day is ticked only when all seven days are set.
			if (checkIfIsEveryday()) {
				everydayTimmingCB.setChecked(true);
			} else {
				everydayTimmingCB.setChecked(false);
			}

			// A repeating normal-mode timer hides the date wheels and labels, since only the time
			// of day applies.
			if (!startWithEndTimeBit) {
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

		// Delay dialog, 468/640 of the screen width by 360/1088 of the usable height. The OK,
		// cancel and remember handlers are attached below.
		modifyDeviceItemDialogShow_View = LayoutInflater.from(context).inflate(R.layout.setcircledelaytime_dialog, null);
		// 新建Dialog并设置它的样式
		modifyDeviceItem_Dialog = new Dialog(context, R.style.Dialog);
		modifyDeviceItem_Dialog.setContentView(modifyDeviceItemDialogShow_View);

		Window adddWindow = modifyDeviceItem_Dialog.getWindow();
		WindowManager.LayoutParams adddLp = adddWindow.getAttributes();
		adddWindow.setGravity(Gravity.CENTER);
		adddLp.width = 468 * ScreenPixel.SCREEN_WIDTH / 640;
		adddLp.height = 360 * Constat.NoStatusScreenHeight / 1088;
		adddWindow.setAttributes(adddLp);

		TextView tvv1 = (TextView) modifyDeviceItemDialogShow_View.findViewById(R.id.delayTimeMinTip1_tv);
		TextView tvv2 = (TextView) modifyDeviceItemDialogShow_View.findViewById(R.id.delayTimeMinTip2_tv);
		// Unit labels follow the mode: seconds with an end time, minutes otherwise.
		if (startWithEndTimeBit) {
			tvv1.setText(context.getResources().getString(R.string.secondshort));
			tvv2.setText(context.getResources().getString(R.string.secondshort));
		} else {
			tvv1.setText(context.getResources().getString(R.string.channelDelayTimeControlEditMin));
			tvv2.setText(context.getResources().getString(R.string.channelDelayTimeControlEditMin));
		}
		circleOpenTimeEdt = (EditText) modifyDeviceItemDialogShow_View.findViewById(R.id.circleOpenDelay_et);
		circleOpenTimeEdt.setHint(context.getResources().getString(R.string.channelDelayTimeControlEditOpenTip2));
		// Digits only, so the text can never be negative. The OK handler still parses it and
		// checks the range.
		circleOpenTimeEdt.setRawInputType(InputType.TYPE_CLASS_NUMBER);
		circleOpenTimeEdt.setKeyListener(DigitsKeyListener.getInstance("0123456789"));

		circleCloseTimeEdt = (EditText) modifyDeviceItemDialogShow_View.findViewById(R.id.circleCloseDelay_et);
		circleCloseTimeEdt.setHint(context.getResources().getString(R.string.channelDelayTimeControlEditCloseTip2));
		circleCloseTimeEdt.setRawInputType(InputType.TYPE_CLASS_NUMBER);
		circleCloseTimeEdt.setKeyListener(DigitsKeyListener.getInstance("0123456789"));

		// OK checks that both fields are filled, parses and range-checks them, packs them for
		// currentSettingChannel, and updates that channel's circle row. Numbers too large for an
		// int fail to parse and get the range toast.
		modifyDeviceItemDialogShow_View.findViewById(R.id.modifyNameOk_ib).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String circleOpenTime = circleOpenTimeEdt.getText().toString().trim();
				String circleCloseTime = circleCloseTimeEdt.getText().toString().trim();
				if (!(circleOpenTime == null || circleOpenTime.length() <= 0)) {
					if (!(circleCloseTime == null || circleCloseTime.length() <= 0)) {
						int circleOpenTimeInt, circleCloseTimeInt;
						try {
							circleOpenTimeInt = Integer.valueOf(circleOpenTime);
							circleCloseTimeInt = Integer.valueOf(circleCloseTime);
						} catch (NumberFormatException e) {
							ToastUtil.showToast(context, startWithEndTimeBit ? R.string.circleDelayTimeOutOfRangeTip : R.string.circleDelayTimeSettingReachMaxTip);
							return;
						}

						// Start/end limits are 1–14400 seconds for both values, which fits the 15
						// bits per value of the packing below.
						if (startWithEndTimeBit && (circleOpenTimeInt > 14400 || circleCloseTimeInt > 14400 || circleOpenTimeInt < 1 || circleCloseTimeInt < 1)) {
							ToastUtil.showToast(context, R.string.circleDelayTimeOutOfRangeTip);
							return;
						}

						// Normal mode only caps both values at 60 minutes, which keeps them within
						// 7 bits.
						if (!startWithEndTimeBit && (circleOpenTimeInt > 60 || circleCloseTimeInt > 60)) {
							ToastUtil.showToast(context, R.string.circleDelayTimeSettingReachMaxTip);
							return;
						}
						// Normal layout: open in the low byte and close in the next. Example: open
						// 5 and close 10 give 5 + (10 << 8) = 0x0A05.
						int circleOpenBak = circleOpenTimeInt + (circleCloseTimeInt << 8);
						if (startWithEndTimeBit) {
							// Start/end layout spreads each 15-bit value over two bytes. The low 7
							// bits of open go in bits 0–6 and of close in bits 8–14. The upper 8
							// bits of open go in 16–23 and of close in 24–31. Bits 7 and 15 stay
							// clear. Example: open 300 gives 0x2C | (0x100 << 9) = 0x2002C.
							circleOpenBak = circleOpenTimeInt & 0x007f;
							circleOpenBak = (((circleCloseTimeInt & 0x007f) << 8) & 0x7f00) | circleOpenBak;
							circleOpenBak = (((circleOpenTimeInt & 0x7f80) << 9 ) & 0x00ff0000) | circleOpenBak;
							circleOpenBak = (((circleCloseTimeInt & 0x7f80) << 17) & 0xff000000) | circleOpenBak;
						}
						// Channels 1 and 2 keep their bit 15, which is the circle flag on
						// delayParam0 and the button flag on delayParam1. The other channels are
						// overwritten whole.
						if (currentSettingChannel == 1) {
							if (((delayParam1 & 0x8000) == 0x8000)) {
								delayParam1 = circleOpenBak;
								delayParam1 = delayParam1 | 0x8000;
							} else {
								delayParam1 = circleOpenBak;
								delayParam1 = delayParam1 & ~0x8000;
							}
							TextView tv21 = (TextView) findViewById(R.id.circleTimeOpen_Tv2);
							tv21.setText(context.getResources().getString(R.string.channelDelayTimeControlShowOpenTip) + circleOpenTimeInt + minOrSecStr);
							tv21 = (TextView) findViewById(R.id.circleTimeClose_Tv2);
							tv21.setText(context.getResources().getString(R.string.channelDelayTimeControlShowCloseTip) + circleCloseTimeInt + minOrSecStr);
							// Bit 7 is then set or cleared from the remember toggle, and the icon
							// follows the same flag.
							if (rememberPowerOffBit) {
								delayParam1 = delayParam1 | 0x80;
							} else {
								delayParam1 = delayParam1 & ~0x80;
							}
							ImageView iv21 = (ImageView) findViewById(R.id.gsmcloudscene_setc_Iv2);
							TextView tv22 = (TextView) findViewById(R.id.gsmcloudscene_setc_Tv2);
							if (rememberPowerOffBit) {
								iv21.setImageDrawable(context.getResources().getDrawable(R.drawable.circletimming_repeatopen));
							} else {
								iv21.setImageDrawable(context.getResources().getDrawable(R.drawable.circletimming_repeatignore));
							}
							tv22.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name() + ":" + DeviceUtil.getGsmControlStateCircleName(context, delayParam1,gsmDeviceType));
						} else if (currentSettingChannel == 2) {
							// Channels 3 to 8 repeat the same steps on delayParam2 to delayParam7
							// and their circle rows.
							delayParam2 = circleOpenBak;
							TextView tv21 = (TextView) findViewById(R.id.circleTimeOpen_Tv3);
							tv21.setText(context.getResources().getString(R.string.channelDelayTimeControlShowOpenTip) + circleOpenTimeInt + minOrSecStr);
							tv21 = (TextView) findViewById(R.id.circleTimeClose_Tv3);
							tv21.setText(context.getResources().getString(R.string.channelDelayTimeControlShowCloseTip) + circleCloseTimeInt + minOrSecStr);
							if (rememberPowerOffBit) {
								delayParam2 = delayParam2 | 0x80;
							} else {
								delayParam2 = delayParam2 & ~0x80;
							}
							ImageView iv21 = (ImageView) findViewById(R.id.gsmcloudscene_setc_Iv3);
							TextView tv22 = (TextView) findViewById(R.id.gsmcloudscene_setc_Tv3);
							if (rememberPowerOffBit) {
								iv21.setImageDrawable(context.getResources().getDrawable(R.drawable.circletimming_repeatopen));
							} else {
								iv21.setImageDrawable(context.getResources().getDrawable(R.drawable.circletimming_repeatignore));
							}
							tv22.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name() + ":" + DeviceUtil.getGsmControlStateCircleName(context, delayParam2,gsmDeviceType));
						} else if (currentSettingChannel == 3) {
							delayParam3 = circleOpenBak;
							TextView tv21 = (TextView) findViewById(R.id.circleTimeOpen_Tv4);
							tv21.setText(context.getResources().getString(R.string.channelDelayTimeControlShowOpenTip) + circleOpenTimeInt + minOrSecStr);
							tv21 = (TextView) findViewById(R.id.circleTimeClose_Tv4);
							tv21.setText(context.getResources().getString(R.string.channelDelayTimeControlShowCloseTip) + circleCloseTimeInt + minOrSecStr);
							if (rememberPowerOffBit) {
								delayParam3 = delayParam3 | 0x80;
							} else {
								delayParam3 = delayParam3 & ~0x80;
							}
							ImageView iv21 = (ImageView) findViewById(R.id.gsmcloudscene_setc_Iv4);
							TextView tv22 = (TextView) findViewById(R.id.gsmcloudscene_setc_Tv4);

							if (rememberPowerOffBit) {
								iv21.setImageDrawable(context.getResources().getDrawable(R.drawable.circletimming_repeatopen));
							} else {
								iv21.setImageDrawable(context.getResources().getDrawable(R.drawable.circletimming_repeatignore));
							}
							tv22.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name() + ":" + DeviceUtil.getGsmControlStateCircleName(context, delayParam3,gsmDeviceType));
						} else if (currentSettingChannel == 4) {
							delayParam4 = circleOpenBak;
							TextView tv21 = (TextView) findViewById(R.id.circleTimeOpen_Tv5);
							tv21.setText(context.getResources().getString(R.string.channelDelayTimeControlShowOpenTip) + circleOpenTimeInt + minOrSecStr);
							tv21 = (TextView) findViewById(R.id.circleTimeClose_Tv5);
							tv21.setText(context.getResources().getString(R.string.channelDelayTimeControlShowCloseTip) + circleCloseTimeInt + minOrSecStr);
							if (rememberPowerOffBit) {
								delayParam4 = delayParam4 | 0x80;
							} else {
								delayParam4 = delayParam4 & ~0x80;
							}
							ImageView iv21 = (ImageView) findViewById(R.id.gsmcloudscene_setc_Iv5);
							TextView tv22 = (TextView) findViewById(R.id.gsmcloudscene_setc_Tv5);
							if (rememberPowerOffBit) {
								iv21.setImageDrawable(context.getResources().getDrawable(R.drawable.circletimming_repeatopen));
							} else {
								iv21.setImageDrawable(context.getResources().getDrawable(R.drawable.circletimming_repeatignore));
							}
							tv22.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name() + ":" + DeviceUtil.getGsmControlStateCircleName(context, delayParam4,gsmDeviceType));
						} else if (currentSettingChannel == 5) {
							delayParam5 = circleOpenBak;
							TextView tv21 = (TextView) findViewById(R.id.circleTimeOpen_Tv6);
							tv21.setText(context.getResources().getString(R.string.channelDelayTimeControlShowOpenTip) + circleOpenTimeInt + minOrSecStr);
							tv21 = (TextView) findViewById(R.id.circleTimeClose_Tv6);
							tv21.setText(context.getResources().getString(R.string.channelDelayTimeControlShowCloseTip) + circleCloseTimeInt + minOrSecStr);
							if (rememberPowerOffBit) {
								delayParam5 = delayParam5 | 0x80;
							} else {
								delayParam5 = delayParam5 & ~0x80;
							}
							ImageView iv21 = (ImageView) findViewById(R.id.gsmcloudscene_setc_Iv6);
							TextView tv22 = (TextView) findViewById(R.id.gsmcloudscene_setc_Tv6);
							if (rememberPowerOffBit) {
								iv21.setImageDrawable(context.getResources().getDrawable(R.drawable.circletimming_repeatopen));
							} else {
								iv21.setImageDrawable(context.getResources().getDrawable(R.drawable.circletimming_repeatignore));
							}
							tv22.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name() + ":" + DeviceUtil.getGsmControlStateCircleName(context, delayParam5,gsmDeviceType));
						} else if (currentSettingChannel == 6) {
							delayParam6 = circleOpenBak;
							TextView tv21 = (TextView) findViewById(R.id.circleTimeOpen_Tv7);
							tv21.setText(context.getResources().getString(R.string.channelDelayTimeControlShowOpenTip) + circleOpenTimeInt + minOrSecStr);
							tv21 = (TextView) findViewById(R.id.circleTimeClose_Tv7);
							tv21.setText(context.getResources().getString(R.string.channelDelayTimeControlShowCloseTip) + circleCloseTimeInt + minOrSecStr);
							if (rememberPowerOffBit) {
								delayParam6 = delayParam6 | 0x80;
							} else {
								delayParam6 = delayParam6 & ~0x80;
							}
							ImageView iv21 = (ImageView) findViewById(R.id.gsmcloudscene_setc_Iv7);
							TextView tv22 = (TextView) findViewById(R.id.gsmcloudscene_setc_Tv7);
							if (rememberPowerOffBit) {
								iv21.setImageDrawable(context.getResources().getDrawable(R.drawable.circletimming_repeatopen));
							} else {
								iv21.setImageDrawable(context.getResources().getDrawable(R.drawable.circletimming_repeatignore));
							}
							tv22.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name() + ":" + DeviceUtil.getGsmControlStateCircleName(context, delayParam6,gsmDeviceType));
						} else if (currentSettingChannel == 7) {
							delayParam7 = circleOpenBak;
							TextView tv21 = (TextView) findViewById(R.id.circleTimeOpen_Tv8);
							tv21.setText(context.getResources().getString(R.string.channelDelayTimeControlShowOpenTip) + circleOpenTimeInt + minOrSecStr);
							tv21 = (TextView) findViewById(R.id.circleTimeClose_Tv8);
							tv21.setText(context.getResources().getString(R.string.channelDelayTimeControlShowCloseTip) + circleCloseTimeInt + minOrSecStr);
							if (rememberPowerOffBit) {
								delayParam7 = delayParam7 | 0x80;
							} else {
								delayParam7 = delayParam7 & ~0x80;
							}
							ImageView iv21 = (ImageView) findViewById(R.id.gsmcloudscene_setc_Iv8);
							TextView tv22 = (TextView) findViewById(R.id.gsmcloudscene_setc_Tv8);
							if (rememberPowerOffBit) {
								iv21.setImageDrawable(context.getResources().getDrawable(R.drawable.circletimming_repeatopen));
							} else {
								iv21.setImageDrawable(context.getResources().getDrawable(R.drawable.circletimming_repeatignore));
							}
							tv22.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name() + ":" + DeviceUtil.getGsmControlStateCircleName(context, delayParam7,gsmDeviceType));
						} else {
							// currentSettingChannel 0 (or any value not handled above) writes
							// channel 1 and restores the circle-mode bit 15 of delayParam0.
							if (((delayParam0 & 0x8000) == 0x8000)) {
								delayParam0 = circleOpenBak;
								delayParam0 = delayParam0 | 0x8000;
							} else {
								delayParam0 = circleOpenBak;
								delayParam0 = delayParam0 & ~0x8000;
							}
							TextView tv21 = (TextView) findViewById(R.id.circleTimeOpen_Tv1);
							tv21.setText(context.getResources().getString(R.string.channelDelayTimeControlShowOpenTip) + circleOpenTimeInt + minOrSecStr);
							tv21 = (TextView) findViewById(R.id.circleTimeClose_Tv1);
							tv21.setText(context.getResources().getString(R.string.channelDelayTimeControlShowCloseTip) + circleCloseTimeInt + minOrSecStr);
							if (rememberPowerOffBit) {
								delayParam0 = delayParam0 | 0x80;
							} else {
								delayParam0 = delayParam0 & ~0x80;
							}
							ImageView iv21 = (ImageView) findViewById(R.id.gsmcloudscene_setc_Iv1);
							TextView tv22 = (TextView) findViewById(R.id.gsmcloudscene_setc_Tv1);
							if (rememberPowerOffBit) {
								iv21.setImageDrawable(context.getResources().getDrawable(R.drawable.circletimming_repeatopen));
							} else {
								iv21.setImageDrawable(context.getResources().getDrawable(R.drawable.circletimming_repeatignore));
							}
							tv22.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name() + ":" + DeviceUtil.getGsmControlStateCircleName(context, delayParam0,gsmDeviceType));
						}
						// The dialog closes only after a successful write. A rejected value leaves
						// it open with a toast.
						if ((modifyDeviceItem_Dialog != null) && (modifyDeviceItem_Dialog.isShowing())) {
							modifyDeviceItem_Dialog.dismiss();
						}
					} else {
						ToastUtil.showToast(context, R.string.delaytimecannotbenull);
					}
				} else {
					ToastUtil.showToast(context, R.string.delaytimecannotbenull);
				}
			}
		});

		modifyDeviceItemDialogShow_View.findViewById(R.id.modifyNameCancel_ib).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if ((modifyDeviceItem_Dialog != null) && (modifyDeviceItem_Dialog.isShowing())) {
					modifyDeviceItem_Dialog.dismiss();
				}
			}

		});

		// Toggles only the flag and the button image. The delay word changes when OK is pressed.
		rememberStateBtn = (Button) modifyDeviceItemDialogShow_View.findViewById(R.id.repeattimmingstate_btn);
		rememberStateBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (rememberPowerOffBit) {
					rememberPowerOffBit = false;
					rememberStateBtn.setBackgroundResource(R.drawable.norememberpoweroffstate);
				} else {
					rememberPowerOffBit = true;
					rememberStateBtn.setBackgroundResource(R.drawable.rememberpoweroffstate);
				}
			}

		});

		// Shows the circle or plain page according to bit 15 of delayParam0 and paints the
		// matching channel rows.
		setCircleTimeStateButton();
		System.gc();
	}

	/**
	 * Builds tmpCrontab from the editing fields, compares it with the original and sends it only
	 * when something differs. The result comes back through CrontabModifyReceiver, or through
	 * timeout message 17 when there is no reply.
	 */
	private void modifyCrontab() {
		// Refused in test mode and for login mode 1.
		if (Constat.nowIsStepIntoTestModeBit) {
			ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
			return;
		}
		if (MinaService.CURRENTLOGINMODE == 1) {
			ToastUtil.showToast(context, R.string.youhasnopermission);
			return;
		}

		// A visible progress popup means a request is still pending, so a second tap does nothing.
		if (popupWindow != null && popupWindow.isShowing()) {
			return;
		}

		/* a crontab needs at least one weekday, a single-once run or an end-time rule */
		boolean isCircleModificated = false;
		// Any weekday set to 1 counts as a chosen repeat day.
		for (int i = 0; i < 7; i++) {
			if (Circle_map.get(i) == 1) {
				isCircleModificated = true;
				break;
			}
		}
		// Start/end mode always proceeds. Normal mode needs a weekday or single-once. Example:
		// Monday and Friday give binary 0010001 = 17, then 17 | 0x80 = 145. Single-once ticked in
		// normal mode gives week 0.
		if (startWithEndTimeBit || isCircleModificated || singleOnceCB.isChecked()) {
			int weekTmp = 0;
			if (!(singleOnceCB.isChecked() && !startWithEndTimeBit)) {
				weekTmp = StringUtil.binaryToDecimal(String.valueOf(Circle_map.get(6)) + String.valueOf(Circle_map.get(5)) + String.valueOf(Circle_map.get(4))
						+ String.valueOf(Circle_map.get(3)) + String.valueOf(Circle_map.get(2)) + String.valueOf(Circle_map.get(1))
						+ String.valueOf(Circle_map.get(0)));
			}

			if (weekTmp != 0) {
				weekTmp = weekTmp | 0x80;
			}

			tmpCrontab = null;
			tmpCrontab = new Crontab();
			// Rebuilt from scratch on every save, so it is nonzero only when a relay-sensor target
			// is packed below.
			delayParam15 = 0;
			// The reserved field carries the device type.
			tmpCrontab.setReserved(gsmDeviceType);
			// bit15: 0, 非继电器传感器功能; 1, 继电器、传感器功能
			if ((delayParam0 & 0x8000) == 0x8000) {
				// In circle mode cmd carries channel states and every target flag is cleared.
				tmpCrontab.setCmd(controlCmd);

				cloudSceneNo = 0;
				cloudsceneBit = false;
				customDefineButtonIndex = 0;
				customDefineButtonBit = false;
				infraredDefineButtonIndex = 0;
				infraredDefineButtonBit = false;
				relaySensorIndex = 0;
				relaySensorBit = false;
			} else {
				// Sensor target (0x7c is type 124): cmd carries channel states, and delayParam15
				// takes 0x80 OR the type in its high byte and the index in its low byte. Example:
				// type 2, index 5 gives 0x82 << 8 = 0x8200, then 0x8205. The &= also writes the
				// masked index back into relaySensorIndex.
				if ((gsmDeviceType == 0x7c) && relaySensorBit) {
					cloudSceneNo = 0;
					cloudsceneBit = false;
					customDefineButtonIndex = 0;
					customDefineButtonBit = false;
					infraredDefineButtonIndex = 0;
					infraredDefineButtonBit = false;
					tmpCrontab.setCmd(controlCmd);
					delayParam15 = delayParam15 | 0x0080;
					delayParam15 = delayParam15 | relaySensorType;
					delayParam15 = (delayParam15 << 8) & 0xff00;
					delayParam15 = delayParam15 | (relaySensorIndex &= 0xff);
				} else {
					relaySensorIndex = 0;
					relaySensorBit = false;
					// Otherwise cmd carries, in this order of preference, the cloud-scene number,
					// a custom button number with bit 7 clear, an infrared number with bit 7 set,
					// or the channel states.
					if (cloudsceneBit) {
						tmpCrontab.setCmd(cloudSceneNo);

						customDefineButtonIndex = 0;
						customDefineButtonBit = false;
						infraredDefineButtonIndex = 0;
						infraredDefineButtonBit = false;
					} else if (customDefineButtonBit) {
						tmpCrontab.setCmd(customDefineButtonIndex & 0x7f);
					} else if (infraredDefineButtonBit) {
						tmpCrontab.setCmd(infraredDefineButtonIndex | 0x80);
					} else {
						tmpCrontab.setCmd(controlCmd);
					}
				}
			}

			// Cloud-scene entries get device type 141 and the scene's name, or "unknown" if the
			// scene is gone. Everything else is named "gsm" with type 4. initObject recognises
			// cloud scenes by this 141 (0x8d).
			boolean noSceneNumFlag = true;
			if (cloudsceneBit) {
				for (int i = 0; i < Constat.curUserCloudScenesSum.size(); i++) {
					if (Constat.curUserCloudScenesSum.get(i).getSceneNo() == cloudSceneNo) {
						noSceneNumFlag = false;
						tmpCrontab.setName(Constat.curUserCloudScenesSum.get(i).getSceneName());
						break;
					}
				}

				if (noSceneNumFlag) {
					tmpCrontab.setName("unknown");
				}
				tmpCrontab.setDeviceType(141);
			} else {
				tmpCrontab.setName("gsm");
				tmpCrontab.setDeviceType(0x4);
			}

			// Keeps the original entry number so that the device and the local table update the
			// same row.
			tmpCrontab.setCrontabNo(crontab.getCrontabNo());

			if (startWithEndTimeBit) {
				// Data low byte is controlCmd2 and high byte controlCmd2b. Example: 0x30 and 0xFF
				// give 0x30 + 0xFF * 256 = 0xFF30.
				tmpCrontab.setData((int) (controlCmd2 + controlCmd2b * 256));

				// Start/end entries always carry the repeat bit, even with no weekday chosen.
				weekTmp = weekTmp | 0x80;
				tmpCrontab.setYear(this.year);
				tmpCrontab.setMonth(this.month);
				// Year and month hold the end hour and minute. Day holds the end-action type, and
				// second holds its value or the end-time states of channels 1–4. initObject
				// reverses exactly this.
				tmpCrontab.setDay(endTimeSceneType);
				if (endTimeSceneType > 0) {
					tmpCrontab.setSecond(endTimeSceneValue);
				} else {
					tmpCrontab.setSecond(controlCmdb);
				}
				tmpCrontab.setHour(this.hour);
				tmpCrontab.setMinute(this.miniute);
				tmpCrontab.setWeek(weekTmp);
			} else {
				// Normal mode stores the year as an offset from 2000 and keeps the full single-run
				// date.
				tmpCrontab.setData(controlCmd2);
				tmpCrontab.setYear((this.year - 2000));
				tmpCrontab.setMonth(this.month);
				tmpCrontab.setDay(day);
				tmpCrontab.setHour(this.hour);
				tmpCrontab.setMinute(this.miniute);
				tmpCrontab.setSecond(second);
				tmpCrontab.setWeek(weekTmp);
			}
			// Bit 15 of delayParam1 records that cmd is a button number. initObject reads it back.
			if (customDefineButtonBit || infraredDefineButtonBit) {
				delayParam1 = delayParam1 | 0x8000;
			} else {
				delayParam1 = delayParam1 & (~0x8000);
			}
			// delayParam8–14 are written back with the values loaded from the original.
			tmpCrontab.setDelayParam0(delayParam0);
			tmpCrontab.setDelayParam1(delayParam1);
			tmpCrontab.setDelayParam2(delayParam2);
			tmpCrontab.setDelayParam3(delayParam3);
			tmpCrontab.setDelayParam4(delayParam4);
			tmpCrontab.setDelayParam5(delayParam5);
			tmpCrontab.setDelayParam6(delayParam6);
			tmpCrontab.setDelayParam7(delayParam7);
			tmpCrontab.setDelayParam8(delayParam8);
			tmpCrontab.setDelayParam9(delayParam9);
			tmpCrontab.setDelayParam10(delayParam10);
			tmpCrontab.setDelayParam11(delayParam11);
			tmpCrontab.setDelayParam12(delayParam12);
			tmpCrontab.setDelayParam13(delayParam13);
			tmpCrontab.setDelayParam14(delayParam14);
			tmpCrontab.setDelayParam15(delayParam15);
			// The comparison covers cmd, data, device type, name, delay words 0–7 and 15, and all
			// date, time and week fields. delayParam8–14 cannot differ because nothing here
			// changes them.
			if ((this.crontab.getCmd() == tmpCrontab.getCmd()) && (this.crontab.getData() == tmpCrontab.getData())
					&& (this.crontab.getDeviceType() == tmpCrontab.getDeviceType()) && (this.crontab.getName().equals(tmpCrontab.getName()))
					&& (this.crontab.getDelayParam0() == tmpCrontab.getDelayParam0()) && (this.crontab.getDelayParam1() == tmpCrontab.getDelayParam1())
					&& (this.crontab.getDelayParam2() == tmpCrontab.getDelayParam2()) && (this.crontab.getDelayParam3() == tmpCrontab.getDelayParam3())
					&& (this.crontab.getDelayParam4() == tmpCrontab.getDelayParam4()) && (this.crontab.getDelayParam5() == tmpCrontab.getDelayParam5())
					&& (this.crontab.getDelayParam6() == tmpCrontab.getDelayParam6()) && (this.crontab.getDelayParam7() == tmpCrontab.getDelayParam7())
					&& (this.crontab.getDelayParam15() == tmpCrontab.getDelayParam15()) && (this.crontab.getYear() == tmpCrontab.getYear())
					&& (this.crontab.getMonth() == tmpCrontab.getMonth()) && (this.crontab.getDay() == tmpCrontab.getDay())
					&& (this.crontab.getHour() == tmpCrontab.getHour()) && (this.crontab.getMinute() == tmpCrontab.getMinute())
					&& (this.crontab.getSecond() == tmpCrontab.getSecond()) && (this.crontab.getWeek() == tmpCrontab.getWeek())) {
				ToastUtil.showToast(context, R.string.crontab_didnot_modify);
				return;
			}
			// The progress popup also serves as the pending marker checked at the top of this
			// method.
			popupWindow = PopupWindowUtil.showProgressPopup(context, popupWindow);
			// Network work runs off the main thread. The timeout is posted from here and handled
			// on the main thread.
			new Thread() {
				public void run() {
					try {
						TableManage tableManage = new TableManage();

						try {
							// The request is built from the device MAC, the value 1, tmpCrontab,
							// the table name "crontab" and the device type. An encoding failure is
							// only logged.
							cmd = tableManage.getTableManagementReq(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(), 1, tmpCrontab, "crontab",
									Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						// The timeout is armed before sending, so an immediate reply still finds
						// message 17 to cancel.
						handler.removeMessages(17);
						handler.sendEmptyMessageDelayed(17, 7000);
						// A nonzero result from the first send triggers one more attempt. The
						// second result is not checked.
						if (MinaService.send(cmd) != 0) {
							MinaService.send(cmd);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}.start();
		} else {
			// Normal mode with neither a weekday nor single-once chosen.
			ToastUtil.showToast(context, R.string.single_week_none);
		}
	}


	/**
	 * The text, icon and arrow of each row open the same picker or dialog. The end-time row opens
	 * its picker in every mode, but the start/end time row reacts only in start/end mode.
	 */
	public void crontabOnClick(View view) {
		switch (view.getId()) {
			case R.id.crontab_device_select_btn:
				// 设备选择
			case R.id.icon_device:
			case R.id.arrow_device:
				showPopup(devicePopup, deviceView);
				break;
			case R.id.crontab_device_select_btn2:
				// 设备选择
			case R.id.icon_device2:
			case R.id.arrow_device2:
				showPopup(devicePopup2, deviceView2);
				break;
			case R.id.crontab_time_select_bt:
				// 时间设定
			case R.id.icon_time:
			case R.id.arrow_time:
				// Shown only if it is not already up, so repeated taps do not stack dialogs.
				if (timePopupDialog != null && !timePopupDialog.isShowing()) {
					timePopupDialog.show();
				}
				break;
			case R.id.workWeek_tv:
			case R.id.crontab_time_select_bt1:
			case R.id.crontab_time_select_bt2:
			case R.id.icon_time2:
			case R.id.arrow_time2:
				if (startWithEndTimeBit && timePopupDialog != null && !timePopupDialog.isShowing()) {
					timePopupDialog.show();
				}
				break;
			default:
				break;
		}
	}


	/*
	 * Bit 7 of a delay parameter flags the remembered power-off state; the low 7 bits of the
	 * first and second byte hold the open and close times, extended by the upper two bytes
	 * when start/end time mode is on.
	 */
	public void delayCircleOnClick(View v) {
		// Each case picks the channel for OK, copies bit 7 into the remember toggle, and prefills
		// both fields with the decoded open and close times. Then it shows the dialog.
		switch (v.getId()) {
			case R.id.circletimming_ly1:
				currentSettingChannel = 0;
				if ((delayParam0 & 0x80) == 0x80) {
					rememberPowerOffBit = true;
					rememberStateBtn.setBackgroundResource(R.drawable.rememberpoweroffstate);
				} else {
					rememberPowerOffBit = false;
					rememberStateBtn.setBackgroundResource(R.drawable.norememberpoweroffstate);
				}
				int tempOpenTime0 = delayParam0 & 0x7F;
				int tempCloseTime0 = (delayParam0 >> 8) & 0x7F;
				if(startWithEndTimeBit) {
					// Same decoding as initObject. Example: delay word 0x2002C prefills open with
					// 300.
					tempOpenTime0 = (((delayParam0 & 0xff0000)>>9) | (delayParam0 & 0x7F)) & 0x7fff;
					tempCloseTime0 = (((delayParam0 & 0xff000000)>>17) | ((delayParam0 >> 8) & 0x7F)) & 0x7fff;
				}
				circleOpenTimeEdt.setText("" + tempOpenTime0);
				circleCloseTimeEdt.setText("" + tempCloseTime0);
				if (modifyDeviceItem_Dialog != null && !modifyDeviceItem_Dialog.isShowing()) {
					modifyDeviceItem_Dialog.show();
				}
				break;

			// Cases for channels 2 to 8 repeat this with delayParam1 to delayParam7 and
			// currentSettingChannel 1 to 7.
			case R.id.circletimming_ly2:
				currentSettingChannel = 1;
				if ((delayParam1 & 0x80) == 0x80) {
					rememberPowerOffBit = true;
					rememberStateBtn.setBackgroundResource(R.drawable.rememberpoweroffstate);
				} else {
					rememberPowerOffBit = false;
					rememberStateBtn.setBackgroundResource(R.drawable.norememberpoweroffstate);
				}
				int tempOpenTime1 = delayParam1 & 0x7F;
				int tempCloseTime1 = (delayParam1 >> 8) & 0x7F;
				if(startWithEndTimeBit) {
					tempOpenTime1 = (((delayParam1 & 0xff0000)>>9) | (delayParam1 & 0x7F)) & 0x7fff;
					tempCloseTime1 = (((delayParam1 & 0xff000000)>>17) | ((delayParam1 >> 8) & 0x7F)) & 0x7fff;
				}
				circleOpenTimeEdt.setText("" + tempOpenTime1);
				circleCloseTimeEdt.setText("" + tempCloseTime1);
				if (modifyDeviceItem_Dialog != null && !modifyDeviceItem_Dialog.isShowing()) {
					modifyDeviceItem_Dialog.show();
				}
				break;

			case R.id.circletimming_ly3:
				currentSettingChannel = 2;
				if ((delayParam2 & 0x80) == 0x80) {
					rememberPowerOffBit = true;
					rememberStateBtn.setBackgroundResource(R.drawable.rememberpoweroffstate);
				} else {
					rememberPowerOffBit = false;
					rememberStateBtn.setBackgroundResource(R.drawable.norememberpoweroffstate);
				}
				int tempOpenTime2 = delayParam2 & 0x7F;
				int tempCloseTime2 = (delayParam2 >> 8) & 0x7F;
				if(startWithEndTimeBit) {
					tempOpenTime2 = (((delayParam2 & 0xff0000)>>9) | (delayParam2 & 0x7F)) & 0x7fff;
					tempCloseTime2 = (((delayParam2 & 0xff000000)>>17) | ((delayParam2 >> 8) & 0x7F)) & 0x7fff;
				}
				circleOpenTimeEdt.setText("" + tempOpenTime2);
				circleCloseTimeEdt.setText("" + tempCloseTime2);
				if (modifyDeviceItem_Dialog != null && !modifyDeviceItem_Dialog.isShowing()) {
					modifyDeviceItem_Dialog.show();
				}
				break;

			case R.id.circletimming_ly4:
				currentSettingChannel = 3;
				if ((delayParam3 & 0x80) == 0x80) {
					rememberPowerOffBit = true;
					rememberStateBtn.setBackgroundResource(R.drawable.rememberpoweroffstate);
				} else {
					rememberPowerOffBit = false;
					rememberStateBtn.setBackgroundResource(R.drawable.norememberpoweroffstate);
				}
				int tempOpenTime3 = delayParam3 & 0x7F;
				int tempCloseTime3 = (delayParam3 >> 8) & 0x7F;
				if(startWithEndTimeBit) {
					tempOpenTime3 = (((delayParam3 & 0xff0000)>>9) | (delayParam3 & 0x7F)) & 0x7fff;
					tempCloseTime3 = (((delayParam3 & 0xff000000)>>17) | ((delayParam3 >> 8) & 0x7F)) & 0x7fff;
				}
				circleOpenTimeEdt.setText("" + tempOpenTime3);
				circleCloseTimeEdt.setText("" + tempCloseTime3);
				if (modifyDeviceItem_Dialog != null && !modifyDeviceItem_Dialog.isShowing()) {
					modifyDeviceItem_Dialog.show();
				}
				break;

			case R.id.circletimming_ly5:
				currentSettingChannel = 4;
				if ((delayParam4 & 0x80) == 0x80) {
					rememberPowerOffBit = true;
					rememberStateBtn.setBackgroundResource(R.drawable.rememberpoweroffstate);
				} else {
					rememberPowerOffBit = false;
					rememberStateBtn.setBackgroundResource(R.drawable.norememberpoweroffstate);
				}
				int tempOpenTime4 = delayParam4 & 0x7F;
				int tempCloseTime4 = (delayParam4 >> 8) & 0x7F;
				if(startWithEndTimeBit) {
					tempOpenTime4 = (((delayParam4 & 0xff0000)>>9) | (delayParam4 & 0x7F)) & 0x7fff;
					tempCloseTime4 = (((delayParam4 & 0xff000000)>>17) | ((delayParam4 >> 8) & 0x7F)) & 0x7fff;
				}
				circleOpenTimeEdt.setText("" + tempOpenTime4);
				circleCloseTimeEdt.setText("" + tempCloseTime4);
				if (modifyDeviceItem_Dialog != null && !modifyDeviceItem_Dialog.isShowing()) {
					modifyDeviceItem_Dialog.show();
				}
				break;

			case R.id.circletimming_ly6:
				currentSettingChannel = 5;
				if ((delayParam5 & 0x80) == 0x80) {
					rememberPowerOffBit = true;
					rememberStateBtn.setBackgroundResource(R.drawable.rememberpoweroffstate);
				} else {
					rememberPowerOffBit = false;
					rememberStateBtn.setBackgroundResource(R.drawable.norememberpoweroffstate);
				}
				int tempOpenTime5 = delayParam5 & 0x7F;
				int tempCloseTime5 = (delayParam5 >> 8) & 0x7F;
				if(startWithEndTimeBit) {
					tempOpenTime5 = (((delayParam5 & 0xff0000)>>9) | (delayParam5 & 0x7F)) & 0x7fff;
					tempCloseTime5 = (((delayParam5 & 0xff000000)>>17) | ((delayParam5 >> 8) & 0x7F)) & 0x7fff;
				}
				circleOpenTimeEdt.setText("" + tempOpenTime5);
				circleCloseTimeEdt.setText("" + tempCloseTime5);
				if (modifyDeviceItem_Dialog != null && !modifyDeviceItem_Dialog.isShowing()) {
					modifyDeviceItem_Dialog.show();
				}
				break;

			case R.id.circletimming_ly7:
				currentSettingChannel = 6;
				if ((delayParam6 & 0x80) == 0x80) {
					rememberPowerOffBit = true;
					rememberStateBtn.setBackgroundResource(R.drawable.rememberpoweroffstate);
				} else {
					rememberPowerOffBit = false;
					rememberStateBtn.setBackgroundResource(R.drawable.norememberpoweroffstate);
				}
				int tempOpenTime6 = delayParam6 & 0x7F;
				int tempCloseTime6 = (delayParam6 >> 8) & 0x7F;
				if(startWithEndTimeBit) {
					tempOpenTime6 = (((delayParam6 & 0xff0000)>>9) | (delayParam6 & 0x7F)) & 0x7fff;
					tempCloseTime6 = (((delayParam6 & 0xff000000)>>17) | ((delayParam6 >> 8) & 0x7F)) & 0x7fff;
				}
				circleOpenTimeEdt.setText("" + tempOpenTime6);
				circleCloseTimeEdt.setText("" + tempCloseTime6);
				if (modifyDeviceItem_Dialog != null && !modifyDeviceItem_Dialog.isShowing()) {
					modifyDeviceItem_Dialog.show();
				}
				break;

			case R.id.circletimming_ly8:
				currentSettingChannel = 7;
				if ((delayParam7 & 0x80) == 0x80) {
					rememberPowerOffBit = true;
					rememberStateBtn.setBackgroundResource(R.drawable.rememberpoweroffstate);
				} else {
					rememberPowerOffBit = false;
					rememberStateBtn.setBackgroundResource(R.drawable.norememberpoweroffstate);
				}
				int tempOpenTime7 = delayParam7 & 0x7F;
				int tempCloseTime7 = (delayParam7 >> 8) & 0x7F;
				if(startWithEndTimeBit) {
					tempOpenTime7 = (((delayParam7 & 0xff0000)>>9) | (delayParam7 & 0x7F)) & 0x7fff;
					tempCloseTime7 = (((delayParam7 & 0xff000000)>>17) | ((delayParam7 >> 8) & 0x7F)) & 0x7fff;
				}
				circleOpenTimeEdt.setText("" + tempOpenTime7);
				circleCloseTimeEdt.setText("" + tempCloseTime7);
				if (modifyDeviceItem_Dialog != null && !modifyDeviceItem_Dialog.isShowing()) {
					modifyDeviceItem_Dialog.show();
				}
				break;
		}
	}


	/**
	 * Writes the wheel positions back into the fields and refreshes the time texts.
	 */
	public void closeTimingPopup(View v) {
		switch (v.getId()) {
			case R.id.close:

			case R.id.saveTextView:
				// Start/end mode takes the raw items as end hour and minute. Normal mode adds back
				// the 2013 and 1 bases.
				if(startWithEndTimeBit) {
					year = yearWheelView.getCurrentItem();
					month = monthWheelView.getCurrentItem();
				} else {
					year = yearWheelView.getCurrentItem() + 2013;
					month = monthWheelView.getCurrentItem() + 1;
				}

				// In normal mode the day is capped by DateUtil.getDay(year, month). Example: the
				// wheel on 31 with a month for which getDay returns 30 saves day 30.
				day = startWithEndTimeBit ? dayWheelView.getCurrentItem() + 1 : Math.min(dayWheelView.getCurrentItem() + 1, DateUtil.getDay(year, month));
				hour = hourWheel.getCurrentItem();
				miniute = miniuteWheel.getCurrentItem();
				second = secondWheel.getCurrentItem();
				if (timePopupDialog != null && timePopupDialog.isShowing()) {
					timePopupDialog.dismiss();
				}
				if(startWithEndTimeBit) {
					// In start/end time mode the year and month wheels hold the end hour and minute
					crontab_time_select_bt1.setText(context.getResources().getString(R.string.deviceTimmingStartTime) + " " + String.format("%02d:%02d", hour, miniute));
					crontab_time_select_bt2.setText(context.getResources().getString(R.string.deviceTimmingEndTime) + " " + String.format("%02d:%02d", year, month));

					// Weekday summary rebuilt from Circle_map in the same bit order as initObject.
					byte week = (byte) StringUtil.binaryToDecimal(String.valueOf(Circle_map.get(6)) + String.valueOf(Circle_map.get(5)) + String.valueOf(Circle_map.get(4))
							+ String.valueOf(Circle_map.get(3)) + String.valueOf(Circle_map.get(2)) + String.valueOf(Circle_map.get(1)) + String.valueOf(Circle_map.get(0)));
					String weekstr = WeekUtil.getWeek(week, context);
					workWeek_tv.setText(weekstr);
				} else {
					// Key 7 decides between the full date and the time of day alone.
					if (Circle_map.get(7) == 0) {
						crontab_time_select_bt.setText(String.format("%4d-%02d-%02d %02d:%02d:%02d", year, month, day, hour, miniute, second));
					} else {
						crontab_time_select_bt.setText(String.format("%02d:%02d:%02d", hour, miniute, second));
					}
				}
				break;
		}
	}

	
	/**
	 * Each weekday box first writes its key (0 Monday to 6 Sunday), then resetView updates the
	 * related boxes. Single-once and every-day are handled entirely in resetView.
	 */
	public void checkOnClick(View v) {
		switch (v.getId()) {
			case R.id.singleOnce:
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
		}
	}

	
	// 重置选择框和日期控件
	
	private void resetView(int id) {
		// Single-once clears all weekdays. Its own state then sets key 7 (0 when ticked, 1 when
		// unticked), and normal mode shows the date wheels again.
		if (id == R.id.singleOnce) {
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
			if (singleOnceCB.isChecked()) {
				Circle_map.put(7, 0);
			} else {
				Circle_map.put(7, 1);
			}
			if (!startWithEndTimeBit) {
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
		} else if (id == R.id.everydayTimming) {
			// Every-day sets or clears all seven days. Unticking it in normal mode falls back to a
			// single run with the date wheels shown.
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
				if (!startWithEndTimeBit) {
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
				// Start/end mode leaves single-once and key 7 alone, since those entries stay
				// repeating.
				if (!startWithEndTimeBit) {
					singleOnceCB.setChecked(true);
					Circle_map.put(7, 0);
				}
				if (!startWithEndTimeBit) {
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
			// Any weekday click makes the timer repeating (key 7 = 1) and recomputes every-day. In
			// normal mode it also hides the date wheels, even when the click unticked the last
			// day.
			singleOnceCB.setChecked(false);
			Circle_map.put(7, 1);

			if (checkIfIsEveryday()) {
				everydayTimmingCB.setChecked(true);
			} else {
				everydayTimmingCB.setChecked(false);
			}

			if (!startWithEndTimeBit) {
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
	}


	/**
	 * Makes the popup touchable, focusable and dismissable from outside, gives it a background,
	 * then shows it centred over parent unless it is already showing.
	 */
	private void showPopup(PopupWindow popupWindow, View parent) {
		popupWindow.setOutsideTouchable(true);
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(context.getResources().getDrawable(
				R.drawable.timing_device_selected_bg));
		if (popupWindow != null && !popupWindow.isShowing()
				&& parent != null) {
			popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
		}
	}

	
	/**
	 * Does nothing when the popup is null or not showing.
	 */
	private void disPopup(PopupWindow popupWindow) {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	
	/**
	 * Shows the circle page when bit 15 of delayParam0 is set and the plain page otherwise.
	 * Start/end mode swaps whole pages, and normal mode swaps individual rows.
	 */
	private void setCircleTimeStateButton() {
		if ((delayParam0 & 0x8000) == 0x8000) {
			
			// Circle mode paints the device channel rows even when a relay sensor was the target,
			// because that target is dropped on save in this mode.
			setAllChannelControlView();
			// 设置各个控制按钮
			setAllChannelControlViewb();
			// 设置开关按钮的显示状态
			circletime_onoff_ib.setBackgroundResource(R.drawable.timmingcircleopenstate);
			if(startWithEndTimeBit)
			{
				putongPageScrollView.setVisibility(View.GONE);
				circle_timming_page.setVisibility(View.VISIBLE);
			}
			else
			{
				// 隐藏普通定时的各个子项目
				putongtimming_ly1.setVisibility(View.GONE);
				putongtimming_ly2.setVisibility(View.GONE);
				putongtimming_ly3.setVisibility(View.GONE);
				putongtimming_ly4.setVisibility(View.GONE);
				// 显示循环定时的各个子项目
				circletimming_ly1.setVisibility(View.VISIBLE);
				circletimming_ly2.setVisibility(View.VISIBLE);
				circletimming_ly3.setVisibility(View.VISIBLE);
				circletimming_ly4.setVisibility(View.VISIBLE);
				// These hex codes are the same 17 second-bank types as the decimal lists (0x7c is
				// 124, 0xbe is 190, 0xc1 is 193, 0xc5 is 197).
				if (gsmDeviceType == 0x4C ||gsmDeviceType == 0x58
						|| gsmDeviceType == 0x7c || gsmDeviceType == 0x8b
						|| gsmDeviceType == 0x8c || gsmDeviceType == 0x8d
						|| gsmDeviceType == 0x8e|| gsmDeviceType == 0x8f
						|| gsmDeviceType == 0x90 || gsmDeviceType == 0x9A|| gsmDeviceType == 0xa4
						|| gsmDeviceType == 0xa7 || gsmDeviceType == 0xa9
						||gsmDeviceType == 0xad || gsmDeviceType == 0xbe|| gsmDeviceType == 0xc1
						|| gsmDeviceType == 0xc5) {
					// 隐藏普通定时的各个子项目
					putongtimming_ly5.setVisibility(View.GONE);
					putongtimming_ly6.setVisibility(View.GONE);
					putongtimming_ly7.setVisibility(View.GONE);
					putongtimming_ly8.setVisibility(View.GONE);
					// 显示循环定时的各个子项目
					circletimming_ly5.setVisibility(View.VISIBLE);
					circletimming_ly6.setVisibility(View.VISIBLE);
					if(gsmDeviceType == 0xbe || gsmDeviceType == 0xc5)
					{
						circletimming_ly7.setVisibility(View.GONE);
						circletimming_ly8.setVisibility(View.GONE);
					}
					else{
						circletimming_ly7.setVisibility(View.VISIBLE);
						circletimming_ly8.setVisibility(View.VISIBLE);
					}
				}
				// In circle mode, type 124 removes the action row from the layout. Other types
				// keep its space with INVISIBLE.
				if(gsmDeviceType == 0x7c )
				{
					// 设置选择设备栏状态
					timmingselectdevices_ly.setVisibility(View.GONE);
				}else
				{
					// 设置选择设备栏状态
					timmingselectdevices_ly.setVisibility(View.INVISIBLE);
				}
			}
			
			
		} else {
			// Plain mode with a relay target paints the sensor's rows instead of the device
			// channels.
			if(relaySensorBit)
			{
				setAllRelayChannelControlView();
			}
			else
			{
				setAllChannelControlView();
				// 设置各个控制按钮
				setAllChannelControlViewb();
			}	
			// 设置开关按钮的显示状态
			circletime_onoff_ib.setBackgroundResource(R.drawable.timmingcircleclosestate);
			
			if(startWithEndTimeBit)
			{
				circle_timming_page.setVisibility(View.GONE);
				putongPageScrollView.setVisibility(View.VISIBLE);
			}
			else
			{
				// 隐藏循环定时的各个子项目
				circletimming_ly1.setVisibility(View.GONE);
				circletimming_ly2.setVisibility(View.GONE);
				circletimming_ly3.setVisibility(View.GONE);
				circletimming_ly4.setVisibility(View.GONE);
				// 显示普通定时的各个子项目
				putongtimming_ly1.setVisibility(View.VISIBLE);
				putongtimming_ly2.setVisibility(View.VISIBLE);
				putongtimming_ly3.setVisibility(View.VISIBLE);
				putongtimming_ly4.setVisibility(View.VISIBLE);
				if (gsmDeviceType == 0x4C ||gsmDeviceType == 0x58
						|| gsmDeviceType == 0x7c || gsmDeviceType == 0x8b
						|| gsmDeviceType == 0x8c || gsmDeviceType == 0x8d
						|| gsmDeviceType == 0x8e|| gsmDeviceType == 0x8f
						|| gsmDeviceType == 0x90 || gsmDeviceType == 0x9A|| gsmDeviceType == 0xa4
						|| gsmDeviceType == 0xa7 || gsmDeviceType == 0xa9
						||gsmDeviceType == 0xad || gsmDeviceType == 0xbe|| gsmDeviceType == 0xc1
						|| gsmDeviceType == 0xc5) {
					// 隐藏循环定时的各个子项目
					circletimming_ly5.setVisibility(View.GONE);
					circletimming_ly6.setVisibility(View.GONE);
					circletimming_ly7.setVisibility(View.GONE);
					circletimming_ly8.setVisibility(View.GONE);
					// 显示普通定时的各个子项目
					putongtimming_ly5.setVisibility(View.VISIBLE);
					putongtimming_ly6.setVisibility(View.VISIBLE);
					// 0xbe and 0xc5 show only rows 5 and 6 on the plain page as well.
					if(gsmDeviceType == 0xbe || gsmDeviceType == 0xc5)
					{
						
						putongtimming_ly7.setVisibility(View.GONE);
						putongtimming_ly8.setVisibility(View.GONE);
					}
					else{
						putongtimming_ly7.setVisibility(View.VISIBLE);
						putongtimming_ly8.setVisibility(View.VISIBLE);
					}	
					
				}	
				// 设置选择设备栏状态
				timmingselectdevices_ly.setVisibility(View.VISIBLE);
			}
			
		}
	
	}


	/**
	 * Sets the 2-bit control state of the clicked channel in controlCmdb or controlCmd2b
	 * and refreshes that channel's icon and label.
	 */
	public void gsmCloudSetOnClickDealb(View v) {
		// Each case clears the channel's two bits with a mask and ORs in the new state: Ignore 3,
		// Open 1, Close 0, Dot-move 2, shifted by 0, 2, 4 or 6 for channels 1–4. Example:
		// controlCmdb 0xFF after Open2b becomes 0xF3 | 0x04 = 0xF7, and (0xF7 >> 2) & 3 = 1.
		int stateA, stateB, stateC;
		switch (v.getId()) {
		// Channel 1 of the end-time bank uses mask 0xfc to keep bits 2–7.
		case R.id.gsmcloudscene_set_Ignore1b: // 1b 1
			controlCmdb &= 0xfc;
			controlCmdb |= 0x03;
			stateA = controlCmdb & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1b))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil
									.getCloudSceneGsmControlStatePicId(stateA,gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv1b)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
					.getChannel1Name()+ ":"	+ DeviceUtil.getGsmControlStateName(context,stateA,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Open1b: // 1b 1
			controlCmdb &= 0xfc;
			controlCmdb |= 0x01;
			stateA = controlCmdb & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1b))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil
									.getCloudSceneGsmControlStatePicId(stateA,gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv1b)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
					.getChannel1Name()+ ":"+ DeviceUtil.getGsmControlStateName(context,stateA,gsmDeviceType));
			
			break;
		case R.id.gsmcloudscene_set_Close1b: // 1b 1
			controlCmdb &= 0xfc;
			controlCmdb |= 0x00;
			stateA = controlCmdb & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1b))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil
									.getCloudSceneGsmControlStatePicId(stateA,gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv1b)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
					.getChannel1Name()+ ":"+ DeviceUtil.getGsmControlStateName(context,stateA,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Dotmove1b: // 1b 1
			controlCmdb &= 0xfc;
			controlCmdb |= 0x02;
			stateA = controlCmdb & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1b))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil
									.getCloudSceneGsmControlStatePicId(stateA,gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv1b)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
					.getChannel1Name()+ ":"+ DeviceUtil.getGsmControlStateName(context,stateA,gsmDeviceType));
			break;
		// Cases ending in 21b–24b change controlCmd2b. setAllChannelControlViewb paints that byte
		// only for type 193.
		case R.id.gsmcloudscene_set_Ignore21b: // 2b 1
			controlCmd2b &= 0xfc;
			controlCmd2b |= 0x03;
			stateA = controlCmd2b & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21b))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil
									.getCloudSceneGsmControlStatePicId(stateA,gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv21b)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
					.getChannel21Name()+ ":"+ DeviceUtil.getGsmControlStateName(context,stateA,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Open21b: // 2b 1
			controlCmd2b &= 0xfc;
			controlCmd2b |= 0x01;
			stateA = controlCmd2b & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21b))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil
									.getCloudSceneGsmControlStatePicId(stateA,gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv21b)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
					.getChannel21Name()+ ":"+ DeviceUtil.getGsmControlStateName(context,stateA,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Close21b: // 2b 1
			controlCmd2b &= 0xfc;
			controlCmd2b |= 0x00;
			stateA = controlCmd2b & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21b))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil
									.getCloudSceneGsmControlStatePicId(stateA,gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv21b)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
					.getChannel21Name()+ ":"	+ DeviceUtil.getGsmControlStateName(context,stateA,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Dotmove21b: // 2b 1
			controlCmd2b &= 0xfc;
			controlCmd2b |= 0x02;
			stateA = controlCmd2b & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21b))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil
									.getCloudSceneGsmControlStatePicId(stateA,gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv21b)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
					.getChannel21Name()+ ":"+ DeviceUtil.getGsmControlStateName(context,stateA,gsmDeviceType));
			break;
		// Channel 2 uses mask 0xf3. The values 0x0c, 0x04, 0x00 and 0x08 are states 3, 1, 0 and 2
		// shifted left by 2.
		case R.id.gsmcloudscene_set_Ignore2b: // 1b 2
			controlCmdb &= 0xf3;
			controlCmdb |= 0x0c;
			stateB = (controlCmdb >> 2) & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2b))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(stateB,gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv2b)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
					.getChannel2Name()+ ":"+ DeviceUtil.getGsmControlStateName(context,stateB,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Open2b: // 1b 2
			controlCmdb &= 0xf3;
			controlCmdb |= 0x04;
			stateB = (controlCmdb >> 2) & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2b))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil
									.getCloudSceneGsmControlStatePicId(stateB,gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv2b)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
					.getChannel2Name()+ ":"+ DeviceUtil.getGsmControlStateName(context,stateB,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Close2b: // 1b 2
			controlCmdb &= 0xf3;
			controlCmdb |= 0x00;
			stateB = (controlCmdb >> 2) & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2b))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil
									.getCloudSceneGsmControlStatePicId(stateB,gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv2b)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
					.getChannel2Name()+ ":"+ DeviceUtil.getGsmControlStateName(context,stateB,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Dotmove2b: // 1b 2
			controlCmdb &= 0xf3;
			controlCmdb |= 0x08;
			stateB = (controlCmdb >> 2) & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2b))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil
									.getCloudSceneGsmControlStatePicId(stateB,gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv2b)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
					.getChannel2Name()+ ":"+ DeviceUtil.getGsmControlStateName(context,stateB,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Ignore22b: // 2b 2
			controlCmd2b &= 0xf3;
			controlCmd2b |= 0x0c;
			stateB = (controlCmd2b >> 2) & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22b))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil
									.getCloudSceneGsmControlStatePicId(stateB,gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv22b)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
					.getChannel22Name()+ ":"+ DeviceUtil.getGsmControlStateName(context,stateB,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Open22b: // 2b 2
			controlCmd2b &= 0xf3;
			controlCmd2b |= 0x04;
			stateB = (controlCmd2b >> 2) & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22b))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil
									.getCloudSceneGsmControlStatePicId(stateB,gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv22b)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
					.getChannel22Name()+ ":"+ DeviceUtil.getGsmControlStateName(context,stateB,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Close22b: // 2b 2
			controlCmd2b &= 0xf3;
			controlCmd2b |= 0x00;
			stateB = (controlCmd2b >> 2) & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22b))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil
									.getCloudSceneGsmControlStatePicId(stateB,gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv22b)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
					.getChannel22Name()+ ":"	+ DeviceUtil.getGsmControlStateName(context,stateB,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Dotmove22b: // 2b 2 
			controlCmd2b &= 0xf3;
			controlCmd2b |= 0x08;
			stateB = (controlCmd2b >> 2) & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22b))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil
									.getCloudSceneGsmControlStatePicId(stateB,gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv22b)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
					.getChannel22Name()+ ":"+ DeviceUtil.getGsmControlStateName(context,stateB,gsmDeviceType));
			break;
		// Channel 3 uses mask 0xcf with values 0x30, 0x10, 0x00 and 0x20, the states shifted left
		// by 4.
		case R.id.gsmcloudscene_set_Ignore3b: // 1b 3
			controlCmdb &= 0xcf;
			controlCmdb |= 0x30;
			stateC = (controlCmdb >> 4) & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3b))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil
									.getCloudSceneGsmControlStatePicId(stateC,gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv3b)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
					.getChannel3Name()+ ":"	+ DeviceUtil.getGsmControlStateName(context,stateC,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Open3b: // 1b 3
			controlCmdb &= 0xcf;
			controlCmdb |= 0x10;
			stateC = (controlCmdb >> 4) & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3b))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil
									.getCloudSceneGsmControlStatePicId(stateC,gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv3b)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
					.getChannel3Name()+ ":"+ DeviceUtil.getGsmControlStateName(context,stateC,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Close3b: // 1b 3
			controlCmdb &= 0xcf;
			controlCmdb |= 0x00;
			stateC = (controlCmdb >> 4) & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3b))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil
									.getCloudSceneGsmControlStatePicId(stateC,gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv3b)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
					.getChannel3Name()+ ":"	+ DeviceUtil.getGsmControlStateName(context,stateC,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Dotmove3b: // 1b 3
			controlCmdb &= 0xcf;
			controlCmdb |= 0x20;
			stateC = (controlCmdb >> 4) & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3b))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil
									.getCloudSceneGsmControlStatePicId(stateC,gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv3b)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
					.getChannel3Name()+ ":"	+ DeviceUtil.getGsmControlStateName(context,stateC,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Ignore23b: // 2b 3
			controlCmd2b &= 0xcf;
			controlCmd2b |= 0x30;
			stateC = (controlCmd2b >> 4) & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23b))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil
									.getCloudSceneGsmControlStatePicId(stateC,gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv23b)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
					.getChannel23Name()+ ":"+ DeviceUtil.getGsmControlStateName(context,stateC,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Open23b: // 2b 3
			controlCmd2b &= 0xcf;
			controlCmd2b |= 0x10;
			stateC = (controlCmd2b >> 4) & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23b))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil
									.getCloudSceneGsmControlStatePicId(stateC,gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv23b)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
					.getChannel23Name()+ ":"+ DeviceUtil.getGsmControlStateName(context,stateC,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Close23b: // 2b 3
			controlCmd2b &= 0xcf;
			controlCmd2b |= 0x00;
			stateC = (controlCmd2b >> 4) & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23b))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil
									.getCloudSceneGsmControlStatePicId(stateC,gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv23b)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
					.getChannel23Name()+ ":"+ DeviceUtil.getGsmControlStateName(context,stateC,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Dotmove23b: // 2b 3
			controlCmd2b &= 0xcf;
			controlCmd2b |= 0x20;
			stateC = (controlCmd2b >> 4) & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23b))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil
									.getCloudSceneGsmControlStatePicId(stateC,gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv23b)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
					.getChannel23Name()+ ":"+ DeviceUtil.getGsmControlStateName(context,stateC,gsmDeviceType));
			break;
		// Channel 4 uses mask 0x3f with values 0xc0, 0x40, 0x00 and 0x80, the states shifted left
		// by 6.
		case R.id.gsmcloudscene_set_Ignore4b: // 1b 4
			controlCmdb &= 0x3f;
			controlCmdb |= 0xc0;
			stateC = (controlCmdb >> 6) & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4b))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil
									.getCloudSceneGsmControlStatePicId(stateC,gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv4b)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
					.getChannel4Name()+ ":"	+ DeviceUtil.getGsmControlStateName(context,stateC,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Open4b: // 1b 4
			controlCmdb &= 0x3f;
			controlCmdb |= 0x40;
			stateC = (controlCmdb >> 6) & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4b))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil
									.getCloudSceneGsmControlStatePicId(stateC,gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv4b)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
					.getChannel4Name()+ ":"	+ DeviceUtil.getGsmControlStateName(context,stateC,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Close4b: // 1b 4
			controlCmdb &= 0x3f;
			controlCmdb |= 0x00;
			stateC = (controlCmdb >> 6) & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4b))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil
									.getCloudSceneGsmControlStatePicId(stateC,gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv4b)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
					.getChannel4Name()+ ":"+ DeviceUtil.getGsmControlStateName(context,stateC,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Dotmove4b: // 1b 4
			controlCmdb &= 0x3f;
			controlCmdb |= 0x80;
			stateC = (controlCmdb >> 6) & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4b))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil
									.getCloudSceneGsmControlStatePicId(stateC,gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv4b)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
					.getChannel4Name()+ ":"	+ DeviceUtil.getGsmControlStateName(context,stateC,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Ignore24b: // 2b 4
			controlCmd2b &= 0x3f;
			controlCmd2b |= 0xc0;
			stateC = (controlCmd2b >> 6) & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24b))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil
									.getCloudSceneGsmControlStatePicId(stateC,gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv24b)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
					.getChannel24Name()+ ":"+ DeviceUtil.getGsmControlStateName(context,stateC,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Open24b: // 2b 4
			controlCmd2b &= 0x3f;
			controlCmd2b |= 0x40;
			stateC = (controlCmd2b >> 6) & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24b))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil
									.getCloudSceneGsmControlStatePicId(stateC,gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv24b)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
					.getChannel24Name()+ ":"	+ DeviceUtil.getGsmControlStateName(context,stateC,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Close24b: // 2b 4
			controlCmd2b &= 0x3f;
			controlCmd2b |= 0x00;
			stateC = (controlCmd2b >> 6) & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24b))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil
									.getCloudSceneGsmControlStatePicId(stateC,gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv24b)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
					.getChannel24Name()+ ":"	+ DeviceUtil.getGsmControlStateName(context,stateC,gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Dotmove24b: // 2b 4
			controlCmd2b &= 0x3f;
			controlCmd2b |= 0x80;
			stateC = (controlCmd2b >> 6) & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24b))
			.setImageDrawable(context.getResources().getDrawable(
					SceneUtil
							.getCloudSceneGsmControlStatePicId(stateC,gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv24b)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
					.getChannel24Name()+ ":"	+ DeviceUtil.getGsmControlStateName(context,stateC,gsmDeviceType));
			break;
		}
	}


    /**
     * Handles a click on a GSM cloud scene channel control: stores the chosen state in the
     * channel's two bits of the control byte and updates the matching channel image and label.
     */
    public void gsmCloudSetOnClickDeal(View v) {
        // Sets a start-time channel state the same way the end-time handler does, on controlCmd
        // for channels 1–4 and on controlCmd2 for channels 5–8. Editing a state does not clear the
        // chosen action target.
        int state;
        // Type 124 with a sensor target labels rows with the fixed channel strings, matching
        // setAllRelayChannelControlView. Every other case uses the device's channel names.
        if (gsmDeviceType == 124 && relaySensorBit) {
            switch (v.getId()) {
                case R.id.gsmcloudscene_set_Open1:
                    // 0:关 1:开 2:漂移 3:忽略 状态
                    controlCmd &= 0XFC;
                    controlCmd |= 0X01;
                    state = controlCmd & 0X03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(
                                            state, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv1))
                            .setText(context.getResources().getString(
                                    R.string.gsmDeviceChannelOne)
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(
                                    context, state, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Open2:
                    // 0:关 1:开 2:漂移 3:忽略 状态
                    controlCmd &= 0XF3;
                    controlCmd |= 0X04;
                    // The state is read back by masking before shifting. Example: 0xF7 & 0x0C =
                    // 0x04, and 0x04 >> 2 = 1.
                    state = (controlCmd & 0X0C) >> 2;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(
                                            state, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv2))
                            .setText(context.getResources().getString(
                                    R.string.gsmDeviceChannelTwo)
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(
                                    context, state, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Open3:
                    // 0:关 1:开 2:漂移 3:忽略 状态
                    controlCmd &= 0XCF;
                    controlCmd |= 0X10;
                    state = (controlCmd & 0X30) >> 4;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(
                                            state, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv3))
                            .setText(context.getResources().getString(
                                    R.string.gsmDeviceChannelThree)
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(
                                    context, state, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Open4:
                    // 0:关 1:开 2:漂移 3:忽略 状态
                    controlCmd &= 0X3F;
                    controlCmd |= 0X40;
                    state = (controlCmd & 0XC0) >> 6;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(
                                            state, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv4))
                            .setText(context.getResources().getString(
                                    R.string.gsmDeviceChannelFour)
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(
                                    context, state, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Close1:
                    // 0:关 1:开 2:漂移 3:忽略 状态
                    controlCmd &= 0XFC;
                    state = controlCmd & 0X03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(
                                            state, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv1))
                            .setText(context.getResources().getString(
                                    R.string.gsmDeviceChannelOne)
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(
                                    context, state, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Close2:
                    // 0:关 1:开 2:漂移 3:忽略 状态
                    controlCmd &= 0XF3;
                    state = (controlCmd & 0X0C) >> 2;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(
                                            state, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv2))
                            .setText(context.getResources().getString(
                                    R.string.gsmDeviceChannelTwo)
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(
                                    context, state, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Close3:
                    // 0:关 1:开 2:漂移 3:忽略 状态
                    controlCmd &= 0XCF;
                    state = (controlCmd & 0X30) >> 4;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(
                                            state, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv3))
                            .setText(context.getResources().getString(
                                    R.string.gsmDeviceChannelThree)
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(
                                    context, state, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Close4:
                    // 0:关 1:开 2:漂移 3:忽略 状态
                    controlCmd &= 0X3F;
                    state = (controlCmd & 0XC0) >> 6;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(
                                            state, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv4))
                            .setText(context.getResources().getString(
                                    R.string.gsmDeviceChannelFour)
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(
                                    context, state, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Dotmove1:
                    // 0:关 1:开 2:漂移 3:忽略 状态
                    controlCmd &= 0XFC;
                    controlCmd |= 0X02;
                    state = controlCmd & 0X03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(
                                            state, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv1))
                            .setText(context.getResources().getString(
                                    R.string.gsmDeviceChannelOne)
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(
                                    context, state, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Dotmove2:
                    // 0:关 1:开 2:漂移 3:忽略 状态
                    controlCmd &= 0XF3;
                    controlCmd |= 0X08;
                    state = (controlCmd & 0X0C) >> 2;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(
                                            state, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv2))
                            .setText(context.getResources().getString(
                                    R.string.gsmDeviceChannelTwo)
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(
                                    context, state, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Dotmove3:
                    // 0:关 1:开 2:漂移 3:忽略 状态
                    controlCmd &= 0XCF;
                    controlCmd |= 0X20;
                    state = (controlCmd & 0X30) >> 4;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(
                                            state, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv3))
                            .setText(context.getResources().getString(
                                    R.string.gsmDeviceChannelThree)
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(
                                    context, state, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Dotmove4:
                    // 0:关 1:开 2:漂移 3:忽略 状态
                    controlCmd &= 0X3F;
                    controlCmd |= 0X80;
                    state = (controlCmd & 0XC0) >> 6;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(
                                            state, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv4))
                            .setText(context.getResources().getString(
                                    R.string.gsmDeviceChannelFour)
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(
                                    context, state, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Ignore1:
                    // 0:关 1:开 2:漂移 3:忽略 状态
                    controlCmd &= 0XFC;
                    controlCmd |= 0X03;
                    state = controlCmd & 0X03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(
                                            state, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv1))
                            .setText(context.getResources().getString(
                                    R.string.gsmDeviceChannelOne)
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(
                                    context, state, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Ignore2:
                    // 0:关 1:开 2:漂移 3:忽略 状态
                    controlCmd &= 0XF3;
                    controlCmd |= 0X0C;
                    state = (controlCmd & 0X0C) >> 2;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(
                                            state, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv2))
                            .setText(context.getResources().getString(
                                    R.string.gsmDeviceChannelTwo)
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(
                                    context, state, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Ignore3:
                    // 0:关 1:开 2:漂移 3:忽略 状态
                    controlCmd &= 0XCF;
                    controlCmd |= 0X30;
                    state = (controlCmd & 0X30) >> 4;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(
                                            state, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv3))
                            .setText(context.getResources().getString(
                                    R.string.gsmDeviceChannelThree)
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(
                                    context, state, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Ignore4:
                    // 0:关 1:开 2:漂移 3:忽略 状态
                    controlCmd &= 0X3F;
                    controlCmd |= 0XC0;
                    state = (controlCmd & 0XC0) >> 6;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(
                                            state, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv4))
                            .setText(context.getResources().getString(
                                    R.string.gsmDeviceChannelFour)
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(
                                    context, state, gsmDeviceType));
                    break;
                // Channels 5–8 apply the same masks and values to controlCmd2, with the fixed
                // channel-five to channel-eight strings.
                case R.id.gsmcloudscene_set_Open21:
                    // 0:关 1:开 2:漂移 3:忽略 状态
                    controlCmd2 &= 0XFC;
                    controlCmd2 |= 0X01;
                    state = controlCmd2 & 0X03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(
                                            state, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv21))
                            .setText(context.getResources().getString(
                                    R.string.gsmDeviceChannelFive)
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(
                                    context, state, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Open22:
                    // 0:关 1:开 2:漂移 3:忽略 状态
                    controlCmd2 &= 0XF3;
                    controlCmd2 |= 0X04;
                    state = (controlCmd2 & 0X0C) >> 2;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(
                                            state, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv22))
                            .setText(context.getResources().getString(
                                    R.string.gsmDeviceChannelSix)
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(
                                    context, state, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Open23:
                    // 0:关 1:开 2:漂移 3:忽略 状态
                    controlCmd2 &= 0XCF;
                    controlCmd2 |= 0X10;
                    state = (controlCmd2 & 0X30) >> 4;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(
                                            state, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv23))
                            .setText(context.getResources().getString(
                                    R.string.gsmDeviceChannelSeven)
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(
                                    context, state, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Open24:
                    // 0:关 1:开 2:漂移 3:忽略 状态
                    controlCmd2 &= 0X3F;
                    controlCmd2 |= 0X40;
                    state = (controlCmd2 & 0XC0) >> 6;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(
                                            state, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv24))
                            .setText(context.getResources().getString(
                                    R.string.gsmDeviceChannelEight)
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(
                                    context, state, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Close21:
                    // 0:关 1:开 2:漂移 3:忽略 状态
                    controlCmd2 &= 0XFC;
                    state = controlCmd2 & 0X03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(
                                            state, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv21))
                            .setText(context.getResources().getString(
                                    R.string.gsmDeviceChannelFive)
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(
                                    context, state, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Close22:
                    // 0:关 1:开 2:漂移 3:忽略 状态
                    controlCmd2 &= 0XF3;
                    state = (controlCmd2 & 0X0C) >> 2;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(
                                            state, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv22))
                            .setText(context.getResources().getString(
                                    R.string.gsmDeviceChannelSix)
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(
                                    context, state, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Close23:
                    // 0:关 1:开 2:漂移 3:忽略 状态
                    controlCmd2 &= 0XCF;
                    state = (controlCmd2 & 0X30) >> 4;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(
                                            state, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv23))
                            .setText(context.getResources().getString(
                                    R.string.gsmDeviceChannelSeven)
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(
                                    context, state, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Close24:
                    // 0:关 1:开 2:漂移 3:忽略 状态
                    controlCmd2 &= 0X3F;
                    state = (controlCmd2 & 0XC0) >> 6;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(
                                            state, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv24))
                            .setText(context.getResources().getString(
                                    R.string.gsmDeviceChannelEight)
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(
                                    context, state, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Dotmove21:
                    // 0:关 1:开 2:漂移 3:忽略 状态
                    controlCmd2 &= 0XFC;
                    controlCmd2 |= 0X02;
                    state = controlCmd2 & 0X03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(
                                            state, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv21))
                            .setText(context.getResources().getString(
                                    R.string.gsmDeviceChannelFive)
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(
                                    context, state, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Dotmove22:
                    // 0:关 1:开 2:漂移 3:忽略 状态
                    controlCmd2 &= 0XF3;
                    controlCmd2 |= 0X08;
                    state = (controlCmd2 & 0X0C) >> 2;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(
                                            state, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv22))
                            .setText(context.getResources().getString(
                                    R.string.gsmDeviceChannelSix)
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(
                                    context, state, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Dotmove23:
                    // 0:关 1:开 2:漂移 3:忽略 状态
                    controlCmd2 &= 0XCF;
                    controlCmd2 |= 0X20;
                    state = (controlCmd2 & 0X30) >> 4;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(
                                            state, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv23))
                            .setText(context.getResources().getString(
                                    R.string.gsmDeviceChannelSeven)
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(
                                    context, state, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Dotmove24:
                    // 0:关 1:开 2:漂移 3:忽略 状态
                    controlCmd2 &= 0X3F;
                    controlCmd2 |= 0X80;
                    state = (controlCmd2 & 0XC0) >> 6;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(
                                            state, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv24))
                            .setText(context.getResources().getString(
                                    R.string.gsmDeviceChannelEight)
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(
                                    context, state, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Ignore21:
                    // 0:关 1:开 2:漂移 3:忽略 状态
                    controlCmd2 &= 0XFC;
                    controlCmd2 |= 0X03;
                    state = controlCmd2 & 0X03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(
                                            state, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv21))
                            .setText(context.getResources().getString(
                                    R.string.gsmDeviceChannelFive)
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(
                                    context, state, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Ignore22:
                    // 0:关 1:开 2:漂移 3:忽略 状态
                    controlCmd2 &= 0XF3;
                    controlCmd2 |= 0X0C;
                    state = (controlCmd2 & 0X0C) >> 2;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(
                                            state, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv22))
                            .setText(context.getResources().getString(
                                    R.string.gsmDeviceChannelSix)
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(
                                    context, state, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Ignore23:
                    // 0:关 1:开 2:漂移 3:忽略 状态
                    controlCmd2 &= 0XCF;
                    controlCmd2 |= 0X30;
                    state = (controlCmd2 & 0X30) >> 4;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(
                                            state, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv23))
                            .setText(context.getResources().getString(
                                    R.string.gsmDeviceChannelSeven)
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(
                                    context, state, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Ignore24:
                    // 0:关 1:开 2:漂移 3:忽略 状态
                    controlCmd2 &= 0X3F;
                    controlCmd2 |= 0XC0;
                    state = (controlCmd2 & 0XC0) >> 6;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(
                                            state, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv24))
                            .setText(context.getResources().getString(
                                    R.string.gsmDeviceChannelEight)
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(
                                    context, state, gsmDeviceType));
                    break;
                default:
                    break;
            }
        } else {
            // Same bit updates as the branch above, with labels taken from the selected device's
            // channel names.
            switch (v.getId()) {
                case R.id.gsmcloudscene_set_Open1:
                    // 0:关 1:开 2:漂移 3:忽略 状态
                    controlCmd &= 0XFC;
                    controlCmd |= 0X01;
                    state = controlCmd & 0X03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(
                                            state, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv1))
                            .setText(Constat.curUserDevicesSum.get(
                                    Constat.currentSelWifiDeviceIndex)
                                    .getChannel1Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(
                                    context, state, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Open2:
                    // 0:关 1:开 2:漂移 3:忽略 状态
                    controlCmd &= 0XF3;
                    controlCmd |= 0X04;
                    state = (controlCmd & 0X0C) >> 2;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(
                                            state, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv2))
                            .setText(Constat.curUserDevicesSum.get(
                                    Constat.currentSelWifiDeviceIndex)
                                    .getChannel2Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(
                                    context, state, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Open3:
                    // 0:关 1:开 2:漂移 3:忽略 状态
                    controlCmd &= 0XCF;
                    controlCmd |= 0X10;
                    state = (controlCmd & 0X30) >> 4;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(
                                            state, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv3))
                            .setText(Constat.curUserDevicesSum.get(
                                    Constat.currentSelWifiDeviceIndex)
                                    .getChannel3Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(
                                    context, state, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Open4:
                    // 0:关 1:开 2:漂移 3:忽略 状态
                    controlCmd &= 0X3F;
                    controlCmd |= 0X40;
                    state = (controlCmd & 0XC0) >> 6;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(
                                            state, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv4))
                            .setText(Constat.curUserDevicesSum.get(
                                    Constat.currentSelWifiDeviceIndex)
                                    .getChannel4Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(
                                    context, state, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Close1:
                    // 0:关 1:开 2:漂移 3:忽略 状态
                    controlCmd &= 0XFC;
                    state = controlCmd & 0X03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(
                                            state, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv1))
                            .setText(Constat.curUserDevicesSum.get(
                                    Constat.currentSelWifiDeviceIndex)
                                    .getChannel1Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(
                                    context, state, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Close2:
                    // 0:关 1:开 2:漂移 3:忽略 状态
                    controlCmd &= 0XF3;
                    state = (controlCmd & 0X0C) >> 2;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(
                                            state, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv2))
                            .setText(Constat.curUserDevicesSum.get(
                                    Constat.currentSelWifiDeviceIndex)
                                    .getChannel2Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(
                                    context, state, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Close3:
                    // 0:关 1:开 2:漂移 3:忽略 状态
                    controlCmd &= 0XCF;
                    state = (controlCmd & 0X30) >> 4;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(
                                            state, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv3))
                            .setText(Constat.curUserDevicesSum.get(
                                    Constat.currentSelWifiDeviceIndex)
                                    .getChannel3Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(
                                    context, state, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Close4:
                    // 0:关 1:开 2:漂移 3:忽略 状态
                    controlCmd &= 0X3F;
                    state = (controlCmd & 0XC0) >> 6;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(
                                            state, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv4))
                            .setText(Constat.curUserDevicesSum.get(
                                    Constat.currentSelWifiDeviceIndex)
                                    .getChannel4Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(
                                    context, state, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Dotmove1:
                    // 0:关 1:开 2:漂移 3:忽略 状态
                    controlCmd &= 0XFC;
                    controlCmd |= 0X02;
                    state = controlCmd & 0X03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(
                                            state, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv1))
                            .setText(Constat.curUserDevicesSum.get(
                                    Constat.currentSelWifiDeviceIndex)
                                    .getChannel1Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(
                                    context, state, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Dotmove2:
                    // 0:关 1:开 2:漂移 3:忽略 状态
                    controlCmd &= 0XF3;
                    controlCmd |= 0X08;
                    state = (controlCmd & 0X0C) >> 2;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(
                                            state, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv2))
                            .setText(Constat.curUserDevicesSum.get(
                                    Constat.currentSelWifiDeviceIndex)
                                    .getChannel2Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(
                                    context, state, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Dotmove3:
                    // 0:关 1:开 2:漂移 3:忽略 状态
                    controlCmd &= 0XCF;
                    controlCmd |= 0X20;
                    state = (controlCmd & 0X30) >> 4;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(
                                            state, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv3))
                            .setText(Constat.curUserDevicesSum.get(
                                    Constat.currentSelWifiDeviceIndex)
                                    .getChannel3Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(
                                    context, state, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Dotmove4:
                    // 0:关 1:开 2:漂移 3:忽略 状态
                    controlCmd &= 0X3F;
                    controlCmd |= 0X80;
                    state = (controlCmd & 0XC0) >> 6;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(
                                            state, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv4))
                            .setText(Constat.curUserDevicesSum.get(
                                    Constat.currentSelWifiDeviceIndex)
                                    .getChannel4Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(
                                    context, state, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Ignore1:
                    // 0:关 1:开 2:漂移 3:忽略 状态
                    controlCmd &= 0XFC;
                    controlCmd |= 0X03;
                    state = controlCmd & 0X03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(
                                            state, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv1))
                            .setText(Constat.curUserDevicesSum.get(
                                    Constat.currentSelWifiDeviceIndex)
                                    .getChannel1Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(
                                    context, state, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Ignore2:
                    // 0:关 1:开 2:漂移 3:忽略 状态
                    controlCmd &= 0XF3;
                    controlCmd |= 0X0C;
                    state = (controlCmd & 0X0C) >> 2;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(
                                            state, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv2))
                            .setText(Constat.curUserDevicesSum.get(
                                    Constat.currentSelWifiDeviceIndex)
                                    .getChannel2Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(
                                    context, state, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Ignore3:
                    // 0:关 1:开 2:漂移 3:忽略 状态
                    controlCmd &= 0XCF;
                    controlCmd |= 0X30;
                    state = (controlCmd & 0X30) >> 4;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(
                                            state, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv3))
                            .setText(Constat.curUserDevicesSum.get(
                                    Constat.currentSelWifiDeviceIndex)
                                    .getChannel3Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(
                                    context, state, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Ignore4:
                    // 0:关 1:开 2:漂移 3:忽略 状态
                    controlCmd &= 0X3F;
                    controlCmd |= 0XC0;
                    state = (controlCmd & 0XC0) >> 6;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(
                                            state, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv4))
                            .setText(Constat.curUserDevicesSum.get(
                                    Constat.currentSelWifiDeviceIndex)
                                    .getChannel4Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(
                                    context, state, gsmDeviceType));
                    break;
                // Channels 5–8 here use controlCmd2 and the device's channel-21 to channel-24
                // names.
                case R.id.gsmcloudscene_set_Open21:
                    // 0:关 1:开 2:漂移 3:忽略 状态
                    controlCmd2 &= 0XFC;
                    controlCmd2 |= 0X01;
                    state = controlCmd2 & 0X03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(
                                            state, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv21))
                            .setText(Constat.curUserDevicesSum.get(
                                    Constat.currentSelWifiDeviceIndex)
                                    .getChannel21Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(
                                    context, state, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Open22:
                    // 0:关 1:开 2:漂移 3:忽略 状态
                    controlCmd2 &= 0XF3;
                    controlCmd2 |= 0X04;
                    state = (controlCmd2 & 0X0C) >> 2;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(
                                            state, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv22))
                            .setText(Constat.curUserDevicesSum.get(
                                    Constat.currentSelWifiDeviceIndex)
                                    .getChannel22Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(
                                    context, state, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Open23:
                    // 0:关 1:开 2:漂移 3:忽略 状态
                    controlCmd2 &= 0XCF;
                    controlCmd2 |= 0X10;
                    state = (controlCmd2 & 0X30) >> 4;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(
                                            state, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv23))
                            .setText(Constat.curUserDevicesSum.get(
                                    Constat.currentSelWifiDeviceIndex)
                                    .getChannel23Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(
                                    context, state, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Open24:
                    // 0:关 1:开 2:漂移 3:忽略 状态
                    controlCmd2 &= 0X3F;
                    controlCmd2 |= 0X40;
                    state = (controlCmd2 & 0XC0) >> 6;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(
                                            state, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv24))
                            .setText(Constat.curUserDevicesSum.get(
                                    Constat.currentSelWifiDeviceIndex)
                                    .getChannel24Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(
                                    context, state, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Close21:
                    // 0:关 1:开 2:漂移 3:忽略 状态
                    controlCmd2 &= 0XFC;
                    state = controlCmd2 & 0X03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(
                                            state, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv21))
                            .setText(Constat.curUserDevicesSum.get(
                                    Constat.currentSelWifiDeviceIndex)
                                    .getChannel21Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(
                                    context, state, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Close22:
                    // 0:关 1:开 2:漂移 3:忽略 状态
                    controlCmd2 &= 0XF3;
                    state = (controlCmd2 & 0X0C) >> 2;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(
                                            state, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv22))
                            .setText(Constat.curUserDevicesSum.get(
                                    Constat.currentSelWifiDeviceIndex)
                                    .getChannel22Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(
                                    context, state, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Close23:
                    // 0:关 1:开 2:漂移 3:忽略 状态
                    controlCmd2 &= 0XCF;
                    state = (controlCmd2 & 0X30) >> 4;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(
                                            state, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv23))
                            .setText(Constat.curUserDevicesSum.get(
                                    Constat.currentSelWifiDeviceIndex)
                                    .getChannel23Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(
                                    context, state, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Close24:
                    // 0:关 1:开 2:漂移 3:忽略 状态
                    controlCmd2 &= 0X3F;
                    state = (controlCmd2 & 0XC0) >> 6;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(
                                            state, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv24))
                            .setText(Constat.curUserDevicesSum.get(
                                    Constat.currentSelWifiDeviceIndex)
                                    .getChannel24Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(
                                    context, state, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Dotmove21:
                    // 0:关 1:开 2:漂移 3:忽略 状态
                    controlCmd2 &= 0XFC;
                    controlCmd2 |= 0X02;
                    state = controlCmd2 & 0X03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(
                                            state, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv21))
                            .setText(Constat.curUserDevicesSum.get(
                                    Constat.currentSelWifiDeviceIndex)
                                    .getChannel21Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(
                                    context, state, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Dotmove22:
                    // 0:关 1:开 2:漂移 3:忽略 状态
                    controlCmd2 &= 0XF3;
                    controlCmd2 |= 0X08;
                    state = (controlCmd2 & 0X0C) >> 2;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(
                                            state, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv22))
                            .setText(Constat.curUserDevicesSum.get(
                                    Constat.currentSelWifiDeviceIndex)
                                    .getChannel22Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(
                                    context, state, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Dotmove23:
                    // 0:关 1:开 2:漂移 3:忽略 状态
                    controlCmd2 &= 0XCF;
                    controlCmd2 |= 0X20;
                    state = (controlCmd2 & 0X30) >> 4;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(
                                            state, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv23))
                            .setText(Constat.curUserDevicesSum.get(
                                    Constat.currentSelWifiDeviceIndex)
                                    .getChannel23Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(
                                    context, state, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Dotmove24:
                    // 0:关 1:开 2:漂移 3:忽略 状态
                    controlCmd2 &= 0X3F;
                    controlCmd2 |= 0X80;
                    state = (controlCmd2 & 0XC0) >> 6;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(
                                            state, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv24))
                            .setText(Constat.curUserDevicesSum.get(
                                    Constat.currentSelWifiDeviceIndex)
                                    .getChannel24Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(
                                    context, state, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Ignore21:
                    // 0:关 1:开 2:漂移 3:忽略 状态
                    controlCmd2 &= 0XFC;
                    controlCmd2 |= 0X03;
                    state = controlCmd2 & 0X03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(
                                            state, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv21))
                            .setText(Constat.curUserDevicesSum.get(
                                    Constat.currentSelWifiDeviceIndex)
                                    .getChannel21Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(
                                    context, state, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Ignore22:
                    // 0:关 1:开 2:漂移 3:忽略 状态
                    controlCmd2 &= 0XF3;
                    controlCmd2 |= 0X0C;
                    state = (controlCmd2 & 0X0C) >> 2;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(
                                            state, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv22))
                            .setText(Constat.curUserDevicesSum.get(
                                    Constat.currentSelWifiDeviceIndex)
                                    .getChannel22Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(
                                    context, state, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Ignore23:
                    // 0:关 1:开 2:漂移 3:忽略 状态
                    controlCmd2 &= 0XCF;
                    controlCmd2 |= 0X30;
                    state = (controlCmd2 & 0X30) >> 4;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(
                                            state, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv23))
                            .setText(Constat.curUserDevicesSum.get(
                                    Constat.currentSelWifiDeviceIndex)
                                    .getChannel23Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(
                                    context, state, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Ignore24:
                    // 0:关 1:开 2:漂移 3:忽略 状态
                    controlCmd2 &= 0X3F;
                    controlCmd2 |= 0XC0;
                    state = (controlCmd2 & 0XC0) >> 6;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(
                                            state, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv24))
                            .setText(Constat.curUserDevicesSum.get(
                                    Constat.currentSelWifiDeviceIndex)
                                    .getChannel24Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(
                                    context, state, gsmDeviceType));
                    break;
                default:
                    break;
            }
        }

    }

	
	
	/**
	 * Scroll listener class.
	 */
	private class WheelScrollListner implements OnWheelScrollListener
	{
		/**
		 * Runs when a wheel stops and copies its item into the matching field, so the fields
		 * follow the wheels before the dialog is saved.
		 */
		@Override
		public void onScrollingFinished(WheelView wheel)
		{
			switch (wheel.getId())
			{
				// Start/end mode uses the raw item as the end hour. Normal mode adds the 2013
				// base.
				case R.id.year:
					if(startWithEndTimeBit)
					{
						year = wheel.getCurrentItem();
					}
					else
					{
						year = wheel.getCurrentItem() + 2013;
					}
					Log.d(TAG, "year="+year);					
					break;
				// In normal mode a month change re-reads the year wheel and rebuilds the day
				// adapter with DateUtil.getDay(year, month) entries. The day field itself is
				// capped later by closeTimingPopup on save.
				case R.id.month:
					if(startWithEndTimeBit)
					{
						month = wheel.getCurrentItem();
					}
					else
					{
						year = yearWheelView.getCurrentItem() + 2013;
						month = wheel.getCurrentItem() + 1;
						Log.d(TAG, "year="+year+" month="+month);
						NumericWheelAdapter dayAdapter = new NumericWheelAdapter(1, DateUtil.getDay(year, month));
						dayWheelView.setAdapter(dayAdapter);
					}
					break;
				// The day wheel starts at 1, hence the + 1.
				case R.id.day:
					day = wheel.getCurrentItem() + 1;
					break;
				case R.id.hour:
					hour = wheel.getCurrentItem();
					break;
				case R.id.miniute:
					miniute = wheel.getCurrentItem();
					break;
				case R.id.second:
					second = wheel.getCurrentItem();
					break;
			}
		}

		@Override
		public void onScrollingStarted(WheelView wheel)
		{

		}
	}

	
	/**
	 * Listens for device replies to the modify request. Only a matching reply cancels the timeout
	 * and decides the outcome.
	 */
	private class CrontabModifyReceiver extends BroadcastReceiver
	{
		private byte[] receivedData;

		@Override
		public void onReceive(Context context, Intent intent)
		{
			Log.i(TAG, "onReceive()-\u5a23\u8bf2\ufffd\ufffd\u7039\ufffd\ufffd\ufffd\u8235\ufffd\u30e6\ufffd\u8dfa\ufffd\u677f\u7b8d\ufffd\ufffd\ufffd");
			// Only flag 255 with a data array goes on to the frame checks.
			int flag = intent.getIntExtra("flag", -1);
			byte[] receData = intent.getByteArrayExtra("receData");
			receivedData = receData;
			if (flag == 255 && receivedData != null)
			{
				// Frame checks: at least 24 bytes, "m" and "h" at offsets 4–5, and a payload
				// length at offsets 20–21 that is at least 4 and fits in the frame. Example: bytes
				// 0x00 0x06 at offsets 20–21 mean 6 bytes of payload, so the frame needs at least
				// 28 bytes.
				int len = receData.length; 
				// 帧长度不够
				if (len < 24) { return; }
				char head0 = (char)(receivedData[4]&0x00ff);
				char head1 = (char)(receivedData[5]&0x00ff);
				// 帧类型不对
				if (head0 != 'm' || head1 != 'h') { return; }
				
				//数据域长度
				int nHandleLen = (receivedData[20]&0x00ff)*256 + (receivedData[21]&0x00ff);
				// The length is big-endian: high byte times 256 plus low byte.
				if(nHandleLen < 4 || len < (22 + nHandleLen)) return;

				// Rebuild the payload as an "hd" frame with a 4-byte header
				byte[] data = new byte[nHandleLen+4];
				// The payload is rewrapped behind a 4-byte header of "hd" and the total length.
				// Example: payload 6 gives length 10, stored as bytes 0x00 and 0x0A.
				char []temp1 = "hd".toCharArray();
				data[0] = (byte) temp1[0];
				data[1] = (byte) temp1[1];
				data[2] = (byte) (data.length/256);
				data[3] = (byte) (data.length%256);
				// Copies the nHandleLen payload bytes that start at offset 22.
				System.arraycopy(receivedData, 22, data, 4, data.length-4); 
				
				// The payload must begin with "w" and "t". Any other reply is ignored, and the
				// timeout stays armed.
				char head00 = (char)(data[4]&0x00ff);
				char head11 = (char)(data[5]&0x00ff);
				// 帧类型不对
				if (head00 != 'w' || head11 != 't') { return; }
	
				// A matching reply cancels the timeout before its result is checked.
				handler.removeMessages(17);
				// The fourth payload byte is the device's result code.
				int flag1 = (int)(data[7]&0x00ff);
				Log.d(TAG, "\u6769\ufffd\ufffd\ufffd\ufffdtm\u7f01\ufffd\ufffd\ufffd\ufffd["+flag1+"]");
				// Result 0 stores tmpCrontab in the local table under the current device MAC and
				// closes the screen. Any other value, 251 included, reports failure and leaves the
				// editor open for another try.
				if(flag1 == 0)
				{
					crontabDao.updCrontab(tmpCrontab.getCrontabNo(), 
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
							Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(),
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
					// The popup is dismissed before finish so that it does not outlive the
					// activity.
					PopupWindowUtil.disPopup(popupWindow);
					ToastUtil.showToast(context, R.string.modify_crontab_success);
					RedCrontabModifyActivity.this.finish();
				}
				else if(flag1 == 251)
				{
					PopupWindowUtil.disPopup(popupWindow);
					ToastUtil.showToast(context, R.string.modify_crontab_fail);
				}
				else
				{
					PopupWindowUtil.disPopup(popupWindow);
					ToastUtil.showToast(context, R.string.modify_crontab_fail);
				}

			}
		}
	}
}
