/*
 * Builds a threshold rule for the currently selected GSM device and sends it to that device. The
 * rule is an entered value up to 50000, a higher-than or lower-than choice, a target and an
 * optional time window. initObject builds every view, the target list and the time dialog. Click
 * handlers wired from the layout then edit shared fields: controlCmd, controlCmd2, Circle_map and
 * the date and time values. addCrontab checks the input, packs those fields into one Crontab and
 * sends it from a worker thread with a seven-second timeout queued on handler. HumidityAddReceiver
 * clears that timeout when the device answers and, only on status 0, stores the Crontab and closes
 * the screen.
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
import com.zalletor.rf.dao.DeviceInfoDao;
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
 * All state lives in instance fields shared by the UI callbacks, the receiver and one short worker
 * thread. The worker reads crontab and writes cmd. Everything else is touched only from
 * main-thread callbacks.
 */
public class RedPowerAddActivity extends Activity {
	
	private String TAG = "RedPowerAddActivity";
	
	/**
	 * Set to this activity by initObject and used for resources, toasts and receiver registration.
	 * onCreate therefore calls initObject before registering the receiver.
	 */
	private Context context;

	private Button banner_back_bt, banner_add_ib;
	
	private BannerOnClick bannerOnClick;
	
	private HumidityAddReceiver humidityAddReceiver;
	
	private ImageButton pushmsg_btn;
	
	/**
	 * Flipped by the push button in BannerOnClick. addCrontab turns it into bit 0x40 of the minute
	 * flags for device type 124, and bit 0x10 for the other types.
	 */
	private boolean pushmsgopensettingBit = false;
	
	private TextView banner_title_tv, crontab_device_select_btn;
	
	/**
	 * Label of the last target picked in the popup list. It is shown on crontab_device_select_btn
	 * and is not sent.
	 */
	private String deviceName = null;
	
	/**
	 * cloudSceneNo holds the chosen cloud scene's number, which addCrontab writes as the command
	 * when cloudsceneBit is set. gsmDeviceType's starting value is replaced in onCreate by the
	 * selected device's type before any other code reads it.
	 */
	private int cloudSceneNo = 0, gsmDeviceType = 75;
	
	/**
	 * True only after a cloud scene is picked. It makes addCrontab write cloudSceneNo as the
	 * command, look up the scene name, and set device type 158 instead of 12.
	 */
	private boolean cloudsceneBit = false;

	/**
	 * One Crontab per screen. initObject sets its MAC address, each addCrontab attempt overwrites
	 * the other fields, and the receiver inserts this same object into the database after a
	 * status-0 reply.
	 */
	private Crontab crontab;
	
	/**
	 * Entry 0 stands for the device's own mode and later entries for its custom buttons. The
	 * picker lists these first, then the cloud scenes, then deviceInfos_list.
	 */
	private List<Scene> scene_list;
	
	private List<CustomDefineButton> customDefineButtonList;
	
	/**
	 * Stays an empty list unless the device type is 124. In that case it holds the relay sensors
	 * returned by DeviceInfoDao, which form the last range of picker positions.
	 */
	private List<DeviceInfo> deviceInfos_list;
	
	private CrontabDao crontabDao;
	
	private DeviceInfoDao deviceInfoDao;
	
	private CustomDefineButtonDao customDefineButtonDao;
	
	private SelectCrontabDeviceEventAdapter crontabDeviceSelectAdapter;
	
	/**
	 * Content views inflated once in initObject: deviceView for the target picker popup and
	 * timeView for the time dialog. All wheels and day checkboxes are found inside timeView.
	 */
	private View deviceView, timeView;
	
	private ListView cront_device_selcet_lv;
	
	/**
	 * devicePopup is the target picker. popupWindow is the progress popup shown while a request is
	 * in flight, and its isShowing state doubles as the busy check at the top of addCrontab.
	 */
	private PopupWindow devicePopup, popupWindow;
	
	/**
	 * false means the higher-than setting and true the lower-than one. The two temp*SettingFun
	 * handlers set it, and addCrontab maps it to a bit in the minute flags.
	 */
	private boolean tempLowerSetBit = false;
	
	private Button tempHigherSetBtn, tempLowerSetBtn;
	
	private EditText tempvalue_setting_et;
	
	/**
	 * controlCmd and controlCmd2 each pack four 2-bit channel states, with channel 1 in bits 0-1
	 * up to channel 4 in bits 6-7. The Close, Open, Dotmove and Ignore buttons write 0, 1, 2 and
	 * 3, so the starting 0xff means all eight fields hold the Ignore value. relaySensorType is 1,
	 * 2 or 0 depending on the picked sensor's type.
	 */
	private int controlCmd = 0xff, controlCmd2 = 0xff, customDefineButtonIndex = 0, relaySensorIndex = 0, relaySensorType = 2;
	
	private Scene currentScene;
	
	private boolean customDefineButtonBit = false, relaySensorBit = false;
	
	private DeviceInfo currentDeviceInfo;
	
	private CheckBox sundayCB, mondayCB, tuesdayCB, wednesdayCB, thursdayCB, fridayCB,
		saturdayCB, singleOnceCB, everydayTimmingCB;
	
	/**
	 * Start date and times (year to miniute) and end values (year2 to miniute2). initObject seeds
	 * both sets from the clock, clamped to the wheel ranges. The wheels and closeTimingPopup
	 * overwrite them, and addCrontab packs them into the three period words.
	 */
	private int year, month, day, hour, miniute, year2, month2, day2, hour2, miniute2;
	
	private TextView troggle_circletime_tv, troggle_starttime_tv, troggle_stoptime_tv;
	
	/**
	 * isTimeSelect becomes true once the time dialog has been saved, and addCrontab requires that
	 * when openLimitTimeBit is on. openLimitTimeBit is flipped by the limit image and sets bit
	 * 0x80 of the third period word.
	 */
	private boolean isTimeSelect = false, openLimitTimeBit = false;
	
	private Dialog timePopupDialog;
	
	private WheelView yearWheelView, monthWheelView, dayWheelView, hourWheel, miniuteWheel;
	
	private WheelView yearWheelView2, monthWheelView2, dayWheelView2, hourWheel2, miniuteWheel2;
	
	private TextView yearTextView, monthTextView, dayTextView;
	
	private View yearView, monthView, dayView, yearView3, monthView3, dayView3;
	
	private TextView yearTextView2, monthTextView2, dayTextView2; 
	
	private View yearView2, monthView2, dayView2, yearView32, monthView32, dayView32;
	
	/**
	 * Keys 0 to 6 hold 0 or 1 per weekday, as written by checkOnClick: Monday is key 0, Saturday
	 * key 5 and Sunday key 6. Key 7 is 0 in single-once mode and 1 in weekday-repeat mode.
	 */
	private Map<Integer,Integer> Circle_map;
	
	private ImageView openorclosestate_Img;
	
	/**
	 * These views are looked up only when the device type is 124, and
	 * setRelayChannelItemControlView touches them only for that type. For every other type they
	 * stay null.
	 */
	LinearLayout settingItem_LinearLayout3, settingItem_LinearLayout4, settingItem_LinearLayout5,
		settingItem_LinearLayout6, settingItem_LinearLayout7, settingItem_LinearLayout8, eightChannelLayout;
	
	/**
	 * Request bytes built and sent by the worker thread started in addCrontab.
	 */
	private byte[] cmd;
	
