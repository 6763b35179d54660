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

public class RedTemperatureModifyActivity extends Activity {

	private String TAG = RedTemperatureModifyActivity.class.getSimpleName();

	private byte[] cmd;
	private PopupWindow popupWindow;
	private Context context;
	private PopupWindow devicePopup;
	private View deviceView;

	/**是否开启推送设置 */
	private boolean pushmsgopensettingBit = false;
	/**云情景编号 */
	private int cloudSceneNo = 0x0000;
	private int gsmDeviceType = 66;
	private boolean cloudsceneBit = false;
	private boolean tempLowerSetBit = false;
	/**是否是负温度 */
	private boolean tempBelowZeroBit = false;
	/**控制码 */
	private int controlCmd = 0xff;
	private int controlCmd2 = 0xff;
	private int customDefineButtonIndex = 0;
	private boolean customDefineButtonBit = false;
	private int relaySensorIndex = 0;
	/**继电器触发类型 */
	private int relaySensorType = 0x02;
	private boolean relaySensorBit = false;
	private int infraredDefineButtonIndex = 0;
	private boolean infraredDefineButtonBit = false;
	/**时间控制 */
	/**是否开启定时设置 */
	private boolean openLimitTimeBit = false;
	private int year;
	private int year2;
	private int month;
	private int month2;
	private int day;
	private int day2;
	private int hour = 0;
	private int hour2 = 0;
	private int miniute = 0;
	private int miniute2 = 0;
	private Map<Integer, Integer> Circle_map;
	private ImageView openorclosestate_Img;
	private CheckBox singleOnceCB;
	private Crontab crontab;
	private Crontab tmpCrontab;
    /** 后台设置温度 */
    private EditText tempvalue_setting_et;
	/** 自动切换时的后台设置开始温度 */
	private EditText tempvalue_setting_et2;
	/** 温度差ACTIONCOMMAND */
	private boolean tempdifferDeviceTypeBit = false;
	private int tempdifferCtlMode = 0;
	private Dialog timePopupDialog;
	int tempZhengShuValue2 = 0;
	int tempXiaoShuValue2 = 0;
	boolean specialTempBit = false;

