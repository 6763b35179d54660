/*
 * Builds a sunrise/sunset timer record for the selected GSM device, sends it, and handles the taps
 * that open the device pickers and the time-lock dialogs. addCrontab first rejects test mode,
 * login mode 1 and a showing progress popup. It then checks the weekday map and the time selection
 * and packs the action, state, times, week mask and flag words into the shared crontab object.
 * Finally it shows a progress popup and, on a worker thread, encodes and sends the record.
 * crontabOnClick copies starttimeOnBit, endtimeOnBit and the hour/minute fields into the lock
 * checkboxes, texts and wheels before showing a dialog.
 */
package com.zalletor.rf.wifigsmctlactivitys;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.zalletor.rf.bo.Crontab;
import com.zalletor.rf.constat.Constat;
import com.zalletor.rf.core.TableManage;
import com.zalletor.rf.mina.MinaService;
import com.zalletor.rf.utils.PopupWindowUtil;
import com.zalletor.rf.utils.StringUtil;
import com.zalletor.rf.utils.ToastUtil;
import com.zalletor.rf.wheel.timing.WheelView;
import java.io.UnsupportedEncodingException;
import java.util.Map;

public class SunriseSunsetActivity extends Activity {

	private String TAG = "SunriseSunsetActivity";
	private Context context;
	
	private LinearLayout starttime_llt,endtime_llt;
	

	//Common
	private String deviceName = null;
	/**
	 * Values at or above 0x10000 select a second range: addCrontab subtracts 0x10000 and sets bit
	 * 0x40 in the command byte.
	 */
	private int customDefineButtonIndex = 0;
	private boolean customDefineButtonBit = false; //是否存在自定义按钮的定时任务
	
	//cloudScene
	private int cloudSceneNo = 0x00;
	/**
	 * Stored as the crontab reserved value; 0x7c together with relaySensorBit selects the
	 * relay-sensor encoding and lock type 0x03.
	 */
	private int gsmDeviceType = 0x43;
	private boolean cloudsceneBit = false;
	
	//crontab
	private boolean isTimeSelect = false;
	/**
	 * Each word starts at 0x0A0A. Bit 0x8000 of delayParam0 makes addCrontab send controlCmd
	 * directly and clear every scene, button and sensor selection. addCrontab sets bit 0x8000 of
	 * delayParam2 on every call and sets or clears it in delayParam1.
	 */
	private int delayParam0 = 0x0A0A;
	private int delayParam1 = 0x0A0A;
	private int delayParam2 = 0x0A0A;
	private int delayParam3 = 0x0A0A;
	private int delayParam4 = 0x0A0A;
	private int delayParam5 = 0x0A0A;
	private int delayParam6 = 0x0A0A;
	private int delayParam7 = 0x0A0A;
	private int delayParam8 = 0x0A0A;
	private int delayParam9 = 0x0A0A;
	private int delayParam10 = 0x0A0A;
	private int delayParam11 = 0x0A0A;
	private int delayParam12 = 0x0A0A;
	private int delayParam13 = 0x0A0A;
	private int delayParam14 = 0x0A0A;
	/**
	 * Reset to zero at the start of every send and filled only on the relay-sensor path.
	 */
	private int delayParam15 = 0x0000; 
	
	/**
	 * Start-time command and start state; controlCmd2 is the low byte of the record's data value.
	 */
	private int controlCmd = 0x00ff;
	private int controlCmd2 = 0x00ff;
	
	private int relaySensorIndex = 0;
	private int relaySensorType = 0x02;
	private boolean relaySensorBit = false;
	
	private int infraredDefineButtonIndex = 0;
	private boolean infraredDefineButtonBit = false;
	
	/**
	 * When true, a send needs only a time selection or a found record, and the week mask is always
	 * taken from Circle_map even if singleOnceCB is checked.
	 */
	private boolean startWithEndTimeBit = false;
	/**
	 * Written to the day field; when above zero, the second field carries endTimeSceneValue
	 * instead of controlCmdb.
	 */
	private int endTimeSceneType = 0;
	private int endTimeSceneValue = 0;
	
	/**
	 * End-time counterparts: controlCmd2b becomes the high byte of the data value when
	 * startWithEndTimeBit is set, and controlCmdb fills the second field.
	 */
	private int controlCmdb = 0x00ff;
	private int controlCmd2b = 0x00ff;
	
