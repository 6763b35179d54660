/*
 * Collects one timer entry for the device at Constat.currentSelWifiDeviceIndex and sends it to
 * that device. onCreate picks a layout and sets startWithEndTimeBit from the device type and MAC
 * prefix, and initObject then wires the views, the target lists and the dialogs. Click handlers
 * edit shared fields in place: 2-bit channel states in controlCmd, controlCmd2, controlCmdb and
 * controlCmd2b, the delay words delayParam0 to delayParam7, and the weekday map Circle_map.
 * addCrontab packs these into crontab and sends it from a new thread with a 7-second timeout.
 * CrontabAddReceiver stores the entry locally only when the device answers with result 0.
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
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import com.zalletor.rf.utils.DateUtil;
import com.zalletor.rf.wheel.timing.NumericWheelAdapter;
import java.util.ArrayList;
import java.util.HashMap;
import com.zalletor.rf.core.TableManage;
import com.zalletor.rf.mina.MinaService;
import com.zalletor.rf.utils.StringUtil;
import com.zalletor.rf.utils.Tools;
import java.io.UnsupportedEncodingException;
import com.zalletor.rf.utils.WeekUtil;
import android.content.BroadcastReceiver;
import com.zalletor.rf.wheel.timing.OnWheelScrollListener;

/**
 * One instance edits one new entry. Its state lives in fields shared by the main thread, the
 * timeout handler and the broadcast receiver. A short-lived sender thread also reads crontab and
 * the selected device and writes cmd, and it is started anew for every add press that passes the
 * checks in addCrontab.
 */
public class RedCrontabAddActivity extends Activity {

    private String TAG = "RedCrontabAddActivity";

    /**
     * The "2" selector, crontab_time_select_bt1, crontab_time_select_bt2 and workWeek_tv exist
     * only in the start-and-end-time layouts. initObject looks them up only when
     * startWithEndTimeBit is true, so in single-start mode they stay null and every use of them
     * sits behind the same flag.
     */
    private TextView crontab_device_select_btn, crontab_device_select_btn2,
            workWeek_tv, crontab_time_select_bt, crontab_time_select_bt2,
            crontab_time_select_bt1;
    /**
     * Two adapters over the same three lists: local entries, the user's cloud scenes and, for type
     * 124, relays and sensors. The first list picks the start action and the second the end
     * action. The second list's handler reacts only to local entries and cloud scenes.
     */
    private SelectCrontabDeviceEventAdapter crontabDeviceSelectAdapter;
    private SelectCrontabDeviceEventAdapter crontabDeviceSelectAdapter2;
    /**
     * timeView is the content of timePopupDialog and holds every wheel and weekday box. The year,
     * month and day views (the "2" and "3" variants) are the extra pieces that resetView hides
     * together with the date wheels when the entry repeats.
     */
    private View deviceView, deviceView2, dayView, monthView, yearView,
            dayView3, monthView3, yearView3, timeView;
    /**
     * popupWindow is the progress popup that addCrontab shows before sending. While it is showing,
     * addCrontab returns at once, so it doubles as the in-flight guard. The timeout handler or the
     * receiver dismisses it. devicePopup and devicePopup2 hold the start and end target lists.
     */
    private PopupWindow devicePopup, devicePopup2, popupWindow;
    /**
     * Built once in initObject and reused for every opening. Either time group in crontabOnClick
     * shows it, and closeTimingPopup reads its wheels and dismisses it.
     */
    private Dialog timePopupDialog;
    /**
     * In start-and-end-time mode initObject gives yearWheelView a 0-23 adapter and monthWheelView
     * a 0-59 adapter, so these wheels pick the end hour and end minute. Otherwise they pick a
     * calendar year from 2013 to 2049 and a month from 1 to 12.
     */
    private WheelView yearWheelView, monthWheelView, dayWheelView, hourWheel,
            miniuteWheel, secondWheel;
    /**
     * Captions beside the date wheels; resetView shows and hides them together with the wheels in
     * single-start mode.
     */
    private TextView yearTextView, monthTextView, dayTextView;
    /**
     * Wheel choices. With startWithEndTimeBit set, year and month hold the end hour and end minute
     * rather than a date, and addCrontab writes them unchanged into Crontab.setYear and setMonth.
     * day is ignored in that mode because setDay then receives endTimeSceneType.
     */
    private int year, month, day = 0;
    private Button banner_back_bt, banner_add_ib;
    /**
     * Toggle inside the delay dialog. Its background mirrors rememberPowerOffBit, and
     * delayCircleOnClick resets it for each channel opened.
     */
    private Button rememberStateBtn;
    private TextView banner_title_tv;
    /**
     * Only looked up in start-and-end-time mode, where initObject hides the no-end-time block and
     * shows the end-time block.
     */
    private LinearLayout have_endtime_lt, no_endtime_lt;
    private ListView cront_device_selcet_lv, cront_device_selcet_lv2;
    /**
     * checkOnClick maps the weekday boxes to Circle_map keys 0 (Monday) through 6 (Sunday).
     * singleOnceCB and everydayTimmingCB control key 7 and the other boxes through resetView.
     */
    private CheckBox sundayCB, mondayCB, tuesdayCB, wednesdayCB, thursdayCB,
            fridayCB, saturdayCB, everydayTimmingCB;
    // 单次
    private CheckBox singleOnceCB;
    /**
     * Dialog for editing one channel's open and close cycle delays. currentSettingChannel tells
     * its OK handler which delayParam word to rewrite, and the same dialog instance serves all
     * eight channels.
     */
    private Dialog modifyDeviceItem_Dialog;
    private View modifyDeviceItemDialogShow_View;
    /**
     * One listener object serves the back, add and cycle-mode buttons, dispatching on the view id.
     */
    private BannerOnClick bannerOnClick;

    private Context context;
    /**
     * A single entry object reused across attempts. initObject fixes its MAC address, addCrontab
     * overwrites every other field before each send, and the receiver inserts this same object
     * into the local table after a successful reply.
     */
    private Crontab crontab;
    /**
     * Request bytes for the last send. The sender thread writes this field and passes it straight
     * to MinaService.send.
     */
    private byte[] cmd;
    /**
     * Created in initObject and registered in onCreate right after it. onDestroy unregisters it
     * only when it is non-null, which covers the early exit to the login screen.
     */
    private CrontabAddReceiver crontabAddReceiver;
    /**
     * The relay or sensor picked from deviceInfos_list in the first list. Only its name, number
     * and type are read, at the moment it is picked.
     */
    private DeviceInfo currentDeviceInfo;
    /**
     * Start time of the entry. initObject seeds these from DateUtil and forces them into 0-23 and
     * 0-59. The scroll listener and closeTimingPopup then overwrite them from the wheels.
     */
    private int hour = 0, miniute = 0, second = 0;
    /**
     * Unit suffix appended to every delay label, including those rewritten by the delay dialog. It
     * is seconds in start-and-end-time mode and minutes otherwise, matching the 1-14400 and 0-60
     * limits checked when the dialog is saved.
     */
    private String minOrSecStr;
    /**
     * Keys 0-6 are Monday to Sunday, with value 1 when the day is selected. Key 7 is 1 for a
     * repeating entry and 0 for a single-shot one. initObject fills all eight keys,
     * closeTimingPopup reads key 7 to choose the time label format, and addCrontab reads keys 0-6
     * to build the week byte.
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
    /**
     * Toggles bit 15 (0x8000) of delayParam0, the cycle-mode switch, through BannerOnClick. Its
     * background shows whether cycle mode is on.
     */
    private Button circletime_onoff_ib;
    /**
     * These two pages exist only in start-and-end-time layouts. BannerOnClick shows one and hides
     * the other when cycle mode changes, instead of switching individual rows.
     */
    private ScrollView putongPageScrollView;
    private LinearLayout circle_timming_page;
    /**
     * All DAOs are created in initObject with this activity as their context.
     */
    private DeviceInfoDao deviceInfoDao;
    private CrontabDao crontabDao;
    private SafeguardDao safeguardDao;
    /**
     * Relays and sensors listed after the cloud scenes in both selectors. Only type 124 fills this
     * list; every other type keeps it empty, so its selectors end after the cloud scenes.
     */
    private List<DeviceInfo> deviceInfos_list;
    private List<Safeguard> safeguard_list;
    /**
     * Local targets in list order: the device-mode entry with scene number 1, then custom buttons
     * numbered from 2, then learned infrared items numbered from 32770. Both click handlers treat
     * scene numbers above 32768 as infrared items and lower numbers as custom buttons.
     */
    private List<Scene> scene_list;
    // 自定义按钮
    private CustomDefineButtonDao customDefineButtonDao;
    private List<CustomDefineButton> customDefineButtonList;
    /**
     * Label of the start target last picked in the first list. addCrontab overwrites it with a
     * fixed marker, and the entry's own name is set separately.
     */
    private String deviceName = null;
    /**
     * Button number (the Scene bak value) of the picked custom button. When customDefineButtonBit
     * is set, addCrontab sends it masked to 7 bits as the command.
     */
    private int customDefineButtonIndex = 0;
    private boolean customDefineButtonBit = false;
    private Scene currentScene;
    // GSM产品使用
    private int cloudSceneNo = 0;
    /**
     * onCreate overwrites this with the selected device's type before any other method reads it.
     * Every layout, row and label decision in this class branches on it.
     */
    private int gsmDeviceType = 67;
    private boolean cloudsceneBit = false;
    // 定时器时间选择标志，如果点击了时间选择标志为<b>true</b>；人为没有点击使用默认时间情况下为：<b>false</b>
    private boolean isTimeSelect = false;

    /**
     * Digits-only inputs of the delay dialog. delayCircleOnClick prefills them with the decoded
     * open and close times of the chosen channel, and the OK handler parses them back.
     */
    private EditText circleOpenTimeEdt, circleCloseTimeEdt;
    // 设备是否支持开启时间
    private boolean startWithEndTimeBit = false;
    // 用于确定当前应该显示那个通道的设置
    private int currentSettingChannel = 0;
    /**
     * Rows for channels 3-8 in the type 124 layout. initObject looks them up only for that type,
     * and setRelayChannelItemControlView shows or hides them.
     */
    RelativeLayout settingItem_LinearLayout3, settingItem_LinearLayout4,
            settingItem_LinearLayout5, settingItem_LinearLayout6,
            settingItem_LinearLayout7, settingItem_LinearLayout8;
    /**
     * Row container of the type 124 layout. setRelayChannelItemControlView resizes it to the
     * number of visible rows.
     */
    LinearLayout eightChannelLayout;
    /**
     * Cycle delay word for channel 1. The low 7 bits hold the open time and bits 8-14 the close
     * time. Bit 7 is the remember-power-off flag, and bit 15 (0x8000) switches the whole entry to
     * cycle mode. In start-and-end-time mode, bits 16-23 and 24-31 carry bits 7-14 of the open and
     * close times. The default 0x0A0A decodes to open 10 and close 10 with both flags clear.
     */
    private int delayParam0 = 0x0A0A;

    /**
     * delayParam1 to delayParam7 are the words for channels 2-8, in the same layout. addCrontab
     * also sets bit 15 of delayParam1 when the target is a custom or infrared button. In
     * start-and-end-time mode it sets bit 15 of delayParam2 before sending.
     */
    private int delayParam1 = 0x0A0A;
    private int delayParam2 = 0x0A0A;
    private int delayParam3 = 0x0A0A;
    private int delayParam4 = 0x0A0A;
    private int delayParam5 = 0x0A0A;
    private int delayParam6 = 0x0A0A;
    private int delayParam7 = 0x0A0A;
    private int delayParam8 = 0x0A0A;

    /**
     * delayParam8 to delayParam14 keep their 0x0A0A defaults. No handler here changes them, and
     * addCrontab copies them into the entry as they are.
     */
    private int delayParam9 = 0x0A0A;
    private int delayParam10 = 0x0A0A;
    private int delayParam11 = 0x0A0A;
    private int delayParam12 = 0x0A0A;
    private int delayParam13 = 0x0A0A;
    private int delayParam14 = 0x0A0A;
    /**
     * addCrontab resets this to 0 on every call. Only a type 124 relay or sensor target fills it:
     * the high byte gets 0x80 plus relaySensorType, and the low byte the sensor number.
     */
    private int delayParam15 = 0x0000;
    /**
     * Dialog-local copy of bit 7 for the channel being edited. delayCircleOnClick loads it from
     * the channel's word, the toggle button flips it, and the OK handler writes it back into that
     * word.
     */
    private boolean rememberPowerOffBit = false;
    /**
     * Start action states of channels 1-4, two bits each: channel 1 in bits 0-1 up to channel 4 in
     * bits 6-7. controlCmd2 holds channels 5-8 the same way. The value 255 sets every field to 3,
     * the ignore state.
     */
    private int controlCmd = 255;
    private int controlCmd2 = 255;

    /**
     * Number of the picked relay or sensor. addCrontab masks it to 8 bits and puts it into the low
     * byte of delayParam15.
     */
    private int relaySensorIndex = 0;
    /**
     * Channel count class of the picked relay or sensor, taken from its device type and 0x7F: 7
     * gives 1 and 8 gives 2, while anything else gives 0. setAllRelayChannelControlView draws
     * channels 1-2 for 0, channels 1-4 for 1, and channels 1-8 for 2.
     */
    private int relaySensorType = 2;
    /**
     * True only when a relay or sensor was picked on a type 124 device. gsmCloudSetOnClickDeal
     * then labels channels with fixed channel-number strings, and addCrontab fills delayParam15.
     */
    private boolean relaySensorBit = false;

    /**
     * Learned infrared item number (the Scene bak value). addCrontab sends it OR-ed with 0x80,
     * while custom buttons are masked to 0x7F, so the two kinds of command never share a value.
     */
    private int infraredDefineButtonIndex = 0;
    private boolean infraredDefineButtonBit = false;

    /**
     * Kind of end action chosen in the second list: 0 for device mode, 1 for a custom button, 2
     * for an infrared item and 4 for a cloud scene. addCrontab stores it with Crontab.setDay. When
     * it is above 0, setSecond receives endTimeSceneValue instead of controlCmdb.
     */
    private int endTimeSceneType = 0;
    /**
     * Button number or cloud scene number of the end target; addCrontab reads it only when
     * endTimeSceneType is above 0.
     */
    private int endTimeSceneValue = 0;

    /**
     * End action channel states, in the same 2-bit layout as controlCmd. controlCmd2b covers
     * channels 5-8, and addCrontab puts it into the high byte of the entry's data field.
     */
    private int controlCmdb = 255;
    private int controlCmd2b = 255;

    /**
     * Main-thread handler used only for the send timeout. addCrontab's thread posts message 17
     * with a 7000 ms delay, and the receiver removes it as soon as a matching reply arrives.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 17:
                    Log.e(TAG, "\ufffd\ufffd\u0443\ufffd\u60f0\ufffd\ufffd\ufffd\ufffd\ufffd");
                    handler.removeMessages(17);
                    // Dismissing the progress popup on timeout lifts addCrontab's in-flight guard,
                    // so the user can press add again.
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
        // finish() only marks the activity to close, so onCreate returns right after it and
        // registers no receiver. onDestroy unregisters the receiver only when one was created.
        if (!Constat.startApplicationServiceBit) {
            // Without the started service the screen cannot work: it opens the login screen and
            // finishes before building any views or reading the selected device.
            startActivity(new Intent(getApplication(), LoginActivity.class));
            this.finish();
            // Activity requires super.onCreate on every path, including this early exit.
            super.onCreate(savedInstanceState);
            return;
        }

        // Every later lookup reads the device at Constat.currentSelWifiDeviceIndex. The MAC prefix
        // test just above this feeds only the choice of layout for type 176.
        super.onCreate(savedInstanceState);
        // 判断MAC前3位是否是mde
        boolean vision5_2bit = Constat.curUserDevicesSum
                .get(Constat.currentSelWifiDeviceIndex).getDeviceMac()
                .startsWith("mde");

        // The type and the MAC prefix together decide startWithEndTimeBit, which nearly every
        // later method branches on. It is set for types 174 and 175 with prefix mds or mea, type
        // 196 with any MAC, 176 with mdp or mdz, 174 with meh, 175 with mek, 193 with meg, and 194
        // with mee. Any other pair keeps the single-start-time form.
        gsmDeviceType = Constat.curUserDevicesSum
                .get(Constat.currentSelWifiDeviceIndex).getDeviceType();
        // 根据设备类型和MAC前缀设置开启时间标志
        if ((gsmDeviceType == 174 || gsmDeviceType == 175)
                && (Constat.curUserDevicesSum
                .get(Constat.currentSelWifiDeviceIndex).getDeviceMac().startsWith("mds")
                || Constat.curUserDevicesSum
                .get(Constat.currentSelWifiDeviceIndex).getDeviceMac().startsWith("mea"))) {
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

        // Start-and-end-time layouts: types 174, 175 and 193 each have their own, and the
        // remaining types in that mode (176, 194 and 196) share redcrontab_add_2.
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
                // Types 174 and 175 reach this single-start list only when their MAC prefix did
                // not turn on start-and-end-time mode.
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
                // Eight-channel single-start types share this layout. initObject gives its
                // container a fixed height of 1200/1088 of the screen.
                setContentView(R.layout.redcrontab_add76);
            } else if (gsmDeviceType == 124) {
                // 图形化显示，124
                setContentView(R.layout.redcrontab_add124);
            } else if (gsmDeviceType == 176 && vision5_2bit) {
                // Type 176 without the mde prefix matches none of these branches and gets the
                // default layout.
                setContentView(R.layout.redcrontab_add176v2);
            } else if (gsmDeviceType == 190) {
                setContentView(R.layout.redcrontab_add190);
            } else if (gsmDeviceType == 197) {
                setContentView(R.layout.redcrontab_add197);
            } else {
                setContentView(R.layout.redcrontab_add);
            }
        }

        // initObject must run after setContentView, because every findViewById in it targets the
        // layout chosen above. It also creates the receiver that is registered on the next line.
        initObject();
        // 注册广播
        BroadcastUtil.recBroadcast(crontabAddReceiver, context,
                Constat.REDCRONTABADD_ACTION);

    }

    @Override
    protected void onResume() {
        super.onResume();
        System.gc();
        // Each time this screen comes to the front, it records 93 as the current activity flag on
        // the application object.
        ZalletorApplication.getInstance().setActivityFlag(93);

        System.gc();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 取消广播注册
        if (crontabAddReceiver != null) {
            BroadcastUtil.unregisterBroadcast(crontabAddReceiver, context);
        }

    }

    // 检查看是不是每天都选择了
    private boolean checkIfIsEveryday() { // 判断定时器周期是不是每天循环
        // Returns true only when keys 0-6 of Circle_map are all 1, because 1 - v == 1 holds
        // exactly when v is 0. For example, Monday to Saturday checked with Sunday clear returns
        // false at key 6. Key 7 is never looked at.
        for (int i = 0; i < 7; i++) { // 判断周日到周六是否都已选中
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
        // Acts only on type 124, the one layout whose optional rows and eightChannelLayout were
        // looked up; other types return without touching any view. The container height is screen
        // height * 120 * units / 1088. The unit count grows with the visible rows and is one less
        // while cycle mode (bit 15 of delayParam0) is on.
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
                // Multiplying before dividing keeps integer precision. On a 1920-pixel screen with
                // cycle mode off, 1920 * 120 * 6 / 1088 gives 1270 pixels.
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
                // All eight channels are visible. On a 1088-pixel screen each unit is exactly 120
                // pixels, so the height is 1200 with cycle mode off and 1080 with it on.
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
                // Count 0 (a two-channel sensor), or any other value, hides every optional row and
                // uses 3 or 4 units.
                settingItem_LinearLayout_layoutParams = new LinearLayout.LayoutParams(
                        ScreenPixel.SCREEN_WIDTH, Constat.NoStatusScreenHeight
                        * 120 * i1 / 1088);
            }
            // The new params replace the container's layout params completely; no earlier height
            // is kept.
            eightChannelLayout
                    .setLayoutParams(settingItem_LinearLayout_layoutParams);
        }
    }

    /**
     * Redraws the start-action icon and label of each channel from controlCmd (channels 1-4). For
     * the eight-channel types listed below it also draws channels 5-8 from controlCmd2. Labels use
     * the device's own channel names.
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

        // Ends by asking for all eight rows. On type 124 this restores full height even after a
        // relay or sensor view had hidden rows; for other types the call does nothing.
        setRelayChannelItemControlView(2);

    }


	/**
	 * Same redraw for the end action, from controlCmdb and controlCmd2b. It does nothing outside
	 * start-and-end-time mode, because the end views exist only in those layouts, and it draws
	 * channels 5-8 only for type 193.
	 */
	private void setAllChannelControlViewb() {
		if(startWithEndTimeBit) {

			// Example: controlCmdb 0xE4 (binary 11 10 01 00) gives state 0 for channel 1, 1 for
			// channel 2, 2 for channel 3 and 3 for channel 4.
			int buttonControlState1 = controlCmdb & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1b)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(buttonControlState1, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv1b)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name() + ":" + DeviceUtil.getGsmControlStateName(context, buttonControlState1, gsmDeviceType));

