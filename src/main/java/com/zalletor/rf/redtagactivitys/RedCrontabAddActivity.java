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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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

public class RedCrontabAddActivity extends Activity {

    private String TAG = "RedCrontabAddActivity";

    private TextView crontab_device_select_btn, crontab_device_select_btn2,
            workWeek_tv, crontab_time_select_bt, crontab_time_select_bt2,
            crontab_time_select_bt1;
    private SelectCrontabDeviceEventAdapter crontabDeviceSelectAdapter;
    private SelectCrontabDeviceEventAdapter crontabDeviceSelectAdapter2;
    private View deviceView, deviceView2, dayView, monthView, yearView,
            dayView3, monthView3, yearView3, timeView;
    private PopupWindow devicePopup, devicePopup2, popupWindow;
    private Dialog timePopupDialog;
    private WheelView yearWheelView, monthWheelView, dayWheelView, hourWheel,
            miniuteWheel, secondWheel;
    private TextView yearTextView, monthTextView, dayTextView;
    /**
     * Only day has an explicit initializer, but year and month are fields and also start at 0.
     */
    private int year, month, day = 0;
    private Button banner_back_bt, banner_add_ib;
    private Button rememberStateBtn;
    private TextView banner_title_tv;
    private LinearLayout have_endtime_lt, no_endtime_lt;
    private ListView cront_device_selcet_lv, cront_device_selcet_lv2;
    private CheckBox sundayCB, mondayCB, tuesdayCB, wednesdayCB, thursdayCB,
            fridayCB, saturdayCB, everydayTimmingCB;
    // 单次
    private CheckBox singleOnceCB;
    private Dialog modifyDeviceItem_Dialog;
    private View modifyDeviceItemDialogShow_View;
    private BannerOnClick bannerOnClick;

    private Context context;
    private Crontab crontab;
    private byte[] cmd;
    private CrontabAddReceiver crontabAddReceiver;
    private DeviceInfo currentDeviceInfo;
    /**
     * The hour, minute and second chosen on the time wheels all start at 0.
     */
    private int hour = 0, miniute = 0, second = 0;
    private String minOrSecStr;
    /**
     * Maps each weekday index 0-6 to 0 when not selected. checkIfIsEveryday treats any other value
     * as selected.
     */
    private Map<Integer, Integer> Circle_map;

    // 普通
    private LinearLayout timmingselectdevices_ly, timmingselectdevices_ly2,
            putongtimming_ly1, circletimming_ly1, putongtimming_ly2,
            circletimming_ly2, putongtimming_ly3, circletimming_ly3,
            putongtimming_ly4, circletimming_ly4, putongtimming_ly5,
            circletimming_ly5, putongtimming_ly6, circletimming_ly6,
            putongtimming_ly7, circletimming_ly7, putongtimming_ly8,
            circletimming_ly8;
    private Button circletime_onoff_ib;
    private ScrollView putongPageScrollView;
    private LinearLayout circle_timming_page;
    private DeviceInfoDao deviceInfoDao;
    private CrontabDao crontabDao;
    private SafeguardDao safeguardDao;
    private List<DeviceInfo> deviceInfos_list;
    private List<Safeguard> safeguard_list;
    private List<Scene> scene_list;
    // 自定义按钮
    private CustomDefineButtonDao customDefineButtonDao;
    private List<CustomDefineButton> customDefineButtonList;
    private String deviceName = null;
    private int customDefineButtonIndex = 0;
    private boolean customDefineButtonBit = false;
    private Scene currentScene;
    // GSM产品使用
    private int cloudSceneNo = 0;
    /**
     * Placeholder only. onCreate always overwrites it with the selected device's type before any
     * layout is chosen.
     */
    private int gsmDeviceType = 67;
    private boolean cloudsceneBit = false;
    // 定时器时间选择标志，如果点击了时间选择标志为<b>true</b>；人为没有点击使用默认时间情况下为：<b>false</b>
    private boolean isTimeSelect = false;

