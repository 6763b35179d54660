/*
 * Edits one temperature-triggered crontab rule of the currently selected device. The rule arrives
 * as a Crontab in the Intent. initObject decodes its packed bit fields into UI state: the
 * threshold, the above/below choice, the sign, the push flag, the action target, the channel
 * masks, the schedule dates and the weekday mask. The click handlers change that state.
 * modifyCrontab re-encodes it into tmpCrontab and sends it through MinaService on a worker thread,
 * then arms a 7-second timeout on the handler. TemperatureModifyReceiver cancels that timeout when
 * the device replies and, on result code 0, writes tmpCrontab to the local table and finishes.
 * Most state is shared in fields, chiefly controlCmd/controlCmd2, the four target flags and
 * Circle_map, so onCreate must run initObject before any handler fires.
 */
package com.zalletor.rf.redtagactivitys;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalletor.rf.adapter.SelectCrontabDeviceEventAdapter;
import com.zalletor.rf.application.ZalletorApplication;
import com.zalletor.rf.bo.Crontab;
import com.zalletor.rf.bo.CustomDefineButton;
import com.zalletor.rf.bo.DeviceInfo;
import com.zalletor.rf.bo.Safeguard;
import com.zalletor.rf.bo.Scene;
import com.zalletor.rf.constat.Constat;
import com.zalletor.rf.constat.ScreenPixel;
import com.zalletor.rf.dao.CrontabDao;
import com.zalletor.rf.dao.CustomDefineButtonDao;
import com.zalletor.rf.dao.DeviceInfoDao;
import com.zalletor.rf.dao.SafeguardDao;
import com.zalletor.rf.utils.BroadcastUtil;
import com.zalletor.rf.utils.DeviceUtil;
import com.zalletor.rf.utils.PopupWindowUtil;
import com.zalletor.rf.utils.SceneUtil;
import com.zalletor.rf.utils.ToastUtil;
import com.zalletor.rf.wheel.timing.WheelView;
import com.zalletor.rf.wifigsmctlactivitys.LoginActivity;
import com.zalletor.rf.wifigsmctlactivitys.R;
import java.util.List;
import java.util.Map;
import android.content.BroadcastReceiver;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import com.zalletor.rf.core.TableManage;
import com.zalletor.rf.mina.MinaService;
import com.zalletor.rf.utils.DateUtil;
import com.zalletor.rf.utils.StringUtil;
import com.zalletor.rf.utils.WeekUtil;
import com.zalletor.rf.wheel.timing.NumericWheelAdapter;
import com.zalletor.rf.wheel.timing.OnWheelScrollListener;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

//温度查看修改
public class RedTemperatureModifyActivity extends Activity {
    private String TAG = "RedTemperatureModifyActivity";
    /**
     * Both pages exist only for the temperature-difference mode. They are bound only when
     * tempdifferDeviceTypeBit is set, and exactly one of them is visible at a time, depending on
     * tempdiffersettingBit.
     */
    private LinearLayout commonsettingPage, tempdiffersettingPage;
    private TextView crontab_device_select_btn;
    private ImageButton tempPositiveNegSetBtn, tempdiffer_btn;
    private Button tempLowerSetBtn, tempHigherSetBtn, tempCompareLowerSetBtn, tempCompareGreaterSetBtn,
            tempCompareEqualSetBtn,banner_back_bt, banner_add_ib;
    private EditText tempvalue_setting_et, tempvalue_setting_et2;
    private TextView banner_title_tv;
    private Context context;
    /**
     * Request bytes built on the worker thread in modifyCrontab and handed to MinaService.send;
     * nothing else in this class reads them.
     */
    private byte[] cmd;
    /**
     * Entry being edited, taken from the Intent extra "crontab". initObject decodes it into the
     * UI. modifyCrontab compares the new encoding against it to detect an unchanged edit and
     * reuses its crontab number.
     */
    private Crontab crontab;
    /**
     * Freshly encoded entry built by modifyCrontab. It is kept in a field because the broadcast
     * receiver writes it to CrontabDao only after the device answers with a success code.
     */
    private Crontab tmpCrontab;
    private CrontabDao crontabDao;
    private PopupWindow popupWindow;
    private View deviceView;
    private ListView cront_device_selcet_lv;
    private SelectCrontabDeviceEventAdapter crontabDeviceSelectAdapter;
    private List<DeviceInfo> deviceInfos_list;
    /**
     * Weekday map filled from the low byte of delayParam0. Keys 0 to 6 hold 0 or 1 for Monday to
     * Sunday, the mapping checkOnClick uses. Key 7 is 0 for a single run and 1 for a weekly
     * repeat.
     */
    private Map<Integer, Integer> Circle_map;

    /**
     * Push-notification flag. modifyCrontab stores it as bit 0x40 of the minute field for type 124
     * and as bit 0x80 of the hour field for the other types.
     */
    private boolean pushmsgopensettingBit = false;
    private String deviceName = null;
    /**
     * cloudSceneNo is the scene number sent in the cmd field when a cloud scene is the target.
     * gsmDeviceType starts at 66, but onCreate replaces it with the selected device's type before
     * any other method reads it.
     */
    private int cloudSceneNo = 0, gsmDeviceType = 66;
    private boolean cloudsceneBit = false;
    /**
     * tempLowerSetBit true means the rule fires below the threshold and false means above it.
     * tempBelowZeroBit carries the sign of the threshold, toggled by the sign button and kept
     * apart from the typed digits.
     */
    private boolean tempLowerSetBit = false, tempBelowZeroBit = false;
    /**
     * Channel action masks with two bits per channel. controlCmd covers channels 1 to 4 (bits 0-1
     * for channel 1 up to bits 6-7 for channel 4); controlCmd2 covers channels 5 to 8.
     * gsmCloudSetOnClickDeal writes 0 for close, 1 open, 2 dot-move and 3 ignore, so 0xff leaves
     * every channel at 3.
     */
    private int controlCmd = 0xff, controlCmd2 = 0xff;

    // 按钮触发
    private BannerOnClick bannerOnClick;
    /**
     * Number of the custom button chosen as target, meaningful only while customDefineButtonBit is
     * set. Every selection and decoding path sets at most one of the relay, cloud-scene,
     * custom-button and infrared flags.
     */
    private int customDefineButtonIndex = 0;
    private boolean customDefineButtonBit = false;

    /**
     * relaySensorIndex is the device-info number of a relay or sensor target, sent in the day
     * field for type 124. relaySensorType is 0, 1 or 2 and decides whether 2, 4 or 8 channel rows
     * are shown for that target.
     */
    private int relaySensorIndex = 0, relaySensorType = 2;
    private boolean relaySensorBit = false;
    /**
     * Time-window dialog and its inflated content, built once in initObject and opened from
     * crontabOnClick.
     */
    private View timeView;
    private Dialog timePopupDialog;

    private CustomDefineButtonDao customDefineButtonDao;
    private List<CustomDefineButton> customDefineButtonList;
    /**
     * Receives the device's reply to the modify request; it is created in initObject and
     * registered by onCreate afterwards.
     */
    private TemperatureModifyReceiver temperatureModifyReceiver;

    /**
     * Row picked in the target popup, or the cloud scene matched while decoding the stored entry.
     */
    private Scene currentScene;
    //设置红外转发器
    private int infraredDefineButtonIndex = 0;
    /**
     * Index of the infrared key chosen as target; it is sent as cmd with bit 0x80 set.
     */
    private boolean infraredDefineButtonBit = false;

    /**
     * Limit-time switch for types 177, 183 and 187, stored as bit 0x80 of delayParam2. While it is
     * on, modifyCrontab refuses a weekly schedule that has no weekday.
     */
    private boolean openLimitTimeBit = false;
    LinearLayout eightChannelLayout;//8路的时候把整个布局高度挤小
    /**
     * Rows for channels 3 to 8; they are bound and resized only for device type 124.
     */
    LinearLayout settingItem_LinearLayout3, settingItem_LinearLayout4, settingItem_LinearLayout5, settingItem_LinearLayout6,
            settingItem_LinearLayout7, settingItem_LinearLayout8;
    /**
     * Wheel groups for the start date (no suffix) and the stop date (suffix 2). The views with
     * suffixes 3 and 32 are their labels, hidden and shown together with the wheels.
     */
    private View yearView, yearView2, yearView3, yearView32, monthView, monthView2, monthView3, monthView32, dayView, dayView2, dayView3, dayView32;
    private TextView yearTextView, yearTextView2, monthTextView, monthTextView2, dayTextView, dayTextView2;
    private WheelView yearWheelView, yearWheelView2, monthWheelView, monthWheelView2, dayWheelView, dayWheelView2,
            hourWheel, hourWheel2, miniuteWheel, miniuteWheel2;
    /**
     * Start and stop schedule values, read from delayParam0 and delayParam2 and later from the
     * wheels. modifyCrontab packs them back into delayParam0 to delayParam2.
     */
    private int year, year2, month, month2, day, day2, hour = 0, hour2 = 0, miniute = 0, miniute2 = 0;
    private TextView troggle_starttime_tv, troggle_stoptime_tv, troggle_circletime_tv;
    private PopupWindow devicePopup;
    private SafeguardDao safeguardDao;
    /**
     * Checkboxes of the time dialog; checkOnClick and resetView keep their state in step with
     * Circle_map.
     */
    private CheckBox singleOnceCB, everydayTimmingCB, mondayCB, tuesdayCB,
            wednesdayCB, thursdayCB, fridayCB,
            saturdayCB, sundayCB;

    private ImageView openorclosestate_Img;
    /**
     * tempdifferDeviceTypeBit marks a type-171 device whose MAC starts with "mcw", which therefore
     * has the difference page. tempdiffersettingBit says that page is currently shown.
     */
    private boolean tempdiffersettingBit = false, tempdifferDeviceTypeBit = false;

    /**
     * 0 off, 1 greater, 2 lower, 3 equal, as the inline notes on each branch name them.
     * modifyCrontab packs the mode into bits 16-23 of the year field.
     */
    private int tempdifferCtlMode = 0;
    /**
     * Integer and decimal parts set aside when a negative threshold is merged into tenths for
     * types 193 and 194. specialTempBit says this pair is valid and is what gets compared and
     * stored.
     */
    int tempZhengShuValue2 = 0;
    int tempXiaoShuValue2 = 0;
    boolean specialTempBit = false;
    private DeviceInfoDao deviceInfoDao;
    private DeviceInfo currentDeviceInfo;
    /**
     * Learned infrared entries of this device, loaded under its MAC with an ":ir" suffix.
     */
    private List<Safeguard> safeguard_list;

    /**
     * Rows at the top of the target popup. Entry 0 is the device's own channel mode, then come
     * custom buttons with scene numbers from 2, then infrared entries with scene numbers from
     * 32770. A scene number above 32768 therefore identifies an infrared row.
     */
    private List<Scene> scene_list;
    /**
     * 标题栏 右上角 PUSH信息提醒设置
     */
    private ImageButton pushmsg_btn;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // When Constat.startApplicationServiceBit is false, the login screen is opened and this
        // one finishes. super.onCreate is still called before returning because the platform
        // requires every onCreate override to call it.
        if (!Constat.startApplicationServiceBit) {
            startActivity(new Intent(getApplication(), LoginActivity.class));
            finish();
            super.onCreate(savedInstanceState);
            return;
        }
        super.onCreate(savedInstanceState);

        // Type of the device selected in the global list. It decides which layout is inflated, and
        // every later findViewById assumes the ids that layout provides. Types not listed fall
        // back to the generic layout.
        int deviceType = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType();
        gsmDeviceType = deviceType;

        if (deviceType == 70
                || deviceType == 72
                || deviceType == 75
                || deviceType == 78) {
            setContentView(R.layout.redtemperaturectlsetting70);
        } else if (deviceType == 71) {
            setContentView(R.layout.redtemperaturectlsetting71);
        } else if (deviceType == 76
                || deviceType == 88
                || deviceType == 139
                || deviceType == 140
                || deviceType == 141
                || deviceType == 142
                || deviceType == 143
                || deviceType == 144
                || deviceType == 154
                || deviceType == 164
                || deviceType == 167
                || deviceType == 169
                || deviceType == 173
                || deviceType == 193
                ) {
            setContentView(R.layout.redtemperaturectlsetting76);
        }  else if (deviceType == 80) {
            setContentView(R.layout.redtemperaturectlsetting80);
        }
         else if (deviceType == 68
                || deviceType == 84
                || deviceType == 174) {
            setContentView(R.layout.redtemperaturectlsetting84);
        } else if (deviceType == 85
                || deviceType == 102
                || deviceType == 104
                || deviceType == 105
                || deviceType == 108
                || deviceType == 106
                || deviceType == 107
                || deviceType == 135
                || deviceType == 147
                || deviceType == 149
                || deviceType == 150
                || deviceType == 153
                || deviceType == 159
                || deviceType == 163
                || deviceType == 166
                || deviceType == 171
                || deviceType == 172
                || deviceType == 176
                || deviceType == 194
                || deviceType == 200
                ) {
            setContentView(R.layout.redtemperaturectlsetting85);
        } else if (deviceType == 124) {
            setContentView(R.layout.redtemperaturectlsetting124);
        } else if (deviceType == 69
                || deviceType == 175
                ) {
            setContentView(R.layout.redtemperaturectlsetting175);
        } else if (deviceType == 177
                || deviceType == 183
                || deviceType == 187
                ) {
            setContentView(R.layout.redtemperaturectlsetting177);
        } else {
            setContentView(R.layout.redtemperaturectlsetting);
        }