	/**
	 * Sends the user to LoginActivity and stops when the application's service flag is not set.
	 * Otherwise it reads the type of the currently selected device, which every later branch in
	 * this class depends on.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!Constat.startApplicationServiceBit) {
			startActivity(new Intent(getApplication(), LoginActivity.class));
			finish();
			return;
		}
		// The selected device is found by index in the shared device list. Later code reads this
		// same entry for the MAC address and channel names, so the index must stay valid while
		// this screen is open.
		gsmDeviceType = Constat.curUserDevicesSum
				.get(Constat.currentSelWifiDeviceIndex).getDeviceType();
		if (gsmDeviceType == 124)
			setContentView(R.layout.powerctlsetting177);
		else if (gsmDeviceType == 177 || gsmDeviceType == 187)
			setContentView(R.layout.powerctlsetting177);
		else
			setContentView(R.layout.powerctlsetting177);
		// initObject must run before the registration below, because it creates
		// humidityAddReceiver and sets context. With the two calls swapped, both would still be
		// null when handed to BroadcastUtil.
		initObject();
		BroadcastUtil.recBroadcast(humidityAddReceiver, context, Constat.REDPOWERADD_ACTION);
	}

	/**
	 * Records 117 as the application's current activity flag each time this screen comes to the
	 * front.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		ZalletorApplication.getInstance().setActivityFlag(117);
		System.gc();
	}

	/**
	 * Unregisters only when the receiver exists. If onCreate returned early to the login screen,
	 * initObject never ran and the field is still null.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (humidityAddReceiver != null)
			BroadcastUtil.unregisterBroadcast(humidityAddReceiver, context);
	}
	
	/**
	 * Shows or hides the six extra channel rows and resizes the scrolling channel container, but
	 * only for device type 124. Other types leave their views untouched, which matters because the
	 * row fields are only looked up for 124. Type 1 shows two rows, type 2 all six, and any other
	 * value none.
	 */
	private void setRelayChannelItemControlView(int type) {
		LinearLayout.LayoutParams sllp;
		if (gsmDeviceType == 124) {
			if (type == 1) {
				settingItem_LinearLayout3.setVisibility(View.VISIBLE);
				settingItem_LinearLayout4.setVisibility(View.VISIBLE);
				settingItem_LinearLayout5.setVisibility(View.GONE);
				settingItem_LinearLayout6.setVisibility(View.GONE);
				settingItem_LinearLayout7.setVisibility(View.GONE);
				settingItem_LinearLayout8.setVisibility(View.GONE);
				// Heights are 5, 9 or 3 rows of 120 units against a 1088-unit reference height. On
				// a 1920-pixel usable height, type 2 gives 1920*120*9/1088 = 1905 pixels after
				// integer division.
				sllp = new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH,
						Constat.NoStatusScreenHeight * 120 * 5 / 1088);
			} else if (type == 2) {
				settingItem_LinearLayout3.setVisibility(View.VISIBLE);
				settingItem_LinearLayout4.setVisibility(View.VISIBLE);
				settingItem_LinearLayout5.setVisibility(View.VISIBLE);
				settingItem_LinearLayout6.setVisibility(View.VISIBLE);
				settingItem_LinearLayout7.setVisibility(View.VISIBLE);
				settingItem_LinearLayout8.setVisibility(View.VISIBLE);
				sllp = new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH,
						Constat.NoStatusScreenHeight * 120 * 9 / 1088);
			} else {
				settingItem_LinearLayout3.setVisibility(View.GONE);
				settingItem_LinearLayout4.setVisibility(View.GONE);
				settingItem_LinearLayout5.setVisibility(View.GONE);
				settingItem_LinearLayout6.setVisibility(View.GONE);
				settingItem_LinearLayout7.setVisibility(View.GONE);
				settingItem_LinearLayout8.setVisibility(View.GONE);
				sllp = new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH,
						Constat.NoStatusScreenHeight * 120 * 3 / 1088);
			}
			eightChannelLayout.setLayoutParams(sllp);
		}
	}
	
	/**
	 * Redraws every channel icon and label from controlCmd, and for device types 76 and 124 also
	 * from controlCmd2, using the device's own channel names. The last step asks for all six extra
	 * rows, which only has an effect on type 124.
	 */
	private void setAllChannelControlView() {
		int tempControlState = controlCmd & 0x03;
		((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources()
				.getDrawable(SceneUtil
						.getCloudSceneGsmControlStatePicId(tempControlState, gsmDeviceType)));
		((TextView) findViewById(R.id.gsmcloudscene_set_Tv1)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
				.getChannel1Name() + ":" + DeviceUtil
				.getGsmControlStateName(context, tempControlState, gsmDeviceType));
		// Each channel is the 2-bit field at shift 0, 2, 4 or 6. For example, 0x1B (0001 1011)
		// gives channel 1 state 3, channel 2 state 2, channel 3 state 1 and channel 4 state 0.
		tempControlState = (controlCmd >> 2) & 0x03;
		((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources()
				.getDrawable(SceneUtil
						.getCloudSceneGsmControlStatePicId(tempControlState, gsmDeviceType)));
		((TextView) findViewById(R.id.gsmcloudscene_set_Tv2)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
				.getChannel2Name() + ":" + DeviceUtil
				.getGsmControlStateName(context, tempControlState, gsmDeviceType));
		tempControlState = (controlCmd >> 4) & 0x03;
		((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources()
				.getDrawable(SceneUtil
						.getCloudSceneGsmControlStatePicId(tempControlState, gsmDeviceType)));
		((TextView) findViewById(R.id.gsmcloudscene_set_Tv3)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
				.getChannel3Name() + ":" + DeviceUtil
				.getGsmControlStateName(context, tempControlState, gsmDeviceType));
		tempControlState = (controlCmd >> 6) & 0x03;
		((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources()
				.getDrawable(SceneUtil
						.getCloudSceneGsmControlStatePicId(tempControlState, gsmDeviceType)));
		((TextView) findViewById(R.id.gsmcloudscene_set_Tv4)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
				.getChannel4Name() + ":" + DeviceUtil
				.getGsmControlStateName(context, tempControlState, gsmDeviceType));
		// Only types 76 and 124 draw the second byte's four channels. For 177 and 187 the
		// controlCmd2 rows keep whatever the layout shows.
		if (gsmDeviceType == 76 || gsmDeviceType == 124) {
			int tempControlState2 = controlCmd2 & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources()
					.getDrawable(SceneUtil
							.getCloudSceneGsmControlStatePicId(tempControlState2, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv21)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
					.getChannel21Name() + ":" + DeviceUtil
					.getGsmControlStateName(context, tempControlState2, gsmDeviceType));
			tempControlState2 = (controlCmd2 >> 2) & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources()
					.getDrawable(SceneUtil
							.getCloudSceneGsmControlStatePicId(tempControlState2, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv22)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
					.getChannel22Name() + ":" + DeviceUtil
					.getGsmControlStateName(context, tempControlState2, gsmDeviceType));
			tempControlState2 = (controlCmd2 >> 4) & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources()
					.getDrawable(SceneUtil
							.getCloudSceneGsmControlStatePicId(tempControlState2, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv23)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
					.getChannel23Name() + ":" + DeviceUtil
					.getGsmControlStateName(context, tempControlState2, gsmDeviceType));
			tempControlState2 = (controlCmd2 >> 6) & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources()
					.getDrawable(SceneUtil
							.getCloudSceneGsmControlStatePicId(tempControlState2, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv24)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
					.getChannel24Name() + ":" + DeviceUtil
					.getGsmControlStateName(context, tempControlState2, gsmDeviceType));
		}
		// Restores the full row set on type 124 after a relay sensor with fewer channels may have
		// hidden some rows.
		setRelayChannelItemControlView(2);
	}
	
	/**
	 * Same decoding as setAllChannelControlView, but for a relay sensor picked on device type 124.
	 * Labels use the generic channel one-to-eight strings instead of the device's channel names.
	 */
	private void setAllRelayChannelControlView() {
		int tempControlState = controlCmd & 0x03;
		((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources()
				.getDrawable(SceneUtil
						.getCloudSceneGsmControlStatePicId(tempControlState, gsmDeviceType)));
		((TextView) findViewById(R.id.gsmcloudscene_set_Tv1)).setText(context.getResources().getString(R.string.gsmDeviceChannelOne) + ":" + DeviceUtil
				.getGsmControlStateName(context, tempControlState, gsmDeviceType));
		tempControlState = (controlCmd >> 2) & 0x03;
		((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources()
				.getDrawable(SceneUtil
						.getCloudSceneGsmControlStatePicId(tempControlState, gsmDeviceType)));
		((TextView) findViewById(R.id.gsmcloudscene_set_Tv2)).setText(context.getResources().getString(R.string.gsmDeviceChannelTwo) + ":" + DeviceUtil
				.getGsmControlStateName(context, tempControlState, gsmDeviceType));
		// relaySensorType decides how many channels are redrawn: 0 draws two, 1 draws four, and 2
		// draws all eight, the last four taken from controlCmd2.
		if (relaySensorType == 1 || relaySensorType == 2) {
			tempControlState = (controlCmd >> 4) & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources()
					.getDrawable(SceneUtil
							.getCloudSceneGsmControlStatePicId(tempControlState, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv3)).setText(context.getResources().getString(R.string.gsmDeviceChannelThree) + ":" + DeviceUtil
					.getGsmControlStateName(context, tempControlState, gsmDeviceType));
			tempControlState = (controlCmd >> 6) & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources()
					.getDrawable(SceneUtil
							.getCloudSceneGsmControlStatePicId(tempControlState, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv4)).setText(context.getResources().getString(R.string.gsmDeviceChannelFour) + ":" + DeviceUtil
					.getGsmControlStateName(context, tempControlState, gsmDeviceType));
		}
		if (relaySensorType == 2) {
			int tempControlState2 = controlCmd2 & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources()
					.getDrawable(SceneUtil
							.getCloudSceneGsmControlStatePicId(tempControlState2, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv21)).setText(context.getResources().getString(R.string.gsmDeviceChannelFive) + ":" + DeviceUtil
					.getGsmControlStateName(context, tempControlState2, gsmDeviceType));
			tempControlState2 = (controlCmd2 >> 2) & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources()
					.getDrawable(SceneUtil
							.getCloudSceneGsmControlStatePicId(tempControlState2, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv22)).setText(context.getResources().getString(R.string.gsmDeviceChannelSix) + ":" + DeviceUtil
					.getGsmControlStateName(context, tempControlState2, gsmDeviceType));
			tempControlState2 = (controlCmd2 >> 4) & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources()
					.getDrawable(SceneUtil
							.getCloudSceneGsmControlStatePicId(tempControlState2, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv23)).setText(context.getResources().getString(R.string.gsmDeviceChannelSeven) + ":" + DeviceUtil
					.getGsmControlStateName(context, tempControlState2, gsmDeviceType));
			tempControlState2 = (controlCmd2 >> 6) & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources()
					.getDrawable(SceneUtil
							.getCloudSceneGsmControlStatePicId(tempControlState2, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv24)).setText(context.getResources().getString(R.string.gsmDeviceChannelEight) + ":" + DeviceUtil
					.getGsmControlStateName(context, tempControlState2, gsmDeviceType));
		}
		// Hides or shows the extra rows to match the same relaySensorType, so the visible rows are
		// the ones just redrawn.
		setRelayChannelItemControlView(relaySensorType);
	}
	
	/**
	 * Created while the activity is constructed on the main thread, so it runs there. The timeout
	 * message that the worker thread queues in addCrontab is therefore handled where popups and
	 * toasts may be touched.
	 */
	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			// Message 17 is the reply timeout. addCrontab queues it seven seconds after a send,
			// and the receiver removes it when any 'wt' reply arrives, so reaching this branch
			// means no reply came in time.
			if (msg.what == 17){ 
				Log.e(TAG, "\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u98ce\ufffd\ufffd\u951f\u65a4\u62f7\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u65a4\u62f7");
				// Closing the progress popup also lifts the busy check in addCrontab, so the user
				// can press add again.
				handler.removeMessages(17);
				PopupWindowUtil.disPopup(popupWindow);
        		ToastUtil.showToast(context, R.string.operation_faild);
			}
		}
	};

	/**
	 * Builds the whole screen in one pass. It finds views, seeds the date fields, sizes layouts
	 * per device type, creates the time dialog and its wheels, draws the starting channel states,
	 * wires listeners, and builds the target list with its popup. onCreate calls it once, before
	 * the receiver is registered.
	 */
	private void initObject() {

		context = RedPowerAddActivity.this;

		// 获取头部控件
		banner_back_bt = (Button) findViewById(R.id.banner_back_bt);
		banner_add_ib = (Button) findViewById(R.id.banner_add_ib);

		// The push button is looked up only for types 124, 177 and 187. The listener setup and the
		// toggle in BannerOnClick use the same type test, so pushmsg_btn is only used when it was
		// found.
		if(gsmDeviceType == 124 || gsmDeviceType == 177
				|| gsmDeviceType == 187) {
			pushmsg_btn = (ImageButton) findViewById(R.id.pushmsgsetting_btn);
		}
		
		// The title is fixed to the add-power-control string for every device type.
		banner_title_tv = (TextView) findViewById(R.id.tempctlset_title_tv);
		String str = context.getResources().getString(
				R.string.gsmDeviveAddPowerControl);
		banner_title_tv.setText(str);
		
		tempHigherSetBtn = (Button) findViewById(R.id.temp_sethigher_btn);
		tempLowerSetBtn = (Button) findViewById(R.id.temp_setlower_btn);
		
		// The value field is read only when add is pressed. addCrontab parses it as a decimal
		// integer and accepts at most 50000.
		tempvalue_setting_et = (EditText) findViewById(R.id.tempctl_setvalue_et);
		tempvalue_setting_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            	s.toString();
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
		tempvalue_setting_et.setImeOptions(EditorInfo.IME_ACTION_DONE);
		
		// This label starts with the device-mode name, matching scene_list entry 0, which is the
		// target used until something else is picked.
		crontab_device_select_btn = (TextView) findViewById(R.id.crontab_device_select_btn);
		
		// Each date part is clamped to its wheel's range so the setCurrentItem offsets below stay
		// in range. A clock year outside 2013 to 2049 becomes 2013 (item 0), and an hour outside 0
		// to 23 becomes 0. The day is only held to 1 to 31 here; closeTimingPopup later limits it
		// to the month.
		year = DateUtil.getYear();
		if(year > 2049 || year < 2013) {
			year = 2013;
		}
		// The end values start equal to the start values.
		year2 = year;
		month = DateUtil.getMonth();
		if(month > 12 || month < 1) {
			month = 1;
		}
		month2 = month;
		day = DateUtil.getDay();
		if(day > 31 || day < 1) {
			day = 1;
		}
		day2 = day;
		hour = DateUtil.getHour();
		if(hour > 23 || hour < 0) {
			hour = 0;
		}
		hour2 = hour;
		miniute = DateUtil.getMin();
		if(miniute > 59 || miniute < 0) {
			miniute = 0;
		}
		miniute2 = miniute;
		// Container height depends on type: 76 gets 1080/1088 of the usable height, 124 starts
		// with nine 120-unit rows, and 177/187 get six. Only 177 and 187 get the time-window
		// summary labels and the limit toggle image.
		if(gsmDeviceType == 76) {
			LinearLayout.LayoutParams sllp = new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH,
					Constat.NoStatusScreenHeight * 1080 / 1088);
			((LinearLayout) findViewById(R.id.scrollViewEightChannelLinearLayout)).setLayoutParams(sllp);
		} else if(gsmDeviceType == 124) {
			settingItem_LinearLayout3 = (LinearLayout) findViewById(R.id.settingItem_LinearLayout3);
			settingItem_LinearLayout4 = (LinearLayout) findViewById(R.id.settingItem_LinearLayout4);
			settingItem_LinearLayout5 = (LinearLayout) findViewById(R.id.settingItem_LinearLayout5);
			settingItem_LinearLayout6 = (LinearLayout) findViewById(R.id.settingItem_LinearLayout6);
			settingItem_LinearLayout7 = (LinearLayout) findViewById(R.id.settingItem_LinearLayout7);
			settingItem_LinearLayout8 = (LinearLayout) findViewById(R.id.settingItem_LinearLayout8);
			LinearLayout.LayoutParams sllp = new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH,
					Constat.NoStatusScreenHeight * 120 * 9 / 1088);
			eightChannelLayout = (LinearLayout) findViewById(R.id.scrollViewEightChannelLinearLayout);
			eightChannelLayout.setLayoutParams(sllp);
		} else if (gsmDeviceType == 177 || gsmDeviceType == 187) {
			LinearLayout.LayoutParams sllp = new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH,
					Constat.NoStatusScreenHeight * 120 * 6 / 1088);
			((LinearLayout) findViewById(R.id.scrollViewEightChannelLinearLayout)).setLayoutParams(sllp);
			// The summary starts in single-once form with full dates. With a clock of 2024-05-17
			// 08:30, both the start and end labels show 2024-05-17 08:30, because the end values
			// equal the start.
			troggle_circletime_tv = (TextView) findViewById(R.id.singleOrWeekCircle_Tv);
			troggle_circletime_tv.setText(context.getResources().getString(R.string.single_once));
			troggle_starttime_tv = (TextView) findViewById(R.id.startTroggleTime_Tv);
			troggle_starttime_tv.setText(context.getResources().getString(R.string.sensortroggletimestart)
					+ ":" + String.format("%4d-%02d-%02d %02d:%02d", year, month, day, hour, miniute));
			troggle_stoptime_tv = (TextView) findViewById(R.id.stopTroggleTime_Tv);
			troggle_stoptime_tv.setText(context.getResources().getString(R.string.sensortroggletimestop)
					+ ":" + String.format("%4d-%02d-%02d %02d:%02d", year2, month2, day2, hour2, miniute2));
			// Starts with the off image, matching openLimitTimeBit being false.
			openorclosestate_Img = (ImageView) findViewById(R.id.openorcloselimittime_Iv);
			openorclosestate_Img.setImageDrawable(context.getResources().getDrawable(R.drawable.center_pushoff_btn));
		}
		
		// Keys 0 to 7 all start at 0, meaning no weekday and single-once mode. This agrees with
		// singleOnceCB being checked further down.
		Circle_map = new HashMap<Integer,Integer>();
		for(int i=0;i<8;i++) {
			Circle_map.put(i, 0);
		}
		// The dialog view is inflated once and kept, so wheel positions survive between openings
		// and closeTimingPopup can read them.
		timeView = LayoutInflater.from(context).inflate(R.layout.troggle_time_selected, null);
		// One listener instance serves every wheel and tells them apart by view id in
		// onScrollingFinished.
		WheelScrollListner wheelListener = new WheelScrollListner();
		// Hour and minute wheels run 0 to 23 and 0 to 59, so the item index equals the value with
		// no offset.
		hourWheel = (WheelView) timeView.findViewById(R.id.hour);
		NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(0,
				23, "%02d");
		hourWheel.setAdapter(numericWheelAdapter);
		miniuteWheel = (WheelView) timeView.findViewById(R.id.miniute);
		numericWheelAdapter = new NumericWheelAdapter(0, 59, "%02d");
		miniuteWheel.setAdapter(numericWheelAdapter);
		hourWheel.addScrollingListener(wheelListener);
		miniuteWheel.addScrollingListener(wheelListener);
		
		hourWheel2 = (WheelView) timeView.findViewById(R.id.hour2);
		numericWheelAdapter = new NumericWheelAdapter(0,
				23, "%02d");
		hourWheel2.setAdapter(numericWheelAdapter);
		miniuteWheel2 = (WheelView) timeView.findViewById(R.id.miniute2);
		numericWheelAdapter = new NumericWheelAdapter(0, 59, "%02d");
		miniuteWheel2.setAdapter(numericWheelAdapter);
		hourWheel2.addScrollingListener(wheelListener);
		miniuteWheel2.addScrollingListener(wheelListener);
		
		// The dialog takes 600/640 of the screen width and 760/1088 of the usable height. On a
		// 1080-pixel-wide screen that is 1080*600/640 = 1012 pixels.
		timePopupDialog = new Dialog(context, R.style.Dialog);
		timePopupDialog.setContentView(timeView);
		Window dialogWindow = timePopupDialog.getWindow();
		WindowManager.LayoutParams windowlp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);
		windowlp.width = ScreenPixel.SCREEN_WIDTH * 600 / 640; // 设置宽度
		windowlp.height = Constat.NoStatusScreenHeight * 760 / 1088;
		dialogWindow.setAttributes(windowlp);
		
		// The nine checkboxes live in the dialog's view, not the activity's, so they must be found
		// through timeView.
		sundayCB = (CheckBox) timeView.findViewById(R.id.sunday);
		mondayCB = (CheckBox) timeView.findViewById(R.id.monday);
		tuesdayCB = (CheckBox) timeView.findViewById(R.id.tuesday);
		wednesdayCB = (CheckBox) timeView.findViewById(R.id.wednesday);
		thursdayCB = (CheckBox) timeView.findViewById(R.id.thursday);
		fridayCB = (CheckBox) timeView.findViewById(R.id.friday);
		saturdayCB = (CheckBox) timeView.findViewById(R.id.saturday);
		singleOnceCB = (CheckBox) timeView.findViewById(R.id.singleOnce);
		everydayTimmingCB = (CheckBox) timeView.findViewById(R.id.everydayTimming);

		// Start state agrees with Circle_map: no weekday, single-once on, every-day off.
		sundayCB.setChecked(false);
		mondayCB.setChecked(false);
		tuesdayCB.setChecked(false);
		wednesdayCB.setChecked(false);
		thursdayCB.setChecked(false);
		fridayCB.setChecked(false);
		saturdayCB.setChecked(false);
		singleOnceCB.setChecked(true);
		everydayTimmingCB.setChecked(false);
		
		// The year wheel covers 2013 to 2049, so item index = year - 2013. The month and day
		// wheels start at 1, so their item is the value minus 1.
		yearWheelView = (WheelView) timeView.findViewById(R.id.year);
		numericWheelAdapter = new NumericWheelAdapter(2013, 2049);
		yearWheelView.setAdapter(numericWheelAdapter);
		yearWheelView.addScrollingListener(wheelListener);
		monthWheelView = (WheelView) timeView.findViewById(R.id.month);
		numericWheelAdapter = new NumericWheelAdapter(1, 12, "%02d");
		monthWheelView.setAdapter(numericWheelAdapter);
		monthWheelView.addScrollingListener(wheelListener);
		dayWheelView = (WheelView) timeView.findViewById(R.id.day);
		numericWheelAdapter = new NumericWheelAdapter(1, 31, "%02d");
		dayWheelView.setAdapter(numericWheelAdapter);
		dayWheelView.addScrollingListener(wheelListener);
		
		yearView = (View) timeView.findViewById(R.id.year_view2);
		monthView = (View) timeView.findViewById(R.id.month_view2);
		dayView = (View) timeView.findViewById(R.id.day_view2);
		
		yearView3 = (View) timeView.findViewById(R.id.year_view3);
		monthView3 = (View) timeView.findViewById(R.id.month_view3);
		dayView3 = (View) timeView.findViewById(R.id.day_view3);
		yearTextView = (TextView) timeView.findViewById(R.id.yearT);
		monthTextView = (TextView) timeView.findViewById(R.id.monthT);
		dayTextView = (TextView) timeView.findViewById(R.id.dayT);
		// Puts the start wheels on the clamped clock values. For example, 2024 is item 11 and May
		// is item 4.
		yearWheelView.setCurrentItem(year - 2013);
		monthWheelView.setCurrentItem(month - 1);
		dayWheelView.setCurrentItem(day - 1);
		hourWheel.setCurrentItem(hour);
		miniuteWheel.setCurrentItem(miniute);
		
		// The second set of date wheels uses the same ranges and offsets as the first.
		yearWheelView2 = (WheelView) timeView.findViewById(R.id.year2);
		numericWheelAdapter = new NumericWheelAdapter(2013, 2049);
		yearWheelView2.setAdapter(numericWheelAdapter);
		yearWheelView2.addScrollingListener(wheelListener);
		monthWheelView2 = (WheelView) timeView.findViewById(R.id.month2);
		numericWheelAdapter = new NumericWheelAdapter(1, 12, "%02d");
		monthWheelView2.setAdapter(numericWheelAdapter);
		monthWheelView2.addScrollingListener(wheelListener);
		dayWheelView2 = (WheelView) timeView.findViewById(R.id.day2);
		numericWheelAdapter = new NumericWheelAdapter(1, 31, "%02d");
		dayWheelView2.setAdapter(numericWheelAdapter);
		dayWheelView2.addScrollingListener(wheelListener);
		
		yearView2 = (View) timeView.findViewById(R.id.year_view22);
		monthView2 = (View) timeView.findViewById(R.id.month_view22);
		dayView2 = (View) timeView.findViewById(R.id.day_view22);
		
		yearView32 = (View) timeView.findViewById(R.id.year_view32);
		monthView32 = (View) timeView.findViewById(R.id.month_view32);
		dayView32 = (View) timeView.findViewById(R.id.day_view32);
		yearTextView2 = (TextView) timeView.findViewById(R.id.yearT2);
		monthTextView2 = (TextView) timeView.findViewById(R.id.monthT2);
		dayTextView2 = (TextView) timeView.findViewById(R.id.dayT2);
		yearWheelView2.setCurrentItem(year2 - 2013);
		monthWheelView2.setCurrentItem(month2 - 1);
		dayWheelView2.setCurrentItem(day2 - 1);
		hourWheel2.setCurrentItem(hour2);
		miniuteWheel2.setCurrentItem(miniute2);
		
		// The end-date wheels and labels are hidden here, and resetView only ever sets them to
		// GONE. closeTimingPopup copies the start date into the end date, so the packed end date
		// matches the start.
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

		// Draws the starting channel states. With both command bytes at 0xff, every channel shows
		// state 3.
		int tempControlState = controlCmd & 0x03;
		((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources()
				.getDrawable(SceneUtil
						.getCloudSceneGsmControlStatePicId(tempControlState, gsmDeviceType)));
		((TextView) findViewById(R.id.gsmcloudscene_set_Tv1)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
				.getChannel1Name() + ":" + DeviceUtil
				.getGsmControlStateName(context, tempControlState, gsmDeviceType));
		tempControlState = (controlCmd >> 2) & 0x03;
		((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources()
				.getDrawable(SceneUtil
						.getCloudSceneGsmControlStatePicId(tempControlState, gsmDeviceType)));
		((TextView) findViewById(R.id.gsmcloudscene_set_Tv2)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
				.getChannel2Name() + ":" + DeviceUtil
				.getGsmControlStateName(context, tempControlState, gsmDeviceType));
		tempControlState = (controlCmd >> 4) & 0x03;
		((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources()
				.getDrawable(SceneUtil
						.getCloudSceneGsmControlStatePicId(tempControlState, gsmDeviceType)));
		((TextView) findViewById(R.id.gsmcloudscene_set_Tv3)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
				.getChannel3Name() + ":" + DeviceUtil
				.getGsmControlStateName(context, tempControlState, gsmDeviceType));
		tempControlState = (controlCmd >> 6) & 0x03;
		((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources()
				.getDrawable(SceneUtil
						.getCloudSceneGsmControlStatePicId(tempControlState, gsmDeviceType)));
		((TextView) findViewById(R.id.gsmcloudscene_set_Tv4)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
				.getChannel4Name() + ":" + DeviceUtil
				.getGsmControlStateName(context, tempControlState, gsmDeviceType));
		// The second byte's channels are drawn only for types 76 and 124, the same test used by
		// setAllChannelControlView.
		if(gsmDeviceType == 76 || gsmDeviceType == 124) {
			int tempControlState2 = controlCmd2 & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources()
					.getDrawable(SceneUtil
							.getCloudSceneGsmControlStatePicId(tempControlState2, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv21)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
					.getChannel21Name() + ":" + DeviceUtil
					.getGsmControlStateName(context, tempControlState2, gsmDeviceType));
			tempControlState2 = (controlCmd2 >> 2) & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources()
					.getDrawable(SceneUtil
							.getCloudSceneGsmControlStatePicId(tempControlState2, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv22)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
					.getChannel22Name() + ":" + DeviceUtil
					.getGsmControlStateName(context, tempControlState2, gsmDeviceType));
			tempControlState2 = (controlCmd2 >> 4) & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources()
					.getDrawable(SceneUtil
							.getCloudSceneGsmControlStatePicId(tempControlState2, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv23)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
					.getChannel23Name() + ":" + DeviceUtil
					.getGsmControlStateName(context, tempControlState2, gsmDeviceType));
			tempControlState2 = (controlCmd2 >> 6) & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources()
					.getDrawable(SceneUtil
							.getCloudSceneGsmControlStatePicId(tempControlState2, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv24)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
					.getChannel24Name() + ":" + DeviceUtil
					.getGsmControlStateName(context, tempControlState2, gsmDeviceType));
		}

		// 为控件设置监听
		bannerOnClick = new BannerOnClick();
		// Back, add and push share one listener that switches on the view id.
		banner_back_bt.setOnClickListener(bannerOnClick);
		banner_add_ib.setOnClickListener(bannerOnClick);
		if(gsmDeviceType == 124 || gsmDeviceType == 177
				|| gsmDeviceType == 187) {
			pushmsg_btn.setOnClickListener(bannerOnClick);
		}

		// Only created here; onCreate registers it right after this method returns.
		humidityAddReceiver = new HumidityAddReceiver();
		
		// crontabDao is used both to find a free rule number in addCrontab and to insert the rule
		// in the receiver.
		crontabDao = new CrontabDao(context);
		// 设置定时对象的部分字段
		crontab = new Crontab();
		// The MAC address is set once. addCrontab rewrites every other field on each attempt but
		// never this one.
		crontab.setMacAddr(Constat.curUserDevicesSum
				.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
		deviceInfos_list = new ArrayList<DeviceInfo>();

		// Custom buttons are read for the selected device's MAC and become the entries after the
		// device-mode entry.
		customDefineButtonDao = new CustomDefineButtonDao(context);
		// 构造情景List集合
		scene_list = new ArrayList<Scene>();
		// Entry 0 has scene number 1 and bak 0, with the device type as picture id. The picker
		// treats position 0 as the device's own mode, so it clears the custom-button flag for it.
		Scene gsmPhoneScene = new Scene();
		gsmPhoneScene.setSceneNo(1);
		gsmPhoneScene.setSceneName(context.getResources().getString(R.string.gsmTimmingDeviceTypeMode));
		gsmPhoneScene.setPicId(Constat.curUserDevicesSum
				.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
		gsmPhoneScene.setBak(0);
		gsmPhoneScene.setMacAddr(Constat.curUserDevicesSum
				.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
		scene_list.add(gsmPhoneScene);
		
		// 添加自定义按钮
		customDefineButtonList = customDefineButtonDao
				.selAllCustomDefineButtonsByMacAddr(Constat.curUserDevicesSum
						.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
		
		// Each custom button becomes an entry with scene number i+2 and bak holding the button's
		// own number. The picker copies bak into customDefineButtonIndex. With buttons numbered 5
		// and 9, the list is mode(1,0), button(2,5), button(3,9).
		for (int i = 0; i < customDefineButtonList.size(); i++) {
			Scene customButtonScene = new Scene();
			customButtonScene.setSceneNo(i + 2);
			customButtonScene
					.setSceneName(customDefineButtonList.get(i).getButtonName());
			customButtonScene.setPicId(Constat.curUserDevicesSum
					.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
			customButtonScene.setBak(customDefineButtonList.get(i).getCustomDefineButtonNo());
			customButtonScene.setMacAddr(Constat.curUserDevicesSum
					.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
			scene_list.add(customButtonScene);
		}
		deviceInfoDao = new DeviceInfoDao(context);
		// Relay sensors are loaded only for type 124, with room number 53612 and the device's MAC.
		// For other types the list stays empty, so the picker shows only modes, buttons and cloud
		// scenes.
		if(gsmDeviceType == 124) {
			deviceInfos_list = deviceInfoDao
					.queryRelaySensorsInfoByRoomNoAndMac(
							53612,
							Constat.curUserDevicesSum
									.get(Constat.currentSelWifiDeviceIndex)
									.getDeviceMac());
		}
		
		// Same default label as scene_list entry 0, matching the starting state where no flag is
		// set and the channel byte is the command.
		crontab_device_select_btn.setText(context.getResources().getString(R.string.gsmTimmingDeviceTypeMode));
		deviceView = LayoutInflater.from(context).inflate(
				R.layout.crontab_device_select, null);
		cront_device_selcet_lv = (ListView) deviceView
				.findViewById(R.id.timing_device_select);
		// The adapter receives three lists and lays them out in that order. The click handler
		// below relies on that order when it maps a position back to a list.
		crontabDeviceSelectAdapter = new SelectCrontabDeviceEventAdapter(
				context, scene_list, Constat.curUserCloudScenesSum,
				deviceInfos_list);
		cront_device_selcet_lv.setAdapter(crontabDeviceSelectAdapter);
		// Positions map to three ranges in a row: scene_list, the cloud scenes, then the relay
		// sensors. With 3 local entries and 4 cloud scenes, positions 0 to 2 are local, 3 to 6 are
		// cloud scenes 0 to 3, and 7 onward are sensors from index 0. Each branch clears the other
		// kinds' flags, so at most one of cloudsceneBit, customDefineButtonBit and relaySensorBit
		// is set.
		cront_device_selcet_lv
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Relay and cloud-scene state is dropped first, whichever local entry is
						// chosen.
						if (position < scene_list.size()) {
							relaySensorIndex = 0;
							relaySensorBit = false;
							cloudSceneNo = 0;
							cloudsceneBit = false;
							// A custom button resets both channel bytes to 0xff. The device-mode
							// entry keeps whatever channel states were already set.
							if(position > 0) {
								customDefineButtonIndex = scene_list.get(position).getBak();
								customDefineButtonBit = true;
								controlCmd = 0xff;
								controlCmd2 = 0xff;
							} else {
								customDefineButtonIndex = 0;
								customDefineButtonBit = false;
							}
							// Redraws with the device's own channel names, undoing a relay
							// sensor's generic labels and row layout.
							setAllChannelControlView();
							currentScene = scene_list.get(position);
							deviceName = currentScene.getSceneName();
							crontab_device_select_btn.setText(deviceName);
						} else if (position - scene_list.size() < Constat.curUserCloudScenesSum
								.size()) { // 场景
							// A cloud scene resets both channel bytes and takes the scene's
							// number, which addCrontab writes as the command.
							relaySensorIndex = 0;
							relaySensorBit = false;
							controlCmd = 0xff;
							controlCmd2 = 0xff;
							cloudsceneBit = true;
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
							// The sensor index is the position minus both earlier ranges. For
							// example, position 8 with 3 local entries and 4 cloud scenes is
							// sensor 1.
							currentDeviceInfo = deviceInfos_list.get(position
									- scene_list.size()
									- Constat.curUserCloudScenesSum.size());
							deviceName = currentDeviceInfo.getDeviceName();
							crontab_device_select_btn.setText(deviceName);
							relaySensorIndex = currentDeviceInfo.getDeviceInfoNo();
							// Only the low 7 bits of the sensor's type are used. A value of 7
							// gives relaySensorType 1 (four channels), 8 gives 2 (eight channels),
							// and anything else gives 0 (two channels). For example, 0x88 & 0x7F =
							// 8 gives 2.
							int deviceType = currentDeviceInfo.getDeviceType() & 0x7F;
							if (deviceType == 7) {
								relaySensorType = 1;
							} else if(deviceType == 8) {
								relaySensorType = 2;
							} else {
								relaySensorType = 0;
							}
							// Only type 124 treats the pick as a relay sensor and redraws with
							// generic names. Other types keep relaySensorBit false, so addCrontab
							// builds a plain channel rule.
							if(gsmDeviceType == 124) {
								relaySensorBit = true;
								setAllRelayChannelControlView();
							} else {
								relaySensorBit = false;
							}
						}
						// The picker closes after any choice, whichever range it came from.
						disPopup(devicePopup);
					}
				});

		// The picker takes 350/640 of the screen width and 476/1088 of the usable height.
		devicePopup = new PopupWindow(deviceView, ScreenPixel.SCREEN_WIDTH * 350 / 640,
				Constat.NoStatusScreenHeight * 476 / 1088);

		System.gc(); // 回收空间
	}

	/**
	 * Checks the inputs, packs every screen setting into crontab and sends it; the outcome arrives
	 * later through HumidityAddReceiver. It returns early with a toast in test mode, for login
	 * mode 1, for an incomplete time window, and for an empty, non-numeric or over-50000 value. It
	 * also returns early when no free rule slot is left, and silently while the progress popup
	 * from an earlier send is still showing.
	 */
	private void addCrontab() {
		if (Constat.nowIsStepIntoTestModeBit) {
			ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
			return ;
		}
		// MinaService.CURRENTLOGINMODE of 1 blocks adding rules from this screen.
		if(MinaService.CURRENTLOGINMODE == 1) {
			ToastUtil.showToast(context, R.string.youhasnopermission); 
			return ;
		}
		// 如果提示框没有消失，不允许操作
    	if(null != popupWindow && popupWindow.isShowing())
    	{
    		Log.d(TAG, "\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u754c\ufffd\ufffd\ufffd\ufffd\u70fd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\u6dc7\ufffd\ufffd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u30ef\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\ufffd");
    		return ;
    	}
		// Despite its name, sunday becomes true when any of the seven weekday flags is set.
		boolean sunday = false;
		for (int i = 0; i < 7; i++) {
			if (Circle_map.get(i) == 1) {
				sunday = true;
				break;
			}
		}
		// && binds tighter than ||, so this reads: time limit on, and either (no weekday and not
		// single-once) or the dialog was never saved. With the limit off, neither condition is
		// checked.
		if ((!sunday && !singleOnceCB.isChecked() || !isTimeSelect) && openLimitTimeBit) {
			ToastUtil.showToast(context, R.string.single_week_none);
			return ;
		}
		// Single-once gives 0. Otherwise the seven flags are joined with Sunday first and Monday
		// last. Read as binary, Monday plus Wednesday is 0000101 = 5.
		int circleType = 0;
		if (singleOnceCB.isChecked())
			circleType = 0x00;
		else
			circleType = StringUtil.binaryToDecimal(String
					.valueOf(Circle_map.get(6))
					+ String.valueOf(Circle_map.get(5))
					+ String.valueOf(Circle_map.get(4))
					+ String.valueOf(Circle_map.get(3))
					+ String.valueOf(Circle_map.get(2))
					+ String.valueOf(Circle_map.get(1))
					+ String.valueOf(Circle_map.get(0)));
		// Any non-zero weekday mask also gets bit 7, so 5 becomes 0x85. An empty mask stays 0, the
		// same as single-once.
		if (circleType != 0)
			circleType |= 0x80;

		// An empty field falls to the last else branch, which shows the must-not-be-empty toast.
		String tempValue = tempvalue_setting_et.getText().toString();
		if(null != tempValue && !tempValue.equals("")) {
			int tempInt; // 当前设置的值
			// Text that is not an integer stops here with the value-error toast.
			try {
				tempInt = Integer.valueOf(tempValue);
			} catch (NumberFormatException e) {
				ToastUtil.showToast(context, R.string.gsmDevivePowerCtlValueError);
				return;
			}
			// Values up to 50000 continue. Larger ones reach the else branch near the end with the
			// same value-error toast.
			if(tempInt <= 50000) {
				int weekdelay;
				// weekdelay is a free slot chosen by Tools from the rule numbers already stored
				// for this device. For type 124 the query uses the upper byte of the selected
				// sensor index, and slots above 48 are refused. Other types use that index shifted
				// into the upper byte, and slots above 44 are refused.
				if(gsmDeviceType == 124) {
					weekdelay = Tools.getAvailableSensorTypeIndex(crontabDao.selSensorTypeRecordCrontabNos(
							Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(),
							(Constat.currentSelSensorDeviceIndex >> 8) & 0xFF));
					if(weekdelay > 48) {
						ToastUtil.showToast(context, R.string.gsmDevivePowerCtlSetReachMaxValue); 
						return;
					}
				} else {
					weekdelay = Tools.getAvailablePowerIndex_Red(crontabDao.selAllPowerCrontabNos(
							Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(),
							(Constat.currentSelSensorDeviceIndex << 8) & 0xFF00));
					if(weekdelay > 44) {
						ToastUtil.showToast(context, R.string.gsmDevivePowerCtlSetReachMaxValue); 
						return;
					}
				}
				 
				// The rule number puts the slot in the low byte and the low byte of the selected
				// sensor index in the high byte. & binds tighter than |, so index 3 with slot 5
				// gives 0x0305 = 773.
				int crontabNo = weekdelay | (Constat.currentSelSensorDeviceIndex << 8)
						& 0xff00;// 定时编号
				
				// The reserved field carries the device type.
				crontab.setReserved(gsmDeviceType);
				// For a relay sensor on type 124, the command is the channel byte and the day
				// field carries the sensor's record number. Otherwise the command is the cloud
				// scene number, the custom button number or the channel byte, in that order of
				// precedence, and day is 0.
				if(gsmDeviceType == 124 && relaySensorBit) {
					cloudSceneNo = 0;
					cloudsceneBit = false;
					customDefineButtonIndex = 0;
					customDefineButtonBit = false;
					crontab.setCmd(controlCmd);
					crontab.setDay(relaySensorIndex);
				} else {
					relaySensorIndex = 0;
					relaySensorBit = false;
					if (cloudsceneBit) { // 预定义模式
						crontab.setCmd(cloudSceneNo);
						customDefineButtonIndex = 0;
						customDefineButtonBit = false;
					} else if (customDefineButtonBit) { // 自定义模式
						crontab.setCmd(customDefineButtonIndex);
					} else {
						crontab.setCmd(controlCmd);
					}
					crontab.setDay(0);
				}
				// The second channel byte is stored in every mode, even when cmd holds a scene or
				// button number.
				crontab.setData(controlCmd2);
				// For a cloud scene, the name comes from the scene in the current list with that
				// number, or "unknown" if none matches. The device type field is 158 for scenes
				// and 12 otherwise.
				if (cloudsceneBit) {
					boolean tempBit = false;
					for (int i = 0; i < Constat.curUserCloudScenesSum.size(); i++) {
						if (Constat.curUserCloudScenesSum.get(i).getSceneNo() == cloudSceneNo) {
							crontab.setName(Constat.curUserCloudScenesSum.get(i).getSceneName());
							tempBit = true;
							break;
						}
					}
					if (!tempBit)
						crontab.setName("unknown");
					// Scene rules and all other rules differ in this device type value, alongside
					// the minute flags below.
					crontab.setDeviceType(158);
				} else {
					crontab.setName("gsm");
					crontab.setDeviceType(12);
				}
				// 设置定时对象的部分字段
				crontab.setCrontabNo(crontabNo);
				// Year and month fields are zero; the real dates go into the period words below.
				crontab.setYear(0);
				crontab.setMonth(0);
				// The hour field carries the entered value and the minute field carries flag bits.
				// For type 124: 0x40 for push on, 0x20 for higher-than, then 0x80 plus
				// relaySensorType for a sensor, or 0x01 for a cloud scene and 0x02 for a custom
				// button. For example, push on, higher-than and an eight-channel sensor give
				// 0x40|0x20|0x80|2 = 0xE2.
				if(gsmDeviceType == 124) {
					// 小时低8位保存设定值
					crontab.setHour(tempInt);
					int pushmsg = 0;
					if(pushmsgopensettingBit) {
						pushmsg = 0x40; //PUSH开
					}
					// Lower-than clears bit 5 and higher-than sets it, while the push bit is kept
					// either way.
					int transBit = tempLowerSetBit ? (pushmsg & 0xDF) : (0x20 | pushmsg);
					// Masking with 0xF0 clears the low nibble before the mode bits go in. Bits 5
					// and 6 lie above it and survive.
					transBit = transBit & 0xF0;
					if(relaySensorBit) {
						transBit = (transBit | 0x80 | relaySensorType);
					} else {
						// Without a relay sensor bit 7 is cleared, so only the low bits tell a
						// scene from a custom button; both clear means channel control.
						transBit = transBit & 0x7F;
						if (cloudsceneBit) {
							transBit = transBit | 0x01;
						} else if (customDefineButtonBit) {
							transBit = transBit | 0x02;
						}
					}
					crontab.setMinute(transBit);
				} else {
					// 小时低8位保存设定值
					crontab.setHour(tempInt);
					// 分钟低8位保存控制标志
					int transBit = tempLowerSetBit ? 0x00 : 0x80;
					// For other types: 0x80 for higher-than, 0x20 for a custom button and 0x10 for
					// push on. Higher-than with a custom button and push on gives 0xB0. A cloud
					// scene sets no bit here and is marked only by the 158 device type.
					if(customDefineButtonBit) {
						transBit = transBit | 0x20;
					} else {
						transBit = transBit & 0xDF;
					}
					if(pushmsgopensettingBit) {
						transBit = transBit | 0x10;
					} else {
						transBit = transBit & 0xEF;
					}
					crontab.setMinute(transBit);
				}
				// Second and week are zero; the weekday mask travels in the low byte of the first
				// period word.
				crontab.setSecond(0);
				crontab.setWeek(0);
				
				// The first word packs year-2000, month, day and the weekday mask, one byte each.
				// For example, 2024-05-17 with mask 0x85 gives 0x18051185.
				int period1 = (((year - 2000) & 0xFF) << 24)
						| ((month & 0xFF) << 16) | (((day & 0xFF) << 8))
						| (circleType & 0xFF);
				// The second word packs the end date the same way, with a zero low byte. For
				// 2024-05-17 that is 0x18051100.
				int period2 = (((year2 - 2000) & 0xFF) << 24)
						| ((month2 & 0xFF) << 16) | (((day2 & 0xFF) << 8))
						| (0 & 0xFF);
				// The third word packs end hour, end minute, start hour and start minute. The
				// start minute keeps only 7 bits, leaving bit 7 for the limit flag. For example,
				// 08:30 to 18:00 gives 0x1200081E.
				int period3 = ((hour2 & 0xFF) << 24)
						| ((miniute2 & 0xFF) << 16) | (((hour & 0xFF) << 8))
						| (miniute & 0x7F);
				// With the limit on, the example becomes 0x1200089E.
				if (openLimitTimeBit)
					period3 |= 0x80;
				// Only the first three delay parameters carry data; the rest are zeroed so no
				// value from an earlier attempt on this object remains.
				crontab.setDelayParam0(period1);
				crontab.setDelayParam1(period2);
				crontab.setDelayParam2(period3);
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
				
				// The progress popup stays up until a reply, the timeout or the failure path
				// closes it. While it shows, this method returns at its busy check.
				popupWindow = PopupWindowUtil.showProgressPopup(context, popupWindow);
				
				Log.d(TAG, "\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u501f\ufffd\u89c4\ufffd\u70fd\ufffd\ufffd\u951f\ufffd" + crontab.toString());
				
				// Building and sending the request runs off the main thread. The worker
				// communicates back only through handler and the shared cmd field.
				new Thread(){
					public void run() {
						try {
							TableManage mTable = new TableManage();
							try {
								 // Serialises crontab as a "crontab" table request for the
								 // selected device's MAC and type, with 0 as the second argument.
								 cmd = mTable.getTableManagementReq(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(), 0, crontab, "crontab",Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}
							// Any older timeout is dropped and a new one queued for seven seconds,
							// before sending, so the receiver's removeMessages after a reply finds
							// it.
							handler.removeMessages(17);
							handler.sendEmptyMessageDelayed(17, 7000);
							// When send returns non-zero, the same bytes are sent once more.
							if(MinaService.send(cmd) != 0)
							{
								MinaService.send(cmd);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}.start();
			} else 
			{
				Log.d(TAG, "\u6fe0\ufffd\ufffd\ufffd\ufffd\u7039\u7b79\u62f7\u951f\u85c9\ufffd\u7877\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
				ToastUtil.showToast(context, R.string.gsmDevivePowerCtlValueError);
			}
		} else 
		{
			Log.d(TAG, "\u6fe0\ufffd\ufffd\ufffd\ufffd\u7039\u7b79\u62f7\u951f\u4ecb\ufffd\u8fbe\u62f7\u951f\u65a4\u62f7\u951f\u82a5\ufffd\ufffd\u7490\ufffd\u7f01\ufffd\u951f\ufffd");
			ToastUtil.showToast(context, R.string.gsmDevivePowerControlBeNull);
		}
	}

	/**
	 * Handles the header buttons by view id: back closes the screen, add runs addCrontab, and the
	 * push button flips pushmsgopensettingBit and its image.
	 */
	private class BannerOnClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.banner_back_bt:
				RedPowerAddActivity.this.finish();
				break;
			case R.id.banner_add_ib:
				addCrontab();
				break;
			case R.id.pushmsgsetting_btn:
				if (gsmDeviceType == 124
						|| gsmDeviceType == 177 || gsmDeviceType == 187) {
					// The image always matches the flag after this toggle, so what the user sees
					// is what addCrontab will encode.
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
	 * Dismisses only a popup that exists and is showing, so callers may pass one that was never
	 * shown or is already closed.
	 */
	private void disPopup(PopupWindow popupWindow) {
		if (popupWindow != null && popupWindow.isShowing())
			popupWindow.dismiss();
	}

	/**
	 * Makes the popup focusable and closable by touches outside it, gives it the picker
	 * background, and shows it centred unless it is already showing.
	 */
	private void showPopup(PopupWindow popupWindow, View parent) {
		popupWindow.setOutsideTouchable(true);
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(context.getResources().getDrawable(
				R.drawable.timing_device_selected_bg));
		if (popupWindow != null && !popupWindow.isShowing() && parent != null) {
			popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
		}
	}

	/**
	 * Public with a single View argument, the form Android needs for methods named in a layout's
	 * onClick attribute. The device icon, arrow and label all open the target picker.
	 */
	public void crontabOnClick(View v) {
		switch (v.getId()) {
		case R.id.icon_device:
		case R.id.arrow_device:
		case R.id.crontab_device_select_btn:
			showPopup(devicePopup, deviceView);
			break;
		// The time dialog opens only for types 177 and 187, the only types whose summary labels
		// were set up in initObject.
		case R.id.troggleperiod_llt:
		case R.id.troggletime_icon:
			if(gsmDeviceType == 177
					|| gsmDeviceType == 187) {
				if(timePopupDialog != null && !timePopupDialog.isShowing()) {
					timePopupDialog.show();
				}
			}
			break;
		// Flips the time limit and its image for types 177 and 187. addCrontab reads the flag to
		// decide whether the time-window checks apply and whether to set bit 0x80 of the third
		// period word.
		case R.id.openorcloselimittime_Iv:
			if(gsmDeviceType == 177
					|| gsmDeviceType == 187) {
				if(openLimitTimeBit) {
					openLimitTimeBit = false;
					openorclosestate_Img.setImageDrawable(context.getResources().getDrawable(R.drawable.center_pushoff_btn));
				} else {
					openLimitTimeBit = true;
					openorclosestate_Img.setImageDrawable(context.getResources().getDrawable(R.drawable.center_pushon_btn));
				}
			}
		default:
			break;
		}
	}
	
	/**
	 * Reads every wheel, copies the start date into the end date, closes the dialog, rewrites the
	 * summary labels and sets isTimeSelect. The close and save views run the same code, so closing
	 * the dialog also keeps the wheel positions.
	 */
	public void closeTimingPopup(View v) {
		switch (v.getId()) {
		case R.id.close:
		case R.id.saveTextView:
			// Values are read straight from the wheels rather than from the fields set by the
			// scroll listener, using the same offsets of 2013 for years and 1 for months and days.
			year = yearWheelView.getCurrentItem() + 2013;
			month = monthWheelView.getCurrentItem() + 1;
			// The day is limited to what DateUtil.getDay returns for that year and month, the same
			// bound the month wheel uses to rebuild the day wheel. This covers a day wheel left
			// past the end of a shorter month.
			day = Math.min(dayWheelView.getCurrentItem() + 1, DateUtil.getDay(year, month));
			hour = hourWheel.getCurrentItem();
			miniute = miniuteWheel.getCurrentItem();
			
			// The end date always equals the start date; only the end hour and minute come from
			// their own wheels.
			year2 = year;
			month2 = month;
			day2 = day;
			hour2 = hourWheel2.getCurrentItem();
			miniute2 = miniuteWheel2.getCurrentItem();
			
			if(timePopupDialog != null && timePopupDialog.isShowing()) {
				timePopupDialog.dismiss();
			}
			
			// Single-once mode shows full start and end dates. Repeat mode shows the weekday names
			// with times only.
			if(Circle_map.get(7) == 0) {
				troggle_circletime_tv.setText(context.getResources().getString(R.string.single_once));
				troggle_starttime_tv.setText(context.getResources().getString(R.string.sensortroggletimestart)
						+ ":" + String.format("%4d-%02d-%02d %02d:%02d", year, month, day, hour, miniute));
				troggle_stoptime_tv.setText(context.getResources().getString(R.string.sensortroggletimestop)
						+ ":" + String.format("%4d-%02d-%02d %02d:%02d", year2, month2, day2, hour2, miniute2));
			} else {
				// The mask is built the same way as in addCrontab but without the 0x80 bit, and is
				// passed to WeekUtil as a byte for the day names.
				int tempCircle_tag = StringUtil.binaryToDecimal(String
						.valueOf(Circle_map.get(6))
						+ String.valueOf(Circle_map.get(5))
						+ String.valueOf(Circle_map.get(4))
						+ String.valueOf(Circle_map.get(3))
						+ String.valueOf(Circle_map.get(2))
						+ String.valueOf(Circle_map.get(1))
						+ String.valueOf(Circle_map.get(0)));
				// In repeat mode the summary label shows WeekUtil's text for the 7-bit mask.
				troggle_circletime_tv.setText(WeekUtil.getWeek((byte) tempCircle_tag, context));
				troggle_starttime_tv.setText(context.getResources().getString(R.string.sensortroggletimestart)
						+ ":" + String.format("%02d:%02d", hour, miniute));
				troggle_stoptime_tv.setText(context.getResources().getString(R.string.sensortroggletimestop)
						+ ":" + String.format("%02d:%02d", hour2, miniute2));
			}
			
			// Marks that the dialog was saved at least once, which addCrontab requires when the
			// time limit is on.
			isTimeSelect = true;
			break;
		default:
			break;
		}
	}

	/**
	 * Copies a wheel's value into the matching field when scrolling stops, using the same offsets
	 * as initObject: year item + 2013, month and day item + 1, hour and minute as they are.
	 */
	private class WheelScrollListner implements OnWheelScrollListener {

		public WheelScrollListner() {
		}

		public void onScrollingStarted(WheelView wheel) {
		}

		public void onScrollingFinished(WheelView wheel) {
			switch (wheel.getId()) {
			case R.id.year:
				year = wheel.getCurrentItem() + 2013;
				break;
			// A month change reads the year from its wheel and rebuilds the day wheel with 1 to
			// DateUtil.getDay(year, month) items. The day field itself is left as it was;
			// closeTimingPopup clamps it later.
			case R.id.month:
				year = yearWheelView.getCurrentItem() + 2013;
				month = wheel.getCurrentItem() + 1;
				NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(
						1, DateUtil.getDay(year, month));
				dayWheelView.setAdapter(numericWheelAdapter);
				break;
			// The day field follows the day wheel directly, with no limit to the month's length at
			// this point.
			case R.id.day:
				day = wheel.getCurrentItem() + 1;
				break;
			case R.id.hour:
				hour = wheel.getCurrentItem();
				break;
			case R.id.miniute:
				miniute = wheel.getCurrentItem();
				break;
			// The second set of wheels feeds the end fields. Their date wheels are hidden, and
			// closeTimingPopup overwrites the end date anyway.
			case R.id.year2:
				year2 = wheel.getCurrentItem() + 2013;
				break;
			case R.id.month2:
				year2 = yearWheelView2.getCurrentItem() + 2013;
				month2 = wheel.getCurrentItem() + 1;
				NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(
						1, DateUtil.getDay(year2, month2));
				dayWheelView2.setAdapter(numericWheelAdapter2);
				break;
			case R.id.day2:
				day2 = wheel.getCurrentItem() + 1;
				break;
			case R.id.hour2:
				hour2 = wheel.getCurrentItem();
				break;
			case R.id.miniute2:
				miniute2 = wheel.getCurrentItem();
				break;
			}
		}
	}
	
	/**
	 * Copies a weekday checkbox into Circle_map (Monday key 0 through Saturday 5, Sunday 6).
	 * resetView then adjusts the other boxes and the date wheels.
	 */
	public void checkOnClick(View v) {
		switch (v.getId()) {
		case R.id.everydayTimming:
			resetView(v.getId());
			break;
		// Sunday maps to key 6, the highest bit of the weekday mask built in addCrontab and
		// closeTimingPopup.
		case R.id.sunday:
			if(sundayCB.isChecked())
				Circle_map.put(6, 1);
			else 
				Circle_map.put(6, 0);
			resetView(v.getId());
			break;
		case R.id.monday:
			if(mondayCB.isChecked())
				Circle_map.put(0, 1);
			else 
				Circle_map.put(0, 0);
			resetView(v.getId());
			break;
		case R.id.tuesday:
			if(tuesdayCB.isChecked())
				Circle_map.put(1, 1);
			else
				Circle_map.put(1, 0);
			resetView(v.getId());
			break;
		case R.id.wednesday:
			if(wednesdayCB.isChecked())
				Circle_map.put(2, 1);
			else 
				Circle_map.put(2, 0);
			resetView(v.getId());
			break;
		case R.id.thursday:
			if(thursdayCB.isChecked())
				Circle_map.put(3, 1);
			else 
				Circle_map.put(3, 0);
			resetView(v.getId());
			break;
		case R.id.friday:
			if(fridayCB.isChecked())
				Circle_map.put(4, 1);
			else 
				Circle_map.put(4, 0);
			resetView(v.getId());
			break;
		case R.id.saturday:
			if(saturdayCB.isChecked())
				Circle_map.put(5, 1);
			else 
				Circle_map.put(5, 0);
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
	 * True only when all seven weekday flags are 1. The loop stops at the first 0, so i reaches 7
	 * only if none was found.
	 */
	private boolean checkIfIsEveryday() {
		int i;
		for(i=0;i<7;i++) {
			if(Circle_map.get(i) == 0)
				break;
		}
		if(i == 7)
			return true;
		else
			return false;
	}
	
	/**
	 * Keeps the checkboxes, Circle_map and date-wheel visibility consistent after a click on any
	 * repeat option. Single-once shows the start date wheels, every-day and weekday clicks hide
	 * them, and the end-date wheels stay hidden in every branch.
	 */
	private void resetView(int id) {
		// Single-once clears every weekday box, the every-day box and all seven flags.
		if(id == R.id.singleOnce) {
			mondayCB.setChecked(false);
			tuesdayCB.setChecked(false);
			wednesdayCB.setChecked(false);
			thursdayCB.setChecked(false);
			fridayCB.setChecked(false);
			saturdayCB.setChecked(false);
			sundayCB.setChecked(false);
			everydayTimmingCB.setChecked(false);
			for(int i=0;i<7;i++) 
				Circle_map.put(i, 0);
			// Key 7 follows the box. Unchecking single-once leaves repeat mode with no day chosen;
			// addCrontab then builds mask 0 and rejects it only when the time limit is on.
			if(singleOnceCB.isChecked()) {
				Circle_map.put(7, 0);
			} else {
				Circle_map.put(7, 1);
			}
			// A dated single run needs the year, month and day wheels, so they are shown again.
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
		} else if(id == R.id.everydayTimming) {
			// Checking every-day sets all seven flags, leaves single-once and hides the date
			// wheels, since a weekly rule uses only the times.
			if(everydayTimmingCB.isChecked()) {
				mondayCB.setChecked(true);
				tuesdayCB.setChecked(true);
				wednesdayCB.setChecked(true);
				thursdayCB.setChecked(true);
				fridayCB.setChecked(true);
				saturdayCB.setChecked(true);
				sundayCB.setChecked(true);
				for(int i=0;i<7;i++) 
					Circle_map.put(i, 1);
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
				// Unchecking every-day clears all days and falls back to single-once with the date
				// wheels visible, rather than leaving repeat mode empty.
				mondayCB.setChecked(false);
				tuesdayCB.setChecked(false);
				wednesdayCB.setChecked(false);
				thursdayCB.setChecked(false);
				fridayCB.setChecked(false);
				saturdayCB.setChecked(false);
				sundayCB.setChecked(false);
				for(int i=0;i<7;i++) 
					Circle_map.put(i, 0);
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
			// Any weekday click switches to repeat mode and hides the date wheels, even when it
			// unchecks the last day.
			singleOnceCB.setChecked(false);
			Circle_map.put(7, 1);
			// The every-day box stays checked only while all seven days are set. For example,
			// unchecking Friday after every-day clears it.
			if(checkIfIsEveryday()) {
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
	 * Selects higher-than, which addCrontab turns into 0x20 for type 124 or 0x80 for other types,
	 * and swaps the two button images.
	 */
	public void tempHigherSettingFun(View v) {
		tempLowerSetBit = false;
		tempLowerSetBtn.setBackgroundResource(R.drawable.uncheckpowerlowerthen);
		tempHigherSetBtn.setBackgroundResource(R.drawable.checkpowerhigherthen);
	}
	
	/**
	 * Selects lower-than, which leaves that bit clear in the minute flags, and swaps the button
	 * images back.
	 */
	public void tempLowerSettingFun(View v) {
		tempLowerSetBit = true;
		tempHigherSetBtn.setBackgroundResource(R.drawable.uncheckpowerhigherthen);
		tempLowerSetBtn.setBackgroundResource(R.drawable.checkpowerlowerthen);
	}
	
	/**
	 * Each channel has four buttons that write its 2-bit field: Close 0, Open 1, Dotmove 2, Ignore
	 * 3. Ids ending 1 to 4 edit controlCmd and ids ending 21 to 24 edit controlCmd2, at shifts 0,
	 * 2, 4 and 6. Starting from 0xff, Close2 gives 0xf3, then Open3 gives (0xf3 & ~0x30) | 0x10 =
	 * 0xd3. The two branches differ only in labels: generic names for a relay sensor on type 124,
	 * the device's names otherwise.
	 */
	public void gsmCloudSetOnClickDeal(View v) {
		if(gsmDeviceType == 124 && relaySensorBit) {
			int tempControlState = 0;
			switch (v.getId()) {
			case R.id.gsmcloudscene_set_Dotmove1:
				// ~0x03 keeps every other bit set, so only channel 1's field changes. Clearing and
				// setting happen in one expression.
				controlCmd = (controlCmd & (~0x03)) | 0x02;
				tempControlState = controlCmd & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources()
						.getDrawable(SceneUtil
								.getCloudSceneGsmControlStatePicId(tempControlState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv1)).setText(context.getResources().getString(R.string.gsmDeviceChannelOne) + ":" + DeviceUtil
						.getGsmControlStateName(context, tempControlState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Close1:
				controlCmd = controlCmd & (~0x03);
				tempControlState = controlCmd & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources()
						.getDrawable(SceneUtil
								.getCloudSceneGsmControlStatePicId(tempControlState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv1)).setText(context.getResources().getString(R.string.gsmDeviceChannelOne) + ":" + DeviceUtil
						.getGsmControlStateName(context, tempControlState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Open1:
				controlCmd = (controlCmd & (~0x03)) | 0x01;
				tempControlState = controlCmd & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources()
						.getDrawable(SceneUtil
								.getCloudSceneGsmControlStatePicId(tempControlState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv1)).setText(context.getResources().getString(R.string.gsmDeviceChannelOne) + ":" + DeviceUtil
						.getGsmControlStateName(context, tempControlState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Ignore1:
				// Ignore sets both bits, which is the value every field holds in the starting
				// 0xff.
				controlCmd = controlCmd | 0x03;
				tempControlState = controlCmd & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources()
						.getDrawable(SceneUtil
								.getCloudSceneGsmControlStatePicId(tempControlState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv1)).setText(context.getResources().getString(R.string.gsmDeviceChannelOne) + ":" + DeviceUtil
						.getGsmControlStateName(context, tempControlState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Dotmove2:
				// Channel 2 uses mask 0x0c; Dotmove's value 2 shifted left by 2 is 0x08.
				controlCmd = (controlCmd & (~0x0c)) | 0x08;
				tempControlState = (controlCmd >> 2) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources()
						.getDrawable(SceneUtil
								.getCloudSceneGsmControlStatePicId(tempControlState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv2)).setText(context.getResources().getString(R.string.gsmDeviceChannelTwo) + ":" + DeviceUtil
						.getGsmControlStateName(context, tempControlState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Close2:
				controlCmd = controlCmd & (~0x0c);
				tempControlState = (controlCmd >> 2) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources()
						.getDrawable(SceneUtil
								.getCloudSceneGsmControlStatePicId(tempControlState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv2)).setText(context.getResources().getString(R.string.gsmDeviceChannelTwo) + ":" + DeviceUtil
						.getGsmControlStateName(context, tempControlState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Open2:
				controlCmd = (controlCmd & (~0x0c)) | 0x04;
				tempControlState = (controlCmd >> 2) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources()
						.getDrawable(SceneUtil
								.getCloudSceneGsmControlStatePicId(tempControlState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv2)).setText(context.getResources().getString(R.string.gsmDeviceChannelTwo) + ":" + DeviceUtil
						.getGsmControlStateName(context, tempControlState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Ignore2:
				controlCmd = controlCmd | 0x0c;
				tempControlState = (controlCmd >> 2) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources()
						.getDrawable(SceneUtil
								.getCloudSceneGsmControlStatePicId(tempControlState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv2)).setText(context.getResources().getString(R.string.gsmDeviceChannelTwo) + ":" + DeviceUtil
						.getGsmControlStateName(context, tempControlState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Dotmove3:
				controlCmd = (controlCmd & (~0x30)) | 0x20;
				tempControlState = (controlCmd >> 4) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources()
						.getDrawable(SceneUtil
								.getCloudSceneGsmControlStatePicId(tempControlState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv3)).setText(context.getResources().getString(R.string.gsmDeviceChannelThree) + ":" + DeviceUtil
						.getGsmControlStateName(context, tempControlState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Close3:
				controlCmd = controlCmd & (~0x30);
				tempControlState = (controlCmd >> 4) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources()
						.getDrawable(SceneUtil
								.getCloudSceneGsmControlStatePicId(tempControlState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv3)).setText(context.getResources().getString(R.string.gsmDeviceChannelThree) + ":" + DeviceUtil
						.getGsmControlStateName(context, tempControlState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Open3:
				controlCmd = (controlCmd & (~0x30)) | 0x10;
				tempControlState = (controlCmd >> 4) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources()
						.getDrawable(SceneUtil
								.getCloudSceneGsmControlStatePicId(tempControlState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv3)).setText(context.getResources().getString(R.string.gsmDeviceChannelThree) + ":" + DeviceUtil
						.getGsmControlStateName(context, tempControlState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Ignore3:
				controlCmd = controlCmd | 0x30;
				tempControlState = (controlCmd >> 4) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources()
						.getDrawable(SceneUtil
								.getCloudSceneGsmControlStatePicId(tempControlState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv3)).setText(context.getResources().getString(R.string.gsmDeviceChannelThree) + ":" + DeviceUtil
						.getGsmControlStateName(context, tempControlState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Dotmove4:
				controlCmd = (controlCmd & (~0xc0)) | 0x80;
				tempControlState = (controlCmd >> 6) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources()
						.getDrawable(SceneUtil
								.getCloudSceneGsmControlStatePicId(tempControlState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv4)).setText(context.getResources().getString(R.string.gsmDeviceChannelFour) + ":" + DeviceUtil
						.getGsmControlStateName(context, tempControlState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Close4:
				controlCmd = controlCmd & (~0xc0);
				tempControlState = (controlCmd >> 6) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources()
						.getDrawable(SceneUtil
								.getCloudSceneGsmControlStatePicId(tempControlState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv4)).setText(context.getResources().getString(R.string.gsmDeviceChannelFour) + ":" + DeviceUtil
						.getGsmControlStateName(context, tempControlState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Open4:
				controlCmd = (controlCmd & (~0xc0)) | 0x40;
				tempControlState = (controlCmd >> 6) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources()
						.getDrawable(SceneUtil
								.getCloudSceneGsmControlStatePicId(tempControlState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv4)).setText(context.getResources().getString(R.string.gsmDeviceChannelFour) + ":" + DeviceUtil
						.getGsmControlStateName(context, tempControlState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Ignore4:
				controlCmd = controlCmd | 0xc0;
				tempControlState = (controlCmd >> 6) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources()
						.getDrawable(SceneUtil
								.getCloudSceneGsmControlStatePicId(tempControlState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv4)).setText(context.getResources().getString(R.string.gsmDeviceChannelFour) + ":" + DeviceUtil
						.getGsmControlStateName(context, tempControlState, gsmDeviceType));
				break;
			// Channels 5 to 8 live in controlCmd2 with the same layout as the first byte.
			// addCrontab stores that byte in the data field whatever the target.
			case R.id.gsmcloudscene_set_Dotmove21:
				controlCmd2 = (controlCmd2 & (~0x03)) | 0x02;
				tempControlState = controlCmd2 & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources()
						.getDrawable(SceneUtil
								.getCloudSceneGsmControlStatePicId(tempControlState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv21)).setText(context.getResources().getString(R.string.gsmDeviceChannelFive) + ":" + DeviceUtil
						.getGsmControlStateName(context, tempControlState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Close21:
				controlCmd2 = controlCmd2 & (~0x03);
				tempControlState = controlCmd2 & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources()
						.getDrawable(SceneUtil
								.getCloudSceneGsmControlStatePicId(tempControlState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv21)).setText(context.getResources().getString(R.string.gsmDeviceChannelFive) + ":" + DeviceUtil
						.getGsmControlStateName(context, tempControlState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Open21:
				controlCmd2 = (controlCmd2 & (~0x03)) | 0x01;
				tempControlState = controlCmd2 & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources()
						.getDrawable(SceneUtil
								.getCloudSceneGsmControlStatePicId(tempControlState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv21)).setText(context.getResources().getString(R.string.gsmDeviceChannelFive) + ":" + DeviceUtil
						.getGsmControlStateName(context, tempControlState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Ignore21:
				controlCmd2 = controlCmd2 | 0x03;
				tempControlState = controlCmd2 & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources()
						.getDrawable(SceneUtil
								.getCloudSceneGsmControlStatePicId(tempControlState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv21)).setText(context.getResources().getString(R.string.gsmDeviceChannelFive) + ":" + DeviceUtil
						.getGsmControlStateName(context, tempControlState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Dotmove22:
				controlCmd2 = (controlCmd2 & (~0x0c)) | 0x08;
				tempControlState = (controlCmd2 >> 2) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources()
						.getDrawable(SceneUtil
								.getCloudSceneGsmControlStatePicId(tempControlState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv22)).setText(context.getResources().getString(R.string.gsmDeviceChannelSix) + ":" + DeviceUtil
						.getGsmControlStateName(context, tempControlState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Close22:
				controlCmd2 = controlCmd2 & (~0x0c);
				tempControlState = (controlCmd2 >> 2) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources()
						.getDrawable(SceneUtil
								.getCloudSceneGsmControlStatePicId(tempControlState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv22)).setText(context.getResources().getString(R.string.gsmDeviceChannelSix) + ":" + DeviceUtil
						.getGsmControlStateName(context, tempControlState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Open22:
				controlCmd2 = (controlCmd2 & (~0x0c)) | 0x04;
				tempControlState = (controlCmd2 >> 2) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources()
						.getDrawable(SceneUtil
								.getCloudSceneGsmControlStatePicId(tempControlState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv22)).setText(context.getResources().getString(R.string.gsmDeviceChannelSix) + ":" + DeviceUtil
						.getGsmControlStateName(context, tempControlState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Ignore22:
				controlCmd2 = controlCmd2 | 0x0c;
				tempControlState = (controlCmd2 >> 2) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources()
						.getDrawable(SceneUtil
								.getCloudSceneGsmControlStatePicId(tempControlState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv22)).setText(context.getResources().getString(R.string.gsmDeviceChannelSix) + ":" + DeviceUtil
						.getGsmControlStateName(context, tempControlState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Dotmove23:
				controlCmd2 = (controlCmd2 & (~0x30)) | 0x20;
				tempControlState = (controlCmd2 >> 4) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources()
						.getDrawable(SceneUtil
								.getCloudSceneGsmControlStatePicId(tempControlState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv23)).setText(context.getResources().getString(R.string.gsmDeviceChannelSeven) + ":" + DeviceUtil
						.getGsmControlStateName(context, tempControlState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Close23:
				controlCmd2 = controlCmd2 & (~0x30);
				tempControlState = (controlCmd2 >> 4) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources()
						.getDrawable(SceneUtil
								.getCloudSceneGsmControlStatePicId(tempControlState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv23)).setText(context.getResources().getString(R.string.gsmDeviceChannelSeven) + ":" + DeviceUtil
						.getGsmControlStateName(context, tempControlState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Open23:
				controlCmd2 = (controlCmd2 & (~0x30)) | 0x10;
				tempControlState = (controlCmd2 >> 4) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources()
						.getDrawable(SceneUtil
								.getCloudSceneGsmControlStatePicId(tempControlState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv23)).setText(context.getResources().getString(R.string.gsmDeviceChannelSeven) + ":" + DeviceUtil
						.getGsmControlStateName(context, tempControlState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Ignore23:
				controlCmd2 = controlCmd2 | 0x30;
				tempControlState = (controlCmd2 >> 4) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources()
						.getDrawable(SceneUtil
								.getCloudSceneGsmControlStatePicId(tempControlState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv23)).setText(context.getResources().getString(R.string.gsmDeviceChannelSeven) + ":" + DeviceUtil
						.getGsmControlStateName(context, tempControlState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Dotmove24:
				controlCmd2 = (controlCmd2 & (~0xc0)) | 0x80;
				tempControlState = (controlCmd2 >> 6) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources()
						.getDrawable(SceneUtil
								.getCloudSceneGsmControlStatePicId(tempControlState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv24)).setText(context.getResources().getString(R.string.gsmDeviceChannelEight) + ":" + DeviceUtil
						.getGsmControlStateName(context, tempControlState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Close24:
				controlCmd2 = controlCmd2 & (~0xc0);
				tempControlState = (controlCmd2 >> 6) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources()
						.getDrawable(SceneUtil
								.getCloudSceneGsmControlStatePicId(tempControlState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv24)).setText(context.getResources().getString(R.string.gsmDeviceChannelEight) + ":" + DeviceUtil
						.getGsmControlStateName(context, tempControlState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Open24:
				controlCmd2 = (controlCmd2 & (~0xc0)) | 0x40;
				tempControlState = (controlCmd2 >> 6) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources()
						.getDrawable(SceneUtil
								.getCloudSceneGsmControlStatePicId(tempControlState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv24)).setText(context.getResources().getString(R.string.gsmDeviceChannelEight) + ":" + DeviceUtil
						.getGsmControlStateName(context, tempControlState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Ignore24:
				controlCmd2 = controlCmd2 | 0xc0;
				tempControlState = (controlCmd2 >> 6) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources()
						.getDrawable(SceneUtil
								.getCloudSceneGsmControlStatePicId(tempControlState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv24)).setText(context.getResources().getString(R.string.gsmDeviceChannelEight) + ":" + DeviceUtil
						.getGsmControlStateName(context, tempControlState, gsmDeviceType));
				break;
			default:
				break;
			}
		} else {
			// For device-mode, custom-button and cloud-scene targets, the bits are edited the same
			// way. Labels use the selected device's channel names. addCrontab still writes a scene
			// or button number as the command, so for those targets only controlCmd2 reaches the
			// rule.
			int tempControlState = 0;
			switch (v.getId()) {
			case R.id.gsmcloudscene_set_Dotmove1:
				controlCmd = (controlCmd & (~0x03)) | 0x02;
				tempControlState = controlCmd & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources()
						.getDrawable(SceneUtil
								.getCloudSceneGsmControlStatePicId(tempControlState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv1)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
						.getChannel1Name() + ":" + DeviceUtil
						.getGsmControlStateName(context, tempControlState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Close1:
				controlCmd = controlCmd & (~0x03);
				tempControlState = controlCmd & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources()
						.getDrawable(SceneUtil
								.getCloudSceneGsmControlStatePicId(tempControlState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv1)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
						.getChannel1Name() + ":" + DeviceUtil
						.getGsmControlStateName(context, tempControlState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Open1:
				controlCmd = (controlCmd & (~0x03)) | 0x01;
				tempControlState = controlCmd & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources()
						.getDrawable(SceneUtil
								.getCloudSceneGsmControlStatePicId(tempControlState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv1)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
						.getChannel1Name() + ":" + DeviceUtil
						.getGsmControlStateName(context, tempControlState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Ignore1:
				controlCmd = controlCmd | 0x03;
				tempControlState = controlCmd & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources()
						.getDrawable(SceneUtil
								.getCloudSceneGsmControlStatePicId(tempControlState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv1)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
						.getChannel1Name() + ":" + DeviceUtil
						.getGsmControlStateName(context, tempControlState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Dotmove2:
				controlCmd = (controlCmd & (~0x0c)) | 0x08;
				tempControlState = (controlCmd >> 2) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources()
						.getDrawable(SceneUtil
								.getCloudSceneGsmControlStatePicId(tempControlState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv2)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
						.getChannel2Name() + ":" + DeviceUtil
						.getGsmControlStateName(context, tempControlState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Close2:
				controlCmd = controlCmd & (~0x0c);
				tempControlState = (controlCmd >> 2) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources()
						.getDrawable(SceneUtil
								.getCloudSceneGsmControlStatePicId(tempControlState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv2)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
						.getChannel2Name() + ":" + DeviceUtil
						.getGsmControlStateName(context, tempControlState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Open2:
				controlCmd = (controlCmd & (~0x0c)) | 0x04;
				tempControlState = (controlCmd >> 2) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources()
						.getDrawable(SceneUtil
								.getCloudSceneGsmControlStatePicId(tempControlState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv2)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
						.getChannel2Name() + ":" + DeviceUtil
						.getGsmControlStateName(context, tempControlState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Ignore2:
				controlCmd = controlCmd | 0x0c;
				tempControlState = (controlCmd >> 2) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources()
						.getDrawable(SceneUtil
								.getCloudSceneGsmControlStatePicId(tempControlState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv2)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
						.getChannel2Name() + ":" + DeviceUtil
						.getGsmControlStateName(context, tempControlState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Dotmove3:
				controlCmd = (controlCmd & (~0x30)) | 0x20;
				tempControlState = (controlCmd >> 4) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources()
						.getDrawable(SceneUtil
								.getCloudSceneGsmControlStatePicId(tempControlState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv3)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
						.getChannel3Name() + ":" + DeviceUtil
						.getGsmControlStateName(context, tempControlState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Close3:
				controlCmd = controlCmd & (~0x30);
				tempControlState = (controlCmd >> 4) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources()
						.getDrawable(SceneUtil
								.getCloudSceneGsmControlStatePicId(tempControlState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv3)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
						.getChannel3Name() + ":" + DeviceUtil
						.getGsmControlStateName(context, tempControlState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Open3:
				controlCmd = (controlCmd & (~0x30)) | 0x10;
				tempControlState = (controlCmd >> 4) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources()
						.getDrawable(SceneUtil
								.getCloudSceneGsmControlStatePicId(tempControlState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv3)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
						.getChannel3Name() + ":" + DeviceUtil
						.getGsmControlStateName(context, tempControlState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Ignore3:
				controlCmd = controlCmd | 0x30;
				tempControlState = (controlCmd >> 4) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources()
						.getDrawable(SceneUtil
								.getCloudSceneGsmControlStatePicId(tempControlState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv3)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
						.getChannel3Name() + ":" + DeviceUtil
						.getGsmControlStateName(context, tempControlState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Dotmove4:
				controlCmd = (controlCmd & (~0xc0)) | 0x80;
				tempControlState = (controlCmd >> 6) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources()
						.getDrawable(SceneUtil
								.getCloudSceneGsmControlStatePicId(tempControlState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv4)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
						.getChannel4Name() + ":" + DeviceUtil
						.getGsmControlStateName(context, tempControlState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Close4:
				controlCmd = controlCmd & (~0xc0);
				tempControlState = (controlCmd >> 6) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources()
						.getDrawable(SceneUtil
								.getCloudSceneGsmControlStatePicId(tempControlState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv4)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
						.getChannel4Name() + ":" + DeviceUtil
						.getGsmControlStateName(context, tempControlState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Open4:
				controlCmd = (controlCmd & (~0xc0)) | 0x40;
				tempControlState = (controlCmd >> 6) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources()
						.getDrawable(SceneUtil
								.getCloudSceneGsmControlStatePicId(tempControlState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv4)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
						.getChannel4Name() + ":" + DeviceUtil
						.getGsmControlStateName(context, tempControlState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Ignore4:
				controlCmd = controlCmd | 0xc0;
				tempControlState = (controlCmd >> 6) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources()
						.getDrawable(SceneUtil
								.getCloudSceneGsmControlStatePicId(tempControlState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv4)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
						.getChannel4Name() + ":" + DeviceUtil
						.getGsmControlStateName(context, tempControlState, gsmDeviceType));
				break;
			// Channel 5 of a non-relay target is labelled with the device's Channel21 name,
			// matching the second-byte rows drawn in initObject.
			case R.id.gsmcloudscene_set_Dotmove21:
				controlCmd2 = (controlCmd2 & (~0x03)) | 0x02;
				tempControlState = controlCmd2 & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources()
						.getDrawable(SceneUtil
								.getCloudSceneGsmControlStatePicId(tempControlState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv21)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
						.getChannel21Name() + ":" + DeviceUtil
						.getGsmControlStateName(context, tempControlState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Close21:
				controlCmd2 = controlCmd2 & (~0x03);
				tempControlState = controlCmd2 & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources()
						.getDrawable(SceneUtil
								.getCloudSceneGsmControlStatePicId(tempControlState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv21)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
						.getChannel21Name() + ":" + DeviceUtil
						.getGsmControlStateName(context, tempControlState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Open21:
				controlCmd2 = (controlCmd2 & (~0x03)) | 0x01;
				tempControlState = controlCmd2 & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources()
						.getDrawable(SceneUtil
								.getCloudSceneGsmControlStatePicId(tempControlState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv21)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
						.getChannel21Name() + ":" + DeviceUtil
						.getGsmControlStateName(context, tempControlState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Ignore21:
				controlCmd2 = controlCmd2 | 0x03;
				tempControlState = controlCmd2 & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources()
						.getDrawable(SceneUtil
								.getCloudSceneGsmControlStatePicId(tempControlState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv21)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
						.getChannel21Name() + ":" + DeviceUtil
						.getGsmControlStateName(context, tempControlState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Dotmove22:
				controlCmd2 = (controlCmd2 & (~0x0c)) | 0x08;
				tempControlState = (controlCmd2 >> 2) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources()
						.getDrawable(SceneUtil
								.getCloudSceneGsmControlStatePicId(tempControlState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv22)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
						.getChannel22Name() + ":" + DeviceUtil
						.getGsmControlStateName(context, tempControlState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Close22:
				controlCmd2 = controlCmd2 & (~0x0c);
				tempControlState = (controlCmd2 >> 2) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources()
						.getDrawable(SceneUtil
								.getCloudSceneGsmControlStatePicId(tempControlState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv22)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
						.getChannel22Name() + ":" + DeviceUtil
						.getGsmControlStateName(context, tempControlState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Open22:
				controlCmd2 = (controlCmd2 & (~0x0c)) | 0x04;
				tempControlState = (controlCmd2 >> 2) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources()
						.getDrawable(SceneUtil
								.getCloudSceneGsmControlStatePicId(tempControlState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv22)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
						.getChannel22Name() + ":" + DeviceUtil
						.getGsmControlStateName(context, tempControlState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Ignore22:
				controlCmd2 = controlCmd2 | 0x0c;
				tempControlState = (controlCmd2 >> 2) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources()
						.getDrawable(SceneUtil
								.getCloudSceneGsmControlStatePicId(tempControlState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv22)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
						.getChannel22Name() + ":" + DeviceUtil
						.getGsmControlStateName(context, tempControlState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Dotmove23:
				controlCmd2 = (controlCmd2 & (~0x30)) | 0x20;
				tempControlState = (controlCmd2 >> 4) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources()
						.getDrawable(SceneUtil
								.getCloudSceneGsmControlStatePicId(tempControlState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv23)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
						.getChannel23Name() + ":" + DeviceUtil
						.getGsmControlStateName(context, tempControlState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Close23:
				controlCmd2 = controlCmd2 & (~0x30);
				tempControlState = (controlCmd2 >> 4) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources()
						.getDrawable(SceneUtil
								.getCloudSceneGsmControlStatePicId(tempControlState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv23)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
						.getChannel23Name() + ":" + DeviceUtil
						.getGsmControlStateName(context, tempControlState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Open23:
				controlCmd2 = (controlCmd2 & (~0x30)) | 0x10;
				tempControlState = (controlCmd2 >> 4) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources()
						.getDrawable(SceneUtil
								.getCloudSceneGsmControlStatePicId(tempControlState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv23)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
						.getChannel23Name() + ":" + DeviceUtil
						.getGsmControlStateName(context, tempControlState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Ignore23:
				controlCmd2 = controlCmd2 | 0x30;
				tempControlState = (controlCmd2 >> 4) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources()
						.getDrawable(SceneUtil
								.getCloudSceneGsmControlStatePicId(tempControlState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv23)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
						.getChannel23Name() + ":" + DeviceUtil
						.getGsmControlStateName(context, tempControlState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Dotmove24:
				controlCmd2 = (controlCmd2 & (~0xc0)) | 0x80;
				tempControlState = (controlCmd2 >> 6) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources()
						.getDrawable(SceneUtil
								.getCloudSceneGsmControlStatePicId(tempControlState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv24)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
						.getChannel24Name() + ":" + DeviceUtil
						.getGsmControlStateName(context, tempControlState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Close24:
				controlCmd2 = controlCmd2 & (~0xc0);
				tempControlState = (controlCmd2 >> 6) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources()
						.getDrawable(SceneUtil
								.getCloudSceneGsmControlStatePicId(tempControlState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv24)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
						.getChannel24Name() + ":" + DeviceUtil
						.getGsmControlStateName(context, tempControlState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Open24:
				controlCmd2 = (controlCmd2 & (~0xc0)) | 0x40;
				tempControlState = (controlCmd2 >> 6) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources()
						.getDrawable(SceneUtil
								.getCloudSceneGsmControlStatePicId(tempControlState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv24)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
						.getChannel24Name() + ":" + DeviceUtil
						.getGsmControlStateName(context, tempControlState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Ignore24:
				controlCmd2 = controlCmd2 | 0xc0;
				tempControlState = (controlCmd2 >> 6) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources()
						.getDrawable(SceneUtil
								.getCloudSceneGsmControlStatePicId(tempControlState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv24)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
						.getChannel24Name() + ":" + DeviceUtil
						.getGsmControlStateName(context, tempControlState, gsmDeviceType));
				break;
			default:
				break;
			}
		}
				
	}
	
	/**
	 * Handles broadcasts for this screen. It unwraps the payload of an 'mh' frame, and when the
	 * inner packet is a 'wt' reply it ends the wait started by addCrontab.
	 */
	private class HumidityAddReceiver extends BroadcastReceiver
	{
		/**
		 * Holds the latest broadcast payload. It is overwritten on every receive and only read
		 * inside onReceive.
		 */
		private byte[] receData;
		
		@Override
		public void onReceive(Context context, Intent intent)
		{
			Log.i(TAG, "onReceive()-\u6fe0\u7889\u62f7\ufffd\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u7a96\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u85c9\ufffd\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u98ce\ufffd\u7334\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\u951f\ufffd");
			// A flag of 0xff with byte data present is required. Other flags, or a missing array,
			// are ignored and leave the timeout running.
			int flag = intent.getIntExtra("flag", -1);
			receData = intent.getByteArrayExtra("receData");

			if (flag == 0xff && receData != null)
			{
				// Despite its name, this is the length of the whole received array, not of a MAC
				// address.
				int macAdrrLenth = receData.length;
				char first = (char) (receData[4] & 0xFF);
				char second = (char) (receData[5] & 0xFF);
				
				// Bytes 4 and 5 must be 'm' and 'h', and the array must have at least 24 bytes so
				// that bytes 20 and 21 can be read.
				if (first == 'm' && second == 'h' && macAdrrLenth >= 24)
				{
					// The payload length is big-endian in bytes 20 and 21. For example, 0x00 and
					// 0x0A give 10.
					int len1 = receData[20] & 0xff;
					int len2 = receData[21] & 0xff;
					int len = len1 * 256 + len2;
					
					// The payload starts at byte 22, so the array needs len + 22 bytes; a length
					// of 10 needs at least 32.
					if(macAdrrLenth >= len + 20 + 2)
					{
						// The payload is rewrapped behind a 4-byte header: 'h', 'd' and the new
						// total length len + 4, big-endian. A length of 10 gives data[2] = 0 and
						// data[3] = 14.
						byte[] data = new byte[len + 4];
						
						char tempfirst = 'h';
						char tempsecond = 'd';
						data[0] = (byte) tempfirst;
						data[1] = (byte) tempsecond;
						data[2] = (byte) ((len + 4) / 256);
						data[3] = (byte) ((len + 4) % 256);
						
						// Copies exactly len bytes, receData[22] onward, into data[4] onward; for
						// length 10 that is receData[22..31] into data[4..13].
						System.arraycopy(receData, 22, data, 4, data.length - 4);
						
						// These are the first two payload bytes, receData[22] and receData[23].
						// Only a 'wt' reply is treated as the answer to the add request.
						first = (char) (data[4] & 0xFF); // w
						second = (char) (data[5] & 0xFF); // t
						if (first == 'w' && second == 't')
						{
							// Any 'wt' reply cancels the seven-second timeout before the status is
							// examined, so the failure toast is not shown twice.
							handler.removeMessages(17);
							// The status is the fourth payload byte, receData[25].
							int status = data[7] & 0xff; // 执行结果
							Log.d(TAG, "\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\u951f\ufffdtm\u7f02\ufffd\u951f\u4ecb\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u65a4\u62f7[" + status + "]");
							// Only status 0 stores the rule, closes the progress popup and leaves
							// the screen. The database insert happens only after the device
							// accepts.
							if (status == 0)
							{
								crontabDao.insCrontab(crontab); // 定时插入数据库
								PopupWindowUtil.disPopup(popupWindow);
				        		ToastUtil.showToast(context, R.string.operation_success);
								RedPowerAddActivity.this.finish();
							} else 
							{
								// Any other status closes the progress popup and keeps the user
								// here with the settings intact, so add can be pressed again.
								PopupWindowUtil.disPopup(popupWindow);
				        		ToastUtil.showToast(context, R.string.operation_faild);
							}
						}
					}
				}
			}
		}
	}

}