			int buttonControlState2 = (controlCmdb >> 2) & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2b)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(buttonControlState2, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv2b)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name() + ":" + DeviceUtil.getGsmControlStateName(context, buttonControlState2, gsmDeviceType));

			int buttonControlState3 = (controlCmdb >> 4) & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3b)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(buttonControlState3, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv3b)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name() + ":" + DeviceUtil.getGsmControlStateName(context, buttonControlState3, gsmDeviceType));

			int buttonControlState4 = (controlCmdb >> 6) & 0x03;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4b)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(buttonControlState4, gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv4b)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name() + ":" + DeviceUtil.getGsmControlStateName(context, buttonControlState4, gsmDeviceType));

			// 显示5至8路
			if (gsmDeviceType == 193) {

				// controlCmd2b uses the same bit positions for channels 5-8.
				int buttonControlState21 = controlCmd2b & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21b)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(buttonControlState21, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv21b)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name() + ":" + DeviceUtil.getGsmControlStateName(context, buttonControlState21, gsmDeviceType));

				int buttonControlState22 = (controlCmd2b >> 2) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22b)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(buttonControlState22, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv22b)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name() + ":" + DeviceUtil.getGsmControlStateName(context, buttonControlState22, gsmDeviceType));

				int buttonControlState23 = (controlCmd2b >> 4) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23b)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(buttonControlState23, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv23b)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name() + ":" + DeviceUtil.getGsmControlStateName(context, buttonControlState23, gsmDeviceType));

				int buttonControlState24 = (controlCmd2b >> 6) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24b)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(buttonControlState24, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv24b)).setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name() + ":" + DeviceUtil.getGsmControlStateName(context, buttonControlState24, gsmDeviceType));

			}
		}

	}



	/**
	 * Variant for a relay or sensor target on type 124. Labels come from fixed channel-number
	 * strings instead of device channel names. The number of channels drawn follows
	 * relaySensorType: channels 1-2 for 0, channels 1-4 for 1, and channels 1-8 for 2.
	 */
	private void setAllRelayChannelControlView() {

		int buttonControlState1 = controlCmd & 0x03;
		((ImageView)findViewById(R.id.gsmcloudscene_set_Iv1)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(buttonControlState1,gsmDeviceType)));
		((TextView)findViewById(R.id.gsmcloudscene_set_Tv1)).setText(context.getResources().getString(R.string.gsmDeviceChannelOne) + ":"+ DeviceUtil.getGsmControlStateName(context,buttonControlState1,gsmDeviceType));

		int buttonControlState2 = (controlCmd>>2)&0x03;
		((ImageView)findViewById(R.id.gsmcloudscene_set_Iv2)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(buttonControlState2,gsmDeviceType)));
		((TextView)findViewById(R.id.gsmcloudscene_set_Tv2)).setText(context.getResources().getString(R.string.gsmDeviceChannelTwo)+ ":" + DeviceUtil.getGsmControlStateName(context,buttonControlState2,gsmDeviceType));

		if (relaySensorType == 1 || relaySensorType == 2) {
			int buttonControlState3 = (controlCmd >> 4) & 0x03;
			((ImageView)findViewById(R.id.gsmcloudscene_set_Iv3)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(buttonControlState3,gsmDeviceType)));
			((TextView)findViewById(R.id.gsmcloudscene_set_Tv3)).setText(context.getResources().getString(R.string.gsmDeviceChannelThree)+ ":" + DeviceUtil.getGsmControlStateName(context,buttonControlState3,gsmDeviceType));

			int buttonControlState4 = (controlCmd>>6)&0x03;
			((ImageView)findViewById(R.id.gsmcloudscene_set_Iv4)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(buttonControlState4,gsmDeviceType)));
			((TextView)findViewById(R.id.gsmcloudscene_set_Tv4)).setText(context.getResources().getString(R.string.gsmDeviceChannelFour)+ ":" + DeviceUtil.getGsmControlStateName(context,buttonControlState4,gsmDeviceType));
		}

		// 显示5至8路
		if (relaySensorType == 2) {

			int buttonControlState21 = controlCmd2 & 0x03;
			((ImageView)findViewById(R.id.gsmcloudscene_set_Iv21)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(buttonControlState21,gsmDeviceType)));
			((TextView)findViewById(R.id.gsmcloudscene_set_Tv21)).setText(context.getResources().getString(R.string.gsmDeviceChannelFive) + ":" + DeviceUtil.getGsmControlStateName(context,buttonControlState21,gsmDeviceType));

			int buttonControlState22 = (controlCmd2>>2)&0x03;
			((ImageView)findViewById(R.id.gsmcloudscene_set_Iv22)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(buttonControlState22,gsmDeviceType)));
			((TextView)findViewById(R.id.gsmcloudscene_set_Tv22)).setText(context.getResources().getString(R.string.gsmDeviceChannelSix) + ":" + DeviceUtil.getGsmControlStateName(context,buttonControlState22,gsmDeviceType));

			int buttonControlState23 = (controlCmd2>>4)&0x03;
			((ImageView)findViewById(R.id.gsmcloudscene_set_Iv23)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(buttonControlState23,gsmDeviceType)));
			((TextView)findViewById(R.id.gsmcloudscene_set_Tv23)).setText(context.getResources().getString(R.string.gsmDeviceChannelSeven)+ ":" + DeviceUtil.getGsmControlStateName(context,buttonControlState23,gsmDeviceType));

			int buttonControlState24 = (controlCmd2>>6)&0x03;
			((ImageView)findViewById(R.id.gsmcloudscene_set_Iv24)).setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(buttonControlState24,gsmDeviceType)));
			((TextView)findViewById(R.id.gsmcloudscene_set_Tv24)).setText(context.getResources().getString(R.string.gsmDeviceChannelEight)+ ":" + DeviceUtil.getGsmControlStateName(context,buttonControlState24,gsmDeviceType));

		}
		// Passing relaySensorType as the row count keeps the visible rows in step with the
		// channels just drawn: 0 hides rows 3-8, 1 shows rows 3-4, and 2 shows all.
		setRelayChannelItemControlView(relaySensorType);

	}


    /**
     * Runs once from onCreate after setContentView. It caches views, sizes the scroll containers,
     * draws the default channel and delay rows, builds the target lists and both dialogs, and
     * seeds Circle_map. The click handlers use context, crontab, Circle_map, the dialogs and the
     * checkboxes without null checks, so they rely on this method having run.
     */
    private void initObject() {
        context = this;
        banner_back_bt = (Button) findViewById(R.id.banner_back_bt);
        banner_add_ib = (Button) findViewById(R.id.banner_add_ib);
        circletime_onoff_ib = (Button) findViewById(R.id.timmingcirclestate_btn);
        banner_title_tv = (TextView) findViewById(R.id.banner_title_tv);
        String banner_title_str = context.getResources().getString(R.string.timing_add);
        banner_title_tv.setText(banner_title_str);
        crontab_device_select_btn = (TextView) findViewById(R.id.crontab_device_select_btn);
        crontab_time_select_bt = (TextView) findViewById(R.id.crontab_time_select_bt);

        // minOrSecStr is appended to every delay label, both here and in the delay dialog's OK
        // handler, so the shown unit always matches the current mode.
        if (startWithEndTimeBit) {
            minOrSecStr = context.getResources().getString(R.string.secondshort);
        } else {
            minOrSecStr = context.getResources().getString(R.string.channelDelayTimeControlEditMin);
        }

        // These views exist only in the start-and-end-time layouts. The no-end-time block is
        // hidden and the end-time block shown, so both times are always visible in this mode.
        if (startWithEndTimeBit) {
            crontab_time_select_bt1 = (TextView) findViewById(R.id.crontab_time_select_bt1);
            crontab_time_select_bt2 = (TextView) findViewById(R.id.crontab_time_select_bt2);
            workWeek_tv = (TextView) findViewById(R.id.workWeek_tv);
            no_endtime_lt = (LinearLayout) findViewById(R.id.no_endtime_lt);
            no_endtime_lt.setVisibility(View.GONE);
            have_endtime_lt = (LinearLayout) findViewById(R.id.have_endtime_lt);
            have_endtime_lt.setVisibility(View.VISIBLE);
            crontab_device_select_btn2 = (TextView) findViewById(R.id.crontab_device_select_btn2);
        }


        // 页面高度按 (开关数 + 2) * 120 计算
        int Switch_num = 9;
        // In this mode the container height follows the existing formula with Switch_num rows. For
        // type 174, 3 rows give 5 * 120 = 600 units, which is 600 pixels on a 1088-pixel screen.
        // Types other than 174, 175 and 193 keep 9 rows, which is 1320 units.
        if (startWithEndTimeBit) {
            if (gsmDeviceType == 174) {
                Switch_num = 3;
            } else if (gsmDeviceType == 175) {
                Switch_num = 5;
            } else if (gsmDeviceType == 193) {
                // Type 193 also sets a second container, scrollViewEightChannelLinearLayout2, to
                // 960/1088 of the screen height before the common container below is sized.
                Switch_num = 17;
                LinearLayout.LayoutParams laparam = new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH, Constat.NoStatusScreenHeight * 960 / 1088);
                LinearLayout buttondefine_st_ll = (LinearLayout) findViewById(R.id.scrollViewEightChannelLinearLayout2);
                buttondefine_st_ll.setLayoutParams(laparam);
            }
            // BannerOnClick uses these two pages only in this mode, where they were looked up.
            putongPageScrollView = (ScrollView) findViewById(R.id.putongPageScrollView);
            circle_timming_page = (LinearLayout) findViewById(R.id.circle_timming_page);
            LinearLayout.LayoutParams laparam = new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH, Constat.NoStatusScreenHeight * (Switch_num + 2) * 120 / 1088);
            LinearLayout buttondefine_st_ll = (LinearLayout) findViewById(R.id.scrollViewEightChannelLinearLayout);
            buttondefine_st_ll.setLayoutParams(laparam);
        } else {
            // Eight-channel single-start types get a fixed container of 1200/1088 of the screen
            // height, which the row container keeps for these types.
            if (gsmDeviceType == 76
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
                LinearLayout.LayoutParams laparam = new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH, Constat.NoStatusScreenHeight * 1200 / 1088);
                LinearLayout buttondefine_st_ll = (LinearLayout) findViewById(R.id.scrollViewEightChannelLinearLayout);
                buttondefine_st_ll.setLayoutParams(laparam);
            } else if (gsmDeviceType == 124) {
                // Type 124 also keeps references to its six optional rows and the container.
                // setRelayChannelItemControlView later changes their visibility and height.
                settingItem_LinearLayout3 = (RelativeLayout) findViewById(R.id.settingItem_LinearLayout3);
                settingItem_LinearLayout4 = (RelativeLayout) findViewById(R.id.settingItem_LinearLayout4);
                settingItem_LinearLayout5 = (RelativeLayout) findViewById(R.id.settingItem_LinearLayout5);
                settingItem_LinearLayout6 = (RelativeLayout) findViewById(R.id.settingItem_LinearLayout6);
                settingItem_LinearLayout7 = (RelativeLayout) findViewById(R.id.settingItem_LinearLayout7);
                settingItem_LinearLayout8 = (RelativeLayout) findViewById(R.id.settingItem_LinearLayout8);
                LinearLayout.LayoutParams laparam = new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH, Constat.NoStatusScreenHeight * 1200 / 1088);
                eightChannelLayout = (LinearLayout) findViewById(R.id.scrollViewEightChannelLinearLayout);
                eightChannelLayout.setLayoutParams(laparam);
            } else if (gsmDeviceType == 190
                    || gsmDeviceType == 197) {
                // Types 190 and 197 hide rows 7 and 8 further down, so their container is shorter
                // at 960 units.
                LinearLayout.LayoutParams laparam = new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH, Constat.NoStatusScreenHeight * 960 / 1088);
                LinearLayout buttondefine_st_ll = (LinearLayout) findViewById(R.id.scrollViewEightChannelLinearLayout);
                buttondefine_st_ll.setLayoutParams(laparam);
            }
        }
        // Channels 1-4 are drawn from the default controlCmd of 255, so every channel starts in
        // state 3 (ignore) until a button changes it.
        int channel1 = controlCmd & 0x03;
        ImageView cloudscene_channel1_iv1 = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv1);
        cloudscene_channel1_iv1.setImageDrawable(context.getResources().getDrawable(SceneUtil
                .getCloudSceneGsmControlStatePicId(channel1, gsmDeviceType)));
        TextView channelstate_channel1_tv1 = (TextView) findViewById(R.id.gsmcloudscene_set_Tv1);
        String channel1Name = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
                .getChannel1Name()
                + ":"
                + DeviceUtil.getGsmControlStateName(context, channel1, gsmDeviceType);
        channelstate_channel1_tv1.setText(channel1Name);
        int channel2 = (controlCmd >> 2) & 0x03;
        ImageView cloudscene_channel1_iv2 = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv2);
        cloudscene_channel1_iv2.setImageDrawable(context.getResources().getDrawable(SceneUtil
                .getCloudSceneGsmControlStatePicId(channel2, gsmDeviceType)));
        TextView channelstate_channel1_tv2 = (TextView) findViewById(R.id.gsmcloudscene_set_Tv2);
        String channel2Name = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
                .getChannel2Name()
                + ":"
                + DeviceUtil.getGsmControlStateName(context, channel2, gsmDeviceType);
        channelstate_channel1_tv2.setText(channel2Name);
        int channel3 = (controlCmd >> 4) & 0x03;
        ImageView cloudscene_channel1_iv3 = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv3);
        cloudscene_channel1_iv3.setImageDrawable(context.getResources().getDrawable(SceneUtil
                .getCloudSceneGsmControlStatePicId(channel3, gsmDeviceType)));
        TextView channelstate_channel1_tv3 = (TextView) findViewById(R.id.gsmcloudscene_set_Tv3);
        String channel3Name = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
                .getChannel3Name()
                + ":"
                + DeviceUtil.getGsmControlStateName(context, channel3, gsmDeviceType);
        channelstate_channel1_tv3.setText(channel3Name);
        int channel4 = (controlCmd >> 6) & 0x03;
        ImageView cloudscene_channel1_iv4 = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv4);
        cloudscene_channel1_iv4.setImageDrawable(context.getResources().getDrawable(SceneUtil
                .getCloudSceneGsmControlStatePicId(channel4, gsmDeviceType)));
        TextView channelstate_channel1_tv4 = (TextView) findViewById(R.id.gsmcloudscene_set_Tv4);
        String channel4Name = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
                .getChannel4Name()
                + ":"
                + DeviceUtil.getGsmControlStateName(context, channel4, gsmDeviceType);
        channelstate_channel1_tv4.setText(channel4Name);

        // Draws the end-action rows from the default controlCmdb of 255. It does nothing in
        // single-start mode, where those views do not exist.
        setAllChannelControlViewb();
        //定时界面组合关联场景显示页面初始化
        putongtimming_ly1 = (LinearLayout) findViewById(R.id.putongtimming_ly1);
        putongtimming_ly2 = (LinearLayout) findViewById(R.id.putongtimming_ly2);
        putongtimming_ly3 = (LinearLayout) findViewById(R.id.putongtimming_ly3);
        putongtimming_ly4 = (LinearLayout) findViewById(R.id.putongtimming_ly4);
        //定时界面定时关联场景显示页面初始化
        circletimming_ly1 = (LinearLayout) findViewById(R.id.circletimming_ly1);
        circletimming_ly2 = (LinearLayout) findViewById(R.id.circletimming_ly2);
        circletimming_ly3 = (LinearLayout) findViewById(R.id.circletimming_ly3);
        circletimming_ly4 = (LinearLayout) findViewById(R.id.circletimming_ly4);
        //定时界面定时设置关联场景显示页面初始化
        timmingselectdevices_ly = (LinearLayout) findViewById(R.id.timmingselectdevices_ly);
        // The first selector is always shown. In start-and-end-time mode the second selector is
        // shown too. In single-start mode the four normal channel rows start visible and the four
        // cycle rows hidden, until the cycle button swaps them.
        timmingselectdevices_ly.setVisibility(View.VISIBLE);
        if (startWithEndTimeBit) {
            timmingselectdevices_ly2 = (LinearLayout) findViewById(R.id.timmingselectdevices_ly2);
            timmingselectdevices_ly2.setVisibility(View.VISIBLE);
        } else {
            putongtimming_ly1.setVisibility(View.VISIBLE);
            putongtimming_ly2.setVisibility(View.VISIBLE);
            putongtimming_ly3.setVisibility(View.VISIBLE);
            putongtimming_ly4.setVisibility(View.VISIBLE);
            //定时界面定时关联场景显示页面初始化
            circletimming_ly1.setVisibility(View.GONE);
            circletimming_ly2.setVisibility(View.GONE);
            circletimming_ly3.setVisibility(View.GONE);
            circletimming_ly4.setVisibility(View.GONE);
        }
        // Cycle rows start with the repeat-ignore icon because bit 7 of each default delay word is
        // clear. The delay dialog's OK handler swaps the icon when the remember flag is set.
        ImageView cloudcircletimming_set_Iv1 = (ImageView) findViewById(R.id.gsmcloudscene_setc_Iv1);
        cloudcircletimming_set_Iv1.setImageDrawable(context.getResources().getDrawable(
                R.drawable.circletimming_repeatignore));
        TextView cloudcircletimming_set_Tv1 = (TextView) findViewById(R.id.gsmcloudscene_setc_Tv1);
        // Cycle row text comes from DeviceUtil.getGsmControlStateCircleName applied to the whole
        // delay word, so it reflects the flags as well as the times.
        cloudcircletimming_set_Tv1.setText(Constat.curUserDevicesSum
                .get(Constat.currentSelWifiDeviceIndex).getChannel1Name()
                + ":"
                + DeviceUtil.getGsmControlStateCircleName(context, delayParam0, gsmDeviceType));

        ImageView cloudcircletimming_set_Iv2 = (ImageView) findViewById(R.id.gsmcloudscene_setc_Iv2);
        cloudcircletimming_set_Iv2.setImageDrawable(context.getResources().getDrawable(
                R.drawable.circletimming_repeatignore));
        TextView cloudcircletimming_set_Tv2 = (TextView) findViewById(R.id.gsmcloudscene_setc_Tv2);
        cloudcircletimming_set_Tv2.setText(Constat.curUserDevicesSum
                .get(Constat.currentSelWifiDeviceIndex).getChannel2Name()
                + ":"
                + DeviceUtil.getGsmControlStateCircleName(context, delayParam1, gsmDeviceType));

        ImageView cloudcircletimming_set_Iv3 = (ImageView) findViewById(R.id.gsmcloudscene_setc_Iv3);
        cloudcircletimming_set_Iv3.setImageDrawable(context.getResources().getDrawable(
                R.drawable.circletimming_repeatignore));
        TextView cloudcircletimming_set_Tv3 = (TextView) findViewById(R.id.gsmcloudscene_setc_Tv3);
        cloudcircletimming_set_Tv3.setText(Constat.curUserDevicesSum
                .get(Constat.currentSelWifiDeviceIndex).getChannel3Name()
                + ":"
                + DeviceUtil.getGsmControlStateCircleName(context, delayParam2, gsmDeviceType));

        ImageView cloudcircletimming_set_Iv4 = (ImageView) findViewById(R.id.gsmcloudscene_setc_Iv4);
        cloudcircletimming_set_Iv4.setImageDrawable(context.getResources().getDrawable(
                R.drawable.circletimming_repeatignore));
        TextView cloudcircletimming_set_Tv4 = (TextView) findViewById(R.id.gsmcloudscene_setc_Tv4);
        cloudcircletimming_set_Tv4.setText(Constat.curUserDevicesSum
                .get(Constat.currentSelWifiDeviceIndex).getChannel4Name()
                + ":"
                + DeviceUtil.getGsmControlStateCircleName(context, delayParam3, gsmDeviceType));



        //延时1开闭时间显示
        int delay1OpenTmp = delayParam0 & 0x7F;
        int delay1CloseTmp = (delayParam0 >> 8) & 0x7F;
        // In start-and-end-time mode, bits 16-23 hold bits 7-14 of the open time, so shifting
        // right by 9 puts them back in place. Bits 24-31 hold bits 7-14 of the close time and
        // shift right by 17. Example: open 300 is stored as 0x2C in the low byte and 0x02 in bits
        // 16-23; 0x20000 >> 9 = 256, and 256 | 44 = 300. The 0x0A0A defaults still decode to 10.
        if (startWithEndTimeBit) {
            int delay1OpenTmpChg = (delayParam0 & 0xFF0000) >> 9;
            delay1OpenTmp = (delay1OpenTmp | delay1OpenTmpChg) & 0x7FFF;
            int delay1CloseTmpChg = (delayParam0 & 0xFF000000) >> 17;
            delay1CloseTmp = (delay1CloseTmp | delay1CloseTmpChg) & 0x7FFF;
        }
        TextView circleTimeOpenTmipTV1 = (TextView) findViewById(R.id.circleTimeOpen_Tv1);
        String openStr = context.getResources().getString(
                R.string.channelDelayTimeControlShowOpenTip)
                + delay1OpenTmp + minOrSecStr;
        circleTimeOpenTmipTV1.setText(openStr);
        TextView circleTimeCloseTmipTV1 = (TextView) findViewById(R.id.circleTimeClose_Tv1);
        String closeStr = context.getResources().getString(
                R.string.channelDelayTimeControlShowCloseTip)
                + delay1CloseTmp + minOrSecStr;
        circleTimeCloseTmipTV1.setText(closeStr);
        //延时2开闭时间显示
        int delay2OpenTmp = delayParam1 & 0x7F;
        int delay2CloseTmp = (delayParam1 >> 8) & 0x7F;
        // Same decoding for channel 2. The blocks for channels 3 and 4 repeat it for delayParam2
        // and delayParam3.
        if (startWithEndTimeBit) {
            int delay2OpenTmpChg = (delayParam1 & 0xFF0000) >> 9;
            delay2OpenTmp = (delay2OpenTmp | delay2OpenTmpChg) & 0x7FFF;
            int delay2CloseTmpChg = (delayParam1 & 0xFF000000) >> 17;
            delay2CloseTmp = (delay2CloseTmp | delay2CloseTmpChg) & 0x7FFF;
        }
        TextView circleTimeOpenTmipTV2 = (TextView) findViewById(R.id.circleTimeOpen_Tv2);
        openStr = context.getResources().getString(
                R.string.channelDelayTimeControlShowOpenTip)
                + delay2OpenTmp + minOrSecStr;
        circleTimeOpenTmipTV2.setText(openStr);
        TextView circleTimeCloseTmipTV2 = (TextView) findViewById(R.id.circleTimeClose_Tv2);
        closeStr = context.getResources().getString(
                R.string.channelDelayTimeControlShowCloseTip)
                + delay2CloseTmp + minOrSecStr;
        circleTimeCloseTmipTV2.setText(closeStr);
        //延时3开闭时间显示
        int delay3OpenTmp = delayParam2 & 0x7F;
        int delay3CloseTmp = (delayParam2 >> 8) & 0x7F;
        if (startWithEndTimeBit) {
            int delay3OpenTmpChg = (delayParam2 & 0xFF0000) >> 9;
            delay3OpenTmp = (delay3OpenTmp | delay3OpenTmpChg) & 0x7FFF;
            int delay3CloseTmpChg = (delayParam2 & 0xFF000000) >> 17;
            delay3CloseTmp = (delay3CloseTmp | delay3CloseTmpChg) & 0x7FFF;
        }
        TextView circleTimeOpenTmipTV3 = (TextView) findViewById(R.id.circleTimeOpen_Tv3);
        openStr = context.getResources().getString(
                R.string.channelDelayTimeControlShowOpenTip)
                + delay3OpenTmp + minOrSecStr;
        circleTimeOpenTmipTV3.setText(openStr);
        TextView circleTimeCloseTmipTV3 = (TextView) findViewById(R.id.circleTimeClose_Tv3);
        closeStr = context.getResources().getString(
                R.string.channelDelayTimeControlShowCloseTip)
                + delay3CloseTmp + minOrSecStr;
        circleTimeCloseTmipTV3.setText(closeStr);
        //延时4开闭时间显示
        int delay4OpenTmp = delayParam3 & 0x7F;
        int delay4CloseTmp = (delayParam3 >> 8) & 0x7F;
        if (startWithEndTimeBit) {
            int delay4OpenTmpChg = (delayParam3 & 0xFF0000) >> 9;
            delay4OpenTmp = (delay4OpenTmp | delay4OpenTmpChg) & 0x7FFF;
            int delay4CloseTmpChg = (delayParam3 & 0xFF000000) >> 17;
            delay4CloseTmp = (delay4CloseTmp | delay4CloseTmpChg) & 0x7FFF;
        }
        TextView circleTimeOpenTmipTV4 = (TextView) findViewById(R.id.circleTimeOpen_Tv4);
        openStr = context.getResources().getString(
                R.string.channelDelayTimeControlShowOpenTip)
                + delay4OpenTmp + minOrSecStr;
        circleTimeOpenTmipTV4.setText(openStr);
        TextView circleTimeCloseTmipTV4 = (TextView) findViewById(R.id.circleTimeClose_Tv4);
        closeStr = context.getResources().getString(
                R.string.channelDelayTimeControlShowCloseTip)
                + delay4CloseTmp + minOrSecStr;
        circleTimeCloseTmipTV4.setText(closeStr);

        // This list, including 124, matches the eight-channel list in BannerOnClick. These types
        // draw channels 5-8 from controlCmd2 and prepare rows 5-8 in both the normal and the cycle
        // form.
        if (gsmDeviceType == 76
                || gsmDeviceType == 88
                || gsmDeviceType == 124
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
                || gsmDeviceType == 190
                || gsmDeviceType == 193
                || gsmDeviceType == 197) {
            int channel21 = controlCmd2 & 0x03;
            // The local view variables from channels 1-4 are reused here to point at the channel
            // 5-8 views.
            channelstate_channel1_tv1 = (TextView) findViewById(R.id.gsmcloudscene_set_Tv21);
            channel1Name = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
                    .getChannel21Name()
                    + ":"
                    + DeviceUtil.getGsmControlStateName(context, channel21, gsmDeviceType);
            channelstate_channel1_tv1.setText(channel1Name);
            cloudscene_channel1_iv1 = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv21);
            cloudscene_channel1_iv1.setImageDrawable(context.getResources().getDrawable(SceneUtil
                    .getCloudSceneGsmControlStatePicId(channel21, gsmDeviceType)));
            int channel22 = (controlCmd2 >> 2) & 0x03;
            channelstate_channel1_tv2 = (TextView) findViewById(R.id.gsmcloudscene_set_Tv22);
            channel2Name = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name()
                    + ":"
                    + DeviceUtil.getGsmControlStateName(context, channel22, gsmDeviceType);
            channelstate_channel1_tv2.setText(channel2Name);
            cloudscene_channel1_iv2 = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv22);
            cloudscene_channel1_iv2.setImageDrawable(context.getResources().getDrawable(SceneUtil
                    .getCloudSceneGsmControlStatePicId(channel22, gsmDeviceType)));
            int channel23 = (controlCmd2 >> 4) & 0x03;
            channelstate_channel1_tv3 = (TextView) findViewById(R.id.gsmcloudscene_set_Tv23);
            channel3Name = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
                    .getChannel23Name()
                    + ":"
                    + DeviceUtil.getGsmControlStateName(context, channel23, gsmDeviceType);
            channelstate_channel1_tv3.setText(channel3Name);
            cloudscene_channel1_iv3 = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv23);
            cloudscene_channel1_iv3.setImageDrawable(context.getResources().getDrawable(SceneUtil
                    .getCloudSceneGsmControlStatePicId(channel23, gsmDeviceType)));
            int channel24 = (controlCmd2 >> 6) & 0x03;
            channelstate_channel1_tv4 = (TextView) findViewById(R.id.gsmcloudscene_set_Tv24);
            channel4Name = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
                    .getChannel24Name()
                    + ":"
                    + DeviceUtil.getGsmControlStateName(context, channel24, gsmDeviceType);
            channelstate_channel1_tv4.setText(channel4Name);
            cloudscene_channel1_iv4 = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv24);
            cloudscene_channel1_iv4.setImageDrawable(context.getResources().getDrawable(SceneUtil
                    .getCloudSceneGsmControlStatePicId(channel24, gsmDeviceType)));
            putongtimming_ly5 = (LinearLayout) findViewById(R.id.putongtimming_ly5);
            putongtimming_ly5.setVisibility(View.VISIBLE);
            putongtimming_ly6 = (LinearLayout) findViewById(R.id.putongtimming_ly6);
            putongtimming_ly6.setVisibility(View.VISIBLE);
            putongtimming_ly7 = (LinearLayout) findViewById(R.id.putongtimming_ly7);
            // Types 190 and 197 hide rows 7 and 8, leaving six start rows; the cycle button keeps
            // them hidden too.
            if (gsmDeviceType == 190
                    || gsmDeviceType == 197) {
                putongtimming_ly7.setVisibility(View.GONE);
            } else {
                putongtimming_ly7.setVisibility(View.VISIBLE);
            }
            putongtimming_ly8 = (LinearLayout) findViewById(R.id.putongtimming_ly8);
            if (gsmDeviceType == 190
                    || gsmDeviceType == 197) {
                putongtimming_ly8.setVisibility(View.GONE);
            } else {
                putongtimming_ly8.setVisibility(View.VISIBLE);
            }

            //定时界面定时关联场景显示页面初始化
            circletimming_ly5 = (LinearLayout) findViewById(R.id.circletimming_ly5);
            circletimming_ly6 = (LinearLayout) findViewById(R.id.circletimming_ly6);
            circletimming_ly7 = (LinearLayout) findViewById(R.id.circletimming_ly7);
            circletimming_ly8 = (LinearLayout) findViewById(R.id.circletimming_ly8);
            // Cycle rows 5-8 start visible only for type 193 in start-and-end-time mode, where
            // BannerOnClick switches whole pages instead of single rows. Elsewhere they stay
            // hidden until cycle mode is turned on.
            if (startWithEndTimeBit && gsmDeviceType == 193) {
                circletimming_ly5.setVisibility(View.VISIBLE);
                circletimming_ly6.setVisibility(View.VISIBLE);
                circletimming_ly7.setVisibility(View.VISIBLE);
                circletimming_ly8.setVisibility(View.VISIBLE);
            } else {
                circletimming_ly5.setVisibility(View.GONE);
                circletimming_ly6.setVisibility(View.GONE);
                circletimming_ly7.setVisibility(View.GONE);
                circletimming_ly8.setVisibility(View.GONE);
            }


            // Rows 5-8 show delayParam4 to delayParam7 under the device's channel 21-24 names. The
            // word delayParam(n) therefore belongs to channel n+1 throughout this class.
            ImageView cloudcircletimming_set_Iv5 = (ImageView) findViewById(R.id.gsmcloudscene_setc_Iv5);
            cloudcircletimming_set_Iv5.setImageDrawable(context.getResources().getDrawable(
                    R.drawable.circletimming_repeatignore));
            TextView cloudcircletimming_set_Tv5 = (TextView) findViewById(R.id.gsmcloudscene_setc_Tv5);
            cloudcircletimming_set_Tv5.setText(Constat.curUserDevicesSum
                    .get(Constat.currentSelWifiDeviceIndex).getChannel21Name()
                    + ":"
                    + DeviceUtil.getGsmControlStateCircleName(context, delayParam4, gsmDeviceType));

            ImageView cloudcircletimming_set_Iv6 = (ImageView) findViewById(R.id.gsmcloudscene_setc_Iv6);
            cloudcircletimming_set_Iv6.setImageDrawable(context.getResources().getDrawable(
                    R.drawable.circletimming_repeatignore));
            TextView cloudcircletimming_set_Tv6 = (TextView) findViewById(R.id.gsmcloudscene_setc_Tv6);
            cloudcircletimming_set_Tv6.setText(Constat.curUserDevicesSum
                    .get(Constat.currentSelWifiDeviceIndex).getChannel22Name()
                    + ":"
                    + DeviceUtil.getGsmControlStateCircleName(context, delayParam5, gsmDeviceType));

            ImageView cloudcircletimming_set_Iv7 = (ImageView) findViewById(R.id.gsmcloudscene_setc_Iv7);
            cloudcircletimming_set_Iv7.setImageDrawable(context.getResources().getDrawable(
                    R.drawable.circletimming_repeatignore));
            TextView cloudcircletimming_set_Tv7 = (TextView) findViewById(R.id.gsmcloudscene_setc_Tv7);
            cloudcircletimming_set_Tv7.setText(Constat.curUserDevicesSum
                    .get(Constat.currentSelWifiDeviceIndex).getChannel23Name()
                    + ":"
                    + DeviceUtil.getGsmControlStateCircleName(context, delayParam6, gsmDeviceType));

            ImageView cloudcircletimming_set_Iv8 = (ImageView) findViewById(R.id.gsmcloudscene_setc_Iv8);
            cloudcircletimming_set_Iv8.setImageDrawable(context.getResources().getDrawable(
                    R.drawable.circletimming_repeatignore));
            TextView cloudcircletimming_set_Tv8 = (TextView) findViewById(R.id.gsmcloudscene_setc_Tv8);
            cloudcircletimming_set_Tv8.setText(Constat.curUserDevicesSum
                    .get(Constat.currentSelWifiDeviceIndex).getChannel24Name()
                    + ":"
                    + DeviceUtil.getGsmControlStateCircleName(context, delayParam7, gsmDeviceType));

            //延时5开闭时间显示
            int delay5OpenTmp = delayParam4 & 0x7F;
            int delay5CloseTmp = (delayParam4 >> 8) & 0x7F;
            // Same start-and-end-time decoding for channels 5-8; with the defaults every label
            // shows 10.
            if (startWithEndTimeBit) {
                int delay5OpenTmpChg = (delayParam4 & 0xFF0000) >> 9;
                delay5OpenTmp = (delay5OpenTmp | delay5OpenTmpChg) & 0x7FFF;
                int delay5CloseTmpChg = (delayParam4 & 0xFF000000) >> 17;
                delay5CloseTmp = (delay5CloseTmp | delay5CloseTmpChg) & 0x7FFF;
            }
            TextView circleTimeOpenTmipTV5 = (TextView) findViewById(R.id.circleTimeOpen_Tv5);
            openStr = context.getResources().getString(
                    R.string.channelDelayTimeControlShowOpenTip)
                    + delay5OpenTmp + minOrSecStr;
            circleTimeOpenTmipTV5.setText(openStr);
            TextView circleTimeCloseTmipTV5 = (TextView) findViewById(R.id.circleTimeClose_Tv5);
            closeStr = context.getResources().getString(
                    R.string.channelDelayTimeControlShowCloseTip)
                    + delay5CloseTmp + minOrSecStr;
            circleTimeCloseTmipTV5.setText(closeStr);
            //延时6开闭时间显示
            int delay6OpenTmp = delayParam5 & 0x7F;
            int delay6CloseTmp = (delayParam5 >> 8) & 0x7F;
            if (startWithEndTimeBit) {
                int delay6OpenTmpChg = (delayParam5 & 0xFF0000) >> 9;
                delay6OpenTmp = (delay6OpenTmp | delay6OpenTmpChg) & 0x7FFF;
                int delay6CloseTmpChg = (delayParam5 & 0xFF000000) >> 17;
                delay6CloseTmp = (delay6CloseTmp | delay6CloseTmpChg) & 0x7FFF;
            }
            TextView circleTimeOpenTmipTV6 = (TextView) findViewById(R.id.circleTimeOpen_Tv6);
            openStr = context.getResources().getString(
                    R.string.channelDelayTimeControlShowOpenTip)
                    + delay6OpenTmp + minOrSecStr;
            circleTimeOpenTmipTV6.setText(openStr);
            TextView circleTimeCloseTmipTV6 = (TextView) findViewById(R.id.circleTimeClose_Tv6);
            closeStr = context.getResources().getString(
                    R.string.channelDelayTimeControlShowCloseTip)
                    + delay6CloseTmp + minOrSecStr;
            circleTimeCloseTmipTV6.setText(closeStr);
            //延时7开闭时间显示
            int delay7OpenTmp = delayParam6 & 0x7F;
            int delay7CloseTmp = (delayParam6 >> 8) & 0x7F;
            if (startWithEndTimeBit) {
                int delay7OpenTmpChg = (delayParam6 & 0xFF0000) >> 9;
                delay7OpenTmp = (delay7OpenTmp | delay7OpenTmpChg) & 0x7FFF;
                int delay7CloseTmpChg = (delayParam6 & 0xFF000000) >> 17;
                delay7CloseTmp = (delay7CloseTmp | delay7CloseTmpChg) & 0x7FFF;
            }
            TextView circleTimeOpenTmipTV7 = (TextView) findViewById(R.id.circleTimeOpen_Tv7);
            openStr = context.getResources().getString(
                    R.string.channelDelayTimeControlShowOpenTip)
                    + delay7OpenTmp + minOrSecStr;
            circleTimeOpenTmipTV7.setText(openStr);
            TextView circleTimeCloseTmipTV7 = (TextView) findViewById(R.id.circleTimeClose_Tv7);
            closeStr = context.getResources().getString(
                    R.string.channelDelayTimeControlShowCloseTip)
                    + delay7CloseTmp + minOrSecStr;
            circleTimeCloseTmipTV7.setText(closeStr);
            //延时8开闭时间显示
            int delay8OpenTmp = delayParam7 & 0x7F;
            int delay8CloseTmp = (delayParam7 >> 8) & 0x7F;
            if (startWithEndTimeBit) {
                int delay8OpenTmpChg = (delayParam7 & 0xFF0000) >> 9;
                delay8OpenTmp = (delay8OpenTmp | delay8OpenTmpChg) & 0x7FFF;
                int delay8CloseTmpChg = (delayParam7 & 0xFF000000) >> 17;
                delay8CloseTmp = (delay8CloseTmp | delay8CloseTmpChg) & 0x7FFF;
            }
            TextView circleTimeOpenTmipTV8 = (TextView) findViewById(R.id.circleTimeOpen_Tv8);
            openStr = context.getResources().getString(
                    R.string.channelDelayTimeControlShowOpenTip)
                    + delay8OpenTmp + minOrSecStr;
            circleTimeOpenTmipTV8.setText(openStr);
            TextView circleTimeCloseTmipTV8 = (TextView) findViewById(R.id.circleTimeClose_Tv8);
            closeStr = context.getResources().getString(
                    R.string.channelDelayTimeControlShowCloseTip)
                    + delay8CloseTmp + minOrSecStr;
            circleTimeCloseTmipTV8.setText(closeStr);
        }

        // set on click event.
        bannerOnClick = new BannerOnClick();
        // The other handlers that take a View (crontabOnClick, closeTimingPopup, checkOnClick,
        // delayCircleOnClick and the two gsmCloudSetOnClickDeal methods) are public and are not
        // wired in this code.
        banner_back_bt.setOnClickListener(bannerOnClick);
        banner_add_ib.setOnClickListener(bannerOnClick);
        circletime_onoff_ib.setOnClickListener(bannerOnClick);
        // receiver.
        crontabAddReceiver = new CrontabAddReceiver();

        // The entry's MAC address is fixed here once. addCrontab fills every other field on each
        // attempt, so a failed send can be retried with the same object.
        crontabDao = new CrontabDao(context);
        crontab = new Crontab();
        crontab.setMacAddr(Constat.curUserDevicesSum
                .get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
        // The loop further down fills Circle_map with keys 0-7. Every reader gets those keys
        // directly and expects all eight to be present.
        Circle_map = new HashMap<Integer, Integer>();

        // deviceInfos_list starts empty so the adapters always receive a list. Type 124 replaces
        // it below, before the adapters are built.
        deviceInfos_list = new ArrayList<>();
        customDefineButtonDao = new CustomDefineButtonDao(context);
        safeguardDao = new SafeguardDao(context);
        scene_list = new ArrayList<>();
        // Entry 0 stands for controlling the device's channels directly. Picking it clears any
        // button choice and keeps the channel states already set.
        Scene scene0 = new Scene();
        scene0.setSceneNo(1);
        scene0.setSceneName(context.getResources().getString(R.string.gsmTimmingDeviceTypeMode));
        scene0.setPicId(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
        scene0.setBak(0);
        scene0.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
        scene_list.add(scene0);
        // Custom buttons follow with scene numbers 2, 3 and so on, and each carries its button
        // number in bak. The click handlers copy bak into customDefineButtonIndex or
        // endTimeSceneValue.
        customDefineButtonList = customDefineButtonDao
                .selAllCustomDefineButtonsByMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
        for (int ii = 0; ii < customDefineButtonList.size(); ii++) {
            Scene scene = new Scene();
            scene.setSceneNo(2 + ii);
            scene.setSceneName(customDefineButtonList.get(ii).getButtonName());
            scene.setPicId(Constat.curUserDevicesSum
                    .get(Constat.currentSelWifiDeviceIndex).getDeviceType());
            scene.setBak(customDefineButtonList.get(ii)
                    .getCustomDefineButtonNo());
            scene.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
                    .getDeviceMac());
            scene_list.add(scene);
        }

        //添加红外定时条目
        safeguard_list = safeguardDao.selAllLearnedSafeguardsByMacAddr(Constat.curUserDevicesSum
                .get(Constat.currentSelWifiDeviceIndex).getDeviceMac()
                + ":ir");
        // Learned infrared items are read under the MAC with an ":ir" suffix and numbered from
        // 32770. With three custom buttons, the scene numbers read 1, 2, 3, 4, 32770, 32771 and so
        // on.
        for (int ii = 0; ii < safeguard_list.size(); ii++) {
            Scene scene = new Scene();
            scene.setSceneNo(32770 + ii);
            scene.setSceneName(safeguard_list.get(ii).getDeviceSafeguardName());
            scene.setPicId(Constat.curUserDevicesSum
                    .get(Constat.currentSelWifiDeviceIndex).getDeviceType());
            scene.setBak(safeguard_list.get(ii).getDeviceSafeguardNo());
            scene.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
                    .getDeviceMac());
            scene_list.add(scene);
        }

        deviceInfoDao = new DeviceInfoDao(context);
        // Only type 124 loads relays and sensors. The selectors of other types end after the cloud
        // scenes.
        if (gsmDeviceType == 124) {
            deviceInfos_list = deviceInfoDao.queryRelaySensorsInfoByRoomNoAndMac(
                    53612,
                    Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
                            .getDeviceMac());
        }

        // Both selectors start on the device-mode label, matching list position 0 and the default
        // channel states of 255.
        crontab_device_select_btn.setText(context.getResources().getString(R.string.gsmTimmingDeviceTypeMode));
        if (startWithEndTimeBit) {
            crontab_device_select_btn2.setText(context.getResources().getString(R.string.gsmTimmingDeviceTypeMode));
        }
        // Keys 0-6 start cleared. Key 7 starts at 1 only in start-and-end-time mode, where
        // singleOnceCB starts unchecked. Otherwise it starts at 0, matching the single-shot box
        // that starts checked.
        for (int key = 0; key < 8; key++) {
            if (startWithEndTimeBit && key == 7) {
                Circle_map.put(key, 1);
            } else {
                Circle_map.put(key, 0);
            }
        }
        //设置设备选择下拉列表
        deviceView = LayoutInflater.from(context).inflate(R.layout.crontab_device_select, null);
        cront_device_selcet_lv = (ListView) deviceView.findViewById(R.id.timing_device_select);
        // The adapter gets scene_list, the user's cloud scenes and deviceInfos_list in that order,
        // and the click handler maps positions back in the same order. Example: 3 local entries
        // and 2 cloud scenes put the cloud scenes at positions 3-4 and the first relay or sensor
        // at position 5.
        crontabDeviceSelectAdapter = new SelectCrontabDeviceEventAdapter(context, scene_list, Constat.curUserCloudScenesSum, deviceInfos_list);
        cront_device_selcet_lv.setAdapter(crontabDeviceSelectAdapter);
        cront_device_selcet_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Local entries. Position 0 is device mode and keeps controlCmd. Any other entry
                // picks a button, sets controlCmd and controlCmd2 to 0xFF so every channel shows
                // as ignored, and clears the relay and cloud choices.
                if (position < scene_list.size()) {
                    // Every branch of this handler resets the other target flags. After any pick,
                    // at most one of the cloud, custom, infrared and relay flags is true.
                    relaySensorIndex = 0;
                    relaySensorBit = false;
                    cloudSceneNo = 0;
                    cloudsceneBit = false;
                    if (position > 0) {
                        // Scene numbers above 32768 come only from the infrared block built above,
                        // so this test separates learned infrared items from custom buttons.
                        if (scene_list.get(position).getSceneNo() > 32768) {
                            customDefineButtonIndex = 0;
                            customDefineButtonBit = false;
                            infraredDefineButtonIndex = scene_list.get(position).getBak();
                            infraredDefineButtonBit = true;
                        } else {
                            infraredDefineButtonIndex = 0;
                            infraredDefineButtonBit = false;
                            customDefineButtonIndex = scene_list.get(position).getBak();
                            customDefineButtonBit = true;
                        }
                        controlCmd = 0xFF;
                        controlCmd2 = 0xFF;
                    } else {
                        customDefineButtonIndex = 0;
                        customDefineButtonBit = false;
                        infraredDefineButtonIndex = 0;
                        infraredDefineButtonBit = false;
                    }
                    setAllChannelControlView();
                    currentScene = scene_list.get(position);
                    deviceName = currentScene.getSceneName();
                    crontab_device_select_btn.setText(deviceName);
                } else {
                    // Cloud scenes. The scene number goes to cloudSceneNo, and all channels are
                    // reset to ignore because the scene replaces them.
                    if ((position - scene_list.size()) < Constat.curUserCloudScenesSum.size()) {
                        relaySensorIndex = 0;
                        relaySensorBit = false;
                        controlCmd = 0xFF;
                        controlCmd2 = 0xFF;
                        cloudsceneBit = true;
                        customDefineButtonIndex = 0;
                        customDefineButtonBit = false;
                        infraredDefineButtonIndex = 0;
                        infraredDefineButtonBit = false;
                        setAllChannelControlView();
                        currentScene = Constat.curUserCloudScenesSum.get(position - scene_list.size());
                        deviceName = currentScene.getSceneName();
                        cloudSceneNo = currentScene.getSceneNo();
                        crontab_device_select_btn.setText(deviceName);
                    } else {
                        // The remaining positions index deviceInfos_list after subtracting both
                        // earlier lists. The channel display changes only on type 124, where the
                        // relay or sensor's type decides how many channels are drawn.
                        cloudSceneNo = 0;
                        cloudsceneBit = false;
                        customDefineButtonIndex = 0;
                        customDefineButtonBit = false;
                        infraredDefineButtonIndex = 0;
                        infraredDefineButtonBit = false;
                        currentDeviceInfo = deviceInfos_list.get(position - scene_list.size() - Constat.curUserCloudScenesSum.size());
                        deviceName = currentDeviceInfo.getDeviceName();
                        crontab_device_select_btn.setText(deviceName);
                        relaySensorIndex = currentDeviceInfo.getDeviceInfoNo();
                        // The low 7 bits of the stored device type give the relay or sensor kind.
                        // Kind 7 maps to relaySensorType 1 (four channels), kind 8 to 2 (eight
                        // channels), and anything else to 0 (two channels).
                        int relaySensor_Type = currentDeviceInfo.getDeviceType() & 0x7F;//得到真实的中继传感器类型
                        if (relaySensor_Type == 7) {
                            relaySensorType = 1;
                        } else if (relaySensor_Type == 8) {
                            relaySensorType = 2;
                        } else {
                            relaySensorType = 0;
                        }
                        if (gsmDeviceType == 124) {
                            relaySensorBit = true;
                            setAllRelayChannelControlView();
                        } else {
                            relaySensorBit = false;
                        }
                    }
                }
                // The list closes after each tap, whichever branch handled it.
                disPopup(devicePopup);
            }

        });
        // Both list popups use 350/640 of the screen width and 476/1088 of the usable height.
        devicePopup = new PopupWindow(deviceView, ScreenPixel.SCREEN_WIDTH * 350 / 640,
                Constat.NoStatusScreenHeight * 476 / 1088);

        //设置设备选择下拉列表
        deviceView2 = LayoutInflater.from(context).inflate(R.layout.crontab_device_select, null);
        cront_device_selcet_lv2 = (ListView) deviceView2.findViewById(R.id.timing_device_select);
        // The second list shares the first list's data objects. Its handler only chooses the end
        // action and changes only endTimeSceneType, endTimeSceneValue, controlCmdb and
        // controlCmd2b.
        crontabDeviceSelectAdapter2 = new SelectCrontabDeviceEventAdapter(context, scene_list, Constat.curUserCloudScenesSum, deviceInfos_list);
        cront_device_selcet_lv2.setAdapter(crontabDeviceSelectAdapter2);
        cront_device_selcet_lv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Local entries set endTimeSceneType to 0 for device mode, 2 for an infrared item
                // (scene number above 32768) and 1 for a custom button, with the entry's bak as
                // the value. A button choice resets the end channels to 0xFF, which
                // setAllChannelControlViewb then draws as ignored.
                if (position < scene_list.size()) {
                    if (position > 0) {
                        if (scene_list.get(position).getSceneNo() > 32768) {
                            endTimeSceneType = 2;
                            endTimeSceneValue = scene_list.get(position).getBak();
                        } else {
                            endTimeSceneType = 1;
                            endTimeSceneValue = scene_list.get(position).getBak();
                        }
                        controlCmdb = 0xFF;
                        controlCmd2b = 0xFF;
                    } else {
                        // Device mode leaves endTimeSceneValue and the end channel states as they
                        // were; addCrontab ignores the value when the type is 0.
                        endTimeSceneType = 0;
                    }
                    crontab_device_select_btn2.setText(scene_list.get(position).getSceneName());
                    setAllChannelControlViewb();
                } else {
                    // Cloud scenes give type 4 and the scene number as the value. Positions after
                    // the cloud scenes (relays and sensors) change nothing and only close the
                    // popup.
                    if ((position - scene_list.size()) < Constat.curUserCloudScenesSum.size()) {
                        endTimeSceneType = 4;
                        endTimeSceneValue = Constat.curUserCloudScenesSum.get(position - scene_list.size()).getSceneNo();
                        crontab_device_select_btn2.setText(Constat.curUserCloudScenesSum.get(position - scene_list.size()).getSceneName());
                        controlCmdb = 0xFF;
                        controlCmd2b = 0xFF;
                        setAllChannelControlViewb();
                    }
                }
                disPopup(devicePopup2);
            }
        });
        devicePopup2 = new PopupWindow(deviceView2, ScreenPixel.SCREEN_WIDTH * 350 / 640,
                Constat.NoStatusScreenHeight * 476 / 1088);

        // One scroll listener serves all six wheels and tells them apart by view id.
        WheelScrollListner wheelScrollListner = new WheelScrollListner();

        // The time dialog uses a different layout in start-and-end-time mode. The same wheel and
        // checkbox ids are then looked up in whichever layout was inflated.
        if (startWithEndTimeBit) {
            timeView = LayoutInflater.from(context).inflate(R.layout.crontab_time_selected2, null);
        } else {
            timeView = LayoutInflater.from(context).inflate(R.layout.crontab_time_selected, null);
        }

        hourWheel = (WheelView) timeView.findViewById(R.id.hour);
        // On the start-time wheels the item index equals the value, so hour item 8 means 08 and
        // closeTimingPopup copies the indexes directly.
        NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(0, 23, "%02d");
        hourWheel.setAdapter(numericWheelAdapter2);
        miniuteWheel = (WheelView) timeView.findViewById(R.id.miniute);
        NumericWheelAdapter numericWheelAdapter3 = new NumericWheelAdapter(0, 59, "%02d");
        miniuteWheel.setAdapter(numericWheelAdapter3);
        secondWheel = (WheelView) timeView.findViewById(R.id.second);
        NumericWheelAdapter numericWheelAdapter4 = new NumericWheelAdapter(0, 59, "%02d");
        secondWheel.setAdapter(numericWheelAdapter4);

        hourWheel.addScrollingListener(wheelScrollListner);
        miniuteWheel.addScrollingListener(wheelScrollListner);
        secondWheel.addScrollingListener(wheelScrollListner);

        // Centred at 600/640 of the width and 506/1088 of the height. It is built once here and
        // only shown and dismissed later, so wheel positions persist between openings.
        timePopupDialog = new Dialog(context, R.style.Dialog);
        timePopupDialog.setContentView(timeView);
        Window dialogWindow = timePopupDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        lp.width = ScreenPixel.SCREEN_WIDTH * 600 / 640;
        lp.height = Constat.NoStatusScreenHeight * 506 / 1088;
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
        // default state.
        sundayCB.setChecked(false);
        mondayCB.setChecked(false);
        tuesdayCB.setChecked(false);
        wednesdayCB.setChecked(false);
        thursdayCB.setChecked(false);
        fridayCB.setChecked(false);
        saturdayCB.setChecked(false);
        // Single-shot is the default in single-start mode. In start-and-end-time mode addCrontab
        // always sets bit 7 of the week byte, and the box starts unchecked.
        if (startWithEndTimeBit) {
            singleOnceCB.setChecked(false);
        } else {
            singleOnceCB.setChecked(true);
        }
        everydayTimmingCB.setChecked(false);

        // The current date and time seed the wheels, each forced into its wheel's range. A year
        // outside 2013-2049 becomes 2013, a month outside 1-12 becomes 1, a day outside 1-31
        // becomes 1, and an out-of-range hour, minute or second becomes 0.
        year = DateUtil.getYear();
        if (year > 2049 || year < 2013) {
            year = 2013;
        }
        month = DateUtil.getMonth();
        if (month > 12 || month < 1) {
            month = 1;
        }
        day = DateUtil.getDay();
        if (day > 31 || day < 1) {
            day = 1;
        }
        hour = DateUtil.getHour();
        if (hour > 23 || hour < 0) {
            hour = 0;
        }
        miniute = DateUtil.getMin();
        if (miniute > 59 || miniute < 0) {
            miniute = 0;
        }
        second = DateUtil.getSecond();
        if (second > 59 || second < 0) {
            second = 0;
        }
        yearWheelView = (WheelView) timeView.findViewById(R.id.year);
        // In start-and-end-time mode the year and month wheels become 00-23 and 00-59 pickers for
        // the end hour and end minute.
        if (startWithEndTimeBit) {
            NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(0, 23, "%02d");
            yearWheelView.setAdapter(numericWheelAdapter);
        } else {
            NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(2013, 2049);
            yearWheelView.setAdapter(numericWheelAdapter);
        }

        yearWheelView.addScrollingListener(wheelScrollListner);
        monthWheelView = (WheelView) timeView.findViewById(R.id.month);
        if (startWithEndTimeBit) {
            NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(0, 59, "%02d");
            monthWheelView.setAdapter(numericWheelAdapter1);
        } else {
            NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(1, 12, "%02d");
            monthWheelView.setAdapter(numericWheelAdapter1);
        }

        monthWheelView.addScrollingListener(wheelScrollListner);
        dayWheelView = (WheelView) timeView.findViewById(R.id.day);
        // The day wheel starts at 1-31 for every month. In single-start mode, scrolling the month
        // wheel rebuilds it with that month's length.
        NumericWheelAdapter numericWheelAdapter5 = new NumericWheelAdapter(1, 31, "%02d");
        dayWheelView.setAdapter(numericWheelAdapter5);
        dayWheelView.addScrollingListener(wheelScrollListner);

        yearView = timeView.findViewById(R.id.year_view2);
        monthView = timeView.findViewById(R.id.month_view2);
        dayView = timeView.findViewById(R.id.day_view2);
        yearView3 = timeView.findViewById(R.id.year_view3);
        monthView3 = timeView.findViewById(R.id.month_view3);
        dayView3 = timeView.findViewById(R.id.day_view3);

        yearTextView = (TextView) timeView.findViewById(R.id.yearT);
        monthTextView = (TextView) timeView.findViewById(R.id.monthT);
        dayTextView = (TextView) timeView.findViewById(R.id.dayT);

        // Start-and-end-time defaults are start 08:00 and end 12:00 (year item 12, month item 0);
        // the seconds wheel keeps the current second. Single-start mode turns values into item
        // indexes by subtracting each wheel's first value, so year 2024 becomes item 11 and March
        // becomes item 2.
        if (startWithEndTimeBit) {
            year = 12;
            month = 0;
            hour = 8;
            miniute = 0;
            yearWheelView.setCurrentItem(year);
            monthWheelView.setCurrentItem(month);
            dayWheelView.setCurrentItem(day - 1);
            hourWheel.setCurrentItem(hour);
            miniuteWheel.setCurrentItem(miniute);
            secondWheel.setCurrentItem(second);
        } else {
            yearWheelView.setCurrentItem(year - 2013);
            monthWheelView.setCurrentItem(month - 1);
            dayWheelView.setCurrentItem(day - 1);
            hourWheel.setCurrentItem(hour);
            miniuteWheel.setCurrentItem(miniute);
            secondWheel.setCurrentItem(second);
        }

        // The delay dialog is centred at 468/640 of the width and 360/1088 of the height. Its unit
        // captions match minOrSecStr.
        modifyDeviceItemDialogShow_View = LayoutInflater.from(context).inflate(R.layout.setcircledelaytime_dialog, null);
        modifyDeviceItem_Dialog = new Dialog(context, R.style.Dialog);
        modifyDeviceItem_Dialog.setContentView(modifyDeviceItemDialogShow_View);
        Window dialogWindowDevice = modifyDeviceItem_Dialog.getWindow();
        WindowManager.LayoutParams lpDevice = dialogWindowDevice.getAttributes();
        dialogWindowDevice.setGravity(Gravity.CENTER);
        lpDevice.width = ScreenPixel.SCREEN_WIDTH * 468 / 640;
        lpDevice.height = Constat.NoStatusScreenHeight * 360 / 1088;
        dialogWindowDevice.setAttributes(lpDevice);
        TextView timeTip1_tv = (TextView) modifyDeviceItemDialogShow_View.findViewById(R.id.delayTimeMinTip1_tv);
        TextView timeTip2_tv = (TextView) modifyDeviceItemDialogShow_View.findViewById(R.id.delayTimeMinTip2_tv);
        if (startWithEndTimeBit) {
            timeTip1_tv.setText(context.getResources().getString(R.string.secondshort));
            timeTip2_tv.setText(context.getResources().getString(R.string.secondshort));
        } else {
            timeTip1_tv.setText(context.getResources().getString(R.string.channelDelayTimeControlEditMin));
            timeTip2_tv.setText(context.getResources().getString(R.string.channelDelayTimeControlEditMin));
        }
        circleOpenTimeEdt = (EditText) modifyDeviceItemDialogShow_View.findViewById(R.id.circleOpenDelay_et);
        circleOpenTimeEdt.setHint(context.getResources().getString(R.string.channelDelayTimeControlEditOpenTip2));
        // The digits-only listener keeps signs and separators out of both fields, but a number too
        // large for an int still fails to parse and is reported by the OK handler.
        circleOpenTimeEdt.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        circleOpenTimeEdt.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        circleCloseTimeEdt = (EditText) modifyDeviceItemDialogShow_View.findViewById(R.id.circleCloseDelay_et);
        circleCloseTimeEdt.setHint(context.getResources().getString(R.string.channelDelayTimeControlEditCloseTip2));
        circleCloseTimeEdt.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        circleCloseTimeEdt.setKeyListener(DigitsKeyListener.getInstance("0123456789"));

        modifyDeviceItemDialogShow_View.findViewById(R.id.modifyNameOk_ib).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String openDelay = circleOpenTimeEdt.getText().toString().trim();
                        String closeDelay = circleCloseTimeEdt.getText().toString().trim();

                        // Both fields must be non-empty after trim(); otherwise the toast at the
                        // end of this handler is shown and nothing changes.
                        if (openDelay != null && openDelay.length() > 0
                                && closeDelay != null && closeDelay.length() > 0) {
                            int openDelayParam, closeDelayParam;
                            try {
                                // The text holds only digits, so a parse failure can only come
                                // from a value beyond the int range, which shows the mode's range
                                // toast.
                                openDelayParam = Integer.valueOf(openDelay);
                                closeDelayParam = Integer.valueOf(closeDelay);
                            } catch (NumberFormatException e) {
                                ToastUtil.showToast(context, startWithEndTimeBit ? R.string.circleDelayTimeOutOfRangeTip : R.string.circleDelayTimeSettingReachMaxTip);
                                return;
                            }

                            // Start-and-end-time mode accepts 1-14400 seconds for each time.
                            // Single-start mode only caps each at 60 minutes and accepts 0. The
                            // 14400 cap keeps bit 14 of the close time clear, so the packed bits
                            // 24-31 never set bit 31, and decoding with a signed shift stays
                            // positive.
                            if (startWithEndTimeBit && (openDelayParam > 14400 || closeDelayParam > 14400
                                    || openDelayParam < 1 || closeDelayParam < 1)) {
                                ToastUtil.showToast(context, R.string.circleDelayTimeOutOfRangeTip);

                                return;
                            } else if (startWithEndTimeBit == false && (openDelayParam > 60 || closeDelayParam > 60)) {
                                ToastUtil.showToast(context, R.string.circleDelayTimeSettingReachMaxTip);

                                return;
                            } else {
                                // Single-start packing puts close in the second byte and open in
                                // the low byte. Example: open 5 and close 20 give 20 * 256 + 5 =
                                // 5125 (0x1405). Values up to 60 leave bits 7 and 15 clear for the
                                // flags set below.
                                int delayParamTmp = closeDelayParam * 256 + openDelayParam;
                                if (startWithEndTimeBit) {
                                    // 低 7 位放在低两字节，高位放在高两字节
                                    int delayParamTmps0 = openDelayParam & 0x7F;
                                    int delayParamTmps1 = closeDelayParam & 0x7F;
                                    // Example: open 300 (0x12C) gives 0x2C and 0x20000; close
                                    // 14400 (0x3840) gives 0x40 shifted to 0x4000 and 0x3800 << 17
                                    // = 0x70000000. The combined word is 0x7002402C, which
                                    // delayCircleOnClick decodes back to 300 and 14400.
                                    int delayParamTmps2 = (openDelayParam & 0x7F80) << 9 & 0xFF0000;
                                    int delayParamTmps3 = (closeDelayParam & 0x7F80) << 17 & 0xFF000000;
                                    delayParamTmp = delayParamTmps0 | (delayParamTmps1 << 8 & 0x0000FF00) | delayParamTmps2 | delayParamTmps3;
                                }

                                // currentSettingChannel picks the word. Values 1-7 map to
                                // delayParam1 to delayParam7, and any other value, including 0,
                                // maps to delayParam0. Each branch rewrites that channel's open
                                // and close labels, applies rememberPowerOffBit to bit 7, and
                                // redraws the cycle row icon and text.
                                if (currentSettingChannel == 1) {
                                    // For channel 2, bit 15 of the old word carries over into the
                                    // new one. Channels 3-8 take the new value, whose bit 15 is
                                    // always clear after packing.
                                    int keepFlag = delayParam1 & 0x8000;
                                    if (keepFlag == 32768) {
                                        delayParam1 = delayParamTmp;
                                        delayParam1 = delayParam1 | 0x8000;
                                    } else {
                                        delayParam1 = delayParamTmp;
                                        delayParam1 = delayParam1 & 0xFFFF7FFF;
                                    }

                                    TextView circleTimeOpenTmipTV2 = (TextView) findViewById(R.id.circleTimeOpen_Tv2);
                                    String openStr = context.getResources().getString(
                                            R.string.channelDelayTimeControlShowOpenTip)
                                            + openDelayParam + minOrSecStr;
                                    circleTimeOpenTmipTV2.setText(openStr);
                                    TextView circleTimeCloseTmipTV2 = (TextView) findViewById(R.id.circleTimeClose_Tv2);
                                    String closeStr = context.getResources().getString(
                                            R.string.channelDelayTimeControlShowCloseTip)
                                            + closeDelayParam + minOrSecStr;
                                    circleTimeCloseTmipTV2.setText(closeStr);

                                    // The labels above print the typed numbers rather than the
                                    // word, so setting bit 7 after them does not change what they
                                    // show.
                                    if (rememberPowerOffBit) {
                                        delayParam1 = delayParam1 | 0x0080;
                                    } else {
                                        delayParam1 = delayParam1 & 0xFFFFFF7F;
                                    }
                                    ImageView cloudcircletimming_set_Iv2 = (ImageView) findViewById(R.id.gsmcloudscene_setc_Iv2);
                                    TextView cloudcircletimming_set_Tv2 = (TextView) findViewById(R.id.gsmcloudscene_setc_Tv2);
                                    if (rememberPowerOffBit) {
                                        cloudcircletimming_set_Iv2.setImageDrawable(context.getResources().getDrawable(
                                                R.drawable.circletimming_repeatopen));
                                    } else {
                                        cloudcircletimming_set_Iv2.setImageDrawable(context.getResources().getDrawable(
                                                R.drawable.circletimming_repeatignore));
                                    }
                                    cloudcircletimming_set_Tv2.setText(Constat.curUserDevicesSum
                                            .get(Constat.currentSelWifiDeviceIndex).getChannel2Name()
                                            + ":"
                                            + DeviceUtil.getGsmControlStateCircleName(context, delayParam1, gsmDeviceType));
                                } else if (currentSettingChannel == 2) {
                                    // Replaced as a whole. In start-and-end-time mode addCrontab
                                    // sets bit 15 of delayParam2 again just before sending.
                                    delayParam2 = delayParamTmp;

                                    TextView circleTimeOpenTmipTV3 = (TextView) findViewById(R.id.circleTimeOpen_Tv3);
                                    String openStr = context.getResources().getString(
                                            R.string.channelDelayTimeControlShowOpenTip)
                                            + openDelayParam + minOrSecStr;
                                    circleTimeOpenTmipTV3.setText(openStr);
                                    TextView circleTimeCloseTmipTV3 = (TextView) findViewById(R.id.circleTimeClose_Tv3);
                                    String closeStr = context.getResources().getString(
                                            R.string.channelDelayTimeControlShowCloseTip)
                                            + closeDelayParam + minOrSecStr;
                                    circleTimeCloseTmipTV3.setText(closeStr);

                                    if (rememberPowerOffBit) {
                                        delayParam2 = delayParam2 | 0x0080;
                                    } else {
                                        delayParam2 = delayParam2 & 0xFFFFFF7F;
                                    }
                                    ImageView cloudcircletimming_set_Iv3 = (ImageView) findViewById(R.id.gsmcloudscene_setc_Iv3);
                                    TextView cloudcircletimming_set_Tv3 = (TextView) findViewById(R.id.gsmcloudscene_setc_Tv3);
                                    if (rememberPowerOffBit) {
                                        cloudcircletimming_set_Iv3.setImageDrawable(context.getResources().getDrawable(
                                                R.drawable.circletimming_repeatopen));
                                    } else {
                                        cloudcircletimming_set_Iv3.setImageDrawable(context.getResources().getDrawable(
                                                R.drawable.circletimming_repeatignore));
                                    }
                                    cloudcircletimming_set_Tv3.setText(Constat.curUserDevicesSum
                                            .get(Constat.currentSelWifiDeviceIndex).getChannel3Name()
                                            + ":"
                                            + DeviceUtil.getGsmControlStateCircleName(context, delayParam2, gsmDeviceType));
                                } else if (currentSettingChannel == 3) {
                                    delayParam3 = delayParamTmp;

                                    TextView circleTimeOpenTmipTV4 = (TextView) findViewById(R.id.circleTimeOpen_Tv4);
                                    String openStr = context.getResources().getString(
                                            R.string.channelDelayTimeControlShowOpenTip)
                                            + openDelayParam + minOrSecStr;
                                    circleTimeOpenTmipTV4.setText(openStr);
                                    TextView circleTimeCloseTmipTV4 = (TextView) findViewById(R.id.circleTimeClose_Tv4);
                                    String closeStr = context.getResources().getString(
                                            R.string.channelDelayTimeControlShowCloseTip)
                                            + closeDelayParam + minOrSecStr;
                                    circleTimeCloseTmipTV4.setText(closeStr);

                                    if (rememberPowerOffBit) {
                                        delayParam3 = delayParam3 | 0x0080;
                                    } else {
                                        delayParam3 = delayParam3 & 0xFFFFFF7F;
                                    }
                                    ImageView cloudcircletimming_set_Iv4 = (ImageView) findViewById(R.id.gsmcloudscene_setc_Iv4);
                                    TextView cloudcircletimming_set_Tv4 = (TextView) findViewById(R.id.gsmcloudscene_setc_Tv4);
                                    if (rememberPowerOffBit) {
                                        cloudcircletimming_set_Iv4.setImageDrawable(context.getResources().getDrawable(
                                                R.drawable.circletimming_repeatopen));
                                    } else {
                                        cloudcircletimming_set_Iv4.setImageDrawable(context.getResources().getDrawable(
                                                R.drawable.circletimming_repeatignore));
                                    }
                                    cloudcircletimming_set_Tv4.setText(Constat.curUserDevicesSum
                                            .get(Constat.currentSelWifiDeviceIndex).getChannel4Name()
                                            + ":"
                                            + DeviceUtil.getGsmControlStateCircleName(context, delayParam3, gsmDeviceType));
                                } else if (currentSettingChannel == 4) {
                                    // Channels 5-8 (currentSettingChannel 4-7) use delayParam4 to
                                    // delayParam7 and the channel 21-24 names, matching the rows
                                    // built in initObject.
                                    delayParam4 = delayParamTmp;

                                    TextView circleTimeOpenTmipTV5 = (TextView) findViewById(R.id.circleTimeOpen_Tv5);
                                    String openStr = context.getResources().getString(
                                            R.string.channelDelayTimeControlShowOpenTip)
                                            + openDelayParam + minOrSecStr;
                                    circleTimeOpenTmipTV5.setText(openStr);
                                    TextView circleTimeCloseTmipTV5 = (TextView) findViewById(R.id.circleTimeClose_Tv5);
                                    String closeStr = context.getResources().getString(
                                            R.string.channelDelayTimeControlShowCloseTip)
                                            + closeDelayParam + minOrSecStr;
                                    circleTimeCloseTmipTV5.setText(closeStr);

                                    if (rememberPowerOffBit) {
                                        delayParam4 = delayParam4 | 0x0080;
                                    } else {
                                        delayParam4 = delayParam4 & 0xFFFFFF7F;
                                    }
                                    ImageView cloudcircletimming_set_Iv5 = (ImageView) findViewById(R.id.gsmcloudscene_setc_Iv5);
                                    TextView cloudcircletimming_set_Tv5 = (TextView) findViewById(R.id.gsmcloudscene_setc_Tv5);
                                    if (rememberPowerOffBit) {
                                        cloudcircletimming_set_Iv5.setImageDrawable(context.getResources().getDrawable(
                                                R.drawable.circletimming_repeatopen));
                                    } else {
                                        cloudcircletimming_set_Iv5.setImageDrawable(context.getResources().getDrawable(
                                                R.drawable.circletimming_repeatignore));
                                    }
                                    cloudcircletimming_set_Tv5.setText(Constat.curUserDevicesSum
                                            .get(Constat.currentSelWifiDeviceIndex).getChannel21Name()
                                            + ":"
                                            + DeviceUtil.getGsmControlStateCircleName(context, delayParam4, gsmDeviceType));
                                } else if (currentSettingChannel == 5) {
                                    delayParam5 = delayParamTmp;

                                    TextView circleTimeOpenTmipTV6 = (TextView) findViewById(R.id.circleTimeOpen_Tv6);
                                    String openStr = context.getResources().getString(
                                            R.string.channelDelayTimeControlShowOpenTip)
                                            + openDelayParam + minOrSecStr;
                                    circleTimeOpenTmipTV6.setText(openStr);
                                    TextView circleTimeCloseTmipTV6 = (TextView) findViewById(R.id.circleTimeClose_Tv6);
                                    String closeStr = context.getResources().getString(
                                            R.string.channelDelayTimeControlShowCloseTip)
                                            + closeDelayParam + minOrSecStr;
                                    circleTimeCloseTmipTV6.setText(closeStr);

                                    if (rememberPowerOffBit) {
                                        delayParam5 = delayParam5 | 0x0080;
                                    } else {
                                        delayParam5 = delayParam5 & 0xFFFFFF7F;
                                    }
                                    ImageView cloudcircletimming_set_Iv6 = (ImageView) findViewById(R.id.gsmcloudscene_setc_Iv6);
                                    TextView cloudcircletimming_set_Tv6 = (TextView) findViewById(R.id.gsmcloudscene_setc_Tv6);
                                    if (rememberPowerOffBit) {
                                        cloudcircletimming_set_Iv6.setImageDrawable(context.getResources().getDrawable(
                                                R.drawable.circletimming_repeatopen));
                                    } else {
                                        cloudcircletimming_set_Iv6.setImageDrawable(context.getResources().getDrawable(
                                                R.drawable.circletimming_repeatignore));
                                    }
                                    cloudcircletimming_set_Tv6.setText(Constat.curUserDevicesSum
                                            .get(Constat.currentSelWifiDeviceIndex).getChannel22Name()
                                            + ":"
                                            + DeviceUtil.getGsmControlStateCircleName(context, delayParam5, gsmDeviceType));
                                } else if (currentSettingChannel == 6) {
                                    delayParam6 = delayParamTmp;

                                    TextView circleTimeOpenTmipTV7 = (TextView) findViewById(R.id.circleTimeOpen_Tv7);
                                    String openStr = context.getResources().getString(
                                            R.string.channelDelayTimeControlShowOpenTip)
                                            + openDelayParam + minOrSecStr;
                                    circleTimeOpenTmipTV7.setText(openStr);
                                    TextView circleTimeCloseTmipTV7 = (TextView) findViewById(R.id.circleTimeClose_Tv7);
                                    String closeStr = context.getResources().getString(
                                            R.string.channelDelayTimeControlShowCloseTip)
                                            + closeDelayParam + minOrSecStr;
                                    circleTimeCloseTmipTV7.setText(closeStr);

                                    if (rememberPowerOffBit) {
                                        delayParam6 = delayParam6 | 0x0080;
                                    } else {
                                        delayParam6 = delayParam6 & 0xFFFFFF7F;
                                    }
                                    ImageView cloudcircletimming_set_Iv7 = (ImageView) findViewById(R.id.gsmcloudscene_setc_Iv7);
                                    TextView cloudcircletimming_set_Tv7 = (TextView) findViewById(R.id.gsmcloudscene_setc_Tv7);
                                    if (rememberPowerOffBit) {
                                        cloudcircletimming_set_Iv7.setImageDrawable(context.getResources().getDrawable(
                                                R.drawable.circletimming_repeatopen));
                                    } else {
                                        cloudcircletimming_set_Iv7.setImageDrawable(context.getResources().getDrawable(
                                                R.drawable.circletimming_repeatignore));
                                    }
                                    cloudcircletimming_set_Tv7.setText(Constat.curUserDevicesSum
                                            .get(Constat.currentSelWifiDeviceIndex).getChannel23Name()
                                            + ":"
                                            + DeviceUtil.getGsmControlStateCircleName(context, delayParam6, gsmDeviceType));
                                } else if (currentSettingChannel == 7) {
                                    delayParam7 = delayParamTmp;

                                    TextView circleTimeOpenTmipTV8 = (TextView) findViewById(R.id.circleTimeOpen_Tv8);
                                    String openStr = context.getResources().getString(
                                            R.string.channelDelayTimeControlShowOpenTip)
                                            + openDelayParam + minOrSecStr;
                                    circleTimeOpenTmipTV8.setText(openStr);
                                    TextView circleTimeCloseTmipTV8 = (TextView) findViewById(R.id.circleTimeClose_Tv8);
                                    String closeStr = context.getResources().getString(
                                            R.string.channelDelayTimeControlShowCloseTip)
                                            + closeDelayParam + minOrSecStr;
                                    circleTimeCloseTmipTV8.setText(closeStr);

                                    if (rememberPowerOffBit) {
                                        delayParam7 = delayParam7 | 0x0080;
                                    } else {
                                        delayParam7 = delayParam7 & 0xFFFFFF7F;
                                    }
                                    ImageView cloudcircletimming_set_Iv8 = (ImageView) findViewById(R.id.gsmcloudscene_setc_Iv8);
                                    TextView cloudcircletimming_set_Tv8 = (TextView) findViewById(R.id.gsmcloudscene_setc_Tv8);
                                    if (rememberPowerOffBit) {
                                        cloudcircletimming_set_Iv8.setImageDrawable(context.getResources().getDrawable(
                                                R.drawable.circletimming_repeatopen));
                                    } else {
                                        cloudcircletimming_set_Iv8.setImageDrawable(context.getResources().getDrawable(
                                                R.drawable.circletimming_repeatignore));
                                    }
                                    cloudcircletimming_set_Tv8.setText(Constat.curUserDevicesSum
                                            .get(Constat.currentSelWifiDeviceIndex).getChannel24Name()
                                            + ":"
                                            + DeviceUtil.getGsmControlStateCircleName(context, delayParam7, gsmDeviceType));
                                } else {
                                    // Channel 1 keeps bit 15 of delayParam0, which is the
                                    // cycle-mode switch, so editing its delays never turns cycle
                                    // mode on or off.
                                    int keepFlag = delayParam0 & 0x8000;
                                    if (keepFlag == 32768) {
                                        delayParam0 = delayParamTmp;
                                        delayParam0 = delayParam0 | 0x8000;
                                    } else {
                                        delayParam0 = delayParamTmp;
                                        delayParam0 = delayParam0 & 0xFFFF7FFF;
                                    }
                                    TextView circleTimeOpenTmipTV1 = (TextView) findViewById(R.id.circleTimeOpen_Tv1);
                                    String openStr = context.getResources().getString(
                                            R.string.channelDelayTimeControlShowOpenTip)
                                            + openDelayParam + minOrSecStr;
                                    circleTimeOpenTmipTV1.setText(openStr);
                                    TextView circleTimeCloseTmipTV1 = (TextView) findViewById(R.id.circleTimeClose_Tv1);
                                    String closeStr = context.getResources().getString(
                                            R.string.channelDelayTimeControlShowCloseTip)
                                            + closeDelayParam + minOrSecStr;
                                    circleTimeCloseTmipTV1.setText(closeStr);

                                    if (rememberPowerOffBit) {
                                        delayParam0 = delayParam0 | 0x0080;
                                    } else {
                                        delayParam0 = delayParam0 & 0xFFFFFF7F;
                                    }
                                    ImageView cloudcircletimming_set_Iv1 = (ImageView) findViewById(R.id.gsmcloudscene_setc_Iv1);
                                    TextView cloudcircletimming_set_Tv1 = (TextView) findViewById(R.id.gsmcloudscene_setc_Tv1);
                                    if (rememberPowerOffBit) {
                                        cloudcircletimming_set_Iv1.setImageDrawable(context.getResources().getDrawable(
                                                R.drawable.circletimming_repeatopen));
                                    } else {
                                        cloudcircletimming_set_Iv1.setImageDrawable(context.getResources().getDrawable(
                                                R.drawable.circletimming_repeatignore));
                                    }
                                    cloudcircletimming_set_Tv1.setText(Constat.curUserDevicesSum
                                            .get(Constat.currentSelWifiDeviceIndex).getChannel1Name()
                                            + ":"
                                            + DeviceUtil.getGsmControlStateCircleName(context, delayParam0, gsmDeviceType));
                                }

                                // The dialog closes only after a valid save. Every rejected input
                                // returns early and leaves it open with the typed text.
                                if (modifyDeviceItem_Dialog != null && modifyDeviceItem_Dialog.isShowing()) {
                                    modifyDeviceItem_Dialog.dismiss();
                                }
                            }
                        } else {
                            ToastUtil.showToast(context, R.string.delaytimecannotbenull);
                        }
                    }
                });
        modifyDeviceItemDialogShow_View.findViewById(R.id.modifyNameCancel_ib).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel discards the typed values; the delay words change only in the OK
                        // handler.
                        if (modifyDeviceItem_Dialog != null && modifyDeviceItem_Dialog.isShowing()) {
                            modifyDeviceItem_Dialog.dismiss();
                        }
                    }
                });
        // The toggle changes only rememberPowerOffBit and its background. The channel's word gets
        // bit 7 only when OK is pressed, so Cancel leaves the stored flag unchanged.
        rememberStateBtn = (Button) modifyDeviceItemDialogShow_View.findViewById(R.id.repeattimmingstate_btn);
        rememberStateBtn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (rememberPowerOffBit) {
                            rememberPowerOffBit = false;
                            rememberStateBtn.setBackgroundResource(R.drawable.norememberpoweroffstate);
                        } else {
                            rememberPowerOffBit = true;
                            rememberStateBtn.setBackgroundResource(R.drawable.rememberpoweroffstate);
                        }
                    }
                });
        System.gc();
    }

	/**
	 * Validates the form, packs the shared fields into crontab and sends it from a new thread. It
	 * stops in test mode, in login mode 1, or while the progress popup from an earlier send is
	 * showing. It also stops when no time was confirmed, when single-start mode has neither a
	 * weekday nor single-shot selected, or when no entry number within the mode's limit is free.
	 */
	private void addCrontab() {
		// 是否是测试模式，禁止操作
		if (Constat.nowIsStepIntoTestModeBit) {
			ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
			return;
		}

		// 是用户权限，禁止操作
		if (MinaService.CURRENTLOGINMODE == 1) {
			ToastUtil.showToast(context, R.string.youhasnopermission);
			return;
		}
		
		if (popupWindow != null && popupWindow.isShowing()) {
			return;
		}

		// deviceName is overwritten with a fixed marker; the entry's name is set separately below.
		deviceName = "gsmtype";
		// iiii becomes 1 as soon as any weekday key from 0 to 6 holds 1.
		int iiii = 0;
		for (int i = 0; i < 7; i++) {
			if (Circle_map.get(i) == 1) {
				iiii = 1;
				break;
			}
		}

		// Start-and-end-time mode needs only a confirmed time. Single-start mode also needs a
		// weekday or the single-shot box. isTimeSelect is set only by confirming the time dialog,
		// so default wheel values the user never confirmed are never sent.
		if (startWithEndTimeBit) {
			if (!isTimeSelect) {// 定时未设置
				ToastUtil.showToast(context, R.string.deviceTimmingTimeNoSet);
				return;
			}
		} else {
			if ((iiii == 0 && !singleOnceCB.isChecked()) || !isTimeSelect) {// 周运行未设置,运行时间未设置
				ToastUtil.showToast(context, R.string.single_week_none);
				return;
			}
		}
		// 提取周运行
		int Circle = 0;
		// The weekday bits are built for repeating entries and always in start-and-end-time mode.
		// The string puts Sunday (key 6) leftmost and Monday (key 0) rightmost, so Monday plus
		// Friday gives 0010001. A single-shot entry keeps Circle at 0.
		if (!singleOnceCB.isChecked() || startWithEndTimeBit) {
			Circle = StringUtil.binaryToDecimal(String.valueOf(Circle_map.get(6)) + String.valueOf(Circle_map.get(5))
					+ String.valueOf(Circle_map.get(4)) + String.valueOf(Circle_map.get(3))
					+ String.valueOf(Circle_map.get(2)) + String.valueOf(Circle_map.get(1))
					+ String.valueOf(Circle_map.get(0)));
		}

		// The lowest free entry number comes from the numbers already stored locally for this MAC.
		// It must not exceed 19 in start-and-end-time mode or 24 otherwise.
		int minCrontabNo = Tools.getAvailableTimeIndex(crontabDao
				.selAllTimeCrontabNos(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac()));
		if (startWithEndTimeBit) {
			if (minCrontabNo > 19) {
				ToastUtil.showToast(context, R.string.timming_reach_max);
				return;
			}
		} else {
			if (minCrontabNo > 24) {
				ToastUtil.showToast(context, R.string.timming_reach_max);
				return;
			}
		}

		// Bit 7 is added to a non-empty weekday set, while a single-shot entry keeps 0. In
		// start-and-end-time mode bit 7 is added again below, even when no weekday is set.
		if (Circle != 0) {
			Circle |= 0x80;
		}

		// delayParam15 starts from 0 on every call and is filled only in the relay or sensor
		// branch.
		delayParam15 = 0x0000;
		crontab.setReserved(gsmDeviceType);
		// Command selection. Cycle mode (bit 15 of delayParam0) always sends the channel states
		// and clears every other target choice. A type 124 relay or sensor also sends the channel
		// states and describes itself in delayParam15. Otherwise a cloud scene sends its scene
		// number, a custom button its number masked to 7 bits, an infrared item its number with
		// bit 7 set, and device mode the channel states.
		if ((delayParam0 & 0x8000) == 0x8000) {
			crontab.setCmd(controlCmd);// 继电器命令
			cloudSceneNo = 0;
			cloudsceneBit = false;
			customDefineButtonIndex = 0;
			customDefineButtonBit = false;
			infraredDefineButtonIndex = 0; // 红外设备
			infraredDefineButtonBit = false;
			relaySensorIndex = 0;
			relaySensorBit = false;
		} else if (gsmDeviceType == 0x7c && relaySensorBit) {
			cloudSceneNo = 0;
			cloudsceneBit = false;
			customDefineButtonIndex = 0;
			customDefineButtonBit = false;
			infraredDefineButtonIndex = 0; // 红外设备
			infraredDefineButtonBit = false;

			crontab.setCmd(controlCmd);// 开关命令
			// Example: relaySensorType 2 and number 5 give 0x82, shifted to 0x8200, then OR 5
			// gives 0x8205. The &= also leaves relaySensorIndex itself masked to 8 bits.
			delayParam15 |= 0x80; // 继电器、感应器
			delayParam15 |= relaySensorType; // 设备类型
			delayParam15 = delayParam15 << 8; // 左移位
			delayParam15 = delayParam15 & 0xFF00;
			delayParam15 |= (relaySensorIndex &= 0xff); // 设备序号

		} else {
			// Any target other than a type 124 relay or sensor clears the relay fields, so a relay
			// pick made earlier cannot leak into this entry.
			relaySensorIndex = 0;
			relaySensorBit = false;
			if (cloudsceneBit) {
				crontab.setCmd(cloudSceneNo);// 云情景命令
				customDefineButtonIndex = 0;
				customDefineButtonBit = false;
				infraredDefineButtonIndex = 0; // 红外设备
				infraredDefineButtonBit = false;
			} else if (customDefineButtonBit) {
				crontab.setCmd(customDefineButtonIndex & 0x7f);// 自定义按键
			} else if (infraredDefineButtonBit) {
				crontab.setCmd(infraredDefineButtonIndex | 0x80);
			} else {
				crontab.setCmd(controlCmd);// 开关命令
			}
		}

		// The name is the cloud scene's name, found by number in the user's current scene list, or
		// "unknown" if no scene has that number. The device type is 141 for cloud scene entries
		// and 4 for all others.
		if (cloudsceneBit) {
			boolean isFind = false;
			for (int j = 0; j < Constat.curUserCloudScenesSum.size(); j++) {
				if (Constat.curUserCloudScenesSum.get(j).getSceneNo() == cloudSceneNo) {
					crontab.setName(Constat.curUserCloudScenesSum.get(j).getSceneName());
					isFind = true;
					break;
				}
			}
			if (!isFind) {
				crontab.setName("unknown");
			}
			crontab.setDeviceType(141);
		} else {
			crontab.setName("gsm");
			crontab.setDeviceType(4);
		}

		// The free number found above becomes the entry's number; a reply of 251 in the receiver
		// reports a number the device already uses.
		crontab.setCrontabNo(minCrontabNo);
		// Start-and-end-time packing. The data field carries start channels 5-8 in the low byte
		// and end channels 5-8 in the high byte, for example 0xFF + 0x03 * 256 = 0x03FF. year and
		// month carry the end hour and minute, day carries endTimeSceneType, and second carries
		// either the end target value or the end channel states in controlCmdb.
		if (startWithEndTimeBit) {
			crontab.setData(controlCmd2 + controlCmd2b * 256);// 开关命令
			Circle |= 0x80;

			crontab.setYear(year);
			crontab.setMonth(month);
			crontab.setDay(endTimeSceneType);
			if (endTimeSceneType > 0) {
				crontab.setSecond(endTimeSceneValue);
			} else {
				crontab.setSecond(controlCmdb);
			}
			crontab.setHour(hour);
			crontab.setMinute(miniute);
			crontab.setWeek(Circle);

			// In this mode bit 15 of delayParam2 is always set before sending, whatever the delay
			// dialog stored.
			delayParam2 |= 0x8000;
		} else {
			crontab.setData(controlCmd2);// 开关命令

			// Single-start mode stores a two-digit year (2024 becomes 24) and the full start time
			// including seconds.
			crontab.setYear(year - 2000);
			crontab.setMonth(month);
			crontab.setDay(day);
			crontab.setHour(hour);
			crontab.setMinute(miniute);
			crontab.setSecond(second);
			crontab.setWeek(Circle);
		}

		// Bit 15 of delayParam1 is set for a custom or infrared button target and cleared
		// otherwise. Cycle mode cleared both flags above, so in cycle mode this bit is always
		// clear.
		if (customDefineButtonBit || infraredDefineButtonBit) {
			delayParam1 |= 0x8000;
		} else {
			delayParam1 &= ~0x8000;
		}

		// All sixteen delay words are copied into the entry, including delayParam8 to delayParam14
		// with their defaults.
		crontab.setDelayParam0(delayParam0);
		crontab.setDelayParam1(delayParam1);
		crontab.setDelayParam2(delayParam2);
		crontab.setDelayParam3(delayParam3);
		crontab.setDelayParam4(delayParam4);
		crontab.setDelayParam5(delayParam5);
		crontab.setDelayParam6(delayParam6);
		crontab.setDelayParam7(delayParam7);
		crontab.setDelayParam8(delayParam8);
		crontab.setDelayParam9(delayParam9);
		crontab.setDelayParam10(delayParam10);
		crontab.setDelayParam11(delayParam11);
		crontab.setDelayParam12(delayParam12);
		crontab.setDelayParam13(delayParam13);
		crontab.setDelayParam14(delayParam14);
		crontab.setDelayParam15(delayParam15);

		// The progress popup is shown before the thread starts. It is the guard checked at the top
		// of this method, and the timeout or the reply dismisses it.
		popupWindow = PopupWindowUtil.showProgressPopup(context, popupWindow);

		Log.d(TAG, "\ufffd\ufffd\ufffd\u5be4\u8679\ufffd\ufffd\u7039\ufffd\ufffd\ufffd\u6735\u6362\ufffd\ufffd\u2032\u8d1f"
				+ crontab.toString());
		// Building and sending run off the main thread. The timeout is armed before the send, so a
		// fast reply can still cancel it. A nonzero result from MinaService.send leads to exactly
		// one more send of the same bytes.
		new Thread() {
			public void run() {
				try {
					TableManage tableManage = new TableManage();
					try {
						// The request is built from the device MAC, 0, the entry, the table name
						// "crontab" and the device type; only its encoding exception is caught
						// here.
						cmd = tableManage.getTableManagementReq(
								Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(), 0,
								crontab, "crontab",
								Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}

					handler.removeMessages(17);
					handler.sendEmptyMessageDelayed(17, 7000);
					if (MinaService.send(cmd) != 0) {
						MinaService.send(cmd);
					}
				} catch (Exception e) {
					// Any other exception is only printed. If the timeout was already queued, it
					// still fires and dismisses the popup.
					e.printStackTrace();
				}
			}
		}.start();
	}


	/**
	 * Each selector's label, icon and arrow open the same popup or dialog. The end-action list and
	 * the second time group exist only in start-and-end-time layouts. Each time group opens the
	 * time dialog only when it is not already showing.
	 */
	public void crontabOnClick(View view) {
		switch (view.getId()) {
		case R.id.crontab_device_select_btn:
		case R.id.icon_device:
		case R.id.arrow_device:
			showPopup(devicePopup, deviceView);
			break;
		case R.id.crontab_device_select_btn2:
		case R.id.icon_device2:
		case R.id.arrow_device2:
			showPopup(devicePopup2, deviceView2);
			break;
		case R.id.crontab_time_select_bt:
		case R.id.icon_time:
		case R.id.arrow_time:
			if (timePopupDialog != null && !timePopupDialog.isShowing()) {
				timePopupDialog.show();
			}
			break;
		case R.id.crontab_time_select_bt1:
		case R.id.crontab_time_select_bt2:
		case R.id.icon_time2:
		case R.id.arrow_time2:
		case R.id.workWeek_tv:
			if (startWithEndTimeBit) {
				if (timePopupDialog != null && !timePopupDialog.isShowing()) {
					timePopupDialog.show();
				}
			}
			break;
		default:
			break;
		}
	}


	/**
	 * Touch and focus settings and the background are applied on every call, before the popup is
	 * shown centred; a popup that is already showing is left as it is.
	 */
	private void showPopup(PopupWindow popupWindow, View view) {
		popupWindow.setOutsideTouchable(true);
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(context.getResources().getDrawable(
				R.drawable.timing_device_selected_bg));

		if (popupWindow != null && !popupWindow.isShowing() && view != null) {
			popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
		}
	}


	private void disPopup(PopupWindow popupWindow) {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	/**
	 * Commits the wheels into the time fields, closes the dialog, rewrites the summary labels and
	 * sets isTimeSelect, which addCrontab requires. The close control and the save control run the
	 * same commit, so closing the dialog also confirms the values shown.
	 */
	public void closeTimingPopup(View view) {
		switch (view.getId()) {
			case R.id.close:
			case R.id.saveTextView:
				if (startWithEndTimeBit) {
					year = yearWheelView.getCurrentItem();
					month = monthWheelView.getCurrentItem();
				} else {
					year = yearWheelView.getCurrentItem() + 2013;
					month = monthWheelView.getCurrentItem() + 1;//月是从0开始

				}
				// In single-start mode the day is capped at DateUtil.getDay(year, month), so a
				// wheel left on 31 cannot exceed that limit for a shorter month.
				// Start-and-end-time mode takes the wheel value unchanged, since day is not sent
				// as a date there.
				day = startWithEndTimeBit ? dayWheelView.getCurrentItem() + 1 : Math.min(dayWheelView.getCurrentItem() + 1, DateUtil.getDay(year, month));//日是从1开始

				hour = hourWheel.getCurrentItem();
				miniute = miniuteWheel.getCurrentItem();
				second = secondWheel.getCurrentItem();

				if (timePopupDialog != null && timePopupDialog.isShowing()) {
					timePopupDialog.dismiss();
				}

				if (startWithEndTimeBit) {
					crontab_time_select_bt1.setText(context.getResources().getString(R.string.deviceTimmingStartTime)+" "+String.format("%02d:%02d",hour,miniute));
					// The end label reuses year and month, which in this mode hold the end hour
					// and minute, formatted as HH:MM.
					crontab_time_select_bt2.setText(context.getResources().getString(R.string.deviceTimmingEndTime)+" "+String.format("%02d:%02d",year,month));
					// The weekday string has Sunday leftmost, the same order addCrontab uses. Its
					// value is cast to a byte for WeekUtil to turn into text.
					String dString = Circle_map.get(6)+""+Circle_map.get(5)+Circle_map.get(4)+Circle_map.get(3)+Circle_map.get(2)+Circle_map.get(1)+Circle_map.get(0);
					byte param = (byte) StringUtil.binaryToDecimal(dString);
					String week = WeekUtil.getWeek(param, context);

					workWeek_tv.setText(week);
				} else {
					// Key 7 equal to 0 (single shot) shows the full date, for example 2024-03-05
					// 08:30:00. A repeating entry shows only 08:30:00.
					if (Circle_map.get(7) == 0) {
						crontab_time_select_bt.setText(String.format("%4d-%02d-%02d %02d:%02d:%02d",year,month,day,hour,miniute,second));
					} else {
						crontab_time_select_bt.setText(String.format("%02d:%02d:%02d",hour,miniute,second));
					}
				}

				// Set on every commit; nothing in this class clears it again, so one confirmation
				// is enough for every later add attempt.
				isTimeSelect = true;
		}
	}


	/**
	 * XML中定义的Checkbox按钮响应事件
	 */
	public void checkOnClick(View view) {
		// Weekday boxes write their checked state into Circle_map keys 0 (Monday) to 6 (Sunday)
		// before resetView runs. resetView relies on the map already matching the boxes when it
		// checks for every day.
		switch (view.getId()) {
			case R.id.singleOnce:
				resetView(view.getId());
				break;
			case R.id.everydayTimming:
				resetView(view.getId());
				break;
			case R.id.monday:
				if (mondayCB.isChecked()) {
					Circle_map.put(0,1);
				} else {
					Circle_map.put(0,0);
				}
				resetView(view.getId());
				break;
			case R.id.tuesday:
				if (tuesdayCB.isChecked()) {
					Circle_map.put(1,1);
				} else {
					Circle_map.put(1,0);
				}
				resetView(view.getId());
				break;
			case R.id.wednesday:
				if (wednesdayCB.isChecked()) {
					Circle_map.put(2,1);
				} else {
					Circle_map.put(2,0);
				}
				resetView(view.getId());
				break;
			case R.id.thursday:
				if (thursdayCB.isChecked()) {
					Circle_map.put(3,1);
				} else {
					Circle_map.put(3,0);
				}
				resetView(view.getId());
				break;
			case R.id.friday:
				if (fridayCB.isChecked()) {
					Circle_map.put(4,1);
				} else {
					Circle_map.put(4,0);
				}
				resetView(view.getId());
				break;
			case R.id.saturday:
				if (saturdayCB.isChecked()) {
					Circle_map.put(5,1);
				} else {
					Circle_map.put(5,0);
				}
				resetView(view.getId());
				break;
			case R.id.sunday:
				if (sundayCB.isChecked()) {
					Circle_map.put(6,1);
				} else {
					Circle_map.put(6,0);
				}
				resetView(view.getId());
				break;
			default:
				break;
		}
	}


	/**
	 * Keeps the boxes, Circle_map and the date wheels consistent after one box changed.
	 * Single-shot clears every weekday, and everyday checks or clears all seven. Any weekday
	 * unchecks single-shot, marks key 7 as repeating, and checks everyday only when all seven are
	 * set. In single-start mode the date wheels show for single-shot and hide for repeating
	 * entries.
	 */
	private void resetView(int viewId) {
		if (viewId == R.id.singleOnce) {
			//单次触发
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

			// Unchecking single-shot with no weekday still marks the entry as repeating (key 7 =
			// 1). addCrontab's weekday check then rejects it until a day is picked.
			if (singleOnceCB.isChecked()) {
				Circle_map.put(7,0);
			} else {
				Circle_map.put(7,1);
			}
			// The date wheels matter only in single-start mode. In start-and-end-time mode the
			// same views are the end-time wheels and stay visible.
			if (!startWithEndTimeBit) {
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
		} else if (viewId == R.id.everydayTimming) {
			//循环定时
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
				Circle_map.put(7,1);
				if (!startWithEndTimeBit) {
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
				}
			} else {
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
				// Turning everyday off falls back to single-shot in single-start mode. In
				// start-and-end-time mode key 7 stays 1 and no box is rechecked.
				if (!startWithEndTimeBit) {
					singleOnceCB.setChecked(true);
					Circle_map.put(7,0);
				}
				if (!startWithEndTimeBit) {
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
			}
		} else {
			//星期单选用
			singleOnceCB.setChecked(false);
			Circle_map.put(7,1);
			// Unchecking one day after everyday was on clears the everyday box here, and checking
			// the seventh day sets it.
			if (checkIfIsEveryday()) {
				everydayTimmingCB.setChecked(true);
			} else {
				everydayTimmingCB.setChecked(false);
			}
			if (!startWithEndTimeBit) {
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
			}
		}
	}


	/**
	 * Opens the delay dialog for the tapped cycle row. Row n sets currentSettingChannel to n - 1,
	 * loads bit 7 into rememberPowerOffBit and the toggle, and prefills both fields with the
	 * decoded open and close times.
	 */
	public void delayCircleOnClick(View view) {
		// low 7 bits of each byte hold the open/close times; bit 0x80 is the remember-power-off flag
		int startByte;
		int endByte;
		switch (view.getId()) {
			case R.id.circletimming_ly1:
				currentSettingChannel = 0;

				if ((delayParam0 & 0x80) == 0x80) {
					rememberPowerOffBit = true;
					rememberStateBtn.setBackgroundResource(R.drawable.rememberpoweroffstate);
				} else {
					rememberPowerOffBit = false;
					rememberStateBtn.setBackgroundResource(R.drawable.norememberpoweroffstate);
				}
				startByte = delayParam0 & 0x7f;
				endByte = (delayParam0 >> 8) & 0x7f;
				// Start-and-end-time decoding joins the low 7 bits with the high part. For
				// example, the word 0x7002402C decodes to open 300 and close 14400.
				if (startWithEndTimeBit) {
					startByte = ((delayParam0 & 0x7f) | ((delayParam0 & 0xff0000) >> 9)) & 0x7fff;
					endByte = (((delayParam0 >> 8) & 0x7f) | ((delayParam0 & 0xff000000) >> 17)) & 0x7fff;
				}
				circleOpenTimeEdt.setText(startByte+"");
				circleCloseTimeEdt.setText(endByte+"");

				// The same dialog instance serves every channel; show is skipped while it is
				// already open.
				if (modifyDeviceItem_Dialog != null && !modifyDeviceItem_Dialog.isShowing()) {
					modifyDeviceItem_Dialog.show();
				}
				break;
			case R.id.circletimming_ly2:
				currentSettingChannel = 1;

				if ((delayParam1 & 0x80) == 0x80) {
					rememberPowerOffBit = true;
					rememberStateBtn.setBackgroundResource(R.drawable.rememberpoweroffstate);
				} else {
					rememberPowerOffBit = false;
					rememberStateBtn.setBackgroundResource(R.drawable.norememberpoweroffstate);
				}
				startByte = delayParam1 & 0x7f;
				endByte = (delayParam1 >> 8) & 0x7f;
				if (startWithEndTimeBit) {
					startByte = ((delayParam1 & 0x7f) | ((delayParam1 & 0xff0000) >> 9)) & 0x7fff;
					endByte = (((delayParam1 >> 8) & 0x7f) | ((delayParam1 & 0xff000000) >> 17)) & 0x7fff;
				}
				circleOpenTimeEdt.setText(startByte+"");
				circleCloseTimeEdt.setText(endByte+"");

				if (modifyDeviceItem_Dialog != null && !modifyDeviceItem_Dialog.isShowing()) {
					modifyDeviceItem_Dialog.show();
				}
				break;
			case R.id.circletimming_ly3:
				currentSettingChannel = 2;

				if ((delayParam2 & 0x80) == 0x80) {
					rememberPowerOffBit = true;
					rememberStateBtn.setBackgroundResource(R.drawable.rememberpoweroffstate);
				} else {
					rememberPowerOffBit = false;
					rememberStateBtn.setBackgroundResource(R.drawable.norememberpoweroffstate);
				}
				startByte = delayParam2 & 0x7f;
				endByte = (delayParam2 >> 8) & 0x7f;
				if (startWithEndTimeBit) {
					startByte = ((delayParam2 & 0x7f) | ((delayParam2 & 0xff0000) >> 9)) & 0x7fff;
					endByte = (((delayParam2 >> 8) & 0x7f) | ((delayParam2 & 0xff000000) >> 17)) & 0x7fff;
				}
				circleOpenTimeEdt.setText(startByte+"");
				circleCloseTimeEdt.setText(endByte+"");

				if (modifyDeviceItem_Dialog != null && !modifyDeviceItem_Dialog.isShowing()) {
					modifyDeviceItem_Dialog.show();
				}
				break;
			case R.id.circletimming_ly4:
				currentSettingChannel = 3;

				if ((delayParam3 & 0x80) == 0x80) {
					rememberPowerOffBit = true;
					rememberStateBtn.setBackgroundResource(R.drawable.rememberpoweroffstate);
				} else {
					rememberPowerOffBit = false;
					rememberStateBtn.setBackgroundResource(R.drawable.norememberpoweroffstate);
				}
				startByte = delayParam3 & 0x7f;
				endByte = (delayParam3 >> 8) & 0x7f;
				if (startWithEndTimeBit) {
					startByte = ((delayParam3 & 0x7f) | ((delayParam3 & 0xff0000) >> 9)) & 0x7fff;
					endByte = (((delayParam3 >> 8) & 0x7f) | ((delayParam3 & 0xff000000) >> 17)) & 0x7fff;
				}
				circleOpenTimeEdt.setText(startByte+"");
				circleCloseTimeEdt.setText(endByte+"");

				if (modifyDeviceItem_Dialog != null && !modifyDeviceItem_Dialog.isShowing()) {
					modifyDeviceItem_Dialog.show();
				}
				break;
			case R.id.circletimming_ly5:
				currentSettingChannel = 4;

				if ((delayParam4 & 0x80) == 0x80) {
					rememberPowerOffBit = true;
					rememberStateBtn.setBackgroundResource(R.drawable.rememberpoweroffstate);
				} else {
					rememberPowerOffBit = false;
					rememberStateBtn.setBackgroundResource(R.drawable.norememberpoweroffstate);
				}
				startByte = delayParam4 & 0x7f;
				endByte = (delayParam4 >> 8) & 0x7f;
				if (startWithEndTimeBit) {
					startByte = ((delayParam4 & 0x7f) | ((delayParam4 & 0xff0000) >> 9)) & 0x7fff;
					endByte = (((delayParam4 >> 8) & 0x7f) | ((delayParam4 & 0xff000000) >> 17)) & 0x7fff;
				}
				circleOpenTimeEdt.setText(startByte+"");
				circleCloseTimeEdt.setText(endByte+"");

				if (modifyDeviceItem_Dialog != null && !modifyDeviceItem_Dialog.isShowing()) {
					modifyDeviceItem_Dialog.show();
				}
				break;
			case R.id.circletimming_ly6:
				currentSettingChannel = 5;

				if ((delayParam5 & 0x80) == 0x80) {
					rememberPowerOffBit = true;
					rememberStateBtn.setBackgroundResource(R.drawable.rememberpoweroffstate);
				} else {
					rememberPowerOffBit = false;
					rememberStateBtn.setBackgroundResource(R.drawable.norememberpoweroffstate);
				}
				startByte = delayParam5 & 0x7f;
				endByte = (delayParam5 >> 8) & 0x7f;
				if (startWithEndTimeBit) {
					startByte = ((delayParam5 & 0x7f) | ((delayParam5 & 0xff0000) >> 9)) & 0x7fff;
					endByte = (((delayParam5 >> 8) & 0x7f) | ((delayParam5 & 0xff000000) >> 17)) & 0x7fff;
				}
				circleOpenTimeEdt.setText(startByte+"");
				circleCloseTimeEdt.setText(endByte+"");

				if (modifyDeviceItem_Dialog != null && !modifyDeviceItem_Dialog.isShowing()) {
					modifyDeviceItem_Dialog.show();
				}
				break;
			case R.id.circletimming_ly7:
				currentSettingChannel = 6;

				if ((delayParam6 & 0x80) == 0x80) {
					rememberPowerOffBit = true;
					rememberStateBtn.setBackgroundResource(R.drawable.rememberpoweroffstate);
				} else {
					rememberPowerOffBit = false;
					rememberStateBtn.setBackgroundResource(R.drawable.norememberpoweroffstate);
				}
				startByte = delayParam6 & 0x7f;
				endByte = (delayParam6 >> 8) & 0x7f;
				if (startWithEndTimeBit) {
					startByte = ((delayParam6 & 0x7f) | ((delayParam6 & 0xff0000) >> 9)) & 0x7fff;
					endByte = (((delayParam6 >> 8) & 0x7f) | ((delayParam6 & 0xff000000) >> 17)) & 0x7fff;
				}
				circleOpenTimeEdt.setText(startByte+"");
				circleCloseTimeEdt.setText(endByte+"");

				if (modifyDeviceItem_Dialog != null && !modifyDeviceItem_Dialog.isShowing()) {
					modifyDeviceItem_Dialog.show();
				}
				break;
			case R.id.circletimming_ly8:
				currentSettingChannel = 7;

				if ((delayParam7 & 0x80) == 0x80) {
					rememberPowerOffBit = true;
					rememberStateBtn.setBackgroundResource(R.drawable.rememberpoweroffstate);
				} else {
					rememberPowerOffBit = false;
					rememberStateBtn.setBackgroundResource(R.drawable.norememberpoweroffstate);
				}
				startByte = delayParam7 & 0x7f;
				endByte = (delayParam7 >> 8) & 0x7f;
				if (startWithEndTimeBit) {
					startByte = ((delayParam7 & 0x7f) | ((delayParam7 & 0xff0000) >> 9)) & 0x7fff;
					endByte = (((delayParam7 >> 8) & 0x7f) | ((delayParam7 & 0xff000000) >> 17)) & 0x7fff;
				}
				circleOpenTimeEdt.setText(startByte+"");
				circleCloseTimeEdt.setText(endByte+"");

				if (modifyDeviceItem_Dialog != null && !modifyDeviceItem_Dialog.isShowing()) {
					modifyDeviceItem_Dialog.show();
				}
				break;
			default:
				break;
		}
	}


	// Each channel keeps its state in two bits of controlCmdb / controlCmd2b
	// (0 = close, 1 = open, 2 = jog, 3 = ignore).
	public void gsmCloudSetOnClickDealb(View v) {
		// Each button clears one channel's field with a mask (0xfc, 0xf3, 0xcf and 0x3f for the
		// first to fourth field), ORs in the new state, and redraws only that channel. Example:
		// 0xFF with Open2b gives 0xF3 | 0x04 = 0xF7, and (0xF7 >> 2) & 3 = 1.
		switch (v.getId()) {
		// b点动
		case R.id.gsmcloudscene_set_Dotmove1b:
			controlCmdb &= 0xfc;
			controlCmdb |= (2 << 0);
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1b))
					.setImageDrawable(context
							.getResources()
							.getDrawable(
									SceneUtil.getCloudSceneGsmControlStatePicId(
											(controlCmdb & 3),
											gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv1b))
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex).getChannel1Name()
							+ ":"
							+ DeviceUtil
									.getGsmControlStateName(
											context,
											(controlCmdb & 3),
											gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Dotmove2b:
			controlCmdb &= 0xf3;
			controlCmdb |= (2 << 2);
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2b))
					.setImageDrawable(context
							.getResources()
							.getDrawable(
									SceneUtil.getCloudSceneGsmControlStatePicId(
											(controlCmdb >> 2 & 3),
											gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv2b))
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex).getChannel2Name()
							+ ":"
							+ DeviceUtil
									.getGsmControlStateName(
											context,
											(controlCmdb >> 2 & 3),
											gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Dotmove3b:
			controlCmdb &= 0xcf;
			controlCmdb |= (2 << 4);
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3b))
					.setImageDrawable(context
							.getResources()
							.getDrawable(
									SceneUtil.getCloudSceneGsmControlStatePicId(
											(controlCmdb >> 4 & 3),
											gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv3b))
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex).getChannel3Name()
							+ ":"
							+ DeviceUtil
									.getGsmControlStateName(
											context,
											(controlCmdb >> 4 & 3),
											gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Dotmove4b:
			controlCmdb &= 0x3f;
			controlCmdb |= (2 << 6);
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4b))
					.setImageDrawable(context
							.getResources()
							.getDrawable(
									SceneUtil.getCloudSceneGsmControlStatePicId(
											(controlCmdb >> 6 & 3),
											gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv4b))
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex).getChannel4Name()
							+ ":"
							+ DeviceUtil
									.getGsmControlStateName(
											context,
											(controlCmdb >> 6 & 3),
											gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Dotmove21b:
			// Channels 5-8 (21b to 24b) use the same masks and shifts on controlCmd2b.
			controlCmd2b &= 0xfc;
			controlCmd2b |= (2 << 0);
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21b))
					.setImageDrawable(context
							.getResources()
							.getDrawable(
									SceneUtil.getCloudSceneGsmControlStatePicId(
											(controlCmd2b & 3),
											gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv21b))
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex)
							.getChannel21Name()
							+ ":"
							+ DeviceUtil
									.getGsmControlStateName(
											context,
											(controlCmd2b & 3),
											gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Dotmove22b:
			controlCmd2b &= 0xf3;
			controlCmd2b |= (2 << 2);
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22b))
					.setImageDrawable(context
							.getResources()
							.getDrawable(
									SceneUtil.getCloudSceneGsmControlStatePicId(
											(controlCmd2b >> 2 & 3),
											gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv22b))
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex)
							.getChannel22Name()
							+ ":"
							+ DeviceUtil
									.getGsmControlStateName(
											context,
											(controlCmd2b >> 2 & 3),
											gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Dotmove23b:
			controlCmd2b &= 0xcf;
			controlCmd2b |= (2 << 4);
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23b))
					.setImageDrawable(context
							.getResources()
							.getDrawable(
									SceneUtil.getCloudSceneGsmControlStatePicId(
											(controlCmd2b >> 4 & 3),
											gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv23b))
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex)
							.getChannel23Name()
							+ ":"
							+ DeviceUtil
									.getGsmControlStateName(
											context,
											(controlCmd2b >> 4 & 3),
											gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Dotmove24b:
			controlCmd2b &= 0x3f;
			controlCmd2b |= (2 << 6);
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24b))
					.setImageDrawable(context
							.getResources()
							.getDrawable(
									SceneUtil.getCloudSceneGsmControlStatePicId(
											(controlCmd2b >> 6 & 3),
											gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv24b))
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex)
							.getChannel24Name()
							+ ":"
							+ DeviceUtil
									.getGsmControlStateName(
											context,
											(controlCmd2b >> 6 & 3),
											gsmDeviceType));
			break;
		// b关闭
		case R.id.gsmcloudscene_set_Close1b:
			// Close only clears the field, leaving state 0 for that channel.
			controlCmdb &= 0xfc;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1b))
					.setImageDrawable(context
							.getResources()
							.getDrawable(
									SceneUtil.getCloudSceneGsmControlStatePicId(
											(controlCmdb & 3),
											gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv1b))
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex).getChannel1Name()
							+ ":"
							+ DeviceUtil
									.getGsmControlStateName(
											context,
											(controlCmdb & 3),
											gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Close2b:
			controlCmdb &= 0xf3;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2b))
					.setImageDrawable(context
							.getResources()
							.getDrawable(
									SceneUtil.getCloudSceneGsmControlStatePicId(
											(controlCmdb >> 2 & 3),
											gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv2b))
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex).getChannel2Name()
							+ ":"
							+ DeviceUtil
									.getGsmControlStateName(
											context,
											(controlCmdb >> 2 & 3),
											gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Close3b:
			controlCmdb &= 0xcf;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3b))
					.setImageDrawable(context
							.getResources()
							.getDrawable(
									SceneUtil.getCloudSceneGsmControlStatePicId(
											(controlCmdb >> 4 & 3),
											gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv3b))
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex).getChannel3Name()
							+ ":"
							+ DeviceUtil
									.getGsmControlStateName(
											context,
											(controlCmdb >> 4 & 3),
											gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Close4b:
			controlCmdb &= 0x3f;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4b))
					.setImageDrawable(context
							.getResources()
							.getDrawable(
									SceneUtil.getCloudSceneGsmControlStatePicId(
											(controlCmdb >> 6 & 3),
											gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv4b))
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex).getChannel4Name()
							+ ":"
							+ DeviceUtil
									.getGsmControlStateName(
											context,
											(controlCmdb >> 6 & 3),
											gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Close21b:
			controlCmd2b &= 0xfc;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21b))
					.setImageDrawable(context
							.getResources()
							.getDrawable(
									SceneUtil.getCloudSceneGsmControlStatePicId(
											(controlCmd2b & 3),
											gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv21b))
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex)
							.getChannel21Name()
							+ ":"
							+ DeviceUtil
									.getGsmControlStateName(
											context,
											(controlCmd2b & 3),
											gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Close22b:
			controlCmd2b &= 0xf3;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22b))
					.setImageDrawable(context
							.getResources()
							.getDrawable(
									SceneUtil.getCloudSceneGsmControlStatePicId(
											(controlCmd2b >> 2 & 3),
											gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv22b))
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex)
							.getChannel22Name()
							+ ":"
							+ DeviceUtil
									.getGsmControlStateName(
											context,
											(controlCmd2b >> 2 & 3),
											gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Close23b:
			controlCmd2b &= 0xcf;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23b))
					.setImageDrawable(context
							.getResources()
							.getDrawable(
									SceneUtil.getCloudSceneGsmControlStatePicId(
											(controlCmd2b >> 4 & 3),
											gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv23b))
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex)
							.getChannel23Name()
							+ ":"
							+ DeviceUtil
									.getGsmControlStateName(
											context,
											(controlCmd2b >> 4 & 3),
											gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Close24b:
			controlCmd2b &= 0x3f;
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24b))
					.setImageDrawable(context
							.getResources()
							.getDrawable(
									SceneUtil.getCloudSceneGsmControlStatePicId(
											(controlCmd2b >> 6 & 3),
											gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv24b))
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex)
							.getChannel24Name()
							+ ":"
							+ DeviceUtil
									.getGsmControlStateName(
											context,
											(controlCmd2b >> 6 & 3),
											gsmDeviceType));
			break;
		// b打开
		case R.id.gsmcloudscene_set_Open1b:
			controlCmdb &= 0xfc;
			controlCmdb |= (1 << 0);
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1b))
					.setImageDrawable(context
							.getResources()
							.getDrawable(
									SceneUtil.getCloudSceneGsmControlStatePicId(
											(controlCmdb & 3),
											gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv1b))
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex).getChannel1Name()
							+ ":"
							+ DeviceUtil
									.getGsmControlStateName(
											context,
											(controlCmdb & 3),
											gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Open2b:
			controlCmdb &= 0xf3;
			controlCmdb |= (1 << 2);
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2b))
					.setImageDrawable(context
							.getResources()
							.getDrawable(
									SceneUtil.getCloudSceneGsmControlStatePicId(
											(controlCmdb >> 2 & 3),
											gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv2b))
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex).getChannel2Name()
							+ ":"
							+ DeviceUtil
									.getGsmControlStateName(
											context,
											(controlCmdb >> 2 & 3),
											gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Open3b:
			controlCmdb &= 0xcf;
			controlCmdb |= (1 << 4);
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3b))
					.setImageDrawable(context
							.getResources()
							.getDrawable(
									SceneUtil.getCloudSceneGsmControlStatePicId(
											(controlCmdb >> 4 & 3),
											gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv3b))
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex).getChannel3Name()
							+ ":"
							+ DeviceUtil
									.getGsmControlStateName(
											context,
											(controlCmdb >> 4 & 3),
											gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Open4b:
			controlCmdb &= 0x3f;
			controlCmdb |= (1 << 6);
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4b))
					.setImageDrawable(context
							.getResources()
							.getDrawable(
									SceneUtil.getCloudSceneGsmControlStatePicId(
											(controlCmdb >> 6 & 3),
											gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv4b))
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex).getChannel4Name()
							+ ":"
							+ DeviceUtil
									.getGsmControlStateName(
											context,
											(controlCmdb >> 6 & 3),
											gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Open21b:
			controlCmd2b &= 0xfc;
			controlCmd2b |= (1 << 0);
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21b))
					.setImageDrawable(context
							.getResources()
							.getDrawable(
									SceneUtil.getCloudSceneGsmControlStatePicId(
											(controlCmd2b & 3),
											gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv21b))
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex)
							.getChannel21Name()
							+ ":"
							+ DeviceUtil
									.getGsmControlStateName(
											context,
											(controlCmd2b & 3),
											gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Open22b:
			controlCmd2b &= 0xf3;
			controlCmd2b |= (1 << 2);
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22b))
					.setImageDrawable(context
							.getResources()
							.getDrawable(
									SceneUtil.getCloudSceneGsmControlStatePicId(
											(controlCmd2b >> 2 & 3),
											gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv22b))
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex)
							.getChannel22Name()
							+ ":"
							+ DeviceUtil
									.getGsmControlStateName(
											context,
											(controlCmd2b >> 2 & 3),
											gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Open23b:
			controlCmd2b &= 0xcf;
			controlCmd2b |= (1 << 4);
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23b))
					.setImageDrawable(context
							.getResources()
							.getDrawable(
									SceneUtil.getCloudSceneGsmControlStatePicId(
											(controlCmd2b >> 4 & 3),
											gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv23b))
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex)
							.getChannel23Name()
							+ ":"
							+ DeviceUtil
									.getGsmControlStateName(
											context,
											(controlCmd2b >> 4 & 3),
											gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Open24b:
			controlCmd2b &= 0x3f;
			controlCmd2b |= (1 << 6);
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24b))
					.setImageDrawable(context
							.getResources()
							.getDrawable(
									SceneUtil.getCloudSceneGsmControlStatePicId(
											(controlCmd2b >> 6 & 3),
											gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv24b))
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex)
							.getChannel24Name()
							+ ":"
							+ DeviceUtil
									.getGsmControlStateName(
											context,
											(controlCmd2b >> 6 & 3),
											gsmDeviceType));
			break;
		// b忽略
		case R.id.gsmcloudscene_set_Ignore1b:
			// Ignore sets both bits of the field, giving state 3, the same state every channel has
			// after a target resets the word to 0xFF.
			controlCmdb &= 0xfc;
			controlCmdb |= (3 << 0);
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1b))
					.setImageDrawable(context
							.getResources()
							.getDrawable(
									SceneUtil.getCloudSceneGsmControlStatePicId(
											(controlCmdb & 3),
											gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv1b))
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex).getChannel1Name()
							+ ":"
							+ DeviceUtil
									.getGsmControlStateName(
											context,
											(controlCmdb & 3),
											gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Ignore2b:
			controlCmdb &= 0xf3;
			controlCmdb |= (3 << 2);
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2b))
					.setImageDrawable(context
							.getResources()
							.getDrawable(
									SceneUtil.getCloudSceneGsmControlStatePicId(
											(controlCmdb >> 2 & 3),
											gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv2b))
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex).getChannel2Name()
							+ ":"
							+ DeviceUtil
									.getGsmControlStateName(
											context,
											(controlCmdb >> 2 & 3),
											gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Ignore3b:
			controlCmdb &= 0xcf;
			controlCmdb |= (3 << 4);
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3b))
					.setImageDrawable(context
							.getResources()
							.getDrawable(
									SceneUtil.getCloudSceneGsmControlStatePicId(
											(controlCmdb >> 4 & 3),
											gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv3b))
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex).getChannel3Name()
							+ ":"
							+ DeviceUtil
									.getGsmControlStateName(
											context,
											(controlCmdb >> 4 & 3),
											gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Ignore4b:
			controlCmdb &= 0x3f;
			controlCmdb |= (3 << 6);
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4b))
					.setImageDrawable(context
							.getResources()
							.getDrawable(
									SceneUtil.getCloudSceneGsmControlStatePicId(
											(controlCmdb >> 6 & 3),
											gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv4b))
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex).getChannel4Name()
							+ ":"
							+ DeviceUtil
									.getGsmControlStateName(
											context,
											(controlCmdb >> 6 & 3),
											gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Ignore21b:
			controlCmd2b &= 0xfc;
			controlCmd2b |= (3 << 0);
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21b))
					.setImageDrawable(context
							.getResources()
							.getDrawable(
									SceneUtil.getCloudSceneGsmControlStatePicId(
											(controlCmd2b & 3),
											gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv21b))
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex)
							.getChannel21Name()
							+ ":"
							+ DeviceUtil
									.getGsmControlStateName(
											context,
											(controlCmd2b & 3),
											gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Ignore22b:
			controlCmd2b &= 0xf3;
			controlCmd2b |= (3 << 2);
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22b))
					.setImageDrawable(context
							.getResources()
							.getDrawable(
									SceneUtil.getCloudSceneGsmControlStatePicId(
											(controlCmd2b >> 2 & 3),
											gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv22b))
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex)
							.getChannel22Name()
							+ ":"
							+ DeviceUtil
									.getGsmControlStateName(
											context,
											(controlCmd2b >> 2 & 3),
											gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Ignore23b:
			controlCmd2b &= 0xcf;
			controlCmd2b |= (3 << 4);
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23b))
					.setImageDrawable(context
							.getResources()
							.getDrawable(
									SceneUtil.getCloudSceneGsmControlStatePicId(
											(controlCmd2b >> 4 & 3),
											gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv23b))
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex)
							.getChannel23Name()
							+ ":"
							+ DeviceUtil
									.getGsmControlStateName(
											context,
											(controlCmd2b >> 4 & 3),
											gsmDeviceType));
			break;
		case R.id.gsmcloudscene_set_Ignore24b:
			controlCmd2b &= 0x3f;
			controlCmd2b |= (3 << 6);
			((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24b))
					.setImageDrawable(context
							.getResources()
							.getDrawable(
									SceneUtil.getCloudSceneGsmControlStatePicId(
											(controlCmd2b >> 6 & 3),
											gsmDeviceType)));
			((TextView) findViewById(R.id.gsmcloudscene_set_Tv24b))
					.setText(Constat.curUserDevicesSum.get(
							Constat.currentSelWifiDeviceIndex)
							.getChannel24Name()
							+ ":"
							+ DeviceUtil
									.getGsmControlStateName(
											context,
											(controlCmd2b >> 6 & 3),
											gsmDeviceType));
			break;
		default:
			break;

		}
	}


	/** GSM cloud-scene control buttons click handle */
	public void gsmCloudSetOnClickDeal(View view) {
		// Each channel keeps its 2-bit state inside controlCmd / controlCmd2
		int channelState;
		// isFive is true only for a relay or sensor target on type 124. That branch labels
		// channels with fixed channel-number strings, while the other branch uses the device's
		// channel names. Both make the same bit edits to controlCmd (channels 1-4) and controlCmd2
		// (channels 5-8).
		boolean isFive = (gsmDeviceType == 124 && relaySensorBit);
		if (isFive) {
			switch (view.getId()) {
			case R.id.gsmcloudscene_set_Open1:
				controlCmd = controlCmd & 0xFC;
				controlCmd = controlCmd | 0x01;
				channelState = controlCmd & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										channelState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv1))
						.setText(context
								.getResources()
								.getString(R.string.gsmDeviceChannelOne)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										channelState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Close1:
				controlCmd = controlCmd & 0xFC;
				channelState = controlCmd & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										channelState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv1))
						.setText(context
								.getResources()
								.getString(R.string.gsmDeviceChannelOne)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										channelState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Dotmove1:
				controlCmd = controlCmd & 0xFC;
				controlCmd = controlCmd | 0x02;
				channelState = controlCmd & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										channelState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv1))
						.setText(context
								.getResources()
								.getString(R.string.gsmDeviceChannelOne)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										channelState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Ignore1:
				controlCmd = controlCmd & 0xFC;
				controlCmd = controlCmd | 0x03;
				channelState = controlCmd & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										channelState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv1))
						.setText(context
								.getResources()
								.getString(R.string.gsmDeviceChannelOne)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										channelState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Open2:
				controlCmd = controlCmd & 0xF3;
				controlCmd = controlCmd | 0x04;
				channelState = (controlCmd >> 2) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										channelState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv2))
						.setText(context
								.getResources()
								.getString(R.string.gsmDeviceChannelTwo)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										channelState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Close2:
				controlCmd = controlCmd & 0xF3;
				channelState = (controlCmd >> 2) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										channelState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv2))
						.setText(context
								.getResources()
								.getString(R.string.gsmDeviceChannelTwo)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										channelState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Dotmove2:
				controlCmd = controlCmd & 0xF3;
				controlCmd = controlCmd | 0x08;
				channelState = (controlCmd >> 2) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										channelState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv2))
						.setText(context
								.getResources()
								.getString(R.string.gsmDeviceChannelTwo)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										channelState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Ignore2:
				controlCmd = controlCmd & 0xF3;
				controlCmd = controlCmd | 0x0C;
				channelState = (controlCmd >> 2) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										channelState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv2))
						.setText(context
								.getResources()
								.getString(R.string.gsmDeviceChannelTwo)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										channelState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Open3:
				controlCmd = controlCmd & 0xCF;
				controlCmd = controlCmd | 0x10;
				channelState = (controlCmd >> 4) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										channelState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv3))
						.setText(context
								.getResources()
								.getString(R.string.gsmDeviceChannelThree)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										channelState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Close3:
				controlCmd = controlCmd & 0xCF;
				channelState = (controlCmd >> 4) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										channelState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv3))
						.setText(context
								.getResources()
								.getString(R.string.gsmDeviceChannelThree)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										channelState, gsmDeviceType));
				break;
			// Example: controlCmd 0xFF with Dotmove3 gives (0xFF & 0xCF) | 0x20 = 0xEF, and (0xEF
			// >> 4) & 3 = 2.
			case R.id.gsmcloudscene_set_Dotmove3:
				controlCmd = controlCmd & 0xCF;
				controlCmd = controlCmd | 0x20;
				channelState = (controlCmd >> 4) & 0x03;

				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										channelState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv3))
						.setText(context
								.getResources()
								.getString(R.string.gsmDeviceChannelThree)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										channelState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Ignore3:
				controlCmd = controlCmd & 0xCF;
				controlCmd = controlCmd | 0x30;
				channelState = (controlCmd >> 4) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										channelState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv3))
						.setText(context
								.getResources()
								.getString(R.string.gsmDeviceChannelThree)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										channelState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Open4:
				controlCmd = controlCmd & 0x3F;
				controlCmd = controlCmd | 0x40;
				channelState = (controlCmd >> 6) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										channelState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv4))
						.setText(context
								.getResources()
								.getString(R.string.gsmDeviceChannelFour)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										channelState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Close4:
				controlCmd = controlCmd & 0x3F;
				channelState = (controlCmd >> 6) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										channelState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv4))
						.setText(context
								.getResources()
								.getString(R.string.gsmDeviceChannelFour)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										channelState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Dotmove4:
				controlCmd = controlCmd & 0x3F;
				// For channel 4 the states sit in bits 6-7: Dotmove4 writes 0x80 (state 2) and
				// Ignore4 writes 0xC0 (state 3).
				controlCmd = controlCmd | 0x80;
				channelState = (controlCmd >> 6) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										channelState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv4))
						.setText(context
								.getResources()
								.getString(R.string.gsmDeviceChannelFour)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										channelState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Ignore4:
				controlCmd = controlCmd & 0x3F;
				controlCmd = controlCmd | 0xC0;
				channelState = (controlCmd >> 6) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										channelState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv4))
						.setText(context
								.getResources()
								.getString(R.string.gsmDeviceChannelFour)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										channelState, gsmDeviceType));
				break;

			// Channels 5-8 repeat the same masks on controlCmd2; addCrontab sends it as the
			// entry's data field.
			case R.id.gsmcloudscene_set_Open21:
				controlCmd2 = controlCmd2 & 0xFC;
				controlCmd2 = controlCmd2 | 0x01;
				channelState = controlCmd2 & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										channelState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv21))
						.setText(context
								.getResources()
								.getString(R.string.gsmDeviceChannelFive)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										channelState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Close21:
				controlCmd2 = controlCmd2 & 0xFC;
				channelState = controlCmd2 & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										channelState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv21))
						.setText(context
								.getResources()
								.getString(R.string.gsmDeviceChannelFive)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										channelState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Dotmove21:
				controlCmd2 = controlCmd2 & 0xFC;
				controlCmd2 = controlCmd2 | 0x02;
				channelState = controlCmd2 & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										channelState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv21))
						.setText(context
								.getResources()
								.getString(R.string.gsmDeviceChannelFive)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										channelState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Ignore21:
				controlCmd2 = controlCmd2 & 0xFC;
				controlCmd2 = controlCmd2 | 0x03;
				channelState = controlCmd2 & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										channelState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv21))
						.setText(context
								.getResources()
								.getString(R.string.gsmDeviceChannelFive)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										channelState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Open22:
				controlCmd2 = controlCmd2 & 0xF3;
				controlCmd2 = controlCmd2 | 0x04;
				channelState = (controlCmd2 >> 2) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										channelState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv22))
						.setText(context
								.getResources()
								.getString(R.string.gsmDeviceChannelSix)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										channelState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Close22:
				controlCmd2 = controlCmd2 & 0xF3;
				channelState = (controlCmd2 >> 2) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										channelState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv22))
						.setText(context
								.getResources()
								.getString(R.string.gsmDeviceChannelSix)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										channelState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Dotmove22:
				controlCmd2 = controlCmd2 & 0xF3;
				controlCmd2 = controlCmd2 | 0x08;
				channelState = (controlCmd2 >> 2) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										channelState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv22))
						.setText(context
								.getResources()
								.getString(R.string.gsmDeviceChannelSix)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										channelState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Ignore22:
				controlCmd2 = controlCmd2 & 0xF3;
				controlCmd2 = controlCmd2 | 0x0C;
				channelState = (controlCmd2 >> 2) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										channelState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv22))
						.setText(context
								.getResources()
								.getString(R.string.gsmDeviceChannelSix)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										channelState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Open23:
				controlCmd2 = controlCmd2 & 0xCF;
				controlCmd2 = controlCmd2 | 0x10;
				channelState = (controlCmd2 >> 4) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										channelState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv23))
						.setText(context
								.getResources()
								.getString(R.string.gsmDeviceChannelSeven)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										channelState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Close23:
				controlCmd2 = controlCmd2 & 0xCF;
				channelState = (controlCmd2 >> 4) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										channelState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv23))
						.setText(context
								.getResources()
								.getString(R.string.gsmDeviceChannelSeven)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										channelState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Dotmove23:
				controlCmd2 = controlCmd2 & 0xCF;
				controlCmd2 = controlCmd2 | 0x20;
				channelState = (controlCmd2 >> 4) & 0x03;

				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										channelState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv23))
						.setText(context
								.getResources()
								.getString(R.string.gsmDeviceChannelSeven)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										channelState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Ignore23:
				controlCmd2 = controlCmd2 & 0xCF;
				controlCmd2 = controlCmd2 | 0x30;
				channelState = (controlCmd2 >> 4) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										channelState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv23))
						.setText(context
								.getResources()
								.getString(R.string.gsmDeviceChannelSeven)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										channelState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Open24:
				controlCmd2 = controlCmd2 & 0x3F;
				controlCmd2 = controlCmd2 | 0x40;
				channelState = (controlCmd2 >> 6) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										channelState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv24))
						.setText(context
								.getResources()
								.getString(R.string.gsmDeviceChannelEight)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										channelState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Close24:
				controlCmd2 = controlCmd2 & 0x3F;
				channelState = (controlCmd2 >> 6) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										channelState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv24))
						.setText(context
								.getResources()
								.getString(R.string.gsmDeviceChannelEight)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										channelState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Dotmove24:
				controlCmd2 = controlCmd2 & 0x3F;
				controlCmd2 = controlCmd2 | 0x80;
				channelState = (controlCmd2 >> 6) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										channelState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv24))
						.setText(context
								.getResources()
								.getString(R.string.gsmDeviceChannelEight)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										channelState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Ignore24:
				controlCmd2 = controlCmd2 & 0x3F;
				controlCmd2 = controlCmd2 | 0xC0;
				channelState = (controlCmd2 >> 6) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										channelState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv24))
						.setText(context
								.getResources()
								.getString(R.string.gsmDeviceChannelEight)
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										channelState, gsmDeviceType));
				break;
			default:
				break;
			}
		} else {
			// Every other target: the same bit edits, with labels taken from the device's own
			// channel names.
			switch (view.getId()) {
			case R.id.gsmcloudscene_set_Open1:
				controlCmd = controlCmd & 0xFC;
				controlCmd = controlCmd | 0x01;
				channelState = controlCmd & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										channelState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv1))
						.setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel1Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										channelState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Close1:
				controlCmd = controlCmd & 0xFC;
				channelState = controlCmd & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										channelState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv1))
						.setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel1Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										channelState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Dotmove1:
				controlCmd = controlCmd & 0xFC;
				controlCmd = controlCmd | 0x02;
				channelState = controlCmd & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										channelState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv1))
						.setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel1Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										channelState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Ignore1:
				controlCmd = controlCmd & 0xFC;
				controlCmd = controlCmd | 0x03;
				channelState = controlCmd & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										channelState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv1))
						.setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel1Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										channelState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Open2:
				controlCmd = controlCmd & 0xF3;
				controlCmd = controlCmd | 0x04;
				channelState = (controlCmd >> 2) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										channelState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv2))
						.setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel2Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										channelState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Close2:
				controlCmd = controlCmd & 0xF3;
				channelState = (controlCmd >> 2) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										channelState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv2))
						.setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel2Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										channelState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Dotmove2:
				controlCmd = controlCmd & 0xF3;
				controlCmd = controlCmd | 0x08;
				channelState = (controlCmd >> 2) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										channelState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv2))
						.setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel2Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										channelState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Ignore2:
				controlCmd = controlCmd & 0xF3;
				controlCmd = controlCmd | 0x0C;
				channelState = (controlCmd >> 2) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										channelState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv2))
						.setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel2Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										channelState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Open3:
				controlCmd = controlCmd & 0xCF;
				controlCmd = controlCmd | 0x10;
				channelState = (controlCmd >> 4) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										channelState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv3))
						.setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel3Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										channelState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Close3:
				controlCmd = controlCmd & 0xCF;
				channelState = (controlCmd >> 4) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										channelState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv3))
						.setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel3Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										channelState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Dotmove3:
				controlCmd = controlCmd & 0xCF;
				controlCmd = controlCmd | 0x20;
				channelState = (controlCmd >> 4) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										channelState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv3))
						.setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel3Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										channelState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Ignore3:
				controlCmd = controlCmd & 0xCF;
				controlCmd = controlCmd | 0x30;
				channelState = (controlCmd >> 4) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										channelState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv3))
						.setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel3Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										channelState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Open4:
				controlCmd = controlCmd & 0x3F;
				controlCmd = controlCmd | 0x40;
				channelState = (controlCmd >> 6) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										channelState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv4))
						.setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel4Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										channelState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Close4:
				controlCmd = controlCmd & 0x3F;
				channelState = (controlCmd >> 6) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										channelState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv4))
						.setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel4Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										channelState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Dotmove4:
				controlCmd = controlCmd & 0x3F;
				controlCmd = controlCmd | 0x80;
				channelState = (controlCmd >> 6) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										channelState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv4))
						.setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel4Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										channelState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Ignore4:
				controlCmd = controlCmd & 0x3F;
				controlCmd = controlCmd | 0xC0;
				channelState = (controlCmd >> 6) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										channelState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv4))
						.setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel4Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										channelState, gsmDeviceType));
				break;

			case R.id.gsmcloudscene_set_Open21:
				controlCmd2 = controlCmd2 & 0xFC;
				controlCmd2 = controlCmd2 | 0x01;
				channelState = controlCmd2 & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										channelState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv21))
						.setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel21Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										channelState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Close21:
				controlCmd2 = controlCmd2 & 0xFC;
				channelState = controlCmd2 & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										channelState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv21))
						.setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel21Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										channelState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Dotmove21:
				controlCmd2 = controlCmd2 & 0xFC;
				controlCmd2 = controlCmd2 | 0x02;
				channelState = controlCmd2 & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										channelState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv21))
						.setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel21Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										channelState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Ignore21:
				controlCmd2 = controlCmd2 & 0xFC;
				controlCmd2 = controlCmd2 | 0x03;
				channelState = controlCmd2 & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										channelState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv21))
						.setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel21Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										channelState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Open22:
				controlCmd2 = controlCmd2 & 0xF3;
				controlCmd2 = controlCmd2 | 0x04;
				channelState = (controlCmd2 >> 2) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										channelState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv22))
						.setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel22Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										channelState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Close22:
				controlCmd2 = controlCmd2 & 0xF3;
				channelState = (controlCmd2 >> 2) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										channelState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv22))
						.setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel22Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										channelState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Dotmove22:
				controlCmd2 = controlCmd2 & 0xF3;
				controlCmd2 = controlCmd2 | 0x08;
				channelState = (controlCmd2 >> 2) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										channelState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv22))
						.setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel22Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										channelState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Ignore22:
				controlCmd2 = controlCmd2 & 0xF3;
				controlCmd2 = controlCmd2 | 0x0C;
				channelState = (controlCmd2 >> 2) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										channelState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv22))
						.setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel22Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										channelState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Open23:
				controlCmd2 = controlCmd2 & 0xCF;
				controlCmd2 = controlCmd2 | 0x10;
				channelState = (controlCmd2 >> 4) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										channelState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv23))
						.setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel23Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										channelState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Close23:
				controlCmd2 = controlCmd2 & 0xCF;
				channelState = (controlCmd2 >> 4) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										channelState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv23))
						.setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel23Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										channelState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Dotmove23:
				controlCmd2 = controlCmd2 & 0xCF;
				controlCmd2 = controlCmd2 | 0x20;
				channelState = (controlCmd2 >> 4) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										channelState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv23))
						.setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel23Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										channelState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Ignore23:
				controlCmd2 = controlCmd2 & 0xCF;
				controlCmd2 = controlCmd2 | 0x30;
				channelState = (controlCmd2 >> 4) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										channelState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv23))
						.setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel23Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										channelState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Open24:
				controlCmd2 = controlCmd2 & 0x3F;
				controlCmd2 = controlCmd2 | 0x40;
				channelState = (controlCmd2 >> 6) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										channelState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv24))
						.setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel24Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										channelState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Close24:
				controlCmd2 = controlCmd2 & 0x3F;
				channelState = (controlCmd2 >> 6) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										channelState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv24))
						.setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel24Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										channelState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Dotmove24:
				controlCmd2 = controlCmd2 & 0x3F;
				controlCmd2 = controlCmd2 | 0x80;
				channelState = (controlCmd2 >> 6) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										channelState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv24))
						.setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel24Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										channelState, gsmDeviceType));
				break;
			case R.id.gsmcloudscene_set_Ignore24:
				controlCmd2 = controlCmd2 & 0x3F;
				controlCmd2 = controlCmd2 | 0xC0;
				channelState = (controlCmd2 >> 6) & 0x03;
				((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
						.setImageDrawable(context.getResources().getDrawable(
								SceneUtil.getCloudSceneGsmControlStatePicId(
										channelState, gsmDeviceType)));
				((TextView) findViewById(R.id.gsmcloudscene_set_Tv24))
						.setText(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getChannel24Name()
								+ ":"
								+ DeviceUtil.getGsmControlStateName(context,
										channelState, gsmDeviceType));
				break;
			default:
				break;
			}
		}
	}


	// Banner按键事件
	private class BannerOnClick implements View.OnClickListener {
		/**
		 * Back closes the screen without sending, and add runs addCrontab. The cycle button
		 * toggles bit 15 of delayParam0 and swaps the normal channel rows for the cycle delay
		 * rows, or the whole page in start-and-end-time mode.
		 */
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.banner_back_bt:
				finish();
				break;
			case R.id.banner_add_ib:
				addCrontab();
				break;

			case R.id.timmingcirclestate_btn:
				// Turning cycle mode off redraws the channels, using the relay or sensor view when
				// one is selected on type 124, and brings back the normal rows.
				if ((delayParam0 & 0x8000) == 0x8000) {
					// 打开定时->关闭定时
					delayParam0 = delayParam0 & ~0x8000;
					if (relaySensorBit) {
						setAllRelayChannelControlView();
					} else {
						setAllChannelControlView();
						setAllChannelControlViewb();
					}
					circletime_onoff_ib
							.setBackgroundResource(R.drawable.timmingcircleclosestate);

					if (startWithEndTimeBit) {
						circle_timming_page.setVisibility(View.GONE);
						putongPageScrollView.setVisibility(View.VISIBLE);
					} else {
						circletimming_ly1.setVisibility(View.GONE);
						circletimming_ly2.setVisibility(View.GONE);
						circletimming_ly3.setVisibility(View.GONE);
						circletimming_ly4.setVisibility(View.GONE);
						putongtimming_ly1.setVisibility(View.VISIBLE);
						putongtimming_ly2.setVisibility(View.VISIBLE);
						putongtimming_ly3.setVisibility(View.VISIBLE);
						putongtimming_ly4.setVisibility(View.VISIBLE);

						// 0x4c, 0x58 and 0x7c are types 76, 88 and 124 written in hex. This list
						// matches the eight-channel list in initObject, so rows 5-8 exist for
						// exactly these types.
						if (gsmDeviceType == 0x4c || gsmDeviceType == 0x58
								|| gsmDeviceType == 0x7c || gsmDeviceType == 139
								|| gsmDeviceType == 140 || gsmDeviceType == 141
								|| gsmDeviceType == 142 || gsmDeviceType == 143
								|| gsmDeviceType == 144 || gsmDeviceType == 154
								|| gsmDeviceType == 164 || gsmDeviceType == 167
								|| gsmDeviceType == 169 || gsmDeviceType == 173
								|| gsmDeviceType == 190 || gsmDeviceType == 193
								|| gsmDeviceType == 197) {
							circletimming_ly5.setVisibility(View.GONE);
							circletimming_ly6.setVisibility(View.GONE);
							circletimming_ly7.setVisibility(View.GONE);
							circletimming_ly8.setVisibility(View.GONE);
							putongtimming_ly5.setVisibility(View.VISIBLE);
							putongtimming_ly6.setVisibility(View.VISIBLE);
							if (gsmDeviceType == 190 || gsmDeviceType == 197) {
								putongtimming_ly7.setVisibility(View.GONE);
								putongtimming_ly8.setVisibility(View.GONE);
							} else {
								putongtimming_ly7.setVisibility(View.VISIBLE);
								putongtimming_ly8.setVisibility(View.VISIBLE);
							}
						}

						// The target selector becomes visible again when cycle mode is turned off.
						timmingselectdevices_ly.setVisibility(View.VISIBLE);
					}
				} else {
					// 关定时 -> 打开定时
					delayParam0 = delayParam0 | 0x8000;
					// Turning cycle mode on means addCrontab will send the channel states and
					// clear any target chosen in the list.
					setAllChannelControlView();
					setAllChannelControlViewb();
					circletime_onoff_ib
							.setBackgroundResource(R.drawable.timmingcircleopenstate);

					if (startWithEndTimeBit) {
						putongPageScrollView.setVisibility(View.GONE);
						circle_timming_page.setVisibility(View.VISIBLE);
					} else {
						putongtimming_ly1.setVisibility(View.GONE);
						putongtimming_ly2.setVisibility(View.GONE);
						putongtimming_ly3.setVisibility(View.GONE);
						putongtimming_ly4.setVisibility(View.GONE);
						circletimming_ly1.setVisibility(View.VISIBLE);
						circletimming_ly2.setVisibility(View.VISIBLE);
						circletimming_ly3.setVisibility(View.VISIBLE);
						circletimming_ly4.setVisibility(View.VISIBLE);

						if (gsmDeviceType == 0x4c || gsmDeviceType == 0x58
								|| gsmDeviceType == 0x7c || gsmDeviceType == 139
								|| gsmDeviceType == 140 || gsmDeviceType == 141
								|| gsmDeviceType == 142 || gsmDeviceType == 143
								|| gsmDeviceType == 144 || gsmDeviceType == 154
								|| gsmDeviceType == 164 || gsmDeviceType == 167
								|| gsmDeviceType == 169 || gsmDeviceType == 173
								|| gsmDeviceType == 190 || gsmDeviceType == 193
								|| gsmDeviceType == 197) {
							putongtimming_ly5.setVisibility(View.GONE);
							putongtimming_ly6.setVisibility(View.GONE);
							putongtimming_ly7.setVisibility(View.GONE);
							putongtimming_ly8.setVisibility(View.GONE);
							circletimming_ly5.setVisibility(View.VISIBLE);
							circletimming_ly6.setVisibility(View.VISIBLE);
							if (gsmDeviceType == 190 || gsmDeviceType == 197) {
								circletimming_ly7.setVisibility(View.GONE);
								circletimming_ly8.setVisibility(View.GONE);
							} else {
								circletimming_ly7.setVisibility(View.VISIBLE);
								circletimming_ly8.setVisibility(View.VISIBLE);
							}
						}

						// Type 124 removes the selector row entirely with GONE, while other types
						// keep its space empty with INVISIBLE.
						if (gsmDeviceType == 0x7c) {
							timmingselectdevices_ly.setVisibility(View.GONE);
						} else {
							timmingselectdevices_ly.setVisibility(View.INVISIBLE);
						}
					}
				}
				break;
			default:
				break;
			}
		}
	}


	// wheel scroll listener
	private class WheelScrollListner implements OnWheelScrollListener {
		public void onScrollingStarted(WheelView wheel) {
		}

		/**
		 * Values are stored as soon as a wheel stops. closeTimingPopup reads the wheels again on
		 * confirm, so both paths yield the same fields.
		 */
		public void onScrollingFinished(WheelView wheel) {
			int termindex = wheel.getCurrentItem();
			switch (wheel.getId()) {
			case R.id.year:
				// In start-and-end-time mode this wheel is the end hour, so the item index is
				// stored unchanged. Otherwise item 0 means 2013.
				if (startWithEndTimeBit) {
					// 起始时间和结束时间
					year = termindex;
				} else {
					// 单一起始时间
					year = termindex + 2013;
				}
				Log.d(TAG, "year=" + year);
				break;
			case R.id.month:
				if (startWithEndTimeBit) {
					// 起始时间和结束时间
					month = termindex;
				} else {
					// In single-start mode a month change rebuilds the day wheel to 1 through
					// DateUtil.getDay(year, month), re-reading the year from its wheel. The day
					// field is not adjusted here, because closeTimingPopup caps it.
					year = yearWheelView.getCurrentItem() + 2013;
					month = wheel.getCurrentItem() + 1;
					Log.d(TAG, "year=" + year + " month=" + month);
					// refresh day wheelscreen
					NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(
							1, DateUtil.getDay(year, month));
					dayWheelView.setAdapter(numericWheelAdapter);
				}
				break;
			case R.id.day:
				// Day item 0 is day 1.
				day = termindex + 1;
				break;
			case R.id.hour:
				hour = termindex;
				break;
			case R.id.miniute:
				miniute = termindex;
				break;
			case R.id.second:
				second = termindex;
				break;
			}
		}
	}


	// 创建定时返回
	private class CrontabAddReceiver extends BroadcastReceiver {
		private byte[] buf2;

		@Override
		public void onReceive(Context context, Intent intent) {
			Log.i(TAG, "onReceive()-\u5a23\u8bf2\ufffd\ufffd\u7039\ufffd\ufffd\ufffd\u8235\ufffd\u30e6\ufffd\u8dfa\ufffd\u677f\u7b8d\ufffd\ufffd\ufffd");
			// Only broadcasts with flag 255 and a byte payload are parsed; any other broadcast on
			// this action is ignored.
			int tmpflag = intent.getIntExtra("flag", -1);
			buf2 = intent.getByteArrayExtra("receData");

			if (tmpflag == 255 && buf2 != null) {
				int receiveDatalen = buf2.length;
				// Outer frame: bytes 4-5 must read "m" and "h", and the frame must be at least 24
				// bytes. Bytes 20-21 give the inner message length, high byte first.
				char cmd = (char) (buf2[4] & 0xFF);
				char flag = (char) (buf2[5] & 0xFF);
				if (cmd == 'm' && flag == 'h' && receiveDatalen >= 24) {
					int msgLength = (buf2[20] & 0xFF) * 256
							+ (buf2[21] & 0xFF);
					// The frame must hold 22 header bytes plus msgLength. Example: bytes 20-21
					// equal to 0x00, 0x0A give msgLength 10, so the frame needs 32 bytes and mbuf
					// gets 14.
					if (receiveDatalen >= msgLength + 6 + 16) {
						// mbuf rebuilds the inner message behind a two-letter header and its own
						// two-byte length (msgLength + 4), then copies msgLength bytes from offset
						// 22. mbuf[4] and mbuf[5] are therefore frame bytes 22 and 23.
						byte[] mbuf = new byte[msgLength + 4];
						char[] bhead = "hd".toCharArray();
						mbuf[0] = (byte) bhead[0];
						mbuf[1] = (byte) bhead[1];
						mbuf[2] = (byte) (mbuf.length / 256);
						mbuf[3] = (byte) (mbuf.length % 256);
						System.arraycopy(buf2, 22, mbuf, 4, mbuf.length - 4);
						// 提取短消息
						char cmd2 = (char) (mbuf[4] & 0xFF);
						char flag2 = (char) (mbuf[5] & 0xFF);
						// Only a reply with "w" and "t" cancels the timeout; other inner messages
						// leave it running.
						if (cmd2 == 'w' && flag2 == 't') {
							handler.removeMessages(17);

							// The result is at inner offset 7, which is frame byte 25. A result of
							// 0 means accepted, and only then is the entry written to the local
							// table, so the local list follows what the device stored. 251 is
							// reported as an index that already exists, and anything else as a
							// failure.
							int result = mbuf[7] & 0xFF;
							Log.d(TAG, "\u6769\ufffd\ufffd\ufffd\ufffdtm\u7f01\ufffd\ufffd\ufffd\ufffd[" + result + "]");
							if (result == 0) {
								crontabDao.insCrontab(crontab);
								PopupWindowUtil.disPopup(popupWindow);
								ToastUtil.showToast(context,
										R.string.create_crontab_success);
								// After success the screen closes. After a failure the form stays,
								// and the dismissed popup lets the user change values and press
								// add again.
								finish();
							} else if (result == 251) {
								PopupWindowUtil.disPopup(popupWindow);
								ToastUtil.showToast(context,
										R.string.add_index_exist);
							} else {
								PopupWindowUtil.disPopup(popupWindow);
								ToastUtil.showToast(context,
										R.string.create_crontab_fail);
							}
						}
					}
				}
			}
		}
	}
}
