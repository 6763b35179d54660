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

/**
 * Screen whose shown code renders relay channel states from the two packed control values and
 * registers a broadcast receiver for its lifetime.
 */
public class RedAnalogQuantityModifyActivity extends Activity {
	private ImageView openorclosestate_Img;
	private TextView troggle_starttime_tv;
	private TextView troggle_stoptime_tv;
	private TextView troggle_circletime_tv;
	private boolean openLimitTimeBit = false;

	private Dialog timePopupDialog;
	private View timeView;

	// Relay swith
	LinearLayout eightChannelLayout;

	LinearLayout settingItem_LinearLayout3;
	LinearLayout settingItem_LinearLayout4;
	LinearLayout settingItem_LinearLayout5;
	LinearLayout settingItem_LinearLayout6;
	LinearLayout settingItem_LinearLayout7;
	LinearLayout settingItem_LinearLayout8;

	// if open temperature positive or negative
	private ImageButton tempPositiveNegSetBtn;

	private View yearView;
	private WheelView yearWheelView; // 申明滚动框的对象
	private TextView yearTextView; // 申明滚动条的显示内容文档

	private View monthView;
	private WheelView monthWheelView;
	private TextView monthTextView;

	private View dayView;
	private WheelView dayWheelView;
	private TextView dayTextView;

	private WheelView hourWheel;

	private WheelView miniuteWheel;

	private View yearView2; // 申明滚动框的对象
	private WheelView yearWheelView2;
	private TextView yearTextView2; // 申明滚动框的显示内容文档

	private View monthView2;
	private WheelView monthWheelView2;
	private TextView monthTextView2;

	private View dayView2;
	private WheelView dayWheelView2;
	private TextView dayTextView2;

	private WheelView hourWheel2;

	private WheelView miniuteWheel2;

	private View yearView3;

	private View monthView3;

	private View dayView3;

	private View yearView32;

	private View monthView32;

	private View dayView32;

	private int year;
	private int month;
	private int day;
	private int hour = 0;
	private int miniute = 0;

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
	private Scene currentScene;
	private String deviceName = null;
	private Map<Integer, Integer> Circle_map;
	private int cloudSceneNo = 0;
	/**
	 * Placeholder only; onCreate overwrites it with the type of the selected device before any
	 * view code reads it.
	 */
	private int gsmDeviceType = 75;
	private DeviceInfoDao deviceInfoDao;
	private CrontabDao crontabDao;
	private List<DeviceInfo> deviceInfos_list;
	private Context context;
	private ImageButton pushmsg_btn;
	private TextView crontab_device_select_btn;
	private ListView cront_device_selcet_lv;

	private SelectCrontabDeviceEventAdapter crontabDeviceSelectAdapter;
	private View deviceView;
	private PopupWindow devicePopup;
	private List<Scene> scene_list;
	private Crontab crontab;

	private boolean cloudsceneBit = false;
	private boolean tempLowerSetBit = false;

	// modify single device on or off;
	private int controlCmd = 0xFF;
	/**
	 * controlCmd covers channels 1-4 and controlCmd2 covers channels 5-8, two bits per channel
	 * with channel 1 or 5 in the lowest bits. The 0xFF default gives state 3 to every channel.
	 */
	private int controlCmd2 = 0xFF;

	private PopupWindow popupWindow; // set every button state popup;
	private byte[] cmd;
	private Crontab tmpCrontab;

	// define custom button;
	private CustomDefineButtonDao customDefineButtonDao;
	private List<CustomDefineButton> customDefineButtonList;
	private int customDefineButtonIndex = 0;
	private boolean customDefineButtonBit = false;

	private int relaySensorIndex = 0;
	/**
	 * The default of 2 means all eight channel rows are filled and shown until something changes
	 * it.
	 */
	private int relaySensorType = 2;
	private boolean relaySensorBit = false;

	private BannerOnClick bannerOnClick;
	private Button banner_add_ib;
	private Button banner_back_bt;
	private TextView banner_title_tv;

	private HumidityModifyReceiver humidityModifyReceiver;

	private boolean tempBelowZeroBit = false;

	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			// Message 17 is the failure path: any other copies still queued are dropped so one
			// failure shows one toast, then the popup is closed.
			case 17:
				Log.e(TAG, "\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u98ce\ufffd\ufffd\u951f\u65a4\u62f7\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u65a4\u62f7");
				handler.removeMessages(17);
				PopupWindowUtil.disPopup(popupWindow);

