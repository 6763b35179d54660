/*
 * Turns stored sensor records into line charts. Each builder walks one of two record lists. It
 * derives an x label from a record's ID (high byte, a separator, then the low byte padded to two
 * digits) and a value string from bit fields of the record's parameters. It then passes both lists
 * and a computed y range to a shared single-day or multi-day chart setter. The field gsmDeviceType
 * decides how raw bits are decoded and which chart gets each series, so some charts are filled by
 * different builders depending on the type. The inner classes format the axis labels and the value
 * text the charts draw, and a long-press handler either reopens the day-range page seeded from the
 * current selection or resets to a single-day read and reloads.
 */
package com.special.ResideMenuDemo;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.zalletor.rf.bo.VoiceInfo;
import com.zalletor.rf.wifigsmctlactivitys.R;
import java.util.ArrayList;
import java.util.List;

public class SensorRecordManageFragment extends Fragment implements
        OnChartValueSelectedListener {
    /**
     * Chart targets; which builder fills which chart depends on gsmDeviceType, e.g. Anqi8 receives
     * low-word power for most types but current when the type is 187.
     */
    private LineChart sensorRecordShowViewAnqi10,sensorRecordShowViewAnqi8,sensorRecordShowViewAnqi4,sensorRecordShowViewAnqi5,sensorRecordShowViewAnqi6,sensorRecordShowViewAnqi12,sensorRecordShowViewAnqi7,sensorRecordShowViewAnqi9,//功率
     sensorRecordShowViewAnqi11,sensorRecordShowViewAnqi14;//用电量
    private LinearLayout settingRecordShowDayPage;// 天数选择
    private Button day7Btn,day30Btn,day90Btn,todayBtn;

    /**
     * Read type; the long-press reset sets it back to 2.
     */
    private int recordsReadType = 2;
    /**
     * The records* values hold the range that is actually requested, while the currentSel* fields
     * hold the user's pick; the long-press handler copies the pick into the request values before
     * reopening the day page.
     */
    private int recordsDayVal = 7;//7天
    private int recordsMonthVal = 3,recordsYearVal = 2020;
    private int currentSelDay=7 ;// 当前选择天
    private int currentSelMonth = 3,currentSelYear = 2020;
    /**
     * Source list for the temperature and voltage builders, which label points from
     * getVoiceAddrID.
     */
    private List<VoiceInfo> voiceInfosSum = new ArrayList<VoiceInfo>();//所有的数据
    /**
     * Source list for the meter, power and current builders.
     */
    private List<VoiceInfo> voice2InfosSum = new ArrayList<VoiceInfo>();//所有的数据

    /**
     * Device type code; 153, 169, 193 and 194 change how temperature is decoded, and 187 sends
     * meter, power and current series to a second set of charts.
     */
    private int gsmDeviceType = 65;
    /**
     * When false, the long-press handler changes nothing but still consumes the event.
     */
    private boolean readSomeDaysModeOpenBit = true;//一次读多天的功能是否有效

    /**
     * Overwritten with currentSelDay when the long-press handler resets to single-day mode.
     */
    private int readCurSelAnyDays = 7;//读取任意天数 默认7天

    /**
     * 0 takes the day-range page path on long press; any other value makes long press fall back to
     * single-day mode and reset this to 0.
     */
    private int recordsReadSelMode = 0;
    /**
     * Both selection callbacks are required by OnChartValueSelectedListener and are empty, so
     * selecting or clearing a point has no effect outside the chart.
     */
    @Override
    public void onNothingSelected() {
    }
    @Override
    public void onValueSelected(Entry entry, Highlight highlight) {
    }
    /**
     * Empty; calling it has no effect.
     */
    public void setOnResumeSensorRecordList(){

    }

    /**
     * Builds the multi-day temperature series for Anqi4, keeping readings in tenths of a degree
     * for the min and max and converting to decimals only for the labels and axis bounds.
     */
    private void setMoreSensorTemperature3ShowView198(){//temperature
        List<String> vals = new ArrayList<String>();
        List<String> xval = new ArrayList<String>();
        // Start values for the running max and min; if either is still untouched after the loop, a
        // default range is used.
        int valYmax=-10000;
        int valYmin=100000;
        for (int i = 0; i < voiceInfosSum.size(); i++) {
            int id = voiceInfosSum.get(i).getVoiceAddrID();
            // X label is the high byte, a dash, then the low byte padded to two digits, e.g. ID
            // 0x0305 gives "3-05".
            int d = (id&0xff);
            String tidStr = ((id>>8)&0xff)+"-";
            if(d<10){
                tidStr = tidStr + "0";
            }
            tidStr = tidStr + d;
            xval.add(tidStr);//ID 时间
            // The arithmetic shift keeps the sign, so temper holds Param1's upper 16 bits
            // sign-extended.
            int temper = voiceInfosSum.get(i).getVoiceInfoParam1()>>16;//温度值 保留一位小数
            if(gsmDeviceType==153){
                temper = (temper>>16)&0xffff;
                // For type 153 a record only carries a reading when bit 0x40 of its device index
                // is set; otherwise it plots as zero.
                int msgType = voiceInfosSum.get(i).getVoiceDeviceIndex() & 0x40;
                if(msgType!=0x40){
                    temper = 0;
                }
            }
            int temp1,temp2;
            int temp3,temp4;
            // Default layout: the low byte is the whole part and the low nibble of the second byte
            // the tenths, so temper 0x0517 gives temp2 23, temp1 5 and temp3 235, i.e. 23.5.
            temp1 = (temper>>8)&0x00ff;//小数
            temp2 = (temper)&0x00ff;
            temp3 = (temp1&0x0f)+temp2*10;
            // Types 169 and 193 widen the whole part with the fourth byte, temp3 = (byte0 |
            // byte3<<8)*10 + tenths; 193 also sets temp2 to temp3/10 so its label shows the
            // widened value, while for 169 the label keeps byte0.
            if(gsmDeviceType==169|| gsmDeviceType==193){
                temp4 = (temper>>24)&0x00ff;
                temp3 = (temp2 | (temp4<<8))*10+(temp1&0x0f);
                if(gsmDeviceType==193){
                    temp2 = temp3/10;
                }
            }
            // Type 194 reads the low 15 bits as tenths, e.g. 235 gives temp2 23 and temp1 5; temp3
            // takes the whole part, so this type's min and max are in whole degrees.
            if(gsmDeviceType==194){
                temp4 = (temper&0x7fff);
                temp1 = temp4%10;//小数
                temp2 = temp4/10;
                temp3 = temp2;
            }
            boolean bSubBool = false;// 是否是负数
            // A reading is negative when bit 0x40 of temp1 or bit 15 of temper is set; only temp3
            // and the label get the sign, and temp2 and temp1 keep the magnitude.
            if ((temp1&0x40)==0x40||(temper&0x8000)==0x8000) {//负数
                temp3 *= -1;
                bSubBool = true;
            }

            //最低值为-100度
            if(temp3<-1000){
                temp3 = -1000;
            }

            //小数最大最小点
            if (temp3 > valYmax) {//最大值
                valYmax = temp3;
            }
            if(temp3<valYmin){//最小值
                valYmin = temp3;
            }
            //正负数字处理
            String tempStr;
            if(bSubBool){//负数
                // Negative labels with a whole part of 100 or more are pinned to "-100.0", the
                // same limit as the clamp.
                if(temp2>=100){
                    tempStr = "-100.0";
                }else {
                    tempStr = "-" + (temp2)+ "." + (temp1 & 0x0f);
                }
            }else {
                tempStr = (temp2)+ "." + (temp1 & 0x0f);
            }
            vals.add(tempStr);
        }
        int unitY = 1;
        // With no records, or with an inverted range, the axis defaults to -400..1200 tenths, i.e.
        // -40.0 to 120.0.
        if(valYmax==-10000||valYmin==100000||valYmax<valYmin) {
            valYmin = -400;
            valYmax = 1200;
        }
        int valuesLength = 11;//数目
        // Tick size in tenths is one tenth of the spread plus one, e.g. min 200 and max 300 give
        // unitY 11.
        if((valYmax-valYmin)>=10){
            unitY = 1+(valYmax-valYmin)/10;
        }
        int yAxisMin = valYmin;
        // One tick of padding is added below the minimum, with 12 ticks, unless that would go
        // below -1000; continuing the example, yAxisMin is 189 and yAxisMax is 189 + 11*12 = 321.
        if(valYmin>=(-1000+unitY)) {
            yAxisMin = valYmin - unitY;
            valuesLength = 12;
        }
        int yAxisMax = yAxisMin+unitY*valuesLength;
        String yMinStr,yMaxStr;
        // Tenths become a decimal string via division and remainder on absolute values, so -5
        // becomes "-0.5" and not "0.-5"; in the example 189 and 321 become 18.9 and 32.1.
        if(yAxisMin<0){
            yMinStr = "-" + Math.abs(yAxisMin/10) +"." + (Math.abs(yAxisMin%10));
        }else {
            yMinStr = (yAxisMin/10) +"." + (yAxisMin%10);
        }
        if(yAxisMax<0){
            yMaxStr = "-" + Math.abs(yAxisMax/10) +"." + (Math.abs(yAxisMax%10));
        }else {
            yMaxStr = (yAxisMax/10) +"." + (yAxisMax%10);
        }
        float yMinVal = Float.parseFloat(yMinStr);
        float yMaxVal = Float.parseFloat(yMaxStr);

        // Type 194 skips the padded bounds and uses the raw min and max, which for this type are
        // whole degrees.
        if(gsmDeviceType==194) {
            yMinVal = valYmin;
            yMaxVal = valYmax;
        }
        // The axis always includes 0 and reaches at least 100, so the example's 18.9..32.1 is
        // drawn on 0..100.
        if(yMinVal>=0) yMinVal = 0;
        if(yMaxVal<100) yMaxVal = 100;
        setMultiDaysLineData(sensorRecordShowViewAnqi4, xval, valuesLength, vals, yMinVal, yMaxVal, 0, 12);//多天
    }
    /**
     * Single-day meter series; each value is a 24-bit count in tenths, made from Param2's low 16
     * bits plus the device-index byte as bits 16-23.
     */
    private void setSensorRecordMeterShowView177New(){//最多到11个点 meter
        List<String> vals = new ArrayList<String>();
        List<String> xval = new ArrayList<String>();
        // A floor of 100 tenths keeps the axis at least 10.0 high, even for an empty or all-zero
        // list.
        int valYmax=100;
        for (int i = 0; i < voice2InfosSum.size(); i++) {
            // These labels use getVoiceCodeID with a colon, e.g. 0x0805 gives "8:05", unlike the
            // dash labels of the multi-day builders.
            int tid =voice2InfosSum.get(i).getVoiceCodeID();
            int d = (tid&0xff);
            String tidStr = ((tid>>8)&0xff)+":";
            if(d<10){
                tidStr = tidStr + "0";
            }
            tidStr = tidStr + d;
            xval.add(tidStr);//ID 时间

            int valTotal = (voice2InfosSum.get(i).getVoiceInfoParam2()&0xffff);//数据
            int index = voice2InfosSum.get(i).getVoiceDeviceIndex()&0xff;//index
            // E.g. a low word of 10000 with index 1 gives 10000 + 65536 = 75536, shown as
            // "7553.6".
            valTotal = valTotal + (index<<16);
            String codeStr = valTotal/10+"."+valTotal%10;

            Float.parseFloat(codeStr);
            if (valTotal > valYmax)
                valYmax = valTotal;

            vals.add(codeStr);
        }

        // Headroom: unitY starts at a tenth of the max in tenths and, at 10 or more, becomes 1 +
        // unitY/10; max 2500 gives 250 and then 26, so the top is 250.0 + 26 = 276.0.
        int unitY = (valYmax/10);//十个刻度
        if(unitY>=10){
            unitY = 1+unitY/10;
        }else{
            unitY = 1;
        }

        int valuesLength = 11;//数目
        // Type 187 draws on Anqi14 and every other type on Anqi10; the label count is 11 either
        // way.
        if(gsmDeviceType==187){
            valuesLength = 11;
            setSingleDayLineData(sensorRecordShowViewAnqi14, xval, valuesLength, vals, 0, valYmax/10.0f + unitY, 0,12);//单天 积分
        }else{
            setSingleDayLineData(sensorRecordShowViewAnqi10, xval, valuesLength, vals, 0, valYmax/10.0f + unitY,0, 12);//单天 积分
        }
    }
    /**
     * Single-day power from Param0's low 16 bits, shown as whole numbers.
     */
    private void setSensorRecordPower1ShowView177New(){//最多到11个点
        List<String> vals = new ArrayList<String>();
        List<String> xval = new ArrayList<String>();
        int valYmax=100;
        for (int i = 0; i < voice2InfosSum.size(); i++) {
            int tid =voice2InfosSum.get(i).getVoiceCodeID();
            int d = (tid&0xff);
            String tidStr = ((tid>>8)&0xff)+":";
            if(d<10){
                tidStr = tidStr + "0";
            }
            tidStr = tidStr + d;
            xval.add(tidStr);//ID 时间

            int valTotal = voice2InfosSum.get(i).getVoiceInfoParam0()&0xffff;// Param0 低16位
            String codeStr = ""+valTotal;
            if (valTotal > valYmax)
                valYmax = valTotal;
            vals.add(codeStr);
        }
        // Because of the floor of 100, unitY is always at least 11; e.g. max 350 gives unitY 36
        // and an axis top of 386.
        int unitY = valYmax;//十个刻度
        if(unitY>=10){
            unitY = 1+unitY/10;
        }else{
            unitY = 1;
        }

        int valuesLength = 11;//数目
        // Type 187 draws on Anqi11, every other type on Anqi8.
        if(gsmDeviceType==187){
            valuesLength = 11;
            setSingleDayLineData(sensorRecordShowViewAnqi11, xval, valuesLength, vals, 0, valYmax + unitY, 0,12);//单天 积分
        }else{
            setSingleDayLineData(sensorRecordShowViewAnqi8, xval, valuesLength, vals, 0, valYmax + unitY,0, 12);//单天 积分
        }
    }
    /**
     * Same as the low-word builder but reads Param0's upper 16 bits, masking after the shift so
     * sign extension is dropped.
     */
    private void setSensorRecordPower2ShowView177New(){//最多到11个点
        List<String> vals = new ArrayList<String>();
        List<String> xval = new ArrayList<String>();
        int valYmax=100;
        for (int i = 0; i < voice2InfosSum.size(); i++) {
            int tid =voice2InfosSum.get(i).getVoiceCodeID();
            int d = (tid&0xff);
            String tidStr = ((tid>>8)&0xff)+":";
            if(d<10){
                tidStr = tidStr + "0";
            }
            tidStr = tidStr + d;
            xval.add(tidStr);//ID 时间

            int valTotal = (voice2InfosSum.get(i).getVoiceInfoParam0()>>16)&0xffff;// Param0 高16位

            String codeStr = valTotal+".0";
            // The max is compared through a float and cast back, which gives the same integer for
            // any 16-bit value.
            Float f2 = Float.parseFloat(codeStr);
            if (f2 > valYmax)
                valYmax = f2.intValue();

            codeStr = ""+valTotal;

            vals.add(codeStr);
        }
        int unitY = valYmax;//十个刻度
        if(unitY>=10){
            unitY = 1+unitY/10;
        }else{
            unitY = 1;
        }

        int valuesLength = 11;//数目
        // Type 187 draws on Anqi12, every other type on Anqi9.
        if(gsmDeviceType==187){
            valuesLength = 11;
            setSingleDayLineData(sensorRecordShowViewAnqi12, xval, valuesLength, vals, 0, valYmax + unitY, 0,12);//单天 积分
        }else{
            setSingleDayLineData(sensorRecordShowViewAnqi9, xval, valuesLength, vals, 0, valYmax + unitY,0, 12);//单天 积分
        }
    }

    /**
     * Multi-day voltage from Param2's low 16 bits of voiceInfosSum; the top is a fixed 50 above a
     * max that never falls below 100, e.g. max 230 gives an axis of 0..280.
     */
    private void setMoreSensorRecordVoltage1ShowView177New(){//最多到11个点
        List<String> vals = new ArrayList<String>();
        List<String> xval = new ArrayList<String>();
        int valYmax=100;
        for (int i = 0; i < voiceInfosSum.size(); i++) {
            int id = voiceInfosSum.get(i).getVoiceAddrID() ;
            int d = (id&0xff);
            String tidStr = ((id>>8)&0xff)+"-";
            if(d<10){
                tidStr = tidStr + "0";
            }
            tidStr = tidStr + d;
            xval.add(tidStr);//ID 时间


            int codeInt = voiceInfosSum.get(i).getVoiceInfoParam2()&0xffff;//电压值
            if(codeInt>valYmax){
                valYmax = codeInt;
            }
            String codeStr = ""+codeInt;
            vals.add(codeStr);
        }
        int unitY = 50;

        int valuesLength = 11;//数目
        setMultiDaysLineData(sensorRecordShowViewAnqi5, xval, valuesLength, vals, 0, valYmax + unitY,0, 12);
    }
    /**
     * Multi-day current from Param1's low 16 bits in tenths, so 123 becomes "12.3"; the axis is
     * fixed at 0..100 and does not scale to the data.
     */
    private void setMoreSensorRecordCurrent1ShowView177New(){//最多到11个点 电流
        List<String> vals = new ArrayList<String>();
        List<String> xval = new ArrayList<String>();

        for (int i = 0; i < voice2InfosSum.size(); i++) {
            int id = voice2InfosSum.get(i).getVoiceAddrID() ;
            int d = (id&0xff);
            String tidStr = ((id>>8)&0xff)+"-";
            if(d<10){
                tidStr = tidStr + "0";
            }
            tidStr = tidStr + d;
            xval.add(tidStr);//ID 时间

            int codeInt = voice2InfosSum.get(i).getVoiceInfoParam1()&0xffff;
            String codeStr = (codeInt/10)+"."+(codeInt%10);//保留一位小数
            vals.add(codeStr);
        }
        int valYmax = 100;

        int valuesLength = 11;//数目

        // Type 187 puts current on Anqi8, the chart other types use for low-word power.
        if(gsmDeviceType==187){
            setMultiDaysLineData(sensorRecordShowViewAnqi8, xval, valuesLength, vals, 0, valYmax, 0,12);
        }else{
            setMultiDaysLineData(sensorRecordShowViewAnqi6, xval, valuesLength, vals, 0, valYmax, 0,12);
        }
    }
    /**
     * Current from Param1's upper 16 bits; masking after the shift drops sign extension, so 0xFFFF
     * shows as "6553.5" and not as a negative value.
     */
    private void setMoreSensorRecordCurrent2ShowView177New(){//最多到11个点 电流
        List<String> vals = new ArrayList<String>();
        List<String> xval = new ArrayList<String>();

        for (int i = 0; i < voice2InfosSum.size(); i++) {
            int id = voice2InfosSum.get(i).getVoiceAddrID() ;
            int d = (id&0xff);
            String tidStr = ((id>>8)&0xff)+"-";
            if(d<10){
                tidStr = tidStr + "0";
            }
            tidStr = tidStr + d;
            xval.add(tidStr);//ID 时间

            int codeInt = voice2InfosSum.get(i).getVoiceInfoParam1()>>16;
            String codeStr = (codeInt&0xffff)/10+"."+(codeInt&0xffff)%10;//保留一位小数
            vals.add(codeStr);
        }

        if(gsmDeviceType==187){

            setMultiDaysLineData(sensorRecordShowViewAnqi9, xval, 11, vals, 0, 100,0, 12);
        }else{
            setMultiDaysLineData(sensorRecordShowViewAnqi7, xval, 11, vals, 0, 100,0, 12);
        }
    }
    /**
     * Multi-day form of the low-word power builder, with dash labels from getVoiceAddrID and the
     * same scaling.
     */
    private void setMoreSensorRecordPower1ShowView177New(){//最多到11个点 功率
        List<String> vals = new ArrayList<String>();
        List<String> xval = new ArrayList<String>();
        int valYmax=100;
        for (int i = 0; i < voice2InfosSum.size(); i++) {
            int id = voice2InfosSum.get(i).getVoiceAddrID() ;
            int d = (id&0xff);
            String tidStr = ((id>>8)&0xff)+"-";
            if(d<10){
                tidStr = tidStr + "0";
            }
            tidStr = tidStr + d;
            xval.add(tidStr);//ID 时间

            int valTotal = voice2InfosSum.get(i).getVoiceInfoParam0()&0xffff;// Param0 低16位
            String codeStr = ""+valTotal;
            if (valTotal > valYmax)
                valYmax = valTotal;

            vals.add(codeStr);
        }
        int unitY = valYmax;//十个刻度
        if(unitY>=10){
            unitY = 1+unitY/10;
        }else{
            unitY = 1;
        }

        int valuesLength = 11;//数目
        if(gsmDeviceType==187){
            setMultiDaysLineData(sensorRecordShowViewAnqi11, xval, valuesLength, vals, 0, valYmax + unitY,0, 12);
        }else{
            setMultiDaysLineData(sensorRecordShowViewAnqi8, xval, valuesLength, vals, 0, valYmax + unitY,0, 12);
        }
    }
    /**
     * The max starts at 0 instead of 100, so a max below 10 gives unitY 1; e.g. max 7 gives a top
     * of 8, and an empty list gives 0..1.
     */
    private void setMoreSensorRecordPower2ShowView177New(){//最多到11个点 功率
        List<String> vals = new ArrayList<String>();
        List<String> xval = new ArrayList<String>();
        int valYmax=0;
        for (int i = 0; i < voice2InfosSum.size(); i++) {
            int id = voice2InfosSum.get(i).getVoiceAddrID() ;
            int d = (id&0xff);
            String tidStr = ((id>>8)&0xff)+"-";
            if(d<10){
                tidStr = tidStr + "0";
            }
            tidStr = tidStr + d;
            xval.add(tidStr);//ID 时间

            int valTotal = (voice2InfosSum.get(i).getVoiceInfoParam0()>>16)&0xffff;// Param0 高16位

            String codeStr = valTotal+".0";
            Float f2 = Float.parseFloat(codeStr);
            if (f2 > valYmax)
                valYmax = f2.intValue();

            codeStr = ""+valTotal;

            vals.add(codeStr);
        }
        int unitY = valYmax;//十个刻度
        if(unitY>=10){
            unitY = 1+unitY/10;
        }else{
            unitY = 1;
        }

        int valuesLength = 11;//数目
        if(gsmDeviceType==187){
            valuesLength = 11;
            setMultiDaysLineData(sensorRecordShowViewAnqi12, xval, valuesLength, vals, 0, valYmax + unitY,0, 12);
        }else{
            setMultiDaysLineData(sensorRecordShowViewAnqi9, xval, valuesLength, vals, 0, valYmax + unitY,0, 12);
        }
    }
    /**
     * The max starts at 0, so an empty list gives unitY 1 and an axis top of 1.0; otherwise the
     * scaling matches the single-day meter builder.
     */
    private void setMoreSensorRecordMeterShowView177New(){//最多到11个点
        List<String> vals = new ArrayList<String>();
        List<String> xval = new ArrayList<String>();
        int valYmax=0;
        for (int i = 0; i < voice2InfosSum.size(); i++) {
            int id = voice2InfosSum.get(i).getVoiceAddrID() ;
            int d = (id&0xff);
            String tidStr = ((id>>8)&0xff)+"-";
            if(d<10){
                tidStr = tidStr + "0";
            }
            tidStr = tidStr + d;
            xval.add(tidStr);//ID 时间

            int valTotal = (voice2InfosSum.get(i).getVoiceInfoParam2()&0xffff);//数据
            int index = voice2InfosSum.get(i).getVoiceDeviceIndex()&0xff;//index
            valTotal = valTotal + (index<<16);
            String codeStr = valTotal/10+"."+valTotal%10;

            if (valTotal > valYmax)
                valYmax = valTotal;

            vals.add(codeStr);
        }

        int unitY = (valYmax/10);//十个刻度
        if(unitY>=10){
            unitY = 1+unitY/10;
        }else{
            unitY = 1;
        }

        int valuesLength = 11;//数目
        if(gsmDeviceType==187){
            valuesLength = 11;
            setMultiDaysLineData(sensorRecordShowViewAnqi14, xval, valuesLength, vals, 0, valYmax/10.0f + unitY,0, 12);
        }else{
            setMultiDaysLineData(sensorRecordShowViewAnqi10, xval, valuesLength, vals, 0, valYmax/10.0f + unitY,0, 12);
        }
    }

    /**
     * Y-axis label formatter; yDataFormat 1 shows one decimal, 2 shows two, and any other value
     * truncates to an integer.
     */
    public class MyYIAxisValueFormatter implements IAxisValueFormatter {

        private int yDataFormat = 0;
        public MyYIAxisValueFormatter(int yDataFormat){
            this.yDataFormat = yDataFormat;
        }
        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            // Y轴标沿点显示说明
            String codeStr = "";
            int tLeft;
            if(yDataFormat == 1){
                // Rounding the absolute tenths and adding the sign separately keeps the minus off
                // the fraction digit; -2.36 gives round(-23.6) = -24, abs 24, and "-2.4".
                tLeft = Math.abs(Math.round(value*10));//小数点后1位
                String subStr = "";
                if(value<0){
                    subStr = "-";
                }
                codeStr = subStr+tLeft/10+"."+tLeft%10;
            }else if(yDataFormat == 2){
                tLeft = Math.abs(Math.round(value*100));//小数点后2位
                String subStr = "";
                if(value<0){
                    subStr = "-";
                }
                // The tens and units of the fraction are written separately so a small fraction
                // keeps its leading zero; 0.05 gives 5 and "0.05".
                codeStr = subStr+tLeft/100+"."+(tLeft%100)/10+tLeft%10;
            }else{
                // The (int) cast truncates toward zero, so -2.7 shows as "-2".
                codeStr = ""+(int)value;
            }
            return codeStr;
        }
    }
    /**
     * X-axis label formatter that maps an axis position to a stored label and hides some labels
     * when there are many.
     */
    public class MyXIAxisValueFormatter implements IAxisValueFormatter {
        // 自定义轴格式类
        private List<String> xAxisValueList = new ArrayList<String>();
        private int startIndexCnt = 0;
        public MyXIAxisValueFormatter(List<String> msgTimeAxisVal) {
            startIndexCnt = 0;
            // The labels are copied, so later changes to the caller's list do not reach this
            // formatter.
            xAxisValueList.clear();
            xAxisValueList.addAll(msgTimeAxisVal);
        }
        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            // "value" represents the position of the label on the axis (x or y)
            if(xAxisValueList==null) return "";
            int valSize = xAxisValueList.size();
            if(valSize<1)
                return "";
            boolean bShowBool = true;

            // startIndexCnt counts calls since the last request for position 0, so it follows the
            // order labels are asked for, not their positions.
            int v = (int)value;
            if(v==0){
                startIndexCnt = 0;
            }else{
                startIndexCnt++;
            }
            // Thinning rule: with under 10 labels all show; with 10-19 only even positions show;
            // with 20-24 only multiples of 3; with 25 or more every third call counted from
            // position 0.
            if(valSize>=10) {//太多值不显示序号
                if(valSize<20) {
                    if((v%2)!=0){
                        bShowBool = false;
                    }
                }else if(valSize<25) {
                    if((v%3)!=0){
                        bShowBool = false;
                    }
                }else{
                    if((startIndexCnt%3)!=0){
                        bShowBool = false;
                    }
                }
            }
            // Positions at or past the list size get an empty label.
            if(bShowBool && v<valSize) {
                return xAxisValueList.get(v);
            }else{
                return "";
            }
        }
    }
    /**
     * Formats the text drawn above each data point, picking from the supplied list by the entry's
     * x value and showing about showDotValueRealCnt of them at most.
     */
    public class MyDataValueFormatter implements IValueFormatter {
        private final List<String> myAxisDataValueList;
        private int showDotValueRealCnt;//实际显示坐标值数量

        public MyDataValueFormatter(List<String> msgTimeAxisVal,int showDotValueRealCnt) {
            // Holds a reference to the caller's list, not a copy.
            myAxisDataValueList = msgTimeAxisVal;
            this.showDotValueRealCnt = showDotValueRealCnt;
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int index, ViewPortHandler viewXPortHandler) {
            //显示在最上面的内容
            String text = "";
            if(myAxisDataValueList==null) return text;
            int xValueIndex = (int) entry.getX();
            int totalListNum = myAxisDataValueList.size();
            if (xValueIndex < totalListNum) {
                // showDotValueRealCnt must be positive whenever the list is longer than it,
                // because it is used as a divisor.
                if(totalListNum>showDotValueRealCnt) {
                    // Example: 30 values and a limit of 12 give jiange 3 and totalShowShortCutCnt
                    // 12 - 10 = 2; indexes 1, 4, ..., 28 show (10 labels), and the tail test adds
                    // 24 and 27, which makes 12.
                    int jiange = (totalListNum / showDotValueRealCnt + 1);//显示间隔
                    int totalShowShortCutCnt = showDotValueRealCnt - totalListNum / jiange;//快捷显示数目
                    if ((xValueIndex % jiange) == 1) {
                        text = myAxisDataValueList.get(xValueIndex);
                    } else {
                        if (((xValueIndex) >= (totalListNum - (totalShowShortCutCnt * jiange))) && ((xValueIndex % jiange) == 0)) {
                            text = myAxisDataValueList.get(xValueIndex);
                        } else {
                            text = "";
                        }
                    }
                }else{
                    // Lists no longer than the limit label every point.
                    text = myAxisDataValueList.get(xValueIndex);
                }
            } else {
                text = "";
            }
            return text;
        }
    }

    /**
     * Long-press handler for the back bar: in range mode it reopens the day-range page seeded from
     * the current pick; otherwise it switches back to a single-day read and reloads.
     */
    public class deviceBackBarBtnLongDown implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {//设备回退

            if(readSomeDaysModeOpenBit) {
                if (recordsReadSelMode == 0) {
                    // The current pick is copied into the request values before the titles are
                    // refreshed, so the page opens on that selection.
                    recordsYearVal = currentSelYear;
                    recordsMonthVal = currentSelMonth;
                    recordsDayVal = currentSelDay;
                    showCurrentSelectDayTitle();//显示选择的日期
                    showCurrentSelectDayBtnTitle();//显示选择按钮文字
                    settingRecordShowDayPage.setVisibility(View.VISIBLE);
                }else{
                    // Only the today button keeps a highlight; the three range buttons are grayed.
                    day7Btn.setBackgroundResource(ezviz.ezopensdkcommon.R.color.gray);
                    day30Btn.setBackgroundResource(ezviz.ezopensdkcommon.R.color.gray);
                    day90Btn.setBackgroundResource(ezviz.ezopensdkcommon.R.color.gray);
                    todayBtn.setBackgroundResource(R.color.lightblue_liu);

                    // Mode, type and day count are set before reflashSensorRecordList, so the
                    // reload uses the single-day settings.
                    recordsReadSelMode = 0;
                    recordsReadType = 2;
                    readCurSelAnyDays = currentSelDay;
                    reflashSensorRecordList();//刷新

                }
            }
            // Returning true consumes the long press, so no ordinary click is delivered after it,
            // even when readSomeDaysModeOpenBit is false.
            return true;
        }
    }
}
