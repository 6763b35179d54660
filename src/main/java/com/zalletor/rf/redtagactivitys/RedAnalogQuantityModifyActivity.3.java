package com.zalletor.rf.redtagactivitys;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.CheckBox;
import android.widget.EditText;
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

public class RedAnalogQuantityModifyActivity extends Activity{

	private String TAG= "RedAnalogQuantityModifyActivity";

	private EditText tempvalue_setting_et;

	private Context context;

	private boolean pushmsgopensettingBit= false;
	private int cloudSceneNo= 0;
	private int gsmDeviceType= 75;
	private byte[] cmd;
	private boolean cloudsceneBit=false;
	private boolean tempLowerSetBit= false;
	private int controlCmd= 255;
	private int controlCmd2= 255;
	private int customDefineButtonIndex= 0;
	private boolean customDefineButtonBit= false;
	private int relaySensorIndex= 0;
	private int relaySensorType= 2;
	private boolean relaySensorBit= false;
	private boolean openLimitTimeBit= false;

	private PopupWindow popupWindow;

	private Crontab crontab;

	private Crontab tmpCrontab;
	private int year;
	private int year2;
	private int month;
	private int month2;
	private int day;
	private int day2;
	private int hour= 0;
	private int hour2= 0;
	private int miniute= 0;
	private int miniute2= 0;

	private CheckBox singleOnceCB;
	private Map<Integer, Integer> Circle_map;

	private boolean tempBelowZeroBit= false;

