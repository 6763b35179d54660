/*
 * Requests a device's sensor record list over MinaService and turns stored VoiceInfo records into
 * rows of display strings for the selected device. reflashSensorRecordList builds the command from
 * the selected day count, month, year and device MAC, resets the paging fields and sends it from a
 * background thread. getBillData loads two record sets from VoiceInfoDao, keyed by the device MAC
 * plus a suffix. It picks one decoding branch from the flags and gsmDeviceType and appends one
 * list of strings per record to bill2List. Both methods read the selected device through
 * Constat.curUserDevicesSum at Constat.currentSelWifiDeviceIndex, so that index must be valid
 * whenever either one runs.
 */
package com.special.ResideMenuDemo;
import androidx.fragment.app.Fragment;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.zalletor.rf.bo.VoiceInfo;
import com.zalletor.rf.constat.Constat;
import com.zalletor.rf.core.CmdManage;
import com.zalletor.rf.dao.VoiceInfoDao;
import com.zalletor.rf.mina.MinaService;
import java.util.ArrayList;
import java.util.List;

/**
 * The fields below hold the request parameters and the decoding flags. reflashSensorRecordList
 * writes hasFindLastPageBit, lastMaxPageNumber and realReadCloudSceneListBit from its worker
 * thread, not from the thread that called it.
 */
public class SensorRecordManageFragment extends Fragment implements OnChartValueSelectedListener{




	/**
	 * Set to true by the worker thread just before the command is sent.
	 */
	private boolean realReadCloudSceneListBit = false;


    /**
     * Passed unchanged as the third argument of CmdManage.getSensorRecordListCmd.
     */
    private int recordsReadType = 2;


    // 当前选中的月 -- 默认3月
    private int currentSelMonth = 3;
    // 当前选中的年 -- 默认为2020
    private int currentSelYear = 2020;



    //是否已经找到最后一页
    private boolean hasFindLastPageBit = false;
    //最后一页值
    private int lastMaxPageNumber = 50000;
    //设备类型
    private int gsmDeviceType = 0x41;


	/**
	 * While this is true, reflashSensorRecordList sends nothing.
	 */
	private boolean sensorDownloadBit = false;

    /**
     *  传感器记录
     */
    private List<VoiceInfo> voiceInfosSum2 = new ArrayList<VoiceInfo>();
    /**
     * Second record set, loaded with the "s2n" MAC suffix. Only the 177/187 and 183 branches of
     * getBillData read it, and they match its entries to primary records by getVoiceInfoNo.
     */
    private List<VoiceInfo> voice2InfosSum2 = new ArrayList<VoiceInfo>();
    /**
     * Gate for reflashSensorRecordList. The method clears it before starting its thread, so later
     * calls do nothing until it is set true again.
     */
    private boolean readSomeDaysModeOpenBit = true;
    /**
     * Day count passed to the command together with the selected month and year.
     */
    private int readCurSelAnyDays = 7;
    /**
     * When set, any device type that no earlier branch claimed falls into the temperature-only
     * branch of getBillData.
     */
    private boolean type68and69temponlyBit = false;
    /**
     * Tested as part of the temperature-and-humidity condition, which comes right after the g0a
     * check, so it takes priority over every type-specific branch below it.
     */
    private boolean type68and69temphumiBit = false;
    /**
     * Tested near the end of the branch chain, so any matching gsmDeviceType branch wins over it.
     */
    private boolean macStartWithmbyBit = false;
    /**
     * Removes 164 and 193 from the temperature-and-humidity branch and, like
     * type68and69temponlyBit, routes the device to the temperature-only branch.
     */
    private boolean tempOnlyBit = false;
    /**
     * Tested first in getBillData, so when it is true the five-column layout is used whatever
     * gsmDeviceType holds.
     */
    private boolean macStartWithg0aBit = false;

