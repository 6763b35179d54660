/*
 * Edits one stored threshold timer entry for the currently selected GSM device. initObject decodes
 * the Crontab passed in the intent into fields and widgets. The minute byte carries the target
 * kind and flags, cmd and data carry channel states, hour carries the threshold, and the delay
 * parameters carry the date, week mask and time window. Click handlers, the wheel listener and the
 * target list change those fields. modifyCrontab packs them into tmpCrontab and sends it from a
 * worker thread, with a 7-second timeout message. HumidityModifyReceiver reads the reply and, on
 * success, saves tmpCrontab and closes the screen.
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

/**
 * Several handlers are public, take a View and are never registered in this class: crontabOnClick,
 * checkOnClick, closeTimingPopup, gsmCloudSetOnClickDeal and the two threshold-direction methods.
 * That is the form Android's layout onClick attribute calls by reflection, so renaming them or
 * changing their signatures breaks any layout that names them. All editing state lives in fields
 * shared by the UI thread, the send thread and the broadcast receiver.
 */
public class RedPowerModifyActivity extends Activity {
    private String TAG = "RedPowerModifyActivity";
    /**
     * Request bytes for the modify call. The worker thread in modifyCrontab assigns it from
     * TableManage and passes it to MinaService.send, a second time if the first send returns
     * non-zero. Being a field lets the anonymous Thread assign it, which a non-final local would
     * not allow.
     */
    private byte[] cmd;
    /**
     * Set to this at the start of initObject. The activity's own resource lookups, toasts and DAO
     * constructors go through it, so nothing may use it before initObject runs. The receiver uses
     * its own context parameter instead.
     */
    private Context context;
    /**
     * Progress popup returned by PopupWindowUtil.showProgressPopup. While it is showing,
     * modifyCrontab treats a request as still in flight and ignores another tap. The timeout
     * handler and the receiver both dismiss it.
     */
    private PopupWindow popupWindow;
    private BannerOnClick bannerOnClick;
    /**
     * Toggled by the push button in BannerOnClick. modifyCrontab writes it back into the minute
     * byte at the same bit initObject read it from, so toggling alone changes nothing on the
     * device until the entry is saved.
     */
    private boolean pushmsgopensettingBit = false;
    private Button banner_back_bt;
    private Button banner_add_ib;
    private ImageButton pushmsg_btn;
    private TextView banner_title_tv;
    private ListView cront_device_selcet_lv;
    private View timeView;
    private Dialog timePopupDialog;
    private View deviceView;
    private PopupWindow devicePopup;
    /**
     * Local targets shown first in the target list. Entry 0 is the plain timing mode with scene
     * number 1 and bak 0. It is followed by one entry per custom define button of this device,
     * numbered i + 2, with bak holding the button number. Example: buttons numbered 5 and 9 give
     * [timing(1, bak 0), first(2, bak 5), second(3, bak 9)]. A stored custom-button cmd of 9 is
     * then found by bak, not by position.
     */
    private List<Scene> scene_list;
    /**
     * Name of the chosen target, shown on crontab_device_select_btn. It stays null when a stored
     * custom-button number matches no entry, because that path only sets the label text.
     */
    private String deviceName = null;
    /**
     * Cloud scene number. When cloudsceneBit is set, modifyCrontab stores it as cmd and gives the
     * entry device type 158. That device type is how initObject recognises a cloud scene on types
     * other than 124.
     */
    private int cloudSceneNo = 0;
    /**
     * Device type of the selected device, read in onCreate; the initial 75 is replaced before
     * initObject uses it. It decides which views are looked up and sized, whether channels 5-8 are
     * drawn (76 and 124) and whether relay sensors are offered (124). It also decides where the
     * flag bits sit in the stored minute byte.
     */
    private int gsmDeviceType = 75;
    /**
     * One of three target flags, with customDefineButtonBit and relaySensorBit. Every path that
     * sets one of them clears the other two. All three false means the entry drives the channels
     * directly with controlCmd and controlCmd2.
     */
    private boolean cloudsceneBit = false;

    /**
     * Label showing the chosen target name. crontabOnClick also lists it as a trigger for the
     * target popup.
     */
    private TextView crontab_device_select_btn;

    private CheckBox sundayCB;

    private CheckBox mondayCB;

    private CheckBox tuesdayCB;

    private CheckBox wednesdayCB;

    private CheckBox thursdayCB;

    private CheckBox fridayCB;

    private CheckBox saturdayCB;

    /**
     * Checked for a one-off entry. resetView keeps it exclusive with the seven day boxes and with
     * everydayTimmingCB, and mirrors it into key 7 of Circle_map.
     */
    private CheckBox singleOnceCB;

    /**
     * Shows whether all seven day keys are set. Checking it sets every day; unchecking it clears
     * them and falls back to a one-off entry.
     */
    private CheckBox everydayTimmingCB;
    // Keys 0-6: Monday..Sunday, key 7: weekly repeat (0 = single once)
    private Map<Integer, Integer> Circle_map;

    /**
     * Start date wheels. An item index is the value minus the adapter's first value: year - 2013,
     * month - 1, day - 1.
     */
    private WheelView yearWheelView, monthWheelView, dayWheelView;

    /**
     * Start hour and minute wheels; their item index equals the value (0-23 and 0-59).
     */
    private WheelView hourWheel, miniuteWheel;
    private TextView dayTextView, yearTextView, monthTextView;
    /**
     * Labels and separators hidden together with the start date wheels in weekly mode, and shown
     * again by resetView for a one-off entry.
     */
    private View yearView, monthView, dayView, yearView3, monthView3, dayView3;

    /**
     * Stop-date counterparts of the views above. This class only ever hides them, so the stop date
     * is never picked on screen; closeTimingPopup copies it from the start date.
     */
    private View yearView2, monthView2, dayView2, yearView32, monthView32,
            dayView32;

    /**
     * Entry built by modifyCrontab. The worker thread encodes it into cmd, and after a success
     * reply HumidityModifyReceiver writes its fields to the database. It therefore must not be
     * replaced between a send and its reply, which the in-flight check in modifyCrontab prevents.
     */
    private Crontab tmpCrontab;

    /**
     * Stored entry passed in as the intent extra "crontab". initObject decodes it. modifyCrontab
     * reuses its crontab number and compares the new entry against it to detect an unchanged edit.
     */
    private Crontab crontab;
    private CrontabDao crontabDao;

    /**
     * Stop-date wheels, configured and positioned like the start ones but kept hidden.
     */
    private WheelView yearWheelView2, monthWheelView2, dayWheelView2;

    private WheelView hourWheel2, miniuteWheel2;
    private TextView yearTextView2, monthTextView2, dayTextView2;

    /**
     * Start date, kept within 2013-2049, 1-12 and 1-31 by initObject's clamping and by the wheel
     * ranges. It is packed into the top three bytes of delayParam0.
     */
    private int year;
    private int month;
    private int day;

    /**
     * Stop date, packed into delayParam1. initObject and closeTimingPopup both set it equal to the
     * start date.
     */
    private int year2;
    private int month2;
    private int day2;

    /**
     * Start and stop hour of the time window, packed into bytes 1 and 3 of delayParam2. They are
     * unrelated to the crontab's own hour field, which carries the threshold value.
     */
    private int hour, hour2;

    /**
     * Start and stop minute. The start minute sits in the low 7 bits of delayParam2 and shares its
     * byte with the limit-time bit 0x80; the stop minute sits in byte 2.
     */
    private int miniute, miniute2;

    /**
     * Relay sensors offered as targets. The list is filled only for type 124 and otherwise stays
     * empty.
     */
    private List<DeviceInfo> deviceInfos_list;

    private DeviceInfoDao deviceInfoDao;

    /**
     * Channels 1-4 as four 2-bit states: channel 1 in bits 0-1, channel 2 in 2-3, channel 3 in 4-5
     * and channel 4 in 6-7. gsmCloudSetOnClickDeal writes 01 for Open, 00 for Close, 10 for
     * Dotmove and 11 for Ignore. The default 0xFF therefore puts every channel in the Ignore
     * state.
     */
    private int controlCmd = 0XFF;
    /**
     * Channels 5-8 in the same 2-bit layout. It is stored as the crontab data field and drawn only
     * for types 76 and 124, or for an eight-channel relay sensor.
     */
    private int controlCmd2 = 0XFF;

    /**
     * Adapter over scene_list, the cloud scenes and deviceInfos_list, with positions running
     * through them in that order.
     */
    private SelectCrontabDeviceEventAdapter crontabDeviceSelectAdapter;

    /**
     * Custom define buttons of the selected device, read once to build scene_list.
     */
    private List<CustomDefineButton> customDefineButtonList;

    private CustomDefineButtonDao customDefineButtonDao;

    /**
     * Last chosen local or cloud scene. initObject also sets it while resolving a stored cloud
     * scene.
     */
    private Scene currentScene;

    /**
     * Relay sensor matched by number in initObject or picked in the list. Its device type decides
     * relaySensorType.
     */
    private DeviceInfo currentDeviceInfo;

    /**
     * Button number (the scene's bak), not a list position. It is stored as cmd when
     * customDefineButtonBit is set.
     */
    private int customDefineButtonIndex = 0;
    private boolean customDefineButtonBit = false;

    /**
     * DeviceInfoNo of the chosen relay sensor. modifyCrontab stores it in the crontab day field,
     * where initObject reads it back.
     */
    private int relaySensorIndex = 0;
    /**
     * Kind of relay sensor: 1 when its device type masked with 0x7F is 7, 2 when it is 8,
     * otherwise 0. setRelayChannelItemControlView uses it to show rows 3-4, rows 3-8 or none of
     * rows 3-8. modifyCrontab writes it into the low nibble of the minute byte.
     */
    private int relaySensorType = 2;
    private boolean relaySensorBit = false;

    /**
     * Icon of the limit-time switch; it exists only on types 177 and 187.
     */
    private ImageView openorclosestate_Img;
    private TextView troggle_circletime_tv;
    private TextView troggle_starttime_tv;
    private TextView troggle_stoptime_tv;
    /**
     * Limit-time switch, read from and written to bit 0x80 of delayParam2; only types 177 and 187
     * can toggle it. While it is on, modifyCrontab refuses a weekly entry with no day selected.
     */
    private boolean openLimitTimeBit = false;

    /**
     * Rows 3-8 of the channel panel. They are looked up only for type 124, which is also the only
     * type on which setRelayChannelItemControlView touches them.
     */
    LinearLayout settingItem_LinearLayout3;
    LinearLayout settingItem_LinearLayout4;
    LinearLayout settingItem_LinearLayout5;
    LinearLayout settingItem_LinearLayout6;
    LinearLayout settingItem_LinearLayout7;
    LinearLayout settingItem_LinearLayout8;
    /**
     * Channel panel container. It is kept in a field only on type 124 so its height can change
     * when a relay sensor is picked.
     */
    LinearLayout eightChannelLayout;

    /**
     * Threshold direction buttons. Only their background shows which one is selected; the choice
     * itself is held in tempLowerSetBit.
     */
    private Button tempHigherSetBtn;
    private Button tempLowerSetBtn;
    /**
     * Threshold value. modifyCrontab accepts integers up to 50000 and stores them in the crontab
     * hour field.
     */
    private EditText tempvalue_setting_et;
    /**
     * True when the lower-than direction is chosen. It is encoded as a cleared bit: 0x20 of the
     * minute byte on type 124 and 0x80 on the other types.
     */
    private boolean tempLowerSetBit = false;

    // Fires when the device did not answer the modify request in time
    private Handler handler = new Handler() {
        // Message 17 is queued 7000 ms after each send in modifyCrontab, and the receiver removes
        // it when the device answers. Only an unanswered request therefore reaches this branch.
        // The handler is created with the activity on the main thread, so it may dismiss the popup
        // and show a toast directly.
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 17) {
                Log.e(TAG,
                        "\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u98ce\ufffd\ufffd\u951f\u65a4\u62f7\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u65a4\u62f7");
                // Drops any other copy of message 17 still queued, so one timeout shows one
                // failure toast.
                handler.removeMessages(17);
                PopupWindowUtil.disPopup(popupWindow);
                ToastUtil.showToast(context, R.string.operation_faild);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // When Constat.startApplicationServiceBit is false, the user is sent to LoginActivity and
        // this screen finishes before any field is set up. super.onCreate is still called on this
        // path, because Android throws if onCreate returns without it.
        if (!Constat.startApplicationServiceBit) {
            Intent i = new Intent(getApplication(), LoginActivity.class);
            startActivity(i);
            finish();
            super.onCreate(savedInstanceState);
            return;
        }
        super.onCreate(savedInstanceState);
        // Type of the device at currentSelWifiDeviceIndex in the global device list. Everything in
        // initObject branches on it, so it must be set before initObject runs.
        gsmDeviceType = Constat.curUserDevicesSum
                .get(Constat.currentSelWifiDeviceIndex).getDeviceType();
        // Every branch loads the same layout. Per-type differences come later, from the visibility
        // and size changes in initObject.
        if (gsmDeviceType == 124) {
            setContentView(R.layout.powerctlsetting177);
        } else if (gsmDeviceType == 177 || gsmDeviceType == 187) {
            setContentView(R.layout.powerctlsetting177);
        } else {
            setContentView(R.layout.powerctlsetting177);
        }
        // initObject creates humidityModifyReceiver and sets context, so it must run before the
        // receiver is registered for REDPOWERMODIFY_ACTION.
        initObject();
        BroadcastUtil.recBroadcast(humidityModifyReceiver, context,
                Constat.REDPOWERMODIFY_ACTION);
    }

    @Override
    protected void onResume() {
        super.onResume();
        System.gc();
        ZalletorApplication.getInstance().setActivityFlag(118);
        System.gc();
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver registered in onCreate. The null check covers the early-return
        // path in onCreate, which never creates it.
        super.onDestroy();
        if (humidityModifyReceiver != null) {
            BroadcastUtil.unregisterBroadcast(humidityModifyReceiver, context);
        }
    }

    /**
     * Resizes the channel panel for a relay sensor; it does nothing unless the device is type 124.
     * The height is a number of 120-pixel rows scaled from a 1088-pixel reference height. Type 1
     * shows rows 3-4 and reserves 5 rows, type 2 shows rows 3-8 and reserves 9, and anything else
     * hides rows 3-8 and reserves 3. Example: with NoStatusScreenHeight 1920, type 2 gives 1920 *
     * 120 * 9 / 1088 = 1905 pixels. Multiplying first keeps the integer division's loss under one
     * pixel.
     */
    private void setRelayChannelItemControlView(int relaySensorType) {
        if (gsmDeviceType == 124) {
            if (relaySensorType == 1) {
                settingItem_LinearLayout3.setVisibility(View.VISIBLE);
                settingItem_LinearLayout4.setVisibility(View.VISIBLE);
                settingItem_LinearLayout5.setVisibility(View.GONE);
                settingItem_LinearLayout6.setVisibility(View.GONE);
                settingItem_LinearLayout7.setVisibility(View.GONE);
                settingItem_LinearLayout8.setVisibility(View.GONE);
                LinearLayout.LayoutParams cmdml = new LinearLayout.LayoutParams(
                        ScreenPixel.SCREEN_WIDTH, Constat.NoStatusScreenHeight
                                * 120 * 5 / 1088);
                eightChannelLayout.setLayoutParams(cmdml);
            } else if (relaySensorType == 2) {
                settingItem_LinearLayout3.setVisibility(View.VISIBLE);
                settingItem_LinearLayout4.setVisibility(View.VISIBLE);
                settingItem_LinearLayout5.setVisibility(View.VISIBLE);
                settingItem_LinearLayout6.setVisibility(View.VISIBLE);
                settingItem_LinearLayout7.setVisibility(View.VISIBLE);
                settingItem_LinearLayout8.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams cmdml = new LinearLayout.LayoutParams(
                        ScreenPixel.SCREEN_WIDTH, Constat.NoStatusScreenHeight
                                * 120 * 9 / 1088);
                eightChannelLayout.setLayoutParams(cmdml);
            } else {
                settingItem_LinearLayout3.setVisibility(View.GONE);
                settingItem_LinearLayout4.setVisibility(View.GONE);
                settingItem_LinearLayout5.setVisibility(View.GONE);
                settingItem_LinearLayout6.setVisibility(View.GONE);
                settingItem_LinearLayout7.setVisibility(View.GONE);
                settingItem_LinearLayout8.setVisibility(View.GONE);
                LinearLayout.LayoutParams cmdml = new LinearLayout.LayoutParams(
                        ScreenPixel.SCREEN_WIDTH, Constat.NoStatusScreenHeight
                                * 120 * 3 / 1088);
                eightChannelLayout.setLayoutParams(cmdml);
            }
        }
    }

