/*
 * Builds one metering-threshold linkage rule for the device that Constat.curUserDevicesSum and
 * Constat.currentSelWifiDeviceIndex select, and sends it to that device. The user enters a value
 * with at most one decimal digit and picks a greater-than or less-than comparison. The user also
 * picks a target: the default mode, a custom button, a cloud scene or, on device type 124, a relay
 * metering sensor. Per-channel 2-bit control states come from the channel buttons, and on types
 * 177 and 187 an optional one-off or weekly time window can be added. addCrontab validates the
 * input, packs it into a single Crontab and serialises it with TableManage, then sends it through
 * MinaService on a worker thread while a progress popup shows. HumidityAddReceiver takes the reply
 * broadcast on Constat.REDMETERADD_ACTION and on success stores the Crontab and closes the screen;
 * message 17 on the handler ends the wait with a failure toast after 7 seconds.
 */
package com.zalletor.rf.redtagactivitys;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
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
import com.zalletor.rf.bo.Scene;
import com.zalletor.rf.constat.Constat;
import com.zalletor.rf.constat.ScreenPixel;
import com.zalletor.rf.core.TableManage;
import com.zalletor.rf.dao.CrontabDao;
import com.zalletor.rf.dao.CustomDefineButtonDao;
import com.zalletor.rf.dao.DeviceInfoDao;
import com.zalletor.rf.mina.MinaService;
import com.zalletor.rf.utils.BroadcastUtil;
import com.zalletor.rf.utils.DateUtil;
import com.zalletor.rf.utils.DeviceUtil;
import com.zalletor.rf.utils.PopupWindowUtil;
import com.zalletor.rf.utils.SceneUtil;
import com.zalletor.rf.utils.StringUtil;
import com.zalletor.rf.utils.ToastUtil;
import com.zalletor.rf.utils.Tools;
import com.zalletor.rf.utils.WeekUtil;
import com.zalletor.rf.wheel.timing.NumericWheelAdapter;
import com.zalletor.rf.wheel.timing.OnWheelScrollListener;
import com.zalletor.rf.wheel.timing.WheelView;
import com.zalletor.rf.wifigsmctlactivitys.LoginActivity;
import com.zalletor.rf.wifigsmctlactivitys.R;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//添加计量控制联动条件的界面
public class RedMeterAddActivity extends Activity {

    private String TAG = "RedMeterAddActivity";

    /**
     * Set to this activity at the start of initObject. Resource lookups, DAO construction and the
     * receiver registration in onCreate all use it, so nothing may read it before initObject runs.
     */
    private Context context;
    private BannerOnClick bannerOnClick;
    private Button banner_back_bt, banner_add_ib;// 退出控制器和添加联动控制器的控件

    //是否使能推送
    private ImageButton pushmsg_btn;
    /**
     * One Crontab is created in initObject and refilled on every addCrontab call. When the device
     * reports success, HumidityAddReceiver inserts this same instance through crontabDao.
     */
    private Crontab crontab;
    private CrontabDao crontabDao;
    /**
     * Created in initObject and registered in onCreate for Constat.REDMETERADD_ACTION. It stays
     * null when onCreate takes the login redirect, which is why onDestroy checks it.
     */
    private HumidityAddReceiver humidityAddReceiver;// 添加定时广播
    private TextView crontab_device_select_btn;
    private ListView cront_device_selcet_lv;
    /**
     * Request bytes built by TableManage on the worker thread in addCrontab and then handed to
     * MinaService.send. It keeps its previous value, or null on first use, when building the
     * request throws UnsupportedEncodingException.
     */
    private byte[] cmd;
    /**
     * popupWindow is the progress indicator shown while a reply is awaited, and addCrontab also
     * reads it as a busy flag. devicePopup holds the target selection list built over deviceView.
     */
    private PopupWindow popupWindow, devicePopup;

    private View deviceView;// 选择设备视图界面
    private Scene currentScene;// 当前选择的场景
    /**
     * Entry 0 is the built-in default mode with scene number 1 and bak 0. Each later entry stands
     * for one custom button, with sceneNo i+2 and bak holding that button's number, which
     * addCrontab sends as the command.
     */
    private List<Scene> scene_list;// 默认模式及自定义按钮列表
    /**
     * Receives scene_list, the user's cloud scenes and deviceInfos_list in that order. onItemClick
     * decodes a list position by the same order.
     */
    private SelectCrontabDeviceEventAdapter crontabDeviceSelectAdapter;
    private TextView banner_title_tv;

    //年对话框
    private int year;
    //月对话框
    private int month;
    //日对话框
    private int day;

    //小时对话框
    private int hour;
    //分钟对话框
    private int miniute;

    //年对话框
    private int year2;
    //月对话框
    private int month2;
    //日对话框
    private int day2;

    //小时对话框
    private int hour2;
    //分钟对话框
    private int miniute2;


    private DeviceInfoDao deviceInfoDao;
    /**
     * The relay metering sensor last picked from the list; only its number and device type are
     * read from it.
     */
    private DeviceInfo currentDeviceInfo;
    private List<DeviceInfo> deviceInfos_list;// 继电器计量传感器列表
    private CustomDefineButtonDao customDefineButtonDao;
    /**
     * Loaded by device MAC in initObject and only used there to build the scene_list entries.
     */
    private List<CustomDefineButton> customDefineButtonList;

    /**
     * Its checked state decides in addCrontab whether the rule is one-off (cycle number 0) or
     * weekly. resetView keeps it consistent with the day boxes and with Circle_map key 7.
     */
    private CheckBox singleOnceCB;
    private CheckBox everydayTimmingCB;
    private CheckBox sundayCB;
    private CheckBox mondayCB;
    private CheckBox tuesdayCB;
    private CheckBox wednesdayCB;
    private CheckBox thursdayCB;
    private CheckBox fridayCB;
    private CheckBox saturdayCB;
    /**
     * Start date wheels. Each value is the item index plus the adapter's first value: year item 0
     * is 2013, and month and day item 0 is 1.
     */
    private WheelView monthWheelView;
    private WheelView dayWheelView;
    private WheelView hourWheel;
    private WheelView miniuteWheel;
    private WheelView yearWheelView;
    //作为结束时间
    private WheelView monthWheelView2;
    /**
     * The end date wheels and their labels are set to GONE in initObject and are never made
     * visible again. closeTimingPopup copies the start date into year2, month2 and day2, so only
     * the end hour and minute wheels carry their own input.
     */
    private WheelView dayWheelView2;
    private WheelView hourWheel2;
    private WheelView miniuteWheel2;
    private WheelView yearWheelView2;

    /**
     * Two buttons acting as a pair of radio buttons for the comparison. Their backgrounds show
     * which one is active, and tempLowerSetBit holds the choice.
     */
    private Button tempHigherSetBtn;
    private Button tempLowerSetBtn;
    /**
     * Threshold input. Its text watcher keeps at most one digit after the decimal point, and
     * addCrontab parses the text into an integer part and one tenth digit.
     */
    private EditText tempvalue_setting_et;

    /**
     * Bound only for device types 177 and 187. It shows whether openLimitTimeBit is on, and
     * crontabOnClick toggles it under the same type check.
     */
    private ImageView openorclosestate_Img;
    /**
     * Summary texts for the time window, bound only for types 177 and 187. closeTimingPopup
     * rewrites them each time the time dialog is closed.
     */
    private TextView troggle_circletime_tv;
    private TextView troggle_starttime_tv;
    private TextView troggle_stoptime_tv;

    /**
     * Keys 0 to 6 are day flags holding 0 or 1, with 0 for Monday through 5 for Saturday and 6 for
     * Sunday, as checkOnClick sets them. Key 7 is 0 in one-off mode and 1 in weekly mode.
     * initObject puts all eight keys, so get returns a value for each of them and the ==
     * comparisons can unbox it.
     */
    private Map<Integer, Integer> Circle_map;
    private TextView yearTextView;
    private TextView monthTextView;
    private TextView dayTextView;

    /**
     * Labels and separators around the start date wheels. resetView hides them together with the
     * wheels in weekly mode.
     */
    private View yearView;
    private View monthView;
    private View dayView;
    private View yearView3;
    private View monthView3;
    private View dayView3;
    /**
     * Built once in initObject around timeView and reused. crontabOnClick shows it only on types
     * 177 and 187, and closeTimingPopup dismisses it.
     */
    private Dialog timePopupDialog;
    private View timeView;

    private TextView yearTextView2;
    private TextView monthTextView2;
    private TextView dayTextView2;

    /**
     * Labels around the end date wheels; they are hidden together with those wheels.
     */
    private View yearView2;
    private View monthView2;
    private View dayView2;
    private View yearView32;
    private View monthView32;
    private View dayView32;


    /**
     * Scene number of the chosen cloud scene, sent as the command when cloudsceneBit is set. It is
     * reset to 0 whenever another kind of target is chosen.
     */
    private int cloudSceneNo = 0;
    /**
     * Placeholder default only. onCreate overwrites it with the selected device's type before
     * initObject runs, and branches throughout this class depend on it, notably on 76, 124, 177
     * and 187.
     */
    private int gsmDeviceType = 75;
    /**
     * True while a cloud scene is the target. addCrontab then names the rule after the scene, uses
     * device type 159 and, on type 124, sets bit 0 of the minute flags.
     */
    private boolean cloudsceneBit = false;
    //温湿度定时设定中的温湿度设定方式：true-小于判断
    // ;false－大于判断
    private boolean tempLowerSetBit = false;
    //控制命令
    private int controlCmd = 0xff;
    //第二阶段控制命令
    private int controlCmd2 = 0xff;

    //判断是否选择自定定按钮
    private int customDefineButtonIndex = 0;
    /**
     * True when a custom button is the target. addCrontab then sends customDefineButtonIndex as
     * the command instead of controlCmd and sets the custom-button flag bit.
     */
    private boolean customDefineButtonBit = false;

    //判断是否选择计量传感器
    private int relaySensorIndex = 0;
    /**
     * Channel count of the picked relay metering sensor: 1 for single-way (kind 0x07), 2 for
     * dual-way (kind 0x08), 0 otherwise. It decides how many channel rows are shown and is ORed
     * into the low bits of the minute flags.
     */
    private int relaySensorType = 2;
    //是否有继电器计量传感器的标识
    private boolean relaySensorBit = false;

    /**
     * Becomes true only after closeTimingPopup has run once. Until then, addCrontab refuses a rule
     * that has the time limit switch on.
     */
    private boolean isTimeSelect = false;

    //是否使能推送
    private boolean pushmsgopensettingBit = false;
    //增加时间段变量
    private boolean openLimitTimeBit = false;

    /**
     * Name of the chosen target, mirrored into crontab_device_select_btn.
     */
    private String deviceName = null;

    /**
     * Channel rows 3 to 8 and their scrolling container are bound only for device type 124.
     * setRelayChannelItemControlView repeats that type check because these fields stay null on
     * other types.
     */
    LinearLayout settingItem_LinearLayout3;
    LinearLayout settingItem_LinearLayout4;
    LinearLayout settingItem_LinearLayout5;
    LinearLayout settingItem_LinearLayout6;
    LinearLayout settingItem_LinearLayout7;
    LinearLayout settingItem_LinearLayout8;
    LinearLayout eightChannelLayout;

