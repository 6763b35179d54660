package com.zalletor.rf.redtagactivitys;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import com.zalletor.rf.bo.Crontab;
import com.zalletor.rf.constat.Constat;
import com.zalletor.rf.core.TableManage;
import com.zalletor.rf.dao.CrontabDao;
import com.zalletor.rf.mina.MinaService;
import com.zalletor.rf.utils.PopupWindowUtil;
import com.zalletor.rf.utils.StringUtil;
import com.zalletor.rf.utils.ToastUtil;
import com.zalletor.rf.utils.Tools;
import com.zalletor.rf.wifigsmctlactivitys.R;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class RedCrontabAddActivity extends Activity {
	private String TAG = "RedCrontabAddActivity";
	private Context context;

	private View deviceView;
	private View deviceView2;
	private PopupWindow devicePopup;
	private PopupWindow devicePopup2;
	private PopupWindow popupWindow;
	private Dialog timePopupDialog;
	private CheckBox singleOnceCB;

	private Crontab crontab;
	private byte[] cmd;

	private Map<Integer, Integer> Circle_map;
	private CrontabDao crontabDao;

	private int year;
	private int month;
	private int day;
	private int hour = 0; // 时
	private int miniute = 0; // 分
	private int second = 0; // 秒
	private String deviceName = null; // 设备名称
	private int customDefineButtonIndex = 0; // 自定义按键索引号
	private boolean customDefineButtonBit = false; // 自定义设备标志位
	private int cloudSceneNo = 0; // 云情景编号
	private int gsmDeviceType = 0x43;// gsm设备类型

	private boolean cloudsceneBit = false; // 是否是云情景标志

	private boolean isTimeSelect = false; // 是否选择了运行时间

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
	private int delayParam15 = 0x0000;

	private int controlCmd = 0xff; // 开关控制命令
	private int controlCmd2 = 0xff; // 开关控制命令

	private int relaySensorIndex = 0;// 继电器感应器索引值
	private int relaySensorType = 0x02;// 继电器、感应器类型
	private boolean relaySensorBit = false;// 感应器开启标志

	private int infraredDefineButtonIndex = 0; // 红外按键索引号
	private boolean infraredDefineButtonBit = false; // 红外设备标志位

	private boolean startWithEndTimeBit = false; // 带结束时间运行标志
	private int endTimeSceneType = 0; // 结束情景类型，0 表示没有
	private int endTimeSceneValue = 0; // 结束情景值
	private int controlCmdb = 0xff;
	private int controlCmd2b = 0xff;
	private void addCrontab() {
		// 是否是测试模式，禁止操作
		if (Constat.nowIsStepIntoTestModeBit) {
			ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
			return;
		}

		// 是用户权限，禁止操作
		if (MinaService.CURRENTLOGINMODE == 1) {
			ToastUtil.showToast(context, R.string.youhasnopermission);
			return;
		}
		
		// A showing progress popup means a request is still pending, so a second tap is ignored.
		if (popupWindow != null && popupWindow.isShowing()) {
			return;
		}

		deviceName = "gsmtype";
		int iiii = 0;
		for (int i = 0; i < 7; i++) {
			if (Circle_map.get(i) == 1) {
				iiii = 1;
				break;
			}
		}

		if (startWithEndTimeBit) {
			if (!isTimeSelect) {// 定时未设置
				ToastUtil.showToast(context, R.string.deviceTimmingTimeNoSet);
				return;
			}
		} else {
			if ((iiii == 0 && !singleOnceCB.isChecked()) || !isTimeSelect) {// 周运行未设置,运行时间未设置
				ToastUtil.showToast(context, R.string.single_week_none);
				return;
			}
		}
		// 提取周运行
		int Circle = 0;
		if (!singleOnceCB.isChecked() || startWithEndTimeBit) {
			// Bits are built with map index 6 as the most significant and index 0 as the least.
			// Example: only indices 0 and 2 set gives "0000101" = 5. The map must hold keys 0 to
			// 6, or unboxing fails.
			Circle = StringUtil.binaryToDecimal(String.valueOf(Circle_map.get(6)) + String.valueOf(Circle_map.get(5))
					+ String.valueOf(Circle_map.get(4)) + String.valueOf(Circle_map.get(3))
					+ String.valueOf(Circle_map.get(2)) + String.valueOf(Circle_map.get(1))
					+ String.valueOf(Circle_map.get(0)));
		}

		int minCrontabNo = Tools.getAvailableTimeIndex(crontabDao
				.selAllTimeCrontabNos(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac()));
		if (startWithEndTimeBit) {
			// The highest free index allowed is 19 with an end time and 24 without.
			if (minCrontabNo > 19) {
				ToastUtil.showToast(context, R.string.timming_reach_max);
				return;
			}
		} else {
			if (minCrontabNo > 24) {
				ToastUtil.showToast(context, R.string.timming_reach_max);
				return;
			}
		}

		// Bit 7 marks a weekly repeat and is set only when some day is chosen. A single run leaves
		// Circle at 0. Example: 5 becomes 0x85.
		if (Circle != 0) {
			Circle |= 0x80;
		}

		delayParam15 = 0x0000;
		crontab.setReserved(gsmDeviceType);
		// Bit 15 of delayParam0 selects the relay command and clears every other selection.
		if ((delayParam0 & 0x8000) == 0x8000) {
			crontab.setCmd(controlCmd);// 继电器命令
			cloudSceneNo = 0;
			cloudsceneBit = false;
			customDefineButtonIndex = 0;
			customDefineButtonBit = false;
			infraredDefineButtonIndex = 0; // 红外设备
			infraredDefineButtonBit = false;
			relaySensorIndex = 0;
			relaySensorBit = false;
		} else if (gsmDeviceType == 0x7c && relaySensorBit) {
			cloudSceneNo = 0;
			cloudsceneBit = false;
			customDefineButtonIndex = 0;
			customDefineButtonBit = false;
			infraredDefineButtonIndex = 0; // 红外设备
			infraredDefineButtonBit = false;

			crontab.setCmd(controlCmd);// 开关命令
			delayParam15 |= 0x80; // 继电器、感应器
			delayParam15 |= relaySensorType; // 设备类型
			// High byte is 0x80 plus the device type and low byte is the device index. Example:
			// type 0x02, index 3 gives 0x8203.
			delayParam15 = delayParam15 << 8; // 左移位
			delayParam15 = delayParam15 & 0xFF00;
			// This also masks the relaySensorIndex field itself to one byte.
			delayParam15 |= (relaySensorIndex &= 0xff); // 设备序号

		} else {
			relaySensorIndex = 0;
			relaySensorBit = false;
			if (cloudsceneBit) {
				crontab.setCmd(cloudSceneNo);// 云情景命令
				customDefineButtonIndex = 0;
				customDefineButtonBit = false;
				infraredDefineButtonIndex = 0; // 红外设备
				infraredDefineButtonBit = false;
			} else if (customDefineButtonBit) {
				// Bit 7 is cleared for custom buttons and set for infrared ones, so the command
				// byte tells them apart.
				crontab.setCmd(customDefineButtonIndex & 0x7f);// 自定义按键
			} else if (infraredDefineButtonBit) {
				crontab.setCmd(infraredDefineButtonIndex | 0x80);
			} else {
				crontab.setCmd(controlCmd);// 开关命令
			}
		}

		if (cloudsceneBit) {
			boolean isFind = false;
			for (int j = 0; j < Constat.curUserCloudScenesSum.size(); j++) {
				if (Constat.curUserCloudScenesSum.get(j).getSceneNo() == cloudSceneNo) {
					crontab.setName(Constat.curUserCloudScenesSum.get(j).getSceneName());
					isFind = true;
					break;
				}
			}
			if (!isFind) {
				crontab.setName("unknown");
			}
			// 141 marks a cloud scene entry and 4 a plain gsm entry.
			crontab.setDeviceType(141);
		} else {
			crontab.setName("gsm");
			crontab.setDeviceType(4);
		}

		crontab.setCrontabNo(minCrontabNo);
		if (startWithEndTimeBit) {
			// controlCmd2 is the low byte and controlCmd2b the high byte. Example: 0x01 and 0x02
			// give 0x0201.
			crontab.setData(controlCmd2 + controlCmd2b * 256);// 开关命令
			// End-time mode always sets bit 7, even with no day chosen.
			Circle |= 0x80;

			crontab.setYear(year);
			crontab.setMonth(month);
			// In end-time mode the day field carries the end scene type. The second field carries
			// the scene value, or controlCmdb when the type is 0. The year is stored in full here.
			crontab.setDay(endTimeSceneType);
			if (endTimeSceneType > 0) {
				crontab.setSecond(endTimeSceneValue);
			} else {
				crontab.setSecond(controlCmdb);
			}
			crontab.setHour(hour);
			crontab.setMinute(miniute);
			crontab.setWeek(Circle);

			// Bit 15 of delayParam2 marks end-time mode. This method does not clear it.
			delayParam2 |= 0x8000;
		} else {
			crontab.setData(controlCmd2);// 开关命令

			// The year is stored as an offset from 2000, so 2024 is sent as 24.
			crontab.setYear(year - 2000);
			crontab.setMonth(month);
			crontab.setDay(day);
			crontab.setHour(hour);
			crontab.setMinute(miniute);
			crontab.setSecond(second);
			crontab.setWeek(Circle);
		}

		if (customDefineButtonBit || infraredDefineButtonBit) {
			// Bit 15 of delayParam1 flags a custom or infrared button.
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

		popupWindow = PopupWindowUtil.showProgressPopup(context, popupWindow);

		Log.d(TAG, "\ufffd\ufffd\ufffd\u5be4\u8679\ufffd\ufffd\u7039\ufffd\ufffd\ufffd\u6735\u6362\ufffd\ufffd\u2032\u8d1f"
				+ crontab.toString());
		new Thread() {
			public void run() {
				try {
					TableManage tableManage = new TableManage();
					try {
						cmd = tableManage.getTableManagementReq(
								Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(), 0,
								crontab, "crontab",
								Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}

					// Message 17 fires after 7 s. Any earlier one is removed so only the newest
					// request's timer runs.
					handler.removeMessages(17);
					handler.sendEmptyMessageDelayed(17, 7000);
					// A nonzero result triggers one resend.
					if (MinaService.send(cmd) != 0) {
						MinaService.send(cmd);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	public void crontabOnClick(View view) {
		switch (view.getId()) {
		case R.id.crontab_device_select_btn:
		case R.id.icon_device:
		case R.id.arrow_device:
			showPopup(devicePopup, deviceView);
			break;
		case R.id.crontab_device_select_btn2:
		case R.id.icon_device2:
		case R.id.arrow_device2:
			showPopup(devicePopup2, deviceView2);
			break;
		case R.id.crontab_time_select_bt:
		case R.id.icon_time:
		case R.id.arrow_time:
			if (timePopupDialog != null && !timePopupDialog.isShowing()) {
				timePopupDialog.show();
			}
			break;
		case R.id.crontab_time_select_bt1:
		case R.id.crontab_time_select_bt2:
		case R.id.icon_time2:
		case R.id.arrow_time2:
		case R.id.workWeek_tv:
			// These time buttons open the dialog only in end-time mode.
			if (startWithEndTimeBit) {
				if (timePopupDialog != null && !timePopupDialog.isShowing()) {
					timePopupDialog.show();
				}
			}
			break;
		default:
			break;
		}
	}

}
