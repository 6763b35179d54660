/*
 * Lets the user build one current-threshold rule for the selected GSM device and send it to the
 * device, saving it locally only after the device accepts it. onCreate picks a layout by device
 * type. initObject then wires the threshold field, the channel state rows, the schedule dialog,
 * the target picker and the broadcast receiver. Clicks change shared fields (controlCmd,
 * controlCmd2, Circle_map, the date and time fields and several flags) until the add button calls
 * addCrontab, which checks the input, packs everything into crontab and sends it from a background
 * thread while a 7-second timeout waits on the handler. HumidityAddReceiver parses the reply:
 * result 0 stores the crontab and closes the screen, and a non-zero result or the timeout shows a
 * failure toast.
 */
package com.zalletor.rf.redtagactivitys;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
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

/**
 * All choices the user makes live in plain instance fields shared by the click handlers, the wheel
 * listener, the picker callback and addCrontab. Nothing is written to the saved-state Bundle, so a
 * new instance starts again from today's date, a single-once schedule and every channel at 0xff.
 */
public class RedCurrentAddActivity extends Activity {
    private String TAG = "RedCurrentAddActivity";
    /**
     * Toggled by the push-message button in BannerOnClick. addCrontab turns true into bit 4 (0x10)
     * of the minute byte and false into that bit cleared.
     */
    private boolean pushmsgopensettingBit = false;
    /**
     * Label of the chosen target, shown on crontab_device_select_btn. addCrontab does not read it
     * and names the crontab by its own rules.
     */
    private String deviceName = null;
    /**
     * Scene number of the chosen cloud scene, sent as the command when cloudsceneBit is set. Every
     * other picker choice puts it back to 0.
     */
    private int cloudSceneNo = 0;
    /**
     * Device type of the selected Wi-Fi device, read in onCreate. It picks the layout, decides
     * which optional views are looked up, sets the height of the channel area and decides whether
     * rows 21 to 24 are drawn. It is also sent as the crontab reserved field and as the type given
     * to the request builder.
     */
    private int gsmDeviceType = 75;
    /**
     * True while a cloud scene is the chosen target. addCrontab then sends cloudSceneNo as the
     * command, names the crontab after the scene and uses device type 161.
     */
    private boolean cloudsceneBit = false;
    /**
     * False means the rule fires above the threshold and sets bit 7 (0x80) of the minute byte;
     * true means below and leaves that bit clear. The two threshold buttons set it.
     */
    private boolean tempLowerSetBit = false;
    /**
     * Four 2-bit states for channels 1 to 4, channel 1 in the lowest bits. In each field, Open
     * writes 1, Close writes 0, Dotmove writes 2 and Ignore writes 3, so the start value 0xff is
     * the Ignore state on all four channels.
     */
    private int controlCmd = 0xff;
    /**
     * Same packing for channels 21 to 24. addCrontab sends it as the crontab data field for every
     * target, whatever mode is chosen.
     */
    private int controlCmd2 = 0xff;
    private int customDefineButtonIndex = 0;//自定义操作下标
    private boolean customDefineButtonBit = false;//是否是自定义操作
    /**
     * Request bytes built by TableManage on the sending thread and handed to MinaService.send on
     * that same thread.
     */
    private byte[] cmd;
    private PopupWindow devicePopup;
    private Context context;
    private View deviceView;
    /**
     * Created empty in initObject and given to the picker adapter. onItemClick still counts device
     * rows after the scene and cloud-scene rows.
     */
    private List<DeviceInfo> deviceInfos_list;
    private ListView cront_device_selcet_lv;
    private SelectCrontabDeviceEventAdapter crontabDeviceSelectAdapter;
    private Scene currentScene;
    /**
     * Local targets for the picker. Entry 0 is the device's own timing mode, followed by one entry
     * per saved custom-define button for this MAC.
     */
    private List<Scene> scene_list;
    private DeviceInfo currentDeviceInfo;
    private TextView crontab_device_select_btn;
    private BannerOnClick bannerOnClick;
    private Button tempHigherSetBtn, tempLowerSetBtn;
    private EditText tempvalue_setting_et;
    private Button banner_back_bt, banner_add_ib;
    private ImageButton pushmsg_btn;
    private TextView banner_title_tv;
    private int hour = 0, miniute = 0,
            hour2 = 0, miniute2 = 0;
    /**
     * Set once the time dialog has been closed through closeTimingPopup. addCrontab tests it only
     * when openLimitTimeBit is on.
     */
    private boolean isTimeSelect = false;
    /**
     * Limit-time switch toggled in crontabOnClick. When on, addCrontab requires a chosen schedule
     * and sets bit 7 of the third delay parameter.
     */
    private boolean openLimitTimeBit = false;
    private Dialog timePopupDialog;
    private View timeView, dayView, monthView, yearView,
            dayView2, monthView2, yearView2, dayView3,
            monthView3, yearView3, dayView32, monthView32,
            yearView32;
    private WheelView hourWheel, miniuteWheel,hourWheel2, miniuteWheel2, yearWheelView, monthWheelView, dayWheelView,
            yearWheelView2, monthWheelView2, dayWheelView2;
    private TextView dayTextView, monthTextView, yearTextView,
            dayTextView2, monthTextView2, yearTextView2,
            troggle_circletime_tv,
            troggle_starttime_tv,
            troggle_stoptime_tv;
    private ImageView openorclosestate_Img;
    private CheckBox sundayCB, mondayCB, tuesdayCB, wednesdayCB, thursdayCB, fridayCB, saturdayCB, singleOnceCB, everydayTimmingCB;
    private int year = 0, month = 0, day = 0,
            year2 = 0, month2 = 0, day2 = 0;
    /**
     * Keys 0 to 6 hold Monday to Sunday as 0 or 1. Key 7 is 0 for single once and 1 for a
     * repeating schedule. initObject creates all eight keys at 0 and no code removes them, so
     * every get here returns a value that unboxes safely.
     */
    private Map<Integer, Integer> Circle_map;
    /**
     * One crontab object for the screen. addCrontab fills it on every add, overwriting the
     * previous values, and the receiver inserts it into the database when the device reports
     * success.
     */
    private Crontab crontab;
    private CrontabDao crontabDao;
    private HumidityAddReceiver humidityAddReceiver;
    /**
     * Message 17 is the reply timeout that addCrontab posts 7 seconds ahead. If it fires before a
     * reply arrives, the progress popup closes and a failure toast shows.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 17: {// 等待设备应答超时
                    Log.e(TAG, "\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u82a5\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u690b\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\ufffd");
                    // Drops any further pending copy, so one request cannot produce two failure
                    // toasts.
                    handler.removeMessages(17);
                    // Closing the progress popup also lifts the guard in addCrontab, so the user
                    // can try the add again.
                    PopupWindowUtil.disPopup(popupWindow);
                    ToastUtil.showToast(context, R.string.operation_faild);
                }
                break;
            }
        }
    };
    private CustomDefineButtonDao customDefineButtonDao;
    private List<CustomDefineButton> customDefineButtonList;
    /**
     * Progress popup shown while waiting for the device. addCrontab returns early while it is
     * showing, which blocks a second request during the wait.
     */
    private PopupWindow popupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the application service flag is off, the user is sent to LoginActivity and onCreate
        // returns before initObject runs. In that case humidityAddReceiver stays null, which
        // onDestroy checks.
        if (!Constat.startApplicationServiceBit) {
            startActivity(new Intent(getApplication(), LoginActivity.class));
            this.finish();
            return;
        }
        // Type of the device picked on an earlier screen, read from the shared device list at the
        // shared index. Every type branch in this class keys on this value.
        gsmDeviceType = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType();
        // Types 177, 183, 187 and 200 share one layout, 190 and 197 each have their own, and every
        // other type, 103 included, falls to the default layout.
        switch (gsmDeviceType) {

            case 177:
            case 183:
            case 187:
            case 200: {
                setContentView(R.layout.currentctlsetting177);
                break;
            }
            case 190: {
                setContentView(R.layout.currentctlsetting190);
                break;
            }
            case 197: {
                setContentView(R.layout.currentctlsetting197);
                break;
            }

            default: {
                setContentView(R.layout.currentctlsetting103);
                break;
            }
        }
        // initObject creates context and humidityAddReceiver, so it must run before the receiver
        // is registered for REDCURRENTADD_ACTION.
        initObject();
        BroadcastUtil.recBroadcast(humidityAddReceiver, context, Constat.REDCURRENTADD_ACTION);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records this screen's flag with the application each time the screen comes back to the
        // foreground.
        ZalletorApplication.getInstance().setActivityFlag(124);
        System.gc();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is null when onCreate went to login, so the unregister call is skipped
        // then.
        if (humidityAddReceiver != null) {
            BroadcastUtil.unregisterBroadcast(humidityAddReceiver, context);
        }
    }

    /**
     * Redraws each channel row from the packed bytes. For row n the field is (controlCmd >>
     * 2*(n-1)) & 3; SceneUtil turns it into an icon, and DeviceUtil gives the state name shown
     * after the channel name. The picker calls this after it resets the bytes, so the rows show
     * what addCrontab will send. Example: controlCmd 0xf3 gives 3, 0, 3 and 3 for rows 1 to 4.
     */
    private void setAllChannelControlView() {
        int gsmcontrolcmdi = controlCmd & 0x03;
        ImageView imageView = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv1);
        Drawable drawable = context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmcontrolcmdi, gsmDeviceType));
        imageView.setImageDrawable(drawable);
        TextView textView = (TextView) findViewById(R.id.gsmcloudscene_set_Tv1);
        textView.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name() + ":" + DeviceUtil.getGsmControlStateName(context, gsmcontrolcmdi, gsmDeviceType));

        gsmcontrolcmdi = (controlCmd >> 2) & 0x03;
        imageView = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv2);
        drawable = context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmcontrolcmdi, gsmDeviceType));
        imageView.setImageDrawable(drawable);
        textView = (TextView) findViewById(R.id.gsmcloudscene_set_Tv2);
        textView.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name() + ":" + DeviceUtil.getGsmControlStateName(context, gsmcontrolcmdi, gsmDeviceType));

        gsmcontrolcmdi = (controlCmd >> 4) & 0x03;
        imageView = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv3);
        drawable = context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmcontrolcmdi, gsmDeviceType));
        imageView.setImageDrawable(drawable);
        textView = (TextView) findViewById(R.id.gsmcloudscene_set_Tv3);
        textView.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name() + ":" + DeviceUtil.getGsmControlStateName(context, gsmcontrolcmdi, gsmDeviceType));

        gsmcontrolcmdi = (controlCmd >> 6) & 0x03;
        imageView = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv4);
        drawable = context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmcontrolcmdi, gsmDeviceType));
        imageView.setImageDrawable(drawable);
        textView = (TextView) findViewById(R.id.gsmcloudscene_set_Tv4);
        textView.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name() + ":" + DeviceUtil.getGsmControlStateName(context, gsmcontrolcmdi, gsmDeviceType));

        // Rows 21 to 24 are looked up and drawn only for types 76, 190 and 197; for every other
        // type those ids are never searched.
        if (gsmDeviceType == 76
                || gsmDeviceType == 190
                || gsmDeviceType == 197) {
            gsmcontrolcmdi = controlCmd2 & 0x03;
            imageView = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv21);
            drawable = context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmcontrolcmdi, gsmDeviceType));
            imageView.setImageDrawable(drawable);
            textView = (TextView) findViewById(R.id.gsmcloudscene_set_Tv21);
            textView.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name() + ":" + DeviceUtil.getGsmControlStateName(context, gsmcontrolcmdi, gsmDeviceType));

            gsmcontrolcmdi = (controlCmd2 >> 2) & 0x03;
            imageView = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv22);
            drawable = context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmcontrolcmdi, gsmDeviceType));
            imageView.setImageDrawable(drawable);
            textView = (TextView) findViewById(R.id.gsmcloudscene_set_Tv22);
            textView.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name() + ":" + DeviceUtil.getGsmControlStateName(context, gsmcontrolcmdi, gsmDeviceType));

            gsmcontrolcmdi = (controlCmd2 >> 4) & 0x03;
            imageView = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv23);
            drawable = context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmcontrolcmdi, gsmDeviceType));
            imageView.setImageDrawable(drawable);
            textView = (TextView) findViewById(R.id.gsmcloudscene_set_Tv23);
            textView.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name() + ":" + DeviceUtil.getGsmControlStateName(context, gsmcontrolcmdi, gsmDeviceType));

            gsmcontrolcmdi = (controlCmd2 >> 6) & 0x03;
            imageView = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv24);
            drawable = context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmcontrolcmdi, gsmDeviceType));
            imageView.setImageDrawable(drawable);
            textView = (TextView) findViewById(R.id.gsmcloudscene_set_Tv24);
            textView.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name() + ":" + DeviceUtil.getGsmControlStateName(context, gsmcontrolcmdi, gsmDeviceType));
        }
    }

    /**
     * Builds the whole screen state in one pass: views and listeners, default dates from today,
     * the time dialog, the first drawing of the channel rows, the DAO objects, the target list and
     * the picker popup. It must run after setContentView, because every findViewById here reads
     * the layout onCreate chose.
     */
    private void initObject() {
        // The activity itself serves as the Context for resources, toasts, DAOs and the receiver
        // registration in onCreate.
        context = this;
        banner_back_bt = (Button) findViewById(R.id.banner_back_bt);
        banner_add_ib = (Button) findViewById(R.id.banner_add_ib);
        // Only these types look up the push-message button. For the others pushmsg_btn stays null,
        // and the listener set further down uses the same type list.
        if (gsmDeviceType == 103
                || gsmDeviceType == 177
                || gsmDeviceType == 183
                || gsmDeviceType == 187
                || gsmDeviceType == 190
                || gsmDeviceType == 197
                || gsmDeviceType == 200) {
            pushmsg_btn = (ImageButton) findViewById(R.id.pushmsgsetting_btn);
        }
        banner_title_tv = (TextView) findViewById(R.id.tempctlset_title_tv);
        // The title text is the same for every layout.
        String title = context.getResources().getString(R.string.gsmDeviveAddCurrentControl);
        banner_title_tv.setText(title);
        // Buttons for above and below mode. Their backgrounds are swapped by the two handlers so
        // the checked one matches tempLowerSetBit.
        tempHigherSetBtn = (Button) findViewById(R.id.temp_sethigher_btn);
        tempLowerSetBtn = (Button) findViewById(R.id.temp_setlower_btn);
        tempvalue_setting_et = (EditText) findViewById(R.id.tempctl_setvalue_et);
        // Keeps the threshold text to one decimal digit at most, and drops the decimal part when
        // the whole part reaches four characters.
        tempvalue_setting_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String etstring = s.toString();
                if (etstring.contains(".")) {
                    int beforelength = etstring.indexOf(".");// 截取小数点前面数据的长度
                    if (beforelength + 1 == 5) {// 整数部分为四位时去掉小数点
                        // Example: "1234.5" becomes "1234". setText runs this watcher again, but
                        // the new text has no dot, so nothing more happens.
                        etstring = etstring.substring(0, beforelength);
                        tempvalue_setting_et.setText(etstring);
                        tempvalue_setting_et.setSelection(etstring.length());
                    } else {
                        if (beforelength + 2 < etstring.length()) {// 只保留一位小数
                            // 小数点前面字符长度+小数点长度1+一位小数长度1
                            etstring = etstring.substring(0, beforelength + 2);
                            // Example: "12.345" is cut to "12.3". On the re-entered call the
                            // length equals beforelength + 2, so the text is left alone.
                            tempvalue_setting_et.setText(etstring);
                            tempvalue_setting_et.setSelection(etstring.length());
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
        // The keyboard offers a Done action for this field.
        tempvalue_setting_et.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // The picker label starts with the timing-mode name, matching scene entry 0. The starting
        // flags (no cloud scene, no custom button) also match plain channel control.
        crontab_device_select_btn = (TextView) findViewById(R.id.crontab_device_select_btn);
        // Today's date and time seed the start fields. Each value is clamped into its wheel's
        // range so the setCurrentItem calls below get a valid index; for example, a year outside
        // 2013 to 2049 becomes 2013.
        year = DateUtil.getYear();
        if (year > 2049 || year < 2013) {
            year = 2013;
        }
        // Each stop field starts equal to its start field.
        year2 = year;
        month = DateUtil.getMonth();
        if (month > 12 || month < 1) {
            month = 1;
        }
        month2 = month;
        day = DateUtil.getDay();
        if (day > 31 || day < 1) {
            day = 1;
        }
        day2 = day;
        hour = DateUtil.getHour();
        if (hour > 23 || hour < 0) {
            hour = 0;
        }
        hour2 = hour;
        miniute = DateUtil.getMin();
        if (miniute > 59 || miniute < 0) {
            miniute = 0;
        }
        miniute2 = miniute;
        // Type 76 gets a fixed channel area of 1200/1088 of the usable screen height.
        if (gsmDeviceType == 76) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ScreenPixel.SCREEN_WIDTH, 1200 * (Constat.NoStatusScreenHeight) / 1088);
            LinearLayout scrollViewEightChannelLinearLayout = (LinearLayout) findViewById(R.id.scrollViewEightChannelLinearLayout);
            scrollViewEightChannelLinearLayout.setLayoutParams(params);
        } else if (gsmDeviceType == 177
                || gsmDeviceType == 183
                || gsmDeviceType == 187
                || gsmDeviceType == 190
                || gsmDeviceType == 197
                || gsmDeviceType == 200) {
            // The channel area is h rows, each 120/1088 of the usable height: 8 rows for 190 and
            // 197, 6 for the other four types. With a usable height of 1088 that gives 960 and 720
            // pixels.
            int h;
            if (gsmDeviceType == 190
                    || gsmDeviceType == 197) {
                h = 8;
            } else {
                h = 6;
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ScreenPixel.SCREEN_WIDTH, (Constat.NoStatusScreenHeight) * 120 * (h) / 1088);
            LinearLayout scrollViewEightChannelLinearLayout = (LinearLayout) findViewById(R.id.scrollViewEightChannelLinearLayout);
            scrollViewEightChannelLinearLayout.setLayoutParams(params);
            // Only these types look up the schedule summary texts and the limit-time icon. The
            // summary starts as single once, with start and stop both set to the current date and
            // time. The icon starts in the off state to match openLimitTimeBit.
            troggle_circletime_tv = (TextView) findViewById(R.id.singleOrWeekCircle_Tv);
            troggle_circletime_tv.setText(context.getResources().getString(R.string.single_once));
            troggle_starttime_tv = (TextView) findViewById(R.id.startTroggleTime_Tv);
            troggle_starttime_tv.setText(context.getResources().getString(R.string.sensortroggletimestart)
                    + ":" + String.format("%4d-%02d-%02d %02d:%02d", year, month, day, hour, miniute));
            troggle_stoptime_tv = (TextView) findViewById(R.id.stopTroggleTime_Tv);
            troggle_stoptime_tv.setText(context.getResources().getString(R.string.sensortroggletimestop)
                    + ":" + String.format("%4d-%02d-%02d %02d:%02d", year2, month2, day2, hour2, miniute2));
            openorclosestate_Img = (ImageView) findViewById(R.id.openorcloselimittime_Iv);
            openorclosestate_Img.setImageDrawable(context.getResources().getDrawable(R.drawable.center_pushoff_btn));
        }
        // All eight keys start at 0: no weekday, and key 7 marks single once.
        Circle_map = new HashMap<>();
        for (int i = 0; i < 8; i++) {
            Circle_map.put(i, 0);
        }
        // The time dialog is inflated once and reused. One scroll listener serves every wheel and
        // tells them apart by view id.
        timeView = LayoutInflater.from(context).inflate(R.layout.troggle_time_selected, null);
        final WheelScrollListner scrollListener = new WheelScrollListner();
        hourWheel = (WheelView) timeView.findViewById(R.id.hour);
        NumericWheelAdapter hour = new NumericWheelAdapter(0, 23, "%02d");
        hourWheel.setAdapter(hour);
        miniuteWheel = (WheelView) timeView.findViewById(R.id.miniute);
        NumericWheelAdapter miniuteAdapter = new NumericWheelAdapter(0, 59, "%02d");
        miniuteWheel.setAdapter(miniuteAdapter);
        hourWheel.addScrollingListener(scrollListener);
        miniuteWheel.addScrollingListener(scrollListener);
        hourWheel2 = (WheelView) timeView.findViewById(R.id.hour2);
        NumericWheelAdapter hour33 = new NumericWheelAdapter(0, 23, "%02d");
        hourWheel2.setAdapter(hour33);
        miniuteWheel2 = (WheelView) timeView.findViewById(R.id.miniute2);
        NumericWheelAdapter miniuteAdapter2 = new NumericWheelAdapter(0, 59, "%02d");
        miniuteWheel2.setAdapter(miniuteAdapter2);
        hourWheel2.addScrollingListener(scrollListener);
        miniuteWheel2.addScrollingListener(scrollListener);
        // Dialog size is scaled from a 640 by 1088 reference: 600/640 of the screen width and
        // 760/1088 of the usable height.
        timePopupDialog = new Dialog(context, R.style.Dialog);
        timePopupDialog.setContentView(timeView);
        Window window = timePopupDialog.getWindow();
        WindowManager.LayoutParams lParams = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        lParams.width = 600 * (ScreenPixel.SCREEN_WIDTH) / 640;
        lParams.height = 760 * (Constat.NoStatusScreenHeight) / 1088;
        window.setAttributes(lParams);
        // The weekday boxes and the two mode boxes live in the dialog view, so they are found
        // through timeView and not the activity layout.
        sundayCB = (CheckBox) timeView.findViewById(R.id.sunday);
        mondayCB = (CheckBox) timeView.findViewById(R.id.monday);
        tuesdayCB = (CheckBox) timeView.findViewById(R.id.tuesday);
        wednesdayCB = (CheckBox) timeView.findViewById(R.id.wednesday);
        thursdayCB = (CheckBox) timeView.findViewById(R.id.thursday);
        fridayCB = (CheckBox) timeView.findViewById(R.id.friday);
        saturdayCB = (CheckBox) timeView.findViewById(R.id.saturday);
        singleOnceCB = (CheckBox) timeView.findViewById(R.id.singleOnce);
        everydayTimmingCB = (CheckBox) timeView.findViewById(R.id.everydayTimming);
        // The checkbox states match Circle_map: only single once is checked.
        sundayCB.setChecked(false);
        mondayCB.setChecked(false);
        tuesdayCB.setChecked(false);
        wednesdayCB.setChecked(false);
        thursdayCB.setChecked(false);
        fridayCB.setChecked(false);
        saturdayCB.setChecked(false);
        singleOnceCB.setChecked(true);
        everydayTimmingCB.setChecked(false);
        yearWheelView = (WheelView) timeView.findViewById(R.id.year);
        // The year adapter spans 2013 to 2049, so the wheel index is year - 2013, and the listener
        // and closeTimingPopup add 2013 back.
        NumericWheelAdapter yearAdapter = new NumericWheelAdapter(2013, 2049);
        yearWheelView.setAdapter(yearAdapter);
        yearWheelView.addScrollingListener(scrollListener);
        monthWheelView = (WheelView) timeView.findViewById(R.id.month);
        NumericWheelAdapter monthAdapter = new NumericWheelAdapter(1, 12, "%02d");
        monthWheelView.setAdapter(monthAdapter);
        monthWheelView.addScrollingListener(scrollListener);
        dayWheelView = (WheelView) timeView.findViewById(R.id.day);
        NumericWheelAdapter dayAdapter = new NumericWheelAdapter(1, 31, "%02d");
        dayWheelView.setAdapter(dayAdapter);
        dayWheelView.addScrollingListener(scrollListener);
        // Start-date frames and labels that resetView shows or hides as a group.
        yearView = timeView.findViewById(R.id.year_view2);
        monthView = timeView.findViewById(R.id.month_view2);
        dayView = timeView.findViewById(R.id.day_view2);
        yearView3 = timeView.findViewById(R.id.year_view3);
        monthView3 = timeView.findViewById(R.id.month_view3);
        dayView3 = timeView.findViewById(R.id.day_view3);
        yearTextView = (TextView) timeView.findViewById(R.id.yearT);
        monthTextView = (TextView) timeView.findViewById(R.id.monthT);
        dayTextView = (TextView) timeView.findViewById(R.id.dayT);
        // Selects today's values. Month and day wheels start at 1, so their index is value - 1;
        // hour and minute wheels start at 0, so their index equals the value.
        yearWheelView.setCurrentItem(this.year - 2013);
        monthWheelView.setCurrentItem(this.month - 1);
        dayWheelView.setCurrentItem(this.day - 1);
        hourWheel.setCurrentItem(this.hour);
        miniuteWheel.setCurrentItem(this.miniute);
        yearWheelView2 = (WheelView) timeView.findViewById(R.id.year2);
        NumericWheelAdapter yearAdapter2 = new NumericWheelAdapter(2013, 2049);
        yearWheelView2.setAdapter(yearAdapter2);
        yearWheelView2.addScrollingListener(scrollListener);
        monthWheelView2 = (WheelView) timeView.findViewById(R.id.month2);
        NumericWheelAdapter monthAdapter2 = new NumericWheelAdapter(1, 12, "%02d");
        monthWheelView2.setAdapter(monthAdapter2);
        monthWheelView2.addScrollingListener(scrollListener);
        dayWheelView2 = (WheelView) timeView.findViewById(R.id.day2);
        NumericWheelAdapter dayAdapter2 = new NumericWheelAdapter(1, 31, "%02d");
        dayWheelView2.setAdapter(dayAdapter2);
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
        // The stop wheels start at the same date and time. closeTimingPopup copies the stop date
        // from the start date and reads only the stop hour and minute wheels.
        yearWheelView2.setCurrentItem(this.year2 - 2013);
        monthWheelView2.setCurrentItem(this.month2 - 1);
        dayWheelView2.setCurrentItem(this.day2 - 1);
        hourWheel2.setCurrentItem(this.hour2);
        miniuteWheel2.setCurrentItem(this.miniute2);
        // The stop-date wheels and labels are hidden here, and no branch of resetView shows them
        // again, so the stop date always follows the start date.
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
        // First drawing of the channel rows from the starting bytes 0xff, using the same steps as
        // setAllChannelControlView.
        int gsmcontrolcmdi = controlCmd & 0x03;
        ImageView imageView = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv1);
        Drawable drawable = context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmcontrolcmdi, gsmDeviceType));
        imageView.setImageDrawable(drawable);
        TextView textView = (TextView) findViewById(R.id.gsmcloudscene_set_Tv1);
        textView.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name() + ":" + DeviceUtil.getGsmControlStateName(context, gsmcontrolcmdi, gsmDeviceType));
        gsmcontrolcmdi = (controlCmd >> 2) & 0x03;
        imageView = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv2);
        drawable = context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmcontrolcmdi, gsmDeviceType));
        imageView.setImageDrawable(drawable);
        textView = (TextView) findViewById(R.id.gsmcloudscene_set_Tv2);
        textView.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name() + ":" + DeviceUtil.getGsmControlStateName(context, gsmcontrolcmdi, gsmDeviceType));
        gsmcontrolcmdi = (controlCmd >> 4) & 0x03;
        imageView = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv3);
        drawable = context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmcontrolcmdi, gsmDeviceType));
        imageView.setImageDrawable(drawable);
        textView = (TextView) findViewById(R.id.gsmcloudscene_set_Tv3);
        textView.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name() + ":" + DeviceUtil.getGsmControlStateName(context, gsmcontrolcmdi, gsmDeviceType));
        gsmcontrolcmdi = (controlCmd >> 6) & 0x03;
        imageView = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv4);
        drawable = context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmcontrolcmdi, gsmDeviceType));
        imageView.setImageDrawable(drawable);
        textView = (TextView) findViewById(R.id.gsmcloudscene_set_Tv4);
        textView.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name() + ":" + DeviceUtil.getGsmControlStateName(context, gsmcontrolcmdi, gsmDeviceType));
        if (gsmDeviceType == 76
                || gsmDeviceType == 190
                || gsmDeviceType == 197) {
            gsmcontrolcmdi = controlCmd2 & 0x03;
            imageView = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv21);
            drawable = context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmcontrolcmdi, gsmDeviceType));
            imageView.setImageDrawable(drawable);
            textView = (TextView) findViewById(R.id.gsmcloudscene_set_Tv21);
            textView.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name() + ":" + DeviceUtil.getGsmControlStateName(context, gsmcontrolcmdi, gsmDeviceType));
            gsmcontrolcmdi = (controlCmd2 >> 2) & 0x03;
            imageView = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv22);
            drawable = context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmcontrolcmdi, gsmDeviceType));
            imageView.setImageDrawable(drawable);
            textView = (TextView) findViewById(R.id.gsmcloudscene_set_Tv22);
            textView.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name() + ":" + DeviceUtil.getGsmControlStateName(context, gsmcontrolcmdi, gsmDeviceType));
            gsmcontrolcmdi = (controlCmd2 >> 4) & 0x03;
            imageView = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv23);
            drawable = context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmcontrolcmdi, gsmDeviceType));
            imageView.setImageDrawable(drawable);
            textView = (TextView) findViewById(R.id.gsmcloudscene_set_Tv23);
            textView.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name() + ":" + DeviceUtil.getGsmControlStateName(context, gsmcontrolcmdi, gsmDeviceType));
            gsmcontrolcmdi = (controlCmd2 >> 6) & 0x03;
            imageView = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv24);
            drawable = context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmcontrolcmdi, gsmDeviceType));
            imageView.setImageDrawable(drawable);
            textView = (TextView) findViewById(R.id.gsmcloudscene_set_Tv24);
            textView.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name() + ":" + DeviceUtil.getGsmControlStateName(context, gsmcontrolcmdi, gsmDeviceType));
        }
        // One listener object serves the back, add and push-message buttons and dispatches by view
        // id.
        bannerOnClick = new BannerOnClick();
        banner_back_bt.setOnClickListener(bannerOnClick);
        banner_add_ib.setOnClickListener(bannerOnClick);
        if (gsmDeviceType == 103
                || gsmDeviceType == 177
                || gsmDeviceType == 183
                || gsmDeviceType == 187
                || gsmDeviceType == 190
                || gsmDeviceType == 197
                || gsmDeviceType == 200) {
            pushmsg_btn.setOnClickListener(bannerOnClick);
        }
        // The receiver, DAO and crontab are created here; onCreate registers the receiver right
        // after this method returns.
        humidityAddReceiver = new HumidityAddReceiver();
        crontabDao = new CrontabDao(context);
        crontab = new Crontab();
        // The crontab carries the selected device's MAC. addCrontab fills in every other field.
        crontab.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
        // Created empty and given to the picker adapter as its device list.
        deviceInfos_list = new ArrayList<>();
        customDefineButtonDao = new CustomDefineButtonDao(context);
        scene_list = new ArrayList<>();
        // Entry 0 is the device's own timing mode, with scene number 1 and bak 0. The picker
        // treats it as plain channel control.
        Scene scene = new Scene();
        scene.setSceneNo(1);
        scene.setSceneName(context.getResources().getString(R.string.gsmTimmingDeviceTypeMode));
        scene.setPicId(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
        scene.setBak(0);
        scene.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
        scene_list.add(scene);
        // Each saved custom-define button for this MAC becomes list entry i + 1 with scene number
        // i + 2. Its button number goes into bak, so the picker can read it back as
        // customDefineButtonIndex.
        customDefineButtonList = customDefineButtonDao.selAllCustomDefineButtonsByMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
        for(int i=0;i<customDefineButtonList.size();i++){
            scene = new Scene();
            scene.setSceneNo(i+2);
            scene.setSceneName(customDefineButtonList.get(i).getButtonName());
            scene.setPicId(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
            scene.setBak(customDefineButtonList.get(i).getCustomDefineButtonNo());
            scene.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
            scene_list.add(scene);
        }
        crontab_device_select_btn.setText(context.getResources().getString(R.string.gsmTimmingDeviceTypeMode));
        // The picker content is inflated once and reused inside devicePopup.
        deviceView = LayoutInflater.from(context).inflate(R.layout.crontab_device_select, null);
        cront_device_selcet_lv = (ListView) deviceView.findViewById(R.id.timing_device_select);
        // The adapter gets three lists shown one after another: local scenes, the user's cloud
        // scenes, then devices. onItemClick maps positions back in the same order.
        crontabDeviceSelectAdapter = new SelectCrontabDeviceEventAdapter(context, scene_list, Constat.curUserCloudScenesSum, deviceInfos_list);
        cront_device_selcet_lv.setAdapter(crontabDeviceSelectAdapter);
        cront_device_selcet_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position ranges: below scene_list.size() is a local scene, then one row per
                // cloud scene, then the devices. Example with 3 local scenes and 2 cloud scenes:
                // position 4 is cloud scene 1 and position 5 is device 0.
                if (position < scene_list.size()) {//选择场景
                    cloudSceneNo = 0;
                    cloudsceneBit = false;
                    if (position > 0) {//选择场景,设备类型为自定义操作
                        // bak holds the custom button number. Both channel bytes go back to 0xff,
                        // so the redrawn rows show no leftover states.
                        customDefineButtonIndex = scene_list.get(position).getBak();
                        customDefineButtonBit = true;
                        controlCmd = 0xff;
                        controlCmd2 = 0xff;
                    } else {
                        // Entry 0 keeps the current channel bytes and only leaves custom-button
                        // mode.
                        customDefineButtonIndex = 0;
                        customDefineButtonBit = false;
                    }
                    setAllChannelControlView();
                    // currentScene is used here only for its name; addCrontab reads the mode
                    // flags, not this object.
                    currentScene = scene_list.get(position);
                    deviceName = currentScene.getSceneName();
                    crontab_device_select_btn.setText(deviceName);
                } else {
                    if (position - scene_list.size() < Constat.curUserCloudScenesSum.size()) {//选择云控
                        // A cloud scene resets both channel bytes and leaves custom mode.
                        // cloudSceneNo, set just below, is what addCrontab sends as the command.
                        controlCmd = 0xff;
                        controlCmd2 = 0xff;
                        cloudsceneBit = true;
                        customDefineButtonIndex = 0;
                        customDefineButtonBit = false;
                        setAllChannelControlView();
                        currentScene = Constat.curUserCloudScenesSum.get(position - scene_list.size());
                        deviceName = currentScene.getSceneName();
                        cloudSceneNo = currentScene.getSceneNo();
                        crontab_device_select_btn.setText(deviceName);
                    } else {//选择设备
                        // A device row clears both scene modes but keeps the channel bytes and
                        // does not redraw the rows.
                        cloudSceneNo = 0;
                        cloudsceneBit = false;
                        customDefineButtonIndex = 0;
                        customDefineButtonBit = false;
                        currentDeviceInfo = deviceInfos_list.get(position - scene_list.size() - Constat.curUserCloudScenesSum.size());
                        deviceName = currentDeviceInfo.getDeviceName();
                        crontab_device_select_btn.setText(deviceName);
                    }
                }
                // The picker closes after any choice.
                disPopup(devicePopup);
            }
        });
        // Picker size is 350/640 of the screen width and 476/1088 of the usable height.
        devicePopup = new PopupWindow(deviceView, 350 * (ScreenPixel.SCREEN_WIDTH) / 640, 476 * (Constat.NoStatusScreenHeight) / 1088);
        System.gc();
    }

    /**
     * Checks permission and input, packs the rule into crontab and sends it off the main thread.
     * Nothing is saved here: the result arrives later through HumidityAddReceiver, or through the
     * handler's timeout if no reply comes.
     */
    private void addCrontab() {
        // Test mode and login mode 1 each stop the add with a toast before any input is read.
        if (Constat.nowIsStepIntoTestModeBit) {
            ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
            return;
        }
        if (MinaService.CURRENTLOGINMODE == 1) {
            ToastUtil.showToast(context, R.string.youhasnopermission);
            return;
        }
        // A showing progress popup means an earlier request is still waiting, so this tap does
        // nothing.
        if (popupWindow != null && popupWindow.isShowing()) {
            Log.d(TAG, "\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u65a4\u62f7\u951f\u82a5\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u5a23\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u5a34\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u5a34\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u59d0\ufffd\ufffd\ufffd\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\ufffd");
            return;
        }
        // rb becomes 1 when any weekday key from 0 to 6 is set.
        int i, rb = 0;
        for (i = 0; i < 7; i++) {
            if (Circle_map.get(i) == 1) {
                rb = 1;
                break;
            }
        }
        // By Java precedence the test reads (no weekday and single once unchecked) or no time
        // saved. The toast and return happen only with limit-time on; with it off, the rule is
        // sent with whatever schedule fields are set.
        if (rb == 0 && !singleOnceCB.isChecked() || !isTimeSelect) {
            if(this.openLimitTimeBit){
                ToastUtil.showToast(context,R.string.single_week_none);
                return;
            }
        }
        int GsmCircle_byte;
        // Single once sends 0 as the repeat byte. Otherwise the weekday flags are joined with
        // Sunday (key 6) first and Monday (key 0) last before StringUtil.binaryToDecimal, so
        // Monday plus Wednesday gives the string "0000101".
        if (singleOnceCB.isChecked()) {
            GsmCircle_byte = 0;
        } else {
            String str1 = String.valueOf(Circle_map.get(6));
            String str2 = String.valueOf(Circle_map.get(5));
            String str3 = String.valueOf(Circle_map.get(4));
            String str4 = String.valueOf(Circle_map.get(3));
            String str5 = String.valueOf(Circle_map.get(2));
            String str6 = String.valueOf(Circle_map.get(1));
            String str7 = String.valueOf(Circle_map.get(0));
            GsmCircle_byte = StringUtil.binaryToDecimal(str1 + str2 + str3 + str4 + str5 + str6 + str7);
        }
        // Bit 7 (0x80) marks a repeating schedule; a zero byte stays 0.
        if (GsmCircle_byte != 0) {
            GsmCircle_byte = GsmCircle_byte | 0x80;
        }
        // The text is split at the dot into a whole part and the first decimal digit. Example:
        // "12.5" gives hour3 12 and hour_xiao 5, ".5" gives 0 and 5, and "12." gives 12 and 0.
        String tempvalue = tempvalue_setting_et.getText().toString();
        int hour3 = 0, hour_xiao = 0;
        if (tempvalue != null && !tempvalue.equals("")) {
            try {
            if (tempvalue.contains(".")) {
                int beforelength = tempvalue.indexOf(".");
                String intpart = tempvalue.substring(0, beforelength);
                hour3 = intpart.isEmpty() ? 0 : Integer.valueOf(intpart);
                if (tempvalue.length() > beforelength + 1) {
                    hour_xiao = Integer.valueOf(tempvalue.substring(beforelength + 1, beforelength + 2));
                }
            } else {
                hour3 = Integer.valueOf(tempvalue);
            }
            } catch (NumberFormatException e) {
                // A part that does not parse as an integer ends the add with the value-error
                // toast.
                ToastUtil.showToast(context, R.string.gsmDeviveCurrentCtlValueError);
                return;
            }
        } else {
            // An empty field ends the add with its own toast.
            Log.d(TAG, "\u5a75\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u572d\ufffd\u89c4\ufffd\u70fd\ufffd\ufffd\u6d60\ufffd\u951f\u501f\u63ea\ufffd\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u30ef\u62f7\u951f\u754c\ufffd\ufffd\u951f\u754c\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\u951f\ufffd");
            ToastUtil.showToast(context, R.string.gsmDeviveCurrentControlBeNull);
            return;
        }
        // A whole part above 100 is rejected, so the largest accepted input is 100.9.
        if (hour3 > 100 || hour_xiao > 9) {
            Log.d(TAG, "\u5a75\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\u572d\ufffd\u89c4\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u754c\u300b\ufffd\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\ufffd");
            ToastUtil.showToast(context, R.string.gsmDeviveCurrentCtlValueError);
            return;
        }
        // 触发值以十分之一为单位
        int triggerValue = (hour3 * 10 + hour_xiao);
        // crontabno first receives the free slot index and then gets the sensor index added in its
        // high byte.
        int crontabno = 0;
        // Tools.getAvailableCurrentIndex_Red picks from the numbers already stored for this MAC
        // and this sensor index, with the sensor index shifted into bits 8 to 15. A result above
        // 32 means there is no room, and the add stops.
        if ((crontabno = Tools.getAvailableCurrentIndex_Red(crontabDao.selAllCurrentCrontabNos(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(), (Constat.currentSelSensorDeviceIndex << 8) & 0xff00))) > 32) {
            ToastUtil.showToast(context, R.string.gsmDeviveCurrentCtlSetReachMaxValue);
            return;
        }
        // The stored number carries the sensor index in bits 8 to 15 and the slot in the low byte.
        // Example: sensor index 2 and slot 5 give 0x0205, which is 517.
        crontabno = crontabno | ((Constat.currentSelSensorDeviceIndex << 8) & 0xff00);
        // The reserved field holds the device type read in onCreate.
        crontab.setReserved(gsmDeviceType);
        // The command field depends on the target: the cloud scene number, the custom button
        // number, or the packed channel byte. Choosing a cloud scene also clears custom mode here,
        // so bit 5 of the minute byte below ends up clear.
        if (cloudsceneBit) {
            crontab.setCmd(cloudSceneNo);
            customDefineButtonIndex = 0;
            customDefineButtonBit = false;
        } else if (customDefineButtonBit) {
            crontab.setCmd(customDefineButtonIndex);
        } else {
            crontab.setCmd(controlCmd);
        }
        // The second channel byte is sent for every target. It is 0xff unless rows 21 to 24 were
        // changed after the last reset.
        crontab.setData(controlCmd2);
        // For a cloud target the scene name is looked up again in the shared list, with "unknown"
        // when no scene there has that number. Other targets use the name "gsm" and device type
        // 15.
        if (cloudsceneBit) {
            boolean foundbit = false;
            for (i = 0; i < Constat.curUserCloudScenesSum.size(); i++) {
                if (Constat.curUserCloudScenesSum.get(i).getSceneNo() == cloudSceneNo) {
                    crontab.setName(Constat.curUserCloudScenesSum.get(i).getSceneName());
                    foundbit = true;
                    break;
                }
            }
            if (!foundbit) {
                crontab.setName("unknown");
            }
            crontab.setDeviceType(161);
        } else {
            crontab.setName("gsm");
            crontab.setDeviceType(15);
        }
        // Year, month and day fields are 0 here; the actual dates travel in the delay parameters.
        crontab.setCrontabNo(crontabno);
        crontab.setYear(0);
        crontab.setMonth(0);
        crontab.setDay(0);
        // The hour field holds the threshold in tenths: 12.5 is stored as 125, and the largest
        // accepted input, 100.9, as 1009.
        crontab.setHour(triggerValue);
        // The minute field is a flag byte: bit 7 (0x80) for above mode, bit 5 (0x20) for a custom
        // button, bit 4 (0x10) for push messages. min starts at 0, so the clearing branches leave
        // it unchanged. Example: above mode with push on gives 0x90.
        int min = 0;
        if(!this.tempLowerSetBit){
            min = (min|0x80);
        }else{
            min = (min&0x7f);
        }
        if(this.customDefineButtonBit){
            min = (min|0x20);
        }else{
            min = (min&0xdf);
        }
        if(this.pushmsgopensettingBit){
            min = (min|0x10);
        }else{
            min = (min&0xef);
        }
        crontab.setMinute(min);
        // Second and week are 0; the weekdays travel in the repeat byte instead.
        crontab.setSecond(0);
        crontab.setWeek(0);
        int crontabParam = 0;
        // Packs the start date and the repeat byte, one byte each, with the year stored as year -
        // 2000. Example: 2024-03-15 single once gives 0x18030F00.
        crontabParam = (((year - 2000) & 0xFF) << 24) | ((month & 0xFF) << 16) | ((day & 0xFF) << 8) | (GsmCircle_byte & 0xFF);
        int crontabParam2 = 0;
        // Stop date in the same layout with a zero low byte; closeTimingPopup keeps it equal to
        // the start date.
        crontabParam2 = (((year2 - 2000) & 0xFF) << 24) | ((month2 & 0xFF) << 16) | ((day2 & 0xFF) << 8) | (0 & 0xFF);
        int crontabParam3 = 0;
        // Packs stop hour, stop minute, start hour and start minute, one byte each. The start
        // minute is masked to 7 bits because bit 7 holds the limit-time flag. Example: start 08:30
        // and stop 18:45 give 0x122D081E, or 0x122D089E with limit-time on.
        crontabParam3 = ((hour2 & 0xFF) << 24) | ((miniute2 & 0xFF) << 16) | ((hour & 0xFF) << 8) | (miniute & 0x7F);
        if(this.openLimitTimeBit){//限制时间有效
            crontabParam3 = (crontabParam3|0x80);
        }
        crontab.setDelayParam0(crontabParam);
        crontab.setDelayParam1(crontabParam2);
        crontab.setDelayParam2(crontabParam3);
        // The remaining delay parameters are sent as 0.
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
        // The progress popup goes up before sending. The receiver and the timeout both close it,
        // and while it shows, further adds are refused.
        popupWindow = PopupWindowUtil.showProgressPopup(context, popupWindow);
        Log.d(TAG, "\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u5a75\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u501f\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\u951f\ufffd" + crontab.toString());
        // Building and sending run on a new thread, so the network call does not block the main
        // thread. cmd is written and read on that same thread.
        new Thread() {
            @Override
            public void run() {
                try {
                    TableManage tableManage = new TableManage();
                    try {
                        // The request wraps the crontab as a "crontab" table entry for the
                        // selected device's MAC and type.
                        cmd = tableManage.getTableManagementReq(
                                Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(),
                                0,
                                crontab, "crontab", Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    //发送
                    handler.removeMessages(17);
                    // The timeout is cleared and posted again before sending, so a reply that
                    // arrives quickly still finds a pending message to cancel. With no reply
                    // within 7 seconds, the handler reports failure.
                    handler.sendEmptyMessageDelayed(17, 7 * 1000);
                    // A non-zero result from the first send triggers one more attempt; the result
                    // of that second send is not checked.
                    if (MinaService.send(cmd) != 0) {
                        MinaService.send(cmd);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Dismisses only a popup that is showing, so null or an already closed popup is ignored.
     */
    private void disPopup(PopupWindow popupWindow) {
        if (popupWindow != null && popupWindow.isShowing())
            popupWindow.dismiss();
    }

    /**
     * Makes the picker close on an outside touch and take focus, sets its background, then shows
     * it centred over v unless it is already showing.
     */
    private void showPopup(PopupWindow menuWindow, View v) {
        // 点击其他地方消失
        menuWindow.setOutsideTouchable(true);
        menuWindow.setTouchable(true);
        menuWindow.setFocusable(true);
        menuWindow.setBackgroundDrawable(context.getResources()
                .getDrawable(R.drawable.timing_device_selected_bg));
        if (menuWindow != null && !menuWindow.isShowing() && v != null) {
            menuWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Click handler for the picker row and the schedule controls, dispatched by view id. The
     * limit-time toggle and the time dialog act only for types 177, 183, 187, 190, 197 and 200,
     * the same types for which initObject looks up openorclosestate_Img and the summary texts.
     */
    public void crontabOnClick(View v) {
        switch (v.getId()) {
            case R.id.crontab_device_select_btn:
            case R.id.arrow_device:
            case R.id.icon_device:
                showPopup(devicePopup, deviceView);
                break;
            case R.id.openorcloselimittime_Iv:
                if(gsmDeviceType == 177
                        || gsmDeviceType == 183
                        || gsmDeviceType == 187
                        || gsmDeviceType == 190
                        || gsmDeviceType == 197
                        || gsmDeviceType == 200) {
                    // Flips the flag and swaps the icon to match it; addCrontab reads the flag.
                    if(this.openLimitTimeBit){
                        this.openLimitTimeBit = false;
                        openorclosestate_Img.setImageDrawable(context.getResources().getDrawable(R.drawable.center_pushoff_btn));
                    }else{
                        this.openLimitTimeBit = true;
                        openorclosestate_Img.setImageDrawable(context.getResources().getDrawable(R.drawable.center_pushon_btn));
                    }
                }
                break;
            case R.id.troggleperiod_llt:
            case R.id.troggletime_icon:
                if(gsmDeviceType == 177
                        || gsmDeviceType == 183
                        || gsmDeviceType == 187
                        || gsmDeviceType == 190
                        || gsmDeviceType == 197
                        || gsmDeviceType == 200) {
                    // Shows the dialog only when it exists and is not already showing.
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
     * Both the close and the save control commit the wheel values, so closing the dialog never
     * discards a change. Start values come straight from the wheels, the stop date is copied from
     * the start date, and only the stop hour and minute come from their own wheels. The summary
     * texts are then rewritten and isTimeSelect is set.
     */
    public void closeTimingPopup(View view) {
        switch (view.getId()) {
            case R.id.close:
            case R.id.saveTextView: {
                year = yearWheelView.getCurrentItem() + 2013;
                month = monthWheelView.getCurrentItem() + 1;
                // The day is clamped to DateUtil.getDay(year, month), the same bound the wheel
                // listener uses for the day wheel, so a larger day left over from an earlier month
                // choice is pulled down.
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
                // Key 7 picks the summary style: 0 shows full start and stop date-times, and 1
                // shows the weekday text from WeekUtil with bare times.
                int everyday = Circle_map.get(7);
                if (everyday == 0) {
                    troggle_circletime_tv.setText(context.getResources().getString(R.string.single_once));
                    troggle_starttime_tv.setText(context.getResources().getString(R.string.sensortroggletimestart)
                            + ":" + String.format("%4d-%02d-%02d %02d:%02d", year, month, day, hour, miniute));
                    troggle_stoptime_tv.setText(context.getResources().getString(R.string.sensortroggletimestop)
                            + ":" + String.format("%4d-%02d-%02d %02d:%02d", year2, month2, day2, hour2, miniute2));
                } else {
                    int Circle_decimal = 0;
                    String str1 = String.valueOf(Circle_map.get(6));
                    String str2 = String.valueOf(Circle_map.get(5));
                    String str3 = String.valueOf(Circle_map.get(4));
                    String str4 = String.valueOf(Circle_map.get(3));
                    String str5 = String.valueOf(Circle_map.get(2));
                    String str6 = String.valueOf(Circle_map.get(1));
                    String str7 = String.valueOf(Circle_map.get(0));
                    // Same Sunday-first joining as in addCrontab, but without bit 7.
                    Circle_decimal = StringUtil.binaryToDecimal(str1 + str2 + str3 + str4 + str5 + str6 + str7);
                    troggle_circletime_tv.setText(WeekUtil.getWeek((byte) Circle_decimal, context));
                    troggle_starttime_tv.setText(context.getResources().getString(R.string.sensortroggletimestart)
                            + ":" + String.format("%02d:%02d", hour, miniute));
                    troggle_stoptime_tv.setText(context.getResources().getString(R.string.sensortroggletimestop)
                            + ":" + String.format("%02d:%02d", hour2, miniute2));
                }
                isTimeSelect = true;
                break;
            }
            default:
                break;
        }
    }

    /**
     * Each weekday box writes its checked state into its Circle_map key (Monday 0 through Saturday
     * 5, Sunday 6) before resetView, which reads the map. Single once and every day go straight to
     * resetView.
     */
    public void checkOnClick(View view) {
        switch (view.getId()) {
            case R.id.singleOnce: {// 单次
                resetView(view.getId());
                break;
            }
            case R.id.sunday: {
                if (sundayCB.isChecked()) {
                    Circle_map.put(6, 1);
                } else {
                    Circle_map.put(6, 0);
                }
                resetView(view.getId());
                break;
            }
            case R.id.monday: {
                if (mondayCB.isChecked()) {
                    Circle_map.put(0, 1);
                } else {
                    Circle_map.put(0, 0);
                }
                resetView(view.getId());
                break;
            }
            case R.id.tuesday: {
                if (tuesdayCB.isChecked()) {
                    Circle_map.put(1, 1);
                } else {
                    Circle_map.put(1, 0);
                }
                resetView(view.getId());
                break;
            }
            case R.id.wednesday: {
                if (wednesdayCB.isChecked()) {
                    Circle_map.put(2, 1);
                } else {
                    Circle_map.put(2, 0);
                }
                resetView(view.getId());
                break;
            }
            case R.id.thursday: {
                if (thursdayCB.isChecked()) {
                    Circle_map.put(3, 1);
                } else {
                    Circle_map.put(3, 0);
                }
                resetView(view.getId());
                break;
            }
            case R.id.friday: {
                if (fridayCB.isChecked()) {
                    Circle_map.put(4, 1);
                } else {
                    Circle_map.put(4, 0);
                }
                resetView(view.getId());
                break;
            }
            case R.id.saturday: {
                if (saturdayCB.isChecked()) {
                    Circle_map.put(5, 1);
                } else {
                    Circle_map.put(5, 0);
                }
                resetView(view.getId());
                break;
            }
            case R.id.everydayTimming: {//每天
                resetView(view.getId());
                break;
            }
            default:
                break;
        }
    }

    /**
     * True only when keys 0 to 6 are all 1; key 7 is not checked.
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
     * Keeps the checkboxes, Circle_map and the start-date wheels consistent after a box changes.
     * Single once clears every weekday. Every day sets or clears all seven and flips single once
     * the other way. A weekday tap turns single once off and checks every day exactly when all
     * seven are set. The start-date wheels stay visible only for single-once schedules.
     */
    private void resetView(int checkid) {
        if (checkid == R.id.singleOnce) {//单次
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
            // Unchecking single once leaves no weekday set but still marks the schedule as
            // repeating in key 7.
            if (singleOnceCB.isChecked()) {
                Circle_map.put(7, 0);
            } else {
                Circle_map.put(7, 1);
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
        } else if (checkid == R.id.everydayTimming) {//每天
            // Checking every day fills all seven keys and hides every date wheel; closeTimingPopup
            // shows only times for repeating schedules.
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
                // Unchecking every day falls back to single once with the start-date wheels
                // visible again.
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
            // Any weekday tap marks the schedule as repeating, even one that unchecks the last
            // weekday and leaves none set.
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

    //高于设定触发值时触发
    public void tempHigherSettingFun(View view) {
        // Above mode makes addCrontab set bit 7 of the minute byte. The two backgrounds are
        // swapped so only one button looks checked.
        this.tempLowerSetBit = false;
        tempLowerSetBtn.setBackgroundResource(R.drawable.uncheckcurrentlowerthen);
        tempHigherSetBtn.setBackgroundResource(R.drawable.checkcurrenthigherthen);
    }

    //低于设定触发值时触发
    public void tempLowerSettingFun(View view) {
        // Below mode leaves bit 7 of the minute byte clear.
        this.tempLowerSetBit = true;
        tempHigherSetBtn.setBackgroundResource(R.drawable.uncheckcurrenthigherthen);
        tempLowerSetBtn.setBackgroundResource(R.drawable.checkcurrentlowerthen);
    }

    /**
     * Each button rewrites one 2-bit field and redraws only that row. The AND mask keeps the other
     * three fields and the OR writes the new state: 0xfc for channel 1, 0xf3 for 2, 0xcf for 3 and
     * 0x3f for 4. Example: from 0xff, Close2 gives 0xf3, and Dotmove4 then gives 0xb3. These edits
     * leave the cloud and custom modes unchanged.
     */
    public void gsmCloudSetOnClickDeal(View v) {
        switch (v.getId()) {
            // Channel 1 sits in bits 0 and 1, so Open, Close, Dotmove and Ignore write 1, 0, 2 and
            // 3 directly.
            case R.id.gsmcloudscene_set_Open1: {
                controlCmd = (controlCmd & 0xfc) | 0x01;
                int gsmcontrolcmdi = controlCmd & 0x03;
                ImageView imageView = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv1);
                Drawable drawable = context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmcontrolcmdi, gsmDeviceType));
                imageView.setImageDrawable(drawable);
                TextView textView = (TextView) findViewById(R.id.gsmcloudscene_set_Tv1);
                textView.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name() + ":" + DeviceUtil.getGsmControlStateName(context, gsmcontrolcmdi, gsmDeviceType));
                break;
            }
            case R.id.gsmcloudscene_set_Close1: {
                controlCmd = (controlCmd & 0xfc) | 0x00;
                int gsmcontrolcmdi = controlCmd & 0x03;
                ImageView imageView = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv1);
                Drawable drawable = context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmcontrolcmdi, gsmDeviceType));
                imageView.setImageDrawable(drawable);
                TextView textView = (TextView) findViewById(R.id.gsmcloudscene_set_Tv1);
                textView.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name() + ":" + DeviceUtil.getGsmControlStateName(context, gsmcontrolcmdi, gsmDeviceType));
                break;
            }
            case R.id.gsmcloudscene_set_Dotmove1: {
                controlCmd = (controlCmd & 0xfc) | 0x02;
                int gsmcontrolcmdi = controlCmd & 0x03;
                ImageView imageView = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv1);
                Drawable drawable = context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmcontrolcmdi, gsmDeviceType));
                imageView.setImageDrawable(drawable);
                TextView textView = (TextView) findViewById(R.id.gsmcloudscene_set_Tv1);
                textView.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name() + ":" + DeviceUtil.getGsmControlStateName(context, gsmcontrolcmdi, gsmDeviceType));
                break;
            }
            case R.id.gsmcloudscene_set_Ignore1: {
                controlCmd = (controlCmd & 0xfc) | 0x03;
                int gsmcontrolcmdi = controlCmd & 0x03;
                ImageView imageView = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv1);
                Drawable drawable = context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmcontrolcmdi, gsmDeviceType));
                imageView.setImageDrawable(drawable);
                TextView textView = (TextView) findViewById(R.id.gsmcloudscene_set_Tv1);
                textView.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel1Name() + ":" + DeviceUtil.getGsmControlStateName(context, gsmcontrolcmdi, gsmDeviceType));
                break;
            }
            // Channel 2 sits in bits 2 and 3, so its values are shifted left by 2: Open 0x04,
            // Dotmove 0x08, Ignore 0x0c.
            case R.id.gsmcloudscene_set_Open2: {
                controlCmd = (controlCmd & 0xf3) | 0x04;
                int gsmcontrolcmdi = (controlCmd >> 2) & 0x03;
                ImageView imageView = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv2);
                Drawable drawable = context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmcontrolcmdi, gsmDeviceType));
                imageView.setImageDrawable(drawable);
                TextView textView = (TextView) findViewById(R.id.gsmcloudscene_set_Tv2);
                textView.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name() + ":" + DeviceUtil.getGsmControlStateName(context, gsmcontrolcmdi, gsmDeviceType));
                break;
            }
            case R.id.gsmcloudscene_set_Close2: {
                controlCmd = (controlCmd & 0xf3) | 0x00;
                int gsmcontrolcmdi = (controlCmd >> 2) & 0x03;
                ImageView imageView = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv2);
                Drawable drawable = context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmcontrolcmdi, gsmDeviceType));
                imageView.setImageDrawable(drawable);
                TextView textView = (TextView) findViewById(R.id.gsmcloudscene_set_Tv2);
                textView.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name() + ":" + DeviceUtil.getGsmControlStateName(context, gsmcontrolcmdi, gsmDeviceType));
                break;
            }
            case R.id.gsmcloudscene_set_Dotmove2: {
                controlCmd = (controlCmd & 0xf3) | 0x08;
                int gsmcontrolcmdi = (controlCmd >> 2) & 0x03;
                ImageView imageView = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv2);
                Drawable drawable = context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmcontrolcmdi, gsmDeviceType));
                imageView.setImageDrawable(drawable);
                TextView textView = (TextView) findViewById(R.id.gsmcloudscene_set_Tv2);
                textView.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name() + ":" + DeviceUtil.getGsmControlStateName(context, gsmcontrolcmdi, gsmDeviceType));
                break;
            }
            case R.id.gsmcloudscene_set_Ignore2: {
                controlCmd = (controlCmd & 0xf3) | 0x0c;
                int gsmcontrolcmdi = (controlCmd >> 2) & 0x03;
                ImageView imageView = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv2);
                Drawable drawable = context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmcontrolcmdi, gsmDeviceType));
                imageView.setImageDrawable(drawable);
                TextView textView = (TextView) findViewById(R.id.gsmcloudscene_set_Tv2);
                textView.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel2Name() + ":" + DeviceUtil.getGsmControlStateName(context, gsmcontrolcmdi, gsmDeviceType));
                break;
            }
            // Channel 3 sits in bits 4 and 5: Open 0x10, Dotmove 0x20, Ignore 0x30.
            case R.id.gsmcloudscene_set_Open3: {
                controlCmd = (controlCmd & 0xcf) | 0x10;
                int gsmcontrolcmdi = (controlCmd >> 4) & 0x03;
                ImageView imageView = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv3);
                Drawable drawable = context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmcontrolcmdi, gsmDeviceType));
                imageView.setImageDrawable(drawable);
                TextView textView = (TextView) findViewById(R.id.gsmcloudscene_set_Tv3);
                textView.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name() + ":" + DeviceUtil.getGsmControlStateName(context, gsmcontrolcmdi, gsmDeviceType));
                break;
            }
            case R.id.gsmcloudscene_set_Close3: {
                controlCmd = (controlCmd & 0xcf) | 0x00;
                int gsmcontrolcmdi = (controlCmd >> 4) & 0x03;
                ImageView imageView = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv3);
                Drawable drawable = context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmcontrolcmdi, gsmDeviceType));
                imageView.setImageDrawable(drawable);
                TextView textView = (TextView) findViewById(R.id.gsmcloudscene_set_Tv3);
                textView.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name() + ":" + DeviceUtil.getGsmControlStateName(context, gsmcontrolcmdi, gsmDeviceType));
                break;
            }
            case R.id.gsmcloudscene_set_Dotmove3: {
                controlCmd = (controlCmd & 0xcf) | 0x20;
                int gsmcontrolcmdi = (controlCmd >> 4) & 0x03;
                ImageView imageView = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv3);
                Drawable drawable = context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmcontrolcmdi, gsmDeviceType));
                imageView.setImageDrawable(drawable);
                TextView textView = (TextView) findViewById(R.id.gsmcloudscene_set_Tv3);
                textView.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name() + ":" + DeviceUtil.getGsmControlStateName(context, gsmcontrolcmdi, gsmDeviceType));
                break;
            }
            case R.id.gsmcloudscene_set_Ignore3: {
                controlCmd = (controlCmd & 0xcf) | 0x30;
                int gsmcontrolcmdi = (controlCmd >> 4) & 0x03;
                ImageView imageView = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv3);
                Drawable drawable = context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmcontrolcmdi, gsmDeviceType));
                imageView.setImageDrawable(drawable);
                TextView textView = (TextView) findViewById(R.id.gsmcloudscene_set_Tv3);
                textView.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel3Name() + ":" + DeviceUtil.getGsmControlStateName(context, gsmcontrolcmdi, gsmDeviceType));
                break;
            }
            // Channel 4 sits in bits 6 and 7: Open 0x40, Dotmove 0x80, Ignore 0xc0.
            case R.id.gsmcloudscene_set_Open4: {
                controlCmd = (controlCmd & 0x3f) | 0x40;
                int gsmcontrolcmdi = (controlCmd >> 6) & 0x03;
                ImageView imageView = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv4);
                Drawable drawable = context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmcontrolcmdi, gsmDeviceType));
                imageView.setImageDrawable(drawable);
                TextView textView = (TextView) findViewById(R.id.gsmcloudscene_set_Tv4);
                textView.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name() + ":" + DeviceUtil.getGsmControlStateName(context, gsmcontrolcmdi, gsmDeviceType));
                break;
            }
            case R.id.gsmcloudscene_set_Close4: {
                controlCmd = (controlCmd & 0x3f) | 0x00;
                int gsmcontrolcmdi = (controlCmd >> 6) & 0x03;
                ImageView imageView = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv4);
                Drawable drawable = context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmcontrolcmdi, gsmDeviceType));
                imageView.setImageDrawable(drawable);
                TextView textView = (TextView) findViewById(R.id.gsmcloudscene_set_Tv4);
                textView.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name() + ":" + DeviceUtil.getGsmControlStateName(context, gsmcontrolcmdi, gsmDeviceType));
                break;
            }
            case R.id.gsmcloudscene_set_Dotmove4: {
                controlCmd = (controlCmd & 0x3f) | 0x80;
                int gsmcontrolcmdi = (controlCmd >> 6) & 0x03;
                ImageView imageView = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv4);
                Drawable drawable = context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmcontrolcmdi, gsmDeviceType));
                imageView.setImageDrawable(drawable);
                TextView textView = (TextView) findViewById(R.id.gsmcloudscene_set_Tv4);
                textView.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name() + ":" + DeviceUtil.getGsmControlStateName(context, gsmcontrolcmdi, gsmDeviceType));
                break;
            }
            case R.id.gsmcloudscene_set_Ignore4: {
                controlCmd = (controlCmd & 0x3f) | 0xc0;
                int gsmcontrolcmdi = (controlCmd >> 6) & 0x03;
                ImageView imageView = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv4);
                Drawable drawable = context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmcontrolcmdi, gsmDeviceType));
                imageView.setImageDrawable(drawable);
                TextView textView = (TextView) findViewById(R.id.gsmcloudscene_set_Tv4);
                textView.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel4Name() + ":" + DeviceUtil.getGsmControlStateName(context, gsmcontrolcmdi, gsmDeviceType));
                break;
            }
            // Rows 21 to 24 edit controlCmd2 with the same masks and shifts as channels 1 to 4.
            // addCrontab sends that byte as the data field.
            case R.id.gsmcloudscene_set_Open21: {
                controlCmd2 = (controlCmd2 & 0xfc) | 0x01;
                int gsmcontrolcmdi = controlCmd2 & 0x03;
                ImageView imageView = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv21);
                Drawable drawable = context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmcontrolcmdi, gsmDeviceType));
                imageView.setImageDrawable(drawable);
                TextView textView = (TextView) findViewById(R.id.gsmcloudscene_set_Tv21);
                textView.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name() + ":" + DeviceUtil.getGsmControlStateName(context, gsmcontrolcmdi, gsmDeviceType));
                break;
            }
            case R.id.gsmcloudscene_set_Close21: {
                controlCmd2 = (controlCmd2 & 0xfc) | 0x00;
                int gsmcontrolcmdi = controlCmd2 & 0x03;
                ImageView imageView = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv21);
                Drawable drawable = context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmcontrolcmdi, gsmDeviceType));
                imageView.setImageDrawable(drawable);
                TextView textView = (TextView) findViewById(R.id.gsmcloudscene_set_Tv21);
                textView.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name() + ":" + DeviceUtil.getGsmControlStateName(context, gsmcontrolcmdi, gsmDeviceType));
                break;
            }
            case R.id.gsmcloudscene_set_Dotmove21: {
                controlCmd2 = (controlCmd2 & 0xfc) | 0x02;
                int gsmcontrolcmdi = controlCmd2 & 0x03;
                ImageView imageView = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv21);
                Drawable drawable = context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmcontrolcmdi, gsmDeviceType));
                imageView.setImageDrawable(drawable);
                TextView textView = (TextView) findViewById(R.id.gsmcloudscene_set_Tv21);
                textView.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name() + ":" + DeviceUtil.getGsmControlStateName(context, gsmcontrolcmdi, gsmDeviceType));
                break;
            }
            case R.id.gsmcloudscene_set_Ignore21: {
                controlCmd2 = (controlCmd2 & 0xfc) | 0x03;
                int gsmcontrolcmdi = controlCmd2 & 0x03;
                ImageView imageView = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv21);
                Drawable drawable = context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmcontrolcmdi, gsmDeviceType));
                imageView.setImageDrawable(drawable);
                TextView textView = (TextView) findViewById(R.id.gsmcloudscene_set_Tv21);
                textView.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel21Name() + ":" + DeviceUtil.getGsmControlStateName(context, gsmcontrolcmdi, gsmDeviceType));
                break;
            }
            case R.id.gsmcloudscene_set_Open22: {
                controlCmd2 = (controlCmd2 & 0xf3) | 0x04;
                int gsmcontrolcmdi = (controlCmd2 >> 2) & 0x03;
                ImageView imageView = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv22);
                Drawable drawable = context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmcontrolcmdi, gsmDeviceType));
                imageView.setImageDrawable(drawable);
                TextView textView = (TextView) findViewById(R.id.gsmcloudscene_set_Tv22);
                textView.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name() + ":" + DeviceUtil.getGsmControlStateName(context, gsmcontrolcmdi, gsmDeviceType));
                break;
            }
            case R.id.gsmcloudscene_set_Close22: {
                controlCmd2 = (controlCmd2 & 0xf3) | 0x00;
                int gsmcontrolcmdi = (controlCmd2 >> 2) & 0x03;
                ImageView imageView = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv22);
                Drawable drawable = context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmcontrolcmdi, gsmDeviceType));
                imageView.setImageDrawable(drawable);
                TextView textView = (TextView) findViewById(R.id.gsmcloudscene_set_Tv22);
                textView.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name() + ":" + DeviceUtil.getGsmControlStateName(context, gsmcontrolcmdi, gsmDeviceType));
                break;
            }
            case R.id.gsmcloudscene_set_Dotmove22: {
                controlCmd2 = (controlCmd2 & 0xf3) | 0x08;
                int gsmcontrolcmdi = (controlCmd2 >> 2) & 0x03;
                ImageView imageView = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv22);
                Drawable drawable = context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmcontrolcmdi, gsmDeviceType));
                imageView.setImageDrawable(drawable);
                TextView textView = (TextView) findViewById(R.id.gsmcloudscene_set_Tv22);
                textView.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name() + ":" + DeviceUtil.getGsmControlStateName(context, gsmcontrolcmdi, gsmDeviceType));
                break;
            }
            case R.id.gsmcloudscene_set_Ignore22: {
                controlCmd2 = (controlCmd2 & 0xf3) | 0x0c;
                int gsmcontrolcmdi = (controlCmd2 >> 2) & 0x03;
                ImageView imageView = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv22);
                Drawable drawable = context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmcontrolcmdi, gsmDeviceType));
                imageView.setImageDrawable(drawable);
                TextView textView = (TextView) findViewById(R.id.gsmcloudscene_set_Tv22);
                textView.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel22Name() + ":" + DeviceUtil.getGsmControlStateName(context, gsmcontrolcmdi, gsmDeviceType));
                break;
            }
            case R.id.gsmcloudscene_set_Open23: {
                controlCmd2 = (controlCmd2 & 0xcf) | 0x10;
                int gsmcontrolcmdi = (controlCmd2 >> 4) & 0x03;
                ImageView imageView = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv23);
                Drawable drawable = context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmcontrolcmdi, gsmDeviceType));
                imageView.setImageDrawable(drawable);
                TextView textView = (TextView) findViewById(R.id.gsmcloudscene_set_Tv23);
                textView.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name() + ":" + DeviceUtil.getGsmControlStateName(context, gsmcontrolcmdi, gsmDeviceType));
                break;
            }
            case R.id.gsmcloudscene_set_Close23: {
                controlCmd2 = (controlCmd2 & 0xcf) | 0x00;
                int gsmcontrolcmdi = (controlCmd2 >> 4) & 0x03;
                ImageView imageView = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv23);
                Drawable drawable = context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmcontrolcmdi, gsmDeviceType));
                imageView.setImageDrawable(drawable);
                TextView textView = (TextView) findViewById(R.id.gsmcloudscene_set_Tv23);
                textView.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name() + ":" + DeviceUtil.getGsmControlStateName(context, gsmcontrolcmdi, gsmDeviceType));
                break;
            }
            case R.id.gsmcloudscene_set_Dotmove23: {
                controlCmd2 = (controlCmd2 & 0xcf) | 0x20;
                int gsmcontrolcmdi = (controlCmd2 >> 4) & 0x03;
                ImageView imageView = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv23);
                Drawable drawable = context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmcontrolcmdi, gsmDeviceType));
                imageView.setImageDrawable(drawable);
                TextView textView = (TextView) findViewById(R.id.gsmcloudscene_set_Tv23);
                textView.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name() + ":" + DeviceUtil.getGsmControlStateName(context, gsmcontrolcmdi, gsmDeviceType));
                break;
            }
            case R.id.gsmcloudscene_set_Ignore23: {
                controlCmd2 = (controlCmd2 & 0xcf) | 0x30;
                int gsmcontrolcmdi = (controlCmd2 >> 4) & 0x03;
                ImageView imageView = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv23);
                Drawable drawable = context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmcontrolcmdi, gsmDeviceType));
                imageView.setImageDrawable(drawable);
                TextView textView = (TextView) findViewById(R.id.gsmcloudscene_set_Tv23);
                textView.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel23Name() + ":" + DeviceUtil.getGsmControlStateName(context, gsmcontrolcmdi, gsmDeviceType));
                break;
            }
            case R.id.gsmcloudscene_set_Open24: {
                controlCmd2 = (controlCmd2 & 0x3f) | 0x40;
                int gsmcontrolcmdi = (controlCmd2 >> 6) & 0x03;
                ImageView imageView = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv24);
                Drawable drawable = context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmcontrolcmdi, gsmDeviceType));
                imageView.setImageDrawable(drawable);
                TextView textView = (TextView) findViewById(R.id.gsmcloudscene_set_Tv24);
                textView.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name() + ":" + DeviceUtil.getGsmControlStateName(context, gsmcontrolcmdi, gsmDeviceType));
                break;
            }
            case R.id.gsmcloudscene_set_Close24: {
                controlCmd2 = (controlCmd2 & 0x3f) | 0x00;
                int gsmcontrolcmdi = (controlCmd2 >> 6) & 0x03;
                ImageView imageView = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv24);
                Drawable drawable = context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmcontrolcmdi, gsmDeviceType));
                imageView.setImageDrawable(drawable);
                TextView textView = (TextView) findViewById(R.id.gsmcloudscene_set_Tv24);
                textView.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name() + ":" + DeviceUtil.getGsmControlStateName(context, gsmcontrolcmdi, gsmDeviceType));
                break;
            }
            case R.id.gsmcloudscene_set_Dotmove24: {
                controlCmd2 = (controlCmd2 & 0x3f) | 0x80;
                int gsmcontrolcmdi = (controlCmd2 >> 6) & 0x03;
                ImageView imageView = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv24);
                Drawable drawable = context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmcontrolcmdi, gsmDeviceType));
                imageView.setImageDrawable(drawable);
                TextView textView = (TextView) findViewById(R.id.gsmcloudscene_set_Tv24);
                textView.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name() + ":" + DeviceUtil.getGsmControlStateName(context, gsmcontrolcmdi, gsmDeviceType));
                break;
            }
            case R.id.gsmcloudscene_set_Ignore24: {
                controlCmd2 = (controlCmd2 & 0x3f) | 0xc0;
                int gsmcontrolcmdi = (controlCmd2 >> 6) & 0x03;
                ImageView imageView = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv24);
                Drawable drawable = context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(gsmcontrolcmdi, gsmDeviceType));
                imageView.setImageDrawable(drawable);
                TextView textView = (TextView) findViewById(R.id.gsmcloudscene_set_Tv24);
                textView.setText(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getChannel24Name() + ":" + DeviceUtil.getGsmControlStateName(context, gsmcontrolcmdi, gsmDeviceType));
                break;
            }
        }
    }

    /**
     * Handles replies delivered under REDCURRENTADD_ACTION. A frame is examined only when flag is
     * 255 and data is present. It must have "mh" at bytes 4 and 5, at least 24 bytes, and a
     * big-endian payload length at bytes 20 and 21. The payload starting at byte 22 is rewrapped
     * behind a 4-byte "hd" header, so the reply code sits at index 4.
     */
    private class HumidityAddReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i(TAG, "onReceive()-\u5a75\ufffd\u7eb0\ufffd\ufffd\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\u7ed0\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u690b\ufffd\u951f\u754c\ufffd\u5b58\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\ufffd");
            // flag defaults to -1, so an intent without it is ignored.
            int flag = intent.getIntExtra("flag", -1);
            buf2 = intent.getByteArrayExtra("receData");
            if (flag == 255 && buf2 != null) {
                int buff_len = buf2.length;
                //分析接收到的数据是否为预期的
                char chr1 = (char) (buf2[4] & 0xff);
                char chr2 = (char) (buf2[5] & 0xff);
                if (chr1 == 'm' && chr2 == 'h' && buff_len >= 24) {// 若接收到的不是预期的数据,不做处理
                    // Example: bytes 20 and 21 of 0x00 and 0x0A give a 10-byte payload, so the
                    // frame must be at least 32 bytes long.
                    int dataBytesNum1 = (int) (buf2[20] & 0xff) * 256 + (int) (buf2[21] & 0xff);
                    if (buff_len >= (22 + dataBytesNum1)) {
                        // need_buff is "hd", then the total length 4 + n as two big-endian bytes,
                        // then the n payload bytes; for n = 10 the length bytes are 0 and 14.
                        byte[] need_buff = new byte[4 + dataBytesNum1];
                        char[] cmdcharArr = "hd".toCharArray();
                        need_buff[0] = (byte) cmdcharArr[0];
                        need_buff[1] = (byte) cmdcharArr[1];
                        need_buff[2] = (byte) ((4 + dataBytesNum1) / 256);
                        need_buff[3] = (byte) ((4 + dataBytesNum1) % 256);
                        System.arraycopy(buf2, 22, need_buff, 4, need_buff.length - 4);
                        chr1 = (char) (need_buff[4] & 0xff);
                        chr2 = (char) (need_buff[5] & 0xff);
                        // Only a "wt" reply answers this request. It cancels the timeout, and byte
                        // 7 of need_buff, which is byte 25 of the original frame, is the result
                        // code.
                        if (chr1 == 'w' && chr2 == 't') {//若接收到的不是预期的数据,不做处理
                            handler.removeMessages(17);
                            int resultbit = need_buff[7] & 0xff;
                            Log.d(TAG,"\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\ufffdtm\u7f02\ufffd\u951f\u4ecb\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u5a34\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\ufffd[" + resultbit + "]");
                            // Zero means the device accepted the rule: only then is the crontab
                            // inserted locally, the popup closed and the screen finished. Any
                            // other code closes the popup and leaves the screen open, so the user
                            // can try again.
                            if (resultbit == 0) {
                                crontabDao.insCrontab(crontab);
                                PopupWindowUtil.disPopup(popupWindow);
                                ToastUtil.showToast(context, R.string.operation_success);
                                RedCurrentAddActivity.this.finish();
                            } else {
                                PopupWindowUtil.disPopup(popupWindow);
                                ToastUtil.showToast(context, R.string.operation_faild);
                            }
                        }
                    }
                }
            }
        }

        /**
         * Holds the frame from the latest onReceive call.
         */
        private byte[] buf2;
    }

    /**
     * Back finishes without saving and add runs addCrontab. The push button flips
     * pushmsgopensettingBit and its icon, but only for the types that look the button up in
     * initObject.
     */
    private class BannerOnClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.banner_back_bt: {
                    RedCurrentAddActivity.this.finish();
                    break;
                }
                case R.id.banner_add_ib: {
                    addCrontab();
                    break;
                }
                case R.id.pushmsgsetting_btn: {
                    if (gsmDeviceType == 103
                            || gsmDeviceType == 177
                            || gsmDeviceType == 183
                            || gsmDeviceType == 187
                            || gsmDeviceType == 190
                            || gsmDeviceType == 197
                            || gsmDeviceType == 200) {
                        if (pushmsgopensettingBit) {
                            pushmsg_btn.setImageDrawable(context.getResources().getDrawable(R.drawable.pushmsgclosestate));
                            pushmsgopensettingBit = false;
                        } else {
                            pushmsg_btn.setImageDrawable(context.getResources().getDrawable(R.drawable.pushmsgopenstate));
                            pushmsgopensettingBit = true;
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Copies a wheel's value into the matching field when scrolling stops, adding back each
     * wheel's base: 2013 for years, 1 for months and days, 0 for hours and minutes.
     * closeTimingPopup reads the wheels again and overwrites these fields.
     */
    private class WheelScrollListner implements OnWheelScrollListener {

        @Override
        public void onScrollingStarted(WheelView wheel) {

        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            switch (wheel.getId()) {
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
                case R.id.year:
                    year = wheel.getCurrentItem() + 2013;
                    break;
                // A month change also reads the year wheel and rebuilds the day wheel with days 1
                // to DateUtil.getDay(year, month). A year change on its own does not rebuild the
                // day wheel.
                case R.id.month:
                    year = yearWheelView.getCurrentItem() + 2013;
                    month = wheel.getCurrentItem() + 1;
                    NumericWheelAdapter dayAdapter = new NumericWheelAdapter(
                            1, DateUtil.getDay(year, month));
                    dayWheelView.setAdapter(dayAdapter);
                    break;
                case R.id.day:
                    day = wheel.getCurrentItem() + 1;
                    break;
                case R.id.year2:
                    year2 = wheel.getCurrentItem() + 2013;
                    break;
                // Same handling for the stop-date wheels, which are kept hidden.
                case R.id.month2:
                    year2 = yearWheelView2.getCurrentItem() + 2013;
                    month2 = wheel.getCurrentItem() + 1;
                    NumericWheelAdapter dayAdapter2 = new NumericWheelAdapter(
                            1, DateUtil.getDay(year2, month2));
                    dayWheelView2.setAdapter(dayAdapter2);
                    break;
                case R.id.day2:
                    day2 = wheel.getCurrentItem() + 1;
                    break;
                default:
                    break;
            }
        }
    }
}