    // 等待确认超时处理
    private Handler handler = new Handler() {
        // Message 17 is the reply timeout. addCrontab posts it 7000 ms after it starts a send, and
        // HumidityAddReceiver removes it when a matching reply arrives. If it fires first, the
        // progress popup closes and a failure toast appears, which also re-enables the add button
        // because addCrontab stops while that popup is showing.
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 17) {
                Log.e(TAG, "\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u98ce\ufffd\ufffd\u951f\u65a4\u62f7\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u65a4\u62f7");
                // Drops any other pending copy of message 17, so one timeout produces only one
                // toast.
                handler.removeMessages(17);
                PopupWindowUtil.disPopup(popupWindow);
                ToastUtil.showToast(context, R.string.operation_faild);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // When Constat.startApplicationServiceBit is false, the screen redirects to LoginActivity
        // and finishes before any field is set up. super.onCreate still runs first, because
        // Android throws if an Activity's onCreate returns without calling it.
        if (!Constat.startApplicationServiceBit) {
            super.onCreate(savedInstanceState);
            startActivity(new Intent(getApplication(), LoginActivity.class));
            finish();
            return;
        }
        super.onCreate(savedInstanceState);

        // The device type is read before initObject because it decides view sizing, which channel
        // rows exist and how addCrontab encodes the rule.
        gsmDeviceType = Constat.curUserDevicesSum.get(
                Constat.currentSelWifiDeviceIndex).getDeviceType();
        // Every branch loads the same layout; the per-type differences are applied later in
        // initObject.
        if (gsmDeviceType == 124) {
            setContentView(R.layout.meterctlsetting177);
        } else if (gsmDeviceType == 177) {
            setContentView(R.layout.meterctlsetting177);
        } else if (gsmDeviceType == 187) {
            setContentView(R.layout.meterctlsetting177);
        } else {
            setContentView(R.layout.meterctlsetting177);
        }

        // initObject creates context and humidityAddReceiver, so it has to run before the
        // registration below; reversing the order would register a null receiver.
        initObject();

        BroadcastUtil.recBroadcast(humidityAddReceiver, context,
                Constat.REDMETERADD_ACTION);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sets the application's activity flag to 120 each time this screen comes to the front.
        ZalletorApplication.getInstance().setActivityFlag(120);
        System.gc();
    }

    @Override
    protected void onDestroy() {
        // humidityAddReceiver is null only when onCreate took the login redirect, so the check
        // below skips unregistering a receiver that was never registered.
        super.onDestroy();
        // 注销广播
        if (humidityAddReceiver != null) {
            BroadcastUtil.unregisterBroadcast(humidityAddReceiver, context);
        }
    }

