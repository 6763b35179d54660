package com.zalletor.rf.redtagactivitys;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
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
import com.zalletor.rf.bo.Safeguard;
import com.zalletor.rf.bo.Scene;
import com.zalletor.rf.constat.Constat;
import com.zalletor.rf.constat.ScreenPixel;
import com.zalletor.rf.core.TableManage;
import com.zalletor.rf.dao.CrontabDao;
import com.zalletor.rf.dao.CustomDefineButtonDao;
import com.zalletor.rf.dao.DeviceInfoDao;
import com.zalletor.rf.dao.SafeguardDao;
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
 * All state lives in instance fields shared by the click handlers, the wheel listener, the worker
 * thread in addCrontab and the broadcast receiver. The order in which the user touches controls
 * therefore decides what addCrontab finally packs.
 */
public class RedTemperatureAddActivity extends Activity {

	private Context context;
	private Button banner_back_bt, banner_add_ib;
	private TextView banner_title_tv;
	private EditText tempvalue_setting_et,tempvalue_setting_et2;
	private Button tempHigherSetBtn, tempLowerSetBtn;
	private ImageButton tempPositiveNegSetBtn, pushmsg_btn, tempdiffer_btn;
	private LinearLayout tempdiffersettingPage, commonsettingPage;
	private ImageView openorclosestate_Img;
	private Button tempCompareGreaterSetBtn,tempCompareEqualSetBtn,tempCompareLowerSetBtn;
	private String TAG = "RedTemperatureAddActivity";
	private BannerOnClick bannerOnClick;
	/**
	 * Flipped by pushmsgsetting_btn. addCrontab turns it into bit 0x80 of the integer temperature
	 * field, or into bit 0x40 of the minute byte for type 0x7C.
	 */
	private boolean pushmsgopensettingBit = false;
	/**
	 * tempLowerSetBit starts false, so "higher than" is the comparison until tempLowerSettingFun
	 * runs. tempBelowZeroBit is flipped by the sign button and marks the entered value as
	 * negative; the sign is never read from the text field.
	 */
	private boolean tempLowerSetBit, tempBelowZeroBit;
	/**
	 * Progress popup from PopupWindowUtil while a request is in flight. addCrontab returns early
	 * while it shows, so a second tap on the add button cannot send a duplicate rule.
	 */
	private PopupWindow popupWindow;
	/**
	 * Request bytes built by TableManage on the worker thread and handed to MinaService.send.
	 */
	private byte[] cmd;
	/**
	 * Each byte holds four 2-bit channel actions; channel n of a bank sits at bits 2(n-1) and
	 * 2(n-1)+1. controlCmd covers channels 1-4 and controlCmd2 the second bank. The value 255 sets
	 * every field to 0b11, the same value the Ignore buttons write, so all channels start in that
	 * state.
	 */
	private int controlCmd = 255,controlCmd2 = 255;
	/**
	 * Set only when the time dialog is closed or saved. addCrontab requires it only when the time
	 * window is switched on.
	 */
	private boolean isTimeSelect;
	
	/**
	 * Created in initObject and registered in onCreate right after. It stays null when onCreate
	 * takes the login redirect, and onDestroy checks for that.
	 */
	private TemperatureAddReceiver temperatureAddReceiver;
	private CrontabDao crontabDao;
	private SelectCrontabDeviceEventAdapter crontabDeviceSelectAdapter;
	private View deviceView, timeView;
	private Crontab crontab;
	private DeviceInfoDao deviceInfoDao;

	/**
	 * Number of the chosen cloud scene; it is written to the Crontab cmd field when cloudsceneBit
	 * is set.
	 */
	private int cloudSceneNo = 0;
	/**
	 * onCreate overwrites this from the selected device before any view work, so the initial value
	 * matters only before onCreate runs.
	 */
	private int gsmDeviceType = 0x42;
	/**
	 * hour/miniute are the window start and hour2/miniute2 the stop. initObject seeds all four
	 * from the current clock, clamped to 0-23 and 0-59.
	 */
	private int hour = 0, hour2 = 0, miniute = 0, miniute2 = 0;
	/**
	 * Start and stop dates. year is kept within 2013-2049 so that year - 2013 is a valid index on
	 * the year wheel.
	 */
	private int year, month, day, year2, month2, day2;
	/**
	 * True only while a cloud scene is the chosen target; the list click handler clears it for
	 * every other kind of target.
	 */
	private boolean cloudsceneBit = false;
	private String deviceName = null;
	private WheelView hourWheel, hourWheel2, miniuteWheel, miniuteWheel2, yearWheelView, monthWheelView, dayWheelView, yearWheelView2, monthWheelView2, dayWheelView2;
	private TextView yearTextView, yearTextView2, monthTextView, monthTextView2, dayTextView, dayTextView2;
	private View yearView, monthView, dayView, yearView2, monthView2, dayView2,
		yearView3, monthView3, dayView3, yearView32, monthView32, dayView32;
	private Dialog timePopupDialog;
	/**
	 * Keys 0-6 are weekday flags (0 Monday through 5 Saturday, 6 Sunday, as assigned in
	 * checkOnClick). Key 7 is the mode: 0 for single-once, 1 for repeating. Values are always the
	 * Integers 0 or 1.
	 */
	private Map<Integer, Integer> Circle_map;
	private ListView cront_device_selcet_lv;
	private TextView crontab_device_select_btn;
	private CheckBox sundayCB, mondayCB, tuesdayCB, wednesdayCB, thursdayCB, fridayCB, saturdayCB, singleOnceCB, everydayTimmingCB;
	/**
	 * Filled only for type 0x7C; for other types it stays empty, so the list shows no relay-sensor
	 * rows.
	 */
	private List<DeviceInfo> deviceInfos_list;
	/**
	 * Last relay sensor picked from the list. Its number and type are copied into relaySensorIndex
	 * and relaySensorType at click time.
	 */
	private DeviceInfo currentDeviceInfo;
	private CustomDefineButtonDao customDefineButtonDao;
	private List<CustomDefineButton> customDefineButtonList;
	private int customDefineButtonIndex = 0;
	/**
	 * The list click handler keeps customDefineButtonBit and infraredDefineButtonBit from both
	 * being true. addCrontab checks custom before infrared when it picks the cmd value.
	 */
	private boolean customDefineButtonBit = false;
	private SafeguardDao safeguardDao;
	/**
	 * Position 0 is the device itself with scene number 1. Custom buttons follow with numbers from
	 * 2, then learned infrared entries with numbers from 0x8002. The click handler tells the last
	 * two kinds apart by testing the number against 0x8000.
	 */
	private List<Scene> scene_list;
	private List<Safeguard> safeguard_list;
	private Scene currentScene;
	/**
	 * Holds the learned entry's number. addCrontab sends it with bit 0x80 set, which separates it
	 * from custom button numbers, since those are masked to 7 bits.
	 */
	private int infraredDefineButtonIndex = 0;
	private boolean infraredDefineButtonBit = false;
	LinearLayout eightChannelLayout;
	/**
	 * relaySensorIndex becomes the Crontab day field for relay targets. relaySensorType is 1 or 2
	 * for sensor device types 0x07 and 0x08 and 0 otherwise. It decides how many relay channel
	 * rows are shown and fills the low nibble of the 0x7C minute byte.
	 */
	private int relaySensorIndex = 0;
	private int relaySensorType = 0x02;
	private boolean relaySensorBit = false;
	
	private TextView  troggle_circletime_tv, troggle_starttime_tv, troggle_stoptime_tv;
	/**
	 * Time-window switch for the 0xB1, 0xB7 and 0xBB layouts. When on, addCrontab checks the
	 * schedule and sets bit 0x80 of delayParam2.
	 */
	private boolean openLimitTimeBit=false;
	LinearLayout settingItem_LinearLayout3,settingItem_LinearLayout4,settingItem_LinearLayout5,settingItem_LinearLayout6,settingItem_LinearLayout7,settingItem_LinearLayout8;
	
	/**
	 * The Handler is built with no Looper argument while the activity is constructed on the main
	 * thread, so it binds to the main Looper. Messages posted from the addCrontab worker thread
	 * are therefore handled on the UI thread, where popups and toasts may be touched.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) { 
			switch (msg.what) {
			// Message 17 is the reply timeout that addCrontab arms for 7000 ms. Reaching here
			// means no matching reply cancelled it, so the progress popup is closed and a failure
			// toast is shown.
			case 17:
				Log.e(TAG, "\u951f\u65a4\u62f7\ufffd\ufffd\u951f\u82a5\ufffd\u5e2e\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
				// Drops any other queued timeout so one failed request does not produce a second
				// toast.
				handler.removeMessages(17);
				PopupWindowUtil.disPopup(popupWindow);
				ToastUtil.showToast(context,
						R.string.operation_faild);
				break;
			} 
		} 
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A flag in Constat records whether the application service was started. Without it the
		// device lists this screen reads may be empty, so the user is sent to LoginActivity
		// instead.
		if (!Constat.startApplicationServiceBit) {
			Intent intent = new Intent(getApplication(), LoginActivity.class);
			startActivity(intent); 
			finish();
			// super.onCreate must still run on the early-return path, because Android throws if an
			// Activity's onCreate returns without calling through to super.
			super.onCreate(savedInstanceState);
			return;
		}
		super.onCreate(savedInstanceState);
		// Constat.currentSelWifiDeviceIndex must be a valid index into curUserDevicesSum here.
		// Every later lookup of the device MAC, type and channel names repeats this same get.
		gsmDeviceType = Constat.curUserDevicesSum.get(
				Constat.currentSelWifiDeviceIndex).getDeviceType();
		// Each layout has only the controls its device types support. initObject later looks up
		// ids using type lists that match this one, so adding a type here usually means adding it
		// to those lists too; otherwise a view the code touches may not exist in the layout.
		if (gsmDeviceType == 0x46 || gsmDeviceType == 0x48 || gsmDeviceType == 0x4B || gsmDeviceType == 0x4E) {
			setContentView(R.layout.redtemperaturectlsetting70);
		} else if (gsmDeviceType == 0x47) {
			setContentView(R.layout.redtemperaturectlsetting71);
		} else if (gsmDeviceType == 0x4C || gsmDeviceType == 0x58 
				|| gsmDeviceType == 0x8b || gsmDeviceType == 0x8c 
				|| gsmDeviceType == 0x8d || gsmDeviceType == 0x8e 
				|| gsmDeviceType == 0x8f || gsmDeviceType == 0x90 
				|| gsmDeviceType == 0x9a || gsmDeviceType == 0xa4
				|| gsmDeviceType == 0xa7 || gsmDeviceType == 0xa9
				|| gsmDeviceType == 0xad || gsmDeviceType == 0xc1) {
			setContentView(R.layout.redtemperaturectlsetting76);
		} else if (gsmDeviceType == 0x50) {
			setContentView(R.layout.redtemperaturectlsetting80);
		} else if (gsmDeviceType == 0x44 || gsmDeviceType == 0x54 || gsmDeviceType == 0xae) {
			setContentView(R.layout.redtemperaturectlsetting84);
		}
		else if (gsmDeviceType == 0x55 || gsmDeviceType == 0x66
				||gsmDeviceType==0x68||gsmDeviceType==0x69
				||gsmDeviceType==0x6a||gsmDeviceType==0x6c
				||gsmDeviceType==0x6b||gsmDeviceType==0x87
				||gsmDeviceType==0x93||gsmDeviceType==0x95
				||gsmDeviceType==0x96||gsmDeviceType==0x99
				||gsmDeviceType==0x9f||gsmDeviceType==0xa3
				||gsmDeviceType==0xa6||gsmDeviceType==0xab
				||gsmDeviceType==0xac||gsmDeviceType==0xb0
				||gsmDeviceType==0xc2||gsmDeviceType==0xc8) {
			setContentView(R.layout.redtemperaturectlsetting85);
		} else if (gsmDeviceType == 0x7c) {
			setContentView(R.layout.redtemperaturectlsetting124);
		}
		else if (gsmDeviceType == 0x45||gsmDeviceType==0xaf) {
			setContentView(R.layout.redtemperaturectlsetting175);
		}
		else if (gsmDeviceType == 0xB1||gsmDeviceType==0xb7||gsmDeviceType == 0xbb) {
			setContentView(R.layout.redtemperaturectlsetting177);
		}
		else {
			// Types not listed above fall back to the base layout, which initObject treats as
			// having only the four first-bank channel rows.
			setContentView(R.layout.redtemperaturectlsetting);
		}
		// initObject creates context and temperatureAddReceiver, so it must run before the
		// receiver is registered on the next line.
		initObject();
		// Listens for Constat.REDTEMPERATUREADD_ACTION, the broadcast that carries the device's
		// reply to the request sent in addCrontab.
		BroadcastUtil.recBroadcast(temperatureAddReceiver, context,Constat.REDTEMPERATUREADD_ACTION);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// System.gc only requests a collection; the runtime may ignore it.
		System.gc();
		// Stores 101 as the application-wide activity flag each time this screen comes to the
		// front.
		ZalletorApplication.getInstance().setActivityFlag(101);
		System.gc();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Null when onCreate redirected to login before initObject ran, in which case nothing was
		// registered.
		if (temperatureAddReceiver != null) {
			BroadcastUtil.unregisterBroadcast(temperatureAddReceiver, context);
		}
	}

	/**
	 * One instance listens to every wheel in the time dialog. When scrolling stops, it copies the
	 * wheel's index into the matching field, converting by the adapter's base: 2013 for years, 1
	 * for months and days, 0 for hours and minutes.
	 */
	private class WheelScrollListner implements OnWheelScrollListener {
		@Override
		public void onScrollingStarted(WheelView wheel) {

		}

		@Override
		public void onScrollingFinished(WheelView wheel) {
			// Dispatches on the wheel's resource id, so a wheel added to troggle_time_selected
			// needs its own case to have any effect.
			switch (wheel.getId()) {
			case R.id.year:
				// Example: index 11 on the year wheel gives 2024.
				year = wheel.getCurrentItem() + 2013;
				break;
			case R.id.month:
				// The year is read again because the day count depends on both year and month, and
				// the day wheel gets a new adapter sized 1..DateUtil.getDay(year, month). The day
				// field itself is not clamped here; closeTimingPopup clamps it when the dialog
				// closes.
				year = yearWheelView.getCurrentItem() + 2013;
				month = wheel.getCurrentItem() + 1;
				NumericWheelAdapter monthAdapter = new NumericWheelAdapter(1, DateUtil.getDay(year, month));
				dayWheelView.setAdapter(monthAdapter);
				break;
			case R.id.day:
				// Index 0 is day 1, so the day field is the index plus one.
				day = wheel.getCurrentItem() + 1;
				break;
				
			// The second year/month/day wheels are hidden in initObject and reach this listener
			// only if shown. closeTimingPopup overwrites year2, month2 and day2 with the start
			// date either way.
			case R.id.year2:
				year2 = wheel.getCurrentItem() + 2013;
				break;
			case R.id.month2:
				// Same rebuild as the first month wheel, sized for year2 and month2.
				year2 = yearWheelView2.getCurrentItem() + 2013;
				month2 = wheel.getCurrentItem() + 1;
				// The second day wheel's adapter is replaced here, even though initObject first
				// gives it a fixed 31 entries.
				NumericWheelAdapter monthAdapter2 = new NumericWheelAdapter(1, DateUtil.getDay(year2, month2));
				dayWheelView2.setAdapter(monthAdapter2);
				break;
			case R.id.day2:
				day2 = wheel.getCurrentItem() + 1;
				break;
			case R.id.hour:
				// Hour and minute wheels start at 0, so the index is the value itself.
				hour = wheel.getCurrentItem();
				break;
			case R.id.miniute:
				miniute = wheel.getCurrentItem();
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
	 * tempdifferDeviceTypeBit is true only for type 0xab devices whose MAC starts with "mcw".
	 * tempdiffersettingBit records which of the two setting pages is showing on those devices.
	 */
	private boolean tempdiffersettingBit = false, tempdifferDeviceTypeBit = false;
	/**
	 * 0 for the ordinary page; the greater, lower and equal buttons set 1, 2 and 3. addCrontab
	 * places it from bit 16 up in the Crontab year field.
	 */
	private int tempdifferCtlMode = 0;
	/**
	 * Runs once from onCreate after setContentView. Besides finding views, it seeds the time
	 * fields from the clock, builds the time dialog and the target-list popup, and paints the
	 * channel rows from the initial controlCmd values. The device type must therefore already be
	 * known.
	 */
	private void initObject() {
		// The activity itself serves as the context for resources, DAOs, toasts and receiver
		// registration.
		context = RedTemperatureAddActivity.this;
		banner_back_bt = (Button) findViewById(R.id.banner_back_bt);
		banner_add_ib = (Button) findViewById(R.id.banner_add_ib);
		
		// These types have the push-message button in their layout. The same list guards its
		// listener below and its handling in BannerOnClick, so all three lists must change
		// together.
		if (gsmDeviceType == 0x44 || gsmDeviceType == 0x45
				||gsmDeviceType==0x54||gsmDeviceType==0x55
				||gsmDeviceType==0x58||gsmDeviceType==0x66
				||gsmDeviceType==0x68||gsmDeviceType==0x69
				||gsmDeviceType==0x6c||gsmDeviceType==0x6a
				||gsmDeviceType==0x6b||gsmDeviceType==0x7C
				||gsmDeviceType==0x87||gsmDeviceType==0x8b
				||gsmDeviceType==0x8d||gsmDeviceType==0x8e
				||gsmDeviceType==0x8f||gsmDeviceType==0x90
				||gsmDeviceType==0x93||gsmDeviceType==0x95
				||gsmDeviceType==0x96||gsmDeviceType==0x99
				||gsmDeviceType==0x9a||gsmDeviceType==0x9f
				||gsmDeviceType==0xa3||gsmDeviceType==0xa4
				||gsmDeviceType==0xa6||gsmDeviceType==0xa7
				||gsmDeviceType==0xa9||gsmDeviceType==0xab
				||gsmDeviceType==0xac||gsmDeviceType==0xad
				||gsmDeviceType==0xae||gsmDeviceType==0xaf
				||gsmDeviceType==0xb0||gsmDeviceType==0xb1
				||gsmDeviceType==0xb7||gsmDeviceType==0xbb
				||gsmDeviceType==0xc1||gsmDeviceType==0xc2
				||gsmDeviceType==0xc8) {
			pushmsg_btn = (ImageButton) findViewById(R.id.pushmsgsetting_btn);
			// Only this subset is made visible here; for the other types the button keeps the
			// visibility the layout gives it.
			if (gsmDeviceType == 0x58 || gsmDeviceType == 0x8b 
					|| gsmDeviceType == 0x8d || gsmDeviceType == 0x8e 
					|| gsmDeviceType == 0x8f || gsmDeviceType == 0x90 
					|| gsmDeviceType == 0x9a || gsmDeviceType == 0xa4
					|| gsmDeviceType == 0xa7 || gsmDeviceType == 0xa9
					|| gsmDeviceType == 0xad || gsmDeviceType == 0xc1
					||gsmDeviceType == 0xc2) {
				pushmsg_btn.setVisibility(View.VISIBLE);
			}
		}
		// The temperature-difference mode depends on both the type and the MAC prefix, so only
		// some 0xab units get the extra button.
		if (gsmDeviceType == 0xab && Constat.curUserDevicesSum.get(
				Constat.currentSelWifiDeviceIndex).getDeviceMac().startsWith("mcw")) {
			tempdifferDeviceTypeBit = true;
			tempdiffer_btn = (ImageButton) findViewById(R.id.tempdiffersetting_btn);
			tempdiffer_btn.setVisibility(View.VISIBLE);
		}
		// The title comes from a string resource rather than the layout.
		banner_title_tv = (TextView) findViewById(R.id.tempctlset_title_tv);
		String addDevice = context.getResources().getString(
				R.string.gsmDeviveAddTemperatureControl);
		banner_title_tv.setText(addDevice);
		tempHigherSetBtn = (Button) findViewById(R.id.temp_sethigher_btn);
		tempLowerSetBtn = (Button) findViewById(R.id.temp_setlower_btn);
		tempPositiveNegSetBtn = (ImageButton) findViewById(R.id.positivenegtemp_btn);
		// Each tap flips tempBelowZeroBit and swaps the button image to match, so the image is the
		// only visible sign of the chosen sign.
		tempPositiveNegSetBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (tempBelowZeroBit) {
					tempBelowZeroBit = false;
					tempPositiveNegSetBtn
							.setImageDrawable(context
									.getResources()
									.getDrawable(
											R.drawable.positivetempsetting));
				} else {
					tempBelowZeroBit = true;
					tempPositiveNegSetBtn
							.setImageDrawable(context
									.getResources()
									.getDrawable(
											R.drawable.negativetempsetting));

				}

			}
		});
		// In the ordinary mode this field holds the temperature; in difference mode addCrontab
		// reads the second field instead.
		tempvalue_setting_et = (EditText) findViewById(R.id.tempctl_setvalue_et);
		// 修改为可输入小数
		tempvalue_setting_et.addTextChangedListener(new TextWatcher() {
			    @Override
			    public void onTextChanged(CharSequence s, int start, int before,int count) {//s为输入框中的内容
			        //如果包含有“.”
			        String str=s.toString();
			        if(str.contains(".")){
			        	int posDot = str.indexOf(".");
			            // 整数位满五位时去掉小数点，否则最多保留一位小数
			            if (posDot+1 == 6 ) {
			                str=str.substring(0,posDot);
			                // setSelection puts the cursor back at the end, because setText would
			                // otherwise move it to the start.
			                tempvalue_setting_et.setText(str);
			                tempvalue_setting_et.setSelection(str.length());
			            }else if((posDot + 2) < str.length()){
			            	str=str.substring(0,posDot+2);
			                tempvalue_setting_et.setText(str);
			                tempvalue_setting_et.setSelection(str.length());
			            }
			        }
			    }

			    @Override
			    public void afterTextChanged(Editable s) {

			    }

			    @Override
			    public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			    }
			});
		// Gives the soft keyboard a Done action for this entry.
		tempvalue_setting_et.setImeOptions(EditorInfo.IME_ACTION_DONE);
		// Difference-capable devices start on the ordinary page in mode 0 with an empty field,
		// which matches the "off" image on tempdiffer_btn.
		if (tempdifferDeviceTypeBit) {
			tempdiffersettingPage = (LinearLayout) findViewById(R.id.tempdiffersetting_llt);
			commonsettingPage = (LinearLayout) findViewById(R.id.commonsetting_llt);
			tempdifferCtlMode = 0;
			tempvalue_setting_et.setText("");
			tempdiffer_btn.setImageDrawable(context
					.getResources().getDrawable(
							R.drawable.tempdiffer_n));
			tempdiffersettingBit = false;
			tempdiffersettingPage.setVisibility(View.GONE);
			commonsettingPage.setVisibility(View.VISIBLE);
			tempCompareGreaterSetBtn = (Button) findViewById(R.id.tempdiffer_greater_btn);
			tempCompareEqualSetBtn = (Button) findViewById(R.id.tempdiffer_equal_btn);
			tempCompareLowerSetBtn = (Button) findViewById(R.id.tempdiffer_lower_btn);
			tempvalue_setting_et2 = (EditText) findViewById(R.id.tempctl_setvalue_et2);
			// Same one-decimal trimming as the first field, applied to the difference value.
			tempvalue_setting_et2.addTextChangedListener(new TextWatcher() {
				    @Override
				    public void onTextChanged(CharSequence s, int start, int before,int count) {//s为输入框中的内容
				        //如果包含有“.”
				        String str=s.toString();
				        if(str.contains(".")){
				        	int posDot = str.indexOf(".");
				            // 整数位满五位时去掉小数点，否则最多保留一位小数
				            if (posDot+1 == 6 ) {
				                str=str.substring(0,posDot);
				                tempvalue_setting_et2.setText(str);
				                tempvalue_setting_et2.setSelection(str.length());
				            }else if((posDot + 2) < str.length()){
				            	str=str.substring(0,posDot+2);
				                tempvalue_setting_et2.setText(str);
				                tempvalue_setting_et2.setSelection(str.length());
				            }
				        }
				    }

				    @Override
				    public void afterTextChanged(Editable s) {

				    }

				    @Override
				    public void beforeTextChanged(CharSequence s, int start, int count,int after) {
				    }
				});
			tempvalue_setting_et2.setImeOptions(EditorInfo.IME_ACTION_DONE);
		}
		crontab_device_select_btn = (TextView) findViewById(R.id.crontab_device_select_btn);
		// Clamping keeps each value inside its wheel's range, so the setCurrentItem calls below
		// get valid indexes. A clock year outside 2013-2049 falls back to 2013.
		year = DateUtil.getYear();
		if (year >2049 || year < 2013) {
			year = 2013;
		}
		// The stop date and time start equal to the start values.
		year2 = year;
		month = DateUtil.getMonth();
		if (month >12 || month < 1) {
			month = 1;
		}
		month2 = month;
		day = DateUtil.getDay();
		if (day >31 || day < 1) {
			day = 1;
		}
		day2 = day;
		hour = DateUtil.getHour();
		if (hour > 23 || hour < 0) {
			hour = 0;
		}
		hour2 = hour;
		miniute = DateUtil.getMin();
		if (miniute > 59 || miniute < 0) {
			miniute = 0;
		}
		miniute2 = miniute;
		
