/*
 * Holds the state of a fragment that shows and exports sensor records. The state covers record
 * lists, two parallel sets of paging counters, date and range selections, references to chart and
 * gauge views, and flags that mark a pending request. The only behaviour here is a Handler that
 * turns two delayed message codes, 321 and 331, into a failure toast. Each code is tied to one
 * boolean flag, and a timeout does anything only while its flag is still set. Clearing the flag
 * before the message is handled silences that timeout.
 */
package com.special.ResideMenuDemo;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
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
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.special.ResideMenu.ResideMenu;
import com.utils.LongClickUtils;
import com.xxmassdeveloper.mpchartexample.custom.MyMarkerView;
import com.zalletor.rf.adapter.SelectAddTypesAdapter;
import com.zalletor.rf.adapter.SensorRecordListAdapter;
import com.zalletor.rf.bo.OperationRecord;
import com.zalletor.rf.bo.VoiceInfo;
import com.zalletor.rf.constat.Constat;
import com.zalletor.rf.constat.ScreenPixel;
import com.zalletor.rf.core.CmdManage;
import com.zalletor.rf.dao.OperationRecordDao;
import com.zalletor.rf.dao.VoiceInfoDao;
import com.zalletor.rf.mina.MinaService;
import com.zalletor.rf.utils.ExcelUtils;
import com.zalletor.rf.utils.PassAuthenticator;
import com.zalletor.rf.utils.PopupWindowUtil;
import com.zalletor.rf.utils.StringUtil;
import com.zalletor.rf.utils.ToastUtil;
import com.zalletor.rf.utils.Tools;
import com.zalletor.rf.view.SensorAnalogQuantityView;
import com.zalletor.rf.view.SensorCo2View;
import com.zalletor.rf.view.SensorCurrentView;
import com.zalletor.rf.view.SensorHumidityView;
import com.zalletor.rf.view.SensorMeterView;
import com.zalletor.rf.view.SensorPowerView;
import com.zalletor.rf.view.SensorRainfallView;
import com.zalletor.rf.view.SensorSunshineView;
import com.zalletor.rf.view.SensorTemperatureView;
import com.zalletor.rf.view.SensorVoltageView;
import com.zalletor.rf.view.SensorWaterFlowView;
import com.zalletor.rf.view.SensorWindspeechView;
import com.zalletor.rf.wifigsmctlactivitys.MenuActivity;
import com.zalletor.rf.wifigsmctlactivitys.R;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

/**
 * Implements the chart library's value-selection listener, so a LineChart can report a tapped data
 * point to this fragment.
 */
public class SensorRecordManageFragment extends Fragment implements OnChartValueSelectedListener {
	private Context context;
	private ResideMenu resideMenu;
	private MenuActivity parentActivity;
	private View parentView;
	private EditText privateSpaceInputPwdEdt;
	private Dialog privateSpacePwdInput_Dialog;
	private View privateSpacePwdInput_View;
	private Button rememberStateBtn;
	private Dialog rememberState_Dialog;
	private PopupWindow popupDeviceAddList;
	private TextView tv_tips;
	private TextView uploadItemDialogTipsTextView;
	private TextView currentSelectDateTv;
	private SensorRecordListAdapter combinScenesAddAdapter;
	private OperationRecordDao operationRecordDao;
	private List<String> deviceTypeName_list;
	private deviceBackBarBtnLongDown deviceItemDelModifyLongPress;
	/**
	 * This flag guards timeout code 321. The handler clears it and toasts a failure only if it is
	 * still true when the delayed message arrives.
	 */
	private boolean readCloudSceneListBit = false;
	private boolean realReadCloudSceneListBit = false;
	private LinearLayout showSensorRecordListPage, settingRecordShowDayPage;
	private Button todayBtn, day7Btn, day30Btn, day90Btn;
	private Button dayBtn29, dayBtn30, dayBtn31;
	private Button fifteenmin_ib, thirtymin_ib, onehour_ib, twohour_ib;
	private int recordsReadType = 2;
	/**
	 * Three day/month/year triples start with the same values, so the range being read, the
	 * current date and the selected date are equal until one of them is changed.
	 */
	private int recordsDayVal = 7, recordsMonthVal = 3, recordsYearVal = 2020;
	private int currentDay = 7, currentMonth = 3, currentYear = 2020;
	private int currentSelDay = 7, currentSelMonth = 3, currentSelYear = 2020;
	private View preSelectBtnView = null;
	private VoiceInfoDao voiceInfoDao;
	private ArrayList<ArrayList<String>> bill2List;
	private File file;
	private List<String> xls_title_list;

	private SensorAnalogQuantityView sensorAnalogQuantityView1;
	private SensorAnalogQuantityView sensorAnalogQuantityView2;
	private SensorAnalogQuantityView sensorAnalogQuantityView3;
	private SensorAnalogQuantityView sensorAnalogQuantityView4;
	private String sensorMarkStr1;
	private String sensorMarkStr2;
	private String sensorMarkStr3;
	private String sensorMarkStr4;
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
	private SensorCo2View sensorRecordShowViewCo21;
	private SensorCurrentView sensorRecordShowViewCurrent1;
	private SensorCurrentView sensorRecordShowViewCurrent2;
	private SensorCurrentView sensorRecordShowViewCurrent3;
	private SensorCurrentView sensorRecordShowViewCurrent4;
	private SensorCurrentView sensorRecordShowViewCurrent5;
	private SensorCurrentView sensorRecordShowViewCurrent6;
	private SensorCurrentView sensorRecordShowViewDissolvedoxygen1;
	private SensorHumidityView sensorRecordShowViewHumidity1;
	private SensorHumidityView sensorRecordShowViewHumidity2;
	private SensorMeterView sensorRecordShowViewMeter1;
	private SensorPowerView sensorRecordShowViewPower1;
	private SensorPowerView sensorRecordShowViewPower2;
	private SensorRainfallView sensorRecordShowViewRainfall1;
	private SensorSunshineView sensorRecordShowViewSunshine1;
	private SensorTemperatureView sensorRecordShowViewTemp1;
	private SensorTemperatureView sensorRecordShowViewTemp2;
	private SensorTemperatureView sensorRecordShowViewTemp3;
	private SensorVoltageView sensorRecordShowViewVoltage1;
	private SensorVoltageView sensorRecordShowViewVoltage2;
	private SensorVoltageView sensorRecordShowViewVoltage3;
	private SensorWaterFlowView sensorRecordShowViewWaterFlow1;
	private SensorWindspeechView sensorRecordShowViewWindspeech1;

	private boolean hasFindLastPageBit = false;
	private int lastMaxPageNumber = 50000;
	private List<VoiceInfo> voiceInfosSum = new ArrayList<VoiceInfo>();
	private List<VoiceInfo> voice2InfosSum = new ArrayList<VoiceInfo>();
	private List<Integer> sensorDataPageList = new ArrayList<Integer>();
	private int gsmDeviceType = 0x41;
	private boolean sensorDownloadBit = false;
	private boolean hasFindLastPageBit2 = false;
	private int lastMaxPageNumber2 = 50000;
	private boolean realReadCloudSceneListBit2 = false;
	private List<VoiceInfo> voiceInfosSum2 = new ArrayList<VoiceInfo>();
	private List<VoiceInfo> voice2InfosSum2 = new ArrayList<VoiceInfo>();
	private List<Integer> sensorDataPageList2 = new ArrayList<Integer>();
	/**
	 * This flag guards timeout code 331 in the same way that readCloudSceneListBit guards 321.
	 */
	private boolean waitSetDotTimeBackBit = false;
	private int sensorOpenStateValue = 0;
	private int sensorUploadTimeValue = 120;
	private int selDeviceNum = 0;
	private boolean waitDownloadFinishBit = false;
	/**
	 * Both path pieces begin with a slash, so they can be joined directly onto a directory path
	 * without adding a separator.
	 */
	private String appIndexStr = "/SensorApp";
	private String deviceMacFileNameStr = "/sensorrecord.xls";

	private boolean rememberPowerOffBit = false;
	private boolean readSomeDaysModeOpenBit = true;
	private int readCurSelAnyDays = 7;
	private List<VoiceInfo> voiceInfosPreSum = new ArrayList<VoiceInfo>();
	private List<VoiceInfo> voiceInfosPreSum2 = new ArrayList<VoiceInfo>();
	private boolean canDownloadOnceTimeBit = true;
	private int recordsReadSelMode = 0;
	private boolean downloadSensorRecordOkBit = false;
	private boolean downloadDealNowBit = false;
	private boolean type166StartmapBit = false;
	private int curShowSensorMode = 0;
	private boolean type68and69temponlyBit = false;
	private boolean type68and69temphumiBit = false;
	private boolean macStartWithmbyBit = false;
	private boolean tempOnlyBit = false;
	private boolean macStartWithmacBit = false;
	private boolean macStartWithg0aBit = false;

	/**
	 * All three setting values start at 0x01, so they compare equal until one of them is changed.
	 */
	private int saveMode = 0x01;
	private int curSettingPreVal = 0x01;
	private int sensorSetting = 0x01;

