/*
 * Turns stored sensor records into chart series and passes each series to a matching chart view.
 * Every draw method walks one of two record lists and builds a key from each record's address plus
 * its list position. It pulls one reading out of the record's packed integer fields and stores it
 * twice: as a Float in an insertion-ordered map and as display text in a parallel list. The map,
 * the text list, fixed axis labels, a unit, the shared read mode and a localized title then go to
 * the view's startDraw. Device type and two flags choose titles, axis scales and byte order, and
 * context and every view must be set before any draw method runs.
 */
package com.special.ResideMenuDemo;
import android.content.Context;
import androidx.fragment.app.Fragment;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.zalletor.rf.bo.VoiceInfo;
import com.zalletor.rf.view.SensorCo2View;
import com.zalletor.rf.view.SensorCurrentView;
import com.zalletor.rf.view.SensorHumidityView;
import com.zalletor.rf.view.SensorRainfallView;
import com.zalletor.rf.view.SensorSunshineView;
import com.zalletor.rf.view.SensorTemperatureView;
import com.zalletor.rf.view.SensorVoltageView;
import com.zalletor.rf.view.SensorWaterFlowView;
import com.zalletor.rf.view.SensorWindspeechView;
import com.zalletor.rf.wifigsmctlactivitys.R;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * All state lives in instance fields that the private draw methods only read. None of the shown
 * methods change these fields, so the record lists, device type and flags must already hold their
 * values when a draw method is called.
 */
