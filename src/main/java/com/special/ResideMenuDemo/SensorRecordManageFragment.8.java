/*
 * Chooses and builds the sensor-record views for the currently selected device.
 * setSceneManageFragmentView first reloads two record lists through VoiceInfoDao. One is keyed by
 * the selected device's MAC and the other by that MAC with "p2m" appended. It then walks a fixed
 * chain of checks on recordsReadSelMode, macStartWithg0aBit, gsmDeviceType and the other type
 * flags to call a set of view-building methods. voiceInfoDao, the type code, the mode and the
 * flags are shared state that must be set before the method runs; the method only reads them and
 * only rewrites the two record lists. Read modes 1, 2 and 3 call the setMoreSensor... builders,
 * while every other mode value calls the setSensor... builders.
 */
package com.special.ResideMenuDemo;
import androidx.fragment.app.Fragment;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.zalletor.rf.bo.VoiceInfo;
import com.zalletor.rf.constat.Constat;
import com.zalletor.rf.dao.VoiceInfoDao;
import java.util.ArrayList;
import java.util.List;

/**
 *
 * 传感器记录查询控制类
 *
 */
public class SensorRecordManageFragment extends Fragment implements OnChartValueSelectedListener {

    /**
     * Must be assigned before setSceneManageFragmentView runs, because that method calls it
     * without a null check and the starting null would throw a NullPointerException.
     */
    private VoiceInfoDao voiceInfoDao=null;
    /**
     * Records queried by the selected device's own MAC; the list is replaced, not appended to, on
     * every reload.
     */
    private List<VoiceInfo> voiceInfosSum=new ArrayList<VoiceInfo>();
    /**
     * Records queried by the same MAC with the "p2m" suffix, kept apart from voiceInfosSum and
     * also replaced on every reload.
     */
    private List<VoiceInfo> voice2InfosSum=new ArrayList<VoiceInfo>();
    /**
     * Type code that selects the record views. The starting value 65 matches none of the listed
     * codes, so with all flags clear every mode ends in its final fallback branch.
     */
    private int gsmDeviceType=65;
    /**
     * The default 0, and any value other than 1, 2 or 3, selects the setSensor... builders; 1, 2
     * and 3 select the setMoreSensor... builders.
     */
    private int recordsReadSelMode=0;
    /**
     * Flags that refine gsmDeviceType. macStartWithg0aBit overrides the type entirely, and
     * tempOnlyBit and type68and69temponlyBit route a device to temperature-only views.
     * type68and69temphumiBit routes it to temperature and humidity views, and macStartWithmbyBit
     * only changes the fallback branch.
     */
    private boolean type68and69temponlyBit=false,type68and69temphumiBit=false,macStartWithmbyBit=false,tempOnlyBit=false,macStartWithg0aBit=false;


