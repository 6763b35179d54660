/*
 * Edits one stored task for the selected device. initObject unpacks the Crontab passed in the
 * intent under "crontab" into screen state: a threshold value in tenths, the higher-or-lower
 * choice, a push flag, one target (the device's own channels, a custom button, a cloud scene or a
 * relay sensor), 2-bit per-channel commands and a schedule. The click handlers change shared
 * fields such as controlCmd, controlCmd2, Circle_map and the target flags, and modifyCrontab packs
 * them into tmpCrontab. The send runs on a background thread and arms message 17 on handler as a
 * seven-second timeout. HumidityModifyReceiver parses the reply and, on result 0, writes
 * tmpCrontab through CrontabDao and closes the screen.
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

/*
 * 修改电表控制定时任务
 */
public class RedMeterModifyActivity extends Activity {
    private String TAG = "RedMeterModifyActivity";
    private Context context;
    private TextView banner_title_tv;
    private Button banner_back_bt, banner_add_ib, tempHigherSetBtn, tempLowerSetBtn;
    /**
     * The task being edited, read from the intent in initObject. Its fields fill the screen, its
     * crontabNo is reused for the new task, and modifyCrontab compares against it so that nothing
     * is sent when nothing changed.
     */
    private Crontab crontab;
    private EditText tempvalue_setting_et;
    /**
     * Mirrors the push flag bit in the task's minute field. The bit is 0x40 for device type 124
     * and 0x10 for types 177 and 187. BannerOnClick toggles it and it is written back only when
     * saving.
     */
    private boolean pushmsgopensettingBit = false;
    /**
     * Looked up only for device types 124, 177 and 187 and null otherwise, so every use of it sits
     * behind the same type check.
     */
    private ImageButton pushmsg_btn;

    /**
     * Checkboxes inside the time dialog. checkOnClick and resetView mirror their state into
     * Circle_map. modifyCrontab reads singleOnceCB directly to choose between a single run and a
     * weekly schedule.
     */
    private CheckBox singleOnceCB, everydayTimmingCB, sundayCB, mondayCB, tuesdayCB, wednesdayCB, thursdayCB, fridayCB,
            saturdayCB;

    private ListView cront_device_selcet_lv;
    /**
     * Local targets for the selection list. Entry 0 stands for the device itself (scene number 1,
     * bak 0), and every later entry is a custom button whose bak holds that button's number.
     */
    private List<Scene> scene_list;
    private CrontabDao crontabDao;
    private TextView crontab_device_select_btn;

    /**
     * Labels and separators of the time dialog. The plain set frames the start date wheels. The
     * sets ending in 2 and 32 frame the end date wheels, which stay hidden in every mode.
     */
    private View deviceView, yearView, monthView, dayView, yearView2, monthView2, dayView2, timeView, yearView3,
            monthView3, dayView3, yearView32, monthView32, dayView32;

    /**
     * popupWindow is the progress popup shown while a save waits for its reply, and while it
     * shows, a second save is refused. devicePopup holds the target selection list.
     */
    private PopupWindow popupWindow, devicePopup;
    /**
     * Request bytes for the device, written by the background sending thread in modifyCrontab.
     */
    private byte[] cmd;

    private DeviceInfoDao deviceInfoDao;
    private HumidityModifyReceiver humidityModifyReceiver;
    /**
     * Relay sensors that can be chosen as a target. They are loaded from the database only for
     * device type 124; for other types the list stays empty.
     */
    private List<DeviceInfo> deviceInfos_list;
    private SelectCrontabDeviceEventAdapter crontabDeviceSelectAdapter;

    /**
     * Schedule bits keyed 0 to 7. Keys 0 to 6 are Monday to Sunday, as wired in checkOnClick, with
     * 1 for a chosen day. Key 7 is 1 for a weekly schedule and 0 for a single run. The map is
     * loaded from the low byte of delayParam0 and folded back into one byte when saving.
     */
    private Map<Integer, Integer> Circle_map;

    /**
     * cloudSceneNo is the chosen cloud scene's number. gsmDeviceType starts at 75 and onCreate
     * replaces it with the selected device's type, which then picks every type-specific branch.
     */
    private int cloudSceneNo = 0, gsmDeviceType = 75;
    /**
     * cloudsceneBit marks a cloud scene target. tempLowerSetBit true means lower-than is selected
     * and false means higher-than. Higher-than is encoded as bit 0x20 set on type 124 and as bit
     * 0x80 set on other types.
     */
    private boolean cloudsceneBit = false, tempLowerSetBit = false;
    /**
     * Per-channel commands in 2-bit fields. controlCmd holds channels 1 to 4 in bits 0-1, 2-3, 4-5
     * and 6-7, and controlCmd2 holds channels 5 to 8 the same way. 0xff puts every field at 3, the
     * value Ignore writes. customDefineButtonIndex is the chosen custom button's number.
     */
    private int controlCmd = 0xff, controlCmd2 = 0xff, customDefineButtonIndex = 0;
    /**
     * Target kind flags. initObject, the list click handler and modifyCrontab each leave at most
     * one of cloudsceneBit, customDefineButtonBit and relaySensorBit set; none set means the
     * device's own channels are targeted. relaySensorBit is only set on device type 124.
     */
    private boolean customDefineButtonBit = false, relaySensorBit = false;
    // 所绑定的继电器，红外转发器的传感器
    private int relaySensorIndex = 0;
    // 继电器，红外转发器的传感器的具体类型
    private int relaySensorType = 2;
    private List<CustomDefineButton> customDefineButtonList;
    private CustomDefineButtonDao customDefineButtonDao;
    /**
     * The relay sensor entry matching relaySensorIndex. It is null when that number is not in
     * deviceInfos_list.
     */
    private DeviceInfo currentDeviceInfo;
    private Scene currentScene;
    /**
     * Name of the current target as shown on the selection button. It stays null when a stored
     * custom button number has no matching entry.
     */
    private String deviceName = null;
    private BannerOnClick bannerOnClick;
    private ImageView openorclosestate_Img;

    // 时间设定相关
    private Dialog timePopupDialog;
    /**
     * hourWheel and miniuteWheel pick the start time, hourWheel2 and miniuteWheel2 the stop time.
     * The year, month and day wheels offset their index by 2013, 1 and 1.
     */
    private WheelView monthWheelView, yearWheelView, dayWheelView, monthWheelView2, yearWheelView2, dayWheelView2,
            hourWheel, miniuteWheel, hourWheel2, miniuteWheel2;
    /**
     * Start date and end date. initObject and closeTimingPopup always copy the end date from the
     * start date.
     */
    private int year, month, day, year2, month2, day2;
    /**
     * The three troggle views show the schedule summary. They are looked up only for types 177 and
     * 187.
     */
    private TextView yearTextView, monthTextView, dayTextView, troggle_circletime_tv, troggle_starttime_tv,
            troggle_stoptime_tv;

    private TextView yearTextView2, monthTextView2, dayTextView2;
    /**
     * Start time (hour, miniute) and stop time (hour2, miniute2). They are unpacked from
     * delayParam2 and packed back into it.
     */
    private int hour = 0, hour2 = 0, miniute = 0, miniute2 = 0;
    /**
     * The task built by modifyCrontab. The receiver writes it to the database only after the
     * device reports result 0.
     */
    private Crontab tmpCrontab;

    /**
     * Rows for the channels after the first two, plus their container. They are assigned only for
     * device type 124, the only type setRelayChannelItemControlView acts on.
     */
    LinearLayout settingItem_LinearLayout3, settingItem_LinearLayout4, settingItem_LinearLayout5,
            settingItem_LinearLayout6, settingItem_LinearLayout7, settingItem_LinearLayout8, eightChannelLayout;
    /**
     * Limit-time switch, stored as bit 0x80 of delayParam2, the bit left free beside the 7-bit
     * start minute.
     */
    private boolean openLimitTimeBit = false;

    // 修改请求超时处理
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 17 is the save timeout. modifyCrontab posts it seven seconds ahead when
            // sending, and the receiver removes it when a reply arrives, so this branch runs only
            // when no reply came in time.
            if (msg.what == 17) {
                Log.e(TAG,
                        "\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u98ce\ufffd\ufffd\u951f\u65a4\u62f7\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u65a4\u62f7");
                // Drops any other pending copy, then closes the progress popup so a new save can
                // pass the popup check in modifyCrontab.
                handler.removeMessages(17);
                PopupWindowUtil.disPopup(popupWindow);
                ToastUtil.showToast(context, R.string.operation_faild);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 判断是否连上中心管理程序，如没连接上则返回到登录界面并进行重连，
        if (!Constat.startApplicationServiceBit) {
            // The screen cannot work without the application service, so it opens the login screen
            // and closes. super.onCreate is still called because Android requires it from every
            // onCreate. Returning early skips initObject, which leaves humidityModifyReceiver null
            // for onDestroy.
            startActivity(new Intent(getApplication(), LoginActivity.class));
            this.finish();
            super.onCreate(savedInstanceState);
            return;
        }
        super.onCreate(savedInstanceState);

        // Every type-specific branch in this class keys off this value. It is read from the shared
        // device list at the shared selected index, so both must be valid before this screen
        // opens.
        gsmDeviceType = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType();
        // All three branches load the same layout. Differences between device types come from what
        // initObject shows, hides and sizes.
        if (gsmDeviceType == 124) {
            setContentView(R.layout.meterctlsetting177);
        } else if (gsmDeviceType == 177
                || gsmDeviceType == 187) {
            setContentView(R.layout.meterctlsetting177);
        } else {
            setContentView(R.layout.meterctlsetting177);
        }

        // initObject creates humidityModifyReceiver, so it has to run before the receiver is
        // registered for REDMETERMODIFY_ACTION.
        initObject();
        BroadcastUtil.recBroadcast(humidityModifyReceiver, context, Constat.REDMETERMODIFY_ACTION);
    }

    @Override
    protected void onResume() {
        super.onResume();
        System.gc();
        // Records 121 as the activity flag on the application instance each time this screen comes
        // to the foreground.
        ZalletorApplication.getInstance().setActivityFlag(121);
        System.gc();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is null when onCreate took the login redirect; in that case nothing was
        // registered.
        if (humidityModifyReceiver != null) {
            BroadcastUtil.unregisterBroadcast(humidityModifyReceiver, context);
        }
    }