        // These types show the second bank of four channels in a scrolling block sized for nine
        // 120-unit rows on a 1088-unit reference height. Example: with a usable height of 2176 px
        // the block is 2176 * 1080 / 1088 = 2160 px tall.
        if (gsmDeviceType == 0x4C || gsmDeviceType == 0x58
        		|| gsmDeviceType == 0x8b || gsmDeviceType == 0x8c
        		|| gsmDeviceType == 0x8d || gsmDeviceType == 0x8e
        		|| gsmDeviceType == 0x8f || gsmDeviceType == 0x90
        		|| gsmDeviceType == 0x9a || gsmDeviceType == 0xa4
        		|| gsmDeviceType == 0xa7 || gsmDeviceType == 0xa9
        		|| gsmDeviceType == 0xad || gsmDeviceType == 0xc1) {
        	android.widget.LinearLayout.LayoutParams  params = new android.widget.LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH, Constat.NoStatusScreenHeight * 120 * 9 / 1088);
        	eightChannelLayout = (LinearLayout)findViewById(R.id.scrollViewEightChannelLinearLayout);
        	eightChannelLayout.setLayoutParams(params);
        } else if (gsmDeviceType == 0x7C) {
        	
        	// Rows 3-8 are kept in fields because setRelayChannelItemControlView shows or hides
        	// them according to the relay sensor type chosen later.
        	settingItem_LinearLayout3 = (LinearLayout)findViewById(R.id.settingItem_LinearLayout3);
        	settingItem_LinearLayout4 = (LinearLayout)findViewById(R.id.settingItem_LinearLayout4);
        	settingItem_LinearLayout5 = (LinearLayout)findViewById(R.id.settingItem_LinearLayout5);
        	settingItem_LinearLayout6 = (LinearLayout)findViewById(R.id.settingItem_LinearLayout6);
        	settingItem_LinearLayout7 = (LinearLayout)findViewById(R.id.settingItem_LinearLayout7);
        	settingItem_LinearLayout8 = (LinearLayout)findViewById(R.id.settingItem_LinearLayout8);
        	
        	android.widget.LinearLayout.LayoutParams  params = new android.widget.LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH, Constat.NoStatusScreenHeight * 120 * 9 / 1088);
        	eightChannelLayout = (LinearLayout)findViewById(R.id.scrollViewEightChannelLinearLayout);
        	eightChannelLayout.setLayoutParams(params);
        }  else if (gsmDeviceType == 0xB1||gsmDeviceType == 0xB7||gsmDeviceType == 0xbb) {
        	android.widget.LinearLayout.LayoutParams  params = new android.widget.LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH, Constat.NoStatusScreenHeight * 120 * 6 / 1088);
        	((LinearLayout)findViewById(R.id.scrollViewEightChannelLinearLayout)).setLayoutParams(params);
        	
        	troggle_circletime_tv = (TextView) findViewById(R.id.singleOrWeekCircle_Tv);
        	troggle_circletime_tv.setText(context.getResources().getString(R.string.single_once));//单次
        	troggle_starttime_tv = (TextView) findViewById(R.id.startTroggleTime_Tv);
        	// The full date and time format, such as 2024-03-05 08:07, is used in single-once
        	// mode. closeTimingPopup switches to HH:mm for repeating schedules.
        	troggle_starttime_tv.setText(context.getResources().getString(
					R.string.sensortroggletimestart)+":" + (String.format("%4d-%02d-%02d %02d:%02d", year, month, day, hour, miniute)));
        	troggle_stoptime_tv = (TextView) findViewById(R.id.stopTroggleTime_Tv);
        	troggle_stoptime_tv.setText(context.getResources().getString(
					R.string.sensortroggletimestop)+":" + (String.format("%4d-%02d-%02d %02d:%02d", year2, month2, day2, hour2, miniute2)));
        	openorclosestate_Img = (ImageView) findViewById(R.id.openorcloselimittime_Iv);
        	openorclosestate_Img.setImageDrawable(context.getResources().getDrawable(R.drawable.center_pushoff_btn));
        }
        
		// All eight keys start at 0, meaning no weekdays and single-once mode, which matches the
		// checkbox states set further down.
		Circle_map = new HashMap<Integer, Integer>();
		for (int i = 0; i < 8; i++) {
			Circle_map.put(i, 0);
		}
		// The dialog view is inflated once and reused each time the dialog is shown, so wheel
		// positions persist between openings.
		timeView = LayoutInflater.from(context).inflate(
				R.layout.troggle_time_selected, null);
		// One listener is shared by all ten wheels; it dispatches on the wheel id.
		WheelScrollListner listner = new WheelScrollListner();
		hourWheel = (WheelView) timeView.findViewById(R.id.hour);
		// "%02d" pads to two digits, so 7 shows as 07.
		NumericWheelAdapter ampmAdapter = new NumericWheelAdapter(0, 23, "%02d");
		hourWheel.setAdapter(ampmAdapter);
		miniuteWheel = (WheelView) timeView.findViewById(R.id.miniute);
		NumericWheelAdapter miniuteAdapter = new NumericWheelAdapter(0, 59,
				"%02d");
		miniuteWheel.setAdapter(miniuteAdapter);
		hourWheel.addScrollingListener(listner);
		miniuteWheel.addScrollingListener(listner);
		
		hourWheel2 = (WheelView) timeView.findViewById(R.id.hour2);
		NumericWheelAdapter ampmAdapter2 = new NumericWheelAdapter(0, 23, "%02d");
		hourWheel2.setAdapter(ampmAdapter2);
		miniuteWheel2 = (WheelView) timeView.findViewById(R.id.miniute2);
		NumericWheelAdapter miniuteAdapter2 = new NumericWheelAdapter(0, 59,
				"%02d");
		miniuteWheel2.setAdapter(miniuteAdapter2);
		hourWheel2.addScrollingListener(listner);
		miniuteWheel2.addScrollingListener(listner);
		
		// The dialog width is 600/640 of the screen width and its height 760/1088 of the usable
		// height, both scaled from the reference design sizes.
		timePopupDialog = new Dialog(context, R.style.Dialog);
		timePopupDialog.setContentView(timeView);
		Window window = timePopupDialog.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		window.setGravity(Gravity.CENTER);
		params.width = ScreenPixel.SCREEN_WIDTH * 600 / 640;
		params.height = Constat.NoStatusScreenHeight * 760 / 1088;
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
		
		// Only single-once starts checked, mirroring the initial Circle_map.
		sundayCB.setChecked(false);
		mondayCB.setChecked(false);
		tuesdayCB.setChecked(false);
		wednesdayCB.setChecked(false);
		thursdayCB.setChecked(false);
		fridayCB.setChecked(false);
		saturdayCB.setChecked(false);
		singleOnceCB.setChecked(true);
		everydayTimmingCB.setChecked(false);
		
		yearWheelView = (WheelView) timeView.findViewById(R.id.year);
		// 37 entries for 2013 through 2049, so a year's index is year - 2013.
		NumericWheelAdapter yearAdapter = new NumericWheelAdapter(2013, 2049);
		yearWheelView.setAdapter(yearAdapter);
		yearWheelView.addScrollingListener(listner);
		monthWheelView = (WheelView) timeView.findViewById(R.id.month);
		NumericWheelAdapter monthAdapter = new NumericWheelAdapter(1, 12, "%02d");
		monthWheelView.setAdapter(monthAdapter);
		monthWheelView.addScrollingListener(listner);
		dayWheelView = (WheelView) timeView.findViewById(R.id.day);
		// The first day wheel is sized for the current month; the second one below is fixed at 31
		// entries.
		NumericWheelAdapter dayAdapter = new NumericWheelAdapter(1, DateUtil.getDay(year, month), "%02d");
		dayWheelView.setAdapter(dayAdapter);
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
		
		// Positions the wheels on the seeded clock values; the clamping above keeps these indexes
		// in range.
		yearWheelView.setCurrentItem(year - 2013);
		monthWheelView.setCurrentItem(month - 1);
		dayWheelView.setCurrentItem(day - 1);
		hourWheel.setCurrentItem(hour);
		miniuteWheel.setCurrentItem(miniute);

		yearWheelView2 = (WheelView) timeView.findViewById(R.id.year2);
		NumericWheelAdapter yearAdapter2 = new NumericWheelAdapter(2013, 2049);
		yearWheelView2.setAdapter(yearAdapter2);
		yearWheelView2.addScrollingListener(listner);
		monthWheelView2 = (WheelView) timeView.findViewById(R.id.month2);
		NumericWheelAdapter monthAdapter2 = new NumericWheelAdapter(1, 12, "%02d");
		monthWheelView2.setAdapter(monthAdapter2);
		monthWheelView2.addScrollingListener(listner);
		dayWheelView2 = (WheelView) timeView.findViewById(R.id.day2);
		NumericWheelAdapter dayAdapter2 = new NumericWheelAdapter(1, 31, "%02d");
		dayWheelView2.setAdapter(dayAdapter2);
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
		
		// The second set is positioned too, although its date wheels are hidden just below.
		yearWheelView2.setCurrentItem(year2 - 2013);
		monthWheelView2.setCurrentItem(month2 - 1);
		dayWheelView2.setCurrentItem(day2 - 1);
		hourWheel2.setCurrentItem(hour2);
		miniuteWheel2.setCurrentItem(miniute2);
		
		// The stop-date wheels and labels are hidden from the start and resetView never shows them
		// again, so only the stop hour and minute are chosen by the user.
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

		// Channel 1 is the lowest 2-bit field. With controlCmd at 255 every field reads 3, so all
		// rows start showing the state for code 3.
		int gsmStatCode = controlCmd & 0x03;

		// Each channel row has an image and a text whose ids end in the channel number. SceneUtil
		// maps the code to a picture and DeviceUtil maps it to a name, both depending on the
		// device type.
		ImageView gsmControlStateImage = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv1);

		int gsmControlStateImageResID = SceneUtil
				.getCloudSceneGsmControlStatePicId(gsmStatCode, gsmDeviceType);

		Drawable gsmControlStateImageDrawable = context.getResources()
				.getDrawable(gsmControlStateImageResID);
		gsmControlStateImage.setImageDrawable(gsmControlStateImageDrawable);

		TextView txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv1);
		String gsmStatName = DeviceUtil.getGsmControlStateName(context,
				gsmStatCode, gsmDeviceType);
		// Labels combine the channel name stored on the device with the state name, separated by a
		// colon.
		txt.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name() + ":" + gsmStatName);

		// Channel 2 is bits 2-3: shift right by 2, then mask with 0x03.
		gsmStatCode = (controlCmd >> 2) & 0x03;

		gsmControlStateImage = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv2);

		gsmControlStateImageResID = SceneUtil
				.getCloudSceneGsmControlStatePicId(gsmStatCode, gsmDeviceType);

		gsmControlStateImageDrawable = context.getResources().getDrawable(
				gsmControlStateImageResID);
		gsmControlStateImage.setImageDrawable(gsmControlStateImageDrawable);

		txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv2);
		gsmStatName = DeviceUtil.getGsmControlStateName(context, gsmStatCode,
				gsmDeviceType);
		txt.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name() + ":" + gsmStatName);

		gsmStatCode = (controlCmd >> 4) & 0x03;

		gsmControlStateImage = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv3);

		gsmControlStateImageResID = SceneUtil
				.getCloudSceneGsmControlStatePicId(gsmStatCode, gsmDeviceType);

		gsmControlStateImageDrawable = context.getResources().getDrawable(
				gsmControlStateImageResID);
		gsmControlStateImage.setImageDrawable(gsmControlStateImageDrawable);

		txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv3);
		gsmStatName = DeviceUtil.getGsmControlStateName(context, gsmStatCode,
				gsmDeviceType);
		txt.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name() + ":" + gsmStatName);

		// Channel 4 takes the top two bits of the byte, bits 6-7.
		gsmStatCode = (controlCmd >> 6) & 0x03;

		gsmControlStateImage = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv4);

		gsmControlStateImageResID = SceneUtil
				.getCloudSceneGsmControlStatePicId(gsmStatCode, gsmDeviceType);

		gsmControlStateImageDrawable = context.getResources().getDrawable(
				gsmControlStateImageResID);
		gsmControlStateImage.setImageDrawable(gsmControlStateImageDrawable);

		txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv4);
		gsmStatName = DeviceUtil.getGsmControlStateName(context, gsmStatCode,
				gsmDeviceType);
		txt.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name() + ":" + gsmStatName);
        // The same second-bank type list as above plus 0x7C. These types get channels 21-24
        // painted from controlCmd2 in the same bit layout.
        if (gsmDeviceType == 0x4C || gsmDeviceType == 0x58 
        		|| gsmDeviceType == 0x7C
        		|| gsmDeviceType == 0x8b || gsmDeviceType == 0x8c
        		|| gsmDeviceType == 0x8d || gsmDeviceType == 0x8e
        		|| gsmDeviceType == 0x8f || gsmDeviceType == 0x90
        		|| gsmDeviceType == 0x9a || gsmDeviceType == 0xa4
        		|| gsmDeviceType == 0xa7 || gsmDeviceType == 0xa9
        		|| gsmDeviceType == 0xad || gsmDeviceType == 0xc1) {

        	// controlCmd2 is 255 at this point, so the second bank also starts at code 3.
        	gsmStatCode = (controlCmd2) & 0x03;
        	
        	gsmControlStateImage = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv21);
        	
        	gsmControlStateImageResID = SceneUtil
        			.getCloudSceneGsmControlStatePicId(gsmStatCode, gsmDeviceType);
        	
        	gsmControlStateImageDrawable = context.getResources().getDrawable(
        			gsmControlStateImageResID);
        	gsmControlStateImage.setImageDrawable(gsmControlStateImageDrawable);
        	
        	txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv21);
        	gsmStatName = DeviceUtil.getGsmControlStateName(context, gsmStatCode,
        			gsmDeviceType);
        	txt.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name() + ":" + gsmStatName);
        	
        	gsmStatCode = (controlCmd2 >> 2) & 0x03;
        	
        	gsmControlStateImage = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv22);
        	
        	gsmControlStateImageResID = SceneUtil
        			.getCloudSceneGsmControlStatePicId(gsmStatCode, gsmDeviceType);
        	
        	gsmControlStateImageDrawable = context.getResources().getDrawable(
        			gsmControlStateImageResID);
        	gsmControlStateImage.setImageDrawable(gsmControlStateImageDrawable);
        	
        	txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv22);
        	gsmStatName = DeviceUtil.getGsmControlStateName(context, gsmStatCode,
        			gsmDeviceType);
        	txt.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name() + ":" + gsmStatName);
        	
        	gsmStatCode = (controlCmd2 >> 4) & 0x03;
        	
        	gsmControlStateImage = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv23);
        	
        	gsmControlStateImageResID = SceneUtil
        			.getCloudSceneGsmControlStatePicId(gsmStatCode, gsmDeviceType);
        	
        	gsmControlStateImageDrawable = context.getResources().getDrawable(
        			gsmControlStateImageResID);
        	gsmControlStateImage.setImageDrawable(gsmControlStateImageDrawable);
        	
        	txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv23);
        	gsmStatName = DeviceUtil.getGsmControlStateName(context, gsmStatCode,
        			gsmDeviceType);
        	txt.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name() + ":" + gsmStatName);
 			
        	gsmStatCode = (controlCmd2 >> 6) & 0x03;
        	
        	gsmControlStateImage = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv24);
        	
        	gsmControlStateImageResID = SceneUtil
        			.getCloudSceneGsmControlStatePicId(gsmStatCode, gsmDeviceType);
        	
        	gsmControlStateImageDrawable = context.getResources().getDrawable(
        			gsmControlStateImageResID);
        	gsmControlStateImage.setImageDrawable(gsmControlStateImageDrawable);
        	
        	txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv24);
        	gsmStatName = DeviceUtil.getGsmControlStateName(context, gsmStatCode,
        			gsmDeviceType);
        	txt.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name() + ":" + gsmStatName);
		}
		// One listener handles the back, add, push-message and difference buttons by view id.
		bannerOnClick = new BannerOnClick();
		banner_back_bt.setOnClickListener(bannerOnClick);
		banner_add_ib.setOnClickListener(bannerOnClick);
		// pushmsg_btn is looked up only for these types, so the listener can only be attached for
		// them.
		if (gsmDeviceType == 0x44 || gsmDeviceType == 0x45
				||gsmDeviceType==0x54||gsmDeviceType==0x55
				||gsmDeviceType==0x58||gsmDeviceType==0x66
				||gsmDeviceType==0x68||gsmDeviceType==0x69
				||gsmDeviceType==0x6c||gsmDeviceType==0x6a
				||gsmDeviceType==0x6b||gsmDeviceType==0x7C
				||gsmDeviceType==0x87||gsmDeviceType==0x8b
				||gsmDeviceType==0x8d||gsmDeviceType==0x8e
				||gsmDeviceType==0x8f||gsmDeviceType==0x90
				||gsmDeviceType==0x93||gsmDeviceType==0x95
				||gsmDeviceType==0x96||gsmDeviceType==0x99
				||gsmDeviceType==0x9a||gsmDeviceType==0x9f
				||gsmDeviceType==0xa3||gsmDeviceType==0xa4
				||gsmDeviceType==0xa6||gsmDeviceType==0xa7
				||gsmDeviceType==0xa9||gsmDeviceType==0xab
				||gsmDeviceType==0xac||gsmDeviceType==0xad
				||gsmDeviceType==0xae||gsmDeviceType==0xaf
				||gsmDeviceType==0xb0||gsmDeviceType==0xb1
				||gsmDeviceType==0xb7||gsmDeviceType==0xbb
				||gsmDeviceType==0xc1||gsmDeviceType==0xc2
				||gsmDeviceType==0xc8) {
			pushmsg_btn.setOnClickListener(bannerOnClick);
		}
		// tempdiffer_btn exists only when the difference mode was detected above.
		if (tempdifferDeviceTypeBit) {
			tempdiffer_btn.setOnClickListener(bannerOnClick);
		}
		// The receiver is only created here; onCreate registers it after this method returns.
		temperatureAddReceiver = new TemperatureAddReceiver();
		crontabDao = new CrontabDao(context);
		// A single Crontab instance is filled by addCrontab and inserted by the receiver on
		// success, so both see the same object. Its MAC is set once here.
		crontab = new Crontab();
		crontab.setMacAddr(Constat.curUserDevicesSum.get(
				Constat.currentSelWifiDeviceIndex).getDeviceMac());

		deviceInfos_list = new ArrayList<DeviceInfo>();
		customDefineButtonDao = new CustomDefineButtonDao(context);
		safeguardDao = new SafeguardDao(context);
		scene_list = new ArrayList<Scene>();
		// Entry 0 stands for controlling the device's own channels, with scene number 1 and bak 0.
		// Selecting it keeps the current channel choices.
		Scene scene_currentDevice = new Scene();
		scene_currentDevice.setSceneNo(1);
		scene_currentDevice.setSceneName(context.getResources().getString(
				R.string.gsmTimmingDeviceTypeMode)
				);
		// Every entry uses the device type as its picture id, so the adapter can show the device's
		// icon.
		scene_currentDevice.setPicId(Constat.curUserDevicesSum.get(
				Constat.currentSelWifiDeviceIndex).getDeviceType());
		scene_currentDevice.setBak(0);
		scene_currentDevice.setMacAddr(Constat.curUserDevicesSum.get(
				Constat.currentSelWifiDeviceIndex).getDeviceMac());
		scene_list.add(scene_currentDevice);
		
		// Custom buttons get scene numbers 2, 3, ... in list order and carry their button number
		// in bak. That number becomes customDefineButtonIndex when the entry is picked.
		customDefineButtonList = customDefineButtonDao
				.selAllCustomDefineButtonsByMacAddr(Constat.curUserDevicesSum
						.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
		for (int i = 0; i < customDefineButtonList.size(); i++) {
			Scene scene = new Scene();
			scene.setSceneNo(i + 2);
			scene.setSceneName(customDefineButtonList.get(i)
					.getButtonName());
			scene.setPicId(Constat.curUserDevicesSum.get(
					Constat.currentSelWifiDeviceIndex).getDeviceType());
			scene.setBak(customDefineButtonList.get(i)
					.getCustomDefineButtonNo());
			scene.setMacAddr(Constat.curUserDevicesSum.get(
					Constat.currentSelWifiDeviceIndex).getDeviceMac());
			scene_list.add(scene);
		}
		
		// Learned infrared entries are stored under the MAC with ":ir" appended. Their scene
		// numbers start at 0x8002, so the click handler can tell them from custom buttons by
		// testing against 0x8000.
		safeguard_list = safeguardDao.selAllLearnedSafeguardsByMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac()+":ir");
		for (int i = 0; i < safeguard_list.size(); i++) {
			Scene scene = new Scene();
			scene.setSceneNo(0x8002 + i);
			scene.setSceneName(safeguard_list.get(i).getDeviceSafeguardName());
			scene.setPicId(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
			scene.setBak(safeguard_list.get(i).getDeviceSafeguardNo());
			scene.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
			scene_list.add(scene);
		}
		
		// For other types deviceInfos_list stays the empty list created above.
		deviceInfoDao = new DeviceInfoDao(context);
		// Relay sensors are queried with room number 0xd16c and the device MAC.
		if (gsmDeviceType == 0x7C) {
			deviceInfos_list = deviceInfoDao.queryRelaySensorsInfoByRoomNoAndMac(0xd16c, Constat.curUserDevicesSum.get(
					Constat.currentSelWifiDeviceIndex).getDeviceMac());
		}
		// The default label matches entry 0, the device itself, which is the target until the user
		// picks another.
		crontab_device_select_btn.setText(context.getResources().getString(R.string.gsmTimmingDeviceTypeMode));

		deviceView = LayoutInflater.from(context).inflate(
				R.layout.crontab_device_select, null);
		cront_device_selcet_lv = (ListView) deviceView
				.findViewById(R.id.timing_device_select);

		// The adapter shows scene_list, then the cloud scenes, then deviceInfos_list, and the
		// click handler maps positions back in that same order.
		crontabDeviceSelectAdapter = new SelectCrontabDeviceEventAdapter(
				context, scene_list, Constat.curUserCloudScenesSum, deviceInfos_list);
		cront_device_selcet_lv.setAdapter(crontabDeviceSelectAdapter);
		cront_device_selcet_lv
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Example with 3 entries in scene_list, 2 cloud scenes and 4 relay
						// sensors: positions 0-2 hit this branch, positions 3-4 the cloud-scene
						// branch at cloud index position - 3, and positions 5-8 the relay branch
						// at sensor index position - 5.
						if (position < scene_list.size()) {
							relaySensorIndex = 0;
							relaySensorBit = false;
							cloudSceneNo = 0;
							cloudsceneBit = false;
							
							// Buttons and learned entries replace channel control, so both command
							// bytes are reset to 255 and the rows repaint as code 3. Entry 0 keeps
							// the user's current channel choices.
							if (position > 0) {
								// Learned infrared entries were numbered from 0x8002 and custom
								// buttons from 2, so this test separates the two kinds.
								if (scene_list.get(position).getSceneNo() > 0x8000) {
									infraredDefineButtonIndex = scene_list.get(position).getBak();
									infraredDefineButtonBit = true;
									customDefineButtonIndex = 0;
									customDefineButtonBit = false;
								} else {
									customDefineButtonIndex = scene_list.get(position).getBak();
									customDefineButtonBit = true;
									infraredDefineButtonIndex = 0;
									infraredDefineButtonBit = false;
								}
								controlCmd = 255;
								controlCmd2 = 255;
							} else {
								customDefineButtonIndex = 0;
								customDefineButtonBit = false;
								
								infraredDefineButtonIndex = 0;
								infraredDefineButtonBit = false;
							}
							
							// Repaints all channel rows from the command bytes, which may have
							// just been reset, and for 0x7C shows all eight rows again.
							setAllChannelControlView();
							
							currentScene = scene_list.get(position);
							deviceName = currentScene.getSceneName();
							
							crontab_device_select_btn.setText(deviceName);
						} else if (
								(position - scene_list.size()) < Constat.curUserCloudScenesSum.size()
								) {
							// Cloud scenes also reset the channel bytes; cloudSceneNo is taken
							// from the chosen scene a few lines down.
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
							
							infraredDefineButtonIndex = 0;
							infraredDefineButtonBit = false;
							
							// The index into the relay sensors is what remains after subtracting
							// the lengths of both preceding lists.
							currentDeviceInfo = deviceInfos_list.get((position - scene_list.size()) - Constat.curUserCloudScenesSum.size());
							deviceName = currentDeviceInfo.getDeviceName(); 
							crontab_device_select_btn.setText(deviceName);
							relaySensorIndex = currentDeviceInfo.getDeviceInfoNo();
							// Bit 7 of the sensor's type is dropped before the comparison, so 0x87
							// and 0x07 both select relay type 1.
							int deviceType = currentDeviceInfo.getDeviceType()&0x7f;
							if (deviceType == 0x07) {
								relaySensorType = 0x01;
							} else if (deviceType == 0x08) {
								relaySensorType = 0x02;
							} else {
								relaySensorType = 0x00;
							}
							
							// Only type 0x7C uses relay targets. On other devices the sensor name
							// is shown, but relaySensorBit stays false, so addCrontab falls back
							// to the channel bytes.
							if(gsmDeviceType == 0x7C)
							{
								relaySensorBit=true;
								setAllRelayChannelControlView();
							}
							else
							{
								relaySensorBit = false;
							}
						}
						// The list popup closes after every pick.
						disPopup(devicePopup);
					}
				});

		// Created last so deviceView already holds the list; crontabOnClick shows it centered.
		devicePopup = new PopupWindow(deviceView,
				ScreenPixel.SCREEN_WIDTH * 350 / 640,
				Constat.NoStatusScreenHeight * 476 / 1088);
		// Again only a request to the runtime to collect.
		System.gc();
	}

	/**
	 * Paints the relay-sensor view for type 0x7C using generic channel labels from string
	 * resources instead of the device's stored names. Channels 1-2 always repaint, channels 3-4
	 * only for relay types 1 and 2, and channels 5-8 only for type 2. Row visibility is then set
	 * to match.
	 */
	private void setAllRelayChannelControlView() {
		int gsmStatCode = 0x00;
		int gsmControlStateImageResID = 0;
		Drawable gsmControlStateImageDrawable = null;
		ImageView gsmControlStateImage = null;
		TextView txt = null;
		String gsmStatName = null;
		
		// The command bytes are not reset when a relay sensor is picked, so the rows show whatever
		// channel codes were chosen before.
		gsmStatCode = controlCmd & 0x03;
		
		gsmControlStateImage = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv1);
		
		gsmControlStateImageResID = SceneUtil.getCloudSceneGsmControlStatePicId(gsmStatCode, gsmDeviceType);
		
		gsmControlStateImageDrawable = context.getResources().getDrawable(
				gsmControlStateImageResID);
		gsmControlStateImage.setImageDrawable(gsmControlStateImageDrawable);
		
		txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv1);
		gsmStatName = DeviceUtil.getGsmControlStateName(context, gsmStatCode, gsmDeviceType);
		// Relay rows are labelled by position, not by the names stored on the device.
		txt.setText(context.getResources().getString(R.string.gsmDeviceChannelOne) + ":" + gsmStatName);
		
		gsmStatCode = (controlCmd >> 2) & 0x03;
		
		gsmControlStateImage = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv2);
		
		gsmControlStateImageResID = SceneUtil
				.getCloudSceneGsmControlStatePicId(gsmStatCode, gsmDeviceType);
		
		gsmControlStateImageDrawable = context.getResources().getDrawable(
				gsmControlStateImageResID);
		gsmControlStateImage.setImageDrawable(gsmControlStateImageDrawable);
		
		txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv2);
		gsmStatName = DeviceUtil.getGsmControlStateName(context, gsmStatCode, gsmDeviceType);
		txt.setText(context.getResources().getString(R.string.gsmDeviceChannelTwo) + ":" + gsmStatName);
		
		// Relay type 0 leaves rows 3-8 with their earlier contents; setRelayChannelItemControlView
		// hides them in that case.
		if (relaySensorType == 0x01 || relaySensorType == 0x02) {
			gsmStatCode = (controlCmd >> 4) & 0x03;
			
			gsmControlStateImage = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv3);
			
			gsmControlStateImageResID = SceneUtil
					.getCloudSceneGsmControlStatePicId(gsmStatCode, gsmDeviceType);
			
			gsmControlStateImageDrawable = context.getResources().getDrawable(
					gsmControlStateImageResID);
			gsmControlStateImage.setImageDrawable(gsmControlStateImageDrawable);
			
			txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv3);
			gsmStatName = DeviceUtil.getGsmControlStateName(context, gsmStatCode, gsmDeviceType);
			txt.setText(context.getResources().getString(R.string.gsmDeviceChannelThree) + ":" + gsmStatName);
			
			gsmStatCode = (controlCmd >> 6) & 0x03;
			
			gsmControlStateImage = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv4);
			
			gsmControlStateImageResID = SceneUtil
					.getCloudSceneGsmControlStatePicId(gsmStatCode, gsmDeviceType);
			
			gsmControlStateImageDrawable = context.getResources().getDrawable(
					gsmControlStateImageResID);
			gsmControlStateImage.setImageDrawable(gsmControlStateImageDrawable);
			
			txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv4);
			gsmStatName = DeviceUtil.getGsmControlStateName(context, gsmStatCode, gsmDeviceType);
			txt.setText(context.getResources().getString(R.string.gsmDeviceChannelFour) + ":" + gsmStatName);
		}
		
		// Only relay type 2 uses the second bank.
		if (relaySensorType == 0x02) {
			gsmStatCode = (controlCmd2) & 0x03;
			
			gsmControlStateImage = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv21);
			
			gsmControlStateImageResID = SceneUtil
					.getCloudSceneGsmControlStatePicId(gsmStatCode, gsmDeviceType);
			
			gsmControlStateImageDrawable = context.getResources().getDrawable(
					gsmControlStateImageResID);
			gsmControlStateImage.setImageDrawable(gsmControlStateImageDrawable);
			
			txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv21);
			gsmStatName = DeviceUtil.getGsmControlStateName(context, gsmStatCode, gsmDeviceType);
			txt.setText(context.getResources().getString(R.string.gsmDeviceChannelFive) + ":" + gsmStatName);
			
			gsmStatCode = (controlCmd2 >> 2) & 0x03;
			
			gsmControlStateImage = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv22);
			
			gsmControlStateImageResID = SceneUtil
					.getCloudSceneGsmControlStatePicId(gsmStatCode, gsmDeviceType);
			
			gsmControlStateImageDrawable = context.getResources().getDrawable(
					gsmControlStateImageResID);
			gsmControlStateImage.setImageDrawable(gsmControlStateImageDrawable);
			
			txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv22);
			gsmStatName = DeviceUtil.getGsmControlStateName(context, gsmStatCode, gsmDeviceType);
			txt.setText(context.getResources().getString(R.string.gsmDeviceChannelSix) +  ":" + gsmStatName);
			
			gsmStatCode = (controlCmd2 >> 4) & 0x03;
			
			gsmControlStateImage = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv23);
			
			gsmControlStateImageResID = SceneUtil
					.getCloudSceneGsmControlStatePicId(gsmStatCode, gsmDeviceType);
			
			gsmControlStateImageDrawable = context.getResources().getDrawable(
					gsmControlStateImageResID);
			gsmControlStateImage.setImageDrawable(gsmControlStateImageDrawable);
			
			txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv23);
			gsmStatName = DeviceUtil.getGsmControlStateName(context, gsmStatCode, gsmDeviceType);
			txt.setText(context.getResources().getString(R.string.gsmDeviceChannelSeven) + ":" + gsmStatName);
			
			gsmStatCode = (controlCmd2 >> 6) & 0x03;
			
			gsmControlStateImage = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv24);
			
			gsmControlStateImageResID = SceneUtil
					.getCloudSceneGsmControlStatePicId(gsmStatCode, gsmDeviceType);
			
			gsmControlStateImageDrawable = context.getResources().getDrawable(
					gsmControlStateImageResID);
			gsmControlStateImage.setImageDrawable(gsmControlStateImageDrawable);
			
			txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv24);
			gsmStatName = DeviceUtil.getGsmControlStateName(context, gsmStatCode, gsmDeviceType);
			txt.setText(context.getResources().getString(R.string.gsmDeviceChannelEight) + ":" + gsmStatName);
		}
		// relaySensorType also selects the row count: 1 shows rows 3-4, 2 shows rows 3-8, and any
		// other value hides them.
		setRelayChannelItemControlView(relaySensorType);
	}
	
	/**
	 * Handles the banner buttons and the two mode toggles in one listener, by view id.
	 */
	private class BannerOnClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.banner_back_bt:
				RedTemperatureAddActivity.this.finish();
				break;
			// The add button is the only path that submits the rule.
			case R.id.banner_add_ib:
				addCrontab();
				break;
			case R.id.pushmsgsetting_btn:
				// Repeats the type list used when the listener was attached, so a click is acted
				// on only for devices that have the button.
				if (gsmDeviceType == 0x44 || gsmDeviceType == 0x45
						||gsmDeviceType==0x54||gsmDeviceType==0x55
						||gsmDeviceType==0x58||gsmDeviceType==0x66
						||gsmDeviceType==0x68||gsmDeviceType==0x69
						||gsmDeviceType==0x6c||gsmDeviceType==0x6a
						||gsmDeviceType==0x6b||gsmDeviceType==0x7C
						||gsmDeviceType==0x87||gsmDeviceType==0x8b
						||gsmDeviceType==0x8d||gsmDeviceType==0x8e
						||gsmDeviceType==0x8f||gsmDeviceType==0x90
						||gsmDeviceType==0x93||gsmDeviceType==0x95
						||gsmDeviceType==0x96||gsmDeviceType==0x99
						||gsmDeviceType==0x9a||gsmDeviceType==0x9f
						||gsmDeviceType==0xa3||gsmDeviceType==0xa4
						||gsmDeviceType==0xa6||gsmDeviceType==0xa7
						||gsmDeviceType==0xa9||gsmDeviceType==0xab
						||gsmDeviceType==0xac||gsmDeviceType==0xad
						||gsmDeviceType==0xae||gsmDeviceType==0xaf
						||gsmDeviceType==0xb0||gsmDeviceType==0xb1
						||gsmDeviceType==0xb7||gsmDeviceType==0xbb
						||gsmDeviceType==0xc1||gsmDeviceType==0xc2
						||gsmDeviceType==0xc8) {
					// The image is the only visible record of the state; addCrontab reads
					// pushmsgopensettingBit.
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
			// Switching pages also switches which text field addCrontab reads.
			case R.id.tempdiffersetting_btn:
				if (tempdifferDeviceTypeBit) {
					// Turning the mode off returns to mode 0 and clears the ordinary field so an
					// old value is not submitted.
					if (tempdiffersettingBit) {
						tempdifferCtlMode = 0;
						tempvalue_setting_et.setText("");
						tempdiffer_btn.setImageDrawable(context
								.getResources().getDrawable(
										R.drawable.tempdiffer_n));
						tempdiffersettingBit = false;
						tempdiffersettingPage.setVisibility(View.GONE);
						commonsettingPage.setVisibility(View.VISIBLE);
					} else {
						// Turning it on selects the "greater" comparison and clears the difference
						// field. The highlight colours of the three compare buttons follow the
						// selection.
						tempdifferCtlMode = 1;
						tempCompareGreaterSetBtn.setBackgroundResource(R.color.lightblue_liu);
						tempCompareLowerSetBtn.setBackgroundResource(ezviz.ezopensdkcommon.R.color.gray);
						tempCompareEqualSetBtn.setBackgroundResource(ezviz.ezopensdkcommon.R.color.gray);
						tempvalue_setting_et2.setText("");
						tempdiffer_btn.setImageDrawable(context
								.getResources().getDrawable(
										R.drawable.tempdiffer_p));
						tempdiffersettingBit = true;
						commonsettingPage.setVisibility(View.GONE);
						tempdiffersettingPage.setVisibility(View.VISIBLE);
					}
				}
				break;
			}
		}
	}
	
	/**
	 * Built at the end of initObject, shown by crontabOnClick, and dismissed after each pick in
	 * the list.
	 */
	private PopupWindow devicePopup;
	/**
	 * Dispatches on the clicked view's id. The device selector has three touch areas that all open
	 * the target list.
	 */
	public void crontabOnClick(View view) {
		switch (view.getId()) {
		case R.id.arrow_device:
		case R.id.crontab_device_select_btn:
		case R.id.icon_device:
				showPopup(devicePopup, deviceView);
			break;
		case R.id.troggletime_icon:
		case R.id.troggleperiod_llt:
			// Only the 0xB1, 0xB7 and 0xBB layouts have the time-window controls, and the troggle
			// text fields are assigned only for them. Other types ignore these ids.
			if (gsmDeviceType == 0xB1||gsmDeviceType == 0xB7||gsmDeviceType == 0xbb) {
				// Shows the dialog only if it is not already on screen.
				if (timePopupDialog != null && !timePopupDialog.isShowing()) { 
					timePopupDialog.show();
				}
			}
			break;
			// Toggles the time window; the image is the only visible sign of its state.
			case R.id.openorcloselimittime_Iv:
				if (gsmDeviceType == 0xB1||gsmDeviceType == 0xB7||gsmDeviceType == 0xbb) {
					if(openLimitTimeBit)
					{
						openLimitTimeBit=false;
						openorclosestate_Img.setImageDrawable(context.getResources().getDrawable(R.drawable.center_pushoff_btn));
					}
					else {
						openLimitTimeBit=true;
						openorclosestate_Img.setImageDrawable(context.getResources().getDrawable(R.drawable.center_pushon_btn));
					}
				}
			break;
		}
	}
	
	/**
	 * The close and save buttons both commit the wheel positions, so dismissing the dialog never
	 * cancels the changes.
	 */
	public void closeTimingPopup(View view) {
		switch (view.getId()) {
		case R.id.close:
		case R.id.saveTextView:
			// Reads the wheels directly rather than relying on the listener's fields, which update
			// only after a scroll finishes.
			year = yearWheelView.getCurrentItem() + 2013;
			month = monthWheelView.getCurrentItem() + 1;
			// Clamps the day to the month's length in case the day wheel still points past it.
			// Example: index 30 (day 31) in a 30-day month becomes 30.
			day = Math.min(dayWheelView.getCurrentItem() + 1, DateUtil.getDay(year, month));
			hour = hourWheel.getCurrentItem();
			miniute = miniuteWheel.getCurrentItem();
			// The stop date is forced equal to the start date; only the stop hour and minute come
			// from their own wheels.
			year2 = year;
			month2 = month;
			day2 = day;
			hour2 = hourWheel2.getCurrentItem();
			miniute2 = miniuteWheel2.getCurrentItem();
			// The dialog may already be gone, so it is dismissed only while showing.
			if (timePopupDialog != null && timePopupDialog.isShowing()) {
				timePopupDialog.dismiss();
			}
			// Key 7 at 0 means single-once mode, which shows full dates. Otherwise the summary
			// lists the weekdays and the times alone.
			if (Circle_map.get(7) == 0) {
				troggle_circletime_tv.setText(context.getResources().getString(R.string.single_once));
				troggle_starttime_tv.setText(context.getResources().getString(
						R.string.sensortroggletimestart)+":" + (String.format("%4d-%02d-%02d %02d:%02d", year, month, day, hour, miniute)));
				troggle_stoptime_tv.setText(context.getResources().getString(
						R.string.sensortroggletimestop)+":" + (String.format("%4d-%02d-%02d %02d:%02d", year2, month2, day2, hour2, miniute2)));
			}
			else
			{
				// The leading "" makes the whole expression string concatenation; without it the
				// first two Integers would be added as numbers. The string runs from Sunday down
				// to Monday, so Monday plus Wednesday gives "0000101", read as binary 5.
				int circle = StringUtil.binaryToDecimal( Circle_map.get(6)
						+ "" + Circle_map.get(5) + Circle_map.get(4)
						+ Circle_map.get(3) + Circle_map.get(2)
						+ Circle_map.get(1) + Circle_map.get(0) + "");
				// The value fits in 7 bits, so the cast to byte leaves it unchanged.
				troggle_circletime_tv.setText(WeekUtil.getWeek(
						(byte) circle, context));
				troggle_starttime_tv.setText(context.getResources().getString(
						R.string.sensortroggletimestart)+":" + (String.format("%02d:%02d",  hour, miniute)));
				troggle_stoptime_tv.setText(context.getResources().getString(
						R.string.sensortroggletimestop)+":" + (String.format("%02d:%02d",  hour2, miniute2)));
			}
			// Marks that the schedule was confirmed at least once; addCrontab requires this when
			// the time window is on.
			isTimeSelect = true;
			break;
		}
	}

	/**
	 * Dismisses only a popup that exists and is showing, so callers need not check first.
	 */
	private void disPopup(PopupWindow pop) {
		if (pop != null && pop.isShowing()) {
			pop.dismiss();
		}
	}

	/**
	 * Shows the popup centered in the window that holds view.
	 */
	private void showPopup(PopupWindow pop, View view) {
		// Making the popup focusable, with outside touches enabled and a background drawable set,
		// lets a tap outside it dismiss it.
		pop.setOutsideTouchable(true);
		pop.setTouchable(true);
		pop.setFocusable(true);
		pop.setBackgroundDrawable(context.getResources().getDrawable(
				R.drawable.timing_device_selected_bg));
		// Showing an already visible popup again is skipped.
		if (pop != null && !pop.isShowing()) {
			if (view != null)
				pop.showAtLocation(view, Gravity.CENTER, 0, 0);
		}
	}

	/**
	 * Copies each weekday checkbox into its Circle_map key (Monday 0 through Saturday 5, Sunday
	 * 6). resetView then brings the mode checkboxes and the date wheels in line.
	 */
	public void checkOnClick(View view) {
		// Integer boxes match the map's value type.
		Integer trueValue = 1;
		Integer falseValue = 0;
		switch (view.getId()) {
		case R.id.sunday:
			if (sundayCB.isChecked()) {
				Circle_map.put(6, trueValue);
			} else {
				Circle_map.put(6, falseValue);
			}
			resetView(view.getId());
			break;
		case R.id.monday:
			if (mondayCB.isChecked()) {
				Circle_map.put(0, trueValue);
			} else {
				Circle_map.put(0, falseValue);
			}
			resetView(view.getId());
			break;
		case R.id.tuesday:
			if (tuesdayCB.isChecked()) {
				Circle_map.put(1, trueValue);
			} else {
				Circle_map.put(1, falseValue);
			}
			resetView(view.getId());

			break;
		case R.id.wednesday:
			if (wednesdayCB.isChecked()) {
				Circle_map.put(2, trueValue);
			} else {
				Circle_map.put(2, falseValue);
			}
			resetView(view.getId());
			break;
		case R.id.thursday:
			if (thursdayCB.isChecked()) {
				Circle_map.put(3, trueValue);
			} else {
				Circle_map.put(3, falseValue);
			}
			resetView(view.getId());
			break;
		case R.id.friday:
			if (fridayCB.isChecked()) {
				Circle_map.put(4, trueValue);
			} else {
				Circle_map.put(4, falseValue);
			}
			resetView(view.getId());
			break;
		case R.id.saturday:
			if (saturdayCB.isChecked()) {
				Circle_map.put(5, trueValue);
			} else {
				Circle_map.put(5, falseValue);
			}
			resetView(view.getId());
			break;
		// The two mode checkboxes update the map entirely inside resetView.
		case R.id.singleOnce:
			resetView(view.getId());
			break;
		case R.id.everydayTimming:
			resetView(view.getId());
			break;
		}
	}

	/**
	 * True only when all seven weekday keys are 1; key 7 is not read.
	 */
	private boolean checkIfIsEveryday() {
		for (int i = 0; i < 7; i ++) {
			// Auto-unboxing compares the stored Integer with 0.
			if (Circle_map.get(i) == 0) {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Keeps the mode checkboxes, Circle_map and the date wheels in line after any checkbox change.
	 * Single-once shows the start date wheels; any repeating choice hides both date sets, because
	 * a weekly schedule uses only times.
	 */
	private void resetView(int id) {
		Integer singleOnceKey = 7;
		Integer trueValue = 1;
		Integer falseValue = 0;
		// Choosing single-once clears every weekday. Key 7 then follows the checkbox, so
		// unchecking it leaves repeat mode with no weekdays.
		if (id == R.id.singleOnce) {
			mondayCB.setChecked(false);
			tuesdayCB.setChecked(false);
			wednesdayCB.setChecked(false);
			thursdayCB.setChecked(false);
			fridayCB.setChecked(false);
			saturdayCB.setChecked(false);
			sundayCB.setChecked(false);
			everydayTimmingCB.setChecked(false);
			for (int i = 0;i<7;i++) {
				Circle_map.put(i, falseValue);
			}
			if (singleOnceCB.isChecked()) {
				Circle_map.put(singleOnceKey, falseValue);
			} else {
				Circle_map.put(singleOnceKey, trueValue);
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
		} else if (id == R.id.everydayTimming) {
			// Every day sets all seven keys and repeat mode; unchecking it drops back to
			// single-once with no weekdays.
			if (everydayTimmingCB.isChecked()) {
				mondayCB.setChecked(true);
				tuesdayCB.setChecked(true);
				wednesdayCB.setChecked(true);
				thursdayCB.setChecked(true);
				fridayCB.setChecked(true);
				saturdayCB.setChecked(true);
				sundayCB.setChecked(true);
				for (int i = 0;i<7;i++) {
					Circle_map.put(i, trueValue);
				}
				singleOnceCB.setChecked(false);
				Circle_map.put(singleOnceKey, trueValue);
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
				// Unchecking every day clears all weekdays and re-selects single-once, which shows
				// the date wheels again.
				mondayCB.setChecked(false);
				tuesdayCB.setChecked(false);
				wednesdayCB.setChecked(false);
				thursdayCB.setChecked(false);
				fridayCB.setChecked(false);
				saturdayCB.setChecked(false);
				sundayCB.setChecked(false);
				for (int i = 0;i<7;i++) {
					Circle_map.put(i, falseValue);
				}
				singleOnceCB.setChecked(true);
				Circle_map.put(singleOnceKey, falseValue);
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
			// Touching any weekday switches to repeat mode, even if the touch unchecked the last
			// weekday.
			singleOnceCB.setChecked(false);
			Circle_map.put(singleOnceKey, trueValue);
			// The every-day box is worked out again from the map, so checking the seventh weekday
			// by hand also checks it.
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
	 * Selects "higher than" and swaps the two buttons' backgrounds. addCrontab turns it into bit
	 * 0x80 of the minute byte, or bit 0x20 for type 0x7C.
	 */
	public void tempHigherSettingFun(View view) {
		tempLowerSetBit = false;
		tempLowerSetBtn.setBackgroundResource(R.drawable.unchecktemplowerthen);
		tempHigherSetBtn.setBackgroundResource(R.drawable.checktemphigherthen);
	}

	/**
	 * Selects "lower than", which makes addCrontab clear that bit.
	 */
	public void tempLowerSettingFun(View view) {
		tempLowerSetBit = true;
		tempHigherSetBtn.setBackgroundResource(R.drawable.unchecktemphigherthen);
		tempLowerSetBtn.setBackgroundResource(R.drawable.checktemplowerthen);
	}

	/**
	 * The three compare buttons act only on difference-capable devices; this one sets mode 1,
	 * greater.
	 */
	public void tempCompareGreaterSettingFun(View view) {
		if (tempdifferDeviceTypeBit) {
			tempdifferCtlMode = 1;
			tempCompareGreaterSetBtn.setBackgroundResource(R.color.lightblue_liu);
			tempCompareLowerSetBtn.setBackgroundResource(ezviz.ezopensdkcommon.R.color.gray);
			tempCompareEqualSetBtn.setBackgroundResource(ezviz.ezopensdkcommon.R.color.gray);
		}
	}

	/**
	 * Mode 3, equal. The difference value is forced to "0" here and again in addCrontab.
	 */
	public void tempCompareEqualSettingFun(View view) {
		if (tempdifferDeviceTypeBit) {
			tempdifferCtlMode = 3;
			tempvalue_setting_et2.setText("0");
			tempCompareGreaterSetBtn.setBackgroundResource(ezviz.ezopensdkcommon.R.color.gray);
			tempCompareLowerSetBtn.setBackgroundResource(ezviz.ezopensdkcommon.R.color.gray);
			tempCompareEqualSetBtn.setBackgroundResource(R.color.lightblue_liu);
		}
	}

	/**
	 * Mode 2, lower.
	 */
	public void tempCompareLowerSettingFun(View view) {
		if (tempdifferDeviceTypeBit) {
			tempdifferCtlMode = 2;
			tempCompareGreaterSetBtn.setBackgroundResource(ezviz.ezopensdkcommon.R.color.gray);
			tempCompareLowerSetBtn.setBackgroundResource(R.color.lightblue_liu);
			tempCompareEqualSetBtn.setBackgroundResource(ezviz.ezopensdkcommon.R.color.gray);
		}
	}
	
	/**
	 * Checks the input, packs every choice into the shared crontab object and starts the
	 * asynchronous send. It returns early, with a toast where one applies, in test mode, in login
	 * mode 1, while a request is in flight, on an invalid schedule, on an empty or malformed
	 * value, on an out-of-range value, or when no rule number is free.
	 */
	private void addCrontab() {
		if(Constat.nowIsStepIntoTestModeBit)
		{
			ToastUtil.showToast(context,R.string.stepIntoTestMode_hasnopermission);	
			return;
		}
		if(MinaService.CURRENTLOGINMODE==1)
		{
			ToastUtil.showToast(context,R.string.youhasnopermission);	
			return;
		}
		// An earlier request is still waiting for its reply or timeout.
		if (popupWindow != null && popupWindow.isShowing()) {
			Log.d(TAG, "\ufffd\ufffd\u254b\u62f7\ufffd\ufffd\u8fbe\u62f7\ufffd\ufffd\u7535\ufffd\ufffd\u951f\u65a4\u62f7\u6fe1\ufffd\u951f\u82a5\ufffd\u254b\u62f7\u6fde\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\u6fde\ufffd\u951f\u82a5\u5f84\u951f\ufffd");
			return;
		}
		// isOK becomes true when at least one weekday key is set.
		boolean isOK = false;
		for (int i = 0;i < 7;i ++) {
			if (Circle_map.get(i) == 1) {
				isOK = true;
				break;
			}
		}
		// Schedule rules apply only with the time window on. The dialog must have been confirmed,
		// and the mode must be single-once or have at least one weekday.
		if (((!isOK && !singleOnceCB.isChecked()) || !isTimeSelect) && openLimitTimeBit) {
			ToastUtil.showToast(context,
					R.string.single_week_none);
			return ;
		}
        
		// In repeat mode the week value has Sunday at bit 6 down to Monday at bit 0, plus bit 0x80
		// to mark it as repeating. Example: Monday and Friday give binary 0010001 = 0x11, sent as
		// 0x91; single-once stays 0x00.
		int week = 0;
		if (singleOnceCB.isChecked()) {
			week = 0x00;
		}
		else {
			week = StringUtil.binaryToDecimal(Circle_map.get(6)
					+ "" + Circle_map.get(5) + Circle_map.get(4)
					+ Circle_map.get(3) + Circle_map.get(2)
					+ Circle_map.get(1) + Circle_map.get(0) + "");
		}
		if (week != 0x00) {
			week = week | 0x80;
		}
		// The ordinary field is the default source. Difference modes 1 and 2 read the second
		// field, and mode 3 uses "0".
		String tempVal = tempvalue_setting_et.getText().toString();
		if (tempdifferDeviceTypeBit) {
			if (tempdifferCtlMode > 0) {
				if (tempdifferCtlMode == 3) {
					tempvalue_setting_et2.setText("0");
					tempVal = "0";
				} else
					tempVal = tempvalue_setting_et2.getText().toString();
			}
		}
		// 如果输入为空
		if (tempVal == null || tempVal.equals("")) {
			Log.d(TAG, "\u5a13\u2542\ufffd\u0443\ufffd\u95f4\ufffd\ufffd\ufffd\ufffd\u6212\u8d1f\u7ecc\ufffd");
			ToastUtil.showToast(context,
					R.string.gsmDeviveTemperatureControlBeNull);
			return;
		}
		// The text is split at the dot and only the first digit after it is kept. Examples: "25.7"
		// gives 25 and 7, ".5" gives 0 and 5, "25." gives 25 and 0. Text that Integer.valueOf
		// cannot parse ends with an error toast.
		int tempIntergerValue = 0, tempDecimalValue = 0;
		// 如果包含小数点
		try {
		if(tempVal.contains(".")) {
			int posDot = tempVal.indexOf(".");
			tempIntergerValue = posDot > 0 ? Integer.valueOf(tempVal.substring(0,posDot)) : 0;
			if (posDot + 1 < tempVal.length()) {
				tempDecimalValue = Integer.valueOf(tempVal.substring(posDot+1, posDot+2));
			}
		} else {
			tempIntergerValue = Integer.valueOf(tempVal);
		}
		} catch (NumberFormatException e) {
			ToastUtil.showToast(context, R.string.gsmDeviveTemperatureCtlValueError);
			return;
		}
		
		// Stays 0 unless a difference mode is active; then it carries the mode and the value in
		// tenths.
		int tempCompareMode = 0;
		// For 0xa9 and difference devices the integer part may go up to 1025, and it is repacked
		// so bit 7 stays free for the push flag.
		if (gsmDeviceType == 0xa9 || tempdifferDeviceTypeBit) {
			if (tempIntergerValue > 1025 || tempDecimalValue > 9) {
				ToastUtil.showToast(context, R.string.gsmDeviveTemperatureCtlValueError);
				return;
			}
			// Cleared on each submit; only the negative-temperature path for 0xc1 and 0xc2 sets
			// it.
			specialTempBit = false;
			if (tempdifferDeviceTypeBit) {
				if (tempdifferCtlMode > 0) {
					// The mode goes in bits 16 and up and the value in tenths below. Example: mode
					// 2 with 25.7 gives 0x20000 | 257 = 0x20101. It is taken before the repacking
					// below, so it holds the plain value.
					tempCompareMode = tempdifferCtlMode<<16;
					tempCompareMode = tempCompareMode | (tempIntergerValue * 10 + tempDecimalValue);
				}
			}
			// Moves bits 7 and above one place up and keeps bits 0-6, leaving bit 7 clear.
			// Example: 300 (0x12C) becomes 0x200 | 0x2C = 0x22C; values under 128 are unchanged.
			tempIntergerValue = (tempIntergerValue << 1) & 0xff00 | (tempIntergerValue & 0x7f);
		} else {
			// 0xc1 and 0xc2 share the 1025 limit and the repacking, and add a separate path for
			// negative temperatures.
			if (gsmDeviceType == 0xc2 || gsmDeviceType == 0xc1) {
				if (tempIntergerValue > 1025 || tempDecimalValue > 9) {
					ToastUtil.showToast(context,
							R.string.gsmDeviveTemperatureCtlValueError);
					return;
				}
				specialTempBit = false;
				// For 0xc1 the negative path needs the device's second parameter to be 2 and
				// Constat.checkSpecialDealNegativeTemp to accept the device.
				if (gsmDeviceType == 0xc1) {
					if (tempdifferDeviceTypeBit) {
						if (tempdifferCtlMode > 0) {
							tempCompareMode = tempdifferCtlMode<<16;
							tempCompareMode = tempCompareMode | (tempIntergerValue * 10 + tempDecimalValue);
						}
					}
					if (tempBelowZeroBit) {//负温度
						if (Constat.curUserDevicesSum.get(
								Constat.currentSelWifiDeviceIndex).getDevice2Param1() == 2) {
							if (Constat.checkSpecialDealNegativeTemp(gsmDeviceType, 0x02<<8, 1, Constat.curUserDevicesSum.get(
									Constat.currentSelWifiDeviceIndex).getDeviceMac())) {
								// On the special path the original integer and decimal are saved,
								// and the request carries the whole value in tenths with decimal
								// 0. Example: -12.5 is sent with integer 125. After the request is
								// built, the worker thread writes the saved values back into
								// crontab so the stored record keeps the ordinary form.
								tempZhengShuValue2 = tempIntergerValue;
								tempXiaoShuValue2 = tempDecimalValue;
								specialTempBit = true;
								tempIntergerValue = tempZhengShuValue2*10+tempXiaoShuValue2;
								tempDecimalValue = 0;
							}
						}
					}
				} else {
					if (tempBelowZeroBit) {//负温度
						// This local variable hides the field of the same name and holds the
						// device's second parameter for the checks below.
						int relaySensorType = Constat.curUserDevicesSum.get(
								Constat.currentSelWifiDeviceIndex).getDeviceParam2();
						// Which sensor is selected decides the sensor number, 1 or 2, passed to
						// the check.
						if (Constat.currentSelSensorDeviceIndex == 0x0101) {
							if (Constat.checkSpecialDealNegativeTemp(gsmDeviceType, relaySensorType, 1,Constat.curUserDevicesSum.get(
									Constat.currentSelWifiDeviceIndex).getDeviceMac())) {//首先需要判断设备类型是否符合要求
								tempZhengShuValue2 = tempIntergerValue;
								tempXiaoShuValue2 = tempDecimalValue;
								specialTempBit = true;
								tempIntergerValue = tempZhengShuValue2*10+tempXiaoShuValue2;
								tempDecimalValue = 0;
							}
						} else if (Constat.currentSelSensorDeviceIndex == 0x0102) {
							// The second sensor follows the same steps with sensor number 2.
							if (Constat.checkSpecialDealNegativeTemp(gsmDeviceType, relaySensorType, 2, Constat.curUserDevicesSum.get(
									Constat.currentSelWifiDeviceIndex).getDeviceMac())) {//首先需要判断设备类型是否符合要求
								tempZhengShuValue2 = tempIntergerValue;
								tempXiaoShuValue2 = tempDecimalValue;
								specialTempBit = true;
								tempIntergerValue = tempZhengShuValue2*10+tempXiaoShuValue2;
								tempDecimalValue = 0;
							}
						}
					}
				}
				// The value sent and the saved original are repacked the same way; the saved one
				// stays 0 when the special path did not run.
				tempIntergerValue = (tempIntergerValue << 1) & 0xff00 | (tempIntergerValue & 0x7f);
				tempZhengShuValue2 = (tempZhengShuValue2 << 1) & 0xff00 | (tempZhengShuValue2 & 0x7f);
			} else {
				// Other types accept up to 125, so the integer fits in bits 0-6 and bit 7 is left
				// for the push flag.
				if (tempIntergerValue > 125 || tempDecimalValue > 9) {
					ToastUtil.showToast(context,
							R.string.gsmDeviveTemperatureCtlValueError);
					return;
				}
				specialTempBit = false;
			}
		}
		// The rule number combines a free slot index with the selected sensor.
		int crontabNo = 0;
		int tempSenSorNumber=0;
		 // Type 0x7C counts slots per sensor type, taken from the high byte of
		 // currentSelSensorDeviceIndex, and allows up to 48.
		 if(gsmDeviceType == 0x7C)
		{
			 tempSenSorNumber = Tools.getAvailableSensorTypeIndex(crontabDao.selSensorTypeRecordCrontabNos(Constat.curUserDevicesSum.get(
						Constat.currentSelWifiDeviceIndex).getDeviceMac(),
						(Constat.currentSelSensorDeviceIndex >> 8) & 0xff));
				if (tempSenSorNumber > 48) {
					ToastUtil.showToast(context,
							R.string.gsmDeviveTempCtlSetReachMaxValue);
					return;
				}
		}
		else 
		{
			// Other types look up the numbers already used for this sensor, with the low byte of
			// the index moved into the high byte, and allow up to 76.
			tempSenSorNumber = Tools.getAvailableTempIndex(crontabDao.selAllTempCrontabNos(Constat.curUserDevicesSum.get(
						Constat.currentSelWifiDeviceIndex).getDeviceMac(),
						Constat.currentSelSensorDeviceIndex << 8 & 0xff00));

				if (tempSenSorNumber > 76) {
					ToastUtil.showToast(context,
							R.string.gsmDeviveTempCtlSetReachMaxValue);
					return;
				}
		}
		
			 // Shift binds tighter than &, and & binds tighter than |, so this is the slot ORed
			 // with the sensor's low byte placed in bits 8-15. Example: sensor index 0x0101 and
			 // slot 3 give 0x0103.
			 crontabNo = tempSenSorNumber | Constat.currentSelSensorDeviceIndex << 8 & 0xff00;

		// The device type is carried in the reserved field.
		crontab.setReserved(gsmDeviceType);

		// The cmd field depends on the target: the channel byte for relay sensors and for the
		// device itself, the scene number for cloud scenes, the button number masked to 7 bits for
		// custom buttons, and the learned entry's number with bit 0x80 set for infrared.
		if (gsmDeviceType == 0x7C&&relaySensorBit) {
			cloudSceneNo = 0;
			cloudsceneBit = false;
			customDefineButtonIndex = 0;
			customDefineButtonBit = false;
			infraredDefineButtonIndex = 0;
			infraredDefineButtonBit = false;
			crontab.setCmd(controlCmd);
			// For relay targets the day field carries the sensor number; otherwise it is 0.
			crontab.setDay(relaySensorIndex);
		} else {
			relaySensorIndex = 0;
			relaySensorBit = false;
			if (cloudsceneBit) {
				crontab.setCmd(cloudSceneNo);
				customDefineButtonIndex = 0;
				customDefineButtonBit = false;
				infraredDefineButtonIndex = 0;
				infraredDefineButtonBit = false;
			} else if (customDefineButtonBit) {
				// Example: custom button 5 is sent as 0x05, while learned entry 5 below is sent as
				// 0x85.
				crontab.setCmd(customDefineButtonIndex & 0x7f);
			} else if (infraredDefineButtonBit) {
				crontab.setCmd(infraredDefineButtonIndex|0x80);
			} else {
				crontab.setCmd(controlCmd);
			}
			crontab.setDay(0);
		}
		// The second channel bank always goes in the data field, whatever the target.
		crontab.setData(controlCmd2);
		
		// Cloud-scene rules are named after the scene and marked 0x83; all others are named "gsm"
		// and marked 0x03. A scene missing from the current list gets the name "unknown".
		boolean crontabCloudSceneBit = false;
		if (cloudsceneBit) {
			for (int i = 0; i < Constat.curUserCloudScenesSum.size(); i++) {
				if (Constat.curUserCloudScenesSum.get(i).getSceneNo() == cloudSceneNo) {
					crontab.setName(Constat.curUserCloudScenesSum.get(i)
							.getSceneName());
					crontabCloudSceneBit = true;
					break;
				}
			}
			if (!crontabCloudSceneBit) {
				crontab.setName("unknown");
			}
			crontab.setDeviceType(0x83);
		} else {
			crontab.setName("gsm");
			crontab.setDeviceType(0x03);
		}
		crontab.setCrontabNo(crontabNo);
		// The year field carries the difference settings: 0xC7 in the top byte for
		// difference-capable devices, which makes the int negative, plus the mode and value from
		// tempCompareMode. Example: mode 1 with 30.0 gives 0xC7000000 | 0x10000 | 300 =
		// 0xC701012C.
		int controlMode = 0;
		if (tempdifferDeviceTypeBit) {
			controlMode = controlMode|(0xc7<<24);
		}
		controlMode = controlMode|tempCompareMode;
		crontab.setYear(controlMode);
		crontab.setMonth(0);

		// Type 0x7C sends the temperature in tenths with the sign in bit 15. Example: -12.5
		// becomes 125 | 0x8000 = 0x807D, and 21.0 becomes 210 (0x00D2).
		if (gsmDeviceType == 0x7C) {
			tempIntergerValue = tempIntergerValue * 10 + tempDecimalValue;
			if (tempBelowZeroBit) {
				tempIntergerValue = (0x80<<8)|tempIntergerValue;
			} else {
				tempIntergerValue = 0x7fff&tempIntergerValue;
			}
			crontab.setHour(tempIntergerValue);
			// The 0x7C minute byte: bit 7 marks a relay target, bit 6 push messages, bit 5 "higher
			// than", and the low nibble the target kind (relay type 1 or 2, cloud scene 1, custom
			// button 2, infrared 3, device itself 0). Example: push on, higher, cloud scene gives
			// 0x40 | 0x20 | 0x01 = 0x61.
			int channel1CmdValue = 0;
			if (pushmsgopensettingBit) {
				channel1CmdValue = channel1CmdValue | 0x40;
			} else {
				channel1CmdValue = channel1CmdValue & 0xbf;
			}
			if (tempLowerSetBit) {
				channel1CmdValue = channel1CmdValue & 0xdf;
			} else {
				channel1CmdValue = channel1CmdValue | 0x20;
			}
			if (relaySensorBit) {
				channel1CmdValue = (channel1CmdValue & 0xf0) | relaySensorType | 0x80;
			} else {
				channel1CmdValue = (channel1CmdValue & 0xf0) & 0x7f;
				if (cloudsceneBit) {
					channel1CmdValue = (channel1CmdValue & 0xf0) | 0x01;
				} else if (customDefineButtonBit) {
					channel1CmdValue = (channel1CmdValue & 0xf0) | 0x02;
				} else if (infraredDefineButtonBit) {
					channel1CmdValue = (channel1CmdValue & 0xf0) | 0x03;
				}
			}
			
			crontab.setMinute(channel1CmdValue);
		} else {
			// For the other types bit 7 of the integer field is the push flag. The clearing mask
			// keeps the high byte only for the repacked types; the others never exceed 125.
			if (pushmsgopensettingBit) {
			 	tempIntergerValue = tempIntergerValue | 0x80;
			 	tempZhengShuValue2 = tempZhengShuValue2 | 0x80;
			} else {
				if (gsmDeviceType == 0xa9 || tempdifferDeviceTypeBit || gsmDeviceType == 0xc1 || gsmDeviceType == 0xc2) {
					tempIntergerValue = tempIntergerValue & 0xff7f;
					tempZhengShuValue2 = tempZhengShuValue2 & 0xff7f;
				}else {
					tempIntergerValue = tempIntergerValue & 0x7f;
					tempZhengShuValue2 = tempZhengShuValue2 & 0x7f;
				}
			}
			crontab.setHour(tempIntergerValue);
			// The minute byte holds the decimal digit 0-9 in its low bits, bit 7 for "higher
			// than", bit 6 for a negative value and bit 5 for a button or infrared target.
			// Example: 25.7, higher, positive, device itself gives 7 | 0x80 = 0x87.
			if (tempLowerSetBit) {
				tempDecimalValue = tempDecimalValue & 0x7f;
				tempXiaoShuValue2 = tempXiaoShuValue2 & 0x7f;
			} else {
				tempDecimalValue = tempDecimalValue | 0x80;
				tempXiaoShuValue2 = tempXiaoShuValue2 | 0x80;
			}
			if (tempBelowZeroBit) {
				tempDecimalValue = tempDecimalValue | 0x40;
				tempXiaoShuValue2 = tempXiaoShuValue2 | 0x40;
			} else {
				tempDecimalValue = tempDecimalValue & 0xbf;
				tempXiaoShuValue2 = tempXiaoShuValue2 & 0xbf;
			}
			if (customDefineButtonBit||infraredDefineButtonBit) {
				tempDecimalValue = tempDecimalValue | 0x20;
				tempXiaoShuValue2 = tempXiaoShuValue2 | 0x20;
			} else {
				tempDecimalValue = tempDecimalValue & 0xdf;
				tempXiaoShuValue2 = tempXiaoShuValue2 & 0xdf;
			}
			// The saved special values get the same flag bits so they match when written back into
			// crontab.
			crontab.setMinute(tempDecimalValue);
		}

		
		// Second and week are zero; the schedule's week byte travels in delayParam0 instead.
		crontab.setSecond(0);
		
		crontab.setWeek(0);
		int delayParam0Value = 0;
		// Start date and week in one int: year offset from 2000, month, day, week byte. Example:
		// 2024-03-15 with Monday and Friday repeating gives 0x18030F91.
		delayParam0Value = ((((year - 2000) & 0xff) << 24) & 0xff000000 | ((month & 0xff) << 16) & 0xff0000
				| ((day & 0xff) << 8) & 0xff00 | week & 0xff);
		int delayParam1Value = 0;
		// The stop date uses the same layout with a 0 low byte.
		delayParam1Value = ((((year2 - 2000) & 0xff) << 24) & 0xff000000 | ((month2 & 0xff) << 16) & 0xff0000
				| ((day2 & 0xff) << 8) & 0xff00 | 0);
		int delayParam2Value = 0;
		// Stop hour and minute go in the top two bytes and the start hour and minute below them.
		// The start minute is masked to 7 bits (59 fits), so bit 7 can flag the time window.
		// Example: 08:30 to 18:00 with the window on gives 0x1200081E | 0x80 = 0x1200089E.
		delayParam2Value = (((hour2 & 0xff) << 24) & 0xff000000 
				| ((miniute2 & 0xff) << 16) & 0xff0000
				| ((hour & 0xff) << 8) & 0xff00
				| miniute & 0x7f);
		if(openLimitTimeBit)
		delayParam2Value=delayParam2Value | 0x80;
		crontab.setDelayParam0(delayParam0Value);
		crontab.setDelayParam1(delayParam1Value);
		crontab.setDelayParam2(delayParam2Value);
		// This rule does not use the remaining delay parameters, so they are set to 0.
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

		// The popup is shown before the worker starts, which also arms the in-flight check at the
		// top of this method.
		popupWindow = PopupWindowUtil
				.showProgressPopup(context, popupWindow);
		Log.d(TAG, "\u951f\u65a4\u62f7\u951f\u85c9\ufffd\u3088\ufffd\u7678\u62f7\u951f\u754c\ufffd\u7678\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u57ab\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\u8336\ufffd\ufffd" + crontab.toString());
		// Building and sending happen off the UI thread; afterwards only the handler message and
		// the receiver touch the UI.
		new Thread() {
			public void run() {
				try {
					TableManage tm = new TableManage();
					try {
						// Builds the request from the filled crontab for the device MAC, with
						// operation 0 and table "crontab".
						cmd = tm.getTableManagementReq(
								Constat.curUserDevicesSum.get(
										Constat.currentSelWifiDeviceIndex)
										.getDeviceMac(), 0, crontab, "crontab",
								Constat.curUserDevicesSum.get(
										Constat.currentSelWifiDeviceIndex)
										.getDeviceType());
						// Writes the original values back after they were used to build the
						// request, so the copy inserted on success has the ordinary form.
						if (specialTempBit) {
							crontab.setHour(tempZhengShuValue2);
							crontab.setMinute(tempXiaoShuValue2);
						}
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					// Clears any earlier timeout before arming a new 7-second one; the receiver
					// cancels it on a matching reply.
					handler.removeMessages(17);
					handler.sendEmptyMessageDelayed(17, 7000);
					// A nonzero return from the first send triggers exactly one more attempt.
					if (MinaService.send(cmd) != 0) {
						MinaService.send(cmd);
					}
				} catch (Exception e) {
					// Exceptions are only logged; the pending timeout, if it was armed, then
					// reports the failure.
					e.printStackTrace();
				}
			};
		}.start();
	}
	/**
	 * Integer and decimal of a negative 0xc1/0xc2 value saved on the special path. They keep their
	 * last values between submits on the same screen.
	 */
	int tempZhengShuValue2 = 0;
	int tempXiaoShuValue2 = 0;
	/**
	 * Set by addCrontab when the special negative path ran; the worker thread reads it to decide
	 * whether to write the saved values back into crontab.
	 */
	boolean specialTempBit = false;
	/**
	 * Parses the reply broadcast. It expects flag 0xff and an outer frame tagged 'm','h' at bytes
	 * 4-5, whose 16-bit length at bytes 20-21 gives the size of the inner payload starting at byte
	 * 22. It then looks for an inner 'w','t' frame whose byte 7 is the result code.
	 */
	private class TemperatureAddReceiver extends BroadcastReceiver {
		private byte[] receData;

		/**
		 * Runs on the main thread because the receiver was registered with the activity context,
		 * so it may dismiss popups and finish the activity directly.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.i(TAG,
					"onReceive()-\u6fde\uff48\ufffd\u8be7\u62f7\u951f\u754c\ufffd\u7678\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u7889\u62f7\ufffd\ufffd\ufffd\u951f\u501f\u6cdb\u951f\u82a5\ufffd\u8de8\ufffd\ufffd\u951f\u65a4\u62f7\u951f\ufffd");
			// Returns -1 when the extra is missing, which fails the check below.
			int flag = intent.getIntExtra("flag", -1);
			receData = intent.getByteArrayExtra("receData");
			if (flag == 0xff) {
				if (receData != null) {
					int dataLen = receData.length;
					char TDP2 = (char) (receData[4] & 0xff);			
					char TDP1 = (char) (receData[5] & 0xff);
					if (TDP2 == 'm' && TDP1 == 'h') {
						// 24 bytes is the smallest frame that can hold the length at bytes 20-21
						// plus some payload.
						if (dataLen >= 24) {
							// Big-endian length: for example, bytes 0x00 0x0A give 10.
							int IPOLen = (int) ((receData[20] & 0xff) * 256
									+ (receData[21] & 0xff));
							// The payload must fit inside the received bytes.
							if (dataLen >= IPOLen + 22) {
								// Rebuilds the payload behind a 4-byte header: "hd" followed by
								// its total length, big-endian. Example: IPOLen 10 gives a 14-byte
								// array starting 'h','d',0,14.
								byte[] _cmd = new byte[IPOLen + 4];
								char[] ch = "hd".toCharArray();
								_cmd[0] = (byte) ch[0];
								_cmd[1] = (byte) ch[1];
								_cmd[2] = (byte) ((IPOLen + 4) / 256);
								_cmd[3] = (byte) ((IPOLen + 4) % 256);
								// Copies IPOLen bytes starting at receive offset 22.
								System.arraycopy(receData, 22, _cmd, 4, _cmd.length - 4);
								
								TDP2 = (char) (_cmd[4] & 0xff);
								TDP1 = (char) (_cmd[5] & 0xff);
								// Only table-operation replies are handled; anything else leaves
								// the timeout running.
								if (TDP2 == 'w' && TDP1 == 't') {
									// A matching reply arrived, so the timeout must not fire its
									// failure toast.
									handler.removeMessages(17);
									int otherReserved = _cmd[7] & 0xff;
									Log.d(TAG, "\ufffd\ufffd\u254b\u62f7\u951f\u65a4\u62f7\u951f\ufffdtm\u7f02\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7[" + otherReserved + "]");
									// Result code 0 means the device accepted the rule; only then
									// is it stored locally.
									if (otherReserved == 0) {
										// Inserts the same crontab object that was sent, with any
										// special values already written back by the worker.
										crontabDao.insCrontab(crontab);
										PopupWindowUtil
												.disPopup(popupWindow);
										ToastUtil.showToast(
												context,
												R.string.operation_success);
										// Finishing on success also unregisters the receiver
										// through onDestroy.
										RedTemperatureAddActivity.this
												.finish();
									} else {
										PopupWindowUtil
												.disPopup(popupWindow);
										ToastUtil.showToast(context,
												R.string.operation_faild);
									}
								}
							}
						}
					}
				}
			}
		}

	}

	/**
	 * Handles every Open, Close, Ignore and Dotmove button for all eight channels. Each writes one
	 * 2-bit field (Close 00, Open 01, Dotmove 10, Ignore 11) into controlCmd for channels 1-4 or
	 * controlCmd2 for channels 21-24, then repaints that row. The two switches differ only in
	 * labels: relay mode uses generic channel strings, the other the device's stored channel
	 * names.
	 */
	public void gsmCloudSetOnClickDeal(View view) {
		int gsmStatCode = 0x00;
		int gsmControlStateImageResID = 0;
		Drawable gsmControlStateImageDrawable = null;
		ImageView gsmControlStateImage = null;
		TextView txt = null;
		String gsmStatName = null;
		
		// Relay mode applies only to type 0x7C with a relay sensor chosen.
		if (gsmDeviceType == 0x7C&&relaySensorBit) {
			
		// Each case clears its field with a mask and ORs in the new code, leaving the other three
		// channels of the byte untouched.
		switch (view.getId()) {
		case R.id.gsmcloudscene_set_Open1:
			// Clears bits 0-1 and sets 01. Example: 0xFF becomes 0xFD.
			controlCmd = (controlCmd & 0xfc) | 0x01;
			gsmStatCode = controlCmd & 0x03;
			gsmControlStateImage = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv1);
			gsmControlStateImageResID = SceneUtil
					.getCloudSceneGsmControlStatePicId(gsmStatCode,
							gsmDeviceType);
			gsmControlStateImageDrawable = context.getResources().getDrawable(
					gsmControlStateImageResID);
			gsmControlStateImage.setImageDrawable(gsmControlStateImageDrawable);
			txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv1);
			gsmStatName = DeviceUtil.getGsmControlStateName(context,
					gsmStatCode, gsmDeviceType);
			txt.setText(context.getResources().getString(R.string.gsmDeviceChannelOne) + ":" + gsmStatName);
			break;
		case R.id.gsmcloudscene_set_Open2:
			// Clears bits 2-3 and sets 01. Example: 0xFF & 0xF3 | 0x04 = 0xF7.
			controlCmd = (controlCmd & 0xf3) | 0x04;
			gsmStatCode = (controlCmd >> 2) & 0x03;
			gsmControlStateImage = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv2);
			gsmControlStateImageResID = SceneUtil
					.getCloudSceneGsmControlStatePicId(gsmStatCode,
							gsmDeviceType);
			gsmControlStateImageDrawable = context.getResources().getDrawable(
					gsmControlStateImageResID);
			gsmControlStateImage.setImageDrawable(gsmControlStateImageDrawable);
			txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv2);
			gsmStatName = DeviceUtil.getGsmControlStateName(context,
					gsmStatCode, gsmDeviceType);
			txt.setText(context.getResources().getString(R.string.gsmDeviceChannelTwo) + ":" + gsmStatName);
		 	break;
		case R.id.gsmcloudscene_set_Open3:
			controlCmd = (controlCmd & 0xcf) | 0x10;
			gsmStatCode = (controlCmd >> 4) & 0x03;
			gsmControlStateImage = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv3);
			gsmControlStateImageResID = SceneUtil
					.getCloudSceneGsmControlStatePicId(gsmStatCode,
							gsmDeviceType);
			gsmControlStateImageDrawable = context.getResources().getDrawable(
					gsmControlStateImageResID);
			gsmControlStateImage.setImageDrawable(gsmControlStateImageDrawable);
			txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv3);
			gsmStatName = DeviceUtil.getGsmControlStateName(context,
					gsmStatCode, gsmDeviceType);
			txt.setText(context.getResources().getString(R.string.gsmDeviceChannelThree) + ":" + gsmStatName);
		 	break;
		case R.id.gsmcloudscene_set_Open4:
			// Sets bits 6-7 to 01: 0xFF becomes 0x7F.
			controlCmd = (controlCmd & 0x3f) | 0x40;
			gsmStatCode = (controlCmd >> 6) & 0x03;
			gsmControlStateImage = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv4);
			gsmControlStateImageResID = SceneUtil
					.getCloudSceneGsmControlStatePicId(gsmStatCode,
							gsmDeviceType);
			gsmControlStateImageDrawable = context.getResources().getDrawable(
					gsmControlStateImageResID);
			gsmControlStateImage.setImageDrawable(gsmControlStateImageDrawable);
			txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv4);
			gsmStatName = DeviceUtil.getGsmControlStateName(context,
					gsmStatCode, gsmDeviceType);
			txt.setText(context.getResources().getString(R.string.gsmDeviceChannelFour) +  ":" + gsmStatName);
		 	break;
		case R.id.gsmcloudscene_set_Close1:
			// Close writes 00, so the mask alone is enough; 0xFF becomes 0xFC.
			controlCmd = controlCmd & 0xfc;
			gsmStatCode = controlCmd & 0x03;
			gsmControlStateImage = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv1);
			gsmControlStateImageResID = SceneUtil
					.getCloudSceneGsmControlStatePicId(gsmStatCode,
							gsmDeviceType);
			gsmControlStateImageDrawable = context.getResources().getDrawable(
					gsmControlStateImageResID);
			gsmControlStateImage.setImageDrawable(gsmControlStateImageDrawable);
			txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv1);
			gsmStatName = DeviceUtil.getGsmControlStateName(context,
					gsmStatCode, gsmDeviceType);
			txt.setText(context.getResources().getString(R.string.gsmDeviceChannelOne) + ":" + gsmStatName);
		 	break;
		case R.id.gsmcloudscene_set_Close2:
			controlCmd = controlCmd & 0xf3;
			gsmStatCode = (controlCmd >> 2) & 0x03;
			gsmControlStateImage = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv2);
			gsmControlStateImageResID = SceneUtil
					.getCloudSceneGsmControlStatePicId(gsmStatCode,
							gsmDeviceType);
			gsmControlStateImageDrawable = context.getResources().getDrawable(
					gsmControlStateImageResID);
			gsmControlStateImage.setImageDrawable(gsmControlStateImageDrawable);
			txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv2);
			gsmStatName = DeviceUtil.getGsmControlStateName(context,
					gsmStatCode, gsmDeviceType);
			txt.setText(context.getResources().getString(R.string.gsmDeviceChannelTwo) + ":" + gsmStatName);
		 	break;
		case R.id.gsmcloudscene_set_Close3:
			controlCmd = controlCmd & 0xcf;
			gsmStatCode = (controlCmd >> 4) & 0x03;
			gsmControlStateImage = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv3);
			gsmControlStateImageResID = SceneUtil
					.getCloudSceneGsmControlStatePicId(gsmStatCode,
							gsmDeviceType);
			gsmControlStateImageDrawable = context.getResources().getDrawable(
					gsmControlStateImageResID);
			gsmControlStateImage.setImageDrawable(gsmControlStateImageDrawable);
			txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv3);
			gsmStatName = DeviceUtil.getGsmControlStateName(context,
					gsmStatCode, gsmDeviceType);
			txt.setText(context.getResources().getString(R.string.gsmDeviceChannelThree) + ":" + gsmStatName);
		 	break;
		case R.id.gsmcloudscene_set_Close4:
			controlCmd = controlCmd & 0x3f;
			gsmStatCode = (controlCmd >> 6) & 0x03;
			gsmControlStateImage = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv4);
			gsmControlStateImageResID = SceneUtil
					.getCloudSceneGsmControlStatePicId(gsmStatCode,
							gsmDeviceType);
			gsmControlStateImageDrawable = context.getResources().getDrawable(
					gsmControlStateImageResID);
			gsmControlStateImage.setImageDrawable(gsmControlStateImageDrawable);
			txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv4);
			gsmStatName = DeviceUtil.getGsmControlStateName(context,
					gsmStatCode, gsmDeviceType);
			txt.setText(context.getResources().getString(R.string.gsmDeviceChannelFour) + ":" + gsmStatName);
		 	break;
		case R.id.gsmcloudscene_set_Ignore1:
			// Ignore writes 11, the same code as the starting value 255.
			controlCmd = (controlCmd & 0xfc) | 0x03;
			gsmStatCode = controlCmd & 0x03;
			gsmControlStateImage = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv1);
			gsmControlStateImageResID = SceneUtil
					.getCloudSceneGsmControlStatePicId(gsmStatCode,
							gsmDeviceType);
			gsmControlStateImageDrawable = context.getResources().getDrawable(
					gsmControlStateImageResID);
			gsmControlStateImage.setImageDrawable(gsmControlStateImageDrawable);
			txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv1);
			gsmStatName = DeviceUtil.getGsmControlStateName(context,
					gsmStatCode, gsmDeviceType);
			txt.setText(context.getResources().getString(R.string.gsmDeviceChannelOne) + ":" + gsmStatName);
		 	break;
		case R.id.gsmcloudscene_set_Ignore2:
			controlCmd = (controlCmd & 0xf3) | 0x0c;
			gsmStatCode = (controlCmd >> 2) & 0x03;
			gsmControlStateImage = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv2);
			gsmControlStateImageResID = SceneUtil
					.getCloudSceneGsmControlStatePicId(gsmStatCode,
							gsmDeviceType);
			gsmControlStateImageDrawable = context.getResources().getDrawable(
					gsmControlStateImageResID);
			gsmControlStateImage.setImageDrawable(gsmControlStateImageDrawable);
			txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv2);
			gsmStatName = DeviceUtil.getGsmControlStateName(context,
					gsmStatCode, gsmDeviceType);
			txt.setText(context.getResources().getString(R.string.gsmDeviceChannelTwo) + ":" + gsmStatName);
		 	break;
		case R.id.gsmcloudscene_set_Ignore3:
			controlCmd = (controlCmd & 0xcf) | 0x30;
			gsmStatCode = (controlCmd >> 4) & 0x03;
			gsmControlStateImage = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv3);
			gsmControlStateImageResID = SceneUtil
					.getCloudSceneGsmControlStatePicId(gsmStatCode,
							gsmDeviceType);
			gsmControlStateImageDrawable = context.getResources().getDrawable(
					gsmControlStateImageResID);
			gsmControlStateImage.setImageDrawable(gsmControlStateImageDrawable);
			txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv3);
			gsmStatName = DeviceUtil.getGsmControlStateName(context,
					gsmStatCode, gsmDeviceType);
			txt.setText(context.getResources().getString(R.string.gsmDeviceChannelThree) + ":" + gsmStatName);
		 	break;
		case R.id.gsmcloudscene_set_Ignore4:
			// Sets bits 6-7 to 11 whatever they held before.
			controlCmd = (controlCmd & 0x3f) | 0xc0;
			gsmStatCode = (controlCmd >> 6) & 0x03;
			gsmControlStateImage = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv4);
			gsmControlStateImageResID = SceneUtil
					.getCloudSceneGsmControlStatePicId(gsmStatCode,
							gsmDeviceType);
			gsmControlStateImageDrawable = context.getResources().getDrawable(
					gsmControlStateImageResID);
			gsmControlStateImage.setImageDrawable(gsmControlStateImageDrawable);
			txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv4);
			gsmStatName = DeviceUtil.getGsmControlStateName(context,
					gsmStatCode, gsmDeviceType);
			txt.setText(context.getResources().getString(R.string.gsmDeviceChannelFour) + ":" + gsmStatName);
		 	break;
		case R.id.gsmcloudscene_set_Dotmove1:
			// Dotmove writes 10: 0xFF becomes 0xFE.
			controlCmd = (controlCmd & 0xfc) | 0x02;
			gsmStatCode = controlCmd & 0x03;
			gsmControlStateImage = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv1);
			gsmControlStateImageResID = SceneUtil
					.getCloudSceneGsmControlStatePicId(gsmStatCode,
							gsmDeviceType);
			gsmControlStateImageDrawable = context.getResources().getDrawable(
					gsmControlStateImageResID);
			gsmControlStateImage.setImageDrawable(gsmControlStateImageDrawable);
			txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv1);
			gsmStatName = DeviceUtil.getGsmControlStateName(context,
					gsmStatCode, gsmDeviceType);
			txt.setText(context.getResources().getString(R.string.gsmDeviceChannelOne) + ":" + gsmStatName);
		 	break;
		case R.id.gsmcloudscene_set_Dotmove2:
			controlCmd = (controlCmd & 0xf3) | 0x08;
			gsmStatCode = (controlCmd >> 2) & 0x03;
			gsmControlStateImage = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv2);
			gsmControlStateImageResID = SceneUtil
					.getCloudSceneGsmControlStatePicId(gsmStatCode,
							gsmDeviceType);
			gsmControlStateImageDrawable = context.getResources().getDrawable(
					gsmControlStateImageResID);
			gsmControlStateImage.setImageDrawable(gsmControlStateImageDrawable);
			txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv2);
			gsmStatName = DeviceUtil.getGsmControlStateName(context,
					gsmStatCode, gsmDeviceType);
			txt.setText(context.getResources().getString(R.string.gsmDeviceChannelTwo) +  ":" + gsmStatName);
		 	break;
		case R.id.gsmcloudscene_set_Dotmove3:
			controlCmd = (controlCmd & 0xcf) | 0x20;
			gsmStatCode = (controlCmd >> 4) & 0x03;
			gsmControlStateImage = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv3);
			gsmControlStateImageResID = SceneUtil
					.getCloudSceneGsmControlStatePicId(gsmStatCode,
							gsmDeviceType);
			gsmControlStateImageDrawable = context.getResources().getDrawable(
					gsmControlStateImageResID);
			gsmControlStateImage.setImageDrawable(gsmControlStateImageDrawable);
			txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv3);
			gsmStatName = DeviceUtil.getGsmControlStateName(context,
					gsmStatCode, gsmDeviceType);
			txt.setText(context.getResources().getString(R.string.gsmDeviceChannelThree) + ":" + gsmStatName);
		 	break;
		case R.id.gsmcloudscene_set_Dotmove4:
			// Sets bits 6-7 to 10: 0xFF becomes 0xBF.
			controlCmd = (controlCmd & 0x3f) | 0x80;
			gsmStatCode = (controlCmd >> 6) & 0x03;
			gsmControlStateImage = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv4);
			gsmControlStateImageResID = SceneUtil
					.getCloudSceneGsmControlStatePicId(gsmStatCode,
							gsmDeviceType);
			gsmControlStateImageDrawable = context.getResources().getDrawable(
					gsmControlStateImageResID);
			gsmControlStateImage.setImageDrawable(gsmControlStateImageDrawable);
			txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv4);
			gsmStatName = DeviceUtil.getGsmControlStateName(context,
					gsmStatCode, gsmDeviceType);
			txt.setText(context.getResources().getString(R.string.gsmDeviceChannelFour) + ":" + gsmStatName);
		 	break;
		case R.id.gsmcloudscene_set_Open21:
			// Second bank, labelled as channel five, in the same bit layout inside controlCmd2.
			controlCmd2 = (controlCmd2 & 0xfc) | 0x01;
			gsmStatCode = controlCmd2 & 0x03;
			gsmControlStateImage = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv21);
			gsmControlStateImageResID = SceneUtil
					.getCloudSceneGsmControlStatePicId(gsmStatCode,
							gsmDeviceType);
			gsmControlStateImageDrawable = context.getResources().getDrawable(
					gsmControlStateImageResID);
			gsmControlStateImage.setImageDrawable(gsmControlStateImageDrawable);
			txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv21);
			gsmStatName = DeviceUtil.getGsmControlStateName(context,
					gsmStatCode, gsmDeviceType);
			txt.setText(context.getResources().getString(R.string.gsmDeviceChannelFive) + ":" + gsmStatName);
			break;
		case R.id.gsmcloudscene_set_Open22:
			// Example: controlCmd2 0xFF becomes 0xF7.
			controlCmd2 = (controlCmd2 & 0xf3) | 0x04;
			gsmStatCode = (controlCmd2 >> 2) & 0x03;
			gsmControlStateImage = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv22);
			gsmControlStateImageResID = SceneUtil
					.getCloudSceneGsmControlStatePicId(gsmStatCode,
							gsmDeviceType);
			gsmControlStateImageDrawable = context.getResources().getDrawable(
					gsmControlStateImageResID);
			gsmControlStateImage.setImageDrawable(gsmControlStateImageDrawable);
			txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv22);
			gsmStatName = DeviceUtil.getGsmControlStateName(context,
					gsmStatCode, gsmDeviceType);
			txt.setText(context.getResources().getString(R.string.gsmDeviceChannelSix) + ":" + gsmStatName);
			break;
		case R.id.gsmcloudscene_set_Open23:
			controlCmd2 = (controlCmd2 & 0xcf) | 0x10;
			gsmStatCode = (controlCmd2 >> 4) & 0x03;
			gsmControlStateImage = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv23);
			gsmControlStateImageResID = SceneUtil
					.getCloudSceneGsmControlStatePicId(gsmStatCode,
							gsmDeviceType);
			gsmControlStateImageDrawable = context.getResources().getDrawable(
					gsmControlStateImageResID);
			gsmControlStateImage.setImageDrawable(gsmControlStateImageDrawable);
			txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv23);
			gsmStatName = DeviceUtil.getGsmControlStateName(context,
					gsmStatCode, gsmDeviceType);
			txt.setText(context.getResources().getString(R.string.gsmDeviceChannelSeven) + ":" + gsmStatName);
			break;
		case R.id.gsmcloudscene_set_Open24:
			// The highest field of controlCmd2 is labelled channel eight in relay mode.
			controlCmd2 = (controlCmd2 & 0x3f) | 0x40;
			gsmStatCode = (controlCmd2 >> 6) & 0x03;
			gsmControlStateImage = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv24);
			gsmControlStateImageResID = SceneUtil
					.getCloudSceneGsmControlStatePicId(gsmStatCode,
							gsmDeviceType);
			gsmControlStateImageDrawable = context.getResources().getDrawable(
					gsmControlStateImageResID);
			gsmControlStateImage.setImageDrawable(gsmControlStateImageDrawable);
			txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv24);
			gsmStatName = DeviceUtil.getGsmControlStateName(context,
					gsmStatCode, gsmDeviceType);
			txt.setText(context.getResources().getString(R.string.gsmDeviceChannelEight) + ":" + gsmStatName);
			break;
		case R.id.gsmcloudscene_set_Close21:
			// Close on the second bank; 0xFF becomes 0xFC.
			controlCmd2 = controlCmd2 & 0xfc;
			gsmStatCode = controlCmd2 & 0x03;
			gsmControlStateImage = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv21);
			gsmControlStateImageResID = SceneUtil
					.getCloudSceneGsmControlStatePicId(gsmStatCode,
							gsmDeviceType);
			gsmControlStateImageDrawable = context.getResources().getDrawable(
					gsmControlStateImageResID);
			gsmControlStateImage.setImageDrawable(gsmControlStateImageDrawable);
			txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv21);
			gsmStatName = DeviceUtil.getGsmControlStateName(context,
					gsmStatCode, gsmDeviceType);
			txt.setText(context.getResources().getString(R.string.gsmDeviceChannelFive) + ":" + gsmStatName);
			break;
		case R.id.gsmcloudscene_set_Close22:
			controlCmd2 = controlCmd2 & 0xf3;
			gsmStatCode = (controlCmd2 >> 2) & 0x03;
			gsmControlStateImage = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv22);
			gsmControlStateImageResID = SceneUtil
					.getCloudSceneGsmControlStatePicId(gsmStatCode,
							gsmDeviceType);
			gsmControlStateImageDrawable = context.getResources().getDrawable(
					gsmControlStateImageResID);
			gsmControlStateImage.setImageDrawable(gsmControlStateImageDrawable);
			txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv22);
			gsmStatName = DeviceUtil.getGsmControlStateName(context,
					gsmStatCode, gsmDeviceType);
			txt.setText(context.getResources().getString(R.string.gsmDeviceChannelSix) + ":" + gsmStatName);
			break;
		case R.id.gsmcloudscene_set_Close23:
			controlCmd2 = controlCmd2 & 0xcf;
			gsmStatCode = (controlCmd2 >> 4) & 0x03;
			gsmControlStateImage = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv23);
			gsmControlStateImageResID = SceneUtil
					.getCloudSceneGsmControlStatePicId(gsmStatCode,
							gsmDeviceType);
			gsmControlStateImageDrawable = context.getResources().getDrawable(
					gsmControlStateImageResID);
			gsmControlStateImage.setImageDrawable(gsmControlStateImageDrawable);
			txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv23);
			gsmStatName = DeviceUtil.getGsmControlStateName(context,
					gsmStatCode, gsmDeviceType);
			txt.setText(context.getResources().getString(R.string.gsmDeviceChannelSeven) + ":" + gsmStatName);
			break;
		case R.id.gsmcloudscene_set_Close24:
			controlCmd2 = controlCmd2 & 0x3f;
			gsmStatCode = (controlCmd2 >> 6) & 0x03;
			gsmControlStateImage = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv24);
			gsmControlStateImageResID = SceneUtil
					.getCloudSceneGsmControlStatePicId(gsmStatCode,
							gsmDeviceType);
			gsmControlStateImageDrawable = context.getResources().getDrawable(
					gsmControlStateImageResID);
			gsmControlStateImage.setImageDrawable(gsmControlStateImageDrawable);
			txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv24);
			gsmStatName = DeviceUtil.getGsmControlStateName(context,
					gsmStatCode, gsmDeviceType);
			txt.setText(context.getResources().getString(R.string.gsmDeviceChannelEight) + ":" + gsmStatName);
			break;
		case R.id.gsmcloudscene_set_Ignore21:
			// Restores code 3 for the first second-bank channel.
			controlCmd2 = (controlCmd2 & 0xfc) | 0x03;
			gsmStatCode = controlCmd2 & 0x03;
			gsmControlStateImage = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv21);
			gsmControlStateImageResID = SceneUtil
					.getCloudSceneGsmControlStatePicId(gsmStatCode,
							gsmDeviceType);
			gsmControlStateImageDrawable = context.getResources().getDrawable(
					gsmControlStateImageResID);
			gsmControlStateImage.setImageDrawable(gsmControlStateImageDrawable);
			txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv21);
			gsmStatName = DeviceUtil.getGsmControlStateName(context,
					gsmStatCode, gsmDeviceType);
			txt.setText(context.getResources().getString(R.string.gsmDeviceChannelFive) + ":" + gsmStatName);
			break;
		case R.id.gsmcloudscene_set_Ignore22:
			controlCmd2 = (controlCmd2 & 0xf3) | 0x0c;
			gsmStatCode = (controlCmd2 >> 2) & 0x03;
			gsmControlStateImage = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv22);
			gsmControlStateImageResID = SceneUtil
					.getCloudSceneGsmControlStatePicId(gsmStatCode,
							gsmDeviceType);
			gsmControlStateImageDrawable = context.getResources().getDrawable(
					gsmControlStateImageResID);
			gsmControlStateImage.setImageDrawable(gsmControlStateImageDrawable);
			txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv22);
			gsmStatName = DeviceUtil.getGsmControlStateName(context,
					gsmStatCode, gsmDeviceType);
			txt.setText(context.getResources().getString(R.string.gsmDeviceChannelSix) + ":" + gsmStatName);
			break;
		case R.id.gsmcloudscene_set_Ignore23:
			controlCmd2 = (controlCmd2 & 0xcf) | 0x30;
			gsmStatCode = (controlCmd2 >> 4) & 0x03;
			gsmControlStateImage = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv23);
			gsmControlStateImageResID = SceneUtil
					.getCloudSceneGsmControlStatePicId(gsmStatCode,
							gsmDeviceType);
			gsmControlStateImageDrawable = context.getResources().getDrawable(
					gsmControlStateImageResID);
			gsmControlStateImage.setImageDrawable(gsmControlStateImageDrawable);
			txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv23);
			gsmStatName = DeviceUtil.getGsmControlStateName(context,
					gsmStatCode, gsmDeviceType);
			txt.setText(context.getResources().getString(R.string.gsmDeviceChannelSeven) + ":" + gsmStatName);
			break;
		case R.id.gsmcloudscene_set_Ignore24:
			// 0x3F | 0xC0 sets both top bits.
			controlCmd2 = (controlCmd2 & 0x3f) | 0xc0;
			gsmStatCode = (controlCmd2 >> 6) & 0x03;
			gsmControlStateImage = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv24);
			gsmControlStateImageResID = SceneUtil
					.getCloudSceneGsmControlStatePicId(gsmStatCode,
							gsmDeviceType);
			gsmControlStateImageDrawable = context.getResources().getDrawable(
					gsmControlStateImageResID);
			gsmControlStateImage.setImageDrawable(gsmControlStateImageDrawable);
			txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv24);
			gsmStatName = DeviceUtil.getGsmControlStateName(context,
					gsmStatCode, gsmDeviceType);
			txt.setText(context.getResources().getString(R.string.gsmDeviceChannelEight) + ":" + gsmStatName);
			break;
		case R.id.gsmcloudscene_set_Dotmove21:
			// Dotmove code 10 in bits 0-1 of controlCmd2.
			controlCmd2 = (controlCmd2 & 0xfc) | 0x02;
			gsmStatCode = controlCmd2 & 0x03;
			gsmControlStateImage = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv21);
			gsmControlStateImageResID = SceneUtil
					.getCloudSceneGsmControlStatePicId(gsmStatCode,
							gsmDeviceType);
			gsmControlStateImageDrawable = context.getResources().getDrawable(
					gsmControlStateImageResID);
			gsmControlStateImage.setImageDrawable(gsmControlStateImageDrawable);
			txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv21);
			gsmStatName = DeviceUtil.getGsmControlStateName(context,
					gsmStatCode, gsmDeviceType);
			txt.setText(context.getResources().getString(R.string.gsmDeviceChannelFive) + ":" + gsmStatName);
			break;
		case R.id.gsmcloudscene_set_Dotmove22:
			controlCmd2 = (controlCmd2 & 0xf3) | 0x08;
			gsmStatCode = (controlCmd2 >> 2) & 0x03;
			gsmControlStateImage = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv22);
			gsmControlStateImageResID = SceneUtil
					.getCloudSceneGsmControlStatePicId(gsmStatCode,
							gsmDeviceType);
			gsmControlStateImageDrawable = context.getResources().getDrawable(
					gsmControlStateImageResID);
			gsmControlStateImage.setImageDrawable(gsmControlStateImageDrawable);
			txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv22);
			gsmStatName = DeviceUtil.getGsmControlStateName(context,
					gsmStatCode, gsmDeviceType);
			txt.setText(context.getResources().getString(R.string.gsmDeviceChannelSix) + ":" + gsmStatName);
			break;
		case R.id.gsmcloudscene_set_Dotmove23:
			controlCmd2 = (controlCmd2 & 0xcf) | 0x20;
			gsmStatCode = (controlCmd2 >> 4) & 0x03;
			gsmControlStateImage = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv23);
			gsmControlStateImageResID = SceneUtil
					.getCloudSceneGsmControlStatePicId(gsmStatCode,
							gsmDeviceType);
			gsmControlStateImageDrawable = context.getResources().getDrawable(
					gsmControlStateImageResID);
			gsmControlStateImage.setImageDrawable(gsmControlStateImageDrawable);
			txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv23);
			gsmStatName = DeviceUtil.getGsmControlStateName(context,
					gsmStatCode, gsmDeviceType);
			txt.setText(context.getResources().getString(R.string.gsmDeviceChannelSeven) + ":" + gsmStatName);
			break;
		case R.id.gsmcloudscene_set_Dotmove24:
			// Example: 0x00 becomes 0x80.
			controlCmd2 = (controlCmd2 & 0x3f) | 0x80;
			gsmStatCode = (controlCmd2 >> 6) & 0x03;
			gsmControlStateImage = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv24);
			gsmControlStateImageResID = SceneUtil
					.getCloudSceneGsmControlStatePicId(gsmStatCode,
							gsmDeviceType);
			gsmControlStateImageDrawable = context.getResources().getDrawable(
					gsmControlStateImageResID);
			gsmControlStateImage.setImageDrawable(gsmControlStateImageDrawable);
			txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv24);
			gsmStatName = DeviceUtil.getGsmControlStateName(context,
					gsmStatCode, gsmDeviceType);
			txt.setText(context.getResources().getString(R.string.gsmDeviceChannelEight) + ":" + gsmStatName);
			break;
		}

		} else {
			
		
		// Non-relay path: the same bit updates, labelled with the device's own channel names.
		switch (view.getId()) {
		case R.id.gsmcloudscene_set_Open1:
			// Example: a controlCmd of 0xFC (channel 1 closed) becomes 0xFD.
			controlCmd = (controlCmd & 0xfc) | 0x01;
			gsmStatCode = controlCmd & 0x03;
			gsmControlStateImage = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv1);
			gsmControlStateImageResID = SceneUtil
					.getCloudSceneGsmControlStatePicId(gsmStatCode,
							gsmDeviceType);
			gsmControlStateImageDrawable = context.getResources().getDrawable(
					gsmControlStateImageResID);
			gsmControlStateImage.setImageDrawable(gsmControlStateImageDrawable);
			txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv1);
			gsmStatName = DeviceUtil.getGsmControlStateName(context,
					gsmStatCode, gsmDeviceType);
			// The label comes from the device entry, so a renamed channel shows its new name here.
			txt.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name() + ":" + gsmStatName);
			break;
		case R.id.gsmcloudscene_set_Open2:
			// Example: 0x00 becomes 0x04.
			controlCmd = (controlCmd & 0xf3) | 0x04;
			gsmStatCode = (controlCmd >> 2) & 0x03;
			gsmControlStateImage = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv2);
			gsmControlStateImageResID = SceneUtil
					.getCloudSceneGsmControlStatePicId(gsmStatCode,
							gsmDeviceType);
			gsmControlStateImageDrawable = context.getResources().getDrawable(
					gsmControlStateImageResID);
			gsmControlStateImage.setImageDrawable(gsmControlStateImageDrawable);
			txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv2);
			gsmStatName = DeviceUtil.getGsmControlStateName(context,
					gsmStatCode, gsmDeviceType);
			txt.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name() + ":" + gsmStatName);
		 	break;
		case R.id.gsmcloudscene_set_Open3:
			controlCmd = (controlCmd & 0xcf) | 0x10;
			gsmStatCode = (controlCmd >> 4) & 0x03;
			gsmControlStateImage = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv3);
			gsmControlStateImageResID = SceneUtil
					.getCloudSceneGsmControlStatePicId(gsmStatCode,
							gsmDeviceType);
			gsmControlStateImageDrawable = context.getResources().getDrawable(
					gsmControlStateImageResID);
			gsmControlStateImage.setImageDrawable(gsmControlStateImageDrawable);
			txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv3);
			gsmStatName = DeviceUtil.getGsmControlStateName(context,
					gsmStatCode, gsmDeviceType);
			txt.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name() + ":" + gsmStatName);
		 	break;
		case R.id.gsmcloudscene_set_Open4:
			// Example: 0x00 becomes 0x40.
			controlCmd = (controlCmd & 0x3f) | 0x40;
			gsmStatCode = (controlCmd >> 6) & 0x03;
			gsmControlStateImage = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv4);
			gsmControlStateImageResID = SceneUtil
					.getCloudSceneGsmControlStatePicId(gsmStatCode,
							gsmDeviceType);
			gsmControlStateImageDrawable = context.getResources().getDrawable(
					gsmControlStateImageResID);
			gsmControlStateImage.setImageDrawable(gsmControlStateImageDrawable);
			txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv4);
			gsmStatName = DeviceUtil.getGsmControlStateName(context,
					gsmStatCode, gsmDeviceType);
			txt.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name() + ":" + gsmStatName);
		 	break;
		case R.id.gsmcloudscene_set_Close1:
			// Close clears bits 0-1; 0xFD becomes 0xFC.
			controlCmd = controlCmd & 0xfc;
			gsmStatCode = controlCmd & 0x03;
			gsmControlStateImage = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv1);
			gsmControlStateImageResID = SceneUtil
					.getCloudSceneGsmControlStatePicId(gsmStatCode,
							gsmDeviceType);
			gsmControlStateImageDrawable = context.getResources().getDrawable(
					gsmControlStateImageResID);
			gsmControlStateImage.setImageDrawable(gsmControlStateImageDrawable);
			txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv1);
			gsmStatName = DeviceUtil.getGsmControlStateName(context,
					gsmStatCode, gsmDeviceType);
			txt.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name() + ":" + gsmStatName);
		 	break;
		case R.id.gsmcloudscene_set_Close2:
			controlCmd = controlCmd & 0xf3;
			gsmStatCode = (controlCmd >> 2) & 0x03;
			gsmControlStateImage = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv2);
			gsmControlStateImageResID = SceneUtil
					.getCloudSceneGsmControlStatePicId(gsmStatCode,
							gsmDeviceType);
			gsmControlStateImageDrawable = context.getResources().getDrawable(
					gsmControlStateImageResID);
			gsmControlStateImage.setImageDrawable(gsmControlStateImageDrawable);
			txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv2);
			gsmStatName = DeviceUtil.getGsmControlStateName(context,
					gsmStatCode, gsmDeviceType);
			txt.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name() + ":" + gsmStatName);
		 	break;
		case R.id.gsmcloudscene_set_Close3:
			controlCmd = controlCmd & 0xcf;
			gsmStatCode = (controlCmd >> 4) & 0x03;
			gsmControlStateImage = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv3);
			gsmControlStateImageResID = SceneUtil
					.getCloudSceneGsmControlStatePicId(gsmStatCode,
							gsmDeviceType);
			gsmControlStateImageDrawable = context.getResources().getDrawable(
					gsmControlStateImageResID);
			gsmControlStateImage.setImageDrawable(gsmControlStateImageDrawable);
			txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv3);
			gsmStatName = DeviceUtil.getGsmControlStateName(context,
					gsmStatCode, gsmDeviceType);
			txt.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name() + ":" + gsmStatName);
		 	break;
		case R.id.gsmcloudscene_set_Close4:
			// Clears bits 6-7; 0xFF becomes 0x3F.
			controlCmd = controlCmd & 0x3f;
			gsmStatCode = (controlCmd >> 6) & 0x03;
			gsmControlStateImage = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv4);
			gsmControlStateImageResID = SceneUtil
					.getCloudSceneGsmControlStatePicId(gsmStatCode,
							gsmDeviceType);
			gsmControlStateImageDrawable = context.getResources().getDrawable(
					gsmControlStateImageResID);
			gsmControlStateImage.setImageDrawable(gsmControlStateImageDrawable);
			txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv4);
			gsmStatName = DeviceUtil.getGsmControlStateName(context,
					gsmStatCode, gsmDeviceType);
			txt.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name() + ":" + gsmStatName);
		 	break;
		case R.id.gsmcloudscene_set_Ignore1:
			// Ignore, code 11 in bits 0-1.
			controlCmd = (controlCmd & 0xfc) | 0x03;
			gsmStatCode = controlCmd & 0x03;
			gsmControlStateImage = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv1);
			gsmControlStateImageResID = SceneUtil
					.getCloudSceneGsmControlStatePicId(gsmStatCode,
							gsmDeviceType);
			gsmControlStateImageDrawable = context.getResources().getDrawable(
					gsmControlStateImageResID);
			gsmControlStateImage.setImageDrawable(gsmControlStateImageDrawable);
			txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv1);
			gsmStatName = DeviceUtil.getGsmControlStateName(context,
					gsmStatCode, gsmDeviceType);
			txt.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name() + ":" + gsmStatName);
		 	break;
		case R.id.gsmcloudscene_set_Ignore2:
			controlCmd = (controlCmd & 0xf3) | 0x0c;
			gsmStatCode = (controlCmd >> 2) & 0x03;
			gsmControlStateImage = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv2);
			gsmControlStateImageResID = SceneUtil
					.getCloudSceneGsmControlStatePicId(gsmStatCode,
							gsmDeviceType);
			gsmControlStateImageDrawable = context.getResources().getDrawable(
					gsmControlStateImageResID);
			gsmControlStateImage.setImageDrawable(gsmControlStateImageDrawable);
			txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv2);
			gsmStatName = DeviceUtil.getGsmControlStateName(context,
					gsmStatCode, gsmDeviceType);
			txt.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name() + ":" + gsmStatName);
		 	break;
		case R.id.gsmcloudscene_set_Ignore3:
			controlCmd = (controlCmd & 0xcf) | 0x30;
			gsmStatCode = (controlCmd >> 4) & 0x03;
			gsmControlStateImage = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv3);
			gsmControlStateImageResID = SceneUtil
					.getCloudSceneGsmControlStatePicId(gsmStatCode,
							gsmDeviceType);
			gsmControlStateImageDrawable = context.getResources().getDrawable(
					gsmControlStateImageResID);
			gsmControlStateImage.setImageDrawable(gsmControlStateImageDrawable);
			txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv3);
			gsmStatName = DeviceUtil.getGsmControlStateName(context,
					gsmStatCode, gsmDeviceType);
			txt.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name() + ":" + gsmStatName);
		 	break;
		case R.id.gsmcloudscene_set_Ignore4:
			// Ignore on channel 4 sets 0xC0.
			controlCmd = (controlCmd & 0x3f) | 0xc0;
			gsmStatCode = (controlCmd >> 6) & 0x03;
			gsmControlStateImage = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv4);
			gsmControlStateImageResID = SceneUtil
					.getCloudSceneGsmControlStatePicId(gsmStatCode,
							gsmDeviceType);
			gsmControlStateImageDrawable = context.getResources().getDrawable(
					gsmControlStateImageResID);
			gsmControlStateImage.setImageDrawable(gsmControlStateImageDrawable);
			txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv4);
			gsmStatName = DeviceUtil.getGsmControlStateName(context,
					gsmStatCode, gsmDeviceType);
			txt.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name() + ":" + gsmStatName);
		 	break;
		case R.id.gsmcloudscene_set_Dotmove1:
			// Example: 0xFF becomes 0xFE.
			controlCmd = (controlCmd & 0xfc) | 0x02;
			gsmStatCode = controlCmd & 0x03;
			gsmControlStateImage = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv1);
			gsmControlStateImageResID = SceneUtil
					.getCloudSceneGsmControlStatePicId(gsmStatCode,
							gsmDeviceType);
			gsmControlStateImageDrawable = context.getResources().getDrawable(
					gsmControlStateImageResID);
			gsmControlStateImage.setImageDrawable(gsmControlStateImageDrawable);
			txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv1);
			gsmStatName = DeviceUtil.getGsmControlStateName(context,
					gsmStatCode, gsmDeviceType);
			txt.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name() + ":" + gsmStatName);
		 	break;
		case R.id.gsmcloudscene_set_Dotmove2:
			controlCmd = (controlCmd & 0xf3) | 0x08;
			gsmStatCode = (controlCmd >> 2) & 0x03;
			gsmControlStateImage = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv2);
			gsmControlStateImageResID = SceneUtil
					.getCloudSceneGsmControlStatePicId(gsmStatCode,
							gsmDeviceType);
			gsmControlStateImageDrawable = context.getResources().getDrawable(
					gsmControlStateImageResID);
			gsmControlStateImage.setImageDrawable(gsmControlStateImageDrawable);
			txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv2);
			gsmStatName = DeviceUtil.getGsmControlStateName(context,
					gsmStatCode, gsmDeviceType);
			txt.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name() + ":" + gsmStatName);
		 	break;
		case R.id.gsmcloudscene_set_Dotmove3:
			controlCmd = (controlCmd & 0xcf) | 0x20;
			gsmStatCode = (controlCmd >> 4) & 0x03;
			gsmControlStateImage = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv3);
			gsmControlStateImageResID = SceneUtil
					.getCloudSceneGsmControlStatePicId(gsmStatCode,
							gsmDeviceType);
			gsmControlStateImageDrawable = context.getResources().getDrawable(
					gsmControlStateImageResID);
			gsmControlStateImage.setImageDrawable(gsmControlStateImageDrawable);
			txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv3);
			gsmStatName = DeviceUtil.getGsmControlStateName(context,
					gsmStatCode, gsmDeviceType);
			txt.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name() + ":" + gsmStatName);
		 	break;
		case R.id.gsmcloudscene_set_Dotmove4:
			// Example: 0x40 becomes 0x80.
			controlCmd = (controlCmd & 0x3f) | 0x80;
			gsmStatCode = (controlCmd >> 6) & 0x03;
			gsmControlStateImage = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv4);
			gsmControlStateImageResID = SceneUtil
					.getCloudSceneGsmControlStatePicId(gsmStatCode,
							gsmDeviceType);
			gsmControlStateImageDrawable = context.getResources().getDrawable(
					gsmControlStateImageResID);
			gsmControlStateImage.setImageDrawable(gsmControlStateImageDrawable);
			txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv4);
			gsmStatName = DeviceUtil.getGsmControlStateName(context,
					gsmStatCode, gsmDeviceType);
			txt.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name() + ":" + gsmStatName);
		 	break;
		case R.id.gsmcloudscene_set_Open21:
			// First channel of the second bank; 0x00 becomes 0x01.
			controlCmd2 = (controlCmd2 & 0xfc) | 0x01;
			gsmStatCode = controlCmd2 & 0x03;
			gsmControlStateImage = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv21);
			gsmControlStateImageResID = SceneUtil
					.getCloudSceneGsmControlStatePicId(gsmStatCode,
							gsmDeviceType);
			gsmControlStateImageDrawable = context.getResources().getDrawable(
					gsmControlStateImageResID);
			gsmControlStateImage.setImageDrawable(gsmControlStateImageDrawable);
			txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv21);
			gsmStatName = DeviceUtil.getGsmControlStateName(context,
					gsmStatCode, gsmDeviceType);
			// Second-bank labels use the device's channel 21-24 names.
			txt.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name() + ":" + gsmStatName);
			break;
		case R.id.gsmcloudscene_set_Open22:
			controlCmd2 = (controlCmd2 & 0xf3) | 0x04;
			gsmStatCode = (controlCmd2 >> 2) & 0x03;
			gsmControlStateImage = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv22);
			gsmControlStateImageResID = SceneUtil
					.getCloudSceneGsmControlStatePicId(gsmStatCode,
							gsmDeviceType);
			gsmControlStateImageDrawable = context.getResources().getDrawable(
					gsmControlStateImageResID);
			gsmControlStateImage.setImageDrawable(gsmControlStateImageDrawable);
			txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv22);
			gsmStatName = DeviceUtil.getGsmControlStateName(context,
					gsmStatCode, gsmDeviceType);
			txt.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name() + ":" + gsmStatName);
			break;
		case R.id.gsmcloudscene_set_Open23:
			controlCmd2 = (controlCmd2 & 0xcf) | 0x10;
			gsmStatCode = (controlCmd2 >> 4) & 0x03;
			gsmControlStateImage = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv23);
			gsmControlStateImageResID = SceneUtil
					.getCloudSceneGsmControlStatePicId(gsmStatCode,
							gsmDeviceType);
			gsmControlStateImageDrawable = context.getResources().getDrawable(
					gsmControlStateImageResID);
			gsmControlStateImage.setImageDrawable(gsmControlStateImageDrawable);
			txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv23);
			gsmStatName = DeviceUtil.getGsmControlStateName(context,
					gsmStatCode, gsmDeviceType);
			txt.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name() + ":" + gsmStatName);
			break;
		case R.id.gsmcloudscene_set_Open24:
			// Example: 0xFF becomes 0x7F.
			controlCmd2 = (controlCmd2 & 0x3f) | 0x40;
			gsmStatCode = (controlCmd2 >> 6) & 0x03;
			gsmControlStateImage = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv24);
			gsmControlStateImageResID = SceneUtil
					.getCloudSceneGsmControlStatePicId(gsmStatCode,
							gsmDeviceType);
			gsmControlStateImageDrawable = context.getResources().getDrawable(
					gsmControlStateImageResID);
			gsmControlStateImage.setImageDrawable(gsmControlStateImageDrawable);
			txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv24);
			gsmStatName = DeviceUtil.getGsmControlStateName(context,
					gsmStatCode, gsmDeviceType);
			txt.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name() + ":" + gsmStatName);
			break;
		case R.id.gsmcloudscene_set_Close21:
			// Clears bits 0-1 of controlCmd2.
			controlCmd2 = controlCmd2 & 0xfc;
			gsmStatCode = controlCmd2 & 0x03;
			gsmControlStateImage = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv21);
			gsmControlStateImageResID = SceneUtil
					.getCloudSceneGsmControlStatePicId(gsmStatCode,
							gsmDeviceType);
			gsmControlStateImageDrawable = context.getResources().getDrawable(
					gsmControlStateImageResID);
			gsmControlStateImage.setImageDrawable(gsmControlStateImageDrawable);
			txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv21);
			gsmStatName = DeviceUtil.getGsmControlStateName(context,
					gsmStatCode, gsmDeviceType);
			txt.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name() + ":" + gsmStatName);
			break;
		case R.id.gsmcloudscene_set_Close22:
			controlCmd2 = controlCmd2 & 0xf3;
			gsmStatCode = (controlCmd2 >> 2) & 0x03;
			gsmControlStateImage = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv22);
			gsmControlStateImageResID = SceneUtil
					.getCloudSceneGsmControlStatePicId(gsmStatCode,
							gsmDeviceType);
			gsmControlStateImageDrawable = context.getResources().getDrawable(
					gsmControlStateImageResID);
			gsmControlStateImage.setImageDrawable(gsmControlStateImageDrawable);
			txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv22);
			gsmStatName = DeviceUtil.getGsmControlStateName(context,
					gsmStatCode, gsmDeviceType);
			txt.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name() + ":" + gsmStatName);
			break;
		case R.id.gsmcloudscene_set_Close23:
			// Clears bits 4-5; 0xFF becomes 0xCF.
			controlCmd2 = controlCmd2 & 0xcf;
			gsmStatCode = (controlCmd2 >> 4) & 0x03;
			gsmControlStateImage = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv23);
			gsmControlStateImageResID = SceneUtil
					.getCloudSceneGsmControlStatePicId(gsmStatCode,
							gsmDeviceType);
			gsmControlStateImageDrawable = context.getResources().getDrawable(
					gsmControlStateImageResID);
			gsmControlStateImage.setImageDrawable(gsmControlStateImageDrawable);
			txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv23);
			gsmStatName = DeviceUtil.getGsmControlStateName(context,
					gsmStatCode, gsmDeviceType);
			txt.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name() + ":" + gsmStatName);
			break;
		case R.id.gsmcloudscene_set_Close24:
			controlCmd2 = controlCmd2 & 0x3f;
			gsmStatCode = (controlCmd2 >> 6) & 0x03;
			gsmControlStateImage = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv24);
			gsmControlStateImageResID = SceneUtil
					.getCloudSceneGsmControlStatePicId(gsmStatCode,
							gsmDeviceType);
			gsmControlStateImageDrawable = context.getResources().getDrawable(
					gsmControlStateImageResID);
			gsmControlStateImage.setImageDrawable(gsmControlStateImageDrawable);
			txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv24);
			gsmStatName = DeviceUtil.getGsmControlStateName(context,
					gsmStatCode, gsmDeviceType);
			txt.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name() + ":" + gsmStatName);
			break;
		case R.id.gsmcloudscene_set_Ignore21:
			// Code 11 in bits 0-1 of controlCmd2.
			controlCmd2 = (controlCmd2 & 0xfc) | 0x03;
			gsmStatCode = controlCmd2 & 0x03;
			gsmControlStateImage = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv21);
			gsmControlStateImageResID = SceneUtil
					.getCloudSceneGsmControlStatePicId(gsmStatCode,
							gsmDeviceType);
			gsmControlStateImageDrawable = context.getResources().getDrawable(
					gsmControlStateImageResID);
			gsmControlStateImage.setImageDrawable(gsmControlStateImageDrawable);
			txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv21);
			gsmStatName = DeviceUtil.getGsmControlStateName(context,
					gsmStatCode, gsmDeviceType);
			txt.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name() + ":" + gsmStatName);
			break;
		case R.id.gsmcloudscene_set_Ignore22:
			controlCmd2 = (controlCmd2 & 0xf3) | 0x0c;
			gsmStatCode = (controlCmd2 >> 2) & 0x03;
			gsmControlStateImage = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv22);
			gsmControlStateImageResID = SceneUtil
					.getCloudSceneGsmControlStatePicId(gsmStatCode,
							gsmDeviceType);
			gsmControlStateImageDrawable = context.getResources().getDrawable(
					gsmControlStateImageResID);
			gsmControlStateImage.setImageDrawable(gsmControlStateImageDrawable);
			txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv22);
			gsmStatName = DeviceUtil.getGsmControlStateName(context,
					gsmStatCode, gsmDeviceType);
			txt.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name() + ":" + gsmStatName);
			break;
		case R.id.gsmcloudscene_set_Ignore23:
			controlCmd2 = (controlCmd2 & 0xcf) | 0x30;
			gsmStatCode = (controlCmd2 >> 4) & 0x03;
			gsmControlStateImage = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv23);
			gsmControlStateImageResID = SceneUtil
					.getCloudSceneGsmControlStatePicId(gsmStatCode,
							gsmDeviceType);
			gsmControlStateImageDrawable = context.getResources().getDrawable(
					gsmControlStateImageResID);
			gsmControlStateImage.setImageDrawable(gsmControlStateImageDrawable);
			txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv23);
			gsmStatName = DeviceUtil.getGsmControlStateName(context,
					gsmStatCode, gsmDeviceType);
			txt.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name() + ":" + gsmStatName);
			break;
		case R.id.gsmcloudscene_set_Ignore24:
			// Sets bits 6-7 of controlCmd2 to 11.
			controlCmd2 = (controlCmd2 & 0x3f) | 0xc0;
			gsmStatCode = (controlCmd2 >> 6) & 0x03;
			gsmControlStateImage = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv24);
			gsmControlStateImageResID = SceneUtil
					.getCloudSceneGsmControlStatePicId(gsmStatCode,
							gsmDeviceType);
			gsmControlStateImageDrawable = context.getResources().getDrawable(
					gsmControlStateImageResID);
			gsmControlStateImage.setImageDrawable(gsmControlStateImageDrawable);
			txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv24);
			gsmStatName = DeviceUtil.getGsmControlStateName(context,
					gsmStatCode, gsmDeviceType);
			txt.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name() + ":" + gsmStatName);
			break;
		case R.id.gsmcloudscene_set_Dotmove21:
			// Code 10 in bits 0-1 of controlCmd2; 0xFF becomes 0xFE.
			controlCmd2 = (controlCmd2 & 0xfc) | 0x02;
			gsmStatCode = controlCmd2 & 0x03;
			gsmControlStateImage = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv21);
			gsmControlStateImageResID = SceneUtil
					.getCloudSceneGsmControlStatePicId(gsmStatCode,
							gsmDeviceType);
			gsmControlStateImageDrawable = context.getResources().getDrawable(
					gsmControlStateImageResID);
			gsmControlStateImage.setImageDrawable(gsmControlStateImageDrawable);
			txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv21);
			gsmStatName = DeviceUtil.getGsmControlStateName(context,
					gsmStatCode, gsmDeviceType);
			txt.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name() + ":" + gsmStatName);
			break;
		case R.id.gsmcloudscene_set_Dotmove22:
			controlCmd2 = (controlCmd2 & 0xf3) | 0x08;
			gsmStatCode = (controlCmd2 >> 2) & 0x03;
			gsmControlStateImage = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv22);
			gsmControlStateImageResID = SceneUtil
					.getCloudSceneGsmControlStatePicId(gsmStatCode,
							gsmDeviceType);
			gsmControlStateImageDrawable = context.getResources().getDrawable(
					gsmControlStateImageResID);
			gsmControlStateImage.setImageDrawable(gsmControlStateImageDrawable);
			txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv22);
			gsmStatName = DeviceUtil.getGsmControlStateName(context,
					gsmStatCode, gsmDeviceType);
			txt.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name() + ":" + gsmStatName);
			break;
		case R.id.gsmcloudscene_set_Dotmove23:
			controlCmd2 = (controlCmd2 & 0xcf) | 0x20;
			gsmStatCode = (controlCmd2 >> 4) & 0x03;
			gsmControlStateImage = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv23);
			gsmControlStateImageResID = SceneUtil
					.getCloudSceneGsmControlStatePicId(gsmStatCode,
							gsmDeviceType);
			gsmControlStateImageDrawable = context.getResources().getDrawable(
					gsmControlStateImageResID);
			gsmControlStateImage.setImageDrawable(gsmControlStateImageDrawable);
			txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv23);
			gsmStatName = DeviceUtil.getGsmControlStateName(context,
					gsmStatCode, gsmDeviceType);
			txt.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name() + ":" + gsmStatName);
			break;
		case R.id.gsmcloudscene_set_Dotmove24:
			// Code 10 in bits 6-7 of controlCmd2.
			controlCmd2 = (controlCmd2 & 0x3f) | 0x80;
			gsmStatCode = (controlCmd2 >> 6) & 0x03;
			gsmControlStateImage = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv24);
			gsmControlStateImageResID = SceneUtil
					.getCloudSceneGsmControlStatePicId(gsmStatCode,
							gsmDeviceType);
			gsmControlStateImageDrawable = context.getResources().getDrawable(
					gsmControlStateImageResID);
			gsmControlStateImage.setImageDrawable(gsmControlStateImageDrawable);
			txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv24);
			gsmStatName = DeviceUtil.getGsmControlStateName(context,
					gsmStatCode, gsmDeviceType);
			txt.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name() + ":" + gsmStatName);
			break;
		}
	}	
	}
	
	/**
	 * Sets rows 3-8 of the scrolling channel block for type 0x7C and resizes the block to the
	 * number of visible rows. count 1 shows rows 3-4 at five rows tall, 2 shows all rows at nine,
	 * and any other value hides them at three.
	 */
	private void setRelayChannelItemControlView(int count) {
		
		// The settingItem fields and eightChannelLayout are assigned only for 0x7C, so other types
		// return without touching them.
		if (gsmDeviceType == 0x7C) {
			
			if(count==1)
			{
				settingItem_LinearLayout3.setVisibility(View.VISIBLE);
				settingItem_LinearLayout4.setVisibility(View.VISIBLE);
				
				settingItem_LinearLayout5.setVisibility(View.GONE);
				settingItem_LinearLayout6.setVisibility(View.GONE);
				
				settingItem_LinearLayout7.setVisibility(View.GONE);
				settingItem_LinearLayout8.setVisibility(View.GONE);
				
				// Height in 120-unit rows on the 1088 reference: five rows with a usable height of
				// 2176 px give 1200 px.
				android.widget.LinearLayout.LayoutParams  params = new android.widget.LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH, Constat.NoStatusScreenHeight * 120 * 5 / 1088);
				eightChannelLayout.setLayoutParams(params);
			}else if(count==2)
			{
				// All six optional rows appear, which together with rows 1-2 and the header fill
				// the nine-row height.
				settingItem_LinearLayout3.setVisibility(View.VISIBLE);
				settingItem_LinearLayout4.setVisibility(View.VISIBLE);
				settingItem_LinearLayout5.setVisibility(View.VISIBLE);
				settingItem_LinearLayout6.setVisibility(View.VISIBLE);
				
				settingItem_LinearLayout7.setVisibility(View.VISIBLE);
				settingItem_LinearLayout8.setVisibility(View.VISIBLE);
				android.widget.LinearLayout.LayoutParams  params = new android.widget.LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH, Constat.NoStatusScreenHeight * 120 * 9 / 1088);
				eightChannelLayout.setLayoutParams(params);
			}
			else {
				// Relay type 0 leaves only channels 1 and 2.
				settingItem_LinearLayout3.setVisibility(View.GONE);
				settingItem_LinearLayout4.setVisibility(View.GONE);
				settingItem_LinearLayout5.setVisibility(View.GONE);
				settingItem_LinearLayout6.setVisibility(View.GONE);
				
				settingItem_LinearLayout7.setVisibility(View.GONE);
				settingItem_LinearLayout8.setVisibility(View.GONE);
				android.widget.LinearLayout.LayoutParams  params = new android.widget.LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH, Constat.NoStatusScreenHeight * 120 * 3 / 1088);
				eightChannelLayout.setLayoutParams(params);
			}
			
		}
	}
	
	/**
	 * Repaints all channel rows from controlCmd and controlCmd2 with the device's channel names.
	 * Masking before shifting gives the same code as shifting before masking.
	 */
	private void setAllChannelControlView() {
		int ctlStateTypeCont = 0;
		ctlStateTypeCont = 0x03;
		// Channel 1 is bits 0-1; with controlCmd 255 the code is 3.
		int gsmStatCode = controlCmd & ctlStateTypeCont;
		int gsmControlStateImageResID = 0;
		Drawable gsmControlStateImageDrawable = null;
		ImageView gsmControlStateImage = null;
		gsmControlStateImage = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv1);
		gsmControlStateImageResID = SceneUtil
				.getCloudSceneGsmControlStatePicId(gsmStatCode,
						gsmDeviceType);
		gsmControlStateImageDrawable = context.getResources().getDrawable(
				gsmControlStateImageResID);
		gsmControlStateImage.setImageDrawable(gsmControlStateImageDrawable);
		TextView txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv1);
		String gsmStatName = DeviceUtil.getGsmControlStateName(context,
				gsmStatCode, gsmDeviceType);
		txt.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name() + ":" + gsmStatName);
		
		ctlStateTypeCont = 0x03 << 2;
		// Example: controlCmd 0xF7 gives (0xF7 & 0x0C) >> 2 = 1.
		gsmStatCode = (controlCmd & ctlStateTypeCont) >> 2;
		gsmControlStateImage = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv2);
		gsmControlStateImageResID = SceneUtil
				.getCloudSceneGsmControlStatePicId(gsmStatCode,
						gsmDeviceType);
		gsmControlStateImageDrawable = context.getResources().getDrawable(
				gsmControlStateImageResID);
		gsmControlStateImage.setImageDrawable(gsmControlStateImageDrawable);
		txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv2);
		gsmStatName = DeviceUtil.getGsmControlStateName(context,
				gsmStatCode, gsmDeviceType);
		txt.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name() + ":" + gsmStatName);
		
		// Bits 4-5; for example 0xDF & 0x30 = 0x10, shifted right gives 1.
		ctlStateTypeCont = 0x03 << 4;
		gsmStatCode = (controlCmd & ctlStateTypeCont) >> 4;
		gsmControlStateImage = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv3);
		gsmControlStateImageResID = SceneUtil
				.getCloudSceneGsmControlStatePicId(gsmStatCode,
						gsmDeviceType);
		gsmControlStateImageDrawable = context.getResources().getDrawable(
				gsmControlStateImageResID);
		gsmControlStateImage.setImageDrawable(gsmControlStateImageDrawable);
		txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv3);
		gsmStatName = DeviceUtil.getGsmControlStateName(context,
				gsmStatCode, gsmDeviceType);
		txt.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name() + ":" + gsmStatName);
		// Bits 6-7; for example 0x7F & 0xC0 = 0x40, shifted right gives 1.
		ctlStateTypeCont = 0x03 << 6;
		gsmStatCode = (controlCmd & ctlStateTypeCont) >> 6;
		gsmControlStateImage = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv4);
		gsmControlStateImageResID = SceneUtil
				.getCloudSceneGsmControlStatePicId(gsmStatCode,
						gsmDeviceType);
		gsmControlStateImageDrawable = context.getResources().getDrawable(
				gsmControlStateImageResID);
		gsmControlStateImage.setImageDrawable(gsmControlStateImageDrawable);
		txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv4);
		gsmStatName = DeviceUtil.getGsmControlStateName(context,
				gsmStatCode, gsmDeviceType);
		txt.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name() + ":" + gsmStatName);
		
		// Same second-bank types as in initObject; other types skip channels 21-24.
		if (gsmDeviceType == 0x4C || gsmDeviceType == 0x58 
				|| gsmDeviceType == 0x7C
				|| gsmDeviceType == 0x8b || gsmDeviceType == 0x8c
				|| gsmDeviceType == 0x8d || gsmDeviceType == 0x8e
				|| gsmDeviceType == 0x8f || gsmDeviceType == 0x90
				|| gsmDeviceType == 0x9a || gsmDeviceType == 0xa4
				|| gsmDeviceType == 0xa7 || gsmDeviceType == 0xa9
				|| gsmDeviceType == 0xad || gsmDeviceType == 0xc1) {
			
			// The mask restarts at bits 0-1 for controlCmd2.
			ctlStateTypeCont = 0x03;
			gsmStatCode = controlCmd2 & ctlStateTypeCont;
			gsmControlStateImage = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv21);
			gsmControlStateImageResID = SceneUtil
					.getCloudSceneGsmControlStatePicId(gsmStatCode,
							gsmDeviceType);
			gsmControlStateImageDrawable = context.getResources().getDrawable(
					gsmControlStateImageResID);
			gsmControlStateImage.setImageDrawable(gsmControlStateImageDrawable);
			txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv21);
			gsmStatName = DeviceUtil.getGsmControlStateName(context,
					gsmStatCode, gsmDeviceType);
			txt.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name() + ":" + gsmStatName);
			
			ctlStateTypeCont = 0x03 << 2;
			// Example: controlCmd2 0xF3 gives (0xF3 & 0x0C) >> 2 = 0.
			gsmStatCode = (controlCmd2 & ctlStateTypeCont) >> 2;
			gsmControlStateImage = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv22);
			gsmControlStateImageResID = SceneUtil
					.getCloudSceneGsmControlStatePicId(gsmStatCode,
							gsmDeviceType);
			gsmControlStateImageDrawable = context.getResources().getDrawable(
					gsmControlStateImageResID);
			gsmControlStateImage.setImageDrawable(gsmControlStateImageDrawable);
			txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv22);
			gsmStatName = DeviceUtil.getGsmControlStateName(context,
					gsmStatCode, gsmDeviceType);
			txt.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name() + ":" + gsmStatName);
			
			ctlStateTypeCont = 0x03 << 4;
			gsmStatCode = (controlCmd2 & ctlStateTypeCont) >> 4;
			gsmControlStateImage = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv23);
			gsmControlStateImageResID = SceneUtil
					.getCloudSceneGsmControlStatePicId(gsmStatCode,
							gsmDeviceType);
			gsmControlStateImageDrawable = context.getResources().getDrawable(
					gsmControlStateImageResID);
			gsmControlStateImage.setImageDrawable(gsmControlStateImageDrawable);
			txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv23);
			gsmStatName = DeviceUtil.getGsmControlStateName(context,
					gsmStatCode, gsmDeviceType);
			txt.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name() + ":" + gsmStatName);
			
			ctlStateTypeCont = 0x03 << 6;
			// Top field of controlCmd2, painted as the fourth second-bank row.
			gsmStatCode = (controlCmd2 & ctlStateTypeCont) >> 6;
			gsmControlStateImage = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv24);
			gsmControlStateImageResID = SceneUtil
					.getCloudSceneGsmControlStatePicId(gsmStatCode,
							gsmDeviceType);
			gsmControlStateImageDrawable = context.getResources().getDrawable(
					gsmControlStateImageResID);
			gsmControlStateImage.setImageDrawable(gsmControlStateImageDrawable);
			txt = (TextView) findViewById(R.id.gsmcloudscene_set_Tv24);
			gsmStatName = DeviceUtil.getGsmControlStateName(context,
					gsmStatCode, gsmDeviceType);
			txt.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name() + ":" + gsmStatName);
		}
        // Passing 2 brings back all eight rows for 0x7C after a non-relay target is picked; other
        // types ignore it.
        setRelayChannelItemControlView(2);
	}

}
