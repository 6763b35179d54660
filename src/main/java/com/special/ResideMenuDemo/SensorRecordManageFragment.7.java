/*
 * Builds chart data from lists of VoiceInfo records and passes it to custom sensor views to draw.
 * Each method walks one record list and turns each record's ID into a unique x-key. It unpacks a
 * packed integer field into a display value and works out ten evenly spaced axis labels, plus an
 * axis maximum for most charts. The results go to the matching view's startDraw with a unit, the
 * shared recordsReadSelMode and a title. The record lists, the views and context are fields that
 * must be set before any method here runs, since none of them is checked for null.
 */
package com.special.ResideMenuDemo;
import android.content.Context;
import androidx.fragment.app.Fragment;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.zalletor.rf.bo.VoiceInfo;
import com.zalletor.rf.constat.Constat;
import com.zalletor.rf.view.SensorAnalogQuantityView;
import com.zalletor.rf.view.SensorCurrentView;
import com.zalletor.rf.view.SensorMeterView;
import com.zalletor.rf.view.SensorPowerView;
import com.zalletor.rf.wifigsmctlactivitys.R;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A Fragment that also registers as a chart value-selection listener; its drawing methods are
 * private and only read fields, so callers fill the lists and views first.
 */
public class SensorRecordManageFragment extends Fragment  implements OnChartValueSelectedListener {
    private Context context;

    /**
     * Records for the dissolved-oxygen chart and both analog-quantity methods.
     */
    private List<VoiceInfo> voiceInfosSum = new ArrayList<VoiceInfo>();
    /**
     * Records for the two power charts and the meter chart.
     */
    private List<VoiceInfo> voice2InfosSum = new ArrayList<VoiceInfo>();
    private SensorAnalogQuantityView sensorAnalogQuantityView1;
    private SensorAnalogQuantityView sensorAnalogQuantityView2;
    private SensorAnalogQuantityView sensorAnalogQuantityView3;
    private SensorAnalogQuantityView sensorAnalogQuantityView4;


    private SensorCurrentView sensorRecordShowViewDissolvedoxygen1;
    private SensorPowerView sensorRecordShowViewPower1;
    private SensorPowerView sensorRecordShowViewPower2;
    private SensorMeterView sensorRecordShowViewMeter1;

    /**
     * Passed unchanged to every startDraw call; starts at 0.
     */
    private int recordsReadSelMode = 0;

    /**
     * Charts dissolved oxygen from voiceInfosSum in record order, on a fixed 10 to 100 label set
     * with unit mg/L.
     */
    private void setMoreSensorRecordDissolvedoxygenShowView200() {
        Map<String, Float> temperatureMap = new LinkedHashMap<String, Float>();
        List<String> temperatureStrList = new ArrayList<String>();

        for (int i = 0; i < voiceInfosSum.size(); i++) {
            // The low two bytes of the address ID become a "high-low" label; for example 0x0A05 at
            // i = 3 gives "10-05key3".
            int index = voiceInfosSum.get(i).getVoiceAddrID();
            String xName = "";

            int k = index & 0x000000ff;
            int j = (index >> 8) & 0x000000ff;
            xName += j+"-";
            if (k < 10) {
                xName += "0" + k;
            } else {
                xName += k;
            }
            // Appending the loop index keeps keys unique, so two records with the same address
            // don't overwrite each other in the LinkedHashMap, which also keeps insertion order
            // for the x-axis.
            xName += "key" + i;
            // upper 16 bits of param1 hold the value in tenths
            int temperature = (voiceInfosSum.get(i).getVoiceInfoParam1() >> 16) & 0x0000ffff;
            // Integer division splits tenths into whole and fractional parts: 253 becomes "25.3".
            // The same string is parsed for the plotted value and kept for the label list.
            String tf = temperature / 10 + "." + temperature % 10;
            temperatureMap.put(xName, Float.parseFloat(tf));
            temperatureStrList.add(tf);

        }
        // Fixed labels that don't depend on the data, unlike the power and meter charts.
        String[] xName = {"10", "20", "30", "40", "50", "60", "70", "80", "90", "100"};

        sensorRecordShowViewDissolvedoxygen1.startDraw(temperatureMap, xName, "mg/L", 20, 10, recordsReadSelMode, temperatureStrList, context.getResources().getString(R.string.gsmDeviceDissolvedoxygen));
    }