	private PopupWindow popupWindow;
	private byte[] cmd; //发送数据报文
	private boolean hasFindRecordBit = false; //锁定时间在定时任务找到匹配的记录
	
	private int startTimeActionVal = 0; //锁定时间要修改定时任务时模板数据暂存变量
	private int endTimeActionVal = 0;   //锁定时间要修改定时任务时心跳数据暂存变量
	
	/**
	 * Lowercase hex of the last encoded request, written from the worker thread in addCrontab.
	 */
	private String saveSendDataStr = "nu";  //保存发送定时任务面板时发出的报文数据，主要用于报文流程超时用
	
	private PopupWindow devicePopup;
	private View deviceView;
	private PopupWindow devicePopup2;
	private View deviceView2;

	private Dialog timePopupDialog;
	private Dialog timePopupDialog2;

	//定图锁定时间字段 		
	private CheckBox lock_starttime_cb; //锁定开始时间绑定checkBox按钮
	private CheckBox lock_endtime_cb; //锁定结束时间绑定checkBox按钮
	private TextView lock_starttime_tv; //锁定开始时间
	private TextView lock_endtime_tv; //锁定结束时间
	//General
	private boolean starttimeOnBit = false;
	private boolean endtimeOnBit = false;
	//Week
	private Map<Integer, Integer> Circle_map;
	private WheelView hourWheel1,miniuteWheel1,hourWheel2,miniuteWheel2;
	/**
	 * Start time defaults to 06:00 and goes to the hour/minute fields; end time defaults to 18:00
	 * and is stored in the year/month fields.
	 */
	private int hourW1 = 6;
	private int miniuteW1 = 0;
	private int hourW2 = 18;
	private int miniuteW2 = 0;
	//Next Day
	private CheckBox singleOnceCB; //单次定时事件展开模式
	
	//WeekTiming
	private int crontabWeek = 0xff;
	private Crontab crontab;
	