        // initObject must run first. It sets context and creates temperatureModifyReceiver; both
        // would still be null when the receiver is registered if the order were swapped.
        initObject();
        BroadcastUtil.recBroadcast(temperatureModifyReceiver, context, Constat.REDTEMPERATUREMODIFY_ACTION);
    }

    /**
     * Created while the activity is constructed on the main thread, so its messages are handled on
     * the main thread even when the worker thread in modifyCrontab posts them.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 0x11 equals the 17 that modifyCrontab posts with a 7000 ms delay. It only arrives if
            // the receiver did not remove it first, so this is the no-reply timeout: it drops any
            // queued duplicate, closes the progress popup and reports failure.
            if (msg.what == 0x11) {
                Log.e(TAG, "\u951f\u65a4\u62f7\ufffd\ufffd\u951f\u82a5\ufffd\u5e2e\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
                handler.removeMessages(0x11);
                PopupWindowUtil.disPopup(popupWindow);
                ToastUtil.showToast(context, R.string.operation_faild);
            } 
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        System.gc();
        // Records 102 as the current activity flag in the application object.
        ZalletorApplication.getInstance().setActivityFlag(102);
        System.gc();
    }



    @Override
    protected void onDestroy() {
            super.onDestroy();
        // The receiver is null when onCreate took the login redirect and never reached initObject,
        // so unregistering is skipped in that case.
        if (temperatureModifyReceiver != null) {
            BroadcastUtil.unregisterBroadcast(temperatureModifyReceiver, context);
        }
    }




    //根据路数调整布局显示的具体高度
    private void setRelayChannelItemControlView(int channelSum) {
        // Only type 124 has these rows bound, so other types skip the whole method. channelSum 1
        // shows channels 3-4, 2 shows channels 3-8, and any other value hides them all. The height
        // is NoStatusScreenHeight*120*rows/1088 with 5, 9 or 3 rows; for example, a height of 1088
        // with channelSum 1 gives 600 pixels.
        LinearLayout.LayoutParams pm = null;
        if (gsmDeviceType == 124) {
            if (channelSum == 1) {
                settingItem_LinearLayout3.setVisibility(View.VISIBLE);
                settingItem_LinearLayout4.setVisibility(View.VISIBLE);

                settingItem_LinearLayout5.setVisibility(View.GONE);
                settingItem_LinearLayout6.setVisibility(View.GONE);

                settingItem_LinearLayout7.setVisibility(View.GONE);
                settingItem_LinearLayout8.setVisibility(View.GONE);

                pm = new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH, Constat.NoStatusScreenHeight * 120 * 5 / 1088);

            } else if (channelSum == 2) {
                settingItem_LinearLayout3.setVisibility(View.VISIBLE);
                settingItem_LinearLayout4.setVisibility(View.VISIBLE);

                settingItem_LinearLayout5.setVisibility(View.VISIBLE);
                settingItem_LinearLayout6.setVisibility(View.VISIBLE);

                settingItem_LinearLayout7.setVisibility(View.VISIBLE);
                settingItem_LinearLayout8.setVisibility(View.VISIBLE);

                pm = new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH, Constat.NoStatusScreenHeight * 120 * 9 / 1088);

            } else {
                settingItem_LinearLayout3.setVisibility(View.GONE);
                settingItem_LinearLayout4.setVisibility(View.GONE);

                settingItem_LinearLayout5.setVisibility(View.GONE);
                settingItem_LinearLayout6.setVisibility(View.GONE);

                settingItem_LinearLayout7.setVisibility(View.GONE);
                settingItem_LinearLayout8.setVisibility(View.GONE);

                pm = new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH, Constat.NoStatusScreenHeight * 120 * 3 / 1088);
            }

            eightChannelLayout.setLayoutParams(pm);
        }

    }

    /**
     * 根据继电器不同 设置都有多少个状态值
     */
    private void setAllChannelControlView() {
        // 1  初始化显示
        //通道1
        int channel1State = controlCmd & 0x03;
        // Channels 1-4 come from the four 2-bit fields of controlCmd and are labelled with the
        // device's own channel names. For example, controlCmd 0xE4 (binary 11100100) gives states
        // 0, 1, 2 and 3 for channels 1 to 4. Each channel's icon and state text are looked up from
        // the same state and device type.
        ImageView stateImg = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv1);
        stateImg.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(channel1State, gsmDeviceType)));
        TextView stateText = (TextView) findViewById(R.id.gsmcloudscene_set_Tv1);
        stateText.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name() + ":" + DeviceUtil.getGsmControlStateName(context, channel1State, gsmDeviceType));

        //通道2
        int channel2State = (controlCmd >> 2) & 0x03;
        stateImg = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv2);
        stateImg.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(channel2State, gsmDeviceType)));
        stateText = (TextView) findViewById(R.id.gsmcloudscene_set_Tv2);
        stateText.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name() + ":" + DeviceUtil.getGsmControlStateName(context, channel2State, gsmDeviceType));

        //通道3
        int channel3State = (controlCmd >> 4) & 0x03;
        stateImg = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv3);
        stateImg.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(channel3State, gsmDeviceType)));
        stateText = (TextView) findViewById(R.id.gsmcloudscene_set_Tv3);
        stateText.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name() + ":" + DeviceUtil.getGsmControlStateName(context, channel3State, gsmDeviceType));

        //通道4
        int channel4State = (controlCmd >> 6) & 0x03;
        stateImg = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv4);
        stateImg.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(channel4State, gsmDeviceType)));
        stateText = (TextView) findViewById(R.id.gsmcloudscene_set_Tv4);
        stateText.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name() + ":" + DeviceUtil.getGsmControlStateName(context, channel4State, gsmDeviceType));


        // Only these eight-channel types also render channels 5-8 from controlCmd2, using the
        // Iv21-Iv24 and Tv21-Tv24 views of their layouts.
        if (gsmDeviceType == 76 ||
                gsmDeviceType == 88 ||
                gsmDeviceType == 124 ||
                gsmDeviceType == 139 ||
                gsmDeviceType == 140 ||
                gsmDeviceType == 141 ||
                gsmDeviceType == 142 ||
                gsmDeviceType == 143 ||
                gsmDeviceType == 144 ||
                gsmDeviceType == 154 ||
                gsmDeviceType == 164 ||
                gsmDeviceType == 167 ||
                gsmDeviceType == 169 ||
                gsmDeviceType == 173 ||
                gsmDeviceType == 193

        ) {
            //通道5
            channel1State = controlCmd2 & 0x03;
            stateImg = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv21);
            stateImg.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(channel1State, gsmDeviceType)));
            stateText = (TextView) findViewById(R.id.gsmcloudscene_set_Tv21);
            stateText.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name() + ":" + DeviceUtil.getGsmControlStateName(context, channel1State, gsmDeviceType));

            //通道6
            channel2State = (controlCmd2 >> 2) & 0x03;
            stateImg = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv22);
            stateImg.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(channel2State, gsmDeviceType)));
            stateText = (TextView) findViewById(R.id.gsmcloudscene_set_Tv22);
            stateText.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name() + ":" + DeviceUtil.getGsmControlStateName(context, channel2State, gsmDeviceType));

            //通道7
            channel3State = (controlCmd2 >> 4) & 0x03;
            stateImg = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv23);
            stateImg.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(channel3State, gsmDeviceType)));
            stateText = (TextView) findViewById(R.id.gsmcloudscene_set_Tv23);
            stateText.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name() + ":" + DeviceUtil.getGsmControlStateName(context, channel3State, gsmDeviceType));

            //通道8
            channel4State = (controlCmd2 >> 6) & 0x03;
            stateImg = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv24);
            stateImg.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(channel4State, gsmDeviceType)));
            stateText = (TextView) findViewById(R.id.gsmcloudscene_set_Tv24);
            stateText.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name() + ":" + DeviceUtil.getGsmControlStateName(context, channel4State, gsmDeviceType));


        }

        // Passing 2 makes type 124 show every channel row again after a non-relay target is
        // picked; for other types the call does nothing.
        setRelayChannelItemControlView(2);//默认是2
    }

    /**
     * 根据继电器不同 设置都有多少个状态值
     */
    private void setAllRelayChannelControlView() {
        // 1  初始化显示
        //通道1
        int channel1State = controlCmd & 0x03;
        // Same bit decoding as setAllChannelControlView, but for relay or sensor targets on type
        // 124. The labels therefore use the generic channel strings instead of this device's
        // channel names.
        ImageView stateImg = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv1);
        stateImg.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(channel1State, gsmDeviceType)));
        TextView stateText = (TextView) findViewById(R.id.gsmcloudscene_set_Tv1);
        stateText.setText(context.getResources().getString(R.string.gsmDeviceChannelOne) + ":" + DeviceUtil.getGsmControlStateName(context, channel1State, gsmDeviceType));

        //通道2
        int channel2State = (controlCmd >> 2) & 0x03;
        stateImg = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv2);
        stateImg.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(channel2State, gsmDeviceType)));
        stateText = (TextView) findViewById(R.id.gsmcloudscene_set_Tv2);
        stateText.setText(context.getResources().getString(R.string.gsmDeviceChannelTwo) + ":" + DeviceUtil.getGsmControlStateName(context, channel2State, gsmDeviceType));

        // Relay types 1 and 2 add channels 3-4; type 0 stops after two channels.
        if (relaySensorType == 1 || relaySensorType == 2) {
            //通道3
            int channel3State = (controlCmd >> 4) & 0x03;
            stateImg = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv3);
            stateImg.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(channel3State, gsmDeviceType)));
            stateText = (TextView) findViewById(R.id.gsmcloudscene_set_Tv3);
            stateText.setText(context.getResources().getString(R.string.gsmDeviceChannelThree) + ":" + DeviceUtil.getGsmControlStateName(context, channel3State, gsmDeviceType));

            //通道4
            int channel4State = (controlCmd >> 6) & 0x03;
            stateImg = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv4);
            stateImg.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(channel4State, gsmDeviceType)));
            stateText = (TextView) findViewById(R.id.gsmcloudscene_set_Tv4);
            stateText.setText(context.getResources().getString(R.string.gsmDeviceChannelFour) + ":" + DeviceUtil.getGsmControlStateName(context, channel4State, gsmDeviceType));

        }

        // Only relay type 2 has channels 5-8, read from controlCmd2.
        if (relaySensorType == 2) {
            //通道5
            channel1State = controlCmd2 & 0x03;
            stateImg = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv21);
            stateImg.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(channel1State, gsmDeviceType)));
            stateText = (TextView) findViewById(R.id.gsmcloudscene_set_Tv21);
            stateText.setText(context.getResources().getString(R.string.gsmDeviceChannelFive) + ":" + DeviceUtil.getGsmControlStateName(context, channel1State, gsmDeviceType));

            //通道6
            channel2State = (controlCmd2 >> 2) & 0x03;
            stateImg = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv22);
            stateImg.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(channel2State, gsmDeviceType)));
            stateText = (TextView) findViewById(R.id.gsmcloudscene_set_Tv22);
            stateText.setText(context.getResources().getString(R.string.gsmDeviceChannelSix) + ":" + DeviceUtil.getGsmControlStateName(context, channel2State, gsmDeviceType));

            //通道7
            channel2State = (controlCmd2 >> 4) & 0x03;
            stateImg = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv23);
            stateImg.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(channel2State, gsmDeviceType)));
            stateText = (TextView) findViewById(R.id.gsmcloudscene_set_Tv23);
            stateText.setText(context.getResources().getString(R.string.gsmDeviceChannelSeven) + ":" + DeviceUtil.getGsmControlStateName(context, channel2State, gsmDeviceType));

            //通道8
            channel2State = (controlCmd2 >> 6) & 0x03;
            stateImg = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv24);
            stateImg.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(channel2State, gsmDeviceType)));
            stateText = (TextView) findViewById(R.id.gsmcloudscene_set_Tv24);
            stateText.setText(context.getResources().getString(R.string.gsmDeviceChannelEight) + ":" + DeviceUtil.getGsmControlStateName(context, channel2State, gsmDeviceType));

        }

        // Row visibility follows relaySensorType: 0 hides rows 3-8, 1 shows rows 3-4, and 2 shows
        // all of them.
        setRelayChannelItemControlView(relaySensorType);
    }


	
	// Sets up the views, the temperature condition, the schedule data and the time dialog
	private void initObject() {
		// Every resource and DAO call below goes through context, so it is set first.
		context=this;
		
		banner_back_bt=(Button)findViewById(R.id.banner_back_bt);
		banner_add_ib=(Button)findViewById(R.id.banner_add_ib);
		
		// These types have a push-message button in their layout. pushmsg_btn stays null for every
		// other type, which is why each later use repeats this same type list.
		if(this.gsmDeviceType==68||this.gsmDeviceType==69||this.gsmDeviceType==84||this.gsmDeviceType==85||
				this.gsmDeviceType==88||this.gsmDeviceType==102||this.gsmDeviceType==104||this.gsmDeviceType==105||
				this.gsmDeviceType==108||this.gsmDeviceType==106||this.gsmDeviceType==107||this.gsmDeviceType==124||
				this.gsmDeviceType==135||this.gsmDeviceType==139||this.gsmDeviceType==141||this.gsmDeviceType==142||
				this.gsmDeviceType==143||this.gsmDeviceType==144||this.gsmDeviceType==147||this.gsmDeviceType==149||
				this.gsmDeviceType==150||this.gsmDeviceType==153||this.gsmDeviceType==154||this.gsmDeviceType==159||
				this.gsmDeviceType==163||this.gsmDeviceType==164||this.gsmDeviceType==166||this.gsmDeviceType==167||
				this.gsmDeviceType==169||this.gsmDeviceType==171||this.gsmDeviceType==172||this.gsmDeviceType==173||
				this.gsmDeviceType==174||this.gsmDeviceType==175||this.gsmDeviceType==176||this.gsmDeviceType==177||
				this.gsmDeviceType==183||this.gsmDeviceType==187||this.gsmDeviceType==193||this.gsmDeviceType==194||
				this.gsmDeviceType==200){
			pushmsg_btn=(ImageButton)findViewById(R.id.pushmsgsetting_btn);
			// For this subset the button is made visible explicitly; the others in the list keep
			// the visibility their layout gives it.
			if (this.gsmDeviceType==88||this.gsmDeviceType==139||this.gsmDeviceType==141||this.gsmDeviceType==142||
					this.gsmDeviceType==143||this.gsmDeviceType==144||this.gsmDeviceType==154||this.gsmDeviceType==164||
					this.gsmDeviceType==167||this.gsmDeviceType==169||this.gsmDeviceType==173||this.gsmDeviceType==193||
					this.gsmDeviceType==194) {
				pushmsg_btn.setVisibility(View.VISIBLE);
			}
		}
		// Only a type-171 device whose MAC starts with "mcw" gets the temperature-difference
		// button and the second input page.
		if(this.gsmDeviceType==171){
			if(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac().startsWith("mcw")){
				tempdifferDeviceTypeBit=true;
				tempdiffer_btn=(ImageButton)findViewById(R.id.tempdiffersetting_btn);
				tempdiffer_btn.setVisibility(View.VISIBLE);
			}
		}
		
		banner_title_tv=(TextView)findViewById(R.id.tempctlset_title_tv);
		String bannerTile = context.getResources().getString(
				R.string.gsmDeviveModifyTemperatureControl);
		banner_title_tv.setText(bannerTile);
		
		tempHigherSetBtn=(Button)findViewById(R.id.temp_sethigher_btn);
		tempLowerSetBtn=(Button)findViewById(R.id.temp_setlower_btn);
		
		tempPositiveNegSetBtn=(ImageButton)findViewById(R.id.positivenegtemp_btn);
		// Flips the sign flag and swaps the icon. The sign is held apart from the typed value and
		// is applied only when modifyCrontab encodes the threshold.
		tempPositiveNegSetBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (tempBelowZeroBit) {
					tempBelowZeroBit=false;
					tempPositiveNegSetBtn.setImageDrawable(context
							.getResources().getDrawable(R.drawable.positivetempsetting));
				}else {
					tempBelowZeroBit=true;
					
					tempPositiveNegSetBtn.setImageDrawable(context
							.getResources().getDrawable(R.drawable.negativetempsetting));
				}
			}
		});
		tempvalue_setting_et=(EditText)findViewById(R.id.tempctl_setvalue_et);
		// Trims the threshold to one decimal digit as the user types. "23.45" has its dot at index
		// 2, and since 4 is less than the length 5 it becomes "23.4". A dot at index 5, as in
		// "12345.", is dropped along with everything after it. The rewritten text passes the check
		// unchanged on the callback that setText triggers, so there is no loop.
		tempvalue_setting_et.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
				String mTxt = s.toString();
				
				if(mTxt.contains(".")){
					// keep at most one digit after the decimal point
					int index = mTxt.indexOf(".");
					if (index+1==6) {
						mTxt=mTxt.substring(0, index);
						tempvalue_setting_et.setText(mTxt);
						//将光标移动到最后
						tempvalue_setting_et.setSelection(mTxt.length());
					}else if (index+2<mTxt.length()) {
						mTxt=mTxt.substring(0, index+2);
						tempvalue_setting_et.setText(mTxt);
						//将光标移动到最后
						tempvalue_setting_et.setSelection(mTxt.length());
					}
					
				}
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		// The keyboard offers a Done action instead of moving to another field.
		tempvalue_setting_et.setImeOptions(EditorInfo.IME_ACTION_DONE);
		// The difference page, its three comparison buttons and the second input are bound only
		// for difference-capable devices. Every later use of these fields is guarded by
		// tempdifferDeviceTypeBit.
		if(tempdifferDeviceTypeBit){
			tempdiffersettingPage=(LinearLayout)findViewById(R.id.tempdiffersetting_llt);
			commonsettingPage=(LinearLayout)findViewById(R.id.commonsetting_llt);
			
			tempCompareGreaterSetBtn=(Button)findViewById(R.id.tempdiffer_greater_btn);
			tempCompareEqualSetBtn=(Button)findViewById(R.id.tempdiffer_equal_btn);
			tempCompareLowerSetBtn=(Button)findViewById(R.id.tempdiffer_lower_btn);

			tempvalue_setting_et2=(EditText)findViewById(R.id.tempctl_setvalue_et2);
			// Same one-decimal trimming as the main field, applied to the difference value.
			tempvalue_setting_et2.addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					
					String mTxt = s.toString();
					
					if(mTxt.contains(".")){
						// keep at most one digit after the decimal point
						int index = mTxt.indexOf(".");
						if (index+1==6) {
							mTxt=mTxt.substring(0, index);
							tempvalue_setting_et2.setText(mTxt);
							//将光标移动到最后
							tempvalue_setting_et2.setSelection(mTxt.length());
						}else if (index+2<mTxt.length()) {
							mTxt=mTxt.substring(0, index+2);
							tempvalue_setting_et2.setText(mTxt);
							//将光标移动到最后
							tempvalue_setting_et2.setSelection(mTxt.length());
						}
						
					}
					
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
						int after) {
					
				}
				
				@Override
				public void afterTextChanged(Editable s) {
					
				}
			});
			tempvalue_setting_et2.setImeOptions(EditorInfo.IME_ACTION_DONE);
		}
		
		crontab_device_select_btn = (TextView)findViewById(R.id.crontab_device_select_btn);
		
		// Created here but registered by onCreate once this method returns.
		temperatureModifyReceiver = new TemperatureModifyReceiver();
		
		crontabDao = new CrontabDao(context);
		
		deviceInfos_list = new ArrayList<DeviceInfo>();
		
		customDefineButtonDao = new CustomDefineButtonDao(context);
		
		safeguardDao = new SafeguardDao(context);
		
		scene_list = new ArrayList<Scene>();
		
		// Entry 0 of scene_list stands for the device's own channel mode: scene number 1, bak 0,
		// and the device type as picture id.
		Scene scene_tem = new Scene();
		
			scene_tem.setSceneNo(1);
			scene_tem.setSceneName(context.getResources().getString(R.string.gsmTimmingDeviceTypeMode));
			scene_tem.setPicId(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
			scene_tem.setBak(0);
			scene_tem.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
			
		scene_list.add(scene_tem);
			
		// Custom buttons follow with scene numbers 2, 3 and so on. bak holds the button number
		// that is later sent in the cmd field.
		customDefineButtonList = customDefineButtonDao.
				selAllCustomDefineButtonsByMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
		
		for (int i = 0; i < customDefineButtonList.size(); i++) {
			Scene scene = new Scene();
			scene.setSceneNo(i+2);
			scene.setSceneName(customDefineButtonList.get(i).getButtonName());
			scene.setPicId(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
			scene.setBak(customDefineButtonList.get(i).getCustomDefineButtonNo());
			scene.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
			scene_list.add(scene);
		}
		// Learned infrared entries get scene numbers from 32770, so any scene number above 32768
		// marks an infrared row; bak holds the safeguard number sent as the infrared index.
		safeguard_list = safeguardDao.selAllLearnedSafeguardsByMacAddr(
				Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac()+":ir");
		
		for (int i = 0; i < safeguard_list.size(); i++) {
			Scene scene = new Scene();
			scene.setSceneNo(32770+i);
			scene.setSceneName(safeguard_list.get(i).getDeviceSafeguardName());
			scene.setPicId(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
			scene.setBak(safeguard_list.get(i).getDeviceSafeguardNo());
			scene.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
			
			scene_list.add(scene);
		}
		
		// The caller must supply this extra, because the code below dereferences it without a null
		// check.
		crontab = (Crontab)getIntent().getSerializableExtra("crontab");
		
		deviceInfoDao = new DeviceInfoDao(context);
		
		// Only type 124 loads relay and sensor devices for the popup; for every other type
		// deviceInfos_list stays empty.
		if(this.gsmDeviceType==124) {
			deviceInfos_list=deviceInfoDao.queryRelaySensorsInfoByRoomNoAndMac(53612, 
					Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
		}
		// These locals shadow the hour fields. They hold the raw hour and minute fields of the
		// entry, which carry the packed temperature and flag bits, not a clock time.
		int hour=crontab.getHour();
		int minute=crontab.getMinute();
		
		// For type 124, minute bit 0x80 marks a relay or sensor target: its type is in the low
		// nibble and its device number is in the day field. Otherwise the low nibble picks the
		// target: 1 is a cloud scene whose number is cmd, 2 is a button, and anything else means
		// plain channel masks. For example, minute 0x82 decodes as a relay target of type 2.
		if(this.gsmDeviceType==124) {
			if((minute&0x80)==0x80) {//判断是中继设备或者传感器
				
				this.controlCmd=crontab.getCmd();
				this.controlCmd2=crontab.getData();
				
				this.cloudSceneNo=0;
				this.cloudsceneBit=false;
				this.customDefineButtonIndex=0;
				this.customDefineButtonBit=false;
				this.infraredDefineButtonIndex=0;
				this.infraredDefineButtonBit=false;
				
				this.relaySensorIndex=crontab.getDay();
				this.relaySensorType=minute&0x0F;
				this.relaySensorBit=true;
				
			}else {
				this.relaySensorIndex=0;
				this.relaySensorBit=false;
				if ((minute&0x0F)==0x01) {
					
					this.controlCmd=0xff;
					this.controlCmd2=0xff;
					this.cloudSceneNo=crontab.getCmd();
					this.cloudsceneBit=true;
					
					this.customDefineButtonIndex=0;
					this.customDefineButtonBit=false;
					this.infraredDefineButtonIndex=0;
					
					this.infraredDefineButtonBit=false;
					
				}else if ((minute&0x0F)==0x02) {
					this.controlCmd=0xff;
					this.controlCmd2=0xff;
					// For buttons, cmd bit 0x80 separates an infrared key from a custom button and
					// the low 7 bits hold the index, so cmd 0x85 selects infrared key 5.
					if((crontab.getCmd()&0x80)==0x80){//判断是定时红外灯光控制
						this.infraredDefineButtonIndex=crontab.getCmd()&0x7F;
						this.infraredDefineButtonBit=true;
					}else {
						this.customDefineButtonIndex=crontab.getCmd()&0x7F;
						this.customDefineButtonBit=true;
					}
					
					this.cloudSceneNo=0;
					this.cloudsceneBit=false;
				}else {//普通联动
					this.controlCmd=crontab.getCmd();
					this.controlCmd2=crontab.getData();
					
					this.cloudSceneNo=0;
					this.cloudsceneBit=false;
					
					this.customDefineButtonIndex=0;
					this.customDefineButtonBit=false;
					this.infraredDefineButtonIndex=0;
					this.infraredDefineButtonBit=false;
				}
			}
		}else {
			
			// For the other types, a crontab device type of 131 marks a cloud-scene target and
			// minute bit 0x20 marks a button target; otherwise cmd and data are the channel masks.
			// Relay targets are never decoded on this path.
			this.relaySensorIndex=0;
			this.relaySensorBit=false;
			if(crontab.getDeviceType()==131) {
				this.controlCmd=0xff;
				this.controlCmd2=0xff;
				this.cloudSceneNo=crontab.getCmd();
				this.cloudsceneBit=true;
				
				this.customDefineButtonIndex=0;
				this.customDefineButtonBit=false;
				this.infraredDefineButtonIndex=0;
				this.infraredDefineButtonBit=false;
				
				
			}else {
				if ((minute&0x20)==0x20) {
					this.controlCmd=0xff;
					this.controlCmd2=0xff;
					if((crontab.getCmd()&0x80)==0x80){//判断是定时红外灯光控制
						this.infraredDefineButtonIndex=crontab.getCmd()&0x7F;
						this.infraredDefineButtonBit=true;
					}else {
						this.customDefineButtonIndex=crontab.getCmd()&0x7F;
						this.customDefineButtonBit=true;
					}
					
				}else{//普通联动
					this.controlCmd=crontab.getCmd();
					this.controlCmd2=crontab.getData();
					
					this.customDefineButtonIndex=0;
					this.customDefineButtonBit=false;
					this.infraredDefineButtonIndex=0;
					this.infraredDefineButtonBit=false;
					
				}
				
				this.cloudSceneNo=0;
				this.cloudsceneBit=false;
			}
		}

		// The relay type is recomputed from the matched device instead of the stored nibble:
		// device type 7 (low 7 bits) gives 1, 8 gives 2, and anything else gives 0. If no device
		// has the stored number, the label shows "unknown" and the decoded nibble is kept.
		if(this.relaySensorBit){
		
			this.currentDeviceInfo=null;
			
			for(int i = 0;i < deviceInfos_list.size();i++) {
				
				if(deviceInfos_list.get(i).getDeviceInfoNo()==relaySensorIndex) {
					this.currentDeviceInfo = deviceInfos_list.get(i);
					
					break;
				}
			}
			
			if(this.currentDeviceInfo == null) {
				this.deviceName = "unknown";
				crontab_device_select_btn.setText("unknown");
			}else {
				this.deviceName = this.currentDeviceInfo.getDeviceName();
				
				crontab_device_select_btn.setText(this.deviceName);
				
				if ((this.currentDeviceInfo.getDeviceType() & 0x7f) == 7) {
					this.relaySensorType=0x01;
				}else if ((this.currentDeviceInfo.getDeviceType() & 0x7f) == 8) {
					this.relaySensorType=0x02;
				}else {
					this.relaySensorType=0x00;
				}
			}
		}else if (this.cloudsceneBit) {
			
			// Looks up the stored scene number in the global cloud-scene list; a scene no longer
			// in that list shows as "unknown".
			this.currentScene=null;
			for(int i = 0;i < Constat.curUserCloudScenesSum.size();i++) {
				
				if(Constat.curUserCloudScenesSum.get(i).getSceneNo()==cloudSceneNo) {
					this.currentScene = Constat.curUserCloudScenesSum.get(i);
					
					break;
				}
				
			}
			
			if(this.currentScene == null) {
				this.deviceName="unknown";
				crontab_device_select_btn.setText("unknown");
			}else {
				this.deviceName = this.currentScene.getSceneName();								
				crontab_device_select_btn.setText(this.deviceName);
			}
		}else if (customDefineButtonBit) {
			// The search starts at 1 to skip the device-mode entry. The limit of 32768 keeps it
			// among custom buttons, so an infrared row with the same bak cannot match.
			boolean isExist=false;
			for (int i = 1; i < scene_list.size(); i++) {
				if ((scene_list.get(i).getSceneNo())<=32768&&
						scene_list.get(i).getBak()==customDefineButtonIndex) {
					this.deviceName = scene_list.get(i).getSceneName();
					crontab_device_select_btn.setText(this.deviceName);
					isExist=true;
					
					break;
				}
			}
			if (!isExist) {
				crontab_device_select_btn.setText("unknownButton");
			}
		}else if (infraredDefineButtonBit) {
			// Mirror of the custom-button search, restricted to infrared rows by requiring a scene
			// number above 32768.
			boolean isExist=false;
			for (int i = 1; i < scene_list.size(); i++) {
				if ((scene_list.get(i).getSceneNo())>32768&&
						scene_list.get(i).getBak()==infraredDefineButtonIndex) {
					this.deviceName = scene_list.get(i).getSceneName();
					crontab_device_select_btn.setText(this.deviceName);
					isExist=true;
					
					break;
				}
			}
			if (!isExist) {
				crontab_device_select_btn.setText("unknownInfrared");
			}
		}else {
			// No special target: the rule drives the device's own channels, and the label shows
			// the device-mode text.
			this.deviceName=context.getResources().getString(R.string.gsmTimmingDeviceTypeMode);
			crontab_device_select_btn.setText(context.getResources().getString(R.string.gsmTimmingDeviceTypeMode));
		}
		
		if(this.gsmDeviceType==68||this.gsmDeviceType==69||this.gsmDeviceType==84||this.gsmDeviceType==85||
				this.gsmDeviceType==88||this.gsmDeviceType==102||this.gsmDeviceType==104||this.gsmDeviceType==105||
				this.gsmDeviceType==108||this.gsmDeviceType==106||this.gsmDeviceType==107||this.gsmDeviceType==124||
				this.gsmDeviceType==135||this.gsmDeviceType==139||this.gsmDeviceType==141||this.gsmDeviceType==142||
				this.gsmDeviceType==143||this.gsmDeviceType==144||this.gsmDeviceType==147||this.gsmDeviceType==149||
				this.gsmDeviceType==150||this.gsmDeviceType==153||this.gsmDeviceType==154||this.gsmDeviceType==159||
				this.gsmDeviceType==163||this.gsmDeviceType==164||this.gsmDeviceType==166||this.gsmDeviceType==167||
				this.gsmDeviceType==169||this.gsmDeviceType==171||this.gsmDeviceType==172||this.gsmDeviceType==173||
				this.gsmDeviceType==174||this.gsmDeviceType==175||this.gsmDeviceType==176||this.gsmDeviceType==177||
				this.gsmDeviceType==183||this.gsmDeviceType==187||this.gsmDeviceType==193||this.gsmDeviceType==194||
				this.gsmDeviceType==200){
			
			// The push flag is read from minute bit 0x40 for type 124 and from hour bit 0x80 for
			// the other types, matching how modifyCrontab writes it.
			if(this.gsmDeviceType==124?(minute&0x40)==0x40:(hour&0x80)==0x80) {//开启定时推送消息
				pushmsg_btn.setImageDrawable(context.getResources()
						.getDrawable(R.drawable.pushmsgopenstate));
				pushmsgopensettingBit=true;
			}else {
				pushmsg_btn.setImageDrawable(context.getResources()
						.getDrawable(R.drawable.pushmsgclosestate));
				pushmsgopensettingBit=false;
			}
		}
		
		String devicetempvalue_String="";
		
		String devicetempvalue_float_String="";
		
		// Type 124 stores the threshold in tenths in the low 15 bits of hour, with bit 0x8000 as
		// the sign, and the above/below choice in minute bit 0x20. For example, hour 0x80FA gives
		// the value 250, shown as "25.0" with the negative sign set.
		if (this.gsmDeviceType==124) {
			int value = 0x7fff&hour;
			
			devicetempvalue_String=value/10+"";
			
			devicetempvalue_float_String=value%10+"";
			
			if((minute&0x20)==0x20) {
				tempLowerSetBit=false;//温度高于状态
				
				tempLowerSetBtn.setBackgroundResource(R.drawable.unchecktemplowerthen);
				tempHigherSetBtn.setBackgroundResource(R.drawable.checktemphigherthen);
			}else {//低于状态
				tempLowerSetBit=true;
				tempHigherSetBtn.setBackgroundResource(R.drawable.unchecktemphigherthen);
				tempLowerSetBtn.setBackgroundResource(R.drawable.checktemplowerthen);
			}
			
			if((hour&0x8000)==0x8000) {
				tempBelowZeroBit=true;
				tempPositiveNegSetBtn.setImageDrawable(context
						.getResources().getDrawable(R.drawable.negativetempsetting));
			}else {
				tempBelowZeroBit=false;
				tempPositiveNegSetBtn.setImageDrawable(context
						.getResources().getDrawable(R.drawable.positivetempsetting));
			}
			
		}else {
			// Other types keep the decimal digit in the low nibble of minute, the above flag in
			// bit 0x80 and the sign in bit 0x40.
			devicetempvalue_float_String=(minute & 0x0f) % 10+"";
			
		// Wide types reserve bit 7 of hour for the push flag, so integer bits above bit 6 are
		// stored one place higher and shifted back here. Hour 0x148 becomes (0x100>>1)|0x48 =
		// 128+72 = 200. Type 194 reaches the same 200 by shifting first and masking with 0x7f80.
		// The remaining types keep only the low 7 bits, giving 0 to 127.
		if (this.gsmDeviceType==169||this.gsmDeviceType==193||tempdifferDeviceTypeBit){
			devicetempvalue_String=(((hour&0xff00)>>1)|(hour&0x7f))+"";
		}else if (this.gsmDeviceType==194) {
			devicetempvalue_String=(((hour>>1)&0x7f80)|(hour&0x7f))+"";
		}else{
			devicetempvalue_String=(hour&0x7f)+"";
		}
		
		if((minute&0x80)==0x80) {
			tempLowerSetBit=false;//温度高于状态
			
			tempLowerSetBtn.setBackgroundResource(R.drawable.unchecktemplowerthen);
			tempHigherSetBtn.setBackgroundResource(R.drawable.checktemphigherthen);
		}else {//低于状态
			tempLowerSetBit=true;
			tempHigherSetBtn.setBackgroundResource(R.drawable.unchecktemphigherthen);
			tempLowerSetBtn.setBackgroundResource(R.drawable.checktemplowerthen);
		}
		
		if((minute&0x40)==0x40) {
			tempBelowZeroBit=true;
			tempPositiveNegSetBtn.setImageDrawable(context
					.getResources().getDrawable(R.drawable.negativetempsetting));
		}else {
			tempBelowZeroBit=false;
			tempPositiveNegSetBtn.setImageDrawable(context
					.getResources().getDrawable(R.drawable.positivetempsetting));
		}
		
		}
		
		// The field always shows "integer.digit"; the sign appears only on the sign button.
		devicetempvalue_String+=".";
		devicetempvalue_String+=devicetempvalue_float_String;
		
		tempvalue_setting_et.setText(devicetempvalue_String);
		//将光标移动到最后
		tempvalue_setting_et.setSelection(devicetempvalue_String.length());
		
		// Difference devices pack the comparison mode in bits 16-23 of the year field and the
		// difference in tenths in its low 16 bits. For example, year 0xC70100FA gives mode 1 and
		// the text "25.0".
		if(tempdifferDeviceTypeBit){
			//初始化比较设置按钮
			tempdifferCtlMode=(crontab.getYear()>>16)&0xff;
			
			String differtempvalue_String=(crontab.getYear()&0xffff)/10+"."+(crontab.getYear()&0xffff)%10;
			
			// Modes 1 and 2 show the stored difference, highlight the chosen comparison and switch
			// to the difference page.
			if(tempdifferCtlMode==1){
				tempCompareGreaterSetBtn.setBackgroundResource(R.color.lightblue_liu);
				tempCompareLowerSetBtn.setBackgroundResource(R.color.gray);
				tempCompareEqualSetBtn.setBackgroundResource(R.color.gray);
				
				tempvalue_setting_et2.setText(differtempvalue_String);
				//将光标移动到最后
				tempvalue_setting_et2.setSelection(differtempvalue_String.length());
				
				tempdifferCtlMode=1;//高于温度
				tempdiffer_btn.setImageDrawable(context.getResources().getDrawable(R.drawable.tempdiffer_p));
				
				tempdiffersettingBit=true;
				if(tempdiffersettingBit){
					commonsettingPage.setVisibility(View.GONE);
					tempdiffersettingPage.setVisibility(View.VISIBLE);
				}
			}else if (tempdifferCtlMode==2) {
				
				tempCompareGreaterSetBtn.setBackgroundResource(R.color.gray);
				tempCompareLowerSetBtn.setBackgroundResource(R.color.lightblue_liu);
				tempCompareEqualSetBtn.setBackgroundResource(R.color.gray);
				
				tempvalue_setting_et2.setText(differtempvalue_String);
				//将光标移动到最后
				tempvalue_setting_et2.setSelection(differtempvalue_String.length());
				
				tempdifferCtlMode=2;//低于温度
				tempdiffer_btn.setImageDrawable(context.getResources().getDrawable(R.drawable.tempdiffer_p));
				
				tempdiffersettingBit=true;
				if(tempdiffersettingBit){
					commonsettingPage.setVisibility(View.GONE);
					tempdiffersettingPage.setVisibility(View.VISIBLE);
				}
			}else if (tempdifferCtlMode==3) {
				// Equal mode carries no difference value, so the field shows 0.
				tempCompareGreaterSetBtn.setBackgroundResource(R.color.gray);
				tempCompareLowerSetBtn.setBackgroundResource(R.color.gray);
				tempCompareEqualSetBtn.setBackgroundResource(R.color.lightblue_liu);
				
				tempvalue_setting_et2.setText(0+"");
				
				tempdifferCtlMode=3;//等于温度
				tempdiffer_btn.setImageDrawable(context.getResources().getDrawable(R.drawable.tempdiffer_p));
				
				tempdiffersettingBit=true;
				if(tempdiffersettingBit){
					commonsettingPage.setVisibility(View.GONE);
					tempdiffersettingPage.setVisibility(View.VISIBLE);
				}
			}else {
				// Mode 0, or any value other than 1 to 3, is reset to 0 and the common page with
				// the main threshold stays visible.
				tempdifferCtlMode=0;
				
				tempvalue_setting_et.setText(devicetempvalue_String);
				//将光标移动到最后
				tempvalue_setting_et.setSelection(devicetempvalue_String.length());
				
				tempdiffer_btn.setImageDrawable(context.getResources().getDrawable(R.drawable.tempdiffer_n));
				
				tempdiffersettingBit=false;
				if(!tempdiffersettingBit){
					tempdiffersettingPage.setVisibility(View.GONE);
					commonsettingPage.setVisibility(View.VISIBLE);
				}
			}
		}
		
		// The scroll area height depends on the type. Type 124 starts sized for nine rows, the
		// same height setRelayChannelItemControlView uses for two; the other eight-channel types
		// take 1080/1088 of the usable height.
		if (this.gsmDeviceType==124) {

			settingItem_LinearLayout3=(LinearLayout)findViewById(R.id.settingItem_LinearLayout3);
			settingItem_LinearLayout4=(LinearLayout)findViewById(R.id.settingItem_LinearLayout4);
			settingItem_LinearLayout5=(LinearLayout)findViewById(R.id.settingItem_LinearLayout5);
			settingItem_LinearLayout6=(LinearLayout)findViewById(R.id.settingItem_LinearLayout6);
			settingItem_LinearLayout7=(LinearLayout)findViewById(R.id.settingItem_LinearLayout7);
			settingItem_LinearLayout8=(LinearLayout)findViewById(R.id.settingItem_LinearLayout8);

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH,
					Constat.NoStatusScreenHeight*120*9/1088);//父控件

			eightChannelLayout=(LinearLayout) findViewById(R.id.scrollViewEightChannelLinearLayout);
			eightChannelLayout.setLayoutParams(params);

		}else if (this.gsmDeviceType==76||this.gsmDeviceType==88||this.gsmDeviceType==139||this.gsmDeviceType==140||
				this.gsmDeviceType==141||this.gsmDeviceType==142||this.gsmDeviceType==143||this.gsmDeviceType==144||
				this.gsmDeviceType==154||this.gsmDeviceType==164||this.gsmDeviceType==167||this.gsmDeviceType==169||
				this.gsmDeviceType==173||this.gsmDeviceType==193){
			
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH,
					Constat.NoStatusScreenHeight*1080/1088);
			
			eightChannelLayout=(LinearLayout) findViewById(R.id.scrollViewEightChannelLinearLayout);
			eightChannelLayout.setLayoutParams(params);
		}else if (this.gsmDeviceType==177
				|| this.gsmDeviceType==183
				|| this.gsmDeviceType==187){
			// Types 177, 183 and 187 add the time-window row. Its labels and limit switch are
			// bound only here, and other code reaches them only for these types, either directly
			// or through the time dialog that opens only for them.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH,
					Constat.NoStatusScreenHeight*120*6/1088);
			
			((LinearLayout) findViewById(R.id.scrollViewEightChannelLinearLayout)).setLayoutParams(params);
			
			troggle_circletime_tv=(TextView)findViewById(R.id.singleOrWeekCircle_Tv);
			troggle_circletime_tv.setText(context.getResources().getString(R.string.single_once));
			
			troggle_starttime_tv=(TextView)findViewById(R.id.startTroggleTime_Tv);
			troggle_starttime_tv.setText(context.getResources().getString(R.string.sensortroggletimestart)+":");
			
			troggle_stoptime_tv=(TextView)findViewById(R.id.stopTroggleTime_Tv);
			troggle_stoptime_tv.setText(context.getResources().getString(R.string.sensortroggletimestop)+":");
			
			openorclosestate_Img=(ImageView)findViewById(R.id.openorcloselimittime_Iv);
			// Bit 0x80 of delayParam2 is the limit-time switch; the low 7 bits of that byte are
			// the start minute.
			if((crontab.getDelayParam2()&0x80)==0x80){//默认打开时间段
				openLimitTimeBit=true;
				openorclosestate_Img.setImageDrawable(context
						.getResources().getDrawable(R.drawable.center_pushon_btn));
			}else{
				openLimitTimeBit=false;
				openorclosestate_Img.setImageDrawable(context
						.getResources().getDrawable(R.drawable.center_pushoff_btn));
			}
		}
		
		// Rebuilt from the stored entry each time the screen opens; checkOnClick and resetView
		// change it afterwards.
		Circle_map = new HashMap<Integer, Integer>();
		// bits 0-6 are the week days, bit 7 marks a weekly repeat
		int number = (crontab.getDelayParam0() & 0xFF);
		
		// For example, a low byte of 0x9F sets keys 0 to 4 and key 7: Monday to Friday, repeated
		// weekly.
		for (int i = 0; i < 8; i++) {
			int hehe=(number>>i)&1;
			Circle_map.put(i, hehe);
		}
			
		// The time dialog is inflated once, and one listener instance serves all of its wheels,
		// dispatching on the wheel id.
		timeView=LayoutInflater.from(context).inflate(R.layout.troggle_time_selected, null);
		WheelScrollListner wheelScrollListner=new WheelScrollListner();
		hourWheel=(WheelView)timeView.findViewById(R.id.hour);
		// Hour wheels cover 0-23 and minute wheels 0-59, so the clamped start and stop times map
		// directly to item indices.
		NumericWheelAdapter numericWheelAdapter1=new NumericWheelAdapter(0,23,"%02d");
		hourWheel.setAdapter(numericWheelAdapter1);
		
		
		miniuteWheel=(WheelView)timeView.findViewById(R.id.miniute);
		NumericWheelAdapter numericWheelAdapter2=new NumericWheelAdapter(0,59,"%02d");
		miniuteWheel.setAdapter(numericWheelAdapter2);
		hourWheel.addScrollingListener(wheelScrollListner);
		miniuteWheel.addScrollingListener(wheelScrollListner);
		
		hourWheel2=(WheelView)timeView.findViewById(R.id.hour2);
		NumericWheelAdapter numericWheelAdapter11=new NumericWheelAdapter(0,23,"%02d");
		hourWheel2.setAdapter(numericWheelAdapter11);
		
		miniuteWheel2=(WheelView)timeView.findViewById(R.id.miniute2);
		NumericWheelAdapter numericWheelAdapter22=new NumericWheelAdapter(0,59,"%02d");
		miniuteWheel2.setAdapter(numericWheelAdapter22);
		hourWheel2.addScrollingListener(wheelScrollListner);
		miniuteWheel2.addScrollingListener(wheelScrollListner);
		
		// The dialog size is scaled from a 640-wide, 1088-high reference screen: 600/640 of the
		// width and 760/1088 of the usable height.
		timePopupDialog = new Dialog(context, R.style.Dialog);
		timePopupDialog.setContentView(timeView);
		
		Window dialogWindow = timePopupDialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);
		
		lp.width = ScreenPixel.SCREEN_WIDTH*600/640;
		lp.height = Constat.NoStatusScreenHeight*760/1088;
		
		dialogWindow.setAttributes(lp);
		
		sundayCB=(CheckBox)timeView.findViewById(R.id.sunday);
		mondayCB=(CheckBox)timeView.findViewById(R.id.monday);
		tuesdayCB=(CheckBox)timeView.findViewById(R.id.tuesday);
		wednesdayCB=(CheckBox)timeView.findViewById(R.id.wednesday);
		thursdayCB=(CheckBox)timeView.findViewById(R.id.thursday);
		fridayCB=(CheckBox)timeView.findViewById(R.id.friday);
		saturdayCB=(CheckBox)timeView.findViewById(R.id.saturday);
		singleOnceCB=(CheckBox)timeView.findViewById(R.id.singleOnce); 
		everydayTimmingCB=(CheckBox)timeView.findViewById(R.id.everydayTimming); 
		
		// delayParam0 packs the start date as year minus 2000 in bits 24-31, month in bits 16-23
		// and day in bits 8-15. Values outside the wheel ranges are replaced; a year byte of 0
		// gives 2000 and is reset to 2013, so the setCurrentItem offsets below are never negative.
		year=2000+((crontab.getDelayParam0()>>24)&0xff);