    private EditText circleOpenTimeEdt, circleCloseTimeEdt;
    // 设备是否支持开启时间
    private boolean startWithEndTimeBit = false;
    // 用于确定当前应该显示那个通道的设置
    private int currentSettingChannel = 0;
    RelativeLayout settingItem_LinearLayout3, settingItem_LinearLayout4,
            settingItem_LinearLayout5, settingItem_LinearLayout6,
            settingItem_LinearLayout7, settingItem_LinearLayout8;
    LinearLayout eightChannelLayout;
    /**
     * Only bit 0x8000 of delayParam0 is read in the layout sizing below. delayParam15 alone
     * defaults to 0x0000.
     */
    private int delayParam0 = 0x0A0A;

    private int delayParam1 = 0x0A0A;
    private int delayParam2 = 0x0A0A;
    private int delayParam3 = 0x0A0A;
    private int delayParam4 = 0x0A0A;
    private int delayParam5 = 0x0A0A;
    private int delayParam6 = 0x0A0A;
    private int delayParam7 = 0x0A0A;
    private int delayParam8 = 0x0A0A;

    private int delayParam9 = 0x0A0A;
    private int delayParam10 = 0x0A0A;
    private int delayParam11 = 0x0A0A;
    private int delayParam12 = 0x0A0A;
    private int delayParam13 = 0x0A0A;
    private int delayParam14 = 0x0A0A;
    private int delayParam15 = 0x0000;
    private boolean rememberPowerOffBit = false;
    /**
     * Packed 2-bit channel states for channels 1-4. 255 means every channel starts in state 3.
     */
    private int controlCmd = 255;
    /**
     * Same packing as controlCmd, for channels 5-8. It is only drawn for the 8-channel types.
     */
    private int controlCmd2 = 255;

    private int relaySensorIndex = 0;
    private int relaySensorType = 2;
    private boolean relaySensorBit = false;

    private int infraredDefineButtonIndex = 0;
    private boolean infraredDefineButtonBit = false;

    private int endTimeSceneType = 0;
    private int endTimeSceneValue = 0;

    private int controlCmdb = 255;
    private int controlCmd2b = 255;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Timeout for adding a timing item. Any other queued 17 messages are removed so
                // the timeout toast shows only once. The waiting popup is then closed.
                case 17:
                    Log.e(TAG, "\ufffd\ufffd\u0443\ufffd\u60f0\ufffd\ufffd\ufffd\ufffd\ufffd");
                    handler.removeMessages(17);
                    PopupWindowUtil.disPopup(popupWindow);
                    ToastUtil.showToast(context, R.string.addtimingitemtimeout);
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // finish() only marks the activity to close. The rest of onCreate still runs, reads
        // Constat.curUserDevicesSum and registers the receiver. onDestroy later unregisters that
        // receiver.
        if (!Constat.startApplicationServiceBit) {
            startActivity(new Intent(getApplication(), LoginActivity.class));
            this.finish();
        }

        // Every later lookup here indexes curUserDevicesSum with currentSelWifiDeviceIndex. That
        // index must be in range, and getDeviceMac() must not return null.
        super.onCreate(savedInstanceState);
        // 判断MAC前3位是否是mde
        boolean vision5_2bit = Constat.curUserDevicesSum
                .get(Constat.currentSelWifiDeviceIndex).getDeviceMac()
                .startsWith("mde");