    /**
     * Charts the power value in the low 16 bits of param0 of each voice2InfosSum record, in whole
     * watts, and scales the axis to the largest value.
     */
    private void setMoreSensorRecordPower1ShowView177() {
        Map<String, Float> temperatureMap = new LinkedHashMap<String, Float>();
        List<String> temperatureStrList = new ArrayList<String>();
        int maxValue = 0;
        for (int i = 0; i < voice2InfosSum.size(); i++) {
            int index = voice2InfosSum.get(i).getVoiceAddrID();
            String xName = "";

            int k = index & 0x000000ff;
            int j = (index >> 8) & 0x000000ff;
            xName += j+"-";
            if (k < 10) {
                xName += "0" + k;
            } else {
                xName += k;
            }
            xName += "key" + i;
            int temperature = voice2InfosSum.get(i).getVoiceInfoParam0() & 0x0000ffff;

            // Appending ".0" lets Float.parseFloat take the whole number. The label list below
            // keeps the plain integer.
            String tf = temperature + "." + 0;
            if (temperature > maxValue) {
                maxValue = temperature;
            }
            temperatureMap.put(xName, Float.parseFloat(tf));
            temperatureStrList.add(""+temperature);

        }
        // step of the axis labels
        if (maxValue < 10) {
            maxValue = 1;
        } else {
            // A maximum of 57 gives a step of 57 / 10 + 1 = 6, so the labels run 6, 12, …, 60 and
            // the axis top is 60. Any maximum under 10, including an empty list, gives step 1 and
            // labels 1 to 10.
            maxValue = maxValue / 10;
            maxValue += 1;
        }

        String[] xName = {maxValue * 1+"", maxValue * 2 +"", maxValue * 3+"", maxValue * 4+"", maxValue * 5+"", maxValue * 6+"", maxValue * 7+"",
                maxValue * 8+"", maxValue * 9+"", maxValue * 10+""};

        // The last argument, step × 10, equals the last label, so the tallest value always fits
        // under the axis top.
        sensorRecordShowViewPower1.startDraw(temperatureMap, xName, "W", 20, 10, recordsReadSelMode, temperatureStrList, context.getResources().getString(R.string.sensorrecord_title_power1), maxValue * 10);
    }

    /**
     * Same as the first power chart, but reads the upper 16 bits of param0 and draws on the second
     * power view.
     */
    private void setMoreSensorRecordPower2ShowView177() {
        Map<String, Float> temperatureMap = new LinkedHashMap<String, Float>();
        List<String> temperatureStrList = new ArrayList<String>();
        int maxValue = 0;
        for (int i = 0; i < voice2InfosSum.size(); i++) {
            int index = voice2InfosSum.get(i).getVoiceAddrID();
            String xName = "";

            int k = index & 0x000000ff;
            int j = (index >> 8) & 0x000000ff;
            xName += j+"-";
            if (k < 10) {
                xName += "0" + k;
            } else {
                xName += k;
            }
            xName += "key" + i;
            // Shift then mask, so a set sign bit in param0 can't spread into the result; the value
            // is always 0 to 65535.
            int temperature = (voice2InfosSum.get(i).getVoiceInfoParam0() >> 16) & 0x0000ffff;

            String tf = temperature + "." + 0;
            if (temperature > maxValue) {
                maxValue = temperature;
            }
            temperatureMap.put(xName, Float.parseFloat(tf));
            temperatureStrList.add(""+temperature);

        }
        if (maxValue < 10) {
            maxValue = 1;
        } else {
            maxValue = maxValue / 10;
            maxValue += 1;
        }

        String[] xName = {maxValue * 1+"", maxValue * 2 +"", maxValue * 3+"", maxValue * 4+"", maxValue * 5+"", maxValue * 6+"", maxValue * 7+"",
                maxValue * 8+"", maxValue * 9+"", maxValue * 10+""};

        sensorRecordShowViewPower2.startDraw(temperatureMap, xName, "W", 20, 10, recordsReadSelMode, temperatureStrList, context.getResources().getString(R.string.sensorrecord_title_power2), maxValue * 10);
    }