if (year>2049||year<2013) {
		
		year=2013;
		
	}
		
		month=(crontab.getDelayParam0()>>16)&0xff;
if (month>12||month<1) {
			
	month=1;
			
		}
		
		day=(crontab.getDelayParam0()>>8)&0xff;
if (day>31||day<1) {
			
	day=1;
			
		}
		
		// delayParam2 packs the stop hour in bits 24-31, the stop minute in bits 16-23, the start
		// hour in bits 8-15 and the start minute in bits 0-6. Bit 7 belongs to the limit switch
		// and is masked off here.
		this.hour = (crontab.getDelayParam2() >> 8 & 0xFF);
if (this.hour>23||this.hour<0) {
			
	this.hour=0;
			
		}
		
		miniute=crontab.getDelayParam2() & 0x7f;
if (miniute>59||miniute<0) {
			
	miniute=0;
			
		}
		// The stop date always copies the start date; only the stop time is read separately, and
		// delayParam1 is not read at all.
		year2 = year;
		
		month2=month;
		
		day2=day;
		
		hour2 = (crontab.getDelayParam2() >> 24 & 0xFF);
if (hour2>23||hour2<0) {
			
	hour2=0;
			
		}
		
		miniute2 = (crontab.getDelayParam2() >> 16 & 0xFF);