    /**
     * Shows channel rows 3 to 8 according to the relay sensor's channel count and resizes the
     * container, on device type 124 only. The height is the usable screen height times
     * rows×120/1088: 5 rows for single-way, 9 for dual-way and 3 for an invalid count. With a
     * usable height of 1088 pixels this gives 600, 1080 and 360. Any count other than 1 or 2 hides
     * all six rows.
     */
    private void setRelayChannelItemControlView(int relayChannelNum) {
        if (gsmDeviceType == 124) {
            LinearLayout.LayoutParams para;
            // A single-way sensor keeps rows 3 and 4 and hides rows 5 to 8.
            if (relayChannelNum == 1) {//1:单路
                settingItem_LinearLayout3.setVisibility(View.VISIBLE);
                settingItem_LinearLayout4.setVisibility(View.VISIBLE);
                settingItem_LinearLayout5.setVisibility(View.GONE);
                settingItem_LinearLayout6.setVisibility(View.GONE);
                settingItem_LinearLayout7.setVisibility(View.GONE);
                settingItem_LinearLayout8.setVisibility(View.GONE);
                // Multiplication comes before division so integer maths keeps precision. For
                // example, 1920×600/1088 gives 1058, whereas dividing 600 by 1088 first would give
                // 0.
                para = new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH, Constat.NoStatusScreenHeight*(120*5)/1088);
            } else if (relayChannelNum == 2) {//2:双路
                settingItem_LinearLayout3.setVisibility(View.VISIBLE);
                settingItem_LinearLayout4.setVisibility(View.VISIBLE);
                settingItem_LinearLayout5.setVisibility(View.VISIBLE);
                settingItem_LinearLayout6.setVisibility(View.VISIBLE);
                settingItem_LinearLayout7.setVisibility(View.VISIBLE);
                settingItem_LinearLayout8.setVisibility(View.VISIBLE);
                para = new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH, Constat.NoStatusScreenHeight*(120*9)/1088);
            } else {//0：无效
                settingItem_LinearLayout3.setVisibility(View.GONE);
                settingItem_LinearLayout4.setVisibility(View.GONE);
                settingItem_LinearLayout5.setVisibility(View.GONE);
                settingItem_LinearLayout6.setVisibility(View.GONE);
                settingItem_LinearLayout7.setVisibility(View.GONE);
                settingItem_LinearLayout8.setVisibility(View.GONE);
                para = new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH, Constat.NoStatusScreenHeight*(120*3)/1088);
            }

            // The new height is applied to the container in each of the three cases, so switching
            // from a dual-way to a single-way sensor shrinks it again.
            eightChannelLayout.setLayoutParams(para);
        }
    }

    // 按继电器计量传感器的路数显示各通道图标及状态名
    private void setAllRelayChannelControlView() {
        // Runs only after a relay metering sensor is picked on type 124, and labels channels with
        // generic channel-number strings instead of the device's own channel names. Each channel's
        // state is a 2-bit field: channels 1 to 4 use bits 0-1, 2-3, 4-5 and 6-7 of controlCmd,
        // and channels 5 to 8 use the same positions in controlCmd2. For example, controlCmd 0xE4
        // gives states 0, 1, 2 and 3 for channels 1 to 4.
        int controlState;

        //第一阶段
        controlState = controlCmd & 0x3;
        ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context
                .getResources().getDrawable(
                        SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
        ((TextView) findViewById(R.id.gsmcloudscene_set_Tv1)).setText(context.getResources().getString(
                R.string.gsmDeviceChannelOne)
                + ":"
                + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));

        // Shifting right by 2 before masking with 0x3 isolates channel 2. For 0xE4 that is 0x39 &
        // 0x3 = 1.
        controlState = (controlCmd >> 2) & 0x3;
        ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context
                .getResources().getDrawable(
                        SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
        ((TextView) findViewById(R.id.gsmcloudscene_set_Tv2)).setText(context.getResources().getString(
                R.string.gsmDeviceChannelTwo)
                + ":"
                + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));

        // Channels 3 and 4 are redrawn for single-way and dual-way sensors; channels 5 to 8 below
        // are redrawn only for dual-way sensors.
        if (relaySensorType == 1
                || relaySensorType == 2) {
            controlState = (controlCmd >> 4) & 0x3;
            ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context
                    .getResources().getDrawable(
                            SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
            ((TextView) findViewById(R.id.gsmcloudscene_set_Tv3)).setText(context.getResources().getString(
                    R.string.gsmDeviceChannelThree)
                    + ":"
                    + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));

            controlState = (controlCmd >> 6) & 0x3;
            ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context
                    .getResources().getDrawable(
                            SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
            ((TextView) findViewById(R.id.gsmcloudscene_set_Tv4)).setText(context.getResources().getString(
                    R.string.gsmDeviceChannelFour)
                    + ":"
                    + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));

        }

        if (relaySensorType == 2) {
            // Second-stage channels read controlCmd2, which addCrontab stores in the crontab data
            // field.
            controlState = controlCmd2 & 0x3;
            ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context
                    .getResources().getDrawable(
                            SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
            ((TextView) findViewById(R.id.gsmcloudscene_set_Tv21)).setText(context.getResources().getString(
                    R.string.gsmDeviceChannelFive)
                    + ":"
                    + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));

            controlState = (controlCmd2 >> 2) & 0x3;
            ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context
                    .getResources().getDrawable(
                            SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
            ((TextView) findViewById(R.id.gsmcloudscene_set_Tv22)).setText(context.getResources().getString(
                    R.string.gsmDeviceChannelSix)
                    + ":"
                    + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));

            controlState = (controlCmd2 >> 4) & 0x3;
            ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context
                    .getResources().getDrawable(
                            SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
            ((TextView) findViewById(R.id.gsmcloudscene_set_Tv23)).setText(context.getResources().getString(
                    R.string.gsmDeviceChannelSeven)
                    + ":"
                    + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));

            controlState = (controlCmd2 >> 6) & 0x3;
            ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context
                    .getResources().getDrawable(
                            SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
            ((TextView) findViewById(R.id.gsmcloudscene_set_Tv24)).setText(context.getResources().getString(
                    R.string.gsmDeviceChannelEight)
                    + ":"
                    + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));

        }

        //设置继电器通道设置界面显示大小
        setRelayChannelItemControlView(relaySensorType);
    }


    /**
     * Redraws the channel rows after a non-sensor target is chosen, labelling each row with the
     * selected device's own channel name. Channels 5 to 8 are redrawn only on types 76 and 124.
     * The row layout is then reset to the dual-way size, which setRelayChannelItemControlView
     * applies only on type 124, undoing any shrink left by a single-way sensor.
     */
    private void setAllChannelControlView() {
        int controlState;

        //第一阶段
        controlState = controlCmd & 0x3;
        ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context
                .getResources().getDrawable(
                        SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
        ((TextView) findViewById(R.id.gsmcloudscene_set_Tv1)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()
                + ":"
                + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));

        controlState = (controlCmd >> 2) & 0x3;
        ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context
                .getResources().getDrawable(
                        SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
        ((TextView) findViewById(R.id.gsmcloudscene_set_Tv2)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()
                + ":"
                + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));

        controlState = (controlCmd >> 4) & 0x3;
        ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context
                .getResources().getDrawable(
                        SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
        ((TextView) findViewById(R.id.gsmcloudscene_set_Tv3)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()
                + ":"
                + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));

        controlState = (controlCmd >> 6) & 0x3;
        ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context
                .getResources().getDrawable(
                        SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
        ((TextView) findViewById(R.id.gsmcloudscene_set_Tv4)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()
                + ":"
                + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));

        //第二阶段
        if (gsmDeviceType == 76
                || gsmDeviceType == 124) {
            // Same 2-bit layout as the first stage, applied to controlCmd2.
            controlState = controlCmd2 & 0x3;
            ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context
                    .getResources().getDrawable(
                            SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
            ((TextView) findViewById(R.id.gsmcloudscene_set_Tv21)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()
                    + ":"
                    + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));

            controlState = (controlCmd2 >> 2) & 0x3;
            ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context
                    .getResources().getDrawable(
                            SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
            ((TextView) findViewById(R.id.gsmcloudscene_set_Tv22)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()
                    + ":"
                    + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));

            controlState = (controlCmd2 >> 4) & 0x3;
            ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context
                    .getResources().getDrawable(
                            SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
            ((TextView) findViewById(R.id.gsmcloudscene_set_Tv23)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()
                    + ":"
                    + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));

            controlState = (controlCmd2 >> 6) & 0x3;
            ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context
                    .getResources().getDrawable(
                            SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
            ((TextView) findViewById(R.id.gsmcloudscene_set_Tv24)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()
                    + ":"
                    + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
        }

        setRelayChannelItemControlView(2);//默认继电器传感器为双路继电器传感器
    }

    /**
     * 设置界面初始化
     */
    private void initObject() {
        // Binds views, seeds the date and time fields from the clock, builds the time dialog and
        // the target list, and draws the channel states from controlCmd and controlCmd2. context
        // is assigned first because most later steps read resources through it.
        context = this;
        banner_back_bt = (Button) findViewById(R.id.banner_back_bt);
        banner_add_ib = (Button) findViewById(R.id.banner_add_ib);
        // pushmsg_btn exists only for these three types; on other types it stays null, so later
        // uses repeat the same check.
        if (gsmDeviceType == 124
                || gsmDeviceType == 177
                || gsmDeviceType == 187) {
            pushmsg_btn = (ImageButton) findViewById(R.id.pushmsgsetting_btn);
        }
        banner_title_tv = (TextView) findViewById(R.id.tempctlset_title_tv);
        String defaultname = context.getResources().getString(
                R.string.gsmDeviveAddMeterControl);
        banner_title_tv.setText(defaultname);

        tempHigherSetBtn = (Button) findViewById(R.id.temp_sethigher_btn);
        tempLowerSetBtn = (Button) findViewById(R.id.temp_setlower_btn);

        tempvalue_setting_et = (EditText) findViewById(R.id.tempctl_setvalue_et);

        // Limits the threshold to one decimal digit by rewriting the text. If the dot is the sixth
        // character, the dot itself is removed: "12345." becomes "12345". Otherwise anything after
        // the first digit past the dot is cut: "12.34" becomes "12.3". setText calls this callback
        // again, and the second pass stops because the text is short enough. setSelection keeps
        // the cursor at the end.
        tempvalue_setting_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                String useridsetting = s.toString();
                if (useridsetting.contains(".")) {
                    int numlen = useridsetting.indexOf(".");
                    int poslen;

                    // numlen+1 equals 6 only when exactly five characters stand before the dot.
                    if (numlen + 1 == 6) {
                        String tmp = useridsetting.substring(0, numlen);
                        tempvalue_setting_et.setText(tmp);
                        tempvalue_setting_et.setSelection(tmp.length());
                    } else if ((poslen = numlen + 2) < useridsetting.length()) {
                        String tmp = useridsetting.substring(0, poslen);
                        tempvalue_setting_et.setText(tmp);
                        tempvalue_setting_et.setSelection(tmp.length());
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

        // Shows a Done action on the keyboard for this single-line input.
        tempvalue_setting_et.setImeOptions(EditorInfo.IME_ACTION_DONE);

        crontab_device_select_btn = (TextView) findViewById(R.id.crontab_device_select_btn);


        // Seeds the start values from the current clock. Each value is forced into the range its
        // wheel can show, because the wheels are later positioned at value minus offset. A year
        // outside 2013 to 2049 falls back to 2013, since it would otherwise give a negative or
        // out-of-range item.
        year = DateUtil.getYear();
        if (year > 2049 || year < 2013)
            year = 2013;
        // The end values start equal to the start values and stay tied to the start date
        // afterwards.
        year2 = year;
        month = DateUtil.getMonth();
        if (month > 12 || month < 1)
            month = 1;
        month2 = month;
        day = DateUtil.getDay();
        if (day > 31 || day < 1)
            day = 1;
        day2 = day;
        hour = DateUtil.getHour();
        if (hour > 23 || hour < 0)
            hour = 0;
        hour2 = hour;
        miniute = DateUtil.getMin();
        if (miniute > 59 || miniute < 0)
            miniute = 0;
        miniute2 = miniute;

        //设定 通道 界面 高度和宽度
        if (gsmDeviceType == 76) {
            // Type 76 gets an almost full-height channel container, 1080/1088 of the usable screen
            // height.
            LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH, Constat.NoStatusScreenHeight*1080/1088);
            LinearLayout linearLayout = (LinearLayout) findViewById(R.id.scrollViewEightChannelLinearLayout);
            linearLayout.setLayoutParams(para);
        } else if (gsmDeviceType == 124) {
            // Rows 3 to 8 are bound only here, for type 124. The container starts at the 9-row
            // dual-way height, matching the default relaySensorType of 2.
            settingItem_LinearLayout3 = (LinearLayout) findViewById(R.id.settingItem_LinearLayout3);
            settingItem_LinearLayout4 = (LinearLayout) findViewById(R.id.settingItem_LinearLayout4);
            settingItem_LinearLayout5 = (LinearLayout) findViewById(R.id.settingItem_LinearLayout5);
            settingItem_LinearLayout6 = (LinearLayout) findViewById(R.id.settingItem_LinearLayout6);
            settingItem_LinearLayout7 = (LinearLayout) findViewById(R.id.settingItem_LinearLayout7);
            settingItem_LinearLayout8 = (LinearLayout) findViewById(R.id.settingItem_LinearLayout8);

            LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH, Constat.NoStatusScreenHeight*(120*9)/1088);
            eightChannelLayout = (LinearLayout) findViewById(R.id.scrollViewEightChannelLinearLayout);
            eightChannelLayout.setLayoutParams(para);
        } else if (gsmDeviceType == 177
                || gsmDeviceType == 187) {
            // Types 177 and 187 get a 6-row container and the time-window summary, which starts as
            // one-off with start and stop both at the current minute. The format prints a
            // four-digit year and zero-padded two-digit month, day, hour and minute.
            LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH, Constat.NoStatusScreenHeight*(120*6)/1088);
            LinearLayout linearLayout = (LinearLayout) findViewById(R.id.scrollViewEightChannelLinearLayout);
            linearLayout.setLayoutParams(para);

            // 定时界面中的星期选择框
            troggle_circletime_tv = (TextView) findViewById(R.id.singleOrWeekCircle_Tv);
            String weekState = context.getResources().getString(R.string.single_once);// "单次";
            troggle_circletime_tv.setText(weekState);

            troggle_starttime_tv = (TextView) findViewById(R.id.startTroggleTime_Tv);
            String starttime = context.getResources().getString(R.string.sensortroggletimestart);// "开始时间";
            String startdayTime = String.format("%4d-%02d-%02d %02d:%02d", year,
                    month, day, hour, miniute);
            troggle_starttime_tv.setText(starttime + ":" + startdayTime);

            troggle_stoptime_tv = (TextView) findViewById(R.id.stopTroggleTime_Tv);
            String stoptime = context.getResources().getString(R.string.sensortroggletimestop);// "结束时间";
            String stopdayTime = String.format("%4d-%02d-%02d %02d:%02d", year2,
                    month2, day2, hour2, miniute2);
            troggle_stoptime_tv.setText(stoptime + ":" + stopdayTime);

            // The time limit switch starts off, matching openLimitTimeBit being false.
            openorclosestate_Img = (ImageView) findViewById(R.id.openorcloselimittime_Iv);
            openorclosestate_Img.setImageDrawable(context.getResources()
                    .getDrawable(R.drawable.center_pushoff_btn));
        }

        //时间选择对话框所有初始化
        Circle_map = new HashMap<Integer, Integer>();
        // Keys 0 to 7 all start at 0, meaning no days and one-off mode, which matches singleOnceCB
        // being checked further down.
        for (int i = 0; i < 8; i++) {
            Circle_map.put(i, 0);
        }

        // 添加联动时间,初始化单次时间当前时间
        timeView = LayoutInflater.from(context).inflate(
                R.layout.troggle_time_selected, null);
        // One listener serves all ten wheels and tells them apart by view id in
        // onScrollingFinished.
        WheelScrollListner listener = new WheelScrollListner();
        hourWheel = (WheelView) timeView.findViewById(R.id.hour);
        // Hour and minute adapters start at 0, so an item index equals its value and no offset is
        // added back later.
        NumericWheelAdapter adapterHour = new NumericWheelAdapter(0, 23, "%02d");
        hourWheel.setAdapter(adapterHour);// 设置小时
        miniuteWheel = (WheelView) timeView.findViewById(R.id.miniute);
        NumericWheelAdapter adapterMin = new NumericWheelAdapter(0, 59, "%02d");
        miniuteWheel.setAdapter(adapterMin);// 设置分钟

        hourWheel.addScrollingListener(listener);
        miniuteWheel.addScrollingListener(listener);

        hourWheel2 = (WheelView) timeView.findViewById(R.id.hour2);
        NumericWheelAdapter adapterHour2 = new NumericWheelAdapter(0, 23, "%02d");
        hourWheel2.setAdapter(adapterHour2);// 设置小时
        miniuteWheel2 = (WheelView) timeView.findViewById(R.id.miniute2);
        NumericWheelAdapter adapterMin2 = new NumericWheelAdapter(0, 59, "%02d");
        miniuteWheel2.setAdapter(adapterMin2);// 设置分钟

        hourWheel2.addScrollingListener(listener);
        miniuteWheel2.addScrollingListener(listener);

        // The dialog is centred and sized to 600/640 of the screen width and 760/1088 of the
        // usable height. For example, a screen 1080 pixels wide gives a dialog 1012 pixels wide.
        timePopupDialog = new Dialog(context, R.style.Dialog);
        timePopupDialog.setContentView(timeView);

        Window dialogWindow = timePopupDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);

        lp.width = ScreenPixel.SCREEN_WIDTH*600/640;
        lp.height = Constat.NoStatusScreenHeight*760/1088;
        dialogWindow.setAttributes(lp);

        sundayCB = (CheckBox) timeView.findViewById(R.id.sunday);
        mondayCB = (CheckBox) timeView.findViewById(R.id.monday);
        tuesdayCB = (CheckBox) timeView.findViewById(R.id.tuesday);
        wednesdayCB = (CheckBox) timeView.findViewById(R.id.wednesday);
        thursdayCB = (CheckBox) timeView.findViewById(R.id.thursday);
        fridayCB = (CheckBox) timeView.findViewById(R.id.friday);
        saturdayCB = (CheckBox) timeView.findViewById(R.id.saturday);

        singleOnceCB = (CheckBox) timeView.findViewById(R.id.singleOnce);
        everydayTimmingCB = (CheckBox) timeView.findViewById(R.id.everydayTimming);

        // All day boxes start unchecked and single-once starts checked, matching the zeros already
        // placed in Circle_map.
        sundayCB.setChecked(false);
        mondayCB.setChecked(false);
        tuesdayCB.setChecked(false);
        wednesdayCB.setChecked(false);
        thursdayCB.setChecked(false);
        fridayCB.setChecked(false);
        saturdayCB.setChecked(false);

        singleOnceCB.setChecked(true);// 单次
        everydayTimmingCB.setChecked(false);

        // 初始化开始时间

        yearWheelView = (WheelView) timeView.findViewById(R.id.year);
        // The year adapter spans 2013 to 2049, 37 items; this is the range the clamp above
        // enforces.
        NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(2013,
                2049);

        yearWheelView.setAdapter(numericWheelAdapter1);// 设置年
        yearWheelView.addScrollingListener(listener);

        monthWheelView = (WheelView) timeView.findViewById(R.id.month);
        NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(1,
                12, "%02d");
        monthWheelView.setAdapter(numericWheelAdapter2);// 设置月
        monthWheelView.addScrollingListener(listener);

        dayWheelView = (WheelView) timeView.findViewById(R.id.day);
        NumericWheelAdapter numericWheelAdapter3 = new NumericWheelAdapter(1,
                31, "%02d");
        dayWheelView.setAdapter(numericWheelAdapter3);// 设置日
        dayWheelView.addScrollingListener(listener);

        yearView = (View) timeView.findViewById(R.id.year_view2);
        monthView = (View) timeView.findViewById(R.id.month_view2);
        dayView = (View) timeView.findViewById(R.id.day_view2);

        yearView3 = (View) timeView.findViewById(R.id.year_view3);
        monthView3 = (View) timeView.findViewById(R.id.month_view3);
        dayView3 = (View) timeView.findViewById(R.id.day_view3);

        yearTextView = (TextView) timeView.findViewById(R.id.yearT);
        monthTextView = (TextView) timeView.findViewById(R.id.monthT);
        dayTextView = (TextView) timeView.findViewById(R.id.dayT);

        // 设置默认当前选择项
        yearWheelView.setCurrentItem(year - 2013);
        // A month value of 1 is item 0 and a day value of 1 is item 0. This index arithmetic is
        // why the values were clamped before being used here.
        monthWheelView.setCurrentItem(month - 1);
        dayWheelView.setCurrentItem(day - 1);

        hourWheel.setCurrentItem(hour);
        miniuteWheel.setCurrentItem(miniute);

        // 初始化结束时间


        yearWheelView2 = (WheelView) timeView.findViewById(R.id.year2);
        // The end year wheel uses the same 2013 to 2049 range, so year2 maps to an item the same
        // way.
        NumericWheelAdapter numericWheelAdapterTmp = new NumericWheelAdapter(2013,
                2049);

        yearWheelView2.setAdapter(numericWheelAdapterTmp);// 设置年
        yearWheelView2.addScrollingListener(listener);

        monthWheelView2 = (WheelView) timeView.findViewById(R.id.month2);
        NumericWheelAdapter numericWheelAdapter2Tmp = new NumericWheelAdapter(1,
                12, "%02d");
        monthWheelView2.setAdapter(numericWheelAdapter2Tmp);// 设置月
        monthWheelView2.addScrollingListener(listener);

        dayWheelView2 = (WheelView) timeView.findViewById(R.id.day2);
        NumericWheelAdapter numericWheelAdapter3Tmp = new NumericWheelAdapter(1,
                31, "%02d");
        dayWheelView2.setAdapter(numericWheelAdapter3Tmp);// 设置日
        dayWheelView2.addScrollingListener(listener);

        yearView2 = (View) timeView.findViewById(R.id.year_view22);
        monthView2 = (View) timeView.findViewById(R.id.month_view22);
        dayView2 = (View) timeView.findViewById(R.id.day_view22);

        yearView32 = (View) timeView.findViewById(R.id.year_view32);
        monthView32 = (View) timeView.findViewById(R.id.month_view32);
        dayView32 = (View) timeView.findViewById(R.id.day_view32);

        yearTextView2 = (TextView) timeView.findViewById(R.id.yearT2);
        monthTextView2 = (TextView) timeView.findViewById(R.id.monthT2);
        dayTextView2 = (TextView) timeView.findViewById(R.id.dayT2);

        // 设置默认当前选择项
        yearWheelView2.setCurrentItem(year2 - 2013);
        monthWheelView2.setCurrentItem(month2 - 1);
        dayWheelView2.setCurrentItem(day2 - 1);

        hourWheel2.setCurrentItem(hour2);
        miniuteWheel2.setCurrentItem(miniute2);

        // End date wheels and labels are hidden from the start, since the end date always follows
        // the start date.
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

        //第一阶段
        int controlState;

        // controlCmd and controlCmd2 start at 0xff, so every channel first shows state 3, the
        // state the Ignore buttons set.
        controlState = controlCmd & 0x3;
        ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context
                .getResources().getDrawable(
                        SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
        ((TextView) findViewById(R.id.gsmcloudscene_set_Tv1)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()
                + ":"
                + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));

        controlState = (controlCmd >> 2) & 0x3;
        ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context
                .getResources().getDrawable(
                        SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
        ((TextView) findViewById(R.id.gsmcloudscene_set_Tv2)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()
                + ":"
                + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));

        controlState = (controlCmd >> 4) & 0x3;
        ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context
                .getResources().getDrawable(
                        SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
        ((TextView) findViewById(R.id.gsmcloudscene_set_Tv3)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()
                + ":"
                + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));

        controlState = (controlCmd >> 6) & 0x3;
        ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context
                .getResources().getDrawable(
                        SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
        ((TextView) findViewById(R.id.gsmcloudscene_set_Tv4)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()
                + ":"
                + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));

        //第二阶段
        if (gsmDeviceType == 76
                || gsmDeviceType == 124) {

            // Second-stage rows exist only on types 76 and 124, so only those types draw channels
            // 5 to 8 here.
            controlState = controlCmd2 & 0x3;
            ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context
                    .getResources().getDrawable(
                            SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
            ((TextView) findViewById(R.id.gsmcloudscene_set_Tv21)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()
                    + ":"
                    + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));

            controlState = (controlCmd2 >> 2) & 0x3;
            ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context
                    .getResources().getDrawable(
                            SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
            ((TextView) findViewById(R.id.gsmcloudscene_set_Tv22)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()
                    + ":"
                    + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));

            controlState = (controlCmd2 >> 4) & 0x3;
            ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context
                    .getResources().getDrawable(
                            SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
            ((TextView) findViewById(R.id.gsmcloudscene_set_Tv23)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()
                    + ":"
                    + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));

            controlState = (controlCmd2 >> 6) & 0x3;
            ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context
                    .getResources().getDrawable(
                            SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
            ((TextView) findViewById(R.id.gsmcloudscene_set_Tv24)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()
                    + ":"
                    + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));

        }

        // The same listener handles back, add and the push toggle; only the three types that bound
        // pushmsg_btn attach it there.
        bannerOnClick = new BannerOnClick();
        banner_back_bt.setOnClickListener(bannerOnClick);
        banner_add_ib.setOnClickListener(bannerOnClick);
        if (gsmDeviceType == 124
                || gsmDeviceType == 177
                || gsmDeviceType == 187) {
            pushmsg_btn.setOnClickListener(bannerOnClick);
        }

        humidityAddReceiver = new HumidityAddReceiver();
        // crontabDao both reads used rule numbers in addCrontab and stores the confirmed rule in
        // HumidityAddReceiver.
        crontabDao = new CrontabDao(context);
        crontab = new Crontab();
        // The MAC is set once here; addCrontab rewrites every other field on each attempt.
        crontab.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
        deviceInfos_list = new ArrayList<DeviceInfo>();
        customDefineButtonDao = new CustomDefineButtonDao(context);

        scene_list = new ArrayList<Scene>();
        // The default-mode entry uses the device type as its picture id and bak 0, so picking it
        // leaves customDefineButtonBit false.
        Scene tempScene = new Scene();
        tempScene.setSceneNo(1);
        tempScene
                .setSceneName(context.getResources().getString(
                        R.string.gsmTimmingDeviceTypeMode));
        tempScene.setPicId(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
        tempScene.setBak(0);
        tempScene.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
        scene_list.add(tempScene);

        customDefineButtonList = customDefineButtonDao
                .selAllCustomDefineButtonsByMacAddr(Constat.curUserDevicesSum.get(
                        Constat.currentSelWifiDeviceIndex).getDeviceMac());

        // Each custom button becomes one entry after the default mode. Its position in scene_list
        // is its index plus 1, and its scene number is the index plus 2.
        for (int i = 0; i < customDefineButtonList.size(); i++) {
            Scene scene = new Scene();
            scene.setSceneNo(i + 2);
            scene.setSceneName(customDefineButtonList.get(i).getButtonName());
            scene.setPicId(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
                    .getDeviceType());
            scene.setBak(customDefineButtonList.get(i)
                    .getCustomDefineButtonNo());
            scene.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
            scene_list.add(scene);
        }

        deviceInfoDao = new DeviceInfoDao(context);
        // Relay metering sensors are listed only on device type 124. On other types
        // deviceInfos_list stays empty, so the list ends after the cloud scenes.
        if (gsmDeviceType == 124) {
            deviceInfos_list = deviceInfoDao.queryRelaySensorsInfoByRoomNoAndMac(
                    53612,
                    Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
        }
        // The selector starts on the default mode label, matching the fields' initial state where
        // no other kind of target is chosen.
        crontab_device_select_btn.setText(context.getResources().getString(R.string.gsmTimmingDeviceTypeMode));
        deviceView = LayoutInflater.from(context).inflate(
                R.layout.crontab_device_select, null);

        cront_device_selcet_lv = (ListView) deviceView
                .findViewById(R.id.timing_device_select);
        crontabDeviceSelectAdapter = new SelectCrontabDeviceEventAdapter(
                context, scene_list, Constat.curUserCloudScenesSum, deviceInfos_list);
        cront_device_selcet_lv.setAdapter(crontabDeviceSelectAdapter);

        cront_device_selcet_lv
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {

                        // Positions fall into three consecutive ranges: scene_list, then
                        // Constat.curUserCloudScenesSum, then deviceInfos_list. For example, with
                        // 3 scene entries and 2 cloud scenes, position 2 is the second custom
                        // button, position 4 is cloud scene index 1 and position 5 is relay sensor
                        // index 0.
                        if (position < scene_list.size()) {
                            //不选择继电器计量传感器
                            relaySensorIndex = 0;
                            relaySensorBit = false;

                            cloudSceneNo = 0;
                            cloudsceneBit = false;
                            // Choosing a custom button resets both command bytes to 0xff. Choosing
                            // the default mode at position 0 keeps whatever channel states were
                            // set before.
                            if (position > 0) {
                                customDefineButtonIndex = scene_list.get(position)
                                        .getBak();
                                customDefineButtonBit = true;

                                controlCmd = 0xff;
                                controlCmd2 = 0xff;
                            } else {
                                customDefineButtonIndex = 0;
                                customDefineButtonBit = false;
                            }
                            // On type 124 this also restores the 9-row layout that a single-way
                            // sensor may have shrunk.
                            setAllChannelControlView();
                            currentScene = scene_list.get(position);
                            deviceName = currentScene.getSceneName();
                            crontab_device_select_btn.setText(deviceName);
                        } else {
                            if ((position - scene_list.size()) < Constat.curUserCloudScenesSum
                                    .size()) {
                                relaySensorIndex = 0;
                                relaySensorBit = false;

                                // A cloud scene resets both command bytes to 0xff before the
                                // channel rows are redrawn.
                                controlCmd = 0xff;
                                controlCmd2 = 0xff;
                                cloudsceneBit = true;
                                customDefineButtonIndex = 0;
                                customDefineButtonBit = false;
                                setAllChannelControlView();
                                // 云景设备设置
                                currentScene = Constat.curUserCloudScenesSum
                                        .get(position - scene_list.size());
                                deviceName = currentScene.getSceneName();
                                // The scene number read here is what addCrontab later sends as the
                                // command and uses to look the name up again.
                                cloudSceneNo = currentScene.getSceneNo();
                                crontab_device_select_btn.setText(deviceName);
                            } else {
                                // 继电器计量传感器设备选择
                                cloudSceneNo = 0;
                                cloudsceneBit = false;
                                customDefineButtonIndex = 0;
                                customDefineButtonBit = false;
                                // Subtracting both earlier list sizes turns the position into an
                                // index into deviceInfos_list.
                                currentDeviceInfo = deviceInfos_list
                                        .get(position - scene_list.size()
                                                - Constat.curUserCloudScenesSum.size());

                                deviceName = currentDeviceInfo.getDeviceName();
                                crontab_device_select_btn.setText(deviceName);

                                relaySensorIndex = currentDeviceInfo
                                        .getDeviceInfoNo();
                                // Only the low 7 bits of the device type give the sensor kind, so
                                // 0x87 and 0x07 both count as single-way.
                                int type = currentDeviceInfo.getDeviceType() & 0x7f;
                                //根据实际计量的路数设置，更新通道控制界面
                                if (type == 0x07) {//1:单路
                                    relaySensorType = 1;
                                } else if (type == 0x08) {//2:双路
                                    relaySensorType = 2;
                                } else {
                                    relaySensorType = 0x0;//0：无效
                                }

                                // Only type 124 treats the pick as a relay sensor target and
                                // redraws the rows with generic labels; on other types
                                // relaySensorBit stays false.
                                if (gsmDeviceType == 124) {
                                    relaySensorBit = true;
                                    setAllRelayChannelControlView();
                                } else {
                                    relaySensorBit = false;
                                }
                            }
                        }
                        // The list closes after any pick, whichever range the position fell in.
                        disPopup(devicePopup);
                    }
                });

        // 设备/云景选择界面的初始化
        devicePopup = new PopupWindow(deviceView, ScreenPixel.SCREEN_WIDTH*350/640, Constat.NoStatusScreenHeight*476/1088);

        System.gc();
    }

    /**
     * 添加定时任务
     */
    private void addCrontab() {
        // Validates the form, packs it into crontab and sends it, returning with a toast at the
        // first failed check. Test mode and login mode 1 are refused before anything else is read.
        if (Constat.nowIsStepIntoTestModeBit) {
            ToastUtil.showToast(context,
                    R.string.stepIntoTestMode_hasnopermission);
            return;
        }

        if (MinaService.CURRENTLOGINMODE == 1) {
            ToastUtil.showToast(context,
                    R.string.youhasnopermission);
            return;
        }

        // A visible progress popup means an earlier request is still waiting for its reply or
        // timeout, so a second tap does nothing.
        if (popupWindow != null && popupWindow.isShowing()) {
            Log.d(TAG,
                    "\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u754c\ufffd\ufffd\ufffd\ufffd\u70fd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\u6dc7\ufffd\ufffd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u30ef\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\ufffd");
            return;
        }

        // Only keys 0 to 6 are scanned; key 7 is the mode flag, not a day.
        boolean circleBit = false;
        //不管是每天还是多选，如果一天都没选就提示
        for (int i = 0; i < 7; i++) {
            if (Circle_map.get(i) == 1) {
                circleBit = true;
                break;
            }
        }
        //当是非单次模式时，没有选择任何限定条件触发开关，必须提示
        //当不在特殊的生效时间范围内，同样必须提示
        if (!((circleBit || singleOnceCB.isChecked()) && isTimeSelect) && openLimitTimeBit) {
            ToastUtil.showToast(context, R.string.single_week_none);
            return;
        }

        String cycleContextStr = null;
        int cycleNo = 0;// 周循环
        if (singleOnceCB.isChecked()) {// 单次控制0x00
            cycleNo = 0;
        } else {
            // The day flags are joined Sunday first and Monday last, so Monday ends up as the
            // final character. For example, Monday and Wednesday give "0000101", which
            // StringUtil.binaryToDecimal turns into the cycle number.
            cycleContextStr = String
                    .valueOf(Circle_map.get(6))
                    + String.valueOf(Circle_map.get(5))
                    + String.valueOf(Circle_map.get(4))
                    + String.valueOf(Circle_map.get(3))
                    + String.valueOf(Circle_map.get(2))
                    + String.valueOf(Circle_map.get(1))
                    + String.valueOf(Circle_map.get(0));
            cycleNo = StringUtil.binaryToDecimal(cycleContextStr);
        }
        // A nonzero cycle number gets bit 7 set to mark weekly repetition. Weekly mode with no day
        // ticked still gives 0, the same value as one-off.
        if (cycleNo != 0) {
            cycleNo |= 0x80;// 最高位标注为星期循环
        }

        // Text is read once here; the watcher has already cut it to one decimal digit.
        String realvalue = tempvalue_setting_et.getText().toString();
        if (realvalue == null || realvalue.equals("")) {
            Log.d(TAG, "\u6fe0\ufffd\ufffd\ufffd\ufffd\u7039\u7b79\u62f7\u951f\u4ecb\ufffd\u8fbe\u62f7\u951f\u65a4\u62f7\u951f\u82a5\ufffd\ufffd\u7490\ufffd\u7f01\ufffd\u951f\ufffd");
            ToastUtil.showToast(context,
                    R.string.gsmDeviveMeterControlBeNull);
            return;
        }

        int realvalueHigh = 0, realvalueLower = 0;
        try {
        // The text is split at the dot into an integer part and one tenth digit: "12.5" gives 12
        // and 5, "12." gives 12 and 0, and "7" gives 7 and 0. Only the first digit after the dot
        // is read. Text with an empty or non-numeric integer part, such as ".5", throws
        // NumberFormatException and shows the value-error toast.
        if (realvalue.contains(".")) {
            int numlen = realvalue.indexOf(".");
            realvalueHigh = Integer.valueOf(realvalue.substring(0, numlen));
            // 小数点后没有数字时按 0 处理
            if (numlen + 1 < realvalue.length()) {
                realvalueLower = Integer.valueOf(realvalue.substring(numlen + 1,
                        numlen + 2));
            }
        } else {
            realvalueHigh = Integer.valueOf(realvalue);
        }
        } catch (NumberFormatException e) {
            ToastUtil.showToast(context,
                    R.string.gsmDeviveMeterCtlValueError);
            return;
        }

        // The integer part may be at most 5000 and the tenth digit at most 9, so the stored value
        // realvalueHigh*10+realvalueLower never exceeds 50009.
        if (realvalueHigh > 5000 || realvalueLower > 9) {
            Log.d(TAG, "\u6fe0\ufffd\ufffd\ufffd\ufffd\u7039\u7b79\u62f7\u951f\u85c9\ufffd\u7877\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
            ToastUtil.showToast(context,
                    R.string.gsmDeviveMeterCtlValueError);
            return;
        }

        int index = 0;

        //区分继电器计量传感器
        if (gsmDeviceType == 124) {
            // On type 124, used rule numbers are queried by this MAC and the high byte of
            // Constat.currentSelSensorDeviceIndex. Tools.getAvailableSensorTypeIndex picks a
            // number from that list, and any result above 48 is refused.
            List<Integer> queryTimingParamResult = crontabDao
                    .selSensorTypeRecordCrontabNos(
                            Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
                                    .getDeviceMac(),
                            (Constat.currentSelSensorDeviceIndex >> 8) & 0xff);

            index = Tools.getAvailableSensorTypeIndex(queryTimingParamResult);
            if (index > 48) {
                ToastUtil.showToast(context,
                        R.string.gsmDeviveMeterCtlSetReachMaxValue);
                return;
            }
        } else {
            // Other types query by the sensor index moved into the high byte, pick a number with
            // Tools.getAvailableMeterIndex_Red, and refuse any result above 40.
            List<Integer> queryTimingParamResult = crontabDao.selAllMeterCrontabNos(
                    Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
                            .getDeviceMac(),
                    (Constat.currentSelSensorDeviceIndex << 8) & 0xff00);

            index = Tools.getAvailableMeterIndex_Red(queryTimingParamResult);
            if (index > 40) {
                ToastUtil.showToast(context,
                        R.string.gsmDeviveMeterCtlSetReachMaxValue);
                return;
            }
        }

        // The sensor index fills the high byte of the rule number. For example, sensor 3 with free
        // slot 5 gives 0x0305, which is 773.
        index = index
                | ((Constat.currentSelSensorDeviceIndex << 8) & 0xff00);
        // The reserved field holds the device type this rule was built for.
        crontab.setReserved(gsmDeviceType);// 区分具体的用处
        // On type 124 with a relay sensor target, cmd carries the four 2-bit channel states and
        // day carries the sensor's DeviceInfo number. The other target flags are cleared so the
        // minute flags built below mark only the sensor.
        if (gsmDeviceType == 124 && relaySensorBit) {
            cloudSceneNo = 0;
            cloudsceneBit = false;
            customDefineButtonIndex = 0;
            customDefineButtonBit = false;

            //采用第一个控制字来承载四路通道控制状态
            crontab.setCmd(controlCmd);
            //采用day字段承载继电器计量传感器的选择序号
            crontab.setDay(relaySensorIndex);

        } else {
            // Otherwise cmd carries, in this order of priority, the cloud scene number, the custom
            // button number or the channel states, and day is 0.
            relaySensorIndex = 0;
            relaySensorBit = false;

            if (cloudsceneBit) {
                crontab.setCmd(cloudSceneNo);// 云景号
                customDefineButtonIndex = 0;
                customDefineButtonBit = false;
            } else {
                if (customDefineButtonBit) {
                    crontab.setCmd(customDefineButtonIndex);
                } else {
                    crontab.setCmd(controlCmd);
                }
            }

            crontab.setDay(0);
        }
        // The second-stage channel states travel in the data field whatever the target is.
        crontab.setData(controlCmd2);// 第二阶段控制命令
        // Cloud scene rules are named after the scene found by its number, falling back to
        // "unknown", and use device type 159. All other rules are named "gsm" with device type 13.
        if (cloudsceneBit) {
            boolean isFind = false;
            for (int i = 0; i < Constat.curUserCloudScenesSum.size(); i++) {
                if (Constat.curUserCloudScenesSum.get(i).getSceneNo() == cloudSceneNo) {
                    crontab.setName(Constat.curUserCloudScenesSum.get(i)
                            .getSceneName());
                    isFind = true;
                    break;
                }
            }

            if (isFind == false) {
                crontab.setName("unknown");
            }
            crontab.setDeviceType(159);
        } else {
            // 用于区分本地设备
            crontab.setName("gsm");
            crontab.setDeviceType(13);
        }
        // The rule number goes in last among these identity fields, after the target fields are
        // settled.
        crontab.setCrontabNo(index);

        // Year and month are zero because the dates travel in the delay parameters. The hour field
        // holds ten times the threshold, so 12.5 is stored as 125.
        crontab.setYear(0);
        crontab.setMonth(0);
        if (gsmDeviceType == 124) {
            crontab.setHour(realvalueHigh * 10 + realvalueLower);
            // Minute flags on type 124: bit 6 means push is enabled and bit 5 means a greater-than
            // comparison. Bit 7 marks a relay sensor target, with the low bits holding
            // relaySensorType. Without a sensor, bit 0 marks a cloud scene and bit 1 a custom
            // button. For example, push on, greater-than and a dual-way sensor give 0x40|0x20 =
            // 0x60, then 0x60|0x80|0x02 = 0xE2.
            int b5 = 0x00;
            if (pushmsgopensettingBit) {
                //标记 bit6 置1
                b5 |= 0x40;
            }
            // 标记 bit5 表示温湿度判断方式 1：大于判断 0：小于判断
            if (!tempLowerSetBit) {
                b5 |= 0x20;
            } else {
                b5 &= 0xdf;
            }
            // Masking with 0xf0 clears the low nibble, so only the target bits set below end up
            // there.
            b5 &= 0xf0;
            if (relaySensorBit) {
                //标记 bit7 置1 表示计量传感器 0:表示不是
                b5 |= 0x80;

                //标记计量传感器控制时，绑定继电器的通道数
                b5 |= relaySensorType;//0x01 单路,0x02 双路
            } else {
                b5 &= 0x7f;

                if (cloudsceneBit) {//云景设置时，标记bit0 置1
                    b5 |= 1;
                } else if (customDefineButtonBit) {//自定定操作时，标记bit1 置1
                    b5 |= 2;
                }
            }
            crontab.setMinute(b5);
        } else {
            // 小时域复用为10倍的设定值
            crontab.setHour(realvalueHigh * 10 + realvalueLower);
            // Other types use a different bit layout: bit 7 for greater-than, bit 5 for a custom
            // button command, bit 4 for push. b5 starts at 0x80, so greater-than needs no change
            // and less-than clears the bit. For example, less-than with no custom button and push
            // on gives 0x80&0x7f = 0x00, then 0x00|0x10 = 0x10.
            int b5 = 0x80;
            if (!tempLowerSetBit) {// 温湿度生效方式
                b5 |= 0x80;
            } else {
                b5 &= 0x7f;
            }

            if (customDefineButtonBit) {// 控制命令的类型
                b5 &= 0xdf;
                b5 |= 0x20;
            } else {
                b5 &= 0xdf;
            }

            if (pushmsgopensettingBit) {
                b5 |= 0x10;
            } else {
                b5 &= 0xef;
            }
            crontab.setMinute(b5);
        }
        // Second and week are zero; the weekly repeat mask travels in the low byte of delay
        // parameter 0 instead.
        crontab.setSecond(0);
        crontab.setWeek(0);

        // 先将需要传输的参数组合完成，再单独分接口添加
        int tempData = (year - 2000 & 0xff) << 24 | (month & 0xff) << 16
                | (day & 0xff) << 8 | cycleNo & 0xff;
        // Parameter 0, built just above, packs the start date and repeat mask as bytes from high
        // to low: year minus 2000, month, day, cycleNo. Parameter 1 packs the end date the same
        // way with a zero low byte. Subtraction binds tighter than &, so year 2030 contributes 30
        // (0x1E) to the top byte, and a weekly Monday-and-Wednesday rule puts 0x85 in the low
        // byte.
        int tempData1 = (year2 - 2000 & 0xff) << 24 | (month2 & 0xff) << 16
                | (day2 & 0xff) << 8 | 0;
        // Parameter 2 packs end hour, end minute, start hour and start minute from the high byte
        // to the low byte. Minutes never exceed 59, so bit 7 of the low byte is free for the limit
        // flag set below. For example, start 08:30 and end 18:45 give 0x122D081E, or 0x122D089E
        // with the limit switch on.
        int tempData2 = (hour2 & 0xff) << 24 | (miniute2 & 0xff) << 16
                | (hour & 0xff) << 8 | miniute & 0x7f;
        //最高位用于表征是否使能限定条件限定触发模式
        if (openLimitTimeBit) {
            tempData2 |= 0x80;
        }

        crontab.setDelayParam0(tempData);
        crontab.setDelayParam1(tempData1);
        crontab.setDelayParam2(tempData2);

        // Parameters 3 to 15 are set to zero on every call.
        crontab.setDelayParam3(0);
        crontab.setDelayParam4(0);
        crontab.setDelayParam5(0);
        crontab.setDelayParam6(0);
        crontab.setDelayParam7(0);
        crontab.setDelayParam8(0);
        crontab.setDelayParam9(0);
        crontab.setDelayParam10(0);
        crontab.setDelayParam11(0);
        crontab.setDelayParam12(0);
        crontab.setDelayParam13(0);
        crontab.setDelayParam14(0);
        crontab.setDelayParam15(0);

        // The progress popup is shown before the worker starts, so a second tap on add during the
        // send finds it showing and returns.
        popupWindow = PopupWindowUtil.showProgressPopup(context,
                popupWindow);
        Log.d(TAG, "\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u501f\ufffd\u89c4\ufffd\u70fd\ufffd\ufffd\u951f\ufffd"
                + crontab.toString());
        // Building and sending run off the main thread; only the handler and the broadcast touch
        // the UI afterwards.
        new Thread() {
            @Override
            public void run() {
                try {
                    TableManage tableManage = new TableManage();
                    try {
                        // Serialises crontab into request bytes for the selected device's MAC and
                        // type.
                        cmd = tableManage.getTableManagementReq(
                                Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
                                        .getDeviceMac(),
                                0, crontab, "crontab",
                                Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
                                        .getDeviceType());
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                    // The timeout is armed before the send, so even a very fast reply finds
                    // message 17 queued and can remove it. Any earlier pending copy is dropped
                    // first.
                    handler.removeMessages(17);
                    handler.sendEmptyMessageDelayed(17, 7000);
                    // A nonzero return from the first send leads to one more send of the same
                    // bytes; the second result is not checked.
                    if (MinaService.send(cmd) != 0) {
                        MinaService.send(cmd);
                    }

                } catch (Exception e) {
                    // Exceptions are only printed; the progress popup then stays until message 17
                    // fires.
                    e.printStackTrace();
                }

            }
        }.start();
    }

    /**
     * Dismisses the window only when it exists and is showing; null or hidden windows are left
     * alone.
     */
    private void disPopup(PopupWindow popupWindow2) {
        if (popupWindow2 != null && popupWindow2.isShowing()) {
            popupWindow2.dismiss();
        }
    }

    /**
     * 设备选择 popup
     */
    private void showPopup(PopupWindow popupWindow2, View f) {
        // Touch, focus and background are set before showing. On older Android versions, a
        // PopupWindow closes on outside touches only when it has a background drawable. The popup
        // is centred over f and opens only if it is not already showing.
        popupWindow2.setOutsideTouchable(true);
        popupWindow2.setTouchable(true);
        popupWindow2.setFocusable(true);
        popupWindow2.setBackgroundDrawable(context.getResources().getDrawable(
                R.drawable.timing_device_selected_bg));
        if (popupWindow2 != null && !popupWindow2.isShowing() && f != null) {
            popupWindow2.showAtLocation(f, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * 联动
     */
    public void crontabOnClick(View v) {
        // The three device-selection views all open the target list. The time-window views return
        // at once unless the type is 177 or 187, the only types that bound openorclosestate_Img
        // and the summary views.
        switch (v.getId()) {
            case R.id.icon_device:
            case R.id.arrow_device:
            case R.id.crontab_device_select_btn:
                showPopup(devicePopup, deviceView);
                break;

            case R.id.troggleperiod_llt:
            case R.id.troggletime_icon:
                if (gsmDeviceType != 187
                        && gsmDeviceType != 177)
                    return;
                // Showing is skipped while the dialog is already up, so repeated taps do not stack
                // it.
                if (timePopupDialog != null && !timePopupDialog.isShowing()) {
                    timePopupDialog.show();
                }
                break;
            case R.id.openorcloselimittime_Iv:
                if (gsmDeviceType != 187
                        && gsmDeviceType != 177)
                    return;

                // Toggles openLimitTimeBit and swaps the icon to match. The flag decides both
                // whether addCrontab checks the time choice and whether bit 7 of parameter 2 is
                // set.
                if (openLimitTimeBit) {
                    openLimitTimeBit = false;
                    openorclosestate_Img.setImageDrawable(context.getResources()
                            .getDrawable(R.drawable.center_pushoff_btn));
                } else {
                    openLimitTimeBit = true;
                    openorclosestate_Img.setImageDrawable(context.getResources()
                            .getDrawable(R.drawable.center_pushon_btn));
                }
                break;
            default:
                break;
        }
    }

    public void closeTimingPopup(View v) {
        switch (v.getId()) {

            case R.id.saveTextView:
            case R.id.close:
                // Save and close both commit the wheel positions. The day is capped at
                // DateUtil.getDay(year, month), so a day item left beyond that value, for example
                // after switching months, is pulled back to it.
                year = yearWheelView.getCurrentItem() + 2013;
                month = monthWheelView.getCurrentItem() + 1;
                day = Math.min(dayWheelView.getCurrentItem() + 1, DateUtil.getDay(year, month));

                hour = hourWheel.getCurrentItem();
                miniute = miniuteWheel.getCurrentItem();

                //每次点击返回按钮，将同步结束天
                year2 = year;
                month2 = month;
                day2 = day;

                // Only the end hour and minute come from their own wheels; the end date was just
                // copied from the start date.
                hour2 = hourWheel2.getCurrentItem();
                miniute2 = miniuteWheel2.getCurrentItem();
                if (timePopupDialog != null && timePopupDialog.isShowing()) {
                    timePopupDialog.dismiss();
                }
                // Key 7 of Circle_map picks the summary. One-off mode shows full start and stop
                // date-times, while weekly mode shows the day text from WeekUtil.getWeek and only
                // the times.
                if (Circle_map.get(7) == 0) {
                    // 表明是单次触发模式
                    String weekState = context.getResources().getString(
                            R.string.single_once);
                    troggle_circletime_tv.setText(weekState);

                    String starttime = context.getResources().getString(
                            R.string.sensortroggletimestart);
                    String startdayTime = String.format(
                            "%4d-%02d-%02d %02d:%02d", year, month, day, hour,
                            miniute);
                    troggle_starttime_tv.setText(starttime + ":" + startdayTime);

                    String stoptime = context.getResources().getString(
                            R.string.sensortroggletimestop);
                    String stopdayTime = String.format(
                            "%4d-%02d-%02d %02d:%02d", year2, month2, day2,
                            hour2, miniute2);
                    troggle_stoptime_tv.setText(stoptime + ":" + stopdayTime);
                } else {
                    // 表明是多次循环模式
                    String cycleContextStr = String
                            .valueOf(Circle_map.get(6))
                            + String.valueOf(Circle_map.get(5))
                            + String.valueOf(Circle_map.get(4))
                            + String.valueOf(Circle_map.get(3))
                            + String.valueOf(Circle_map.get(2))
                            + String.valueOf(Circle_map.get(1))
                            + String.valueOf(Circle_map.get(0));
                    // Same Sunday-first bit string as in addCrontab but without the 0x80 flag,
                    // cast to a byte for WeekUtil.getWeek.
                    int cycleNo = StringUtil.binaryToDecimal(cycleContextStr);
                    troggle_circletime_tv.setText(WeekUtil.getWeek(
                            (byte) cycleNo, context));
                    //增加开关保持时间
                    String starttime = context.getResources().getString(
                            R.string.sensortroggletimestart);
                    troggle_starttime_tv.setText(starttime + ":"
                            + String.format("%02d:%02d", hour, miniute));

                    String stoptime = context.getResources().getString(
                            R.string.sensortroggletimestop);
                    troggle_stoptime_tv.setText(stoptime + ":"
                            + String.format("%02d:%02d", hour2, miniute2));

                }
                // Marks the time as chosen, which addCrontab requires when the limit switch is on.
                isTimeSelect = true;
                break;
        }
    }

    /**
     * Copies each day box into Circle_map and then lets resetView settle the mode boxes and
     * wheels. The keys run from Monday=0 to Saturday=5 with Sunday=6, which puts Sunday in the
     * highest position of the cycle string.
     */
    public void checkOnClick(View v) {

        switch (v.getId()) {

            // The two mode boxes change no Circle_map day key directly; resetView rewrites all of
            // them.
            case R.id.singleOnce:
                resetView(v.getId());
                break;
            case R.id.everydayTimming:
                resetView(v.getId());
                break;
            case R.id.sunday:
                if (sundayCB.isChecked()) {
                    Circle_map.put(6, 1);
                } else {
                    Circle_map.put(6, 0);
                }
                resetView(v.getId());
                break;
            case R.id.monday:
                if (mondayCB.isChecked()) {
                    Circle_map.put(0, 1);
                } else {
                    Circle_map.put(0, 0);
                }
                resetView(v.getId());
                break;
            case R.id.tuesday:
                if (tuesdayCB.isChecked()) {
                    Circle_map.put(1, 1);
                } else {
                    Circle_map.put(1, 0);
                }
                resetView(v.getId());
                break;
            case R.id.wednesday:
                if (wednesdayCB.isChecked()) {
                    Circle_map.put(2, 1);
                } else {
                    Circle_map.put(2, 0);
                }
                resetView(v.getId());
                break;
            case R.id.thursday:
                if (thursdayCB.isChecked()) {
                    Circle_map.put(3, 1);
                } else {
                    Circle_map.put(3, 0);
                }
                resetView(v.getId());
                break;
            case R.id.friday:
                if (fridayCB.isChecked()) {
                    Circle_map.put(4, 1);
                } else {
                    Circle_map.put(4, 0);
                }
                resetView(v.getId());
                break;
            case R.id.saturday:
                if (saturdayCB.isChecked()) {
                    Circle_map.put(5, 1);
                } else {
                    Circle_map.put(5, 0);
                }
                resetView(v.getId());
                break;

            default:
                break;
        }
    }

    /**
     * Returns true only when keys 0 to 6 all hold 1; key 7 is not looked at.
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
     * Keeps the single-once box, the everyday box, the day boxes, Circle_map and the visibility of
     * the start-date wheels consistent after a click on the view with id v.
     */
    private void resetView(int v) {

        if (v == R.id.singleOnce) {

            // Clicking single-once clears every day box and flag. Key 7 then follows the box's new
            // checked state, so unticking single-once leaves weekly mode with no day chosen.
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
                Circle_map.put(7, 0);
            } else {
                Circle_map.put(7, 1);
            }

            // One-off mode needs a start date, so the start date wheels and labels are shown.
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

        } else if (v == R.id.everydayTimming) {
            // Ticking everyday ticks and flags all seven days, leaves single-once and hides every
            // date wheel, since weekly rules use only times.
            if (everydayTimmingCB.isChecked()) {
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
                Circle_map.put(7, 1);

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

                // Unticking everyday clears every day and returns to one-off mode with the start
                // date visible again.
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
                Circle_map.put(7, 0);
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
            // Any day box switches to weekly mode: single-once is unticked and key 7 becomes 1,
            // and it stays 1 even when the last day has just been cleared. Everyday is ticked only
            // when all seven flags are 1.
            singleOnceCB.setChecked(false);
            Circle_map.put(7, 1);
            if (checkIfIsEveryday()) {
                everydayTimmingCB.setChecked(true);
            } else {
                everydayTimmingCB.setChecked(false);
            }

            // Weekly mode hides every date wheel and label, start and end alike.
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
     * 定时 命令广播接收
     */
    private class HumidityAddReceiver extends BroadcastReceiver {

        /**
         * Payload of the last broadcast this receiver handled.
         */
        private byte buf2[];

        @Override
        public void onReceive(Context context, Intent intent) {

            int flag;
            Log.i(TAG, "onReceive()-\u6fe0\u7889\u62f7\ufffd\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u7a96\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u85c9\ufffd\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u98ce\ufffd\u7334\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\u951f\ufffd");

            // Only broadcasts with flag 0xff are parsed. The payload needs 'm','h' at bytes 4 and
            // 5 and at least 24 bytes. Bytes 20 and 21 give a big-endian inner length flen, and
            // the inner frame starts at byte 22.
            flag = intent.getIntExtra("flag", -1);
            buf2 = intent.getByteArrayExtra("receData");

            if (flag == 0xff) {
                if (buf2 != null) {
                    int len = buf2.length;
                    char c1 = (char) (buf2[4] & 0xff);
                    char c2 = (char) (buf2[5] & 0xff);
                    if (c1 == 'm' && c2 == 'h' && len >= 24) {
                        int flen = (buf2[20] & 0xff) * 256
                                + (buf2[21] & 0xff);
                        // The inner frame is copied behind a 4-byte header made of "hd" and the
                        // total length in big-endian. For example, flen 10 gives a 14-byte sendCmd
                        // whose bytes 2 and 3 are 0 and 14.
                        if (len >= flen + 22) {
                            byte sendCmd[] = new byte[flen + 4];
                            char cmd[] = "hd".toCharArray();
                            sendCmd[0] = (byte) cmd[0];
                            sendCmd[1] = (byte) cmd[1];
                            sendCmd[2] = (byte) ((flen + 4) / 256);
                            sendCmd[3] = (byte) ((flen + 4) % 256);
                            System.arraycopy(buf2, 22, sendCmd, 4, flen);

                            char c3 = (char) (sendCmd[4] & 0xff);
                            char c4 = (char) (sendCmd[5] & 0xff);
                            // Only an inner frame whose bytes 4 and 5 read 'w','t' counts as the
                            // reply. It cancels the timeout, and its result byte at index 7 is 0
                            // on success.
                            if (c3 == 'w' && c4 == 't') {
                                handler.removeMessages(17);
                                int result = (sendCmd[1 + 6] & 0xff);
                                Log.d(TAG, "\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\u951f\ufffdtm\u7f02\ufffd\u951f\u4ecb\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u65a4\u62f7["
                                        + result + "]");

                                // On success the rule is stored locally, the popup closes and the
                                // screen finishes. On any other result the popup closes and the
                                // screen stays, so the user can change the form and add again.
                                if (result == 0) {// 执行成功
                                    crontabDao.insCrontab(crontab);
                                    PopupWindowUtil.disPopup(popupWindow);
                                    ToastUtil.showToast(context,
                                            R.string.operation_success);
                                    finish();
                                } else {
                                    PopupWindowUtil.disPopup(popupWindow);
                                    ToastUtil.showToast(context,
                                            R.string.operation_faild);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 滑动 自动控制器数字轮函数接口实现
     */
    private class WheelScrollListner implements OnWheelScrollListener {

        @Override
        public void onScrollingStarted(WheelView wheel) {

        }

        /**
         * Copies each wheel's settled value into its field as soon as scrolling stops, adding back
         * the adapter's first value: year item 0 is 2013, and month and day item 0 is 1. Hour and
         * minute items are used as they are.
         */
        @Override
        public void onScrollingFinished(WheelView wheel) {
            switch (wheel.getId()) {
                case R.id.year:
                    year = wheel.getCurrentItem() + 2013;
                    break;
                case R.id.month:
                    // A new month rebuilds the day wheel with 1 to DateUtil.getDay(year, month)
                    // items. The year is read again from its wheel so the range fits the current
                    // pair. The day field is not changed here; closeTimingPopup caps it.
                    year = yearWheelView.getCurrentItem() + 2013;
                    month = wheel.getCurrentItem() + 1;
                    NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(
                            1, DateUtil.getDay(year, month));
                    dayWheelView.setAdapter(numericWheelAdapter);
                    break;
                case R.id.day:
                    day = wheel.getCurrentItem() + 1;
                    break;
                case R.id.hour:
                    hour = wheel.getCurrentItem();
                    break;
                case R.id.miniute:
                    miniute = wheel.getCurrentItem();
                    break;

                //结束时间区
                case R.id.year2:
                    year2 = wheel.getCurrentItem() + 2013;
                    break;
                case R.id.month2:
                    // Same rebuild for the end date wheels, using year2 and month2.
                    year2 = yearWheelView2.getCurrentItem() + 2013;
                    month2 = wheel.getCurrentItem() + 1;
                    NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(
                            1, DateUtil.getDay(year2, month2));
                    dayWheelView2.setAdapter(numericWheelAdapter2);
                    break;
                case R.id.day2:
                    day2 = wheel.getCurrentItem() + 1;
                    break;
                case R.id.hour2:
                    hour2 = wheel.getCurrentItem();
                    break;
                case R.id.miniute2:
                    miniute2 = wheel.getCurrentItem();
                    break;
            }
        }
    }

    /******************************************************************************
     * 实现类，接收按钮点击事件
     */
    private class BannerOnClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Back finishes without storing anything; add runs addCrontab.
            switch (v.getId()) {
                case R.id.banner_back_bt:
                    finish();
                    break;
                case R.id.banner_add_ib:
                    addCrontab();// 添加定时任务
                    break;
                case R.id.pushmsgsetting_btn:
                    // The push toggle is ignored on types that never bound pushmsg_btn.
                    if (gsmDeviceType != 124
                            && gsmDeviceType != 177
                            && gsmDeviceType != 187) {
                        return;
                    }

                    // Each tap flips pushmsgopensettingBit and its icon. addCrontab reads the flag
                    // into bit 6 of the minute flags on type 124, or into bit 4 on other types.
                    if (pushmsgopensettingBit) {
                        pushmsg_btn.setImageDrawable(context.getResources()
                                .getDrawable(R.drawable.pushmsgclosestate));
                        pushmsgopensettingBit = false;
                    } else {
                        pushmsg_btn.setImageDrawable(context.getResources()
                                .getDrawable(R.drawable.pushmsgopenstate));
                        pushmsgopensettingBit = true;
                    }

                    break;
            }
        }
    }

    /**
     * Selects greater-than: tempLowerSetBit becomes false and the button backgrounds swap to show
     * it.
     */
    public void tempHigherSettingFun(View v) {
        tempLowerSetBit = false;
        tempLowerSetBtn.setBackgroundResource(R.drawable.uncheckmeterlowerthen);
        tempHigherSetBtn
                .setBackgroundResource(R.drawable.checkmeterhigherthen);
    }

    /**
     * Selects less-than: tempLowerSetBit becomes true, which addCrontab turns into a cleared
     * comparison bit in the minute flags.
     */
    public void tempLowerSettingFun(View v) {
        tempLowerSetBit = true;
        tempHigherSetBtn
                .setBackgroundResource(R.drawable.uncheckmeterhigherthen);
        tempLowerSetBtn.setBackgroundResource(R.drawable.checkmeterlowerthen);
    }

    //处理有关云景设置相关点击事件
    public void gsmCloudSetOnClickDeal(View v) {

        // Each button clears one channel's 2-bit field with a mask, writes the new state, then
        // redraws that channel's icon and label. The states are Close 0, Open 1, Dotmove 2 and
        // Ignore 3. The masks are 0xfc for bits 0-1, 0xf3 for bits 2-3, 0xcf for bits 4-5 and 0x3f
        // for bits 6-7.
        int controlState;
        switch (v.getId()) {
            case R.id.gsmcloudscene_set_Close4:
                // Clearing bits 6-7 leaves channel 4 in state 0. For example, 0xff becomes 0x3f.
                controlCmd &= 0x3f;
                controlState = (controlCmd >> 6) & 0x3;
                ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context
                        .getResources().getDrawable(
                                SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
                // With a relay sensor target, the label uses the generic channel-number string;
                // otherwise it uses the device's own channel name. This matches
                // setAllRelayChannelControlView and setAllChannelControlView.
                if (relaySensorBit) {
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv4)).setText(context.getResources().getString(
                            R.string.gsmDeviceChannelFour)
                            + ":"
                            + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                } else {
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv4)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()
                            + ":"
                            + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                }
                break;
            case R.id.gsmcloudscene_set_Close3:
                // Channel 3's field is bits 4-5, so 0xcf clears it. For example, 0xff becomes 0xcf
                // and channel 3 reads 0.
                controlCmd &= 0xcf;
                controlState = (controlCmd >> 4) & 0x3;
                ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context
                        .getResources().getDrawable(
                                SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
                if (relaySensorBit) {
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv3)).setText(context.getResources().getString(
                            R.string.gsmDeviceChannelThree)
                            + ":"
                            + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                } else {
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv3)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()
                            + ":"
                            + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                }
                break;
            case R.id.gsmcloudscene_set_Close2:
                // Channel 2 is cleared with 0xf3, leaving the other three fields as they were.
                controlCmd &= 0xf3;
                controlState = (controlCmd >> 2) & 0x3;
                ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context
                        .getResources().getDrawable(
                                SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
                if (relaySensorBit) {
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv2)).setText(context.getResources().getString(
                            R.string.gsmDeviceChannelTwo)
                            + ":"
                            + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                } else {
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv2)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()
                            + ":"
                            + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                }
                break;
            case R.id.gsmcloudscene_set_Close1:
                // Channel 1 sits in the lowest two bits, so 0xfc clears it without any shift.
                controlCmd &= 0xfc;
                controlState = controlCmd & 0x3;
                ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context
                        .getResources().getDrawable(
                                SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
                if (relaySensorBit) {
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv1)).setText(context.getResources().getString(
                            R.string.gsmDeviceChannelOne)
                            + ":"
                            + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                } else {
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv1)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()
                            + ":"
                            + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                }
                break;
            case R.id.gsmcloudscene_set_Dotmove4:
                controlCmd &= 0x3f;
                // 0x80 writes state 2 into bits 6-7. For example, 0xff becomes 0x3f and then 0xbf,
                // and channel 4 reads (0xbf>>6)&3 = 2.
                controlCmd |= 0x80;
                controlState = (controlCmd >> 6) & 0x3;
                ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context
                        .getResources().getDrawable(
                                SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
                if (relaySensorBit) {
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv4)).setText(context.getResources().getString(
                            R.string.gsmDeviceChannelFour)
                            + ":"
                            + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                } else {
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv4)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()
                            + ":"
                            + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                }
                break;
            case R.id.gsmcloudscene_set_Dotmove3:
                controlCmd &= 0xcf;
                // 0x20 is state 2 shifted into bits 4-5.
                controlCmd |= 0x20;
                controlState = (controlCmd >> 4) & 0x3;
                ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context
                        .getResources().getDrawable(
                                SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
                if (relaySensorBit) {
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv3)).setText(context.getResources().getString(
                            R.string.gsmDeviceChannelThree)
                            + ":"
                            + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                } else {
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv3)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()
                            + ":"
                            + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                }
                break;
            case R.id.gsmcloudscene_set_Dotmove2:
                controlCmd &= 0xf3;
                // 0x08 is state 2 shifted into bits 2-3. For example, 0xff becomes 0xf3 and then
                // 0xfb, and channel 2 reads (0xfb>>2)&3 = 2.
                controlCmd |= 0x08;
                controlState = (controlCmd >> 2) & 0x3;
                ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context
                        .getResources().getDrawable(
                                SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
                if (relaySensorBit) {
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv2)).setText(context.getResources().getString(
                            R.string.gsmDeviceChannelTwo)
                            + ":"
                            + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                } else {
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv2)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()
                            + ":"
                            + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                }
                break;
            case R.id.gsmcloudscene_set_Dotmove1:
                controlCmd &= 0xfc;
                // State 2 for channel 1 needs no shift.
                controlCmd |= 0x2;
                controlState = controlCmd & 0x3;
                ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context
                        .getResources().getDrawable(
                                SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
                if (relaySensorBit) {
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv1)).setText(context.getResources().getString(
                            R.string.gsmDeviceChannelOne)
                            + ":"
                            + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                } else {
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv1)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()
                            + ":"
                            + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                }
                break;
            case R.id.gsmcloudscene_set_Ignore4:
                controlCmd &= 0x3f;
                // 0xc0 writes state 3 into bits 6-7, the same value as the initial 0xff.
                controlCmd |= 0xc0;
                controlState = (controlCmd >> 6) & 0x3;
                ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context
                        .getResources().getDrawable(
                                SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
                if (relaySensorBit) {
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv4)).setText(context.getResources().getString(
                            R.string.gsmDeviceChannelFour)
                            + ":"
                            + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                } else {
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv4)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()
                            + ":"
                            + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                }
                break;

            case R.id.gsmcloudscene_set_Ignore3:
                controlCmd &= 0xcf;
                // 0x30 is state 3 in bits 4-5.
                controlCmd |= 0x30;
                controlState = (controlCmd >> 4) & 0x3;
                ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context
                        .getResources().getDrawable(
                                SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
                if (relaySensorBit) {
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv3)).setText(context.getResources().getString(
                            R.string.gsmDeviceChannelThree)
                            + ":"
                            + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                } else {
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv3)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()
                            + ":"
                            + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                }
                break;

            case R.id.gsmcloudscene_set_Ignore2:
                controlCmd &= 0xf3;
                // 0xc is state 3 in bits 2-3.
                controlCmd |= 0xc;
                controlState = (controlCmd >> 2) & 0x3;
                ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context
                        .getResources().getDrawable(
                                SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
                if (relaySensorBit) {
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv2)).setText(context.getResources().getString(
                            R.string.gsmDeviceChannelTwo)
                            + ":"
                            + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                } else {
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv2)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()
                            + ":"
                            + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                }
                break;

            case R.id.gsmcloudscene_set_Ignore1:
                controlCmd &= 0xfc;
                // 0x3 is state 3 for channel 1.
                controlCmd |= 0x3;
                controlState = controlCmd & 0x3;
                ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context
                        .getResources().getDrawable(
                                SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
                if (relaySensorBit) {
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv1)).setText(context.getResources().getString(
                            R.string.gsmDeviceChannelOne)
                            + ":"
                            + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                } else {
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv1)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()
                            + ":"
                            + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                }
                break;
            case R.id.gsmcloudscene_set_Open4:
                controlCmd &= 0x3f;
                // 0x40 writes state 1 into bits 6-7. For example, 0xff becomes 0x7f and channel 4
                // reads 1.
                controlCmd |= 0x40;
                controlState = (controlCmd >> 6) & 0x3;
                ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context
                        .getResources().getDrawable(
                                SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
                if (relaySensorBit) {
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv4)).setText(context.getResources().getString(
                            R.string.gsmDeviceChannelFour)
                            + ":"
                            + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                } else {
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv4)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name()
                            + ":"
                            + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                }
                break;
            case R.id.gsmcloudscene_set_Open3:
                controlCmd &= 0xcf;
                // 0x10 is state 1 in bits 4-5.
                controlCmd |= 0x10;
                controlState = (controlCmd >> 4) & 0x3;
                ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context
                        .getResources().getDrawable(
                                SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
                if (relaySensorBit) {
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv3)).setText(context.getResources().getString(
                            R.string.gsmDeviceChannelThree)
                            + ":"
                            + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                } else {
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv3)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name()
                            + ":"
                            + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                }
                break;
            case R.id.gsmcloudscene_set_Open2:
                controlCmd &= 0xf3;
                // 0x4 is state 1 in bits 2-3. For example, 0xff becomes 0xf3 and then 0xf7, and
                // channel 2 reads (0xf7>>2)&3 = 1.
                controlCmd |= 0x4;
                controlState = (controlCmd >> 2) & 0x3;
                ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context
                        .getResources().getDrawable(
                                SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
                if (relaySensorBit) {
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv2)).setText(context.getResources().getString(
                            R.string.gsmDeviceChannelTwo)
                            + ":"
                            + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                } else {
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv2)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name()
                            + ":"
                            + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                }
                break;
            case R.id.gsmcloudscene_set_Open1:
                controlCmd &= 0xfc;
                // State 1 for channel 1 needs no shift.
                controlCmd |= 0x1;
                controlState = controlCmd & 0x3;
                ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context
                        .getResources().getDrawable(
                                SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));

                if (relaySensorBit) {
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv1)).setText(context.getResources().getString(
                            R.string.gsmDeviceChannelOne)
                            + ":"
                            + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                } else {
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv1)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name()
                            + ":"
                            + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                }
                break;

            //第二阶段

            case R.id.gsmcloudscene_set_Close24:
                // Second-stage buttons do the same on controlCmd2 for channels 5 to 8, which
                // addCrontab stores in the crontab data field. Channel 8 uses bits 6-7.
                controlCmd2 &= 0x3f;
                controlState = (controlCmd2 >> 6) & 0x3;
                ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context
                        .getResources().getDrawable(
                                SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
                if (relaySensorBit) {
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv24)).setText(context.getResources().getString(
                            R.string.gsmDeviceChannelEight)
                            + ":"
                            + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                } else {
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv24)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()
                            + ":"
                            + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                }
                break;
            case R.id.gsmcloudscene_set_Close23:
                // Channel 7 uses bits 4-5 of controlCmd2.
                controlCmd2 &= 0xcf;
                controlState = (controlCmd2 >> 4) & 0x3;
                ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context
                        .getResources().getDrawable(
                                SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
                if (relaySensorBit) {
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv23)).setText(context.getResources().getString(
                            R.string.gsmDeviceChannelSeven)
                            + ":"
                            + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                } else {
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv23)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()
                            + ":"
                            + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                }
                break;
            case R.id.gsmcloudscene_set_Close22:
                // Channel 6 uses bits 2-3 of controlCmd2.
                controlCmd2 &= 0xf3;
                controlState = (controlCmd2 >> 2) & 0x3;
                ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context
                        .getResources().getDrawable(
                                SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
                if (relaySensorBit) {
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv22)).setText(context.getResources().getString(
                            R.string.gsmDeviceChannelSix)
                            + ":"
                            + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                } else {
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv22)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()
                            + ":"
                            + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                }
                break;
            case R.id.gsmcloudscene_set_Close21:
                // Channel 5 uses the lowest two bits of controlCmd2.
                controlCmd2 &= 0xfc;
                controlState = controlCmd2 & 0x3;
                ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context
                        .getResources().getDrawable(
                                SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
                if (relaySensorBit) {
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv21)).setText(context.getResources().getString(
                            R.string.gsmDeviceChannelFive)
                            + ":"
                            + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                } else {
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv21)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()
                            + ":"
                            + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                }
                break;
            case R.id.gsmcloudscene_set_Dotmove24:
                controlCmd2 &= 0x3f;
                // 0x80 puts state 2 in channel 8.
                controlCmd2 |= 0x80;
                controlState = (controlCmd2 >> 6) & 0x3;
                ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context
                        .getResources().getDrawable(
                                SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
                if (relaySensorBit) {
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv24)).setText(context.getResources().getString(
                            R.string.gsmDeviceChannelEight)
                            + ":"
                            + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                } else {
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv24)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()
                            + ":"
                            + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                }
                break;
            case R.id.gsmcloudscene_set_Dotmove23:
                controlCmd2 &= 0xcf;
                // 0x20 puts state 2 in channel 7.
                controlCmd2 |= 0x20;
                controlState = (controlCmd2 >> 4) & 0x3;
                ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context
                        .getResources().getDrawable(
                                SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
                if (relaySensorBit) {
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv23)).setText(context.getResources().getString(
                            R.string.gsmDeviceChannelSeven)
                            + ":"
                            + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                } else {
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv23)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()
                            + ":"
                            + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                }
                break;
            case R.id.gsmcloudscene_set_Dotmove22:
                controlCmd2 &= 0xf3;
                // 0x08 puts state 2 in channel 6.
                controlCmd2 |= 0x08;
                controlState = (controlCmd2 >> 2) & 0x3;
                ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context
                        .getResources().getDrawable(
                                SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
                if (relaySensorBit) {
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv22)).setText(context.getResources().getString(
                            R.string.gsmDeviceChannelSix)
                            + ":"
                            + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                } else {
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv22)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()
                            + ":"
                            + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                }
                break;
            case R.id.gsmcloudscene_set_Dotmove21:
                controlCmd2 &= 0xfc;
                // 0x2 puts state 2 in channel 5.
                controlCmd2 |= 0x2;
                controlState = controlCmd2 & 0x3;
                ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context
                        .getResources().getDrawable(
                                SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
                if (relaySensorBit) {
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv21)).setText(context.getResources().getString(
                            R.string.gsmDeviceChannelFive)
                            + ":"
                            + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                } else {
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv21)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()
                            + ":"
                            + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                }
                break;
            case R.id.gsmcloudscene_set_Ignore24:
                controlCmd2 &= 0x3f;
                // 0xc0 puts state 3 in channel 8.
                controlCmd2 |= 0xc0;
                controlState = (controlCmd2 >> 6) & 0x3;
                ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context
                        .getResources().getDrawable(
                                SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
                if (relaySensorBit) {
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv24)).setText(context.getResources().getString(
                            R.string.gsmDeviceChannelEight)
                            + ":"
                            + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                } else {
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv24)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()
                            + ":"
                            + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                }
                break;

            case R.id.gsmcloudscene_set_Ignore23:
                controlCmd2 &= 0xcf;
                // 0x30 puts state 3 in channel 7.
                controlCmd2 |= 0x30;
                controlState = (controlCmd2 >> 4) & 0x3;
                ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context
                        .getResources().getDrawable(
                                SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
                if (relaySensorBit) {
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv23)).setText(context.getResources().getString(
                            R.string.gsmDeviceChannelSeven)
                            + ":"
                            + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                } else {
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv23)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()
                            + ":"
                            + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                }
                break;

            case R.id.gsmcloudscene_set_Ignore22:
                controlCmd2 &= 0xf3;
                // 0xc puts state 3 in channel 6.
                controlCmd2 |= 0xc;
                controlState = (controlCmd2 >> 2) & 0x3;
                ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context
                        .getResources().getDrawable(
                                SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
                if (relaySensorBit) {
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv22)).setText(context.getResources().getString(
                            R.string.gsmDeviceChannelSix)
                            + ":"
                            + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                } else {
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv22)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()
                            + ":"
                            + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                }
                break;

            case R.id.gsmcloudscene_set_Ignore21:
                controlCmd2 &= 0xfc;
                // 0x3 puts state 3 in channel 5.
                controlCmd2 |= 0x3;
                controlState = controlCmd2 & 0x3;
                ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context
                        .getResources().getDrawable(
                                SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
                if (relaySensorBit) {
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv21)).setText(context.getResources().getString(
                            R.string.gsmDeviceChannelFive)
                            + ":"
                            + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                } else {
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv21)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()
                            + ":"
                            + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                }
                break;
            case R.id.gsmcloudscene_set_Open24:
                controlCmd2 &= 0x3f;
                // 0x40 puts state 1 in channel 8. For example, 0xff becomes 0x7f.
                controlCmd2 |= 0x40;
                controlState = (controlCmd2 >> 6) & 0x3;
                ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context
                        .getResources().getDrawable(
                                SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
                if (relaySensorBit) {
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv24)).setText(context.getResources().getString(
                            R.string.gsmDeviceChannelEight)
                            + ":"
                            + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                } else {
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv24)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name()
                            + ":"
                            + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                }
                break;
            case R.id.gsmcloudscene_set_Open23:
                controlCmd2 &= 0xcf;
                // 0x10 puts state 1 in channel 7.
                controlCmd2 |= 0x10;
                controlState = (controlCmd2 >> 4) & 0x3;
                ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context
                        .getResources().getDrawable(
                                SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
                if (relaySensorBit) {
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv23)).setText(context.getResources().getString(
                            R.string.gsmDeviceChannelSeven)
                            + ":"
                            + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                } else {
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv23)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name()
                            + ":"
                            + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                }
                break;
            case R.id.gsmcloudscene_set_Open22:
                controlCmd2 &= 0xf3;
                // 0x4 puts state 1 in channel 6.
                controlCmd2 |= 0x4;
                controlState = (controlCmd2 >> 2) & 0x3;
                ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context
                        .getResources().getDrawable(
                                SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
                if (relaySensorBit) {
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv22)).setText(context.getResources().getString(
                            R.string.gsmDeviceChannelSix)
                            + ":"
                            + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                } else {
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv22)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()
                            + ":"
                            + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                }
                break;
            case R.id.gsmcloudscene_set_Open21:
                controlCmd2 &= 0xfc;
                // 0x1 puts state 1 in channel 5. For example, 0xff becomes 0xfc and then 0xfd.
                controlCmd2 |= 0x1;
                controlState = controlCmd2 & 0x3;
                ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context
                        .getResources().getDrawable(
                                SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
                if (relaySensorBit) {
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv21)).setText(context.getResources().getString(
                            R.string.gsmDeviceChannelFive)
                            + ":"
                            + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                } else {
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv21)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name()
                            + ":"
                            + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                }
                break;
            default:
                // Views not listed above leave both command bytes unchanged.
                break;
        }

    }

}