        // Replaces the field default of 67. All layout and channel decisions below depend on this
        // value.
        gsmDeviceType = Constat.curUserDevicesSum
                .get(Constat.currentSelWifiDeviceIndex).getDeviceType();
        // 根据设备类型和MAC前缀设置开启时间标志
        if ((gsmDeviceType == 174 || gsmDeviceType == 175)
                && (Constat.curUserDevicesSum
                .get(Constat.currentSelWifiDeviceIndex).getDeviceMac().startsWith("mds")
                || Constat.curUserDevicesSum
                .get(Constat.currentSelWifiDeviceIndex).getDeviceMac().startsWith("mea"))) {
            // startWithEndTimeBit is set by exact device-type and MAC-prefix pairs. Types 174,
            // 175, 176 and 193 reach the branches below only when their prefix matches. Type 196
            // needs no prefix. Otherwise they fall to the normal layouts further down.
            startWithEndTimeBit = true;
        }
        else if(gsmDeviceType==196){
            startWithEndTimeBit = true;
        }
        else if ((gsmDeviceType == 176)&&(Constat.curUserDevicesSum
                .get(Constat.currentSelWifiDeviceIndex).getDeviceMac().startsWith("mdp")||
                Constat.curUserDevicesSum
                        .get(Constat.currentSelWifiDeviceIndex).getDeviceMac().startsWith("mdz"))){
            startWithEndTimeBit = true;
        } else if (gsmDeviceType == 174
                && Constat.curUserDevicesSum
                .get(Constat.currentSelWifiDeviceIndex).getDeviceMac()
                .startsWith("meh")) {
            startWithEndTimeBit = true;
        } else if (gsmDeviceType == 175
                && Constat.curUserDevicesSum
                .get(Constat.currentSelWifiDeviceIndex).getDeviceMac()
                .startsWith("mek")) {
            startWithEndTimeBit = true;
        } else if (gsmDeviceType == 193
                && Constat.curUserDevicesSum
                .get(Constat.currentSelWifiDeviceIndex).getDeviceMac()
                .startsWith("meg")) {
            startWithEndTimeBit = true;
        } else if (gsmDeviceType == 194
                && Constat.curUserDevicesSum
                .get(Constat.currentSelWifiDeviceIndex).getDeviceMac()
                .startsWith("mee")) {
            startWithEndTimeBit = true;
        }

        // The "_2" layouts are used for devices that support a start time. Only 174, 175 and 193
        // get their own "_2" variant. Every other matched type (176, 194, 196) shares
        // redcrontab_add_2.
        if (startWithEndTimeBit) {
            if (gsmDeviceType == 174) {
                setContentView(R.layout.redcrontab_add67_2);
            } else if (gsmDeviceType == 175) {
                setContentView(R.layout.redcrontab_add69_2);
            } else if (gsmDeviceType == 193) {
                setContentView(R.layout.redcrontab_add76_2);
            } else {
                setContentView(R.layout.redcrontab_add_2);
            }
        } else {
            // 根据设备类型显示不同的设置界面
            if (gsmDeviceType == 66) {
                setContentView(R.layout.redcrontab_add66);
            } else if (gsmDeviceType == 67
                    || gsmDeviceType == 68
                    || gsmDeviceType == 80
                    || gsmDeviceType == 84
                    || gsmDeviceType == 174
                    || gsmDeviceType == 179) {
                // 174 appears here too, and 175 in the next list. They land here only when their
                // MAC prefix did not switch on startWithEndTimeBit above.
                setContentView(R.layout.redcrontab_add67);
            } else if (gsmDeviceType == 69
                    || gsmDeviceType == 74
                    || gsmDeviceType == 175) {
                setContentView(R.layout.redcrontab_add69);
            } else if (gsmDeviceType == 71) {
                setContentView(R.layout.redcrontab_add71);
            } else if (gsmDeviceType == 73) {
                setContentView(R.layout.redcrontab_add73);
            } else if (gsmDeviceType == 76
                    || gsmDeviceType == 88
                    || gsmDeviceType == 139
                    || gsmDeviceType == 140
                    || gsmDeviceType == 141
                    || gsmDeviceType == 142
                    || gsmDeviceType == 143
                    || gsmDeviceType == 144
                    || gsmDeviceType == 154
                    || gsmDeviceType == 164
                    || gsmDeviceType == 167
                    || gsmDeviceType == 169
                    || gsmDeviceType == 173
                    || gsmDeviceType == 193) {
                setContentView(R.layout.redcrontab_add76);
            } else if (gsmDeviceType == 124) {
                // 图形化显示，124
                setContentView(R.layout.redcrontab_add124);
            } else if (gsmDeviceType == 176 && vision5_2bit) {
                // A 176 device whose MAC does not start with "mde" skips this branch and gets the
                // generic redcrontab_add layout.
                setContentView(R.layout.redcrontab_add176v2);
            } else if (gsmDeviceType == 190) {
                setContentView(R.layout.redcrontab_add190);
            } else if (gsmDeviceType == 197) {
                setContentView(R.layout.redcrontab_add197);
            } else {
                setContentView(R.layout.redcrontab_add);
            }
        }