    /**
     * Redraws every channel row from controlCmd and controlCmd2 for a local or cloud scene target,
     * using the device's own channel names. Each row takes its 2-bit slot and passes it to
     * SceneUtil for the icon and to DeviceUtil for the state name. Example: controlCmd 0xE4 (11 10
     * 01 00) gives channel 1 = 0, channel 2 = 1, channel 3 = 2 and channel 4 = 3.
     */
    private void setAllChannelControlView() {
        int result3_1 = this.controlCmd & 0X03;
        ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1))
                .setImageDrawable(context.getResources().getDrawable(
                        SceneUtil.getCloudSceneGsmControlStatePicId(result3_1,
                                gsmDeviceType)));
        ((TextView) findViewById(R.id.gsmcloudscene_set_Tv1))
                .setText(Constat.curUserDevicesSum
                        .get(Constat.currentSelWifiDeviceIndex)
                        .getChannel1Name()
                        + ":"
                        + DeviceUtil.getGsmControlStateName(context, result3_1,
                        gsmDeviceType));

        int result3_2 = (this.controlCmd >> 2) & 0X03;
        ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2))
                .setImageDrawable(context.getResources().getDrawable(
                        SceneUtil.getCloudSceneGsmControlStatePicId(result3_2,
                                gsmDeviceType)));
        ((TextView) findViewById(R.id.gsmcloudscene_set_Tv2))
                .setText(Constat.curUserDevicesSum
                        .get(Constat.currentSelWifiDeviceIndex)
                        .getChannel2Name()
                        + ":"
                        + DeviceUtil.getGsmControlStateName(context, result3_2,
                        gsmDeviceType));

        int result3_3 = (this.controlCmd >> 4) & 0X03;
        ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3))
                .setImageDrawable(context.getResources().getDrawable(
                        SceneUtil.getCloudSceneGsmControlStatePicId(result3_3,
                                gsmDeviceType)));
        ((TextView) findViewById(R.id.gsmcloudscene_set_Tv3))
                .setText(Constat.curUserDevicesSum
                        .get(Constat.currentSelWifiDeviceIndex)
                        .getChannel3Name()
                        + ":"
                        + DeviceUtil.getGsmControlStateName(context, result3_3,
                        gsmDeviceType));

        int result3_4 = (this.controlCmd >> 6) & 0X03;
        ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4))
                .setImageDrawable(context.getResources().getDrawable(
                        SceneUtil.getCloudSceneGsmControlStatePicId(result3_4,
                                gsmDeviceType)));
        ((TextView) findViewById(R.id.gsmcloudscene_set_Tv4))
                .setText(Constat.curUserDevicesSum
                        .get(Constat.currentSelWifiDeviceIndex)
                        .getChannel4Name()
                        + ":"
                        + DeviceUtil.getGsmControlStateName(context, result3_4,
                        gsmDeviceType));
        // Channels 5-8 come from controlCmd2 and are drawn only for types 76 and 124.
        if (gsmDeviceType == 76 || gsmDeviceType == 124) {
            int result3_5 = this.controlCmd2 & 0X03;
            ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
                    .setImageDrawable(context.getResources().getDrawable(
                            SceneUtil.getCloudSceneGsmControlStatePicId(
                                    result3_5, gsmDeviceType)));
            ((TextView) findViewById(R.id.gsmcloudscene_set_Tv21))
                    .setText(Constat.curUserDevicesSum
                            .get(Constat.currentSelWifiDeviceIndex)
                            .getChannel21Name()
                            + ":"
                            + DeviceUtil.getGsmControlStateName(context,
                            result3_5, gsmDeviceType));

            int result3_6 = (this.controlCmd2 >> 2) & 0X03;
            ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
                    .setImageDrawable(context.getResources().getDrawable(
                            SceneUtil.getCloudSceneGsmControlStatePicId(
                                    result3_6, gsmDeviceType)));
            ((TextView) findViewById(R.id.gsmcloudscene_set_Tv22))
                    .setText(Constat.curUserDevicesSum
                            .get(Constat.currentSelWifiDeviceIndex)
                            .getChannel22Name()
                            + ":"
                            + DeviceUtil.getGsmControlStateName(context,
                            result3_6, gsmDeviceType));

            int result3_7 = (this.controlCmd2 >> 4) & 0X03;
            ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
                    .setImageDrawable(context.getResources().getDrawable(
                            SceneUtil.getCloudSceneGsmControlStatePicId(
                                    result3_7, gsmDeviceType)));
            ((TextView) findViewById(R.id.gsmcloudscene_set_Tv23))
                    .setText(Constat.curUserDevicesSum
                            .get(Constat.currentSelWifiDeviceIndex)
                            .getChannel23Name()
                            + ":"
                            + DeviceUtil.getGsmControlStateName(context,
                            result3_7, gsmDeviceType));

            int result3_8 = (this.controlCmd2 >> 6) & 0X03;
            ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
                    .setImageDrawable(context.getResources().getDrawable(
                            SceneUtil.getCloudSceneGsmControlStatePicId(
                                    result3_8, gsmDeviceType)));
            ((TextView) findViewById(R.id.gsmcloudscene_set_Tv24))
                    .setText(Constat.curUserDevicesSum
                            .get(Constat.currentSelWifiDeviceIndex)
                            .getChannel24Name()
                            + ":"
                            + DeviceUtil.getGsmControlStateName(context,
                            result3_8, gsmDeviceType));
        }
        // On type 124 this restores the full nine-row panel after a relay sensor had shrunk it; on
        // other types the call does nothing.
        setRelayChannelItemControlView(2);
    }

    /**
     * Redraws the rows for a relay-sensor target. Labels come from the generic channel strings
     * instead of the device's channel names. Channels 3-4 are drawn only for relaySensorType 1 or
     * 2, and channels 5-8 only for 2. Row visibility and panel height then follow the same type.
     */
    private void setAllRelayChannelControlView() {
        int result3_1 = this.controlCmd & 0X03;
        ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1))
                .setImageDrawable(context.getResources().getDrawable(
                        SceneUtil.getCloudSceneGsmControlStatePicId(result3_1,
                                gsmDeviceType)));
        ((TextView) findViewById(R.id.gsmcloudscene_set_Tv1)).setText(context
                .getResources().getString(R.string.gsmDeviceChannelOne)
                + ":"
                + DeviceUtil.getGsmControlStateName(context, result3_1,
                gsmDeviceType));

        int result3_2 = (this.controlCmd >> 2) & 0X03;
        ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2))
                .setImageDrawable(context.getResources().getDrawable(
                        SceneUtil.getCloudSceneGsmControlStatePicId(result3_2,
                                gsmDeviceType)));
        ((TextView) findViewById(R.id.gsmcloudscene_set_Tv2)).setText(context
                .getResources().getString(R.string.gsmDeviceChannelTwo)
                + ":"
                + DeviceUtil.getGsmControlStateName(context, result3_2,
                gsmDeviceType));

        // A sensor of type 0 keeps only channels 1 and 2, matching the rows
        // setRelayChannelItemControlView leaves visible for it.
        if (relaySensorType == 1 || relaySensorType == 2) {
            int result3_3 = (this.controlCmd >> 4) & 0X03;
            ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3))
                    .setImageDrawable(context.getResources().getDrawable(
                            SceneUtil.getCloudSceneGsmControlStatePicId(
                                    result3_3, gsmDeviceType)));
            ((TextView) findViewById(R.id.gsmcloudscene_set_Tv3))
                    .setText(context.getResources().getString(
                            R.string.gsmDeviceChannelThree)
                            + ":"
                            + DeviceUtil.getGsmControlStateName(context,
                            result3_3, gsmDeviceType));

            int result3_4 = (this.controlCmd >> 6) & 0X03;
            ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4))
                    .setImageDrawable(context.getResources().getDrawable(
                            SceneUtil.getCloudSceneGsmControlStatePicId(
                                    result3_4, gsmDeviceType)));
            ((TextView) findViewById(R.id.gsmcloudscene_set_Tv4))
                    .setText(context.getResources().getString(
                            R.string.gsmDeviceChannelFour)
                            + ":"
                            + DeviceUtil.getGsmControlStateName(context,
                            result3_4, gsmDeviceType));
        }

        if (relaySensorType == 2) {
            int result3_5 = this.controlCmd2 & 0X03;
            ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
                    .setImageDrawable(context.getResources().getDrawable(
                            SceneUtil.getCloudSceneGsmControlStatePicId(
                                    result3_5, gsmDeviceType)));
            ((TextView) findViewById(R.id.gsmcloudscene_set_Tv21))
                    .setText(context.getResources().getString(
                            R.string.gsmDeviceChannelFive)
                            + ":"
                            + DeviceUtil.getGsmControlStateName(context,
                            result3_5, gsmDeviceType));

            int result3_6 = (this.controlCmd2 >> 2) & 0X03;
            ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
                    .setImageDrawable(context.getResources().getDrawable(
                            SceneUtil.getCloudSceneGsmControlStatePicId(
                                    result3_6, gsmDeviceType)));
            ((TextView) findViewById(R.id.gsmcloudscene_set_Tv22))
                    .setText(context.getResources().getString(
                            R.string.gsmDeviceChannelSix)
                            + ":"
                            + DeviceUtil.getGsmControlStateName(context,
                            result3_6, gsmDeviceType));

            int result3_7 = (this.controlCmd2 >> 4) & 0X03;
            ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
                    .setImageDrawable(context.getResources().getDrawable(
                            SceneUtil.getCloudSceneGsmControlStatePicId(
                                    result3_7, gsmDeviceType)));
            ((TextView) findViewById(R.id.gsmcloudscene_set_Tv23))
                    .setText(context.getResources().getString(
                            R.string.gsmDeviceChannelSeven)
                            + ":"
                            + DeviceUtil.getGsmControlStateName(context,
                            result3_7, gsmDeviceType));

            int result3_8 = (this.controlCmd2 >> 6) & 0X03;
            ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
                    .setImageDrawable(context.getResources().getDrawable(
                            SceneUtil.getCloudSceneGsmControlStatePicId(
                                    result3_8, gsmDeviceType)));
            ((TextView) findViewById(R.id.gsmcloudscene_set_Tv24))
                    .setText(context.getResources().getString(
                            R.string.gsmDeviceChannelEight)
                            + ":"
                            + DeviceUtil.getGsmControlStateName(context,
                            result3_8, gsmDeviceType));
        }
        setRelayChannelItemControlView(relaySensorType);
    }

    /**
     * Builds the screen from the stored entry, in an order later steps depend on. It sets up
     * context and views, then the target lists, then decodes crontab into the target flags,
     * threshold, direction, push state, week mask, date and time. After that it builds the time
     * dialog and draws the channel rows, and finally attaches the listeners and the target popup.
     * onCreate calls it once.
     */
    private void initObject() {
        // Set first; every resource lookup and DAO constructor below reads it.
        context = this;
        banner_back_bt = (Button) findViewById(R.id.banner_back_bt);
        banner_add_ib = (Button) findViewById(R.id.banner_add_ib);
        // The push button is looked up only for types 124, 177 and 187. Every later use is guarded
        // by the same type test, so other types never touch the null field.
        if (gsmDeviceType == 124
                || gsmDeviceType == 177
                || gsmDeviceType == 187) {
            pushmsg_btn = (ImageButton) findViewById(R.id.pushmsgsetting_btn);
        }
        banner_title_tv = (TextView) findViewById(R.id.tempctlset_title_tv);
        String title = context.getResources().getString(
                R.string.gsmDeviveModifyPowerControl);
        banner_title_tv.setText(title);

        tempHigherSetBtn = (Button) findViewById(R.id.temp_sethigher_btn);
        tempLowerSetBtn = (Button) findViewById(R.id.temp_setlower_btn);
        tempvalue_setting_et = (EditText) findViewById(R.id.tempctl_setvalue_et);

        tempvalue_setting_et.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                String str = s.toString();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        tempvalue_setting_et.setImeOptions(EditorInfo.IME_ACTION_DONE);

        crontab_device_select_btn = (TextView) findViewById(R.id.crontab_device_select_btn);
        // Created here; onCreate registers it once this method returns.
        humidityModifyReceiver = new HumidityModifyReceiver();
        crontabDao = new CrontabDao(context);
        deviceInfos_list = new ArrayList<DeviceInfo>();

        customDefineButtonDao = new CustomDefineButtonDao(context);

        // Entry 0 of the target list: plain timing mode. The lookup for a stored custom button
        // starts at index 1, so this entry is never matched by its bak.
        scene_list = new ArrayList<Scene>();
        Scene tmpScene = new Scene();
        tmpScene.setSceneNo(1);
        tmpScene.setSceneName(context.getResources().getString(
                R.string.gsmTimmingDeviceTypeMode));
        tmpScene.setPicId(Constat.curUserDevicesSum
                .get(Constat.currentSelWifiDeviceIndex).getDeviceType());
        tmpScene.setBak(0);
        tmpScene.setMacAddr(Constat.curUserDevicesSum
                .get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
        scene_list.add(tmpScene);

        customDefineButtonList = customDefineButtonDao
                .selAllCustomDefineButtonsByMacAddr(Constat.curUserDevicesSum
                        .get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
        // One target entry per custom button. Scene number i + 2 places these after the timing
        // entry, and bak carries the button number that is stored as cmd.
        for (int i = 0; i < customDefineButtonList.size(); i++) {
            tmpScene = new Scene();
            tmpScene.setSceneNo(i + 2);
            tmpScene.setSceneName(customDefineButtonList.get(i)
                    .getButtonName());
            tmpScene.setPicId(Constat.curUserDevicesSum
                    .get(Constat.currentSelWifiDeviceIndex).getDeviceType());
            tmpScene.setBak(customDefineButtonList.get(i)
                    .getCustomDefineButtonNo());
            tmpScene.setMacAddr(Constat.curUserDevicesSum
                    .get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
            scene_list.add(tmpScene);
        }

        // The caller must pass the entry as the intent extra "crontab"; everything below reads it
        // without a null check.
        crontab = (Crontab) getIntent().getSerializableExtra("crontab");
        deviceInfoDao = new DeviceInfoDao(context);
        // Relay sensors are offered only on type 124, queried with the fixed room number and this
        // device's MAC.
        if (gsmDeviceType == 124) {
            deviceInfos_list = deviceInfoDao.queryRelaySensorsInfoByRoomNoAndMac(
                    53612,
                    Constat.curUserDevicesSum
                            .get(Constat.currentSelWifiDeviceIndex)
                            .getDeviceMac());
        }
        // These locals shadow the fields of the same name. Here hour is the stored threshold
        // value, because modifyCrontab writes the threshold into the crontab hour. minute is a
        // byte of flags, not a time.
        int hour = crontab.getHour();
        int minute = crontab.getMinute();
        // On type 124 the minute byte encodes the target. Bit 0x80 means a relay sensor, whose
        // number is in day and whose type is the low nibble. Otherwise a low nibble of 1 means a
        // cloud scene, 2 a custom button, and anything else direct channel states from cmd and
        // data. Example: minute 0xE2 is a type-2 relay sensor with push on (0x40) and the
        // higher-than direction (0x20).
        if (gsmDeviceType == 124) {
            if ((minute & 0X80) == 0X80) {
                controlCmd = crontab.getCmd();
                controlCmd2 = crontab.getData();
                customDefineButtonIndex = 0;
                customDefineButtonBit = false;
                cloudSceneNo = 0;
                cloudsceneBit = false;
                relaySensorIndex = crontab.getDay();
                relaySensorType = (minute & 0X0f);
                relaySensorBit = true;
            } else {
                relaySensorIndex = 0;
                relaySensorBit = false;
                if ((minute & 0X0f) == 0X01) {
                    controlCmd = 0XFF;
                    controlCmd2 = 0XFF;
                    cloudSceneNo = crontab.getCmd();
                    cloudsceneBit = true;
                    customDefineButtonIndex = 0;
                    customDefineButtonBit = false;
                } else if ((minute & 0X0f) == 0X02) {
                    controlCmd = 0XFF;
                    controlCmd2 = 0XFF;
                    customDefineButtonIndex = crontab.getCmd();
                    customDefineButtonBit = true;
                    cloudSceneNo = 0;
                    cloudsceneBit = false;
                } else {
                    controlCmd = crontab.getCmd();
                    controlCmd2 = crontab.getData();
                    customDefineButtonIndex = 0;
                    customDefineButtonBit = false;
                    cloudSceneNo = 0;
                    cloudsceneBit = false;
                }
            }
        } else {
            relaySensorIndex = 0;
            relaySensorBit = false;
            if (crontab.getDeviceType() == 158) {
                controlCmd = 0XFF;
                controlCmd2 = 0XFF;
                cloudSceneNo = crontab.getCmd();
                cloudsceneBit = true;
                customDefineButtonIndex = 0;
                customDefineButtonBit = false;
            } else if ((minute & 0X20) == 0X20) {
                controlCmd = 0XFF;
                controlCmd2 = 0XFF;
                customDefineButtonIndex = crontab.getCmd();
                customDefineButtonBit = true;
                cloudSceneNo = 0;
                cloudsceneBit = false;
            } else {
                controlCmd = crontab.getCmd();
                controlCmd2 = crontab.getData();
                customDefineButtonIndex = 0;
                customDefineButtonBit = false;
                cloudSceneNo = 0;
                cloudsceneBit = false;
            }
        }
        // Resolves the target's display name. A relay sensor is looked up by DeviceInfoNo. If none
        // matches, the label reads "unknown" and relaySensorType keeps the nibble value decoded
        // above; otherwise the type is recomputed from the sensor's own device type.
        if (relaySensorBit) {
            currentDeviceInfo = null;
            for (int i = 0; i < deviceInfos_list.size(); i++) {
                if (deviceInfos_list.get(i).getDeviceInfoNo() == relaySensorIndex) {
                    currentDeviceInfo = deviceInfos_list.get(i);
                    break;
                }
            }
            if (currentDeviceInfo == null) {
                deviceName = "unknown";
                crontab_device_select_btn.setText(deviceName);
            } else {
                deviceName = currentDeviceInfo.getDeviceName();
                crontab_device_select_btn.setText(deviceName);
                if ((currentDeviceInfo.getDeviceType() & 0X7F) == 7) {
                    relaySensorType = 1;
                } else if ((currentDeviceInfo.getDeviceType() & 0X7F) == 8) {
                    relaySensorType = 2;
                } else {
                    relaySensorType = 0;
                }
            }
        } else if (cloudsceneBit) {
            currentScene = null;
            for (int i = 0; i < Constat.curUserCloudScenesSum.size(); i++) {
                if (Constat.curUserCloudScenesSum.get(i).getSceneNo() == cloudSceneNo) {
                    currentScene = Constat.curUserCloudScenesSum.get(i);
                    break;
                }
            }
            if (currentScene == null) {
                deviceName = "unknown";
                crontab_device_select_btn.setText(deviceName);
            } else {
                deviceName = currentScene.getSceneName();
                crontab_device_select_btn.setText(deviceName);
            }
        } else if (customDefineButtonBit) {
            boolean customDefineButtonBit2 = false;
            for (int j = 1; j < scene_list.size(); j++) {
                if (scene_list.get(j).getBak() == customDefineButtonIndex) {
                    deviceName = scene_list.get(j).getSceneName();
                    crontab_device_select_btn.setText(deviceName);
                    customDefineButtonBit2 = true;
                    break;
                }
            }
            if (!customDefineButtonBit2) {
                crontab_device_select_btn.setText("unknownButton");
            }
        } else {
            deviceName = context.getResources().getString(
                    R.string.gsmTimmingDeviceTypeMode);
            crontab_device_select_btn.setText(context.getResources().getString(
                    R.string.gsmTimmingDeviceTypeMode));
        }
        if (gsmDeviceType == 124
                || gsmDeviceType == 177
                || gsmDeviceType == 187) {
            // Bit 0x40 of the stored minute on device type 124, and bit 0x10 on types 177 and 187,
            // sets the initial push state.
            if ((minute & (gsmDeviceType == 124 ? 0X40 : 0X10)) != 0) {
                pushmsg_btn.setImageDrawable(context.getResources().getDrawable(
                        R.drawable.pushmsgopenstate));
                pushmsgopensettingBit = true;
            } else {
                pushmsg_btn
                        .setImageDrawable(context.getResources().getDrawable(
                                R.drawable.pushmsgclosestate));
                pushmsgopensettingBit = false;
            }
        }

        // Threshold text for the edit box, taken from the shadowing local hour.
        String a = String.valueOf(hour);
        // Direction is read from the bit modifyCrontab sets for higher-than: 0x20 on type 124,
        // where 0x80 already flags a relay sensor, and 0x80 on the other types. A clear bit
        // selects lower-than. Example: minute 0x90 on type 177 selects higher-than.
        if (gsmDeviceType == 124) {
            if ((minute & 0X20) == 0X20) {
                tempLowerSetBit = false;
                tempLowerSetBtn
                        .setBackgroundResource(R.drawable.uncheckpowerlowerthen);
                tempHigherSetBtn
                        .setBackgroundResource(R.drawable.checkpowerhigherthen);
            } else {
                tempLowerSetBit = true;
                tempHigherSetBtn
                        .setBackgroundResource(R.drawable.uncheckpowerhigherthen);
                tempLowerSetBtn
                        .setBackgroundResource(R.drawable.checkpowerlowerthen);
            }
        } else {
            if ((minute & 0X80) == 0X80) {
                tempLowerSetBit = false;
                tempLowerSetBtn
                        .setBackgroundResource(R.drawable.uncheckpowerlowerthen);
                tempHigherSetBtn
                        .setBackgroundResource(R.drawable.checkpowerhigherthen);
            } else {
                tempLowerSetBit = true;
                tempHigherSetBtn
                        .setBackgroundResource(R.drawable.uncheckpowerhigherthen);
                tempLowerSetBtn
                        .setBackgroundResource(R.drawable.checkpowerlowerthen);
            }
        }

        // Places the cursor at the end of the restored value, so typing appends to it.
        tempvalue_setting_et.setText(a);
        tempvalue_setting_et.setSelection(a.length());

        // Channel panel height per type, in 120-pixel rows at the 1088 reference. Type 76 nearly
        // fills the usable height. Type 124 reserves nine rows and keeps references to rows 3-8
        // for later resizing. Types 177 and 187 reserve six rows and set up the time-window
        // summary and the limit-time switch, which exist only on these types.
        if (gsmDeviceType == 76) {
            LinearLayout.LayoutParams cmdml = new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH,
                    Constat.NoStatusScreenHeight * 1080 / 1088);
            (findViewById(R.id.scrollViewEightChannelLinearLayout))
                    .setLayoutParams(cmdml);
        } else if (gsmDeviceType == 124) {
            // These must be set here, before the channel rows are drawn below, because
            // setAllRelayChannelControlView resizes them on type 124.
            settingItem_LinearLayout3 = (LinearLayout) findViewById(R.id.settingItem_LinearLayout3);
            settingItem_LinearLayout4 = (LinearLayout) findViewById(R.id.settingItem_LinearLayout4);
            settingItem_LinearLayout5 = (LinearLayout) findViewById(R.id.settingItem_LinearLayout5);
            settingItem_LinearLayout6 = (LinearLayout) findViewById(R.id.settingItem_LinearLayout6);
            settingItem_LinearLayout7 = (LinearLayout) findViewById(R.id.settingItem_LinearLayout7);
            settingItem_LinearLayout8 = (LinearLayout) findViewById(R.id.settingItem_LinearLayout8);
            LinearLayout.LayoutParams cmdml = new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH,
                    Constat.NoStatusScreenHeight * 120 * 9 / 1088);
            eightChannelLayout = (LinearLayout) findViewById(R.id.scrollViewEightChannelLinearLayout);
            eightChannelLayout.setLayoutParams(cmdml);
        } else if (gsmDeviceType == 177 || gsmDeviceType == 187) {
            LinearLayout.LayoutParams cmdml = new LinearLayout.LayoutParams(ScreenPixel.SCREEN_WIDTH,
                    Constat.NoStatusScreenHeight * 120 * 6 / 1088);
            (findViewById(R.id.scrollViewEightChannelLinearLayout))
                    .setLayoutParams(cmdml);

            troggle_circletime_tv = (TextView) findViewById(R.id.singleOrWeekCircle_Tv);
            troggle_circletime_tv.setText(context.getResources().getString(
                    R.string.single_once));
            troggle_starttime_tv = (TextView) findViewById(R.id.startTroggleTime_Tv);
            troggle_starttime_tv.setText(context.getResources().getString(
                    R.string.sensortroggletimestart)
                    + ":");
            troggle_stoptime_tv = (TextView) findViewById(R.id.stopTroggleTime_Tv);
            troggle_stoptime_tv.setText(context.getResources().getString(
                    R.string.sensortroggletimestop)
                    + ":");
            openorclosestate_Img = (ImageView) findViewById(R.id.openorcloselimittime_Iv);
            // Bit 0x80 of delayParam2 holds the limit-time switch; modifyCrontab writes the same
            // bit back.
            if ((crontab.getDelayParam2() & 0X80) == 0X80) {
                openLimitTimeBit = true;
                openorclosestate_Img.setImageDrawable(context.getResources()
                        .getDrawable(R.drawable.center_pushon_btn));
            } else {
                openLimitTimeBit = false;
                openorclosestate_Img.setImageDrawable(context.getResources()
                        .getDrawable(R.drawable.center_pushoff_btn));
            }
        }

        // Week mask from the low byte of delayParam0, one map key per bit. Example: low byte 0x85
        // (1000 0101) sets keys 0, 2 and 7, a weekly entry on Monday and Wednesday. A low byte of
        // 0x00 gives a one-off entry with no days.
        int int2 = crontab.getDelayParam0();
        int int1 = int2 & 0xff;
        Circle_map = new HashMap<Integer, Integer>();
        for (int i = 0; i < 8; i++) {
            Circle_map.put(i, (int1 >> i) & 1);
        }

        // The time dialog is inflated once and reused. All wheels share one scroll listener, which
        // copies a wheel's value into the matching field when scrolling stops.
        timeView = LayoutInflater.from(context).inflate(
                R.layout.troggle_time_selected, null);
        WheelScrollListner scrollListener = new WheelScrollListner();
        hourWheel = (WheelView) timeView.findViewById(R.id.hour);
        NumericWheelAdapter wheelAdapter = new NumericWheelAdapter(0, 23, "%02d");
        hourWheel.setAdapter(wheelAdapter);
        miniuteWheel = (WheelView) timeView.findViewById(R.id.miniute);
        wheelAdapter = new NumericWheelAdapter(0, 59, "%02d");
        miniuteWheel.setAdapter(wheelAdapter);
        hourWheel.addScrollingListener(scrollListener);
        miniuteWheel.addScrollingListener(scrollListener);
        hourWheel2 = (WheelView) timeView.findViewById(R.id.hour2);
        wheelAdapter = new NumericWheelAdapter(0, 23, "%02d");
        hourWheel2.setAdapter(wheelAdapter);
        miniuteWheel2 = (WheelView) timeView.findViewById(R.id.miniute2);
        wheelAdapter = new NumericWheelAdapter(0, 59, "%02d");
        miniuteWheel2.setAdapter(wheelAdapter);
        hourWheel2.addScrollingListener(scrollListener);
        miniuteWheel2.addScrollingListener(scrollListener);

        // The dialog is centred and sized to 600/640 of the screen width and 760/1088 of the
        // usable height.
        timePopupDialog = new Dialog(context, R.style.Dialog);
        timePopupDialog.setContentView(timeView);
        Window dialogWindow = timePopupDialog.getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        layoutParams.width = ScreenPixel.SCREEN_WIDTH * 600 / 640;
        layoutParams.height = Constat.NoStatusScreenHeight * 760 / 1088;
        dialogWindow.setAttributes(layoutParams);

        sundayCB = (CheckBox) timeView.findViewById(R.id.sunday);
        mondayCB = (CheckBox) timeView.findViewById(R.id.monday);
        tuesdayCB = (CheckBox) timeView.findViewById(R.id.tuesday);
        wednesdayCB = (CheckBox) timeView.findViewById(R.id.wednesday);
        thursdayCB = (CheckBox) timeView.findViewById(R.id.thursday);
        fridayCB = (CheckBox) timeView.findViewById(R.id.friday);
        saturdayCB = (CheckBox) timeView.findViewById(R.id.saturday);
        singleOnceCB = (CheckBox) timeView.findViewById(R.id.singleOnce);
        everydayTimmingCB = (CheckBox) timeView
                .findViewById(R.id.everydayTimming);

        // delayParam0 packs year - 2000 in byte 3, the month in byte 2, the day in byte 1 and the
        // week mask in byte 0. Out-of-range values fall back to 2013, 1 and 1, so the wheel
        // indexes computed below stay inside the adapters. Example: 0x18050F85 gives 2024-05-15
        // with mask 0x85. A zero parameter decodes to year 2000, which the clamp turns into
        // 2013-01-01.
        year = ((crontab.getDelayParam0() >> 24) & 0XFF) + 2000;
        if (year > 2049 || year < 2013) {
            year = 2013;
        }
        month = ((crontab.getDelayParam0() >> 16) & 0XFF);
        if (month > 12 || month < 1) {
            month = 1;
        }
        day = ((crontab.getDelayParam0() >> 8) & 0XFF);
        if (day > 31 || day < 1) {
            day = 1;
        }
        // delayParam2 packs the stop hour in byte 3, the stop minute in byte 2, the start hour in
        // byte 1 and the start minute in the low 7 bits. Bit 0x80 is the limit-time switch, hence
        // the 0x7F mask. Example: 0x1200089E gives start 08:30, stop 18:00 and the switch on.
        this.hour = ((crontab.getDelayParam2() >> 8) & 0XFF);
        if (this.hour > 23 || this.hour < 0) {
            this.hour = 0;
        }
        miniute = (crontab.getDelayParam2() & 0X7F);
        if (miniute > 59 || miniute < 0) {
            miniute = 0;
        }
        yearWheelView = (WheelView) timeView.findViewById(R.id.year);
        // The year adapter spans 2013-2049, the same range initObject clamps to, so index = year -
        // 2013 always falls inside it.
        wheelAdapter = new NumericWheelAdapter(2013, 2049);
        yearWheelView.setAdapter(wheelAdapter);
        yearWheelView.addScrollingListener(scrollListener);

        monthWheelView = (WheelView) timeView.findViewById(R.id.month);
        wheelAdapter = new NumericWheelAdapter(1, 12, "%02d");
        monthWheelView.setAdapter(wheelAdapter);
        monthWheelView.addScrollingListener(scrollListener);

        dayWheelView = (WheelView) timeView.findViewById(R.id.day);
        wheelAdapter = new NumericWheelAdapter(1, 31, "%02d");
        dayWheelView.setAdapter(wheelAdapter);
        dayWheelView.addScrollingListener(scrollListener);
        yearView = timeView.findViewById(R.id.year_view2);
        monthView = timeView.findViewById(R.id.month_view2);
        dayView = timeView.findViewById(R.id.day_view2);

        yearView3 = timeView.findViewById(R.id.year_view3);
        monthView3 = timeView.findViewById(R.id.month_view3);
        dayView3 = timeView.findViewById(R.id.day_view3);

        yearTextView = (TextView) timeView.findViewById(R.id.yearT);
        monthTextView = (TextView) timeView.findViewById(R.id.monthT);
        dayTextView = (TextView) timeView.findViewById(R.id.dayT);

        // The stop date is not decoded from the entry; it starts equal to the start date, just as
        // closeTimingPopup sets it.
        year2 = year;
        month2 = month;
        day2 = day;
        hour2 = ((crontab.getDelayParam2() >> 24) & 0XFF);
        if (hour2 > 23 || hour2 < 0) {
            hour2 = 0;
        }
        miniute2 = ((crontab.getDelayParam2() >> 16) & 0XFF);
        if (miniute2 > 59 || miniute2 < 0) {
            miniute2 = 0;
        }
        yearWheelView2 = (WheelView) timeView.findViewById(R.id.year2);
        wheelAdapter = new NumericWheelAdapter(2013, 2049);
        yearWheelView2.setAdapter(wheelAdapter);
        yearWheelView2.addScrollingListener(scrollListener);

        monthWheelView2 = (WheelView) timeView.findViewById(R.id.month2);
        wheelAdapter = new NumericWheelAdapter(1, 12, "%02d");
        monthWheelView2.setAdapter(wheelAdapter);
        monthWheelView2.addScrollingListener(scrollListener);

        dayWheelView2 = (WheelView) timeView.findViewById(R.id.day2);
        wheelAdapter = new NumericWheelAdapter(1, 31, "%02d");
        dayWheelView2.setAdapter(wheelAdapter);
        dayWheelView2.addScrollingListener(scrollListener);
        yearView2 = timeView.findViewById(R.id.year_view22);
        monthView2 = timeView.findViewById(R.id.month_view22);
        dayView2 = timeView.findViewById(R.id.day_view22);

        yearView32 = timeView.findViewById(R.id.year_view32);
        monthView32 = timeView.findViewById(R.id.month_view32);
        dayView32 = timeView.findViewById(R.id.day_view32);

        yearTextView2 = (TextView) timeView.findViewById(R.id.yearT2);
        monthTextView2 = (TextView) timeView.findViewById(R.id.monthT2);
        dayTextView2 = (TextView) timeView.findViewById(R.id.dayT2);

        // Positions the wheels from the decoded values; each index subtracts the adapter's first
        // value.
        yearWheelView.setCurrentItem(year - 2013);
        monthWheelView.setCurrentItem(month - 1);
        dayWheelView.setCurrentItem(day - 1);
        hourWheel.setCurrentItem(this.hour);
        miniuteWheel.setCurrentItem(miniute);

        yearWheelView2.setCurrentItem(year2 - 2013);
        monthWheelView2.setCurrentItem(month2 - 1);
        dayWheelView2.setCurrentItem(day2 - 1);
        hourWheel2.setCurrentItem(hour2);
        miniuteWheel2.setCurrentItem(miniute2);
        // Key 7 clear means a one-off entry. Types 177 and 187 show full start and stop
        // date-times, all day boxes are cleared, and only singleOnceCB is checked.
        if (Circle_map.get(7) == 0) {
            if (gsmDeviceType == 177 || gsmDeviceType == 187) {
                troggle_circletime_tv.setText(context.getResources().getString(
                        R.string.single_once));
                troggle_starttime_tv.setText(context.getResources().getString(
                        R.string.sensortroggletimestart)
                        + ":"
                        + String.format("%4d-%02d-%02d %02d:%02d", year,
                        month, day, this.hour, miniute));
                troggle_stoptime_tv.setText(context.getResources().getString(
                        R.string.sensortroggletimestop)
                        + ":"
                        + String.format("%4d-%02d-%02d %02d:%02d", year2,
                        month2, day2, hour2, miniute2));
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

        } else {
            if (gsmDeviceType == 177 || gsmDeviceType == 187) {
                int decimalVal = StringUtil.binaryToDecimal(Circle_map.get(6)
                        + "" + Circle_map.get(5) + "" + Circle_map.get(4) + ""
                        + Circle_map.get(3) + "" + Circle_map.get(2) + ""
                        + Circle_map.get(1) + "" + Circle_map.get(0));
                troggle_circletime_tv.setText(WeekUtil.getWeek(
                        (byte) decimalVal, context));
                troggle_starttime_tv.setText(context.getResources().getString(
                        R.string.sensortroggletimestart)
                        + ":"
                        + String.format("%02d:%02d", this.hour, miniute));
                troggle_stoptime_tv.setText(context.getResources().getString(
                        R.string.sensortroggletimestop)
                        + ":"
                        + String.format("%02d:%02d", hour2, miniute2));
            }
            mondayCB.setChecked((Circle_map.get(0) != 0));
            tuesdayCB.setChecked((Circle_map.get(1) != 0));
            wednesdayCB.setChecked((Circle_map.get(2) != 0));
            thursdayCB.setChecked((Circle_map.get(3) != 0));
            fridayCB.setChecked((Circle_map.get(4) != 0));
            saturdayCB.setChecked((Circle_map.get(5) != 0));
            sundayCB.setChecked((Circle_map.get(6) != 0));
            singleOnceCB.setChecked(false);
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

        // The stop-date views are hidden in every case, and nothing in this class shows them
        // again.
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
        // Draws the channel rows for the decoded target. The non-relay branch repeats
        // setAllChannelControlView without its final row resize, so on type 124 the nine-row
        // height set above stays.
        if (relaySensorBit) {
            setAllRelayChannelControlView();
        } else {
            // Each channel state takes two bits of controlCmd / controlCmd2
            int result3_1 = this.controlCmd & 0X03;
            ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1))
                    .setImageDrawable(context.getResources().getDrawable(
                            SceneUtil.getCloudSceneGsmControlStatePicId(
                                    result3_1, gsmDeviceType)));
            ((TextView) findViewById(R.id.gsmcloudscene_set_Tv1)).setText(Constat.curUserDevicesSum
                    .get(Constat.currentSelWifiDeviceIndex).getChannel1Name()
                    + ":"
                    + DeviceUtil.getGsmControlStateName(context, result3_1,
                    gsmDeviceType));

            int result3_2 = (this.controlCmd >> 2) & 0X03;
            ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2))
                    .setImageDrawable(context.getResources().getDrawable(
                            SceneUtil.getCloudSceneGsmControlStatePicId(
                                    result3_2, gsmDeviceType)));
            ((TextView) findViewById(R.id.gsmcloudscene_set_Tv2)).setText(Constat.curUserDevicesSum
                    .get(Constat.currentSelWifiDeviceIndex).getChannel2Name()
                    + ":"
                    + DeviceUtil.getGsmControlStateName(context, result3_2,
                    gsmDeviceType));

            int result3_3 = (this.controlCmd >> 4) & 0X03;
            ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3))
                    .setImageDrawable(context.getResources().getDrawable(
                            SceneUtil.getCloudSceneGsmControlStatePicId(
                                    result3_3, gsmDeviceType)));
            ((TextView) findViewById(R.id.gsmcloudscene_set_Tv3)).setText(Constat.curUserDevicesSum
                    .get(Constat.currentSelWifiDeviceIndex).getChannel3Name()
                    + ":"
                    + DeviceUtil.getGsmControlStateName(context, result3_3,
                    gsmDeviceType));

            int result3_4 = (this.controlCmd >> 6) & 0X03;
            ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4))
                    .setImageDrawable(context.getResources().getDrawable(
                            SceneUtil.getCloudSceneGsmControlStatePicId(
                                    result3_4, gsmDeviceType)));
            ((TextView) findViewById(R.id.gsmcloudscene_set_Tv4)).setText(Constat.curUserDevicesSum
                    .get(Constat.currentSelWifiDeviceIndex).getChannel4Name()
                    + ":"
                    + DeviceUtil.getGsmControlStateName(context, result3_4,
                    gsmDeviceType));
            // Channels 5-8 come from controlCmd2 and are drawn only for types 76 and 124.
            if (gsmDeviceType == 76 || gsmDeviceType == 124) {

                int result3_5 = this.controlCmd2 & 0X03;
                ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
                        .setImageDrawable(context.getResources().getDrawable(
                                SceneUtil.getCloudSceneGsmControlStatePicId(
                                        result3_5, gsmDeviceType)));
                ((TextView) findViewById(R.id.gsmcloudscene_set_Tv21))
                        .setText(Constat.curUserDevicesSum
                                .get(Constat.currentSelWifiDeviceIndex)
                                .getChannel21Name()
                                + ":"
                                + DeviceUtil.getGsmControlStateName(context,
                                result3_5, gsmDeviceType));

                int result3_6 = (this.controlCmd2 >> 2) & 0X03;
                ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
                        .setImageDrawable(context.getResources().getDrawable(
                                SceneUtil.getCloudSceneGsmControlStatePicId(
                                        result3_6, gsmDeviceType)));
                ((TextView) findViewById(R.id.gsmcloudscene_set_Tv22))
                        .setText(Constat.curUserDevicesSum
                                .get(Constat.currentSelWifiDeviceIndex)
                                .getChannel22Name()
                                + ":"
                                + DeviceUtil.getGsmControlStateName(context,
                                result3_6, gsmDeviceType));

                int result3_7 = (this.controlCmd2 >> 4) & 0X03;
                ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
                        .setImageDrawable(context.getResources().getDrawable(
                                SceneUtil.getCloudSceneGsmControlStatePicId(
                                        result3_7, gsmDeviceType)));
                ((TextView) findViewById(R.id.gsmcloudscene_set_Tv23))
                        .setText(Constat.curUserDevicesSum
                                .get(Constat.currentSelWifiDeviceIndex)
                                .getChannel23Name()
                                + ":"
                                + DeviceUtil.getGsmControlStateName(context,
                                result3_7, gsmDeviceType));

                int result3_8 = (this.controlCmd2 >> 6) & 0X03;
                ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
                        .setImageDrawable(context.getResources().getDrawable(
                                SceneUtil.getCloudSceneGsmControlStatePicId(
                                        result3_8, gsmDeviceType)));
                ((TextView) findViewById(R.id.gsmcloudscene_set_Tv24))
                        .setText(Constat.curUserDevicesSum
                                .get(Constat.currentSelWifiDeviceIndex)
                                .getChannel24Name()
                                + ":"
                                + DeviceUtil.getGsmControlStateName(context,
                                result3_8, gsmDeviceType));
            }
        }

        // One listener serves back, save and push. The push button gets it only on the types where
        // it was looked up.
        bannerOnClick = new BannerOnClick();
        banner_back_bt.setOnClickListener(bannerOnClick);
        banner_add_ib.setOnClickListener(bannerOnClick);
        if (gsmDeviceType == 124
                || gsmDeviceType == 177
                || gsmDeviceType == 187) {
            pushmsg_btn.setOnClickListener(bannerOnClick);
        }
        deviceView = LayoutInflater.from(context).inflate(
                R.layout.crontab_device_select, null);
        cront_device_selcet_lv = (ListView) deviceView
                .findViewById(R.id.timing_device_select);

        // The adapter receives the same list objects the click handler indexes, so a list position
        // maps straight back to an entry in one of them.
        crontabDeviceSelectAdapter = new SelectCrontabDeviceEventAdapter(
                context, scene_list, Constat.curUserCloudScenesSum,
                deviceInfos_list);
        cront_device_selcet_lv.setAdapter(crontabDeviceSelectAdapter);
        // List order: local scenes, then cloud scenes, then relay sensors
        cront_device_selcet_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            // Maps a list position onto the three lists in order. Example: with 3 local entries
            // and 2 cloud scenes, position 4 is cloud scene 1, and position 6 is relay sensor 6 -
            // 3 - 2 = 1. Each branch sets the target flags, redraws the rows and updates the
            // label; the popup then closes.
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                if (position < scene_list.size()) {
                    relaySensorIndex = 0;
                    relaySensorBit = false;
                    cloudSceneNo = 0;
                    cloudsceneBit = false;
                    // Entry 0 keeps the current channel states for direct control. A custom button
                    // resets them to 0xFF, since cmd then carries the button number rather than
                    // channel states.
                    if (position > 0) {
                        customDefineButtonIndex = scene_list.get(position)
                                .getBak();
                        customDefineButtonBit = true;
                        controlCmd = 0XFF;
                        controlCmd2 = 0XFF;
                    } else {
                        customDefineButtonIndex = 0;
                        customDefineButtonBit = false;
                    }
                    // Called on every local pick; on type 124 it also restores the nine-row panel
                    // after a relay sensor had shrunk it.
                    setAllChannelControlView();
                    currentScene = scene_list.get(position);
                    deviceName = currentScene.getSceneName();
                    crontab_device_select_btn.setText(deviceName);
                } else if ((position - scene_list.size()) < Constat.curUserCloudScenesSum
                        .size()) {
                    relaySensorIndex = 0;
                    relaySensorBit = false;
                    controlCmd = 0XFF;
                    controlCmd2 = 0XFF;
                    cloudsceneBit = true;
                    customDefineButtonIndex = 0;
                    customDefineButtonBit = false;
                    setAllChannelControlView();
                    currentScene = Constat.curUserCloudScenesSum
                            .get(position - scene_list.size());
                    deviceName = currentScene.getSceneName();
                    cloudSceneNo = currentScene.getSceneNo();
                    crontab_device_select_btn.setText(deviceName);
                } else {
                    cloudSceneNo = 0;
                    cloudsceneBit = false;
                    customDefineButtonIndex = 0;
                    customDefineButtonBit = false;
                    currentDeviceInfo = deviceInfos_list.get(position
                            - scene_list.size()
                            - Constat.curUserCloudScenesSum.size());
                    deviceName = currentDeviceInfo.getDeviceName();
                    crontab_device_select_btn.setText(deviceName);
                    relaySensorIndex = currentDeviceInfo.getDeviceInfoNo();
                    if ((currentDeviceInfo.getDeviceType() & 0X7F) == 7) {
                        relaySensorType = 1;
                    } else if ((currentDeviceInfo.getDeviceType() & 0X7F) == 8) {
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
                // Closes the list whichever entry was picked.
                disPopup(devicePopup);
            }

        });

        // Target popup sized to 350/640 of the width and 476/1088 of the usable height;
        // crontabOnClick shows it through showPopup.
        devicePopup = new PopupWindow(deviceView,
                ScreenPixel.SCREEN_WIDTH * 350 / 640, Constat.NoStatusScreenHeight * 476 / 1088);
        System.gc();
    }

    /**
     * Back leaves without saving, and save runs modifyCrontab. The push button only flips
     * pushmsgopensettingBit and its icon; the change reaches the device when the entry is saved.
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
                case R.id.pushmsgsetting_btn:
                    if (gsmDeviceType == 124
                            || gsmDeviceType == 177
                            || gsmDeviceType == 187) {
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
            }

        }
    }

    /**
     * Validates the edit and packs it into tmpCrontab, returning early if nothing differs from the
     * stored entry. Otherwise it shows a progress popup and sends the request from a worker
     * thread. The outcome arrives later through HumidityModifyReceiver or the timeout message 17.
     */
    private void modifyCrontab() {
        // Test mode and login mode 1 are refused with a toast before any field is read.
        if (Constat.nowIsStepIntoTestModeBit) {
            ToastUtil.showToast(context,
                    R.string.stepIntoTestMode_hasnopermission);
            return;
        }
        if (MinaService.CURRENTLOGINMODE == 1) {
            ToastUtil.showToast(context, R.string.youhasnopermission);
            return;
        }
        // A visible progress popup means a request is still waiting for its reply. A second tap is
        // ignored, so tmpCrontab is not replaced while the receiver may still need it.
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                Log.d(TAG,
                        "\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u754c\ufffd\ufffd\ufffd\ufffd\u70fd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\u6dc7\ufffd\ufffd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u30ef\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\ufffd");
                return;
            }
        }
        // flag_Circle becomes 1 when any of keys 0-6 is set.
        int flag_Circle = 0;
        for (int i = 0; i < 7; i++) {
            if (Circle_map.get(i) == 1) {
                flag_Circle = 1;
                break;
            }
        }
        // A weekly entry with no day is refused only while the limit-time switch is on; otherwise
        // it goes through with an empty mask.
        if (flag_Circle == 0 && (!singleOnceCB.isChecked())) {
            if (openLimitTimeBit) {
                ToastUtil.showToast(context, R.string.single_week_none);
                return;
            }
        }
        // Week byte for delayParam0: 0 for a one-off entry, otherwise the day bits with 0x80
        // added. Example: keys 0 and 4 give the string "0010001", binary 0x11, which becomes 0x91.
        // A weekly entry with no days leaves 0, the same byte as a one-off entry.
        int deviceCmd = 0;
        if (!singleOnceCB.isChecked()) {
            deviceCmd = StringUtil.binaryToDecimal(Circle_map.get(6) + ""
                    + Circle_map.get(5) + "" + Circle_map.get(4) + ""
                    + Circle_map.get(3) + "" + Circle_map.get(2) + ""
                    + Circle_map.get(1) + "" + Circle_map.get(0));
        }
        if (deviceCmd != 0) {
            deviceCmd |= 0X80;
        }
        // The threshold must be present, must parse as an int and must not exceed 50000. Each
        // failure shows a toast and sends nothing.
        String result = tempvalue_setting_et.getText().toString();
        if (null == result || result.equals("")) {
            Log.d(TAG, "\u6fe0\ufffd\ufffd\ufffd\ufffd\u7039\u7b79\u62f7\u951f\u4ecb\ufffd\u8fbe\u62f7\u951f\u65a4\u62f7\u951f\u82a5\ufffd\ufffd\u7490\ufffd\u7f01\ufffd\u951f\ufffd");
            ToastUtil.showToast(context, R.string.gsmDevivePowerControlBeNull);
            return;
        }
        int temp;
        try {
            temp = Integer.valueOf(result);
        } catch (NumberFormatException e) {
            ToastUtil.showToast(context, R.string.gsmDevivePowerCtlValueError);
            return;
        }
        if (temp > 50000) {
            Log.d(TAG, "\u6fe0\ufffd\ufffd\ufffd\ufffd\u7039\u7b79\u62f7\u951f\u85c9\ufffd\u7877\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
            ToastUtil.showToast(context, R.string.gsmDevivePowerCtlValueError);
            return;
        }

        tmpCrontab = null;
        tmpCrontab = new Crontab();
        // reserved carries the device type.
        tmpCrontab.setReserved(gsmDeviceType);
        // cmd carries the target. A relay sensor or direct control stores channel states, a cloud
        // scene its scene number and a custom button its button number. Only a relay sensor on
        // type 124 uses day, for the sensor number. The flags are normalised again here so the
        // minute byte built below agrees with cmd.
        if (gsmDeviceType == 124 && relaySensorBit) {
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
            } else {
                if (customDefineButtonBit) {
                    tmpCrontab.setCmd(customDefineButtonIndex);
                } else {
                    tmpCrontab.setCmd(controlCmd);
                }
            }
            tmpCrontab.setDay(0);
        }
        // data carries channels 5-8 in every case, even when cmd holds a scene or button number.
        tmpCrontab.setData(controlCmd2);
        // A cloud scene is stored under device type 158 with its current name, or "unknown" if no
        // scene has that number. Everything else is named "gsm" with device type 12. initObject
        // relies on 158 to recognise cloud scenes on types other than 124.
        if (cloudsceneBit) {
            boolean cloudsceneBit2 = false;
            for (int i = 0; i < Constat.curUserCloudScenesSum.size(); i++) {
                if (Constat.curUserCloudScenesSum.get(i).getSceneNo() == cloudSceneNo) {
                    tmpCrontab.setName(Constat.curUserCloudScenesSum.get(i)
                            .getSceneName());
                    cloudsceneBit2 = true;
                    break;
                }
            }
            if (!cloudsceneBit2) {
                tmpCrontab.setName("unknown");
            }
            tmpCrontab.setDeviceType(158);
        } else {
            tmpCrontab.setName("gsm");
            tmpCrontab.setDeviceType(12);
        }
        // The new entry keeps the stored crontab number, so the database update after success
        // rewrites that same row.
        tmpCrontab.setCrontabNo(crontab.getCrontabNo());
        tmpCrontab.setYear(0);
        tmpCrontab.setMonth(0);
        // The minute byte carries push, threshold direction and target kind flags
        int minuteFlag;
        int oldMinute;
        // Type 124 minute byte: 0x40 push, 0x20 higher-than, 0x80 relay sensor, and the low nibble
        // for the target kind, which & 0xF0 clears first. Example: push on, higher-than and a
        // custom button give 0x60, then 0x62. A type-2 relay sensor with push off and lower-than
        // gives 0x82.
        if (gsmDeviceType == 124) {
            tmpCrontab.setHour(temp);
            if (pushmsgopensettingBit) {
                minuteFlag = tempLowerSetBit == true ? 0X40 & 0XDF : 0X40 | 0X20;
            } else {
                minuteFlag = tempLowerSetBit == true ? 0X00 & 0XDF : 0X00 | 0X20;
            }
            minuteFlag &= 0XF0;
            if (relaySensorBit) {
                minuteFlag = minuteFlag | 0X80 | relaySensorType;
            } else {
                minuteFlag = minuteFlag & 0X7F;
                if (cloudsceneBit) {
                    minuteFlag = minuteFlag | 0X01;
                } else if (customDefineButtonBit) {
                    minuteFlag = minuteFlag | 0X02;
                }
            }
            tmpCrontab.setMinute(minuteFlag);
            // Bit 0x10 is never set in the new type-124 byte, so it is masked off the stored byte
            // before the comparison below.
            oldMinute = crontab.getMinute() & 0XEF;
        } else {
            // Other types: 0x80 higher-than, 0x20 custom button, 0x10 push, all other bits zero.
            // Example: higher-than, no button and push on give 0x90.
            tmpCrontab.setHour(temp);
            minuteFlag = tempLowerSetBit ? 0X00 : 0X80;
            if (customDefineButtonBit) {
                minuteFlag = minuteFlag | 0X20;
            } else {
                minuteFlag = minuteFlag & 0XDF;
            }
            minuteFlag = pushmsgopensettingBit ? minuteFlag | 0X10
                    : minuteFlag & 0XEF;
            tmpCrontab.setMinute(minuteFlag);
            // Only bits 0x80, 0x20 and 0x10 of the stored byte are compared, the ones this branch
            // can set.
            oldMinute = crontab.getMinute() & 0XB0;
        }

        tmpCrontab.setSecond(0);
        tmpCrontab.setWeek(0);
        // Start date goes in bytes 3 to 1 and the week byte in byte 0. Example: 2024-05-15 with
        // keys 0 and 4 gives 0x18050F91.
        deviceCmd = (((year - 2000) & 0XFF) << 24) | ((month & 0XFF) << 16)
                | ((day & 0XFF) << 8) | (deviceCmd & 0XFF);

        // Stop date in the same layout, with an empty low byte.
        int deviceCmd2 = ((year2 - 2000) & 0XFF) << 24 | ((month2 & 0XFF) << 16)
                | ((day2 & 0XFF) << 8) | 0x00;
        // Time window, from high byte to low: stop hour, stop minute, start hour, then the start
        // minute in 7 bits, leaving 0x80 for the limit-time switch. Example: 08:30 to 18:00 with
        // the switch on gives 0x1200089E.
        int deviceCmd3 = (hour2 & 0XFF) << 24 | (miniute2 & 0XFF) << 16
                | (hour & 0XFF) << 8 | (miniute & 0X7F);
        if (openLimitTimeBit) {
            deviceCmd3 |= 0X80;
        }
        tmpCrontab.setDelayParam0(deviceCmd);
        tmpCrontab.setDelayParam1(deviceCmd2);
        tmpCrontab.setDelayParam2(deviceCmd3);
        // Parameters 3-15 carry nothing for this entry and are sent as zero.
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
        // No-change check: nothing is sent when cmd, data, device type, day, threshold, the three
        // delay parameters and the masked minute byte all match the stored entry. Name, reserved,
        // year and month are not compared.
        if (crontab.getCmd() == tmpCrontab.getCmd()
                && crontab.getData() == tmpCrontab.getData()
                && crontab.getDeviceType() == tmpCrontab.getDeviceType()
                && crontab.getDay() == tmpCrontab.getDay()
                && crontab.getHour() == tmpCrontab.getHour()
                && crontab.getDelayParam0() == tmpCrontab.getDelayParam0()
                && crontab.getDelayParam1() == tmpCrontab.getDelayParam1()
                && crontab.getDelayParam2() == tmpCrontab.getDelayParam2()
                && oldMinute == tmpCrontab.getMinute()) {
            Log.d(TAG, "\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u85c9\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\ufffd\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\u7f01\ufffd\u7459\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\ufffd\ufffd\u70fd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u65a4\u62f7");
            ToastUtil.showToast(context, R.string.Powercontrol_didnot_modify);
            return;
        }
        Log.d(TAG, "\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u501f\ufffd\u89c4\ufffd\u70fd\ufffd\ufffd\u951f\ufffd" + crontab.toString());
        // The popup is shown before the thread starts, so the in-flight check at the top of this
        // method already holds during the send.
        popupWindow = PopupWindowUtil.showProgressPopup(context, popupWindow);
        // Network I/O runs off the main thread. Its results come back only through the broadcast
        // receiver or the handler's timeout.
        new Thread() {

            @Override
            public void run() {
                try {
                    // The request is built for this device's MAC and type, with the argument 1 and
                    // the table name "crontab".
                    TableManage tableManage = new TableManage();
                    try {
                        cmd = tableManage.getTableManagementReq(
                                Constat.curUserDevicesSum
                                        .get(Constat.currentSelWifiDeviceIndex)
                                        .getDeviceMac(),
                                1, tmpCrontab, "crontab",
                                Constat.curUserDevicesSum
                                        .get(Constat.currentSelWifiDeviceIndex)
                                        .getDeviceType());
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // The timeout is queued before sending. A reply that arrives quickly therefore
                    // still finds a message to remove, instead of leaving a stale timeout behind.
                    handler.removeMessages(17);
                    handler.sendEmptyMessageDelayed(17, 7000L);
                    // A non-zero result from send triggers one more attempt; the second result is
                    // not checked.
                    int flag = MinaService.send(cmd);
                    if (flag != 0) {
                        MinaService.send(cmd);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }.start();

    }

    /**
     * The target row opens the target popup. The time row opens the time dialog and the switch
     * toggles limit-time, both only on types 177 and 187, where initObject set up those views.
     */
    public void crontabOnClick(View view) {
        switch (view.getId()) {
            case R.id.arrow_device:
            case R.id.icon_device:
            case R.id.crontab_device_select_btn:
                showPopup(devicePopup, deviceView);
                break;
            case R.id.troggletime_icon:
            case R.id.troggleperiod_llt:
                if (gsmDeviceType == 177 || gsmDeviceType == 187) {
                    if (timePopupDialog != null
                            && !timePopupDialog.isShowing()) {
                        timePopupDialog.show();
                    }
                }
                break;
            case R.id.openorcloselimittime_Iv:
                if (gsmDeviceType == 177 || gsmDeviceType == 187) {
                    if (openLimitTimeBit) {
                        openLimitTimeBit = false;
                        openorclosestate_Img.setImageDrawable(context
                                .getResources().getDrawable(
                                        R.drawable.center_pushoff_btn));
                    } else {
                        openLimitTimeBit = true;
                        openorclosestate_Img.setImageDrawable(context
                                .getResources().getDrawable(
                                        R.drawable.center_pushon_btn));
                    }
                }
                break;
        }
    }

    /**
     * Both close and save copy the wheel positions into the fields, so dismissing the dialog also
     * keeps the edited values. The day is capped at DateUtil.getDay for the chosen year and month;
     * a day wheel on 31 with a month for which that returns 30 gives day 30. The stop date then
     * copies the start date.
     */
    public void closeTimingPopup(View view) {
        switch (view.getId()) {
            case R.id.close:
            case R.id.saveTextView:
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
                // Rewrites the summary in the same one-off or weekly form initObject uses. These
                // text views exist only on types 177 and 187, the only types whose handler opens
                // this dialog.
                if (Circle_map.get(7) == 0) {
                    troggle_circletime_tv.setText(context.getResources()
                            .getString(R.string.single_once));
                    troggle_starttime_tv.setText(context.getResources()
                            .getString(R.string.sensortroggletimestart)
                            + ":"
                            + String.format("%4d-%02d-%02d %02d:%02d", year,
                            month, day, hour, miniute));
                    troggle_stoptime_tv.setText(context.getResources()
                            .getString(R.string.sensortroggletimestop)
                            + ":"
                            + String.format("%4d-%02d-%02d %02d:%02d", year2,
                            month2, day2, hour2, miniute2));
                } else {
                    int decimalVal = StringUtil.binaryToDecimal(Circle_map
                            .get(6) + ""
                            + Circle_map.get(5)
                            + ""
                            + Circle_map.get(4)
                            + ""
                            + Circle_map.get(3)
                            + ""
                            + Circle_map.get(2)
                            + ""
                            + Circle_map.get(1)
                            + ""
                            + Circle_map.get(0));
                    troggle_circletime_tv.setText(WeekUtil.getWeek(
                            (byte) decimalVal, context));
                    troggle_starttime_tv.setText(context.getResources()
                            .getString(R.string.sensortroggletimestart)
                            + ":"
                            + String.format("%02d:%02d", hour, miniute));
                    troggle_stoptime_tv.setText(context.getResources()
                            .getString(R.string.sensortroggletimestop)
                            + ":"
                            + String.format("%02d:%02d", hour2, miniute2));
                }
                break;
        }
    }

    /**
     * Copies each wheel's value into its field when scrolling stops, using the same index offsets
     * as initObject.
     */
    private class WheelScrollListner implements OnWheelScrollListener {

        @Override
        public void onScrollingStarted(WheelView wheel) {

        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            switch (wheel.getId()) {
                case R.id.year:
                    // A year change does not rebuild the day adapter; only month scrolls do, and
                    // closeTimingPopup caps the day again either way.
                    year = wheel.getCurrentItem() + 2013;
                    break;
                case R.id.year2:
                    year2 = wheel.getCurrentItem() + 2013;
                    break;
                case R.id.month:
                    // The year is re-read here because the month's length depends on it.
                    year = yearWheelView.getCurrentItem() + 2013;
                    month = wheel.getCurrentItem() + 1;
                    // Rebuilds the day wheel to the chosen month's length, so later day picks stay
                    // within that month.
                    NumericWheelAdapter wheelAdapter = new NumericWheelAdapter(
                            1, DateUtil.getDay(year, month));
                    dayWheelView.setAdapter(wheelAdapter);
                    break;
                case R.id.month2:
                    year2 = yearWheelView2.getCurrentItem() + 2013;
                    month2 = wheel.getCurrentItem() + 1;
                    NumericWheelAdapter wheelAdapter2 = new NumericWheelAdapter(
                            1, DateUtil.getDay(year2, month2));
                    dayWheelView2.setAdapter(wheelAdapter2);
                    break;
                case R.id.day:
                    // Read as index + 1, which stays correct after the day adapter was rebuilt,
                    // since every day adapter starts at 1.
                    day = wheel.getCurrentItem() + 1;
                    break;
                case R.id.day2:
                    day2 = wheel.getCurrentItem() + 1;
                    break;
                case R.id.hour:
                    hour = wheel.getCurrentItem();
                    break;
                case R.id.hour2:
                    hour2 = wheel.getCurrentItem();
                    break;
                case R.id.miniute:
                    miniute = wheel.getCurrentItem();
                    break;
                case R.id.miniute2:
                    miniute2 = wheel.getCurrentItem();
                    break;
            }
        }

    }

    /**
     * Each day box writes its key from its new checked state, and resetView then adjusts the other
     * boxes, key 7 and the date wheels.
     */
    public void checkOnClick(View view) {
        switch (view.getId()) {
            case R.id.sunday:
                if (sundayCB.isChecked()) {
                    Circle_map.put(6, 1);
                } else {
                    Circle_map.put(6, 0);
                }
                resetView(view.getId());
                break;
            case R.id.monday:
                if (mondayCB.isChecked()) {
                    Circle_map.put(0, 1);
                } else {
                    Circle_map.put(0, 0);
                }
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
            // These two boxes only go through resetView, which reads their checked state itself.
            case R.id.singleOnce:
                resetView(view.getId());
                break;
            case R.id.everydayTimming:
                resetView(view.getId());
                break;
        }

    }

    /**
     * True only when keys 0-6 are all 1; key 7 is not consulted.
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
     * Keeps the boxes, key 7 and the wheels consistent after a click. The one-off box clears every
     * day, sets key 7 from its own state and shows the start date wheels; unchecking it gives a
     * weekly entry with no days. The every-day box checks all days and sets key 7, or, when
     * unchecked, clears them and falls back to one-off. A day box forces weekly mode, keeps the
     * every-day box in step and hides the date wheels.
     */
    private void resetView(int id) {
        if (id == R.id.singleOnce) {
            mondayCB.setChecked(false);
            tuesdayCB.setChecked(false);
            wednesdayCB.setChecked(false);
            thursdayCB.setChecked(false);
            fridayCB.setChecked(false);
            saturdayCB.setChecked(false);
            sundayCB.setChecked(false);
            everydayTimmingCB.setChecked(false);
            int i = 0;
            for (i = 0; i < 7; i++) {
                Circle_map.put(i, 0);
            }
            if (singleOnceCB.isChecked()) {
                Circle_map.put(7, 0);
            } else {
                Circle_map.put(7, 1);
            }
            // Only the start-date views are shown; the stop-date ones stay hidden.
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
            if (everydayTimmingCB.isChecked()) {
                mondayCB.setChecked(true);
                tuesdayCB.setChecked(true);
                wednesdayCB.setChecked(true);
                thursdayCB.setChecked(true);
                fridayCB.setChecked(true);
                saturdayCB.setChecked(true);
                sundayCB.setChecked(true);
                int i = 0;
                for (i = 0; i < 7; i++) {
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
                mondayCB.setChecked(false);
                tuesdayCB.setChecked(false);
                wednesdayCB.setChecked(false);
                thursdayCB.setChecked(false);
                fridayCB.setChecked(false);
                saturdayCB.setChecked(false);
                sundayCB.setChecked(false);
                int i = 0;
                for (i = 0; i < 7; i++) {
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
            // Any day click makes the entry weekly. The every-day box follows checkIfIsEveryday,
            // so checking the seventh day ticks it and clearing any day unticks it.
            singleOnceCB.setChecked(false);
            Circle_map.put(7, 1);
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
     * Reapplies touch, focus and background on each call, then shows the popup centred unless it
     * is already showing. Setting a background with focusable and outside-touchable lets a tap
     * outside the popup close it.
     */
    private void showPopup(PopupWindow popup, View anchor) {
        popup.setOutsideTouchable(true);
        popup.setTouchable(true);
        popup.setFocusable(true);
        popup.setBackgroundDrawable(context.getResources().getDrawable(
                R.drawable.timing_device_selected_bg));
        if (popup != null) {
            if (!popup.isShowing() && anchor != null) {
                popup.showAtLocation(anchor, Gravity.CENTER, 0, 0);
            }
        }
    }

    /**
     * Dismisses only a popup that exists and is showing, so it can be called in any state.
     */
    private void disPopup(PopupWindow popup) {

        if (popup != null) {
            if (popup.isShowing()) {
                popup.dismiss();
            }
        }
    }

    /**
     * Created in initObject, registered in onCreate and unregistered in onDestroy.
     */
    private HumidityModifyReceiver humidityModifyReceiver;

    /**
     * Handles the device's reply to the modify request. Only flag 255 with data is considered. The
     * buffer must be an "mh" packet of at least 24 bytes whose declared payload fits; the payload
     * is then rebuilt as an "hd" packet. A "wt" payload settles the request by its state byte.
     */
    private class HumidityModifyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i(TAG,
                    "onReceive()-\u6fe0\u7889\u62f7\ufffd\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u7a96\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u85c9\ufffd\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u98ce\ufffd\u7334\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\u951f\ufffd");
            // flag defaults to -1 when the extra is missing, so such a broadcast is ignored.
            int flag = intent.getIntExtra("flag", -1);
            byte[] buf2 = intent.getByteArrayExtra("receData");
            if (flag == 255 && buf2 != null) {
                int pos = buf2.length;
                // Bytes 4 and 5 give the outer packet type; only "mh" is handled.
                char type = (char) (buf2[4] & 0xff);
                char secondType = (char) (buf2[5] & 0xff);
                if (type == 'm' && secondType == 'h'
                        && pos >= 24) {
                    // Payload length is stored big-endian at bytes 20-21
                    int templens = (buf2[20] & 0xff)
                            * 256
                            + (buf2[21] & 0xff);
                    // The whole payload must lie inside the buffer. Example: templens 10 needs at
                    // least 32 bytes.
                    if (pos >= templens + 22) {
                        // Rebuild an "hd" packet: 4-byte header followed by the payload
                        byte[] containbuf = new byte[templens + 4];
                        char[] jibechars = "hd".toCharArray();
                        containbuf[0] = (byte) jibechars[0];
                        containbuf[1] = (byte) jibechars[1];
                        // The new header stores the total length including itself, high byte
                        // first. templens 10 gives 14, written as 0 and 14.
                        containbuf[2] = (byte) (containbuf.length / 256);
                        containbuf[3] = (byte) (containbuf.length % 256);
                        System.arraycopy(buf2, 22,
                                containbuf, 4,
                                containbuf.length - 4);
                        // Payload bytes 0-1, which are buffer bytes 22-23, name the reply; only
                        // "wt" is handled.
                        char typetri = (char) (containbuf[4] & 0xff);
                        char typetri2 = (char) (containbuf[5] & 0xff);
                        if (typetri == 'w'
                                && typetri2 == 't') {
                            // A matching reply cancels the timeout first, so the failure toast
                            // from message 17 cannot follow.
                            handler.removeMessages(17);
                            // Byte 7 of the rebuilt packet, buffer byte 25, is the result; 0 means
                            // success.
                            int state = containbuf[7] & 0xff;
                            Log.d(TAG,
                                    "\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\u951f\ufffdtm\u7f02\ufffd\u951f\u4ecb\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u65a4\u62f7["
                                            + state + "]");
                            // On success tmpCrontab is written to the local database under this
                            // device's MAC, then the popup closes and the screen finishes. Any
                            // other state keeps the screen open with the edit intact.
                            if (state == 0) {
                                crontabDao.updCrontab(tmpCrontab.getCrontabNo(),
                                        tmpCrontab.getName(),
                                        tmpCrontab.getDeviceType(),
                                        tmpCrontab.getCmd(),
                                        tmpCrontab.getData(),
                                        tmpCrontab.getReserved(),
                                        tmpCrontab.getYear(),
                                        tmpCrontab.getMonth(),
                                        tmpCrontab.getDay(), tmpCrontab
                                                .getHour(), tmpCrontab
                                                .getMinute(), tmpCrontab
                                                .getSecond(), tmpCrontab
                                                .getWeek(), Constat.curUserDevicesSum
                                                .get(Constat.currentSelWifiDeviceIndex)
                                                .getDeviceMac(),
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

    /**
     * Handles the Open, Close, Dotmove and Ignore buttons of each channel. Each button writes its
     * value into that channel's 2-bit slot and redraws only that row: Open 01, Close 00, Dotmove
     * 10, Ignore 11. The first branch, type 124 with a relay sensor, labels rows with the generic
     * channel strings; the other branch uses the device's channel names.
     */
    public void gsmCloudSetOnClickDeal(View v) {
        if ((gsmDeviceType == 124) && relaySensorBit) {
            switch (v.getId()) {
                case R.id.gsmcloudscene_set_Open1:
                    // Mask 0xFC clears channel 1's slot before the new value is ORed in; for
                    // example, 0xFF becomes 0xFD.
                    this.controlCmd = (this.controlCmd & 0XFC) | 0X01;
                    int flag0 = this.controlCmd & 0X03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1))
                            .setImageDrawable(context.getResources()
                                    .getDrawable(
                                            SceneUtil
                                                    .getCloudSceneGsmControlStatePicId(
                                                            flag0,
                                                            gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv1))
                            .setText(context.getResources().getString(
                                    R.string.gsmDeviceChannelOne)
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context,
                                    flag0, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Ignore1:
                    // Ignore sets both bits of the slot, so on 0xFF the value does not change.
                    this.controlCmd = (this.controlCmd & 0XFC) | 0X03;
                    flag0 = this.controlCmd & 0X03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1))
                            .setImageDrawable(context.getResources()
                                    .getDrawable(
                                            SceneUtil
                                                    .getCloudSceneGsmControlStatePicId(
                                                            flag0,
                                                            gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv1))
                            .setText(context.getResources().getString(
                                    R.string.gsmDeviceChannelOne)
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context,
                                    flag0, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Close1:
                    // Close only clears the slot: 0xFF becomes 0xFC.
                    this.controlCmd = this.controlCmd & 0XFC;
                    flag0 = this.controlCmd & 0X03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1))
                            .setImageDrawable(context.getResources()
                                    .getDrawable(
                                            SceneUtil
                                                    .getCloudSceneGsmControlStatePicId(
                                                            flag0,
                                                            gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv1))
                            .setText(context.getResources().getString(
                                    R.string.gsmDeviceChannelOne)
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context,
                                    flag0, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Dotmove1:
                    // Dotmove writes 10 into the slot: 0xFF becomes 0xFE.
                    this.controlCmd = (this.controlCmd & 0XFC) | 0X02;
                    flag0 = this.controlCmd & 0X03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1))
                            .setImageDrawable(context.getResources()
                                    .getDrawable(
                                            SceneUtil
                                                    .getCloudSceneGsmControlStatePicId(
                                                            flag0,
                                                            gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv1))
                            .setText(context.getResources().getString(
                                    R.string.gsmDeviceChannelOne)
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context,
                                    flag0, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Open2:
                    // Channel 2 uses mask 0xF3 (bits 2-3) with values shifted left by 2; Open on
                    // 0xFF gives 0xF7.
                    this.controlCmd = (this.controlCmd & 0XF3) | 0X04;
                    flag0 = (this.controlCmd >> 2) & 0X03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2))
                            .setImageDrawable(context.getResources()
                                    .getDrawable(
                                            SceneUtil
                                                    .getCloudSceneGsmControlStatePicId(
                                                            flag0,
                                                            gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv2))
                            .setText(context.getResources().getString(
                                    R.string.gsmDeviceChannelTwo)
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context,
                                    flag0, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Ignore2:
                    this.controlCmd = (this.controlCmd & 0XF3) | 0X0C;
                    flag0 = (this.controlCmd >> 2) & 0X03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2))
                            .setImageDrawable(context.getResources()
                                    .getDrawable(
                                            SceneUtil
                                                    .getCloudSceneGsmControlStatePicId(
                                                            flag0,
                                                            gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv2))
                            .setText(context.getResources().getString(
                                    R.string.gsmDeviceChannelTwo)
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context,
                                    flag0, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Close2:
                    // Close on channel 2 turns 0xFF into 0xF3, and the row reads back 0 after >>
                    // 2.
                    this.controlCmd = this.controlCmd & 0XF3;
                    flag0 = (this.controlCmd >> 2) & 0X03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2))
                            .setImageDrawable(context.getResources()
                                    .getDrawable(
                                            SceneUtil
                                                    .getCloudSceneGsmControlStatePicId(
                                                            flag0,
                                                            gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv2))
                            .setText(context.getResources().getString(
                                    R.string.gsmDeviceChannelTwo)
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context,
                                    flag0, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Dotmove2:
                    this.controlCmd = (this.controlCmd & 0XF3) | 0X08;
                    flag0 = (this.controlCmd >> 2) & 0X03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2))
                            .setImageDrawable(context.getResources()
                                    .getDrawable(
                                            SceneUtil
                                                    .getCloudSceneGsmControlStatePicId(
                                                            flag0,
                                                            gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv2))
                            .setText(context.getResources().getString(
                                    R.string.gsmDeviceChannelTwo)
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context,
                                    flag0, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Open3:
                    // Channel 3 uses mask 0xCF with values shifted left by 4; Open on 0xF3 gives
                    // 0xD3.
                    this.controlCmd = (this.controlCmd & 0XCF) | 0X10;
                    flag0 = (this.controlCmd >> 4) & 0X03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3))
                            .setImageDrawable(context.getResources()
                                    .getDrawable(
                                            SceneUtil
                                                    .getCloudSceneGsmControlStatePicId(
                                                            flag0,
                                                            gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv3))
                            .setText(context.getResources().getString(
                                    R.string.gsmDeviceChannelThree)
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context,
                                    flag0, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Ignore3:
                    this.controlCmd = (this.controlCmd & 0XCF) | 0X30;
                    flag0 = (this.controlCmd >> 4) & 0X03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3))
                            .setImageDrawable(context.getResources()
                                    .getDrawable(
                                            SceneUtil
                                                    .getCloudSceneGsmControlStatePicId(
                                                            flag0,
                                                            gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv3))
                            .setText(context.getResources().getString(
                                    R.string.gsmDeviceChannelThree)
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context,
                                    flag0, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Close3:
                    this.controlCmd = this.controlCmd & 0XCF;
                    flag0 = (this.controlCmd >> 4) & 0X03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3))
                            .setImageDrawable(context.getResources()
                                    .getDrawable(
                                            SceneUtil
                                                    .getCloudSceneGsmControlStatePicId(
                                                            flag0,
                                                            gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv3))
                            .setText(context.getResources().getString(
                                    R.string.gsmDeviceChannelThree)
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context,
                                    flag0, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Dotmove3:
                    // Dotmove on channel 3 turns 0xFF into 0xEF.
                    this.controlCmd = (this.controlCmd & 0XCF) | 0X20;
                    flag0 = (this.controlCmd >> 4) & 0X03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3))
                            .setImageDrawable(context.getResources()
                                    .getDrawable(
                                            SceneUtil
                                                    .getCloudSceneGsmControlStatePicId(
                                                            flag0,
                                                            gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv3))
                            .setText(context.getResources().getString(
                                    R.string.gsmDeviceChannelThree)
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context,
                                    flag0, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Open4:
                    // Channel 4 uses mask 0x3F with values shifted left by 6; Open on 0xFF gives
                    // 0x7F, and the row reads it back with >> 6.
                    this.controlCmd = (this.controlCmd & 0X3f) | 0X40;
                    flag0 = (this.controlCmd >> 6) & 0X03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4))
                            .setImageDrawable(context.getResources()
                                    .getDrawable(
                                            SceneUtil
                                                    .getCloudSceneGsmControlStatePicId(
                                                            flag0,
                                                            gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv4))
                            .setText(context.getResources().getString(
                                    R.string.gsmDeviceChannelFour)
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context,
                                    flag0, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Ignore4:
                    this.controlCmd = (this.controlCmd & 0X3f) | 0XC0;
                    flag0 = (this.controlCmd >> 6) & 0X03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4))
                            .setImageDrawable(context.getResources()
                                    .getDrawable(
                                            SceneUtil
                                                    .getCloudSceneGsmControlStatePicId(
                                                            flag0,
                                                            gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv4))
                            .setText(context.getResources().getString(
                                    R.string.gsmDeviceChannelFour)
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context,
                                    flag0, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Close4:
                    this.controlCmd = this.controlCmd & 0X3f;
                    flag0 = (this.controlCmd >> 6) & 0X03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4))
                            .setImageDrawable(context.getResources()
                                    .getDrawable(
                                            SceneUtil
                                                    .getCloudSceneGsmControlStatePicId(
                                                            flag0,
                                                            gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv4))
                            .setText(context.getResources().getString(
                                    R.string.gsmDeviceChannelFour)
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context,
                                    flag0, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Dotmove4:
                    // Dotmove on channel 4 turns 0xFF into 0xBF.
                    this.controlCmd = (this.controlCmd & 0X3f) | 0X80;
                    flag0 = (this.controlCmd >> 6) & 0X03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4))
                            .setImageDrawable(context.getResources()
                                    .getDrawable(
                                            SceneUtil
                                                    .getCloudSceneGsmControlStatePicId(
                                                            flag0,
                                                            gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv4))
                            .setText(context.getResources().getString(
                                    R.string.gsmDeviceChannelFour)
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context,
                                    flag0, gsmDeviceType));
                    break;

                // Channels 5-8 repeat the same four slots in controlCmd2, which modifyCrontab
                // stores as the entry's data.
                case R.id.gsmcloudscene_set_Open21:
                    this.controlCmd2 = (this.controlCmd2 & 0XFC) | 0X01;
                    flag0 = this.controlCmd2 & 0X03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
                            .setImageDrawable(context.getResources()
                                    .getDrawable(
                                            SceneUtil
                                                    .getCloudSceneGsmControlStatePicId(
                                                            flag0,
                                                            gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv21))
                            .setText(context.getResources().getString(
                                    R.string.gsmDeviceChannelFive)
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context,
                                    flag0, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Ignore21:
                    this.controlCmd2 = (this.controlCmd2 & 0XFC) | 0X03;
                    flag0 = this.controlCmd2 & 0X03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
                            .setImageDrawable(context.getResources()
                                    .getDrawable(
                                            SceneUtil
                                                    .getCloudSceneGsmControlStatePicId(
                                                            flag0,
                                                            gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv21))
                            .setText(context.getResources().getString(
                                    R.string.gsmDeviceChannelFive)
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context,
                                    flag0, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Close21:
                    this.controlCmd2 = this.controlCmd2 & 0XFC;
                    flag0 = this.controlCmd2 & 0X03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
                            .setImageDrawable(context.getResources()
                                    .getDrawable(
                                            SceneUtil
                                                    .getCloudSceneGsmControlStatePicId(
                                                            flag0,
                                                            gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv21))
                            .setText(context.getResources().getString(
                                    R.string.gsmDeviceChannelFive)
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context,
                                    flag0, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Dotmove21:
                    this.controlCmd2 = (this.controlCmd2 & 0XFC) | 0X02;
                    flag0 = this.controlCmd2 & 0X03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
                            .setImageDrawable(context.getResources()
                                    .getDrawable(
                                            SceneUtil
                                                    .getCloudSceneGsmControlStatePicId(
                                                            flag0,
                                                            gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv21))
                            .setText(context.getResources().getString(
                                    R.string.gsmDeviceChannelFive)
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context,
                                    flag0, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Open22:
                    // Channel 6 is bits 2-3 of controlCmd2; Open on 0xFF gives 0xF7.
                    this.controlCmd2 = (this.controlCmd2 & 0XF3) | 0X04;
                    flag0 = (this.controlCmd2 >> 2) & 0X03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
                            .setImageDrawable(context.getResources()
                                    .getDrawable(
                                            SceneUtil
                                                    .getCloudSceneGsmControlStatePicId(
                                                            flag0,
                                                            gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv22))
                            .setText(context.getResources().getString(
                                    R.string.gsmDeviceChannelSix)
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context,
                                    flag0, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Ignore22:
                    this.controlCmd2 = (this.controlCmd2 & 0XF3) | 0X0C;
                    flag0 = (this.controlCmd2 >> 2) & 0X03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
                            .setImageDrawable(context.getResources()
                                    .getDrawable(
                                            SceneUtil
                                                    .getCloudSceneGsmControlStatePicId(
                                                            flag0,
                                                            gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv22))
                            .setText(context.getResources().getString(
                                    R.string.gsmDeviceChannelSix)
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context,
                                    flag0, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Close22:
                    this.controlCmd2 = this.controlCmd2 & 0XF3;
                    flag0 = (this.controlCmd2 >> 2) & 0X03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
                            .setImageDrawable(context.getResources()
                                    .getDrawable(
                                            SceneUtil
                                                    .getCloudSceneGsmControlStatePicId(
                                                            flag0,
                                                            gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv22))
                            .setText(context.getResources().getString(
                                    R.string.gsmDeviceChannelSix)
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context,
                                    flag0, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Dotmove22:
                    this.controlCmd2 = (this.controlCmd2 & 0XF3) | 0X08;
                    flag0 = (this.controlCmd2 >> 2) & 0X03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
                            .setImageDrawable(context.getResources()
                                    .getDrawable(
                                            SceneUtil
                                                    .getCloudSceneGsmControlStatePicId(
                                                            flag0,
                                                            gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv22))
                            .setText(context.getResources().getString(
                                    R.string.gsmDeviceChannelSix)
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context,
                                    flag0, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Open23:
                    // Channel 7 is bits 4-5 of controlCmd2; Open on 0xFF gives 0xDF.
                    this.controlCmd2 = (this.controlCmd2 & 0XCF) | 0X10;
                    flag0 = (this.controlCmd2 >> 4) & 0X03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
                            .setImageDrawable(context.getResources()
                                    .getDrawable(
                                            SceneUtil
                                                    .getCloudSceneGsmControlStatePicId(
                                                            flag0,
                                                            gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv23))
                            .setText(context.getResources().getString(
                                    R.string.gsmDeviceChannelSeven)
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context,
                                    flag0, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Ignore23:
                    this.controlCmd2 = (this.controlCmd2 & 0XCF) | 0X30;
                    flag0 = (this.controlCmd2 >> 4) & 0X03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
                            .setImageDrawable(context.getResources()
                                    .getDrawable(
                                            SceneUtil
                                                    .getCloudSceneGsmControlStatePicId(
                                                            flag0,
                                                            gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv23))
                            .setText(context.getResources().getString(
                                    R.string.gsmDeviceChannelSeven)
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context,
                                    flag0, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Close23:
                    this.controlCmd2 = this.controlCmd2 & 0XCF;
                    flag0 = (this.controlCmd2 >> 4) & 0X03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
                            .setImageDrawable(context.getResources()
                                    .getDrawable(
                                            SceneUtil
                                                    .getCloudSceneGsmControlStatePicId(
                                                            flag0,
                                                            gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv23))
                            .setText(context.getResources().getString(
                                    R.string.gsmDeviceChannelSeven)
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context,
                                    flag0, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Dotmove23:
                    this.controlCmd2 = (this.controlCmd2 & 0XCF) | 0X20;
                    flag0 = (this.controlCmd2 >> 4) & 0X03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
                            .setImageDrawable(context.getResources()
                                    .getDrawable(
                                            SceneUtil
                                                    .getCloudSceneGsmControlStatePicId(
                                                            flag0,
                                                            gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv23))
                            .setText(context.getResources().getString(
                                    R.string.gsmDeviceChannelSeven)
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context,
                                    flag0, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Open24:
                    // Channel 8 is bits 6-7 of controlCmd2; Open on 0xFF gives 0x7F.
                    this.controlCmd2 = (this.controlCmd2 & 0X3f) | 0X40;
                    flag0 = (this.controlCmd2 >> 6) & 0X03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
                            .setImageDrawable(context.getResources()
                                    .getDrawable(
                                            SceneUtil
                                                    .getCloudSceneGsmControlStatePicId(
                                                            flag0,
                                                            gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv24))
                            .setText(context.getResources().getString(
                                    R.string.gsmDeviceChannelEight)
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context,
                                    flag0, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Ignore24:
                    this.controlCmd2 = (this.controlCmd2 & 0X3f) | 0XC0;
                    flag0 = (this.controlCmd2 >> 6) & 0X03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
                            .setImageDrawable(context.getResources()
                                    .getDrawable(
                                            SceneUtil
                                                    .getCloudSceneGsmControlStatePicId(
                                                            flag0,
                                                            gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv24))
                            .setText(context.getResources().getString(
                                    R.string.gsmDeviceChannelEight)
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context,
                                    flag0, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Close24:
                    this.controlCmd2 = this.controlCmd2 & 0X3f;
                    flag0 = (this.controlCmd2 >> 6) & 0X03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
                            .setImageDrawable(context.getResources()
                                    .getDrawable(
                                            SceneUtil
                                                    .getCloudSceneGsmControlStatePicId(
                                                            flag0,
                                                            gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv24))
                            .setText(context.getResources().getString(
                                    R.string.gsmDeviceChannelEight)
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context,
                                    flag0, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Dotmove24:
                    this.controlCmd2 = (this.controlCmd2 & 0X3f) | 0X80;
                    flag0 = (this.controlCmd2 >> 6) & 0X03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
                            .setImageDrawable(context.getResources()
                                    .getDrawable(
                                            SceneUtil
                                                    .getCloudSceneGsmControlStatePicId(
                                                            flag0,
                                                            gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv24))
                            .setText(context.getResources().getString(
                                    R.string.gsmDeviceChannelEight)
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context,
                                    flag0, gsmDeviceType));
                    break;
            }
        } else {
            // The same bit writes, with labels taken from the device's channel names. This branch
            // also serves a relay sensor picked on a type other than 124, since relaySensorBit
            // stays false there.
            switch (v.getId()) {
                case R.id.gsmcloudscene_set_Open1:
                    this.controlCmd = (this.controlCmd & 0XFC) | 0X01;
                    int flag0 = this.controlCmd & 0X03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1))
                            .setImageDrawable(context.getResources()
                                    .getDrawable(
                                            SceneUtil
                                                    .getCloudSceneGsmControlStatePicId(
                                                            flag0,
                                                            gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv1))
                            .setText(Constat.curUserDevicesSum
                                    .get(Constat.currentSelWifiDeviceIndex)
                                    .getChannel1Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context,
                                    flag0, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Ignore1:
                    this.controlCmd = (this.controlCmd & 0XFC) | 0X03;
                    flag0 = this.controlCmd & 0X03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1))
                            .setImageDrawable(context.getResources()
                                    .getDrawable(
                                            SceneUtil
                                                    .getCloudSceneGsmControlStatePicId(
                                                            flag0,
                                                            gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv1))
                            .setText(Constat.curUserDevicesSum
                                    .get(Constat.currentSelWifiDeviceIndex)
                                    .getChannel1Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context,
                                    flag0, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Close1:
                    this.controlCmd = this.controlCmd & 0XFC;
                    flag0 = this.controlCmd & 0X03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1))
                            .setImageDrawable(context.getResources()
                                    .getDrawable(
                                            SceneUtil
                                                    .getCloudSceneGsmControlStatePicId(
                                                            flag0,
                                                            gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv1))
                            .setText(Constat.curUserDevicesSum
                                    .get(Constat.currentSelWifiDeviceIndex)
                                    .getChannel1Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context,
                                    flag0, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Dotmove1:
                    this.controlCmd = (this.controlCmd & 0XFC) | 0X02;
                    flag0 = this.controlCmd & 0X03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv1))
                            .setImageDrawable(context.getResources()
                                    .getDrawable(
                                            SceneUtil
                                                    .getCloudSceneGsmControlStatePicId(
                                                            flag0,
                                                            gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv1))
                            .setText(Constat.curUserDevicesSum
                                    .get(Constat.currentSelWifiDeviceIndex)
                                    .getChannel1Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context,
                                    flag0, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Open2:
                    // Open on channel 2 after channel 1 was set to Open: 0xFD becomes 0xF5.
                    this.controlCmd = (this.controlCmd & 0XF3) | 0X04;
                    flag0 = (this.controlCmd >> 2) & 0X03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2))
                            .setImageDrawable(context.getResources()
                                    .getDrawable(
                                            SceneUtil
                                                    .getCloudSceneGsmControlStatePicId(
                                                            flag0,
                                                            gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv2))
                            .setText(Constat.curUserDevicesSum
                                    .get(Constat.currentSelWifiDeviceIndex)
                                    .getChannel2Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context,
                                    flag0, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Ignore2:
                    this.controlCmd = (this.controlCmd & 0XF3) | 0X0C;
                    flag0 = (this.controlCmd >> 2) & 0X03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2))
                            .setImageDrawable(context.getResources()
                                    .getDrawable(
                                            SceneUtil
                                                    .getCloudSceneGsmControlStatePicId(
                                                            flag0,
                                                            gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv2))
                            .setText(Constat.curUserDevicesSum
                                    .get(Constat.currentSelWifiDeviceIndex)
                                    .getChannel2Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context,
                                    flag0, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Close2:
                    this.controlCmd = this.controlCmd & 0XF3;
                    flag0 = (this.controlCmd >> 2) & 0X03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2))
                            .setImageDrawable(context.getResources()
                                    .getDrawable(
                                            SceneUtil
                                                    .getCloudSceneGsmControlStatePicId(
                                                            flag0,
                                                            gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv2))
                            .setText(Constat.curUserDevicesSum
                                    .get(Constat.currentSelWifiDeviceIndex)
                                    .getChannel2Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context,
                                    flag0, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Dotmove2:
                    this.controlCmd = (this.controlCmd & 0XF3) | 0X08;
                    flag0 = (this.controlCmd >> 2) & 0X03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv2))
                            .setImageDrawable(context.getResources()
                                    .getDrawable(
                                            SceneUtil
                                                    .getCloudSceneGsmControlStatePicId(
                                                            flag0,
                                                            gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv2))
                            .setText(Constat.curUserDevicesSum
                                    .get(Constat.currentSelWifiDeviceIndex)
                                    .getChannel2Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context,
                                    flag0, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Open3:
                    // Continuing that example, Open on channel 3 turns 0xF5 into 0xD5.
                    this.controlCmd = (this.controlCmd & 0XCF) | 0X10;
                    flag0 = (this.controlCmd >> 4) & 0X03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3))
                            .setImageDrawable(context.getResources()
                                    .getDrawable(
                                            SceneUtil
                                                    .getCloudSceneGsmControlStatePicId(
                                                            flag0,
                                                            gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv3))
                            .setText(Constat.curUserDevicesSum
                                    .get(Constat.currentSelWifiDeviceIndex)
                                    .getChannel3Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context,
                                    flag0, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Ignore3:
                    this.controlCmd = (this.controlCmd & 0XCF) | 0X30;
                    flag0 = (this.controlCmd >> 4) & 0X03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3))
                            .setImageDrawable(context.getResources()
                                    .getDrawable(
                                            SceneUtil
                                                    .getCloudSceneGsmControlStatePicId(
                                                            flag0,
                                                            gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv3))
                            .setText(Constat.curUserDevicesSum
                                    .get(Constat.currentSelWifiDeviceIndex)
                                    .getChannel3Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context,
                                    flag0, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Close3:
                    this.controlCmd = this.controlCmd & 0XCF;
                    flag0 = (this.controlCmd >> 4) & 0X03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3))
                            .setImageDrawable(context.getResources()
                                    .getDrawable(
                                            SceneUtil
                                                    .getCloudSceneGsmControlStatePicId(
                                                            flag0,
                                                            gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv3))
                            .setText(Constat.curUserDevicesSum
                                    .get(Constat.currentSelWifiDeviceIndex)
                                    .getChannel3Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context,
                                    flag0, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Dotmove3:
                    this.controlCmd = (this.controlCmd & 0XCF) | 0X20;
                    flag0 = (this.controlCmd >> 4) & 0X03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv3))
                            .setImageDrawable(context.getResources()
                                    .getDrawable(
                                            SceneUtil
                                                    .getCloudSceneGsmControlStatePicId(
                                                            flag0,
                                                            gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv3))
                            .setText(Constat.curUserDevicesSum
                                    .get(Constat.currentSelWifiDeviceIndex)
                                    .getChannel3Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context,
                                    flag0, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Open4:
                    // Open on channel 4 turns 0xD3 into 0x53, leaving channels 1-3 untouched.
                    this.controlCmd = (this.controlCmd & 0X3f) | 0X40;
                    flag0 = (this.controlCmd >> 6) & 0X03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4))
                            .setImageDrawable(context.getResources()
                                    .getDrawable(
                                            SceneUtil
                                                    .getCloudSceneGsmControlStatePicId(
                                                            flag0,
                                                            gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv4))
                            .setText(Constat.curUserDevicesSum
                                    .get(Constat.currentSelWifiDeviceIndex)
                                    .getChannel4Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context,
                                    flag0, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Ignore4:
                    this.controlCmd = (this.controlCmd & 0X3f) | 0XC0;
                    flag0 = (this.controlCmd >> 6) & 0X03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4))
                            .setImageDrawable(context.getResources()
                                    .getDrawable(
                                            SceneUtil
                                                    .getCloudSceneGsmControlStatePicId(
                                                            flag0,
                                                            gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv4))
                            .setText(Constat.curUserDevicesSum
                                    .get(Constat.currentSelWifiDeviceIndex)
                                    .getChannel4Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context,
                                    flag0, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Close4:
                    this.controlCmd = this.controlCmd & 0X3f;
                    flag0 = (this.controlCmd >> 6) & 0X03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4))
                            .setImageDrawable(context.getResources()
                                    .getDrawable(
                                            SceneUtil
                                                    .getCloudSceneGsmControlStatePicId(
                                                            flag0,
                                                            gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv4))
                            .setText(Constat.curUserDevicesSum
                                    .get(Constat.currentSelWifiDeviceIndex)
                                    .getChannel4Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context,
                                    flag0, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Dotmove4:
                    this.controlCmd = (this.controlCmd & 0X3f) | 0X80;
                    flag0 = (this.controlCmd >> 6) & 0X03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv4))
                            .setImageDrawable(context.getResources()
                                    .getDrawable(
                                            SceneUtil
                                                    .getCloudSceneGsmControlStatePicId(
                                                            flag0,
                                                            gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv4))
                            .setText(Constat.curUserDevicesSum
                                    .get(Constat.currentSelWifiDeviceIndex)
                                    .getChannel4Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context,
                                    flag0, gsmDeviceType));
                    break;

                case R.id.gsmcloudscene_set_Open21:
                    // Writes go to controlCmd2 from here on; Open on 0xFF gives 0xFD.
                    this.controlCmd2 = (this.controlCmd2 & 0XFC) | 0X01;
                    flag0 = this.controlCmd2 & 0X03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
                            .setImageDrawable(context.getResources()
                                    .getDrawable(
                                            SceneUtil
                                                    .getCloudSceneGsmControlStatePicId(
                                                            flag0,
                                                            gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv21))
                            .setText(Constat.curUserDevicesSum
                                    .get(Constat.currentSelWifiDeviceIndex)
                                    .getChannel21Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context,
                                    flag0, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Ignore21:
                    this.controlCmd2 = (this.controlCmd2 & 0XFC) | 0X03;
                    flag0 = this.controlCmd2 & 0X03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
                            .setImageDrawable(context.getResources()
                                    .getDrawable(
                                            SceneUtil
                                                    .getCloudSceneGsmControlStatePicId(
                                                            flag0,
                                                            gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv21))
                            .setText(Constat.curUserDevicesSum
                                    .get(Constat.currentSelWifiDeviceIndex)
                                    .getChannel21Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context,
                                    flag0, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Close21:
                    this.controlCmd2 = this.controlCmd2 & 0XFC;
                    flag0 = this.controlCmd2 & 0X03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
                            .setImageDrawable(context.getResources()
                                    .getDrawable(
                                            SceneUtil
                                                    .getCloudSceneGsmControlStatePicId(
                                                            flag0,
                                                            gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv21))
                            .setText(Constat.curUserDevicesSum
                                    .get(Constat.currentSelWifiDeviceIndex)
                                    .getChannel21Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context,
                                    flag0, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Dotmove21:
                    this.controlCmd2 = (this.controlCmd2 & 0XFC) | 0X02;
                    flag0 = this.controlCmd2 & 0X03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv21))
                            .setImageDrawable(context.getResources()
                                    .getDrawable(
                                            SceneUtil
                                                    .getCloudSceneGsmControlStatePicId(
                                                            flag0,
                                                            gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv21))
                            .setText(Constat.curUserDevicesSum
                                    .get(Constat.currentSelWifiDeviceIndex)
                                    .getChannel21Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context,
                                    flag0, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Open22:
                    this.controlCmd2 = (this.controlCmd2 & 0XF3) | 0X04;
                    flag0 = (this.controlCmd2 >> 2) & 0X03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
                            .setImageDrawable(context.getResources()
                                    .getDrawable(
                                            SceneUtil
                                                    .getCloudSceneGsmControlStatePicId(
                                                            flag0,
                                                            gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv22))
                            .setText(Constat.curUserDevicesSum
                                    .get(Constat.currentSelWifiDeviceIndex)
                                    .getChannel22Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context,
                                    flag0, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Ignore22:
                    this.controlCmd2 = (this.controlCmd2 & 0XF3) | 0X0C;
                    flag0 = (this.controlCmd2 >> 2) & 0X03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
                            .setImageDrawable(context.getResources()
                                    .getDrawable(
                                            SceneUtil
                                                    .getCloudSceneGsmControlStatePicId(
                                                            flag0,
                                                            gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv22))
                            .setText(Constat.curUserDevicesSum
                                    .get(Constat.currentSelWifiDeviceIndex)
                                    .getChannel22Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context,
                                    flag0, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Close22:
                    this.controlCmd2 = this.controlCmd2 & 0XF3;
                    flag0 = (this.controlCmd2 >> 2) & 0X03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
                            .setImageDrawable(context.getResources()
                                    .getDrawable(
                                            SceneUtil
                                                    .getCloudSceneGsmControlStatePicId(
                                                            flag0,
                                                            gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv22))
                            .setText(Constat.curUserDevicesSum
                                    .get(Constat.currentSelWifiDeviceIndex)
                                    .getChannel22Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context,
                                    flag0, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Dotmove22:
                    this.controlCmd2 = (this.controlCmd2 & 0XF3) | 0X08;
                    flag0 = (this.controlCmd2 >> 2) & 0X03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv22))
                            .setImageDrawable(context.getResources()
                                    .getDrawable(
                                            SceneUtil
                                                    .getCloudSceneGsmControlStatePicId(
                                                            flag0,
                                                            gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv22))
                            .setText(Constat.curUserDevicesSum
                                    .get(Constat.currentSelWifiDeviceIndex)
                                    .getChannel22Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context,
                                    flag0, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Open23:
                    this.controlCmd2 = (this.controlCmd2 & 0XCF) | 0X10;
                    flag0 = (this.controlCmd2 >> 4) & 0X03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
                            .setImageDrawable(context.getResources()
                                    .getDrawable(
                                            SceneUtil
                                                    .getCloudSceneGsmControlStatePicId(
                                                            flag0,
                                                            gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv23))
                            .setText(Constat.curUserDevicesSum
                                    .get(Constat.currentSelWifiDeviceIndex)
                                    .getChannel23Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context,
                                    flag0, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Ignore23:
                    this.controlCmd2 = (this.controlCmd2 & 0XCF) | 0X30;
                    flag0 = (this.controlCmd2 >> 4) & 0X03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
                            .setImageDrawable(context.getResources()
                                    .getDrawable(
                                            SceneUtil
                                                    .getCloudSceneGsmControlStatePicId(
                                                            flag0,
                                                            gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv23))
                            .setText(Constat.curUserDevicesSum
                                    .get(Constat.currentSelWifiDeviceIndex)
                                    .getChannel23Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context,
                                    flag0, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Close23:
                    this.controlCmd2 = this.controlCmd2 & 0XCF;
                    flag0 = (this.controlCmd2 >> 4) & 0X03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
                            .setImageDrawable(context.getResources()
                                    .getDrawable(
                                            SceneUtil
                                                    .getCloudSceneGsmControlStatePicId(
                                                            flag0,
                                                            gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv23))
                            .setText(Constat.curUserDevicesSum
                                    .get(Constat.currentSelWifiDeviceIndex)
                                    .getChannel23Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context,
                                    flag0, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Dotmove23:
                    this.controlCmd2 = (this.controlCmd2 & 0XCF) | 0X20;
                    flag0 = (this.controlCmd2 >> 4) & 0X03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv23))
                            .setImageDrawable(context.getResources()
                                    .getDrawable(
                                            SceneUtil
                                                    .getCloudSceneGsmControlStatePicId(
                                                            flag0,
                                                            gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv23))
                            .setText(Constat.curUserDevicesSum
                                    .get(Constat.currentSelWifiDeviceIndex)
                                    .getChannel23Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context,
                                    flag0, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Open24:
                    this.controlCmd2 = (this.controlCmd2 & 0X3f) | 0X40;
                    flag0 = (this.controlCmd2 >> 6) & 0X03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
                            .setImageDrawable(context.getResources()
                                    .getDrawable(
                                            SceneUtil
                                                    .getCloudSceneGsmControlStatePicId(
                                                            flag0,
                                                            gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv24))
                            .setText(Constat.curUserDevicesSum
                                    .get(Constat.currentSelWifiDeviceIndex)
                                    .getChannel24Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context,
                                    flag0, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Ignore24:
                    this.controlCmd2 = (this.controlCmd2 & 0X3f) | 0XC0;
                    flag0 = (this.controlCmd2 >> 6) & 0X03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
                            .setImageDrawable(context.getResources()
                                    .getDrawable(
                                            SceneUtil
                                                    .getCloudSceneGsmControlStatePicId(
                                                            flag0,
                                                            gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv24))
                            .setText(Constat.curUserDevicesSum
                                    .get(Constat.currentSelWifiDeviceIndex)
                                    .getChannel24Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context,
                                    flag0, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Close24:
                    // Close on channel 8 turns 0xFF into 0x3F.
                    this.controlCmd2 = this.controlCmd2 & 0X3f;
                    flag0 = (this.controlCmd2 >> 6) & 0X03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
                            .setImageDrawable(context.getResources()
                                    .getDrawable(
                                            SceneUtil
                                                    .getCloudSceneGsmControlStatePicId(
                                                            flag0,
                                                            gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv24))
                            .setText(Constat.curUserDevicesSum
                                    .get(Constat.currentSelWifiDeviceIndex)
                                    .getChannel24Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context,
                                    flag0, gsmDeviceType));
                    break;
                case R.id.gsmcloudscene_set_Dotmove24:
                    this.controlCmd2 = (this.controlCmd2 & 0X3f) | 0X80;
                    flag0 = (this.controlCmd2 >> 6) & 0X03;
                    ((ImageView) findViewById(R.id.gsmcloudscene_set_Iv24))
                            .setImageDrawable(context.getResources()
                                    .getDrawable(
                                            SceneUtil
                                                    .getCloudSceneGsmControlStatePicId(
                                                            flag0,
                                                            gsmDeviceType)));
                    ((TextView) findViewById(R.id.gsmcloudscene_set_Tv24))
                            .setText(Constat.curUserDevicesSum
                                    .get(Constat.currentSelWifiDeviceIndex)
                                    .getChannel24Name()
                                    + ":"
                                    + DeviceUtil.getGsmControlStateName(context,
                                    flag0, gsmDeviceType));
                    break;
            }
        }
    }

    /**
     * Selects higher-than. modifyCrontab then sets bit 0x20 of the minute byte on type 124, or bit
     * 0x80 on the other types.
     */
    public void tempHigherSettingFun(View view) {
        tempLowerSetBit = false;
        tempLowerSetBtn.setBackgroundResource(R.drawable.uncheckpowerlowerthen);
        tempHigherSetBtn
                .setBackgroundResource(R.drawable.checkpowerhigherthen);
    }

    /**
     * Selects lower-than, for which modifyCrontab leaves that direction bit clear.
     */
    public void tempLowerSettingFun(View view) {
        tempLowerSetBit = true;
        tempHigherSetBtn
                .setBackgroundResource(R.drawable.uncheckpowerhigherthen);
        tempLowerSetBtn.setBackgroundResource(R.drawable.checkpowerlowerthen);
    }

}
