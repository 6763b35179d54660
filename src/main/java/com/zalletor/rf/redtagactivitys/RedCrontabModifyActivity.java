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
	private int hour = 0;
    private int miniute=0;
    private int second=0;
	private String deviceName = null;
	private int customDefineButtonIndex = 0;
	private boolean customDefineButtonBit = false;
	private int cloudSceneNo = 0;
	/**
	 * This default is replaced in onCreate by the selected device's type before any layout is
	 * chosen.
	 */
	private int gsmDeviceType = 67;
	private boolean cloudsceneBit = false;
	private int currentSettingChannel = 0;
	/**
	 * All fifteen of these start with bit 15 clear, so circle timing begins switched off.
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
	 * Unlike the others, this one starts at 0.
	 */
	private int delayParam15 = 0;
	private boolean rememberPowerOffBit = false;
	private int controlCmd = 0xff;
	private int controlCmd2 = 0xff;
	private int relaySensorIndex = 0;
	private int relaySensorType = 2;
	private boolean relaySensorBit = false;
	private int infraredDefineButtonIndex = 0;
	private boolean infraredDefineButtonBit = false;
	private int endTimeSceneType = 0;
	private int endTimeSceneValue = 0;
	private int controlCmdb = 0xff;
	private int controlCmd2b = 0xff;
	private CrontabDao crontabDao;
	private Crontab crontab;
	private Crontab tmpCrontab;
	private byte[] cmd;

	private TextView crontab_time_select_bt;
	private TextView crontab_time_select_bt1;
	private TextView crontab_time_select_bt2;

	private TextView crontab_device_select_btn;
	private TextView crontab_device_select_btn2;

	private CrontabModifyReceiver crontabModifyReceiver;
	private Context	context;
	private boolean startWithEndTimeBit = false;

	private SelectCrontabDeviceEventAdapter crontabDeviceSelectAdapter;
	private SelectCrontabDeviceEventAdapter crontabDeviceSelectAdapter2;

	private List<CustomDefineButton> customDefineButtonList;
	private List<Scene> scene_list;
	private CustomDefineButtonDao customDefineButtonDao;
	private List<DeviceInfo> deviceInfos_list;
	private DeviceInfoDao deviceInfoDao;
	private SafeguardDao safeguardDao;
	private List<Safeguard> safeguard_list;
	private Scene currentScene = null;
	private DeviceInfo currentDeviceInfo = null;

	private Map<Integer, Integer> Circle_map;

	/**
	 * Created when the activity is constructed, so timeout messages are handled on the UI thread
	 * and can dismiss the popup.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// 17: the modify request timed out
			if (msg.what == 17) {
				Log.e(TAG, "\ufffd\ufffd\u0443\ufffd\u60f0\ufffd\ufffd\ufffd\ufffd\ufffd");
				// Clears any other queued timeout messages so a second toast cannot follow this
				// one.
				handler.removeMessages(17);
				PopupWindowUtil.disPopup(popupWindow);
				ToastUtil.showToast(context, R.string.modifytimingitemtimeout);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// finish() does not end onCreate early, so the rest of the setup below still runs after
		// the login screen is launched.
		if (!Constat.startApplicationServiceBit) {
			startActivity(new Intent(RedCrontabModifyActivity.this.getApplication(), LoginActivity.class));
			RedCrontabModifyActivity.this.finish();
		}
		super.onCreate(savedInstanceState);
		
		boolean greenFlag = false;
		// Every lookup below reads the entry at currentSelWifiDeviceIndex, so that index must be
		// valid in curUserDevicesSum.
		if (Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac().startsWith("mde")) {
			greenFlag = true;
		}
		
		gsmDeviceType = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType();

		// Because && binds tighter than ||, this is true for type 174 or 175 with an "mds" or
		// "mea" prefix, or for type 176 with an "mdp" or "mdz" prefix.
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

		// Types 174, 175 and 193 also appear in the lists of the else branch, so they only get the
		// end-time layouts when their prefix matched above.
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

		initObject();
		// The receiver and context fields are null as declared, so this registration relies on
		// them being set before it runs.
		BroadcastUtil.recBroadcast(crontabModifyReceiver, context, Constat.REDCRONTABMODIFY_ACTION);

	}

	private int day;
	private int month;
	private int year;
	private TextView dayTextView;
	private TextView monthTextView;
	private TextView yearTextView;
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
	private String minOrSecStr;

	@Override
	protected void onResume() {
		super.onResume();
		System.gc();
		ZalletorApplication.getInstance().setActivityFlag(94);
		System.gc();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Must pass the same receiver and context that were used for registration in onCreate.
		BroadcastUtil.unregisterBroadcast(crontabModifyReceiver, context);
	}

	/**
	 * Returns true only when all seven days, keys 0 to 6, are nonzero. A missing key gives null,
	 * and unboxing it throws.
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
				// Multiplies before dividing so integer division loses less. For example, a height
				// of 1088 with 6 rows gives 1088 * 120 * 6 / 1088 = 720 pixels.
				params = new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH, Constat.NoStatusScreenHeight * 120 * rows / 1088);
			} else if (channel == 2) {
				settingItem_LinearLayout3.setVisibility(View.VISIBLE);
				settingItem_LinearLayout4.setVisibility(View.VISIBLE);
				settingItem_LinearLayout5.setVisibility(View.VISIBLE);
				settingItem_LinearLayout6.setVisibility(View.VISIBLE);
				settingItem_LinearLayout7.setVisibility(View.VISIBLE);
				settingItem_LinearLayout8.setVisibility(View.VISIBLE);
				// Channel 2 shows all six setting rows, so it needs four rows more than channel 1.
				int rows = (delayParam0 & 0x8000) == 0x8000 ? 9 : 10;
				params = new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH, Constat.NoStatusScreenHeight * 120 * rows / 1088);
			} else {
				settingItem_LinearLayout3.setVisibility(View.GONE);
				settingItem_LinearLayout4.setVisibility(View.GONE);
				settingItem_LinearLayout5.setVisibility(View.GONE);
				settingItem_LinearLayout6.setVisibility(View.GONE);
				settingItem_LinearLayout7.setVisibility(View.GONE);
				settingItem_LinearLayout8.setVisibility(View.GONE);
				// Any channel other than 1 or 2 hides every setting row.
				int rows = (delayParam0 & 0x8000) == 0x8000 ? 3 : 4;
				params = new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH, Constat.NoStatusScreenHeight * 120 * rows / 1088);
			}
			eightChannelLayout.setLayoutParams(params);
		}
	}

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
			case R.id.timmingcirclestate_btn: {
				// bit 15 of delayParam0 holds the circle timing state
				if ((delayParam0 & 0x8000) == 0x8000) {
					delayParam0 = delayParam0 & ~0x8000;
				} else {
					delayParam0 = delayParam0 | 0x8000;
				}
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
	private Dialog timePopupDialog;
	private View timeView;

	private View deviceView;
	private PopupWindow popupWindow;
	private PopupWindow devicePopup;
	private ListView cront_device_selcet_lv;

	private View deviceView2;
	private PopupWindow devicePopup2;
	private ListView cront_device_selcet_lv2;

	private View modifyDeviceItemDialogShow_View;
	private Dialog modifyDeviceItem_Dialog;

	private BannerOnClick bannerOnClick;
	private LinearLayout timmingselectdevices_ly;
	private LinearLayout timmingselectdevices_ly2;
	private LinearLayout have_endtime_lt;
	private LinearLayout no_endtime_lt;

	private CheckBox everydayTimmingCB;
	private CheckBox singleOnceCB;
	private CheckBox mondayCB;
	private CheckBox tuesdayCB;
	private CheckBox wednesdayCB;
	private CheckBox thursdayCB;
	private CheckBox fridayCB;
	private CheckBox saturdayCB;
	private CheckBox sundayCB;

	private Button rememberStateBtn;
	private EditText circleOpenTimeEdt;
	private EditText circleCloseTimeEdt;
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
}
