/*
 * Edits one stored threshold-trigger entry for the selected GSM device and sends the change to the
 * device. The entry is a Crontab passed in the launching Intent. initObject unpacks its packed
 * fields into screen state: the target kind, two channel-command bytes, the signed threshold, the
 * comparison direction, the push flag, the repeat days and the trigger times. The click handlers
 * edit that state. modifyCrontab validates it, scales the threshold into sensor units, re-packs
 * everything into tmpCrontab and sends it from a worker thread while a 7-second timeout message
 * waits. HumidityModifyReceiver handles the device's reply and, on a zero result byte, writes
 * tmpCrontab to the local table and closes the screen.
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
import com.zalletor.rf.dao.CrontabDao;
import com.zalletor.rf.dao.CustomDefineButtonDao;
import com.zalletor.rf.dao.DeviceInfoDao;
import com.zalletor.rf.utils.BroadcastUtil;
import com.zalletor.rf.utils.DeviceUtil;
import com.zalletor.rf.utils.PopupWindowUtil;
import com.zalletor.rf.utils.SceneUtil;
import com.zalletor.rf.utils.ToastUtil;
import com.zalletor.rf.wheel.timing.WheelView;
import com.zalletor.rf.wifigsmctlactivitys.LoginActivity;
import com.zalletor.rf.wifigsmctlactivitys.R;
import java.util.List;
import java.util.Map;
import android.content.BroadcastReceiver;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import com.zalletor.rf.core.TableManage;
import com.zalletor.rf.mina.MinaService;
import com.zalletor.rf.utils.DateUtil;
import com.zalletor.rf.utils.StringUtil;
import com.zalletor.rf.utils.WeekUtil;
import com.zalletor.rf.wheel.timing.NumericWheelAdapter;
import com.zalletor.rf.wheel.timing.OnWheelScrollListener;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

public class RedAnalogQuantityModifyActivity extends Activity {
	private ImageView openorclosestate_Img;
	/**
	 * Start and end trigger-time labels and the repeat summary label. They are looked up only for
	 * device types 177 and 187, and only those types open the picker dialog that rewrites them.
	 */
	private TextView troggle_starttime_tv;
	private TextView troggle_stoptime_tv;
	private TextView troggle_circletime_tv;
	/**
	 * Mirrors bit 0x80 of delayParam2. initObject reads it, the window image toggles it for types
	 * 177 and 187, and modifyCrontab writes it back. While it is set in weekly mode, at least one
	 * weekday must be ticked before saving.
	 */
	private boolean openLimitTimeBit = false;

	/**
	 * Dialog that wraps timeView, the layout holding every date, time and weekday control. It is
	 * built once in initObject and shown only from crontabOnClick for types 177 and 187.
	 */
	private Dialog timePopupDialog;
	private View timeView;

	// Relay swith
	LinearLayout eightChannelLayout;

	/**
	 * Channel rows 3 to 8 of the channel area. They are assigned only when gsmDeviceType is 124,
	 * and setRelayChannelItemControlView reads them only behind the same type check.
	 */
	LinearLayout settingItem_LinearLayout3;
	LinearLayout settingItem_LinearLayout4;
	LinearLayout settingItem_LinearLayout5;
	LinearLayout settingItem_LinearLayout6;
	LinearLayout settingItem_LinearLayout7;
	LinearLayout settingItem_LinearLayout8;

	// if open temperature positive or negative
	private ImageButton tempPositiveNegSetBtn;

	/**
	 * Start date group: the year, month and day wheels plus their surrounding views and labels.
	 * The group is hidden whenever weekly repeat is chosen and shown again in single-once mode.
	 */
	private View yearView;
	private WheelView yearWheelView; // 申明滚动框的对象
	private TextView yearTextView; // 申明滚动条的显示内容文档

	private View monthView;
	private WheelView monthWheelView;
	private TextView monthTextView;

	private View dayView;
	private WheelView dayWheelView;
	private TextView dayTextView;

	/**
	 * Start hour wheel, listing 0 to 23 so that its index equals the hour. The position is copied
	 * into hour when scrolling stops and again when the dialog closes.
	 */
	private WheelView hourWheel;

	/**
	 * Start minute wheel, listing 0 to 59 so that its index equals the minute.
	 */
	private WheelView miniuteWheel;

	/**
	 * End date group. Every path in this class hides these views, so of the end trigger time only
	 * the hour and minute wheels can be reached.
	 */
	private View yearView2; // 申明滚动框的对象
	private WheelView yearWheelView2;
	private TextView yearTextView2; // 申明滚动框的显示内容文档

	private View monthView2;
	private WheelView monthWheelView2;
	private TextView monthTextView2;

	private View dayView2;
	private WheelView dayWheelView2;
	private TextView dayTextView2;

	/**
	 * End hour and minute wheels. Their values become the top two bytes of delayParam2 when the
	 * entry is saved.
	 */
	private WheelView hourWheel2;

	private WheelView miniuteWheel2;

	/**
	 * Extra views framing the start date wheels (suffix 3) and the end date wheels (suffix 32).
	 * They are hidden and shown together with their wheel groups.
	 */
	private View yearView3;

	private View monthView3;

	private View dayView3;

	private View yearView32;

	private View monthView32;

	private View dayView32;

	/**
	 * Start trigger time. initObject decodes the date from delayParam0 and the time from
	 * delayParam2, and modifyCrontab re-packs them into the same fields.
	 */
	private int year;
	private int month;
	private int day;
	private int hour = 0;
	private int miniute = 0;

	/**
	 * End trigger time. The date starts as a copy of the start date, while hour2 and miniute2 come
	 * from the top two bytes of delayParam2.
	 */
	private int year2;
	private int month2;
	private int day2;
	private int hour2 = 0;
	private int miniute2 = 0;

	private String TAG = "RedAnalogQuantityModifyActivity";

	private Button tempHigherSetBtn, tempLowerSetBtn; // touch high/low set
														// event button
	private CheckBox everydayTimmingCB, singleOnceCB, sundayCB, mondayCB,
			tuesdayCB, wednesdayCB, thursdayCB, fridayCB, saturdayCB;
	private EditText tempvalue_setting_et; // input temperature value;
	private boolean pushmsgopensettingBit = false; // if modify push msg open
													// state;
	private DeviceInfo currentDeviceInfo;
	/**
	 * Scene picked in the target popup, or the cloud scene matched by number in initObject. Only
	 * its name is used, as the target label.
	 */
	private Scene currentScene;
	/**
	 * Text shown on the target button. It falls back to "unknown" when the stored target number
	 * matches nothing.
	 */
	private String deviceName = null;
	/**
	 * Indexes 0 to 6 hold one 0/1 flag per weekday, Monday at 0 through Sunday at 6, and index 7
	 * holds the repeat flag, where 0 means single-once. The map is unpacked from the low byte of
	 * delayParam0 and rebuilt into that byte when saving.
	 */
	private Map<Integer, Integer> Circle_map;
	/**
	 * Number of the cloud scene the entry triggers. It only counts while cloudsceneBit is true and
	 * is stored in the entry's cmd field.
	 */
	private int cloudSceneNo = 0;
	/**
	 * Type of the selected GSM device, overwritten in onCreate. The layout sizing, the label
	 * sources and the minute-byte packing all branch on it.
	 */
	private int gsmDeviceType = 75;
	/**
	 * Data access objects built in initObject. The device DAO supplies the relay sensors, and the
	 * crontab DAO receives the update after the device confirms it.
	 */
	private DeviceInfoDao deviceInfoDao;
	private CrontabDao crontabDao;
	/**
	 * Relay-sensor devices offered as targets. The list is filled from the database only for type
	 * 124 and stays empty for every other type.
	 */
	private List<DeviceInfo> deviceInfos_list;
	/**
	 * The activity itself, assigned at the start of initObject. Anything that runs before that
	 * point sees null here.
	 */
	private Context context;
	private ImageButton pushmsg_btn;
	/**
	 * Label that shows the chosen target's name; tapping it, or the icon or arrow beside it, opens
	 * devicePopup.
	 */
	private TextView crontab_device_select_btn;
	/**
	 * One list holding three kinds of target: the scene_list entries first, then the user's cloud
	 * scenes, then the relay-sensor devices. The click handler decodes positions in that order.
	 */
	private ListView cront_device_selcet_lv;

	private SelectCrontabDeviceEventAdapter crontabDeviceSelectAdapter;
	private View deviceView;
	private PopupWindow devicePopup;
	/**
	 * Entry 0 is a built-in choice for direct channel control, with bak 0. Each later entry stands
	 * for one custom button, with bak set to that button's number.
	 */
	private List<Scene> scene_list;
	/**
	 * Entry being edited, exactly as received in the Intent. It is not modified, and it serves as
	 * the baseline for the no-change check and as the source of the crontab number.
	 */
	private Crontab crontab;

	/**
	 * The paths that choose a target set at most one of cloudsceneBit, customDefineButtonBit and
	 * relaySensorBit. When none of them is set, the entry controls the channels directly.
	 */
	private boolean cloudsceneBit = false;
	/**
	 * True when the entry fires below the threshold and false when above. It is tied to bit 0x20
	 * of minute for type 124 and to bit 0x80 for other types, and a set bit means above.
	 */
	private boolean tempLowerSetBit = false;

	// modify single device on or off;
	private int controlCmd = 0xFF;
	/**
	 * controlCmd above and this byte each pack four channels at two bits apiece: channel 1 sits in
	 * bits 0-1 up to channel 4 in bits 6-7, and channels 5-8 sit here in the same order. A
	 * channel's pair becomes 0 after Close, 1 after Open, 2 after Dotmove and 3 after Ignore, so
	 * 0xFF puts every channel at 3.
	 */
	private int controlCmd2 = 0xFF;

	private PopupWindow popupWindow; // set every button state popup;
	/**
	 * Request bytes built on the worker thread. Keeping them in a field lets the retry resend
	 * exactly the same bytes.
	 */
	private byte[] cmd;
	/**
	 * Entry built by the latest modifyCrontab call. The receiver writes this object to the
	 * database once the device reports success, so it must stay set until the reply arrives.
	 */
	private Crontab tmpCrontab;

	// define custom button;
	private CustomDefineButtonDao customDefineButtonDao;
	/**
	 * Custom buttons stored for this device's MAC. They are read once to build scene_list.
	 */
	private List<CustomDefineButton> customDefineButtonList;
	/**
	 * Number of the custom button the entry triggers, taken from a scene_list entry's bak. It only
	 * counts while customDefineButtonBit is true.
	 */
	private int customDefineButtonIndex = 0;
	private boolean customDefineButtonBit = false;

	/**
	 * Database number of the chosen relay-sensor device. It is stored in the entry's day field.
	 */
	private int relaySensorIndex = 0;
	/**
	 * Channel class of the relay sensor: 1 covers channels 1-4, 2 covers channels 1-8, and any
	 * other value covers only channels 1-2. For type 124 it is packed into the low four bits of
	 * minute.
	 */
	private int relaySensorType = 2;
	/**
	 * Set when the entry targets a relay sensor. Every assignment of true happens under a type 124
	 * check.
	 */
	private boolean relaySensorBit = false;

	/**
	 * Banner controls. The add button saves and the back button leaves without saving.
	 */
	private BannerOnClick bannerOnClick;
	private Button banner_add_ib;
	private Button banner_back_bt;
	private TextView banner_title_tv;

	/**
	 * Created in initObject, registered in onCreate for Constat.REDANALOGQUANTITYMODIFY_ACTION,
	 * and unregistered in onDestroy.
	 */
	private HumidityModifyReceiver humidityModifyReceiver;

	/**
	 * Sign of the threshold. When true, bit 31 of delayParam3 is set and a '-' is put in front of
	 * the text before it is parsed.
	 */
	private boolean tempBelowZeroBit = false;

	/**
	 * Message 17 is the reply timeout, posted 7000 ms after each send. It fires only if the
	 * receiver has not removed it first, and then it closes the progress popup and reports
	 * failure.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 17:
				Log.e(TAG, "\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u98ce\ufffd\ufffd\u951f\u65a4\u62f7\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u65a4\u62f7");
				// Drops any other pending timeout so that the failure toast appears only once.
				handler.removeMessages(17);
				// Closing the popup also clears the busy state that modifyCrontab checks, so the
				// user can try again.
				PopupWindowUtil.disPopup(popupWindow);

				ToastUtil.showToast(context, R.string.operation_faild);
				break;
			default:
				break;
			}
		}
	};
	/**
	 * The year wheels list YEAR_MIN to YEAR_MAX, that is 2013 to 2049, so a year's wheel index is
	 * the year minus 2013. initObject clamps decoded years into this range so the index stays
	 * valid, and the wheel readers add 2013 back.
	 */
	private static final int YEAR_MIN = 2013;
	private static final int YEAR_MAX = YEAR_MIN + 36;

	/**
	 * Sends the user to the login screen when the application service flag is off. Otherwise it
	 * lays out the screen, decodes the entry and starts listening for replies.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// On this path onCreate returns right after finish(), so the setup below is skipped.
		if (Constat.startApplicationServiceBit == false) {
			startActivity(new Intent(getApplication(), LoginActivity.class));
			finish();
			super.onCreate(savedInstanceState);
			return;
		}
		super.onCreate(savedInstanceState);

		// Reads the type of the device chosen on an earlier screen.
		// Constat.currentSelWifiDeviceIndex must be a valid index into Constat.curUserDevicesSum.
		gsmDeviceType = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType();

		// Each branch inflates the layout analogquantityctlsetting196.
		if (gsmDeviceType == 124) {
			setContentView(R.layout.analogquantityctlsetting196);
		} else if (gsmDeviceType == 177 || gsmDeviceType == 187) {
			setContentView(R.layout.analogquantityctlsetting196);
		} else {
			setContentView(R.layout.analogquantityctlsetting196);
		}

		// Must run before the registration below. initObject assigns context and creates
		// humidityModifyReceiver, and both are null until then.
		initObject();

		BroadcastUtil.recBroadcast(humidityModifyReceiver, context, Constat.REDANALOGQUANTITYMODIFY_ACTION);
	}

	/**
	 * Sets the application's activity flag to 135 each time the screen comes back to the
	 * foreground, with a garbage-collection hint before and after.
	 */
	@Override
	protected void onResume() {

		super.onResume();
		System.gc();
		ZalletorApplication.getInstance().setActivityFlag(135);
		System.gc();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// On the login path onCreate returned before the receiver was created, so the null check
		// keeps onDestroy from unregistering a receiver that never existed.
		if (humidityModifyReceiver != null) {
			BroadcastUtil.unregisterBroadcast(humidityModifyReceiver, context);
		}
	}

	/**
	 * Sizes the channel area for a relay sensor of the given class and shows or hides rows 3 to 8.
	 * It does nothing unless the device type is 124, the only type for which these rows were
	 * looked up.
	 */
	private void setRelayChannelItemControlView(int relaySensorType) {

		LinearLayout.LayoutParams lp;
		if (gsmDeviceType == 124) {

			if (relaySensorType == 1) {// channels 1-4
				settingItem_LinearLayout3.setVisibility(View.VISIBLE);
				settingItem_LinearLayout4.setVisibility(View.VISIBLE);
				settingItem_LinearLayout5.setVisibility(View.GONE);
				settingItem_LinearLayout6.setVisibility(View.GONE);
				settingItem_LinearLayout7.setVisibility(View.GONE);
				settingItem_LinearLayout8.setVisibility(View.GONE);
				// The height is the row count times 120 out of a 1088-unit screen. With
				// NoStatusScreenHeight at 1088 this gives 600 px for 5 rows, 1080 for 9 and 360
				// for 3.
				lp = new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH,
						Constat.NoStatusScreenHeight
								* 120 * 5
								/ 1088);
			} else if (relaySensorType == 2) {// channels 1-8
				settingItem_LinearLayout3.setVisibility(View.VISIBLE);
				settingItem_LinearLayout4.setVisibility(View.VISIBLE);
				settingItem_LinearLayout5.setVisibility(View.VISIBLE);
				settingItem_LinearLayout6.setVisibility(View.VISIBLE);
				settingItem_LinearLayout7.setVisibility(View.VISIBLE);
				settingItem_LinearLayout8.setVisibility(View.VISIBLE);
				lp = new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH,
						Constat.NoStatusScreenHeight
								* 120 * 9
								/ 1088);
			} else {
				// A class other than 1 or 2 keeps only the first channel rows visible, matching
				// the two channels that setAllRelayChannelControlView refreshes.
				settingItem_LinearLayout3.setVisibility(View.GONE);
				settingItem_LinearLayout4.setVisibility(View.GONE);
				settingItem_LinearLayout5.setVisibility(View.GONE);
				settingItem_LinearLayout6.setVisibility(View.GONE);
				settingItem_LinearLayout7.setVisibility(View.GONE);
				settingItem_LinearLayout8.setVisibility(View.GONE);
				lp = new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH,
						Constat.NoStatusScreenHeight
								* 120 * 3
								/ 1088);
			}

			eightChannelLayout.setLayoutParams(lp);
		}

	}

	/**
	 * Redraws the channel icons and labels from controlCmd and controlCmd2 using the device's own
	 * channel names, then sizes the channel area for all rows. The target popup calls it when a
	 * scene, custom-button or cloud-scene target is picked.
	 */
	private void setAllChannelControlView() {
		int channelCtlState;
		// Channel n's state is the two-bit field starting at bit (n-1)*2. For controlCmd 0xF7,
		// channel 1 is 0xF7 & 3 = 3 and channel 2 is (0xF7 >> 2) & 3 = 1.
		channelCtlState = controlCmd & 0x3;
		((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1))
				.setImageDrawable(context.getResources().getDrawable(
						SceneUtil.getCloudSceneGsmControlStatePicId(channelCtlState, gsmDeviceType)));

		((TextView) findViewById(R.id.gsmcloudscene_set_Tv1))
				.setText(Constat.curUserDevicesSum
						.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()
						+ ":"
						+ DeviceUtil.getGsmControlStateName(context,
								channelCtlState, gsmDeviceType));

		channelCtlState = (controlCmd >> 2) & 0x3;
		((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2))
				.setImageDrawable(context.getResources().getDrawable(
						SceneUtil.getCloudSceneGsmControlStatePicId(channelCtlState, gsmDeviceType)));

		((TextView) findViewById(R.id.gsmcloudscene_set_Tv2))
				.setText(Constat.curUserDevicesSum
						.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()
						+ ":"
						+ DeviceUtil.getGsmControlStateName(context,
								channelCtlState, gsmDeviceType));

		channelCtlState = (controlCmd >> 4) & 0x3;
		((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3))
				.setImageDrawable(context.getResources().getDrawable(
						SceneUtil.getCloudSceneGsmControlStatePicId(channelCtlState, gsmDeviceType)));

		((TextView) findViewById(R.id.gsmcloudscene_set_Tv3))
				.setText(Constat.curUserDevicesSum
						.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()
						+ ":"
						+ DeviceUtil.getGsmControlStateName(context,
								channelCtlState, gsmDeviceType));

		channelCtlState = (controlCmd >> 6) & 0x3;
		((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4))
				.setImageDrawable(context.getResources().getDrawable(
						SceneUtil.getCloudSceneGsmControlStatePicId(channelCtlState, gsmDeviceType)));

		((TextView) findViewById(R.id.gsmcloudscene_set_Tv4))
				.setText(Constat.curUserDevicesSum
						.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()
						+ ":"
						+ DeviceUtil.getGsmControlStateName(context,
								channelCtlState, gsmDeviceType));

		// Only types 76 and 124 get channels 5 to 8 from controlCmd2.
		if (gsmDeviceType == 76
				|| gsmDeviceType == 124) {
			channelCtlState = controlCmd2 & 0x3;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil
									.getCloudSceneGsmControlStatePicId(channelCtlState, gsmDeviceType)));

			((TextView) findViewById(R.id.gsmcloudscene_set_Tv21))
					.setText(Constat.curUserDevicesSum
							.get(Constat.currentSelWifiDeviceIndex)
							.getChannel21Name()
							+ ":"
							+ DeviceUtil.getGsmControlStateName(context,
									channelCtlState, gsmDeviceType));

			channelCtlState = (controlCmd2 >> 2) & 0x3;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
					.setImageDrawable(context.getResources()
							.getDrawable(
									SceneUtil
											.getCloudSceneGsmControlStatePicId(channelCtlState,
													gsmDeviceType)));

			((TextView) findViewById(R.id.gsmcloudscene_set_Tv22))
					.setText(Constat.curUserDevicesSum
							.get(Constat.currentSelWifiDeviceIndex)
							.getChannel22Name()
							+ ":"
							+ DeviceUtil.getGsmControlStateName(context,
									channelCtlState, gsmDeviceType));

			channelCtlState = (controlCmd2 >> 4) & 0x3;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
					.setImageDrawable(context.getResources()
							.getDrawable(
									SceneUtil
											.getCloudSceneGsmControlStatePicId(channelCtlState,
													gsmDeviceType)));

			((TextView) findViewById(R.id.gsmcloudscene_set_Tv23))
					.setText(Constat.curUserDevicesSum
							.get(Constat.currentSelWifiDeviceIndex)
							.getChannel23Name()
							+ ":"
							+ DeviceUtil.getGsmControlStateName(context,
									channelCtlState, gsmDeviceType));

			channelCtlState = (controlCmd2 >> 6) & 0x3;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
					.setImageDrawable(context.getResources()
							.getDrawable(
									SceneUtil
											.getCloudSceneGsmControlStatePicId(channelCtlState,
													gsmDeviceType)));

			((TextView) findViewById(R.id.gsmcloudscene_set_Tv24))
					.setText(Constat.curUserDevicesSum
							.get(Constat.currentSelWifiDeviceIndex)
							.getChannel24Name()
							+ ":"
							+ DeviceUtil.getGsmControlStateName(context,
									channelCtlState, gsmDeviceType));
		}

		// Passing 2 shows every row. It has an effect only for type 124.
		setRelayChannelItemControlView(2);
	}

	/**
	 * Redraws the channel icons and labels for a relay-sensor target using generic channel-number
	 * strings. Which channels are refreshed follows relaySensorType, and the row visibility is
	 * then set to match.
	 */
	private void setAllRelayChannelControlView() {
		int channelCtlState;
		channelCtlState = controlCmd & 0x3;
		((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1))
				.setImageDrawable(context.getResources().getDrawable(
						SceneUtil.getCloudSceneGsmControlStatePicId(channelCtlState, gsmDeviceType)));

		((TextView) findViewById(R.id.gsmcloudscene_set_Tv1))
				.setText(context.getResources().getString(
						R.string.gsmDeviceChannelOne)
						+ ":"
						+ DeviceUtil.getGsmControlStateName(context,
								channelCtlState, gsmDeviceType));

		channelCtlState = (controlCmd >> 2) & 0x3;
		((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2))
				.setImageDrawable(context.getResources().getDrawable(
						SceneUtil.getCloudSceneGsmControlStatePicId(channelCtlState, gsmDeviceType)));

		((TextView) findViewById(R.id.gsmcloudscene_set_Tv2))
				.setText(context.getResources().getString(
						R.string.gsmDeviceChannelTwo)
						+ ":"
						+ DeviceUtil.getGsmControlStateName(context,
								channelCtlState, gsmDeviceType));

		// Classes 1 and 2 both include channels 3 and 4.
		if (relaySensorType == 1
				|| relaySensorType == 2) {
			channelCtlState = (controlCmd >> 4) & 0x3;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(channelCtlState, gsmDeviceType)));

			((TextView) findViewById(R.id.gsmcloudscene_set_Tv3))
					.setText(context.getResources().getString(
							R.string.gsmDeviceChannelThree)
							+ ":"
							+ DeviceUtil.getGsmControlStateName(context,
									channelCtlState, gsmDeviceType));

			channelCtlState = (controlCmd >> 6) & 0x3;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(channelCtlState, gsmDeviceType)));

			((TextView) findViewById(R.id.gsmcloudscene_set_Tv4))
					.setText(context.getResources().getString(
							R.string.gsmDeviceChannelFour)
							+ ":"
							+ DeviceUtil.getGsmControlStateName(context,
									channelCtlState, gsmDeviceType));
		}

		// Only class 2 reaches channels 5 to 8, taken from controlCmd2.
		if (relaySensorType == 2) {
			channelCtlState = controlCmd2 & 0x3;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
					.setImageDrawable(context.getResources().getDrawable(
							SceneUtil
									.getCloudSceneGsmControlStatePicId(channelCtlState, gsmDeviceType)));

			((TextView) findViewById(R.id.gsmcloudscene_set_Tv21))
					.setText(context.getResources().getString(
							R.string.gsmDeviceChannelFive)
							+ ":"
							+ DeviceUtil.getGsmControlStateName(context,
									channelCtlState, gsmDeviceType));

			channelCtlState = (controlCmd2 >> 2) & 0x3;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
					.setImageDrawable(context.getResources()
							.getDrawable(
									SceneUtil
											.getCloudSceneGsmControlStatePicId(channelCtlState,
													gsmDeviceType)));

			((TextView) findViewById(R.id.gsmcloudscene_set_Tv22))
					.setText(context.getResources().getString(
							R.string.gsmDeviceChannelSix)
							+ ":"
							+ DeviceUtil.getGsmControlStateName(context,
									channelCtlState, gsmDeviceType));

			channelCtlState = (controlCmd2 >> 4) & 0x3;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
					.setImageDrawable(context.getResources()
							.getDrawable(
									SceneUtil
											.getCloudSceneGsmControlStatePicId(channelCtlState,
													gsmDeviceType)));

			((TextView) findViewById(R.id.gsmcloudscene_set_Tv23))
					.setText(context.getResources().getString(
							R.string.gsmDeviceChannelSeven)
							+ ":"
							+ DeviceUtil.getGsmControlStateName(context,
									channelCtlState, gsmDeviceType));

			channelCtlState = (controlCmd2 >> 6) & 0x3;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
					.setImageDrawable(context.getResources()
							.getDrawable(
									SceneUtil
											.getCloudSceneGsmControlStatePicId(channelCtlState,
													gsmDeviceType)));

			((TextView) findViewById(R.id.gsmcloudscene_set_Tv24))
					.setText(context.getResources().getString(
							R.string.gsmDeviceChannelEight)
							+ ":"
							+ DeviceUtil.getGsmControlStateName(context,
									channelCtlState, gsmDeviceType));
		}

		setRelayChannelItemControlView(relaySensorType);
	}


	/**
	 * 
	 * @Title: initObject
	 * @Description: 初始化
	 */
	private void initObject() {
		// context is assigned first because nearly every step below reads resources or builds DAOs
		// through it.
		context = this;
		banner_back_bt = (Button) findViewById(R.id.banner_back_bt);
		banner_add_ib = (Button) findViewById(R.id.banner_add_ib);
		pushmsg_btn = (ImageButton) findViewById(R.id.pushmsgsetting_btn);
		banner_title_tv = (TextView) findViewById(R.id.tempctlset_title_tv);
		String titleNameString = context.getResources().getString(
				R.string.gsmDeviveModifyAnalogQuantityControl);
		banner_title_tv.setText(titleNameString);
		tempHigherSetBtn = (Button) findViewById(R.id.temp_sethigher_btn);
		tempLowerSetBtn = (Button) findViewById(R.id.temp_setlower_btn);
		tempPositiveNegSetBtn = (ImageButton) findViewById(R.id.positivenegtemp_btn);
		// Toggles the threshold sign and swaps the plus/minus icon. The text box keeps holding the
		// unsigned value.
		tempPositiveNegSetBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (tempBelowZeroBit) {
					tempBelowZeroBit = false;
					tempPositiveNegSetBtn.setImageDrawable(context
							.getResources().getDrawable(
									R.drawable.positivetempsetting));
				} else {
					tempBelowZeroBit = true;
					tempPositiveNegSetBtn.setImageDrawable(context
							.getResources().getDrawable(
									R.drawable.negativetempsetting));
				}
			}
		});
		tempvalue_setting_et = (EditText) findViewById(R.id.tempctl_setvalue_et);
		// Limits the threshold text to one decimal point with at most two digits after it, and
		// moves the cursor to the end after each change.
		tempvalue_setting_et.addTextChangedListener(new TextWatcher() {

			private int selection_start_;
			private StringBuffer str_buf_;
			private int count_decimal_points_ = 0;

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				// Works on a trimmed copy. Any deletion is made on the copy and written back with
				// setText, which calls back into this watcher.
				str_buf_ = new StringBuffer(s.toString().trim());

				// A lone '.' typed into an empty box is removed, so the text never begins with a
				// point.
				if (0 == before && 1 == s.length() && s.charAt(start) == '.') {
					tempvalue_setting_et.setText("");
				} else if (0 == before && 1 == count_decimal_points_) {

					// If a point was already present before the edit, the inserted character is
					// dropped when it is a second '.' or would be the third digit after the point.
					// In "12.34", typing at index 5 gives 5 - 2 = 3 > 2, so it is removed.
					if (s.charAt(start) == '.'
							|| start - str_buf_.indexOf(".") > 2) {
						str_buf_.deleteCharAt(start);
						tempvalue_setting_et.setText(str_buf_);
					} else {
						// Records the end of the text so that afterTextChanged puts the cursor
						// there.
						selection_start_ = str_buf_.length();
					}

				} else {
					selection_start_ = str_buf_.length();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				// Recorded before the edit, so onTextChanged can tell whether the old text already
				// had a point.
				if (s.toString().contains(".")) {
					count_decimal_points_ = 1;
				} else {
					count_decimal_points_ = 0;
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
				// After a dropped character, the nested setText call has already stored the new,
				// shorter length in selection_start_. That keeps this position inside the text.
				tempvalue_setting_et.setSelection(selection_start_);
			}
		});
		tempvalue_setting_et.setImeOptions(EditorInfo.IME_ACTION_DONE);
		crontab_device_select_btn = (TextView) findViewById(R.id.crontab_device_select_btn);

		// The receiver is created here but registered by onCreate after this method returns.
		humidityModifyReceiver = new HumidityModifyReceiver();

		crontabDao = new CrontabDao(context);
		deviceInfos_list = new ArrayList<DeviceInfo>();
		customDefineButtonDao = new CustomDefineButtonDao(context);

		// Builds scene_list. Entry 0 is the built-in direct-control choice with sceneNo 1 and bak
		// 0, followed by one entry per custom button stored for this device's MAC.
		scene_list = new ArrayList<Scene>();
		Scene scene = new Scene();
		scene.setSceneNo(1);
		scene.setSceneName(context.getResources().getString(
				R.string.gsmTimmingDeviceTypeMode));
		scene.setPicId(Constat.curUserDevicesSum.get(
				Constat.currentSelWifiDeviceIndex).getDeviceType());
		scene.setBak(0);
		scene.setMacAddr(Constat.curUserDevicesSum.get(
				Constat.currentSelWifiDeviceIndex).getDeviceMac());
		scene_list.add(scene);

		customDefineButtonList = customDefineButtonDao
				.selAllCustomDefineButtonsByMacAddr(Constat.curUserDevicesSum
						.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());

		// Custom buttons get sceneNo i + 2 so that they follow the built-in entry, and bak carries
		// the button number that is later stored in cmd. With three buttons, scene_list has four
		// entries and the buttons sit at positions 1 to 3.
		for (int i = 0; i < customDefineButtonList.size(); i++) {
			scene = new Scene();
			scene.setSceneNo(i + 2);
			scene.setSceneName(customDefineButtonList.get(i).getButtonName());
			scene.setPicId(Constat.curUserDevicesSum.get(
					Constat.currentSelWifiDeviceIndex).getDeviceType());
			scene.setBak(customDefineButtonList.get(i)
					.getCustomDefineButtonNo());
			scene.setMacAddr(Constat.curUserDevicesSum.get(
					Constat.currentSelWifiDeviceIndex).getDeviceMac());
			scene_list.add(scene);
		}

		// Precondition: the launching Intent carries a Crontab under the key "crontab". It is
		// dereferenced below without a null check.
		crontab = (Crontab) getIntent().getSerializableExtra("crontab"); // 获取开关属性信息
		deviceInfoDao = new DeviceInfoDao(context);
		// Relay-sensor targets exist only for type 124. For other types deviceInfos_list stays the
		// empty list created above.
		if (gsmDeviceType == 124) {
			deviceInfos_list = deviceInfoDao
					.queryRelaySensorsInfoByRoomNoAndMac(
							53612,
							Constat.curUserDevicesSum.get(
									Constat.currentSelWifiDeviceIndex)
									.getDeviceMac());
		}

		// delayParam3 holds the signed threshold, and minute holds the flag bits that select the
		// target kind and the comparison direction.
		int delayParam3Data = crontab.getDelayParam3();
		int minuteData = crontab.getMinute();
		if (gsmDeviceType == 124) {
			// For type 124, minute bit 0x80 marks a relay-sensor target. cmd and data then carry
			// the channel bytes, day carries the sensor's database number and the low four bits
			// carry its class.
			if ((minuteData & 0x80) == 0x80) {
				controlCmd = crontab.getCmd();
				controlCmd2 = crontab.getData();
				customDefineButtonIndex = 0;
				customDefineButtonBit = false;
				cloudSceneNo = 0;
				cloudsceneBit = false;
				relaySensorIndex = crontab.getDay();
				relaySensorType = (minuteData & 0x0f);
				relaySensorBit = true;
			} else {
				relaySensorIndex = 0;
				relaySensorBit = false;
				// Without bit 0x80, the low four bits choose the target. A value of 1 means cmd
				// holds a cloud scene number, 2 means cmd holds a custom button number, and
				// anything else means cmd and data are the channel bytes.
				if ((minuteData & 0x0f) == 0x01) {
					// A scene or button target carries no channel edits, so both channel bytes
					// reset to 0xFF, putting every channel at state 3.
					controlCmd = 0xff;
					controlCmd2 = 0xff;
					cloudSceneNo = crontab.getCmd();
					cloudsceneBit = true;
					customDefineButtonIndex = 0;
					customDefineButtonBit = false;
				} else {
					if ((minuteData & 0x0f) == 0x02) {
						controlCmd = 0xff;
						controlCmd2 = 0xff;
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
			}
		} else {
			// For other types, an entry deviceType of 158 marks a cloud scene, minute bit 0x20
			// marks a custom button, and neither means direct channel control.
			relaySensorIndex = 0;
			relaySensorBit = false;
			if (crontab.getDeviceType() == 158) {
				controlCmd = 0xff;
				controlCmd2 = 0xff;
				cloudSceneNo = crontab.getCmd();
				cloudsceneBit = true;
				customDefineButtonIndex = 0;
				customDefineButtonBit = false;
			} else {
				if ((minuteData & 0x20) == 0x20) {
					controlCmd = 0xff;
					controlCmd2 = 0xff;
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
		}

		// Turns the decoded target into a display name. When a number has no match the label reads
		// "unknown" or "unknownButton", but the decoded numbers are kept and saved back unchanged.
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
				crontab_device_select_btn.setText(deviceName);
			} else {
				deviceName = currentDeviceInfo.getDeviceName();
				crontab_device_select_btn.setText(deviceName);
				// The class is recomputed from the device record instead of the stored nibble: low
				// seven bits of 7 give class 1, 8 give class 2, and anything else gives 0. When
				// the sensor is not found, the stored nibble remains.
				if ((currentDeviceInfo.getDeviceType() & 0x7f) == 7) {
					relaySensorType = 1;
				} else if ((currentDeviceInfo.getDeviceType() & 0x7f) == 8) {
					relaySensorType = 2;
				} else {
					relaySensorType = 0;
				}
			}

		} else if (cloudsceneBit) {
			// Cloud scenes are matched by scene number against the user's list in Constat, and the
			// first match wins.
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
		} else if (customDefineButtonBit) {
			boolean find = false;
			// Starts at 1 to skip the built-in entry, whose bak of 0 is not a button number.
			for (int i = 1; i < scene_list.size(); i++) {
				if (scene_list.get(i).getBak() == customDefineButtonIndex) {
					deviceName = scene_list.get(i).getSceneName();
					crontab_device_select_btn.setText(deviceName);
					find = true;
					break;
				}
			}
			if (!find) {
				crontab_device_select_btn.setText("unknownButton");
			}
		} else {
			// Direct channel control shows the built-in entry's name.
			deviceName = context.getResources().getString(
					R.string.gsmTimmingDeviceTypeMode);
			crontab_device_select_btn.setText(context.getResources().getString(
					R.string.gsmTimmingDeviceTypeMode));
		}

		// Bit 0x40 of minute is the push-message flag for type 124 and bit 0x10 for every other
		// device type.
		if ((minuteData & (gsmDeviceType == 124 ? 0x40 : 0x10)) != 0) {
			pushmsg_btn.setImageDrawable(context.getResources().getDrawable(
					R.drawable.pushmsgopenstate));
			pushmsgopensettingBit = true;
		} else {
			pushmsg_btn.setImageDrawable(context.getResources().getDrawable(
					R.drawable.pushmsgclosestate));
			pushmsgopensettingBit = false;
		}

		// Decodes the threshold: bit 31 is the sign and the remaining bits are hundredths. For
		// 0x80000000 | 2550 the sign is set and 2550 becomes "25" + "." + 5 + 0 = "25.50".
		if ((delayParam3Data & 0x80000000) == 0x80000000) {
			tempBelowZeroBit = true;
			tempPositiveNegSetBtn.setImageDrawable(context.getResources()
					.getDrawable(R.drawable.negativetempsetting));
		} else {
			tempBelowZeroBit = false;
			tempPositiveNegSetBtn.setImageDrawable(context.getResources()
					.getDrawable(R.drawable.positivetempsetting));
		}
		delayParam3Data = delayParam3Data & 0x7fffffff;
		// Always shows two decimals, so a magnitude of 5 reads back as "0.05".
		String tempvalueString = (delayParam3Data / 100) + "."
				+ (delayParam3Data % 100 / 10) + (delayParam3Data % 10);

		// Sets the above and below buttons. A set bit, 0x20 for type 124 and 0x80 otherwise, means
		// above the threshold.
		if (gsmDeviceType == 124) {
			if ((minuteData & 0x20) == 0x20) {
				tempLowerSetBit = false;
				tempLowerSetBtn
						.setBackgroundResource(R.drawable.uncheckanalogquantitylowerthen);
				tempHigherSetBtn
						.setBackgroundResource(R.drawable.checkanalogquantityhigherthen);
			} else {
				tempLowerSetBit = true;
				tempHigherSetBtn
						.setBackgroundResource(R.drawable.uncheckanalogquantityhigherthen);
				tempLowerSetBtn
						.setBackgroundResource(R.drawable.checkanalogquantitylowerthen);
			}
		} else {
			if ((minuteData & 0x80) != 0x80) {
				tempLowerSetBit = true;
				tempHigherSetBtn
						.setBackgroundResource(R.drawable.uncheckanalogquantityhigherthen);
				tempLowerSetBtn
						.setBackgroundResource(R.drawable.checkanalogquantitylowerthen);
			} else {
				tempLowerSetBit = false;
				tempLowerSetBtn
						.setBackgroundResource(R.drawable.uncheckanalogquantitylowerthen);
				tempHigherSetBtn
						.setBackgroundResource(R.drawable.checkanalogquantityhigherthen);
			}
		}

		// The cursor is placed after the loaded value so that typing extends it.
		tempvalue_setting_et.setText(tempvalueString);
		tempvalue_setting_et.setSelection(tempvalueString.length());

		// 单个生成，部分隐藏控制
		if (gsmDeviceType == 76) {
			// Type 76 gets a channel area 1080/1088 of the usable height.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					ScreenPixel.SCREEN_WIDTH, (Constat.NoStatusScreenHeight
							* 1080) / 1088);
			((LinearLayout) findViewById(R.id.scrollViewEightChannelLinearLayout))
					.setLayoutParams(params);
		} else if (gsmDeviceType == 124) {
			// Type 124 starts with room for nine rows. When a relay sensor is the target,
			// setRelayChannelItemControlView later resizes the area to that sensor's class.
			settingItem_LinearLayout3 = (LinearLayout) findViewById(R.id.settingItem_LinearLayout3);
			settingItem_LinearLayout4 = (LinearLayout) findViewById(R.id.settingItem_LinearLayout4);
			settingItem_LinearLayout5 = (LinearLayout) findViewById(R.id.settingItem_LinearLayout5);
			settingItem_LinearLayout6 = (LinearLayout) findViewById(R.id.settingItem_LinearLayout6);
			settingItem_LinearLayout7 = (LinearLayout) findViewById(R.id.settingItem_LinearLayout7);
			settingItem_LinearLayout8 = (LinearLayout) findViewById(R.id.settingItem_LinearLayout8);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					ScreenPixel.SCREEN_WIDTH, (Constat.NoStatusScreenHeight
							* 120 * 9) / 1088);
			eightChannelLayout = (LinearLayout) findViewById(R.id.scrollViewEightChannelLinearLayout);
			eightChannelLayout.setLayoutParams(params);

		} else if (gsmDeviceType == 177 || gsmDeviceType == 187) {
			// Types 177 and 187 also have a trigger-time window with start and end times, a repeat
			// summary and an on/off image. The summary texts set here are replaced below once the
			// times are decoded.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					ScreenPixel.SCREEN_WIDTH, (Constat.NoStatusScreenHeight
							* 120 * 6) / 1088);
			((LinearLayout) findViewById(R.id.scrollViewEightChannelLinearLayout))
					.setLayoutParams(params);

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
			// Bit 0x80 of delayParam2 is the window's on/off flag, which is why the start minute
			// is masked with 0x7F further down.
			if ((crontab.getDelayParam2() & 0x80) == 0x80) {
				openLimitTimeBit = true;
				openorclosestate_Img.setImageDrawable(context.getResources()
						.getDrawable(R.drawable.center_pushon_btn));
			} else {
				openLimitTimeBit = false;
				openorclosestate_Img.setImageDrawable(context.getResources()
						.getDrawable(R.drawable.center_pushoff_btn));
			}
		}

		// Unpacks the low byte of delayParam0 bit by bit into Circle_map. For 0x85, indexes 0, 2
		// and 7 become 1 and the rest become 0.
		Circle_map = new HashMap<Integer, Integer>();
		int circleInt = crontab.getDelayParam0() & 0xff;
		for (int i = 0; i < 8; i++) {
			Circle_map.put(i, (circleInt >> i) & 0x01);
		}

		// Builds the picker layout once. Every wheel reports its final position through one shared
		// WheelScrollListner.
		timeView = LayoutInflater.from(context).inflate(
				R.layout.troggle_time_selected, null);
		WheelScrollListner wheelListener = new WheelScrollListner();

		hourWheel = (WheelView) timeView.findViewById(R.id.hour);
		NumericWheelAdapter hourWheelAdapter = new NumericWheelAdapter(0, 23,
				"%02d");
		hourWheel.setAdapter(hourWheelAdapter);
		miniuteWheel = (WheelView) timeView.findViewById(R.id.miniute);
		NumericWheelAdapter miniuteWheelAdapter = new NumericWheelAdapter(0,
				59, "%02d");
		miniuteWheel.setAdapter(miniuteWheelAdapter);
		hourWheel.addScrollingListener(wheelListener);
		miniuteWheel.addScrollingListener(wheelListener);

		hourWheel2 = (WheelView) timeView.findViewById(R.id.hour2);
		NumericWheelAdapter hourWheelAdapter2 = new NumericWheelAdapter(0, 23,
				"%02d");
		hourWheel2.setAdapter(hourWheelAdapter2);
		miniuteWheel2 = (WheelView) timeView.findViewById(R.id.miniute2);
		NumericWheelAdapter miniuteWheelAdapter2 = new NumericWheelAdapter(0,
				59, "%02d");
		miniuteWheel2.setAdapter(miniuteWheelAdapter2);
		hourWheel2.addScrollingListener(wheelListener);
		miniuteWheel2.addScrollingListener(wheelListener);

		timePopupDialog = new Dialog(context, R.style.Dialog);
		timePopupDialog.setContentView(timeView);

		Window window = timePopupDialog.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		window.setGravity(Gravity.CENTER);
		// The dialog takes 600/640 of the screen width and 760/1088 of the usable height.
		params.width = ((ScreenPixel.SCREEN_WIDTH * 600) / 640);
		params.height = ((Constat.NoStatusScreenHeight * 760) / 1088);
		window.setAttributes(params);

		sundayCB = (CheckBox) timeView.findViewById(R.id.sunday);
		mondayCB = (CheckBox) timeView.findViewById(R.id.monday);
		tuesdayCB = (CheckBox) timeView.findViewById(R.id.tuesday);
		wednesdayCB = (CheckBox) timeView.findViewById(R.id.wednesday);
		thursdayCB = (CheckBox) timeView.findViewById(R.id.thursday);
		fridayCB = (CheckBox) timeView.findViewById(R.id.friday);
		saturdayCB = (CheckBox) timeView.findViewById(R.id.saturday);
		singleOnceCB = (CheckBox) timeView.findViewById(R.id.singleOnce);
		everydayTimmingCB = (CheckBox) timeView.findViewById(R.id.everydayTimming);

		// Start date bytes of delayParam0, from the top byte down: years after 2000, then month,
		// then day. Values outside the wheel ranges fall back to each wheel's first item, so
		// setCurrentItem gets a valid index.
		year = (crontab.getDelayParam0() >> 24 & 0xFF) + 2000;
		if (year > 2049 || year < 2013) {
			year = 2013;
		}
		month = crontab.getDelayParam0() >> 16 & 0xFF;
		if (month > 12 || month < 1) {
			month = 1;
		}
		day = crontab.getDelayParam0() >> 8 & 0xff;
		if (day > 31 || day < 1) {
			day = 1;
		}
		// delayParam2 packs end hour, end minute, start hour and start minute from the top byte
		// down, and the start minute uses only seven bits. For 0x122D079E the start is hour 7,
		// minute 0x9E & 0x7F = 30, the window flag is set, and the end is hour 0x12 = 18, minute
		// 0x2D = 45.
		hour = crontab.getDelayParam2() >> 8 & 0xff;
		if (hour > 23 || hour < 0) {
			hour = 0;
		}
		miniute = crontab.getDelayParam2() & 0x7f;
		if (miniute > 59 || miniute < 0) {
			miniute = 0;
		}
		// The end date starts as a copy of the start date. delayParam1 is not read.
		year2 = year;
		month2 = month;
		day2 = day;
		hour2 = crontab.getDelayParam2() >> 24 & 0xff;
		if (hour2 > 23 || hour2 < 0) {
			hour2 = 0;
		}
		miniute2 = crontab.getDelayParam2() >> 16 & 0xff;
		if (miniute2 > 59 || miniute2 < 0) {
			miniute2 = 0;
		}

		yearWheelView = (WheelView) timeView.findViewById(R.id.year);
		NumericWheelAdapter yearAdapter = new NumericWheelAdapter(YEAR_MIN,
				YEAR_MAX);
		yearWheelView.setAdapter(yearAdapter);// 设置"年"的显示数据
		yearWheelView.addScrollingListener(wheelListener);
		monthWheelView = (WheelView) timeView.findViewById(R.id.month);
		NumericWheelAdapter monthAdapter = new NumericWheelAdapter(1, 12,
				"%02d");
		monthWheelView.setAdapter(monthAdapter);
		monthWheelView.addScrollingListener(wheelListener);
		dayWheelView = (WheelView) timeView.findViewById(R.id.day);
		NumericWheelAdapter dayAdapter = new NumericWheelAdapter(1, 31, "%02d");
		dayWheelView.setAdapter(dayAdapter);
		dayWheelView.addScrollingListener(wheelListener);

		yearView = timeView.findViewById(R.id.year_view2);
		monthView = timeView.findViewById(R.id.month_view2);
		dayView = timeView.findViewById(R.id.day_view2);
		yearView3 = timeView.findViewById(R.id.year_view3);
		monthView3 = timeView.findViewById(R.id.month_view3);
		dayView3 = timeView.findViewById(R.id.day_view3);
		yearTextView = (TextView) timeView.findViewById(R.id.yearT);
		monthTextView = (TextView) timeView.findViewById(R.id.monthT);
		dayTextView = (TextView) timeView.findViewById(R.id.dayT);

		// A wheel index is the offset from the wheel's first value: the year minus 2013, the month
		// and day minus 1, and the hour and minute as they are.
		yearWheelView.setCurrentItem(year - YEAR_MIN);
		monthWheelView.setCurrentItem(month - 1);
		dayWheelView.setCurrentItem(day - 1);
		hourWheel.setCurrentItem(hour);
		miniuteWheel.setCurrentItem(miniute);

		yearWheelView2 = (WheelView) timeView.findViewById(R.id.year2);
		NumericWheelAdapter yearAdapter2 = new NumericWheelAdapter(YEAR_MIN,
				YEAR_MAX);
		yearWheelView2.setAdapter(yearAdapter2);// 设置"年"的显示数据
		yearWheelView2.addScrollingListener(wheelListener);
		monthWheelView2 = (WheelView) timeView.findViewById(R.id.month2);
		NumericWheelAdapter monthAdapter2 = new NumericWheelAdapter(1, 12,
				"%02d");
		monthWheelView2.setAdapter(monthAdapter2);
		monthWheelView2.addScrollingListener(wheelListener);
		dayWheelView2 = (WheelView) timeView.findViewById(R.id.day2);
		NumericWheelAdapter dayAdapter2 = new NumericWheelAdapter(1, 31, "%02d");
		dayWheelView2.setAdapter(dayAdapter2);
		dayWheelView2.addScrollingListener(wheelListener);

		yearView2 = timeView.findViewById(R.id.year_view22);
		monthView2 = timeView.findViewById(R.id.month_view22);
		dayView2 = timeView.findViewById(R.id.day_view22);
		yearView32 = timeView.findViewById(R.id.year_view32);
		monthView32 = timeView.findViewById(R.id.month_view32);
		dayView32 = timeView.findViewById(R.id.day_view32);
		yearTextView2 = (TextView) timeView.findViewById(R.id.yearT2);
		monthTextView2 = (TextView) timeView.findViewById(R.id.monthT2);
		dayTextView2 = (TextView) timeView.findViewById(R.id.dayT2);

		yearWheelView2.setCurrentItem(year2 - YEAR_MIN);
		monthWheelView2.setCurrentItem(month2 - 1);
		dayWheelView2.setCurrentItem(day2 - 1);
		hourWheel2.setCurrentItem(hour2);
		miniuteWheel2.setCurrentItem(miniute2);

		// An index 7 of 0 means single-once. The screen then shows the full start and end
		// date-times and ticks only the single-once box. Otherwise it shows the weekday summary
		// with bare times, ticks the stored days and hides the date wheels.
		if (Circle_map.get(7) == 0) {
			if (gsmDeviceType == 177 || gsmDeviceType == 187) {
				troggle_circletime_tv.setText(context.getResources().getString(
						R.string.single_once));
				troggle_starttime_tv
						.setText(context.getResources().getString(
								R.string.sensortroggletimestart)
								+ ":"
								+ String.format("%4d-%02d-%02d %02d:%02d",
										year, month, day, hour, miniute));
				troggle_stoptime_tv.setText(context.getResources().getString(
						R.string.sensortroggletimestop)
						+ ":"
						+ String.format("%4d-%02d-%02d %02d:%02d", year2,
								month2, day2, hour2, miniute2));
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
			if (gsmDeviceType == 177 || gsmDeviceType == 187) {
				// Joins indexes 6 down to 0 into a binary string, so Monday is the lowest bit.
				// Monday and Wednesday give "0000101", which is 5, and this value is passed to
				// WeekUtil.getWeek for the summary text.
				int week = StringUtil.binaryToDecimal(Circle_map.get(6) + ""
						+ Circle_map.get(5) + ""
						+ Circle_map.get(4) + "" + Circle_map.get(3) + ""
						+ Circle_map.get(2) + "" + Circle_map.get(1) + ""
						+ Circle_map.get(0));
				troggle_circletime_tv
						.setText(WeekUtil.getWeek((byte) week, context));
				troggle_starttime_tv
						.setText(context.getResources().getString(
								R.string.sensortroggletimestart)
								+ ":"
								+ String.format("%02d:%02d", hour, miniute));
				troggle_stoptime_tv.setText(context.getResources().getString(
						R.string.sensortroggletimestop)
						+ ":"
						+ String.format("%02d:%02d", hour2, miniute2));
			}
			mondayCB.setChecked(Circle_map.get(0) == 0 ? false : true);
			tuesdayCB.setChecked(Circle_map.get(1) == 0 ? false : true);
			wednesdayCB.setChecked(Circle_map.get(2) == 0 ? false : true);
			thursdayCB.setChecked(Circle_map.get(3) == 0 ? false : true);
			fridayCB.setChecked(Circle_map.get(4) == 0 ? false : true);
			saturdayCB.setChecked(Circle_map.get(5) == 0 ? false : true);
			sundayCB.setChecked(Circle_map.get(6) == 0 ? false : true);
			singleOnceCB.setChecked(false);

			// The every-day box is ticked only when all seven day flags are 1.
			if(checkIfIsEveryday()){
				everydayTimmingCB.setChecked(true);
			}else{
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

		// The end date group is hidden in both modes, leaving only the end time wheels.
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

		// Draws the channel rows. A relay-sensor target uses generic channel names and its class.
		// Any other target uses the device's own channel names, with channels 5 to 8 only for
		// types 76 and 124.
		if (relaySensorBit) {
			setAllRelayChannelControlView();
		} else {
			int channelData = controlCmd & 0x03;
			ImageView channelImg = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv1);
			channelImg.setImageDrawable(context
					.getResources()
					.getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(
									channelData, gsmDeviceType)));
			TextView channelTv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv1);
			channelTv
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex)
							.getChannel1Name()
							+ ":"
							+ DeviceUtil.getGsmControlStateName(context,
									channelData, gsmDeviceType));

			channelData = (controlCmd >> 2) & 0x03;
			channelImg = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv2);
			channelImg.setImageDrawable(context
					.getResources()
					.getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(
									channelData, gsmDeviceType)));
			channelTv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv2);
			channelTv
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex)
							.getChannel2Name()
							+ ":"
							+ DeviceUtil.getGsmControlStateName(context,
									channelData, gsmDeviceType));

			channelData = (controlCmd >> 4) & 0x03;
			channelImg = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv3);
			channelImg.setImageDrawable(context
					.getResources()
					.getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(
									channelData, gsmDeviceType)));
			channelTv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv3);
			channelTv
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex)
							.getChannel3Name()
							+ ":"
							+ DeviceUtil.getGsmControlStateName(context,
									channelData, gsmDeviceType));

			channelData = (controlCmd >> 6) & 0x03;
			channelImg = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv4);
			channelImg.setImageDrawable(context
					.getResources()
					.getDrawable(
							SceneUtil.getCloudSceneGsmControlStatePicId(
									channelData, gsmDeviceType)));
			channelTv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv4);
			channelTv
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex)
							.getChannel4Name()
							+ ":"
							+ DeviceUtil.getGsmControlStateName(context,
									channelData, gsmDeviceType));

			if (gsmDeviceType == 76 || gsmDeviceType == 124) {
				channelData = controlCmd2 & 0x03;
				channelImg = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv21);
				channelImg.setImageDrawable(context
						.getResources()
						.getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										channelData, gsmDeviceType)));
				channelTv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv21);
				channelTv.setText(Constat.curUserDevicesSum.get(
						Constat.currentSelWifiDeviceIndex).getChannel21Name()
						+ ":"
						+ DeviceUtil.getGsmControlStateName(context,
								channelData, gsmDeviceType));

				channelData = (controlCmd2 >> 2) & 0x03;
				channelImg = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv22);
				channelImg.setImageDrawable(context
						.getResources()
						.getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										channelData, gsmDeviceType)));
				channelTv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv22);
				channelTv.setText(Constat.curUserDevicesSum.get(
						Constat.currentSelWifiDeviceIndex).getChannel22Name()
						+ ":"
						+ DeviceUtil.getGsmControlStateName(context,
								channelData, gsmDeviceType));

				channelData = (controlCmd2 >> 4) & 0x03;
				channelImg = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv23);
				channelImg.setImageDrawable(context
						.getResources()
						.getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										channelData, gsmDeviceType)));
				channelTv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv23);
				channelTv.setText(Constat.curUserDevicesSum.get(
						Constat.currentSelWifiDeviceIndex).getChannel23Name()
						+ ":"
						+ DeviceUtil.getGsmControlStateName(context,
								channelData, gsmDeviceType));

				channelData = (controlCmd2 >> 6) & 0x03;
				channelImg = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv24);
				channelImg.setImageDrawable(context
						.getResources()
						.getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										channelData, gsmDeviceType)));
				channelTv = (TextView) findViewById(R.id.gsmcloudscene_set_Tv24);
				channelTv.setText(Constat.curUserDevicesSum.get(
						Constat.currentSelWifiDeviceIndex).getChannel24Name()
						+ ":"
						+ DeviceUtil.getGsmControlStateName(context,
								channelData, gsmDeviceType));
			}
		}

		// One listener handles the push toggle, the save button and the back button.
		bannerOnClick = new BannerOnClick();
		banner_back_bt.setOnClickListener(bannerOnClick);
		banner_add_ib.setOnClickListener(bannerOnClick);
		pushmsg_btn.setOnClickListener(bannerOnClick);

		deviceView = LayoutInflater.from(context).inflate(
				R.layout.crontab_device_select, null);
		cront_device_selcet_lv = (ListView) deviceView
				.findViewById(R.id.timing_device_select);
		// The adapter gets the same three lists that the click handler below indexes into.
		crontabDeviceSelectAdapter = new SelectCrontabDeviceEventAdapter(context,
				scene_list, Constat.curUserCloudScenesSum, deviceInfos_list);
		cront_device_selcet_lv.setAdapter(crontabDeviceSelectAdapter);
		// Maps a list position to a target. Positions below scene_list.size() are scene_list
		// entries, the next positions are cloud scenes, and the rest are relay devices. With 4
		// scene entries and 2 cloud scenes, position 6 is deviceInfos_list entry 0.
		cront_device_selcet_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (position < scene_list.size()) {
					relaySensorIndex = 0;
					relaySensorBit = false;
					cloudSceneNo = 0;
					cloudsceneBit = false;
					// Position 0 is direct channel control and keeps the current channel bytes. A
					// custom button resets them to 0xFF.
					if (position > 0) {
						customDefineButtonIndex = scene_list.get(position)
								.getBak();
						customDefineButtonBit = true;
						controlCmd = 0xff;
						controlCmd2 = 0xff;
					} else {
						customDefineButtonIndex = 0;
						customDefineButtonBit = false;
					}
					setAllChannelControlView();
					currentScene = scene_list.get(position);
					deviceName = currentScene.getSceneName();
					crontab_device_select_btn.setText(deviceName);
				} else if (position - (scene_list.size()) < Constat.curUserCloudScenesSum
						.size()) {
					// A cloud scene target drops any channel edits and records the scene's number
					// for saving.
					relaySensorIndex = 0;
					relaySensorBit = false;
					controlCmd = 0xff;
					controlCmd2 = 0xff;
					cloudsceneBit = true;
					customDefineButtonIndex = 0;
					customDefineButtonBit = false;
					setAllChannelControlView();
					currentScene = Constat.curUserCloudScenesSum
							.get(position - (scene_list.size()));
					deviceName = currentScene.getSceneName();
					cloudSceneNo = currentScene.getSceneNo();
					crontab_device_select_btn.setText(deviceName);
				} else {
					// A relay device keeps the current channel bytes. relaySensorBit becomes true
					// only for type 124, and only then are the rows redrawn for the sensor's
					// class.
					cloudSceneNo = 0;
					cloudsceneBit = false;
					customDefineButtonIndex = 0;
					customDefineButtonBit = false;
					currentDeviceInfo = deviceInfos_list.get(position
							- (scene_list.size())
							- (Constat.curUserCloudScenesSum.size()));
					deviceName = currentDeviceInfo.getDeviceName();
					crontab_device_select_btn.setText(deviceName);
					relaySensorIndex = currentDeviceInfo.getDeviceInfoNo();
					// Same class rule as initObject: low seven bits of 7 give class 1, 8 give
					// class 2, and anything else gives 0.
					if ((currentDeviceInfo.getDeviceType() & 0x7f) == 7) {
						relaySensorType = 1;
					} else if ((currentDeviceInfo.getDeviceType() & 0x7f) == 8) {
						relaySensorType = 2;
					} else {
						relaySensorType = 0;
					}
					if (gsmDeviceType == 124) {
						relaySensorBit = true;
						setAllRelayChannelControlView();
					} else {
						relaySensorBit = false;
					}
				}
				// The popup closes after any choice.
				disPopup(devicePopup);
			}
		});

		// The popup takes 350/640 of the screen width and 476/1088 of the usable height.
		devicePopup = new PopupWindow(deviceView,
				(ScreenPixel.SCREEN_WIDTH * 350) / 640,
				(Constat.NoStatusScreenHeight * 476) / 1088);

		System.gc();
	}

	/**
	 * Checks the screen state, builds tmpCrontab with the same packed layout that initObject
	 * decodes, and sends it unless nothing changed. The result arrives later through
	 * HumidityModifyReceiver or the timeout message.
	 */
	private void modifyCrontab(){
		// In test mode, and in login mode 1, entries cannot be changed, so the method stops with a
		// toast.
		if(Constat.nowIsStepIntoTestModeBit){
			ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
			return;
		}
		if(MinaService.CURRENTLOGINMODE == 1){
			ToastUtil.showToast(context, R.string.youhasnopermission);
			return;
		}
		// A showing progress popup means a request is still waiting for its reply, so a second
		// press is ignored.
		if(popupWindow!=null&&popupWindow.isShowing()){
			Log.d(TAG, "\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u754c\ufffd\ufffd\ufffd\ufffd\u70fd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\u6dc7\ufffd\ufffd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u30ef\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\ufffd");
			return;
		}
		boolean anySel=false;
		for(int i=0; i<7; i++){
			if(Circle_map.get(i)==1){
				anySel= true;
				break;
			}
		}
		// A weekly repeat with the time window on must have at least one weekday ticked.
		if(anySel==false && !singleOnceCB.isChecked() && openLimitTimeBit){
			ToastUtil.showToast(context, R.string.single_week_none);
			return;
		}

		int circleInt= 0;
		// Single-once leaves circleInt at 0. A repeat also sets bit 7, so Monday and Wednesday
		// give 5 | 0x80 = 0x85. When no day is ticked, the repeat flag stays clear as well.
		if(!singleOnceCB.isChecked()){
			String cicleStr= String.valueOf(Circle_map.get(6))+String.valueOf(Circle_map.get(5))+String.valueOf(Circle_map.get(4))+
					String.valueOf(Circle_map.get(3))+String.valueOf(Circle_map.get(2))+String.valueOf(Circle_map.get(1))+String.valueOf(Circle_map.get(0));
			circleInt= StringUtil.binaryToDecimal(cicleStr);
		}
		if(circleInt!=0)
			circleInt= circleInt|0x80;
		//bit7为循环定时标志，bit6-0对应Circle_map中6-0的选择

		String tempOrhumiStr= tempvalue_setting_et.getText().toString();

		// An empty value stops with a toast.
		if(tempOrhumiStr==null||tempOrhumiStr.equals("")){
			Log.d(TAG, "\u6fe0\ufffd\ufffd\ufffd\ufffd\u7039\u7b79\u62f7\u951f\u4ecb\ufffd\u8fbe\u62f7\u951f\u65a4\u62f7\u951f\u82a5\ufffd\ufffd\u7490\ufffd\u7f01\ufffd\u951f\ufffd");
			ToastUtil.showToast(context, R.string.gsmDeviveAnalogQuantityControlBeNull);
			return;
		}

		// Splits the text at the point into the whole part and up to two decimal digits, ignoring
		// any further digits. "12.3" gives 12, 3 and 0, and "12." gives 12, 0 and 0.
		int tempOrHumiInt= 0;
		int pointOneInt= 0;
		int pointTwoInt= 0;
		try {
		if(tempOrhumiStr.contains(".")){
			int index= tempOrhumiStr.indexOf(".");
			String tempStr= tempOrhumiStr.substring(0, index);
			// The whole part is limited to six characters, so the largest value, 999999.99,
			// encodes as 99999999. That stays below bit 31, which holds the sign.
			if(tempStr.length()> 6){
				ToastUtil.showToast(context, R.string.gsmDeviveAnalogQuantityCtlValueError);
				return;
			}
			tempOrHumiInt= Integer.valueOf(tempStr);

			if(tempOrhumiStr.length()==index+2){
				pointOneInt= Integer.valueOf(tempOrhumiStr.substring(index+1, index+2));
			}else if(tempOrhumiStr.length()>=index+3){
				pointOneInt= Integer.valueOf(tempOrhumiStr.substring(index+1, index+2));
				pointTwoInt= Integer.valueOf(tempOrhumiStr.substring(index+2, index+3));
			}
		}else{
			if(tempOrhumiStr.length()> 6){
				ToastUtil.showToast(context, R.string.gsmDeviveAnalogQuantityCtlValueError);
				return;
			}
			tempOrHumiInt= Integer.valueOf(tempOrhumiStr);
		}
		} catch (NumberFormatException e) {
			// Text that does not parse ends here with the value-error toast. For example, ".5" has
			// an empty whole part.
			ToastUtil.showToast(context, R.string.gsmDeviveAnalogQuantityCtlValueError);
			return;
		}

		if(pointOneInt>9 || pointTwoInt>9){
			ToastUtil.showToast(context, R.string.gsmDeviveAnalogQuantityCtlValueError);
			return;
		}

		// Threshold in hundredths: 12.3 becomes 12*100 + 3*10 + 0 = 1230.
		int tempOrHumiDatas= tempOrHumiInt*100+pointOneInt*10+pointTwoInt;

		int relHumiUpLimit;
		int relHumiLowLimit;
		int d11;
		int temperatureUpLimit;
		int temperatureLowLimit;

		// Chooses which sensor's limits apply from the selected sensor index. Low bytes 18, 19 and
		// 20 select sets 1 to 3, and any other value selects the default set. Each set supplies
		// low and high limits in signed hundredths, a low and high byte from one packed word, and
		// a 16-bit factor in tenths.
		int sensorType= (Constat.currentSelSensorDeviceIndex&0xFF)-17;
		if(sensorType==1){
			temperatureLowLimit= Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDevice3Param2();
			temperatureUpLimit= Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDevice3Param3();
			relHumiUpLimit= (Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDevice3Param8()>>8)&0xFF;
			relHumiLowLimit= Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDevice3Param8()&0xFF;
			d11= Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDevice3Param10()&0xFFFF;
		}else if(sensorType==2){
			temperatureLowLimit= Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDevice3Param4();
			temperatureUpLimit= Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDevice3Param5();
			relHumiUpLimit= (Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDevice3Param9()>>24)&0xFF;
			relHumiLowLimit= (Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDevice3Param9()>>16)&0xFF;
			d11= (Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDevice3Param11()>>16)&0xFFFF;
		}else if(sensorType==3){
			temperatureLowLimit= Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDevice3Param6();
			temperatureUpLimit= Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDevice3Param7();
			relHumiUpLimit= (Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDevice3Param9()>>8)&0xFF;
			relHumiLowLimit= Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDevice3Param9()&0xFF;
			d11= Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDevice3Param11()&0xFFFF;
		}else{
			temperatureLowLimit= Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDevice3Param0();
			temperatureUpLimit= Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDevice3Param1();
			relHumiUpLimit= (Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDevice3Param8()>>24)&0xFF;
			relHumiLowLimit= (Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDevice3Param8()>>16)&0xFF;
			d11= (Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDevice3Param10()>>16)&0xFFFF;
		}
		// The factor is written out in tenths and parsed, so 25 becomes "2.5" and then 2.5.
		String comparableCoeStr= d11/10+"."+d11%10;
		Double comparableCoe= Double.valueOf(comparableCoeStr);//可比系数

		// Each limit is decoded like the stored threshold: bit 31 is the sign and the rest is
		// hundredths. 0x80000000 | 1550 becomes -15.50.
		int d1= temperatureUpLimit&0x7FFFFFFF;
		int d2;
		double uplimit;
		if((temperatureUpLimit&0x80000000)==0x80000000){//bit31为整数部分正负标识，temp<0时为1
			String temperatureUpLimitStr= "-"+d1/100+"."+d1%100/10+d1%10;
			uplimit= Double.valueOf(temperatureUpLimitStr);
		}else
			uplimit= Double.valueOf(d1/100+"."+d1%100/10+d1%10);

		d2= temperatureLowLimit&0x7FFFFFFF;
		double lowlimit;
		if((temperatureLowLimit&0x80000000)==0x80000000){//bit31为整数部分正负标识，temp<0时为1
			String temperatureLowLimitStr= "-"+d2/100+"."+d2%100/10+d2%10;
			lowlimit= Double.valueOf(temperatureLowLimitStr);
		}else
			lowlimit= Double.valueOf(d2/100+"."+d2%100/10+d2%10);

		double settingValue;
		int d15;
		// The sign toggle supplies the sign both for the value used in the scaling and for the
		// word stored in delayParam3.
		if(tempBelowZeroBit){
			settingValue= Double.valueOf("-"+tempOrhumiStr);
			d15= 0x80000000|tempOrHumiDatas;
		}else{
			settingValue= Double.valueOf(tempOrhumiStr);
			d15= tempOrHumiDatas&0x7FFFFFFF;
		}

		double relHumiRangesV= (relHumiUpLimit-relHumiLowLimit)*comparableCoe;
		double temperatureRanges= uplimit-lowlimit;//温度范围
		//量值=（实际值-下限）*range/温度范围+range下限
		if(temperatureRanges>-0.01 && temperatureRanges<0.01){
			ToastUtil.showToast(context, R.string.gsmDeviceAnalogQuantity_sensorUpLowError);
			return;
		}

		// Maps the threshold linearly from the limit span onto the byte span times the factor.
		// With limits 0 to 100, bytes 0 to 10, factor 1.0 and threshold 25: (25 - 0) * 10 / 100 +
		// 0 = 2.5.
		double value_V= (settingValue-lowlimit)*relHumiRangesV/temperatureRanges+relHumiLowLimit*comparableCoe;
		int value_d11;
		// Rounds to tenths and stores a 16-bit sign-magnitude word. 2.5 becomes 25, and -1.26
		// becomes round(-12.6) = -13, stored as 0x8000 | 13 = 0x800D. Magnitudes above 0x7FFF lose
		// their high bits.
		double value_value= Math.round(value_V*10);
		value_d11= new Double(value_value).intValue();
		if(value_d11<0){
			value_d11= (0x8000|Math.abs(value_d11)&0x7FFF);
		}else
			value_d11= value_d11&0x7FFF;

		tmpCrontab=null;
		tmpCrontab= new Crontab();
		// reserved carries the GSM device type.
		tmpCrontab.setReserved(gsmDeviceType);

		// For a relay sensor on type 124, cmd is the first channel byte and day is the sensor
		// number. Otherwise cmd is the cloud scene number, else the custom button number, else the
		// channel byte, and day is 0.
		if(gsmDeviceType==124&&relaySensorBit){
			cloudSceneNo=0;
			cloudsceneBit=false;
			customDefineButtonIndex= 0;
			customDefineButtonBit= false;
			tmpCrontab.setCmd(controlCmd);
			tmpCrontab.setDay(relaySensorIndex);
		}else{
			relaySensorIndex= 0;
			relaySensorBit= false;
			if(cloudsceneBit){
				tmpCrontab.setCmd(cloudSceneNo);
				customDefineButtonIndex= 0;
				customDefineButtonBit= false;
			}else if(customDefineButtonBit){
				tmpCrontab.setCmd(customDefineButtonIndex);
			}else
				tmpCrontab.setCmd(controlCmd);

			tmpCrontab.setDay(0);
		}

		// data carries the second channel byte in every case, which is 0xFF for scene and button
		// targets.
		tmpCrontab.setData(controlCmd2);

		// Cloud scene entries are named after the scene and typed 158, which is what initObject
		// checks for on types other than 124. Every other entry is named "gsm" with type 12.
		if(cloudsceneBit){
			boolean isSceneExistingBit=false;
			for(int i=0; i< Constat.curUserCloudScenesSum.size(); i++){
				if(Constat.curUserCloudScenesSum.get(i).getSceneNo()==cloudSceneNo){
					tmpCrontab.setName(Constat.curUserCloudScenesSum.get(i).getSceneName());
					isSceneExistingBit= true;
					break;
				}
			}
			if(!isSceneExistingBit)
				tmpCrontab.setName("unknown");//情景模式在本地列表中找不到时使用
			tmpCrontab.setDeviceType(158);
		}else{
			tmpCrontab.setName("gsm");
			tmpCrontab.setDeviceType(12);
		}

		// Keeps the edited entry's number so that the device and the database update the same
		// slot.
		tmpCrontab.setCrontabNo(crontab.getCrontabNo());
		tmpCrontab.setYear(0);
		tmpCrontab.setMonth(0);

		// minute1 is the stored minute after masking: 0xEF clears bit 0x10 for type 124, while
		// 0xB0 keeps only bits 0x80, 0x20 and 0x10 for other types. It is compared with the new
		// minute to detect a change.
		int minute1= 0;
		int minute2= 0;
		if(gsmDeviceType== 124){
			// The hour field carries the scaled sensor value computed above.
			tmpCrontab.setHour(value_d11);
			minute1=crontab.getMinute()&0xEF;
		}else{
			tmpCrontab.setHour(value_d11);
			minute1= crontab.getMinute()&0xB0;
		}

		// Type 124 minute byte: 0x40 is push, 0x20 is above the threshold, and 0x80 marks a relay
		// sensor with its class in the low nibble. Without 0x80, the low nibble is 1 for a cloud
		// scene and 2 for a custom button. A class-2 relay entry with push on and above selected
		// gives 0x40 | 0x20 | 0x80 | 2 = 0xE2.
		if(gsmDeviceType== 124){
			if(pushmsgopensettingBit){
				minute2|= 0x40;
			}
			if(tempLowerSetBit)
				minute2= minute2&0xDF;
			else
				minute2|= 0x20;
			// Clears the low nibble before the target kind is ORed in.
			minute2= minute2&0xF0;
			if(relaySensorBit){
				minute2|=0x80;
				minute2= minute2|relaySensorType;//低4位作为传感器类型
			}else{
				minute2= minute2&0x7F;
				if(cloudsceneBit)
					minute2|=0x01;
				else if(customDefineButtonBit)
					minute2|= 0x02;
			}
		}else{
			// Other types: 0x80 is above the threshold, 0x20 a custom button and 0x10 push. A
			// cloud scene is marked by deviceType 158 instead of a minute bit.
			if(tempLowerSetBit){
				minute2= 0;
			}else
				minute2= 0x80;
			if(customDefineButtonBit)
				minute2|= 0x20;
			else
				minute2= minute2&0xDF;
			if(pushmsgopensettingBit)
				minute2= minute2|0x10;
			else
				minute2= minute2&0xEF;
		}

		tmpCrontab.setMinute(minute2);
		tmpCrontab.setSecond(0);
		tmpCrontab.setWeek(0);
		// Packs the start date and the repeat byte into delayParam0, the end date into
		// delayParam1, and both times plus the window flag into delayParam2, mirroring what
		// initObject decodes. Start 7:30 and end 18:45 with the window on give 0x122D079E.
		int deleyParam= (((year-2000)<<24)&0xFF000000)|((month<<16)&0xFF0000)|((day<<8)&0xFF00)|(circleInt&0xFF);
		int deleyParam1= (((year2-2000)<<24)&0xFF000000)|((month2<<16)&0xFF0000)|((day2<<8)&0xFF00)|0x00;
		int deleyParam2= ((hour2<<24)&0xFF000000)|((miniute2<<16)&0xFF0000)|((hour<<8)&0xFF00)|((miniute)&0x7F);
		if(openLimitTimeBit)
			deleyParam2= deleyParam2|0x80;
		tmpCrontab.setDelayParam0(deleyParam);
		tmpCrontab.setDelayParam1(deleyParam1);
		tmpCrontab.setDelayParam2(deleyParam2);
		tmpCrontab.setDelayParam3(d15);
		// The remaining delayParam fields are cleared.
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

		// Compares every field this screen can change with the original entry. When they all
		// match, a toast says so and nothing is sent.
		if(crontab.getCmd()==tmpCrontab.getCmd() &&
				crontab.getData()==tmpCrontab.getData() &&
				crontab.getDeviceType()==tmpCrontab.getDeviceType() &&
				crontab.getDay()==tmpCrontab.getDay() &&
				crontab.getHour()==tmpCrontab.getHour() &&
				crontab.getDelayParam0()==tmpCrontab.getDelayParam0() &&
				crontab.getDelayParam1()==tmpCrontab.getDelayParam1() &&
				crontab.getDelayParam2()==tmpCrontab.getDelayParam2() &&
				crontab.getDelayParam3()==tmpCrontab.getDelayParam3() &&
				minute1==tmpCrontab.getMinute() ){
			Log.d(TAG, "\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u85c9\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\ufffd\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\u7f01\ufffd\u7459\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\ufffd\ufffd\u70fd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u65a4\u62f7");
			// No request is made, so no popup or timeout is left pending.
			ToastUtil.showToast(context, R.string.Powercontrol_didnot_modify);
			return;
		}
		Log.d(TAG, "\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u501f\ufffd\u89c4\ufffd\u70fd\ufffd\ufffd\u951f\ufffd"+crontab.toString());
		// The progress popup also serves as the busy flag checked at the top of this method.
		popupWindow= PopupWindowUtil.showProgressPopup(context, popupWindow);
		// Builds and sends the request on a worker thread. The handler, which runs on the main
		// thread, takes care of the timeout.
		new Thread() {
			public void run() {
				try {
					TableManage data = new TableManage();
					try {
						// Builds the request from the device MAC, argument 1, the new entry, the
						// table name "crontab" and the device type.
						cmd = data.getTableManagementReq(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(), 1, tmpCrontab, "crontab", Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					// The 7000 ms timeout is posted before sending, so a fast reply that removes
					// message 17 still cancels it.
					handler.removeMessages(17);
					handler.sendEmptyMessageDelayed(17, 7000);
					// A non-zero return causes one resend of the same bytes, and the second result
					// is not checked.
					int retureBit = MinaService.send(cmd);
					if (retureBit != 0) {
						MinaService.send(cmd);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	
	/**
	 * Click handler chosen by view id. The target label, icon and arrow open the target popup. For
	 * types 177 and 187, the window image toggles openLimitTimeBit and the time row opens the
	 * picker dialog; other types ignore those two.
	 */
	public void crontabOnClick(View v) {
        switch (v.getId()) {
            case R.id.crontab_device_select_btn:
            case R.id.icon_device:
            case R.id.arrow_device:
                showPopup(devicePopup, deviceView);
                break;
            case R.id.openorcloselimittime_Iv:
            	switch(gsmDeviceType){
            	  case 177:
          		  case 187:{
          			  if(openLimitTimeBit){
      	            	openLimitTimeBit=false;
      	            	openorclosestate_Img.setImageDrawable(context.getResources().getDrawable(
          						R.drawable.center_pushoff_btn));
      	            }else{
      	            	openLimitTimeBit=true;
      	            	openorclosestate_Img.setImageDrawable(context.getResources().getDrawable(
          						R.drawable.center_pushon_btn));
      	            }
          		  }
          		  break;
          		  default:
          			  
            	}
            	break;
            	
            case R.id.troggletime_icon:
           case R.id.troggleperiod_llt: {
	           	  switch(gsmDeviceType){
	      			  case 177:
	              	  case 187:{
	              		  // Shows the dialog only when it is not already showing.
	              		  if (timePopupDialog != null && !timePopupDialog.isShowing()) {
	                           timePopupDialog.show();
	                   }
	              	  }
	              	  break;
	              	  default:
	           	  }
            }
            
            break;
           
            default:
                break;
        }
    }

	/**
	 * Handles both the close and the save views the same way, reading every wheel back into the
	 * fields. It then rebuilds the summary texts, which exist only for types 177 and 187, the only
	 * types that open this dialog.
	 */
	public void closeTimingPopup(View v) {

        switch (v.getId()) {
            case R.id.close:
            case R.id.saveTextView:
                // 记下选择的时间
                year = yearWheelView.getCurrentItem()+2013;
                month = monthWheelView.getCurrentItem()+1;
                // Cuts the day to the count DateUtil.getDay gives for the chosen year and month.
                // If it returns 30, a day wheel at 31 yields 30.
                day = Math.min(dayWheelView.getCurrentItem()+1, DateUtil.getDay(year, month));
                hour = hourWheel.getCurrentItem();// 获得当前小时
                miniute = miniuteWheel.getCurrentItem();

                // The end date takes the start wheels' values.
                year2 = yearWheelView.getCurrentItem()+2013;
                month2 = monthWheelView.getCurrentItem()+1;
                day2 = Math.min(dayWheelView.getCurrentItem()+1, DateUtil.getDay(year2, month2));

                hour2 = hourWheel2.getCurrentItem();// 获得当前小时
                miniute2 = miniuteWheel2.getCurrentItem();
                if (timePopupDialog != null && timePopupDialog.isShowing()) {
                    timePopupDialog.dismiss();
                }
                // Single-once shows full date-times, while weekly repeat shows the weekday summary
                // and bare times.
                if (Circle_map.get(7) == 0) {
                    troggle_circletime_tv.setText(context.getResources().getString(R.string.single_once));
                    troggle_starttime_tv.setText(context.getResources().getString(R.string.sensortroggletimestart)
                            + ":"
                            + String.format("%4d-%02d-%02d %02d:%02d", year, month, day, hour,
                            miniute));
                    troggle_stoptime_tv.setText(context.getResources().getString(R.string.sensortroggletimestop)
                            + ":"
                            + String.format("%4d-%02d-%02d %02d:%02d", year2, month2, day2, hour2,
                            miniute2));
                } else {
                    int circle = 0;

                    // 周日到周一的位串
                    String weekCircle = String.valueOf(Circle_map.get(6)) + String.valueOf(Circle_map.get(5))
                            + String.valueOf(Circle_map.get(4)) + String.valueOf(Circle_map.get(3))
                            + String.valueOf(Circle_map.get(2)) + String.valueOf(Circle_map.get(1))
                            + String.valueOf(Circle_map.get(0));

                    // Monday is the lowest bit here, the same order modifyCrontab packs.
                    circle = StringUtil.binaryToDecimal(weekCircle);

                    troggle_circletime_tv.setText(WeekUtil.getWeek((byte) circle, context));
                    troggle_starttime_tv.setText(context.getResources().getString(R.string.sensortroggletimestart)
                            + ":"
                            + String.format("%02d:%02d",  hour,
                            miniute));
                    troggle_stoptime_tv.setText(context.getResources().getString(R.string.sensortroggletimestop)
                            + ":"
                            + String.format("%02d:%02d", hour2,
                            miniute2));
                }

                break;
            default:
                break;
        }

    }

    /**
     * Click handler for the dialog's checkboxes. Each weekday box writes its 0/1 flag into
     * Circle_map, Monday at 0 through Sunday at 6, and resetView then adjusts the mode boxes and
     * the wheel visibility.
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
            // The mode boxes change no day flags themselves; resetView handles them.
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
     * True only when flags 0 to 6 are all 1. Flag 7 is not checked.
     */
    private boolean checkIfIsEveryday(){
        for (int i = 0; i < 7; i++) {
            if (Circle_map.get(i) == 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * 重新设置view
     *
     * @param viewId 哪一个view被点击了
     */
    private void resetView(int viewId) {
        // Handles three cases. Single-once clears all days and shows the start date wheels.
        // Every-day sets or clears all days together. Any weekday click switches to weekly mode
        // and hides the date wheels.
        if (viewId == R.id.singleOnce) {
                mondayCB.setChecked(false);
                Circle_map.put(0, 0);
                tuesdayCB.setChecked(false);
                Circle_map.put(1, 0);
                wednesdayCB.setChecked(false);
                Circle_map.put(2, 0);
                thursdayCB.setChecked(false);
                Circle_map.put(3, 0);
                fridayCB.setChecked(false);

                Circle_map.put(4, 0);
                saturdayCB.setChecked(false);
                Circle_map.put(5, 0);
                sundayCB.setChecked(false);
                Circle_map.put(6, 0);
                everydayTimmingCB.setChecked(false);

                // Index 7 follows the box, so unticking single-once leaves weekly mode on with no
                // days set.
                if (singleOnceCB.isChecked()) {
                    Circle_map.put(7, 0);

                } else {
                    Circle_map.put(7, 1);

                }
                // Only the start date group returns; the end date group stays hidden.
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
                // Ticking every-day sets all seven flags plus the repeat flag and hides both date
                // groups.
                if (everydayTimmingCB.isChecked()) {
                    mondayCB.setChecked(true);
                    Circle_map.put(0, 1);
                    tuesdayCB.setChecked(true);
                    Circle_map.put(1, 1);
                    wednesdayCB.setChecked(true);
                    Circle_map.put(2, 1);
                    thursdayCB.setChecked(true);
                    Circle_map.put(3, 1);
                    fridayCB.setChecked(true);
                    Circle_map.put(4, 1);
                    saturdayCB.setChecked(true);
                    Circle_map.put(5, 1);
                    sundayCB.setChecked(true);
                    Circle_map.put(6, 1);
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
                    // Unticking every-day falls back to single-once with no days, showing the
                    // start date again.
                    mondayCB.setChecked(false);
                    Circle_map.put(0, 0);
                    tuesdayCB.setChecked(false);
                    Circle_map.put(1, 0);
                    wednesdayCB.setChecked(false);
                    Circle_map.put(2, 0);
                    thursdayCB.setChecked(false);
                    Circle_map.put(3, 0);
                    fridayCB.setChecked(false);
                    Circle_map.put(4, 0);
                    saturdayCB.setChecked(false);
                    Circle_map.put(5, 0);
                    sundayCB.setChecked(false);
                    Circle_map.put(6, 0);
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
                // 某一天被点击: 切换为按周循环
                singleOnceCB.setChecked(false);
                Circle_map.put(7, 1);
                // The every-day box then reflects whether all seven days are set.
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

	 
	/**
	 * Makes the popup close on an outside touch and take focus, gives it a background, and shows
	 * it centred over root unless it is already showing.
	 */
	private void showPopup(PopupWindow pppw, View root) {

        pppw.setOutsideTouchable(true);
        pppw.setTouchable(true);
        pppw.setFocusable(true);
        pppw.setBackgroundDrawable(this.context.getResources().getDrawable(
                R.drawable.timing_device_selected_bg));
        if (pppw != null && !pppw.isShowing() && root != null) {

            pppw.showAtLocation(root, Gravity.CENTER, 0, 0);

        }
    }

	 /**
	  * Dismisses the popup only when it exists and is showing.
	  */
	 private void disPopup(PopupWindow ppww) {
	        if (ppww != null && ppww.isShowing()) {
	            ppww.dismiss();
	        }
	    }

	/**
	 * Chooses above the threshold. Only the flag and the button backgrounds change here;
	 * modifyCrontab packs the flag into minute.
	 */
	public void tempHigherSettingFun(View v){
		tempLowerSetBit = false;
		tempLowerSetBtn.setBackgroundResource(R.drawable.uncheckanalogquantitylowerthen);
		tempHigherSetBtn.setBackgroundResource(R.drawable.checkanalogquantityhigherthen);
	}

	
	/**
	 * Chooses below the threshold, the opposite of tempHigherSettingFun.
	 */
	public void tempLowerSettingFun(View v){
		tempLowerSetBit = true;
		tempHigherSetBtn.setBackgroundResource(R.drawable.uncheckanalogquantityhigherthen);
		tempLowerSetBtn.setBackgroundResource(R.drawable.checkanalogquantitylowerthen);
	}

	// Handles a click on a channel control in the GSM cloud scene settings,
	// updating the channel's icon and label from the current control bits.
	public void gsmCloudSetOnClickDeal(View view) {
		// Two near-identical switch blocks follow. For a relay sensor on type 124 (0x7c), the
		// labels use generic channel-number strings; otherwise they use the device's own channel
		// names. Each Close, Open, Dotmove or Ignore button rewrites one channel's two-bit field
		// to 0, 1, 2 or 3 and redraws that row.
		if (gsmDeviceType == 0x7c && relaySensorBit) {
			switch (view.getId()) {
			case R.id.gsmcloudscene_set_Close1: {
				// Masking with 0xfc sets channel 1 to 0 and keeps the other six bits.
				controlCmd &= 0xfc;
				int state = controlCmd & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources()
						.getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv1))
						.setText(context
								.getResources()
								.getString(
										R.string.gsmDeviceChannelOne)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Dotmove1: {
				// Clears the field, then ORs in the new value. From 0xFF, (0xFF & 0xfc) | 0x02 =
				// 0xFE, which puts channel 1 at state 2.
				controlCmd = (controlCmd & 0xfc) | 0x02;
				int state = controlCmd & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources()
						.getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv1))
						.setText(context
								.getResources()
								.getString(
										R.string.gsmDeviceChannelOne)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Ignore1: {
				controlCmd = (controlCmd & 0xfc) | 0x03;
				int state = controlCmd & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources()
						.getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv1))
						.setText(context
								.getResources()
								.getString(
										R.string.gsmDeviceChannelOne)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Open1: {
				controlCmd = (controlCmd & 0xfc) | 0x01;
				int state = controlCmd & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources()
						.getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv1))
						.setText(context
								.getResources()
								.getString(
										R.string.gsmDeviceChannelOne)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Close2: {
				// Channel 2 uses bits 2-3, so its mask is 0xf3 and its values are shifted left by
				// 2; Open is 0x04.
				controlCmd &= 0xf3;
				int state = (controlCmd >> 2) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources()
						.getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv2))
						.setText(context
								.getResources()
								.getString(
										R.string.gsmDeviceChannelTwo)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Dotmove2: {
				controlCmd = (controlCmd & 0xf3) | 0x08;
				int state = (controlCmd >> 2) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources()
						.getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv2))
						.setText(context
								.getResources()
								.getString(
										R.string.gsmDeviceChannelTwo)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Ignore2: {
				controlCmd = (controlCmd & 0xf3) | 0x0c;
				int state = (controlCmd >> 2) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources()
						.getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv2))
						.setText(context
								.getResources()
								.getString(
										R.string.gsmDeviceChannelTwo)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Open2: {
				controlCmd = (controlCmd & 0xf3) | 0x04;
				int state = (controlCmd >> 2) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources()
						.getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv2))
						.setText(context
								.getResources()
								.getString(
										R.string.gsmDeviceChannelTwo)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Close3: {
				// Channel 3 uses bits 4-5: the mask is 0xcf, Open 0x10, Dotmove 0x20, Ignore 0x30.
				controlCmd &= 0xcf;
				int state = (controlCmd >> 4) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources()
						.getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv3))
						.setText(context
								.getResources()
								.getString(
										R.string.gsmDeviceChannelThree)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Dotmove3: {
				controlCmd = (controlCmd & 0xcf) | 0x20;
				int state = (controlCmd >> 4) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources()
						.getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv3))
						.setText(context
								.getResources()
								.getString(
										R.string.gsmDeviceChannelThree)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Ignore3: {
				controlCmd = (controlCmd & 0xcf) | 0x30;
				int state = (controlCmd >> 4) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources()
						.getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv3))
						.setText(context
								.getResources()
								.getString(
										R.string.gsmDeviceChannelThree)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Open3: {
				controlCmd = (controlCmd & 0xcf) | 0x10;
				int state = (controlCmd >> 4) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources()
						.getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv3))
						.setText(context
								.getResources()
								.getString(
										R.string.gsmDeviceChannelThree)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Close4: {
				// Channel 4 uses the top bits 6-7: the mask is 0x3f, Open 0x40, Dotmove 0x80,
				// Ignore 0xc0.
				controlCmd &= 0x3f;
				int state = (controlCmd >> 6) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources()
						.getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv4))
						.setText(context
								.getResources()
								.getString(
										R.string.gsmDeviceChannelFour)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Dotmove4: {
				controlCmd = (controlCmd & 0x3f) | 0x80;
				int state = (controlCmd >> 6) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources()
						.getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv4))
						.setText(context
								.getResources()
								.getString(
										R.string.gsmDeviceChannelFour)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Ignore4: {
				controlCmd = (controlCmd & 0x3f) | 0xc0;
				int state = (controlCmd >> 6) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources()
						.getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv4))
						.setText(context
								.getResources()
								.getString(
										R.string.gsmDeviceChannelFour)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Open4: {
				controlCmd = (controlCmd & 0x3f) | 0x40;
				int state = (controlCmd >> 6) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources()
						.getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv4))
						.setText(context
								.getResources()
								.getString(
										R.string.gsmDeviceChannelFour)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Close21: {
				// Channels 5 to 8 repeat the same four masks on controlCmd2, with channel 5 in
				// bits 0-1.
				controlCmd2 &= 0xfc;
				int state = controlCmd2 & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv21))
						.setText(context
								.getResources()
								.getString(
										R.string.gsmDeviceChannelFive)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Dotmove21: {
				controlCmd2 = (controlCmd2 & 0xfc) | 0x02;
				int state = controlCmd2 & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv21))
						.setText(context
								.getResources()
								.getString(
										R.string.gsmDeviceChannelFive)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Ignore21: {
				controlCmd2 = (controlCmd2 & 0xfc) | 0x03;
				int state = controlCmd2 & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv21))
						.setText(context
								.getResources()
								.getString(
										R.string.gsmDeviceChannelFive)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Open21: {
				controlCmd2 = (controlCmd2 & 0xfc) | 0x01;
				int state = controlCmd2 & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv21))
						.setText(context
								.getResources()
								.getString(
										R.string.gsmDeviceChannelFive)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Close22: {
				controlCmd2 &= 0xf3;
				int state = (controlCmd2 >> 2) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv22))
						.setText(context
								.getResources()
								.getString(
										R.string.gsmDeviceChannelSix)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Dotmove22: {
				controlCmd2 = (controlCmd2 & 0xf3) | 0x08;
				int state = (controlCmd2 >> 2) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv22))
						.setText(context
								.getResources()
								.getString(
										R.string.gsmDeviceChannelSix)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Ignore22: {
				controlCmd2 = (controlCmd2 & 0xf3) | 0x0c;
				int state = (controlCmd2 >> 2) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv22))
						.setText(context
								.getResources()
								.getString(
										R.string.gsmDeviceChannelSix)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Open22: {
				controlCmd2 = (controlCmd2 & 0xf3) | 0x04;
				int state = (controlCmd2 >> 2) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv22))
						.setText(context
								.getResources()
								.getString(
										R.string.gsmDeviceChannelSix)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Close23: {
				controlCmd2 &= 0xcf;
				int state = (controlCmd2 >> 4) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv23))
						.setText(context
								.getResources()
								.getString(
										R.string.gsmDeviceChannelSeven)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Dotmove23: {
				controlCmd2 = (controlCmd2 & 0xcf) | 0x20;
				int state = (controlCmd2 >> 4) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv23))
						.setText(context
								.getResources()
								.getString(
										R.string.gsmDeviceChannelSeven)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Ignore23: {
				controlCmd2 = (controlCmd2 & 0xcf) | 0x30;
				int state = (controlCmd2 >> 4) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv23))
						.setText(context
								.getResources()
								.getString(
										R.string.gsmDeviceChannelSeven)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Open23: {
				controlCmd2 = (controlCmd2 & 0xcf) | 0x10;
				int state = (controlCmd2 >> 4) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv23))
						.setText(context
								.getResources()
								.getString(
										R.string.gsmDeviceChannelSeven)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Close24: {
				controlCmd2 &= 0x3f;
				int state = (controlCmd2 >> 6) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv24))
						.setText(context
								.getResources()
								.getString(
										R.string.gsmDeviceChannelEight)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Dotmove24: {
				controlCmd2 = (controlCmd2 & 0x3f) | 0x80;
				int state = (controlCmd2 >> 6) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv24))
						.setText(context
								.getResources()
								.getString(
										R.string.gsmDeviceChannelEight)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Ignore24: {
				controlCmd2 = (controlCmd2 & 0x3f) | 0xc0;
				int state = (controlCmd2 >> 6) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv24))
						.setText(context
								.getResources()
								.getString(
										R.string.gsmDeviceChannelEight)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Open24: {
				controlCmd2 = (controlCmd2 & 0x3f) | 0x40;
				int state = (controlCmd2 >> 6) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv24))
						.setText(context
								.getResources()
								.getString(
										R.string.gsmDeviceChannelEight)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
			}
				break;
			default:
				break;
			}
		} else {
			// Same field edits as the relay block; only the label source differs.
			switch (view.getId()) {
			case R.id.gsmcloudscene_set_Close1: {
				controlCmd &= 0xfc;
				int state = controlCmd & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources()
						.getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv1))
						.setText(Constat.curUserDevicesSum.get(
								Constat.currentSelWifiDeviceIndex)
								.getChannel1Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Dotmove1: {
				controlCmd = (controlCmd & 0xfc) | 0x02;
				int state = controlCmd & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources()
						.getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv1))
						.setText(Constat.curUserDevicesSum.get(
								Constat.currentSelWifiDeviceIndex)
								.getChannel1Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Ignore1: {
				controlCmd = (controlCmd & 0xfc) | 0x03;
				int state = controlCmd & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources()
						.getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv1))
						.setText(Constat.curUserDevicesSum.get(
								Constat.currentSelWifiDeviceIndex)
								.getChannel1Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Open1: {
				controlCmd = (controlCmd & 0xfc) | 0x01;
				int state = controlCmd & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources()
						.getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv1))
						.setText(Constat.curUserDevicesSum.get(
								Constat.currentSelWifiDeviceIndex)
								.getChannel1Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Close2: {
				controlCmd &= 0xf3;
				int state = (controlCmd >> 2) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources()
						.getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv2))
						.setText(Constat.curUserDevicesSum.get(
								Constat.currentSelWifiDeviceIndex)
								.getChannel2Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Dotmove2: {
				controlCmd = (controlCmd & 0xf3) | 0x08;
				int state = (controlCmd >> 2) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources()
						.getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv2))
						.setText(Constat.curUserDevicesSum.get(
								Constat.currentSelWifiDeviceIndex)
								.getChannel2Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Ignore2: {
				controlCmd = (controlCmd & 0xf3) | 0x0c;
				int state = (controlCmd >> 2) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources()
						.getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv2))
						.setText(Constat.curUserDevicesSum.get(
								Constat.currentSelWifiDeviceIndex)
								.getChannel2Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Open2: {
				controlCmd = (controlCmd & 0xf3) | 0x04;
				int state = (controlCmd >> 2) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources()
						.getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv2))
						.setText(Constat.curUserDevicesSum.get(
								Constat.currentSelWifiDeviceIndex)
								.getChannel2Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Close3: {
				controlCmd &= 0xcf;
				int state = (controlCmd >> 4) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources()
						.getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv3))
						.setText(Constat.curUserDevicesSum.get(
								Constat.currentSelWifiDeviceIndex)
								.getChannel3Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Dotmove3: {
				controlCmd = (controlCmd & 0xcf) | 0x20;
				int state = (controlCmd >> 4) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources()
						.getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv3))
						.setText(Constat.curUserDevicesSum.get(
								Constat.currentSelWifiDeviceIndex)
								.getChannel3Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Ignore3: {
				controlCmd = (controlCmd & 0xcf) | 0x30;
				int state = (controlCmd >> 4) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources()
						.getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv3))
						.setText(Constat.curUserDevicesSum.get(
								Constat.currentSelWifiDeviceIndex)
								.getChannel3Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Open3: {
				controlCmd = (controlCmd & 0xcf) | 0x10;
				int state = (controlCmd >> 4) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources()
						.getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv3))
						.setText(Constat.curUserDevicesSum.get(
								Constat.currentSelWifiDeviceIndex)
								.getChannel3Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Close4: {
				controlCmd &= 0x3f;
				int state = (controlCmd >> 6) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources()
						.getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv4))
						.setText(Constat.curUserDevicesSum.get(
								Constat.currentSelWifiDeviceIndex)
								.getChannel4Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Dotmove4: {
				controlCmd = (controlCmd & 0x3f) | 0x80;
				int state = (controlCmd >> 6) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources()
						.getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv4))
						.setText(Constat.curUserDevicesSum.get(
								Constat.currentSelWifiDeviceIndex)
								.getChannel4Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Ignore4: {
				controlCmd = (controlCmd & 0x3f) | 0xc0;
				int state = (controlCmd >> 6) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources()
						.getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv4))
						.setText(Constat.curUserDevicesSum.get(
								Constat.currentSelWifiDeviceIndex)
								.getChannel4Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Open4: {
				controlCmd = (controlCmd & 0x3f) | 0x40;
				int state = (controlCmd >> 6) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources()
						.getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv4))
						.setText(Constat.curUserDevicesSum.get(
								Constat.currentSelWifiDeviceIndex)
								.getChannel4Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
			}
				break;
			// Second byte, channel 5 in bits 0-1. The edit applies whatever the device type.
			case R.id.gsmcloudscene_set_Close21: {
				controlCmd2 &= 0xfc;
				int state = controlCmd2 & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv21))
						.setText(Constat.curUserDevicesSum.get(
								Constat.currentSelWifiDeviceIndex)
								.getChannel21Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Dotmove21: {
				controlCmd2 = (controlCmd2 & 0xfc) | 0x02;
				int state = controlCmd2 & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv21))
						.setText(Constat.curUserDevicesSum.get(
								Constat.currentSelWifiDeviceIndex)
								.getChannel21Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Ignore21: {
				controlCmd2 = (controlCmd2 & 0xfc) | 0x03;
				int state = controlCmd2 & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv21))
						.setText(Constat.curUserDevicesSum.get(
								Constat.currentSelWifiDeviceIndex)
								.getChannel21Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Open21: {
				controlCmd2 = (controlCmd2 & 0xfc) | 0x01;
				int state = controlCmd2 & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv21))
						.setText(Constat.curUserDevicesSum.get(
								Constat.currentSelWifiDeviceIndex)
								.getChannel21Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Close22: {
				controlCmd2 &= 0xf3;
				int state = (controlCmd2 >> 2) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv22))
						.setText(Constat.curUserDevicesSum.get(
								Constat.currentSelWifiDeviceIndex)
								.getChannel22Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Dotmove22: {
				controlCmd2 = (controlCmd2 & 0xf3) | 0x08;
				int state = (controlCmd2 >> 2) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv22))
						.setText(Constat.curUserDevicesSum.get(
								Constat.currentSelWifiDeviceIndex)
								.getChannel22Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Ignore22: {
				controlCmd2 = (controlCmd2 & 0xf3) | 0x0c;
				int state = (controlCmd2 >> 2) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv22))
						.setText(Constat.curUserDevicesSum.get(
								Constat.currentSelWifiDeviceIndex)
								.getChannel22Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Open22: {
				controlCmd2 = (controlCmd2 & 0xf3) | 0x04;
				int state = (controlCmd2 >> 2) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv22))
						.setText(Constat.curUserDevicesSum.get(
								Constat.currentSelWifiDeviceIndex)
								.getChannel22Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Close23: {
				controlCmd2 &= 0xcf;
				int state = (controlCmd2 >> 4) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv23))
						.setText(Constat.curUserDevicesSum.get(
								Constat.currentSelWifiDeviceIndex)
								.getChannel23Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Dotmove23: {
				controlCmd2 = (controlCmd2 & 0xcf) | 0x20;
				int state = (controlCmd2 >> 4) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv23))
						.setText(Constat.curUserDevicesSum.get(
								Constat.currentSelWifiDeviceIndex)
								.getChannel23Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Ignore23: {
				controlCmd2 = (controlCmd2 & 0xcf) | 0x30;
				int state = (controlCmd2 >> 4) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv23))
						.setText(Constat.curUserDevicesSum.get(
								Constat.currentSelWifiDeviceIndex)
								.getChannel23Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Open23: {
				controlCmd2 = (controlCmd2 & 0xcf) | 0x10;
				int state = (controlCmd2 >> 4) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv23))
						.setText(Constat.curUserDevicesSum.get(
								Constat.currentSelWifiDeviceIndex)
								.getChannel23Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Close24: {
				controlCmd2 &= 0x3f;
				int state = (controlCmd2 >> 6) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv24))
						.setText(Constat.curUserDevicesSum.get(
								Constat.currentSelWifiDeviceIndex)
								.getChannel24Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Dotmove24: {
				controlCmd2 = (controlCmd2 & 0x3f) | 0x80;
				int state = (controlCmd2 >> 6) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv24))
						.setText(Constat.curUserDevicesSum.get(
								Constat.currentSelWifiDeviceIndex)
								.getChannel24Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Ignore24: {
				controlCmd2 = (controlCmd2 & 0x3f) | 0xc0;
				int state = (controlCmd2 >> 6) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv24))
						.setText(Constat.curUserDevicesSum.get(
								Constat.currentSelWifiDeviceIndex)
								.getChannel24Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
			}
				break;
			case R.id.gsmcloudscene_set_Open24: {
				controlCmd2 = (controlCmd2 & 0x3f) | 0x40;
				int state = (controlCmd2 >> 6) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										state, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv24))
						.setText(Constat.curUserDevicesSum.get(
								Constat.currentSelWifiDeviceIndex)
								.getChannel24Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										state, gsmDeviceType));
			}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Handles the banner. It toggles the push flag and its icon, starts a save, or closes the
	 * screen without saving.
	 */
	private class BannerOnClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.pushmsgsetting_btn:// toggle push message setting
				if (pushmsgopensettingBit) {
					pushmsg_btn.setImageDrawable(context.getResources()
							.getDrawable(R.drawable.pushmsgclosestate));
					pushmsgopensettingBit = false;
				} else {
					pushmsg_btn.setImageDrawable(context.getResources()
							.getDrawable(R.drawable.pushmsgopenstate));
					pushmsgopensettingBit = true;
				}
				break;
			// Saving runs modifyCrontab. The screen closes only after the device confirms.
			case R.id.banner_add_ib:
				modifyCrontab();
				break;
			case R.id.banner_back_bt:
				finish();
				break;
			}
		}
	}

	/**
	 * Copies a wheel's final position into the matching field as soon as scrolling stops, so the
	 * fields are current even before the dialog closes.
	 */
	private class WheelScrollListner implements OnWheelScrollListener {

		@Override
		public void onScrollingStarted(WheelView wheel) {

		}

		@Override
		public void onScrollingFinished(WheelView wheel) {
			switch (wheel.getId()) {
			// Year wheel index 0 stands for 2013.
			case R.id.year:
				year = wheel.getCurrentItem() + 2013;
				break;
			case R.id.year2:
				year2 = wheel.getCurrentItem() + 2013;
				break;
			// A month change rebuilds the day wheel from 1 to DateUtil.getDay for the current year
			// wheel and the new month.
			case R.id.month:
				year = yearWheelView.getCurrentItem() + 2013;
				month = wheel.getCurrentItem() + 1;
				NumericWheelAdapter scwwa = new NumericWheelAdapter(1,
						DateUtil.getDay(year, month));
				dayWheelView.setAdapter(scwwa);
				break;
			case R.id.month2:
				year2 = yearWheelView2.getCurrentItem() + 2013;
				month2 = wheel.getCurrentItem() + 1;
				NumericWheelAdapter scwwa2 = new NumericWheelAdapter(1,
						DateUtil.getDay(year2, month2));
				dayWheelView2.setAdapter(scwwa2);
				break;
			// Day wheel index 0 stands for day 1.
			case R.id.day:
				day = wheel.getCurrentItem() + 1;
				break;
			case R.id.day2:
				day2 = wheel.getCurrentItem() + 1;
				break;
			case R.id.hour:
				hour = wheel.getCurrentItem();
				break;
			case R.id.hour2:
				hour2 = wheel.getCurrentItem();
				break;
			case R.id.miniute:
				miniute = wheel.getCurrentItem();
				break;
			case R.id.miniute2:
				miniute2 = wheel.getCurrentItem();
				break;
			}
		}
	}

	/**
	 * Handles the device's reply to the update. It checks the outer frame, rebuilds the inner
	 * packet, and on a "wt" reply cancels the timeout and acts on the result byte.
	 */
	private class HumidityModifyReceiver extends BroadcastReceiver {
		private byte[] buf2;

		@Override
		public void onReceive(Context context, Intent intent) {
			Log.i(TAG, "onReceive()-\u6fe0\u7889\u62f7\ufffd\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u7a96\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u85c9\ufffd\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u98ce\ufffd\u7334\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\u951f\ufffd");
			// flag defaults to -1 when absent, and only 255 is processed.
			int flag = intent.getIntExtra("flag", -1);
			buf2 = intent.getByteArrayExtra("receData");
			switch (flag) {
			case 255:// data received over the socket
				if (null != buf2) {
					int length = buf2.length;
					// Outer frame check: bytes 4 and 5 must read 'm' and 'h', and the frame needs
					// at least 24 bytes.
					char char4 = (char) (0x00ff & buf2[4]);
					char char5 = (char) (0x00ff & buf2[5]);
					if (char4 == 'm' && char5 == 'h' && length >= 24) {

						// Bytes 20-21 give the payload length, big-endian, so 0x00 followed by
						// 0x0A gives 10.
						int len = (0x00ff & buf2[20]) * 256
								+ (0x00ff & buf2[21]);
						// The payload starts at byte 22, so the frame must hold at least len + 22
						// bytes.
						if (length >= len + 22) {
							// Rebuild the inner "hd" packet from the payload
							byte[] bodyData = new byte[len + 4];
							char[] Template = "hd".toCharArray();
							bodyData[0] = (byte) Template[0];
							bodyData[1] = (byte) Template[1];
							// The rebuilt packet is "hd", then the total length len + 4
							// big-endian, then the payload. A 10-byte payload makes a 14-byte
							// packet with length bytes 0x00, 0x0E.
							bodyData[2] = (byte) ((len + 4) / 256);
							bodyData[3] = (byte) ((len + 4) % 256);
							System.arraycopy(buf2, 22, bodyData, 4, len);
							// bodyData bytes 4-5 are the payload's first two bytes, and byte 7 is
							// payload byte 3.
							char4 = (char) (0x00ff & bodyData[4]);
							char5 = (char) (0x00ff & bodyData[5]);

							if (char4 == 'w' && char5 == 't') {
								// A "wt" reply ends the wait, so the timeout cannot fire after it.
								handler.removeMessages(17);
								int b = 0x00ff & bodyData[7];
								Log.d(TAG, "\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\u951f\ufffdtm\u7f02\ufffd\u951f\u4ecb\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u65a4\u62f7["
										+ b + "]");
								// A result of 0 writes tmpCrontab to the local crontab table under
								// this device's MAC, then closes the popup and the screen.
								if (b == 0) {// success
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
													Constat.currentSelWifiDeviceIndex).getDeviceMac(),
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
											R.string.operation_success);
									finish();
								} else {// failure
									// Any other result closes the popup but keeps the screen open,
									// so the user can adjust and save again.
									PopupWindowUtil.disPopup(popupWindow);
									ToastUtil.showToast(context,
											R.string.operation_faild);
								}

							}
						}
					}
				}
				break;
			}
		}
	}
}