				ToastUtil.showToast(context, R.string.operation_faild);
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// finish() does not return from onCreate, so the setup below still runs on this path.
		if (Constat.startApplicationServiceBit == false) {
			startActivity(new Intent(getApplication(), LoginActivity.class));
			finish();
		}
		super.onCreate(savedInstanceState);

		// The device type chosen here decides which channel groups are drawn and whether row
		// heights are adjusted at all.
		gsmDeviceType = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType();

		if (gsmDeviceType == 124) {
			setContentView(R.layout.analogquantityctlsetting196);
		} else if (gsmDeviceType == 177 || gsmDeviceType == 187) {
			setContentView(R.layout.analogquantityctlsetting196);
		} else {
			setContentView(R.layout.analogquantityctlsetting196);
		}

		initObject();

		// Registered here and unregistered in onDestroy; the two calls must stay paired on the
		// same receiver and context.
		BroadcastUtil.recBroadcast(humidityModifyReceiver, context, Constat.REDANALOGQUANTITYMODIFY_ACTION);
	}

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

		BroadcastUtil.unregisterBroadcast(humidityModifyReceiver, context);
	}

	/**
	 * The parameter shadows the field of the same name, so rows follow the caller's value, not the
	 * stored one. Rows and height change only for device type 124; for any other type this does
	 * nothing.
	 */
	private void setRelayChannelItemControlView(int relaySensorType) {

		LinearLayout.LayoutParams lp;
		if (gsmDeviceType == 124) {

			// Type 1 shows rows 3 and 4 and hides 5-8. Type 2 shows every row. Any other value
			// leaves only rows 1 and 2.
			if (relaySensorType == 1) {// channels 1-4
				settingItem_LinearLayout3.setVisibility(View.VISIBLE);
				settingItem_LinearLayout4.setVisibility(View.VISIBLE);
				settingItem_LinearLayout5.setVisibility(View.GONE);
				settingItem_LinearLayout6.setVisibility(View.GONE);
				settingItem_LinearLayout7.setVisibility(View.GONE);
				settingItem_LinearLayout8.setVisibility(View.GONE);
				// Height is a share of the usable screen height, 120 units per row out of 1088.
				// Multiplying before dividing keeps integer precision: with a height of 1088 this
				// is 600 px for 5 rows, and with 1632 it is 900 px.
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
				// Nine row units for eight channels. At a height of 1632 this is 1632 * 120 * 9 /
				// 1088 = 1620 px.
				lp = new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH,
						Constat.NoStatusScreenHeight
								* 120 * 9
								/ 1088);
			} else {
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

			// eightChannelLayout is only resized inside the type 124 branch.
			eightChannelLayout.setLayoutParams(lp);
		}

	}

	/**
	 * Fills channel rows with the device's own channel names and the state taken from the packed
	 * control values. It always asks for the full eight-row layout.
	 */
	private void setAllChannelControlView() {
		int channelCtlState;
		// The low two bits give channel 1. For example, controlCmd 0x1B (0001 1011) gives 3, 2, 1
		// and 0 for channels 1 to 4.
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

		// Each next channel sits two bits higher. Shifting by 2, 4 or 6 and masking with 0x3 keeps
		// every state in the range 0-3.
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

		// Only types 76 and 124 have a second group of four channels. For other types, rows 21-24
		// are neither updated nor hidden here.
		if (gsmDeviceType == 76
				|| gsmDeviceType == 124) {
			// Channel 5 is drawn in the row with id suffix 21. controlCmd2 uses the same two-bit
			// layout as controlCmd.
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

		// The argument is fixed at 2, so for type 124 all eight rows are made visible whatever the
		// relaySensorType field holds.
		setRelayChannelItemControlView(2);
	}

	/**
	 * Same drawing as setAllChannelControlView, but with fixed "channel one" to "channel eight"
	 * labels. The channel count comes from the relaySensorType field, not from the device type.
	 */
	private void setAllRelayChannelControlView() {
		int channelCtlState;
		// The first two channels are always drawn, whatever the relay sensor type.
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

		// Channels 3 and 4 are drawn for types 1 and 2. Any other value leaves those rows with
		// their previous content.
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

		// Channels 5-8 come from controlCmd2 and only exist for type 2.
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

		// Passing the field keeps row visibility in step with the channels filled above.
		setRelayChannelItemControlView(relaySensorType);
	}

}
