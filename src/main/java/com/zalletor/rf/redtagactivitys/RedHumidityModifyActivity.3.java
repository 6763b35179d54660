package com.zalletor.rf.redtagactivitys;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.zalletor.rf.bo.Crontab;
import com.zalletor.rf.constat.Constat;
import com.zalletor.rf.core.TableManage;
import com.zalletor.rf.mina.MinaService;
import com.zalletor.rf.utils.PopupWindowUtil;
import com.zalletor.rf.utils.StringUtil;
import com.zalletor.rf.utils.ToastUtil;
import com.zalletor.rf.utils.WeekUtil;
import com.zalletor.rf.wheel.timing.WheelView;
import com.zalletor.rf.wifigsmctlactivitys.R;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * Activity that edits a humidity-threshold crontab entry of a gsm device and sends the change
 * through MinaService.
 */
public class RedHumidityModifyActivity extends Activity
{
	private String TAG = "RedHumidityModifyActivity";
	private EditText tempvalue_setting_et;
	private Context context;
	private Crontab crontab;
	private Crontab tmpCrontab;
	private boolean pushmsgopensettingBit = false;
	private boolean cloudsceneBit = false;
	private boolean tempLowerSetBit = false;
	private PopupWindow popupWindow;
	private PopupWindow devicePopup;
	private View deviceView;
	/** 云情景号 */
	private int cloudSceneNo = 0;
	/** gsm设备类型 */
	private int gsmDeviceType = 75;
	private int day, month, year;
	private int day2, month2, year2;
	private boolean openLimitTimeBit = false;
	private ImageView openorclosestate_Img;
	private TextView troggle_circletime_tv, troggle_stoptime_tv, troggle_starttime_tv;
	private Dialog timePopupDialog;
	private WheelView yearWheelView;
	private WheelView monthWheelView;
	private WheelView dayWheelView;
	private WheelView hourWheel;
	private WheelView miniuteWheel;
	private WheelView hourWheel2;
	private WheelView miniuteWheel2;
	private Map<Integer, Integer> Circle_map;
	private CheckBox singleOnceCB;
	private CheckBox sundayCB;
	private CheckBox mondayCB;
	private CheckBox tuesdayCB;
	private CheckBox wednesdayCB;
	private CheckBox thursdayCB;
	private CheckBox fridayCB;
	private CheckBox saturdayCB;
	private byte[] cmd;
	
	private int controlCmd = 0xff;
	private int controlCmd2 = 0xff;
	private int customDefineButtonIndex = 0;
	private boolean customDefineButtonBit = false;
	private int relaySensorIndex = 0;
	private int relaySensorType = 2;
	private boolean relaySensorBit = false;
	private int infraredDefineButtonIndex = 0;
	private boolean infraredDefineButtonBit = false;
	
	private int hour, miniute, hour2, miniute2;
		