if (miniute2>59||miniute2<0) {
			
	miniute2=0;
			
		}
		// Wheel index 0 is 2013, so the year index is year-2013; the month and day wheels start at
		// 1, so their indices are value-1.
		yearWheelView=(WheelView)timeView.findViewById(R.id.year);
		NumericWheelAdapter numericWheelAdapter3=new NumericWheelAdapter(2013,2049);
		yearWheelView.setAdapter(numericWheelAdapter3);
		
		yearWheelView.addScrollingListener(wheelScrollListner);
		
		monthWheelView=(WheelView)timeView.findViewById(R.id.month);
		NumericWheelAdapter numericWheelAdapter4=new NumericWheelAdapter(1,12,"%02d");
		monthWheelView.setAdapter(numericWheelAdapter4);
		
		monthWheelView.addScrollingListener(wheelScrollListner);
		
		dayWheelView=(WheelView)timeView.findViewById(R.id.day);
		NumericWheelAdapter numericWheelAdapter5=new NumericWheelAdapter(1,31,"%02d");
		dayWheelView.setAdapter(numericWheelAdapter5);
		
		dayWheelView.addScrollingListener(wheelScrollListner);
		
		yearView=timeView.findViewById(R.id.year_view2);
		monthView=timeView.findViewById(R.id.month_view2);
		dayView=timeView.findViewById(R.id.day_view2);
		
		yearView3=timeView.findViewById(R.id.year_view3);
		monthView3=timeView.findViewById(R.id.month_view3);
		dayView3=timeView.findViewById(R.id.day_view3);
		
		yearTextView=(TextView)timeView.findViewById(R.id.yearT);
		monthTextView=(TextView)timeView.findViewById(R.id.monthT);
		dayTextView=(TextView)timeView.findViewById(R.id.dayT);
		
		// Positions the start wheels on the decoded values; the clamping above keeps every index
		// inside its adapter.
		yearWheelView.setCurrentItem(year-2013);
		monthWheelView.setCurrentItem(month-1);
		dayWheelView.setCurrentItem(day-1);
		
		hourWheel.setCurrentItem(this.hour);
		miniuteWheel.setCurrentItem(miniute);
		
		yearWheelView2=(WheelView)timeView.findViewById(R.id.year2);
		NumericWheelAdapter numericWheelAdapter33=new NumericWheelAdapter(2013,2049);
		yearWheelView2.setAdapter(numericWheelAdapter33);
		
		yearWheelView2.addScrollingListener(wheelScrollListner);
		
		monthWheelView2=(WheelView)timeView.findViewById(R.id.month2);
		NumericWheelAdapter numericWheelAdapter44=new NumericWheelAdapter(1,12,"%02d");
		monthWheelView2.setAdapter(numericWheelAdapter44);
		
		monthWheelView2.addScrollingListener(wheelScrollListner);
		
		dayWheelView2=(WheelView)timeView.findViewById(R.id.day2);
		NumericWheelAdapter numericWheelAdapter55=new NumericWheelAdapter(1,31,"%02d");
		dayWheelView2.setAdapter(numericWheelAdapter55);
		
		dayWheelView2.addScrollingListener(wheelScrollListner);
		
		yearView2=timeView.findViewById(R.id.year_view22);
		monthView2=timeView.findViewById(R.id.month_view22);
		dayView2=timeView.findViewById(R.id.day_view22);
		yearView32=timeView.findViewById(R.id.year_view32);
		monthView32=timeView.findViewById(R.id.month_view32);
		dayView32=timeView.findViewById(R.id.day_view32);
		
		yearTextView2=(TextView)timeView.findViewById(R.id.yearT2);
		monthTextView2=(TextView)timeView.findViewById(R.id.monthT2);
		dayTextView2=(TextView)timeView.findViewById(R.id.dayT2);
		
		// The stop wheels start on the copied date and the decoded stop time.
		yearWheelView2.setCurrentItem(year2-2013);
		monthWheelView2.setCurrentItem(month2-1);
		dayWheelView2.setCurrentItem(day2-1);
		
		hourWheel2.setCurrentItem(hour2);
		miniuteWheel2.setCurrentItem(miniute2);
		
		// Key 7 equal to 0 means a single run. The start and stop labels then show full dates, and
		// only the single-run box is checked.
		if (Circle_map.get(7)==0) {
			if(gsmDeviceType==177 ||
				gsmDeviceType==183||
				gsmDeviceType==187){
				troggle_circletime_tv.setText(context.getResources().getString(R.string.single_once));
				troggle_starttime_tv.setText(context.getResources().getString(R.string.sensortroggletimestart)+":"+
						String.format("%4d-%02d-%02d %02d:%02d", year, month, day, this.hour, miniute));
				troggle_stoptime_tv.setText(context.getResources().getString(R.string.sensortroggletimestop)+":"+
						String.format("%4d-%02d-%02d %02d:%02d", year2, month2, day2, hour2, miniute2));
			}
			sundayCB.setChecked(false);
			mondayCB.setChecked(false);
			tuesdayCB.setChecked(false);
			wednesdayCB.setChecked(false);
			thursdayCB.setChecked(false);
			fridayCB.setChecked(false);
			saturdayCB.setChecked(false);
			everydayTimmingCB.setChecked(false);
			singleOnceCB.setChecked(true);
			
		}else{
			// Weekly schedule: the seven day flags are read as a binary number with Sunday (key 6)
			// as the highest bit, so Monday to Friday give "0011111" = 31, which WeekUtil turns
			// into the label text. The start and stop labels show times only.
			if(gsmDeviceType==177 ||
					gsmDeviceType==183||
					gsmDeviceType==187){
				int numberst = StringUtil.binaryToDecimal(Circle_map.get(6) + ""
						+ Circle_map.get(5) + "" + Circle_map.get(4)
						+ "" + Circle_map.get(3) + "" + Circle_map.get(2)
						+ "" + Circle_map.get(1)
						+ "" + Circle_map.get(0));
				troggle_circletime_tv.setText(WeekUtil.getWeek((byte) numberst, context));
				troggle_starttime_tv.setText(context.getResources().getString(R.string.sensortroggletimestart)+":"+String.format("%02d:%02d", this.hour, miniute));
				troggle_stoptime_tv.setText(context.getResources().getString(R.string.sensortroggletimestop)+":"+String.format("%02d:%02d", hour2, miniute2));
			}
			
			// Key 0 is Monday through key 6 Sunday, the same mapping checkOnClick writes.
			mondayCB.setChecked( !(Circle_map.get(0) == 0) ? true : false);
			tuesdayCB.setChecked( !(Circle_map.get(1) == 0) ? true : false);
			wednesdayCB.setChecked( !(Circle_map.get(2) == 0) ? true : false);
			thursdayCB.setChecked( !(Circle_map.get(3) == 0) ? true : false);
			fridayCB.setChecked( !(Circle_map.get(4) == 0) ? true : false);
			saturdayCB.setChecked( !(Circle_map.get(5) == 0) ? true : false);
			sundayCB.setChecked( !(Circle_map.get(6) == 0) ? true : false);
			singleOnceCB.setChecked(false);	
			
			if (checkIfIsEveryday()) {
				everydayTimmingCB.setChecked(true);
			}else {
				everydayTimmingCB.setChecked(false);
			}
			// Weekly rules have no date, so the start date wheels and their labels are hidden.
			yearView.setVisibility(View.GONE);
			
			yearWheelView.setVisibility(View.GONE);
			monthView.setVisibility(View.GONE);
			
			monthWheelView.setVisibility(View.GONE);
			dayView.setVisibility(View.GONE);
			
			dayWheelView.setVisibility(View.GONE);
			yearView3.setVisibility(View.GONE);
			
			yearTextView.setVisibility(View.GONE);
			monthView3.setVisibility(View.GONE);
			
			monthTextView.setVisibility(View.GONE);
			dayView3.setVisibility(View.GONE);
			
			dayTextView.setVisibility(View.GONE);
			yearView2.setVisibility(View.GONE);
			
			yearWheelView2.setVisibility(View.GONE);
			monthView2.setVisibility(View.GONE);
			
			monthWheelView2.setVisibility(View.GONE);
			dayView2.setVisibility(View.GONE);
			
			dayWheelView2.setVisibility(View.GONE);
			yearView32.setVisibility(View.GONE);
			
			yearTextView2.setVisibility(View.GONE);
			monthView32.setVisibility(View.GONE);
			
			monthTextView2.setVisibility(View.GONE);
			dayView32.setVisibility(View.GONE);
			
			dayTextView2.setVisibility(View.GONE);
		}
		
		// The stop date wheels are hidden in every case because the stop date is always copied
		// from the start date.
		yearView2.setVisibility(View.GONE);
		yearWheelView2.setVisibility(View.GONE);
		monthView2.setVisibility(View.GONE);
		monthWheelView2.setVisibility(View.GONE);
		dayView2.setVisibility(View.GONE);
		dayWheelView2.setVisibility(View.GONE);
		yearView32.setVisibility(View.GONE);
		yearTextView2.setVisibility(View.GONE);
		monthView32.setVisibility(View.GONE);
		monthTextView2.setVisibility(View.GONE);
		dayView32.setVisibility(View.GONE);
		dayTextView2.setVisibility(View.GONE);
		
		// Relay targets on type 124 get generic channel labels. Every other target shows the
		// channels from controlCmd and controlCmd2 with the device's channel names: the same
		// decoding as setAllChannelControlView, without its row resizing.
		if(this.relaySensorBit){//继电器设备或者传感器
			
			setAllRelayChannelControlView();
		}else{
			int ctl_var=controlCmd&0x03;
			
			((ImageView)findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources().getDrawable(
					SceneUtil.getCloudSceneGsmControlStatePicId(ctl_var, this.gsmDeviceType)));
			((TextView)findViewById(R.id.gsmcloudscene_set_Tv1)).setText(
					Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()+":"+
							DeviceUtil.getGsmControlStateName(context, ctl_var, this.gsmDeviceType));
			
			
			ctl_var=(controlCmd>>2)&0x03;
			
			((ImageView)findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources().getDrawable(
					SceneUtil.getCloudSceneGsmControlStatePicId(ctl_var,this.gsmDeviceType)));
			((TextView)findViewById(R.id.gsmcloudscene_set_Tv2)).setText(
					Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()+":"+
							DeviceUtil.getGsmControlStateName(context, ctl_var, this.gsmDeviceType));
			
			ctl_var=(controlCmd>>4)&0x03;

			((ImageView)findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources().getDrawable(
					SceneUtil.getCloudSceneGsmControlStatePicId(ctl_var,this.gsmDeviceType)));
			((TextView)findViewById(R.id.gsmcloudscene_set_Tv3)).setText(
					Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()+":"+
							DeviceUtil.getGsmControlStateName(context, ctl_var, this.gsmDeviceType));
			
			ctl_var=(controlCmd>>6)&0x03;

			((ImageView)findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources().getDrawable(
					SceneUtil.getCloudSceneGsmControlStatePicId(ctl_var,this.gsmDeviceType)));
			((TextView)findViewById(R.id.gsmcloudscene_set_Tv4)).setText(
					Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()+":"+
							DeviceUtil.getGsmControlStateName(context, ctl_var, this.gsmDeviceType));
			
			// Channels 5-8 are drawn only for the eight-channel types.
			if(this.gsmDeviceType==76||this.gsmDeviceType==88||this.gsmDeviceType==124||this.gsmDeviceType==139||
					this.gsmDeviceType==140||this.gsmDeviceType==141||this.gsmDeviceType==142||this.gsmDeviceType==143||
					this.gsmDeviceType==144||this.gsmDeviceType==154||this.gsmDeviceType==164||this.gsmDeviceType==167||
					this.gsmDeviceType==169||this.gsmDeviceType==173||this.gsmDeviceType==193){
				ctl_var=controlCmd2&0x03;
				
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources().getDrawable(
						SceneUtil.getCloudSceneGsmControlStatePicId(ctl_var,this.gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv21)).setText(
						Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()+":"+
								DeviceUtil.getGsmControlStateName(context, ctl_var, this.gsmDeviceType));
				
				
				ctl_var=(controlCmd2>>2)&0x03;
				
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources().getDrawable(
						SceneUtil.getCloudSceneGsmControlStatePicId(ctl_var,this.gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv22)).setText(
						Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()+":"+
								DeviceUtil.getGsmControlStateName(context, ctl_var, this.gsmDeviceType));
				
				ctl_var=(controlCmd2>>4)&0x03;
				
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources().getDrawable(
						SceneUtil.getCloudSceneGsmControlStatePicId(ctl_var,this.gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv23)).setText(
						Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()+":"+
								DeviceUtil.getGsmControlStateName(context, ctl_var, this.gsmDeviceType));
				
				ctl_var=(controlCmd2>>6)&0x03;
				
				((ImageView)findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources().getDrawable(
						SceneUtil.getCloudSceneGsmControlStatePicId(ctl_var,this.gsmDeviceType)));
				((TextView)findViewById(R.id.gsmcloudscene_set_Tv24)).setText(
						Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()+":"+
								DeviceUtil.getGsmControlStateName(context, ctl_var, this.gsmDeviceType));
			}
		}
		
		
		
		// One listener object serves the back, save, push and difference buttons, dispatching on
		// view id.
		bannerOnClick=new BannerOnClick();
		banner_back_bt.setOnClickListener(bannerOnClick);
		banner_add_ib.setOnClickListener(bannerOnClick);
		if(this.gsmDeviceType==68||this.gsmDeviceType==69||this.gsmDeviceType==84||this.gsmDeviceType==85||
				this.gsmDeviceType==88||this.gsmDeviceType==102||this.gsmDeviceType==104||this.gsmDeviceType==105||
				this.gsmDeviceType==108||this.gsmDeviceType==106||this.gsmDeviceType==107||this.gsmDeviceType==124||
				this.gsmDeviceType==135||this.gsmDeviceType==139||this.gsmDeviceType==141||this.gsmDeviceType==142||
				this.gsmDeviceType==143||this.gsmDeviceType==144||this.gsmDeviceType==147||this.gsmDeviceType==149||
				this.gsmDeviceType==150||this.gsmDeviceType==153||this.gsmDeviceType==154||this.gsmDeviceType==159||
				this.gsmDeviceType==163||this.gsmDeviceType==164||this.gsmDeviceType==166||this.gsmDeviceType==167||
				this.gsmDeviceType==169||this.gsmDeviceType==171||this.gsmDeviceType==172||this.gsmDeviceType==173||
				this.gsmDeviceType==174||this.gsmDeviceType==175||this.gsmDeviceType==176||this.gsmDeviceType==177||
				this.gsmDeviceType==183||this.gsmDeviceType==187||this.gsmDeviceType==193||this.gsmDeviceType==194||
				this.gsmDeviceType==200){
			pushmsg_btn.setOnClickListener(bannerOnClick);
		}
		
		// Only difference-capable devices have this button bound.
		if(tempdifferDeviceTypeBit){
			tempdiffer_btn.setOnClickListener(bannerOnClick);
		}
		// Popup list of possible targets. The click handler reads positions in the order the
		// adapter receives its lists: scene_list first, then the global cloud scenes, then
		// deviceInfos_list.
		deviceView=LayoutInflater.from(context).inflate(R.layout.crontab_device_select, null);
		cront_device_selcet_lv=(ListView)deviceView.findViewById(R.id.timing_device_select);
		
		crontabDeviceSelectAdapter = new SelectCrontabDeviceEventAdapter(context,scene_list, Constat.curUserCloudScenesSum, deviceInfos_list);
		
		cront_device_selcet_lv.setAdapter(crontabDeviceSelectAdapter);
		cront_device_selcet_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				// A scene_list row. Position 0 is the device's own mode and keeps the current
				// channel masks. Any later row is a button, treated as infrared when its scene
				// number is above 32768, and resets both masks to 0xff.
				if (position < scene_list.size()) {
					
					relaySensorIndex = 0;
					
					relaySensorBit=false;
					
					cloudSceneNo = 0;
					
					cloudsceneBit=false;
					
					if(position>0){//自定义按钮
						if ((scene_list.get(position)).getSceneNo()>32768) {
							infraredDefineButtonIndex = (scene_list.get(position)).getBak();
							customDefineButtonBit=false;
							
							infraredDefineButtonBit=true;
						}else {
							customDefineButtonIndex = (scene_list.get(position)).getBak();
							infraredDefineButtonBit=false;
							
							customDefineButtonBit=true;
						}
						
						
						controlCmd=0xff;
						controlCmd2=0xff;
					}else {
						customDefineButtonIndex=0;
						
						customDefineButtonBit=false;
						
						infraredDefineButtonIndex=0;
						
						infraredDefineButtonBit=false;
					}
					
					setAllChannelControlView();
					
					currentScene = scene_list.get(position);
					
					deviceName=currentScene.getSceneName();
					
					crontab_device_select_btn.setText(deviceName);
				}else if (position-scene_list.size() < Constat.curUserCloudScenesSum.size()) {//云情景
					
					// A cloud-scene row. Its index in the global list is the position minus the
					// scene_list size, and both masks are reset to 0xff.
					relaySensorIndex = 0;
					
					relaySensorBit=false;
					
					controlCmd=0xff;
					controlCmd2=0xff;
					
					cloudsceneBit=true;
					
					customDefineButtonIndex=0;
					
					customDefineButtonBit=false;
					
					infraredDefineButtonIndex=0;
					
					infraredDefineButtonBit=false;
					
					setAllChannelControlView();
					
					currentScene = Constat.curUserCloudScenesSum.get(position-scene_list.size());
					
					deviceName=currentScene.getSceneName();
					
					cloudSceneNo = currentScene.getSceneNo();
					
					crontab_device_select_btn.setText(deviceName);
				}else{
					// A relay or sensor row; deviceInfos_list has rows only for type 124. Its
					// relay type comes from the low 7 bits of the device type, as in initObject.
					// Only type 124 marks it as the target and redraws the channels with the
					// matching number of rows.
					cloudSceneNo = 0;
					
					cloudsceneBit=false;
					
					customDefineButtonIndex=0;
					
					customDefineButtonBit=false;
					
					infraredDefineButtonIndex=0;
					
					infraredDefineButtonBit=false;
					
					currentDeviceInfo = deviceInfos_list.get(position - scene_list.size() -
							Constat.curUserCloudScenesSum.size());
					
					deviceName=currentDeviceInfo.getDeviceName();
					
					crontab_device_select_btn.setText(deviceName);
					
					relaySensorIndex = currentDeviceInfo.getDeviceInfoNo();
					
					if((currentDeviceInfo.getDeviceType() & 0x7F) == 7){
						relaySensorType=0x01;
					}else if((currentDeviceInfo.getDeviceType() & 0x7F) == 8){
						relaySensorType=0x02;
					}else{
						relaySensorType=0x00;
					}
					
					if(gsmDeviceType==124){
						relaySensorBit=true;
						setAllRelayChannelControlView();
					}else{
						relaySensorBit=false;
					}
					
				}
				
				// The popup closes after any selection.
				disPopup(devicePopup);
			}
		});
		
		// Popup size scaled from the 640 by 1088 reference: 350/640 of the width and 476/1088 of
		// the usable height.
		devicePopup = new PopupWindow(deviceView,
				ScreenPixel.SCREEN_WIDTH*350/640, Constat.NoStatusScreenHeight*476/1088);
		
		System.gc();
	}

	/***
	 * 根据选择输出modifyTemperatureCmd命令
	 */
	private void modifyCrontab() {
		// Test mode and login mode 1 may not change entries; both stop with a toast before
		// anything is built.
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
			// A visible progress popup means an earlier request is still waiting for its reply or
			// timeout, so no second request is sent.
			Log.d(TAG, "\ufffd\ufffd\u254b\u62f7\ufffd\ufffd\u8fbe\u62f7\ufffd\ufffd\u7535\ufffd\ufffd\u951f\u65a4\u62f7\u6fe1\ufffd\u951f\u82a5\ufffd\u254b\u62f7\u6fde\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\u6fde\ufffd\u951f\u82a5\u5f84\u951f\ufffd");
			return;
		}

		/***时间无效设置*/
		int i = 0;
		boolean timesetbit = false;
		// Checks whether any weekday is set. A weekly schedule with no days is refused only while
		// the limit-time switch is on.
		for (i = 0; i < 7; i++) {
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
		// The low byte of delayParam0 gets the day mask with Sunday as bit 6, plus 0x80 for weekly
		// when any day is set. Monday and Wednesday give "0000101" = 5, then 0x85. A single run,
		// or weekly with no days, stays 0.
		if (singleOnceCB.isChecked()) {
			delayparam0 = 0x00;
		} else {
			delayparam0 = StringUtil.binaryToDecimal(Circle_map.get(6) + ""
					+ Circle_map.get(5) + "" + Circle_map.get(4) + ""
					+ Circle_map.get(3) + "" + Circle_map.get(2) + ""
					+ Circle_map.get(1) + "" + Circle_map.get(0) + "");
		}
		if (delayparam0 != 0)
			delayparam0 = 0x80 | delayparam0;
		
		/***温度输入检查*/
		String stemp = tempvalue_setting_et.getText().toString();
		// On the difference page the value comes from the second field, and equal mode always
		// sends 0.
		if(tempdifferDeviceTypeBit){
			if(tempdifferCtlMode>0){
				if(tempdifferCtlMode==3){
					tempvalue_setting_et2.setText("0");
					stemp = "0";
				}else
					stemp = tempvalue_setting_et2.getText().toString();
			}
		}
		// An empty field is refused before parsing.
		if(stemp==null||stemp.equals("")){
			Log.d(TAG, "\u5a40\u57ae\u5bb3\ufffd\ufffd\u95f4\ufffd\ufffd\ufffd\ufffd\u6212\u8d1f\u7ecc\ufffd");
			ToastUtil.showToast(context,R.string.gsmDeviveTemperatureControlBeNull);
			return;
		}
		int temp = 0;
		int xiaoshu = 0;
		try {
		// Only the first digit after the dot is used. "25.7" gives 25 and 7, ".5" gives 0 and 5,
		// and "25." gives 25 and 0. Text that is not a number ends with an error toast.
		if (stemp.contains(".")) {
			int y = stemp.indexOf(".");
			temp = y > 0 ? Integer.valueOf(stemp.substring(0, y)) : 0;
			xiaoshu = y + 1 < stemp.length() ? Integer.valueOf(stemp.substring(y + 1, y + 2)) : 0;
		} else {
			temp = Integer.valueOf(stemp);
		}	
		} catch (NumberFormatException e) {
			ToastUtil.showToast(context, R.string.gsmDeviveTemperatureCtlValueError);
			return;
		}
		int ACTIONCOMMAND = 0x00000000;
		// Type 169 and difference devices accept integers up to 1025. In difference mode
		// ACTIONCOMMAND carries mode<<16 plus the value in tenths, so "lower than 25.5" gives
		// 0x20000|255 = 0x200FF. The integer is then repacked with bits above 6 moved up one place
		// to free bit 7; for example, 200 becomes 0x148.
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
					// For example, -12.5 is sent as temp 125 with decimal 0, while 12 and 5 are
					// kept as the pair that is compared and stored locally.
					tempZhengShuValue2 = temp;
					tempXiaoShuValue2 = xiaoshu;
					specialTempBit = true;
					temp = temp*10 + xiaoshu;
					xiaoshu = 0;
				}
			} else if (tempBelowZeroBit) {
				// For type 194 the merge depends on the selected sensor. Index 257 is checked with
				// argument 1 and index 258 with argument 2, both against the device's second
				// parameter.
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
			// The saved integer is repacked the same way, so it can stand in for hour unchanged.
			temp = ((temp << 1)&0xff00)|(temp&0x7f);
			tempZhengShuValue2 = ((tempZhengShuValue2 << 1)&0xff00)|(tempZhengShuValue2&0x7f);
		}else {
			// The remaining types accept up to 125 in the integer part and never merge.
			if (temp > 125 || xiaoshu > 9) {
				ToastUtil.showToast(context,
						R.string.gsmDeviveTemperatureCtlValueError);
				return;
			}
			specialTempBit = false;
		}

		// Reserved carries the device type into the new entry.
		tmpCrontab = null;
		tmpCrontab = new Crontab();
		tmpCrontab.setReserved(gsmDeviceType);
		// A relay target on type 124 sends its channel mask in cmd and its device number in day,
		// and every other target is cleared.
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
			// Otherwise cmd carries the target: the cloud-scene number, a custom-button index with
			// bit 7 clear, an infrared index with bit 7 set, or the channel mask. day is 0.
			if (cloudsceneBit) {
				tmpCrontab.setCmd(cloudSceneNo);
				customDefineButtonIndex = 0;
				customDefineButtonBit = false;
				infraredDefineButtonIndex = 0;
				infraredDefineButtonBit = false;
			} else if (customDefineButtonBit) {
				tmpCrontab.setCmd(customDefineButtonIndex & 0x7f);

			} else if (infraredDefineButtonBit) {
				tmpCrontab.setCmd(infraredDefineButtonIndex | 0x80);
			} else {
				tmpCrontab.setCmd(controlCmd);
			}
			tmpCrontab.setDay(0);
		}
		// data always carries the channels 5-8 mask, even when cmd holds a scene or button number.
		tmpCrontab.setData(controlCmd2);
		// Cloud-scene entries are named after their scene and get device type 131, which
		// initObject uses to recognise them; all other entries are named "gsm" with device type 3.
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

		// Keeping the crontab number makes the device and the local table update the same entry.
		tmpCrontab.setCrontabNo(crontab.getCrontabNo());
		// Difference devices always set 0xc7 in the top byte of the year field. Mode 2 with 25.5
		// gives 0xC70200FF, and mode 0 gives 0xC7000000. Other devices store 0.
		if (tempdifferDeviceTypeBit) {
			ACTIONCOMMAND |= 0xc7000000;
		}
		tmpCrontab.setYear(ACTIONCOMMAND);
		tmpCrontab.setMonth(0);
		// Type 124 sends the threshold in tenths with 0x8000 as the sign, so -12.5 becomes
		// 125|0x8000 = 0x807D. Its minute field gets 0x40 for push and 0x20 for above. The low
		// nibble holds the target: a relay gets 0x80 plus the relay type; otherwise 1 means cloud
		// scene, 2 custom button and 3 infrared. Push on, above and a cloud scene give 0x61.
		if(gsmDeviceType==124){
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
			// Clears the low nibble before the target bits are added.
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

		// Packs the start date, the stop date and both times. For example, start 08:30 and stop
		// 18:00 with the limit switch on give delayParam2 = 0x1200081E|0x80 = 0x1200089E.
		delayparam0 = ((((year-2000)) << 24&0xff000000) | ((month << 16)&0x00ff0000) | ((day << 8)&0x0000ff00) | (delayparam0&0x000000ff));
		int delayparam1 = (((year2-2000) << 24)&0xff000000) | ((month2 << 16)&0x00ff0000) | ((day2 << 8)&0x0000ff00) | 0x00;
		int delayparam2 = (((hour2) << 24)&0xff000000) | ((miniute2 << 16)&0x00ff0000) | ((this.hour << 8)&0x0000ff00) | (miniute&0x0000007f);
		if (openLimitTimeBit)
			delayparam2 = delayparam2 | 0x80;
		tmpCrontab.setDelayParam0(delayparam0);
		tmpCrontab.setDelayParam1(delayparam1);
		tmpCrontab.setDelayParam2(delayparam2);
		// Parameters 3 to 15 are not used by this rule and are sent as 0.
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

		// Unchanged check. When the negative merge applied, the stored entry is compared with the
		// saved pair, because that pair is what the local table holds. The stored minute is masked
		// with 0xef, clearing bit 0x10, before the comparison.
		int tempByte = tmpCrontab.getHour();
		int xiaoqByte = tmpCrontab.getMinute();
		if(specialTempBit){
			tempByte = tempZhengShuValue2;
			xiaoqByte = tempXiaoShuValue2;
		}
		if (crontab.getCmd() == tmpCrontab.getCmd()
				&& crontab.getData() == tmpCrontab.getData()
				&& crontab.getDeviceType() == tmpCrontab.getDeviceType()
				&& crontab.getDay() == tmpCrontab.getDay()
				&& crontab.getYear() == tmpCrontab.getYear()
				&& crontab.getHour() == tempByte
				&& crontab.getDelayParam0() == tmpCrontab.getDelayParam0()
				&& crontab.getDelayParam1() == tmpCrontab.getDelayParam1()
				&& crontab.getDelayParam2() == tmpCrontab.getDelayParam2()
				&& (crontab.getMinute()&0xef) == xiaoqByte) {
			ToastUtil.showToast(this.context, R.string.tempcontrol_didnot_modify);
			return;
		}
		Log.d(TAG, "\u951f\u65a4\u62f7\u951f\u85c9\ufffd\u3088\ufffd\u7678\u62f7\u951f\u754c\ufffd\u7678\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u57ab\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\u8336\ufffd\ufffd" + crontab.toString());

		// The progress popup stays up until the reply arrives, the timeout fires or the device
		// refuses.
		popupWindow = PopupWindowUtil.showProgressPopup(context, popupWindow);
		new Thread() {

			public void run() {

				try {
					// On the worker thread, builds the table request (operation 1, table
					// "crontab") from tmpCrontab. It then puts the unmerged pair back into
					// tmpCrontab, so the local table keeps it while the device receives the merged
					// value.
					final TableManage tableManage = new TableManage();
					try {
						cmd = tableManage
								.getTableManagementReq(
										Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(),
										1,
										tmpCrontab,
										"crontab",
										Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
						if(specialTempBit){
							tmpCrontab.setHour(tempZhengShuValue2);
							tmpCrontab.setMinute(tempXiaoShuValue2);
						}
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					// Arms the 7-second no-reply timeout (17 is 0x11) before sending, so even a
					// fast reply finds it and can cancel it.
					handler.removeMessages(17);
					handler.sendEmptyMessageDelayed(
							17, 7000);
					// A non-zero result from send triggers exactly one more attempt.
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
		// Dispatches clicks on the target picker, the limit switch and the time-window row.
		switch (view.getId()) {
		case R.id.arrow_device:
		case R.id.crontab_device_select_btn:
		case R.id.icon_device:
			showPopup(devicePopup,deviceView);
			break;
		case R.id.openorcloselimittime_Iv:
			// The switch and its icon exist only for types 177, 183 and 187; on save, its state
			// becomes bit 0x80 of delayParam2.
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
			// The time dialog opens only for the time-window types, and not while it is already
			// showing.
			if(gsmDeviceType==177||gsmDeviceType==183
					||gsmDeviceType==187){
				if(timePopupDialog!=null&&!timePopupDialog.isShowing())				
					timePopupDialog.show();
			}
			break;				
		}
	}

    /**
     * Both the close and the save views commit the wheel positions. The day is capped at the
     * month's length from DateUtil.getDay, so day 31 in a 30-day month becomes 30. The stop date
     * is copied again from the start date, and the labels are rebuilt for single or weekly mode.
     */
    public void closeTimingPopup(View view) {
        int id = view.getId();
        if (id == R.id.close || id == R.id.saveTextView) {
            year = yearWheelView.getCurrentItem() + 2013;
            month = monthWheelView.getCurrentItem() + 1;
            day = Math.min(dayWheelView.getCurrentItem() + 1, DateUtil.getDay(year, month));
            hour = hourWheel.getCurrentItem();
            miniute = miniuteWheel.getCurrentItem();

            year2 = year;
            month2 = month;
            day2 = day;

            hour2 = hourWheel2.getCurrentItem();
            miniute2 = miniuteWheel2.getCurrentItem();

            if (timePopupDialog != null && timePopupDialog.isShowing()) {
                timePopupDialog.dismiss();
            }
            if (Circle_map.get(7) == 0) {
                troggle_circletime_tv.setText(context.getResources().getString(R.string.single_once));
                troggle_starttime_tv.setText(context.getResources().getString(R.string.sensortroggletimestart)
                        + ":"
                        + String.format("%4d-%02d-%02d %02d:%02d",
                        year, month, day, hour, miniute));
                troggle_stoptime_tv.setText(context.getResources().getString(R.string.sensortroggletimestop)
                        + ":"
                        + String.format("%4d-%02d-%02d %02d:%02d",
                        year2, month2, day2, hour2, miniute2));

            } else {
                // Weekday flags, Sunday (6) as the highest bit down to Monday (0)
                int weekValue = StringUtil.binaryToDecimal(String.valueOf(Circle_map
                        .get(6)) + String.valueOf(Circle_map.get(5))
                        + String.valueOf(Circle_map.get(4))
                        + String.valueOf(Circle_map.get(3))
                        + String.valueOf(Circle_map.get(2))
                        + String.valueOf(Circle_map.get(1))
                        + String.valueOf(Circle_map.get(0)));

                troggle_circletime_tv.setText(WeekUtil.getWeek((byte) weekValue, context));
                troggle_starttime_tv.setText(context.getResources().getString(R.string.sensortroggletimestart)
                        + ":"
                        + String.format("%02d:%02d",
                        hour, miniute));
                troggle_stoptime_tv.setText(context.getResources().getString(R.string.sensortroggletimestop)
                        + ":"
                        + String.format("%02d:%02d",
                        hour2, miniute2));

            }
        }
    }

    /**
     * Keeps Circle_map in step with the weekday boxes (key 0 Monday to key 6 Sunday), then lets
     * resetView adjust the single-run and everyday boxes.
     */
    public void checkOnClick(View view) {
        switch (view.getId()) {
            case R.id.monday:
                if (mondayCB.isChecked()) {
                    Circle_map.put(0, 1);
                } else {
                    Circle_map.put(0, 0);
                }
                // resetView runs after the map update, so checkIfIsEveryday already sees the new
                // value.
                resetView(view.getId());
                break;
            case R.id.tuesday:
                if (tuesdayCB.isChecked()) {
                    Circle_map.put(1, 1);
                } else {
                    Circle_map.put(1, 0);
                }
                resetView(view.getId());
                break;
            case R.id.wednesday:
                if (wednesdayCB.isChecked()) {
                    Circle_map.put(2, 1);
                } else {
                    Circle_map.put(2, 0);
                }
                resetView(view.getId());
                break;
            case R.id.thursday:
                if (thursdayCB.isChecked()) {
                    Circle_map.put(3, 1);
                } else {
                    Circle_map.put(3, 0);
                }
                resetView(view.getId());
                break;
            case R.id.friday:
                if (fridayCB.isChecked()) {
                    Circle_map.put(4, 1);
                } else {
                    Circle_map.put(4, 0);
                }
                resetView(view.getId());
                break;
            case R.id.saturday:
                if (saturdayCB.isChecked()) {
                    Circle_map.put(5, 1);
                } else {
                    Circle_map.put(5, 0);
                }
                resetView(view.getId());
                break;
            case R.id.sunday:
                if (sundayCB.isChecked()) {
                    Circle_map.put(6, 1);
                } else {
                    Circle_map.put(6, 0);
                }
                resetView(view.getId());
                break;
            // Everyday and single-run clicks are handled entirely in resetView, which reads the
            // box's new checked state.
            case R.id.everydayTimming:
                resetView(view.getId());
                break;
            case R.id.singleOnce:
                resetView(view.getId());
                break;
        }
    }

    /**
     * True only when keys 0 to 6 are all 1; key 7 is not looked at.
     */
    private boolean checkIfIsEveryday() {
        for (int i = 0; i < 7; i++) {
            if (Circle_map.get(i) == 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Applies the rules between the boxes. Single-run clears all days. Everyday either sets all
     * days or falls back to single-run. Any weekday click forces weekly. The stop-date wheels stay
     * hidden in every case.
     */
    private void resetView(int id) {
        // Unchecking single-run leaves weekly mode with no days; modifyCrontab then refuses to
        // save while the limit switch is on.
        if (id == R.id.singleOnce) {
            mondayCB.setChecked(false);
            tuesdayCB.setChecked(false);
            wednesdayCB.setChecked(false);
            thursdayCB.setChecked(false);
            fridayCB.setChecked(false);
            saturdayCB.setChecked(false);
            sundayCB.setChecked(false);
            everydayTimmingCB.setChecked(false);
            for (int i = 0; i < 7; i++) {
                Circle_map.put(i, 0);
            }
            if (singleOnceCB.isChecked()) {
                Circle_map.put(7, 0);// 如果单次打开，则每次以此无效
            } else {
                Circle_map.put(7, 1);// 如果单次关闭，则每次以此有效
            }
            // A single run needs a start date, so the start date wheels become visible.
            yearView.setVisibility(View.VISIBLE);
            yearWheelView.setVisibility(View.VISIBLE);
            monthView.setVisibility(View.VISIBLE);
            monthWheelView.setVisibility(View.VISIBLE);
            dayView.setVisibility(View.VISIBLE);
            dayWheelView.setVisibility(View.VISIBLE);

            yearView3.setVisibility(View.VISIBLE);
            yearTextView.setVisibility(View.VISIBLE);
            monthView3.setVisibility(View.VISIBLE);
            monthTextView.setVisibility(View.VISIBLE);
            dayView3.setVisibility(View.VISIBLE);
            dayTextView.setVisibility(View.VISIBLE);
        } else if (id == R.id.everydayTimming) {
            Boolean isChecked = everydayTimmingCB.isChecked();
            // Everyday sets all seven keys and weekly mode, and hides every date wheel.
            if (isChecked) {
                mondayCB.setChecked(true);
                tuesdayCB.setChecked(true);
                wednesdayCB.setChecked(true);
                thursdayCB.setChecked(true);
                fridayCB.setChecked(true);
                saturdayCB.setChecked(true);
                sundayCB.setChecked(true);
                for (int i = 0; i < 7; i++) {
                    Circle_map.put(i, 1);
                }
                singleOnceCB.setChecked(false);
                Circle_map.put(7, 1);// 如果单次关闭，则以此有效
                yearView.setVisibility(View.GONE);
                yearWheelView.setVisibility(View.GONE);
                monthView.setVisibility(View.GONE);
                monthWheelView.setVisibility(View.GONE);
                dayView.setVisibility(View.GONE);
                dayWheelView.setVisibility(View.GONE);
                yearView3.setVisibility(View.GONE);
                yearTextView.setVisibility(View.GONE);
                monthView3.setVisibility(View.GONE);
                monthTextView.setVisibility(View.GONE);
                dayView3.setVisibility(View.GONE);
                dayTextView.setVisibility(View.GONE);

                yearView2.setVisibility(View.GONE);
                yearWheelView2.setVisibility(View.GONE);
                monthView2.setVisibility(View.GONE);
                monthWheelView2.setVisibility(View.GONE);
                dayView2.setVisibility(View.GONE);
                dayWheelView2.setVisibility(View.GONE);
                yearView32.setVisibility(View.GONE);
                yearTextView2.setVisibility(View.GONE);
                monthView32.setVisibility(View.GONE);
                monthTextView2.setVisibility(View.GONE);
                dayView32.setVisibility(View.GONE);
                dayTextView2.setVisibility(View.GONE);

            } else {
                // Unchecking everyday clears all days and returns to a single run with the start
                // date shown.
                mondayCB.setChecked(false);
                tuesdayCB.setChecked(false);
                wednesdayCB.setChecked(false);
                thursdayCB.setChecked(false);
                fridayCB.setChecked(false);
                saturdayCB.setChecked(false);
                sundayCB.setChecked(false);
                for (int i = 0; i < 7; i++) {
                    Circle_map.put(i, 0);
                }
                singleOnceCB.setChecked(true);
                Circle_map.put(7, 0);// 如果单次打开，则每次以此无效
                yearView.setVisibility(View.VISIBLE);
                yearWheelView.setVisibility(View.VISIBLE);
                monthView.setVisibility(View.VISIBLE);
                monthWheelView.setVisibility(View.VISIBLE);
                dayView.setVisibility(View.VISIBLE);
                dayWheelView.setVisibility(View.VISIBLE);
                yearView3.setVisibility(View.VISIBLE);
                yearTextView.setVisibility(View.VISIBLE);
                monthView3.setVisibility(View.VISIBLE);
                monthTextView.setVisibility(View.VISIBLE);
                dayView3.setVisibility(View.VISIBLE);
                dayTextView.setVisibility(View.VISIBLE);

            }
        } else {
            // A weekday box was clicked: weekly mode is forced, everyday is checked only if all
            // seven days are now set, and the date wheels are hidden.
            singleOnceCB.setChecked(false);
            Circle_map.put(7, 1);// 如果单次关闭，则以此有效
            if (checkIfIsEveryday()) {
                everydayTimmingCB.setChecked(true);
            } else {
                everydayTimmingCB.setChecked(false);
            }
            yearView.setVisibility(View.GONE);
            yearWheelView.setVisibility(View.GONE);
            monthView.setVisibility(View.GONE);
            monthWheelView.setVisibility(View.GONE);
            dayView.setVisibility(View.GONE);
            dayWheelView.setVisibility(View.GONE);
            yearView3.setVisibility(View.GONE);
            yearTextView.setVisibility(View.GONE);
            monthView3.setVisibility(View.GONE);
            monthTextView.setVisibility(View.GONE);
            dayView3.setVisibility(View.GONE);
            dayTextView.setVisibility(View.GONE);

            yearView2.setVisibility(View.GONE);
            yearWheelView2.setVisibility(View.GONE);
            monthView2.setVisibility(View.GONE);
            monthWheelView2.setVisibility(View.GONE);
            dayView2.setVisibility(View.GONE);
            dayWheelView2.setVisibility(View.GONE);
            yearView32.setVisibility(View.GONE);
            yearTextView2.setVisibility(View.GONE);
            monthView32.setVisibility(View.GONE);
            monthTextView2.setVisibility(View.GONE);
            dayView32.setVisibility(View.GONE);
            dayTextView2.setVisibility(View.GONE);
        }

    }

    /**
     * Sets touch, focus and background before showing, so a touch outside closes the popup.
     * Showing is skipped if the popup is already visible.
     */
    private void showPopup(PopupWindow popup, View view) {
        popup.setOutsideTouchable(true);
        popup.setTouchable(true);
        popup.setFocusable(true);
        popup.setBackgroundDrawable(context.getResources().getDrawable(
                R.drawable.timing_device_selected_bg));// background
        if (popup != null && !popup.isShowing() && view != null) {
            popup.showAtLocation(view, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Dismisses the popup only if it is showing.
     */
    private void disPopup(PopupWindow popup) {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }

    }


    /**
     * Selects "above" for the threshold; modifyCrontab turns this into bit 0x80 of minute, or 0x20
     * for type 124.
     */
    public void tempHigherSettingFun(View v) {
        tempLowerSetBit = false;
        tempLowerSetBtn.setBackgroundResource(R.drawable.unchecktemplowerthen);
        tempHigherSetBtn.setBackgroundResource(R.drawable.checktemphigherthen);
    }

    /**
     * Selects "below"; the above bit stays clear on save.
     */
    public void tempLowerSettingFun(View v) {
        tempLowerSetBit = true;
        tempHigherSetBtn.setBackgroundResource(R.drawable.unchecktemphigherthen);
        tempLowerSetBtn.setBackgroundResource(R.drawable.checktemplowerthen);
    }

    /**
     * Chooses mode 1 and highlights its button; ignored on devices without the difference page.
     */
    public void tempCompareGreaterSettingFun(View v) {
        if (tempdifferDeviceTypeBit) {
            tempdifferCtlMode = 1;
            tempCompareGreaterSetBtn.setBackgroundResource(R.color.lightblue_liu);
            tempCompareLowerSetBtn.setBackgroundResource(ezviz.ezopensdkcommon.R.color.gray);
            tempCompareEqualSetBtn.setBackgroundResource(ezviz.ezopensdkcommon.R.color.gray);
        }
    }

    /**
     * Mode 3 carries no difference value, so the field is forced to 0, the value modifyCrontab
     * also sends.
     */
    public void tempCompareEqualSettingFun(View v) {
        if (tempdifferDeviceTypeBit) {
            tempdifferCtlMode = 3;
            tempvalue_setting_et2.setText("0");
            tempCompareGreaterSetBtn.setBackgroundResource(ezviz.ezopensdkcommon.R.color.gray);
            tempCompareLowerSetBtn.setBackgroundResource(ezviz.ezopensdkcommon.R.color.gray);
            tempCompareEqualSetBtn.setBackgroundResource(R.color.lightblue_liu);
        }
    }

    /**
     * Chooses mode 2 and highlights its button.
     */
    public void tempCompareLowerSettingFun(View v) {
        if (tempdifferDeviceTypeBit) {
            tempdifferCtlMode = 2;
            tempCompareGreaterSetBtn.setBackgroundResource(ezviz.ezopensdkcommon.R.color.gray);
            tempCompareLowerSetBtn.setBackgroundResource(R.color.lightblue_liu);
            tempCompareEqualSetBtn.setBackgroundResource(ezviz.ezopensdkcommon.R.color.gray);
        }
    }

	// Handles the clicks on the channel controls of the GSM cloud scene settings
	// and updates the matching icon and label. Each channel uses two bits of
	// controlCmd (channels 1-4) or controlCmd2 (channels 5-8).
	public void gsmCloudSetOnClickDeal(final View v) {
		int tempState;
		// Both branches edit the masks the same way and differ only in labels: relay targets on
		// type 124 use generic channel strings, others the device's channel names. Each case
		// clears the channel's two bits (0xfc, 0xf3, 0xcf or 0x3f), then writes close 0, open 1,
		// dot-move 2 or ignore 3 into them.
		if (gsmDeviceType == 124 && relaySensorBit) {
			switch (v.getId()) {
			// Example: controlCmd 0xff becomes 0xfc|0x01 = 0xfd, so channel 1 shows state 1 and
			// the other channels are untouched.
			case R.id.gsmcloudscene_set_Open1:
				// 打开通道1
				controlCmd &= 0xfc;
				controlCmd |= 0x01;
				tempState = controlCmd & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1))
						.setImageDrawable(context
								.getResources()
								.getDrawable(
										SceneUtil.getCloudSceneGsmControlStatePicId(
												tempState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv1))
						.setText(context
								.getResources()
								.getString(R.string.gsmDeviceChannelOne)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										tempState, gsmDeviceType));
				break;
			// Close needs no OR step because clearing the two bits already leaves state 0.
			case R.id.gsmcloudscene_set_Close1:
				// 关闭通道1
				controlCmd &= 0xfc;
				tempState = controlCmd & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1))
						.setImageDrawable(context
								.getResources()
								.getDrawable(
										SceneUtil.getCloudSceneGsmControlStatePicId(
												tempState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv1))
						.setText(context
								.getResources()
								.getString(R.string.gsmDeviceChannelOne)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										tempState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Dotmove1:
				// 点动通道1
				controlCmd &= 0xfc;
				controlCmd |= 0x02;
				tempState = controlCmd & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1))
						.setImageDrawable(context
								.getResources()
								.getDrawable(
										SceneUtil.getCloudSceneGsmControlStatePicId(
												tempState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv1))
						.setText(context
								.getResources()
								.getString(R.string.gsmDeviceChannelOne)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										tempState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Ignore1:
				// 忽略通道1
				controlCmd &= 0xfc;
				controlCmd |= 0x03;
				tempState = controlCmd & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1))
						.setImageDrawable(context
								.getResources()
								.getDrawable(
										SceneUtil.getCloudSceneGsmControlStatePicId(
												tempState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv1))
						.setText(context
								.getResources()
								.getString(R.string.gsmDeviceChannelOne)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										tempState, gsmDeviceType));
				break;
			// For channel 2 the state sits in bits 2-3: 0xff & 0xf3 = 0xf3, then | 0x04 = 0xf7,
			// and (0xf7>>2)&3 = 1.
			case R.id.gsmcloudscene_set_Open2:
				// 打开通道2
				controlCmd &= 0xf3;
				controlCmd |= 0x04;
				tempState = (controlCmd >> 2) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2))
						.setImageDrawable(context
								.getResources()
								.getDrawable(
										SceneUtil.getCloudSceneGsmControlStatePicId(
												tempState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv2))
						.setText(context
								.getResources()
								.getString(R.string.gsmDeviceChannelTwo)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										tempState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Close2:
				// 关闭通道2
				controlCmd &= 0xf3;
				tempState = (controlCmd >> 2) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2))
						.setImageDrawable(context
								.getResources()
								.getDrawable(
										SceneUtil.getCloudSceneGsmControlStatePicId(
												tempState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv2))
						.setText(context
								.getResources()
								.getString(R.string.gsmDeviceChannelTwo)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										tempState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Dotmove2:
				// 点动通道2
				controlCmd &= 0xf3;
				controlCmd |= 0x08;
				tempState = (controlCmd >> 2) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2))
						.setImageDrawable(context
								.getResources()
								.getDrawable(
										SceneUtil.getCloudSceneGsmControlStatePicId(
												tempState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv2))
						.setText(context
								.getResources()
								.getString(R.string.gsmDeviceChannelTwo)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										tempState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Ignore2:
				// 忽略通道2
				controlCmd &= 0xf3;
				controlCmd |= 0x0c;
				tempState = (controlCmd >> 2) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2))
						.setImageDrawable(context
								.getResources()
								.getDrawable(
										SceneUtil.getCloudSceneGsmControlStatePicId(
												tempState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv2))
						.setText(context
								.getResources()
								.getString(R.string.gsmDeviceChannelTwo)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										tempState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Open3:
				// 打开通道3
				controlCmd &= 0xcf;
				controlCmd |= 0x10;
				tempState = (controlCmd >> 4) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3))
						.setImageDrawable(context
								.getResources()
								.getDrawable(
										SceneUtil.getCloudSceneGsmControlStatePicId(
												tempState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv3))
						.setText(context
								.getResources()
								.getString(R.string.gsmDeviceChannelThree)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										tempState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Close3:
				// 关闭通道3
				controlCmd &= 0xcf;
				tempState = (controlCmd >> 4) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3))
						.setImageDrawable(context
								.getResources()
								.getDrawable(
										SceneUtil.getCloudSceneGsmControlStatePicId(
												tempState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv3))
						.setText(context
								.getResources()
								.getString(R.string.gsmDeviceChannelThree)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										tempState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Dotmove3:
				// 点动通道3
				controlCmd &= 0xcf;
				controlCmd |= 0x20;
				tempState = (controlCmd >> 4) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3))
						.setImageDrawable(context
								.getResources()
								.getDrawable(
										SceneUtil.getCloudSceneGsmControlStatePicId(
												tempState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv3))
						.setText(context
								.getResources()
								.getString(R.string.gsmDeviceChannelThree)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										tempState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Ignore3:
				// 忽略通道3
				controlCmd &= 0xcf;
				controlCmd |= 0x30;
				tempState = (controlCmd >> 4) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3))
						.setImageDrawable(context
								.getResources()
								.getDrawable(
										SceneUtil.getCloudSceneGsmControlStatePicId(
												tempState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv3))
						.setText(context
								.getResources()
								.getString(R.string.gsmDeviceChannelThree)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										tempState, gsmDeviceType));
				break;
			// Channel 4 uses the top two bits, so open writes 0x40, dot-move 0x80 and ignore 0xc0.
			case R.id.gsmcloudscene_set_Open4:
				// 打开通道4
				controlCmd &= 0x3f;
				controlCmd |= 0x40;
				tempState = (controlCmd >> 6) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4))
						.setImageDrawable(context
								.getResources()
								.getDrawable(
										SceneUtil.getCloudSceneGsmControlStatePicId(
												tempState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv4))
						.setText(context
								.getResources()
								.getString(R.string.gsmDeviceChannelFour)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										tempState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Close4:
				// 关闭通道4
				controlCmd &= 0x3f;
				tempState = (controlCmd >> 6) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4))
						.setImageDrawable(context
								.getResources()
								.getDrawable(
										SceneUtil.getCloudSceneGsmControlStatePicId(
												tempState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv4))
						.setText(context
								.getResources()
								.getString(R.string.gsmDeviceChannelFour)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										tempState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Dotmove4:
				// 点动通道4
				controlCmd &= 0x3f;
				controlCmd |= 0x80;
				tempState = (controlCmd >> 6) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4))
						.setImageDrawable(context
								.getResources()
								.getDrawable(
										SceneUtil.getCloudSceneGsmControlStatePicId(
												tempState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv4))
						.setText(context
								.getResources()
								.getString(R.string.gsmDeviceChannelFour)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										tempState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Ignore4:
				// 忽略通道4
				controlCmd &= 0x3f;
				controlCmd |= 0xc0;
				tempState = (controlCmd >> 6) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4))
						.setImageDrawable(context
								.getResources()
								.getDrawable(
										SceneUtil.getCloudSceneGsmControlStatePicId(
												tempState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv4))
						.setText(context
								.getResources()
								.getString(R.string.gsmDeviceChannelFour)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										tempState, gsmDeviceType));
				break;
			// 第二组
			case R.id.gsmcloudscene_set_Open21:
				// 打开通道5
				controlCmd2 &= 0xfc;
				// Channels 5 to 8 reuse the same masks on controlCmd2, which modifyCrontab sends
				// in the data field.
				controlCmd2 |= 0x01;
				tempState = controlCmd2 & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
						.setImageDrawable(context
								.getResources()
								.getDrawable(
										SceneUtil.getCloudSceneGsmControlStatePicId(
												tempState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv21))
						.setText(context
								.getResources()
								.getString(R.string.gsmDeviceChannelFive)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										tempState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Close21:
				// 关闭通道5
				controlCmd2 &= 0xfc;
				tempState = controlCmd2 & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
						.setImageDrawable(context
								.getResources()
								.getDrawable(
										SceneUtil.getCloudSceneGsmControlStatePicId(
												tempState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv21))
						.setText(context
								.getResources()
								.getString(R.string.gsmDeviceChannelFive)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										tempState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Dotmove21:
				// 点动通道5
				controlCmd2 &= 0xfc;
				controlCmd2 |= 0x02;
				tempState = controlCmd2 & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
						.setImageDrawable(context
								.getResources()
								.getDrawable(
										SceneUtil.getCloudSceneGsmControlStatePicId(
												tempState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv21))
						.setText(context
								.getResources()
								.getString(R.string.gsmDeviceChannelFive)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										tempState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Ignore21:
				// 忽略通道5
				controlCmd2 &= 0xfc;
				controlCmd2 |= 0x03;
				tempState = controlCmd2 & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
						.setImageDrawable(context
								.getResources()
								.getDrawable(
										SceneUtil.getCloudSceneGsmControlStatePicId(
												tempState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv21))
						.setText(context
								.getResources()
								.getString(R.string.gsmDeviceChannelFive)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										tempState, gsmDeviceType));
				break;

			case R.id.gsmcloudscene_set_Open22:
				// 打开通道6
				controlCmd2 &= 0xf3;
				controlCmd2 |= 0x04;
				tempState = (controlCmd2 >> 2) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
						.setImageDrawable(context
								.getResources()
								.getDrawable(
										SceneUtil.getCloudSceneGsmControlStatePicId(
												tempState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv22))
						.setText(context
								.getResources()
								.getString(R.string.gsmDeviceChannelSix)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										tempState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Close22:
				// 关闭通道6
				controlCmd2 &= 0xf3;
				tempState = (controlCmd2 >> 2) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
						.setImageDrawable(context
								.getResources()
								.getDrawable(
										SceneUtil.getCloudSceneGsmControlStatePicId(
												tempState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv22))
						.setText(context
								.getResources()
								.getString(R.string.gsmDeviceChannelSix)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										tempState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Dotmove22:
				// 点动通道6
				controlCmd2 &= 0xf3;
				controlCmd2 |= 0x08;
				tempState = (controlCmd2 >> 2) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
						.setImageDrawable(context
								.getResources()
								.getDrawable(
										SceneUtil.getCloudSceneGsmControlStatePicId(
												tempState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv22))
						.setText(context
								.getResources()
								.getString(R.string.gsmDeviceChannelSix)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										tempState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Ignore22:
				// 忽略通道6
				controlCmd2 &= 0xf3;
				controlCmd2 |= 0x0c;
				tempState = (controlCmd2 >> 2) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
						.setImageDrawable(context
								.getResources()
								.getDrawable(
										SceneUtil.getCloudSceneGsmControlStatePicId(
												tempState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv22))
						.setText(context
								.getResources()
								.getString(R.string.gsmDeviceChannelSix)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										tempState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Open23:
				// 打开通道7
				controlCmd2 &= 0xcf;
				controlCmd2 |= 0x10;
				tempState = (controlCmd2 >> 4) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
						.setImageDrawable(context
								.getResources()
								.getDrawable(
										SceneUtil.getCloudSceneGsmControlStatePicId(
												tempState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv23))
						.setText(context
								.getResources()
								.getString(R.string.gsmDeviceChannelSeven)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										tempState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Close23:
				// 关闭通道7
				controlCmd2 &= 0xcf;
				tempState = (controlCmd2 >> 4) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
						.setImageDrawable(context
								.getResources()
								.getDrawable(
										SceneUtil.getCloudSceneGsmControlStatePicId(
												tempState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv23))
						.setText(context
								.getResources()
								.getString(R.string.gsmDeviceChannelSeven)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										tempState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Dotmove23:
				// 点动通道7
				controlCmd2 &= 0xcf;
				controlCmd2 |= 0x20;
				tempState = (controlCmd2 >> 4) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
						.setImageDrawable(context
								.getResources()
								.getDrawable(
										SceneUtil.getCloudSceneGsmControlStatePicId(
												tempState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv23))
						.setText(context
								.getResources()
								.getString(R.string.gsmDeviceChannelSeven)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										tempState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Ignore23:
				// 忽略通道7
				controlCmd2 &= 0xcf;
				controlCmd2 |= 0x30;
				tempState = (controlCmd2 >> 4) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
						.setImageDrawable(context
								.getResources()
								.getDrawable(
										SceneUtil.getCloudSceneGsmControlStatePicId(
												tempState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv23))
						.setText(context
								.getResources()
								.getString(R.string.gsmDeviceChannelSeven)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										tempState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Open24:
				// 打开通道8
				controlCmd2 &= 0x3f;
				controlCmd2 |= 0x40;
				tempState = (controlCmd2 >> 6) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
						.setImageDrawable(context
								.getResources()
								.getDrawable(
										SceneUtil.getCloudSceneGsmControlStatePicId(
												tempState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv24))
						.setText(context
								.getResources()
								.getString(R.string.gsmDeviceChannelEight)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										tempState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Close24:
				// 关闭通道8
				controlCmd2 &= 0x3f;
				tempState = (controlCmd2 >> 6) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
						.setImageDrawable(context
								.getResources()
								.getDrawable(
										SceneUtil.getCloudSceneGsmControlStatePicId(
												tempState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv24))
						.setText(context
								.getResources()
								.getString(R.string.gsmDeviceChannelEight)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										tempState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Dotmove24:
				// 点动通道8
				controlCmd2 &= 0x3f;
				controlCmd2 |= 0x80;
				tempState = (controlCmd2 >> 6) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
						.setImageDrawable(context
								.getResources()
								.getDrawable(
										SceneUtil.getCloudSceneGsmControlStatePicId(
												tempState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv24))
						.setText(context
								.getResources()
								.getString(R.string.gsmDeviceChannelEight)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										tempState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Ignore24:
				// 忽略通道8
				controlCmd2 &= 0x3f;
				controlCmd2 |= 0xc0;
				tempState = (controlCmd2 >> 6) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
						.setImageDrawable(context
								.getResources()
								.getDrawable(
										SceneUtil.getCloudSceneGsmControlStatePicId(
												tempState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv24))
						.setText(context
								.getResources()
								.getString(R.string.gsmDeviceChannelEight)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										tempState, gsmDeviceType));
				break;
			default:
				break;
			}
		} else {
			// Same mask edits for every other target; the labels come from the selected device's
			// channel names.
			switch (v.getId()) {
			case R.id.gsmcloudscene_set_Open1:
				// 打开通道1
				controlCmd &= 0xfc;
				controlCmd |= 0x01;
				tempState = controlCmd & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1))
						.setImageDrawable(context
								.getResources()
								.getDrawable(
										SceneUtil.getCloudSceneGsmControlStatePicId(
												tempState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv1))
						.setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel1Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										tempState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Close1:
				// 关闭通道1
				controlCmd &= 0xfc;
				tempState = controlCmd & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1))
						.setImageDrawable(context
								.getResources()
								.getDrawable(
										SceneUtil.getCloudSceneGsmControlStatePicId(
												tempState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv1))
						.setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel1Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										tempState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Dotmove1:
				// 点动通道1
				controlCmd &= 0xfc;
				controlCmd |= 0x02;
				tempState = controlCmd & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1))
						.setImageDrawable(context
								.getResources()
								.getDrawable(
										SceneUtil.getCloudSceneGsmControlStatePicId(
												tempState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv1))
						.setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel1Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										tempState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Ignore1:
				// 忽略通道1
				controlCmd &= 0xfc;
				controlCmd |= 0x03;
				tempState = controlCmd & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1))
						.setImageDrawable(context
								.getResources()
								.getDrawable(
										SceneUtil.getCloudSceneGsmControlStatePicId(
												tempState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv1))
						.setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel1Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										tempState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Open2:
				// 打开通道2
				controlCmd &= 0xf3;
				controlCmd |= 0x04;
				tempState = (controlCmd >> 2) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2))
						.setImageDrawable(context
								.getResources()
								.getDrawable(
										SceneUtil.getCloudSceneGsmControlStatePicId(
												tempState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv2))
						.setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel2Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										tempState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Close2:
				// 关闭通道2
				controlCmd &= 0xf3;
				tempState = (controlCmd >> 2) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2))
						.setImageDrawable(context
								.getResources()
								.getDrawable(
										SceneUtil.getCloudSceneGsmControlStatePicId(
												tempState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv2))
						.setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel2Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										tempState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Dotmove2:
				// 点动通道2
				controlCmd &= 0xf3;
				controlCmd |= 0x08;
				tempState = (controlCmd >> 2) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2))
						.setImageDrawable(context
								.getResources()
								.getDrawable(
										SceneUtil.getCloudSceneGsmControlStatePicId(
												tempState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv2))
						.setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel2Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										tempState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Ignore2:
				// 忽略通道2
				controlCmd &= 0xf3;
				controlCmd |= 0x0c;
				tempState = (controlCmd >> 2) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2))
						.setImageDrawable(context
								.getResources()
								.getDrawable(
										SceneUtil.getCloudSceneGsmControlStatePicId(
												tempState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv2))
						.setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel2Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										tempState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Open3:
				// 打开通道3
				controlCmd &= 0xcf;
				controlCmd |= 0x10;
				tempState = (controlCmd >> 4) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3))
						.setImageDrawable(context
								.getResources()
								.getDrawable(
										SceneUtil.getCloudSceneGsmControlStatePicId(
												tempState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv3))
						.setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel3Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										tempState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Close3:
				// 关闭通道3
				controlCmd &= 0xcf;
				tempState = (controlCmd >> 4) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3))
						.setImageDrawable(context
								.getResources()
								.getDrawable(
										SceneUtil.getCloudSceneGsmControlStatePicId(
												tempState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv3))
						.setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel3Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										tempState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Dotmove3:
				// 点动通道3
				controlCmd &= 0xcf;
				controlCmd |= 0x20;
				tempState = (controlCmd >> 4) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3))
						.setImageDrawable(context
								.getResources()
								.getDrawable(
										SceneUtil.getCloudSceneGsmControlStatePicId(
												tempState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv3))
						.setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel3Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										tempState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Ignore3:
				// 忽略通道3
				controlCmd &= 0xcf;
				controlCmd |= 0x30;
				tempState = (controlCmd >> 4) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3))
						.setImageDrawable(context
								.getResources()
								.getDrawable(
										SceneUtil.getCloudSceneGsmControlStatePicId(
												tempState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv3))
						.setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel3Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										tempState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Open4:
				// 打开通道4
				controlCmd &= 0x3f;
				controlCmd |= 0x40;
				tempState = (controlCmd >> 6) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4))
						.setImageDrawable(context
								.getResources()
								.getDrawable(
										SceneUtil.getCloudSceneGsmControlStatePicId(
												tempState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv4))
						.setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel4Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										tempState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Close4:
				// 关闭通道4
				controlCmd &= 0x3f;
				tempState = (controlCmd >> 6) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4))
						.setImageDrawable(context
								.getResources()
								.getDrawable(
										SceneUtil.getCloudSceneGsmControlStatePicId(
												tempState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv4))
						.setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel4Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										tempState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Dotmove4:
				// 点动通道4
				controlCmd &= 0x3f;
				controlCmd |= 0x80;
				tempState = (controlCmd >> 6) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4))
						.setImageDrawable(context
								.getResources()
								.getDrawable(
										SceneUtil.getCloudSceneGsmControlStatePicId(
												tempState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv4))
						.setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel4Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										tempState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Ignore4:
				// 忽略通道4
				controlCmd &= 0x3f;
				controlCmd |= 0xc0;
				tempState = (controlCmd >> 6) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4))
						.setImageDrawable(context
								.getResources()
								.getDrawable(
										SceneUtil.getCloudSceneGsmControlStatePicId(
												tempState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv4))
						.setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel4Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										tempState, gsmDeviceType));
				break;

			// Channels 5-8 again write controlCmd2, bits 0-1 for channel 5 up to bits 6-7 for
			// channel 8.
			case R.id.gsmcloudscene_set_Open21:
				// 打开通道5
				controlCmd2 &= 0xfc;
				controlCmd2 |= 0x01;
				tempState = controlCmd2 & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
						.setImageDrawable(context
								.getResources()
								.getDrawable(
										SceneUtil.getCloudSceneGsmControlStatePicId(
												tempState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv21))
						.setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel21Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										tempState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Close21:
				// 关闭通道5
				controlCmd2 &= 0xfc;
				tempState = controlCmd2 & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
						.setImageDrawable(context
								.getResources()
								.getDrawable(
										SceneUtil.getCloudSceneGsmControlStatePicId(
												tempState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv21))
						.setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel21Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										tempState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Dotmove21:
				// 点动通道5
				controlCmd2 &= 0xfc;
				controlCmd2 |= 0x02;
				tempState = controlCmd2 & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
						.setImageDrawable(context
								.getResources()
								.getDrawable(
										SceneUtil.getCloudSceneGsmControlStatePicId(
												tempState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv21))
						.setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel21Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										tempState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Ignore21:
				// 忽略通道5
				controlCmd2 &= 0xfc;
				controlCmd2 |= 0x03;
				tempState = controlCmd2 & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
						.setImageDrawable(context
								.getResources()
								.getDrawable(
										SceneUtil.getCloudSceneGsmControlStatePicId(
												tempState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv21))
						.setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel21Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										tempState, gsmDeviceType));
				break;

			case R.id.gsmcloudscene_set_Open22:
				// 打开通道6
				controlCmd2 &= 0xf3;
				controlCmd2 |= 0x04;
				tempState = (controlCmd2 >> 2) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
						.setImageDrawable(context
								.getResources()
								.getDrawable(
										SceneUtil.getCloudSceneGsmControlStatePicId(
												tempState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv22))
						.setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel22Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										tempState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Close22:
				// 关闭通道6
				controlCmd2 &= 0xf3;
				tempState = (controlCmd2 >> 2) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
						.setImageDrawable(context
								.getResources()
								.getDrawable(
										SceneUtil.getCloudSceneGsmControlStatePicId(
												tempState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv22))
						.setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel22Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										tempState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Dotmove22:
				// 点动通道6
				controlCmd2 &= 0xf3;
				controlCmd2 |= 0x08;
				tempState = (controlCmd2 >> 2) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
						.setImageDrawable(context
								.getResources()
								.getDrawable(
										SceneUtil.getCloudSceneGsmControlStatePicId(
												tempState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv22))
						.setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel22Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										tempState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Ignore22:
				// 忽略通道6
				controlCmd2 &= 0xf3;
				controlCmd2 |= 0x0c;
				tempState = (controlCmd2 >> 2) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
						.setImageDrawable(context
								.getResources()
								.getDrawable(
										SceneUtil.getCloudSceneGsmControlStatePicId(
												tempState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv22))
						.setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel22Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										tempState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Open23:
				// 打开通道7
				controlCmd2 &= 0xcf;
				controlCmd2 |= 0x10;
				tempState = (controlCmd2 >> 4) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
						.setImageDrawable(context
								.getResources()
								.getDrawable(
										SceneUtil.getCloudSceneGsmControlStatePicId(
												tempState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv23))
						.setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel23Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										tempState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Close23:
				// 关闭通道7
				controlCmd2 &= 0xcf;
				tempState = (controlCmd2 >> 4) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
						.setImageDrawable(context
								.getResources()
								.getDrawable(
										SceneUtil.getCloudSceneGsmControlStatePicId(
												tempState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv23))
						.setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel23Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										tempState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Dotmove23:
				// 点动通道7
				controlCmd2 &= 0xcf;
				controlCmd2 |= 0x20;
				tempState = (controlCmd2 >> 4) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
						.setImageDrawable(context
								.getResources()
								.getDrawable(
										SceneUtil.getCloudSceneGsmControlStatePicId(
												tempState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv23))
						.setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel23Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										tempState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Ignore23:
				// 忽略通道7
				controlCmd2 &= 0xcf;
				controlCmd2 |= 0x30;
				tempState = (controlCmd2 >> 4) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
						.setImageDrawable(context
								.getResources()
								.getDrawable(
										SceneUtil.getCloudSceneGsmControlStatePicId(
												tempState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv23))
						.setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel23Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										tempState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Open24:
				// 打开通道8
				controlCmd2 &= 0x3f;
				controlCmd2 |= 0x40;
				tempState = (controlCmd2 >> 6) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
						.setImageDrawable(context
								.getResources()
								.getDrawable(
										SceneUtil.getCloudSceneGsmControlStatePicId(
												tempState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv24))
						.setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel24Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										tempState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Close24:
				// 关闭通道8
				controlCmd2 &= 0x3f;
				tempState = (controlCmd2 >> 6) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
						.setImageDrawable(context
								.getResources()
								.getDrawable(
										SceneUtil.getCloudSceneGsmControlStatePicId(
												tempState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv24))
						.setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel24Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										tempState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Dotmove24:
				// 点动通道8
				controlCmd2 &= 0x3f;
				controlCmd2 |= 0x80;
				tempState = (controlCmd2 >> 6) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
						.setImageDrawable(context
								.getResources()
								.getDrawable(
										SceneUtil.getCloudSceneGsmControlStatePicId(
												tempState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv24))
						.setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel24Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										tempState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Ignore24:
				// 忽略通道8
				controlCmd2 &= 0x3f;
				controlCmd2 |= 0xc0;
				tempState = (controlCmd2 >> 6) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
						.setImageDrawable(context
								.getResources()
								.getDrawable(
										SceneUtil.getCloudSceneGsmControlStatePicId(
												tempState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv24))
						.setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel24Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										tempState, gsmDeviceType));
				break;
			default:
				break;
			}
		}

	}

	/**
	 * Dispatches the banner buttons. Back leaves without saving, the add button runs
	 * modifyCrontab, and the push and difference buttons toggle their flags.
	 */
	private class BannerOnClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.banner_back_bt:
				finish();
				break;
			case R.id.banner_add_ib:
				modifyCrontab();
				break;

			case R.id.pushmsgsetting_btn:// 推送信息设置
				// Same type list as the one that binds pushmsg_btn, so the toggle only runs where
				// the button is bound.
				if (gsmDeviceType == 68
						|| gsmDeviceType == 69
						|| gsmDeviceType == 84
						|| gsmDeviceType == 85
						|| gsmDeviceType == 88
						|| gsmDeviceType == 102
						|| gsmDeviceType == 104
						|| gsmDeviceType == 105
						|| gsmDeviceType == 108
						|| gsmDeviceType == 106
						|| gsmDeviceType == 107
						|| gsmDeviceType == 124
						|| gsmDeviceType == 135
						|| gsmDeviceType == 139
						|| gsmDeviceType == 141
						|| gsmDeviceType == 142
						|| gsmDeviceType == 143
						|| gsmDeviceType == 144
						|| gsmDeviceType == 147
						|| gsmDeviceType == 149
						|| gsmDeviceType == 150
						|| gsmDeviceType == 153
						|| gsmDeviceType == 154
						|| gsmDeviceType == 159
						|| gsmDeviceType == 163
						|| gsmDeviceType == 164
						|| gsmDeviceType == 166
						|| gsmDeviceType == 167
						|| gsmDeviceType == 169
						|| gsmDeviceType == 171
						|| gsmDeviceType == 172
						|| gsmDeviceType == 173
						|| gsmDeviceType == 174
						|| gsmDeviceType == 175
						|| gsmDeviceType == 176
						|| gsmDeviceType == 177
						|| gsmDeviceType == 183
						|| gsmDeviceType == 187
						|| gsmDeviceType == 193
						|| gsmDeviceType == 194
						|| gsmDeviceType == 200) {

					if (pushmsgopensettingBit) {
						pushmsg_btn.setImageDrawable(context.getResources()
								.getDrawable(R.drawable.pushmsgclosestate));
						pushmsgopensettingBit = false;
					} else {
						pushmsg_btn.setImageDrawable(context.getResources()
								.getDrawable(R.drawable.pushmsgopenstate));
						pushmsgopensettingBit = true;
					}
				}
				break;
			case R.id.tempdiffersetting_btn:
				if (tempdifferDeviceTypeBit) {
					// Opening the difference page starts in mode 1 with an empty difference field.
					if (!tempdiffersettingBit) {//打开温差设置
						tempdifferCtlMode = 1;
						tempCompareGreaterSetBtn.setBackgroundResource(R.color.lightblue_liu);
						tempCompareLowerSetBtn.setBackgroundResource(ezviz.ezopensdkcommon.R.color.gray);
						tempCompareEqualSetBtn.setBackgroundResource(ezviz.ezopensdkcommon.R.color.gray);
						tempvalue_setting_et2.setText("");
						tempdiffer_btn.setImageDrawable(context.getResources().getDrawable(R.drawable.tempdiffer_p));
						tempdiffersettingBit = true;
						commonsettingPage.setVisibility(View.GONE);
						tempdiffersettingPage.setVisibility(View.VISIBLE);
					}else{//关闭温差设置
						// Closing it sets mode 0 and empties the main threshold field, so a value
						// must be typed again before modifyCrontab accepts the save.
						tempdifferCtlMode = 0;
						tempvalue_setting_et.setText("");
						tempdiffer_btn.setImageDrawable(context.getResources().getDrawable(R.drawable.tempdiffer_n));
						tempdiffersettingBit = false;
						tempdiffersettingPage.setVisibility(View.GONE);
						commonsettingPage.setVisibility(View.VISIBLE);
						
					}
				}
				break;
			default:
				break;
			}
		}

	}

	/**
	 * Updates the schedule fields as each wheel stops, keyed on wheel id; closeTimingPopup later
	 * re-reads every wheel and clamps the day.
	 */
	private class WheelScrollListner implements OnWheelScrollListener {

		@Override
		public void onScrollingFinished(WheelView wheel) {
			switch (wheel.getId()) {
			case R.id.hour:
				hour = wheel.getCurrentItem();
				break;
			case R.id.miniute:
				miniute = wheel.getCurrentItem();
				break;
			case R.id.day:
				day = wheel.getCurrentItem() + 1;
				break;
			// A month change reads the year from its wheel, then rebuilds the day wheel with the
			// month's length from DateUtil.getDay, for example 30 entries for a 30-day month.
			case R.id.month:
				year = yearWheelView.getCurrentItem() + 2013;
				month = wheel.getCurrentItem() + 1;
				NumericWheelAdapter adapter = new NumericWheelAdapter(1, DateUtil.getDay(year, month));
				dayWheelView.setAdapter(adapter);
				break;
			case R.id.year:
				year = wheel.getCurrentItem() + 2013;
				break;
			case R.id.hour2:
				hour2 = wheel.getCurrentItem();
				break;
			case R.id.miniute2:
				miniute2 = wheel.getCurrentItem();
				break;
			case R.id.day2:
				day2 = wheel.getCurrentItem() + 1;
				break;
			// Same rebuild for the stop-date wheels.
			case R.id.month2:
				year2 = yearWheelView2.getCurrentItem() + 2013;
				month2 = wheel.getCurrentItem() + 1;
				NumericWheelAdapter adapter2 = new NumericWheelAdapter(1, DateUtil.getDay(year2, month2));
				dayWheelView2.setAdapter(adapter2);
				break;
			case R.id.year2:
				year2 = wheel.getCurrentItem() + 2013;
				break;
			}
		}

		@Override
		public void onScrollingStarted(WheelView wheel) {
		}

	}

	/**
	 * Handles the broadcast carrying the device's answer to the modify request. On success it
	 * stores tmpCrontab locally and closes the screen.
	 */
	private class TemperatureModifyReceiver extends BroadcastReceiver {
		private byte[] buf2;

		@Override
		public void onReceive(Context context, Intent intent) {
			Log.i(TAG, "onReceive()-\u6fde\uff48\ufffd\u8be7\u62f7\u951f\u754c\ufffd\u7678\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u7889\u62f7\ufffd\ufffd\ufffd\u951f\u501f\u6cdb\u951f\u82a5\ufffd\u8de8\ufffd\ufffd\u951f\u65a4\u62f7\u951f\ufffd");
			int flag = intent.getIntExtra("flag", -1);
			buf2 = intent.getByteArrayExtra("receData");
			// Only flag 255 with at least six bytes, whose bytes 4-5 are 'm','h', is examined; a
			// missing data extra leaves buf2 null and is ignored.
			if (flag == 255) {
				if (buf2 != null && buf2.length >= 6) {
					int flag_length = buf2.length;
					char tmpchar4 = (char) (buf2[4] & 0xff), tmpchar5 = (char) (buf2[5] & 0xff);
					if (tmpchar4 == 'm' && tmpchar5 == 'h') {
						// The payload length is big-endian in bytes 20-21 and the payload starts
						// at byte 22, so the buffer must hold at least 22 plus that length.
						if (flag_length >= 24) {
							int dataLength = (buf2[20] & 0xff) * 256
									+ (buf2[21] & 0xff);// 获取数据长度
							if (dataLength >= 4 && flag_length >= dataLength + 22) {
								// 重组为 "hd" + 总长度(2) + 数据
								int totalLength = dataLength + 4;
								byte[] tmp2 = new byte[totalLength];
								char[] dataFlag = "hd".toCharArray();
								tmp2[0] = (byte) dataFlag[0];
								tmp2[1] = (byte) dataFlag[1];
								tmp2[2] = (byte) (totalLength / 256);
								tmp2[3] = (byte) (totalLength % 256);
								System.arraycopy(buf2, 22, tmp2, 4,
										totalLength - 4);// 数据重新整理
								tmpchar4 = (char) (tmp2[4] & 0xff);
								tmpchar5 = (char) (tmp2[5] & 0xff);
								// A payload starting with 'w','t' cancels the timeout. Its fourth
								// byte, at index 7 here, is the result code.
								if ((tmpchar4 == 'w' && tmpchar5 == 't')) {
									handler.removeMessages(17);
									int replyCmd = (tmp2[7] & 0xff);
									Log.d(TAG, "\ufffd\ufffd\u254b\u62f7\u951f\u65a4\u62f7\u951f\ufffdtm\u7f02\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7[" + replyCmd + "]");
									// Code 0 is success. The entry is written from tmpCrontab,
									// which for a merged negative threshold already holds the
									// unmerged pair; then the popup closes and the screen
									// finishes. Any other code only reports failure and keeps the
									// screen open for another try.
									if (replyCmd == 0x00) {
										crontabDao.updCrontab(tmpCrontab.getCrontabNo(), 
												tmpCrontab.getName(),
												tmpCrontab.getDeviceType(), 
												tmpCrontab.getCmd(),
												tmpCrontab.getData(),
												tmpCrontab.getReserved(),
												tmpCrontab.getYear(), 
												tmpCrontab.getMonth(),
												tmpCrontab.getDay(), 
												tmpCrontab.getHour(),
												tmpCrontab.getMinute(), 
												tmpCrontab.getSecond(),
												tmpCrontab.getWeek(), Constat.curUserDevicesSum.get(
												Constat.currentSelWifiDeviceIndex).getDeviceMac(),
												tmpCrontab.getDelayParam0(),
												tmpCrontab.getDelayParam1(),
												tmpCrontab.getDelayParam2(),
												tmpCrontab.getDelayParam3(),
												tmpCrontab.getDelayParam4(),
												tmpCrontab.getDelayParam5(),
												tmpCrontab.getDelayParam6(),
												tmpCrontab.getDelayParam7(),
												tmpCrontab.getDelayParam8(),
												tmpCrontab.getDelayParam9(),
												tmpCrontab.getDelayParam10(),
												tmpCrontab.getDelayParam11(),
												tmpCrontab.getDelayParam12(),
												tmpCrontab.getDelayParam13(),
												tmpCrontab.getDelayParam14(),
												tmpCrontab.getDelayParam15());
										PopupWindowUtil.disPopup(popupWindow);
										ToastUtil.showToast(context, R.string.operation_success);
										finish();
									} else {
										PopupWindowUtil.disPopup(popupWindow);
										ToastUtil.showToast(context, R.string.operation_faild);
									}
								}
							}
						}
					}

				}
			}
		}
	}
}