    /**
     * Sends only when readSomeDaysModeOpenBit is true and sensorDownloadBit is false. The network
     * work runs on a new Thread, so the caller never blocks on MinaService and nothing here waits
     * for a reply.
     */
    public void reflashSensorRecordList(){
        if(readSomeDaysModeOpenBit){
            if (!sensorDownloadBit) {
                // Cleared on the calling thread before the worker starts, so a second call made
                // right after this one already sees false and cannot start a duplicate request.
                readSomeDaysModeOpenBit = false;
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            // The arguments in order are 0, 115, recordsReadType,
                            // readCurSelAnyDays, currentSelMonth, currentSelYear and the selected
                            // device MAC; with the defaults that is 0, 115, 2, 7, 3, 2020. If the
                            // device index is out of range, get throws and the catch below ends
                            // the thread without sending.
                            byte[] recvCmd = CmdManage.getSensorRecordListCmd(0, 115, recordsReadType, readCurSelAnyDays, currentSelMonth, currentSelYear, Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
                            // The paging state is reset before sending, so this request starts a
                            // fresh search for the last page with 50000 as the starting bound.
                            hasFindLastPageBit = false;
                            lastMaxPageNumber = 50000;
                            realReadCloudSceneListBit = true;
                            // 发送失败时重发一次
                            if (MinaService.send(recvCmd) != 0) {
                                // The result of this second send is not checked, so a request is
                                // attempted at most twice.
                                MinaService.send(recvCmd);
                            }
                        } catch (Exception e) {
                            // Any exception, including one thrown while building the command, is
                            // only printed, and readSomeDaysModeOpenBit stays false.
                            e.printStackTrace();
                        }
                    }
                }.start();
            }
        }
    }



	/**
	 * 列表数据
	 */
	private ArrayList<ArrayList<String>> bill2List;
	/**
	 * Source of both record sets. It must be assigned before getBillData runs, and so must
	 * bill2List.
	 */
	private VoiceInfoDao voiceInfoDao;

	 /**获取数据*/
	private ArrayList<ArrayList<String>> getBillData() {

		// Rebuilds bill2List in place and returns that same instance, so a reference a caller
		// already holds sees the new rows. Each row starts with a timestamp string, and the branch
		// chosen sets the number and order of the columns after it. Branches are tested top to
		// bottom and the first match wins. With the initial gsmDeviceType of 0x41 (65) and every
		// flag false, no branch matches and the final default branch runs. An empty record set
		// gives an empty list.
		bill2List.clear();

		// The old lists are cleared and dropped before the query results replace them, so the
		// loops only ever see the lists the DAO just returned.
		if(voiceInfosSum2 != null){
			voiceInfosSum2.clear();
			voiceInfosSum2 = null;
		}
		// Every loop below calls size() on this result, so the DAO must return a list, possibly
		// empty.
		voiceInfosSum2 = voiceInfoDao.queryAllVoiceInfosByMacAddrDec(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac()+"sdn");
		if(voice2InfosSum2 != null){
			voice2InfosSum2.clear();
			voice2InfosSum2 = null;
		}
		// Only the 177/187 and 183 branches read this second set.
		voice2InfosSum2 = voiceInfoDao.queryAllVoiceInfosByMacAddrDec(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac()+"s2n");

		// Five columns: time, temperature, humidity and two voltages.
		if(macStartWithg0aBit){

			// One row per primary record, in the order the DAO returned them.
			for(int i = 0;i < voiceInfosSum2.size();i ++){
				ArrayList<String> data = new ArrayList<String>();

				String yearMonthStr = "";
				// 转换为时间
				int valueDate = voiceInfosSum2.get(i).getVoiceAddrID();
				int valueTime = voiceInfosSum2.get(i).getVoiceCodeID();
				// Time decoding is shared by every branch. The low byte of getVoiceCodeID is the
				// minute, padded to two digits, and the next byte is the hour. getVoiceAddrID
				// holds the year offset from 2000 in byte 2, the month in byte 1 and the day in
				// byte 0. For example, valueTime 0x0905 and valueDate 0x140315 give "2020-3-21
				// 9:05"; only the minute is zero-padded.
				yearMonthStr += (((valueTime) & 0xff) + "");
				// parseInt reads back the minute string that was just built from a masked byte, so
				// it cannot fail here.
				yearMonthStr = (((valueTime >> 8) & 0xff) + ":") + (Integer.parseInt(yearMonthStr) < 10 ?  "0" + yearMonthStr : yearMonthStr);
				yearMonthStr = ((((valueDate >> 16) & 0xff) + 2000) + "-") + (((valueDate >> 8) & 0xff) + "-")+ (((valueDate) & 0xff) + " ") + yearMonthStr;

				// 温度湿度 转换
				int humAndTem = voiceInfosSum2.get(i).getVoiceInfoParam0();
				// The low byte is whole degrees, and byte 1 holds the tenths in its low nibble and
				// a minus sign in bit 0x40. Byte 2 is humidity. For example, 0x3C4517 gives
				// tempInteger 23 and tempDecimal 0x45, so the strings are "-23.5℃" and "60%".
				int tempDecimal = (humAndTem >> 8) & 0xff;
				int tempInteger = humAndTem & 0xff;
				if(gsmDeviceType == 193)
				{
					// For type 193, byte 3 becomes the high byte of the whole-degree value: 0x01
					// in byte 3 and 0x2C in byte 0 give 300.
					tempInteger |= ((humAndTem >> 24) & 0xff) << 8;
				}
				String ppmStr = ((tempDecimal & 0x40) == 0x40 ? "-" : "") + tempInteger + "." + (tempDecimal & 0xf) + "℃";

				String humStr =  (((humAndTem >> 16) & 0xff) + "%");

				int ListVoltage = voiceInfosSum2.get(i).getVoiceInfoParam1();
				// 电压
				String voltStr1 = ((ListVoltage) & 0xFFFF)/100 +"."+((ListVoltage) & 0xFFFF)%100/10+((ListVoltage) & 0xFFFF)%10 + "V";
				String voltStr2 = ((ListVoltage >> 16) & 0xFFFF)/100 +"."+((ListVoltage >> 16) & 0xFFFF)%100/10+((ListVoltage >> 16) & 0xFFFF)%10 + "V";

				data.add(yearMonthStr);
				data.add(ppmStr);
				data.add(humStr);
				data.add(voltStr1);
				data.add(voltStr2);

				bill2List.add(data);

			}

		}else if(gsmDeviceType == 79 || gsmDeviceType == 95 || gsmDeviceType == 146 || gsmDeviceType == 163 || (gsmDeviceType == 164 && !tempOnlyBit)
				|| type68and69temphumiBit || (gsmDeviceType == 193 && !tempOnlyBit))
		{
			// Three columns: time, temperature and humidity, decoded as in the g0a branch but
			// without the voltages. Types 164 and 193 reach this branch only while tempOnlyBit is
			// false.
			for(int i = 0;i < voiceInfosSum2.size();i ++){
				ArrayList<String> data = new ArrayList<String>();

				String yearMonthStr = "";
				// 转换为时间
				int valueDate = voiceInfosSum2.get(i).getVoiceAddrID();
				int valueTime = voiceInfosSum2.get(i).getVoiceCodeID();
				yearMonthStr += (((valueTime) & 0xff) + "");
				yearMonthStr = (((valueTime >> 8) & 0xff) + ":") + (Integer.parseInt(yearMonthStr) < 10 ?  "0" + yearMonthStr : yearMonthStr);
				yearMonthStr = ((((valueDate >> 16) & 0xff) + 2000) + "-") + (((valueDate >> 8) & 0xff) + "-")+ (((valueDate) & 0xff) + " ") + yearMonthStr;

				// 温度湿度 转换
				int humAndTem = voiceInfosSum2.get(i).getVoiceInfoParam0();
				int tempDecimal = (humAndTem >> 8) & 0xff;
				int tempInteger = humAndTem & 0xff;
				// Type 193 carries the high byte of the whole degrees in byte 3 here as well.
				if(gsmDeviceType == 193)
				{
					tempInteger |= ((humAndTem >> 24) & 0xff) << 8;
				}
				String ppmStr = ((tempDecimal & 0x40) == 0x40 ? "-" : "") + tempInteger + "." + (tempDecimal & 0xf) + "℃";
				String humStr = ((humAndTem >> 16) & 0xff) + "%";

				data.add(yearMonthStr);
				data.add(ppmStr);
				data.add(humStr);

				bill2List.add(data);

			}

		}else if(gsmDeviceType == 133){

			// Four columns: time, light, humidity and wind.
			for(int i = 0;i < voiceInfosSum2.size();i ++){
				ArrayList<String> data = new ArrayList<String>();

				String yearMonthStr = "";
				// 转换为时间
				int valueDate = voiceInfosSum2.get(i).getVoiceAddrID();
				int valueTime = voiceInfosSum2.get(i).getVoiceCodeID();
				yearMonthStr += (((valueTime) & 0xff) + "");
				yearMonthStr = (((valueTime >> 8) & 0xff) + ":") + (Integer.parseInt(yearMonthStr) < 10 ?  "0" + yearMonthStr : yearMonthStr);
				yearMonthStr = ((((valueDate >> 16) & 0xff) + 2000) + "-") + (((valueDate >> 8) & 0xff) + "-")+ (((valueDate) & 0xff) + " ") + yearMonthStr;

				int LuxandHum = voiceInfosSum2.get(i).getVoiceInfoParam0();
				// Light is the low 16 bits of param0, printed unscaled; humidity is byte 2.
				String LuxStr = (((LuxandHum) & 0xFFFF) + "Lux");
				String humStr = (((LuxandHum >> 16) & 0xFF) + "%");

				int wind = voiceInfosSum2.get(i).getVoiceInfoParam1()&0xFFFF;
				// Wind is the low 16 bits of param1 in tenths, so 35 gives "3.5M/S".
				String windStr = (wind/ 10) + "." + (wind%10) + "M/S";

				data.add(yearMonthStr);
				data.add(LuxStr);
				data.add(humStr);
				data.add(windStr);

				bill2List.add(data);

			}

		}else if(gsmDeviceType == 113 || gsmDeviceType == 141 || gsmDeviceType == 169 || gsmDeviceType == 173 || type68and69temponlyBit || tempOnlyBit)
		{
			// Two columns: time and temperature. The flags send any type here once no earlier
			// branch matched, so a 164 or 193 device with tempOnlyBit set gets no humidity column.
			for(int i = 0;i < voiceInfosSum2.size();i ++){
				ArrayList<String> data = new ArrayList<String>();

				String yearMonthStr = "";
				// 转换为时间
				int valueDate = voiceInfosSum2.get(i).getVoiceAddrID();
				int valueTime = voiceInfosSum2.get(i).getVoiceCodeID();
				yearMonthStr += (((valueTime) & 0xff) + "");
				yearMonthStr = (((valueTime >> 8) & 0xff) + ":") + (Integer.parseInt(yearMonthStr) < 10 ?  "0" + yearMonthStr : yearMonthStr);
				yearMonthStr = ((((valueDate >> 16) & 0xff) + 2000) + "-") + (((valueDate >> 8) & 0xff) + "-")+ (((valueDate) & 0xff) + " ") + yearMonthStr;

				// 温度 转换
				int hunminute_ppm = voiceInfosSum2.get(i).getVoiceInfoParam0();
				int tempDecimal = (hunminute_ppm >> 8) & 0xff;
				int tempInteger = hunminute_ppm & 0xff;
				// Types 169 and 193 take byte 3 as the high byte of the whole degrees. This branch
				// never reads byte 2.
				if(gsmDeviceType == 169 || gsmDeviceType == 193)
				{
					tempInteger |= ((hunminute_ppm >> 24) & 0xff) << 8;
				}
				String ppmStr = ((tempDecimal & 0x40) == 0x40 ? "-" : "") + tempInteger + "." + (tempDecimal & 0xf) + "℃";

				data.add(yearMonthStr);
				data.add(ppmStr);

				bill2List.add(data);

			}

		}else if(gsmDeviceType == 94)
		{

			// Two columns: the low 16 bits of param0 are printed as an unscaled integer followed
			// by "Ppm".
			for(int i = 0;i < voiceInfosSum2.size();i ++){
				ArrayList<String> data = new ArrayList<String>();

				String yearMonthStr = "";
				// 转换为时间
				int valueDate = voiceInfosSum2.get(i).getVoiceAddrID();
				int valueTime = voiceInfosSum2.get(i).getVoiceCodeID();
				yearMonthStr += (((valueTime) & 0xff) + "");
				yearMonthStr = (((valueTime >> 8) & 0xff) + ":") + (Integer.parseInt(yearMonthStr) < 10 ?  "0" + yearMonthStr : yearMonthStr);
				yearMonthStr = ((((valueDate >> 16) & 0xff) + 2000) + "-") + (((valueDate >> 8) & 0xff) + "-")+ (((valueDate) & 0xff) + " ") + yearMonthStr;

				String contal = (voiceInfosSum2.get(i).getVoiceInfoParam0() & 0xFFFF) + "Ppm";

				data.add(yearMonthStr);
				data.add(contal);

				bill2List.add(data);

			}

		}else if(gsmDeviceType == 160)
		{

			// Three columns: light from the low 16 bits of param0 and humidity from its byte 2.
			// This is the 133 layout without wind.
			for(int i = 0;i < voiceInfosSum2.size();i ++){
				ArrayList<String> data = new ArrayList<String>();

				String yearMonthStr = "";
				// 转换为时间
				int valueDate = voiceInfosSum2.get(i).getVoiceAddrID();
				int valueTime = voiceInfosSum2.get(i).getVoiceCodeID();
				yearMonthStr += (((valueTime) & 0xff) + "");
				yearMonthStr = (((valueTime >> 8) & 0xff) + ":") + (Integer.parseInt(yearMonthStr) < 10 ?  "0" + yearMonthStr : yearMonthStr);
				yearMonthStr = ((((valueDate >> 16) & 0xff) + 2000) + "-") + (((valueDate >> 8) & 0xff) + "-")+ (((valueDate) & 0xff) + " ") + yearMonthStr;

				int lightAndHum = voiceInfosSum2.get(i).getVoiceInfoParam0();
				String light = ((lightAndHum) & 0xFFFF) + "Lux";
				String hum = ((lightAndHum >> 16) & 0xFF) + "%";

				data.add(yearMonthStr);
				data.add(light);
				data.add(hum);
				bill2List.add(data);

			}

		}else if(gsmDeviceType == 166 || gsmDeviceType == 167 || gsmDeviceType == 194)
		{

			// Five columns: time, then temperature and humidity from param0, then the same pair
			// again from param1.
			for(int i = 0;i < voiceInfosSum2.size();i ++){
				ArrayList<String> data = new ArrayList<String>();

				String yearMonthStr = "";
				// 转换为时间
				int valueDate = voiceInfosSum2.get(i).getVoiceAddrID();
				int valueTime = voiceInfosSum2.get(i).getVoiceCodeID();
				yearMonthStr += (((valueTime) & 0xff) + "");
				yearMonthStr = (((valueTime >> 8) & 0xff) + ":") + (Integer.parseInt(yearMonthStr) < 10 ?  "0" + yearMonthStr : yearMonthStr);
				yearMonthStr = ((((valueDate >> 16) & 0xff) + 2000) + "-") + (((valueDate >> 8) & 0xff) + "-")+ (((valueDate) & 0xff) + " ") + yearMonthStr;

				int tempandhunmidity = voiceInfosSum2.get(i).getVoiceInfoParam0();
				// Type 194 uses a different temperature code: a 15-bit magnitude in tenths plus a
				// sign bit at 0x8000. For example, 0x80FA gives "-25.0℃" because 0xFA is 250.
				// Humidity is still byte 2.
				if(gsmDeviceType == 194)
				{
					// 温度以0.1为单位，最高位为符号位
					int temp1 = tempandhunmidity & 0x7fff;
					String wendu1 = ((tempandhunmidity & 0x8000) == 0x8000 ? "-" : "") + temp1 / 10 + "." + temp1 % 10 + "℃";
					String shidu1 = ((tempandhunmidity >> 16) & 0xff) + "%";
					int tempandhunmidity2 = voiceInfosSum2.get(i).getVoiceInfoParam1();
					int temp2 = tempandhunmidity2 & 0x7fff;
					String wendu2 = ((tempandhunmidity2 & 0x8000) == 0x8000 ? "-" : "") + temp2 / 10 + "." + temp2 % 10 + "℃";
					String shidu2 = ((tempandhunmidity2 >> 16) & 0xff) + "%";

					data.add(yearMonthStr);
					data.add(wendu1);
					data.add(shidu1);
					data.add(wendu2);
					data.add(shidu2);
				}
				else
				{
					// Types 166 and 167 use the byte-per-part layout of the other branches,
					// without the high-byte extension used by 193.
					int tempDecimal1 = (tempandhunmidity >> 8) & 0xff;
					int tempInteger1 = tempandhunmidity & 0xff;
					String wendu1 = ((tempDecimal1 & 0x40) == 0x40 ? "-" : "") + tempInteger1 + "." + (tempDecimal1 & 0xf) + "℃";
					String shidu1 = ((tempandhunmidity >> 16) & 0xff) + "%";
					int tempandhunmidity2 = voiceInfosSum2.get(i).getVoiceInfoParam1();
					int tempDecimal2 = (tempandhunmidity2 >> 8) & 0xff;
					int tempInteger2 = tempandhunmidity2 & 0xff;
					String wendu2 = ((tempDecimal2 & 0x40) == 0x40 ? "-" : "") + tempInteger2 + "." + (tempDecimal2 & 0xf) + "℃";
					String shidu2 = ((tempandhunmidity2 >> 16) & 0xff) + "%";

					data.add(yearMonthStr);
					data.add(wendu1);
					data.add(shidu1);
					data.add(wendu2);
					data.add(shidu2);
				}

				bill2List.add(data);

			}

		}else if(gsmDeviceType == 171 || gsmDeviceType == 174 || gsmDeviceType == 175 || gsmDeviceType == 176)
		{
			// Three columns: time, the first temperature from param0 and the second from param1.
			for(int i = 0;i < voiceInfosSum2.size();i ++){
				ArrayList<String> data = new ArrayList<String>();

				String yearMonthStr = "";
				// 转换为时间
				int valueDate = voiceInfosSum2.get(i).getVoiceAddrID();
				int valueTime = voiceInfosSum2.get(i).getVoiceCodeID();
				yearMonthStr += (((valueTime) & 0xff) + "");
				yearMonthStr = (((valueTime >> 8) & 0xff) + ":") + (Integer.parseInt(yearMonthStr) < 10 ?  "0" + yearMonthStr : yearMonthStr);
				yearMonthStr = ((((valueDate >> 16) & 0xff) + 2000) + "-") + (((valueDate >> 8) & 0xff) + "-")+ (((valueDate) & 0xff) + " ") + yearMonthStr;

				int tempandhunmidity = voiceInfosSum2.get(i).getVoiceInfoParam0();
				int tempDecimal1 = (tempandhunmidity >> 8) & 0xff;
				int tempInteger1 = tempandhunmidity & 0xff;
				String wendu1 = ((tempDecimal1 & 0x40) == 0x40 ? "-" : "") + tempInteger1 + "." + (tempDecimal1 & 0xf) + "℃";
				String shidu1 = ((tempandhunmidity >> 16) & 0xff) + "%";
				int tempandhunmidity2 = voiceInfosSum2.get(i).getVoiceInfoParam1();
				int tempDecimal2 = (tempandhunmidity2 >> 8) & 0xff;
				int tempInteger2 = tempandhunmidity2 & 0xff;
				String wendu2 = ((tempDecimal2 & 0x40) == 0x40 ? "-" : "") + tempInteger2 + "." + (tempDecimal2 & 0xf) + "℃";
				String shidu2 = ((tempandhunmidity2 >> 16) & 0xff) + "%";

				// 只显示两路温度
				data.add(yearMonthStr);
				data.add(wendu1);
				data.add(wendu2);

				bill2List.add(data);

			}

		}else if(gsmDeviceType == 172 || gsmDeviceType == 154)
		{
			// Five columns: temperature and humidity from param0, then light from the low 16 bits
			// of param1 and a second humidity from its byte 2.
			for(int i = 0;i < voiceInfosSum2.size();i ++){
				ArrayList<String> data = new ArrayList<String>();

				String yearMonthStr = "";
				// 转换为时间
				int valueDate = voiceInfosSum2.get(i).getVoiceAddrID();
				int valueTime = voiceInfosSum2.get(i).getVoiceCodeID();
				yearMonthStr += (((valueTime) & 0xff) + "");
				yearMonthStr = (((valueTime >> 8) & 0xff) + ":") + (Integer.parseInt(yearMonthStr) < 10 ?  "0" + yearMonthStr : yearMonthStr);
				yearMonthStr = ((((valueDate >> 16) & 0xff) + 2000) + "-") + (((valueDate >> 8) & 0xff) + "-")+ (((valueDate) & 0xff) + " ") + yearMonthStr;

				// 温度湿度 转换
				int tempandhunmidity = voiceInfosSum2.get(i).getVoiceInfoParam0();
				int tempDecimal = (tempandhunmidity >> 8) & 0xff;
				int tempInteger = tempandhunmidity & 0xff;
				String wendu = ((tempDecimal & 0x40) == 0x40 ? "-" : "") + tempInteger + "." + (tempDecimal & 0xf) + "℃";
				String shidu = ((tempandhunmidity >> 16) & 0xff) + "%";

				int lightAndHum = voiceInfosSum2.get(i).getVoiceInfoParam1();
				String light = (lightAndHum & 0xffff) + "Lux";
				String hum = ((lightAndHum >> 16) & 0xff) + "%";

				data.add(yearMonthStr);
				data.add(wendu);
				data.add(shidu);
				data.add(light);
				data.add(hum);

				bill2List.add(data);

			}

		}else if(gsmDeviceType == 153)
		{
			// Four columns. getVoiceDeviceIndex carries flags: 0x40 enables the temperature and
			// humidity values and 0x80 enables the concentration.
			for(int i = 0;i < voiceInfosSum2.size();i ++){
				ArrayList<String> data = new ArrayList<String>();

				String yearMonthStr = "";
				// 转换为时间
				int valueDate = voiceInfosSum2.get(i).getVoiceAddrID();
				int valueTime = voiceInfosSum2.get(i).getVoiceCodeID();
				yearMonthStr += (((valueTime) & 0xff) + "");
				yearMonthStr = (((valueTime >> 8) & 0xff) + ":") + (Integer.parseInt(yearMonthStr) < 10 ?  "0" + yearMonthStr : yearMonthStr);
				yearMonthStr = ((((valueDate >> 16) & 0xff) + 2000) + "-") + (((valueDate >> 8) & 0xff) + "-")+ (((valueDate) & 0xff) + " ") + yearMonthStr;

				int tempandhunmidity = voiceInfosSum2.get(i).getVoiceInfoParam0();
				int flags = voiceInfosSum2.get(i).getVoiceDeviceIndex();
				if((flags & 0x40) != 0x40)
				{
					// Without flag 0x40 the upper half is cleared, so the temperature below prints
					// as "0.0℃".
					tempandhunmidity &= 0xffff;
				}

				// 温度 转换
				int tempDecimal = (tempandhunmidity >> 24) & 0xff;
				int tempInteger = (tempandhunmidity >> 16) & 0xff;
				String temp = ((tempDecimal & 0x40) == 0x40 ? "-" : "") + tempInteger + "." + (tempDecimal & 0xf) + "℃";

				// 湿度 (0x40 标志位有效时)
				int voiceInfoParam1 = voiceInfosSum2.get(i).getVoiceInfoParam1();
				// Humidity is the low byte of param1, or 0 when flag 0x40 is clear.
				String humidity = (((voiceInfosSum2.get(i).getVoiceDeviceIndex() & 0x40) != 0x40 ? 0 : voiceInfoParam1) & 0xff) + "%";

				// 浓度 (0x80 标志位有效时，低16位高低字节交换)
				String contal = (((voiceInfosSum2.get(i).getVoiceDeviceIndex() & 0x80) != 0x80 ? 0 : ((tempandhunmidity >> 8) & 0xff) | ((tempandhunmidity & 0xff) << 8)) & 0xffff) + "Ppm";

				// The concentration is the low 16 bits of param0 with its two bytes swapped, so a
				// stored 0xF401 becomes 0x01F4 and prints "500Ppm". With flag 0x80 clear it prints
				// "0Ppm".
				data.add(yearMonthStr);
				data.add(temp);
				data.add(humidity);
				data.add(contal);

				bill2List.add(data);

			}

		}else if(gsmDeviceType == 177 || gsmDeviceType == 187)
		{
			// Every row gets eleven columns: time, temperature, humidity, two more temperatures
			// and the voltage. Then come two currents, two powers and the energy from the matching
			// second-set record, or five "-" when there is no match.
			for(int i = 0;i < voiceInfosSum2.size();i ++){
				ArrayList<String> data = new ArrayList<String>();

				String yearMonthStr = "";
				// 转换为时间
				int valueDate = voiceInfosSum2.get(i).getVoiceAddrID();
				int valueTime = voiceInfosSum2.get(i).getVoiceCodeID();
				yearMonthStr += (((valueTime) & 0xff) + "");
				yearMonthStr = (((valueTime >> 8) & 0xff) + ":") + (Integer.parseInt(yearMonthStr) < 10 ?  "0" + yearMonthStr : yearMonthStr);
				yearMonthStr = ((((valueDate >> 16) & 0xff) + 2000) + "-") + (((valueDate >> 8) & 0xff) + "-")+ (((valueDate) & 0xff) + " ") + yearMonthStr;

				// 温度湿度 转换
				int tempandhunmidity = voiceInfosSum2.get(i).getVoiceInfoParam0();
				int tempDecimal1 = (tempandhunmidity >> 8) & 0xff;
				int tempInteger1 = tempandhunmidity & 0xff;
				String wendu1 = ((tempDecimal1 & 0x40) == 0x40 ? "-" : "") + tempInteger1 + "." + (tempDecimal1 & 0xf) + "℃";
				String shidu = ((tempandhunmidity >> 16) & 0xff) + "%";

				int tempParam1 = voiceInfosSum2.get(i).getVoiceInfoParam1();
				int tempDecimal2 = (tempParam1 >> 8) & 0xff;
				int tempInteger2 = tempParam1 & 0xff;
				String wendu2 = ((tempDecimal2 & 0x40) == 0x40 ? "-" : "") + tempInteger2 + "." + (tempDecimal2 & 0xf) + "℃";

				// The third temperature comes from the upper 16 bits of param1 with the same byte
				// layout; the bits copied in by the signed shift are masked away.
				int tempHigh = voiceInfosSum2.get(i).getVoiceInfoParam1() >> 16;
				int tempDecimal3 = (tempHigh >> 8) & 0xff;
				int tempInteger3 = tempHigh & 0xff;
				String wendu3 = ((tempDecimal3 & 0x40) == 0x40 ? "-" : "") + tempInteger3 + "." + (tempDecimal3 & 0xf) + "℃";

				// 电压
				String voltStr = (voiceInfosSum2.get(i).getVoiceInfoParam2() & 0xffff) + "V";

				// The voltage is the low 16 bits of param2, printed as a whole number without
				// scaling.
				data.add(yearMonthStr);
				data.add(wendu1);
				data.add(shidu);
				data.add(wendu2);
				data.add(wendu3);
				data.add(voltStr);

				// 查找同一编号的电参数记录
				int voiceInfoNo = voiceInfosSum2.get(i).getVoiceInfoNo();
				boolean found = false;
				// Linear scan of the second set for the first record with the same getVoiceInfoNo.
				// Later duplicates are ignored, and the work grows with primary records times
				// second-set records.
				for(int j = 0; j < voice2InfosSum2.size(); j++)
				{
					VoiceInfo info = voice2InfosSum2.get(j);
					if(voiceInfoNo != info.getVoiceInfoNo())
					{
						continue;
					}
					int currentData = info.getVoiceInfoParam1();
					// Currents are 16-bit values in tenths, so 125 gives "12.5A"; powers are
					// unscaled watts.
					int current1 = currentData & 0xffff;
					String currentStr1 = current1 / 10 + "." + current1 % 10 + "A";
					int current2 = (currentData >> 16) & 0xffff;
					String currentStr2 = current2 / 10 + "." + current2 % 10 + "A";
					int powerData = info.getVoiceInfoParam0();
					String powerStr1 = (powerData & 0xffff) + "W";
					String powerStr2 = ((powerData >> 16) & 0xffff) + "W";
					// The low byte of getVoiceDeviceIndex becomes bits 16 to 23 and the low 16
					// bits of param2 fill the rest, giving a 24-bit value in tenths. For example,
					// index 0x01 and param2 0x86A0 give 100000, printed "10000.0kw/h".
					int energyData = ((info.getVoiceDeviceIndex() & 0xff) << 16) | (info.getVoiceInfoParam2() & 0xffff);
					String energyStr = energyData / 10 + "." + energyData % 10 + "kw/h";
					data.add(currentStr1);
					data.add(currentStr2);
					data.add(powerStr1);
					data.add(powerStr2);
					data.add(energyStr);
					found = true;
					break;
				}
				// The padding keeps every row at eleven columns, whether or not a match was found.
				if(!found)
				{
					data.add("-");
					data.add("-");
					data.add("-");
					data.add("-");
					data.add("-");
				}

				bill2List.add(data);

			}

		} else if(gsmDeviceType == 183) {

			// Decodes param0, param1 and param2 as the 177/187 branch does. The second-set join
			// here yields three currents and two voltages, and the columns come in a different
			// order.
			for(int i = 0;i < voiceInfosSum2.size();i ++){
				ArrayList<String> data = new ArrayList<String>();

				String yearMonthStr = "";
				// 转换为时间
				int valueDate = voiceInfosSum2.get(i).getVoiceAddrID();
				int valueTime = voiceInfosSum2.get(i).getVoiceCodeID();
				yearMonthStr += (((valueTime) & 0xff) + "");
				yearMonthStr = (((valueTime >> 8) & 0xff) + ":") + (Integer.parseInt(yearMonthStr) < 10 ?  "0" + yearMonthStr : yearMonthStr);
				yearMonthStr = ((((valueDate >> 16) & 0xff) + 2000) + "-") + (((valueDate >> 8) & 0xff) + "-")+ (((valueDate) & 0xff) + " ") + yearMonthStr;

				// 温度湿度 转换
				int tempandhunmidity = voiceInfosSum2.get(i).getVoiceInfoParam0();
				int tempDecimal1 = (tempandhunmidity >> 8) & 0xff;
				int tempInteger1 = tempandhunmidity & 0xff;
				String wendu1 = ((tempDecimal1 & 0x40) == 0x40 ? "-" : "") + tempInteger1 + "." + (tempDecimal1 & 0xf) + "℃";
				String shidu = ((tempandhunmidity >> 16) & 0xff) + "%";

				int tempParam1 = voiceInfosSum2.get(i).getVoiceInfoParam1();
				int tempDecimal2 = (tempParam1 >> 8) & 0xff;
				int tempInteger2 = tempParam1 & 0xff;
				String wendu2 = ((tempDecimal2 & 0x40) == 0x40 ? "-" : "") + tempInteger2 + "." + (tempDecimal2 & 0xf) + "℃";

				int tempHigh = voiceInfosSum2.get(i).getVoiceInfoParam1() >> 16;
				int tempDecimal3 = (tempHigh >> 8) & 0xff;
				int tempInteger3 = tempHigh & 0xff;
				String wendu3 = ((tempDecimal3 & 0x40) == 0x40 ? "-" : "") + tempInteger3 + "." + (tempDecimal3 & 0xf) + "℃";

				// 电压
				String voltStr = (voiceInfosSum2.get(i).getVoiceInfoParam2() & 0xffff) + "V";

				// These stay "-" when no second-set record shares the number, so the row is always
				// eleven columns.
				String currentStr1 = "-";
				String currentStr2 = "-";
				String currentStr3 = "-";
				String voltStr1 = "-";
				String voltStr2 = "-";

				// 查找同一编号的电参数记录
				int voiceInfoNo = voiceInfosSum2.get(i).getVoiceInfoNo();
				for(int j = 0; j < voice2InfosSum2.size(); j++)
				{
					VoiceInfo info = voice2InfosSum2.get(j);
					if(voiceInfoNo != info.getVoiceInfoNo())
					{
						continue;
					}
					int currentData = info.getVoiceInfoParam1();
					int current1 = currentData & 0xffff;
					currentStr1 = current1 / 10 + "." + current1 % 10 + "A";
					int current2 = (currentData >> 16) & 0xffff;
					currentStr2 = current2 / 10 + "." + current2 % 10 + "A";
					int voltData = info.getVoiceInfoParam0();
					voltStr1 = (voltData & 0xffff) + "V";
					voltStr2 = ((voltData >> 16) & 0xffff) + "V";
					// The third current is the low 16 bits of param2, in tenths.
					int current3 = info.getVoiceInfoParam2() & 0xffff;
					currentStr3 = current3 / 10 + "." + current3 % 10 + "A";
					break;
				}

				// Column order: time, three currents, the primary voltage and the two second-set
				// voltages, then temperature, humidity and the remaining two temperatures.
				data.add(yearMonthStr);
				data.add(currentStr1);
				data.add(currentStr2);
				data.add(currentStr3);
				data.add(voltStr);
				data.add(voltStr1);
				data.add(voltStr2);
				data.add(wendu1);
				data.add(shidu);
				data.add(wendu2);
				data.add(wendu3);
				bill2List.add(data);

			}

		} else if(gsmDeviceType == 179) {

			// Two columns: flow as a 16-bit value in tenths, so 157 gives "15.7L/min".
			for(int i = 0;i < voiceInfosSum2.size();i ++){
				ArrayList<String> data = new ArrayList<String>();

				String yearMonthStr = "";
				// 转换为时间
				int valueDate = voiceInfosSum2.get(i).getVoiceAddrID();
				int valueTime = voiceInfosSum2.get(i).getVoiceCodeID();
				yearMonthStr += (((valueTime) & 0xff) + "");
				yearMonthStr = (((valueTime >> 8) & 0xff) + ":") + (Integer.parseInt(yearMonthStr) < 10 ?  "0" + yearMonthStr : yearMonthStr);
				yearMonthStr = ((((valueDate >> 16) & 0xff) + 2000) + "-") + (((valueDate >> 8) & 0xff) + "-")+ (((valueDate) & 0xff) + " ") + yearMonthStr;

				// 流量
				int flow = voiceInfosSum2.get(i).getVoiceInfoParam0() & 0xffff;
				String flowStr = flow / 10 + "." + flow % 10 + "L/min";

				data.add(yearMonthStr);
				data.add(flowStr);
				bill2List.add(data);

			}

		} else if(gsmDeviceType == 190) {

			// Eight columns: the voltage from param2, unscaled, then six currents in tenths from
			// getVoiceDeviceType, getVoiceDeviceIndex and both halves of param0 and param1.
			for(int i = 0;i < voiceInfosSum2.size();i ++){
				ArrayList<String> data = new ArrayList<String>();

				String yearMonthStr = "";
				// 转换为时间
				int valueDate = voiceInfosSum2.get(i).getVoiceAddrID();
				int valueTime = voiceInfosSum2.get(i).getVoiceCodeID();
				yearMonthStr += (((valueTime) & 0xff) + "");
				yearMonthStr = (((valueTime >> 8) & 0xff) + ":") + (Integer.parseInt(yearMonthStr) < 10 ?  "0" + yearMonthStr : yearMonthStr);
				yearMonthStr = ((((valueDate >> 16) & 0xff) + 2000) + "-") + (((valueDate >> 8) & 0xff) + "-")+ (((valueDate) & 0xff) + " ") + yearMonthStr;

				// 电压
				String voltStr = (voiceInfosSum2.get(i).getVoiceInfoParam2() & 0xffff) + "V";
				// 电流
				int current1 = voiceInfosSum2.get(i).getVoiceDeviceType() & 0xffff;
				String currentStr1 = current1 / 10 + "." + current1 % 10 + "A";
				int current2 = voiceInfosSum2.get(i).getVoiceDeviceIndex() & 0xffff;
				String currentStr2 = current2 / 10 + "." + current2 % 10 + "A";
				int current3 = voiceInfosSum2.get(i).getVoiceInfoParam0() & 0xffff;
				String currentStr3 = current3 / 10 + "." + current3 % 10 + "A";
				int current4 = (voiceInfosSum2.get(i).getVoiceInfoParam0() >> 16) & 0xffff;
				String currentStr4 = current4 / 10 + "." + current4 % 10 + "A";
				int current5 = voiceInfosSum2.get(i).getVoiceInfoParam1() & 0xffff;
				String currentStr5 = current5 / 10 + "." + current5 % 10 + "A";
				int current6 = (voiceInfosSum2.get(i).getVoiceInfoParam1() >> 16) & 0xffff;
				String currentStr6 = current6 / 10 + "." + current6 % 10 + "A";

				data.add(yearMonthStr);
				data.add(voltStr);
				data.add(currentStr1);
				data.add(currentStr2);
				data.add(currentStr3);
				data.add(currentStr4);
				data.add(currentStr5);
				data.add(currentStr6);
				bill2List.add(data);

			}

		} else if(gsmDeviceType == 196) {

			// Five columns: four analog values, each kept in the low 24 bits in tenths with bit 31
			// as the sign. Each is followed by the unit name that the selected device reports for
			// that channel.
			for(int i = 0;i < voiceInfosSum2.size();i ++){
				ArrayList<String> data = new ArrayList<String>();

				String yearMonthStr = "";
				// 转换为时间
				int valueDate = voiceInfosSum2.get(i).getVoiceAddrID();
				int valueTime = voiceInfosSum2.get(i).getVoiceCodeID();
				yearMonthStr += (((valueTime) & 0xff) + "");
				yearMonthStr = (((valueTime >> 8) & 0xff) + ":") + (Integer.parseInt(yearMonthStr) < 10 ?  "0" + yearMonthStr : yearMonthStr);
				yearMonthStr = ((((valueDate >> 16) & 0xff) + 2000) + "-") + (((valueDate >> 8) & 0xff) + "-")+ (((valueDate) & 0xff) + " ") + yearMonthStr;

				// 四路模拟量，低24位为数值(0.1单位)，最高位为符号位
				int analog1 = voiceInfosSum2.get(i).getVoiceDeviceIndex();
				int analogValue1 = analog1 & 0xffffff;
				// 0x80000000 is an int literal equal to Integer.MIN_VALUE, so the test is true
				// only when bit 31 is set, and bits 24 to 30 are ignored. For example, 0x80000064
				// gives "-10.0" followed by the unit.
				String analogStr1 = ((analog1 & 0x80000000) == Integer.MIN_VALUE ? "-" : "") + analogValue1 / 10 + "." + analogValue1 % 10 + Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getAnalog1UnitName();
				int analog2 = voiceInfosSum2.get(i).getVoiceInfoParam0();
				int analogValue2 = analog2 & 0xffffff;
				String analogStr2 = ((analog2 & 0x80000000) == Integer.MIN_VALUE ? "-" : "") + analogValue2 / 10 + "." + analogValue2 % 10 + Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getAnalog2UnitName();
				int analog3 = voiceInfosSum2.get(i).getVoiceInfoParam1();
				int analogValue3 = analog3 & 0xffffff;
				String analogStr3 = ((analog3 & 0x80000000) == Integer.MIN_VALUE ? "-" : "") + analogValue3 / 10 + "." + analogValue3 % 10 + Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getAnalog3UnitName();
				int analog4 = voiceInfosSum2.get(i).getVoiceInfoParam2();
				int analogValue4 = analog4 & 0xffffff;
				String analogStr4 = ((analog4 & 0x80000000) == Integer.MIN_VALUE ? "-" : "") + analogValue4 / 10 + "." + analogValue4 % 10 + Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getAnalog4UnitName();

				data.add(yearMonthStr);
				data.add(analogStr1);
				data.add(analogStr2);
				data.add(analogStr3);
				data.add(analogStr4);
				bill2List.add(data);

			}

		} else if(gsmDeviceType == 197) {

			// Five columns: the same layout as 190 but with only the first three currents.
			for(int i = 0;i < voiceInfosSum2.size();i ++){
				ArrayList<String> data = new ArrayList<String>();

				String yearMonthStr = "";
				// 转换为时间
				int valueDate = voiceInfosSum2.get(i).getVoiceAddrID();
				int valueTime = voiceInfosSum2.get(i).getVoiceCodeID();
				yearMonthStr += (((valueTime) & 0xff) + "");
				yearMonthStr = (((valueTime >> 8) & 0xff) + ":") + (Integer.parseInt(yearMonthStr) < 10 ?  "0" + yearMonthStr : yearMonthStr);
				yearMonthStr = ((((valueDate >> 16) & 0xff) + 2000) + "-") + (((valueDate >> 8) & 0xff) + "-")+ (((valueDate) & 0xff) + " ") + yearMonthStr;

				// 电压
				String voltStr = (voiceInfosSum2.get(i).getVoiceInfoParam2() & 0xffff) + "V";
				// 电流
				int current1 = voiceInfosSum2.get(i).getVoiceDeviceType() & 0xffff;
				String currentStr1 = current1 / 10 + "." + current1 % 10 + "A";
				int current2 = voiceInfosSum2.get(i).getVoiceDeviceIndex() & 0xffff;
				String currentStr2 = current2 / 10 + "." + current2 % 10 + "A";
				int current3 = voiceInfosSum2.get(i).getVoiceInfoParam0() & 0xffff;
				String currentStr3 = current3 / 10 + "." + current3 % 10 + "A";

				data.add(yearMonthStr);
				data.add(voltStr);
				data.add(currentStr1);
				data.add(currentStr2);
				data.add(currentStr3);
				bill2List.add(data);

			}

		} else if(gsmDeviceType == 200)
		{

			// Nine columns: time, voltage, dissolved oxygen in tenths from the upper half of
			// param1, four currents, and two temperatures taken from the two halves of param1.
			for(int i = 0;i < voiceInfosSum2.size();i ++){
				ArrayList<String> data = new ArrayList<String>();

				String yearMonthStr = "";
				// 转换为时间
				int valueDate = voiceInfosSum2.get(i).getVoiceAddrID();
				int valueTime = voiceInfosSum2.get(i).getVoiceCodeID();
				yearMonthStr += (((valueTime) & 0xff) + "");
				yearMonthStr = (((valueTime >> 8) & 0xff) + ":") + (Integer.parseInt(yearMonthStr) < 10 ?  "0" + yearMonthStr : yearMonthStr);
				yearMonthStr = ((((valueDate >> 16) & 0xff) + 2000) + "-") + (((valueDate >> 8) & 0xff) + "-")+ (((valueDate) & 0xff) + " ") + yearMonthStr;

				// 电压
				String voltStr = (voiceInfosSum2.get(i).getVoiceInfoParam2() & 0xffff) + "V";
				// 溶解氧
				int oxygen = (voiceInfosSum2.get(i).getVoiceInfoParam1() >> 16) & 0xffff;
				String oxygenStr = oxygen / 10 + "." + oxygen % 10 + "mg/L";
				// 电流
				int current1 = voiceInfosSum2.get(i).getVoiceDeviceType() & 0xffff;
				String currentStr1 = current1 / 10 + "." + current1 % 10 + "A";
				int current2 = voiceInfosSum2.get(i).getVoiceDeviceIndex() & 0xffff;
				String currentStr2 = current2 / 10 + "." + current2 % 10 + "A";
				int current3 = voiceInfosSum2.get(i).getVoiceInfoParam0() & 0xffff;
				String currentStr3 = current3 / 10 + "." + current3 % 10 + "A";
				int current4 = (voiceInfosSum2.get(i).getVoiceInfoParam0() >> 16) & 0xffff;
				String currentStr4 = current4 / 10 + "." + current4 % 10 + "A";
				// 温度
				int temp1 = voiceInfosSum2.get(i).getVoiceInfoParam1() & 0xffff;
				int tempDecimal1 = (temp1 >> 8) & 0xff;
				int tempInteger1 = temp1 & 0xff;
				String wendu1 = ((tempDecimal1 & 0x40) == 0x40 ? "-" : "") + tempInteger1 + "." + (tempDecimal1 & 0xf) + "℃";
				int temp2 = (voiceInfosSum2.get(i).getVoiceInfoParam1() >> 16) & 0xffff;
				int tempDecimal2 = (temp2 >> 8) & 0xff;
				int tempInteger2 = temp2 & 0xff;
				String wendu2 = ((tempDecimal2 & 0x40) == 0x40 ? "-" : "") + tempInteger2 + "." + (tempDecimal2 & 0xf) + "℃";

				data.add(yearMonthStr);
				data.add(voltStr);
				data.add(oxygenStr);
				data.add(currentStr1);
				data.add(currentStr2);
				data.add(currentStr3);
				data.add(currentStr4);
				data.add(wendu1);
				data.add(wendu2);

				bill2List.add(data);

			}

		}else if(macStartWithmbyBit){

			// Two columns: time and a temperature read from param1 rather than param0.
			for(int i = 0;i < voiceInfosSum2.size();i ++){
				ArrayList<String> data = new ArrayList<String>();

				String yearMonthStr = "";
				// 转换为时间
				int valueDate = voiceInfosSum2.get(i).getVoiceAddrID();
				int valueTime = voiceInfosSum2.get(i).getVoiceCodeID();
				yearMonthStr += (((valueTime) & 0xff) + "");
				yearMonthStr = (((valueTime >> 8) & 0xff) + ":") + (Integer.parseInt(yearMonthStr) < 10 ?  "0" + yearMonthStr : yearMonthStr);
				yearMonthStr = ((((valueDate >> 16) & 0xff) + 2000) + "-") + (((valueDate >> 8) & 0xff) + "-")+ (((valueDate) & 0xff) + " ") + yearMonthStr;

				// 温度 转换
				int tempData = voiceInfosSum2.get(i).getVoiceInfoParam1();
				int tempDecimal = (tempData >> 8) & 0xff;
				int tempInteger = tempData & 0xff;
				String wendu = ((tempDecimal & 0x40) == 0x40 ? "-" : "") + tempInteger + "." + (tempDecimal & 0xf) + "℃";

				data.add(yearMonthStr);
				data.add(wendu);
				bill2List.add(data);

			}

		}else{

			// Default branch, also taken for the initial 0x41. It gives four columns: time, a
			// temperature from param1, then temperature and humidity from param0.
			for(int i = 0;i < voiceInfosSum2.size();i ++){

				ArrayList<String> data = new ArrayList<String>();

				String yearMonthStr = "";
				// 转换为时间
				int valueDate = voiceInfosSum2.get(i).getVoiceAddrID();
				int valueTime = voiceInfosSum2.get(i).getVoiceCodeID();
				yearMonthStr += (((valueTime) & 0xff) + "");
				yearMonthStr = (((valueTime >> 8) & 0xff) + ":") + (Integer.parseInt(yearMonthStr) < 10 ?  "0" + yearMonthStr : yearMonthStr);
				yearMonthStr = ((((valueDate >> 16) & 0xff) + 2000) + "-") + (((valueDate >> 8) & 0xff) + "-")+ (((valueDate) & 0xff) + " ") + yearMonthStr;

				// 第一路温度
				int tempData1 = voiceInfosSum2.get(i).getVoiceInfoParam1();
				int tempDecimal1 = (tempData1 >> 8) & 0xff;
				int tempInteger1 = tempData1 & 0xff;
				String wendu1 = ((tempDecimal1 & 0x40) == 0x40 ? "-" : "") + tempInteger1 + "." + (tempDecimal1 & 0xf) + "℃";

				//温度湿度转换
				int tempandhunmidity = voiceInfosSum2.get(i).getVoiceInfoParam0();
				int tempDecimal2 = (tempandhunmidity >> 8) & 0xff;
				int tempInteger2 = tempandhunmidity & 0xff;
				String wendu2 = ((tempDecimal2 & 0x40) == 0x40 ? "-" : "") + tempInteger2 + "." + (tempDecimal2 & 0xf) + "℃";
				String shidu = ((tempandhunmidity >> 16) & 0xff) + "%";

				data.add(yearMonthStr);// 时间
				data.add(wendu1);
				data.add(wendu2);// 温度
				data.add(shidu);// 湿度

				bill2List.add(data);

			}

		}
		// Returns the field itself, so the next call clears and refills this same list.
		return bill2List;
	}


}