public class SensorRecordManageFragment extends Fragment
        implements OnChartValueSelectedListener {

    /**
     * Used only to look up title strings, but every draw method dereferences it, so it must be
     * non-null before any of them runs.
     */
    private Context context;
    private SensorTemperatureView sensorRecordShowViewTemp3;  //temperature to show
    private SensorHumidityView sensorRecordShowViewHumidity2;  //humidity to show
    private SensorSunshineView sensorRecordShowViewSunshine1;  //sunshine to show
    private SensorRainfallView sensorRecordShowViewRainfall1;  //rainfall to show
    private SensorWindspeechView sensorRecordShowViewWindspeech1;  //Windspeech to show
    private SensorCo2View sensorRecordShowViewCo21;  //Co2 to show
    private SensorWaterFlowView sensorRecordShowViewWaterFlow1;  //WaterFlow to show
    /**
     * Voltage1 is fed from voiceInfosSum, while Voltage2 and Voltage3 are fed from voice2InfosSum.
     */
    private SensorVoltageView sensorRecordShowViewVoltage1, sensorRecordShowViewVoltage2, sensorRecordShowViewVoltage3;  //Voltage to show
    /**
     * Current1 to Current3 are drawn twice over: by the per-channel methods from voice2InfosSum
     * and by setMoreSensorRecordCurrentsShowView190 from voiceInfosSum. Calling both sends two
     * different series to the same three views.
     */
    private SensorCurrentView sensorRecordShowViewCurrent1, sensorRecordShowViewCurrent2, sensorRecordShowViewCurrent3;  //Current to show
    /**
     * Drawn only by the six-channel current method. Current4 is skipped when gsmDeviceType is
     * 0xc5, and Current5 and Current6 are skipped for both 0xc5 and 0xc8.
     */
    private SensorCurrentView sensorRecordShowViewCurrent4,sensorRecordShowViewCurrent5,sensorRecordShowViewCurrent6;  //Current to show

    /**
     * Main record list, read by every draw method except Voltage2, Voltage3 and Current1 to
     * Current3. A record's list position becomes its key suffix, so the order here is the order in
     * which points are keyed and inserted.
     */
    private List<VoiceInfo> voiceInfosSum= new ArrayList<>();
    /**
     * Second record list, read only by the Voltage2, Voltage3 and Current1 to Current3 methods.
     * Its length can differ from voiceInfosSum, so those charts can have a different number of
     * points.
     */
    private List<VoiceInfo> voice2InfosSum= new ArrayList<>();

    /**
     * The default 0x41 matches none of the values tested below (0xc2, 0x99, 0xb7, 0xc5, 0xc8).
     * With the default every method takes its fallback branch: soil-humidity title, no gas byte
     * swap, generic voltage title and all six current channels.
     */
    private int gsmDeviceType=0x41;   //终端类型
    /**
     * Passed unchanged to every startDraw call; no method here reads or branches on it.
     */
    private int recordsReadSelMode=0;   //查看数据的方式
    /**
     * When true, the humidity chart gets the plain humidity title instead of the soil-humidity
     * title, whatever the device type.
     */
    private boolean type166StartmapBit=false;
    /**
     * Only consulted together with gsmDeviceType 0x99. In that case the gas chart uses the NH3
     * title and the 50–500 axis instead of the CO2 title and the 500–5000 axis.
     */
    private boolean macStartWithmacBit=false;

    //temperature to show  177
    private void setMoreSensorTemperature3ShowView177(){

        // Builds the temperature series. The plotted Float is offset by 40 so that negative
        // readings stay non-negative, while the text list keeps the signed reading.
        Map<String, Float> mapTempsData = new LinkedHashMap<String, Float>();
        List<String> tempsValueString = new ArrayList<String>();
                    for(int i=0;i<voiceInfosSum.size();i++){

                        int deviceAddrInt=voiceInfosSum.get(i).getVoiceAddrID();    //地址
                        // The address's low byte becomes the second part of the label and is
                        // zero-padded below 10; the next byte up becomes the first part. For
                        // example, address 0x0206 gives "2-06" and 0x0A0C gives "10-12".
                        int deviceIDLow=deviceAddrInt&0x000000ff;
                        int deviceIDHigh=(deviceAddrInt>>8)&0x000000ff;
                        String deviceIDshow="";
                        if(deviceIDLow< 0x0a){
                            deviceIDshow=deviceIDHigh+"-"+"0"+deviceIDLow;
                        }else{
                            deviceIDshow=deviceIDHigh+"-"+deviceIDLow;
                        }
                        // The index suffix keeps keys unique when one device has several records,
                        // so the LinkedHashMap keeps every record instead of overwriting one. Two
                        // records from address 0x0206 at positions 0 and 1 become 2-06key0 and
                        // 2-06key1.
                        String macSensorsID =deviceIDshow+"key"+i;  //为了区分重名  增加时序i   2-06key0      2-06key1
                        // Shifting out the low 16 bits leaves the reading in the upper half of
                        // Param1. The byte masks that follow drop everything above bit 15 of the
                        // shifted value, so sign extension from the shift cannot leak into the
                        // result.
                        int GSMvoiceInfoParam1=voiceInfosSum.get(i).getVoiceInfoParam1()>>16;   //参数1	Param1
                        int tempsHighValue=(GSMvoiceInfoParam1 >> 8) & 0x000000ff;
                        int tempsLowValue=GSMvoiceInfoParam1 & 0x000000ff;
                        // Bit 0x40 of the upper byte marks a negative reading. The lower nibble of
                        // that same byte is the tenths digit, and the lower byte holds the whole
                        // degrees.
                        int tempsSignBit=  tempsHighValue & 0x00000040;   //负温度标志位
                        int tempsIntValue;
                        int tempsDcemValue;
                        // Negative case: the plotted whole part is 40 minus the magnitude, and it
                        // is clamped to 0.0 when the magnitude exceeds 40. Example: shifted value
                        // 0x4305 has upper byte 0x43 and lower byte 5, so 35.3 is plotted and
                        // "-5.3" is shown.
                        if(tempsSignBit == 0x00000040){
                            if(tempsLowValue >40){
                                tempsIntValue=0;
                                tempsDcemValue=0;
                            }else{
                                tempsIntValue = 40-tempsLowValue;
                                tempsDcemValue= tempsHighValue;
                            }
                        }else{
                            // Positive case adds 40. Example: shifted value 0x0219 (upper 2, lower
                            // 25) is plotted as 65.2 and shown as "25.2".
                            tempsIntValue = 40+tempsLowValue;
                            tempsDcemValue= tempsHighValue;
                        }
                        // Only the low nibble of the upper byte forms the tenths digit, so the
                        // sign bit 0x40 never appears in the number.
                        String tempsValue = tempsIntValue + "." + (tempsDcemValue & 0x0F);
                        mapTempsData.put(macSensorsID, Float.parseFloat(tempsValue));

                        // The text rebuilds the reading without the +40 offset. It therefore stays
                        // signed even in the clamped case, where the plot is 0.0 but the text
                        // still shows the real magnitude.
                        if(tempsSignBit == 0x00000040){
                            tempsValue= "-" +tempsLowValue+ "." + ((GSMvoiceInfoParam1 >> 8) & 0x0F) ;
                        }else{
                            tempsValue=  tempsLowValue+ "." + ((GSMvoiceInfoParam1 >> 8) & 0x0F) ;
                        }
                        // The text list is appended in the same order as the map insertions, and
                        // keys are unique, so position n of the list matches the n-th key of the
                        // map.
                        tempsValueString.add(tempsValue);
                    }

                    //温度表
                    String[] showtempValue = {"-30", "-20", "-10","0", "10", "20","30", "40", "50","60","70","80","90" };

                    // The thirteen axis labels run from -30 to 90 in steps of 10, unit degrees
                    // Celsius. The trailing 130.0F argument is passed only to this chart; the
                    // other views are called without it.
                    sensorRecordShowViewTemp3.startDraw(mapTempsData,showtempValue , "℃", 20 , 10,
                            recordsReadSelMode,tempsValueString,context.getResources().getString(R.string.sensorrecord_title_temp3),130.0F);
    }

    //Humidity to show    166
    private void setMoreSensorRecordHumidity2ShowView166(){

                    // Builds the humidity series from bits 16–23 of Param1, taken as a whole
                    // number. For example, Param1 0x00370000 gives 55, plotted as 55.0 and shown
                    // as "55".
                    Map<String, Float> mapTempsData = new LinkedHashMap<String, Float>();
                    List<String> tempsValueString = new ArrayList<String>();

                    for(int i=0;i<voiceInfosSum.size();i++){

                        int deviceAddrInt=voiceInfosSum.get(i).getVoiceAddrID();    //地址
                        int deviceIDLow=deviceAddrInt&0x000000ff;
                        int deviceIDHigh=(deviceAddrInt>>8)&0x000000ff;
                        String deviceIDshow="";
                        if(deviceIDLow< 0x0a){
                            deviceIDshow=deviceIDHigh+"-"+"0"+deviceIDLow;
                        }else{
                            deviceIDshow=deviceIDHigh+"-"+deviceIDLow;
                        }
                        String macSensorsID =deviceIDshow+"key"+i;  //为了区分重名  增加时序i   2-06key0      2-06key1
                        int tempsValue=(voiceInfosSum.get(i).getVoiceInfoParam1()>>16) & 0x000000ff;  //参数1	Param1
                        mapTempsData.put(macSensorsID, Float.parseFloat(tempsValue+".0"));

                        tempsValueString.add(tempsValue+"");
                    }

                     String[] showhumidityValue = {"10", "20", "30", "40", "50", "60", "70", "80", "90", "100" };
                    // Only the title differs between the two branches; data, labels 10–100 and
                    // unit % are identical. The default device type takes the soil-humidity branch
                    // unless type166StartmapBit is set.
                    if(type166StartmapBit ||gsmDeviceType==0xc2){  //湿度
                        sensorRecordShowViewHumidity2.startDraw(mapTempsData, showhumidityValue, "%", 20, 10,
                                recordsReadSelMode, tempsValueString, context.getResources().getString(R.string.sensorrecord_title_hum2));
                    }else{  //土壤湿度
                        sensorRecordShowViewHumidity2.startDraw(mapTempsData, showhumidityValue, "%", 20, 10,
                                recordsReadSelMode, tempsValueString, context.getResources().getString(R.string.gsmDeviceSoilHumd));
                    }
    }

    //Sunshine to show   133
    private void setMoreSensorRecordSunshineShowView133(int paramSelect){

                    // Builds the light series from the low 16 bits of Param1 when paramSelect is
                    // 0x02, and from Param0 for any other value. Readings therefore range from 0
                    // to 65535 with no decimal part.
                    Map<String, Float> mapTempsData = new LinkedHashMap<String, Float>();
                    List<String> tempsValueString = new ArrayList<String>();

                    for (int i = 0; i < voiceInfosSum.size(); i++) {

                        int deviceAddrInt = voiceInfosSum.get(i).getVoiceAddrID();    //地址
                        int deviceIDLow = deviceAddrInt & 0x000000ff;
                        int deviceIDHigh = (deviceAddrInt >> 8) & 0x000000ff;
                        String deviceIDshow = "";
                        if (deviceIDLow < 0x0a) {
                            deviceIDshow = deviceIDHigh + "-" + "0" + deviceIDLow;
                        } else {
                            deviceIDshow = deviceIDHigh + "-" + deviceIDLow;
                        }
                        String macSensorsID = deviceIDshow + "key" + i;  //为了区分重名  增加时序i   2-06key0      2-06key1
                        int tempsValue = 0;
                        // For example, a field value of 0x00004E20 yields 20000, which is plotted
                        // as 20000.0 and shown as "20000".
                        if(paramSelect==0x02){
                            tempsValue = voiceInfosSum.get(i).getVoiceInfoParam1() & 0x00ffff;    //用参数1 光照量;
                        }else{
                            tempsValue = voiceInfosSum.get(i).getVoiceInfoParam0() & 0x00ffff;    //用参数0 光照量;
                        }

                        mapTempsData.put(macSensorsID, Float.parseFloat(tempsValue+".0"));

                        tempsValueString.add(tempsValue+"");
                    }

                    // Labels reach 40000 in steps of 4000. No clamping is done, so larger readings
                    // go into the map unchanged.
                    String[] showhumidityValue = {"4000", "8000", "12000", "16000", "20000", "24000", "28000", "32000", "36000", "40000" }; //光照单位是Lux 不是百分比
                    sensorRecordShowViewSunshine1.startDraw(mapTempsData, showhumidityValue,"Lux", 20, 10,
                            recordsReadSelMode, tempsValueString, context.getResources().getString(R.string.gsmDeviceSunshine));
    }


    //Rainfall to show   133
    private void setMoreSensorRecordRainfallShowView133(int paramSelect){

                    // Builds the rainfall series from bits 16–23 of Param1 when paramSelect is
                    // 0x02, or of Param0 for any other value. Each reading is a whole number from
                    // 0 to 255.
                    Map<String, Float> mapTempsData = new LinkedHashMap<String, Float>();
                    List<String> tempsValueString = new ArrayList<String>();

                    for(int i=0;i<voiceInfosSum.size();i++){

                        int deviceAddrInt = voiceInfosSum.get(i).getVoiceAddrID();    //地址
                        int deviceIDLow = deviceAddrInt & 0x000000ff;
                        int deviceIDHigh = (deviceAddrInt >> 8) & 0x000000ff;
                        String deviceIDshow = "";
                        if (deviceIDLow < 0x0a) {
                            deviceIDshow = deviceIDHigh + "-" + "0" + deviceIDLow;
                        } else {
                            deviceIDshow = deviceIDHigh + "-" + deviceIDLow;
                        }
                        String macSensorsID = deviceIDshow + "key" + i;  //为了区分重名  增加时序i   2-06key0      2-06key1
                        int tempsValue = 0;
                        if(paramSelect==0x02){
                            tempsValue = (voiceInfosSum.get(i).getVoiceInfoParam1()>>16) & 0x000000ff;    //用参数1 降雨量;
                        }else{
                            tempsValue = (voiceInfosSum.get(i).getVoiceInfoParam0()>>16) & 0x000000ff;    //用参数0 降雨量;
                        }

                        mapTempsData.put(macSensorsID, Float.parseFloat(tempsValue+".0"));

                        tempsValueString.add(tempsValue+"");
                    }

                    // Uses the same 10–100 labels and % unit as the humidity chart; only the view
                    // and the title differ.
                    String[] showhumidityValue = {"10", "20", "30", "40", "50", "60", "70", "80", "90", "100" };
                    sensorRecordShowViewRainfall1.startDraw(mapTempsData, showhumidityValue,"%", 20, 10,
                            recordsReadSelMode, tempsValueString, context.getResources().getString(R.string.gsmDeviceRainfall));
    }

    //Windspeed   to show 133
    private void setMoreSensorRecordWindspeedShowView133(){

                    // Builds the wind series from the low 16 bits of Param1, read as a count of
                    // tenths.
                    Map<String, Float> mapTempsData = new LinkedHashMap<String, Float>();
                    List<String> tempsValueString = new ArrayList<String>();

                    for(int i=0;i<voiceInfosSum.size();i++){

                        int deviceAddrInt=voiceInfosSum.get(i).getVoiceAddrID();    //地址
                        int deviceIDLow=deviceAddrInt&0x000000ff;
                        int deviceIDHigh=(deviceAddrInt>>8)&0x000000ff;
                        String deviceIDshow="";
                        if(deviceIDLow< 0x0a){
                            deviceIDshow=deviceIDHigh+"-"+"0"+deviceIDLow;
                        }else{
                            deviceIDshow=deviceIDHigh+"-"+deviceIDLow;
                        }
                        String macSensorsID =deviceIDshow+"key"+i;  //为了区分重名  增加时序i   2-06key0      2-06key1
                        int tempsValue=  voiceInfosSum.get(i).getVoiceInfoParam1() & 0x00ffff;    //用参数1 风速;

                        // Integer division and remainder by 10 split the raw count into whole and
                        // tenths digits. For example, 123 gives 12 and 3, so 12.3 is plotted and
                        // "12.3" is shown.
                        tempsValue=(tempsValue/10);
                        int tempsValueDemc=  voiceInfosSum.get(i).getVoiceInfoParam1() & 0x00ffff;
                        tempsValueDemc=tempsValueDemc%10;
                        mapTempsData.put(macSensorsID, Float.parseFloat(tempsValue+"."+tempsValueDemc));

                        tempsValueString.add(tempsValue+"."+tempsValueDemc+"");
                    }

                    // Labels span 7 to 70 in steps of 7, unit M/S.
                    String[] showhumidityValue = {"7", "14", "21", "28", "35", "42", "49", "56", "63", "70"};
                    sensorRecordShowViewWindspeech1.startDraw(mapTempsData, showhumidityValue,"M/S", 20, 10,
                            recordsReadSelMode, tempsValueString, context.getResources().getString(R.string.gsmDeviceWindspeed));
    }

    //Co2  to show   94 153
    private void setMoreSensorRecordCo2ShowView94(){

                    // Builds the gas series from the low 16 bits of Param0. Device type 0x99 gets
                    // extra handling before the value is stored.
                    Map<String, Float> mapTempsData = new LinkedHashMap<String, Float>();
                    List<String> tempsValueString = new ArrayList<String>();

                    for(int i=0;i<voiceInfosSum.size();i++){

                        int deviceAddrInt=voiceInfosSum.get(i).getVoiceAddrID();    //地址
                        int deviceIDLow=deviceAddrInt&0x000000ff;
                        int deviceIDHigh=(deviceAddrInt>>8)&0x000000ff;
                        String deviceIDshow="";
                        if(deviceIDLow< 0x0a){
                            deviceIDshow=deviceIDHigh+"-"+"0"+deviceIDLow;
                        }else{
                            deviceIDshow=deviceIDHigh+"-"+deviceIDLow;
                        }
                        String macSensorsID =deviceIDshow+"key"+i;  //为了区分重名  增加时序i   2-06key0      2-06key1
                        int tempsValue=(voiceInfosSum.get(i).getVoiceInfoParam0()) & 0x00ffff;  //参数0	Param0(CO2)

                        // For 0x99 the two bytes are swapped, so 0x2003 becomes 0x0320, which is
                        // 800. The reading is then forced to 0 unless bit 0x80 of the device index
                        // is set. The swap applies to every 0x99 record, whatever
                        // macStartWithmacBit says.
                        if(gsmDeviceType==0x99){ //153设备 高低字节交换
                            tempsValue=((tempsValue&0x000000ff)<<8)|((tempsValue>>8)&0x000000ff) ;
                            if((voiceInfosSum.get(i).getVoiceDeviceIndex()&0x80)!=0x80){
                                tempsValue=0;
                            }
                        }

                        mapTempsData.put(macSensorsID, Float.parseFloat(tempsValue+".0"));

                        tempsValueString.add(tempsValue+"");
                    }
                    // The flag picks only the labels and the title. The data were already built
                    // the same way in both cases, so NH3 and CO2 readings share one extraction.
                    if(gsmDeviceType==0x99&&macStartWithmacBit==true){    //153设备
                        String[] showhumidityValue={"50", "100", "150", "200", "250","300", "350", "400", "450","500"}; //氨气
                        sensorRecordShowViewCo21.startDraw(mapTempsData, showhumidityValue,"Ppm", 20, 10,
                                recordsReadSelMode, tempsValueString, context.getResources().getString(R.string.gsmDeviceNH3));
                    }else {
                        String[] showhumidityValue = {"500", "1000", "1500", "2000", "2500","3000", "3500", "4000", "4500","5000"};
                        sensorRecordShowViewCo21.startDraw(mapTempsData, showhumidityValue,"Ppm", 20, 10,
                                recordsReadSelMode, tempsValueString, context.getResources().getString(R.string.gsmDeviceCo2));
                    }
    }

    //WaterFlow  to show  179
    private void setMoreSensorRecordWaterFlowShowView179(){

                    // Builds the flow series from the low 16 bits of Param0 in tenths, split the
                    // same way as wind speed. For example, 456 gives 45.6 L/min, drawn against
                    // labels 6–60.
                    Map<String, Float> mapTempsData = new LinkedHashMap<String, Float>();
                    List<String> tempsValueString = new ArrayList<String>();

                    for(int i=0;i<voiceInfosSum.size();i++){

                        int deviceAddrInt=voiceInfosSum.get(i).getVoiceAddrID();    //地址
                        int deviceIDLow=deviceAddrInt&0x000000ff;
                        int deviceIDHigh=(deviceAddrInt>>8)&0x000000ff;
                        String deviceIDshow="";
                        if(deviceIDLow< 0x0a){
                            deviceIDshow=deviceIDHigh+"-"+"0"+deviceIDLow;
                        }else{
                            deviceIDshow=deviceIDHigh+"-"+deviceIDLow;
                        }
                        String macSensorsID =deviceIDshow+"key"+i;  //为了区分重名  增加时序i   2-06key0      2-06key1
                        int tempsValue=(voiceInfosSum.get(i).getVoiceInfoParam0()) & 0x00ffff;  //参数0	流速;
                        tempsValue=(tempsValue/10);
                        int tempsValueDemc=  voiceInfosSum.get(i).getVoiceInfoParam0() & 0x00ffff;
                        tempsValueDemc=tempsValueDemc%10;
                        mapTempsData.put(macSensorsID, Float.parseFloat(tempsValue+"."+tempsValueDemc));

                        tempsValueString.add(tempsValue+"."+tempsValueDemc+"");
                    }

                    String[] showhumidityValue = {"6", "12", "18", "24", "30", "36", "42", "48", "54", "60"};
                    sensorRecordShowViewWaterFlow1.startDraw(mapTempsData, showhumidityValue,"L/min", 20, 10,
                            recordsReadSelMode, tempsValueString, context.getResources().getString(R.string.gsmDeviceWater));
    }

    //Voltage1  to show   177
    private void setMoreSensorRecordVoltage1ShowView177(){

                    // Builds the first voltage series from voiceInfosSum, whereas Voltage2 and
                    // Voltage3 read voice2InfosSum. The three voltage charts can therefore differ
                    // in point count and keys.
                    Map<String, Float> mapTempsData = new LinkedHashMap<String, Float>();
                    List<String> tempsValueString = new ArrayList<String>();

                    for(int i=0;i<voiceInfosSum.size();i++){

                        //电压1
                        int deviceAddrInt=voiceInfosSum.get(i).getVoiceAddrID();    //地址
                        int deviceIDLow=deviceAddrInt&0x000000ff;
                        int deviceIDHigh=(deviceAddrInt>>8)&0x000000ff;
                        String deviceIDshow="";
                        if(deviceIDLow< 0x0a){
                            deviceIDshow=deviceIDHigh+"-"+"0"+deviceIDLow;
                        }else{
                            deviceIDshow=deviceIDHigh+"-"+deviceIDLow;
                        }
                        String macSensorsID =deviceIDshow+"key"+i;  //为了区分重名  增加时序i   2-06key0      2-06key1
                        // The mask keeps the low 16 bits of Param2 as whole volts, with no tenths
                        // digit. For example, 0x000000DC gives 220.
                        int tempsValue=voiceInfosSum.get(i).getVoiceInfoParam2() & 0x000000ffff;    //参数2	电压;
                        mapTempsData.put(macSensorsID, Float.parseFloat(tempsValue+".0"));

                        tempsValueString.add(tempsValue+"");
                    }

                    // Labels 38–380 in steps of 38 are shared by all three voltage charts.
                    String[] showhumidityValue = {"38", "76", "114", "152", "190", "228", "266", "304", "342", "380"};
                    // Device type 0xb7 only switches the title to the numbered voltage title; any
                    // other type gets the generic voltage title.
                    if(gsmDeviceType==0xb7){ //电压1
                        sensorRecordShowViewVoltage1.startDraw(mapTempsData, showhumidityValue,"V", 20, 10,
                                recordsReadSelMode, tempsValueString, context.getResources().getString(R.string.gsmDeviceVoltage1));
                    }else {
                        sensorRecordShowViewVoltage1.startDraw(mapTempsData, showhumidityValue,"V", 20, 10,
                                recordsReadSelMode, tempsValueString, context.getResources().getString(R.string.gsmDeviceVoltage));
                    }
    }

    //Voltage2  to show   177
    private void setMoreSensorRecordVoltage2ShowView177(){

                    // Reads the second list. Each record's Param0 packs two voltages: the low 16
                    // bits are used here, and the high 16 bits are used by Voltage3.
                    Map<String, Float> mapTempsData = new LinkedHashMap<String, Float>();
                    List<String> tempsValueString = new ArrayList<String>();

                    for(int i=0;i<voice2InfosSum.size();i++){

                        //电压2
                        int deviceAddrInt=voice2InfosSum.get(i).getVoiceAddrID();    //地址
                        int deviceIDLow=deviceAddrInt&0x000000ff;
                        int deviceIDHigh=(deviceAddrInt>>8)&0x000000ff;
                        String deviceIDshow="";
                        if(deviceIDLow< 0x0a){
                            deviceIDshow=deviceIDHigh+"-"+"0"+deviceIDLow;
                        }else{
                            deviceIDshow=deviceIDHigh+"-"+deviceIDLow;
                        }
                        String macSensorsID =deviceIDshow+"key"+i;  //为了区分重名  增加时序i   2-06key0      2-06key1
                        int tempsValue=voice2InfosSum.get(i).getVoiceInfoParam0() & 0x000000ffff;    //参数0	电压;
                        mapTempsData.put(macSensorsID, Float.parseFloat(tempsValue+".0"));

                        tempsValueString.add(tempsValue+"");
                    }

                    String[] showhumidityValue = {"38", "76", "114", "152", "190", "228", "266", "304", "342", "380"};
                    sensorRecordShowViewVoltage2.startDraw(mapTempsData, showhumidityValue,"V", 20, 10,
                            recordsReadSelMode, tempsValueString, context.getResources().getString(R.string.gsmDeviceVoltage2));
    }

    //Voltage3  to show   177
    private void setMoreSensorRecordVoltage3ShowView177(){

                    // Same loop as Voltage2, but it takes the upper half of Param0. For example,
                    // Param0 0x00E600DC gives 220 for Voltage2 and 230 here. The mask after the
                    // shift removes sign extension, keeping the result between 0 and 65535.
                    Map<String, Float> mapTempsData = new LinkedHashMap<String, Float>();
                    List<String> tempsValueString = new ArrayList<String>();

                    for(int i=0;i<voice2InfosSum.size();i++){

                        //电压3
                        int deviceAddrInt=voice2InfosSum.get(i).getVoiceAddrID();    //地址
                        int deviceIDLow=deviceAddrInt&0x000000ff;
                        int deviceIDHigh=(deviceAddrInt>>8)&0x000000ff;
                        String deviceIDshow="";
                        if(deviceIDLow< 0x0a){
                            deviceIDshow=deviceIDHigh+"-"+"0"+deviceIDLow;
                        }else{
                            deviceIDshow=deviceIDHigh+"-"+deviceIDLow;
                        }
                        String macSensorsID =deviceIDshow+"key"+i;  //为了区分重名  增加时序i   2-06key0      2-06key1
                        int tempsValue=(voice2InfosSum.get(i).getVoiceInfoParam0()>>16) & 0x0000ffff;    //参数0	电压;
                        mapTempsData.put(macSensorsID, Float.parseFloat(tempsValue+".0"));

                        tempsValueString.add(tempsValue+"");
                    }

                    String[] showhumidityValue = {"38", "76", "114", "152", "190", "228", "266", "304", "342", "380"};
                    sensorRecordShowViewVoltage3.startDraw(mapTempsData, showhumidityValue,"V", 20, 10,
                            recordsReadSelMode, tempsValueString, context.getResources().getString(R.string.gsmDeviceVoltage3));
    }

    //Current1  to show   177
    private void setMoreSensorRecordCurrent1ShowView177(){

                    // Builds current channel 1 from the low 16 bits of Param1 in voice2InfosSum,
                    // read as tenths of an amp. For example, 57 becomes 5.7, drawn against labels
                    // 10–100.
                    Map<String, Float> mapTempsData = new LinkedHashMap<String, Float>();
                    List<String> tempsValueString = new ArrayList<String>();

                    for(int i=0;i<voice2InfosSum.size();i++){

                        //电流1
                        int deviceAddrInt=voice2InfosSum.get(i).getVoiceAddrID();    //地址
                        int deviceIDLow=deviceAddrInt&0x000000ff;
                        int deviceIDHigh=(deviceAddrInt>>8)&0x000000ff;
                        String deviceIDshow="";
                        if(deviceIDLow< 0x0a){
                            deviceIDshow=deviceIDHigh+"-"+"0"+deviceIDLow;
                        }else{
                            deviceIDshow=deviceIDHigh+"-"+deviceIDLow;
                        }
                        String macSensorsID =deviceIDshow+"key"+i;  //为了区分重名  增加时序i   2-06key0      2-06key1
                        int tempsValue=voice2InfosSum.get(i).getVoiceInfoParam1() & 0x00ffff;    //用参数1 电流1;
                        tempsValue=(tempsValue/10);
                        int tempsValueDemc=  voice2InfosSum.get(i).getVoiceInfoParam1() & 0x00ffff;
                        tempsValueDemc=tempsValueDemc%10;
                        mapTempsData.put(macSensorsID, Float.parseFloat(tempsValue+"."+tempsValueDemc));

                        tempsValueString.add(tempsValue+"."+tempsValueDemc+"");
                    }

                    String[] showtempValue = {"10", "20", "30", "40", "50", "60", "70", "80", "90", "100" }; //0-100
                    sensorRecordShowViewCurrent1.startDraw(mapTempsData,showtempValue , "A", 20 , 10,
                            recordsReadSelMode,tempsValueString,context.getResources().getString(R.string.sensorrecord_title_current1));
    }

    //Current2  to show   177
    private void setMoreSensorRecordCurrent2ShowView177(){

                    // Channel 2 uses the upper 16 bits of Param1, so one Param1 value carries both
                    // channel 1 and channel 2.
                    Map<String, Float> mapTempsData = new LinkedHashMap<String, Float>();
                    List<String> tempsValueString = new ArrayList<String>();

                    for(int i=0;i<voice2InfosSum.size();i++){

                        //电流2
                        int deviceAddrInt=voice2InfosSum.get(i).getVoiceAddrID();    //地址
                        int deviceIDLow=deviceAddrInt&0x000000ff;
                        int deviceIDHigh=(deviceAddrInt>>8)&0x000000ff;
                        String deviceIDshow="";
                        if(deviceIDLow< 0x0a){
                            deviceIDshow=deviceIDHigh+"-"+"0"+deviceIDLow;
                        }else{
                            deviceIDshow=deviceIDHigh+"-"+deviceIDLow;
                        }
                        String macSensorsID =deviceIDshow+"key"+i;  //为了区分重名  增加时序i   2-06key0      2-06key1
                        // The mask after the shift discards sign extension. Param1 0xFFFF0000
                        // therefore yields 65535, shown as "6553.5", not a negative value.
                        int tempsValue=(voice2InfosSum.get(i).getVoiceInfoParam1()>>16) & 0x0000ffff;    //用参数1 高16位 电流2;
                        tempsValue=(tempsValue/10);
                        int tempsValueDemc=  (voice2InfosSum.get(i).getVoiceInfoParam1()>>16) & 0x0000ffff;
                        tempsValueDemc=tempsValueDemc%10;
                        mapTempsData.put(macSensorsID, Float.parseFloat(tempsValue+"."+tempsValueDemc));

                        tempsValueString.add(tempsValue+"."+tempsValueDemc+"");
                    }

                    String[] showcurrentValue = {"10", "20", "30", "40", "50", "60", "70", "80", "90", "100"}; //0-100
                    sensorRecordShowViewCurrent2.startDraw(mapTempsData,showcurrentValue , "A", 20 , 10,
                            recordsReadSelMode,tempsValueString,context.getResources().getString(R.string.sensorrecord_title_current2));
    }

    //Current3  to show   177
    private void setMoreSensorRecordCurrent3ShowView177(){
                    // Channel 3 comes from the low 16 bits of Param2 of the same record, split
                    // into whole and tenths the same way as channels 1 and 2.
                    Map<String, Float> mapTempsData = new LinkedHashMap<String, Float>();
                    List<String> tempsValueString = new ArrayList<String>();

                    for(int i=0;i<voice2InfosSum.size();i++){

                        //电流3
                        int deviceAddrInt=voice2InfosSum.get(i).getVoiceAddrID();    //地址
                        int deviceIDLow=deviceAddrInt&0x000000ff;
                        int deviceIDHigh=(deviceAddrInt>>8)&0x000000ff;
                        String deviceIDshow="";
                        if(deviceIDLow< 0x0a){
                            deviceIDshow=deviceIDHigh+"-"+"0"+deviceIDLow;
                        }else{
                            deviceIDshow=deviceIDHigh+"-"+deviceIDLow;
                        }
                        String macSensorsID =deviceIDshow+"key"+i;  //为了区分重名  增加时序i   2-06key0      2-06key1
                        int tempsValue=voice2InfosSum.get(i).getVoiceInfoParam2() & 0x00ffff;    //用参数2 电流3;
                        tempsValue=(tempsValue/10);
                        int tempsValueDemc=  voice2InfosSum.get(i).getVoiceInfoParam2() & 0x00ffff;
                        tempsValueDemc=tempsValueDemc%10;
                        mapTempsData.put(macSensorsID, Float.parseFloat(tempsValue+"."+tempsValueDemc));

                        tempsValueString.add(tempsValue+"."+tempsValueDemc+"");
                    }

                    String[] showcurrentValue = {"10", "20", "30", "40", "50", "60", "70", "80", "90", "100"}; //0-100
                    sensorRecordShowViewCurrent3.startDraw(mapTempsData,showcurrentValue , "A", 20 , 10,
                            recordsReadSelMode,tempsValueString,context.getResources().getString(R.string.sensorrecord_title_current3));
    }

    //电流显示   190
    private void setMoreSensorRecordCurrentsShowView190(){
        // Draws up to six current channels from voiceInfosSum, one pass per channel. Type 0xc5
        // stops after three channels, 0xc8 stops after four, and any other type draws all six.
        for(int i=0;i<6;i++){
            if(gsmDeviceType==0xc5){
                if(i>=3) {  //只显示电流1 电流2 电流3
                    break;
                }
            }else if(gsmDeviceType==0xc8){
                if(i>=4){   //只显示电流1 至 电流4
                    break;
                }
            }

            // A fresh map and text list are made for each channel, so each view receives only its
            // own channel's points.
            Map<String, Float> mapTempsData = new LinkedHashMap<String, Float>();
            List<String> tempsValueString = new ArrayList<String>();

            for(int m=0;m<voiceInfosSum.size();m++){

                int deviceAddrInt=voiceInfosSum.get(m).getVoiceAddrID();    //地址
                int deviceIDLow=deviceAddrInt&0x000000ff;
                int deviceIDHigh=(deviceAddrInt>>8)&0x000000ff;
                String deviceIDshow="";
                if(deviceIDLow< 0x0a){
                    deviceIDshow=deviceIDHigh+"-"+"0"+deviceIDLow;
                }else{
                    deviceIDshow=deviceIDHigh+"-"+deviceIDLow;
                }
                String macSensorsID =deviceIDshow+"key"+m;  //为了区分重名  增加时序m   2-06key0      2-06key1

                // Channel sources: 0 is the device type, 1 the device index, 2 the low half of
                // Param0, 3 the high half of Param0, 4 the low half of Param1 and 5 the high half
                // of Param1.
                int tempsValue=voiceInfosSum.get(m).getVoiceDeviceType();
                if(i==1){
                    tempsValue=voiceInfosSum.get(m).getVoiceDeviceIndex();
                }else if(i==2){
                    tempsValue=voiceInfosSum.get(m).getVoiceInfoParam0();
                }else if(i==3){
                    tempsValue=(voiceInfosSum.get(m).getVoiceInfoParam0()>>16) & 0x0000ffff;
                }else if(i==4){
                    tempsValue=voiceInfosSum.get(m).getVoiceInfoParam1();
                }else if(i==5){
                    tempsValue=(voiceInfosSum.get(m).getVoiceInfoParam1()>>16) & 0x0000ffff;
                }

                // This 16-bit mask is what limits channels 0, 1, 2 and 4 to their low halves. For
                // example, a raw 0x01F5 (501) gives a whole part of 50.
                tempsValue=((tempsValue & 0x0000ffff)/10);
                // The tenths digit is re-read from the same 16-bit source as the whole part, so
                // 501 gives a tenths digit of 1 and 50.1 is plotted.
                int tempsValueDemc=  voiceInfosSum.get(m).getVoiceDeviceType() & 0x00ffff;
                if(i==1){
                    tempsValueDemc=voiceInfosSum.get(m).getVoiceDeviceIndex() & 0x00ffff;
                }else if(i==2){
                    tempsValueDemc=voiceInfosSum.get(m).getVoiceInfoParam0() & 0x00ffff;
                }else if(i==3){
                    tempsValueDemc=(voiceInfosSum.get(m).getVoiceInfoParam0()>>16) & 0x0000ffff;
                }else if(i==4){
                    tempsValueDemc=voiceInfosSum.get(m).getVoiceInfoParam1() & 0x00ffff;
                }else if(i==5){
                    tempsValueDemc=(voiceInfosSum.get(m).getVoiceInfoParam1()>>16) & 0x0000ffff;
                }
                // The source is non-negative after masking, so the remainder is a single digit
                // from 0 to 9 and the text never has more than one decimal place.
                tempsValueDemc=tempsValueDemc%10;
                mapTempsData.put(macSensorsID, Float.parseFloat(tempsValue+"."+tempsValueDemc));

                tempsValueString.add(tempsValue+"."+tempsValueDemc+"");
            }

            String[] showcurrentValue = {"10", "20", "30", "40", "50", "60", "70", "80", "90", "100" }; //0-100
            // The channel index picks the view, and index 0 falls through to the last branch,
            // which draws Current1. All six channels share the labels 10–100 and the unit A.
            if(i==1){ //电流2
                sensorRecordShowViewCurrent2.startDraw(mapTempsData,showcurrentValue , "A", 20 , 10,
                        recordsReadSelMode,tempsValueString,context.getResources().getString(R.string.sensorrecord_title_current2));
            }else if(i==2){ //电流3
                sensorRecordShowViewCurrent3.startDraw(mapTempsData,showcurrentValue , "A", 20 , 10,
                        recordsReadSelMode,tempsValueString,context.getResources().getString(R.string.sensorrecord_title_current3));
            } else if(i==3){ //电流4
                sensorRecordShowViewCurrent4.startDraw(mapTempsData,showcurrentValue , "A", 20 , 10,
                        recordsReadSelMode,tempsValueString,context.getResources().getString(R.string.sensorrecord_title_current4));
            }else if(i==4){ //电流5
                sensorRecordShowViewCurrent5.startDraw(mapTempsData,showcurrentValue , "A", 20 , 10,
                        recordsReadSelMode,tempsValueString,context.getResources().getString(R.string.sensorrecord_title_current5));
            }else if(i==5){ //电流6
                sensorRecordShowViewCurrent6.startDraw(mapTempsData,showcurrentValue , "A", 20 , 10,
                        recordsReadSelMode,tempsValueString,context.getResources().getString(R.string.sensorrecord_title_current6));
            }else{ //电流1
                sensorRecordShowViewCurrent1.startDraw(mapTempsData,showcurrentValue , "A", 20 , 10,
                        recordsReadSelMode,tempsValueString,context.getResources().getString(R.string.sensorrecord_title_current1));
            }
        }
    }
}
