package com.zalletor.rf.redtagactivitys;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import com.zalletor.rf.bo.Crontab;
import com.zalletor.rf.constat.Constat;
import com.zalletor.rf.core.TableManage;
import com.zalletor.rf.mina.MinaService;
import com.zalletor.rf.utils.PopupWindowUtil;
import com.zalletor.rf.utils.StringUtil;
import com.zalletor.rf.utils.ToastUtil;
import com.zalletor.rf.wifigsmctlactivitys.R;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class RedCrontabModifyActivity extends Activity {

	// popwindow
	private PopupWindow popupWindow;
	private PopupWindow devicePopup;
	private PopupWindow devicePopup2;
	private Dialog timePopupDialog;

	private View deviceView;
	private View deviceView2;
	private CheckBox singleOnceCB;
	private Context context;

	private Map<Integer, Integer> Circle_map;

	private Crontab crontab;

	private int year;
	private int month;
	private int day;
	private int hour = 0;
	private int miniute = 0;
	private int second = 0;

	private int customDefineButtonIndex = 0;
	private boolean customDefineButtonBit = false;
	private int cloudSceneNo = 0;
	private int gsmDeviceType = 0x43;
	private boolean cloudsceneBit = false;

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

	private int delayParam15 = 0;
	private int controlCmd = 0xff;
	private int controlCmd2 = 0xff;

	private int relaySensorIndex = 0;
	private int relaySensorType = 2;
	private boolean relaySensorBit = false;
	private int infraredDefineButtonIndex = 0;
	private boolean infraredDefineButtonBit = false;
	private boolean startWithEndTimeBit = false;
	private int endTimeSceneType = 0;
	private int endTimeSceneValue = 0;
	private int controlCmdb = 0xff;
	private int controlCmd2b = 0xff;

	private Crontab tmpCrontab;

	private byte[] cmd;
	private void modifyCrontab() {
		if (Constat.nowIsStepIntoTestModeBit) {
			ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
			return;
		}
		if (MinaService.CURRENTLOGINMODE == 1) {
			ToastUtil.showToast(context, R.string.youhasnopermission);
			return;
		}

		// A showing progress popup means a request is already in flight, so a second tap does
		// nothing.
		if (popupWindow != null && popupWindow.isShowing()) {
			return;
		}

		/* a crontab needs at least one weekday, a single-once run or an end-time rule */
		boolean isCircleModificated = false;
		for (int i = 0; i < 7; i++) {
			// Circle_map must hold keys 0 to 6. A missing key unboxes null and throws.
			if (Circle_map.get(i) == 1) {
				isCircleModificated = true;
				break;
			}
		}
		if (startWithEndTimeBit || isCircleModificated || singleOnceCB.isChecked()) {
			int weekTmp = 0;
			// Single-once without an end-time rule leaves week at 0. Otherwise Circle_map entries
			// 6 down to 0 form a binary string with day 0 as the lowest bit, e.g. days 0 and 2 set
			// give "0000101" = 5.
			if (!(singleOnceCB.isChecked() && !startWithEndTimeBit)) {
				weekTmp = StringUtil.binaryToDecimal(String.valueOf(Circle_map.get(6)) + String.valueOf(Circle_map.get(5)) + String.valueOf(Circle_map.get(4))
						+ String.valueOf(Circle_map.get(3)) + String.valueOf(Circle_map.get(2)) + String.valueOf(Circle_map.get(1))
						+ String.valueOf(Circle_map.get(0)));
			}

			if (weekTmp != 0) {
				// Bit 7 is set whenever any weekday is chosen, so 5 is stored as 0x85.
				weekTmp = weekTmp | 0x80;
			}

			// A fresh object is built on each call, since the worker thread reads this field.
			tmpCrontab = null;
			tmpCrontab = new Crontab();
			delayParam15 = 0;
			tmpCrontab.setReserved(gsmDeviceType);
			// bit15: 0, 非继电器传感器功能; 1, 继电器、传感器功能
			if ((delayParam0 & 0x8000) == 0x8000) {
				tmpCrontab.setCmd(controlCmd);

				// Clearing the other selections keeps exactly one command source active for later
				// checks.
				cloudSceneNo = 0;
				cloudsceneBit = false;
				customDefineButtonIndex = 0;
				customDefineButtonBit = false;
				infraredDefineButtonIndex = 0;
				infraredDefineButtonBit = false;
				relaySensorIndex = 0;
				relaySensorBit = false;
			} else {
				if ((gsmDeviceType == 0x7c) && relaySensorBit) {
					cloudSceneNo = 0;
					cloudsceneBit = false;
					customDefineButtonIndex = 0;
					customDefineButtonBit = false;
					infraredDefineButtonIndex = 0;
					infraredDefineButtonBit = false;
					tmpCrontab.setCmd(controlCmd);
					// delayParam15 packs the relay sensor target: high byte is 0x80 | type and low
					// byte is the index. Type 2 with index 5 gives 0x8205. The &= also trims the
					// index field itself to one byte.
					delayParam15 = delayParam15 | 0x0080;
					delayParam15 = delayParam15 | relaySensorType;
					delayParam15 = (delayParam15 << 8) & 0xff00;
					delayParam15 = delayParam15 | (relaySensorIndex &= 0xff);
				} else {
					relaySensorIndex = 0;
					relaySensorBit = false;
					if (cloudsceneBit) {
						tmpCrontab.setCmd(cloudSceneNo);

						customDefineButtonIndex = 0;
						customDefineButtonBit = false;
						infraredDefineButtonIndex = 0;
						infraredDefineButtonBit = false;
					} else if (customDefineButtonBit) {
						// A custom button keeps bit 7 clear and an infrared button sets it, so
						// both share one cmd byte without clashing.
						tmpCrontab.setCmd(customDefineButtonIndex & 0x7f);
					} else if (infraredDefineButtonBit) {
						tmpCrontab.setCmd(infraredDefineButtonIndex | 0x80);
					} else {
						tmpCrontab.setCmd(controlCmd);
					}
				}
			}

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
				// Cloud scenes use device type 141 and take the scene name, or "unknown" when the
				// number is not found.
				tmpCrontab.setDeviceType(141);
			} else {
				tmpCrontab.setName("gsm");
				tmpCrontab.setDeviceType(0x4);
			}

			tmpCrontab.setCrontabNo(crontab.getCrontabNo());

			if (startWithEndTimeBit) {
				// controlCmd2 is the low byte and controlCmd2b the high byte, e.g. 0x12 and 0x34
				// give 0x3412.
				tmpCrontab.setData((int) (controlCmd2 + controlCmd2b * 256));

				// End-time mode always sets bit 7, even when no weekday is chosen.
				weekTmp = weekTmp | 0x80;
				tmpCrontab.setYear(this.year);
				tmpCrontab.setMonth(this.month);
				// In end-time mode the day field carries the scene type. The second field carries
				// the scene value, or controlCmdb when the type is 0.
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
				tmpCrontab.setData(controlCmd2);
				// This mode stores the year as an offset from 2000, while end-time mode stores it
				// as it stands.
				tmpCrontab.setYear((this.year - 2000));
				tmpCrontab.setMonth(this.month);
				tmpCrontab.setDay(day);
				tmpCrontab.setHour(this.hour);
				tmpCrontab.setMinute(this.miniute);
				tmpCrontab.setSecond(second);
				tmpCrontab.setWeek(weekTmp);
			}
			if (customDefineButtonBit || infraredDefineButtonBit) {
				// Bit 15 of delayParam1 marks a custom or infrared button command and is cleared
				// for all other sources.
				delayParam1 = delayParam1 | 0x8000;
			} else {
				delayParam1 = delayParam1 & (~0x8000);
			}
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
			// Only these fields count as a change. crontabNo and delayParam8 to 14 are not
			// compared.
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
			popupWindow = PopupWindowUtil.showProgressPopup(context, popupWindow);
			new Thread() {
				public void run() {
					try {
						TableManage tableManage = new TableManage();

						try {
							cmd = tableManage.getTableManagementReq(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(), 1, tmpCrontab, "crontab",
									Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						// Any earlier message 17 is dropped first, so only one is pending seven
						// seconds later.
						handler.removeMessages(17);
						handler.sendEmptyMessageDelayed(17, 7000);
						// A nonzero result from send leads to exactly one retry.
						if (MinaService.send(cmd) != 0) {
							MinaService.send(cmd);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}.start();
		} else {
			ToastUtil.showToast(context, R.string.single_week_none);
		}
	}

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
				if (timePopupDialog != null && !timePopupDialog.isShowing()) {
					timePopupDialog.show();
				}
				break;
			case R.id.workWeek_tv:
			case R.id.crontab_time_select_bt1:
			case R.id.crontab_time_select_bt2:
			case R.id.icon_time2:
			case R.id.arrow_time2:
				// The second time row opens the dialog only in end-time mode.
				if (startWithEndTimeBit && timePopupDialog != null && !timePopupDialog.isShowing()) {
					timePopupDialog.show();
				}
				break;
			default:
				break;
		}
	}
}