    // Reloads the records of the selected device and builds the record views that fit its sensor type and the read mode.
    public void setSceneManageFragmentView(){
        // The old lists are emptied before their references are replaced, so any other holder of
        // those list objects sees them empty rather than still holding the previous device's
        // records.
        if(voiceInfosSum!=null){
            voiceInfosSum.clear();
            voiceInfosSum=null;
        }
        if(voice2InfosSum!=null){
            voice2InfosSum.clear();
            voice2InfosSum=null;
        }
        // Constat.currentSelWifiDeviceIndex must point at an existing entry of
        // Constat.curUserDevicesSum, and voiceInfoDao must be non-null, or this line throws before
        // any view is built.
        voiceInfosSum =voiceInfoDao.queryAllVoiceInfosByMacAddrInc(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
        // Second query with "p2m" appended to the same MAC, giving a separate record set; both
        // queries finish before any builder is called.
        voice2InfosSum=voiceInfoDao.queryAllVoiceInfosByMacAddrInc(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac()+"p2m");
        // Modes 1 and 2 run identical branch chains; mode 3 differs from them only in how it
        // splits the first temperature-and-humidity group.
        if(recordsReadSelMode==1){
            // A set macStartWithg0aBit wins over every gsmDeviceType check: the device gets
            // temperature, humidity and the two Anqi views (arguments 1 and 2) whatever its type
            // code.
            if(macStartWithg0aBit){
                setMoreSensorTemperatureShowView198();
                setMoreSensorRecordHumidityShowView198();
                setMoreSensorRecordAnqiShowView198(1);
                setMoreSensorRecordAnqiShowView198(2);
            }else{
                // The order of this else-if chain matters. This first group takes 79, 95, 146 and
                // 163 outright, takes 164 and 193 only when tempOnlyBit is clear, and takes any
                // type at all when type68and69temphumiBit is set.
                if(gsmDeviceType==79||gsmDeviceType==95||gsmDeviceType==146||
                        gsmDeviceType==163||(gsmDeviceType==164&&!tempOnlyBit)||type68and69temphumiBit||(gsmDeviceType==193&&!tempOnlyBit)) {
                    // Inside the group, 164, 193 and the temphumi flag pick the 198 builders, so a
                    // type-79 device with type68and69temphumiBit set also gets the 198 builders
                    // here. Example: type 79 with the flag clear falls to the else and gets the 79
                    // builders.
                    if(gsmDeviceType==193||gsmDeviceType==164||type68and69temphumiBit){
                        setMoreSensorTemperatureShowView198();
                        setMoreSensorRecordHumidityShowView198();
                    }else{
                        setMoreSensorTemperatureShowView79();
                        setMoreSensorRecordHumidityShowView79();
                    }
                }else if(gsmDeviceType==133){
                    // 133 gets sunshine and rainfall with argument 0 plus wind speed; 160 further
                    // down gets the same first two calls without wind speed.
                    setMoreSensorRecordSunshineShowView133(0);
                    setMoreSensorRecordRainfallShowView133(0);
                    setMoreSensorRecordWindspeedShowView133();
                }else if(gsmDeviceType==113||gsmDeviceType==141||
                        gsmDeviceType==169||gsmDeviceType==173||type68and69temponlyBit||tempOnlyBit){
                    // Reached by the temperature-only types and by either temp-only flag. Because
                    // tempOnlyBit matches regardless of type, it pulls in every type not caught
                    // above. Example: type 94 with tempOnlyBit set lands here and gets one 79
                    // temperature view instead of CO2. Type 193 reaches this point only with
                    // tempOnlyBit set and then gets the 198 builder, while 164 with tempOnlyBit
                    // gets the 79 builder.
                    if(gsmDeviceType==193||type68and69temponlyBit){
                        setMoreSensorTemperatureShowView198();
                    }else{
                        setMoreSensorTemperatureShowView79();
                    }
                }else if(gsmDeviceType==94){
                    // 94 builds only the CO2 view; 153 below combines the 79 temperature and
                    // humidity builders with this same CO2 view.
                    setMoreSensorRecordCo2ShowView94();
                }else if(gsmDeviceType==160){
                    setMoreSensorRecordSunshineShowView133(0);
                    setMoreSensorRecordRainfallShowView133(0);
                }else if(gsmDeviceType==166||gsmDeviceType==167||gsmDeviceType==194){
                    // 166, 167 and 194 get a second temperature and humidity pair on top of the
                    // first, all from the 198 builders.
                    setMoreSensorTemperatureShowView198();
                    setMoreSensorRecordHumidityShowView198();
                    setMoreSensorTemperature2ShowView198();
                    setMoreSensorRecordHumidity2ShowView198();
                }else if(gsmDeviceType==171||gsmDeviceType==174||gsmDeviceType==175||gsmDeviceType==176){
                    // 171 and 174 to 176 get two temperature views from the 166 builders and no
                    // humidity view.
                    setMoreSensorTemperature1ShowView166();
                    setMoreSensorTemperature2ShowView166();
                }else if(gsmDeviceType==172||gsmDeviceType==154){
                    // 172 and 154 pass 2 to the New sunshine and rainfall builders, while 133 and
                    // 160 pass 0 to the older ones.
                    setMoreSensorTemperatureShowView198();
                    setMoreSensorRecordHumidityShowView198();
                    setMoreSensorRecordSunshineShowView133New(2);
                    setMoreSensorRecordRainfallShowView133New(2);
                }else if(gsmDeviceType==153){
                    setMoreSensorTemperatureShowView79();
                    setMoreSensorRecordHumidityShowView79();
                    setMoreSensorRecordCo2ShowView94();
                }else if(gsmDeviceType==177||gsmDeviceType==187){
                    // 177 and 187 build ten views. Three temperatures and a humidity come from the
                    // 198 builders, then voltage, two currents, two powers and the meter come from
                    // the 177New builders.
                    setMoreSensorTemperatureShowView198();
                    setMoreSensorRecordHumidityShowView198();
                    setMoreSensorTemperature2ShowView198();
                    setMoreSensorTemperature3ShowView198();
                    setMoreSensorRecordVoltage1ShowView177New();
                    setMoreSensorRecordCurrent1ShowView177New();
                    setMoreSensorRecordCurrent2ShowView177New();
                    setMoreSensorRecordPower1ShowView177New();
                    setMoreSensorRecordPower2ShowView177New();
                    setMoreSensorRecordMeterShowView177New();
                }else if(gsmDeviceType==183){
                    // 183 uses the older 177 builders for three currents and three voltages. It
                    // then uses 166 builders for two temperatures and a humidity, and a 177
                    // builder for the third temperature.
                    setMoreSensorRecordCurrent1ShowView177();
                    setMoreSensorRecordCurrent2ShowView177();
                    setMoreSensorRecordCurrent3ShowView177();
                    setMoreSensorRecordVoltage1ShowView177();
                    setMoreSensorRecordVoltage2ShowView177();
                    setMoreSensorRecordVoltage3ShowView177();
                    setMoreSensorTemperature1ShowView166();
                    setMoreSensorRecordHumidity1ShowView166();
                    setMoreSensorTemperature2ShowView166();
                    setMoreSensorTemperature3ShowView177();
                }else if(gsmDeviceType==179){
                    // 179 builds only the water-flow view.
                    setMoreSensorRecordWaterFlowShowView179();
                }else if(gsmDeviceType==190){
                    // 190 and 197 build the same pair: one voltage view and the combined currents
                    // view.
                    setMoreSensorRecordVoltage1ShowView177();
                    setMoreSensorRecordCurrentsShowView190();
                }else if(gsmDeviceType==196){
                    // 196 builds four analog-quantity views, indexes 0 to 3, in that order.
                    setMoreSensorAnalogQuantityShowViewNew(0);
                    setMoreSensorAnalogQuantityShowViewNew(1);
                    setMoreSensorAnalogQuantityShowViewNew(2);
                    setMoreSensorAnalogQuantityShowViewNew(3);
                }else if(gsmDeviceType==197){
                    setMoreSensorRecordVoltage1ShowView177();
                    setMoreSensorRecordCurrentsShowView190();
                }else if(gsmDeviceType==200){
                    // 200 puts the dissolved-oxygen view between voltage and currents, then adds
                    // the generic temperature pair without a humidity view.
                    setMoreSensorRecordVoltage1ShowView177();
                    setMoreSensorRecordDissolvedoxygenShowView200();
                    setMoreSensorRecordCurrentsShowView190();
                    setMoreSensorTemperatureShowView();
                    setMoreSensorTemperatureShowView2();
                }
                else{
                    // Fallback for every type not caught above, such as 65 with all flags clear.
                    // macStartWithmbyBit is tested before type 150. An mby device of type 150 gets
                    // only the second 198 temperature view, and any other mby device gets only the
                    // generic temperature view.
                    if(macStartWithmbyBit){
                        if(gsmDeviceType==150){
                            setMoreSensorTemperature2ShowView198();
                        }else{
                            setMoreSensorTemperatureShowView();
                        }
                    }else if(gsmDeviceType==150){
                        // Without the mby flag, type 150 gets temperature, humidity and a second
                        // temperature, all from the 198 builders.
                        setMoreSensorTemperatureShowView198();
                        setMoreSensorRecordHumidityShowView198();
                        setMoreSensorTemperature2ShowView198();
                    }else{
                        // Everything else gets the generic pair of temperature views plus the
                        // generic humidity view. Example: type 65 with all flags clear in mode 1
                        // ends here with three views.
                        setMoreSensorTemperatureShowView();
                        setMoreSensorTemperatureShowView2();
                        setMoreSensorRecordHumidityShowView();
                    }
                }
            }
        }else if(recordsReadSelMode==2){
            // Mode 2 makes exactly the same calls as mode 1 for every combination of type code and
            // flags, starting with the same g0a override.
            if(macStartWithg0aBit){
                setMoreSensorTemperatureShowView198();
                setMoreSensorRecordHumidityShowView198();
                setMoreSensorRecordAnqiShowView198(1);
                setMoreSensorRecordAnqiShowView198(2);
            }else{
                // Same combined group as mode 1, so with the temphumi flag set, 79, 95, 146 and
                // 163 reach the 198 builders through the inner check.
                if(gsmDeviceType==79||gsmDeviceType==95||gsmDeviceType==146||
                        gsmDeviceType==163||(gsmDeviceType==164&&!tempOnlyBit)||type68and69temphumiBit||
                        (gsmDeviceType==193&&!tempOnlyBit)) {
                    if(gsmDeviceType==193||gsmDeviceType==164||type68and69temphumiBit){
                        setMoreSensorTemperatureShowView198();
                        setMoreSensorRecordHumidityShowView198();
                    }else{
                        setMoreSensorTemperatureShowView79();
                        setMoreSensorRecordHumidityShowView79();
                    }
                }else if(gsmDeviceType==133){
                    setMoreSensorRecordSunshineShowView133(0);
                    setMoreSensorRecordRainfallShowView133(0);
                    setMoreSensorRecordWindspeedShowView133();
                }else if(gsmDeviceType==113||gsmDeviceType==141||
                        gsmDeviceType==169||gsmDeviceType==173||type68and69temponlyBit||tempOnlyBit){
                    if(gsmDeviceType==193||type68and69temponlyBit){
                        setMoreSensorTemperatureShowView198();
                    }else{
                        setMoreSensorTemperatureShowView79();
                    }
                }else if(gsmDeviceType==94){
                    setMoreSensorRecordCo2ShowView94();
                }else if(gsmDeviceType==160){
                    setMoreSensorRecordSunshineShowView133(0);
                    setMoreSensorRecordRainfallShowView133(0);
                }else if(gsmDeviceType==166||gsmDeviceType==167||gsmDeviceType==194){
                    setMoreSensorTemperatureShowView198();
                    setMoreSensorRecordHumidityShowView198();
                    setMoreSensorTemperature2ShowView198();
                    setMoreSensorRecordHumidity2ShowView198();
                }else if(gsmDeviceType==171||gsmDeviceType==174||gsmDeviceType==175||gsmDeviceType==176){
                    setMoreSensorTemperature1ShowView166();
                    setMoreSensorTemperature2ShowView166();
                }else if(gsmDeviceType==172||gsmDeviceType==154){
                    setMoreSensorTemperatureShowView198();
                    setMoreSensorRecordHumidityShowView198();
                    setMoreSensorRecordSunshineShowView133New(2);
                    setMoreSensorRecordRainfallShowView133New(2);
                }else if(gsmDeviceType==153){
                    setMoreSensorTemperatureShowView79();
                    setMoreSensorRecordHumidityShowView79();
                    setMoreSensorRecordCo2ShowView94();
                }else if(gsmDeviceType==177||gsmDeviceType==187){
                    setMoreSensorTemperatureShowView198();
                    setMoreSensorRecordHumidityShowView198();
                    setMoreSensorTemperature2ShowView198();
                    setMoreSensorTemperature3ShowView198();
                    setMoreSensorRecordVoltage1ShowView177New();
                    setMoreSensorRecordCurrent1ShowView177New();
                    setMoreSensorRecordCurrent2ShowView177New();
                    setMoreSensorRecordPower1ShowView177New();
                    setMoreSensorRecordPower2ShowView177New();
                    setMoreSensorRecordMeterShowView177New();
                }else if(gsmDeviceType==183){
                    setMoreSensorRecordCurrent1ShowView177();
                    setMoreSensorRecordCurrent2ShowView177();
                    setMoreSensorRecordCurrent3ShowView177();
                    setMoreSensorRecordVoltage1ShowView177();
                    setMoreSensorRecordVoltage2ShowView177();
                    setMoreSensorRecordVoltage3ShowView177();
                    setMoreSensorTemperature1ShowView166();
                    setMoreSensorRecordHumidity1ShowView166();
                    setMoreSensorTemperature2ShowView166();
                    setMoreSensorTemperature3ShowView177();
                }else if(gsmDeviceType==179){
                    setMoreSensorRecordWaterFlowShowView179();
                }else if(gsmDeviceType==190){
                    setMoreSensorRecordVoltage1ShowView177();
                    setMoreSensorRecordCurrentsShowView190();
                }else if(gsmDeviceType==196){
                    setMoreSensorAnalogQuantityShowViewNew(0);
                    setMoreSensorAnalogQuantityShowViewNew(1);
                    setMoreSensorAnalogQuantityShowViewNew(2);
                    setMoreSensorAnalogQuantityShowViewNew(3);
                }else if(gsmDeviceType==197){
                    setMoreSensorRecordVoltage1ShowView177();
                    setMoreSensorRecordCurrentsShowView190();
                }else if(gsmDeviceType==200){
                    setMoreSensorRecordVoltage1ShowView177();
                    setMoreSensorRecordDissolvedoxygenShowView200();
                    setMoreSensorRecordCurrentsShowView190();
                    setMoreSensorTemperatureShowView();
                    setMoreSensorTemperatureShowView2();
                }
                else{
                    if(macStartWithmbyBit){
                        if(gsmDeviceType==150){
                            setMoreSensorTemperature2ShowView198();
                        }else{
                            setMoreSensorTemperatureShowView();
                        }
                    }else if(gsmDeviceType==150){
                        setMoreSensorTemperatureShowView198();
                        setMoreSensorRecordHumidityShowView198();
                        setMoreSensorTemperature2ShowView198();
                    }else {
                        setMoreSensorTemperatureShowView();
                        setMoreSensorTemperatureShowView2();
                        setMoreSensorRecordHumidityShowView();
                    }
                }
            }
        }else if(recordsReadSelMode==3){
            // Mode 3 keeps the g0a override and every later branch of modes 1 and 2, but splits
            // the first group in two.
            if(macStartWithg0aBit){
                setMoreSensorTemperatureShowView198();
                setMoreSensorRecordHumidityShowView198();
                setMoreSensorRecordAnqiShowView198(1);
                setMoreSensorRecordAnqiShowView198(2);
            }else{
                // Unlike modes 1 and 2, these four codes are tested before type68and69temphumiBit,
                // so they always get the 79 builders. Example: type 95 with the flag set gets the
                // 79 views here but the 198 views in mode 1.
                if(gsmDeviceType==79||gsmDeviceType==95||gsmDeviceType==146||
                        gsmDeviceType==163)
                {
                    setMoreSensorTemperatureShowView79();
                    setMoreSensorRecordHumidityShowView79();
                }else if((gsmDeviceType==193&&!tempOnlyBit)||(gsmDeviceType==164&&!tempOnlyBit)||type68and69temphumiBit){
                    // Reached by 164 and 193 without tempOnlyBit, or by any other remaining type
                    // with the temphumi flag. For those cases the result matches modes 1 and 2.
                    setMoreSensorTemperatureShowView198();
                    setMoreSensorRecordHumidityShowView198();
                }else if(gsmDeviceType==133){
                    setMoreSensorRecordSunshineShowView133(0);
                    setMoreSensorRecordRainfallShowView133(0);
                    setMoreSensorRecordWindspeedShowView133();
                }else if(gsmDeviceType==113||gsmDeviceType==141||
                        gsmDeviceType==169||gsmDeviceType==173||type68and69temponlyBit||tempOnlyBit){
                    // With tempOnlyBit set, 164 and 193 skip the branch above and land here, as in
                    // the other modes.
                    if(gsmDeviceType==193||type68and69temponlyBit){
                        setMoreSensorTemperatureShowView198();
                    }else{
                        setMoreSensorTemperatureShowView79();
                    }
                }else if(gsmDeviceType==94){
                    setMoreSensorRecordCo2ShowView94();
                }else if(gsmDeviceType==160){
                    setMoreSensorRecordSunshineShowView133(0);
                    setMoreSensorRecordRainfallShowView133(0);
                }else if(gsmDeviceType==166||gsmDeviceType==167||gsmDeviceType==194){
                    setMoreSensorTemperatureShowView198();
                    setMoreSensorRecordHumidityShowView198();
                    setMoreSensorTemperature2ShowView198();
                    setMoreSensorRecordHumidity2ShowView198();
                }else if(gsmDeviceType==171||gsmDeviceType==174||gsmDeviceType==175||gsmDeviceType==176){
                    setMoreSensorTemperature1ShowView166();
                    setMoreSensorTemperature2ShowView166();
                }else if(gsmDeviceType==172||gsmDeviceType==154){
                    setMoreSensorTemperatureShowView198();
                    setMoreSensorRecordHumidityShowView198();
                    setMoreSensorRecordSunshineShowView133New(2);
                    setMoreSensorRecordRainfallShowView133New(2);
                }else if(gsmDeviceType==153){
                    setMoreSensorTemperatureShowView79();
                    setMoreSensorRecordHumidityShowView79();
                    // 153 combines the 79 temperature and humidity builders with the CO2 view in
                    // every mode.
                    setMoreSensorRecordCo2ShowView94();
                }else if(gsmDeviceType==177||gsmDeviceType==187){
                    setMoreSensorTemperatureShowView198();
                    setMoreSensorRecordHumidityShowView198();
                    setMoreSensorTemperature2ShowView198();
                    setMoreSensorTemperature3ShowView198();
                    setMoreSensorRecordVoltage1ShowView177New();
                    setMoreSensorRecordCurrent1ShowView177New();
                    setMoreSensorRecordCurrent2ShowView177New();
                    setMoreSensorRecordPower1ShowView177New();
                    setMoreSensorRecordPower2ShowView177New();
                    setMoreSensorRecordMeterShowView177New();
                }else if(gsmDeviceType==183){
                    setMoreSensorRecordCurrent1ShowView177();
                    setMoreSensorRecordCurrent2ShowView177();
                    setMoreSensorRecordCurrent3ShowView177();
                    setMoreSensorRecordVoltage1ShowView177();
                    setMoreSensorRecordVoltage2ShowView177();
                    setMoreSensorRecordVoltage3ShowView177();
                    setMoreSensorTemperature1ShowView166();
                    setMoreSensorRecordHumidity1ShowView166();
                    setMoreSensorTemperature2ShowView166();
                    setMoreSensorTemperature3ShowView177();
                }else if(gsmDeviceType==179){
                    setMoreSensorRecordWaterFlowShowView179();
                }else if(gsmDeviceType==190){
                    setMoreSensorRecordVoltage1ShowView177();
                    setMoreSensorRecordCurrentsShowView190();
                }else if(gsmDeviceType==196){
                    setMoreSensorAnalogQuantityShowViewNew(0);
                    setMoreSensorAnalogQuantityShowViewNew(1);
                    setMoreSensorAnalogQuantityShowViewNew(2);
                    setMoreSensorAnalogQuantityShowViewNew(3);
                }else if(gsmDeviceType==197){
                    setMoreSensorRecordVoltage1ShowView177();
                    setMoreSensorRecordCurrentsShowView190();
                }else if(gsmDeviceType==200){
                    setMoreSensorRecordVoltage1ShowView177();
                    setMoreSensorRecordDissolvedoxygenShowView200();
                    setMoreSensorRecordCurrentsShowView190();
                    setMoreSensorTemperatureShowView();
                    setMoreSensorTemperatureShowView2();
                }
                else{
                    if(macStartWithmbyBit){
                        if(gsmDeviceType==150){
                            setMoreSensorTemperature2ShowView198();
                        }else{
                            setMoreSensorTemperatureShowView();
                        }
                    }else if(gsmDeviceType==150){
                        setMoreSensorTemperatureShowView198();
                        setMoreSensorRecordHumidityShowView198();
                        setMoreSensorTemperature2ShowView198();
                    }else {
                        setMoreSensorTemperatureShowView();
                        setMoreSensorTemperatureShowView2();
                        setMoreSensorRecordHumidityShowView();
                    }
                }
            }
        }else{
            // Any recordsReadSelMode other than 1, 2 or 3 ends here, including the default 0. This
            // branch keeps mode 3's order of checks but calls the setSensor... builders.
            if(macStartWithg0aBit){
                setSensorTemperatureShowView198();
                setSensorRecordHumidityShowView198();
                setSensorRecordAnqiShowView198(1);
                setSensorRecordAnqiShowView198(2);
            }else{
                // Same split as mode 3: the four 79-family codes are tested before the temphumi
                // flag, so they always get the 79 builders.
                if(gsmDeviceType==79||gsmDeviceType==95||gsmDeviceType==146||
                        gsmDeviceType==163)
                {
                    setSensorTemperatureShowView79();
                    setSensorRecordHumidityShowView79();
                }else if((gsmDeviceType==193&&!tempOnlyBit)||(gsmDeviceType==164&&!tempOnlyBit)||type68and69temphumiBit){
                    setSensorTemperatureShowView198();
                    setSensorRecordHumidityShowView198();
                }else if(gsmDeviceType==133){
                    setSensorRecordSunshineShowView133(0);
                    setSensorRecordRainfallShowView133(0);
                    setSensorRecordWindspeedShowView133();
                }else if(gsmDeviceType==113||gsmDeviceType==141||
                        gsmDeviceType==169||gsmDeviceType==173||type68and69temponlyBit||tempOnlyBit){
                    // As in the other modes, 193 or the temponly flag picks the 198 builder and
                    // anything else picks the 79 builder. Example: 113 with no flags gets
                    // setSensorTemperatureShowView79.
                    if(gsmDeviceType==193||type68and69temponlyBit){
                        setSensorTemperatureShowView198();
                    }else{
                        setSensorTemperatureShowView79();
                    }
                }else if(gsmDeviceType==94){
                    setSensorRecordCo2ShowView94();
                }else if(gsmDeviceType==160){
                    setSensorRecordSunshineShowView133(0);
                    setSensorRecordRainfallShowView133(0);
                }else if(gsmDeviceType==166||gsmDeviceType==167||gsmDeviceType==194){
                    setSensorTemperatureShowView198();
                    setSensorRecordHumidityShowView198();
                    setSensorTemperature2ShowView198();
                    // In this mode the fourth view for 166, 167 and 194 comes from
                    // setSensorRecordHumidityShowView194, where modes 1 to 3 call a Humidity2
                    // builder.
                    setSensorRecordHumidityShowView194();
                }else if(gsmDeviceType==171||gsmDeviceType==174||gsmDeviceType==175||gsmDeviceType==176){
                    setSensorTemperature1ShowView166();
                    setSensorTemperature2ShowView166();
                }else if(gsmDeviceType==172||gsmDeviceType==154){
                    setSensorTemperatureShowView198();
                    setSensorRecordHumidityShowView198();
                    setSensorRecordSunshineShowView133New(2);
                    setSensorRecordRainfallShowView133New(2);
                }else if(gsmDeviceType==153){
                    setSensorTemperatureShowView79();
                    setSensorRecordHumidityShowView79();
                    setSensorRecordCo2ShowView94();
                }else if(gsmDeviceType==177||gsmDeviceType==187){
                    setSensorTemperatureShowView198();
                    setSensorRecordHumidityShowView198();
                    setSensorTemperature2ShowView198();
                    setSensorTemperature3ShowView198();
                    // The six electrical views come from the 177New builders, in the same order as
                    // in the other modes.
                    setSensorRecordVoltage1ShowView177New();
                    setSensorRecordCurrent1ShowView177New();
                    setSensorRecordCurrent2ShowView177New();
                    setSensorRecordPower1ShowView177New();
                    setSensorRecordPower2ShowView177New();
                    setSensorRecordMeterShowView177New();
                }else if(gsmDeviceType==183){
                    // 183 builds the same ten views in the same order as modes 1 to 3, here
                    // through the setSensor... builders.
                    setSensorRecordCurrent1ShowView177();
                    setSensorRecordCurrent2ShowView177();
                    setSensorRecordCurrent3ShowView177();
                    setSensorRecordVoltage1ShowView177();
                    setSensorRecordVoltage2ShowView177();
                    setSensorRecordVoltage3ShowView177();
                    setSensorTemperature1ShowView166();
                    setSensorRecordHumidity1ShowView166();
                    setSensorTemperature2ShowView166();
                    setSensorTemperature3ShowView177();
                }else if(gsmDeviceType==179){
                    setSensorRecordWaterFlowShowView179();
                }else if(gsmDeviceType==190){
                    setSensorRecordVoltage1ShowView177();
                    setSensorRecordCurrentsShowView190();
                }else if(gsmDeviceType==196){
                    // Four analog-quantity views, indexes 0 to 3, as in the other modes.
                    setSensorAnalogQuantityShowViewNew(0);
                    setSensorAnalogQuantityShowViewNew(1);
                    setSensorAnalogQuantityShowViewNew(2);
                    setSensorAnalogQuantityShowViewNew(3);
                }else if(gsmDeviceType==197){
                    setSensorRecordVoltage1ShowView177();
                    setSensorRecordCurrentsShowView190();
                }else if(gsmDeviceType==200){
                    // 200 again pairs voltage, dissolved oxygen and currents with the generic
                    // temperature pair and no humidity view.
                    setSensorRecordVoltage1ShowView177();
                    setSensorRecordDissolvedoxygenShowView200();
                    setSensorRecordCurrentsShowView190();
                    setSensorTemperatureShowView();
                    setSensorTemperatureShowView2();
                }
                else{
                    // Fallback with the same mby-before-150 order as the other modes. Example:
                    // type 65 with all flags clear in mode 0 gets the two generic temperature
                    // views and the generic humidity view.
                    if(macStartWithmbyBit){
                        if(gsmDeviceType==150){
                            setSensorTemperature2ShowView198();
                        }else{
                            setSensorTemperatureShowView();
                        }
                    }else if(gsmDeviceType==150){
                        setSensorTemperatureShowView198();
                        setSensorRecordHumidityShowView198();
                        setSensorTemperature2ShowView198();
                    }else {
                        setSensorTemperatureShowView();
                        setSensorTemperatureShowView2();
                        setSensorRecordHumidityShowView();
                    }
                }
            }
        }
    }
}