	/***
	 * 根据选择输出modifyTemperatureCmd命令
	 */
	private void modifyCrontab() {
		if (Constat.nowIsStepIntoTestModeBit) {
			ToastUtil.showToast(context,
					R.string.stepIntoTestMode_hasnopermission);
			return;
		}
		if (MinaService.CURRENTLOGINMODE == 1) {
			ToastUtil.showToast(context, R.string.youhasnopermission);
			return;
		}
		// 判断是否弹出加载弹出框
		if (popupWindow != null && popupWindow.isShowing()) {
			Log.d(TAG, "\ufffd\ufffd\u254b\u62f7\ufffd\ufffd\u8fbe\u62f7\ufffd\ufffd\u7535\ufffd\ufffd\u951f\u65a4\u62f7\u6fe1\ufffd\u951f\u82a5\ufffd\u254b\u62f7\u6fde\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\u6fde\ufffd\u951f\u82a5\u5f84\u951f\ufffd");
			return;
		}

		/***时间无效设置*/
		int i = 0;
		boolean timesetbit = false;
		for (i = 0; i < 7; i++) {
			// Keys 0 to 6 must all be present; get() on a missing key would fail when it is
			// unboxed.
			if (Circle_map.get(i) == 1) {
				timesetbit = true;
				break;
			}
		}
		if (!timesetbit && !singleOnceCB.isChecked() && openLimitTimeBit) {
			ToastUtil.showToast(this.context,R.string.single_week_none);
			return;
		}
		/**掩码 */
		int delayparam0 = 0x00;
		if (singleOnceCB.isChecked()) {
			delayparam0 = 0x00;
		} else {
			// Digits run from index 6 down to index 0, so index 0 is the last digit; a single run
			// sends mask 0.
			delayparam0 = StringUtil.binaryToDecimal(Circle_map.get(6) + ""
					+ Circle_map.get(5) + "" + Circle_map.get(4) + ""
					+ Circle_map.get(3) + "" + Circle_map.get(2) + ""
					+ Circle_map.get(1) + "" + Circle_map.get(0) + "");
		}
		// Bit 7 marks that a weekday mask is present; a zero mask keeps the byte at 0.
		if (delayparam0 != 0)
			delayparam0 = 0x80 | delayparam0;
		
		/***温度输入检查*/
		String stemp = tempvalue_setting_et.getText().toString();
		if(tempdifferDeviceTypeBit){
			if(tempdifferCtlMode>0){
				if(tempdifferCtlMode==3){
					// Mode 3 always sends 0 and shows it in the second field.
					tempvalue_setting_et2.setText("0");
					stemp = "0";
				}else
					stemp = tempvalue_setting_et2.getText().toString();
			}
		}
		if(stemp==null||stemp.equals("")){
			Log.d(TAG, "\u5a40\u57ae\u5bb3\ufffd\ufffd\u95f4\ufffd\ufffd\ufffd\ufffd\u6212\u8d1f\u7ecc\ufffd");
			ToastUtil.showToast(context,R.string.gsmDeviveTemperatureControlBeNull);
			return;
		}
		int temp = 0;
		int xiaoshu = 0;
		if (stemp.contains(".")) {
			int y = stemp.indexOf(".");
			temp = Integer.valueOf(stemp.substring(0, y));
			// Only the first digit after the point is kept, so "12.75" gives 7 and "12." gives 0.
			// Any other non-digit text makes Integer.valueOf throw.
			xiaoshu = y + 1 < stemp.length() ? Integer.valueOf(stemp.substring(y + 1, y + 2)) : 0;
		} else {
			temp = Integer.valueOf(stemp);
		}	
		int ACTIONCOMMAND = 0x00000000;
		if(gsmDeviceType==169 ||tempdifferDeviceTypeBit){
			if (temp > 1025 || xiaoshu > 9) {
				ToastUtil.showToast(context,
						R.string.gsmDeviveTemperatureCtlValueError);
				return;
			}
			specialTempBit = false;
			if (tempdifferDeviceTypeBit) {
				if(tempdifferCtlMode>0)
					ACTIONCOMMAND = tempdifferCtlMode << 16 |(temp*10 + xiaoshu);
			}
			// Moves bits 7 and up one place left and leaves bit 7 of the low byte clear for the
			// push flag set below; 300 (0x12C) becomes 0x22C and 200 (0xC8) becomes 0x148.
			temp = ((temp << 1)&0xff00)|(temp&0x7f);
		}else if(gsmDeviceType==193|| gsmDeviceType==194){
			if (temp > 1025 || xiaoshu > 9) {
				ToastUtil.showToast(context,
						R.string.gsmDeviveTemperatureCtlValueError);
				return;
			}
			specialTempBit = false;
			if (gsmDeviceType == 193) {
				if (tempdifferDeviceTypeBit) {
					if(tempdifferCtlMode>0)
						ACTIONCOMMAND = tempdifferCtlMode << 16 |(temp*10 + xiaoshu);
				}
				// 负温度特殊处理: 整数和小数合并后发送, 原值另存
				if (tempBelowZeroBit
						&& Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDevice2Param1() == 2
						&& Constat.checkSpecialDealNegativeTemp(gsmDeviceType, 512, 1,
								Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac())) {
					// Negative temperatures on these devices are sent as tenths with decimal 0, so
					// 12.5 goes out as 125. The split values are kept for the unchanged check and
					// are written back into tmpCrontab once the request is built.
					tempZhengShuValue2 = temp;
					tempXiaoShuValue2 = xiaoshu;
					specialTempBit = true;
					temp = temp*10 + xiaoshu;
					xiaoshu = 0;
				}
			} else if (tempBelowZeroBit) {
				int deviceParam2 = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceParam2();
				if (Constat.currentSelSensorDeviceIndex == 257) {
					if (Constat.checkSpecialDealNegativeTemp(gsmDeviceType, deviceParam2, 1,
							Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac())) {
						tempZhengShuValue2 = temp;
						tempXiaoShuValue2 = xiaoshu;
						specialTempBit = true;
						temp = temp*10 + xiaoshu;
						xiaoshu = 0;
					}
				} else if (Constat.currentSelSensorDeviceIndex == 258
						&& Constat.checkSpecialDealNegativeTemp(gsmDeviceType, deviceParam2, 2,
								Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac())) {
					tempZhengShuValue2 = temp;
					tempXiaoShuValue2 = xiaoshu;
					specialTempBit = true;
					temp = temp*10 + xiaoshu;
					xiaoshu = 0;
				}
			}
			temp = ((temp << 1)&0xff00)|(temp&0x7f);
			// The saved integer part gets the same packing as temp, so it can be compared with the
			// stored hour and written back to it later.
			tempZhengShuValue2 = ((tempZhengShuValue2 << 1)&0xff00)|(tempZhengShuValue2&0x7f);
		}else {
			// All other device types accept at most 125.
			if (temp > 125 || xiaoshu > 9) {
				ToastUtil.showToast(context,
						R.string.gsmDeviveTemperatureCtlValueError);
				return;
			}
			specialTempBit = false;
		}

		tmpCrontab = null;
		tmpCrontab = new Crontab();
		tmpCrontab.setReserved(gsmDeviceType);
		// With a relay sensor on type 124, the scene and button choices are cleared so that only
		// one source is encoded, and Day carries the relay index.
		if(gsmDeviceType==124 && relaySensorBit){
			cloudSceneNo=0x00;
			cloudsceneBit = false;
			customDefineButtonIndex = 0;
			customDefineButtonBit = false;
			infraredDefineButtonIndex = 0;
			infraredDefineButtonBit = false;
			tmpCrontab.setCmd(controlCmd);
			tmpCrontab.setDay(relaySensorIndex);
		}else{
			relaySensorIndex = 0;
			relaySensorBit = false;
			if (cloudsceneBit) {
				tmpCrontab.setCmd(cloudSceneNo);
				customDefineButtonIndex = 0;
				customDefineButtonBit = false;
				infraredDefineButtonIndex = 0;
				infraredDefineButtonBit = false;
			} else if (customDefineButtonBit) {
				// Custom button indexes keep bit 7 clear, and infrared indexes have it set, so the
				// two share Cmd without colliding.
				tmpCrontab.setCmd(customDefineButtonIndex & 0x7f);

			} else if (infraredDefineButtonBit) {
				tmpCrontab.setCmd(infraredDefineButtonIndex | 0x80);
			} else {
				tmpCrontab.setCmd(controlCmd);
			}
			tmpCrontab.setDay(0);
		}
		tmpCrontab.setData(controlCmd2);
		if (cloudsceneBit) {
			boolean cloudsceneissave = false;
			for (i = 0; i < Constat.curUserCloudScenesSum.size(); i++) {
				if (Constat.curUserCloudScenesSum.get(i).getSceneNo() == cloudSceneNo) {
					tmpCrontab.setName(Constat.curUserCloudScenesSum.get(i).getSceneName());
					cloudsceneissave = true;
					break;
				}
			}
			if (!cloudsceneissave) {
				tmpCrontab.setName("unknown");
			}
			tmpCrontab.setDeviceType(131);
		} else {
			tmpCrontab.setName("gsm");
			tmpCrontab.setDeviceType(3);
		}

		// Keeps the number of the entry being edited; crontab must not be null here.
		tmpCrontab.setCrontabNo(crontab.getCrontabNo());
		if (tempdifferDeviceTypeBit) {
			ACTIONCOMMAND |= 0xc7000000;
		}
		tmpCrontab.setYear(ACTIONCOMMAND);
		tmpCrontab.setMonth(0);
		if(gsmDeviceType==124){
			// Type 124 sends tenths with bit 15 as the sign, so -12.5 becomes 125 | 0x8000 =
			// 0x807D.
			temp = xiaoshu+ temp*10;
			if (tempBelowZeroBit) {
				temp = 0x8000 | temp;
			}
			else
				temp = 0x7fff & temp;
			tmpCrontab.setHour(temp);
			int fen = 0x00;
			if (pushmsgopensettingBit)
				fen = 0x40;
			if (tempLowerSetBit)
				fen = fen&0x7f;
			else
				fen =fen|0x20;
			// Clears the low nibble before the relay type or the selection code (1 scene, 2 custom
			// button, 3 infrared) is added.
			fen = fen&0xf0;
			if(relaySensorBit){
				fen = fen|0x80;
				fen = fen|relaySensorType;
			}else{
				fen = fen&0x7f;
				if (cloudsceneBit) {
					fen = fen | 0x01;
				} else if (customDefineButtonBit) {
					fen = fen | 0x02;
				} else if (infraredDefineButtonBit) {
					fen = fen | 0x03;
				}
			}
			tmpCrontab.setMinute(fen);
		}else{
			if (pushmsgopensettingBit){
				temp =  temp| 0x80;
				tempZhengShuValue2 = tempZhengShuValue2|0x80;
			}else if(gsmDeviceType==169|| tempdifferDeviceTypeBit|| gsmDeviceType==193|| gsmDeviceType==194){
				// 这些类型保留温度的高字节
				temp =  temp& 0xff7f;
				tempZhengShuValue2 = tempZhengShuValue2&0xff7f;
			}else{
				temp =  temp& 0x7f;
				tempZhengShuValue2 = tempZhengShuValue2&0x7f;
			}
			tmpCrontab.setHour(temp);
			// Minute byte: bit 7 is set when the lower-limit option is off, bit 6 marks a negative
			// value, bit 5 marks a custom or infrared button, and the low bits hold the decimal
			// digit.
			if (tempLowerSetBit){
				xiaoshu = xiaoshu& 0x7f;
				tempXiaoShuValue2 = tempXiaoShuValue2 & 0x7f;
			}else{
				xiaoshu =  xiaoshu| 0x80;
				tempXiaoShuValue2 = tempXiaoShuValue2 | 0x80;
			}	
			if (tempBelowZeroBit) {
				xiaoshu = xiaoshu | 0x40;
				tempXiaoShuValue2 = tempXiaoShuValue2 | 0x40;
			}else{
				xiaoshu = xiaoshu& 0xbf;
				tempXiaoShuValue2 = tempXiaoShuValue2& 0xbf;
			}
			if (customDefineButtonBit || infraredDefineButtonBit) {
				xiaoshu = xiaoshu | 0x20;
				tempXiaoShuValue2 = tempXiaoShuValue2 | 0x20;
			}else{
				xiaoshu = xiaoshu& 0xdf;
				tempXiaoShuValue2 = tempXiaoShuValue2& 0xdf;
			}
			tmpCrontab.setMinute(xiaoshu);
		}
		tmpCrontab.setSecond(0);
		tmpCrontab.setWeek(0);

		// Bytes from high to low are year minus 2000, month, day, and the weekday mask.
		delayparam0 = ((((year-2000)) << 24&0xff000000) | ((month << 16)&0x00ff0000) | ((day << 8)&0x0000ff00) | (delayparam0&0x000000ff));
		int delayparam1 = (((year2-2000) << 24)&0xff000000) | ((month2 << 16)&0x00ff0000) | ((day2 << 8)&0x0000ff00) | 0x00;
		// hour2 and miniute2 fill the top two bytes, and hour fills byte 1. miniute keeps only 7
		// bits because bit 7 is the time-limit switch.
		int delayparam2 = (((hour2) << 24)&0xff000000) | ((miniute2 << 16)&0x00ff0000) | ((this.hour << 8)&0x0000ff00) | (miniute&0x0000007f);
		if (openLimitTimeBit)
			delayparam2 = delayparam2 | 0x80;
		tmpCrontab.setDelayParam0(delayparam0);
		tmpCrontab.setDelayParam1(delayparam1);
		tmpCrontab.setDelayParam2(delayparam2);
		tmpCrontab.setDelayParam3(0);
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

		int tempByte = tmpCrontab.getHour();
		int xiaoqByte = tmpCrontab.getMinute();
		if(specialTempBit){
			tempByte = tempZhengShuValue2;
			xiaoqByte = tempXiaoShuValue2;
		}
		// The stored minute is compared with bit 4 cleared, so a difference only in that bit still
		// counts as unchanged.
		if (crontab.getCmd() == tmpCrontab.getCmd()
				&& crontab.getData() == tmpCrontab.getData()
				&& crontab.getDeviceType() == tmpCrontab.getDeviceType()
				&& crontab.getDay() == tmpCrontab.getDay()
				&& crontab.getHour() == tempByte
				&& crontab.getDelayParam0() == tmpCrontab.getDelayParam0()
				&& crontab.getDelayParam1() == tmpCrontab.getDelayParam1()
				&& crontab.getDelayParam2() == tmpCrontab.getDelayParam2()
				&& (crontab.getMinute()&0xef) == xiaoqByte) {
			ToastUtil.showToast(this.context, R.string.tempcontrol_didnot_modify);
			return;
		}
		Log.d(TAG, "\u951f\u65a4\u62f7\u951f\u85c9\ufffd\u3088\ufffd\u7678\u62f7\u951f\u754c\ufffd\u7678\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u57ab\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\u8336\ufffd\ufffd" + crontab.toString());

		popupWindow = PopupWindowUtil.showProgressPopup(context, popupWindow);
		new Thread() {

			public void run() {

				try {
					final TableManage tableManage = new TableManage();
					try {
						cmd = tableManage
								.getTableManagementReq(
										Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(),
										1,
										tmpCrontab,
										"crontab",
										Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
						// From here tmpCrontab holds the split integer and decimal again, not the
						// tenths that were sent.
						if(specialTempBit){
							tmpCrontab.setHour(tempZhengShuValue2);
							tmpCrontab.setMinute(tempXiaoShuValue2);
						}
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					// Removing message 17 first leaves only one 7-second timeout pending.
					handler.removeMessages(17);
					handler.sendEmptyMessageDelayed(
							17, 7000);
					// When the first send returns nonzero, it is tried exactly once more.
					if (MinaService.send(cmd) != 0)
						MinaService.send(cmd);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();

	}

	
	
	
	/////////////////////////////////click///////////////////////////////

	
	
	public void crontabOnClick(View view) {
		switch (view.getId()) {
		case R.id.arrow_device:
		case R.id.crontab_device_select_btn:
		case R.id.icon_device:
			showPopup(devicePopup,deviceView);
			break;
		case R.id.openorcloselimittime_Iv:
			// The time-limit switch and the time dialog respond only for types 177, 183 and 187.
			if(gsmDeviceType==177||gsmDeviceType==183
					||gsmDeviceType==187){
				if (openLimitTimeBit) {
					openLimitTimeBit = false;
					openorclosestate_Img.setImageDrawable(context.getResources().getDrawable(R.drawable.center_pushoff_btn));
				} else {
					openLimitTimeBit = true;
					openorclosestate_Img.setImageDrawable(context.getResources().getDrawable(R.drawable.center_pushon_btn));
				}
			}
			break;	
		case R.id.troggletime_icon:
		case R.id.troggleperiod_llt:
			if(gsmDeviceType==177||gsmDeviceType==183
					||gsmDeviceType==187){
				if(timePopupDialog!=null&&!timePopupDialog.isShowing())				
					timePopupDialog.show();
			}
			break;				
		}
	}
}
