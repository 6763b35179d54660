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
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.zalletor.rf.adapter.SensorRecordListAdapter;
import com.zalletor.rf.bo.VoiceInfo;
import com.zalletor.rf.dao.OperationRecordDao;
import com.zalletor.rf.dao.VoiceInfoDao;
import com.zalletor.rf.utils.ToastUtil;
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
import com.special.ResideMenu.ResideMenu;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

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
	private String appIndexStr = "/Huinongxi";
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

}
