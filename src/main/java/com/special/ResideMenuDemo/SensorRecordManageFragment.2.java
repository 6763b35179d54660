/*
 * Builds the sensor-record screen for the device selected in Constat.curUserDevicesSum, and picks
 * its layout, charts and spreadsheet header row from the device type and MAC prefix. onCreateView
 * first sets a few per-device flags. It then inflates one layout per device family and binds
 * either LineChart views (configured through setLineChartView) or per-quantity sensor views, while
 * filling xls_title_list with the header of the MAC-named .xls file. After that it wires the
 * date-range buttons, month navigation, display-mode cycling, an upload-settings dialog and an
 * e-mail dialog that either starts a download or writes the spreadsheet. Shared fields hold the
 * selected date, read mode and download state, and the handlers change them before calling the
 * refresh methods.
 */
package com.special.ResideMenuDemo;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.zalletor.rf.adapter.SelectAddTypesAdapter;
import com.zalletor.rf.constat.Constat;
import com.zalletor.rf.constat.ScreenPixel;
import com.zalletor.rf.dao.OperationRecordDao;
import com.zalletor.rf.dao.VoiceInfoDao;
import com.zalletor.rf.utils.PopupWindowUtil;
import com.zalletor.rf.utils.StringUtil;
import com.zalletor.rf.utils.ToastUtil;
import com.zalletor.rf.view.SensorCo2View;
import com.zalletor.rf.view.SensorCurrentView;
import com.zalletor.rf.view.SensorHumidityView;
import com.zalletor.rf.view.SensorRainfallView;
import com.zalletor.rf.view.SensorSunshineView;
import com.zalletor.rf.view.SensorTemperatureView;
import com.zalletor.rf.view.SensorVoltageView;
import com.zalletor.rf.view.SensorWaterFlowView;
import com.zalletor.rf.view.SensorWindspeechView;
import com.zalletor.rf.wifigsmctlactivitys.MenuActivity;
import com.zalletor.rf.wifigsmctlactivitys.R;
import com.special.ResideMenu.ResideMenu;
import com.utils.LongClickUtils;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Fragment whose charts report point selections through OnChartValueSelectedListener. Every view,
 * dialog and listener is created in onCreateView, so most view fields below stay null until it has
 * run, and many stay null afterwards because only one device branch binds them.
 */
public class SensorRecordManageFragment extends Fragment  implements OnChartValueSelectedListener {

    /**
     * Gate checked first by all four range buttons. While it is false, their clicks return at once
     * without changing the mode, recolouring or reloading.
     */
    private boolean readSomeDaysModeOpenBit = true;

    private View parentView;
    private ResideMenu resideMenu;
    /**
     * Replaced with a new PopupWindow on every click of the mode button, sized and placed from
     * screen fractions each time.
     */
    private PopupWindow popupDeviceAddList;
    /**
     * Single long-click listener instance created in onCreateView and attached to todayBtn.
     */
    private deviceBackBarBtnLongDown deviceItemDelModifyLongPress;

    /**
     * Title view bound from recorddate_title_tv before showCurrentSelectDayTitle is first called
     * in onCreateView.
     */
    private TextView currentSelectDateTv;
    private Button todayBtn;
    private Button day7Btn;
    private Button day30Btn;
    private Button day90Btn;
    /**
     * Day buttons 29 to 31 are looked up before settingAssignDayButton is first called.
     */
    private Button dayBtn29;
    private Button dayBtn30;
    private Button dayBtn31;

    /**
     * Which range button is active: 0 single day, 1 seven days, 2 thirty days, 3 ninety days.
     * Clicking the button that is already active does nothing, so the same range is never reloaded
     * twice in a row from these buttons.
     */
    private int recordsReadSelMode = 0;

    /**
     * Day argument for a read. In mode 0 it holds the selected day of the month; in modes 1 to 3
     * it holds the span 7, 30 or 90.
     */
    private int readCurSelAnyDays = 7;

    /**
     * Decides what a confirmed e-mail does: false starts a download through
     * reflashSensorRecordList2, true writes the spreadsheet through saveDataToXls.
     */
    private boolean downloadSensorRecordOkBit = false;

    /**
     * Today's date, read from Calendar in onCreateView and used again when the day panel's confirm
     * button resets the selection to today.
     */
    private int currentDay = 7;
    private int currentMonth = 3;
    private int currentYear = 2020;

    /**
     * Selected year, month and day, copied from the records fields at startup and again on
     * confirm.
     */
    private int currentSelDay = 7;
    private int currentSelMonth = 3;
    private int currentSelYear = 2020;

    /**
     * Header row for the exported spreadsheet. In every branch that fills it, the time column
     * comes first and the measured quantities follow in display order.
     */
    private List<String> xls_title_list;
    /**
     * Rows for the spreadsheet, created empty in onCreateView.
     */
    private ArrayList<ArrayList<String>> bill2List;

    /**
     * Save-frequency buttons in the settings dialog. In order they pass codes 1 to 4 to
     * setSaveRecordFreq, and onehour_ib and thirtymin_ib are made visible by the long press on the
     * tips text.
     */
    private Button twohour_ib, onehour_ib,thirtymin_ib,fifteenmin_ib;

    /**
     * 0 or 1, recomputed from rememberPowerOffBit just before setDotTroggleDelayTimeCmd runs on
     * dialog confirm for devices without the g0a prefix.
     */
    private int sensorOpenStateValue = 0;

    /**
     * Second argument of setDotTroggleDelayTimeCmd on dialog confirm for devices without the g0a
     * prefix.
     */
    private int sensorUploadTimeValue = 120;

    /**
     * Set when a download starts from the e-mail dialog. While it is true, a later confirm still
     * closes the dialog but returns before starting another download.
     */
    private boolean waitDownloadFinishBit = false;

    /**
     * Toggled by rememberStateBtn, which also swaps the button background and the tips text. On
     * confirm it becomes bit 0x80 of the g0a setting value, or sensorOpenStateValue 1 for other
     * devices.
     */
    private boolean rememberPowerOffBit = false;

    /**
     * Upload-settings dialog, built once in onCreateView and sized from screen fractions.
     */
    private Dialog rememberState_Dialog;

    private Button rememberStateBtn;
    private TextView uploadItemDialogTipsTextView;

    private TextView tv_tips;

    /**
     * Dialog that reads an e-mail address, which is checked for format and GBK byte length before
     * a download or export proceeds.
     */
    private Dialog privateSpacePwdInput_Dialog;
    private View privateSpacePwdInput_View;

    /**
     * Record DAO, used here to read the four channel names of type 196 and the stored setting of
     * g0a devices.
     */
    private OperationRecordDao operationRecordDao;

    private Context context;
    private EditText privateSpaceInputPwdEdt;

    /**
     * Host activity, cast to MenuActivity to reach its ResideMenu. The cast throws
     * ClassCastException if the fragment is hosted by any other activity type.
     */
    private MenuActivity parentActivity;
    /**
     * Entries of the mode popup list, in the order info, show, download.
     */
    private List<String> deviceTypeName_list;

    private VoiceInfoDao voiceInfoDao;

    /**
     * Charts 1 to 16. Which of them are bound depends on the device branch, and the index passed
     * to setLineChartView is the chart number, except for type 150 with prefix mby, which
     * registers chart 3 from view id 1.
     */
    private LineChart sensorRecordShowViewAnqi1;

    private LineChart sensorRecordShowViewAnqi2;

    private LineChart sensorRecordShowViewAnqi3;

    private LineChart sensorRecordShowViewAnqi4;

    private LineChart sensorRecordShowViewAnqi5;

    private LineChart sensorRecordShowViewAnqi6;

    private LineChart sensorRecordShowViewAnqi7;

    private LineChart sensorRecordShowViewAnqi8;

    private LineChart sensorRecordShowViewAnqi9;

    private LineChart sensorRecordShowViewAnqi10;

    private LineChart sensorRecordShowViewAnqi11;

    private LineChart sensorRecordShowViewAnqi12;

    private LineChart sensorRecordShowViewAnqi13;

    private LineChart sensorRecordShowViewAnqi14;

    private LineChart sensorRecordShowViewAnqi15;

    private LineChart sensorRecordShowViewAnqi16;

    /**
     * Custom per-quantity views for layouts that do not use LineChart. A view is bound only when
     * its device branch finds it.
     */
    private SensorTemperatureView sensorRecordShowViewTemp1;

    private SensorHumidityView sensorRecordShowViewHumidity1;

    private SensorCo2View sensorRecordShowViewCo21;

    private SensorSunshineView sensorRecordShowViewSunshine1;

    private SensorRainfallView sensorRecordShowViewRainfall1;

    private SensorWindspeechView sensorRecordShowViewWindspeech1;

    private SensorTemperatureView sensorRecordShowViewTemp2;

    private SensorTemperatureView sensorRecordShowViewTemp3;

    private SensorVoltageView sensorRecordShowViewVoltage1;

    private SensorCurrentView sensorRecordShowViewCurrent1;

    private SensorCurrentView sensorRecordShowViewCurrent2;

    private SensorCurrentView sensorRecordShowViewCurrent3;

    private SensorCurrentView sensorRecordShowViewCurrent4;

    private SensorCurrentView sensorRecordShowViewCurrent5;

    private SensorVoltageView sensorRecordShowViewVoltage2;

    private SensorVoltageView sensorRecordShowViewVoltage3;

    private SensorCurrentView sensorRecordShowViewCurrent6;

    private SensorWaterFlowView sensorRecordShowViewWaterFlow1;