	// Timeout messages: report a failure if the awaited reply has not arrived
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Message codes other than 321 and 331 fall through the switch and are ignored.
			switch (msg.what) {
			case 321: {
				// When the flag is already false, the awaited reply was handled before the
				// timeout, so this stale message does nothing.
				if (readCloudSceneListBit) {
					readCloudSceneListBit = false;
					// Clears any further 321 messages still in the queue. Without this, a leftover
					// timeout from an earlier request could fire early against a later request
					// that sets the flag again.
					handler.removeMessages(321);
					ToastUtil.showToast(context, R.string.operation_faild);
				}
			}
				// This break sits outside the braces of case 321 but still ends that case, so
				// control does not fall into case 331.
				break;
			case 331:
				// The extra inner braces have no effect, and the logic matches case 321. For
				// example, after a reply clears waitSetDotTimeBackBit, a 331 message finds it
				// false and shows nothing.
				if (waitSetDotTimeBackBit) {
					{
						waitSetDotTimeBackBit = false;
						// As with 321, queued copies of 331 are removed so an old timeout cannot
						// cut short a newer wait.
						handler.removeMessages(331);
						// Both timeouts show the same failure string, so the toast alone does not
						// tell which request went unanswered.
						ToastUtil.showToast(context, R.string.operation_faild);
					}
				}
				break;
			}
		}
	};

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

	/*
	 * Turns a list of VoiceInfo records into chart series. Each private method walks voiceInfosSum and
	 * builds a time label from getVoiceCodeID and a reading from bit fields of getVoiceInfoParam0 or
	 * getVoiceInfoParam1. It then passes a label-to-value map, plus a parallel list of display
	 * strings, to one of the SensorTemperatureView or SensorHumidityView fields through startDraw. The
	 * fields gsmDeviceType and type166StartmapBit choose which bits are read, which offset is added,
	 * which axis labels and bound are used, and which title is shown. Every method dereferences
	 * context and its target view without checks, so both must be set before any draw method runs.
	 */ 

	/**
	 * Draws the first temperature channel, the low half of getVoiceInfoParam1, on the first
	 * temperature view; no device type changes it.
	 */
	private void setSensorTemperatureShowView() {
		// A LinkedHashMap keeps entries in the order they were read, so the x-axis follows list
		// order rather than key order.
		Map<String, Float> dateMap = new LinkedHashMap<String, Float>();
		List<String> listTemp = new ArrayList<String>();
		for (int i = 0; i < voiceInfosSum.size(); i++) {
			String dateStr;
			// The record id packs the label: the high byte goes before the colon and the low byte
			// after it, padded to two digits, so 0x0E05 gives "14:05".
			int sensordataA = voiceInfosSum.get(i).getVoiceCodeID();
			int datehigh = (sensordataA >> 8) & 0xff;
			int datelow = sensordataA & 0xff;
			if (datelow < 10) {
				dateStr = String.valueOf(datehigh) + ":0"
						+ String.valueOf(datelow);
			} else {
				dateStr = String.valueOf(datehigh) + ":"
						+ String.valueOf(datelow);
			}
			// Appending "key" and the index makes every map key unique, so two records with the
			// same label both stay in the map instead of the later one replacing the earlier.
			dateStr = dateStr + "key" + i;
			// Only bits 0–15 matter here: bits 0–7 hold the integer part, bits 8–11 the digit
			// after the point, and bit 14 (0x40 of the high byte) marks a negative value.
			int sensordata = voiceInfosSum.get(i).getVoiceInfoParam1(); // 温度
			datehigh = (sensordata >> 8) & 0xff;
			datelow = sensordata & 0xff;
			int selectMask = datehigh & 0x40;
			// The plotted value is shifted up by 40 so negatives stay positive. A negative reading
			// above 40 is clamped to 0.0, another negative one becomes 40 minus the integer part,
			// and a positive one gets 40 added. For example, 0x0319 gives 25 + 40 = 65 with digit
			// 3, so it plots as 65.3.
			if (selectMask == 0x40) {
				if (datelow > 40) {
					datelow = 0;
					datehigh = 0;
				} else {
					datelow = 40 - datelow;
				}
			} else {
				datelow = datelow + 40;;
			}

			// The offset changes only the integer part and the nibble is appended as it is, so
			// 0x4105 plots as 35.1.
			String tempStr2 = String.valueOf(datelow) + "."
					+ String.valueOf(datehigh & 0x0f);
			float value = Float.parseFloat(tempStr2);
			dateMap.put(dateStr, value);

			// 测试温度字符串
			if (selectMask == 0x40) {
				tempStr2 = "-" + String.valueOf(voiceInfosSum.get(i).getVoiceInfoParam1() & 0xff) + "."
						+ String.valueOf((voiceInfosSum.get(i).getVoiceInfoParam1() >> 8) & 0x0f);
				listTemp.add(tempStr2);
			} else {
				tempStr2 = String.valueOf(voiceInfosSum.get(i).getVoiceInfoParam1() & 0xff) + "."
						+ String.valueOf((voiceInfosSum.get(i).getVoiceInfoParam1() >> 8) & 0x0f);
				listTemp.add(tempStr2);
			}
		}
		// Thirteen labels from -30 to 90 are paired with the bound 130 passed last to startDraw;
		// the same pair appears wherever the 40-offset encoding is drawn.
		String Ycoordinate[] = new String[] { "-30", "-20", "-10", "0", "10",
				"20", "30", "40", "50", "60", "70", "80", "90" };
		sensorRecordShowViewTemp1.startDraw(dateMap, Ycoordinate, "℃", 20, 10,
				recordsReadSelMode, listTemp,
				context.getResources().getString(R.string.sensorrecord_title_temp1), 130);
	}

	private void setSensorTemperatureShowView2() {
		Map<String, Float> dateMap = new LinkedHashMap<String, Float>();
		List<String> listData = new ArrayList<String>();
		for (int i = 0; i < voiceInfosSum.size(); i++) {
			String dateStr;
			int sensordataA = voiceInfosSum.get(i).getVoiceCodeID();
			int datehigh = (sensordataA >> 8) & 0xff;
			int datelow = sensordataA & 0xff;
			if (datelow < 10) {
				dateStr = String.valueOf(datehigh) + ":0"
						+ String.valueOf(datelow);
			} else {
				dateStr = String.valueOf(datehigh) + ":"
						+ String.valueOf(datelow);
			}
			dateStr = dateStr + "key" + i;
			// Reads the same 16-bit layout as the first channel, taken from the low half of
			// getVoiceInfoParam0; for type 0xc8 it uses the upper 16 bits of getVoiceInfoParam1
			// instead.
			int sensordata = voiceInfosSum.get(i).getVoiceInfoParam0(); // 温度
			if(gsmDeviceType==0xc8) {
				sensordata = (voiceInfosSum.get(i).getVoiceInfoParam1()>>16) & 0xffff;
			}
			datehigh = (sensordata >> 8) & 0xff;
			datelow = sensordata & 0xff;
			int selectMask = datehigh & 0x40;
			// Same 40 offset and clamp as in setSensorTemperatureShowView.
			if (selectMask == 0x40) {
				if (datelow > 40) {
					datelow = 0;
					datehigh = 0;
				} else {
					datelow = 40 - datelow;
				}
			} else {
				datelow = datelow + 40;
			}
			String tempStr2 = String.valueOf(datelow) + "."
					+ String.valueOf(datehigh & 0x0f);
			float value = Float.parseFloat(tempStr2);
			dateMap.put(dateStr, value);

			// 测试结果显示
			if (selectMask == 0x40) {
				tempStr2 = "-" + String.valueOf(sensordata & 0xff) + "."
						+ String.valueOf(((sensordata >> 8) & 0x0f));
				listData.add(tempStr2);
			} else {
				tempStr2 = String.valueOf(sensordata & 0xff) + "."
						+ String.valueOf(((sensordata >> 8) & 0x0f));
				listData.add(tempStr2);
			}
		}
		String Ycoordinate[] = new String[] { "-30", "-20", "-10", "0", "10",
				"20", "30", "40", "50", "60", "70", "80", "90" };
		// Draws onto the second temperature view with its own title.
		sensorRecordShowViewTemp2.startDraw(dateMap, Ycoordinate, "℃", 20, 10,
				recordsReadSelMode, listData,
				context.getResources().getString(R.string.sensorrecord_title_temp2), 130);
	}

	/**
	 * Draws humidity from getVoiceInfoParam0 on the first humidity view, with a fixed title.
	 */
	private void setSensorRecordHumidityShowView() {
		Map<String, Float> dateMap = new LinkedHashMap<String, Float>();
		List<String> listHumidity = new ArrayList<String>();
		for (int i = 0; i < voiceInfosSum.size(); i++) {
			String dateStr;
			int sensordataA = voiceInfosSum.get(i).getVoiceCodeID();
			int datehigh = (sensordataA >> 8) & 0xff;
			int datelow = sensordataA & 0xff;
			if (datelow < 10) {
				dateStr = String.valueOf(datehigh) + ":0"
						+ String.valueOf(datelow);
			} else {
				dateStr = String.valueOf(datehigh) + ":"
						+ String.valueOf(datelow);
			}
			dateStr = dateStr + "key" + i;
			// Humidity is the whole-number byte at bits 16–23, so values run from 0 to 255. For
			// example, 0x00370000 gives 55, plotted as 55.0 and shown as "55".
			int sensordata = voiceInfosSum.get(i).getVoiceInfoParam0(); // 湿度
			datehigh = (sensordata >> 16) & 0xff;
			dateMap.put(dateStr, Float.parseFloat(datehigh + ".0"));
			listHumidity.add(datehigh + "");
		}

		// Ten labels from 10 to 100; unlike the temperature views, no upper bound argument is
		// passed.
		String Ycoordinate[] = new String[] { "10", "20", "30", "40", "50",
				"60", "70", "80", "90", "100" };

		sensorRecordShowViewHumidity1.startDraw(dateMap, Ycoordinate, "%", 20, 10,
				recordsReadSelMode, listHumidity, context.getResources()
						.getString(R.string.sensorrecord_title_hum2));
	}
	
	/**
	 * Temperature variant whose bit source, offset, axis and bound depend on gsmDeviceType; the
	 * result always goes to the first temperature view.
	 */
	private void setSensorTemperatureShowView79() {
		Map<String, Float> dateMap = new LinkedHashMap<String, Float>();
		List<String> listTemp = new ArrayList<String>();
		for (int i = 0; i < voiceInfosSum.size(); i++) {
			String dateStr;
			int sensordataA = voiceInfosSum.get(i).getVoiceCodeID();
			int datehigh = (sensordataA >> 8) & 0xff;
			int datelow = sensordataA & 0xff;
			if (datelow < 10) {
				dateStr = String.valueOf(datehigh) + ":0"
						+ String.valueOf(datelow);
			} else {
				dateStr = String.valueOf(datehigh) + ":"
						+ String.valueOf(datelow);
			}
			dateStr = dateStr + "key" + i;
			// The default source is the low half of getVoiceInfoParam0. For type 0x99 it is the
			// upper half, forced to 0 when bit 0x40 of getVoiceDeviceIndex is clear, which plots
			// 40.0 and shows "0.0".
			int tempOnStatus = voiceInfosSum.get(i).getVoiceInfoParam0(); // 温度
			if(gsmDeviceType==0x99) {
				tempOnStatus = (voiceInfosSum.get(i).getVoiceInfoParam0()>>16) & 0xffff;
				int status = voiceInfosSum.get(i).getVoiceDeviceIndex();
				if((status&0x40)!=0x40) {
					tempOnStatus = 0;
				}
			}
			datehigh = (tempOnStatus >> 8) & 0xff;
			datelow = tempOnStatus & 0xff;
			int selectMask;
			// Types 0xa9 and 0xc1 widen the integer part to 16 bits, taking bits 24–31 as its high
			// byte above the low byte, and use an offset of 100. For example, 0x01000205 gives
			// datehigh 0x02 and tempData (1<<8)|5 = 261; it is not negative, so the result is 361
			// with digit 2, plotted as 361.2.
			if(gsmDeviceType==0xa9 || gsmDeviceType==0xc1) {
				selectMask = datehigh & 0x40;
				int tempData = ((tempOnStatus>>24)&0xff)<<8;
				tempData = tempData | datelow;
				if (selectMask == 0x40) {
					// A negative value beyond 100 is clamped to 0.0; otherwise it becomes 100
					// minus the magnitude.
					if (tempData > 100) {
						datelow = 0;
						datehigh = 0;
					} else {
						datelow = 100 - tempData;
					}
				} else {
					datelow = tempData + 100;
				}
			}else {
				// Every other type uses the 40 offset from setSensorTemperatureShowView.
				selectMask = datehigh & 0x40;
				if (selectMask == 0x40) {
					if (datelow > 40) {
						datelow = 0;
						datehigh = 0;
					} else {
						datelow = 40 - datelow;
					}
				} else {
					datelow = datelow + 40;
				}
			}
			
			String tempStr2 = String.valueOf(datelow) + "."
					+ String.valueOf(datehigh & 0x0f);
			float value = Float.parseFloat(tempStr2);
			dateMap.put(dateStr, value);

			// 测试温度字符串
			if (selectMask == 0x40) {
				tempStr2 = "-" + String.valueOf(tempOnStatus & 0xff) + "."
						+ String.valueOf((tempOnStatus >> 8) & 0x0f);
				listTemp.add(tempStr2);
			} else {
				tempStr2 = String.valueOf(tempOnStatus & 0xff) + "."
						+ String.valueOf((tempOnStatus >> 8) & 0x0f);
				listTemp.add(tempStr2);
			}
		}
		// The widened encoding gets labels from -50 to 1000 and a bound of 1100; all other types
		// use the -30 to 90 labels with 130.
		if(gsmDeviceType==0xa9 || gsmDeviceType==0xc1) {
			String Ycoordinate[] = new String[] { "-50","0","50","100","150","200","250",
					"300","350","400","450","500","550","600","650","700","750","800","850",
					"900","950","1000" };
			sensorRecordShowViewTemp1.startDraw(dateMap, Ycoordinate, "℃", 20, 10,
					recordsReadSelMode, listTemp,
					context.getResources().getString(R.string.gsmDeviceTemperature), 1100);
		}else {
			String Ycoordinate[] = new String[] { "-30", "-20", "-10", "0", "10",
					"20", "30", "40", "50", "60", "70", "80", "90" };
			sensorRecordShowViewTemp1.startDraw(dateMap, Ycoordinate, "℃", 20, 10,
					recordsReadSelMode, listTemp,
					context.getResources().getString(R.string.gsmDeviceTemperature), 130);
		}
	}
	private void setSensorRecordHumidityShowView79() {
		Map<String, Float> dateMap = new LinkedHashMap<String, Float>();
		List<String> listHumidity = new ArrayList<String>();
		for (int i = 0; i < voiceInfosSum.size(); i++) {
			String dateStr;
			int sensordataA = voiceInfosSum.get(i).getVoiceCodeID();
			int datehigh = (sensordataA >> 8) & 0xff;
			int datelow = sensordataA & 0xff;
			if (datelow < 10) {
				dateStr = String.valueOf(datehigh) + ":0"
						+ String.valueOf(datelow);
			} else {
				dateStr = String.valueOf(datehigh) + ":"
						+ String.valueOf(datelow);
			}
			dateStr = dateStr + "key" + i;
			// The default reading is bits 16–23 of getVoiceInfoParam0. For type 0x99 the low byte
			// of getVoiceInfoParam1 is used instead, and it becomes 0 when bit 0x40 of
			// getVoiceDeviceIndex is clear.
			int tempOnStatus = voiceInfosSum.get(i).getVoiceInfoParam0(); // 湿度
			datehigh = (tempOnStatus >> 16) & 0xff;
			if(gsmDeviceType==0x99) {
				tempOnStatus = voiceInfosSum.get(i).getVoiceInfoParam1();
				int status = voiceInfosSum.get(i).getVoiceDeviceIndex();
				if((status&0x40)!=0x40) {
					tempOnStatus = 0;
				}
				datehigh = tempOnStatus&0xff;
			}
			dateMap.put(dateStr, Float.parseFloat(datehigh + ".0"));
			listHumidity.add(datehigh + "");
		}

		String Ycoordinate[] = new String[] { "10", "20", "30", "40", "50",
				"60", "70", "80", "90", "100" };

		sensorRecordShowViewHumidity1.startDraw(dateMap, Ycoordinate, "%", 20, 10,
				recordsReadSelMode, listHumidity, context.getResources()
						.getString(R.string.gsmDeviceHumidity));
	}
	
	private void setSensorTemperature1ShowView166() {
		Map<String, Float> dateMap = new LinkedHashMap<String, Float>();
		List<String> listTemp = new ArrayList<String>();
		for (int i = 0; i < voiceInfosSum.size(); i++) {
			String dateStr;
			int sensordataA = voiceInfosSum.get(i).getVoiceCodeID();
			int datehigh = (sensordataA >> 8) & 0xff;
			int datelow = sensordataA & 0xff;
			if (datelow < 10) {
				dateStr = String.valueOf(datehigh) + ":0"
						+ String.valueOf(datelow);
			} else {
				dateStr = String.valueOf(datehigh) + ":"
						+ String.valueOf(datelow);
			}
			dateStr = dateStr + "key" + i;
			int tempOnStatus = voiceInfosSum.get(i).getVoiceInfoParam0(); // 温度
			// Type 0xc2 stores the reading in bits 0–14 as a count of tenths, with bit 15 as the
			// sign flag, so d1 is the integer part and d0 the tenth digit. For example, 0x80FA is
			// 250 tenths and negative, so d1 = 100 - 25 = 75, plotted as 75.0 and shown as
			// "-25.0". 0x0101 is 257, plotted as 125.7 and shown as "25.7".
			if(gsmDeviceType==0xc2) {
				int d0 = (tempOnStatus&0x7fff)%10;
				int d1 = (tempOnStatus&0x7fff)/10;
				int selectMask = tempOnStatus & 0x8000;
				if (selectMask == 0x8000) {
					// The offset here is 100; a negative reading whose integer part exceeds 100 is
					// clamped to 0.0.
					if (d1 > 100) {
						d1 = 0;
						d0 = 0;
					} else {
						d1 = 100 - d1;
					}
				} else {
					d1 = 100 + d1;;
				}
				String tempStr2 = String.valueOf(d1) + "." + String.valueOf(d0);
				float value = Float.parseFloat(tempStr2);
				dateMap.put(dateStr, value);
				// 测试温度字符串
				if (selectMask == 0x8000) {
					tempStr2 = "-" + String.valueOf((tempOnStatus&0x7fff)/10) + "."
							+ String.valueOf((tempOnStatus&0x7fff)%10);
					listTemp.add(tempStr2);
				} else {
					tempStr2 = String.valueOf((tempOnStatus&0x7fff)/10) + "." + String.valueOf((tempOnStatus&0x7fff)%10);
					listTemp.add(tempStr2);
				}
			}else {
				// Other types use the 40-offset byte layout from setSensorTemperatureShowView,
				// read from getVoiceInfoParam0.
				datehigh = (tempOnStatus >> 8) & 0xff;
				datelow = tempOnStatus & 0xff;
				int selectMask = datehigh & 0x40;
				if (selectMask == 0x40) {
					if (datelow > 40) {
						datelow = 0;
						datehigh = 0;
					} else {
						datelow = 40 - datelow;
					}
				} else {
					datelow = datelow + 40;;
				}

				String tempStr2 = String.valueOf(datelow) + "."
						+ String.valueOf(datehigh & 0x0f);
				float value = Float.parseFloat(tempStr2);
				dateMap.put(dateStr, value);

				// 测试温度字符串
				if (selectMask == 0x40) {
					tempStr2 = "-" + String.valueOf(voiceInfosSum.get(i).getVoiceInfoParam0() & 0xff) + "."
							+ String.valueOf((voiceInfosSum.get(i).getVoiceInfoParam0() >> 8) & 0x0f);
					listTemp.add(tempStr2);
				} else {
					tempStr2 = String.valueOf(voiceInfosSum.get(i).getVoiceInfoParam0() & 0xff) + "."
							+ String.valueOf((voiceInfosSum.get(i).getVoiceInfoParam0() >> 8) & 0x0f);
					listTemp.add(tempStr2);
				}
			}
		}
		
		// Axis and title follow the encoding. Type 0xc2 gets the -50 to 1000 labels with bound
		// 1100. All other types use 130, with the numbered sensor title when the flag or a listed
		// type applies and the device temperature title otherwise.
		if(gsmDeviceType==0xc2) {
			String Ycoordinate[] = new String[] { "-50","0","50","100","150","200","250",
					"300","350","400","450","500","550","600","650","700","750","800","850",
					"900","950","1000" };
			sensorRecordShowViewTemp1.startDraw(dateMap, Ycoordinate, "℃", 20, 10,
					recordsReadSelMode, listTemp,
					context.getResources().getString(R.string.sensorrecord_title_temp1), 1100);
		}else {
			String Ycoordinate[] = new String[] { "-30", "-20", "-10", "0", "10",
					"20", "30", "40", "50", "60", "70", "80", "90" };
			if(type166StartmapBit || gsmDeviceType==0xab || gsmDeviceType==0xae || gsmDeviceType==0xaf || gsmDeviceType==0xb0) {
				sensorRecordShowViewTemp1.startDraw(dateMap, Ycoordinate, "℃", 20, 10,
						recordsReadSelMode, listTemp,
						context.getResources().getString(R.string.sensorrecord_title_temp1), 130);
			}else {
				sensorRecordShowViewTemp1.startDraw(dateMap, Ycoordinate, "℃", 20, 10,
						recordsReadSelMode, listTemp,
						context.getResources().getString(R.string.gsmDeviceTemperature), 130);
			} 
		}
	}
	
	private void setSensorRecordHumidity1ShowView166() {
		Map<String, Float> dateMap = new LinkedHashMap<String, Float>();
		List<String> listHumidity = new ArrayList<String>();
		for (int i = 0; i < voiceInfosSum.size(); i++) {
			String dateStr;
			int sensordataA = voiceInfosSum.get(i).getVoiceCodeID();
			int datehigh = (sensordataA >> 8) & 0xff;
			int datelow = sensordataA & 0xff;
			if (datelow < 10) {
				dateStr = String.valueOf(datehigh) + ":0"
						+ String.valueOf(datelow);
			} else {
				dateStr = String.valueOf(datehigh) + ":"
						+ String.valueOf(datelow);
			}
			dateStr = dateStr + "key" + i;
			int humiOnStatus = voiceInfosSum.get(i).getVoiceInfoParam0(); // 湿度
			datehigh = (humiOnStatus >> 16) & 0xff;
			dateMap.put(dateStr, Float.parseFloat(datehigh + ".0"));
			listHumidity.add(datehigh + "");
		}

		String Ycoordinate[] = new String[] { "10", "20", "30", "40", "50",
				"60", "70", "80", "90", "100" };
		// Only the title depends on this test: the flag or type 0xc2 gives the numbered humidity
		// title, and every other type gets the device humidity title. The data is read the same
		// way in both cases.
		if(type166StartmapBit||gsmDeviceType==0xc2) {
			sensorRecordShowViewHumidity1.startDraw(dateMap, Ycoordinate, "%", 20, 10,
					recordsReadSelMode, listHumidity, context.getResources()
							.getString(R.string.sensorrecord_title_hum1));
		}else {
			sensorRecordShowViewHumidity1.startDraw(dateMap, Ycoordinate, "%", 20, 10,
					recordsReadSelMode, listHumidity, context.getResources()
							.getString(R.string.gsmDeviceHumidity));
		}
		
	}
	
	private void setSensorTemperature2ShowView166() {
		Map<String, Float> dateMap = new LinkedHashMap<String, Float>();
		List<String> listTemp = new ArrayList<String>();
		for (int i = 0; i < voiceInfosSum.size(); i++) {
			String dateStr;
			int sensordataA = voiceInfosSum.get(i).getVoiceCodeID();
			int datehigh = (sensordataA >> 8) & 0xff;
			int datelow = sensordataA & 0xff;
			if (datelow < 10) {
				dateStr = String.valueOf(datehigh) + ":0"
						+ String.valueOf(datelow);
			} else {
				dateStr = String.valueOf(datehigh) + ":"
						+ String.valueOf(datelow);
			}
			dateStr = dateStr + "key" + i;
			// Same decoding as setSensorTemperature1ShowView166, including the 0xc2 tenths layout,
			// but read from getVoiceInfoParam1 and drawn on the second temperature view.
			int tempOnStatus = voiceInfosSum.get(i).getVoiceInfoParam1(); // 温度
			if(gsmDeviceType==0xc2) {
				int d0 = (tempOnStatus&0x7fff)%10;
				int d1 = (tempOnStatus&0x7fff)/10;
				int selectMask = tempOnStatus & 0x8000;
				if (selectMask == 0x8000) {
					if (d1 > 100) {
						d1 = 0;
						d0 = 0;
					} else {
						d1 = 100 - d1;
					}
				} else {
					d1 = 100 + d1;;
				}
				String tempStr2 = String.valueOf(d1) + "." + String.valueOf(d0);
				float value = Float.parseFloat(tempStr2);
				dateMap.put(dateStr, value);
				// 测试温度字符串
				if (selectMask == 0x8000) {
					tempStr2 = "-" + String.valueOf((tempOnStatus&0x7fff)/10) + "."
							+ String.valueOf((tempOnStatus&0x7fff)%10);
					listTemp.add(tempStr2);
				} else {
					tempStr2 = String.valueOf((tempOnStatus&0x7fff)/10) + "." + String.valueOf((tempOnStatus&0x7fff)%10);
					listTemp.add(tempStr2);
				}
			}else {			
				datehigh = (tempOnStatus >> 8) & 0xff;
				datelow = tempOnStatus & 0xff;
				int selectMask = datehigh & 0x40;
				if (selectMask == 0x40) {
					if (datelow > 40) {
						datelow = 0;
						datehigh = 0;
					} else {
						datelow = 40 - datelow;
					}
				} else {
					datelow = datelow + 40;
				}

				String tempStr2 = String.valueOf(datelow) + "."
						+ String.valueOf(datehigh & 0x0f);
				float value = Float.parseFloat(tempStr2);
				dateMap.put(dateStr, value);

				// 测试温度字符串
				if (selectMask == 0x40) {
					tempStr2 = "-" + String.valueOf(voiceInfosSum.get(i).getVoiceInfoParam1() & 0xff) + "."
							+ String.valueOf((voiceInfosSum.get(i).getVoiceInfoParam1() >> 8) & 0x0f);
					listTemp.add(tempStr2);
				} else {
					tempStr2 = String.valueOf(voiceInfosSum.get(i).getVoiceInfoParam1() & 0xff) + "."
							+ String.valueOf((voiceInfosSum.get(i).getVoiceInfoParam1() >> 8) & 0x0f);
					listTemp.add(tempStr2);
				}
			}
		}
		if(gsmDeviceType==0xc2) {
			String Ycoordinate[] = new String[] { "-50","0","50","100","150","200","250",
					"300","350","400","450","500","550","600","650","700","750","800","850",
					"900","950","1000" };
			sensorRecordShowViewTemp2.startDraw(dateMap, Ycoordinate, "℃", 20, 10,
					recordsReadSelMode, listTemp,
					context.getResources().getString(R.string.sensorrecord_title_temp2), 1100);
		}else {
			String Ycoordinate[] = new String[] { "-30", "-20", "-10", "0", "10",
					"20", "30", "40", "50", "60", "70", "80", "90" };
			// This title test adds types 0xb1, 0xb7 and 0xbb to those in the first channel; all
			// other types get the soil temperature title.
			if(type166StartmapBit||gsmDeviceType==0xab || gsmDeviceType==0xae || gsmDeviceType==0xaf || gsmDeviceType==0xb0 
					|| gsmDeviceType==0xb1 || gsmDeviceType==0xb7 || gsmDeviceType==0xbb){
				sensorRecordShowViewTemp2.startDraw(dateMap, Ycoordinate, "℃", 20, 10,
						recordsReadSelMode, listTemp,
						context.getResources().getString(R.string.sensorrecord_title_temp2), 130);
			}else {
				sensorRecordShowViewTemp2.startDraw(dateMap, Ycoordinate, "℃", 20, 10,
						recordsReadSelMode, listTemp,
						context.getResources().getString(R.string.gsmDeviceSoilTemp), 130);
			}
			
		}
	}
	
	private void setSensorTemperature3ShowView177() {
		Map<String, Float> dateMap = new LinkedHashMap<String, Float>();
		List<String> listTemp = new ArrayList<String>();
		for (int i = 0; i < voiceInfosSum.size(); i++) {
			String dateStr;
			int sensordataA = voiceInfosSum.get(i).getVoiceCodeID();
			int datehigh = (sensordataA >> 8) & 0xff;
			int datelow = sensordataA & 0xff;
			if (datelow < 10) {
				dateStr = String.valueOf(datehigh) + ":0"
						+ String.valueOf(datelow);
			} else {
				dateStr = String.valueOf(datehigh) + ":"
						+ String.valueOf(datelow);
			}
			dateStr = dateStr + "key" + i;
			// The shift moves bits 16–31 into place. Any sign bits it brings in lie above bit 15
			// and are removed by the byte masks below, so the 40-offset layout is read from the
			// upper half of getVoiceInfoParam1.
			int sensordata = (voiceInfosSum.get(i).getVoiceInfoParam1() >> 16); // 温度
			datehigh = (sensordata >> 8) & 0xff;
			datelow = sensordata & 0xff;
			int selectMask = datehigh & 0x40;
			if (selectMask == 0x40) {
				if (datelow > 40) {
					datelow = 0;
					datehigh = 0;
				} else {
					datelow = 40 - datelow;
				}
			} else {
				datelow = datelow + 40;
			}

			String tempStr2 = String.valueOf(datelow) + "."
					+ String.valueOf(datehigh & 0x0f);
			float value = Float.parseFloat(tempStr2);
			dateMap.put(dateStr, value);

			// 测试温度字符串
			if (selectMask == 0x40) {
				tempStr2 = "-" + String.valueOf(sensordata & 0xff) + "."
						+ String.valueOf((sensordata >> 8) & 0x0f);
				listTemp.add(tempStr2);
			} else {
				tempStr2 = String.valueOf(sensordata & 0xff) + "."
						+ String.valueOf((sensordata >> 8) & 0x0f);
				listTemp.add(tempStr2);
			}
		}
		String Ycoordinate[] = new String[] { "-30", "-20", "-10", "0", "10",
				"20", "30", "40", "50", "60", "70", "80", "90" };
		// Always drawn on the third temperature view with the -30 to 90 labels; no device type
		// changes this method.
		sensorRecordShowViewTemp3.startDraw(dateMap, Ycoordinate, "℃", 20, 10,
				recordsReadSelMode, listTemp,
				context.getResources().getString(R.string.sensorrecord_title_temp3), 130);
	}
	
	private void setSensorRecordHumidity2ShowView166() {
		Map<String, Float> dateMap = new LinkedHashMap<String, Float>();
		List<String> listHumidity = new ArrayList<String>();
		for (int i = 0; i < voiceInfosSum.size(); i++) {
			String dateStr;
			int sensordataA = voiceInfosSum.get(i).getVoiceCodeID();
			int datehigh = (sensordataA >> 8) & 0xff;
			int datelow = sensordataA & 0xff;
			if (datelow < 10) {
				dateStr = String.valueOf(datehigh) + ":0"
						+ String.valueOf(datelow);
			} else {
				dateStr = String.valueOf(datehigh) + ":"
						+ String.valueOf(datelow);
			}
			dateStr = dateStr + "key" + i;
			// Second humidity channel: bits 16–23 of getVoiceInfoParam1, plotted as a whole number
			// on the second humidity view.
			int humiOnStatus = voiceInfosSum.get(i).getVoiceInfoParam1(); // 湿度
			datehigh = (humiOnStatus >> 16) & 0xff;
			dateMap.put(dateStr, Float.parseFloat(datehigh + ".0"));
			listHumidity.add(datehigh + "");
		}

		String Ycoordinate[] = new String[] { "10", "20", "30", "40", "50",
				"60", "70", "80", "90", "100" };
		// The flag or type 0xc2 selects the numbered humidity title; every other type gets the
		// soil humidity title.
		if(type166StartmapBit||gsmDeviceType==0xc2) {
			sensorRecordShowViewHumidity2.startDraw(dateMap, Ycoordinate, "%", 20, 10,
					recordsReadSelMode, listHumidity, context.getResources()
							.getString(R.string.sensorrecord_title_hum2));
		}else {
			sensorRecordShowViewHumidity2.startDraw(dateMap, Ycoordinate, "%", 20, 10,
					recordsReadSelMode, listHumidity, context.getResources()
							.getString(R.string.gsmDeviceSoilHumd));
		}
		
	}

	/*
	 * Turns stored sensor record lists into chart data, with one private method per reading. Each
	 * method walks voiceInfosSum or voice2InfosSum in order and builds a label key from each record's
	 * code ID. It pulls a packed field out of one of the record's int parameters, scales it, and fills
	 * an ordered key-to-float map plus a parallel list of display strings. Both go to the matching
	 * view's startDraw, together with ten axis labels, a unit, the shared recordsReadSelMode and a
	 * localized title. The device type and the MAC flag choose between alternate decodings, channel
	 * counts and titles, and context must be set before any method runs because every one reads string
	 * resources from it.
	 */

	/**
	 * Plots the low 16 bits of one parameter per record as a whole number, so values run 0 to
	 * 65535. selMode 2 reads param1, and any other value reads param0.
	 */
	private void setSensorRecordSunshineShowView133(int selMode) {
		// The LinkedHashMap keeps points in record order, so the map and datastr line up index for
		// index.
		Map<String, Float> data = new LinkedHashMap<String, Float>();
		List<String> datastr = new ArrayList<String>();
		for (int i = 0; i < voiceInfosSum.size(); i++) {
			// The key is the high byte of the code ID, a colon, the low byte padded to two digits,
			// then "key" and the list index. For code ID 0x0E05 at index 3 this gives 14:05key3;
			// the index suffix keeps keys distinct when records share a code ID, so no point
			// overwrites another in the map.
			int voiceDeviceType = voiceInfosSum.get(i).getVoiceCodeID();
			// Only the low byte is kept here; the high byte is taken separately in the append
			// below.
			voiceDeviceType = voiceDeviceType & 0xff;
			StringBuilder strBuilder = new StringBuilder();
			strBuilder
					.append((voiceInfosSum.get(i).getVoiceCodeID() >> 8) & 0xff)
					.append(":");
			// Values 0 to 9 get a leading zero so the second part is always at least two digits,
			// for example 7 becomes 07.
			if (voiceDeviceType < 10) {
				strBuilder.append("0").append(voiceDeviceType);
			} else {
				strBuilder.append(voiceDeviceType);
			}
			strBuilder.append("key").append(i);
			int sunshineValue = voiceInfosSum.get(i).getVoiceInfoParam0();
			if (selMode == 2) {
				sunshineValue = voiceInfosSum.get(i).getVoiceInfoParam1();
			}
			// The mask reads the field as unsigned, so even a negative param yields 0 to 65535.
			int sunshineValueTemp = sunshineValue & 0xffff;
			// Appending .0 and parsing gives the same number as a float conversion: 1234 is
			// plotted as 1234.0 and labelled 1234.
			data.put(strBuilder.toString(), Float.parseFloat(sunshineValueTemp
					+ ".0"));
			datastr.add("" + sunshineValueTemp);
		}
		// Fixed axis labels from 4000 to 40000 in steps of 4000; values are not rescaled to fit
		// them.
		String[] xValue = new String[] { "4000", "8000", "12000", "16000",
				"20000", "24000", "28000", "32000", "36000", "40000", };
		sensorRecordShowViewSunshine1.startDraw(data, xValue, "Lux", 20, 10,
				this.recordsReadSelMode, datastr, context.getResources()
						.getString(R.string.gsmDeviceSunshine));
	}

	/**
	 * Uses the same keying as the sunshine chart, but plots bits 16 to 23 of param0, or of param1
	 * when selMode is 2, so values run 0 to 255.
	 */
	private void setSensorRecordRainfallShowView133(int selMode) {
		Map<String, Float> data = new LinkedHashMap<String, Float>();
		List<String> datastr = new ArrayList<String>();
		for (int i = 0; i < voiceInfosSum.size(); i++) {
			int voiceDeviceType = voiceInfosSum.get(i).getVoiceCodeID();
			voiceDeviceType = voiceDeviceType & 0xff;
			StringBuilder strBuilder = new StringBuilder();
			strBuilder
					.append((voiceInfosSum.get(i).getVoiceCodeID() >> 8) & 0xff)
					.append(":");
			if (voiceDeviceType < 10) {
				strBuilder.append("0").append(voiceDeviceType);
			} else {
				strBuilder.append(voiceDeviceType);
			}
			strBuilder.append("key").append(i);
			int sunshineValue = voiceInfosSum.get(i).getVoiceInfoParam0();
			if (selMode == 2) {
				sunshineValue = voiceInfosSum.get(i).getVoiceInfoParam1();
			}
			// For a param of 0x002A0000 the shift and mask give 42, plotted as 42.0; the bits
			// above 23 are discarded.
			int sunshineValueTemp = (sunshineValue >> 16) & 0xff;
			data.put(strBuilder.toString(), Float.parseFloat(sunshineValueTemp
					+ ".0"));
			datastr.add("" + sunshineValueTemp);
		}
		// Axis labels run from 10 to 100 in steps of 10, with unit %.
		String[] xValue = new String[] { "10", "20", "30", "40", "50", "60",
				"70", "80", "90", "100", };
		sensorRecordShowViewRainfall1.startDraw(data, xValue, "%", 20, 10,
				this.recordsReadSelMode, datastr, context.getResources()
						.getString(R.string.gsmDeviceRainfall));
	}

	/**
	 * Always reads param1, taking no mode argument, and treats its low 16 bits as tenths.
	 */
	private void setSensorRecordWindspeedShowView133() {
		Map<String, Float> data = new LinkedHashMap<String, Float>();
		List<String> datastr = new ArrayList<String>();
		for (int i = 0; i < voiceInfosSum.size(); i++) {
			int voiceDeviceType = voiceInfosSum.get(i).getVoiceCodeID();
			voiceDeviceType = voiceDeviceType & 0xff;
			StringBuilder strBuilder = new StringBuilder();
			strBuilder
					.append((voiceInfosSum.get(i).getVoiceCodeID() >> 8) & 0xff)
					.append(":");
			if (voiceDeviceType < 10) {
				strBuilder.append("0").append(voiceDeviceType);
			} else {
				strBuilder.append(voiceDeviceType);
			}
			strBuilder.append("key").append(i);
			int sunshineValue = voiceInfosSum.get(i).getVoiceInfoParam1();
			int sunshineValueTemp = sunshineValue & 0xffff;
			// Splits the raw count into whole and tenths digits so the string shows exactly one
			// decimal: 123 becomes 12.3 and 5 becomes 0.5.
			int intPart = sunshineValueTemp / 10;
			sunshineValueTemp = sunshineValueTemp % 10;
			String windspeech = intPart + "." + sunshineValueTemp;
			data.put(strBuilder.toString(), Float.parseFloat(windspeech));
			datastr.add(windspeech);
		}
		String[] xValue = new String[] { "7", "14", "21", "28", "35", "42",
				"49", "56", "63", "70", };
		sensorRecordShowViewWindspeech1.startDraw(data, xValue, "M/S", 20, 10,
				this.recordsReadSelMode, datastr, context.getResources()
						.getString(R.string.gsmDeviceWindspeed));
	}

	/**
	 * Plots the low 16 bits of param0 for most device types. For type 153 the two low bytes are
	 * swapped first, and the reading is forced to 0 unless bit 0x80 of the device index is set.
	 */
	private void setSensorRecordCo2ShowView94() {
		Map<String, Float> data = new LinkedHashMap<String, Float>();
		List<String> datastr = new ArrayList<String>();
		for (int i = 0; i < voiceInfosSum.size(); i++) {
			int voiceDeviceType = voiceInfosSum.get(i).getVoiceCodeID();
			voiceDeviceType = voiceDeviceType & 0xff;
			StringBuilder strBuilder = new StringBuilder();
			strBuilder
					.append((voiceInfosSum.get(i).getVoiceCodeID() >> 8) & 0xff)
					.append(":");
			if (voiceDeviceType < 10) {
				strBuilder.append("0").append(voiceDeviceType);
			} else {
				strBuilder.append(voiceDeviceType);
			}
			strBuilder.append("key").append(i);
			int co2Value = voiceInfosSum.get(i).getVoiceInfoParam0();
			if (gsmDeviceType == 153) {
				co2Value = voiceInfosSum.get(i).getVoiceInfoParam0();
				// Swaps the two low bytes: 0x3412 (13330) becomes 0x1234 (4660), and any bits
				// above 16 are dropped.
				co2Value = ((co2Value & 0xff) << 8)
						| ((co2Value >> 8) & 0xff);
				int deviceStatus = voiceInfosSum.get(i).getVoiceDeviceIndex();
				// A record whose device index lacks bit 0x80 is plotted and labelled as 0 instead
				// of its stored reading.
				if ((deviceStatus & 0x80) != 0x80) {
					co2Value = 0;
				}
			}
			int co2ValueTemp = co2Value & 0xffff;
			data.put(strBuilder.toString(), Float.parseFloat(co2ValueTemp
					+ ".0"));
			datastr.add("" + co2ValueTemp);
		}
		// The NH3 title and the tenfold smaller 50 to 500 scale need both type 153 and the MAC
		// flag; any other combination uses the CO2 title and the 500 to 5000 scale.
		if ((gsmDeviceType == 153)
				&& macStartWithmacBit) {
			String[] xValue = new String[] { "50", "100", "150", "200", "250",
					"300", "350", "400", "450", "500", };
			sensorRecordShowViewCo21.startDraw(data, xValue, "Ppm", 20, 10,
					this.recordsReadSelMode, datastr, context.getResources()
							.getString(R.string.gsmDeviceNH3));
		} else {
			String[] xValue = new String[] { "500", "1000", "1500", "2000",
					"2500", "3000", "3500", "4000", "4500", "5000", };
			sensorRecordShowViewCo21.startDraw(data, xValue, "Ppm", 20, 10,
					this.recordsReadSelMode, datastr, context.getResources()
							.getString(R.string.gsmDeviceCo2));
		}
	}

	/**
	 * Reads the low 16 bits of param0 as tenths, using the same digit split as wind speed, against
	 * a 6 to 60 L/min axis.
	 */
	private void setSensorRecordWaterFlowShowView179() {
		Map<String, Float> data = new LinkedHashMap<String, Float>();
		List<String> datastr = new ArrayList<String>();
		for (int i = 0; i < voiceInfosSum.size(); i++) {
			int voiceDeviceType = voiceInfosSum.get(i).getVoiceCodeID();
			voiceDeviceType = voiceDeviceType & 0xff;
			StringBuilder strBuilder = new StringBuilder();
			strBuilder
					.append((voiceInfosSum.get(i).getVoiceCodeID() >> 8) & 0xff)
					.append(":");
			if (voiceDeviceType < 10) {
				strBuilder.append("0").append(voiceDeviceType);
			} else {
				strBuilder.append(voiceDeviceType);
			}
			strBuilder.append("key").append(i);
			int sunshineValue = voiceInfosSum.get(i).getVoiceInfoParam0();
			int sunshineValueTemp = sunshineValue & 0xffff;
			int intPart = sunshineValueTemp / 10;
			sunshineValueTemp = sunshineValueTemp % 10;
			String value = intPart + "." + sunshineValueTemp;
			data.put(strBuilder.toString(), Float.parseFloat(value));
			datastr.add(value);
		}
		String[] xValue = new String[] { "6", "12", "18", "24", "30", "36",
				"42", "48", "54", "60", };
		sensorRecordShowViewWaterFlow1.startDraw(data, xValue, "L/min", 20, 10,
				this.recordsReadSelMode, datastr, context.getResources()
						.getString(R.string.gsmDeviceWater));
	}

	/**
	 * The only voltage method that reads voiceInfosSum; it plots the low 16 bits of param2 as
	 * whole volts on a 38 to 380 axis.
	 */
	private void setSensorRecordVoltage1ShowView177() {
		Map<String, Float> data = new LinkedHashMap<String, Float>();
		List<String> datastr = new ArrayList<String>();
		for (int i = 0; i < voiceInfosSum.size(); i++) {
			int voiceDeviceType = voiceInfosSum.get(i).getVoiceCodeID();
			voiceDeviceType = voiceDeviceType & 0xff;
			StringBuilder strBuilder = new StringBuilder();
			strBuilder
					.append((voiceInfosSum.get(i).getVoiceCodeID() >> 8) & 0xff)
					.append(":");
			if (voiceDeviceType < 10) {
				strBuilder.append("0").append(voiceDeviceType);
			} else {
				strBuilder.append(voiceDeviceType);
			}
			strBuilder.append("key").append(i);
			int sunshineValue = voiceInfosSum.get(i).getVoiceInfoParam2();
			int sunshineValueTemp = sunshineValue & 0xffff;
			data.put(strBuilder.toString(), Float.parseFloat(sunshineValueTemp
					+ ".0"));
			datastr.add("" + sunshineValueTemp);
		}
		String[] xValue = new String[] { "38", "76", "114", "152", "190",
				"228", "266", "304", "342", "380", };
		// The two branches differ only in the title resource; type 183 gets the voltage 1 title,
		// and every other type gets the plain voltage title.
		if (gsmDeviceType == 183){
			sensorRecordShowViewVoltage1.startDraw(data, xValue, "V", 20, 10,
					this.recordsReadSelMode, datastr, context.getResources()
					.getString(R.string.gsmDeviceVoltage1));
		} else {
			sensorRecordShowViewVoltage1.startDraw(data, xValue, "V", 20, 10,
					this.recordsReadSelMode, datastr, context.getResources()
					.getString(R.string.gsmDeviceVoltage));
		}
	}

	/**
	 * Plots the low half of param0 from voice2InfosSum as whole volts.
	 */
	private void setSensorRecordVoltage2ShowView177() {
		Map<String, Float> data = new LinkedHashMap<String, Float>();
		List<String> datastr = new ArrayList<String>();
		for (int i = 0; i < voice2InfosSum.size(); i++) {
			int voiceDeviceType = voice2InfosSum.get(i).getVoiceCodeID();
			voiceDeviceType = voiceDeviceType & 0xff;
			StringBuilder strBuilder = new StringBuilder();
			strBuilder
					.append((voice2InfosSum.get(i).getVoiceCodeID() >> 8) & 0xff)
					.append(":");
			if (voiceDeviceType < 10) {
				strBuilder.append("0").append(voiceDeviceType);
			} else {
				strBuilder.append(voiceDeviceType);
			}
			strBuilder.append("key").append(i);
			int sunshineValue = voice2InfosSum.get(i).getVoiceInfoParam0();
			int sunshineValueTemp = sunshineValue & 0xffff;
			data.put(strBuilder.toString(), Float.parseFloat(sunshineValueTemp
					+ ".0"));
			datastr.add("" + sunshineValueTemp);
		}
		String[] xValue = new String[] { "38", "76", "114", "152", "190",
				"228", "266", "304", "342", "380", };
		sensorRecordShowViewVoltage2.startDraw(data, xValue, "V", 20, 10,
				this.recordsReadSelMode, datastr, context.getResources()
						.getString(R.string.gsmDeviceVoltage2));
	}

	/**
	 * Plots the high half of the same param0 whose low half voltage 2 plots, so each record
	 * carries both readings.
	 */
	private void setSensorRecordVoltage3ShowView177() {
		Map<String, Float> data = new LinkedHashMap<String, Float>();
		List<String> datastr = new ArrayList<String>();
		for (int i = 0; i < voice2InfosSum.size(); i++) {
			int voiceDeviceType = voice2InfosSum.get(i).getVoiceCodeID();
			voiceDeviceType = voiceDeviceType & 0xff;
			StringBuilder strBuilder = new StringBuilder();
			strBuilder
					.append((voice2InfosSum.get(i).getVoiceCodeID() >> 8) & 0xff)
					.append(":");
			if (voiceDeviceType < 10) {
				strBuilder.append("0").append(voiceDeviceType);
			} else {
				strBuilder.append(voiceDeviceType);
			}
			strBuilder.append("key").append(i);
			int sunshineValue = voice2InfosSum.get(i).getVoiceInfoParam0();
			// The shift followed by the 0xffff mask takes bits 16 to 31 as unsigned; for
			// 0x00E60000 this is 230, plotted as 230.0.
			int sunshineValueTemp = (sunshineValue >> 16) & 0xffff;
			data.put(strBuilder.toString(), Float.parseFloat(sunshineValueTemp
					+ ".0"));
			datastr.add("" + sunshineValueTemp);
		}
		String[] xValue = new String[] { "38", "76", "114", "152", "190",
				"228", "266", "304", "342", "380", };
		sensorRecordShowViewVoltage3.startDraw(data, xValue, "V", 20, 10,
				this.recordsReadSelMode, datastr, context.getResources()
						.getString(R.string.gsmDeviceVoltage3));
	}

	/**
	 * Plots the low half of param1 from voice2InfosSum in tenths of an amp, on a 10 to 100 A axis.
	 */
	private void setSensorRecordCurrent1ShowView177() {
		Map<String, Float> data = new LinkedHashMap<String, Float>();
		List<String> datastr = new ArrayList<String>();
		for (int i = 0; i < voice2InfosSum.size(); i++) {
			int voiceDeviceType = voice2InfosSum.get(i).getVoiceCodeID();
			voiceDeviceType = voiceDeviceType & 0xff;
			StringBuilder strBuilder = new StringBuilder();
			strBuilder
					.append((voice2InfosSum.get(i).getVoiceCodeID() >> 8) & 0xff)
					.append(":");
			if (voiceDeviceType < 10) {
				strBuilder.append("0").append(voiceDeviceType);
			} else {
				strBuilder.append(voiceDeviceType);
			}
			strBuilder.append("key").append(i);
			int sunshineValue = voice2InfosSum.get(i).getVoiceInfoParam1();
			int sunshineValueTemp = sunshineValue & 0xffff;
			int intPart = sunshineValueTemp / 10;
			sunshineValueTemp = sunshineValueTemp % 10;
			String value = intPart + "." + sunshineValueTemp;
			data.put(strBuilder.toString(), Float.parseFloat(value));
			datastr.add(value);
		}
		String[] xValue = new String[] { "10", "20", "30", "40", "50", "60",
				"70", "80", "90", "100", };
		sensorRecordShowViewCurrent1.startDraw(data, xValue, "A", 20, 10,
				this.recordsReadSelMode, datastr, context.getResources()
						.getString(R.string.sensorrecord_title_current1));
	}

	/**
	 * Plots the high half of param1 in tenths; for 0x00960000 the raw 150 is shown as 15.0.
	 */
	private void setSensorRecordCurrent2ShowView177() {
		Map<String, Float> data = new LinkedHashMap<String, Float>();
		List<String> datastr = new ArrayList<String>();
		for (int i = 0; i < voice2InfosSum.size(); i++) {
			int voiceDeviceType = voice2InfosSum.get(i).getVoiceCodeID();
			voiceDeviceType = voiceDeviceType & 0xff;
			StringBuilder strBuilder = new StringBuilder();
			strBuilder
					.append((voice2InfosSum.get(i).getVoiceCodeID() >> 8) & 0xff)
					.append(":");
			if (voiceDeviceType < 10) {
				strBuilder.append("0").append(voiceDeviceType);
			} else {
				strBuilder.append(voiceDeviceType);
			}
			strBuilder.append("key").append(i);
			int sunshineValue = voice2InfosSum.get(i).getVoiceInfoParam1();
			int sunshineValueTemp = (sunshineValue >> 16) & 0xffff;
			int intPart = sunshineValueTemp / 10;
			sunshineValueTemp = sunshineValueTemp % 10;
			String value = intPart + "." + sunshineValueTemp;
			data.put(strBuilder.toString(), Float.parseFloat(value));
			datastr.add(value);
		}
		String[] xValue = new String[] { "10", "20", "30", "40", "50", "60",
				"70", "80", "90", "100", };
		sensorRecordShowViewCurrent2.startDraw(data, xValue, "A", 20, 10,
				this.recordsReadSelMode, datastr, context.getResources()
						.getString(R.string.sensorrecord_title_current2));
	}

	/**
	 * Plots the low half of param2 in tenths, on the same 10 to 100 axis as the other current
	 * charts.
	 */
	private void setSensorRecordCurrent3ShowView177() {
		Map<String, Float> data = new LinkedHashMap<String, Float>();
		List<String> datastr = new ArrayList<String>();
		for (int i = 0; i < voice2InfosSum.size(); i++) {
			int voiceDeviceType = voice2InfosSum.get(i).getVoiceCodeID();
			voiceDeviceType = voiceDeviceType & 0xff;
			StringBuilder strBuilder = new StringBuilder();
			strBuilder
					.append((voice2InfosSum.get(i).getVoiceCodeID() >> 8) & 0xff)
					.append(":");
			if (voiceDeviceType < 10) {
				strBuilder.append("0").append(voiceDeviceType);
			} else {
				strBuilder.append(voiceDeviceType);
			}
			strBuilder.append("key").append(i);
			int sunshineValue = voice2InfosSum.get(i).getVoiceInfoParam2();
			int sunshineValueTemp = sunshineValue & 0xffff;
			int intPart = sunshineValueTemp / 10;
			sunshineValueTemp = sunshineValueTemp % 10;
			String value = intPart + "." + sunshineValueTemp;
			data.put(strBuilder.toString(), Float.parseFloat(value));
			datastr.add(value);
		}
		String[] xValue = new String[] { "10", "20", "30", "40", "50", "60",
				"70", "80", "90", "100", };
		sensorRecordShowViewCurrent3.startDraw(data, xValue, "A", 20, 10,
				this.recordsReadSelMode, datastr, context.getResources()
						.getString(R.string.sensorrecord_title_current3));
	}

	/**
	 * Plots the low half of param0 from voice2InfosSum as whole watts, with an axis that grows
	 * with the largest value seen.
	 */
	private void setSensorRecordPower1ShowView177() {
		Map<String, Float> data = new LinkedHashMap<String, Float>();
		List<String> datastr = new ArrayList<String>();
		// Starts at 0, so an empty list or all-zero readings leave the axis step at 1.
		int powerMax = 0;
		for (int i = 0; i < voice2InfosSum.size(); i++) {
			int voiceDeviceType = voice2InfosSum.get(i).getVoiceCodeID();
			voiceDeviceType = voiceDeviceType & 0xff;
			StringBuilder strBuilder = new StringBuilder();
			strBuilder
					.append((voice2InfosSum.get(i).getVoiceCodeID() >> 8) & 0xff)
					.append(":");
			if (voiceDeviceType < 10) {
				strBuilder.append("0").append(voiceDeviceType);
			} else {
				strBuilder.append(voiceDeviceType);
			}
			strBuilder.append("key").append(i);
			int sunshineValue = voice2InfosSum.get(i).getVoiceInfoParam0();
			int sunshineValueTemp = sunshineValue & 0xffff;
			String powerStr = sunshineValueTemp + ".0";
			// Tracks the largest unsigned reading, which is later used to size the axis.
			if(sunshineValueTemp > powerMax)
				powerMax = sunshineValueTemp;
			data.put(strBuilder.toString(), Float.parseFloat(powerStr));
			datastr.add("" + sunshineValueTemp);
		}
		// Axis step scales with the largest recorded value
		int powerDel = 1;
		// For a maximum of 57 the step is 57/10+1 = 6, giving labels 6 to 60; below 10 the step
		// stays 1, giving labels 1 to 10. The +1 keeps the top label strictly above the maximum,
		// so a maximum of 60 gives step 7 and a top of 70.
		if(powerMax >= 10)
			powerDel = powerMax/10+1;
		String[] xValue = new String[] { "" + (powerDel*1), "" + (powerDel*2),
				"" + (powerDel*3), "" + (powerDel*4), "" + (powerDel*5), "" + (powerDel*6),
				"" + (powerDel*7), "" + (powerDel*8), "" + (powerDel*9), "" + (powerDel*10), };
		// Unlike the other charts, this call also passes the top label value, powerDel*10, as an
		// extra final argument.
		sensorRecordShowViewPower1.startDraw(data, xValue, "W", 20, 10,
				this.recordsReadSelMode, datastr, context.getResources()
						.getString(R.string.sensorrecord_title_power1), powerDel*10);
	}

	/**
	 * Draws up to six current charts from voiceInfosSum, one pass per channel. Each pass reads a
	 * different field of the same records, decodes it as tenths and sends it to the view of the
	 * matching number.
	 */
	private void setSensorRecordCurrentsShowView190() {
		for (int i = 0; i < 6; i++) {
			// Device types 197 and 200 have fewer current channels
			if ((gsmDeviceType == 197
					&& i >= 3)
					|| (gsmDeviceType == 200
					&& i >= 4)) {
				// The break leaves the channel loop entirely, so type 197 draws channels 0 to 2
				// and type 200 draws channels 0 to 3, while other types draw all six.
				break;
			}
			// A fresh map and list are built on each pass so points from different channels never
			// mix.
			Map<String, Float> data = new LinkedHashMap<String, Float>();
			List<String> datastr = new ArrayList<String>();
			for (int j = 0; j < voiceInfosSum.size(); j++) {
				int voiceDeviceType = voiceInfosSum.get(j).getVoiceCodeID();
				voiceDeviceType = voiceDeviceType & 0xff;
				StringBuilder strBuilder = new StringBuilder();
				strBuilder
						.append((voiceInfosSum.get(j).getVoiceCodeID() >> 8) & 0xff)
						.append(":");
				if (voiceDeviceType < 10) {
					strBuilder.append("0").append(voiceDeviceType);
				} else {
					strBuilder.append(voiceDeviceType);
				}
				strBuilder.append("key").append(j);
				// Channel 0 reads the device type and channel 1 the device index; channels 2 and 3
				// read the low and high halves of param0, and channels 4 and 5 read the low and
				// high halves of param1.
				int sunshineValue = voiceInfosSum.get(j)
						.getVoiceDeviceType();
				if (i == 1) {
					sunshineValue = voiceInfosSum.get(j)
							.getVoiceDeviceIndex();
				} else if (i == 2) {
					sunshineValue = voiceInfosSum.get(j).getVoiceInfoParam0();
				} else if (i == 3) {
					sunshineValue = (voiceInfosSum.get(j).getVoiceInfoParam0() >> 16);
				} else if (i == 4) {
					sunshineValue = voiceInfosSum.get(j).getVoiceInfoParam1();
				} else if (i == 5) {
					sunshineValue = (voiceInfosSum.get(j).getVoiceInfoParam1() >> 16);
				}
				// The mask keeps the low 16 bits, which after the shifts for channels 3 and 5 is
				// the former high half: a param of 0x01F40000 gives 500, shown as 50.0.
				int sunshineValueTemp = sunshineValue & 0xffff;
				int intPart = sunshineValueTemp / 10;
				sunshineValueTemp = sunshineValueTemp % 10;
				String value = intPart + "." + sunshineValueTemp;
				data.put(strBuilder.toString(), Float.parseFloat(value));
				datastr.add(value);
			}
			String[] xValue = new String[] { "10", "20", "30", "40", "50", "60",
					"70", "80", "90", "100", };
			// Channel i goes to current view i+1, and channel 0 falls through to the else branch
			// and view 1.
			if (i == 1) {
				sensorRecordShowViewCurrent2.startDraw(data, xValue, "A", 20,
						10, this.recordsReadSelMode, datastr, context
								.getResources().getString(
										R.string.sensorrecord_title_current2));
			} else if (i == 2) {
				sensorRecordShowViewCurrent3.startDraw(data, xValue, "A", 20,
						10, this.recordsReadSelMode, datastr, context
								.getResources().getString(
										R.string.sensorrecord_title_current3));
			} else if (i == 3) {
				sensorRecordShowViewCurrent4.startDraw(data, xValue, "A", 20,
						10, this.recordsReadSelMode, datastr, context
								.getResources().getString(
										R.string.sensorrecord_title_current4));
			} else if (i == 4) {
				sensorRecordShowViewCurrent5.startDraw(data, xValue, "A", 20,
						10, this.recordsReadSelMode, datastr, context
								.getResources().getString(
										R.string.sensorrecord_title_current5));
			} else if (i == 5) {
				sensorRecordShowViewCurrent6.startDraw(data, xValue, "A", 20,
						10, this.recordsReadSelMode, datastr, context
								.getResources().getString(
										R.string.sensorrecord_title_current6));
			} else {
				sensorRecordShowViewCurrent1.startDraw(data, xValue, "A", 20,
						10, this.recordsReadSelMode, datastr, context
								.getResources().getString(
										R.string.sensorrecord_title_current1));
			}
		}
	}

	/**
	 * Plots bits 16 to 31 of param1 as tenths in mg/L on a 10 to 100 axis, using the dissolved
	 * oxygen view.
	 */
	private void setSensorRecordDissolvedoxygenShowView200() {
		Map<String, Float> data = new LinkedHashMap<String, Float>();
		List<String> datastr = new ArrayList<String>();
		for (int i = 0; i < voiceInfosSum.size(); i++) {
			int voiceDeviceType = voiceInfosSum.get(i).getVoiceCodeID();
			voiceDeviceType = voiceDeviceType & 0xff;
			StringBuilder strBuilder = new StringBuilder();
			strBuilder
					.append((voiceInfosSum.get(i).getVoiceCodeID() >> 8) & 0xff)
					.append(":");
			if (voiceDeviceType < 10) {
				strBuilder.append("0").append(voiceDeviceType);
			} else {
				strBuilder.append(voiceDeviceType);
			}
			strBuilder.append("key").append(i);
			int sunshineValue = voiceInfosSum.get(i).getVoiceInfoParam1();
			// This is the same high half of param1 that the multi-current method plots as channel
			// 5; for 0x00550000 the raw 85 is shown as 8.5.
			sunshineValue = (sunshineValue >> 16) & 0xffff;
			int intPart = sunshineValue / 10;
			sunshineValue = sunshineValue % 10;
			String value = intPart + "." + sunshineValue;
			data.put(strBuilder.toString(), Float.parseFloat(value));
			datastr.add(value);
		}
		String[] xValue = new String[] { "10", "20", "30", "40", "50", "60",
				"70", "80", "90", "100", };
		sensorRecordShowViewDissolvedoxygen1.startDraw(data, xValue, "mg/L", 20, 10,
				this.recordsReadSelMode, datastr, context.getResources()
						.getString(R.string.gsmDeviceDissolvedoxygen));
	}

	/*
	 * Turns lists of recorded VoiceInfo entries into chart data and passes each result to one of five
	 * chart views through startDraw. Each method walks one shared entry list in order. It builds a
	 * label from two bytes of the entry's ID, made unique by appending the index, and unpacks a
	 * reading from packed integer fields. The results fill a LinkedHashMap of label to plotted value
	 * and a parallel list of display strings. Temperatures are offset so they plot as non-negative
	 * numbers, while the display list keeps the signed text. gsmDeviceType and type166StartmapBit
	 * choose the decoding, axis and title.
	 */

    /**
     * Builds the power chart from voice2InfosSum, scaling the axis to the largest reading, and
     * draws it on the Power2 view.
     */
    private void setSensorRecordPower2ShowView177() {
        Map<String, Float> dateTemperatureValue = new LinkedHashMap<String, Float>();
        List<String> dateTemperatureDate = new ArrayList<String>();
        int maxMun = 0;

        for (int i = 0; i < voice2InfosSum.size(); i++) {
            int td = voice2InfosSum.get(i).getVoiceCodeID();
            // The low byte of the code ID goes after the colon and the next byte before it. The
            // low byte is zero-padded only below 10, so td 0x0E05 gives "14:05".
            int a = (td & 0x00ff);
            int b = ((td >> 8) & 0x00ff);
            String place;
            // Appending "key" plus the index keeps map keys unique, so entries with the same ID
            // still get separate points; for i = 3 the key is "14:05key3".
            if (a < 10)
                place = b + ":" + "0" + a + "key" + i;
            else
                place = b + ":" + a + "key" + i;
            // Power is the upper 16 bits of param0, masked so it is never negative; the range is 0
            // to 65535.
            int c = (voice2InfosSum.get(i).getVoiceInfoParam0() >> 16) & 0xffff;

            // Built as text and parsed back to a float, so the plotted value is always a whole
            // number.
            String value = c + ".0";

            // maxMun starts at 0, so an empty list or all-zero readings leave the axis at its
            // smallest scale.
            if (c > maxMun) {
                maxMun = c;
            }

            dateTemperatureValue.put(place, Float.parseFloat(value));
            dateTemperatureDate.add("" + c);
        }
        // The step w makes the top label w*10 larger than the biggest reading. A max of 57 gives w
        // 6, labels 6 to 60 and endValue 60; any max below 10 keeps step 1 and a top of 10.
        int w = 1;
        if (maxMun < 10) {
            w=1;
        } else {
            w = maxMun / 10 + 1;
        }
        String[] yTempValues = new String[] { "" + w * 1, "" + w * 2,
                "" + w * 3, "" + w * 4, "" + w * 5, "" + w * 6, "" + w * 7,
                "" + w * 8, "" + w * 9, "" + (w * 10) };
        int endValue = w * 10;
        // Only the power chart puts plain integer text into the display list.
        sensorRecordShowViewPower2.startDraw(dateTemperatureValue, yTempValues, "W", 20, 10,
                recordsReadSelMode,  dateTemperatureDate,
                context.getResources().getString(R.string.sensorrecord_title_power2), endValue);
    }


    /**
     * Builds the meter chart from voice2InfosSum, reading values in tenths, and draws it on the
     * Meter1 view with the "kw/h" unit.
     */
    private void setSensorRecordMeterShowView177() {
        Map<String, Float> dateTemperatureValue = new LinkedHashMap<String, Float>();
        List<String> dateTemperatureDate = new ArrayList<String>();
        int maxMun = 0;

        for (int i = 0; i < voice2InfosSum.size(); i++) {
            int td = voice2InfosSum.get(i).getVoiceCodeID();
            int a = (td & 0x00ff);
            int b = ((td >> 8) & 0x00ff);
            String place;
            if (a < 10)
                place = b + ":" + "0" + a + "key" + i;
            else
                place = b + ":" + a + "key" + i;
            // The reading is 24 bits, counted in tenths: the low byte of the device index sits
            // above the low 16 bits of param2. Index 0x01 with param2 0x0002 gives 65538.
            int d = ((voice2InfosSum.get(i).getVoiceDeviceIndex() & 0xff) << 16)
                    | (voice2InfosSum.get(i).getVoiceInfoParam2() & 0xffff);
            // Splits the tenths into a whole part and one decimal digit, so 1234 becomes "123.4".
            // d is never negative, so % 10 always yields a single digit.
            String value = (int) (d / 10) + "." + (d % 10);

            if (d > maxMun) {
                maxMun = d;
            }

            dateTemperatureValue.put(place, Float.parseFloat(value));
            // Unlike the power chart, the display text keeps the decimal digit.
            dateTemperatureDate.add("" + value);
        }
        // The axis is scaled on whole units. A max of 1234 gives w 123, t 13, labels 13 to 130 and
        // endValue 130; w below 10 keeps t at 1.
        int w = (int)maxMun / 10;
        int t = 1;
        if (w < 10) {
            t=1;
        } else {
            t = w / 10 + 1;
        }
        String[] yTempValues = new String[] { "" + t * 1, "" + t * 2,
                "" + t * 3, "" + t * 4, "" + t * 5, "" + t * 6, "" + t * 7,
                "" + t * 8, "" + t * 9, "" + (t * 10) };
        int endValue = t * 10;
        sensorRecordShowViewMeter1.startDraw(dateTemperatureValue, yTempValues, "kw/h", 20, 10,
                recordsReadSelMode,  dateTemperatureDate,
                context.getResources().getString(R.string.gsmDeviceMeter), endValue);
    }



    /**
     * Builds the first temperature chart from param1 of each voiceInfosSum entry and draws it on
     * the Temp1 view with a -30 to 90 axis.
     */
    private void setMoreSensorTemperatureShowView() {

        Map<String, Float> dateTemperatureValue = new LinkedHashMap<String, Float>();
        List<String> dateTemperatureDate = new ArrayList<String>();

        for (int i = 0; i < voiceInfosSum.size(); i++) {
            int td = voiceInfosSum.get(i).getVoiceAddrID();
            int a = (td & 0x00ff);
            int b = ((td >> 8) & 0x00ff);
            String place;
            // Same label rule as the power chart, but taken from the address ID and joined with a
            // dash, so 0x0E05 at index 0 gives "14-05key0".
            if (a < 10)
                place = b + "-" + "0" + a + "key" + i;
            else
                place = b + "-" + a + "key" + i;
            // Only the low 16 bits are used. The high byte t0 carries the sign flag 0x40 and the
            // tenths digit in its low nibble; the low byte t1 holds the whole degrees.
            int c = voiceInfosSum.get(i).getVoiceInfoParam1();
            int t0 = (c >> 8) & 0xff;
            int t1 = c & 0xff;

            int mi = t0 & 0x40;
            int cx = 0;
            int xx = 0;

            // chart value is shifted by 40 so that negative readings stay positive
            if (mi == 0x40) {
                // Negative readings colder than -40 are clamped to a plotted value of 0.0; the
                // display text still shows the raw reading.
                if (t1 > 40) {
                    cx = 0;
                    xx = 0;
                } else {
                    // With t0 0x45 and t1 12, cx is 28, the value is "28.5" and the display is
                    // "-12.5". With t0 0x03 and t1 25, cx is 65, the value is "65.3" and the
                    // display is "25.3".
                    cx = 40 - t1;
                    xx = t0;
                }

            } else {
                cx = t1 + 40;
                xx = t0;
            }
            // Masking with 0x0f removes the sign flag, which shares the byte with the tenths
            // digit.
            String value = cx + "." + (xx & 0x0f);

            String display;
            // The display is built from the raw bytes rather than from cx, so it stays signed and
            // unclamped.
            if ((t0 & 0x40) == 0x40) {
                display = "-" + t1 + "." + (t0 & 0x0f);
            } else {
                display = t1 + "." + (t0 & 0x0f);
            }
            dateTemperatureValue.put(place, Float.parseFloat(value));
            dateTemperatureDate.add(display);
        }
        String[] yTempValues = new String[]{"-30", "-20", "-10", "0", "10",
                "20", "30", "40", "50", "60", "70", "80", "90"};
        // 130 is the top label 90 plus the offset of 40.
        float endValue = 130.0F;
        sensorRecordShowViewTemp1.startDraw(dateTemperatureValue, yTempValues, "℃",
                20, 10, recordsReadSelMode,  dateTemperatureDate, context
                        .getResources().getString(R.string.sensorrecord_title_temp1),endValue);
    }

    /**
     * Builds the second temperature chart on the Temp2 view, using the same byte layout and offset
     * of 40 as the first chart, but read from param0.
     */
    private void setMoreSensorTemperatureShowView2() {

        Map<String, Float> dateTemperatureValue = new LinkedHashMap<String, Float>();
        List<String> dateTemperatureDate = new ArrayList<String>();

        for (int i = 0; i < voiceInfosSum.size(); i++) {
            int td = voiceInfosSum.get(i).getVoiceAddrID();
            int a = (td & 0x00ff);
            int b = ((td >> 8) & 0x00ff);
            String place;
            if (a < 10)
                place = b + "-" + "0" + a + "key" + i;
            else
                place = b + "-" + a + "key" + i;
            int c = voiceInfosSum.get(i).getVoiceInfoParam0();
            // For type 200 the reading sits in the upper half of param1. It is masked to 16 bits
            // so the byte split below works unchanged.
            if (gsmDeviceType == 200) {
                c = (voiceInfosSum.get(i).getVoiceInfoParam1() >> 16) & 0xffff;
            }
            int t0 = (c >> 8) & 0xff;
            int t1 = c & 0xff;

            int mi = t0 & 0x40;
            int cx = 0;
            int xx = 0;

            if (mi == 0x40) {
                if (t1 > 40) {
                    cx = 0;
                    xx = 0;
                } else {
                    cx = 40 - t1;
                    xx = t0;
                }

            } else {
                cx = t1 + 40;
                xx = t0;
            }
            String value = cx + "." + (xx & 0x0f);

            String display;
            if ((t0 & 0x40) == 0x40) {
                display = "-" + t1 + "." + (t0 & 0x0f);
            } else {
                display = t1 + "." + (t0 & 0x0f);
            }
            dateTemperatureValue.put(place, Float.parseFloat(value));
            dateTemperatureDate.add(display);
        }
        String[] yTempValues = new String[]{"-30", "-20", "-10", "0", "10",
                "20", "30", "40", "50", "60", "70", "80", "90"};
        float endValue = 130.0F;
        sensorRecordShowViewTemp2.startDraw(dateTemperatureValue, yTempValues, "℃", 20,
                10,recordsReadSelMode,  dateTemperatureDate,
                context.getResources().getString(R.string.sensorrecord_title_temp2),endValue);
    }

    /**
     * Builds the humidity chart from voiceInfosSum on the Humidity1 view with a 10 to 100 percent
     * axis.
     */
    private void setMoreSensorRecordHumidityShowView() {

        Map<String, Float> dateTemperatureValue = new LinkedHashMap<String, Float>();
        List<String> dateTemperatureDate = new ArrayList<String>();

        for (int i = 0; i < voiceInfosSum.size(); i++) {
            int td = voiceInfosSum.get(i).getVoiceAddrID();
            int a = (td & 0x00ff);
            int b = ((td >> 8) & 0x00ff);
            String place;
            if (a < 10)
                place = b + "-" + "0" + a + "key" + i;
            else
                place = b + "-" + a + "key" + i;
            // Humidity is bits 16 to 23 of param0, so it ranges from 0 to 255 and is always a
            // whole number.
            int c = (voiceInfosSum.get(i).getVoiceInfoParam0() >> 16) & 0x00ff;


            String value = c + ".0";
            dateTemperatureValue.put(place, Float.parseFloat(value));
            // The display text drops the ".0" suffix, so 55 shows as "55".
            dateTemperatureDate.add(value.substring(0,value.indexOf(".")));
        }
        String[] yHumidityValues = new String[]{"10", "20", "30", "40", "50",
                "60", "70", "80", "90", "100"};
        // This startDraw call passes no end value, unlike the temperature charts.
        sensorRecordShowViewHumidity1.startDraw(dateTemperatureValue,
                yHumidityValues, "%", 20, 10,recordsReadSelMode,  dateTemperatureDate, context
                        .getResources().getString(R.string.sensorrecord_title_hum2));
    }

    /**
     * Builds the temperature chart for the Temp1 view. The byte layout, offset and axis depend on
     * gsmDeviceType, and it uses the gsmDeviceTemperature title.
     */
    private void setMoreSensorTemperatureShowView79() {

        Map<String, Float> dateTemperatureValue = new LinkedHashMap<String, Float>();
        List<String> dateTemperatureDate = new ArrayList<String>();

        for (int i = 0; i < voiceInfosSum.size(); i++) {
            int td = voiceInfosSum.get(i).getVoiceAddrID();
            int a = (td & 0x00ff);
            int b = ((td >> 8) & 0x00ff);
            String place;
            if (a < 10)
                place = b + "-" + "0" + a + "key" + i;
            else
                place = b + "-" + a + "key" + i;
            int c = voiceInfosSum.get(i).getVoiceInfoParam0();
            // For type 153 the reading comes from the upper 16 bits of param0 and is kept only
            // when bit 0x40 of the device index is set. Otherwise c becomes 0, which plots as 40.0
            // and displays as "0.0".
            if (gsmDeviceType == 153) {
                c = (voiceInfosSum.get(i).getVoiceInfoParam0()>>16) & 0xffff;
                int minusFlag = voiceInfosSum.get(i).getVoiceDeviceIndex();
                if ((minusFlag & 0x40) != 0x40) {
                    c = 0;
                }
            }
            int t0 = (c >> 8) & 0xff;
            int t1 = c & 0xff;

            int mi = t0 & 0x40;
            int cx = 0;
            int xx = 0;

            if (gsmDeviceType == 169 || gsmDeviceType == 193) {
                // wide-range sensors: the top byte extends the integer part, offset is 100
                int t2 = t1 | (((c >> 24) & 0xff) << 8);
                // When the byte at bits 24 to 31 is 0x01 and t1 is 44, t2 is 300. A positive
                // reading then plots as 400.
                if (mi == 0x40) {
                    // Readings colder than -100 are clamped to a plotted value of 0.0.
                    if (t2 > 100) {
                        cx = 0;
                        xx = 0;
                    } else {
                        cx = 100 - t2;
                        xx = t0;
                    }

                } else {
                    cx = t2 + 100;
                    xx = t0;
                }
            } else {
                if (mi == 0x40) {
                    if (t1 > 40) {
                        cx = 0;
                        xx = 0;
                    } else {
                        cx = 40 - t1;
                        xx = t0;
                    }

                } else {
                    cx = t1 + 40;
                    xx = t0;
                }
            }
            String value = cx + "." + (xx & 0x0f);

            String display;
            if ((t0 & 0x40) == 0x40) {
                display = "-" + t1 + "." + (t0 & 0x0f);
            } else {
                display = t1 + "." + (t0 & 0x0f);
            }
            dateTemperatureValue.put(place, Float.parseFloat(value));
            dateTemperatureDate.add(display);
        }
        // 1100 is the top label 1000 plus the offset of 100. Both branches draw on Temp1 with the
        // same title and differ only in axis and end value.
        if (gsmDeviceType == 169 || gsmDeviceType == 193) {
            String[] yTempValues = new String[]{"-50", "0", "50", "100", "150",
                    "200", "250", "300", "350", "400", "450", "500", "550", "600",
                    "650", "700", "750", "800", "850", "900", "950", "1000"};
            float endValue = 1100.0F;
            sensorRecordShowViewTemp1.startDraw(dateTemperatureValue, yTempValues, "℃", 20,
                    10,recordsReadSelMode,  dateTemperatureDate, context
                            .getResources().getString(R.string.gsmDeviceTemperature),endValue);
        } else {
            String[] yTempValues = new String[]{"-30", "-20", "-10", "0", "10",
                    "20", "30", "40", "50", "60", "70", "80", "90"};
            float endValue = 130.0F;
            sensorRecordShowViewTemp1.startDraw(dateTemperatureValue, yTempValues, "℃", 20,
                    10, recordsReadSelMode,  dateTemperatureDate, context
                            .getResources().getString(R.string.gsmDeviceTemperature),endValue);
        }
    }

    /**
     * Builds the humidity chart with the gsmDeviceHumidity title, using the same byte as the plain
     * humidity method except for type 153.
     */
    private void setMoreSensorRecordHumidityShowView79() {

        Map<String, Float> dateTemperatureValue = new LinkedHashMap<String, Float>();
        List<String> dateTemperatureDate = new ArrayList<String>();

        for (int i = 0; i < voiceInfosSum.size(); i++) {
            int td = voiceInfosSum.get(i).getVoiceAddrID();
            int a = (td & 0x00ff);
            int b = ((td >> 8) & 0x00ff);
            String place;
            if (a < 10)
                place = b + "-" + "0" + a + "key" + i;
            else
                place = b + "-" + a + "key" + i;

            int c = (voiceInfosSum.get(i).getVoiceInfoParam0() >> 16) & 0x00ff;
            // Type 153 takes humidity from the low byte of param1, under the same device-index
            // flag rule as the temperature method. Without the flag, the chart gets 0.0 and the
            // display text "0".
            if (gsmDeviceType == 153) {
                c = voiceInfosSum.get(i).getVoiceInfoParam1() & 0xff;
                int minusFlag = voiceInfosSum.get(i).getVoiceDeviceIndex();
                if ((minusFlag & 0x40) != 0x40) {
                    c = 0;
                }
            }
            String value = c + ".0";
            dateTemperatureValue.put(place, Float.parseFloat(value));
            dateTemperatureDate.add(value.substring(0,value.indexOf(".")));
        }
        String[] yHumidityValues = new String[]{"10", "20", "30", "40", "50",
                "60", "70", "80", "90", "100"};
        sensorRecordShowViewHumidity1.startDraw(dateTemperatureValue,
                yHumidityValues, "%", 20, 10,recordsReadSelMode,  dateTemperatureDate, context
                        .getResources().getString(R.string.gsmDeviceHumidity));
    }

    /**
     * Builds the first-sensor temperature chart from param0 on the Temp1 view, with a separate
     * decoding and wide axis for type 194.
     */
    private void setMoreSensorTemperature1ShowView166() {

        Map<String, Float> dateTemperatureValue = new LinkedHashMap<String, Float>();
        List<String> dateTemperatureDate = new ArrayList<String>();

        for (int i = 0; i < voiceInfosSum.size(); i++) {
            int td = voiceInfosSum.get(i).getVoiceAddrID();
            int a = (td & 0x00ff);
            int b = ((td >> 8) & 0x00ff);
            String place;
            if (a < 10)
                place = b + "-" + "0" + a + "key" + i;
            else
                place = b + "-" + a + "key" + i;
            int c = voiceInfosSum.get(i).getVoiceInfoParam0();

            if (gsmDeviceType == 194) {
                // Type 194 packs a signed value in tenths: bit 15 is the sign and the low 15 bits
                // are the magnitude, so 0x80FD (253) means -25.3.
                int td1 = c & 0x7fff;
                float tds = td1 / 10.00f;

                // t0 is the whole part and t1 the tenths digit. The float cast truncates, giving
                // the same result as integer division for these non-negative values.
                int t0 = (int) (tds);
                int t1 = (int) (td1 % 10);

                int mi = c & 0x8000;
                int cx = 0;
                int xx = 0;

                // The offset here is 100, with clamping to 0.0 below -100, so -25.3 plots as 75.3
                // and displays as "-25.3".
                if (mi == 0x8000) {
                    if (t0 > 100) {
                        cx = 0;
                        xx = 0;
                    } else {
                        cx = 100 - t0;
                        xx = t1;
                    }

                } else {
                    cx = t0 + 100;
                    xx = t1;
                }
                String value = cx + "." + xx;

                String display;
                if ((mi == 0x8000)) {
                    display = "-" + t0 + "." + t1;
                } else {
                    display = t0 + "." + t1;
                }
                dateTemperatureValue.put(place, Float.parseFloat(value));
                dateTemperatureDate.add(display);

            } else {
                // Every other type uses the 0x40 sign flag, the low-nibble tenths digit and the
                // offset of 40 of setMoreSensorTemperatureShowView.
                int t0 = (c >> 8) & 0xff;
                int t1 = c & 0xff;

                int mi = t0 & 0x40;
                int cx = 0;
                int xx = 0;

                if (mi == 0x40) {
                    if (t1 > 40) {
                        cx = 0;
                        xx = 0;
                    } else {
                        cx = 40 - t1;
                        xx = t0;
                    }

                } else {
                    cx = t1 + 40;
                    xx = t0;
                }
                String value = cx + "." + (xx & 0x0f);

                String display;
                if ((t0 & 0x40) == 0x40) {
                    display = "-" + t1 + "." + (t0 & 0x0f);
                } else {
                    display = t1 + "." + (t0 & 0x0f);
                }
                dateTemperatureValue.put(place, Float.parseFloat(value));
                dateTemperatureDate.add(display);
            }
        }
        String[] yTempValues ;
        if (gsmDeviceType == 194) {
            yTempValues = new String[]{"-50", "0", "50", "100", "150",
                    "200", "250", "300", "350", "400", "450", "500", "550", "600",
                    "650", "700", "750", "800", "850", "900", "950", "1000"};
            float endValue = 1100.0F;
            sensorRecordShowViewTemp1.startDraw(dateTemperatureValue, yTempValues, "℃", 20,
                    10, recordsReadSelMode,  dateTemperatureDate, context
                            .getResources().getString(R.string.sensorrecord_title_temp1),endValue);
        } else {
            yTempValues = new String[]{"-30", "-20", "-10", "0", "10",
                    "20", "30", "40", "50", "60", "70", "80", "90"};
            // Both branches use the same axis and end value and differ only in the title resource.
            if (type166StartmapBit || gsmDeviceType == 171 || gsmDeviceType == 174 || gsmDeviceType == 175 || gsmDeviceType == 176) {
                float endValue = 130.0F;
                sensorRecordShowViewTemp1.startDraw(dateTemperatureValue, yTempValues, "℃", 20,
                        10,recordsReadSelMode,  dateTemperatureDate, context
                                .getResources().getString(R.string.sensorrecord_title_temp1),endValue);
            } else {
                float endValue = 130.0F;
                sensorRecordShowViewTemp1.startDraw(dateTemperatureValue, yTempValues, "℃", 20,
                        10, recordsReadSelMode,  dateTemperatureDate, context
                                .getResources().getString(R.string.gsmDeviceTemperature),endValue);
            }
        }
    }

    /**
     * Builds the first-sensor humidity chart from bits 16 to 23 of param0. The data is the same
     * for every type; only the title varies.
     */
    private void setMoreSensorRecordHumidity1ShowView166() {

        Map<String, Float> dateTemperatureValue = new LinkedHashMap<String, Float>();
        List<String> dateTemperatureDate = new ArrayList<String>();

        for (int i = 0; i < voiceInfosSum.size(); i++) {
            int td = voiceInfosSum.get(i).getVoiceAddrID();
            int a = (td & 0x00ff);
            int b = ((td >> 8) & 0x00ff);
            String place;
            if (a < 10)
                place = b + "-" + "0" + a + "key" + i;
            else
                place = b + "-" + a + "key" + i;

            int c = (voiceInfosSum.get(i).getVoiceInfoParam0() >> 16) & 0x00ff;
            String value = c + ".0";
            dateTemperatureValue.put(place, Float.parseFloat(value));
            dateTemperatureDate.add(value.substring(0,value.indexOf(".")));
        }
        String[] yHumidityValues = new String[]{"10", "20", "30", "40", "50",
                "60", "70", "80", "90", "100"};
        // The gsmDeviceHumidity title is used only when the flag is false and the type is not 194;
        // otherwise the numbered title is used.
        if (!type166StartmapBit && gsmDeviceType != 194) {
            sensorRecordShowViewHumidity1.startDraw(dateTemperatureValue,
                    yHumidityValues, "%", 20, 10,recordsReadSelMode,  dateTemperatureDate, context
                            .getResources().getString(R.string.gsmDeviceHumidity));
        } else {
            sensorRecordShowViewHumidity1.startDraw(dateTemperatureValue,
                    yHumidityValues, "%", 20, 10,recordsReadSelMode,  dateTemperatureDate, context
                            .getResources().getString(R.string.sensorrecord_title_hum1));
        }
    }

    /**
     * Builds the second-sensor temperature chart on the Temp2 view, with the same decodings as the
     * first-sensor method but read from param1.
     */
    private void setMoreSensorTemperature2ShowView166() {

        Map<String, Float> dateTemperatureValue = new LinkedHashMap<String, Float>();
        List<String> dateTemperatureDate = new ArrayList<String>();

        for (int i = 0; i < voiceInfosSum.size(); i++) {
            int td = voiceInfosSum.get(i).getVoiceAddrID();
            int a = (td & 0x00ff);
            int b = ((td >> 8) & 0x00ff);
            String place;
            if (a < 10)
                place = b + "-" + "0" + a + "key" + i;
            else
                place = b + "-" + a + "key" + i;
            int c = voiceInfosSum.get(i).getVoiceInfoParam1();
            // Same sign bit, tenths split and offset of 100 as the type 194 path of the
            // first-sensor method; 0x80FD plots as 75.3.
            if (gsmDeviceType == 194) {
                int td1 = c & 0x7fff;
                float tds = td1 / 10.00f;

                int t0 = (int) (tds);
                int t1 = (int) (td1 % 10);

                int mi = c & 0x8000;
                int cx = 0;
                int xx = 0;

                if (mi == 0x8000) {
                    if (t0 > 100) {
                        cx = 0;
                        xx = 0;
                    } else {
                        cx = 100 - t0;
                        xx = t1;
                    }

                } else {
                    cx = t0 + 100;
                    xx = t1;
                }
                String value = cx + "." + xx;

                String display;
                if ((mi == 0x8000)) {
                    display = "-" + t0 + "." + t1;
                } else {
                    display = t0 + "." + t1;
                }
                dateTemperatureValue.put(place, Float.parseFloat(value));
                dateTemperatureDate.add(display);

            } else {
                // Uses the same byte layout and offset of 40 as the first-sensor default path.
                int t0 = (c >> 8) & 0xff;
                int t1 = c & 0xff;

                int mi = t0 & 0x40;
                int cx = 0;
                int xx = 0;

                if (mi == 0x40) {
                    if (t1 > 40) {
                        cx = 0;
                        xx = 0;
                    } else {
                        cx = 40 - t1;
                        xx = t0;
                    }

                } else {
                    cx = t1 + 40;
                    xx = t0;
                }
                String value = cx + "." + (xx & 0x0f);

                String display;
                if ((t0 & 0x40) == 0x40) {
                    display = "-" + t1 + "." + (t0 & 0x0f);
                } else {
                    display = t1 + "." + (t0 & 0x0f);
                }
                dateTemperatureValue.put(place, Float.parseFloat(value));
                dateTemperatureDate.add(display);
            }
        }
        String[] yTempValues ;

        if (gsmDeviceType == 194) {
            yTempValues = new String[]{"-50", "0", "50", "100", "150",
                    "200", "250", "300", "350", "400", "450", "500", "550", "600",
                    "650", "700", "750", "800", "850", "900", "950", "1000"};
            float endValue = 1100.0F;
            sensorRecordShowViewTemp2.startDraw(dateTemperatureValue, yTempValues, "℃", 20,
                    10,recordsReadSelMode,  dateTemperatureDate, context
                            .getResources().getString(R.string.sensorrecord_title_temp2),endValue);
        } else {
            yTempValues = new String[]{"-30", "-20", "-10", "0", "10",
                    "20", "30", "40", "50", "60", "70", "80", "90"};
            // Adds types 177, 183 and 187 to the list in the first-sensor method. Any other type
            // gets the gsmDeviceSoilTemp title, with the axis unchanged.
            if (type166StartmapBit || gsmDeviceType == 171 || gsmDeviceType == 174 || gsmDeviceType == 175 || gsmDeviceType == 176 || gsmDeviceType == 177 || gsmDeviceType == 183 || gsmDeviceType == 187) {
                float endValue = 130.0F;
                sensorRecordShowViewTemp2.startDraw(dateTemperatureValue, yTempValues, "℃", 20,
                        10,recordsReadSelMode,  dateTemperatureDate, context
                                .getResources().getString(R.string.sensorrecord_title_temp2),endValue);
            } else {
                float endValue = 130.0F;
                sensorRecordShowViewTemp2.startDraw(dateTemperatureValue, yTempValues, "℃", 20,
                        10,recordsReadSelMode,  dateTemperatureDate, context
                                .getResources().getString(R.string.gsmDeviceSoilTemp),endValue);
            }
        }
    }

	/*
	 * Turns stored sensor records into chart series and passes each series to a matching chart view.
	 * Every draw method walks one of two record lists and builds a key from each record's address plus
	 * its list position. It pulls one reading out of the record's packed integer fields and stores it
	 * twice: as a Float in an insertion-ordered map and as display text in a parallel list. The map,
	 * the text list, fixed axis labels, a unit, the shared read mode and a localized title then go to
	 * the view's startDraw. Device type and two flags choose titles, axis scales and byte order, and
	 * context and every view must be set before any draw method runs.
	 */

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

	/*
	 * Builds chart data from lists of VoiceInfo records and passes it to custom sensor views to draw.
	 * Each method walks one record list and turns each record's ID into a unique x-key. It unpacks a
	 * packed integer field into a display value and works out ten evenly spaced axis labels, plus an
	 * axis maximum for most charts. The results go to the matching view's startDraw with a unit, the
	 * shared recordsReadSelMode and a title. The record lists, the views and context are fields that
	 * must be set before any method here runs, since none of them is checked for null.
	 */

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

	/*
	 * Parses reply packets from the selected device and writes the results into the shared device
	 * entry Constat.curUserDevicesSum[Constat.currentSelWifiDeviceIndex], the fragment's views and two
	 * local stores (VoiceInfoDao for record rows, OperationRecordDao for a saved setting). All work
	 * enters through sensorRecordManagePageReceiver, which acts only on paramId 255 and dispatches on
	 * two ASCII command bytes: "mh" status packets are filtered by MAC and unwrapped into an inner
	 * "hd" buffer, "yr" packets carry numbered pages of 18-byte records, and "nx" acknowledges a
	 * setting. State carries across calls: a "clear on first reply" flag and a page list decide when
	 * stored records are wiped and when a download counts as complete. A "waiting" flag is paired with
	 * handler message 331, and both are cleared together when the reply arrives.
	 */
    
	
    
	//处理设备返回的数据包
    public void sensorRecordManagePageReceiver(byte[] recivedMessage,int paramId){
    	// Final and assigned once, from the rebuilt inner buffer.
    	final byte[] readypro;
    	Log.i("dev", "recived messagege===="+Tools.bytesToHexString2(recivedMessage));
		switch (paramId) {
    	// Other paramId values fall through and are ignored.
    	case 255:{
    		// Seven bytes are needed because the command chars sit at 4–5 and the return code at
    		// 6.
    		if(recivedMessage!=null&&recivedMessage.length>=7){
				int recivedlen=recivedMessage.length;
				// Bytes 4 and 5 are read as ASCII characters and select the packet kind.
				int code1 = recivedMessage[4]&0xff;
				int code2 = recivedMessage[5]&0xff;
				char c1 = (char) code1;
				char c2 = (char) code2;
				if(c1=='m'&&c2=='h'){//设备状态返回包
					//过滤MAC地址
	    			if(recivedlen>=24){
	    				byte[] macTemps = new byte[12];
	    				for(int m=0;m<12;m++){
	    					macTemps[m] = recivedMessage[8+m];
	    				}
	    				String recivedMacStr =  Tools.bytesToString(macTemps);
	    				// break leaves the paramId switch, dropping the packet.
	    				if(recivedMacStr==null) break;
	    				// Packets from any device other than the selected one are dropped.
	    				if(recivedMacStr.equals(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac())){
	    					int lenarrtemp = recivedMessage[20]&0xff;
	    					int lenarrtemp2 = recivedMessage[21]&0xff;
	    					// Big-endian length, e.g. bytes 0x01,0x2C give 300.
	    					int readyhandlelenTemp = lenarrtemp*256+lenarrtemp2;
	    					// The payload starting at byte 22 must fit in the packet, and it must
	    					// hold at least the two inner command bytes.
	    					if(recivedlen>=readyhandlelenTemp+22&&readyhandlelenTemp>=2){
	    						// The inner buffer is "hd", then a two-byte big-endian total
	    						// length, then the payload. For a 300-byte payload the total is
	    						// 304, stored as 0x01,0x30.
	    						int readyl = readyhandlelenTemp+4;
	    						byte[] readypro2 = new byte[readyl];
	    						char[] arr = "hd".toCharArray();
		    					readypro2[0] = (byte) arr[0];
		    					readypro2[1] = (byte) arr[1];
		    					readypro2[2]= (byte) ((readyhandlelenTemp+4)/256);
		    					readypro2[3]= (byte) ((readyhandlelenTemp+4)%256);
		    					// Copies readyl-4 bytes, which is exactly the payload length, so
		    					// the array bounds match the check above.
		    					System.arraycopy(recivedMessage, 22, readypro2, 4, readypro2.length-4);
		    					// The inner command chars are outer bytes 22–23, now at positions
		    					// 4–5.
		    					int juststhcode1 =  readypro2[4]&0xff;
		    					int juststhcode2 =  readypro2[5]&0xff;
		    					char just1 = (char) juststhcode1;
		        				char just2 = (char) juststhcode2;
		        				readypro=readypro2;
		        				
		        				// "bf" is only parsed for device type 196; for other types the
		        				// packet goes straight on to the byte-37 handling.
		        				if(just1=='b'&&just2=='f'){//设备信息2
		        					if(gsmDeviceType==196){
		        						int relen = readypro.length;
		        						if(relen>=23){
		        							int v1 = readypro[7]&0xff;
		        							int v2 = readypro[8]&0xff;
		        							int v3 = readypro[15]&0xff;
		        							int v4 = readypro[14]&0xff;
		        							// Fixed values at inner bytes 7, 8, 14 and 15 must
		        							// match; byte 8 may be any value from 0x0f up, and
		        							// byte 14 may be either of two values.
		        							if(v1==0xaa&&v2>=0x0f&&v3==0x38&&(v4==0x4f||v4==0x4d)){
		        								// 111 bytes cover fourteen 4-byte values from 23 to
		        								// 78 plus four 8-byte names from 79 to 110.
		        								if(relen>=111){
		        									int divicevalue2param0High1 = readypro[23]&0xff;
		        									int divicevalue2param0High2 = readypro[24]&0xff;
		        									int divicevalue2param0Low1= readypro[25]&0xff;
		        									int divicevalue2param0Low2= readypro[26]&0xff;
		        									// Big-endian 32-bit value, e.g. 00 00 01 F4 gives
		        									// 500. A first byte of 0x80 or more yields a
		        									// negative int.
		        									int device2Param1 = (divicevalue2param0High1<<24)|(divicevalue2param0High2<<16)|(divicevalue2param0Low1<<8)|divicevalue2param0Low2;
		        									Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).setDevice2Param1(device2Param1);
		        									
		        									int divicevalue2param1High1 = readypro[27]&0xff;
		        									int divicevalue2param1High2 = readypro[28]&0xff;
		        									int divicevalue2param1Low1= readypro[29]&0xff;
		        									int divicevalue2param1Low2= readypro[30]&0xff;
		        									int device2Param2 = (divicevalue2param1High1<<24)|(divicevalue2param1High2<<16)|(divicevalue2param1Low1<<8)|divicevalue2param1Low2;
		        									Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).setDevice2Param2(device2Param2);
		        									
		        									 
		        									
		        									// The same four-byte big-endian decoding repeats for
		        									// device3 params 0–11, each four bytes after the
		        									// previous one.
		        									int divicevalue3param0High1 = readypro[31]&0xff;
		        									int divicevalue3param0High2 = readypro[32]&0xff;
		        									int divicevalue3param0Low1= readypro[33]&0xff;
		        									int divicevalue3param0Low2= readypro[34]&0xff;
		        									int device3Param0 = (divicevalue3param0High1<<24)|(divicevalue3param0High2<<16)|(divicevalue3param0Low1<<8)|divicevalue3param0Low2;
		        									Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).setDevice3Param0(device3Param0);
		        									
		        									
		        									int divicevalue3param1High1 = readypro[35]&0xff;
		        									int divicevalue3param1High2 = readypro[36]&0xff;
		        									int divicevalue3param1Low1= readypro[37]&0xff;
		        									int divicevalue3param1Low2= readypro[38]&0xff;
		        									int device3Param1 = (divicevalue3param1High1<<24)|(divicevalue3param1High2<<16)|(divicevalue3param1Low1<<8)|divicevalue3param1Low2;
		        									Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).setDevice3Param1(device3Param1);
		        									 
				        							int divicevalue3param2High1 = readypro[39]&0xff;
				        							int divicevalue3param2High2 = readypro[40]&0xff;
				        							int divicevalue3param2Low1 = readypro[41]&0xff;
				        							int divicevalue3param2Low2 = readypro[42]&0xff;
				        							// The dv3p copies hold the same bytes unchanged, so
				        							// the result matches the direct form above.
				        							int dv3p5 = divicevalue3param2High1;
				        							int dv3p6 = divicevalue3param2High2;
				        							int dv3p7 = divicevalue3param2Low1;
				        							int dv3p8 = divicevalue3param2Low2;
				        							int device3Param2 = (dv3p5<<24)|(dv3p6<<16)|(dv3p7<<8)|dv3p8;
				        							Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).setDevice3Param2(device3Param2);
				        							
				        							int divicevalue3param3High1 = readypro[43]&0xff;
				        							int divicevalue3param3High2 = readypro[44]&0xff;
				        							int divicevalue3param3Low1 = readypro[45]&0xff;
				        							int divicevalue3param3Low2 = readypro[46]&0xff;
				        							int dv3p5b = divicevalue3param3High1;
				        							int dv3p6b = divicevalue3param3High2;
				        							int dv3p7b = divicevalue3param3Low1;
				        							int dv3p8b = divicevalue3param3Low2;
				        							int device3Param3 = (dv3p5b<<24)|(dv3p6b<<16)|(dv3p7b<<8)|dv3p8b;
				        							Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).setDevice3Param3(device3Param3);
				        							
															    							int divicevalue3param4High1 = readypro[47]&0xff;
															    							int divicevalue3param4High2 = readypro[48]&0xff;
															    							int divicevalue3param4Low1 = readypro[49]&0xff;
															    							int divicevalue3param4Low2 = readypro[50]&0xff;
															    							int dv3p5b2 = divicevalue3param4High1;
															    							int dv3p6b2 = divicevalue3param4High2;
															    							int dv3p7b2 = divicevalue3param4Low1;
															    							int dv3p8b2 = divicevalue3param4Low2;
															    							int device3Param4 = (dv3p5b2<<24)|(dv3p6b2<<16)|(dv3p7b2<<8)|dv3p8b2;
															    							Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).setDevice3Param4(device3Param4);
															    							
															    							int divicevalue3param5High1 = readypro[51]&0xff;
															    							int divicevalue3param5High2 = readypro[52]&0xff;
															    							int divicevalue3param5Low1 = readypro[53]&0xff;
															    							int divicevalue3param5Low2 = readypro[54]&0xff;
															    							int dv3p5b3 = divicevalue3param5High1;
															    							int dv3p6b3 = divicevalue3param5High2;
															    							int dv3p7b3 = divicevalue3param5Low1;
															    							int dv3p8b3 = divicevalue3param5Low2;
															    							int device3Param5 = (dv3p5b3<<24)|(dv3p6b3<<16)|(dv3p7b3<<8)|dv3p8b3;
															    							Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).setDevice3Param5(device3Param5);
															    							
															    							int divicevalue3param6High1 = readypro[55]&0xff;
															    							int divicevalue3param6High2 = readypro[56]&0xff;
															    							int divicevalue3param6Low1 = readypro[57]&0xff;
															    							int divicevalue3param6Low2 = readypro[58]&0xff;
															    							int dv3p5b4 = divicevalue3param6High1;
															    							int dv3p6b4 = divicevalue3param6High2;
															    							int dv3p7b4 = divicevalue3param6Low1;
															    							int dv3p8b4 = divicevalue3param6Low2;
															    							int device3Param6 = (dv3p5b4<<24)|(dv3p6b4<<16)|(dv3p7b4<<8)|dv3p8b4;
															    							Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).setDevice3Param6(device3Param6);
															    							
															    							int divicevalue3param7High1 = readypro[59]&0xff;
															    							int divicevalue3param7High2 = readypro[60]&0xff;
															    							int divicevalue3param7Low1 = readypro[61]&0xff;
															    							int divicevalue3param7Low2 = readypro[62]&0xff;
															    							int dv3p5b5 = divicevalue3param7High1;
															    							int dv3p6b5 = divicevalue3param7High2;
															    							int dv3p7b5 = divicevalue3param7Low1;
															    							int dv3p8b5 = divicevalue3param7Low2;
															    							int device3Param7 = (dv3p5b5<<24)|(dv3p6b5<<16)|(dv3p7b5<<8)|dv3p8b5;
															    							Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).setDevice3Param7(device3Param7);
															    							
															    							int divicevalue3param8High1 = readypro[63]&0xff;
															    							int divicevalue3param8High2 = readypro[64]&0xff;
															    							int divicevalue3param8Low1 = readypro[65]&0xff;
															    							int divicevalue3param8Low2 = readypro[66]&0xff;
															    							int dv3p5b6 = divicevalue3param8High1;
															    							int dv3p6b6 = divicevalue3param8High2;
															    							int dv3p7b6 = divicevalue3param8Low1;
															    							int dv3p8b6 = divicevalue3param8Low2;
															    							int device3Param8 = (dv3p5b6<<24)|(dv3p6b6<<16)|(dv3p7b6<<8)|dv3p8b6;
															    							Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).setDevice3Param8(device3Param8);
															    							
															    							int divicevalue3param9High1 = readypro[67]&0xff;
															    							int divicevalue3param9High2 = readypro[68]&0xff;
															    							int divicevalue3param9Low1 = readypro[69]&0xff;
															    							int divicevalue3param9Low2 = readypro[70]&0xff;
															    							int dv3p5b7 = divicevalue3param9High1;
															    							int dv3p6b7 = divicevalue3param9High2;
															    							int dv3p7b7 = divicevalue3param9Low1;
															    							int dv3p8b7 = divicevalue3param9Low2;
															    							int device3Param9 = (dv3p5b7<<24)|(dv3p6b7<<16)|(dv3p7b7<<8)|dv3p8b7;
															    							Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).setDevice3Param9(device3Param9);
															    							
															    							int divicevalue3param10High1 = readypro[71]&0xff;
															    							int divicevalue3param10High2 = readypro[72]&0xff;
															    							int divicevalue3param10Low1 = readypro[73]&0xff;
															    							int divicevalue3param10Low2 = readypro[74]&0xff;
															    							int dv3p5b8 = divicevalue3param10High1;
															    							int dv3p6b8 = divicevalue3param10High2;
															    							int dv3p7b8 = divicevalue3param10Low1;
															    							int dv3p8b8 = divicevalue3param10Low2;
															    							int device3Param10 = (dv3p5b8<<24)|(dv3p6b8<<16)|(dv3p7b8<<8)|dv3p8b8;
															    							Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).setDevice3Param10(device3Param10);
															    							
															    							int divicevalue3param11High1 = readypro[75]&0xff;
															    							int divicevalue3param11High2 = readypro[76]&0xff;
															    							int divicevalue3param11Low1 = readypro[77]&0xff;
															    							int divicevalue3param11Low2 = readypro[78]&0xff;
															    							int dv3p5b9 = divicevalue3param11High1;
															    							int dv3p6b9 = divicevalue3param11High2;
															    							int dv3p7b9 = divicevalue3param11Low1;
															    							int dv3p8b9 = divicevalue3param11Low2;
															    							int device3Param11 = (dv3p5b9<<24)|(dv3p6b9<<16)|(dv3p7b9<<8)|dv3p8b9;
															    							Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).setDevice3Param11(device3Param11);
															    							 
															    							
															    							// The names begin right after the last 4-byte value,
															    							// which ends at 78, and dataIndex moves forward 8
															    							// per name.
															    							int dataIndex = 79;
															    							byte[] ana1name = new byte[8];
															    							for(int xc=0;xc<8;xc++){
															    								ana1name[xc]=readypro[dataIndex];
															    								dataIndex++;
															    							}
															    							// Each 8-byte field is converted by
															    							// Tools.bytesToString.
															    							String ana1nameStr = Tools.bytesToString(ana1name);
															    							
															    							byte[] ana2name = new byte[8];
															    							for(int xc=0;xc<8;xc++){
															    								ana2name[xc]=readypro[dataIndex];
															    								dataIndex++;
															    							}
															    							String ana2nameStr = Tools.bytesToString(ana2name);
															    							
															    							byte[] ana3name = new byte[8];
															    							for(int xc=0;xc<8;xc++){
															    								ana3name[xc]=readypro[dataIndex];
															    								dataIndex++;
															    							}
															    							String ana3nameStr = Tools.bytesToString(ana3name);
															    							
															    							byte[] ana4name = new byte[8];
															    							for(int xc=0;xc<8;xc++){
															    								ana4name[xc]=readypro[dataIndex];
															    								dataIndex++;
															    							}
															    							String ana4nameStr = Tools.bytesToString(ana4name);
															    							
															    							Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).setAnalog1UnitName(ana1nameStr);
															    							Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).setAnalog2UnitName(ana2nameStr);
															    							Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).setAnalog3UnitName(ana3nameStr);
															    							Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).setAnalog4UnitName(ana4nameStr);
															    							// The MAC is added to curReadAnalogParamsDeviceList
															    							// only once, because hasAddAnalogParams filters
															    							// duplicates.
															    							if(!Constat.hasAddAnalogParams(recivedMacStr)){
															    								Constat.curReadAnalogParamsDeviceList.add(recivedMacStr);
															    							}
															    							
															    							
															    							// The view refreshes only after every field and name
															    							// above has been written.
															    							setSceneManageFragmentView();
		        								}
		        							}
		        						}
		        					}
		            				}else if(just1=='z'&&just2=='m'){
		            					// "zm" uses the same header positions as "bf", with
		            					// different required values at 14 and 15.
		            					if(readypro.length>=23){
		    								int v1 = readypro[7]&0xff;
		    								int v2 = readypro[8]&0xff;
		    								int v3 = readypro[15]&0xff;
		    								int v4 = readypro[14]&0xff;
		    								if(v1==0xaa&&v2>=0x0f&&v3==0x75&&v4==0x01){
		    									sensorOpenStateValue = readypro[19]&0xff;
		    									sensorUploadTimeValue = (readypro[20]&0xff)+(readypro[21]&0xff)*256;
		    									// A matching reply while waiting cancels message 331
		    									// and reports success; an unsolicited one only
		    									// updates the two values.
		    									if(waitSetDotTimeBackBit){
		    										handler.removeMessages(331);
		    										waitSetDotTimeBackBit = false;
		    										ToastUtil.showToast(context,R.string.operation_success);
		    									}
		    								}
		    							}
		            				}
		    					}
	    					// Reached for every MAC-matching status packet, whether or not the
	    					// inner payload was valid, and needs bytes 37–39.
	    					if(recivedlen<40) break;
	    					// Net effect with the toggle below: byte 37 equal to 0 leaves the flag
	    					// false and shows the "upload closed" text and icon; any other value
	    					// leaves it true and shows "open".
	    					if(recivedMessage[37]==0){
	    						rememberPowerOffBit = true;
	    					}else{
	    						rememberPowerOffBit = false;
	    					}
	    					int high1 = recivedMessage[39]&0xff;
	    					int low1 = recivedMessage[38]&0xff;
	    					// Little-endian from bytes 38–39, e.g. 0x3C,0x00 gives 60, which
	    					// selects setSaveRecordFreq(2). Values other than 30, 60 or 120 leave
	    					// the frequency unchanged.
	    					int temp2 = (high1<<8)|low1;
	    					if(rememberPowerOffBit){
	    						rememberPowerOffBit = false;
	    						uploadItemDialogTipsTextView.setText(context.getResources().getString(R.string.sensorrecord_setting_uploadclose));
	    						rememberStateBtn.setBackgroundResource(R.drawable.norememberpoweroffstate);
	    					}else{
	    						rememberPowerOffBit = true;
	    						uploadItemDialogTipsTextView.setText(context.getResources().getString(R.string.sensorrecord_setting_uploadopen));
	    						rememberStateBtn.setBackgroundResource(R.drawable.rememberpoweroffstate);
	    					}
	    					if(temp2==30){
	    						setSaveRecordFreq(3);
	    					}else if(temp2==60){
	    						setSaveRecordFreq(2);
	    					}else if(temp2==120){
	    						setSaveRecordFreq(1);
	    					}
	    				}
	    			}
				}else if(c1=='y'&&c2=='r'){
					// Byte 6 is the device's return code: 0 carries data, 1 and 250 get their own
					// messages, and anything else is a failure.
					int retuncode = recivedMessage[6]&0xff;
					if(sensorDownloadBit){
						switch (retuncode) {
						case 0:{
							// Only the first reply after a request clears the old rows, because
							// this flag is reset after every reply.
							if(realReadCloudSceneListBit2){
								realReadCloudSceneListBit2 = false;
								sensorDataPageList2.clear();
								voiceInfosPreSum2.clear();
								voiceInfoDao.delVoiceInfoByMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac()+"sdn");
								voiceInfoDao.delVoiceInfoByMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac()+"s2n");
							}
							// A 10-byte header plus at least one 18-byte record needs 28 bytes; a
							// shorter reply means there are no more rows.
							if(recivedlen>27){
								// Records start at byte 10.
								int wavelens = recivedMessage.length-10;
								int index1 = recivedMessage[7]&0xff;
								int index2 = recivedMessage[8]&0xff;
								int index3 = recivedMessage[9]&0xff;
								// Page number is big-endian from bytes 7–8, and byte 9 equal to 0
								// marks the last page.
								int pageNo2 = index1<<8|index2;
								int lastPageFlag = index3;
								// A repeated page is skipped entirely, including the completion
								// test, so a retransmit adds nothing.
								if(!sensorDataPageList2.contains(pageNo2)){
									sensorDataPageList2.add(pageNo2);
									if(lastPageFlag==0){
										hasFindLastPageBit2 = true;
										lastMaxPageNumber2 = pageNo2;
									}
									//每条记录18字节
									int eachBagFenceSum = wavelens/18;
									for(int m=0;m<eachBagFenceSum;m++){
              			        				int offset=m*18;
              			        				//类型
              			        				int dt1 = recivedMessage[10+offset]&0xff;
              			        				int dt2 = recivedMessage[11+offset]&0xff;
              			        				// The default layout is little-endian: 2-byte type
              			        				// and index, two 4-byte params and a 2-byte third
              			        				// param.
              			        				int dtype = dt1|(dt2<<8);
              			        				
              			        				//序号
              			        				int numr1 = recivedMessage[12+offset]&0xff;
              			        				int numr2 = recivedMessage[13+offset]&0xff;
              			        				int dnumber = numr1|(numr2<<8);
              			        				
              			        				int r1 = recivedMessage[14+offset]&0xff;
              			        				int r2 = recivedMessage[15+offset]&0xff;
              			        				int r3 = recivedMessage[16+offset]&0xff;
              			        				int r4 = recivedMessage[17+offset]&0xff;
              			        				int dparma =  r1|(r2<<8)|(r3<<16)|(r4<<24);
              			        				
              			        				int d1 = recivedMessage[18+offset]&0xff;
              			        				int d2 = recivedMessage[19+offset]&0xff;
              			        				int d3 = recivedMessage[20+offset]&0xff;
              			        				int d4 = recivedMessage[21+offset]&0xff;
              			        				int dparma2 =  d1|(d2<<8)|(d3<<16)|(d4<<24);
              			        				
              			        				int wny1 = recivedMessage[22+offset]&0xff;
              			        				int wny2 = recivedMessage[23+offset]&0xff;
              			        				int dparma3 =  wny1|(wny2<<8);
	              			        				
              			        				// For type 196 the same bytes are re-read as four
              			        				// 3-byte big-endian values, and each low bit of dt2
              			        				// sets bit 31 of its value. For example, r2..r4 = 00
              			        				// 01 00 with bit 0x2 set gives dparma 0x80000100, a
              			        				// negative int.
              			        				if(gsmDeviceType==196){
              			        					//三字节数值，类型高字节的低4位为符号位
              			        					dnumber = (numr1<<16)|(numr2<<8)|r1;
              			        					dparma = (r2<<16)|(r3<<8)|r4;
              			        					dparma2 = (d1<<16)|(d2<<8)|d3;
              			        					dparma3 = (d4<<16)|(wny1<<8)|wny2;
              			        					if((dt2&0x1)==0x1){
              			        						dnumber |= 0x80000000;
              			        					}
              			        					if((dt2&0x2)==0x2){
              			        						dparma |= 0x80000000;
              			        					}
              			        					if((dt2&0x4)==0x4){
              			        						dparma2 |= 0x80000000;
              			        					}
              			        					if((dt2&0x8)==0x8){
              			        						dparma3 |= 0x80000000;
              			        					}
              			        				}
              			        				
              			        				int chnu1 = recivedMessage[24+offset]&0xff;
              			        				int chnu2 = recivedMessage[25+offset]&0xff;
              			        				int chnu3 = recivedMessage[26+offset]&0xff;
              			        				int chnu4 = recivedMessage[27+offset]&0x3f;
              			        				// The last four record bytes are split into bit
              			        				// fields. With 0x12, 0xA3, 0xC5, 0x07: addrId is
              			        				// 0x120305, sourcecodeWave is 0x700|0x28|0x3 =
              			        				// 0x72B, and sensorid is 0x1231472B.
              			        				int addrId = (chnu1<<16)|((chnu2&0xf)<<8)|(chnu3&0x3f);
              			        				int sourcecodeWave = (chnu4<<8)|(((chnu2&0xf0)>>2)&0x3c)|(((chnu3&0xc0)>>6)&0x3);
              			        				// The fields do not overlap: sourcecodeWave fills
              			        				// bits 0–13, chnu3 bits 14–19, the chnu2 nibble bits
              			        				// 20–23 and chnu1 bits 24–31.
              			        				int sensorid = (chnu1<<24)|((chnu2&0xf)<<20)|((chnu3&0x3f)<<14)|sourcecodeWave;
              			        				
              			        				VoiceInfo voiceInfo = new VoiceInfo();
              			        				voiceInfo.setVoiceInfoNo(sensorid);
              			        				voiceInfo.setVoiceDeviceType(dtype);
              			        				voiceInfo.setVoiceDeviceIndex(dnumber);
              			        				voiceInfo.setVoiceAddrID(addrId);
              			        				voiceInfo.setVoiceCodeID(sourcecodeWave);
              			        				voiceInfo.setVoiceInfoParam0(dparma);
              			        				voiceInfo.setVoiceInfoParam1(dparma2);
              			        				voiceInfo.setVoiceInfoParam2(dparma3);
              			        				// Records whose index high byte is 0xfe are stored
              			        				// under MAC+"s2n", except for device types 190 and
              			        				// 197, which keep "sdn".
              			        				if(numr2==0xfe){
	              			        					if(gsmDeviceType!=190&&gsmDeviceType!=197){
	              			        						voiceInfo.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac()+"s2n");
	              			        					}else{
	              			        						voiceInfo.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac()+"sdn");
	              			        					}
              			        				}else{
              			        					voiceInfo.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac()+"sdn");
              			        				}
              			        				// Each row is kept in memory for the count and also
              			        				// inserted into the store at once, so a download
              			        				// that stops early leaves partial rows behind.
              			        				voiceInfosPreSum2.add(voiceInfo);
              			        				voiceInfoDao.insVoiceInfo(voiceInfo);
              			        			}
									
									if(hasFindLastPageBit2){
										// Complete when size/55+1 reaches the last page number.
										// With last page 3, 110 rows give 3 and finish, while 109
										// rows give 2 and wait.
										if((voiceInfosPreSum2.size()/55+1)>=lastMaxPageNumber2){
											downloadSensorRecordOkBit= true;
											waitDownloadFinishBit = false;
											if(downloadDealNowBit){
												saveDataToXls();
											}else{
												showSensorRecordDataList();
											}
											// Clearing this sends later "yr" replies to the
											// non-download branch.
											sensorDownloadBit = false;
										}
									}
								}
							}else{
								// An empty data reply also ends the download and runs the same
								// completion steps.
								downloadSensorRecordOkBit= true;
								waitDownloadFinishBit = false;
								if(downloadDealNowBit){
									saveDataToXls();
								}else{
									showSensorRecordDataList();
								}
								sensorDownloadBit = false;
							}
						}
						break;
						// Failure codes only show a toast; the page list and the rows gathered so
						// far are kept.
						case 1:{
							ToastUtil.showToast(context,R.string.operation_faild);
						}
						break;
						case 250:{
							ToastUtil.showToast(context,R.string.tabel_index_nofind);
						}
						break;
						default:
							ToastUtil.showToast(context,R.string.operation_faild);
						break;
						}
						
						// Reset after any return code, so a failed first reply still prevents a
						// later clear.
						if(realReadCloudSceneListBit2){
							realReadCloudSceneListBit2 = false;
						}
					}else{
						// The non-download path mirrors the branch above, but uses the bare MAC
						// and MAC+"p2m", and on completion refreshes the view instead of
						// exporting.
						switch (retuncode) {
						case 0:{
							if(realReadCloudSceneListBit){
								realReadCloudSceneListBit = false;
								sensorDataPageList.clear();
								voiceInfosPreSum.clear();
								// The rows under both MAC keys are deleted before the first page's
								// rows are inserted.
								voiceInfoDao.delVoiceInfoByMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
								voiceInfoDao.delVoiceInfoByMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac()+"p2m");
							}
							if(recivedlen>27){
								int wavelens = recivedMessage.length-10;
								int index1 = recivedMessage[7]&0xff;
								int index2 = recivedMessage[8]&0xff;
								int index3 = recivedMessage[9]&0xff;
								int pageNo2 = index1<<8|index2;
								int lastPageFlag = index3;
								if(!sensorDataPageList.contains(pageNo2)){
									sensorDataPageList.add(pageNo2);
									if(lastPageFlag==0){
										hasFindLastPageBit = true;
										lastMaxPageNumber = pageNo2;
									}
									//每条记录18字节
									int eachBagFenceSum = wavelens/18;
									for(int m=0;m<eachBagFenceSum;m++){
              			        				int offset=m*18;
              			        				//类型
              			        				int dt1 = recivedMessage[10+offset]&0xff;
              			        				int dt2 = recivedMessage[11+offset]&0xff;
              			        				int dtype = dt1|(dt2<<8);
              			        				
              			        				//序号
              			        				int numr1 = recivedMessage[12+offset]&0xff;
              			        				int numr2 = recivedMessage[13+offset]&0xff;
              			        				int dnumber = numr1|(numr2<<8);
              			        				
              			        				int r1 = recivedMessage[14+offset]&0xff;
              			        				int r2 = recivedMessage[15+offset]&0xff;
              			        				int r3 = recivedMessage[16+offset]&0xff;
              			        				int r4 = recivedMessage[17+offset]&0xff;
              			        				int dparma =  r1|(r2<<8)|(r3<<16)|(r4<<24);
              			        				
              			        				int d1 = recivedMessage[18+offset]&0xff;
              			        				int d2 = recivedMessage[19+offset]&0xff;
              			        				int d3 = recivedMessage[20+offset]&0xff;
              			        				int d4 = recivedMessage[21+offset]&0xff;
              			        				int dparma2 =  d1|(d2<<8)|(d3<<16)|(d4<<24);
              			        				
              			        				int wny1 = recivedMessage[22+offset]&0xff;
              			        				int wny2 = recivedMessage[23+offset]&0xff;
              			        				int dparma3 =  wny1|(wny2<<8);
	              			        				
              			        				if(gsmDeviceType==196){
              			        					//三字节数值，类型高字节的低4位为符号位
              			        					dnumber = (numr1<<16)|(numr2<<8)|r1;
              			        					dparma = (r2<<16)|(r3<<8)|r4;
              			        					dparma2 = (d1<<16)|(d2<<8)|d3;
              			        					dparma3 = (d4<<16)|(wny1<<8)|wny2;
              			        					if((dt2&0x1)==0x1){
              			        						dnumber |= 0x80000000;
              			        					}
              			        					if((dt2&0x2)==0x2){
              			        						dparma |= 0x80000000;
              			        					}
              			        					if((dt2&0x4)==0x4){
              			        						dparma2 |= 0x80000000;
              			        					}
              			        					if((dt2&0x8)==0x8){
              			        						dparma3 |= 0x80000000;
              			        					}
              			        				}
              			        				
              			        				int chnu1 = recivedMessage[24+offset]&0xff;
              			        				int chnu2 = recivedMessage[25+offset]&0xff;
              			        				int chnu3 = recivedMessage[26+offset]&0xff;
              			        				int chnu4 = recivedMessage[27+offset]&0x3f;
              			        				int addrId = (chnu1<<16)|((chnu2&0xf)<<8)|(chnu3&0x3f);
              			        				int sourcecodeWave = (chnu4<<8)|(((chnu2&0xf0)>>2)&0x3c)|(((chnu3&0xc0)>>6)&0x3);
              			        				int sensorid = (chnu1<<24)|((chnu2&0xf)<<20)|((chnu3&0x3f)<<14)|sourcecodeWave;
              			        				
              			        				VoiceInfo voiceInfo = new VoiceInfo();
              			        				voiceInfo.setVoiceInfoNo(sensorid);
              			        				voiceInfo.setVoiceDeviceType(dtype);
              			        				voiceInfo.setVoiceDeviceIndex(dnumber);
              			        				voiceInfo.setVoiceAddrID(addrId);
              			        				voiceInfo.setVoiceCodeID(sourcecodeWave);
              			        				voiceInfo.setVoiceInfoParam0(dparma);
              			        				voiceInfo.setVoiceInfoParam1(dparma2);
              			        				voiceInfo.setVoiceInfoParam2(dparma3);
              			        				// Here 0xfe records go under MAC+"p2m", except for
              			        				// device types 190 and 197, which use the bare MAC.
              			        				if(numr2==0xfe){
	              			        					if(gsmDeviceType!=190&&gsmDeviceType!=197){
	              			        						voiceInfo.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac()+"p2m");
	              			        					}else{
	              			        						voiceInfo.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
	              			        					}
              			        				}else{
              			        					voiceInfo.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
              			        				}
              			        				voiceInfosPreSum.add(voiceInfo);
              			        				voiceInfoDao.insVoiceInfo(voiceInfo);
              			        			}
									
									if(hasFindLastPageBit){
										// Same completion arithmetic as the download path, using
										// the first set of paging fields.
										if((voiceInfosPreSum.size()/55+1)>=lastMaxPageNumber){
											int nums = voiceInfosPreSum.size();
											//刷新界面
											setSceneManageFragmentView();
											readSomeDaysModeOpenBit = true;
										}
									}
								}
							}else{
								//刷新界面
								setSceneManageFragmentView();
								// An empty reply also counts as the end of the listing.
								readSomeDaysModeOpenBit = true;
							}
						}
						break;
						case 1:{
							ToastUtil.showToast(context,R.string.operation_faild);
						}
						break;
						case 250:{
							ToastUtil.showToast(context,R.string.tabel_index_nofind);
						}
						break;
						default:
							ToastUtil.showToast(context,R.string.operation_faild);
						break;
						}
						
						if(realReadCloudSceneListBit){
							realReadCloudSceneListBit = false;
						}
					}
				}else if(c1=='n'&&c2=='x'){
					// "nx" acknowledges a setting: 0 means accepted.
					int retuncode = (recivedMessage[6]&0xff);
					if(retuncode==0){
						// A success that was not awaited does nothing, so no setting is stored.
						if(waitSetDotTimeBackBit){
							waitSetDotTimeBackBit = false;
							handler.removeMessages(331);
							// Guards the device index before it is used to read the MAC.
							if((Constat.curUserDevicesSum.size()>0)&&(Constat.currentSelWifiDeviceIndex<Constat.curUserDevicesSum.size())){
								sensorSetting = curSettingPreVal;
								// Deleting before inserting leaves a single stored row per MAC for
								// this record number and param5 0x3.
								operationRecordDao.delOperationRecordByOperationRecordNoMacAddr(344865, Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(), 0x3);
        		        				OperationRecord operationRecord = new OperationRecord();
        		        				operationRecord.setOperationRecordNo(344865);
        		        				operationRecord.setDeviceSafeguardParam0(0);
        		        				operationRecord.setDeviceSafeguardParam1(0);
        		        				// The accepted value is stored in param2; the other params
        		        				// are zero.
        		        				operationRecord.setDeviceSafeguardParam2(sensorSetting);
        		        				operationRecord.setDeviceSafeguardParam3(0);
        		        				operationRecord.setDeviceSafeguardParam4(0);
        		        				operationRecord.setDeviceSafeguardParam5(0x3);
        		        				operationRecord.setOperationRecordControlCode(0);
        		        				operationRecord.setOperationRecordContent("sensorSetting");
        		        				operationRecord.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
        		        				operationRecordDao.insOperationRecord(operationRecord);
							}
	    					ToastUtil.showToast(context,R.string.operation_success);
						}
					}else{
						// A non-zero code reports failure whether or not a reply was awaited.
						ToastUtil.showToast(context,R.string.operation_faild);
					}
					// After a failure the wait flag and message 331 are cleared here too; after a
					// success they were already cleared above.
					if(waitSetDotTimeBackBit){
						waitSetDotTimeBackBit = false;
						handler.removeMessages(331);
					}
				}
			}
    	}
    	}
	}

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

	/*
	 * Shows stored sensor records for the device picked by Constat.currentSelWifiDeviceIndex, asks the
	 * server over MinaService for fresh records, exports them to a spreadsheet and mails it, and
	 * builds sensor setting commands. Records are read from VoiceInfoDao under the device MAC plus a
	 * suffix chosen by curShowSensorMode, and both record modes feed one shared list adapter. Network
	 * sends always run on new threads and are retried once when the first send returns non-zero.
	 * Boolean fields coordinate the flow: one download request at a time, one export per fragment, and
	 * a timeout message armed while a setting reply is awaited.
	 */

    /**
     * Creates the app folder under the SD path, sets up the spreadsheet with the title list as
     * headings, and then writes the rows from getBillData to the same file.
     */
    public void initData() {
        file = new File(Constat.getSDPath(context)+appIndexStr);
        Constat.makeDir(file);
        ExcelUtils.initExcel(file.toString() + deviceMacFileNameStr, xls_title_list);

        ExcelUtils.writeObjListToExcel(getBillData(), Constat.getSDPath(context)+appIndexStr+deviceMacFileNameStr, context);
    }
    /**
     * initData runs on the calling thread before sendEmail starts its own thread, so the file is
     * written before mailing begins.
     */
    private void saveDataToXls(){
        initData();
        sendEmail();
    }
    /**
     * Sends one request for the selected day's records off the UI thread; replies are handled
     * elsewhere.
     */
    public void reflashSensorRecordList2(){
        sensorDownloadBit = true;
        new Thread() {
            @Override
            public void run() {
                try {
                    // Any exception here, including an index past the device list, is caught below
                    // and only printed.
                    byte[] reqCmd = CmdManage.getSensorRecordListCmd( 0, 115, 1, currentSelDay, currentSelMonth, currentSelYear, Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
                    // Paging state is reset before the send so replies read against a fresh state
                    // rather than one left from an earlier request.
                    hasFindLastPageBit2 = false;
                    lastMaxPageNumber2 = 50000;
                    realReadCloudSceneListBit2 = true;
                    int ret = MinaService.send(reqCmd);
                    // A non-zero result gets exactly one resend, and the second result is not
                    // checked.
                    if (ret != 0) {
                        MinaService.send(reqCmd);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * The delay is split into two bytes: a value of 300 gives 300%256 = 44 as the low part and
     * 300/256 = 1 as the high part. Values of 65536 or more leave a high part above 255.
     */
    private void setDotTroggleDelayTimeCmd(final int dotType,int delayTimeValue) {
        // Nothing is sent when there are no devices or the selected index is past the end of the
        // list.
        if (Constat.curUserDevicesSum.size() > 0 && Constat.currentSelWifiDeviceIndex < Constat.curUserDevicesSum.size()) {
            // These shared static fields are all assigned before the request is built from the
            // device MAC, and unused parameters and both device ID bytes are filled with 255.
            Constat.BidirectionDataLen = 15;
            Constat.BidirectionMode = 0;
            Constat.BidirectionDataCmd = 117;
            Constat.BidirectionParam1 = 12;
            Constat.BidirectionParam2 = dotType;
            Constat.BidirectionParam3 = delayTimeValue%256;
            Constat.BidirectionParam4 = delayTimeValue/256;
            Constat.BidirectionParam5 = 255;
            Constat.BidirectionParam6 = 255;
            Constat.BidirectionParam7 = 255;
            Constat.BidirectionParam8 = 255;
            Constat.BidirectionParam9 = 255;
            Constat.BidirectionDeviceIDH = 255;
            Constat.BidirectionDeviceIDL = 255;
            // Declared final so the anonymous thread below can use it.
            final byte[] reqCmd = CmdManage.getGsmCtrlCmdReq(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
            // Type 213 is sent without arming the reply timeout; every other type removes any
            // pending message 331 and schedules a new one 7000 ms later, so only one is ever
            // queued.
            if(dotType != 213){
                handler.removeMessages(331);
                waitSetDotTimeBackBit = true;
                handler.sendEmptyMessageDelayed(331,7000);
            }
            new Thread() {
                @Override
                public void run() {
                    int ret = MinaService.send(reqCmd);
                    if (ret != 0) {
                        MinaService.send(reqCmd);
                    }
                }
            }.start();
        }
    }
    /**
     * Unlike the delay command, this always arms the 7000 ms timeout message before sending, and
     * it does nothing when the selected device index is out of range.
     */
    private void setSensorSettingParamCmd(int modeSetVal){
        if (Constat.curUserDevicesSum.size() > 0 && Constat.currentSelWifiDeviceIndex < Constat.curUserDevicesSum.size()) {
            curSettingPreVal = modeSetVal;
            byte[] reqCmd = CmdManage.getServerModifySensorSettingCmd(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(),0,52,curSettingPreVal);
            handler.removeMessages(331);
            waitSetDotTimeBackBit = true;
            handler.sendEmptyMessageDelayed(331,7000);
            new Thread() {
                @Override
                public void run() {
                    int ret = MinaService.send(reqCmd);
                    if (ret != 0) {
                        MinaService.send(reqCmd);
                    }
                }
            }.start();
        }
    }
    /**
     * Mails the exported spreadsheet as the only part of a mixed multipart message, on a worker
     * thread so network I/O stays off the UI thread.
     */
    private void sendEmail() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Properties props = new Properties();
                props.put("mail.smtp.protocol", "smtp"); //发送邮件协议名称
                props.put("mail.smtp.auth", "true"); //需要校验
                // The system properties rf.smtpHost/rf.smtpPort/rf.smtpTls point a run at another mail server.
                String smtpHost = System.getProperty("rf.smtpHost", "smtp.126.com");
                props.put("mail.smtp.host", smtpHost); //邮件服务器地址
                props.put("mail.smtp.port", System.getProperty("rf.smtpPort", "25")); //邮件服务器端口
                // With STARTTLS both enabled and required, the session must upgrade the plain
                // connection to TLS or fail, and the server's host name is checked against its
                // certificate.
                props.put("mail.smtp.starttls.enable", System.getProperty("rf.smtpTls", "true"));
                props.put("mail.smtp.starttls.required", System.getProperty("rf.smtpTls", "true"));
                props.put("mail.smtp.ssl.checkserveridentity", "true");
                // PassAuthenticator supplies the credentials that the session uses when
                // authentication is required.
                Session session = Session.getInstance(props, new PassAuthenticator());
                try {
                    InternetAddress from = new InternetAddress("records@mailer.example");
                    // The recipient is whatever was typed in the export dialog;
                    // downloadSensorRecordFun clears that field before showing it, and
                    // InternetAddress rejects text it cannot parse.
                    String toAddr = privateSpaceInputPwdEdt.getText().toString();
                    InternetAddress to = new InternetAddress(toAddr);
                    //创建邮件附件
                    MimeBodyPart attach = new MimeBodyPart();

                    // The attachment name comes from the file itself, so the mail carries the same
                    // name initData wrote.
                    FileDataSource fds = new FileDataSource(Constat.getSDPath(context)+appIndexStr+deviceMacFileNameStr);
                    attach.setDataHandler(new DataHandler(fds));
                    attach.setFileName(fds.getName());

                    //创建容器描述数据关系
                    MimeMultipart mp = new MimeMultipart("mixed");

                    mp.addBodyPart(attach);
                    //设置邮件内容为多部分组合.
                    MimeMessage msg = new MimeMessage(session);
                    msg.setContent(mp);
                    // The subject carries the selected device's name, so the device index must
                    // still be valid when this thread runs.
                    msg.setSubject("传感器记录("+Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceName()+")");
                    msg.setFrom(from);
                    msg.addRecipient(javax.mail.Message.RecipientType.TO, to);
                    msg.saveChanges(); //保存变化


                    Transport ts = session.getTransport("smtp");
                    ts.connect(smtpHost, "records@mailer.example", "YOUR_SMTP_PASSWORD");
                    // Sent on the connected transport, which logged in with the account above.
                    ts.sendMessage(msg, msg.getAllRecipients());
                    ts.close();

                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(context, R.string.sensorrecord_setting_hassendemail);
                        }
                    });
                } catch (Exception e) {
                    throw new RuntimeException();
                }
            }
        }).start();
    }
    /**
     * Reloads the "sdn" record set for the selected device and shows it, building the adapter only
     * on the first call.
     */
    private void firstShowSensorRecordDataList(){
        // The old list is emptied before the query result replaces it.
        if(voiceInfosSum2 != null){
            voiceInfosSum2.clear();
            voiceInfosSum2 = null;
        }
        voiceInfosSum2 = voiceInfoDao.queryAllVoiceInfosByMacAddrDec(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac()+"sdn");
            // A placeholder record with every field zero and the same MAC key is put at position
            // 0, so the list always has at least one row even when the query finds nothing.
            VoiceInfo ncbisVoice = new VoiceInfo();
            ncbisVoice.setVoiceInfoNo(0);
            ncbisVoice.setVoiceDeviceType(0);
            ncbisVoice.setVoiceDeviceIndex(0);
            ncbisVoice.setVoiceAddrID(0);
            ncbisVoice.setVoiceCodeID(0);
            ncbisVoice.setVoiceInfoParam0(0);
            ncbisVoice.setVoiceInfoParam1(0);
            ncbisVoice.setVoiceInfoParam2(0);
            ncbisVoice.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac()+"sdn");
        voiceInfosSum2.add(0,ncbisVoice);
        // The first call binds a new adapter to the list view; later calls, from either record
        // mode, reuse it and only swap data and show mode before refreshing.
        if (combinScenesAddAdapter == null) {
            combinScenesAddAdapter = new SensorRecordListAdapter(context, voiceInfosSum2, gsmDeviceType);
            ListView lv_sence = (ListView) parentView.findViewById(R.id.rooms_lv);
            lv_sence.setAdapter(combinScenesAddAdapter);
            combinScenesAddAdapter.setSensorShowMode(curShowSensorMode);
        }else{
            combinScenesAddAdapter.setSensorShowMode(curShowSensorMode);
            combinScenesAddAdapter.setData(voiceInfosSum2);
            combinScenesAddAdapter.notifyDataSetChanged();
        }
    }
    /**
     * Same steps as the first display method, but for the "s2n" record set, with its own
     * placeholder row.
     */
    private void secondShowSensorRecordDataList(){
        if(voice2InfosSum2 != null){
            voice2InfosSum2.clear();
            voice2InfosSum2 = null;
        }
        voice2InfosSum2 = voiceInfoDao.queryAllVoiceInfosByMacAddrDec(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac()+"s2n");
            VoiceInfo ncbisVoice = new VoiceInfo();
            ncbisVoice.setVoiceInfoNo(0);
            ncbisVoice.setVoiceDeviceType(0);
            ncbisVoice.setVoiceDeviceIndex(0);
            ncbisVoice.setVoiceAddrID(0);
            ncbisVoice.setVoiceCodeID(0);
            ncbisVoice.setVoiceInfoParam0(0);
            ncbisVoice.setVoiceInfoParam1(0);
            ncbisVoice.setVoiceInfoParam2(0);
            ncbisVoice.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac()+"s2n");
        voice2InfosSum2.add(0,ncbisVoice);
        if (combinScenesAddAdapter == null) {
            combinScenesAddAdapter = new SensorRecordListAdapter(context, voice2InfosSum2, gsmDeviceType);
            ListView lv_sence = (ListView) parentView.findViewById(R.id.rooms_lv);
            lv_sence.setAdapter(combinScenesAddAdapter);
            combinScenesAddAdapter.setSensorShowMode(curShowSensorMode);
        }else{
            combinScenesAddAdapter.setSensorShowMode(curShowSensorMode);
            combinScenesAddAdapter.setData(voice2InfosSum2);
            combinScenesAddAdapter.notifyDataSetChanged();
        }
    }
    /**
     * Modes 0 and 1 go to the "sdn" set; 2 and above go to the "s2n" set.
     */
    private void showSensorRecordDataList(){
        if(curShowSensorMode>=2){
            secondShowSensorRecordDataList();
        }else{
            firstShowSensorRecordDataList();
        }
    }
    /**
     * Shows the locally stored records at once, then starts a download when none has completed and
     * none is pending.
     */
    public void showSensorRecordFun(){
        // Marks that the record page, not the export path, is being handled now.
        downloadDealNowBit = false;
        showSensorRecordDataList();
        if(!downloadSensorRecordOkBit) {
            // When a request is already pending the method returns here, so the record page is not
            // made visible on this call.
            if(waitDownloadFinishBit){
                return;
            }
            waitDownloadFinishBit = true;
            ToastUtil.showToast(context,R.string.on_downloading);
            reflashSensorRecordList2();
        }
        showSensorRecordListPage.setVisibility(View.VISIBLE);
    }

    /**
     * The first call clears the address field and opens the export dialog; every later call only
     * shows the already-downloaded toast.
     */
    public void downloadSensorRecordFun(){
        downloadDealNowBit = true;
        if (canDownloadOnceTimeBit) {
            canDownloadOnceTimeBit = false;
            privateSpaceInputPwdEdt.setText("");
            // The dialog is shown only when it exists and is not already on screen.
            if (privateSpacePwdInput_Dialog != null && !privateSpacePwdInput_Dialog.isShowing()) {
                privateSpacePwdInput_Dialog.show();
            }
        }else{
            ToastUtil.showToast(context,R.string.sensorrecord_setting_hasdownload);
        }
    }
    /**
     * Values 1 and 2 are passed to the parent activity's read/write permission check; any other
     * value opens the settings dialog. The popup list is dismissed in every case.
     */
    public void selectSensorSettingListDown(int selnum){
        selDeviceNum = selnum;
        if(selDeviceNum==1){
            parentActivity.checkReadWritePermissions(1);
        }else if(selDeviceNum==2){
            parentActivity.checkReadWritePermissions(2);
        }else{
            // When this flag is set, both the frequency buttons and the upload switch are read
            // from the packed sensorSetting value; otherwise only the switch is set, from
            // sensorOpenStateValue.
            if(macStartWithg0aBit) {
                onehour_ib.setTextColor(Color.parseColor("#000000"));
                thirtymin_ib.setTextColor(Color.parseColor("#000000"));
                fifteenmin_ib.setTextColor(Color.parseColor("#000000"));
                twohour_ib.setTextColor(Color.parseColor("#000000"));
                // The low seven bits hold the frequency mode: 2, 3 and 4 pick the 60, 30 and 15
                // minute buttons, and any other value, such as 0 or 5, falls back to the 120
                // minute button with saveMode 1.
                int sensorMode = sensorSetting & 0x7f;
                if (sensorMode == 2){
                    saveMode = 2;
                    // 60分鐘
                    onehour_ib.setTextColor(Color.parseColor("#00cece"));
                } else if (sensorMode == 3){
                    saveMode = 3;
                    // 30分鐘
                    thirtymin_ib.setTextColor(Color.parseColor("#00cece"));
                } else if (sensorMode == 4){
                    saveMode = 4;
                    // 15分鐘
                    fifteenmin_ib.setTextColor(Color.parseColor("#00cece"));
                } else {
                    saveMode = 1;
                    // 120分鐘
                    twohour_ib.setTextColor(Color.parseColor("#00cece"));
                }
                // The top bit holds the upload switch: a setting of 0x84 gives mode 4, the 15
                // minute button, and upload shown as open.
                if((sensorSetting & 0x80) == 0x80){
                    rememberPowerOffBit = true;
                    uploadItemDialogTipsTextView.setText(context.getResources().getString(R.string.sensorrecord_setting_uploadopen));
                    rememberStateBtn.setBackgroundResource(R.drawable.rememberpoweroffstate);
                }else{
                    rememberPowerOffBit = false;
                    uploadItemDialogTipsTextView.setText(context.getResources().getString(R.string.sensorrecord_setting_uploadclose));
                    rememberStateBtn.setBackgroundResource(R.drawable.norememberpoweroffstate);
                }
            }else {
                // Only the value 1 counts as open; any other value shows the switch closed.
                if(sensorOpenStateValue == 1){
                    rememberPowerOffBit = true;
                    uploadItemDialogTipsTextView.setText(context.getResources().getString(R.string.sensorrecord_setting_uploadopen));
                    rememberStateBtn.setBackgroundResource(R.drawable.rememberpoweroffstate);
                }else{
                    rememberPowerOffBit = false;
                    uploadItemDialogTipsTextView.setText(context.getResources().getString(R.string.sensorrecord_setting_uploadclose));
                    rememberStateBtn.setBackgroundResource(R.drawable.norememberpoweroffstate);
                }
            }
            // The dialog is shown only when it exists and is not already showing.
            if (rememberState_Dialog != null && !rememberState_Dialog.isShowing()) {
                rememberState_Dialog.show();
            }
        }

        PopupWindowUtil.disPopup(popupDeviceAddList);
    }
    // 1->120分钟  2->60分钟  3->30分钟  4->15分钟
    private void setSaveRecordFreq(int param) {
        // All four buttons are reset to black first so exactly one stays highlighted. Any value
        // other than 2, 3 or 4 is treated as 1, the 120 minute mode. Unlike the dialog path, this
        // also records the matching minute count in sensorUploadTimeValue.
        onehour_ib.setTextColor(Color.parseColor("#000000"));
        thirtymin_ib.setTextColor(Color.parseColor("#000000"));
        fifteenmin_ib.setTextColor(Color.parseColor("#000000"));
        twohour_ib.setTextColor(Color.parseColor("#000000"));
        if (param == 2){
            saveMode = 2;
            // 60分鐘
            onehour_ib.setTextColor(Color.parseColor("#00cece"));
            sensorUploadTimeValue = 60;
        } else if (param == 3){
            saveMode = 3;
            // 30分鐘
            thirtymin_ib.setTextColor(Color.parseColor("#00cece"));
            sensorUploadTimeValue = 30;
        } else if (param == 4){
            saveMode = 4;
            // 15分鐘
            fifteenmin_ib.setTextColor(Color.parseColor("#00cece"));
            sensorUploadTimeValue = 15;
        } else {
            saveMode = 1;
            // 120分鐘
            twohour_ib.setTextColor(Color.parseColor("#00cece"));
            sensorUploadTimeValue = 120;
        }
    }

    /**
     * Highlights the button for the given day of the month and un-highlights the one chosen
     * before, so at most one day button is marked.
     */
    private void settingAssignDayButton(int assignDay){
        // Nothing is reset on the first call, since no button has been chosen yet.
        if(preSelectBtnView != null){
            preSelectBtnView.setBackgroundResource(ezviz.ezopensdkcommon.R.color.gray);
        }
        switch (assignDay){
            case 1:
                preSelectBtnView = (Button) parentView.findViewById(R.id.date_btn1);
                break;
            case 2:
                preSelectBtnView = (Button) parentView.findViewById(R.id.date_btn2);
                break;
            case 3:
                preSelectBtnView = (Button) parentView.findViewById(R.id.date_btn3);
                break;
            case 4:
                preSelectBtnView = (Button) parentView.findViewById(R.id.date_btn4);
                break;
            case 5:
                preSelectBtnView = (Button) parentView.findViewById(R.id.date_btn5);
                break;
            case 6:
                preSelectBtnView = (Button) parentView.findViewById(R.id.date_btn6);
                break;
            case 7:
                preSelectBtnView = (Button) parentView.findViewById(R.id.date_btn7);
                break;
            case 8:
                preSelectBtnView = (Button) parentView.findViewById(R.id.date_btn8);
                break;
            case 9:
                preSelectBtnView = (Button) parentView.findViewById(R.id.date_btn9);
                break;
            case 10:
                preSelectBtnView = (Button) parentView.findViewById(R.id.date_btn10);
                break;
            case 11:
                preSelectBtnView = (Button) parentView.findViewById(R.id.date_btn11);
                break;
            case 12:
                preSelectBtnView = (Button) parentView.findViewById(R.id.date_btn12);
                break;
            case 13:
                preSelectBtnView = (Button) parentView.findViewById(R.id.date_btn13);
                break;
            case 14:
                preSelectBtnView = (Button) parentView.findViewById(R.id.date_btn14);
                break;
            case 15:
                preSelectBtnView = (Button) parentView.findViewById(R.id.date_btn15);
                break;
            case 16:
                preSelectBtnView = (Button) parentView.findViewById(R.id.date_btn16);
                break;
            case 17:
                preSelectBtnView = (Button) parentView.findViewById(R.id.date_btn17);
                break;
            case 18:
                preSelectBtnView = (Button) parentView.findViewById(R.id.date_btn18);
                break;
            case 19:
                preSelectBtnView = (Button) parentView.findViewById(R.id.date_btn19);
                break;
            case 20:
                preSelectBtnView = (Button) parentView.findViewById(R.id.date_btn20);
                break;
            case 21:
                preSelectBtnView = (Button) parentView.findViewById(R.id.date_btn21);
                break;
            case 22:
                preSelectBtnView = (Button) parentView.findViewById(R.id.date_btn22);
                break;
            case 23:
                preSelectBtnView = (Button) parentView.findViewById(R.id.date_btn23);
                break;
            case 24:
                preSelectBtnView = (Button) parentView.findViewById(R.id.date_btn24);
                break;
            case 25:
                preSelectBtnView = (Button) parentView.findViewById(R.id.date_btn25);
                break;
            case 26:
                preSelectBtnView = (Button) parentView.findViewById(R.id.date_btn26);
                break;
            case 27:
                preSelectBtnView = (Button) parentView.findViewById(R.id.date_btn27);
                break;
            case 28:
                preSelectBtnView = (Button) parentView.findViewById(R.id.date_btn28);
                break;
            case 29:
                preSelectBtnView = (Button) parentView.findViewById(R.id.date_btn29);
                break;
            case 30:
                preSelectBtnView = (Button) parentView.findViewById(R.id.date_btn30);
                break;
            case 31:
                preSelectBtnView = (Button) parentView.findViewById(R.id.date_btn31);
                break;
            // Values outside 1 to 31, such as 0 or 32, select the first day's button.
            default:
                preSelectBtnView = (Button) parentView.findViewById(R.id.date_btn1);
                break;
        }
        // The newly chosen button is remembered in preSelectBtnView so the next call can reset it
        // to gray.
        preSelectBtnView.setBackgroundResource(R.color.lightblue_liu);
    }

	/*
	 * Shows sensor history as MPAndroidChart line charts and lets the user pick a day from a month
	 * grid of buttons. The records* fields hold the month being browsed, the currentSel* fields hold
	 * the chosen day, and the current* fields hold today. A day-button click copies the browsed month
	 * into the selection, moves the highlight, updates both titles and then calls
	 * reflashSensorRecordList. setLineChartView styles a chart once and gives it a placeholder
	 * dataset. setSingleDayLineData and setMultiDaysLineData only swap entries into a dataset that
	 * already exists, so setLineChartView must run on a chart before either of them.
	 */

    /**
     * Pads months below 10 with a zero; for example, year 2020 and month 3 print as "2020-03".
     */
    private void showCurrentSelectDayTitle(){
        String curMonth;
        if(recordsMonthVal < 10)
            curMonth = "0" + recordsMonthVal;
        else
            curMonth = "" + recordsMonthVal;
        currentSelectDateTv.setText(recordsYearVal + "-" + curMonth);
    }

    /**
     * Compares all three selected fields with today's; a match on day and month in a different
     * year still prints "M-D".
     */
    private void showCurrentSelectDayBtnTitle(){
        if((currentSelYear == currentYear) && (currentSelMonth == currentMonth) &&
                (currentSelDay == currentDay))
            todayBtn.setText(context.getResources().getString(R.string.sensorrecord_setting_today));
        else
            todayBtn.setText(currentSelMonth + "-" + currentSelDay);
    }

    /**
     * Hides the day buttons past the end of the browsed month, then refreshes the title and the
     * highlight.
     */
    private void setCurrentDaysOfSelMonth(){

        if(recordsMonthVal == 2){
            // Gregorian leap rule: divisible by 4 but not by 100, or divisible by 400. So 2020 and
            // 2000 show day 29, and 1900 hides it.
            if(((recordsYearVal % 4 == 0) && (recordsYearVal % 100 != 0))
                    || (recordsYearVal % 400 == 0))
                dayBtn29.setVisibility(View.VISIBLE);
            else
                dayBtn29.setVisibility(View.INVISIBLE);
            // February never has a 30th or 31st, whatever the year.
            dayBtn30.setVisibility(View.INVISIBLE);
            dayBtn31.setVisibility(View.INVISIBLE);
        }else if((recordsMonthVal == 4) || (recordsMonthVal == 6) ||
                (recordsMonthVal == 9) || (recordsMonthVal == 11)){
            // April, June, September and November have 30 days, so only the 31 button is hidden.
            dayBtn29.setVisibility(View.VISIBLE);
            dayBtn30.setVisibility(View.VISIBLE);
            dayBtn31.setVisibility(View.INVISIBLE);
        }else{
            dayBtn29.setVisibility(View.VISIBLE);
            dayBtn30.setVisibility(View.VISIBLE);
            dayBtn31.setVisibility(View.VISIBLE);
        }
        // The title is refreshed here so it follows every change of the browsed month.
        showCurrentSelectDayTitle();

        // Only a month holding the selection gets its selected button handed to
        // settingAssignDayButton; any other month grays the old highlight, so no button there
        // looks selected.
        if((currentSelYear == recordsYearVal) && (currentSelMonth == recordsMonthVal))
            settingAssignDayButton(currentSelDay);
        else
            preSelectBtnView.setBackgroundResource(ezviz.ezopensdkcommon.R.color.gray);
    }

    /**
     * Click handler for day buttons; the view's tag must be a String holding the day number, or
     * the cast or Integer.parseInt throws.
     */
    public void onDateButtonClickDeal(View view){
        // Gray is applied before the new highlight, so tapping the already selected button leaves
        // it highlighted.
        preSelectBtnView.setBackgroundResource(ezviz.ezopensdkcommon.R.color.gray);
        view.setBackgroundResource(R.color.lightblue_liu);
        // The day comes from the tag, not the button text; for example, a tag of "15" gives
        // recordsDayVal 15.
        recordsDayVal = Integer.parseInt((String)view.getTag());
        preSelectBtnView = view;
        // The selection takes the browsed year and month together with the tapped day.
        currentSelYear = recordsYearVal;
        currentSelMonth = recordsMonthVal;
        currentSelDay = recordsDayVal;
        // Both titles are refreshed before the reload so they match the new selection.
        showCurrentSelectDayTitle();
        showCurrentSelectDayBtnTitle();
        recordsReadType = 2;
        // The refresh runs last, after all selection fields are updated.
        readCurSelAnyDays = currentSelDay;
        reflashSensorRecordList();
    }

    /**
     * Styles one chart and seeds it with placeholder data; type picks which chart's axis minimum
     * the fill is drawn down to, and Description becomes the dataset label.
     */
    private void setLineChartView (int type, String Description, LineChart view){
        // background color
        view.setBackgroundColor(Color.WHITE);
        // disable description text
        view.getDescription().setEnabled(false);
        // enable touch gestures
        view.setTouchEnabled(true);
        // set listeners
        view.setOnChartValueSelectedListener(this);
        view.setDrawGridBackground(false);

        // The marker is bound to this chart with setChartView so it can keep itself within the
        // chart's bounds when shown.
        MyMarkerView mv = new MyMarkerView(this.context, R.layout.custom_marker_view);
        mv.setChartView(view); // For bounds control
        view.setMarker(mv); // Set the marker to the chart

        // enable scaling and dragging
        view.setDragEnabled(true);
        view.setScaleEnabled(true);
        // if disabled, scaling can be done on x- and y-axis separately
        view.setPinchZoom(true);

        XAxis xAxis = view.getXAxis();
        // Grid lines are dashed: 10px drawn, then 10px gap, with no phase offset.
        xAxis.enableGridDashedLine(10f, 10f, 0f);

        YAxis leftAxis = view.getAxisLeft();
        YAxis rightAxis = view.getAxisRight();
        // Only the left axis is used, so both range and labels come from leftAxis.
        rightAxis.setEnabled(false);
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        // The initial 0 to 100 range fits the placeholder points; setSingleDayLineData and
        // setMultiDaysLineData later replace it with their own bounds.
        leftAxis.setAxisMaximum(100f);
        leftAxis.setAxisMinimum(0f);

        // set data
        ArrayList<Entry> values = new ArrayList<>();

        // Ten placeholder points: (0,0), (1,10) and so on up to (9,90).
        for (int i = 0; i < 10; i++) {
            Drawable drawable = getResources().getDrawable(R.drawable.star);
            values.add(new Entry(i, i * 10, drawable));
        }

        // When the chart already has a dataset, only its values are swapped, so the existing
        // styling and fill formatter stay in place; otherwise a new styled dataset is built.
        if (view.getData() != null &&
                ((LineData) view.getData()).getDataSetCount() > 0) {
            LineDataSet set1 = (LineDataSet) ((LineData) view.getData()).getDataSetByIndex(0);
            set1.setValues(values);
            set1.notifyDataSetChanged();
            ((LineData) view.getData()).notifyDataChanged();
            view.notifyDataSetChanged();
        } else {
            // create a dataset and give it a type
            LineDataSet set1 = new LineDataSet(values, Description);
            set1.setDrawIcons(false);

            // draw dashed line
            set1.enableDashedLine(10f, 5f, 0f);

            // black lines and points
            set1.setColor(Color.BLACK);
            set1.setCircleColor(Color.BLACK);

            // line thickness and point size
            set1.setLineWidth(1f);
            set1.setCircleRadius(3f);

            // draw points as solid circles
            set1.setDrawCircleHole(false);

            // customize legend entry
            set1.setFormLineWidth(1f);
            set1.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
            set1.setFormSize(15.f);

            // text size of values
            set1.setValueTextSize(9f);

            // draw selection line as dashed
            set1.enableDashedHighlightLine(10f, 5f, 0f);

            // set the filled area
            set1.setDrawFilled(true);
            // Each formatter reads the left-axis minimum each time the fill is drawn, so the fill
            // follows later setAxisMinimum calls; for example, type 3 fills down to
            // sensorRecordShowViewAnqi3's minimum.
            if(type == 1) {
                set1.setFillFormatter(new IFillFormatter() {
                    @Override
                    public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                        return sensorRecordShowViewAnqi1.getAxisLeft().getAxisMinimum();
                    }
                });
            }else if(type == 2) {
                set1.setFillFormatter(new IFillFormatter() {
                    @Override
                    public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                        return sensorRecordShowViewAnqi2.getAxisLeft().getAxisMinimum();
                    }
                });
            }else if(type == 3) {
                set1.setFillFormatter(new IFillFormatter() {
                    @Override
                    public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                        return sensorRecordShowViewAnqi3.getAxisLeft().getAxisMinimum();
                    }
                });
            }else if(type == 4) {
                set1.setFillFormatter(new IFillFormatter() {
                    @Override
                    public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                        return sensorRecordShowViewAnqi4.getAxisLeft().getAxisMinimum();
                    }
                });
            }else if(type == 5) {
                set1.setFillFormatter(new IFillFormatter() {
                    @Override
                    public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                        return sensorRecordShowViewAnqi5.getAxisLeft().getAxisMinimum();
                    }
                });
            }else if(type == 6) {
                set1.setFillFormatter(new IFillFormatter() {
                    @Override
                    public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                        return sensorRecordShowViewAnqi6.getAxisLeft().getAxisMinimum();
                    }
                });
            }else if(type == 7) {
                set1.setFillFormatter(new IFillFormatter() {
                    @Override
                    public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                        return sensorRecordShowViewAnqi7.getAxisLeft().getAxisMinimum();
                    }
                });
            }else if(type == 8) {
                set1.setFillFormatter(new IFillFormatter() {
                    @Override
                    public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                        return sensorRecordShowViewAnqi8.getAxisLeft().getAxisMinimum();
                    }
                });
            }else if(type == 9) {
                set1.setFillFormatter(new IFillFormatter() {
                    @Override
                    public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                        return sensorRecordShowViewAnqi9.getAxisLeft().getAxisMinimum();
                    }
                });
            }else if(type == 10) {
                set1.setFillFormatter(new IFillFormatter() {
                    @Override
                    public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                        return sensorRecordShowViewAnqi10.getAxisLeft().getAxisMinimum();
                    }
                });
            }else if(type == 11) {
                set1.setFillFormatter(new IFillFormatter() {
                    @Override
                    public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                        return sensorRecordShowViewAnqi11.getAxisLeft().getAxisMinimum();
                    }
                });
            }else if(type == 12) {
                set1.setFillFormatter(new IFillFormatter() {
                    @Override
                    public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                        return sensorRecordShowViewAnqi12.getAxisLeft().getAxisMinimum();
                    }
                });
            }else if(type == 13) {
                set1.setFillFormatter(new IFillFormatter() {
                    @Override
                    public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                        return sensorRecordShowViewAnqi13.getAxisLeft().getAxisMinimum();
                    }
                });
            }else if(type == 14) {
                set1.setFillFormatter(new IFillFormatter() {
                    @Override
                    public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                        return sensorRecordShowViewAnqi14.getAxisLeft().getAxisMinimum();
                    }
                });
            }else if(type == 15) {
                set1.setFillFormatter(new IFillFormatter() {
                    @Override
                    public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                        return sensorRecordShowViewAnqi15.getAxisLeft().getAxisMinimum();
                    }
                });
            }else if(type == 16) {
                set1.setFillFormatter(new IFillFormatter() {
                    @Override
                    public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                        return sensorRecordShowViewAnqi16.getAxisLeft().getAxisMinimum();
                    }
                });
            }else {
                // A type outside 1 to 16 fills down to a fixed y of 0.
                set1.setFillFormatter(new IFillFormatter() {
                    @Override
                    public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                        return 0f;
                    }
                });
            }

            // set drawable
            if (Utils.getSDKInt() >= 18) {
                Drawable drawable = ContextCompat.getDrawable(this.context, R.drawable.fade_red);
                set1.setFillDrawable(drawable);
            }
            else {
                set1.setFillColor(Color.BLACK);
            }

            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1); // add the data sets

            // create a data object with the data sets
            LineData data = new LineData(dataSets);

            // set data
            view.setData(data);
        }

        // draw points over time
        view.animateX(1500);

        // get the legend (only possible after setting data)
        Legend l = view.getLegend();

        // draw legend entries as lines
        l.setForm(Legend.LegendForm.LINE);
    }

    /**
     * Loads one day's readings into a chart. Axis formatters, axis ranges and the marker are
     * applied every time, but entries are replaced only when the chart already has a dataset. This
     * one keeps values and circles drawn.
     */
    private void setSingleDayLineData(final LineChart lineView, List<String> xValue, int xCount,
                                      List<String> yValue, float yMinimum, float yMaximum,
                                      int yType, int showYType){

        // A lone point is doubled so the line has two entries; for example, ["08:00"] with
        // ["21.5"] becomes two entries at x 0 and 1, both 21.5. This adds to the caller's lists.
        if(xValue.size() == 1){
            xValue.add(xValue.get(0));
            yValue.add(yValue.get(0));
        }

        IAxisValueFormatter xAxisFormatter = new MyXIAxisValueFormatter(xValue);
        final XAxis xAxis = lineView.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Asks for one label fewer than the point count; for example, five points give four
        // labels.
        xAxis.setLabelCount(xValue.size()-1);
        xAxis.setValueFormatter(xAxisFormatter);

        IAxisValueFormatter yAxisFormatter = new MyYIAxisValueFormatter(yType);
        final YAxis leftAxis = lineView.getAxisLeft();
        // xCount sets the Y label count; passing false means MPAndroidChart does not force exactly
        // that many.
        leftAxis.setLabelCount(xCount, false);
        leftAxis.setValueFormatter(yAxisFormatter);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        // No extra room above the data, so the top of the axis is exactly yMaximum.
        leftAxis.setSpaceTop(0f);
        leftAxis.setAxisMaximum(yMaximum);
        leftAxis.setAxisMinimum(yMinimum);

        ArrayList<Entry> values = new ArrayList<>();

        // Entry x is the list index, and MyXIAxisValueFormatter maps it back to a label. yValue
        // needs at least as many items as xValue, each readable by Float.parseFloat, or this loop
        // throws.
        for (int index = 0; index < xValue.size(); index++) {
            float fval;
            fval = Float.parseFloat(yValue.get(index));
            Drawable drawable = getResources().getDrawable(R.drawable.star);
            values.add(new Entry(index, fval, drawable));
        }

        // The marker gets the raw yValue strings rather than the parsed floats.
        MyMarkerView myMarkerView = new MyMarkerView(context, R.layout.custom_marker_view, yValue);
        myMarkerView.setChartView(lineView);
        lineView.setMarker(myMarkerView);
        LineDataSet set1;

        if (lineView.getData() != null &&
                ((LineData) lineView.getData()).getDataSetCount() > 0) {
            set1 = (LineDataSet) lineView.getData().getDataSetByIndex(0);
            // The value formatter is replaced on each call, so showYType takes effect for this
            // data.
            set1.setValueFormatter(new MyDataValueFormatter(yValue, showYType));
            // setEntries replaces the dataset's entry list before the notify calls recompute min,
            // max and layout.
            set1.setEntries(values);
            set1.setDrawValues(true);
            set1.notifyDataSetChanged();
            lineView.getData().notifyDataChanged();
            lineView.notifyDataSetChanged();
            set1.setDrawValues(true);
            set1.setDrawCircles(true);
            lineView.invalidate();
        }
    }

    /**
     * Same flow as setSingleDayLineData, but for a multi-day range. It adds x granularity, swaps
     * entries with setValues and hides point values and circles.
     */
    private void setMultiDaysLineData(final LineChart lineView, List<String> xValue, int xCount,
                                      List<String> yValue, float yMinimum, float yMaximum,
                                      int yType, int showYType) {

        if(xValue.size() == 1){
            xValue.add(xValue.get(0));
            yValue.add(yValue.get(0));
        }

        IAxisValueFormatter xAxisFormatter = new MyXIAxisValueFormatter(xValue);
        final XAxis xAxis = lineView.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // A granularity of 1 stops labels from repeating at fractional x positions when zoomed,
        // since each index is one point.
        xAxis.setGranularity(1f); // only intervals of 1 day
        xAxis.setLabelCount(xValue.size()-1);
        xAxis.setValueFormatter(xAxisFormatter);

        IAxisValueFormatter yAxisFormatter = new MyYIAxisValueFormatter(yType);
        final YAxis leftAxis = lineView.getAxisLeft();
        leftAxis.setLabelCount(xCount, false);
        leftAxis.setValueFormatter(yAxisFormatter);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setSpaceTop(0f);
        leftAxis.setAxisMaximum(yMaximum);
        leftAxis.setAxisMinimum(yMinimum);

        ArrayList<Entry> values = new ArrayList<>();

        for (int index = 0; index < xValue.size(); index++) {
            float fval;
            fval = Float.parseFloat(yValue.get(index));
            Drawable drawable = getResources().getDrawable(R.drawable.star);
            values.add(new Entry(index, fval, drawable));
        }
        // As in the single-day case, the marker is rebuilt with this call's yValue strings.
        MyMarkerView myMarkerView = new MyMarkerView(context, R.layout.custom_marker_view, yValue);
        myMarkerView.setChartView(lineView);
        lineView.setMarker(myMarkerView);
        LineDataSet set1;

        if (lineView.getData() != null &&
                ((LineData) lineView.getData()).getDataSetCount() > 0) {
            set1 = (LineDataSet) lineView.getData().getDataSetByIndex(0);
            set1.setValueFormatter(new MyDataValueFormatter(yValue, showYType));
            // Entries are swapped only when a dataset exists; setLineChartView must have run on
            // this chart first.
            set1.setValues(values);
            set1.notifyDataSetChanged();
            lineView.getData().notifyDataChanged();
            lineView.notifyDataSetChanged();
            // Values and circles are hidden after the notify calls, and invalidate then redraws
            // the chart with them off.
            set1.setDrawValues(false);
            set1.setDrawCircles(false);
            lineView.invalidate();
        }
    }

	/*
	 * Builds the data series and the y-axis bounds for four line charts from the VoiceInfo records in
	 * voiceInfosSum, unpacking sensor readings from their integer parameter fields. Each method walks
	 * the whole list once. It turns a code or address ID into an x label and a parameter field into a
	 * y string, derives a y range, and passes both lists to setSingleDayLineData (labels from
	 * getVoiceCodeID) or setMultiDaysLineData (labels from getVoiceAddrID). gsmDeviceType chooses the
	 * bit layout and macStartWithg0aBit the air-quality display scale, so both, and voiceInfosSum,
	 * must be set before any method runs. Every call rebuilds its own lists.
	 */
    /**
     * Draws temperature from param0 on chart 1. The y values are strings such as "25.5", while the
     * running min/max are kept as integer tenths, or whole units for device type 194. The
     * -10000/100000 start values survive the loop only when the list is empty.
     */
    private void setSensorTemperatureShowView198() {
		List yVals = new ArrayList<String>();
		List xVals = new ArrayList<String>();
		int valueTempMax1 = -10000;
		int valueTempMin1 = 100000;

		for (int i = 0; i < voiceInfosSum.size(); i++) {
			int voiceCodeId = ((VoiceInfo) voiceInfosSum.get(i))
					.getVoiceCodeID();
			// Splits the ID into its low byte and next byte and zero-pads the low byte, so 0x0E05
			// becomes "14:05".
			int first = voiceCodeId & 255;
			int second = (voiceCodeId >> 8) & 255;
			if (first < 10) {
				xVals.add(second + ":" + "0" + first);
			} else {
				xVals.add(second + ":" + first);
			}
			int voiceInfoParam = ((VoiceInfo) voiceInfosSum.get(i))
					.getVoiceInfoParam0();
			// For device type 153 the reading is the upper 16 bits of param0, and it is zeroed
			// when the index bit 0x40 is clear.
			if (gsmDeviceType == 153) {
				voiceInfoParam = voiceInfoParam >> 16 & 65535;
				if((((VoiceInfo) voiceInfosSum.get(i)).getVoiceDeviceIndex() & 0x40) != 64){ // 判断第7位为不为0
					voiceInfoParam = 0;
				}
			}
			// In the default layout byte 0 is the whole part and the low nibble of byte 1 is the
			// tenths digit; bit 0x40 of byte 1 or bit 15 marks a negative value. So 0x0519 gives
			// 25 and 5, zhenshu 255 and label "25.5", while 0x4519 gives -255 and "-25.5".
			int voiceInfoParam1 = (voiceInfoParam >> 8) & 255;
			int voiceInfoParam2 = voiceInfoParam & 255;
			int xiaoshudian = voiceInfoParam1 & 15;
			int zhenshu = voiceInfoParam2 * 10 + xiaoshudian;
			// For 169 and 193, byte 3 becomes the high byte of the whole part: 0x01000532 gives
			// (1<<8)|0x32 = 306, so zhenshu is 3065. Only 193 carries 306 into the label's whole
			// part.
			if (gsmDeviceType == 169 || gsmDeviceType == 193) {
				int voiceInfoParam_zhongjian = (voiceInfoParam >> 24) & 255;
				int voiceInfoParam_jinime = ((voiceInfoParam_zhongjian << 8) | voiceInfoParam2);
				zhenshu = voiceInfoParam_jinime * 10 + xiaoshudian;
				if (gsmDeviceType == 193) {
					voiceInfoParam2 = zhenshu / 10;
				}
			}
			// Device type 194 keeps tenths in the low 15 bits: 251 splits into whole part 25 and
			// digit 1, and zhenshu keeps whole units (25) rather than tenths.
			if (gsmDeviceType == 194) {
				int voiceInfoParam_jinime = voiceInfoParam & 0x7fff;
				voiceInfoParam1 = voiceInfoParam_jinime % 10;
				xiaoshudian = voiceInfoParam1;
				voiceInfoParam2 = voiceInfoParam_jinime / 10;
				zhenshu = voiceInfoParam2;
			}
			// This test runs after the 194 branch, so for that type voiceInfoParam1 holds a single
			// digit and only bit 15 can make the value negative.
			if ((voiceInfoParam1 & 0x40) == 0x40
					|| (voiceInfoParam & 0x8000) == 0x8000) {
				zhenshu = zhenshu * (-1);
			}
			// Clamps at -1000 tenths, which matches the "-100.0" label the negative branch prints
			// when the whole part is 100 or more.
			if (zhenshu < -1000) {
				zhenshu = -1000;
			}
			if (zhenshu > valueTempMax1) {
				valueTempMax1 = zhenshu;
			}
			if (zhenshu < valueTempMin1) {
				valueTempMin1 = zhenshu;
			}

			String mshenduValue = "";
			if ((voiceInfoParam1 & 0x40) == 0x40
					|| (voiceInfoParam & 0x8000) == 0x8000) {
				if (voiceInfoParam2 >= 100) {
					mshenduValue = "-100" + "." + "0";
				} else {
					mshenduValue = "-" + voiceInfoParam2 + "." + xiaoshudian;
				}
			} else {
				mshenduValue = "" + voiceInfoParam2 + "." + xiaoshudian;
			}
			yVals.add(mshenduValue);
		}

		// With no records, or a minimum above the maximum, the range falls back to -400..1200
		// tenths.
		if (valueTempMax1 == -10000 || valueTempMin1 == 100000
				|| valueTempMax1 < valueTempMin1) {
			valueTempMax1 = 1200;
			valueTempMin1 = -400;
		}
		// The step is one tenth of the spread plus one, and the axis usually starts one step below
		// the minimum and spans 12 steps. Example: min -55 and max 255 give step 32, axisMin -87
		// and axisMax -87+384 = 297, so the bounds are -8.7 and 29.7. The empty fallback gives
		// step 161 and bounds -56.1 and 137.1.
		int difValue = valueTempMax1 - valueTempMin1;
		int shenduStep = 1;
		if (difValue >= 10) {
			shenduStep+= difValue / 10;
		}
		int xValueCount = 11;
		int axisMin = valueTempMin1;
		// When the minimum lies less than one step above -1000, the axis starts at the minimum
		// itself and spans 11 steps, so axisMin never drops below the -1000 clamp.
		if(valueTempMin1 >= (shenduStep - 1000)) {
			axisMin = valueTempMin1 - shenduStep;
			xValueCount = 12;
		}
		int axisMax  = axisMin + shenduStep * xValueCount;
		String shenduStrMin = "";
		String shenduStrMax = "";
		// Formats tenths as "whole.digit" by hand. It uses the absolute value because plain
		// division and remainder would render -87 as "-8.-7" instead of "-8.7".
		if (axisMin < 0) {
			int abs = Math.abs(axisMin);
			shenduStrMin = "-" + abs / 10 + "." + abs % 10;
		} else {
			shenduStrMin = "" + axisMin / 10 + "." + axisMin % 10;
		}
		if (axisMax < 0) {
			int abs = Math.abs(axisMax);
			shenduStrMax = "-" + abs / 10 + "." + abs % 10;
		} else {
			shenduStrMax = "" + axisMax / 10 + "." + axisMax % 10;
		}

		float shenduMin = Float.parseFloat(shenduStrMin);
		float shenduMax = Float.parseFloat(shenduStrMax);
		// For 194 the bounds come from the whole-unit extremes padded by 10, replacing the
		// tenths-based strings.
		if(gsmDeviceType == 194) {
			shenduMin = valueTempMin1 - 10;
			shenduMax = valueTempMax1 + 10;
		}
		

		// The last two clamps make the range include 0 and reach at least 100, so the -8.7..29.7
		// example is drawn as -8.7..100.
		if (shenduMin >= 0) {
			shenduMin = 0;
		}

		if (shenduMax < 100) {
			shenduMax = 100;
		}
		setSingleDayLineData(sensorRecordShowViewAnqi1, xVals, xValueCount, yVals, shenduMin, shenduMax, 0, 12);
    }
    /**
     * Draws humidity on chart 2 as whole numbers on a fixed 0..100 axis with 11 labels. The
     * default layout uses byte 2 of param0, so 0x00370000 gives "55".
     */
    private void setSensorRecordHumidityShowView198() {
		List yVals = new ArrayList<String>();
		List xVals = new ArrayList<String>();

		for (int i = 0; i < voiceInfosSum.size(); i++) {
			int voiceCodeId = ((VoiceInfo) voiceInfosSum.get(i))
					.getVoiceCodeID();
			int first = voiceCodeId & 255;
			int second = (voiceCodeId >> 8) & 255;
			if (first < 10) {
				xVals.add(second + ":" + "0" + first);
			} else {
				xVals.add(second + ":" + first);
			}
			int voiceInfoParam = ((VoiceInfo) voiceInfosSum.get(i))
					.getVoiceInfoParam0();
			int voiceInfoParam1 = (voiceInfoParam >> 16) & 255;
			// Device type 153 reads the low byte of param1 instead, zeroed under the same
			// index-bit check as the temperature path.
			if (gsmDeviceType == 153) {
				voiceInfoParam1 = ((VoiceInfo) voiceInfosSum.get(i)).getVoiceInfoParam1();
				if((((VoiceInfo) voiceInfosSum.get(i)).getVoiceDeviceIndex() & 0x40) != 64){ // 判断第7位为不为0
					voiceInfoParam1 = 0;
				}
				voiceInfoParam1 = voiceInfoParam1 & 0xff;
			}
			String mshenduValue = voiceInfoParam1 + "";
			yVals.add(mshenduValue);
		}
		float shenduMin = 0;
		setSingleDayLineData(sensorRecordShowViewAnqi2, xVals, 11, yVals, shenduMin, 100, 0, 18);
	}
    /**
     * index 2 selects the upper 16 bits of param1 and chart 4; any other index uses the low 16
     * bits and chart 3. aqi tracks the largest value seen and stays 0 on an empty list.
     */
    private void setSensorRecordAnqiShowView198(int index) {
		List yVals = new ArrayList<String>();
		List xVals = new ArrayList<String>();
		int aqi = 0;
		for (int i = 0; i < voiceInfosSum.size(); i++) {
			int voiceCodeId = ((VoiceInfo) voiceInfosSum.get(i))
					.getVoiceCodeID();
			int first = voiceCodeId & 255;
			int second = (voiceCodeId >> 8) & 255;
			if (first < 10)
				xVals.add(second + ":" + "0" + first);
			else {
				xVals.add(second + ":" + first);
			}
			int voiceInfoParam1 = ((VoiceInfo) voiceInfosSum.get(i))
					.getVoiceInfoParam1();
			// The shift happens before the 0xffff mask, so the mask keeps exactly the upper half
			// of param1.
			if (index == 2) {
				voiceInfoParam1 = ((VoiceInfo) voiceInfosSum.get(i))
						.getVoiceInfoParam1() >> 16;
			}
			voiceInfoParam1 = voiceInfoParam1 & 0xffff;
			if (voiceInfoParam1 > aqi) {
				aqi = voiceInfoParam1;
			}

			String str_aqi = "" + voiceInfoParam1;
			// When the flag is set, the value is shown as hundredths, so 250 becomes "2.50" and 7
			// becomes "0.07".
			if (macStartWithg0aBit) {
				str_aqi = voiceInfoParam1 / 100 + "."
						+ voiceInfoParam1 % 100 / 10 + voiceInfoParam1 % 10;
			}
			yVals.add(str_aqi);
		}

		// The axis top is always built on the hundredths scale, whatever the flag. aqi 250 gives
		// step 26 and strings "0.26" and "2.60", so aqiMax is 2.60 + 0.26 = 2.86. An empty list
		// gives step 1 and aqiMax 0.11. The bottom passed on is always 0.
		int aqiStep = 1;
		if (aqi >= 10) {
			aqiStep += aqi / 10;
		}
		int aqiMin1 = 1 * aqiStep;
		int aqiMax1 = 10 * aqiStep;
		String aqiStrMin = aqiMin1 / 100 + "." + (aqiMin1 % 100) / 10
				+ (aqiMin1) % 10;
		String aqiStrMax = aqiMax1 / 100 + "." + (aqiMax1 % 100) / 10
				+ (aqiMax1) % 10;
		float aqiMin = Float.parseFloat(aqiStrMin);
		float aqiMax = Float.parseFloat(aqiStrMax) + aqiMin;
		int xLabelCount = 12; // x轴数量(一共有多少个标签)
		if(index == 2) {
			setSingleDayLineData(sensorRecordShowViewAnqi4, xVals, xLabelCount, yVals, 0, aqiMax, 2, 12);
		} else {
			setSingleDayLineData(sensorRecordShowViewAnqi3, xVals, xLabelCount, yVals, 0, aqiMax, 2, 12);
		}
	}
    /**
     * Decodes and sizes the axis exactly like the single-day temperature view, but the labels come
     * from the address ID joined with '-', so 0x0E05 gives "14-05". The result goes to
     * setMultiDaysLineData on chart 1.
     */
    private void setMoreSensorTemperatureShowView198() {
		List yVals = new ArrayList<String>();
		List xVals = new ArrayList<String>();
		int wenduMax1 = -10000;
		int wenduMin1 = 100000;

		for (int i = 0; i < voiceInfosSum.size(); i++) {
			int voiceCodeId = ((VoiceInfo) voiceInfosSum.get(i)).getVoiceAddrID(); // 长地址code
			int first = voiceCodeId & 255;
			int second = (voiceCodeId >> 8) & 255;
			if (first < 10) {
				xVals.add(second + "-" + "0" + first);
			} else {
				xVals.add(second + "-" + first);
			}
			int voiceInfoParam = ((VoiceInfo) voiceInfosSum.get(i)).getVoiceInfoParam0();
			if (gsmDeviceType == 153) {
				// Same device-type-153 handling as the single-day view: upper 16 bits, zeroed
				// unless index bit 0x40 is set.
				voiceInfoParam = voiceInfoParam >> 16 & 65535;
				if((((VoiceInfo) voiceInfosSum.get(i)).getVoiceDeviceIndex() & 0x40) != 64){ // 判断第7位为不为0
					voiceInfoParam = 0;
				}
			}
			int voiceInfoParam1 = (voiceInfoParam >> 8) & 255;
			int voiceInfoParam2 = voiceInfoParam & 255;
			int xiaoshudian = voiceInfoParam1 & 15;
			int zhenshu = voiceInfoParam2 * 10 + xiaoshudian;
			if (gsmDeviceType == 169 || gsmDeviceType == 193) {
				int voiceInfoParam_zhongjian = (voiceInfoParam >> 24) & 255;
				int voiceInfoParam_jinime = ((voiceInfoParam_zhongjian << 8) | voiceInfoParam2);
				zhenshu = voiceInfoParam_jinime * 10 + xiaoshudian;
				if (gsmDeviceType == 193) {
					voiceInfoParam2 = zhenshu / 10;
				}
			}
			if (gsmDeviceType == 194) {
				int voiceInfoParam_jinime = voiceInfoParam & 0x7fff;
				voiceInfoParam1 = voiceInfoParam_jinime % 10;
				xiaoshudian = voiceInfoParam1;
				voiceInfoParam2 = voiceInfoParam_jinime / 10;
				zhenshu = voiceInfoParam2;
			}
			if ((voiceInfoParam1 & 0x40) == 0x40
					|| (voiceInfoParam & 0x8000) == 0x8000) {
				zhenshu = zhenshu * (-1);
			}
			if (zhenshu < -1000) {
				zhenshu = -1000;
			}
			if (zhenshu > wenduMax1) {
				wenduMax1 = zhenshu;
			}
			if (zhenshu < wenduMin1) {
				wenduMin1 = zhenshu;
			}

			String mshenduValue = "";
			if ((voiceInfoParam1 & 0x40) == 0x40
					|| (voiceInfoParam & 0x8000) == 0x8000) {
				if (voiceInfoParam2 >= 100) {
					mshenduValue = "-100" + "." + "0";
				} else {
					mshenduValue = "-" + voiceInfoParam2 + "." + xiaoshudian;
				}
			} else {
				mshenduValue = "" + voiceInfoParam2 + "." + xiaoshudian;
			}
			yVals.add(mshenduValue);
		}

		if (wenduMax1 == -10000 || wenduMin1 == 100000 || wenduMax1 < wenduMin1) {
			wenduMax1 = 1200;
			wenduMin1 = -400;
		}
		int difValue = wenduMax1 - wenduMin1;
		int shenduStep = 1;
		if (difValue >= 10) {
			shenduStep+= difValue / 10;
		}
		int xValueCount = 11;
		int axisMin = wenduMin1;
		if(wenduMin1 >= (shenduStep - 1000)) {
			axisMin = wenduMin1 - shenduStep;
			xValueCount = 12;
		}
		int axisMax  = axisMin + shenduStep * xValueCount;
		String shenduStrMin = "";
		String shenduStrMax = "";
		if (axisMin < 0) {
			int abs = Math.abs(axisMin);
			shenduStrMin = "-" + abs / 10 + "." + abs % 10;
		} else {
			shenduStrMin = "" + axisMin / 10 + "." + axisMin % 10;
		}
		if (axisMax < 0) {
			int abs = Math.abs(axisMax);
			shenduStrMax = "-" + abs / 10 + "." + abs % 10;
		} else {
			shenduStrMax = "" + axisMax / 10 + "." + axisMax % 10;
		}

		float shenduMin = Float.parseFloat(shenduStrMin);
		float shenduMax = Float.parseFloat(shenduStrMax);
		// Unlike the single-day view, 194 uses the whole-unit extremes here with no ±10 padding
		// before the 0 and 100 clamps.
		if(gsmDeviceType == 194) {
			shenduMin = wenduMin1;
			shenduMax = wenduMax1;
		}
		

		if (shenduMin >= 0) {
			shenduMin = 0;
		}

		if (shenduMax < 100) {
			shenduMax = 100;
		}
		setMultiDaysLineData(sensorRecordShowViewAnqi1, xVals, xValueCount, yVals, shenduMin, shenduMax, 0, 12);
    }
    /**
     * Same as the method above except that the reading comes from param1 and the result is drawn
     * on chart 3.
     */
    private void setMoreSensorTemperature2ShowView198() {
		List yVals = new ArrayList<String>();
		List xVals = new ArrayList<String>();
		int wenduMax1 = -10000;
		int wenduMin1 = 100000;

		for (int i = 0; i < voiceInfosSum.size(); i++) {
			int voiceCodeId = ((VoiceInfo) voiceInfosSum.get(i)).getVoiceAddrID(); // 长地址code
			int first = voiceCodeId & 255;
			int second = (voiceCodeId >> 8) & 255;
			if (first < 10) {
				xVals.add(second + "-" + "0" + first);
			} else {
				xVals.add(second + "-" + first);
			}
			// Because param1 is decoded with the param0 layout, byte 3 of param1 feeds the 169/193
			// widening below.
			int voiceInfoParam = ((VoiceInfo) voiceInfosSum.get(i)).getVoiceInfoParam1();
			if (gsmDeviceType == 153) {
				voiceInfoParam = voiceInfoParam >> 16 & 65535;
				if((((VoiceInfo) voiceInfosSum.get(i)).getVoiceDeviceIndex() & 0x40) != 64){ // 判断第7位为不为0
					voiceInfoParam = 0;
				}
			}
			int voiceInfoParam1 = (voiceInfoParam >> 8) & 255;
			int voiceInfoParam2 = voiceInfoParam & 255;
			int xiaoshudian = voiceInfoParam1 & 15;
			int zhenshu = voiceInfoParam2 * 10 + xiaoshudian;
			if (gsmDeviceType == 169 || gsmDeviceType == 193) {
				int voiceInfoParam_zhongjian = (voiceInfoParam >> 24) & 255;
				int voiceInfoParam_jinime = ((voiceInfoParam_zhongjian << 8) | voiceInfoParam2);
				zhenshu = voiceInfoParam_jinime * 10 + xiaoshudian;
				if (gsmDeviceType == 193) {
					voiceInfoParam2 = zhenshu / 10;
				}
			}
			if (gsmDeviceType == 194) {
				int voiceInfoParam_jinime = voiceInfoParam & 0x7fff;
				voiceInfoParam1 = voiceInfoParam_jinime % 10;
				xiaoshudian = voiceInfoParam1;
				voiceInfoParam2 = voiceInfoParam_jinime / 10;
				zhenshu = voiceInfoParam2;
			}
			if ((voiceInfoParam1 & 0x40) == 0x40
					|| (voiceInfoParam & 0x8000) == 0x8000) {
				zhenshu = zhenshu * (-1);
			}
			if (zhenshu < -1000) {
				zhenshu = -1000;
			}
			if (zhenshu > wenduMax1) {
				wenduMax1 = zhenshu;
			}
			if (zhenshu < wenduMin1) {
				wenduMin1 = zhenshu;
			}

			String mshenduValue = "";
			if ((voiceInfoParam1 & 0x40) == 0x40
					|| (voiceInfoParam & 0x8000) == 0x8000) {
				if (voiceInfoParam2 >= 100) {
					mshenduValue = "-100" + "." + "0";
				} else {
					mshenduValue = "-" + voiceInfoParam2 + "." + xiaoshudian;
				}
			} else {
				mshenduValue = "" + voiceInfoParam2 + "." + xiaoshudian;
			}
			yVals.add(mshenduValue);
		}

		if (wenduMax1 == -10000 || wenduMin1 == 100000 || wenduMax1 < wenduMin1) {
			wenduMax1 = 1200;
			wenduMin1 = -400;
		}
		int difValue = wenduMax1 - wenduMin1;
		int shenduStep = 1;
		if (difValue >= 10) {
			shenduStep+= difValue / 10;
		}
		int xValueCount = 11;
		int axisMin = wenduMin1;
		if(wenduMin1 >= (shenduStep - 1000)) {
			axisMin = wenduMin1 - shenduStep;
			xValueCount = 12;
		}
		int axisMax  = axisMin + shenduStep * xValueCount;
		String shenduStrMin = "";
		String shenduStrMax = "";
		if (axisMin < 0) {
			int abs = Math.abs(axisMin);
			shenduStrMin = "-" + abs / 10 + "." + abs % 10;
		} else {
			shenduStrMin = "" + axisMin / 10 + "." + axisMin % 10;
		}
		if (axisMax < 0) {
			int abs = Math.abs(axisMax);
			shenduStrMax = "-" + abs / 10 + "." + abs % 10;
		} else {
			shenduStrMax = "" + axisMax / 10 + "." + axisMax % 10;
		}

		float shenduMin = Float.parseFloat(shenduStrMin);
		float shenduMax = Float.parseFloat(shenduStrMax);
		if(gsmDeviceType == 194) {
			shenduMin = wenduMin1;
			shenduMax = wenduMax1;
		}
		

		if (shenduMin >= 0) {
			shenduMin = 0;
		}

		if (shenduMax < 100) {
			shenduMax = 100;
		}
		setMultiDaysLineData(sensorRecordShowViewAnqi3, xVals, xValueCount, yVals, shenduMin, shenduMax, 0, 12);
    }
    /**
     * Multi-day humidity from byte 2 of param0 on chart 2, with the same 153 handling and fixed
     * 0..100 axis as the single-day view.
     */
    private void setMoreSensorRecordHumidityShowView198() {
		List yVals = new ArrayList<String>();
		List xVals = new ArrayList<String>();

		for (int i = 0; i < voiceInfosSum.size(); i++) {
			int voiceCodeId = ((VoiceInfo) voiceInfosSum.get(i)).getVoiceAddrID(); // 长地址code
			int first = voiceCodeId & 255;
			int second = (voiceCodeId >> 8) & 255;
			if (first < 10) {
				xVals.add(second + "-" + "0" + first);
			} else {
				xVals.add(second + "-" + first);
			}
			int voiceInfoParam = ((VoiceInfo) voiceInfosSum.get(i))
					.getVoiceInfoParam0();
			int voiceInfoParam1 = (voiceInfoParam >> 16) & 255;
			if (gsmDeviceType == 153) {
				voiceInfoParam1 = ((VoiceInfo) voiceInfosSum.get(i)).getVoiceInfoParam1();
				if((((VoiceInfo) voiceInfosSum.get(i)).getVoiceDeviceIndex() & 0x40) != 64){ // 判断第7位为不为0
					voiceInfoParam1 = 0;
				}
				voiceInfoParam1 = voiceInfoParam1 & 0xff;
			}
			String mshenduValue = voiceInfoParam1 + "";
			yVals.add(mshenduValue);
		}
		float shenduMin = 0;
		setMultiDaysLineData(sensorRecordShowViewAnqi2, xVals, 11, yVals, shenduMin, 100, 0, 18);
	}
    /**
     * Reads byte 2 of param1 instead and draws on chart 4. For 153 it still uses the low byte of
     * param1 after the index check.
     */
    private void setMoreSensorRecordHumidity2ShowView198() {
		List yVals = new ArrayList<String>();
		List xVals = new ArrayList<String>();

		for (int i = 0; i < voiceInfosSum.size(); i++) {
			int voiceCodeId = ((VoiceInfo) voiceInfosSum.get(i)).getVoiceAddrID(); // 长地址code
			int first = voiceCodeId & 255;
			int second = (voiceCodeId >> 8) & 255;
			if (first < 10) {
				xVals.add(second + "-" + "0" + first);
			} else {
				xVals.add(second + "-" + first);
			}
			int voiceInfoParam = ((VoiceInfo) voiceInfosSum.get(i))
					.getVoiceInfoParam1();
			int voiceInfoParam1 = (voiceInfoParam >> 16) & 255;
			if (gsmDeviceType == 153) {
				voiceInfoParam1 = ((VoiceInfo) voiceInfosSum.get(i)).getVoiceInfoParam1();
				if((((VoiceInfo) voiceInfosSum.get(i)).getVoiceDeviceIndex() & 0x40) != 64){ // 判断第7位为不为0
					voiceInfoParam1 = 0;
				}
				voiceInfoParam1 = voiceInfoParam1 & 0xff;
			}
			String mshenduValue = voiceInfoParam1 + "";
			yVals.add(mshenduValue);
		}
		float shenduMin = 0;
		setMultiDaysLineData(sensorRecordShowViewAnqi4, xVals, 11, yVals, shenduMin, 100, 0, 18);
	}
    /**
     * Multi-day air-quality view with address-ID labels. The index, the flag and the axis
     * derivation work as in the single-day method, so aqi 250 again gives aqiMax 2.86.
     */
    private void setMoreSensorRecordAnqiShowView198(int index) {
		List yVals = new ArrayList<String>();
		List xVals = new ArrayList<String>();
		int aqi = 0;
		for (int i = 0; i < voiceInfosSum.size(); i++) {
			int voiceCodeId = ((VoiceInfo) voiceInfosSum.get(i)).getVoiceAddrID(); // 长地址code
			int first = voiceCodeId & 255;
			int second = (voiceCodeId >> 8) & 255;
			if (first < 10)
				xVals.add(second + "-" + "0" + first);
			else {
				xVals.add(second + "-" + first);
			}
			int voiceInfoParam1 = ((VoiceInfo) voiceInfosSum.get(i))
					.getVoiceInfoParam1();
			if (index == 2) {
				voiceInfoParam1 = ((VoiceInfo) voiceInfosSum.get(i))
						.getVoiceInfoParam1() >> 16;
			}
			voiceInfoParam1 = voiceInfoParam1 & 0xffff;
			if (voiceInfoParam1 > aqi) {
				aqi = voiceInfoParam1;
			}

			String str_aqi = "" + voiceInfoParam1;
			if (macStartWithg0aBit) {
				str_aqi = voiceInfoParam1 / 100 + "."
						+ voiceInfoParam1 % 100 / 10 + voiceInfoParam1 % 10;
			}
			yVals.add(str_aqi);
		}

		int aqiStep = 1;
		if (aqi >= 10) {
			aqiStep += aqi / 10;
		}
		int aqiMin1 = 1 * aqiStep;
		int aqiMax1 = 10 * aqiStep;
		String aqiStrMin = aqiMin1 / 100 + "." + (aqiMin1 % 100) / 10
				+ (aqiMin1) % 10;
		String aqiStrMax = aqiMax1 / 100 + "." + (aqiMax1 % 100) / 10
				+ (aqiMax1) % 10;
		float aqiMin = Float.parseFloat(aqiStrMin);
		float aqiMax = Float.parseFloat(aqiStrMax) + aqiMin;
		int xLabelCount = 12; // x轴数量(一共有多少个标签)
		if(index == 2) {
			setMultiDaysLineData(sensorRecordShowViewAnqi4, xVals, xLabelCount, yVals, 0, aqiMax, 2, 12);
		} else {
			setMultiDaysLineData(sensorRecordShowViewAnqi3, xVals, xLabelCount, yVals, 0, aqiMax, 2, 12);
		}
	}
    /**
     * Single-day humidity: byte 2 of param1 shown as an integer on chart 4 with the fixed 0..100
     * axis, e.g. 0x00410000 gives "65". No device-type or index-bit check is applied.
     */
    private void setSensorRecordHumidityShowView194() {
		List yVals = new ArrayList<String>();
		List xVals = new ArrayList<String>();

		for (int i = 0; i < voiceInfosSum.size(); i++) {
			int voiceCodeId = ((VoiceInfo) voiceInfosSum.get(i))
					.getVoiceCodeID();
			int first = voiceCodeId & 255;
			int second = (voiceCodeId >> 8) & 255;
			if (first < 10){
				xVals.add(second + ":" + "0" + first);
			}
			else
				xVals.add(second + ":" + first);
			// The shift binds tighter than the mask, so this reads bits 16-23 of param1.
			String mshenduValue = "" + (((VoiceInfo) voiceInfosSum.get(i))
					.getVoiceInfoParam1() >> 16 & 255);
			yVals.add(mshenduValue);
		}
		float shenduMin = 0;
		setSingleDayLineData(sensorRecordShowViewAnqi4, xVals, 11, yVals, shenduMin, 100, 0, 18);
	}

	/*
	 * Turns stored sensor records into labelled points for line charts. Each method walks
	 * voiceInfosSum or voice2InfosSum and builds one x label per record from a 16-bit value split into
	 * high and low byte. It decodes a reading from one of the record's parameter words into a decimal
	 * string, works out a y-axis range, and passes both lists with that range to setSingleDayLineData
	 * or setMultiDaysLineData for one of the nine chart fields. The methods share only the two record
	 * lists, the chart fields and gsmDeviceType, and none calls another, so they can run in any order
	 * once the lists hold the records to draw.
	 */

	/**
	 * Plots the temperature in the low 16 bits of param1 onto Anqi3, keeping each reading as
	 * signed tenths for the axis range and as text for the point.
	 */
	private void setSensorTemperature2ShowView198() {

		List<String> yValues = new ArrayList<String>();

		List<String> xValues = new ArrayList<String>();

		int maxValue = -10000;
		int minValue = 100000;

		for (int i = 0; i < voiceInfosSum.size(); i++) {

			int codeID = voiceInfosSum.get(i).getVoiceCodeID();

			// The time code holds hour in bits 8 to 15 and minute in bits 0 to 7, so 0x0C05 gives
			// the label "12:05".
			int minute = codeID & 0xFF;

			int hour = (codeID >> 8) & 0xFF;

			String codeIDString = hour + ":";

			if (minute < 10) {

				codeIDString = codeIDString + "0" + minute;
			} else {

				codeIDString = codeIDString + minute;
			}
			xValues.add(codeIDString);

			int iVoiceInfo0 = voiceInfosSum.get(i).getVoiceInfoParam1();

			if (gsmDeviceType == 153) {
				// For type 153 the reading moves to the upper half-word, and a record whose device
				// index lacks bit 0x40 reads as zero.
				iVoiceInfo0 = (iVoiceInfo0 >> 16) & 0xFFFF;

				if ((voiceInfosSum.get(i).getVoiceDeviceIndex() & 0x40) != 0x40) {

					iVoiceInfo0 = 0;
				}
			}

			// The low byte is the whole part and the low nibble of the next byte is the tenth:
			// 0x0519 gives intValue 25, tenth 5, tempValue 255 and label "25.5".
			int dotValue = (iVoiceInfo0 >> 8) & 0xFF;
			int intValue = iVoiceInfo0 & 0xFF;

			String voiceInfoString = null;

			int temperatureValue = dotValue & 0xF;
			int tempValue = intValue * 10 + temperatureValue;

			if (gsmDeviceType == 169 || gsmDeviceType == 193) {

				// the high byte extends the integer part
				tempValue = (((iVoiceInfo0 >> 24) & 0xFF) << 8) | intValue;

				// With byte 3 equal to 1 and intValue 0x2C, tempValue becomes 0x12C = 300, then
				// 3005 with tenth 5; type 193 also shows 300 as the whole part of the label.
				tempValue = tempValue * 10 + temperatureValue;

				if (gsmDeviceType == 193) {
					intValue = tempValue / 10;
				}
			}

			if (gsmDeviceType == 194) {

				// Type 194 holds plain tenths in the low 15 bits: raw 253 gives intValue 25 and
				// tenth 3, and tempValue keeps whole units (25), not tenths.
				int rawValue = iVoiceInfo0 & 0x7FFF;

				dotValue = rawValue % 10;

				intValue = rawValue / 10;

				tempValue = intValue;
			}

			// Bit 0x40 of the second byte or bit 15 marks a negative reading; for type 194
			// dotValue is 0 to 9, so only bit 15 can set the sign there.
			if ((dotValue & 0x40) == 0x40 || (iVoiceInfo0 & 0x8000) == 0x8000) {

				tempValue *= -1;
			}

			// Floors the value at -1000 tenths before it enters the min/max range.
			if (tempValue < -1000) {

				tempValue = -1000;
			}
			if (tempValue > maxValue) {

				maxValue = tempValue;
			}

			if (tempValue < minValue) {

				minValue = tempValue;
			}

			if ((dotValue & 0x40) == 0x40 || (iVoiceInfo0 & 0x8000) == 0x8000) {

				// Negative labels whose whole part reaches 100 show as "-100.0", matching the
				// floor above; positive labels are not capped.
				if (intValue >= 100) {

					voiceInfoString = "-100.0";
				} else {
					voiceInfoString = "-" + intValue + "."
							+ (dotValue & 0xF);
				}
			} else {
				voiceInfoString = intValue + "." + (dotValue & 0xF);
			}

			yValues.add(voiceInfoString);
		}

		// An empty list leaves the sentinels in place, so the axis falls back to -400..1200
		// tenths.
		if (maxValue == -10000 || minValue == 100000 || maxValue < minValue) {
			maxValue = 1200;
			minValue = -400;
		}

		int step = 1;

		// Step is about a tenth of the span and at least 1: max 300 and min 150 give step 16.
		if (maxValue - minValue >= 10) {

			step += (maxValue - minValue) / 10;
		}

		int yValuesNumber = 11;

		int lowerValue = minValue;

		// Unless the minimum lies within one step of -1000, the axis gets one step of margin below
		// and a twelfth division: min 150 gives lowerValue 134 and maxNum 16*12+134 = 326.
		if (minValue >= step - 1000) {

			lowerValue = minValue - step;

			yValuesNumber = 12;
		}

		int maxNum = step * yValuesNumber + lowerValue;

		float yMax = 0;
		float yMin = 0;

		String maxValueString = "";
		String minValueString = "";

		// Tenths become text, then float, so 134 and 326 turn into 13.4 and 32.6; the absolute
		// value is needed because -561 % 10 is -1 in Java and would break the string.
		if (lowerValue < 0) {

			int tempInt = Math.abs(lowerValue);

			minValueString = "-" + (tempInt / 10) + "." + (tempInt % 10);
		} else {
			minValueString = (lowerValue / 10) + "." + (lowerValue % 10);
		}

		if (maxNum < 0) {

			int tempInt = Math.abs(maxNum);

			maxValueString = "-" + (tempInt / 10) + "." + (tempInt % 10);
		} else {
			maxValueString = (maxNum / 10) + "." + (maxNum % 10);
		}

		yMax = Float.parseFloat(maxValueString);
		yMin = Float.parseFloat(minValueString);

		// Type 194 works in whole units, so it replaces the scaled bounds with min and max widened
		// by 10.
		if (gsmDeviceType == 194) {

			yMin = minValue - 10;
			yMax = maxValue + 10;
		}

		// The axis always includes 0 and reaches at least 100, so the 13.4..32.6 example is drawn
		// over 0..100, while the empty-list fallback gives -56.1..137.1.
		if (yMin >= 0) {
			yMin = 0;
		}
		if (yMax < 100) {
			yMax = 100;
		}

		setSingleDayLineData(sensorRecordShowViewAnqi3, xValues,
				yValuesNumber, yValues, yMin, yMax, 0, 12);
	}

	/**
	 * Same decoding and axis rules as the method above, but reads the upper half-word of param1
	 * and draws onto Anqi4.
	 */
	private void setSensorTemperature3ShowView198() {

		List<String> yValues = new ArrayList<String>();

		List<String> xValues = new ArrayList<String>();
		int maxValue = -10000;
		int minValue = 100000;
		for (int i = 0; i < voiceInfosSum.size(); i++) {

			int codeID = voiceInfosSum.get(i).getVoiceCodeID();

			int minute = codeID & 0xFF;

			int hour = (codeID >> 8) & 0xFF;

			String codeIDString = hour + ":";
			if (minute < 10) {

				codeIDString = codeIDString + "0" + minute;
			} else {

				codeIDString = codeIDString + minute;
			}
			xValues.add(codeIDString);

			int iVoiceInfo0 = voiceInfosSum.get(i).getVoiceInfoParam1();
			// Arithmetic shift: after it, bit 15 holds the original bit 31, so the 0x8000 sign
			// test below sees that bit, and a set bit 31 fills bits 16 to 31 with ones.
			iVoiceInfo0 >>= 16;

			if (gsmDeviceType == 153) {
				iVoiceInfo0 = (iVoiceInfo0 >> 16) & 0xFFFF;

				if ((voiceInfosSum.get(i).getVoiceDeviceIndex() & 0x40) != 0x40) {

					iVoiceInfo0 = 0;
				}
			}

			int dotValue = (iVoiceInfo0 >> 8) & 0xFF;
			int intValue = iVoiceInfo0 & 0xFF;

			String voiceInfoString = null;

			int temperatureValue = dotValue & 0xF;
			int tempValue = intValue * 10 + temperatureValue;

			if (gsmDeviceType == 169 || gsmDeviceType == 193) {

				// the high byte extends the integer part
				tempValue = (((iVoiceInfo0 >> 24) & 0xFF) << 8) | intValue;

				tempValue = tempValue * 10 + temperatureValue;

				if (gsmDeviceType == 193) {
					intValue = tempValue / 10;
				}
			}

			if (gsmDeviceType == 194) {

				int rawValue = iVoiceInfo0 & 0x7FFF;

				dotValue = rawValue % 10;

				intValue = rawValue / 10;

				tempValue = intValue;
			}

			if ((dotValue & 0x40) == 0x40 || (iVoiceInfo0 & 0x8000) == 0x8000) {

				tempValue *= -1;
			}

			if (tempValue < -1000) {

				tempValue = -1000;
			}

			if (tempValue > maxValue) {

				maxValue = tempValue;
			}

			if (tempValue < minValue) {

				minValue = tempValue;
			}

			if ((dotValue & 0x40) == 0x40 || (iVoiceInfo0 & 0x8000) == 0x8000) {

				if (intValue >= 100) {

					voiceInfoString = "-100.0";
				} else {
					voiceInfoString = "-" + intValue + "."
							+ (dotValue & 0xF);
				}
			} else {
				voiceInfoString = intValue + "." + (dotValue & 0xF);
			}

			yValues.add(voiceInfoString);
		}

		// Split into two tests here, with the same -400..1200 fallback as above.
		if (maxValue == -10000 || minValue == 100000) {
			maxValue = 1200;
			minValue = -400;
		}

		if (maxValue < minValue) {
			maxValue = 1200;
			minValue = -400;
		}

		int step = 1;
		if (maxValue - minValue >= 10) {

			step += (maxValue - minValue) / 10;
		}

		int yValuesNumber = 11;

		int lowerValue = minValue;

		if (minValue >= step - 1000) {

			lowerValue = minValue - step;

			yValuesNumber = 12;
		}
		int maxNum = step * yValuesNumber + lowerValue;
		float yMax = 0;
		float yMin = 0;

		String maxValueString = "";
		String minValueString = "";

		if (lowerValue < 0) {

			int tempInt = Math.abs(lowerValue);

			minValueString = "-" + (tempInt / 10) + "." + (tempInt % 10);
		} else {
			minValueString = (lowerValue / 10) + "." + (lowerValue % 10);
		}

		if (maxNum < 0) {

			int tempInt = Math.abs(maxNum);

			maxValueString = "-" + (tempInt / 10) + "." + (tempInt % 10);
		} else {
			maxValueString = (maxNum / 10) + "." + (maxNum % 10);
		}

		yMax = Float.parseFloat(maxValueString);
		yMin = Float.parseFloat(minValueString);

		if (gsmDeviceType == 194) {

			yMin = minValue - 10;
			yMax = maxValue + 10;
		}

		if (yMin >= 0) {
			yMin = 0;
		}

		if (yMax < 100) {
			yMax = 100;
		}
		setSingleDayLineData(sensorRecordShowViewAnqi4, xValues,
				yValuesNumber, yValues, yMin, yMax, 0, 12);
	}

	/**
	 * Plots one analog channel: sensorTypeIndex 1, 2 or 3 selects param0, param1 or param2, and
	 * any other value selects the device index; the same choice picks Anqi2, Anqi3, Anqi4 or
	 * Anqi1.
	 */
	private void setSensorAnalogQuantityShowViewNew(int sensorTypeIndex) {
		List<String> yValues = new ArrayList<String>();

		List<String> xValues = new ArrayList<String>();

		// The range starts at 0..100 tenths, so the axis always covers 0.0 to 10.0 whatever the
		// data.
		int aqMinValue = 0;
		int aqMaxValue = 100;

		for (int i = 0; i < voiceInfosSum.size(); i++) {

			int codeID = voiceInfosSum.get(i).getVoiceCodeID();

			int minute = codeID & 0xFF;

			int hour = (codeID >> 8) & 0xFF;

			String codeIDString = hour + ":";
			if (minute < 10) {

				codeIDString = codeIDString + "0" + minute;
			} else {

				codeIDString = codeIDString + minute;
			}
			xValues.add(codeIDString);

			int iVoiceInfo0 = 0;

			if (sensorTypeIndex == 1) {
				iVoiceInfo0 = voiceInfosSum.get(i).getVoiceInfoParam0();
			} else if (sensorTypeIndex == 2) {
				iVoiceInfo0 = voiceInfosSum.get(i).getVoiceInfoParam1();
			} else if (sensorTypeIndex == 3) {
				iVoiceInfo0 = voiceInfosSum.get(i).getVoiceInfoParam2();
			} else {

				iVoiceInfo0 = voiceInfosSum.get(i).getVoiceDeviceIndex();
			}

			// Magnitude in tenths sits in the low 24 bits and the sign in bit 31: 0x800000FA gives
			// label "-25.0" and temp -250.
			int temp = iVoiceInfo0 & 0x00FFFFFF;

			int intValue = temp / 10;

			int decValue = temp % 10;

			String voiceInfoString = "";

			if ((iVoiceInfo0 & 0x80000000) == 0x80000000) {

				temp *= -1;

				voiceInfoString = "-" + intValue + "." + decValue;
			} else {
				voiceInfoString = intValue + "." + decValue;
			}

			if (aqMinValue > temp) {

				aqMinValue = temp;
			}
			if (temp > aqMaxValue) {

				aqMaxValue = temp;
			}

			yValues.add(voiceInfoString);
		}

		// Converts the tenths range to whole units with one unit of margin; division truncates
		// toward zero, so aqMinValue -25 gives minInt -3. With the default 0..100 range, maxInt 11
		// and minInt -1 give delta 12, step 2 and an axis of -3..13.
		int maxInt = aqMaxValue / 10 + 1;
		int minInt = aqMinValue / 10 - 1;
		int delta = maxInt - minInt;
		int step;
		if (delta < 10) {

			step = 1;
		} else {

			step = delta / 10 + 1;
		}

		// Adds one more step of margin at both ends; the y label count is always 11 here.
		float yMax = maxInt + step;
		float yMin = minInt - step;

		if (sensorTypeIndex == 1) {

			setSingleDayLineData(sensorRecordShowViewAnqi2, xValues, 11,
					yValues, yMin, yMax, 0, 12);
		} else if (sensorTypeIndex == 2) {
			setSingleDayLineData(sensorRecordShowViewAnqi3, xValues, 11,
					yValues, yMin, yMax, 0, 12);
		} else if (sensorTypeIndex == 3) {
			setSingleDayLineData(sensorRecordShowViewAnqi4, xValues, 11,
					yValues, yMin, yMax, 0, 12);
		} else {
			setSingleDayLineData(sensorRecordShowViewAnqi1, xValues, 11,
					yValues, yMin, yMax, 0, 12);
		}
	}

	/**
	 * Same decoding and range as setSensorAnalogQuantityShowViewNew, but x labels come from the
	 * address code with a dash between the bytes (0x0C05 gives "12-05"), and the points go to
	 * setMultiDaysLineData.
	 */
	private void setMoreSensorAnalogQuantityShowViewNew(int sensorTypeIndex) {
		List<String> yValues = new ArrayList<String>();

		List<String> xValues = new ArrayList<String>();

		int aqMinValue = 0;
		int aqMaxValue = 100;

		for (int i = 0; i < voiceInfosSum.size(); i++) {
			int addrID = voiceInfosSum.get(i).getVoiceAddrID();

			int minute = addrID & 0xFF;

			int hour = (addrID >> 8) & 0xFF;

			String codeIDString = hour + "-";

			if (minute < 10) {

				codeIDString = codeIDString + "0" + minute;
			} else {
				codeIDString = codeIDString + minute;
			}
			xValues.add(codeIDString);

			int iVoiceInfo0 = 0;

			if (sensorTypeIndex == 1) {
				iVoiceInfo0 = voiceInfosSum.get(i).getVoiceInfoParam0();
			} else if (sensorTypeIndex == 2) {
				iVoiceInfo0 = voiceInfosSum.get(i).getVoiceInfoParam1();
			} else if (sensorTypeIndex == 3) {
				iVoiceInfo0 = voiceInfosSum.get(i).getVoiceInfoParam2();
			} else {

				iVoiceInfo0 = voiceInfosSum.get(i).getVoiceDeviceIndex();
			}

			int temp = iVoiceInfo0 & 0x00FFFFFF;

			int intValue = temp / 10;

			int decValue = temp % 10;

			String voiceInfoString = "";

			if ((iVoiceInfo0 & 0x80000000) == 0x80000000) {

				temp *= -1;

				voiceInfoString = "-" + intValue + "." + decValue;
			} else {
				voiceInfoString = intValue + "." + decValue;
			}
			if (aqMinValue > temp) {

				aqMinValue = temp;
			}
			if (temp > aqMaxValue) {

				aqMaxValue = temp;
			}

			yValues.add(voiceInfoString);
		}

		int maxInt = aqMaxValue / 10 + 1;
		int minInt = aqMinValue / 10 - 1;
		int delta = maxInt - minInt;
		int step;
		if (delta < 10) {

			step = 1;
		} else {

			step = delta / 10 + 1;
		}

		float yMax = maxInt + step;
		float yMin = minInt - step;

		if (sensorTypeIndex == 1) {

			setMultiDaysLineData(sensorRecordShowViewAnqi2, xValues, 11,
					yValues, yMin, yMax, 0, 12);
		} else if (sensorTypeIndex == 2) {
			setMultiDaysLineData(sensorRecordShowViewAnqi3, xValues, 11,
					yValues, yMin, yMax, 0, 12);
		} else if (sensorTypeIndex == 3) {
			setMultiDaysLineData(sensorRecordShowViewAnqi4, xValues, 11,
					yValues, yMin, yMax, 0, 12);
		} else {
			setMultiDaysLineData(sensorRecordShowViewAnqi1, xValues, 11,
					yValues, yMin, yMax, 0, 12);
		}
	}

	/**
	 * Plots the low 16 bits of param0, or of param1 when sensorChannel is 2, as whole numbers onto
	 * Anqi3.
	 */
	private void setSensorRecordSunshineShowView133New(int sensorChannel) {

		List<String> yValues = new ArrayList<String>();

		List<String> xValues = new ArrayList<String>();

		int maxValue = 100;

		for (int i = 0; i < voiceInfosSum.size(); i++) {
			int codeID = voiceInfosSum.get(i).getVoiceCodeID();

			int minute = codeID & 0xFF;

			int hour = (codeID >> 8) & 0xFF;

			String codeIDString = hour + ":";
			if (minute < 10) {

				codeIDString = codeIDString + "0" + minute;
			} else {

				codeIDString = codeIDString + minute;
			}
			xValues.add(codeIDString);

			int iVoiceInfo0 = voiceInfosSum.get(i).getVoiceInfoParam0();

			if (sensorChannel == 2) {
				iVoiceInfo0 = voiceInfosSum.get(i).getVoiceInfoParam1();
			}

			iVoiceInfo0 = iVoiceInfo0 & 0xffff;

			if (iVoiceInfo0 > maxValue) {

				maxValue = iVoiceInfo0;
			}

			yValues.add("" + iVoiceInfo0);
		}
		
		// The axis top sits 1000 above the largest reading, and is at least 1100 because maxValue
		// starts at 100.
		maxValue = maxValue + 1000;

		int yValuesNumber = 11;

		float yMax = maxValue;
		float yMin = 0;

		setSingleDayLineData(sensorRecordShowViewAnqi3, xValues,
				yValuesNumber, yValues, yMin, yMax, 0, 12);

	}

	/**
	 * Plots bits 16 to 23 of param0, or of param1 for channel 2, onto Anqi4.
	 */
	private void setSensorRecordRainfallShowView133New(int sensorChannel) {

		List<String> yValues = new ArrayList<String>();

		List<String> xValues = new ArrayList<String>();

		int maxValue = 100;

		for (int i = 0; i < voiceInfosSum.size(); i++) {
			int codeID = voiceInfosSum.get(i).getVoiceCodeID();

			int minute = codeID & 0xFF;

			int hour = (codeID >> 8) & 0xFF;

			String codeIDString = hour + ":";
			if (minute < 10) {

				codeIDString = codeIDString + "0" + minute;
			} else {

				codeIDString = codeIDString + minute;
			}
			xValues.add(codeIDString);

			int iVoiceInfo0 = voiceInfosSum.get(i).getVoiceInfoParam0();

			if (sensorChannel == 2) {
				iVoiceInfo0 = voiceInfosSum.get(i).getVoiceInfoParam1();
			}

			// The mask after the shift keeps one byte, so a set bit 31 cannot make the value
			// negative; readings from 101 to 255 exceed the axis top.
			iVoiceInfo0 = (iVoiceInfo0 >> 16) & 0xff;

			yValues.add(String.valueOf(iVoiceInfo0));
		}
		int yValuesNumber = 11;

		// maxValue is never raised in this method, so yMax is always 100.
		float yMax = maxValue;
		float yMin = 0;

		setSingleDayLineData(sensorRecordShowViewAnqi4, xValues,
				yValuesNumber, yValues, yMin, yMax, 0, 12);

	}

	/**
	 * Sunshine plot labelled from the address code with dash labels, but drawn through
	 * setSingleDayLineData onto Anqi3 with the same 1000 margin.
	 */
	private void setMoreSensorRecordSunshineShowView133New(int sensorChannel) {

		List<String> yValues = new ArrayList<String>();

		List<String> xValues = new ArrayList<String>();

		int maxValue = 100;

		for (int i = 0; i < voiceInfosSum.size(); i++) {
			int addrID = voiceInfosSum.get(i).getVoiceAddrID();

			int minute = addrID & 0xFF;

			int hour = (addrID >> 8) & 0xFF;

			String codeIDString = hour + "-";

			if (minute < 10) {

				codeIDString = codeIDString + "0" + minute;
			} else {
				codeIDString = codeIDString + minute;
			}
			xValues.add(codeIDString);

			int iVoiceInfo0 = voiceInfosSum.get(i).getVoiceInfoParam0();

			if (sensorChannel == 2) {
				iVoiceInfo0 = voiceInfosSum.get(i).getVoiceInfoParam1();
			}

			iVoiceInfo0 = iVoiceInfo0 & 0xffff;

			if (iVoiceInfo0 > maxValue) {

				maxValue = iVoiceInfo0;
			}

			yValues.add("" + iVoiceInfo0);
		}
		maxValue = maxValue + 1000;
		
		int yValuesNumber = 11;

		float yMax = maxValue;
		float yMin = 0;

		setSingleDayLineData(sensorRecordShowViewAnqi3, xValues,
				yValuesNumber, yValues, yMin, yMax, 0, 12);

	}

	/**
	 * Rainfall plot labelled from the address code: bits 16 to 23 of the chosen parameter, with a
	 * fixed 0..100 axis on Anqi4.
	 */
	private void setMoreSensorRecordRainfallShowView133New(int sensorChannel) {

		List<String> yValues = new ArrayList<String>();

		List<String> xValues = new ArrayList<String>();

		for (int i = 0; i < voiceInfosSum.size(); i++) {
			int addrID = voiceInfosSum.get(i).getVoiceAddrID();

			int minute = addrID & 0xFF;

			int hour = (addrID >> 8) & 0xFF;

			String codeIDString = hour + "-";

			if (minute < 10) {

				codeIDString = codeIDString + "0" + minute;
			} else {
				codeIDString = codeIDString + minute;
			}
			xValues.add(codeIDString);

			int iVoiceInfo0 = voiceInfosSum.get(i).getVoiceInfoParam0();

			if (sensorChannel == 2) {
				iVoiceInfo0 = voiceInfosSum.get(i).getVoiceInfoParam1();
			}

			iVoiceInfo0 = (iVoiceInfo0 >> 16) & 0xff;

			yValues.add(iVoiceInfo0 + "");
		}
		int yValuesNumber = 11;

		float yMax = 100;
		float yMin = 0;

		setSingleDayLineData(sensorRecordShowViewAnqi4, xValues,
				yValuesNumber, yValues, yMin, yMax, 0, 12);

	}

	/** 电压1 **/
	private void setSensorRecordVoltage1ShowView177New() {

		List<String> yValues = new ArrayList<String>();
		List<String> xValues = new ArrayList<String>();
		int maxValue = 100;
		for (int i = 0; i < voiceInfosSum.size(); i++) {
			int codeID = voiceInfosSum.get(i).getVoiceCodeID();

			int minute = codeID & 0xFF;

			int hour = (codeID >> 8) & 0xFF;

			String codeIDString = hour + ":";
			if (minute < 10) {

				codeIDString = codeIDString + "0" + minute;
			} else {

				codeIDString = codeIDString + minute;
			}
			xValues.add(codeIDString);

			// Low 16 bits of param2 from voiceInfosSum, taken as whole numbers for Anqi5.
			int iVoiceInfo = (voiceInfosSum.get(i).getVoiceInfoParam2())
					& 0xffff;
			if (iVoiceInfo > maxValue) {

				maxValue = iVoiceInfo;
			}
			yValues.add("" + iVoiceInfo);
		}
		// The axis top is the largest reading plus 50, so it is at least 150.
		maxValue = maxValue + 50;
		int yValuesNumber = 11;

		float yMax = (float) maxValue;
		float yMin = 0;
		setSingleDayLineData(sensorRecordShowViewAnqi5, xValues,
				yValuesNumber, yValues, yMin, yMax, 0, 12);
	}

	/** 电压2 **/
	private void setSensorRecordVoltage2ShowView177New() {
		// Reads voice2InfosSum instead, using the low 16 bits of param0, and draws onto Anqi6.
		List<String> yValues = new ArrayList<String>();
		List<String> xValues = new ArrayList<String>();

		int maxValue = 100;

		for (int i = 0; i < voice2InfosSum.size(); i++) {

			int codeID = voice2InfosSum.get(i).getVoiceCodeID();

			int minute = codeID & 0xFF;

			int hour = (codeID >> 8) & 0xFF;

			String codeIDString = hour + ":";
			if (minute < 10) {

				codeIDString = codeIDString + "0" + minute;
			} else {

				codeIDString = codeIDString + minute;
			}
			xValues.add(codeIDString);

			int iVoiceInfo0 = voice2InfosSum.get(i).getVoiceInfoParam0()
					& 0xffff;
			if (iVoiceInfo0 > maxValue) {

				maxValue = iVoiceInfo0;
			}

			yValues.add("" + iVoiceInfo0);
		}

		// Same 50 margin over a floor of 100 as the first voltage plot.
		maxValue = maxValue + 50;
		int yValuesNumber = 11;
		float yMax = (float) maxValue;
		float yMin = 0;

		setSingleDayLineData(sensorRecordShowViewAnqi6, xValues,
				yValuesNumber, yValues, yMin, yMax, 0, 12);
	}

	/** 电流1 **/
	private void setSensorRecordCurrent1ShowView177New() {
		// Reads the low half-word of param1 from voice2InfosSum as tenths (123 shows as "12.3");
		// no range is computed, so the axis stays 0..100.
		List<String> yValues = new ArrayList<String>();
		List<String> xValues = new ArrayList<String>();

		for (int i = 0; i < voice2InfosSum.size(); i++) {
			int codeID = voice2InfosSum.get(i).getVoiceCodeID();

			int minute = codeID & 0xFF;

			int hour = (codeID >> 8) & 0xFF;

			String codeIDString = hour + ":";
			if (minute < 10) {

				codeIDString = codeIDString + "0" + minute;
			} else {

				codeIDString = codeIDString + minute;
			}
			xValues.add(codeIDString);
			int iVoiceInfo1 = voice2InfosSum.get(i).getVoiceInfoParam1()
					& 0xffff;

			int intValue = iVoiceInfo1 / 10;

			int decValue = iVoiceInfo1 % 10;

			String voiceInfoString = "" + intValue + "." + decValue;

			yValues.add(voiceInfoString);

		}

		int yValuesNumber = 11;

		float yMax = 100;
		float yMin = 0;

		// Type 187 uses Anqi8; any other type, including the initial 65, draws onto Anqi6, the
		// chart that the second voltage plot also uses.
		if (gsmDeviceType == 187) {
			setSingleDayLineData(sensorRecordShowViewAnqi8, xValues,
					yValuesNumber, yValues, yMin, yMax, 0, 12);
		} else {

			setSingleDayLineData(sensorRecordShowViewAnqi6, xValues,
					yValuesNumber, yValues, yMin, yMax, 0, 12);

		}
	}

	/** 电流2 **/
	private void setSensorRecordCurrent2ShowView177New() {
		List<String> yValues = new ArrayList<String>();
		List<String> xValues = new ArrayList<String>();

		for (int i = 0; i < voice2InfosSum.size(); i++) {
			int codeID = voice2InfosSum.get(i).getVoiceCodeID();

			int minute = codeID & 0xFF;

			int hour = (codeID >> 8) & 0xFF;

			String codeIDString = hour + ":";
			if (minute < 10) {

				codeIDString = codeIDString + "0" + minute;
			} else {

				codeIDString = codeIDString + minute;
			}
			xValues.add(codeIDString);

			// Upper half-word of param1; the mask after the shift drops copied sign bits, so the
			// value stays within 0..65535 tenths.
			int iVoiceInfo1 = voice2InfosSum.get(i).getVoiceInfoParam1() >> 16;

			iVoiceInfo1 = iVoiceInfo1 & 0xffff;

			int intValue = iVoiceInfo1 / 10;

			int decValue = iVoiceInfo1 % 10;

			String voiceInfoString = "" + intValue + "." + decValue;

			yValues.add(voiceInfoString);
		}

		int yValuesNumber = 11;

		float yMax = 100;
		float yMin = 0;

		// Type 187 draws onto Anqi9, and every other type onto Anqi7.
		if (gsmDeviceType == 187) {
			setSingleDayLineData(sensorRecordShowViewAnqi9, xValues,
					yValuesNumber, yValues, yMin, yMax, 0, 12);
		} else {
			setSingleDayLineData(sensorRecordShowViewAnqi7, xValues,
					yValuesNumber, yValues, yMin, yMax, 0, 12);
		}
	}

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