        // Runs after setContentView so that the chosen layout is already in place. The receiver
        // registration below passes the context and crontabAddReceiver fields, so it stays after
        // this call.
        initObject();
        // 注册广播
        BroadcastUtil.recBroadcast(crontabAddReceiver, context,
                Constat.REDCRONTABADD_ACTION);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The activity flag 93 is set between two System.gc() calls on every resume, not only on
        // first creation.
        System.gc();
        ZalletorApplication.getInstance().setActivityFlag(93);

        System.gc();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 取消广播注册
        BroadcastUtil.unregisterBroadcast(crontabAddReceiver, context);

    }

    // 检查看是不是每天都选择了
    private boolean checkIfIsEveryday() { // 判断定时器周期是不是每天循环
        for (int i = 0; i < 7; i++) { // 判断周日到周六是否都已选中
            // True only when the day's value is exactly 0, so any non-zero value counts as
            // selected. Keys 0 to 6 (Sunday to Saturday) must all be present. A missing key
            // unboxes null and throws.
            if (1 - Circle_map.get(i) == 1) { // 如果有对应天数的周期map值为0
                return false;
            }
        }
        return true;
    }

    /**
     * 设置通道控制选区的显示
     */
    private void setRelayChannelItemControlView(int count) {
        // Only the type-124 layout has these rows. A count of 1 shows rows 3-4, a count of 2 shows
        // rows 3-8, and any other count hides them all.
        if (gsmDeviceType == 124) {
            LinearLayout.LayoutParams settingItem_LinearLayout_layoutParams;
            if (count == 1) {
                settingItem_LinearLayout3.setVisibility(View.VISIBLE);
                settingItem_LinearLayout4.setVisibility(View.VISIBLE);
                settingItem_LinearLayout5.setVisibility(View.GONE);
                settingItem_LinearLayout6.setVisibility(View.GONE);
                settingItem_LinearLayout7.setVisibility(View.GONE);
                settingItem_LinearLayout8.setVisibility(View.GONE);

                // 一路\二路的View大小不一样
                int i1 = ((delayParam0 & 0x8000) == 0x8000) ? 5
                        : 6;
                // Each row is 120/1088 of the screen height below the status bar. Multiplying
                // before dividing keeps integer precision. For example, a height of 1920 with the
                // 0x8000 bit clear and count 2 gives 1920 * 120 * 10 / 1088 = 2117 px, with the
                // fraction dropped.
                settingItem_LinearLayout_layoutParams = new LinearLayout.LayoutParams(
                        ScreenPixel.SCREEN_WIDTH, Constat.NoStatusScreenHeight
                        * 120 * i1 / 1088);
            } else if (count == 2) {
                settingItem_LinearLayout3.setVisibility(View.VISIBLE);
                settingItem_LinearLayout4.setVisibility(View.VISIBLE);
                settingItem_LinearLayout5.setVisibility(View.VISIBLE);
                settingItem_LinearLayout6.setVisibility(View.VISIBLE);
                settingItem_LinearLayout7.setVisibility(View.VISIBLE);
                settingItem_LinearLayout8.setVisibility(View.VISIBLE);

                // 一路\二路的View大小不一样
                int i1 = ((delayParam0 & 0x8000) == 0x8000) ? 9
                        : 10;
                settingItem_LinearLayout_layoutParams = new LinearLayout.LayoutParams(
                        ScreenPixel.SCREEN_WIDTH, Constat.NoStatusScreenHeight
                        * 120 * i1 / 1088);
            } else {
                settingItem_LinearLayout3.setVisibility(View.GONE);
                settingItem_LinearLayout4.setVisibility(View.GONE);
                settingItem_LinearLayout5.setVisibility(View.GONE);
                settingItem_LinearLayout6.setVisibility(View.GONE);
                settingItem_LinearLayout7.setVisibility(View.GONE);
                settingItem_LinearLayout8.setVisibility(View.GONE);

                // 一路\二路的View大小不一样
                int i1 = ((delayParam0 & 0x8000) == 0x8000) ? 3
                        : 4;
                settingItem_LinearLayout_layoutParams = new LinearLayout.LayoutParams(
                        ScreenPixel.SCREEN_WIDTH, Constat.NoStatusScreenHeight
                        * 120 * i1 / 1088);
            }
            eightChannelLayout
                    .setLayoutParams(settingItem_LinearLayout_layoutParams);
        }
    }

    /**
     * Draws the current target state of every relay channel. controlCmd packs four 2-bit states:
     * bits 0-1 are channel 1, bits 2-3 channel 2, bits 4-5 channel 3 and bits 6-7 channel 4.
     * controlCmd2 packs channels 5 to 8 the same way. For example, controlCmd = 0x1B (binary
     * 00011011) gives channel 1 = 3, channel 2 = 2, channel 3 = 1 and channel 4 = 0. With the
     * default 255, every channel reads as state 3. The type list for channels 5 to 8 also takes in
     * 124, 190 and 197, which load their own layouts. Each layout loaded for these types must
     * contain the Iv21-Iv24 and Tv21-Tv24 views, otherwise findViewById returns null and the cast
     * call fails.
     */
    private void setAllChannelControlView() {
        // 设置通道1
        int channel1CurrentState = controlCmd & 0x03;
        ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1))
                .setImageDrawable(context
                        .getResources()
                        .getDrawable(
                                SceneUtil.getCloudSceneGsmControlStatePicId(
                                        channel1CurrentState, gsmDeviceType)));

        ((TextView) findViewById(R.id.gsmcloudscene_set_Tv1))
                .setText(Constat.curUserDevicesSum
                        .get(Constat.currentSelWifiDeviceIndex)
                        .getChannel1Name()
                        + ":"
                        + DeviceUtil.getGsmControlStateName(context,
                        channel1CurrentState, gsmDeviceType));
        // 设置通道2
        int channel2CurrentState = (controlCmd >> 2) & 0x03;
        ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2))
                .setImageDrawable(context
                        .getResources()
                        .getDrawable(
                                SceneUtil.getCloudSceneGsmControlStatePicId(
                                        channel2CurrentState, gsmDeviceType)));

        ((TextView) findViewById(R.id.gsmcloudscene_set_Tv2))
                .setText(Constat.curUserDevicesSum
                        .get(Constat.currentSelWifiDeviceIndex)
                        .getChannel2Name()
                        + ":"
                        + DeviceUtil.getGsmControlStateName(context,
                        channel2CurrentState, gsmDeviceType));
        // 设置通道3
        int channel3CurrentState = (controlCmd >> 4) & 0x03;
        ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3))
                .setImageDrawable(context
                        .getResources()
                        .getDrawable(
                                SceneUtil.getCloudSceneGsmControlStatePicId(
                                        channel3CurrentState, gsmDeviceType)));

        ((TextView) findViewById(R.id.gsmcloudscene_set_Tv3))
                .setText(Constat.curUserDevicesSum
                        .get(Constat.currentSelWifiDeviceIndex)
                        .getChannel3Name()
                        + ":"
                        + DeviceUtil.getGsmControlStateName(context,
                        channel3CurrentState, gsmDeviceType));
        // 设置通道4
        int channel4CurrentState = (controlCmd >> 6) & 0x03;
        ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4))
                .setImageDrawable(context
                        .getResources()
                        .getDrawable(
                                SceneUtil.getCloudSceneGsmControlStatePicId(
                                        channel4CurrentState, gsmDeviceType)));

        ((TextView) findViewById(R.id.gsmcloudscene_set_Tv4))
                .setText(Constat.curUserDevicesSum
                        .get(Constat.currentSelWifiDeviceIndex)
                        .getChannel4Name()
                        + ":"
                        + DeviceUtil.getGsmControlStateName(context,
                        channel4CurrentState, gsmDeviceType));

        // 8路型号还需设置第5~8通道
        if (gsmDeviceType == 76 || gsmDeviceType == 88
                || gsmDeviceType == 124
                || gsmDeviceType == 139
                || gsmDeviceType == 140
                || gsmDeviceType == 141
                || gsmDeviceType == 142
                || gsmDeviceType == 143
                || gsmDeviceType == 154
                || gsmDeviceType == 169
                || gsmDeviceType == 164
                || gsmDeviceType == 167
                || gsmDeviceType == 173
                || gsmDeviceType == 144
                || gsmDeviceType == 190
                || gsmDeviceType == 193
					|| gsmDeviceType == 197
        ) {

            // 设置通道5
            int channel21CurrentState = (controlCmd2) & 0x03;
            ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
                    .setImageDrawable(context
                            .getResources()
                            .getDrawable(
                                    SceneUtil
                                            .getCloudSceneGsmControlStatePicId(
                                                    channel21CurrentState,
                                                    gsmDeviceType)));
            ((TextView) findViewById(R.id.gsmcloudscene_set_Tv21))
                    .setText(Constat.curUserDevicesSum
                            .get(Constat.currentSelWifiDeviceIndex)
                            .getChannel21Name()
                            + ":"
                            + DeviceUtil.getGsmControlStateName(context,
                            channel21CurrentState, gsmDeviceType));

            // 设置通道6
            int channel22CurrentState = (controlCmd2 >> 2) & 0x03;
            ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
                    .setImageDrawable(context
                            .getResources()
                            .getDrawable(
                                    SceneUtil
                                            .getCloudSceneGsmControlStatePicId(
                                                    channel22CurrentState,
                                                    gsmDeviceType)));
            ((TextView) findViewById(R.id.gsmcloudscene_set_Tv22))
                    .setText(Constat.curUserDevicesSum
                            .get(Constat.currentSelWifiDeviceIndex)
                            .getChannel22Name()
                            + ":"
                            + DeviceUtil.getGsmControlStateName(context,
                            channel22CurrentState, gsmDeviceType));
            // 设置通道7
            int channel23CurrentState = (controlCmd2 >> 4) & 0x03;
            ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
                    .setImageDrawable(context
                            .getResources()
                            .getDrawable(
                                    SceneUtil
                                            .getCloudSceneGsmControlStatePicId(
                                                    channel23CurrentState,
                                                    gsmDeviceType)));
            ((TextView) findViewById(R.id.gsmcloudscene_set_Tv23))
                    .setText(Constat.curUserDevicesSum
                            .get(Constat.currentSelWifiDeviceIndex)
                            .getChannel23Name()
                            + ":"
                            + DeviceUtil.getGsmControlStateName(context,
                            channel23CurrentState, gsmDeviceType));
            // 设置通道8
            int channel24CurrentState = (controlCmd2 >> 6) & 0x03;
            ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
                    .setImageDrawable(context
                            .getResources()
                            .getDrawable(
                                    SceneUtil
                                            .getCloudSceneGsmControlStatePicId(
                                                    channel24CurrentState,
                                                    gsmDeviceType)));
            ((TextView) findViewById(R.id.gsmcloudscene_set_Tv24))
                    .setText(Constat.curUserDevicesSum
                            .get(Constat.currentSelWifiDeviceIndex)
                            .getChannel24Name()
                            + ":"
                            + DeviceUtil.getGsmControlStateName(context,
                            channel24CurrentState, gsmDeviceType));
        }

        // Always passes 2, so for type 124 all six extra setting rows are shown and sized for ten
        // rows. For every other type this call does nothing.
        setRelayChannelItemControlView(2);

    }

}