    /**
     * The dissolved-oxygen reading is shown with a SensorCurrentView, bound only for type 200 from
     * view id 8.
     */
    private SensorCurrentView sensorRecordShowViewDissolvedoxygen1;

    /**
     * Device type of the selected device. It is read at the top of onCreateView before any branch
     * uses it.
     */
    private int gsmDeviceType = 65;

    /**
     * Channel names for type 196. Each comes from the DAO, or from the analog-quantity string plus
     * the channel number when the stored name is null or blank.
     */
    private String sensorMarkStr1;

    private String sensorMarkStr2;

    private String sensorMarkStr3;

    private String sensorMarkStr4;

    /**
     * Set for type 150 when the MAC starts with mby, which selects the single-chart layout near
     * the end of the device chain.
     */
    private boolean macStartWithmbyBit = false;

    /**
     * Set for type 164 with prefix mcq, or type 193 when getDevice2Param1() returns 1. This moves
     * those devices from the temperature-humidity branch to the temperature-only branch.
     */
    private boolean tempOnlyBit = false;

    /**
     * Set for any device type whose MAC starts with mac. In onCreateView it only switches the
     * fourth column of type 153 from CO2 to NH3.
     */
    private boolean macStartWithmacBit = false;

    /**
     * Set for type 146 with prefix g0a. It selects the first layout branch, sensorSetting loading,
     * the two-page mode button and the 0x80-flag setting command.
     */
    private  boolean macStartWithg0aBit = false;

    /**
     * Day-selection panel, hidden by its cancel button and after the confirm button reloads.
     */
    private LinearLayout settingRecordShowDayPage;

    /**
     * Record list panel, hidden by its cancel button.
     */
    private LinearLayout showSensorRecordListPage;

    /**
     * Spreadsheet file name, replaced in onCreateView by a slash, the device MAC and .xls.
     */
    private String deviceMacFileNameStr = "/sensorrecord.xls";

    /**
     * 2 for a single-day read and 4 for a multi-day read. Every handler sets it together with
     * readCurSelAnyDays before calling reflashSensorRecordList.
     */
    private int recordsReadType = 2;

    /**
     * Year, month and day the day panel is browsing. Month navigation changes only the month and
     * year here, and confirm resets all three to today.
     */
    private int recordsDayVal = 7;

    private int recordsMonthVal = 3;

    private int recordsYearVal = 2020;

    /**
     * Set for type 166 when the MAC starts with map.
     */
    private boolean type166StartmapBit = false;

    /**
     * Display page index cycled by sel_showmode_btn: 0 to 3 for types 177, 183 and 187, and 0 to 1
     * for 190, 197, 200 and g0a devices. showSensorRecordDataList runs after each change.
     */
    private int curShowSensorMode = 0;

    /**
     * Exactly one of these two is set for types 68 and 69: temperature-only for prefix mbm (or mcd
     * on type 68), temperature-and-humidity otherwise.
     */
    private boolean type68and69temponlyBit = false;

    private boolean type68and69temphumiBit = false;

    /**
     * Cleared when a valid e-mail is confirmed and set again when the e-mail dialog is cancelled.
     */
    private boolean canDownloadOnceTimeBit = true;

    /**
     * Its low seven bits form the g0a setting value sent on dialog confirm. It is 1 until
     * setSaveRecordFreq or other code changes it.
     */
    private int saveMode = 1;
    /**
     * Loaded from the DAO only for g0a devices.
     */
    private int sensorSetting = 1;