    /**
     * Shows the channel rows a relay sensor of the given type has and resizes their container in
     * rows of 120/1088 of the usable height. Type 1 shows rows 3 and 4 at five rows high, type 2
     * shows rows 3 to 8 at nine rows, and any other type hides them at three rows. At a usable
     * height of 1088 that is 600, 1080 and 360 pixels. Only device type 124 is handled, since the
     * row fields are assigned only for it.
     */
    private void setRelayChannelItemControlView(int relaySensorType) {
        LinearLayout.LayoutParams layerParams;
        if (gsmDeviceType == 124) {
            if (relaySensorType == 1) {
                settingItem_LinearLayout3.setVisibility(View.VISIBLE);
                settingItem_LinearLayout4.setVisibility(View.VISIBLE);
                settingItem_LinearLayout5.setVisibility(View.GONE);
                settingItem_LinearLayout6.setVisibility(View.GONE);
                settingItem_LinearLayout7.setVisibility(View.GONE);
                settingItem_LinearLayout8.setVisibility(View.GONE);
                // The product is taken before the division so integer arithmetic keeps precision.
                // At a usable height of 1920, 1920 * 120 * 5 / 1088 gives 1058 pixels.
                layerParams = new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH, Constat.NoStatusScreenHeight * 120
                        * 5 / 1088);
                eightChannelLayout.setLayoutParams(layerParams);
            } else if (relaySensorType == 2) {
                settingItem_LinearLayout3.setVisibility(View.VISIBLE);
                settingItem_LinearLayout4.setVisibility(View.VISIBLE);
                settingItem_LinearLayout5.setVisibility(View.VISIBLE);
                settingItem_LinearLayout6.setVisibility(View.VISIBLE);
                settingItem_LinearLayout7.setVisibility(View.VISIBLE);
                settingItem_LinearLayout8.setVisibility(View.VISIBLE);
                layerParams = new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH, Constat.NoStatusScreenHeight * 120
                        * 9 / 1088);
                eightChannelLayout.setLayoutParams(layerParams);
            } else {
                settingItem_LinearLayout3.setVisibility(View.GONE);
                settingItem_LinearLayout4.setVisibility(View.GONE);
                settingItem_LinearLayout5.setVisibility(View.GONE);
                settingItem_LinearLayout6.setVisibility(View.GONE);
                settingItem_LinearLayout7.setVisibility(View.GONE);
                settingItem_LinearLayout8.setVisibility(View.GONE);
                layerParams = new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH, Constat.NoStatusScreenHeight * 120
                        * 3 / 1088);
                eightChannelLayout.setLayoutParams(layerParams);
            }
        }
    }

    /**
     * Redraws each channel's icon and label from the 2-bit fields of controlCmd and controlCmd2,
     * titled with the device's own channel names. It serves local, custom button and cloud scene
     * targets. For example controlCmd 0x1B gives states 3, 2, 1 and 0 for channels 1 to 4. It ends
     * by passing 2 to setRelayChannelItemControlView, so every row shows again after a sensor with
     * fewer channels was chosen; that call does nothing unless the type is 124.
     */
    private void setAllChannelControlView() {
        int controlState = controlCmd & 0x0003;
        ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources().getDrawable(
                SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
        ((TextView) findViewById(R.id.gsmcloudscene_set_Tv1)).setText(Constat.curUserDevicesSum.get(
                Constat.currentSelWifiDeviceIndex).getChannel1Name()
                + ":" + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));

        // Shifting by 2, 4 and 6 moves each channel's field down to bits 0-1 before masking with
        // 3.
        controlState = (controlCmd >> 2) & 0x0003;
        ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources().getDrawable(
                SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
        ((TextView) findViewById(R.id.gsmcloudscene_set_Tv2)).setText(Constat.curUserDevicesSum.get(
                Constat.currentSelWifiDeviceIndex).getChannel2Name()
                + ":" + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));

        controlState = (controlCmd >> 4) & 0x0003;
        ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources().getDrawable(
                SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
        ((TextView) findViewById(R.id.gsmcloudscene_set_Tv3)).setText(Constat.curUserDevicesSum.get(
                Constat.currentSelWifiDeviceIndex).getChannel3Name()
                + ":" + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));

        controlState = (controlCmd >> 6) & 0x0003;
        ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources().getDrawable(
                SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
        ((TextView) findViewById(R.id.gsmcloudscene_set_Tv4)).setText(Constat.curUserDevicesSum.get(
                Constat.currentSelWifiDeviceIndex).getChannel4Name()
                + ":" + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));

        // Channels 5 to 8 are drawn only for device types 76 and 124. For other types those views
        // keep what they showed.
        if (gsmDeviceType == 76 || gsmDeviceType == 124) {
            controlState = controlCmd2 & 0x0003;
            ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources().getDrawable(
                    SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
            ((TextView) findViewById(R.id.gsmcloudscene_set_Tv21)).setText(Constat.curUserDevicesSum.get(
                    Constat.currentSelWifiDeviceIndex).getChannel21Name()
                    + ":"
                    + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));

            controlState = (controlCmd2 >> 2) & 0x0003;
            ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources().getDrawable(
                    SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
            ((TextView) findViewById(R.id.gsmcloudscene_set_Tv22)).setText(Constat.curUserDevicesSum.get(
                    Constat.currentSelWifiDeviceIndex).getChannel22Name()
                    + ":"
                    + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));

            controlState = (controlCmd2 >> 4) & 0x0003;
            ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources().getDrawable(
                    SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
            ((TextView) findViewById(R.id.gsmcloudscene_set_Tv23)).setText(Constat.curUserDevicesSum.get(
                    Constat.currentSelWifiDeviceIndex).getChannel23Name()
                    + ":"
                    + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));

            controlState = (controlCmd2 >> 6) & 0x0003;
            ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources().getDrawable(
                    SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
            ((TextView) findViewById(R.id.gsmcloudscene_set_Tv24)).setText(Constat.curUserDevicesSum.get(
                    Constat.currentSelWifiDeviceIndex).getChannel24Name()
                    + ":"
                    + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
        }
        // 设置红外遥控器的布局
        this.setRelayChannelItemControlView(2);
    }

    /**
     * Redraws the channels for a relay sensor target, titled generically instead of with the
     * device's channel names. Channels 1 and 2 are always redrawn, and the row visibility set at
     * the end follows relaySensorType.
     */
    private void setAllRelayChannelControlView() {
        int controlState = controlCmd & 0x0003;
        ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources().getDrawable(
                SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
        ((TextView) findViewById(R.id.gsmcloudscene_set_Tv1)).setText(context.getResources().getString(
                R.string.gsmDeviceChannelOne)
                + ":" + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));

        controlState = (controlCmd >> 2) & 0x0003;
        ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources().getDrawable(
                SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
        ((TextView) findViewById(R.id.gsmcloudscene_set_Tv2)).setText(context.getResources().getString(
                R.string.gsmDeviceChannelTwo)
                + ":" + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));

        // Sensor types 1 and 2 have channels 3 and 4. Type 0 stops at two channels, matching the
        // rows setRelayChannelItemControlView hides.
        if (relaySensorType == 1 || relaySensorType == 2) {
            controlState = (controlCmd >> 4) & 0x0003;
            ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources().getDrawable(
                    SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
            ((TextView) findViewById(R.id.gsmcloudscene_set_Tv3)).setText(context.getResources().getString(
                    R.string.gsmDeviceChannelThree)
                    + ":" + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));

            controlState = (controlCmd >> 6) & 0x0003;
            ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources().getDrawable(
                    SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
            ((TextView) findViewById(R.id.gsmcloudscene_set_Tv4)).setText(context.getResources().getString(
                    R.string.gsmDeviceChannelFour)
                    + ":" + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
        }
        // Only sensor type 2 has channels 5 to 8, taken from controlCmd2.
        if (relaySensorType == 2) {
            controlState = controlCmd2 & 0x0003;
            ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources().getDrawable(
                    SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
            ((TextView) findViewById(R.id.gsmcloudscene_set_Tv21)).setText(context.getResources().getString(
                    R.string.gsmDeviceChannelFive)
                    + ":" + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));

            controlState = (controlCmd2 >> 2) & 0x0003;
            ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources().getDrawable(
                    SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
            ((TextView) findViewById(R.id.gsmcloudscene_set_Tv22)).setText(context.getResources().getString(
                    R.string.gsmDeviceChannelSix)
                    + ":" + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));

            controlState = (controlCmd2 >> 4) & 0x0003;
            ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources().getDrawable(
                    SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
            ((TextView) findViewById(R.id.gsmcloudscene_set_Tv23)).setText(context.getResources().getString(
                    R.string.gsmDeviceChannelSeven)
                    + ":" + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));

            controlState = (controlCmd2 >> 6) & 0x0003;
            ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources().getDrawable(
                    SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
            ((TextView) findViewById(R.id.gsmcloudscene_set_Tv24)).setText(context.getResources().getString(
                    R.string.gsmDeviceChannelEight)
                    + ":" + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
        }
        // 设置红外遥控器的布局
        this.setRelayChannelItemControlView(relaySensorType);
    }

    /**
     * Binds the views, loads the selectable targets, decodes the task from the intent into fields
     * and the time dialog, and wires every listener. onCreate calls it once, and every other
     * method depends on the fields it sets.
     */
    private void initObject() {
        // Set first because almost every later step reads context for resources, DAOs and dialogs.
        context = this;

        banner_back_bt = (Button) findViewById(R.id.banner_back_bt);
        banner_add_ib = (Button) findViewById(R.id.banner_add_ib);
        // The push toggle exists only on these three types; the same check guards the icon setup
        // and the listener below.
        if (gsmDeviceType == 124 || gsmDeviceType == 177
                || gsmDeviceType == 187) {
            pushmsg_btn = (ImageButton) findViewById(R.id.pushmsgsetting_btn);
        }

        banner_title_tv = (TextView) findViewById(R.id.tempctlset_title_tv);
        String title = context.getResources().getString(R.string.gsmDeviveModifyMeterControl);
        banner_title_tv.setText(title);
        tempHigherSetBtn = (Button) findViewById(R.id.temp_sethigher_btn);
        tempLowerSetBtn = (Button) findViewById(R.id.temp_setlower_btn);
        tempvalue_setting_et = (EditText) findViewById(R.id.tempctl_setvalue_et);
        // Trims the input to one digit after the decimal point, and removes a dot typed after five
        // integer digits. With "12.34" the dot is at index 2, so the text becomes "12.3". With
        // "12345." the dot is at index 5, so the text becomes "12345". setText re-enters this
        // watcher, but trimmed text no longer meets either condition, so the second pass changes
        // nothing.
        tempvalue_setting_et.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String value = s.toString();
                if (value.contains(".")) {
                    int start2 = value.indexOf(".");
                    if (start2 + 1 == 6) {
                        value = value.substring(0, start2);
                        tempvalue_setting_et.setText(value);
                        // Puts the cursor back at the end after the text is replaced, so typing
                        // continues after the last digit.
                        tempvalue_setting_et.setSelection(value.length());
                    } else {
                        if ((start2 + 2) < value.length()) {
                            value = value.substring(0, start2 + 2);
                            tempvalue_setting_et.setText(value);
                            tempvalue_setting_et.setSelection(value.length());
                        }
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The keyboard's action key shows Done for this field.
        tempvalue_setting_et.setImeOptions(EditorInfo.IME_ACTION_DONE);
        crontab_device_select_btn = (TextView) findViewById(R.id.crontab_device_select_btn);

        // Created here and registered by onCreate right after this method returns. The broadcasts
        // it handles finish the save started by modifyCrontab.
        humidityModifyReceiver = new HumidityModifyReceiver();

        // The DAOs built here are used later: CrontabDao by the receiver on success,
        // CustomDefineButtonDao below to list buttons, DeviceInfoDao for relay sensors.
        crontabDao = new CrontabDao(context);
        deviceInfos_list = new ArrayList<DeviceInfo>();
        customDefineButtonDao = new CustomDefineButtonDao(context);
        scene_list = new ArrayList<Scene>();
        // 先把本地设备信息显示到情景列表中去
        Scene tmpScence = new Scene();
        // Entry 0 is the device itself. The list click handler and the custom button lookup both
        // rely on it sitting at index 0 with bak 0.
        tmpScence.setSceneNo(1);
        tmpScence.setSceneName(context.getResources().getString(R.string.gsmTimmingDeviceTypeMode));
        tmpScence.setPicId(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
        tmpScence.setBak(0);
        tmpScence.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
        scene_list.add(tmpScence);
        // Each custom button of the current device becomes one entry with scene number i + 2 and
        // bak set to its button number. With buttons numbered 7 and 9, entries 1 and 2 get scene
        // numbers 2 and 3 and bak 7 and 9.
        customDefineButtonList = customDefineButtonDao.selAllCustomDefineButtonsByMacAddr(Constat.curUserDevicesSum
                .get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
        for (int i = 0; i < customDefineButtonList.size(); i++) {
            tmpScence = new Scene();
            tmpScence.setSceneNo(i + 2);
            tmpScence.setSceneName(customDefineButtonList.get(i).getButtonName());
            tmpScence.setPicId(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
            tmpScence.setBak(customDefineButtonList.get(i).getCustomDefineButtonNo());
            tmpScence.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
            scene_list.add(tmpScence);
        }

        // The caller must put the task under "crontab". It is dereferenced below without a null
        // check.
        crontab = (Crontab) getIntent().getSerializableExtra("crontab");
        deviceInfoDao = new DeviceInfoDao(context);
        // Only device type 124 can target relay sensors, so only it loads them, passing 53612 and
        // the device MAC.
        if (gsmDeviceType == 124) {
            // 读取所有可以作为定时开关的远程传感器的列表，包括继电器和红外转发器
            deviceInfos_list = deviceInfoDao.queryRelaySensorsInfoByRoomNoAndMac(
                    53612, Constat.curUserDevicesSum.get(
                            Constat.currentSelWifiDeviceIndex).getDeviceMac());
        }

        // dayOrWeek holds the hour field, which carries the threshold in tenths; the tempValue
        // line decodes it. onOrOff holds the minute field, whose bits mark the target kind, the
        // comparison direction and the push flag.
        int dayOrWeek = crontab.getHour();
        int onOrOff = crontab.getMinute();
        // Type 124 lays out the minute field like this. Bit 0x80 marks a relay sensor target, with
        // the sensor type in the low nibble. Otherwise the low nibble is 1 for a cloud scene, 2
        // for a custom button, and anything else for direct channel commands. Bit 0x40 is the push
        // flag and bit 0x20 selects higher-than. For example, 0x82 is a type 2 relay sensor with
        // lower-than and push off.
        if (gsmDeviceType == 124) {
            if ((onOrOff & 0x80) == 0x80) {
                this.controlCmd = crontab.getCmd();
                this.controlCmd2 = crontab.getData();
                this.customDefineButtonIndex = 0;
                this.customDefineButtonBit = false;
                this.cloudSceneNo = 0;
                this.cloudsceneBit = false;
                // For a relay target the day field holds the sensor's number. The type from the
                // low nibble is replaced further down when the sensor is found in
                // deviceInfos_list.
                this.relaySensorIndex = crontab.getDay();
                this.relaySensorType = onOrOff & 0x000F;
                this.relaySensorBit = true;
            } else {
                this.relaySensorIndex = 0;
                this.relaySensorBit = false;
                // 判断是否为场景定时
                int sceneOrCmd = onOrOff & 0x000f;
                // Low nibble 1 is a cloud scene. cmd then holds the scene number instead of
                // channel commands, so both command bytes fall back to 0xff.
                if (sceneOrCmd == 0x01) {
                    this.controlCmd = 0xff;
                    this.controlCmd2 = 0xff;
                    this.cloudSceneNo = crontab.getCmd();
                    this.cloudsceneBit = true;
                    this.customDefineButtonIndex = 0;
                    this.customDefineButtonBit = false;
                } else {
                    // 判断是否为自定义按键定时
                    if (sceneOrCmd == 0x02) {
                        this.controlCmd = 0xff;
                        this.controlCmd2 = 0xff;
                        this.customDefineButtonIndex = crontab.getCmd();
                        this.customDefineButtonBit = true;
                    } else {
                        this.controlCmd = crontab.getCmd();
                        this.controlCmd2 = crontab.getData();
                        this.customDefineButtonIndex = 0;
                        this.customDefineButtonBit = false;
                    }
                    this.cloudSceneNo = 0;
                    this.cloudsceneBit = false;
                }
            }
        } else {
            // Other types have no relay targets. They mark a cloud scene with task device type 159
            // and a custom button with minute bit 0x20. In both cases cmd holds a number rather
            // than channel commands, so controlCmd and controlCmd2 become 0xff.
            this.relaySensorIndex = 0;
            this.relaySensorBit = false;
            // 判断是否为场景定时
            if (crontab.getDeviceType() == 159) {
                this.controlCmd = 0xff;
                this.controlCmd2 = 0xff;
                this.cloudSceneNo = crontab.getCmd();
                this.cloudsceneBit = true;
                this.customDefineButtonIndex = 0;
                this.customDefineButtonBit = false;
            } else {
                // 判断是否为自定义按键定时
                if ((onOrOff & 0x20) == 0x20) {
                    this.controlCmd = 0xff;
                    this.controlCmd2 = 0xff;
                    this.customDefineButtonIndex = crontab.getCmd();
                    this.customDefineButtonBit = true;
                } else {
                    this.controlCmd = crontab.getCmd();
                    this.controlCmd2 = crontab.getData();
                    this.customDefineButtonIndex = 0;
                    this.customDefineButtonBit = false;
                }
                this.cloudSceneNo = 0;
                this.cloudsceneBit = false;
            }
        }

        // Finds a display name for the decoded target. A target that can no longer be found shows
        // "unknown" or "unknownButton", but its stored numbers are kept, so saving sends them
        // unchanged.
        if (relaySensorBit) {
            currentDeviceInfo = null;
            int i = 0;
            for (i = 0; i < deviceInfos_list.size(); i++) {
                if (deviceInfos_list.get(i).getDeviceInfoNo() == relaySensorIndex) {
                    currentDeviceInfo = deviceInfos_list.get(i);
                    break;
                }
            }
            if (currentDeviceInfo == null) {
                deviceName = "unknown";
                crontab_device_select_btn.setText("unknown");
            } else {
                deviceName = currentDeviceInfo.getDeviceName();
                crontab_device_select_btn.setText(deviceName);
                // 设置远程传感器的具体类型
                int relayType = currentDeviceInfo.getDeviceType() & (0x7f);
                if (relayType == 0x07) {
                    this.relaySensorType = 1;
                } else if (relayType == 0x08) {
                    this.relaySensorType = 2;
                } else {
                    this.relaySensorType = 0;
                }
            }
        } else if (cloudsceneBit) {
            this.currentScene = null;
            int i = 0;
            // Linear search of the shared cloud scene list by scene number; the first match wins.
            for (i = 0; i < Constat.curUserCloudScenesSum.size(); i++) {
                if (Constat.curUserCloudScenesSum.get(i).getSceneNo() == cloudSceneNo) {
                    this.currentScene = Constat.curUserCloudScenesSum.get(i);
                    break;
                }
            }
            if (currentScene == null) {
                deviceName = "unknown";
                crontab_device_select_btn.setText("unknown");
            } else {
                deviceName = currentScene.getSceneName();
                crontab_device_select_btn.setText(deviceName);
            }
        } else if (customDefineButtonBit) {
            boolean findOut = false;
            // Starts at 1 to skip the device entry, whose bak of 0 would otherwise match a button
            // number of 0.
            for (int m = 1; m < scene_list.size(); m++) {
                if (scene_list.get(m).getBak() == customDefineButtonIndex) {
                    deviceName = scene_list.get(m).getSceneName();
                    crontab_device_select_btn.setText(deviceName);
                    findOut = true;
                    break;
                }
            }
            if (!findOut) {
                crontab_device_select_btn.setText("unknownButton");
            }
        } else {
            this.deviceName = context.getResources().getString(R.string.gsmTimmingDeviceTypeMode);
            crontab_device_select_btn
                    .setText(context.getResources().getString(R.string.gsmTimmingDeviceTypeMode));
        }
        // Only these three types have the push toggle, and the flag bit position depends on the
        // type.
        if (gsmDeviceType == 124 || gsmDeviceType == 177
                || gsmDeviceType == 187) {
            // The push bit is 0x40 on type 124 and 0x10 on types 177 and 187. For example, minute
            // 0x61 on type 124 has 0x40 set, so the open icon shows.
            if ((onOrOff & (gsmDeviceType == 124 ? 0x40 : 0x10)) != 0) {
                pushmsg_btn.setImageDrawable(context.getResources().getDrawable(R.drawable.pushmsgopenstate));
                pushmsgopensettingBit = true;
            } else {
                pushmsg_btn.setImageDrawable(context.getResources().getDrawable(R.drawable.pushmsgclosestate));
                pushmsgopensettingBit = false;
            }
        }

        // Splits the stored tenths into whole and fractional parts: 1234 becomes "123.4" and 5
        // becomes "0.5".
        String tempValue = (dayOrWeek / 10) + "." + (dayOrWeek % 10);

        if (gsmDeviceType == 124) {
            // On type 124, bit 0x20 set means higher-than. Other types use bit 0x80, which on type
            // 124 marks a relay sensor target instead.
            if ((onOrOff & 0x20) == 0x20) {
                tempLowerSetBit = false;
                tempLowerSetBtn.setBackgroundResource(R.drawable.uncheckmeterlowerthen);
                tempHigherSetBtn.setBackgroundResource(R.drawable.checkmeterhigherthen);
            } else {
                tempLowerSetBit = true;
                tempHigherSetBtn.setBackgroundResource(R.drawable.uncheckmeterhigherthen);
                tempLowerSetBtn.setBackgroundResource(R.drawable.checkmeterlowerthen);
            }
        } else {
            if ((onOrOff & 0x80) == 0x80) {
                tempLowerSetBit = false;
                tempLowerSetBtn.setBackgroundResource(R.drawable.uncheckmeterlowerthen);
                tempHigherSetBtn.setBackgroundResource(R.drawable.checkmeterhigherthen);
            } else {
                tempLowerSetBit = true;
                tempHigherSetBtn.setBackgroundResource(R.drawable.uncheckmeterhigherthen);
                tempLowerSetBtn.setBackgroundResource(R.drawable.checkmeterlowerthen);
            }
        }

        // The decoded value is shown with the cursor at its end, and the TextWatcher above leaves
        // a value with one decimal digit unchanged.
        tempvalue_setting_et.setText(tempValue);
        tempvalue_setting_et.setSelection(tempValue.length());

        // Sizes the channel container by type. Type 76 takes 1080/1088 of the usable height, type
        // 124 nine rows of 120/1088, and types 177 and 187 six rows.
        if (gsmDeviceType == 76) {
            LinearLayout.LayoutParams layerParams = new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH,
                    Constat.NoStatusScreenHeight * 1080 / 1088);
            ((LinearLayout) findViewById(R.id.scrollViewEightChannelLinearLayout)).setLayoutParams(layerParams);
        } else if (gsmDeviceType == 124) {
            settingItem_LinearLayout3 = (LinearLayout) findViewById(R.id.settingItem_LinearLayout3);
            settingItem_LinearLayout4 = (LinearLayout) findViewById(R.id.settingItem_LinearLayout4);
            settingItem_LinearLayout5 = (LinearLayout) findViewById(R.id.settingItem_LinearLayout5);
            settingItem_LinearLayout6 = (LinearLayout) findViewById(R.id.settingItem_LinearLayout6);
            settingItem_LinearLayout7 = (LinearLayout) findViewById(R.id.settingItem_LinearLayout7);
            settingItem_LinearLayout8 = (LinearLayout) findViewById(R.id.settingItem_LinearLayout8);
            LinearLayout.LayoutParams layerParams = new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH,
                    Constat.NoStatusScreenHeight * 120 * 9 / 1088);
            // Type 124 keeps references to the container and the rows so that a later target
            // change can hide or show them.
            eightChannelLayout = (LinearLayout) findViewById(R.id.scrollViewEightChannelLinearLayout);
            eightChannelLayout.setLayoutParams(layerParams);
        } else if (gsmDeviceType == 177
                || gsmDeviceType == 187) {
            LinearLayout.LayoutParams layerParams = new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH,
                    Constat.NoStatusScreenHeight * 120 * 6 / 1088);
            ((LinearLayout) findViewById(R.id.scrollViewEightChannelLinearLayout)).setLayoutParams(layerParams);

            // Only types 177 and 187 show the schedule summary and the limit-time switch. These
            // views are touched only behind the same type check, or from the time dialog, which
            // crontabOnClick opens only for these types.
            troggle_circletime_tv = (TextView) findViewById(R.id.singleOrWeekCircle_Tv);
            troggle_circletime_tv
                    .setText(context.getResources().getString(R.string.single_once));
            troggle_starttime_tv = (TextView) findViewById(R.id.startTroggleTime_Tv);
            troggle_starttime_tv.setText(context.getResources().getString(R.string.sensortroggletimestart) + ":");
            troggle_stoptime_tv = (TextView) findViewById(R.id.stopTroggleTime_Tv);
            troggle_stoptime_tv.setText(context.getResources().getString(R.string.sensortroggletimestop) + ":");
            openorclosestate_Img = (ImageView) findViewById(R.id.openorcloselimittime_Iv);
            // Bit 0x80 of delayParam2 is the limit-time switch. The same byte holds the start
            // minute in bits 0-6, which is why the minute is masked with 0x7F below.
            if ((crontab.getDelayParam2() & 0x80) == 0x80) {
                openLimitTimeBit = true;
                openorclosestate_Img.setImageDrawable(context.getResources().getDrawable(R.drawable.center_pushon_btn));
            } else {
                openLimitTimeBit = false;
                openorclosestate_Img.setImageDrawable(context.getResources().getDrawable(R.drawable.center_pushoff_btn));
            }
        }
        // Fills Circle_map from the low byte of delayParam0: bits 0 to 6 are the days and bit 7 is
        // the weekly flag. A low byte of 0x85 sets keys 0, 2 and 7, which means Monday and
        // Wednesday on a weekly schedule.
        Circle_map = new HashMap<Integer, Integer>();
        // 初始化圈次
        int circle = crontab.getDelayParam0() & 0x000000FF;
        for (int i = 0; i < 8; i++) {
            Circle_map.put(i, (circle >> i) & 0x01);
        }

        // One dialog holds the date wheels and the start and stop time wheels. A single listener
        // serves every wheel and tells them apart by view id.
        timeView = View.inflate(context, R.layout.troggle_time_selected, null);
        WheelScrollListner wheelScrollListner = new WheelScrollListner();
        hourWheel = (WheelView) timeView.findViewById(R.id.hour);
        // The hour wheel offers 0 to 23 and the minute wheel 0 to 59, so a wheel index equals the
        // hour or minute itself.
        NumericWheelAdapter hourAdapter = new NumericWheelAdapter(0, 23, "%02d");
        hourWheel.setAdapter(hourAdapter);
        miniuteWheel = (WheelView) timeView.findViewById(R.id.miniute);
        NumericWheelAdapter minAdapter = new NumericWheelAdapter(0, 59, "%02d");
        miniuteWheel.setAdapter(minAdapter);
        hourWheel.addScrollingListener(wheelScrollListner);
        miniuteWheel.addScrollingListener(wheelScrollListner);

        hourWheel2 = (WheelView) timeView.findViewById(R.id.hour2);
        hourAdapter = new NumericWheelAdapter(0, 23, "%02d");
        hourWheel2.setAdapter(hourAdapter);
        miniuteWheel2 = (WheelView) timeView.findViewById(R.id.miniute2);
        minAdapter = new NumericWheelAdapter(0, 59, "%02d");
        miniuteWheel2.setAdapter(minAdapter);
        hourWheel2.addScrollingListener(wheelScrollListner);
        miniuteWheel2.addScrollingListener(wheelScrollListner);

        // The dialog takes 760/1088 of the usable height and 600/640 of the screen width; on a
        // 720-pixel-wide screen that is 675 pixels.
        int popHeight = Constat.NoStatusScreenHeight * 760 / 1088;
        timePopupDialog = new Dialog(context, R.style.Dialog);
        timePopupDialog.setContentView(timeView);
        Window window = timePopupDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        lp.width = ScreenPixel.SCREEN_WIDTH * 600 / 640; // 宽度
        lp.height = popHeight; // 高度
        window.setAttributes(lp);

        sundayCB = (CheckBox) timeView.findViewById(R.id.sunday);
        mondayCB = (CheckBox) timeView.findViewById(R.id.monday);
        tuesdayCB = (CheckBox) timeView.findViewById(R.id.tuesday);
        wednesdayCB = (CheckBox) timeView.findViewById(R.id.wednesday);
        thursdayCB = (CheckBox) timeView.findViewById(R.id.thursday);
        fridayCB = (CheckBox) timeView.findViewById(R.id.friday);
        saturdayCB = (CheckBox) timeView.findViewById(R.id.saturday);
        singleOnceCB = (CheckBox) timeView.findViewById(R.id.singleOnce);
        everydayTimmingCB = (CheckBox) timeView.findViewById(R.id.everydayTimming);

        // delayParam0 packs the start date: year minus 2000 in the top byte, then month, then day,
        // with the day bits in the lowest byte. 0x0F0A1485 gives 2015-10-20 with day bits 0x85.
        // Values outside the wheel ranges fall back to 2013, 1 and 1, so the wheel indexes set
        // below stay valid.
        year = ((crontab.getDelayParam0() >> 24) & 0x000000ff) + 2000;
        if (year > 2049 || year < 2013) {
            year = 2013;
        }
        month = (crontab.getDelayParam0() >> 16) & 0x000000ff;
        if (month > 12 || month < 1) {
            month = 1;
        }
        day = (crontab.getDelayParam0() >> 8) & 0x000000ff;
        if (day > 31 || day < 1) {
            day = 1;
        }
        // delayParam2 packs hour2 in the top byte, miniute2 next, then hour, and the start minute
        // in the low seven bits of the lowest byte. 0x161E089E gives a stop time of 22:30, a start
        // time of 08:30 and the limit-time bit set.
        hour = (crontab.getDelayParam2() >> 8) & 0x000000ff;
        if (hour > 23 || hour < 0) {
            hour = 0;
        }
        // The mask takes seven bits, so the limit-time bit sharing this byte never shows up in the
        // minute.
        miniute = (crontab.getDelayParam2()) & 0x0000007F;
        if (miniute > 59 || miniute < 0) {
            miniute = 0;
        }

        // The end date is copied from the start date, not read from delayParam1. Only the stop
        // time differs between the two pickers.
        year2 = year;
        month2 = month;
        day2 = day;
        hour2 = (crontab.getDelayParam2() >> 24) & 0x000000ff;
        if (hour2 > 23 || hour2 < 0) {
            hour2 = 0;
        }
        miniute2 = (crontab.getDelayParam2() >> 16) & 0x000000ff;
        if (miniute2 > 59 || miniute2 < 0) {
            miniute2 = 0;
        }

        yearWheelView = (WheelView) timeView.findViewById(R.id.year);
        NumericWheelAdapter yearAdapter = new NumericWheelAdapter(2013, 2049);
        yearWheelView.setAdapter(yearAdapter);
        yearWheelView.addScrollingListener(wheelScrollListner);
        monthWheelView = (WheelView) timeView.findViewById(R.id.month);
        NumericWheelAdapter monthAdapter = new NumericWheelAdapter(1, 12, "%02d");
        monthWheelView.setAdapter(monthAdapter);
        monthWheelView.addScrollingListener(wheelScrollListner);

        dayWheelView = (WheelView) timeView.findViewById(R.id.day);
        NumericWheelAdapter dayAdapter = new NumericWheelAdapter(1, 31, "%02d");
        dayWheelView.setAdapter(dayAdapter);
        dayWheelView.addScrollingListener(wheelScrollListner);

        yearView = (View) timeView.findViewById(R.id.year_view2);
        monthView = (View) timeView.findViewById(R.id.month_view2);
        dayView = (View) timeView.findViewById(R.id.day_view2);
        yearView3 = (View) timeView.findViewById(R.id.year_view3);
        monthView3 = (View) timeView.findViewById(R.id.month_view3);
        dayView3 = (View) timeView.findViewById(R.id.day_view3);
        yearTextView = (TextView) timeView.findViewById(R.id.yearT);
        monthTextView = (TextView) timeView.findViewById(R.id.monthT);
        dayTextView = (TextView) timeView.findViewById(R.id.dayT);

        // A wheel index is the value minus the wheel's first value: year 2015 is index 2, month 10
        // is index 9 and day 20 is index 19.
        yearWheelView.setCurrentItem(year - 2013);
        monthWheelView.setCurrentItem(month - 1);
        dayWheelView.setCurrentItem(day - 1);

        hourWheel.setCurrentItem(hour);
        miniuteWheel.setCurrentItem(miniute);

        yearWheelView2 = (WheelView) timeView.findViewById(R.id.year2);
        yearAdapter = new NumericWheelAdapter(2013, 2049);
        yearWheelView2.setAdapter(yearAdapter);
        yearWheelView2.addScrollingListener(wheelScrollListner);
        monthWheelView2 = (WheelView) timeView.findViewById(R.id.month2);
        monthAdapter = new NumericWheelAdapter(1, 12, "%02d");
        monthWheelView2.setAdapter(monthAdapter);
        monthWheelView2.addScrollingListener(wheelScrollListner);

        dayWheelView2 = (WheelView) timeView.findViewById(R.id.day2);
        dayAdapter = new NumericWheelAdapter(1, 31, "%02d");
        dayWheelView2.setAdapter(dayAdapter);
        dayWheelView2.addScrollingListener(wheelScrollListner);

        yearView2 = (View) timeView.findViewById(R.id.year_view22);
        monthView2 = (View) timeView.findViewById(R.id.month_view22);
        dayView2 = (View) timeView.findViewById(R.id.day_view22);
        yearView32 = (View) timeView.findViewById(R.id.year_view32);
        monthView32 = (View) timeView.findViewById(R.id.month_view32);
        dayView32 = (View) timeView.findViewById(R.id.day_view32);
        yearTextView2 = (TextView) timeView.findViewById(R.id.yearT2);
        monthTextView2 = (TextView) timeView.findViewById(R.id.monthT2);
        dayTextView2 = (TextView) timeView.findViewById(R.id.dayT2);

        // The end date wheels start on the same date, since year2, month2 and day2 were just
        // copied from the start date.
        yearWheelView2.setCurrentItem(year2 - 2013);
        monthWheelView2.setCurrentItem(month2 - 1);
        dayWheelView2.setCurrentItem(day2 - 1);

        hourWheel2.setCurrentItem(hour2);
        miniuteWheel2.setCurrentItem(miniute2);

        // day周次
        if (this.Circle_map.get(7) == 0) {
            // Single run, because key 7 is 0. For types 177 and 187 the summary shows full start
            // and stop date-times, since a single run happens on one date.
            if (this.gsmDeviceType == 177
                    || this.gsmDeviceType == 187) {
                troggle_circletime_tv
                        .setText(context.getResources().getString(R.string.single_once));
                troggle_starttime_tv.setText(context.getResources().getString(R.string.sensortroggletimestart)
                        + ":"
                        + String.format("%4d-%02d-%02d %02d:%02d", year, month, day, hour, miniute));
                troggle_stoptime_tv.setText(context.getResources().getString(R.string.sensortroggletimestop)
                        + ":"
                        + String.format("%4d-%02d-%02d %02d:%02d", year2, month2, day2, hour2, miniute2));
            }

            // In single mode only the single box is ticked, whatever day bits the stored byte
            // held.
            sundayCB.setChecked(false);
            mondayCB.setChecked(false);
            tuesdayCB.setChecked(false);
            wednesdayCB.setChecked(false);
            thursdayCB.setChecked(false);
            fridayCB.setChecked(false);
            saturdayCB.setChecked(false);
            everydayTimmingCB.setChecked(false);
            singleOnceCB.setChecked(true);
        } else {
            if (this.gsmDeviceType == 177
                    || this.gsmDeviceType == 187) {
                // Packs the seven day bits into a binary string with Sunday first, so the value
                // matches the low seven bits of the stored byte. Monday and Wednesday give
                // "0000101", which is 5.
                int circleInt = StringUtil.binaryToDecimal(String.valueOf(this.Circle_map.get(6))
                        + String.valueOf(this.Circle_map.get(5)) + String.valueOf(this.Circle_map.get(4))
                        + String.valueOf(this.Circle_map.get(3)) + String.valueOf(this.Circle_map.get(2))
                        + String.valueOf(this.Circle_map.get(1)) + String.valueOf(this.Circle_map.get(0)));
                troggle_circletime_tv.setText(WeekUtil.getWeek((byte) circleInt, context));
                troggle_starttime_tv.setText(context.getResources().getString(R.string.sensortroggletimestart)
                        + ":"
                        + String.format("%02d:%02d", hour, miniute));
                troggle_stoptime_tv.setText(context.getResources().getString(R.string.sensortroggletimestop)
                        + ":"
                        + String.format("%02d:%02d", hour2, miniute2));
            }

            // Each day box is ticked from its key: Monday is key 0 through Sunday key 6.
            mondayCB.setChecked(this.Circle_map.get(0) == 0 ? false : true);
            tuesdayCB.setChecked(this.Circle_map.get(1) == 0 ? false : true);
            wednesdayCB.setChecked(this.Circle_map.get(2) == 0 ? false : true);
            thursdayCB.setChecked(this.Circle_map.get(3) == 0 ? false : true);
            fridayCB.setChecked(this.Circle_map.get(4) == 0 ? false : true);
            saturdayCB.setChecked(this.Circle_map.get(5) == 0 ? false : true);
            sundayCB.setChecked(this.Circle_map.get(6) == 0 ? false : true);

            // Weekly mode unticks the single box. The every-day box is ticked only when all seven
            // days are set.
            singleOnceCB.setChecked(false);
            if (checkIfIsEveryday()) {
                everydayTimmingCB.setChecked(true);
            } else {
                everydayTimmingCB.setChecked(false);
            }
            // A weekly schedule needs only times, so every date wheel and its labels are hidden.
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

        // The end date row stays hidden in every mode, because the end date always follows the
        // start date.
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

        // A relay target is drawn with generic channel titles. Otherwise the device's channel
        // names are used as in setAllChannelControlView, but the row sizing already set for the
        // device type is left alone.
        if (relaySensorBit) {
            setAllRelayChannelControlView();
        } else {
            int controlState = controlCmd & 0x0003;
            ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1))
                    .setImageDrawable(context.getResources().getDrawable(
                            SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
            ((TextView) findViewById(R.id.gsmcloudscene_set_Tv1)).setText(Constat.curUserDevicesSum.get(
                    Constat.currentSelWifiDeviceIndex).getChannel1Name()
                    + ":" + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));

            controlState = (controlCmd >> 2) & 0x0003;
            ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2))
                    .setImageDrawable(context.getResources().getDrawable(
                            SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
            ((TextView) findViewById(R.id.gsmcloudscene_set_Tv2)).setText(Constat.curUserDevicesSum.get(
                    Constat.currentSelWifiDeviceIndex).getChannel2Name()
                    + ":" + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));

            controlState = (controlCmd >> 4) & 0x0003;
            ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3))
                    .setImageDrawable(context.getResources().getDrawable(
                            SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
            ((TextView) findViewById(R.id.gsmcloudscene_set_Tv3)).setText(Constat.curUserDevicesSum.get(
                    Constat.currentSelWifiDeviceIndex).getChannel3Name()
                    + ":" + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));

            controlState = (controlCmd >> 6) & 0x0003;
            ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4))
                    .setImageDrawable(context.getResources().getDrawable(
                            SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
            ((TextView) findViewById(R.id.gsmcloudscene_set_Tv4)).setText(Constat.curUserDevicesSum.get(
                    Constat.currentSelWifiDeviceIndex).getChannel4Name()
                    + ":" + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));

            if (gsmDeviceType == 76 || gsmDeviceType == 124) {
                controlState = controlCmd2 & 0x0003;
                ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources()
                        .getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
                ((TextView) findViewById(R.id.gsmcloudscene_set_Tv21)).setText(Constat.curUserDevicesSum.get(
                        Constat.currentSelWifiDeviceIndex).getChannel21Name()
                        + ":"
                        + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));

                controlState = (controlCmd2 >> 2) & 0x0003;
                ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources()
                        .getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
                ((TextView) findViewById(R.id.gsmcloudscene_set_Tv22)).setText(Constat.curUserDevicesSum.get(
                        Constat.currentSelWifiDeviceIndex).getChannel22Name()
                        + ":"
                        + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));

                controlState = (controlCmd2 >> 4) & 0x0003;
                ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources()
                        .getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
                ((TextView) findViewById(R.id.gsmcloudscene_set_Tv23)).setText(Constat.curUserDevicesSum.get(
                        Constat.currentSelWifiDeviceIndex).getChannel23Name()
                        + ":"
                        + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));

                controlState = (controlCmd2 >> 6) & 0x0003;
                ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources()
                        .getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
                ((TextView) findViewById(R.id.gsmcloudscene_set_Tv24)).setText(Constat.curUserDevicesSum.get(
                        Constat.currentSelWifiDeviceIndex).getChannel24Name()
                        + ":"
                        + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
            }
        }

        // One listener serves the back button, the save button and, on the types that have it, the
        // push toggle.
        bannerOnClick = new BannerOnClick();
        banner_back_bt.setOnClickListener(bannerOnClick);
        banner_add_ib.setOnClickListener(bannerOnClick);

        if (gsmDeviceType == 124 || gsmDeviceType == 177
                || gsmDeviceType == 187) {
            pushmsg_btn.setOnClickListener(bannerOnClick);
        }

        // The target selection list lives in its own popup view, inflated once and reused on every
        // open.
        deviceView = LayoutInflater.from(context).inflate(R.layout.crontab_device_select, null);
        cront_device_selcet_lv = (ListView) deviceView.findViewById(R.id.timing_device_select);

        // The adapter gets the local entries, the cloud scenes and the relay sensors, and the
        // click handler maps positions in that order.
        crontabDeviceSelectAdapter = new SelectCrontabDeviceEventAdapter(context, scene_list,
                Constat.curUserCloudScenesSum, deviceInfos_list);
        cront_device_selcet_lv.setAdapter(crontabDeviceSelectAdapter);
        cront_device_selcet_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            // Maps the clicked position across the three lists in order. With 3 local entries and
            // 2 cloud scenes, positions 0 to 2 are local, 3 and 4 are cloud scenes 0 and 1, and
            // relay sensors start at position 5. Each branch clears the other target kinds' flags,
            // updates the channel display and the shown name, then closes the popup.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 先将关于继电器的全局变量设置成默认值
                if (position < scene_list.size()) {
                    // 选择本地设备或自定义按键的项目
                    relaySensorIndex = 0;
                    relaySensorBit = false;
                    cloudSceneNo = 0;
                    cloudsceneBit = false;
                    // Position 0 keeps the current channel commands for the device itself. A
                    // custom button sends its number instead, so the commands reset to 0xff.
                    if (position > 0) {
                        customDefineButtonIndex = scene_list.get(position).getBak();
                        customDefineButtonBit = true;
                        controlCmd = 0xff;
                        controlCmd2 = 0xff;
                    } else {
                        customDefineButtonIndex = 0;
                        customDefineButtonBit = false;
                    }
                    // Redraws the channels, all at state 3 after a reset, and makes every channel
                    // row visible again.
                    setAllChannelControlView();
                    currentScene = scene_list.get(position);
                    deviceName = currentScene.getSceneName();
                    crontab_device_select_btn.setText(deviceName);
                } else if ((position - scene_list.size()) < Constat.curUserCloudScenesSum.size()) {
                    // 选择云场景情景的项目
                    relaySensorIndex = 0;
                    relaySensorBit = false;
                    // A cloud scene sends its scene number in cmd, so the channel commands reset
                    // to 0xff.
                    controlCmd = 0xff;
                    controlCmd2 = 0xff;
                    cloudsceneBit = true;
                    customDefineButtonIndex = 0;
                    customDefineButtonBit = false;
                    setAllChannelControlView();
                    // Both the list entry and cloudSceneNo come from the shared cloud scene list
                    // at the position minus the local entry count.
                    currentScene = Constat.curUserCloudScenesSum.get(position - scene_list.size());
                    deviceName = currentScene.getSceneName();
                    cloudSceneNo = currentScene.getSceneNo();
                    crontab_device_select_btn.setText(deviceName);
                } else {
                    // 选择远程传感器情景的项目
                    cloudSceneNo = 0;
                    cloudsceneBit = false;
                    customDefineButtonIndex = 0;
                    customDefineButtonBit = false;
                    // Subtracts both earlier list sizes to index the sensor list.
                    currentDeviceInfo = deviceInfos_list.get(position - scene_list.size()
                            - Constat.curUserCloudScenesSum.size());
                    deviceName = currentDeviceInfo.getDeviceName();
                    crontab_device_select_btn.setText(deviceName);
                    // 设置相关连的远程传感器的sn参数
                    relaySensorIndex = currentDeviceInfo.getDeviceInfoNo();
                    // 设置远程传感器的具体类型
                    int relayType = currentDeviceInfo.getDeviceType() & (0x7f);
                    // Same type mapping as in the decode above: 0x07 gives 1, 0x08 gives 2 and
                    // anything else 0.
                    if (relayType == 0x07) {
                        relaySensorType = 1;
                    } else if (relayType == 0x08) {
                        relaySensorType = 2;
                    } else {
                        relaySensorType = 0;
                    }
                    // Only type 124 encodes a relay target. On other types the name is shown but
                    // relaySensorBit stays false, so saving sends direct channel commands.
                    if (gsmDeviceType == 124) {
                        relaySensorBit = true;
                        setAllRelayChannelControlView();
                    } else {
                        relaySensorBit = false;
                    }
                }
                // 隐藏PopupWindow 定时设备的选择窗口
                disPopup(devicePopup);
            }

        });
        // The selection popup is 350/640 of the screen width and 476/1088 of the usable height.
        devicePopup = new PopupWindow(deviceView, ScreenPixel.SCREEN_WIDTH * 350 / 640, Constat.NoStatusScreenHeight
                * 476 / 1088);

        System.gc();
    }

    /*
     * 修改定时任务并发送给设备
     */
    private void modifyCrontab() {
        // Saving is refused in test mode; nothing is built or sent.
        if (Constat.nowIsStepIntoTestModeBit) {
            ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
            return;
        }

        // Login mode 1 from MinaService has no permission to change tasks, so saving stops here
        // too.
        if (MinaService.CURRENTLOGINMODE == 1) {
            ToastUtil.showToast(context, R.string.youhasnopermission);
            return;
        }

        // A showing progress popup means a save is still waiting for its reply, so this tap only
        // logs and returns.
        if (popupWindow != null && popupWindow.isShowing()) {
            Log.d(TAG, "\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u754c\ufffd\ufffd\ufffd\ufffd\u70fd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\u6dc7\ufffd\ufffd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u30ef\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\ufffd");
            return;
        }

        // Checks whether any of the seven days is set; key 7 is not part of this check.
        int circle = 0;
        boolean checkOutCircleExists = false;
        for (int i = 0; i < 7; i++) {
            if (Circle_map.get(i) == 1) {
                checkOutCircleExists = true;
                break;
            }
        }
        // A weekly schedule with no day is refused only while the limit-time switch is on.
        // Otherwise saving continues and the day byte ends up 0, the same as a single run.
        if (!checkOutCircleExists && !singleOnceCB.isChecked()) {
            if (openLimitTimeBit) {
                ToastUtil.showToast(context, R.string.single_week_none);
                return;
            }
        }
        // A single run stores day bits 0. Otherwise the seven days are packed Sunday-first into a
        // number, and a nonzero result gets bit 0x80 as the weekly flag. Monday, Wednesday and
        // Friday give "0010101", which is 0x15, stored as 0x95.
        if (singleOnceCB.isChecked()) {
            // 如果选择了单次，表示对应圈次的bit位为0
            circle = 0;
        } else {
            // 根据选择的圈次计算到对应的圈次的值
            circle = StringUtil.binaryToDecimal(String.valueOf(this.Circle_map.get(6))
                    + String.valueOf(this.Circle_map.get(5)) + String.valueOf(this.Circle_map.get(4))
                    + String.valueOf(this.Circle_map.get(3)) + String.valueOf(this.Circle_map.get(2))
                    + String.valueOf(this.Circle_map.get(1)) + String.valueOf(this.Circle_map.get(0)));
        }
        if (circle != 0) {
            // 如果所设置的周次的的bit位为1，以后只循环地在哪几天做定时操作
            circle = circle | 0x80;
        }
        // Parses the threshold as a whole part and one decimal digit, and stores it in tenths.
        // "123.4" gives 1234, ".5" gives 5, and "7." gives 70 because a missing decimal digit
        // counts as 0. Text that is not a number, such as "1.a", shows the value error toast.
        int temp = 0;
        String temperatureValueStr = tempvalue_setting_et.getText().toString();
        if (temperatureValueStr == null || temperatureValueStr.equals("")) {
            Log.d(TAG, "\u6fe0\ufffd\ufffd\ufffd\ufffd\u7039\u7b79\u62f7\u951f\u4ecb\ufffd\u8fbe\u62f7\u951f\u65a4\u62f7\u951f\u82a5\ufffd\ufffd\u7490\ufffd\u7f01\ufffd\u951f\ufffd");
            ToastUtil.showToast(context, R.string.gsmDeviveMeterControlBeNull);
            return;
        }
        int x = 0, tmp = 0;
        try {
        if (temperatureValueStr.contains(".")) {
            int start = temperatureValueStr.indexOf(".");
            // A leading dot leaves the whole part at 0; only the first digit after the dot is
            // read.
            x = (start > 0) ? Integer.valueOf(temperatureValueStr.substring(0, start)) : 0;
            // 小数点后没有数字时按0处理
            tmp = (start + 1 < temperatureValueStr.length())
                    ? Integer.valueOf(temperatureValueStr.substring(start + 1, start + 2)) : 0;
        } else {
            // Without a dot the whole text is the whole part and the tenths digit stays 0.
            x = Integer.valueOf(temperatureValueStr);
        }
        } catch (NumberFormatException e) {
            ToastUtil.showToast(context, R.string.gsmDeviveMeterCtlValueError);
            return;
        }
        // Whole parts above 5000 are rejected, so the largest stored value is 5000 * 10 + 9 =
        // 50009.
        if (x > 5000 || tmp > 9) {
            Log.d(TAG, "\u6fe0\ufffd\ufffd\ufffd\ufffd\u7039\u7b79\u62f7\u951f\u85c9\ufffd\u7877\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
            ToastUtil.showToast(context, R.string.gsmDeviveMeterCtlValueError);
            return;
        }
        temp = x * 10 + tmp;
        tmpCrontab = null;
        // A fresh task on each save. The receiver reads this field when the reply arrives, so it
        // has to be assigned before the sending thread starts.
        tmpCrontab = new Crontab();

        // reserved carries the selected device's type.
        tmpCrontab.setReserved(gsmDeviceType);
        // For a relay target on type 124, cmd holds the channel 1-4 commands and day holds the
        // sensor number. Otherwise cmd holds the cloud scene number, the custom button number or
        // the channel commands, in that order of priority, and day is 0. The other flags are
        // cleared so only one target kind remains for the minute encoding below.
        if (this.gsmDeviceType == 124 && relaySensorBit) {
            cloudSceneNo = 0;
            cloudsceneBit = false;
            customDefineButtonIndex = 0;
            customDefineButtonBit = false;
            tmpCrontab.setCmd(controlCmd);
            tmpCrontab.setDay(relaySensorIndex);
        } else {
            relaySensorIndex = 0;
            relaySensorBit = false;
            if (cloudsceneBit) {
                tmpCrontab.setCmd(cloudSceneNo);
                customDefineButtonIndex = 0;
                customDefineButtonBit = false;
            } else if (customDefineButtonBit) {
                tmpCrontab.setCmd(customDefineButtonIndex);
            } else {
                tmpCrontab.setCmd(controlCmd);
            }
            tmpCrontab.setDay(0);
        }
        // data always carries the channel 5-8 commands, which are 0xff for scene and button
        // targets.
        tmpCrontab.setData(controlCmd2);
        // A cloud scene task is named after the scene, or "unknown" if its number is no longer in
        // the shared list.
        if (cloudsceneBit) {
            boolean findOut = false;
            int m = 0;
            for (int i = 0; i < Constat.curUserCloudScenesSum.size(); i++) {
                if (Constat.curUserCloudScenesSum.get(i).getSceneNo() == cloudSceneNo) {
                    m = i;
                    findOut = true;
                    break;
                }
            }
            if (findOut) {
                tmpCrontab.setName(Constat.curUserCloudScenesSum.get(m).getSceneName());
            } else {
                tmpCrontab.setName("unknown");
            }

            // Device type 159 marks a cloud scene task, and initObject reads it back that way on
            // types other than 124. Every other task is named "gsm" with device type 13.
            tmpCrontab.setDeviceType(159);
        } else {
            tmpCrontab.setName("gsm");
            tmpCrontab.setDeviceType(13);
        }

        // Keeps the original task number, so the device entry and the database row being replaced
        // stay the same ones.
        tmpCrontab.setCrontabNo(crontab.getCrontabNo());
        tmpCrontab.setYear(0);
        tmpCrontab.setMonth(0);
        int minute = 0, delayParam0 = 0, delayParam1 = 0, delayParam2 = 0;
        // Type 124 minute encoding. Push on, higher-than and a cloud scene step through 0x40, 0x60
        // and then 0x61. A type 2 relay sensor with lower-than and push off gives 0x80 | 2 = 0x82.
        if (gsmDeviceType == 124) {
            tmpCrontab.setHour(temp);
            minute = 0;
            if (pushmsgopensettingBit) {
                minute = minute | 0x40;
            } else {
                minute = minute | 0x00;
            }
            // Lower-than leaves bit 0x20 clear and higher-than sets it, matching the decode in
            // initObject.
            if (tempLowerSetBit) {
                minute = minute & 0xdf;
            } else {
                minute = minute | 0x20;
            }
            // Clears the low nibble before the sensor type or target code is written into it.
            minute = minute & 0xf0;
            // A relay target sets 0x80 and puts relaySensorType (0, 1 or 2) in the low nibble.
            // Other targets clear 0x80 and write 1 for a cloud scene, 2 for a custom button, or
            // leave 0 for channel commands.
            if (relaySensorBit) {
                minute = minute | 0x80;
                minute = minute | relaySensorType;
            } else {
                minute = minute & 0x7f;
                if (cloudsceneBit) {
                    minute = minute | 0x01;
                } else if (customDefineButtonBit) {
                    minute = minute | 0x02;
                }
            }
            tmpCrontab.setMinute(minute);

            tmpCrontab.setSecond(0);
            tmpCrontab.setWeek(0);
            // Start date and day bits: 2015-10-20 with day bits 0x95 gives 0x0F0A1495. Year minus
            // 2000 fits one byte across the wheel's whole 2013 to 2049 range.
            delayParam0 = ((year - 2000) & 0x000000ff) << 24 | ((month) & 0x000000ff) << 16
                    | ((day) & 0x000000ff) << 8;
            delayParam0 = delayParam0 | (circle & 0x000000ff);
            tmpCrontab.setDelayParam0(delayParam0);

            // End date in the same layout, with a zero low byte.
            delayParam1 = ((year2 - 2000) & 0x000000ff) << 24 | ((month2) & 0x000000ff) << 16
                    | ((day2) & 0x000000ff) << 8;
            delayParam1 = delayParam1 | 0x00;
            tmpCrontab.setDelayParam1(delayParam1);

            // Stop time, start time and limit-time bit, in the layout initObject reads back. The
            // start minute is masked to seven bits so bit 0x80 stays free for the switch; 22:30,
            // 08:30 with the switch on gives 0x161E089E.
            delayParam2 = (hour2 & 0x000000ff) << 24 | (miniute2 & 0x000000ff) << 16 | (hour & 0x000000ff) << 8
                    | (miniute & 0x0000007F);
            if (openLimitTimeBit) {
                delayParam2 |= 0x80;
            }
            tmpCrontab.setDelayParam2(delayParam2);

            // The unused parameters are zeroed because tmpCrontab is a new object, and all its
            // values go to the device and into the database update.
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
            // 判断两个定时器是否相等
            if ((crontab.getCmd() == tmpCrontab.getCmd()) && (crontab.getData() == tmpCrontab.getData())
                    && (crontab.getDeviceType() == tmpCrontab.getDeviceType())
                    && (crontab.getDay() == tmpCrontab.getDay()) && (crontab.getHour() == tmpCrontab.getHour())
                    && (crontab.getDelayParam0() == tmpCrontab.getDelayParam0())
                    && (crontab.getDelayParam1() == tmpCrontab.getDelayParam1())
                    && crontab.getDelayParam2() == tmpCrontab.getDelayParam2()
                    && (crontab.getMinute() & 0xef) == tmpCrontab.getMinute()) {
                // Every compared field matched, so nothing is sent and the screen stays open. The
                // stored minute is masked with 0xef first, so its bit 0x10, which this encoder
                // never sets for type 124, does not count as a change. Name, task number and the
                // later parameters are not compared.
                Log.d(TAG, "\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u85c9\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\ufffd\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\u7f01\ufffd\u7459\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\ufffd\ufffd\u70fd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u65a4\u62f7");
                ToastUtil.showToast(context, R.string.Metercontrol_didnot_modify);
            } else {
                Log.d(TAG, "\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u501f\ufffd\u89c4\ufffd\u70fd\ufffd\ufffd\u951f\ufffd" + crontab.toString());
                // Showing the progress popup before the thread starts is what blocks a second save
                // at the popup check above.
                popupWindow = PopupWindowUtil.showProgressPopup(context, popupWindow);
                // Builds and sends the request off the main thread. The handler was created with
                // the activity on the main thread, so message 17 is handled there even when posted
                // from this thread.
                new Thread() {
                    public void run() {
                        try {
                            TableManage tableManage = new TableManage();
                            try {
                                cmd = tableManage.getTableManagementReq(
                                        Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(),
                                        1, tmpCrontab, "crontab",
                                        Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            // The timeout is armed before sending, so a fast reply can still
                            // cancel it, and any timeout left from an earlier attempt is dropped
                            // first.
                            handler.removeMessages(17);
                            // Seven seconds, in milliseconds.
                            handler.sendEmptyMessageDelayed(17, 7 * 1000);
                            // A nonzero return from MinaService.send triggers exactly one more
                            // send.
                            if (MinaService.send(cmd) != 0) {
                                MinaService.send(cmd);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }.start();

            }
        } else {
            // Encoding for other types: bit 0x80 selects higher-than, 0x20 a custom button and
            // 0x10 push; a cloud scene is marked by device type 159 instead. Higher-than, a custom
            // button and push on give 0x80 | 0x20 | 0x10 = 0xB0.
            tmpCrontab.setHour(temp);
            // minute starts at 0, so each bit is either set here or stays clear.
            if (tempLowerSetBit) {
                minute = minute & 0x7f;
            } else {
                minute = minute | 0x80;
            }
            // Only the custom button target is flagged in the minute; cloud scenes and channel
            // commands leave 0x20 clear.
            if (customDefineButtonBit) {
                minute = minute | 0x20;
            } else {
                minute = minute & 0xdf;
            }
            // Push uses bit 0x10 here, the bit initObject reads for types 177 and 187.
            if (pushmsgopensettingBit) {
                minute = minute | 0x10;
            } else {
                minute = minute & 0xef;
            }
            tmpCrontab.setMinute(minute);
            tmpCrontab.setSecond(0);
            tmpCrontab.setWeek(0);
            // Same date and day byte packing as the type 124 branch.
            delayParam0 = ((year - 2000) & 0x000000ff) << 24 | ((month) & 0x000000ff) << 16
                    | ((day) & 0x000000ff) << 8;
            delayParam0 = delayParam0 | (circle & 0x000000ff);
            tmpCrontab.setDelayParam0(delayParam0);

            delayParam1 = ((year2 - 2000) & 0x000000ff) << 24 | ((month2) & 0x000000ff) << 16
                    | ((day2) & 0x000000ff) << 8;
            delayParam1 = delayParam1 | 0x00;
            tmpCrontab.setDelayParam1(delayParam1);

            // Same time packing as the type 124 branch, with the limit-time switch in bit 0x80.
            delayParam2 = (hour2 & 0x000000ff) << 24 | (miniute2 & 0x000000ff) << 16 | (hour & 0x000000ff) << 8
                    | (miniute & 0x0000007F);
            if (openLimitTimeBit) {
                delayParam2 |= 0x80;
            }
            tmpCrontab.setDelayParam2(delayParam2);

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
            // 判断两个定时器是否相等
            if ((crontab.getCmd() == tmpCrontab.getCmd()) && (crontab.getData() == tmpCrontab.getData())
                    && (crontab.getDeviceType() == tmpCrontab.getDeviceType())
                    && (crontab.getDay() == tmpCrontab.getDay()) && (crontab.getHour() == tmpCrontab.getHour())
                    && (crontab.getDelayParam0() == tmpCrontab.getDelayParam0())
                    && (crontab.getDelayParam1() == tmpCrontab.getDelayParam1())
                    && crontab.getDelayParam2() == tmpCrontab.getDelayParam2()
                    && (crontab.getMinute() & 0xb0) == tmpCrontab.getMinute()) {
                // Unchanged task. The stored minute is masked with 0xb0, the three bits this
                // branch encodes, so its other bits do not count as a change.
                Log.d(TAG, "\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u85c9\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\ufffd\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\u7f01\ufffd\u7459\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\ufffd\ufffd\u70fd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u65a4\u62f7");
                ToastUtil.showToast(context, R.string.Metercontrol_didnot_modify);
            } else {
                Log.d(TAG, "\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u501f\ufffd\u89c4\ufffd\u70fd\ufffd\ufffd\u951f\ufffd" + crontab.toString());
                // Same progress popup guard and sending path as the type 124 branch.
                popupWindow = PopupWindowUtil.showProgressPopup(context, popupWindow);
                new Thread() {
                    public void run() {
                        try {
                            TableManage tableManage = new TableManage();
                            try {
                                cmd = tableManage.getTableManagementReq(
                                        Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(),
                                        1, tmpCrontab, "crontab",
                                        Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            handler.removeMessages(17);
                            handler.sendEmptyMessageDelayed(17, 7 * 1000);
                            if (MinaService.send(cmd) != 0) {
                                MinaService.send(cmd);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }.start();

            }
        }
    }

    /**
     * Click handler taking the tapped view. Three ids open the target popup. The time dialog and
     * the limit-time switch react only on types 177 and 187, where their views are set up.
     */
    public void crontabOnClick(View v) {
        switch (v.getId()) {
            // The icon, the arrow and the name button all open the same target popup.
            case R.id.icon_device:
                showPopup(devicePopup, deviceView);
                break;
            case R.id.arrow_device:
                showPopup(devicePopup, deviceView);
                break;
            case R.id.crontab_device_select_btn:
                showPopup(devicePopup, deviceView);
                break;
            case R.id.troggletime_icon:
            case R.id.troggleperiod_llt:
                // Only types 177 and 187 have the schedule row; the dialog opens only if it is not
                // already showing.
                if (this.gsmDeviceType == 177
                        || this.gsmDeviceType == 187) {
                    if (timePopupDialog != null && !timePopupDialog.isShowing()) {
                        timePopupDialog.show();
                    }
                }
                break;
            case R.id.openorcloselimittime_Iv:
                if (this.gsmDeviceType == 177
                        || this.gsmDeviceType == 187) {
                    // Flips the limit-time switch and its icon. The value reaches bit 0x80 of
                    // delayParam2 only when saving.
                    if (openLimitTimeBit) {
                        openLimitTimeBit = false;
                        openorclosestate_Img.setImageDrawable(context.getResources().getDrawable(
                                R.drawable.center_pushoff_btn));
                    } else {
                        openLimitTimeBit = true;
                        openorclosestate_Img.setImageDrawable(context.getResources().getDrawable(
                                R.drawable.center_pushon_btn));
                    }
                }
                break;
        }
    }

    /**
     * Closing and saving both commit the wheels, so dismissing the dialog never throws a choice
     * away. The values are read again from the wheels, so they match what the wheels show even
     * where no scroll listener call updated them.
     */
    public void closeTimingPopup(View v) {
        switch (v.getId()) {
            case R.id.close:
            case R.id.saveTextView:
                year = yearWheelView.getCurrentItem() + 2013;
                month = monthWheelView.getCurrentItem() + 1;
                // The day is capped by DateUtil.getDay(year, month), the same bound the month
                // listener gives the day wheel. If that returns 30 and the wheel sits on 31, the
                // day becomes 30.
                day = Math.min(dayWheelView.getCurrentItem() + 1, DateUtil.getDay(year, month));
                hour = hourWheel.getCurrentItem();
                miniute = miniuteWheel.getCurrentItem();

                // The end date follows the start date, so only the stop time comes from its own
                // wheels.
                year2 = year;
                month2 = month;
                day2 = day;
                hour2 = hourWheel2.getCurrentItem();
                miniute2 = miniuteWheel2.getCurrentItem();
                // Dismissed only when showing, so a second close tap does nothing.
                if (timePopupDialog != null && timePopupDialog.isShowing()) {
                    timePopupDialog.dismiss();
                }
                // day周次
                if (this.Circle_map.get(7) == 0) {
                    // Key 7 at 0 means a single run, so the summary shows full date-times.
                    // Otherwise it shows the weekday summary with plain times.
                    troggle_circletime_tv
                            .setText(context.getResources().getString(R.string.single_once));
                    troggle_starttime_tv.setText(context.getResources().getString(R.string.sensortroggletimestart)
                            + ":"
                            + String.format("%4d-%02d-%02d %02d:%02d", year, month, day, hour, miniute));
                    troggle_stoptime_tv.setText(context.getResources().getString(R.string.sensortroggletimestop)
                            + ":"
                            + String.format("%4d-%02d-%02d %02d:%02d", year2, month2, day2, hour2, miniute2));
                } else {
                    // Same Sunday-first packing as in initObject: Tuesday alone gives "0000010",
                    // which is 2.
                    int circleInt = StringUtil.binaryToDecimal(String.valueOf(this.Circle_map.get(6))
                            + String.valueOf(this.Circle_map.get(5)) + String.valueOf(this.Circle_map.get(4))
                            + String.valueOf(this.Circle_map.get(3)) + String.valueOf(this.Circle_map.get(2))
                            + String.valueOf(this.Circle_map.get(1)) + String.valueOf(this.Circle_map.get(0)));
                    troggle_circletime_tv.setText(WeekUtil.getWeek((byte) circleInt, context));
                    troggle_starttime_tv.setText(context.getResources().getString(R.string.sensortroggletimestart)
                            + ":"
                            + String.format("%02d:%02d", hour, miniute));
                    troggle_stoptime_tv.setText(context.getResources().getString(R.string.sensortroggletimestop)
                            + ":"
                            + String.format("%02d:%02d", hour2, miniute2));
                }
                break;
        }
    }

    /**
     * Records a day checkbox into Circle_map (Monday key 0 through Sunday key 6) before resetView
     * updates the other boxes. The single and every-day boxes go through resetView only.
     */
    public void checkOnClick(View v) {
        switch (v.getId()) {
            // The box has already toggled when this runs, so isChecked gives the new state.
            case R.id.monday:
                if (mondayCB.isChecked()) {
                    this.Circle_map.put(0, 1);
                } else {
                    this.Circle_map.put(0, 0);
                }
                resetView(v.getId());
                break;
            case R.id.tuesday:
                if (tuesdayCB.isChecked()) {
                    this.Circle_map.put(1, 1);
                } else {
                    this.Circle_map.put(1, 0);
                }
                resetView(v.getId());
                break;
            case R.id.wednesday:
                if (wednesdayCB.isChecked()) {
                    this.Circle_map.put(2, 1);
                } else {
                    this.Circle_map.put(2, 0);
                }
                resetView(v.getId());
                break;
            case R.id.thursday:
                if (thursdayCB.isChecked()) {
                    this.Circle_map.put(3, 1);
                } else {
                    this.Circle_map.put(3, 0);
                }
                resetView(v.getId());
                break;
            case R.id.friday:
                if (fridayCB.isChecked()) {
                    this.Circle_map.put(4, 1);
                } else {
                    this.Circle_map.put(4, 0);
                }
                resetView(v.getId());
                break;
            case R.id.saturday:
                if (saturdayCB.isChecked()) {
                    this.Circle_map.put(5, 1);
                } else {
                    this.Circle_map.put(5, 0);
                }
                resetView(v.getId());
                break;
            case R.id.sunday:
                if (sundayCB.isChecked()) {
                    this.Circle_map.put(6, 1);
                } else {
                    this.Circle_map.put(6, 0);
                }
                resetView(v.getId());
                break;
            case R.id.singleOnce:
                resetView(v.getId());
                break;
            case R.id.everydayTimming:
                resetView(v.getId());
                break;
        }
    }

    /**
     * Only the seven day keys are checked; key 7 does not count.
     */
    private boolean checkIfIsEveryday() {
        boolean everyday = true;
        for (int i = 0; i < 7; i++) {
            if (this.Circle_map.get(i) == 0) {
                everyday = false;
                break;
            }
        }
        return everyday;
    }

    /**
     * Keeps the checkboxes, Circle_map and the visible wheels consistent after one box changes.
     * There are three cases: the single box, the every-day box, or any day box.
     */
    private void resetView(int chickCBId) {
        // The single box clears every day. Key 7 becomes 0 if single is now ticked, or 1 if it was
        // unticked. Unticking it leaves a weekly schedule with no days, which modifyCrontab
        // refuses only while limit-time is on. The start date wheels are shown for picking the one
        // date.
        if (chickCBId == R.id.singleOnce) {
            mondayCB.setChecked(false);
            tuesdayCB.setChecked(false);
            wednesdayCB.setChecked(false);
            thursdayCB.setChecked(false);
            fridayCB.setChecked(false);
            saturdayCB.setChecked(false);
            sundayCB.setChecked(false);
            everydayTimmingCB.setChecked(false);
            for (int i = 0; i < 7; i++) {
                this.Circle_map.put(i, 0);
            }
            // Here key 7 follows the single box's new state, while the day boxes are cleared in
            // both cases.
            if (singleOnceCB.isChecked()) {
                this.Circle_map.put(7, 0);
            } else {
                this.Circle_map.put(7, 1);
            }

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
        } else if (chickCBId == R.id.everydayTimming) {
            // Ticking every-day sets all seven days and the weekly flag and hides the dates.
            if (everydayTimmingCB.isChecked()) {
                mondayCB.setChecked(true);
                tuesdayCB.setChecked(true);
                wednesdayCB.setChecked(true);
                thursdayCB.setChecked(true);
                fridayCB.setChecked(true);
                saturdayCB.setChecked(true);
                sundayCB.setChecked(true);

                for (int i = 0; i < 7; i++) {
                    this.Circle_map.put(i, 1);
                }
                // Every-day and single exclude each other, so single is unticked and key 7 set to
                // weekly.
                singleOnceCB.setChecked(false);
                this.Circle_map.put(7, 1);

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
                // Unticking every-day clears all days and falls back to a single run with the
                // start date shown.
                mondayCB.setChecked(false);
                tuesdayCB.setChecked(false);
                wednesdayCB.setChecked(false);
                thursdayCB.setChecked(false);
                fridayCB.setChecked(false);
                saturdayCB.setChecked(false);
                sundayCB.setChecked(false);
                for (int i = 0; i < 7; i++) {
                    this.Circle_map.put(i, 0);
                }
                singleOnceCB.setChecked(true);
                this.Circle_map.put(7, 0);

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
            // Any day box switches to weekly mode, even when the last day was just cleared.
            singleOnceCB.setChecked(false);
            this.Circle_map.put(7, 1);
            // The every-day box follows whether all seven days are now set.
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

    // 展示popupWindow
    private void showPopup(PopupWindow popupWindow, View popupView) {
        // Outside touch and focus let a tap outside the popup or the back key close it.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.timing_device_selected_bg));
        // Shown centred only if not already showing, so repeated taps do not stack it.
        if (popupWindow != null && !popupWindow.isShowing() && popupView != null) {
            popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
        }
    }

    // 隐藏popupWindow
    private void disPopup(PopupWindow popupWindow) {
        // Dismisses only when showing, so it can be called whatever state the popup is in.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Selects higher-than. Clearing tempLowerSetBit makes saving set bit 0x20 on type 124 and bit
     * 0x80 on other types.
     */
    public void tempHigherSettingFun(View v) {
        tempLowerSetBit = false;
        tempLowerSetBtn.setBackgroundResource(R.drawable.uncheckmeterlowerthen);
        tempHigherSetBtn.setBackgroundResource(R.drawable.checkmeterhigherthen);
    }

    /**
     * Selects lower-than by setting tempLowerSetBit and swapping the two button backgrounds.
     */
    public void tempLowerSettingFun(View v) {
        tempLowerSetBit = true;
        tempHigherSetBtn.setBackgroundResource(R.drawable.uncheckmeterhigherthen);
        tempLowerSetBtn.setBackgroundResource(R.drawable.checkmeterlowerthen);
    }

    /**
     * Sets one channel's 2-bit command from the tapped button and redraws that channel: Close
     * writes 0, Open 1, Dotmove 2 and Ignore 3. Each case clears the field with a mask and ORs in
     * the value, so the other channels keep their bits. The 8-bit masks also drop any bits above
     * bit 7.
     */
    public void gsmCloudSetOnClickDeal(View v) {
        int controlState = 0;
        // For a relay target on type 124 the channels are titled generically; otherwise the second
        // switch uses the device's channel names.
        if (this.gsmDeviceType == 124 && relaySensorBit) {
            // 显示红外转发器的相关操作标识
            switch (v.getId()) {
            // 第一通道的开、关、停、高低、掉头的操作
                case R.id.gsmcloudscene_set_Open1:
                    // Channel 1 is bits 0-1. From 0xff, Open1 gives 0xfc | 0x01 = 0xfd, which is
                    // state 1.
                    this.controlCmd = (this.controlCmd & 0xfc) | 0x01;
                    controlState = this.controlCmd & 0x0003;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources()
                            .getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv1)).setText(context.getResources().getString(
                            R.string.gsmDeviceChannelOne)
                            + ":" + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Close1:
                    // Close writes 0, so OR-ing 0x00 after the mask just clears the field: 0xff
                    // becomes 0xfc.
                    this.controlCmd = (this.controlCmd & 0xfc) | 0x00;
                    controlState = this.controlCmd & 0x0003;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources()
                            .getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv1)).setText(context.getResources().getString(
                            R.string.gsmDeviceChannelOne)
                            + ":" + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Ignore1:
                    // Ignore puts the field back to 3, the same value 0xff gives every channel.
                    this.controlCmd = (this.controlCmd & 0xfc) | 0x03;
                    controlState = this.controlCmd & 0x0003;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources()
                            .getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv1)).setText(context.getResources().getString(
                            R.string.gsmDeviceChannelOne)
                            + ":" + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Dotmove1:
                    // Dotmove writes 2. From 0x00 the value becomes 0x02.
                    this.controlCmd = (this.controlCmd & 0xfc) | 0x02;
                    controlState = this.controlCmd & 0x0003;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources()
                            .getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv1)).setText(context.getResources().getString(
                            R.string.gsmDeviceChannelOne)
                            + ":" + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                    break;
                // 第二通道的开、关、停、高低、掉头的操作
                case R.id.gsmcloudscene_set_Open2:
                    // Channel 2 is bits 2-3. From 0xff, Open2 gives 0xf3 | 0x04 = 0xf7, and (0xf7
                    // >> 2) & 3 is 1.
                    this.controlCmd = (this.controlCmd & 0xf3) | 0x04;
                    controlState = (this.controlCmd >> 2) & 0x0003;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources()
                            .getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv2)).setText(context.getResources().getString(
                            R.string.gsmDeviceChannelTwo)
                            + ":" + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Close2:
                    this.controlCmd = (this.controlCmd & 0xf3) | 0x00;
                    controlState = (this.controlCmd >> 2) & 0x0003;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources()
                            .getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv2)).setText(context.getResources().getString(
                            R.string.gsmDeviceChannelTwo)
                            + ":" + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Ignore2:
                    // Ignore2 writes 3 into bits 2-3 by OR-ing 0x0c after the mask.
                    this.controlCmd = (this.controlCmd & 0xf3) | 0x0c;
                    controlState = (this.controlCmd >> 2) & 0x0003;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources()
                            .getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv2)).setText(context.getResources().getString(
                            R.string.gsmDeviceChannelTwo)
                            + ":" + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Dotmove2:
                    this.controlCmd = (this.controlCmd & 0xf3) | 0x08;
                    controlState = (this.controlCmd >> 2) & 0x0003;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources()
                            .getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv2)).setText(context.getResources().getString(
                            R.string.gsmDeviceChannelTwo)
                            + ":" + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                    break;
                // 第三通道的开、关、停、高低、掉头的操作
                case R.id.gsmcloudscene_set_Open3:
                    // Channel 3 is bits 4-5. From 0x00, Open3 gives 0x10, and (0x10 >> 4) & 3 is
                    // 1.
                    this.controlCmd = (this.controlCmd & 0xcf) | 0x10;
                    controlState = (this.controlCmd >> 4) & 0x0003;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources()
                            .getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv3)).setText(context.getResources().getString(
                            R.string.gsmDeviceChannelThree)
                            + ":" + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Close3:
                    this.controlCmd = (this.controlCmd & 0xcf) | 0x00;
                    controlState = (this.controlCmd >> 4) & 0x0003;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources()
                            .getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv3)).setText(context.getResources().getString(
                            R.string.gsmDeviceChannelThree)
                            + ":" + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Ignore3:
                    // Ignore3 writes 3 into bits 4-5: from 0x00 the value becomes 0x30.
                    this.controlCmd = (this.controlCmd & 0xcf) | 0x30;
                    controlState = (this.controlCmd >> 4) & 0x0003;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources()
                            .getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv3)).setText(context.getResources().getString(
                            R.string.gsmDeviceChannelThree)
                            + ":" + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Dotmove3:
                    this.controlCmd = ((this.controlCmd & 0xcf) | 0x20);
                    controlState = (this.controlCmd >> 4) & 0x0003;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources()
                            .getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv3)).setText(context.getResources().getString(
                            R.string.gsmDeviceChannelThree)
                            + ":" + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                    break;
                // 第四通道的开、关、停、高低、掉头的操作
                case R.id.gsmcloudscene_set_Open4:
                    // Channel 4 is bits 6-7. From 0x15, Open4 gives 0x15 | 0x40 = 0x55, and (0x55
                    // >> 6) & 3 is 1.
                    this.controlCmd = ((this.controlCmd & 0x3f) | 0x40);
                    controlState = (this.controlCmd >> 6) & 0x0003;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources()
                            .getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv4)).setText(context.getResources().getString(
                            R.string.gsmDeviceChannelFour)
                            + ":" + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Close4:
                    this.controlCmd = (this.controlCmd & 0x3f) | 0x00;
                    controlState = (this.controlCmd >> 6) & 0x0003;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources()
                            .getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv4)).setText(context.getResources().getString(
                            R.string.gsmDeviceChannelFour)
                            + ":" + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Ignore4:
                    // Ignore4 writes 3 into bits 6-7 by OR-ing 0xc0 after the 0x3f mask.
                    this.controlCmd = (this.controlCmd & 0x3f) | 0xc0;
                    controlState = (this.controlCmd >> 6) & 0x0003;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources()
                            .getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv4)).setText(context.getResources().getString(
                            R.string.gsmDeviceChannelFour)
                            + ":" + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Dotmove4:
                    // Dotmove4 writes 2 into bits 6-7 as 0x80.
                    this.controlCmd = (this.controlCmd & 0x3f) | 0x80;
                    controlState = (this.controlCmd >> 6) & 0x0003;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources()
                            .getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv4)).setText(context.getResources().getString(
                            R.string.gsmDeviceChannelFour)
                            + ":" + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                    break;
                // 第五通道的开、关、停、高低、掉头的操作
                case R.id.gsmcloudscene_set_Open21:
                    // Channels 5 to 8 use controlCmd2 with the same masks and shifts that channels
                    // 1 to 4 use in controlCmd; saving sends it as the task's data field.
                    this.controlCmd2 = (this.controlCmd2 & 0xfc) | 0x01;
                    controlState = this.controlCmd2 & 0x0003;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources()
                            .getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv21)).setText(context.getResources().getString(
                            R.string.gsmDeviceChannelFive)
                            + ":" + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Close21:
                    this.controlCmd2 = (this.controlCmd2 & 0xfc) | 0x00;
                    controlState = this.controlCmd2 & 0x0003;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources()
                            .getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv21)).setText(context.getResources().getString(
                            R.string.gsmDeviceChannelFive)
                            + ":" + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Ignore21:
                    // Ignore21 writes 3 into bits 0-1 of controlCmd2.
                    this.controlCmd2 = (this.controlCmd2 & 0xfc) | 0x03;
                    controlState = this.controlCmd2 & 0x0003;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources()
                            .getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv21)).setText(context.getResources().getString(
                            R.string.gsmDeviceChannelFive)
                            + ":" + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Dotmove21:
                    // Dotmove21 writes 2: from 0xff, 0xfc | 0x02 = 0xfe, which is state 2.
                    this.controlCmd2 = (this.controlCmd2 & 0xfc) | 0x02;
                    controlState = this.controlCmd2 & 0x0003;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources()
                            .getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv21)).setText(context.getResources().getString(
                            R.string.gsmDeviceChannelFive)
                            + ":" + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                    break;
                // 第六通道的开、关、停、高低、掉头的操作
                case R.id.gsmcloudscene_set_Open22:
                    // Channel 6 is bits 2-3 of controlCmd2; from 0x00, Open22 gives 0x04.
                    this.controlCmd2 = (this.controlCmd2 & 0xf3) | 0x04;
                    controlState = (this.controlCmd2 >> 2) & 0x0003;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources()
                            .getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv22)).setText(context.getResources().getString(
                            R.string.gsmDeviceChannelSix)
                            + ":" + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Close22:
                    this.controlCmd2 = (this.controlCmd2 & 0xf3) | 0x00;
                    controlState = (this.controlCmd2 >> 2) & 0x0003;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources()
                            .getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv22)).setText(context.getResources().getString(
                            R.string.gsmDeviceChannelSix)
                            + ":" + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Ignore22:
                    this.controlCmd2 = (this.controlCmd2 & 0xf3) | 0x0c;
                    controlState = (this.controlCmd2 >> 2) & 0x0003;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources()
                            .getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv22)).setText(context.getResources().getString(
                            R.string.gsmDeviceChannelSix)
                            + ":" + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Dotmove22:
                    this.controlCmd2 = (this.controlCmd2 & 0xf3) | 0x08;
                    controlState = (this.controlCmd2 >> 2) & 0x0003;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources()
                            .getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv22)).setText(context.getResources().getString(
                            R.string.gsmDeviceChannelSix)
                            + ":" + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                    break;
                // 第七通道的开、关、停、高低、掉头的操作
                case R.id.gsmcloudscene_set_Open23:
                    // Channel 7 is bits 4-5 of controlCmd2; from 0x00, Open23 gives 0x10.
                    this.controlCmd2 = (this.controlCmd2 & 0xcf) | 0x10;
                    controlState = (this.controlCmd2 >> 4) & 0x0003;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources()
                            .getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv23)).setText(context.getResources().getString(
                            R.string.gsmDeviceChannelSeven)
                            + ":" + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Close23:
                    this.controlCmd2 = (this.controlCmd2 & 0xcf) | 0x00;
                    controlState = (this.controlCmd2 >> 4) & 0x0003;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources()
                            .getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv23)).setText(context.getResources().getString(
                            R.string.gsmDeviceChannelSeven)
                            + ":" + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Ignore23:
                    this.controlCmd2 = (this.controlCmd2 & 0xcf) | 0x30;
                    controlState = (this.controlCmd2 >> 4) & 0x0003;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources()
                            .getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv23)).setText(context.getResources().getString(
                            R.string.gsmDeviceChannelSeven)
                            + ":" + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Dotmove23:
                    this.controlCmd2 = ((this.controlCmd2 & 0xcf) | 0x20);
                    controlState = (this.controlCmd2 >> 4) & 0x0003;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources()
                            .getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv23)).setText(context.getResources().getString(
                            R.string.gsmDeviceChannelSeven)
                            + ":" + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                    break;
                // 第八通道的开、关、停、高低、掉头的操作
                case R.id.gsmcloudscene_set_Open24:
                    // Channel 8 is bits 6-7 of controlCmd2; from 0xff, Open24 gives 0x3f | 0x40 =
                    // 0x7f, which is state 1.
                    this.controlCmd2 = ((this.controlCmd2 & 0x3f) | 0x40);
                    controlState = (this.controlCmd2 >> 6) & 0x0003;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources()
                            .getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv24)).setText(context.getResources().getString(
                            R.string.gsmDeviceChannelEight)
                            + ":" + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Close24:
                    this.controlCmd2 = (this.controlCmd2 & 0x3f) | 0x00;
                    controlState = (this.controlCmd2 >> 6) & 0x0003;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources()
                            .getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv24)).setText(context.getResources().getString(
                            R.string.gsmDeviceChannelEight)
                            + ":" + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Ignore24:
                    this.controlCmd2 = (this.controlCmd2 & 0x3f) | 0xc0;
                    controlState = (this.controlCmd2 >> 6) & 0x0003;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources()
                            .getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv24)).setText(context.getResources().getString(
                            R.string.gsmDeviceChannelEight)
                            + ":" + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Dotmove24:
                    this.controlCmd2 = (this.controlCmd2 & 0x3f) | 0x80;
                    controlState = (this.controlCmd2 >> 6) & 0x0003;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources()
                            .getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv24)).setText(context.getResources().getString(
                            R.string.gsmDeviceChannelEight)
                            + ":" + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                    break;
            }
        } else {
            // Same bit edits as the relay branch, titled with the device's own channel names.
            switch (v.getId()) {
            // 第一通道的开、关、停、高低、掉头的操作
                case R.id.gsmcloudscene_set_Open1:
                    // From 0xff, Open1 gives 0xfd and channel 1 shows state 1 under the device's
                    // first channel name.
                    this.controlCmd = (this.controlCmd & 0xfc) | 0x01;
                    controlState = this.controlCmd & 0x0003;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv1)).setText(Constat.curUserDevicesSum.get(
                            Constat.currentSelWifiDeviceIndex).getChannel1Name()
                            + ":" + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Close1:
                    this.controlCmd = (this.controlCmd & 0xfc) | 0x00;
                    controlState = this.controlCmd & 0x0003;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv1)).setText(Constat.curUserDevicesSum.get(
                            Constat.currentSelWifiDeviceIndex).getChannel1Name()
                            + ":" + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Ignore1:
                    this.controlCmd = (this.controlCmd & 0xfc) | 0x03;
                    controlState = this.controlCmd & 0x0003;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv1)).setText(Constat.curUserDevicesSum.get(
                            Constat.currentSelWifiDeviceIndex).getChannel1Name()
                            + ":" + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Dotmove1:
                    this.controlCmd = (this.controlCmd & 0xfc) | 0x02;
                    controlState = this.controlCmd & 0x0003;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv1)).setText(Constat.curUserDevicesSum.get(
                            Constat.currentSelWifiDeviceIndex).getChannel1Name()
                            + ":" + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                    break;
                // 第二通道的开、关、停、高低、掉头的操作
                case R.id.gsmcloudscene_set_Open2:
                    this.controlCmd = (this.controlCmd & 0xf3) | 0x04;
                    controlState = (this.controlCmd >> 2) & 0x0003;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv2)).setText(Constat.curUserDevicesSum.get(
                            Constat.currentSelWifiDeviceIndex).getChannel2Name()
                            + ":" + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Close2:
                    // Close2 clears bits 2-3: 0xff becomes 0xf3, and (0xf3 >> 2) & 3 is 0.
                    this.controlCmd = (this.controlCmd & 0xf3) | 0x00;
                    controlState = (this.controlCmd >> 2) & 0x0003;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv2)).setText(Constat.curUserDevicesSum.get(
                            Constat.currentSelWifiDeviceIndex).getChannel2Name()
                            + ":" + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Ignore2:
                    this.controlCmd = (this.controlCmd & 0xf3) | 0x0c;
                    controlState = (this.controlCmd >> 2) & 0x0003;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv2)).setText(Constat.curUserDevicesSum.get(
                            Constat.currentSelWifiDeviceIndex).getChannel2Name()
                            + ":" + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Dotmove2:
                    this.controlCmd = (this.controlCmd & 0xf3) | 0x08;
                    controlState = (this.controlCmd >> 2) & 0x0003;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv2)).setText(Constat.curUserDevicesSum.get(
                            Constat.currentSelWifiDeviceIndex).getChannel2Name()
                            + ":" + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                    break;
                // 第三通道的开、关、停、高低、掉头的操作
                case R.id.gsmcloudscene_set_Open3:
                    this.controlCmd = (this.controlCmd & 0xcf) | 0x10;
                    controlState = (this.controlCmd >> 4) & 0x0003;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv3)).setText(Constat.curUserDevicesSum.get(
                            Constat.currentSelWifiDeviceIndex).getChannel3Name()
                            + ":" + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Close3:
                    this.controlCmd = (this.controlCmd & 0xcf) | 0x00;
                    controlState = (this.controlCmd >> 4) & 0x0003;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv3)).setText(Constat.curUserDevicesSum.get(
                            Constat.currentSelWifiDeviceIndex).getChannel3Name()
                            + ":" + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Ignore3:
                    // Ignore3 sets bits 4-5 to 3: from 0x00 the value becomes 0x30.
                    this.controlCmd = (this.controlCmd & 0xcf) | 0x30;
                    controlState = (this.controlCmd >> 4) & 0x0003;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv3)).setText(Constat.curUserDevicesSum.get(
                            Constat.currentSelWifiDeviceIndex).getChannel3Name()
                            + ":" + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Dotmove3:
                    this.controlCmd = ((this.controlCmd & 0xcf) | 0x20);
                    controlState = (this.controlCmd >> 4) & 0x0003;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv3)).setText(Constat.curUserDevicesSum.get(
                            Constat.currentSelWifiDeviceIndex).getChannel3Name()
                            + ":" + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                    break;
                // 第四通道的开、关、停、高低、掉头的操作
                case R.id.gsmcloudscene_set_Open4:
                    this.controlCmd = ((this.controlCmd & 0x3f) | 0x40);
                    controlState = (this.controlCmd >> 6) & 0x0003;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv4)).setText(Constat.curUserDevicesSum.get(
                            Constat.currentSelWifiDeviceIndex).getChannel4Name()
                            + ":" + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Close4:
                    this.controlCmd = (this.controlCmd & 0x3f) | 0x00;
                    controlState = (this.controlCmd >> 6) & 0x0003;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv4)).setText(Constat.curUserDevicesSum.get(
                            Constat.currentSelWifiDeviceIndex).getChannel4Name()
                            + ":" + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Ignore4:
                    this.controlCmd = (this.controlCmd & 0x3f) | 0xc0;
                    controlState = (this.controlCmd >> 6) & 0x0003;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv4)).setText(Constat.curUserDevicesSum.get(
                            Constat.currentSelWifiDeviceIndex).getChannel4Name()
                            + ":" + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Dotmove4:
                    this.controlCmd = (this.controlCmd & 0x3f) | 0x80;
                    controlState = (this.controlCmd >> 6) & 0x0003;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv4)).setText(Constat.curUserDevicesSum.get(
                            Constat.currentSelWifiDeviceIndex).getChannel4Name()
                            + ":" + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                    break;
                // 第五通道的开、关、停、高低、掉头的操作
                case R.id.gsmcloudscene_set_Open21:
                    // Channel 5 sits in bits 0-1 of controlCmd2; from 0x00, Open21 gives 0x01.
                    this.controlCmd2 = (this.controlCmd2 & 0xfc) | 0x01;
                    controlState = this.controlCmd2 & 0x0003;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv21)).setText(Constat.curUserDevicesSum.get(
                            Constat.currentSelWifiDeviceIndex).getChannel21Name()
                            + ":" + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Close21:
                    this.controlCmd2 = (this.controlCmd2 & 0xfc) | 0x00;
                    controlState = this.controlCmd2 & 0x0003;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv21)).setText(Constat.curUserDevicesSum.get(
                            Constat.currentSelWifiDeviceIndex).getChannel21Name()
                            + ":" + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Ignore21:
                    this.controlCmd2 = (this.controlCmd2 & 0xfc) | 0x03;
                    controlState = this.controlCmd2 & 0x0003;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv21)).setText(Constat.curUserDevicesSum.get(
                            Constat.currentSelWifiDeviceIndex).getChannel21Name()
                            + ":" + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Dotmove21:
                    this.controlCmd2 = (this.controlCmd2 & 0xfc) | 0x02;
                    controlState = this.controlCmd2 & 0x0003;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv21)).setText(Constat.curUserDevicesSum.get(
                            Constat.currentSelWifiDeviceIndex).getChannel21Name()
                            + ":" + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                    break;
                // 第六通道的开、关、停、高低、掉头的操作
                case R.id.gsmcloudscene_set_Open22:
                    this.controlCmd2 = (this.controlCmd2 & 0xf3) | 0x04;
                    controlState = (this.controlCmd2 >> 2) & 0x0003;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv22)).setText(Constat.curUserDevicesSum.get(
                            Constat.currentSelWifiDeviceIndex).getChannel22Name()
                            + ":" + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Close22:
                    this.controlCmd2 = (this.controlCmd2 & 0xf3) | 0x00;
                    controlState = (this.controlCmd2 >> 2) & 0x0003;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv22)).setText(Constat.curUserDevicesSum.get(
                            Constat.currentSelWifiDeviceIndex).getChannel22Name()
                            + ":" + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Ignore22:
                    this.controlCmd2 = (this.controlCmd2 & 0xf3) | 0x0c;
                    controlState = (this.controlCmd2 >> 2) & 0x0003;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv22)).setText(Constat.curUserDevicesSum.get(
                            Constat.currentSelWifiDeviceIndex).getChannel22Name()
                            + ":" + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Dotmove22:
                    this.controlCmd2 = (this.controlCmd2 & 0xf3) | 0x08;
                    controlState = (this.controlCmd2 >> 2) & 0x0003;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv22)).setText(Constat.curUserDevicesSum.get(
                            Constat.currentSelWifiDeviceIndex).getChannel22Name()
                            + ":" + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                    break;
                // 第七通道的开、关、停、高低、掉头的操作
                case R.id.gsmcloudscene_set_Open23:
                    this.controlCmd2 = (this.controlCmd2 & 0xcf) | 0x10;
                    controlState = (this.controlCmd2 >> 4) & 0x0003;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv23)).setText(Constat.curUserDevicesSum.get(
                            Constat.currentSelWifiDeviceIndex).getChannel23Name()
                            + ":" + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Close23:
                    this.controlCmd2 = (this.controlCmd2 & 0xcf) | 0x00;
                    controlState = (this.controlCmd2 >> 4) & 0x0003;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv23)).setText(Constat.curUserDevicesSum.get(
                            Constat.currentSelWifiDeviceIndex).getChannel23Name()
                            + ":" + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Ignore23:
                    this.controlCmd2 = (this.controlCmd2 & 0xcf) | 0x30;
                    controlState = (this.controlCmd2 >> 4) & 0x0003;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv23)).setText(Constat.curUserDevicesSum.get(
                            Constat.currentSelWifiDeviceIndex).getChannel23Name()
                            + ":" + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Dotmove23:
                    this.controlCmd2 = ((this.controlCmd2 & 0xcf) | 0x20);
                    controlState = (this.controlCmd2 >> 4) & 0x0003;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv23)).setText(Constat.curUserDevicesSum.get(
                            Constat.currentSelWifiDeviceIndex).getChannel23Name()
                            + ":" + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                    break;
                // 第八通道的开、关、停、高低、掉头的操作
                case R.id.gsmcloudscene_set_Open24:
                    // Channel 8 sits in bits 6-7 of controlCmd2; from 0x00, Open24 gives 0x40.
                    this.controlCmd2 = ((this.controlCmd2 & 0x3f) | 0x40);
                    controlState = (this.controlCmd2 >> 6) & 0x0003;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv24)).setText(Constat.curUserDevicesSum.get(
                            Constat.currentSelWifiDeviceIndex).getChannel24Name()
                            + ":" + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Close24:
                    this.controlCmd2 = (this.controlCmd2 & 0x3f) | 0x00;
                    controlState = (this.controlCmd2 >> 6) & 0x0003;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv24)).setText(Constat.curUserDevicesSum.get(
                            Constat.currentSelWifiDeviceIndex).getChannel24Name()
                            + ":" + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Ignore24:
                    this.controlCmd2 = (this.controlCmd2 & 0x3f) | 0xc0;
                    controlState = (this.controlCmd2 >> 6) & 0x0003;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv24)).setText(Constat.curUserDevicesSum.get(
                            Constat.currentSelWifiDeviceIndex).getChannel24Name()
                            + ":" + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Dotmove24:
                    // Dotmove24 writes 2 into bits 6-7: from 0x00 the value becomes 0x80.
                    this.controlCmd2 = (this.controlCmd2 & 0x3f) | 0x80;
                    controlState = (this.controlCmd2 >> 6) & 0x0003;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
                            .setImageDrawable(context.getResources().getDrawable(
                                    SceneUtil.getCloudSceneGsmControlStatePicId(controlState, gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv24)).setText(Constat.curUserDevicesSum.get(
                            Constat.currentSelWifiDeviceIndex).getChannel24Name()
                            + ":" + DeviceUtil.getGsmControlStateName(context, controlState, gsmDeviceType));
                    break;
            }
        }
    }

    // 标题栏按钮的点击处理
    private class BannerOnClick implements View.OnClickListener {
        /**
         * Back closes the screen without saving. The push toggle only flips the local flag and
         * icon, and modifyCrontab encodes it. The add button starts the save.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.banner_back_bt:
                    finish();
                    break;
                case R.id.pushmsgsetting_btn:
                    // The push button exists only on types 124, 177 and 187, so the toggle sits
                    // behind the same check that looked it up.
                    if (gsmDeviceType == 124
                            || gsmDeviceType == 177
                            || gsmDeviceType == 187) {
                        if (pushmsgopensettingBit) {
                            // 设置为关闭状态
                            pushmsg_btn.setImageDrawable(context.getResources().getDrawable(R.drawable.pushmsgclosestate));
                            pushmsgopensettingBit = false;
                        } else {
                            pushmsg_btn.setImageDrawable(context.getResources().getDrawable(
                                    R.drawable.pushmsgopenstate));
                            pushmsgopensettingBit = true;
                        }
                    }
                    break;
                case R.id.banner_add_ib:
                    // Starts the save; its checks may refuse before anything is sent.
                    modifyCrontab();
                    break;
            }
        }
    }

    /**
     * Handles device replies broadcast under REDMETERMODIFY_ACTION while this screen is open, and
     * finishes the save started in modifyCrontab.
     */
    private class HumidityModifyReceiver extends BroadcastReceiver {
        /**
         * The last received frame.
         */
        private byte[] buf2;

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i(TAG, "onReceive()-\u6fe0\u7889\u62f7\ufffd\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u7a96\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u85c9\ufffd\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u98ce\ufffd\u7334\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\u951f\ufffd");
            // A missing flag reads as -1, and only 255 is handled.
            int flag = intent.getIntExtra("flag", -1);
            buf2 = intent.getByteArrayExtra("receData");
            // Only flag 255 with reply bytes present is handled. Any other broadcast is ignored
            // and leaves the timeout running.
            if (flag == 255 && buf2 != null) {
                int len = buf2.length;
                char a = (char) (buf2[4] & 0x00ff);
                char b = (char) (buf2[5] & 0x00ff);
                // Bytes 4 and 5 must read "mh" for the outer frame.
                if (a == 'm' && b == 'h') {
                    if (len >= 24) {
                        // The inner packet length is big-endian in bytes 20-21, and the packet
                        // starts at byte 22, so the frame must hold at least packetLen + 22 bytes.
                        // With bytes 0x00 and 0x10 the length is 16 and 38 bytes are needed.
                        int packetLen = (buf2[20] & 0x000000ff) * 256 + (buf2[21] & 0x000000ff);
                        if (len >= (packetLen + 6 + 16)) {
                            // Rebuilds the inner packet with an "hd" header and a big-endian total
                            // length of packetLen + 4. For packetLen 16 the buffer is 20 bytes
                            // with length bytes 0x00 and 0x14.
                            byte[] buf3 = new byte[packetLen + 4];
                            char[] hd = "hd".toCharArray();
                            buf3[0] = (byte) hd[0];
                            buf3[1] = (byte) hd[1];
                            buf3[2] = (byte) ((packetLen + 4) / 256);
                            buf3[3] = (byte) ((packetLen + 4) % 256);
                            // Copies packetLen bytes starting at frame byte 22 in behind the four
                            // header bytes.
                            System.arraycopy(buf2, 22, buf3, 4, buf3.length - 4);
                            char a2 = (char) (buf3[4] & 0x00ff);
                            char b2 = (char) (buf3[5] & 0x00ff);
                            // A payload starting with "wt" is the reply to the write. Any such
                            // reply cancels the timeout, whether it reports success or failure.
                            if (a2 == 'w' && b2 == 't') {
                                handler.removeMessages(17);
                                // The result is payload byte 3, which is frame byte 25.
                                int result = (buf3[7] & 0x000000ff);
                                Log.d(TAG, "\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\u951f\ufffdtm\u7f02\ufffd\u951f\u4ecb\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u65a4\u62f7[" + result + "]");
                                // Result 0 writes the new task over the database row with the same
                                // task number, together with the device MAC, then closes the
                                // screen. Any other result only closes the progress popup and
                                // shows a failure, keeping the edits on screen for another try.
                                if (result == 0) {
                                    // 把修改过后的定时信息保存到数据库中
                                    crontabDao.updCrontab(tmpCrontab.getCrontabNo(), tmpCrontab.getName(),
                                            tmpCrontab.getDeviceType(), tmpCrontab.getCmd(), tmpCrontab.getData(),
                                            tmpCrontab.getReserved(), tmpCrontab.getYear(), tmpCrontab.getMonth(),
                                            tmpCrontab.getDay(), tmpCrontab.getHour(), tmpCrontab.getMinute(),
                                            tmpCrontab.getSecond(), tmpCrontab.getWeek(),
                                            Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(),
                                            tmpCrontab.getDelayParam0(), tmpCrontab.getDelayParam1(),
                                            tmpCrontab.getDelayParam2(), tmpCrontab.getDelayParam3(),
                                            tmpCrontab.getDelayParam4(), tmpCrontab.getDelayParam5(),
                                            tmpCrontab.getDelayParam6(), tmpCrontab.getDelayParam7(),
                                            tmpCrontab.getDelayParam8(), tmpCrontab.getDelayParam9(),
                                            tmpCrontab.getDelayParam10(), tmpCrontab.getDelayParam11(),
                                            tmpCrontab.getDelayParam12(), tmpCrontab.getDelayParam13(),
                                            tmpCrontab.getDelayParam14(), tmpCrontab.getDelayParam15());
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

    /**
     * Tracks wheel values as each scroll stops. closeTimingPopup reads all wheels again anyway, so
     * these fields matter most for rebuilding the day wheels.
     */
    private class WheelScrollListner implements OnWheelScrollListener {

        @Override
        public void onScrollingStarted(WheelView wheel) {
        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            // The wheel's view id picks which field the stopped wheel updates.
            switch (wheel.getId()) {
                case R.id.year:
                    year = wheel.getCurrentItem() + 2013;
                    break;
                // A month change rebuilds the day wheel as 1 to DateUtil.getDay(year, month),
                // using the year last set by the year wheel, so only days that bound allows can be
                // picked.
                case R.id.month:
                    month = wheel.getCurrentItem() + 1;
                    NumericWheelAdapter dayAdapter = new NumericWheelAdapter(1, DateUtil.getDay(year, month));
                    dayWheelView.setAdapter(dayAdapter);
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

                case R.id.year2:
                    year2 = wheel.getCurrentItem() + 2013;
                    break;
                // Same rebuild for the end date's day wheel, which stays hidden because the end
                // date follows the start date.
                case R.id.month2:
                    month2 = wheel.getCurrentItem() + 1;
                    NumericWheelAdapter dayAdapter2 = new NumericWheelAdapter(1, DateUtil.getDay(year2, month2));
                    dayWheelView2.setAdapter(dayAdapter2);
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
                default:
                    break;
            }
        }
    }
}