    /**
     * Charts the meter reading from voice2InfosSum as a 24-bit value in tenths, built from two
     * fields.
     */
    private void setMoreSensorRecordMeterShowView177() {
        Map<String, Float> temperatureMap = new LinkedHashMap<String, Float>();
        List<String> temperatureStrList = new ArrayList<String>();
        int maxValue = 0;
        for (int i = 0; i < voice2InfosSum.size(); i++) {
            int index = voice2InfosSum.get(i).getVoiceAddrID();
            String xName = "";

            int k = index & 0x000000ff;
            int j = (index >> 8) & 0x000000ff;
            xName += j+"-";
            if (k < 10) {
                xName += "0" + k;
            } else {
                xName += k;
            }
            xName += "key" + i;
            // low 16 bits from param2, high 8 bits from the device index
            int temperature1 = voice2InfosSum.get(i).getVoiceInfoParam2() & 0x0000ffff;
            int temperature2 = (voice2InfosSum.get(i).getVoiceDeviceIndex() & 0xff)<<16;

            // For example, a device index of 1 and a low param2 of 100 give 65536 + 100 = 65636
            // tenths, shown as "6563.6".
            int temperature = temperature1 + temperature2;

            String tf = temperature / 10 + "." + temperature % 10;
            if (temperature > maxValue) {
                maxValue = temperature;
            }
            temperatureMap.put(xName, Float.parseFloat(tf));
            temperatureStrList.add(tf);

        }
        // Converts the largest value from tenths to whole units before the step is chosen. A
        // maximum of 12345 tenths becomes 1234, then a step of 124, with labels up to 1240.
        maxValue = maxValue/ 10;
        if (maxValue < 10) {
            maxValue = 1;
        } else {
            maxValue = maxValue / 10;
            maxValue += 1;
        }

        String[] xName = {maxValue * 1+"", maxValue * 2 +"", maxValue * 3+"", maxValue * 4+"", maxValue * 5+"", maxValue * 6+"", maxValue * 7+"",
                maxValue * 8+"", maxValue * 9+"", maxValue * 10+""};

        sensorRecordShowViewMeter1.startDraw(temperatureMap, xName, "kw/h", 20, 10, recordsReadSelMode, temperatureStrList, context.getResources().getString(R.string.gsmDeviceMeter), maxValue * 10);
    }