    /**
     * Builds the whole screen in a fixed order: device flags, then layout, charts and header row,
     * then shared lists and today's date, then handlers, both dialogs, and finally the delayed
     * refresh and command. It reads Constat.curUserDevicesSum at Constat.currentSelWifiDeviceIndex
     * many times, so that index must point at a valid device before the fragment view is created,
     * or the list lookup throws. Every branch of the device chain inflates a layout, so parentView
     * is always set before the shared view lookups below.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflater's context is kept for resource strings, the DAOs, the popup and both
        // dialogs.
        context = inflater.getContext();
        gsmDeviceType = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType();
        // Created before the flag checks and the layout chain because the g0a and 196 branches
        // query it while building the view.
        operationRecordDao = new OperationRecordDao(context);
        // The else-if chain tests the type once, so at most one type-specific flag group is set.
        // The mac prefix test after the chain applies to every type.
        if(gsmDeviceType == 146) {
        	if(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac().
        			startsWith("g0a")) {
        		macStartWithg0aBit = true;
        	}
        }else if(gsmDeviceType == 150) {
        	if(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac().
        			startsWith("mby")) {
        		macStartWithmbyBit = true;
        	}
        }
        else if(gsmDeviceType == 166) {
        	if(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac().
        			startsWith("map")) {
        		type166StartmapBit = true;
        	}
        }else if(gsmDeviceType == 68 || gsmDeviceType == 69) {
        	// For type 68 both prefixes mbm and mcd give temperature-only. For type 69 only mbm
        	// does, so a type 69 device with prefix mcd gets the temperature-and-humidity flag.
        	if(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac().
        			startsWith("mbm") ||
        			(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac().
                			startsWith("mcd") && gsmDeviceType == 68)) {
        		type68and69temponlyBit = true;
        	}else
        		type68and69temphumiBit = true;
        }else if(gsmDeviceType == 164) {
        	if(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac().
        			startsWith("mcq")) {
        		tempOnlyBit = true;
        	}
        }else if(gsmDeviceType == 193) {
        	// Type 193 is sorted by a device parameter rather than by MAC prefix: only the value 1
        	// makes it temperature-only.
        	if(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDevice2Param1() == 1) {
        		tempOnlyBit = true;
        	}
        }
        
        // Checked for every type, including those already flagged above.
        if(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac().
    			startsWith("mac")) {
        	macStartWithmacBit = true;
        }
        
        // For example, a device MAC of abc123 gives /abc123.xls.
        deviceMacFileNameStr = "/" + Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac() + ".xls";
        xls_title_list = new ArrayList<String>();
        bill2List = new ArrayList<ArrayList<String>>();
        // The g0a test comes before the type chain, so a type 146 device with that prefix never
        // reaches the 146 case below.
        if(macStartWithg0aBit) {
        	// Only g0a devices read sensorSetting, using the fixed query arguments shown together
        	// with this device's MAC.
        	sensorSetting = operationRecordDao.findSensorParam2ByOperationRecordNoAndMacAddr(344865, Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(), 3);
       		parentView = inflater.inflate(R.layout.sensorrecord_manage_g0a146, container, false);
       	 	// Five columns: time, temperature, humidity and the two voltages that charts 3 and 4
       	 	// show.
       	 	xls_title_list.add(context.getResources().getString(R.string.sensorrecord_showdatacol_time));
	        xls_title_list.add(context.getResources().getString(R.string.sensorrecord_showdatacol_temp));
	        xls_title_list.add(context.getResources().getString(R.string.sensorrecord_showdatacol_humi));
	        xls_title_list.add(context.getResources().getString(R.string.gsmDeviceLiVoltageSensor));
	        xls_title_list.add(context.getResources().getString(R.string.gsmDeviceChargeVoltageSensor));
       	 
       	 	sensorRecordShowViewAnqi1 = (LineChart) parentView.findViewById(R.id.sensorRecordShowView1);
       	 	setLineChartView(1, context.getResources().getString(R.string.gsmDeviceTemperature) + " (℃)",sensorRecordShowViewAnqi1);

       	 	sensorRecordShowViewAnqi2 = (LineChart) parentView.findViewById(R.id.sensorRecordShowView2);
       	 	setLineChartView(2, context.getResources().getString(R.string.gsmDeviceHumidity) + " (%)",sensorRecordShowViewAnqi2);

       	 	sensorRecordShowViewAnqi3 = (LineChart) parentView.findViewById(R.id.sensorRecordShowView3);
       	 	setLineChartView(3, context.getResources().getString(R.string.gsmDeviceLiVoltageSensor) + " (V)",sensorRecordShowViewAnqi3);

       	 	sensorRecordShowViewAnqi4 = (LineChart) parentView.findViewById(R.id.sensorRecordShowView4);
       	 	setLineChartView(4, context.getResources().getString(R.string.gsmDeviceChargeVoltageSensor) + " (V)",sensorRecordShowViewAnqi4);
        }else {
        	// Temperature-and-humidity devices. Types 164 and 193 enter only when tempOnlyBit is
        	// false, and 68/69 only with the humidity flag, so their temperature-only variants
        	// fall through to the branch for type 113 below.
        	if(gsmDeviceType == 79 || gsmDeviceType == 95 || gsmDeviceType == 146 || gsmDeviceType == 163
        			|| (gsmDeviceType == 164 && !tempOnlyBit) || type68and69temphumiBit
        			|| (gsmDeviceType == 193 && !tempOnlyBit)) {
        		// Types 193, 164 and 68/69 get two LineCharts. Types 79, 95, 163 and non-g0a 146
        		// get the custom temperature and humidity views with the same three columns.
        		if(gsmDeviceType == 193 || gsmDeviceType == 164 || type68and69temphumiBit) {
            		parentView = inflater.inflate(R.layout.sensorrecord_manage193_new, container, false);
           	 		xls_title_list.add(context.getResources().getString(R.string.sensorrecord_showdatacol_time));
           	 		xls_title_list.add(context.getResources().getString(R.string.sensorrecord_showdatacol_temp));
           	 		xls_title_list.add(context.getResources().getString(R.string.sensorrecord_showdatacol_humi));
           	 		
           	 		sensorRecordShowViewAnqi1 = (LineChart) parentView.findViewById(R.id.sensorRecordShowView1);
           	 		setLineChartView(1, context.getResources().getString(R.string.gsmDeviceTemperature) + " (℃)",sensorRecordShowViewAnqi1);
           	 		
           	 		sensorRecordShowViewAnqi2 = (LineChart) parentView.findViewById(R.id.sensorRecordShowView2);
           	 		setLineChartView(2, context.getResources().getString(R.string.gsmDeviceHumidity) + " (%)",sensorRecordShowViewAnqi2);
                }else {
            		parentView = inflater.inflate(R.layout.sensorrecord_manage79, container, false);
           	 		xls_title_list.add(context.getResources().getString(R.string.sensorrecord_showdatacol_time));
           	 		xls_title_list.add(context.getResources().getString(R.string.sensorrecord_showdatacol_temp));
           	 		xls_title_list.add(context.getResources().getString(R.string.sensorrecord_showdatacol_humi));

           		 	sensorRecordShowViewTemp1 = (SensorTemperatureView) parentView.findViewById(R.id.sensorRecordShowView1);
                	sensorRecordShowViewHumidity1 = (SensorHumidityView) parentView.findViewById(R.id.sensorRecordShowView2);
                }
        	}else if(gsmDeviceType == 133) {
         		// Type 133 binds sunshine, rainfall and wind-speed views to view ids 1 to 3, in
         		// the same order as the columns after time.
         		parentView = inflater.inflate(R.layout.sensorrecord_manage133, container, false);
        	 	xls_title_list.add(context.getResources().getString(R.string.sensorrecord_showdatacol_time));
        	 	xls_title_list.add(context.getResources().getString(R.string.sensorrecord_showdatacol_sunshine));
        	 	xls_title_list.add(context.getResources().getString(R.string.sensorrecord_showdatacol_rainfall));
        	 	xls_title_list.add(context.getResources().getString(R.string.sensorrecord_showdatacol_weedspeech));

        	 	sensorRecordShowViewSunshine1 = (SensorSunshineView) parentView.findViewById(R.id.sensorRecordShowView1);

        	 	sensorRecordShowViewRainfall1 = (SensorRainfallView) parentView.findViewById(R.id.sensorRecordShowView2);

        	 	sensorRecordShowViewWindspeech1 = (SensorWindspeechView) parentView.findViewById(R.id.sensorRecordShowView3);

         	}else if(gsmDeviceType == 113 || gsmDeviceType == 141 || gsmDeviceType == 169 || gsmDeviceType == 173 ||
         			type68and69temponlyBit || tempOnlyBit) {
            	// Within the temperature-only branch, type 193 and temperature-only 68/69 get a
            	// LineChart. Types 113, 141, 169, 173 and temperature-only 164 get a
            	// SensorTemperatureView. Both variants write the header time and temperature.
            	if(gsmDeviceType == 193 || type68and69temponlyBit) {
               		parentView = inflater.inflate(R.layout.sensorrecord_manage113_new, container, false);
              	 	sensorRecordShowViewAnqi1 = (LineChart) parentView.findViewById(R.id.sensorRecordShowView1);
               	 	setLineChartView(1, context.getResources().getString(R.string.gsmDeviceTemperature) + " (℃)",sensorRecordShowViewAnqi1);
              	 	xls_title_list.add(context.getResources().getString(R.string.sensorrecord_showdatacol_time));
        	 		xls_title_list.add(context.getResources().getString(R.string.sensorrecord_showdatacol_temp));
                }else {
               		parentView = inflater.inflate(R.layout.sensorrecord_manage113, container, false);
              	 	xls_title_list.add(context.getResources().getString(R.string.sensorrecord_showdatacol_time));
        	 		xls_title_list.add(context.getResources().getString(R.string.sensorrecord_showdatacol_temp));

           		 	sensorRecordShowViewTemp1 = (SensorTemperatureView) parentView.findViewById(R.id.sensorRecordShowView1);
                }
     		 	
         	}else if(gsmDeviceType == 94) {  //94 CO2
         		// Type 94 has one CO2 view and a two-column header.
         		parentView = inflater.inflate(R.layout.sensorrecord_manage94, container, false);
        	 	xls_title_list.add(context.getResources().getString(R.string.sensorrecord_showdatacol_time));
        	 	xls_title_list.add(context.getResources().getString(R.string.sensorrecord_showdatacol_co2));

        	 	sensorRecordShowViewCo21 = (SensorCo2View) parentView.findViewById(R.id.sensorRecordShowView1);

         	}else if(gsmDeviceType == 160) {
         		// Type 160 binds sunshine and rainfall views to ids 1 and 2, matching the header
         		// after time.
         		parentView = inflater.inflate(R.layout.sensorrecord_manage160, container, false);
        	 	xls_title_list.add(context.getResources().getString(R.string.sensorrecord_showdatacol_time));
        	 	xls_title_list.add(context.getResources().getString(R.string.sensorrecord_showdatacol_sunshine));
        	 	xls_title_list.add(context.getResources().getString(R.string.sensorrecord_showdatacol_rainfall));

        	 	sensorRecordShowViewSunshine1 = (SensorSunshineView) parentView.findViewById(R.id.sensorRecordShowView1);

        	 	sensorRecordShowViewRainfall1 = (SensorRainfallView) parentView.findViewById(R.id.sensorRecordShowView2);

         	}else if(gsmDeviceType == 166 || gsmDeviceType == 167 || gsmDeviceType == 194) {
         		// Type 194 labels its four charts as two numbered temperature-humidity pairs,
         		// while 166 and 167 label them air temperature, air humidity, soil temperature and
         		// soil humidity. All three use the g0a layout.
         		if(gsmDeviceType == 194) {
         			parentView = inflater.inflate(R.layout.sensorrecord_manage_g0a146, container, false);
        			sensorRecordShowViewAnqi1 = (LineChart) parentView.findViewById(R.id.sensorRecordShowView1);
           	 		setLineChartView(1, context.getResources().getString(R.string.gsmDeviceTemperature) + "1 (℃)",sensorRecordShowViewAnqi1);
                   	 	
                 	sensorRecordShowViewAnqi2 = (LineChart) parentView.findViewById(R.id.sensorRecordShowView2);
                 	setLineChartView(2, context.getResources().getString(R.string.gsmDeviceHumidity) + "1 (%)",sensorRecordShowViewAnqi2);

           	 		sensorRecordShowViewAnqi3 = (LineChart) parentView.findViewById(R.id.sensorRecordShowView3);
           	 		setLineChartView(3, context.getResources().getString(R.string.gsmDeviceTemperature) + "2 (℃)",sensorRecordShowViewAnqi3);

           	 		sensorRecordShowViewAnqi4 = (LineChart) parentView.findViewById(R.id.sensorRecordShowView4);
                 	setLineChartView(4, context.getResources().getString(R.string.gsmDeviceHumidity) + "2 (%)",sensorRecordShowViewAnqi4);
         		}else {
         			parentView = inflater.inflate(R.layout.sensorrecord_manage_g0a146, container, false);
        			sensorRecordShowViewAnqi1 = (LineChart) parentView.findViewById(R.id.sensorRecordShowView1);
           	 		setLineChartView(1, context.getResources().getString(R.string.gsmDeviceTemperature) + "(℃)",sensorRecordShowViewAnqi1);
                   	 	
                 	sensorRecordShowViewAnqi2 = (LineChart) parentView.findViewById(R.id.sensorRecordShowView2);
                 	setLineChartView(2, context.getResources().getString(R.string.gsmDeviceHumidity) + "(%)",sensorRecordShowViewAnqi2);

           	 		sensorRecordShowViewAnqi3 = (LineChart) parentView.findViewById(R.id.sensorRecordShowView3);
           	 		setLineChartView(3, context.getResources().getString(R.string.gsmDeviceSoilTemp) + "(℃)",sensorRecordShowViewAnqi3);

           	 		sensorRecordShowViewAnqi4 = (LineChart) parentView.findViewById(R.id.sensorRecordShowView4);
                 	setLineChartView(4, context.getResources().getString(R.string.gsmDeviceSoilHumd) + "(%)",sensorRecordShowViewAnqi4);
         		}
         		
        	 	// The header is added after the chart split, so 166, 167 and 194 share it: time,
        	 	// temp1, humi1, temp2, humi2.
        	 	xls_title_list.add(context.getResources().getString(R.string.sensorrecord_showdatacol_time));
        	 	xls_title_list.add(context.getResources().getString(R.string.sensorrecord_showdatacol_temp1));
        	 	xls_title_list.add(context.getResources().getString(R.string.sensorrecord_showdatacol_humi1));
        	 	xls_title_list.add(context.getResources().getString(R.string.sensorrecord_showdatacol_temp2));
        	 	xls_title_list.add(context.getResources().getString(R.string.sensorrecord_showdatacol_humi2));
        	 	
         	}else if(gsmDeviceType == 171 || gsmDeviceType == 174 || gsmDeviceType == 175 || gsmDeviceType == 176) {
         		// Types 171, 174, 175 and 176 use two temperature views on ids 1 and 2 and a
         		// three-column header.
         		parentView = inflater.inflate(R.layout.sensorrecord_manage171, container, false);
        	 	xls_title_list.add(context.getResources().getString(R.string.sensorrecord_showdatacol_time));
        	 	xls_title_list.add(context.getResources().getString(R.string.sensorrecord_showdatacol_temp1));
        	 	xls_title_list.add(context.getResources().getString(R.string.sensorrecord_showdatacol_temp2));

        	 	sensorRecordShowViewTemp1 = (SensorTemperatureView) parentView.findViewById(R.id.sensorRecordShowView1);

        	 	sensorRecordShowViewTemp2 = (SensorTemperatureView) parentView.findViewById(R.id.sensorRecordShowView2);
        	 	
         	}else if(gsmDeviceType == 172 || gsmDeviceType == 154) {
         		// Types 172 and 154 use four charts for temperature, humidity, sunshine and
         		// rainfall, and the header lists the same four after time.
         		parentView = inflater.inflate(R.layout.sensorrecord_manage172_new, container, false);
        	 	xls_title_list.add(context.getResources().getString(R.string.sensorrecord_showdatacol_time));
        	 	xls_title_list.add(context.getResources().getString(R.string.sensorrecord_showdatacol_temp));
        	 	xls_title_list.add(context.getResources().getString(R.string.sensorrecord_showdatacol_humi));
        	 	xls_title_list.add(context.getResources().getString(R.string.sensorrecord_showdatacol_sunshine));
        	 	xls_title_list.add(context.getResources().getString(R.string.sensorrecord_showdatacol_rainfall));
        	 	
        	 	sensorRecordShowViewAnqi1 = (LineChart) parentView.findViewById(R.id.sensorRecordShowView1);
        	 	setLineChartView(1, context.getResources().getString(R.string.gsmDeviceTemperature) + "(℃)",sensorRecordShowViewAnqi1);

        	 	sensorRecordShowViewAnqi2 = (LineChart) parentView.findViewById(R.id.sensorRecordShowView2);
        	 	setLineChartView(2, context.getResources().getString(R.string.gsmDeviceHumidity) + "(%)",sensorRecordShowViewAnqi2);

        	 	sensorRecordShowViewAnqi3 = (LineChart) parentView.findViewById(R.id.sensorRecordShowView3);
        	 	setLineChartView(3, context.getResources().getString(R.string.gsmDeviceSunshine) + "(Lux)",sensorRecordShowViewAnqi3);

        	 	sensorRecordShowViewAnqi4 = (LineChart) parentView.findViewById(R.id.sensorRecordShowView4);
        	 	setLineChartView(4, context.getResources().getString(R.string.gsmDeviceRainfall) + "(%)",sensorRecordShowViewAnqi4);
         	} else if(gsmDeviceType == 153) {
         		// Type 153 has three views on ids 1 to 3. Its fourth header column depends on
         		// macStartWithmacBit, while the view on id 3 is a SensorCo2View either way.
         		parentView = inflater.inflate(R.layout.sensorrecord_manage153, container, false);
        	 	xls_title_list.add(context.getResources().getString(R.string.sensorrecord_showdatacol_time));
        	 	xls_title_list.add(context.getResources().getString(R.string.sensorrecord_showdatacol_temp));
        	 	xls_title_list.add(context.getResources().getString(R.string.sensorrecord_showdatacol_humi));
        	 	if(macStartWithmacBit) {
        	 		xls_title_list.add(context.getResources().getString(R.string.sensorrecord_showdatacol_nh3));
        	 	}else {
        	 		xls_title_list.add(context.getResources().getString(R.string.sensorrecord_showdatacol_co2));
        	 	}
        	 	sensorRecordShowViewTemp1 = (SensorTemperatureView) parentView.findViewById(R.id.sensorRecordShowView1);
        	 	
        	 	sensorRecordShowViewHumidity1 = (SensorHumidityView) parentView.findViewById(R.id.sensorRecordShowView2);

        	 	sensorRecordShowViewCo21 = (SensorCo2View) parentView.findViewById(R.id.sensorRecordShowView3);
         	}else if(gsmDeviceType == 177 || gsmDeviceType == 187) {
    	 	    // The same eleven-column header is written for both 177 and 187, before the layout
    	 	    // is chosen.
    	 	    xls_title_list.add(context.getResources().getString(R.string.sensorrecord_showdatacol_time));
    	 	    xls_title_list.add(context.getResources().getString(R.string.sensorrecord_showdatacol_temp));
    	 	    xls_title_list.add(context.getResources().getString(R.string.sensorrecord_showdatacol_humi));
    	 	    xls_title_list.add(context.getResources().getString(R.string.sensorrecord_showdatacol_temp2));
    	 	    xls_title_list.add(context.getResources().getString(R.string.sensorrecord_showdatacol_temp3));
    	 	    xls_title_list.add(context.getResources().getString(R.string.sensorrecord_showdatacol_voltage));
    	 	    xls_title_list.add(context.getResources().getString(R.string.sensorrecord_showdatacol_current1));
    	 	    xls_title_list.add(context.getResources().getString(R.string.sensorrecord_showdatacol_current2));
    	 	    xls_title_list.add(context.getResources().getString(R.string.sensorrecord_showdatacol_power1));
    	 	    xls_title_list.add(context.getResources().getString(R.string.sensorrecord_showdatacol_power2));
    	 	    xls_title_list.add(context.getResources().getString(R.string.sensorrecord_showdatacol_meter));
         		// Type 177 binds ten charts and labels 5 to 10 with voltage, two currents, two
         		// powers and meter. Type 187 binds sixteen and labels 5 to 16 as three voltages,
         		// three currents, three powers and three meters.
         		if(gsmDeviceType == 177) {
         			parentView = inflater.inflate(R.layout.sensorrecord_manage177_new, container, false);
                    sensorRecordShowViewAnqi1 = (LineChart) parentView.findViewById(R.id.sensorRecordShowView1);
                    sensorRecordShowViewAnqi2 = (LineChart) parentView.findViewById(R.id.sensorRecordShowView2);
                    sensorRecordShowViewAnqi3 = (LineChart) parentView.findViewById(R.id.sensorRecordShowView3);
                    sensorRecordShowViewAnqi4 = (LineChart) parentView.findViewById(R.id.sensorRecordShowView4);
                    sensorRecordShowViewAnqi5 = (LineChart) parentView.findViewById(R.id.sensorRecordShowView5);
                    sensorRecordShowViewAnqi6 = (LineChart) parentView.findViewById(R.id.sensorRecordShowView6);
                    sensorRecordShowViewAnqi7 = (LineChart) parentView.findViewById(R.id.sensorRecordShowView7);
                    sensorRecordShowViewAnqi8 = (LineChart) parentView.findViewById(R.id.sensorRecordShowView8);
                    sensorRecordShowViewAnqi9 = (LineChart) parentView.findViewById(R.id.sensorRecordShowView9);
                    sensorRecordShowViewAnqi10 = (LineChart) parentView.findViewById(R.id.sensorRecordShowView10);
         			setLineChartView(5, context.getResources().getString(R.string.gsmDeviceVoltage) + "(V)",sensorRecordShowViewAnqi5);
         			setLineChartView(6, context.getResources().getString(R.string.gsmDeviceCurrent) + "1 (A)",sensorRecordShowViewAnqi6);
         			setLineChartView(7, context.getResources().getString(R.string.gsmDeviceCurrent) + "2 (A)",sensorRecordShowViewAnqi7);
         			setLineChartView(8, context.getResources().getString(R.string.gsmDevicePower) + "1 (W)",sensorRecordShowViewAnqi8);
         			setLineChartView(9, context.getResources().getString(R.string.gsmDevicePower) + "2 (W)",sensorRecordShowViewAnqi9);
         			setLineChartView(10, context.getResources().getString(R.string.gsmDeviceMeter) + "(Kw/h)",sensorRecordShowViewAnqi10);

        	 	}else {
        	 		parentView = inflater.inflate(R.layout.sensorrecord_manage187, container, false);
                    sensorRecordShowViewAnqi1 = (LineChart) parentView.findViewById(R.id.sensorRecordShowView1);
                    sensorRecordShowViewAnqi2 = (LineChart) parentView.findViewById(R.id.sensorRecordShowView2);
                    sensorRecordShowViewAnqi3 = (LineChart) parentView.findViewById(R.id.sensorRecordShowView3);
                    sensorRecordShowViewAnqi4 = (LineChart) parentView.findViewById(R.id.sensorRecordShowView4);
                    sensorRecordShowViewAnqi5 = (LineChart) parentView.findViewById(R.id.sensorRecordShowView5);
                    sensorRecordShowViewAnqi6 = (LineChart) parentView.findViewById(R.id.sensorRecordShowView6);
                    sensorRecordShowViewAnqi7 = (LineChart) parentView.findViewById(R.id.sensorRecordShowView7);
                    sensorRecordShowViewAnqi8 = (LineChart) parentView.findViewById(R.id.sensorRecordShowView8);
                    sensorRecordShowViewAnqi9 = (LineChart) parentView.findViewById(R.id.sensorRecordShowView9);
                    sensorRecordShowViewAnqi10 = (LineChart) parentView.findViewById(R.id.sensorRecordShowView10);
                    sensorRecordShowViewAnqi11 = (LineChart) parentView.findViewById(R.id.sensorRecordShowView11);
                    sensorRecordShowViewAnqi12 = (LineChart) parentView.findViewById(R.id.sensorRecordShowView12);
                    sensorRecordShowViewAnqi13 = (LineChart) parentView.findViewById(R.id.sensorRecordShowView13);
                    sensorRecordShowViewAnqi14 = (LineChart) parentView.findViewById(R.id.sensorRecordShowView14);
                    sensorRecordShowViewAnqi15 = (LineChart) parentView.findViewById(R.id.sensorRecordShowView15);
                    sensorRecordShowViewAnqi16 = (LineChart) parentView.findViewById(R.id.sensorRecordShowView16);
                    setLineChartView(5, context.getResources().getString(R.string.gsmDeviceVoltage) + "1 (V)",sensorRecordShowViewAnqi5);
                    setLineChartView(6, context.getResources().getString(R.string.gsmDeviceVoltage) + "2 (V)",sensorRecordShowViewAnqi6);
                    setLineChartView(7, context.getResources().getString(R.string.gsmDeviceVoltage) + "3 (V)",sensorRecordShowViewAnqi7);
                    setLineChartView(8, context.getResources().getString(R.string.gsmDeviceCurrent) + "1 (A)",sensorRecordShowViewAnqi8);
                    setLineChartView(9, context.getResources().getString(R.string.gsmDeviceCurrent) + "2 (A)",sensorRecordShowViewAnqi9);
                    setLineChartView(10, context.getResources().getString(R.string.gsmDeviceCurrent) + "3 (A)",sensorRecordShowViewAnqi10);
                    setLineChartView(11, context.getResources().getString(R.string.gsmDevicePower) + "1 (W)",sensorRecordShowViewAnqi11);
                    setLineChartView(12, context.getResources().getString(R.string.gsmDevicePower) + "2 (W)",sensorRecordShowViewAnqi12);
                    setLineChartView(13, context.getResources().getString(R.string.gsmDevicePower) + "3 (W)",sensorRecordShowViewAnqi13);
                    setLineChartView(14, context.getResources().getString(R.string.gsmDeviceMeter) + "1 (Kw/h)",sensorRecordShowViewAnqi14);
                    setLineChartView(15, context.getResources().getString(R.string.gsmDeviceMeter) + "2 (Kw/h)",sensorRecordShowViewAnqi15);
                    setLineChartView(16, context.getResources().getString(R.string.gsmDeviceMeter) + "3 (Kw/h)",sensorRecordShowViewAnqi16);
        	 	}
       		 	// Charts 1 to 4 exist in both layouts, so they are labelled once after the split.
       		 	// Moving these calls into one branch would leave the other branch's first four
       		 	// charts unconfigured.
       		 	setLineChartView(1, context.getResources().getString(R.string.gsmDeviceTemperature) + "(℃)",sensorRecordShowViewAnqi1);
                setLineChartView(2, context.getResources().getString(R.string.gsmDeviceHumidity) + "(%)",sensorRecordShowViewAnqi2);
         		setLineChartView(3, context.getResources().getString(R.string.gsmDeviceTemperature) + "2 (℃)",sensorRecordShowViewAnqi3);
           		setLineChartView(4, context.getResources().getString(R.string.gsmDeviceTemperature) + "3 (℃)",sensorRecordShowViewAnqi4);
         	}else if(gsmDeviceType == 183) {
         		// Type 183 uses ten custom views on ids 1 to 10 in header order: currents 1 to 3,
         		// voltages 1 to 3, temperature, humidity, temp2 and temp3.
         		parentView = inflater.inflate(R.layout.sensorrecord_manage183, container, false);
        	 	xls_title_list.add(context.getResources().getString(R.string.sensorrecord_showdatacol_time));
        	 	xls_title_list.add(context.getResources().getString(R.string.sensorrecord_showdatacol_current1));
        	 	xls_title_list.add(context.getResources().getString(R.string.sensorrecord_showdatacol_current2));
        	 	xls_title_list.add(context.getResources().getString(R.string.sensorrecord_showdatacol_current3));
        	 	xls_title_list.add(context.getResources().getString(R.string.sensorrecord_showdatacol_voltage1));
        	 	xls_title_list.add(context.getResources().getString(R.string.sensorrecord_showdatacol_voltage2));
        	 	xls_title_list.add(context.getResources().getString(R.string.sensorrecord_showdatacol_voltage3));
        	 	xls_title_list.add(context.getResources().getString(R.string.sensorrecord_showdatacol_temp));
        	 	xls_title_list.add(context.getResources().getString(R.string.sensorrecord_showdatacol_humi));
        	 	xls_title_list.add(context.getResources().getString(R.string.sensorrecord_showdatacol_temp2));
        	 	xls_title_list.add(context.getResources().getString(R.string.sensorrecord_showdatacol_temp3));

        	 	sensorRecordShowViewCurrent1 = (SensorCurrentView) parentView.findViewById(R.id.sensorRecordShowView1);
        	 	sensorRecordShowViewCurrent2 = (SensorCurrentView) parentView.findViewById(R.id.sensorRecordShowView2);
        	 	sensorRecordShowViewCurrent3 = (SensorCurrentView) parentView.findViewById(R.id.sensorRecordShowView3);

        	 	sensorRecordShowViewVoltage1 = (SensorVoltageView) parentView.findViewById(R.id.sensorRecordShowView4);
        	 	sensorRecordShowViewVoltage2 = (SensorVoltageView) parentView.findViewById(R.id.sensorRecordShowView5);
        	 	sensorRecordShowViewVoltage3 = (SensorVoltageView) parentView.findViewById(R.id.sensorRecordShowView6);

        	 	sensorRecordShowViewTemp1 = (SensorTemperatureView) parentView.findViewById(R.id.sensorRecordShowView7);
        	 	sensorRecordShowViewHumidity1 = (SensorHumidityView) parentView.findViewById(R.id.sensorRecordShowView8);
        	 	sensorRecordShowViewTemp2 = (SensorTemperatureView) parentView.findViewById(R.id.sensorRecordShowView9);
        	 	sensorRecordShowViewTemp3 = (SensorTemperatureView) parentView.findViewById(R.id.sensorRecordShowView10);
              }else if(gsmDeviceType == 179) {  //179 水流量传感器
         		// Type 179 has a single water-flow view and a two-column header.
         		parentView = inflater.inflate(R.layout.sensorrecord_manage179, container, false);
        	 	xls_title_list.add(context.getResources().getString(R.string.sensorrecord_showdatacol_time));
        	 	xls_title_list.add(context.getResources().getString(R.string.sensorrecord_showdatacol_waterflow));

        	 	sensorRecordShowViewWaterFlow1 = (SensorWaterFlowView) parentView.findViewById(R.id.sensorRecordShowView1);
        	 }else if(gsmDeviceType == 190) {
          		// Type 190 has the voltage view on id 1 and currents 1 to 6 on ids 2 to 7, in
          		// header order.
          		parentView = inflater.inflate(R.layout.sensorrecord_manage190, container, false);
        	 	xls_title_list.add(context.getResources().getString(R.string.sensorrecord_showdatacol_time));
        	 	xls_title_list.add(context.getResources().getString(R.string.sensorrecord_showdatacol_voltage));
        	 	xls_title_list.add(context.getResources().getString(R.string.sensorrecord_showdatacol_current1));
        	 	xls_title_list.add(context.getResources().getString(R.string.sensorrecord_showdatacol_current2));
        	 	xls_title_list.add(context.getResources().getString(R.string.sensorrecord_showdatacol_current3));
        	 	xls_title_list.add(context.getResources().getString(R.string.sensorrecord_showdatacol_current4));
        	 	xls_title_list.add(context.getResources().getString(R.string.sensorrecord_showdatacol_current5));
        	 	xls_title_list.add(context.getResources().getString(R.string.sensorrecord_showdatacol_current6));

        	 	sensorRecordShowViewVoltage1 = (SensorVoltageView) parentView.findViewById(R.id.sensorRecordShowView1);
        	 	sensorRecordShowViewCurrent1 = (SensorCurrentView) parentView.findViewById(R.id.sensorRecordShowView2);
        	 	sensorRecordShowViewCurrent2 = (SensorCurrentView) parentView.findViewById(R.id.sensorRecordShowView3);
        	 	sensorRecordShowViewCurrent3 = (SensorCurrentView) parentView.findViewById(R.id.sensorRecordShowView4);
        	 	sensorRecordShowViewCurrent4 = (SensorCurrentView) parentView.findViewById(R.id.sensorRecordShowView5);
        	 	sensorRecordShowViewCurrent5 = (SensorCurrentView) parentView.findViewById(R.id.sensorRecordShowView6);
        	 	sensorRecordShowViewCurrent6 = (SensorCurrentView) parentView.findViewById(R.id.sensorRecordShowView7);
         	 }else if(gsmDeviceType == 196) {   //196 4路模拟量
         		// Each channel name is looked up with record numbers 74 to 77 in turn. A null or
         		// blank result falls back to the analog-quantity string plus the channel number;
         		// for example, a blank second name becomes that string followed by 2.
         		sensorMarkStr1 = operationRecordDao.findSensorMarkNameByOperationRecordNoAndMacAddr(74, Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(), 3);
        		if(sensorMarkStr1 == null || sensorMarkStr1.trim().equals("")) {
            		sensorMarkStr1 = context.getResources().getString(R.string.gsmDeviceAnalogQuantity) + "1";
            	}
              
         		sensorMarkStr2 = operationRecordDao.findSensorMarkNameByOperationRecordNoAndMacAddr(75, Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(), 3);
        		if(sensorMarkStr2 == null || sensorMarkStr2.trim().equals("")) {
            		sensorMarkStr2 = context.getResources().getString(R.string.gsmDeviceAnalogQuantity) + "2";
            	}
              
         		sensorMarkStr3 = operationRecordDao.findSensorMarkNameByOperationRecordNoAndMacAddr(76, Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(), 3);
        		if(sensorMarkStr3 == null || sensorMarkStr3.trim().equals("")) {
            		sensorMarkStr3 = context.getResources().getString(R.string.gsmDeviceAnalogQuantity) + "3";
            	}
              
         		sensorMarkStr4 = operationRecordDao.findSensorMarkNameByOperationRecordNoAndMacAddr(77, Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(), 3);
        		if(sensorMarkStr4 == null || sensorMarkStr4.trim().equals("")) {
            		sensorMarkStr4 = context.getResources().getString(R.string.gsmDeviceAnalogQuantity) + "4";
            	}
        		
        		// Units come straight from the device object and are set into the chart labels in
        		// full-width brackets. For example, name Level with unit m gives Level（ m ）. A
        		// null unit would print as the text null.
        		String a1UnitNameStr = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getAnalog1UnitName();
        		String a2UnitNameStr = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getAnalog2UnitName();
        		String a3UnitNameStr = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getAnalog3UnitName();
        		String a4UnitNameStr = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getAnalog4UnitName();
        		parentView = inflater.inflate(R.layout.sensorrecord_manage196_new, container, false);
        	 	xls_title_list.add(context.getResources().getString(R.string.sensorrecord_showdatacol_time));
        	 	xls_title_list.add(sensorMarkStr1);
        	 	xls_title_list.add(sensorMarkStr2);
        	 	xls_title_list.add(sensorMarkStr3);
        	 	xls_title_list.add(sensorMarkStr4);
        	 	
                sensorRecordShowViewAnqi1 = (LineChart) parentView.findViewById(R.id.sensorRecordShowView1);
         		setLineChartView(1, sensorMarkStr1 + String.format("（ %s ）", a1UnitNameStr),sensorRecordShowViewAnqi1);
                	 	
                sensorRecordShowViewAnqi2 = (LineChart) parentView.findViewById(R.id.sensorRecordShowView2);
                setLineChartView(2, sensorMarkStr2 + String.format("（ %s ）", a2UnitNameStr),sensorRecordShowViewAnqi2);

         	 	sensorRecordShowViewAnqi3 = (LineChart) parentView.findViewById(R.id.sensorRecordShowView3);
         	 	setLineChartView(3, sensorMarkStr3 + String.format("（ %s ）", a3UnitNameStr),sensorRecordShowViewAnqi3);

         	 	sensorRecordShowViewAnqi4 = (LineChart) parentView.findViewById(R.id.sensorRecordShowView4);
                setLineChartView(4, sensorMarkStr4 + String.format("（ %s ）", a4UnitNameStr),sensorRecordShowViewAnqi4);
          }else if(gsmDeviceType == 197) {
         		// Type 197 has voltage on view id 1 and currents 1 to 3 on ids 2 to 4.
         		parentView = inflater.inflate(R.layout.sensorrecord_manage197, container, false);
        	 	xls_title_list.add(context.getResources().getString(R.string.sensorrecord_showdatacol_time));
        	 	xls_title_list.add(context.getResources().getString(R.string.sensorrecord_showdatacol_voltage));
        	 	xls_title_list.add(context.getResources().getString(R.string.sensorrecord_showdatacol_current1));
        	 	xls_title_list.add(context.getResources().getString(R.string.sensorrecord_showdatacol_current2));
        	 	xls_title_list.add(context.getResources().getString(R.string.sensorrecord_showdatacol_current3));

        	 	sensorRecordShowViewVoltage1 = (SensorVoltageView) parentView.findViewById(R.id.sensorRecordShowView1);
        	 	sensorRecordShowViewCurrent1 = (SensorCurrentView) parentView.findViewById(R.id.sensorRecordShowView2);
        	 	sensorRecordShowViewCurrent2 = (SensorCurrentView) parentView.findViewById(R.id.sensorRecordShowView3);
        	 	sensorRecordShowViewCurrent3 = (SensorCurrentView) parentView.findViewById(R.id.sensorRecordShowView4);
         	 }else if(gsmDeviceType == 200) {
          		// The header order is voltage, dissolved oxygen, currents 1 to 4, temp1, temp2.
          		// The views use id 1 for voltage, ids 2 to 5 for currents, 6 and 7 for
          		// temperatures and 8 for dissolved oxygen, so column order and view ids differ.
          		parentView = inflater.inflate(R.layout.sensorrecord_manage200, container, false);
        	 	xls_title_list.add(context.getResources().getString(R.string.sensorrecord_showdatacol_time));
        	 	xls_title_list.add(context.getResources().getString(R.string.sensorrecord_showdatacol_voltage));
        	 	xls_title_list.add(context.getResources().getString(R.string.sensorrecord_showdatacol_dissolvedoxygen));
        	 	xls_title_list.add(context.getResources().getString(R.string.sensorrecord_showdatacol_current1));
        	 	xls_title_list.add(context.getResources().getString(R.string.sensorrecord_showdatacol_current2));
        	 	xls_title_list.add(context.getResources().getString(R.string.sensorrecord_showdatacol_current3));
        	 	xls_title_list.add(context.getResources().getString(R.string.sensorrecord_showdatacol_current4));
        	 	xls_title_list.add(context.getResources().getString(R.string.sensorrecord_showdatacol_temp1));
        	 	xls_title_list.add(context.getResources().getString(R.string.sensorrecord_showdatacol_temp2));

        	 	sensorRecordShowViewVoltage1 = (SensorVoltageView) parentView.findViewById(R.id.sensorRecordShowView1);
        	 	sensorRecordShowViewDissolvedoxygen1= (SensorCurrentView) parentView.findViewById(R.id.sensorRecordShowView8);
        	 	sensorRecordShowViewCurrent1 = (SensorCurrentView) parentView.findViewById(R.id.sensorRecordShowView2);
        	 	sensorRecordShowViewCurrent2 = (SensorCurrentView) parentView.findViewById(R.id.sensorRecordShowView3);
        	 	sensorRecordShowViewCurrent3 = (SensorCurrentView) parentView.findViewById(R.id.sensorRecordShowView4);
        	 	sensorRecordShowViewCurrent4 = (SensorCurrentView) parentView.findViewById(R.id.sensorRecordShowView5);
        	 	sensorRecordShowViewTemp1 = (SensorTemperatureView) parentView.findViewById(R.id.sensorRecordShowView6);
        	 	sensorRecordShowViewTemp2 = (SensorTemperatureView) parentView.findViewById(R.id.sensorRecordShowView7);
         	 }else if(macStartWithmbyBit) {
         	 	if(gsmDeviceType == 150) {
         	 		parentView = inflater.inflate(R.layout.sensorrecord_manage113_new, container, false);
         	 		sensorRecordShowViewAnqi3 = (LineChart) parentView.findViewById(R.id.sensorRecordShowView1);
         	 		setLineChartView(3, context.getResources().getString(R.string.gsmDeviceTemperature) + " (℃)",sensorRecordShowViewAnqi3);
         	 	}else {
         	 		parentView = inflater.inflate(R.layout.sensorrecord_manage113, container, false);
         	 		xls_title_list.add(context.getResources().getString(R.string.sensorrecord_showdatacol_time));
         	 		xls_title_list.add(context.getResources().getString(R.string.sensorrecord_showdatacol_temp1));

         	 		sensorRecordShowViewTemp1 = (SensorTemperatureView) parentView.findViewById(R.id.sensorRecordShowView1);
         	 	}
         	 }else if(gsmDeviceType == 150) {
         	 	parentView = inflater.inflate(R.layout.sensorrecord_manage_new, container, false);
         	 	sensorRecordShowViewAnqi1 = (LineChart) parentView.findViewById(R.id.sensorRecordShowView1);
         	 	setLineChartView(1, context.getResources().getString(R.string.gsmDeviceTemperature) + "2 (℃)",sensorRecordShowViewAnqi1);

         	 	sensorRecordShowViewAnqi2 = (LineChart) parentView.findViewById(R.id.sensorRecordShowView2);
         	 	setLineChartView(2, context.getResources().getString(R.string.gsmDeviceHumidity) + "2 (%)",sensorRecordShowViewAnqi2);

         	 	sensorRecordShowViewAnqi3 = (LineChart) parentView.findViewById(R.id.sensorRecordShowView3);
         	 	setLineChartView(3, context.getResources().getString(R.string.gsmDeviceTemperature) + "1 (℃)",sensorRecordShowViewAnqi3);
         	 }else {
         	 	// Fallback for any type not listed: two temperature views and one humidity view,
         	 	// with header time, temp1, temp2 and humi2.
         	 	parentView = inflater.inflate(R.layout.sensorrecord_manage, container, false);
         	 	xls_title_list.add(context.getResources().getString(R.string.sensorrecord_showdatacol_time));
         	 	xls_title_list.add(context.getResources().getString(R.string.sensorrecord_showdatacol_temp1));
         	 	xls_title_list.add(context.getResources().getString(R.string.sensorrecord_showdatacol_temp2));
         	 	xls_title_list.add(context.getResources().getString(R.string.sensorrecord_showdatacol_humi2));

         	 	sensorRecordShowViewTemp1 = (SensorTemperatureView) parentView.findViewById(R.id.sensorRecordShowView1);
         	 	sensorRecordShowViewTemp2 = (SensorTemperatureView) parentView.findViewById(R.id.sensorRecordShowView2);
         	 	sensorRecordShowViewHumidity1 = (SensorHumidityView) parentView.findViewById(R.id.sensorRecordShowView3);
         	 }
        }

        voiceInfoDao = new VoiceInfoDao(context);

        // The popup list shows these strings in this order, so any handler that works by list
        // position depends on it.
        deviceTypeName_list = new ArrayList<String>();
        deviceTypeName_list.add(context.getResources().getString(R.string.sensorrecord_setting_info));
        deviceTypeName_list.add(context.getResources().getString(R.string.sensorrecord_setting_show));
        deviceTypeName_list.add(context.getResources().getString(R.string.sensorrecord_setting_download));

        // Calendar.MONTH counts from 0, so 1 is added; for example, a raw value of 2 becomes month
        // 3.
        Calendar instance = Calendar.getInstance();
        this.currentYear = instance.get(Calendar.YEAR);
        this.currentMonth = instance.get(Calendar.MONTH) + 1;
        this.currentDay = instance.get(Calendar.DAY_OF_MONTH);
        this.recordsYearVal = this.currentYear;
        this.recordsMonthVal = this.currentMonth;
        this.recordsDayVal = this.currentDay;
        // Guards reset an out-of-range month to 6 and an out-of-range day to 15 before the values
        // are copied into the selected date.
        if(recordsMonthVal < 1 || recordsMonthVal > 12)
        	recordsMonthVal = 6;
        if(recordsDayVal < 1 || recordsDayVal > 31)
        	recordsDayVal = 15;
        this.currentSelYear = this.recordsYearVal;
        this.currentSelMonth = this.recordsMonthVal;
        this.currentSelDay = this.recordsDayVal;

        deviceItemDelModifyLongPress = new deviceBackBarBtnLongDown();

        // Needed before the back button so its handler can open the activity's ResideMenu.
        parentActivity = (MenuActivity) getActivity();
        resideMenu = parentActivity.getResideMenu();
        parentView.findViewById(R.id.sensor_record_backbtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            	resideMenu.openMenu(ResideMenu.DIRECTION_LEFT);
            }
        });
        showSensorRecordListPage = (LinearLayout) parentView.findViewById(R.id.sensor_record_showrecordlyt);
        settingRecordShowDayPage = (LinearLayout) parentView.findViewById(R.id.sensor_record_settingdaybtn);
        // Steps the browsed month back, wrapping from month 1 of year Y to month 12 of Y-1;
        // otherwise, for example, 5 becomes 4. The browsed day is left unchanged, and
        // setCurrentDaysOfSelMonth runs with the new month and year already in the fields.
        parentView.findViewById(R.id.premonth_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            	if(recordsMonthVal < 2) {
            		recordsMonthVal = 12;
            		recordsYearVal --;
            	}else {
            		recordsMonthVal --;
            	}
            	setCurrentDaysOfSelMonth();
            }
        });
        parentView.findViewById(R.id.sensor_recordshow_cancelbtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            	showSensorRecordListPage.setVisibility(View.GONE);
            }
        });
        // Steps the browsed month forward, wrapping from month 12 of year Y to month 1 of Y+1;
        // otherwise, for example, 4 becomes 5.
        parentView.findViewById(R.id.nextmonth_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            	if(recordsMonthVal > 11) {
            		recordsMonthVal = 1;
            		recordsYearVal ++;
            	}else {
            		recordsMonthVal ++;
            	}
            	setCurrentDaysOfSelMonth();
            }
        });
        parentView.findViewById(R.id.sensor_record_cancelbtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            	settingRecordShowDayPage.setVisibility(View.GONE);
            }
        });
        // Resets the browsed and selected date to today's date rather than the browsed month, and
        // updates the day buttons and titles. It then requests a single-day read for today's day
        // with recordsReadType 2, and only after that hides the panel.
        parentView.findViewById(R.id.record_confirn_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            	recordsYearVal = currentYear;
            	recordsMonthVal = currentMonth;
            	recordsDayVal = currentDay;
            	currentSelYear = recordsYearVal;
            	currentSelMonth = recordsMonthVal;
            	currentSelDay = recordsDayVal;
            	settingAssignDayButton(currentSelDay);
            	showCurrentSelectDayTitle();
            	showCurrentSelectDayBtnTitle();
            	recordsReadType = 2;
            	readCurSelAnyDays = currentSelDay;
            	reflashSensorRecordList();
            	settingRecordShowDayPage.setVisibility(View.GONE);
            }
        });
        parentView.findViewById(R.id.record_mode_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            	// The popup shows deviceTypeName_list in a list whose adapter is built fresh on
            	// every click.
            	final View popuplyt = LayoutInflater.from(context).inflate(R.layout.wifidevices_addlist_popup, null);
            	ListView devTypeListview = (ListView) popuplyt.findViewById(R.id.selectAddDeviceType_lv);
            	SelectAddTypesAdapter typeAdapter = new SelectAddTypesAdapter(context,deviceTypeName_list);
            	devTypeListview.setAdapter(typeAdapter);

                // Position and size scale the screen by fixed fractions with integer division. For
                // example, a width of 1080 gives x 1080*340/640 = 573 and width 506, and a
                // no-status height of 2176 gives 88/1088 of it, 176 plus the status bar height,
                // for y and 780 for the height.
                int popupx = ScreenPixel.SCREEN_WIDTH * (340) / 640;
        		int popupy = Constat.ScreenStatusBarHeight + (Constat.NoStatusScreenHeight * 88 / 1088);
       		 	int widWidth = ScreenPixel.SCREEN_WIDTH * (300) / 640;
       	 		int widHeight = Constat.NoStatusScreenHeight * (390) / 1088;
        		popupDeviceAddList = null;
            	popupDeviceAddList = new PopupWindow(popuplyt,widWidth,widHeight);
            	PopupWindowUtil.initTypeListPopup(popupDeviceAddList,context.getResources().getDrawable(R.drawable.handadddevicebg));
            	popupDeviceAddList.showAtLocation(popuplyt, Gravity.NO_GRAVITY, popupx, popupy);
            }
        });
        
        // Only these device groups get a handler on sel_showmode_btn here. Types 177, 183 and 187
        // have four display pages and the others below have two.
        if(gsmDeviceType == 177 || gsmDeviceType == 183 || gsmDeviceType == 187) {
        	parentView.findViewById(R.id.sel_showmode_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                	// Cycles 0, 1, 2, 3, then back to 0, and redraws the list for the new page.
                	if(curShowSensorMode < 3)
                		curShowSensorMode ++;
                	else
                		curShowSensorMode = 0;
                	showSensorRecordDataList();
                }
            });
        } else if(gsmDeviceType == 190 || gsmDeviceType == 197 || gsmDeviceType == 200
        		|| macStartWithg0aBit) {
        	parentView.findViewById(R.id.sel_showmode_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                	// Toggles between pages 0 and 1, then redraws.
                	if(curShowSensorMode < 1)
                		curShowSensorMode ++;
                	else
                		curShowSensorMode = 0;
                	showSensorRecordDataList();
                }
            });
        }

        // These views are looked up before settingAssignDayButton and showCurrentSelectDayTitle
        // are first called just below.
        currentSelectDateTv = (TextView) parentView.findViewById(R.id.recorddate_title_tv);
        dayBtn29 = (Button) parentView.findViewById(R.id.date_btn29);
        dayBtn30 = (Button) parentView.findViewById(R.id.date_btn30);
        dayBtn31 = (Button) parentView.findViewById(R.id.date_btn31);
        
        // Marks today's day as selected and shows its title before the range buttons are wired.
        settingAssignDayButton(this.currentSelDay);
        showCurrentSelectDayTitle();

        todayBtn = (Button) parentView.findViewById(R.id.date_btn1m);
        day7Btn = (Button) parentView.findViewById(R.id.date_btn2m);
        day30Btn = (Button) parentView.findViewById(R.id.date_btn3m);
        day90Btn = (Button) parentView.findViewById(R.id.date_btn4m);
        // Returns to single-day mode for the selected day. The mode guard skips the reload when
        // single-day is already active, as it is right after onCreateView sets mode 0.
        todayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
        		if(!readSomeDaysModeOpenBit)
        			return;
        		// All four buttons are recoloured so only the active one is light blue, and then
        		// the mode, read type and day count change before the reload.
        		if(recordsReadSelMode != 0) {
        			day7Btn.setBackgroundResource(ezviz.ezopensdkcommon.R.color.gray);
        			day30Btn.setBackgroundResource(ezviz.ezopensdkcommon.R.color.gray);
                    day90Btn.setBackgroundResource(ezviz.ezopensdkcommon.R.color.gray);
                    todayBtn.setBackgroundResource(R.color.lightblue_liu);
        			recordsReadSelMode = 0;
        			recordsReadType = 2;
            		readCurSelAnyDays = currentSelDay;
            		reflashSensorRecordList();
        		}
            }
        });
        todayBtn.setOnLongClickListener(deviceItemDelModifyLongPress);
        // Switches to a seven-day read with recordsReadType 4. The other three buttons turn gray.
        day7Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
        		if(!readSomeDaysModeOpenBit)
        			return;
        		if(recordsReadSelMode != 1) {
        			todayBtn.setBackgroundResource(ezviz.ezopensdkcommon.R.color.gray);
                    day30Btn.setBackgroundResource(ezviz.ezopensdkcommon.R.color.gray);
                    day90Btn.setBackgroundResource(ezviz.ezopensdkcommon.R.color.gray);
                    day7Btn.setBackgroundResource(R.color.lightblue_liu);
        			recordsReadSelMode = 1;
        			recordsReadType = 4;
        			readCurSelAnyDays = 7;
            		reflashSensorRecordList();
        		}
            }
        });
        // Switches to a thirty-day read with recordsReadType 4.
        day30Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
        		if(!readSomeDaysModeOpenBit)
        			return;
        		if(recordsReadSelMode != 2) {
        			todayBtn.setBackgroundResource(ezviz.ezopensdkcommon.R.color.gray);
        			day7Btn.setBackgroundResource(ezviz.ezopensdkcommon.R.color.gray);
                    day90Btn.setBackgroundResource(ezviz.ezopensdkcommon.R.color.gray);
                    day30Btn.setBackgroundResource(R.color.lightblue_liu);
        			recordsReadSelMode = 2;
        			recordsReadType = 4;
        			readCurSelAnyDays = 30;
            		reflashSensorRecordList();
        		}
            }
        });
        // Switches to a ninety-day read with recordsReadType 4.
        day90Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
        		if(!readSomeDaysModeOpenBit)
        			return;
        		if(recordsReadSelMode != 3) {
        			todayBtn.setBackgroundResource(ezviz.ezopensdkcommon.R.color.gray);
        			day7Btn.setBackgroundResource(ezviz.ezopensdkcommon.R.color.gray);
                    day30Btn.setBackgroundResource(ezviz.ezopensdkcommon.R.color.gray);
                    day90Btn.setBackgroundResource(R.color.lightblue_liu);
        			recordsReadSelMode = 3;
        			recordsReadType = 4;
        			readCurSelAnyDays = 90;
            		reflashSensorRecordList();
        		}
            }
        });

        // Upload-settings dialog, sized by integer division to 568/640 of the screen width and
        // 270/1088 of the no-status height; for example, a width of 1080 gives 958.
        LayoutInflater inflater1 = LayoutInflater.from(context);
        View view = inflater1.inflate(R.layout.sensorrecordsetting_dialog, null);
        rememberState_Dialog = new Dialog(context, R.style.Dialog);
        rememberState_Dialog.setContentView(view);
        // 获取Dialog这个窗口
        Window Alertdialogwindow = rememberState_Dialog.getWindow();
        WindowManager.LayoutParams lps = Alertdialogwindow.getAttributes();
        Alertdialogwindow.setGravity(Gravity.CENTER);
        lps.width = (ScreenPixel.SCREEN_WIDTH*(568))/640;
        lps.height = (Constat.NoStatusScreenHeight*(270))/1088;
        Alertdialogwindow.setAttributes(lps);

        // The tips text is changed by the remember toggle and also receives the long-press
        // listener below.
        uploadItemDialogTipsTextView = (TextView) view.findViewById(R.id.sensoruploadseltips_tv);

        // Closes the dialog without sending any command. Field changes made by the toggle or the
        // frequency buttons stay in place.
        view.findViewById(R.id.canceldialog_ib).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(rememberState_Dialog != null && rememberState_Dialog.isShowing())
                    rememberState_Dialog.dismiss();
            }
        });
        rememberStateBtn = (Button) view.findViewById(R.id.rememberstate_btn);
        rememberStateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each press flips rememberPowerOffBit and updates the tips text and button image
                // to match. Nothing is sent until the confirm button is pressed.
                if(rememberPowerOffBit) {
                    rememberPowerOffBit = false;
                    uploadItemDialogTipsTextView.setText(context.getResources().getString(R.string.sensorrecord_setting_uploadclose));
                    rememberStateBtn.setBackgroundResource(R.drawable.norememberpoweroffstate);
                }else {
                    rememberPowerOffBit = true;
                    uploadItemDialogTipsTextView.setText(context.getResources().getString(R.string.sensorrecord_setting_uploadopen));
                    rememberStateBtn.setBackgroundResource(R.drawable.rememberpoweroffstate);
                }
            }
        });

        // Each frequency button passes its code to setSaveRecordFreq: 1 for twohour_ib, 2 for
        // onehour_ib, 3 for thirtymin_ib, 4 for fifteenmin_ib.
        twohour_ib = (Button) view.findViewById(R.id.twohour_ib);
        twohour_ib.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSaveRecordFreq(1);
            }
        });

        onehour_ib = (Button) view.findViewById(R.id.onehour_ib);
        onehour_ib.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSaveRecordFreq(2);
            }
        });

        thirtymin_ib = (Button) view.findViewById(R.id.thirtymin_ib);
        thirtymin_ib.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSaveRecordFreq(3);
            }
        });
        fifteenmin_ib = (Button) view.findViewById(R.id.fifteenmin_ib);
        fifteenmin_ib.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSaveRecordFreq(4);
            }
        });

        tv_tips = (TextView) view.findViewById(R.id.tv_tips);

        // Sends the chosen settings. The command is posted 20 ms later, while the dialog is
        // dismissed at once in this click, so it is sent after the dialog has closed.
        view.findViewById(R.id.comfirm_ib).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
            	handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						if(macStartWithg0aBit) {
							// Keeps the low seven bits of saveMode and puts the toggle in the top
							// bit. For example, saveMode 3 gives 0x03, or 0x83 (131) when
							// rememberPowerOffBit is set.
							int valInt = (saveMode & 0x7f);
							if(rememberPowerOffBit)
								valInt |= 0x80;
		                	setSensorSettingParamCmd(valInt);
						}else {
							if(rememberPowerOffBit)
			                    sensorOpenStateValue = 1;
			                else
			                    sensorOpenStateValue = 0;
			                //发送设置命令
	                    	setDotTroggleDelayTimeCmd(sensorOpenStateValue,sensorUploadTimeValue);
						}
					}
				}, 20);
                
                if(rememberState_Dialog != null && rememberState_Dialog.isShowing())
                    rememberState_Dialog.dismiss();
            }
        });
        
        // Makes the frequency row visible every time the fragment view is built.
        view.findViewById(R.id.savefreq_llt).setVisibility(View.VISIBLE);
        // a 5 s long press on the tips text reveals the hidden frequency options
        LongClickUtils.setLongClick(new Handler(), uploadItemDialogTipsTextView, 5000, new View.OnLongClickListener() {
           @Override
           public boolean onLongClick(View v) {
               onehour_ib.setVisibility(View.VISIBLE);
               thirtymin_ib.setVisibility(View.VISIBLE);
               tv_tips.setVisibility(View.VISIBLE);
               return true;
           }
        });

        // E-mail dialog, sized to 468/640 of the screen width and 420/1088 of the no-status
        // height.
        privateSpacePwdInput_View = LayoutInflater.from(context).inflate(R.layout.sensorrecordsdownloadtip_dialog, null);
        privateSpacePwdInput_Dialog = new Dialog(context, R.style.Dialog);
        privateSpacePwdInput_Dialog.setContentView(privateSpacePwdInput_View);
        // 获取Dialog这个窗口
        Window Alertdialogwindow2 = privateSpacePwdInput_Dialog.getWindow();
        WindowManager.LayoutParams lps2 = Alertdialogwindow2.getAttributes();
        Alertdialogwindow2.setGravity(Gravity.CENTER);
        lps2.width = (ScreenPixel.SCREEN_WIDTH*(468))/640;
        lps2.height = (Constat.NoStatusScreenHeight*(420))/1088;
        Alertdialogwindow2.setAttributes(lps2);

        privateSpaceInputPwdEdt = (EditText) privateSpacePwdInput_View.findViewById(R.id.deviceInfoName_et);

        // Cancelling clears no other state but sets canDownloadOnceTimeBit back to true.
        privateSpacePwdInput_View.findViewById(R.id.canceldialog_ib).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            	canDownloadOnceTimeBit = true;
		        if(privateSpacePwdInput_Dialog != null && privateSpacePwdInput_Dialog.isShowing())
		        	privateSpacePwdInput_Dialog.dismiss();
            }
        });
        
        // Validation runs in order: empty input, e-mail format, then encoded length. Each failure
        // shows its own toast and leaves the dialog open.
        privateSpacePwdInput_View.findViewById(R.id.comfirm_ib).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            	String privateSpaceInputPwd = privateSpaceInputPwdEdt.getText().toString();
                if (privateSpaceInputPwd == null || privateSpaceInputPwd.length() == 0) {
                    ToastUtil.showToast(context, R.string.email_null_error);
                    return;
                }else if (!StringUtil.checkEmailOK(privateSpaceInputPwd)) {
                    ToastUtil.showToast(context, R.string.email_form_error);
                    return;
                } else {
                	// Length is counted in GBK bytes, in which an ASCII character takes one byte
                	// and a Chinese character two. If GBK is unavailable the platform default
                	// charset is used. For example, 61 Chinese characters give 122 bytes and are
                	// rejected.
                	int strLenInt = 0;
					try {
						strLenInt = privateSpaceInputPwd.getBytes("GBK").length;
					} catch (Exception e) {
						strLenInt = privateSpaceInputPwd.getBytes().length;
					}
                    if(strLenInt > 120) {
                    	ToastUtil.showToast(context, R.string.email_tooLong_error);
                    	return;
                    }
                    
    		        // The flag is cleared and the dialog closed before the download-or-save
    		        // choice, so even a confirm ignored by the waitDownloadFinishBit guard closes
    		        // the dialog.
    		        canDownloadOnceTimeBit = false;
    		        if(privateSpacePwdInput_Dialog != null && privateSpacePwdInput_Dialog.isShowing())
    		        	privateSpacePwdInput_Dialog.dismiss();
                    
					// Without downloaded records, a single download is started and marked as
					// waiting. With downloaded records, the spreadsheet is written directly.
					if(!downloadSensorRecordOkBit) {
						if(waitDownloadFinishBit)
							return;
						waitDownloadFinishBit = true;
						ToastUtil.showToast(context, R.string.on_downloading);
						reflashSensorRecordList2();
					}else {
						saveDataToXls();
					}
				}
            }
        });
        
        // Starts in single-day mode for today's day, matching the highlighted today button.
        recordsReadSelMode = 0;
        recordsReadType = 2;
        readCurSelAnyDays = currentSelDay;
        setSceneManageFragmentView();
        
        // Both tasks run after onCreateView returns. They are posted on the same handler with
        // delays of 200 and 400 ms, so the record refresh is queued ahead of the command.
        handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				reflashSensorRecordList();
			}
		}, 200);
        handler.postDelayed(new Runnable() {
			@Override
			public void run() {
                setDotTroggleDelayTimeCmd(213, 120);
			}
		}, 400);
        
        // Records this screen's page number in the shared static Constat state before the view is
        // returned.
        Constat.CurrentActivityPage = 21;
        return parentView;
    }

}