	private void modifyCrontab()
	{
		// Neither test mode nor login mode 1 may change the entry.
		if(Constat.nowIsStepIntoTestModeBit)
		{
			ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
			return;
		}
		if(MinaService.CURRENTLOGINMODE == 1)
		{
			ToastUtil.showToast(context, R.string.youhasnopermission);
			return;
		}
		
		// An open progress popup means a request is still in flight, and this blocks a second
		// submission.
		if(popupWindow != null && popupWindow.isShowing())
		{
			Log.d(TAG, "\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u51e4\u62f7\u951f\u501f\u63ea\ufffd\ufffd\u51e4\u62f7\u951f\u754c\ufffd\u7889\u62f7\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u950b\u4fca\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u30ef\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u950b\ufffd\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u950b\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u30e5\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\ufffd");
			return;
		}
		
		boolean hasrepeatcircle = false;
		for (int i = 0; i < 7; i++)
		{
			// Map values are unboxed here, so keys 0 to 6 must be present. A missing key throws
			// NullPointerException.
			if (Circle_map.get(i) == 1)
			{
				hasrepeatcircle = true;
				break;
			}
		}
		
		// A limit period needs either single-once or at least one weekday.
		if (!hasrepeatcircle && singleOnceCB.isChecked() == false && openLimitTimeBit == true)
		{
			ToastUtil.showToast(context, R.string.single_week_none);
			return;
		}
		
		int circle = 0;
		if (singleOnceCB.isChecked() == false)
		{
			// The string runs from index 6 (Sunday) down to index 0 (Monday), so Monday and Friday
			// alone give "0010001".
			circle = StringUtil.binaryToDecimal(Circle_map.get(6) + "" + Circle_map.get(5) + "" + Circle_map.get(4) + ""
					+ Circle_map.get(3) + "" + Circle_map.get(2) + "" + Circle_map.get(1) + "" + Circle_map.get(0));
		}
		
		if (circle != 0)
		{
			// 0x80 marks a repeating schedule. A single-once or empty selection leaves circle at 0
			// with no flag.
			circle |= 0x0080;
		}
		
		String tempvalue = tempvalue_setting_et.getText().toString();
		if (tempvalue == null || tempvalue.equals(""))
		{
			Log.d(TAG, "\u5a40\u57ae\u5bb3\ufffd\ufffd\u95f4\ufffd\ufffd\ufffd\ufffd\u6212\u8d1f\u7ecc\ufffd");
			ToastUtil.showToast(context, R.string.gsmDeviveHumidityControlBeNull);
			return;
		}
		int tempvalueInt = Integer.valueOf(tempvalue);
		
		// Humidity thresholds above 100 are rejected.
		if(tempvalueInt > 100)
		{
			Log.d(TAG, "\u5a40\u57ae\u5bb3\ufffd\ufffd\u517c\ufffd\ufffd\ufffd\ufffd\ufffd");
			ToastUtil.showToast(context, R.string.gsmDeviveHumidityCtlValueError);
			return;
		}
		
		tmpCrontab = null;
		tmpCrontab = new Crontab();
		
		tmpCrontab.setReserved(gsmDeviceType);

		// A relay-sensor action excludes the others. Scene and button selections are cleared so
		// only one action type is encoded.
		if(gsmDeviceType == 124 && relaySensorBit == true)
		{
			cloudSceneNo = 0;
			cloudsceneBit = false;
			customDefineButtonIndex = 0;
			customDefineButtonBit = false;
			infraredDefineButtonIndex = 0;
			infraredDefineButtonBit = false;
			
			tmpCrontab.setCmd(controlCmd);
			tmpCrontab.setDay(relaySensorIndex);
		}
		else
		{
			relaySensorIndex = 0;
			relaySensorBit = false;
			
			if (cloudsceneBit == true)
			{
				tmpCrontab.setCmd(cloudSceneNo);
				customDefineButtonIndex = 0;
				customDefineButtonBit = false;
				infraredDefineButtonIndex = 0;
				infraredDefineButtonBit = false;
			}
			else if(customDefineButtonBit == true)
			{
				// The top bit of cmd tells the button kinds apart. Custom indices stay below 0x80
				// and infrared ones have 0x80 set, so index 5 goes out as 0x05 or 0x85.
				tmpCrontab.setCmd(customDefineButtonIndex & 0x7f);
			}
			else if(infraredDefineButtonBit == true)
			{
				tmpCrontab.setCmd(infraredDefineButtonIndex | 0x80);
			}
			else
			{
				tmpCrontab.setCmd(controlCmd);
			}
			
			tmpCrontab.setDay(0);
		}
		
		tmpCrontab.setData(controlCmd2);
		if (cloudsceneBit)
		{
			boolean hasthecloudscene = false;
			for (int i = 0; i < Constat.curUserCloudScenesSum.size(); i++)
			{
				if (Constat.curUserCloudScenesSum.get(i).getSceneNo() == cloudSceneNo)
				{
					tmpCrontab.setName(Constat.curUserCloudScenesSum.get(i).getSceneName());
					hasthecloudscene = true;
					break;
				}
			}
			if (hasthecloudscene == false)
			{
				// A scene number missing from the user's scene list is saved under the name
				// "unknown".
				tmpCrontab.setName("unknown");
			}
			tmpCrontab.setDeviceType(152);
		}
		else
		{
			tmpCrontab.setName("gsm");
			tmpCrontab.setDeviceType(6);
		}
		
		// This reuses the number of the entry being edited.
		tmpCrontab.setCrontabNo(crontab.getCrontabNo());
		tmpCrontab.setYear(0);
		tmpCrontab.setMonth(0);
		int tmpMinute = 0;
		
		// For type 124 the minute byte packs flags: 0x40 for push messages, 0x20 unless
		// lower-threshold mode is chosen, and 0x80 for a relay sensor. The low nibble names the
		// action: 1 for a cloud scene, 2 for a custom button, 3 for an infrared button, or
		// relaySensorType. Push on, upper mode and an infrared button give 0x40 | 0x20 | 0x03 =
		// 0x63.
		if(gsmDeviceType == 124)
		{
			tmpCrontab.setHour(tempvalueInt);//湿度阀值
			int minute = 0;
			
			if(pushmsgopensettingBit)
			{
				minute |= 0x40;
			}
			if(tempLowerSetBit)
			{
				minute &= 0xdf;
			}
			else
			{
				minute |= 0x20;
			}
			minute &= 0xf0;
			
			if(relaySensorBit)
			{
				minute |= 0x80;
				minute |= relaySensorType;
			}
			else
			{
				minute &= 0x7f;
				
				if (cloudsceneBit)
				{
					minute |= 0x01;
				}
				else if(customDefineButtonBit)
				{
					minute |= 0x02;
				}
				else if(infraredDefineButtonBit)
				{
					minute |= 0x03;
				}
			}
			tmpCrontab.setMinute(minute);
			// Bit 0x10 is never set in the new minute in this branch, so it is cleared from the
			// old value to keep it out of the no-change comparison.
			tmpMinute = 0xef & crontab.getMinute();
		}
		else
		{
			tmpCrontab.setHour(tempvalueInt);//湿度阀值
			
			// Other device types use 0x80 for upper mode (clear in lower mode), 0x20 when a custom
			// or infrared button is the action, and 0x10 for push messages.
			int minute = 0;
			if(tempLowerSetBit)
			{
				minute &= 0x7f;
			}
			else
			{
				minute |= 0x80;
			}
			
			if(customDefineButtonBit || infraredDefineButtonBit)
			{
				minute |= 0x20;
			}
			else
			{
				minute &= 0xdf;
			}
			if(pushmsgopensettingBit)
			{
				minute |= 0x10;
			}
			else
			{
				minute &= 0xef;
			}
			tmpCrontab.setMinute(minute);
			// Only bits 0x80, 0x20 and 0x10 are written above, so the old minute is reduced to
			// those same bits before comparing.
			tmpMinute = 0xb0 & crontab.getMinute();
		}
				
		tmpCrontab.setSecond(0);
		tmpCrontab.setWeek(0);
		
		int param0 = 0x00;
		// Each date part is one byte. The year is sent as an offset from 2000, so 2013, the
		// wheel's first year, goes out as 0x0D.
		param0 |= ((((byte) (year - 2000)) & 0xff) << 24);
		param0 |= ((((byte) month) & 0xff) << 16);
		param0 |= ((((byte) day) & 0xff) << 8);
		param0 |= (((byte) circle) & 0xff);
		
		
		int param1 = 0x00;
		param1 |= ((((byte) (year2 - 2000)) & 0xff) << 24);
		param1 |= ((((byte) month2) & 0xff) << 16);
		param1 |= ((((byte) day2) & 0xff) << 8);
		
		int param2 = 0x00;
		param2 |= ((((byte) hour2) & 0xff) << 24);
		param2 |= ((((byte) miniute2) & 0xff) << 16);
		param2 |= ((((byte) hour) & 0xff) << 8);
		// The minute takes the low 7 bits, which is enough for 0 to 59. Bit 0x80 of the same byte
		// carries the limit-time switch.
		param2 |= ((((byte) miniute) & 0x7f));
		if (openLimitTimeBit)
		{
			param2 |= 0x80;
		}
		
		tmpCrontab.setDelayParam0(param0);
		tmpCrontab.setDelayParam1(param1);
		tmpCrontab.setDelayParam2(param2);
		tmpCrontab.setDelayParam3(0x00);
		tmpCrontab.setDelayParam4(0x00);
		tmpCrontab.setDelayParam5(0x00);
		tmpCrontab.setDelayParam6(0x00);
		tmpCrontab.setDelayParam7(0x00);
		tmpCrontab.setDelayParam8(0x00);
		tmpCrontab.setDelayParam9(0x00);
		tmpCrontab.setDelayParam10(0x00);
		tmpCrontab.setDelayParam11(0x00);
		tmpCrontab.setDelayParam12(0x00);
		tmpCrontab.setDelayParam13(0x00);
		tmpCrontab.setDelayParam14(0x00);
		tmpCrontab.setDelayParam15(0x00);
		
		// Only these fields decide whether anything changed. The name, reserved and the other
		// delay params are not compared.
		if (crontab.getCmd() == tmpCrontab.getCmd()
				&& crontab.getData() == tmpCrontab.getData()
				&& crontab.getDeviceType() == tmpCrontab.getDeviceType()
				&& crontab.getDay() == tmpCrontab.getDay() 
				&& crontab.getHour() == tmpCrontab.getHour()
				&& crontab.getDelayParam0() == tmpCrontab.getDelayParam0()
				&& crontab.getDelayParam1() == tmpCrontab.getDelayParam1()
				&& crontab.getDelayParam2() == tmpCrontab.getDelayParam2()
				&& tmpMinute == tmpCrontab.getMinute())
		{
			Log.d(TAG, "\u951f\u65a4\u62f7\ufffd\ufffd\u544a\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u85c9\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u30ef\u62f7\u951f\u754c\ufffd\ufffd\u7edb\u89c4\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u30ef\u62f7\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\ufffd");
			ToastUtil.showToast(context, R.string.humiditycontrol_didnot_modify);
			return;
		}
		
		Log.d(TAG, "\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u544a\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u544a\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u85c9\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u501f\ufffd\u8bb9\u62f7\u951f\ufffd" + crontab.toString());
		popupWindow = PopupWindowUtil.showProgressPopup(context, popupWindow);
		new Thread()
		{
			public void run()
			{
				try
				{
					TableManage task = new TableManage();
					try
					{
						cmd = task.getTableManagementReq(
								Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(), 1,
								tmpCrontab, "crontab",
								Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
					}
					catch (UnsupportedEncodingException e)
					{
						e.printStackTrace();
					}
					
					// message 17 reports a timeout if no reply arrives within 7 seconds
					handler.removeMessages(17);
					handler.sendEmptyMessageDelayed(17, 7000L);
					// A non-zero state sends the same command once more. The result of the retry
					// is not checked.
					int state = MinaService.send(cmd);
					if (state != 0)
					{
						MinaService.send(cmd);
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			};
		}.start();
		
	}
	
	public void crontabOnClick(View view) {
		switch (view.getId())
		{
		case R.id.icon_device:
		case R.id.arrow_device:				
			showPopup(devicePopup, deviceView);
			break;
		case R.id.crontab_device_select_btn:
			showPopup(devicePopup, deviceView);
			break;
		case R.id.troggleperiod_llt:
		case R.id.troggletime_icon:
			
			// Time-window settings apply only to device types 177, 183 and 187. Other types ignore
			// these taps.
			if(gsmDeviceType == 177 || gsmDeviceType == 183 || gsmDeviceType == 187)
			{
				if(timePopupDialog != null  && !timePopupDialog.isShowing())
				{
					timePopupDialog.show();
				}
			}
			break;
		case  R.id.openorcloselimittime_Iv:
			
			if(gsmDeviceType == 177 || gsmDeviceType == 183 || gsmDeviceType == 187)
			{
				if(openLimitTimeBit)
				{
					openLimitTimeBit = false;
					openorclosestate_Img.setImageDrawable(context.getResources().getDrawable(R.drawable.center_pushoff_btn));
				}
				else
				{
					openLimitTimeBit = true;
					openorclosestate_Img.setImageDrawable(context.getResources().getDrawable(R.drawable.center_pushon_btn));
				}
			}
			break;
		default:
			break;
		}
	}
	
	public void closeTimingPopup(View view){
		switch (view.getId()) {
		case  R.id.close:
		case  R.id.saveTextView:
			
			// Wheel item 0 is the year 2013. The month and day wheels are zero-based.
			year = yearWheelView.getCurrentItem()+ 2013;
			month = monthWheelView.getCurrentItem() + 1;
			day = dayWheelView.getCurrentItem() + 1;
			hour = hourWheel.getCurrentItem();
			miniute = miniuteWheel.getCurrentItem();
			
			// The stop date always equals the start date. Only the stop hour and minute come from
			// their own wheels.
			year2 = year;
			month2 = month;
			day2 = day;
			hour2 = hourWheel2.getCurrentItem();
			miniute2 = miniuteWheel2.getCurrentItem();
			
			if(timePopupDialog != null && timePopupDialog.isShowing())
			{
				timePopupDialog.dismiss();
			}
			
			// Key 7 selects the display. With 0 the full start and stop date-times are shown;
			// otherwise the weekly days and times only.
			if(Circle_map.get(7) == 0)
			{
				troggle_circletime_tv.setText(context.getResources().getString(R.string.single_once));
				troggle_starttime_tv.setText(context.getResources().getString(R.string.sensortroggletimestart) + ":" + String.format("%4d-%02d-%02d %02d:%02d", year, month, day, hour, miniute));
				troggle_stoptime_tv.setText(context.getResources().getString(R.string.sensortroggletimestop) + ":" + String.format("%4d-%02d-%02d %02d:%02d", year2, month2, day2, hour2, miniute2));
			}
			else
			{
				int circle = 0;
				circle = StringUtil.binaryToDecimal(Circle_map.get(6) + "" + Circle_map.get(5) + "" + Circle_map.get(4) + ""
						+ Circle_map.get(3) + "" + Circle_map.get(2) + "" + Circle_map.get(1) + "" + Circle_map.get(0));
				troggle_circletime_tv.setText(WeekUtil.getWeek((byte) circle, context));
				troggle_starttime_tv.setText(context.getResources().getString(R.string.sensortroggletimestart) + ":"  + String.format("%02d:%02d", hour, miniute));
				troggle_stoptime_tv.setText(context.getResources().getString(R.string.sensortroggletimestop) + ":"  + String.format("%02d:%02d", hour2, miniute2));
			}
			break;
		default:
			break;
		}
	}
	
	public void checkOnClick(View view) {
		switch (view.getId()) {
		case R.id.singleOnce:
			resetView(view.getId());
			break;
		case R.id.everydayTimming:
			resetView(view.getId());
			break;
		// Sunday is stored at index 6 and Monday at index 0, matching the bit order used for
		// circle.
		case R.id.sunday:
			if (sundayCB.isChecked())
			{
				Circle_map.put(6, 1);
			}
			else
			{
				Circle_map.put(6, 0);
			}
			resetView(view.getId());
			break;
		case R.id.monday:
			if (mondayCB.isChecked())
			{
				Circle_map.put(0, 1);
			}
			else
			{
				Circle_map.put(0, 0);
			}
			resetView(view.getId());
			break;
		case R.id.tuesday:
			if (tuesdayCB.isChecked())
			{
				Circle_map.put(1, 1);
			}
			else
			{
				Circle_map.put(1, 0);
			}
			resetView(view.getId());
			break;
		case R.id.wednesday:
			if (wednesdayCB.isChecked())
			{
				Circle_map.put(2, 1);
			}
			else
			{
				Circle_map.put(2, 0);
			}
			resetView(view.getId());
			break;
		case R.id.thursday:
			if (thursdayCB.isChecked())
			{
				Circle_map.put(3, 1);
			}
			else
			{
				Circle_map.put(3, 0);
			}
			resetView(view.getId());
			break;
		case R.id.friday:
			if (fridayCB.isChecked())
			{
				Circle_map.put(4, 1);
			}
			else
			{
				Circle_map.put(4, 0);
			}
			resetView(view.getId());
			break;
		case R.id.saturday:
			if (saturdayCB.isChecked())
			{
				Circle_map.put(5, 1);
			}
			else
			{
				Circle_map.put(5, 0);
			}
			resetView(view.getId());
			break;
		default:
			break;
		}
	}

}