    /**
     * Charts one analog channel from voiceInfosSum. It makes two passes: the first finds the value
     * range and the second builds the keys and values shifted onto that range.
     */
    private void setMoreSensorAnalogQuantityShowView(int type) {
        Map<String, Float> temperatureMap = new LinkedHashMap<String, Float>();
        List<String> temperatureStrList = new ArrayList<String>();
        int maxValue = 100;
        int minValue = 0;
        for (int i = 0; i < voiceInfosSum.size(); i++) {
            // type selects the source field: 1 is param0, 2 is param1, 3 is param2, and any other
            // value is the device index. The same mapping is repeated in the second pass.
            int temperature = 0;
            if (type == 1) {
                temperature = voiceInfosSum.get(i).getVoiceInfoParam0();
            } else if (type == 2) {
                temperature = voiceInfosSum.get(i).getVoiceInfoParam1();
            } else if (type == 3) {
                temperature = voiceInfosSum.get(i).getVoiceInfoParam2();
            } else {
                temperature = voiceInfosSum.get(i).getVoiceDeviceIndex();
            }
            // bit 31 is the sign, the low 24 bits the magnitude
            int tem = temperature & 0x00ffffff;
            if ((temperature & 0x80000000) == 0x80000000) {
                tem = -1 * tem;
            }
            // min starts at 0 and max at 100, so the range always covers at least 0 to 100 raw
            // tenths. A new minimum skips the maximum check, which is harmless because such a
            // value is below 0.
            if(minValue > tem){
                minValue = tem;
            }else {
                if (tem > maxValue) {
                    maxValue = tem;
                }
            }

        }
        int zNum = maxValue / 10;
        zNum += 1;

        // Java integer division truncates toward zero: a minimum of -53 gives -5, then -6 after
        // the decrement, so the lowest label stays below the smallest value.
        int zxNum = minValue /10;
        zxNum -= 1;
        // For values of -53 and 420 tenths: zNum = 43 and zxNum = -6, so totalNum = 49. That gives
        // a step of 49 / 10 + 1 = 5.
        int totalNum = zNum - zxNum;

        if (totalNum < 10) {
            totalNum = 1;
        } else {
            totalNum = totalNum / 10;
            totalNum += 1;
        }

        // The second pass builds keys the same way as the other charts, from the address ID with a
        // "-" separator.
        for (int i = 0; i < voiceInfosSum.size(); i++) {
            int index = voiceInfosSum.get(i).getVoiceAddrID();
            String xName = "";

            int k = index & 0x000000ff;
            int j = (index >> 8) & 0x000000ff;
            xName += j+"-";
            if (k < 10) {
                xName += "0" + k;
            } else {
                xName += k;
            }
            xName += "key" + i;
            int temperature = 0;
            if (type == 1) {
                temperature = voiceInfosSum.get(i).getVoiceInfoParam0();
            } else if (type == 2) {
                temperature = voiceInfosSum.get(i).getVoiceInfoParam1();
            } else if (type == 3) {
                temperature = voiceInfosSum.get(i).getVoiceInfoParam2();
            } else {
                temperature = voiceInfosSum.get(i).getVoiceDeviceIndex();
            }

            int tem = temperature & 0x00ffffff;
            // The sign goes in front of the formatted magnitude, so a raw value with bit 31 set
            // and magnitude 53 becomes "-5.3". The string list keeps this signed text for display.
            String tf = tem / 10 + "." + tem % 10;
            if ((temperature & 0x80000000) == 0x80000000) {
                tf = "-" + tem / 10 + "." + tem % 10;
            }
            temperatureStrList.add(tf);
            // values are drawn relative to the lowest axis label
            float temp = Float.parseFloat(tf) - zxNum;
            // Continuing the example, -5.3 is drawn at 0.7 and 42.0 at 48.0. Anything still below
            // zero is clamped to the axis floor.
            if (temp < 0) {
                temp = 0;
            }

            temperatureMap.put(xName, temp);

        }

        String unit = "";
        // The unit name comes from the currently selected device. type 1 to 3 use analog units 2
        // to 4, and any other type uses unit 1, matching the view chosen below.
        if(type ==1){
            unit = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getAnalog2UnitName();
        }else if(type == 2){
            unit = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getAnalog3UnitName();
        }else if(type == 3){
            unit = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getAnalog4UnitName();
        }else {
            unit = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getAnalog1UnitName();
        }

        // Labels start one step above zxNum. With zxNum = -6 and step 5 they run -1, 4, …, 44, and
        // the axis top passed to startDraw is 50.
        String[] xName = {(zxNum + (totalNum * 1)) + "", (zxNum + (totalNum * 2)) + "", (zxNum + (totalNum * 3)) + "", (zxNum + (totalNum * 4)) + "", (zxNum + (totalNum * 5)) + "",
                (zxNum + (totalNum * 6)) + "", (zxNum + (totalNum * 7)) + "", (zxNum + (totalNum * 8)) + "", (zxNum + (totalNum * 9)) + "", (zxNum + (totalNum * 10)) + ""};
        // type 1 to 3 draw on views 2 to 4 with marks 2 to 4; any other type uses view 1 and mark
        // 1.
        if (type == 1) {
            sensorAnalogQuantityView2.startDraw(temperatureMap, xName, unit, 20, 10, recordsReadSelMode, temperatureStrList, sensorMarkStr2, (totalNum * 10));
        } else if (type == 2) {
            sensorAnalogQuantityView3.startDraw(temperatureMap, xName, unit, 20, 10, recordsReadSelMode, temperatureStrList, sensorMarkStr3, (totalNum * 10));
        } else if (type == 3) {
            sensorAnalogQuantityView4.startDraw(temperatureMap, xName, unit, 20, 10, recordsReadSelMode, temperatureStrList, sensorMarkStr4, (totalNum * 10));
        } else {
            sensorAnalogQuantityView1.startDraw(temperatureMap, xName, unit, 20, 10, recordsReadSelMode, temperatureStrList, sensorMarkStr1, (totalNum * 10));
        }
    }

    /**
     * Titles passed to the four analog views, matched by number. They are read only by the two
     * analog methods.
     */
    private String sensorMarkStr1;
    private String sensorMarkStr2;
    private String sensorMarkStr3;
    private String sensorMarkStr4;