	/**
	 * False while the start-time wheels are being edited, true for the end-time wheels; set by the
	 * lock text taps.
	 */
	private boolean dlgEndTimeBit = false; //弹窗显示对那个组件的时间进行修改

	
	/**
	 * Validates the selection, fills crontab and sends it; returns with a toast in test mode or
	 * login mode 1, and silently while the progress popup shows.
	 */
	private void addCrontab()
	{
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
		
		if (popupWindow != null && popupWindow.isShowing())
		{
			return;
		}
		//普通定时
		deviceName = "gsmtype";
	
		//判断选择是否合法	
		int circleVal = 0x00;
		// circleVal becomes 1 when any of the seven weekday flags is set.
		for (int i=0; i<7; i++) {
			if (Circle_map.get(i) == 1) {
				circleVal = 1;
				break;
			}
		}
		
		if (startWithEndTimeBit) {
			if (!isTimeSelect && !hasFindRecordBit)
			{
				ToastUtil.showToast(context, R.string.deviceTimmingTimeNoSet);
				return;
			}
		} else {
			if ((circleVal == 0 && !singleOnceCB.isChecked()) || !isTimeSelect)
			{
				ToastUtil.showToast(context, R.string.single_week_none);
				return;
			}
				
		}
		
		int weekloop = 0;
		// The string is built with key 6 first and key 0 last, so keys 0 and 2 set gives
		// "0000101"; a single-shot timer without an end time uses 0.
		if (singleOnceCB.isChecked() && !startWithEndTimeBit) {
			weekloop = 0x00;
		} else {
			weekloop = StringUtil.binaryToDecimal(String.valueOf(Circle_map.get(6)) + String.valueOf(Circle_map.get(5)) 
					+ String.valueOf(Circle_map.get(4)) + String.valueOf(Circle_map.get(3)) + String.valueOf(Circle_map.get(2))
					+ String.valueOf(Circle_map.get(1)) + String.valueOf(Circle_map.get(0)));
		}
		if (weekloop != 0x00) {
			weekloop |= 0x80;
		}
		delayParam15 = 0x00;
		{
			crontab.setReserved(gsmDeviceType); //设备类型
			
			// Bit 15 of delayParam0 overrides every other selection and resets them so the lock
			// type below comes out 0.
			if((delayParam0 & 0x8000) == 0x8000)
			{
				crontab.setCmd(controlCmd);
				
				cloudSceneNo = 0x00;
				cloudsceneBit =false;
				customDefineButtonIndex = 0x00;
				customDefineButtonBit = false;
				infraredDefineButtonIndex = 0x00;
				infraredDefineButtonBit = false;
				relaySensorIndex = 0x00;
				relaySensorBit = false;
			}
			else
			{
				if(gsmDeviceType == 0x7c && relaySensorBit)
				{
					cloudSceneNo = 0x00;
					cloudsceneBit =false;
					customDefineButtonIndex = 0x00;
					customDefineButtonBit = false;
					infraredDefineButtonIndex = 0x00;
					infraredDefineButtonBit = false;
					
					crontab.setCmd(controlCmd);
					
					// Example: sensor type 0x02 and index 3 give 0x82, then 0x8200, then 0x8203;
					// the masking also trims relaySensorIndex itself to its low byte.
					delayParam15 |= 0x0080;
					delayParam15 |= relaySensorType;
					
					delayParam15 = delayParam15<<8;
					delayParam15 &= 0xff00;
					delayParam15 |= (relaySensorIndex &= 0x00ff);
				}
				else
				{
					relaySensorIndex = 0x00;
					relaySensorBit = false;
					//对于其它不支持传感器的设备，以及开关，调光，插座
					if(cloudsceneBit)
					{
						crontab.setCmd(cloudSceneNo);
						customDefineButtonIndex = 0x00;
						customDefineButtonBit = false;
						infraredDefineButtonIndex = 0x00;
						infraredDefineButtonBit = false;
					}
					else if(customDefineButtonBit)
					{
						// Example: 0x10005 becomes 0x40 | 0x05 = 0x45; below 0x10000 only the low
						// seven bits of the index are kept.
						if(customDefineButtonIndex >= 0x10000)
						{
							crontab.setCmd((0x40 | (customDefineButtonIndex - 0x10000 & 0xff)&0x7f));
						}
						else
						{
							crontab.setCmd((customDefineButtonIndex & 0xff)&0x7f);
						}
					}
					else if(infraredDefineButtonBit)
					{
						// Bit 0x80 marks an infrared button; the index is OR-ed in unmasked.
						crontab.setCmd(0x80 | infraredDefineButtonIndex);
					}
					else
					{
						crontab.setCmd(controlCmd);
					}
				}
			}

			if (startWithEndTimeBit) {
				// Example: start state 0x01 and end state 0x01 give 0x0101.
				crontab.setData(controlCmd2 + (controlCmd2b*256)); //设备状态, 将结束状态与开始状态毯在一起传送						
			} else {
				crontab.setData(controlCmd2); //设备状态 
			}
			
			// The record name is the matching cloud scene's name, or "unknown" if no scene number
			// matches; device type 0x8d marks a scene and 0x04 a plain device.
			if(cloudsceneBit)
			{
				boolean flag = false;
				for (int i = 0; i < Constat.curUserCloudScenesSum.size(); i++) {
					if (Constat.curUserCloudScenesSum.get(i).getSceneNo() == cloudSceneNo) {
						crontab.setName(Constat.curUserCloudScenesSum.get(i).getSceneName()); //保存云场景名称， 推算的设备名称将丢弃
						flag = true;
						break;
					}
				}
				if (!flag) {
					crontab.setName("unknown");
				}
				crontab.setDeviceType(0x8d); //云场景设备类别	
			}
			else
			{
				crontab.setName("gsm");
				crontab.setDeviceType(0x04); //设备类别	
			}
			
			
			crontab.setCrontabNo(20);
			
			weekloop |= 0x80;
			// The end time travels in the year and month fields, the start time in hour and
			// minute.
			crontab.setYear(hourW2); 
			crontab.setMonth(miniuteW2); 
			
			//日期字节存结束时恢复的类型
			crontab.setDay(endTimeSceneType);
			if(endTimeSceneType > 0)
			{
				crontab.setSecond(endTimeSceneValue);
			}
			else
			{
				crontab.setSecond(controlCmdb);
			}
			
			crontab.setHour(hourW1);
			crontab.setMinute(miniuteW1);
			crontab.setWeek(weekloop);
				
			//输出日出日落标志
			delayParam2 |= 0x8000;
			
			//输出指令中有自定义的值时置位
			if(customDefineButtonBit == true || infraredDefineButtonBit == true) {
				delayParam1 |= 0x8000;
			} else {
				delayParam1 &= ~0x8000;
			}

			crontab.setDelayParam0(delayParam0);
			crontab.setDelayParam1(delayParam1);
			crontab.setDelayParam2(delayParam2);
			crontab.setDelayParam3(delayParam3);
			crontab.setDelayParam4(delayParam4);
			crontab.setDelayParam5(delayParam5);
			crontab.setDelayParam6(delayParam6);
			crontab.setDelayParam7(delayParam7);
			crontab.setDelayParam8(delayParam8);
			crontab.setDelayParam9(delayParam9);
			crontab.setDelayParam10(delayParam10);
			crontab.setDelayParam11(delayParam11);
			crontab.setDelayParam12(delayParam12);
			crontab.setDelayParam13(delayParam13);
			crontab.setDelayParam14(delayParam14);
			crontab.setDelayParam15(delayParam15);
			
			crontabWeek = weekloop;
			// Priority when several flags are set: relay sensor 3, cloud scene 4, custom button 1,
			// infrared 2, otherwise 0.
			int lockTimeType = 0x00;
			
			if (gsmDeviceType == 0x7c && relaySensorBit) {
				lockTimeType = 0x03;
			} else if (cloudsceneBit) {
				lockTimeType = 0x04; 
			} else if (customDefineButtonBit) {
				lockTimeType = 0x01;
			} else {
				if (infraredDefineButtonBit) {
					lockTimeType = 0x02;
				} else {
					lockTimeType = 0x00;
				}
			}
			
			// Lock type, start state and command byte packed as three bytes, e.g. type 1, state
			// 0x01, command 0x45 gives 0x010145.
			startTimeActionVal = ((lockTimeType&0xff)<<16) | ((((controlCmd2)&0xff)<<8) | (crontab.getCmd()&0xff));    //保存开始时间要修改的模板数据
			endTimeActionVal = ((endTimeSceneType&0xff)<<16) | ((((controlCmd2b)&0xff)<<8) | (crontab.getSecond()&0xff));		       //保存结束时间要修改的模板数据
				
			
			// While this popup is showing, further calls to addCrontab return early.
			popupWindow = PopupWindowUtil.showProgressPopup(context, popupWindow);
			
			Log.d(TAG, "\ufffd\ufffd\ufffd\u5be4\u8679\ufffd\ufffd\u7039\ufffd\ufffd\ufffd\u6735\u6362\ufffd\ufffd\u2032\u8d1f" + crontab.toString());
			// Encoding and sending run off the UI thread, and any exception is only printed.
			new Thread()
			{
				public void run()
				{
					try
					{
						boolean getResult = true;
						TableManage tableManage = new TableManage();
						try {
							// The request uses the MAC and type of the device at
							// Constat.currentSelWifiDeviceIndex.
							cmd = tableManage.getTableManagementReq(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(),
									0, crontab, "crontab", Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
							getResult = false;
						}	
						
												
						if(getResult)
						{
							// Each byte becomes two lowercase digits, so byte -1 is written as
							// "ff".
							final StringBuilder hexStr = new StringBuilder(cmd.length * 2);
					    	for (final byte b : cmd)
							{
					    		hexStr.append(String.format("%02x", new Integer(b & 0xff)));
					    	}
					    	saveSendDataStr = hexStr.toString();
					    	
					    	// Any pending message 17 is removed first, so only one is queued, due
					    	// 7000 ms after this send.
					    	handler.removeMessages(17);
					    	handler.sendEmptyMessageDelayed(17, 7000L);	
					    	
					    	// A non-zero result from the first send triggers one more send.
					    	if(MinaService.send(cmd) != 0)
					    	{
					    		MinaService.send(cmd);
					    	}
						}
					}
					catch (Exception ex)
					{
						ex.printStackTrace();
					}
				}
			}.start();
			
	
		}
	}
	
	/**
	 * Routes taps by view id to the two device popups, the lock-time dialog or the wheel dialog.
	 */
	public void crontabOnClick(View v) {
		switch (v.getId()) {
		case R.id.arrow_device:
		case R.id.icon_device:
		case R.id.crontab_device_select_btn:
			showPopup(devicePopup, deviceView);
			break;
		case R.id.arrow_device2:
		case R.id.icon_device2:
		case R.id.crontab_device_select_btn2:
			showPopup(devicePopup2, deviceView2);
			break;
		case R.id.arrow_time:
		case R.id.icon_time:
		case R.id.crontab_time_select_bt:
			// The checkboxes and texts mirror the on flags; a text is blanked when its time is
			// off.
			if(starttimeOnBit)
			{
				lock_starttime_cb.setChecked(true);
				lock_starttime_tv.setText(String.format("%02d:%02d", hourW1, miniuteW1));
			}
			else
			{
				lock_starttime_cb.setChecked(false);
				lock_starttime_tv.setText("");
			}
			
			if(endtimeOnBit)
			{
				lock_endtime_cb.setChecked(true);
				lock_endtime_tv.setText(String.format("%02d:%02d", hourW2, miniuteW2));
			}
			else
			{
				lock_endtime_cb.setChecked(false);
				lock_endtime_tv.setText("");
			}
			if (timePopupDialog != null) {
				if (!timePopupDialog.isShowing()) {
					timePopupDialog.show();
				}
			}
			
			break;
		case R.id.workWeek_tv:				
		case R.id.arrow_time2:
		case R.id.crontab_time_select_bt1:
		case R.id.crontab_time_select_bt2:
		case R.id.icon_time2:
			// These ids open the lock-time dialog only for timers that have an end time.
			if (startWithEndTimeBit) {
				if(starttimeOnBit)
				{
					lock_starttime_cb.setChecked(true);
					lock_starttime_tv.setText(String.format("%02d:%02d", hourW1, miniuteW1));
				}
				else
				{
					lock_starttime_cb.setChecked(false);
					lock_starttime_tv.setText("");
				}
				
				if(endtimeOnBit)
				{
					lock_endtime_cb.setChecked(true);
					lock_endtime_tv.setText(String.format("%02d:%02d", hourW2, miniuteW2));
				}
				else
				{
					lock_endtime_cb.setChecked(false);
					lock_endtime_tv.setText("");
				}
				if (timePopupDialog != null) {
					if (!timePopupDialog.isShowing()) {
						timePopupDialog.show();
					}
				}
			}
			break;
		// Loads all four wheels from the stored times, shows only the start panel and swaps the
		// lock dialog for the wheel dialog; ignored while the start time is off.
		case R.id.lock_starttime_tv:
			if(starttimeOnBit)
			{
				dlgEndTimeBit = false;
				hourWheel1.setCurrentItem(hourW1);//设置时、分当前值
				miniuteWheel1.setCurrentItem(miniuteW1);
				hourWheel2.setCurrentItem(hourW2);
				miniuteWheel2.setCurrentItem(miniuteW2);
				
				endtime_llt.setVisibility(View.GONE);
				starttime_llt.setVisibility(View.VISIBLE);
				if (timePopupDialog != null) {
					if (timePopupDialog.isShowing()) {
						timePopupDialog.dismiss();
					}
				}
				if (timePopupDialog2 != null) {
					if (!timePopupDialog2.isShowing()) {
						timePopupDialog2.show();
					}
				}

			}
			break;
		// Same as the start-time case but shows the end panel and sets dlgEndTimeBit.
		case R.id.lock_endtime_tv:
			if(endtimeOnBit)
			{
				dlgEndTimeBit = true;
				hourWheel1.setCurrentItem(hourW1);//设置时、分当前值
				miniuteWheel1.setCurrentItem(miniuteW1);
				hourWheel2.setCurrentItem(hourW2);
				miniuteWheel2.setCurrentItem(miniuteW2);
				
				starttime_llt.setVisibility(View.GONE);
				endtime_llt.setVisibility(View.VISIBLE);
				if (timePopupDialog != null) {
					if (timePopupDialog.isShowing()) {
						timePopupDialog.dismiss();
					}
				}
				if (timePopupDialog2 != null) {
					if (!timePopupDialog2.isShowing()) {
						timePopupDialog2.show();
					}
				}

			}
			break;
		}
	}
}