	private void modifyCrontab(){
		if(Constat.nowIsStepIntoTestModeBit){
			ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
			return;
		}
		if(MinaService.CURRENTLOGINMODE == 1){
			ToastUtil.showToast(context, R.string.youhasnopermission);
			return;
		}
		// While the progress popup is showing a request is in flight, so a second submit is
		// ignored.
		if(popupWindow!=null&&popupWindow.isShowing()){
			Log.d(TAG, "\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u754c\ufffd\ufffd\ufffd\ufffd\u70fd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\u6dc7\ufffd\ufffd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u30ef\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\ufffd");
			return;
		}
		boolean anySel=false;
		for(int i=0; i<7; i++){
			// Circle_map must hold keys 0 to 6; each value is 1 when that day is selected.
			if(Circle_map.get(i)==1){
				anySel= true;
				break;
			}
		}
		// A weekday is required only when the time limit is on and the single-run box is
		// unchecked.
		if(anySel==false && !singleOnceCB.isChecked() && openLimitTimeBit){
			ToastUtil.showToast(context, R.string.single_week_none);
			return;
		}

		int circleInt= 0;
		if(!singleOnceCB.isChecked()){
			// Key 6 comes first, so it is the most significant bit. With only days 0 and 6
			// selected, "1000001" gives 65, and bit7 then makes it 0xC1.
			String cicleStr= String.valueOf(Circle_map.get(6))+String.valueOf(Circle_map.get(5))+String.valueOf(Circle_map.get(4))+
					String.valueOf(Circle_map.get(3))+String.valueOf(Circle_map.get(2))+String.valueOf(Circle_map.get(1))+String.valueOf(Circle_map.get(0));
			circleInt= StringUtil.binaryToDecimal(cicleStr);
		}
		// bit7 is set only when at least one day is chosen, so a single run sends 0.
		if(circleInt!=0)
			circleInt= circleInt|0x80;
		//bit7为循环定时标志，bit6-0对应Circle_map中6-0的选择

		String tempOrhumiStr= tempvalue_setting_et.getText().toString();

		if(tempOrhumiStr==null||tempOrhumiStr.equals("")){
			Log.d(TAG, "\u6fe0\ufffd\ufffd\ufffd\ufffd\u7039\u7b79\u62f7\u951f\u4ecb\ufffd\u8fbe\u62f7\u951f\u65a4\u62f7\u951f\u82a5\ufffd\ufffd\u7490\ufffd\u7f01\ufffd\u951f\ufffd");
			ToastUtil.showToast(context, R.string.gsmDeviveAnalogQuantityControlBeNull);
			return;
		}

		int tempOrHumiInt= 0;
		int pointOneInt= 0;
		int pointTwoInt= 0;
		if(tempOrhumiStr.contains(".")){
			int index= tempOrhumiStr.indexOf(".");
			String tempStr= tempOrhumiStr.substring(0, index);
			// Six integer digits at most keeps tempOrHumiInt*100 inside int range: 999999*100 =
			// 99,999,900.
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

		if(pointOneInt>9 || pointTwoInt>9){
			ToastUtil.showToast(context, R.string.gsmDeviveAnalogQuantityCtlValueError);
			return;
		}

		// The value is held in hundredths: "23.45" gives 2345 and "23.5" gives 2350. Digits after
		// the second decimal are dropped.
		int tempOrHumiDatas= tempOrHumiInt*100+pointOneInt*10+pointTwoInt;

		int relHumiUpLimit;
		int relHumiLowLimit;
		int d11;
		int temperatureUpLimit;
		int temperatureLowLimit;

		// Types 1 to 3 read their own parameter set; any other type falls back to Param0 and
		// Param1. Param8 packs two sensors: its upper two bytes are up and low for the fallback
		// sensor, its lower two for type 1. Param9 does the same for types 3 and 2. Each half of
		// Param10 and Param11 is one sensor's coefficient.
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
		// d11 holds the coefficient in tenths, so 25 gives "2.5".
		String comparableCoeStr= d11/10+"."+d11%10;
		Double comparableCoe= Double.valueOf(comparableCoeStr);//可比系数

		int d1= temperatureUpLimit&0x7FFFFFFF;
		int d2;
		double uplimit;
		if((temperatureUpLimit&0x80000000)==0x80000000){//bit31为整数部分正负标识，temp<0时为1
			// The low 31 bits hold hundredths, so d1 = 1234 builds "12.34" (or "-12.34" with bit31
			// set).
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
		// The field holds only the magnitude; the sign comes from tempBelowZeroBit and goes to
		// bit31 of d15, matching the limit encoding.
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

		// Maps the set value linearly from the sensor range onto the output range. Example: low
		// 0.00, up 100.00, output 4 to 20, coefficient 1.0, set 50 gives (50-0)*16/100+4 = 12.0.
		double value_V= (settingValue-lowlimit)*relHumiRangesV/temperatureRanges+relHumiLowLimit*comparableCoe;
		int value_d11;
		// Result is kept in tenths and rounded, so 12.0 becomes 120 and 12.34 becomes 123.
		double value_value= Math.round(value_V*10);
		value_d11= new Double(value_value).intValue();
		// Encoded as sign in bit15 and magnitude in the low 15 bits, so -120 becomes 0x8078.
		// Magnitudes above 0x7FFF lose their upper bits.
		if(value_d11<0){
			value_d11= (0x8000|Math.abs(value_d11)&0x7FFF);
		}else
			value_d11= value_d11&0x7FFF;

		tmpCrontab=null;
		tmpCrontab= new Crontab();
		tmpCrontab.setReserved(gsmDeviceType);

		// The scene and custom-button flags are cleared here because the naming branch and the
		// minute bits below read them. Otherwise a relay entry could also be flagged as a scene.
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

		tmpCrontab.setData(controlCmd2);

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

		tmpCrontab.setCrontabNo(crontab.getCrontabNo());
		tmpCrontab.setYear(0);
		tmpCrontab.setMonth(0);

		int minute1= 0;
		int minute2= 0;
		// minute1 keeps only the bits of the stored minute that are compared in the no-change
		// check below.
		if(gsmDeviceType== 124){
			tmpCrontab.setHour(value_d11);
			minute1=crontab.getMinute()&0xEF;
		}else{
			tmpCrontab.setHour(value_d11);
			minute1= crontab.getMinute()&0xB0;
		}

		if(gsmDeviceType== 124){
			// For type 124: bit6 turns on the push message and bit5 is set when the lower setting
			// is off. bit7 marks a relay sensor, with the sensor type in the low nibble. Otherwise
			// bit0 marks a scene and bit1 a custom button.
			if(pushmsgopensettingBit){
				minute2|= 0x40;
			}
			if(tempLowerSetBit)
				minute2= minute2&0xDF;
			else
				minute2|= 0x20;
			// The low nibble is cleared first so the sensor type ORed in next is not mixed with
			// older bits.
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
			// For other types: bit7 is set when the lower setting is off, bit5 marks a custom
			// button and bit4 the push message.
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
		// Top byte is year-2000, then month, then day, then the weekday byte. For example month 3
		// and day 9 give 0x0309 in the middle bytes.
		int deleyParam= (((year-2000)<<24)&0xFF000000)|((month<<16)&0xFF0000)|((day<<8)&0xFF00)|(circleInt&0xFF);
		int deleyParam1= (((year2-2000)<<24)&0xFF000000)|((month2<<16)&0xFF0000)|((day2<<8)&0xFF00)|0x00;
		// Bytes from the top are hour2, miniute2 and hour; miniute keeps only 7 bits so bit7 can
		// flag the time limit.
		int deleyParam2= ((hour2<<24)&0xFF000000)|((miniute2<<16)&0xFF0000)|((hour<<8)&0xFF00)|((miniute)&0x7F);
		if(openLimitTimeBit)
			deleyParam2= deleyParam2|0x80;
		tmpCrontab.setDelayParam0(deleyParam);
		tmpCrontab.setDelayParam1(deleyParam1);
		tmpCrontab.setDelayParam2(deleyParam2);
		tmpCrontab.setDelayParam3(d15);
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

		// Nothing is sent when every compared field matches the stored entry.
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
			ToastUtil.showToast(context, R.string.Powercontrol_didnot_modify);
			return;
		}
		Log.d(TAG, "\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u501f\ufffd\u89c4\ufffd\u70fd\ufffd\ufffd\u951f\ufffd"+crontab.toString());
		popupWindow= PopupWindowUtil.showProgressPopup(context, popupWindow);
		new Thread() {
			public void run() {
				try {
					TableManage data = new TableManage();
					try {
						cmd = data.getTableManagementReq(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(), 1, tmpCrontab, "crontab", Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					// Removing message 17 before scheduling it again leaves one pending 7-second
					// timeout per request.
					handler.removeMessages(17);
					handler.sendEmptyMessageDelayed(17, 7000);
					// A nonzero result from send triggers a single retry.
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
}