    /**
     * Same range, scaling and view choice as the address-keyed analog method. It differs only in
     * building each x-key from getVoiceCodeID with a ":" separator.
     */
    private void setSensorAnalogQuantityShowView(int type) {
        Map<String, Float> temperatureMap = new LinkedHashMap<String, Float>();
        List<String> temperatureStrList = new ArrayList<String>();
        int maxValue = 100;
        int minValue = 0;
        for (int i = 0; i < voiceInfosSum.size(); i++) {
            int temperature = 0;
            if (type == 1) {
                temperature = voiceInfosSum.get(i).getVoiceInfoParam0();
            } else if (type == 2) {
                temperature = voiceInfosSum.get(i).getVoiceInfoParam1();
            } else if (type == 3) {
                temperature = voiceInfosSum.get(i).getVoiceInfoParam2();
            } else {
                temperature = voiceInfosSum.get(i).getVoiceDeviceIndex();
            }
            int tem = temperature & 0x00ffffff;
            if ((temperature & 0x80000000) == 0x80000000) {
                tem = -1 * tem;
            }
            if(minValue > tem){
                minValue = tem;
            }else {
                if (tem > maxValue) {
                    maxValue = tem;
                }
            }

        }
        int zNum = maxValue / 10;
        zNum += 1;

        int zxNum = minValue /10;
        zxNum -= 1;
        int totalNum = zNum - zxNum;

        if (totalNum < 10) {
            totalNum = 1;
        } else {
            totalNum = totalNum / 10;
            totalNum += 1;
        }

        for (int i = 0; i < voiceInfosSum.size(); i++) {
            // Code ID 0x0C07 at i = 0 gives the key "12:07key0". The index suffix again keeps
            // duplicate IDs from overwriting each other.
            int index = voiceInfosSum.get(i).getVoiceCodeID();
            String xName = "";

            int k = index & 0x000000ff;
            int j = (index >> 8) & 0x000000ff;
            xName += j+":";
            if (k < 10) {
                xName += "0" + k;
            } else {
                xName += k;
            }
            xName += "key" + i;
            int temperature = 0;
            if (type == 1) {
                temperature = voiceInfosSum.get(i).getVoiceInfoParam0();
            } else if (type == 2) {
                temperature = voiceInfosSum.get(i).getVoiceInfoParam1();
            } else if (type == 3) {
                temperature = voiceInfosSum.get(i).getVoiceInfoParam2();
            } else {
                temperature = voiceInfosSum.get(i).getVoiceDeviceIndex();
            }

            int tem = temperature & 0x00ffffff;
             String tf = tem / 10 + "." + tem % 10;
            if ((temperature & 0x80000000) == 0x80000000) {
                tf = "-" + tem / 10 + "." + tem % 10;
            }
            temperatureStrList.add(tf);
            // Shifted by zxNum so the plot sits on the lowest label, as in the address-keyed
            // method; negative results are clamped to zero.
            float temp = Float.parseFloat(tf) - zxNum;
            if (temp < 0) {
                temp = 0;
            }

            temperatureMap.put(xName, temp);

        }
        String unit = "";
        if(type ==1){
            unit = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getAnalog2UnitName();
        }else if(type == 2){
            unit = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getAnalog3UnitName();
        }else if(type == 3){
            unit = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getAnalog4UnitName();
        }else {
            unit = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getAnalog1UnitName();
        }

        String[] xName = {(zxNum + (totalNum * 1)) + "", (zxNum + (totalNum * 2)) + "", (zxNum + (totalNum * 3)) + "", (zxNum + (totalNum * 4)) + "", (zxNum + (totalNum * 5)) + "",
                (zxNum + (totalNum * 6)) + "", (zxNum + (totalNum * 7)) + "", (zxNum + (totalNum * 8)) + "", (zxNum + (totalNum * 9)) + "", (zxNum + (totalNum * 10)) + ""};
        if (type == 1) {
            sensorAnalogQuantityView2.startDraw(temperatureMap, xName, unit, 20, 10, recordsReadSelMode, temperatureStrList, sensorMarkStr2, (totalNum * 10));
        } else if (type == 2) {
            sensorAnalogQuantityView3.startDraw(temperatureMap, xName, unit, 20, 10, recordsReadSelMode, temperatureStrList, sensorMarkStr3, (totalNum * 10));
        } else if (type == 3) {
            sensorAnalogQuantityView4.startDraw(temperatureMap, xName, unit, 20, 10, recordsReadSelMode, temperatureStrList, sensorMarkStr4, (totalNum * 10));
        } else {
            sensorAnalogQuantityView1.startDraw(temperatureMap, xName, unit, 20, 10, recordsReadSelMode, temperatureStrList, sensorMarkStr1, (totalNum * 10));
        }
    }
}
